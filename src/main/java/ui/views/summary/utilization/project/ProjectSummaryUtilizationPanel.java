/*
 * Loads a utilization summary protobuf for a named report and shows it as a horizontal bar chart
 * plus a table, both driven by ResourceUsageGadget models. The report string is fetched, decoded
 * and parsed into m_utilSummary; if that fails, the panel stays empty. The chart and table are
 * then placed either in Graph/Table tabs or side by side in one grid. While attached to a window,
 * the panel listens to application events so it can refresh its tab background. The no-argument
 * constructor loads nothing and lets callers build charts and tables from their own models through
 * getChart and getTable.
 */
package ui.views.summary.utilization.project;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.Orientation;
import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.CategoryAxis;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;

import javax.swing.JPanel;

import ui.PlanAhead;
import ui.data.common.protobuf.HProtobufUtils;
import ui.data.reports.UtilResultsMgr;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.jide.table.HTable;
import ui.utils.jide.tip.HToolTip;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.views.summary.BaseGadgetPane;
import ui.views.summary.GadgetPane;
import ui.views.summary.utilization.gadget.ResourceUsageGadget;
import ui.views.summary.utilization.protobuf.ProjectSummaryUtilization;

public class ProjectSummaryUtilizationPanel extends JPanel implements HEventListener {

  /**
   * Null when the report is missing or cannot be parsed; the tooltip callback also reads this
   * field.
   */
  private ProjectSummaryUtilization.UtilizationSummary m_utilSummary;
  private GridPanel m_chartGP = null;
  private GridPanel m_tableGP = null;
  private HTable m_table = null;
  /**
   * Chooses "Utilization" or "Estimated Utilization" wording in the axis label, the table model
   * and the tooltip.
   */
  private boolean m_isImpl;
  /**
   * Read only when _createEstimationChart sizes its chart panel, so a new value affects only
   * charts built afterwards.
   */
  private int m_chartWidth;
  private HTabbedPane m_tabbedPane;

  public ProjectSummaryUtilizationPanel(File report, boolean isImpl, boolean isTabbed) {
    // Turns the file into its canonical path and delegates to the String constructor.
    this(HFileUtils.getCanonicalPath(report), isImpl, isTabbed);
  }

  public ProjectSummaryUtilizationPanel(String reportName, boolean isImpl, boolean isTabbed) {
    super(new BorderLayout(0, 0));
    m_isImpl = isImpl;
    m_chartWidth = 200;
    _init(reportName, isTabbed);
    setOpaque(false);
  }

  /**
   * Builds no children and keeps JPanel's default layout; m_isImpl defaults to true, giving
   * implementation wording.
   */
  public ProjectSummaryUtilizationPanel() {
    m_chartWidth = 200;
    m_utilSummary = null;
    m_isImpl = true;
  }

  /**
   * Stays null until a table has been created; the latest one built replaces it.
   */
  public HTable getTable() {
    return m_table;
  }

  private void _init(String reportName, boolean isTabbed) {
    m_utilSummary = _getUtilizationSummary(reportName);
    // Returning here leaves the panel with no children at all.
    if (m_utilSummary == null) {
      return;
    }
    // Both the chart and the table are built in either layout, because both are shown in tabs or
    // side by side.
    m_chartGP = _createEstimationChart(new ResourceUsageGadget.ResourceChartModel(m_utilSummary));
    m_tableGP = _createEstimationTable(new ResourceUsageGadget.ResourceTableModel(m_utilSummary, m_isImpl));    
    if (isTabbed) {
      add(_buildTabbedPane(), BorderLayout.CENTER);
    } else {
      add(_buildGridPanel(), BorderLayout.CENTER);
    }
  }

  private Component _buildTabbedPane() {
    String tip = "Project Summary Utilization Panel Tabbed Pane";
    m_tabbedPane = new HTabbedPane(PAResourceOtoP.ProjectSummaryUtilizationPanel_PROJECT_SUMMARY_UTILIZATION_PANEL_TABBED){
      
      public Insets getInsets() {
        return SwingUtils.createEmptyInsets();     
      }
      
    };
    m_tabbedPane.disableScrollSelectedTabOnMouseWheel();    
    HPanel tabContentHolder = BaseGadgetPane.setupTabbedPaneAndHolder(m_tabbedPane);
    // The upgraded look and feel uses tab shape 3 and removes the content border insets.
    if (HSystem.upgradeLookAndFeel()) {
      m_tabbedPane.setTabShape(3);
      m_tabbedPane.setContentBorderInsets(new Insets(0, 0, 0, 0));
    }
    
    m_tabbedPane.setBackground(BaseGadgetPane.getDefaultGadgetBackground());  
    
    tip = "Graph";
    // Graph is added first, so it becomes the first tab.
    BaseGadgetPane.addToTabbedPane(tabContentHolder, m_tabbedPane, "Graph", m_chartGP,PAResourceOtoP.ProjectSummaryUtilizationPanel_GRAPH);
    BaseGadgetPane.addToTabbedPane(tabContentHolder, m_tabbedPane, "Table", m_tableGP,PAResourceOtoP.ProjectSummaryUtilizationPanel_TABLE);

    // resize to their preferred size, keeping the preferred height
    m_tabbedPane.setPreferredSize(new Dimension(BaseGadgetPane.getTabbedPanePreferredWidth(m_tabbedPane),m_tabbedPane.getPreferredSize().height));

    HPanel panel = new HPanel(new BorderLayout());
    panel.setOpaque(false);
    HPanel top = new HPanel(new BorderLayout());
    top.setOpaque(false);
    // The upgraded look and feel puts bordered tabs on the left; otherwise the tabs sit on the
    // right with no borders.
    if (HSystem.upgradeLookAndFeel()) {
      panel.setBorder(HBorderUtils.createThickBorder());
      top.setBorder(HBorderUtils.createLineBorder());
      top.add(m_tabbedPane,BorderLayout.WEST);
    } else {
      top.add(m_tabbedPane,BorderLayout.EAST);
    }
    panel.add(top, BorderLayout.NORTH);
    panel.add(tabContentHolder, BorderLayout.CENTER);
    return panel;
  }

  private Component _buildGridPanel() {
    GridPanel gridPanel = new GridPanel(null, new Insets(3, 3, 3, 3));
    gridPanel.setOpaque(false);
    // Sets the scaled 500 width used by chart sizing in grid mode.
    setChartWidth(SwingUtils.scaleSize(500.0f));
    gridPanel.addComponent(0, 0, m_chartGP, true);
    gridPanel.addComponent(0, 1, m_tableGP, true);
    return gridPanel;
  }

  private GridPanel _createEstimationChart(ResourceUsageGadget.ResourceChartModel model) {
    GridPanel panel = new GridPanel(false, new Insets(3, 3, 3, 3));
    panel.setOpaque(false);
    final Chart chart = new Chart() {
      public Color getGridColor() {
        return HColorUtils.getChartGridColor();
      }
    };
    if (HSystem.upgradeLookAndFeel()) {
      chart.setBackground(GadgetPane.getDefaultGadgetBackground());
      chart.setChartBackground(GadgetPane.getDefaultGadgetBackground());
    }
    chart.setModel(model);
    chart.setShadowVisible(false);
    
    if (!HSystem.upgradeLookAndFeel()) {
      chart.setChartBackground(HColorUtils.getTaskBackgroundColor());
    }
    
    chart.setAnimateOnShow(false);
    chart.setHorizontalGridLinesVisible(false);
    chart.setBarGap(ResourceUsageGadget.BARGAP);
    chart.setOpaque(false);
    chart.setRolloverEnabled(false);

    // Bars are horizontal, so the category axis is installed as the Y axis and the numeric axis as
    // X, despite the variable names.
    Axis xAxis = new CategoryAxis(model.getRanges());
    xAxis.setLabel(new AutoPositionedLabel(""));
    chart.setYAxis(xAxis);

    // Leaves headroom past the largest ratio: a highest of 80 gives a range up to 105, and a
    // highest of 240 gives 240 + 240/8 = 270.
    Axis yAxis = new Axis(new NumericRange(0.0, (model.getHighestRatio() > 200) ? model.getHighestRatio() + model.getHighestRatio() / 8 : model.getHighestRatio() + 25));
    String text = m_isImpl ? "Utilization (%)" : "Estimated Utilization (%)";
    yAxis.setLabel(new AutoPositionedLabel(text));
    chart.setXAxis(yAxis);

    if (HSystem.upgradeLookAndFeel()) {
      xAxis.setTickLabelColor(HColorUtils.getLabelForeground());
      yAxis.setTickLabelColor(HColorUtils.getLabelForeground());
    }

    ChartStyle style = new ChartStyle();
    style.setLinesVisible(false);
    style.setBarsVisible(true);
    style.setPointsVisible(false);
    style.setBarOrientation(Orientation.horizontal);
    style.setBarWidth(ResourceUsageGadget.BARHEIGHT);
    chart.setStyle(model, style);

    // Gives each resource bar a highlight style in its own colour, keyed by the bar's highlight.
    for (int i = 0; i < model.getRanges().getPossibleValues().size(); i++) {
      ResourceUsageGadget.ResourceBar rb = (ResourceUsageGadget.ResourceBar) model.getRanges().getPossibleValues().get(i);
      chart.setHighlightStyle(rb.getHighlight(), new ChartStyle(rb.getColor(), false, false, true));
    }

    HToolTip tooltip = new HToolTip(chart, new HToolTip.HToolTipCallBack() {
      public Component getUpdatedComponent() {
        // The tooltip is rebuilt at hover time from the current chart point, so it reflects the
        // point under the mouse.
        return ResourceUsageGadget.buildToolTip(chart.getCurrentChartPoint(), m_utilSummary, m_isImpl);
      }
    });

    tooltip.setSensitiveToMove(true);

    JPanel chartPanel = new JPanel(new BorderLayout());
    chartPanel.setOpaque(false);
    // Height is (points + 1) × (5 + BARGAP) with a floor of 90, plus 15. For example, with a
    // BARGAP of 3 and 20 points this gives 21 × 8 = 168, so the height is 183.
    int rangeSize = 5;
    int pointCount = model.getPointCount() + 1;
    int height = Math.max(90, pointCount * (rangeSize + ResourceUsageGadget.BARGAP));
    chartPanel.setPreferredSize(new Dimension(m_chartWidth, height + 15));

    chartPanel.add(chart, BorderLayout.CENTER);
    panel.addComponent(0, 0, chartPanel, true);

    return panel;
  }

  private GridPanel _createEstimationTable(ResourceUsageGadget.ResourceTableModel model) {
    GridPanel panel = new GridPanel(!HSystem.upgradeLookAndFeel());
    panel.setOpaque(false);
    String tip = "Project Summary Utilization Table";
    Pair<JPanel, HTable> tablePair = ResourceUsageGadget.createTable(model, PAResourceOtoP.ProjectSummaryUtilizationPanel_PROJECT_SUMMARY_UTILIZATION_TABLE);
    panel.addComponent(0, 0, tablePair.getFirst(), true);
    // Keeps the created HTable so getTable() can return it; getTable(model) also overwrites it.
    m_table = tablePair.getObj2();
    return panel;
  }

  public void setChartWidth(int width) {
    m_chartWidth = width;
  }

  public GridPanel getChart(ResourceUsageGadget.ResourceChartModel model) {
    return _createEstimationChart(model);
  }

  public GridPanel getTable(ResourceUsageGadget.ResourceTableModel model) {
    return _createEstimationTable(model);
  }
  
  public Insets getInsets() {
    return SwingUtils.createEmptyInsets();     
  }
  
  private ProjectSummaryUtilization.UtilizationSummary _getUtilizationSummary(String reportName) {
    String buf = UtilResultsMgr.getUtilizationSummaryProtobuf(reportName);
    // An invalid or absent protobuf string gives null, and the panel then stays empty.
    if (!Strings.isValid(buf)) {
      return null;
    }
    ProjectSummaryUtilization.UtilizationSummary.Builder summaryBuilder = ProjectSummaryUtilization.UtilizationSummary.newBuilder();
    byte[] outBuf = HProtobufUtils.decodeMessage(buf);
    try {
      return (ProjectSummaryUtilization.UtilizationSummary)summaryBuilder.mergeFrom(outBuf, 0, outBuf.length - 1).build();
    } catch (IOException e) {
      HSystem.debug(e);
    }
    return null;
  }
  
  public void addNotify() {
    super.addNotify();
    // The listener is registered only while the panel is in a displayed hierarchy and is removed
    // in removeNotify, keeping the registrations balanced.
    PlanAhead.sharedInstance().addEventListener(this);
  }
  
  public void removeNotify() {
    super.removeNotify();
    PlanAhead.sharedInstance().removeEventListener(this);
  }
  
  public void handleEvent(HEvent event) {
    // Only event type 247 is handled; it re-applies the default gadget background to the tabs, and
    // only in tabbed mode, where m_tabbedPane is set.
    if (event.getType() == 247) {
      if (m_tabbedPane != null) {
        m_tabbedPane.setBackground(BaseGadgetPane.getDefaultGadgetBackground());        
      }
    }
  }
}

// EOF
