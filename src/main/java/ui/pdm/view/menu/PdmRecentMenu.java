/*
 * Builds the "Open Recent" submenu from the recent manager's list of project paths. Each path
 * becomes an item labelled with a shortened path and the file's icon, and choosing it opens that
 * project later on the event thread. When the list is non-empty, a separator and a clear-list item
 * follow the paths. updateMenu runs at construction and can run again to rebuild the menu from
 * scratch.
 */
package ui.pdm.view.menu;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

import ui.menu.HJideMenu;
import ui.menu.HMenuItem;
import ui.pdm.frmwork.resource.PdmResource;
import ui.pdm.menu.PdmMainWindowMenuMgr;
import ui.pdm.mgr.PdmRecentMgr;
import ui.pdm.util.PdmProjectUtils;
import ui.pdm.util.PdmUtils;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;

@SuppressWarnings("serial")
public class PdmRecentMenu extends HJideMenu {

    private HMenuItem                 m_clearRecentMI;
    private PdmMainWindowMenuMgr      m_mainMenuMgr;
    private PdmRecentMgr              m_recentMgr = PdmUtils.getRecentMgr();

    public PdmRecentMenu(final PdmMainWindowMenuMgr mainMenuMgr) {
        super("Open Recent", PdmResource.PdmRecentMenu_OPEN_RECENT);
        setMnemonic('n');
        m_mainMenuMgr = mainMenuMgr;
        _init();
    }

    public void updateMenu() {
        final List<String> recentProjectPaths = PdmUtils.getRecentMgr().getRecentProjects();

        // Clears and disables the menu first, so each call starts empty and the menu stays
        // disabled if no paths come back.
        removeAll();
        setEnabled(false);

        for (final String path : recentProjectPaths) {
            add(new _RecentMenuItem(path, new HFileView().getIcon(new File(path))));
        }
        
        revalidate();

        // With no items, the method returns here, so the menu stays disabled and gets no separator
        // or clear item.
        if (getItemCount() == 0) {
            return;
        }

        if (HCollectionUtils.isValid(recentProjectPaths)) {
            setEnabled(true);
            if (m_clearRecentMI != null) {
                m_clearRecentMI.setEnabled(true);
            }

            addSeparator();
            // A new clear item is created on every rebuild; the field is replaced by the item now
            // at the bottom of the menu.
            m_clearRecentMI = new PdmClearRecentMenuItem();
            add(m_clearRecentMI);
        }
    }
    
    private void _init() {
        updateMenu();
    }
    
    private static class _RecentMenuItem extends HMenuItem {

        private String                m_filePath;

        private _RecentMenuItem(final String filePath, final Icon icon) {

            // The label is the path passed through truncateFilePath with a limit of 150. The full
            // path is kept for opening and is shown as the description.
            super(HFileUtils.truncateFilePath(filePath, 150), PdmResource.PdmRecentMenu_RECENT_MENU_ITEM);

            setIcon(icon);

            m_filePath = filePath;
            setDescriptionOverride(filePath);

            String tip = "Recent Menu Item";
        }

        @Override
        public void processActionPerformed(final ActionEvent e) {
            super.processActionPerformed(e);
            // The project open is queued on the event thread after the base handling.
            SwingUtilities.invokeLater(() -> {
                PdmProjectUtils.openProject(m_filePath);
            });
        }
    }
}
