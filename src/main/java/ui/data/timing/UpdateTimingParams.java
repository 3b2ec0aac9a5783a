/*
 * Reads and sets the parameters of a timing update stored in a C++ object, turning its native
 * flags and strings into int codes and display names. The interconnect delay type is derived by
 * testing four private native predicates in a fixed order. Min/max mode is held natively as a
 * string, and getMinMax and setMinMax convert it to and from the MIN, MAX and MIN_MAX codes. The
 * wrapper is built with a false ownership flag, and deleteCObject frees the native object through
 * timingi.
 */
package ui.data.timing;

import ui.data.common.Wrapper;

public class UpdateTimingParams extends Wrapper
{

    /**
     * The interconnect codes and the min/max codes overlap in value, for example ESTIMATED and MIN
     * are both 0, so an int alone does not say which set it belongs to.
     */
    public static final int ESTIMATED = 0;
    public static final int NO_INTERCONNECT = 1;
    public static final int PESSIMISTIC = 2;
    public static final int ACTUAL = 3;
    public static final int MIN = 0;
    public static final int MAX = 1;
    public static final int MIN_MAX = 2;
    public static final int NUM_MIN_MAX = 3;

    public UpdateTimingParams(long cPtr)
    {
	super( cPtr, false ) ;// user can't delete it
    }

    public void deleteCObject()
    {
	timingi.delete_UpdateTimingParams( m_cPtr );
    }

    public int getInterconnectDelayType()
    {
	// When several native flags are true, pessimistic wins, then no-interconnect, then estimated,
	// then actual. If none is set the result falls back to ESTIMATED.
	if(isPessimistic())
	    return PESSIMISTIC;
	if(isNoInterconnect())
	    return NO_INTERCONNECT;
	if(isEstimated())
	    return ESTIMATED;
	if(isActual())
	    return ACTUAL;
	return ESTIMATED;
    }
    
    /**
     * @return either Pessimistic, Actual, Estimated, or None
     **/
    public String getInterconnectDelayTypeName()
    {
	// Uses the same precedence as getInterconnectDelayType, so the name always agrees with the
	// code returned there, "None" matching NO_INTERCONNECT.
	if(isPessimistic())
	    return "Pessimistic";
	if(isNoInterconnect())
	    return "None";
	if(isEstimated())
	    return "Estimated";
	if(isActual())
	    return "Actual";
	return "Estimated";
    }


    public boolean getUpdateReqTimes()
    {
	return timingi.UpdateTimingParams_updateReqTimes( m_cPtr );
    }

    public boolean getDisableFlightDelays()
    {
	return timingi.UpdateTimingParams_disableFlightDelays( m_cPtr );
    }


    /**
     * Neither setter takes an argument; each only tells the native object to update that kind of
     * time.
     */
    public void setUpdateArrTimes()
    {
	timingi.UpdateTimingParams_setUpdateArrTimes( m_cPtr );
    }

    public void setUpdateReqTimes()
    {
	timingi.UpdateTimingParams_setUpdateReqTimes( m_cPtr );
    }

    private boolean isPessimistic()
    {
	return timingi.UpdateTimingParams_isPessimistic( m_cPtr );
    }

    private boolean isEstimated()
    {
	return timingi.UpdateTimingParams_isEstimated( m_cPtr );
    }

    private boolean isActual()
    {
	return timingi.UpdateTimingParams_isActual( m_cPtr );
    }

    private boolean isNoInterconnect()
    {
	return timingi.UpdateTimingParams_isNoInterconnect( m_cPtr );
    }

    /**
     *
     * @return the speed-grade for the device
     **/
    public String getSpeedGrade()
    {
	return timingi.UpdateTimingParams_getSpeedGrade( m_cPtr );
    }

    /**
     *
     * @param speedGrade the new speed-grade
     **/
     public void setSpeedGrade(String speedGrade)
     {
	 timingi.UpdateTimingParams_setSpeedGrade( m_cPtr, speedGrade );
     }

     
     public int getMinMax()
     {
	String mm = timingi.UpdateTimingParams_getMinMax( m_cPtr );

	// The comparison ignores case, and "min_max" is tested before "min". Any other string, "max"
	// included, gives MAX.
	if ( mm.compareToIgnoreCase("min_max") == 0 ) {
	    return MIN_MAX;
	} else if ( mm.compareToIgnoreCase("min") == 0 ) {
	    return MIN;
	}
	
	return MAX;
     }

     public String getMinMaxName()
     {
	int minmax = getMinMax();
	// Only MIN gives "Hold"; both MAX and MIN_MAX give "Setup".
	if (minmax == MIN) {
	    return "Hold";
	}
	
	return "Setup";
     }
	

     public void setMinMax( int minMax )
     {
	 String mm;
	 // Any code other than 0, 1 or 2, for example NUM_MIN_MAX (3), is written as "min", so
	 // getMinMax would then return MIN.
	 switch (minMax) {
	 case MIN:
	     mm = "min";
	     break;
	 case MAX:
	     mm = "max";
	     break;
	 case MIN_MAX:
	     mm = "min_max";
	     break;
	 default:
	     mm = "min";
	 }

     	timingi.UpdateTimingParams_setMinMax(m_cPtr, mm );
    }
}
