/*
 * Shows the AI Engine core tiles that reported runtime error events as a tree table. There is one
 * top-level row per tile and one column per error category found. The constructor loads the rows
 * from the owning AieRuntimeEventsPanel's runtime status. It then builds a toolbar with a search
 * button and an event-source combo box that the panel creates and tracks. Cell text is not stored:
 * it is rebuilt from the same event status object each time a cell value is asked for.
 */
package ui.frank.report.build.aie.helper;

import com.jidesoft.grid.SortableTable;

import java.awt.FlowLayout;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.model.aiengine.AieRuntimeEvents.CoreErrorCategory;
import ui.frank.model.aiengine.AieRuntimeEvents.CoreEventID;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;

public class AieRuntimeCoreEventsTable extends PASelectableTreeTablePanel {
	private HToolBar m_toolBar;
	private AieRuntimeEventsPanel m_eventsPanel;
	private CoreEventsModel m_model;
	private HComboBox m_eventSourceCB;

	/**
	 * Constructor 
	 * 
	 * @param eventsPanel the events panel that owns this table
	 * @param buttonRes the resource for the table
	 */
	public AieRuntimeCoreEventsTable(AieRuntimeEventsPanel eventsPanel, HResource buttonRes) {
		super(FrankUtils.getFrankTab(), true, buttonRes);
		m_eventsPanel = eventsPanel;
		m_model = new CoreEventsModel();
		setModel(m_model);
		// Listens to the Frank tab's selection, and each row hands its tile out as the Selectable,
		// so table rows and the tab's selection refer to the same tile objects.
		FrankUtils.getFrankTab().getSelection().addEventListener(this);
		loadAll();
		// createToolbar adds this table's combo to the owning panel's combo list. The panel reads
		// entry 0 of that list right after this constructor returns, so the toolbar must be built
		// here.
		createToolbar();
		sizeAllColumns();
	}

	/**
	 * Create the toolbar for our table 
	 */
	private void createToolbar() {
		m_toolBar = new HToolBar("aie_runtime_core_events_table", null, m_projTab);
		
		// Add search button
		AbstractSearchablePanel.createSearchButton(m_toolBar, this, "aie_runtime_core_events_table", false);
		
		// Turn on the search buttons
		AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);
		
		m_toolBar.addSeparator();
		
		JPanel pane = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		// The panel builds this combo and keeps it in step with the other table's combo. Picking
		// an entry switches the panel's visible card.
		m_eventSourceCB = m_eventsPanel.createEventSourceComboBox();
		pane.add(m_eventSourceCB);
		m_toolBar.getFirstCommandBar().add(pane);
		
		// updateToolbar
		m_toolBar.updateToolbar();
	}

	public HToolBar getToolBar() {
		return m_toolBar;
	}

	@Override
	protected SortableTable createTable() {		
		m_treeTable = new HTreeTable(getResource()) {			
			/**
			 * Return the key that we use to lookup the column preferences
			 * with. Just return null so they aren't saved.
			 */			
			@Override
			public String getTableColumnPreferenceKey() {
				return null;
			}

			/**
			 * Called by table model to get the table cell renderer for a column of data.
			 * 
			 * @param column   the column that we are creating a renderer for
			 * @return TableCellRenderer for the specified column.
			 */
			@Override
			public TableCellRenderer createTableColumnCellRenderer(int column) {
				return new NameColumnRenderer(AieRuntimeCoreEventsTable.this) {
					@Override
					protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus,
							int row, int column) {
						super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
					}
				};
			}
		};
		return m_treeTable;
	}

	@Override
	protected void initPopup(JPopupMenu popup) {
		
	}

	private void loadAll() {
		// Rows are added only while both adjusting flags are raised. The flags are lowered in
		// reverse order, and only then is the tree expanded.
		m_treeTableModel.setAdjusting(true);
		setRootNodeIsAdjusting(true);
		Collection<AieArrayTile> coreTiles = m_eventsPanel.getRuntimeStatus().getEventStatus().getCoreTiles();
		if (coreTiles.size() > 0) {
			// Walking the sorted tile list and filtering by membership puts the rows in the
			// runtime status's sorted order, not the order of the core tile collection. If there
			// are no core tiles, the table stays empty.
			List<AieArrayTile> tiles = m_eventsPanel.getRuntimeStatus().getSortedTiles();
			for (AieArrayTile tile : tiles) {
				if (coreTiles.contains(tile)) {
					// A null parent makes each tile a top-level row.
					addRow(null, new AieRuntimeCoreRow(tile), true);
				}
			}
		}
		setRootNodeIsAdjusting(false);
		m_treeTableModel.setAdjusting(false);
		expandAll();
	}

    class AieRuntimeCoreRow extends HTreeTableRow {
    	private AieArrayTile m_tile;;
    	
    	private AieRuntimeCoreRow(AieArrayTile tile) {
    		m_tile = tile;
    	}

    	@Override
    	public String getName(boolean includeId) {
    		return m_tile.getName();
    	}
    	
        @Override
        public Selectable getSelectable() {
        	return m_tile;
        }

        public Object getRowValueAt(int col) {
        	String value = "";
        	// Column 0 returns the row object itself, which the name renderer displays through
        	// getName.
        	if (col == 0) {
        		return this;
        	} else if (col > 0) {
        		HashMap<CoreErrorCategory, List<CoreEventID>> coreEvents = m_eventsPanel.getRuntimeStatus().getEventStatus().getCoreEvents(m_tile);
        		List<CoreErrorCategory> coreErrorCategories = m_eventsPanel.getRuntimeStatus().getEventStatus().getCoreErrorFoundCategory();
        		for (Map.Entry<CoreErrorCategory, List<CoreEventID>> entry: coreEvents.entrySet()) {
        			// Column n shows the category at index n-1 of the found-category list. For
        			// example, for column 2, a tile whose map holds the category at list index 1
        			// with events A and B yields "A, B". If the tile has no entry for that
        			// category, the cell is an empty string.
        			int cCol = coreErrorCategories.indexOf(entry.getKey());
        			if (cCol == col - 1) {
        				for (CoreEventID ec: entry.getValue()) {
		        			if (value.length() > 0) {
		        				value = value + ", ";
		        			}
	        				value = value + ec.getName();
	        			}
	        		}
        		}
        	}
        	return value;
        }    	
    }

    private class CoreEventsModel extends HTreeTableModel<AieRuntimeCoreRow> {		
		@Override
		public int getColumnCount() {
			// One column for each error category found, plus the leading Tile column. If no
			// categories were found, only the Tile column appears.
			return m_eventsPanel.getRuntimeStatus().getEventStatus().getCoreErrorFoundCategory().size() + 1;
		}

		@Override
		public String getColumnName(int col) {
			if (col > 0) {
				// Uses the same col-1 offset as the row values, so each header lines up with its
				// cells.
				return m_eventsPanel.getRuntimeStatus().getEventStatus().getCoreErrorFoundCategory().get(col - 1).getColumnTitle();
			} else {
				return "Tile";
			}
		}

		@Override
		public Class<?> getColumnClass(int column) {
           return String.class;
       }
	}
}
