/*
 * Chart legend laid out in the given number of columns, with its inherited font restyled to plain
 * 10 point.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.chart.Chart;

import java.awt.Font;

import ui.utils.jide.HLegend;
import ui.utils.lnf.HLookAndFeelUtils;

public class ProfileLegend extends HLegend {
   public ProfileLegend(Chart chart, int cols) {
      super(chart, cols);
      setFont(HLookAndFeelUtils.deriveFont(getFont(), Font.PLAIN, 10.0F));
   }
}
