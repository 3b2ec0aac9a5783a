/*
 * Clock-group relation kinds whose text is the lower-case constant name with spaces, parsed back
 * through a static lookup map.
 */
package ui.data.timing.constr.sdc;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ClockGroupRelation
{
	UNSPECIFIED,
    LOGICALLY_EXCLUSIVE,
    PHYSICALLY_EXCLUSIVE,
    ASYNCHRONOUS;
	
    @Override
    public String toString()
    {
    	// LOGICALLY_EXCLUSIVE becomes "logically exclusive", and UNSPECIFIED becomes "".
    	return this ==  UNSPECIFIED ? "" : name().replace("_", " ").toLowerCase();
    }
	
	private static final Map<String,ClockGroupRelation> m_lookup = new HashMap<String,ClockGroupRelation>();
	static {
	   for(ClockGroupRelation s : EnumSet.allOf(ClockGroupRelation.class)) {
	      m_lookup.put(s.toString(), s);
	   }
	}
	
	/**
	 * Only exact toString text matches; "" gives UNSPECIFIED and unknown text gives null.
	 */
	public static ClockGroupRelation get(String str) {
		return m_lookup.get(str);
	}	
}
