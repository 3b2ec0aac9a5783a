/*
 * Builds the General tab of a QoR-suggestions result as a scrollable grid whose single child lists
 * label/value rows. The rows show the report title, design, part, product version and build, the
 * time the panel is built, and the command that produced the result. buildPanel wraps the info
 * grid from buildGeneralInfoPanel, which adds one property row per item.
 */
package ui.views.qorSuggestions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;

import ui.data.device.model.DeviceInfo;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

public class ReportQorSuggestionsGeneralPanel extends ReportQorSuggestionsSectionPanel {

  public ReportQorSuggestionsGeneralPanel(FloorplanTab fpTab, ReportQorSuggestionsResultTab resultTab,
      String sectionName, String displayName, ReportQorSuggestionsData result) {
    super(fpTab, resultTab, sectionName, displayName, result);
  }

  @Override
  protected Component buildPanel() {
    JPanel topPanel = new JPanel(new BorderLayout());
    ScrollableGridPanel gridScrollPanel = new ScrollableGridPanel();

    // With the older look and feel the viewport is painted white, so the transparent grid shows a
    // white background.
    if (!HSystem.upgradeLookAndFeel()) {
      gridScrollPanel.getScrollPane().getViewport().setBackground(Color.WHITE);
    }

    GridPanel panel = gridScrollPanel.getGridPanel();
    panel.setOpaque(false);
    panel.setBackground(Color.WHITE);

    JPanel general = buildGeneralInfoPanel();
    panel.addComponent(0, 0, 1, 17, 3, 1.0, general);

    topPanel.add(gridScrollPanel, BorderLayout.CENTER);
    return topPanel;
  }

  private GridPanel buildGeneralInfoPanel() {
    GridPanel tPanel = new GridPanel();
    tPanel.setOpaque(false);

    // Row index, incremented after each field so that every property lands on its own grid row.
    int gridy = 0;

    createPropertyField(tPanel, "<html><b>Report: </b></html>", "QoR Suggestions", gridy++,
        true);
    createPropertyField(tPanel, "<html><b>Design: </b></html>", getDesign().getName(), gridy++, true);
    DeviceInfo info = getPart();
    StringBuilder part = new StringBuilder();
    part.append("Device = ");
    part.append(info.getDeviceName(true));
    part.append(" Package = ");
    part.append(info.getPackageName());
    part.append(" Speed = ");
    part.append(info.getSpeed());
    // Temperature is appended only when the device reports a valid grade.
    if(Strings.isValid(info.getTemperatureGrade())) {
      part.append(" Temperature = ");
      part.append(info.getTemperatureGrade());
    }
    createPropertyField(tPanel, "<html><b>Part: </b></html>", part.toString(), gridy++, true);
    StringBuilder productVersion = new StringBuilder();
    productVersion.append(HSystem.getEnvUtils().getFullProductVersionStr());
    productVersion.append(" ");
    productVersion.append(HSystem.getEnvUtils().getFullBuildStr());
    createPropertyField(tPanel, "<html><b>Version: </b></html>", productVersion.toString(), gridy++, true);

    // Pattern gives weekday, month, day, time and year; the date is taken when the panel is built,
    // not when the report ran.
    SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy");
    createPropertyField(tPanel, "<html><b>Date: </b></html>", sdf.format(new Date()), gridy++, true);
    // Last row, so gridy is not incremented.
    createPropertyField(tPanel, "<html><b>Command: </b></html>", m_qorSuggestionsData.getTclCommand(), gridy, true);
    return tPanel;
  }

   
  /**
   * Places the field in column 0 and strips its border and opacity, so it reads as plain text on
   * the white panel.
   */
  protected HTextField createPropertyField(GridPanel panel, String caption, String value, int gridy,
      boolean lastComp, boolean isBlock) {
 
    HTextField tf = panel.createPropertyField(0, gridy, caption, value, lastComp);
    tf.setBorder(SwingUtils.createEmptyBorder());
    tf.setOpaque(false);
    return tf;
  }
}
