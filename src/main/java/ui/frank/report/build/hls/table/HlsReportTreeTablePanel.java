/*
 * Shows one module's report as an expandable tree table. The constructor installs an empty model,
 * then builds the rows. A recursive walk over the module's report children wraps each module, loop
 * or loop group in a report object and adds it as a row under its parent. Any other kind of child
 * is skipped, together with its whole subtree. Expanding the tree and sizing the columns are put
 * off to the event queue. A popup offers to jump to the selected row's source file and line, and
 * the inner table gives the name column an icon renderer and all other columns a right-aligned
 * one.
 */
package ui.frank.report.build.hls.table;

import com.autoesl.autopilot.ui.models.module.BasedInfo;
import com.autoesl.autopilot.ui.models.module.LoopGroup;
import com.autoesl.autopilot.ui.models.module.LoopInfo;
import com.autoesl.autopilot.ui.models.module.ModuleInfo;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.report.build.hls.model.HlsReportBase;
import ui.frank.report.build.hls.model.HlsReportLoop;
import ui.frank.report.build.hls.model.HlsReportLoopGroup;
import ui.frank.report.build.hls.model.HlsReportModule;
import ui.frank.util.FrankUtils;
import ui.frmwork.event.HEvent;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;

public class HlsReportTreeTablePanel extends PASelectableTreeTablePanel {
    /**
     * Root of the displayed tree; when null, buildModel returns at once and the table stays empty.
     */
    private final ModuleInfo m_dataModel;
    public HlsReportTreeTablePanel(ModuleInfo module) {
        super(FrankUtils.getFrankTab(), true, false, false, FrankResource.HlsReportTreeTablePanel_TREE_TABLE);
        m_dataModel = module;
        ArrayList<HlsReportTreeTableRow> rows = new ArrayList<>();
        // The model must exist before buildModel runs, because every row is created against it and
        // cast back to HlsReportTreeTableModel.
        m_treeTableModel = new HlsReportTreeTableModel(rows);
        setModel(m_treeTableModel);
        buildModel();
    }

    @Override
    protected SortableTable createTable() {
        m_treeTable = new _HlsSynthesisReportTreeTable(getResource());
        // Column 0 carries the tree handles and is pinned so it cannot be dragged away from the
        // left edge.
        m_treeTable.setExpandableColumn(0);
        m_treeTable.setAllowFirstColumnToMove(false);
        return m_treeTable;
    }

    public HlsReportTreeTableRow getSelectedRow() {
        int row = m_treeTable.getSelectedRow();
        // -1 means nothing is selected; callers treat the null result as nothing to act on.
        if (row == -1) return null;
        // The cast holds because buildModel adds only HlsReportTreeTableRow instances.
        HlsReportTreeTableRow r = (HlsReportTreeTableRow) m_treeTable.getRowAt(row);
        return r;
    }

    @Override
    protected void initPopup(JPopupMenu popup) {
        HlsReportTreeTableRow r = getSelectedRow();
        if (r == null) return;
        String srcFile = r.getSourceFile();
        int lineNumber = r.getLineNumber();
        // The item is always added but is disabled when the row lacks a valid source path. The
        // action reads the path again when it fires.
        popup.add(getGotoSource(Strings.isValid(srcFile)));
    }

    public HMenuItem getGotoSource(boolean isEnabled) {
        HMenuItem item = new HMenuItem("Goto Source", FrankResource.HlsReportTreeTablePanel_GOTO_SOURCE);
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Opening runs later on the event thread and uses the selection as it is at that
                // moment, not as it was when the menu was built.
                SwingUtilities.invokeLater(() -> {
                    _openSourceFile();
                });
            }
        });
        item.setEnabled(isEnabled);
        return item;
    }

    @Override
    public void handleEvent(HEvent ev) {
        super.handleEvent(ev);
    }

    private void buildModel() {
        if (m_dataModel == null) return;
        HlsReportBase selectable = createSelectable(m_dataModel);
        HlsReportTreeTableRow ttRoot = new HlsReportTreeTableRow(selectable, (HlsReportTreeTableModel) m_treeTableModel);
        // The root row is added with a null parent; each report child is nested below it.
        addRow(null, ttRoot);

        List<BasedInfo> childrenList = m_dataModel.getChildren4Rpt();
        if (childrenList != null) {
            _buildChildren(ttRoot, childrenList);
        }

        // Queued on the event thread so that expanding and column sizing happen after the rows are
        // added.
        SwingUtilities.invokeLater(() -> {
            expandAll();
            sizeAllColumns();
        });
    }

    private void _buildChildren(HlsReportTreeTableRow parent, List<BasedInfo> childrenList) {
        for (BasedInfo child : childrenList) {
            HlsReportBase selectable = createSelectable(child);
            // A null here means an unknown child kind, so neither it nor any of its descendants
            // gets a row.
            if (selectable == null) continue;
            HlsReportTreeTableRow row = new HlsReportTreeTableRow(selectable, (HlsReportTreeTableModel) m_treeTableModel);
            addRow(parent, row);
            List<BasedInfo> cl = child.getChildren4Rpt();
            // A null or empty child list ends the recursion for this branch.
            if (cl != null && cl.size() > 0) {
                _buildChildren(row, cl);
            }
        }
    }

    private HlsReportBase createSelectable(BasedInfo child) {
        if (child instanceof ModuleInfo) {
            return new HlsReportModule((ModuleInfo) child);
        }
        // The cast to Object lets the instanceof check compile even when the compiler treats
        // LoopInfo as unrelated to BasedInfo; the same applies to LoopGroup below.
        if ((Object) child instanceof LoopInfo) {
            return new HlsReportLoop((LoopInfo) (Object) child);
        }
        if ((Object) child instanceof LoopGroup) {
            return new HlsReportLoopGroup((LoopGroup) (Object) child);
        }
        return null;
    }

    private void _openSourceFile() {
        HlsReportTreeTableRow r = getSelectedRow();
        if (r == null) return;
        String srcFile = r.getSourceFile();
        int lineNumber = r.getLineNumber();
        // Nothing opens when the stored path is not valid; otherwise the row's line number is
        // passed along as stored.
        if (Strings.isValid(srcFile))
            FrankUtils.openSourceFile(this, new File(srcFile), lineNumber);
    }

    @Override
    public void clearTable() {}

    private class _HlsSynthesisReportTreeTable extends HTreeTable {

        private _HlsSynthesisReportTreeTable(HResource resource) {
            super(resource);
        }

        @Override
        public String getTableColumnPreferenceKey() {
            // Key under which column preferences are stored, shared by every instance of this
            // table.
            return "HLS_REPORT_TREE_COLUMNS";
        }

        @Override
        public TableCellRenderer createTableColumnCellRenderer(int column) {
            if (column == HlsReportTreeTableModel.NAME_COL) return new _HlsSynthesisReportNameRenderer(HlsReportTreeTablePanel.this);
            return new HlsReportTreeTableRenderer(HlsReportTreeTablePanel.this);
        }
    }

    private class _HlsSynthesisReportNameRenderer extends NameColumnRenderer {

        private _HlsSynthesisReportNameRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // The view column is mapped back through the column model and any wrapping models.
            // This keeps the icon on the real name column after columns are moved.
            int modelCol = TableModelWrapperUtils.getActualColumnAt(m_treeTableModel, m_treeTable.convertColumnIndexToModel(column));
            if (modelCol == HlsReportTreeTableModel.NAME_COL) {
                HlsReportTreeTableRow r = (HlsReportTreeTableRow) m_treeTable.getRowAt(row);
                // getIcon returns null for folder rows, which clears any icon.
                setIcon(r.getIcon());
            }
            return this;
        }
    }
}
