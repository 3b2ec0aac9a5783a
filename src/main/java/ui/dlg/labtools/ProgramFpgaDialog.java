/*
 * Swing dialog for choosing the files used to program a hardware device: a bitstream (PDI wording
 * for Everest devices), an optional debug probes file and an end-of-startup check. In the
 * standalone hardware-container flow for SALT projects, a second layout adds a container-file
 * choice, and two radio buttons switch between it and the two file choosers. When the bitstream
 * path is typed or picked, listeners scan that file's folder for debug probes files and either
 * fill the probes field or ask the user to pick one. onOK stores the chosen paths, and callers
 * then read the results through the getters.
 */
package ui.dlg.labtools;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.common.ParamMgr;
import ui.data.design.SrcFile;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.PACommandNames;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.cmdhandler.labtools.ProgramDevice;

@SuppressWarnings("serial")
public class ProgramFpgaDialog extends LabtoolsMsgDialog {
  /**
   * Uses the first debug probes extension. It filters folder listings and forms the probes name
   * expected for a bitstream.
   */
  private static String LTX_EXT = HFileView.getDebugProbesExtensions()[0];
  
  private CardLayout        m_cardLayout;
  private JPanel            m_infoPanel;
  private HComboBox         m_deviceCombo;
  private ProjectTab		 m_projectTab;
  private HardwareDevice    m_device   = null;
  /**
   * Keyed by device name, so devices sharing a name count once. Only its size is read, to decide
   * whether a device combo is built.
   */
  private HashMap<String, HardwareDevice> m_mapDevices; 
  private HFileChooserPanel m_bitFileChooserPanel;
  private HFileChooserPanel m_ltxFileChooserPanel;
  /**
   * Set by createHwxComboBox when the project gives no container path. It keeps the container
   * combo disabled and the container radio unselected.
   */
  private boolean           m_hwxNotFound = false;
  private HwxSrcChooser     m_hwxCB;
  /**
   * Last bitstream path seen by the listeners or stored by onOK. Listeners compare against it so
   * the probes suggestion runs only when the path changes.
   */
  private String            m_bitfile  = ""; //$NON-NLS-1$
  private String            m_ltxfile  = ""; //$NON-NLS-1$
  /**
   * Parent folder of the bitstream, set during the probes scan. It prefixes every suggested probes
   * path.
   */
  private String            m_bitLocation  = ""; //$NON-NLS-1$
  private HCheckBox         m_chkbxEnableEoS;
  private HRadioButton      m_chooseHwxFile;
  private boolean		    m_isEverest;
  
  public ProgramFpgaDialog(ProjectTab tab, HardwareDevice device) {
    super(tab.getTopLevelFrame(), device.getTarget(), PACommandNames.PROGRAM_FPGA.getCaption(true));

    _init(tab, device);
  }

  protected void _init(ProjectTab tab, HardwareDevice device) {
    m_projectTab = tab;
    // A null device falls back to the device selected for this project tab.
    m_device = device != null ? device : HardwareManager.getSelectedDevice(m_projectTab);
    m_mapDevices = new HashMap<>();
    for (HardwareDevice d : HardwareManager.getProgrammableDevices()) {
      String name = d.getName();
      m_mapDevices.put(name, d);
    }
    // Taken from the argument as given, not from the fallback. It switches the wording between PDI
    // and bitstream in the info text and container layout.
    m_isEverest = HardwareManager.isEverest(device);
    init();
    resetButtons();
    SwingUtils.setPreferredWidth(getContentPane(), SwingUtils.scaleSize(600f));
  }
    
  /**
   * Relabels the OK button as Program and gives OK and Cancel matching preferred sizes.
   */
  private void resetButtons() {
    m_okButton.setText("Program", PAResourceOtoP.ProgramFpgaDialog_PROGRAM); 
    ArrayList<AbstractButton> buttons = new ArrayList<>(2);
    buttons.add(m_okButton);
    buttons.add(m_cancelButton);
    processReplyButtonsPreferredSize(buttons);
  }
  
  @Override
  protected String getInfoText() {
	String str = "Select a bitstream file to be programmed.";
	if (m_isEverest) {
		str = "Select a PDI file to be programmed.";
	}
	return str;
  }
  
  /**
   * The combo exists only when more than one distinctly named programmable device is known.
   * Otherwise m_deviceCombo stays null.
   */
  private void init2() {
    if (m_mapDevices.size() > 1) {
      String tip = "Select a device to be programmed"; 
      m_deviceCombo = new HComboBox("Device", HardwareManager.getProgrammableDevices().iterator(), PAResourceOtoP.ProgramFpgaDialog_SELECT_DEVICE_TOBE_PROGRAMMED) {
        @Override
        public HIcon getIconForObject(Object value) {
          return HIcon.DEVICE;
        }
      };
      m_deviceCombo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Picking a device replaces m_device and shows the info card registered under that
        // device's name.
        m_device = (HardwareDevice)((HComboBox)e.getSource()).getSelectedItem();
        updateInfoContent(m_device.getName());
      }
    });
    } else
      m_deviceCombo = null;
  }
  
  @Override
  protected Component createInfoContent() {
    // init2 runs first so the device combo and its listener exist before the cards are built.
    init2();
    String bitStr = m_isEverest ? "pdi" : "bitstream";
    // One card per programmable device, keyed by name, all with the same text. Switching devices
    // swaps cards without rebuilding anything.
    m_infoPanel = new JPanel(m_cardLayout = new CardLayout());
    m_infoPanel.setLayout(m_cardLayout);
    for (HardwareDevice device : HardwareManager.getProgrammableDevices()) {
      HMultilinePanel panel = new HMultilinePanel("Select a " + bitStr + " programming file and download it to your hardware device.  You can optionally select a debug probes file that corresponds to the debug cores contained in the " + bitStr + " programming file.\n");
      m_infoPanel.add(panel, device.getName());
    }
    // CardLayout.show does nothing for a name with no card, so m_device's name must match a
    // programmable device to change the card.
    m_cardLayout.show(m_infoPanel, m_device.getName());
    return m_infoPanel;
  }

  private void updateInfoContent(String name) {
    m_cardLayout.show(m_infoPanel, name);
  }
  
  @Override
  protected Component createActionContent() {
    // All three conditions are needed for the container layout. Otherwise the plain layout with
    // only the two file choosers is built.
    if (HSystem.isLabtoolsStandaloneMode() && ParamMgr.isProjectHwxFlow() && 
        m_projectTab.getProject().isSALTProject()) {
      return createHwxPanel();
    }
          
    JPanel panel = getJPanel();
    GridPanel gp = new GridPanel(true, new Insets(3,3,3,3));
    int gridy = 0;

    // Replaces the device chosen in _init with the tab's selected device, so the default paths and
    // getDevice follow it.
    m_device = HardwareManager.getSelectedDevice(m_projectTab);
    String bitStr = HardwareManager.isEverest(m_device) ? "PDI" : "Bitstream";
    // Default bitstream path for this project and device, also written into the chooser by
    // setPath.
    String programFile = ProgramDevice.getProgramFile(m_projectTab.getProject(), m_device);
    String tip = "Specify Bitstream File"; 
    m_bitFileChooserPanel = new HFileChooserPanel(this, 
        "Specify " + bitStr + " file", programFile, bitStr + " Files", false, 
        PAResourceOtoP.ProgramFpgaDialog_SPECIFY_BITSTREAM_FILE, 
        HardwareManager.getBitstreamExtensions(m_device));
    
    m_bitFileChooserPanel.setPath(programFile);
    // The label is bound to the chooser's text field, so Alt+A moves focus there.
    JLabel labelBitFile = gp.createLabel(0, gridy, bitStr+" file:", m_bitFileChooserPanel.getTextField(), null);  
    labelBitFile.setDisplayedMnemonic('A');
    gp.addComponent(1, gridy++, m_bitFileChooserPanel, true);

    String probesFile = ProgramDevice.getProbesFile(m_projectTab.getProject(), m_device);
    
    tip = "Specify debug probes file";
    m_ltxFileChooserPanel = new HFileChooserPanel(this, "Specify debug probes file", 
        probesFile, "Debug Probes Files", false, 
        PAResourceOtoP.ProgramFpgaDialog_SPECIFY_DEBUG_PROBES_FILE, 
        HFileView.getDebugProbesExtensions());
    
    m_ltxFileChooserPanel.setPath(probesFile);
    tip = "Debug probes File"; 
    JLabel labelProbesFile = gp.createLabel(0, gridy, "Debug probes file:", 
                                            m_ltxFileChooserPanel.getTextField(), null);
    labelProbesFile.setDisplayedMnemonic('G');
    gp.addComponent(1, gridy++, m_ltxFileChooserPanel, true);
    
    tip = "Check End Of Startup (EOS) configuration status flag after programming is complete.";
    // Starts checked. Its state is read later through isEnableEoS.
    m_chkbxEnableEoS = gp.createCheckBox(0, gridy, "Enable end of startup check", true, 
        PAResourceOtoP.ProgramFpgaDialog_CHECK_END_OF_STARTUP, true, true);
    panel.add(gp);
    // Auto-suggestion is wired to the bitstream chooser only; the probes chooser has no listeners.
    addListeners(m_bitFileChooserPanel, true);
    return panel;
  }
    
  private JPanel createHwxPanel() {
    GridPanel gp = new GridPanel(true, new Insets(3,3,3,3));
    m_device = HardwareManager.getSelectedDevice(m_projectTab);

    // Must run before the radio buttons are made, since it sets m_hwxNotFound, which decides their
    // initial selection.
    createHwxComboBox();
    ButtonGroup grp = new ButtonGroup();
    
    String bitStr = m_isEverest ? "PDI" : "Bitstream";
    int gridy = 0;
    String tip = "Use bitstream and debug probe files";
    // Selected and enabled only when a container path was found.
    m_chooseHwxFile = gp.createRadioButton(0, gridy++, "Use " + bitStr + " and debug probe files from hardware container file", 
    		PAResourceOtoP.ProgramFpgaDialog_USE_BITSTREAM_AND_DEBUG_PROBE_FILES, 
                                   grp, !m_hwxNotFound, !m_hwxNotFound, true);
    JLabel labelHwxFile = gp.createLabel(0, gridy, "Hardware Container file:", m_hwxCB, null);
    labelHwxFile.setBorder(SwingUtils.createEmptyBorder(0, 25, 0, 0));
    labelHwxFile.setDisplayedMnemonic('H');
    gp.addComponent(1, gridy++, m_hwxCB, false);

    tip = "Specify bitstream and debug probes file";
    // Always enabled, and selected exactly when the container radio is not, so one option starts
    // chosen.
    HRadioButton chooseFileRB = gp.createRadioButton(0, gridy++, "Specify " + bitStr + " and debug probes file", 
    		PAResourceOtoP.ProgramFpgaDialog_SPECIFY_BITSTREAM_AND_DEBUG_PROBES_FILE, 
                                                    grp, true, !m_chooseHwxFile.isSelected(), true);
    tip = "Specify bitstream file"; 

    String programFile = ProgramDevice.getProgramFile(m_projectTab.getProject(), m_device);
    m_bitFileChooserPanel = new HFileChooserPanel(this, 
        "Specify " + bitStr + " file", programFile, bitStr + " Files", false, 
        PAResourceOtoP.ProgramFpgaDialog_SPECIFY_BITSTREAM_FILE, 
        HardwareManager.getBitstreamExtensions(m_device));
    
    m_bitFileChooserPanel.setPath(programFile);
    JLabel labelBitFile = gp.createLabel(0, gridy, bitStr+" file:", m_bitFileChooserPanel.getTextField(), null);  
    labelBitFile.setDisplayedMnemonic('A');
    labelBitFile.setBorder(SwingUtils.createEmptyBorder(0, 25, 0, 0));
    gp.addComponent(1, gridy++, m_bitFileChooserPanel, true);

    String probesFile = ProgramDevice.getProbesFile(m_projectTab.getProject(), m_device);
    tip = "Specify debug probes file";
    m_ltxFileChooserPanel = new HFileChooserPanel(this, "Specify debug probes file", 
        probesFile, "Debug Probes Files", false, 
        PAResourceOtoP.ProgramFpgaDialog_SPECIFY_DEBUG_PROBES_FILE, 
        HFileView.getDebugProbesExtensions());
    m_ltxFileChooserPanel.setPath(probesFile);
    JLabel labelProbesFile = gp.createLabel(0, gridy, "Debug probes file:", 
                                            m_ltxFileChooserPanel.getTextField(), null);
    labelProbesFile.setDisplayedMnemonic('G');
    labelProbesFile.setBorder(SwingUtils.createEmptyBorder(0, 25, 0, 0));
    gp.addComponent(1, gridy++, m_ltxFileChooserPanel, true);
    
    tip = "Check End Of Startup (EOS) configuration status flag after programming is complete.";
    m_chkbxEnableEoS = gp.createCheckBox(0, gridy, "Enable end of startup check", true, 
        PAResourceOtoP.ProgramFpgaDialog_CHECK_END_OF_STARTUP_EOS_CONFIGURATION, true, true);
    addListeners(m_bitFileChooserPanel, true);
    // Both radios call updateState so the choosers are enabled or disabled on every switch.
    m_chooseHwxFile.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        updateState();
      }
    });
    
    chooseFileRB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        updateState();
      }
    });
    // Syncs enabled states with the initial radio selection.
    updateState();
    
    return gp;
  }
  
  private void createHwxComboBox() {
    String hwxFile = ProgramDevice.getHwxContainerFile(m_projectTab.getProject(), m_device);
    String tip = "Program FPGA Source Chooser";
    m_hwxCB = new HwxSrcChooser(m_projectTab.getProject(), PAResourceOtoP.ProgramFpgaDialog_PROGRAM_FPGA_SOURCE_CHOOSER);
    m_hwxCB.init(m_device);
    
    // An empty path marks the container as not found. A path the project's file manager does not
    // know leaves the combo's own default selection.
    if (hwxFile.length() > 0) {
    	 SrcFile f = m_projectTab.getProject().getFileMgr().findSrcFile(new File(hwxFile)); 
    	 if(f != null)
    		 m_hwxCB.setSelectedItem(f);
    } else {
      m_hwxNotFound = true;
    }
  }
  
  /**
   * Enables the combo only when a container was found, and disables both file choosers while the
   * container option is selected.
   */
  private void updateState() {
    boolean isHwxFile = m_chooseHwxFile.isSelected();
    m_hwxCB.setEnabled(!m_hwxNotFound);
    m_bitFileChooserPanel.setEnabled(!isHwxFile);
    m_ltxFileChooserPanel.setEnabled(!isHwxFile);  
  }
    
  @Override
  public void onOK() {
    // In the plain layout m_chooseHwxFile is null, so the file fields are always read. If
    // getFileName yields null the base onOK is not called and m_bitfile is reset to empty. In
    // container mode the fields are not read.
    if (m_chooseHwxFile == null || !m_chooseHwxFile.isSelected()) {
      m_bitfile = m_bitFileChooserPanel.getFileName();
      m_ltxfile = m_ltxFileChooserPanel.getFileNameText();
      if (m_bitfile != null)
        super.onOK();
      else
        m_bitfile = ""; //$NON-NLS-1$
    }
    else
      super.onOK();
  }
    
  public HardwareDevice getDevice() {
    return m_device;
  }
  
  public String getBitFile() {
    return m_bitfile;
  }
  
  public String getLtxFile() {
    return m_ltxfile;
  }
   
  public boolean isEnableEoS() {
    // The checkbox is built in both layouts, so this works whichever one was shown.
    return m_chkbxEnableEoS.isSelected();
  }
  
  public boolean isHwxSelected() {
    // Always false in the plain layout, where the radio is never built.
    return (m_chooseHwxFile != null && m_chooseHwxFile.isSelected());
  }
  
  public SrcFile getHwxFile() { 
    // Returns null unless the container option is chosen and a container path was found. The
    // m_hwxCB check keeps the plain layout from reaching the null radio.
    if (m_hwxCB != null && m_chooseHwxFile.isSelected() && !m_hwxNotFound) {
      return (SrcFile)m_hwxCB.getSelectedItem();
    } else {
      return null;
    }
  }

  /**
   * Returns bare names of files in the bitstream's folder whose extension matches LTX_EXT,
   * ignoring case. The scan runs only when the bitstream exists and its extension matches the
   * device's first bitstream extension. Any exception returns the names gathered so far. Example:
   * /work/top.bit beside top.ltx and debug_nets.ltx yields both names and sets m_bitLocation to
   * /work.
   */
  private ArrayList<String> getLtxFilesAtBitFileLocation() {
    
    ArrayList<String> ltxFilenames = new ArrayList<String>();
    try {
      File f = new File(m_bitFileChooserPanel.getFileNameText());
      if (f.exists()) {
        String ext = HFileUtils.getExtension(f);
        if (ext.length() > 0) {
          String[] bitstreamExtensions = HardwareManager.getBitstreamExtensions(m_device);
          // only the first bitstream extension is matched
          if (bitstreamExtensions.length > 0) {
            String extension = bitstreamExtensions[0];
            if (ext.equalsIgnoreCase(extension)) {
              m_bitLocation = HFileUtils.getParentPath(m_bitFileChooserPanel.getFileNameText());
              File dir = new File(m_bitLocation);
              if (dir.isDirectory()) {
                String[] list = dir.list();
                for (String s : list) {
                  if (HFileUtils.getExtension(s).equalsIgnoreCase(LTX_EXT)) {
                    ltxFilenames.add(s);
                  }
                }
              }
            }
          }
        }
      }
    } catch (Exception e) {
      
    }
    return ltxFilenames;
  }
  
  /**
   * Empty or null input does nothing. The dialog is deferred to the event queue and appears only
   * when more than one name is given. Choosing the first option clears the probes field, points
   * its chooser at the bitstream folder and opens its browse dialog.
   */
  private void promptAddLtxFile(final ArrayList<String> ltxNames) {
    if (ltxNames == null || ltxNames.size() == 0) {
      return;
    }

    SwingUtilities.invokeLater(() -> {
      String[] options = { "Set Debug Probes File", "Cancel" }; //$NON-NLS-1$ //$NON-NLS-2$
      String msg = "A debug probes file, " + ltxNames.get(0) + " exists \nin the same location of " + (m_isEverest ? "PDI" : "bitstream") + " file.\nWould you like to set it as debug probes file?\n"; //$NON-NLS-1$ //$NON-NLS-2$

      if (ltxNames.size() > 1) {
        String bitStr = m_isEverest ? "PDI file (.pdi)" : "bitstream file (.bit)";
        msg = "Multiple debug probes files (.ltx) exist in the same location as the " + bitStr + ". Choose a debug probes file.";
        int answer = HOptionPane.showConfirmDialog(this, msg, "Set Debug Probes File", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, options, 0); //$NON-NLS-1$
        if (answer == 0) {
          m_ltxFileChooserPanel.getTextField().setText(""); //$NON-NLS-1$
          m_ltxFileChooserPanel.setChooserLocation(m_bitLocation);
          m_ltxFileChooserPanel.getMoreButton().doClick();
        }
      }
    });

  }

  /**
   * Typing and chooser selection run the same suggestion rules in the same order. First comes a
   * probes file named after the bitstream, then the only probes file, then debug_nets.ltx, and
   * otherwise a prompt. Example: /work/top.bit with a.ltx, b.ltx and top.ltx gives /work/top.ltx.
   * With a.ltx alone it gives /work/a.ltx. With a.ltx and b.ltx it prompts.
   */
  private void addListeners(HFileChooserPanel chooser, boolean isBitChooser) {
    if (chooser != null) {
      HTextField directoryTF = chooser.getTextField();
      directoryTF.addKeyListener(new KeyAdapter() { 
        public void keyReleased(KeyEvent e) { 
          ArrayList<String> ltxFilenames = getLtxFilesAtBitFileLocation();
          if (ltxFilenames == null || ltxFilenames.size() == 0) {
            return;
          }
          // Keystrokes that leave the path unchanged, such as arrow keys, skip the suggestion.
          // m_ltxfile snapshots the probes text before it may be replaced.
          if (isBitChooser && !m_bitfile.equals(m_bitFileChooserPanel.getFileNameText())) {
            m_bitfile = m_bitFileChooserPanel.getFileNameText();
            m_ltxfile = m_ltxFileChooserPanel.getFileNameText();
            // The bitstream's base name with LTX_EXT appended, compared against the scanned bare
            // names.
            String expectedLtxFile = HFileUtils.appendExtension(HFileUtils.getNameWithoutExtension(m_bitfile), LTX_EXT);
            if (ltxFilenames.contains(expectedLtxFile)) {
              // The path is joined with a forward slash on every platform.
              m_ltxFileChooserPanel.getTextField().setText(m_bitLocation + HFileUtils.LINUX_FILE_SEPARATOR_STR + expectedLtxFile);
            } else if (ltxFilenames.size() == 1) {
              m_ltxFileChooserPanel.getTextField().setText(m_bitLocation + HFileUtils.LINUX_FILE_SEPARATOR_STR + ltxFilenames.get(0));
            } else if (ltxFilenames.contains("debug_nets.ltx")) { //$NON-NLS-1$
              m_ltxFileChooserPanel.getTextField().setText(m_bitLocation + HFileUtils.LINUX_FILE_SEPARATOR_STR + "debug_nets.ltx"); //$NON-NLS-1$
            } else {
              promptAddLtxFile(ltxFilenames);
            }
          }
        }
      });
      
      // Nothing happens before the selection. All the work is done in itemSelected.
      chooser.addSelectionListener(new ChooserPanel.SelectionListener() { 
        public void itemSelectionRequested(ChooserPanel source) { 
          // "fired before a selection will be performed."
        } 
        public void itemSelected(ChooserPanel source) { 
          // "fired after the selection was made."
          ArrayList<String> ltxFilenames = getLtxFilesAtBitFileLocation();
          if (ltxFilenames == null || ltxFilenames.size() == 0) {
            return;
          }
          if (isBitChooser && !m_bitfile.equals(m_bitFileChooserPanel.getFileNameText())) {
            m_bitfile = m_bitFileChooserPanel.getFileNameText();
            m_ltxfile = m_ltxFileChooserPanel.getFileNameText();
            String expectedLtxFile = HFileUtils.appendExtension(HFileUtils.getNameWithoutExtension(m_bitfile), LTX_EXT);
            if (ltxFilenames.contains(expectedLtxFile)) {
              m_ltxFileChooserPanel.getTextField().setText(m_bitLocation + HFileUtils.LINUX_FILE_SEPARATOR_STR + expectedLtxFile);
            } else if (ltxFilenames.size() == 1) {
              m_ltxFileChooserPanel.getTextField().setText(m_bitLocation + HFileUtils.LINUX_FILE_SEPARATOR_STR + ltxFilenames.get(0));
            } else if (ltxFilenames.contains("debug_nets.ltx")) { //$NON-NLS-1$
              m_ltxFileChooserPanel.getTextField().setText(m_bitLocation + HFileUtils.LINUX_FILE_SEPARATOR_STR + "debug_nets.ltx"); //$NON-NLS-1$
            } else {
              promptAddLtxFile(ltxFilenames);
            }
          }
        } 
      });
    }
  }
}
