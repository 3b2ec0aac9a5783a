/*
 * Guides a project through saving, reverting or reloading its pending changes before an action
 * such as closing continues. checkSaveProject first refuses while the settings dialog or timing
 * constraints wizard is open and lets XDC editors save, then uses needToSave to decide whether to
 * show SaveProjectDialog. The chosen designs pass through checkReloadStaleDesign and
 * saveTabsAndEditors, which groups dirty design tabs and constraint editors by constraint set and
 * fills four shared save/revert lists via checkConflicts. saveProject(SaveProjectDialog) then
 * saves the editors, runs SaveDesignsTask, refreshes reverted designs and finally runs the stored
 * m_postSave callback.
 */
package ui.views.task;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.PlanAhead;
import ui.cmd.DesignCommands;
import ui.cmd.ExpRunCommands;
import ui.cmd.ProjectCommands;
import ui.data.common.TaskStatus;
import ui.data.coregen.IPComponentDefinition;
import ui.data.design.DesignUtils;
import ui.data.design.FileSet;
import ui.data.design.FileSetChangeSummary;
import ui.data.design.OpenDesignMsgLongTask;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.data.device.model.DeviceInfo;
import ui.data.experiment.ExpRun;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.BaseOptionsDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.core.ReportIPStatusInfoDialog;
import ui.dlg.design.run.DesignAheadWizard;
import ui.dlg.project.CloseDisklessChangesDialog;
import ui.dlg.settings.SettingsDialog;
import ui.frank.cmd.FrankToolsSettingsHandler;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.setting.dialog.FrankSettingsDialog;
import ui.frank.util.FrankUtils;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.jide.radiobutton.HMultilineRadioButton;
import ui.utils.jide.radiobutton.HMultilineRadioButtonPanel;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.PropertiesView;
import ui.views.cmdhandler.SetTopModule;
import ui.views.cmdhandler.VivadoSettingsCmdHandler;
import ui.views.cmdhandler.checkpoint.SaveCheckpoint;
import ui.views.cmdhandler.constr.sdc.TimingConstraintsWizardHandler;
import ui.views.cmdhandler.design.SaveDesignsTask;
import ui.views.constr.xdc.XdcEditorView;
import ui.views.genericreports.ReportUtils;
import ui.views.message.cmd.MsgLongTask;
import ui.views.packager.IpPackagerView;
import ui.views.texteditor.HCodeView;
import ui.views.texteditor.ICodeView;
import ui.views.texteditor.ICodeViewWithUI;
import ui.views.workspace.ProgramDebugWorkspace;
import ui.views.workspace.ProjectWorkspace;

public class SaveProjectUtils {
/**
 * The four save/revert lists are recreated on every saveTabsAndEditors call and filled by
 * checkConflicts and ResolveConflictDialog.onOK, so they only ever hold the choices of the current
 * save; saveProject(SaveProjectDialog) and its task listener read them afterwards.
 */
private ArrayList<ProjectTab> m_tabsToSave;
private ArrayList<ProjectTab> m_tabsToRevert;
private ArrayList<ICodeView> m_editorsToSave;
private ArrayList<ICodeView> m_editorsToRevert;
/**
 * Follow-up action stored by the entry points before saving starts; the save task listener runs it
 * only when the task ends in state DONE, or it is run directly when nothing was collected to save.
 */
private Runnable m_postSave;
private PlanAheadTab m_planAheadTab;
private Project m_project;
/**
 * When true, tabs chosen for revert are not refreshed after the save task, and m_postSave runs
 * from the plain completion branch instead of after a refresh task.
 */
private boolean m_donotRevert = false;
/**
 * Keeps the last SaveProjectDialog shown so callers can ask afterwards whether it was cancelled or
 * answered with Don't Save.
 */
private SaveProjectDialog m_saveProjectDialog;
/**
 * When true, SaveProjectDialog.addDesign shows designs that have a system as a disabled, ticked
 * row and clears that dialog's m_allowNo.
 */
private boolean m_launchRuns = false;

/**
 * The project is read once from the tab here; needToSave is the only method in this class that
 * tests it for null.
 */
public SaveProjectUtils(PlanAheadTab tab) {
  m_planAheadTab = tab;
  m_project = tab.getProject();
}

public void setLaunchRuns(boolean isLaunchRuns) {
  m_launchRuns = isLaunchRuns;
}

public void setDonotRevert(boolean donotrevert) {
  m_donotRevert = donotrevert;
}

public boolean needsConstraintsToSave() {
  // returns if the session's designs could have unsaved constraints
  boolean needsSave = false;
  // Only elaborated, synthesized or implemented designs count, and the loop stops at the first of
  // them that also reports unsaved changes.
  for(Design d : m_project.getDesigns()) {
    if ((d.isElaborated() || d.isSynthesized() || d.isImplemented()) &&
      d.needToSaveDesign()) {
      needsSave = true;
      break;
    }
  }
  return needsSave;
    }

  // returns if any of the design's have unsaved changes
  public boolean needToSave() {
    // A null or read-only project and regression non-robot mode never report pending changes, so
    // every entry point then skips its save prompt and runs its follow-up directly.
    if (m_project == null) {
      return false;
    } else if (m_project.isReadOnly()) {
      return false;
      } else if (HSystem.isRegressionNonRobotMode()) {
      // Regression ignores GUI Settings.
        return false;
      }

  // check for modified properties
    for(MainWindow mw : PlanAhead.sharedInstance().getAllMainWindows()) {
    // Every main window showing this project is checked, not only the active one; the first
    // modified properties view or out-of-date IP packager component returns true.
    if (mw.getProject() != null && mw.getProject().equals(m_planAheadTab.getProject())) {
      for (ProjectTab tab : mw.getPlanAheadTab().getAllProjectTabs()) {
        PropertiesView propView = tab.getPropertiesView();
        if (propView != null && propView.isModified()) {
        return true;
        }

        // check if any IP Packager components are out of date
        for (IpPackagerView packagerView : tab.getWorkspace().getPackagerViews()) {
          if (packagerView.isComponentOutOfDate()) {
            return true;
          }
        }
      }
    }
    }

  // Simulation designs are skipped; any other design counts when it needs saving, or, when isRSB
  // holds, when its system reports unsaved block-design edits.
  for(Design d : m_project.getDesigns()) {
    if (d.isSimulation()) {
      continue;
    }
    if (d.needToSaveDesign()) {
      return true;
    }
    if (d.isRSB() && d.getSystem().needToSaveBlockDesign()) {
      return true;
    }
  }

  if (HSystem.isFrankMode() && FrankUtils.sourceFilesHaveModifications()) {
    return true;
  }

  // Text editors are only checked in the active project tab's workspace, unlike the properties
  // views above.
  ProjectTab tab = m_planAheadTab.getActiveProjectTab();
  return (tab != null) && tab.getWorkspace().sourceFilesHaveModifications();
    }

/**
 * Asks the XDC editor of each project tab in every non-scoped main window of this project to save
 * its edits; the first prompt answered with Cancel returns false, which callers treat as "abort
 * the action". Regression non-robot mode returns true without prompting.
 */
private boolean checkSaveProperties() {
  if (HSystem.isRegressionNonRobotMode()) {
    return true; // prevent saving properties if exiting in regression mode
  }

  for(MainWindow mw : PlanAhead.sharedInstance().getAllMainWindows()) {
    if (!mw.isScopedBDWindow()) { // skip scoped block design windows
    if (mw.getProject() != null && mw.getProject().equals(m_planAheadTab.getProject())) {
      for (ProjectTab tab : mw.getPlanAheadTab().getAllProjectTabs()) {
        XdcEditorView xdcEditor = tab.getWorkspace().getXdcEditorView();
        if (xdcEditor != null) {
        if (xdcEditor.checkAndSaveModified() == HOptionPane.CANCEL_OPTION) {
            return false;
          }
        }
        }
      }
    }
  }
  return true;
    }

private boolean checkOpenSettingsDialog() {
  // first check if the Settings dialog is open for this tab before opening save progress dialogs (starting long tasks)
    if (HSystem.isRegressionNonRobotMode() || HSystem.isLabtoolsStandaloneMode()) {
      return true; // nothing to check in regression or standalone mode
    }

  // In Frank mode any visible Frank settings dialog blocks saving; otherwise the settings dialog
  // blocks only when it is visible and bound to the active tab's project. A null dialog counts as
  // not open.
  boolean showMessage = false;
  // check if settings dialog is open
  if (HSystem.isFrankMode()) {
    FrankToolsSettingsHandler toolsSettings = (FrankToolsSettingsHandler)m_planAheadTab.findCommand(FrankCommand.SETTINGS);
    FrankSettingsDialog toolsSettingsDialog = toolsSettings.getSettingsDialog(false);
    if (toolsSettingsDialog != null && toolsSettingsDialog.isVisible()) {
      showMessage = true; //found open settings dialog
    }
  } else {
    VivadoSettingsCmdHandler toolsSettings = (VivadoSettingsCmdHandler)m_planAheadTab.findCommand(RDICommands.SETTINGS);
    SettingsDialog toolsSettingsDialog = toolsSettings.getSettingsDialog(false);
    if (toolsSettingsDialog != null && toolsSettingsDialog.isVisible()
      && toolsSettingsDialog.getCurrentProject().equals(m_planAheadTab.getActiveProjectTab().getProject())) {
      showMessage = true;//found open settings dialog
    }
  }

  // A warning is shown and false returned so callers stop before any save progress dialog or long
  // task starts.
  if (showMessage) {
    String msg = "Settings dialog is open. Please close it and try again.";
    HOptionPane.showMessageDialog(m_planAheadTab.getTopLevelFrame(), msg, "Settings", HOptionPane.WARNING_MESSAGE);
    return false;
  }

  return true;
    }

private boolean checkOpenTimingConstraintsWizard() {
  // first check if the Constraints Wizard dialog is open for this tab before opening save progress dialogs
    if (HSystem.isRegressionNonRobotMode() || HSystem.isLabtoolsStandaloneMode() || HSystem.isFrankOrPdmMode()) {
      return true; // nothing to check in these modes
    }

  // check if wizard window is open for this tab
  TimingConstraintsWizardHandler wizardHandler =
            (TimingConstraintsWizardHandler)m_planAheadTab.
            getActiveProjectTab().findCommand(PACommandNames.TIMING_CONSTRAINTS_WIZARD);
  // The wizard handler is looked up on the active project tab; a null or hidden wizard lets saving
  // proceed.
  HWizardDialog wizard = wizardHandler.getTimingConstraintsWizard();
  if (wizard != null && wizard.isVisible()) {
    HOptionPane.showMessageDialog(m_planAheadTab.getTopLevelFrame(),
            "Timing Constraints wizard is open. Please close it and try again.", "Timing Constraints Wizard", HOptionPane.WARNING_MESSAGE);
    return false;
  }

  return true;
    }

/**
 * Builds a label "<task design name> - <design name>" by mapping the design type to a DesignTask;
 * for example an IMPL_RESULTS design named impl_1 gives RESULTS_ANALYSIS's design name followed by
 * " - impl_1". Types not listed map to DesignTask.NONE.
 */
private String getTabName(Design d) {
  Design.Type designType = d.getType();
  DesignTask task;
  switch (designType) {
    case ELAB_RESULTS :
      task = DesignTask.RTL_PLANNING;
      break;

    case DATAFLOW_RESULTS:
      task = DesignTask.RTL_DATAFLOW;
      break;

    case IMPL_RESULTS:
      task = DesignTask.RESULTS_ANALYSIS;
      break;

    case SYNTH_RESULTS:
      task = DesignTask.NETLIST_PLANNING;
      break;

    case IO_RESULTS:
      task = DesignTask.IO_EMPTY_PLANNING;
      break;

    default:
      task = DesignTask.NONE;
  }

  // These tests come after the switch so they override any type-based task: isRSB designs become
  // IP_INTEGRATOR and simulation designs SIMULATION.
  if (d.isRSB()) {
    task = DesignTask.IP_INTEGRATOR;
  } else if (d.isSimulation()) {
    task = DesignTask.SIMULATION;
  }

  String msg = task.getDesignName();
  msg += " - " + d.getName();
  return msg;
    }

// a static version that only checks the XDC editors of tabs showing the given design
public static boolean checkSaveProperties(PlanAheadTab paTab, Design d) {
  for(MainWindow mw : PlanAhead.sharedInstance().getAllMainWindows()) {
    if (mw.getProject() != null && mw.getProject().equals(paTab.getProject())) {
      for (ProjectTab tab : mw.getPlanAheadTab().getAllProjectTabs()) {
        // Only tabs whose design equals d are considered; unlike the instance version, scoped
        // block-design windows are not skipped here.
        if (!tab.getDesign().equals(d)) {
        continue;
        }
        XdcEditorView xdcEditor = tab.getWorkspace().getXdcEditorView();
        if (xdcEditor != null) {
        if (xdcEditor.checkAndSaveModified() == HOptionPane.CANCEL_OPTION) {
            return false;
          }
        }
      }
    }
  }

  return true;
}

private PropertiesView getModifiedProperties(Design d) {
  // find the modified property view for the design provided
  for(MainWindow mw : PlanAhead.sharedInstance().getAllMainWindows()) {
    if (mw.getProject() != null && mw.getProject().equals(m_planAheadTab.getProject())) {
      for (ProjectTab tab : mw.getPlanAheadTab().getAllProjectTabs()) {
        if (!tab.getDesign().equals(d)) {
        continue;
        }
        PropertiesView propView = tab.getPropertiesView();
        if (propView != null && propView.isModified()) {
          return propView;
        }
      }
    }
  }

  // Null means no tab of this design, in any main window of the project, has a modified properties
  // view; otherwise the first modified view found is returned.
  return null;
}


public static ICodeView isTargetUCFEdited(Design d) {
  //check if the file to be edited is the targetUCF file
  FileSet fileSet = d.getConstrSet();
  if (fileSet == null) {
    return null; // no constraint set
  }
  SrcFileIter srcFiles = fileSet.getSrcFileIter();
  if (!srcFiles.hasNext()) {
    return null;
  }

  // A constraint set with no designated target file falls back to its first source file; an empty
  // set already returned null above, so this lookup always has a file.
  SrcFile file = fileSet.getTargetCnsFile();
  if (file == null) {
    file = srcFiles.iterator().next();
  }

  // Every main window and tab is searched, whatever project it shows; files match by absolute
  // path, so the editor's File and the source file's File need not be the same object.
  for (MainWindow mw : PlanAhead.sharedInstance().getAllMainWindows()) {
    for (ProjectTab tab : mw.getPlanAheadTab().getAllProjectTabs()) {
    Collection<ICodeView> col = tab.getWorkspace().getModifiedEditors();
    for (ICodeView codeView : col) {
            File codeViewFile = codeView.getFile();
      if (codeViewFile != null && codeViewFile.getAbsolutePath().equals(file.getFile().getAbsolutePath())) {
              return codeView;
            }
          }
    }
  }

  return null;
    }



/**
 * Overload with no pre-save step; see the four-argument version.
 */
public boolean checkSaveProject(String action, Runnable postSave) {
  return checkSaveProject(action, null, postSave);
}

/**
 * Overload that always offers Cancel in the save dialog.
 */
public boolean checkSaveProject(String action, Runnable preSave, Runnable postSave) {
  return checkSaveProject(action, true, preSave, postSave);
}

/**
 * Returns true only on the early exits: a blocking dialog is open, an XDC prompt was cancelled,
 * Frank-mode source saving returned true, the diskless dialog gave neither Yes nor No, or the
 * stale-design check aborted. Cancelling SaveProjectDialog returns false without running postSave;
 * callers detect it with isSaveProjectDialogCancelled. postSave runs directly when nothing needs
 * saving or the user declines, otherwise after the save task completes.
 */
public boolean checkSaveProject(String action, boolean allowCancel, Runnable preSave, Runnable postSave) {
  // check if settings dialog is open and don't proceed if it is
    if (!checkOpenSettingsDialog()) {
      return true;
    }

  // check if timing constraints wizard is open
  if (!checkOpenTimingConstraintsWizard()) {
    return true;
  }

  // check properties before opening save progress dialogs
  if (!checkSaveProperties()) {
    return true;
  }

  if (needToSave()) {
    if (HSystem.isFrankMode()) {
      if (FrankUtils.saveModifiedSources()) {
        return true;
      } else {
        postSave.run();
        return false;
      }
    }
    // Diskless non-checkpoint projects with unsaved constraints get CloseDisklessChangesDialog
    // instead of the selection dialog; its mode is EXIT_APP when the action text contains "exit"
    // in any case, for example "Exit" or "Exiting", and CLOSE_DESIGN otherwise.
    if (needsConstraintsToSave() && m_project.isDiskless() && !m_project.isCheckpoint()) {
      CloseDisklessChangesDialog.MODE mode = (action != null && action.toLowerCase().contains("exit"))
          ? CloseDisklessChangesDialog.MODE.EXIT_APP
          : CloseDisklessChangesDialog.MODE.CLOSE_DESIGN;
      CloseDisklessChangesDialog dlg = new CloseDisklessChangesDialog(m_planAheadTab, mode);
      dlg.showDialog();
      // No runs postSave; both Yes and No fall through to return false, while any other answer
      // returns true.
      if (dlg.isYes() || dlg.isNo())  {
        if (dlg.isNo()) {
          postSave.run();
        }
      } else {
        return true;
      }
    } else {
      // Don't Save is always offered on this path; allowCancel decides whether the Cancel button
      // is shown.
      boolean allowNo = true;
      m_saveProjectDialog = new SaveProjectDialog(action, allowNo, allowCancel, null);
      m_saveProjectDialog.showDialog();
      if (m_saveProjectDialog.isOK()) {
        if (m_saveProjectDialog.isSave()) {
          // getSaveDesigns returns the dialog's own set, so the stale-design check below can
          // shrink or empty it in place; a true result from that check stops the caller.
          Collection<Design> saveDesigns = m_saveProjectDialog.getSaveDesigns();
          // check if stale designs need to be reloaded
          if (checkReloadStaleDesign(saveDesigns, allowNo)) {
            return true;
          }
          // m_postSave is stored before preSave and saveProject so the save task's completion
          // listener can run it later.
          m_postSave = postSave;
          if (preSave != null) {
            preSave.run();
          }
          saveProject(m_saveProjectDialog, saveDesigns);
        } else {
            // isSave is false after Don't Save, which clears every selection, so the action
            // continues without saving.
            postSave.run();
      }
      }
    }
  } else {
    postSave.run();
  }

  return false;
    }

/**
 * Collects selected designs that both need saving and have a stale constraint set and lets
 * ReloadStaleDialog decide; returns true to abort when that dialog is not confirmed (Cancel, or
 * Reload, which ends by cancelling). On Don't Save getDesigns is null and saveDesigns is cleared,
 * which also empties the SaveProjectDialog's own set; on Save, designs the user unticked are
 * removed from saveDesigns.
 */
private boolean checkReloadStaleDesign(final Collection<Design> saveDesigns, boolean allowNo) {
  ArrayList<Design> designsTSS = new ArrayList<Design>();
  for (Design d : saveDesigns) {
    if (d.needToSaveDesign()) {
      if (d.isStaleCnsSet()) {
        designsTSS.add(d);
      }
    }
  }

  if (designsTSS.size() > 0) {
    ReloadStaleDialog rsdlg = new ReloadStaleDialog(m_planAheadTab, m_project, designsTSS, allowNo);
    rsdlg.showDialog();
    if (!rsdlg.isOK()) {
      return true;
    } else {
      if (rsdlg.getDesigns() == null) {
      saveDesigns.clear(); // user chose not to save the stale designs
        return false;
      } else {
        filterSaveDesigns(saveDesigns, rsdlg.getIgnoreDesigns());
      }
    }
  }

  return false;
}



/**
 * Like checkSaveProject but limited to one design type: the dialog is filtered by the DesignTask
 * of saveDesignType, the settings and wizard checks are not made, and a cancelled dialog leaves
 * the listener unrun.
 */
public void checkSaveAllDesignType(String action, Runnable listener, Design.Type saveDesignType) {
  // check properties before opening save progress dialogs
  if (!checkSaveProperties()) {
    return;
  }

  if (needToSave()) {
    boolean allowNo = true;
    m_saveProjectDialog = new SaveProjectDialog(action, allowNo, DesignTask.getDesignTask(saveDesignType));
    m_saveProjectDialog.showDialog();
    if (m_saveProjectDialog.isOK()) {
      if (m_saveProjectDialog.isSave()) {
        Collection<Design> saveDesigns = m_saveProjectDialog.getSaveDesigns();
        // check if stale designs need to be reloaded
        if (checkReloadStaleDesign(saveDesigns, allowNo)) {
          return;
      }

        m_postSave = listener;
        saveProject(m_saveProjectDialog, saveDesigns);
      } else {
        listener.run();
      }
    }
  } else {
    listener.run();
  }
}

public SaveProjectDialog getSaveProjectDialog() {
  return m_saveProjectDialog;
}

/**
 * False when this instance has not shown a SaveProjectDialog yet.
 */
public boolean isSaveProjectDialogCancelled() {
  return m_saveProjectDialog != null && m_saveProjectDialog.isCancelled();
}

public boolean isSaveProjectDialogDontSave() {
  return m_saveProjectDialog != null && m_saveProjectDialog.isDontSave();
}

/**
 * Removes in place, ignoring designs not present; ignoreDesigns is dereferenced, so it must not be
 * null, which is why checkReloadStaleDesign only calls this when getDesigns is non-null (both sets
 * become null together after Don't Save).
 */
public void filterSaveDesigns(Collection<Design> saveDesigns, Collection<Design> ignoreDesigns) {
  for (Design d : ignoreDesigns) {
    saveDesigns.remove(d);
  }
    }


// if there are unsaved changes to a design, prompt the user to decide if he wants to revert to the disk version.
public void checkReloadDesign(Design design) {
    // Modified properties are looked up first; a running background progress bar then aborts the
    // reload without any prompt.
    PropertiesView modifiedPropView = getModifiedProperties(design);

    if (m_planAheadTab.checkBackgroundProgressBar()) {
      return;
    }

  // Uncommitted timing constraint edits count as unsaved work as well, even when the design itself
  // reports nothing to save.
  boolean isXDCModified = design.getFloorplan().getXdcConstrRegister().hasUncommittedChanges();

  // if there are any unsaved changes of the design or its properties, prompt the user.
  if (design.needToSaveDesign() || (modifiedPropView != null) || isXDCModified) {
    String msg = "";
    // Only one reason is reported, in priority order: design changes, then uncommitted XDC
    // constraints, then a properties window.
    if (design.needToSaveDesign()) {
      msg = "There are unsaved changes in '" + getTabName(design) + "' that would be lost.";
    } else if (isXDCModified) {
      msg = "There are uncommitted constraints in Timing Constraints window that would be lost.";
    } else if (modifiedPropView != null) {
      msg = "There are unsaved changes found in '" + modifiedPropView.getTitle() + "' window that would be lost.";
    }
    msg += " OK to reload?";
    int reply = HOptionPane.showConfirmDialog(m_planAheadTab.getTopLevelFrame(), msg,
                              "Reload Design", HOptionPane.OK_CANCEL_OPTION, HOptionPane.WARNING_MESSAGE);
    if (reply != HOptionPane.OK_OPTION) {
      return;
    }
  }

  // Reached when nothing is unsaved or the user confirmed with OK; the reload itself runs as a
  // long task in a progress dialog.
  refreshDesign(m_planAheadTab, m_project, Collections.singletonList(design));
    }


/**
 * Saves one design after prompting. listener is the follow-up action: run directly on No, after a
 * stale-design Don't Save or when nothing needs saving, and otherwise passed to the save. With a
 * null listener and no conflicts no prompt is shown at all.
 */
public void checkSaveDesign(Design saveDesign, String action, Runnable listener, boolean allowNo) {
  // check properties before opening save progress dialogs
  if (!checkSaveProperties(m_planAheadTab, saveDesign)) {
    return;
  }

  if (saveDesign.needToSaveDesign() || (saveDesign.isRSB() && saveDesign.getSystem().needToSaveBlockDesign())) {
    // A stale constraint set is settled first: an unconfirmed dialog stops here, and Don't Save
    // (getDesigns null) runs the listener and stops without saving.
    if (saveDesign.isStaleCnsSet()) {
      ArrayList<Design> d = new ArrayList<Design>();
      d.add(saveDesign);
      ReloadStaleDialog dlg = new ReloadStaleDialog(m_planAheadTab, m_project, d, allowNo);
      dlg.showDialog();
      if (!dlg.isOK()) {
        return;
      } else if (dlg.getDesigns() == null) {
        // user chose not to save the stale design
        if (listener != null) {
          listener.run();
        }
        return;
      }
    }

    // check if any designs have the same constraint set
    int dcount = 0;
    // Counts other designs on the same constraint set that also need saving; they are reported in
    // the prompt as conflicts, and conflictDesign keeps the last one found, named only when the
    // count is 1.
    Design conflictDesign = null;
    for (Design d : m_planAheadTab.getProject().getDesigns()) {
      if (!d.equals(saveDesign)) {
        if (d.getConstrSet() != null &&
          d.getConstrSet().equals(saveDesign.getConstrSet()) &&
          d.needToSaveDesign()) {
          dcount++;
          conflictDesign = d;
        }
      }
    }
    // check if the target UCF file is being edited
    String msg = "";
    ICodeView targetUCFCodeView = isTargetUCFEdited(saveDesign);
    File targetUCFEdited = null;
    if (targetUCFCodeView != null) {
      targetUCFEdited = targetUCFCodeView.getFile();
    }

    boolean conflicts = (targetUCFEdited != null) || (dcount > 0);
    if (conflicts) {
      if (dcount > 0) {
        // With two such designs the text reads "There are unsaved changes in 2 designs for the
        // same constraint set."; with one it names that design through getTabName.
        msg = "There are unsaved changes in " + ((dcount > 1) ? (dcount + " designs") : ("'" + getTabName(conflictDesign) + "'")) + " for the same constraint set. \n";
      }
      if (targetUCFEdited != null) {
        msg += "Target constraints file '" + targetUCFEdited.getName() + "' has unsaved changes in text editor. \n";
      }
    }

    msg += ((listener == null) ? "OK to save '" : "Would you like to save '");
    // Checkpoint designs are named by their checkpoint file name without its directory instead of
    // the tab label.
    File cpFile = saveDesign.isCheckpoint() ? new File(saveDesign.getCheckpointFile()) : null;
    msg += ((cpFile != null) ? cpFile.getName() : getTabName(saveDesign)) + "' " + action + "?";
    int reply = 0;
    ProjectTab projTab = m_planAheadTab.getActiveProjectTab();
    // A dialog appears only when there is a follow-up action or a conflict; otherwise reply keeps
    // its initial 0.
    if ((listener != null) || conflicts) {
      if (m_project.isDiskless() && !m_project.isCheckpoint()) {
        CloseDisklessChangesDialog dlg = new CloseDisklessChangesDialog(projTab);
        dlg.showDialog();
        // The diskless dialog's answer is mapped to 0 for Yes, 1 for No and 2 for anything else
        // before the option tests below.
        reply = dlg.isYes() ? 0 : (dlg.isNo() ? 1 : 2);
      } else {
        reply = HOptionPane.showConfirmDialog(m_planAheadTab.getTopLevelFrame(), msg, "Unsaved Changes",
                    listener == null ? HOptionPane.OK_CANCEL_OPTION : HOptionPane.YES_NO_CANCEL_OPTION,
                    HOptionPane.WARNING_MESSAGE);
      }
    }

    // Any reply other than Yes or No stops here; No with a listener skips saving and continues the
    // action.
    if (reply != HOptionPane.YES_OPTION && reply != HOptionPane.NO_OPTION) {
      return;
    } else if (listener != null && reply == HOptionPane.NO_OPTION) {
      listener.run();
      return;
    }

    // Diskless non-checkpoint projects are not saved from this method even after Yes.
    if (m_project.isDiskless() && !m_project.isCheckpoint()) {
      return;
    }

    // Checkpoint projects save through the checkpoint task, except a read-only checkpoint, which
    // only shows a warning and does not run the listener.
    if (m_project.isCheckpoint()) {
      Design design = m_project.getCheckpointDesign();
      if (design.isReadOnlyCheckpoint()) {
        String s = "Checkpoint '" + new File(design.getCheckpointFile()).getName() + "' is read-only. " +
          "To save your work, please use the 'File | Write Checkpoint...' command.";
        HOptionPane.showMessageDialog(m_planAheadTab.getTopLevelFrame(), s, "Read-Only Checkpoint", HOptionPane.WARNING_MESSAGE);
      return;
      }

      saveCheckPointDesign(design, listener);
      return;
    }

    // Other designs are saved by DesignUtils.saveDesign, which receives the listener.
    DesignUtils.saveDesign(saveDesign, m_planAheadTab.getActiveProjectTab(), listener);
  } else {
    // nothing to save
    if (listener != null) {
      listener.run();
    }
  }
}

/**
 * Writes the design back to its own checkpoint file as a long task in a progress dialog; afterSave
 * may be null and runs only when the task ends in state DONE.
 */
private void saveCheckPointDesign(Design d, final Runnable afterSave) {
  SaveCheckpoint.SaveCheckpointTask task = new SaveCheckpoint.SaveCheckpointTask (
    m_planAheadTab, d, d.getCheckpointFile());
  task.addTaskListener(new LongTask.TaskListener() {
    @Override
    public void taskEnded(int state) {
      if ((state == TaskStatus.DONE) && (afterSave != null)) {
            afterSave.run();
        }
    }
  });
  ProgressDialog dlg = new ProgressDialog(m_planAheadTab.getTopLevelFrame(), task, true, false);
    dlg.startLongTask();
}

/**
 * The update-run dialog is shown only when no existing run already matches the design's part and
 * constraint set.
 */
public static void promptForSavingToRun(PlanAheadTab paTab, Project project, Design d) {

  // is there already a run matching design
  if (findRunMatchingDesign(project, d) != null) {
    return;
  }

  // prompt user to create run or overwrite
  UpdateRunDialog dlg = new UpdateRunDialog(paTab.getTopLevelFrame(), paTab, project, d);
  dlg.showDialog();
}

/**
 * Elaborated designs match synthesis runs and all others match implementation runs; a run must
 * also use the same part and constraint set. The first match in run-iterator order is returned, or
 * null when none matches.
 */
private static ExpRun findRunMatchingDesign(Project project, Design d) {
  DeviceInfo device = d.getPart();
  FileSet cnstrSet = d.getConstrSet();

  Iterator<ExpRun> iter = project.getRunMgr().createRunIter();
  while(iter.hasNext()) {
    ExpRun run = (ExpRun) iter.next();
    if (((d.isElaborated() && run.isSynthesis()) || (!d.isElaborated() && run.isImplementation())) &&
        project.getPart(run).equals(device) &&
        project.getCnsSet(run).equals(cnstrSet)) {
        return run;
    }
  }

  return null;
}

/**
 * Explicit save: the dialog offers no Don't Save, the stale-design dialog gets allowNo false, and
 * a cancelled dialog simply returns.
 */
public void checkSaveProject() {
  // check properties before opening save progress dialogs
  if (!checkSaveProperties()) {
    return;
  }

  if (needToSave()) {
    m_saveProjectDialog = new SaveProjectDialog();
    m_saveProjectDialog.showDialog();
    if (m_saveProjectDialog.isOK()) {
      Collection<Design> saveDesigns = m_saveProjectDialog.getSaveDesigns();
      // check if stale designs need to be reloaded
    if (checkReloadStaleDesign(saveDesigns, false)) {
      return;
    }
      saveProject(m_saveProjectDialog, saveDesigns);
    }
  }
}

// run a listener after saving pending changes
public void runAfterSave(String action,Runnable listener) {
  // check properties before opening save progress dialogs
  if (!checkSaveProperties()) {
    return;
  }

  // reply starts as CANCEL_OPTION so that when nothing needs saving the listener runs once in the
  // else branch and the save branch below is skipped.
  int reply = HOptionPane.CANCEL_OPTION;
  if (needToSave()) {
    String project = "";
    if (PlanAhead.sharedInstance().getAllProjects().size() > 1) {
    project = " '"+m_planAheadTab.getProject().getName()+"'";
    }

    // For action " Closing " with several projects open and this one named p1, the prompt reads
    // "OK to save project 'p1' before closing?".
    String msg = "OK to save project" + project + " before " + action.trim().toLowerCase() + "?";
    reply = HOptionPane.showConfirmDialog(m_planAheadTab.getTopLevelFrame(), msg,
                    "Save Project", HOptionPane.OK_CANCEL_OPTION, HOptionPane.QUESTION_MESSAGE);
  } else {
    listener.run();
  }

  // On a positive reply the listener becomes m_postSave and runs only after the save task
  // completes; saveProject(null, null) collects every design that needs saving plus the constraint
  // editors.
  if (reply == HOptionPane.YES_OPTION) {
    m_postSave = listener;
      saveProject(null, null);
  }
}

/**
 * saveTabsAndEditors only collects lists and resolves conflicts here, since no designs or dialog
 * are passed; the actual saving happens in SaveProjectAsTask.endTask via saveProject(null), which
 * runs afterSave through m_postSave. A null saveAsName stops after the collection step without
 * running afterSave.
 */
public void saveProjectAs(final String saveAsName, final String saveAsDir, Runnable afterSave,
          final boolean includeRunResults, final boolean showUpgradeDialog) {
  m_postSave = afterSave;
  // exit if user selected cancel while saving tabs and editors
  if (!saveTabsAndEditors(null, null)) {
    return;
  }

  if (saveAsName != null) {
    SaveProjectAsTask task = new SaveProjectAsTask(saveAsDir, saveAsName, includeRunResults, showUpgradeDialog);
    ProgressDialog dlg = new ProgressDialog(m_planAheadTab.getTopLevelFrame(), task);
    dlg.startLongTask();
  }
}

/**
 * A false result from saveTabsAndEditors (failed design save or a cancelled dialog) aborts without
 * running m_postSave; when nothing was collected and editors are not to be saved, m_postSave runs
 * directly instead of starting a save task.
 */
private void saveProject(SaveProjectDialog saveDlg, Collection<Design> saveDesigns) {
  // collect the tabs and editors to save
  if (!saveTabsAndEditors(saveDlg, saveDesigns)) {
    return;
  }

  // run task
  if (m_editorsToSave.size() <= 0 && m_tabsToSave.size() <= 0 &&
    ((saveDlg == null) || !saveDlg.isSaveEditors())) {
    if (m_postSave != null) {
      m_postSave.run();
    }
  } else {
    saveProject(saveDlg);
  }
}

/**
 * Saves the selected designs directly, then fills the four save/revert lists: dirty design tabs
 * and dirty constraint editors are grouped by constraint set and passed to checkConflicts one set
 * at a time. Returns false when saving designs fails or a conflict or overwrite dialog is
 * cancelled; the lists must be filled before saveProject(SaveProjectDialog) reads them.
 */
private boolean saveTabsAndEditors(SaveProjectDialog saveDlg, Collection<Design> saveDesigns) {
  if (saveDesigns != null) {

    // A single checkpoint design is written through the checkpoint task with no callback; any
    // other selection goes through DesignUtils.saveDesigns, whose false result aborts.
    if ((saveDesigns.size() == 1) && saveDesigns.iterator().next().isCheckpoint()) {
    saveCheckPointDesign(saveDesigns.iterator().next(), null);
    } else {
      if (!DesignUtils.saveDesigns(saveDesigns, m_planAheadTab)) {
      return false;
      }
    }

  }

  // The lists are recreated here so choices from an earlier save cannot carry over into this one.
  m_tabsToSave = new ArrayList<ProjectTab>();
  m_tabsToRevert = new ArrayList<ProjectTab>();
  m_editorsToSave = new ArrayList<ICodeView>();
  m_editorsToRevert = new ArrayList<ICodeView>();

  // Standalone lab mode stops with all four lists empty, so no conflict resolution or editor
  // grouping happens.
  if (HSystem.isLabtoolsStandaloneMode()) {
    return true;
  }

    // modified designs and editors grouped by their constraint set
  HashMap<FileSet, ArrayList<ProjectTab>> tabMods = new HashMap<FileSet, ArrayList<ProjectTab>>();
  HashMap<FileSet, ArrayList<ICodeView>> editorMods = new HashMap<FileSet, ArrayList<ICodeView>>();

    // Tabs whose design passes the isRSB block-design test go straight to m_tabsToSave, only when
    // explicitly selected and without conflict checks; other designs that need saving are grouped
    // under their constraint set. With saveDesigns null every design that needs saving is grouped.
    for (ProjectTab tab : m_planAheadTab.getAllProjectTabs()) {
    Design d = tab.getDesign();
    // block designs are saved directly
    if (saveDesigns != null && d.isRSB() && d.getSystem().needToSaveBlockDesign() && saveDesigns.contains(d)) {
      m_tabsToSave.add(tab);
      } else if (d.needToSaveDesign() && (saveDesigns == null || saveDesigns.contains(d))) {
        FileSet constrSet = d.getConstrSet();
        ArrayList<ProjectTab> tabs = tabMods.get(constrSet);
        if (tabs == null) {
        tabs = new ArrayList<>();
        tabMods.put(constrSet, tabs);
        }
        tabs.add(tab);
      }
    }

  // Editors come only from the active tab's workspace and are grouped only when they show a file
  // of some constraint set; an editor showing a file listed in two sets is added under both.
  if (saveDlg == null || saveDlg.isSaveEditors()) {
      // get text editors that are dirty
      ProjectTab tab = m_planAheadTab.getActiveProjectTab();
      Collection<ICodeView> modifiedEditors = tab.getWorkspace().getModifiedEditors();

      // get editors that show files of each constraint set
      for (FileSet constrSet: m_project.getFileMgr().getConstraintFileSets()) {
      SrcFileIter it = constrSet.createSrcFileIter();
      while(it.hasNext()) {
          SrcFile sf = it.next();
        File f = sf.getFile();
        for (ICodeView editor: modifiedEditors) {
            if (f.equals(editor.getFile())) {
              ArrayList<ICodeView> editors = editorMods.get(constrSet);
              if (editors == null) {
              editors = new ArrayList<>();
              editorMods.put(constrSet, editors);
          }
          editors.add(editor);
        }
      }
    }
    }


    }
  // save modified components
  if(saveDlg != null) {
    // Ticked packager components are written immediately, before conflicts are resolved, so a
    // later Cancel in a conflict dialog does not undo these writes.
    Collection<IPComponentDefinition> packagerComponents = saveDlg.getSavePackagerComponents();
    if (!packagerComponents.isEmpty()) {
      for(IPComponentDefinition ipComponent : packagerComponents) {
      ipComponent.write(false);
        }
      }
  }

  // resolve conflicts
  for (FileSet constrSet: m_project.getFileMgr().getConstraintFileSets()) {
    // Each constraint set is resolved in turn; the first cancelled conflict dialog stops the whole
    // save, although earlier sets may already have filled the lists.
    ArrayList<ProjectTab> tabs = tabMods.get(constrSet);
    ArrayList<ICodeView> editors = editorMods.get(constrSet);
    if (!checkConflicts(constrSet, tabs, editors)) {
      return false;
    }
  }


  // ask before overwriting constraints of implemented designs that cannot be saved or have stale constraints
  for (ProjectTab implTab: new ArrayList<ProjectTab>(m_tabsToSave)) {
    // The loop runs over a copy because a tab may be removed. Designs with isImplementedOrigin
    // that cannot be saved, or whose implementation run has stale constraints, need confirmation;
    // when the dialog's m_saveAs flag is set the tab is dropped from the save list.
    Design d = implTab.getDesign();
    if (d.isImplementedOrigin()) {
      ExpRun implRun = d.getSpec().getImplRun();
      if (!d.canSave() || (implRun != null && implRun.hasStaleConstraints())) {
        OverwriteConstraintsDialog dlg = new OverwriteConstraintsDialog(implTab, false);
        dlg.showDialog();
        if (!dlg.isOK()) {
          return false;
        } else if (dlg.m_saveAs) {
          m_tabsToSave.remove(implTab);
        }
      }
    }
  }

  return true;
}

/**
 * Performs the collected save: dirty editors are saved first, and an IOException shows an error
 * and stops everything, including m_postSave. A read-only checkpoint project then shows a warning
 * and stops, after the editors were already saved.
 */
private void saveProject(final SaveProjectDialog saveDlg) {
  // save editors that are modified
  for(ICodeView editor : m_editorsToSave) {
    try {
      editor.save();
    } catch(IOException e) {
      HOptionPane.showMessageDialog(m_planAheadTab.getTopLevelFrame(),
      "Unable to save file " + HFileUtils.getPath(editor.getFile()), "Save File", HOptionPane.ERROR_MESSAGE);
      return;
    }
  }

  // save modified designs
  ArrayList<Design> designsToSave = new ArrayList<Design>();
  for(ProjectTab tabToSave : m_tabsToSave) {
    designsToSave.add(tabToSave.getDesign());
  }

  if (m_project.isCheckpoint()) {
    Design design = m_project.getCheckpointDesign();
    if (design.isReadOnlyCheckpoint()) {
      String s = "Checkpoint '" + new File(design.getCheckpointFile()).getName() + "' is read-only. " +
        "To save your work, please use the 'File | Write Checkpoint...' command.";
      HOptionPane.showMessageDialog(m_planAheadTab.getTopLevelFrame(), s, "Read-Only Checkpoint", HOptionPane.WARNING_MESSAGE);
      return;
    }
  }

  // The listener runs whatever the end state: reverted editors are reloaded from disk, source
  // files are saved when editors are included, and reverted tabs are refreshed in a second long
  // task unless m_donotRevert is set. m_postSave runs only for state DONE, after the refresh task
  // when one runs.
  SaveDesignsTask task = new SaveDesignsTask(m_planAheadTab, designsToSave);
  task.addTaskListener(new LongTask.TaskListener() {
    @Override
    public void taskEnded(int state) {
      // refresh editors for processed design files
      for (ICodeView editor : m_editorsToRevert) {
        editor.reLoad();
      }

      if ((saveDlg == null) || saveDlg.isSaveEditors()) {
        m_planAheadTab.saveAllSourceFiles();
      }

      if (m_tabsToRevert.size() > 0 && !m_donotRevert) {
        LongTask task = new OpenDesignMsgLongTask() {
        @Override
        public String getTaskTitle() {
          return "Refreshing Designs";
        }

        @Override
        public String getTaskInitialMessage() {
          return "Refreshing designs...";
        }

        @Override
        public boolean canCancelTask() {
          return false;
        }

        @Override
        public void runTask() throws CommandFailedException {
          super.runTask();
          // Each reverted design is refreshed from disk and the default implementation-run reports
          // are reopened, with one status message per design.
          for (ProjectTab tab : SaveProjectUtils.this.m_tabsToRevert) {
            String msg = "Refreshing " + tab.getDesign().getName() + "...";
            new TaskStatus(msg).changeStatus(msg);
            DesignCommands.refreshDesign(SaveProjectUtils.this.m_project, tab.getDesign());
            ReportUtils.openDefaultReportsForImplRun(SaveProjectUtils.this.m_project);
          }
        }

        @Override
        public void endTask(int state) {
          // Collected messages are shown later on the event thread; m_postSave runs only when the
          // refresh task's own state is DONE.
          removeMsgListener();
          SwingUtilities.invokeLater(()-> {
            if (m_planAheadTab != null) {
              showMessages(m_planAheadTab);
            }
          });
          if ((SaveProjectUtils.this.m_postSave != null) && (state == TaskStatus.DONE)) {
              SaveProjectUtils.this.m_postSave.run();
          }
        }
      };
      ProgressDialog refreshDlg = new ProgressDialog(m_planAheadTab.getTopLevelFrame(), task);
      refreshDlg.startLongTask();
    } else {
      if ((m_postSave != null) &&
          (state == TaskStatus.DONE)) {
          m_postSave.run();
      }
    }
    }
  });
  ProgressDialog dlg = new ProgressDialog(m_planAheadTab.getTopLevelFrame(), task);
  dlg.startLongTask();
}

/**
 * Decides per constraint set whether a dialog is needed: editors alone are saved, a single design
 * tab alone is saved, and anything else, meaning several tabs or tabs plus editors, goes to
 * ResolveConflictDialog, whose OK fills the lists. For example two dirty designs on one set with
 * no open editor produce a dialog with two radio buttons.
 */
private boolean checkConflicts(FileSet constrSet, ArrayList<ProjectTab> tabs,
    ArrayList<ICodeView> editors) {
  // check if nothing to resolve
  if (tabs == null && editors == null) {
    return true;
  }

  if (tabs == null) {
    m_editorsToSave.addAll(editors);
    return true;
  }

  if (tabs.size() == 1 && editors == null) {
    m_tabsToSave.addAll(tabs);
    return true; // resolved
  }

    ResolveConflictDialog dlg = new ResolveConflictDialog(constrSet, tabs, editors);
    dlg.showDialog();
    return dlg.isOK();
}

/**
 * Counts designs whose system has unsaved block-design edits, skipping designs with a null system;
 * when any exist, the dialog is filtered by DesignTask.IP_INTEGRATOR and no stale-design check
 * runs before saving.
 */
public void checkSaveAllBlockDiagrams(String action, Runnable listener) {
  // check properties before opening save progress dialogs
  if (!checkSaveProperties()) {
    return;
  }

  // count block designs with unsaved changes
  int count = 0;
  for (Design d : m_project.getDesigns()) {
    if (d.getSystem() != null && d.getSystem().needToSaveBlockDesign()) {
      count++;
    }
  }

  if (count > 0) {
    boolean allowNo = true;
    m_saveProjectDialog = new SaveProjectDialog(action, allowNo, DesignTask.IP_INTEGRATOR);
    m_saveProjectDialog.showDialog();
    if (m_saveProjectDialog.isOK()) {
      if (m_saveProjectDialog.isSave()) {
        Collection<Design> saveDesigns = m_saveProjectDialog.getSaveDesigns();
        m_postSave = listener;
        saveProject(m_saveProjectDialog, saveDesigns);
      } else {
        listener.run();
      }
    }
  } else {
    listener.run();
  }
}

/**
 * A null tab or workspace goes straight to the listener; an incomplete waveform save stops without
 * running it, and dashboard views are saved only after the waveforms.
 */
public void checkSaveAllWaveforms(ProgramDebugTab tab, Runnable listener) {
  if (tab != null) {
    ProgramDebugWorkspace workspace = tab.getWorkspace();
    if (workspace != null) {
      // stop if saving the waveforms was not completed
      if (!workspace.saveAndCloseAllWaveforms()) {
        return;
      }
      workspace.saveHardwareDashboardViews(true);
    }
  }
  listener.run();
}

/**
 * Specialized dialog to resolve save conflicts
 */
private class ResolveConflictDialog extends BaseOptionsDialog {
  /**
   * Maps each radio button either to one ProjectTab or to the whole editor list; onOK tells the
   * two apart with instanceof.
   */
  private HashMap<HRadioButton, Object> m_buttonMap;
  private FileSet m_constrSet;
  private ArrayList<ProjectTab> m_tabs;
  private ArrayList<ICodeView> m_editors;
  /**
   * Used instead of radio buttons in the stale single-design case, where m_buttonMap stays null.
   */
  private HCheckBox m_oneDesign;

  @Override
  protected String getInfoText() {
    String msg;
    if (isStaleConflict()) {
      msg = "Constraint set '" + m_tabs.get(0).getDesign().getConstrSet().getName() + "' has been edited in memory and on disk.";
    } else {
      msg = "There are unsaved changes to constraints set '" + m_constrSet.getName() + "' in multiple editors." +
          " Please choose which changes to save.";
    }
    return msg;
  }
  /**
   * The stale case is exactly one tab, no editors, and a design reported as stale.
   */
  private boolean isStaleConflict() {
    return  m_tabs.size() == 1 && m_editors == null && m_tabs.get(0).getDesign().isStale();
  }

  public ResolveConflictDialog(FileSet constrSet, ArrayList<ProjectTab> tabs, ArrayList<ICodeView> editors)
  {
    super(m_planAheadTab.getTopLevelFrame(), 2, "Save Constraints Conflict");

    m_constrSet = constrSet;
    m_tabs = tabs;
    m_editors = editors;
    init();
  }

  @Override
  protected Component createActionContent() {
    ButtonGroup grp = new ButtonGroup();
    GridPanel gp =  getBorderedPanel("Changes to Save");

    // In the stale case m_tabs has one tab, so the loop creates one checkbox.
    if (isStaleConflict()) {
      //Use a checkbox.
      for (ProjectTab tab : m_tabs) {
        m_oneDesign = gp.createCheckBox(0, 0, getTabName(tab.getDesign()), true, (HResource)null, true, true);
      }
    } else {
      m_buttonMap = new HashMap<HRadioButton, Object>();

      // The first design row starts selected (gridy 0); a stale design adds an indented warning
      // label, so gridy advances by two for it.
      int gridy = 0;
      for (ProjectTab tab : m_tabs) {
        HRadioButton button = new HRadioButton(getTabName(tab.getDesign()), (gridy == 0),
         (HResource)null);
        grp.add(button);
        gp.addComponent(0, gridy, button, true);
        m_buttonMap.put(button, tab);
        ++gridy;

        if (tab.getDesign().isStale()) {
          String tip = "is out-of-date. Save will overwrite data on disk.";
          tip = "'" + tab.getDesign().getName() + "' " + PAResourceQtoS.SaveProjectUtils_IS_OUT_OF_DATE_SAVE_WILL_OVERWRITE;
          HLabel l = gp.createLabel(0, gridy++, "'" + tab.getDesign().getName() + "' is out-of-date. Save will overwrite data on disk.", HIcon.WARNING.getSmallIcon(), true);
          l.setToolTipText(tip);
          l.setBorder(SwingUtils.createEmptyBorder(0, 33, 0, 0));
        }
      }
      // All conflicting editors share one radio button; for example editors on a.xdc and b.xdc
      // give the caption "Text Editors - a.xdc, b.xdc".
      if (m_editors != null) {
        String tip = "Text Editor";
        String caption = "Text Editor";
        if (m_editors.size() > 1) {
          caption += "s";
        }
        caption += " - ";
        boolean comma = false;
        for(ICodeView ed : m_editors) {
          if (comma) {
            caption += ", ";
          }
          comma = true;
          caption += ed.getFile().getName();
        }

        HRadioButton button = new HRadioButton(caption, PAResourceQtoS.SaveProjectUtils_TEXT_EDITOR);
        grp.add(button);
        gp.addComponent(0, gridy, button, true);
        m_buttonMap.put(button, m_editors);
      }
    }

    return gp;
  }

  @Override
  public Dimension getPreferredSize() {
    Dimension sz = super.getPreferredSize();
    // The width is at least 500 pixels, unscaled.
    sz.width = Math.max(sz.width, 500);
    return sz;
  }

  @Override
  public void onOK() {
    // The selected design is saved and every other listed design is reverted; the editor list is
    // saved when its button is selected and otherwise reloaded after the save. The ButtonGroup
    // lets at most one choice be selected.
    if (m_buttonMap != null) {
    for (HRadioButton button : m_buttonMap.keySet()) {
      Object obj = m_buttonMap.get(button);
      if (obj instanceof ProjectTab) {
        // Design
        ProjectTab tab = (ProjectTab) obj;
                if (button.isSelected()) {
          m_tabsToSave.add(tab);
                } else {
                    m_tabsToRevert.add(tab);
                }
              } else {
                if (button.isSelected()) {
                    // Text Editor
                @SuppressWarnings("unchecked")
                ArrayList<ICodeView> codeViews = (ArrayList<ICodeView>) obj;
                m_editorsToSave.addAll(codeViews);
                } else {
                // Text Editor
                  @SuppressWarnings("unchecked")
                ArrayList<ICodeView> codeViews = (ArrayList<ICodeView>) obj;
              m_editorsToRevert.addAll(codeViews);
        }
      }
    }
    } else {
      if (m_oneDesign != null) {
      ProjectTab tab = m_tabs.get(0);
        if (m_oneDesign.isSelected()) {
          m_tabsToSave.add(tab);
        } else {
          m_tabsToRevert.add(tab);
      }
    }
    }
    super.onOK();
  }
}

/**
 * "Save Checkpoint" for checkpoint projects, "Save Project" otherwise; the assert only fires when
 * assertions are enabled.
 */
private static String createSaveTitle(Project project) {
  assert (project != null);
  return project.isCheckpoint() ? "Save Checkpoint" : "Save Project";
}

/**
 * Checkbox dialog listing designs with pending changes, the dirty editors and dirty IP packager
 * components; every row starts ticked, and the sets track the current ticks so getSaveDesigns and
 * isSave reflect the user's choice.
 */
private class SaveProjectDialog extends BaseOptionsDialog {
  private String m_msg;
  private GridPanel m_gridPanel;
  private int m_gridy = 0;
  private HashSet<Design> m_saveDesigns = new HashSet<Design>();
  private HashSet<IPComponentDefinition> m_savePackagerViews = new HashSet<IPComponentDefinition>();
  private boolean m_saveEditors = false;
  private boolean m_saveRSBDesigns = false;
  private boolean m_allowNo = false;
  private boolean m_allowCancel = true;
  private HButton m_saveButton;
  private DesignTask m_saveDesignType;
  /**
   * Record which button closed the dialog; Don't Save also empties every selection.
   */
  private boolean m_isCancelled = false;
  private boolean m_isDontSave = false;

  public SaveProjectDialog(String action, boolean allowNo, DesignTask saveDesignType) {
    this(action, allowNo, true, saveDesignType);
  }

  /**
   * A null saveDesignType gives the project-wide title and question; otherwise both name the
   * design task.
   */
  public SaveProjectDialog(String action, boolean allowNo, boolean allowCancel, DesignTask saveDesignType) {
    super(m_planAheadTab.getTopLevelFrame(), 3, (saveDesignType != null) ?("Save " + saveDesignType.getCaption()) : createSaveTitle(m_project));

    String project = "";
    m_saveDesignType = saveDesignType;
    // The project name is added only when more than one project is open.
    if (PlanAhead.sharedInstance().getAllProjects().size() > 1) {
    project = " '"+m_planAheadTab.getProject().getName()+"'";
    }

    if (m_saveDesignType == null) {
      File cpFile = m_project.isCheckpoint() ? new File(m_project.getCheckpointDesign().getCheckpointFile()) : null;
      m_msg = (m_project.isCheckpoint()) ? "Save checkpoint '" + cpFile.getName() + "'" : "Save project" + project;
      m_msg += " before " + action.trim().toLowerCase() + "?";
    } else {
      // The whole message, design name included, is trimmed and lowercased before "?" is added;
      // for example "Save X before Close" becomes "save x before close?".
      m_msg = ("Save " + m_saveDesignType.getDesignName() + " before " + action).trim().toLowerCase()
          + "?";
    }
    m_allowNo = allowNo;
    m_allowCancel = allowCancel;
    init();
  }

  /**
   * Used by the explicit save: Don't Save is not offered and the message names the checkpoint file
   * or the project.
   */
  public SaveProjectDialog() {
    super(m_planAheadTab.getTopLevelFrame(), 1, createSaveTitle(m_project));
    File cpFile = m_project.isCheckpoint() ? new File(m_project.getCheckpointDesign().getCheckpointFile()) : null;
    m_msg = "Save " + ((m_project.isCheckpoint()) ? ("checkpoint '" + cpFile.getName()) : ("project '" + m_planAheadTab.getProject().getName())) + "'";
    m_allowNo = false;
    init();
  }

  @Override
  protected String getInfoText() {
    return m_msg;
  }

  @Override
  protected Component createActionContent() {
    m_gridPanel = getBorderedPanel("Data to Save");

    Project p = m_planAheadTab.getProject();
    // A design is listed when it has unsaved changes (design or block design) and, when a type is
    // requested, matches it; isRSB designs are kept only for IP_INTEGRATOR. Since && binds tighter
    // than ||, dummy designs bypass only the first type test.
    for (Design d : p.getDesigns()) {
      // skip designs of another type than requested and designs without unsaved changes
      if (!d.isDummy() && m_saveDesignType != null && !m_saveDesignType.equals(DesignTask.getDesignTask(d.getType())) ||
                (d.isRSB() && m_saveDesignType != null && !m_saveDesignType.equals(DesignTask.IP_INTEGRATOR)) ||
                (!d.needToSaveDesign() && (!d.isRSB() || !d.getSystem().needToSaveBlockDesign()))) {
        continue;
      }
      addDesign(d);
    }

    ProjectTab tab = m_planAheadTab.getActiveProjectTab();
    Collection<ICodeView> editors = new ArrayList<ICodeView>();
    // Project-wide saves offer every modified editor of the active tab's workspace.
    if (m_saveDesignType == null) {
      editors = tab.getWorkspace().getModifiedEditors();
    } else {
      // only offer editors showing the target constraints of the listed designs
      for (Design d : m_saveDesigns) {
        ICodeView view = isTargetUCFEdited(d);
        if (view != null) {
          editors.add(view);
        }
      }
    }
    addEditors(editors);

    // Packager components are taken from the project manager tab and are skipped in standalone lab
    // mode.
    if (!HSystem.isLabtoolsStandaloneMode()) {
      addIPPackagerViews(m_planAheadTab.getProjectTab(DesignTask.PROJECT_MANAGER));
    }

    return m_gridPanel;
  }

  /**
   * Only writable, dirty current components are listed and pre-selected; toggling a box adds or
   * removes the component from the set that saveTabsAndEditors later writes.
   */
  private void addIPPackagerViews(ProjectTab projectTab) {
    if (projectTab == null || projectTab.getWorkspace() == null) {
      return;
    }
    ArrayList<IpPackagerView> packagerViews = projectTab.getWorkspace().getPackagerViews();
    if (!HCollectionUtils.isValid(packagerViews)) {
      return;
    }

    for (IpPackagerView packagerView : packagerViews) {
      final IPComponentDefinition currentComponent = packagerView.getCurrentComponent();
      if (currentComponent != null && !currentComponent.isReadOnly() && currentComponent.getDirty()) {
        String caption = "Package IP - ";
        caption += currentComponent.getName() + " " + currentComponent.getVersion();
        m_savePackagerViews.add(currentComponent);
        final HCheckBox cb = m_gridPanel.createCheckBox(0, m_gridy++, caption, true, (HResource)null, true, true);
        cb.setFocusable(false);
        cb.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            if (cb.isSelected()) {
              m_savePackagerViews.add(currentComponent);
            } else {
              m_savePackagerViews.remove(currentComponent);
            }
            updateReplyPanel();
          }
        });
      }
    }
  }

  /**
   * Adds the design pre-selected. Its name appears only when the project has more than one design
   * of this type, and the suffix names the single modified constraint file, the count when several
   * are modified, or else the target file; three modified files in set c1 give "<type> Design - c1
   * - 3 files".
   */
  private void addDesign(final Design d) {
    m_saveDesigns.add(d);
    int count = m_project.getDesignCount(d.getType());
    String designName = (count > 1) ? (d.getName() + " - ") : "";
    String tip = "Design";
    tip = "Checkbox";
    tip = "Block Design";
    if (d.isRSB()) {
      tip = PAResourceQtoS.SaveProjectUtils_BLOCK_DESIGN + " - " + d.getSystem().getName();
    } else {
      tip = d.getTypeName() + " " + PAResourceQtoS.SaveProjectUtils_DESIGN + " - " + designName
          + d.getConstrSet().getName();
    }

    String caption;
    if (d.isRSB()) {
      caption = "Block Design - " + d.getSystem().getName();
    } else {
      ArrayList<SrcFile> arr = d.getFloorplan().getConstraintsHandler().getModifiedFiles(d.getConstrSet());
      SrcFile target = d.getConstrSet().getTargetCnsFile();
      String constrFile = "";
      if (arr.size() == 1) {
        constrFile = " - " + arr.get(0).getName();
      } else if (arr.size() > 1) {
        constrFile = " - " + arr.size() + " files";
      } else if (target != null) {
        constrFile = " - " + target.getName();
      }
      caption = d.getTypeName() + " Design - " + designName + d.getConstrSet().getName() + constrFile;
    }

    // block designs must be saved before launching runs
    boolean isEnable = d.getSystem() == null || !m_launchRuns;
    // A locked row uses a disabled checkbox beside a separate label so the design cannot be
    // unticked, and clearing m_allowNo removes Don't Save.
    if (!isEnable) {
      m_allowNo = false;
    }

    final HCheckBox cb;
    if (isEnable) {
      cb = m_gridPanel.createCheckBox(0, m_gridy++, caption, true,
          PAResourceQtoS.SaveProjectUtils_CHECKBOX, true, true);
    } else {
      cb = new HCheckBox("", true, PAResourceQtoS.SaveProjectUtils_CHECKBOX);
      cb.setEnabled(false);
      JPanel cbPanel = new JPanel(new BorderLayout(0, 0));
      cbPanel.add(cb, BorderLayout.WEST);
      HLabel label = new HLabel(caption);
      cbPanel.add(label, BorderLayout.CENTER);
      m_gridPanel.addComponent(0, m_gridy++, cbPanel, true);
    }
    cb.setToolTipText(tip);
    cb.setFocusable(false);
    cb.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (cb.isSelected()) {
          m_saveDesigns.add(d);
        } else {
          m_saveDesigns.remove(d);
        }
        updateReplyPanel();
      }
    });
  }

  /**
   * Adds one pre-ticked row for all editors; m_saveEditors starts true once any exist, and the
   * caption goes through getEditorsAsString with its 50-character limit.
   */
  private void addEditors(Collection<ICodeView> editors) {
    String tip = "Check box";
    if (editors == null || editors.size() == 0) {
      return;
    }

    m_saveEditors = true;
    String caption = getEditorsAsString("Text Editors - ", editors);
    final HCheckBox cb = m_gridPanel.createCheckBox(0, m_gridy++, caption, true,
        PAResourceQtoS.SaveProjectUtils_TEXT_EDITOR, true, true);
    cb.setFocusable(false);
    cb.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        m_saveEditors = cb.isSelected();
        updateReplyPanel();
      }
    });
  }

  private void updateReplyPanel() {
    // enable Save only when something is selected
    m_saveButton.setEnabled(isSave());
  }

  @Override
  protected void addReplyPanelButtons(JPanel replyPanel) {
    replyPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    HResourceUtils.ms_tipUseCaption = "Save Selected Data";
    m_saveButton = createButton("Save", PAResourceQtoS.SaveProjectUtils_SAVE);
    HResourceUtils.ms_tipUseCaption = "Proceed without Saving";
    HButton dontSaveButton = createButton("Don't Save", PAResourceQtoS.SaveProjectUtils_DONT_SAVE);
    HButton cancelButton = createButton("Cancel", PAResourceQtoS.SaveProjectUtils_CANCEL);

    m_saveButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Save and Don't Save are ignored while HSystem.checkLongTaskRunning reports a running
        // long task; Cancel always acts.
        if (!HSystem.checkLongTaskRunning(SaveProjectDialog.this)) {
          onOK();
        }
      }
    });

    dontSaveButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (HSystem.checkLongTaskRunning(SaveProjectDialog.this)) {
          return;
        }
        // Emptying every selection makes isSave false, which callers treat as proceeding without
        // saving.
        m_saveDesigns.clear();
        m_savePackagerViews.clear();
        m_saveEditors = false;
        m_saveRSBDesigns = false;
        m_isDontSave = true;
        onOK();
      }
    });

    cancelButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        m_isCancelled = true;
        onCancel();
      }
    });

    // find max preferred width of the buttons
    int preferredWidth = 0;
    preferredWidth = Math.max(preferredWidth, m_saveButton.getPreferredSize().width);
    preferredWidth = Math.max(preferredWidth, dontSaveButton.getPreferredSize().width);
    SwingUtils.setPreferredWidth(m_saveButton, preferredWidth);
    // Don't Save and Cancel are sized and added only when allowed; Save is always present and is
    // the default button.
    if (m_allowNo) {
      SwingUtils.setPreferredWidth(dontSaveButton, preferredWidth);
    }
    if (m_allowCancel) {
      SwingUtils.setPreferredWidth(cancelButton, preferredWidth);
    }

    replyPanel.add(m_saveButton);
    if (m_allowNo) {
      replyPanel.add(dontSaveButton);
    }
    if (m_allowCancel) {
      replyPanel.add(cancelButton);
    }
    getRootPane().setDefaultButton(m_saveButton);
  }

  public boolean isCancelled() {
    return m_isCancelled;
  }

  public boolean isDontSave() {
    return m_isDontSave;
  }

  public Collection<Design> getSaveDesigns() {
    return m_saveDesigns;
  }

  public Collection<IPComponentDefinition> getSavePackagerComponents() {
    return m_savePackagerViews;
  }

  public boolean isSaveDesign(Design d) {
    return m_saveDesigns.contains(d);
  }

  public boolean isSaveEditors() {
    return m_saveEditors;
  }

  public boolean isSaveRSBDesigns() {
    return m_saveRSBDesigns;
  }

  @Override
  public Dimension getPreferredSize() {
    Dimension sz = super.getPreferredSize();
    sz.width = Math.max(SwingUtils.scaleSize(400.0F), sz.width);
    return sz;
  }

  /**
   * True while anything is still selected; it also decides whether the Save button is enabled.
   */
  public boolean isSave() {
    return m_saveEditors || m_saveDesigns.size() > 0 || m_saveRSBDesigns || m_savePackagerViews.size() > 0;
  }
}

/**
 * In RTL mode a reload is refused with an error titled by the caller's title when the current
 * source set has no available files; non-RTL projects always pass.
 */
private static boolean checkRTLSourceFiles(PlanAheadTab paTab, Project project, String title) {
  // check if RTL design
  if (project.isRTLMode()) {
    if(!project.getFileMgr().getCurrSrcSet().hasAvailableFiles()) {
      String msg = "There are no sources defined for this project. " +
              "Please use the Add Sources command.";
      HOptionPane.showMessageDialog(paTab.getTopLevelFrame(), msg, title, HOptionPane.ERROR_MESSAGE);
      return false;
    }
  }


  return true;
}

/**
 * Lets the user reload stale designs from disk, save the memory changes over them, skip saving, or
 * cancel. getDesigns holds the designs to save, null after Don't Save or Reload, and
 * getIgnoreDesigns those the user unticked.
 */
public static class ReloadStaleDialog extends BaseOptionsDialog {
  private static final String TITLE = "Design Modified on Disk";
  private GridPanel m_gridPanel;
  private int m_gridy = 0;
  private List<Design> m_designs;
  private HashSet<Design> m_selectedDesigns = new HashSet<Design>();
  private HashSet<Design> m_unselectedDesigns = new HashSet<Design>();
  private HButton m_reloadButton;
  private HButton m_saveButton;
  private HButton m_dontSaveButton;
  private boolean m_onCancel = false;
  private boolean m_allowNo = false;
  private Project m_project;
  private PlanAheadTab m_planAheadTab;

  public ReloadStaleDialog(PlanAheadTab tab, Project project, List<Design> designs, boolean allowNo) {
    super(tab.getTopLevelFrame(), 2, TITLE);
    m_planAheadTab = tab;
    m_project = project;
    m_designs = designs;
    m_allowNo = allowNo;
    init();
  }

  @Override
  protected String getInfoText() {
    return null; // text is created in custom component below
  }

  @Override
  protected Component createInfoContent() {
    String msg;
    if (m_designs.size() == 1) {
      msg = "Constraint set '" + m_designs.get(0).getConstrSet().getName() + "' has been edited in memory and on disk.\n";
    } else {
      msg = "Multiple constraint sets have been edited in memory and on disk.\n";
    }
    msg += "What would you like to do?";
    HMultilinePanel l = getInfoComponent(msg);
    return l;
  }

  @Override
  protected Component createActionContent() {
    // With one design no checkboxes are shown and it is preselected, so getIgnoreDesigns stays
    // empty.
    if (m_designs.size() == 1) {
      m_selectedDesigns.add(m_designs.get(0));
      return null; // don't show custom panel, no need to display one design choice
    }

    m_gridPanel = getBorderedPanel("Choose Designs");
    for (Design d : m_designs) {
      addDesign(d);
    }

    return m_gridPanel;
  }

  /**
   * Every design starts ticked; toggling moves it between the selected and unselected sets, which
   * stay disjoint.
   */
  private void addDesign(Design d) {
    String tip = "Design checkbox";
    m_selectedDesigns.add(d);
    int count = m_project.getDesignCount(d.getType());
    final String designName = (count > 1)? (d.getName() + " - ") : "";
    String caption = d.getTypeName() + " Design - " + designName + d.getConstrSet().getName();

    final HCheckBox cb = m_gridPanel.createCheckBox(0, m_gridy++, caption, true, PAResourceQtoS.SaveProjectUtils_DESIGN_CHECKBOX, true, true);
    cb.setToolTipText(d.getTypeName() + " " + PAResourceQtoS.SaveProjectUtils_DESIGN + " - " + designName + d.getConstrSet().getName());
    cb.setFocusable(false);
    cb.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (cb.isSelected()) {
          m_selectedDesigns.add(d);
          m_unselectedDesigns.remove(d);
        } else {
          m_selectedDesigns.remove(d);
          m_unselectedDesigns.add(d);
        }
        updateReplyPanel();
      }
    });
  }

  private void updateReplyPanel() {
    // enable Save and Reload only when designs are selected
    m_saveButton.setEnabled(m_selectedDesigns.size() > 0);
    m_reloadButton.setEnabled(m_selectedDesigns.size() > 0);
  }


  @Override
  protected void addReplyPanelButtons(JPanel replyPanel) {
    HResourceUtils.ms_tipUseCaption = "Reload design from disk";
    m_reloadButton = createButton("Reload", PAResourceQtoS.SaveProjectUtils_RELOAD);
    HResourceUtils.ms_tipUseCaption = "Save memory changes";
    m_saveButton = createButton("Save", PAResourceQtoS.SaveProjectUtils_SAVE);
    HResourceUtils.ms_tipUseCaption = "Proceed without saving";
    m_dontSaveButton = createButton("Don't Save", PAResourceQtoS.SaveProjectUtils_DONT_SAVE);
    HButton cancelButton = createButton("Cancel", PAResourceQtoS.SaveProjectUtils_CANCEL);

    m_reloadButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        onReload();
      }
    });

    m_saveButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        onOK();
      }
    });

    m_dontSaveButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Both sets are nulled so callers read null from getDesigns as the Don't Save answer.
        m_selectedDesigns.clear();
        m_selectedDesigns = null;
        m_unselectedDesigns.clear();
        m_unselectedDesigns = null;
        onOK();
      }
    });

    cancelButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        onCancel();
      }
    });

    // find max preferred width of all buttons
    int preferredWidth = 0;
    preferredWidth = Math.max(preferredWidth, m_reloadButton.getPreferredSize().width);
    preferredWidth = Math.max(preferredWidth, m_saveButton.getPreferredSize().width);
    // Don't Save counts toward the common width only when it is shown, but every button is set to
    // that width.
    if (m_allowNo) {
      preferredWidth = Math.max(preferredWidth, m_dontSaveButton.getPreferredSize().width);
    }
    SwingUtils.setPreferredWidth(m_saveButton, preferredWidth);
    SwingUtils.setPreferredWidth(m_reloadButton, preferredWidth);
    SwingUtils.setPreferredWidth(m_dontSaveButton, preferredWidth);
    SwingUtils.setPreferredWidth(cancelButton, preferredWidth);

    replyPanel.add(m_reloadButton);
    replyPanel.add(m_saveButton);
    if (m_allowNo) {
      replyPanel.add(m_dontSaveButton);
    }
    replyPanel.add(cancelButton);
    // Reload is the default button.
    getRootPane().setDefaultButton(m_reloadButton);
  }

  /**
   * Hides the dialog, starts reloading the ticked designs, then nulls both sets and closes as a
   * cancel so callers save nothing.
   */
  private void onReload() {
    setVisible(false);
    SaveProjectUtils.refreshDesign(m_planAheadTab, m_project, m_selectedDesigns);
    // set selected designs to null to avoid saving them.
    m_selectedDesigns.clear();
    m_selectedDesigns = null;
    m_unselectedDesigns.clear();
    m_unselectedDesigns = null;
    onCancel();
  }

  @Override
  public void onCancel() {
    m_onCancel = true;
    super.onCancel();
  }

  public boolean isCancelled() {
    return m_onCancel;
  }

  public Collection<Design> getDesigns() {
    return m_selectedDesigns;
  }

  public HashSet<Design> getIgnoreDesigns() {
    return m_unselectedDesigns;
  }

  @Override
  public Dimension getPreferredSize() {
    Dimension sz = super.getPreferredSize();
    sz.width = Math.max(SwingUtils.scaleSize(400.0F), sz.width);
    return sz;
  }

}

/**
 * Long task copying the project to a new location. Before the copy it records open HCodeView
 * editors per source file; FILE_SET_CHANGE events during the copy record imported files; endTask
 * repoints editors, closes archive editors, saves the collected tabs and editors, and removes its
 * event listener.
 */
private class SaveProjectAsTask extends MsgLongTask implements HTclEventListener {
  private String m_saveAsDir;
  private String m_saveAsName;
  private boolean m_includeRunResults;
  private boolean m_showUpgradeDialog;

  // open editors by source file, and source files reported as imported during the save
  private HashMap<SrcFile, HCodeView> m_srcEditorMap = new HashMap<>();
  /**
   * Keyed and valued by the same imported SrcFile; restoreEditors finds entries by equality with a
   * recorded source file and uses the stored file's getFile() as the editor's new file.
   */
  private HashMap<SrcFile, SrcFile> m_srcFileMap = new HashMap<>();

  /**
   * The listener is registered in the constructor, before runTask, so events raised during the
   * copy are caught; endTask removes it.
   */
  public SaveProjectAsTask(String saveAsDir, String saveAsName, boolean includeRunResults, boolean showUpgradeDialog) {
    super(SaveProjectUtils.this.m_planAheadTab);
    m_saveAsDir = saveAsDir;
    m_saveAsName = saveAsName;
    m_includeRunResults = includeRunResults;
    m_showUpgradeDialog = showUpgradeDialog;
    // receive file set change events while saving
    HTclEventBroker.sharedInstance().addListener(
      RDITclEventType.FILE_SET_CHANGE, null, this);
  }

  @Override
  public String getTaskTitle() {
    return "Save Project As";
  }

  @Override
  public String getTaskInitialMessage() {
    return "Saving project to " + m_saveAsDir + HFileUtils.LINUX_FILE_SEPARATOR_STR + m_saveAsName + "...";
  }

  @Override
  public boolean canCancelTask() {
    return false;
  }

  @Override
  public void runTask() throws CommandFailedException {
    // save editors to index Src -> HCodeView
    saveEditors();
    // file set change events received during this command fill m_srcFileMap
    ProjectCommands.saveProjectAs(SaveProjectUtils.this.m_project, m_saveAsName, m_saveAsDir, m_includeRunResults, true);
  }

  @Override
  public void endTask(int state) {
    // reset editors based on m_srcEditorMap and m_srcFileMap
    restoreEditors();
    // close editors showing files inside archives
    closeCoreContainerEditors();
    // save collected tabs and editors
    saveProject(null);
    // clear events
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    // The IP status dialog comes last, after editors were repointed and the save task started.
    if (m_showUpgradeDialog) {
      ReportIPStatusInfoDialog dialog = new ReportIPStatusInfoDialog(m_planAheadTab.getActiveProjectTab());
      dialog.showDialog();
    }
  }

  @Override
  public void handleTclEvent(HTclEvent event) {
    // Null entries from the imported-files iterator are skipped.
    if (event.getType() == RDITclEventType.FILE_SET_CHANGE) {
      FileSetChangeSummary fscs = new FileSetChangeSummary(event.getDataCPtr());
      SrcFileIter it = fscs.createImportedFilesIter();
      while (it.hasNext()) {
        SrcFile origFile = (SrcFile) it.next();
        if (origFile == null) {
          continue;
        }
        m_srcFileMap.put(origFile, origFile);
      }
    }
  }

  /**
   * Only editors whose code view is an HCodeView are recorded; source files with no open editor
   * are ignored.
   */
  private void saveSrcFile(SrcFile sf) {
    ProjectWorkspace ws = m_planAheadTab.getActiveProjectTab().getWorkspace();
    ICodeViewWithUI cv = ws.getCodeView(sf.getFile());
    if (cv != null) {
      if (cv.getCodeView() instanceof HCodeView) {
        m_srcEditorMap.put(sf, (HCodeView) cv.getCodeView());
      }
    }
  }

  /**
   * Covers the current source set, every constraint set and every simulation set; a null file
   * manager records nothing.
   */
  private void saveEditors() {
    if (SaveProjectUtils.this.m_project.getFileMgr() == null) {
      return;
    }
    SrcFileIter it = SaveProjectUtils.this.m_project.getFileMgr().getCurrSrcSet().createSrcFileIter();
    while(it.hasNext()) {
      SrcFile sf = it.next();
      saveSrcFile(sf);
    }

    for (FileSet constrSet : SaveProjectUtils.this.m_project.getFileMgr().getConstraintFileSets()) {
      it = constrSet.createSrcFileIter();
      while (it.hasNext()) {
        SrcFile sf = it.next();
        saveSrcFile(sf);
      }
    }

    for (FileSet constrSet : SaveProjectUtils.this.m_project.getFileMgr().getSimulationFileSets()) {
      it = constrSet.createSrcFileIter();
      while (it.hasNext()) {
        SrcFile sf = it.next();
        saveSrcFile(sf);
      }
    }
  }

  private void restoreEditors() {
    // point open editors at the saved files
    for (SrcFile oldSrcFile: m_srcEditorMap.keySet()) {
      HCodeView cv = m_srcEditorMap.get(oldSrcFile);
      // m_srcFileMap is Src -> Src
      SrcFile newFile = m_srcFileMap.get(oldSrcFile);
      // Editors with no matching imported file keep their current file.
      if (newFile != null) {
        File f = newFile.getFile();
        cv.resetFile(f);
      }
    }
  }
}

/**
 * A path text containing "!/" is the jar-URL form that addresses an entry inside an archive; such
 * views in the active tab's workspace are closed.
 */
private void closeCoreContainerEditors() {
  ProjectWorkspace ws = m_planAheadTab.getActiveProjectTab().getWorkspace();
  // close text editors showing files inside archives
  for(ICodeViewWithUI cv : ws.getUICodeViews()) {
    String text = cv.getCodeView().getPathFieldText();
    if (text.contains("!/")) {
      ws.closeView(cv.getInternalFrame());
    }
  }
}


/**
 * Joins the prefix and file names with ", ", for example prefix "Text Editors - " and files a.xdc,
 * b.xdc give "Text Editors - a.xdc, b.xdc", then applies Strings.truncate with 50; a null or empty
 * collection returns the prefix unchanged.
 */
public static String getEditorsAsString(String prefix, Collection<ICodeView> editors) {
  if (editors == null || editors.size() == 0) {
    return prefix;
  }

  StringBuilder builder = new StringBuilder(prefix);
  boolean comma = false;
  for (ICodeView cv: editors) {
    if (comma) {
    builder.append(", ");
    }
    String fileName = cv.getFile().getName();
    builder.append(fileName);
    comma = true;
  }

  return Strings.truncate(builder.toString(), 50);
}

/*
 * Reload the given designs from disk.
 */
static public void refreshDesign(PlanAheadTab tab, final Project project, final Collection<Design> designs) {
  // Each elaborated design needs RTL sources and the active tab needs a top module; either failure
  // stops before the task starts, and ensureTopModule is called once per design inside this loop.
  for (Design d : designs) {
    if (d.isElaborated() && !checkRTLSourceFiles(tab, project, "Reload Design")) {
      return;
    }

  if (!SetTopModule.ensureTopModule(tab.getActiveProjectTab())) {
    return;
  }
  }

  // Designs are reloaded one after another inside one progress dialog; messages collected during
  // runTask are shown on the event thread when it ends.
  LongTask  task = new OpenDesignMsgLongTask() {
    @Override
    public String getTaskTitle() {
      return "Reloading";
    }

    @Override
    public String getTaskInitialMessage() {
      return "Reloading...";
    }

    @Override
    public boolean canCancelTask() {
      return false;
    }

    @Override
    public void runTask() throws CommandFailedException {
      addMsgListener(true);
      for(Design d : designs) {
        DesignCommands.refreshDesign(project, d);
        ReportUtils.openDefaultReportsForImplRun(project);
      }
    }

    @Override
    public void endTask(int state) {
      removeMsgListener();
      SwingUtilities.invokeLater(() -> {
        // In this static context m_planAheadTab can only be a member inherited by the task; when
        // it is null the active tab is used instead.
        PlanAheadTab tab = m_planAheadTab;
        if (tab == null) {
          tab = PAUtils.getActivePlanAheadTab();
        }
        if (tab != null) {
          showMessages(tab);
        }
      });
    }

    @Override
    public boolean isIndeterminate() {
      return false;
    }

    @Override
    public boolean showProgressBarImmediately() {
      return true;
    }

    };

  ProgressDialog dlg = new ProgressDialog(tab.getTopLevelFrame(), task);
  dlg.startLongTask();
}

/**
 * Asks whether to point the current synthesis or implementation run at the saved design's part and
 * constraint set, or to create a new run through DesignAheadWizard; updating the current run is
 * preselected.
 */
private static class UpdateRunDialog extends BaseMsgDialog {

  private Design m_design;
  private HMultilineRadioButton m_updateRunRB;
  private Project m_project;
  private PlanAheadTab m_paTab;

  public UpdateRunDialog(Component parent, PlanAheadTab paTab, Project project, Design d) {
    super(parent, "Update Run");
    m_project = project;
    m_paTab = paTab;
    m_design = d;
    createPanels();
    getContentPane().setPreferredSize(SwingUtils.scaleSize(600, 180));
  }

  @Override
  protected String getInfoText() {
    return "The settings for the design you have just saved do not match those of the active run. You can either update the active run or create a new run with these settings.";
  }

  /**
   * Elaborated designs compare with the current synthesis run, others with the current
   * implementation run; true means the part differs.
   */
  private boolean updateCurrentPart() {
    DeviceInfo curPart = m_design.isElaborated() ?
      m_project.getPart(m_project.getCurrSynthRun()):
      m_project.getPart(m_project.getCurrImplRun());

    return !curPart.equals(m_design.getPart());
  }

  /**
   * Same run choice as updateCurrentPart; true means the constraint set differs.
   */
  private boolean updateCurrentConstrSet() {
    FileSet curConstrSet = m_design.isElaborated() ?
      m_project.getCnsSet(m_project.getCurrSynthRun()):
      m_project.getCnsSet(m_project.getCurrImplRun());

    return !curConstrSet.equals(m_design.getConstrSet());
  }

  @Override
  protected Component createActionContent() {
    HMultilineRadioButtonPanel bp = new HMultilineRadioButtonPanel();
    bp.setBorder(SwingUtils.createTitledBorder("Save Constraints Settings"));
    String constrSetStr = "";
    if (updateCurrentConstrSet()) {
      constrSetStr = " with constraint set '" + m_design.getConstrSet().getName() + "' ";
    }
    // With several constraint sets and both part and set differing the caption reads "Make
    // constraint set 'c2' and part 'p' active", using the set's string form.
    String caption = "Make ";
    if (m_project.getFileMgr().getConstraintFileSetCount() > 1) {
      caption += "constraint set '" + m_design.getConstrSet() + "' ";
    }
    if (updateCurrentConstrSet()) {
      constrSetStr = " constraint set '" + m_design.getConstrSet() + "' ";
    }

    if (updateCurrentPart()) {
      if (updateCurrentConstrSet()) {
      caption += "and ";
      }
      caption += "part '" + m_design.getPartName() +"'";
    }
    caption += " active";
    m_updateRunRB = bp.addButton(caption, null);

    String tip = "Create new";
    tip = "synthesis";
    tip = "implementation";
    tip = "run";
    tip = PAResourceQtoS.SaveProjectUtils_CREATE_NEW + " " +
      (m_design.isElaborated() ?
      PAResourceQtoS.SaveProjectUtils_SYNTHESIS + " ":
      PAResourceQtoS.SaveProjectUtils_IMPLEMENTATION + " ") +
      " " + PAResourceQtoS.SaveProjectUtils_RUN;

    // The second option lists only what differs; for an elaborated design whose part alone differs
    // it reads "Create a new synthesis run using part 'p'".
    String using = "using";
    if (updateCurrentConstrSet()) {
      using += " constraint set '" + m_design.getConstrSet() +"'";
    }
    if (updateCurrentPart()) {
      if (updateCurrentConstrSet()) {
        using += " and";
      }
      using += " part '" + m_design.getPartName() +"'";
    }
    tip = "Create a new synthesis run";
    tip = "Create a new implementation run";
    bp.addButton("Create a new " + (m_design.isElaborated() ? "synthesis" : "implementation") + " run " + using,
      m_design.isElaborated() ?
      PAResourceQtoS.SaveProjectUtils_CREATE_NEW_SYNTHESIS_RUN :
      PAResourceQtoS.SaveProjectUtils_CREATE_NEW_IMPLEMENTATION_RUN);
    bp.finishAdding();
    m_updateRunRB.setSelected(true);
    return bp;
  }

  /**
   * The radio choice is read after super.onOK; updating calls ExpRunCommands.set with the design's
   * part and constraint set on the current run, and the other option opens the run wizard.
   */
  @Override
  public void onOK() {
    super.onOK();
    if (m_updateRunRB.isSelected()) {
      updateCurrentRun();
    } else {
      createNewRun();
    }
  }

  public void updateCurrentRun() {
    super.onOK();
    ExpRun run = m_design.isElaborated() ? m_project.getCurrSynthRun() :
      m_project.getCurrImplRun();
    ExpRunCommands.set(m_project, run, null, null, null, m_design.getPart(),
      m_design.getConstrSet(), null, true, false);
  }

  /**
   * The wizard type follows the design, synthesis for elaborated designs and implementation
   * otherwise, on the main window's active project tab.
   */
  private void createNewRun() {
    super.onOK();
    DesignAheadWizard wiz = new DesignAheadWizard(m_paTab.getMainWindow().getActiveProjectTab(),
      m_design.isElaborated() ? DesignAheadWizard.Type.SYNTHESIS: DesignAheadWizard.Type.IMPLEMENTATION);
    HWizardDialog.showDialog(wiz);
  }
}
}
