/*
 * Early/late timing selector with text forms, a reverse lookup built from that text, and
 * conversion to and from a pair of flags.
 */
package ui.data.timing.constr.sdc;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum EarlyLate
{
	UNSPECIFIED, EARLY,	LATE, BOTH;
	
    @Override
    public String toString()
    {
       switch(this) {
    	   case EARLY: return "early";
    	   case LATE:  return "late";
    	   case BOTH:  return "early/late";
       }
    	   
       return "";
    }
	
	/**
	 * The keys are the toString texts: "", "early", "late" and "early/late".
	 */
	private static final Map<String,EarlyLate> m_lookup = new HashMap<String,EarlyLate>();
	
	static {
	   for(EarlyLate s : EnumSet.allOf(EarlyLate.class)) {
	      m_lookup.put(s.toString(), s);
	   }
	}
	
	/**
	 * Returns null for any other text, including input with different case.
	 */
	public static EarlyLate get(String str) {
		return m_lookup.get(str);
	}	

	public boolean hasEarly() {
		return this == EARLY  ||  this == BOTH;
	}
	
	public boolean hasLate() {
		return this == LATE  || this == BOTH;
	}
	
	/**
	 * Inverse of hasEarly and hasLate; (false, false) gives UNSPECIFIED.
	 */
	public static EarlyLate getEarlyLate(boolean early, boolean late) 
	{
		if(early  &&  late)  return BOTH;
		if(early  &&  !late) return EARLY;
		if(!early &&  late)  return LATE;
		
		return UNSPECIFIED;
	}	
}
