package ui.frmwork.regression.testtracker;
import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.SelectTablePopupMenuCustomizer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import org.jdesktop.swingx.JXFrame;

import ui.data.Selectable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceAtoD;
import ui.resource.PAResourceCommand;
import ui.resource.PAResourceEtoH;
import ui.resource.PAResourceItoN;
import ui.resource.PAResourceOtoP;
import ui.resource.PAResourceQtoS;
import ui.resource.PAResourceTtoZ;
import ui.resource.RDIResourceCommand;
import ui.resource.utils.HResourceUtils;
import ui.utils.HMathUtils;
import ui.utils.Strings;
import ui.utils.collection.couples.Quadruplet;
import ui.utils.collection.couples.Triplet;
import ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.toolbar.HToolBar;

/**
 * Test tracker
 */
public class HTestTracker
{

	private JXFrame m_frame;	
	private AbstractSearchablePanel		m_coverageSearchablePanel;
	private HTreeTable					m_coverageTreeTable;
	private _CoverageTreeTableModel		m_coverageTreeTableModel;
				
	private HashMap<String,ArrayList<String>>	m_resourceNodesHM = new HashMap<String,ArrayList<String>>(900);
	private HashMap<String,Triplet<String,String,String>> m_resourceNodesOwnersAndProjectAndPackageHM = new HashMap<String,Triplet<String,String,String>>(900);
	private HashMap<String,Integer>	m_resourcesHM = new HashMap<String,Integer>(20000);
	private HashMap<String,Integer>	m_dialogsHM = new HashMap<String,Integer>(20000);
	private HashMap<String,Quadruplet<String,String,String,String>> m_dialogsOwnersAndDescriptionAndProjectAndPackageHM = new HashMap<String,Quadruplet<String,String,String,String>>(20000);
	
//=================================================
//			_CoverageTreeTablePanel
//=================================================
	private class _CoverageTreeTablePanel extends SelectableTreeTablePanel
	{
		/**
		 * Builds the coverage tree: the model is created with no rows, set on the table, then
		 * filled by init(). The header renderer cast and fitAllColumns run after init(), so column
		 * widths are fitted to the rows that exist then.
		 */
		private _CoverageTreeTablePanel()
		{
			super(null,(HResource)null);
			// Rows call super(m_coverageTreeTableModel) in their constructors, so this field has
			// to be assigned before init() creates any row, or every row would be handed a null
			// model.
			m_coverageTreeTableModel = new _CoverageTreeTableModel(new ArrayList<_CoverageTreeTableRow>());
			m_treeTable.setModel(m_coverageTreeTableModel);
			
			//Add rows to the tree table
			m_coverageTreeTableModel.init();

			//Center the column header text
			((DefaultTableCellRenderer) m_treeTable.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

			//Set all columns' widths to fit the contents
			HTableUtils.fitAllColumns(m_treeTable);
			
			// m_treeTable is the table returned by createTable() below; the outer class reaches it
			// through m_coverageTreeTable, which the toolbar's expand and collapse buttons rely
			// on.
			m_coverageTreeTable = m_treeTable;
			
			m_coverageTreeTable.setColumnSelectionAllowed(true);			//turn on column selection
			m_coverageTreeTable.getTableHeader().setReorderingAllowed(true);

			//Table header handler
			TableHeaderPopupMenuInstaller installer = new TableHeaderPopupMenuInstaller(m_coverageTreeTable);
			installer.addTableHeaderPopupMenuCustomizer(new AutoResizePopupMenuCustomizer());
			installer.addTableHeaderPopupMenuCustomizer(new SelectTablePopupMenuCustomizer());
			HTableColumnChooserPopupMenuCustomizer popupMenuCustomizer = createTableHeaderPopupMenuCustomizer();
			installer.addTableHeaderPopupMenuCustomizer(popupMenuCustomizer);
		}			
		
		@Override
		public Selectable getObject(int rowIdx) {return null;}
		
		@Override
		public Icon getIconForObject(Selectable obj) {return new ImageIcon();}

		@Override
		protected void initPopup(JPopupMenu p) {}
		
		@Override
		protected SortableTable createTable()
		{
			// The preference key names where the column layout is stored, so changing the string
			// loses saved column layouts.
			m_treeTable = new HTreeTable((HResource)null)	
			{
				@Override
				public TableCellRenderer createTableColumnCellRenderer(int colIndex) {return new AbstractSelectableTablePanel.CellRenderer(_CoverageTreeTablePanel.this);}
				@Override
				public String getTableColumnPreferenceKey() {return "TRACKER_COVERAGE_TREE_TABLE_COLUMNS";}
			};
			return m_treeTable;
		}

		@Override
		protected void processRightMouseEvent(MouseEvent e)
		{
			JPopupMenu popup = new HPopupMenu();				
			String tip = "Export to Spreadsheet...";

			// The popup offers only spreadsheet export of this table; the tip string is never
			// attached to the item.
			HMenuItem item = new HMenuItem(HTableUtils.getExportToSpreadsheetAction(m_frame, m_treeTable),(HResource)null);
			popup.add(item);
			
			SwingUtils.showPopup(popup, e);
		}
	}

//=================================================
//			_CoverageTreeTableModel
//=================================================
	private class _CoverageTreeTableModel extends HTreeTableModel
	{
		/**
		 * Constructor.
		 * @param list - initial rows
		 */
		private _CoverageTreeTableModel(ArrayList<_CoverageTreeTableRow> list)
		{
			super(list);
		}
		
		/**
		 * Fills three top-level rows in a fixed order: dialogs and wizards, a bare "Commands" row,
		 * then the classes root. Dialog keys and node names are sorted before their rows are
		 * built, so children appear alphabetically and not in hash order.
		 */
		public void init()
		{
			//Add the dialogs
			ArrayList<String> dialogs = new ArrayList<String>(m_dialogsHM.size());
			dialogs.addAll(m_dialogsHM.keySet());
			Collections.sort(dialogs);
			addRow(new _CoverageTreeTableRow("Dialogs & Wizards",dialogs,true));
			
			//Add the command resources
			ArrayList<String> nodes = new ArrayList<String>(m_resourceNodesHM.size());
			for(String node:m_resourceNodesHM.keySet())
			{
				// The "Commands" node is left out of the classes list because it gets its own
				// top-level row just below.
				if (node.equals("Commands")) {continue;}
				nodes.add(node);
			}
			Collections.sort(nodes);
			// With a null child and no dialog flag, _init() on this row loads the children listed
			// under "Commands" in m_resourceNodesHM; if that key is absent the row stays empty.
			addRow(new _CoverageTreeTableRow("Commands",(String)null,false));
			
			//Add the classes root with the other resource nodes
			addRow(new _CoverageTreeTableRow(nodes,true));
		}
		
		/* (non-Javadoc)
		 * @see javax.swing.table.AbstractTableModel#getColumnCount()
		 */
		@Override
		public int getColumnCount() {return 10;}
		
		@Override
	  	public Class<?> getColumnClass(int col)
        {
	        switch(col)
            {
	            // Columns outside 0..9 fall through to String, the same as column 0.
	            default: 
                case 0:  return String.class;
                case 1:  return Integer.class;
                case 2:  return Integer.class;
                case 3:  return Integer.class;
                case 4:  return Integer.class;
                case 5:  return String.class;
                case 6:  return String.class;
                case 7:  return String.class;
                case 8:  return String.class;
                case 9:  return String.class;
            }
        }
		
		/* (non-Javadoc)
		 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
		 */
		@Override
	  	public String getColumnName(int col)
        {
	        switch (col)
            {
    	        case 0:  return "Resource";
    	        case 1:  return "Hits";
    	        case 2:  return "% Used";
                case 3:  return "Used";
                case 4:  return "Total";
                case 5:  return "Project";
                case 6:  return "Description";
                case 7:  return "SW Owner";
                case 8:  return "DSV Owner";
                case 9:  return "Package";
    	        default: return "";
            }
        }	
		
		/* (non-Javadoc)
		 * @see ui.utils.jide.table.HTreeTableModel#isCellEditable(int, int)
		 */
		@Override
		public boolean isCellEditable(int row, int col)
		{
			return false;
		}		
	}
		
//=================================================
//			_CoverageTreeTableRow
//=================================================
	private class _CoverageTreeTableRow extends HTreeTableRow
	{
		private String m_resourceNode;
		private String m_child;
		private boolean m_isDialogsAndWizards;
		private boolean m_isClassesRoot;
		
		/**
		 * Constructor
		 * @param children - list of resource node keys
		 * @param isClassesRoot - flag, this row is the classes root
		 */
		private _CoverageTreeTableRow(ArrayList<String> children,boolean isClassesRoot)
		{
			super(m_coverageTreeTableModel);
			
			m_isClassesRoot = isClassesRoot;

			//Create 1st level child rows (classes)
			for(String node:children)
			{
				_CoverageTreeTableRow row = new _CoverageTreeTableRow(node,(String)null,false);
				m_coverageTreeTableModel.addRow(this,row);
			}
		}
		
		/**
		 * Constructor
		 * @param resourceNode - resource node keys for this child, from the hash map
		 * @param children - list of keys
		 */
		private _CoverageTreeTableRow(String resourceNode,ArrayList<String> children,boolean isDialogWizard)
		{
			super(m_coverageTreeTableModel);
			
			if (resourceNode.equals("Classes"))
			{
				//Create 1st level child rows (classes)
				for(String node:children)
				{
					_CoverageTreeTableRow row = new _CoverageTreeTableRow(node,(String)null,isDialogWizard);
					m_coverageTreeTableModel.addRow(this,row);
				}
				return;
			}
			
			m_resourceNode = resourceNode;
			m_isDialogsAndWizards = isDialogWizard;
			
			//Create 1st level child rows
			for(String child:children)
			{
				_CoverageTreeTableRow row = new _CoverageTreeTableRow(m_resourceNode,child,isDialogWizard);
				// The position is the current child count, so each new row is appended and the
				// sorted input order is kept.
				int position = getChildren().size();
				m_coverageTreeTableModel.addRow(this,position,row);
			}
		}
		
		/**
		 * Constructor
		 * @param resourceNode - resource node keys for this child, from the hash map
		 * @param child - value
		 * @param isDialogWizard - flag, so we know how to get the data
		 */
		private _CoverageTreeTableRow(String resourceNode,String child,boolean isDialogWizard)
		{
			super(m_coverageTreeTableModel);
			m_resourceNode = resourceNode;
			m_child = child;
			m_isDialogsAndWizards = isDialogWizard;
			_init();
		}
		
		/**
		 * Add children
		 */
		private void _init()
		{
			// Leaves and rows without a node key have no children. This keeps _init() from
			// recursing, because the rows it creates always carry a child.
			if (Strings.isValid(m_child) || m_resourceNode == null) {return;}
			
			//Get portion of resource keys for this child from the hash map
			ArrayList<String> resources = m_resourceNodesHM.get(m_resourceNode);
			if (resources == null) {return;}
			
			//Create 2nd level child rows
			for(String resource:resources)
			{
				_CoverageTreeTableRow row = new _CoverageTreeTableRow(m_resourceNode,resource,m_isDialogsAndWizards);
				int position = getChildren().size();
				m_coverageTreeTableModel.addRow(this,position,row);
			}
		}
		
		/**
		 * @see ui.utils.jide.table.HTreeTableRow#getName(boolean)
		 */
		@Override
		public String getName(boolean showCount) {return "";}
		
		/**
		 * Is this a tree node or a leaf
		 * @return true means node
		 */
		private boolean isNode() {return !Strings.isValid(m_child);}
		
		/**
		 * Returns the row's value at the specified column.
		 * @return value specific to the specified cell
		 * @see ui.utils.jide.table.HTreeTableRow#getRowValueAt(int)
		 */
		@Override
		public Object getRowValueAt(int col)
		{
			switch(col)
			{
				case 0:
				{ 
					if (m_isDialogsAndWizards)
					{
						// A dialogs row whose child is not a valid string is the group row and
						// shows its node name, "Dialogs & Wizards"; any other dialogs row shows
						// the dialog key itself.
						if (isNode()) {return m_resourceNode;}
						return m_child;
					}
					
					if (m_isClassesRoot)
					{
						return "Classes";
					}
					
					if (!isNode())
					{
						//Child
						//Remove the resources prefixes: "PAResourceAtoD.", "PAResourceItoN." etc,
						//because we know from the class, which group it is in.
						int index = m_child.indexOf(".");
						if (index != -1) 
						{
							String name = m_child.substring(index+1);
							
							//Remove other prefixes: "m_" etc.
							index = name.indexOf("_");
							if (index != -1) {name = name.substring(index+1);}
							
							return name;
						} 
						
						//Remove other prefixes: "m_" etc.
						{
							index = m_child.indexOf("_");
							if (index != -1) {return m_child.substring(index+1);}
						}

						return m_child;
					}

					//Class
                    //Remove prefixes: "PAResourceAtoD", "PAResourceItoN" etc
					int index = m_resourceNode.indexOf("."); 
					if (index != -1) {return m_resourceNode.substring(index+1);} 
					return m_resourceNode; 
			    }
				
				case 1: //Number of times a resource or dialog has been visited  
				{ 
					if (m_isDialogsAndWizards)
					{
						if (isNode())
						{
							//Sum the children
							int num = 0;
							// The dialogs group counts hits across all dialogs, because it is the
							// only node in that branch. Each map value is unboxed, so a null value
							// would throw here.
							for(String dialog:m_dialogsHM.keySet())
							{
								num += m_dialogsHM.get(dialog);
							}
							return num;
						}
						
						//Child
						return m_dialogsHM.get(m_child);
					}

					if (isNode())
					{
						//Get portion of resource keys for this node from the hash map				
						ArrayList<String> resources = m_resourceNodesHM.get(m_resourceNode);
						// A node that has no key list gives null rather than 0, and the cell shows
						// empty.
						if (resources == null) {return null;}
						
						//Sum the children
						int num = 0;
						for(String resource:resources)
						{
							// Every listed key must have an entry in m_resourcesHM, because a
							// missing entry unboxes null and throws.
							num += m_resourcesHM.get(resource);
						}
						return num;
					}
					
					//Child
					return m_resourcesHM.get(m_child);
			    }
				
				case 2: //Percent of resources or dialogs visited 
				{ 
					if (!isNode()) {return null;}
					
					if (m_isDialogsAndWizards)
					{
						//Sum the children
						int num = 0;
						for(String dialog:m_dialogsHM.keySet())
						{
							if (m_dialogsHM.get(dialog) > 0) {num++;}
						}
						// The ratio is dialogs with at least one hit over all dialogs. For
						// example, 3 hit out of 12 gives whatever getPercentage returns for (3,
						// 12).
						return HMathUtils.getPercentage(num, m_dialogsHM.size());
					}

					//Get portion of resource keys for this node
					ArrayList<String> resources = m_resourceNodesHM.get(m_resourceNode);
					if (resources == null) {return null;}
					
					//Sum the children
					int num = 0;
					for(String resource:resources)
					{
						if (m_resourcesHM.get(resource) > 0) {num++;}
					}
					// The denominator is this node's key list size, not the whole resource map.
					return HMathUtils.getPercentage(num, resources.size());
			    }
				
				case 3: //Number of resources or dialogs visited 
				{ 
					// Used, % Used and Total apply to nodes only; leaves show nothing in these
					// columns.
					if (!isNode()) {return null;}
					
					if (m_isDialogsAndWizards)
					{
						//Sum the children
						int num = 0;
						for(String dialog:m_dialogsHM.keySet())
						{
							if (m_dialogsHM.get(dialog) > 0) {num++;}
						}
						return num;
					}
					
					//Get portion of resource keys for this node from the hash map				
					ArrayList<String> resources = m_resourceNodesHM.get(m_resourceNode);
					if (resources == null) {return null;}
					
					//Sum the children
					int num = 0;
					for(String resource:resources)
					{
						if (m_resourcesHM.get(resource) > 0) {num++;}
					}
					return num;
				}
				
				case 4: //Total resources or dialogs 
				{ 
					if (!isNode()) {return null;}
					
					if (m_isDialogsAndWizards) 
					{
						return m_dialogsHM.size();
					}
					
					//Get portion of resource keys for this node from the hash map				
					ArrayList<String> resources = m_resourceNodesHM.get(m_resourceNode);
					return resources == null? null : resources.size();
				}
				
				case 5: //Project
				{ 
					//Check if this is a dialog or wizard
					if (m_isDialogsAndWizards)
					{
						if (m_child != null)
						{
							// Dialogs data is read from the quadruplet: obj1 owners, obj2
							// description, obj3 project, obj4 package. Every dialog key must have
							// an entry here, because get() is dereferenced without a check. The
							// dialogs group row has a null child and falls through to the node
							// lookup below.
							return m_dialogsOwnersAndDescriptionAndProjectAndPackageHM.get(m_child).getObj3();
						}
					}
					
					return isNode() && m_resourceNodesOwnersAndProjectAndPackageHM.get(m_resourceNode) != null? 
						m_resourceNodesOwnersAndProjectAndPackageHM.get(m_resourceNode).getObj2() : null; 
				}
				
				case 6: //Description
				{ 
					if (m_isDialogsAndWizards)
					{
						if (m_child != null)
						{
							return m_dialogsOwnersAndDescriptionAndProjectAndPackageHM.get(m_child).getObj2();
						}
					}
					
					// Descriptions are looked up only for resource leaves, and only when resource
					// properties are loaded.
					if (isNode() || !HResourceUtils.hasResourceProperties()) {return null;}
					
					HResource resource = null;
					// The enum class is chosen by the key's prefix. "PACommandNames" keys are
					// passed to PAResourceCommand with "PAResourceCommand." added in front, and
					// any unmatched key goes to RDIResourceCommand with "RDIResourceCommand."
					// added in front.
					if (m_child.startsWith("PAResourceAtoD")) {resource = PAResourceAtoD.findByEnumName(m_child);}
					else if (m_child.startsWith("PAResourceEtoH")) {resource = PAResourceEtoH.findByEnumName(m_child);}
					else if (m_child.startsWith("PAResourceItoN")) {resource = PAResourceItoN.findByEnumName(m_child);}
					else if (m_child.startsWith("PAResourceOtoP")) {resource = PAResourceOtoP.findByEnumName(m_child);}
					else if (m_child.startsWith("PAResourceQtoS")) {resource = PAResourceQtoS.findByEnumName(m_child);}
					else if (m_child.startsWith("PAResourceTtoZ")) {resource = PAResourceTtoZ.findByEnumName(m_child);}
					else if (m_child.startsWith("PACommandNames")) {resource = PAResourceCommand.findByEnumName("PAResourceCommand." + m_child);}
					else {resource = RDIResourceCommand.findByEnumName("RDIResourceCommand." + m_child);}
					
					if (resource != null)
					{
						String description = resource.getDescription();
						// Descriptions are cut to their first 100 characters so the column stays
						// narrow.
						if (Strings.isValid(description) && description.length() > 100) {return description.substring(0, 100);}
						return description;
					}
					return null;
				}
				
				case 7: //SW Owner
				{
					String swOwner = null;
					
					//Check if this is a dialog or wizard
					if (m_isDialogsAndWizards)
					{
						if (m_child != null)
						{
							// Owner strings hold SW and DSV owners split by ";". For example,
							// "alpha;beta" gives "alpha" here and "beta" in column 8. Text with no
							// ";" is shown whole in both columns.
							swOwner = m_dialogsOwnersAndDescriptionAndProjectAndPackageHM.get(m_child).getObj1();
						}
					}
					else if (!m_isDialogsAndWizards)
					{
						swOwner = isNode() && m_resourceNodesOwnersAndProjectAndPackageHM.get(m_resourceNode) != null? 
								(String)m_resourceNodesOwnersAndProjectAndPackageHM.get(m_resourceNode).getObj1() : null;						
					}
					
					// A leaf with no owner of its own falls back to the node map entry keyed by
					// the child string.
					if (!Strings.isValid(swOwner) && m_child != null)
					{
						swOwner = m_resourceNodesOwnersAndProjectAndPackageHM.get(m_child) != null? 
							(String)m_resourceNodesOwnersAndProjectAndPackageHM.get(m_child).getObj1() : null; 
					}

					if (Strings.isValid(swOwner)) 
					{
						int index = swOwner.indexOf(";");
						if (index != -1) {return swOwner.substring(0,index);}
					}

					return swOwner;
				}
				
				case 8: //DSV Owner
				{ 
					String dsvOwner = null;
					
					//Check if this is a dialog or wizard
					if (m_isDialogsAndWizards)
					{
						if (m_child != null)
						{
							dsvOwner = m_dialogsOwnersAndDescriptionAndProjectAndPackageHM.get(m_child).getObj1();
						}
					}
					else
					{
						dsvOwner = isNode() && m_resourceNodesOwnersAndProjectAndPackageHM.get(m_resourceNode) != null? 
							(String)m_resourceNodesOwnersAndProjectAndPackageHM.get(m_resourceNode).getObj1() : null;
					}
					
					if (!Strings.isValid(dsvOwner) && m_child != null)
					{
						dsvOwner = m_resourceNodesOwnersAndProjectAndPackageHM.get(m_child) != null? 
							(String)m_resourceNodesOwnersAndProjectAndPackageHM.get(m_child).getObj1() : null; 
					}
					
					if (Strings.isValid(dsvOwner)) 
					{
						int index = dsvOwner.indexOf(";");
						if (index != -1) 
						{
							dsvOwner = dsvOwner.substring(index+1);
							// A string ending in ";" has no DSV part, so the cell becomes null and
							// not an empty string.
							if (!Strings.isValid(dsvOwner)) {dsvOwner = null;}
						}
					}
					
					return dsvOwner; 
				}
				
				case 9: //Package
				{ 
					String packageName = null;
					
					//Check if this is a dialog or wizard
					if (m_isDialogsAndWizards)
					{
						if (m_child != null)
						{
							packageName = m_dialogsOwnersAndDescriptionAndProjectAndPackageHM.get(m_child).getObj4();
						}
					}
					else
					{
						// Node rows read the package from triplet obj3 (triplet: obj1 owners, obj2
						// project, obj3 package), while dialog rows read it from quadruplet obj4.
						packageName = isNode() && m_resourceNodesOwnersAndProjectAndPackageHM.get(m_resourceNode) != null? 
							(String)m_resourceNodesOwnersAndProjectAndPackageHM.get(m_resourceNode).getObj3() : null;
					}
					
					if (!Strings.isValid(packageName) && m_child != null)
					{
						packageName = m_resourceNodesOwnersAndProjectAndPackageHM.get(m_child) != null? 
							(String)m_resourceNodesOwnersAndProjectAndPackageHM.get(m_child).getObj3() : null;
					}
					
					return packageName; 
			    }
				default:
				{
					return null;
				}
			}
		}
	}
	
	/**
	 * Create a tool bar for the coverage table
	 */
	private HToolBar _createToolbar()
	{
		final HToolBar toolBar = new HToolBar("CoverageSelectableTreeTablePanel", null, null);		
		toolBar.setOrientation(JToolBar.VERTICAL);
		toolBar.setPaintBackground(false);		
		AbstractSearchablePanel.createSearchButton(toolBar, m_coverageSearchablePanel, "");
		
		HToolBarButton btn = new HToolBarButton(HIcon.EXPAND.getSmallIcon(),"Expand All",(HResource)null);
		btn.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e){m_coverageTreeTable.expandAll();}});
		toolBar.add(btn);
		
		btn = new HToolBarButton(HIcon.COLLAPSE.getSmallIcon(),"Collapse All",(HResource)null);
		btn.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e){m_coverageTreeTable.collapseAll();}});
		toolBar.add(btn);

		return toolBar;
	}

	/**
	 * Modal dialog that shows a message with an indeterminate progress bar while work runs.
	 */
	private class _ProgressDialog extends JDialog
	{
		private static final int PROGRESS_BAR_WIDTH=400;
		
		private JProgressBar progressBar;
		private JLabel lblMessage;

		private _ProgressDialog(String message)
		{
		    super(m_frame,"Tracker");

			init(message);
		}

		public void setMessage(String message)
		{
		    lblMessage.setText(message);
		}

		/**
		 * The bar animates only while the dialog is visible. Because the dialog is modal,
		 * setVisible(true) blocks the calling thread until the dialog is hidden.
		 */
		public void setVisible(final boolean visible)
		{
			if (visible)
			{
				progressBar.setIndeterminate(true);
				SwingUtils.centerWindow(this,false);
			}
			else
			{
				progressBar.setIndeterminate(false);
			}
			super.setVisible(visible);
		}

		private void init(String message)
		{
			// Controls must be created before setupComponent adds them to the layout and before
			// setMessage uses the label.
			setupControls();
			setupComponent();

			setMessage(message);
		}

		/* (non-Javadoc)
		 * @see java.awt.Component#getPreferredSize()
		 */
		public Dimension getPreferredSize()
		{
			Dimension dim=super.getPreferredSize();
			// Adds 100 pixels of width on top of what the layout asks for.
			dim.width+=100;
			return dim;
		}

		private void setupControls()
		{
			progressBar = new JProgressBar();

			Dimension preferredSize=progressBar.getPreferredSize();
			preferredSize.width=PROGRESS_BAR_WIDTH;
			progressBar.setPreferredSize(preferredSize);

			// The label starts as a single space so it keeps one line of height before any message
			// is set.
			lblMessage = new JLabel(" ");
		}

		private void setupComponent()
		{
			JPanel contentPane=(JPanel)getContentPane();
			contentPane.setBorder(SwingUtils.createEmptyBorder(5,5,5,5));
			contentPane.setLayout(new GridBagLayout());

			GridBagConstraints gc = new GridBagConstraints();

			gc.gridx = 0;
			gc.gridy = GridBagConstraints.RELATIVE;
			gc.anchor = GridBagConstraints.NORTHWEST;
			contentPane.add(lblMessage,gc);

			gc.weightx = 1.0;
			gc.fill = GridBagConstraints.HORIZONTAL;
			contentPane.add(progressBar, gc);

			// setTitle("") clears the "Tracker" title that the constructor passed in.
			setTitle("");
			setModal(true);

			pack();
		}
	}
}
