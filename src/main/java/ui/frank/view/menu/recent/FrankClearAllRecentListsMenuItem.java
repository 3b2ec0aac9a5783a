/*
 * Menu item that asks the user to confirm, then empties every recent list held by the recent
 * manager and refreshes the two places that show them: the getting-started view and all recent
 * menus.
 */
package ui.frank.view.menu.recent;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.frank.frmwork.resource.FrankResource;
import ui.frank.mgr.FrankRecentMgr;
import ui.frank.util.FrankUtils;
import ui.menu.HMenuItem;
import ui.utils.swing.HOptionPane;

public class FrankClearAllRecentListsMenuItem extends HMenuItem
{
    /**
     * Supplied by the caller and used only when the user confirms.
     */
    private FrankRecentMgr m_recentMgr;

    public FrankClearAllRecentListsMenuItem(FrankRecentMgr recentMgr)
    {
        super("Clear All Recent Lists", FrankResource.ClearAllRecentListsMenuItem_CLEAR_ALL_RECENT_LISTS);
        setMnemonic('a');
        m_recentMgr = recentMgr;
    }

    /*
     * (non-Javadoc)
     *
     * @see ui.menu.HMenuItem#processActionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void processActionPerformed(ActionEvent e)
    {
        super.processActionPerformed(e);

        // The dialog and the clearing run in a later event-queue task, after the current menu
        // event has been handled.
        SwingUtilities.invokeLater(() -> {
            String msg = "Are you sure you want to clear all recent lists?";
            int answer = HOptionPane.showConfirmDialog(FrankUtils.getTopLevelFrame(), msg , "Clear All Recent Lists", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Only an explicit Yes clears; No or closing the dialog cancels.
            if(answer != JOptionPane.YES_OPTION) return;
            // The manager is cleared before the two refreshes, so the view and the menus redraw
            // from lists that are already empty.
            m_recentMgr.clearAllRecentLists();
            FrankUtils.getGettingStartedView().clearAllRecentLists();
            FrankUtils.getMainMenuMgr().updateAllRecentMenus();

        });
    }
}
