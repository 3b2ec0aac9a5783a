/*
 * Wraps the summary-by-clock-pair table panel as a navigable report section with a vertical
 * toolbar. Results, column sorting, zero-endpoint hiding, cross-probe listeners and cleanup are
 * all forwarded to that table panel.
 */
package ui.views.timing.reportcdc;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.SwingConstants;

import ui.data.timing.CDCResults;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;

/**
 * Panel for Report CDC results
 */
public class SummaryByClockPairSectionPanel extends ReportSectionPanel {
  /**
   * Has no initializer, so a value assigned by buildPanel while the super constructor runs is not
   * reset afterwards.
   */
  private SummaryByClockPairTablePanel m_tablePanel;

  public SummaryByClockPairSectionPanel(FloorplanTab fpTab, String sectionName, CDCResults res) {
    super(fpTab, sectionName);
    // m_tablePanel is assigned only in buildPanel, so this line needs buildPanel to have run
    // inside the super constructor.
    m_tablePanel.setResult(res);
  }

  public FloorplanTab getFloorplanTab() {
    return (FloorplanTab) m_baseTab;
  }

  public void addCrossProbeToSectionListener(SummaryByClockPairTablePanel.CrossProbeToSectionListener listener) {
    m_tablePanel.addCrossProbeToSectionListener(listener);
  }

  public void sortColumn(int columnId) {
    m_tablePanel.sortColumn(columnId);
  }

  /**
   * Creates the toolbar for this panel
   */
  @Override
  protected HToolBar createToolbar() {
    m_toolBar = new HToolBar(PAViews.TIMING_RESULTS, m_baseTab);
    m_toolBar.setOrientation(SwingConstants.VERTICAL);

    // Table search is attached to m_tablePanel, so the table panel must already exist when the
    // toolbar is built.
    setUpTableSearch("_cdc_report_summary_by_clock_pair_view", m_tablePanel);
    super.updateToolbar();
    return m_toolBar;
  }

  /**
   * Create a scrollable panel and put the table in it
   * @return  a scrollable panel
   */
  @Override
  protected Component buildPanel() {
    HScrollablePanel panel = new HScrollablePanel();
    panel.setLayout(new BorderLayout());
    m_tablePanel = new SummaryByClockPairTablePanel(getFloorplanTab());
    panel.add(m_tablePanel, BorderLayout.CENTER);
    return panel;
  }
  
  public void hideZeroEndpoints(boolean hide) {
    m_tablePanel.hideZeroEndpoints(hide);
  }

  @Override
  public void cleanup() {
    // The table panel is cleaned up and released before the base class cleans up, and the null
    // check lets cleanup run more than once.
    if (m_tablePanel != null) {
      m_tablePanel.cleanup();
    }
    m_tablePanel = null;
    super.cleanup();
  }
}
