/*
 * Shows the DMA lock stalls from the owning stall panel's compile-solution stall analysis as a
 * tree table with one top-level row per stall, and turns link-styled cells into selection changes
 * on the tab's shared selection. The constructor registers for selection events, loads the rows,
 * builds a toolbar with a search button and the panel's stall-type combo box, then sizes the
 * columns. DmaStallTableRow supplies each cell's text, DmaStallTableModel supplies headers and
 * editability, and SelectColumnObj handles link clicks. The list m_selectables is shared between
 * SelectColumnObj and the custom selection model: it is filled when a link editor is configured,
 * published and cleared when the link is clicked, and row selection is ignored while it holds
 * items.
 */
package ui.frank.report.build.aie.helper;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StringCellEditor;
import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieDmaLockStall;
import ui.frank.model.aiengine.AieSiteConnection;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.utils.jide.hyperlink.BaseHyperlinkButton;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;

public class AieDmaStallTable extends PASelectableTreeTablePanel
{
    /**
     * Column indices run consecutively from 0, so NUM_COL comes to 10. That count is what the
     * model reports, and this order is the display order used by the renderer, editor and model
     * switches.
     */
    private static final int ID_COL = 0;
    private static final int TILE_COL = ID_COL + 1;
    private static final int CHANNEL_COL = TILE_COL + 1;
    private static final int STALLED_INSTANCE = CHANNEL_COL + 1;
    private static final int STALLED_PORT = STALLED_INSTANCE + 1;
    private static final int START_COL = STALLED_PORT + 1;
    private static final int DURATION_COL = START_COL + 1;
    private static final int BUFFER_COL = DURATION_COL + 1;
    private static final int LOCK_HOLDER_COL = BUFFER_COL + 1;
    private static final int RELATED_STALL_COL = LOCK_HOLDER_COL + 1;
    private static final int NUM_COL = RELATED_STALL_COL + 1;

    private AieEventsStallsPanel m_stallPanel;
    private DmaStallTableModel m_model;
    private HToolBar m_toolBar;
    private HComboBox m_stallTypeCB;
    /**
     * Holds the linked objects of the link cell being edited. While it is non-empty,
     * setSelectionInterval leaves the row selection alone.
     */
    private final ArrayList<Selectable> m_selectables = new ArrayList<>();

    /**
     * Set by cleanup so that getColumnName returns empty names instead of reading the stall
     * panel's compile solution.
     */
    private boolean m_isDead = false;

    protected AieDmaStallTable(AieEventsStallsPanel panel, HResource res)
    {
        super(FrankUtils.getFrankTab(), true, res);
        m_stallPanel = panel;
        m_model = new DmaStallTableModel();
        setModel(m_model);
        // Registers this panel as a listener on the tab's shared selection.
        FrankUtils.getFrankTab().getSelection().addEventListener(this);
        // m_stallPanel and m_model must already be set, because loadAll reads the panel's stall
        // analysis and adds rows to the model.
        loadAll();
        createToolbar();
        sizeAllColumns();
    }

    public void cleanup()
    {
        // The flag is raised before the empty model is installed, so any header names requested
        // during setModel come back empty.
        m_isDead = true;
        setModel(new DmaStallTableModel());
        super.cleanup();
    }

    protected void initPopup(JPopupMenu p)
    {
        // The owning stall panel fills the popup menu, passing this table as context.
        m_stallPanel.initPopup(this, p);
    }

    public HToolBar getToolBar()
    {
        return m_toolBar;
    }

    private void loadAll()
    {


        // Every stall is added under a null parent, so each one is a top-level row. The model and
        // root node stay marked adjusting while rows are added, and the flags are cleared in
        // reverse order before expandAll runs.
        m_treeTableModel.setAdjusting(true);
        setRootNodeIsAdjusting(true);
        for (AieDmaLockStall stall : m_stallPanel.getCompileSol().getStallAnalysis().getDmaStalls())
        {
            DmaStallTableRow row = new DmaStallTableRow(stall);
            row.setAdjusting(true);
            addRow(null, row, true);
        }
        setRootNodeIsAdjusting(false);
        m_treeTableModel.setAdjusting(false);
        expandAll();
    }


    private boolean isHyperlink(int col)
    {
        // Seven of the ten columns are links; only ID, Start and Duration are plain text.
        return col == BUFFER_COL || col == TILE_COL || col == LOCK_HOLDER_COL || col == STALLED_INSTANCE || col == STALLED_PORT || col == CHANNEL_COL || col == RELATED_STALL_COL;
    }

    @Override
    protected ListSelectionModel createSelectionModel()
    {
        return new AbstractSelectableTablePanel.SelectionModel(m_sortableTable)
        {
            public void setSelectionInterval(int index0, int index1)
            {
                // Negative indices are ignored, and only index0 is used, so at most one row is
                // ever selected.
                if (index0 < 0)
                    return;
                // While a link click's objects are pending, the row selection is left unchanged,
                // so the click publishes the linked objects rather than the stall row.
                if (m_selectables == null || m_selectables.size() == 0)
                {
                    m_anchorIndex = index0;
                    m_leadIndex = index0;
                    Selectable sel = getSelectableAt(index0);
                    // The shared selection is replaced only when the row's object is not already
                    // selected, but listeners are still told the value changed.
                    if (sel != null && !getSelection().isSelected(sel))
                    {
                        getSelection().startSelection();
                        getSelection().replace(sel, m_table.get());
                        getSelection().endSelection(m_table.get(), sel);
                    }
                    fireValueChanged();
                }
            }
        };
    }

    protected SortableTable createTable()
    {
        m_treeTable = new HTreeTable(getResource())
        {
            @Override
            public String getTableColumnPreferenceKey()
            {
                // Column preferences are stored under an empty key.
                return "";
            }

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int column)
            {
                return new NameColumnRenderer(AieDmaStallTable.this)
                {
                    @Override
                    protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
                    {
                        super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
                        // The renderer receives a view column, so it converts to the model index
                        // before checking isHyperlink; this keeps moved columns styled correctly.
                        int modelCol = m_treeTable.convertColumnIndexToModel(column);
                        if (isHyperlink(modelCol))
                        {
                            // Only non-empty link text gets the blue style range, which covers the
                            // whole string.
                            if (!value.toString().isEmpty())
                                addStyleRange(new StyleRange(0, value.toString().length(), 0, Color.blue, null, 0, null, null, 0));
                        }
                    }
                };
            }

            @Override
            public TableCellEditor createTableColumnCellEditor(int column)
            {
                // Link columns get a SelectColumnObj; any other column gets a string editor, which
                // isCellEditable never activates.
                if (isHyperlink(column))
                    return new SelectColumnObj(column);
                else
                    return new StringCellEditor();
            }
        };

        return m_treeTable;
    }

    private HToolBar createToolbar()
    {
        m_toolBar = new HToolBar("aie_dma_lock_stall_table", null, m_projTab);

        // The search button is created first, then looked up by the name "search" so it can be
        // registered with this panel.
        AbstractSearchablePanel
                .createSearchButton(m_toolBar, this, "_aie_dma_lock_stall_table", false);

        AbstractSearchablePanel.registerSearchPanel(
                m_toolBar.getButton("search"),
                this);

        m_toolBar.addSeparator();
        // The stall-type combo box comes from the stall panel and sits in a leading, zero-gap flow
        // panel on the first command bar. updateToolbar runs after it is added.
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        m_stallTypeCB = m_stallPanel.createStallTypesComboBox();
        panel.add(m_stallTypeCB);
        m_toolBar.getFirstCommandBar().add(panel);
        m_toolBar.updateToolbar();
        return m_toolBar;
    }


    private class DmaStallTableRow extends HTreeTableRow<DmaStallTableRow>
    {
        private AieDmaLockStall m_stall;

        public DmaStallTableRow(AieDmaLockStall stall)
        {
            m_stall = stall;
        }

        @Override
        public String getName(boolean showId)
        {
            return m_stall.getName();
        }

        @Override
        public Object getRowValueAt(int col)
        {

            // getSelectable returns m_stall, so stall and m_stall are the same object.
            AieDmaLockStall stall = (AieDmaLockStall) getSelectable();
            switch (col)
            {
                case ID_COL:
                    return stall.getName();
                case TILE_COL:
                    return stall.getTile();
                case START_COL:
                    return m_stall.getStartTime();
                case DURATION_COL:
                    return m_stall.getDuration();
                case BUFFER_COL:
                    return stall.getBuffer() != null ? stall.getBuffer().getName() : "";
                case CHANNEL_COL:
                    AieSiteConnection conn = stall.getSiteConnection();
                    // A connection with a master is a write and shows the master channel, for
                    // example master channel 2 gives "DMA Write ch2". Otherwise it shows the slave
                    // channel as a read.
                    if (conn.getMaster() != null)
                        return "DMA Write ch" + conn.getMasterCh();
                    else
                        return "DMA Read ch" + conn.getSlaveCh();
                case STALLED_PORT:
                    return m_stall.getStalledPort(m_stallPanel.getCompileSol()).getName();
                case STALLED_INSTANCE:
                    return m_stall.getStalledInstance(m_stallPanel.getCompileSol());
                case LOCK_HOLDER_COL:
                    ArrayList<AieBlockInstancePort> ports = stall.getLockHolder(m_stallPanel.getCompileSol());

                    // With a single holder, the cell shows the instance name when the instance is
                    // IO and the port name otherwise. With several holders it shows their count,
                    // for example 3. With none, the break falls through to "".
                    if (ports.size() > 0)
                    {
                        if (ports.size() == 1)
                        {
                            if (ports.get(0).getInstance().isIO())
                                return ports.get(0).getInstance().getName();
                            else
                                return ports.get(0).getName();
                        }
                        else
                            return ports.size();
                    }
                    break;
                case RELATED_STALL_COL:
                    // A missing related stall falls through to the empty string.
                    if (stall.getRelatedStall() != null)
                        return stall.getRelatedStall().getName();
            }
            return "";
        }

        @Override
        public Selectable getSelectable()
        {
            return m_stall;
        }
    }

    private class DmaStallTableModel extends HTreeTableModel<DmaStallTableRow>
    {
        public int getColumnCount()
        {
            return NUM_COL;
        }

        public String getColumnName(int column)
        {
            // Once cleanup has run, every header is empty.
            if (m_isDead)
                return "";
            switch (column)
            {
                case ID_COL:
                    return "ID";
                case TILE_COL:
                    return "Tile";
                case START_COL:
                    // The stall analysis's isNanoSec flag picks the unit for both the Start and
                    // Duration headers.
                    if (m_stallPanel.getCompileSol().getStallAnalysis().isNanoSec())
                        return "Start (ns)";
                    else
                        return "Start (ps)";
                case DURATION_COL:
                    if (m_stallPanel.getCompileSol().getStallAnalysis().isNanoSec())
                        return "Duration (ns)";
                    else
                        return "Duration (ps)";
                case BUFFER_COL:
                    return "Buffer";
                case CHANNEL_COL:
                    return "Channel";
                case STALLED_PORT:
                    return "Stalled Port";
                case STALLED_INSTANCE:
                    return "Stalled Instance";
                case LOCK_HOLDER_COL:
                    return "Lock Holder";
                case RELATED_STALL_COL:
                    return "Related Stall";
            }
            // Any index outside 0 to 9 gets "unknown".
            return "unknown";
        }

        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            // A link cell is editable only when it shows non-empty text. A row with no buffer
            // shows "" in the Buffer column and so cannot be clicked.
            if (isHyperlink(columnIndex))
            {
                Object valueAt = getValueAt(rowIndex, columnIndex);
                return (valueAt != null && !valueAt.toString().isEmpty());
            }
            else
                return false;
        }

        public Class<?> getColumnClass(int columnIndex)
        {
            // Every column reports String, whatever type getRowValueAt returns.
            return String.class;
        }
    }

    /**
     * Hyperlink editor and renderer. Configuring the editor refills m_selectables with the
     * cell's linked objects, and a click publishes them and then empties the list.
     */
    public class SelectColumnObj extends HyperlinkTableCellEditorRenderer
    {
        protected int m_col = 0;


        public SelectColumnObj(int col)
        {
            // The click publishes the gathered objects with the stall panel as source and the
            // first object as focus. The list is then always cleared, which lets row selection
            // work again.
            setActionListener(e ->
            {
                if (m_selectables.size() > 0)
                {
                    FrankUtils.getFrankTab().getSelection().startSelection();
                    FrankUtils.getFrankTab().getSelection().replace(m_selectables.iterator(), m_stallPanel);
                    FrankUtils.getFrankTab().getSelection().endSelection(m_stallPanel, m_selectables.get(0));
                }
                m_selectables.clear();
            });
        }

        protected void initSelectable(int row, int col)
        {
            // Maps the clicked column to its linked objects. ID, Start and Duration add nothing,
            // and a missing related stall is skipped.
            AieDmaLockStall stall = (AieDmaLockStall) getSelectableAt(row);
            if (col == BUFFER_COL)
                m_selectables.add(stall.getBuffer());

            else if (col == LOCK_HOLDER_COL)
            {
                ArrayList<AieBlockInstancePort> ports = stall.getLockHolder(m_stallPanel.getCompileSol());
                if (ports.size() > 0)
                {
                    for (AieBlockInstancePort port : ports)
                    {
                        // A lock-holder port whose instance has exactly one port is replaced by
                        // that instance. With two holders, one on a single-port instance and one
                        // on a multi-port instance, the list gets the instance and the port.
                        if (port.getInstance().getTotalPortsCount() == 1)
                            m_selectables.add(port.getInstance());
                        else
                            m_selectables.add(port);
                    }
                }
            }
            else if (col == STALLED_PORT)
                m_selectables.add(stall.getStalledPort(m_stallPanel.getCompileSol()));
            else if (col == STALLED_INSTANCE)
                m_selectables.add(stall.getStalledInstance(m_stallPanel.getCompileSol()));
            else if (col == TILE_COL)
                m_selectables.add((Selectable) stall.getTile());
            else if (col == CHANNEL_COL)
                m_selectables.add(stall.getSiteConnection());
            else if (col == RELATED_STALL_COL)
            {
                if (stall.getRelatedStall() != null)
                    m_selectables.add(stall.getRelatedStall());
            }


        }

        /**
         * Component creation only builds the button; the selectables for the clicked cell are
         * gathered when the editor is configured.
         */
        public Component createTableCellEditorRendererComponent(JTable table, int row, int column)
        {

            BaseHyperlinkButton btn = new BaseHyperlinkButton(2);
            // Adds a 7-pixel left inset so the link text lines up with the other cells.
            btn.setBorder(BorderFactory.createEmptyBorder(0, 7, 0, 0));
            return btn;
        }

        public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            // Only editor configuration refills the list, and rendering leaves it untouched.
            // Clearing it first keeps objects from an earlier cell from piling up before super
            // configures the button.
            if (!forRenderer)
            {
                m_selectables.clear();
                initSelectable(row, column);
            }
            super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected, hasFocus, row, column);
        }
    }
}
