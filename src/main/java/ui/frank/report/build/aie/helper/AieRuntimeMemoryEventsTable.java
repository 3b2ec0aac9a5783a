/*
 * Shows memory error events as a tree table with one column per memory error category found. It
 * lists a top-level row for each AI Engine tile with memory events, then a row for each memory
 * tile with error events. Four categories (stream-to-memory, memory-stream, parity and ECC) are
 * drawn in blue and edited with a hyperlink editor/renderer. Clicking such a cell replaces the
 * Frank tab's selection with the objects the event status gives for that tile and category. The
 * row classes, the model, the renderer and the editor all share the event status taken from the
 * owning panel and the m_toSelect list.
 */
package ui.frank.report.build.aie.helper;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StringCellEditor;
import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.model.aiengine.AieMemTile;
import ui.frank.model.aiengine.AieRuntimeEvents;
import ui.frank.model.aiengine.AieRuntimeEvents.MemTileMemoryEventID;
import ui.frank.model.aiengine.AieRuntimeEvents.MemoryErrorCategory;
import ui.frank.model.aiengine.AieRuntimeEvents.MemoryEventID;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.utils.jide.hyperlink.BaseHyperlinkButton;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;

public class AieRuntimeMemoryEventsTable extends PASelectableTreeTablePanel {
	private HToolBar m_toolBar;
	private AieRuntimeEventsPanel m_eventsPanel;
	private MemoryEventModel m_model;
	private HComboBox m_eventSourceCB;
	private AieRuntimeEvents m_eventStatus;
	/**
	 * The objects to select when a hyperlink is clicked. Each initSelectable call rebuilds the
	 * list, and each click clears it.
	 */
	private ArrayList<Selectable> m_toSelect = new ArrayList<Selectable>();
	
	/**
	 * Constructor 
	 * 
	 * @param eventsPanel the events panel that owns this table
	 * @param buttonRes the resource for the table
	 */
	public AieRuntimeMemoryEventsTable(AieRuntimeEventsPanel eventsPanel, HResource buttonRes) {
		super(FrankUtils.getFrankTab(), true, buttonRes);
		m_eventsPanel = eventsPanel;
		m_model = new MemoryEventModel();
		// Must be assigned before setModel and loadAll, because both read it through the model and
		// row classes.
		m_eventStatus = m_eventsPanel.getRuntimeStatus().getEventStatus();
		setModel(m_model);
		FrankUtils.getFrankTab().getSelection().addEventListener(this);		
		loadAll();
		createToolbar();
		sizeAllColumns();
	}

	/**
	 * Create the toolbar for our table 
	 */
	private void createToolbar() {
		m_toolBar = new HToolBar("aie_runtime_memory_events_table", null, m_projTab);
		
		// Add search button
		AbstractSearchablePanel.createSearchButton(m_toolBar, this, "aie_runtime_memory_events_table", false);
		
		// Turn on the search buttons
		AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);
		
		m_toolBar.addSeparator();
		
		JPanel pane = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		m_eventSourceCB = m_eventsPanel.createEventSourceComboBox();
		pane.add(m_eventSourceCB);
		m_toolBar.getFirstCommandBar().add(pane);
		
		// updateToolbar
		m_toolBar.updateToolbar();
	}

	public HToolBar getToolBar() {
		return m_toolBar;
	}

	/**
	 * Maps a model column to the found category at index col-1; column 0 and negative columns give
	 * null. For example, column 3 returns the third found category.
	 */
	private MemoryErrorCategory getErrorCateogory(int col) {
		List<MemoryErrorCategory> avail = m_eventStatus.getMemoryErrorFoundCategory();
		if (col > 0) {
			return avail.get(col - 1);
		}
		return null;
	}

	private boolean isHyperlink(int col) {
		MemoryErrorCategory cat = getErrorCateogory(col);
		if (cat != null) {			
			// Only these four categories get the blue styling, become editable and use the
			// selecting editor.
			return (cat == MemoryErrorCategory.STREAM_TO_MEMORY_ERROR || cat == MemoryErrorCategory.MEMORY_STREAM_ERROR || cat == MemoryErrorCategory.PARITY_ERROR || cat == MemoryErrorCategory.ECC_ERROR);
		}
		return false;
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
				return new NameColumnRenderer(AieRuntimeMemoryEventsTable.this) {
					@Override
					protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
						super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
						// The renderer receives a view column. Converting it to the model index
						// keeps the category lookup correct after the user moves columns.
						int col = m_treeTable.convertColumnIndexToModel(column);
						if (isHyperlink(col) && value.toString().isEmpty() == false) {
							// Colors the whole text plain blue. Empty cells keep the default
							// style, so they do not look clickable.
							addStyleRange(new StyleRange(0, value.toString().length(), Font.PLAIN, Color.blue, null, 0, null, null, 0));
						}
					}
				};
			}
			
		     @Override
	        public TableCellEditor createTableColumnCellEditor(int column) {
		    	 // Hyperlink columns get the selecting editor and all other columns get a string
		    	 // editor. Rows report only hyperlink columns as editable, though.
		    	 if (isHyperlink(column)) {
		    		 return new SelectHyperlinkRenderer(column);
		    	 }
		    	 return new StringCellEditor();
		     }			
		};
		return m_treeTable;
	}

	private void loadAll() {
		m_treeTableModel.setAdjusting(true);
		setRootNodeIsAdjusting(true);
		Collection<AieArrayTile> coreTiles = m_eventStatus.getMemoryEventTiles();
		if (coreTiles.size() > 0) {
			// AI Engine tile rows come first, in the runtime status's sorted order and filtered to
			// the tiles that have memory events.
			List<AieArrayTile> tiles = m_eventsPanel.getRuntimeStatus().getSortedTiles();
			for (AieArrayTile tile : tiles) {
				if (coreTiles.contains(tile)) {
					addRow(null, new AieRuntimeArrayTileMemoryRow(tile), true);
				}
			}
		}
		Collection<AieMemTile> memTiles = m_eventStatus.getMemTilesForErrorEvents();
		if ( memTiles.size() > 0) {
			// Memory tile rows are appended after the AI Engine tile rows, in the order of the
			// collection.
			for (AieMemTile tile: memTiles) {
				addRow(null, new AieRuntimeMemTileMemoryRow(tile), true);
			}
		}
		setRootNodeIsAdjusting(false);
		m_treeTableModel.setAdjusting(false);
		expandAll();
	}

	@Override
	protected void initPopup(JPopupMenu popup) {
		
	}

    /**
     * Common base that lets the model and initSelectable handle both tile kinds alike. Whether a
     * cell is editable depends only on its column's category, not on the tile kind.
     */
    private abstract class AieRuntimeMemoryRow extends HTreeTableRow {
		@Override
		public boolean isCellEditable(int col) {
			return AieRuntimeMemoryEventsTable.this.isHyperlink(col);
		}    	
    }
    
    private class AieRuntimeArrayTileMemoryRow extends AieRuntimeMemoryRow {
    	private AieArrayTile m_tile;;
    	
    	AieRuntimeArrayTileMemoryRow(AieArrayTile tile) {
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
        	if (col == 0) {
        		return this;
        	} else if (col > 0) {
        		HashMap<MemoryErrorCategory, List<MemoryEventID>> memoryEvents = m_eventStatus.getMemoryEvents(m_tile);
        		List<MemoryErrorCategory> memoryErrorCategories = m_eventStatus.getMemoryErrorFoundCategory();        		
        		for (Map.Entry<MemoryErrorCategory, List<MemoryEventID>> entry: memoryEvents.entrySet()) {
        			// Keys are distinct, so at most one entry matches index col-1. The cell is the
        			// status object the event status returns for that tile and category. If the
        			// tile has no event in that category, the cell is an empty string.
        			int eCol = memoryErrorCategories.indexOf(entry.getKey());
        			if (eCol == col - 1) {
        				return m_eventStatus.getEventStatus(m_tile, entry.getKey());
        			}
        		}
        	}
        	return value;
        }    	
    }

    private class AieRuntimeMemTileMemoryRow extends AieRuntimeMemoryRow {
    	private AieMemTile m_tile;;
    	
    	AieRuntimeMemTileMemoryRow(AieMemTile tile) {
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
        	if (col == 0) {
        		return this;
        	} else if (col > 0) {
        		// Same lookup as the AI Engine tile row, but over the memory tile's event map.
        		HashMap<MemoryErrorCategory, List<MemTileMemoryEventID>> memoryEvents = m_eventStatus.getMemTileEvents(m_tile);
        		List<MemoryErrorCategory> memoryErrorCategories = m_eventStatus.getMemoryErrorFoundCategory();        		
        		for (Map.Entry<MemoryErrorCategory, List<MemTileMemoryEventID>> entry: memoryEvents.entrySet()) {
        			int eCol = memoryErrorCategories.indexOf(entry.getKey());
        			if (eCol == col - 1) {
        				return m_eventStatus.getEventStatus(m_tile, entry.getKey());
        			}
        		}
        	}
        	return value;
        }    	
    }

    private class MemoryEventModel extends HTreeTableModel<AieRuntimeMemoryRow> {		
		@Override
		public int getColumnCount() {
			// One column per memory error category found, plus the leading Tile column.
			return m_eventsPanel.getRuntimeStatus().getEventStatus().getMemoryErrorFoundCategory().size() + 1;
		}

		@Override
		public String getColumnName(int col) {
			if (col > 0) {
				return m_eventStatus.getMemoryErrorFoundCategory().get(col - 1).getColumnTitle();
			} else {
				return "Tile";
			}
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
           return String.class;
       }
	}

    /**
     * Serves as both renderer and editor for the hyperlink columns. Its action listener turns the
     * gathered objects into the Frank tab's selection.
     */
    public class SelectHyperlinkRenderer extends HyperlinkTableCellEditorRenderer {
    	private int m_col;
    	public SelectHyperlinkRenderer(int col) {
    		m_col = col;
    		setActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {					
					// An empty list leaves the current selection as it is, and the list is cleared
					// either way, so a later click needs a fresh initSelectable.
					if (m_toSelect.size() > 0) {
						FrankUtils.getFrankTab().getSelection().replace(m_toSelect.iterator(), this);
					}
					m_toSelect.clear();
				}
    			
    		});
    	}

    	private void initSelectable(int row, int col) {
    		// Clearing first means a memory tile row, or any row of another type, leaves the list
    		// empty, so clicking it selects nothing.
    		m_toSelect.clear();
    		if (m_treeTable.getRowAt(row) instanceof AieRuntimeMemoryRow) {
				AieRuntimeMemoryRow memRow = (AieRuntimeMemoryRow)m_treeTable.getRowAt(row);
				// Objects are gathered only for array tile rows; other rows gather nothing.
				if (memRow.getSelectable() instanceof AieArrayTile) {
					AieArrayTile tile = (AieArrayTile)memRow.getSelectable();
					// Converts the view column to the model index so the lookup finds the category
					// shown in this cell.
					int mCol = m_treeTable.convertColumnIndexToModel(col);
					MemoryErrorCategory errCat = getErrorCateogory(mCol);
					m_toSelect.addAll(m_eventStatus.getSelectables(tile, errCat));
				}
    		}    		
    	}
		@Override
		public Component createTableCellEditorRendererComponent(JTable treeTable, int row, int col) {
			// Both create and configure rebuild the list, so a click acts on the cell that was
			// handled last before it.
			initSelectable(row, col);
            return new BaseHyperlinkButton(SwingConstants.LEFT);
		}
		
		@Override
		public void configureTableCellEditorRendererComponent(JTable treeTable, Component editorRendererComponent, boolean hasFocus, Object value, boolean isSelected, boolean isEditing, int row, int col) {
			initSelectable(row, col);
			super.configureTableCellEditorRendererComponent(treeTable, editorRendererComponent, hasFocus, value, isSelected, isEditing, row, col);
		}
    }
}
