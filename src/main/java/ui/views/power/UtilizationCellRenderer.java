/*
 * Renders a power value cell as a bar icon plus text giving the value with its unit and its share
 * of the design's total power.
 */
package ui.views.power;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import ui.data.power.PowerEstimation;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.estimation.BarComponent;
import ui.views.estimation.EstimationUtils;

class UtilizationCellRenderer extends AbstractSelectableTablePanel.CellRenderer
{
   protected BarComponent m_bar = new BarComponent();
   private ProjectTab m_projTab;
   private String m_unit;
   private boolean m_inWatts;
   /**
    * Total power of the design's part is captured once at construction, so a new estimate needs a
    * new renderer.
    */
   private float m_totalPower;

   public UtilizationCellRenderer(AbstractSelectableTablePanel parent, PowerEstimation estimate, ProjectTab tab)
   {
      super(parent);
      m_bar.setType(BarComponent.Type.AVAILABLE, true);
      m_projTab = tab;
      m_unit = estimate.getPowerUnit(true);
      m_inWatts = estimate.reportPowerInWatts();
      m_totalPower = estimate.getTotalPower(m_projTab.getDesign().getPart());
   }

   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
   {
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      float topEstimate = m_totalPower;
      // Cell values must be Floats, because the value is cast before the ratio against total power
      // is computed.
      double r = EstimationUtils.getAvailableRatio((Float) value, topEstimate);
      // A zero ratio leaves the bar's ratio and the icon unchanged.
      if (r != 0)
      {
         m_bar.setRatio(r);
         setIcon(m_bar.getIcon());
      }
      setHorizontalAlignment(SwingConstants.LEFT);

      // The text is built after the bar's ratio is set, because it reads that ratio back.
      customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
      return this;
   }

   @Override
   protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
   {
      super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
      NumberFormat format = EstimationUtils.getPowerFormat(m_inWatts);
      String minString = EstimationUtils.getPowerMinString(m_inWatts, false);
      String unit = " " + m_unit;
      Float floatValue = Float.valueOf(value.toString());
      // A zero value prints "0". A nonzero value so small that the format prints "0" shows the
      // minimum string instead, so it never reads as zero.
      String est = floatValue == 0 ? "0" : format.format(value).equals("0") ? minString : format.format(value);
      String ratio = EstimationUtils.getRatioString(m_bar.getRatio() * 100, false);
      // The percentage is dropped for zero values, so the cell reads "0" with the unit.
      String rStr = (floatValue == 0) ? "" : "(" + ratio + "% of total)";
      String str = est + unit + " " + rStr + " ";
      setText(str);
      SwingUtils.setTextInParensGray(this);
   }
}
