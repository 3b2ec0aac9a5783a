/*
 * Base tree-table panel for IP cores and interfaces that rearranges its quick-filter search box
 * and supplies menu items for refreshing, removing and adding IP repositories. In non-popup mode,
 * createSearchPanel builds the filter box into m_searchPanel. setSearchPanel then moves that box
 * into the supplied panel and places the panel west in m_searchBoxPanel, which is what
 * getSearchPanel returns. Adding repositories validates the chosen directories, then
 * updateIPRepositories writes the new path list to the project, refreshes all repositories as a
 * long task and reports what each added repository holds.
 */
package ui.views.common;

import com.google.common.collect.Lists;
import com.jidesoft.grid.QuickFilterField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.cmd.DesignCommands;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataVector;
import ui.data.coregen.IPRepository;
import ui.data.coregen.IPRepositoryUtils;
import ui.data.coregen.RepoBusDefVector;
import ui.dlg.common.AddRepositoryInfoDialog;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.PABaseMenu;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.views.ProjectTab;
import ui.views.task.ip.RefreshAllIPRepositories;
import ui.views.task.ip.RefreshIPRepository;

@SuppressWarnings("serial")
public abstract class CoreAndInterfacesBaseTreeTablePanel extends PASelectableTreeTablePanel {

    /**
     * Horizontal box holding the filter field; createSearchPanel sets it in non-popup mode, and it
     * is null until then.
     */
    private JComponent m_searchPanel;
    /**
     * Wrapper returned by getSearchPanel; its BorderLayout lets the search panel sit in the WEST
     * slot.
     */
    private JPanel m_searchBoxPanel = new JPanel();
    /**
     * True keeps the base class's search-panel handling; false uses the rearranged layout.
     */
    private boolean m_isPopup;

    public CoreAndInterfacesBaseTreeTablePanel(ProjectTab projTab, boolean implementSelection, boolean isPopup,
            HResource resource) {
        super(projTab, implementSelection, resource);
        m_searchBoxPanel.setLayout(new BorderLayout());

        m_isPopup = isPopup;
    }

    @Override
    public void setSearchPanel(JComponent searchPanel) {
        // In non-popup mode, the base class receives m_searchPanel instead of the argument, and
        // nothing more happens if createSearchPanel has not yet run.
        if (m_isPopup) {
            super.setSearchPanel(searchPanel);
        } else {
            super.setSearchPanel(m_searchPanel);
            if (m_searchPanel == null) {
                return;
            }
            // Afterwards the filter box lives inside searchPanel, which sits on the west side of
            // the wrapper that getSearchPanel returns.
            remove(m_searchPanel);
            searchPanel.add(m_searchPanel);
            m_searchPanel.setVisible(true);
            m_searchBoxPanel.add(searchPanel, BorderLayout.WEST);
        }
    }

    @Override
    public JComponent createSearchPanel() {
        // Popup panels keep the base class's search panel unchanged.
        if (m_isPopup) {
            return super.createSearchPanel();
        }
        QuickFilterField filterField = getFilterField();
        // The maximum size is capped at the preferred size so box layouts do not stretch the
        // field. The preferred width is then set to 175 scaled by SwingUtils, keeping the old
        // preferred height.
        filterField.setMaximumSize(filterField.getPreferredSize());
        Dimension dimension = filterField.getPreferredSize();
        filterField.setPreferredSize(new Dimension(SwingUtils.scaleSize(175.0F), (int) dimension.getHeight()));
        if (filterField.getTextField() != null) {
            // The text field is named from the resource enum name plus _SEARCH_FIELD, else from a
            // component name that Strings.isValid accepts, else "Search Field". For example, a
            // panel named Cores with no resource gives Cores_SEARCH_FIELD.
            String name = (getResource() != null)
                    ? getResource().getEnumName() + "_SEARCH_FIELD"
                    : (Strings.isValid(getName()) ? (getName() + "_SEARCH_FIELD")
                            : "Search Field");
            filterField.getTextField().setName(name);
        }
        // The filter box is kept in m_searchPanel for setSearchPanel, while an empty, visible box
        // is returned as the search panel itself.
        m_searchPanel = Box.createHorizontalBox();
        m_searchPanel.setBorder(new HEmptyBorder(0, 3, 0, 0));
        m_searchPanel.add(filterField);
        Box mainBox = Box.createHorizontalBox();
        mainBox.setVisible(true);
        return mainBox;
    }

    @Override
    public JComponent getSearchPanel() {
        // Always returns m_searchBoxPanel, whatever createSearchPanel returned.
        return m_searchBoxPanel;
    }

    /**
     * Builds an item that refreshes every repository inside a progress dialog. The action does
     * nothing while the tab's background progress check returns true.
     */
    public static HMenuItem getRefreshRepositoriesMenuItem(final ProjectTab projectTab) {
        String tip = "Refresh All Repositories";
        HMenuItem refreshRepositoriesMenuItem = new HMenuItem(
                new AbstractAction("Refresh All Repositories", HIcon.REFRESH.getSmallIcon()) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        if (projectTab.checkBackgroundProgressBar()) {
                            return;
                        }
                        if (projectTab.checkBackgroundProgressBar()) {
                            return;
                        }
                        RefreshAllIPRepositories longTask = new RefreshAllIPRepositories(projectTab, true);
                        ProgressDialog dialog = new ProgressDialog(projectTab.getTopLevelFrame(), longTask);
                        dialog.startLongTask();
                    }
                }, PAResourceAtoD.CoreAndInterfacesBaseTreeTablePanel_REFRESH_ALL_REPOSITORIES);
        return refreshRepositoriesMenuItem;
    }

    /**
     * Refreshes only the given repository, looked up by its path; a null repository makes the
     * action return instead of failing.
     */
    public static HMenuItem getRefreshRepositoryMenuItem(final ProjectTab projectTab,
            final IPRepository repository) {
        String tip = "Refresh Repository";
        HMenuItem refreshDesignMenuItem = new HMenuItem(new AbstractAction("Refresh Repository") {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (repository == null || projectTab.checkBackgroundProgressBar()) {
                    return;
                }
                RefreshIPRepository longTask = new RefreshIPRepository(projectTab, repository.getRepositoryPath());
                ProgressDialog dialog = new ProgressDialog(projectTab.getTopLevelFrame(), longTask);
                dialog.startLongTask();
            }
        }, PAResourceAtoD.CoreAndInterfacesBaseTreeTablePanel_REFRESH_REPOSITORY);
        return refreshDesignMenuItem;
    }

    /**
     * Reuses the base menu's delete item and only relabels it, so removal does whatever that
     * delete item does.
     */
    public static HMenuItem getDeleteRepositoryMenuItem(final ProjectTab projectTab) {
        HMenuItem delMenuItem = new PABaseMenu(projectTab).getDelete();
        delMenuItem.setText("Remove from project",
                PAResourceAtoD.CoreAndInterfacesBaseTreeTablePanel_REMOVE_FROM_PROJECT);
        return delMenuItem;
    }

    /**
     * Builds the add action. The user picks directories, and each one is rejected with a message
     * if it matches a configured path ignoring case or is an IP cache repository. The combined
     * list then goes to updateIPRepositories.
     */
    public HMenuItem getAddRepositoryMenuItem(final ProjectTab projectTab) {
        String tip = "Add Repository";
        HMenuItem addRepositoryMenuItem = new HMenuItem(
                new AbstractAction("Add Repository...", HIcon.ADD.getSmallIcon()) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        if (projectTab.checkBackgroundProgressBar()) {
                            return;
                        }
                        String[] fileNames = HFileChooser.selectDirectories(projectTab.getTopLevelFrame(),
                                "Repositories", null, null);

                        // A null chooser result ends the action with nothing changed.
                        if (fileNames == null) {
                            return;
                        }

                        int fileCount = fileNames.length;
                        ArrayList<String> repoPaths = IPRepositoryUtils
                                .getAllRepositoryPaths(projectTab.getProject().getRepositoryConfiguration());

                        // Each accepted path is appended to repoPaths before the next is checked,
                        // so picking the same directory twice in one selection also hits the
                        // already-specified message. Any rejection aborts the whole selection.
                        for (int fileIdx = 0; fileIdx < fileCount; fileIdx++) {
                            for (String repoPath : repoPaths) {
                                if (repoPath.equalsIgnoreCase(fileNames[fileIdx])) {
                                    File f = new File(repoPath);
                                    // An empty File path falls back to the configured string as
                                    // written.
                                    String name = f.getPath().isEmpty() ? repoPath : f.getPath();
                                    String msg = "'" + name + "' already specified.";
                                    HOptionPane.showMessageDialog(projectTab.getTopLevelFrame(), msg,
                                            "File or Directory Already Specified", 0);
                                    return;
                                }
                            }
                            // This check reads m_projTab rather than the projectTab argument, so
                            // it uses the panel's own tab.
                            if (m_projTab.getProject().getIPMgr().isIPCacheRepository(fileNames[fileIdx])) {
                                String msg = "'" + fileNames[fileIdx]
                                        + "' path is a IP Cache repository and it can not be added.";
                                HOptionPane.showMessageDialog(projectTab.getTopLevelFrame(), msg,
                                        "IP Cache repository", 0);
                                return;
                            }
                            repoPaths.add(fileNames[fileIdx]);
                        }
                        updateIPRepositories(repoPaths, projectTab, fileNames);
                    }

                }, PAResourceAtoD.CoreAndInterfacesBaseTreeTablePanel_ADD_REPOSITORY);
        return addRepositoryMenuItem;
    }

    /**
     * Does nothing while the background progress check is true, or when Strings.equalsIgnoreCase
     * finds the new list matches the configured paths.
     */
    public static void updateIPRepositories(ArrayList<String> repoPaths, final ProjectTab projectTab,
            String[] addedRepos) {
        if (projectTab.checkBackgroundProgressBar()) {
            return;
        }
        if (!Strings.equalsIgnoreCase(repoPaths,
                IPRepositoryUtils.getAllRepositoryPaths(projectTab.getProject().getRepositoryConfiguration()))) {
            // The paths are stored on the project before the refresh task is created, so the
            // refresh works from the new configuration.
            DesignCommands.setIPRepoPaths(projectTab.getProject(), new StringVector(repoPaths));
            RefreshAllIPRepositories longTask = new RefreshAllIPRepositories(projectTab, false) {
                @Override
                public void endTask(int state) {
                    // The base end handling runs before the summary is built, so the repository
                    // lookups below follow it.
                    super.endTask(state);
                    ArrayList<AddRepositoryInfoDialog.RepositoryInfo> repositoryInfoList = new ArrayList<>();
                    for (int i = 0; i < addedRepos.length; i++) {
                        // An added path not found in the configuration is left out of the summary,
                        // so the dialog may list fewer repositories than were picked.
                        IPRepository repository = projectTab.getProject().getRepositoryConfiguration()
                                .findRepository(addedRepos[i]);
                        if (repository != null) {
                            IPDataVector ipVector = new IPDataVector();
                            RepoBusDefVector ipInterfaceVector = new RepoBusDefVector();
                            repository.getAllIP(ipVector);
                            repository.getAllBusDef(ipInterfaceVector);

                            Iterator<IPData> iterator = ipVector.iterator();
                            ArrayList<IPData> totalDuplicates = new ArrayList<>();
                            // Collects every IP's duplicates into one flat list; an IP with two
                            // duplicates contributes two entries.
                            while (iterator.hasNext()) {
                                IPDataVector duplicateVector = new IPDataVector();
                                IPData data = iterator.next();
                                data.getMyDuplicates(duplicateVector);
                                totalDuplicates.addAll(Lists.newArrayList(duplicateVector.iterator()));
                            }
                            AddRepositoryInfoDialog.RepositoryInfo rInfo = new AddRepositoryInfoDialog.RepositoryInfo(
                                    repository, ipVector, ipInterfaceVector, totalDuplicates);
                            repositoryInfoList.add(rInfo);
                        }
                    }
                    // The dialog is shown even when no added repository was found, with an empty
                    // list.
                    AddRepositoryInfoDialog dialog = new AddRepositoryInfoDialog(projectTab.getTopLevelFrame(),
                            repositoryInfoList);
                    dialog.showDialog();
                }
            };
            // Starts the refresh in its progress dialog; the overridden endTask above builds the
            // summary whatever state value it receives.
            ProgressDialog dialog = new ProgressDialog(projectTab.getTopLevelFrame(), longTask);
            dialog.startLongTask();
        }
    }
}
