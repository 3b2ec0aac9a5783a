/*
 * Menu item that empties the recent project list. It then refreshes the getting started view and,
 * if a main menu manager exists, its recent menu.
 */
package ui.pdm.view.menu;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import ui.menu.HMenuItem;
import ui.pdm.frmwork.resource.PdmResource;
import ui.pdm.util.PdmUtils;

@SuppressWarnings("serial")
public class PdmClearRecentMenuItem extends HMenuItem {

    public PdmClearRecentMenuItem() {
        super("Clear List", PdmResource.PdmClearRecentMenuItem_CLEAR_LIST);
        setMnemonic('c');
    }

    @Override
    public void processActionPerformed(final ActionEvent e) {
        // The base handling runs first. The clear and the refreshes are then queued on the event
        // thread, and the menu manager is null-checked because it may not exist.
        super.processActionPerformed(e);
        SwingUtilities.invokeLater(() -> {
            PdmUtils.getRecentMgr().clearRecentProjects(true);
            PdmUtils.getGettingStartedView().updateRecent();
            if (PdmUtils.getMainMenuMgr() != null) {
                PdmUtils.getMainMenuMgr().updateRecentMenu();
            }
        });
    }
    
}
