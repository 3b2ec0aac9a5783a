/*
 * Exposes simulation settings kept in a native options object. The mode is stored natively as an
 * int: reads map it through SimulationMode, and writes send a constant's id. Each mode check reads
 * the native value afresh, so it reflects the current setting.
 */
package ui.data.rtl;

import ui.data.common.Wrapper;

public class SimFileSetOptions extends Wrapper
{

	public static enum SimulationMode 
	{
		BEHAVIORAL(rtlini.get_SimOptions_SIM_MODE_BEHAVIORAL()),
		TIMING(rtlini.get_SimOptions_SIM_MODE_POST_IMPL()),
		UNKNOWN(rtlini.get_SimOptions_SIM_MODE_UNKNOWN());
		private int m_id;
		
		private SimulationMode(int id) {
			m_id = id;
		}
		public int getID() {
			return m_id;
		}
		
		/**
		 * Takes a long and compares it with each int id after widening. Any id that matches no
		 * constant, including one outside int range, gives UNKNOWN.
		 */
		public static SimulationMode getMode(long id) 
		{
			for(SimulationMode mode : values()) 
			{
				if(mode.getID() == id) 
				{
					return mode;
				}
			}
			return UNKNOWN;
		}
	}
	
	public SimFileSetOptions(long cPtr, boolean cMemoryOwn) 
	{
		super(cPtr, cMemoryOwn);
	}

	@Override
	public void deleteCObject() 
	{
		rtlini.delete_SimOptions(m_cPtr);
	}

	/**
	 * A native mode that is neither behavioral nor timing makes both isBehavioral and isTiming
	 * return false.
	 */
	public boolean isBehavioral() 
	{
		SimulationMode mode = SimulationMode.getMode(rtlini.SimOptions_getSimMode(m_cPtr));
		return mode.equals(SimulationMode.BEHAVIORAL);
	}
	
	
	public void setBehavioralMode() {
		rtlini.SimOptions_setSimMode(m_cPtr, SimulationMode.BEHAVIORAL.getID());
	}
	public void setTimingMode() {
		rtlini.SimOptions_setSimMode(m_cPtr, SimulationMode.TIMING.getID());
	}
	public boolean isTiming() 
	{
		SimulationMode mode = SimulationMode.getMode(rtlini.SimOptions_getSimMode(m_cPtr));
		return mode.equals(SimulationMode.TIMING);
	}
	
	public String getSourceSet() 
	{
		return rtlini.SimOptions_getSrcSet(m_cPtr);
	}
	
	public String getSimulationRunTime() 
	{
		return rtlini.SimOptions_getSimulationRunTime(m_cPtr);
	}
	
	public String getUUT() 
	{
		return rtlini.SimOptions_getUUT(m_cPtr);
	}
	
}
