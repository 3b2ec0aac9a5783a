/*
 * Builds the settings dialog: a list of settings pages, split into tool-wide pages and pages that
 * belong to the current project, shown through a filtering table of contents with a project tree
 * above a tool tree. The page list model is the single source of truth; both tree models are
 * rebuilt from it, and a page is linked to a tree node by its title, written as "Parent > Name".
 * Filtering, project events from Tcl and explicit refresh calls all rebuild the trees and then
 * restore a remembered active page. Apply, OK and Cancel are passed on to every page in the list.
 * Most of the state is static, so each new dialog overwrites what the previous one set.
 */
package ui.dlg.settings;

import com.jidesoft.filter.Filter;
import com.jidesoft.grid.QuickFilterField;
import com.jidesoft.swing.JideSplitPaneDivider;
import com.jidesoft.swing.PartialEtchedBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.jdesktop.swingx.decorator.AbstractHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;

import ui.MainWindow;
import ui.PABaseTab;
import ui.PlanAhead;
import ui.data.common.ParamMgr;
import ui.data.design.FileSet;
import ui.data.experiment.ExpRun;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.settings.page.SettingsBoardRepoPage;
import ui.dlg.settings.page.SettingsCEDRepoPage;
import ui.dlg.settings.page.SettingsDisplayPage;
import ui.dlg.settings.page.SettingsHelpPage;
import ui.dlg.settings.page.SettingsIPPage;
import ui.dlg.settings.page.SettingsMiscPage;
import ui.dlg.settings.page.SettingsOptionsProjectPage;
import ui.dlg.settings.page.SettingsReportStrategyPage;
import ui.dlg.settings.page.SettingsRunStrategyPage;
import ui.dlg.settings.page.SettingsSelectionRulesPage;
import ui.dlg.settings.page.SettingsShortcutPage;
import ui.dlg.settings.page.SettingsSourceFilePage;
import ui.dlg.settings.page.SettingsStrategiesPage;
import ui.dlg.settings.page.SettingsThirdPartyToolsPage;
import ui.dlg.settings.page.SettingsWBAlertsPage;
import ui.dlg.settings.page.SettingsWBConfirmationsPage;
import ui.dlg.settings.page.SettingsWBNotificationsPage;
import ui.dlg.settings.page.SettingsWBWarningsPage;
import ui.dlg.settings.page.SettingsWindowBehaviorPage;
import ui.dlg.settings.page.SettingsXhubPage;
import ui.dlg.settings.page.color.SettingsColorsBundleNetsPage;
import ui.dlg.settings.page.color.SettingsColorsClockInteractionChartPage;
import ui.dlg.settings.page.color.SettingsColorsConsolePage;
import ui.dlg.settings.page.color.SettingsColorsDevicePage;
import ui.dlg.settings.page.color.SettingsColorsHierarchyPage;
import ui.dlg.settings.page.color.SettingsColorsHighlightPage;
import ui.dlg.settings.page.color.SettingsColorsHistogramChartPage;
import ui.dlg.settings.page.color.SettingsColorsLogPage;
import ui.dlg.settings.page.color.SettingsColorsMarkPage;
import ui.dlg.settings.page.color.SettingsColorsNocPage;
import ui.dlg.settings.page.color.SettingsColorsPackagePage;
import ui.dlg.settings.page.color.SettingsColorsPage;
import ui.dlg.settings.page.color.SettingsColorsSchematicPage;
import ui.dlg.settings.page.color.SettingsColorsWaveformPage;
import ui.dlg.settings.page.editor.SettingsEditorCodeCompletionPage;
import ui.dlg.settings.page.editor.SettingsEditorFontsAndColorsPage;
import ui.dlg.settings.page.editor.SettingsEditorLanguagePage;
import ui.dlg.settings.page.editor.SettingsEditorPage;
import ui.dlg.settings.page.editor.SettingsEditorSyntaxCheckingPage;
import ui.dlg.settings.page.editor.SettingsEditorTabsPage;
import ui.dlg.settings.page.editor.SettingsEditorTclPage;
import ui.dlg.settings.page.editor.SettingsEditorTsmPage;
import ui.dlg.settings.page.editor.SettingsEditorVHDLPage;
import ui.dlg.settings.page.editor.SettingsEditorVerilogPage;
import ui.dlg.settings.page.editor.SettingsEditorXdcPage;
import ui.dlg.settings.page.project.SettingsProjectBitstreamPage;
import ui.dlg.settings.page.project.SettingsProjectElabPage;
import ui.dlg.settings.page.project.SettingsProjectGeneralPage;
import ui.dlg.settings.page.project.SettingsProjectIPPackagerPage;
import ui.dlg.settings.page.project.SettingsProjectIPPage;
import ui.dlg.settings.page.project.SettingsProjectIPRepositoryPage;
import ui.dlg.settings.page.project.SettingsProjectImplPage;
import ui.dlg.settings.page.project.SettingsProjectPage;
import ui.dlg.settings.page.project.SettingsProjectRunPage;
import ui.dlg.settings.page.project.SettingsProjectSimulationPage;
import ui.dlg.settings.page.project.SettingsProjectSynthPage;
import ui.dlg.settings.page.remote.SettingsRemoteHostsClusterPage;
import ui.dlg.settings.page.remote.SettingsRemoteHostsLSFPage;
import ui.dlg.settings.page.remote.SettingsRemoteHostsManualConfPage;
import ui.dlg.settings.page.remote.SettingsRemoteHostsPage;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.file.HFileUtils;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.HSplitPane;
import ui.utils.lnf.HFontUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.border.HMatteBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tree.HXTree;
import ui.utils.swing.tree.model.HTreeModel;
import ui.utils.swing.tree.model.HTreeNode;
import ui.utils.swing.tree.navigator.HNavigatorTree;
import ui.utils.toc.HFilteringTOC;
import ui.views.ProjectTab;
import ui.views.cmdhandler.VivadoSettingsCmdHandler;
import ui.views.task.PlanAheadTab;
import ui.views.workspace.texteditor.HCodeEditor;

/**
 * Listens for project, file set, IP catalog, part, flow and design mode events from Tcl. It
 * registers in the constructor and unregisters in cleanup.
 */
public class SettingsDialog extends BaseMsgDialog implements HTclEventListener {

  /**
   * Despite the ms_ prefix, this is an instance field. It supplies the PlanAheadTab that
   * addProjectSettingsPages hands to the project pages it creates.
   */
  private MainWindow ms_mainWindow;
  
  /**
   * These static fields are shared by every instance. The list wraps the model and adds the filter
   * field, and the model keeps the pages in the order they were added, which later becomes the
   * order of the nodes in each tree.
   */
  private static SettingsFilteringTOC ms_settingsFilteringToc;
  private static HList ms_settingsPageList;
  private static DefaultListModel ms_settingsPageListModel;
  
  /**
   * updateOptionsTree and updateProjectTree hide or show these titles according to whether their
   * tree has any children. Both labels are created in SearchableView.initContent.
   */
  private static HLabel ms_toolOptionsTitle;
  private static HLabel ms_projectSettingsTitle;
  /**
   * These are the names of the two hidden root nodes. They tell which tree a node belongs to, and
   * the title builders stop walking upward when they reach them.
   */
  private final String ms_optionsRoot = "optionsRoot";
  private final String ms_projectRoot = "projectRoot"; 
  private static HXTree ms_optionsTree;
  private HTreeModel ms_optionsTreeModel;
  private static HXTree ms_projectTree;
  private HTreeModel ms_projectTreeModel;
  /**
   * These hold the page the user last chose and the root of its tree. When filtering rebuilds the
   * trees, this page is selected again. Mouse clicks and setActivePage write these fields, and the
   * search listener reads them.
   */
  private String ms_activePageTitle;
  private String ms_activePageRoot;
  private final PABaseTab ms_baseTab;
    
  /**
   * Static references to pages that the update and refresh methods call directly. Pages that are
   * created only in some modes are null-checked wherever they are used.
   */
  private static SettingsColorsPage ms_colorsPage;
  private static SettingsSelectionRulesPage ms_selectionRulesPage;
  private static SettingsShortcutPage ms_shortcutPage;
  private static SettingsDisplayPage ms_displayPage;
  private static SettingsWBWarningsPage ms_warningsPage;
  private static SettingsWBConfirmationsPage ms_confirmationsPage;
  private static SettingsWBNotificationsPage ms_notificationsPage;
  private static SettingsWBAlertsPage ms_alertsPage;
  private static SettingsEditorPage ms_editorPage;

  private static SettingsEditorCodeCompletionPage ms_codeCompletionPage;
  private static SettingsEditorSyntaxCheckingPage ms_syntaxCheckingPage;
  public static SettingsBoardRepoPage ms_boardRepoPage;
  public static SettingsCEDRepoPage ms_cedRepoPage;
  private static SettingsXhubPage ms_xhubStorePage;
  private static SettingsMiscPage ms_miscPage;

  /**
   * showDialog sets this field. The enable and disable button helpers and the static
   * updateShowOptions act on this dialog, not on the instance they are called on.
   */
  private static SettingsDialog ms_currentDialog;
  
  /**
   * updateTextEditorPages toggles this flag. When it is false, the selection listener ignores
   * nodes under "Text Editor", and the renderers draw those nodes disabled.
   */
  private static boolean ms_isVivadoTextEditor = true;
  private Project m_project;
  public static SettingsProjectGeneralPage ms_generalSettingsPage;
  public static SettingsProjectSimulationPage ms_simSettingsPage;
  private static SettingsProjectElabPage ms_elaborationSettingsPage;
  private static SettingsProjectIPPage ms_ipSettingsPage;
  private static SettingsProjectIPRepositoryPage ms_ipRepoPage;
  private static SettingsProjectIPPackagerPage ms_ipPackagerPage;
  public static SettingsProjectSynthPage ms_synthSettingsPage;
  public static SettingsProjectImplPage ms_implSettingsPage;
  public static SettingsProjectBitstreamPage ms_bitstreamSettingsPage;
  private static SettingsReportStrategyPage ms_reportStratPage;
  private static SettingsRunStrategyPage ms_runStratPage;
  /**
   * This starts as true, but showDialog sets it to false. While it is false, onOK and the apply
   * action skip the busy indicator.
   */
  public boolean m_isShowProgressDialogOnOK = true;
  
  /**
   * The result of copyTheme, taken in the constructor. createPreviewEditor and getThemePreferences
   * read the cached font and syntax styles from this object.
   */
  protected static UserPreferences ms_themeUserPreferences;
  
  /**
   * Starts from the stored preference for LSP syntax checking. After that it changes only through
   * setLsp.
   */
  private boolean m_lspEnabled = UserPreferences.getEnableCodeEditorLSPSyntaxChecking();
  /**
   * addProjectSettingsPages records this value. FILE_SET_OPTIONS_CHANGE compares it with the
   * project's current design mode to decide whether to rebuild every project page.
   */
  private FileSet.Mode m_currentProjectDesignMode;

  /**
   * The order matters here. The theme copy is taken before init, so any page built during init can
   * read getThemePreferences. resetProjectSettings runs after init because it needs the page list,
   * the trees and the filtering TOC.
   */
  public SettingsDialog(Component parent, MainWindow mainWindow, String title, PABaseTab tab) {
    super(parent, title, HSystem.isRegressionMode(), BaseDialog.OptionType.APPLY_OK_CANCEL_OPTION); 

    ms_mainWindow = mainWindow;
    ms_baseTab = tab;
    
    UserPreferences userPrefs = UserPreferences.sharedInstance();
    ms_themeUserPreferences = userPrefs.copyTheme();

    init();

    // If the tab has no project, m_project becomes null. addProjectSettingsPages then returns
    // right after removing the project pages, and only tool pages remain.
    resetProjectSettings(tab.getProject());
    // Escape is handled in onEscape instead. A non-empty search is cleared first, and only an
    // Escape with an empty search presses Cancel.
    setAutoProcessEscapeEvent(false);
    
    // handleTclEvent handles every one of these event types, and cleanup removes all of them with
    // removeAllListeners.
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROJECT_NEW, null, this);
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROJECT_RENAME, null, this);
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROJECT_CLOSE, null, this);
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.FILE_SET_OPTIONS_CHANGE, null, this);
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.CREATE_IP_CATALOG, null, this);
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.PART_MODIFIED, null, this);
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.FLOW_ADDED, null, this);
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.DESIGN_MODE_CHANGE, null, this);
    
    // The repaint is queued after the shown event, so it runs once the pending layout has been
    // processed.
    addComponentListener(new ComponentAdapter() {
      @Override
      public void componentShown(ComponentEvent e) {
        SwingUtilities.invokeLater(() -> {
          repaint();
        });
      }
    });
  }

  /** Initialize ui components. Called by constructor, override it for custom ui initialization.
    * You must call super.init() when overriding it.
    */
  @Override
  protected void init() {
    // super.init must run first. The loops below depend on the content pane children, the
    // filtering TOC and the page list model already existing.
    super.init();

    // The content pane gets the dialog background and becomes opaque. Its direct JPanel children
    // are made transparent so that this one background shows through them.
    Container contentPanel = getContentPane();
    if (contentPanel instanceof JComponent) {
      ((JComponent)contentPanel).setOpaque(true);
      contentPanel.setBackground(HColorUtils.getDialogPanelBackground());
      
      for (int i=0; i<contentPanel.getComponentCount(); i++) {
        Component c = contentPanel.getComponent(i);
        if (c instanceof JPanel) {
          ((JPanel) c).setOpaque(false);
        }
      }
    }
    
    // Under the upgraded look and feel, the TOC and every page in the model are made non-opaque.
    // The cast in the loop requires every model element to be a FilterableSettingsPanel.
    if (HSystem.upgradeLookAndFeel()) {
      SwingUtils.setOpaque(ms_settingsFilteringToc, false);
      for (Enumeration f = ms_settingsPageListModel.elements(); f.hasMoreElements();) {
        FilterableSettingsPanel fp = (FilterableSettingsPanel)f.nextElement();
        SwingUtils.setOpaque(fp, false);
      }
    }
  }
  
  @Override
  protected boolean adjustBackground() {
    return false;
  }

  public MainWindow getMainWindow() {
    return ms_mainWindow;
  }

  /**
   * Returning null means the dialog has no info panel above its content.
   */
  @Override
  protected JPanel createInfoPanel() {
    return null;
  }
  
  /**
   * Replaces the project, which may be null, and then rebuilds the project pages and both trees
   * through refreshProjectSettings. As part of that it also clears any search.
   */
  public void resetProjectSettings(Project project) {
    m_project = project;
    refreshProjectSettings();
  }

  /**
   * Adds a Restore button under the "ALTERNATIVE" constraint. It opens a SettingsRestoreDialog
   * with this dialog as its owner.
   */
  @Override
  protected void addReplyPanelButtons(JPanel replyPanel) {
    super.addReplyPanelButtons(replyPanel);
    
    HButton resetToDefaults = new HButton("Restore...", PAResourceQtoS.SettingsDialog_RESTORE);
    resetToDefaults.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        SettingsRestoreDialog dlg = new SettingsRestoreDialog(SettingsDialog.this);
        dlg.showDialog();
      }
    });
    replyPanel.add(resetToDefaults, "ALTERNATIVE");
    replyPanel.setOpaque(false);
  }
  
  /**
   * Makes this the current dialog for the static helpers. Each call adds another OK listener and
   * another Apply listener.
   */
  @Override
  public void showDialog() { 
    m_isShowProgressDialogOnOK = false;
    ms_currentDialog = this;
    
    // The store is queued with invokeLater, so it runs after the current click has been fully
    // dispatched. By then the dialog's own handling, including applying the pages, has finished.
    getOkButton().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        SwingUtilities.invokeLater(() -> {
          UserPreferences.sharedInstance().store();
        });
      }
    });
    
    getApplyButton().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        SwingUtilities.invokeLater(() -> {
          UserPreferences.sharedInstance().store();
        });
      }
    });

    // A zero size means the dialog has never been laid out, so it is packed and shown through the
    // base class. Otherwise it already has a size and only becomes visible again.
    if (!getSize().equals(new Dimension())) {
      setVisible(true);
    } else {
      pack();
      super.showDialog();
    }
    // Apply starts disabled on each showing. The pages turn it back on through enableApplyButton.
    getApplyButton().setEnabled(false);
    // Focus is requested later, on the options tree returned by getDefaultFocusComponent, after
    // the dialog has been realized.
    JComponent focusComp = getDefaultFocusComponent();
    SwingUtilities.invokeLater(() -> {
      if (focusComp != null) {
        focusComp.requestFocus();
      }
    });
  }

  @Override
  protected JComponent getDefaultFocusComponent() {
    return ms_optionsTree;
  }

  /**
   * Passes one preference name on to the editor, code completion and syntax checking pages, for
   * those that exist.
   */
  public void synchronizeSettings(String preferenceName) {
    if (ms_editorPage != null) { ms_editorPage.synchronizeSettings(preferenceName); }
    if (ms_codeCompletionPage != null) { ms_codeCompletionPage.synchronizeSettings(preferenceName); }
    
    if (ms_syntaxCheckingPage != null) { ms_syntaxCheckingPage.synchronizeSettings(preferenceName); }
  }

  /**
   * Tool pages are updated first, then project pages. updateProjectSettings does nothing when
   * there is no project or the project is diskless.
   */
  public void updateSettings() {
    updateToolSettings();
    updateProjectSettings();
  }
  
  /**
   * The display page and the four window behavior pages are created in every mode, so they are
   * called without null checks. Every other page here may be absent and is guarded.
   */
  private void updateToolSettings() {
    if (ms_selectionRulesPage != null) { ms_selectionRulesPage.updateWindowBehavior(); }
    // ms_displayPage has no null guard. It is assigned each time addToolSettingsPages runs.
    ms_displayPage.updateWindowBehavior();

    ms_warningsPage.updateWindowBehavior();
    ms_notificationsPage.updateWindowBehavior();
    ms_confirmationsPage.updateWindowBehavior();
    ms_alertsPage.updateWindowBehavior();
    
    // The shortcut page first updates itself and then notifies the shortcut manager. onOK resets
    // that manager separately.
    if (ms_shortcutPage != null) {
      ms_shortcutPage.updateWindowBehavior();
      ms_shortcutPage.notifyShortcutManager();
    }

    if (ms_editorPage != null) { ms_editorPage.updateWindowBehavior(); }
    if (ms_codeCompletionPage != null) { ms_codeCompletionPage.updateWindowBehavior(); }
    if (ms_syntaxCheckingPage != null) { ms_syntaxCheckingPage.updateWindowBehavior(); }
    if (ms_xhubStorePage != null) { ms_xhubStorePage.updateWindowBehavior(); }
    if (ms_boardRepoPage != null) { ms_boardRepoPage.updateWindowBehavior(); }
    if (ms_cedRepoPage != null) { ms_cedRepoPage.updateWindowBehavior(); }
    if (ms_runStratPage != null) { ms_runStratPage.refreshPanel(); }
    if (ms_reportStratPage != null) { ms_reportStratPage.refreshPanel(); } 
  }

  /**
   * A diskless project, or no project at all, has no project pages to update, so the method
   * returns early.
   */
  private void updateProjectSettings() {
    if (m_project == null || m_project.isDiskless()) {
      return;
    }

    // The tab comes from the main window that belongs to m_project, which can differ from
    // ms_mainWindow.
    PlanAheadTab paTab = PlanAhead.sharedInstance().getMainWindow(m_project).getPlanAheadTab();
    
    // Synthesis settings are refreshed only for RTL projects that are not IP-only and only outside
    // lite mode, which matches when addProjectSettingsPages creates that page. The refresh targets
    // the project's current synthesis run.
    if (ms_synthSettingsPage != null) {
      if (m_project.isRTLMode() && !m_project.isIPOnly() && !HSystem.isVivadoLiteMode()) {
        // which synthesis run are we looking at now?
        ExpRun run = m_project.getCurrSynthRun();
        ms_synthSettingsPage.refresh(paTab, run);
        // The flag is set after the refresh, so the refresh itself runs with whatever value the
        // page held before.
        ms_synthSettingsPage.m_isAskToCopyRun = true;
      }
    }
    
    // Implementation and bitstream pages follow the same mode rules as when they are created, with
    // labtools standalone mode also excluded. The implementation page is refreshed against the
    // current implementation run.
    if (!m_project.isPinPlanningMode() && !m_project.isIPOnly() && !HSystem.isVivadoLiteMode() && !HSystem.isLabtoolsStandaloneMode()) {
      ExpRun implRunToRefresh = m_project.getCurrImplRun();

      if (ms_implSettingsPage != null) {
        ms_implSettingsPage.refresh(paTab, implRunToRefresh);
      }
      if (ms_bitstreamSettingsPage != null) {
        ms_bitstreamSettingsPage.refresh();
      }
      
      if (ms_implSettingsPage != null) {
        ms_implSettingsPage.m_isAskToCopyRun = true; 
      }
    }

    // The general and simulation pages are refreshed whenever they exist, whatever the design
    // mode.
    if (ms_generalSettingsPage != null) {
      ms_generalSettingsPage.refresh(this, m_project, paTab);
    }
    if (ms_simSettingsPage != null) {
      ms_simSettingsPage.refresh(this, m_project, paTab);
    }
    
    // PROJECT WIDE IP SETTINGS
    if (m_project.isRTLMode()) {
      // These pages get updateSettings(true). The event-driven path in updateIPPageSettings passes
      // false instead.
      if (ms_ipSettingsPage != null) {
        ms_ipSettingsPage.updateSettings(true);
      }
      
      if (ms_ipRepoPage != null){
        ms_ipRepoPage.updateSettings(true);
      }
      if (ms_ipPackagerPage != null) {
        ms_ipPackagerPage.updateSettings(true);
      }
    }

  }
  
  /**
   * The text contains the application name that HSystem reports.
   */
  @Override
  protected String getInfoText() {
    return "Personalize " + HSystem.getAppName() + " settings";
  }

  /**
   * Builds the whole left side and the page area. The steps run in order: create the pages in the
   * list model, hook up the filter, build the tree models from the list, create the trees on those
   * models, build every page's content, wrap everything in the filtering TOC, attach selection and
   * mouse handling, refresh the tree UI, and select a first page. initContent places both trees
   * and creates the titles that updateTreeUI toggles, so the trees must exist before the TOC and
   * updateTreeUI must come after it.
   */
  @Override
  protected Component createActionContent() {
    // Settings Page List
    String tip = "";
    tip = "Settings Page List";
    ms_settingsPageList = new HList(PAResourceQtoS.SettingsDialog_SETTINGS_PAGE_LIST);
    ms_settingsPageList.setModel(createTocModel());
    
    // Runs only for "searchText" changes. It recounts the matches on each page still in the list.
    // If no page is left, the content area shows a "No matches found" overlay with a link that
    // clears the search. In every case, the trees are then rebuilt and the remembered page is
    // selected again.
    ms_settingsPageList.getFilterField().addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        // When a search is performed and the list has changed, update the tree model
        if ("searchText".equals(evt.getPropertyName())) {
          // The list can hold a page either directly or wrapped in an HScrollPane. Each loop that
          // walks the list unwraps the viewport's view before checking for
          // FilterableSettingsPanel.
          for (Object o : ms_settingsPageList.getAllElements()) {
            if (o instanceof HScrollPane) {
              o = ((HScrollPane) o).getViewport().getView();
            }
            updateFilterableSettingsPanelMatches(o); // update the number of filter matches in each FilterablePage
          }

          // show an empty message when no matches are found
          if (ms_settingsPageList.getAllElements().size() == 0) {
            // The overlay goes onto an empty GridBagLayout panel that becomes the TOC content, so
            // it replaces whichever page was showing.
            JPanel overlayContainer = HDefaultOverlayable.createContainer();
            String txt = "No matches found.";
            overlayContainer.add(HDefaultOverlayable.createLabel(txt));
            String tip = "Clear search";
            overlayContainer.add(HDefaultOverlayable.createLink(txt, PAResourceQtoS.SettingsDialog_CLEAR_SEARCH, new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                clearSearch();
              }
            }));

            HPanel emptyPanel = new HPanel(new GridBagLayout());
            HDefaultOverlayable overlay = new HDefaultOverlayable(emptyPanel, true);
            overlay.setOverlayComponent(overlayContainer);
            overlay.setOverlayVisible(true);
            overlay.setName("No content");
            ms_settingsFilteringToc.setContent(overlay);
          }
          
          updateTreeModelAndSelection();
        }
      }
    });
    
    // a change in the filter field could mean a matching page was removed, so force an update of matches when needed
    ms_settingsPageList.getFilterField().getTextField().addFocusListener(new FocusListener() {
      // When the filter field regains focus, any page whose fading was removed has its match count
      // recomputed. Fading is then turned back on for every page and the page is repainted.
      public void focusGained(FocusEvent e) {
        for (Object o : ms_settingsPageList.getAllElements()) {
          if (o instanceof HScrollPane) {
            o = ((HScrollPane) o).getViewport().getView();
          }
          if (o instanceof FilterableSettingsPanel) {
            HFilteringTOC.FilterablePage fp = ((FilterableSettingsPanel) o).getFilterablePage();
            if (fp != null) {
              if (fp.isFadingRemoved()) {
                updateFilterableSettingsPanelMatches(o);
              }
              
              fp.setRemoveFading(false);
              fp.repaint();
            }
          }
        }
      }
      
      public void focusLost(FocusEvent e) {
      }
    });
    
    // Settings Tree
    updateTreeModel();
    
    // Options Tree
    tip = "Options Tree";
    // The tree models already exist at this point, because both are built from the page list just
    // before. The upgraded look and feel uses an HNavigatorTree with a renderer that only manages
    // enabled state. The classic tree uses SettingsTreeCellRenderer with a rollover highlighter.
    ms_optionsTree = HSystem.upgradeLookAndFeel() ? createUpgradedTree(tip, PAResourceQtoS.SettingsDialog_OPTIONS_TREE, ms_optionsTreeModel) : createTree(tip, PAResourceQtoS.SettingsDialog_OPTIONS_TREE, ms_optionsTreeModel);
    
    // Project Tree
    tip = "Project Tree";
    ms_projectTree = HSystem.upgradeLookAndFeel() ? createUpgradedTree(tip, PAResourceQtoS.SettingsDialog_PROJECT_TREE, ms_projectTreeModel) : createTree(tip, PAResourceQtoS.SettingsDialog_PROJECT_TREE, ms_projectTreeModel);
    
    // Build content
    buildPageContent(false);
   
    // The TOC wraps the page list as its Filterable and uses the list's resource. Its left side
    // holds the two trees and the search field.
    ms_settingsFilteringToc = new SettingsFilteringTOC(ms_settingsPageList, false, ms_settingsPageList.getResource());

    // One listener serves both trees. It first clears the other tree, so only one tree has a
    // selection. It then looks for the page whose title equals the node's title, runs that page
    // type's refresh, and shows the page. If no page title matches, such as for a group node that
    // has no page of its own, the content stays unchanged.
    TreeSelectionListener treeSelectionListener = new TreeSelectionListener() {
      @Override
      public void valueChanged(final TreeSelectionEvent e) {
        Object pathComponent = e.getPath().getLastPathComponent();
        HTreeNode node = (HTreeNode) pathComponent;
        
        updateTreeSelection(node);
        
        if (isTextEditorChildNode(node) && !ms_isVivadoTextEditor) {
          return;
        }
                
        // Determine which panel needs to be repainted/refreshed
        for (Object o : ms_settingsPageList.getAllElements()) {
          if (o instanceof HScrollPane) {
            o = ((HScrollPane) o).getViewport().getView();
          }
          if (!(o instanceof FilterableSettingsPanel)) {
            continue;
          } 
          
          FilterableSettingsPanel panel = (FilterableSettingsPanel)o;
          // The title is built relative to the panel's own root. For example, a node "B" under a
          // top-level "A" in the options tree gives "A > B", and that is compared with
          // getPageTitle.
          if (getTreeNodeTitle(node, panel).equals(panel.getPageTitle())) {
            // Only these page types refresh before they are shown. Each run page refreshes its
            // strategy combos rather than the whole panel.
            if (panel instanceof SettingsColorsPage) {
              ((SettingsColorsPage)panel).refreshSettingsPanel();
            } else if (panel instanceof SettingsEditorFontsAndColorsPage) {
              ((SettingsEditorFontsAndColorsPage)panel).refreshSettingsPanel();
            } else if (panel instanceof SettingsEditorSyntaxCheckingPage) {
              ((SettingsEditorSyntaxCheckingPage)panel).refreshSettingsPanel();
            } else if (panel instanceof SettingsEditorVerilogPage) {
              ((SettingsEditorVerilogPage)panel).refreshSettingsPanel();
            } else if (panel instanceof SettingsEditorVHDLPage) {
              ((SettingsEditorVHDLPage)panel).refreshSettingsPanel();
            } else if (panel instanceof SettingsEditorTclPage) {
              ((SettingsEditorTclPage)panel).refreshSettingsPanel();
            } else if (panel instanceof SettingsEditorTsmPage) {
              ((SettingsEditorTsmPage)panel).refreshSettingsPanel();
            } else if (panel instanceof SettingsEditorXdcPage) {
              ((SettingsEditorXdcPage)panel).refreshSettingsPanel();
            } else if (panel instanceof SettingsEditorLanguagePage) {
              ((SettingsEditorLanguagePage)panel).refreshSettingsPanel();
            } else if (panel instanceof SettingsProjectRunPage) {
              ((SettingsProjectRunPage)panel).refreshStrategyCombos();
            } else if (panel instanceof SettingsXhubPage) {
              ((SettingsXhubPage)panel).refreshSettingsPanel();
            } 
            
            // The matching page becomes the TOC content. Under the upgraded look and feel its
            // component tree also gets the current UI delegates, and the loop stops at this first
            // match.
            ms_settingsFilteringToc.setContent(panel);
            if (HSystem.upgradeLookAndFeel()) {
              SwingUtilities.updateComponentTreeUI(panel);
            }

            break;
          }
        }         
      }
    };
    
    ms_optionsTree.addTreeSelectionListener(treeSelectionListener);
    ms_projectTree.addTreeSelectionListener(treeSelectionListener);


    // Only a left press records the page and root under the cursor. The selection itself comes
    // from the tree selection listener.
    ms_optionsTree.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        super.mousePressed(e);
        setActivePageOnMouseClick(e, ms_optionsTree, ms_optionsRoot);
      }
    });
    
    ms_projectTree.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        super.mousePressed(e);
        setActivePageOnMouseClick(e, ms_projectTree, ms_projectRoot);
      }
    });
    

    // make sure the ui is updated after adding pages to tree models
    updateTreeUI();
    
    // select first page
    if (ms_projectTreeModel.getRoot().getChildCount() > 0) {
      // A project page, if there is one, is selected first. The options tree always gets at least
      // one child, because addToolSettingsPages always adds the options project page, so
      // getFirstChild there has a child to return.
      ms_projectTree.setSelectionPath(((HTreeNode) ((HTreeNode) ms_projectTree.getModel().getRoot()).getFirstChild()).getTreePath());
    } else {
      ms_optionsTree.setSelectionPath(((HTreeNode) ((HTreeNode) ms_optionsTree.getModel().getRoot()).getFirstChild()).getTreePath());
    }
    
    // The preferred size is 880 by 780 before scaling through SwingUtils.
    setPreferredSize(SwingUtils.scaleSize(880, 780));
    return ms_settingsFilteringToc;
  }
  
  /**
   * Classic tree: the root is hidden and handles are shown, so the top-level page groups look like
   * roots. Rollover is enabled for the highlighter, which expects this renderer type.
   */
  private HXTree createTree(String tip, HResource res, HTreeModel treeModel) {
    HXTree tree = new HXTree(tip, res);
    tree.setModel(treeModel);
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    tree.setCellRenderer(new SettingsTreeCellRenderer());
    tree.setRolloverEnabled(true);
    tree.addHighlighter(createRolloverHighlighter(tree));
    return tree;
  }
 
  /**
   * Upgraded tree: the anonymous renderer only sets the enabled state on top of the navigator
   * renderer's output.
   */
  private HXTree createUpgradedTree(String tip, HResource res, HTreeModel treeModel) {
    HXTree tree = new HNavigatorTree(tip, res);
    tree.setModel(treeModel);
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    tree.setCellRenderer(new HNavigatorTree.HNavigatorTreeCellRenderer() {
      public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        HTreeNode node = (HTreeNode) value;
        if (isTextEditorChildNode(node)) {
          if (ms_isVivadoTextEditor) {
            setEnabled(true);
          } else {
            setEnabled(false);
          }
        }
        
        // disable any hidden/filtered pages
        if (nodeExistsInModel(node.getUserObject().toString())) {
          // A node is enabled only if some page still in the list has exactly its name. Group
          // nodes created for a parent page that has been filtered out are therefore drawn
          // disabled.
          setEnabled(true);
        } else {
          setEnabled(false);
        }
                
        return this;
      }
    });
    return tree;
  }
  
  /**
   * Objects that are not FilterableSettingsPanel, and pages without a FilterablePage, are ignored.
   * Otherwise matches are counted against the shared filter field, fading is turned back on, and
   * the page is repainted.
   */
  public void updateFilterableSettingsPanelMatches(Object o) {
    if (o instanceof FilterableSettingsPanel) {
      HFilteringTOC.FilterablePage fp = ((FilterableSettingsPanel) o).getFilterablePage();
      if (fp != null) {
        fp.updateMatches(ms_settingsPageList.getFilterField());
        fp.setRemoveFading(false);
        fp.repaint();
      }
    }
  }
  
  /**
   * The title is built relative to the given root. For example, clicking "B" under "A" in the
   * project tree stores "A > B" and projectRoot.
   */
  private void setActivePageOnMouseClick(MouseEvent e, HXTree tree, String root) {
    if (SwingUtilities.isLeftMouseButton(e)) {
      HTreeNode node = (HTreeNode) tree.getTreeNodeForLocation(e.getX(), e.getY());
      if (node != null) {
        ms_activePageTitle = getTreeNodeTitle(node, root);
        ms_activePageRoot = root;
      }
    }
  }
  
  /**
   * The highlighter casts the rendered component to SettingsTreeCellRenderer, so it belongs only
   * on trees from createTree. It underlines the rollover row after the normal rendering.
   */
  private AbstractHighlighter createRolloverHighlighter(HXTree tree) {
    return new AbstractHighlighter(HighlightPredicate.ROLLOVER_ROW) {
      @Override
      protected Component doHighlight(Component component, org.jdesktop.swingx.decorator.ComponentAdapter componentAdapter) {
        ((SettingsTreeCellRenderer) component).highlightOnRollover();
        return component;
      }
    };
  }
  
  /**
   * With isProject false, createActionContent runs on every page in the list. With true, only
   * project pages are rebuilt, which addProjectSettingsPages uses after adding new pages.
   */
  private void buildPageContent(boolean isProject) {
    for (Object o : ms_settingsPageList.getAllElements()) {
      if (o instanceof HScrollPane) {
        o = ((HScrollPane) o).getViewport().getView();
      }
      
      if (o instanceof FilterableSettingsPanel) {
        FilterableSettingsPanel panel = (FilterableSettingsPanel) o;
        if (isProject) {
          if (isProjectPage(panel)) {
            panel.createActionContent();
          }
        } else {
          panel.createActionContent();
        }
      }
    }
  }
  
  /**
   * A node's tree is identified by the name of its root. The other tree is cleared only when this
   * node's tree actually has a selection path.
   */
  private void updateTreeSelection(HTreeNode node) {
    if (node.getRoot().toString().equals(ms_optionsRoot) && ms_optionsTree.getSelectionPath() != null) {
      ms_projectTree.clearSelection();
    } else if (node.getRoot().toString().equals(ms_projectRoot) && ms_projectTree.getSelectionPath() != null) {
      ms_optionsTree.clearSelection();
    }
  }
  
  /**
   * Walks up from the node, prefixing each ancestor with " > ", until the parent is the root for
   * the panel's tree. For example, C under B under A gives "A > B > C".
   */
  private String getTreeNodeTitle(HTreeNode node, FilterableSettingsPanel panel) {
    String root = ms_optionsRoot;
    if (isProjectPage(panel)) {
      root = ms_projectRoot;
    }
    
    String title = node.toString();
    while (node.getParent() != null && !node.getParent().toString().equals(root)) {
      HTreeNode parent = (HTreeNode)node.getParent();
      title = parent.toString() + " > " + title;
      node = parent;
    }
    
    return title;
  }
  
  /**
   * The same walk as above, except the caller chooses the root name instead of it being derived
   * from a panel.
   */
  private String getTreeNodeTitle(HTreeNode node, String root) {  
    String title = node.toString();
    while (node.getParent() != null && !node.getParent().toString().equals(root)) {
      HTreeNode parent = (HTreeNode)node.getParent();
      title = parent.toString() + " > " + title;
      node = parent;
    }
    
    return title;
  }
  
  /**
   * Both models are replaced with new root nodes. The trees only show them once updateTreeUI sets
   * the new models.
   */
  private void updateTreeModel() {
    updateOptionsTreeModel();
    updateProjectTreeModel();
  }
  
  /**
   * Every page that is not a project page, and is still in the list, gets a node named after the
   * page. Pages with a parent page are grouped under a node of that parent's name.
   */
  private void updateOptionsTreeModel() {
    HTreeNode optionsRoot = new HTreeNode(ms_optionsRoot);
    
    for (Object o : ms_settingsPageList.getAllElements()) {
      if (o instanceof HScrollPane) {
        o = ((HScrollPane) o).getViewport().getView();
      }
      
      if (o instanceof FilterableSettingsPanel) {
        FilterableSettingsPanel panel = (FilterableSettingsPanel)o;
        HTreeNode node = new HTreeNode(panel.getPageName());
                
        if (!isProjectPage(panel)) {
          addNodeToParent(panel, optionsRoot, node);
        }
      }
    }
    
    ms_optionsTreeModel = new HTreeModel(optionsRoot);
  }
  
  private void updateTreeUI() {
    updateOptionsTree();
    updateProjectTree();
  }
  
  /**
   * The options tree is hidden behind a missing title when the filter leaves no tool pages. The
   * upgraded border is the same in both cases because getTreeBorder ignores its argument under
   * that look.
   */
  private void updateOptionsTree() {
    // set the model and update ui
    ms_optionsTree.setModel(ms_optionsTreeModel);
    ms_optionsTree.updateUI();
    
    // update the gui (border and title visibility)
    if (ms_optionsTreeModel.getRoot().getChildCount() == 0) {
      ms_toolOptionsTitle.setVisible(false);
      if (HSystem.upgradeLookAndFeel()) {
        ms_optionsTree.setBorder(getTreeBorder(false));
      }
    } else {
      ms_toolOptionsTitle.setVisible(true);
      if (HSystem.upgradeLookAndFeel()) {
        ms_optionsTree.setBorder(getTreeBorder(true));
      }
    }
  }
  
  /**
   * When no project pages are shown, the project title is hidden. The tool title then takes the
   * border without its outer part, because it is the top section.
   */
  private void updateProjectTree() {
    // set the model and update ui
    ms_projectTree.setModel(ms_projectTreeModel);
    ms_projectTree.updateUI();
    
    // update the gui (border and title visibility)
    if (ms_projectTreeModel.getRoot().getChildCount() == 0) {
      ms_projectSettingsTitle.setVisible(false);
      ms_projectTree.setBorder(SwingUtils.createEmptyBorder());
      ms_toolOptionsTitle.setBorder(getTitleBorder(false));
    } else {
      ms_projectSettingsTitle.setVisible(true);
      ms_projectTree.setBorder(getTreeBorder(true));
      ms_toolOptionsTitle.setBorder(getTitleBorder(true));
    }
  }
  
  /**
   * Under the upgraded look, every tree gets 12 pixels of padding above and below. The classic
   * look adds 5 pixels below only when withOuter is true.
   */
  private static Border getTreeBorder(boolean withOuter) {
    if (HSystem.upgradeLookAndFeel()) {
      return SwingUtils.createEmptyBorder(12, 0, 12, 0);
    } else {
      return withOuter ? SwingUtils.createEmptyBorder(0, 0, 5, 0) : SwingUtils.createEmptyBorder();
    }
  }
  
  /**
   * withOuter chooses between a partial outer edge and a plain or full one. Both looks add inner
   * padding: 12 and 10 pixels for the upgraded look, 5, 5, 3 and 0 for the classic look.
   */
  private static Border getTitleBorder(boolean withOuter) {
    if (HSystem.upgradeLookAndFeel()) {
      return withOuter ? BorderFactory.createCompoundBorder(HBorderUtils.createThinBorder(true, false, true, false), SwingUtils.createEmptyBorder(12, 10, 12, 10)) : BorderFactory.createCompoundBorder(HBorderUtils.createLineBorder(), SwingUtils.createEmptyBorder(12, 10, 12, 10));
    } else {
      return withOuter ? BorderFactory.createCompoundBorder(new PartialEtchedBorder(0, 1), SwingUtils.createEmptyBorder(5, 5, 3, 0)) : SwingUtils.createEmptyBorder(5, 5, 3, 0);
    }
  }
  
  /**
   * Mirrors updateOptionsTreeModel, but keeps only project pages.
   */
  private void updateProjectTreeModel() {
    HTreeNode projectRoot = new HTreeNode(ms_projectRoot);
    
    for (Object o : ms_settingsPageList.getAllElements()) {
      if (o instanceof HScrollPane) {
        o = ((HScrollPane) o).getViewport().getView();
      }
      if (o instanceof FilterableSettingsPanel) {
        FilterableSettingsPanel panel = (FilterableSettingsPanel)o;
        HTreeNode node = new HTreeNode(panel.getPageName());
        
        if (isProjectPage(panel)) {
          addNodeToParent(panel, projectRoot, node);
        }
      }
    }
    
    ms_projectTreeModel = new HTreeModel(projectRoot);
  }
  
  private void addNodeToParent(FilterableSettingsPanel panel, HTreeNode root, HTreeNode node) {
    // An empty parent name puts the node at the top level. getParentPage must not return null
    // here.
    if (panel.getParentPage().equals("")) {
      root.add(node);
    } else {
      // get parent name and determine if it exists
      String parent = panel.getParentPage();
      boolean nodeAdded = false;      
      // Only the root's direct children are searched, so groups are one level deep. There is no
      // break, so the node is attached to the last top-level child with a matching name.
      for (int i = 0; i < root.getChildCount(); i++) {
        HTreeNode parentNode = (HTreeNode)root.getChildAt(i);
        if (parentNode.getUserObject().toString().equals(parent)) {
          parentNode.add(node);
          nodeAdded = true;
        }
      }
      
      // If no group exists yet, one is made from the parent name. The list order normally adds a
      // parent page before its children, so this runs when the parent page is absent, for example
      // filtered out.
      if (!nodeAdded) {
        HTreeNode parentNode = new HTreeNode(parent);
        parentNode.add(node);
        root.add(parentNode);
      }
    }
  }
  
  /**
   * Rebuilds both trees from the current list and then selects the remembered page or a fallback.
   * While a search is active, both trees are expanded so that matches inside groups are visible.
   */
  private void updateTreeModelAndSelection() {
    refreshMenuTree();
    selectTreeNodeFromPageTitle(ms_activePageTitle);
    
    if (!ms_settingsPageList.getFilterField().getText().isEmpty()) {
      ms_projectTree.expandAll();
      ms_optionsTree.expandAll();
    }
  }
  
  /**
   * A null title never matches, so the method falls back to the first project page, and failing
   * that to the first page kept as optionsPanel. refreshProjectSettings relies on this by passing
   * null.
   */
  private void selectTreeNodeFromPageTitle(String pageTitle) {
    FilterableSettingsPanel activePanel = null;
    FilterableSettingsPanel projectPanel = null;
    FilterableSettingsPanel optionsPanel = null;
    
    // Determine if pageTitle exists
    for (Object o : ms_settingsPageList.getAllElements()) {
      if (o instanceof HScrollPane) {
        o = ((HScrollPane) o).getViewport().getView();
      }
      if(o instanceof FilterableSettingsPanel) { 
        FilterableSettingsPanel panel = (FilterableSettingsPanel)o;
        if (panel.getPageTitle().equals(pageTitle)) {
          // only take the page as active if it belongs to the tree of the active root
          if ((isProjectPage(panel) && ms_activePageRoot.equals(ms_projectRoot)) ||
              (!isProjectPage(panel) && ms_activePageRoot.equals(ms_optionsRoot))) {
            // The title must match and the page must belong to the remembered root, so a title
            // that exists in both trees is resolved by ms_activePageRoot.
            activePanel = panel;
          }
        }

        if (isProjectPage(panel) && projectPanel == null) {
          projectPanel = panel;
        } else if (optionsPanel == null) {
          optionsPanel = panel;
        }
      }
    }      
    
    // if an active page exists, configure the tree selection
    if (activePanel != null) {
      if (isProjectPage(activePanel)) {
        HTreeNode node = getProjectNodeFromPageTitle(activePanel.getPageTitle());
        if (node != null) {
          ms_projectTree.setSelectionPath(node.getTreePath());
        }
      } else {
        HTreeNode node = getOptionsNodeFromPageTitle(activePanel.getPageTitle());
        if (node != null) {
          ms_optionsTree.setSelectionPath(node.getTreePath());
        }
      }
      
      // otherwise, select the first project page, or else the first options page
    } else if (projectPanel != null) {
      HTreeNode node = getProjectNodeFromPageTitle(projectPanel.getPageTitle());
      if (node != null) {
        ms_projectTree.setSelectionPath(node.getTreePath());
      }
    } else if (optionsPanel != null){
      HTreeNode node = getOptionsNodeFromPageTitle(optionsPanel.getPageTitle());
      if (node != null) {
        ms_optionsTree.setSelectionPath(node.getTreePath());
      }
    }
  }
  
  /**
   * Creates a fresh model. Tool pages come first, then project pages. addProjectSettingsPages
   * returns early here if no project has been set yet.
   */
  private ListModel createTocModel() {
    ms_settingsPageListModel = new DefaultListModel();

    addToolSettingsPages();
    addProjectSettingsPages();
    
    return ms_settingsPageListModel;
  }
  
  /**
   * Each call builds new page objects and overwrites the static references. Parent pages are added
   * before their children, so addNodeToParent finds the existing group node.
   */
  private void addToolSettingsPages() {
    // Add tool-specific pages
    SettingsOptionsProjectPage projectPage = new SettingsOptionsProjectPage(this);
    // The options project page is added in every mode, so the options tree always has a first
    // child.
    ms_settingsPageListModel.addElement(projectPage);
    
    if (!HSystem.isLabtoolsStandaloneMode()) {
      SettingsIPPage ipPage = new SettingsIPPage(this);
      ms_settingsPageListModel.addElement(ipPage);
    }
    
    // The store, board repository and example repository pages need the store parameter to be on,
    // and are skipped in Rubik and labtools standalone modes.
    if (ParamMgr.isEnableXHubBoardStore() && !HSystem.isRubikMode() && !HSystem.isLabtoolsStandaloneMode()) {
      ms_xhubStorePage = new SettingsXhubPage(this);
      ms_settingsPageListModel.addElement(ms_xhubStorePage);
      
      ms_boardRepoPage = new SettingsBoardRepoPage(this);
      ms_settingsPageListModel.addElement(ms_boardRepoPage);
      
      ms_cedRepoPage = new SettingsCEDRepoPage(this);
      ms_settingsPageListModel.addElement(ms_cedRepoPage);
    }
    
    
    SettingsSourceFilePage sourceFilePage  = new SettingsSourceFilePage(this);
    ms_settingsPageListModel.addElement(sourceFilePage);
    ms_displayPage = new SettingsDisplayPage(this);
    ms_settingsPageListModel.addElement(ms_displayPage);
    SettingsHelpPage helpPage = new SettingsHelpPage(this);
    ms_settingsPageListModel.addElement(helpPage);
    
    // The editor page is added before its subpages so that they group under it.
    ms_editorPage = new SettingsEditorPage(this);
    ms_settingsPageListModel.addElement(ms_editorPage);
    addEditorPagesToModel(ms_settingsPageListModel);
    
    if (!HSystem.isLabtoolsStandaloneMode()) {
      SettingsThirdPartyToolsPage thirdPartyToolsPage = new SettingsThirdPartyToolsPage(this);
      ms_settingsPageListModel.addElement(thirdPartyToolsPage);
    }
    
    // Colors work the same way: the main colors page first, then its subpages.
    ms_colorsPage = new SettingsColorsPage(this);
    ms_settingsPageListModel.addElement(ms_colorsPage);
    addColorPagesToModel(ms_settingsPageListModel);

    if (!HSystem.isLabtoolsStandaloneMode()) {
      ms_selectionRulesPage = new SettingsSelectionRulesPage(this);
      ms_settingsPageListModel.addElement(ms_selectionRulesPage);
    }
    
    ms_shortcutPage = new SettingsShortcutPage(this);
    ms_settingsPageListModel.addElement(ms_shortcutPage);

    // With report config enabled, a strategies group page is added with both strategy pages under
    // it. Otherwise only the run strategy page is added, built with the second constructor
    // argument.
    if (!HSystem.isLabtoolsStandaloneMode()) {
      if (ParamMgr.isEnableReportConfig()) {
        SettingsStrategiesPage strategiesPage = new SettingsStrategiesPage(this);
        ms_settingsPageListModel.addElement(strategiesPage);
        addStrategiesPagesToModel(ms_settingsPageListModel);
      } else {
        ms_runStratPage = new SettingsRunStrategyPage(this, true);
        ms_settingsPageListModel.addElement(ms_runStratPage);
      }
    }

    // Remote host pages appear only on Linux and outside labtools standalone mode.
    if (HSystem.isLinux() && !HSystem.isLabtoolsStandaloneMode()) {
      SettingsRemoteHostsPage remoteHostsPage = new SettingsRemoteHostsPage(this);
      ms_settingsPageListModel.addElement(remoteHostsPage);
      addRemoteHostsPagesToModel(ms_settingsPageListModel);
    }

    SettingsWindowBehaviorPage windowBehaviorPage = new SettingsWindowBehaviorPage(this);
    ms_settingsPageListModel.addElement(windowBehaviorPage);    
    addWindowBehaviorPagesToModel(ms_settingsPageListModel);
    
    // The misc page needs its parameter and is skipped in labtools standalone mode.
    if (ParamMgr.isEnableMiscSettings() && !HSystem.isLabtoolsStandaloneMode()) {
      ms_miscPage = new SettingsMiscPage(this);
      ms_settingsPageListModel.addElement(ms_miscPage);
    }
  }
  
  /**
   * Code completion and syntax checking are kept in static fields because synchronizeSettings and
   * updateToolSettings call them. The other editor pages are reached only through the list.
   */
  private void addEditorPagesToModel(DefaultListModel model) {
    ms_codeCompletionPage = new SettingsEditorCodeCompletionPage(this);
    model.addElement(ms_codeCompletionPage);
    
    ms_syntaxCheckingPage = new SettingsEditorSyntaxCheckingPage(this);
    model.addElement(ms_syntaxCheckingPage);
    
    SettingsEditorTabsPage tabsPage = new SettingsEditorTabsPage(this);
    model.addElement(tabsPage);
    
    SettingsEditorFontsAndColorsPage fontAndColorsPage = new SettingsEditorFontsAndColorsPage(this);
    model.addElement(fontAndColorsPage);
    
    SettingsEditorVerilogPage verilogPage = new SettingsEditorVerilogPage(this);
    model.addElement(verilogPage);
    
    SettingsEditorVHDLPage vhdlPage = new SettingsEditorVHDLPage(this);
    model.addElement(vhdlPage);
    
    SettingsEditorTclPage tclPage = new SettingsEditorTclPage(this);
    model.addElement(tclPage);
    
    SettingsEditorXdcPage xdcPage = new SettingsEditorXdcPage(this);
    model.addElement(xdcPage);
    
    SettingsEditorTsmPage tsmPage = new SettingsEditorTsmPage(this);
    model.addElement(tsmPage);
  }
  
  /**
   * The hierarchy, schematic, waveform, chart, device, package, bundle net and NoC color pages are
   * skipped in labtools standalone mode. Highlight, mark, console and log pages are always added.
   */
  private void addColorPagesToModel(DefaultListModel model) {
    if (!HSystem.isLabtoolsStandaloneMode()) {
      SettingsColorsHierarchyPage hierarchyPage = new SettingsColorsHierarchyPage(this);
      model.addElement(hierarchyPage);
      
      SettingsColorsSchematicPage schematicPage = new SettingsColorsSchematicPage(this);
      model.addElement(schematicPage);

      SettingsColorsWaveformPage waveformPage = new SettingsColorsWaveformPage(this);
      model.addElement(waveformPage);
      
      SettingsColorsHistogramChartPage histogramChartPage = new SettingsColorsHistogramChartPage(this);
      model.addElement(histogramChartPage);
      
      SettingsColorsClockInteractionChartPage clockInteractionChartPage = new SettingsColorsClockInteractionChartPage(this);
      model.addElement(clockInteractionChartPage);
    }
    
    SettingsColorsHighlightPage highlightPage = new SettingsColorsHighlightPage(this);
    model.addElement(highlightPage);
    
    SettingsColorsMarkPage markPage = new SettingsColorsMarkPage(this);
    model.addElement(markPage);
    
    SettingsColorsConsolePage consolePage = new SettingsColorsConsolePage(this);
    model.addElement(consolePage);
    
    SettingsColorsLogPage logPage = new SettingsColorsLogPage(this);
    model.addElement(logPage);

    if (!HSystem.isLabtoolsStandaloneMode()) {
      SettingsColorsDevicePage devicePage = new SettingsColorsDevicePage(this);
      model.addElement(devicePage);
      
      SettingsColorsPackagePage packagePage = new SettingsColorsPackagePage(this);
      model.addElement(packagePage);

      SettingsColorsBundleNetsPage bundleNetsPage = new SettingsColorsBundleNetsPage(this);
      model.addElement(bundleNetsPage);
      
      SettingsColorsNocPage nocPage = new SettingsColorsNocPage(this);
      model.addElement(nocPage);
    }
  }
  
  /**
   * Used only when report config is enabled. It assigns both strategy page fields, so both are
   * refreshed by updateToolSettings and FLOW_ADDED.
   */
  private void addStrategiesPagesToModel(DefaultListModel model) {
    ms_runStratPage = new SettingsRunStrategyPage(this);
    model.addElement(ms_runStratPage);
    
    ms_reportStratPage = new SettingsReportStrategyPage(this);
    model.addElement(ms_reportStratPage);
  }
  
  /**
   * The LSF and cluster pages are both constructed, but only one is added: the cluster page when
   * cluster config is enabled, otherwise the LSF page.
   */
  private void addRemoteHostsPagesToModel(DefaultListModel model) {
    SettingsRemoteHostsManualConfPage manualConfPage = new SettingsRemoteHostsManualConfPage(this);
    model.addElement(manualConfPage);
    
    if (HSystem.isLinux() && ParamMgr.isUseLSF()) {
      SettingsRemoteHostsLSFPage lsfPage = new SettingsRemoteHostsLSFPage(this);
      SettingsRemoteHostsClusterPage clusterPage = new SettingsRemoteHostsClusterPage(this);

      if (ParamMgr.isClusterConfigEnabled()) {
        model.addElement(clusterPage);
      } else {
        model.addElement(lsfPage);
      }
    }
  }

  /**
   * All four window behavior pages are always created, which is why updateToolSettings calls them
   * without null checks.
   */
  private void addWindowBehaviorPagesToModel(DefaultListModel model) {
    ms_warningsPage = new SettingsWBWarningsPage(this);
    model.addElement(ms_warningsPage);
    ms_confirmationsPage = new SettingsWBConfirmationsPage(this);
    model.addElement(ms_confirmationsPage);
    ms_notificationsPage = new SettingsWBNotificationsPage(this);
    model.addElement(ms_notificationsPage);
    ms_alertsPage = new SettingsWBAlertsPage(this);
    model.addElement(ms_alertsPage);
  }
  
  /**
   * Drops every page that is not a project page from the model, then points the list at the model
   * again.
   */
  private void removeToolOptionsPages() {
    for (Object o : ms_settingsPageList.getAllElements()) {
      if (o instanceof HScrollPane) {
        o = ((HScrollPane) o).getViewport().getView();
      }
      if (o instanceof FilterableSettingsPanel) {
        FilterableSettingsPanel panel = (FilterableSettingsPanel)o;
        if (!isProjectPage(panel)) {
          ms_settingsPageListModel.removeElement(panel);
        }
      }
    }
    updateFilterableModel();
  }
  
  /**
   * Always removes the old project pages first, so repeated calls do not stack them. Nothing is
   * added for no project, a diskless project, pin planning mode or labtools standalone mode.
   */
  private void addProjectSettingsPages() {
    removeProjectSettingsPages();
    
    if (m_project == null || m_project.isDiskless() || m_project.isPinPlanningMode() || HSystem.isLabtoolsStandaloneMode()) {
      return;
    }
    
    PlanAheadTab paTab = ms_mainWindow.getPlanAheadTab();
    
    // Add project-specific pages        
    if (!HSystem.isVivadoLiteMode()) {
      // The design mode is recorded only outside lite mode. In lite mode it keeps its earlier
      // value, which FILE_SET_OPTIONS_CHANGE then compares against.
      m_currentProjectDesignMode = m_project.getDesignMode();
      
      ms_generalSettingsPage = new SettingsProjectGeneralPage(this, m_project, paTab);
      // The contains checks guard against adding the same object twice. Each call creates new page
      // objects, so the check only stops an object that is already in the model.
      if (!ms_settingsPageListModel.contains(ms_generalSettingsPage)) { ms_settingsPageListModel.addElement(ms_generalSettingsPage); }
  
      if (!m_project.isPinPlanningMode() && (m_project.isRTLMode() || m_project.isGateLevelMode())) {
        ms_simSettingsPage = new SettingsProjectSimulationPage(this, m_project, paTab);
        if (!ms_settingsPageListModel.contains(ms_simSettingsPage)) { ms_settingsPageListModel.addElement(ms_simSettingsPage); }
      }
      
      // these pages are valid for RTL type designs only
      if (m_project.isRTLMode()) {
        ms_elaborationSettingsPage = new SettingsProjectElabPage(this, m_project);
        if (!ms_settingsPageListModel.contains(ms_elaborationSettingsPage)) { ms_settingsPageListModel.addElement(ms_elaborationSettingsPage); }
      }
      
      if (m_project.isRTLMode() && !m_project.isIPOnly()) {
        ms_synthSettingsPage = new SettingsProjectSynthPage(this, m_project, paTab);
        if (!ms_settingsPageListModel.contains(ms_synthSettingsPage)) { ms_settingsPageListModel.addElement(ms_synthSettingsPage); }
      }
      
      if (!m_project.isPinPlanningMode() && !m_project.isIPOnly()) {
        ms_implSettingsPage = new SettingsProjectImplPage(this, m_project, paTab);
        ms_bitstreamSettingsPage = new SettingsProjectBitstreamPage(this, m_project);
        if (!ms_settingsPageListModel.contains(ms_implSettingsPage)) { ms_settingsPageListModel.addElement(ms_implSettingsPage); }
        if (!ms_settingsPageListModel.contains(ms_bitstreamSettingsPage)) { ms_settingsPageListModel.addElement(ms_bitstreamSettingsPage); }
      }
    }
  
    // The IP pages depend only on RTL mode, so they are added even in lite mode.
    if (m_project.isRTLMode()) {
      ms_ipSettingsPage = new SettingsProjectIPPage(this, m_project);
      if (!ms_settingsPageListModel.contains(ms_ipSettingsPage)) { ms_settingsPageListModel.addElement(ms_ipSettingsPage); }
      
      ms_ipRepoPage = new SettingsProjectIPRepositoryPage(this, m_project);
      if (!ms_settingsPageListModel.contains(ms_ipRepoPage)) { ms_settingsPageListModel.addElement(ms_ipRepoPage); } 
    
      ms_ipPackagerPage = new SettingsProjectIPPackagerPage(this, m_project);
      if (!ms_settingsPageListModel.contains(ms_ipPackagerPage)) { ms_settingsPageListModel.addElement(ms_ipPackagerPage); }
    }
    
    // The list must see the new model before buildPageContent walks it. Only the new project pages
    // have their content built.
    updateFilterableModel();
    buildPageContent(true);
  }
  
  /**
   * Each project page is cleaned up before it is removed from the model. The model is then set on
   * the list again so the filter sees the change.
   */
  private void removeProjectSettingsPages() {
    for (Object o : ms_settingsPageList.getAllElements()) {
      if (o instanceof HScrollPane) {
        o = ((HScrollPane) o).getViewport().getView();
      }
      if (o instanceof SettingsProjectPage) {
        ((SettingsProjectPage)o).cleanup();
        ms_settingsPageListModel.removeElement(o);
      }
    }
    updateFilterableModel();
  }
  
  /**
   * Emptying the filter text is what lets the searchText listener rebuild the trees and reselect
   * ms_activePageTitle. setActivePage and setActivePage(String, boolean) depend on this.
   */
  public void clearSearch() {
    if (ms_settingsPageList != null) {
      ms_settingsPageList.getFilterField().setText("");
    }
  }

  /**
   * When a search is active, the page is only recorded and the search cleared, leaving selection
   * to the filter listener. Without a search, the trees are rebuilt and the page is looked up in
   * the project tree first, then in the options tree.
   */
  public void setActivePage(FilterableSettingsPanel page) {
    if (page == null) {
      return;
    }

    if (!ms_settingsPageList.getFilterField().getText().isEmpty()) {
      ms_activePageTitle = page.getPageTitle();
      ms_activePageRoot = isProjectPage(page) ? ms_projectRoot : ms_optionsRoot;
      clearSearch();
    } else {
      refreshMenuTree();
      
      // try setting the project selection, then the options selection, otherwise do nothing
      HTreeNode node = getProjectNodeFromPageTitle(page.getPageTitle());
      if (node != null) {
        ms_projectTree.setSelectionPath(node.getTreePath());
        return;
      }

      node = getOptionsNodeFromPageTitle(page.getPageTitle());
      if (node != null) {
        ms_optionsTree.setSelectionPath(node.getTreePath());
      }
    }    
  }
  
  /**
   * Only records the title and root. Nothing is selected until the next
   * updateTreeModelAndSelection.
   */
  public void setActivePageTitle(String pageTitle, boolean isProjectRoot) {
    ms_activePageTitle = pageTitle;
    ms_activePageRoot = isProjectRoot ? ms_projectRoot : ms_optionsRoot;
  }
  
  /**
   * Compares titles only. A project page and a tool page with the same title would both count as
   * active.
   */
  public boolean isActivePage(FilterableSettingsPanel p) {
    return ms_activePageTitle != null && ms_activePageTitle.equals(p.getPageTitle());
  }

  /**
   * Defaults to the project root. That root matters only when a search is active.
   */
  public void setActivePage(String pageTitle) {
    setActivePage(pageTitle, true);
  }

  /**
   * Works like setActivePage(FilterableSettingsPanel), but with a caller-supplied title and root.
   */
  public void setActivePage(String pageTitle, boolean isProjectRoot) {
    if (!ms_settingsPageList.getFilterField().getText().isEmpty()) {
      ms_activePageTitle = pageTitle;
      ms_activePageRoot = isProjectRoot ? ms_projectRoot : ms_optionsRoot;
      clearSearch();
    } else {
      refreshMenuTree();
      
      // try setting the project selection, then the options selection, otherwise do nothing
      HTreeNode node = getProjectNodeFromPageTitle(pageTitle);
      if (node != null) {
        ms_projectTree.setSelectionPath(node.getTreePath());
        return;
      }

      node = getOptionsNodeFromPageTitle(pageTitle);
      if (node != null) {
        ms_optionsTree.setSelectionPath(node.getTreePath());
      }
    }
  }
  
  /**
   * The model is null until createActionContent builds it, and then this returns null.
   */
  private HTreeNode getProjectNodeFromPageTitle(String pageTitle) {
    if (ms_projectTreeModel != null) {
      HTreeNode root = (HTreeNode)ms_projectTreeModel.getRoot();
      return getNodeFromPageTitle(pageTitle, root);
    } else {
      return null;
    }
  }
  
  private HTreeNode getOptionsNodeFromPageTitle(String pageTitle) {
    if (ms_optionsTreeModel != null) {
      HTreeNode root = (HTreeNode)ms_optionsTreeModel.getRoot();
      return getNodeFromPageTitle(pageTitle, root);
    } else {
      return null;
    }
  }
  
  /**
   * Searches two levels only, matching either a top-level name or "Parent > Child". For example,
   * "A > B" matches child B of top-level A, and a deeper node is never found.
   */
  private HTreeNode getNodeFromPageTitle(String pageTitle, HTreeNode root) {
    for (int i = 0; i < root.getChildCount(); i++) {
      String title = "";
      HTreeNode parent = ((HTreeNode)root.getChildAt(i));
      title = parent.getUserObject().toString();
      if (title.equals(pageTitle)) {
        return parent;
      }
      
      if (parent.getChildCount() > 0) {
        for (int j = 0; j < parent.getChildCount(); j++) {
          title = parent.getUserObject().toString();
          HTreeNode child = (HTreeNode)parent.getChildAt(j);
          title = title + " > " + child.getUserObject().toString();
          if (title.equals(pageTitle)) {
            return child;
          }
        }
      }
    }
    
    return null;
  }
  
  /**
   * A page counts as a project page only if it is a SettingsProjectPage. That decides which tree
   * it goes in and which pages project refreshes remove.
   */
  protected boolean isProjectPage(FilterableSettingsPanel panel) {
    if (panel instanceof SettingsProjectPage) {
      return true;
    }
    return false;
  }
  
  /**
   * Returns only the options tree, not the project tree.
   */
  public HXTree getSettingsTree() {
    return ms_optionsTree;
  }
  
  public static DefaultListModel getSettingsPageListModel() {
    return ms_settingsPageListModel;
  }
  
  public SettingsColorsPage getColorPage() {
    return ms_colorsPage;
  }
  
  /**
   * Only the options tree is repainted, so the renderers pick up the new flag for the Text Editor
   * nodes.
   */
  public void updateTextEditorPages(boolean vivadoTextEditor) {
    ms_isVivadoTextEditor = vivadoTextEditor;
    ms_optionsTree.repaint();
  }
  
  /**
   * The path runs from the root to a group to a page. A length above 2, with "Text Editor" as the
   * top-level name, marks a page under that group, for example optionsRoot, Text Editor, X.
   */
  private boolean isTextEditorChildNode(HTreeNode node) {
    Object[] nodePath = node.getTreePath().getPath();
    if (nodePath.length > 2) {
      if (nodePath[1].toString().equals("Text Editor")) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Matches the page name, not the title, against the pages currently in the list. This lets the
   * renderers disable nodes whose page has been filtered out.
   */
  private boolean nodeExistsInModel(String node) {
    for (Object o : ms_settingsPageList.getAllElements()) {
      if (o instanceof HScrollPane) {
        o = ((HScrollPane) o).getViewport().getView();
      }
      if (o instanceof FilterableSettingsPanel ) {
        FilterableSettingsPanel panel = (FilterableSettingsPanel)o;
        if (panel.getPageName().equals(node)) { return true; }
      }
    }
    return false;
  }

  /**
   * The event handlers call this with false. updateProjectSettings calls these pages with true
   * directly.
   */
  private void updateIPPageSettings(boolean updateExistingCache) {
     if (ms_ipSettingsPage != null) {
       ms_ipSettingsPage.updateSettings(updateExistingCache);
     }
     if (ms_ipPackagerPage != null) {
       ms_ipPackagerPage.updateSettings(updateExistingCache);
     }
     if (ms_ipRepoPage != null) {
       ms_ipRepoPage.updateSettings(updateExistingCache);
     }
  }
  
  /**
   * Searches the whole model, including pages hidden by the filter, and returns the first page
   * with the given full title.
   */
  public FilterableSettingsPanel getPageFromPageTitle(String pageTitle) {
    for (Enumeration f = ms_settingsPageListModel.elements(); f.hasMoreElements();) {
      FilterableSettingsPanel p = (FilterableSettingsPanel)f.nextElement();
      if (p.getPageTitle().equals(pageTitle)) {
        return p;
      }
    }
    
    return null;
  }
  
  /**
   * Matches the short page name among project pages only. It returns null if none has that name.
   */
  public FilterableSettingsPanel getProjectPage(String pageName) {
    for (Enumeration f = ms_settingsPageListModel.elements(); f.hasMoreElements();) {
      FilterableSettingsPanel p = (FilterableSettingsPanel)f.nextElement();
      if (isProjectPage(p) && p.getPageName().equals(pageName)) {
        return p;
      }
    }
    
    return null;
  }
  
  public Project getCurrentProject() {
    return m_project;
  }

  /**
   * This is the application's active project tab, which need not be the tab of m_project.
   */
  public ProjectTab getProjectTab() {
    return PlanAhead.sharedInstance().getActiveProjectTab();
  }
  
  /**
   * Rebuilds tool pages and then project pages. Clearing the search inside refreshProjectSettings
   * comes after the tool rebuild.
   */
  public void refreshDialog() {
    refreshToolOptions();
    refreshProjectSettings();
  }
  
  /**
   * Sets the model on the list again, then reapplies the filter kept by the TOC and refreshes the
   * filter field's display model so the filtered view matches the changed model.
   */
  private void updateFilterableModel() {
    ms_settingsPageList.setModel(ms_settingsPageListModel);
    // While createTocModel is first building the model, the TOC does not exist yet, so only the
    // list is updated.
    if (ms_settingsFilteringToc != null) {
      ms_settingsFilteringToc.resetFilter();
    }
    ms_settingsPageList.getFilterField().getDisplayListModel().refresh();
  }
  
  /**
   * After the tool pages are replaced, buildPageContent(false) runs createActionContent on every
   * page again, project pages included.
   */
  private void refreshToolOptions() {
    removeToolOptionsPages();
    addToolSettingsPages();
    
    updateFilterableModel();
    
    buildPageContent(false);

    refreshMenuTree();
  }
  
  private void refreshProjectSettings() {
    // A search is cleared before the pages change, so no filter remains on the new pages.
    clearSearch(); // clear any searches on refresh/resets
    
    removeProjectSettingsPages();
    addProjectSettingsPages();

    refreshMenuTree();

    // null forces the fallback selection: the first project page, or else an options page.
    selectTreeNodeFromPageTitle(null);
  }

  private void refreshMenuTree() {
    updateTreeModel();
    updateTreeUI();
  }
  
  /**
   * The font is scaled by an affine transform. For example, a 12 point font with a 1.25 scale is
   * derived at 15 points.
   */
  public Font makeFont(String fontName, int fontStyle, int fontSize) {
    Font font = new Font(fontName, fontStyle, fontSize);
    double scale = getScaleBy();
    font = font.deriveFont(AffineTransform.getScaleInstance(scale, scale));
    return font;
  }
  
  /**
   * Scaling applies only when the display page's factor is one of SCALE_FACTORS and its scaling
   * type equals 3. For example, 125 gives 1.25, and every other case gives 100 / 100 = 1.0.
   */
  public double getScaleBy() {
    int def = 100;
    int value = getScalingFactor();
    if (UserPreferences.SCALE_FACTORS.contains(value)) {
      if (getScalingType() == 3) {
        return Integer.toUnsignedLong(value) / 100.0;
      }
    }

    return Integer.toUnsignedLong(def) / 100.0;
  }
  
  /**
   * The popup menu is suppressed by returning null. The font and syntax styles come from the
   * cached values in the theme preferences.
   */
  public HCodeEditor createPreviewEditor() {
    HCodeEditor previewEditor = new HCodeEditor() {
      @Override
      public JPopupMenu getComponentPopupMenu() {
        return null;
      }
    };
    Font font = getThemePreferences().getCachedFont();
    previewEditor.setFont(font);
    previewEditor.setStyles(getThemePreferences().getCachedSyntaxStyleSchema());

    return previewEditor;
  }
  
  /**
   * Both scaling getters read ms_displayPage, which exists once addToolSettingsPages has run.
   */
  public int getScalingType() {
    return ms_displayPage.getScalingType();
  }
  
  public int getScalingFactor() {
    return ms_displayPage.getScalingFactor();
  }
  
  public UserPreferences getThemePreferences() {
    return ms_themeUserPreferences;
  }
  
  /**
   * Walks the whole model and fires a data change on each color page, editor fonts and colors page
   * and editor language page, whether or not it is filtered out.
   */
  public void updateColorTheme() {
    for (Enumeration f = ms_settingsPageListModel.elements(); f.hasMoreElements();) {
      FilterableSettingsPanel fp = (FilterableSettingsPanel)f.nextElement();
      if (fp instanceof SettingsColorsPage) {
        ((SettingsColorsPage)fp).fireDataChanged();
      } else if (fp instanceof SettingsEditorFontsAndColorsPage) {
        ((SettingsEditorFontsAndColorsPage)fp).fireDataChanged();
      } else if (fp instanceof SettingsEditorLanguagePage) {
        ((SettingsEditorLanguagePage)fp).fireDataChanged();
      }
    }
  }
  
  /**
   * Does nothing until some dialog has been shown, because showDialog sets the current dialog.
   * ms_colorsPage is then updated, and every SettingsColorsPage in the model fires a data change.
   */
  public static void updateShowOptions() {
    if (getCurrentDialog() != null) {
      ms_colorsPage.updateShowOptions();
      for (Enumeration f = ms_settingsPageListModel.elements(); f.hasMoreElements();) {
        FilterableSettingsPanel fp= (FilterableSettingsPanel)f.nextElement();
        if (fp instanceof SettingsColorsPage) {
          ((SettingsColorsPage)fp).fireDataChanged();
        }
      }
    }
  }

  /**
   * Handling various events received from Tcl.
   * 
   * {@inheritDoc}
   */
  @Override
  public void handleTclEvent(HTclEvent event) {
    // Project events use the after phase, and most handlers act only when m_project is the
    // application's current project. Project pages are added, rebuilt or removed here, and the
    // trees are refreshed to match.
    switch (( RDITclEventType) event.getType()) {
      case PROJECT_RENAME: // fallthrough
      case PROJECT_NEW:
        if (event.isAfter()) {
          long projCPtr = event.getDataCPtr();
          Project p = PlanAhead.sharedInstance().findProject(projCPtr);
          // Pages are added for a new or renamed project only when exactly one project is open,
          // which then becomes the dialog's project.
          if (p != null && PlanAhead.sharedInstance().getAllProjects().size() == 1) {
            m_project = p;
            addProjectSettingsPages();
            refreshMenuTree();
          }
        }
        break;
        
      case PROJECT_CLOSE: {
        Project p = PlanAhead.sharedInstance().findProject(event.getDataCPtr());
        // Pages are removed only when the closed project is the dialog's own. The trees are
        // refreshed before m_project is cleared.
        if (p != null && p.equals(m_project)) {
          removeProjectSettingsPages();
          refreshMenuTree();
          m_project = null;
        }
        // Tool settings are reset for every close event, whichever project closed.
        VivadoSettingsCmdHandler.resetToolSettings();
      }
        break;
        
      case FILE_SET_OPTIONS_CHANGE:
        // The event key names a file set, and the event is handled only when that file set exists
        // in the dialog's project.
        if ((m_project != null) && (m_project.getFileMgr().findFileSet(new FileSet(event.getKey())) != null)) {
          if (m_project != null && event.isAfter() && m_project.equals(PlanAhead.sharedInstance().getCurrentProject())) {
            // A changed design mode needs a different set of project pages, so everything is
            // rebuilt. If the mode is unchanged and the project is RTL, only the IP and general
            // pages are updated.
            if (m_project.getDesignMode() != null && !m_project.getDesignMode().equals(m_currentProjectDesignMode)) {
              refreshProjectSettings();
            } else if (m_project.isRTLMode()) {
              updateIPPageSettings(false);
              if (ms_generalSettingsPage != null) { ms_generalSettingsPage.updateSettings(); }
            }
          }
        }
        break;
        
      // Any design mode change for the current project rebuilds all project pages.
      case DESIGN_MODE_CHANGE:
        if (m_project != null && event.isAfter() && m_project.equals(PlanAhead.sharedInstance().getCurrentProject())) {
          refreshProjectSettings();
        }
        break;
        
      // A new IP catalog updates the IP pages and general settings of an RTL current project,
      // without rebuilding pages.
      case CREATE_IP_CATALOG:
        if (m_project != null && m_project.isRTLMode() && event.isAfter() && m_project.equals(PlanAhead.sharedInstance().getCurrentProject())) {
          updateIPPageSettings(false);
          if (ms_generalSettingsPage != null) { ms_generalSettingsPage.updateSettings(); }
        }
        break;
        
      // The general page is refreshed with null arguments. If a bitstream page exists, every
      // project page is rebuilt as well.
      case PART_MODIFIED:
        if (m_project != null) {
         if (ms_generalSettingsPage != null) { ms_generalSettingsPage.refresh(null, null); }
        
          if (ms_bitstreamSettingsPage != null) {
            refreshProjectSettings();
          }
        }
        break;

      // There is no break here. Execution falls into default, which only breaks.
      case FLOW_ADDED:
        if (ms_runStratPage != null) { ms_runStratPage.refreshPanel(); }
        if (ms_reportStratPage != null) { ms_reportStratPage.refreshPanel(); }
      default:
        break;
    }
  }
  
  /**
   * Nothing is shown when the preferences file can be written.
   */
  protected void showCantWriteMessage() {
    if (UserPreferences.sharedInstance().canWrite()) {
      return;
    }

    // use this dialog as parent while it is visible, otherwise its parent
    Component parent = isVisible() ? this : getParent();
    // The warning names the preferences file and says changes last only for this session.
    String fileName = UserPreferences.getUserPreferencesFilePath();
    HFileUtils.validateOKToSaveFile(parent, "Preferences", fileName, "\nChanges are only applied for this session.");
  }
  
  /**
   * Only the "apply" command is handled beyond the base class. The write warning and the busy
   * indicator are queued to run after the pages have applied.
   */
  @Override
  public void actionPerformed(ActionEvent event) {
    super.actionPerformed(event);
    if (event.getActionCommand().equals("apply")) {
      SwingUtilities.invokeLater(() -> {
        showCantWriteMessage();
      });

      // The busy indicator needs Apply to be enabled, so it does not appear when there are no
      // changes.
      if (isApplyButtonEnabled() && m_isShowProgressDialogOnOK) {
        SwingUtilities.invokeLater(() -> {
          HUtils.showBusyLongTask("Applying Changes","Applying Settings Changes", 2);
        });
      }
      
      // Apply is disabled again only if every page applied. If any page failed, Apply stays
      // enabled so the user can retry.
      if (applyAllPages()) {
        getApplyButton().setEnabled(false);
      }
    }
  }
  
  public static SettingsDialog getCurrentDialog() {
    return ms_currentDialog;
  }
  
  /**
   * The button helpers act on the current dialog and do nothing when none has been shown or it has
   * no such button.
   */
  public void enableApplyButton() {
    if (ms_currentDialog != null && ms_currentDialog.getApplyButton() != null) {
      ms_currentDialog.getApplyButton().setEnabled(true);
    }
  }
  
  public void disableApplyButton() {
    if (ms_currentDialog != null && ms_currentDialog.getApplyButton() != null) {
      ms_currentDialog.getApplyButton().setEnabled(false);
    }
  }
  
  public void enableCancelButton() {
    if (ms_currentDialog != null && ms_currentDialog.getCancelButton() != null) {
      ms_currentDialog.getCancelButton().setEnabled(true);
    }
  }
  
  public void disableCancelButton() {
    if (ms_currentDialog != null && ms_currentDialog.getCancelButton() != null) {
      ms_currentDialog.getCancelButton().setEnabled(false);
    }
  }

  /**
   * A first Escape clears an active search. An Escape with an empty search clicks Cancel, so the
   * cancel path runs as if it were pressed.
   */
  @Override
  public void onEscape() {
    if (!ms_settingsPageList.getFilterField().getText().isEmpty()) {
      ms_settingsPageList.getFilterField().setText("");
    } else {
      HButton btn = getCancelButton();
      if (btn != null) { btn.doClick(true); }
    }
  }

  /**
   * The write warning and busy indicator are queued, as on Apply. The dialog closes only if every
   * page applies; otherwise it stays open with the search kept.
   */
  @Override
  public void onOK() {
    SwingUtilities.invokeLater(() -> {
      showCantWriteMessage();
    });

    if (isApplyButtonEnabled() && m_isShowProgressDialogOnOK) {
      SwingUtilities.invokeLater(() -> {
        HUtils.showBusyLongTask("Applying Changes", "Applying Settings Changes", 2);
      });
    }

    // On success, the shortcut manager is reset, the search cleared and the base OK runs, in that
    // order.
    if (applyAllPages()) {
      ms_shortcutPage.resetShortcutManager();
      clearSearch();
      super.onOK();
    }
  }
  
  /**
   * Pages are applied in model order, filtered ones included. Because of the && short circuit,
   * once a page returns false, later pages are not applied; with pages A, B, C and B failing, C is
   * skipped and the result is false.
   */
  private boolean applyAllPages() {
    boolean applied = true;
    for (Enumeration f = ms_settingsPageListModel.elements(); f.hasMoreElements();) {
      FilterableSettingsPanel fp = (FilterableSettingsPanel)f.nextElement();
      applied = applied && fp.onApply();
    }
    
    return applied;
  }
  
  /**
   * Every page in the model gets onCancel after the base cancel and after the search is cleared.
   */
  @Override
  public void onCancel() {
    super.onCancel();
    clearSearch();
    cancelAllPages();
  }
  
  /**
   * Unlike apply, every page is cancelled even if an earlier one did something unusual; there is
   * no early stop.
   */
  private void cancelAllPages() {
    for (Enumeration f = ms_settingsPageListModel.elements(); f.hasMoreElements();) {
      FilterableSettingsPanel fp = (FilterableSettingsPanel)f.nextElement();
      fp.onCancel();
    }
  }
  
  /**
   * Tcl listeners are removed first, so no event rebuilds pages during teardown. Each listed page
   * is then cleaned up and the list emptied before the base cleanup.
   */
  @Override
  public void cleanup() {
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    // This walks the list's current elements. Pages hidden by an active filter may not be among
    // them.
    for (Object o : ms_settingsPageList.getAllElements()) {
      if (o instanceof HScrollPane) {
        o = ((HScrollPane) o).getViewport().getView();
      }
      if (o instanceof FilterableSettingsPanel) {
        ((FilterableSettingsPanel) o).cleanup();
      }
    }
    ms_settingsPageList.removeAllElements();
    
    super.cleanup();
  }
  
  public PABaseTab getBaseTab() {
    return ms_baseTab;
  }
  
  /**
   * Only stores the flag. The preference that gave its first value is not written here.
   */
  public void setLsp(boolean enable) {
    m_lspEnabled = enable;
  }
  
  public boolean isLsp() {
    return m_lspEnabled;
  }
  
  /**
   * The renderer for classic trees. It sets the enabled state and removes icons.
   */
  private class SettingsTreeCellRenderer extends DefaultTreeCellRenderer {
    /**
     * Wraps the current text in HTML with an underline and the hyperlink rollover color. The
     * highlighter calls it after rendering, so only the rollover row changes.
     */
    public void highlightOnRollover() {
      String text = getText();
      String selectionColor = HColorUtils.getHyperlinkRolloverColorHex();
      StringBuilder str = new StringBuilder("<html>");
      str.append("<u><span style=\"color:" + selectionColor + "\">");
      str.append(text);
      str.append("</span></u>");
      setText(str.toString());
    }

    /**
     * The enabled state is set the same way as in the upgraded renderer: Text Editor children
     * follow the editor flag, and nodes without a listed page are disabled.
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
      super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
      HTreeNode node = (HTreeNode) value;
      if (isTextEditorChildNode(node)) {
        if (ms_isVivadoTextEditor) {
          setEnabled(true);
        } else {
          setEnabled(false);
        }
      }
      
      // disable any hidden/filtered pages
      if (nodeExistsInModel(node.getUserObject().toString())) {
        setEnabled(true);
      } else {
        setEnabled(false);
      }
      
      // Icons are cleared, so nodes show text only whether they are leaves or groups.
      setIcon(null);
      return this;
    }
  }
  
  /**
   * The split view of the dialog, with the trees on the left and the active page on the right.
   * Under the upgraded look, the left side takes a quarter of the width, the divider is thin, and
   * the border color is read again on every paint so it follows the current theme.
   */
  private class SettingsFilteringTOC extends HFilteringTOC {
    private SearchableView m_searchableView;
    private TocFilter m_tocFilter;

    private SettingsFilteringTOC(Filterable toc, boolean showBorder, HResource res) {
      super(toc, showBorder, res);
      if (HSystem.upgradeLookAndFeel()) {
        setProportionalLayout(true);
        setProportions(new double[] {0.25});
        setDividerSize(SwingUtils.scaleSize(3.0F));
        setBorder(new HMatteBorder(2, 2, 2, 2, HColorUtils.getSyntheticaThickBorderColor()) {
          @Override
          public Color getMatteColor() {
            return HColorUtils.getSyntheticaThickBorderColor();
          }
        });
      }
    }

    @Override
    protected JideSplitPaneDivider createSplitPaneDivider() {
      if (HSystem.upgradeLookAndFeel()) {
        return new HSplitPane.ThinSplitPaneDivider(this);
      } else {
        return super.createSplitPaneDivider();
      }
    }

    /**
     * The left side is a single SearchableView, which holds the trees and the filter field.
     */
    @Override
    protected void createLeftSidePanel(HResource res) {
      JPanel tocPanel = new JPanel(new BorderLayout());
      m_searchableView = new SearchableView(res);
      m_searchableView.initContent();
      tocPanel.add(m_searchableView);
      add(tocPanel);
      if (HSystem.upgradeLookAndFeel()) {
        tocPanel.setOpaque(false);
      }
    }

    @Override
    public void setContent(Component c) {
      super.setContent(c);
    }
    
    /** Creates a default filter based on the current filter field text. This filter is persisted for the instance of the dialog */
    @Override
    protected Filter createDefaultTocFilter() {
      // The filter is kept so that resetFilter can reapply the same object after
      // updateFilterableModel replaces the list model.
      m_tocFilter = new TocFilter(ms_settingsPageList.getFilterField());
      return m_tocFilter;
    }

    /**
     * Reinstalls the stored filter. updateFilterableModel calls this after each model change.
     */
    public void resetFilter() {
      super.setFilter(m_tocFilter);
    }

    /**
     * Holds the two trees in one scroll pane and takes the page list as its Filterable, so its
     * search field filters the pages.
     */
    private class SearchableView extends AbstractSearchablePanel {
      private SearchableView(HResource res) {
        super(res);
      }

      /**
       * The project tree and title go north and the tool tree and title take the center, so tool
       * settings grow with the space. The project title starts with a plain border, which
       * updateProjectTree adjusts later.
       */
      public void initContent() {
        HPanel leftTocPanel = new HPanel();
        leftTocPanel.setLayout(new BorderLayout());
        
        // project settings panel above the tool settings panel
        HPanel northTocPanel = new HPanel();
        ms_projectSettingsTitle = createTitle("Project Settings");
        ms_projectSettingsTitle.setBorder(getTitleBorder(false));
        northTocPanel.setLayout(new BorderLayout());
        northTocPanel.add(ms_projectSettingsTitle, BorderLayout.NORTH);
        northTocPanel.add(ms_projectTree, BorderLayout.CENTER);
        ms_projectTree.setBorder(getTreeBorder(true));
        leftTocPanel.add(northTocPanel, BorderLayout.NORTH);
        
        HPanel centerTocPanel = new HPanel(new BorderLayout());
        ms_toolOptionsTitle = createTitle("Tool Settings");
        ms_toolOptionsTitle.setBorder(getTitleBorder(true));
        centerTocPanel.add(ms_toolOptionsTitle, BorderLayout.NORTH);
        centerTocPanel.add(ms_optionsTree, BorderLayout.CENTER);
        leftTocPanel.add(centerTocPanel, BorderLayout.CENTER);
        
        // The scroll pane lets the dialog shrink. Each scroll unit is one line of the panel's
        // font.
        HScrollPane scrollPane = new HScrollPane(leftTocPanel); // allow small dialog size with scroll
        scrollPane.getVerticalScrollBar().setUnitIncrement(leftTocPanel.getFontMetrics(leftTocPanel.getFont()).getHeight());
        if (HSystem.upgradeLookAndFeel()) {
          scrollPane.setBorder(HBorderUtils.createLineBorder(true));
        }
        add(scrollPane);
        
        setSearchPanelShowing(true);
      }

      /**
       * The upgraded look uses an uppercase, small, strong header font. The classic look uses bold
       * HTML on an opaque label with the window background color.
       */
      private HLabel createTitle(String name) {
        if (HSystem.upgradeLookAndFeel()) {
          HLabel label = new HLabel(name.toUpperCase());
          label.setFont(HFontUtils.getHeaderXSmallStrong());
          return label;
        } else {
          HLabel label = new HLabel("<html><b>" + name + "</b></html>", 10);
          if (!HSystem.upgradeLookAndFeel()) {
            label.setOpaque(true);
          }
          label.setBackground(UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND));
          return label;
        }
      }
      
      /**
       * The searchable view filters the shared page list.
       */
      @Override
      public Filterable getFilterable() {
        return ms_settingsPageList;
      }

      /**
       * Under the upgraded look, 6 pixels of padding are added around the filter field, kept
       * outside any border the field already has.
       */
      @Override
      protected JComponent createSearchPanel() {
        QuickFilterField filterField = getFilterField();
        
        if (HSystem.upgradeLookAndFeel() && filterField != null) {
          Border border = filterField.getBorder() != null ? BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(6, 6, 6, 6), filterField.getBorder()) : SwingUtils.createEmptyBorder(6, 6, 6, 6);
          filterField.setBorder(border);
        }
        
        return filterField;
      }

    }
  }

}
