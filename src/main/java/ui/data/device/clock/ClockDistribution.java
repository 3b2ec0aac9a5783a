/*
 * Holds one named clock distribution entry of a clock utilization report as a Selectable: a name,
 * a list of related selectable objects and a map from a fixed set of report columns to cell info.
 * A caller constructs it with the name and then calls fillProperties once per column. Cells whose
 * value fails Strings.isValid are dropped. The map is created on the first fillProperties call, so
 * getProperties returns null before that. Kept cells stay in the order they were filled.
 */
package ui.data.device.clock;

import java.util.LinkedHashMap;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.utils.Strings;
import ui.views.clockUtilization.GenericNetlistReportCellInfo;

/**
 * Java Object Model class for Clock Distribution summary section under the clock utilization report 
 **/


public class ClockDistribution implements Selectable {

	private String m_name;
	private List<Selectable> m_objs;
	private LinkedHashMap<ClockDistributionProperty, GenericNetlistReportCellInfo> m_properties;

	public static enum ClockDistributionProperty {

		USED("Used"),
		AVAILABLE("Available"),
		CLOCKLOADS("Clock Loads"),
		DRIVERPIN("Driver Pin"),
		NET("Net"),
		LOADCLOCKREGION("Load Clock Region");
		
		private String m_name;

		private ClockDistributionProperty(String name) {
			
			this.m_name = name;
		}

		public String getName() {
			
			return this.m_name;
		}
		
		/**
		 * Matches the argument against the display names ignoring case, so "clock loads" yields
		 * CLOCKLOADS; a null or unmatched name yields null.
		 */
		public static ClockDistributionProperty getPropertyType(String type) {
			
			for (ClockDistributionProperty cd : ClockDistributionProperty.values()) {
				
				if (cd.getName().equalsIgnoreCase(type)) {
					
					return cd;
				}
			}
			
			return null;
		}
	}

	public ClockDistribution(String name) {

		m_name = name;
	}

	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.CLOCK_DISTRIBUTION;
	}
	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html) {
		
		return getName();
	}

	@Override
	public String getName() {
		
		return m_name;
	}
	
	/**
	 * The map is created before the validity check, so after one call with an invalid value
	 * getProperties returns an empty map rather than null; filling the same column again replaces
	 * its cell.
	 */
	public void fillProperties(ClockDistributionProperty p, GenericNetlistReportCellInfo properties) {
		
		if(m_properties == null)
			m_properties = new LinkedHashMap<ClockDistributionProperty, GenericNetlistReportCellInfo>();
		
		if(Strings.isValid(properties.getValue()))
			m_properties.put(p, properties);
	}

	public LinkedHashMap<ClockDistributionProperty, GenericNetlistReportCellInfo> getProperties() {
		
		return m_properties;
	}
	
	public void setSelectableObjects(List<Selectable> objs) {
		m_objs = objs;
	}
	
	public List<Selectable> getSelectableObjects() {
		return m_objs;
	}
}
