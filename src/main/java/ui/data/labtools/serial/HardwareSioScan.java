package ui.data.labtools.serial;

import java.util.ArrayList;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.Attr;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.lthwdatai;
import ui.data.labtools.ltsiodatai;
import ui.utils.Strings;

/**
 * Wraps a C++ {@link RDI::Data::HWSioScan} object
 */

public class HardwareSioScan extends ThinWrapper implements Selectable, TclObject
{
    /**
     * Constructs a wrapper for a C++ {@link RDI::Data::HWSioScan} object
     * 
     * @param cPtr pointer to the C++ {@link RDI::Data::HWSioScan} object
     */
	public HardwareSioScan(long cPtr)
	{
		super(cPtr);
	}

	/**
	 * These are the parameter names passed to getParam and paramExists. They are public and not
	 * final, so any caller can reassign them for every scan.
	 */
	public static String DESCRIPTION          = "DESCRIPTION"; 
	public static String TX_PRE               = "SETTING.TXPRE"; 
	public static String TX_DIFFSWING         = "SETTING.TXDIFFSWING"; 
	public static String VERT_INCR            = "VERTICAL_INCREMENT"; 
	public static String HORZ_INCR            = "HORIZONTAL_INCREMENT"; 
	public static String VERT_RANGE           = "VERTICAL_RANGE"; 
	public static String HORZ_RANGE           = "HORIZONTAL_RANGE"; 
	public static String PROGRESS             = "PROGRESS"; 
	public static String STATUS               = "STATUS"; 
	public static String SCAN_TYPE            = "SCAN_TYPE"; 
	public static String DATA_READY           = "DATA_READY"; 
	public static String RESET_RX             = "RESET_RX_AFTER_APPLYING_SETTINGS";

	// Scan Status constants
	public static String STATUS_NOT_STARTED          = "NOT STARTED"; 
    public static String STATUS_IN_PROGRESS          = "IN PROGRESS"; 
    public static String STATUS_DONE                 = "DONE"; 
    public static String STATUS_STOPPED              = "STOPPED";

    public static String STARTED   = "DATE_AND_TIME_STARTED";
    public static String ENDED     = "DATE_AND_TIME_ENDED";
    
    // Scan Types
    public static String OPEN_AREA = "OPEN_AREA";
    
    /**
     * DWELL_TYPE, DWELL_BER, DWELL_TIME, LINK_SETTINGS and HORIZONTAL_PERCENTAGE are keys for
     * callers. No method in this class reads them.
     */
    public static String DWELL_TYPE       = "DWELL";
    public static String DWELL_BER        = "DWELL_BER";
    public static String DWELL_TIME       = "DWELL_TIME";
    public static String LINK_SETTINGS    = "LINK_SETTINGS";
    public static String HORIZONTAL_PERCENTAGE = "HORIZONTAL_PERCENTAGE";

    /**
     * getSVGKeys appends this name after the engine's SVG keys, so it is a display-side key, not
     * one reported by the engine.
     */
    public static final String HEAT_MAP_NAME = "Heat map";
    public static final String BATHTUB       = "1d_bathtub";

    /**
     * Returns the description of the scan as its display name
     * 
     * @return the scan description
     */
	@Override
	public String getName()
	{
		return getDescription();
	}

	/**
	 * @return the scan description
	 */
	public String getDescription()
	{
		return getParam(DESCRIPTION);
	}
	
	/**
	 * @return the TX pre-cursor value used for the eye scan
	 */
	public String getTxPre()
	{
		return getParam(TX_PRE); 
	}
	
	/**
	 * @return the TX diff-swing value used for the eye scan
	 */
	public String getTxDiffSwing()
	{
		return getParam(TX_DIFFSWING); 
	}

    /**
     * @return the scan handle
     */
    public String getHandle()
    {
		return ltsiodatai.HWSioScan_getHandle(m_cPtr);
    }

	/**
	 * Returns the description whatever contextObj is, so the same scan shows one name in every
	 * context.
	 */
	public String getSelectableName(Object contextObj)
	{
		return getName();
	}

	@Override
	public SelectableType getObjectType()
	{
		return RDISelectableType.HW_SIO_SCAN;
	}

	@Override
	public String getTypeName()
	{
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html)
	{
		return getTypeName();
	}

	/**
     * @return the name of this scan
     */
	@Override
	public String toString()
	{
		return getName();
	}

	@Override
	public TclAny getTclAny()
	{
		TclAny any = new TclAny(); 
		ltsiodatai.getTclAnyForHWScan(getCPtr(), any.getCPtr());
		return any;
	}

	/**
     * Get the RX that this scan is using
     * 
     * @return the RX, or NULL if there is no RX
     */
    public HardwareSioRx getRx()
    {
    	// A zero pointer means the scan has no RX, so null is returned rather than a wrapper
    	// around 0.
    	long cptr = ltsiodatai.HWSioScan_getRX(getCPtr());
    	return (cptr != 0) ? new HardwareSioRx(cptr) : null; 
    }

    /**
     * Get the link that this scan is using
     * 
     * @return the link, or NULL if the there is not a link, fails or deleted
     */
    public HardwareSioLink getLink()
    {
    	// With no current hardware server, no link is looked up at all and null is returned.
    	if (getServer() == null)
    		return null;
    	
        long cPtr = ltsiodatai.HWSioScan_getLink(getCPtr());

        // A nonzero pointer is still refused if the manager has marked that link deleted, so a
        // stale native link is never wrapped.
        return ((cPtr != 0) && !HardwareSioManager.isDeletedLinkPtr(cPtr)) ? new HardwareSioLink(cPtr) : null;
    }
    
    /**
     * @return the C++ link pointer, or 0 if there is not a link
     */
    public long getLinkCptr()
    {
        // Unlike getLink, this returns the raw pointer with no server or deleted-link check, so it
        // may be nonzero for a deleted link.
        return ltsiodatai.HWSioScan_getLink(getCPtr());
    }
    
    /**
     * Returns whether the specified parameter exists.
     * @param name Name of the parameter to verify.
     * @return Whether the parameter exists.
     */
    public boolean paramExists(String name)
    {
		return ltsiodatai.HWSioScan_paramExists(m_cPtr, name);
    }
    
    /**
     * Returns whether the specified parameter is read only.
     * @param name Name of the parameter to check.
     * @return Whether the parameter exists and is read only.
     */
    public boolean paramReadOnly(String name)
    {
    	// The read-only query runs only once paramExists succeeds, so a missing parameter reports
    	// false instead of going to native code.
    	return paramExists(name)
    		&& ltsiodatai.SWIGIsScanParamReadOnly(m_cPtr, name);
    }

    /**
     * Returns the scan parameter value
     * @param name Name of the parameter to get the value of
     * @return Value of the parameter, or an empty string if the parameter specified doesn't exist.
     */
    public String getParam(String name)
    {
        // An invalid name or a missing parameter yields "", never null. Callers may therefore call
        // string methods on the result directly.
        if (Strings.isValid(name) && paramExists(name))
        {
            return ltsiodatai.HWSioScan_getParam(m_cPtr, name);
        }

        return "";
    }

    /**
     * Returns the scan status
     * @return Status field of the scan, or an empty string if something goes wrong
     */
    public String getStatus()
    {
    	// The status is lowercased and then each word capitalized, e.g. "IN PROGRESS" becomes "In
    	// Progress". That is why isRunning and the other checks compare ignoring case. A missing
    	// STATUS gives "".
    	return Strings.capitalizeEachWord(getParam(STATUS).toLowerCase());
    }

    /**
     * Fills the given vector with the scan data points
     * @param pointVec vector of points
     */
    public void getAllScanData(HardwareSioScanPointVector pointVec)
    {
        ltsiodatai.HWSioScan_getAllScanData(m_cPtr, pointVec.getCPtr());
    }
    
    /**
     * @return minimum value for horizontal axis
     */
    public int getHorzMin()
    {
        return ltsiodatai.HWSioScan_getHorzMin(m_cPtr);
    }
    
    /**
     * @return maximum value for horizontal axis
     */
    public int getHorzMax()
    {
        return ltsiodatai.HWSioScan_getHorzMax(m_cPtr);
    }
    
    /**
     * @return minimum value for vertical axis
     */
    public int getVertMin()
    {
        return ltsiodatai.HWSioScan_getVertMin(m_cPtr);
    }
    
    /**
     * @return maximum value for vertical axis
     */
    public int getVertMax()
    {
        return ltsiodatai.HWSioScan_getVertMax(m_cPtr);
    }
    
    /**
     * @return horizontal increment from the last scan
     */
	public int getLastHorzIncr()
	{
		return ltsiodatai.HWSioScan_getLastHorzIncr(m_cPtr);
	}

    /**
     * @return vertical increment from the last scan
     */
	public int getLastVertIncr()
	{
		return ltsiodatai.HWSioScan_getLastVertIncr(m_cPtr);
	}

    /**
     * @return horizontal range from the last scan
     */
	public String getLastHorzRange()
	{
		return ltsiodatai.HWSioScan_getLastHorzRange(m_cPtr);
	}

    /**
     * @return vertical range from the last scan
     */
	public String getLastVertRange()
	{
		return ltsiodatai.HWSioScan_getLastVertRange(m_cPtr);
	}
    
    /**
     * @return whether one or more data points are ready for this scan
     * @see #createSVGKeyIter()
     */
    public boolean hasScanData()
    {
        // DATA_READY counts as set when it is "1" or any casing of "true". A missing parameter
        // gives "", which reads as false.
        String dataReady = getParam(DATA_READY);
        return dataReady.equals("1") || dataReady.equalsIgnoreCase("true");
    }

    /*
     * @return a string vector containing the valid horizontal increment values
     */
    public static StringVector getHorzIncrements() 
    {
    	// The static value lists below need no scan instance. Each fills a fresh StringVector from
    	// native code and hands it to the caller.
    	StringVector values = new StringVector();
    	ltsiodatai.HWSioScan_getHorizontalIncrementValues(values.getCPtr());
    	return values;
    }
    
    /*
     * @return a string vector containing the valid horizontal ranges values
     */
    public static StringVector getHorzRanges() 
    {
    	StringVector values = new StringVector();
    	ltsiodatai.HWSioScan_getHorizontalRangeValues(values.getCPtr());
    	return values;
    }

    /*
     * @return a string vector containing the valid vertical increment values
     */
    public static StringVector getVertIncrements() 
    {
    	StringVector values = new StringVector();
    	ltsiodatai.HWSioScan_getVerticalIncrementValues(values.getCPtr());
    	return values;
    }

    /*
     * @return a string vector containing the valid vertical values
     */
    public static StringVector getVertRanges() 
    {
    	StringVector values = new StringVector();
    	ltsiodatai.HWSioScan_getVerticalRangeValues(values.getCPtr());
    	return values;
    }
    
    /*
     * @return the default horizontal increment value
     */
    public static String getHorzIncrementDefault()
    {
		return ltsiodatai.HWSioScan_getHorizontalIncrementDefault();
    }

    /*
     * @return the default horizontal range value
     */
    public static String getHorzRangeDefault()
    {
		return ltsiodatai.HWSioScan_getHorizontalRangeDefault();
    }

    /*
     * @return the default vertical increment value
     */
    public static String getVertIncrementDefault()
    {
		return ltsiodatai.HWSioScan_getVerticalIncrementDefault();
    }

    /*
     * @return the default vertical range value
     */
    public static String getVertRangeDefault()
    {
		return ltsiodatai.HWSioScan_getVerticalRangeDefault();
    }

    /*
     * @return a string vector containing the valid dwell BER values
     */
    public static StringVector getDwellBerValues() 
    {
    	StringVector values = new StringVector();
    	ltsiodatai.HWSioScan_getDwellBerValues(values.getCPtr());
    	return values;
    }
    
    /*
     * @return the default DWELL BER value
     */
    public static String getDwellBerDefault()
    {
		return ltsiodatai.HWSioScan_getDwellBerDefault();
    }

    
    /**
     * Get the HW Server object
     * 
     * @return the current HW Server object, or null
     */
    public HardwareServer getServer()
    {
    	// The server is looked up globally on each call and not tied to this scan. It returns null
    	// when no server is current.
    	long cPtr = lthwdatai.HWObjectManager_getCurrentServer(); 
        return (cPtr != 0) ? new HardwareServer(cPtr) : null;
    }
    
    /**
     * @return the sweep this scan belongs to, or null
     */
	public HardwareSioSweep getSweep() 
	{
	    long cptr = ltsiodatai.HWSioScan_getSweep(m_cPtr); 
	    return (cptr != 0) ? new HardwareSioSweep(cptr) : null;
    }
	
	/**
	 * @return whether this scan is currently running
	 */
	public boolean isRunning()
	{
		return getStatus().equalsIgnoreCase(STATUS_IN_PROGRESS);
	}

	/**
	 * @return whether this scan is done running
	 */
	public boolean isDone()
	{
		return getStatus().equalsIgnoreCase(STATUS_DONE);
	}

	/**
	 * @return whether this scan is stopped
	 */
	public boolean isStopped()
	{
		return getStatus().equalsIgnoreCase(STATUS_STOPPED);
	}
	
	/**
	 * @return whether this scan is done or stopped
	 */
	public boolean isFinished()
	{
		// A scan whose status is "not started", empty or anything else counts as not finished.
		return isDone() || isStopped();
	}
	
	/**
	 * @return the scan type defined by the scan engine 
	 */
	public String getScanType()
	{
		return ltsiodatai.HWSioScan_getScanTypeString(getCPtr());	
	}
	
	/**
	 * @return whether this is a BathTub scan or not
	 */
	public boolean isBathTubScan()
	{
		return getScanType().compareToIgnoreCase(BATHTUB) == 0;
	}

	/**
	 * @return whether this is a SVG-Displayable scan or not
	 */
	public boolean isDisplayable()
	{
		return ltsiodatai.HWSioScan_isSVGDisplayable(getCPtr());	
	}

	/**
	 * @return whether this scan has valid data in addition to being finished and displayable
	 */
	public boolean isGoodScan()
	{
		// All three conditions must hold. Cheaper parameter checks come first, so later ones are
		// skipped by short-circuit.
		return hasScanData() && isFinished() && isDisplayable();
	}
	
    /**
     * @return an SVGKey iterator, or null on failure
     */
    public StringIter createSVGKeyIter()
    {
    	long ptr = ltsiodatai.HWSioScan_createSVGViewTypeIter(getCPtr());
    	return (ptr != 0) ? new StringIter(ptr) : null; 
    }

    /**
     * @return the name of the default SVG key 
     */
    public String getDefaultSVGKey()
    {
		return ltsiodatai.HWSioScan_getDefaultSVGViewType(getCPtr()); 
    }

    /**
     * @return all SVG keys followed by the heat map key
     */
    public List<String> getSVGKeys() 
    {
    	List<String> keys = new ArrayList<>();
    	// The enhanced for needs createSVGKeyIter to return non-null. A null iterator would throw
    	// NullPointerException here.
    	for (String key : createSVGKeyIter())
    	{
    		keys.add(key);
    	}
    	keys.add(HEAT_MAP_NAME);
        return keys;
    }

    /**
     * @param svgKey the key of the SVG graph desired
     * @return the SVG data for the SVG key specified, or null on failure
     */
    public String getSVGData(String svgKey)
    {
    	String svgData = ltsiodatai.HWSioScan_getSVGData(getCPtr(), svgKey);
        // An empty or invalid string from native code is turned into null, so callers test only
        // for null.
        return Strings.isValid(svgData) ? svgData : null; 
    }

    /**
     * @param svgKey the key of the SVG graph desired
     * @return the SVG Legend key for the SVG key specified
     */
    public String getSVGLegendData(String svgKey) 
    {
		return ltsiodatai.HWSioScan_getSVGKey(getCPtr(), svgKey); 
    }

    /**
     * @param svgKey the key of the SVG graph desired
     * @return the SVG Legend title for the SVG key specified
     */
	public String getSVGLegendTitle(String svgKey) 
	{
		return ltsiodatai.HWSioScan_getSVGKeyTitle(getCPtr(), svgKey); 
    }
	
	/** 
	 * @param svgKey the key of the SVG graph desired
	 * @return the X-axis title of the SVG graph for the given SVG key specified
	 */
	public String getSVGTitleX(String svgKey) 
	{
		return ltsiodatai.HWSioScan_getSVGHorzTitle(getCPtr(), svgKey);
	}

	/**
	 * @param svgKey the key of the SVG graph desired
	 * @return the Y-axis title of the SVG graph for the given SVG key specified
	 */
	public String getSVGTitleY(String svgKey) 
	{
		return ltsiodatai.HWSioScan_getSVGVertTitle(getCPtr(), svgKey);
	}

	/**
	 * @param svgKey the key of the SVG graph desired
	 * @return the minimum X-axis value for the given SVG key specified
	 */
	public double getSVGMinX(String svgKey) 
	{
		Attr attr = new Attr(ltsiodatai.HWSioScan_getSVGHorzMin(getCPtr(), svgKey)); 
		// The native bound may be typed double or integer. Integer values are widened to double,
		// so both kinds go through one return type.
		return (attr.getAttrType() == Attr.DOUBLE) ? attr.getDoubleVal() : attr.getIntVal(); 
	}

	/**
	 * @param svgKey the key of the SVG graph desired
	 * @return the maximum X-axis value for the given SVG key specified
	 */
	public double getSVGMaxX(String svgKey) 
	{
		Attr attr = new Attr(ltsiodatai.HWSioScan_getSVGHorzMax(getCPtr(), svgKey)); 
		return (attr.getAttrType() == Attr.DOUBLE) ? attr.getDoubleVal() : attr.getIntVal(); 
	}

	/**
	 * @param svgKey the key of the SVG graph desired
	 * @return the minimum Y-axis value for the given SVG key specified
	 */
	public double getSVGMinY(String svgKey)  
	{
		Attr attr = new Attr(ltsiodatai.HWSioScan_getSVGVertMin(getCPtr(), svgKey)); 
		return (attr.getAttrType() == Attr.DOUBLE) ? attr.getDoubleVal() : attr.getIntVal(); 
	}

	/**
	 * @param svgKey the key of the SVG graph desired
	 * @return the maximum Y-axis value for the given SVG key specified
	 */
	public double getSVGMaxY(String svgKey)  
	{
		Attr attr = new Attr(ltsiodatai.HWSioScan_getSVGVertMax(getCPtr(), svgKey)); 
		return (attr.getAttrType() == Attr.DOUBLE) ? attr.getDoubleVal() : attr.getIntVal(); 
	}
	
    /**
     * @return whether this scan has the reset RX parameter and it is set to true
     */
    public boolean isResetRx()
    {
    	// Returns true only when the parameter exists and equals "true" ignoring case. "1" is not
    	// accepted here, unlike in hasScanData.
    	if (paramExists(RESET_RX))
    	{
    		return getParam(RESET_RX).equalsIgnoreCase("true");
    	}
    	return false;

    }
	
}
