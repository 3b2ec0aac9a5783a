package ui.views.packager;

import com.jidesoft.swing.JideSplitPaneDivider;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.cmd.ProjectCommands;
import ui.data.common.collection.StringVector;
import ui.data.coregen.ActiveObjs;
import ui.data.coregen.EventGate;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPRepository;
import ui.data.coregen.MiscCommands;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.utils.IPComponentUtils;
import ui.dlg.packager.utils.engine.GetterUtils;
import ui.dlg.packager.utils.engine.IntegrityCheckUtils;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.dlg.packager.wizards.PackagerWizardInterface;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.watch.HDirectoryChangedWatcher;
import ui.utils.file.watch.IDirectoryWatchService;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.panel.HToggleViewPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.time.HSwingTimer;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.packager.content.LayoutContentPanel;
import ui.views.packager.content.PackagerStepContentPanel;
import ui.views.packager.content.ReviewContentPanel;

/**
 * View for the ip packager, hosting the different packager steps.  Each step is
 * handled by its own step content panel
 */
public class IpPackagerView extends HInternalFrame implements HTclEventListener, HEventListener, ListSelectionListener, CommandsProcessor.CommandListener {
  private static final int DEFAULT_TIMER_DELAY = 2000;

  private final String m_xmlFileOpen;
  private final Timer m_timer;
  private final Timer m_messageTimer;

  protected HToggleViewPanel m_showNavigatorButton;
  private IPComponentDefinition m_currentComponent;
  private PackagerStepsHolder m_stepsHolder;
  private PackagerSplitPane m_splitPane;
  private PackagerNavigatorView m_navigatorView;
  private CommandHandler m_saveHandler;
  private HDirectoryChangedWatcher m_directoryWatcher;
  
  private HashSet<String> m_dirsWatchedSet = new HashSet<String>();
  
  public boolean m_startWatchingFiles = true;
  
  /**
   * Constructor.
   *
   * @param tab
   * @param component
   */
  public IpPackagerView(ProjectTab tab, IPComponentDefinition component) {
    super(PAViews.IP_PACKAGER_VIEW, tab, String.format("%s - %s", PAViews.IP_PACKAGER_VIEW.getName(), component.getName()));
    m_currentComponent = component;
    m_xmlFileOpen = component.getXmlFileName();

    initFrame();
    Project project = tab.getProject();
    project.addEventListener(this);
    
    // Deferred so the event fires after construction has finished and the listeners below are
    // registered.
    SwingUtilities.invokeLater(()->{
    	if (getCurrentComponent() != null) {
          // PACKAGER: Fire the component selected event the first time this view is opened (after the current component is set)
    		getProjectTab().getProject().fireEvent(new HEvent(288, IpPackagerView.this, getCurrentComponent()));
    	}
    });

    // PACKAGER: added this to carry a delay for handling events
    m_timer = new HSwingTimer(DEFAULT_TIMER_DELAY, new ComponentChangeListener(), false, false, SwingUtils.getSimpleClassName(this, true)
        + " Component Change Timer");

    m_messageTimer = new HSwingTimer(1000, new MessageUpdateListener(), false, false, SwingUtils.getSimpleClassName(this, true)
        + " Message Update Timer");

    // Reports pending work only while the change timer is running and a check would really run, so
    // a dormant timer or a clean component does not count as pending.
    HSystem.registerPendingTimerTask(new Predicate() {
      public boolean test(Object o) {
        return m_timer.isRunning() && needsIntegretyCheck() != null;
      }
    });

    addListeners();
    startDirectoryWatcher();
    if (m_directoryWatcher != null) {
    	m_directoryWatcher.start(); 
    }
  }
  
  /**
   * @return the help key of this view
   */
  public String getHelpKey() {
    return "ip_packager";
  }

  public void startDirectoryWatcher() {
	  // This only clears m_startWatchingFiles, so file events are ignored while registrations are
	  // rebuilt. Line 213 turns watching back on.
	  stopDirectoryFileWatcher();
	  HashMap<String, StringVector> files = GetterUtils.getAllDirsAndExtnForFilesInComponent(m_currentComponent);
	  if (m_directoryWatcher == null) {
		  try {
			  // If the watcher cannot be created it stays null; every later use checks for null.
			  m_directoryWatcher = new HDirectoryChangedWatcher() {};
		  } catch (IOException e) { }
	  } else {
		  // Remove non watched
		  Set<String> deletedDirs = new HashSet<String>();
		  // Directories no longer used by the component are unregistered. Relative paths are
		  // resolved against the root directory, as at registration, so the absolute paths match.
		  for (String dir: m_dirsWatchedSet) {
			  if (!files.containsKey(dir)) {
				  File f = null;
				  if (HFileUtils.isAbsolutePath(dir)) { 
					  f = new File(dir);
				  } else {
					  f = new File(m_currentComponent.getRootDirectory(),dir);
				  }
				  deletedDirs.add(dir);
				  try {
					  m_directoryWatcher.unregister(f.getAbsolutePath());
				  } catch (IllegalArgumentException e) {}
			  }
		  }
		  m_dirsWatchedSet.removeAll(deletedDirs);
	  }
	  for (String file: files.keySet()) {
		  // A directory already in the set keeps its original extension filter; its extension list
		  // is not refreshed here.
		  if (m_dirsWatchedSet.contains(file))
			  continue;
		  try {
			  File f = null;
			  if (HFileUtils.isAbsolutePath(file)) { 
				  f = new File(file);
			  } else {
				  f = new File(m_currentComponent.getRootDirectory(),file);
			  }
			  // A missing directory is skipped without being added to the set, so it is tried
			  // again on the next call.
			  if (!f.exists()) {
				  continue;
			  }
			  String[]extns = new String[files.get(file).size()];
			  int i = 0;
			  for (String extn: files.get(file).getAllStrings()) {
				  // Each extension becomes a glob, e.g. "v" gives "*.v".
				  extns[i++] = "*."+extn;
			  }
			  IDirectoryWatchService.OnFileChangeListener fileChangeListener = new IDirectoryWatchService.OnFileChangeListener() {
				  @Override
				  public void onFileCreate(String filePath) {}
				  @Override
				  public void onFileModify(String filePath) {
					  // Modifications are ignored between a stop and the next start of watching.
					  if (!m_startWatchingFiles)
						  return;
					  // The first modification turns watching off, so later edits produce no
					  // further callbacks until the core is saved again.
					  stopDirectoryFileWatcherAndDisplay();
				  }
				  @Override
				  public void onFileDelete(String filePath) {}
			  };
			  if (m_directoryWatcher != null) {
				  m_directoryWatcher.register(fileChangeListener,f.getAbsolutePath(), extns); 
			  }
		  } catch (IOException e) {}
		  // Reached even after an IOException, so a directory whose registration failed is not
		  // retried.
		  m_dirsWatchedSet.add(file);
	  }
	  m_startWatchingFiles = true;
  }
  
  public static boolean isWizardOpen() {
	  for (Window window : Window.getWindows()) {
		  if (window instanceof PackagerWizardInterface && window.isVisible()) {
			  return true;
		  }
	  }
	  return false;
  }
  
  public void stopDirectoryFileWatcher() {
	  if (m_directoryWatcher != null) {
		  m_startWatchingFiles = false;
	  }
  }
  
  public void stopDirectoryFileWatcherAndDisplay() {
	  stopDirectoryFileWatcher();
	  ReviewContentPanel reviewPanel = (ReviewContentPanel) m_stepsHolder.getStep(WizardView.REVIEW.getName());
	  // Without a review panel, m_needsRepackage is left unchanged.
	  if (reviewPanel != null) {
		  reviewPanel.updateRePackageButton();
	      m_needsRepackage = true;
	  }
  }
  
  public boolean needsRePackage() {
	  return m_needsRepackage;
  }
  
  public boolean setNeedRePackage(boolean val) {
	  m_needsRepackage = val;
  	  return val;
  }
  
  private boolean m_needsRepackage = false;
  
  /**
   * This method is called to update the state of the toolbar.
   */
  public void updateToolbar() {
    // Enabled only when no long task is running and the component is not blocked. A null component
    // counts as not blocked.
    boolean isEnable = !HSystem.isLongTaskRunning() && (m_currentComponent == null || !m_currentComponent.getBlockIp());

    m_navigatorView.setEnabled(isEnable);
    m_stepsHolder.setEnabled(isEnable);

    if (getSelectedStep() == WizardView.LAYOUT) {
      LayoutContentPanel layoutPanel = (LayoutContentPanel) m_stepsHolder.getStep(WizardView.LAYOUT.getName());
      if (layoutPanel != null) {
        layoutPanel.showView(isEnable);
      }
    }

    super.updateToolbar();
  }

  /**
   * Add all the required listeners.
   */
  private void addListeners() {
    // Add handling for TCL events
    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    CommandsProcessor.sharedInstance().registerCommandListener(this);
    broker.addListener(RDITclEventType.PACKAGER_OBJECT_ADD, null, this);
    broker.addListener(RDITclEventType.PACKAGER_OBJECT_CHANGE, null, this);
    broker.addListener(RDITclEventType.PACKAGER_OBJECT_DELETE, null, this);

    // PACKAGER: we need to catch the reset event so that we can handle any re-instantiation of the packager environment
    broker.addListener(RDITclEventType.PACKAGER_COMPONENT_RESET, null, this);

    // message panel update listener
    broker.addListener(RDITclEventType.PACKAGER_MESSAGE_UPDATE, null, this);
    broker.addListener(RDITclEventType.PACKAGER_MESSAGE_RESET, null, this);

    // save handler
    m_saveHandler = new CommandHandler(m_baseTab) {
      protected boolean canRun() {
        return isComponentOutOfDate();
      }

      @Override
      public boolean canShow() {
        return true;
      }

      protected void run() {
        // PACKAGER: update checksums before save
        MiscCommands.updateChecksums(getCurrentComponent());
        PackagerTasks.saveComponent(getCurrentComponent());
      }

      @Override
      public String getHandlerName() {
        return "IPPackagerViewSave";
      }
    };
  }

  public void commandStarted(String commandName) {
  }

  public void commandFinished(String commandName) {
	// Any command whose name contains ipx::save_core counts as a save.
	if (Strings.isValid(commandName) && (commandName.contains("ipx::save_core"))) {
      // once the core is saved, resume watching the component files
      SwingUtilities.invokeLater(() -> {	
      	  m_startWatchingFiles = true;
      	  setNeedRePackage(false);
          startDirectoryWatcher();
    	  ReviewContentPanel reviewPanel = (ReviewContentPanel) m_stepsHolder.getStep(WizardView.REVIEW.getName());
    	  if (reviewPanel != null) {
    		  reviewPanel.updateRePackageButton();
    	  }
      });
	} 
  }

  public void sourcingTclFinished() {
  }
  
  /**
   * PACKAGER: Initialize the frame layout and contents
   */
  private void initFrame() {
    removeAll();

    m_splitPane = new PackagerSplitPane();
    m_splitPane.setShowGripper(true);

    m_navigatorView = new PackagerNavigatorView(this);
    m_splitPane.addPane(m_navigatorView);
    
    JPanel contentArea = createContentArea();
    m_splitPane.addPane(contentArea);

    JPanel tempPanel = new JPanel(new MigLayout("fill,ins 0"));
    if (!HSystem.upgradeLookAndFeel()) {
    	tempPanel.setBorder(SwingUtils.createEmptyBorder(10, 0, 0, 0));
    }
    tempPanel.add(m_splitPane, "grow");
    add(tempPanel);

    // PACKAGER: always initialize the first step as being selected
    m_navigatorView.setSelectedStepName(WizardView.IDENTIFICATION.getName());
  }

  /**
   * PACKAGER: Hide the navigator view and show the button for bringing it back
   */
  public void hideNavigatorView() {
    m_navigatorView.setVisible(false);
    m_showNavigatorButton.setVisible(true);
  }

  /**
   * Set the UI to the activated state - in this case when it's added to the "active" window of RDI.
   */
  public void viewActivated() {
    IPComponentDefinition currentCore = ActiveObjs.getCurrentComponent(getProjectTab().getProject().getRepositoryConfiguration());
    // PACKAGER: Only reset the current core if it isn't found to be correct
    if (currentCore != null && Strings.isValid(currentCore.getXmlFileName()) && !currentCore.getXmlFileName().equals(m_xmlFileOpen)) {
      // The core is only switched when no command is running. EventGate brackets the switch so
      // events raised by it are held back.
      if (!HSystem.isCommandRunning()) {
        EventGate.prevent();
        PackagerTasks.currentCore(m_xmlFileOpen);
        EventGate.allow();
      }
    }

    CommandHandler handler = m_baseTab.findCommand(RDICommands.SAVE_FILE);
    if (handler != null) {
      handler.setFocusHandler(m_saveHandler);
    }
    HSystem.updateGui();
  }

  /**
   * PACKAGER: need to post init operations to kick the layout to re-calculate the size
   */
  public void viewOpened() {
    m_splitPane.initComponent(m_navigatorView);
  }

  public void viewDeactivated() {
    CommandHandler handler = m_baseTab.findCommand(RDICommands.SAVE_FILE);
    if (handler != null) {
      handler.setFocusHandler(null);
    }
    HSystem.updateGui();
  }

  /**
   * PACKAGER: Create the content area hosting the different step content panels
   * 
   * @return
   */
  private JPanel createContentArea() {
    JPanel wrapperPanel = new JPanel(new BorderLayout(0, 0));

    m_stepsHolder = new PackagerStepsHolder();
    if (!HSystem.upgradeLookAndFeel()) {
    	Border border = HBorderUtils.createThickBorder(true, true, false, false);


    	m_stepsHolder.setBorder(border);
    }

    HScrollPane scrollPane = new HScrollPane(m_stepsHolder);
    scrollPane.setBorder(SwingUtils.createEmptyBorder());
    wrapperPanel.add(scrollPane, BorderLayout.CENTER);

    initWizardSteps();

    // PACKAGER: add the additional panel for toggling the View Navigator
    String tip = "Show Packager Steps";
    m_showNavigatorButton = new HToggleViewPanel("Packaging Steps", new AbstractAction("") {
      public void actionPerformed(ActionEvent e) {
        // PACKAGER: wait until toggle button release event
    	SwingUtilities.invokeLater(()->{ m_showNavigatorButton.setVisible(false);});

        m_navigatorView.setVisible(true);
        m_splitPane.initComponent(m_navigatorView);
      }
    }, PAResourceItoN.IpPackagerView_SHOW_PACKAGER_STEPS);
    m_showNavigatorButton.setVisible(false);
    wrapperPanel.add(m_showNavigatorButton, BorderLayout.WEST);
    return wrapperPanel;
  }

  /**
   * PACKAGER: Initialize the steps holder with the step content panels.
   */
  private void initWizardSteps() {
    for (WizardView view : WizardView.values()) {
      // the interfaces step gets no content panel
      if (view == WizardView.INTERFACES) {
        continue;
      }

      m_stepsHolder.addStepContent(PackagerStepContentPanel.getContentForView(this, view));
    }
  }

  public PackagerStepContentPanel getContentPanel(WizardView view) {
    // A null view yields null instead of a lookup.
    return (view == null) ? null : m_stepsHolder.getStep(view.getName());
  }

  /**
   * Called by the framework from within the event-dispatching thread.
   */
  public void handleEvent(HEvent event) {
    switch (event.getType()) {
      default:
        break;
    }
  }

  /**
   * Called by the framework from within the event-dispatching thread.
   */
  public void handleTclEvent(HTclEvent event) {
    RDITclEventType type = (RDITclEventType) event.getType();

    switch (type) {
      case PACKAGER_OBJECT_ADD:
      case PACKAGER_OBJECT_CHANGE:
      case PACKAGER_OBJECT_DELETE: {
        if (getCurrentComponent() == null) {
          return;
        }
        PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);
        if (!packagerTclEvent.matchesComponent(getCurrentComponent())) {
          return;
        }

        // PACKAGER: once we get a packager object modification, start the timer or restart it.
        if (m_timer.isRunning()) {
          m_timer.restart();
        } else {
          m_timer.start();
        }

        break;
      }
      case PACKAGER_MESSAGE_UPDATE:
      case PACKAGER_MESSAGE_RESET:
        // start and reset the timer regardless of other events
        if (m_messageTimer.isRunning()) {
          m_messageTimer.restart();
        } else {
          m_messageTimer.start();
        }
        break;
      case PACKAGER_COMPONENT_RESET:
        // Watching stops before the reset and resumes afterwards, so files rewritten by the reset
        // are not reported as user changes.
        if (event.isBefore()) {
          // indicate that the component is closing
          getProjectTab().getProject().fireEvent(new HEvent(286, this));
          // stop watching the component files
          stopDirectoryFileWatcher();
        } else if (event.isAfter()) {
          // reset the current component on the selection
          getProjectTab().getProject().fireEvent(new HEvent(288, this, getCurrentComponent()));
          // resume watching the component files
          startDirectoryWatcher();
        }
        break;
    }

  }

  /**
   * PACKAGER: Clear pointers to any packager collateral, optionally unloading the component.
   */
  public void quietCleanup(boolean doUnload) {
    if (m_currentComponent != null) {
      EventGate.prevent();
      if (doUnload) {
        m_currentComponent = null;
        if (getProjectTab() != null && getProjectTab().getProject() != null) {
          ActiveObjs.unloadComponent(getProjectTab().getProject().getRepositoryConfiguration(), getXmlFileOpen(false), true);
        }
      } else {
        m_currentComponent = null;
      }
      EventGate.allow();
    }
  }

  /**
   * PACKAGER: Determine whether there are outstanding changes that have not been saved out
   * 
   * @return
   */
  public boolean isComponentOutOfDate() {
    return getCurrentComponent() != null && !getCurrentComponent().isReadOnly() && getCurrentComponent().getDirty();
  }

  public boolean isEditIPMode() {
	return (getProjectTab() != null && getProjectTab().getProject().isEditIP());
  }
  
  /**
   * Verify if saving is needed. Save if user indicates.
   */
  public void viewClosing() {
    super.viewClosing();

    // PACKAGER: Stop any pending processing so that we aren't in limbo between cleanup and where the processing threads are no longer registered
    if (m_timer.isRunning()) {
      m_timer.stop();
    }
    if (m_messageTimer.isRunning()) {
      m_messageTimer.stop();
    }
    
    stopDirectoryFileWatcher();
    if (m_directoryWatcher != null) {
    	m_directoryWatcher.cleanup();
    }
    

    if (getCurrentComponent() != null && getProjectTab() != null && getProjectTab().getProject() != null && !HSystem.isCommandRunning()) {

      // PACKAGER: the IP has unsaved changes, throw up the modal dialog
      boolean isStale = isComponentOutOfDate();
      if (!isStale) {
        isStale = LayoutContentPanel.isGUIDataDirty(getCurrentComponent()) || getCurrentComponent().isXguiFileStale();
      }

      if (isStale) {
    	  if (isEditIPMode()) {
    		  int response = HOptionPane.showConfirmDialog(getProjectTab().getTopLevelFrame(), 
    				  "Do you want to re-package your IP and upgrade any matching IP instance?",
    				  "Save Changes in IP Packager", JOptionPane.YES_NO_OPTION);

    		  if (response == JOptionPane.YES_OPTION) {
    			  // Set the current project to this view's project for the duration of the command
    			  ProjectCommands.setCurrentProject(getProjectTab().getProject());
    			  MiscCommands.updateIPInstances(
    					  UserPreferences.sharedInstance().getPreference("PACKAGER_AUTO_DELETE_IP_PROJECT", true),
    					  UserPreferences.sharedInstance().getPreference("PACKAGER_AUTO_DEPLOY", true));
    			  // Returning here skips the save prompt and the unload and reference clearing
    			  // below.
    			  return;
    		  } 
    	  }
    	  int response = HOptionPane.showConfirmDialog(getProjectTab().getTopLevelFrame(), "Do you want to save your changes before closing?",
    			  "Save Changes in IP Packager", JOptionPane.YES_NO_OPTION);

    	  if (response == JOptionPane.YES_OPTION) {
    		  // Save

    		  // Regenerate the XGUI, in case there are stale changes
    		  if (getCurrentComponent().isXguiFileGenerated()) {
    			  MiscCommands.createXguiFiles(getCurrentComponent(), "", 0, 0, "");
    		  }

    		  // PACKAGER: update checksums before save
    		  MiscCommands.updateChecksums(getCurrentComponent());
    		  PackagerTasks.saveComponent(getCurrentComponent());
    		  IPRepository repo = getProjectTab().getProject().getRepositoryConfiguration().findRepoContainingDir(getCurrentComponent().getRootDirectory());

    		  if (repo != null) {
    			  DesignCommands.reloadIPRepository(getProjectTab().getProject(), repo.getRepositoryPath());
    		  }
    	  }
      }

      // PACKAGER: On a cleanup, always prune the intermediate files
      getCurrentComponent().removeIntermediateFiles();

      // clean up any trailing references
      String xmlFile = getCurrentComponent().getXmlFileName();
      m_currentComponent = null;

      // PACKAGER: Update the selection so that the properties and packager views don't retain references after the file is closed
      ProjectTab projTab = getProjectTab();
      Project project = (projTab != null) ? projTab.getProject() : null;
      if (project != null) {
        project.fireEvent(new HEvent(286, this));
        if (project.getSelection() != null) {
          project.getSelection().removeTypes(this, new ArrayList<>(IPComponentUtils.PACKAGER_SELECTABLE_TYPES));
        }
      }

      PackagerTasks.unloadComponent(xmlFile);
    }
  }

  /**
   * Cleanup the collateral.
   * Called by the framework from within the event-dispatching thread.
   * To call this method by yourself, be sure to schedule the task on the event-dispatching thread by using
   * SwingUtilities.invokeLater().
   */
  public void cleanup() {
    m_timer.stop();
    m_messageTimer.stop();
    
    stopDirectoryFileWatcher();
    if (m_directoryWatcher != null) {
    	m_directoryWatcher.cleanup();
    }
    m_directoryWatcher = null;
    m_dirsWatchedSet.clear();

    m_stepsHolder.cleanup();
    m_navigatorView.cleanup();

    if (getProjectTab() != null && getProjectTab().getProject() != null) {
      getProjectTab().getProject().fireEvent(new HEvent(286, this));

      // PACKAGER: must be sure to clean up all references in the selection when the view closes
      getProjectTab().getProject().getSelection().removeTypes(this, new ArrayList<>(IPComponentUtils.PACKAGER_SELECTABLE_TYPES));
    }

    CommandsProcessor.sharedInstance().unregisterCommandListener(this);

    HTclEventBroker.sharedInstance().removeAllListeners(this);

    if (getProjectTab() != null && getProjectTab().getProject() != null) {
      getProjectTab().getProject().removeEventListener(this);
    }

    // By now viewClosing may already have cleared the component; quietCleanup then does nothing.
    quietCleanup(true);
    super.cleanup();
  }

  /**
   * @return The current component.
   */
  public IPComponentDefinition getCurrentComponent() {
    return m_currentComponent;
  }

  /**
   * @returns The project tab associated with this view.
   */
  public ProjectTab getProjectTab() {
    return (ProjectTab) getBaseTab();
  }

  public String getXmlFileOpen(boolean getCanonicalPath) {
    return getCanonicalPath ? HFileUtils.getCanonicalPath(m_xmlFileOpen) : m_xmlFileOpen;
  }

  public IPComponentDefinition needsIntegretyCheck() {
    // exit if we're stopping soon
    if (!HSystem.isGuiMode() || HSystem.isShutdown() || PlanAhead.sharedInstance().isFinished() || HSwingTimer.isDisableAllTimers()) {
      return null;
    }

    IPComponentDefinition component = getCurrentComponent();

    // Only a dirty component needs a check.
    if (component == null || component != null && !component.getDirty()) {
      return null;
    }
    // No checks run while a packager wizard window is visible.
    if (isWizardOpen()) {
    	return null;
    }	

    if (HSystem.isSourcingTclFile()) {
      return null;
    }	

    return component;
  }

  public WizardView getSelectedStep() {
    return (m_navigatorView != null) ? m_navigatorView.getSelectedStep() : null;
  }

  public void valueChanged(ListSelectionEvent e) {
    // show the wizard step selected from the list
    if (m_navigatorView != null && !e.getValueIsAdjusting()) {
      String currentStepName = m_navigatorView.getSelectedStepName();
      if (Strings.isValid(currentStepName)) {
        m_stepsHolder.showStep(currentStepName);
      }
    }
  }

  /**
   * PACKAGER: Create the SplitPane that will host the navigator view and determine
   * the default location to show it as well as the last location preference
   */
  private class PackagerSplitPane extends HSplitPane {
    private final static int DIVIDER_INDEX = 0;
    private final static int STRANGE_MAGIC_NUMBER = 87;

    private int m_lastLocation;

    /**
     * Constructor - create a horizontal split pane
     */
    private PackagerSplitPane() {
      super(JSplitPane.HORIZONTAL_SPLIT);
    }

    /**
     * Create a JideSplitPaneDivider with an attached component listener that re-applies the
     * divider location when the divider is resized
     * 
     * @return
     */
    protected JideSplitPaneDivider createSplitPaneDivider() {
      JideSplitPaneDivider splitPaneDivider = super.createSplitPaneDivider();
      splitPaneDivider.addComponentListener(new ComponentListener() {
        public void componentResized(ComponentEvent e) {
          // PACKAGER: when the divider reports the magic number or has moved, set the location of the pane again so that this
          // actually takes effect in the layout
          int loc = getDividerLocation(DIVIDER_INDEX);
          // Re-apply the layout when the divider reports STRANGE_MAGIC_NUMBER or has moved from
          // m_lastLocation. initComponent then sets m_lastLocation to the navigator's preferred
          // width plus 5, not to the location it applied. So a saved location that differs from
          // that width is re-applied on later resizes too.
          if (loc == STRANGE_MAGIC_NUMBER || loc != m_lastLocation) {
            initComponent(m_navigatorView);
          }
        }

        public void componentMoved(ComponentEvent e) {
        }

        public void componentShown(ComponentEvent e) {
        }

        public void componentHidden(ComponentEvent e) {
        }
      });

      return splitPaneDivider;
    }

    public void componentShown(ComponentEvent e) {
      // reset the divider settings for the shown component
      if (e.getComponent() instanceof JideSplitPaneDivider) {
        return;
      }
      initComponent(e.getComponent());
    }

    public void componentHidden(ComponentEvent e) {
      if (e.getComponent() instanceof JideSplitPaneDivider) {
        return;
      }
      initComponent(e.getComponent());
    }

    public void initComponent(Component c) {
      setDividersVisible();
      // -1 means no saved preference. The navigator's preferred width plus 5 is then used, e.g.
      // 180 becomes 185.
      int location = UserPreferences.sharedInstance().getPreference("PACKAGER_LIST_LOC", -1);

      // The extra 5 pixels are added to the navigator's preferred width.
      int compWidth = c.getPreferredSize().width + 5;

      if (location == -1) {
        location = compWidth;
      }
      setDividerLocation(DIVIDER_INDEX, location);

      m_lastLocation = compWidth;
    }

    public void setDividerLocation(int dividerIndex, int location) {
      // Record the old location before moving. initComponent overwrites this value right after
      // calling this method.
      m_lastLocation = getDividerLocation(DIVIDER_INDEX);
      super.setDividerLocation(dividerIndex, location);
      // Persist the location read back from the pane after the move, not the requested value, so
      // whatever the pane actually accepted is stored.
      UserPreferences.sharedInstance().setPreference("PACKAGER_LIST_LOC", getDividerLocation(dividerIndex));
    }

  }

  /**
   * This class handles the delayed update action when re-integrity checking a component prepared to be packaged
   */
  private class ComponentChangeListener implements ActionListener {
    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent event) {
      IPComponentDefinition comp = needsIntegretyCheck();
      if (comp != null) {
        IntegrityCheckUtils.checkIntegrityEngineCommand(comp);
        // A message refresh still waiting is dropped once an integrity check has run.
        if (m_messageTimer.isRunning()) {
          m_messageTimer.stop();
        }
      }
    }
  }

  private class MessageUpdateListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      if (!HSystem.isGuiMode()) {
        return;
      }
      IPComponentDefinition component = getCurrentComponent();
      if (component == null) {
        return;
      }

      // update messages content panel
      getProjectTab().getProject().fireEvent(new HEvent(287, IpPackagerView.this, component));

      // Stop after one refresh; the next message event starts the timer again.
      if (m_messageTimer.isRunning()) {
        m_messageTimer.stop();
      }
    }
  }
}
