/*
 * Creates a new virtual hardware target in SVF or STAPL mode, either by copying an existing target
 * or by importing a chain or svf file. onOK validates the name and resolves the copy source or
 * import file. When the file's extension matches the mode, it scans the file into four shared
 * fields: part names, per-part extra info, memory parts and operation lines. A long task then
 * closes an open target if multiple cables are disabled. It issues the create_hw_target and
 * open_hw_target Tcl commands and rebuilds the device chain from the scanned parts. After the task
 * finishes, any scanned operation lines are imported into the new target's view.
 */
package ui.views.labtools.svf;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareTarget;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.collection.couples.Triplet;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;
import ui.views.ProgramDebugTab;
import ui.views.message.cmd.MsgLongTask;

public class CreateSVFTargetDialog extends BaseMsgDialog {

  /**
   * Used as the dialog title, the long-task title and the title of the close-target confirmation.
   */
  private static final String TITLE = "Create Hardware Target"; 

  private ProgramDebugTab m_debugTab;
  private HTextField m_svfTargetTF;
  private HComboBox m_virtualTargetModesCB;
  private HComboBox m_existingTargetsCB;
  private HCheckBox m_copyExistingCB;
  private HFileChooserPanel m_chooserPanel;
  /**
   * Parts in file order; a part's position here is the key into m_partInfo and m_memPart.
   */
  private ArrayList<String> m_partNames = new ArrayList<String>();
  /**
   * Filled from four-token device lines; the three extra tokens go to createSvfDevice.
   */
  private HashMap<Integer, Triplet<String, String, String>> m_partInfo = new HashMap<Integer, Triplet<String, String, String>>();
  /**
   * Filled from two-token device lines; the second token becomes a configuration memory on that
   * device.
   */
  private HashMap<Integer, String> m_memPart = new HashMap<Integer, String>();
  /**
   * Raw lines from the first operation marker to the end of the file.
   */
  private ArrayList<String> m_svfOperations = new ArrayList<String>(); 
  
  public CreateSVFTargetDialog(Component parent, ProgramDebugTab tab) {
    super(parent, TITLE);
    m_debugTab = tab;
    createPanels();
    getContentPane().setPreferredSize(SwingUtils.scaleSize(600, 280));
  }
  
  protected String getInfoText() {
	String targetMode = "SVF";
	// The STAPL wording appears only when STAPL target mode is enabled.
	if (ParamMgr.enableStaplTargetMode())
		targetMode = "SVF/STAPL";
	String txt = "Please specify the name for new " + targetMode + " target." +
		"\nYou can choose an existing target to copy into the new target." +
		"You can import device chain and operations from a previously exported " + targetMode + " file.";
	return txt;
  }

  protected Component createActionContent() {  
    GridPanel gp = new GridPanel(false, new Insets(5,5,5,5));
    int gridy = 0;

    m_svfTargetTF = gp.createTextField(0, gridy++, "Name:", HardwareManager.generateNewSvfTarget(), PAResourceAtoD.CreateSVFTargetDialog_NAME, true, true);
    ArrayList<HardwareTarget> arr = HardwareManager.getAllTargets();
    // copy
    m_copyExistingCB = gp.createCheckBox(0, gridy, "Copy from target:", false, PAResourceAtoD.CreateSVFTargetDialog_COPY_FROM_TARGET, arr.size() > 0, false);
    m_existingTargetsCB = new HComboBox("Targets", arr.iterator(), PAResourceAtoD.CreateSVFTargetDialog_TARGETS) {
      public HIcon getIconForObject(Object value) {
        return HIcon.HARDWARE_TARGET;
      }
    };
    gp.addComponent(1, gridy++, m_existingTargetsCB, true);
    // Checking copy disables the import chooser, so copy and import exclude each other.
    m_copyExistingCB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        enableImportPanel();
      }
    });
    m_existingTargetsCB.setEnabled(arr.size() > 0);
    // Mode (shown only when STAPL target mode is enabled)
    boolean enableStaplMode = ParamMgr.enableStaplTargetMode();
    String[] virtualTargetModes = {"SVF", "STAPL"};
    // The mode combo and its label are hidden unless STAPL mode is enabled.
    m_virtualTargetModesCB = gp.createStringComboBox(0, gridy++, "Mode: ", PAResourceAtoD.CreateSVFTargetDialog_MODE, virtualTargetModes, false, false);
	m_virtualTargetModesCB.setVisible(enableStaplMode);
	if (m_virtualTargetModesCB.getLabelComponent() != null)
		m_virtualTargetModesCB.getLabelComponent().setVisible(enableStaplMode);
    // import
    String[] ext = { "chain", "svf"};
	String fileTypeDescr = "Target Import Files";
	// change caption to clarify the file type supported
	HResourceUtils.ms_tipUseCaption = "Select SVF file name";
    m_chooserPanel = new HFileChooserPanel(this, "Specify file", fileTypeDescr, false, ext, PAResourceAtoD.CreateSVFTargetDialog_SPECIFY_FILE);
    gp.createLabel(0, gridy, "Import file: ", m_chooserPanel, null);
    gp.addComponent(1, gridy, m_chooserPanel, true);

    // Changing the mode also refreshes the chooser, but enableImportPanel depends only on the copy
    // checkbox.
    m_virtualTargetModesCB.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        enableImportPanel();
      }
    });
    return gp;
  }
  
  private void enableImportPanel() {
    m_chooserPanel.setEnabled(!m_copyExistingCB.isSelected());
  }

  // return false if does not pass validation check
  private boolean checkName() {
    // Checks run in order (non-empty validity, ASCII, target-name rules, uniqueness); the first
    // failure shows a warning and returns false.
    String name = m_svfTargetTF.getText();
    if (!Strings.isValid(name)) {
      String msg = "Please enter a valid name for target.";
      HOptionPane.showMessageDialog(this, msg, "Invalid Name", 2);
      return false;
    }
    if (!Strings.isStringEnglishLanguage(name)) {
      SwingUtils.issueUseASCIIMessage(this, "Invalid Name", "for the target name.");
      return false;	
    }

    if (!HardwareManager.isValidTargetName(name)) {
      String msg = name + ": Invalid name for target";
      HOptionPane.showMessageDialog(this, msg, "Invalid Name", 2);
      return false;
    }
    if (HardwareManager.getTarget(name) != null) {
      String msg = "A target named '" + name + "' already exists. Please enter another name.";
      HOptionPane.showMessageDialog(this, msg, "Target Exists", 2);
      return false;
    }
    return true;
  }

  // create the virtual target
  public void onOK() {
    // A rejected name leaves the dialog open for correction.
    if (!checkName()) {
      return;
    }
  
    // virtual cable mode
    String targetMode = "SVF";
    if ("STAPL".equals(m_virtualTargetModesCB.getSelectedValue()))
    	targetMode = "STAPL";
    final String name = m_svfTargetTF.getText();
    final boolean isCopy = m_copyExistingCB.isSelected();
    // The cast relies on the combo having been built from HardwareTarget objects.
    final HardwareTarget copyFromTarget = isCopy ? (HardwareTarget) m_existingTargetsCB.getSelectedItem() : null;
    // svfFile is null when copying or when the field is blank; getFileName(false) may also return
    // null for text it cannot resolve.
    final String svfFile = (!isCopy && m_chooserPanel.getTextField().getText().trim().length() != 0) ? m_chooserPanel.getFileName(false) : null;
    // Example: copy unchecked, text typed but unresolvable, so svfFile is null while the text is
    // non-empty, and the dialog stays open.
    if (!isCopy && svfFile == null && m_chooserPanel.getTextField().getText().trim().length() > 0) {
      return;
    }
    // Clearing first keeps a second OK from building on an earlier scan.
    m_partNames.clear();
    m_partInfo.clear();
    m_memPart.clear();
    m_svfOperations.clear();
    if (svfFile != null) { 
    	String ext = HFileUtils.getExtension(svfFile);
    	// Only files whose extension equals the mode, ignoring case, are scanned; a .chain file
    	// skips the scan and is passed as -import instead.
    	if (targetMode.equalsIgnoreCase(ext)) {
		    // The fields are cleared before each attempt, so a second OK on the same dialog does not
		    // keep what an earlier scan found.
		    readDeviceChainInfo(svfFile); // needed before getting part names and (optional) device ids
		    // No device lines means there is no chain to rebuild, so a warning is shown and the
		    // dialog stays open.
		    if (m_partNames.size() == 0) {
		    	String msg = "This " +targetMode+ " file does not have device chain information.\nDevice chain details are included only when " + targetMode + " file is created from \"Export " + targetMode + " \" command.";
				msg = msg.replace("This ", "'" + svfFile + "' ");
				HOptionPane.showMessageDialog(this, msg, "Missing Device Chain", 2);
		    	return;// Stop since import file has no device info
		    }
    	}
    }

    super.onOK();
    ArrayList<HardwareTarget> arr = HardwareManager.getOpenedTargets();
	// In single-cable mode with a target already open, only a reply of 0 continues.
	if (!ParamMgr.isMultipleCablesEnabled() && arr.size() > 0) {
	  String msg = "You cannot open more than one hardware target. OK to close a previously open target and then open new hardware target?";
	  int reply = HOptionPane.showConfirmDialog(this, msg, TITLE, 2, 3);
	  if (reply != 0)
	    return;
	}
    MsgLongTask task = new MsgLongTask(m_debugTab.getPlanAheadTab()) {
      public String getTaskTitle() {
        return TITLE;
      }
      public String getTaskInitialMessage() {
        return "Creating target";
      }
      public void runTask() throws CommandFailedException {
        super.runTask();
        createVirtualTarget(name, copyFromTarget, svfFile);
        HardwareTarget svfTarget = HardwareManager.getTarget(name);
        // For an imported .chain file, m_partNames is empty, so createDeviceChain loops zero
        // times.
        if (svfFile != null && svfFile.length() > 0)
          createDeviceChain(svfTarget);
      }

      public void endTask(int state) {
        super.endTask(state);
        // Operations are imported only after a DONE state and only if the scan recorded operation
        // lines, followed by the old-flow warning.
        if (state == TaskStatus.DONE && m_svfOperations.size() > 0) {
          SvfTargetView view = m_debugTab.getWorkspace().getSvfTargetView(HardwareManager.getTarget(name));
          view.getProgramsStepsPanel().importSvfOperations(m_svfOperations);
          // warn that the import file was generated by the old flow
          String msg = "Import file '" + svfFile + "' is generated from old flow. Since the old flow is soon to become obsolete, please utilize the Export flow to create a new file.";
          HOptionPane.showMessageDialog(CreateSVFTargetDialog.this, msg, "Old Import File", 2);
        }   
        
      }
    };
    ProgressDialog dlg = new ProgressDialog(m_debugTab.getMainWindow(), task);
    dlg.startLongTask();
  }

  /**
   * Each '// Vivado Device ' line is split on single spaces: token 0 is the part name, two tokens
   * add a memory part, four add a triplet, and any other count records only the name. Example: '//
   * Vivado Device A B' stores name A at index 0 and memory part B at key 0. Once an operation
   * marker is seen, every later non-device line is recorded. An IOException stops reading but
   * keeps what was read, and a missing file leaves all fields empty.
   */
  private void readDeviceChainInfo(String file) {
    try {
      FileInputStream fs = new FileInputStream(file);
      BufferedReader br = new BufferedReader(new InputStreamReader(fs));
      String line;
      try {
        while ((line = br.readLine()) != null) { 
          if (line.startsWith("// Vivado Device ")) {
            String[] tokens = line.substring("// Vivado Device ".length()).split(" ");
            m_partNames.add(tokens[0]);
            if (tokens.length == 2) {
              m_memPart.put(m_partNames.size()-1, tokens[1]);
            } else if (tokens.length == 4) {
              m_partInfo.put(m_partNames.size()-1, new Triplet<String, String, String>(tokens[1], tokens[2], tokens[3]));
            }
          } else if (m_svfOperations.size() > 0 || line.startsWith("// Vivado CfgMemOperation ") || line.startsWith("// Vivado ProgramBitFile ") || line.startsWith("// Vivado CfgMemOperation ")) {
             m_svfOperations.add(line);
          } 
        }
      } catch (IOException ex) {
        // ignore
      } finally {
        // Both the reader and the stream are closed on every path once the file is open.
        HFileUtils.closeQuietly(br);
        HFileUtils.closeQuietly(fs);
      }
    } catch (FileNotFoundException e) {
      
    }
  }

  private void createDeviceChain(HardwareTarget svfTarget) {
    for (int i = 0; i < m_partNames.size(); i++) {
      // Parts without a triplet get empty strings; their memory part is attached through
      // getDeviceForIndex(i), which relies on device order matching file order.
      if (!m_partInfo.containsKey(i)) {
        LabtoolsCommands.createSvfDevice(svfTarget, m_partNames.get(i), "", "", "");
        if (m_memPart.containsKey(i))
          LabtoolsCommands.createConfigMem(svfTarget.getDeviceForIndex(i), m_memPart.get(i));
      } else {
        Triplet<String, String, String> info = m_partInfo.get(i);
        LabtoolsCommands.createSvfDevice(svfTarget, m_partNames.get(i), info.getObj1(), info.getObj2(), info.getObj3());
      }
    }
  }
  
  private void createVirtualTarget(String name, HardwareTarget copyFrom, String importFile) {
	    // close the currently opened target unless it is the one to copy from
	    if (!ParamMgr.isMultipleCablesEnabled()) {
	      ArrayList<HardwareTarget> arr = HardwareManager.getCurrentServer().getTargets();
	      for (HardwareTarget target : arr) {
	        if (target.isOpened()) {
	          if (copyFrom != null && copyFrom.equals(target)) 
	            continue;
	          LabtoolsCommands.closeTarget(target.getHandle());
	          break; // no need to continue
	        }
	      }
	    }
	    // reopen copy from target if needed
	    if (copyFrom != null && !copyFrom.isOpened())
	      LabtoolsCommands.reopenTarget(copyFrom.getHandle());
	    // create new target tcl command
	    String cmd = "create_hw_target ";
	    if ("STAPL".equals(m_virtualTargetModesCB.getSelectedValue()))
	      cmd += "-stapl "; 
	    else
	      cmd += "-svf "; 
	    if (copyFrom != null)
	      cmd += "-copy [get_hw_targets " +copyFrom.getName() + "] ";
	    else if (importFile != null && importFile.endsWith("chain")) 
	      cmd += "-import {" + importFile + "} "; 
	    cmd += name;
	    CommandsProcessor.sharedInstance().execTclCommand(cmd);
	    if (!ParamMgr.isMultipleCablesEnabled()) {
	      // close previously opened virtual target
	      ArrayList<HardwareTarget> arr = HardwareManager.getCurrentServer().getTargets();
	      for (HardwareTarget target : arr) {
	        if (target.isOpened()) {
	          LabtoolsCommands.closeTarget(target.getHandle());
	          break; // no need to continue
	        }
	      }
	    }
	    // open the newly created target
	    cmd = "open_hw_target ";
	    cmd += "[get_hw_targets */" + name +"]";
	    CommandsProcessor.sharedInstance().execTclCommand(cmd);
	}
}
