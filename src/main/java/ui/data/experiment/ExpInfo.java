/*
 * Wraps a run's experiment settings and outputs, read through the bindings. The flow-type
 * constants are fetched from the bindings once, when the class is initialized. The type-test
 * methods compare getFlowType against those constants. Report and checkpoint file names are passed
 * back as plain strings, and each has* method treats a name as present when Strings.isValid
 * accepts it. DFX-mode helpers turn the bindings' numeric modes into text. Other getters wrap
 * related objects such as file sets, the part and the suggested run.
 */
package ui.data.experiment;

import java.util.ArrayList;
import java.util.List;

import ui.data.common.ThinWrapper;
import ui.data.design.FileSet;
import ui.data.device.model.DeviceInfo;
import ui.data.stale.StaleReasons;
import ui.project.Project;
import ui.utils.Strings;

public class ExpInfo extends ThinWrapper
{
  public final static int UNKNOWN_EXPTYPE = xperimenti.get_ExpTypes_FT_UNKNOWN();
  public final static int PBLOCK_FLOWTYPE = xperimenti.get_ExpTypes_FT_IMPL_ONE_PBLOCK();
  /**
   * FLOORPLAN_FLOWTYPE and IMPL_FLOWTYPE are read from the same binding getter, so they always
   * hold the same value.
   */
  public final static int FLOORPLAN_FLOWTYPE = xperimenti.get_ExpTypes_FT_IMPL_ENTIRE_FP();
  public final static int SYNTH_FLOWTYPE = xperimenti.get_ExpTypes_FT_SYNTH_DESIGN();
  public final static int IMPL_FLOWTYPE = xperimenti.get_ExpTypes_FT_IMPL_ENTIRE_FP();
  public final static int ADV_IMPL_FLOWTYPE = xperimenti.get_ExpTypes_FT_ADV_IMPL_FP();

  
  //////////////////////////////////////////////////////////////////////////////
  // ExpInfo public Interface
  //////////////////////////////////////////////////////////////////////////////
  public ExpInfo(long cPtr)
  {
    super(cPtr);
  }
  

  public int getFlowType()
  {
    return xperimenti.ExpInfo_getFlowType(m_cPtr);
  }
  
  
  public boolean isFloorplanFlow()
  {
    // Advanced implementation counts as floorplan here, so isImplementationFlow is also true for
    // it. getFlowType is called once for each comparison.
    return (getFlowType() == FLOORPLAN_FLOWTYPE) || (getFlowType() == ADV_IMPL_FLOWTYPE);
  }
  
  
  public boolean isPblockFlow()
  {
    return (getFlowType() == PBLOCK_FLOWTYPE);
  }
  
  
  public boolean isSynthFlow()
  {
    return (getFlowType() == SYNTH_FLOWTYPE);
  }
  
  public int getDfxMode()
  {      
        return xperimenti.ExpInfo_getDFXMode(m_cPtr);
  }
  
  public static String getDfxModeAsStr(int dfxMode)
  {
        // Static, so a mode number can be turned into text without an ExpInfo instance; the
        // instance version feeds it getDfxMode.
        return  xperimenti.ExpTypes_getDFXModeAsStr(dfxMode);
  }
  
  public String getDfxModeAsStr()
  {
    return getDfxModeAsStr(getDfxMode());
  }
  
  public static String getStandardDfxStr()
  {
    return getDfxModeAsStr(xperimenti.get_ExpTypes_DFXMODE_DFX());
  }

  public static String getAbstractShellDfxStr()
  {
    return getDfxModeAsStr(xperimenti.get_ExpTypes_DFXMODE_ABSTRACT_SHELL());
  }

  public static List<String> getDfxModesList()
  {
    // The list has two entries, in this order: standard DFX, then abstract shell. Its text matches
    // getStandardDfxStr and getAbstractShellDfxStr.
    List<String> dfxModesList = new ArrayList<>();
    dfxModesList.add(getDfxModeAsStr(xperimenti.get_ExpTypes_DFXMODE_DFX()));
    dfxModesList.add(getDfxModeAsStr(xperimenti.get_ExpTypes_DFXMODE_ABSTRACT_SHELL()));
    return dfxModesList;
  }
  
  
  public String getRMInstance()
  {
    return xperimenti.ExpInfo_getRMInstance(m_cPtr);
  }
  
  public boolean isImplementationFlow()
  {
    return isFloorplanFlow() || isPblockFlow();
  }
  
  public boolean isBlockRun()
  {
    return xperimenti.ExpInfo_isBlockRun(m_cPtr);
  }
  
  public boolean isRMBlockRun()
  {
    return xperimenti.ExpInfo_isRMBlockRun(m_cPtr);
  }
  
  public boolean isAutoIncrementalCheckpoint()
  {
    return xperimenti.ExpInfo_isAutoIncrementalCheckpoint(m_cPtr);
   }
  
  public boolean isIncrementalMode()
  {
    return xperimenti.ExpInfo_isIncrementalMode(m_cPtr);
   }
 
  public String getIncrementalStatus()
  {
    return xperimenti.ExpInfo_getIncrementalStatus(m_cPtr);
  }
  
  public String getIncrementalStatusReason()
  {
    return xperimenti.ExpInfo_getIncrementalStatusReason(m_cPtr);
  }
  
  public String getAutoIncrementalDir()
  {
    return xperimenti.ExpInfo_getAutoIncrementalDir(m_cPtr);
  } 
     
  public String getConstrsDescr()
  {
    return xperimenti.ExpInfo_getConstrsDesc(m_cPtr);
  }
  
  public String getBitstreamFileName()
  {
    return xperimenti.ExpInfo_getBitFileName(m_cPtr);
  }
  
  public boolean hasBitstreamFile()
  {
    // Each has* check fetches the name again through the bindings and then validates it, so no
    // name is cached between calls.
    return Strings.isValid(getBitstreamFileName());
  }
  
  public String getPowerSummaryFileName()
  {
    return xperimenti.ExpInfo_getPowerPbFileName(m_cPtr);
  }
  
  public boolean hasPowerSummaryFile()
  {
    return Strings.isValid(getPowerSummaryFileName());
  }
  
  public String getPowerRpxFileName()
  {
    return xperimenti.ExpInfo_getPowerRpxFileName(m_cPtr);
  }
  
  public boolean hasPowerRpxFileName()
  {
    return Strings.isValid(getPowerRpxFileName());
  }
  
  public String getTimingSummaryFileName()
  {
    return xperimenti.ExpInfo_getTimingPbFileName(m_cPtr);
  }
  
  public boolean hasTimingSummaryFileName()
  {
    return Strings.isValid(getTimingSummaryFileName());
  }
  
  public String getTimingRpxFileName()
  {
    return xperimenti.ExpInfo_getTimingRpxFileName(m_cPtr);
  }
  
  public boolean hasTimingRpxFileName()
  {
    return Strings.isValid(getTimingRpxFileName());
  }
  
  public String getDRCSummaryFileName()
  {
    return xperimenti.ExpInfo_getDRCPbFileName(m_cPtr);
  }
  
  public boolean hasDRCSummaryFile()
  {
    return Strings.isValid(getDRCSummaryFileName());
  }
  
  public String getDRCRpxFileName()
  {
    return xperimenti.ExpInfo_getDRCRPXFileName(m_cPtr);
  }
  
  public boolean hasDRCRpxFileName()
  {
    return Strings.isValid(getDRCRpxFileName());
  }
  
  public String getMethodologyRpxFileName()
  {
    return xperimenti.ExpInfo_getMethodologyDRCRPXFileName(m_cPtr);
  }
  
  public boolean hasMethodologyRpxFileName()
  {
    return Strings.isValid(getMethodologyRpxFileName());
  }
  
  public boolean generateMethodologyReport() {
    // Despite its name, this call returns the bindings' flag rather than producing anything from
    // the Java side.
    return xperimenti.ExpInfo_generateMethodologyReport(m_cPtr);    
  }
  
  public String getUtilizationSummaryFileName()
  {
    return xperimenti.ExpInfo_getUtilPbFileName(m_cPtr);
  }
  
  public boolean hasUtilizationSummaryFile()
  {
    return Strings.isValid(getUtilizationSummaryFileName());
  }
  
  public String getRouteStatusSummaryFileName() {
    return xperimenti.ExpInfo_getRouteStatusPbFileName(m_cPtr);
  }
  
  public boolean hasRouteStatusSummaryFile() {
    return Strings.isValid(getRouteStatusSummaryFileName());
  }
  
  
  public String getRouteDCPFileName()
  {
    return xperimenti.ExpInfo_getRouteDCPFileName(m_cPtr);
  }
  
  public String getPostRoutePhysOptDCPFileName()
  {
    return xperimenti.ExpInfo_getPostRoutePhysOptDCPFileName(m_cPtr);
  } 
  
  public FileSet getConstrSet()
  {
    long cPtr = xperimenti.ExpInfo_getConstrsSet(m_cPtr);
    // A zero handle becomes null here, so callers must allow for a missing constraint set.
    // getSrcSet and getPart below wrap their handle without this check.
    return cPtr != 0L ? new FileSet(cPtr) : null;
  }
  
  
  public boolean applyConstrSet()
  {
    return xperimenti.ExpInfo_getApplyConstrSet(m_cPtr);
  }
  
  
  public FileSet getSrcSet()
  {
    long cPtr = xperimenti.ExpInfo_getSrcSet(m_cPtr);
    return new FileSet(cPtr);
  }
  
  
  public DeviceInfo getPart()
  {
    long cPtr = xperimenti.ExpInfo_getPart(m_cPtr);
    return new DeviceInfo(cPtr);
  }
  
  public SynthNetlistSpec getSynthNetlistSpec(Project p)
  {
    // The Project argument does not affect the result. A zero handle gives null. Otherwise the
    // spec is wrapped with false as its second constructor argument.
    long cPtr = xperimenti.ExpInfo_getSynthNetlistSpec(m_cPtr);
    if(cPtr != 0L)
    {
      SynthNetlistSpec synthNetlistSpec = new SynthNetlistSpec(cPtr, false);
      return synthNetlistSpec;
    }
    return null;
  }
  
  public boolean getStaleReasons(StaleReasons staleReasons)
  {
    // The bindings fill the given StaleReasons object through its handle; the boolean result comes
    // back from the same call.
    return xperimenti.ExpInfo_getStaleReasons(m_cPtr, staleReasons.getCPtr()); 
  }
  
  public String getConfiguration()
  {
    return xperimenti.ExpInfo_getConfiguration(m_cPtr);
  }
  
  public String getClusterConfiguration()
  {
    return xperimenti.ExpInfo_getClusterConfiguration(m_cPtr);
  }

  public boolean isChildImplRun()
  {
    return xperimenti.ExpInfo_isChildImplRun(m_cPtr);  
  }
  
  
  public boolean isChildRun()
  {
    return xperimenti.ExpInfo_isChildRun(m_cPtr);    
  }
  
  
  public boolean isAutoRQS()
  {
    return xperimenti.ExpInfo_isAutoRQS(m_cPtr);    
  }
  
  public void setAutoRQS(boolean set) {
    xperimenti.ExpInfo_setAutoRQS(m_cPtr, set);    
  }
  
  public ExpRun getRqsSuggRun()
  {
    long cPtr = xperimenti.ExpInfo_getRqsSuggRun(m_cPtr);    
    // A zero handle means there is no suggested run, so null is returned.
    if(cPtr != 0L)
      return new ExpRun(cPtr);
    return null;
  }
  
  public void setRqsSuggRun(ExpRun run)
  {
    // run must not be null, since its handle is read right away.
    xperimenti.ExpInfo_setRqsSuggRun(m_cPtr, run.getCPtr());    
  }
  
}
