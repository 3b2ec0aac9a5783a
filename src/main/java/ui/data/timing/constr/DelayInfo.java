/*
 * Java handle to a native delay value with a time unit. Constructors either create a native object
 * or wrap an existing pointer, and every getter reads through that pointer.
 */
package ui.data.timing.constr;

import ui.data.common.Wrapper;
import ui.data.constr.tconstri;
import ui.data.timing.HTimeUnit;

public class DelayInfo extends Wrapper
{
	/**
	 * Creates a new native object and passes the unit by its id; the second Wrapper argument is
	 * true here but false when wrapping an existing pointer.
	 */
	public DelayInfo(float val, HTimeUnit unit)
	{
		super(tconstri.new_UDelayInfo(val, unit.getId()), true);
	}

	public DelayInfo(long cPtr)
	{
		super(cPtr, false);
	}

	public DelayInfo()
	{
		// The default delay is 0.0 ns.
		this(0.0f, HTimeUnit.NS);
	}

	@Override
	public void deleteCObject()
	{
		tconstri.delete_UDelayInfo(m_cPtr);
	}

	public float getValue()
	{
		return tconstri.UDelayInfo_getValue(m_cPtr) ;
	}

	public int getUnitInt()
	{
		return tconstri.UDelayInfo_getUnit(m_cPtr);
	}

	public HTimeUnit getUnit()
	{
		int unitInit = getUnitInt();
		return HTimeUnit.getUnit(unitInit);
	}

	public String getUnitString()
	{
		return  tconstri.UDelayInfo_getUnitString(m_cPtr);
	}

	public boolean isEquivalent(DelayInfo that)
	{
		// Equal only when the float values match exactly and both resolve to the same HTimeUnit;
		// no unit conversion is done, so 1.0 ns and 1000.0 ps differ.
		if(this.getValue() != that.getValue()) return false;

		if(this.getUnit() != that.getUnit()) return false;
		
		return true;
	}
  
	@Override
	public String toString()
	{
		return getValue()  + " " + getUnitString();
	}
}
