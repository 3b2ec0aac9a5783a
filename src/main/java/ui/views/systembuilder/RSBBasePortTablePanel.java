/*
 * Lists ports in a three-column table of name, direction and owning block. The model's `initTable`
 * picks the object to show for each incoming port. An external port whose parent is the root is
 * listed itself, while one with any other parent is replaced by its associated block port.
 * `initPopup` adds port actions and then delegates to the shared popup of `RSBBaseTablePanel`.
 * `cleanup` undoes the listener registration made by the base constructor.
 */
package ui.views.systembuilder;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBExternalPort;
import ui.resource.PAResourceQtoS;

public class RSBBasePortTablePanel extends RSBBaseTablePanel
{
    private static final int DIRECTION_COL = 1;
    private static final int BLOCK_COL = 2;

    public RSBBasePortTablePanel(SystemTab tab)
    {
        super(tab, PAResourceQtoS.RSBBasePortTablePanel_PINS_TABLE);

        String tip = "Pins table";

        m_numCols = 3;

        m_tableModel = createBDTableModel();
        setModel(m_tableModel);
    }


    protected RSBTableModel createBDTableModel()
    {
        return new PortTableModel(m_numCols);
    }

    protected String getBDTableKey()
    {
        return "RSBBasePortTable_Columns";
    }
    protected void initPopup(JPopupMenu popup)
    {
        // Only block and external ports are gathered, so the port entries are added only when the
        // selection holds at least one port.
        SelectableType types[] =
        { PASelectableType.RSB_BLOCK_PORT, PASelectableType.RSB_EXTERNAL_PORT };
        SelectionMgr selection = m_projTab.getSelection();
        Collection<Selectable> objs = selection.findObjects(types);
        SystemBuilderMenu menu = new SystemBuilderMenu(m_sysTab, objs);

        if (objs.size() > 0)
        {
            popup.add(menu.getProperties());
            popup.addSeparator();
            popup.add(menu.getMakeConnection());
            popup.add(menu.getDisconnectPin());
        }
        // The base `initPopup` starts with `popup.removeAll()` before building its own entries.
        super.initPopup(popup);
    }

    public void clearTable()
    {
        super.clearTable();
        // The base `clearTable` already calls `m_tableModel.clearTable()`; this line also empties
        // the row list the model reads from.
        m_tableModel.m_baseSels.clear();
    }

    public void cleanup()
    {
        // Matches the `addEventListener` call in the `RSBBaseTablePanel` constructor, so the
        // project stops notifying this panel once it is disposed.
        m_project.removeEventListener(this);
        super.cleanup();
    }


    private static class PortTableModel extends RSBTableModel
    {
        public PortTableModel(int numCols)
        {
            super(numCols);
        }

        public void initTable(Iterator iter)
        {
            m_baseSels.clear();
            for (; iter.hasNext();)
            {
                // Every item must be an `RSBBasePort`, otherwise the cast throws.
                RSBBasePort port = (RSBBasePort) iter.next();
                if (port instanceof RSBExternalPort)
                {
                    RSBExternalPort extPort = (RSBExternalPort) port;
                    // For example, an external port on the root is shown as itself, and its Block
                    // cell stays empty because `getValueAt` fills that column only for
                    // `RSBBlockPort` rows. An external port under another parent is shown as its
                    // associated block port, so its Block column names that block.
                    if (extPort.getParent().isRoot())
                        m_baseSels.add((RSBExternalPort)port);
                    else
                        m_baseSels.add(((RSBExternalPort)port).getAssociatedBlockPort());
                }
                else
                {
                    // Any port that is not external is cast to `RSBBlockPort`; a different subtype
                    // would throw here.
                    m_baseSels.add((RSBBlockPort)port);
                }
            }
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
            case DIRECTION_COL:
                name = "Direction";
                break;
            case BLOCK_COL:
                name = "Block";
                break;
            }
            return name;
        }

        public Class<?> getColumnClass(int col)
        {
            switch (col)
            {
            case NAME_COL:
            case DIRECTION_COL:
            case BLOCK_COL:
                return String.class;
            default:
                return super.getColumnClass(col);
            }
        }

        public Object getValueAt(int row,
                                 int col)
        {
            Selectable sel = m_baseSels.get(row);

            switch (col)
            {
            case NAME_COL:
                return sel.getName();
            case DIRECTION_COL:
                if (sel instanceof RSBBasePort)
                {
                    return ((RSBBasePort) sel).getDirection().toString();
                }
                break;
            case BLOCK_COL:
                if (sel instanceof RSBBlockPort)
                {
                    // The Block column shows the full name of the port's parent block.
                    return ((RSBBlockPort) sel).getParent().getFullName();
                }
                break;
            }
            // Empty for unknown columns and for rows whose type does not match the column.
            return "";
        }
    }

}
