package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc;

import java.util.HashMap;
import java.util.Vector;

import ui.utils.Strings;

/**
 * The on-chip supply measurements of the system monitor for one SLR, read from the DRC model:
 * measurement i has the parameters SMON_MEAS&lt;i&gt;_*, for i below SMON_MEASUREMENT_COUNT; its SLR,
 * group and type are the host's sysmon data of the measurement ("slr id", "group", "type").
 */
public class PsPmcOnChipSupplyModel {
	private final PsPmcDrcModel m_drcModel;
	private final String m_slrNum;

	/**
	 * @param slrNum the SLR whose measurements are listed; null or empty lists all of them
	 */
	public PsPmcOnChipSupplyModel(PsPmcDrcModel drcModel, String slrNum) {
		m_drcModel = drcModel;
		m_slrNum = slrNum;
	}

	/**
	 * Group name to type name to the parameter prefixes (SMON_MEAS&lt;i&gt;) of the measurements.
	 */
	public HashMap<String, HashMap<String, Vector<String>>> getListForGuiCreation() {
		HashMap<String, HashMap<String, Vector<String>>> groups = new HashMap<String, HashMap<String, Vector<String>>>();
		String countValue = m_drcModel.getParamValue("SMON_MEASUREMENT_COUNT");
		// A missing or empty count lists nothing. Spaces around the number are allowed; other text
		// throws NumberFormatException. A count of "4" reads SMON_MEAS0 to SMON_MEAS3.
		int count = Strings.isValid(countValue) ? Integer.parseInt(countValue.trim()) : 0;
		for (int i = 0; i < count; i++) {
			String prefix = "SMON_MEAS" + i;
			String measName = m_drcModel.getParamValue(prefix + "_NAME");
			// With no SLR given, every measurement is kept. Otherwise the SLR ids must be equal
			// strings, so a measurement without an "slr id" is dropped.
			if (Strings.isValid(m_slrNum) && !m_slrNum.equals(m_drcModel.getSysmonSlrId(measName, "slr id"))) {
				continue;
			}
			// A missing group or type falls back to "Supplies" and "Voltage", so every measurement
			// lands in some list.
			String group = orDefault(m_drcModel.getSysmonSlrId(measName, "group"), "Supplies");
			String type = orDefault(m_drcModel.getSysmonSlrId(measName, "type"), "Voltage");
			// Prefixes keep index order within a type. The order of groups and types is HashMap
			// order and is not fixed.
			groups.computeIfAbsent(group, g -> new HashMap<String, Vector<String>>())
					.computeIfAbsent(type, t -> new Vector<String>()).add(prefix);
		}
		return groups;
	}

	/**
	 * The measurement whose parameters start with paramPrefix; it has a supply number only where
	 * the DRC model has that parameter.
	 */
	public PsPmcOnChipMeasurement createMeasurement(String paramPrefix) {
		String supplyNum = paramPrefix + "_SUPPLY_NUM";
		// Only a parameter with a value counts; an empty one is treated as absent.
		if (!Strings.isValid(m_drcModel.getParamValue(supplyNum))) {
			supplyNum = "";
		}
		return new PsPmcOnChipMeasurement(m_drcModel.getParamValue(paramPrefix + "_NAME"), paramPrefix, supplyNum);
	}

	private static String orDefault(String value, String fallback) {
		return Strings.isValid(value) ? value : fallback;
	}
}
