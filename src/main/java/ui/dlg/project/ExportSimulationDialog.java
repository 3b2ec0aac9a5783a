package ui.dlg.project;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.PAFloorplan;
import ui.data.Selectable;
import ui.data.design.FileSet;
import ui.data.design.FileSetIter;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.data.design.SrcFileType;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.CommandLinePanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.project.HAPUFSimMgr;
import ui.project.HAPUFSimulator;
import ui.project.Project;
import ui.project.SimulatorIter;
import ui.resource.PAResourceEtoH;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.jide.HDualList;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**
 * Project, floorplan and tab come from the constructors; every control is created in
 * createActionContent, so these fields are null until then.
 */
public class ExportSimulationDialog extends BaseMsgDialog {

  private static final String TITLE = "Export Simulation Files";

  private PAFloorplan m_floorplan;
  private Project m_project;

  private ProjectTab m_projTab;

  // Maps simulator descriptions to lower-case simulator names
  Map<String, String> m_simulatorsHM;

  private HFileChooserPanel m_libMapPathChooser;
  private HFileChooserPanel m_scriptDirChooser;
  private IPDualListChooser m_ipDualListChooser;
  private HCheckBox m_absolutePathCB;
  private HCheckBox m_exportSourceCB;
  private HCheckBox m_forceCB;
  private HComboBox m_targetSimulatorCB;

  protected ExportSimulationCommandLinePanel m_cmdPanel;

  /**
   * Null from the first constructor; the second gives the filtered selection, which may be empty.
   * A non-empty list takes precedence over the IP chooser text when the -of_objects part is built.
   */
  private List<Selectable> m_selectionList;

  public ExportSimulationDialog(Component owner, ProjectTab tab) {
    super(owner, TITLE, BaseDialog.OptionType.OK_CANCEL_OPTION);
    m_floorplan = tab.getFloorplan();
    m_project = tab.getProject();
    m_projTab = tab;
    m_selectionList = null;
    init();
  }

  public ExportSimulationDialog(Component owner, ProjectTab tab, List<Selectable> selectables) {
    super(owner, TITLE, BaseDialog.OptionType.OK_CANCEL_OPTION);
    m_floorplan = tab.getFloorplan();
    m_project = tab.getProject();
    m_projTab = tab;
    // Sources that are neither BD nor IP are dropped here, so a selection holding only other
    // objects gives an empty list and the command falls back to the IP chooser or to no
    // -of_objects at all.
    m_selectionList = getValidSelectedObjects(selectables);
    init();
  }

  @Override
  protected void init() {
    // The map must be filled first because createActionContent builds the simulator combobox from
    // its keys.
    initSimulatorList();
    super.init();
    updateOkButton();
  }

  private void initSimulatorList() {
    m_simulatorsHM = new LinkedHashMap<String, String>();
    m_simulatorsHM.put("<none>", "<none>");

    HAPUFSimMgr mgr = m_project.getSimMgr();
    SimulatorIter itr = mgr.getSimulators();
    while (itr.hasNext()) {
      HAPUFSimulator obj = itr.next();
      // Names are lower-cased so the literal comparisons against "xsim" elsewhere and the
      // -simulator value in the command are all lower case.
      String sName = obj.getName().toLowerCase();
      m_simulatorsHM.put(obj.getDescription(), sName);
    }
  }

  /**
   * Keeps only SrcFile objects whose type is a BD or IP type; an empty input gives an empty list.
   */
  private ArrayList<Selectable> getValidSelectedObjects(List<Selectable> selectables) {
    ArrayList<Selectable> validObjs = new ArrayList<Selectable>();
    for (Selectable sel : selectables) {
      if (sel instanceof SrcFile) {
        SrcFileType type = ((SrcFile) sel).getType();
        if (type.isBDType() || type.isIpType()) {
          validObjs.add(sel);
        }
      }
    }
    return validObjs;
  }

  private boolean isFloorplan() {
    return m_projTab.isFloorplan();
  }

  public String getCommandStrings() {
    // With no simulator chosen the command is empty, so the command panel is cleared.
    if (m_targetSimulatorCB.getSelectedValue().equals("<none>")) {
      return "";
    }
    // export_simulation -directory <output_path> -simulator <simulator>
    String sTcl = "export_simulation ";
    // The optional part either is empty or begins with a space, so it never fuses with
    // "export_simulation".
    sTcl += getOptinalCommand();

    // Example: one selected IP named ip_a, no options, library chooser disabled and export dir
    // C:\out give `export_simulation  -of_objects {ip_a} -directory "C:/out" -simulator <name> `
    // followed by any project options.
    if (m_selectionList != null && !m_selectionList.isEmpty()) {
      sTcl += (" -of_objects ");
      for (Selectable sel : m_selectionList) {
        sTcl += ("{" + sel.getName() + "} ");
      }
    } else if (m_ipDualListChooser != null && !m_ipDualListChooser.getText().isEmpty()) {
      sTcl += (" -of_objects ");
      sTcl += (m_ipDualListChooser.getText() + " ");
    }

    String s = m_scriptDirChooser.getDirectoryName(false);
    // Backslashes become forward slashes so Windows paths stay valid inside the Tcl string; a
    // blank directory is written as "." in quotes.
    s = s.trim().replace(HFileUtils.WINDOWS_FILE_SEPARATOR_STR, HFileUtils.LINUX_FILE_SEPARATOR_STR);
    sTcl += "-directory \"";
    if (Strings.isValid(s)) {
      sTcl += s;
    } else {
      sTcl += ".";
    }

    // The combobox shows descriptions, so the lower-case simulator name is looked up through the
    // map.
    sTcl += ("\" -simulator " + m_simulatorsHM.get(m_targetSimulatorCB.getSelectedItem()) + " ");
    String optStr = getOptionsStrings();
    if (Strings.isValid(optStr)) {
      sTcl += optStr;
    }

    return (sTcl);
  }

  /**
   * Get all the options that can be shared by most simulator
   */
  private String getOptionsStrings() {
    // Each project fragment is appended only when valid, and no separator is added between them,
    // so every fragment must carry its own spacing. RTL-only projects skip the IP user-files and
    // static-files directory options but still get the static-library option when they are XPM
    // projects.
    StringBuffer sb = new StringBuffer();
    if (m_project != null) {
      String s = m_project.getVerilogDefineCmdForExportSim();
      if (Strings.isValid(s)) {
        sb.append(s);
      }
      s = m_project.getVHDLGenericCmdForExportSim();
      if (Strings.isValid(s)) {
        sb.append(s);
      }
      s = m_project.getIncludeDirCmdForExportSim();
      if (Strings.isValid(s)) {
        sb.append(s);
      }
      if (!m_project.isRTLOnlyProject()) {
        s = m_project.getIPUserFilesDirCmdForExportSim();
        if (Strings.isValid(s)) {
          sb.append(s);
        }
        s = m_project.getIPStaticFilesDirCmdForExportSim();
        if (Strings.isValid(s)) {
          sb.append(s);
        }
        s = m_project.useIPStaticLibraryForExportSim();
        if (Strings.isValid(s)) {
          sb.append(s);
        }
      } else if (m_project.isXPMProject()) {
        s = m_project.useIPStaticLibraryForExportSim();
        if (Strings.isValid(s)) {
          sb.append(s);
        }
      }
    }
    return sb.toString();
  }

  private boolean validateLibPath() {
    String newPath = m_libMapPathChooser.getDirectoryName(false, true);
    return Strings.isValid(newPath);
  }

  public String getOptinalCommand() {
    boolean bHasOpt = false;
    String sTcl2 = " ";
    if (m_libMapPathChooser.isEnabled()) {
      String s = m_libMapPathChooser.getDirectoryName(false);
      // Leading and trailing spaces are removed and separators converted to forward slashes.
      if (Strings.isValid(s)) {
        s = s.trim().replace(HFileUtils.WINDOWS_FILE_SEPARATOR_STR, HFileUtils.LINUX_FILE_SEPARATOR_STR);
        sTcl2 +=  "-lib_map_path \"" + s + "\" ";
      }
    }

    if (m_absolutePathCB.isSelected()) {
      sTcl2 += "-absolute_path ";
      bHasOpt = true;
    }
    if (m_exportSourceCB.isSelected()) {
      sTcl2 += "-export_source_files ";
      bHasOpt = true;
    }
    if (m_forceCB.isSelected()) {
      sTcl2 += "-force ";
      bHasOpt = true;
    }

    // Worked cases: nothing checked and chooser disabled gives ""; chooser enabled but empty with
    // nothing checked gives " "; only absolute paths checked gives " -absolute_path ".
    return ((!bHasOpt  && !m_libMapPathChooser.isEnabled() ) ? "" : sTcl2);
  }

  public void updateCommand() {
    // m_cmdPanel is null until createActionContent has run, and listeners can fire before then.
    if (m_cmdPanel != null) {
      String sCmd = getCommandStrings();
      m_cmdPanel.setCommand(sCmd);
    }
  }

  @Override
  public void onOK() {
    // The command is refreshed after super.onOK and before exportSimulation, because the task
    // reads the command text back from the panel.
    if (allValidEntries()) {
      super.onOK();
      updateCommand();
      exportSimulation();
    }
  }

  /**
   * True only when Overwrite files is unchecked and both the base directory and its subdirectory
   * named after the simulator exist. For example, base /w/exp with simulator xsim checks
   * /w/exp/xsim.
   */
  private boolean needForceOpt(String sBaseDir) {
    if (m_forceCB.isSelected()) {
      return false;
    }

    File f = new File(sBaseDir);
    if (f.exists()) {
      // Check if we need to set -force
      f = new File(sBaseDir + HFileUtils.LINUX_FILE_SEPARATOR_STR +
          m_simulatorsHM.get(m_targetSimulatorCB.getSelectedItem()));
      return f.exists();
    }

    return false;
  }

  private boolean allValidEntries() {
    // A compiled library path is required only when the simulator is not xsim and the project uses
    // precompiled IP simulation libraries.
    boolean bValid =  (m_simulatorsHM.get(m_targetSimulatorCB.getSelectedValue()).equals("xsim") ||
                      !m_project.isUseIpPreCompiledSimLibs() || validateLibPath());
    if (bValid) {
      // Check the export directory
      String s = m_scriptDirChooser.getDirectoryName(true, true);
      if (Strings.isValid(s)) {
        if (needForceOpt(s)) {
          String msg = "The export directory already contains simulation data files. Specify a different export directory or select 'Overwrite files' to replace the existing files";
          HOptionPane.showMessageDialog(this, msg, "Export Path", JOptionPane.INFORMATION_MESSAGE);
          return false;
        }

        return true;
      }
    }
    return false;
  }

  private void exportSimulation() {
    // The task cannot be cancelled, shows an indeterminate progress bar, and does nothing when it
    // ends.
    LongTask task = new LongTask() {

      @Override
      public String getTaskTitle() {
        if ( m_selectionList != null && !m_selectionList.isEmpty() ) {
          if (m_selectionList.size() > 1) {
            return "Export Simulation for selected IP, BD or SimSet";
          } else {
            return "Export Simulation for " + m_selectionList.get(0).getName();
          }
        }
        return "Export Simulation";
      }

      @Override
      public String getTaskInitialMessage() {
        return "Exporting simulation...";
      }

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        CommandsProcessor cmd = CommandsProcessor.sharedInstance();
        // Export the IP user files first
        cmd.execTclCommand("export_ip_user_files -no_script -force");
        // Call export_simulation
        String cmdLine = m_cmdPanel.getCommand();
        cmd.execTclCommand(cmdLine);
      }

      @Override
      public boolean isIndeterminate() {
        return true;
      }

      @Override
      public boolean showProgressBarImmediately() {
        return false;
      }

      @Override
      public void endTask(int state) {
      }
    };

    ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
    dlg.startLongTask();
  }

  private boolean checkFile(HFileChooserPanel chooser) {
    String fileName = chooser.getFileName(true);
    boolean isOK = Strings.isValid(fileName);

    if (isOK && !HFileUtils.isValidPath(fileName)) {
      SwingUtils.issueUseASCIIMessage(this, TITLE, "in file path");
      isOK = false;
    }

    if (isOK && isFloorplan()) {
      m_floorplan.setExportDir(new File(fileName).getParent());
    }

    return (isOK);
  }

  @Override
  public void showDialog() {
    // The default export directory is filled in before the first command is built, so the initial
    // command shows a real directory.
    if (!Strings.isValid(m_scriptDirChooser.getTextField().getText())) {
      m_scriptDirChooser.getTextField().setText(getDefaultScriptExportDir());
    }
    updateCommand();
    updateOkButton();
    super.showDialog();
  }

  @Override
  protected String getInfoText() {
    return "Export a script and associated data files (if any) " +
           "for driving standalone simulation using the specified simulator.";
  }

  private void updateOkButton() {
    // Same library rule as allValidEntries, except that it tests only that the raw text is
    // non-empty, so OK can enable while typing before full validation.
    boolean enableOk = !m_targetSimulatorCB.getSelectedValue().equals("<none>") && 
        (m_simulatorsHM.get(m_targetSimulatorCB.getSelectedValue()).equals("xsim") ||
         !m_project.isUseIpPreCompiledSimLibs() || Strings.isValid(m_libMapPathChooser.getFileNameText()));
    getOKButton().setEnabled(enableOk);
  }

  /**
   * One listener serves the combobox and all three checkboxes. Only a simulator change resets the
   * library chooser and the OK state; every event rebuilds the command.
   */
  private void _installListener() {
    ActionListener l = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(m_targetSimulatorCB)) {
          updateLibChooser();
          updateOkButton();
        }
        updateCommand();
      }
    };

    m_targetSimulatorCB.addActionListener(l);

    // Check Box
    m_absolutePathCB.addActionListener(l);
    m_exportSourceCB.addActionListener(l);
    m_forceCB.addActionListener(l);
  }

  private HPanel createLowerPanel() {
    HPanel panel = new HPanel(new BorderLayout(0, 5));
    panel.setBorder(
        BorderFactory.createCompoundBorder(new HTitledBorder("Advanced Options"),
        SwingUtils.createEmptyBorder(1, 9, 9, 9)));
    panel.add(createCBPanel(), BorderLayout.CENTER);
    return (panel);
  }


  private HPanel createCBPanel() {
    GridPanel gp = new GridPanel(false);
    int gridy = 0;

    HResourceUtils.ms_tipUseCaption = "Make all file paths used in the script 'absolute'.";
    m_absolutePathCB = gp.createCheckBox(0, gridy++, "Use absolute paths", false,
         PAResourceEtoH.ExportSimulationDialog_USE_ABSOLUTE_PATHS, true, true); 

    HResourceUtils.ms_tipUseCaption = "Copy design files to output directory.";
    m_exportSourceCB = gp.createCheckBox(0, gridy++, "Copy source files to export directory", false,
          PAResourceEtoH.ExportSimulationDialog_COPY_SOURCE_FILES_TO_EXPORT_DIRECTORY,
          true, true); 

    return(gp);
  }

  private void updateLibChooser() {
    // The compiled library location does not apply to xsim or when no simulator is chosen.
    boolean bHide = (m_simulatorsHM.get(m_targetSimulatorCB.getSelectedItem()).equals("<none>") ||
                     m_simulatorsHM.get(m_targetSimulatorCB.getSelectedItem()).equals("xsim") );
    if (bHide) {
      // Clearing the text and disabling the chooser (below) makes getOptinalCommand leave out
      // -lib_map_path.
      m_libMapPathChooser.getTextField().setText("");
    } else {
      // For other simulators the field is reset to the project's compiled library directory for
      // that simulator name, replacing any path the user typed.
      m_libMapPathChooser.getTextField().setText(m_project
          .getCompiledLibDirPath(m_simulatorsHM.get(m_targetSimulatorCB.getSelectedItem())));
    }
    m_libMapPathChooser.getTextField().setEnabled(!bHide);
    m_libMapPathChooser.setEnabled(!bHide);
  }

  /**
   * Both key release and chooser selection defer the refresh with invokeLater, so it runs after
   * the current event is processed and sees the updated field text. Both the command and the OK
   * button state depend on these paths.
   */
  private void addListeners(HFileChooserPanel chooser) {
    HTextField directoryTF = chooser.getTextField();

    directoryTF.addKeyListener(new KeyAdapter() {
      @Override
      public void keyReleased(KeyEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
            updateCommand();
            updateOkButton();
          }
        });
      }
    });

    chooser.addSelectionListener(new ChooserPanel.SelectionListener() {
      @Override
      public void itemSelectionRequested(ChooserPanel panel) {
      // do nothing
      }

      @Override
      public void itemSelected(ChooserPanel panel)
      {
        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
            updateCommand();
            updateOkButton();
          }
        });
      }
    });
  }

  /**
   * Used for the IP chooser, whose text affects only the command and not the OK button, so only
   * the command is refreshed.
   */
  private void addListeners(ChooserPanel chooser) {
    HTextField directoryTF = chooser.getTextField();

    directoryTF.addKeyListener(new KeyAdapter() {
      @Override
      public void keyReleased(KeyEvent e) {
        SwingUtilities.invokeLater(() -> updateCommand());
      }
    });

    chooser.addSelectionListener(new ChooserPanel.SelectionListener() {
      @Override
      public void itemSelectionRequested(ChooserPanel panel) {
      // do nothing
      }

      @Override
      public void itemSelected(ChooserPanel panel)
      {
        SwingUtilities.invokeLater(() -> updateCommand());
      }
    });
  }

  @Override
  protected Component createActionContent() {
    GridPanel gp = new GridPanel();

    int gridy = 0;
    HResourceUtils.ms_tipUseCaption = "Choose a simulator for which the simulation script will be created.";
    m_targetSimulatorCB = 
      gp.createComboBox(0, gridy++, "Target simulator:", 
          PAResourceEtoH.ExportSimulationDialog_TARGET_SIMULATOR,
          m_simulatorsHM.keySet().iterator(), false /* editable */, false /* wrapRenderer */);
    m_targetSimulatorCB.setPreferredWidth(250);

    // Script Library Mapping Directory Path Command String
    String tip = "Compiled library location:";
    HLabel label = gp.createLabel(0, gridy, "Compiled library location:");
    m_libMapPathChooser = new HFileChooserPanel(this, "", "", true, true,
        PAResourceEtoH.ExportSimulationDialog_COMPILED_LIBRARY_LOCATION);
    label.setLabelFor(m_libMapPathChooser);
    gp.addComponent(1, gridy++, m_libMapPathChooser, true);
    addListeners(m_libMapPathChooser);

    // Script Directory Path Command String
    HLabel labelDir = gp.createLabel(0, gridy, "Export directory:");
    m_scriptDirChooser = new HFileChooserPanel(this, "Script Directory Path",
        getDefaultScriptExportDir(), true, true,
        PAResourceEtoH.ExportSimulationDialog_SCRIPT_DIRECTORY_PATH);
    labelDir.setLabelFor(m_scriptDirChooser);

    gp.addComponent(1, gridy++, m_scriptDirChooser, true);
    addListeners(m_scriptDirChooser);

    // The IP chooser exists only in IP-only projects; elsewhere it stays null and
    // getCommandStrings skips it.
    if (m_project.isIPOnly()) {
      HLabel ipLabelDir = gp.createLabel(0, gridy, "Export IPs:");
      tip = "Export IPs";
      m_ipDualListChooser = new IPDualListChooser(this, PAResourceEtoH.ExportSimulationDialog_EXPORT_IPS, false);
      ipLabelDir.setLabelFor(m_ipDualListChooser);
      // The chooser starts with every project IP selected. For example, IPs a and b give "[get_ips
      // {a b}]".
      m_ipDualListChooser.setText(m_ipDualListChooser.getIPsCommand(m_ipDualListChooser.getIPNames()));
      addListeners(m_ipDualListChooser);
      gp.addComponent(1, gridy++, m_ipDualListChooser, true);
    }

    HResourceUtils.ms_tipUseCaption = "Overwrite Previous files.";
    m_forceCB = gp.createCheckBox(0, gridy++, "Overwrite files", false,
        PAResourceEtoH.ExportSimulationDialog_OVERWRITE_FILES, true, true);

    HPanel mainPanel = new HPanel(new BorderLayout());

    HPanel middlePanel = new HPanel();
    middlePanel.setLayout(new BoxLayout(middlePanel, BoxLayout.Y_AXIS));
    // Upper part is the GridPanel with fixed options
    middlePanel.add(gp);

    // Lower part holds the advanced options
    middlePanel.add(createLowerPanel());

    // Add this to the middle ...
    mainPanel.add(middlePanel, BorderLayout.CENTER);

    // The panel is created after every control exists so that later updateCommand calls can read
    // all of them.
    m_cmdPanel = createCommandPanel();
    mainPanel.add(m_cmdPanel, BorderLayout.SOUTH);

    // Listeners are installed only after the combobox and all checkboxes have been created.
    _installListener();

    // Sets the initial enabled state and path of the library chooser for the first simulator
    // entry.
    updateLibChooser();

    setPreferredWidth(SwingUtils.scaleSize(750f));

    return (mainPanel);
  }

  /**
   * Falls back to "." when the project gives no export base directory.
   */
  private String getDefaultScriptExportDir() {
    String sExportSimBaseDir = m_project.getExportSimBaseDir();
    if (!Strings.isValid(sExportSimBaseDir)) {
      sExportSimBaseDir = ".";
    }
    return(sExportSimBaseDir);
  }

  private HComboBox _createTargetLanguageCB(GridPanel gp, int gridy) {
    ArrayList<String> languages = new ArrayList<String>();
    for (int ii = 0; ii < SrcFile.getNumSimulationLanguageTypes(); ii++) {
      languages.add(SrcFile.getTargetSimulationLanguage(ii));
    }

    HComboBox cb =
        gp.createComboBox(0, gridy, "Simulator language:",
            PAResourceEtoH.ExportSimulationDialog_SIMULATOR_LANGUAGE,
            languages.iterator(), false /* editable */, true /* wrapRenderer */);
    cb.setSelectedItem(m_project.getTargetSimulationLanguage());

    return(cb);
  }


  protected ExportSimulationCommandLinePanel createCommandPanel () {
    ExportSimulationCommandLinePanel panel = new ExportSimulationCommandLinePanel();
    // Read-only, so the command can change only through updateCommand.
    panel.getCmdTextField().setEditable(false);
    return panel;
  }
  
  protected static class ExportSimulationCommandLinePanel extends CommandLinePanel {

    public ExportSimulationCommandLinePanel() {
    }

    /**
     * Besides the text, the tooltip is refreshed to the label's description followed by the full
     * command.
     */
    @Override
    public void setCommand(String command) {
      super.setCommand(command);
      getTextField().setResource(RDIResource.CommandLinePanel_COMMAND);
      HLabel label = (HLabel)getTextField().getLabelForComponent();
      getTextField().setToolTipText(HResourceUtils.getDescription(label.getText()) + ": " + command);
    }
  }
  
  /**
   * Chooser panel that selects project IPs through a dual list dialog.
   */
  private class IPDualListChooser extends ChooserPanel {

    DualListDialog m_dualListDialog;
    /**
     * @param parent the parent dialog of this panel
     * @param resource  the textField's resource. It also creates HLabel with
     *          the appropriate tooltip for this resources
     * @param editable true if the resource creates an editable text field
     */
    public IPDualListChooser(Dialog parent, HResource resource, boolean editable) {
      super(parent, resource, editable);
    }

    @Override
    protected boolean selectObject() {
      // The names are rebuilt from the project on each open, so IPs added since the last open
      // appear in the list.
      Object ipNames[] = getIPNames();
      HDualList dualList = new HDualList(ipNames, true) ;
      dualList.setOriginalListLabelPrefix("Project IPs");
      dualList.setSelectedListLabelPrefix("IPs to export");

      // Preselect the IPs named in the current command
      if (!m_ipDualListChooser.getText().isEmpty()) {
        String command = m_ipDualListChooser.getText();
        for (int i = 0; i < ipNames.length; i++) {
          if (command.contains(ipNames[i].toString())) {
            dualList.getModel().addSelectionInterval(i, i);
          }
        }
      } else {
        dualList.getModel().clearSelection();
      }

      m_dualListDialog = new DualListDialog(ExportSimulationDialog.this, dualList);
      m_dualListDialog.showDialog();
      // Returns whether the user confirmed with OK.
      return m_dualListDialog.isOK();
    }

    @Override
    protected String getObjectName() {
      // Null until the dual-list dialog has been opened once; afterwards this is the get_ips text
      // built from the dialog's selection.
      if (m_dualListDialog != null) {
        Object values[] = m_dualListDialog.getSelectedValues();
        return getIPsCommand(values);
      }
      return null;
    }

    /**
     * Walks every file set and collects each IP-type source file's name without its extension.
     */
    private Object[] getIPNames()
    {
      ArrayList<String> ips = new ArrayList<String>();
      FileSetIter iter = m_project.getFileMgr().getFileSetIter();
      while (iter.hasNext()) {
        FileSet fileSet = iter.next();
        SrcFileIter srcFileIter = fileSet.getSrcFileIter();
        while (srcFileIter.hasNext()) {
          SrcFile file = srcFileIter.next();
          if (file.getType().isIpType()) {
            ips.add(file.getNameNoExtension());
          }
        }
      }
      return ips.toArray();
    }

    private String getIPsCommand(Object values[])
    {
      // An empty selection gives "", which getCommandStrings treats as no IP filter.
      if (values.length > 0) {
        StringBuffer buffer = new StringBuffer("[get_ips {");
        for (int i = 0; i < values.length; i++) {
          Object obj = values[i];
          buffer.append(obj.toString());
          if (i != values.length -1) {
            buffer.append(" ");
          }
        }
        buffer.append("}]");
        return buffer.toString();
      }
      return "";
    }
  }
  
  private class DualListDialog extends BaseDialog {
    private HDualList m_dualList;

    /**
     * @param parent the parent of this dialog
     */
    public DualListDialog(Component parent, HDualList dualList) {
      // The owner is the window that contains the given component, so the dialog is parented to
      // the export dialog's window.
      super(SwingUtilities.getWindowAncestor(parent), "Select IPs to export", true,
          BaseDialog.OptionType.OK_CANCEL_OPTION);

      m_dualList = dualList;
      JPanel panel = new JPanel(new BorderLayout(6, 6));
      panel.add(dualList);
      panel.add(createReplyPanel(), BorderLayout.SOUTH);
      setContentPane(panel);

      setPreferredSize(SwingUtils.scaleSize(400, 300));
    }

    /**
     * Returns the values selected in the dual list passed to the constructor.
     */
    public Object[] getSelectedValues() {
      return m_dualList.getSelectedValues();
    }
  }
}
