/*
 * Builds a dialog that gathers settings for programming a configuration memory attached to a
 * hardware device. It either runs them as a background task or, when used for SVF operations,
 * exposes them to the caller through public getters. Construction picks a device and copies its
 * saved part, files and options into fields. It then builds a form whose rows are shown, hidden or
 * disabled by the part type (BPI, SPI, NAND, eMMC) and by device capabilities such as checksum,
 * FSBL and PDI support. Changing the part through its chooser, or the device through the SVF
 * combo, calls updateActionContent to re-apply those rules to the same controls. onOK validates
 * the choices in a fixed order before closing, and onApply packs the current values into
 * ApplyConfigMemTask, whose runTask issues the LabtoolsCommands setters one after another.
 */
package ui.dlg.labtools.vdp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import ui.cmd.LabtoolsCommands;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareDeviceIter;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.vdp.HardwareCfgMem;
import ui.data.labtools.vdp.HardwareCfgMemPart;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.MultiFileChooser;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.labtools.LabtoolsMsgDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.file.HFileView;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.utils.time.HSwingTimer;
import ui.views.ProjectTab;
import ui.views.labtools.HardwareView;
import ui.views.labtools.datamodels.vdp.CfgMemSvfInfo;
import ui.views.message.cmd.MsgLongTask;
import ui.views.message.msg.MsgType;

/**
 * Two modes share one form. In programming mode the buttons are Apply, OK and Cancel, and Apply
 * can run the task. In SVF-operations mode the buttons are only OK and Cancel, a device combo
 * replaces the part chooser, and the PRM, checksum and SVF-option controls are left out.
 */
@SuppressWarnings("serial")
public class ProgramCfgMemDialog extends LabtoolsMsgDialog {

  /**
   * Upper bound on configuration-file and PRM rows. createActionContent always builds this many
   * configuration rows and hides the unused ones, so later code can index rows 0 to 2 whatever the
   * part's file count.
   */
  private static final int MAX_FILE_CHOOSERS = 3;
  private static final String ADD_PROGRAM_CONFIG_MEM_TITLE = "Add Program Configuration Memory Operation";
  private static final String EDIT_PROGRAM_CONFIG_MEM_TITLE = "Edit Program Configuration Memory Operation";

  /**
   * 65536 and its double 131072 are the alignment units that onOK enforces on the Bin Offset
   * through is64kNumbers and is128kNumbers.
   */
  private static final int INT_64K = 1024 * 64;
  private static final int INT_128K = INT_64K * 2;

  /**
   * Row i of the configuration choosers pairs with label i in m_progFileLabels, and after onOK
   * with entry i of m_bitfiles.
   */
  protected ArrayList<HFileChooserPanel> m_chooserPanels;
  protected ArrayList<HFileChooserPanel> m_prmChooserPanels;
  protected HFileChooserPanel m_fsblChooserPanel;
  private JLabel m_fsblLabel;
  protected CfgMemPartChooserPanel m_partChooserPanel;
  /**
   * Working list reused three ways: for saved names read in _init, for names collected in onOK,
   * and for names returned by getProgramFiles. Each of the last two clears it before refilling, so
   * it reflects the latest call.
   */
  protected ArrayList<String> m_bitfiles; // bitfiles or bifs
  protected ArrayList<String> m_prmfiles;
  protected String m_elffile = "";
  protected HardwareDevice m_device = null;
  protected HardwareCfgMemPart m_part = null;
  /**
   * Last part seen by the part listener, compared against the chooser's part so that a document
   * event that leaves the part unchanged does not trigger a re-layout.
   */
  protected HardwareCfgMemPart m_prevPart = null;
  /**
   * Memory of m_device whose saved settings seed the form; the device combo listener and
   * ApplyConfigMemTask.runTask both reassign it.
   */
  protected HardwareCfgMem m_cfgmem = null;
  protected ProjectTab m_projTab;

  // program operations part of the dialog
  private HCheckBox m_blankChk;
  private HCheckBox m_eraseChk;
  private HCheckBox m_programChk;
  private HCheckBox m_verifyChk;
  private HCheckBox m_checksumChk;

  private HComboBox m_modeCmbx; // full or partial
  /**
   * Item indices of m_modeCmbx: 0 is "Configuration File Only" and 1 is "Entire Configuration
   * Memory Device", the order in which getOperationModes adds them.
   */
  private static final int DESIGN_MODE = 0;
  private static final int FULL_MODE = 1;

  private HComboBox m_rspinCmbx;
  private StringVector m_rspinsVec;
  private HTextField m_offSetTF; // optional bin offset - bpi/spi
  /**
   * Cached from the part's needBinOffset. It decides whether the offset field is visible, whether
   * onOK validates the offset, and whether getOffSet returns anything.
   */
  private boolean m_needOffSet;

  // hide these if not enabled
  private ArrayList<HLabel> m_progFileLabels; // program file/ bin file+
  private ArrayList<HLabel> m_prmFileLabels; // prm file
  private HComboBox m_stateIOpinsCmbx; // state of non-config pins option
  /**
   * Display strings of the I/O pin state combo. getIOTermOption returns the selection lower-cased,
   * and setIOTermStateSelection capitalises a stored value's first letter so that it matches one
   * of these entries.
   */
  private static final String[] TERMINATION_CHOICES = { "Pull-none",
      "Pull-up", "Pull-down" };

  private HComboBox m_operationsCmbx; // verify checksum, create svf file, or both option
  private static final String[] OPERATION_CHOICES = { "Program Operations Only", "Create SVF Only" };

  private HFileChooserPanel m_svfChooserPanel; // svf file name
  /**
   * m_balloonTip carries the SVF-versus-checksum note and m_balloonTip2 the blank-check note. Both
   * are created hidden in _init, shown by showBalloon and hidden again by its timer.
   */
  private HBalloonTip m_balloonTip;
  private HBalloonTip m_balloonTip2;

  /**
   * SVF record saved on the hardware view for this device. It is read in _init and replaced by
   * saveSvfInfo, and it seeds the SVF-only checkbox and the SVF file name.
   */
  private CfgMemSvfInfo m_svfInfo; // SVF information
  private String m_svfFile;
  private JLabel m_labelSvf;
  private HCheckBox m_svfOnly; // SVF only or not
  /**
   * Fixed at construction and never reassigned. When true, the dialog builds the device combo
   * instead of the part chooser and omits the PRM rows, the checksum handling and the SVF options
   * box.
   */
  private boolean m_svfOperations; // dialog used for SVF operations or not
  private boolean m_isEditSvfOperation; // if it is edit svf operation or not
  private HComboBox m_deviceCB; // device list information only for SVF operation
  /**
   * Target whose devices fill the SVF device combo; it must be non-null whenever m_svfOperations
   * is true, since both the constructor and createActionContent iterate its devices.
   */
  private HardwareTarget m_svfTarget; // only for SVF operation
  /**
   * Refreshed from the device in _init and in updateActionContent; it drives FSBL row visibility,
   * getZynqFsbl and what onOK stores in m_elffile.
   */
  private boolean m_requireFsbl; // require FSBL flag
  private HFileChooserPanel m_pdiChooserPanel;
  private HLabel m_pdiLabel;
  /**
   * Set from the device in _init and refreshed in updateActionContent only when the device
   * changes. It controls the initialization PDI row, the file-extension filter and, with the SoC
   * boot flow enabled, the design-mode and PL PDI rows.
   */
  private boolean m_requirePdi; // require PDI flag
  protected String m_pdiFile = "";

  // multiboot flow design mode
  private static final String SEGMENTED_DESIGN = "Segmented";
  /**
   * Items of the design-mode combo. updateActionContent resets the combo with
   * setSelectedIndex(DESIGN_MODE), and because that index is 0 it selects "Flat".
   */
  private static final String[] DESIGN_MODES = { "Flat", SEGMENTED_DESIGN };
  protected HComboBox m_designModeCB;
  protected HLabel m_plPdiLabel;
  protected HFileChooserPanel m_plPdiChooserPanel;
  protected HTextField m_plPdiOffsetTF;
  /**
   * Written only by the design-mode combo listener and read by onApply, isSegmentedFlow and
   * getPlPdiFile, so it stays false until the user changes that combo.
   */
  protected boolean m_segmentedFlow; // true if segmented flow selected

  private HComboBox m_partitionTypeCB;
  private HComboBox m_partitionSizeCB;

  // file to load chooser
  private MultiFileChooser m_filesToLoadChooser;
  /**
   * eMMC file list. _init loads it from the memory's saved program files, and onOK replaces it
   * with whatever the multi-file chooser holds.
   */
  private ArrayList<String> m_filesToLoad;

  /**
   * Tells showBalloon which control the balloon should point at.
   */
  private enum BalloonOwnerType {
    CHECKSUM,
    SVF_ONLY,
    BLANK_CHECK
  }

  /**
   * Builds the dialog in programming mode with no SVF target; the form is laid out from the device
   * chosen by the four-argument constructor. Afterwards m_device is reselected in a different
   * order: the selected device first, otherwise the owner of the selected memory (which is also
   * stored in m_cfgmem), otherwise the current device.
   */
  public ProgramCfgMemDialog(ProjectTab tab) {
    this(tab, false, false, null);
    m_device = HardwareManager.getSelectedDevice(m_projTab);
    if (m_device == null) { // try cfgmem
      m_cfgmem = HardwareManager.getSelectedCfgMem(m_projTab);
      if (m_cfgmem != null) {
        m_device = m_cfgmem.getHardwareDevice();
      } else {
        m_device = HardwareManager.getCurrentDevice();
      }
    }
  }

  public ProgramCfgMemDialog(ProjectTab tab, boolean isSvfOperations, boolean isEditSvf, HardwareTarget target) {
    // isEditSvf takes precedence over isSvfOperations. For example, (true, true) gives the edit
    // title, (false, true) the add title, and (false, false) the command's caption. Only SVF mode
    // drops the Apply button.
    super(
        tab.getTopLevelFrame(),
        null,
        isEditSvf ? EDIT_PROGRAM_CONFIG_MEM_TITLE
            : isSvfOperations ? ADD_PROGRAM_CONFIG_MEM_TITLE
            : PACommandNames.PROGRAM_CONFIG_MEMORY.getCaption(true),
        isSvfOperations ? BaseDialog.OptionType.OK_CANCEL_OPTION : BaseDialog.OptionType.APPLY_OK_CANCEL_OPTION);
    m_projTab = tab;
    m_svfOperations = isSvfOperations;
    m_isEditSvfOperation = isEditSvf;
    m_svfTarget = target;
    // The owner of a selected configuration memory overrides the selected device, so selecting a
    // memory node starts the form from its device.
    HardwareDevice device = HardwareManager.getSelectedDevice(m_projTab);
    HardwareCfgMem mem = HardwareManager.getSelectedCfgMem(m_projTab);
    if (mem != null) { // check cfgmem
      device = mem.getHardwareDevice();
    }
    // In SVF mode a device that cannot be programmed, or that has no memory, is swapped for the
    // first device on the target that qualifies. If none qualifies the earlier choice is kept, and
    // _init falls back to the current device when that is null.
    if (isSvfOperations && ((device == null) || !device.isProgrammingSupported() || (device.getCfgMem() == null))) {
      // use the first programmable device with a configuration memory on the target
      HardwareDeviceIter iter = m_svfTarget.createDeviceIter();
      while (iter.hasNext()) {
        HardwareDevice dev = iter.next();
        if (dev.isProgrammingSupported() && (dev.getCfgMem() != null)) {
          device = dev;
          break;
        }
      }
    }
    _init(m_projTab, device);

  }

  /**
   * Set the dialog values.
   * @param device device name
   * @param doBlankChk blank check
   * @param doEraseChk erase
   * @param doProgramChk program
   * @param doVerifyChk verify
   * @param doProgramChecksum verify checksum
   * @param fullMode full mode
   * @param rsPins rs pins option - only for bpi
   * @param offset bin offset
   * @param zynqFsbl zynq FSBL file- for zynq only
   * @param ioTermOption state of non-programming pins' - only for bpi or spi
   * @param clkFreq programming frequency (unused)
   * @param partitionSize eMMC partition size
   * @param partitionType eMMC partition type
   * @param prgFiles program files
   * @param prmFiles prm files
   */
  public void setCfgMemValues(String device, boolean doBlankChk, boolean doEraseChk,
      boolean doProgramChk, boolean doVerifyChk, boolean doProgramChecksum,
      boolean fullMode, String rsPins, String offset, String zynqFsbl, String ioTermOption,
      String clkFreq, String partitionSize, String partitionType, ArrayList<String> prgFiles,
      ArrayList<String> prmFiles) {
    // Restores a saved operation into controls already built by createActionContent. Because it
    // selects into m_deviceCB, which exists only in SVF mode, it is meant for that mode.
    m_deviceCB.setSelectedItem(device);
    m_blankChk.setSelected(doBlankChk);
    m_eraseChk.setSelected(doEraseChk);
    m_programChk.setSelected(doProgramChk);
    m_verifyChk.setSelected(doVerifyChk);
    if (m_checksumChk != null) {
      m_checksumChk.setSelected(doProgramChecksum);
    }
    // A true fullMode selects index 1 ("Entire Configuration Memory Device"); false selects index
    // 0.
    m_modeCmbx.setSelectedIndex(fullMode ? FULL_MODE : DESIGN_MODE);
    if (rsPins != null) {
      m_rspinCmbx.setSelectedItem(rsPins);
    }
    if (offset != null) {
      m_offSetTF.setText(offset);
    }

    if ((zynqFsbl != null) && (m_fsblChooserPanel != null)) {
      m_fsblChooserPanel.getTextField().setText(zynqFsbl);
    }
    // Null or empty partition values leave the current combo selection unchanged, so a record
    // without eMMC data does not clear defaults.
    if ((partitionSize != null) && (partitionSize.length() > 0)) {
      m_partitionSizeCB.setSelectedItem(partitionSize);
    }
    if (Strings.isValid(partitionType)) {
      m_partitionTypeCB.setSelectedItem(partitionType);
    }
    // state of IO options
    if (ioTermOption != null) {
      if (m_stateIOpinsCmbx != null) {
        // Matching is done on the lower-cased item text, so a stored "pull-down" selects the
        // "Pull-down" entry at index 2.
        for (int i = 0; i < m_stateIOpinsCmbx.getItemCount(); i++) {
          if (m_stateIOpinsCmbx.getItemAt(i).toString().toLowerCase().equals(ioTermOption)) {
            m_stateIOpinsCmbx.setSelectedIndex(i);
            break;
          }
        }
        m_stateIOpinsCmbx.setSelectedItem(ioTermOption);
      }
    }

    // Rows are filled up to the part's configuration-file count (1 when there is no part). Rows
    // past the end of prgFiles keep their text. For example, a two-file part with a one-element
    // prgFiles fills row 0 only.
    int numFiles = (m_part == null) ? 1 : m_part.getNumConfigurationFile();
    for (int idx = 0; idx < numFiles; idx++) {
      HFileChooserPanel panel = m_chooserPanels.get(idx);
      if ((panel != null) && (idx < prgFiles.size())) {
        panel.getTextField().setText(prgFiles.get(idx));
      }
    }
    // PRM rows exist only when checksum is supported outside SVF mode, so the count is forced to 0
    // otherwise and m_prmChooserPanels is never indexed.
    if (m_device.isVerifyChecksumSupported() == false || m_svfOperations) {
      numFiles = 0;
    } else {
      numFiles = (m_part == null) ? 1 : m_part.getNumConfigurationFile();
    }
    for (int idx = 0; idx < numFiles; idx++) {
      HFileChooserPanel panel = m_prmChooserPanels.get(idx);
      if ((panel != null) && (idx < prmFiles.size())) {
        panel.getTextField().setText(prmFiles.get(idx));
      }
    }

  }

  /**
   * Set the dialog values to partial load values.
   * @param segmentedFlow true if segmented flow
   * @param plPdiFile plpdi file
   * @param plPdiOffset optional offset
   */
  public void setPlPdiInfo(boolean segmentedFlow, String plPdiFile, String plPdiOffset) {
    // A false segmentedFlow leaves the current design mode untouched rather than forcing "Flat".
    // The PL PDI controls must exist, which requires the SoC boot flow parameter to have been
    // enabled when the form was built.
    if (segmentedFlow) {
      m_designModeCB.setSelectedItem(SEGMENTED_DESIGN);
    }
    m_plPdiOffsetTF.setText(plPdiFile);
    m_plPdiChooserPanel.getTextField().setText(plPdiFile);
    m_plPdiOffsetTF.setText(plPdiOffset);
  }

  /**
   * Get the selected Device name.
   * @return String a device name.
   */
  public String getSelectedDevice() {
    // Valid only in SVF mode, where m_deviceCB is built.
    return m_deviceCB.getSelectedValue();
  }

  /**
   * One listener instance is attached in three ways: as a property listener, so it can follow a
   * replaced Document; as a document listener on the current Document; and as a chooser selection
   * listener.
   */
  private void _initPartListener() {
    CfgMemPartListener listener = new CfgMemPartListener();
    m_partChooserPanel.getTextField().addPropertyChangeListener(listener);
    m_partChooserPanel.getTextField().getDocument()
        .addDocumentListener(listener);
    m_partChooserPanel.addSelectionListener(listener);
  }

  // -------------------------------------------

  protected class CfgMemPartListener implements PropertyChangeListener,
      DocumentListener, ChangeListener, ItemListener, ChooserPanel.SelectionListener {

    /**
     * When the text field swaps its Document, the listener moves from the old Document to the new
     * one, so typing or a chooser update in the part field keeps driving re-layout.
     */
    @Override
    public void propertyChange(PropertyChangeEvent e) {
      if (e.getPropertyName().equals("document")
          && (e.getSource() instanceof JTextField)) {
        Document oldDoc = (Document) e.getOldValue();
        Document newDoc = (Document) e.getNewValue();
        if (oldDoc != null) {
          oldDoc.removeDocumentListener(this);
        }
        if (newDoc != null) {
          newDoc.addDocumentListener(this);
        }
      }
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
      handleDocumentEvent(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
      handleDocumentEvent(e);
    }

    /**
     * Attribute changes do not alter the part text, so they are ignored.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
    }

    /**
     * These callbacks exist only to satisfy the implemented interfaces; part changes are picked up
     * through insertUpdate and removeUpdate.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
    }

    /**
     * Ignores events from any other Document. It reads the part the chooser currently shows, and
     * only when that differs from m_prevPart does it record the part and re-layout with false,
     * which keeps the device-dependent checksum and PDI state.
     */
    protected void handleDocumentEvent(DocumentEvent e) {
      Document doc = e.getDocument();
      if (doc == m_partChooserPanel.getTextField().getDocument()) {
        m_part = m_partChooserPanel.getSelectedCfgMemPart();
        if (!m_prevPart.equals(m_part)) {
          m_prevPart = m_part;
          updateActionContent(false);
        }
      }
    }

    @Override
    public void itemSelectionRequested(ChooserPanel panel) {
    }

    @Override
    public void itemSelected(ChooserPanel panel) {
    }

  }

  /**
   * Initializes the dialog for the given project tab and device.
   * @param tab project tab
   * @param dev device
   */
  protected void _init(ProjectTab tab, HardwareDevice dev) {
    // Populates the model fields that createActionContent later reads. The device must have a
    // configuration memory with a part, since both are dereferenced without a check.
    m_projTab = tab;
    m_device = (dev != null) ? dev : HardwareManager.getCurrentDevice();

    // set the target
    setTarget(m_device.getTarget());

    m_cfgmem = m_device.getCfgMem();
    m_part = m_cfgmem.getCfgMemPart();
    // m_prevPart starts equal to m_part so that the first document event carrying the same part
    // does not trigger a re-layout.
    m_prevPart = m_part;

    // RS pin choices only apply to BPI parts. With null, createActionContent builds a hidden,
    // empty RS pins combo that updateActionContent can refill later.
    if (m_part.isBpiType()) {
      m_rspinsVec = m_part.getCompatibleRsPins();
    } else {
      m_rspinsVec = null;
    }

    // These four values come from the device and its memory as last saved, so the dialog reopens
    // with the previous FSBL and PDI entries.
    m_requireFsbl = m_device.isFsblRequired();
    m_elffile = m_cfgmem.getProgStartup();
    m_requirePdi = m_device.isCfgmemInitPdiRequired();
    m_pdiFile = m_device.getProgramFile();

    m_balloonTip = new HBalloonTip(new HLabel(
        "For SVF file generation, 'Verify Checksum' operation is not supported"),
        HBalloonTip.Position.TOP);
    m_balloonTip.hide();

    String msg = 
        "'Blank Check' operation is not supported for the selected device. " + 
            "Please check NAND Memory Controller section of UG1085 - Zynq UltraScale+ MPSoc " +
            "Technical Reference Manual for more information";
    m_balloonTip2 = new HBalloonTip(msg, HBalloonTip.Position.TOP);
    m_balloonTip2.hide();

    // The file count picks the source of saved names. With one file, the single-file getters
    // supply the program file and, if checksum is supported, the PRM file. With several files,
    // each entry of the saved lists is copied in order.
    int numBitFiles = m_part.getNumConfigurationFile();
    m_chooserPanels = new ArrayList<HFileChooserPanel>(MAX_FILE_CHOOSERS);
    m_progFileLabels = new ArrayList<HLabel>(MAX_FILE_CHOOSERS);
    m_bitfiles = new ArrayList<String>(MAX_FILE_CHOOSERS);
    m_prmChooserPanels = new ArrayList<HFileChooserPanel>(MAX_FILE_CHOOSERS);
    m_prmFileLabels = new ArrayList<HLabel>(MAX_FILE_CHOOSERS);
    m_prmfiles = new ArrayList<String>(MAX_FILE_CHOOSERS);
    m_needOffSet = m_part.needBinOffset();
    _setCustomizedSize();

    if (numBitFiles == 1) {
      m_bitfiles.add(m_cfgmem.getProgramFile());
      if (m_device.isVerifyChecksumSupported()) {
        m_prmfiles.add(m_cfgmem.getProgramPrmFile());
      }
    } else { // multiple bit/bif files
      StringVector sv = m_cfgmem.getProgramFiles();
      for (String name : sv.createIter()) {
        m_bitfiles.add(name);
      }
      if (m_device.isVerifyChecksumSupported()) {
        sv = m_cfgmem.getProgramPrmFiles();
        for (String name : sv.createIter()) {
          m_prmfiles.add(name);
        }
      }
    }
    // eMMC files to load
    StringVector sv = m_cfgmem.getProgramFiles();
    // An existing list is cleared rather than replaced, so repeated initialisation does not leave
    // stale eMMC entries behind.
    if (m_filesToLoad != null) {
      m_filesToLoad.clear();
    } else {
      m_filesToLoad = new ArrayList<String>();
    }
    // Filled from the saved program files whatever the part type; only eMMC parts show this list
    // and send it to the task.
    for (String s : sv.createIter()) {
      m_filesToLoad.add(s);
    }

    // SVF settings stored on the hardware view for this device. The value is null when none were
    // saved, in which case the SVF-only box starts unchecked and the file field empty.
    HardwareView view = m_projTab.getHardwareView();
    m_svfInfo = view.getSvfInfo(m_device);
    init();
  }

  private void _setCustomizedSize() {
  }

  @Override
  protected String getInfoText() {
    return "Select a configuration file and set programming options.";
  }

  /**
   * The insertion order must match DESIGN_MODE (0) and FULL_MODE (1), because the mode is read and
   * written by index.
   */
  private Collection<String> getOperationModes() {
    ArrayList<String> list = new ArrayList<String>();
    list.add("Configuration File Only");
    list.add("Entire Configuration Memory Device");
    return list;
  }

  /**
   * Only BPI and SPI parts carry this option. A stored value such as "pull-up" becomes "Pull-up"
   * so that it matches TERMINATION_CHOICES; an empty value leaves the current selection.
   */
  private void setIOTermStateSelection() {
    if (!m_part.isBpiType() && !m_part.isSpiType()) {
      return;
    }
    String stateIO = m_cfgmem.getProgIOPinTermination();
    if (!Strings.isEmpty(stateIO)) {
      char c = stateIO.charAt(0);
      if (Character.isLowerCase(c)) {
        stateIO = Character.toUpperCase(c) + stateIO.substring(1);
      }
      m_stateIOpinsCmbx.setSelectedItem(stateIO);
    }
  }

  /**
   * Builds three stacked areas: a top grid with the device or part selector, the design mode and
   * the configuration rows; the eMMC multi-file chooser in the centre; and a south grid with file
   * options, the Program Operations box and, when supported outside SVF mode, the SVF box. Every
   * optional control is created at its layout row and then hidden or disabled, so later updates
   * only toggle state. update_eMMC_Combo and updateBlankCheckBox run last because they read combos
   * and checkboxes built above.
   */
  @Override
  protected Component createActionContent() {
    boolean isEMMCtype = m_part.iseMMCType();
    JPanel actionPanel = getJPanel();
    GridPanel gpTopPanel = new GridPanel(false, new Insets(3, 3, 3, 3));
    int gridy = 0;
    // Programming mode uses a read-only part chooser, whose text changes reach handleDocumentEvent
    // through the listener wired by _initPartListener.
    if (m_svfOperations == false) {
      m_partChooserPanel = new CfgMemPartChooserPanel(this, m_projTab,
          PAResourceOtoP.ProgramCfgMemDialog_MEMORY_DEVICE, m_device, m_part, false);
      JLabel labelMemDevice = gpTopPanel.createLabel(0, gridy, "Memory Device: ",
          m_partChooserPanel.getTextField(), null);
      labelMemDevice.setDisplayedMnemonic('D');
      m_partChooserPanel.setEditable(false);
      _initPartListener();
      gpTopPanel.addComponent(1, gridy++, m_partChooserPanel, true);
    } else {
      // Lists qualifying devices by name. The index i counts only qualifying devices, so selected
      // lines up with positions in arr. For example, if the target has A (no memory) followed by B
      // and C (both programmable with memory) and m_device is C, arr is [B, C] and selected is 1.
      ArrayList<String> arr = new ArrayList<String>();
      HardwareDeviceIter iter = m_svfTarget.createDeviceIter();
      int selected = -1;
      if (m_device != null) {
        int i = 0;
        while (iter.hasNext()) {
          HardwareDevice dev = iter.next();
          if (dev.isProgrammingSupported() && (dev.getCfgMem() != null)) {
            arr.add(dev.getName());
            if (m_device.getName().equals(dev.getName())) {
              selected = i;
            }
            i++;
          }
        }
      }
      m_deviceCB =
          gpTopPanel.createComboBox(0, gridy++, "Device:", PAResourceOtoP.ProgramCfgMemDialog_DEVICE, arr.iterator(),
              false, true);
      if (selected != -1) {
        m_deviceCB.setSelectedIndex(selected);
      }
      // The listener is added only when at least one device is listed. It resolves the chosen name
      // on the current target, refreshes the memory and part, then re-layouts with true so the
      // checksum and PDI rules are recomputed for the new device.
      if (arr.size() > 0) {
        m_deviceCB.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            m_device =
                HardwareManager.getDevice(m_device.getTarget(),
                    m_deviceCB.getSelectedValue());
            m_cfgmem = m_device.getCfgMem();
            m_part = m_cfgmem.getCfgMemPart();
            updateActionContent(true);
          }
        });
      }
    }

    // Built only when the SoC boot flow parameter is enabled, otherwise m_designModeCB stays null.
    // setPdiVisible, updateActionContent and onApply test the same parameter before touching it.
    if (ParamMgr.enableLabtoolsSocBootFlow()) {
      m_designModeCB = gpTopPanel.createStringComboBox(0, gridy++, "Design Mode:",
          PAResourceOtoP.ProgramCfgMemDialog_DESIGN_MODE, DESIGN_MODES, false, false);
    }

    // All three rows are always created. Rows at or past the part's file count are hidden, and for
    // eMMC parts every row is hidden. For example, a two-file part shows "Configuration file:" and
    // "Configuration file 2:" and hides row three.
    int totalFiles = m_part.getNumConfigurationFile();
    for (int idx = 0; idx < MAX_FILE_CHOOSERS; idx++) {

      String tip =
          "The contents of the configuration file will be programmed into the configuration memory device.";
      String fileName = "";
      if (m_bitfiles.size() > idx) {
        fileName = m_bitfiles.get(idx);
      }

      HFileChooserPanel chooserPanel = new HFileChooserPanel(
          this,
          "Specify file",
          fileName,
          "Configuration Files",
          false,
          m_requirePdi ? HFileView.getVersalVdpExtensions() : HFileView
              .getVdpExtensions(), PAResourceOtoP.ProgramCfgMemDialog_CONTENTS_OF_CONFIGURATION_FILE);
      chooserPanel.setPath(fileName);
      m_chooserPanels.add(chooserPanel);

      String lableName = "";
      tip = "Configuration file";
      lableName =
          (idx == 0) ? "Configuration file:" : "Configuration file " + (idx + 1)
              + ":";

      HLabel label = gpTopPanel.createLabel(0, gridy, lableName,
          m_chooserPanels.get(idx).getTextField(), null);
      m_progFileLabels.add(label);
      gpTopPanel.addComponent(1, gridy++, m_chooserPanels.get(idx), true);

      if (isEMMCtype) {
        label.setVisible(false);
        chooserPanel.setVisible(false);
      } else if (idx >= totalFiles) {
        label.setVisible(false);
        chooserPanel.setVisible(false);
      }
    }

    // Filled from the saved eMMC list when one exists; its visibility follows the part type here
    // and in updateActionContent.
    m_filesToLoadChooser = new MultiFileChooser(this, "Files to load", "All Files",
        PAResourceOtoP.ProgramCfgMemDialog_FILES_TO_LOAD, null, true);
    if ((m_filesToLoad != null) && (m_filesToLoad.size() > 0)) {
      m_filesToLoadChooser.setValue(m_filesToLoad);
    }

    m_filesToLoadChooser.setVisible(isEMMCtype);

    GridPanel gpBottomPanel = new GridPanel(false, new Insets(3, 3, 3, 3));
    gridy = 0;

    // PRM rows are built under the same checksum and SVF condition that guards every later access.
    // When the condition is false, m_prmChooserPanels and m_prmFileLabels stay empty and
    // enablePRMFileOption loops over nothing.
    if ((m_device.isVerifyChecksumSupported()) && (m_svfOperations != true)) {
      for (int idx = 0; idx < MAX_FILE_CHOOSERS; idx++) {

        String fileName = "";
        if (m_prmfiles.size() > idx) {
          fileName = m_prmfiles.get(idx);
        }

        HFileChooserPanel chooserPanel = new HFileChooserPanel(this,
            "Specify PRM file", fileName, "PRM Files",
            false, HFileView.getPrmExtensions(), PAResourceOtoP.ProgramCfgMemDialog_SPECIFY_PRM_FILE);
        chooserPanel.setPath(fileName);
        m_prmChooserPanels.add(chooserPanel);

        String lableName = "";
        String tip = "PRM file";
        lableName = (idx == 0) ? "PRM file:" : "PRM file " + (idx + 1) + ":";

        HLabel labelPrm = gpBottomPanel.createLabel(0, gridy, lableName,
            m_prmChooserPanels.get(idx).getTextField(), null);
        m_prmFileLabels.add(labelPrm);
        labelPrm.setDisplayedMnemonic('m');
        gpBottomPanel.addComponent(1, gridy++, m_prmChooserPanels.get(idx),
            true);
        if (idx >= totalFiles) {
          labelPrm.setVisible(false);
          chooserPanel.setVisible(false);
        }
      }
    }

    // The offset starts from the memory's stored value, and the field is hidden unless the part
    // needs a bin offset.
    m_offSetTF =
        gpBottomPanel.createTextField(0, gridy++, "Bin Offset:",
            m_cfgmem.getOffSet(), PAResourceOtoP.ProgramCfgMemDialog_BIN_OFFSET, true, false);
    m_offSetTF.setVisible(m_needOffSet);

    // spi and bpi option
    m_stateIOpinsCmbx =
        gpBottomPanel.createStringComboBox(0, gridy++,
            "State of non-config mem I/O pins: ", PAResourceOtoP.ProgramCfgMemDialog_STATE_OF_NON_CONFIG_MEM_IO_PINS,
            TERMINATION_CHOICES, false, false);
    // The stored termination is selected before visibility is decided; for parts other than BPI or
    // SPI the method returns early and the combo is hidden below.
    setIOTermStateSelection();
    boolean bShow = (m_part.isSpiType() || m_part.isBpiType());
    m_stateIOpinsCmbx.setVisible(bShow);
    m_stateIOpinsCmbx.getLabelComponent().setVisible(bShow);

    // A null startup file becomes an empty string so that the chooser text is never null.
    if (m_elffile == null) {
      m_elffile = "";
    }
    m_fsblChooserPanel = new HFileChooserPanel(this, "Specify elf file", m_elffile, "Zynq FSBL Files", false,
        HFileView.getElfExtensions(), PAResourceOtoP.ProgramCfgMemDialog_SPECIFY_ELF_FILE);

    m_fsblLabel = gpBottomPanel.createLabel(0, gridy, "Zynq FSBL: ", m_fsblChooserPanel.getTextField(), null);
    m_fsblLabel.setDisplayedMnemonic('Z');

    gpBottomPanel.addComponent(1, gridy++, m_fsblChooserPanel, true);
    // Besides toggling visibility, setFsblVisible may fill an empty FSBL field from the memory's
    // stored startup file.
    setFsblVisible(m_requireFsbl);

    if (ParamMgr.enableLabtoolsSocBootFlow()) {
      // The PL PDI field starts with the same device program file as the initialization PDI field.
      m_plPdiChooserPanel =
          new HFileChooserPanel(this, "Specify PL PDI file", m_pdiFile, "PDI Files", false, HFileView.getPdiExtensions(),
              PAResourceOtoP.ProgramCfgMemDialog_SPECIFY_PL_PDI_FILE);
      m_plPdiLabel = gpBottomPanel.createLabel(0, gridy, "PL PDI File: ", m_plPdiChooserPanel.getTextField(), null);

      gpBottomPanel.addComponent(1, gridy++, m_plPdiChooserPanel, true);

      m_plPdiOffsetTF =
          gpBottomPanel.createTextField(0, gridy++, "PL PDI Offset:", m_cfgmem.getOffSet(),
              PAResourceOtoP.ProgramCfgMemDialog_PL_PDI_OFFSET, true, false);
      // Both PL PDI inputs stay disabled until the design-mode listener sees "Segmented"; on first
      // build m_segmentedFlow is still false.
      m_plPdiOffsetTF.setVisible(m_needOffSet);
      m_plPdiOffsetTF.setEnabled(m_segmentedFlow);
      m_plPdiChooserPanel.setEnabled(m_segmentedFlow);

      // Choosing "Segmented" relabels the first configuration row and the offset field as boot PDI
      // entries and enables the PL PDI inputs. Choosing "Flat" restores the "Configuration File:"
      // and "Bin Offset:" labels and disables those inputs.
      m_designModeCB.addActionListener(e -> {
        m_segmentedFlow = SEGMENTED_DESIGN.equalsIgnoreCase(m_designModeCB.getSelectedValue());

        m_progFileLabels.get(0).setText(m_segmentedFlow ? "Boot PDI" : "Configuration File:");

        Component comp = m_offSetTF.getLabelForComponent();
        if (comp instanceof JLabel) {
          ((JLabel) comp).setText(m_segmentedFlow ? "Boot PDI Offset:" : "Bin Offset:");
        }

        m_plPdiChooserPanel.setEnabled(m_segmentedFlow);
        m_plPdiOffsetTF.setEnabled(m_segmentedFlow);
      });

    }

    m_pdiChooserPanel =
        new HFileChooserPanel(this, "Specify pdi file", m_pdiFile, "PDI Files", false,
            HFileView.getPdiExtensions(), PAResourceOtoP.ProgramCfgMemDialog_SPECIFY_PDI_FILE);
    m_pdiLabel =
        gpBottomPanel.createLabel(0, gridy, "Initialization PDI: ",
            m_pdiChooserPanel.getTextField(), null);
    m_pdiLabel.setDisplayedMnemonic('P');
    gpBottomPanel.addComponent(1, gridy++, m_pdiChooserPanel, true);
    // setPdiVisible also shows or hides the design-mode and PL PDI rows when the SoC boot flow is
    // enabled, so those rows appear only for devices that need an initialization PDI.
    setPdiVisible(m_requirePdi);

    // bottom left program operation panel
    GridPanel gpOp = new GridPanel(true, new Insets(3, 3, 3, 3));
    gpOp.setBorder(new HTitledBorder("Program Operations"));

    int gridyOp = 0;

    String tip = "Address range used for Erase, Blank Check, and Verify operations.";
    m_modeCmbx =
        gpOp.createComboBox(0, gridyOp++, "Address Range: ",
            PAResourceOtoP.ProgramCfgMemDialog_ADDRESS_RANGE_USED_FOR_ERASE_BLANK, getOperationModes().iterator(),
            false, false);
    // The address range follows the memory's stored setting: an entire-range memory selects index
    // 1, otherwise index 0.
    if (m_cfgmem.isEntireAddrRange()) {
      m_modeCmbx.setSelectedIndex(FULL_MODE);
    } else {
      m_modeCmbx.setSelectedIndex(DESIGN_MODE);
    }

    // The RS pins combo is always created so that updateActionContent can refill it when the part
    // becomes BPI. With no choices it is hidden together with its label.
    if ((m_rspinsVec != null) && (!m_rspinsVec.isEmpty())) {
      m_rspinCmbx =
          gpOp.createComboBox(0, gridyOp++, "RS Pins: ", PAResourceOtoP.ProgramCfgMemDialog_RS_PINS,
              m_rspinsVec.iterator(), false, false);
      String sRsPin = m_cfgmem.getProgRsPins();
      if (!Strings.isEmpty(sRsPin)) {
        m_rspinCmbx.setSelectedItem(sRsPin);
      }
    } else {
      m_rspinCmbx = gpOp.createComboBox(0, gridyOp++, "RS Pins: ", PAResourceOtoP.ProgramCfgMemDialog_RS_PINS,
          null, false, false);
      m_rspinCmbx.setVisible(false);
      m_rspinCmbx.getLabelComponent().setVisible(false);
    }

    // Both partition combos are always built; update_eMMC_Combo shows them only for eMMC parts.
    m_partitionTypeCB = gpOp.createComboBox(0, gridyOp++, "Partition Type: ",
        PAResourceOtoP.ProgramCfgMemDialog_PARTITION_TYPE, m_cfgmem.getEmmcPartitionTypeOptions().iterator(), false,
        false);

    m_partitionSizeCB = gpOp.createComboBox(0, gridyOp++, "Partition Size: ",
        PAResourceOtoP.ProgramCfgMemDialog_PARTITION_SIZE, m_cfgmem.getEmmcPartitionSizeOptions().iterator(), false,
        false);

    tip = "Erase";
    m_eraseChk =
        gpOp.createCheckBox(0, gridyOp++, "Erase", m_cfgmem
            .getProgramErase(), PAResourceOtoP.ProgramCfgMemDialog_ERASE, true, false);

    tip = "Blank Check";
    m_blankChk =
        gpOp.createCheckBox(0, gridyOp++, "Blank Check",
            m_cfgmem.getProgramBlankCheck(), PAResourceOtoP.ProgramCfgMemDialog_BLANK_CHECK, true, false);

    tip = "Program";
    m_programChk =
        gpOp.createCheckBox(0, gridyOp++, "Program", m_cfgmem.getProgramCfg(),
            PAResourceOtoP.ProgramCfgMemDialog_PROGRAM, true, false);

    tip = "Verify";
    m_verifyChk =
        gpOp.createCheckBox(0, gridyOp++, "Verify", m_cfgmem.getProgramVerify(),
            PAResourceOtoP.ProgramCfgMemDialog_VERIFY, true, false);
    gpOp.addGap(1, gridyOp);

    // Runs before m_checksumChk exists and uses the stored checksum flag, so PRM rows start
    // enabled only when checksum was saved as selected.
    enablePRMFileOption(m_cfgmem.getProgramChecksum());

    m_checksumChk =
        gpOp.createCheckBox(0, gridyOp, "Verify Checksum",
            m_cfgmem.getProgramChecksum(), PAResourceOtoP.ProgramCfgMemDialog_VERIFY_CHECKSUM, true, false);
    // Keeps Verify Checksum and Create SVF Only apart. If SVF-only is already ticked when checksum
    // is ticked, the user chooses: Cancel unticks checksum, while OK clears and disables SVF-only.
    // Without a conflict, SVF-only is disabled while checksum is ticked and a balloon points at
    // it. PRM rows then follow whether checksum is both enabled and selected.
    m_checksumChk.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (m_svfOnly != null && m_svfOnly.isSelected()
            && m_checksumChk.isSelected()) {
          String msg =
              "Verify checksum operation is not allowed when creating SVF files. Click Cancel if you want to create SVF files.";
          int answer =
              HOptionPane.showConfirmDialog(ProgramCfgMemDialog.this, msg,
                  "Conflict Operations",
                  JOptionPane.OK_CANCEL_OPTION);
          if (answer == JOptionPane.CANCEL_OPTION) {
            m_checksumChk.setSelected(false);
          } else {
            m_svfOnly.setSelected(false);
            m_svfOnly.setEnabled(false);
            updateSvfChooser();
          }
        } else { // no conflict between the check box and create SVF check box
          if (m_svfOnly != null) {
            m_svfOnly.setEnabled(m_checksumChk.isSelected() ? false : true);
            // need to give alert if verify checksum is checked with CreateSvf
            if (m_checksumChk.isSelected()) {
              showBalloon(BalloonOwnerType.SVF_ONLY);
            }
          }
        }
        enablePRMFileOption(m_checksumChk.isEnabledAndSelected());
      }
    });

    // Checksum appears only for devices that support it, and never in SVF mode.
    m_checksumChk.setVisible(m_device.isVerifyChecksumSupported()
        && m_svfOperations != true);

    if ((m_device.isVerifyChecksumSupported()) && (m_svfOperations != true)) {
      tip = "Verify Checksum";
      // svf info could be loaded after the panel is created
      if ((m_svfInfo != null) && m_svfInfo.isSvfOnly()) {
        m_checksumChk.setSelected(false);
        m_checksumChk.setEnabled(false);
      } else {
        m_checksumChk.setEnabled(true);
      }
      gpOp.addGap(1, gridyOp);
    }

    // bottom panel: files and options, program operations and SVF options
    GridPanel southPanel = new GridPanel(false);
    southPanel.addComponent(0, 0, gpBottomPanel, true);
    southPanel.addComponent(0, 1, gpOp, true);
    // Without this box, m_svfOnly and m_svfChooserPanel stay null, which is why most uses of them
    // check for null first.
    if ((m_device.isSvfCfgMemSupported()) && (m_svfOperations != true)) {
      southPanel.addComponent(0, 2, this.getSVFOption(), true);

    }

    // The top grid goes north, the eMMC chooser in the centre and the option grids south; hidden
    // components in any of the three areas take no space once pack runs.
    JPanel allPanel = new JPanel(new BorderLayout());
    allPanel.add(gpTopPanel, BorderLayout.NORTH);
    allPanel.add(m_filesToLoadChooser, BorderLayout.CENTER);
    allPanel.add(southPanel, BorderLayout.SOUTH);

    actionPanel.add(allPanel);

    // for loading initial information
    if (isEMMCtype) {
      // The stored partition size is matched against the combo items ignoring case, so a value
      // differing from an item only in letter case still selects it. The type is selected by exact
      // match.
      String s = m_cfgmem.getEmmcPartitionSize();

      if (Strings.isValid(s)) {
        for (Object o : m_partitionSizeCB.getAllItems()) {
          if (o instanceof String) {
            if (s.compareToIgnoreCase((String) o) == 0) {
              m_partitionSizeCB.setSelectedItem(o);
              break;
            }
          }
        }
      }

      String type = m_cfgmem.getEmmcPartitionType();
      if (Strings.isValid(type)) {
        m_partitionTypeCB.setSelectedItem(type);
      }

    }

    // These two updates run after every control exists: the first swaps the address-range combo
    // for the partition combos on eMMC parts, and the second may disable blank check.
    update_eMMC_Combo();
    updateBlankCheckBox();

    return actionPanel;
  }

  /**
   * Changes enablement only; hidden PRM rows are enabled or disabled too, and their visibility is
   * managed separately by the part's file count.
   */
  private void enablePRMFileOption(boolean enable) {
    for (JLabel label : m_prmFileLabels) {
      label.setEnabled(enable);
    }
    for (HFileChooserPanel panel : m_prmChooserPanels) {
      panel.setEnabled(enable);
    }
  }

  /**
   * Creates a timer with a value of 3000 whose action hides both tips and stops itself, and queues
   * the display on the event thread. For BLANK_CHECK on a device matching the family test in the
   * first condition, the blank-check tip is shown and neither owner branch below matches, so
   * nothing else appears. Otherwise, a device without checksum support shows nothing. CHECKSUM
   * points the SVF tip at the checksum box, and SVF_ONLY points it at the SVF-only box.
   */
  private void showBalloon(BalloonOwnerType ownerType) {
    new HSwingTimer(3000, true, false, "timer") {
      @Override
      public void timerActionPerformed() {
        if (m_balloonTip != null) {
          m_balloonTip.hide();
        }

        if (m_balloonTip2 != null) {
          m_balloonTip2.hide();
        }
        stop();
      }
    };

    // -- activate balloon
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {

        if (m_device.isZynqUltraScalePlus()
            && (ownerType == BalloonOwnerType.BLANK_CHECK)) {
          m_balloonTip.setPosition(HBalloonTip.Position.TOP);
          m_balloonTip2.show(m_blankChk);
        } else if (!m_device.isVerifyChecksumSupported()) {
          return;
        }

        m_balloonTip.setPosition(HBalloonTip.Position.TOP);
        if (ownerType == BalloonOwnerType.CHECKSUM) {
          m_balloonTip.show(m_checksumChk);
        } else if (ownerType == BalloonOwnerType.SVF_ONLY) {
          m_balloonTip.show(m_svfOnly);
        }
      }
    });
  }

  // fsbl and pdi related methods
  private void setFsblVisible(boolean b) {
    // When the row is being shown with an empty field, it is refilled from the memory's stored
    // startup file (empty if none). Hiding the row keeps whatever text it holds.
    if (b && Strings.isEmpty(m_fsblChooserPanel.getFileNameText())) {
      m_elffile = m_cfgmem.getProgStartup();
      if (m_elffile == null) {
        m_elffile = "";
      }
      m_fsblChooserPanel.getTextField().setText(m_elffile);
    }
    m_fsblLabel.setVisible(b);
    m_fsblChooserPanel.setVisible(b);
  }

  private void setPdiVisible(boolean b) {
    // Same refill rule as the FSBL row, using the device's program file. With the SoC boot flow
    // enabled, this also toggles the design-mode combo, the PL PDI chooser and the PL PDI offset,
    // so they are tied to PDI-requiring devices.
    if (b && Strings.isEmpty(m_pdiChooserPanel.getFileNameText())) {
      m_pdiFile = m_device.getProgramFile();
      if (m_pdiFile == null) {
        m_pdiFile = "";
      }
      m_pdiChooserPanel.getTextField().setText(m_pdiFile);
    }
    m_pdiLabel.setVisible(b);
    m_pdiChooserPanel.setVisible(b);

    if (ParamMgr.enableLabtoolsSocBootFlow()) {
      m_designModeCB.setVisible(b);
      m_designModeCB.getLabelComponent().setVisible(b);

      m_plPdiLabel.setVisible(b);
      m_plPdiChooserPanel.setVisible(b);

      m_plPdiOffsetTF.setVisible(b);
    }

  }

  /**
   * Get the SVF panel if it is available
   * @return JPanel for the SVF settings
   */
  private JPanel getSVFOption() {
    // Builds the SVF box with an SVF-only checkbox and an output-file chooser that is enabled only
    // while SVF-only is ticked. Initial values come from m_svfInfo.
    GridPanel gpSVF = new GridPanel(true, new Insets(3, 3, 3, 3));

    int gridy = 0;

    gpSVF.setBorder(new HTitledBorder("SVF Options"));
    m_svfOnly =
        gpSVF.createCheckBox(0, gridy++, "Create SVF Only (no program operations)", false,
            PAResourceOtoP.ProgramCfgMemDialog_CREATE_SVF_ONLY, true, false);

    m_svfChooserPanel = new HFileChooserPanel(this,
        "Specific svf file", m_svfFile, "SVF File", true,
        HFileView.getSvfExtensions(), PAResourceOtoP.ProgramCfgMemDialog_SPECIFIC_SVF_FILE);
    m_labelSvf =
        gpSVF.createLabel(0, gridy, "SVF File: ", m_svfChooserPanel.getTextField(), null);

    gpSVF.addComponent(1, gridy++, m_svfChooserPanel, true);

    // This flag lives on HFileChooser, not on this dialog. onCancel and both closing paths of onOK
    // reset it to false.
    HFileChooser.setForceOverwrite(true);
    if (m_svfInfo != null) {
      m_svfOnly.setSelected(m_svfInfo.isSvfOnly());
      m_svfChooserPanel.getTextField().setText(m_svfInfo.getSvfFileName());
    }
    updateSvfChooser();

    // Mirror of the checksum listener, applied only when the device supports checksum. Ticking
    // SVF-only while checksum is ticked asks the user: Cancel unticks SVF-only, while OK clears
    // and disables checksum. Without a conflict, checksum is enabled exactly when SVF-only is off,
    // and a balloon appears whenever SVF-only ends up ticked.
    m_svfOnly.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (m_device.isVerifyChecksumSupported()) {
          if (m_svfOnly.isSelected() && m_checksumChk.isSelected()) {
            // need to confirm with user since no verification is done in
            // this case
            String msg =
                "Verify checksum operation is not allowed when creating SVF files. Click Cancel if you want to have verify checksum operation.";
            int answer =
                HOptionPane.showConfirmDialog(ProgramCfgMemDialog.this, msg,
                    "No Verify Checksum Operation",
                    JOptionPane.OK_CANCEL_OPTION);
            if (answer == JOptionPane.CANCEL_OPTION) {
              m_svfOnly.setSelected(false);
            } else {
              m_checksumChk.setSelected(false);
              m_checksumChk.setEnabled(false);
            }
          } else { // no conflict between the check box and create SVF
            // check box
            m_checksumChk.setEnabled(m_svfOnly.isSelected() ? false : true);
          }
          if (m_svfOnly.isSelected()) {
            showBalloon(BalloonOwnerType.CHECKSUM);
          }
        }
        updateSvfChooser();
      }
    });

    return gpSVF;
  }

  /**
   * Update the SVF chooser active state.
   */
  private void updateSvfChooser() {
    // Requires the SVF box to exist; it is called only from getSVFOption and from the checksum
    // listener after m_svfOnly is known to be non-null.
    boolean b = m_svfOnly.isSelected();
    m_svfChooserPanel.setEnabled(b);
    m_labelSvf.setEnabled(b);
  }

  /**
   * Update eMMC combo list.
   */
  private void update_eMMC_Combo() {
    // The address-range combo and the two partition combos are shown for opposite part types, each
    // together with its label.
    boolean isEMMCtype = m_part.iseMMCType();

    m_modeCmbx.setVisible(!isEMMCtype);
    m_modeCmbx.getLabelComponent().setVisible(!isEMMCtype);

    m_partitionSizeCB.setVisible(isEMMCtype);
    m_partitionSizeCB.getLabelComponent().setVisible(isEMMCtype);

    m_partitionTypeCB.setVisible(isEMMCtype);
    m_partitionTypeCB.getLabelComponent().setVisible(isEMMCtype);
  }

  /**
   * Returns the raw combo text; onApply lower-cases it before handing it to the task.
   */
  public String getPartitionSize() {
    return m_partitionSizeCB.getSelectedValue();
  }

  public String getPartitionType() {
    return m_partitionTypeCB.getSelectedValue();
  }

  /**
   * Update the Action content part of the dialog.
   * @param isDeviceChanged true if the device is changed
   */
  private void updateActionContent(boolean isDeviceChanged) {
    // Re-applies every part- and device-dependent rule to the existing controls and ends with
    // pack() so the window fits the rows now visible. With true (device combo), the PDI
    // requirement and the checksum state are recomputed; with false (part chooser), they are kept.
    update_eMMC_Combo();
    if ((m_device != null) && isDeviceChanged) {
      // update section based on the new device,
      // only if device is changed then update options
      m_requirePdi = m_device.isCfgmemInitPdiRequired();

      // checksum
      if (m_checksumChk != null) {
        // The checksum box exists whenever this runs, because createActionContent always builds
        // it; the null check only guards the call.
        m_checksumChk.setVisible(m_device.isVerifyChecksumSupported()
            && (m_svfOperations != true));
      }

      // As at first build, a saved SVF-only setting keeps checksum unticked and disabled.
      if ((m_device.isVerifyChecksumSupported()) && (m_svfOperations != true)) {
        // need to protect SVF only
        // svf info could be loaded after the panel is created
        if ((m_svfInfo != null) && m_svfInfo.isSvfOnly()) {
          m_checksumChk.setSelected(false);
          m_checksumChk.setEnabled(false);
        } else {
          m_checksumChk.setEnabled(true);
        }
      }
    }

    // eMMC parts hide all three file rows and show the multi-file chooser. Other parts show rows
    // below the file count, for example rows 0 and 1 for a two-file part. PRM rows are touched
    // only under the same condition that created them.
    int numBitFiles = m_part.getNumConfigurationFile();
    if (m_part.iseMMCType()) {
      for (int idx = 0; idx < MAX_FILE_CHOOSERS; idx++) {
        m_progFileLabels.get(idx).setVisible(false);
        m_chooserPanels.get(idx).setVisible(false);
      }
      m_filesToLoadChooser.setVisible(true);
    } else {
      m_filesToLoadChooser.setVisible(false);
      for (int idx = 0; idx < MAX_FILE_CHOOSERS; idx++) {
        m_progFileLabels.get(idx).setVisible(idx < numBitFiles);
        m_chooserPanels.get(idx).setVisible(idx < numBitFiles);

        if ((m_device.isVerifyChecksumSupported()) && (m_svfOperations != true)) {
          m_prmFileLabels.get(idx).setVisible(idx < numBitFiles);
          m_prmChooserPanels.get(idx).setVisible(idx < numBitFiles);
        }
      }
    }

    // fsbl
    m_requireFsbl = m_device.isFsblRequired();
    // The FSBL requirement is recomputed on every re-layout, unlike the PDI requirement, which
    // changes only with the device.
    setFsblVisible(m_requireFsbl);

    // pdi
    setPdiVisible(m_requirePdi);

    // Resets Address Range to the memory's stored setting, so a selection made before the part
    // changed is replaced.
    if (m_cfgmem.isEntireAddrRange()) {
      m_modeCmbx.setSelectedIndex(FULL_MODE);
    } else {
      m_modeCmbx.setSelectedIndex(DESIGN_MODE);
    }

    m_needOffSet = m_part.needBinOffset();
    m_offSetTF.setVisible(m_needOffSet);

    // spi and bpi option
    setIOTermStateSelection();
    boolean bShow = (m_part.isSpiType() || m_part.isBpiType());
    m_stateIOpinsCmbx.setVisible(bShow);
    m_stateIOpinsCmbx.getLabelComponent().setVisible(bShow);

    // BPI parts get their RS pin items rebuilt from the new part, and the stored value is
    // reselected when present. Other parts get an empty, hidden combo, so getRsPins returns null
    // for them.
    if (m_part.isBpiType()) {
      m_rspinsVec = m_part.getCompatibleRsPins();
      m_rspinCmbx.removeAllItems();
      for (String s : m_rspinsVec.createIter()) {
        m_rspinCmbx.addItem(s);
      }
      m_rspinCmbx.setVisible(true);
      m_rspinCmbx.getLabelComponent().setVisible(true);
      String sRsPin = m_cfgmem.getProgRsPins();
      if (!Strings.isEmpty(sRsPin)) {
        m_rspinCmbx.setSelectedItem(sRsPin);
      }
    } else {
      m_rspinsVec = null;
      m_rspinCmbx.removeAllItems();
      m_rspinCmbx.setVisible(false);
      m_rspinCmbx.getLabelComponent().setVisible(false);
    }

    m_offSetTF.setVisible(m_needOffSet = m_part.needBinOffset());
    updateBlankCheckBox();

    _setCustomizedSize();

    // Every re-layout reselects index 0, which is "Flat", in the design-mode combo.
    if (ParamMgr.enableLabtoolsSocBootFlow()) {
      m_designModeCB.setSelectedIndex(DESIGN_MODE);
    }

    pack();
  }

  /**
   * Returns false after showing an error for an invalid name, a path that does not exist or a
   * directory. fileType is placed in the titles, so "configuration" gives "Invalid configuration
   * File Name".
   */
  private boolean checkFileName(String fileName, String fileType) {
    // check to see if the file path is valid
    boolean ok = true;
    if (!Strings.isValid(fileName)) { // no file specified
      String errMsg = "Please specify a " + fileType + " file name";
      HOptionPane.showMessageDialog(this, errMsg,
          "Invalid " + fileType + " File Name",
          JOptionPane.ERROR_MESSAGE);
      return false;
    }

    File file = new File(fileName);
    if (file.exists() == false) {
      ok = false;
      String errMsg =
          "The file '" + fileName + "' does not exist.\n"
              + "Please specify a valid " + fileType + " file name.";
      HOptionPane.showMessageDialog(this, errMsg,
          "Invalid " + fileType + " File Name",
          JOptionPane.ERROR_MESSAGE);
    }

    else if (file.isDirectory()) {
      ok = false;
      String msg = "You must choose a file, not a directory";
      HOptionPane.showMessageDialog(this, msg,
          "Invalid " + fileType + " File Name",
          JOptionPane.ERROR_MESSAGE);
    }
    return ok;
  }

  /**
   * Skip file check (e.g.: no need to check for the .bin file).
   * @return true if we need to skip file checking.
   */
  public boolean skipFileCheck() {
    // Decides whether onOK may skip checking that the configuration files exist. In design mode
    // with program, verify, blank check and erase all unticked, it skips only if checksum is
    // ticked. Otherwise program or verify always require files, checksum outside SVF mode skips,
    // and blank check or erase skip only over the entire device. For example, entire range with
    // only Erase ticked returns true, while "Configuration File Only" with only Erase ticked
    // returns false.
    boolean isFullMode = getFullMode();
    if (!isFullMode && (m_programChk.isSelected() == false)
        && (m_verifyChk.isSelected() == false) && 
        (m_blankChk.isSelected() == false)
        && (m_eraseChk.isSelected() == false)) {
      return (m_device.isVerifyChecksumSupported() && m_checksumChk
          .isSelected()) ? true : false;
    }

    if (m_programChk.isSelected()) { // program ops - must have file
      return false;
    }
    if (m_verifyChk.isSelected()) { // verify ops - must have file
      return false;
    }
    if ((!m_svfOperations)
        && (m_device.isVerifyChecksumSupported() && m_checksumChk.isSelected())) { // checksum
      // - no configuration file needed
      return true;
    }

    // blank check or erase over the entire device: files not required
    return ((isFullMode) && (m_blankChk.isSelected() || m_eraseChk.isSelected()));
  }

  /**
   * Has operation selected.
   * @return true if has ops selected
   */
  public boolean hasOpsSelected() {
    // Any of the four operation boxes counts. Checksum counts only outside SVF mode on a
    // supporting device, and SVF-only counts whenever its box exists and is ticked.
    return (m_programChk.isSelected() || m_blankChk.isSelected()
        || m_eraseChk.isSelected() || m_verifyChk.isSelected()
        || ((!m_svfOperations) && ((m_device.isVerifyChecksumSupported())
            && (m_checksumChk != null) && (m_checksumChk.isSelected())))
        || ((m_svfOnly != null) && (m_svfOnly.isSelected())));
  }

  /**
   * Runs the task with the current values; none of onOK's validation is performed here. SVF
   * settings are saved first when the SVF box exists. eMMC parts send the multi-file list instead
   * of the configuration rows, and partition values are lower-cased.
   */
  @Override
  protected void onApply() {

    if ((m_svfOperations != true) && (m_device.isSvfCfgMemSupported())) {
      saveSvfInfo();
    }

    ApplyConfigMemTask task;
    // With no part there is no type to test, so the configuration rows are used as the file list.
    if (m_part == null) {
      task = new ApplyConfigMemTask(m_part, isBlanckChecked(), isEraseChecked(),
          isProgramChecked(), isVerifyChecked(), isProgramChecksum(),
          getFullMode(), getProgramFiles(), getPRMFileNames());
    } else {
      task = new ApplyConfigMemTask(m_part, isBlanckChecked(), isEraseChecked(),
          isProgramChecked(), isVerifyChecked(), isProgramChecksum(),
          getFullMode(), m_part.iseMMCType() ? getFilesToLoad() : getProgramFiles(),
          getPRMFileNames());
    }
    // getOffSet has already converted the offset to a decimal string, so a field holding "0x10000"
    // reaches the task as "65536".
    task.setAdditionalInfo(getRsPins(), getOffSet(), getZynqFsbl(), getIOTermOption());
    if (ParamMgr.enableLabtoolsSocBootFlow()) {
      task.setPlPdiInfo(m_segmentedFlow, m_plPdiChooserPanel.getText(), getPlPdiOffSet());
    }
    if (m_device.isCfgmemInitPdiRequired()) {
      task.setPdiFile(getPdi());
    }
    if ((m_part != null) && (m_part.iseMMCType())) {
      task.set_eMMC_info(null, getPartitionSize().toLowerCase(),
          getPartitionType().toLowerCase());
    }

    // The progress dialog owns the task run from here; this method returns without waiting for any
    // result.
    ProgressDialog dlg = new ProgressDialog(this, task);
    dlg.startLongTask();
  }

  /**
   * Save svf information.
   */
  private void saveSvfInfo() {
    // Replaces the stored record instead of updating it. A fresh CfgMemSvfInfo gets SVF-only and
    // the file name only when present, and it is stored on the hardware view for m_device, where
    // _init looks it up next time.
    m_svfInfo = new CfgMemSvfInfo();
    if ((m_svfOnly != null) && m_svfOnly.isSelected()) {
      m_svfInfo.setSvfOnly(true);
    }
    String s = (m_svfChooserPanel != null) ? m_svfChooserPanel
        .getFileName(false) : null;
    if (Strings.isValid(s)) {
      m_svfInfo.setSvfFileName(s);
    }
    HardwareView view = m_projTab.getHardwareView();
    view.addSvfInfo(m_device, m_svfInfo);
  }

  /**
   * If svf only option is set.
   * @return true if svf only option is set
   */
  public boolean isSvfOnly() {
    // A ticked but disabled box, as happens while checksum is selected, reports false.
    return ((m_svfOnly != null) && m_svfOnly.isEnabled() && m_svfOnly.isSelected());
  }

  /**
   * Get the svf file name.
   * @return file name
   */
  public String getSvfFileName() {
    // Requires the SVF box to exist.
    return m_svfChooserPanel.getFileName(false);
  }

  @Override
  public void onCancel() {
    // Reset the force overwrite
    HFileChooser.setForceOverwrite(false);
    // The overwrite flag is reset before the base class handles the cancel.
    super.onCancel();
  }

  /**
   * Reports true when any of the first file-count entries of m_prmfiles is not a valid name. It
   * relies on onOK having just refilled m_prmfiles with one entry per row, empty ones included.
   */
  private boolean missingPrmFiles() {
    if (!m_device.isVerifyChecksumSupported() && m_svfOperations) { // SVF operation
      return false;
    }
    int numFiles = m_part.getNumConfigurationFile();
    for (int idx = 0; idx < numFiles; idx++) {
      if (!Strings.isValid(m_prmfiles.get(idx))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Checks run in order and return at the first failure, leaving the dialog open. The order is: an
   * operation is chosen; FSBL and PDI are given when required; names are collected; SVF-only and
   * checksum do not conflict; PRM files exist for checksum; SVF mode has a checksum-capable
   * device; unless skipFileCheck, files and Bin Offset are valid; and the NAND FSBL is valid. The
   * dialog then closes through one of two branches.
   */
  @Override
  public void onOK() {
    if (!hasOpsSelected()) {
      HOptionPane.showMessageDialog(this, // parent
          "Please select an operation.", // msg
          "Operation needed", // title
          JOptionPane.ERROR_MESSAGE); // msg type
      return;
    }

    // checks for fsbl or pdi is not empty
    if (m_device.isFsblRequired() && Strings.isEmpty(getZynqFsbl())) {
      // getZynqFsbl returns the FSBL field text here because m_requireFsbl matches the device's
      // requirement.
      String msg =
          "A valid FSBL file is required for flash operation for this device.";
      HOptionPane.showMessageDialog(this, msg, "Zynq FSBL file needed",
          JOptionPane.ERROR_MESSAGE);
      return;
    }

    if (m_device.isCfgmemInitPdiRequired() && Strings.isEmpty(getPdi())) {
      String msg =
          "A valid PDI file is required for flash operation for this device.";
      HOptionPane.showMessageDialog(this, msg, "PDI file needed",
          JOptionPane.ERROR_MESSAGE);
      return;
    }

    int numFiles = m_part.getNumConfigurationFile();
    boolean bIsEmmcType = m_part.iseMMCType();

    // For eMMC parts, the multi-file chooser is the only source of files; the configuration rows
    // are not read.
    if (bIsEmmcType) {
      m_filesToLoad = m_filesToLoadChooser.getFiles();
    }

    // Both lists are rebuilt with one entry per row, empty names included, so index i still
    // matches row i for the checks below.
    m_bitfiles.clear();
    m_prmfiles.clear();
    // Clamps to the number of configuration file panels; PRM panels are read only when they exist.
    numFiles = Math.min(numFiles, m_chooserPanels.size());
    // numFiles stays at most the number of configuration rows, so get(idx) on m_chooserPanels
    // cannot run past the three rows built.
    for (int idx = 0; idx < numFiles; idx++) {
      if (!bIsEmmcType) {
        m_bitfiles.add(m_chooserPanels.get(idx).getFileNameText());
      }
      if ((m_device.isVerifyChecksumSupported()) && (m_svfOperations != true)) {
        m_prmfiles.add(m_prmChooserPanels.get(idx).getFileNameText());
      }
    }

    // The FSBL and PDI names are kept only when required; otherwise they are cleared. The NAND
    // check further down reads m_elffile.
    if ((m_fsblChooserPanel != null) && m_requireFsbl) {
      m_elffile = m_fsblChooserPanel.getFileNameText();
    } else {
      m_elffile = "";
    }

    if (m_requirePdi && (m_pdiChooserPanel != null)) {
      m_pdiFile = m_pdiChooserPanel.getFileNameText();
    } else {
      m_pdiFile = "";
    }

    // The same conflict the two checkbox listeners prevent interactively is checked again here
    // before closing.
    if ((m_svfOnly != null) && m_svfOnly.isSelected()
        && (m_device.isVerifyChecksumSupported() && (m_svfOperations != true))
        && (m_checksumChk != null) && m_checksumChk.isSelected()) {
      HOptionPane.showMessageDialog(
          this, // parent
          "Verify checksum operation is not allowed when creating SVF files.", // msg
          "Conflict Operations", // title
          JOptionPane.WARNING_MESSAGE); // msg type
      return;
    }

    // Checksum needs a PRM name in every row up to the part's file count.
    if ((m_device != null)
        && (m_device.isVerifyChecksumSupported()
        && (m_svfOperations != true))
        && (m_checksumChk != null) && m_checksumChk.isSelected()
        && missingPrmFiles()) {

      // Also check that prm file is provided if verify checksum is selected
      HOptionPane.showMessageDialog(
          this, // parent
          "Verify checksum operation requires the PRM file(s).", // msg
          "Missing PRM file", // title
          JOptionPane.WARNING_MESSAGE); // msg type
      return;
    }

    // SVF-operations mode is refused for devices without checksum support, using the message
    // shown.
    if ((m_device != null) && (!m_device.isVerifyChecksumSupported())
        && m_svfOperations) { // SVF operation for invalid device
      String msg =
          "Flash programming using SVF is not supported for Zynq or Versal devices";
      HOptionPane.showMessageDialog(this, msg, "Invalid SVF Operation",
          JOptionPane.WARNING_MESSAGE);
      return;
    }

    // Computed once and reused for the final closing test, so the operation choices cannot change
    // its value in between.
    boolean bSkip = skipFileCheck();
    if (!bSkip) {
      if (bIsEmmcType) {
        // eMMC needs at least one file to load; other parts have each configuration row checked on
        // disk, and the first bad row stops the check.
        if ((m_filesToLoad == null) || m_filesToLoad.size() < 1) {
          HOptionPane
              .showMessageDialog(
                  this, "Please specify at least one file to load.", "Files to Load",
                  JOptionPane.ERROR_MESSAGE);
          return;
        }
      } else {
        for (int idx = 0; idx < numFiles; idx++) {
          if (!checkFileName(m_bitfiles.get(idx), "configuration")) {
            return;
          }
        }
      }

      // if available, verify the offset
      if (m_needOffSet) {
        // Bin Offset Input Needed
        int decimalOffSet = getDecimalOffSet();
        // Offset checks run in order: empty text; text that cannot be parsed (decimal, or
        // hexadecimal after a 0x or 0X prefix); an offset beyond getMemBitSize; on dual-parallel
        // parts, an offset that is not a multiple of 131072; and an offset that is not a multiple
        // of 65536. For example, "0x30000" is 196608, which passes the 64K test (3 × 65536) but
        // fails the 128K test on a dual-parallel part.
        if (Strings.isEmpty(m_offSetTF.getText())) {
          HOptionPane
              .showMessageDialog(
                  this,
                  "Please enter Bin Offset in decimal or hexadecimal. " +
                      "A prefix, \"0x\" is needed for hexadecimal value.",
                  "Bin Offset Input Needed",
                  JOptionPane.ERROR_MESSAGE);
          return;
        }
        // Invalid Bin Offset Value
        if (decimalOffSet == -1) {
          // The message follows the prefix: "12ab" is reported as an invalid decimal number and
          // "0xZZ" as an invalid hexadecimal number.
          if (!m_offSetTF.getText().startsWith("0x")
              && !m_offSetTF.getText().startsWith("0X")) {
            HOptionPane
                .showMessageDialog(
                    this,
                    "Value of Bin Offset, " + m_offSetTF.getText()
                    + " is not a valid decimal number.",
                    "Invalid Bin Offset Value",
                    JOptionPane.ERROR_MESSAGE);
          } else {
            HOptionPane
                .showMessageDialog(
                    this,
                    "Value of Bin Offset, " + m_offSetTF.getText()
                    + " is not a valid hexadecimal number.",
                    "Invalid Bin Offset Value",
                    JOptionPane.ERROR_MESSAGE);
          }
          return;
        }
        // outOfAddressRange parses the text as a long, so it also catches hex values too large for
        // the int parse above.
        if (outOfAddressRange()) {
          String msg =
              "Max memory size of part" + m_part.getName()
              + " is " + m_part.getMemBitSize()
              + ".  Value of Bin Offset, " + m_offSetTF.getText()
              + " is out of memory address range.";
          HOptionPane
              .showMessageDialog(
                  this, msg,
                  "Invalid Bin Offset Value",
                  JOptionPane.ERROR_MESSAGE);
          return;
        }
        if (m_part.isDualParallel()
            && !is128kNumbers(getDecimalOffSet())) {
          String msg =
              "Value of Bin Offset, " + m_offSetTF.getText()
              + " is not a multiple of 128K (131072, or 0x20000).";
          HOptionPane
              .showMessageDialog(
                  this, msg,
                  "Invalid Bin Offset Value",
                  JOptionPane.ERROR_MESSAGE);
          return;
        }
        if (!is64kNumbers(getDecimalOffSet())) {
          String msg =
              "Value of Bin Offset, " + m_offSetTF.getText()
              + " is not a multiple of 64K (65536, or 0x10000).";
          HOptionPane
              .showMessageDialog(
                  this, msg,
                  "Invalid Bin Offset Value",
                  JOptionPane.ERROR_MESSAGE);
          return;
        }
      }
    }

    // fsbl checking only for nand device
    if ((m_fsblChooserPanel != null) && m_part.isNandType()) {
      // A NAND part needs a non-empty FSBL name that the memory also accepts through
      // isValidFSBLFile; it applies whenever the FSBL panel exists.
      boolean bValidElf = Strings.isValid(m_elffile);
      String msg =
          "A valid FSBL file is required for any program operation for a NAND memory device.";
      if (!bValidElf
          || (bValidElf && !m_cfgmem.isValidFSBLFile(m_elffile))) {
        HOptionPane.showMessageDialog(this, msg,
            "Invalid FSBL File", JOptionPane.ERROR_MESSAGE);
        return;
      }
    }

    // check svf here
    if ((m_svfOperations != true) && (m_device != null) && 
        (m_device.isSvfCfgMemSupported()) && 
        (m_svfOnly != null) && (m_svfOnly.isSelected())) {
      // The SVF-only path closes only when the chooser returns a non-null name, after saving the
      // SVF settings; it never shows the program-without-erase warning.
      String s = (m_svfChooserPanel != null) ? m_svfChooserPanel.getFileName() : null;
      if (s != null) {
        saveSvfInfo();
        HFileChooser.setForceOverwrite(false);
        super.onOK();
      }
    } else {
      // Programming without erasing asks for confirmation through a dialog keyed by a preference
      // name, which lets the user suppress it; Cancel leaves this dialog open.
      if ((m_programChk.isSelected() && !m_eraseChk.isSelected())) {
        String msg =
            "You have selected to program the configuration memory without the " +
                "erase option enabled. It is highly recommended to erase the " +
                "configuration memory device prior to programming. \n" +
                "Do you want to continue with the programming operation without erasing it first?\n";

        String tip =
            "You have selected to program the configuration memory without " +
                "the erase option enabled. It is highly recommended to erase the " +
                "configuration memory device prior to programming. Do you want to continue " +
                "with the programming operation without erasing it first?";

        DontShowThisAgainDialog warningNoEraseDlg =
            new DontShowThisAgainDialog(this,
                JOptionPane.OK_CANCEL_OPTION, msg,
                "PROG_CFGMEM_NO_ERASE",
                "Program without Erase", false,
                PAResourceOtoP.ProgramCfgMemDialog_YOU_HAVE_SELECTED_TO_PROGRAM_CONFIGURATION);
        warningNoEraseDlg.showDialog();
        if (!warningNoEraseDlg.isOK()) {
          return;
        }
      }
      // only close when every expected configuration file was collected
      if (bSkip
          || (!bIsEmmcType && (m_bitfiles.size() == numFiles))
          || (bIsEmmcType && ((m_filesToLoad != null) && (m_filesToLoad.size() > 0)))) {
        // The overwrite flag set by getSVFOption is reset before the dialog closes.
        HFileChooser.setForceOverwrite(false);
        super.onOK();
      }
    }
  }

  /**
   * Gets the device what we are actually programming
   * @return the device
   */
  public HardwareDevice getDevice() {
    // Can differ from the device the dialog started with: the SVF device combo replaces it, and
    // ApplyConfigMemTask.runTask reassigns it from the project selection.
    return m_device;
  }

  /**
   * Gets the memory part as selected by the user
   * @return HardwareCfgMemPart object as selected by the user
   */
  public HardwareCfgMemPart getMemPart() {
    return m_part;
  }

  /**
   * Get the names of program files.
   * @return ArrayList of program files
   */
  public ArrayList<String> getProgramFiles() {
    // Rebuilds m_bitfiles from the first file-count rows (1 with no part) and skips empty names,
    // so the result can be shorter than the file count. Callers get the field itself, which the
    // next call here or in onOK clears and refills.
    int numFiles = (m_part == null) ? 1 : m_part.getNumConfigurationFile();
    m_bitfiles.clear();
    for (int idx = 0; idx < numFiles; idx++) {
      HFileChooserPanel panel = m_chooserPanels.get(idx);
      if (panel != null) {
        String sName = panel.getFileNameText();
        if (Strings.isValid(sName)) {
          m_bitfiles.add(sName);
        }
      }
    }
    return m_bitfiles;
  }

  /**
   * Get the PRM file names.
   * @return ArrayList containing PRM files
   */
  public ArrayList<String> getPRMFileNames() {
    // The count is 0 unless checksum is supported outside SVF mode; otherwise it is the part's
    // file count, or 1 with no part. The loop is also bounded by the rows actually built, and
    // empty names are skipped.
    int numFiles = (m_device.isVerifyChecksumSupported() && (m_svfOperations != true)) ? (m_part == null) ? 1
        : m_part.getNumConfigurationFile()
        : 0;

    m_prmfiles.clear();
    for (int idx = 0; idx < numFiles && idx < m_prmChooserPanels.size(); idx++) {
      HFileChooserPanel panel = m_prmChooserPanels.get(idx);
      if (panel != null) {
        String sName = panel.getFileNameText();
        if (Strings.isValid(sName)) {
          m_prmfiles.add(sName);
        }
      }
    }
    return m_prmfiles;
  }

  /**
   * Get the file(s) to load. It is only for EMMC type currently.
   * @return list of files to load
   */
  public ArrayList<String> getFilesToLoad() {
    // Non-eMMC parts get a new empty list, so onApply never sends the eMMC list for them.
    if (m_part != null && m_part.iseMMCType()) {
      return m_filesToLoad;
    }
    return new ArrayList<String>();
  }

  /**
   * Is blank check selected
   * @return true is blank check requested. 
   */
  public boolean isBlanckChecked() {
    return m_blankChk.isSelected();
  }

  /**
   * Is erase selected
   * @return true if erase requested. 
   */
  public boolean isEraseChecked() {
    return m_eraseChk.isSelected();
  }

  /**
   * Is program selected
   * @return true if program requested. 
   */
  public boolean isProgramChecked() {
    return m_programChk.isSelected();
  }

  /**
   * Is verify selected
   * @return true if verify requested. 
   */
  public boolean isVerifyChecked() {
    return m_verifyChk.isSelected();
  }

  /**
   * Is program checksum selected
   * @return true if program checksum requested. 
   */
  public boolean isProgramChecksum() {
    // no checksum for SVF operations, return false
    if ((m_svfOperations != true) && (m_device.isVerifyChecksumSupported())) {
      // Checksum is reported only outside SVF mode on a supporting device, so ApplyConfigMemTask
      // receives false in every other case.
      return ((m_checksumChk != null) && m_checksumChk.isSelected());
    } else {
      return false;
    }
  }

  /**
   * Full mode selected
   * @return true if full mode requested
   */
  public boolean getFullMode() {
    // Index 1 means the entire device; any other index, including -1 for no selection, counts as
    // file-only mode.
    return (m_modeCmbx.getSelectedIndex() == FULL_MODE);
  }

  /**
   * Get selected program file name.
   * @param idx program file index
   * @return program file name
   */
  public String getProgramFileName(int idx) {
    if ((idx > 0) && (idx < m_part.getNumConfigurationFile())) {
      return m_chooserPanels.get(idx).getTextField().getText();
    } else {
      return "";
    }
  }

  /**
   * Get the rs pins option selected.
   * @return rs pins
   */
  public String getRsPins() {
    // For BPI parts the selection is lower-cased; other parts give null, and runTask then moves on
    // to the bin-offset branch.
    if (m_part.isBpiType() && (m_rspinCmbx != null))
      return m_rspinCmbx.getSelectedValue().toLowerCase();
    else
      return null;
  }

  /**
   * Get the first stage boot loader file.
   * @return zynq FSBL file
   */
  public String getZynqFsbl() {
    // Null when FSBL is not required; onOK's required-FSBL check treats that value as empty.
    if (m_requireFsbl && (m_fsblChooserPanel != null)) {
      return m_fsblChooserPanel.getTextField().getText();
    } else {
      return null;
    }
  }

  /**
   * Get the PDI file.
   * @return PDI file
   */
  public String getPdi() {
    // Null when no initialization PDI is required; onApply sends the PDI file only for devices
    // that require one.
    if (m_requirePdi && (m_pdiChooserPanel != null)) {
      return m_pdiChooserPanel.getTextField().getText();
    } else {
      return null;
    }
  }

  /**
   * Get offset.
   * @return offset value
   */
  public String getOffSet() {
    // Returns the offset as a decimal string; for example, "0x10000" gives "65536". It returns
    // null when the part needs no offset or the text cannot be parsed.
    if ((m_offSetTF == null) || !m_needOffSet) {
      return null;
    }

    int decOffset = getDecimalOffSet();
    if (decOffset == -1) {
      return null;
    }
    else {
      return "" + decOffset;
    }

  }

  /**
   * Get the offset for the PL PDI file.
   * @return The offset or null if not found in settings
   */
  public String getPlPdiOffSet() {
    // Parses like getDecimalOffSet but returns null instead of -1 on failure, so an empty or
    // malformed field sends no PL PDI offset.
    if (ParamMgr.enableLabtoolsSocBootFlow() && m_plPdiOffsetTF != null) {
      String offsetString = m_plPdiOffsetTF.getText();
      boolean isHex = m_plPdiOffsetTF.getText().startsWith("0X")
          || m_plPdiOffsetTF.getText().startsWith("0x");
      try {
        if (isHex) { // hex
          offsetString = offsetString.substring(2); // remove 0x
        }
        int offset = isHex ? Integer.parseInt(offsetString, 16) : Integer.parseInt(offsetString);
        return "" + offset;
      } catch (NumberFormatException e) {
        return null;
      }
    }
    return null;
  }

  /**
   * A 0x or 0X prefix selects base 16, for example "0x20000" is 131072; otherwise the text is
   * parsed as decimal. Failure returns -1, so a typed "-1" looks the same as an error, and values
   * above Integer.MAX_VALUE also fail.
   */
  private int getDecimalOffSet() {
    String offsetString = m_offSetTF.getText();
    boolean isHex = m_offSetTF.getText().startsWith("0X")
        || m_offSetTF.getText().startsWith("0x");
    try {
      if (isHex) { // hex
        offsetString = offsetString.substring(2); // remove 0x
      }
      int offset = isHex ? Integer.parseInt(offsetString, 16) // hex
          : Integer.parseInt(offsetString);
      return offset;
    } catch (NumberFormatException e) {
      return -1;
    }

  }

  /**
   * Check if it is a multiple of 65536.
   * @param number a number to check
   * @return true if the number is a multiple of 65536
   */
  public boolean is64kNumbers(int number) {
    // Zero passes; 131072 passes (2 × 65536); 98304 (0x18000) fails because it leaves a remainder
    // of 32768.
    if (number < 0) {
      return false; // invalid number
    }
    return ((number % INT_64K) == 0);
  }

  /**
   * Check if it is a multiple of 131072.
   * @param number a number to check.
   * @return true if the number is a multiple of 131072.
   */
  public boolean is128kNumbers(int number) {
    // 262144 passes (2 × 131072); 196608 fails with a remainder of 65536, even though it passes
    // the 64K test.
    if (number < 0) {
      return false; // invalid number
    }
    return ((number % INT_128K) == 0);
  }

  /**
   * True when the offset is negative, not below getMemBitSize, or cannot be parsed. For example,
   * with a size of 16777216, "0x1000000" (16777216) is out of range, while "0xFF0000" (16711680)
   * is in range.
   */
  private boolean outOfAddressRange() {
    String offsetString = m_offSetTF.getText();
    long memBitSize = m_part.getMemBitSize();
    boolean isHex = m_offSetTF.getText().startsWith("0X")
        || m_offSetTF.getText().startsWith("0x");
    try {
      if (isHex) { // hex
        offsetString = offsetString.substring(2); // remove 0x
      }
      long offset = isHex ? Long.parseLong(offsetString, 16) // hex
          : Long.parseLong(offsetString);
      return ((offset < 0) || (memBitSize <= offset));
    } catch (NumberFormatException e) {
      return true;
    }
  }

  /**
   * Returns state of the IO termination option. The str has been converted to
   * all low case
   * @return IO termination option.
   */
  public String getIOTermOption() {
    // Converts a display entry to the task's form, for example "Pull-up" to "pull-up"; parts other
    // than BPI or SPI give null.
    if ((!m_part.isBpiType() && !m_part.isSpiType())
        || (m_stateIOpinsCmbx == null)) {
      return null;
    }
    return m_stateIOpinsCmbx.getSelectedValue().toLowerCase();
  }

  /**
   * Current selected flow.
   * @return true if segmented flow
   */
  public boolean isSegmentedFlow() {
    return m_segmentedFlow;
  }

  /**
   * Get the selected Pl Pdi File.
   * @return pl pdi file name
   */
  public String getPlPdiFile() {
    // Empty unless the SoC boot flow is enabled and "Segmented" is selected.
    return (ParamMgr.enableLabtoolsSocBootFlow() && m_segmentedFlow) ?
        m_plPdiChooserPanel.getTextField().getText() : "";

  }

  // special handling for NAND when Zynq UltraScale+ device is selected
  private void updateBlankCheckBox() {
    // For a NAND part on the device family tested here, blank check is unticked, disabled and
    // explained with a balloon. Any other combination re-enables the box without changing its
    // tick.
    if ((m_device != null) && (m_part != null)
        && (m_device.isZynqUltraScalePlus() && m_part.isNandType())) {
      m_blankChk.setSelected(false);
      m_blankChk.setEnabled(false);
      showBalloon(BalloonOwnerType.BLANK_CHECK);
    } else {
      m_blankChk.setEnabled(true);
    }
  }

  /**
   * Background task holding the dialog's values. The constructor takes the operations and file
   * lists, and the setters add the remaining values; all of these must be called before
   * startLongTask. The lists are stored by reference, not copied.
   */
  private class ApplyConfigMemTask extends MsgLongTask {

    private static final String ms_status =
        "Programming Configuration Memory Device...";
    private boolean m_doBlank;
    private boolean m_doErase;
    private boolean m_doProgram;
    private boolean m_doVerify;
    private boolean m_doChecksum;
    private boolean m_fullMode;
    private ArrayList<String> m_prgFiles; // program file: bit or bin etc
    private ArrayList<String> m_prmFiles;
    private HardwareCfgMemPart m_memPart;
    private String m_rsPins; // rsPins - bpi
    private String m_offset; // bin offset
    private String m_zynqFsbl; // fsbl file
    private String m_ioTermState;
    private String m_partitionSize;
    private String m_partitionType;
    private String m_pdiFile;
    private boolean m_segmentedFlow;
    private String m_plPdiFile;
    private String m_plPdiOffset;

    /**
     * newPart may differ from the memory's current part; runTask then sets it on the device before
     * any other command.
     */
    public ApplyConfigMemTask(HardwareCfgMemPart newPart, boolean doBlank,
        boolean doErase, boolean doProgram, boolean doVerify,
        boolean doChecksum, boolean fullmode, ArrayList<String> prgFiles,
        ArrayList<String> prmFiles) {
      super(ProgramCfgMemDialog.this.m_projTab);
      m_doBlank = doBlank;
      m_doErase = doErase;
      m_doProgram = doProgram;
      m_doVerify = doVerify;
      m_doChecksum = doChecksum;
      m_fullMode = fullmode;
      m_prgFiles = prgFiles;
      m_prmFiles = prmFiles;
      m_memPart = newPart;
    }

    @Override
    public String getTaskTitle() {
      return PACommandNames.PROGRAM_CONFIG_MEMORY.getCaption(true);
    }

    @Override
    public String getTaskInitialMessage() {
      return ms_status;
    }

    public void setAdditionalInfo(String rsPins, String offSet, String fsbl,
        String ioTermState) {
      m_rsPins = rsPins;
      m_offset = offSet;
      m_zynqFsbl = fsbl;
      m_ioTermState = ioTermState;
    }

    /**
     * Stored only when the SoC boot flow is enabled; otherwise m_segmentedFlow stays false and the
     * plain programming-file path is used.
     */
    public void setPlPdiInfo(boolean segmentedFlow, String plPdiFile, String plPdiOffset) {
      m_segmentedFlow = segmentedFlow;
      m_plPdiFile = plPdiFile;
      m_plPdiOffset = plPdiOffset;
    }

    public void setPdiFile(String pdiFileName) {
      m_pdiFile = pdiFileName;
    }

    @Override
    public boolean canCancelTask() {
      return true;
    }

    /**
     * Resolves the device and memory from the project's current selection rather than from the
     * dialog, writing the outer m_cfgmem and m_device, and returns quietly if no memory is found.
     * It then applies, in order: the part, the address mode, the eMMC partition, multi-image mode
     * and files or the programming files, FSBL, PDI, RS pins or bin offset, I/O termination, and
     * finally the operation flags with the PRM files.
     */
    @Override
    public void runTask() throws CommandFailedException {
      addMsgListener(false);
      // Warnings, critical warnings and errors are combined into one byte mask, so the listener
      // reports only those message types.
      byte msgTypes = (byte) (MsgType.warning.mask()
          | MsgType.critical_warning.mask() | MsgType.error.mask());
      m_msgListener.setMsgTypes(msgTypes);

      // device is the owner of the selected memory, falling back to m_device; the programming-file
      // and option commands target device, while most others target m_device.
      HardwareDevice device = null;
      m_cfgmem = HardwareManager.getSelectedCfgMem(ProgramCfgMemDialog.this.m_projTab);
      m_device = HardwareManager.getSelectedDevice(ProgramCfgMemDialog.this.m_projTab);
      if (m_device == null) {
        m_device = HardwareManager.getCurrentDevice();
      }

      if (m_cfgmem != null) {
        device = m_cfgmem.getHardwareDevice();
      }
      if (device == null) { // use m_device
        if (m_device == null) {
          return;
        }
        m_cfgmem = m_device.getCfgMem();
        if (m_cfgmem == null) {
          return;
        }
        device = m_device;
      }
      // The part is set when none is set yet or when the chosen part differs from the current one;
      // an equal part is left alone.
      HardwareCfgMemPart curPart = (m_cfgmem != null) ? m_cfgmem
          .getCfgMemPart() : m_device.getCfgMem().getCfgMemPart();
      if (curPart == null) { // set the part first
        if (m_memPart != null) {
          LabtoolsCommands.setCfgMemPart(m_device, m_memPart);
        }
      } else {
        if ((m_memPart != null) && !m_memPart.equals(curPart)) {
          LabtoolsCommands.setCfgMemPart(m_device, m_memPart);
        }
      }

      // Set the mode first.
      LabtoolsCommands.setCfgMemMode(m_device, m_fullMode);

      // eMMC partition size and type are sent before any files, right after the address mode.
      if (m_memPart.iseMMCType()) {
        LabtoolsCommands.setEmmcPartitionSize(m_device, m_partitionSize);
        LabtoolsCommands.setEmmcPartitionType(m_device, m_partitionType);
      }

      // enable multi-boot flow only if it is selected for the design
      if (ParamMgr.enableLabtoolsSocBootFlow()
          && m_device != null
          && m_device.isCfgmemInitPdiRequired()) {
        // Sent only to devices needing an initialization PDI; false here selects the flat flow.
        LabtoolsCommands.enableMultiImage(m_device, m_segmentedFlow);
      }

      // In the segmented flow, the configuration files followed by the PL PDI file form one
      // multi-image list, and nothing is sent when both are absent.
      if (ParamMgr.enableLabtoolsSocBootFlow() && m_segmentedFlow) {
        // segmented flow is selected
        ArrayList<String> multiImages = new ArrayList<String>();

        if ((m_prgFiles != null) && (m_prgFiles.size() > 0)) {
          multiImages.addAll(m_prgFiles); // put in the program files
        }

        if (Strings.isValid(m_plPdiFile)) {
          multiImages.add(m_plPdiFile); // add the plpdi file
        }

        if (!multiImages.isEmpty()) {
          // set the files
          LabtoolsCommands.setMultiImageFiles(m_device, multiImages);
        }
      }
      else {
        // set the programming files
        if ((m_prgFiles != null) && (m_prgFiles.size() > 0)) {
          // eMMC sends as many files as were chosen; other parts send the memory's file count. For
          // example, four eMMC files give a count of 4.
          LabtoolsCommands.setCfgMemProgrammingFiles(device,
              (m_memPart.iseMMCType()) ? m_prgFiles.size() : m_cfgmem.getNumConfigurationFile(), m_prgFiles);
        }
      }

      if (m_device.isFsblRequired()) {
        if (!Strings.isEmpty(m_zynqFsbl)) {
          LabtoolsCommands.setZynqFsblFile(m_device, m_zynqFsbl);
        }
      }

      // set pdi file here for selected families
      if (m_device.isCfgmemInitPdiRequired()) {
        if (Strings.isValid(m_pdiFile)) {
          LabtoolsCommands.setProgrammingFile(m_device, m_pdiFile);
        }
      }

      // RS pins and bin offset are alternatives, so a BPI part with RS pins never reaches the
      // offset branch. In the segmented flow the boot and PL PDI offsets are sent together.
      if (m_memPart.isBpiType() && !Strings.isEmpty(m_rsPins)) {
        LabtoolsCommands.setCfgMemRsPins(m_device, m_rsPins);
      } else if (m_memPart.needBinOffset() && !Strings.isEmpty(m_offset)) {
        if (ParamMgr.enableLabtoolsSocBootFlow() && m_segmentedFlow) {
          LabtoolsCommands.setMultiImageBinOffsets(m_device, m_offset, m_plPdiOffset);
        } else {
          LabtoolsCommands.setBinOffset(m_device, m_offset);
        }
      }
      // set io pin status: high z, pull up or pull down
      if (m_memPart.isBpiType() || m_memPart.isSpiType()) {
        if (!Strings.isEmpty(m_ioTermState)) {
          LabtoolsCommands.setIOTerminationOption(m_device, m_ioTermState);
        }
      }

      // The checksum flag and PRM files are sent only outside SVF mode on a supporting device;
      // every other case forces checksum to false.
      if (m_device.isVerifyChecksumSupported() && (m_svfOperations != true)) {
        LabtoolsCommands.setCfgMemProgramOptions(device, m_doBlank, m_doErase,
            m_doProgram, m_doVerify, m_doChecksum);
        if ((m_prmFiles != null) && (m_prmFiles.size() > 0)) {
          LabtoolsCommands.setProgramPrmFiles(device,
              m_cfgmem.getNumConfigurationFile(), m_prmFiles);
        }

      } else {
        LabtoolsCommands.setCfgMemProgramOptions(device, m_doBlank, m_doErase,
            m_doProgram, m_doVerify, false);
      }
    }

    @Override
    public boolean isIndeterminate() {
      return false;
    }

    @Override
    public boolean showProgressBarImmediately() {
      return false;
    }

    /**
     * Only size and type are stored; clockFreq is accepted and not kept.
     */
    public void set_eMMC_info(String clockFreq, String partitionSize,
        String partitionType) {
      m_partitionSize = partitionSize;
      m_partitionType = partitionType;
    }
  }
}
