/*
 * A command handler that fits the view to the markers. Both canRun overloads ask the project tab's
 * workspace whether fitting is possible, overall or for one given view, and run asks the workspace
 * to do it.
 */
package ui.views.cmdhandler.graphicalview.mark;

import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class FitMarkers extends ProjectCommandHandler {


    public FitMarkers (ProjectTab projTab) {
        super (projTab);
    }

    public boolean canRun () {
        return m_projTab.getWorkspace ().canFitMarkers ();
    }

    public boolean canRun (HInternalFrame view) {
        return m_projTab.getWorkspace ().canFitMarkers (view);
    }

    public void run () {
        m_projTab.getWorkspace ().fitMarkers ();
    }

    public String getHandlerName () {
        return "FitMarkers";
    }

    @Override
    public boolean requiresTcl() { return false; }

    /**
     * @return true
     */
    @Override
    protected boolean allowScratchMode() {
        // Returning true lets this handler run in scratch mode as well.
        return true;
    }

}
