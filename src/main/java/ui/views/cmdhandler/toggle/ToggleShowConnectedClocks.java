package ui.views.cmdhandler.toggle;

import ui.frmwork.UserPreferences;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

/**
 * Flips the user preference that controls showing clock connections. The command is always
 * enabled.
 */
public class ToggleShowConnectedClocks extends FloorplanCommandHandler
{
    public ToggleShowConnectedClocks( FloorplanTab tab)
    {
        super( tab );
    }

    public boolean canRun()
    {
        return true;
    }

    public void run()
    {
        UserPreferences pref = UserPreferences.sharedInstance();

        // An unset preference reads as false, so the first run stores true.
        boolean show  = pref.getPreference("SHOW_CLOCK_CONNECTIONS", false);

        pref.setPreference( "SHOW_CLOCK_CONNECTIONS", !show );
    }

    /**
     * The handler name is taken from the class's simple name.
     */
    public String getHandlerName() { return this.getClass().getSimpleName(); }
}
