/*
 * Presents one native traffic net as a selectable UI object. Each accessor passes the held pointer
 * to a nocutilsi call and wraps the result in a new Java object on every call, with nothing
 * cached. The display name is the native string form, and toString and getSelectableName both
 * reuse it.
 */
package ui.data.noc;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;
import ui.data.nocutils.nocutilsi;

public class NocTrafficNet extends ThinWrapper implements Selectable
{
	public NocTrafficNet(long cPtr) { super(cPtr); }
	
	public NocTrafficInst getSource()
	{
		return new NocTrafficInst(nocutilsi.TrafficNet_getSrc(this.m_cPtr));
	}
	
	public NocTrafficInst getTarget()
	{
		return new NocTrafficInst(nocutilsi.TrafficNet_getTgt(this.m_cPtr));
	}
	
	public NocCommType getCommType()
	{
		// The native comm-type value is turned into an enum constant by NocCommType.getType.
		return NocCommType.getType(nocutilsi.TrafficNet_getCommType(this.m_cPtr));
	}
	
	public NocPerformanceSpec getPerfSpec()
	{
		return new NocPerformanceSpec(nocutilsi.TrafficNet_getPerfSpec(this.m_cPtr));
	}
	
	public NocTrafficPath getTrafficPath()
	{
		return new NocTrafficPath(nocutilsi.TrafficNet_getPath(this.m_cPtr));
	}
	
	@Override
	public String getName()
	{
		return nocutilsi.TrafficNet_toStr(this.m_cPtr);
	}

	public String getSelectableName(Object context)
	{
		return getName();
	}

	@Override
	public SelectableType getObjectType()
	{
		return RDISelectableType.NOC_TRAFFICNET;
	}

	@Override
	public String getTypeName()
	{
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean bTooltip)
	{
		// Nets give no extra info text, for tooltips or otherwise.
		return "";
	}

	@Override
	public String toString()
	{
		return this.getName();
	}

}
