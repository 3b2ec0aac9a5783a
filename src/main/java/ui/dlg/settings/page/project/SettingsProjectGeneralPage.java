/*
 * Builds the "General" project settings form and writes back to the project only the settings the
 * user changed. The constructor takes the current source set's elaborate options and the current
 * implementation run, and createComponents builds a GridPanel whose controls start from project
 * values. Their listeners enable the dialog's Apply button. hasModified compares each control with
 * the project. onApply first checks that the project is writable and that the top module is valid.
 * When existing runs have results, it asks whether to copy them. It then sends one command per
 * changed setting and runs board, part and directory migration inside progress-dialog long tasks.
 * onCancel puts every control back to the project's values, and resetOpts restores the option
 * values saved by initOpts.
 */
package ui.dlg.settings.page.project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.cmd.ProjectCommands;
import ui.data.Board;
import ui.data.BoardConnectionPairVector;
import ui.data.common.ParamMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.device.model.DeviceInfo;
import ui.data.experiment.ExpRun;
import ui.data.rtl.ElaborateOptions;
import ui.data.rtl.VerilogVersion;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.design.CopyRunDialog;
import ui.dlg.design.RTLOptionsPanel;
import ui.dlg.design.constraints.ConstraintSetChooser;
import ui.dlg.device.DeviceChooserPanel;
import ui.dlg.netlist.NetlistFileChooser;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

/**
 * Settings page for project-wide values: device or board, target language, default library, RTL
 * elaboration options, platform flags and output directory layout.
 */
public class SettingsProjectGeneralPage extends SettingsProjectPage {

  /**
   * Passed to the superclass as the page title.
   */
  public static final String TITLE = "General";

  /** Top netlist file chooser **/
  private NetlistFileChooser m_netlistFileChooser;
  /** Target device chooser **/
  private DeviceChooserPanel m_deviceChooser;
  /**
   * Created only in pin planning mode and null otherwise, so every use below checks for null
   * first.
   */
  private ConstraintSetChooser m_constraintChooser;
  /**
   * Supplies the edited elaborate options; hasModified and onApply compare its top module with the
   * source set's.
   */
  private RTLOptionsPanel m_rtlOptionsPanel;
  private HComboBox m_targetLanguageCB;
  private HCheckBox m_extensiblePlatformCB;
  /**
   * Created only for Everest projects; null for all others.
   */
  private HCheckBox m_socBootProjectCB; // Segmented Configuration Project
  /**
   * Stays enabled only until the project uses the revised layout, so the migration can only go one
   * way.
   */
  private HCheckBox m_revisedDirStructureCB;

  /**
   * Current implementation run, used to look up the project's constraint set; it is re-read after
   * the copy-run prompt because that prompt may change the current runs.
   */
  private ExpRun m_implRun;
  private PlanAheadTab m_paTab;
  private JPanel m_topPanel;

  /**
   * Options object of the current source set; the fields that follow hold a snapshot of its values
   * so resetOpts can restore them on cancel.
   */
  private ElaborateOptions m_opts;
  private String m_topModule;
  private String m_topLibName;
  private String m_userLibFile;
  private boolean m_isUpperCase;
  private VerilogVersion m_verilogVersion;
  private int m_loopCount;
  private ElaborateOptions.HDLType m_ipHDLType;
  private HTextField m_defaultLibrary;
  /**
   * Set by the RTL panel's selection listener; cleared by updateSettings, onCancel and the
   * rebuilding refresh.
   */
  protected boolean m_rtlOptionsModified;

  /**
   * initOpts and getCurrImplRun both read m_project, so they must follow the super call.
   */
  public SettingsProjectGeneralPage(SettingsDialog parentSettingsDialog, Project project, PlanAheadTab paTab) {
    super(parentSettingsDialog, project, TITLE);
    initOpts();
    m_implRun = m_project.getCurrImplRun();
    m_paTab = paTab;
  }

  @Override
  protected void buildSettingsPanel() {
    _initComponents();
  }

  @Override
  protected String getPageInfoText() {
    return "Specify values for various settings used throughout the design flow. " +
      "These settings apply to the current project.";
  }

  /**
   * The built panel becomes m_settingsPanel; the rebuilding refresh later replaces only its
   * contents.
   */
  private void _initComponents() {
    m_topPanel = createJPanel(); 
    m_topPanel.add(createComponents());
    m_settingsPanel = m_topPanel;
  }

  /**
   * Rows are laid out with a running gridy counter. Every call creates new controls and listeners
   * and assigns them to the fields, replacing any earlier ones.
   */
  private GridPanel createComponents() {
    GridPanel gp = new GridPanel(true);
    int gridy = 0;
    // ..rpanel0 - row 0
    gp.createPropertyField(0, gridy++, "Name: ", m_project.getName(), true);

    // ..rpanel0 - row 1
    JLabel label = gp.createLabel(0, gridy, "Project device: ", false);
    String tip = "Choose a device for your project";
    m_deviceChooser = new DeviceChooserPanel(m_project, m_parent, m_project.getPart(), 
       PAResourceQtoS.SettingsProjectGeneralPage_CHOOSE_DEVICE_FOR_YOUR_PROJECT, m_project.getArch(), m_project.getTargetDevice(), true);
    // A checkpoint project keeps its device; the chooser is shown but cannot be changed.
    if (m_project.isCheckpoint()) { m_deviceChooser.setEnabled(false, true);}
    m_deviceChooser.addSelectionListener(new ChooserPanel.SelectionListener() {
      public void itemSelectionRequested(ChooserPanel chooserPanel) {}
      public void itemSelected(ChooserPanel chooserPanel) {
         // Selections made while the dialog is hidden do not enable Apply.
         if (!m_parent.isVisible()) {return;}

         // Apply is enabled only when the chosen device differs from the project's, or when board
         // connections are pending.
         if (isPartOrBoardUpdated()) { enableApplyButton(); }
      }
    });
    gp.addComponent(1,gridy++, m_deviceChooser, true);
    label.setLabelFor(m_deviceChooser.getOpenButton());
    label.setDisplayedMnemonic('P');

    m_targetLanguageCB = _createTargetLanguageCB(gp, gridy++);

    // The default constraint set row appears only in pin planning mode.
    if (m_project.isPinPlanningMode()) {
      String txt = "";
      tip = "Constraint Set Chooser";
      m_constraintChooser = new ConstraintSetChooser(m_project, m_project.getCnsSet(m_implRun), 
          PAResourceQtoS.SettingsProjectGeneralPage_CONSTRAINT_SET_CHOOSER);
      m_constraintChooser.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            if (!m_parent.isVisible()) {return;}

            enableApplyButton();
         }
      });

      txt = "Default constraint set: ";
      gp.createLabel(0,gridy,txt, m_constraintChooser, null);
      gp.addComponent(1,gridy++,m_constraintChooser, false);
    }

    tip = "Default library:";
    m_defaultLibrary = gp.createTextField(0, gridy++, tip, m_project.getDefaultLibrary(), 
       PAResourceQtoS.SettingsProjectGeneralPage_DEFAULT_LIBRARY, true, true);

    // Apply is enabled when the text differs from the project's default library; typing the
    // original text back does not disable it again.
    m_defaultLibrary.addKeyListener(new KeyAdapter() {
        public void keyReleased(KeyEvent e) {
           String tmpString = m_defaultLibrary.getText();
           if(tmpString.equals(m_project.getDefaultLibrary()))
           {
               return;
           }   
           enableApplyButton();
        }
    });

    // The RTL panel adds its own rows to gp, starting at gridy.
    m_rtlOptionsPanel = new RTLOptionsPanel(m_parent, m_project, gp, gridy);
    m_rtlOptionsPanel.addSelectionListener(new ChooserPanel.SelectionListener() {
      public void itemSelectionRequested(ChooserPanel chooserPanel) {}
      public void itemSelected(ChooserPanel chooserPanel) {
        if (!m_parent.isVisible()) {return;}

        m_rtlOptionsModified = true;
        enableApplyButton();
      }
    });
    // Continue after the last row the RTL panel used, so the check boxes below do not overlap it.
    gridy = m_rtlOptionsPanel.getGridY();

    m_extensiblePlatformCB = gp.createCheckBox(0, gridy++, "Project is an extensible Vitis platform", 
       m_project.isDSAExtensible(), PAResourceQtoS.SettingsProjectGeneralPage_PROJECT_EXTENSIBLE_VITIS_PLATFORM, true, true);
    m_extensiblePlatformCB.addActionListener(e->{enableApplyButton();});

    if (m_project.isEverest()) {
      m_socBootProjectCB = gp.createCheckBox(0, gridy++, "Project is a Segmented Configuration project", 
         m_project.getSoCBootFlow(), PAResourceQtoS.SettingsProjectGeneralPage_PROJECT_SEGMENTED_CONFIGURATION, true, true);
      m_socBootProjectCB.addActionListener(e->{enableApplyButton();});
      // Whether this box can be changed depends on the global ParamMgr switch, not on the project.
      m_socBootProjectCB.setEnabled(ParamMgr.enableSocBootFlow());
    }

    m_revisedDirStructureCB = gp.createCheckBox(0, gridy++, "Migrate the output products to .gen directory structure",
       m_project.isRevisedDirStructure(), PAResourceQtoS.SettingsProjectGeneralPage_MIGRATE_OUTPUT_PRODUCTS_TO_GEN, true, true);
    // Once the project is migrated, the box is disabled and cannot be cleared.
    m_revisedDirStructureCB.setEnabled(!m_project.isRevisedDirStructure());
    m_revisedDirStructureCB.addActionListener(e->enableApplyButton());

    gp.setBorder(new HEmptyBorder(4, 4, 4, 4));

    // Size 475 by 450, scaled to the display by SwingUtils.
    gp.setPreferredSize(SwingUtils.scaleSize(475, 450));
    return gp;
  }

  /**
  * Re-reads the elaborate options from the project and pushes them into the
  * RTL options panel.
  */
  public void updateSettings() {
    initOpts();
    if (m_rtlOptionsPanel != null) {m_rtlOptionsPanel.setElaborateOptions(m_opts);}
    
    // After this, hasModified no longer counts earlier RTL panel edits until a new selection is
    // made there.
    m_rtlOptionsModified = false;
  }

  /**
   * Items come from SrcFile.getAllLanguageTypes() and the project's language is preselected. Any
   * action event enables Apply, including reselecting the same item.
   */
  private HComboBox _createTargetLanguageCB(GridPanel gp, int gridy) {
    String tip;
    tip = "Target language:";
    HComboBox cb = gp.createComboBox(0, gridy, tip, PAResourceQtoS.SettingsProjectGeneralPage_TARGET_LANGUAGE, 
                   SrcFile.getAllLanguageTypes().iterator(), false/*editable*/, true);
    cb.setSelectedItem(m_project.getTargetLanguage());
    cb.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        enableApplyButton();
      }
    });
    return cb;
  }

  /**
   * Returns the top file selected in the netlist file chooser, or null if
   * there is no netlist file chooser.
   */
  protected String getTopFile() {
    return m_netlistFileChooser==null ? null : m_netlistFileChooser.getFileName();
  }

  /**
   * Returns null when the page has no RTL options panel.
   */
  protected ElaborateOptions getElaborateOptions() {
    return (m_rtlOptionsPanel==null) ? null : m_rtlOptionsPanel.getElaborateOptions();
  }


  /**
   * Brings the device and constraint choosers back in line with the project without rebuilding the
   * form.
   */
  public void refresh(ProjectTab activePrjTab, ExpRun activeRun) {
    m_implRun = m_project.getCurrImplRun();
    if (m_deviceChooser != null) {
     m_deviceChooser.setSelectedDevice(m_project.getTargetDevice());
    }

    // Updates the constraint set drop down menu which could have
    // changed if the user has explicitly selected a new synthesis and/or
    // implementation run or a chart with a different set of runs. 
    if (m_constraintChooser != null) {
      m_constraintChooser.refresh();
      m_constraintChooser.setSelectedConstraintSet(m_project.getCnsSet(m_implRun));
    }
  }

  /**
  * This method may change the run/status for this project, so use with care!
  */
  protected boolean onApply() {
    // For a read-only project with Apply disabled there is nothing to write, so it reports
    // success.
    if (m_project.isReadOnly() && !m_parent.getApplyButton().isEnabled()) {return true;}
    // Returning false stops the apply; nothing has been changed at this point.
    if (!m_paTab.checkReadOnlyProject() || m_paTab.checkBackgroundProgressBar()) {
      return false;
    }

    // An invalid top module stops the apply before any write.
    if (m_rtlOptionsPanel != null && !m_rtlOptionsPanel.checkTopModule()) {
      return false;
    }
    
    ExpRun synthRun = m_project.getCurrSynthRun();
    // All writes in this block depend on hasModified; the directory migration further down is
    // checked separately.
    if (hasModified()) {
      // Verify if changing device/part triggers a new set of runs.  If so,
      // prompt to create a new set.
      if ( (m_implRun != null && (m_implRun.isDone() || m_implRun.isRunning())) ||
           (synthRun != null && (synthRun.isDone() || synthRun.isRunning()) ) ) {
        if (m_parent.ms_implSettingsPage != null )
        // set m_isAskToCopyRun to false so that the copy run dialog is not launched twice.
        { m_parent.ms_implSettingsPage.m_isAskToCopyRun = false; }
        if (m_parent.ms_synthSettingsPage != null )
        { m_parent.ms_synthSettingsPage.m_isAskToCopyRun = false; }
        ExpRun run;
        // Example: if synthesis is done but stale and implementation is running, the
        // implementation run becomes the base. If synthesis is done and not stale, the synthesis
        // run is used whatever the implementation state.
        if (synthRun != null && (synthRun.isDone() || synthRun.isRunning()) && !synthRun.isStale()) { 
          //use the synth run chosen by the user as the base run
          //for creating a new run (if needed) 
          run = synthRun; 
        } else { 
          //use the current impl run that we are going to lose as the base run
          //for creating a new run (if needed) 
          run = m_implRun;
        }

        // If the user declines or cancels the prompt, the apply stops before any setting is
        // written.
        if (!CopyRunDialog.promptCreateNewRun(m_paTab.getActiveProjectTab(), run, true)) {
          return false;
        }
        // The prompt may have created new current runs, so the run settings pages are pointed at
        // them.
        m_implRun = m_project.getCurrImplRun();
        if (m_parent.ms_implSettingsPage != null) {
          m_parent.ms_implSettingsPage.setRun(m_implRun);
        }
        if (m_parent.ms_synthSettingsPage != null) {
          m_parent.ms_synthSettingsPage.setRun(m_project.getCurrSynthRun());
        }
      }
     
      // These panel options are the ones written by DesignCommands.setOptions below.
      m_opts = m_rtlOptionsPanel.getElaborateOptions();
      if (m_netlistFileChooser != null) {
        // Update the top file option only if the selected file has changed.
        String newTopFile = m_netlistFileChooser.getFileName();
        String currentTopFile = getCurrentTopFile();
        if (!newTopFile.equals(currentTopFile)) {
          ProjectCommands.setGLTopFile(m_project, null, newTopFile);
        }
      }

      // Options are written only when something RTL-related was edited and a top module is set;
      // the true argument asks for a synchronous update.
      if ((m_rtlOptionsModified || m_rtlOptionsPanel.isSynthOptionsModified()) && m_opts.getTopModule()!=null) {
        DesignCommands.setOptions(m_project, m_opts, true); // sync updates
      }

      // The extensible flag is set through a Tcl property command with the literal true or false.
      if( m_project.isDSAExtensible() != m_extensiblePlatformCB.isSelected()) {
        String v = m_extensiblePlatformCB.isSelected() ? "true" : "false";
        CommandsProcessor.sharedInstance().execTclCommand("set_property platform.extensible "+v+" [current_project]");
      }
      if( m_socBootProjectCB != null && (m_project.getSoCBootFlow() != m_socBootProjectCB.isSelected())) {
        m_project.setSoCBootFlow( m_socBootProjectCB.isSelected() );
      }
      // Changing the part or board can take time, so it runs as a long task behind a progress
      // dialog.
      if( m_deviceChooser != null && isPartOrBoardUpdated()) {
        // Apply the newly selected board or part in a long task.
        LongTask task = new MsgLongTask() {
          public String getTaskTitle() {return "Change Settings";}
          public String getTaskInitialMessage() { return "Committing changes..."; }
          public boolean showProgressBarImmediately() { return true;}
          public void runTask() throws CommandFailedException {
             super.runTask();
             
             // instanceof is false for null, so a null selection goes to the setPart branch.
             if (getSelectedDevice() instanceof Board) {
               Board board = (Board)getSelectedDevice();
               if (board != null) {board.updateBoardPart();}
               ProjectCommands.setBoard(m_project, board);
               // Board connections are sent only when the chooser holds at least one connection
               // pair.
               if (hasNewBoardConnections())  {
                 ProjectCommands.setBoardConnections(m_project, getConnectionPairs());
               }
             } else {
               ProjectCommands.setPart(m_project, (DeviceInfo)getSelectedDevice());
             }
          }
        };
        new ProgressDialog(task, false).startLongTask();
      }


      // Refresh constraint chooser to get the list of constraint filesets
      // include any constraint filesets created in last dlg
      if (m_constraintChooser != null) {
        // Refreshing here picks up constraint filesets that the copy-run prompt may have created.
        m_constraintChooser.refresh();
        m_constraintChooser.setSelectedConstraintSet(m_project.getCnsSet(m_implRun));
      }

      if(!m_targetLanguageCB.getSelectedItem().equals(m_project.getTargetLanguage())) {
        ProjectCommands.setTargetLanguage(m_project,(String)m_targetLanguageCB.getSelectedItem());
      }

      if(!m_defaultLibrary.getText().equals(m_project.getDefaultLibrary())) {
          ProjectCommands.setDefaultLibrary(m_project, m_defaultLibrary.getText());        
      }
    }
    
    // Runs even when hasModified is false, because hasModified does not look at the migration box.
    if (migrateProject()) {
       if (m_project.isRevisedDirStructure() != m_revisedDirStructureCB.isSelected()) {
          MsgLongTask longTask = new MsgLongTask() {
              public String getTaskTitle() {return "Migrate Project Sources";}
              public String getTaskInitialMessage() {return "Migrating project sources";}
              public boolean showProgressBarImmediately() { return true; }
      
              public void runTask() throws CommandFailedException {
                 super.runTask();

                 // The migration itself is done by the upgrade_project Tcl command.
                 CommandsProcessor.sharedInstance().execTclCommand("upgrade_project -migrate_output_products");
              }
              
              public void endTask(int state) {
                 super.endTask(state);
               
                 // After the task ends, the box is disabled if the project now reports the revised
                 // layout.
                 m_revisedDirStructureCB.setEnabled(!m_project.isRevisedDirStructure());
              }
        };
        
        ProgressDialog dlg = new ProgressDialog(HSystem.getActiveTopLevelWindow(), longTask);
        dlg.startLongTask();
      }
    }
    
    return true;
  }

  /**
   * Returns a Board or, in the other case onApply handles, a DeviceInfo; null if there is no
   * chooser.
   */
  protected Object getSelectedDevice() {
     return (m_deviceChooser == null) ? null : m_deviceChooser.getSelectedDevice();
  }

  private BoardConnectionPairVector getConnectionPairs() {
     return m_deviceChooser.getConnectionPairs();
  }
  
  /**
   * Any pending connection pair counts as a change, even if the device is unchanged.
   */
  private boolean hasNewBoardConnections() {
     return !getConnectionPairs().isEmpty();
  }

  /**
   * Null outside pin planning mode, where no chooser exists.
   */
  protected FileSet getSelectedConstraintsSet() {
    return (m_constraintChooser==null) ? null : m_constraintChooser.getSelectedConstraintSet();
  }

  /**
   * This and the following focus helpers do nothing when their control has not been created.
   */
  public void focusDeviceChooser() {
    if (m_deviceChooser != null) { m_deviceChooser.getOpenButton().requestFocusInWindow();}
  }
  
  public void focusRtlOptions() {
    if (m_rtlOptionsPanel != null) {m_rtlOptionsPanel.focusTopModuleChooser();}
  }

  public void focusTargetLanguageCB() {
     if (m_targetLanguageCB != null) { m_targetLanguageCB.requestFocusInWindow();}
  }

  /**
   * Puts each control back to the project's current value and restores the saved elaborate
   * options, so a later hasModified finds no change.
   */
  protected void onCancel() {
    // Cancel any current updates that the user has pending
    if (m_netlistFileChooser != null) {
      m_netlistFileChooser.setFileName(getCurrentTopFile());
    }
    if (m_rtlOptionsPanel != null) { resetOpts();}
    if (m_deviceChooser != null) { m_deviceChooser.setSelectedDevice(m_project.getTargetDevice());}

    if (m_constraintChooser != null) {
      m_constraintChooser.setSelectedConstraintSet(m_project.getCnsSet(m_implRun));
    }
    if (m_targetLanguageCB != null) { m_targetLanguageCB.setSelectedItem(m_project.getTargetLanguage());}
    if (m_defaultLibrary != null) { m_defaultLibrary.setText(m_project.getDefaultLibrary());}
    if (m_extensiblePlatformCB != null) { m_extensiblePlatformCB.setSelected(m_project.isDSAExtensible());}
    if (m_socBootProjectCB != null) { m_socBootProjectCB.setSelected(m_project.getSoCBootFlow());}
    if (m_revisedDirStructureCB != null) { m_revisedDirStructureCB.setSelected(m_project.isRevisedDirStructure());}
    
    m_rtlOptionsModified = false;
  }

  /**
   * Does nothing before the page is first built. After that it rebuilds the whole form for the
   * given project, with new controls and listeners.
   */
  public void refresh(SettingsDialog parentSettingsDialog, Project project, PlanAheadTab paTab) {
    if (m_topPanel != null) {
      m_project = project;

      initOpts();
      m_implRun = m_project.getCurrImplRun();
      m_paTab = paTab;
      m_topPanel.removeAll();
      m_topPanel.add(createComponents());
      m_topPanel.revalidate();

      m_rtlOptionsModified = false;
    }
  }

  /**
   * The top file is read from the EDIF options of the current source set.
   */
  protected String getCurrentTopFile() {
    return m_project.getFileMgr().getCurrSrcSet().getEDIFOptions().getTopFile();
  }

  /**
   * Returns true at the first difference found. Side effects: it replaces m_opts with the panel's
   * options and refreshes the constraint chooser's list.
   */
  protected boolean hasModified() {
    if (!m_paTab.checkReadOnlyProject()) {return false;}

    if (m_rtlOptionsPanel != null) {
      m_opts = m_rtlOptionsPanel.getElaborateOptions();
      if (!m_opts.getTopModule().equals(m_project.getFileMgr().getCurrSrcSet().getOptions().getTopModule())) {return true;}
    }
    
    // In RTL mode, edits flagged by the RTL panel count as changes even if the top module is
    // unchanged.
    if (m_project.isRTLMode() &&
       (m_rtlOptionsModified || m_rtlOptionsPanel.isSynthOptionsModified())) { return true;}
    
    if (m_netlistFileChooser != null) {
      // Check whether the selected top file has changed.
      String newTopFile = m_netlistFileChooser.getFileName();
      String currentTopFile = getCurrentTopFile();
      if (!newTopFile.equals(currentTopFile)) {
        return true;
      }
    }

    if (m_deviceChooser != null) {
      if (isPartOrBoardUpdated()) {return true;}
    }

    if (m_constraintChooser != null) {
      // The list is refreshed before comparing, so the comparison uses the constraint sets that
      // exist now.
      m_constraintChooser.refresh();

      if (!m_project.getCnsSet(m_implRun).
          equals(m_constraintChooser.getSelectedConstraintSet())) {
        return true;
      }
    }

    if (m_targetLanguageCB != null) {
      if (!m_targetLanguageCB.getSelectedItem().equals(m_project.getTargetLanguage())) {
        return true;
      } 
    }

    if(!m_defaultLibrary.getText().equals(m_project.getDefaultLibrary())) { return true; }

    if( m_project.isDSAExtensible() != m_extensiblePlatformCB.isSelected()) { return true; }
    if( m_socBootProjectCB != null && (m_project.getSoCBootFlow() != m_socBootProjectCB.isSelected())) { return true; }
    
    return false;
  }

  /**
   * A different device or any pending board connection counts as a change. For the same board with
   * additional supported parts, the switched part names decide. Both null means unchanged, exactly
   * one null means changed. For example, A and B means changed, and A and A means unchanged.
   */
  private boolean isPartOrBoardUpdated() {
    Object targetDevice = m_project.getTargetDevice();
    Object selectedDevice = getSelectedDevice();

    if (!targetDevice.equals(selectedDevice) || hasNewBoardConnections()) {
       return true;
    } else if (targetDevice instanceof Board) {
       //check the part loaded in the board
       if (((Board)targetDevice).hasAdditionalSupportedParts()) {
          String part1 = ((Board)targetDevice).getSwitchedPartName();
          String part2 = ((Board)selectedDevice).getSwitchedPartName();
      
          if ((part1 == null) && (part2 == null)) {
             return false;
          } 
      
          if ((part1 == null) || (part2 == null)) {
             return true;
          }

          return !part1.equals(part2);
        }
    }
    
    return false;
  }
  
  /**
   * True when the migration box differs from the project's directory layout.
   */
  private boolean migrateProject() {
     if (m_project.isRevisedDirStructure() != m_revisedDirStructureCB.isSelected()) {
        return true;
     }
     
     return false;
  }

  /**
   * Saves the current option values. The top module is taken from the source set's
   * getTopModuleName, not from the options object.
   */
  private void initOpts() {
    m_opts = m_project.getFileMgr().getCurrSrcSet().getOptions();
    m_topModule = m_project.getFileMgr().getCurrSrcSet().getTopModuleName();
    m_topLibName = m_opts.getTopLibName();
    m_userLibFile = m_opts.getUserLibFile();
    m_isUpperCase = m_opts.isUpperCase();
    m_verilogVersion = m_opts.getVerilogVersion();
    m_loopCount = m_opts.getLoopCount(); 
    m_ipHDLType = m_opts.getIPHDLType();
  }

  /**
   * Writes back each saved value that differs into the object m_opts refers to at that moment.
   * Values that already match are left alone.
   */
  private void resetOpts() {
    if (!m_opts.getTopModule().equals(m_topModule)) { m_opts.setTopModule(m_topModule);}
    if (!m_opts.getTopLibName().equals(m_topLibName)) { m_opts.setTopLibName(m_topLibName);}
    if (!m_opts.getUserLibFile().equals(m_userLibFile)) { m_opts.setUserLibFile(m_userLibFile);}
    if (m_opts.isUpperCase() != m_isUpperCase) { m_opts.setUpperCase(m_isUpperCase);}
    if (!m_opts.getVerilogVersion().equals(m_verilogVersion)) { m_opts.setVerilogVersion(m_verilogVersion);}
    if (m_opts.getLoopCount() != m_loopCount) { m_opts.setLoopCount(m_loopCount);}
    if (!m_opts.getIPHDLType().equals(m_ipHDLType)) { m_opts.setIPHDLType(m_ipHDLType);}
  }
}
