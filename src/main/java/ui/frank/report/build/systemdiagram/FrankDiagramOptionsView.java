/*
 * Options layer for the system diagram: passes the split pane, tab and a fixed "Options" title to
 * OptionsView and keeps the diagram view.
 */
package ui.frank.report.build.systemdiagram;

import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.views.BaseTab;

public class FrankDiagramOptionsView extends OptionsView
{
  private static final String TITLE = "Options";
  private FrankDiagramView m_view;

  // =========================================================================

  public FrankDiagramOptionsView( OptionsViewSplitPane parent, BaseTab tab, FrankDiagramView view )
  {
    super( parent, tab, TITLE );
    m_view = view;
  }
}
