package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc;

import java.util.Vector;

/**
 * One type of on-chip supply measurements within a group, with its measurements.
 */
public class PsPmcSysMonMeasType {
	private final String m_typeName;
	private final Vector<PsPmcOnChipMeasurement> m_measurements = new Vector<PsPmcOnChipMeasurement>();

	/**
	 * @param paramPrefixes the parameter prefixes (SMON_MEAS&lt;i&gt;) of the measurements of this type
	 */
	public PsPmcSysMonMeasType(String typeName, Vector<String> paramPrefixes, PsPmcOnChipSupplyModel model) {
		m_typeName = typeName;
		// One measurement per prefix, kept in the order of paramPrefixes.
		for (String prefix : paramPrefixes) {
			m_measurements.add(model.createMeasurement(prefix));
		}
	}

	public String getTypeName() {
		return m_typeName;
	}

	public Vector<PsPmcOnChipMeasurement> getMeasurements() {
		// Returns the live vector, so changes made by a caller alter this type.
		return m_measurements;
	}
}
