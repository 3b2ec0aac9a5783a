/*
 * Lays out a field in one grid row. The given component comes first, then an optional metrics
 * label, then an optional range label built from min and max, followed by an empty trailing label.
 * Labels that are not created stay null, so the width setters and getters skip or return null for
 * them. The three-argument forms fill in the missing values: empty strings for min and max, or
 * null for metrics.
 */
package ui.utils.swing;

import java.awt.Component;
import java.awt.Insets;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.label.HLabel;

public class HFieldWithMetricsAndRange extends GridPanel {

   private final HResource m_resource;
   private final String m_metrics;
   private HLabel m_metricsLabel;
   private HLabel m_rangeLabel;
   private final Component m_component;

   public HFieldWithMetricsAndRange(Component component, String metrics, HResource resource) {
      this(component, "", "", metrics, resource);
   }

   public HFieldWithMetricsAndRange(Component component, String min, String max, HResource resource) {
      this(component, min, max, null, resource);
   }

   public HFieldWithMetricsAndRange(Component component, String min, String max, String metrics, HResource resource) {
      super(false, new Insets(0, 0, 0, 6));
      setBorder(SwingUtils.createEmptyBorder());
      m_resource = resource;
      m_metrics = metrics;
      m_component = component;
      init(min, max);
   }

   /**
    * gridx moves one column per added component, so the columns stay contiguous when the metrics
    * label is absent. For example, with no metrics the range label goes in column 1 and the
    * trailing label in column 2.
    */
   private void init(String min, String max) {
      int gridx = 0;
      int gridy = 0;
      addComponent(gridx++, gridy, m_component, false);
      if (Strings.isValid(m_metrics)) {
         m_metricsLabel = createLabel(gridx++, gridy, m_metrics, false);
      }
      if (Strings.isValid(min) || Strings.isValid(max)) {
         m_rangeLabel = SwingUtils.createRangeLabel(min, max);
         addComponent(gridx++, gridy, m_rangeLabel, false);
         // The trailing empty label is created with a true flag, unlike the other columns, and
         // only when a range label exists.
         createLabel(gridx, gridy, "", true);
      }
   }

   /**
    * Sets the widths in the order component, metrics, range.
    *
    * @param spinnerWidth  width for the component
    * @param metricsWidth  width for the metrics label
    * @param rangeWidth    width for the range label
    */
   public void setPreferredWidth(int spinnerWidth, int metricsWidth, int rangeWidth) {
      // Only the component's width is always applied. Widths for labels that were not created are
      // ignored.
      setPreferredWidthC(spinnerWidth);
      setPreferredWithForMetrics(metricsWidth);
      setPreferredWidthForRange(rangeWidth);
   }

   /**
    * Sets the component and range widths only, leaving the metrics label as it is.
    */
   public void setPreferredWidthR(int spinnerWidth, int rangeWidth) {
      setPreferredWidthC(spinnerWidth);
      setPreferredWidthForRange(rangeWidth);
   }

   public void setPreferredWidthM(int spinnerWidth, int metricsWidth) {
      setPreferredWidthC(spinnerWidth);
      setPreferredWithForMetrics(metricsWidth);
   }

   public void setPreferredWidthC(int width) {
      SwingUtils.setPreferredWidth(m_component, width);
   }

   private void setPreferredWidthForRange(int rangeWidth) {
      if (m_rangeLabel != null) {
         SwingUtils.setPreferredWidth(m_rangeLabel, rangeWidth);
      }
   }

   private void setPreferredWithForMetrics(int metricsWidth) {
      if (m_metricsLabel != null) {
         SwingUtils.setPreferredWidth(m_metricsLabel, metricsWidth);
      }
   }

   public Component getComponent() {
      return m_component;
   }

   public HLabel getRangeLabel() {
      return m_rangeLabel;
   }

   public HLabel getMetricsLabel() {
      return m_metricsLabel;
   }

}
