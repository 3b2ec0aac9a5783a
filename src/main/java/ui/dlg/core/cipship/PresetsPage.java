/*
 * Builds a Swing page where the user picks a design flow, a board interface and a set of
 * sub-presets, each tied to a named parameter in an HACGCJModel. The constructor registers the
 * page as a model listener and builds the widgets. User actions write values back through
 * setParamValue, some only after a confirmation dialog or inside a progress dialog. The model's
 * update callback reads the values back into the widgets, recomputes which combos are enabled and
 * rebuilds the "Enabled Presets" summary at the bottom. The widget fields are shared state that
 * initContent must create before update, updateEnablement or refreshPresetInfoPanel touch them.
 */
package ui.dlg.core.cipship;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JList;

import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCUserParameter;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.data.coregen.xpegua.HACGCPairStrStrWrapper;
import ui.data.coregen.xpegua.ipwidgets.cipship.CipsSubpresetCombobox;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.message.cmd.MsgLongTask;

public class PresetsPage extends HPanel implements HACGCJModel.HACGCJCustomizerListener {

    /**
     * Pairs each model parameter name with the label text shown on the page; getParamName is the
     * key passed to getParamValue, setParamValue, getUserParam and resetSubPreset.
     */
    public enum PresetParam {
        DESIGN_MODE("DESIGN_MODE", "Design Flow"), 
        BOARD_INTERFACE("PS_BOARD_INTERFACE", "Board Interface"), 
        BOOT_MODE("BOOT_MODE", "Boot Configuration"),
        IO_CONFIG_MODE("IO_CONFIG_MODE", "I/O Peripherals"),
        CLOCK_MODE("CLOCK_MODE", "Clock Settings"), 
        DDR_MEMORY_MODE("DDR_MEMORY_MODE","Connectivity to MC via NoC"),
        DEBUG_MODE("DEBUG_MODE", "Debug"),
        PS_PL_CONNECTIVITY_MODE("PS_PL_CONNECTIVITY_MODE","PS PL Connectivity"),
        DEVICE_INTEGRITY_MODE("DEVICE_INTEGRITY_MODE", "Device Integrity");
        
        private String m_paramName;
        private String m_description;

        private PresetParam(String paramName, String description) {
            m_paramName = paramName;
            m_description = description;
        }
        
        public String getParamName() {
            return m_paramName;
        }

        public String getDescription() {
            return m_description;
        }

    }

    /**
     * Maps a sub-preset value, as returned by a combo's getSelectedValue, to the text shown in the
     * summary panel. The two-argument constructor uses one text for both flows, while
     * DDR_CONNECTIVITY gives a shorter text for the PL flow.
     */
    public enum PresetInfo {
        BOOT_MASTER ("Master Mode",  "QSPI x4, SD0 3.0"),
        BOOT_SLAVE ("Slave Mode", "Select Map Interface"),
        JTAG_BOOT("JTAG Boot", "Image Loaded over JTAG"), 
        REF_CLK_33("REF CLK 33.33 MHz", "33.33 MHz Reference Clock Input to the Platform Management Controller (PMC)"), 
        DDR_CONNECTIVITY("Enable", "PS to NoC Coherent Interface, RPU to NoC, PMC to NoC", "PMC to NoC"), 
        IO_PERIPHERALS("LPD IO peripherals", "ENET0, CAN-0, UART0, SPI0, SPI1, TTC0, TTC1, TTC2, TTC3, WWDT0"), 
        HSDP("HSDP", "AURORA, HSDP0 GT, REFCLK0, GT Refclk Frequency 156.25 MHz"), 
        JTAG("JTAG", "JTAG"), 
        SYSMON("Sysmon temperature voltage and external IO monitoring", "Simple Temperature Voltage and External IO Monitoring Template Enabled"), 
        PS_PL_CONNECTIVITY("Single FPD & LPD Master/Slave", "M_AXI_FPD, M_AXI_LPD, S_AXI_FPD, S_AXI_LPD");

        private String m_presetValue;

        private String m_description;

        private String m_plDescription;

        private PresetInfo(String presetValue, String description) {
            m_presetValue = presetValue;
            m_description = description;
            m_plDescription = description;
        }

        private PresetInfo(String presetValue, String description, String plDescription) {
            m_presetValue = presetValue;
            m_description = description;
            m_plDescription = plDescription;
        }

        public String getParamValue() {
            return m_presetValue;
        }
        
        public String getDescription() {
            return m_description;
        }

        public String getPlDescription() {
            return m_plDescription;
        }

        /**
         * Scans the constants in declaration order and returns the first match; when nothing
         * matches, including a null argument, it returns an empty string, so the summary row shows
         * a blank description.
         */
        public static String getDescription(String presetValue) {
            for (PresetInfo info : PresetInfo.values()) {
                if (info.getParamValue().equals(presetValue)) {
                    return info.getDescription();
                }
            }
            return "";
        }

        /**
         * Same lookup as getDescription but returns the PL-flow text; for "Enable" it yields "PMC
         * to NoC" rather than the three-interface list.
         */
        public static String getPlDescription(String presetValue) {
            for (PresetInfo info : PresetInfo.values()) {
                if (info.getParamValue().equals(presetValue)) {
                    return info.getPlDescription();
                }
            }
            return "";
        }

    }

    /**
     * Source and sink of every parameter value on this page; the page is added to it as a listener
     * so update runs when values change.
     */
    private HACGCJModel                      m_customizermodel;

    private HPanel                           m_presetInfoPanel;

    /**
     * May be null; it is only used to decide whether the board-preset row is visible.
     */
    private final Project m_project;

    private HComboBox                        m_designMode;

    private HComboBox                        m_boardPresetMode;

    private HLabel                           m_boardPresetLabel;

    private CipsSubpresetCombobox            m_bootMode;

    private CipsSubpresetCombobox            m_clockMode;

    private CipsSubpresetCombobox            m_ddrMemoryMode;

    private CipsSubpresetCombobox            m_ioConfigMode;

    private CipsSubpresetCombobox              m_debugMode;

    private CipsSubpresetCombobox            m_deviceIntegrityMode;

    private CipsSubpresetCombobox            m_psPlConnectivityMode;
    
    /**
     * DESIGN_MODE value as of the last sync from the model, set by updateDesignMode; the
     * design-mode listener compares against it to detect a switch into "2" from any other value.
     */
    private String                           m_currentDesignMode;

    /**
     * Registers the listener and then builds the widgets, so update depends on initContent having
     * set every combo field.
     */
    protected PresetsPage(final HACGCJModel model, final Project project) {
        super(new BorderLayout());
        m_customizermodel = model;
        m_customizermodel.addListener(this);
        m_project = project;
        initContent();
    }

    /**
     * Lays out the design-flow row on top, the titled Presets grid below it, and the summary panel
     * in the south. updateEnablement is called only after all sub-preset combos and the
     * board-preset combo exist, because it reads and changes them.
     */
    private void initContent() {
        GridPanel mainPanel = new GridPanel();
        GridPanel designFlow = new GridPanel();
        int y = 0;
        addDesignMode(PresetParam.DESIGN_MODE, designFlow, y);
        GridPanel presetConfigPanel = new GridPanel();
        GridPanel presets = SwingUtils.createTitledGridPanel("Presets");
        y = 0;
        // The pre-increment puts the board-interface row at 1 and each later sub-preset on the
        // next row, leaving row 0 of the Presets grid unused.
        addBoardPreset(PresetParam.BOARD_INTERFACE, presets, ++y);
        m_bootMode = addSubPresetParam(PresetParam.BOOT_MODE, presets, ++y);
        m_bootMode.setResource(PAResourceOtoP.PresetsPage_VERSAL_ACAP_SUPPORTS_MULTIPLE_BOOT_MODE);
        m_bootMode.setToolTipText("Versal ACAP supports multiple boot-mode options. \nMaster mode enables QSPI and SD0/eMMC0.\nSlave mode enables the SelectMap interface.\nJTAG does not set a boot mode");
        m_clockMode = addSubPresetParam(PresetParam.CLOCK_MODE, presets, ++y);
        m_clockMode.setResource(PAResourceOtoP.PresetsPage_REF_CLK_TYPICALLY_DRIVEN_BY);
        m_clockMode.setToolTipText("The REF_CLK is typically driven by a 33.33 MHz external clock signal and drives the PLL clock generators.\nSelect REF_CLK 33.33 MHz or Custom to define an alternate reference clock.");
        m_ddrMemoryMode = addSubPresetParam(PresetParam.DDR_MEMORY_MODE, presets, ++y);
        m_ddrMemoryMode.setResource(PAResourceOtoP.PresetsPage_ENABLE_DEDICATED_NOC_AXI_INTERFACES);
        m_ddrMemoryMode.setToolTipText("Enable dedicated NoC AXI interfaces for connectivity to the hardened memory controllers.");
        m_ioConfigMode = addSubPresetParam(PresetParam.IO_CONFIG_MODE, presets, ++y);
        m_ioConfigMode.setResource(PAResourceOtoP.PresetsPage_ENABLE_ALL_LOW_POWER_DOMAIN);
        m_ioConfigMode.setToolTipText("Enable all Low Power Domain (LPD) I/O Peripherals.");
        m_debugMode = addSubPresetParam(PresetParam.DEBUG_MODE, presets, ++y);
        m_debugMode.setResource(PAResourceOtoP.PresetsPage_VERSAL_ACAP_SUPPORTS_MULTIPLE_LINK);
        m_debugMode.setToolTipText("The Versal ACAP supports multiple link layer options to communicate to the Debug Packet Controller (DPC).\nChoose High-Speed Debug Port (HSDP) to enable the hard Aurora interface or JTAG.");
        m_deviceIntegrityMode = addSubPresetParam(PresetParam.DEVICE_INTEGRITY_MODE, presets, ++y);
        m_deviceIntegrityMode.setResource(PAResourceOtoP.PresetsPage_ENABLE_TEMPERATURE_VOLTAGE_AND_EXTERNAL);
        m_deviceIntegrityMode.setToolTipText("Enable temperature, voltage and external supply monitoring.\nEnsure default threshold values are configured appropriately");
        m_psPlConnectivityMode = addSubPresetParam(PresetParam.PS_PL_CONNECTIVITY_MODE, presets, ++y);
        m_psPlConnectivityMode.setResource(PAResourceOtoP.PresetsPage_ENABLE_FULL_POWER_DOMAIN);
        m_psPlConnectivityMode.setToolTipText("Enable Full Power Domain (FPD) and Low Power Domain (LPD) AXI Master and Slave interfaces to/from the PL.");
        updateEnablement();
        presetConfigPanel.addComponent(0,0,presets,false);
        presetConfigPanel.setBorder(BorderFactory.createEmptyBorder(7, 10, 20, 10));
        mainPanel.addComponent(0,0,designFlow,false);
        mainPanel.addComponent(0,1,presetConfigPanel,false);
        HLookAndFeelUtils.adjustPanelBackground(mainPanel);
        add(new HScrollPane(mainPanel), BorderLayout.CENTER);
        // Created before refreshPresetInfoPanel, which clears and refills this panel on every
        // call.
        m_presetInfoPanel = new HPanel(new BorderLayout());
        refreshPresetInfoPanel();
        add(m_presetInfoPanel, BorderLayout.SOUTH);

    }

    /**
     * Rebuilds the summary from scratch on each call. A combo is listed only if it is non-null,
     * enabled, has a selection, and that selection, trimmed and ignoring case, is not "Custom". If
     * none qualify, the grid is never added and the south panel stays empty. revalidate re-lays
     * out the page after the change.
     */
    private void refreshPresetInfoPanel() {
        m_presetInfoPanel.removeAll();
        boolean addInfoPane = false;
        GridPanel gp = new GridPanel("Enabled Presets");
        gp.setMinWidth(SwingUtils.scaleSize(130.0F));
        ArrayList<CipsSubpresetCombobox> presets = new ArrayList<CipsSubpresetCombobox>();
        presets.add(m_bootMode);
        presets.add(m_clockMode);
        presets.add(m_ddrMemoryMode);
        presets.add(m_ioConfigMode);
        presets.add(m_debugMode);
        presets.add(m_deviceIntegrityMode);
        presets.add(m_psPlConnectivityMode);
        int y = 0;
        for (CipsSubpresetCombobox combobox : presets) {
            if (combobox != null && combobox.isEnabled() && combobox.getSelectedValue() != null && 
                !combobox.getSelectedValue().trim().equalsIgnoreCase("Custom")) {
                addInfoPane = true;
                gp.createLabel(0, y, combobox.getParamDescription() + ":");
                Object designModeSelectedItem = m_designMode.getSelectedItem();
                // The cast relies on the design-mode items being wrappers built by getParamRange.
                // Example: with design mode "0" and the DDR combo on "Enable", the label reads
                // "PMC to NoC"; with mode "1", it reads the full interface list.
                boolean isPlMode = ((HACGCPairStrStrWrapper) designModeSelectedItem).getPair().getFirst().equals("0");
                String description = isPlMode ? PresetInfo.getPlDescription(combobox.getSelectedValue())
                        : PresetInfo.getDescription(combobox.getSelectedValue());
                gp.createLabel(1, y++, description);
            }
        }
        if (addInfoPane) {
            HLookAndFeelUtils.adjustPanelBackground(m_presetInfoPanel);
            m_presetInfoPanel.add(gp, BorderLayout.WEST);
            HLookAndFeelUtils.adjustPanelBackground(gp);
        }
        this.revalidate();
    }

    /**
     * Builds the board-interface combo from the parameter's choices and preselects the model's
     * value, ignoring case; if several items match, the last one stays selected.
     */
    private void addBoardPreset(final PresetParam param, GridPanel gp, int y) {
        HACGCUserParameter userParameter = m_customizermodel.getCustomizer().getComponent().getUserParam(param.getParamName());
        List<HACGCPairStrStrWrapper> paramRange = getParamRange(userParameter);
        String tip = "Board Preset Mode";
        m_boardPresetMode = new HComboBox(param.getDescription(), paramRange.iterator(), PAResourceOtoP.PresetsPage_BOARD_PRESET_MODE);
        m_boardPresetMode.setPreferredWidth(SwingUtils.scaleSize(400.0F));
        String value = m_customizermodel.getParamValue(PresetParam.BOARD_INTERFACE.getParamName());
        for (Object object : m_boardPresetMode.getAllItems()) {
            HACGCPairStrStrWrapper strPair = (HACGCPairStrStrWrapper) object;
            if (strPair.getPair().getFirst().equalsIgnoreCase(value)) {
                m_boardPresetMode.setSelectedItem(strPair);
            }
        }
        m_boardPresetMode.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                final String engineValue = m_customizermodel.getParamValue(PresetParam.BOARD_INTERFACE.getParamName());
                final Object value = m_boardPresetMode.getSelectedItem();
                final String modifiedValue = ((HACGCPairStrStrWrapper) value).getPair().getFirst();
                // Returns early when the selection already equals the model value, for example
                // right after the combo has been synced from the model, so no dialog or write
                // happens.
                if (engineValue.equals(modifiedValue)) {
                    return;
                }
                String msg = "Applying preset on a module will reset the parameters of that module to default. Do you want to continue?";
                // The preference defaults to true, so the confirmation is shown until the
                // preference under this key is set to false; the same key is passed to the dialog.
                boolean showSubpresetDialog = UserPreferences.sharedInstance().getPreference("CIPS_SUBPRESETS_COFIRM", true);
                boolean applyValue = true;
                if (showSubpresetDialog) {
                    String title = "Apply Preset";
                    String tip = "Apply Preset";
                    DontShowThisAgainDialog subPresetDialog = new DontShowThisAgainDialog(m_customizermodel.getParentDialog(), 3, msg,
                        "CIPS_SUBPRESETS_COFIRM", title, false, BaseDialog.OptionType.YES_NO_OPTION, PAResourceOtoP.PresetsPage_APPLY_PRESET) {
                        public boolean checkBackgroundProgressBar() {
                            return false;
                        }
                    };
                    subPresetDialog.showDialog();
                    if (!subPresetDialog.isYes()) {
                        applyValue = false;
                    }
                }
                // When confirmed, the write runs as a MsgLongTask under a ProgressDialog. When
                // declined, updateBoardPresetMode puts the combo back on the model's current
                // value.
                if (applyValue) {
                    MsgLongTask longTask = new MsgLongTask() {
    
                        public String getTaskTitle() {
                            return "Apply Board Preset";
                        }
    
                        public String getTaskInitialMessage() {
                            return "Applying board preset";
                        }
    
                        public void runTask() throws CommandFailedException {
                            m_customizermodel.setParamValue(param.getParamName(), modifiedValue);
                        }
    
                        public boolean showProgressBarImmediately() {
                            return true;
                        }
                    };
                    ProgressDialog progressDialog = new ProgressDialog(m_presetInfoPanel, (MsgLongTask) longTask);
                    progressDialog.startLongTask();
                } else {
                    updateBoardPresetMode();
                }
            }
        });
        m_boardPresetLabel = gp.createLabel(0, y, param.getDescription());
        gp.addComponent(1, y, m_boardPresetMode, false);
        // The label and the combo are both hidden unless a project exists and it has a board,
        // though they are still laid out in the grid.
        boolean isBoardProject = m_project !=null && m_project.getBoard() != null;
        m_boardPresetLabel.setVisible(isBoardProject);
        m_boardPresetMode.setVisible(isBoardProject);
    }

  
    /**
     * updateDesignMode runs before the listener is attached, so the initial selection cannot write
     * back to the model, and m_currentDesignMode is set before the listener first reads it.
     */
    private void addDesignMode(final PresetParam param, GridPanel gp, int y) {
        HACGCUserParameter userParameter = m_customizermodel.getCustomizer().getComponent().getUserParam(param.getParamName());
        List<HACGCPairStrStrWrapper> paramRange = getParamRange(userParameter);
        m_designMode = new DesignModeComboBox(param.getDescription(), paramRange.iterator(), PAResourceOtoP.PresetsPage_SELECT_PL_SUBSYSTEM);
        m_designMode.setToolTipText("Select PL Subsystem (PMC + PL) to configure essential functions. \nSelect Full System (PMC + PS + CPM + PL) to enable all functions.");
        updateDesignMode();
        m_designMode.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerformed(ActionEvent e) {
                Object value = m_designMode.getSelectedItem();
                String modifiedValue = ((HACGCPairStrStrWrapper) value).getPair().getFirst();
                // Only a move from a value other than "2" into "2" asks for confirmation, with
                // option type 0 and result 0 taken as yes. Example: going from "1" to "2" and
                // answering yes writes DESIGN_MODE "2" first and then BOARD_INTERFACE
                // "cips_fixed_io"; answering no restores the old selection. Going from "2" to "0"
                // is written directly.
                if (!m_currentDesignMode.equalsIgnoreCase("2") && modifiedValue.equalsIgnoreCase("2")) {
                    String msg = "Switching to Board flow resets configuration and applies board preset. Do you want to continue?";
                    if (HOptionPane.showConfirmDialog(PresetsPage.this, msg, "Board Flow", 0) == 0) {
                        m_customizermodel.setParamValue(param.getParamName(), modifiedValue);
                        m_customizermodel.setParamValue(PresetParam.BOARD_INTERFACE.getParamName(), "cips_fixed_io");
                    } else {
                        updateDesignMode();
                    }
                    
                } else {
                m_customizermodel.setParamValue(param.getParamName(), modifiedValue);
                }
            }
        });
        gp.createLabel(0, y, param.getDescription());
        gp.addComponent(1, y, m_designMode, true);
    }

    /**
     * Reads DESIGN_MODE from the model, remembers it, and selects the matching item ignoring case;
     * if no item matches, the selection is left unchanged.
     */
    private void updateDesignMode() {
        String value = m_customizermodel.getParamValue(PresetParam.DESIGN_MODE.getParamName());
        m_currentDesignMode = value;
        for (Object object : m_designMode.getAllItems()) {
            HACGCPairStrStrWrapper strPair = (HACGCPairStrStrWrapper) object;
            if (strPair.getPair().getFirst().equalsIgnoreCase(value)) {
                m_designMode.setSelectedItem(strPair);
            }
        }
    }

    /**
     * Syncs the board combo to the model's BOARD_INTERFACE value; it is used both by update and to
     * undo a declined board-preset change.
     */
    private void updateBoardPresetMode() {
        String value = m_customizermodel.getParamValue(PresetParam.BOARD_INTERFACE.getParamName());
        for (Object object : m_boardPresetMode.getAllItems()) {
            HACGCPairStrStrWrapper strPair = (HACGCPairStrStrWrapper) object;
            if (strPair.getPair().getFirst().equalsIgnoreCase(value)) {
                m_boardPresetMode.setSelectedItem(strPair);
            }
        }
    }

    /**
     * Creates a sub-preset combo bound to the parameter name, places its label in column 0, the
     * combo in column 1 and a reset button in column 2, and returns the combo so initContent can
     * store it. The reset button asks the customizer to reset that sub-preset; the page refreshes
     * through update when the model notifies it.
     */
    private CipsSubpresetCombobox addSubPresetParam(final PresetParam param, GridPanel gp, int y) {
        String tip = "Cips Subpreset Combo";
        final CipsSubpresetCombobox paramCombobox = new CipsSubpresetCombobox(param.getParamName(), param.getDescription(), m_customizermodel,PAResourceOtoP.PresetsPage_CIPS_SUBPRESET_COMBO);
        gp.createLabel(0, y, param.getDescription());
        paramCombobox.setPreferredWidth(SwingUtils.scaleSize(400.0F));
        gp.addComponent(1, y, paramCombobox, false);
        JideButton button = new JideButton(HIcon.REFRESH.getIcon());
        button.setToolTipText("Reset");
        ActionListener listener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                m_customizermodel.getCustomizer().resetSubPreset(param.getParamName());
            }
        };
        button.addActionListener(listener);
        gp.addComponent(2, y, button, true);
        return paramCombobox;
    }

    /**
     * Copies the parameter's choices into new pairs wrapped for a combo box, keeping their order
     * and dropping any entry whose first string fails Strings.isValid. The first string is the
     * value written to the model, and the second is the pair's other string.
     */
    public List<HACGCPairStrStrWrapper> getParamRange(HACGCUserParameter userParameter) {
        List<HACGCPairStrStrWrapper> pairList = new ArrayList<HACGCPairStrStrWrapper>();
        HACGCVectorPairStrStr choices = new HACGCVectorPairStrStr();
        userParameter.getChoicesList(choices);
        HACGCVectorPairStrStrItr choiceIter = choices.createIter();
        while (choiceIter.hasNext()) {
            HACGCPairStrStr choiceItem = choiceIter.next();
            if (Strings.isValid(choiceItem.getFirst())) {
                HACGCPairStrStr pairElem = new HACGCPairStrStr();
                pairElem.setSecond(choiceItem.getSecond());
                pairElem.setFirst(choiceItem.getFirst());
                pairList.add(new HACGCPairStrStrWrapper(pairElem));
            }
        }
        return pairList;
    }

    /**
     * Syncs the design mode, the board preset and all seven sub-preset combos from the model
     * before recomputing enablement and the summary. The summary reads each combo's enabled state
     * and the design-mode selection, so it must run last.
     */
    @Override
    public void update(HACGCJModel model) {
        updateDesignMode();
        updateBoardPresetMode();
        m_bootMode.refresh();
        m_clockMode.refresh();
        m_ddrMemoryMode.refresh();
        m_ioConfigMode.refresh();
        m_debugMode.refresh();
        m_deviceIntegrityMode.refresh();
        m_psPlConnectivityMode.refresh();
        updateEnablement();
        refreshPresetInfoPanel();
    }

    /**
     * Left empty, so tooltip notifications from the model have no effect on this page.
     */
    @Override
    public void updateToolTip(HACGCJModel model) {
        
    }
    
    /**
     * For design mode "0", boot is enabled while PS-PL, I/O and board preset are disabled. For
     * "1", PS-PL and board preset are enabled, and I/O and boot follow whether the board preset is
     * "Custom". Any other value, such as "2", leaves every combo as last set. Clock, DDR, debug
     * and device-integrity enablement are never changed here.
     */
    private void updateEnablement() {
        String value = m_customizermodel.getParamValue(PresetParam.DESIGN_MODE.getParamName());
        if (value.equals("0")) {
            m_bootMode.setEnabled(true);
            m_psPlConnectivityMode.setEnabled(false);
            m_ioConfigMode.setEnabled(false);
            m_boardPresetMode.setEnabled(false);
        } else if (value.equals("1")) {
            m_psPlConnectivityMode.setEnabled(true);
            m_boardPresetMode.setEnabled(true);
            // Example: in mode "1" with board preset "Custom", I/O and boot are enabled; with any
            // other board value, both are disabled and drop out of the summary.
            if (m_boardPresetMode.getSelectedValue().equals("Custom")) {
                m_ioConfigMode.setEnabled(true);
                m_bootMode.setEnabled(true);
            } else {
                m_ioConfigMode.setEnabled(false);
                m_bootMode.setEnabled(false);
            }
        }
    }

    /**
     * An HComboBox whose renderer gives the PL and full-system entries their own hover tooltips.
     */
    private class DesignModeComboBox extends HComboBox {

        public DesignModeComboBox(String name, Iterator iter, HResource resource) {
            super(name, iter, resource);
            setRenderer(new ComboRenderer());
        }

        private class ComboRenderer extends HComboRenderer {

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean isCellHasFocus) {
                Component component = super.getListCellRendererComponent(list, value, index, isSelected, isCellHasFocus);
                // Non-wrapper values fall back to toString. Only "0" and "1" set a tooltip; for
                // any other value, the renderer keeps the tooltip from its previous call.
                String actValue = value instanceof HACGCPairStrStrWrapper ? ((HACGCPairStrStrWrapper) value).getPair()
                        .getFirst() : (String) value.toString();
                if (actValue.equals("0")) {
                    this.setToolTipText("PMC + PL");
                } else if (actValue.equals("1")) {
                    this.setToolTipText("PMC + PS + CPM + PL");
                }
                return component;
            }

        }
    }

}
