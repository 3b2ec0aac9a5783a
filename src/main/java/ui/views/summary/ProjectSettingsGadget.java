/*
 * Shows the current project's settings as label/value rows inside a dashboard or summary gadget,
 * and keeps them current. Outside pin-planning mode, the part, top module, language and simulator
 * values are links tied to the settings command, each with a callback that switches the open
 * settings dialog to the matching page and focuses one control. In system view mode, a one-second
 * timer waits until no long task is running, then runs a Tcl command and parses its
 * brace-delimited output into rows. Project events and most broker events rebuild the panel at
 * once. FILE_SET_CHANGE instead arms a one-shot command listener that rebuilds after the next
 * command, or after Tcl sourcing, finishes.
 */
package ui.views.summary;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.Predicate;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.PABaseTab;
import ui.cmd.CommandsProcessor;
import ui.cmd.ProjectCommands;
import ui.data.Board;
import ui.data.XBB;
import ui.data.design.FileSet;
import ui.data.device.model.DeviceFamily;
import ui.data.device.model.DeviceInfo;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.page.project.SettingsProjectGeneralPage;
import ui.dlg.settings.page.project.SettingsProjectSimulationPage;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.text.HTextField;
import ui.utils.time.HSwingTimer;
import ui.views.cmdhandler.VivadoSettingsCmdHandler;

class ProjectSettingsGadget
    extends BaseGadgetPane
    implements HEventListener,
               HTclEventListener {

  /**
   * Pending system-view timer; it is non-null only from its creation in buildPanel until it fires
   * for real or cleanup stops it, and buildPanel uses that null check to avoid starting a second
   * timer.
   */
  private HSwingTimer m_systemViewTimer;
  /**
   * When true, rows get separator rows between them, the location is shortened with a full-path
   * tooltip, and the Edit title button is not added.
   */
  private boolean m_dashboardCustomization = false;
  /**
   * Reports to HSystem whether the system-view timer is still pending; the same instance is kept
   * so cleanup can unregister it.
   */
  private Predicate m_robotCheck;
  /**
   * One-shot rebuild listener; handleTclEvent registers it on FILE_SET_CHANGE, and it unregisters
   * itself when it runs.
   */
  private CommandsProcessor.CommandListener m_panelUpdateListener;

  /**
   * Constructor for the project dashboard view
   */
  ProjectSettingsGadget(GadgetView view, ProjectDashboardView owner) {
    super(view, owner);
    initialize();
  }

  /**
   * Constructor for the project summary view
   */
  ProjectSettingsGadget(GadgetView view, ProjectSummaryView owner) {
    super(view, owner);
    initialize();
  }

  private void initialize() {

    // The Edit title button is offered only when the project is not in pin-planning mode and the
    // application is not in system view mode.
    if (!getBaseTab().getProject().isPinPlanningMode() && !HSystem.isSystemViewMode()) {
      ActionListener actionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          CommandHandler ch = getBaseTab().findCommand(RDICommands.SETTINGS);
          // If the settings command is missing or cannot run now, the progress bar check runs
          // instead of the command.
          if (ch != null && ch.canRunCommand()) {
            ch.runCommand();
          } else {
            getBaseTab().checkBackgroundProgressBar();
          }
        }
      };
      if (!m_dashboardCustomization) {
        String tip = "Edit project settings";
        HHyperLinkButton link = createLinkButton("Edit", PAResourceOtoP.ProjectSettingsGadget_EDIT_PROJECT_SETTINGS, actionListener);
        link.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 5));
        addTitleButton(link);
      }
    }
    Project p = getBaseTab().getProject();
    p.addEventListener(this);
    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    // A project or file-set key limits these subscriptions to this project; a null key receives
    // the event for any source, so handlers must filter when needed.
    broker.addListener(RDITclEventType.RUN_MODIFY, p, this);
    // The key is the source set current at construction; later option changes are checked again
    // against the project's file sets in handleTclEvent.
    broker.addListener(RDITclEventType.FILE_SET_OPTIONS_CHANGE, p.getFileMgr().getCurrSrcSet(), this);
    broker.addListener(RDITclEventType.FILE_SET_CHANGE, null, this);
    broker.addListener(RDITclEventType.PROJECT_RENAME, null, this);
    broker.addListener(RDITclEventType.PART_MODIFIED, p, this);
    broker.addListener(RDITclEventType.BOARD_MODIFIED, p, this);
    broker.addListener(RDITclEventType.PROJECT_CHANGE, p, this);
    // Created here but registered only when a FILE_SET_CHANGE arrives, so commands that finish at
    // other times trigger no rebuild.
    m_panelUpdateListener = new CommandsProcessor.CommandListener() {

      @Override
      public void commandStarted(String commandName) { }

      @Override
      public void commandFinished(String commandName) {
        // While a Tcl file is being sourced, each finished command is skipped and
        // sourcingTclFinished rebuilds once at the end.
        if (HSystem.isSourcingTclFile()) {
          return;
        }
        run();
      }

      private void run() {
        // Unregistering first makes the listener fire once per FILE_SET_CHANGE; the rebuild is
        // posted to the event thread because commands may finish elsewhere.
        CommandsProcessor.sharedInstance().unregisterCommandListener(m_panelUpdateListener);
        SwingUtilities.invokeLater(() -> {
          buildPanel();
          m_contentPanel.revalidate();
        });
      }

      @Override
      public void sourcingTclFinished() {
        run();
      }
    };
  }

  @Override
  protected void init() { }

  @Override
  protected void buildPanel() {

    // Every rebuild starts from an empty content panel, so repeated events replace the rows rather
    // than append to them.
    m_contentPanel.clearAll();
    GridPanel panel = new GridPanel(false);
    panel.setOpaque(false);
    if (HSystem.isSystemViewMode()) {
      // While a timer is pending, further rebuilds only add the empty panel; the real content
      // arrives when the timer builds the system view summary.
      if (m_systemViewTimer == null) {
        m_robotCheck = new Predicate() {
          public boolean test(Object object) {
            return m_systemViewTimer != null && m_systemViewTimer.isRunning();
          }
        };
        HSystem.registerPendingTimerTask(m_robotCheck);
        // Fires every 1000 ms; each tick that finds a long task running returns early, so the
        // summary is retried each second until the tool is idle.
        m_systemViewTimer = new HSwingTimer(1000, new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            if (HSystem.isLongTaskRunning()) {
              return;
            }
            // The timer is stopped and cleared before building, so the robot check reports false
            // and a later buildPanel may start a new timer.
            m_systemViewTimer.stop();
            m_systemViewTimer = null;
            if (m_owner == null) {
              return;
            }
            m_contentPanel.clearAll();
            GridPanel panel = new GridPanel(false);
            panel.setOpaque(false);
            buildSystemViewSummary(panel);
            m_contentPanel.addComponent(0, 0, panel, true);
          }
        }, true, true, "SystemView Project Summary Timer");
      }
    } else { // non-System View Mode
      // Without an owner base tab, nothing is added, not even the empty panel.
      PABaseTab baseTab = m_owner != null ? (PABaseTab) m_owner.getBaseTab() : null;
      if (baseTab == null) {
        return;
      }
      // Row counter; in customized mode each field is followed by a separator row, so the counter
      // advances twice per field.
      int gridy = 0;
      if (m_dashboardCustomization) {
        addSeparator(panel, gridy++);
      }
      createPropertyField(panel, 0, gridy, "Project name: " , baseTab.getProject().getName(), true);
      if (m_dashboardCustomization) {
        gridy++;
        addSeparator(panel, gridy);
      }
      gridy++;
      String projectLocation = baseTab.getProject().getDirectoryName();
      // Example: a 40-character directory keeps its last 25 characters and becomes "..." plus
      // those 25, 28 characters in all; the full path goes to the tooltip below.
      if (m_dashboardCustomization && projectLocation.length() > 25) {
        // Getting the max 25 characters from the end of the string
        projectLocation = projectLocation.substring(projectLocation.length() - 25);
        projectLocation = "..." + projectLocation;
      }
      HTextField plTF = createPropertyField(panel, 0, gridy, "Project location: ", projectLocation, true);
      if (m_dashboardCustomization) {
        gridy++;
        addSeparator(panel, gridy);
      }
      if (m_dashboardCustomization) {
        plTF.setToolTipText(baseTab.getProject().getDirectoryName());
      }
      DeviceInfo part = baseTab.getProject().getPart();
      // When no family enum matches, the row falls back to the architecture's pretty name.
      DeviceFamily deviceFamily = DeviceFamily.valueOf(part.getFamily());
      // The family row is skipped only when XBB hiding is on and the part is an XBB part.
      if (!XBB.hideXBB() || !XBB.isXBB(part)) {
        gridy++;
        createPropertyField(panel, 0, gridy, "Product family: ", deviceFamily != null ? deviceFamily.toString() : part.getArch().getPrettyName(), true);
        if (m_dashboardCustomization) {
          gridy++;
          addSeparator(panel, gridy);
        }
      }
      gridy++;
      CommandName cmd = RDICommands.SETTINGS;
      {
        // The target is either a part or a board; for a board, the text becomes "board (part)"
        // unless the board has no part or that part is a hidden XBB part.
        Object targetDevice = baseTab.getProject().getTargetDevice();
        String partName;
        if (targetDevice instanceof DeviceInfo) {
          partName = ((DeviceInfo) targetDevice).getName();
        } else {
          partName = targetDevice.toString();
          DeviceInfo boardPart = ((Board) targetDevice).getPart();
          if (boardPart != null && (!XBB.hideXBB() || !XBB.isXBB(boardPart))) { // it exists
            partName = partName + " (" + boardPart.getName() + ")";
          }
        }
        panel.createLabel(0, gridy, "Project part: ", false);
        Component fl;
        if (baseTab.getProject().isPinPlanningMode()) {
          // Pin-planning mode shows the part as a read-only field; it is built in a throwaway
          // GridPanel so that only the field is placed in this row.
          fl = createPropertyField(new GridPanel(), 0, gridy, "", partName, true);
        } else {
          // The callback tells the General settings page to focus the device chooser.
          fl = createLink(partName, cmd, focusGeneralPageComponent("part"));
        }
        panel.addComponent(1, gridy++, wrapNoGap(fl), true);
        if (m_dashboardCustomization) {
          gridy++;
          addSeparator(panel, gridy);
        }
      }
      {
        // Top module
        gridy++;
        String tm = baseTab.getProject().getFileMgr().getCurrSrcSet().getTopModuleName();
        // An invalid top module name is shown as "Not defined" rather than blank.
        if (!Strings.isValid(tm)) {
          tm = "Not defined";
        }
        panel.createLabel(0, gridy, "Top module name: ", false);
        Component fl;
        if (baseTab.getProject().isPinPlanningMode()) {
          fl = createLabel(tm);
        } else {
          fl = createLink(tm, cmd, focusGeneralPageComponent("topModule"));
        }
        panel.addComponent(1, gridy, wrapNoGap(fl), true);
        if (m_dashboardCustomization) {
          gridy++;
          addSeparator(panel, gridy);
        }
      }
      {
        // Target language
        gridy++;
        String targetLanguage = baseTab.getProject().getTargetLanguage();
        panel.createLabel(0, gridy, "Target language: ", false);
        Component fl;
        if (baseTab.getProject().isPinPlanningMode()) {
          fl = createLabel(targetLanguage);
        } else {
          fl = createLink(targetLanguage, cmd, focusGeneralPageComponent("targetLanguage"));
        }
        panel.addComponent(1, gridy, wrapNoGap(fl), true);
        if (m_dashboardCustomization) {
          gridy++;
          addSeparator(panel, gridy);
        }
      }

      // Simulation
      cmd = RDICommands.SETTINGS;
      {
        //Simulator language
        gridy++;
        String simulatorLanguage = baseTab.getProject().getTargetSimulationLanguage();
        panel.createLabel(0, gridy, "Simulator language: ", false);
        Component fl;
        if (baseTab.getProject().isPinPlanningMode()) {
          fl = createLabel(simulatorLanguage);
        } else {
          fl = createLink(simulatorLanguage, cmd, new CmdCallBack() {
            public void run() {
              // The callback acts only when the settings dialog already exists and is visible;
              // otherwise clicking the link has no page-specific effect.
              VivadoSettingsCmdHandler toolsSettings = (VivadoSettingsCmdHandler) getBaseTab().getPlanAheadTab().findCommand(RDICommands.SETTINGS);
              SettingsDialog toolsSettingsDialog = toolsSettings.getSettingsDialog(false);
              if (toolsSettingsDialog != null && toolsSettingsDialog.isVisible()) {
                SettingsProjectSimulationPage page = (SettingsProjectSimulationPage) toolsSettingsDialog.getProjectPage("Simulation");
                toolsSettingsDialog.setActivePage(page);
                // Focus is deferred to the event queue so it is applied after the page switch is
                // processed.
                SwingUtilities.invokeLater(() -> {
                  page.focusSimulatorLanguage();
                });
              }
            }
          });
        }
        panel.addComponent(1, gridy, wrapNoGap(fl), true);
        if (m_dashboardCustomization) {
          gridy++;
          addSeparator(panel, gridy);
        }
      }
      {
        // Target Simulator
        gridy++;
        String targetSimulator = baseTab.getProject().getTargetSimulator();
        panel.createLabel(0, gridy, "Target Simulator: ", false);
        Component fl;
        if (baseTab.getProject().isPinPlanningMode()) {
          fl = createLabel(targetSimulator);
        } else {
          fl = createLink(targetSimulator, cmd, new CmdCallBack() {
            public void run() {
              VivadoSettingsCmdHandler toolsSettings = (VivadoSettingsCmdHandler) getBaseTab().getPlanAheadTab().findCommand(RDICommands.SETTINGS);
              SettingsDialog toolsSettingsDialog = toolsSettings.getSettingsDialog(false);
              if (toolsSettingsDialog != null && toolsSettingsDialog.isVisible()) {
                SettingsProjectSimulationPage page = (SettingsProjectSimulationPage) toolsSettingsDialog.getProjectPage("Simulation");
                toolsSettingsDialog.setActivePage(page);
                SwingUtilities.invokeLater(() -> {
                  page.focusTargetSimulator();
                });
              }
            }
          });
        }
        panel.addComponent(1, gridy, wrapNoGap(fl), true);
        if (m_dashboardCustomization) {
          gridy++;
          addSeparator(panel, gridy);
        }
      }
    }
    m_contentPanel.addComponent(0, 0, panel, true);
  }

  /**
   * Fills the system-view rows from the Tcl command's result; a nonzero return code leaves the
   * panel empty, as does a result without "Contexts".
   */
  private void buildSystemViewSummary(GridPanel panel) {

    CommandsProcessor cmdProc = CommandsProcessor.sharedInstance();
    String cmd = "vsi::project_summary";
    PABaseTab baseTab = (PABaseTab) m_owner.getBaseTab();
    // The current Tcl project is set to this tab's project before running the summary command.
    ProjectCommands.setCurrentProject(baseTab.getProject());
    if (cmdProc.execDontEchoTclCommand(cmd) != 0) {
      return;
    }
    String vsiProjectSummary = cmdProc.getResult();
    if (Strings.isValid(vsiProjectSummary) && vsiProjectSummary.contains("Contexts")) {
      // Text before the first "Contexts" holds the project details as alternating key and value
      // tokens; the rest holds the contexts list.
      String projectDetails = vsiProjectSummary.substring(0, vsiProjectSummary.indexOf("Contexts"));
      GridPanel gridPanel = new GridPanel(false);
      gridPanel.setOpaque(false);
      int gridy = 0;
      // Brace depth; a token is a bare word ended by a space at depth 0, or a brace group ended by
      // its closing brace. Example: "Name {my proj} Dir /a " gives the rows Name = "my proj" and
      // Dir = "/a".
      int braceStarted = 0;
      StringBuilder key = new StringBuilder();
      StringBuilder value = new StringBuilder();
      boolean isKey = true;
      for (int i = 0; i < projectDetails.length(); i++) {
        char ch = projectDetails.charAt(i);
        if (ch == '}') {
          // Only the brace that returns to depth 0 ends a token: it ends a key and switches to the
          // value, or it ends a value and emits the row. Inner braces are dropped, not copied.
          if (--braceStarted == 0) {
            if (isKey) {
              isKey = false;
            } else {
              createPropertyField(gridPanel, 0, gridy++, key.toString(), value.toString(), true);
              key = new StringBuilder();
              value = new StringBuilder();
              isKey = true;
            }
          }
        } else if (ch == '{') {
          ++braceStarted;
        } else if (ch == ' ') {
          char prevCh = i > 0 ? projectDetails.charAt(i - 1) : ' ';
          // Runs of spaces, and the space after a closing brace, are skipped so they cannot end an
          // empty token.
          if (prevCh == '}' || prevCh == ' ') {
            continue;
          }
          // Inside braces a space is part of the token; at depth 0 it ends the key or emits the
          // key/value row.
          if (braceStarted > 0) {
            if (isKey) {
              key.append(ch);
            } else {
              value.append(ch);
            }
          } else {
            if (isKey) {
              isKey = false;
            } else {
              createPropertyField(gridPanel, 0, gridy++, key.toString(), value.toString(), true);
              key = new StringBuilder();
              value = new StringBuilder();
              isKey = true;
            }
          }
        } else {
          if (isKey) {
            key.append(ch);
          } else {
            value.append(ch);
          }
        }
      }
      panel.addComponent(0, 0, gridPanel, true);
      String contexts = vsiProjectSummary.substring(vsiProjectSummary.indexOf("Contexts"));
      if (contexts.contains("{") && contexts.contains("}")) {
        // Only the text between the first "{" and the last "}" after "Contexts" is parsed.
        contexts = contexts.substring(contexts.indexOf("{") + 1, contexts.lastIndexOf("}"));
        GridPanel gp = new GridPanel("Contexts");
        gp.setOpaque(false);
        gridy = 0;
        braceStarted = 0;
        key = new StringBuilder();
        value = new StringBuilder();
        isKey = true;
        // Each depth-1 group is one context holding key/value pairs, and depth-2 braces quote
        // tokens that contain spaces. Example: "{name c1 state open}" gives name = c1, then state
        // = open followed by a separator.
        for (int i = 0; i < contexts.length(); i++) {
          char ch = contexts.charAt(i);
          // At depth 0, only an opening brace matters; text between context groups is ignored.
          if (braceStarted == 0) {
            if (ch == '{') {
              ++braceStarted;
            }
          } else if (braceStarted > 0) {
            if (ch == '}') {
              // Closing a context emits its last pair and a separator row; closing a depth-2 quote
              // ends a key or emits a pair, as at depth 0 above.
              if (--braceStarted == 0) {
                createPropertyField(gp, 0, gridy++, key.toString(), value.toString(), false);
                gp.addComponent(0, gridy++, new JSeparator(SwingConstants.HORIZONTAL), true);
                key = new StringBuilder();
                value = new StringBuilder();
                isKey = true;
              } else if (isKey) {
                isKey = false;
              } else {
                createPropertyField(gp, 0, gridy++, key.toString(), value.toString(), false);
                key = new StringBuilder();
                value = new StringBuilder();
                isKey = true;
              }
            } else if (ch == '{') {
              braceStarted++;
            } else if (ch == ' ') {
              char prevCh = i > 0 ? contexts.charAt(i - 1) : ' ';
              if (prevCh == '}' || prevCh == ' ') {
                continue;
              }
              // Spaces inside a quoted token at depth 2 or deeper are kept; at depth 1 they
              // separate tokens.
              if (braceStarted > 1) {
                if (isKey) {
                  key.append(ch);
                } else {
                  value.append(ch);
                }
              } else {
                if (isKey) {
                  isKey = false;
                } else {
                  createPropertyField(gp, 0, gridy++, key.toString(), value.toString(), false);
                  key = new StringBuilder();
                  value = new StringBuilder();
                  isKey = true;
                }
              }
            } else {
              if (isKey) {
                key.append(ch);
              } else {
                value.append(ch);
              }
            }
          }
        }
        panel.addComponent(0, 1, gp, false);
      }
    }
  }

  /**
   * The component string selects which General page control gets focus; any other string only
   * switches to the General page.
   */
  private CmdCallBack focusGeneralPageComponent(String component) {

    return new CmdCallBack() {
      public void run() {
        VivadoSettingsCmdHandler toolsSettings = (VivadoSettingsCmdHandler) getBaseTab().getPlanAheadTab().findCommand(RDICommands.SETTINGS);
        SettingsDialog toolsSettingsDialog = toolsSettings.getSettingsDialog(false);
        if (toolsSettingsDialog != null && toolsSettingsDialog.isVisible()) {
          SettingsProjectGeneralPage page = (SettingsProjectGeneralPage) toolsSettingsDialog.getProjectPage("General");
          toolsSettingsDialog.setActivePage(page);
          SwingUtilities.invokeLater(() -> {
            if (component.equals("part")) {
              page.focusDeviceChooser();
            } else if (component.equals("topModule")) {
              page.focusRtlOptions();
            } else if (component.equals("targetLanguage")) {
              page.focusTargetLanguageCB();
            }
          });
        }
      }
    };
  }

  @Override
  public void handleEvent(HEvent event) {
    // Only event type 275 triggers a rebuild; all other project events are ignored.
    switch (event.getType()) {
      case 275: // project event that requires refreshing the summary
        buildPanel();
        m_contentPanel.revalidate();
        break;
      default:
        break;
    }
  }

  @Override
  public void handleTclEvent(HTclEvent event) {

    switch ((RDITclEventType) event.getType()) {
      case FILE_SET_OPTIONS_CHANGE: {
        // Option changes rebuild only when the event key names a file set this project can find;
        // otherwise the case stops here instead of falling through to the rebuild.
        if (((PABaseTab) m_owner.getBaseTab()).getProject().getFileMgr().findFileSet(new FileSet(event.getKey())) == null) {
          break;
        } // else fall through
      }
      case RUN_MODIFY:
      case PROJECT_RENAME:
      case PART_MODIFIED:
      case BOARD_MODIFIED:
      case PROJECT_CHANGE: {
        buildPanel();
        m_contentPanel.revalidate();
        break;
      }
      case FILE_SET_CHANGE: {
        // A file set change does not rebuild at once; the listener defers the rebuild until the
        // running command, or Tcl sourcing, finishes.
        if (m_panelUpdateListener != null) {
          CommandsProcessor.sharedInstance().registerCommandListener(m_panelUpdateListener);
        }
        break;
      }
    }
  }

  @Override
  public void cleanup() {

    // Registrations are undone in reverse of setup: the command listener, then the timer and its
    // robot check, then project and broker listeners, before the base cleanup.
    if (m_panelUpdateListener != null) {
      CommandsProcessor.sharedInstance().unregisterCommandListener(m_panelUpdateListener);
    }
    m_panelUpdateListener = null;
    // Stopping the timer before clearing it keeps a pending tick from building the summary into a
    // panel that is being torn down.
    if (m_systemViewTimer != null) {
      m_systemViewTimer.stop();
    }
    HSystem.unregisterPendingTimerTask(m_robotCheck);
    m_systemViewTimer = null;
    ((PABaseTab) m_owner.getBaseTab()).getProject().removeEventListener(this);
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    super.cleanup();
  }
}
