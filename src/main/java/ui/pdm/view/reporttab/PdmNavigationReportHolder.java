package ui.pdm.view.reporttab;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.tree.TreeModel;

import ui.icon.HIcon;
import ui.pdm.frmwork.resource.PdmResource;
import ui.pdm.view.navigationtree.PdmFailingItemsTreeModel;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.toolbar.HToolBar;

/**
 * Navigation holder of the PDM report tab: the section tree with a toolbar to search it, expand or
 * collapse it one level at a time, and show only the items that have errors.
 */
public class PdmNavigationReportHolder extends ReportNavigationHolder {
    private static final String SHORTCUT_SUFFIX = "_pdm_navigation_tree";
    /**
     * Both the action command and the toolbar key of the button, so actionPerformed can match on
     * it.
     */
    private static final String SHOW_ERRORS_ONLY = "pdmshowerrorsonly";

    /** The unfiltered model of the tree while only failing items are shown. */
    private TreeModel m_allItemsModel;

    public PdmNavigationReportHolder(PdmNavigableReportTab navigableReportTab, ReportNavigationTree reportNavigationTree) {
        // Expand and collapse go one level at a time.
        super(navigableReportTab, reportNavigationTree, true);
    }

    @Override
    protected HToolBar createToolbar() {
        m_toolBar = new HToolBar("Pdm Navigation ToolBar", this, getNavigableReportTab().getBaseTab());

        addSearchButton(SHORTCUT_SUFFIX);
        addExpandCollapseButtons();
        m_toolBar.createBooleanButton(SHOW_ERRORS_ONLY, HIcon.PDM_ERROR, "Show errors only",
            PdmResource.PdmNavigationReportHolder_SHOW_ERRORS_ONLY, false);
        return m_toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (SHOW_ERRORS_ONLY.equals(e.getActionCommand())) {
            // A missing button counts as unselected, which shows all items again.
            AbstractButton button = m_toolBar.getButton(SHOW_ERRORS_ONLY);
            showErrorsOnly(button != null && button.isSelected());
        } else {
            // Search, expand and collapse are handled by the base holder.
            super.actionPerformed(e);
        }
    }

    /**
     * Shows only the sections and tables with ERROR severity (with their children), or all items
     * again.
     */
    private void showErrorsOnly(boolean isErrorsOnly) {
        ReportNavigationTree tree = getReportNavigationTree();
        if (tree == null) {
            return;
        }
        if (isErrorsOnly) {
            // Already filtered; wrapping again would save the filtered model as the full one and
            // lose the original.
            if (m_allItemsModel != null) {
                return;
            }
            m_allItemsModel = tree.getModel();
            PdmFailingItemsTreeModel failingModel = new PdmFailingItemsTreeModel(m_allItemsModel);
            failingModel.setFiltersApplied(true);
            tree.setModel(failingModel);
            // Expands the new model's items so the failing items are visible.
            expandAll();
        } else if (m_allItemsModel != null) {
            tree.setModel(m_allItemsModel);
            // Cleared so the next switch to errors only saves the model again.
            m_allItemsModel = null;
            expandAll();
        }
    }
}
