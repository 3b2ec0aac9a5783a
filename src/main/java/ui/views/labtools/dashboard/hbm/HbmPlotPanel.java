/*
 * Shows one HBM chart for a single plot mode inside a dashboard view, wrapped in a scrollable
 * chart view with its axis on the leading side. The constructor stores the view and mode and
 * builds the chart once; the mode picks the chart title and is passed to the chart. Channel add,
 * remove and limit requests go to the owning view. A colour change restyles every chart model
 * bound to a channel selector. cleanup removes the scrollable view's listeners and releases the
 * chart, after which initChartSettings does nothing.
 */
package ui.views.labtools.dashboard.hbm;

import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.style.ChartStyle;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.MainWindow;
import ui.data.Selectable;
import ui.data.labtools.hbm.HardwareHbmSelector;
import ui.utils.jide.chart.ChartScrollableView;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.views.labtools.dashboard.hbm.plots.HbmBaseChart;
import ui.views.labtools.dashboard.hbm.plots.HbmChartModel;

/**
 * Panel that contains HBM plots on {@link HbmDashboardView}.
 */
@SuppressWarnings("serial")
public class HbmPlotPanel extends HPanel {

   /**
    * Owning dashboard view: it supplies the main window and HBM to the chart and receives this
    * panel's channel requests.
    */
   private HbmDashboardView m_hbmView;
   /**
    * Plot mode as read by getPanelTitle: 1 is read, 2 is write, and any other value is overall.
    */
   private int              m_plotMode;

   private JPanel           m_chartsPanel;
   private HbmBaseChart     m_hbmChart;
   private JPanel           m_legendPanel;
   private ChartScrollableView m_chartSV;

   /**
    * Constructor.
    * 
    * @param view view
    * @param mode plot mode
    */
   public HbmPlotPanel(HbmDashboardView view, int mode) {
      super(new BorderLayout());

      m_hbmView = view;
      m_plotMode = mode;

      // Initialize panels
      initPanels();
   }

   /**
    * Builds the chart components on the first call. Once the charts panel exists, a later call
    * only refreshes the look and feel of the chart, the charts panel and this panel, and does not
    * build a second chart.
    */
   private void initPanels() {
      if (m_chartsPanel == null) {
         m_chartsPanel = new JPanel(new BorderLayout()) {

            @Override
            public Dimension getMinimumSize() {
               // Reports 240 by 40 pixels as the minimum, so an enclosing layout that honours
               // minimum sizes cannot shrink the chart below that.
               return new Dimension(260-20, 40);
            }

         };

         m_hbmChart = new HbmBaseChart((MainWindow) m_hbmView.getMainWindow(), getPanelTitle(), m_hbmView.getHbm(),
               m_plotMode);
         m_hbmChart.initSettings();

         m_chartSV = new ChartScrollableView(m_hbmChart, AxisPlacement.LEADING);
         // The chart's X axis is also placed on the leading side, matching the placement given to
         // the scrollable view.
         m_hbmChart.getXAxis().setPlacement(AxisPlacement.LEADING);
         m_chartsPanel.add(m_chartSV, BorderLayout.CENTER);
         SwingUtils.setEmptyBorder(m_chartSV);

         add(m_chartsPanel, BorderLayout.CENTER);
      } else {
         m_hbmChart.updateUI();
         m_chartsPanel.updateUI();
         updateUI();
      }
   }

   /**
    * Returns the HBM chart.
    * 
    * @return The HBM chart
    */
   public HbmBaseChart getHbmChart() {
      return m_hbmChart;
   }

   /**
    * Initializes the settings of the HBM chart.
    */
   public void initChartSettings() {
      if (m_hbmChart != null) {
         m_hbmChart.initSettings();
         // Zooming to fit after the settings are applied again rescales the axes to the data
         // already plotted.
         m_hbmChart.zoomFit();
      }
   }

   /**
    * Returns the scrollable view for the HBM chart.
    * 
    * @return The scrollable view for the HBM chart
    */
   public ChartScrollableView getScrollableView() {
      return m_chartSV;
   }

   /**
    * Builds the chart title from the HBM name and the plot mode. For example, an HBM named H0
    * gives "H0 Write Mode" in mode 2 and "H0 Overall Mode" in mode 0.
    */
   private String getPanelTitle() {
      StringBuilder sb = new StringBuilder();
      sb.append(m_hbmView.getHbm().getName()).append(" ");
      switch (m_plotMode) {
         case 1:
            sb.append("Read Mode");
            break;
         case 2:
            sb.append("Write Mode");
            break;
         default:
            sb.append("Overall Mode");
            break;
      }
      return sb.toString();
   }

   @Override
   public void cleanup() {
      // Listeners on the scrollable view are removed before its container is emptied and the
      // references are dropped.
      if (m_chartsPanel != null) {
         if (m_chartSV != null) {
            m_chartSV.removeListeners();
         }
         m_chartsPanel.removeAll();
         m_chartsPanel = null;
      }

      if (m_hbmChart != null) {
         m_hbmChart.cleanup();
         m_hbmChart = null;
      }
      m_legendPanel = null;

      // The superclass cleanup runs last, after this panel's chart resources are released.
      super.cleanup();
   }

   /**
    * Adds channels.
    * 
    * @param location location
    * @param d dimension
    */
   public void addChannelsAction(Point location, Dimension d) {
      if (m_hbmView != null) {
         m_hbmView.addChannelsAction(location, d);
      }
   }

   /**
    * Removes channels.
    * 
    * @param selectors selectors
    */
   public void removeChannels(ArrayList<Selectable> selectors) {
      if (m_hbmView != null) {
         m_hbmView.removeMcItems(selectors);
      }
   }

   /**
    * Returns the maximum number of enabled channels.
    * 
    * @return The maximum number of enabled channels.
    */
   public int getMaxEnabledChannelsCount() {
      // Without a view, the limit is reported as 0.
      if (m_hbmView != null) {
         return m_hbmView.getMaxEnabledChannelsCount();
      }
      return 0;
   }

   /**
    * Changes the channel color for one channel.
    * 
    * @param sel The selector for a HBM channel
    */
   public void changePlotColor(HardwareHbmSelector sel) {
      // Does nothing for a null selector or one with no plot colour. One channel can map to
      // several chart models, and each is restyled in turn.
      if (sel != null && sel.getPlotColor() != null) {
         ArrayList<HbmChartModel> listModels = m_hbmChart.getChartModel(sel);
         if (listModels != null) {
            for (HbmChartModel model : listModels) {
               model.setChartColor(sel.getPlotColor());

               // Each model gets a new style in its new colour, with 3-pixel lines and 6-pixel
               // points.
               ChartStyle chartStyle = new ChartStyle(model.getChartColor(), true, true);
               chartStyle.setLineWidth(3);
               chartStyle.setPointSize(6);
               if (model.isTemperature()) {
                  // Temperature series are drawn dashed, 5 pixels on and 5 off, at the same
                  // 3-pixel width, so they stand apart from other series of the same colour.
                  BasicStroke dashes = new BasicStroke(3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f,
                        new float[] { 5.0f, 5.0f }, 0.0f);
                  chartStyle.setLineStroke(dashes);
               }
               m_hbmChart.setStyle(model, chartStyle);
            }
         }
      }
   }

}
