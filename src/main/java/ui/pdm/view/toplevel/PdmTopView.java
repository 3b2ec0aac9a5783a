package ui.pdm.view.toplevel;

import java.awt.BorderLayout;

import ui.pdm.protobuf.PDM;
import ui.pdm.view.helper.PdmViewType;
import ui.views.BaseTab;
import ui.views.HInternalFrame;

/**
 * Top-level view of the power design tool, shown in the PDM workspace while a project is open. It
 * holds the reports view with the book of the project.
 */
public class PdmTopView extends HInternalFrame {

  private final PdmNavigableReportsView m_reportsView;

  public PdmTopView(BaseTab tab) {
    super(PdmViewType.TOP, tab);
    setLayout(new BorderLayout());
    m_reportsView = new PdmNavigableReportsView(tab);
    add(m_reportsView, BorderLayout.CENTER);
  }

  public PdmNavigableReportsView getPdmNavigableReportsView() {
    return m_reportsView;
  }

  /** Rebuilds the book of the project from the incoming handshake data. */
  public void reload(PDM.PdmHandshakeData inFromEngineHandshakeData) {
    // The reload replaces the report tab, which changes this frame's layout.
    m_reportsView.reload(inFromEngineHandshakeData);
    revalidate();
    repaint();
  }

  /** The main window makes this view once and adds it again for each project: closing the
   *  project's view drops only its book. */
  @Override
  public void cleanup() {
    // Only the book is dropped, and super.cleanup is not called, so the view stays usable for the
    // next project. With no book loaded this passes null and does nothing.
    m_reportsView.executeCloseTab(m_reportsView.getNavigableReportTab());
  }
}
