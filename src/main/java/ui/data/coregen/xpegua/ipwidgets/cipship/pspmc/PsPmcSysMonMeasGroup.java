package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * One group of on-chip supply measurements, with its measurement types.
 */
public class PsPmcSysMonMeasGroup {
	private final String m_groupName;
	private final Vector<PsPmcSysMonMeasType> m_types = new Vector<PsPmcSysMonMeasType>();

	/**
	 * @param typeMap each type name of the group mapped to the parameter prefixes of its measurements
	 */
	public PsPmcSysMonMeasGroup(String groupName, HashMap<String, Vector<String>> typeMap, PsPmcOnChipSupplyModel model) {
		m_groupName = groupName;
		// HashMap iteration order is unspecified, so the order of types here need not match the
		// order the caller built the map in.
		for (Map.Entry<String, Vector<String>> entry : typeMap.entrySet()) {
			m_types.add(new PsPmcSysMonMeasType(entry.getKey(), entry.getValue(), model));
		}
	}

	public String getGroupName() {
		return m_groupName;
	}

	/** The measurement types of this group. */
	public Vector<PsPmcSysMonMeasType> getTypeMap() {
		// Returns the live vector, so changes made by a caller alter this group.
		return m_types;
	}
}
