/*
 * Shows the serial I/O links being built in a dialog, and lets the user pair the currently
 * selected TX and RX into a new row or remove rows again. Adding a link takes its TX and RX out of
 * the parent dialog's pools through removeTx/removeRx, and deleting links hands them back through
 * addTx/addRx, so an endpoint moves between a link and those pools. The parent pushes its picks in
 * with setSelectedTx/setSelectedRx and reads the rows through getModel. LinkModel holds the rows,
 * LinkTable draws them and runs the loopback popup actions, and TxRxCellRenderer styles the TX and
 * RX cells.
 */
package ui.dlg.labtools.serial;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.data.RDISelectableType;
import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.HardwareSioManager;
import ui.data.labtools.serial.HardwareSioRx;
import ui.data.labtools.serial.HardwareSioTx;
import ui.dlg.labtools.serial.CreateSioLinksDialog.Link;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HTablePanel;

public class SioLinkTablePanel extends HTablePanel
{
    /**
     * Owning dialog that holds the available TX/RX pools; it is also asked to recheck its OK
     * button whenever the buttons here are updated.
     */
    private final CreateSioLinksDialog m_parent;
    private LinkTable m_linksTable;
    private LinkModel m_linksTableModel;

    /**
     * Current picks from the parent; either may be null, and addLink passes them to the new Link
     * exactly as they are.
     */
    private HardwareSioRx m_selectedRx;
    private HardwareSioTx m_selectedTx;

    public SioLinkTablePanel(CreateSioLinksDialog parent)
    {
        super("New Links", PAResourceQtoS.SioLinkTablePanel_NEW_LINKS);
        m_parent = parent;
        // fitAllColumns in the init override reads m_linksTable, which only createTable assigns.
        init();
    }

    @Override
    protected void init()
    {
        super.init();
        HTableUtils.fitAllColumns(m_linksTable);
    }

    @Override
    protected HTable createTable()
    {
        // Links table
        m_linksTableModel = new LinkModel();
        // Both the model and the table are kept in fields because addLink, deleteLinks and the
        // popup actions all work on them directly.
        m_linksTable = new LinkTable(m_linksTableModel, getResource());
        return m_linksTable;
    }

    @Override
    protected boolean showAddButton()
    {
        return true;
    }

    @Override
    protected HResource getAddButtonResource()
    {
        String tip = "Create a new link using the selected TX GT and/or RX GT";
        return PAResourceQtoS.SioLinkTablePanel_CREATE_NEW_LINK_USING_SELECTED;
    }

    @Override
    protected String getAddButtonName()
    {
        return "Add Link";
    }

    @Override
    protected void onAddButton()
    {
        addLink();
    }

    @Override
    protected HResource getRemoveButtonResource()
    {
        String tip = "Remove selected links from the New Links table";
        return PAResourceQtoS.SioLinkTablePanel_REMOVE_SELECTED_LINKS_FROM_NEW_LINKS;
    }

    @Override
    protected String getRemoveButtonName()
    {
        return "Remove Links";
    }

    @Override
    protected void removeElements()
    {
        deleteLinks();
    }

    @Override
    protected boolean showMoveButtons()
    {
        return false;
    }

    @Override
    protected void upElements()
    {
    }

    @Override
    protected void downElements()
    {
    }

    private void addLink()
    {
        // The new link is numbered with the current row count, so with two rows already present it
        // is given 2.
        Link link = new Link(m_linksTableModel.m_links.size(), m_selectedTx, m_selectedRx);
        m_linksTableModel.m_links.add(link);
        // The endpoints are taken out of the parent's pools so the same TX or RX cannot be offered
        // for a second link.
        removeRx(link.getRx());
        removeTx(link.getTx());
        linksTableChanged();
    }

    /**
     * Redraws every row, then refreshes the button states (Remove and the parent's OK button
     * depend on the rows), then resizes the columns to the new content.
     */
    private void linksTableChanged()
    {
        m_linksTableModel.fireTableDataChanged();
        updateButtons();
        m_linksTable.sizeAllColumns();
    }

    private void deleteLinks()
    {
        // Remove link
        int[] rows = m_linksTable.getSelectedRows();
        // Rows are removed from the highest index down so each removal leaves the lower indices
        // still to be visited in place; with rows {1,3}, removing 3 first keeps row 1 valid, while
        // forward order would shift the old row 3 to index 2.
        for (int i = rows.length - 1; i >= 0; --i)
        {
            // The link is read before it is removed so its TX and RX can be returned to the
            // parent's pools.
            Link link = m_linksTableModel.m_links.get(rows[i]);
            // Add back the Tx & Rx
            addTx(link.getTx());
            addRx(link.getRx());
            // Remove from the table
            m_linksTableModel.m_links.remove(rows[i]);
        }
        linksTableChanged();
    }

    private void removeRx(HardwareSioRx rx)
    {
        m_parent.removeRx(rx);
    }

    private void removeTx(HardwareSioTx tx)
    {
        m_parent.removeTx(tx);
    }

    private void addRx(HardwareSioRx rx)
    {
        m_parent.addRx(rx);
    }

    private void addTx(HardwareSioTx tx)
    {
        m_parent.addTx(tx);
    }

    @Override
    protected void updateButtons()
    {
        super.updateButtons();

        // Add is enabled when at least one endpoint is picked, so a link with only a TX or only an
        // RX can be created.
        getAddButton().setEnabled(m_selectedTx != null || m_selectedRx != null);
        m_parent.updateOKButton();
    }

    @Override
    protected JPopupMenu createPopupMenu()
    {
        // Build the popup menu for the links table
        JPopupMenu popup = new HPopupMenu();
        HMenuItem item = new HMenuItem("Set Internal Loopback", PAResourceQtoS.SioLinkTablePanel_SET_INTERNAL_LOOPBACK);
        // The menu is rebuilt for each popup, so each item's enabled state reflects the selection
        // at that moment.
        item.setEnabled(m_linksTable.canSetLoopback(true));
        item.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                m_linksTable.setLoopback(true);
            }
        });
        popup.add(item);
        item = new HMenuItem("Unset Internal Loopback", PAResourceQtoS.SioLinkTablePanel_UNSET_INTERNAL_LOOPBACK);
        item.setEnabled(m_linksTable.canSetLoopback(false));
        item.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                m_linksTable.setLoopback(false);
            }
        });
        popup.add(item);
        // The base panel's own items are appended after the two loopback entries.
        addPopupMenuItems(popup);
        return popup;
    }

    /**
     * Returns the live model; its link list is the same one addLink and deleteLinks edit.
     */
    LinkModel getModel()
    {
        return m_linksTableModel;
    }

    /**
     * Only stores the pick; the Add button's enabled state follows it the next time updateButtons
     * runs.
     */
    void setSelectedRx(HardwareSioRx rx)
    {
        m_selectedRx = rx;
    }

    void setSelectedTx(HardwareSioTx tx)
    {
        m_selectedTx = tx;
    }

    /**
     * Column constants are model indices, and the two loopback columns come last, so hiding them
     * leaves indices 0 to 2 valid.
     */
    static class LinkModel extends AbstractTableModel
    {
        private static final int DESCRIPTION_COL      = 0;
        private static final int TX_COL               = 1;
        private static final int RX_COL               = 2;
        private static final int LOOPBACK_COL         = 3;
        private static final int LOOPBACK_VAL_COL     = 4;
        private static final int NUM_COLS             = 5;
        //
        private ArrayList<Link> m_links;
        private boolean m_showLoopback = true;

        private LinkModel()
        {
            m_links = new ArrayList<Link>();
            // The default of true is replaced here by whether the hardware manager supports
            // loopback.
            m_showLoopback = HardwareSioManager.canDoLoopback();
        }

        @Override
        public int getRowCount()
        {
            return m_links.size();
        }

        @Override
        public int getColumnCount()
        {
            // Without loopback support, the table has 3 columns: Description, TX and RX.
            return m_showLoopback ? NUM_COLS : NUM_COLS - 2;
        }

        @Override
        public Object getValueAt(int row, int col)
        {
            // The row must be in range; the list's get throws for an index outside 0 to size-1.
            Link link = m_links.get(row);
            switch (col)
            {
                case DESCRIPTION_COL:
                    return link.getDescription();
                case TX_COL:
                    return link.getTx();
                case RX_COL:
                    return link.getRx();
                case LOOPBACK_COL:
                    return link.isLoopback();
                case LOOPBACK_VAL_COL:
                    return link.getLoopbackValue();
                default:
                    return null;
            }
        }

        @Override
        public String getColumnName(int column)
        {
            switch (column)
            {
                case DESCRIPTION_COL:
                    return "Description";
                case TX_COL:
                    return "TX";
                case RX_COL:
                    return "RX";
                case LOOPBACK_COL:
                    return "Internal Loopback";
                case LOOPBACK_VAL_COL:
                    return "Internal Loopback Value";
                default:
                    return "";
            }
        }

        @Override
        public boolean isCellEditable(int row, int col)
        {
            // Description can always be edited and the loopback checkbox only when the link allows
            // it; TX, RX and the loopback value are read-only.
            switch (col)
            {
                case DESCRIPTION_COL:
                    return true;
                case LOOPBACK_COL:
                    return m_links.get(row).canSetLoopback();
                default:
                    return false;
            }
        }

        @Override
        public Class<?> getColumnClass(int col)
        {
            switch (col)
            {
                case DESCRIPTION_COL:
                    return String.class;
                case TX_COL:
                    return HardwareSioTx.class;
                case RX_COL:
                    return HardwareSioTx.class;
                case LOOPBACK_COL:
                    return Boolean.class;
                case LOOPBACK_VAL_COL:
                    return String.class;
                default:
                    return Object.class;
            }
        }

        @Override
        public void setValueAt(Object val, int row, int col)
        {
            Link link = m_links.get(row);
            switch (col)
            {
                case DESCRIPTION_COL:
                    link.setDescription((String)val);
                    break;
                case LOOPBACK_COL:
                    // The check is repeated here because LinkTable.setLoopback also writes through
                    // this method.
                    if (link.canSetLoopback())
                    {
                        link.setLoopback((Boolean)val);
                    }
                    break;
            }
            // A full data change is fired even for a single description edit, so every row
            // repaints.
            fireTableDataChanged();
        }

        public Link getLink(int row)
        {
            return m_links.get(row);
        }

        /**
         * Returns the backing list itself; changes made through it appear in the table only after
         * a data-change event.
         */
        public ArrayList<Link> getLinks()
        {
            return m_links;
        }
    }

    /**
     * An inner class, so it can reach the panel's model and updateButtons.
     */
    private class LinkTable extends HTable
    {
        public LinkTable(TableModel dm, HResource resource)
        {
            super(dm, resource);
            // Let's make sure we are setting all tables up properly
            getTableHeader().setReorderingAllowed(false);
            // Each selection change refreshes the Remove, Add and OK button states.
            getSelectionModel().addListSelectionListener(new ListSelectionListener()
            {
                @Override
                public void valueChanged(ListSelectionEvent e)
                {
                    updateButtons();
                }
            });
        }

        @Override
        public TableCellRenderer createTableColumnCellRenderer(int column)
        {
            // TX and RX columns get a TxRxCellRenderer; every other column keeps the base
            // renderer.
            if (column == LinkModel.TX_COL || column == LinkModel.RX_COL)
            {
                return new TxRxCellRenderer();
            }
            return super.createTableColumnCellRenderer(column);
        }

        @Override
        public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
        {
            Component c = super.prepareRenderer(renderer, row, column);
            // Only the description column shows the link icon; other label cells clear it because
            // a label renderer can be shared by several cells, and checkbox cells are centred.
            if (c instanceof JLabel)
            {
                int columnIndex = convertColumnIndexToModel(column);
                ((JLabel)c).setIcon(columnIndex == LinkModel.DESCRIPTION_COL ?
                                    RDISelectableType.HW_SIO_LINK.getIcon().getSmallIcon() : null);
            }
            else if (c instanceof JCheckBox)
            {
                ((JCheckBox)c).setHorizontalAlignment(JCheckBox.CENTER);
            }
            return c;
        }

        @Override
        protected void processRightMouseEvent(MouseEvent me)
        {
            super.processRightMouseEvent(me);
            // A right click may change the selection, so adjust the active selection
            adjustActiveSelection(me);
        }

        /**
         * Returns true as soon as one selected link both differs from val and allows the change;
         * selecting only links already in loopback disables Set but can still enable Unset.
         */
        private boolean canSetLoopback(boolean val)
        {
            for (int row : getSelectedRows())
            {
                Link link = m_linksTableModel.getLink(row);
                if (val != link.isLoopback() && link.canSetLoopback())
                {
                    return true;
                }
            }
            return false;
        }

        /**
         * Each settable selected link is written through the model's setValueAt, which fires a
         * data change per row.
         */
        public void setLoopback(boolean val)
        {
            for (int row : getSelectedRows())
            {
                Link link = m_linksTableModel.getLink(row);
                if (link.canSetLoopback())
                {
                    m_linksTableModel.setValueAt(val, row, LinkModel.LOOPBACK_COL);
                }
            }
        }
    }

    /**
     * After the base styling, a TX or RX value that has a GT gets its label passed to
     * setTextInParensGray; an endpoint without a GT keeps the default look.
     */
    protected class TxRxCellRenderer extends HTableCellRenderer
    {
        @Override
        protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
            // The view column is converted to a model index before it is compared with the model's
            // column constants.
            int modelCol = table.convertColumnIndexToModel(column);
            if (modelCol == LinkModel.TX_COL || modelCol == LinkModel.RX_COL)
            {
                HardwareSioGt gt = null;
                if (value instanceof HardwareSioRx)
                {
                    gt = ((HardwareSioRx)value).getGt();
                }
                else if (value instanceof HardwareSioTx)
                {
                    gt = ((HardwareSioTx)value).getGt();
                }
                if (gt != null)
                {
                    SwingUtils.setTextInParensGray(this);
                }
            }
        }

    }
}
