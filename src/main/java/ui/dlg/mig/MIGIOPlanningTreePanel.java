/*
 * Shows a tree table where a user assigns memory-controller signal groups to device byte groups
 * and checks the result. Rows are nested chip, then column, then bank, then one leaf row per byte
 * group. The constructor loads the MIG manager, builds the rows, runs the design-rule check and
 * fills the status banner. placeGroup, unplaceGroup and the toolbar actions change placement
 * through PortSwigCommands or the grip manager. Each change is then followed by refresh, which
 * rebinds leaf rows to signal groups and rebuilds dataMap, and by updateStaleBanner, which reruns
 * DRC and marks invalid rows. OnOK runs the port placement in a progress task. OnOK and OnCancel
 * both end by unloading the MIG manager.
 */
package ui.dlg.mig;

import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.swing.StyleRange;
import com.jidesoft.swing.StyledLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.MainWindow;
import ui.PlanAhead;
import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.device.chip.Chip;
import ui.data.device.collection.ByteGroupIter;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceModel;
import ui.data.device.pkge.ByteGroup;
import ui.data.device.pkge.DevicePackage;
import ui.data.grip.grip;
import ui.data.signal.DrcMessage;
import ui.data.signal.DrcMessageIter;
import ui.data.signal.DrcMessageVector;
import ui.data.signal.GroupPlaceLoc;
import ui.data.signal.SignalController;
import ui.data.signal.SignalControllerVector;
import ui.data.signal.SignalGroup;
import ui.data.signal.SignalTree;
import ui.data.signal.UnassignedSignalGroup;
import ui.dlg.common.HACGCStaleBanner;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.project.projecti;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.table.HTableColumnPreferenceKeeper;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.jide.table.helper.ITableColumnPreferenceCompatible;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;
import ui.views.device.PackageCellHelpers;
import ui.views.message.cmd.MsgLongTask;
import ui.views.message.cmd.MsgString;
import ui.views.message.msg.MsgType;
import ui.views.message.msg.MsgUtils;
import ui.views.propeditor.CellHelpers;

public class MIGIOPlanningTreePanel extends SelectableTreeTablePanel implements ClipboardOwner {
	
	private Floorplan m_floorPlan;
	private SignalTree m_signalTree;
	private HToolBar m_toolBar;
	
	/**
	 * Maps each valid, assigned signal group to the leaf row of the byte group that holds it.
	 * loadBank and refresh fill it. getDRCMessages reads it to find which row to mark when a group
	 * has DRC messages.
	 */
	protected HashMap<SignalGroup,MIGIOPlanningTreeTableRow> dataMap;
	
	/**
	 * Both caches are replaced wholesale by loadAllSignalGroups, so callers always get a fresh
	 * vector rather than an updated one.
	 */
	private Vector<SignalGroup> m_allSignalGroups;
	private Vector<SignalController> m_allControllers;
	
	/**
	 * Set by every placement change (place, unplace, controller unplace, auto-place). Never reset
	 * here. isModified reports it.
	 */
	private boolean m_isChanged;
	static final String SHORTCUT_SUFFIX = "_mig_view";
	/**
	 * Created during field initialization, so it takes the panel background as it is right after
	 * the superclass constructor has run.
	 */
	private HACGCStaleBanner m_messageBanner = new HACGCStaleBanner(false, getBackground());
	
	/**
	 * May be null. getStaleActions calls it with false when DRC reports errors, and with true
	 * otherwise.
	 */
	private ValidityListener m_validityListener;
	private static final String m_unplace = "Unplace";
	private static final String m_autoplace = "Auto-place";
	
	public MIGIOPlanningTreePanel(MainWindow parent, boolean hasScrollPane, boolean hasPreviewGadget, HResource resource, Floorplan fp, ValidityListener listener){
		
		super(parent, hasScrollPane, hasPreviewGadget, resource) ;
		
		m_floorPlan = fp;
		// The MIG manager must be loaded before the signal tree is read and before any
		// PortSwigCommands query below.
		PortSwigCommands.loadMigManager(fp);
		m_signalTree = fp.getNetlist().getSignalTree();
		dataMap = new HashMap<SignalGroup,MIGIOPlanningTreeTableRow>();
		m_selection = fp.getSelection();
		
		m_validityListener = listener;
		
		// createToolbar calls getAllControllers, which reads m_signalTree and m_floorPlan, so both
		// must be assigned above this call.
		createToolbar();
		setDefaultTabelProperty();
		loadAllSignalGroups();
		initSelection();
		// The model must exist before initTreeTable, because loadAllBanks clears m_treeTableModel
		// and adds rows to it.
		createModel() ;
		initTreeTable() ;
		getTreeTable().expandAll() ;
		
		//after loading all signalgroups lets run DRC
		PortSwigCommands.runMigDRC(fp);
		//After drc update stale banner which shows the Validity Messages
		updateStaleBanner();
		
		setSpreadsheetExportMenuItemDisplayed(false);
	}
	
	StaleBanner getMessageBanner() {
	
		return m_messageBanner;
	}
	
	HToolBar getToolBar()
	{
		return m_toolBar;
	}
	
	/**
	 * Builds the name list for the combo editor from valid signal groups only, reloading them from
	 * the backend. When the cell already holds a value, the unassigned group's name comes first so
	 * the user can clear the cell. For example, "" gives just the group names, and any non-empty
	 * value gives the unassigned name followed by them. currentValue must not be null, since
	 * isEmpty is called on it.
	 */
	public Vector<String> getAllSignalGroupsString(String currentValue){
		Vector<String>  signalGroup = new Vector<String>();
		
		//If the cell has a value, offer Unassigned Signal Group as a choice.
    		if(!currentValue.isEmpty()){
    			signalGroup.add(new UnassignedSignalGroup().getName());
		}    			
		
		for(SignalGroup group : getAllSignalGroups()){
			signalGroup.add(group.getName());
		}
		return signalGroup;
	}
	
	/**
	 * Every call re-queries the backend through loadAllSignalGroups. Code that iterates the result
	 * while calling this again gets a new vector each time.
	 */
	public Vector<SignalGroup> getAllSignalGroups(){
		//Reload the cached groups every time
		loadAllSignalGroups();
		return m_allSignalGroups;
	}
	
	/**
	 * Also reloads. The list holds every controller, even one whose groups were all filtered out
	 * as invalid.
	 */
	public List<SignalController> getAllControllers(){
		
		loadAllSignalGroups();
		return m_allControllers;
	}
	/**
	 * Walks every controller of the floorplan's signal tree. Every controller is kept, but only
	 * signal groups that pass isValidSignalGroup go into m_allSignalGroups.
	 */
	private void loadAllSignalGroups(){
		m_allSignalGroups = new Vector<SignalGroup>();
		m_allControllers = new Vector<SignalController>();

		for(SignalController controller : m_signalTree.getControllers(m_floorPlan)){
			m_allControllers.add(controller);
			for(SignalGroup signalGroup : controller.createSignalGroupIter()){
				if(PortSwigCommands.isValidSignalGroup(m_floorPlan, signalGroup)){
					m_allSignalGroups.add(signalGroup);
				}
			}
		}
	}
	
	/**
	 * Uses an exact, case-sensitive name match over the grip controller vector, not the cached
	 * list. Returns null when no controller has that name, and isControllerPlaced treats null as
	 * not placed.
	 */
	private SignalController getController(String controllerName){
		for(SignalController controller : getControllers()){
			if(controller.getName().compareTo(controllerName) == 0){
				return controller;
			}
		}
		return null;
	}
	
	
	public boolean isModified() {

	  return m_isChanged;	
	}
	
	@Override
	protected void initPopup(JPopupMenu p){
		
	}
	
	@Override
	public Icon getIconForObject(Selectable selectable) {
		
		// Icons are decided per selectable type. Types other than I/O bank, byte group and chip
		// get no icon.
		if (selectable == null) return null; // can be a null selectable in certain cases
		
		SelectableType objType = selectable.getObjectType();
		
		if (objType == RDISelectableType.IOBANK) {
			
			// for the IO Ports view, an I/O Bank is used, fully used, or not used

			boolean isBankUsed = false;
			// Starts true so that any single byte group without a signal group clears it. A bank
			// with no byte groups at all therefore keeps it true and gets the used-bank icon.
			// Example: four byte groups with two assigned gives used but not fully used, so the
			// partially-used icon.
			boolean isBankFullyUsed = true;
			
			IOBank bank = (IOBank) selectable;
			for (ByteGroup byteGroup : bank.createByteGroupIter()) {
				
				SignalGroup group = m_signalTree.getSignalGroup(m_floorPlan, byteGroup);
				if(group != null){
					isBankUsed = true;
				} else {
					isBankFullyUsed = false;
				}
			}
			
			if (isBankFullyUsed) {
				return HIcon.USED_IOBANK.getSmallIcon();
			} else if (isBankUsed) {
				return HIcon.PARTIALLY_USED_IOBANK.getSmallIcon();
			} else {
				return HIcon.UNUSED_IOBANK.getSmallIcon();
			}
		} else if(objType == RDISelectableType.BYTE_GROUP) {
			
			//for the ByteLanes view, a byte group is assigned or not (placed or unplaced in GUI terminology)
			
			Floorplan fp = m_floorPlan;
			// Without a floorplan no assignment can be looked up, so the byte group is shown as
			// unplaced.
			if (fp == null) {
				return HIcon.BYTE_GROUP_UNPLACED.getSmallIcon();
			}
			
			SignalTree sigTree = fp.getNetlist().getSignalTree();
			
			ByteGroup bg = (ByteGroup) selectable;
			
			if (sigTree.getSignalGroup(fp, bg) != null) {
				return HIcon.BYTE_GROUP_PLACED.getSmallIcon();
			} else {
				return HIcon.BYTE_GROUP_UNPLACED.getSmallIcon();
			}
		} else if (objType == RDISelectableType.CHIP){
			
			return HIcon.SLR.getSmallIcon();
		}
		return null;
	}
	
	/**
	 * Sorting is turned off so the tree keeps the bank and byte-group order that loadAllBanks
	 * builds from the backend ordering.
	 */
	private void setDefaultTabelProperty(){
		if (m_treeTable != null) {
			m_treeTable.setSortingEnabled(false) ;
		}
	}
	
	/**
	 * Starts with an empty row list. Rows are added afterwards by initTreeTable through
	 * createRows.
	 */
	private void createModel() {
		ArrayList<MIGIOPlanningTreeTableRow> rows = new ArrayList<MIGIOPlanningTreeTableRow>();
		m_treeTableModel = new MIGIOPlanningTreeModel(rows);
		setModel(m_treeTableModel);		
	}
	
	
	/**
	 * The column preference keeper ignores column changes while rows are created, and is
	 * re-enabled afterwards. Saved column preferences are then applied, and the last column takes
	 * any width change.
	 */
	protected void initTreeTable() {
		HTableColumnPreferenceKeeper keeper = m_treeTable.getTableColumnPreferenceKeeper() ;
		if (keeper != null) {
			keeper.ignoreColumnChanges(true) ;
		}
		createRows() ;
		if (keeper != null) {
			keeper.ignoreColumnChanges(false) ;
		}
		
		if (m_treeTable instanceof ITableColumnPreferenceCompatible && 
				((ITableColumnPreferenceCompatible)m_treeTable).hasTableColumnPreference()) {
			m_treeTable.loadTableColumnPreference() ;
		}
		
		if (m_treeTable != null) {
			m_treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN) ;
		}		
	}

	/**
	 * dataMap is cleared first because loadBank refills it for every assigned byte group it
	 * creates a row for.
	 */
	protected void createRows(){
		dataMap.clear();
		createMainMemoryRows();
	}
	
	/**
	 * Builds a new SignalControllerVector from the design's grip manager on each call, so the list
	 * matches the current backend state.
	 */
	public SignalControllerVector getControllers()
	{
		long mgrPtr = projecti.Design_getGripMgr(m_floorPlan.getDesign().getCPtr()) ;
		long controllersPtr = grip.getControllers(mgrPtr) ;
		return new SignalControllerVector(controllersPtr, true) ;
	}
	
	/**
	 * Finds the column folder for the bank's X column, creating and recording it under the chip
	 * row if it is missing, then adds the bank under it. getUnusedBytes queries the backend again
	 * for each bank.
	 */
	private void loadColumnBank(IOBank bank, MIGIOPlanningTreeTableRow parentChipRow, Map<Integer,MIGIOPlanningTreeTableRow> columnVsBanks){
		Integer column = getIntegerBankNumber(bank);
		MIGIOPlanningTreeTableRow parentColumnRow; 
		if(columnVsBanks.get(column) != null){
			parentColumnRow = columnVsBanks.get(column);
			
		} else {
		
			MIGIOPlanningFolder columnfolder = new MIGIOPlanningFolder("Column:" + column, column.toString());
			parentColumnRow = addFolder(columnfolder,parentChipRow);
			columnVsBanks.put(column, parentColumnRow);
		}
		loadBank(bank,parentColumnRow,getUnusedBytes());
	}
	
	/**
	 * A chip folder is added only if the backend ordering yields at least one bank. Column folders
	 * are created up front so they appear in the order their first bank appears.
	 */
	private void loadChipBanks(Chip chip){
		    
			// create a folder for the chip
			MIGIOPlanningFolder chipfolder = new MIGIOPlanningFolder(chip.getName(), chip);
			ArrayList<IOBank> ioBanks = chip.getAllIOBanks(m_floorPlan.getDeviceModel());
			ArrayList<IOBank> orderedBanks = getIOBanksOrdered(ioBanks,chip);
			if(!orderedBanks.isEmpty()){
			
				MIGIOPlanningTreeTableRow parentChipRow = addFolder(chipfolder,null);
				Map<Integer,MIGIOPlanningTreeTableRow> bankvsColumn = populateColumns(orderedBanks,parentChipRow);
				for (IOBank bank: orderedBanks) {				
					loadColumnBank(bank,parentChipRow,bankvsColumn);
				}
			}
	}
	
	/**
	 * Creates one folder per distinct X column, in order of first appearance. For example, banks
	 * in columns 0, 1, 0 give Column:0 then Column:1, and the map returns the folder for each
	 * column number.
	 */
	private Map<Integer,MIGIOPlanningTreeTableRow> populateColumns(ArrayList<IOBank> ioBanks, MIGIOPlanningTreeTableRow parentRow){
		Map<Integer, MIGIOPlanningTreeTableRow> columnVsBanks = new HashMap<Integer, MIGIOPlanningTreeTableRow>();
		
		for(IOBank bank : ioBanks){			
			
			Integer column = getIntegerBankNumber(bank);
			if(columnVsBanks.get(column) == null){
				MIGIOPlanningFolder columnfolder = new MIGIOPlanningFolder("Column:" + column,column.toString());
				MIGIOPlanningTreeTableRow parentColumnRow = addFolder(columnfolder, parentRow);  //populating columns
				columnVsBanks.put(column, parentColumnRow);
			}			
		}
		return columnVsBanks;
	}
	
	/**
	 * Clears the model and dataMap, then rebuilds every row. A device with more than one chip gets
	 * a top-level folder per chip. A single-chip device puts column folders at the top level, with
	 * null as the parent.
	 */
	private void loadAllBanks() {
		
		m_treeTableModel.clear();
		dataMap.clear();
		
		DevicePackage devPack = m_floorPlan.getDevicePackage();
		DeviceModel devModel = m_floorPlan.getDeviceModel();
		int numChips = devModel.getNumChips();
		if(numChips > 1){
			ArrayList<Chip> chips = new ArrayList<Chip>(devModel.getAllChips());
			// Reversing puts the last chip in the device model's list at the top of the tree.
			Collections.reverse(chips);
			for(Chip chip: chips){
				loadChipBanks(chip);
			}
		} else {
			ArrayList<IOBank> ioBanks = new ArrayList<IOBank>(devPack.getIOBanks());
			// Column folders here follow the package's bank order, while banks are then added in
			// the backend's order from getIOBanksOrdered.
			Map<Integer, MIGIOPlanningTreeTableRow> bankVsColumn = populateColumns(ioBanks, null);
			ArrayList<IOBank> orderedBanks  = getIOBanksOrdered(ioBanks,null);
			
			for (IOBank ioBank: orderedBanks) {
				loadColumnBank(ioBank,null,bankVsColumn);
			}
		}
	}
			
	/**
	 * Asks the grip manager for bank ids in display order, either for the whole package or for one
	 * SLR by chip index. A zero pointer means no ordering, and the input list is returned
	 * unchanged. Otherwise each id string is parsed and matched against the input banks by id. A
	 * non-numeric id would throw NumberFormatException. An id with no matching bank yields a null
	 * entry.
	 */
	private ArrayList<IOBank> getIOBanksOrdered(ArrayList<IOBank> ioBanks, Chip chip){
		long mgrPtr = projecti.Design_getGripMgr(m_floorPlan.getDesign().getCPtr());
		long vectorPtr = 0;
		if(chip == null){
			vectorPtr = grip.GripMgr_getAllPkgBanks(mgrPtr);
		} else {
			vectorPtr = grip.GripMgr_getBanksOfSLR(mgrPtr,Integer.toString(chip.getIndex()));
		}
		
		if(vectorPtr ==  0){
			return ioBanks;
		}
		
		StringVector banksVector = new StringVector(vectorPtr);
		ArrayList<String> orderedBanksIds = banksVector.toList();
		ArrayList<IOBank> orderedBanks = new ArrayList<IOBank>();
		for(String bankId: orderedBanksIds){
			orderedBanks.add(getIOBank(ioBanks,Integer.parseInt(bankId)));
		}
		return orderedBanks;
	}
	
	/**
	 * Linear search by id. Returns null when no bank in the list has that id.
	 */
	private IOBank getIOBank(ArrayList<IOBank> ioBanks, int ioBankId){
		for(IOBank bank : ioBanks){
			if(bank.getId() == ioBankId ){
				return bank;
			}
		}
		return null;
	}
	
	/**
	 * Names of byte groups the backend reports as unused. loadBank compares byte-group names
	 * against this list to set the last constructor flag of each row's data.
	 */
	private ArrayList<String> getUnusedBytes(){
		StringVector vector = PortSwigCommands.getUnsedBankBytes(m_floorPlan);
		ArrayList<String> unusedBytes = new ArrayList<String>();
		vector.fillArrayList(unusedBytes);
		return unusedBytes;
	}

	/**
	 * Remove all signal groups from the current selection, if there are any.
	 */
	private void removeSignalGroupsFromSelection() {
		if (m_allSignalGroups != null) {
			for (SignalGroup group: m_allSignalGroups) {
				// Selection can be null, so it is checked before each removal.
				if (m_selection != null) {
					m_selection.removeAll(group);
				}
			}
		}
	}
	
	/**
	 * Updates assignments without rebuilding the tree structure. Selected signal groups are
	 * removed first, the backend state is refreshed, then every existing row is walked to rebind
	 * its signal group, and dataMap is rebuilt from scratch. The signal-group cache is reloaded as
	 * well.
	 */
	private void refresh(){
		
		removeSignalGroupsFromSelection();
		PortSwigCommands.refresh(m_floorPlan);
		List<MIGIOPlanningTreeTableRow> originalRows = m_treeTableModel.getOriginalRows();
		dataMap.clear();
		loadAllSignalGroups();
		
		for(MIGIOPlanningTreeTableRow row: originalRows){
			refresh(row);
		}
		// repaint the table
		m_treeTable.repaint();
	}
	
	private void refresh(MIGIOPlanningTreeTableRow row){
		// Only leaf rows carry a byte group, and folder rows are recursed into. A leaf whose byte
		// group no longer has a signal group gets null. Only valid groups are put back into
		// dataMap.
		if(row.getByteGroup() != null){
			
			SignalGroup group = m_signalTree.getSignalGroup(m_floorPlan,row.getByteGroup());
			row.setSignalGroup(group);
			if(group != null && PortSwigCommands.isValidSignalGroup(m_floorPlan, group)){
				dataMap.put(group, row);
			}
		
		}else {
			List<MIGIOPlanningTreeTableRow> childRows = row.getChildren();
			for(MIGIOPlanningTreeTableRow childRow : childRows){
				refresh(childRow);
			}
		}
	}
	
	/**
	 * Returns "SLR:" plus the digits of a chip name that matches SLR followed only by digits. For
	 * example, "SLR2" gives "SLR:2". A bank with no pins, or a non-matching name, gives "".
	 */
	private String getSLRNumber(IOBank bank){
		if(bank.createPinIter().hasNext()){
			String chipName = bank.getChip().getName();     
			String pattern = "^(SLR)(\\d+)$"; // regular expression used for pattern matching
			Pattern r = Pattern.compile(pattern);
			Matcher m = r.matcher(chipName);
			//Check for a match of the regular expression with the chip name.
			if(m.find()){
				return "SLR:" + m.group(2);
			}
		}
		return "";
	}
	
	
	/**
	 * Reads the IOB alias of the bank's first pin and returns the number after "IOB_X". For
	 * example, "IOB_X2Y104" gives 2. A bank with no pins, or an alias that does not match, returns
	 * 0, so such banks fall into the Column:0 folder.
	 */
	private Integer getIntegerBankNumber(IOBank bank){
		if(bank.createPinIter().hasNext()){
			String iobalias = bank.createPinIter().next().getIOBAlias(); //The pin would be something like "IOB_X0Y13"
			//Match iob_X0Y13
			String pattern = "^(IOB_X)(\\d+)Y(\\d+)(.*)$"; // regular expression used for pattern matching
			Pattern r = Pattern.compile(pattern);
			Matcher m = r.matcher(iobalias);
			//Check for a match of the regular expression with the pins's alias.
			if(m.find()){
				return Integer.valueOf(m.group(2)); //returns the X column of the IOBank. i.e. 0 in this example.
			}
		}
		return 0;
	}
	
	
	/**
	 * Same parsing as getIntegerBankNumber, but the result is the label text, such as "Column:2".
	 * It is "" when there are no pins or no match.
	 */
	private String getBankNumber(IOBank bank){
		if(bank.createPinIter().hasNext()){
			String iobalias = bank.createPinIter().next().getIOBAlias(); //The pin would be something like "IOB_X0Y13"
			//Match iob_X0Y13
			String pattern = "^(IOB_X)(\\d+)Y(\\d+)(.*)$"; // regular expression used for pattern matching
			Pattern r = Pattern.compile(pattern);
			Matcher m = r.matcher(iobalias);
			//Check for a match of the regular expression with the pins's alias.
			if(m.find()){
				return "Column:" + m.group(2); //returns the X column of the IOBank. i.e. 0 in this example.
			  }
		      }
		return "";
	}
	
	/**
	 * Banks with no valid byte group get no folder, and null is returned. Otherwise the folder is
	 * labelled with the bank name and its bank type in parentheses. One leaf row is added for each
	 * valid byte group, and only valid assigned groups are recorded in dataMap.
	 */
	private MIGIOPlanningTreeTableRow loadBank(IOBank bank, MIGIOPlanningTreeTableRow parent,
			ArrayList<String> unusedBytes) {
		DevicePackage devPack = m_floorPlan.getDevicePackage();
		MIGIOPlanningTreeTableRow parentRow = null;
		if(hasValidBytes(bank)){
			getBankNumber(bank);
			getSLRNumber(bank);
			StringBuilder builder = new StringBuilder(bank.getName());
			MIGIOPlanningFolder folder = new MIGIOPlanningFolder(builder.append(" (")
					  .append(devPack.getDisplayValue(m_floorPlan, bank,
							  DevicePackage.AttributeType.BANK_TYPE))
					  .append(")").toString(), bank);
			parentRow = addFolder(folder, parent);
			ArrayList<ByteGroup> byteGroups = new ArrayList<ByteGroup>(bank.getAllByteGroups());
			// Byte groups are listed in the reverse of the order getAllByteGroups returns them.
			Collections.reverse(byteGroups);
			
			for (ByteGroup byteGroup : byteGroups) {
				if(isValidByteGroup(byteGroup)) {
					SignalGroup group = m_signalTree.getSignalGroup(m_floorPlan, byteGroup);
					MIGIOPlanningTreeRowData data;
					// A byte group whose name is on the backend's unused list gets false as the
					// last argument. Every other byte group gets true.
					if(unusedBytes.contains(byteGroup.getName())){
						data = new MIGIOPlanningTreeRowData(bank, byteGroup, group,this,false);
					}else {
						data = new MIGIOPlanningTreeRowData(bank, byteGroup, group,this,true);
					}
					MIGIOPlanningTreeTableRow row = addChildData(data, parentRow);
					if(group != null && PortSwigCommands.isValidSignalGroup(m_floorPlan, group)){
					    dataMap.put(group, row);
					}
				}
				
			}
		}
		return parentRow;
	}
	
	/**
	 * ORs the check over every byte group without stopping early. A bank with no byte groups
	 * returns false and so gets no folder.
	 */
	private boolean hasValidBytes(IOBank bank){
		boolean returnValue = false;
		ByteGroupIter byteGroupIter = bank.createByteGroupIter();
		while(byteGroupIter.hasNext()){
			ByteGroup group = byteGroupIter.next();
			returnValue |= isValidByteGroup(group);
		}
		return returnValue;
	}
	
	private boolean isValidByteGroup(ByteGroup group){
		// Unless the mig.assignBytelessBanks parameter is true, a byte group counts only when it
		// has at least 13 package pins. For example, 12 pins is rejected and 13 is accepted. With
		// the parameter set, every byte group counts.
		if(!ParamMgr.sharedInstance().getValueAsBool("mig.assignBytelessBanks")){
		    	if(group.getPackagePins().size() >= 13){
					return true;	
				} 
		    	return false;
		} else {
			return true;
		}
	}
	
	public void placeGroup(MIGIOPlanningTreeTableRow row, SignalGroup sigGrp, ByteGroup byteGrp) {
		//Only a valid SignalGroup reaches this part
		assert(sigGrp != null && PortSwigCommands.isValidSignalGroup(m_floorPlan, sigGrp));
		PortSwigCommands commands = new PortSwigCommands();
	
		String errMsg = commands.placeSignalGroup(m_floorPlan, sigGrp, byteGrp);
		if(!errMsg.isEmpty()){
			// The error dialog is queued on the event thread, so the rest of this method runs
			// first. The state updates below happen whether or not placement reported an error.
			SwingUtilities.invokeLater(() -> HOptionPane.showMessageDialog(MIGIOPlanningTreePanel.this, errMsg,
					  "Place Signal Group", HOptionPane.ERROR_MESSAGE));
		}
		
		m_isChanged = true;
		// Recorded before updateStaleBanner because the DRC pass there looks rows up in dataMap.
		// refresh then rebuilds the map from the backend.
		dataMap.put(sigGrp, row);
		//Update banner everytime a change is made
		updateStaleBanner();
		refresh();
	}
	
	public void unplaceGroup(MIGIOPlanningTreeTableRow row, SignalGroup sigGrp) {
		PortSwigCommands.isValidSignalGroup(m_floorPlan, sigGrp);
		PortSwigCommands commands = new PortSwigCommands();
		
		// Removed before the banner update so the DRC pass no longer maps this group to its old
		// row.
		dataMap.remove(sigGrp);
		m_isChanged = true;
		
		commands.unplaceSignalGroup(m_floorPlan, sigGrp);	
		
		//Update banner everytime change is made
		updateStaleBanner();
		refresh();
	}
	
	/**
	 * Resets only leaf rows, recursing through folders, so every byte-group row starts the DRC
	 * pass as valid with no tooltip.
	 */
	private void clearDRCErrors(MIGIOPlanningTreeTableRow row) {
		if(row.getByteGroup() != null){
			row.setToolTip(null);
			row.setValid(true);
		} else {
			List<MIGIOPlanningTreeTableRow> childRows = row.getChildren();
			for(MIGIOPlanningTreeTableRow childRow : childRows){
				clearDRCErrors(childRow);
			}
		}
	}
	
	private void clearDRCErrors() {
		 List<MIGIOPlanningTreeTableRow> originalRows = m_treeTableModel.getOriginalRows();
		 for(MIGIOPlanningTreeTableRow row : originalRows){
			 clearDRCErrors(row);
		 }
	}
	
	/**
	 * Clears every row's DRC state, then asks the backend for messages for each valid signal
	 * group. A group that has messages marks its row invalid, with the last message as the
	 * tooltip. The texts are collected without duplicates, in first-seen order, through the
	 * LinkedHashSet. Messages for a group with no row in dataMap are not collected. For example,
	 * two groups reporting the same text make both rows red but produce one list entry.
	 */
	private List<MsgString> getDRCMessages(){
	
		Set<String> errorMessages = new LinkedHashSet<>();
		List<MsgString>uniqueMessage = new ArrayList<>();
		
		PortSwigCommands commands = new PortSwigCommands();
		
		//Reset the DRC state of all rows before collecting the messages
		clearDRCErrors();
		for(SignalGroup signalGroup : getAllSignalGroups()){
			//Placed UnassignedSignalGroup gets drc error
			if(signalGroup instanceof UnassignedSignalGroup){
				continue;
			}
			
			DrcMessageVector vector = commands.getDRCMessagesForSignalGroup(m_floorPlan, signalGroup);
			MIGIOPlanningTreeTableRow row = dataMap.get(signalGroup);
			if(vector.size() != 0){
				DrcMessageIter iterator = vector.createIter();
				while(iterator.hasNext()){
					DrcMessage message = iterator.next();
					if(row != null){
						row.setToolTip(message.getMessageNoPrefix());
						row.setValid(false);
						if(errorMessages.add(message.getMessageNoPrefix())){
							MsgString msgString = new MsgString(" ", MsgType.error);
							msgString.setMessage(message.getMessageNoPrefix());
							uniqueMessage.add(msgString);
						}
					}
				}
			} else {
				if(row != null){
					row.setToolTip(null);
					row.setValid(true);
				}
			}
		}
		return uniqueMessage;
	}
	
	/**
	 * Returns the entries of left whose value differs, by reference, from right's value for the
	 * same key. A key missing from right counts as different unless left's value is null. Keys
	 * only in right are ignored. Example: left {A→b1, B→b2} and right {A→b1} give {B→b2}.
	 */
	public Map<SignalGroup,ByteGroup> mapDifference(Map<SignalGroup,ByteGroup> left,Map<SignalGroup,ByteGroup> right){
		Map<SignalGroup,ByteGroup> difference = new HashMap<SignalGroup,ByteGroup>();
		for(SignalGroup leftKey : left.keySet()){
			ByteGroup leftValue = left.get(leftKey);
			ByteGroup rightValue = right.get(leftKey);
				if(leftValue != rightValue) {
					difference.put(leftKey, leftValue);
				}
		}
		return difference;
	}	
	
	public void OnOK() {
            // Signal groups are removed from the selection before the long task runs. The task's
            // endTask unloads the MIG manager once placement is done.
            clearSignalGroups();
			ProgressDialog dialog = new ProgressDialog(this,new PlacePortsTasks(null),false,!HSystem.isCommandRunning());
			dialog.startLongTask();
	}
		
	
	
	/**
	 * Unloads the MIG manager without placing any ports. The backend state built up by this panel
	 * is discarded with it.
	 */
	public void OnCancel() {
        clearSignalGroups();
        long mgrPtr = projecti.Design_getGripMgr(m_floorPlan.getDesign().getCPtr());
        grip.GripMgr_unloadMigManager(mgrPtr);
	}
	
	private void clearSignalGroups() {
		 // Removes every selected object of the signal-group type in one call, passing this panel
		 // as the source of the change.
		 if(m_floorPlan.getSelection()!=null) {
         	ArrayList<Selectable> signalGroups = m_floorPlan.getSelection().findObjects(
         			RDISelectableType.SIGNAL_GROUP);
         	if (signalGroups.size() > 0) {
         		m_floorPlan.getSelection().removeAll(signalGroups.iterator(), this);
         	}
         }
	}
	
	/**
	 * Wraps row data in a tree row tied to the model and attaches it under parent. loadBank passes
	 * the bank folder row here.
	 */
	private MIGIOPlanningTreeTableRow addChildData(MIGIOPlanningTreeRowData data,
			MIGIOPlanningTreeTableRow parent) {
		MIGIOPlanningTreeTableRow row = new MIGIOPlanningTreeTableRow(data,
				m_treeTableModel);
		addRow(parent, row);
		return row;
	}

	/**
	 * Same as addChildData but for folder rows. Callers pass null as the parent for top-level
	 * folders.
	 */
	private MIGIOPlanningTreeTableRow addFolder(MIGIOPlanningFolder folder,
			MIGIOPlanningTreeTableRow parent) {
		MIGIOPlanningTreeTableRow row = new MIGIOPlanningTreeTableRow(folder,
				m_treeTableModel);
		addRow(parent, row);
		return row;
	}

	private void createMainMemoryRows() {
		loadAllBanks();
	}
	

	@Override
	protected SortableTable createTable() {
		// The anonymous table supplies a MIGIOEditor only for the PARAM column. Every other column
		// gets no custom editor.
		m_treeTable = new MIGTreeTable(getResource()) {
			@Override
			public TableCellEditor createTableColumnCellEditor(int column) {
				// Guards against column indexes outside the model's column list, which would
				// otherwise make get throw.
				boolean inRange = column >= 0 && column < MIGIOPlanningTreeModel.Column.getColumns().size();
				if (inRange && MIGIOPlanningTreeModel.Column.getColumns().get(column) == MIGIOPlanningTreeModel.Column.PARAM) {
					return new MIGIOEditor(MIGIOPlanningTreePanel.this, true, true);
				}
				return null;
			}
			
			@Override
			public TableCellEditor getCellEditor(int rowIndex, int columnIndex) {
				// The superclass result is not used. Editors are chosen only by the switch below,
				// using columnIndex directly as the model column index.
				super.getCellEditor(rowIndex, columnIndex);
				MIGIOPlanningTreeModel.Column column = (MIGIOPlanningTreeModel.Column) MIGIOPlanningTreeModel.Column.getColumns().get(columnIndex);
				Row row = getRowAt(rowIndex);
				assert (row instanceof MIGIOPlanningTreeTableRow);
				boolean isCellEditable = row.isCellEditable(columnIndex);
				boolean isCellEnabled = ((MIGIOPlanningTreeTableRow) row).isEnabled();
				switch (column) {
					case PARAM:
						// Only editable PARAM cells get an editor. The row's enabled flag is
						// passed so a disabled row is offered just the unassigned entry.
						if (isCellEditable) {
							return new MIGIOEditor(MIGIOPlanningTreePanel.this, isCellEditable, isCellEnabled);
						}
						break;
					default:
						break;
				}
				return null;
			}
		};
		m_treeTable.setDragEnabled(true);
		return m_treeTable;
	}
	
	public Floorplan getFloorPlan() {
		return m_floorPlan;
	}

	// ClipboardOwner implementation follows
	
	public void lostOwnership(Clipboard clipboard, Transferable contents) {

	}
	
	/**
	 * Cell editor for signal group assignment, based on a JComboBox
	 */
	private static class MIGIOEditor extends DefaultCellEditor {
			private MIGIOPlanningTreePanel m_treePanel;
			private boolean m_isCellEditable;
			private boolean m_isCellEnabled;
			
			public MIGIOEditor(MIGIOPlanningTreePanel treePanel, boolean isCellEditable,boolean isCellEnabled) {
				super(new PackageCellHelpers.PortsEditor.FlatComboBox());
				// A tree panel is required because the editor reads signal group names and usage
				// from it.
				if (treePanel == null)
					throw new IllegalStateException("PortsEditor needs a tree panel");
				
				m_treePanel = treePanel;
				m_isCellEditable = isCellEditable;
				m_isCellEnabled = isCellEnabled;
				init();
			}
			
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
					   					 	int row, int column){
				// The current cell value becomes the selected item. The renderer is replaced each
				// time so usage checkmarks are recomputed.
				ComboBoxModel model = createComboBoxModel(value);
				if (model != null) {
					model.setSelectedItem(value);
					((JComboBox)editorComponent).setModel(model);
					((JComboBox)editorComponent).setRenderer(new MIGIOEditorRenderer());
				}
				return super.getTableCellEditorComponent(table, value, isSelected, row,column);	
			}
			
			/**
			 * Converts the view row to a model row, so filtering does not shift the lookup, then
			 * asks the enclosing selectable table panel for the object. The table must sit inside
			 * an AbstractSelectableTablePanel, otherwise the ancestor is null.
			 */
			private Selectable getSelectableObject(JTable table, int row) {
				
				int modelRowIndex = table.convertRowIndexToModel(row);
		
				AbstractSelectableTablePanel astp = (AbstractSelectableTablePanel) 
					SwingUtilities.getAncestorOfClass(AbstractSelectableTablePanel.class, table);
				return astp.getObject(modelRowIndex);
			}
			
			public boolean stopCellEditing(){
				((JComboBox)editorComponent).setEditable(false);
				return super.stopCellEditing();
			}
			
			private ComboBoxModel createComboBoxModel(Object value){
				
				// The cell value is cast to String, so a non-string value throws
				// ClassCastException here.
				String current_value = (String)value;
				@SuppressWarnings("unchecked")
				Vector<String> signalGroups;
				
				// Editable and enabled cells get the full name list. Any other cell gets only the
				// unassigned group's name, so it can only be cleared.
				if(m_isCellEditable && m_isCellEnabled){
					signalGroups = m_treePanel.getAllSignalGroupsString(current_value);
				} else {
					signalGroups = new Vector<String>();
					signalGroups.add(new UnassignedSignalGroup().getName());
				}
				
				Object[] arr = signalGroups != null ? signalGroups.toArray() : null;
				
				return arr != null ? new DefaultComboBoxModel<Object>(arr) : null;
			}
			
			private void init(){
			JComboBox cb = ((JComboBox)editorComponent) ;
			cb.setUI(PackageCellHelpers.PortsEditor.FlatComboBoxUI.createUI(cb));
			cb.addPopupMenuListener(new PopupMenuListener() {
		            public void popupMenuWillBecomeVisible(PopupMenuEvent e) { }
		            // Any closing of the combo popup, after a choice or not, ends editing through
		            // cancelCellEditing, so the editor does not stay open once its list is
		            // dismissed.
		            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		            	MIGIOEditor.this.cancelCellEditing();	            	
		            }
		            public void popupMenuCanceled(PopupMenuEvent e) { }
		        });
			}
			
			/**
			 * Draws each name with a disabled black checkmark when that group is complete. Other
			 * names get an empty 16×16 icon in the row's background colour, so all texts stay
			 * aligned.
			 */
			private class MIGIOEditorRenderer extends StyledLabel implements ListCellRenderer {
				
				public  MIGIOEditorRenderer() {
					setOpaque(true);
				}
					public Component getListCellRendererComponent(JList list, Object value,
									int index, boolean isSelected, boolean cellHasFocus) {
					clearStyleRanges();
					String str = value.toString();
									
					Icon icon = HIcon.CHECKMARK_BLACK.getDisabledIcon();
									
					if (isSignalGroupUsed(str)) {
						setIcon(icon);
					} else {
						setIcon(HIcon.createEmptyIcon(16, 16, isSelected ? list.getSelectionBackground() : list.getBackground()));
						}
									
					setText(str);
					setForeground((isSelected? list.getSelectionForeground() : list.getForeground()));
					setBackground((isSelected ? list.getSelectionBackground() : list.getBackground()));
									
					return this;
				}
			}
			
			private boolean isSignalGroupUsed(String signalGroupName){
				return m_treePanel.isSignalGroupUsed(signalGroupName);
			}
	}	
	
	/**
	 * Matches the name case-insensitively against the valid signal groups, which are reloaded on
	 * each call, and returns whether the first match is complete. A name with no match, such as
	 * one not among the valid groups, returns false.
	 */
	private boolean isSignalGroupUsed(String signalGroupName){
		
		Vector<SignalGroup> signalGroups = getAllSignalGroups();
		for(SignalGroup signalGroup : signalGroups) {
			if(signalGroup.getName().compareToIgnoreCase(signalGroupName) == 0){
				return PortSwigCommands.isCompleteSignalGroup(m_floorPlan, signalGroup);
			}
		}
		return false;		
		}
	
	protected class MIGTreeTable extends HTreeTable {

		public MIGTreeTable(HResource resource) {
			super(resource);
		}
		
		/**
		 * Column cell renderers for this panel.
		 */
		@Override
		public TableCellRenderer createTableColumnCellRenderer(int column) {
			MIGIOPlanningTreeModel.Column tableColumn = (MIGIOPlanningTreeModel.Column) MIGIOPlanningTreeModel.Column.getColumns().get(column) ;
						
			switch (tableColumn) {
			 	case PARAM: {
			 		return new MIGComboBoxRenderer();
			 		}
				case NAME: {
					return new AbstractSelectableTablePanel.CellRenderer(MIGIOPlanningTreePanel.this) {
                        @Override
                        protected boolean isIconColumn(int column) {
                            return true;
                        }
                        
						public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
								boolean hasFocus, int row, int column) {
							Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
							HTreeTable treeTable = (HTreeTable) table;
							Row rowItem = treeTable.getRowAt(row) ;
							assert (rowItem instanceof MIGIOPlanningTreeTableRow);
							MIGIOPlanningTreeTableRow obj = (MIGIOPlanningTreeTableRow) rowItem ;
							if (component instanceof StyledLabel) {
								StyledLabel label = (StyledLabel) component ;
								clearStyleRanges() ;
								// Text in parentheses, such as the bank type that loadBank appends
								// to a bank folder's label, is drawn gray.
								SwingUtils.setTextInParensGray((StyledLabel) component) ;
								// Disabled rows show their disabled icon. Enabled rows get an
								// empty tooltip from the renderer, so MIGTreeTable.getToolTipText
								// decides the text.
								if (!obj.isEnabled()) {
									label.setIcon(obj.getDisabledIcon()) ;
								} else {
									label.setToolTipText("");
								}
							} else if (obj.isEnabled()) {
								component.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK)) ;
							}
							return component;
						}
					};
				}
				default: return null ;
			}
		}
		
		@Override
		public void searchTextChanged(PropertyChangeEvent evt)
		{
			super.searchTextChanged(evt);
			// When the search filter leaves exactly one row, that row is selected automatically.
			if (m_treeTable.getRowCount() == 1) {
				m_treeTable.setSelectedRow(m_treeTable.getRowAt(0));
			}
		}
		
		@Override
		public String getToolTipText(MouseEvent event){
			// The row's own tooltip, set to a DRC message by getDRCMessages, wins. The default
			// tooltip is used only when that is null or empty.
			String tip = getToolTip(this,event);
			if(tip == null || tip.isEmpty()) {
				tip = super.getToolTipText(event);
			}
			return tip;
		}
		
		@Override
		public void changeSelection(int row, int column, boolean toggle, boolean extend) {
			super.changeSelection(row, column, toggle, extend);
			// Editing starts on the cell right away when it is selected, so the combo editor opens
			// without a second click.
			editCellAt(row, column);
			//Moving focus to the next element enables navigation using arrow keys
			transferFocus();

		}
			
	}
	
	/**
	 * Paints a PARAM cell with a red style range when its row failed DRC. Style ranges are cleared
	 * on every call, because the one label is reused for all cells.
	 */
	protected class MIGComboBoxRenderer extends CellHelpers.ComboRenderer {
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
			Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			Row rowItem = ((HTreeTable)table).getRowAt(row);
			assert (rowItem instanceof MIGIOPlanningTreeTableRow);
			MIGIOPlanningTreeTableRow obj = (MIGIOPlanningTreeTableRow)rowItem;
			StyledLabel label = (StyledLabel)getLabel();
			label.clearStyleRanges();
			if (!obj.isValid()) {
				StyleRange range = new StyleRange(Color.RED);
				
				label.addStyleRange(range);
			}
			return component;
		}
	}
	
	/**
	 * Resolves the row shown at the view row, so a search filter does not give the tooltip of a
	 * different row.
	 */
	protected String getToolTip(HTreeTable table, MouseEvent event){
		Point cell = HTableUtils.getCellAt(table, event.getPoint());
		HTreeTableRow row = table.getRowAt((int)cell.getY());
		assert (row instanceof MIGIOPlanningTreeTableRow);
		MIGIOPlanningTreeTableRow obj = (MIGIOPlanningTreeTableRow)row;
		return obj.getToolTip();
	}	

	public void expandNode(String id) {
		// Collapses the whole tree first. It then expands and selects only the first row whose
		// name matches id exactly. No match leaves everything collapsed.
		List<Row> allRows = m_treeTableModel.getRows(true);
		
		Iterator<Row> itr = allRows.iterator();
		m_treeTable.collapseAll();
		while(itr.hasNext()){
			Row r = itr.next();
			if( r instanceof MIGIOPlanningTreeTableRow){
				String nodeName = ((MIGIOPlanningTreeTableRow)r).getName(true);
				if(nodeName.equals(id)){
					m_treeTable.expandRow((HTreeTableRow)r);
					m_treeTable.setSelectedRow((HTreeTableRow)r);
					
					break;
				}
			}
		}
	}	
	
	/**
	 * True as soon as one controller reports a status other than "0" from bytePortStatus.
	 */
	public boolean isAnyControllerPlaced(){
		
		for(SignalController controller : getControllers()){
			if(isControllerPlaced(controller)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * "All Controllers", matched case-insensitively, asks for confirmation only if some controller
	 * is placed, then unplaces with the backend name "all". Any other name must match a controller
	 * exactly. An unknown or unplaced controller is left alone with no dialog.
	 */
	public void revertAll(String controllerName){
		
		//unplace all controllers.
		if(controllerName.compareToIgnoreCase("All Controllers") == 0){
			if(isAnyControllerPlaced()){
				String msg = "This action will unplace all memory controllers. Do you want to continue?";
				int optionSelected = HOptionPane.showConfirmDialog(null, msg,"Revert Controllers", HOptionPane.YES_NO_OPTION,
						  HOptionPane.QUESTION_MESSAGE);
				if (optionSelected == HOptionPane.YES_OPTION) {
			        UnplaceController("all");
				}
			}
					 
		} else if(isControllerPlaced(getController(controllerName))){
			String message = "This action will unplace '" + controllerName + "'. Do you want to continue?";
			int optionSelected = HOptionPane.showConfirmDialog(null, message,"Revert Controller", HOptionPane.YES_NO_OPTION,
	                HOptionPane.QUESTION_MESSAGE);
			if (optionSelected == HOptionPane.YES_OPTION) {
				UnplaceController(controllerName);
		    }
		}
		
	}
	
	private void UnplaceController(String controllerName){
		PortSwigCommands.unplaceController(m_floorPlan, controllerName);
		// refresh runs before the banner update so the DRC pass sees the rebuilt dataMap.
		refresh();
		updateStaleBanner();
		m_isChanged = true;
	}
	
	private void createToolbar() {
      
		m_toolBar = new HToolBar(PAViews.MIGTOOLBAR, PlanAhead.sharedInstance().getActiveProjectTab(), 1);
        // Adds the search button, expand and collapse buttons sharing one action, unplace and
        // auto-place buttons, and a button that opens the signal group pin dialog.
        AbstractSearchablePanel.createSearchButton(this, m_toolBar, this, "mig_tree_panel");
        
        AbstractAction abstractAction;
        
        ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
        String tip = "Collapse All";
        m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceItoN.MIGIOPlanningTreePanel_COLLAPSE_ALL, this, expandCollapse, SHORTCUT_SUFFIX);
        
        tip = "Expand All";
        m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceItoN.MIGIOPlanningTreePanel_EXPAND_ALL, this, expandCollapse, SHORTCUT_SUFFIX);
        
		List<SignalController> controllers = getAllControllers();       
        
        // Unplace Controllers
        tip = "Unplace Ports for Memory Controller";
        HToolBarButton revert;
        
        // With more than one controller, the button opens a drop-down menu of all controllers plus
        // each one. Otherwise a single action covers "All Controllers".
        if(controllers.size() > 1) {
        	revert = m_toolBar.createButton(new AddDocMenu("revert"), PAResourceItoN.MIGIOPlanningTreePanel_UNPLACE_PORTS_FOR_MEMORY_CONTROLLER);
        	revert.setIcon(HIcon.createCornerArrowOverlayIcon(HIcon.UNPLACE_PORTS.getIcon()));
        } else {
        	abstractAction = new RevertController("All Controllers");
    		// "Name" is the key used for an action's text, so clearing it leaves the button
    		// showing only its icon.
    		abstractAction.putValue("Name", "");
        	revert = m_toolBar.createButton(abstractAction,PAResourceItoN.MIGIOPlanningTreePanel_UNPLACE_PORTS_FOR_MEMORY_CONTROLLER);
        	revert.setIcon(HIcon.UNPLACE_PORTS.getIcon());
        	abstractAction.putValue("Name", "");
		}

        // Set the command to be available even if the project is in a non-editable state.
        revert.setRequiresTcl(false);
        revert.setToolTipText(HResourceUtils.getDescription(PAResourceItoN.MIGIOPlanningTreePanel_UNPLACE_PORTS_FOR_MEMORY_CONTROLLER));
        m_toolBar.add(revert);
         
        // AutoPlace Controllers----------------------------
        tip = "Auto-Assign Controllers";
        HToolBarButton autoPlaceController;
        
        if(controllers.size() > 1){
        	autoPlaceController = m_toolBar.createButton(new AddDocMenu("auto-place"), PAResourceItoN.MIGIOPlanningTreePanel_AUTO_ASSIGN_CONTROLLERS);
        	autoPlaceController.setIcon(HIcon.createCornerArrowOverlayIcon(HIcon.AUTOPLACE_IO_PORTS.getIcon()));
        } else {
        	AbstractAction action = new AutoPlaceController("All Controllers");
        	action.putValue("Name","");
        	tip = "Auto-Assign Controller";
        	autoPlaceController = m_toolBar.createButton(action, PAResourceItoN.MIGIOPlanningTreePanel_AUTO_ASSIGN_CONTROLLER);
        	autoPlaceController.setIcon(HIcon.AUTOPLACE_IO_PORTS.getIcon());
        	action.putValue("Name","");
        }
        m_toolBar.add(autoPlaceController);
        
        //Show Signal Groups----------------------------------------- 
        HToolBarButton showSignalGroupsButton = m_toolBar.createButton(new ShowSignalGroups(), PAResourceItoN.MIGIOPlanningTreePanel_SHOW_SIGNAL_GROUP);
             
        showSignalGroupsButton.setIcon(HIcon.BUSNET.getIcon());
        m_toolBar.add(showSignalGroupsButton);
	}
	
	/**
	 * The two toolbar buttons are told apart by their action command. "expand_all" expands
	 * everything, and any other command collapses everything.
	 */
	private class ExpandCollapseAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			if ("expand_all".equals(e.getActionCommand())){
				getTreeTable().expandAll();
			} else {
				getTreeTable().collapseAll();
			}
		}
	}
	
	private class AutoPlaceController extends AbstractAction {
		private String m_controllerName;
		
		public AutoPlaceController(String controllerName) {
			super("Auto-place " + controllerName);
			m_controllerName = controllerName;
		}
		
		public void actionPerformed(ActionEvent e) {
			projecti.Design_getGripMgr(m_floorPlan.getDesign().getCPtr());
			
			// The label "All Controllers" maps to the backend name "all". Any other name is passed
			// through unchanged.
			if(m_controllerName.compareToIgnoreCase("All Controllers") == 0) {
				autoPlaceControllers("all");
			} else {
				autoPlaceControllers(m_controllerName);
			}
			return;
	        }
		
		/**
		 * Displays warning message according to the status of the controllers that are already placed.
		 * 
		 * @return integer value
		 */
		private int showMessageForAutoPlacement(){
			int optionSelected = 0;
			
			if(m_controllerName.compareToIgnoreCase("All Controllers") == 0){
				if(isAnyControllerPlaced()){
					
					String msg = "This action will change the placement for all memory controllers. Do you want to continue?";
					optionSelected = HOptionPane.showConfirmDialog(null, msg,"Auto-Assign Controllers", HOptionPane.YES_NO_OPTION,
							  HOptionPane.QUESTION_MESSAGE);
					
				}
			} else {
				if(isControllerPlaced(getController(m_controllerName))){
					String msg = "This action will change the placement for '" + m_controllerName + "'. Do you want to continue?";
				
					optionSelected = HOptionPane.showConfirmDialog(null, msg,"Auto-Assign Controllers", HOptionPane.YES_NO_OPTION,HOptionPane.QUESTION_MESSAGE);
				}
			}
			
			return optionSelected;
		}
		
		/**
		 * Bank Selection dialog
		 * @return banks selected by the user
		 */
		
		private Vector<IOBank> showBankSelDialog(){
			// An empty vector stands for a cancelled dialog.
			MIGIOPlanningBankSelDlg bankSelDlg = new MIGIOPlanningBankSelDlg(MIGIOPlanningTreePanel.this, m_floorPlan);
			bankSelDlg.showDialog();			
			Vector<IOBank> selectedBanks = new Vector<IOBank>();
			if(bankSelDlg.isOK()){
				selectedBanks =  bankSelDlg.getSelectedBanks();
			}
			return selectedBanks;
		}
		
		/**
		 * The user picks banks first, and cancelling leaves placement alone. The chosen bank ids
		 * go to the grip manager as strings, and confirmation is asked only after the banks are
		 * chosen. An empty return string means success, followed by a port-count summary. Any
		 * other string is shown as the error. refresh runs before either dialog so the tree
		 * already shows the new placement.
		 */
		private void autoPlaceControllers(String controllerName){
			long mgrPtr = projecti.Design_getGripMgr(m_floorPlan.getDesign().getCPtr());
			Vector<IOBank> selectedBanks = new Vector<IOBank>();
			MIGIOPlanningBankSelDlg bankSelDlg = new MIGIOPlanningBankSelDlg(MIGIOPlanningTreePanel.this, m_floorPlan);
			bankSelDlg.showDialog();
			if(bankSelDlg.isOK()){
				selectedBanks = bankSelDlg.getSelectedBanks();											
				
				StringVector vector = new StringVector();
				for(IOBank bank : selectedBanks){
					vector.pushBack(Integer.toString(bank.getId()));
				}
				
				int messageOptionSelected;								
				messageOptionSelected = showMessageForAutoPlacement();																		
			
				if(messageOptionSelected == 0){
					String returnValue = grip.GripMgr_autoPlace(mgrPtr,controllerName,vector.getCPtr());
					refresh();
					if(!returnValue.isEmpty()) {
						HOptionPane.showMessageDialog(MIGIOPlanningTreePanel.this, returnValue,
								  "Auto-Place Controller", HOptionPane.ERROR_MESSAGE);
					}
					else{
						String status = getMessageForAutoPlace(controllerName);
						StringBuilder message = new StringBuilder();
					
						message.append(status);
						HOptionPane.showMessageDialog(MIGIOPlanningTreePanel.this, message.toString(),
								  "Auto-Place Controller", HOptionPane.INFORMATION_MESSAGE);
					}	
					
					//Update banner everytime change is made
					updateStaleBanner();
					m_isChanged = true;
				}
		    }
		}
	}
	
	/**
	 * Delegates to revertAll, which handles both the "All Controllers" label and single controller
	 * names.
	 */
	private class RevertController extends AbstractAction {
		private String m_controllerName;
		
		public RevertController(String controller) {
			super("Unplace " + controller);
			m_controllerName = controller;
		}
		
		public void actionPerformed(ActionEvent e) {				
			revertAll(m_controllerName);
			return;
	        }
		}
	
	
	private class AddDocMenu extends AbstractAction {
		
		private String m_action;
		
		public AddDocMenu(String action) {
			m_action = action;
		}
		
		/**
		 * Builds the menu fresh on each click, so it lists the current controllers: "All
		 * Controllers" first, then one entry per controller.
		 */
		public void actionPerformed(ActionEvent e) {
        	Component c = (Component)e.getSource();
        	JPopupMenu m_docMenu = new HPopupMenu();
        	AbstractAction action;
        	String tip = "Revert Controller";
        	tip = "AutoPlace Controller";
        	List<SignalController> allControllers = getAllControllers();
        	
        	if(m_action.compareToIgnoreCase("revert") == 0){
        		action = new RevertController("All Controllers");
               	m_docMenu.add(new HMenuItem(action, PAResourceItoN.MIGIOPlanningTreePanel_ALL_CONTROLLERS));
               	for(SignalController controller : allControllers){
               		action = new RevertController(controller.getName());
               		m_docMenu.add(new HMenuItem(action, PAResourceItoN.MIGIOPlanningTreePanel_REVERT_CONTROLLER));
               	
               	}
        	} else {
        		action = new AutoPlaceController("All Controllers");
                m_docMenu.add(new HMenuItem(action, PAResourceItoN.MIGIOPlanningTreePanel_ALL_CONTROLLERS));
                
               	for(SignalController controller : allControllers){
               		action = new AutoPlaceController(controller.getName());
                    m_docMenu.add(new HMenuItem(action, PAResourceItoN.MIGIOPlanningTreePanel_AUTO_ASSIGN_CONTROLLER));
               	}
	        }
	        
	        // Shown just below the toolbar button, at the button's preferred height.
	        m_docMenu.show(c, 0, c.getPreferredSize().height);
		}
	}
	
	 /**
	 * Action to open the signal group pin dialog.
	 */
	private class ShowSignalGroups extends AbstractAction {
		
		/**
		 * Stores the action command, short and long descriptions and a large icon. The toolbar
		 * button's own icon is set separately in createToolbar.
		 */
		private ShowSignalGroups() {
	            putValue(ACTION_COMMAND_KEY, "Show Signal Group");
	            String tip = "Open Mig Planning View";
	            putValue(SHORT_DESCRIPTION, "Show Signal Group");
	            putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceItoN.MIGIOPlanningTreePanel_SHOW_SIGNAL_GROUP));
	            putValue(LARGE_ICON_KEY, HIcon.TREE_EXPANDER_OPEN.getIcon());
	        }
		
		public void actionPerformed(ActionEvent e) {
			
			MIGIOPlanningPinDlg dlg = new MIGIOPlanningPinDlg(MIGIOPlanningTreePanel.this, m_floorPlan);
			dlg.showDialog();
			return;
	        }
	}
	
	private void updateStaleBanner(){
        // getStaleActions also reruns DRC, marks rows and notifies the validity listener. Every
        // one of its branches adds at least one action.
        ArrayList<StaleAction> actions = getStaleActions(this);
        if( actions.isEmpty() ) {
        	m_messageBanner.setVisible(false);
        } else {
        	m_messageBanner.setVisible(true);
            m_messageBanner.update(actions);
        }
	}
	
	/**
	 * bytePortStatus returns strings: element 0 is the status ("0" unplaced, "1" partially placed,
	 * anything else fully placed), element 1 is the unplaced port count and element 2 the placed
	 * count. Any status other than "0" counts as placed. Null or an empty vector counts as not
	 * placed.
	 */
	private boolean isControllerPlaced(SignalController controller){
		
		if(controller == null){
			return false;
		}
		StringVector vector = PortSwigCommands.bytePortStatus(m_floorPlan, controller);
		if (!vector.isEmpty()) {
			String status = (String)vector.toList().get(0);
			if(status.compareToIgnoreCase("0") == 0){
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Returns the placed count, element 2, unless the status is "0" or there is no status, in
	 * which case it returns "0".
	 */
	private String getControllerPlacedPorts(SignalController controller){
		StringVector vector = PortSwigCommands.bytePortStatus(m_floorPlan,controller);
		if (!vector.isEmpty()) {
			String status = (String)vector.toList().get(0);
			if(status.compareToIgnoreCase("0") == 0){
				return "0";
			} else {
				return (String)vector.toList().get(2);
			}
		} else {
			return "0";
		}
	}
	
	/**
	 * Returns element 1, the unplaced count, whatever the status. It is "0" when the backend gives
	 * nothing.
	 */
	private String getControllerUnPlacedPorts(SignalController controller) {
	       
	        StringVector vector = PortSwigCommands.bytePortStatus(m_floorPlan,controller);
	        if (!vector.isEmpty()) {
				return (String)vector.toList().get(1);
			} else {
				return "0";
			}
	}
	
	/**
	 * Adds up the counts over matching controllers: any name equal to "ALL" ignoring case matches
	 * every controller, otherwise the name must match exactly. Only the placed total decides the
	 * text. Example: placed counts 20 and 0 give "Successfully placed 20 ports.", and a total of 0
	 * gives "Unable to place ports." A non-numeric count throws NumberFormatException.
	 */
	private String getMessageForAutoPlace(String controllerName){
		
		int unplacedPorts = 0;
		int placedPorts = 0;
		
		List<SignalController> allControllers = getAllControllers();
		
		for(SignalController controller : allControllers){
			if((controllerName.compareToIgnoreCase("ALL") == 0) || controller.getName().compareTo(controllerName) == 0){
				
				StringVector vector = PortSwigCommands.bytePortStatus(m_floorPlan, controller);
				if(!vector.isEmpty()){
					unplacedPorts += Integer.valueOf((String)vector.toList().get(1)).intValue();
					placedPorts += Integer.valueOf((String)vector.toList().get(2)).intValue();
				}
			}
		}
		
        StringBuilder builder = new StringBuilder();
           
        if (placedPorts > 0) {
        	builder.append("Successfully placed ").append(placedPorts).append(" ports.");
        } else {
        	builder.append("Unable to place ports.");
        }

        return builder.toString();
	}
	
	/**
	 * DRC errors take priority: when any exist, controller placement is not checked and the banner
	 * shows the error count with a popup list. Otherwise it warns about unplaced or partly placed
	 * controllers, or reports all placed. Each branch also sets the banner icon and tells the
	 * validity listener.
	 */
	public ArrayList<StaleAction> getStaleActions(Component parentComponent) {
		
		ArrayList<StaleAction> staleActions = new ArrayList<StaleAction>();
		
		List<MsgString> errorMessages = getDRCMessages();
		if(!errorMessages.isEmpty()) {
			if(m_validityListener != null){
				m_validityListener.validityChanged(false);
			}
			
			String tip = "Current placement has errors";
			staleActions.add(new StaleAction("The current placement has",
					  PAResourceItoN.MIGIOPlanningTreePanel_CURRENT_PLACEMENT_HAS_ERRORS));
			Integer size = errorMessages.size();
			// Gives, for example, "1 error" or "3 errors".
			String errors = size.toString() + (errorMessages.size() == 1 ? " error" : " errors");
			
			staleActions.add(new StaleAction(errors, new StaleActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					// The popup lists the messages captured when this banner was built, not a
					// fresh DRC result.
					HPopup.HPopupContent content = new MsgListComponent(errorMessages, "Errors");
					
					Component parent = parentComponent;
					if(e.getSource() instanceof Component){
						parent = (Component)e.getSource();
					}
					final HPopup popup = new HPopup(content, parent);
					popup.addPopupMenuListener(new PopupMenuListener() {
						
						public void popupMenuWillBecomeVisible(PopupMenuEvent e) { }
						
						public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
							// The popup is cleaned up whether it closes normally or is cancelled.
							popup.cleanup();
						}
						
						public void popupMenuCanceled(PopupMenuEvent e) {
							popup.cleanup();
						}
					});
					popup.show();
				}
			}, PAResourceItoN.MIGIOPlanningTreePanel_ERRORS) {                    
				public boolean requiresTcl() {
					return false;
				}
			});
			
			m_messageBanner.setInfoIcon(HIcon.ERROR);
		} else {
			List<SignalController> allControllers = getAllControllers();
			boolean areUnplacedController = false;
			List<MsgString> warningMessages = new ArrayList<MsgString>();
			for(SignalController controller : allControllers){	
				StringVector vector = PortSwigCommands.bytePortStatus(m_floorPlan, controller);
				StringBuilder builder = new StringBuilder();
				if(!vector.isEmpty()){
					String status = (String)vector.toList().get(0);
					
					// Status "0" and "1" both add a warning and set the flag. A fully placed
					// controller adds no message to the list.
					if(status.compareToIgnoreCase("0") == 0){
						builder.append("Controller ").append(controller.getName()).append(" is unplaced in the design. None of the ").append((String)vector.toList().get(1)).append(" ports is placed on the design.\n");
						MsgString msg1 = new MsgString(builder.toString(), MsgType.warning);
						warningMessages.add(msg1);
						areUnplacedController = true;
					} else {
						if(status.compareToIgnoreCase("1") == 0){
							builder.append("Controller ").append(controller.getName()).append(" is partially placed in the design.").append(" Unplaced ports = ").append((String)vector.toList().get(1)).append(" Placed ports = ").append((String)vector.toList().get(2)).append("\n");
							MsgString msg1 = new MsgString(builder.toString(), MsgType.warning);
							warningMessages.add(msg1);
							areUnplacedController = true;
						} else {
							builder.append("The controller ").append(controller.getName()).append(" is fully placed in the design.\n");
							
						}
					}
									
				}
			}
			
			if(areUnplacedController){
				staleActions.add(new StaleAction("There are unplaced controllers in the design", PAResourceItoN.MIGIOPlanningTreePanel_THERE_UNPLACED_CONTROLLERS_IN));	    		
				staleActions.add(new StaleAction("more info",new StaleActionListener() {
					public void actionPerformed(ActionEvent e) {
						HPopup.HPopupContent content = new MsgListComponent(warningMessages, "Warning");
						
						Component parent = parentComponent;
						if(e.getSource() instanceof Component){
							parent = (Component)e.getSource();
						}					
						final HPopup popup = new HPopup(content,parent);
						popup.addPopupMenuListener(new PopupMenuListener() {
							public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
							}
							
							public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
								popup.cleanup();
							}
								
							public void popupMenuCanceled(PopupMenuEvent e) {
								popup.cleanup();
							}
						});
						popup.show();
				}	
			}, PAResourceItoN.MIGIOPlanningTreePanel_MORE_INFO) {
				public boolean requiresTcl() { return false; }
				});
				m_messageBanner.setInfoIcon(HIcon.WARNING);
				
			} else {
				staleActions.add(new StaleAction("All the controllers are placed in the design", PAResourceItoN.MIGIOPlanningTreePanel_ALL_CONTROLLERS_PLACED_IN));
				m_messageBanner.setInfoIcon(HIcon.CHECKMARK_GREEN);
			}
			if(m_validityListener != null){
				m_validityListener.validityChanged(true);
			}
		}
		
		return staleActions;
	}
	
	/**
	 * Runs port placement through the grip manager in a task that cannot be cancelled, and shows
	 * progress at once.
	 */
	private class PlacePortsTasks extends MsgLongTask {
		private static final String WAITING_STRING = "(Waiting for Tcl Command)";	
	    	
		private PlacePortsTasks(ProjectTab projectTab) {
			super(projectTab);
		}
		
		public String getTaskTitle() {
			return PACommandNames.MIG_BYTEPLANNER_PLACE_PORTS.getCaption();
		}
		
		public String getTaskInitialMessage() {
			return PACommandNames.MIG_BYTEPLANNER_PLACE_PORTS.getCaption();
		}
		
		public boolean canCancelTask() {
			return false;
		}
		
		public void runTask() throws CommandFailedException {			
			super.runTask();
			GroupPlaceLoc loc = new GroupPlaceLoc();
			long mgrPtr = projecti.Design_getGripMgr(m_floorPlan.getDesign().getCPtr());
			// A new GroupPlaceLoc is passed to placePorts on each run.
			grip.placePorts(mgrPtr,loc.getCPtr());
		}
		
		public void endTask(int state) {
			// The MIG manager is unloaded when the task ends, whatever state is passed in, just as
			// OnCancel does.
			super.endTask(state);
			long mgrPtr = projecti.Design_getGripMgr(m_floorPlan.getDesign().getCPtr());
			grip.GripMgr_unloadMigManager(mgrPtr);
		}
		
		
		
		// always show the progress so the client knows things are happening
		public boolean showProgressBarImmediately() {
			return true;
		}
	}
	
	/**
	 * Popup content listing DRC or warning messages. The list is built when the popup asks for its
	 * component, and is re-wrapped whenever the width changes.
	 */
	private class MsgListComponent implements HPopup.HPopupContent {

		private HList m_msgList;
		private _MsgListModel m_msgListModel;
		private HScrollPane m_scrollPane1;
		private int m_lastWidth;
	    	private List<MsgString> m_msgStringList;
	    	private String m_title;
		
		public MsgListComponent(List<MsgString> msgList, String title) {
			m_msgStringList = msgList;
			m_title = title;
		}
		
		public String getTitle() {
			return m_title;
		}

		public Component getComponent() {
			JComponent component = createDetailsPanel();
	
			// listener for resize so that we update wrapped long lines in the message list
			component.addComponentListener(new ComponentAdapter() {
				public void componentResized(ComponentEvent evt) {
					if(m_lastWidth != ((Component)evt.getComponent()).getWidth()) {
						// Update list wrapping
						if(m_msgList != null) {
							// Installing a new renderer makes the list recompute its cell sizes,
							// so long messages are wrapped again for the new width.
							m_msgList.setCellRenderer(new MultiLineListRenderer());
						}
						m_lastWidth = getWidth();
					}
	
				}
			});        
	
			return component;			
		}
		
		/**
		 * 
		 * @return the message context's details component
		 */
		public JComponent createDetailsPanel() {
	
			m_msgListModel = new _MsgListModel(m_msgStringList);        
			m_msgList = new HList(m_msgListModel, PAResourceItoN.MIGIOPlanningTreePanel_MIG_LIST) {      
				   public String getToolTipText(MouseEvent event) {
			            // Non-empty tooltips are word-wrapped at 100 characters and turned into
			            // HTML so they span several lines.
			            String tip = super.getToolTipText(event);
			            if (Strings.isValid(tip)) {
			                String s = Strings.wordWrap(tip, 100);
			                return HtmlUtils.createHtmlString(s);
			            } else {
			                return tip;
			            }
			        }   
					protected void setColors() {
						// Under the upgraded look and feel the list keeps its default colours.
						// Otherwise it uses the popup background and the user's window foreground
						// colour.
						if (HSystem.upgradeLookAndFeel()) {
							return;
						}
						MIGIOPlanningTreePanel.this.m_prefs = UserPreferences.sharedInstance();
						Color bg = HColorUtils.getPopupBackgroundColor();
						Color fg = MIGIOPlanningTreePanel.this.m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_FOREGROUND);
						setBackground(bg);
						setForeground(fg);
					}
	
			        
			};
			m_msgList.setCellRenderer(new MultiLineListRenderer());
			m_msgList.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					// Right-click offers a copy action for the selected messages.
					if (SwingUtilities.isRightMouseButton(e)) {
						JPopupMenu p = new HPopupMenu() ;
						JMenuItem item = new HMenuItem("Copy Message", PAResourceItoN.MIGIOPlanningTreePanel_COPY_MESSAGE);
						item.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								_copyContent() ;
							}
						});
						p.add(item);
						SwingUtils.showPopup(p, m_msgList, e);
					}
				}
			});
	
			JPanel panel = new HPanel(new BorderLayout(6,6)) ;
			m_scrollPane1 = new HScrollPane(m_msgList);
			panel.add(m_scrollPane1, BorderLayout.CENTER);
			// The preferred size is scaled, so the 400×200 base keeps its proportions at other
			// display scales.
			panel.setPreferredSize(SwingUtils.scaleSize(400, 200)) ;  // give it a smidge more
			return panel;
		}		
		
		/**
		 * Joins the selected messages' toString values with no separator and puts the text on the
		 * system clipboard, with the panel as owner.
		 */
		private void _copyContent() {
	        Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
	        StringBuilder sb = new StringBuilder();
	        for(Object o : m_msgList.getSelectedValuesList()) {
	            sb.append(o.toString());
	        }
	        StringSelection ss = new StringSelection(sb.toString());
	        cb.setContents(ss, MIGIOPlanningTreePanel.this);
	    }
	}
	
	private class MultiLineListRenderer extends DefaultListCellRenderer {
		public MultiLineListRenderer() {
			super();
		}
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// Values that are not MsgString keep the default rendering.
			if(!(value instanceof MsgString)) {
				return this;
			}	
			MsgString msg = (MsgString)value;
			MsgType type = msg.getType();
			Icon icon = null;
			// Picks the icon from the message type. Any type not named here gets the information
			// icon.
			icon = (type == MsgType.error) ? HIcon.ERROR.getSmallIcon()
					: (type == MsgType.critical_warning) ? HIcon.CRITICAL_WARNING.getSmallIcon() 
							: (type  == MsgType.warning) ? HIcon.WARNING.getSmallIcon()
									: (type == MsgType.advisory) ? HIcon.ADVISORY.getSmallIcon()
											: HIcon.INFORMATION.getSmallIcon();
	            
	
			setBorder(SwingUtils.createEmptyBorder( 2, 3, 2, 3));
			
			double charWidth = Strings.getAveCharWidth(this);
			
			if(HSystem.isLinux()) {
				// On Linux the average character width is taken one pixel larger, so fewer
				// characters fit on each line.
				charWidth += 1.0; // give it an extra smidge of space	
			} 
	
			setIcon(icon);
	
			String s = msg.getMessage();
			// it's possible to have a message with one or more intentional newlines. 
			s = Strings.removeChars(s, "\n");
			
			if(Strings.isValid(s)) {
				if(s.length() > MsgUtils.MSG_LINE_LIMIT) {
					s = s.substring(0, MsgUtils.MSG_LINE_LIMIT) + MsgUtils.TRUNCATE_MSG_SINGLE_LINE;
				}
				// The wrap width in characters is the parent's width minus the icon, divided by
				// the average character width, and scaled by 1.22 except on Linux. Example: a
				// 416-pixel parent and a 16-pixel icon leave 400. A character width of 7 gives 69
				// characters off Linux, and the Linux width of 8 gives 50. The list must already
				// have a parent.
				int listWidth = (list.getParent().getWidth() - icon.getIconWidth()); 
	            int width = (int)((HSystem.isLinux()? listWidth:  (listWidth * 1.22)) / charWidth);	
	            	
	            list.getParent().setBackground(HColorUtils.getPopupBackgroundColor());
	            list.getParent().setForeground(HColorUtils.getPopupBackgroundColor());
	            s = Strings.insertNewLines(s, width, 5, "/");
				s = HtmlUtils.createHtmlString(s);
			
				setText(s);
			}		
			// Text is aligned to the top, so wrapped messages start level with the icon.
			setVerticalTextPosition(TOP) ;          
	        
			return this;
	    }
	
	}
	
	/**
	 * Copies the given messages into the list model in their original order.
	 */
	private class _MsgListModel extends DefaultListModel {
		
		private _MsgListModel(List<MsgString> msgStringList) {
	        int i = 0;
	        for (MsgString msgString :msgStringList)
	        	
	                add(i++, msgString);
	    }
	}
	
}
