package ui.views.power.report;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.table.TableColumnModel;

import ui.project.Design;
import ui.data.power.PowerDetailsView;
import ui.data.power.PowerEstimation;
import ui.data.power.PowerItem;
import ui.data.power.PowerItemVectorIter;
import ui.resource.PAResourceOtoP;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;
import ui.views.power.DummyPowerTreeRow;
import ui.views.power.PowerTreeRow;
import ui.views.power.PowerTreeTableModel;
import ui.views.power.PowerTreeTablePanel;

/**
 * Tree table of one power details view of the host's report: the view's items, group items holding
 * their members, with the view's own columns after utilization and name. Members are built when a
 * group is first expanded.
 */
public class PowerItemTreeTablePanel extends PowerTreeTablePanel {
    private PowerDetailsView m_view;
    private HToolBar m_legend;

    public PowerItemTreeTablePanel(ProjectTab tab, PowerEstimation estimation, PowerDetailsView view, int prop) {
        super(tab, estimation, prop, PAResourceOtoP.PowerInstTreeTablePanel_POWER_INST_TREE_TABLE);
        m_view = view;
        init();
    }

    /** Whether the view has any item to show. */
    public boolean hasContent() {
        // A fresh iterator is used, so this only checks for a first item.
        return m_view != null && m_view.getRowValues().hasNext();
    }

    /** Takes the view of a new estimate; the rows are rebuilt by update. */
    public void setPowerDetailsView(PowerDetailsView view) {
        m_view = view;
        // The legend is dropped so getLegend builds it again from the new view.
        m_legend = null;
    }

    /** A legend of the group names of the view's items, or null when the items are not grouped. */
    public HToolBar getLegend() {
        if (m_legend == null && m_view != null) {
            // A LinkedHashSet keeps the first-seen order and drops repeated group names.
            final Set<String> groups = new LinkedHashSet<>();
            for (PowerItemVectorIter iter = m_view.getRowValues(); iter.hasNext(); ) {
                final PowerItem item = iter.next();
                if (item.isGroupItem()) {
                    groups.add(item.getGroupName());
                }
            }
            // Without group items the legend stays null, and each later call scans the items
            // again.
            if (!groups.isEmpty()) {
                m_legend = new HToolBar("PowerItemLegend");
                for (String group : groups) {
                    m_legend.add(new JLabel(group + "  "));
                }
            }
        }
        return m_legend;
    }

    @Override
    protected void installCellRenderers() {
        final TableColumnModel columnModel = m_treeTable.getColumnModel();
        // Columns from BASE_MAX on are the view's own values, all right-aligned.
        for (int i = PowerTreeTableModel.BASE_MAX; i < m_treeTable.getColumnCount(); i++) {
            columnModel.getColumn(i).setCellRenderer(new RightAlignedRenderer(this));
        }
    }

    @Override
    protected void createModel() {
        // The headings are fixed when the model is built. With 3 headings the model has BASE_MAX +
        // 3 columns, and column BASE_MAX + 1 is named by headings.get(1).
        final List<String> headings = m_view != null ? m_view.getColumnHeadings().toList() : new ArrayList<>();
        m_treeTableModel = new PowerTreeTableModel(new ArrayList<PowerItemTreeRow>()) {
            @Override
            protected int getMaxColumns() {
                return BASE_MAX + headings.size();
            }

            @Override
            public String getColumnName(int col) {
                return col < BASE_MAX ? super.getColumnName(col) : headings.get(col - BASE_MAX);
            }
        };
        setModel(m_treeTableModel);
    }

    /** Adds the members of a power item, or the view's top items for the root row. */
    @Override
    protected boolean createOneLevel(Object source, PowerTreeRow parentRow) {
        if (m_view == null) {
            return false;
        }
        // A PowerItem source gives its members. Any other source, such as the root, gives the
        // view's top items.
        final PowerItemVectorIter iter = (source instanceof PowerItem) ? ((PowerItem) source).getRowValues() : m_view.getRowValues();
        final Design design = m_projTab.getDesign();
        final List<PowerItemTreeRow> rows = new ArrayList<>();
        while (iter.hasNext()) {
            final PowerItem item = iter.next();
            // Without a design a row has no selectable, and it then shows the item's own name.
            final PowerItemTreeRow row = new PowerItemTreeRow(m_treeTableModel, item, design == null ? null : item.getObject(design), m_estimate);
            // An item with members gets a placeholder child, so it shows as expandable until first
            // expanded.
            if (item.getRowValues().hasNext()) {
                createDummyRow(item, row);
            }
            rows.add(row);
        }
        // Rows are sorted before being added, so they appear in comparator order.
        Collections.sort(rows, getNodeComparator());
        for (PowerItemTreeRow row : rows) {
            addRow(parentRow, row);
        }
        // Returns false when there were no items at this level.
        return !rows.isEmpty();
    }

    /** Adds the placeholder that marks a row as expandable until its members are built. */
    @Override
    protected boolean createDummyRow(Object source, PowerTreeRow parentRow) {
        // A null parent gets no placeholder.
        if (parentRow == null) {
            return false;
        }
        addRow(parentRow, new DummyPowerTreeRow(m_treeTableModel, null, 0, m_estimate));
        m_dummyCount++;
        return true;
    }
}
