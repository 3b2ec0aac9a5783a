/*
 * Flips the ENFORCE_LEGAL_IO_PLACEMENT user preference each time it runs; the command is always
 * shown and runnable.
 */
package ui.views.cmdhandler;

import ui.frmwork.UserPreferences;
import ui.views.FloorplanTab;

/**
 * CommandHandler class which toggles the ENFORCE_LEGAL_IO_PLACEMENT user preference.
 */
public class EnforceLegalIOPlacement extends FloorplanCommandHandler
{
    /**
     * Constructor
     *
     * @param floorplanTab FloorPlanTab object
     */
    public EnforceLegalIOPlacement(FloorplanTab floorplanTab)
    {
        super(floorplanTab);
    }

    /**
     * @see ui.frmwork.cmd.CommandHandler#getHandlerName()
     */
    @Override
    public String getHandlerName()
    {
        return "AutoEnforceLegalIOPlacement";
    }

    /** (non-Javadoc)
     * @see ui.frmwork.cmd.CommandHandler#canRun()
     */
    @Override
    public boolean canRun()
    {
        return true;
    }

    @Override
    public boolean canShow() {
        return true;
    }

    /** (non-Javadoc)
     * @see ui.frmwork.cmd.CommandHandler#run()
     */
    @Override
    public void run()
    {
      // An unset preference reads as true, so the first run stores false and the next run stores
      // true again.
      boolean enforce = (UserPreferences.sharedInstance().getPreference("ENFORCE_LEGAL_IO_PLACEMENT", true));
      UserPreferences.sharedInstance().setPreference("ENFORCE_LEGAL_IO_PLACEMENT" , !enforce);
    }
}
