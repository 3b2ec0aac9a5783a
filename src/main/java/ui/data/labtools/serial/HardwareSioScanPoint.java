package ui.data.labtools.serial;

import ui.data.common.ThinWrapper;
import ui.data.labtools.ltsiodatai;

/**
 * Wraps a C++ {@link RDI::Coracle::HWSioScanPoint} object
 */

public class HardwareSioScanPoint extends ThinWrapper
{
	/**
	 * Constructs a wrapper for the given C++ {@link RDI::Coracle::HWSioScanPoint} object
	 * @param cPtr pointer to this object
	 */
	public HardwareSioScanPoint(long cPtr)
	{
		// A thin wrapper that only reads one native point's coordinates and value. It is not
		// responsible for deleting it.
		super(cPtr);
	}

	/**
	 * @return the scan point's X value
	 */
	public int getX()
	{
	    return ltsiodatai.HWSioScanPoint_getX(m_cPtr);  
	}

	/**
	 * @return the scan point's Y value
	 */
	public int getY()
	{
	    return ltsiodatai.HWSioScanPoint_getY(m_cPtr);  
	}

	/**
	 * @return the scan point's data value
	 */
	public double getValue()
	{
	    return ltsiodatai.HWSioScanPoint_getValue(m_cPtr);  
	}

}
