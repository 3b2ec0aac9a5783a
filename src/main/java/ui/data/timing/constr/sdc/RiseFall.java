/*
 * Transition selector used both for display and for command through-arguments. It converts between
 * constants and display text, between constants and the -through, -rise_through and -fall_through
 * options, and between constants and rise/fall flag pairs. It also builds a combo box preselected
 * on BOTH.
 */
package ui.data.timing.constr.sdc;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.combobox.HItemWrappedComboBox;

public enum RiseFall
{
	UNSPECIFIED, RISE, FALL, BOTH;
	
    @Override
    public String toString()
    {
       switch(this) {
    	   case RISE: return "rise";
    	   case FALL: return "fall";
    	   case BOTH: return "rise/fall";
       }
    	   
       return "";
    }
	
	/**
	 * The keys are "", "rise", "fall" and "rise/fall".
	 */
	private static final Map<String,RiseFall> m_lookup = new HashMap<String,RiseFall>();
	
	static {
	   for(RiseFall s : EnumSet.allOf(RiseFall.class)) {
	      m_lookup.put(s.toString(), s);
	   }
	}
	
	public static RiseFall fromString(String str) {
		return m_lookup.get(str);
	}	

	/**
	 * BOTH maps to the plain through option. When withDash is false the leading dash is dropped,
	 * and UNSPECIFIED gives "".
	 */
	public String toCommandThruArg(boolean withDash) 
	{
		switch(this) {
			case RISE: return withDash ? "-rise_through" : "rise_through" ;
			case FALL: return withDash ? "-fall_through" : "fall_through" ;
			case BOTH: return withDash ? "-through"      : "through" ;
		}
		return "" ;
	}

	/**
	 * Accepts each option with or without its dash. Input that Strings.isValid rejects gives
	 * UNSPECIFIED, while valid text matching none of the six spellings gives null, so callers must
	 * handle both outcomes.
	 */
	public static RiseFall fromCommandThruArg(String arg) 
	{
		if (Strings.isValid(arg)) {
			if (Strings.isEqual (arg, "through") || Strings.isEqual (arg, "-through"))	 return BOTH ;
			else if (Strings.isEqual (arg, "rise_through") || Strings.isEqual (arg, "-rise_through"))	 return RISE;
			else if (Strings.isEqual (arg, "fall_through")|| Strings.isEqual (arg, "-fall_through"))	 return FALL;
			else return null;
		} else {
			return UNSPECIFIED;
		}
	}
	
	public boolean hasRise() {
		return this == RISE  ||  this == BOTH;
	}
	
	public boolean hasFall() {
		return this == FALL  || this == BOTH;
	}
	
	public static HComboBox createComboBox(boolean includeDefault, HResource res)
	{
		HItemWrappedComboBox combo = new HItemWrappedComboBox(res);

		// Without the default, the choices are RISE, FALL and BOTH.
		if(includeDefault) {
			for (RiseFall trans : values()) {
				combo.addItem(trans);
			}
		} else {
			for (RiseFall trans : values()) {
				if(trans != UNSPECIFIED) combo.addItem(trans);
			}
		}

		// BOTH is preselected in both variants.
		combo.setSelectedItem(RiseFall.BOTH);
		combo.setEditable(false);
		return combo;
	}
	
	public static RiseFall getEdge(boolean rise, boolean fall) 
	{
		if(rise  &&  fall)  return BOTH;
		if(rise  &&  !fall) return RISE;
		if(!rise &&  fall)  return FALL;
		
		return UNSPECIFIED;
	}	
}
