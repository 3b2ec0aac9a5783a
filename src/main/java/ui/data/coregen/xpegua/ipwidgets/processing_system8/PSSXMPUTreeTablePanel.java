/*
 * Builds and edits a tree table of protection subsystems from the model control: each subsystem
 * gets a top-level folder holding a "Masters" folder of master rows and a "Slaves" folder with one
 * folder of segment rows per slave class. The panel registers itself as a model-control listener,
 * and every change runs updateRows. updateRows clears and rebuilds all rows, restores expansion,
 * opens the node recorded in newNode, notifies tree listeners and sets registered components
 * enabled or disabled from the protection-enable parameter. Right-click menus and selection popups
 * add subsystems, masters and segments, or delete the selection, by calling into the model
 * control. newNode is shared state: add actions set it and expandNewRow consumes and clears it on
 * the next rebuild.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import com.jidesoft.grid.SortableTable;

import java.awt.Component;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCUserParameter;
import ui.data.Selectable;
import ui.data.partition.PairStrStr;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;

public class PSSXMPUTreeTablePanel extends PSSTreeTablePanel implements PSSXMPUModelListener {
    /**
     * Supplies the subsystem, master and slave models and receives all add and delete requests;
     * the constructor registers this panel as its listener.
     */
    private PSSXMPUModelControl m_modelControl;
    
    /**
     * Replaced with a fresh empty vector each time the add-master popup opens.
     */
    Collection<PSSXMPUSelectionData> m_selectedIP;
    /**
     * Subsystem name, model param or master classification to expand and select after the next
     * rebuild; the empty string means nothing is pending.
     */
    String newNode = "";
    
    /**
     * Told through treeUpdated after every rebuild, in the order they were added.
     */
    private Vector<PSSXMPUTreeListerer>  m_treeListener;
    /**
     * Components whose enabled state follows isIsolationEnabled on every rebuild; the tree table
     * itself is added by the constructor.
     */
    private Vector<JComponent> m_disableComponent;
    
    /**
     * Both vectors are created before initTreeTable and before registering with the model control,
     * so a model callback that reaches updateRows already finds them.
     */
    public PSSXMPUTreeTablePanel(HACGCJModel model, PSSXMPUModelControl modelControl, 
    		HashMap<Integer, PSSXMLTreeColumn> columns, HashMap<String, PSSGUIParam> paramMap, boolean implementSelection, HResource resource) {
        super(model,columns, paramMap, implementSelection, resource);
        m_modelControl = modelControl;
        m_treeListener = new Vector<PSSXMPUTreeListerer>();
        m_disableComponent = new Vector<JComponent>();
        initTreeTable();
        m_modelControl.addListener(this);
        setDefaultTableProperty();
        // Registers the tree table so it is switched off together with the other components when
        // protection is disabled.
        addDisableComponent(m_treeTable);
    }
    
    /**
     * True when the model control holds at least one subsystem entry.
     */
    public boolean hasSubsystem() {
    	return !m_modelControl.getSubsystemModels().isEmpty();
    }
    
    @Override
    protected void createRows() {
        m_rowMap.clear();
        HashMap<String, HashMap<String, PSSXMPUSSModel>> ssModels = m_modelControl.getSubsystemModels();
        
        Vector<String> ssNames = m_modelControl.getSusbsystemIdVector();
        
        for(int i = 0; i < ssNames.size(); i++)
		{
			// May be null or empty; addMasterToMasterRow then adds no masters folder.
			Vector<PSSXMPUMasterData> masterCells = m_modelControl.getMasterRowData(ssNames.get(i));
			if(!m_modelControl.isSubsystemEmpty())
			{
				PSSFolder f = new PSSFolder(ssNames.get(i), "SUBSYSTEM");		
				// A null parent places the folder at the top level; the null subsystem model is
				// what the mouse handler later uses to recognise a subsystem folder row.
				PSSXMPUTreeRow currentRow = (PSSXMPUTreeRow) addFolder(f, null, null);
				addMasterToMasterRow(currentRow, masterCells, ssNames.get(i));
				addAllRows(ssModels.get(ssNames.get(i)), currentRow, ssNames.get(i));
			}
		}
    }
    
    /**
     * Adds nothing for null or empty master data; otherwise one master folder row carrying ssType,
     * which the add-master menu reads back, with one master row per entry in vector order.
     */
    protected void addMasterToMasterRow(PSSXMPUTreeRow currentRow, Vector<PSSXMPUMasterData> masterData, String ssType)
    {
    	if(masterData == null || masterData.isEmpty())
    		return;
    	PSSFolder f = new PSSFolder("Masters", "Masters");
    	HTreeTableRow mRow = addMasterFolder(f, currentRow, ssType);
    	
    	for(int c = 0; c < masterData.size(); c++)
    	{
    		addChildData(masterData.get(c), mRow);
    	}
    }
    
    /**
     * Adds one "Slaves" folder, created lazily on the first non-empty model, then one folder per
     * non-empty model named by its class type, each holding one row per cell map. With two models
     * where one is empty, the result is one Slaves folder containing one class folder. The order
     * follows the HashMap's value iteration.
     */
    protected void addAllRows(HashMap<String, PSSXMPUSSModel> ssModel, PSSXMPUTreeRow parentRow, String type)
    {
    	PSSXMPUTreeRow currentRow = null;
    	PSSXMPUTreeRow slaveRow = null;
    	Iterator<PSSXMPUSSModel> itrModels = ssModel.values().iterator();
    	while(itrModels.hasNext())
    	{
    		PSSXMPUSSModel model = itrModels.next();
    		if(!model.isEmpty()){
    			if(slaveRow == null) { //slave folder not created yet
    				PSSFolder slaveFolder = new PSSFolder("Slaves", "SLAVE");
    				// The Slaves folder carries the first non-empty model, so the mouse handler
    				// treats it as a segment row rather than a subsystem folder.
    				slaveRow = (PSSXMPUTreeRow) addFolder(slaveFolder, parentRow, model);
    			}
    			PSSFolder f = new PSSFolder(model.getClassType(), "SLAVE");
    			currentRow = (PSSXMPUTreeRow) addFolder(f, slaveRow, model);
    			Vector<HashMap<Integer, PSSXMPUCell>> rows = model.getRowCells();
    			for(int row = 0; row < rows.size(); row++){
    				HashMap<Integer, PSSXMPUCell> row_info = rows.get(row);
    				// The row index is the cell map's position in getRowCells, and type is the
    				// subsystem name.
    				PSSXMPUTreeData c_rowData = new PSSXMPUTreeData(row_info, type, row);	
    				addChildData(c_rowData, currentRow, model);
    			}
    		}
    	}   		
    }

	/**
	 * Error state is reset on the calling thread, while the rebuild is deferred to the Swing event
	 * thread, so model callbacks may arrive from any thread.
	 */
	@Override
	public void update(HACGCJModel ptr)
	{
		m_modelControl.resetErrorState();
		SwingUtilities.invokeLater(() -> _update());
	}

	/**
	 * Any edit in progress is cancelled after the rebuild, which drops the editor's value rather
	 * than committing it.
	 */
	private void _update()
	{
		updateRows();
		if(m_treeTable.isEditing())
			m_treeTable.getCellEditor().cancelCellEditing();
		updateUI();
	}
    
    /**
     * Reads PSU__PROTECTION__ENABLE from the IP view's GUI parameters. When the parameter is not
     * found the default "1" makes this return true; any other current value, for example "0",
     * returns false.
     */
    public boolean isIsolationEnabled() {
    	String param = ParamNames.PSU__PROTECTION__ENABLE;
    	
    	String en = "1";
    	HACGCGuiParam _uiparam = (HACGCGuiParam) HACGCJModel.HACGPGuiParam_downcast(m_model.getCustomizer().getIpView().getGuiParam(param, false));	 
		if(_uiparam!=null)
		{
			HACGCUserParameter xmlparam = _uiparam.getXmlData(param);
			en = xmlparam.getCurrentValue();
		}
		
    	if(en.equals("1"))
    		return true;
    	else
    		return false;
    }
    
    /**
     * The order matters: rows are cleared before being recreated, reExpand and expandNewRow need
     * the new rows, and listeners and component states are updated only once the tree is final.
     */
    protected void updateRows()   
    {
        clearTable();
        createRows();
        reExpand();
        expandNewRow();
        notifyTreeUpdated();
        disableComponent();
    }
    /**
     * Returns at once when newNode is empty. Otherwise it scans every row, including collapsed
     * ones, expands and selects rows whose subsystem model param equals newNode and the first
     * folder whose name contains it, then tries master folders and clears newNode so the expansion
     * happens once.
     */
    private void expandNewRow() {

    	List<PSSTreeRow> rows = m_treeTableModel.getRows(true);
    	
    	if(newNode.isEmpty()) 
    		return;
    	for(PSSTreeRow row: rows)
    	{
    		
    		if(!(row instanceof PSSXMPUTreeRow))
    			continue;
    		PSSXMPUSSModel ss = ((PSSXMPUTreeRow) row).getSubsystemModel();
    		
    		// The loop continues after a model match, so each matching row is expanded and
    		// selected in turn.
    		if( ss != null && ss.getParam().equals(newNode)) {
    			m_treeTable.expandChildren((HTreeTableRow) row);
    			m_treeTable.setSelectedRow((HTreeTableRow)row);
    			continue;
    		}
    		Selectable data = row.getSelectable();
    		
    		// The match uses contains, so newNode "S1" also matches a folder named "S10"; the
    		// first hit ends the scan.
    		if( data instanceof PSSFolder && (data != null && ((PSSFolder) data).getName().contains(newNode)))  {
        		m_treeTable.expandChildren((HTreeTableRow) row);
        		m_treeTable.setSelectedRow((HTreeTableRow)row);
        		break;
        	}
    	}
    	expandNewMasterRow(newNode);
    	newNode = "";
    	
    }
    
    /**
     * Expands only the first master folder row whose folder type contains ssType, and selects it;
     * rows with a null folder type are passed over.
     */
    private void expandNewMasterRow(String ssType) {
    	if(ssType == null || ssType.isEmpty())
    		return;
    	
    	List<PSSTreeRow> rows = m_treeTableModel.getRows(true);
    	
    	for(PSSTreeRow row: rows)
    	{
    		
    		if(!(row instanceof PSSXMPUMasterRow))
    			continue;
    		String fsType = ((PSSXMPUMasterRow) row).getFolderType();
    		
    		if( fsType != null && fsType.contains(ssType) )  {
        		m_treeTable.expandRow((HTreeTableRow) row);
        		m_treeTable.setSelectedRow((HTreeTableRow)row);
        		break;
        	}
    	}
    }
    
    /**
     * The segment row keeps its subsystem model, which the delete action and the mouse handler
     * read back.
     */
    protected HTreeTableRow addChildData(PSSXMPUTreeData data, HTreeTableRow parent, PSSXMPUSSModel ssModel)
    {
        PSSXMPUTreeRow row = new PSSXMPUTreeRow(data, m_treeTableModel, ssModel);

        addRow(parent, row);

        return row;
    }
    
    /**
     * Folder rows also carry a model; the model is null only for top-level subsystem folders.
     */
    protected HTreeTableRow addFolder(PSSFolder folder, HTreeTableRow parent, PSSXMPUSSModel ssModel)
    {
        PSSXMPUTreeRow row = new PSSXMPUTreeRow(folder, m_treeTableModel, ssModel);

        addRow(parent, row);

        return row;
    }
    
    /**
     * The master folder keeps ssType, which the add-master menu item uses as the target subsystem
     * type.
     */
    protected HTreeTableRow addMasterFolder(PSSFolder folder, HTreeTableRow parent, String ssType)
    {
        PSSXMPUMasterRow row = new PSSXMPUMasterRow(folder, m_treeTableModel, ssType);

        addRow(parent, row);

        return row;
    }
    
    /**
     * Master data rows get no ssType; the popup code reads it from PSSXMPUMasterData instead.
     */
    protected HTreeTableRow addChildData(PSSXMPUMasterData data, HTreeTableRow parent)
    {
        PSSXMPUMasterRow row = new PSSXMPUMasterRow(data, m_treeTableModel);

        addRow(parent, row);

        return row;
    }
    
    @Override
    protected MouseListener createMouseListener()
    {
        return new MouseAdapter() {
            @Override
            public void mousePressed(final MouseEvent me)
            {
            	if(!isIsolationEnabled())
            		return;
            	
                // only pop up right-click menus
                if (!SwingUtils.isPopupTrigger(me))
                    return;

                processRightMouseEvent(me);
                
                // popup if necessary
                if (hasPopup())
                {
                    // Hit-tests the press point to find the row under the pointer, independent of
                    // the current selection.
                    int rowID = getTable().rowAtPoint(me.getPoint());

                    Selectable selectable = getSelectableAt(rowID);
                    HTreeTableRow row = getRow(selectable);
                    JPopupMenu pop = new HPopupMenu();
                	  
                    if (selectable != null)
                    {               	
                    	PSSXMPUSSModel ssModel = null;
                    	if(row instanceof PSSXMPUTreeRow) {
                    		ssModel = ((PSSXMPUTreeRow) row).getSubsystemModel();
                    		// Only top-level subsystem folders are added with a null model, so
                    		// they get their own menu, and the generic menu is abandoned here.
                    		if(ssModel == null) { //subsystem is null
                    			createSubsystemPopup(row.getName(true), me);
                    			return;
                    		}
                    		String ssName = ssModel.getSubsystemId();
                    		String tip = "Add Segment...";
                    		pop.addSeparator();
                    		// Overrides the base action so the screen location of this press and
                    		// the row's subsystem id go to createNewSegemnt.
                    		XMPUMenuAction action = new XMPUMenuAction ("Add", ssName, 0, m_treeTable){
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                	createNewSegemnt(me.getLocationOnScreen(),ssName, m_parent);
                                	
                                }
                            };
                    		HMenuItem item = new HMenuItem(action, PAResourceOtoP.PSSXMPUTreeTablePanel_ADD_SEGMENT);
                    		item.setRequiresTcl(false);
                    		item.setIcon(HIcon.ADD.getSmallIcon());
                    		pop.add(item);
                    		
                    	} else if(row instanceof PSSXMPUMasterRow) {
                    		String ssType = "";
                    		// A folder row gives its own type; a data row takes the type from its
                    		// PSSXMPUMasterData.
                    		if(((PSSXMPUMasterRow) row).isFolder())
                    			ssType = ((PSSXMPUMasterRow) row).getFolderType();
                    		else {
                    			Selectable data = ((PSSXMPUMasterRow) row).getSelectable();
                    			ssType = ((PSSXMPUMasterData)data).getMasterSSType();
                    		}   		
                    		String tip = "Add Master...";
                    		Icon addMastIcon = HIcon.ADD.getSmallIcon();
                    		// The override opens the master selection popup instead of the base
                    		// action's direct updateMaster call.
                    		XMPUAddMasterAction addM = new XMPUAddMasterAction("Add Master", ssType, m_treeTable, addMastIcon) {
                    			@Override
								public void actionPerformed(ActionEvent e) {
									showAddMasterPopup(me.getLocationOnScreen(), m_type, m_treeTable);
								}

                    	
                    		};
                    		pop.addSeparator();
                    		pop.add(addM);	
                    	}
                    	
                    	// Folders never get Delete in this menu; ssModel is still null for master
                    	// rows, which selects the "Delete Master" caption.
                    	if(selectable instanceof PSSXMPUTreeData || selectable instanceof PSSXMPUMasterData) {
                    		String tip = "Delete Segment...";
                    		HMenuItem item =new HMenuItem( getDeleteSegmentAction(getParentComponent(), m_sortableTable, ssModel), PAResourceOtoP.PSSXMPUTreeTablePanel_DELETE_SEGMENT);
                    		item.setRequiresTcl(false);
                    		pop.addSeparator();
                    		pop.add(item);
                    		
                    	}
                    	
            			SwingUtils.showPopup(pop,  me);
                    
                    } else {
                    	// Isolation was already checked above, so createPopup does not return null
                    	// on this path.
                    	createGlobalPopup(me);
                    }              
                    
                } // if has popup
            }
        };
    }
    
    /**
     * Lists every enabled master as a display-name and classification pair. Enter or a double
     * click in the popup collects the selected entries, hides the popup and passes names and
     * types, paired by index, to updateMaster.
     */
    private void showAddMasterPopup(Point loc, String ssType,  Component owner) {

		m_selectedIP = new Vector<PSSXMPUSelectionData>();
		Vector<PairStrStr> ssMasters = new Vector<PairStrStr>();	
		HashMap<String, PSSXMPUMaster> hMap = m_modelControl.getXMPUMasterModel().getMasterList();
		
		Iterator<PSSXMPUMaster> itSM = hMap.values().iterator();
		while(itSM.hasNext())
		{
			PSSXMPUMaster mS = itSM.next();
			if(mS.isEnabled()) {
				PairStrStr msValue = new PairStrStr();
				msValue.setFirst(mS.getDisplayName());
				msValue.setSecond(mS.getClassificationType());
				ssMasters.add(msValue);
			}		
		}
	
		
		PSSXMPUSelectionPopup mPop = new PSSXMPUSelectionPopup(ssMasters, ssType);
		ActionListener addAction = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ArrayList<Selectable> col = mPop.getMasterTreeTable().getSelectedObjects();   
				Vector<String> masterNames = new Vector<String>();
				Vector<String> masterSS = new Vector<String>();
				for (Selectable sel : col)
				{
					// Entries with a null SStype are skipped; if none remain, updateMaster does
					// nothing because it checks the name count.
					if(sel!= null && sel instanceof PSSXMPUSelectionData && ((PSSXMPUSelectionData) sel).getSStype()!= null)
					{
						mPop.hidePopupImmediately(false);
						masterNames.add(((PSSXMPUSelectionData) sel).getName());
						masterSS.add(((PSSXMPUSelectionData) sel).getSStype());
					}
				}
				
				updateMaster(masterNames, masterSS);				
			}
		};
		mPop.getMasterTreeTable().getTreeTable().addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				// Enter and double click share one listener, called with a null event.
				if(SwingUtils.isEnterKeyEvent(e))
					addAction.actionPerformed(null);
			}
		});
		mPop.getMasterTreeTable().getTreeTable().addMouseListener(new MouseAdapter()
		{

			@Override
			public void mouseClicked(MouseEvent e)
			{
				if(SwingUtils.isDoubleClick(e))
				{
					addAction.actionPerformed(null);
				}
			}
		});

		// The loc argument is replaced by the current pointer position, so callers may pass null.
		loc = getMouseLocation();
		mPop.showPopup(loc.x, loc.y, owner);
	}
    
	/**
	 * Passes true so each subsystem submenu shows an add icon.
	 */
	private void createGlobalPopup(MouseEvent e) {
		JPopupMenu p = createPopup(true, m_treeTable);	
		SwingUtils.showPopup(p, e);
	}
	
    /**
     * The action is enabled only while the table has at least one row.
     */
    private Action getAddSegmentAction(SortableTable table, PSSXMPUSSModel model, int id) {
    	XMPUMenuAction action = new XMPUMenuAction ("Add", model.getSubsystemId(), id, m_treeTable);
        
    	action.putValue(Action.SHORT_DESCRIPTION, "Add Segment");
        action.putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceOtoP.PSSXMPUTreeTablePanel_ADD_SEGMENT));
        action.setEnabled(table.getRowCount() > 0);

        return action;
    }
    
    /**
     * The caption depends on whether a subsystem model is given, while the short description is
     * fixed; the action is enabled only while the table has rows.
     */
    private Action getDeleteSegmentAction(Component parent, SortableTable table, PSSXMPUSSModel model) {
 
    	Action action = null;
    	if(model != null) {
    		action = getDeleteAction("Delete Segment");
    	} else {
    		action = getDeleteAction("Delete Master");
    	}
    	
    	action.putValue(Action.SHORT_DESCRIPTION, "Delete Segment");
        action.putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceOtoP.PSSXMPUTreeTablePanel_DELETE_SEGMENT));
        action.setEnabled(table.getRowCount() > 0);

        return action;
    }   
    
    private boolean isNotDeletableMaster()  {
    	return false;
    }
    
    public Action getDeleteAction(String caption) {
   	 return new XMPUDeleteItem(caption);
   }
    /**
     * Acts on the current selection, not on the row that was clicked.
     */
    class XMPUDeleteItem extends AbstractAction
  {
      public XMPUDeleteItem(String name)
      {
          super(name);
          
      }
      @Override
      public void actionPerformed(ActionEvent e)
      {
    	 
    	  // Sorts the selection into segments grouped by model, master names and types paired by
    	  // index, and SUBSYSTEM folder names. Segments are deleted first; then subsystems are
    	  // deleted if any were selected, and masters otherwise. When subsystem folders and
    	  // masters are selected together, only the subsystems are processed.
    	  ArrayList<Selectable> selectables = getSelectedObjects();
    	  HashSet<PSSXMPUSSModel> sModels = new HashSet<PSSXMPUSSModel>();
    	  Vector<String> masterName = new Vector<String>();
    	  Vector<String> masterSS = new Vector<String>();
    	  Vector<String> ssNames = new Vector<String>();
    	  
          for (int i = 0; i < selectables.size(); i++)
          {
        	    Selectable selectable = selectables.get(i);
      			HTreeTableRow row = getRow(selectable);
      			if (selectable != null && row instanceof PSSXMPUTreeRow && selectable instanceof PSSXMPUTreeData)
      			{
      				
      				PSSXMPUSSModel ssModel = ((PSSXMPUTreeRow) row).getSubsystemModel();	
      				
      				
      				if(ssModel != null) {
      					int s_id = ((PSSXMPUTreeData) selectable).getID();
      					// Ids are only marked here; the set holds each model once, so
      					// deleteMultipleSesgments runs a single time per model however many of its
      					// rows were selected.
      					ssModel.addRemovableRow(s_id);
      					sModels.add(ssModel);
      				} 			
      			} else if (selectable != null && row instanceof PSSXMPUMasterRow && selectable instanceof PSSXMPUMasterData)
      			{
      				masterName.add(((PSSXMPUMasterData) selectable).getName());
      				masterSS.add(((PSSXMPUMasterData) selectable).getMasterSSType());

      			} else if(selectable != null && selectable instanceof PSSFolder)  {
      				String type = ((PSSFolder) selectable).getType();
      				// Compared ignoring case; "SLAVE" and "Masters" folders fall through without
      				// effect.
      				if(type.equalsIgnoreCase("SUBSYSTEM")) {
    					ssNames.add(selectable.getName());
    				} 
      			} 	
          }
          
          
          if(!sModels.isEmpty()) {
        	  Iterator<PSSXMPUSSModel> itr = sModels.iterator();
        	  while(itr.hasNext()) {
        		  PSSXMPUSSModel sm = itr.next();
        		  sm.deleteMultipleSesgments();
        	  }
          }
          
          if(ssNames.size() > 0) {
        	  m_modelControl.deleteSubsystem(ssNames);
          }
          else if (masterName.size() > 0)
          {
        	  removeMultipleMasters(masterName, masterSS);
          }
          // Rebuilds synchronously so the deleted rows disappear even when no model callback
          // follows.
          updateRows();
      }
       
  }
    
    
    /**
     * Does nothing for an empty name list. Otherwise it adds all masters, refreshes the models and
     * sets newNode to the first type, so the rebuild expands the master folder whose type contains
     * it.
     */
    public void updateMaster(Vector<String> name, Vector<String> type)
	{
		if(name.size() > 0)
		{
			m_modelControl.getXMPUMasterModel().addMultipleActiveMaster(name, type);
			m_modelControl.refreshModels();
							
			newNode = type.get(0);
			
 			m_modelControl.resetErrorState();
			updateRows();
		}
	}
	
	/**
	 * Single-master form: it adds, refreshes the models, records the type for expansion and
	 * rebuilds.
	 */
	public void updateMaster(String name, String type)
	{	
		m_modelControl.getXMPUMasterModel().addActiveMaster(name, type);
		m_modelControl.refreshModels();
						
		newNode = type;
		
		m_modelControl.resetErrorState();
		updateRows();
		updateRows();
	}
	
	/**
	 * Removes the master and resets the error state only; it neither refreshes the models nor
	 * rebuilds the rows.
	 */
	public void removeSingleMaster(String name, String type)
	{
		m_modelControl.getXMPUMasterModel().removeActiveMaster(name, type);
		m_modelControl.resetErrorState();
	}
	
	/**
	 * Refreshes the models but does not rebuild; the delete action calls updateRows afterwards.
	 */
	public void removeMultipleMasters(Vector<String> name, Vector<String> type) {
		m_modelControl.getXMPUMasterModel().removeMultipleActiveMaster(name, type);
		m_modelControl.refreshModels();
		m_modelControl.resetErrorState();
	}
    
    /**
     * By default it adds the master named m_name directly; the menus override actionPerformed to
     * open the selection popup for the subsystem type m_type.
     */
    class XMPUAddMasterAction extends AbstractAction
	{		
    	String m_type;
    	String m_name;
    	JComponent m_parent = null;
    	public XMPUAddMasterAction (String name, String type, JComponent parent, Icon icon)
    	{
    		super(name, icon);
    		m_name = name;
    		m_type = type;
    		m_parent = parent;
    	}
    	

		@Override
		public void actionPerformed(ActionEvent e) {
			
			updateMaster(m_name, m_type);	
		}
	    	
	}
    
    /**
     * The base actionPerformed does nothing; createPopup supplies an override that opens the
     * new-subsystem popup.
     */
    class XMPUAddSubsystemAction extends AbstractAction
	{		
    	String m_name;
    	JComponent m_parent = null;
    	public XMPUAddSubsystemAction (String name, JComponent parent, Icon icon)
    	{
    		super(name, icon);
    		m_name = name;
    		m_parent = parent;
    	}
		@Override
		public void actionPerformed(ActionEvent e) {
			
		}
	    	
	}

    /**
     * Unlike update, this rebuilds at once on the calling thread.
     */
    @Override
	public void SegmentUpdated() {
		updateRows();		
	}

	@Override
	public void cellUpdated() {
		updateRows();		
	}
	
	/**
	 * On Enter or a double click in its text field, the popup's text is passed to addNewSubsystem;
	 * the loc argument is replaced by the pointer position.
	 */
	private void showCreateSubsystemPopup(Point loc, Component owner) {
		final PSSXMPUNewSubsystemPopup ssPopup = new PSSXMPUNewSubsystemPopup();

		ActionListener addAction = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String ssName = ssPopup.getInputText();
				m_modelControl.addNewSubsystem(ssName);
			}
		};
		ssPopup.getTextField().addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (SwingUtils.isEnterKeyEvent(e))
					addAction.actionPerformed(null);
			}
		});

		ssPopup.getTextField().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (SwingUtils.isDoubleClick(e))
					addAction.actionPerformed(null);
			}
		});

		loc = getMouseLocation();
		ssPopup.showPopup(loc.x, loc.y, owner);
	}
	
	/**
	 * Screen coordinates of the pointer at the time of the call.
	 */
	private Point getMouseLocation(){

		PointerInfo gLoc = MouseInfo.getPointerInfo();
		return gLoc.getLocation();
		
	}
	
	/**
	 * Offers every slave with its classification. The selected names that have a non-null SStype
	 * become new segments in subsystem ssName; an empty choice creates nothing.
	 */
	private void showAddSlavePopup(Point loc, Component owner, String ssName) {
		Vector<PairStrStr> slaveList = m_modelControl.getSlaveModel().getSlaveListWithClassification();
		PSSXMPUSelectionPopup mPop = new PSSXMPUSelectionPopup(slaveList, ssName);
		
		ActionListener addAction = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ArrayList<Selectable> col = mPop.getMasterTreeTable().getSelectedObjects();   
				Vector<String> slaveNames = new Vector<String>();
				for (Selectable sel : col)
				{
					if(sel!= null && sel instanceof PSSXMPUSelectionData && ((PSSXMPUSelectionData) sel).getSStype()!= null) 
					{
						mPop.hidePopupImmediately(false);
						slaveNames.add(((PSSXMPUSelectionData) sel).getName());	
					}
				}
				if(slaveNames.size() > 0) {
					m_modelControl.createNewSegments(slaveNames, ssName);
				}
			}
		};
		mPop.getMasterTreeTable().getTreeTable().addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				if(SwingUtils.isEnterKeyEvent(e))
					addAction.actionPerformed(null);
			}
		});
		mPop.getMasterTreeTable().getTreeTable().addMouseListener(new MouseAdapter()
		{

			@Override
			public void mouseClicked(MouseEvent e)
			{
				if(SwingUtils.isDoubleClick(e))
				{
					addAction.actionPerformed(null);
				}
			}
		});

		loc = getMouseLocation();
		mPop.showPopup(loc.x, loc.y, owner);
	}
	
	/**
	 * Returns null when protection is disabled. Otherwise it builds one submenu per subsystem id,
	 * each with Master, which opens the master popup for that id, and Add Slaves, then adds Add
	 * New Subsystem at the bottom. showIcon only controls the submenu icons.
	 */
	public HPopupMenu createPopup(Boolean showIcon, JComponent parent) {
		if(!isIsolationEnabled())
			return null;
		final HPopupMenu popupMenu = new HPopupMenu();
		
		Icon addSSIcon = HIcon.ADD.getSmallIcon();
		
		XMPUAddSubsystemAction addSS = new XMPUAddSubsystemAction("Add New Subsystem", parent, addSSIcon) {
			@Override
			public void actionPerformed(ActionEvent e) {
		
				Point loc = null;
				showCreateSubsystemPopup(loc, m_parent);
			}
		};
		
		Vector<String> modelId = m_modelControl.getSusbsystemIdVector();
		
		for (int i = 0; i < modelId.size(); i++)
		{
			HMenu SS = new HMenu(modelId.get(i), (HResource) null);
			if(showIcon)
				SS.setIcon(HIcon.ADD.getSmallIcon());
			Icon addMastIcon = HIcon.ADD.getSmallIcon();
			XMPUAddMasterAction addM = new XMPUAddMasterAction("Master", modelId.get(i), parent, addMastIcon) {
				@Override
				public void actionPerformed(ActionEvent e) {
					Point loc = null;
					showAddMasterPopup(loc, m_type, m_parent);
				}

		
			};
			SS.addSeparator();
			SS.add(addM);
			SS.addSeparator();
	
			HMenuItem item2 = new HMenuItem(new XMPUMenuAction ("Add Slaves", modelId.get(i), 0, parent), PAResourceOtoP.PSSXMPUTreeTablePanel_ADD_SLAVES);
			SS.add(item2);
			item2.setIcon(addMastIcon);
			item2.setRequiresTcl(false);
			
			popupMenu.add(SS);
		}
		popupMenu.addSeparator();
		popupMenu.add(addSS);	
		popupMenu.addSeparator();
		
		return popupMenu;
	}
	
	/**
	 * Builds a menu titled name with one item per predefined subsystem; an empty list gives an
	 * empty menu.
	 */
	public HPopupMenu getPresetSubsystemMenu(String name){
		Vector<String> predSS = m_modelControl.m_predSubsystems.getSubsystemNameList();
		HPopupMenu predSSMenu = new HPopupMenu(name);
		if(predSS.size() > 0){
			for(int i = 0; i < predSS.size(); i++){
				HMenuItem item = new HMenuItem(new XMPUAddPredefinedSubsystemAction(predSS.get(i)),(HResource) null);
				predSSMenu.add(item);
				item.setRequiresTcl(false);
			}	
		}
		return predSSMenu;
		
	}
	/**
	 * Returns without showing anything when ssName is not among the subsystem ids. Otherwise it
	 * offers Add Master, Add Slaves and Delete for that subsystem.
	 */
	private void createSubsystemPopup(String ssName, MouseEvent mouseEvent)
	{
		final HPopupMenu newSSpopup = new HPopupMenu();
		
		Vector<String> modelId = m_modelControl.getSusbsystemIdVector();
		
		int i;
		for(i = 0;  i< modelId.size(); i++)
		{
			if(modelId.get(i).equals(ssName))
				break;
		}
		if(i >= modelId.size())
			return;
		
		Icon addMastIcon = HIcon.ADD.getSmallIcon();
		XMPUAddMasterAction addM = new XMPUAddMasterAction("Add Master",modelId.get(i), m_treeTable, addMastIcon) {
			@Override
			public void actionPerformed(ActionEvent e) {
				Point loc = mouseEvent.getPoint();
				showAddMasterPopup(loc, m_type, m_treeTable);		
			}
		};
		HMenuItem addMaster = new HMenuItem(addM, PAResourceOtoP.PSSXMPUTreeTablePanel_ADD_MASTER);
		addMaster.setIcon(HIcon.ADD.getSmallIcon());
		addMaster.setRequiresTcl(false);

		newSSpopup.addSeparator();
		newSSpopup.add(addMaster);
		newSSpopup.addSeparator();

		// Add Slave
		HMenuItem SS = new HMenuItem(new XMPUMenuAction ("Add Slaves", ssName, 0, m_treeTable), PAResourceOtoP.PSSXMPUTreeTablePanel_ADD_SLAVES);
		SS.setIcon(HIcon.ADD.getSmallIcon());
		SS.setRequiresTcl(false);
		newSSpopup.add(SS);
		newSSpopup.addSeparator();
		
		//Delete Subsystem
		HMenuItem deletSubsystem = new HMenuItem(new XMPUDeleteItem("Delete"), PAResourceOtoP.PSSXMPUTreeTablePanel_DELETE);
		deletSubsystem.setIcon(HIcon.REMOVE.getSmallIcon());
		newSSpopup.add(deletSubsystem);
		newSSpopup.addSeparator();
		deletSubsystem.setRequiresTcl(false);
		SwingUtils.showPopup(newSSpopup,mouseEvent );
			
	}
	
    /**
     * Duplicates are kept, so a listener added twice is notified twice.
     */
    public void addTreeListener(PSSXMPUTreeListerer ls) {
    	m_treeListener.add(ls);
    }
    
    
    private void notifyTreeUpdated() {
		for(PSSXMPUTreeListerer ls: m_treeListener) {
			ls.treeUpdated();
		}
	}
    
    public void addDisableComponent(JComponent comp)
    {
    	m_disableComponent.add(comp);
    }
    
    /**
     * Sets every registered component's enabled state to the protection flag, so the components
     * also come back on when protection is enabled again.
     */
    public void disableComponent()
	{
    	boolean en = isIsolationEnabled();
    	
    	for(int i = 0; i < m_disableComponent.size(); i++)
		{
    		m_disableComponent.get(i).setEnabled(en);
		}
	}
    
    /**
     * Starts segment creation for m_ssName with no location; the popup, if one is needed, appears
     * at the pointer.
     */
    class XMPUMenuAction extends AbstractAction
    {
        protected int m_id;
        protected JComponent m_parent = null;
        String m_ssName;
        
        public XMPUMenuAction (String name, String ssName, int id, JComponent parent)
        {
            super(name);
            m_id = id;
            m_parent = parent;
            m_ssName = ssName;
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
        	createNewSegemnt(null, m_ssName, m_parent);
        }
    }
    
    /**
     * Adds the named predefined subsystem and records it in newNode, so the next rebuild expands
     * and selects it.
     */
    class XMPUAddPredefinedSubsystemAction extends AbstractAction
    {
    	protected String m_name;
    	public XMPUAddPredefinedSubsystemAction(String name) {
    		super(name);
    		m_name = name;
    	}
        @Override
        public void actionPerformed(ActionEvent e)
        {
          m_modelControl.addPredefinedSubsystem(m_name);
          newNode = m_name;
        }
    }
    
    /**
     * Records ssName for expansion first. With exactly one slave available, segments are created
     * for it directly, with no popup; with any other count, including zero, the slave selection
     * popup opens.
     */
    private void createNewSegemnt(Point loc, String ssName, JComponent parent) {

    	newNode = ssName;
    	if(m_modelControl.getSlaveModel().getSlaveList().size() == 1) {
    		m_modelControl.createNewSegments(m_modelControl.getSlaveModel().getSlaveList(), ssName);
    	}
    	else {
			 
			 showAddSlavePopup(loc, parent, ssName);
    	}
    
    }



    /**
     * Holds a subsystem model together with its tree row in public fields.
     */
    class PSSXMPUModelRowPair
    {
        public PSSXMPUSSModel m_model;
        public PSSXMPUTreeRow m_row;

        public PSSXMPUModelRowPair(PSSXMPUSSModel model, PSSXMPUTreeRow row)
        {
            m_model = model;
            m_row = row;
        }
    }
    
}
