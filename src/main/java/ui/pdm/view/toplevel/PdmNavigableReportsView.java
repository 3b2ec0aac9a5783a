package ui.pdm.view.toplevel;

import ui.pdm.protobuf.PDM;
import ui.pdm.view.helper.PdmViewType;
import ui.pdm.view.reporttab.PdmNavigableReportTab;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.NavigableReportsView;
import ui.views.BaseTab;

/**
 * Holds the one report tab of the power design tool: the navigation tree of the book and its
 * sections. Each book bundle from the engine replaces the tab with one built from the bundle.
 */
public class PdmNavigableReportsView extends NavigableReportsView {

  private PdmNavigableReportTab m_reportTab;

  public PdmNavigableReportsView(BaseTab tab) {
    super(PdmViewType.TOP, tab);
  }

  @Override
  protected String getTabbedPaneName() {
    return "PdmNavigableReportsView";
  }

  /** Returns the report tab, or null before the first book bundle was loaded. */
  public PdmNavigableReportTab getNavigableReportTab() {
    return m_reportTab;
  }

  /**
   * Replaces the report tab with one built from the book bundle of the incoming handshake data.
   */
  public void reload(PDM.PdmHandshakeData inFromEngineHandshakeData) {
    // The old tab goes first, so its tree is cleaned up and m_reportTabs never holds two PDM tabs
    // at once.
    _removeReportTab();

    m_reportTab = new PdmNavigableReportTab(this, inFromEngineHandshakeData);
    m_tabbedPane.addTab(m_reportTab, PdmViewType.TOP.getCaption(), null);
    // The tab is also kept in m_reportTabs, the base view's list; _removeReportTab takes it out
    // again.
    m_reportTabs.add(m_reportTab);
    m_tabbedPane.setSelectedComponent(m_reportTab);
    m_tabbedPane.setVisible(true);
    updateToolbars();
  }

  /** The tab belongs to the open project; closing it only drops it from this view. */
  @Override
  protected void executeCloseTab(NavigableReportTab tab) {
    // Any other tab is ignored. With no book loaded, a null tab equals m_reportTab and ends in the
    // early return below.
    if (tab == m_reportTab) {
      _removeReportTab();
    }
  }

  @Override
  public void cleanup() {
    // The report tab is removed through this class's own path before the base cleanup runs.
    _removeReportTab();
    super.cleanup();
  }

  private void _removeReportTab() {
    // This does nothing when no tab is loaded, so reload, close and cleanup can all call it in any
    // order.
    if (m_reportTab == null) {
      return;
    }
    m_tabbedPane.closeTab(m_reportTab); // cleans the tab up
    m_reportTabs.remove(m_reportTab);
    m_reportTab = null;
  }
}
