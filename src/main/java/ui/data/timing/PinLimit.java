/*
 * Presents one pin limit check as a selectable timing item, and most getters read straight from
 * the object at m_cPtr. The limit type is read once as a string, mapped to Type and cached, and it
 * drives the display labels for the constraint value and the device limit. getPropertyValue maps
 * numeric column ids to these getters for table display. Logical pin names come from the floorplan
 * netlist when both a pin and a floorplan exist, and otherwise fall back to the textual proxy
 * name.
 */
package ui.data.timing;

import java.text.DecimalFormat;

import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.ahier.AHFactory;
import ui.data.ahier.AHInstTerm;
import ui.data.common.ThinWrapper;
import ui.utils.html.HtmlUtils;

public class PinLimit extends ThinWrapper implements TimingItem
{
	enum Type
	{
		MINLOWPULSE,
		MINHIGHPULSE,
		MINPERIOD,
		MAXPERIOD;  
	
		/**
		 * Matches the constant names case-insensitively, so "minPeriod" gives MINPERIOD, and any
		 * unmatched string gives null.
		 */
		public static Type toType(String name)
		{
			if (name.equalsIgnoreCase(MINLOWPULSE.toString()))
				return MINLOWPULSE;
			else if (name.equalsIgnoreCase(MINHIGHPULSE.toString()))
				return MINHIGHPULSE;
			else if (name.equalsIgnoreCase(MINPERIOD.toString()))
				return MINPERIOD;
			else if (name.equalsIgnoreCase(MAXPERIOD.toString()))
				return MAXPERIOD;
			else
				return null;
		}
	};

	/**
	 * A zero-based position set by the iterator; users see it as one higher through property 0.
	 */
	private int m_id;
	/**
	 * getPinLimitType fills this lazily; while the type string is unrecognised it stays null, so
	 * every call reads the string again.
	 */
	private Type m_type;

	/**
	 * May be null, and then getLogicalPinName uses the textual proxy name.
	 */
	private Floorplan m_floorplan;

  
	public PinLimit(long cPointer, int id, Floorplan floorplan)
	{
	    super(cPointer);
	    
	    m_id = id;
	    m_floorplan = floorplan;
	}
  
	@Override
	public boolean isBasicType() {return true;}
	  
	@Override
	public int getIndex() {return m_id;}
	  
	@Override
	public void setIndex(int id) {m_id = id;}
	
	public String getConstraintName() {return timingi.PinLimit_getConstraint(m_cPtr);}
	
	public Type getPinLimitType()
	{
	    if(m_type == null)
	    {
	    	String typeName = timingi.PinLimit_getType(m_cPtr);
	    	m_type = Type.toType(typeName);
	    }
	    return m_type;
	}

	public String getPinLimitTypeName()
	{
		Type type = getPinLimitType();
		// Null when the type string did not match any constant.
		return type == null ? null : type.toString(); 	
	}
  
	public Float getSlack() {return timingi.PinLimit_getSlackFloat(m_cPtr);}
	
	public Float getPeriod() {return timingi.PinLimit_getPeriod(m_cPtr);}
	
	public String getConstraintValueName()
	{
	    Type type = getPinLimitType();
	    // This check must come before the switch, because switching on a null enum throws
	    // NullPointerException.
	    if(type == null)
	    	return null;

	    switch(type)
	    {
	    	case MINLOWPULSE : return "Low pulse";
	    	case MINHIGHPULSE : return "High pulse";
	    	case MINPERIOD : return "Min period";
	    	case MAXPERIOD : return "Max period";
	    	default : return null;
	    }
	}
  
	public Float getConstraintValue() {return timingi.PinLimit_getConstraintValue(m_cPtr);}
  	  
	public String getDeviceLimitName()
	{
	    Type type = getPinLimitType();
	    // The same null guard as getConstraintValueName, for the same reason.
	    if(type == null)
	    	return null;

	    switch(type)
	    {
	    	case MINLOWPULSE : return "Low pulse limit";
	    	case MINHIGHPULSE : return "High pulse limit";
	    	case MINPERIOD: return "Min period limit";
	    	case MAXPERIOD: return "Max period limit";
	    	default : return null;
	    }
	}
	  
	public Float getDeviceLimit() {return timingi.PinLimit_getDeviceLimit(m_cPtr);}
  
	public String getDlyName() {return timingi.PinLimit_getDlyName(m_cPtr);}
    
	public AHInstTerm getLogicalPin()
	{
		long pinPtr = timingi.PinLimit_getLogPin(m_cPtr);
		// A zero pointer means there is no logical pin, so the method returns null and makes no
		// AHInstTerm.
		return pinPtr == 0 ? null : AHFactory.newAHInstTerm(pinPtr);
	}
  
	public String getLogicalPinTextualProxyName() {return timingi.PinLimit_getLogPinTextualProxyName(m_cPtr);}
  
	public String getLogicalPinName()
	{
		AHInstTerm pin = getLogicalPin();
	  
		if ((pin != null) && (m_floorplan != null))
			return m_floorplan.getNetlist().getHierName(pin);
	  
		return getLogicalPinTextualProxyName();
	}
  
	public String getPhysicalPinTextualProxyName()
	{
	    return timingi.PinLimit_getPhysPinTextualProxyName(m_cPtr);
	}
  
	public String getSitePinName() {return timingi.PinLimit_getSitePinName(m_cPtr);}
 
	public String getClockNetName() {return timingi.PinLimit_getClkNetName(m_cPtr);}

	/**
	 * Only a negative slack counts as failing; a slack of exactly zero passes.
	 */
	@Override
	public boolean isFailing() {return getSlack() < 0;}
	
	/**
	 * Property 0 is the one-based index, so the item at index 4 is named "PinLimit 5".
	 */
	@Override
	public String getName() {return "PinLimit " + getPropertyValue(0);}
  
	public String getSelectableName(Object contextObj) {return getName();}
  
	@Override
	public RDISelectableType getObjectType() {return RDISelectableType.COMPONENT_SWITCHING_LIMIT;}
  
	@Override
	public String getTypeName() {return getObjectType().getName();}
	
	/**
	 * Builds a five-line summary with the slack rounded to at most three fraction digits, so
	 * -0.12345 shows as -0.123. With html set, the text is passed through
	 * HtmlUtils.createHtmlString.
	 */
	public String getInfo(boolean html)
	{
		StringBuilder buf = new StringBuilder(128);
	  
		DecimalFormat df = new DecimalFormat();
	    df.setMaximumFractionDigits(3);
	  
	    buf.append("Id: " + getPropertyValue(0) + "\n");
	    buf.append("Type : " + getPinLimitTypeName() + "\n");
	    buf.append("Clock : " + getClockNetName() + "\n");
	    buf.append("Pin   : " + getLogicalPinTextualProxyName() + "\n");
	    buf.append("Slack  : " + df.format(getSlack()));

	    String info = buf.toString();
	    if(html)
	    	info = HtmlUtils.createHtmlString(info);

	    return info;
  }
  
	@Override
	public Object getPropertyValue(int propertyId, boolean withDetails)
	{
		// Ids without a case, such as 4 or 6, fall through to null, and withDetails is not read.
		switch(propertyId)
		{
			case 0 : return getIndex() +1;
			
			case 1 : return getName();
			case 2 : return getPinLimitTypeName();

			case 3 : return getClockNetName();
			case 5 : return getSlack();

			case 7 : return getLogicalPinName();
			case 17: return getConstraintName();
	  }
	  return null;
	}
  
	@Override
	public Object getPropertyValue(int propertyId) {return getPropertyValue(propertyId, false);};

	@Override
	public String toString() {	  return getName();	}
}
