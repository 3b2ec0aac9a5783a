/*
 * Settings page for editing a project's IP repository list and browsing, adding, refreshing and
 * deleting the IP inside a chosen repository. A top chooser holds repository paths and a bottom
 * chooser shows the IP of the repository selected above it. Edits to the path list are pushed
 * through DesignCommands.setIPRepoPaths, and the catalog is then reloaded in a ProgressDialog long
 * task whose endTask calls updateSettings to rebuild both lists. The m_existingRepositories
 * snapshot is what onCancel restores, and a CREATE_IP_CATALOG listener registered in
 * buildSettingsPanel and removed in cleanup keeps the lists in step with catalog rebuilds started
 * elsewhere.
 */
package ui.dlg.settings.page.project;

import com.google.common.collect.Lists;
import com.jidesoft.list.StyledListCellRenderer;
import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.swing.JideSplitPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataIter;
import ui.data.coregen.IPDataVector;
import ui.data.coregen.IPMgr;
import ui.data.coregen.IPPart;
import ui.data.coregen.IPRepository;
import ui.data.coregen.IPRepositoryConfiguration;
import ui.data.coregen.IPRepositoryUtils;
import ui.data.coregen.IPRepositoryVector;
import ui.data.coregen.RepoBusDefVector;
import ui.data.design.OpenDesignMsgLongTask;
import ui.dlg.common.AbstractMultiChooser;
import ui.dlg.common.AddRepositoryInfoDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.views.ProjectTab;
import ui.views.cmdhandler.core.NewIPLocationHandler;
import ui.views.message.cmd.MsgLongTask;

public class SettingsProjectIPRepositoryPage extends SettingsProjectIPPage implements HTclEventListener {
   private static final String TITLE = "Repository";
   /**
    * Upper list; its entries are IPRepository objects loaded from the configuration or plain path
    * Strings added in this session but not yet applied.
    */
   private _RepositoryChooser m_repositoryChooser;
   /**
    * Lower list showing the IP of whichever repository is selected in m_repositoryChooser.
    */
   private _IPDataChooser m_ipChooser;
   /**
    * Repository paths as they stood when the snapshot was last taken with updateExistingCache
    * true; onCancel and requiresTclOnCancel compare against it.
    */
   private ArrayList<String> m_existingRepositories = new ArrayList<String>();
   protected final IPRepositoryConfiguration m_configuration;

    public SettingsProjectIPRepositoryPage(SettingsDialog dialog, Project project) {
        super(dialog, project, TITLE);
        // Read once; every later catalog query on this page goes through this same configuration
        // object.
        m_configuration = m_project.getRepositoryConfiguration();

        // Load the IP catalog lazily if it isn't loaded yet
        if (!m_configuration.isIPCatalogLoaded()) {
            // Deferred to the event queue so it runs after construction; updateSettings returns
            // early while m_repositoryChooser is still null, so refreshing too soon would do
            // nothing.
            SwingUtilities.invokeLater(() -> {
                // When a long task is already running the catalog is loaded inline using that
                // task's status instead of opening a second progress dialog.
                if (HSystem.isLongTaskRunning()) {
                    IPMgr.loadCoreCatalog(m_project, CommandsProcessor.getTaskStatus(), true);
                    updateSettings(true);
                }
                else {

                    // Load the new catalog and initialize the settings project tab IP Repository tab when it's finished
                    NewIPLocationHandler.OpenCatalogLongTask loadCatalog = new NewIPLocationHandler.OpenCatalogLongTask(m_parent.getProjectTab()) {
                        @Override
                        public void endTask(int state) {
                            SettingsProjectIPRepositoryPage.this.updateSettings(true);
                        }
                    };

                    ProgressDialog progressDialog = new ProgressDialog(m_parent.getProjectTab().getTopLevelFrame(),
                                                                       loadCatalog, true, false);
                    progressDialog.startLongTask();
                }
            });
        }
    }

    @Override
    protected void buildSettingsPanel() {
      m_settingsPanel = _initContent();
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.CREATE_IP_CATALOG, m_project.getIPMgr(), this);

   }

    @Override
    protected String getPageInfoText() {
      return "Add directories to the list of repositories. You may then add additional IP to a selected repository. " +
            "If an IP is disabled then a tool-tip will alert you to the reason.";
   }

   /**
    * m_repositoryChooser has to be assigned before m_ipChooser.updateOverlay runs, because the
    * overlay checks whether the repository list is empty. The closing updateSettings(true) fills
    * the lists and takes the first cancel snapshot.
    */
   private HPanel _initContent() {
      GridPanel mainPanel = new GridPanel();

      String tip = "IP Repositories";
      m_repositoryChooser = new _RepositoryChooser(this, tip, PAResourceQtoS.SettingsProjectIPRepositoryPage_IP_REPOSITORIES);
      tip = "IP in Selected Repository";
      m_ipChooser = new _IPDataChooser(this, tip, PAResourceQtoS.SettingsProjectIPRepositoryPage_IP_IN_SELECTED_REPOSITORY);
      m_ipChooser.updateOverlay();

       JideSplitPane splitPane = new HSplitPane(HSplitPane.VERTICAL_SPLIT);
       splitPane.addPane(m_repositoryChooser);
       splitPane.addPane(m_ipChooser);
       mainPanel.addComponent(0, 0, splitPane, true);

      updateSettings(true);
      return mainPanel;
   }

   /**
    * Turns the chooser's entries into paths, reading IPRepository entries through
    * getRepositoryPath and keeping String entries as they are; entries of any other type are
    * skipped.
    */
   private ArrayList<String> _getRepositoryList() {
      ArrayList<String> repoList = new ArrayList<String>();
      for (Object element : m_repositoryChooser.getObjects()) {
         if (element instanceof IPRepository) {
            repoList.add(((IPRepository)element).getRepositoryPath());
         }
         else if (element instanceof String) {
            repoList.add((String) element);
         }
      }
      return repoList;
   }

   /**
    * Returns false without doing anything while a background task is busy; otherwise starts the
    * reload and returns true without waiting for it. A repoIndex of -1 means the selection is read
    * when the task runs, and addedRepos, when non-empty, triggers the summary dialog after the
    * reload.
    */
   private boolean updateCatalogRepo(boolean fullReload, boolean updateExistingCache, int repoIndex, String [] addedRepos) {
       // Don't even try to run the task when there is one already running
       if(m_parent.getProjectTab().checkBackgroundProgressBar()) {
           return false;
       }

      _UpdateAllRepositoriesTask longTask = new _UpdateAllRepositoriesTask(fullReload, repoIndex, updateExistingCache) {
         @Override
         public void endTask(int state) {
            // The base endTask runs first so the lists are rebuilt before the added repositories
            // are looked up.
            super.endTask(state);
            //If the repositories were added via the "Add" button then do additional processing
            if (addedRepos != null && addedRepos.length > 0) {
                ArrayList<AddRepositoryInfoDialog.RepositoryInfo> repositoryInfoList = new ArrayList<>();
                for (int i = 0; i < addedRepos.length; i++) {
                    // Paths that the reloaded configuration does not know are skipped, so the
                    // dialog lists only repositories that were found.
                    IPRepository repository = m_project.getRepositoryConfiguration().findRepository(addedRepos[i]);
                    if (repository != null) {
                        IPDataVector ipVector = new IPDataVector();
                        RepoBusDefVector ipInterfaceVector = new RepoBusDefVector();
                        repository.getAllIP(ipVector);
                        repository.getAllBusDef(ipInterfaceVector);
                        //retrieve all duplicates
                        Iterator<IPData> iterator = ipVector.iterator();
                        ArrayList<IPData> totalDuplicates = new ArrayList<IPData>();
                        while (iterator.hasNext()) {
                        IPDataVector duplicateVector = new IPDataVector();
                        IPData data = iterator.next();
                            data.getMyDuplicates(duplicateVector);
                            totalDuplicates.addAll(Lists.newArrayList(duplicateVector.iterator()));
                        }
                        AddRepositoryInfoDialog.RepositoryInfo rInfo = new AddRepositoryInfoDialog.RepositoryInfo(repository, ipVector, ipInterfaceVector, totalDuplicates);
                        repositoryInfoList.add(rInfo);
                    }
                }
                AddRepositoryInfoDialog dialog = new AddRepositoryInfoDialog(SettingsProjectIPRepositoryPage.this, repositoryInfoList);
                dialog.showDialog();
            }
         }
      };

      ProgressDialog dialog = new ProgressDialog(m_parent.getProjectTab().getTopLevelFrame(), longTask, true, false);
      dialog.startLongTask();
      return true;
   }

   /**
    * A plain reload that keeps the current selection and shows no added-repository dialog.
    */
   public boolean updateCatalog(boolean fullReload, boolean updateExistingCache) {
      return updateCatalogRepo(fullReload, updateExistingCache, -1, null);
   }

   /**
    * Reports not stale when there is no configuration; otherwise it defers to isStale(true).
    */
   public boolean isCatalogStale() {
      if (m_configuration == null) {
         return false;
      }
      return m_configuration.isStale(true);
   }

   /**
    * Pushes the chooser's paths to the project only when they differ from the configuration,
    * ignoring case; for example "/ip/Repo" against "/IP/repo" counts as unchanged and just
    * refreshes the page. skipCatalogUpdate sets the paths without a reload.
    */
   public void onApply(boolean fullReload, boolean updateExistingCache, boolean skipCatalogUpdate, String [] addedRepos) {
      ArrayList<String> repositoryList = _getRepositoryList();
      ArrayList<String> currentRepoList = IPRepositoryUtils.getAllRepositoryPaths(m_configuration);
      // case differences don't matter
      if (!Strings.equalsIgnoreCase(currentRepoList,repositoryList)) {
        DesignCommands.setIPRepoPaths(m_project, new StringVector(repositoryList));
           if (!skipCatalogUpdate) {
               updateCatalogRepo(fullReload,updateExistingCache, m_repositoryChooser.getSelectedRepositoryIndex(), addedRepos);
           }
      }
      // updateSettings preserves our selection
      else {
          updateSettings(true);
      }
   }

   /**
    * Unlike onApply this comparison is case-sensitive, so a change only in case still counts as
    * requiring a restore.
    */
   public boolean requiresTclOnCancel() {
      ArrayList<String> repositoryList = _getRepositoryList();
      if (!Strings.equals(repositoryList, m_existingRepositories)) {
         return true;
      }
      return false;
   }

   @Override
   protected boolean onApply() {
      // First syncs the path list without reloading (skipCatalogUpdate is true), so at most one
      // reload runs at the end of this method.
      onApply(false, true, true, null);

      boolean forceCatalogUpdate = isCatalogStale();
      String cacheScope = (String)m_cacheScope.getSelectedItem();
      String cacheLoc = m_cacheLocation.getText();
      // True when the scope combo differs from the current scope, or when the location field is
      // enabled and its text differs from the project's current cache output repository.
      boolean bCheckCacheScope = !cacheScope.equals(getCurrentCacheScope()) ||
                                 (m_cacheLocation.isEnabled() && !cacheLoc.equals(DesignCommands.ipCacheOutputRepo(m_project)));
      if (bCheckCacheScope) {
         // "Remote" uses the typed global location only while the field is enabled; "Local"
         // switches to the project cache; any other choice, including "Remote" with a disabled
         // field, disables the cache.
         if (cacheScope.equals("Remote") && m_cacheLocation.isEnabled()) {
            DesignCommands.ipCacheUseGlobal(m_project, cacheLoc);
         }
         else if (cacheScope.equals("Local")) {
            DesignCommands.ipCacheUseProject (m_project);
         }
         else  {
            DesignCommands.ipCacheDisable (m_project);
         }

         forceCatalogUpdate = true;
      }

      // One reload covers both a stale catalog and a changed cache setting.
      if (forceCatalogUpdate) {
         updateCatalog(false, true);
      }
      return true;
   }

   @Override
   public void onCancel() {
      // Restores the snapshot paths and reloads, but only when the list differs case-sensitively
      // from the snapshot and no long task is running.
      ArrayList<String> repositoryList = _getRepositoryList();
      if (!Strings.equals(repositoryList, m_existingRepositories) && !HSystem.isLongTaskRunning()) {
         DesignCommands.setIPRepoPaths(m_project, new StringVector(m_existingRepositories));
         updateCatalog(false, true);
      }
   }

   @Override
   public void updateSettings(boolean updateExistingCache) {
      if (m_repositoryChooser == null) {
         return;
      }
      int selectedRepositoryIndex = m_repositoryChooser.getSelectedRepositoryIndex();
      IPRepositoryVector repositories = new IPRepositoryVector();
      m_configuration.getRepositories(repositories);
      if (updateExistingCache) {
         m_existingRepositories = new ArrayList<String>(repositories.size());
         for (IPRepository repository : repositories) {
            m_existingRepositories.add(repository.getRepositoryPath());
         }
      }
      // Replacing the values drops the old entries, so the IP list is cleared until a selection
      // refills it.
      m_repositoryChooser.setValues(repositories);
      if (m_ipChooser != null) {
          m_ipChooser.clear();
      }
      // Out-of-range indexes are ignored here; a selection change fires the chooser's listener,
      // which refills the IP list through updateSelectedRepo.
      m_repositoryChooser.setSelectedRepositoryIndex(selectedRepositoryIndex);
      if (selectedRepositoryIndex == -1 && repositories.size() > 0) {
         m_repositoryChooser.getList().setSelectedIndex(0);
      }
   }

    @Override
    public void handleTclEvent(HTclEvent event) {
        // Before a catalog rebuild the IP list is cleared; afterwards the repository list is
        // rebuilt with false so the cancel snapshot still holds the paths the dialog started with.
        switch ((RDITclEventType)event.getType()) {
          case CREATE_IP_CATALOG:
             if (event.isBefore()) {
                if (m_ipChooser != null) {
                   m_ipChooser.clear();
                }
             }
             else if (event.isAfter()) {
                updateSettings(false);
             }
          default:
             break;
       }
    }

   @Override
   public void cleanup() {
      // Drops every subscription this page holds before the base cleanup.
      HTclEventBroker.sharedInstance().removeAllListeners(this);
      super.cleanup();
   }

   /**
    * Repository path list with Add Repository, Remove and Refresh All; each change goes straight
    * to onApply, so edits take effect without pressing Apply.
    */
   private class _RepositoryChooser extends AbstractMultiChooser {

      private _RepositoryChooser(Component parent, String caption, HResource resource) {
         super(parent, caption, resource, true, true);
         // Any chooser action enables the dialog's Apply button.
         addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               SettingsProjectIPRepositoryPage.this.enableApplyButton();
            }
         });

         getList().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
               // Ignoring adjusting events means the IP list is refilled once, when the selection
               // settles.
               if (e.getValueIsAdjusting()) {
                  return;
               }

               updateSelectedRepo();
            }
         });

         // Shows each repository as "path (scope)" with the parenthesised part grayed. An invalid
         // repository is drawn red with its invalid reason as tooltip, except the output
         // repository scope, which is grayed and keeps its path as tooltip.
         setListCellRenderer(new StyledListCellRenderer() {
            @Override
            protected void customizeStyledLabel(JList list, Object value,
                  int index, boolean isSelected, boolean cellHasFocus) {
               super.customizeStyledLabel(list, value, index, isSelected, cellHasFocus);
               if (value instanceof IPRepository) {
                  IPRepository repo = (IPRepository)value;
                  String repoPath = repo.getRepositoryPath();
                  IPRepositoryUtils.RepositoryScope repoScope = IPRepositoryUtils.RepositoryScope.getEnum(repo.getScope());

                  setToolTipText(repoPath);
                  //If repository is not valid, mark as red and specify the reason
                  if (!repo.isValid()) {
                        if( repoScope==IPRepositoryUtils.RepositoryScope.OUTPUTREPO) {
                           setForeground(Color.GRAY); // Keep the output repo non-red
                        } else {
                           setForeground(Color.RED);
                           setToolTipText(repo.getNotValidReason());
                        }
                  }
                  String repoType = repoScope.getDisplayName();
                  setText(String.format("%s (%s)", repoPath, repoType));
                  SwingUtils.setTextInParensGray(this);
               }

            }
         });
         updateButtons();
      }

      /**
       * Acts only when the selected index lies inside the model. An IPRepository entry is loaded
       * into the IP chooser, while a String entry that is not yet applied clears it; with no valid
       * selection it returns without touching the IP list.
       */
      protected void updateSelectedRepo() {
          int count = getListModel().size();
          int selectedIndex = getSelectedIndex();
          boolean isValid = count > 0 && selectedIndex >= 0 && selectedIndex < count;

          if( isValid && m_ipChooser != null) {
              Object elementAt = getListModel().getElementAt(selectedIndex);
              if (elementAt instanceof IPRepository) {
                  m_ipChooser.setCurrentRepository((IPRepository) elementAt);
                  m_ipChooser.refreshList();
              } else {
                  m_ipChooser.clear();
              }
              m_ipChooser.updateOverlay();
          }
      }

      @Override
      protected HList createList() {
         String tip = "Repository Chooser";
         HList list = new HList(getListModel(), PAResourceQtoS.SettingsProjectIPRepositoryPage_REPOSITORY_CHOOSER) {
             @Override
             public void addNotify() {
                 super.addNotify();
                 setPopupMenuEnabled(true);
             }

             @Override
             public void removeNotify() {
                 setPopupMenuEnabled(false);
                 super.removeNotify();
             }

            @Override
            protected JPopupMenu createPopupMenu() {
               JPopupMenu menu = super.createPopupMenu();
               _RepositoryChooser.this.addPopupMenuItems(menu);
               return menu;
            }

           /** Override to ensure we always get a tooltip showing the repository path.
            *
            * @param event The mouse event that the tooltip is attached to
            * @return the calculated tooltip text or the path of the repository as the tooltip text.
            */
           @Override
           public String getToolTipText(MouseEvent event) {
               // The path becomes the tooltip whenever the base tooltip is not valid text or
               // contains an @ character, and only when the mouse is over an IPRepository row.
               String tip = super.getToolTipText(event);
               if (!Strings.isValid(tip) || tip.contains("@")) {
                   if (event != null) {
                       Point p = event.getPoint();
                       int index = locationToIndex(p);
                       if (index > -1) {
                           Object elem = getModel().getElementAt(index);
                           if (elem != null && elem instanceof IPRepository) {
                               tip = ((IPRepository)elem).getRepositoryPath();
                           }
                       }
                   }
               }
               return tip;
           }

           @Override
           protected boolean needToolTip(JLabel label) {
               return true;
           }

           @Override
           public boolean showInlineTooltips() {
               return false;
           }
        };
         return list;
      }

      @Override
      protected void add() {
         if (HSystem.checkLongTaskRunning(m_parent)) {
            return;
         }
         int filesCount = getListModel().size();
         int fileSelectIdx = getSelectedIndex();
         int startIdx = filesCount;
         if (filesCount > 0 && fileSelectIdx >= 0 && fileSelectIdx < filesCount) {
             startIdx = fileSelectIdx + 1;
         }
         String[] fileNames = HFileChooser.selectDirectories(m_parent, getTitle(), null, null);
         if (HSystem.checkLongTaskRunning(m_parent)) {
            return;
         }
         if (fileNames != null) {
            int fileCount = fileNames.length;
            for (int fileIdx = 0; fileIdx < fileCount; fileIdx++) {
               // check for duplicate
               for (int ii = 0; ii < getListModel().size(); ++ii) {
                  Object elementAt = getListModel().getElementAt(ii);
                  String fName = null;
                  if (elementAt instanceof IPRepository) {
                     fName = ((IPRepository)elementAt).getRepositoryPath();
                  } else {
                     // Entries that are not IPRepository are the String paths added by this
                     // method.
                     fName = (String)elementAt;
                  }
                  if (fName.equalsIgnoreCase(fileNames[fileIdx])) {
                     File f = new File(fName);
                     // Shows the path as java.io.File normalizes it, falling back to the raw entry
                     // when that is empty.
                     String name = f.getPath().isEmpty() ? fName : f.getPath();
                     String msg = "'" + name + "' already specified.";
                     HOptionPane.showMessageDialog(this, msg, "File or Directory Already Specified", //$NON-NLS-1$
                           JOptionPane.ERROR_MESSAGE);
                     updateButtons();
                     return;
                  }

               }

               // IP cache directories are rejected. Directories of this selection that were
               // inserted before a rejected one stay in the list, but onApply is not reached.
               if(SettingsProjectIPRepositoryPage.this.m_project.getIPMgr().isIPCacheRepository(fileNames[fileIdx])) {
                  String msg = "'" + fileNames[fileIdx] + "' path is a IP Cache repository and it can not be added.";
                  HOptionPane.showMessageDialog(getCurrentSettingsDialog().getProjectTab().getTopLevelFrame(), msg, "IP Cache repository", JOptionPane.ERROR_MESSAGE);
                  return;
               }
               getListModel().add(startIdx + fileIdx, fileNames[fileIdx]);
            }

            // Selects the first inserted row.
            getList().setSelectedIndex(startIdx);
            updateButtons();
            // request an update on the catalog
            onApply(false, false, false, fileNames);
         }

      }

      protected int getSelectedRepositoryIndex() {
         return getSelectedIndex();
      }

      @Override
      protected String getAddButtonName() {
         return "Add Repository";
      }

      @Override
      protected HResource getAddButtonResource() {
         String tip = "Add Repository";
         return PAResourceQtoS.SettingsProjectIPRepositoryPage_ADD_REPOSITORY;
      }

      @Override
      protected void create() {
          // Don't even try to run the task when there is one already running
          if(getCurrentSettingsDialog().getProjectTab().checkBackgroundProgressBar()) {
              return;
          }

         ArrayList<String> repositoryList = _getRepositoryList();
         ArrayList<String> currentRepoList = IPRepositoryUtils.getAllRepositoryPaths(m_configuration);
         // case differences don't matter
         if (!Strings.equalsIgnoreCase(currentRepoList,repositoryList)) {
            onApply(true, false, false, null);
         }
         else {
            updateCatalog(true, false);
         }
      }

      @Override
      protected String getCreateButtonText() {
         return "Refresh All";
      }

      @Override
      protected HResource getCreateButtonResource() {
         String tip = "Refresh All";
         return PAResourceQtoS.SettingsProjectIPRepositoryPage_REFRESH_ALL;
      }

      @Override
      protected void removeObjects(ArrayList<Object> removedObjects) {
         if (m_ipChooser != null) {
            m_ipChooser.clear();
         }
      }

      @Override
      protected void removeElements() {
         if (HSystem.checkLongTaskRunning(m_parent)) {
            return;
         }
         super.removeElements();
         onApply(false, false, false, null);
      }

      @Override
      public void clear() {
         // Also clears the IP list so it never shows IP of a repository no longer listed.
         super.clear();
         if (m_ipChooser != null) {
            m_ipChooser.clear();
         }
      }

      public void setSelectedRepositoryIndex(int selectedRepositoryIndex) {
         // -1 and indexes past the end leave the selection unchanged.
         if (selectedRepositoryIndex > -1 && selectedRepositoryIndex < getListModel().getSize()) {
            getList().setSelectedIndex(selectedRepositoryIndex);
         }
      }

        @Override
        protected void updateButtons() {
            super.updateButtons();
            // Read-only projects keep Refresh All and Add Repository disabled, whatever the base
            // class decided.
            if( m_project.isReadOnly()) {
                m_createBT.setEnabled(false);
                getAddButton().setEnabled(false);
            }
        }
   }

   /**
    * IP list for one repository with Add IP, Remove (which deletes from disk) and Refresh
    * Repository; each action runs as a long task and refills the list when it ends.
    */
   private class _IPDataChooser extends AbstractMultiChooser {

      /**
       * Repository whose IP is shown; null means none is selected, which disables Refresh and Add
       * IP and selects the overlay message.
       */
      private IPRepository m_currentRepository;

      private _IPDataChooser(Component parent, String caption, HResource resource) {
         super(parent, caption, resource, false, true);
         addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               SettingsProjectIPRepositoryPage.this.enableApplyButton();
            }
         });

         setListCellRenderer(new StyledListCellRenderer() {
             @Override
             public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                 applyComponentOrientation(list.getComponentOrientation());
                 if (isSelected) {
                    setBackground(list.getSelectionBackground());
                    setForeground(list.getSelectionForeground());
                 }
                 else {
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());
                 }
                 setEnabled(list.isEnabled());
                 setIgnoreColorSettings(isSelected);
                 customizeStyledLabel(list, value, index, isSelected, cellHasFocus);
                 setFont(list.getFont());
                 Border border = null;
                 // A focused selected cell uses the focus-selected border when the look and feel
                 // defines one, falling back to the plain focus border; unfocused cells get
                 // noFocusBorder.
                 if (cellHasFocus) {
                    if (isSelected) {
                       border = UIDefaultsLookup.getBorder("List.focusSelectedCellHighlightBorder");
                    }
                    if (border == null) {
                       border = UIDefaultsLookup.getBorder("List.focusCellHighlightBorder");
                    }
                 }
                 else {
                    border = noFocusBorder;
                 }
                 setBorder(border);
                 return this;
             }

             @Override
             protected void customizeStyledLabel(JList list, Object value,
                   int index, boolean isSelected, boolean cellHasFocus) {
               // The renderer component is reused across rows, so style ranges and the icon are
               // reset on every call. IP rows read "display name (VLNV key)" with the component
               // XML path as tooltip.
               clearStyleRanges();
               if (value instanceof IPData) {
                  setText(String.format("%s (%s)", ((IPData)value).getDisplayName(), ((IPData)value).getVLNV().getKey()));
                  setToolTipText(((IPData)value).getComponentXMLPath());
                  SwingUtils.setTextInParensGray(this);
                  if (((IPData)value).hasCatalogIcon()) {
                     setIcon(new ImageIcon(((IPData)value).getCatalogIconPath(), ((IPData)value).getDisplayName()));
                  }
                  else {
                     setIcon(null);
                  }
                  IPPart projectPart = new IPPart(m_project.getPart());
                  String hiddenReason;
                  // A valid hiddenReason for the project's part disables the row and makes that
                  // reason its tooltip.
                  if (Strings.isValid(hiddenReason = ((IPData)value).isHiddenWrtGui(projectPart))) {
                     setEnabled(false);
                     setToolTipText(hiddenReason);
                  }
               }
               else if (value != null) {
                   // Non-IP values show their toString text with an empty tooltip.
                   setText(value.toString());
                   setToolTipText("");
               }
            }
         });
         updateButtons();
      }

      @Override
      protected JComponent createOverlayComponent() {
         String txt = null;
         HResource resource = null;
         if (m_currentRepository == null && m_repositoryChooser.getList().getAllElements().isEmpty()) {
            txt = "Press 'Add Repository' to add an IP Repository.";
         }
         else if (m_currentRepository == null) {
            txt = "Select an IP Repository to view its contents";
         }
         else if (!m_currentRepository.isValid()) {
            txt = "Selected IP Repository location is invalid";
         }
         else {
            IPDataVector allIP = new IPDataVector();
            m_currentRepository.getAllIP(allIP);
            if (allIP.size() == 0) {
               return super.createOverlayComponent();
            }
         }
         if (txt != null) {
            return HDefaultOverlayable.createLabel(txt);
         }
         return null;
      }

      @Override
      protected HList createList() {
         String tip = "IP Chooser";
         HList list = new HList(getListModel(), PAResourceQtoS.SettingsProjectIPRepositoryPage_IP_CHOOSER) {
             @Override
             public void addNotify() {
                 super.addNotify();
                 setPopupMenuEnabled(true);
             }

             @Override
             public void removeNotify() {
                 setPopupMenuEnabled(false);
                 super.removeNotify();
             }

            @Override
            protected JPopupMenu createPopupMenu() {
               JPopupMenu menu = super.createPopupMenu();
               _IPDataChooser.this.addPopupMenuItems(menu);
               return menu;
            }

            /** Override to ensure we always get a tooltip showing the component XML path of the IP.
             *
             * @param event The mouse event that the tooltip is attached to
             * @return the calculated tooltip text or the component XML path of the IP as the tooltip text.
             */
            @Override
            public String getToolTipText(MouseEvent event) {
                String tip = super.getToolTipText(event);
                if (!Strings.isValid(tip) || tip.contains("@")) {
                    if (event != null) {
                        Point p = event.getPoint();
                        int index = locationToIndex(p);
                        if (index > -1) {
                            Object elem = getModel().getElementAt(index);
                            if (elem != null && elem instanceof IPData) {
                                tip = ((IPData)elem).getComponentXMLPath();
                            }
                        }
                    }
                }
                return tip;
            }

            @Override
            protected boolean needToolTip(JLabel label) {
                return true;
            }

            @Override
            public boolean showInlineTooltips() {
                return false;
            }
         };
         return list;
      }

      @Override
      protected void add() {
         // Does nothing when no file is chosen, no repository is selected or a background task is
         // busy; otherwise adds the xml or zip package in a long task.
         String fileName = HFileChooser.selectFile(this, "Select IP to Add to Repository", new String[] {"xml", "zip"},
               "IP Packages", false);
         if (Strings.isValid(fileName) && m_currentRepository != null) {
             if(!getCurrentSettingsDialog().getProjectTab().checkBackgroundProgressBar()) {
                 _AddIPTask longTask = new _AddIPTask(m_currentRepository.getRepositoryPath(), fileName);
                 ProgressDialog dialog = new ProgressDialog(getCurrentSettingsDialog().getProjectTab().getTopLevelFrame(), longTask, true, false);
                 dialog.startLongTask();
             }
         }
      }

      @Override
      protected String getAddButtonName() {
         return "Add IP";
      }

      @Override
      protected HResource getAddButtonResource() {
         String tip = "Add IP";
         return PAResourceQtoS.SettingsProjectIPRepositoryPage_ADD_IP;
      }
      
      @Override
      protected void create() {
         // Reloads only the selected repository, skipping when none is selected or a background
         // task is busy.
         if (m_currentRepository != null) {
             // Don't even try to run the task when there is one already running
             if(!getCurrentSettingsDialog().getProjectTab().checkBackgroundProgressBar()) {
                 _UpdateRepositoryTask longTask = new _UpdateRepositoryTask(m_currentRepository.getRepositoryPath());
                 ProgressDialog dialog = new ProgressDialog(getCurrentSettingsDialog().getProjectTab().getTopLevelFrame(), longTask, true, false);
                 dialog.startLongTask();
             }
         }
      }

      @Override
      protected String getCreateButtonText() {
         return "Refresh Repository";
      }

      @Override
      protected HResource getCreateButtonResource() {
         String tip = "Refresh Repository";
         return PAResourceQtoS.SettingsProjectIPRepositoryPage_REFRESH_REPOSITORY;
      }

      @Override
      protected void removeObjects(ArrayList<Object> removedObjects) {
          // One removed IP goes to the single-key DeleteIPTask, several go as a list of VLNV keys.
          // Entries are cast to IPData, which is what this list holds once filled from a
          // repository.
          if (removedObjects != null && removedObjects.size() > 0 ) {
              // Don't even try to run the task when there is one already running
              if(getCurrentSettingsDialog().getProjectTab().checkBackgroundProgressBar()) {
                  return;
              }

              if (removedObjects.size() == 1) {
                  DeleteIPTask longTask = new DeleteIPTask(getCurrentSettingsDialog().getProjectTab(), this, ((IPData)removedObjects.get(0)).getVLNV().getKey());
                  ProgressDialog dialog = new ProgressDialog(getCurrentSettingsDialog().getProjectTab().getTopLevelFrame(), longTask, true, false);
                  dialog.startLongTask();
              } else {
                  ArrayList<String> vlnvsToRemove = new ArrayList<>(removedObjects.size());
                  for (Object ipData : removedObjects) {
                      vlnvsToRemove.add(((IPData)ipData).getVLNV().getKey());
                  }
                  DeleteIPTask longTask = new DeleteIPTask(getCurrentSettingsDialog().getProjectTab(), this, vlnvsToRemove);
                  ProgressDialog dialog = new ProgressDialog(getCurrentSettingsDialog().getProjectTab().getTopLevelFrame(), longTask, true, false);
                  dialog.startLongTask();
              }
          }
      }

      @Override
      protected void removeElements() {
          // Don't even try to run the task when there is one already running
          if(getCurrentSettingsDialog().getProjectTab().checkBackgroundProgressBar()) {
              return;
          }

         int result = HOptionPane.showConfirmDialog(m_parent,
               "Removing the IP will delete all its files from disk. To disable the IP instead, remove its repository path from the project."
                     + "\nOK to continue with deletion?", "Remove IP", JOptionPane.YES_NO_OPTION,
                     JOptionPane.QUESTION_MESSAGE);
         if (result != JOptionPane.OK_OPTION) {
            return;
         }

         super.removeElements();
      }

      @Override
      public void clear() {
         super.clear();
         // Dropping the current repository through setCurrentRepository also refreshes the
         // buttons.
         setCurrentRepository(null);
         updateButtons();
      }

      protected void refreshList() {
          // Refills from the current repository's iterator; with no repository the list is left as
          // it is.
          if (m_currentRepository != null) {
              IPDataIter ipDataIter = m_currentRepository.createIPDataIterator();
              setValues(ipDataIter);
          }
      }

      protected void setCurrentRepository(IPRepository repository) {
         m_currentRepository = repository;
         updateButtons();
      }

      @Override
      protected void updateButtons() {
         super.updateButtons();
         // Refresh Repository needs only a selected repository, while Add IP also needs it to be
         // valid; both stay off in read-only projects.
         boolean repositorySelected = m_currentRepository != null;
         boolean isValid = repositorySelected && m_currentRepository.isValid();
         m_createBT.setEnabled(!m_project.isReadOnly() && repositorySelected);
         getAddButton().setEnabled(!m_project.isReadOnly() && isValid);
      }
   }

   /**
    * Reloads the whole IP catalog, then rebuilds the page and restores the repository selection.
    */
   private class _UpdateAllRepositoriesTask extends OpenDesignMsgLongTask {
      private final boolean m_reloadAll;
      /**
       * -1 means the selection is read in runTask, before the chooser is cleared.
       */
      protected int m_selectedRepositoryIndex;
      private boolean m_updateCache;

        private _UpdateAllRepositoriesTask(boolean reloadAll, int selectedIndex, boolean updateExistingCache) {
         m_reloadAll = reloadAll;
         m_selectedRepositoryIndex = selectedIndex;
         m_updateCache = updateExistingCache;
      }

      @Override
      public String getTaskTitle() {
         return "Refresh All IP Repositories";
      }

      @Override
      public String getTaskInitialMessage() {
         return "Refreshing IP repositories...";
      }

      @Override
      public boolean canCancelTask() {
         return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
         // The selection must be read before clear, which empties the list and loses it.
         if (m_selectedRepositoryIndex == -1) {
            m_selectedRepositoryIndex = m_repositoryChooser.getSelectedRepositoryIndex();
         }
         m_repositoryChooser.clear();
         // Messages raised by the reload are collected while the listener is attached and shown in
         // endTask.
         addMsgListener(true);
         DesignCommands.reloadIPCatalog(m_project, m_reloadAll);
      }

      @Override
      public void endTask(int state) {
          removeMsgListener();
          showMessages(m_parent.getProjectTab().getPlanAheadTab());
          updateSettings(m_updateCache);
          m_repositoryChooser.setSelectedRepositoryIndex(m_selectedRepositoryIndex);
          if (m_ipChooser != null) {
               m_ipChooser.updateOverlay();
          }
      }

        @Override
        public boolean isIndeterminate() {
            return true;
        }

        @Override
        public boolean showProgressBarImmediately() {
            return false;
        }
    }

    /**
     * Reloads one repository by path and then refreshes the IP list while keeping the repository
     * selection.
     */
    private class _UpdateRepositoryTask extends OpenDesignMsgLongTask {
      private final String m_repositoryPath;
      private int m_selectedIndex;

      private _UpdateRepositoryTask(String repositoryPath) {
         m_repositoryPath = repositoryPath;
      }

      @Override
      public String getTaskTitle() {
         return "Refresh IP Repository";
      }

      @Override
      public String getTaskInitialMessage() {
         return "Refreshing IP repository (" + m_repositoryPath + ")...";
      }

      @Override
      public boolean canCancelTask() {
         return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
         // The IP list is cleared before the reload and the repository row is remembered so
         // endTask can put it back.
         if (m_ipChooser != null) {
            m_ipChooser.clear();
         }
         m_selectedIndex = m_repositoryChooser.getList().getSelectedIndex();
          addMsgListener(true);
          DesignCommands.reloadIPRepository(m_project, m_repositoryPath);
      }

      @Override
      public void endTask(int state) {
          removeMsgListener();
          showMessages(m_parent.getProjectTab().getPlanAheadTab());
          // The remembered row is restored only when it is still inside the list.
          if (m_selectedIndex >= 0 && m_selectedIndex < m_repositoryChooser.getList().getModel().getSize()) {
            m_repositoryChooser.getList().setSelectedIndex(m_selectedIndex);
         }
         if (m_ipChooser != null) {
            m_ipChooser.refreshList();
         }
      }

        @Override
        public boolean showProgressBarImmediately() {
            return false;
        }
    }


   /**
    * Worker to add a new IP to the chosen repo.
    */
   private class _AddIPTask extends MsgLongTask {
      private final String m_pathToIP;
      private final String m_repositoryPath;

     private _AddIPTask(String repositoryPath, String newIPPath) {
         super(m_parent.getProjectTab());
         m_pathToIP = newIPPath;
         m_repositoryPath = repositoryPath;
      }

      @Override
      public String getTaskTitle() {
          return "Add IP";
      }

      @Override
      public String getTaskInitialMessage() {
          return "Adding IP (" + m_pathToIP + ")...";
      }

      @Override
      public boolean canCancelTask() {
          return false;
      }

      /**
       * The base runTask runs before the IP is added to the repository path captured when the task
       * was made.
       */
      @Override
      public void runTask() throws CommandFailedException {
          super.runTask();
          DesignCommands.addIPtoRepo(m_project, m_pathToIP, m_repositoryPath);
      }

      @Override
      public void endTask(int state) {
          // Refreshes from the chooser's current repository, so the new IP shows only if that
          // repository is still selected.
          super.endTask(state);
          if (m_ipChooser != null) {
            m_ipChooser.refreshList();
         }
      }
   }

   /**
    * Worker to delete an IP from the chosen repo.
    */
  public static class DeleteIPTask extends MsgLongTask {
     private final String m_ipToRemove;
     /**
      * Exactly one of m_ipToRemove and m_ipsToRemove is set by each constructor; runTask uses
      * whichever is non-null.
      */
     private final List<String> m_ipsToRemove; // Multiple VLNVs
     private final IPRepository m_currentRepository;
     /**
      * Set only by the public constructor; runTask falls back to it when there is no repository
      * object.
      */
     private String m_currentRepositoryPath;         // Used when no repository object is available
     private final _IPDataChooser m_ipChooser;
     private ProjectTab m_projTab;

     /**
      * The repository is captured here because runTask clears the chooser, and clear sets its
      * current repository to null.
      */
     private DeleteIPTask(ProjectTab projectTab, _IPDataChooser ipDataChooser, String ipToRemove) {
            super(projectTab);
         m_ipToRemove = ipToRemove;
         m_ipsToRemove = null;
         m_projTab = projectTab;
         m_ipChooser = ipDataChooser;
         m_currentRepository = ipDataChooser.m_currentRepository;
      }

      private DeleteIPTask(ProjectTab projectTab, _IPDataChooser ipDataChooser, List<String> m_ipsToRemove) {
          super(projectTab);
          this.m_ipsToRemove = m_ipsToRemove;
          m_projTab = projectTab;
          m_ipToRemove = null;
          m_ipChooser = ipDataChooser;
          m_currentRepository = ipDataChooser.m_currentRepository;
      }

       /**
        * Builds a task with no chooser, so nothing is cleared or refreshed around the deletion and
        * the repository is named only by its path.
        */
       public DeleteIPTask(ProjectTab projectTab, String ipToRemove, String repositoryPath) {
           super(projectTab);
           m_ipToRemove = ipToRemove;
           m_projTab = projectTab;
           m_ipsToRemove = null;
           m_ipChooser = null;
           m_currentRepository = null;
           m_currentRepositoryPath = repositoryPath;
       }

      @Override
      public String getTaskTitle() {
         return "Delete IP";
      }

      @Override
      public String getTaskInitialMessage() {
          // Names the single key, else the first listed key, else "selected IP"; for the list
          // ["a", "b"] the message is "Deleting IP (a)...".
          String firstIPName = m_ipToRemove != null ? m_ipToRemove : (m_ipsToRemove != null && !m_ipsToRemove.isEmpty() ? m_ipsToRemove.get(0) : "selected IP");
          return "Deleting IP (" + firstIPName + ")...";
      }

      @Override
      public boolean canCancelTask() {
         return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
         // The chooser is cleared before deleting so it does not keep showing IP being removed.
         if (m_ipChooser != null) {
            m_ipChooser.clear();
         }
              super.runTask();

          // The captured repository object wins over the plain path when both could apply.
          String repositoryPath = m_currentRepository != null ? m_currentRepository.getRepositoryPath() : m_currentRepositoryPath;
          if (m_ipToRemove != null) {
              DesignCommands.deleteIPFromRepo(m_projTab.getProject(), m_ipToRemove, repositoryPath);
          } else if (m_ipsToRemove != null) {
              DesignCommands.deleteIPFromRepo(m_projTab.getProject(), m_ipsToRemove, repositoryPath);
          }
      }

      @Override
      public void endTask(int state) {
          // Puts back the repository that runTask's clear removed, then refills the list from it.
          super.endTask(state);
          if (m_ipChooser != null) {
            m_ipChooser.setCurrentRepository(m_currentRepository);
            m_ipChooser.refreshList();
         }
      }
   }
}
