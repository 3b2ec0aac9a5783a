/*
 * Shows a dialog in which the user picks nets, and buses of nets, from the results of a net-only
 * find. find() opens a reusable find dialog limited to nets and tagged with NET_ONLY.
 * handleTclEvent accepts only SHOW_OBJECTS events whose last option is that same tag. It resolves
 * the event's objects against the design, filters and sorts them, then loads them synchronously on
 * the Swing thread into NetTreeTablePanel. That panel groups bit nets under their bus rows and
 * lists the other nets at top level. Selecting rows enables OK, and closing without cancel stores
 * the expanded selection for getSelectedNets.
 */
package ui.dlg.debug;

import com.jidesoft.grid.AbstractExpandable;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.JideBorderLayout;
import com.jidesoft.tree.TreeModelWrapperUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHNet;
import ui.data.chipscope.DebugProbeUtils;
import ui.data.common.Sorter;
import ui.data.common.collection.StringVector;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.signal.Signal;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.tclfind.TclFindDialog;
import ui.dlg.tclfind.TclFindType;
import ui.frmwork.HTclAnyIter;
import ui.frmwork.HTclAnyVector;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Design;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.views.ProjectTab;

public class FindAndPickNetsDialog
    extends BaseMsgDialog
    implements HTclEventListener
{

    /**
     * Prefix of the titled border that updateCountLabels puts around the panel, followed by the
     * net count in parentheses.
     */
    private static final String m_foundItemsLabel = "Find Results";
    /**
     * Tag shared by find() and handleTclEvent: the find dialog is limited with it, and only
     * SHOW_OBJECTS events whose last option equals it are loaded.
     */
    private static final String NET_ONLY = "NET_ONLY";
    /**
     * Suffix passed with every toolbar shortcut, so this dialog's search and expand/collapse
     * shortcuts are registered under their own keys.
     */
    private static final String SHORTCUT_SUFFIX = "_find_net_dialog";
    private transient ProjectTab                               m_projectTab;
    private NetTreeTablePanel         m_treeTablePanel;
    /**
     * Callback that reduces each incoming batch to supported items before sorting; it must be
     * non-null by the time a matching SHOW_OBJECTS event arrives.
     */
    private transient FilterSelectedItems                      m_filter;
    private boolean  m_updateSelection = false;
    /**
     * Per tree, the tree paths of the top-level nodes that the HTree-based addNets and addBusNets
     * created.
     */
    private HashMap<HTree, ArrayList<TreePath>>   m_addedItems;
    /**
     * Created on the first find() call and reused by later calls, so its state carries over
     * between searches.
     */
    private TclFindDialog                                m_findDilaog;           
    AbstractButton m_searchButton;
    /**
     * Orders incoming selectables before they are loaded into the panel.
     */
    private transient Sorter<Selectable> m_sorter;
    
    /**
     * Result of the last close that was not a cancel; it stays null if the dialog was cancelled or
     * has not closed yet.
     */
    private Collection<Selectable> m_selectedNets;
    
    /**
     * Interface for filtering the items to add to tree
     *
     */
    public interface FilterSelectedItems
    {
        /**
         * Returns the subset (or a replacement) of the given items that the dialog should display;
         * handleTclEvent calls it only with a non-empty collection.
         */
        public Collection<Selectable> filterItems (Collection<Selectable> filterItems);
    }

    /**
     * Constructor.
     */
    public FindAndPickNetsDialog(ProjectTab tab, String title 
                               , Collection<Selectable> pickedItems
                               , FilterSelectedItems filter)
    {
        // The pickedItems argument is not read; the panel starts empty and is filled only by
        // SHOW_OBJECTS events.
        super(tab.getTopLevelFrame(), title);

        // Initialize data.
        m_projectTab = tab;
        m_filter = filter;
        m_addedItems     = new HashMap<>();
        // Hierarchical elements sort by their full hierarchical name from the netlist, so nets
        // from different instances group by path; other selectables keep the base sorter's name.
        m_sorter = new Sorter<Selectable>()
        {
            @Override
            protected String getElementName(Selectable obj)
            {
                if (obj instanceof AHElement)
                {
                    return m_projectTab.getNetlist().getHierName( (AHElement)obj );
                }
                return super.getElementName(obj);
            }
            
        };
        // OK starts disabled; singleClick re-enables it whenever the panel has a non-empty
        // selection.
        init();
        // Disable OK Button, until something is picked.
        m_okButton.setEnabled(false);
        // From here on this dialog receives SHOW_OBJECTS events until cleanup removes it from the
        // broker.
        _installListeners();
    }
    /**
     * Install listeners
     */
    private void _installListeners()
    {
        // Uses the shared broker, the same instance cleanup later deregisters from.
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.addListener(RDITclEventType.SHOW_OBJECTS, null, this, false);
    }

    @Override
    protected String getInfoText()
    {
        return ("Select the nets you want to add.");
    }

    /**
     * Create main content for this dialog.
     * 
     * @return Component, the main content
     */
    @Override
    protected Component createActionContent()
    {
        // The panel must exist before createToolbar runs, because the search and shortcut buttons
        // are bound to it.
        m_treeTablePanel = new NetTreeTablePanel(m_projectTab);
        m_treeTablePanel.setPreferredSize(SwingUtils.scaleSize(450, 300));

        JPanel panel = new JPanel(new JideBorderLayout());
        // createToolbar is evaluated here, which assigns m_searchButton before the next line
        // registers it with the panel.
        panel.add(SwingUtils.createPanelWithToolBar(createToolbar(), m_treeTablePanel), JideBorderLayout.CENTER);
        AbstractSearchablePanel.registerSearchPanel(m_searchButton, m_treeTablePanel);
        return (panel);
    }
    
    /**
     * Create tool bar for this dialog.
     * 
     * @return HToolBar 
     */
    private HToolBar createToolbar()
    {
        // Vertical toolbar holding the search button followed by the collapse and expand
        // shortcuts.
        HToolBar toolBar = new HToolBar("", null, null);
        toolBar.setOrientation(SwingConstants.VERTICAL);
        m_searchButton = AbstractSearchablePanel.createSearchButton(toolBar, m_treeTablePanel, SHORTCUT_SUFFIX);
        // One action instance serves both buttons and tells them apart by action command.
        ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
        toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceEtoH.FindAndPickNetsDialog_COLLAPSE_ALL, 
                                     m_treeTablePanel, expandCollapse, SHORTCUT_SUFFIX);
        toolBar.createShortcutButton("expand_all", "Expand All", PAResourceEtoH.FindAndPickNetsDialog_EXPAND_ALL, 
                                     m_treeTablePanel, expandCollapse, SHORTCUT_SUFFIX);
        return (toolBar);
        
    }

    /**
     * Action class to expand and collapse all nodes
     *
     */
    private class ExpandCollapseAction extends AbstractAction {
       
        @Override
        public void actionPerformed(ActionEvent e) {
            // Any command other than "expand_all" collapses, so the collapse button works only as
            // long as the expand button keeps that exact command.
            if ("expand_all".equals(e.getActionCommand()))
            {
                m_treeTablePanel.expandAll();
            }
            else
            {
                m_treeTablePanel.collapseAll();
            }
        }
    }
    /**
     * Update the title of the tree table panel with the net count.
     */
    private void updateCountLabels()
    {
        // The count shown is the panel's net-row count, which includes bit nets under buses but
        // not the bus rows themselves.
        m_treeTablePanel.setBorder(SwingUtils.createTitledBorder(m_foundItemsLabel + " (" + m_treeTablePanel.getTotalCount()  + ")"));
    }

    /*
     * Create nodes for the nets not added yet and add them to the tree.
     */
    private int addNets(Collection<AHNet> nets, HashSet<Selectable> netsAdded, HTree tree)
    {
        // Walks the given nets and appends a leaf node under the tree root for each net not yet in
        // netsAdded. It records each new node's path in the tree's list in m_addedItems, which
        // must already exist for that tree. Returns the number of nodes created.
        int count = 0;
        DefaultMutableTreeNode node;
        DefaultMutableTreeNode topNode =  (DefaultMutableTreeNode)tree.getModel().getRoot();
        ArrayList<TreePath> paths = m_addedItems.get(tree);
        for (Selectable sel:nets) 
        {
            AHNet net = (AHNet)sel;
            // Duplicates, in the input or from earlier calls sharing the same set, are skipped, so
            // each net gets at most one node.
            if(!netsAdded.contains(net))  
            {
                node = new ItemsTreeNode(net, false);
                topNode.add(node);
                TreePath tp = new TreePath( node.getPath() );
                paths.add( tp);
                netsAdded.add(net);
                count++;
            }
        }
         return count;
    }

    /*
     * Create bus nodes with their nets not added yet and add them to the tree.
     */
    private int addBusNets(Collection<AHBus> busNets, HashSet<Selectable> netsAdded, HTree tree)
    {
        Iterator<AHNet> netIter;
        int count = 0;
        DefaultMutableTreeNode node;
        ItemsTreeNode busNode; 
        ArrayList<TreePath> paths = m_addedItems.get(tree);
        DefaultMutableTreeNode topNode =  (DefaultMutableTreeNode)tree.getModel().getRoot();
        for (AHBus bus : busNets) 
        {
            // Reset per bus so that a bus node is created lazily, only when at least one of its
            // bits is new; a bus whose bits were all added already gets no node.
            busNode = null;
            netIter = bus.createSortedNetBitIter();
            while (netIter.hasNext())
            {
                AHNet net = netIter.next();
                if(!netsAdded.contains(net))  
                {
                    if (busNode == null)
                    {
                        // The bus node allows children while net leaves do not; it is added to the
                        // root and recorded before its first bit is attached.
                        busNode = new ItemsTreeNode(bus, true);
                       topNode.add(busNode);
                       paths.add( new TreePath( busNode.getPath()));
                       netsAdded.add(bus);
                    }
                    node = new ItemsTreeNode(net, false);
                    busNode.add(node);
                    netsAdded.add(net);
                    // Only bit nets are counted; a bus with 3 new bits adds 1 bus node and returns
                    // 3.
                    count++;
                }
            }
        }
         return count;
    }
    /*
     * Notify the tree model that the structure below its root changed.
     */
    private void notifyModelChanged(HTree tree)
    {
        // Unwraps any model wrappers down to the DefaultTreeModel, since only that class offers
        // nodeStructureChanged.
        DefaultTreeModel model = getDefaultTreeModel(tree);
        DefaultMutableTreeNode topNode =  (DefaultMutableTreeNode)model.getRoot();
        model.nodeStructureChanged(topNode);
    }

    /*
     * This will add only the nets to sel collection 
     */
    private void getItemsFromTree(DefaultMutableTreeNode parentNode, ArrayList<Selectable> sel)
    {
        DefaultMutableTreeNode node;
        Object obj;
        // Depth-first: bus nodes are descended into but not added themselves, so sel receives only
        // the leaf selectables in tree order.
        Enumeration iter = parentNode.children();
        while(iter.hasMoreElements())
        {
            node = (DefaultMutableTreeNode)iter.nextElement();
            obj = node.getUserObject();
            if (obj instanceof AHBus)
            {
                getItemsFromTree(node, sel);
            } else if (obj instanceof Selectable) {
                sel.add((Selectable)obj);
            }
        }
    }
    /**
     * Return the collection of items selected for display.
     * 
     * @return
     */
    @SuppressWarnings("unchecked")
    public Collection<Selectable> getPickedItems()
    {
        // Expands the panel selection into a flat list. A selected bus contributes itself followed
        // by every bit net in sorted bit order, a selected net contributes itself, and any other
        // type is dropped. For example, a 4-bit bus plus one top-level net yields 6 items. If a
        // bus and one of its own bits are both selected, that net appears twice.
        ArrayList<Selectable> pickedItems = new ArrayList<>();
        Iterator iter;
        Selectable sel;
          for (Selectable elem : m_treeTablePanel.getSelectedObjects())
          {
              if (elem instanceof AHBus)
              {
                  pickedItems.add(elem);
                  sel = (Selectable)elem;
                  iter = ((AHBus)sel).createSortedNetBitIter();
                  while(iter.hasNext())
                  {
                      pickedItems.add((AHNet)iter.next());
                  }
              } else if (elem instanceof Net) {
                  pickedItems.add(elem);
              }
          }
        return pickedItems;
    }
    
    /**
     * Get the selected nets from the dialog 
     * @return
     */
    public Collection<Selectable>getSelectedNets()
    {
        return m_selectedNets;
    }
    
    /*
     * Get Default Tree Model for HTree
     */
    private DefaultTreeModel getDefaultTreeModel(HTree tree)
    {
        // The HTree model may be wrapped (for sorting or filtering); this fetches the underlying
        // DefaultTreeModel, which the caller's cast requires.
        return (DefaultTreeModel) TreeModelWrapperUtils.getActualTreeModel(tree.getModel(), DefaultTreeModel.class);
    }

    /**
     * Launch Find dialog and add nets to the nets tree panel 
     * @return
     */
    public boolean find()
    {
        // Lazily created, so the first call pays the construction cost and later calls reuse the
        // same find dialog.
        if (m_findDilaog == null)
        {
            m_findDilaog = new TclFindDialog(m_projectTab, false);
        }
        // Limits the search to nets and tags it with NET_ONLY, the same tag handleTclEvent checks
        // for.
        m_findDilaog.limitFindType(TclFindType.NET, NET_ONLY);
        m_findDilaog.setTitle("Find Nets");
        m_findDilaog.showDialog();
        // Reports only whether the find dialog was confirmed; found nets reach this dialog through
        // the SHOW_OBJECTS event handler, not through this return value.
        return m_findDilaog.isOK();
    }

    /**
     * Only check the background progress bar while a long task is really running.
     */
    @Override
    public boolean checkBackgroundProgressBar()
    {
        // Suppresses the background progress bar unless a long task really is running, deferring
        // to the base class only in that case.
        if (!HSystem.isLongTaskReallyRunning())
        {
            return false;
        }
        return super.checkBackgroundProgressBar();
    }
    /**
     * Overriding base class to not have anything selected initially.
     */
    @Override 
    public void showDialog()
    {
       // clear the selection in the tree table panel
        m_projectTab.getSelection().removeAll(m_treeTablePanel);
        // The selection is cleared first so the panel opens with nothing selected, matching the
        // disabled OK button.
        super.showDialog();
    }
    /**
     * Clean internal data.
     */
    @Override 
    public void cleanup()
    {
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // Drops every listener registration this dialog holds, so no SHOW_OBJECTS event can touch
        // the panel after the dialog is gone.
        broker.removeAllListeners(this);
        super.cleanup();
    }
    
    @Override
    public void closeDialog()
    {
        // The picked items must be read here, before cleanup and the base close; on cancel
        // m_selectedNets is left untouched.
        if (!isCancel())
        {
            m_selectedNets = getPickedItems();
        }
        cleanup();
        super.closeDialog();
    }

    @Override
    public void handleTclEvent(HTclEvent event)
    {
        // Only SHOW_OBJECTS is handled; the cast assumes every event delivered here carries an
        // RDITclEventType.
        RDITclEventType eventType = (RDITclEventType) event.getType();
        if (eventType == RDITclEventType.SHOW_OBJECTS)
        {
             // Data slot 1 holds the command's option strings; the final one names the target data
             // type.
             StringVector opt = new StringVector(event.getDataCPtr(1), false);
            ArrayList<String> options = opt.getAllStrings();
            // the last option must be a data type, not a switch
            if (options.size() <= 0 || options.get(options.size() - 1).startsWith("-"))
            {
                return;
            }
            // Do not load the signal if this type is not a nets data type
            if (NET_ONLY.compareTo(options.get(options.size() - 1)) != 0)
            {
                return;
            }
            // Data slot 0 holds the objects to show; each is resolved against the current design.
            HTclAnyVector vec = new HTclAnyVector(event.getDataCPtr());
             Collection<Selectable> netObjs = new ArrayList<Selectable>();
            Selectable sel;
            Signal sig;
            HTclAnyIter iter = vec.createIter();
            SelectableType seltype = null;
            Design design = m_projectTab.getDesign();
            while (iter.hasNext())
            {
                sel = iter.next().getSelectable(design);
                if (sel == null)
                {
                    continue; // Continue processing but ignore bogus signal name.
                }
                // A terminal is replaced by its signal when the signal tree has one, otherwise the
                // terminal itself is kept.
                if (sel instanceof Terminal)
                {
                    sig = design.getSignalTree().getSignal( (Terminal)sel );
                    if (sig != null)
                    {
                        sel = sig;
                    }
                }
                // The first resolved object fixes the type that every later object must share.
                if (seltype == null)
                {
                    seltype = sel.getObjectType();
                } else if (!seltype.equals(sel.getObjectType()))
                {
                    // Only one type is supported so need to inform the user
                    StringVector retVal = new StringVector(event.getDataCPtr(2), false);
                    retVal.pushBack("Multiple object types found. Please supply objects of one type to display.");
                    netObjs.clear();
                    break;
                }
                netObjs.add(sel);
            }
            // An empty batch, whether from no resolvable objects or a type mismatch, leaves the
            // panel as it was.
            if (netObjs.size() > 0)
            {
                // Filter the items so that only ones we support will continue to get processed
                netObjs = m_filter.filterItems(netObjs);
                ArrayList<Selectable> sortedObjs = new ArrayList<Selectable>(netObjs);
                // The sorter is given a fresh list copy because the filter may return any
                // collection type.
                netObjs = m_sorter.sort(sortedObjs);
                // Load the selectables into the tree..
                final ArrayList<Selectable> sortedNetObjs = new ArrayList<Selectable>(netObjs);
                try
                {
                    // Swing components may only be changed on the event dispatch thread.
                    // invokeAndWait blocks the caller until loadNets finishes, and this handler
                    // must therefore not itself run on that thread.
                    SwingUtilities.invokeAndWait(new Runnable()
                    {
                        public void run()
                        {
                            m_treeTablePanel.loadNets(sortedNetObjs);
                        }
                    });
                } catch (InterruptedException e1)
                {
                } catch (InvocationTargetException e1)
                {
                }
            }
        }
    }
    
    /**
     * Generate the properly wrapped HTML version of tooltip from caption string and description
     */
    private String generateToolTipText(String caption, String description)
    {
        // Wraps a caption and description into the detailed HTML tooltip format used by the
        // tooltip utilities.
        return HToolTipUtils.generateDetailedToolTipText(caption, description);
    }

    private class NetTreeTableModel extends HTreeTableModel
    {
        // columns
        protected static final int NAME_COL         = 0;
        /**
         * Column indices shared with NetTreeRow.getRowValueAt and the panel's renderer and
         * column-width code.
         */
        protected static final int DRIVER_TYPE_COL  = 1;
        protected static final int NUM_COLUMNS         = 2;
        
        /**
         * Constructor
         * @param rows
         */
        public NetTreeTableModel(List<NetTreeRow> rows)
        {
            super(rows);
        }
        /**
         * Get the number of columns in the model.
         * 
         * @return int
         */
        @Override
        public int getColumnCount()
        {
            return NUM_COLUMNS;
        }

        /**
         * Get the name of the column.
         * 
         * @param col
         * @return String
         */
        @Override
        public String getColumnName(int col)
        {
            switch (col)
            {
            case NAME_COL:         return("Name");
            case DRIVER_TYPE_COL:  return("Driver Cell");
            default:                    return super.getColumnName(col);
            }
        }
       
        @Override
        public Class<?> getColumnClass(int col)
        {
            // Both columns report String; the name column's actual value is the row itself, drawn
            // by NameColumnRenderer.
            switch (col)
            {
            case NAME_COL:
            case DRIVER_TYPE_COL:    return(String.class);
            default:                 return(super.getColumnClass(col));
            }
        }

        /**
         * Do not allow editing of this table.
         * 
         * @param row
         * @param col
         * @return boolean
         */
        @Override
        public boolean isCellEditable(int row, int col)
        {
            // Every cell is read-only; rows are changed only through loadNets.
            return(false);
        }
    }
    
    /**
     * PASelectableTreeTablePanel to display the tree of nets to choose from
     *
     */
    private class NetTreeTablePanel
    extends PASelectableTreeTablePanel
    {
        /**
         * Nets that already have a row, whether top-level or under a bus; addNets consults it so a
         * bus bit is never listed again at top level.
         */
        private HashSet<AHNet> m_netsAdded;
        /**
         * Buses that already have a row, so a bus repeated in one load gets a single row.
         */
        private HashSet<AHBus> m_busNetsAdded;
        /**
         * Bit nets given rows by addBusNets in the current load; a later bus containing one of
         * them moves that row under itself.
         */
        private ArrayList<AHNet> m_nets;
        /**
         * Number of net rows created since the model was built; moved rows are not counted again.
         */
        private int m_netsCount;
        private NetTreeRow m_firstNet;
       /**
        * Constructor
        * @param tab
        */
        public NetTreeTablePanel(ProjectTab tab)
        {
             super(tab, true,  PAResourceEtoH.FindAndPickNetsDialog_NETS_TREE_TABLE_PANEL);
             String tip = "Nets Tree Table Panel";
             
             createModel();
             sizeAllColumns();
        }
        
        /**
         * this is the method to override if the susbsequent columns need to be adjusted.  There must be a least one column.
         */
        @Override
        public void sizeAllColumns()
        {
            // Base sizing runs first; then the name column is widened for hierarchical names and
            // the driver column is set, both scaled for the display.
            super.sizeAllColumns();
            
            TableColumn tc = HTableUtils.getTableColumn(m_treeTable, NetTreeTableModel.NAME_COL);
            // getTableColumn can return null for a column not present in the table, hence the
            // guard.
            if( null != tc ) tc.setPreferredWidth( SwingUtils.scaleSize( 350.0f ));
            
            tc = HTableUtils.getTableColumn(m_treeTable, NetTreeTableModel.DRIVER_TYPE_COL);
            if( null != tc ) tc.setPreferredWidth( SwingUtils.scaleSize( 120.0f ));
        }
        
        /**
         * create table model for this panel.. Use HTreeTableModel as the default model.
         */
        private void createModel()
        {
            // Starts with an empty row list and fresh tracking sets; rows arrive only through
            // loadNets.
            ArrayList<NetTreeRow> list = new ArrayList<NetTreeRow>();
            NetTreeTableModel model = new NetTreeTableModel(list);

            setModel(model);
            m_nets = new ArrayList<>();
            m_netsAdded = new HashSet<AHNet>();
            m_busNetsAdded = new HashSet<AHBus>();
            m_netsCount = 0;
        }
        
        /**
         * Create a new table for this panel
         */
        @Override
        protected SortableTable createTable()
        {
            // Stored in m_treeTable as well as returned, because sizeAllColumns, loadNets and
            // addBusNets use the field directly.
            m_treeTable = new HTreeTable(getResource())
            {
                @Override
                public TableCellRenderer createTableColumnCellRenderer(int columnNumber)
                {
                    switch (columnNumber)
                    {
                        // The name column gets the name renderer for this panel; every other
                        // column gets the generic selectable cell renderer.
                        case NetTreeTableModel.NAME_COL:
                            return new NameColumnRenderer(NetTreeTablePanel.this);

                        default:
                            return new AbstractSelectableTablePanel.CellRenderer(NetTreeTablePanel.this);
                    }
                }
            };
            
            return m_treeTable;
        }
        /**
         * No popup for this dialog
         */
        @Override
        protected void initPopup(JPopupMenu p)
        {
        }
        
        @Override
        public void clearTable()
        {
            // Only the model rows are removed; the tracking sets are reset separately by loadNets.
            m_treeTableModel.clear();
        }
        @Override
        protected void singleClick()
        {
            // Keeps OK enabled exactly while at least one row is selected.
            m_okButton.setEnabled(!getSelectedObjects().isEmpty());
        }
        
        public void loadNets(Collection<Selectable> col)
        {
            // Tracking sets are reset so each load starts from an empty view, while m_netsCount is
            // left to accumulate.
            m_nets.clear();
            m_busNetsAdded.clear();
            m_netsAdded.clear();
            
            // Save the expand/collapse state for all rows.
            m_treeTableModel.saveExpandedRows();
            SortableTableModel sortTableModel = (SortableTableModel) TableModelWrapperUtils.getActualTableModel(m_treeTable.getModel(), SortableTableModel.class);
            // Auto-resort is off while rows are added, so the table sorts once at the end instead
            // of after each insert.
            sortTableModel.setAutoResort(false);

            m_treeTableModel.clear();
            
            ArrayList<AHNet> nets = new  ArrayList<AHNet>();
            for (Selectable sel: col)
            {
                // Only Net instances are kept and cast to AHNet; other selectables that passed the
                // filter are dropped here.
                if (sel instanceof Net)
                {
                    nets.add((AHNet)sel);
                }
            }
            Collections.sort(nets);
            
            // Buses go first so their bits are marked in m_netsAdded; the following addNets then
            // skips those nets, leaving only nets outside any bus at top level.
            addBusNets(DebugCoresTreePanel.getBusNets(nets));
            addNets(nets);
            // Collapsing everything and then re-expanding applies the state saved above, so rows
            // for still-loaded items keep their expanded state.
            m_treeTableModel.collapseAll();
            // Restore expand/collapse state
            m_treeTableModel.reExpand();
            // resort
            sortTableModel.resort();
            // A single resort happens before auto-resort is turned back on.
            sortTableModel.setAutoResort(true);
        }
        
        /*
         * Create rows for the nets not added yet and add them to the table.
         */
        private boolean addNets(Collection<AHNet> nets)
        {
            NetTreeRow  row;
            boolean hasAdded = false;
            // Adjusting is set on the root so the expanded-row state is not saved on every insert;
            // it is cleared after the loop.
            AbstractExpandable root = (AbstractExpandable)m_treeTableModel.getRoot();
            //temporary set adjusting to true so expanded rows will not be saved each time we add a row.
            root.setAdjusting(true);
            for (Selectable sel:nets) 
            {
                AHNet net = (AHNet)sel;
                // Nets already placed under a bus, or repeated in the input, are skipped, so each
                // net gets one row.
                if(!m_netsAdded.contains(net))  
                {
                    row = new NetTreeRow(net, m_treeTableModel);
                    // Passing null as the parent adds the row at top level.
                    addRow( null, row, true );
                    hasAdded = true;
                    m_netsAdded.add(net);
                    m_netsCount++;
                }
            }
            root.setAdjusting(false);

            return hasAdded;
        }
        
        /**
         * return the total net count 
         * @return
         */
        public int getTotalCount()
        {
            // Counts net rows only, including bits under buses; bus rows are not included.
            return m_netsCount;
        }
        /*
         * Create bus rows not added yet together with rows for their nets
         */
        private boolean addBusNets(Collection<AHBus> busNets)
        {
            Iterator<AHNet> netIter;
            NetTreeRow busRow;
            NetTreeRow row;
            boolean hasAdded = false;
            for (AHBus bus : busNets) 
            {
                // A row object is built for every bus, but it is inserted only when the bus has
                // not been added in this load.
                busRow = new NetTreeRow(bus, m_treeTableModel);
                if(!m_busNetsAdded.contains(bus))  
                {
                    // Marked adjusting while its children are attached, and cleared once the whole
                    // bus is filled.
                    busRow.setAdjusting(true);
                    if (m_firstNet == null)
                    {
                        addRow(null, busRow);
                    } else {
                        int idx = m_treeTable.getRowIndex(m_firstNet);
                        addRow( busRow, Integer.valueOf(m_treeTable.getActualRowAt(idx)), true);
                    }
                    m_busNetsAdded.add(bus);
                    hasAdded = true;
                    netIter = bus.createSortedNetBitIter();
                    while (netIter.hasNext())
                    {
                        AHNet net = netIter.next();
                        // check if it is in the list of individual nets selected
                        if (m_nets.contains(net))
                        {
                            NetTreeRow rowAdded = getRowForNet(net);
                            removeRow(rowAdded);
                            addRow( busRow, rowAdded);
                        } else 
                        {
                            // A new bit row is created under the bus and recorded in m_netsAdded,
                            // m_nets and the count, so addNets will not list it again.
                            row = new NetTreeRow(net, m_treeTableModel);
                            addRow( busRow, row );
                            m_netsAdded.add(net);
                            m_netsCount++;
                            m_nets.add(net);
                        }
                    }
                    busRow.setAdjusting(false);
                }
            }
            return hasAdded;
        }
        /**
         * Get the row for the specified net
         * @param net
         * @return the row, or null if none is found
         */
        @SuppressWarnings("rawtypes")
        private NetTreeRow getRowForNet(Selectable net)
        {
            // Linear scan over all model rows comparing selectables with equals; the first match
            // wins, and null means no row holds this net.
            Iterator iter = m_treeTableModel.getRows().iterator();
            while (iter.hasNext())
            {
                Object obj = iter.next();
                if (obj instanceof  NetTreeRow)
                {
                    if (((NetTreeRow)obj).getSelectable().equals(net))
                    {
                        return(NetTreeRow)obj;
                    }
                }
            }
            return null;
        }
    }
    
    private class NetTreeRow extends HTreeTableRow
    {
        /**
         * The net or bus this row shows; the two constructors set it exactly once.
         */
        private Selectable m_selectable;
        /**
         * Cache for the driver column; an empty string means not computed yet.
         */
        private String m_driverName = "";

        /**
         * Constructor of this search row for a net.
         * 
         * @param net
         * @param model
         */
        private NetTreeRow(AHNet net, HTreeTableModel model)
        {
            super(model);

            m_selectable = net;
        }

        /**
         * Constructor of this search row for a bus net.
         * 
         * @param bus
         * @param model
         */
        private NetTreeRow(AHBus bus, HTreeTableModel model)
        {
            super(model);

            m_selectable = bus;
        }

        public boolean isBusNet()
        {
            return m_selectable instanceof AHBus;
        }
        
        /**
         * Return whether or not this row is a net.
         * 
         * @return boolean 
         */
        public boolean isNet()
        {
            return(m_selectable instanceof Net);
        }
        
        @Override
        public Object getRowValueAt(int col)
        {
            if (col == NetTreeTableModel.NAME_COL)
            {
                // The name column returns the row itself rather than a string, so its renderer
                // receives the whole row.
                return this;
            }
            if (col == NetTreeTableModel.DRIVER_TYPE_COL)
            {
                // The driver lookup runs on first display and is cached; a lookup that returns an
                // empty name is repeated on each later call.
                if( Strings.isEmpty(m_driverName) )
                {
                    if (isBusNet())
                    {
                        // Buses use the debug-probe lookup for the bus driver cell or pin; single
                        // nets ask the netlist for their driver name.
                        m_driverName = DebugProbeUtils.getBusDriverCellOrPin(true, m_projectTab.getDesign(), (AHBus)m_selectable);
                    }
                    else
                    {
                        m_driverName = m_projectTab.getNetlist().getDriverNameForNet( (Net)m_selectable);
                    }
                }
                return(m_driverName);
            }
            return null;
            
        }

        @Override
        public String getName( boolean showCount )
        {
            // A bus shows its hierarchical name plus its child-row count, such as "name (8)" for 8
            // bits. A bit under a bus shows only its short name, since the bus row already gives
            // the path. A top-level net shows its full hierarchical name. Any other type yields an
            // empty string.
            String name = "";
            if (isBusNet())
            {
                AHBus bus = (AHBus)m_selectable;
                int count = getChildrenCount();
                name = m_projectTab.getNetlist().getHierName(bus) + " (" + count + ")";
            } else if (isNet())
            {
                if (getParent() instanceof NetTreeRow)
                {
                    name = m_selectable.getName(); 
                } else {
                    name = m_projectTab.getNetlist().getHierName( (AHNet)m_selectable );
                }
            }
            return name;
        }

        @Override
        public Selectable getSelectable()
        {
            return m_selectable;
        }

        @Override
        public boolean isHeaderOnly()
        {
            // Every row here is a selectable item, never a header-only row.
            return false;
        }
    }
    /**
     * Tree node used by the HTree-based add methods; its text depends on where the node sits in
     * the tree.
     */
    private class ItemsTreeNode extends DefaultMutableTreeNode
    {
        public ItemsTreeNode(Object userObject, boolean allowsChildren)
        {
            super(userObject, allowsChildren);
        }
        @Override
        public String toString()
        {
            String name;
            DefaultMutableTreeNode parentNode;
            // A hierarchical element under a bus node shows the user object's own text (the bit
            // name); any other element shows its full hierarchical name; anything else falls back
            // to the default text.
            Object obj = getUserObject();
            if (obj != null && obj instanceof AHElement)
            {
                parentNode = (DefaultMutableTreeNode)getParent();
                if ( parentNode != null && (parentNode.getUserObject() instanceof AHBus))
                {
                    // this is a net in a bus so use the BIT name instead
                    name = super.toString();
                } else {
                    name = m_projectTab.getNetlist().getHierName( (AHElement)obj );
                }
            } else
            {
                name = super.toString();
            }
            return name;
        }
    }

}
