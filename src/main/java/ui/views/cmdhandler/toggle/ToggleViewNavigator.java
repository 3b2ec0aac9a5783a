package ui.views.cmdhandler.toggle;

import ui.MainWindow;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.task.PlanAheadTab;

/**
 * Shows or hides the main window's flow navigator. Enabling depends on the PlanAhead tab having an
 * active project tab, and visibility is left to the main window.
 */
public class ToggleViewNavigator extends BaseCommandHandler
{
    /**
     * Kept with its concrete PlanAheadTab type, because the accessors used below are called on
     * that type.
     */
    private PlanAheadTab m_planAheadTab;

    public ToggleViewNavigator(PlanAheadTab tab)
    {
        super(tab);
        m_planAheadTab = tab;
    }

    public boolean canRun()
    {
        return (m_planAheadTab.getActiveProjectTab() != null);
    }

    public boolean canShow()
    {
        // The main window decides visibility for the current project.
        return m_planAheadTab.getMainWindow().canShowFlowNavigator(m_project);
    }

    public boolean requiresTcl() { return false; }

    public void run()
    {
        MainWindow mainWindow = m_planAheadTab.getMainWindow();
        // This negates the current visibility, so each run flips the navigator.
        if (mainWindow.isFlowNavigatorVisible())
            mainWindow.setFlowNavigatorVisible(false);
        else
            mainWindow.setFlowNavigatorVisible(true);
    }

    public String getHandlerName() { return "ToggleViewNavigator"; }
}
