/*
 * Lists debug channels in a three-column table: display name with an icon, connected net or pin
 * name, and driver cell name. initSelectableTable replaces the model rows with the channels from
 * an iterator and fires a full data change, so the view re-reads the row count and values.
 * getObject maps a model row index to its channel. The name renderer converts each view row
 * through the table before calling getObject, so icons follow the right channel. The popup menu
 * offers the properties item of a SelectMenu built from the current selection.
 */
package ui.dlg.debug;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.data.chipscope.DebugChannel;
import ui.data.chipscope.DebugPort;
import ui.data.netlist.Net;
import ui.dlg.common.PASelectableTablePanel;
import ui.menu.SelectMenu;
import ui.resource.PAResourceAtoD;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.views.ProjectTab;

/**
 * Displays the debug channels in a debug channel table panel
 *
 */
public class DebugChannelTablePanel extends PASelectableTablePanel
{
    /**
     * Column indexes shared by the model's name, value and class switches. NUM_COLS is the count
     * returned by getColumnCount, so only indexes 0 to 2 are shown.
     */
    public static final int NAME_COL = 0;
    public static final int NET_COL = 1;
    public static final int DRIVER_TYPE_COL = 2;
    public static final int NUM_COLS = 3;

    /**
     * Model holding the channel rows. getObject reads its row list directly.
     */
    private DebugChannelTableModel m_tableModel;

    /** Creates a new instance of DebugChannelTablePanel */
    public DebugChannelTablePanel(ProjectTab projTab)
    {
        super(projTab, true, PAResourceAtoD.DebugChannelTablePanel_DEBUG_CHANNEL_TABLE);

        String tip = "Debug Channel Table";

        m_tableModel = new DebugChannelTableModel();
        setModel(m_tableModel);
        // Only the name column gets the icon-adding renderer; the other two columns keep the
        // table's default renderer.
        m_table.getColumnModel().getColumn(NAME_COL).setCellRenderer(new NameRenderer());
    }

    protected HTable createTable()
    {
        // Anonymous subclass that returns a fixed column preference key specific to this table.
        m_table = new HTable(getResource())
                    {
                        public String getTableColumnPreferenceKey()
                        {
                            return "DEBUG_CHANNEL_TABLE_COLUMNS";
                        }
                    };
        return m_table;
    }

    /**
     * Every element of the iterator must be a DebugChannel, or the cast in the model's initTable
     * throws ClassCastException.
     */
    public void initSelectableTable(Iterator netIter)
    {
        m_tableModel.initTable(netIter);
    }

    public Selectable getObject(int row)
    {
        // The row argument is a model index. A caller holding a view row must map it first, as
        // NameRenderer does.
        return (Selectable)m_tableModel.m_rows.get(row);
    }

    protected void initPopup(JPopupMenu p)
    {
        // The menu is rebuilt from the current selection each time the popup is initialized, and
        // only its properties item is added.
        SelectMenu menu = new SelectMenu(m_projTab, getSelectedModelObjects());
        p.add(menu.getProperties());
    }

    private class DebugChannelTableModel extends AbstractTableModel
    {
        private ArrayList<DebugChannel>     m_rows;

        public DebugChannelTableModel()
        {
            m_rows = new ArrayList<DebugChannel>();
        }

        public void initTable(Iterator iter)
        {
            // Clearing before refilling makes repeated calls replace the rows instead of
            // appending. An empty iterator leaves an empty table.
            m_rows.clear();
            while(iter.hasNext())
            {
                Selectable sel = (Selectable) iter.next();
                DebugChannel chan = (DebugChannel)sel;
                m_rows.add(chan);
            }
            // Tells listeners that all data changed, so the table re-queries row count and cell
            // values.
            fireTableDataChanged();
        }

        public void initTable(DebugPort port)
        {
            m_rows = port.getDebugChannels();
        }

        public int getRowCount()
        {
            return m_rows.size();
        }

        public int getColumnCount()
        {
            return NUM_COLS;
        }

        public String getColumnName(int col)
        {
            switch(col)
            {
                case NAME_COL:
                    return "Name";
                case NET_COL:
                    return "Net";
                case DRIVER_TYPE_COL:
                    return "Driver Cell";
             
                default:
                    return super.getColumnName(col);
            }
        }

        public Object getValueAt(int rowIndex, int columnIndex)
        {
            Object val;
            DebugChannel chan = m_rows.get(rowIndex);
            switch(columnIndex)
            {
                case NAME_COL:
                    val = chan.getDisplayName();
                    break;
                case NET_COL:
                    // The net column text is computed by the channel itself using the project's
                    // netlist.
                    val = chan.getConnectedNetOrPinName(m_projTab.getNetlist());
                    break;
                case DRIVER_TYPE_COL:                                
                    // The driver cell is looked up from the net on the channel's own terminal.
                    // Without a net, the cell shows an empty string.
                    Net driverNet = chan.getInstTerm().getNet();
                    if (driverNet != null)
                    {
                        val = m_projTab.getNetlist().getDriverNameForNet(driverNet);
                    }
                    else
                    {
                        val = "";
                    }
                    break;
                default:
                    // Any column outside 0 to 2 yields "<Error>". getColumnCount never exposes
                    // such a column to the table.
                    val = "<Error>";
                    break;
            }
            return val;
        }

        public Class getColumnClass(int col)
        {
            switch(col)
            {
                case NAME_COL:
                case NET_COL:
                case DRIVER_TYPE_COL:
                    // All three columns, and any other index, are reported as String.
                    return String.class;
                default:
                    return String.class;
            }
        }
    }

    private class NameRenderer extends HTableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus,
                                                       int row, int column)
        {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // The renderer's row is passed through m_table.mapRow before getObject, which indexes
            // model rows. This fetches the icon for the channel behind that displayed row.
            setIcon(m_projTab.getIconForObject(getObject(m_table.mapRow(row)), true));
            return this;
        }
    }

}
