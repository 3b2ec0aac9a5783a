package ui.views.designAnalysis;

import com.jidesoft.grid.TableColumnChooser;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import ui.data.Selectable;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceQtoS;
import ui.utils.HFootnotePanel;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;

/**
 * Base class for the design analysis tree tables (rows nested by hierarchy): the toolbar with
 * search and notes, hiding of unused columns, and the renderers of the numeric columns.
 * Subclasses build the model in {@link #createModel()} and the rows in {@link #createRows()}.
 */
public abstract class RDATreeTablePanel extends PASelectableTreeTablePanel {
    private static final String SHORTCUT_SUFFIX = "_design_analysis_tree_table";

    protected RDAData m_designAnalysisData;
    /** Names of the columns that hold no value in any row; hidden on request. */
    protected List<String> m_hideColumns = new ArrayList<String>();
    private final String m_sectionName;
    private JComponent m_bottomPanel;
    private HToggleButton m_showBottomPanelButton;

    public RDATreeTablePanel(ProjectTab tab, RDAData designAnalysisData, String sectionName, HResource resource) {
        super(tab, true, resource);
        m_designAnalysisData = designAnalysisData;
        m_sectionName = sectionName;
        // Called from the constructor before any subclass fields are initialised, so subclasses
        // may use only m_designAnalysisData in createModel.
        createModel();
    }

    /** Creates the tree table model and sets it with {@link #setModel}. */
    protected abstract void createModel();

    /** Adds the rows to the model. */
    protected abstract void createRows();

    /** Fills the table. */
    protected void initData() {
        // The flag is cleared in finally, so it never stays set when createRows throws.
        setRootNodeIsAdjusting(true);
        try {
            createRows();
        } finally {
            setRootNodeIsAdjusting(false);
        }
    }

    /** Lays the panel out once it is filled: the notes below the table when there are some. */
    protected void initComponent() {
        // initComponent must run before createToolBar. m_bottomPanel is created here, and the Show
        // notes button is added only when it exists.
        sizeAllColumns();
        expandFirstLevel();
        if (showBottomArea()) {
            m_bottomPanel = new HFootnotePanel(m_designAnalysisData.getNotes(m_sectionName));
            // Notes start hidden and are shown by the Show notes toggle.
            m_bottomPanel.setVisible(false);
            add(m_bottomPanel, BorderLayout.SOUTH);
        }
    }

    /** True when the section has notes to show below the table. */
    protected boolean showBottomArea() {
        String notes = m_designAnalysisData.getNotes(m_sectionName);
        // Null or empty notes mean no notes area and no toggle button.
        return notes != null && !notes.isEmpty();
    }

    protected HToolBar createToolBar() {
        HToolBar toolBar = new HToolBar(PAViews.DESIGN_ANALYSIS_RESULTS, m_projTab);
        toolBar.setOrientation(SwingConstants.VERTICAL);
        AbstractSearchablePanel.createSearchButton(this, toolBar, this, SHORTCUT_SUFFIX);
        toolBar.createExpandAllButtonWithCustomAction(e -> expandAll(), this, SHORTCUT_SUFFIX);
        toolBar.createCollapseAllButtonWithCustomAction(e -> collapseAll(), this, SHORTCUT_SUFFIX);
        createMoreToolBarOptions(toolBar);
        if (m_bottomPanel != null) {
            // setAction takes the icon from the action, which has none, so the icon is set after
            // it.
            m_showBottomPanelButton = new HToggleButton("Show notes", PAResourceQtoS.RDATablePanel_SHOW_NOTES);
            toolBar.add(m_showBottomPanelButton);
            m_showBottomPanelButton.setAction(new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    // Visibility follows the toggle state; revalidate re-lays the panel so the
                    // table takes up the freed space.
                    m_bottomPanel.setVisible(m_showBottomPanelButton.isSelected());
                    revalidate();
                }
            });
            m_showBottomPanelButton.setIcon(HIcon.INFORMATION.getIcon());
        }
        updateToolbar();
        return toolBar;
    }

    /** Adds the subclass's buttons to the toolbar. */
    protected void createMoreToolBarOptions(HToolBar toolBar) {
    }

    /** Updates the toolbar buttons once the toolbar is shown. */
    public void updateToolbar() {
    }

    /** Hides (or shows again) the columns without values; the first column always shows. */
    protected void hideUnusedColumns(boolean hide) {
        // Starts at 1, so column 0 is never hidden.
        for (int ii = 1; ii < m_treeTableModel.getColumnCount(); ii++) {
            if (m_hideColumns.contains(m_treeTableModel.getColumnName(ii))) {
                if (hide) {
                    TableColumnChooser.hideColumn(m_treeTable, ii);
                } else {
                    TableColumnChooser.showColumn(m_treeTable, ii, -1);
                }
            }
        }
    }

    @Override
    protected void initPopup(JPopupMenu popup) {
        // The design analysis tree tables add no items of their own.
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // Drops the panel's reference to the report data once it is cleaned up.
        m_designAnalysisData = null;
    }

    /** First column: the row's object with its icon. */
    protected class SelectableCellRenderer extends AbstractSelectableTablePanel.CellRenderer {
        public SelectableCellRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }

        @Override
        protected void customizeStyledLabel(javax.swing.JTable table, Object value, boolean isSelected,
                                            boolean hasFocus, int row, int column) {
            // Tree rows show their name without a count; any other value is shown as it is.
            Object shown = (value instanceof RDATreeRow) ? ((RDATreeRow) value).getName(false) : value;
            super.customizeStyledLabel(table, shown, isSelected, hasFocus, row, column);
            if (value instanceof RDATreeRow) {
                Selectable s = ((RDATreeRow) value).getSelectable();
                // Rows without a selectable, such as path group rows, get no icon.
                setIcon(s != null ? m_projTab.getIconForObject(s, true) : null);
            }
        }
    }

    /** Numeric columns: values aligned to the right. */
    protected class RightAlignedRenderer extends AbstractSelectableTablePanel.CellRenderer {
        public RightAlignedRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }
}
