/*
 * Reads timing summary statistics from a file parsed in native code and exposes them to the UI by
 * statistic type. Each StatType constant carries a native id, a display name and a resource, and
 * the static type checks sort the constants into integer, double and string groups. That grouping
 * decides which native getter getStringStat calls. parseTwx fills the native object from a file,
 * and getStat, getStringStat and the constraint methods then read from it; getFailingCnsInfo walks
 * the native constraint iterator and keeps only constraints that report a positive error count.
 */
package ui.data.timing;

import java.util.ArrayList;

import ui.data.common.ThinWrapper;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.resource.RDIResourceCommand;
import ui.resource.utils.HResourceUtils;

public class SummaryInfo extends ThinWrapper {
	/**
	 * Ids come from SII++ in declaration order, starting at the native ERROR_COUNT id, so
	 * ERROR_COUNT gets that base value, TIMING_SCORE gets base + 1, and so on; inserting or
	 * reordering constants changes the ids sent to native code.
	 */
	public static enum StatType implements iResourceComponent {
		ERROR_COUNT(SII++, "Timing Errors" , RDIResourceCommand.SummaryInfo_ERROR_COUNT),
		TIMING_SCORE(SII++, "Timing Score" , RDIResourceCommand.SummaryInfo_TIMING_SCORE),
		SETUP_SCORE(SII++, "Setup Score" , RDIResourceCommand.SummaryInfo_SETUP_SCORE),
		HOLD_SCORE(SII++, "Hold Score" , RDIResourceCommand.SummaryInfo_HOLD_SCORE),

		PATH_COUNT(SII++, "Number of Paths Analyzed", RDIResourceCommand.SummaryInfo_PATH_COUNT),
		NET_COUNT(SII++, "Number of Nets Analyzed", RDIResourceCommand.SummaryInfo_NET_COUNT),
		CONN_COUNT(SII++, "Number of Connections Analyzed", RDIResourceCommand.SummaryInfo_CONN_COUNT),
		MIN_PERIOD(SII++, "Minimum Period" , RDIResourceCommand.SummaryInfo_MIN_PERIOD),
		MAX_FREQ(SII++, "Maximum Frequency" , RDIResourceCommand.SummaryInfo_MAX_FREQ),

		MAX_COMB_DELAY(SII++, "Maximum Combinational Delay" , RDIResourceCommand.SummaryInfo_MAX_COMB_DELAY),
		MAX_FROM_TO_DELAY(SII++, "Maximum Path Delay From/To Any Node" , RDIResourceCommand.SummaryInfo_MAX_FROM_TO_DELAY),
		MAX_NET_DELAY(SII++, "Maximum Net Delay" , RDIResourceCommand.SummaryInfo_MAX_NET_DELAY),
		MAX_NET_SKEW(SII++, "Maximum Net Skew" , RDIResourceCommand.SummaryInfo_MAX_NET_SKEW),
		MAX_IN_AFTER_CLK(SII++, "Maximum Input Required Time After Clock" , RDIResourceCommand.SummaryInfo_MAX_IN_AFTER_CLK),
		MAX_IN_BEFORE_CLK(SII++, "Maximum Input Required Time Before Clock" , RDIResourceCommand.SummaryInfo_MAX_IN_BEFORE_CLK),
		MAX_OUT_BEFORE_CLK(SII++, "Maximum Output Required Time Before Clock" , RDIResourceCommand.SummaryInfo_MAX_OUT_BEFORE_CLK),
		MAX_OUT_AFTER_CLK(SII++, "Maximum Output Required Time After Clock" , RDIResourceCommand.SummaryInfo_MAX_OUT_AFTER_CLK),

		VOLTAGE(SII++, "Voltage" , RDIResourceCommand.SummaryInfo_VOLTAGE),
		TEMPERATURE(SII++, "Temperature" , RDIResourceCommand.SummaryInfo_TEMPERATURE),


		CMD_LINE(SII++, "Command Line" , RDIResourceCommand.SummaryInfo_CMD_LINE),
		ARCH(SII++, "Architecture" , RDIResourceCommand.SummaryInfo_ARCH),
		DEVICE(SII++, "Device" , RDIResourceCommand.SummaryInfo_DEVICE),
		PKG(SII++, "Package" , RDIResourceCommand.SummaryInfo_PKG),
		SPEED_GRADE(SII++, "Speed Grade" , RDIResourceCommand.SummaryInfo_SPEED_GRADE),
		SPEED_VERSION(SII++, "Speed File Version" , RDIResourceCommand.SummaryInfo_SPEED_VERSION),
		TIMESTAMP(SII++, "Analysis Time" , RDIResourceCommand.SummaryInfo_TIMESTAMP),
		/**
		 * This constant has no resource and belongs to none of the int, double or string groups,
		 * so getStringStat returns null for it.
		 */
		LAST_PLACEHOLDER(SII++, "", (HResource)null); // Placeholder to indicate no more stats

		private int m_id;
		private String m_name;
		private HResource m_resource;

		private StatType(int id, String name, HResource resource) {
			this.m_id = id;
			this.m_name = name;
			this.m_resource = resource;
		}

		/**
		 * Scans every constant linearly and returns LAST_PLACEHOLDER for an id that matches none
		 * of them.
		 */
		public static StatType getType(int id) {
			for (StatType type : values()) {
				if (type.m_id == id) {
					return type;
				}
			}
			return LAST_PLACEHOLDER;
		}

		public String getName() {
			return m_name;
		}

		public String getDescription() {
			return HResourceUtils.getDescription(m_resource);
		}

		public void setResource(HResource resource) {
			m_resource = resource;
		}

		public HResource getResource() {
			return m_resource;
		}
	}

	/**
	 * Counter consumed by the StatType constructors; each constant's SII++ takes the current value
	 * and then advances it by one.
	 */
	private static int SII = timingi.get_SummaryInfo_ERROR_COUNT();
	/**
	 * Constraint statistics that getFailingCnsInfo treats as errors; a constraint fails when any
	 * one of them is present and positive.
	 */
	private static final ArrayList<CnsInfo.StatType> ERROR_TYPES = new ArrayList<CnsInfo.StatType>();

	static {
		// Add constraint stats error types that indicate that this constraint contains errors
		ERROR_TYPES.add(CnsInfo.StatType.ENDPOINT_ERRORS);
		ERROR_TYPES.add(CnsInfo.StatType.SETUP_ERRORS);
		ERROR_TYPES.add(CnsInfo.StatType.HOLD_ERRORS);
		ERROR_TYPES.add(CnsInfo.StatType.LIMIT_ERRORS);
	}

	public SummaryInfo() {
		super(timingi.new_SummaryInfo());
	}

	public void parseTwx(String fName) {
		timingi.SummaryInfo_parseTwx(m_cPtr, fName);
	}

	public boolean hasStat(StatType type) {
		// Passes the constant's native id, which depends on the declaration order of StatType.
		return timingi.SummaryInfo_hasStat(m_cPtr, type.m_id);
	}

	/**
	 * The int, double and string groups do not overlap, and LAST_PLACEHOLDER is in none of them.
	 */
	public static boolean isIntStat(StatType type) {
		switch (type) {
		case ERROR_COUNT :
		case TIMING_SCORE :
		case SETUP_SCORE :
		case HOLD_SCORE :
		case PATH_COUNT :
		case NET_COUNT :
		case CONN_COUNT :
			return true;
		default:
			return false;
		}
	}

	public static boolean isDoubleStat(StatType type) {
		switch (type) {
		case MIN_PERIOD :
		case MAX_FREQ :
		case MAX_COMB_DELAY :
		case MAX_FROM_TO_DELAY :
		case MAX_NET_DELAY :
		case MAX_NET_SKEW :
		case MAX_IN_AFTER_CLK :
		case MAX_IN_BEFORE_CLK :
		case MAX_OUT_BEFORE_CLK :
		case MAX_OUT_AFTER_CLK :
		case VOLTAGE :
		case TEMPERATURE :
			return true;
		default:
			return false;
		}
	}

	public static boolean isStringStat(StatType type) {
		switch (type) {
		case CMD_LINE :
		case ARCH :
		case DEVICE :
		case PKG :
		case SPEED_GRADE :
		case SPEED_VERSION :
		case TIMESTAMP :
			return true;
		default:
			return false;
		}
	}

	public double getStat(StatType type) {
		// The assertion is only checked when assertions are enabled; otherwise a string type is
		// still passed to the numeric native getter.
		assert(isIntStat(type) || isDoubleStat(type)):"Numerical statistics type expected";
		return timingi.SummaryInfo_getStat(m_cPtr, type.m_id);
	}

	public String getStringStat(StatType type) {
		if (isStringStat(type)) {
			return timingi.SummaryInfo_getStringStat(m_cPtr, type.m_id);
		} else if (isIntStat(type)) {
			// Integer statistics come back as doubles and are truncated by the cast, so 42.0 is
			// shown as "42" rather than "42.0".
			int val = (int)getStat(type);
			return String.valueOf(val);
		} else if (isDoubleStat(type)) {
			return String.valueOf(getStat(type));
		}
		return null;
	}

	public CnsInfoIter createCnsInfoIter() {
		return new CnsInfoIter(timingi.SummaryInfo_createConstraintInfoIter(m_cPtr), null);
	}

	/**
	 * Each constraint is added at most once: the break stops checking further error types as soon
	 * as one qualifies.
	 */
	public ArrayList<CnsInfo> getFailingCnsInfo() {
		ArrayList<CnsInfo> cnsList = new ArrayList<CnsInfo>();
		CnsInfoIter iter = createCnsInfoIter();
		while (iter.hasNext()) {
			CnsInfo cns = iter.next();
			// Check each error type for this constraint
			for (CnsInfo.StatType stat : ERROR_TYPES) {
				// hasStat is checked first so that only statistics this constraint actually
				// reports are compared; a count of 0 does not count as failing.
				if (cns.hasStat(stat) && cns.getStat(stat) > 0) {
					cnsList.add(cns);
					break;
				}
			}
		}
		return cnsList;
	}
}
