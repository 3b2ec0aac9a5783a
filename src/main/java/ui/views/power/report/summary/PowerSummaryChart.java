/*
 * Builds the data for an on-chip power summary chart and shows it in a titled panel. The
 * constructor takes the estimate from the PowerData. createChartData then walks the power
 * categories in a fixed order: transceiver (GT) types, hard IP types, core types, then one static
 * entry. It appends one PChartData per category and carries a running percentage total, so the
 * static entry gets whatever is left of 100. canShowType, getValidTypes and getXProbeType decide
 * which types appear and which tree table each slice links to. Every helper reads m_estimate and
 * its validator, so both must be set before createChartData runs.
 */
package ui.views.power.report.summary;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.data.device.model.DeviceInfo;
import ui.data.power.PowerApi;
import ui.data.power.PowerEstimation;
import ui.utils.swing.border.HJideTitledBorder;
import ui.utils.swing.color.HColorUtils;
import ui.views.estimation.EstimationUtils;
import ui.views.power.PowerData;

public class PowerSummaryChart extends JPanel {

	private transient PowerEstimation m_estimate;
	private transient DeviceInfo m_part;
	private transient PowerData m_powerData;

	public PowerSummaryChart(PowerData powerData, DeviceInfo part, PChart.PChartCallback callback) {
		m_powerData = powerData;
		// Must be assigned before createChartData, because every helper reads m_estimate.
		m_estimate = m_powerData.getEstimate();
		m_part = part;
		ArrayList<PChartData> dataList = createChartData();

		JPanel p = new PChart(dataList, m_estimate.reportPowerInWatts(), m_estimate.getPowerUnit(true), callback);
		setLayout(new BorderLayout(0, 0));
		setOpaque(false);
		HJideTitledBorder border = new HJideTitledBorder("On-Chip Power");  //NON-NLS
		border.setTitleColor(HColorUtils.getLabelForegroundColor(Color.BLACK));
		setBorder(border);
		add(p);
	}

	/**
	 * Maps the min and max ratio strings from EstimationUtils to 1.0 and 100.0 before parsing. Any
	 * other string goes to Float.valueOf, which throws NumberFormatException on non-numeric text;
	 * a null value throws at equals.
	 */
	public static float getFloatValue(String value) {
		String resolved = value;
		if (value.equals(EstimationUtils.getMinRatioString())) {
			resolved = "1.0";
		} else if (value.equals(EstimationUtils.getMaxRatioString())) {
			resolved = "100.0";
		}
		return Float.valueOf(resolved);
	}

	private ArrayList<PChartData> createChartData() {
		ArrayList<PChartData> dataList = new ArrayList<>();

		float runningTotal = 0.00f;
		// Denominator for every top-level slice ratio.
		float totalPower = m_estimate.getTotalPower(m_part);

		PowerEstimation.PowerTypeValidator validator = m_estimate.getPowerTypeValidator();

		// GT
		int[] transcivers = validator.getGTs();
		ArrayList<Integer> transPower = getValidTypes(transcivers);
		// One visible GT type becomes a flat slice, several become a group under the GT summary
		// type, and none adds nothing.
		if (transPower.size() == 1) {
			int transciver = transPower.get(0);
			runningTotal = createChart(dataList, runningTotal, totalPower, transciver);
		} else if (transPower.size() > 1) {
			int transcivertype = validator.getGTSummaryType();
			// Passes the whole array, not transPower; the grouped createChart filters it again
			// with canShowType.
			runningTotal = createChart(dataList, runningTotal, totalPower, transcivertype, transcivers);
		}

		// Hard IP Ie PCIE are grouped
		int[] hardips = validator.getHard_IPs();
		ArrayList<Integer> hardPower = getValidTypes(hardips);
		if (hardPower.size() == 1) {
			int transciver = hardPower.get(0);
			runningTotal = createChart(dataList, runningTotal, totalPower, validator.getHardIP());
		} else if (hardPower.size() > 1) {
			int hardiptype = validator.getHardIP();
			runningTotal = createChart(dataList, runningTotal, totalPower, hardiptype, hardips);
		}

		// Core
		int[] coreTypes = validator.getCoreTypes();
		int coreDynamic = validator.getCoreSummary();
		// Core is always added as a group, so it appears with zero power even when no core subtype
		// is visible.
		runningTotal = createChart(dataList, runningTotal, totalPower, coreDynamic, coreTypes);

		// Static types: Quiescent, Quiescent_PL, Quiescent_PS, Quiescent_HBM
		boolean hasPS8 = m_powerData.hasTreeTable(validator.getPS8());
		boolean hasHbm = m_powerData.hasTreeTable(validator.getHbm());
		int quiescent = validator.getQuiescent();
		float qPower = m_estimate.getNetlistPower(quiescent);
		float qplPower = m_estimate.getNetlistPower(validator.getQuiescentPl());
		float qpsPower = m_estimate.getNetlistPower(validator.getQuiescentPs());
		float qhbmPower = m_estimate.getNetlistPower(validator.getQuiescentHbm());

		// Static has three cases in priority order: PS8 with PL or PS quiescent power gives a
		// grouped static entry, HBM with power gives the HBM split, and otherwise a plain
		// quiescent slice.
		if (hasPS8 && (qplPower > 0 || qpsPower > 0)) {
			createChart(dataList, runningTotal, totalPower, validator.getStatic(), validator.getPS8Quiescents());
		} else if (hasHbm && (qhbmPower > 0)) {
			createHBMStatic(dataList, runningTotal, qplPower, qhbmPower, totalPower);
		} else {
			// The static share is the remainder: a runningTotal of 72.5 gives 27.5. It is clamped
			// at 0 in case the rounded ratios already exceed 100.
			double ratioNum = Math.max(100.0 - runningTotal, 0.0);
			String ratio = EstimationUtils.getRatioString(ratioNum);
			PChartData d =
					new PChartData(m_estimate.getPowerTypeName(quiescent), getXProbeType(quiescent), qPower, totalPower, ratio,
							getColor(quiescent), m_estimate.getPowerTypeResource(quiescent));
			dataList.add(d);
		}

		return dataList;
	}

	/**
	 * The caller passes qplPower as qPower. Static is split into an HBM child and a "Device"
	 * child, both measured against their own sum.
	 */
	private void createHBMStatic(ArrayList<PChartData> dataList, float runningTotal, float qPower, float qhbmPower, float totalPower) {

		PowerEstimation.PowerTypeValidator validator = m_estimate.getPowerTypeValidator();
		ArrayList<PChartData> childList = new ArrayList<PChartData>();

		int staticType = validator.getStatic();
		int qhbm = validator.getQuiescentHbm();
		int quiescent = validator.getQuiescent();
		float totalStatic = qPower + qhbmPower;
		String hbmRatio = EstimationUtils.getRatioString(qhbmPower, totalStatic);
		// Device gets 100 minus the parsed HBM ratio, so the two children always add to 100; an
		// HBM ratio of 25 leaves 75 for Device.
		String deviceRatio = EstimationUtils.getRatioString(100 - getFloatValue(hbmRatio));
		PChartData hbmData =
				new PChartData(m_estimate.getPowerTypeName(qhbm), getXProbeType(qhbm), qhbmPower, totalStatic, hbmRatio, getColor(qhbm),
						m_estimate.getPowerTypeResource(qhbm));
		PChartData deviceData =
				new PChartData("Device", getXProbeType(quiescent), qPower, totalStatic, deviceRatio, getColor(quiescent), m_estimate
						.getPowerTypeResource(quiescent));

		childList.add(hbmData);
		childList.add(deviceData);

		// The top-level static slice takes the remainder of 100, as in the plain quiescent case.
		double ratioNum = Math.max(100.0 - runningTotal, 0.0);
		String ratio = EstimationUtils.getRatioString(ratioNum);
		PChartData staticData =
				new PChartData(m_estimate.getPowerTypeName(staticType), getXProbeType(staticType), totalStatic, totalPower, ratio,
						getColor(staticType), childList, m_estimate.getPowerTypeResource(staticType));
		dataList.add(staticData);

	}

	// Grouped types
	private float createChart(ArrayList<PChartData> dataList, float runningTotal, float totalPower, int mainType, int[] subTypes) {
		// The first pass sums the power of the visible subtypes into topPower and remembers the
		// last visible one. The second pass builds the children with ratios relative to topPower.
		// The group's ratio against totalPower is added to runningTotal, which is returned.
		float topPower = 0.0f;

		int ilast = 0;
		for (int i : subTypes) { // get total
			if (canShowType(i)) {
				float e = m_estimate.getNetlistPower(i);
				topPower += e;
				ilast = i;
			}
		}

		String ratio = EstimationUtils.getRatioString(topPower, totalPower);
		runningTotal += getFloatValue(ratio);
		float runningCoreTotal = 0.00f;
		ArrayList<PChartData> childList = new ArrayList<>();
		for (int i : subTypes) {
			if (canShowType(i)) { // Get power and ratio for component
				float e = m_estimate.getNetlistPower(i);
				String mainRatio;
				// The last visible child takes 100 minus the ratios already given, so the children
				// total 100 despite rounding: 33.3 and 33.3 leave 33.4.
				if (i == ilast) {
					// Last component takes the remainder
					double ratioNum = Math.max(100.0 - runningCoreTotal, 0.0);
					// When the earlier children added no ratio and this child has zero power, the
					// remainder would show 100% for an empty slice, so it is forced to 0.
					if (runningCoreTotal == 0 && ratioNum == 100 && e == 0.0f) {
						ratioNum = 0;
					}
					mainRatio = EstimationUtils.getRatioString(ratioNum);
				} else {
					mainRatio = EstimationUtils.getRatioString(e, topPower);
					//running total is accumulated
					runningCoreTotal += getFloatValue(mainRatio);
				}
				PChartData d =
						new PChartData(m_estimate.getPowerTypeName(i), getXProbeType(i), e, topPower, mainRatio, getColor(i),
								m_estimate.getPowerTypeResource(i));
				childList.add(d);
			}
		}
		// create group entry
		PChartData d =
				new PChartData(m_estimate.getPowerTypeName(mainType), getXProbeType(mainType), topPower, totalPower, ratio,
						getColor(mainType), childList, m_estimate.getPowerTypeResource(mainType));
		dataList.add(d);
		return runningTotal;

	}

	// Single types
	private float createChart(ArrayList<PChartData> dataList, float runningTotal, float totalPower, int type) {
		// A hidden type adds no slice and leaves runningTotal unchanged.
		boolean canShow = canShowType(type);
		if (canShow) {
			float topPower = m_estimate.getNetlistPower(type);
			String ratio = EstimationUtils.getRatioString(topPower, totalPower);
			runningTotal += getFloatValue(ratio);
			PChartData d =
					new PChartData(m_estimate.getPowerTypeName(type), getXProbeType(type), topPower, totalPower, ratio,
							getColor(type), m_estimate.getPowerTypeResource(type));
			dataList.add(d);
		}
		return runningTotal;
	}

	// Types that can be linked to tree table
	private int getXProbeType(int type) {
		// Returns the tree-table type a slice links to, or -1 for none. The order is: PS7 with a
		// processor table, then the type's own table, signal to signal data, MMCM or PLL to the
		// clock manager, GT to the first GT_PCIE type with a table, and hard IP to its first
		// hard-IP type with a table, the last only when exactly one hard-IP type is visible.
		PowerEstimation.PowerTypeValidator validator = m_estimate.getPowerTypeValidator();
		// Checked first, so PS7 links to itself whenever the processor table exists, even without
		// a table of its own.
		if (type == PowerApi.XPowerType.PS7.getID() && m_powerData.hasTreeTable(PowerApi.XPowerType.PT_PS7_PROCESSOR.getID())) {
			return type;
		}
		if (m_powerData.hasTreeTable(type)) {
			return type;
		} else if (type == validator.getSignal()) {
			return validator.getSignalData();
		} else if ((type == validator.getMMCM()) || (type == validator.getPLL())) {
			return validator.getClkMgr();
		} else if (validator.isGT(type)) {
			for (int gt : validator.getGT_PCIEs()) {
				if (m_powerData.hasTreeTable(gt)) {
					return gt;
				}
			}

		} else if (type == validator.getHardIP() && getValidTypes(validator.getHard_IPs()).size() == 1) {
			for (int hardip : validator.getHard_IPs()) {
				if (m_powerData.hasTreeTable(hardip)) {
					return hardip;
				}
			}

		}
		return -1;
	}

	/**
	 * Sub-processor types are always hidden. Any other type shows if it has a tree table and is
	 * neither grouped nor the clock manager, or if the validator allows it in the summary and its
	 * netlist power is positive; && binds tighter than ||.
	 */
	private boolean canShowType(int type) {
		PowerEstimation.PowerTypeValidator validator = m_estimate.getPowerTypeValidator();
		if (m_estimate.getPowerTypeValidator().isSubProcessor(type)) {
			return false;
		} else if (m_powerData.hasTreeTable(type) && !validator.isGrouped(type) && type != validator.getClkMgr()
				|| validator.canShowInSummary(type) && m_estimate.getNetlistPower(type) > 0.0f) {
			return true;
		}

		return false;

	}

	/**
	 * Keeps the visible types in their input order, so callers can use the count and the first
	 * element.
	 */
	private ArrayList<Integer> getValidTypes(int[] types) {
		ArrayList<Integer> valid = new ArrayList<>();
		for (int i : types) {
			if (canShowType(i)) {
				valid.add(i);
			}
		}
		return valid;
	}

	private Color getColor(int type) {
		return m_estimate.getPowerTypeValidator().getColor(type);

	}

}
