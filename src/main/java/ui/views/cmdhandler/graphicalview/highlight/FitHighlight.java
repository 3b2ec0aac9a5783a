/*
 * Fits the workspace display to the highlighted objects, delegating both the enable check and the
 * action to the project tab's workspace. It reports that it does not require Tcl and that scratch
 * mode is allowed.
 */
package ui.views.cmdhandler.graphicalview.highlight;

import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class FitHighlight extends ProjectCommandHandler {
    public FitHighlight(ProjectTab tab) {
        super(tab);
    }

	public boolean canRun() {
		return m_projTab.getWorkspace().canFitHighlight();
	}

    /**
     * Overload that asks the workspace about a given internal frame instead of using the
     * no-argument check.
     */
    public boolean canRun(HInternalFrame hframe) {
        return m_projTab.getWorkspace().canFitHighlight(hframe);
    }

	public void run()  {
		m_projTab.getWorkspace().fitHighlight();
	}
        
	@Override
	public String getHandlerName() {
		return "FitHighlight";
	}

    @Override
    public boolean requiresTcl() {
        return false;
    }

    @Override
    protected boolean allowScratchMode() {
        return true;
    }

}
