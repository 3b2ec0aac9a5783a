/*
 * Command handler that is always shown and enabled; each run flips the SHOW_DESCRIPTION_AREA user
 * preference between true and false.
 */
package ui.views.cmdhandler;

import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.views.BaseTab;

public class ToggleDescriptionArea extends CommandHandler {

    public ToggleDescriptionArea(BaseTab m_projTab) {
        super(m_projTab);
    }
    
    public boolean canShow() {
        return true;
    }

    public boolean canRun() {
        return true;
    }

    public void run() {
        // An unset preference counts as false, so the first run turns the description area on.
        boolean show = UserPreferences.sharedInstance().getPreference("SHOW_DESCRIPTION_AREA", false);
        UserPreferences.sharedInstance().setPreference("SHOW_DESCRIPTION_AREA", !show);
    }

    public String getHandlerName() {
        return "toggle_description_area";
    }

}
