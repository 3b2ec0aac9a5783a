/*
 * Menu item that empties one recent list, named by its preference key, without asking first, then
 * refreshes the getting-started view and every recent menu.
 */
package ui.frank.view.menu.recent;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import ui.frank.frmwork.resource.FrankResource;
import ui.frank.mgr.FrankRecentMgr;
import ui.frank.util.FrankUtils;
import ui.menu.HMenuItem;

public class FrankClearRecentMenuItem extends HMenuItem
{
    /**
     * The preference key of the list this item clears. It is fixed at construction.
     */
    private String m_prefName;
    private FrankRecentMgr m_recentMgr;

    public FrankClearRecentMenuItem(String prefName, FrankRecentMgr recentMgr)
    {
        // The label joins "Clear " with the list's readable name, so a key whose pretty name is
        // "Report" gives "Clear Report".
        super("Clear " + FrankRecentMgr.FrankRecentListType.getPrettyName(prefName), FrankResource.ClearRecentMenuItem_CLEAR);
        setMnemonic('c');
        m_prefName = prefName;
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

        // Deferred to a later event-queue task like the clear-all item, but with no confirmation
        // dialog.
        SwingUtilities.invokeLater(() -> {
            m_recentMgr.clearRecent(m_prefName, true);
            FrankUtils.getGettingStartedView().updateRecent();
            FrankUtils.getMainMenuMgr().updateAllRecentMenus();
        });
    }
}
