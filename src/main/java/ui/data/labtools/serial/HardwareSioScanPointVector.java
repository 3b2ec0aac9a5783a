package ui.data.labtools.serial;

import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

/**
 * A container for a set of {@link HardwareSioScanPoint points} from a scan
 */
public class HardwareSioScanPointVector extends Wrapper
{
	/**
	 * Constructs a wrapper for a C++ {@link RDI::Data::HWSioScanPointVector} object
	 */
	public HardwareSioScanPointVector()
	{
		// Creates its own native vector and passes true, so this wrapper owns it and deleteCObject
		// frees it.
		super(ltsiodatai.new_HWSioScanPointVector(), true);
	}

	@Override
	public void deleteCObject()
	{
        ltsiodatai.delete_HWSioScanPointVector(m_cPtr);
	}
	
	/**
	 * @return the number of points in this vector
	 */
	public int size() 
	{
		return ltsiodatai.HWSioScanPointVector_size(m_cPtr);
	}

    /**
     * @return a new iterator for this vector
     */
    public HardwareSioScanPointIter createIter() 
    {
        long cPtr = ltsiodatai.HWSioScanPointVector_createIter(m_cPtr);
        // Returns null when native code gives no iterator. Otherwise the iterator records this
        // vector as its owner.
        return (cPtr == 0) ? null : new HardwareSioScanPointIter(cPtr, this);
    }

    /**
     * Used to insert a scan point into the vector
     * 
     * @param scanPoint the scan point to add
     */
    public void pushBack(HardwareSioScanPoint scanPoint) 
    {
        // Only the point's native pointer is stored, so the native point must stay valid as long
        // as the vector uses it.
        ltsiodatai.HWSioScanPointVector_push_back(m_cPtr, scanPoint.getCPtr()); 
    }
}
