/*
 * Wraps one native constraint summary record and reads its name and numeric statistics. StatType
 * gives each statistic a display name, description, resource and integer id. That id is what
 * hasStat and getStat pass to the native side: hasStat reports whether a statistic is present, and
 * getStat reads its value.
 */
package ui.data.timing;

import ui.data.common.ThinWrapper;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.resource.RDIResource;

public class CnsInfo extends ThinWrapper
{
	public enum StatType implements iResourceComponent
	{
		/**
		 * Ids come from the shared counter in declaration order, PATH_COUNT 0 through MAX_OFFSET
		 * 13 and LAST_PLACEHOLDER 14; inserting or reordering constants changes the ids sent to
		 * the native calls.
		 */
		PATH_COUNT          (nextStatId++, "Path Count", "number of path analyzed", 
			RDIResource.CnsInfo_NUMBER_OF_PATH_ANALYZED),
		ENDPOINT_COUNT      (nextStatId++, "Endpoint Count", "number of endpoints analyzed", 
			RDIResource.CnsInfo_NUMBER_OF_ENDPOINTS_ANALYZED),
		ENDPOINT_ERRORS     (nextStatId++, "Endpoint Errors", "number of failing endpoints", 
			RDIResource.CnsInfo_NUMBER_OF_FAILING_ENDPOINTS),
		SETUP_ERRORS        (nextStatId++, "Setup", "setup errors", 
			RDIResource.CnsInfo_SETUP_ERRORS),
		HOLD_ERRORS         (nextStatId++, "Hold", "hold errors", 
			RDIResource.CnsInfo_HOLD_ERRORS),
		LIMIT_ERRORS        (nextStatId++, "Component Switching Limit", "component switching limit errors", 
			RDIResource.CnsInfo_COMPONENT_SWITCHING_LIMIT_ERRORS),
		
		WORST_SLACK         (nextStatId++, "Worst Slack", "worst slack", 
			RDIResource.CnsInfo_WORST_SLACK),
		MIN_PERIOD          (nextStatId++, "Min Period", "min period", 
			RDIResource.CnsInfo_MIN_PERIOD),
		MAX_FREQ            (nextStatId++, "Max Frequency", "max frequency between sync elements", 
			RDIResource.CnsInfo_MAX_FREQUENCY_BETWEEN_SYNC_ELEMENTS),
		MAX_COMB_DELAY      (nextStatId++, "Max Combinational Delay", "max combinational delay", 
			RDIResource.CnsInfo_MAX_COMBINATIONAL_DELAY),
		MAX_NET_DELAY       (nextStatId++, "Max Net Delay", "max net delay", 
			RDIResource.CnsInfo_MAX_NET_DELAY),
		MAX_NET_SKEW        (nextStatId++, "Max Net Skew", "max net skew", 
			RDIResource.CnsInfo_MAX_NET_SKEW),
		MIN_OFFSET          (nextStatId++, "Min Offset", "minimum allowable offset", 
			RDIResource.CnsInfo_MINIMUM_ALLOWABLE_OFFSET),
		MAX_OFFSET          (nextStatId++, "Max Offset", "maximum allowable offset", 
				RDIResource.CnsInfo_MAXIMUM_ALLOWABLE_OFFSET),
		
		/**
		 * Catch-all returned by getType for unknown ids; it has empty text and no resource.
		 */
		LAST_PLACEHOLDER    (nextStatId++, "", "", (HResource)null);
			
		private StatType(int id, String name, String desc, HResource resource)
		{
			m_id = id;
			m_name = name;
			m_desc = desc;
			m_resource = resource;
		}
		
		/**
		 * Linear search over all constants; for example, id 6 yields WORST_SLACK and id 99 yields
		 * LAST_PLACEHOLDER.
		 */
		public static StatType getType(int id)
		{
			for(StatType type : values())
			{
				if(type.m_id == id) { return type; }
			}
			
			return LAST_PLACEHOLDER;
		}
		
		public String getName()
		{
			return m_name;
		}
		
		public String getDescription()
		{
			return m_desc;
		}
		
        public HResource getResource()
        {
            return m_resource;
        }
        
		/**
		 * Enum constants are shared, so a resource set here is seen by every user of that
		 * statistic.
		 */
		public void setResource(HResource resource)
        {
            m_resource = resource;
        }

		private int m_id;
		private String m_name;
		private String m_desc;
		private HResource m_resource;
	};
	
	public CnsInfo(long cPtr)
	{
		super(cPtr);
	}
	
	public boolean hasStat(StatType type)
	{
		return timingi.ConstraintInfo_hasStat(m_cPtr, type.m_id);
	}
	
	public double getStat(StatType type)
	{
		return timingi.ConstraintInfo_getStat(m_cPtr, type.m_id);
	}
	
	public String getName()
	{
		return timingi.ConstraintInfo_getName(m_cPtr);
	}

	/**
	 * Read while StatType initialises its constants; each constant takes the current value and
	 * advances it.
	 */
	private static int nextStatId = 0;
}
