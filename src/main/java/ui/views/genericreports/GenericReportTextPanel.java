/*
 * Shows the HTML contents of one report GUI element as a label inside a scrollable grid panel,
 * built once from the constructor. The constructor stores the report data and element handle
 * before calling init, because init reads them back through the protected getters.
 */
package ui.views.genericreports;

import java.awt.Color;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;

public class GenericReportTextPanel extends ScrollableGridPanel {
  private GenericReportData m_genericReportData;
  private long m_rptGuiElement;
  
  public GenericReportTextPanel(GenericReportData genericReportData, long rptGuiElement) {
    m_genericReportData = genericReportData;
    m_rptGuiElement = rptGuiElement;
    // Called only after both fields are set, since init reads them through the getters.
    init();
  }
  
  /**
   * Actually fill out the text display
   */
  public void init() {
    GridPanel gridPanel = getGridPanel();

    if (!HSystem.upgradeLookAndFeel()) {
      gridPanel.setBackground(Color.WHITE);
      getScrollPane().getViewport().setBackground(Color.WHITE);
    }
    SwingUtils.setEmptyBorder(getScrollPane());

    GenericReportData genericReportData = getGenericReportData();
    long rptGuiElement = getRptGuiElement();
    
    // Only HTML section results are displayed
    if (genericReportData.isHtmlType(rptGuiElement)) {
      String text = genericReportData.getHtmlContents(rptGuiElement);
      // An empty HTML string adds no label, leaving the grid panel with only its filler.
      if (!text.isEmpty()) {
        HLabel label = new HLabel(text);
        gridPanel.add(label);
      }
    }
  }
  
  /**
   * @return component count without the filler component added to the grid panel
   */
  @Override
  public int getComponentCount() {
    // Subtracting one relies on the filler always being present: with no label the count is 0, and
    // with one label it is 1.
    return getGridPanel().getComponentCount() - 1;
  }
  
  protected GenericReportData getGenericReportData() {
    return m_genericReportData;
  }

  protected long getRptGuiElement() {
    return m_rptGuiElement;
  }
}
