/*
 * Wraps run, simulation, report-configuration and design-opening operations as static methods.
 * Each method turns its Java objects into long handles through getCPtr and forwards them to calls
 * on runcmdi, designcmds or reportcmdi. Most methods first make the given project current through
 * ProjectCommands.setCurrentProject. A few option getters switch projects only when no long task
 * is running. The set, exec and saveOptions chain compares edited values with the run's current
 * state, drops the ones that are unchanged, and then issues setRun, per-option configRun and
 * setPart calls in that order. The addRun and setRun overloads fill in defaults and funnel into
 * one full form that picks between two command variants depending on
 * ParamMgr.isEnableReportConfig.
 */
package ui.cmd;

import com.jidesoft.grid.Property;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import ui.data.common.Attr;
import ui.data.common.AttrSpec;
import ui.data.common.EnumRange;
import ui.data.common.OptGroup;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.design.FileSet;
import ui.data.device.model.DeviceInfo;
import ui.data.experiment.ExpFlow;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpReportConfig;
import ui.data.experiment.ExpReportConfigVector;
import ui.data.experiment.ExpReportStrategy;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunStep;
import ui.data.experiment.ExpRunVector;
import ui.data.experiment.ExpStrategy;
import ui.data.experiment.SynthNetlistSpec;
import ui.data.properties.PropertyOptionsTablePanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.designcmds;
import ui.frmwork.reportcmdi;
import ui.frmwork.runcmdi;
import ui.project.Design;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.property.BooleanProperty;
import ui.utils.jide.property.EnumProperty;
import ui.utils.jide.property.FileNameProperty;
import ui.utils.jide.property.HProperty;
import ui.utils.jide.property.IntProperty;
import ui.utils.jide.property.StringListProperty;
import ui.utils.jide.property.StringProperty;
import ui.utils.system.memory.HProfiler;
import ui.utils.time.HTimeUtils;
import ui.views.simulation.util.SimulationUtils;

/**
 * Holds only static methods and keeps no state of its own. Calls act on whatever project
 * ProjectCommands holds as current, which is why most methods set it before issuing a command.
 */
public class ExpRunCommands  {

   /**
    * Creates a new run.
    */
   public static ExpRun addRun(Project p, String runName, SynthNetlistSpec snlSpec, FileSet constrSet, DeviceInfo part,
                               ExpStrategy strat, String config) {
      // Supplies a null report strategy, which the full form sends as handle 0. The configuration
      // string is kept.
      return addRun(p, runName, snlSpec, constrSet, part, strat, null, config);
   }

   /**
    * Creates a new run.
    */
   public static ExpRun addRun(Project p, String runName, SynthNetlistSpec snlSpec, FileSet constrSet, DeviceInfo part,
                               ExpStrategy strat, ExpReportStrategy reportStrat ) {
      // Supplies an empty configuration string so the call reaches the DFX-aware overload.
      return addRun(p, runName, snlSpec, constrSet, part, strat, reportStrat, "");
   }

   /**
    * Creates a new run.
    */
   public static ExpRun addRun(Project p, String runName, SynthNetlistSpec snlSpec, FileSet constrSet, DeviceInfo part,
                               ExpStrategy strat, ExpReportStrategy reportStrat, String config) {
      // Supplies empty DFX mode and reconfigurable-module instance strings.
      return addRun(p, runName, snlSpec, constrSet, part, strat, reportStrat, config, "", "");
   }

   public static ExpRun addRun(Project p, String runName, SynthNetlistSpec snlSpec, FileSet constrSet, DeviceInfo part,
         ExpStrategy strat, ExpReportStrategy reportStrat, String config, String dfxMode, String rmInstance) {

      // The project is made current before anything else, so the run is created in p. The parent
      // run and source set come from snlSpec when it is given; otherwise there is no parent and
      // the project's current source set is used.
      ProjectCommands.setCurrentProject(p);
      ExpRun parentRun = snlSpec != null ? snlSpec.getSynthRun() : null;
      FileSet srcSet = snlSpec != null ? snlSpec.getFileSet() : p.getFileMgr().getCurrSrcSet();
      // Absent objects are sent as handle 0. For example, a call with no snlSpec sends runPtr 0,
      // which creates a run with no parent.
      long runPtr = parentRun != null ? parentRun.getCPtr() : 0 ;
      long srcPtr = srcSet != null ? srcSet.getCPtr() : 0;
      long reportStratPtr = reportStrat != null ? reportStrat.getCPtr() : 0 ;
      
      // When the project does not support abstract shells, both DFX strings are cleared whatever
      // the caller passed.
      if(p != null && !p.isAbstractShellSupported()) { //NOI18N
         dfxMode = ""; //NOI18N
         rmInstance = ""; //NOI18N
      }

      // A run whose parent is an implementation run never gets a DFX mode. Its rmInstance is still
      // passed through.
      if(parentRun != null && parentRun.isImplementation()) {
         dfxMode = ""; //NOI18N
      }
      
      // constrSet, strat and part are dereferenced directly, so they must be non-null here. The
      // report-config variant additionally carries the report strategy handle; the other variant
      // drops it.
      if (ParamMgr.isEnableReportConfig()){
         runcmdi.HTCRunCommands_addRun1(runName, runPtr, srcPtr, constrSet.getCPtr(), strat.getCPtr(), 
               reportStratPtr, part.getCPtr(), config, dfxMode, rmInstance);
      }
      else{
         runcmdi.HTCRunCommands_addRun(runName, runPtr, srcPtr, constrSet.getCPtr(), strat.getCPtr(), 
               part.getCPtr(), config, dfxMode, rmInstance);
      }
      // The new run is not returned by the command. It is looked up by runName in ExpMgr after
      // creation, so the result is whatever getRun finds under that name.
      return ExpMgr.sharedInstance().getRun(p, runName);
   }

   /**
    * Modifies a run.
    */
   public static void setRun(Project p, ExpRun run, String newName, String description, ExpFlow flow, 
                             ExpStrategy strat, DeviceInfo part, FileSet constrSet) {
      // Supplies a null report strategy and an empty configuration.
      setRun(p, run, newName, description, flow, strat, null, part, constrSet, "");
   }

   public static void setRun(Project p, ExpRun run, String newName, String description, ExpFlow flow, 
         ExpStrategy strat, ExpReportStrategy reportStrat, DeviceInfo part, FileSet constrSet) {
      // Supplies an empty configuration string.
      setRun(p, run, newName, description, flow, strat, reportStrat, part, constrSet, "");
   }
   
   /**
    * Modifies a run.
    */
   public static void setRun(Project p, ExpRun run, String newName,
      String description, ExpFlow flow, ExpStrategy strat, ExpReportStrategy reportStrat, DeviceInfo part, FileSet constrSet, String configuration) {
      // Supplies empty DFX mode and reconfigurable-module instance strings.
      setRun(p, run, newName, description, flow, strat, reportStrat, part, constrSet, configuration, "", "");
   }
   
      /**
       * Modifies a run.
       */
      public static void setRun(Project p, ExpRun run, String newName,
         String description, ExpFlow flow, ExpStrategy strat, ExpReportStrategy reportStrat, DeviceInfo part, FileSet constrSet, String configuration,
         String dfxMode, String rmInstance) {

      // Unlike addRun, every optional value is normalised here. Strings that Strings.isValid
      // rejects are sent as empty strings, and null objects are sent as handle 0.
      ProjectCommands.setCurrentProject(p);

      if (! Strings.isValid(newName)) newName = "";
      if (! Strings.isValid(description)) description = "";

      // Child implementation runs never receive a DFX mode; rmInstance is still subject to the
      // abstract-shell check below.
      if ((run != null) && run.isChildImplRun()) dfxMode = "";
      long flowCPtr = flow == null ? 0 : flow.getCPtr();
      long stratCPtr = strat == null ? 0 : strat.getCPtr();
      long reportStratCPtr = reportStrat == null ? 0 : reportStrat.getCPtr();
      long partCPtr = part == null ? 0 : part.getCPtr();
      // No additional step is ever passed from this path; the handle is always 0.
      long addStepCPtr = 0; //NOI18N
      // exec relies on passing a null part for an active run, which arrives here as handle 0. It
      // then sets the part separately through setPart.
      long constrSetCPtr = constrSet == null ? 0 : constrSet.getCPtr();
      if (! Strings.isValid(configuration)) configuration = "";
      
      if (p != null && !p.isAbstractShellSupported()) { //NOI18N
         dfxMode = ""; //NOI18N
         rmInstance = ""; //NOI18N
      }
      
      // Uses the same feature switch as addRun. Only the report-config variant carries
      // reportStratCPtr, so a report strategy is ignored when the feature is off.
      if (ParamMgr.isEnableReportConfig()){
         // run is dereferenced without a check and must be non-null.
         runcmdi.HTCRunCommands_setRun1(run.getCPtr(), newName, description, flowCPtr, stratCPtr, reportStratCPtr,
               addStepCPtr, partCPtr, constrSetCPtr, configuration, dfxMode, rmInstance);
      }
      else{
         runcmdi.HTCRunCommands_setRun(run.getCPtr(), newName, description, flowCPtr, stratCPtr, addStepCPtr, 
               partCPtr, constrSetCPtr, configuration, dfxMode, rmInstance);
      }
   }

   /** 
    * Delete one or more runs. Runs that are running or queued are reset first.
    */
   public static void deleteRunGroup(Project p, Collection<ExpRun> runs, boolean nuke) {
      // Running or queued runs are reset with the same nuke flag before deletion. resetRun
      // switches the current project itself.
      for (ExpRun run : runs) {
         if (run.isRunning() || run.isQueued()) {
            resetRun(p, run, nuke);
         }
      }
      // The group is deleted through a single command on a vector of all given runs, including
      // those just reset.
      ExpRunVector runVec = new ExpRunVector(runs);
      // Made current again after the resets, right before the group command is issued.
      ProjectCommands.setCurrentProject(p);
      runcmdi.HTCRunCommands_deleteRunGroup(runVec.getCPtr(), nuke);
   }

   /** 
    * Resets all steps within the run.
    */
   public static void resetRun(Project p, ExpRun run, boolean nuke) {
      // Shows a status message before resetting. The three reset entry points share one command:
      // (false, "") resets the whole run, (true, "") steps back one step, and (false, name) resets
      // to the named step.
      new TaskStatus("").changeStatus("Resetting " + run.getName());
      ProjectCommands.setCurrentProject(p);
      runcmdi.HTCRunCommands_resetRun(run.getCPtr(), false, "", nuke);
   }

   /** 
    * Resets the run to its previous step.
    */    
   public static void resetToPrevStep(Project p, ExpRun run, boolean nuke) {
      ProjectCommands.setCurrentProject(p);
      // The true flag selects the previous-step reset; the step name stays empty.
      runcmdi.HTCRunCommands_resetRun(run.getCPtr(), true, "", nuke);
   }

   /** 
    * Resets a run up to a certain step. A null step is passed on as an empty step name.
    */
   public static void resetToStep(Project p, ExpRun run, ExpRunStep step, boolean nuke) {
      String stepName;
      if (step == null) {
         stepName = "";
      } else {
         // The step is identified to the command by its flow step's abbreviation.
         stepName = step.getFlowStep().getAbbrev();
      }
      resetToStep(p, run, stepName, nuke);
   }

   /**
    * Resets a run up to a certain step. A null step name is treated as an empty one.
    */
   public static void resetToStep(Project p, ExpRun run, String stepName, boolean nuke) {
      ProjectCommands.setCurrentProject(p);
      // Null is mapped to "", which with the false flag gives the same command as resetRun, minus
      // the status message.
      if (stepName == null) stepName = "";
      runcmdi.HTCRunCommands_resetRun(run.getCPtr(), false, stepName, nuke);
   }

   /** 
    * Launches the next step in the run.
    */   
   public static void launchNextStep(Project p, ExpRun run) {
      ProjectCommands.setCurrentProject(p);
      // Launches exactly the next step of a single run; launchRuns handles groups and target
      // steps.
      runcmdi.HTCRunCommands_launchNextStep(run.getCPtr());
   }

   /**
    * Launches runs.
    * @param runs runs to launch
    * @param jobs number of desired jobs
    * @param nextStep determines target step (true = next step in flow, false = toStep)
    * @param toStep determines target step flow step. Only used if nextStep == false.
    * @param scriptsOnly if true then no actual launching, just compile scripts
    * @param exportAllPlacement Flag to export all Placement options with the run
    * @param launchDir work directory for job scheduler
    * @param copySources not used
    * @param hosts host names with their number of jobs (remote host setup)
    * @param jobCmd job submission command (remote host setup)
    * @param emailAddresses list of email addresses to send completion notices to
    * @param lsfString options specical to Hyperion and LSF.
    * @param emailAll email flag passed on to the launch command
    */
   public static void launchRuns(Project p, Collection<ExpRun> runs, int jobs, boolean nextStep, 
         String toStep, boolean scriptsOnly, boolean exportAllPlacement, String launchDir, 
         boolean copySources, ArrayList<Pair<String, Integer>> hosts, String jobCmd, 
         ArrayList<String> emailAddresses, String preLaunchScript, String postLaunchScript, 
         String lsfString, boolean emailAll) {
      ProjectCommands.setCurrentProject(p);
      // The force flag is fixed to false for every launch from this method.
      final boolean force = false;
      ExpRunVector runVec = new ExpRunVector(runs);
      // Host pairs are flattened into alternating name and count strings. For example, [("hostA",
      // 4), ("hostB", 2)] becomes ["hostA", "4", "hostB", "2"]. A null host list yields an empty
      // vector.
      StringVector hostVector = new StringVector();
      if (hosts != null) {
         for (Pair<String, Integer> hostInfo : hosts) {
            hostVector.pushBack(hostInfo.getObj1());
            hostVector.pushBack(hostInfo.getObj2().toString());
         }
      }
      // Email addresses are copied in order; a null list yields an empty vector.
      StringVector emailVector = new StringVector();
      if (emailAddresses != null) {
         for ( String email : emailAddresses) {         
            emailVector.pushBack(email);
         }
      }
      // The optional strings go through Strings.makeValid, but toStep is passed unchanged.
      // copySources is never forwarded.
      runcmdi.HTCRunCommands_launchRuns(runVec.getCPtr(), nextStep, toStep, jobs, scriptsOnly, 
            exportAllPlacement, Strings.makeValid(launchDir), hostVector.getCPtr(), Strings.makeValid(jobCmd),
            emailVector.getCPtr(), Strings.makeValid(preLaunchScript), Strings.makeValid(postLaunchScript), 
            Strings.makeValid(lsfString), emailAll, force);
   }
   
   public static void configRun(Project p, ExpRun run, OptGroup opt, AttrSpec spec, Object val) {
      ProjectCommands.setCurrentProject(p);
      // Every value is sent as text. Boolean true becomes "true", Integer 5 becomes "5", and null
      // becomes "". Options are addressed by group id plus the attribute spec name.
      runcmdi.HTCRunCommands_configRun(run.getCPtr(), opt.getOptGrpId(), spec.getName(), val != null ? val.toString() : "");
   }
   
   public static void deleteReportConfigs(ExpReportConfigVector reportVec){
      // Removes every report configuration in the vector with one command. No project switch is
      // made.
      reportcmdi.HTCReportConfigCommands_deleteReports(reportVec.getCPtr()); 
   }
   
   public static void createReportConfig(ExpRun run, String stepName, String specName, String reportConfigName){
      // Creates a report configuration attached to the given run and step from a named spec. No
      // project switch is made.
      reportcmdi.HTCReportConfigCommands_createReport(run.getCPtr(), stepName, specName, reportConfigName);
   }
   
   public static void setDisplayName(ExpReportConfig report, String displayName){
      // Does nothing unless pretty report names are enabled, so callers cannot rely on the display
      // name changing.
      if (ParamMgr.isPrettyReportNameEnabled()){
         reportcmdi.HTCReportConfigCommands_setDisplayName(report.getCPtr(), displayName);
      }   
   }

   /** 
    * Launches the simulator for the given file set.
    */
   public static void launchSimulator(Project p, FileSet fileset, String mode, String type, boolean isRelaunch) {
      ProjectCommands.setCurrentProject(p);
      // The install path starts from the MODELSIM_INSTALL_PATH preference, defaulting to "". Under
      // the unified simulation flow it is replaced by the project's target simulator path.
      String simInstallPath = UserPreferences.sharedInstance().getPreference("MODELSIM_INSTALL_PATH", ""); //NOI18N
      if (p.isUnifiedSimulationFlowEnabled()){
         simInstallPath = SimulationUtils.getTargetUnifiedSimulatorInstallPath(p);
      }
      String simGCCInstallPath = SimulationUtils.getTargetUnifiedSimulatorGCCInstallPath(p);
      String compileLibPath = SimulationUtils.getTargetUnifiedSimulatorCompilePath(p);
      String formatType = ""; //NOI18N
      // Builds the status suffix. Mode M and type T give "Launching Simulation: M T", while an
      // empty type gives "Launching Simulation: M" with no trailing space.
      if(!type.isEmpty()) {
         formatType = " " + type; //NOI18N
      }
      TaskStatus status = new TaskStatus("Launching Simulation: " + mode + formatType);
      // Passes the clean-directory preference (default true) and the scripts-only preference
      // (default false), along with the TaskStatus handle so the command can use the status object
      // created above.
      runcmdi.HTCRunCommands_launchSimulator(fileset.getCPtr(), mode, type, isRelaunch, 
            HSystem.getPreference("SIMULATION_CLEAN_DIR", true), 
            HSystem.getPreference("SIMULATION_GENERATE_SCRIPTS_ONLY", false),
            status.getCPtr(), simInstallPath, simGCCInstallPath, compileLibPath);
   }
   
   public static String getRunningSimSnapshotName(Project p, FileSet fileset, String mode, String type) {
	   // Unlike the setters, this switches projects only when no long task is running and p is not
	   // already current. Otherwise the query runs against whichever project is current.
	   if (!HSystem.isLongTaskRunning() && !p.equals(ProjectCommands.getCurrentProject())) {
		  ProjectCommands.setCurrentProject(p);
		}
		
		// The trailing argument is always an empty string.
		return runcmdi.HTCRunCommands_getRunningSnapshotName(fileset.getCPtr(), mode, type,"");
	}
   /** 
    * Exports the bitstream file of an implementation run.
    */
   public static boolean exportBitFile(Project p, ExpRun implRun, String fileName) {
      ProjectCommands.setCurrentProject(p);
      // Returns the command's boolean result directly after making p current.
      return runcmdi.HTCRunCommands_exportBitFile(implRun.getCPtr(), fileName);
   }
   
   // Open Design commands.
   public static void openIOPlanningResults(Project p) {
      
      // Gathers the current constraint set, the project part and a generated IO-results design
      // name, then delegates. The delegate logs its own timing, so one call produces two HProfiler
      // entries under the same label, with this one spanning the inner one.
      long ms = HTimeUtils.now();
      FileSet cnsSet = p.getFileMgr().getCurrConstrSet();
      DeviceInfo part = p.getPart();
      String name = p.generateDesignName(Design.Type.IO_RESULTS);    
      
      openIOPlanningResults(p, cnsSet, part, name);
      
      // Check if it took too much time.
      HProfiler.log("ExpRunCommands.openIOPlanningResults", ms, 30); //NOI18N
   }

   public static void openIOPlanningResults(Project p, FileSet cnsSet, DeviceInfo part, String designName) {
      
      // NOTE: This method can take a while, so check for overall commmand execution time.
      long ms = HTimeUtils.now();
      
      // The source set always comes from the project's current one; only the constraint set and
      // part come from the arguments. The source set is read before p is made current.
      FileSet srcSet = p.getFileMgr().getCurrSrcSet();
      ProjectCommands.setCurrentProject(p);
      // srcSet, cnsSet and part are all dereferenced and must be non-null.
      designcmds.HTCDesignCommands_openIODesign(srcSet.getCPtr(), cnsSet.getCPtr(), part.getCPtr(), designName);
      
      // Check if it took too much time.
      HProfiler.log("ExpRunCommands.openIOPlanningResults", ms, 30); //NOI18N
   }
   
   public static void openSynthResults(Project p) {
      // The default name is for generic synthesis results; a current synthesis run overrides it
      // with a run-based name.
      String designName = p.generateDesignName(Design.Type.SYNTH_RESULTS);    
      // if there is a current synthesis run, name the design after it
      if (p.getCurrSynthRun() != null) {
         designName = p.generateDesignName(p.getCurrSynthRun());
      }
      // Passes a null run so the overload decides between opening the current synthesis run (in
      // RTL mode) and linking sources. The constraint set and part are those of the current
      // implementation run.
      openSynthResults(p, null, p.getCnsSet(p.getCurrImplRun()), p.getPart(p.getCurrImplRun()), designName);
   }
   
   public static void openSynthResults(Project p, ExpRun synthRun, FileSet constrSet, DeviceInfo part, String designName) {
      
      // NOTE: This method can take a while, so check for overall commmand execution time.
      long ms = HTimeUtils.now();
      
      // in RTL mode, use the current synthesis run
      if (p.isRTLMode() && synthRun == null) {
         // Only RTL-mode projects fill in the current synthesis run; otherwise a null run leads to
         // linking the current sources.
         synthRun = p.getCurrSynthRun();
      }
      
      ProjectCommands.setCurrentProject(p);
      if (synthRun != null) {   
         // The open-run path tolerates a null constraint set or part by sending handle 0.
         designcmds.HTCDesignCommands_openRun(synthRun.getCPtr(), constrSet != null ? constrSet.getCPtr() : 0,
               part != null ? part.getCPtr() : 0, designName);    
      } else {
         // The link path dereferences constrSet and part, so they must be non-null when no
         // synthesis run is resolved.
         designcmds.HTCDesignCommands_linkDesign(p.getFileMgr().getCurrSrcSet().getCPtr(), constrSet.getCPtr(), part.getCPtr(), designName);
      }
      
      // Check if it took too much time.
      HProfiler.log("ExpRunCommands.openSynthResults", ms, 30); //NOI18N
   }
   
   public static void openDFXSynthDesignConfig(Project p, ExpRun synthRun, String designName, String config) {
      
      // NOTE: This method can take a while, so check for overall commmand execution time.
      long ms = HTimeUtils.now();
      
      // in RTL mode, use the current synthesis run
      if (p.isRTLMode() && synthRun == null) {
         synthRun = p.getCurrSynthRun();
      }
      
      ProjectCommands.setCurrentProject(p);
      // When no synthesis run is resolved, nothing is opened, but the timing entry is still
      // logged.
      if (synthRun != null) {   
         designcmds.HTCDesignCommands_openDFXSynthDesignConfig(synthRun.getCPtr(), designName, config);    
      } 
      
      // Check if it took too much time.
      HProfiler.log("ExpRunCommands.openDFXSynthDesignConfig", ms, 30); //NOI18N
   }
   
   public static void openImplResult(Project p, ExpRun run) {
      // NOTE: This method can take a while, so check for overall commmand execution time.
      long ms = HTimeUtils.now();
      
      ProjectCommands.setCurrentProject(p);
      // Opens the run with handle 0 for the constraint set and part and an empty design name,
      // unlike openSynthResults, which supplies all three.
      designcmds.HTCDesignCommands_openRun(run.getCPtr(), 0, 0, "");
      
      // Check if it took too much time.
      HProfiler.log("ExpRunCommands.openImplResults", ms, 30); //NOI18N
   }
   
   public static void makeActiveRun(Project p, ExpRun run) {
      // Null arguments and a run that is already active return without issuing a command or
      // switching projects.
      if (p == null || run == null) return;
      if (! p.isRunActive(run)) {
         ProjectCommands.setCurrentProject(p);
         runcmdi.HTCRunCommands_currentRun(run.getCPtr());
      }
   }
   
   public static void setPart(Project p, ExpRun run, DeviceInfo part) {
      ProjectCommands.setCurrentProject(p);
      // run and part must both be non-null; exec calls this for active runs after setRun.
      runcmdi.HTCRunCommands_setPart(run.getCPtr(), part.getCPtr());
   }
   
   public static void setIncrementalDcp(ExpRun run, String dcpFileName) {
      // Implementation runs always accept an incremental checkpoint; other runs accept one only
      // when incremental synthesis is enabled, and are otherwise left unchanged. A null file name
      // is sent as "". No project switch is made.
      if (run.isImplementation()) { 
         runcmdi.HTCRunCommands_setIncrementalDcp(run.getCPtr(), dcpFileName != null ? dcpFileName : "");
      } else if (ParamMgr.isEnableIncrSynth()) { 
         runcmdi.HTCRunCommands_setIncrementalDcp(run.getCPtr(), dcpFileName != null ? dcpFileName : "");
      }
   }
   
   public static void forceUpToDate(Project p, ExpRun run) {
      ProjectCommands.setCurrentProject(p);
      // Marks the run up to date through one command after making p current.
      runcmdi.HTCRunCommands_forceUpToDate(run.getCPtr());     
   }
   
   public static void importAsRun(ExpRun run, String ncdFile, String twxFile) {
      if (ncdFile == null) ncdFile = "";
      if (twxFile == null) twxFile = "";
      // The third file name is always sent empty; only the first two come from the caller, with
      // null mapped to "".
      String pcfFile = "";
      runcmdi.HTCRunCommands_importAsRun(run.getCPtr(), ncdFile, twxFile, pcfFile);
   }

   public static OptGroup getSimulationOptionsGrp(Project p, FileSet simSet, boolean includeTiming) {
      if (!HSystem.isLongTaskRunning() && !p.equals(ProjectCommands.getCurrentProject())) {
         ProjectCommands.setCurrentProject(p);
      }     
      // includeTiming maps to the "timing" selector string, or "" when false. A null file set is
      // sent as handle 0.
      return new OptGroup(runcmdi.HTCRunCommands_getSimulationOptions(simSet != null ? simSet.getCPtr() : 0, 
            includeTiming ? "timing" : ""), true);
   }
   
   public static void setSimulationOptions(Project p, FileSet fileSet, OptGroup optGrp) {
      ProjectCommands.setCurrentProject(p);
      // Writes back an edited option group for the file set after making p current.
      runcmdi.HTCRunCommands_setSimulationOptions(fileSet.getCPtr(), optGrp.getCPtr());
   }

   public static void resetSimulation(Project p, FileSet fileset, String mode, String type) {
      ProjectCommands.setCurrentProject(p);
      // Mode and type are forwarded unchanged, as in launchSimulator.
      runcmdi.HTCRunCommands_resetSimulation(fileset.getCPtr(), mode, type);
   }
   
   public static OptGroup getCompilationOptionsGrp(Project p, FileSet simSet, boolean includeTiming) {
      if (!HSystem.isLongTaskRunning() && !p.equals(ProjectCommands.getCurrentProject())) {
         ProjectCommands.setCurrentProject(p);
      }      
      // Same project-switch rule and timing selector as getSimulationOptionsGrp, for the
      // compilation options.
      return new OptGroup(runcmdi.HTCRunCommands_getCompilationOptions(simSet != null ? simSet.getCPtr() : 0, 
            includeTiming ? "timing" : ""), true);
   }
   
   public static void setCompilationOptions(Project p, FileSet fileSet, OptGroup optGrp) {
      ProjectCommands.setCurrentProject(p);
      runcmdi.HTCRunCommands_setCompilationOptions(fileSet.getCPtr(), optGrp.getCPtr());
   }
   
   public static OptGroup getNetlistOptionsGrp(FileSet simSet) {
      // Makes no project switch, unlike the other option getters.
      return new OptGroup(runcmdi.HTCRunCommands_getNetlistOptions(simSet != null ? simSet.getCPtr() : 0), true);
   }
   
   public static void setNetlistOptions(Project p, FileSet fileSet, OptGroup optGrp) {
      ProjectCommands.setCurrentProject(p);
      // Writes back the netlist option group after making p current.
      runcmdi.HTCRunCommands_setNetlistOptions(fileSet.getCPtr(), optGrp.getCPtr());
   }
   
   public static OptGroup getElaborationOptionsGrp(Project p, FileSet simSet) {
      if (!HSystem.isLongTaskRunning() && !p.equals(ProjectCommands.getCurrentProject())) {
         ProjectCommands.setCurrentProject(p);
      }       
      // Always sends an empty selector, with no timing choice, and uses the one-argument OptGroup
      // constructor, unlike the simulation and compilation getters.
      return new OptGroup(runcmdi.HTCRunCommands_getElaborationOptions(simSet != null ? simSet.getCPtr() : 0, ""));
   }

   public static void setElaborationOptions(Project p, FileSet fileSet, OptGroup optGrp) {
      ProjectCommands.setCurrentProject(p);
      // Writes back the elaboration option group after making p current.
      runcmdi.HTCRunCommands_setElaborationOptions(fileSet.getCPtr(), optGrp.getCPtr());
   }
   
   public static void setEnableRouteDesignReportMethodology(ExpRun run, boolean enable) {
      // No project switch is made before toggling the flag on the run.
      runcmdi.HTCRunCommands_enableRouteDesignReportMethodology(run.getCPtr(), enable);
   }

   /**
    * Passes null for every run-level field, so only the option properties can trigger a change;
    * the report strategy and option iterator also default to null.
    */
   public static void setProperties(Project p, ExpRun run, ArrayList<HProperty> properties, boolean isIncludeBitgenOptions, boolean isForceExec) {      
      set(p, run, null, null, (ExpStrategy) null, (DeviceInfo) null, (FileSet) null, properties, isIncludeBitgenOptions, isForceExec);
   }
   
   /** The modifications will be applied to both the synth and current implementation runs **/
   public static void set(Project p, String name, String description, ExpStrategy strat,
         DeviceInfo part, FileSet cnsSet, ArrayList <HProperty> properties, boolean isIncludeBitgenOptions, boolean isForceExec) {
      // Each of the two current runs is compared on its own, so a value equal to one run's state
      // can still be sent to the other. A null project does nothing.
      if(p != null) {
         set(p, p.getCurrSynthRun(), name, description, strat, part, cnsSet, properties, isIncludeBitgenOptions, isForceExec);
         set(p, p.getCurrImplRun(), name, description, strat, part, cnsSet, properties, isIncludeBitgenOptions, isForceExec);
      }
   }
   
   /**
    * Delegates with no report strategy and no option iterator, so saveOptions walks the run's
    * scheduled options.
    */
   public static void set(Project p, ExpRun run, String name, String description, ExpStrategy strat,
         DeviceInfo part, FileSet cnsSet, ArrayList <HProperty> properties, boolean isIncludeBitgenOptions, boolean isForceExec) {
      set(p, run, name, description, strat, (ExpReportStrategy) null, part, cnsSet, properties, (Iterator<OptGroup>)null, isIncludeBitgenOptions, isForceExec);
   }

   public static void set(Project p, ExpRun run, String name, String description, ExpStrategy strat, ExpReportStrategy reportStrat,
         DeviceInfo part, FileSet cnsSet, ArrayList <HProperty> properties, Iterator<OptGroup> optIt, boolean isIncludeBitgenOptions, boolean isForceExec) {
      
      // A null run returns at once. Each remaining argument is then reset to null when it matches
      // the run's current value, so only real edits reach exec.
      if (run == null)return;

      // Remove properties that haven't changed
      if(!run.isNameModified(name)) name = null;
      if(!run.isDescriptionModified(description)) description = null;
      if(!run.isStrategyModified(strat)) strat = null;
      if(!run.isReportStrategyModified(reportStrat)) reportStrat = null;
      if(!run.isPartModified(part)) part = null;
      if(!run.isConstraintSetModified(cnsSet, false)) cnsSet = null;
      // Options count as one unit: either the whole list goes on to be saved, or none of it does.
      if(!run.isOptionsModified(properties)) {
         properties = null;
      }
               
      // When nothing differs, no command is issued at all.
      if (name == null && description == null && strat == null && reportStrat == null && part == null && cnsSet == null && properties == null) {
         return;      
      } else {
         exec(p, run, name, description, strat, reportStrat, part, cnsSet, properties, optIt, isIncludeBitgenOptions);
      }
   }  
   
   /** Execute the run modifications with Tcl commands **/
   private static void exec(Project p, ExpRun run, String name, String description, ExpStrategy strat, ExpReportStrategy reportStrat,
         DeviceInfo part, FileSet cnsSet, ArrayList <HProperty> properties, Iterator<OptGroup> optIt, boolean isIncludeBitgenOptions) {
      
   // setRun
      boolean isFlowModified = strat != null && !strat.getFlow().equalsTo(run.getScheduledFlow()); // Only set flow if it changed
      // The flow counts as changed when the strategy's flow differs from the scheduled flow, or,
      // failing that, when the report strategy's does. For example, with strat null and a report
      // strategy whose flow differs, the report strategy's flow is sent.
      if (!isFlowModified && reportStrat != null){
         isFlowModified = !reportStrat.getFlow().equalsTo(run.getScheduledFlow());
      }
      // setRun is issued only when some run-level field survived the comparison.
      if (name != null || description != null || strat != null || reportStrat != null || part != null || cnsSet != null) {
         // Don't set the part of an active run
         if (!p.isRunActive(run)) {
            // The flow is passed only when changed, taken from the strategy first and the report
            // strategy second.
            setRun(p, run, name, description, isFlowModified ? (strat != null ? strat.getFlow() : (reportStrat!= null ? reportStrat.getFlow() : null) ) : null, strat, reportStrat, part, cnsSet);
         } else {
            // Same as above except that the part is withheld for an active run; it is applied
            // afterwards through setPart.
            setRun(p, run, name, description, isFlowModified ? (strat != null ? strat.getFlow() : (reportStrat!= null ? reportStrat.getFlow() : null)) : null, strat, reportStrat, null, cnsSet);
         }
      }
      
   // saveOptions
      if(properties != null) {
         // Options are saved after setRun, so option changes apply to the run with its new
         // strategy and flow.
         saveOptions(p, run, properties, optIt, isIncludeBitgenOptions);
      }
      
   // setPart
      if (p.isRunActive(run) && part != null) {
         // A part change on an active run is issued last, as a separate command.
         setPart(p, run, part);
      }
      
   }
   
   public static void setReportOptionProperty(String propName,String value, String rptTclString){      
      // Wraps the value in Tcl braces so that spaces inside it stay one word. Property P, value "a
      // b" and selector S give "set_property P {a b} [S]".
      String cmd = "set_property " + propName + " {" + value + "} [" + rptTclString + "]"; //NOI18N            
      CommandsProcessor.sharedInstance().execTclCommand(cmd);
   }
   
   public static void saveTClHooks(Project p, ExpRun run, ArrayList<HProperty> propertiesTclHook, Iterator<OptGroup> optIt, boolean isIncludeBitgenOptions){
      if ((propertiesTclHook != null) && !propertiesTclHook.isEmpty() && (run != null)) {
         // Keeps, in their original order, only the properties whose names contain "tcl". These
         // are later paired by position with the option specs whose string form contains "tcl".
         List<HProperty> tclHookProp = propertiesTclHook.stream()
                          .filter(prop -> prop.getName().contains("tcl"))
                          .collect(Collectors.toList());
         if(optIt == null) {
            // Without a supplied iterator, the run's scheduled options are walked. A supplied
            // iterator is consumed by this call.
            optIt = run.createScheduledOptionsIter();
         }
         // i counts the tcl specs seen across all groups and selects the matching filtered
         // property by position. It advances for every tcl spec, whether or not the names matched.
         for (int i = 0; optIt.hasNext(); ) {
            OptGroup opt = optIt.next();
            // When bitstream options are excluded, groups with id bitgen, write_bitstream or
            // write_device_image are skipped without advancing i.
            if (!isIncludeBitgenOptions && opt.getOptGrpId().equals("bitgen") || !isIncludeBitgenOptions && opt.getOptGrpId().equals("write_bitstream") || !isIncludeBitgenOptions && opt.getOptGrpId().equals("write_device_image")) {
               continue;
            }
            for (AttrSpec spec : opt.getAttrSpecs()) {
               if (spec.toString().contains("tcl")) {
                  // A hook is applied only when the paired property's name contains the spec's
                  // string form.
                  if (tclHookProp.get(i).getName().contains(spec.toString())) {
                     if (!(tclHookProp.get(i) instanceof FileNameProperty)) {
                        // A paired property that is not a file-name property ends the whole
                        // method, leaving later hooks untouched.
                        return;
                     }
                     FileNameProperty fp = (FileNameProperty) tclHookProp.get(i);
                     String s = fp.getValue();
                     Object currVal = opt.getFileVal(spec);
                     // Null-aware comparison. Null against null sends nothing, while a null value
                     // against a current "x.tcl" sends null, which configRun turns into "".
                     if ((s==null ? currVal != null : !s.equals(currVal))) {
                        configRun(p, run, opt, spec, s);
                     }
                  }
                  i++;
               }
            }
         }
      }
   }
   
   private static void saveOptions(Project p, ExpRun run, ArrayList<HProperty> properties, Iterator<OptGroup> optIt, boolean isIncludeBitgenOptions) {
      
      if ((properties != null) && !properties.isEmpty() && (run != null)) {
         
         // Properties are consumed in order, one per visible, non-skipped spec. The list must
         // therefore follow the same order as the option groups and specs walked here.
         Iterator<HProperty> propIt = properties.iterator();
         if(optIt == null) {
            // Same default as saveTClHooks: the run's scheduled options when no iterator is given.
            optIt = run.createScheduledOptionsIter();
         }
         
         while (optIt.hasNext()) {
            OptGroup opt = optIt.next();
            // Bitstream-writing groups are skipped entirely when excluded, and they consume no
            // properties.
            if (!isIncludeBitgenOptions && opt.getOptGrpId().equals("bitgen") || !isIncludeBitgenOptions && opt.getOptGrpId().equals("write_bitstream") || !isIncludeBitgenOptions && opt.getOptGrpId().equals("write_device_image") ) {
               continue;
            }
            for (AttrSpec spec : opt.getAttrSpecs()) {
               // Invisible specs consume no property.
               if (!spec.isVisible()) {
                  continue;
               }
               
               int type = spec.getAttrType();
               // String list options have no property unless in advanced mode with a value range
               if (type == Attr.STRING_LIST && (!ParamMgr.isAdvancedImplementationEnabled() || spec.getTypedValueRange().length <= 0)) {
                  continue;
               }
               // When the properties run out, the remaining specs are left unchanged.
               if (propIt.hasNext()) {
                  Property prop = propIt.next();
                  if (type == Attr.BOOLEAN) {
                     // A property of the wrong kind ends the whole save, not just this spec, so no
                     // later option is applied.
                     if (!(prop instanceof BooleanProperty)) {
                        return;
                     }
                     BooleanProperty bp = (BooleanProperty) prop;
                     Boolean b = (Boolean) bp.getValue();
                     // Only a value that differs from the group's current boolean is sent.
                     if (b != opt.getBoolVal(spec)) {
                        configRun(p, run, opt, spec, b);
                     }
                  } else if (type == Attr.FILE) {
                     if (!(prop instanceof FileNameProperty)) {
                        return;
                     }
                     FileNameProperty fp = (FileNameProperty) prop;
                     String s = fp.getValue();
                     Object currVal = opt.getFileVal(spec);
                     // Null-aware comparison, as in saveTClHooks. A cleared file value is sent as
                     // null, which becomes "".
                     if ((s == null ? currVal != null : !s.equals(currVal))) {
                        configRun(p, run, opt, spec, s);
                     }
                  } else if (type == Attr.STRING) {
                     if (!(prop instanceof StringProperty)) {
                        return;
                     }
                     StringProperty sp = (StringProperty) prop;
                     String s = sp.getValue();
                     // A null string is never sent, so a string option cannot be cleared through
                     // null, unlike a file option.
                     if(s != null) {
                        if (!s.equals(opt.getStringVal(spec))) {
                           configRun(p, run, opt, spec, s);
                        }
                     }
                  } else if (type == Attr.ENUM) {
                     if (!(prop instanceof EnumProperty)) {
                        return;
                     }
                     EnumProperty ep = (EnumProperty) prop;
                     Integer intObj = (Integer) ep.getValue();
                     EnumRange er = opt.getEnumVal(spec);
                     // Enums are compared by id but sent by their display string from
                     // getValueAsString.
                     if (!intObj.equals(er.getId())) {
                        configRun(p, run, opt, spec, ep.getValueAsString(intObj));
                     }
                  } else if (type == Attr.INTEGER) {
                     if (!(prop instanceof IntProperty)) {
                        return;
                     }
                     IntProperty ip = (IntProperty) prop;
                     Integer intObj = (Integer) ip.getValue();
                     // intObj is unboxed here and must be non-null.
                     if (intObj.intValue() != opt.getIntVal(spec)) {
                        configRun(p, run, opt, spec, intObj);
                     }
                  } else if (type == Attr.STRING_LIST) {
                     if (!(prop instanceof StringListProperty)) {
                        return;
                     }
                     String[] stringArray = ((StringListProperty) prop).getValue().toArray();
                     String[] prevArray = opt.getStringListVal(spec).toArray();
                     // Only a modified list is sent. It is joined with a space before each item,
                     // so ["a", "b"] becomes " a b".
                     if (PropertyOptionsTablePanel.isModifiedArray(stringArray, prevArray)) {
                        StringBuilder sb = new StringBuilder();
                        for (Object obj : ((StringListProperty) prop).getValue().toArray()) {
                           sb.append(" ").append(obj.toString());
                        }
                        configRun(p, run, opt, spec, sb.toString());
                     }
                  }
               }
            }
         }
      }
   }

   public static boolean getGenerateScriptsOnly() {
      // Reads the global scripts-only flag; it takes no project or run.
      return runcmdi.HTCRunCommands_getGenerateScriptsOnly();
   }
   
   public static void setGenerateScriptsOnly(boolean val) {
      // Sets the global scripts-only flag that launches read.
      runcmdi.HTCRunCommands_setGenerateScriptsOnly(val);
   }
   
   /**
    * Checks if the specified ExpRun can execute a single pass run script.
    * 
    * @param run the ExpRun to check.
    * 
    * @return true if the ExpRun can execute the single pass run script; false otherwise.
    */
   public static boolean canExecuteSinglePassRunScript(ExpRun run) {
      // No project switch is made; the answer comes from the command for the run's handle.
      return runcmdi.HTCRunCommands_canExecuteSinglePassRunScript(run.getCPtr());
   }
   
   /**
    * Executes the single pass run script.
    * 
    * @param run     ExpRun object for which to run the script.
    * @param runName name passed on to the script execution.
    * 
    * @throws CommandFailedException if an error occurs during execution.
    */
   public static void executeSinglePassRunScript(ExpRun run, String runName) throws CommandFailedException {
      // Runs the script for the run's handle with runName passed unchanged. No project switch is
      // made.
      runcmdi.HTCRunCommands_executeSinglePassRunScript(run.getCPtr(), runName);
   }
   
   public static StringVector getCompileSimLibOptions(StringVector arg){
      // The argument vector goes by its handle, and the returned handle is wrapped in a new
      // StringVector.
      long ret = runcmdi.HTCRunCommands_getCompileSimLibOptions(arg.getCPtr());
      return new StringVector(ret);
   }
   
   /**
    * Resolves a path relative to the run directory.
    * @param str Path to resolve
    */
   public static String resolveRunPath(String str) {
      // The path string is forwarded unchanged, with no project switch.
      return runcmdi.HTCRunCommands_resolveRunRelPath(str);
   }
   
   /**
    * Check if a run can be terminated.
    * 
    * @param run run to check.
    */
   public static boolean canTerminateRun(ExpRun run) {
      // Unlike most methods here, this does not make any project current first.
      return runcmdi.HTCRunCommands_canTerminateRun(run.getCPtr());
   }    
   
   /**
    * Issues a terminate signal for the run.
    * 
    * @param run run to terminate.
    */
   public static void terminateRun(ExpRun run) {
      // Sends the terminate command directly for the run's handle, with no project switch;
      // canTerminateRun answers whether this applies.
      runcmdi.HTCRunCommands_terminateRun(run.getCPtr()); 
   }
   
   /**
    * Check if we can create IDR bitstream for the run
    * 
    * @param run run to test it on.
    */
   public static boolean canGenerateBitStreamForIDR(ExpRun run) {
      // A query with no project switch, paired with generateBitStreamForIDR.
      return runcmdi.HTCRunCommands_canGenerateBitStreamForIDR(run.getCPtr());
   }    
   
   /**
    * Creates IDR bitstream for the run
    * 
    * @param run run to create bitstream on.
    */
   public static void generateBitStreamForIDR(ExpRun run) {
      // Issues the generation command for the run's handle with no project switch.
      runcmdi.HTCRunCommands_generatedBitStreamForIDR(run.getCPtr()); 
   }
   
   /**
    * Generates ML strategies for the run.
    */
   public static void generateMLStrategies(ExpRun run, boolean allGenerated, boolean force) {
      // Both flags are forwarded unchanged to the command for the run's handle.
      runcmdi.HTCRunCommands_generateMLStrategies(run.getCPtr(), allGenerated, force);
   }

   /**
    * Check if ML strategy runs can be created for the input parent run.
    */
   public static boolean canCreateMLStrategyRuns(ExpRun run) {
      // Answers for the given parent run only; no project switch is made.
      return runcmdi.HTCRunCommands_canCreateMLStrategyRuns(run.getCPtr());
   }
}
