/*
 * Builds the PBF view's content as a tabbed pane in the centre of a BorderLayout, with Cells,
 * Crossing Nets and Report tabs in that order. Each tab panel receives both the owning view and
 * this panel.
 */
package ui.views.pbf;

import java.awt.BorderLayout;

import ui.resource.PAResourceOtoP;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.views.pbf.instances.PBFInstancesPanel;
import ui.views.pbf.nets.PBFNetsPanel;

public class PBFContentPanel extends HPanel {

  private PBFView m_view;

  private HTabbedPane m_tabbedPane;
  private HPanel m_instancesPanel;
  private HPanel m_netsPanel;
  private HPanel m_reportPanel;

  public PBFContentPanel(PBFView view) {
    super(new BorderLayout());
    m_view = view;
    _init();
  }

  private void _init() {
    String tip = "Tabbed Pane";
    m_tabbedPane = new HTabbedPane(PAResourceOtoP.PBFContentPanel_TABBED_PANE);

    // All three panels are built before any tab is added, and their order of creation does not
    // affect the order of the tabs.
    m_instancesPanel = new PBFInstancesPanel(m_view, this);
    m_netsPanel = new PBFNetsPanel(m_view, this);
    m_reportPanel = new PBFTextReportPanel(m_view, this);

    m_tabbedPane.addTab("Cells", m_instancesPanel,
        PAResourceOtoP.PBFContentPanel_CELLS);
    m_tabbedPane.addTab("Crossing Nets", m_netsPanel,
        PAResourceOtoP.PBFContentPanel_CROSSING_NETS);
    m_tabbedPane.addTab("Report", m_reportPanel,
        PAResourceOtoP.PBFContentPanel_REPORT);
    add(m_tabbedPane, BorderLayout.CENTER);
  }
}
