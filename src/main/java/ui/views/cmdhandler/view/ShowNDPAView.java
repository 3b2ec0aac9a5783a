/*
 * Instead of docking a view, run() sends a Tcl command that creates the NDPA dashboard for the
 * result of current_bd_design, which is why the handler requires Tcl.
 */
package ui.views.cmdhandler.view;

import ui.cmd.CommandsProcessor;
import ui.views.PAViews;
import ui.views.ProjectTab;

public class ShowNDPAView extends ShowPAView {
    public ShowNDPAView(ProjectTab projTab) {
        super(projTab, PAViews.NDPA_WINDOW);
    }
    public boolean requiresTcl() { return true;}
    public void run() {
        final String cmd = "ndpa::create_dashboard [current_bd_design]";
        CommandsProcessor.sharedInstance().executeCmdLine(cmd);
    }
}
