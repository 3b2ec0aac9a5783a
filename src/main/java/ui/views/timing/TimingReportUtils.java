package ui.views.timing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import ui.cmd.CommandsProcessor;
import ui.data.Netlist;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.experiment.ExpRun;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.data.timing.Path;
import ui.data.timing.TimingSumIctResult;
import ui.data.timing.XilinxClock;
import ui.data.timing.constr.sdc.SetupHold;
import ui.data.timing.constr.sdc.wrapper.SdcConstrMgr;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.resource.PAResourceTtoZ;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.label.HLabel;
import ui.views.ProjectTab;
import ui.views.cmdhandler.timing.OpenExistingReport;
import ui.views.message.cmd.MsgLongTask;

/**
 * Static helpers for timing reports that turn clocks, pins and ports into Tcl object strings.
 */
public class TimingReportUtils
{
  /**
   * Gets the currently selected path and shows the old path report using that
   * path; does nothing if no valid path is selected. (The currently selected
   * path may only be valid when a path view is active.)
   * 
   * @param projTab the currently active project tab 
   * @param selection the current selection
   * 
   */
  public static void showPathReport(
    ProjectTab projTab, 
    SelectionMgr selection)
  {
    if (projTab == null || selection == null)
    {
      return;
    }
    
    Selectable sel = selection.getActiveSelectedObject();
    // Only a PATH object is cast to Path. Any other active selection is ignored.
    if (sel != null && sel.getObjectType() == RDISelectableType.PATH)
    {
      projTab.getWorkspace().addPathReport((Path) sel);
    }
  }
  
  /**
   * Gets the currently selected path and shows the old path report using that
   * path; does nothing if no valid path is selected. (The currently selected
   * path may only be valid when a path view is active.)
   * 
   * @param projTab the currently active project tab 
   * @param selection the current selection
   * 
   */
  public static void showPathReport(
    ProjectTab projTab, 
    SelectionMgr selection,
    String docTitle)
  {
    if (projTab == null || selection == null)
    {
      return;
    }
    
    Selectable sel = selection.getActiveSelectedObject();
    if (sel != null && sel.getObjectType() == RDISelectableType.PATH)
    {
      projTab.getWorkspace().addPathReport((Path) sel, docTitle);
    }
  }

  
  /**
   * Gets the "-of" command for generated clocks
   * @param fromClock
   * @param toClock
   * @return
   */
  public static String[] getFromToClocks(ProjectTab projTab, 
    final String fromClock, final String toClock)
  {
    return getFromToClocks(projTab, fromClock, toClock, true);
  }

  /**
   * Returns {from, to} as Tcl clock expressions, each "" for a name that is not valid. The lookup
   * runs under a progress dialog that cannot be cancelled.
   */
  public static String[] getFromToClocks(ProjectTab projTab, 
    final String fromClock, final String toClock, final boolean useOfObjects)
  {
    // The anonymous task fills this array, so it must be final and created before the task.
    final String[] targets = new String[2];

    MsgLongTask task = new MsgLongTask()
    {
      @Override
      public String getTaskTitle()
      {
        return "Clocks";
      }
      
      @Override
      public String getTaskInitialMessage()
      {
        return "Fetching From and To clocks...";
      }
      
      @Override
      public boolean canCancelTask()
      {
        return false;
      }
        
      @Override
      public void runTask() throws CommandFailedException
      {
        super.runTask();

        targets[0] = TimingReportUtils.getClockCommand(projTab, fromClock, useOfObjects);
        targets[1] = TimingReportUtils.getClockCommand(projTab, toClock, useOfObjects);
      }
      
      @Override
      public boolean isIndeterminate()
      {
        return true;
      }

      @Override
      public boolean showProgressBarImmediately()
      {
        return true;
      }
    };

    //need to display progress dialog
    ProgressDialog dialog = new ProgressDialog(task);
    // The array is read right after this call, so the code expects the task to have run by the
    // time startLongTask returns.
    dialog.startLongTask();

    return targets;
  }
  
  
  /**
   * @return true if the clockName is an auto generated clock with a source
   * pin, so we need to use the -of_objects option.
   */
  public static boolean doesClockNeedOfObjects(ProjectTab projTab, 
    final String clockName)
  {
    // Assumes the tab has a floorplan. A null floorplan throws here.
    final SdcConstrMgr mgr = projTab.getFloorplan()
                                    .getConstraintsHandler()
                                    .getSdcConstrMgr();
    
    if (mgr !=  null)
    {
      XilinxClock clock = mgr.getClock(clockName);
      if ((clock != null) && mgr.isGenerated(clock) && !mgr.isUserGeneratedClock(clockName))
      {
        InstTerm srcPin = mgr.getSourceInstTerm(clock, 0);
        if (srcPin != null)
        {
          return true;
        }
      }
    }
    
    return false;
  }
  

  
  /**
   * Sees if this is a generated clock, if so, it applies the "-of" command to it
   * @param clockName The name of the clock
   * @return the clock string or get_clock generated string.
   */
  public static String getClockCommand(ProjectTab projTab, 
    final String clockName, final boolean useOfObjects)
  {
    // if we have a null or empty clock name, we can't do anything with it.
    if (!Strings.isValid(clockName))
    {
      // The caller gets "" instead of a Tcl expression, so the from or to end may be empty.
      return "";
    }
    
    // When useOfObjects is false, no Tcl query runs and the plain name form is always used.
    if (useOfObjects && doesClockNeedOfObjects(projTab, clockName) )
    {
      //If here, then we will use the filter option
      final SdcConstrMgr mgr = projTab.getFloorplan()
                                      .getConstraintsHandler()
                                      .getSdcConstrMgr();
      XilinxClock clock = mgr.getClock(clockName);
      InstTerm srcPin = mgr.getSourceInstTerm(clock, 0);
      if (srcPin != null)
      {
        String hierName = srcPin.getHierName(projTab.getNetlist());
        
        String cmd = "get_clocks -of_objects [get_pins " + TclTaskHelpers.brace(hierName) + "]";
        
        CommandsProcessor.sharedInstance().execDontEchoTclCommand(cmd);
        String result = CommandsProcessor.sharedInstance().getResult();
        
        // The Tcl result is a space-separated list. A name that contains a space would be split
        // wrongly and then not found by getClock.
        String[] clockNames = result.split(" ");
        //For internal auto generated clocks, you can make 
        //a select work by
        //using the -fliter option say that is_generated and return the
        //master clock name:
        // "[get_clocks -of_objects [get_pins {mmcme2/CLKOUT0}] -filter {IS_GENERATED==1 && MASTER_CLOCK ==SYS_CLK}]"
        // in some cases it returns {SYS_CLK CLK_Virtual 10}
  
        int generatedCount = 0;
        XilinxClock autoGeneratedClock = null;
        
        for (String aClockName : clockNames)
        {
          XilinxClock aClock = mgr.getClock(aClockName);
          if (aClock != null && mgr.isGenerated(aClock))
          {
            generatedCount++;
          }
          
          if (aClock != null && 
              mgr.isGenerated(aClock) &&
              !mgr.isUserGeneratedClock(aClockName))
          {
            autoGeneratedClock = aClock;
          }
        }

        // the filter is only needed when more than one generated clock is returned
        String filter = "";
        if ((generatedCount > 1) && 
            (autoGeneratedClock != null) &&
            mgr.hasMasterClock(clock))
        {
          String masterClockName = mgr.getMasterClockName(clock);
          filter = " -filter {IS_GENERATED && MASTER_CLOCK == " + masterClockName + "}";
        }
        
        // The whole query, including any filter, is wrapped in brackets so it can be nested inside
        // another Tcl command.
        return "[" + cmd + filter + "]";
      }
    }
    
    return "[get_clocks " + TclTaskHelpers.brace(clockName) + "]"; 
  }
  
  
  /**
   * @param sel the selectable object
   * @return The selectable object, as an object of the form:
   * [get_ports xxx] or [get_pins yyy]
   */
  public static String getPinOrPort(ProjectTab projTab, Selectable sel)
  {
    // A Terminal becomes get_ports with its plain name. An InstTerm becomes get_pins with its
    // hierarchical name. Any other type gives "".
    if (sel instanceof Terminal)
    {
      return "[get_ports " + TclTaskHelpers.brace(sel.getName()) + "]";
    }
    else if (sel instanceof InstTerm)
    {
      InstTerm pin = (InstTerm) sel;
      Netlist netlist = projTab.getNetlist();
      return "[get_pins " + TclTaskHelpers.brace(pin.getHierName(netlist)) + "]";
    }
    
    return "";
  }

  /**
   * A simple method to create slack values for a path.
   *
   * @param wasAnalyzed if false, a plain label is returned instead of a link
   * @param showNA in this case the WNS is set to NA
   */
  public static JComponent createSlackLink (boolean wasAnalyzed, boolean showNA, boolean showInf,
    boolean isFailing, final SetupHold type, final String slack, HResource resource,
    final TimingResultSwitch callback, final String parent)
  {
    // Unanalyzed results get a plain label. NA wins over INF, and when neither is set the slack
    // text is shown.
    if (!wasAnalyzed)
    {
      String slackValue = slack;
      
      if (showNA)
      {
        slackValue = TimingSumIctResult.VALUE_NA;
      }
      else if (showInf)
      {
        slackValue = TimingSumIctResult.VALUE_INF;
      }
      
      return new HLabel(slackValue);
    }
    
    HHyperLinkButton link = new HHyperLinkButton(slack, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String sectionName ="";
        
        // A type with no case gives an empty prefix, so the section name starts with a space, e.g.
        // " -0.25".
        switch (type)
        {
          case SETUP:
            sectionName = "Setup";
            break;
            
          case HOLD:
            sectionName = "Hold";
            break;
            
          case CSL:
            sectionName = "Pulse Width";
            break;
            
          default:
            break;
        }
        
        sectionName = sectionName +  " " + slack;        
        
        callback.selectItem(sectionName, parent, slack, isFailing);
      }
    }, resource);

    // This string is not used. The tooltip comes from the resource key below.
    String tip = "Select path or pin";
    
    HToolTipUtils.setToolTipText(link, PAResourceTtoZ.TimingReportUtils_SELECT_PATH_OR_PIN);
    link.setBorder(SwingUtils.createEmptyBorder());
    
    return link;
  }

  public interface TimingResultSwitch {
    public void selectItem(String sectionName, String parent, String slack, boolean isFailing);
  }

  /**
   * Shows the Open timing summary dialog.
   * 
   * @param projectTab
   * @return true if the dialog was shown and imported reports; false if the
   *              user canceled or if the report cannot be imported
   */
  public static boolean openExistingReports(ProjectTab projectTab,
      LongTask.TaskListener taskListener) {

    if (projectTab == null) {
      return false;
    }

    CommandHandler cmdHandler = projectTab.findCommand(PACommandNames.OPEN_TIMING_SUMMARY);

    // A null handler or one of another type gives false without showing anything.
    if ((cmdHandler instanceof OpenExistingReport)) {
      OpenExistingReport openExistingHandler = (OpenExistingReport) cmdHandler;

      if (openExistingHandler.canRunCommand()) {
        return openExistingHandler.runWithListener(taskListener);
      }
    }

    return false;
  }

  /**
   * Shows the Open timing summary dialog for the passed in design run.
   * 
   * @param projectTab
   * @param run
   * @return true if the dialog was shown and imported reports; false if the
   *              user canceled or if the report cannot be imported
   */
  public static boolean openExistingReports(ProjectTab projectTab, ExpRun run,
      LongTask.TaskListener taskListener) 
  {

    if (projectTab == null) 
    {
      return false;
    }

    // With a null run, this falls back to the version that does not take a run.
    if (run == null)
    {
      return openExistingReports(projectTab, taskListener);
    }
    
    CommandHandler cmdHandler = projectTab.findCommand(PACommandNames.OPEN_TIMING_SUMMARY);

    if ((cmdHandler instanceof OpenExistingReport)) {
      OpenExistingReport openExistingHandler = (OpenExistingReport) cmdHandler;

      if (openExistingHandler.canRunForDesignRun(run)) {
        return openExistingHandler.runForDesignRun(run, taskListener);
      }
    }

    return false;
  }

}
