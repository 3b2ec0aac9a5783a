/*
 * Wraps a native traffic path between a master and a slave instance and judges whether it meets
 * its quality-of-service targets. Nets, endpoints, phase and the read and write performance specs
 * come from nocutilsi. Each isMet check compares one spec value with the best value a NocConfig
 * estimates for this path, and isMetQoS needs all four to pass.
 */
package ui.data.noc;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;
import ui.data.nocutils.nocutilsi;

public class NocTrafficPath extends ThinWrapper implements Selectable
{
	public NocTrafficPath(long cPtr) { super(cPtr); }
	
	public int getNumNets()
	{
		return nocutilsi.TrafficPath_getNumNets(this.m_cPtr);
	}
	
	public NocTrafficNet getNet(int idx)
	{
		long netCPtr = nocutilsi.TrafficPath_getNet(this.m_cPtr, idx);
		// A zero native pointer is reported as null rather than wrapped.
		if (netCPtr != 0) {
			return new NocTrafficNet(netCPtr);
		} else {
			return null;
		}
	}
	
	public NocTrafficInst getMaster()
	{
		long masterCPtr = nocutilsi.TrafficPath_getMaster(this.m_cPtr);
		if (masterCPtr != 0) {
			return new NocTrafficInst(masterCPtr);
		} else {
			return null;
		}
	}
	
	public NocTrafficInst getSlave()
	{
		long slaveCPtr = nocutilsi.TrafficPath_getSlave(this.m_cPtr);
		if (slaveCPtr != 0) {
			return new NocTrafficInst(slaveCPtr);
		} else {
			return null;
		}
	}
	
	public long getPhase()
	{
		return nocutilsi.TrafficPath_getPhase(this.m_cPtr);
	}
	
	public NocPerformanceSpec getWritePerfSpec()
	{
		return new NocPerformanceSpec(nocutilsi.TrafficPath_getWritePerfSpec(this.m_cPtr));
	}
	
	public NocPerformanceSpec getReadPerfSpec()
	{
		return new NocPerformanceSpec(nocutilsi.TrafficPath_getReadPerfSpec(this.m_cPtr));
	}
	
	public boolean isMetReadBandWidth(NocConfig config)
	{
		long reqRead = this.getReadPerfSpec().getBandWidth();
		long estRead = config.getBestPossibleReadBandWidth(this);
		// Bandwidth is met when the estimate is at least the requirement, or when both are
		// non-positive. For example, required 100 with estimate 120 gives true, and with estimate
		// 80 gives false.
		return ((reqRead <= 0 && estRead <= 0) || reqRead <= estRead);
	}
	
	public boolean isMetReadLatency(NocConfig config)
	{
		long reqRead = this.getReadPerfSpec().getCycles();
		long estRead = config.getBestPossibleReadLatency(this);
		// Latency is met when the estimated cycles do not exceed the required cycles. For example,
		// required 10 with estimate 8 passes, and with estimate 12 fails.
		return ((reqRead <= 0 && estRead <= 0) || reqRead >= estRead);
	}
	
	public boolean isMetWriteBandWidth(NocConfig config)
	{
		long reqWrite = this.getWritePerfSpec().getBandWidth();
		// The write estimate is an int and widens to long for the comparison.
		int estWrite = config.getBestPossibleWriteBandWidth(this);
		return ((reqWrite <= 0 && estWrite <= 0) || reqWrite <= estWrite);
	}
	
	public boolean isMetWriteLatency(NocConfig config)
	{
		long reqWrite = this.getWritePerfSpec().getCycles();
		int estWrite = config.getBestPossibleWriteLatency(this);
		return ((reqWrite <= 0 && estWrite <= 0) || reqWrite >= estWrite);
	}
	
	public boolean isMetQoS(NocConfig config)
	{
		// Without a config there are no estimates to compare, so QoS is reported as unmet.
		if (config == null) {
			return false;
		}
		
		// The && chain stops at the first failing check, so later estimates are not requested.
		return (this.isMetReadBandWidth(config) && 
				this.isMetReadLatency(config) &&
				this.isMetWriteBandWidth(config) &&
				this.isMetWriteLatency(config));
	}
	
	public boolean isInitialBoot()
	{
		return nocutilsi.TrafficPath_isInitialBoot(this.m_cPtr);
	}
	
	public String getSelectableName(Object context)
	{
		return getName();
	}

	@Override
	public SelectableType getObjectType()
	{
		return RDISelectableType.NOC_TRAFFIC_PATH;
	}

	@Override
	public String getTypeName()
	{
		return this.getObjectType().getName();
	}

	@Override
	public String getInfo(boolean bTooltip)
	{
		return "";
	}

	@Override
	public String getName()
	{
		// The display name comes from the slave instance, with N/A when there is none.
		NocTrafficInst master = this.getSlave();
		if (master != null) {
			return master.getName();
		}
		return "N/A";
	}
	
	@Override
	public String toString()
	{
		return getName();
	}

}
