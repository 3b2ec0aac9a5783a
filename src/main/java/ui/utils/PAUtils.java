/*
 * Static helpers that reach the current GUI state and act on it. Lookups start from the active
 * main window of the shared PlanAhead instance and go down through the active project tab to its
 * workspace, view and project, returning null as soon as a link in that chain is missing. Other
 * helpers build menu items wired to a tab's command handlers, search several resource tables in
 * turn, pick a project name whose directory and project file do not exist yet, and infer a file's
 * icon or read-only state. processGUITclEvent serves GUI requests stored as string parameters,
 * clearing a request's parameter when it handles it.
 */
package ui.utils;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractButton;

import ui.MainWindow;
import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.data.common.ParamMgr;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.resource.HResource;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.resource.PAResourceCommand;
import ui.resource.PAResourceEtoH;
import ui.resource.PAResourceOtoP;
import ui.resource.PAResourceQtoS;
import ui.resource.PAResourceTtoZ;
import ui.resource.RDIResource;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.SwingUtils;
import ui.views.BaseTab;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.View;
import ui.views.task.PlanAheadTab;
import ui.views.workspace.ProjectWorkspace;

/**
 * All members are static; the only state is the pending deferred set_param message, which
 * processGUITclEvent resets just before it performs a click request.
 */
public class PAUtils
{

  // pending error message for a deferred set_param, or null
  private static String ms_deferredSetParam = null;

  /**
   * Throws the pending deferred set_param error message, if any,
   * otherwise clears it.
   */
  public static void checkDeferredSetParam() {
    // The pending message is handed to HSystem.throwException only when Strings.isValid accepts
    // it, and the field is reset to null afterwards.
    if (Strings.isValid(ms_deferredSetParam)) {
      HSystem.throwException(ms_deferredSetParam);
    }
    ms_deferredSetParam = null;
  }

  /**
   * Delegates to the ProjectTab overload using the PlanAhead tab's active project tab, and yields
   * null when no project tab is active, so callers must cope with a missing item.
   */
  public static HMenuItem createMenuItem(CommandName cmd, final PlanAheadTab paTab) {
    ProjectTab projTab = paTab.getActiveProjectTab();
    if (projTab == null)
      return null;
    return createMenuItem(cmd, projTab);
  }

  /**
   * Returns null for a null command or for one the tab has no handler for. The listener captures
   * that same handler, so clicking the item runs it; the enabled and visible states are read once
   * here from canRunCommand and canShowCommand and are not refreshed by this method.
   */
  public static HMenuItem createMenuItem(CommandName cmd, final ProjectTab projTab) {
    if (cmd == null)
      return null;

    final CommandHandler ch = projTab.findCommand(cmd);
    if (ch == null)
      return null;

    HMenuItem menu = new HMenuItem(cmd);
    menu.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        ch.runCommand();
      }
    });
    menu.setEnabled(ch.canRunCommand());
    menu.setVisible(ch.canShowCommand());

    HShortcutManager scmgr = HShortcutManager.sharedInstance();
    // The accelerator comes from the shared shortcut manager, looked up by the command's key.
    menu.setAccelerator(scmgr.getAccelerator(cmd.getKey()));

    return menu;
  }

  public static Window getTopLevelFrame() {
    // Prefers the workspace's top-level frame; with no active project tab there is no workspace,
    // and it falls back to whichever top-level window HSystem reports as active.
    return (getWorkspace() != null) ? getWorkspace().getTopLevelFrame() : getActiveWindow();
  }

  public static void execGUIDoClickTclCommand(String key) {
    // The click goes through the Tcl command processor as a set_param on gui.doClick without echo;
    // processGUITclEvent later reads that request back and performs the click.
    CommandsProcessor.sharedInstance().execDontEchoTclCommand("set_param gui.doClick " + key);
  }

  /**
   * Tries each resource table in a fixed order and returns the first non-null match, so a key
   * present in several tables resolves to the earliest one; RDIResource is the last resort and its
   * result, possibly null, is returned as is.
   */
  public static HResource findResourceByKey(String key) {
    HResource resource = PAResourceAtoD.findByKey(key);
    if (resource != null)
      return resource;

    resource = PAResourceEtoH.findByKey(key);
    if (resource != null)
      return resource;

    resource = PAResourceOtoP.findByKey(key);
    if (resource != null)
      return resource;

    resource = PAResourceQtoS.findByKey(key);
    if (resource != null)
      return resource;

    resource = PAResourceTtoZ.findByKey(key);
    if (resource != null)
      return resource;

    resource = PAResourceCommand.findByKey(key);
    if (resource != null)
      return resource;

    return RDIResource.findByKey(key);
  }

  public static String[] generateUniqueProjectName(String projectsRoot) {
    // Uses "project_" as the base, so candidates run project_1, project_2 and so on.
    return generateUniqueProjectName(projectsRoot, "project_");
  }

  /**
   * Returns a two-element array: index 0 holds the project name and index 1 the full directory
   * path.
   */
  public static String[] generateUniqueProjectName(String projectsRoot, String base) {
    // fall back to the home directory if the root is not a directory
    File rootDir = new File(projectsRoot);
    // A root that does not exist is kept as is; only an existing path that is not a directory is
    // replaced by the home directory.
    if (rootDir.exists() && !rootDir.isDirectory()) {
      projectsRoot = HSystem.getHomeDir();
    }

    String retVal[] = new String[2];
    // The only exit is the return, so the count rises until a free name turns up. Example: if
    // root/project_1 exists but root/project_2 does not, root/project_2.xpr is absent and no known
    // project is named project_2, the result is {"project_2", "root/project_2"}.
    for (int i = 1; true; i++) {
      StringBuilder projName = new StringBuilder();
      projName.append(base).append(Integer.toString(i)); // e.g. project_1

      String dirName = projectsRoot;
      // A "/" separator is added only when the root does not already end with one, so no separator
      // is doubled.
      if (!dirName.endsWith(HFileUtils.LINUX_FILE_SEPARATOR_STR)) {
        dirName += HFileUtils.LINUX_FILE_SEPARATOR_STR;
      }
      dirName += projName; // e.g. /home/user/project_1

      File dir = new File(dirName);
      if (dir.exists()) {
        continue;
      }

      String projExtension = HSystem.isPdmMode() ? "pdm" : "xpr";
      String fileName = HFileUtils.appendExtension(dirName, projExtension);
      File file = new File(fileName);
      // A candidate is free only when the project file with the mode's extension is absent and,
      // outside pdm mode, the PlanAhead instance knows no project of that name; otherwise the next
      // number is tried.
      if (!file.exists() && (HSystem.isPdmMode() || PlanAhead.ms_planAhead.findProject(projName.toString()) == null)) {
        retVal[0] = projName.toString();
        retVal[1] = dirName;
        return retVal;
      }
    }
    // never returns here
  }

  public static BaseTab getActiveBaseTab() {
    return getActiveMainWindow().getActiveBaseTab();
  }

  public static MainWindow getActiveMainWindow() {
    return PlanAhead.sharedInstance().getActiveMainWindow();
  }

  public static Window getActiveWindow() {
    return HSystem.getActiveTopLevelWindow();
  }

  public static Project getActiveProject() {
    // Returns null when there is no active main window instead of dereferencing it.
    if (PAUtils.getActiveMainWindow() == null)
      return null;
    return PAUtils.getActiveMainWindow().getActiveProject();
  }

  public static ProjectTab getActiveProjectTab() {
    if (PAUtils.getActiveMainWindow() == null)
      return null;
    return PAUtils.getActiveMainWindow().getActiveProjectTab();
  }

  public static View getActiveViewType() {
    ProjectWorkspace workspace = PAUtils.getWorkspace();

    // Null when no project tab is active, because the workspace is reached through it.
    return (workspace != null) ? workspace.getActiveViewType() : null;
  }

  public static HInternalFrame getActiveView() {
    ProjectTab projectTab = PAUtils.getActiveProjectTab();
    if (projectTab == null)
      return null;
    return projectTab.getActiveView();
  }

  public static MainDockableBarHolder getMainWindow() {
    return getWorkspace() == null ? null : getWorkspace().getMainWindow();
  }

  public static PlanAheadTab getActivePlanAheadTab() {
    return getActiveMainWindow() != null ? getActiveMainWindow().getPlanAheadTab() : null;
  }

  /**
   * Prefers the main window's own project and falls back to the project of its PlanAhead tab; null
   * when neither exists or there is no active main window.
   */
  public static Project getProject() {
    if (PAUtils.getActiveMainWindow() == null)
      return null;
    if (PAUtils.getActiveMainWindow().getProject() != null)
      return PAUtils.getActiveMainWindow().getProject();
    if (PAUtils.getActivePlanAheadTab() != null)
      return PAUtils.getActivePlanAheadTab().getProject();
    return null;
  }

  /** @return currently displayed workspace */
  public static ProjectWorkspace getWorkspace() {
    // getTopLevelFrame, getMainWindow and getActiveViewType all go through this method, so each of
    // them depends on a project tab being active.
    if (PAUtils.getActiveProjectTab() == null) {
      return null;
    }

    return PAUtils.getActiveProjectTab().getWorkspace();
  }

  /**
   * Resolution order is the icon of a SrcFile the project's file manager knows for this file, then
   * the PDF icon for PDF files, then the icon of the type inferred from the file name.
   */
  public static HIcon inferIconFromFile(Project project, File file) {
    // if there is a SrcFile associated with this file, grab its icon
    if ((project != null) && (project.getFileMgr() != null)) {
      SrcFile srcFile = project.getFileMgr().findSrcFile(file);
      if (srcFile != null) {
        return srcFile.getIcon();
      }
    }

    // handle non-SrcFileTypes
    if (HFileView.isPdfFile(file)) {
      return HIcon.PDF;
    }

    // otherwise, infer the SrcFileType from the file name and grab the icon from that type
    SrcFileType type = SrcFileType.inferSrcFileTypeFromFilename(file);
    return type.getHIcon();
  }

  /**
   * A file known to the project as a SrcFile takes its read-only flag from it; any other file, or
   * any file when there is no project or file manager, counts as read-only when it is not
   * writable.
   */
  public static boolean inferReadOnlyFromFile(Project project, File file) {
    if ( project != null && project.getFileMgr() != null ) {
      SrcFile srcFile = project.getFileMgr().getSrcFile(file);
      if (srcFile != null) {
        return srcFile.isReadOnly();
      }
    }
  
    return !HFileUtils.isWritable(file);
  }

  /**
   * Handles at most one request per call, in the fixed priority show layout, screen capture, open
   * file, select tab, load jar, then click. Returns at once for a null tab or when none of the six
   * parameters holds a valid string.
   */
  public static void processGUITclEvent(BaseTab tab, boolean isProcessNow) {
    if (tab == null) return;
    String doClickRequest = ParamMgr.getDoClickRequest();
    String showLayoutRequest = ParamMgr.getShowLayoutRequest();
    String takeScreenCaptureRequest = ParamMgr.getTakeScreenCaptureRequest();
    String openFileRequest = ParamMgr.getOpenFileRequest();
    String selectTabRequest = ParamMgr.getSelectTabRequest();
    String jarPath = ParamMgr.getLoadJarPath();
    if (!Strings.isValid(doClickRequest) && 
        !Strings.isValid(showLayoutRequest) &&
        !Strings.isValid(selectTabRequest) &&
        !Strings.isValid(openFileRequest) &&
        !Strings.isValid(takeScreenCaptureRequest) &&
        !Strings.isValid(jarPath)) return;
 

    // set_param gui.showLayout Debug
    if (Strings.isValid(showLayoutRequest)) {
      ParamMgr.sharedInstance().setStringValue("gui.showLayout", ""); //$NON-NLS-1$

      // A "Clock Planning" layout request is consumed, but no layout is selected for it.
      if (!showLayoutRequest.equals("Clock Planning")) {
        tab.getToolbarMgr().selectLayout(showLayoutRequest);
      }
      return;
    }
    else if (Strings.isValid(takeScreenCaptureRequest)) {
      ParamMgr.sharedInstance().setStringValue("gui.takeScreenCapture", "");

      // Only a ProjectTab can serve a capture. The frame is looked up by the request name, first
      // in the project tab and then in its PlanAhead tab; the image is named after the request
      // with spaces turned into underscores, lower-cased, plus ".png", so "Device View" gives
      // "device_view.png".
      if(tab instanceof ProjectTab) {
        ProjectTab projTab = (ProjectTab)tab;
        PlanAheadTab paTab = projTab.getPlanAheadTab();

        HInternalFrame frame = projTab.getFrame(takeScreenCaptureRequest, true);
        if (frame == null) {
          frame = paTab.getFrame(takeScreenCaptureRequest);
        }
        if (frame != null) {
          frame.takeScreenCapture(true, 
            Strings.replaceChar(takeScreenCaptureRequest, ' ', '_').toLowerCase() 
            + ".png");
        }
      }
      return;
    } else if (Strings.isValid(openFileRequest)) {
      File file = new File(openFileRequest);
      // An invalid path prints a message and returns without clearing gui.openFile, so the request
      // is still set on the next call.
      if (!HFileUtils.isValid(file)) {
        HSystem.out("File: " + HFileUtils.getAbsolutePath(file) + " doesn't exists", true);
        return;
      }

      // set_param gui.openFile <filepath>
      tab.getWorkspace().activateCodeView(file, false, true, 0, 
        !HSystem.isRegressionNonRobotMode());

      ParamMgr.sharedInstance().setStringValue("gui.openFile", ""); //$NON-NLS-1$
      return;
    } else if (Strings.isValid(selectTabRequest)) { 
      ParamMgr.sharedInstance().setStringValue("gui.selectTab", ""); //$NON-NLS-1$
      // Selection by name is tried on the whole top-level frame first. On failure, a ProjectTab
      // looks for a frame of that name in itself and then in its PlanAhead tab, and shows that
      // frame's view through the PlanAhead tab's docking holder.
      boolean success = SwingUtils.selectTab(tab.getTopLevelFrame(), selectTabRequest);

      // selectTab did not succeed
      if(!success) {
        // look for a matching frame in the project tab, then in the PlanAhead tab
        if(tab instanceof ProjectTab) {
          ProjectTab projTab = (ProjectTab)tab;
          PlanAheadTab paTab = projTab.getPlanAheadTab();

          HInternalFrame frame = projTab.getFrame(selectTabRequest, true);
          View touchView = null;
          if ( frame != null ) { 
            touchView = projTab.getView(frame); 
          } else {
            frame = paTab.getFrame(selectTabRequest);
            // A name matching no frame in either tab ends the request silently.
            if ( frame == null ) return;
            touchView = paTab.getView(frame);
          }
          if (touchView != null) {
            ( paTab.getDockingHolder() ).showView( touchView );
          }
        } 
      }
      return;
    } else if (Strings.isValid(jarPath)) {
       HRobotUtils.launchRobotFile(jarPath, false, /*editable:*/ true);
       return;
    }

    // The click request is matched in lower case, first against the tab's own commands, then
    // against a FloorplanTab's project tab or a ProjectTab's PlanAhead tab.
    CommandHandler c = tab.findCommand(doClickRequest.toLowerCase());
    
    // if first attempt to find the command fails, and this is a Floorplan, get the ProjTab property
    if ((c == null) && (tab instanceof FloorplanTab))
      c = ((FloorplanTab) tab).getProjectTab().findCommand(doClickRequest.toLowerCase());
    // if first attempt to find the command fails, and this is a ProjectTab, get the PlanAheadTab property
    else if ((c == null) && (tab instanceof ProjectTab))
      c = ((ProjectTab) tab).getPlanAheadTab().findCommand(doClickRequest.toLowerCase());

    final CommandHandler cmd = c;

    // A main menu item of the same name is looked up as well; when the menu item exists and is
    // enabled, it takes precedence over the command handler.
    AbstractButton btn = tab.getMainMenuMgr().getMenuItem(doClickRequest.toLowerCase());

    // With neither a command nor a menu item found, gui.doClick is left set and nothing else
    // changes.
    if (cmd == null && btn == null) return;

    // Any earlier deferred set_param message is discarded before the click runs.
    ms_deferredSetParam = null;

    // The request is cleared before the click, so it is consumed whatever the click's action then
    // does.
    ParamMgr.sharedInstance().setStringValue("gui.doClick", ""); //$NON-NLS-1$

    // A disabled menu item falls through to the handler, which runs only if canRunCommand allows
    // it.
    if (btn != null && btn.isEnabled()) {
      btn.doClick();
    } else if (cmd != null && cmd.canRunCommand()) {
      cmd.runCommand();
    }
  }
}
