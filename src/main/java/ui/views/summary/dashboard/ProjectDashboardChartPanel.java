package ui.views.summary.dashboard;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.Orientation;
import com.jidesoft.chart.UserToPixelTransform;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.CategoryAxis;
import com.jidesoft.chart.axis.DefaultCategoryTickCalculator;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.chart.model.ChartCategory;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.chart.model.Highlight;
import com.jidesoft.chart.render.DefaultBarRenderer;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.Category;
import com.jidesoft.range.CategoryRange;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Positionable;
import com.jidesoft.range.Range;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import sun.font.FontDesignMetrics;

import ui.MainWindow;
import ui.data.summary.DashboardData;
import ui.data.summary.ReportConfigData;
import ui.data.summary.ReportStatistics;
import ui.data.summary.UtilSummaryStatistics;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.Annotations;
import ui.frmwork.event.HEvent;
import ui.frmwork.graphicalview.GraphicalViewPanEvent;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.HLegend;
import ui.utils.jide.chart.ChartMultiModeSupport;
import ui.utils.jide.chart.ChartView;
import ui.utils.jide.popup.HPopup;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.HInternalFrame;
import ui.views.estimation.EstimationUtils;
import ui.views.summary.ProjectDashboardView;

//@formatter:off
/**
 * A panel to display report configuration(s).  As an example the panel can be configured to 
 * display statistics for multiple report configurations using one specific statistic,
 * or one report configuration using multiple specific statistics.
 *
 */
public class ProjectDashboardChartPanel extends ProjectDashboardContentPanel 
{
    /**
     * Thickness of chart bar in pixel
     */
    private final int BAR_WIDTH = 12;
    /**
     * Bar pixel size between bars on each group
     */
    private final int BAR_GAP = 1;
    /**
     * Bar pixel size between each group
     */
    private final int BAR_GROUP_GAP = 20;
    /**
     * These are extra unscaled pixels added to the category axis length in update().
     */
    private final int EXTRA_SPACE = 120;
    /**
     * This is the fraction of the data span used as y-axis headroom. Half of it is added at each
     * padded end.
     */
    private final double SCALE_FACTOR = 0.60;
    /** 
     * Chart to plot the statistical data for report configs
     */
    private ChartView m_chart;
    /**
     * This is the number of categories on the category axis after the last build.
     */
    private int m_categories;
    /**
     * Chart Legend
     */
    private HLegend m_legend;
    /**
     * For configuring bar rendering
     */
    private DefaultBarRenderer m_renderer;
    /**
     * Mapping of x, y of the chart to run names or statitsics
     */
    private List<String> m_rangeMap;

    /**
     * Constructor.
     * 
     * @param owner - The owning view of this detail panel
     * @param key - Unique key that identifies a detail panel
     * @param dashboardData - The DashboardData to display in the panel
     * @param gadgetConfiguration - Configuration specifying the content of the panel
     */
    public ProjectDashboardChartPanel(ProjectDashboardView owner, String key, DashboardData dashboardData, ProjectDashboardGadgetConfiguration gadgetConfiguration)
    {
        super(owner, key, dashboardData, gadgetConfiguration);
        String tip = "Project Chart";
        // Zooming, panning, dragging, the status bar and the context menu are all turned off, so
        // the axis ranges stay as update() set them.
        m_chart = new ChartView((MainWindow) owner.getMainWindow(), tip, PAResourceOtoP.ProjectDashboardChartPanel_PROJECT_CHART)
        {
            @Override
            public boolean canZoomIn() { return false;}
            @Override
            public boolean canZoomOut() { return false;}
            @Override
            public boolean canZoom() { return false; }
            @Override
            protected ChartMultiModeSupport createMultiModeSupport()
            {
                return new ChartMultiModeSupport(this)
                {
                    @Override
                    public void mouseDragged(MouseEvent e) {}
                };
            }

            @Override
            public void panStarted(GraphicalViewPanEvent e) {}

            @Override
            public void panChanged(GraphicalViewPanEvent e) { }

            @Override
            public void panFinished(GraphicalViewPanEvent e) { }
            @Override
            public void updateStatusInfo(MouseEvent e) {}
            @Override
            public void showPopupMenu(MouseEvent e) {}

            @Override
            public HInternalFrame getView() { return owner; }

            @Override
            protected void _init() {}

            @Override
            public BigDecimal getFullXAxisMin() { return BigDecimal.valueOf(getXAxis().getRange().minimum()); }
            @Override
            public BigDecimal getFullXAxisMax() { return BigDecimal.valueOf(getXAxis().getRange().maximum()); }
            @Override
            public BigDecimal getFullYAxisMin() { return BigDecimal.valueOf(getYAxis().getRange().minimum()); }
            @Override
            public BigDecimal getFullYAxisMax() { return BigDecimal.valueOf(getXAxis().getRange().maximum()); }
            @Override
            public Range<?> getXAxisSelectionRange() { return getYAxis().getRange(); }
            @Override
            public Range<?> getYAxisSelectionRange() { return getYAxis().getRange();  }
            // No user-defined axis ranges are created, because zooming is disabled.
            @Override
            public Range<?> createXAxisRange(double min, double max) { return null; }
            @Override
            public Range<?> createYAxisRange(double min, double max) { return null; }

            @Override
            public boolean containsChartable(Point2D topLeft, Point2D bottomRight, ChartModel model, int cp) { return false; }

            /**
             * We are overriding this method to obtain the tool tip from the axis tool tips
             * and pass it back to the Chart ToolTip manager to display it
             */
            @Override
            @Annotations.IgnoreMethod
            public String getToolTipText(MouseEvent e) 
            {
                // The chart's own tool tip for a bar wins. Axis label tool tips are looked up only
                // when the chart returns nothing.
                String s = super.getToolTipText(e);
                
                if (e != null && Strings.isValid(s) == false)
                {
                    Point point = e.getPoint();
                    Axis xAxis = getXAxis();
                    Axis yAxis = getYAxis();
                    
                    UserToPixelTransform xTransform = this.getTransformForAxis(xAxis);
                    UserToPixelTransform yTransform =   this.getTransformForAxis(yAxis);
                    
                    // These are the pixel positions of the value axis origin. In horizontal mode,
                    // a mouse left of xFromPixel is over the category labels. In vertical mode, a
                    // mouse below yFromPixel is over them.
                    double xFromPixel = calculatePixelPoint2D(new Point2D.Double(xAxis.minimum(), 0), xTransform).getX();
                    double yFromPixel = calculatePixelPoint2D(new Point2D.Double(0, yAxis.minimum()), yTransform).getY();
                    
                    // Check for axis tool tip for the y-axis
                    if (m_gadgetConfiguration.getOrientation().equals(Orientation.horizontal) && point.getX() < xFromPixel)
                    {
                        Tick[] ticks = yAxis.getTicks();
                        int index = 0;
                        for (Tick tick : ticks)
                        {
                            Point2D userPoint = new Point2D.Double(0, tick.getPosition());
                            Point2D pixelPoint = calculatePixelPoint2D(userPoint, yTransform);
                            double y = pixelPoint.getY();
                            
                            // The mouse counts as over a category label when it is within 5 pixels
                            // of the tick's centre vertically.
                            if (Math.abs(point.getY() - y) < 5)
                            {
                                String label = tick.getLabel();
                                
                                // Only shortened labels get a tool tip. The full text comes from
                                // m_rangeMap at the same index as the tick, so categories and
                                // m_rangeMap must be filled in the same order.
                                if (Strings.isValid(label) && label.contains("..."))
                                {
                                    if (m_rangeMap != null) label = m_rangeMap.get(index);
                                    else   label = null;

                                    s = label;
                                    break;
                                }
                            }
                            index++;
                        }
                    }
                    
                    // Check for axis tool tip for the x-axis
                    else if (m_gadgetConfiguration.getOrientation().equals(Orientation.vertical) && point.getY() > yFromPixel)
                    {
                        Tick[] ticks = xAxis.getTicks();
                        int index = 0;
                        for (Tick tick : ticks)
                        {
                            Point2D userPoint = new Point2D.Double(tick.getPosition(), 0);
                            Point2D pixelPoint = calculatePixelPoint2D(userPoint, xTransform);
                            double x = pixelPoint.getX();
                            
                            // Wider pixel tolerance for deciding whether the mouse is over a label
                            if (Math.abs(point.getX() - x) < 20)
                            {
                                String label = tick.getLabel();
                                
                                if (Strings.isValid(label) && label.contains("..."))
                                {
                                    if (m_rangeMap != null) label = m_rangeMap.get(index);
                                    else   label = null;

                                    s = label;
                                    break;
                                }
                            }
                            index++;
                        }
                    } 
                }
                return s;
            }
        };
        
        m_chart.setBorder(new HEmptyBorder(5, 3, 5, 5));
        
        // Configuration of chart
        m_chart.setBarsGrouped(true);
        m_chart.setBarGap(BAR_GAP);
        m_chart.setBarGroupGap(BAR_GROUP_GAP);
        m_chart.setMaxBarWidth(BAR_WIDTH);
        if (!HSystem.upgradeLookAndFeel())
        {
            m_chart.setChartBackground(new GradientPaint(0, 0, ProjectDashboard.getBackgroundColor(), 0, 30, ProjectDashboard.getBackgroundColor()));
        }
        m_chart.setRolloverEnabled(true);
        // Handle selection using the left button 
        m_chart.setSelectionButton(MouseEvent.BUTTON1);
        
        if (!HSystem.upgradeLookAndFeel())
        {
            m_chart.setBackground(ProjectDashboard.getBackgroundColor());
        }
        
        // The renderer must be set before update() so the first build draws with it.
        m_renderer = new ProjectDashboardBarRenderer();
        m_chart.setBarRenderer(m_renderer);

        // The chart is built once here and rebuilt whenever update() is called again.
        update();
        
        // Handle event to display details
        m_chart.addMouseListener(new MouseAdapter()
        {
            @Annotations.IgnoreMethod
            @Override
            public void mouseClicked(MouseEvent e)
            {
                super.mouseClicked(e);
                
                // Display information in a dropdown panel when the mouse is
                // clicked on a bar chart
                Chartable p = m_chart.getCurrentChartPoint();
                
                JComponent c = null;
                
                // Display information component
                if (p != null)
                {
                    // One bar can be selected at a time
                    owner.getDashboardPane().clearChartSelection(m_key);
                    
                    // Clicking empty space clears the tool tip instead of opening a popup.
                    c = getBarSelectionComponent(p);
                }
                else
                {
                    m_chart.setToolTipText(null);
                }

                if (c != null)
                {
                    HPopup popup = new HPopup("Details", m_chart, c);

                    c.setBackground(UIManager.getColor("ToolTip.background"));

                    popup.addPopupMenuListener(new PopupMenuListener()
                    {
                        @Override
                        public void popupMenuWillBecomeVisible(PopupMenuEvent e)
                        {
                        }

                        @Override
                        public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
                        {
                            // The popup is released both when it hides and when it is cancelled.
                            popup.cleanup();
                        }

                        @Override
                        public void popupMenuCanceled(PopupMenuEvent e)
                        {
                            popup.cleanup();
                        }
                    });
                    // Ensure that the popup is not automatically packed
                    popup.setAutoPack(false);
                    // Link the focus to an internal component so that the
                    // popup will disappear when it goes out of focus
                    popup.setDefaultFocusComponent(popup.getContent());
                    popup.show(e.getXOnScreen(), e.getYOnScreen());
                    popup.setFocusable(true);
                }
            }
        });
    }

    /**
     * Clear the bar selection of the chart
     */
    public void clearSelection()
    {
        m_chart.clearSelection();
    }

    /**
     * Retrieve information about the currently selected bar
     * 
     * @param p - Current Chart Point which represents a bar Chart
     * @return the information component returned (popup panel)
     */
    @Annotations.IgnoreMethod
    private JComponent getBarSelectionComponent(Chartable p)
    {
        Object value = null;
        JComponent c = null;
        
        // The bar value is on x in horizontal mode and on y in vertical mode.
        if (m_gadgetConfiguration.getOrientation() == Orientation.horizontal)
        {
            value = p.getX().position();

            c = getBarInfoComponent((ReportConfigChartPoint) p, value);
        }
        else
        {
            value = p.getY().position();
            
            c = getBarInfoComponent((ReportConfigChartPoint) p, value);
        }
        
        return c;
    }
    
    /**
     * @param p - Selected BarChart Point
     * @param value - double value obtained from chart selection
     * @return Component content for the popup panel that will display more
     * detailed report information of the bar that has been selected 
     */
    @Annotations.IgnoreMethod
    private HPanel getBarInfoComponent(ReportConfigChartPoint p, Object value)
    {
        GridPanel gp = new GridPanel(true);
        
        // DRC and METHODOLOGY values are shown as whole numbers. Utilization shows its precise
        // percent. Everything else shows three decimals.
        if (m_gadgetConfiguration.getGadgetType().equals(ProjectDashboard.GadgetType.DRC) || 
            m_gadgetConfiguration.getGadgetType().equals(ProjectDashboard.GadgetType.METHODOLOGY))
        {
            value = String.format("%.0f", value);
        }
        else
        {
            if (m_gadgetConfiguration.getGadgetType().equals(ProjectDashboard.GadgetType.UTILIZATION))
            {
                value = String.format("%.3f", p.getUtilization().getPercent()) + "%;"; // percentage
            }
            else
            { 
                value = String.format("%.3f", value);
            }
        }
        
        int gridy = 0;
        gp.addComponent(0, gridy, new HLabel("Run: "), false);
        gp.addComponent(1, gridy++, new HLabel(p.m_reportConfig.getRunName()), true);
        
        gp.addComponent(0, gridy, new HLabel("Step: "), false);
        gp.addComponent(1, gridy++, new HLabel(p.m_reportConfig.getStagePrettyName()), true);
        
        gp.addComponent(0, gridy, new HLabel("Report Name: "), false);
        gp.addComponent(1, gridy++, new HLabel(p.m_reportConfig.getReportDisplayName()), true);
        
        gp.addComponent(0, gridy, new HLabel(p.m_stat + ": "), false);
        gp.addComponent(1, gridy++, new HLabel(value.toString()), true);
        
        if (m_gadgetConfiguration.getGadgetType().equals(ProjectDashboard.GadgetType.UTILIZATION))
        {            
            gp.addComponent(0, gridy, new HLabel("Utilization: "), false);
            gp.addComponent(1, gridy++, new HLabel(String.format("%.0f",p.getUtilization().getAvailable())), true);
            gp.addComponent(0, gridy, new HLabel("Available: "), false);
            gp.addComponent(1, gridy++, new HLabel(String.format("%.0f",p.getUtilization().getTotal())), true);
        }
        
        return gp;
    }
        
    /**
     * Update display
     */
    @Override
    protected void update()
    {
        // With no data or no configured reports, nothing is rebuilt and the current content stays
        // as it is.
        if (m_dashboardData == null || m_dashboardData.getReportConfigDataMap() == null || m_dashboardData.getReportConfigDataMap().size() == 0 ||
            m_gadgetConfiguration.getReportConfigList().size() == 0)
        {
            return;
        }

        // Old models and child components are removed first so that repeated updates do not stack
        // charts or scroll panes.
        m_chart.removeModels();
        removeAll();
        
        initReportChartData();
        
        if (m_gadgetConfiguration.getOrientation() == Orientation.horizontal)
        {
            m_chart.setVerticalGridLinesVisible(true);
            m_chart.setHorizontalGridLinesVisible(false);
        }
        else
        {
            m_chart.setHorizontalGridLinesVisible(true);
            m_chart.setVerticalGridLinesVisible(false);
        }
        
        int height = 0;
        
        if (m_chart.getModels() != null && m_chart.getModels().size() > 0)
        {
            int bar_width = BAR_WIDTH;
            int size = m_chart.getModels().get(0).getPointCount();
            
            for (int i = 0; i < m_chart.getModels().size(); i++)
            {
                m_chart.getStyle(m_chart.getModels().get(i)).setBarWidth(bar_width);
            }
            
            // This finds the largest point count of any model. It stops early once it reaches
            // m_categories, because no model has more points than there are categories.
            for (int i = 0; i < m_chart.getModels().size(); i++)
            {
                // Every model has at most one point per category, so a size equal to m_categories
                // cannot grow any further.
                if (m_categories == size)
                {
                    break; // break out if have covered all categories
                }

                if (size < m_chart.getModels().get(i).getPointCount())
                {
                    size = m_chart.getModels().get(i).getPointCount();
                }
            }
            
            // This is the length of the category axis in unscaled pixels. For example, 3
            // categories, 2 models and 3 points give (2*20) + (2*3*(12+1+1)) + 120 = 244. In
            // horizontal mode it becomes the height, and in vertical mode the width.
            height = ((m_categories - 1) * BAR_GROUP_GAP) + (m_chart.getModels().size() * size * (bar_width + BAR_GAP + 1)) + EXTRA_SPACE;
        }

        int labelWidth = getLabelWidth();
        
        if (m_gadgetConfiguration.getOrientation().equals(Orientation.horizontal))
        {
            // Horizontal charts grow in height with the categories. Vertical charts grow in width,
            // with extra height for the rotated labels.
            m_chart.setPreferredSize(SwingUtils.scaleSize(300 + labelWidth, height));
        }
        else
        {
            m_chart.setPreferredSize(SwingUtils.scaleSize(height, 400 + labelWidth));
        }
        
        if (m_chart.getModels().size() > 0)
        {
            HPanel panel = new HPanel();
            panel.setLayout(new BorderLayout());
            panel.add(m_chart, BorderLayout.CENTER);
    
            HScrollPane scrollPane = new HScrollPane(panel);
            scrollPane.addMouseWheelListener(new ProjectDashboardMouseWheelListener(scrollPane));
            scrollPane.setOpaque(false);
            if (!HSystem.upgradeLookAndFeel())
            {
                scrollPane.setBackground(ProjectDashboard.getBackgroundColor());
            }
            scrollPane.setBorder(null);
            // m_legend here is whatever an earlier update created, or null on the first call,
            // because addLegend runs afterwards.
            int totalHeight = m_chart.getPreferredSize().height + (m_legend != null ? (m_legend.getPreferredSize().height) : 0);
            setMinimumSize(SwingUtils.scaleSize(300, totalHeight)); 
            
            add(scrollPane, BorderLayout.CENTER);
            addLegend(panel, 1);
        }
        else
        {
            // With no models, an overlay panel is shown at a fixed small size instead of the
            // chart.
            JPanel content = createOverlayPanel();
            content.setOpaque(true);
            if (!HSystem.upgradeLookAndFeel())
            {
                content.setBackground(ProjectDashboard.getBackgroundColor());
            }
            HScrollPane scrollPane = new HScrollPane(new HDefaultOverlayable(content));
            if (HSystem.upgradeLookAndFeel())
            {
                scrollPane.setBorder(new HEmptyBorder(12,0,0,0));
            }
            else
            {
                scrollPane.setBorder(new HEmptyBorder(1,0,0,0));
            }

            if (!HSystem.upgradeLookAndFeel())
            {
                scrollPane.setBackground(ProjectDashboard.getBackgroundColor());
            }
            scrollPane.addMouseWheelListener(new ProjectDashboardMouseWheelListener(scrollPane));
            add(scrollPane, BorderLayout.CENTER);
            setPreferredSize(SwingUtils.scaleSize(300, 60));
        }
    }
    
    /**
     * @return the max width used by axis labels to determine its correct proportion
     * for displaying the complete chart panel; this includes scaling according
     * to the look and feel currently in use
     */
    private int getLabelWidth()
    {
        // Labels are measured in 11 point plain, the same font the bar renderer uses for value
        // labels.
        JLabel label = new HLabel("1000%");
        Font font = HLookAndFeelUtils.deriveFont(label.getFont(), Font.PLAIN, 11.0F);
        FontMetrics metrics = FontDesignMetrics.getMetrics(font);
        
        int maxWidth = 0;
        Tick[] ticks = null;
        double rotation = 0;
        
        if (m_gadgetConfiguration.getOrientation().equals(Orientation.horizontal))
        {
            ticks = m_chart.getYAxis().getTicks();
            rotation = m_chart.getYAxis().getTickLabelRotation();
        }
        else
        {
            ticks = m_chart.getXAxis().getTicks();
            rotation = m_chart.getXAxis().getTickLabelRotation();
        }
        
        for (Tick tick : ticks)
        {
            String label1 = tick.getLabel();
            int labelWidth = (label1 == null) ? 0 : metrics.stringWidth(label1);
            
            if (labelWidth > maxWidth)
            {
                maxWidth = labelWidth;
            }
        }
        
        // This gives the horizontal extent of a rotated label. With the vertical-mode rotation of
        // PI/4, a 100 pixel label needs about 70 pixels. With no rotation the full width is used.
        return (int) (maxWidth * Math.cos(rotation));
    }

    /*
     * (non-Javadoc)
     * @see ui.views.summary.dashboard.ProjectDashboardContentPanel#getTitle()
     */
    @Override
    public String getTitle()
    {
        return m_gadgetConfiguration.getGadgetType().getName();
    }

    /**
     * Initialize chart area with the Report Config data
     */
    private void initReportChartData()
    {
        m_usedReports.clear();
        m_usedStats.clear();
        
        List<String> reportConfigs = m_gadgetConfiguration.getReportConfigList();
        
        if (reportConfigs.size() > 0)
        {
            // Several reports with exactly one statistic use report names as categories. Every
            // other combination uses statistics as categories, with one model per report.
            if (reportConfigs.size() > 1 && m_gadgetConfiguration.getStatistics().size() == 1)
            {
                initMultiReportsOneStat(m_gadgetConfiguration.getStatistics().get(0));
            }
            else
            {
                initMultiReportsMultiStats();
            }
        }
    }

    /**
     * Initialize chart with multi-report config data and single stat
     * 
     * @param stat - selected statistics
     */
    private void initMultiReportsOneStat(String stat)
    {
        // Min and max both start at 0, so the value axis always includes zero even when all values
        // are positive.
        MinMax minMax = new MinMax(0, 0);
        
        List<String> reportConfigs = m_gadgetConfiguration.getReportConfigList();
        List<ProjectDashboardGadgetConfiguration.ReportConfig> rcs = ProjectDashboardUtils.getReportConfigList(getProject(), reportConfigs);
        List<ReportConfigData> configs = ProjectDashboardUtils.getReportConfigDataList(m_dashboardData.getReportConfigDataMap(), rcs);
        m_rangeMap = new ArrayList<String>();
        List<ReportConfigData> usedConfigs = new ArrayList<ReportConfigData>();
        
        CategoryRange<String> range = new CategoryRange<String>();
        
        // If chart is horizontal, we need to reverse the order of report configs 
        // so that it displays chronologically with latest items on the top
        if (m_gadgetConfiguration.getOrientation().equals(Orientation.horizontal))
        {
            // The same reversal is done in initMultiReportsMultiStats, so both layouts order
            // reports the same way.
            Collections.reverse(configs);
        }
        
        for (ReportConfigData rd : configs) 
        {
            // Configs without statistics get neither a category nor a point.
            if (rd.getReportStatistics() != null)
            {
                usedConfigs.add(rd);
                
                // Check to make sure that run name and report config name has not been used before
                String categoryName = rd.getRunName() + ", " + rd.getReportConfig().getReportDisplayName();
    
                // Category names must stay distinct, and so must m_rangeMap entries, so that tick
                // and map indices stay aligned. A repeated name gets a suffix such as " (1)".
                if (m_rangeMap.contains(categoryName) == false)
                {
                    m_rangeMap.add(categoryName);
                }
                else
                {
                    int i = 1;
                    String s = categoryName + " (" + i + ")"; 
                    
                    while(m_rangeMap.contains(s))
                    {
                        s = categoryName + " (" + i + ")";
                        i++;
                    }
                    categoryName = s;
                    m_rangeMap.add(s);
                }
                ChartCategory c = new ChartCategory(categoryName);
                range.add(c);
                m_usedReports.add(rd.getReportConfig());
            }
        }
        // m_categories sizes the chart in update().
        m_categories = range.getCategoryValues().size();

        Axis xAxis = createXAxis(range, "Report Configs");

        DefaultChartModel dcm = new DefaultChartModel(stat);
        Highlight h = new Highlight(dcm.getName());
        m_usedStats.add(dcm.getName());
        int j = 0;
        
        for (ReportConfigData rd : usedConfigs)
        {
            ProjectDashboardGadgetConfiguration.ReportConfig rc = rd.getReportConfig();
            Object val = rd.getReportStatistics().getStatistics().get(stat);
            // The category is looked up at j + 1 for the j-th used config. usedConfigs is in the
            // same order the categories were added.
            addPoint(rd, dcm, range.getCategory(j + 1), stat, h, minMax, rc);
            j++;
        }

        if (dcm.getPointCount() > 0)
        {
           setStyle(dcm, true);
        }
        
        Axis yAxis = createYAxis(minMax);
        
        setXYAxis(xAxis, yAxis);
    }

    /**
     * Initialize chart with multi-report config data and multiple (specified) stats
     */
    private void initMultiReportsMultiStats()
    {
        MinMax minMax = new MinMax(0, 0);

        List<String> reportConfigs = m_gadgetConfiguration.getReportConfigList();
        List<ProjectDashboardGadgetConfiguration.ReportConfig> rcs = ProjectDashboardUtils.getReportConfigList(getProject(), reportConfigs);
        List<ReportConfigData> configs = ProjectDashboardUtils.getReportConfigDataList(m_dashboardData.getReportConfigDataMap(), rcs);

        List<String> usedStats = new ArrayList<>();
        
        // We will override the range map here to contain the axis labels and rate
        // each value of this list will contain the label for each data point
        m_rangeMap = new ArrayList<String>();
        
        CategoryRange<String> range = new CategoryRange<String>();
        
        for (String stat : m_gadgetConfiguration.getStatistics())
        {
            // Only count the statistics that has data
            for (ReportConfigData rd : configs) 
            {
                // A statistic becomes a category as soon as one report has valid data for it. The
                // break stops it from being added once per report.
                if (rd.getReportStatistics() != null && rd.getReportStatistics().getStatistics() != null)
                {
                    Object val = rd.getReportStatistics().getStatistics().get(stat);
                    
                    if (isValidData(val))
                    {
                        m_rangeMap.add(stat);
                        
                        ChartCategory c = new ChartCategory(stat);
                        
                        range.add(c);
                        usedStats.add(stat);
                        m_usedStats.add(stat);
                        break;
                    }
                }
            }
        }
        
        m_categories = range.getCategoryValues().size();
        
        Axis xAxis = createXAxis(range, "Statistics");
        
        // If chart is horizontal, we need to reverse the order of report configs 
        // so that it displays chronologically with latest items on the top
        if (m_gadgetConfiguration.getOrientation().equals(Orientation.horizontal))
        {
            Collections.reverse(configs);
        }
        for (ReportConfigData rd : configs) 
        {
            ProjectDashboardGadgetConfiguration.ReportConfig rc = rd.getReportConfig();
            String reportConfigName = rc.getRunName() + ", " + rc.getReportDisplayName(); 
            
            // Different runs may have the same configuration name, so we need to check
            // and rename the model to be unique so it does not get overwritten
            if (m_chart.getModel(reportConfigName) != null)
            {
                int i = 1;
                String newName = reportConfigName + " (" + i + ")";
                
                while(m_chart.getModel(newName) != null)
                {
                    newName = reportConfigName + " (" + i + ")";
                    i++;
                }
                reportConfigName = newName;
            }

            DefaultChartModel dcm = new DefaultChartModel(reportConfigName);
            Highlight h = new Highlight(dcm.getName());

            int j = 0;
            for (String stat : usedStats)
            {
                addPoint(rd, dcm, range.getCategory(j + 1), stat, h, minMax, rc);
                j++;
            }

            if (dcm.getPointCount() > 0)
            {
                // A single report is drawn in the default color. With several reports, each model
                // gets the color for its name.
                setStyle(dcm, configs.size() == 1);
                m_usedReports.add(rd.getReportConfig());
            }
        }

        // If only one statistic turned out to have data but several reports were plotted, the
        // chart is rebuilt with report names as categories. This discards the models added above.
        if (usedStats.size() == 1 && m_usedReports.size() > 1)
        {
            m_chart.removeModels();
            initMultiReportsOneStat(usedStats.get(0));
            return;
        }

        Axis yAxis = createYAxis(minMax);
        
        setXYAxis(xAxis, yAxis);
    }

    /**
     * Create the X-Axis of the chart
     * 
     * @param range - Input range for the X-Axis
     * @param label - The label to show on the X-Axis
     * 
     * @return Axis
     */
    @SuppressWarnings("serial")
    private Axis createXAxis(CategoryRange<String> range, String label)
    {
        Axis xAxis = new CategoryAxis<String>(range)
        {
            @Override
            public Color getTickLabelColor()
            {
                if (HSystem.upgradeLookAndFeel() && super.getTickLabelColor() == null)
                {
                    return HColorUtils.getLabelForeground();
                }
                return super.getTickLabelColor();
            }

            @Override
            public Color getTickColor()
            {
                if (HSystem.upgradeLookAndFeel() && super.getTickColor() == null)
                {
                    return HColorUtils.getChartTickColor();
                }
                return super.getTickColor();
            }

            @Override
            public Color getAxisColor()
            {
                if (HSystem.upgradeLookAndFeel() && super.getAxisColor() == null)
                {
                    return HColorUtils.getChartTickColor();
                }
                return super.getAxisColor();
            }
        };
        xAxis.setTickCalculator(new CategoryTickCalculator());
        xAxis.setTickLabelOffset(8);
       
        if (m_gadgetConfiguration.getOrientation().equals(Orientation.vertical))
        {
            xAxis.setTickLabelRotation(Math.PI / 4);
        }
        
        return xAxis;
    }

    /**
     * Create the Y-Axis of the chart
     * 
     * @return Axis
     */
    @SuppressWarnings("serial")
    private Axis createYAxis(MinMax minMax)
    {
        // Headroom is 30% of the data span, added above the data, and also below it when values go
        // negative. For example, min 0 and max 10 give the axis 0 to 13. Min -4 and max 10 give a
        // span of 14, so the margin is 4.2 and the axis runs from -8.2 to 14.2.
        double range = minMax.m_max - minMax.m_min;
        range *= SCALE_FACTOR;
        
        double margin = range / 2;
        
        // Add spacing to chart y-axis so the data looks better
        if (minMax.m_min < 0)
        {
            minMax.m_min -= margin;
        }
        minMax.m_max += margin;
        
        // When every value is zero the range would be empty. Widening it by 0.1 keeps the axis
        // drawable.
        if (minMax.m_min == minMax.m_max)
        {
            minMax.m_max += .1;
        }
            
        Axis yAxis = new Axis(new NumericRange(minMax.m_min, minMax.m_max))
        {
            @Override
            public Color getTickLabelColor()
            {
                if (HSystem.upgradeLookAndFeel() && super.getTickLabelColor() == null)
                {
                    return HColorUtils.getLabelForeground();
                }
                return super.getTickLabelColor();
            }

            @Override
            public Color getTickColor()
            {
                if (HSystem.upgradeLookAndFeel() && super.getTickColor() == null)
                {
                    return HColorUtils.getChartTickColor();
                }
                return super.getTickColor();
            }

            @Override
            public Color getAxisColor()
            {
                if (HSystem.upgradeLookAndFeel() && super.getAxisColor() == null)
                {
                    return HColorUtils.getChartTickColor();
                }
                return super.getAxisColor();
            }
        };
        return yAxis;
    }
    
    /**
     * The Axis must be set on the chart based on the orientation configuration 
     * of the gadget
     * 
     * @param xAxis - x-Axis 
     * @param yAxis - y-Axis
     */
    private void setXYAxis(Axis xAxis, Axis yAxis)
    {
        if (m_gadgetConfiguration.getOrientation() == Orientation.horizontal)
        {
            m_chart.setXAxis(yAxis);
            m_chart.setYAxis(xAxis);
        }
        else
        {
            m_chart.setXAxis(xAxis);
            m_chart.setYAxis(yAxis);
        }
    }

    /**
     * Check to see if data should be shown or not based on the current configuration
     * 
     * @param obj
     * @return true if valid data
     */
    private boolean isValidData(Object obj)
    {
        if (m_gadgetConfiguration.isHideUnused())
        {
            if (obj == null)
            {
                return false;
            }
                
            double val = 0;
            if (obj instanceof UtilSummaryStatistics)
            {
                val = ((UtilSummaryStatistics) obj).getPercent();
            }
            else
            {
                try
                {
                    val = Double.parseDouble(obj.toString());
                }
                catch (NumberFormatException e)
                {
                    return false;
                }
            }
            
            // With hide-unused on, values in the range [0, 0.001) count as having no data, except
            // for TIMING gadgets. Negative values are always kept. Values that are null or not
            // numeric are hidden.
            if (val < .001 && val >= 0 && m_gadgetConfiguration.getGadgetType().equals(ProjectDashboard.GadgetType.TIMING) == false)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Add data point to the model
     * 
     * @param rd - Data
     * @param model - Model
     * @param cat - Category
     * @param stat - Statitsic
     * @param h - Highlight
     * @param minMax - min and max value
     * @param rc - report config
     */
    private void addPoint(ReportConfigData rd, DefaultChartModel model, Category cat, String stat, 
                          Highlight h, MinMax minMax, ProjectDashboardGadgetConfiguration.ReportConfig rc)
    {
        ReportStatistics rs = rd.getReportStatistics();
        
        if (rs != null)
        {
            HashMap<String, Object> statistics = rs.getStatistics();
            Object obj2 = statistics.get(stat);
            if (obj2 == null)
            {
                return;
            }
            
            // Make sure we round up to the nearest digit if < 1
            if (obj2 instanceof UtilSummaryStatistics)
            {
                double val = ((UtilSummaryStatistics) obj2).getPercent();
                // Utilization below 1 is rounded up, so 0.3 becomes 1 and a tiny but nonzero use
                // still shows a bar. Exactly 0 stays 0. Values of 1 or more round to the nearest
                // integer, so 2.5 becomes 3.
                if (val < 1)
                {
                    val = Math.ceil(val);
                }
                else
                {
                    val = Math.round(val);
                }
                obj2 = val;
            }
            
            double val = 0;
            
            try
            {
                // Values that cannot be parsed as numbers are skipped. No point is added and
                // min/max are left untouched.
                val = Double.parseDouble(obj2.toString());
            }
            catch (NumberFormatException e)
            {
                return;
            }
            
            // Min and max are updated before the timing substitution below, so a zero timing still
            // counts as 0 for the axis range.
            if (minMax.m_min > val)
            {
                minMax.m_min = val;
            }
            if (minMax.m_max < val)
            {
                minMax.m_max = val;
            }
            // Prevent timing value to be 0 on the chart for display purpose because that doesn't display well
            if (m_gadgetConfiguration.getGadgetType().equals(ProjectDashboard.GadgetType.TIMING) && val == 0)
            {
                // A zero timing is drawn as a tiny positive value instead of exactly 0.
                val = 0.00000001;
            }
                
            ReportConfigChartPoint point;
            
            // In horizontal mode the value goes on x and the category on y. This matches setXYAxis
            // swapping the axes.
            if (m_gadgetConfiguration.getOrientation() == Orientation.horizontal)
            {
                point = new ReportConfigChartPoint(val, cat, h, rc, stat);
            }
            else
            {
                point = new ReportConfigChartPoint(cat, val, h, rc, stat);
            }
            
            // Add util statistics to the chart point in order to display utilization information
            if (m_gadgetConfiguration.getGadgetType().equals(ProjectDashboard.GadgetType.UTILIZATION))
            {
                // For UTILIZATION gadgets, each statistic value must be a UtilSummaryStatistics,
                // otherwise this cast throws. The popup reads the precise percent from it because
                // the bar value is rounded.
                point.setUtilization((UtilSummaryStatistics)statistics.get(stat));
            }
            
            model.addPoint(point);
        }
    }

    /**
     * Generate the style for the model
     * 
     * @param model
     */
    private void setStyle(DefaultChartModel model)
    {
        setStyle(model, false);
    }

    /**
     * Generate the style for the model
     * 
     * @param model
     * @param isDefaultColor - true to use default color instead of getting color for the stat
     */
    private void setStyle(DefaultChartModel model, boolean isDefaultColor)
    {
        // The style is created before the model is added, and attached after it is added.
        ChartStyle style1 = new ChartStyle(
                (isDefaultColor ? ProjectDashboard.getDefaultColor() : ProjectDashboard.getColorForStattistics(model.getName())),
                false,
                false);
        
        m_chart.addModel(model);
        style1.setBarsVisible(true);
        // Every style gets the same fixed bar width. update() sets it again for all models.
        style1.setBarWidth(BAR_WIDTH);
        style1.setBarOrientation(m_gadgetConfiguration.getOrientation());
        m_chart.setStyle(model, style1);
    }

    /**
     * Add a legend to the chart
     * @param panel - Summary Panel to put legend
     * @param col - Number of columns
     */
    private void addLegend(JPanel panel, int col)
    {
        // A legend is added only when there is more than one model.
        if (m_chart.getModels().size() > 1)
        {
            m_legend = new HLegend(this.m_chart, col);
            if (m_gadgetConfiguration.getOrientation().equals(Orientation.horizontal))
            {
                // The legend order is reversed in horizontal mode to match the reversed report
                // order.
                m_legend.setOrderReversed(true);
            }
            m_legend.setBackground(ProjectDashboard.getBackgroundColor());
            m_legend.setBorder(null);
            panel.add(m_legend, BorderLayout.SOUTH);
        }
    }

    @Override
    public void handleEvent(HEvent event)
    {
    }

    /**
     * A class for storing min and max value
     */
    static private class MinMax
    {
        public MinMax(double min, double max)
        {
            m_min = min;
            m_max = max;
        }

        /**
         * Both fields are widened by addPoint and then padded in place by createYAxis.
         */
        double m_min;
        double m_max;
    }

    /**
     * Class representing a point on a the report configuration chart
     */
    private static class ReportConfigChartPoint extends ChartPoint
    {
        /**
         * Report configuration for this point
         */
        ProjectDashboardGadgetConfiguration.ReportConfig m_reportConfig;
        String m_stat;
        UtilSummaryStatistics m_utilization;
        
        /**
         * Constructor for a point whose category is on the x-axis
         * 
         * @param x - the Positionable that represents the x location of the value
         * @param y - the value
         * @param highlight - Highlight could be null
         * @param reportConfig - Report Config that generated this point
         * @param stat - The statistic associated to this point
         */
        public ReportConfigChartPoint(Positionable x, double y, Highlight highlight, ProjectDashboardGadgetConfiguration.ReportConfig reportConfig, String stat)
        {
            super(x, y, highlight);
            m_reportConfig = reportConfig;
            m_stat = stat;
        }
        
        /**
         * Constructor for a point whose category is on the y-axis
         * @param x - the value
         * @param y - the Positionable that represents the y location of the value
         * @param highlight - Highlight could be null
         * @param reportConfig - Report Config that generated this point
         * @param stat - The statistic associated to this point
         */
        public ReportConfigChartPoint(double x, Positionable y, Highlight highlight, ProjectDashboardGadgetConfiguration.ReportConfig reportConfig, String stat)
        {
            super(x, y, highlight);
            m_reportConfig = reportConfig;
            m_stat = stat;
        }
        
        public void setUtilization(UtilSummaryStatistics util)
        {
            m_utilization=util;
        }
        
        ProjectDashboardGadgetConfiguration.ReportConfig getReportConfig() {
            return m_reportConfig;
        }
        
        public UtilSummaryStatistics getUtilization()
        {
            return m_utilization;
        }
        
        @Override
        public boolean equals(Object point)
        {
            // Points compare by identity, so two points with equal coordinates from different
            // reports stay distinct.
            return (this == point);
        }
    }
    
    /**
     * 
     * @see com.jidesoft.chart.render.DefaultBarRenderer
     */
    private class ProjectDashboardBarRenderer extends DefaultBarRenderer
    {

        /**
         * The outline setting also makes the value labels appear, because they are drawn inside
         * the outline branch of renderBar.
         */
        public ProjectDashboardBarRenderer()
        {
            // Always show outlines nicely set the bar chart
            this.setAlwaysShowOutlines(true);
        }
        
        /**
         * Renders the bar part of a single {@code ChartPoint} point for the specified model.  Note that selection
         * and rollover state effects can be explicitly specified.  Subclasses may choose to ignore these parameters in
         * favor of some other feedback mechanism.
         *
         * @param g              the Graphics2D context for rendering the {@code ChartPoint}
         * @param chart          the chart the ChartPoint will be painted on
         * @param m              the model containing the {@code ChartPoint}
         * @param p              the {@code ChartPoint} to render
         * @param isSelected     {@code true} if the ChartPoint is selected, {@code false} otherwise
         * @param hasRollover    {@code true} if the rollover effect is applied
         * @param hasFocus       {@code true} if point has the focus
         * @param x              left of Bar
         * @param y              top of Bar
         * @param width          width of Bar
         * @param height         height of Bar
         *
         * @return rectangle used to draw
         */
        @Override
        public Shape renderBar(Graphics2D g, Chart chart, ChartModel m, Chartable p, boolean isSelected, 
            boolean hasRollover, boolean hasFocus, double x, double y, double width, double height)
        {
            // Drawing happens on a copy so that translations, fonts and paints do not leak into
            // the chart's graphics.
            Graphics2D g2d = (Graphics2D) g.create();

            final int GAP = 0;
            ChartStyle style = chart.getStyle(m);
            // A model without a style is treated as vertical.
            Orientation orientation = (style == null ? Orientation.vertical : style.getBarOrientation());

            Positionable xPos = (p == null ? null : p.getX());
            Positionable yPos = (p == null ? null : p.getY());

            // If a category carries a highlight, its highlight style replaces the model style for
            // this bar.
            if (orientation == Orientation.vertical && xPos instanceof ChartCategory<?>)
            {
                ChartCategory<?> xCategory = (ChartCategory<?>) xPos;
                Highlight highlight = xCategory.getHighlight();
                if (highlight != null)
                {
                    style = chart.getHighlightStyle(highlight);
                }
            }
            else if (orientation == Orientation.horizontal && yPos instanceof ChartCategory<?>)
            {
                ChartCategory<?> yCategory = (ChartCategory<?>) yPos;
                Highlight highlight = yCategory.getHighlight();
                if (highlight != null)
                {
                    style = chart.getHighlightStyle(highlight);
                }
            }

            if (orientation == Orientation.vertical)
            {
                if (width > GAP)
                {
                    // remove gap
                    width = width - GAP;
                    // shift to middle
                    x = x + (GAP / 2 - 1);
                    
                    //jar single charts to make them appear on the left
                    if (m.getPointCount() == 1 && m_chart.getModels().size() == 1)
                    {
                        x = x - 6;
                    }
                }
                else
                {
                    // nothing to draw
                    width = 0;
                }
            }

            if (orientation == Orientation.horizontal)
            {
                if (height > GAP)
                {
                    // remove gap
                    height = height - GAP;
                    // shift to middle
                    y = y + (GAP / 2 - 1);
                    
                  //jar single charts to make them appear on the top
                    if (m.getPointCount() == 1 && m_chart.getModels().size() == 1)
                    {
                        y = y - 6;
                    }
                }
                else
                {
                    // nothing to draw
                    height = 0;
                }
            }

            Paint paint = createBarPaint(chart, p, style, isSelected, hasRollover, hasFocus, (int) x, (int) y, (int) width, (int) height);
            boolean overridden = (paint != null);

            if (paint == null)
            {
                paint = this.getBarColor(chart, p, style, isSelected, hasRollover, hasFocus);
            }

            assert (width >= 0);

            if (height == 0)
            {
                if (!isZeroHeightBarsVisible())
                {
                    return new Rectangle2D.Double(x, y, width, height);
                }
            }
            else if (height < 0)
            {
                // normalize for negative heights
                y = y + height;
                height = -height;
            }

            Rectangle2D rect;
            if (overridden)
            {
                g2d.setPaint(paint);
                g2d.translate(x, y);
                rect = new Rectangle2D.Double(0, 0, width, height);
                g2d.fill(rect);
                g2d.translate(-x, -y);
            }
            else
            {
                g2d.translate(x, y);
                g2d.setPaint(paint);

                rect = new Rectangle2D.Double(0, 0, width, height);
                g2d.fill(rect);
                g2d.translate(-x, -y);
            }

            rect = new Rectangle2D.Double(x, y, width, height);

            // The constructor turns on alwaysShowOutlines, so this branch, and with it the value
            // label, runs for every bar.
            if (alwaysShowOutlines || (isSelected && chart.isSelectionShowsOutline()))
            {
                // show outline except in the case of rollover only (selection trumps all)
                Color color;
                if (isSelected && chart.isSelectionShowsOutline())
                {
                    color = this.getSelectionColor();
                }
                else if (alwaysShowOutlines)
                {
                    color = this.getOutlineColor();
                }
                else
                {
                    color = chart.getBackground();
                }

                g2d.setColor(color);
                g2d.setStroke(new BasicStroke(this.getOutlineWidth()));
                g2d.draw(rect);
                
                if (p != null)
                {
                    double value = 0;
                    if ( m_gadgetConfiguration.getOrientation() == Orientation.horizontal)
                    {
                        value = (double) p.getX().position();
                    }
                    else
                    {
                        value = (double) p.getY().position();
                    }
                    
                    String valStr = "";
                    JLabel label = new HLabel("1000%");
                    Font font1 = HLookAndFeelUtils.deriveFont(label.getFont(), Font.PLAIN, 11.0F);
                    Font font2 = HLookAndFeelUtils.deriveFont(label.getFont(), Font.BOLD, 11.0F);
                    Color color1 = HColorUtils.getLabelForegroundColor(Color.BLACK);
                    Font labelFont = font1;
                    
                    if (m_gadgetConfiguration.getGadgetType().equals(ProjectDashboard.GadgetType.DRC) || m_gadgetConfiguration.getGadgetType().equals(ProjectDashboard.GadgetType.METHODOLOGY))
                    {
                        valStr = String.format("%s", (EstimationUtils.round(value, false)));
                    }
                    else 
                    {
                        if (m_gadgetConfiguration.getGadgetType().equals(ProjectDashboard.GadgetType.UTILIZATION))
                        {
                            // Utilization above 100% is drawn in bold red.
                            if (value > 100)
                            {
                                color1 = Color.red;
                                labelFont = font2;
                            }
                        
                            valStr = String.format("%s", (EstimationUtils.round(value, false))) + "%"; // for percentage
                        }
                        else
                        {  
                            valStr = String.format("%.3f", value);
                        }
                    }
                    // Negative values of any gadget type are drawn in bold red.
                    if (value < 0)
                    {
                        color1 = Color.red;
                        labelFont = font2;
                    }
                    g2d.setPaint(color1);
                    
                    Font f = g2d.getFont();
                    g2d.setFont(labelFont);
                    int len = g2d.getFontMetrics().stringWidth(valStr);
                    
                    int xoffset = 0;
                    int yoffset = 0;
                    
                    if ( m_gadgetConfiguration.getOrientation() == Orientation.horizontal)
                    {
                        value = (double) p.getX().position();
                        xoffset = 8;
                        yoffset = 11;
                        if (value < 0)
                        {
                            // A negative horizontal bar is labelled to the left of its start. The
                            // label width plus 5 pixels moves the text clear of the bar.
                            xoffset = -5 - len;
                        }
                    }
                    else
                    {
                        value = (double) p.getY().position();
                        // Vertical labels sit 8 pixels above the bar top. With a single model they
                        // shift 8 pixels left, and with several models 3 pixels left.
                        xoffset = (m_chart.getModels().size() == 1 ? -8 : -3);
                        yoffset = -8;
                        
                        if (value < 0)
                        {
                            // Negative vertical bars are labelled below the bar's end. With
                            // several models the text is rotated, so it is offset by its length.
                            yoffset = (m_chart.getModels().size() == 1) ?  15 : (5 + len);
                            xoffset = (m_chart.getModels().size() == 1) ?  -10 : 10;
                        }
                    }

                    if ( m_gadgetConfiguration.getOrientation() == Orientation.horizontal)
                    {
                        if (value < 0)
                        {
                            g2d.drawString(valStr, (int) (x) + xoffset, (int) y + yoffset);
                        }
                        else
                        {
                            g2d.drawString(valStr, (int) (x + width) + xoffset, (int) y + yoffset);
                        }
                    }
                    else
                    {
                        // With several models the bars are narrow, so value labels are rotated to
                        // run vertically.
                        double rotation = (m_chart.getModels().size() == 1) ? 0 : -Math.PI/2;
                        AffineTransform affineTransform = new AffineTransform();
                        affineTransform.rotate(rotation, 0, 0);
                        Font rotatedFont = labelFont.deriveFont(affineTransform);
                        g2d.setFont(rotatedFont);
                        
                        if (value < 0)
                        {
                            g2d.drawString(valStr, (int) (x) + xoffset, (int) (y + height) + yoffset);
                        }
                        else
                        {
                            g2d.drawString(valStr, (int) (x + width) + xoffset, (int) (y) + yoffset);
                        }
                        g2d.dispose();
                    }                    
                    g2d.setFont(f);
                }
                g2d.setPaint(paint);
            }

            // The library's own bar labels are drawn in addition to the value text above, when
            // enabled.
            if (this.isLabelsVisible())
            {
                this.renderBarLabel(g2d, chart, m, p, isSelected, hasRollover, hasFocus, x, y, width, height);
            }

            g2d.dispose();

            return rect;
        }

        /*
         * (non-Javadoc)
         * @see com.jidesoft.chart.render.DefaultBarRenderer#getSelectionColor()
         */
        @Override
        public Color getSelectionColor()
        {
            return super.getSelectionColor();
        }

        
    }
    
    /**
     * Creates one tick per category, labelled with the category name; names longer
     * than 30 characters are truncated from the front.
     *
     * @param <T> the Category type
     */
    @SuppressWarnings("serial")
    private class CategoryTickCalculator<T> extends DefaultCategoryTickCalculator<T> 
    {
        public Tick[] calculateTicks(Range<Category<T>> input) 
        {
            // The range handed in is always the CategoryRange built by createXAxis. The cast goes
            // through Object because the two generic types cannot be converted directly.
            CategoryRange<T> r = (CategoryRange<T>) (Object) input;
            List<Category<T>> values = r.getCategoryValues();
            Tick[] ticks = new Tick[values.size()];
            
            for (int i = 0; i < values.size(); i++) 
            {
                Category<T> c = values.get(i);
                String name = c.getName();
                
                // Only names longer than 30 characters are shortened. Each shortened label
                // contains "...", and that is the marker the chart's tool tip looks for to show
                // the full name from m_rangeMap.
                if (name.length() > 30)
                {
                    // this technically only adds the '...' at the front of the run name (purposely)
                    name = Strings.truncateFromFront(name, 25, true);
                }
                
                // Ticks are made in category order, so tick i matches entry i of m_rangeMap. The
                // tool tip lookup depends on this order.
                ticks[i] = new Tick(c.position(), name);
            }

            return ticks;
        }
    }
}
