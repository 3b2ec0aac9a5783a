/*
 * Main window that shows one block design in its own frame, with its own layout subdirectory and
 * no flow navigator. Its title is "Block Design" plus the design name when a project tab is
 * active. A listener on the frame handles closing. If the plan-ahead tab reports a background
 * progress bar, the listener does nothing. Otherwise it closes the design through RSBCommands, or,
 * for a design opened in stealth mode, it only closes this main window.
 */
package ui.views.systembuilder;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import ui.MainWindow;
import ui.PlanAhead;
import ui.cmd.RSBCommands;
import ui.data.systembuilder.RSBSystem;
import ui.project.Design;
import ui.project.Project;
import ui.toplevel.MainWindowFrame;
import ui.views.ProjectTab;

/**
 * Main window to show a scoped Block Design
 */
public class ScopedBDMainWindow extends MainWindow {

    public ScopedBDMainWindow(final MainWindowFrame frame, Design d) {
        super(frame, d.getProject(), d);
        frame.getFrame().addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                //Check if the window is able to close before handling the close
                if (getPlanAheadTab().checkBackgroundProgressBar()) {
                    return;
                }

                RSBSystem sys = getActiveProjectTab().getDesign().getSystem();
                if (!sys.isOpenedStealthMode()) {
                    RSBCommands.closeRSBDesign(getProject(), getActiveProjectTab().getDesign().getSystem());
                } else {
                    // When the BD was opened in stealth mode, just close the window
                    PlanAhead.sharedInstance().closeMainWindow(ScopedBDMainWindow.this);
                }

                // Once the plan-ahead tab is gone after the close, the listener removes itself
                // from the frame.
                if (getPlanAheadTab() == null) {
                    frame.getFrame().removeWindowListener(this);
                }
            }
        });
    }

    protected String getApplicationLayoutSubdir() {
        return "scopedbdmainwin";
    }

    public boolean canShowFlowNavigator(Project p) {
        return false;
    }

    public boolean isScopedBDWindow() {
        return true;
    }

    @Override
    protected String generateTitle() {
        ProjectTab active = getActiveProjectTab();
        String str = "Block Design";
        // With no active project tab, the title is just "Block Design".
        if (active != null) {
            str += " - " + active.getDesign().getName();
        }
        return str;
    }
}
