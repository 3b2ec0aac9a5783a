package ui.views.cmdhandler;

import javax.swing.SwingUtilities;

import ui.PABaseTab;
import ui.utils.HSystem;

/**
 * <p>
 * Open the about dialog, or the system view blog page in system view mode.
 */
public class HelpAbout extends BaseCommandHandler {
  /**
   * Constructor
   */
  public HelpAbout(PABaseTab baseTab) {
    super(baseTab);
  }

  @Override
  public boolean canRun() {
    return true;
  }

  @Override
  public void run() {
    // Deferred to the Swing event thread; in system view mode it opens the blog page instead of
    // the about dialog.
    SwingUtilities.invokeLater(() -> {
      if(HSystem.isSystemViewMode()) {
        String url = HSystem.getSystemViewUrl() + "blog";
        HSystem.getEnvUtils().openHTML(getPlanAheadTab().getTopLevelFrame(), url);
      } else {
        m_mainWindow.showAboutDialog();
      }
    });
  }

  @Override
  public boolean requiresTcl() {
    return false;
  }

  @Override
  public String getHandlerName() {
    return "HelpAbout";
  }
}
