package ui.frank.report.run.profilesummary;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.CategoryAxis;
import com.jidesoft.chart.model.ChartCategory;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.CategoryRange;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;

import ui.data.vitis.protobuf.Profile;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.report.helper.chart.FrankProfileBaseChart;
import ui.frank.report.helper.chart.FrankProfileBaseChartPanel;
import ui.utils.jide.tip.HToolTip;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;

/**
 * The kernel executions chart panel for Frank profile summary.
 */
class ProfileKernelExecChartPanel extends FrankProfileBaseChartPanel {
	/**
	 * The kernel execution data.
	 */
	private Profile.KernelExecutionData m_data;

	/**
	 * The chart.
	 */
	private FrankProfileBaseChart m_chart;

	/**
	 * The list of kernel execution entries.
	 */
	private List<Profile.KernelExecution> m_kernelEntries;

	/**
	 * The map of kernels indexes.
	 */
	private Map<String, List<Integer>> m_kernelIndexes = new HashMap<>();

	/**
	 * Constructor.
	 */
	public ProfileKernelExecChartPanel(Profile.KernelExecutionData data) {
		// Must be set before createChart, which reads m_data and fills m_kernelEntries used just
		// below.
		m_data = data;
		// Create chart.
		createChart();
		// Set chart panel dimensions.
		int pointCount = m_kernelEntries.size();
		// At least 175, growing 50 per kernel; for example 6 kernels give 300 before scaling.
		int height = Math.max(175, pointCount * 50);
		m_chartPanel.setPreferredSize(SwingUtils.scaleSize(m_chart.getChartWidth(), height));
		m_chartPanel.add(m_chart, BorderLayout.CENTER);
		m_chartLabel.setText(m_chart.getName());
	}

	/**
	 * Returns kernel execution object by its name.
	 */
	private Profile.KernelExecution getKernelExecution(String name) {
		if (m_data == null) {
			return null;
		}

		// Handle duplicate kernel names (with indices).
		int index = -1;
		if (name.endsWith(")")) {
			// For "MyKernel (2)" this yields "2", the 1-based occurrence number added by
			// createChart.
			String positionString = name.substring(name.lastIndexOf("(") + 1).replace(")", "");
			// Strip index part in the name.
			name = name.substring(0, name.lastIndexOf(" ("));
			List<Integer> indexList = m_kernelIndexes.get(name);
			if (indexList != null) {
				// Converts the 1-based suffix to a 0-based slot; a non-numeric suffix throws
				// NumberFormatException.
				int position = Integer.valueOf(positionString) - 1;
				if (position >= 0 && position < indexList.size()) {
					index = indexList.get(position);
				}
			}
		}
		// With index still -1 (no suffix, or one out of range) the first entry with that name is
		// returned.
		int count = 0;
		for (Profile.KernelExecution entry : m_kernelEntries) {
			if (entry.getKernel().getName().equals(name) && (index == -1 || index == count)) {
				return entry;
			}
			count++;
		}
		return null;
	}

	private void createChart() {
		// Copied before reversing so the protobuf list is untouched; the reversed order sets
		// category order on the axis.
		m_kernelEntries = new ArrayList<>(m_data.getEntriesList());
		Collections.reverse(m_kernelEntries);

		// Create collection of kernel categories.
		CategoryRange<String> kernels = new CategoryRange<>();
		// First find repeating kernel names and their indexes.
		int index = 0;
		for (Profile.KernelExecution entry : m_kernelEntries) {
			String name = entry.getKernel().getName();
			// Add index to the list of indexes for the kernel name.
			List<Integer> indexList = m_kernelIndexes.containsKey(name) ? m_kernelIndexes.get(name) : new ArrayList<>();
			// Inserting at the front stores indexes in descending order; for entries at 0, 2 and 5
			// the list is [5, 2, 0].
			indexList.add(0, index);
			m_kernelIndexes.put(name, indexList);
			index++;
		}
		// Create chart model. Use kernel names as chart Y axes.
		DefaultChartModel model = new DefaultChartModel();
		index = 0;
		for (Profile.KernelExecution entry : m_kernelEntries) {
			// Get kernel name.
			String name = entry.getKernel().getName();
			List<Integer> indexList = m_kernelIndexes.get(name);
			// Only repeated names get a suffix, keeping every category label unique on the axis.
			if (indexList.size() > 1) {
				// Duplicate kernel name.
				indexList.size();
				int position = 0;
				for (Integer integer : indexList) {
					if (integer == index) {
						// Add index to the name, like "MyKernel (1)".
						name += " (" + (position + 1) + ")";
						break;
					}
					position++;
				}
			}
			// Incremented before the label is made, so annotations use 1-based positions.
			index++;
			ChartCategory<String> kernelCategory = new ChartCategory<>(name);
			kernels.add(kernelCategory);
			// Add a point to the model.
			float timeValue = entry.getTotalTime().getValue();
			model.addPoint(timeValue, kernelCategory);
			// Add a label to the model.
			model.addAnnotation(createChartLabel(index, timeValue, false, ""));
		}

		// Create chart.
		m_chart = new FrankProfileBaseChart();
		m_chart.setYAxis(new CategoryAxis<>(kernels, ""));
		// The axis runs 10% past the largest total so the longest bar and its label fit; for a 40
		// ms maximum the axis ends at 44.
		m_chart.setXAxis(new Axis((Range) new NumericRange(0, model.getXRange().maximum()*1.1), "Time (ms)"));
		// Set chart point colors.
		m_chart.addModel(model, new ChartStyle(HColorUtils.getGreenBackgroundColor(), false, false, true));
		m_chart.setBarChartStyle(model);
		m_chart.setName(ProfileInfo.ChartType.KERNEL_EXEC.getTitle());

		// Set chart height.
		int pointCount = m_kernelEntries.size();
		int height = Math.max(175, pointCount * 50);
		m_chart.setFixedHeight(height);

		// Set chart data tooltip.
		HToolTip tooltip = new HToolTip(m_chart, () -> {
			return buildToolTip(m_chart.getCurrentChartPoint());
		});
		tooltip.setSensitiveToMove(true);
	}

	/**
	 * Builds tooltip for current chart point.
	 * @param chartable The current chart point.
	 * @return The tooltip.
	 */
	private Component buildToolTip(Chartable chartable) {
		if (chartable == null) {
			return null;
		}
		// The category name may carry a duplicate suffix, which getKernelExecution strips to find
		// the entry.
		String name = ((ChartCategory<?>) chartable.getY()).getName();
		Profile.KernelExecution kernelExecution = getKernelExecution(name);
		// No tooltip is shown when the name cannot be matched to an entry.
		if (kernelExecution == null) {
			return null;
		}

		GridPanel tipPanel = new GridPanel(false, new Insets(2, 2, 2, 2));
		tipPanel.setOpaque(false);
		int gridy = 0;
		JLabel l = tipPanel.createLabel(0, gridy++, name, true);
		l.setFont(l.getFont().deriveFont(Font.BOLD));
		tipPanel.createLabel(0, gridy, ProfileInfo.KernelExecColumn.ENQUEUE_COL.getLabel());
		tipPanel.createLabel(1, gridy++, Long.toString(kernelExecution.getNumEnqueues()), true);
		tipPanel.createLabel(0, gridy, ProfileInfo.KernelExecColumn.TOTAL_TIME_COL.getLabel());
		tipPanel.createLabel(1, gridy++, ProfileHelper.DF4.format(kernelExecution.getTotalTime().getValue()) + " ms", true);
		tipPanel.createLabel(0, gridy, ProfileInfo.KernelExecColumn.MIN_TIME_COL.getLabel());
		tipPanel.createLabel(1, gridy++, ProfileHelper.DF4.format(kernelExecution.getMinTime().getValue()) + " ms", true);
		tipPanel.createLabel(0, gridy, ProfileInfo.KernelExecColumn.AVG_TIME_COL.getLabel());
		tipPanel.createLabel(1, gridy++, ProfileHelper.DF4.format(kernelExecution.getAvgTime().getValue()) + " ms", true);
		tipPanel.createLabel(0, gridy, ProfileInfo.KernelExecColumn.MAX_TIME_COL.getLabel());
		tipPanel.createLabel(1, gridy, ProfileHelper.DF4.format(kernelExecution.getMaxTime().getValue()) + " ms", true);
		return tipPanel;
	}
}
