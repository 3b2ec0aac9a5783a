/*
 * Builds the "Open Recent" menu: one submenu per recent-list preference key, each filled with that
 * list's remembered paths, and then a final item that clears all lists. Construction walks the
 * ordered key list once, creating each submenu, storing it in its field and filling it. Afterwards
 * updateAllMenus or updateMenu rebuild submenus in place, finding them by key through those
 * fields. Icons are cached per File in a map kept across rebuilds. Clicking a path asks the
 * preferences for the command that matches its list and passes the path to a file-open or
 * directory-open handler.
 */
package ui.frank.view.menu.recent;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

import ui.frank.cmd.helper.FrankCommand;
import ui.frank.cmd.helper.FrankCommandHandler;
import ui.frank.cmd.open.FrankOpenDirectoryHandler;
import ui.frank.cmd.open.FrankOpenFileHandler;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.mgr.FrankRecentMgr;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.frank.util.FrankUtils;
import ui.frank.view.menu.FrankMainWindowMenuMgr;
import ui.frmwork.resource.HResource;
import ui.menu.HJideMenu;
import ui.menu.HMenuItem;
import ui.utils.HConstant;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;

public class FrankRecentMenu extends HJideMenu
{
    /**
     * Assigned only at the end of _init, so it is still null while _createSubMenu fills the
     * submenus; updateMenu checks for that before enabling it.
     */
    private HMenuItem m_clearAllRecentMenu;
    private FrankMainWindowMenuMgr m_mainMenuMgr;

    private HJideMenu m_recentAieCompileSummariesMenu;
    private HJideMenu m_recentAieRunSummariesMenu;
    private HJideMenu m_recentCompileSummariesMenu;
    private HJideMenu m_recentLinkSummariesMenu;
    private HJideMenu m_recentPackageSummariesMenu;
    private HJideMenu m_recentReportsMenu;
    private HJideMenu m_recentDirectoriesMenu;
    private HJideMenu m_recentRunSummariesMenu;
    private HJideMenu m_recentXclBinsMenu;
    private HJideMenu m_recentFlexmlSummariesMenu;

    private FrankRecentMgr m_recentMgr;
    /**
     * Icons cached by File so that a rebuild does not query HFileView again for paths already
     * seen. This class only adds entries and never removes them.
     */
    private HashMap<File,Icon> m_iconMap;

    public FrankRecentMenu(FrankMainWindowMenuMgr mainMenuMgr)
    {
        super("Open Recent", FrankResource.FrankRecentMenu_OPEN_RECENT);
        m_recentMgr = FrankUtils.getRecentMgr();
        m_iconMap = new HashMap<>();

        setMnemonic('n');
        m_mainMenuMgr = mainMenuMgr;
        _init();
    }

    public void updateAllMenus()
    {
        // The key list also holds separator entries; those map to no submenu, so updateMenu
        // returns early for them.
        for (String prefName : FrankUserPreferenceUtils.ALL_RECENT_PREFERENCE_PROPERTIES)
        {
            updateMenu(prefName);
        }
    }

    /**
     *
     * @param menu
     * @param prefName
     * @param ensureFileExists <i>true</i> only calls a File.exists() check before adding the menu item to the recent menu
     */
    public void updateMenu(HJideMenu menu, String prefName, boolean ensureFileExists)
    {
        // A null menu means "look it up by key"; a key with no stored submenu does nothing.
        if (menu == null)
        {
            menu = _getMenu(prefName);

            if (menu == null)
                return;
        }

        // Fetched once per rebuild, before the loop, and used to filter out summary file paths.
        List<String> summaryFilePaths = FrankUtils.getSummaryFileDatabase().getSummaryFilePaths();

        // The submenu is rebuilt from scratch and stays disabled unless items are added below.
        menu.removeAll();
        menu.setEnabled(false);

        // ensureFileExists is true on the first build from _createSubMenu and false for later
        // rebuilds through updateMenu(String).
        List<String> recentPathsList = FrankUserPreferenceUtils.getRecentPathsAsList(prefName, ensureFileExists);
        for (String path : recentPathsList)
        {
            //Don't show summary file paths in the recent menu.
            if (summaryFilePaths.contains(path)) continue;

            File file = new File(path);
            // File equality compares path names, so the same path string hits the cache on every
            // later rebuild.
            Icon icon = m_iconMap.get(file);
            if (icon == null)
            {
                icon = new HFileView().getIcon(new File(path));
                m_iconMap.put(file, icon);
            }

            menu.add(new _RecentMenuItem(path, icon, prefName));
        }

        menu.revalidate();

        // If every path was filtered out, for example a list of two paths that are both in the
        // summary database, no item was added, so the submenu stays disabled and gets no Clear
        // item.
        if (menu.getItemCount() == 0) return;

        if (HCollectionUtils.isValid(recentPathsList))
        {
            menu.setEnabled(true);

            // A submenu that has entries also enables the clear-all item; its starting state comes
            // from hasRecent in _init.
            if (m_clearAllRecentMenu != null)
                m_clearAllRecentMenu.setEnabled(true);

            // The per-list Clear item always sits last, below a separator and after the path
            // items.
            menu.addSeparator();
            menu.add(new FrankClearRecentMenuItem(prefName, m_recentMgr));
        }
    }

    public void updateMenu(String prefName)
    {
        updateMenu(null, prefName, false);
    }

    /**
     * Maps a preference key to its stored submenu. It returns null for unknown keys, and for any
     * key whose submenu has not been created yet.
     */
    private HJideMenu _getMenu(String prefName)
    {
        switch (prefName)
        {
        case "FRANK_RECENT_COMPILE_SUMMARIES_LIST":
            return m_recentCompileSummariesMenu;
        case "FRANK_RECENT_AIE_COMPILE_SUMMARIES_LIST":
            return m_recentAieCompileSummariesMenu;
        case "FRANK_RECENT_LINK_SUMMARIES_LIST":
            return m_recentLinkSummariesMenu;
        case "FRANK_RECENT_PACKAGE_SUMMARIES_LIST":
            return m_recentPackageSummariesMenu;
        case "FRANK_RECENT_RUN_SUMMARIES_LIST":
            return m_recentRunSummariesMenu;
        case "FRANK_RECENT_AIE_RUN_SUMMARIES_LIST":
            return m_recentAieRunSummariesMenu;
        case "FRANK_RECENT_XCLBINS_LIST":
            return m_recentXclBinsMenu;
        case "FRANK_RECENT_REPORTS_LIST":
            return m_recentReportsMenu;
        case "FRANK_RECENT_DIRECTORIES_LIST":
            return m_recentDirectoriesMenu;
        case "FRANK_RECENT_FLEXML_LIST":
            return m_recentFlexmlSummariesMenu;
        default:
            return null;
        }
    }

    /**
     * Creates the submenu for a key, stores it in the matching field so _getMenu can find it
     * later, sets its mnemonic and fills it. Keys it does not recognise give null.
     */
    private HJideMenu _createSubMenu(String prefName)
    {
        HJideMenu menu = null;

        switch (prefName)
        {
        case "FRANK_RECENT_COMPILE_SUMMARIES_LIST":
            menu = m_recentCompileSummariesMenu = m_mainMenuMgr.createJideMenu("Compile Summary", FrankResource.FrankRecentMenu_COMPILE_SUMMARY);
            m_recentCompileSummariesMenu.setMnemonic('c');
            break;
        case "FRANK_RECENT_AIE_COMPILE_SUMMARIES_LIST":
            menu = m_recentAieCompileSummariesMenu = m_mainMenuMgr.createJideMenu("AI Engine Compile Summary", FrankResource.FrankRecentMenu_AI_ENGINE_COMPILE_SUMMARY);
            m_recentAieCompileSummariesMenu.setMnemonic('e');
            break;
        case "FRANK_RECENT_LINK_SUMMARIES_LIST":
            menu = m_recentLinkSummariesMenu = m_mainMenuMgr.createJideMenu("Link Summary", FrankResource.FrankRecentMenu_LINK_SUMMARY);
            m_recentLinkSummariesMenu.setMnemonic('l');
            break;
        case "FRANK_RECENT_PACKAGE_SUMMARIES_LIST":
            menu = m_recentPackageSummariesMenu = m_mainMenuMgr.createJideMenu("Package Summary", FrankResource.FrankRecentMenu_PACKAGE_SUMMARY);
            m_recentPackageSummariesMenu.setMnemonic('p');
            break;
        case "FRANK_RECENT_RUN_SUMMARIES_LIST":
            menu = m_recentRunSummariesMenu = m_mainMenuMgr.createJideMenu("Run Summary", FrankResource.FrankRecentMenu_RUN_SUMMARY);
            m_recentRunSummariesMenu.setMnemonic('r');
            break;
        case "FRANK_RECENT_AIE_RUN_SUMMARIES_LIST":
            menu = m_recentAieRunSummariesMenu = m_mainMenuMgr.createJideMenu("AI Engine Run Summary", FrankResource.FrankRecentMenu_AI_ENGINE_RUN_SUMMARY);
            m_recentAieRunSummariesMenu.setMnemonic('u');
            break;
        case "FRANK_RECENT_XCLBINS_LIST":
            menu = m_recentXclBinsMenu = m_mainMenuMgr.createJideMenu("Binary Container", FrankResource.FrankRecentMenu_BINARY_CONTAINER);
            m_recentXclBinsMenu.setMnemonic('b');
            break;
        case "FRANK_RECENT_REPORTS_LIST":
            menu = m_recentReportsMenu = m_mainMenuMgr.createJideMenu("Report", FrankResource.FrankRecentMenu_REPORT);
            m_recentReportsMenu.setMnemonic('o');
            break;
        case "FRANK_RECENT_DIRECTORIES_LIST":
            menu = m_recentDirectoriesMenu = m_mainMenuMgr.createJideMenu("Directory", FrankResource.FrankRecentMenu_DIRECTORY);
            m_recentDirectoriesMenu.setMnemonic('d');
            break;
        case "FRANK_RECENT_FLEXML_LIST":
            // This entry is the only one built without a resource.
            menu = m_recentFlexmlSummariesMenu = m_mainMenuMgr.createJideMenu("FlexML Summary", (HResource)null);
            m_recentFlexmlSummariesMenu.setMnemonic('f');
            break;
        default:
            return null;
        }

        // Filled only after the field has been assigned. Passing true checks that each file
        // exists, as the parameter doc describes, before its item is added.
        updateMenu(menu, prefName, true);

        return menu;
    }

    private void _init()
    {
        for (String prefName : FrankUserPreferenceUtils.ALL_RECENT_PREFERENCE_PROPERTIES)
        {
            // Separator entries in the key list become menu separators, so the submenus keep the
            // grouping and order of that list.
            if (prefName.equals(HConstant.MENU_SEPARATOR))
                addSeparator();
            else
                add(_createSubMenu(prefName));
        }

        addSeparator();
        add(m_clearAllRecentMenu = new FrankClearAllRecentListsMenuItem(m_recentMgr));
        // Clear-all starts enabled only if the manager reports any recent entries.
        m_clearAllRecentMenu.setEnabled(m_recentMgr.hasRecent());
    }


    /**
     * One path in a submenu. It keeps the full path and the list key so that a click can build the
     * right open command.
     */
    private static class _RecentMenuItem extends HMenuItem
    {
        private String m_filePath;
        private String m_prefName;

        private _RecentMenuItem(String filePath, Icon icon, String prefName)
        {
            // The label is the path shortened with a limit of 150, while the full path is passed
            // as the description override.
            super(HFileUtils.truncateFilePath(filePath, 150), (HResource)null);

            setIcon(icon);
            m_filePath = filePath;
            m_prefName = prefName;

            setDescriptionOverride(filePath);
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
            SwingUtilities.invokeLater(() -> {
                    // The list key and the file together choose the command; a null command means
                    // nothing is opened.
                    FrankCommand cmd = FrankUserPreferenceUtils.getCommandFromUserPreference(m_prefName, new File(m_filePath));

                    if (cmd == null) return;

                    FrankCommandHandler cmdHandler = FrankUtils.getCommandHandler(cmd);
                    // Only file-open and directory-open handlers are acted on; any other handler
                    // type is ignored. The handler is looked up again for each cast.
                    if (cmdHandler instanceof FrankOpenFileHandler)
                    {
                        FrankOpenFileHandler fileHandler = (FrankOpenFileHandler)FrankUtils.getCommandHandler(cmd);

                        if (fileHandler != null)
                            fileHandler.openSelectedFile(m_filePath);
                    }
                    else if (cmdHandler instanceof FrankOpenDirectoryHandler)
                    {
                        FrankOpenDirectoryHandler dirHandler = (FrankOpenDirectoryHandler)FrankUtils.getCommandHandler(cmd);

                        if (dirHandler != null)
                            dirHandler.openDirectory(m_filePath);
                    }
            });
        }
    }
}
