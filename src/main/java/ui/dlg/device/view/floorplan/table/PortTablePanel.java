/*
 * Shows ports (AHTerminal objects) in a two-column table of name and type, with a context menu of
 * selection commands. The nested model owns the row list: initSelectableTable replaces the rows
 * from an iterator, clearTable empties them, and both fire a table change so the view redraws.
 * getObject maps a row index back to its port, which is how the selectable-panel base class
 * reaches each port, for example to build its tooltip.
 */
package ui.dlg.device.view.floorplan.table;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.ahier.AHTerminal;
import ui.dlg.common.PAFloorplanSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.resource.PAResourceOtoP;
import ui.utils.jide.table.HTable;
import ui.views.ProjectTab;

public class PortTablePanel extends PAFloorplanSelectableTablePanel {
	private TableModel m_tableModel;
	public PortTablePanel(ProjectTab projTab) {
    	super(projTab, true, PAResourceOtoP.PortTablePanel_PORT_TABLE); 
		String tip = "Port Table";
        m_tableModel = new TableModel();
        setModel(m_tableModel);
	}
	
	/** Create Table. */
	protected HTable createTable() {
		// The anonymous HTable stores its column layout under the key "PORT_TABLE_COLUMNS" and
		// renders column 0 as an icon column.
		m_table = new HTable(getResource()) {
			public String getTableColumnPreferenceKey() { 
				return "PORT_TABLE_COLUMNS";
			}
			
			public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
				return new AbstractSelectableTablePanel.CellRenderer(PortTablePanel.this) {
					protected boolean isIconColumn(int column) {
						return column == 0;
					}
				};  			
			}
		};
		return m_table;
		
	}
	
    public void initSelectableTable(Iterator portIter) {
        m_tableModel.initTable (portIter);
    }
    
    /** Init popup menu. */
    protected void initPopup(JPopupMenu p) {
        // The menu commands act on the ports currently selected in the table.
        SelectMenu sm = new SelectMenu(m_projTab, getSelectedModelObjects());
        p.add (sm.getProperties());
        p.add (sm.getDelete());
        p.add (sm.getUnplace());
        p.add (sm.getDeletePorts());
        p.add (sm.getSwapLocations());
        p.addSeparator();
        p.add (sm.getSchematic());
        p.addSeparator();
        sm.addHighlightMarkCmds(p);
        p.addSeparator();
        p.add (sm.getShowConnectivity());
    }
    
    /** Clear table. */
	public void clearTable() {
		// The superclass is cleared first, then the model rows, and the event makes the view show
		// an empty table.
		super.clearTable();
		m_tableModel.m_rows.clear();
        m_tableModel.fireTableDataChanged();
    }

	/** Return tooltip text for Selectable */
	protected String getToolTipText(Selectable s) {
		AHTerminal port = (AHTerminal)s;
		return port.getInfo(true);
	}

	/**
	 * The row must be between 0 and the row count minus 1, or ArrayList.get throws.
	 */
	public Selectable getObject(int row) { return (Selectable) m_tableModel.m_rows.get(row); }
	
	private static class TableModel extends AbstractTableModel {
		public TableModel() {}

		/**
		 * Clearing first makes repeated calls replace the rows instead of appending to them. Each
		 * element must be an AHTerminal or the cast throws, and duplicates are kept as separate
		 * rows.
		 */
		public void initTable(Iterator portIter) {
			m_rows.clear();
			while (portIter.hasNext()) {
		    	AHTerminal port = (AHTerminal)portIter.next();
				m_rows.add(port);
			}
			this.fireTableDataChanged();
		}

		public int getColumnCount()    { return NUM_COLS; }
		public int getRowCount()       { return m_rows.size(); }
        
        /**
         * Any column other than 0 or 1 is headed "<unknown>".
         */
        public String getColumnName(int col)  {
            switch (col) {
                case  NAME_COL:   return "Name";
                case  TYPE_COL:   return "Type";
                default:          return "<unknown>";
            }
        }
        
        /**
         * A null port, or a column other than NAME_COL or TYPE_COL, shows "<Error>".
         */
        public Object getValueAt(int row, int col) {
            AHTerminal port = (AHTerminal)m_rows.get(row);
            switch (col) {
                case NAME_COL:
                    if (port != null) return port.getName();
                    break;
                case TYPE_COL:
                    if (port != null) return port.getTermTypeName();
                    break;
            }
            return "<Error>";
        }
        
        public Class getColumnClass(int col) {
           return col==0 ? String.class : String.class;
        }
        
        /**
         * The initial capacity of 100 is only a starting size; the list grows past it.
         */
        private ArrayList<AHTerminal> m_rows = new ArrayList<AHTerminal>(100);
        public static final int NAME_COL = 0;
        public static final int TYPE_COL = 1;

        public static final int NUM_COLS = 2;
	}
}
