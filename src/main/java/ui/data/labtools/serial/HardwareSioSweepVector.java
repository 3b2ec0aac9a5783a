/*
 * Builds or wraps a native sweep vector: the convenience constructors first create an empty vector
 * through this() and then push each given sweep in order.
 */
package ui.data.labtools.serial;

import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

/**
 * Wraps the C++ Vector&lt;HWSioSweep*&gt; object
 */
public class HardwareSioSweepVector extends Wrapper
{
	public HardwareSioSweepVector(long cPtr)
	{
        // Passes false for an existing native vector; the no-arg constructor passes true for one
        // it creates itself.
        super(cPtr, false);
	}
	
	public HardwareSioSweepVector()
	{
		super(ltsiodatai.new_HWSioSweepVector(), true);
	}
	
	public HardwareSioSweepVector(HardwareSioSweep sweep)
	{
		this();
		pushBack(sweep);
	}

	public HardwareSioSweepVector(Collection<HardwareSioSweep> sweeps)
	{
		this();
		for (HardwareSioSweep sweep : sweeps)
			pushBack(sweep);
	}

	@Override
	public void deleteCObject()
	{
        ltsiodatai.delete_HWSioSweepVector(m_cPtr);
	}
	
	public int size() 
	{
		return ltsiodatai.HWSioSweepVector_size(m_cPtr);
	}

    public HardwareSioSweepIter createIter() 
    {
        long cPtr = ltsiodatai.HWSioSweepVector_createIter(m_cPtr);
        // A zero native pointer yields null rather than an iterator.
        return (cPtr == 0) ? null : new HardwareSioSweepIter(cPtr, this);
    }

    public void pushBack(HardwareSioSweep sweep) 
    {
        ltsiodatai.HWSioSweepVector_push_back(m_cPtr, sweep.getCPtr()); 
    }
}
