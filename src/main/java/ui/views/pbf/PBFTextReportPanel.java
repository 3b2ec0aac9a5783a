/*
 * BorderLayout panel for the Report tab that holds references to the PBF view and its parent
 * content panel.
 */
package ui.views.pbf;

import java.awt.BorderLayout;

import ui.utils.swing.panel.HPanel;

public class PBFTextReportPanel extends HPanel {

  private PBFView m_view;
  private PBFContentPanel m_parent;

  public PBFTextReportPanel(PBFView view, PBFContentPanel parent) {
    super(new BorderLayout());

    m_view = view;
    m_parent = parent;

    _init();
  }

  private void _init() {}

}
