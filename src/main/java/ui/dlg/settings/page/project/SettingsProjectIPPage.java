/*
 * Builds the IP page of the project settings dialog as a scrollable stack of sections: resource
 * estimation, simulation, upgrade log, default IP location and IP cache. At build time each widget
 * is loaded from the project, and several boolean fields keep those values as a baseline. Widget
 * listeners compare the current widget state with the baseline or with live project values, then
 * enable or disable the shared Apply button. onApply checks a changed remote cache location,
 * writes each changed general setting through ProjectCommands, DesignCommands, the project or
 * UserPreferences, and then fires a project event. updateSettings reloads widgets and baselines
 * from the project, and onCancel restores two checkboxes from their baselines. buildSettingsPanel
 * must run before isGeneralModified or onApply, because those methods dereference several widgets
 * without null checks.
 */
package ui.dlg.settings.page.project;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.cmd.DesignCommands;
import ui.cmd.ProjectCommands;
import ui.data.common.ParamMgr;
import ui.data.coregen.IPServicesUtils;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.jide.HJideUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.TitledGridPanel;
import ui.utils.swing.text.HOverlayableTextField;
import ui.utils.swing.text.HTextField;
import ui.views.task.PlanAheadTab;

/**
 * <p>
 * Purpose: Specify various settings associated to IP.
 */
public class SettingsProjectIPPage extends SettingsProjectPage {
   /**
    * Page name that both constructors pass to the superclass.
    */
   public static final String TITLE = "IP";

   // The components for the dialog
   protected static HComboBox m_cacheScope;
   /**
    * Static, like m_cacheScope, so every instance of this page shares whichever text field
    * createIPCachePanel built last; the validator, both cache listeners and onApply read it.
    */
   protected static HOverlayableTextField m_cacheLocation;
   /**
    * Stays null until createIPCachePanel runs; setIPCacheLocationEnabled, setIPCacheLocation and
    * updateSettings check for that null before using it.
    */
   private HFileChooserPanel m_cacheLocationChooser;

   /**
    * Only the Resource Estimation section holds this box, and that section is hidden unless
    * ParamMgr enables the chart.
    */
   private HCheckBox m_resourceEstimationCB;

   // The generate sim script components
   private HCheckBox m_generateSimScriptsCB;
   private HCheckBox m_configDesignForHierAccess;
   private HCheckBox m_targetSimulatorOnlyCB;
   /**
    * Baselines read from the project at build time; isGeneralModified compares checkbox states
    * against them, and onApply and updateSettings reassign them.
    */
   private boolean m_generateSimScripts;
   private boolean m_targetSimulatorOnly;

   /**
    * Compared against m_useIpPrecompiledSimLibs in isGeneralModified and onApply; onCancel resets
    * it to that baseline.
    */
   private HCheckBox m_useIpPrecompiledSimLibsCB;
   private boolean m_useIpPrecompiledSimLibs;

   // The generate log file component
   private HCheckBox m_generateLogFile;
   /**
    * Loaded here and in updateSettings, but isGeneralModified and onApply compare the log checkbox
    * with the project value directly, not with this field.
    */
   private boolean m_isGenerateLogSet;
   /**
    * Combo entry that stands for m_defaultCustomIPLocation; when it is selected at apply time, the
    * user preference for the IP location is removed.
    */
   public static final String PROJECT_SOURCES_DIRECTORY_TAG = "<Local to Project>";
   /**
    * Fixed last entry of the default IP location combo list.
    */
   private final static String CHOOSE_LOCATION = "Choose Location...";
   private HComboBox m_defaultIPLocChooser;
   /**
    * Location computed by IPServicesUtils when the panel is built; it is the preference fallback
    * and the value the project-sources tag stands for.
    */
   private String m_defaultCustomIPLocation;

   // The changing simu model
   private HComboBox m_preferredSimModel;

   /** Value to use to represent the cache scope disabled */
   protected static final String CACHE_SCOPE_DISABLED = "Disabled"; //$NON-NLS-1$
   /** Value to use to represent the cache scope local */
   protected static final String CACHE_SCOPE_LOCAL = "Local"; //$NON-NLS-1$
   /** Value to use to represent the cache scope global */
   protected static final String CACHE_SCOPE_REMOTE = "Remote"; //$NON-NLS-1$

   public SettingsProjectIPPage(SettingsDialog dialog, Project project, String title)
   {
      // Passes both the caller's title and TITLE to the superclass.
      super(dialog, project, title, TITLE);
   }

   public SettingsProjectIPPage(SettingsDialog dialog, Project project)
   {
      super(dialog, project, TITLE);
   }

   @Override
   protected void buildSettingsPanel()
   {
      // The whole page is the scroll panel returned by createGeneralPanel, which also appends the
      // IP cache section.
      m_settingsPanel = createGeneralPanel();
   }

   @Override
   protected String getPageInfoText()
   {
      return "Specify various settings associated to IP.";
   }

   /**
    * Adds each section to gp at column 0 and the next free row, so sections stack top to bottom in
    * the order built. Listeners are attached only after the widgets are initialised, so the
    * initial values do not trigger Apply.
    */
   private JPanel createGeneralPanel()
   {
      // Must be set before the IP location logic further down, which compares against it and uses
      // it as the preference default.
      m_defaultCustomIPLocation = IPServicesUtils.getIPCreateLocation(m_project);
      ScrollableGridPanel sgp = new ScrollableGridPanel();
      // Removes the scroll pane border so the page blends into the dialog.
      sgp.getScrollPane().setBorder(null);
      GridPanel gp = sgp.getGridPanel();
      int gridy = 0;

      // resource estimation
      GridPanel resourceEstPanel = new GridPanel("Resource Estimation");
      boolean enableResourceEstimation = m_project.getEnableResourceEstimation();
      String tip = "Enable IP and BD resource estimation";
      m_resourceEstimationCB =
            resourceEstPanel.createCheckBox(0, 0, tip, enableResourceEstimation, PAResourceQtoS.SettingsProjectIPPage_ENABLE_IP_AND_BD_RESOURCE_ESTIMATION, true, true);
      // Post-increment puts this section at row 0 and moves the next section to row 1.
      gp.addComponent(0, gridy++, resourceEstPanel, true);
      // shown only when the resource estimation chart is enabled
      resourceEstPanel.setVisible(ParamMgr.isReourceEstChartEnabled());

      // Section for generate script
      GridPanel scriptGenTitlePane = new GridPanel("Simulation");
      m_useIpPrecompiledSimLibs = m_project.isUseIpPreCompiledSimLibs();
      tip = "Use Precompiled IP simulation libraries";
      m_useIpPrecompiledSimLibsCB =
            scriptGenTitlePane.createCheckBox(0, 0, tip, m_useIpPrecompiledSimLibs, PAResourceQtoS.SettingsProjectIPPage_USE_PRECOMPILED_IP_SIMULATION_LIBRARIES, true, true);
      // When the parameter is off, the box is hidden but still created and still compared in
      // isGeneralModified, so its unchanged value never counts as a modification.
      if(!ParamMgr.enableIPSimCompiledLibs()) {
         m_useIpPrecompiledSimLibsCB.setVisible(false);
      }
      m_generateSimScripts = m_project.getGenerateSimScripts();
      tip = "Automatically generate simulation scripts for IP";
      m_generateSimScriptsCB =
            scriptGenTitlePane.createCheckBox(0, 1, tip, m_generateSimScripts, PAResourceQtoS.SettingsProjectIPPage_AUTOMATICALLY_GENERATE_SIMULATION_SCRIPTS, true, true);

      tip = "Generate for target simulator only";
      m_targetSimulatorOnly = m_project.getGenerateTargetSimulatorOnly();
      HPanel innerPanel = new HPanel(new BorderLayout(22, 10));
      // Built directly instead of through createCheckBox, with a null resource, and placed in a
      // wrapper panel at row 2 of the Simulation section.
      m_targetSimulatorOnlyCB = new HCheckBox(tip, m_targetSimulatorOnly, (HResource) null);
      innerPanel.add(m_targetSimulatorOnlyCB, BorderLayout.EAST);
      scriptGenTitlePane.addComponent(0, 2, innerPanel, false);

      tip = "Configure Design for Hierarchical Access";
      m_configDesignForHierAccess =
            scriptGenTitlePane.createCheckBox(0, 3, tip, ProjectCommands.getConfigureDesignForHierAccess(m_project), PAResourceQtoS.SettingsProjectIPPage_CONFIGURE_DESIGN_FOR_HIERARCHICAL_ACCESS, true, true);

      // Target-only starts enabled only when script generation is selected; the item listener on
      // m_generateSimScriptsCB keeps this in step afterwards.
      m_targetSimulatorOnlyCB.setEnabled(m_generateSimScriptsCB.isSelected());
      // Shown only when the parameter is on and the project architecture supports it; when hidden,
      // its state is still read by isGeneralModified and onApply.
      m_configDesignForHierAccess.setVisible(ParamMgr.enableHierBypassSimulation() && ProjectCommands.isValidArchForHierAcessSimulation(m_project));

      // enable apply when the preferred simulation model changes
      ActionListener updateSimModel = new ActionListener() {

         // Only enables Apply when the selected model differs from the project; it never disables
         // Apply, because updateApplyButton does the full check.
         @Override
         public void actionPerformed(ActionEvent e)
         {
            String currModel = (String) m_preferredSimModel.getSelectedItem();
            String projModel = m_project.getPreferredSimModel();
            if(!Strings.isEqual(projModel, currModel)) {
               enableApplyButton();
            }
         }
      };

      // Get the preferred simulation model
      ArrayList<String> prefSimModels = new ArrayList<String>();
      String prefModel = m_project.getPreferredSimModel();
      // Fills prefSimModels with the models offered by the project, which become the combo items.
      ProjectCommands.getPrefferedSimModels(m_project, prefSimModels);
      tip = "Select preferred simulation model of IP:";
      m_preferredSimModel =
            scriptGenTitlePane.createComboBox(0, 4, tip, PAResourceQtoS.SettingsProjectIPPage_SELECT_PREFERRED_SIMULATION_MODEL, prefSimModels.iterator(), false, true);
      // Selected before the listener below is added, so loading the project value does not enable
      // Apply.
      m_preferredSimModel.setSelectedItem(prefModel);
      m_preferredSimModel.addActionListener(updateSimModel);
      if(m_preferredSimModel.getLabelComponent() instanceof JLabel) {
         ((JLabel) m_preferredSimModel.getLabelComponent()).setDisplayedMnemonic('s');
      }
      gp.addComponent(0, gridy++, scriptGenTitlePane, true);

      // to generate log
      GridPanel upgradeIPTitlePane = new GridPanel("Upgrade IP");
      // Upgrade IP section holds only the generate-log checkbox.
      m_isGenerateLogSet = m_project.isGenerateUpgradeLogSet();
      tip = "Generate log file";
      m_generateLogFile = upgradeIPTitlePane.createCheckBox(0, 0, tip, m_isGenerateLogSet, PAResourceQtoS.SettingsProjectIPPage_GENERATE_LOG_FILE, true, true);
      gp.addComponent(0, gridy++, upgradeIPTitlePane, true);

      // The checkbox listeners call updateApplyButton, which recomputes every general setting and
      // can disable Apply again once the user reverts a change.
      m_useIpPrecompiledSimLibsCB.addItemListener(new ItemListener() {
         @Override
         public void itemStateChanged(ItemEvent e)
         {
            updateApplyButton();
         }
      });

      m_generateSimScriptsCB.addItemListener(new ItemListener() {
         /** @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent) */
         @Override
         public void itemStateChanged(ItemEvent e)
         {
            // Target-only can only be chosen while script generation is on; turning generation off
            // disables and clears it, and clearing it also fires its own listener.
            m_targetSimulatorOnlyCB.setEnabled(m_generateSimScriptsCB.isSelected());
            if(!m_generateSimScriptsCB.isSelected()) {
               if(m_targetSimulatorOnlyCB.isSelected()) {
                  m_targetSimulatorOnlyCB.setSelected(false);
               }
            }
            updateApplyButton();
         }
      });

      m_targetSimulatorOnlyCB.addItemListener(new ItemListener() {
         /** @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent) */
         @Override
         public void itemStateChanged(ItemEvent e)
         {
            updateApplyButton();
         }
      });

      m_configDesignForHierAccess.addItemListener(new ItemListener() {
         /** @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent) */
         @Override
         public void itemStateChanged(ItemEvent e)
         {
            updateApplyButton();
         }
      });

      m_generateLogFile.addItemListener(new ItemListener() {
         /** @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent) */
         @Override
         public void itemStateChanged(ItemEvent e)
         {
            updateApplyButton();
         }
      });

      GridPanel defaultIPLoc = new GridPanel("Default IP Location");
      JComponent instructionPanel =
            HJideUtils.createNoteLabel("Location that IP added to the project will have output products and customization stored.");
      defaultIPLoc.addComponent(0, 0, instructionPanel, true);

      // Anonymous ArrayList subclass with an instance initializer; it starts as [tag, Choose
      // Location...], and a custom path, if any, is inserted at index 1 between them.
      ArrayList<String> list = new ArrayList<String>(3) {
         {
            add(PROJECT_SOURCES_DIRECTORY_TAG);
            add(CHOOSE_LOCATION);
         }
      };

      // Project-specific location; an empty value means the project has none of its own.
      String defaultLoc = m_project.getCustomizedDefaulIPLocation();
      //remember the project specific location
      String projectSpecificLocation = defaultLoc;
      // With no project value, the user preference is used, defaulting to
      // m_defaultCustomIPLocation.
      if(defaultLoc.isEmpty())
         defaultLoc = UserPreferences.sharedInstance().getPreference("CUSTOMIZED_IP_DEFAULT_LOCATION", m_defaultCustomIPLocation);

      // Three cases: a project value is inserted and selected; with no project value, a preference
      // equal to the default collapses to the tag; any other preference is inserted. Example:
      // preference "/ip" gives [tag, "/ip", Choose Location...] with "/ip" selected.
      if(projectSpecificLocation.isEmpty()) {
         if(defaultLoc.equals(m_defaultCustomIPLocation)) {
            defaultLoc = PROJECT_SOURCES_DIRECTORY_TAG;
         } else {
            list.add(1, defaultLoc);
         }
      } else {
         list.add(1, defaultLoc);
      }

      tip = "IP location:";
      // defaultLoc is both an item and the initial choice; it is also selected explicitly below.
      m_defaultIPLocChooser =
            defaultIPLoc.createDirectoryChooserComboBox(1, 1, tip, PAResourceQtoS.SettingsProjectIPPage_IP_LOCATION, list.iterator(), defaultLoc, this, true);
      m_defaultIPLocChooser.setSelectedItem(defaultLoc);
      if(m_defaultIPLocChooser.getLabelComponent() instanceof JLabel) {
         ((JLabel) m_defaultIPLocChooser.getLabelComponent()).setDisplayedMnemonic('a');
      }
      m_defaultIPLocChooser.addItemListener(new ItemListener() {
         /** @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent) */
         @Override
         public void itemStateChanged(ItemEvent e)
         {
            updateApplyButton();
         }
      });

      gp.addComponent(0, gridy++, defaultIPLoc, true);

      // Last section, so gridy is not incremented.
      gp.addComponent(0, gridy, createIPCachePanel(), true);

      return sgp;
   }

   /**
    * The method to update the apply button
    */
   private void updateApplyButton()
   {
      if(isGeneralModified()) {
         enableApplyButton();
      } else {
         disableApplyButton();
      }
   }

   /**
    * @return true if any of the general modified
    */
   private boolean isGeneralModified()
   {
      boolean useSimLib = (m_useIpPrecompiledSimLibsCB != null) && m_useIpPrecompiledSimLibsCB.isSelected();
      boolean simScriptGen = (m_generateSimScriptsCB != null) && m_generateSimScriptsCB.isSelected();
      boolean targetSimGen = (m_targetSimulatorOnlyCB != null) && m_targetSimulatorOnlyCB.isSelected();
      boolean generateLogModified = m_generateLogFile.isSelected() != m_project.isGenerateUpgradeLogSet();
      String selSimModel = m_preferredSimModel.getSelectedValue();
      String projSimModel = m_project.getPreferredSimModel();
      boolean simModelUpdated = !Strings.isEqual(selSimModel, projSimModel);
      boolean newResEst = m_resourceEstimationCB != null && m_resourceEstimationCB.isSelected();
      boolean configureHierSimSelected = m_configDesignForHierAccess != null && m_configDesignForHierAccess.isSelected();
      boolean configureHierSimModified = configureHierSimSelected != ProjectCommands.getConfigureDesignForHierAccess(m_project);
      boolean resEstModified = newResEst != m_project.getEnableResourceEstimation();
      // True when the tag is selected while the project stores exactly the default location, or
      // when a non-tag entry is selected that differs from the project's stored location; for
      // example, choosing "/ip" while the project stores "/other" counts as a change.
      boolean defaultIPLocModified = (m_defaultIPLocChooser.getSelectedValue().equals(PROJECT_SOURCES_DIRECTORY_TAG) && m_project.getCustomizedDefaulIPLocation().equals(m_defaultCustomIPLocation))
            || (!m_defaultIPLocChooser.getSelectedValue().equals(PROJECT_SOURCES_DIRECTORY_TAG) && !m_defaultIPLocChooser.getSelectedValue().equals(m_project.getCustomizedDefaulIPLocation()));
      return m_useIpPrecompiledSimLibs != useSimLib || m_generateSimScripts != simScriptGen || m_targetSimulatorOnly != targetSimGen || generateLogModified || defaultIPLocModified || resEstModified
            || configureHierSimModified || simModelUpdated;
   }

   /**
    * @return the data string indicates current cache scope
    */
   protected String getCurrentCacheScope()
   {
      boolean isProjectScope = DesignCommands.ipCacheIsProjectCache(m_project);
      boolean isEnabled = DesignCommands.ipCacheIsEnabled(m_project);
      String outputRepo = DesignCommands.ipCacheOutputRepo(m_project);
      String currScope;
      if(!isEnabled || outputRepo.isEmpty()) {
         currScope = CACHE_SCOPE_DISABLED;
      } else if(isProjectScope) {
         currScope = CACHE_SCOPE_LOCAL;
      } else {
         currScope = CACHE_SCOPE_REMOTE;
      }
      return currScope;
   }

   /**
    * Enables/Disables the fields for setting the location of the IP Cache
    * 
    * @param enabled the selection state to set
    */
   private void setIPCacheLocationEnabled(boolean enabled)
   {
      // No-op before the cache panel exists.
      if(m_cacheLocationChooser == null)
         return;

      m_cacheLocationChooser.setEnabled(enabled);
      m_cacheLocation.setEnabled(enabled);
   }

   /**
    * Updates the location of the global cache location
    */
   private void setIPCacheLocation(String path)
   {
      // Keeps the overlay text and the chooser's own path in step; skipped before the panel
      // exists.
      if(m_cacheLocationChooser == null)
         return;

      m_cacheLocation.setText(path);
      m_cacheLocationChooser.setPath(path);
   }

   /**
    * Initializes the components in the "IP Cache" panel
    */
   private JPanel createIPCachePanel()
   {
      GridPanel gp = new TitledGridPanel("IP Cache");

      // Listener to the cache scope combo box
      ActionListener updateCacheScope = new ActionListener() {

         /**
          * Action that is invoked when the cache scope combo box is selected
          * 
          * @param ae the action event, which is ignored
          */
         @Override
         public void actionPerformed(ActionEvent ae)
         {
            // Grab the current cache information required to update the enabled state of the chooser
            // panel
            String currScope = (String) m_cacheScope.getSelectedItem();
            // Location fields are editable only for Remote; Local and Disabled lock them.
            boolean isGlobal = Strings.isValid(currScope) && currScope.equals(CACHE_SCOPE_REMOTE);
            String currRepoLoc = DesignCommands.ipCacheOutputRepo(m_project);
            // Starts as the stored repository, so Disabled and Remote keep the stored path shown;
            // only Local replaces it with the project cache location.
            String newRepoLoc = currRepoLoc;

            if(Strings.isValid(currScope) && currScope.equals(CACHE_SCOPE_LOCAL)) {
               // set to project location
               newRepoLoc = DesignCommands.ipCacheProjectLocation(m_project);
            }

            // Change the current state of the chooser panel
            setIPCacheLocationEnabled(isGlobal);

            // Update the location to match the selected scope
            if(m_cacheLocationChooser != null && !m_cacheLocationChooser.getFileNameText().equals(newRepoLoc)) {
               // Rewrites the text only when it differs, which avoids redundant updates.
               setIPCacheLocation(newRepoLoc);
            }

            // Refreshes the overlay after the text or enabled state changed.
            m_cacheLocation.updateOverlayState();

            // Finally ensure the apply button is now enabled
            if((m_cacheLocationChooser != null && !m_cacheLocationChooser.getFileNameText().equals(currRepoLoc)) || (Strings.isValid(currScope) && !currScope.equals(getCurrentCacheScope()))) {
               enableApplyButton();
            }
         }
      };

      // Listener to the file or first text field changing
      ChooserPanel.SelectionListener cacheLocSelListener = new ChooserPanel.SelectionListener() {

         /** @see ui.dlg.common.ChooserPanel.SelectionListener#itemSelectionRequested(ui.dlg.common.ChooserPanel) */
         @Override
         public void itemSelectionRequested(ChooserPanel panel)
         {
            // Nothing to do
         }

         /** @see ui.dlg.common.ChooserPanel.SelectionListener#itemSelected(ui.dlg.common.ChooserPanel) */
         @Override
         public void itemSelected(ChooserPanel panel)
         {
            // Runs after a path is typed or browsed; Apply is enabled only while the chooser is
            // enabled (Remote scope) and the path differs from the stored repository.
            m_cacheLocation.updateOverlayState();

            // If the location has changed, enable apply
            if(m_cacheLocationChooser.isEnabled() && !Strings.isEqual(m_cacheLocationChooser.getFileNameText(), DesignCommands.ipCacheOutputRepo(m_project))) {
               enableApplyButton();
            }
         }
      };

      HOverlayableTextField.TextValidator cacheLocValidator = new HOverlayableTextField.TextValidator() {
         /**
          * @see ui.utils.swing.text.HOverlayableTextField$TextValidator#isStringValid(java.lang.String,
          *      ui.utils.swing.text.HOverlayableTextField)
          */
         @Override
         public boolean isStringValid(String s, HOverlayableTextField aTextField)
         {
            // If the component isn't visible, we don't care what it's string is
            if(!aTextField.isVisible() || !aTextField.isShowing() || !aTextField.isEnabled()) {
               // A hidden, non-showing or disabled field always passes validation and enables
               // Apply, so a locked location cannot block the dialog.
               enableApplyButton();
               return true;
            }

            // An empty location is not allowed
            if(s.isEmpty()) {
               // An empty location fails validation and turns Apply off until the text is fixed.
               String tip = "Global IP Synthesis Cache location can not be empty.";
               disableApplyButton();
               return false;
            }

            // A valid text equal to the stored repository leaves Apply as it is.
            if(!Strings.isEqual(s, DesignCommands.ipCacheOutputRepo(m_project))) {
               enableApplyButton();
            }

            return true;
         }

      };

      // Create the combo-box of cache scopes
      ArrayList<String> allScopes = new ArrayList<String>(); // ensure it's ordered
      // Order of the combo items is Disabled, Local, Remote.
      allScopes.add(CACHE_SCOPE_DISABLED);
      allScopes.add(CACHE_SCOPE_LOCAL);
      allScopes.add(CACHE_SCOPE_REMOTE);

      int gridx = 0;
      int gridy = 0;

      // Instruction text
      String txt = "Out of Context per IP Synthesis needs to be used to take advantage of IP Caching.";
      JComponent ipCacheInstructionPanel = HJideUtils.createNoteLabel(txt);
      gp.addComponent(gridx, gridy++, ipCacheInstructionPanel, true);

      // Get the default settings from the project
      String currScope = getCurrentCacheScope();
      // Initial location text for both the overlay field and the chooser.
      String currCacheLoc = DesignCommands.ipCacheOutputRepo(m_project);

      // Cache scope panel
      String tip = "Cache scope";
      m_cacheScope = gp.createComboBox(gridx, gridy++, tip, PAResourceQtoS.SettingsProjectIPPage_CACHE_SCOPE, allScopes.iterator(), false, true);
      // Selected before the listener is added, so the initial value does not run updateCacheScope.
      m_cacheScope.setSelectedItem(currScope);
      m_cacheScope.addActionListener(updateCacheScope);
      if(m_cacheScope.getLabelComponent() instanceof JLabel) {
         ((JLabel) m_cacheScope.getLabelComponent()).setDisplayedMnemonic('s');
      }

      // Cache location panel
      tip = "Cache location";

      m_cacheLocation = new HOverlayableTextField(PAResourceQtoS.SettingsProjectIPPage_CACHE_LOCATION);
      m_cacheLocation.setText(currCacheLoc);
      m_cacheLocation.setEditable(true);
      m_cacheLocation.setTextValidator(cacheLocValidator);

      tip = "IP Synthesis Cache Location";
      // The anonymous subclass makes the chooser use the overlay field's inner text field as its
      // own, so typing and browsing edit the same text.
      m_cacheLocationChooser = new HFileChooserPanel(this, tip, currCacheLoc, true, true, PAResourceQtoS.SettingsProjectIPPage_IP_SYNTHESIS_CACHE_LOCATION) {
         /** @see ui.dlg.common.HFileChooserPanel#createTextField(ui.frmwork.resource.HResource) */
         @Override
         protected HTextField createTextField(HResource resource)
         {
            return m_cacheLocation.getTextField();
         }
      };
      // Rebuilds the chooser's layout with the overlay field in the centre and the browse button
      // on the right.
      m_cacheLocationChooser.removeAll();
      m_cacheLocationChooser.add(m_cacheLocation, BorderLayout.CENTER);
      m_cacheLocationChooser.add(m_cacheLocationChooser.getMoreButton(), BorderLayout.EAST);
      // Links the overlay to the chooser's text field, which is the same one createTextField
      // returned.
      m_cacheLocation.setActualComponent(m_cacheLocationChooser.getTextField());

      // With no stored repository, browsing starts in the project cache location.
      if(currCacheLoc.isEmpty()) {
         String projLoc = DesignCommands.ipCacheProjectLocation(m_project);
         m_cacheLocationChooser.setDefaultPath(projLoc);
      }

      // Location is editable at start only when the stored scope is Remote.
      setIPCacheLocationEnabled(currScope.equals(CACHE_SCOPE_REMOTE));

      m_cacheLocationChooser.addSelectionListener(cacheLocSelListener);
      // The label takes column 0 and gridx++ moves the chooser to column 1.
      JLabel label = gp.createLabel(gridx++, gridy, tip);
      gp.addComponent(gridx, gridy++, m_cacheLocationChooser, true);
      label.setHorizontalAlignment(SwingConstants.LEADING);
      label.setLabelFor(m_cacheLocationChooser);
      label.setDisplayedMnemonic('e');

      // Cache delete button
      ActionListener cacheDelAction = new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent ae)
         {
            // Same guards as onApply: stops when checkReadOnlyProject returns false or a
            // background task is running. The cache is cleared right away, not on Apply.
            if(!m_parent.getProjectTab().checkReadOnlyProject() || m_parent.getProjectTab().checkBackgroundProgressBar()) {
               return;
            }
            DesignCommands.clearIpCache(m_project);
         }
      };

      tip = "Delete IP Cache ";
      // Button sits at column 0 of the row after the location.
      gp.createButton(0, gridy, "Clear Cache", null, PAResourceQtoS.SettingsProjectIPPage_DELETE_IP_CACHE, "", cacheDelAction, false); //$NON-NLS-1$

      return gp;
   }

   /**
    * Reloads widgets and baselines from the project. Each baseline field is assigned before its
    * checkbox is changed, so the item listeners compare against the new value. When
    * updateExistingCache is true, Apply ends up disabled whatever the listeners did.
    */
   public void updateSettings(boolean updateExistingCache)
   {
      if(m_cacheScope != null) {
         String currCache = getCurrentCacheScope();
         m_cacheScope.setSelectedItem(currCache);
      }
      if(m_cacheLocationChooser != null) {
         String path = DesignCommands.ipCacheOutputRepo(m_project);
         setIPCacheLocation(path);
      }
      if(m_preferredSimModel != null) {
         String model = m_project.getPreferredSimModel();
         m_preferredSimModel.setSelectedItem(model);
      }
      m_useIpPrecompiledSimLibs = m_project.isUseIpPreCompiledSimLibs();
      if(m_useIpPrecompiledSimLibsCB != null) {
         if(m_useIpPrecompiledSimLibsCB.isSelected() != m_useIpPrecompiledSimLibs) {
            m_useIpPrecompiledSimLibsCB.setSelected(m_useIpPrecompiledSimLibs);
         }
         // Visibility is recomputed here because the parameter may have changed since the page was
         // built.
         if(ParamMgr.enableIPSimCompiledLibs()) {
            m_useIpPrecompiledSimLibsCB.setVisible(true);
         } else {
            m_useIpPrecompiledSimLibsCB.setVisible(false);
         }
      }
      if(m_generateLogFile != null) {
         m_isGenerateLogSet = m_project.isGenerateUpgradeLogSet();
         // Set even when unchanged; its listener then recomputes the Apply state.
         m_generateLogFile.setSelected(m_isGenerateLogSet);
      }
      m_generateSimScripts = m_project.getGenerateSimScripts();
      if(m_generateSimScriptsCB != null && m_generateSimScriptsCB.isSelected() != m_generateSimScripts) {
         m_generateSimScriptsCB.setSelected(m_generateSimScripts);
      }
      m_targetSimulatorOnly = m_project.getGenerateTargetSimulatorOnly();
      if(m_targetSimulatorOnlyCB != null && m_targetSimulatorOnlyCB.isSelected() != m_targetSimulatorOnly) {
         m_targetSimulatorOnlyCB.setSelected(m_targetSimulatorOnly);
      }
      if(m_configDesignForHierAccess != null) {
         // Always set from the project, whether or not the box is visible.
         m_configDesignForHierAccess.setSelected(ProjectCommands.getConfigureDesignForHierAccess(m_project));
      }
      if(updateExistingCache) {
         disableApplyButton();
      }
   }

   @Override
   protected boolean onApply()
   {
      // A read-only project with Apply disabled has nothing to save, so apply counts as
      // successful.
      if(m_project.isReadOnly() && (!m_parent.getApplyButton().isEnabled())) {
         return true;
      }
      if(!m_parent.getProjectTab().checkReadOnlyProject() || m_parent.getProjectTab().checkBackgroundProgressBar()) {
         // Failing either guard aborts the apply and keeps the dialog open.
         return false;
      }
      String cacheScope = (String) m_cacheScope.getSelectedItem();
      String cacheLoc = m_cacheLocation.getText();

      // && binds tighter than ||, so this is true when the scope changed, or when the location is
      // editable and its text differs from the stored repository.
      boolean bCheckCacheScope = !Strings.isEqual(cacheScope, getCurrentCacheScope()) || m_cacheLocation.isEnabled() && !Strings.isEqual(cacheLoc, DesignCommands.ipCacheOutputRepo(m_project));

      // Only a Remote scope is checked: an empty editable location shows an error, and a path that
      // cannot be created aborts the apply.
      if(bCheckCacheScope && CACHE_SCOPE_REMOTE.equals(cacheScope)) {
         if(m_cacheLocation.isEnabled() && cacheLoc.isEmpty()) {
            String msg = "Global IP Synthesis Cache location can not be empty.";
            HOptionPane.showMessageDialog(this, msg, "Error", JOptionPane.ERROR_MESSAGE);
            return false;
         }

         if(!HFileChooser.checkAndCreateDirectory(cacheLoc, true, true, this)) {
            return false;
         }
      }

      // handle changed in General panel
      if(isGeneralModified()) {
         boolean generateSimScripts = (m_generateSimScriptsCB != null) && m_generateSimScriptsCB.isSelected();
         boolean generateTargetSimOnly = (m_targetSimulatorOnlyCB != null) && m_targetSimulatorOnlyCB.isSelected();
         boolean useSimLibs = (m_useIpPrecompiledSimLibsCB != null) && m_useIpPrecompiledSimLibsCB.isSelected();
         boolean newResEst = m_resourceEstimationCB != null && m_resourceEstimationCB.isSelected();
         boolean configureHierSimSelected = m_configDesignForHierAccess != null && m_configDesignForHierAccess.isSelected();
         boolean configureHierSimModified = configureHierSimSelected != ProjectCommands.getConfigureDesignForHierAccess(m_project);

         if(configureHierSimModified) {
            ProjectCommands.setConfigureDesignForHierAccess(configureHierSimSelected);
         }
         boolean resEstModified = newResEst != m_project.getEnableResourceEstimation();

         // Make sure only the one checkbox state is handled and get the compiled library preference set first
         if(m_useIpPrecompiledSimLibs != useSimLibs) {
            ProjectCommands.setUseIpPreCompiledSimLibs(useSimLibs);
            m_useIpPrecompiledSimLibs = useSimLibs;
         } else if(m_generateSimScripts != generateSimScripts) { // compiled library preference not set
            DesignCommands.setGenerateSimScripts(m_project, generateSimScripts);
            m_generateSimScripts = generateSimScripts;
         }

         // Target-only is written separately, and its baseline is updated to match.
         if(m_targetSimulatorOnly != generateTargetSimOnly) {
            DesignCommands.setGenerateTargetSimOnly(m_project, generateTargetSimOnly);
            m_targetSimulatorOnly = generateTargetSimOnly;
         }

         // Resource estimation is written only while the chart parameter is on, matching the
         // section's visibility.
         if(ParamMgr.isReourceEstChartEnabled() && resEstModified) {
            ProjectCommands.setEnableResourceEstimation(m_project, newResEst);
         }

         if(m_generateLogFile.isSelected() != m_project.isGenerateUpgradeLogSet()) {
            ProjectCommands.setGenerateUpgradeLog(m_generateLogFile.isSelected());
         }

         //Set IP Location.
         if(m_defaultIPLocChooser.getSelectedValue().equals(PROJECT_SOURCES_DIRECTORY_TAG)) {
            UserPreferences.sharedInstance().removePreference("CUSTOMIZED_IP_DEFAULT_LOCATION");
         } else {
            m_project.setCustomizedDefaultIPLocation(m_defaultIPLocChooser.getSelectedValue());
         }

         String simModel = m_preferredSimModel.getSelectedValue();
         // A null selection leaves the project model unchanged.
         if(simModel != null && !Strings.isEqual(simModel, m_project.getPreferredSimModel())) {
            ProjectCommands.setPreferredSimModel(simModel);
         }
         // Recomputes the Apply state after the writes, using the updated baselines.
         updateApplyButton();
      }

      // Notify listeners that the IP settings were applied
      m_project.fireEvent(new HEvent(285, m_parent));
      return true;
   }

   /**
    * Restores only the precompiled-library and script-generation checkboxes to their baselines;
    * setSelected fires their listeners, which recompute Apply.
    */
   @Override
   protected void onCancel()
   {
      boolean useIpSimLibs = (m_useIpPrecompiledSimLibsCB != null) && m_useIpPrecompiledSimLibsCB.isSelected();
      boolean generateSimScripts = (m_generateSimScriptsCB != null) && m_generateSimScriptsCB.isSelected();
      if((m_useIpPrecompiledSimLibsCB != null) && m_useIpPrecompiledSimLibs != useIpSimLibs) {
         m_useIpPrecompiledSimLibsCB.setSelected(m_useIpPrecompiledSimLibs);
      }
      if((m_generateSimScriptsCB != null) && (m_generateSimScripts != generateSimScripts)) {
         m_generateSimScriptsCB.setSelected(m_generateSimScripts);
      }
   }

   /**
    * Does nothing; this page reloads its widgets only through updateSettings.
    */
   @Override
   public void refresh(SettingsDialog dialog, Project project, PlanAheadTab planAheadTab)
   {
   }

}
