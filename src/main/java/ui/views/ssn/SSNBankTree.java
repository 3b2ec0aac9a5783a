package ui.views.ssn;

import com.jidesoft.grid.TableColumnChooser;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.ssn.SSNHeader;
import ui.data.ssn.SSNNode;
import ui.data.ssn.SSNResults;
import ui.data.ssn.SSNTree;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;

/**
 * The I/O bank details of a noise result: a tree table of the result's node tree (design, banks,
 * port groups, ports) with one column per visible leaf header of the result. Bank and port rows
 * stand for the I/O bank and the port's signal, so they share the design's selection.
 */
public class SSNBankTree extends PASelectableTreeTablePanel {
    private static final String SHORTCUT_SUFFIX = "_ssn_bank_tree";

    private final Floorplan m_floorplan;
    /** The value columns, after the name column. */
    private final List<SSNHeader> m_headers = new ArrayList<SSNHeader>();
    private HToolBar m_toolBar;

    public SSNBankTree(ProjectTab projTab, SSNResults results) {
        super(projTab, true, (HResource) null);
        m_floorplan = projTab.getFloorplan();
        SSNTree tree = results.getTree();
        // The headers are collected before the model is set, because the model's column count
        // comes from m_headers.
        collectLeafHeaders(tree.getHeader(), m_headers);

        setModel(new SSNTreeTableModel());
        // The flag is cleared in the finally block, so it is reset even if adding rows throws.
        setRootNodeIsAdjusting(true);
        try {
            addRows(null, tree.getRoot());
        } finally {
            setRootNodeIsAdjusting(false);
        }
        initObjectMap();
        sizeAllColumns();
        expandFirstLevel();
    }

    private static void collectLeafHeaders(SSNHeader header, List<SSNHeader> leaves) {
        // The walk is depth-first, so value columns follow the header order. Only leaves are
        // checked for visibility; a non-leaf header adds only its visible leaves.
        for (int i = 0, n = header.getChildCount(); i < n; i++) {
            SSNHeader child = header.getChild(i);
            if (child.isLeaf()) {
                if (child.isVisible()) {
                    leaves.add(child);
                }
            } else {
                collectLeafHeaders(child, leaves);
            }
        }
    }

    private void addRows(SSNRow parent, SSNNode node) {
        // A null parent makes this the top row; the children follow in pre-order.
        SSNRow row = new SSNRow(node);
        addRow(parent, row);
        for (SSNNode child : node.getChildren()) {
            addRows(row, child);
        }
    }

    /** The panel's toolbar (search, expand and collapse all), created on first use. */
    public HToolBar getToolbar() {
        // The toolbar is built once and the same one is returned afterwards.
        if (m_toolBar == null) {
            m_toolBar = new HToolBar(PAViews.SSN_RESULTS, m_projTab);
            AbstractSearchablePanel.createSearchButton(this, m_toolBar, this, SHORTCUT_SUFFIX);
            m_toolBar.createExpandAllButtonWithCustomAction(e -> expandAll(), this, SHORTCUT_SUFFIX);
            m_toolBar.createCollapseAllButtonWithCustomAction(e -> collapseAll(), this, SHORTCUT_SUFFIX);
        }
        return m_toolBar;
    }

    /** Adds the settings button whose popup shows or hides each value column. */
    public void addGearButton() {
        ArrayList<HCheckBox> checkBoxes = new ArrayList<HCheckBox>();
        for (int i = 0; i < m_headers.size(); i++) {
            // This is i + 1 because column 0 is the name column.
            final int column = i + 1;
            // Every box starts checked because every value column starts shown.
            final HCheckBox box = new HCheckBox(m_headers.get(i).getText(), true, (HResource) null);
            box.addActionListener(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (box.isSelected()) {
                        TableColumnChooser.showColumn(m_treeTable, column, -1);
                    } else {
                        TableColumnChooser.hideColumn(m_treeTable, column);
                    }
                }
            });
            checkBoxes.add(box);
        }
        getToolbar().createSettingsToggleButtonWithPopup(checkBoxes);
    }

    @Override
    protected void initPopup(JPopupMenu popup) {
        // The bank tree adds no items of its own.
    }

    /** Column 0 is the node's name, then one column per leaf header. */
    private class SSNTreeTableModel extends HTreeTableModel<SSNRow> {
        @Override
        public int getColumnCount() {
            // For example, three leaf headers give four columns: the name, then headers 0 to 2.
            return m_headers.size() + 1;
        }

        @Override
        public String getColumnName(int column) {
            return column == 0 ? "Name" : m_headers.get(column - 1).getText();
        }
    }

    /** One node of the result; bank and port rows stand for their I/O bank or signal. */
    private class SSNRow extends HTreeTableRow<SSNRow> {
        private final SSNNode m_node;
        private final Selectable m_selectable;

        SSNRow(SSNNode node) {
            m_node = node;
            SSNNode.Type type = node.getType();
            // Only bank and port rows are tied to design objects; all other rows have no
            // selectable.
            List<Selectable> selectables = (type == SSNNode.Type.BANK || type == SSNNode.Type.PORT)
                ? node.getSelectables(m_floorplan) : null;
            // When a node gives several selectables, only the first is used.
            m_selectable = (selectables != null && !selectables.isEmpty()) ? selectables.get(0) : null;
        }

        @Override
        public Selectable getSelectable() {
            return m_selectable;
        }

        @Override
        public String getName(boolean hierName) {
            return m_node.toString();
        }

        @Override
        public Object getRowValueAt(int column) {
            // Column k shows the node's value for header k - 1.
            return column == 0 ? m_node.toString() : m_node.toString(m_headers.get(column - 1));
        }
    }
}
