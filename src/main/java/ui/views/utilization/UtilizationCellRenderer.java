/*
 * Renders a numeric cell of the utilization table as an optional horizontal bar followed by a
 * styled label with the value and its share of a fixed total. The total comes from the SiteData
 * given to the constructor, so every row's bar ratio is measured against that site's available
 * amount. Each render clears the panel, picks the bar type and the row colours, and sets the bar
 * ratio. It then builds the label text from that ratio, so the bar must be updated before
 * customizeEstimateLabel runs.
 */
package ui.views.utilization;

import com.jidesoft.swing.StyledLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.text.NumberFormat;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.frmwork.UserPreferences;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.estimation.BarComponent;
import ui.views.estimation.EstimationUtils;

class UtilizationCellRenderer extends JPanel implements TableCellRenderer {

	protected StyledLabel m_estimateLabel;
	protected BarComponent m_bar;
	protected boolean m_hasFocus;

	private ProjectTab m_projTab;

	private float m_totalUsage;// reference value for the bar ratio of every row

	public UtilizationCellRenderer(SiteData estimate, ProjectTab tab) {
		m_estimateLabel = new StyledLabel();
		m_bar = new BarComponent();

		m_projTab = tab;
		m_totalUsage = estimate.getAvailable();

		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setOpaque(false);

		m_estimateLabel.setBorder(SwingUtils.createEmptyBorder(0, 3, 0, 0));

	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		removeAll();
		m_hasFocus = hasFocus;

		// Row 0 is treated as the available-capacity row: it draws an AVAILABLE bar, and its label
		// later reads "(Available)" instead of a percentage.
		if (row == 0) { /// this is available row
			m_bar.setType(BarComponent.Type.AVAILABLE, true);
		} else {
			m_bar.setType(BarComponent.Type.ESTIMATE, true);
		}

		Color bg = null;
		UserPreferences prefs = UserPreferences.sharedInstance();

		// When a row is not selected, even rows use the window background and odd rows the
		// alternate colour, which gives striped rows.
		if (row % 2 == 0) {
			bg = prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND);
		} else {
			bg = HTableUtils.ALTERNATE_ROW_COLOR;
		}

		Color sbg = table.getSelectionBackground();
		Color sfg = table.getSelectionForeground();

		if (isSelected) {
			m_estimateLabel.setBackground(sbg);
			m_estimateLabel.setForeground(sfg);
		} else {
			m_estimateLabel.setBackground(bg);
			m_estimateLabel.setForeground(table.getForeground());
		}

		float topEstimate = m_totalUsage;
		// The cast requires the cell value to be a Float; the ratio is that value measured against
		// the site total taken in the constructor.
		double ratio = EstimationUtils.getAvailableRatio((Float) value, topEstimate);

		// A zero ratio leaves the bar out, so the label sits alone in the cell.
		if (ratio != 0) {
			m_bar.setRatio(ratio);
			add(m_bar);
		}

		customizeEstimateLabel(value, isSelected);
		add(m_estimateLabel);

		return this;
	}

	public Dimension getPreferredSize() {
		return super.getPreferredSize();
	}

	private void customizeEstimateLabel(Object value, boolean selected) {
		NumberFormat format = EstimationUtils.getPowerFormat(false);
		Float floatValue = null;
		if (value instanceof Float)
			floatValue = (Float) value;
		else {
			floatValue = Float.valueOf(value.toString());
		}
		String floatValueString = format.format(value).equals("0") ? "0" : format.format(value);
		// A zero value prints as a plain "0", whatever the power format would give.
		String est = floatValue == 0 ? "0" : floatValueString;

		// The percentage text is formatted from the bar's stored ratio times 100, so a ratio of
		// 0.25 is formatted from 25.
		String ratio = EstimationUtils.getRatioString((double) m_bar.getRatio() * 100);
		String rStr;

		if (m_bar.getType() == BarComponent.Type.AVAILABLE) {
			rStr = "(Available)";
		} else {
			// Zero-valued estimate rows get no share note at all.
			rStr = floatValue == 0 ? "" : "(" + ratio + "% of total)";
		}

		// The HTML markup lets the StyledLabel show the value in black and the parenthesised note
		// in gray.
		String str = "<html> <span style=\"color:black\">" + est + "</span>" + "  <span style=\"color:gray\">" + rStr
				+ "</span> ";

		m_estimateLabel.setText(str);
	}

	protected Icon getIconForObject(Selectable obj) {
		return m_projTab.getIconForObject(obj, true);
	}
}
