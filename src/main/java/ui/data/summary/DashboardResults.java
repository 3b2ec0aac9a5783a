/*
 * Builds per-project dashboard summaries from the report outputs of each project's runs. For every
 * run step, each report configuration is matched to a gadget type (timing, utilization, power, DRC
 * or methodology). The report file is then parsed into a protobuf summary and turned into a
 * key/value statistics map. Results are kept in one map keyed by project, which the constructor
 * fills for all open projects and update() rebuilds for a single project. getDashboardData() then
 * reads the cached map without touching the files again.
 */
package ui.data.summary;

import com.google.protobuf.Message;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.PlanAhead;
import ui.cmd.DRCCommands;
import ui.data.common.protobuf.HProtobufUtils;
import ui.data.experiment.ExpReportConfig;
import ui.data.experiment.ExpReportConfigIter;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunStep;
import ui.data.experiment.ExpRunStepIter;
import ui.data.power.PowerApi;
import ui.data.reports.UtilResultsMgr;
import ui.data.timing.StaUtil;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.views.summary.dashboard.ProjectDashboard;
import ui.views.summary.drc.protobuf.ProjectSummaryDRC;
import ui.views.summary.power.protobuf.ProjectSummaryPower;
import ui.views.summary.timing.protobuf.ProjectSummaryTiming;
import ui.views.summary.utilization.protobuf.ProjectSummaryUtilization;

public class DashboardResults
{
  /**
   * One DashboardData per project, replaced whole on each rebuild; lookups depend on Project's
   * equals/hashCode because this is a HashMap.
   */
  private HashMap<Project, DashboardData> m_projectDashboardReportData;

  public DashboardResults()
  {
    // The map is created inside initResults, so update() and getDashboardData() rely on the
    // constructor having run this first.
    initResults();
  }

  public void update(Project project)
  {
    // Re-parses every report of the project and overwrites its previous entry, so stale results
    // for removed runs or reports disappear.
    addReportConfigDataForProject(project);
  }

  private void initResults()
  {
    m_projectDashboardReportData = new HashMap<Project, DashboardData>();
   
    // Snapshot of the projects open at construction time; projects opened later have no entry
    // until update() is called for them.
    List<Project> projects = PlanAhead.sharedInstance().getAllProjects();
    for (Project project : projects)
    {
      addReportConfigDataForProject(project);
    }
  }
 
  /**
   * Walks runs, then steps, then report configs, building a fresh DashboardData that is stored
   * only after the full walk, so a partial result is never visible in the map.
   */
  private void addReportConfigDataForProject(Project project)
  {
    DashboardData dashboardData = new DashboardData();
    // Iterates over a copy, so the loop is not affected if the run manager's list changes while
    // reports are read.
    List<ExpRun> runs = new ArrayList<ExpRun>(project.getRunMgr().getExpRuns());

    // For each run, retrieve the ReportConfigIter for all the steps
    for (ExpRun run : runs)
    {
      ExpRunStepIter iter = run.createRunStepIter();
      while (iter.hasNext())
      {
        ExpRunStep step = iter.next();
        // Steps without a flow-step abbreviation are skipped entirely, so none of their reports
        // reach the dashboard.
        String stepName = getStepName(step);
        if (!Strings.isValid(stepName))
          continue;
        ExpReportConfigIter reportIter = step.createReportConfigIter();
        // A step may have no report iterator at all; it then contributes nothing.
        if (reportIter != null)
        {
          while (reportIter.hasNext())
          {
            // Main idea: for each step, check if there is a protobuf file first.
            // if there is no protobuf file, and if its timing, retrieve it from the rpx file
            // if its not timing, leave it out.
            ExpReportConfig report = reportIter.next();
            // The protobuf file path is tried first for every spec; only timing has a fallback
            // source.
            String reportName = report.getPbFile(); //default to pb file

            // Built before the spec check but only consulted for non-timing reports, since timing
            // may be read from the rpx file instead.
            File file = new File(reportName);
            // Timing is the only type that tolerates a missing or unreadable pb file, by switching
            // to the rpx file.
            if (report.getSpecName().equals(ProjectDashboard.GadgetType.TIMING.getReportSpecName()))
            {
              // isValidTimingData fully parses the file, so a valid timing pb file is parsed here
              // and again in addTimingStatistics.
              if (!Strings.isValid(reportName) || !isValidTimingData(reportName)) // pb file on disk is null/corrupted
              {
                reportName = report.getRpxFile();
              }
              // If the rpx path is also invalid the timing report is dropped; otherwise an entry
              // is added even when parsing later fails.
              if (Strings.isValid(reportName))
              {
                // addTimingStatistics returns null when the file cannot be parsed, so consumers
                // must handle ReportConfigData with null statistics.
                ReportConfigData reportConfigData = new ReportConfigData(ProjectDashboard.GadgetType.TIMING, run.getName(), stepName, report.getReadOnlyReportName(), report.getDisplayName(), addTimingStatistics(reportName));
                // Key is the run name concatenated directly with the read-only report name, e.g.
                // run "impl_1" and report "timing" give "impl_1timing".
                dashboardData.addReportConfigData(run.getName() + report.getReadOnlyReportName(), reportConfigData);
              }
            }
            else if (Strings.isValid(reportName) && file.exists())
            {
              // Non-timing reports reach here only if the pb path is valid and the file exists;
              // specs matching none of the four types below are ignored.
              if (report.getSpecName().equals(ProjectDashboard.GadgetType.UTILIZATION.getReportSpecName()))
              {
                ReportConfigData reportConfigData = new ReportConfigData(ProjectDashboard.GadgetType.UTILIZATION, run.getName(), stepName, report.getReadOnlyReportName(), report.getDisplayName(), addUtilStatistics(reportName));
                dashboardData.addReportConfigData(run.getName() + report.getReadOnlyReportName(), reportConfigData);
              }
              else if (report.getSpecName().equals(ProjectDashboard.GadgetType.POWER.getReportSpecName()))
              {
                ReportConfigData reportConfigData = new ReportConfigData(ProjectDashboard.GadgetType.POWER, run.getName(), stepName, report.getReadOnlyReportName(), report.getDisplayName(), addPowerStatistics(reportName));
                dashboardData.addReportConfigData(run.getName() + report.getReadOnlyReportName(), reportConfigData);
              }
              else if (report.getSpecName().equals(ProjectDashboard.GadgetType.DRC.getReportSpecName()))
              {
                // DRC and methodology share one parser because both are read as the same DRC
                // summary message.
                ReportConfigData reportConfigData = new ReportConfigData(ProjectDashboard.GadgetType.DRC, run.getName(), stepName, report.getReadOnlyReportName(), report.getDisplayName(), addMethodologyOrDRCStatistics(reportName, ProjectDashboard.GadgetType.DRC));
                dashboardData.addReportConfigData(run.getName() + report.getReadOnlyReportName(), reportConfigData);
              }
              else if (report.getSpecName().equals(ProjectDashboard.GadgetType.METHODOLOGY.getReportSpecName()))
              {
                ReportConfigData reportConfigData = new ReportConfigData(ProjectDashboard.GadgetType.METHODOLOGY, run.getName(), stepName, report.getReadOnlyReportName(), report.getDisplayName(), addMethodologyOrDRCStatistics(reportName, ProjectDashboard.GadgetType.METHODOLOGY));
                dashboardData.addReportConfigData(run.getName() + report.getReadOnlyReportName(), reportConfigData);
              }              
            }
          }
        }
      }
    }   
    // HashMap.put replaces any earlier DashboardData for this project.
    m_projectDashboardReportData.put(project, dashboardData);
  }
 
  private String getStepName(ExpRunStep runStep)
  {
    // Returns null rather than throwing when either the step or its flow step is missing.
    return (runStep != null && runStep.getFlowStep() != null) ? runStep.getFlowStep().getAbbrev() : null;
  }
 
  private boolean isValidTimingData(String fileName)
  {
    // Validity means only that the summary string was non-empty and decoded into a TimingSummary
    // without an IOException.
    ProjectSummaryTiming.TimingSummary  timingSummary = _getTimingSummaryGPB(fileName);
    if (timingSummary == null)
      return false;
    return true;
  }
 
  /**
   * Produces a map of Float values or the string "NA", so readers of the statistics must check the
   * value type before using it as a number.
   */
  private ReportStatistics addTimingStatistics(String fileName)
  {
    // .. Timing
    ProjectSummaryTiming.TimingSummary  timingSummary = _getTimingSummaryGPB(fileName);

    if (timingSummary == null)
      return null;
    
    boolean hasWorstNegativeSlack   = timingSummary.hasWorstNegativeSlack();
    float   worstNegativeSlack      = timingSummary.getWorstNegativeSlack();
    float   totalNegativeSlack      = timingSummary.getTotalNegativeSlack();
    
    boolean hasWorstHoldSlack       = timingSummary.hasWorstHoldSlack();
    float   worstHoldSlack          = timingSummary.getWorstHoldSlack();
    float   totalHoldSlack          = timingSummary.getTotalHoldSlack();
    
    boolean hasWorstPulseWidthSlack = timingSummary.hasWorstPulseWidthSlack();
    float   worstPulseWidthSlack    = timingSummary.getWorstPulseWidthSlack();
    float   totalPulseWidthSlack    = timingSummary.getTotalPulseWidthSlack();
    
    HashMap<String, Object> timingStatistics = new HashMap<String, Object>();
    // The has* flags tell an absent field from a real zero slack; absent values become "NA".
    timingStatistics.put(ProjectDashboard.Statistics.WNS.getKey(), hasWorstNegativeSlack   ? worstNegativeSlack : "NA");
    // Total negative slack is gated on the worst negative slack flag, so totals appear only when
    // the matching worst value exists; hold and pulse-width follow the same pairing.
    timingStatistics.put(ProjectDashboard.Statistics.TNS.getKey(), hasWorstNegativeSlack   ? totalNegativeSlack : "NA");
    timingStatistics.put(ProjectDashboard.Statistics.WHS.getKey(), hasWorstHoldSlack       ? worstHoldSlack : "NA");
    timingStatistics.put(ProjectDashboard.Statistics.THS.getKey(), hasWorstHoldSlack       ? totalHoldSlack : "NA");
    timingStatistics.put(ProjectDashboard.Statistics.WPWS.getKey(), hasWorstPulseWidthSlack ? worstPulseWidthSlack : "NA");
    timingStatistics.put(ProjectDashboard.Statistics.TPWS.getKey(), hasWorstPulseWidthSlack ? totalPulseWidthSlack : "NA");

    // .. Bus Skew
    
    ProjectSummaryTiming.BusSkewSummary busSkewSummary = _getBusSkewSummaryGPB(fileName);
    
    // Bus skew comes from a separate summary in the same file; when it is absent the WBSS key is
    // left out of the map rather than set to "NA".
    if (busSkewSummary != null)
    {     
      timingStatistics.put(ProjectDashboard.Statistics.WBSS.getKey(), busSkewSummary.hasWorstSlack() ? busSkewSummary.getWorstSlack() : "NA");
    }
    
    // Returned even when only the base timing keys are present.
    ReportStatistics reportStatistics = new ReportStatistics(timingStatistics);
    return reportStatistics;
  }

  /**
   * Each resource entry pairs a used count, an available total and a percent; null is returned if
   * the summary cannot be read.
   */
  private ReportStatistics addUtilStatistics(String fileName)
  {
    ProjectSummaryUtilization.UtilizationSummary us = _getUtilizationSummary(fileName);

    if (us == null)
      return null;

    HashMap<String, Object> utilStatistics = new HashMap<String, Object>();
    // For each of used and total the integer field is preferred when set, else the float variant
    // is read; e.g. with LUTUtilization unset and LUTUtilizationFloat 1200.5, the used value is
    // 1200.5.
    utilStatistics.put(ProjectDashboard.Statistics.LUT.getKey(), new UtilSummaryStatistics((us.hasLUTUtilization() ? us.getLUTUtilization(): us.getLUTUtilizationFloat()), (us.hasLUTTotal()? us.getLUTTotal() : us.getLUTTotalFloat()), us.getLUTPercent()));
    utilStatistics.put(ProjectDashboard.Statistics.LUTRAM.getKey(), new UtilSummaryStatistics((us.hasMemoryLUTUtilization() ? us.getMemoryLUTUtilization() : us.getMemoryLUTUtilizationFloat()), (us.hasMemoryLUTTotal()? us.getMemoryLUTTotal() : us.getMemoryLUTTotalFloat()), us.getMemoryLUTPercent()));
    utilStatistics.put(ProjectDashboard.Statistics.FF.getKey(), new UtilSummaryStatistics((us.hasFFUtilization() ? us.getFFUtilization(): us.getFFUtilizationFloat()), (us.hasFFTotal()? us.getFFTotal() : us.getFFTotalFloat()), us.getFFPercent()));
    utilStatistics.put(ProjectDashboard.Statistics.BRAM.getKey(), new UtilSummaryStatistics((us.hasBRAMUtilization() ? us.getBRAMUtilization(): us.getBRAMUtilizationFloat()), (us.hasBRAMTotal()? us.getBRAMTotal() : us.getBRAMTotalFloat()), us.getBRAMPercent()));
    utilStatistics.put(ProjectDashboard.Statistics.URAM.getKey(), new UtilSummaryStatistics((us.hasURAMUtilization() ? us.getURAMUtilization(): us.getURAMUtilizationFloat()), (us.hasURAMTotal()? us.getURAMTotal() : us.getURAMTotalFloat()), us.getURAMPercent()));
    utilStatistics.put(ProjectDashboard.Statistics.DSP.getKey(), new UtilSummaryStatistics((us.hasDSP48Utilization() ? us.getDSP48Utilization(): us.getDSP48UtilizationFloat()), (us.hasDSP48Total()? us.getDSP48Total() : us.getDSP48TotalFloat()), us.getDSP48Percent()));
    utilStatistics.put(ProjectDashboard.Statistics.IO.getKey(), new UtilSummaryStatistics((us.hasIOUtilization() ? us.getIOUtilization(): us.getIOUtilizationFloat()), (us.hasIOTotal()? us.getIOTotal() : us.getIOTotalFloat()), us.getIOPercent()));
    utilStatistics.put(ProjectDashboard.Statistics.GT.getKey(), new UtilSummaryStatistics((us.hasGTUtilization() ? us.getGTUtilization(): us.getGTUtilizationFloat()), (us.hasGTTotal()? us.getGTTotal() : us.getGTTotalFloat()), us.getGTPercent()));
    utilStatistics.put(ProjectDashboard.Statistics.BUFG.getKey(), new UtilSummaryStatistics((us.hasBUFGUtilization() ? us.getBUFGUtilization(): us.getBUFGUtilizationFloat()), (us.hasBUFGTotal()? us.getBUFGTotal() : us.getBUFGTotalFloat()), us.getBUFGPercent()));
    utilStatistics.put(ProjectDashboard.Statistics.MMCM.getKey(), new UtilSummaryStatistics((us.hasMMCMUtilization() ? us.getMMCMUtilization(): us.getMMCMUtilizationFloat()), (us.hasMMCMTotal()? us.getMMCMTotal() : us.getMMCMTotalFloat()), us.getMMCMPercent()));
    utilStatistics.put(ProjectDashboard.Statistics.PLL.getKey(), new UtilSummaryStatistics((us.hasPLLUtilization() ? us.getPLLUtilization(): us.getPLLUtilizationFloat()), (us.hasPLLTotal()? us.getPLLTotal() : us.getPLLTotalFloat()), us.getPLLPercent()));
    utilStatistics.put(ProjectDashboard.Statistics.PCIE.getKey(), new UtilSummaryStatistics((us.hasPCIEUtilization() ? us.getPCIEUtilization(): us.getPCIEUtilizationFloat()), (us.hasPCIETotal()? us.getPCIETotal() : us.getPCIETotalFloat()), us.getPCIEPercent()));
    ReportStatistics reportStatistics = new ReportStatistics(utilStatistics);
    return reportStatistics;
  }

  private ReportStatistics addPowerStatistics(String fileName)
  {
    // Unlike the other types this one is parsed through PowerApi rather than the local protobuf
    // helpers.
    ProjectSummaryPower.PowerSummary powerSummary = PowerApi.getPowerSummary(fileName);

    if (powerSummary == null)
      return null;

    // Every on-chip component is copied without has* checks, so fields not set in the summary come
    // through as the message's default values.
    float clocks = powerSummary.getOnchipClocks();
    float signals = powerSummary.getOnchipSignals();
    float logic = powerSummary.getOnchipLogic();    
    float io = powerSummary.getOnchipIo();
    float BRAM = powerSummary.getOnchipBRAM();
    float DSP = powerSummary.getOnchipDSP();
    float transceiver = powerSummary.getOnchipTransceiver();
    float plStatic = powerSummary.getOnchipQuiescentPl();
    float psStatic = powerSummary.getOnchipQuiescentPs();

    float PCIE = powerSummary.getOnchipPCIE();
    float XADC = powerSummary.getOnchipXADC();
    float PS = powerSummary.getOnchipPS();
    float PS8 = powerSummary.getOnchipPS8();
    float PLL = powerSummary.getOnchipPLL();
    float MMCM = powerSummary.getOnchipMMCM();
    float PHASER = powerSummary.getOnchipPHASER();
    float GTX = powerSummary.getOnchipGTX();
    float GTH = powerSummary.getOnchipGTH();
    float GTP = powerSummary.getOnchipGTP();
    float GTZ = powerSummary.getOnchipGTZ();
    float GTYP = powerSummary.getOnchipGTYP();
    float GTM = powerSummary.getOnchipGTM();
    float URAM = powerSummary.getOnchipURAM();
    float XPLL = powerSummary.getOnchipXPLL();
    float ILKN = powerSummary.getOnchipILKN();
    float CPM = powerSummary.getOnchipCPM();
    float CPM5 = powerSummary.getOnchipCPM5();
    float DCMAC = powerSummary.getOnchipDCMAC();
    float MRMAC = powerSummary.getOnchipMRMAC();
    float NOCDDRMC = powerSummary.getOnchipNOCDDRMC();
    float AIE = powerSummary.getOnchipAIE();
    float AIE2 = powerSummary.getOnchipAIE2();

    // The total is taken as reported, not summed from the components above.
    float total = powerSummary.getOnchipTotal();
    HashMap<String, Object> powerStatistics = new HashMap<String, Object>();
    powerStatistics.put(ProjectDashboard.Statistics.CLOCKS.getKey(), clocks);
    powerStatistics.put(ProjectDashboard.Statistics.SIGNALS.getKey(), signals);
    powerStatistics.put(ProjectDashboard.Statistics.LOGIC.getKey(), logic);
    powerStatistics.put(ProjectDashboard.Statistics.BRAM.getKey(), BRAM);
    powerStatistics.put(ProjectDashboard.Statistics.DSP.getKey(), DSP);
    powerStatistics.put(ProjectDashboard.Statistics.PLL.getKey(), PLL);
    powerStatistics.put(ProjectDashboard.Statistics.MMCM.getKey(), MMCM);
    powerStatistics.put(ProjectDashboard.Statistics.PHASER.getKey(), PHASER);
    powerStatistics.put(ProjectDashboard.Statistics.IO.getKey(), io);
    powerStatistics.put(ProjectDashboard.Statistics.PCIE.getKey(), PCIE);
    powerStatistics.put(ProjectDashboard.Statistics.XADC.getKey(), XADC);
    // getOnchipPS is stored under the PS7 key while the PS key receives the PS8 value.
    powerStatistics.put(ProjectDashboard.Statistics.PS7.getKey(), PS);
    powerStatistics.put(ProjectDashboard.Statistics.PS.getKey(), PS8);
    powerStatistics.put(ProjectDashboard.Statistics.TRANSCEIVER.getKey(), transceiver);
    powerStatistics.put(ProjectDashboard.Statistics.PL_STATIC.getKey(), plStatic);
    powerStatistics.put(ProjectDashboard.Statistics.PS_STATIC.getKey(), psStatic);
    powerStatistics.put(ProjectDashboard.Statistics.GTX.getKey(), GTX);
    powerStatistics.put(ProjectDashboard.Statistics.GTH.getKey(), GTH);
    powerStatistics.put(ProjectDashboard.Statistics.GTP.getKey(), GTP);
    powerStatistics.put(ProjectDashboard.Statistics.GTZ.getKey(), GTZ);
    powerStatistics.put(ProjectDashboard.Statistics.GTYP.getKey(), GTYP);
    powerStatistics.put(ProjectDashboard.Statistics.GTM.getKey(), GTM);
    powerStatistics.put(ProjectDashboard.Statistics.URAM.getKey(), URAM);
    powerStatistics.put(ProjectDashboard.Statistics.XPLL.getKey(), XPLL);
    powerStatistics.put(ProjectDashboard.Statistics.ILKN.getKey(), ILKN);
    powerStatistics.put(ProjectDashboard.Statistics.CPM.getKey(), CPM);
    powerStatistics.put(ProjectDashboard.Statistics.CPM5.getKey(), CPM5);
    powerStatistics.put(ProjectDashboard.Statistics.DCMAC.getKey(), DCMAC);
    powerStatistics.put(ProjectDashboard.Statistics.MRMAC.getKey(), MRMAC);
    powerStatistics.put(ProjectDashboard.Statistics.NOCDDRMC.getKey(), NOCDDRMC);
    powerStatistics.put(ProjectDashboard.Statistics.AIE.getKey(), AIE);
    powerStatistics.put(ProjectDashboard.Statistics.AIE2.getKey(), AIE2);
    // Every value in this map is a boxed Float.
    powerStatistics.put(ProjectDashboard.Statistics.TOTAL_POWER.getKey(), total);
    ReportStatistics reportStatistics = new ReportStatistics(powerStatistics);
    return reportStatistics;
  }

  /**
   * Reads violation counts by severity and stores them as decimal strings, e.g. 3 errors become
   * "3".
   */
  private ReportStatistics addMethodologyOrDRCStatistics(String fileName, ProjectDashboard.GadgetType gadgetType)
  {
    ProjectSummaryDRC.DRCSummary drcSummary = _getDRCSummaryGPB(fileName);
    if (drcSummary == null)
      return null;
    
    // Advisory violations are stored under the INFO key below.
    int errors = drcSummary.getErrorViolations();
    String errorViolations = Integer.toString(errors);
    
    int cWarnings = drcSummary.getCriticalWarningViolations();
    String criticalWarningViolations = Integer.toString(cWarnings);
    
    int warnings = drcSummary.getWarningViolations();
    String warningViolations = Integer.toString(warnings);
    
    int infos = drcSummary.getAdvisoryViolations();
    String advisoryViolations = Integer.toString(infos);

    // DRC values are Strings, unlike the Float values of timing and power, which matters for code
    // that formats or compares them.
    HashMap<String, Object> drcStatistics = new HashMap<String, Object>();
    drcStatistics.put(ProjectDashboard.Statistics.ERROR.getKey(), errorViolations);
    drcStatistics.put(ProjectDashboard.Statistics.INFO.getKey(), advisoryViolations);
    drcStatistics.put(ProjectDashboard.Statistics.WARNING.getKey(), warningViolations);
    drcStatistics.put(ProjectDashboard.Statistics.CRITICAL_WARNING.getKey(), criticalWarningViolations);
    ReportStatistics reportStatistics = new ReportStatistics(drcStatistics);
    return reportStatistics;
  }

  //---------------------------------------------------------
  // Gpb data helpers 
  //---------------------------------------------------------
  
  private ProjectSummaryTiming.TimingSummary _getTimingSummaryGPB(String fileName)
  {
    // Each helper follows the same sequence: fetch an encoded summary string for the file, decode
    // it to bytes, merge the bytes into a fresh builder and build the message.
    String timingSummaryProtobuf = StaUtil.getTimingSummaryProtobuf(fileName);
    
    // An empty or invalid string means no summary could be produced for the file; callers treat
    // null as "no data".
    if (!Strings.isValid(timingSummaryProtobuf))
    {
      return null;
    }
    
    Message.Builder builder = ProjectSummaryTiming.TimingSummary.newBuilder();
    // Decoding turns the text returned by the tool utility into the raw bytes the builder parses.
    byte[] outBuf = HProtobufUtils.decodeMessage(timingSummaryProtobuf);
    try
    {
      // The cast matches the builder type created above; build() yields an immutable message.
      return (ProjectSummaryTiming.TimingSummary)builder.mergeFrom(outBuf, 0, outBuf.length - 1).build();
    }
    catch (IOException e)
    {
      // Parse failures are only logged at debug level and reported to callers as null, never
      // rethrown.
      HSystem.debug(e);
      return null;
    }
  }
  
  private ProjectSummaryTiming.BusSkewSummary _getBusSkewSummaryGPB(String fileName)
  {
    // Same decode-and-parse sequence as the timing helper, but for the bus skew message drawn from
    // the same file.
    String busSkewSummaryProtobuf = StaUtil.getBusSkewSummaryProtobuf(fileName);
    
    if (!Strings.isValid(busSkewSummaryProtobuf))
    {
      return null;
    }
    
    Message.Builder builder = ProjectSummaryTiming.BusSkewSummary.newBuilder();
    byte[] outBuf = HProtobufUtils.decodeMessage(busSkewSummaryProtobuf);
    try
    {
      return (ProjectSummaryTiming.BusSkewSummary)builder.mergeFrom(outBuf, 0, outBuf.length - 1).build();
    }
    catch (IOException e)
    {
      HSystem.debug(e);
      return null;
    }
  }
  
  private ProjectSummaryUtilization.UtilizationSummary _getUtilizationSummary(String fileName)
  {
    // Same sequence using the utilization results manager as the source of the encoded summary.
    String utilizationSummaryProtobuf = UtilResultsMgr.getUtilizationSummaryProtobuf(fileName);
    
    if (!Strings.isValid(utilizationSummaryProtobuf))
    {
      return null;
    }
    
    Message.Builder builder = ProjectSummaryUtilization.UtilizationSummary.newBuilder();
    byte[] outBuf = HProtobufUtils.decodeMessage(utilizationSummaryProtobuf);
    try
    {
      return (ProjectSummaryUtilization.UtilizationSummary)builder.mergeFrom(outBuf, 0, outBuf.length - 1).build();
    }
    catch (IOException e)
    {
      HSystem.debug(e);
      return null;
    }
  }
  
  private ProjectSummaryDRC.DRCSummary _getDRCSummaryGPB(String fileName)
  {
    // Same sequence using the DRC command layer; methodology reports are also read through this
    // helper.
    String drcSummaryProtobuf = DRCCommands.getDRCSummaryProtobuf(fileName);
    
    if (!Strings.isValid(drcSummaryProtobuf))
    {
      return null;
    }
    
    Message.Builder builder = ProjectSummaryDRC.DRCSummary.newBuilder();
    byte[] outBuf = HProtobufUtils.decodeMessage(drcSummaryProtobuf);
    try
    {
      return (ProjectSummaryDRC.DRCSummary)builder.mergeFrom(outBuf, 0, outBuf.length - 1).build();
    }
    catch (IOException e)
    {
      HSystem.debug(e);
      return null;
    }
  }
  
  
  public DashboardData getDashboardData(Project project)
  {
    // Returns null for a project that was neither open at construction nor passed to update().
    return m_projectDashboardReportData.get(project);
  }  
}
