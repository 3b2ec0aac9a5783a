/*
 * Supplies the property panels shown for a selected MetricSpec: a General panel with summary and
 * detail text, a Bins panel holding the bins table, and a Config panel holding a MetricConfigTab
 * editor. createPropertyPanels builds the components, and initPropertyPanels later binds a spec to
 * them, filling the labels, the table and the editor. The index constants map each panel to its
 * component, title and resource, and any other index is passed to the parent. Modified state,
 * apply and cancel for the General index are routed to the bins table.
 */
package ui.dlg.metrics;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.metrics.MetricSpec;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.views.FloorplanTab;
import ui.views.metric.MetricConfigTab;

public class MetricPropPanels extends  PAPropertyPanels 
{
  /**
   * getNumOfPanels may report 2 instead of NUM_OF_PANELS, which leaves CONFIG_PANEL out of the
   * count.
   */
  public final static int GENERAL_PANEL          = 0;
  public final static int BINS_PANEL             = 1;
  public final static int CONFIG_PANEL           = 2;
  public final static int NUM_OF_PANELS          = 3;

  private MetricSpec m_spec;

  // to display the bins table
  private MetricBinTablePanel m_binsTable;
  
  // index 0: General
  private JPanel m_generalPanel;
  private GridPanel m_generalGridPanel;
  private JLabel m_summaryLB;
  private JLabel m_detailedDescLB;

  // index 1: Bins
  private JPanel m_binsPanel;
  
  // index 2: Config
  private JPanel m_configPanel;
  private MetricConfigTab m_editor;
  
  public MetricPropPanels(FloorplanTab fpTab, Component parent) {
    super(fpTab, parent);
  }
  

  /**
   * Overrrides the parent equivalent.
   * Creates all panels.
   */
  protected void createPropertyPanels() {
    // Order matters here: createGeneralPanel constructs m_binsTable, and createBinsPanel then adds
    // that table to its grid.
    createGeneralPanel();
    createBinsPanel();
    createConfigPanel();
  }

  private void createGeneralPanel() {
    m_generalPanel = new JPanel(new BorderLayout());


    // create the nested gridpanel
    //

    ScrollableGridPanel sgp = new ScrollableGridPanel();
    m_generalGridPanel = sgp.getGridPanel();
    m_generalGridPanel.setScrollableTracksViewportWidth(false);

    m_generalPanel.add(sgp, BorderLayout.CENTER);

    //
    // components for nested grid panel
    //

    //
    //  bins table
    //
    
    m_binsTable = new MetricBinTablePanel(m_projTab);
    
    //
    // summary
    //

    m_summaryLB = new HLabel();
    m_summaryLB.setBorder(SwingUtils.createTitledBorder("Summary"));
    m_generalGridPanel.addComponent(0, 1, m_summaryLB, true);

    //
    // detailed desc
    //

    m_detailedDescLB = new HLabel();
    m_detailedDescLB.setBorder(SwingUtils.createTitledBorder("Details"));
    m_generalGridPanel.addComponent(0, 2, m_detailedDescLB, true);
  }


  private void createBinsPanel() {
    // m_binsPanel is typed as JPanel but holds a ScrollableGridPanel, and the cast on the next
    // line relies on that.
    m_binsPanel = new ScrollableGridPanel();
    GridPanel panel = ((ScrollableGridPanel) m_binsPanel).getGridPanel();
    
    // components of panel
    //
    panel.addComponent(0, 0, m_binsTable, true);
  }

  private void createConfigPanel() {
    m_configPanel = new JPanel(new BorderLayout());
    m_configPanel.add(m_editor = new MetricConfigTab());
  }

  /**
   * Reimplements parent.
   */
  protected boolean isDesignObject() {
    return false;
  }

  /**
   * Updates panel specific toolbar(s). Leaves the parent toolbar(s) as they are.
   */
  public void updateToolbar(int panel) {
    // update the table panel 
    m_binsTable.updateToolbar();
  }
    
  /**
   * Sets the object for this propety panels.
   */
  public void initPropertyPanels(Selectable object) {
    // The cast requires the selection to be a MetricSpec. The init steps below use the components
    // made by the create methods, so those components must already exist.
    m_spec = (MetricSpec) object;
    createPanels();

    initGeneralPanel();
    initBinsPanel();
    initConfigPanel();
  }
  
  private void initGeneralPanel() {
    String descr;
    
    descr = m_spec.getInfo(true);
    // The summary passes through Strings.insertNewLines with 40 and is then wrapped as HTML,
    // because a JLabel shows HTML text over several lines but plain text on one.
    descr = Strings.insertNewLines(descr, 40);
    descr =  HtmlUtils.createHtmlString(descr);
    m_summaryLB.setText(descr);
    
    //detailed parameters
    Rectangle visRect = m_detailedDescLB.getVisibleRect();
    Dimension size = m_detailedDescLB.getSize();
    // The HTML width is the smaller of the label's size and its visible area, raised to a floor.
    // The floor is 10 when the label's current text passes Strings.isValid and 250 otherwise. A
    // label showing valid text and measuring 180 wide yields 180, and one measuring 0 yields 10.
    int width = Math.min(size.width, visRect.width);
    String str = m_detailedDescLB.getText();
    int fallback = Strings.isValid(str) ? 10 : 250;
    width = Math.max(width, fallback);
    String details = m_spec.getDetailedDescription();
    details =  HtmlUtils.createHtmlString(details, width);
    m_detailedDescLB.setText(details);
  }

  private void initBinsPanel() {
    m_binsTable.init(m_spec);
  }
  

  private void initConfigPanel() {
    m_editor.set(m_spec);
  }

  //
  // Declare GUI elements to be created, initialized and assembled.
  // This should be consistent with the panel index constants.
  //
  public int getNumOfPanels() {
    // Config is counted only when ParamMgr.useNewMetrics() is true. Otherwise only indices 0 and 1
    // are reported, although getPanel still returns a component for index 2.
    return ParamMgr.useNewMetrics() ? 3 : 2;
  }

  public JPanel getPanel(int panelIdx) {
    switch (panelIdx) {
    case GENERAL_PANEL:  return m_generalPanel;
    case BINS_PANEL:     return m_binsPanel;
    case CONFIG_PANEL:   return m_configPanel;
    }
    // Indices outside the three constants fall through to the parent.
    return super.getPanel(panelIdx);
  }
  
  public String getPanelTitle(int panelIdx) {
    switch (panelIdx) {
    case GENERAL_PANEL:  return "General";
    case BINS_PANEL:     return "Bins";
    case CONFIG_PANEL:   return "Config";
    }
    return super.getPanelTitle(panelIdx);
  }
  
  public HResource getPanelResource(int panelIdx) {
    if(panelIdx == GENERAL_PANEL) {
      String tip="General";
      return PAResourceItoN.MetricPropPanels_GENERAL;
    } else if (panelIdx == BINS_PANEL) {
      String tip="Bins";
      return PAResourceItoN.MetricPropPanels_BINS;
    } else if (panelIdx == CONFIG_PANEL) {
      String tip="Config";
      return PAResourceItoN.MetricPropPanels_CONFIG;
    }
    return super.getPanelResource(panelIdx);
  }
  
  public boolean isModified(int panelIdx) {
    // The General panel's modified state comes solely from the bins table; other indices use the
    // parent's rule.
    if (panelIdx == GENERAL_PANEL)
      return m_binsTable.isModified();
    return super.isModified(panelIdx);
  }
  
  public void onApply(int panel) {
    if(panel == GENERAL_PANEL) {
        // The bins table applies its edits before the parent's apply runs for the same index.
        m_binsTable.onApply();
    }  
    super.onApply(panel);
  }
  
  public void onCancel(int panel) {
    if(panel == GENERAL_PANEL) {
        // On cancel, the bins table is cancelled first and the parent then handles the index.
        m_binsTable.onCancel();
    }  
    super.onCancel(panel);
  }

  public void cleanup() {
    super.cleanup();
    // The Config editor is created in createConfigPanel and is cleaned up here, after the parent.
    m_editor.cleanup();
  }
}
