/*
 * Min/max analysis selector with text forms, a reverse lookup from that text, and conversion to
 * and from two flags.
 */
package ui.data.timing.constr.sdc;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum MinMax
{
	DEFAULT, MIN, MAX, BOTH;
	
    @Override
    public String toString()
    {
       switch(this) {
    	   case MIN:  return "min";
    	   case MAX:  return "max";
    	   case BOTH: return "min/max";
       }
    	   
       return "";
    }
	
	/**
	 * The keys are "" for DEFAULT, then "min", "max" and "min/max".
	 */
	private static final Map<String,MinMax> m_lookup = new HashMap<String,MinMax>();
	
	static {
	   for(MinMax s : EnumSet.allOf(MinMax.class)) {
	      m_lookup.put(s.toString(), s);
	   }
	}
	
	/**
	 * Unknown text returns null.
	 */
	public static MinMax get(String str) {
		return m_lookup.get(str);
	}	

	public boolean hasMin() {
		return this == MIN  ||  this == BOTH;
	}
	
	public boolean hasMax() {
		return this == MAX  || this == BOTH;
	}
	
	/**
	 * When neither flag is set, getMinMax(false, false) gives DEFAULT.
	 */
	public static MinMax getMinMax(boolean min, boolean max) 
	{
		if(min  &&  max)  return BOTH;
		if(min  &&  !max) return MIN;
		if(!min &&  max)  return MAX;
		
		return DEFAULT;
	}	
}
