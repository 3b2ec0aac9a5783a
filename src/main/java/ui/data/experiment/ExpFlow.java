/*
 * Wraps one flow from the xperimenti bindings, reached through the handle m_cPtr. Name, version
 * and status flags come straight from the bindings. The flow type and the display name are built
 * from those values. equalsTo and compareTo rely on the combined name "name version". Step lookups
 * either go through ExpUtils or resolve a flow-step id to an ExpFlowStep.
 */
package ui.data.experiment;

import ui.data.common.ThinWrapper;
import ui.utils.Strings;

public class ExpFlow extends ThinWrapper implements Comparable<ExpFlow>
{
  //////////////////////////////////////////////////////////////////////////////
  // ExpFlow public Interface
  //////////////////////////////////////////////////////////////////////////////
  public ExpFlow(long cPtr)
  {
    super(cPtr);
  }
  
  
  public String getFullName()
  {
    // For example, name "x" and version "3" give "x 3", which toString, equalsTo and compareTo all
    // use.
    return getName() + " " + getVersion();
  }
  
  public String getName()
  {
    return xperimenti.ExpFlow_getName(m_cPtr);
  }
  
  public String getVersion()
  {
    return xperimenti.ExpFlow_getVersion(m_cPtr);
  }
  
  public int getVersionNumber()
  {
    // Integer.parseInt throws NumberFormatException when the version text is not a plain integer.
    return Integer.parseInt(getVersion());
  }
  
  public String toString()
  {
    return getFullName();
  }
  
  public boolean isLegacy()
  {
    return xperimenti.ExpFlow_isLegacy(m_cPtr);
  }
  
  public boolean isEnabled()
  {
    return xperimenti.ExpFlow_isEnabled(m_cPtr);
  }
  
  public boolean isLicensed()
  {
    return xperimenti.ExpFlow_isLicensed(m_cPtr);
  }
  
  public boolean isVisible()
  {
    return xperimenti.ExpFlow_isVisible(m_cPtr);
  }

  public boolean isNotSupportedFlow() {
    // A flow counts as unsupported as soon as any one of the three checks fails: it is legacy, or
    // it is disabled, or it is unlicensed.
    return isLegacy() || !isEnabled() || !isLicensed();
  }

  public ExpFlowStep getBitgenStep() {
    return ExpUtils.getBitgenFlowStep(this);
  }

  public ExpFlowStep getWriteDeviceImageStep() {
    return ExpUtils.getWriteDeviceImageFlowStep(this);
  }
      
  public boolean supportsFlowType(int flowType)
  {
    return xperimenti.ExpFlow_supportsFlowType(m_cPtr, flowType);
  }
  
  public boolean isSynthesis()
  {
    return supportsFlowType(ExpInfo.SYNTH_FLOWTYPE);
  }
  
  public boolean isImplementation()
  {
    return supportsFlowType(ExpInfo.FLOORPLAN_FLOWTYPE);
  }
  
  public boolean isAdvImplementation() {
    return supportsFlowType(ExpInfo.ADV_IMPL_FLOWTYPE);
  }
  
  public boolean isPblock()
  {
    return supportsFlowType(ExpInfo.PBLOCK_FLOWTYPE);
  }
  
  public int getFlowType()
  {
    // The checks run in a fixed order, so a flow that supports both synthesis and advanced
    // implementation reports SYNTH_FLOWTYPE. A flow that matches neither check, including one that
    // only supports PBLOCK_FLOWTYPE, falls through to FLOORPLAN_FLOWTYPE.
    if( supportsFlowType(ExpInfo.SYNTH_FLOWTYPE) )
    {
      return ExpInfo.SYNTH_FLOWTYPE;
    } 
    else if (supportsFlowType(ExpInfo.ADV_IMPL_FLOWTYPE)) {
      return ExpInfo.ADV_IMPL_FLOWTYPE;
    }
    return ExpInfo.FLOORPLAN_FLOWTYPE;
  }
  
  public ExpFlowStep getFlowStepForFSId(String fsId)
  {
    long cPtr = xperimenti.ExpFlow_getFlowStepForFSId(m_cPtr, fsId);
    // A zero handle means the bindings found no step with this id, so callers get null rather than
    // a wrapper around an empty handle.
    if( cPtr == 0L )
    {
      return null;
    }
    return new ExpFlowStep(cPtr);
  }
  
  
  public boolean equalsTo(ExpFlow flow)
  {
    // Two flows match when their "name version" strings and their derived flow types are equal. A
    // null argument gives false.
    return (flow != null) &&
           flow.toString().equals(this.toString()) &&
           (flow.getFlowType() == getFlowType());
  }

  @Override
  public int compareTo(ExpFlow o) {
    // Ordering uses the Strings natural comparator on the full names. It calls o directly, so a
    // null o throws NullPointerException.
    return Strings.getNaturalComparator().compare(this.getFullName(), o.getFullName());
  }
  

}
