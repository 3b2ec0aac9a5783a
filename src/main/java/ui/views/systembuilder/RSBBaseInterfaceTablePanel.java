/*
 * Lists interfaces in a three-column table of name, mode and connection, on top of the shared
 * `RSBBaseTablePanel` behaviour. The constructor fixes the column count, then builds the nested
 * model through `createBDTableModel` and installs it. `getBDTableKey` names the key the base table
 * uses for column preferences. The model's `initTable` keeps only interfaces from the items it
 * receives, and `getValueAt` reads each cell from the row's interface.
 */
package ui.views.systembuilder;

import java.util.Iterator;

import javax.swing.event.TableModelEvent;

import ui.data.Selectable;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.resource.PAResourceQtoS;

public class RSBBaseInterfaceTablePanel extends RSBBaseTablePanel
{
    private static final int MODE_COL = 1;
    private static final int CONNECTION_COL = 2;

    public RSBBaseInterfaceTablePanel(SystemTab tab)
    {
        super(tab, PAResourceQtoS.RSBBaseInterfaceTablePanel_INTERFACE_TABLE);

        String tip = "Interface table";

        // Must be set before `createBDTableModel`, which passes `m_numCols` to the model
        // constructor; the base constructor does not set it, so with the lines reversed the model
        // would be built with 0 columns.
        m_numCols = 3;

        m_tableModel = createBDTableModel();
        setModel(m_tableModel);
    }


    protected RSBTableModel createBDTableModel()
    {
        return new ExternalInterfaceTableModel(m_numCols);
    }

    protected String getBDTableKey()
    {
        // Returned by the base table's `getTableColumnPreferenceKey`, so this table's column
        // layout is stored separately from the port table's.
        return "RSBBaseInterfaceTable_Columns";
    }


    private static class ExternalInterfaceTableModel extends RSBTableModel
    {
        public ExternalInterfaceTableModel(int numCols)
        {
            super(numCols);
        }

        public void initTable(Iterator iter)
        {
            // Clearing first makes a repeated `initTable` replace the rows instead of appending to
            // them. Items that are not `RSBBase` fail at the cast, while other `RSBBase` kinds are
            // silently skipped.
            m_baseSels.clear();
            for (; iter.hasNext();)
            {
                RSBBase base = (RSBBase) iter.next();
                if (base instanceof RSBBaseInterface)
                {
                    m_baseSels.add((Selectable) base);
                }
            }
            // A whole-table event makes the view re-read the row count and every cell after the
            // rebuild.
            fireTableChanged(new TableModelEvent(this));
        }

        public String getColumnName(int col)
        {
            String name = "";

            switch (col)
            {
            case NAME_COL:
                name = "Name";
                break;
            case MODE_COL:
                name = "Mode";
                break;
            case CONNECTION_COL:
                name = "Connection";
                break;
            }
            // Any column index other than the three known ones gets an empty header.
            return name;
        }

        public Class<?> getColumnClass(int col)
        {
            switch (col)
            {
            case NAME_COL:
            case MODE_COL:
            case CONNECTION_COL:
                return String.class;
            default:
                return super.getColumnClass(col);
            }
        }

        public Object getValueAt(int row,
                                 int col)
        {
            // `row` must be a valid index into `m_baseSels`; no bounds check is made here, unlike
            // `getObject` in the base class.
            Selectable sel = m_baseSels.get(row);

            switch (col)
            {
            case NAME_COL:
                return sel.getName();
            case MODE_COL:
                if (sel instanceof RSBBaseInterface)
                {
                    return ((RSBBaseInterface) sel).getMode().toString();
                }
                break;
            case CONNECTION_COL:
                if (sel instanceof RSBBaseInterface)
                {
                    RSBInterfaceConnection conn = ((RSBBaseInterface) sel).getInterfaceConnection();

                    if (conn != null)
                    {
                        return conn.getName();
                    }
                }
                break;
            }
            // Reached for an unknown column, a non-interface row, or an interface without a
            // connection; for example, an unconnected interface shows an empty Connection cell.
            return "";
        }
    }
}
