/*
 * Builds the Review step of the IP packaging wizard: a summary of the current component, links to
 * merge edit-project changes, and a preview of what happens after packaging, followed by a Package
 * button. Clicking the button checks the VLNV, then runs AddToCatalogAndIncrCoreRev as a long
 * task. That task bumps the core revision, saves the component, and optionally deploys it to a
 * repository and archives it. Its endTask reports errors and critical warnings, and for edit-IP
 * projects it may hand off to EditIPLongTask to close the project and refresh the catalog. Both
 * tasks re-enable the IP catalog stale-state tracking on every main window through
 * addIPCatalogStaleStateChanged, after AddToCatalogAndIncrCoreRev.runTask has removed it.
 */
package ui.views.packager.content;

import com.jidesoft.swing.JideBoxLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.PlanAhead;
import ui.cmd.DesignCommands;
import ui.cmd.ProjectCommands;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPRepository;
import ui.data.coregen.IPRepositoryUtils;
import ui.data.coregen.MiscCommands;
import ui.data.coregen.packagerTasks;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileVector;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.dialog.PackageIPComponentDialog;
import ui.dlg.packager.dialog.PackagerReviewErrorDialog;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.generated.PointerUtils;
import ui.dlg.packager.utils.engine.IntegrityCheckUtils;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.page.project.SettingsProjectIPPackagerPage;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.message.MsgInstance;
import ui.frmwork.message.MsgInstanceVector;
import ui.frmwork.message.MsgMgrHandle;
import ui.project.Project;
import ui.ptgen.Peripheral;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.VivadoSettingsCmdHandler;
import ui.views.cmdhandler.core.UpgradeIP;
import ui.views.message.cmd.MsgLongTask;
import ui.views.message.msg.MsgType;
import ui.views.packager.IpPackagerView;
import ui.views.packager.WizardView;

public class ReviewContentPanel extends PackagerStepContentPanel {
  /**
   * Archive-settings dialog. createAfterPackagingSummaryPanel creates it or refreshes its archive
   * name, and AddToCatalogAndIncrCoreRev.runTask reads the archive path from it. The panel must
   * therefore be built at least once before packaging runs.
   */
  private PackageIPComponentDialog m_dialog;

  /**
   * Create new review panel
   *  @param packagerView the parent IP Packager view
   *
   */
  public ReviewContentPanel(IpPackagerView packagerView) {
    super(packagerView, WizardView.REVIEW);
  }


  @Override
  protected void init() {
    super.init();

  }

  @Override
  public void initContentPanel() {
    // Rebuilds the whole top panel from scratch, so handleEvent and handleTclEvent can call this
    // again whenever the component or the settings change.
    m_topPanel.removeAll();
    IPComponentDefinition component = getCurrentComponent();
    assert component != null;
    Project project = m_parent.getProjectTab().getProject();
    // Whether the project's IP manager already knows this VLNV. This decides between "Re-Package
    // IP" and "Package IP" for the button label and its resource key.
    boolean ipExists = project.getIPMgr().findIpDataByVlnv(component.getVLNV().getKey()) != null;

    JPanel contentArea = new JPanel();
    contentArea.setBorder(SwingUtils.createEmptyBorder(10, 10, 10, 10));
    contentArea.setLayout(new JideBoxLayout(contentArea, JideBoxLayout.PAGE_AXIS));
    contentArea.add(createSummaryPanel(component), "flexible");
    Component editIPProjectPanel = createEditIPProjectPanel(component);
    // createEditIPProjectPanel returns null when no wizard view has pending project changes, so
    // the section is then left out.
    if (editIPProjectPanel != null) {
      contentArea.add(editIPProjectPanel, "flexible");
    }
    contentArea.add(createAfterPackagingSummaryPanel(ipExists, project.isEditIP()), "flexible");

    HScrollPane scrollPane = new HScrollPane(contentArea);
    scrollPane.setBorder(SwingUtils.createEmptyBorder());
    m_topPanel.add(scrollPane, BorderLayout.CENTER);

    JPanel packageButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    if (!HSystem.upgradeLookAndFeel()) {
      packageButtonPanel.setBackground(HColorUtils.getSyntheticaButtonPanelBackground());
    }
    String tip = "Re-Package IP";
    tip = "Package IP";
    HButton packageButton = new HButton(ipExists ? "Re-Package IP" : "Package IP",
                                        ipExists ? PAResourceQtoS.ReviewContentPanel_RE_PACKAGE_IP
                                                 : PAResourceQtoS.ReviewContentPanel_PACKAGE_IP);
    packageButton.addActionListener(
    new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Ignores the click while another long task is still running.
        if (HSystem.checkLongTaskRunning(ReviewContentPanel.this)) {
          return;
        }
        IPComponentDefinition ipComponent = getCurrentComponent();
        StringVector errorMessages = new StringVector();
        String message = "Packaging an IP with invalid VLNV is not allowed. "+
                         "Please resolve below errors before packaging.\n";
        // A true result from the VLNV facet check means errors were collected. Each error is
        // appended on its own line; for example, two errors give the header line followed by two
        // error lines. Packaging then stops before any task starts.
        if (Peripheral.validateFacet(ipComponent, "VLNV", errorMessages)) {
          for (String errorMessage: errorMessages) {
            message += errorMessage + "\n";
          }
          HOptionPane.showMessageDialog(ReviewContentPanel.this,message,"Error",JOptionPane.ERROR_MESSAGE);
          return;
        }
        // The task is a non-static inner class, so it reads m_parent and m_dialog from this panel
        // when it runs.
        ProgressDialog dialog = new ProgressDialog(m_parent.getTopLevelFrame(), new AddToCatalogAndIncrCoreRev(m_parent.getProjectTab()));
        dialog.startLongTask();
      }
    });
    packageButtonPanel.add(packageButton);
    m_topPanel.add(packageButtonPanel, BorderLayout.PAGE_END);

    // Only a floated dockable frame gets an explicit revalidate after the rebuild.
    if (m_parent.getDockableFrame() !=null && m_parent.getDockableFrame().isFloated()) {
      revalidate();
    }
  }


  @Override
  protected void updateMessageBanner(IPComponentDefinition component) {
    // The banner shows when integrity checks produced messages or the view reports that the IP
    // needs re-packaging. It is hidden first, so it also disappears once neither condition holds.
    boolean hasMessages = IntegrityCheckUtils.hasMessages(component) || m_parent.needsRePackage();
    m_messageBanner.setVisible(false);
    if (hasMessages) {
      m_messageBanner.updateForAll(m_parent.needsRePackage());
      m_messageBanner.setVisible(true);
    }
  }
  


  /**
   * Refreshes the message banner for the current component.
   */
  public void updateRePackageButton() {
    // Uses the parent view's current component rather than this panel's own lookup.
    updateMessageBanner(m_parent.getCurrentComponent());
  }


  /**
   * Adds one label and link row for each wizard view whose engine reports that project and IP
   * differ. gridy advances only when a row is added, so rows stay contiguous.
   */
  private Component createEditIPProjectPanel(final IPComponentDefinition ipComponent) {
    GridPanel content = new GridPanel();
    int gridy = 0;
    for (final WizardView wizardView : WizardView.values()) {
      Project project = m_parent.getProjectTab().getProject();
      boolean mergeChanges = IntegrityCheckUtils.checkProjectAndIPChangeStatus(project,
                                                                               ipComponent,
                                                                               wizardView
                                                                               .getEngineWizardEnum());
      if (mergeChanges) {
        content.createLabel(0, gridy, "Merge project changes to " + wizardView.getWizardName(), false);
        content.createLink(1, gridy++, "Merge changes",
                           PAResourceQtoS.ReviewContentPanel_MERGE_CHANGES, new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            // Sets the current project first so that the merge command acts on this tab's project
            // and not on whichever project was current before.
            ProjectCommands.setCurrentProject(m_parent.getProjectTab().getProject());
            MiscCommands.mergeProjectChanges(ipComponent, wizardView.getEngineWizardEnum());
          }
        }, true);
      }
    }
    return !content.isEmpty() ? createTitledPanel("Edit IP Project Changes", content, false) : null;
  }


  /**
   * Lists the automatic actions that packaging will take, read from the same user preferences that
   * AddToCatalogAndIncrCoreRev.runTask checks, so the preview matches what the task does.
   */
  private JComponent createAfterPackagingSummaryPanel(boolean ipExists, boolean isEditIPProject) {
    GridPanel content = new GridPanel();
    int gridy = 0;
    // Reuses the archive dialog while it still has a valid parent; otherwise it builds a new one
    // for the current parent view.
    if (!BaseDialogUtils.isValidParent(m_dialog)) {
      m_dialog = new PackageIPComponentDialog(m_parent);
    } else {
      m_dialog.updateArchiveName();
    }
    String msg="The following automatic actions will be taken after clicking '%sPackage IP'. You can change your settings using the link below to automatically add to the catalog, generate an archive, and/or close the window.";
    // This is the plain-archive case. Auto-archive is on, and either encryption is not offered or
    // the encrypt preference is off. For example, auto-archive on with encryption offered and
    // encrypt off gives a plain archive, while encrypt on falls to the next branch.
    if (UserPreferences.sharedInstance()
          .getPreference("PACKAGER_AUTO_ARCHIVE", false) &&
          (!HSystem.showCreateEncryptedArchiveIP() ||
          !UserPreferences.sharedInstance()
          .getPreference("PACKAGER_ENCRYPT_IP", false) &&
          HSystem.showCreateEncryptedArchiveIP())) {
      // Regression mode uses the overload with fixed arguments for the archive text. Normal runs
      // use the default form.
      String archiveNameAndLocation = HSystem.isRegressionMode() ? m_dialog.getArchiveNameAndLocation(300, true)
                                                                 : m_dialog
                                        .getArchiveNameAndLocation();
      content.createLabel(0, gridy++, "Create archive of IP - " + archiveNameAndLocation, false);
      content.createLink(0, gridy++, "edit", PAResourceQtoS.ReviewContentPanel_EDIT, new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // Deferred to the event queue so the dialog opens after the link's click handling
          // finishes.
          SwingUtilities.invokeLater(() -> m_dialog.showDialog()); 
        }
      }, true);
    }
    else if (UserPreferences.sharedInstance()
               .getPreference("PACKAGER_ENCRYPT_IP", false) && HSystem.showCreateEncryptedArchiveIP()) {
      String archiveNameAndLocation = HSystem.isRegressionMode() ? m_dialog.getArchiveNameAndLocation(300, true)
                                                                 : m_dialog
                                        .getArchiveNameAndLocation();
      content.createLabel(0, gridy++, "Create encrypted archive of IP - " + archiveNameAndLocation, false);
      content.createLink(0, gridy++, "edit", PAResourceQtoS.ReviewContentPanel_EDIT, new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          SwingUtilities.invokeLater(() -> m_dialog.showDialog());
        }
      }, true);
    }
    else {
      content.createLabel(0, gridy++, "An archive will not be generated. Use the settings link below to change your preference", true);
    }

    // Edit-IP projects describe only what happens to the temporary project. Deployment and
    // auto-close apply only to normal projects, which matches the !project.isEditIP() checks in
    // the task.
    if (isEditIPProject) {
      if (UserPreferences.sharedInstance()
            .getPreference("PACKAGER_AUTO_DELETE_IP_PROJECT", true)) {
        content.createLabel(0, gridy++, "Project will be removed after completion", true);
      }
      else {
        content.createLabel(0, gridy++, "This project will remain on disk after completion", true);
      }
    }
    else {
      if (UserPreferences.sharedInstance().getPreference("PACKAGER_AUTO_DEPLOY", true)) {
        Project project = m_parent.getProjectTab().getProject();
        String rootDirectory = m_parent.getCurrentComponent().getRootDirectory();
        // Shows the repository that already contains the IP root directory if there is one, and
        // otherwise the root directory itself, which the task adds as a new repository path.
        IPRepository repoContainingDir = project.getRepositoryConfiguration().findRepoContainingDir(rootDirectory);
        GridPanel tempPanel = new GridPanel(false);
        tempPanel.createLabel(0, 0, "IP will be made available in the catalog using the repository - ", true);
        tempPanel.createLabel(0, 1, repoContainingDir!=null ? repoContainingDir.getRepositoryPath(): rootDirectory, true);
        content.addComponent(0, gridy++, tempPanel, true);
      }


      if (UserPreferences.sharedInstance().getPreference("PACKAGER_AUTO_CLOSE", false)) {
        content.createLabel(0, gridy++, "IP Packager window will close upon successful completion", true);
      }
    }

    content.createLink(0, gridy++, "Edit packaging settings",
                       PAResourceQtoS.ReviewContentPanel_EDIT_PACKAGING_SETTINGS, new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(() -> editPackagingSettingsAction());
      }
    }, true);

    return createTitledPanel("After Packaging", content, false);

  }


  private void editPackagingSettingsAction() {
    // Looks up the IP settings command on this project tab. Nothing happens if it is missing or
    // cannot run right now.
    CommandHandler cmdHandler = m_parent.getProjectTab().findCommand(PACommandNames.IP_SETTINGS);
    if (cmdHandler != null && cmdHandler.canRunCommand()) {
      // In regression mode the settings dialog is shown non-modal so that it does not block the
      // calling thread.
      if (HSystem.isRegressionMode() && cmdHandler instanceof VivadoSettingsCmdHandler) {
        // Show the dialog as a non-modal dialog in regression mode
        SettingsDialog sd = ((VivadoSettingsCmdHandler)cmdHandler).getSettingsDialog(true);
        sd.setModal(false);
        sd.showDialog();
      } else {
        cmdHandler.runCommand();
      }
      // Queued after the dialog is shown so that the IP Packager page is selected once the dialog
      // exists. getSettingsDialog(false) is expected to return null when no dialog was created,
      // hence the check.
      SwingUtilities.invokeLater(() -> {
        if (cmdHandler instanceof VivadoSettingsCmdHandler) {
          VivadoSettingsCmdHandler settings = (VivadoSettingsCmdHandler)cmdHandler;
          SettingsDialog settingsDialog = settings.getSettingsDialog(false);
          if (settingsDialog != null)
            settingsDialog.setActivePage(SettingsProjectIPPackagerPage.getPagePath());
        }
      });
    }
  }


  /**
   * Three rows: display name, a multi-line description, and the root directory in a text field.
   */
  private JComponent createSummaryPanel(IPComponentDefinition component) {
    GridPanel summaryPanel = new GridPanel(false);
    int gridy = 0;
    summaryPanel.createLabel(0, gridy, "Display name:", false);
    summaryPanel.createLabel(1, gridy++, component.getDisplayName(), true);

    summaryPanel.createMultiLinePanel(0, gridy++, "Description:", component.getDescription(), true);

    summaryPanel.createTextField(0, gridy++, "Root directory:", component.getRootDirectory(),
                                 PAResourceQtoS.ReviewContentPanel_ROOT_DIRECTORY, false, true);
    return createTitledPanel("Summary", summaryPanel, false);
  }


  @Override
  public void handleEvent(HEvent event) {
    // Events of type 285 or 287 rebuild the panel when they carry a component with the same XML
    // file name as the current one, or when they come from the settings dialog or the archive
    // dialog. All other event types are ignored.
    switch (event.getType()) {
      case 285:
      case 287:
        if (event.getObject() instanceof IPComponentDefinition &&
            getCurrentComponent() != null &&
            getCurrentComponent().getXmlFileName().equals(((IPComponentDefinition)event.getObject()).getXmlFileName()) ) {
            initContentPanel();
        }
        if (event.getSource() instanceof SettingsDialog || event.getSource() instanceof PackageIPComponentDialog) {
          initContentPanel();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void handleTclEvent(HTclEvent event) {
    // The base class handles the event first. Then message resets and updates refresh only the
    // info content, while object changes rebuild the panel only when the component itself changed.
    super.handleTclEvent(event);
    PackagerTclEvent packagerTclEvent =  new PackagerTclEvent(event);
    switch( (RDITclEventType) event.getType()) {
      case PACKAGER_MESSAGE_RESET:
      case PACKAGER_MESSAGE_UPDATE:
        packagerTclEvent =  new PackagerTclEvent(event);
        // Events for other components are dropped, so several open packager views do not refresh
        // each other.
        if (!packagerTclEvent.matchesComponent(getCurrentComponent())) {
          return;
        }
        updateInfoContent();
        break;
      case PACKAGER_OBJECT_CHANGE:
        if (packagerTclEvent.matchesComponent(getCurrentComponent()) && packagerTclEvent.getObjectEnum() == PackagerObjectEnum.COMPONENT) {
          initContentPanel();
        }
        break;
    }
  }


  /**
   * Static task run after packaging an edit-IP project. It closes the temporary project and
   * refreshes IP in the remaining current project. While it runs, it listens for
   * IP_UPGRADE_COMPLETE so endTask can report upgraded files.
   */
  private static class EditIPLongTask extends MsgLongTask implements HTclEventListener {
    /**
     * Set only by handleTclEvent, when an upgrade-complete event carries a non-zero data pointer
     * and key.
     */
    private boolean            m_upgradeSuccessful = false;
    private ArrayList<SrcFile> m_upgradeList;
    private String m_rootDirectory;
    private IPComponentDefinition m_ipComponent;

    private EditIPLongTask(ProjectTab projectTab, String rootDirectory, IPComponentDefinition ipComponent) {
      super(projectTab);
      m_rootDirectory =  rootDirectory;
      m_ipComponent = ipComponent;
    }

    @Override
    public String getTaskTitle() {
      return "Package IP";
    }


    @Override
    public String getTaskInitialMessage() {
      return "Updating IP instances...";
    }


    @Override
    public boolean canCancelTask() {
      // Cannot be cancelled, because the project is closed part-way through.
      return false;
    }


    @Override
    public void runTask() throws CommandFailedException {
      // The listener is registered before anything else so that no upgrade event raised by the
      // commands below is missed. endTask removes it.
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.IP_UPGRADE_COMPLETE, null, this);
      if (m_planAheadTab == null) {
        return;
      }

      ProjectCommands.setCurrentProject(m_planAheadTab.getProject());
      // With the repository-change monitor on, the IP is refreshed through its repository. A
      // temporary component is first moved back and refreshed from its original location; other
      // components are refreshed from the given root directory.
      if (ParamMgr.sharedInstance().getValueAsBool("ips.repoChangeMonitor") ) {
        String originalLocation = m_ipComponent.getOriginalLocation();
        boolean isTempComponent = m_ipComponent.isTempComponent();
        String repoPath = isTempComponent ? originalLocation : m_rootDirectory;
        if (isTempComponent) {
          MiscCommands.moveTempComponentBack(m_ipComponent);
        }
        if (UserPreferences.sharedInstance().getPreference("PACKAGER_AUTO_DELETE_IP_PROJECT", true)) {
          MiscCommands.closeProjectAndDeleteProjDir(m_planAheadTab.getProject().getName());
        }
        else {
          ProjectCommands.closeProject(m_planAheadTab.getProject(), UserPreferences.sharedInstance()
            .getPreference("PACKAGER_AUTO_DELETE_IP_PROJECT", true));
        }

        // After the close, the current project is whichever one remains, possibly none. The
        // repository path is added there: a newly added path reloads the whole catalog, and a
        // known path reloads only the repository containing it.
        Project current_project = ProjectCommands.getCurrentProject();
        if (current_project != null) {
          boolean addedNewRepo = IPRepositoryUtils.addProjectIPRepositoryPath(current_project, repoPath, true);
          if (addedNewRepo) {
            DesignCommands.reloadIPCatalog(current_project, false);
          }
          else {
            DesignCommands.reloadIPRepository(current_project, current_project.getRepositoryConfiguration().findRepoContainingDir(repoPath).getRepositoryPath());
          }
        }
      }
      else {
        // Without the monitor, one command updates the IP instances, passing the auto-delete and
        // auto-deploy preferences.
        MiscCommands.updateIPInstances(UserPreferences.sharedInstance()
          .getPreference("PACKAGER_AUTO_DELETE_IP_PROJECT", true), UserPreferences.sharedInstance()
                                                                                   .getPreference("PACKAGER_AUTO_DEPLOY", true));
      }

    }


    @Override
    public void endTask(int state) {
      // Stops listening for upgrade events before reporting, then raises the active window.
      HTclEventBroker.sharedInstance().removeAllListeners(this);
      MainWindow activeWindow = PAUtils.getActiveMainWindow();
      if (activeWindow != null) {
        activeWindow.bringWindowToFront(1);
      }
      if (activeWindow != null && m_upgradeSuccessful) {
        // Reports the upgrade only when an upgrade-complete event arrived during the task and an
        // active window exists.
        UpgradeIP.updateIPComplete(activeWindow.getActiveProjectTab(), m_upgradeList);
      }
      // Restores the catalog stale-state tracking that AddToCatalogAndIncrCoreRev.runTask turned
      // off.
      ReviewContentPanel.addIPCatalogStaleStateChanged();
    }


    @Override
    public void handleTclEvent(HTclEvent event) {
      switch( (RDITclEventType) event.getType()) {
        case IP_UPGRADE_COMPLETE:
          long dataCPtr = event.getDataCPtr();
          long fileSetKey = event.getKey();
          if (dataCPtr != 0 && fileSetKey != 0L) {
            SrcFileVector srcFileVector = new SrcFileVector(dataCPtr);
            // Copies the native source-file vector into a Java list so it can be used in endTask.
            m_upgradeList = new ArrayList<SrcFile>(srcFileVector.createIter().getArray());
            m_upgradeSuccessful = true;
          }
          break;
      }
    }


    @Override
    public boolean showProgressBarImmediately() {
      return true;
    }


    @Override
    public String getUserPreference() {
      return "SHOW_CW_MSG_DIALOG_PACKAGE_IP";
    }

  }


  /**
   * Inner task that performs packaging. runTask updates the revision, derived files and the saved
   * component, then deploys and archives. endTask reports messages and chooses the follow-up
   * dialog.
   */
  private class AddToCatalogAndIncrCoreRev extends MsgLongTask {
    private AddToCatalogAndIncrCoreRev(ProjectTab projectTab) {
      super(projectTab);
    }


    @Override
    public String getTaskTitle() {
      return "Package IP";
    }


    @Override
    public String getTaskInitialMessage() {
      return "Packaging IP...";
    }


    @Override
    public void runTask() throws CommandFailedException {
      // Catalog stale-state tracking is turned off on every main window while packaging writes
      // files. Each exit of endTask shown here, or the EditIPLongTask it starts, turns it back on.
      super.runTask();
      Collection<MainWindow> mainWindows = PlanAhead.sharedInstance().getAllMainWindows();
      for( MainWindow mainWindow: mainWindows ) {
        mainWindow.getPlanAheadTab().removeIPCatalogStaleStateChanged();
      }
      IPComponentDefinition ipComponent = m_parent.getCurrentComponent();
      Project project = m_parent.getProjectTab().getProject();
      UserPreferences preferences = UserPreferences.sharedInstance();

      // For edit-IP projects under the repository-change monitor, the revision is bumped only when
      // setPreviousVersionsForUpgrade returns false. Otherwise any non-read-only component is
      // bumped; for example, revision 3 becomes 4 before saving.
      if (ParamMgr.sharedInstance().getValueAsBool("ips.repoChangeMonitor") && project.isEditIP()) {

        if (!ipComponent.isReadOnly() &&
            !MiscCommands.setPreviousVersionsForUpgrade(project.getName(),ipComponent)){
          MiscCommands.ignoreFreqHzIfNeeded(ipComponent);
          long version = ipComponent.getCoreRevision();
          version++;
          MiscCommands.setCoreRevision(ipComponent, version);
          MiscCommands.updateSourceProjectArchive(ipComponent,
                                                  Strings.isValid(ipComponent.getArchivedSourceProject()));
        }
      }
      else {
        if (!ipComponent.isReadOnly()) {
          MiscCommands.ignoreFreqHzIfNeeded(ipComponent);
          long version = ipComponent.getCoreRevision();
          version++;
          MiscCommands.setCoreRevision(ipComponent, version);
          // Outside the monitored path, the source project archive is refreshed only for edit-IP
          // projects that already have one.
          if (project.isEditIP() && 
              Strings.isValid(ipComponent.getArchivedSourceProject())) {
            MiscCommands.updateSourceProjectArchive(ipComponent, true);
          }
        }
      }


      // Read-only components skip all of the following steps: regenerating derived files,
      // checksums, integrity checks, saving and kernel export.
      if (!ipComponent.isReadOnly()){
        // Update XGUI file if needed.
        if (ipComponent.isXguiFileGenerated() || LayoutContentPanel.isGUIDataDirty(ipComponent)) {
          // XGUI files are rebuilt when they were generated before or the layout step left GUI
          // data dirty.
          MiscCommands.createXguiFiles(ipComponent, "", 0, 0, "");
        }
        // Update board files 
        if (ParamMgr.sharedInstance().getValueAsBool("ips.enableSimplifiedBoardSupportFlow")) {
           if (ipComponent.hasBoardFileOnDisk()  || 
               ipComponent.hasBoardAwareInterface()) {
            MiscCommands.updateBoardFiles(ipComponent);
          }
        }
        
        // Checksums are updated after the XGUI and board files are regenerated and before the
        // integrity check and save, so the saved component reflects the final files.
        MiscCommands.updateChecksums(ipComponent);
        // The XRT flag is only set for kernels whose control protocol is not "user_managed"
        boolean xrtFlag =  ipComponent.getSdxKernel() && 
            !MiscCommands.getVitisCtrlProtocol(ipComponent).equals("user_managed");
        MiscCommands.checkIntegrity(ipComponent, ipComponent.getSdxKernel(),xrtFlag, false, false);
        packagerTasks.PackagerTasks_saveComponent(PointerUtils.getPointer(ipComponent));
        getCurrentComponent().removeIntermediateXguiFile();
        // If it is kernel, generate kernel xo
        if (ipComponent.getSdxKernel()) {
          // The kernel .xo goes into an xo folder next to the IP root. For example, root /w/ip/foo
          // and name foo give /w/ip/foo/../xo/foo.xo.
          DesignCommands.packageRTLKernelFromPackager(new File(ipComponent.getRootDirectory() + File.separator + 
                                              ".." + File.separator + "xo" + File.separator + ipComponent.getName() + ".xo"),
                                              ipComponent.getName(),new File(ipComponent.getRootDirectory()), 
                                              MiscCommands.getVitisCtrlProtocol(ipComponent));
        }
      }
      
      
      // Deploys only normal projects. Edit-IP projects refresh the catalog through EditIPLongTask
      // after the project closes.
      if (preferences.getPreference("PACKAGER_AUTO_DEPLOY", true) && !project.isEditIP()) {
        String rootDirectory = ipComponent.getRootDirectory();
        boolean addedNewRepo = IPRepositoryUtils.addProjectIPRepositoryPath(project, rootDirectory, true);
        if (addedNewRepo) {
          DesignCommands.reloadIPCatalog(project, false);
        }
        else {
          DesignCommands.reloadIPRepository(project, project.getRepositoryConfiguration().findRepoContainingDir(rootDirectory).getRepositoryPath());
        }
      }
      // Same plain-versus-encrypted choice as the After Packaging preview. Each branch runs the
      // Tcl integrity check before writing the archive to the path held by m_dialog.
      if (preferences.getPreference("PACKAGER_AUTO_ARCHIVE", false) &&
          (!HSystem.showCreateEncryptedArchiveIP() ||
           !preferences.getPreference("PACKAGER_ENCRYPT_IP", false) &&
           HSystem.showCreateEncryptedArchiveIP())) {
        IntegrityCheckUtils.checkIntegrityTCLCommand(ipComponent, false, false);
        File archiveFile = new File(m_dialog.getArchiveNameAndLocation());
        packagerTasks.PackagerTasks_archiveComponent(PointerUtils.getPointer(ipComponent),
                                                     archiveFile.getPath(),
                                                     false,
                                                     "");

      } else if (preferences.getPreference("PACKAGER_ENCRYPT_IP", false) &&
                 HSystem.showCreateEncryptedArchiveIP()) {
        IntegrityCheckUtils.checkIntegrityTCLCommand(ipComponent, false, false);
        File archiveFile = new File(m_dialog.getArchiveNameAndLocation());
        String keyFile = preferences.getPreference("PACKAGER_ENCRYPT_IP_KEY_FILE", "");
        packagerTasks.PackagerTasks_archiveComponent(PointerUtils.getPointer(ipComponent),
                                                     archiveFile.getPath(),
                                                     true,
                                                     keyFile);
      }
    }

    /**
     * Whether the source project archive should be included in the package: true if the
     * component already has an archived source project or the preference is set.
     * 
     * @param ipComponent component
     * @return true/false
     */
    private boolean isIncludeSourceProjectArchive(IPComponentDefinition ipComponent) {
      String archiveStr = (ipComponent != null) ? ipComponent.getArchivedSourceProject() : null;
      boolean includeSource = UserPreferences.sharedInstance()
        .getPreference("PACKAGER_AUTO_INCLUDE_SOURCE_PROJECT_ARCHIVE", false);
      return Strings.isValid(archiveStr) || includeSource;
    }


    @Override
    public void endTask(int state) {
      super.endTask(state);
      // On failure or cancellation, tracking is restored and no result dialog is shown.
      if(state!=TaskStatus.DONE) {
        ReviewContentPanel.addIPCatalogStaleStateChanged();
        return;
      }
      // Every value used below is computed with null guards and stored as a local variable, so the
      // anonymous dialog can capture them.
      Project project = (m_parent != null && m_parent.getProjectTab() != null) ? m_parent.getProjectTab().getProject() : null;
      IPComponentDefinition ipComponent = (m_parent != null) ? m_parent.getCurrentComponent() : null;
      String rootDirectory = (ipComponent != null) ? ipComponent.getRootDirectory() : "";
      String xmlDirName = (ipComponent != null) ? ipComponent.getXmlDirName() : "";
      String displayName = (ipComponent != null) ? ipComponent.getDisplayName() : "";
      String tclIdName = "";
      // Auto-close unloads the component from a normal project. Otherwise a type 285 event
      // carrying the component is fired, which makes handleEvent rebuild any panel showing it.
      if (UserPreferences.sharedInstance().getPreference("PACKAGER_AUTO_CLOSE", false) &&
          project != null && !project.isEditIP()) {
        tclIdName = (ipComponent != null) ? ipComponent.getTclIdName() : "";
        PackagerTasks.unloadComponent(tclIdName);
      }
      else {
        if (project != null) {
          project.fireEvent(new HEvent(285, m_parent, ipComponent));
        }
      }

      ArrayList<MsgInstance> errorMessages = new ArrayList<MsgInstance>();
      ArrayList<MsgInstance> criticalWarnings = new ArrayList<MsgInstance>();
      if (ipComponent != null)
      for (WizardView view : WizardView.values()) {
        // Wizard views whose engine enum is -1 have no engine message handle and are skipped.
        if (view.getEngineWizardEnum() != -1) {
          MsgMgrHandle msgHandle = ipComponent.getMessageHandle(view.getEngineWizardEnum());
          // Messages are gathered only when both the handle and the project exist, so the error
          // dialog below can appear only when project is not null.
          if (msgHandle != null && project != null) {
            MsgInstanceVector errorMsgs = msgHandle.getMessages(MsgInstance.MsgType.ERROR, true, true, project.getProjectID());
            MsgInstanceVector criticalWrngs =
              msgHandle.getMessages(MsgInstance.MsgType.CRITICAL_WARNING, true, true, project.getProjectID());
            if (errorMsgs.size() > 0)
              errorMessages.addAll(toList(errorMsgs));
            if (criticalWrngs.size() > 0)
              criticalWarnings.addAll(toList(criticalWrngs));
          }
        }
      }

      // The listener is limited to warnings, critical warnings and errors before the collected
      // messages are added to it.
      byte msgTypes = (byte)(MsgType.warning.mask()|MsgType.critical_warning.mask()|MsgType.error.mask());
      m_msgListener.setMsgTypes(msgTypes);

      for (int i = 0; i < errorMessages.size(); i++) {
        m_msgListener.addMessage(errorMessages.get(i).getMessage(), MsgType.error);
      }
      for (int i = 0; i < criticalWarnings.size(); i++) {
        m_msgListener.addMessage(criticalWarnings.get(i).getMessage(), MsgType.critical_warning);
      }

      // Any errors or critical warnings are shown in the review dialog. Its OK handler gives
      // edit-IP projects the same close-project choice as the success path.
      if (errorMessages.size() > 0 || criticalWarnings.size() > 0) {
        PackagerReviewErrorDialog dialog = new PackagerReviewErrorDialog(m_parent, PAUtils.getActivePlanAheadTab(), "SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW", m_msgListener) {
          @Override
          public void onOK() {
            super.onOK();
            if (project.isEditIP()) {
              String msg = "Do you want to close the project?";
              // Answering No keeps the project open and only restores catalog tracking. Yes starts
              // EditIPLongTask, whose endTask restores tracking.
              int reply = HOptionPane.showConfirmDialog(m_parent.getTopLevelFrame(), msg + " \nPackage IP Location: " + xmlDirName, "Close Project", JOptionPane.YES_NO_OPTION);
              if (reply == JOptionPane.NO_OPTION) {
                ReviewContentPanel.addIPCatalogStaleStateChanged();
                return;
              }
              ProgressDialog dialog = new ProgressDialog(m_parent.getProjectTab().getMainWindow(), new EditIPLongTask(m_parent.getProjectTab(), rootDirectory, ReviewContentPanel.this.getCurrentComponent()));
              dialog.startLongTask();
            }
            else {
              ReviewContentPanel.addIPCatalogStaleStateChanged();
            }
          }
        };
        dialog.showDialog();
      }
      else if (project != null && project.isEditIP()) {
        String msg = "Finished packaging '" + displayName + "' successfully.\n";
        msg += "Package IP Location: " + xmlDirName;
        msg += "\n \nDo you want to close the project?";
        int reply = HOptionPane.showConfirmDialog(m_parent.getTopLevelFrame(), msg, "Close Project", JOptionPane.YES_NO_OPTION);
        if (reply == JOptionPane.NO_OPTION) {
          ReviewContentPanel.addIPCatalogStaleStateChanged();
          return;
        }
        // Falls back to the application's active main window when the parent view or tab is gone.
        MainWindow mainWindow = (m_parent != null && m_parent.getProjectTab() != null) ? m_parent.getProjectTab().getMainWindow(): PlanAhead.sharedInstance().getActiveMainWindow();
        ProgressDialog dialog = new ProgressDialog(mainWindow, new EditIPLongTask(m_parent.getProjectTab(), rootDirectory, ReviewContentPanel.this.getCurrentComponent()));
        dialog.startLongTask();
      }
      else {
        HOptionPane.showMessageDialog((m_parent != null) ? m_parent.getTopLevelFrame(): null, "Finished packaging '" + displayName + "' successfully", "Package IP", JOptionPane.INFORMATION_MESSAGE);
        ReviewContentPanel.addIPCatalogStaleStateChanged();
      }

    }


    @Override
    public String getUserPreference() {
      return "SHOW_CW_MSG_DIALOG_PACKAGE_IP";
    }


    /**
     * Copies the native message vector into a Java list by iterating it once.
     */
    private ArrayList<MsgInstance> toList(MsgInstanceVector messages) {
      ArrayList<MsgInstance> msgList = new ArrayList<MsgInstance>();
      for (MsgInstance msg : messages.createIter()) {
        msgList.add(msg);
      }
      return msgList;
    }

  }


  /**
   * Turns catalog stale-state tracking back on in the PlanAhead tab of every open main window,
   * undoing the removal done at the start of AddToCatalogAndIncrCoreRev.runTask.
   */
  private static void addIPCatalogStaleStateChanged() {
    Collection<MainWindow> mainWindows = PlanAhead.sharedInstance().getAllMainWindows();
    for( MainWindow mainWindow: mainWindows ) {
      mainWindow.getPlanAheadTab().addIPCatalogStaleStateChanged();
    }

  }
}
