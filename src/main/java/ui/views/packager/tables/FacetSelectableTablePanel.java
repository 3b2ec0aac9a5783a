package ui.views.packager.tables;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.coregen.BaseObject;
import ui.data.coregen.Facet;
import ui.data.coregen.FacetCmds;
import ui.data.coregen.FacetIter;
import ui.data.coregen.FacetVector;
import ui.data.coregen.FileGroup;
import ui.data.coregen.FileGroupType;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPFile;
import ui.data.coregen.IPServicesUtils;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.packager.utils.PackagerEnums;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.utils.HSystem;
import ui.utils.collection.HIntArrayList;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.packager.IpPackagerView;
import ui.views.packager.content.utils.RefreshPackagerTableAction;
import ui.views.packager.tables.datamodels.FacetTreeRow;
import ui.views.packager.tables.datamodels.FacetTreeTableModel;
import ui.views.packager.tables.renderers.XPathEditor;
import ui.views.packager.tables.renderers.XPathRenderer;

/**
 * FacetSelectableTablePanel is the table panel for interacting with a list of FacesbaseObjects
 * @implements TreeExpansionListener - methods to handle expand/collapse of the tree
 */
public abstract class FacetSelectableTablePanel  extends PASelectableTreeTablePanel
                                                implements TreeExpansionListener, TableColumnModelListener
{
	/**
	 * The owner of this table content panel is the Packager dialog
	 */
	final IpPackagerView m_parent;
	
	/**
	 * Facets used by the objects that will be displayed in the table
	 */
	protected List<Facet> m_facetList;
    /**
	 * List of PackagerObjectEnum that will be used to update the table rows
	 */
	protected List<PackagerObjectEnum> m_types;
	/**
	 * The Facets that will be always hidden from the table
	 */
	private final List<? extends Facet> m_facetFilter;
	/** Flag for to track that this is a subtable */
	private boolean m_isSubTable = false;
	
	/**
	 * RowsMap keeps track of rows added to the table, keyed by selectable name,
	 * so that the same row is only added once to the table
	 */
	protected HashMap<String, FacetTreeRow> m_rowsMap;
	
	
    public FacetSelectableTablePanel(ProjectTab projTab, IpPackagerView parent, 
                                    List<? extends BaseObject> baseObjects,
    								List<? extends Facet> facetFilter, HResource r)
    {
    	super(projTab, true, r);
    	m_parent = parent;
    	m_rowsMap = new HashMap<>();
    	// With a null list m_types stays null, and hasObjectType then rejects every event type.
    	if (baseObjects != null) {
			m_types = new ArrayList<>(baseObjects.size());
			for (BaseObject baseObject : baseObjects) {
				m_types.add(PackagerObjectEnum.getEnum(baseObject));
			}
		}
        m_facetFilter = facetFilter != null ? facetFilter : new ArrayList<>();
        // The facet list must exist before the model is built, because the model's columns come
        // from it.
        buildFacetList(baseObjects);
        
		buildTableModel();
        // The tree and column listeners are attached before rows are added, so adding rows already
        // triggers a resize.
        initTree();
        addRows();
        
        // Every listener registered here is removed in cleanup; a panel that is dropped without
        // cleanup keeps receiving broker events.
        m_projTab.getProject().addEventListener(this);
        SwingUtils.setEmptyBorder(m_scrollPane);
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.addListener(RDITclEventType.PACKAGER_OBJECT_CHANGE, null, this);
        broker.addListener(RDITclEventType.PACKAGER_OBJECT_DELETE, null, this);
        broker.addListener(RDITclEventType.PACKAGER_OBJECT_ADD, null, this);
        
    }
    
    
     public IPComponentDefinition getCurrentComponent()
    {
        if (m_parent != null) {
            return m_parent.getCurrentComponent();
        } else {
            return null;
        }
    }
     
    /**
	 * @return the packager view panel for this content panel
	 */
    public IpPackagerView getPackagerView()
    {
        return m_parent;
    }
   
    /**
     * Set the flags so that this table content panel will be rendered as a sub table
     */
    public void prepareAsSubTable()
    {
    	m_treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN); // make columns fit
		m_scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		m_scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		m_isSubTable = true;
		// below line is needed to show the search icon in the sub table
		m_treeTableModel.fireTableDataChanged();

		resizeToTableContent();
    }
    
    /**
     * Resize the scroll pane holding the table to fit the table
     */
    void resizeToTableContent() {
		// Padding keeps scroll pane borders from clipping the last column and row; for example, a
		// 300x200 table with a 20 pixel header on Windows gets 302x222.
		final int TABLE_PADDING = HSystem.isWindows() ? 2 : 4;
        m_scrollPane.setPreferredSize(new Dimension(m_treeTable.getPreferredSize().width  + TABLE_PADDING,
                                         m_treeTable.getPreferredSize().height + m_treeTable.getTableHeader().getPreferredSize().height + TABLE_PADDING));
    }

    /**
     * A node in the tree table was expanded, resize to content
     */
    public void treeExpanded(TreeExpansionEvent event) {
		resizeToTableContent();
	}

    /**
     * A node in the tree table was collapsed, resize to content
     */
    public void treeCollapsed(TreeExpansionEvent event) {
		resizeToTableContent();
	}
    
    /**
     * A column was added to the table, resize to content
     */
	public void columnAdded(TableColumnModelEvent e) {
		// Resize on the event thread so the resize happens after the renderers are fired off
		SwingUtilities.invokeLater(() -> resizeToTableContent());
	}

	public void columnMarginChanged(ChangeEvent e) {}
	public void columnRemoved(TableColumnModelEvent e) { resizeToTableContent(); }
	public void columnMoved(TableColumnModelEvent e) {}
	public void columnSelectionChanged(ListSelectionEvent e) {}

	protected void initTree()
    {
    	m_treeTable.getColumnModel().addColumnModelListener(this);
        m_treeTable.addTreeExpansionListener(this); 
        m_treeTable.setShowsRootHandles(true);
        m_treeTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        ToolTipManager.sharedInstance().registerComponent(m_treeTable);
        
    }

    /**
     * Compile the list of facets used by this table.  This is done by iterating across all 
     * FacesbaseObjects and getting their facets.  This list of facets is used to build 
     * the table model
     * @param objects - The list of Facesbaseobjects used to populate the table
     */
    void buildFacetList( List<? extends BaseObject> objects)
    {
    	ArrayList<Facet> tempList = new ArrayList<Facet>();
    	// With a null list m_facetList stays null and the model is built without facet columns.
    	if (objects == null) {
			return;
		}
    	for (BaseObject object : objects)
    	{
    		FacetVector facetVector = new FacetVector();
    		FacetCmds.getObjectFacets(object, facetVector);
    		FacetIter iter = facetVector.createIter();
    		while (iter.hasNext()) {
    			Facet facet = iter.next();
    			// The "name" facet, matched ignoring case, always goes to the front so it becomes
    			// the first column. Other facets keep first-seen order and core-gen-only ones are
    			// skipped.
    			if (facet.getName().equalsIgnoreCase("name")) {
					if (!facetListContains(tempList, facet)) {
						tempList.add(0, facet);
					}
				} else if (!facet.isCoreGenOnly()) {
					if (!facetListContains(tempList, facet)) {
						tempList.add(facet);
					}
				}
    		}
    	}
    	// The facet list is fixed once built; an empty or null object list leaves it unset or
    	// empty.
    	m_facetList = Collections.unmodifiableList(tempList);
    }

    /**
     * Facets are matched by exact, case-sensitive name, so a facet shared by several objects
     * yields a single column.
     */
    private boolean facetListContains(List<Facet> facetList, Facet facet) {
		for (Facet listFacet : facetList) {
			if (listFacet.getName().equals(facet.getName())) {
				return true;
			}
		}
		return false;
	}


	public void buildTableModel()
    {
		m_treeTableModel = new FacetTreeTableModel(new ArrayList<>(), m_facetList);
		m_treeTableModel.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e)
			{
				// Only sub tables turn on search, and only once: after it shows, later changes no
				// longer hide it.
				if (m_isSubTable && !isSearchShowing()) {
					// If there is more than 30 rows fire the search panel to help with readability
                    setSearchPanelShowing(getTableSize() > 30);
				}
			}
		});
		setModel(m_treeTableModel);
    }   
    
	/**
	 * @return true if the string is a valid url
	 */
    protected static boolean isValidURL(String urlString)
    {
        boolean isValid = false;
        try {
            // Only the URL syntax and protocol are checked; nothing is opened or contacted.
            new URL(urlString);
            isValid = true;
        } catch (MalformedURLException e) {
            isValid = false;
        }
        return isValid;
    }

	/** 
     * Creates the actual table
     * @return the table that will be used to view the facets
     */
    @Override
    protected SortableTable createTable()
    {
        m_treeTable = new HTreeTable(getResource()) {
        	
        	@Override
        	public int[] getDefaultHiddenColumns() {
    			// Filtered facets that have no column in the model return -1 and are not hidden.
    			HIntArrayList columnsToHide = new HIntArrayList(m_facetFilter != null ? m_facetFilter.size() : 0);
    			if (m_treeTableModel instanceof FacetTreeTableModel) {
    				FacetTreeTableModel tableModel = (FacetTreeTableModel) m_treeTableModel;
    				for (Facet facet : m_facetFilter) {
    					int columnNumber = tableModel.getColumnNumber(facet);
    					if (columnNumber > -1) {
							columnsToHide.add(columnNumber);
						}
    				}
    			}
    			return columnsToHide.toArray();
        	}
        	
        	@Override
    		public String getTableColumnPreferenceKey() {
    			return getTablePreferenceKey();
    		}
        	
        	@Override
        	public void searchTextChanged(PropertyChangeEvent evt) {
        		super.searchTextChanged(evt);
        		resizeToTableContent();
        	}
        	
        	@Override
        	public void setFiltersApplied(boolean apply) {
        		// Filtering changes which rows are visible, so an open editor is committed first,
        		// or discarded if its value cannot be committed.
        		if (isEditing() && !getCellEditor().stopCellEditing()) {
        			getCellEditor().cancelCellEditing();
        		}
        		super.setFiltersApplied(apply);
        		resizeToTableContent();
        	}
        	
        	@Override
        	public TableCellRenderer createTableColumnCellRenderer(int columnNumber)
            {
        		FacetTreeTableModel tableModel = (FacetTreeTableModel)TableModelWrapperUtils.getActualTableModel(m_treeTable.getModel(), FacetTreeTableModel.class);
				Facet facet = tableModel.getFacetForColumn(columnNumber);
        		if (facet == null)
                {
                    return super.createTableColumnCellRenderer(columnNumber);
                } 
                else if (facet.getName().contains("dependency") && PackagerEnums.FacetTypeEnum.getEnum(facet.getType()) == PackagerEnums.FacetTypeEnum.STRING)
                {
            		// String dependency facets use the XPath renderer
                    return new XPathRenderer();
                } 
                else
                {
                    return tableModel.getCellRenderer(facet, FacetSelectableTablePanel.this);
                }
            }
        	
        	@Override
        	public TableCellEditor createTableColumnCellEditor(int column)
            {
        		FacetTreeTableModel tableModel = (FacetTreeTableModel)TableModelWrapperUtils.getActualTableModel(m_treeTable.getModel(), FacetTreeTableModel.class);
				Facet facet = tableModel.getFacetForColumn(column);
				if (facet == null)
                {
                    return super.createTableColumnCellEditor(column);
                } 
				else if (facet.getName().contains("dependency") && PackagerEnums.FacetTypeEnum.getEnum(facet.getType()) == PackagerEnums.FacetTypeEnum.STRING )
                {
                    return new XPathEditor(m_parent);
                } 
                else
                {
                	return tableModel.getCellEditor(facet, FacetSelectableTablePanel.this);
                }
            }
        	
        	@Override
        	public String getToolTipText(MouseEvent event)
        	{
        		int hitColumnIndex = columnAtPoint(event.getPoint());
        		int hitRowIndex  = rowAtPoint(event.getPoint());
        		// A point outside the table gives -1 indices; the value lookup then relies on the
        		// table to handle them.
        		Object obj = getValueAt(hitRowIndex, hitColumnIndex);
        		if (obj != null && obj instanceof HTreeTableRow) {
        			HTreeTableRow row = (HTreeTableRow) obj;
        			Selectable selectable = ((FacetTreeRow) row).getSelectable();
        			if (selectable != null && selectable instanceof FileGroup) {
                        FileGroupType fileGroupType = ((FileGroup) selectable).getFileGroupType();
                        return HToolTipUtils.processToolTipText(fileGroupType != null ? fileGroupType.getDescription() : ((FileGroup) selectable).getDescription());
                    } else if (selectable != null && selectable.getObjectType() == RDISelectableType.IP_FILE) {
						// Make sure the file exists
						IPFile ipFile = (IPFile) selectable;
						IPComponentDefinition component = ipFile.getTopComponentDefinition();
						// The tooltip path for an IP file relies on a top component being present
						// to resolve the root directory.
						assert component != null;
						String ipRootDir = component.getRootDirectory();
		        		File fileToOpen = FileGroupFacetTable.getFileToOpen(ipFile, ipRootDir);
						// The tooltip says the file is missing only when it is not a regular file
						// on disk, its name is not a URL and it does not belong to a parent core
						// container.
						if (fileToOpen.exists() && fileToOpen.isFile() || (isValidURL(ipFile.getName()) || IPServicesUtils.hasParentCoreContainer(ipFile.getName(), ipRootDir))) {
							return super.getToolTipText(event);
						} else {
							return "File " + ipFile.getName() +  " does not exist";
						}
                    }
        		}
        		return super.getToolTipText(event);
        	}
        };
        return m_treeTable;
    }
    
    /**
     * Get the preference key to use for storing the users preference on how to show columns
     * @return The string for the preference key
     */
    protected abstract String getTablePreferenceKey();
    
    /**
     * Adds the rows to the table
     */
    public abstract void addRows();

    /**
     * Adds the updated rows to the table
     */
    void refreshTable()
    {
    	// Clearing the model discards the tree state, so expansion is saved first and reapplied
    	// after the rows are rebuilt.
    	saveExpandedState();    // save the state of the tree table prior to clear
        clearTable();
        addRows();
        restoreExpandedState(); // Restore the expanded state after adding rows
    }
    
    /** 
     * Removes all the items from the table 
     */
    @Override
    public void clearTable()
    {
    	if (m_treeTableModel != null)
        {
            m_treeTableModel.clear();
        }
    	// The name map is cleared along with the model; otherwise rows added again after a refresh
    	// would be treated as duplicates.
    	if (m_objectMap != null) {
			m_objectMap.clear();
		}
    	if (m_rowsMap != null) {
			m_rowsMap.clear();
		}
    }
    
    public void cleanup()
    {
        // Clean the listeners
        for (TableModelListener tableModelListener : m_treeTableModel.getTableModelListeners())
        {
        	m_treeTableModel.removeTableModelListener(tableModelListener);
        }
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        if (m_projTab != null && m_projTab.getProject() != null) {
        	m_projTab.getProject().removeEventListener(this);
 		}
        clearTable();
        super.cleanup();
    }
    
	@Override
	public ProjectTab getProjectTab() {
		return m_projTab;
	}
    
	/**
	 * Get the row that matches the selectable name
	 * @param selectableName - Name of the selectable object in the row to return
	 * @return the row from the selectable with name
	 */
	public FacetTreeRow getRowFromSelectableName(String selectableName)
	{
		// The name comparison here is case-sensitive, while getRowIndexFromSelectableName ignores
		// case.
		for (Object row : m_treeTableModel.getRows(true)) {
			if (row instanceof FacetTreeRow) {
				FacetTreeRow tableRow = (FacetTreeRow) row;
				if (tableRow.getSelectable() != null) {
					if (tableRow.getName().contentEquals(selectableName)) {
                        return tableRow;
                    }
				}
			}
		}
		return null;
	}
	
    /**
     * Get the row index of the name that matches the name of the selectable that is in the row
     * @param selectableName - Name of the selectable object in the row to return
     * @return the row index of the selectable with name or -1 if the selectable is not found in the table
     */
	int getRowIndexFromSelectableName(String selectableName)
    {
		int rowIndex = 0;
    	while (rowIndex < getTableSize())
    	{
            FacetTreeRow tableRow = (FacetTreeRow) m_treeTable.getRowAt(rowIndex);
            if (tableRow != null) {
				if (tableRow.getSelectable() != null) {
					if (tableRow.getName().equalsIgnoreCase(selectableName)) {
                        // The loop walks view rows, but the fired update must name a row of the
                        // inner model, so the view index is converted through the wrapper chain.
                        return TableModelWrapperUtils.getRowAt(m_treeTable.getModel(), m_treeTableModel, rowIndex);
                    }
				}
			}
            rowIndex++;
    	}
        return -1;
    }
        
	/**
	 * Add a row to the tree table
	 */
	@Override
	protected void addRow(HTreeTableRow parentRow, HTreeTableRow row) {
		if (row != null && row.getSelectable() != null) {
			String name = row.getSelectable().getName();
			FacetTreeRow existingRow = m_rowsMap.get(name);
			// A row is skipped only when a row with the same name and the identical selectable
			// instance was already added. A different selectable with the same name is added and
			// replaces the map entry.
			if (existingRow == null || row.getSelectable() != existingRow.getSelectable()) {
				super.addRow(parentRow, row);
				// keep track of what rows are in the map, don't add duplicate rows
				if (row instanceof FacetTreeRow) {
					m_rowsMap.put(name, (FacetTreeRow) row);
				}
			}
		} else {
			super.addRow(parentRow, row);
		}
	}
	
	/**
	 * Return true if this table supports the particular packager object type
	 * @param objectEnum The object type to return if supported
	 * @return true if this table supports the particular packager object type
	 */
	boolean hasObjectType(PackagerObjectEnum objectEnum) {
		return m_types != null && m_types.contains(objectEnum);
	}
 
	/**
	 * This method will update the rows in the table based on events 
	 * that come from the packager
	 * @param event - the event that triggered a change to the packager object
	 */
	public void handleTclEvent(HTclEvent event) {
		super.handleTclEvent(event);

		PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);
		// Events tied to a specific IP component are ignored unless they match the component
		// currently shown by the parent view; with no parent the current component is null.
		if (packagerTclEvent.isIPComponentBased() && !packagerTclEvent.matchesComponent(getCurrentComponent())) {
			return;
		}

		switch ((RDITclEventType) event.getType())
        {
	        case PACKAGER_OBJECT_ADD:
				// While the wizard is open, add and change events are ignored; the table is
				// expected to be refreshed once the wizard completes.
				if (IpPackagerView.isWizardOpen()) {
					return; // let the wizard complete then refresh
				}
				if (event.isAfter() && hasObjectType(packagerTclEvent.getObjectEnum())) {
					// there was a change to a object type that matches the type of objects displayed in this table
					saveExpandedState();
					addRows();
					restoreExpandedState(); // restore the expanded state after addRows
				}
	        	break;
	        case PACKAGER_OBJECT_CHANGE:
				if (IpPackagerView.isWizardOpen()) {
					return; // let the wizard complete then refresh
				}
				if (event.isAfter() && hasObjectType(packagerTclEvent.getObjectEnum())) {
					// there was a change to a object type that matches the type of objects displayed in this table
					saveExpandedState();
					// Update the row that was changed
					int treeRowIndex = getRowIndexFromSelectableName(packagerTclEvent.getObject().getName());
					// The converted index is checked against the view row count; when the name is
					// not found or the index is out of range, the whole table is refreshed
					// instead.
					if (treeRowIndex > -1 && treeRowIndex < getTableSize()) {
						m_treeTableModel.fireTableRowsUpdated(treeRowIndex, treeRowIndex);
					} else {
						m_treeTableModel.fireTableDataChanged(); // Unable to find a row so just fire a table data changed event to force a refresh of the table
					}

					restoreExpandedState(); // restore the expanded state after the update
	            }
	        	break;

	        case PACKAGER_OBJECT_DELETE:
                // there was a change to a object type that matches the type of objects displayed in this table
                if (event.isBefore() && hasObjectType(packagerTclEvent.getObjectEnum())) {
                	saveExpandedState();
					BaseObject eventObject = packagerTclEvent.getObject();
					FacetTreeRow facetTreeRow = getRowFromSelectableName(eventObject.getName());
					// Clear the table selection before the row is removed
					m_treeTable.getSelectionModel().clearSelection();
					// remove the object from the selection and then remove the row
					if (packagerTclEvent.getSelectableObject() != null) {
						m_selection.remove(packagerTclEvent.getSelectableObject(), this);
					}
					if (facetTreeRow != null) {
						removeRow(facetTreeRow);
                    	// The expanded state is restored only when a row was actually removed.
                    	restoreExpandedState();
					}
                }
	        	break;
	        default:
	            break;
        }
    }
    
	@Override
	protected void initPopup(JPopupMenu menu)
	{
		addToMenu( menu, createRefreshTableAction());
		SwingUtils.hideDuplicateSeparators(menu);
	}
	
	/**
	 * Adds to the menu if the menu item is visible
     */
    protected void addToMenu( JPopupMenu menu, JMenuItem menuItem)
    {	
        assert( menu != null && menuItem != null );
    	if (menuItem.isVisible()) {
			menu.add(menuItem);
		}
    }
	
    /**
     * Returns the menu item to refresh the table
     * @return the menu item 
     */
    HMenuItem createRefreshTableAction()
    {
    	return RefreshPackagerTableAction.createMenuItem(m_projTab, this);
    }
	
	public class ExpandCollapseAction extends AbstractAction
    {
		public void actionPerformed(ActionEvent e)
		{
			// Any command other than "expand_all" collapses every node.
			boolean expandAll = "expand_all".equals(e.getActionCommand());
			if (expandAll) {
				expandAll();
			} else {
				collapseAll();
			}
			resizeToTableContent();
		}
	}
}
