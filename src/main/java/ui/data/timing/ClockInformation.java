package ui.data.timing;

import ui.data.common.ThinWrapper;

/**
 * Indexed view of clock names and periods held natively; valid indexes run from 0 to getSize() -
 * 1.
 */
public class ClockInformation extends ThinWrapper {

    public ClockInformation(long cptr)
    {
    	super(cptr);
    }
    
    /**
     * This returns the number of clock information entities.
     * @return
     */
    public int getSize() {
    	return timingi.ClockInformation_size(m_cPtr);
    }    
    
    /**
     * Returns the name of the clock.
     * @param i
     * @return
     */
    public String getName(int i) {
    	return timingi.ClockInformation_name(m_cPtr, i);
    }
 
    /**
     * Returns the period of the clock.
     * @param i
     * @return
     */
    public float getPeriod(int i) {
    	return timingi.ClockInformation_period(m_cPtr, i);
    }
}
