/*
 * Refresh action for facet tables, created only through two factories. The menu factory wraps the
 * action in an HMenuItem and keeps its "Refresh Table" name. The toolbar factory returns the bare
 * action with its name cleared, so only the refresh icon shows. Running the action rebuilds the
 * rows with addRows between saving and restoring expansion. A hierarchical panel uses
 * saveExpandedRows/restoreExpandedRows, and a selectable panel uses
 * saveExpandedState/restoreExpandedState.
 */
package ui.views.packager.content.utils;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.packager.tables.FacetHierarchicalTablePanel;
import ui.views.packager.tables.FacetSelectableTablePanel;

public class RefreshPackagerTableAction extends PackagerAction {

  private final AbstractSelectableTablePanel m_facetTable;

  /**
   *  Creates a menu item for refreshing the table.
   *
   * @param projectTab   projectTab
   * @param tablePanel - a FacetSelectableTablePanel or FacetHierarchicalTablePanel.
   * @return a HMenuItem
   */
  public static HMenuItem createMenuItem(final ProjectTab projectTab, final AbstractSelectableTablePanel tablePanel) {
    // Only the two facet panel types are accepted because actionPerformed knows how to refresh
    // only those. Any other panel is passed with its message to HSystem.throwException.
    if (!(tablePanel instanceof FacetSelectableTablePanel) && !(tablePanel instanceof FacetHierarchicalTablePanel)) {
      HSystem.throwException(
        "Cannot create RefreshAction: tablePanel must be an instance of FacetSelectableTablePanel | FacetHierarchicalTablePanel", true);
    }
    final String tip = "Refresh all rows in the table";
    return new HMenuItem(new RefreshPackagerTableAction(projectTab, tablePanel, false), PAResourceQtoS.RefreshPackagerTableAction_REFRESH_ALL_ROWS_IN_TABLE);

  }


  /**
   * Creates an action for use in the toolbar.
   *
   * @param projectTab  projectTab
   * @param tablePanel - a FacetSelectableTablePanel or FacetHierarchicalTablePanel.
   * @return an Action
   */
  public static Action createAction(ProjectTab projectTab, final AbstractSelectableTablePanel tablePanel) {

    if (!(tablePanel instanceof FacetSelectableTablePanel) && !(tablePanel instanceof FacetHierarchicalTablePanel)) {
      HSystem.throwException(
        "Cannot create RefreshAction: tablePanel must be an instance of FacetSelectableTablePanel | FacetHierarchicalTablePanel", true);
    }

    final String tip = "Refresh all rows in the table";

    // The true flag marks the toolbar variant, which makes the constructor drop the text label.
    return new RefreshPackagerTableAction (projectTab, tablePanel, true);

  }


  /**
   * The constructor is private, so instances come only from the factories, after the panel type
   * has been checked.
   */
  private RefreshPackagerTableAction(ProjectTab projectTab, final AbstractSelectableTablePanel facetTable, final boolean toolbarButton) {
    super("Refresh Table", projectTab, PAResourceQtoS.RefreshPackagerTableAction_REFRESH_ALL_ROWS_IN_TABLE);
    final String tip = "Refresh all rows in the table";
    m_facetTable = facetTable;
    if (toolbarButton) {
      // Setting NAME to null leaves the toolbar button with no text, only the icon set below.
      putValue(Action.NAME, null);
    }
    // Both the menu and the toolbar variants get the refresh icon.
    putValue(Action.SMALL_ICON, HIcon.REFRESH.getIcon());
  }

  @Override
  public void actionPerformed(final ActionEvent e) {
    // A null table makes the action do nothing.
    if (m_facetTable != null) {
      // Expansion is saved before addRows and restored after it, so the state carried over is the
      // one from before the rebuild.
      if (m_facetTable instanceof FacetHierarchicalTablePanel) {
        ((FacetHierarchicalTablePanel) m_facetTable).saveExpandedRows();
        ((FacetHierarchicalTablePanel) m_facetTable).addRows();
        ((FacetHierarchicalTablePanel) m_facetTable).restoreExpandedRows();
      }
      // The two type checks are independent ifs rather than an else branch, and each one runs its
      // own save, rebuild and restore sequence.
      if (m_facetTable instanceof FacetSelectableTablePanel) {
        ((FacetSelectableTablePanel) m_facetTable).saveExpandedState();
        ((FacetSelectableTablePanel) m_facetTable).addRows();
        ((FacetSelectableTablePanel) m_facetTable).restoreExpandedState();
      }

    }
  }

}
