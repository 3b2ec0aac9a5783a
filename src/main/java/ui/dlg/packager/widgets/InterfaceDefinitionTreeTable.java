/*
 * Shows the project's bus abstraction definitions as a single-selection tree table, either grouped
 * under one folder row per interface display category or as one flat list sorted by name. The
 * constructor creates an empty model, fills it through initDataModel, builds the toolbar and cell
 * renderer, then expands the first row and selects the second. The toolbar's group-by toggle
 * writes m_groupByType and rebuilds every row. The expand and collapse buttons are enabled only
 * while grouping is on. Definitions whose bus definition is DISPLAY_ONLY, HIDDEN or from a library
 * whose name starts with "display_" are left out in both modes.
 */
package ui.dlg.packager.widgets;

import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.swing.JideButton;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.coregen.AbstractionDefinition;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.RepoBusAbs;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.packager.utils.BusInterfaceUtils;
import ui.dlg.packager.utils.PackagerEnums.InterfaceDisplayTypeEnum;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;

/**
 * Selectable table that is used to display the Interface Definition Tree
 * 
 */
public class InterfaceDefinitionTreeTable extends PASelectableTreeTablePanel{

    /**
     * When true, initDataModel nests definitions under per-category folder rows; it is also the
     * initial state of the group-by toggle button.
     */
    boolean m_groupByType = true;
    
	/**
	 * Passed to the search button and every shortcut button so their shortcuts are scoped to this
	 * table.
	 */
	private static final String SHORTCUT_SUFFIX = "_interfaceDefinitionTree";
    
    /**
     * Kept as fields so updateToolBar can enable or disable them when grouping changes.
     */
    protected HToolBarButton m_collapseAllButton;
    protected HToolBarButton m_expandAllButton;
	
    private HToolBar m_toolBar;

	/**
	 * Order matters: createModel must run before initDataModel, which adds rows to
	 * m_treeTableModel. The final two calls expand row 0 and select row 1, which in grouped mode
	 * are the first folder and its first child.
	 */
	public InterfaceDefinitionTreeTable(ProjectTab fpTab) {
		super(fpTab, true, PAResourceItoN.InterfaceDefinitionTreeTable_INTERFACES_TREE_TABLE);	
		String tip = "Interfaces Tree Table";
		
		// build table model
		createModel();
		initDataModel();
		buildToolBar();
		
		// setup interesting table stuff
		getSelectionModel().setDefaultSelectionMode(ListSelectionModel.SINGLE_SELECTION);	
		m_treeTable.setShowsRootHandles(true);
		
		// install custom cell renderers
		installSharedCellRenderers();
		sizeAllColumns();
		m_treeTable.expandRow(0);
		m_treeTable.setSelectedRow(m_treeTable.getRowAt(1));
	}

	
	@Override
	protected SortableTable createTable() {
		// Stores the new table in m_treeTable as well as returning it, so the constructor can use
		// the field directly afterwards.
		return m_treeTable = new HTreeTable(getResource());
	}

	   
    private void buildToolBar() {
        m_toolBar = new HToolBar(PAViews.IP_PACKAGER_VIEW, m_projTab, 1);
        
        // Add search button
        JideButton searchButton = createSearchButton(this, m_toolBar, this, SHORTCUT_SUFFIX, 
                false);
        searchButton.setVisible(true);
                
        // Both buttons get their own ExpandCollapseAction. The action expands only when the
        // event's action command equals "expand_all" and collapses otherwise.
        m_collapseAllButton = m_toolBar.createShortcutButton("collapse_all",  "Collapse All", PAResourceItoN.InterfaceDefinitionTreeTable_COLLAPSE_ALL, this, new ExpandCollapseAction(), SHORTCUT_SUFFIX);
        m_expandAllButton = m_toolBar.createShortcutButton("expand_all",  "Expand All", PAResourceItoN.InterfaceDefinitionTreeTable_EXPAND_ALL, this, new ExpandCollapseAction(), SHORTCUT_SUFFIX);
        
        // The toggle starts at m_groupByType, and GroupByDisplayType later reads its selected
        // state back through the same "groupbytype" id.
        m_toolBar.createShortcutBooleanButton("groupbytype", "Group by Interface Type", PAResourceItoN.InterfaceDefinitionTreeTable_GROUP_BY_INTERFACE_TYPE, m_groupByType, this, new GroupByDisplayType(), SHORTCUT_SUFFIX);        
    }

    /**
     * In flat mode there are no folder rows to expand or collapse, so both buttons follow
     * m_groupByType.
     */
    private void updateToolBar() {
        m_collapseAllButton.setEnabled(m_groupByType);
        m_expandAllButton.setEnabled(m_groupByType);
        m_toolBar.updateSeparators();
    }
    
    public HToolBar getToolBar() {
        return m_toolBar;
    }

    public class ExpandCollapseAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
        	// Any other command, including a null one, falls through to collapseAll.
        	boolean expandAll = "expand_all".equals(e.getActionCommand());
        	if(expandAll){
        		InterfaceDefinitionTreeTable.this.expandAll();
        	}else{
        		InterfaceDefinitionTreeTable.this.collapseAll();
        	}
        }
    }

    private class GroupByDisplayType extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            // If no button is registered under this id, nothing is rebuilt and the flag stays
            // unchanged.
            AbstractButton groupByButton = m_toolBar.getButton("groupbytype");
            if (groupByButton != null) {
                m_groupByType = groupByButton.isSelected();
                
                // Rebuilds every row from scratch in the new mode before the button states are
                // refreshed.
                initDataModel();
                updateToolBar();
            }
        }
    }
    
	@Override
	protected void initPopup(JPopupMenu p) {
	}
	
	@Override
	public void clearTable() {
		// Skips clearing when no model exists yet.
		if(m_treeTableModel != null){
			m_treeTableModel.clear();
			clearObjectMap();
		}
	}
	
	/**
     * Create the data model for the table
     */
	protected void createModel() {
		// The model starts empty; initDataModel adds the rows.
		ArrayList<InterfaceDefinitionTreeRow> rows = new ArrayList<InterfaceDefinitionTreeRow>();
		InterfaceDefinitionTreeModel treeTableModel = new InterfaceDefinitionTreeModel(rows);
		m_treeTableModel = treeTableModel;
		setModel(m_treeTableModel);
	}

    /**
     * Initialize or update the data for the table
     */
	private void initDataModel()
	{
		// Clearing first keeps repeated rebuilds, such as toggling grouping, from duplicating
		// rows.
		clearTable();

		// folder rows and their definitions per display type
		final Map<InterfaceDisplayTypeEnum, InterfaceDefinitionTreeRow> displayTypeNodeMap = new HashMap<InterfaceDisplayTypeEnum, InterfaceDefinitionTreeRow>(InterfaceDisplayTypeEnum.values().length);
        final Map<InterfaceDisplayTypeEnum, List<AbstractionDefinition>> displayTypeNodeDefinitionMap =
            new HashMap<InterfaceDisplayTypeEnum, List<AbstractionDefinition>>(InterfaceDisplayTypeEnum.values().length);
        // Holds the definitions for flat mode. It also receives definitions whose bus definition
        // cannot be found, whatever the mode.
        final List<AbstractionDefinition> displayTypeNodeDefinitionSortedList = new ArrayList<AbstractionDefinition>();

		if (m_groupByType) {
			// Adds one top-level folder per display type in enum order, skipping DISPLAY_ONLY and
			// HIDDEN, each with an empty list to collect its definitions.
			for (InterfaceDisplayTypeEnum displayTypeEnum : InterfaceDisplayTypeEnum.values()) {				
				if (displayTypeEnum == InterfaceDisplayTypeEnum.DISPLAY_ONLY || displayTypeEnum == InterfaceDisplayTypeEnum.HIDDEN) {
				    continue;
				}

				InterfaceDefinitionTreeRow row = new InterfaceDefinitionTreeRow(m_projTab, m_treeTableModel, new HFolder(RDISelectableType.NONE, displayTypeEnum.getDisplayName()), "");
				addRow(null, row);
				displayTypeNodeMap.put(displayTypeEnum, row);
				
				displayTypeNodeDefinitionMap.put(displayTypeEnum, new LinkedList<AbstractionDefinition>());
			}
		}
		
		// Entries with no loaded file object are skipped below.
		List<RepoBusAbs> busAbsList = BusInterfaceUtils.getSortedBusAbstractions(m_projTab.getProject());
		for (RepoBusAbs repoBusAbs : busAbsList) {					
			AbstractionDefinition abstractionDefinition = repoBusAbs.getFileObj();

			if (abstractionDefinition == null)
				continue;     	
			
			// The bus definition is looked up by the abstraction's bus type VLNV. When it is
			// missing, the definition goes straight to the flat list and the category filter below
			// never runs for it.
			BusDefinition busDefinition = BusInterfaceUtils.findDefinitionFromVLNV(m_projTab, abstractionDefinition.getBusTypeVlnv());
			if (busDefinition == null) {
			    displayTypeNodeDefinitionSortedList.add(abstractionDefinition);
			    continue;
			}
			
			// busDefinition cannot be null here because of the check above, so the category always
			// comes from getDisplayCategory.
			InterfaceDisplayTypeEnum displayTypeEnum = busDefinition != null ? InterfaceDisplayTypeEnum.getEnum(busDefinition.getDisplayCategory()) : null;

			// Skip display only and hidden buses			
			if (displayTypeEnum == InterfaceDisplayTypeEnum.DISPLAY_ONLY || displayTypeEnum == InterfaceDisplayTypeEnum.HIDDEN || busDefinition.getLibrary().startsWith("display_")) {
				continue;
			}

			// Grouped mode fills the per-category list; flat mode fills the single list.
			if (m_groupByType) {
			    displayTypeNodeDefinitionMap.get(displayTypeEnum).add(abstractionDefinition);
			}
			else {
			    displayTypeNodeDefinitionSortedList.add(abstractionDefinition);
			}
		}
		
		if (m_groupByType) {		    
	        // The map is iterated in HashMap order, but the folder rows were already added in enum
	        // order. Only which folder is filled first varies, not the order in which folders are
	        // displayed.
	        for (Entry<InterfaceDisplayTypeEnum, List<AbstractionDefinition>> key : displayTypeNodeDefinitionMap.entrySet()) {
	            // Sorts by name with String.compareTo, which is case-sensitive, so "Zeta" sorts
	            // before "alpha".
	            Collections.sort(key.getValue(), new Comparator<AbstractionDefinition>() {
                    @Override
                    public int compare(AbstractionDefinition o1, AbstractionDefinition o2) {
                        return o1.getName().compareTo(o2.getName());
                    }            
	                
	            });
	                     	            
        	    for (AbstractionDefinition abstractionDefinition : displayTypeNodeDefinitionMap.get(key.getKey())) {
                    // The bus definition is looked up again so each row can carry its description.
                    // The same category filter is reapplied.
                    BusDefinition busDefinition = BusInterfaceUtils.findDefinitionFromVLNV(m_projTab, abstractionDefinition.getBusTypeVlnv());
                    InterfaceDisplayTypeEnum displayTypeEnum;
                    String description = "";

                    if (busDefinition != null) {
                        displayTypeEnum = InterfaceDisplayTypeEnum.getEnum(busDefinition.getDisplayCategory());

                        // Skip display only and hidden buses            
                        if (displayTypeEnum == InterfaceDisplayTypeEnum.DISPLAY_ONLY || displayTypeEnum == InterfaceDisplayTypeEnum.HIDDEN || busDefinition.getLibrary().startsWith("display_")) {
                            continue;
                        }

                        description = busDefinition.getDescription();
                    }
                                
                    
                    InterfaceDefinitionTreeRow row = new InterfaceDefinitionTreeRow(m_projTab, m_treeTableModel, abstractionDefinition, description);
                    addRow(displayTypeNodeMap.get(key.getKey()), row);      
                }
                 
        	    // A category that collected no definitions loses its folder row, so empty folders
        	    // never appear.
        	    if (displayTypeNodeDefinitionMap.get(key.getKey()).size() == 0) {
        	        removeRow(displayTypeNodeMap.get(key.getKey()));
        	    }
	        }	    
		}
		else {
		    // Same case-sensitive name order as grouped mode. Definitions without a bus definition
		    // appear here with an empty description.
		    Collections.sort(displayTypeNodeDefinitionSortedList, new Comparator<AbstractionDefinition>() {
                @Override
                public int compare(AbstractionDefinition o1, AbstractionDefinition o2) {
                    return o1.getName().compareTo(o2.getName());
                }            
            });
		                    
		    for (AbstractionDefinition abstractionDefinition : displayTypeNodeDefinitionSortedList) {
	            BusDefinition busDef = BusInterfaceUtils.findDefinitionFromVLNV(m_projTab, abstractionDefinition.getBusTypeVlnv());
	            InterfaceDisplayTypeEnum displayTypeEnum;
                String description = "";
	            
	            if (busDef != null) {
	                displayTypeEnum = InterfaceDisplayTypeEnum.getEnum(busDef.getDisplayCategory());
	                
	             // Skip display only and hidden buses            
	                if (displayTypeEnum == InterfaceDisplayTypeEnum.DISPLAY_ONLY || displayTypeEnum == InterfaceDisplayTypeEnum.HIDDEN || busDef.getLibrary().startsWith("display_")) {
	                  continue;
	                }
	                
	                description = busDef.getDescription();
	            }
	            
                InterfaceDefinitionTreeRow row = new InterfaceDefinitionTreeRow(m_projTab, m_treeTableModel, abstractionDefinition, description);
                // A null parent makes each definition a top-level row.
                addRow(null, row);
            }		            
		}
		
        // Refreshes the panel after the rows change.
        updateUI();
	}

	

	/**
	 * Install the custom cell renderers
	 */
	private void installSharedCellRenderers() {
        TableColumnModel columnModel = m_treeTable.getColumnModel();
        // Only the first column, which holds the tree, gets the custom renderer.
        columnModel.getColumn(0).setCellRenderer(new SelectableCellRenderer(this));
	}
	
	/**
     * @see AbstractSelectableTablePanel.CellRenderer
     */
    protected class SelectableCellRenderer extends AbstractSelectableTablePanel.CellRenderer
    {
        public SelectableCellRenderer(AbstractSelectableTablePanel parent)
        {
            super(parent);
        }

        @Override
        public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column)
        {
        	
        	// The superclass sets the default text and icon first; the checks below override them
        	// for folder and definition rows.
        	super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                
            if (value instanceof InterfaceDefinitionTreeRow) {
            	InterfaceDefinitionTreeRow obj = (InterfaceDefinitionTreeRow) value;
                Selectable sel = obj.getSelectable();
                // Folder rows take their icon from the panel. If none is found, the superclass
                // icon stays.
                if(sel instanceof HFolder) {            	
                    Icon icon = InterfaceDefinitionTreeTable.this.getIconForObject(sel);
                    if (icon != null) {
                    	this.setIcon(icon);
                    }
                }
                if(sel instanceof AbstractionDefinition){
                	// Every "_rtl" in the name is removed, so "axi_rtl" is shown as "axi".
                	this.setText(((AbstractionDefinition)sel).getName().replace("_rtl", ""));
                	this.setIcon(HIcon.RSB_BLOCK_INTERFACE_OBJECT.getSmallIcon());
                }
            }
            return this;
        }
    }

    /**
     * Linear scan that returns the first row whose AbstractionDefinition has a VLNV equal to
     * absDef's. Folder rows and rows of other types never match.
     */
    public Row getRowForAbstractionDefinition(AbstractionDefinition absDef) {
        if (absDef != null) {        
    		List<Row> rows = m_treeTable.getTreeTableModel().getRows(true);
    		for (Row treeRow : rows) {
    			Selectable selObject = treeRow instanceof InterfaceDefinitionTreeRow ? ((InterfaceDefinitionTreeRow)treeRow).getSelectable() : null;
    			if ((selObject != null) && (selObject instanceof AbstractionDefinition)) {
                    if (((AbstractionDefinition)selObject).getVLNV().equals(absDef.getVLNV())) {
    					return treeRow;
    				}
    			}
    		}
        }
        
		// Reached when absDef is null or no row matches.
		return null;
    }   
}
