/*
 * ExpRun lets the UI work with one run through the handle held in m_cPtr, passing almost every
 * call to static methods of xperimenti or runcmdi along with that handle. Most queries start at
 * getInfo(), which builds a new ExpInfo on each call. Report-file getters join getRunDir() with a
 * name from that info, and the has* checks then test the file on disk or parse it. Run state comes
 * from getTaskStatus() and from the run mode compared with CONFIG, GOOD_DIR and BAD_DIR. Parent
 * and child links come from each implementation run's synthesis netlist spec. Strategy options
 * become editable JIDE properties in convertOptGroupToProperties, and isOptionsModified walks the
 * same options in the same order to compare edited values back.
 */
package ui.data.experiment;

import com.jidesoft.converter.EnumConverter;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.Property;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import ui.cmd.CommandsProcessor;
import ui.cmd.DRCCommands;
import ui.data.PAEnvUtils;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.Attr;
import ui.data.common.AttrSpec;
import ui.data.common.Attributes;
import ui.data.common.EnumRange;
import ui.data.common.OptGroup;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringList;
import ui.data.common.collection.StringVector;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.device.model.DeviceInfo;
import ui.data.device.view.fed.RouteApiUtils;
import ui.data.power.PowerApi;
import ui.data.properties.PropertyOptionsTablePanel;
import ui.data.reports.UtilResultsMgr;
import ui.data.stale.StaleReason;
import ui.data.stale.StaleReasonIter;
import ui.data.stale.StaleReasons;
import ui.data.timing.StaUtil;
import ui.dlg.experiment.IncrementalRunPanel;
import ui.frmwork.Annotations;
import ui.frmwork.run.iRun;
import ui.frmwork.runcmdi;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.jide.HJideUtils;
import ui.utils.jide.property.BooleanProperty;
import ui.utils.jide.property.EnumProperty;
import ui.utils.jide.property.FileNameProperty;
import ui.utils.jide.property.HProperty;
import ui.utils.jide.property.IntProperty;
import ui.utils.jide.property.StringListProperty;
import ui.utils.jide.property.StringProperty;

/**
 * Wraps one run handle; wrappers returned from here (steps, info, strategies) are built fresh per
 * call from handles that xperimenti returns, and a zero handle is turned into null where the code
 * checks for it.
 */
public class ExpRun extends ThinWrapper implements Selectable, Attributes, TclObject, iRun {
  /**
   * Run-mode values that getRunMode() is compared against: CONFIG means ready to launch, GOOD_DIR
   * means a run directory exists, BAD_DIR means the run is broken (see isReady, canEdit, canReset
   * and isBroken).
   */
  static public final int CONFIG = xperimenti.get_ExpRun_RM_CONFIG();
  static public final int GOOD_DIR = xperimenti.get_ExpRun_RM_GOOD_DIR();
  static public final int BAD_DIR = xperimenti.get_ExpRun_RM_BAD_DIR();
  
  /**
   * The handle is stored by ThinWrapper as m_cPtr and passed unchanged to every xperimenti and
   * runcmdi call below.
   */
  public ExpRun(long cPtr) {
    super (cPtr);
  }
  
  public String getName() {return xperimenti.ExpRun_getName(m_cPtr);}
  public String getSelectableName(Object contextObj) {return getName();}
  public RDISelectableType getObjectType() {return RDISelectableType.EXP_RUN;}
  /**
   * Any run that is not a synthesis run, including one whose info is missing, is labelled an
   * implementation run.
   */
  public String getTypeName() {
    return isSynthesis() ? "Synthesis Run" : "Implementation Run"; 
  }
  /**
   * Needs a non-null strategy and flow, because getLaunchedFlow dereferences getStrategy() without
   * checking.
   */
  public boolean isISE() {
    String name = getLaunchedFlow().getName(); 
    return name.equals("ISE") || name.equals("XST");
  }
  public String getInfo(boolean html) {return getTypeName() + ": " + getName();}
  public TaskStatus getTaskStatus() {
    long cPtr = xperimenti.ExpRun_getStatus(m_cPtr);
    // A zero handle means the run has no status yet; every isRunning/isDone-style check below
    // treats that null as false.
    if (cPtr == 0L) {return null;}
    return new TaskStatus(cPtr, false /*Swig call*/);
  }  
  public String getRunDir() {
    // The empty string is only the second argument the call requires; the directory is taken from
    // the return value.
    String runDir = "";
    return xperimenti.ExpRun_getRunDir(m_cPtr, runDir);
  }
  
  /**
   * Picks which checkpoint text to show for incremental runs, then shortens it for display.
   */
  public String getIncrementalMode() {
    String incMode = "";

    // When auto-incremental options are hidden and incremental synthesis is off, the explicit
    // checkpoint is always shown and the auto flag is not consulted.
    if (!HSystem.showAutoIncrementalOptions() && !ParamMgr.isEnableIncrSynth()) {
       incMode = getIncrementalDcp();
    } else if (isAutoIncrementalCheckpoint()) {
       incMode = IncrementalRunPanel.AUTOMATICALLY_SELECTED_CHECKPOINT;
    } else {
       incMode = getIncrementalDcp();
    }
  
    // An empty or invalid value becomes "None". A value without a space is treated as a path and
    // reduced to its file name, so "/work/impl/top.dcp" becomes "top.dcp". A value containing a
    // space is kept whole.
    if (!Strings.isValid(incMode)) {
       incMode = "None";
    } else if (!incMode.contains(" ")) {
       incMode = new File(incMode).getName();
    }
    return incMode;
  }

  public String getIncrementalDcp() {
    return runcmdi.HTCRunCommands_getIncrementalDcp(getCPtr());
  }

  /**
   * Returns false whenever incremental synthesis is disabled or the run is not a synthesis run,
   * without asking xperimenti.
   */
  public boolean getWriteIncrSynthDcp() {
    if (ParamMgr.isEnableIncrSynth() && isSynthesis()) {
       return xperimenti.ExpRun_getWriteIncrSynthDcp(getCPtr());
    }

    return false;
  }

  public void setWriteIncrSynthDcp(boolean incrSynth) {
    // run command only if ParamMgr.isEnableIncrSynth() and this is a synthesis run
    if (ParamMgr.isEnableIncrSynth() && isSynthesis()) {
      // The flag is passed to the command layer as the text "true" or "false", not as a boolean.
      runcmdi.HTCRunCommands_setWriteIncrSynthDcp(getCPtr(), incrSynth ? "true" : "false");
    }
  }

  /**
   * Only the first entry of the RQS file list is returned; a zero handle from the command layer
   * yields "".
   */
  public String getRQSFile() {
    long c = runcmdi.HTCRunCommands_getRQSFiles(getCPtr());
    if (c != 0L) {
      StringVector vector = new StringVector(runcmdi.HTCRunCommands_getRQSFiles(getCPtr()));
      return vector.getFirstString();
    }
    return "";
  }
  
  /**
   * Replaces the run's RQS list with a one-element list holding path.
   */
  public void setRQSFile(String path) {
    StringVector vector = new StringVector();
    vector.pushBack(path);
    runcmdi.HTCRunCommands_setRQSFiles(getCPtr(), vector.getCPtr());
  }
  
  /**
   * Yields runDir + "/" + name, for example "/proj/impl_1" and "top.bit" give
   * "/proj/impl_1/top.bit". The result is "" when the run has no info or no bitstream file is
   * recorded; the power, timing, DRC, methodology, utilization and route getters below follow the
   * same pattern.
   */
  public String getBitstreamFileName() {
    ExpInfo info = getInfo();
    if (info != null && info.hasBitstreamFile()) {
      return getRunDir() + "/" + info.getBitstreamFileName();
    } else {
      return "";
    }
  }
  /**
   * True only when the composed path exists on disk, so a recorded but not yet written bitstream
   * counts as absent.
   */
  public boolean hasBitstreamFile() {
    String bitFileName = getBitstreamFileName();
    return (new File(bitFileName)).exists();
  }
  public boolean canExportBitstreamFile() {
    return hasBitstreamFile();
  }
  public String getPowerSummaryFileName() {
    ExpInfo info = getInfo();
    if (info != null && info.hasPowerSummaryFile()) {
      return getRunDir() + "/" + info.getPowerSummaryFileName();
    } else {
      return "";
    }
  }
  /**
   * True only when a summary file name exists and PowerApi returns a valid result for it, so this
   * parses the file on each call.
   */
  public boolean hasPowerSummaryProtobuf() {
    String fileName = getPowerSummaryFileName();
    return Strings.isValid(fileName) && Strings.isValid(PowerApi.getPowerSummaryProtobuf(fileName));
  }
  /**
   * The validity guard returns false for the "" produced when no RPX name is recorded, before any
   * File is built; the timing, DRC and methodology RPX checks repeat this.
   */
  public boolean hasPowerReportRpx() {
    String fileName = getPowerReportRpx();
    if (!Strings.isValid(fileName)) {return false;}
    
    File f = new File(fileName);
    return f.exists();
  }
  public String getPowerReportRpx() {
    ExpInfo info = getInfo();
    if (info != null && info.hasPowerRpxFileName()) {
      return getRunDir() + "/" + info.getPowerRpxFileName();
    } else {
      return "";
    }
  }

  public String getTimingSummaryFileName() {
    ExpInfo info = getInfo();
    if (info != null && info.hasTimingSummaryFileName()) {
      return getRunDir() + "/" + info.getTimingSummaryFileName();
    } else {
      return "";
    }
  }

  public boolean hasTimingSummaryProtobuf() {
    // Prefers the timing RPX file when it exists on disk and falls back to the timing summary file
    // otherwise; either must then yield a valid summary from StaUtil.
    String fileName = hasTimingSummaryRpx() ? getTimingSummaryRpx() : getTimingSummaryFileName();
    return Strings.isValid(fileName) && Strings.isValid(StaUtil.getTimingSummaryProtobuf(fileName));
  }

  public boolean hasTimingSummaryRpx() {
    String fileName = getTimingSummaryRpx();
    if (!Strings.isValid(fileName)) {return false;}
    
    File f = new File(fileName);
    return f.exists();
  }

  public String getTimingSummaryRpx() {
    ExpInfo info = getInfo();
    if (info != null && info.hasTimingRpxFileName()) {
      return getRunDir() + "/" + info.getTimingRpxFileName();
    } else {
      return "";
    }
  }

  public String getDRCSummaryFileName() {
    ExpInfo info = getInfo();
    if (info != null && info.hasDRCSummaryFile()) {
      return getRunDir() + "/" + info.getDRCSummaryFileName();
    } else {
      return "";
    }
  }
  
  public boolean hasDRCSummaryProtobuf() {
    String fileName = getDRCSummaryFileName();
    return Strings.isValid(fileName) && Strings.isValid(DRCCommands.getDRCSummaryProtobuf(fileName));
  }

  public boolean hasDRCReportRpx() {
    String fileName = getDRCReportRpx();
    if (!Strings.isValid(fileName)) {return false;}

    File f = new File(fileName);
    return f.exists();
  }

  public String getDRCReportRpx() {
    ExpInfo info = getInfo();
    if (info != null && info.hasDRCRpxFileName()) {
      return getRunDir() + "/" + info.getDRCRpxFileName();
    } else {
      return "";
    }
  }

  public boolean hasMethodologyReportRpx() {
    String fileName = getMethodologyReportRpx();
    if (!Strings.isValid(fileName)) {return false;}

    File f = new File(fileName);
    return f.exists();
  }

  public String getMethodologyReportRpx() {
    ExpInfo info = getInfo();
    if (info != null && info.hasMethodologyRpxFileName()) {
      return getRunDir() + "/" + info.getMethodologyRpxFileName();
    } else {
      return "";
    }
  }

  /**
   * False when the run has no info; otherwise this reports the info's own flag.
   */
  public boolean generateMethodologyReport() {
    ExpInfo info = getInfo();
    if (info != null && info.generateMethodologyReport()) {
      return true;
    } else {
      return false;
    }
  }

  public boolean hasErrorStat() {
    return xperimenti.ExpRun_hasErrorStat(m_cPtr);
  }
  
  public boolean isPartiallyDone() {
    return xperimenti.ExpRun_isPartiallyDone(m_cPtr);
  }
  
  public String getUtilizationSummaryFileName() {
    ExpInfo info = getInfo();
    if (info != null && info.hasUtilizationSummaryFile()) {
      return getRunDir() + "/" + info.getUtilizationSummaryFileName();
    } else {
      return "";
    }
  }
  
  public boolean hasUtilizationSummaryProtobuf() {
    String fileName = getUtilizationSummaryFileName();
    return Strings.isValid(fileName) && Strings.isValid(UtilResultsMgr.getUtilizationSummaryProtobuf(fileName));
  }
        
  public String getRouteStatusSummaryFileName() {
    ExpInfo info = getInfo();
    if (info != null && info.hasRouteStatusSummaryFile()) {
      return getRunDir() + "/" + info.getRouteStatusSummaryFileName();
    }
    else {
      return "";
    }
  }

  public boolean hasRouteStatusSummaryProtobuf() {
    String fileName = getRouteStatusSummaryFileName();
    // Unlike the other summary checks, the route result is tested for null rather than as a
    // string.
    return Strings.isValid(fileName) && RouteApiUtils.getRouteStatusSummaryProtobuf(fileName) != null;
  }

  /**
   * Both the scheduled and launched flow are read from the current strategy's flow, so they always
   * return the same object; a run without a strategy throws here.
   */
  public ExpFlow getScheduledFlow() {return getStrategy().getFlow();}
  public ExpFlow getLaunchedFlow() {return getStrategy().getFlow();}
  public int getRunMode() {return xperimenti.ExpRun_getRunMode(m_cPtr);}
  /**
   * Null when no reset-from step is set; the returned step is tied to this run.
   */
  public ExpRunStep getResetFromStep() {
    long cPtr = xperimenti.ExpRun_getResetFromStep(m_cPtr);
    if (cPtr == 0L) {
      return null;
    }
    return new ExpRunStep(cPtr, this);
  }
  
  /**
   * The iterator's steps are bound to this run; getReports and getReportConfigs walk it.
   */
  public ExpRunStepIter createRunStepIter() {
    long cPtr = xperimenti.ExpRun_createRunStepIter(m_cPtr);
    return new ExpRunStepIter(cPtr, this);
  }
  
  /**
   * Null when the given flow step has no matching step in this run; the bitgen checks use that
   * null to tell whether the bitgen step was added.
   */
  public ExpRunStep getRunStep(ExpFlowStep flowStep) {
    long cPtr = xperimenti.ExpRun_getRunStep(m_cPtr, flowStep.getCPtr());
    if (cPtr == 0L) {
      return null;
    }
    return new ExpRunStep(cPtr, this);
  }
  
  public boolean canResetToPrevStep() {
    return xperimenti.ExpRun_canResetPrevStep(m_cPtr);
  }
  
  /**
   * In RTL mode the next step is blocked while this run's synthesis run exists and is not DONE,
   * for example a synthesis run still RUNNING; otherwise the run's own check decides.
   */
  public boolean canLaunchNextStep(Project project) {
    if (project.isRTLMode()) {
      ExpRun synthRun = getSynthRun();
      if (synthRun != null && !synthRun.isDone()) {
        return false;
      }
    }
    return canLaunchNextStep();
  }

  public boolean canLaunchNextStep() {
    return xperimenti.ExpRun_canLaunchNextStep(m_cPtr);
  }
  
  public ExpRunStep getEffectiveNextStep() {
    long cPtr = xperimenti.ExpRun_getEffectiveNextStep(m_cPtr);
    if (cPtr == 0L) {
      return null;
    }
    return new ExpRunStep(cPtr, this);
  }
  
  public ExpRunStep getFirstStaleStep() {
    long cPtr = xperimenti.ExpRun_getFirstStaleStep(m_cPtr);
    if (cPtr == 0L) {
      return null;
    }
    return new ExpRunStep(cPtr, this);
  }
  public ArrayList<String> getNextSteps() {
    StringVector sv = new StringVector();
    // The vector is filled by the call and the count it returns is checked; a count of 0 yields a
    // new empty list instead of reading the vector.
    int numSteps = xperimenti.ExpRun_getNextSteps(m_cPtr, sv.getCPtr());
    if (numSteps == 0) return new ArrayList<String>();
    return sv.getAllStrings();
  }
  public ExpRunStep getEffectivePrevStep() {
  	return new ExpRunStep(xperimenti.ExpRun_getEffectivePrevStep(m_cPtr), this);
  }
  
  /**
   * Returns the abbreviation of the next step's flow step, or "" when there is no next step or it
   * has no flow step.
   */
  public String getEffectiveNextStepString() {
    ExpRunStep step = getEffectiveNextStep();
    ExpFlowStep flowStep = null;
    if (step != null) {
      flowStep = step.getFlowStep();
      if (flowStep != null) { 
        return flowStep.getAbbrev();
      }
    }
    return "";
  }
  
  /**
   * Copies every option group of the strategy into a list and returns that list's iterator, so the
   * result includes the bitgen or device-image group.
   */
  public Iterator<OptGroup> createScheduledOptionsIter() {
    Iterator<OptGroup> ogi = getStrategy().createOptionsIter();
    ArrayList<OptGroup> ogs = new ArrayList<OptGroup>();
    while(ogi.hasNext()) {
      OptGroup og = ogi.next();
      ogs.add(og);
    }

    return ogs.iterator();
  }
  
  /**
   * Regenerate the iterator from the strategy's option groups, optionally
   * excluding the bitstream (or device image) step options.
   * @param isIncludeBitgenOptions includes the bitgen options in the iterator.
   */
  public Iterator<OptGroup> createScheduledOptionsIter(boolean isIncludeBitgenOptions) {
    // Everest-architecture parts use the write-device-image step in place of the bitgen step; the
    // same choice is made in isRunningBitgen, canRunBitgen, hasBitgenCompleted and
    // hasBitgenStarted.
    ExpFlowStep flowStep = isEverestArch() ? getLaunchedFlow().getWriteDeviceImageStep() : getLaunchedFlow().getBitgenStep();
    String bitgenId = "";
    if (flowStep != null) {
      // The step's invoke string is the id that the bitgen option group carries; when there is no
      // such step the id stays "".
      bitgenId = flowStep.getInvokeStr();
    }
      
    Iterator<OptGroup> ogi = getStrategy().createOptionsIter();
    ArrayList<OptGroup> ogs = new ArrayList<OptGroup>();
    while(ogi.hasNext()) {
      OptGroup og = ogi.next();
      // A group is dropped only when its id matches the bitgen id and bitgen options are excluded;
      // every other group is kept in strategy order.
      if (og.getOptGrpId().equals(bitgenId) && !isIncludeBitgenOptions) {
        continue;
      }
      ogs.add(og);
    }
    return ogs.iterator();
    
  }
  public ExpRunStep getLatestStep() {
    long cPtr = xperimenti.ExpRun_getLatestStep(m_cPtr);
    if (cPtr == 0L) {
      return null;
    }
    return new ExpRunStep(cPtr, this);
  }
  /**
   * Only compares the latest step with the bitgen or device-image step; it does not check whether
   * the run is running, so callers such as hasRunningOrQueuedChildBitgenRuns combine it with
   * isRunning().
   */
  public boolean isRunningBitgen() {
    ExpFlow flow = getLaunchedFlow();
    if (flow == null) {
      return false;
    }
    ExpRunStep runStep = getLatestStep();
    ExpFlowStep flowStep = isEverestArch() ? flow.getWriteDeviceImageStep() : flow.getBitgenStep();
    return runStep != null && flowStep != null && flowStep.equals(runStep.getFlowStep());
  }
  public void applyStrategy(ExpStrategy strategy) {
    xperimenti.ExpRun_applyStrategy(m_cPtr, strategy.getCPtr());
  }
  public ExpStrategy getStrategy() {
    long cPtr = xperimenti.ExpRun_getStrategy(m_cPtr);
    if (cPtr == 0L) {
      return null;
    }
    return new ExpStrategy(cPtr);
  }
  /**
   * Null when the run has no report strategy; getReportStrategyName does not check for that, while
   * compareReportOptions does.
   */
  public ExpReportStrategy getReportStrategy() {
	  long cPtr = xperimenti.ExpRun_getReportStrategy(m_cPtr);
	  if (cPtr == 0L) {
		  return null;
	  }
	  return new ExpReportStrategy(cPtr);
  }
  public void applyReportStrategy(ExpReportStrategy strategy) {
    xperimenti.ExpRun_applyReportStrategy(m_cPtr, strategy.getCPtr());
  }
  @Annotations.IgnoreMethod
  public void setStrategyName(String stratName) {
    xperimenti.ExpRun_setStrategyName(m_cPtr, stratName);
  }
  public String getDescription() {return xperimenti.ExpRun_getDescription(m_cPtr);}
  public void setDescription(String descr) {xperimenti.ExpRun_setDescription(m_cPtr, descr);}

  /**
   * Runs a Tcl command, without echoing it, that copies the INCLUDE_IN_ARCHIVE property from
   * fromRun to this run; both run names are inserted into the command text unquoted.
   */
  public void setIncludeInArchiveFr(ExpRun fromRun) {
    CommandsProcessor cmdProc = CommandsProcessor.sharedInstance();
    cmdProc.execDontEchoTclCommand("set_property INCLUDE_IN_ARCHIVE [ get_property INCLUDE_IN_ARCHIVE [get_runs "+fromRun.getName()+"]] [get_runs "+ getName()+"]");
  }
  @Annotations.IgnoreMethod
  public ExpStatIter createStatIter() {
    long cPtr = xperimenti.ExpRun_createStatIter(m_cPtr);
    return new ExpStatIter(cPtr);
  }
  public boolean hasInfo() {return getInfo() != null;}
  public ExpInfo getInfo() {
    long cPtr = xperimenti.ExpRun_getExpInfo(m_cPtr);
    if (cPtr == 0L) {return null;}
    return new ExpInfo(cPtr);
  }
  
  /**
   * Null when the run has no info or no source set; getModuleName returns "" in the same cases.
   */
  public String getTopModule(Project project) {
    ExpInfo runInfo = getInfo();
    FileSet srcFiles = (runInfo != null) ? runInfo.getSrcSet() : null;
    return (srcFiles != null) ? srcFiles.getTopModuleName() : null;
  }

  public boolean canLaunch() {return isReady();}
  /**
   * Reset is possible once a run directory exists, whether good or bad, which means any mode other
   * than CONFIG.
   */
  public boolean canReset() {return (getRunMode() == GOOD_DIR) || (getRunMode() == BAD_DIR);}
  
  public boolean canImport() {
    return isImplementation() && ExpUtils.canOpenRunResults(this);
  }
  
  /**
   * Each state check below is false when there is no task status, so a run with no status is none
   * of running, init, queued, done, failed or canceled.
   */
  public boolean isRunning() {
    TaskStatus ts = getTaskStatus(); 
    return ts != null && ts.getState() == TaskStatus.RUNNING;
  }
  public boolean isInit() {
    TaskStatus ts = getTaskStatus(); 
    return ts != null && ts.getState() == TaskStatus.INIT;
  }
  
  public boolean isQueued() {
    TaskStatus ts = getTaskStatus(); 
    return ts != null && ts.getState() == TaskStatus.QUEUED;
  }

  public boolean isDone() {
    TaskStatus ts = getTaskStatus(); 
    return ts != null && ts.getState() == TaskStatus.DONE;
  }
  public boolean isFailed() {
    TaskStatus ts = getTaskStatus(); 
    return ts != null && ts.getState() == TaskStatus.FAILED;
  }
  public boolean isCanceled() {
    TaskStatus ts = getTaskStatus(); 
    return ts != null && ts.getState() == TaskStatus.CANCELED;
  }
  /**
   * Scripts-only runs are recognised by their status message containing "Scripts Generated", not
   * by a state value.
   */
  public boolean isScriptsOnly() {
    TaskStatus ts = getTaskStatus(); 
    return ts != null && ts.getStatusMessage().contains("Scripts Generated");
  }

  /**
   * The log path always uses the Linux separator, for example "/proj/impl_1/runme.log".
   */
  public String getLogFile() {
    return getRunDir() +  HFileUtils.LINUX_FILE_SEPARATOR_STR + "runme.log";
  }
  public String toString() {return getName();}
  /**
   * Editing is allowed in CONFIG and GOOD_DIR, but launching (isReady, canLaunch) is allowed only
   * in CONFIG.
   */
  public boolean canEdit() {return getRunMode() == CONFIG || getRunMode() == GOOD_DIR;}
  public boolean isReady() {return getRunMode() == CONFIG;}
  public boolean isBroken() {return getRunMode() == BAD_DIR;}

  
  public ExpStat getStat(ExpStatSpec spec) {
    long cPtr = xperimenti.ExpRun_getStat(m_cPtr, spec.getCPtr());
    return new ExpStat(cPtr);
  }

  /**
   * Throws when the run has no strategy, because getStrategy() may return null.
   */
  public String getStrategyName() {
    return getStrategy().getName();
  }
  public String getReportStrategyName() {
	  return getReportStrategy().getName();
  }
  
  /**
   * Adds the step to the run and returns the option group the call creates for it.
   */
  public OptGroup addStep(ExpFlowStep step) {
    long cPtr = xperimenti.ExpRun_addStep(m_cPtr, step.getCPtr());

    return new OptGroup(cPtr);
  }  
  
  @Annotations.IgnoreMethod
  public boolean resetStep(ExpFlowStep step) {
    return xperimenti.ExpRun_resetStep(m_cPtr, step.getCPtr());
  }  
  
  /**
   * A null step yields null without calling xperimenti.
   */
  public OptGroup createOptionsForStep(ExpFlowStep step)  {
    if (step != null) {
      long cPtr = xperimenti.ExpRun_createOptionsForStep(m_cPtr, step.getCPtr());
      return new OptGroup(cPtr);
    }
    return null;
  }

  public boolean canAddStep(ExpFlowStep step) {
    return xperimenti.ExpRun_canAddStep(m_cPtr, step.getCPtr());
  }  
  
  public boolean canResetStep(ExpFlowStep step) {
    return xperimenti.ExpRun_canResetStep(m_cPtr, step.getCPtr());
  }  

  // If the bitgen step exists in the run, it can run when the run is not running;
  // otherwise the run has to be done.
  public boolean canRunBitgen() {
    ExpFlow flow = getLaunchedFlow();
    if (flow != null) {
      ExpFlowStep step = isEverestArch() ? flow.getWriteDeviceImageStep() : flow.getBitgenStep();
      if (step != null) {
        // With the bitgen step present in the run, bitgen can start whenever the run is not
        // running; without it, the whole run must be DONE. For example, a DONE run without the
        // step returns true, while a RUNNING run with the step returns false.
        return getRunStep(step) != null ? !isRunning() : isDone();
      }
    }
    return false;
  }

  /**
   * False when there is no flow, no bitgen or device-image step, or that step was never added to
   * this run; otherwise this reports that run step's DONE state.
   */
  public boolean hasBitgenCompleted() {
    ExpFlow flow = getLaunchedFlow();
    if (flow != null) {
      ExpFlowStep bitgenStep = isEverestArch() ? flow.getWriteDeviceImageStep() : flow.getBitgenStep();
      if (bitgenStep != null) {
        ExpRunStep bitgenRunStep = getRunStep(bitgenStep);
        if (bitgenRunStep != null) {
          return bitgenRunStep.isDone();
        }
      }
    }
    return false;
  }
  
  public boolean isImplementationDone() {
    return ExpUtils.canOpenRunResults(this);
  }

  /**
   * Counts any state other than INIT on the bitgen run step as started, so a failed or running
   * bitgen step returns true.
   */
  public boolean hasBitgenStarted() {
    ExpFlow flow = getLaunchedFlow();
    if (flow != null) {
      ExpFlowStep bitgenStep = isEverestArch() ? flow.getWriteDeviceImageStep() : flow.getBitgenStep();
      if (bitgenStep != null) {
        ExpRunStep bitgenRunStep = getRunStep(bitgenStep);
        if (bitgenRunStep != null) {
          return !getRunStep(bitgenStep).isInit();
        }
      }
    }
    return false;
  }
  
  /**
   * True when this run's strategy does not differ from strat; throws when the run has no strategy.
   */
  public boolean compareOptions(final ExpStrategy strat) {
    return !(getStrategy().differsFrom(strat));
  }
  
  /**
   * A run without a report strategy is treated as matching any given one.
   */
  public boolean compareReportOptions(final ExpReportStrategy rptStrat) {
	  ExpReportStrategy reportStrategy = getReportStrategy();
	  if(reportStrategy != null) {
		  return !(reportStrategy.differsFrom(rptStrat, true));
	  }
	  return true;
  }
  public boolean isSynthesis() {
    ExpInfo ei = getInfo();
    return ei != null && ei.isSynthFlow();
  }
  
  /**
   * Implementation here means exactly a floorplan-flow run.
   */
  public boolean isImplementation() {
    return isFloorplan();
  }
  public boolean isFloorplan() {
    ExpInfo ei = getInfo();
    return ei != null && ei.isFloorplanFlow();
  }
  public boolean isBlockRun() {
    ExpInfo ei = getInfo();
    return ei != null && ei.isBlockRun();
  }
  public boolean isRMBlockRun() {
    ExpInfo ei = getInfo();
    return ei != null && ei.isRMBlockRun();
  }
  public boolean isAutoIncrementalCheckpoint() {
    ExpInfo ei = getInfo();
    return ei != null && ei.isAutoIncrementalCheckpoint();
  }
  public boolean isIncrementalMode() {
    ExpInfo ei = getInfo();
    return ei != null && ei.isIncrementalMode();
  }
  /**
   * True only when the flow's version string is exactly equal to the major version from
   * PAEnvUtils; a missing strategy, flow or version yields false.
   */
  public boolean isCurrentFlow() {
    ExpStrategy strategy = getStrategy();
    if (strategy == null) {
      return false;
    }

    ExpFlow flow = strategy.getFlow();
    if (flow == null) {
      return false;
    }

    String version = flow.getVersion();
      if (Strings.isValid(version)) {
       return version.compareTo(PAEnvUtils.getMajorVersion()) == 0;
      } else {
        return false;
      }
  }
  
  public String getIncrementalStatus() {
    ExpInfo ei = getInfo();
    return (ei != null) ? ei.getIncrementalStatus() : "";
  }

  public String getIncrementalStatusReason() {
    ExpInfo ei = getInfo();
    return (ei != null) ? ei.getIncrementalStatusReason() : "";
  }

  public String getAutoIncrementalDir() {
    ExpInfo ei = getInfo();
    return (ei != null) ? ei.getAutoIncrementalDir() : "";
  }
  
  public String getDirective() {
    return runcmdi.HTCRunCommands_getDirective(m_cPtr);
  }

  public void setDirective(String directive) {
    runcmdi.HTCRunCommands_setDirective(m_cPtr, directive);
  }
  
  public boolean isOOCRun() {
    // Returns true only for the OOC synthesis run
    return isBlockRun() && isSynthesis();
  }

  /**
   * Null when the call returns a zero handle; getBlockRunParent behaves the same way.
   */
  public SrcFile getBlockRunFile() {
    long cPtr = xperimenti.HAXPUtils_getBlockRunFile(m_cPtr);
    if (cPtr != 0L) {
      return new SrcFile(cPtr);
    }
    return null;
  }
  
  public SrcFile getBlockRunParent() {
    long cPtr = xperimenti.HAXPUtils_getBlockRunParent(m_cPtr);
    if (cPtr != 0L) {
      return new SrcFile(cPtr);
    }
    return null;
  }

  /**
   * Reasons collected by the reload are placed in a local vector and not returned to the caller.
   */
  public void reloadIPsFromDisk() {
    StringVector reasons = new StringVector();
    xperimenti.HAXPUtils_reloadIPsFromDisk(m_cPtr, reasons.getCPtr());
  }

  public String getModuleName(Project project) {
    ExpInfo info = getInfo();
    String name = "";
    if (info != null) {
        FileSet fileSet = info.getSrcSet();
        if (fileSet != null) {
            name = fileSet.getTopModuleName();
        }
    }    
    return name;
  }
  /**
   * Requires the run to have info; getInfo() is not null-checked here, and isEverestArch relies on
   * this method.
   */
  public DeviceInfo getPart() {return getInfo().getPart();}
  /**
   * A part without an architecture counts as not Everest.
   */
  public boolean isEverestArch() {
    return getPart().getArch() != null && getPart().getArch().isEverest();
  }
  /** Returns a short description of the constraints of the run. */
  public String getConstrsDescr() {
    return getInfo() != null ? getInfo().getConstrsDescr() : "";
  }
  /**
   * The strategy's options, with or without the bitgen group, are turned into editable properties
   * in strategy order.
   */
  public ArrayList<HProperty> getProperties(boolean isIncludeBitgenOptions) {
    return convertOptGroupToProperties(createScheduledOptionsIter(isIncludeBitgenOptions));
  }   
  /**
   * Collects the reports of all run steps in step order; steps whose report iterator is null are
   * skipped.
   */
  public Collection<ExpReport> getReports() {
    ArrayList<ExpReport> reports = new ArrayList<>();
    ExpRunStepIter stepIter = createRunStepIter();
    while (stepIter.hasNext()) {
      ExpRunStep step = stepIter.next();
      ExpReportIter reportIter = step.createReportIter();
      
      if (reportIter == null) {
        continue;
      }
      
      while (reportIter.hasNext()) {
        ExpReport report = reportIter.next();
        reports.add(report);
      }
    }
    
    return reports;
  }  
  /**
   * Same walk as getReports, but collects report configurations.
   */
  public Collection<ExpReportConfig> getReportConfigs() {
    ArrayList<ExpReportConfig> reports = new ArrayList<>();
    ExpRunStepIter stepIter = createRunStepIter();
    while (stepIter.hasNext()) {
      ExpRunStep step = stepIter.next();
      ExpReportConfigIter reportIter = step.createReportConfigIter();
      
      if (reportIter == null) { 
        continue;
      }
      
      while (reportIter.hasNext()) {
        ExpReportConfig report = reportIter.next();
        reports.add(report);
      }
    }
    
    return reports;
  }
  
  /**
   * A null step yields false without calling xperimenti.
   */
  public boolean canAddReport(ExpRunStep step) {
    if (step == null) {
      return false;
    }

    return xperimenti.ExpRun_canAddReport(m_cPtr, step.getCPtr());
  }
  /**
   * An empty or invalid name yields false, so it is never reported as unique.
   */
  public boolean isUniqueReportConfigName(String configName) {
    if (Strings.isValid(configName)) {
      return xperimenti.ExpRun_isUniqueReportConfigName(m_cPtr, configName);
    }
    
    return false;
  }
  /**
   * Unlike isUniqueReportConfigName, an empty or invalid display name yields true. When pretty
   * report names are disabled, the display name is checked as a configuration name.
   */
  public boolean isUniqueReportConfigDisplayName(String displayName) {
    if (Strings.isValid(displayName)) {
      if (ParamMgr.isPrettyReportNameEnabled()) {
        return xperimenti.ExpRun_isUniqueReportConfigDisplayName(m_cPtr, displayName);
      } else {
        return isUniqueReportConfigName(displayName);
      }
    }

    return true;
  }
  /**
   * An empty or invalid file name yields false.
   */
  public boolean isUniqueReportFileName(String fileName) {
    if (Strings.isValid(fileName)) {
      return xperimenti.ExpRun_isUniqueReportFileName(m_cPtr, fileName);
    } else {
      return false;
    }
  }

  /**
   * getStaleParentRuns returns null for zero runs, so the null check and the size check together
   * cover the empty case; hasFailedParentRuns works the same way.
   */
  public boolean hasStaleParentRuns() {
    ExpRunVector vec = getStaleParentRuns();
    return vec != null && vec.size() > 0;
  }

  /**
   * The vector is filled by the call, and a returned count of 0 becomes null, not an empty vector.
   */
  public ExpRunVector getStaleParentRuns() {
    ExpRunVector runVec = new ExpRunVector();
    int numRuns = xperimenti.ExpRun_getStaleParentRuns(m_cPtr, runVec.getCPtr());
    if (numRuns == 0) {
      return null;
    } 
    return runVec; 
  }

  public boolean hasFailedParentRuns() {
    ExpRunVector vec = getFailedParentRuns();
    return vec != null && vec.size() > 0;
  }
 public ExpRunVector getFailedParentRuns() {
    ExpRunVector runVec = new ExpRunVector();
    int numRuns = xperimenti.ExpRun_getFailedParentRuns(m_cPtr, runVec.getCPtr());
    if (numRuns == 0) {
      return null;
    } 
    return runVec;
  }

  /**
   * The synthesis run is checked first. After that, the first block run in the manager that is
   * running or queued is returned, from the whole manager and not only this run's parents. Null
   * when none is found.
   */
  public ExpRun getRunningParentRun(ExpRunMgr mgr) {
    ExpRun synthRun = getSynthRun();
    if (synthRun != null && (synthRun.isRunning() || synthRun.isQueued())) {
      return synthRun;
    }
    
    ExpRun run;
    Iterator<ExpRun> runItr = mgr.createRunIter();
    while (runItr.hasNext()) {
      run = runItr.next();
      if (run.isBlockRun() && (run.isRunning() || run.isQueued())) {
        return run;
      }
    }
    
    return null;
  }

  
  /**
   * The list holds the synthesis run when it is running or queued, then every block run that the
   * manager reports as running; it may be empty but is never null.
   */
  public ArrayList<ExpRun> getRunningParentRuns(ExpRunMgr mgr) {
    ExpRun synthRun = getSynthRun();
    ArrayList<ExpRun> arr = new ArrayList<>();
    if (synthRun != null && (synthRun.isRunning() || synthRun.isQueued())) {
      arr.add(synthRun);
    }
    for (ExpRun run : mgr.getRunningRuns()) {
      if (run.isBlockRun()) {
        arr.add(run);
      }
    }
    
    return arr;
  }
  
  /**
   * Null when the call reports no not-started RM block runs.
   */
  public ExpRunVector getNotStartedRMBlockRuns() {
    ExpRunVector runVec = new ExpRunVector();
    long numRuns = xperimenti.ExpRun_getNotStartedRMBlockRuns(m_cPtr, runVec.getCPtr());
    if (numRuns > 0L) {
      return runVec;
    } else {
      return null;
    }
  }
  
  public boolean needsReset() {
    return xperimenti.ExpRun_needsReset(m_cPtr);
  }

  public boolean hasSysDefFile() {
    // The empty string is the second argument the call requires; the result depends only on
    // whether a valid system definition file name is returned.
    return Strings.isValid(xperimenti.ExpRun_getSysDefFile(getCPtr(), "" /*unused*/));
  }
  
  /**
   * Requires the run to have info; getInfo() is not null-checked.
   */
  public boolean isPreBitgenImplStale() {
    return xperimenti.ExpInfo_isPreBitgenImplStale(getInfo().getCPtr());
  }
  
  /**
   * When the run's own info is not stale and it is an implementation run, the answer comes from
   * its synthesis run, recursing up the parent chain. For example, an unchanged implementation run
   * whose synthesis run has stale constraints returns true. Requires info on every run in the
   * chain.
   */
  public boolean hasStaleConstraints() {
    boolean val = xperimenti.ExpInfo_isStale(getInfo().getCPtr());
    
    if (!val && isImplementation()) {
      ExpRun synthRun = getSynthRun();
      
      if (synthRun != null) {
          return synthRun.hasStaleConstraints();
      }
    }
    return val;
  }
  /**
   * With null reasons this falls back to isStale(). Otherwise it fills reasons from the info and
   * returns the info's stale flag; each getInfo() call builds a new wrapper over the same run
   * data.
   */
  public boolean isStaleWithReasons(Project project, StaleReasons reasons) {
    if (reasons == null)
      return isStale();
    
    xperimenti.ExpInfo_isStale(getInfo().getCPtr());
    xperimenti.ExpInfo_getStaleReasons(getInfo().getCPtr(), reasons.getCPtr());
    return xperimenti.ExpInfo_isStale(getInfo().getCPtr());
  }
  
  /**
   * True only when the run is stale and at least one stale reason has the summary
   * CONSTRS_MODIFIED; a stale run with only other reasons returns false.
   */
  public boolean isConstrModified(Project project) {
    StaleReasons reasons = new StaleReasons();
    if (!isStaleWithReasons(project, reasons))
      return false;
    
    new HashMap<>();

    StaleReasonIter iter = reasons.createStaleReasonIter();
    while (iter.hasNext()) {
      StaleReason r  = iter.next();
      if (r.getStaleSummary() == StaleReason.StaleSummary.CONSTRS_MODIFIED) {
        return true;
      }
    }

    return false;
  }
  
  /**
   * Asks the command layer to create a new run named flowRunName for this run.
   */
  public void createI2FlowRun(String flowRunName) {
	  runcmdi.HTCRunCommands_createI2FlowRun(getCPtr(), flowRunName);
  }
  
  public boolean isI2FlowRun() {
	  return xperimenti.ExpRun_isI2FlowRun(m_cPtr);
  }

  public boolean canCreateI2FlowRun() {
    return runcmdi.HTCRunCommands_canCreateI2FlowRun(m_cPtr);
  }
  
  /**
   * Only implementation runs have a synthesis run. It is the run named by the info's synthesis
   * netlist spec, which for a child implementation run is its parent implementation run, so the
   * result is not always a synthesis run. Null for synthesis runs or when there is no spec.
   */
  public ExpRun getSynthRun() {
    ExpRun synthRun = null;
    if (isImplementation()) {
      SynthNetlistSpec spec = getInfo().getSynthNetlistSpec(null); 
      if (spec != null) {
        synthRun = spec.getSynthRun();
      }
    }
    return synthRun;
  }

  /**
   * A run without info is never stale.
   */
  public boolean isStale() {
      ExpInfo info = getInfo();

      if (info == null) {
        return false;
      }
      
      return xperimenti.ExpInfo_isStale(info.getCPtr());
  }
  
  /**
   * True only for a floorplan-flow run whose netlist comes from another implementation run; the
   * spec is not null-checked here, unlike in getSynthRun.
   */
  public boolean isChildImplRun() {
    ExpInfo info = getInfo();

    if (info == null) {
      return false;
    }
   
    ExpRun parent = null;
    
    if (info.isFloorplanFlow()) {
      parent = info.getSynthNetlistSpec(null).getSynthRun();
    }
    
    return (parent != null ?  parent.isImplementation() : false);
  }
  
  /**
   * True when a parent implementation run exists and its DFX mode text equals the abstract-shell
   * DFX string.
   */
  public boolean isParentImplInAbstractShellMode() {
    ExpRun parentImpl = getParentImplRun();
    if (parentImpl != null && ExpInfo.getAbstractShellDfxStr().equals(parentImpl.getInfo().getDfxModeAsStr())) {
      return true;
    } else {
      return false;
    }
  }
 
  /**
   * Requires the run to have info; getInfo() is not null-checked.
   */
  public boolean isAbstractShellMode() {
    return ExpInfo.getAbstractShellDfxStr().equals(getInfo().getDfxModeAsStr());
  }

  public boolean isChildRun() {
    ExpInfo info = getInfo();

    if (info == null) {
      return false;
    }
            
    return info.isChildRun();
  }
  /**
   * Returns the run feeding this run's netlist only when that run is itself an implementation run;
   * null otherwise or when there is no info.
   */
  public ExpRun getParentImplRun() {
    ExpInfo info = getInfo();

    if (info == null) {
      return null;
    }
   
    ExpRun parent = null;
    
    if (info.isFloorplanFlow()) {
      parent = info.getSynthNetlistSpec(null).getSynthRun();
    }
    
    if (parent != null && parent.isImplementation()) {
      return parent;
    }
    return null;
  }
  /**
   * Like the checks that follow, this scans getChildRuns(p), which walks every run in the project,
   * and looks only at implementation children.
   */
  public boolean hasIncompletedChildImplRuns(Project p) {
    for (ExpRun run : getChildRuns(p)) {
      if (run.isImplementation() && !run.isImplementationDone()) {
        return true;
      }
    }
    return false;
  }

  public boolean hasRunningOrQueuedChildImplRuns(Project p) {
    for (ExpRun run : getChildRuns(p)) {
      if (run.isImplementation() && (run.isQueued() || run.isRunning())) {
        return true;
      }
    }
    return false;
  }
  public boolean hasRunningOrQueuedChildBitgenRuns(Project p) {
    for (ExpRun run : getChildRuns(p)) {
      // A child counts as pending bitgen when queued or when it is running its bitgen step.
      if (run.isImplementation() && (run.isQueued() || (run.isRunning() && run.isRunningBitgen()))) {
        return true;
      }
    }
    return false;
  }
  /**
   * True when any implementation child of this run is in the FAILED state.
   */
  public boolean hasFaledImplChildren(Project p) {
    for (ExpRun run : getChildRuns(p)) {
      if (run.isImplementation() && run.isFailed()) {
        return true;
      }
    }
    return false;
  }
  /**
   * True when any implementation child of this run is stale according to isStale().
   */
  public boolean hasStaleImplChildren(Project p) {
    for (ExpRun run : getChildRuns(p)) {
      if (run.isImplementation() && run.isStale()) {
        return true;
      }
    }
    return false;
  }
  /**
   * Children are the runs whose getSynthRun() equals this run: implementation runs of a synthesis
   * run, or child implementation runs of an implementation run. Each call scans the whole run
   * manager, and order follows getExpRuns().
   */
  public ArrayList<ExpRun> getChildRuns(Project p) {
    ArrayList<ExpRun>  childRuns = new ArrayList<ExpRun>();
    for (ExpRun run : p.getRunMgr().getExpRuns()) {
      ExpRun parent = run.getSynthRun();
      if (parent != null && this.equals(parent)) {
        childRuns.add(run);
      }
    }
    return childRuns;
  }
  @Annotations.IgnoreMethod
  public boolean  isStaleWithReasons(StaleReasons reasons) {
    // With null reasons this falls back to isStale(); otherwise the reasons are filled before the
    // stale flag is read.
    if (reasons == null)
      return isStale();
    
    xperimenti.ExpInfo_getStaleReasons(getInfo().getCPtr(), reasons.getCPtr());
    return xperimenti.ExpInfo_isStale(getInfo().getCPtr());
  }

  /**
   * Unlike getSynthRun, this passes the project to getSynthNetlistSpec and does not first check
   * isImplementation. It needs the run to have info and returns false when there is no spec or
   * synthesis run.
   */
  public boolean isSynthStale(Project p) {
    boolean stale = false;
    SynthNetlistSpec spec = getInfo().getSynthNetlistSpec(p);

    if (spec != null) {
      ExpRun synthRun = spec.getSynthRun();
      stale = synthRun != null && synthRun.isStale();
    }
    return stale;
  }
 
  public MsgMgrHandleIter createMsgMgrHandleIter() {
    return new MsgMgrHandleIter(xperimenti.ExpRun_createMsgMgrHandlesIter(m_cPtr));
  }
  
  /**
   * In this and the modified checks that follow, a null argument means nothing was supplied and
   * yields false; otherwise the given value is compared with the run's current one, for example
   * "impl_2" against a run named "impl_1" returns true.
   */
  public boolean isNameModified(String name) {
    if (name == null) {
      return false;
    }

    return !name.equals(getName());
  }
  
  public boolean isDescriptionModified(String description) {
    if (description == null) {
      return false;
    }

    return !description.equals(getDescription());
  }
  
  public boolean isStrategyModified(ExpStrategy strategy) {
    if (strategy == null) {
      return false;
    }

    return !strategy.equalsTo(getStrategy());
  }
  public boolean isReportStrategyModified(ExpReportStrategy reportStrategy) {
	    if (reportStrategy == null) {
	      return false;
	    }

	    return !reportStrategy.equalsTo(getReportStrategy());
  }
  
  public boolean isPartModified(DeviceInfo part) {
    if (part == null) {
      return false;
    }

    return !part.equals(getPart());
  }
  
  /**
   * For synthesis runs the constraint set is not compared when isCheckForSynthesisRun is true. The
   * comparison needs the run to have info.
   */
  public boolean isConstraintSetModified(FileSet cnsSet, boolean isCheckForSynthesisRun) {
    if (isCheckForSynthesisRun && isSynthesis()) {
      return false;
    }
    if (cnsSet == null) {
      return false;
    }

    return !cnsSet.equals(getInfo().getConstrSet());
  }

  /**
   * Compares edited properties with the run's current option values. The list must match, entry
   * for entry, what convertOptGroupToProperties builds with all groups included
   * (getProperties(true)), because the properties are read in order, not matched by name.
   */
  public boolean isOptionsModified(ArrayList<HProperty> properties) {
    if ((properties == null) || properties.isEmpty()) {
      return false;
    }

    Iterator<HProperty> propIt = properties.iterator();
    // Uses the unfiltered iterator, so the bitgen or device-image group is included in the
    // comparison.
    Iterator<OptGroup> optIt = createScheduledOptionsIter();

    try {
      while (optIt.hasNext()) {
        OptGroup opt = optIt.next();
        for (AttrSpec spec : opt.getAttrSpecs()) {
          // These two skip rules match convertOptGroupToProperties, which keeps the property
          // iterator aligned with the options; changing one without the other shifts every later
          // comparison.
          if (!spec.isVisible()) {
            continue;
          }
          
          int type = spec.getAttrType();
          if (type == Attr.STRING_LIST && (!ParamMgr.isAdvancedImplementationEnabled() ||
              spec.getTypedValueRange().length <= 0)) {
            continue;
          }
          // If the list runs out, next() throws and the catch below reports a modification. A
          // property of the wrong class fails its cast and is handled the same way.
          Property prop = propIt.next();

          if (type == Attr.BOOLEAN) {
            BooleanProperty bp = (BooleanProperty)prop;
            Boolean b = (Boolean) bp.getValue();

            if (b.booleanValue() != opt.getBoolVal(spec)) {
              return true;
            }
          } else if (type == Attr.FILE) {
            FileNameProperty fp = (FileNameProperty)prop;
            String s = fp.getValue();
            Object currentValue = opt.getFileVal(spec);
            // A cleared file value counts as a change only when the run currently has a file set.
            if (s == null) {
              if (currentValue != null) {
                return true;
              } 
            } else if (!(s.equals(currentValue))) {
              return true;
            }
          } else if (type == Attr.STRING) {
            StringProperty sp = (StringProperty)prop;
            String s = sp.getValue();

            // A null edited string throws here and is caught as a modification.
            if (!s.equals(opt.getStringVal(spec))) {
              return true;
            }
          } else if (type == Attr.ENUM) {
            EnumProperty ep = (EnumProperty)prop;
            Integer intObj = (Integer) ep.getValue();
            EnumRange er = opt.getEnumVal(spec);

            // Enum values are compared by id, so two entries with the same id count as unchanged.
            if (!intObj.equals(er.getId())) {
              return true;
            }
          } else if (type == Attr.INTEGER) {
            IntProperty ip = (IntProperty)prop;
            Integer intObj = (Integer) ip.getValue();

            if (intObj.intValue() != opt.getIntVal(spec)) {
              return true;
            }
          } else if (type == Attr.STRING_LIST) {
                 // A STRING_LIST entry that is not a StringListProperty is skipped and counts as
                 // unchanged.
                 if  (prop instanceof StringListProperty) {
                   StringListProperty slp  =  (StringListProperty) prop;
                   //We need to compare Array Contents here
                   
                   String[] stringArray = slp.getValue().toArray();
                   String[] prevArray = opt.getStringListVal(spec).toArray();
                   
                   if (PropertyOptionsTablePanel.isModifiedArray(stringArray,prevArray)) {
                        return true;
                   }
                }
          }
        }
      }
    } catch (Exception e) {
      //Assume modifications. Be conservative
      return true;
    }
    // Extra properties left after every option has been visited are ignored.
    return false;
  }

  /**
   * Builds one property per visible option in each group, in group order. Each property's category
   * is the group's display name. Options marked non-default get a trailing "*" on their display
   * name. A null iterator yields null.
   */
  private ArrayList<HProperty> convertOptGroupToProperties(Iterator<OptGroup> optIt) {
    if (optIt == null) {
      return null;
    }

    ArrayList<HProperty> properties = new ArrayList<HProperty>();
    while (optIt.hasNext()) {
      OptGroup opt = optIt.next();
      String stepName = opt.getOptGrpId();
      String stepFullName = opt.getOptGrpPrettyDisplayName();

      for (AttrSpec spec : opt.getAttrSpecs()) {
        if (!spec.isVisible()) {
          continue;
        }
        
        int type = spec.getAttrType();
        // String-list options appear only when advanced implementation is enabled and the option
        // has a non-empty set of allowed values.
        if (type == Attr.STRING_LIST && (!ParamMgr.isAdvancedImplementationEnabled() ||
            spec.getTypedValueRange().length <= 0)) {
            continue;
         }
        
        HProperty prop = null;
        String descr = spec.getDescription();
        String optName = spec.getName();
        // Converter and editor registrations are keyed by group id plus option name, for example
        // group "grp" and option "opt" give "grp.opt", so the same option in two groups gets
        // separate editors.
        String converterName = stepName + "." + optName;

        // The "*" goes only on the displayed name; the converter name above keeps the plain option
        // name.
        if (!opt.isDefault(spec)) {
          optName = optName + "*";
        }

        if (type == Attr.BOOLEAN) {
          prop = new BooleanProperty(optName, descr, stepFullName, opt.getBoolVal(spec));
        } else if (type == Attr.FILE) {
          String fileTypeDescr = spec.getFileExtRangeDescription();
          String[] extensions = spec.getFileExtensions();
          
          // The editor context uses the converter name. The editor type depends on feature flags:
          // a project-file editor for project files when pre/post Tcl scripts are enabled, an
          // NCR-file editor when the SoC boot flow is enabled, and a plain file editor otherwise.
          EditorContext ctx = new EditorContext(converterName);
          HFileFilter filter = (extensions == null) ? null : new HFileFilter(extensions, fileTypeDescr);
          if (ParamMgr.isEnablePrePostTclScripts() && spec.isProjectFile()){
            HJideUtils.registerProjectFileCellEditor(filter, fileTypeDescr, ctx);
          }else if (ParamMgr.enableSocBootFlow() && spec.isNcrFile()){
            HJideUtils.registerNcrFileCellEditor(filter, fileTypeDescr, ctx);
          } else {
            HJideUtils.registerFileCellEditor(filter, fileTypeDescr, ctx);
          }
          prop = new FileNameProperty(optName, descr, stepFullName, opt.getFileVal(spec), extensions,
                                      fileTypeDescr, converterName, spec.isProjectFile());
          prop.setEditorContext(ctx);
          HJideUtils.registerFileRenderer(ctx);
          
        } else if (type == Attr.STRING) {
          prop = new StringProperty(optName, descr, stepFullName, opt.getStringVal(spec));
        } else if (type == Attr.ENUM) {
          EnumRange er = opt.getEnumVal(spec);
          // The converter is built and registered before the property, and the property is then
          // linked to it through its converter context and an editor context named after the
          // converter.
          EnumConverter conv = HJideUtils.createEnumConverter(converterName, spec);
          HJideUtils.registerEnumEditor(conv);
          prop = new EnumProperty(spec, optName, descr, stepFullName, er.getId(), converterName);
          prop.setConverterContext(conv.getContext());
          prop.setEditorContext(new EditorContext(conv.getName()));
        } else if (type == Attr.INTEGER) {
          // Support Discrete Integers as a Converted Enum!
          if (spec.isDiscreteInt()) {
              int id = opt.getIntVal(spec);
              EnumConverter conv = HJideUtils.createEnumConverter(converterName, spec);
              HJideUtils.registerEnumEditor(conv);
              
              prop = new EnumProperty(spec, optName, descr, stepFullName, id, converterName);
              prop.setConverterContext(conv.getContext());
              prop.setEditorContext(new EditorContext(conv.getName()));
          }
          else {
              // Other integers get a plain integer editor bounded by the option's low and high
              // range.
              prop = new IntProperty(optName, descr, stepFullName, opt.getIntVal(spec), spec.getLowIntRange(), spec.getHighIntRange());
          }
        } else if (type == Attr.STRING_LIST) {
          StringList stringListVal = opt.getStringListVal(spec);
          // The allowed values are the option's typed value range turned into text with
          // Objects.toString.
          prop = new StringListProperty(optName, descr, stepFullName, stringListVal.toArray(),
                                        Arrays.stream(spec.getTypedValueRange()).map(Objects::toString).toArray(String[]::new));
        } else {
          // An unknown option type is raised through HSystem; if that call returns, prop stays
          // null and nothing is added.
          HSystem.throwException("Invalid OptSpec type", true);
        }

        if (prop != null) {
          // Every property produced here is editable.
          prop.setEditable(true);
          properties.add(prop);
        }
      }
    }
    
    return properties;
  }
  
  // method from Attributes interface
  public long getAttrCPtr() {
    // The attribute handle is the abstract handle from ThinWrapper, not m_cPtr.
    return getAbstrCPtr();
  }
  
  // Implements getTclAny from TclObject
  public TclAny getTclAny() {
    // A new TclAny is filled by xperimenti with the Tcl value for this run.
    TclAny any = new TclAny();
    xperimenti.getTclAnyForExpRun(getCPtr(), any.getCPtr());
    return any;
  }

  /**
   * Null when the run has no info; otherwise the info's cluster configuration is returned.
   */
  public String getClusterConfiguration() {
      if (this.getInfo() == null) {
          return null;
      }
      return this.getInfo().getClusterConfiguration();
  }
  public boolean isRQSRun() {
    return xperimenti.ExpRun_isRQSRun(m_cPtr);
  }
  /**
   * Whether a report strategy can be applied is decided entirely by xperimenti for this run.
   */
  public boolean canApplyReportStrategy() {
	  return xperimenti.ExpRun_can_apply_report_strategy(m_cPtr);
  }
  
}
