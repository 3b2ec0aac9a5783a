/*
 * Builds the Report Options section of a CDC report as a titled, scrollable grid that holds one
 * group panel. The group panel has an unlabelled text field on its first row and a labelled
 * command field on its second. The constructor hands the section to the base class and then fills
 * the fields from the timing results through initPanel, which shows the command row only when the
 * report parameters ask for it. A null result leaves the fields blank.
 */
package ui.views.timing.reportcdc;

import com.jidesoft.swing.JideButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.text.DecimalFormat;

import javax.swing.JLabel;

import ui.data.timing.CDCResultsReportParams;
import ui.data.timing.TimingResults;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.titled.HFTitledPanel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

/**
 * Report CDC info section
 */
public class ReportCDCInfoPanel extends ReportSectionPanel {
  /**
   * Static, so the fraction-digit settings applied in every constructor act on one formatter
   * shared by all instances.
   */
  private static final DecimalFormat DECIMAL_FORMATTER = new DecimalFormat("0.000");
  private ScrollableGridPanel m_gridScrollPanel;
  private GridPanel m_reportOptionsGrpPanel;
  private JLabel m_commandLabel;
  private HTextField m_commandField;
  private HTextField m_numPathsField;

  /**
   * Constructor
   * 
   * @param fpTab   the floorplan tab
   * @param name    name of this section
   * @param result  timing results for this tab
   */
  public ReportCDCInfoPanel(FloorplanTab fpTab, String name, TimingResults result) {
    super(fpTab, name);
    initPanel(result);
    DECIMAL_FORMATTER.setMinimumFractionDigits(3);
    DECIMAL_FORMATTER.setMaximumFractionDigits(3);
  }

  @Override
  protected Component createMainComponent() {
    m_gridScrollPanel = new ScrollableGridPanel();
    
    // White backgrounds are forced on the viewport and grid only when the upgraded look and feel
    // is off; otherwise that look and feel's own colors apply.
    if (!HSystem.upgradeLookAndFeel()) {
      m_gridScrollPanel.getScrollPane().getViewport().setBackground(Color.WHITE);
    }

    GridPanel gridPanel = m_gridScrollPanel.getGridPanel();
    
    if (!HSystem.upgradeLookAndFeel()) {
      gridPanel.setBackground(Color.WHITE);
    }

    int gridx = 0, gridy = 0;
    createReportOptionsGroupPanel();
    // The group panel sits alone in cell (0,0), anchored top-left with no fill and zero weight, so
    // it keeps its preferred size instead of stretching.
    gridPanel.addComponent(gridx, gridy, 1, GridBagConstraints.FIRST_LINE_START,
        GridBagConstraints.NONE, 0.0, m_reportOptionsGrpPanel);

    return new HFTitledPanel(m_sectionName, m_gridScrollPanel, false, false);
  }

  /**
   * Creates the Report Options Group panel
   */
  private void createReportOptionsGroupPanel() {
    m_reportOptionsGrpPanel = SwingUtils.createTitledGridPanel("Report Options");
    m_reportOptionsGrpPanel.setOpaque(false);
    int gridy = 0;
    String tip = "Report Options";
    
    // The post-increment of gridy puts this field on row 0 and moves the command label and field
    // to row 1.
    m_numPathsField = m_reportOptionsGrpPanel.createTextField(1, gridy++, null, "",
        PAResourceQtoS.ReportCDCInfoPanel_REPORT_OPTIONS, false, false);
    
    m_commandLabel = m_reportOptionsGrpPanel.createLabel(0, gridy, "Command: ");
    tip = "Command";
    m_commandField = m_reportOptionsGrpPanel.createTextField(1, gridy, null, "",
        PAResourceQtoS.ReportCDCInfoPanel_COMMAND, false, false);
  }

  public void initPanel(TimingResults result) {
    if (result == null) { // Show the empty panel when the results are not available
      return;
    }

    // The group panel and its fields exist only after createMainComponent has run; before that
    // this block is skipped and nothing changes.
    if (m_reportOptionsGrpPanel != null) {
      CDCResultsReportParams reportParams = result.cdcResults().getReportCDCParams();
      
      m_commandField.setText(reportParams.getCommand());
      // The command field and its label share the same visibility, so the whole row shows or hides
      // together.
      m_commandField.setVisible(reportParams.isNoHeader());
      m_commandLabel.setVisible(reportParams.isNoHeader());
    }
  }

  public void registerSearchPanel(JideButton button) {}

  @Override
  protected Component buildPanel() {
    return null;
  }
}
