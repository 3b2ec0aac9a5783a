package ui.frmwork;

import javax.swing.JComponent;

import ui.MainWindow;
import ui.cmd.CommandsProcessor;
import ui.frmwork.cmd.TclCommandsInput;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.views.PAViews;
import ui.views.ProjectTab;

/**
 * Command input that runs Tcl text against the active project and refreshes the main window
 * afterwards.
 */
public class PATclCommandsInput extends TclCommandsInput {
  /** The main window coordinator */
  private MainWindow m_mainWindow;

  /**
   * Constructor.
   *
   * @param isMultiline Whether the input accepts multiple lines.
   * @param mainWindow The Main Frame for this TCL Commands Input UI.
   * @param before before
   */
  public PATclCommandsInput(boolean isMultiline, MainWindow mainWindow, JComponent before) {
    super(isMultiline, before);
    m_mainWindow = mainWindow;
  }

  /**
   * Constructor for single line.
   *
   * @param mainWindow The Main Frame for this TCL Commands Input UI.
   * @param len An integer specifying the number of characters per line.
   * @param before before
   */
  public PATclCommandsInput(MainWindow mainWindow, int len, JComponent before) {
    super(len, before);
    m_mainWindow = mainWindow;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void runCommand(String text) {
    // Text that Strings.isValid rejects is dropped without touching history or the console.
    if (!Strings.isValid(text)) {
      return;
    }

    String cmdLine = convertToCommandLine(text);
    // The tab is captured now so the callback can tell whether the command switched projects.
    ProjectTab curProjTab = m_mainWindow.getActiveProjectTab();

    Runnable postSource = new Runnable() {
      public void run() {
        // The command may finish after the window has closed, so the refresh is skipped then.
        if (!m_mainWindow.isDead()) {
          m_mainWindow.showCurrentDesign();
          m_mainWindow.updateGUI();
          // After a project switch, the console is shown again and focus is returned so typing can
          // go on.
          if ((curProjTab != m_mainWindow.getActiveProjectTab()) && !HSystem.isWaveformStandaloneMode()) {
            m_mainWindow.getPlanAheadTab().getDockingHolder().showView(PAViews.CONSOLE, true);
            setFocus();
          }
        }
      }
    };

    m_mainWindow.updateEngine(true);

    // Input and console are cleared before execution, so output from the command lands on a fresh
    // prompt.
    setText("");
    m_mainWindow.getPlanAheadTab().getConsoleView().promptAndClear();
    CommandsProcessor.sharedInstance().addCommandToHistory(cmdLine, true);
    CommandsProcessor.sharedInstance().executeCmdLine(m_mainWindow, cmdLine, postSource);
    m_mainWindow.updateGUI();
  }

}
