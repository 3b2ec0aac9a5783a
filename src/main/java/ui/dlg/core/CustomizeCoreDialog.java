/*
 * Shows a Swing dialog for creating or re-customizing an IP instance, with its options panel drawn
 * from one of three models: the caller's HACGCJModel, a new HACGCJModel wrapping the instance's
 * simple customizer, or an XPG_JModel. The constructor stores the inputs and calls _init, which
 * builds a header with the toolbar, the options panel, and a reply area holding status banners,
 * license text and an optional bus interface button. OK goes through onOK and processOk, which
 * gather parameter errors, check the instance name and resolve the IP location, then close the
 * panels and end the LongTask with DONE; cancel ends it with CANCELED. Resetting to defaults or
 * applying a preset clears the content, then runs a ProgressDialog task that resets the instance's
 * customization data and rebuilds the model, and then calls _init again. In start-IP-GUI mode the
 * content pane is hosted in the main window's secondary container, and the dialog itself is not
 * shown.
 */
package ui.dlg.core;

import com.jidesoft.popup.JidePopup;
import com.jidesoft.swing.StyleRange;
import com.jidesoft.swing.StyledLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import ui.cmd.DesignCommands;
import ui.customizerjni.HACGCCustomizer;
import ui.customizerjni.HACGCGuiData;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPreset;
import ui.customizerjni.HACGCSimpleCustomizer;
import ui.customizerjni.HACGCUserParameter;
import ui.customizerjni.HSTVectorHACGCPreset;
import ui.customizerjni.HSTVectorHACGCPresetItr;
import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusInterfaceVector;
import ui.data.coregen.IHIPObject;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPInst;
import ui.data.coregen.IPMgr;
import ui.data.coregen.IPServicesUtils;
import ui.data.coregen.xpegua.HACGCApplyUserPreset;
import ui.data.coregen.xpegua.HACGCSavePresetDialog;
import ui.data.coregen.xpegua.HACGCTopPanel;
import ui.data.coregen.xpegua.XPG_TopPanel;
import ui.data.coregen.xpegua.XPG_XguiException;
import ui.data.coregen.xpegua.ipwidgets.BusInterfaceButton;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBIPInst;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.HACGCStaleBanner;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HJidePopupMenu;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.toplevel.MainWindowFrame;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.help.QuickHelp;
import ui.utils.jide.popup.HPopup;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;
import ui.views.message.cmd.MsgLongTask;
import ui.views.systembuilder.SystemTab;
import ui.xpeguajni.XPG_IpView;
import ui.xpeguajni.XPG_JModel;
import ui.xpeguajni.XPG_Top;

/**
 * Subclasses can read the protected project, instance, model and tab fields and add reply buttons
 * through addMoreButtons; most other state is private and rebuilt by _init.
 */
public class CustomizeCoreDialog extends BaseDialog {
    /**
     * Window titles picked by the static getTitle, which runs before any field is set because its
     * result goes to the super constructor.
     */
    private static final String CUSTOMIZE_IP_TITLE = "Customize IP";
    private static final String VITIS_IDE_RTL_KERNEL_TITLE = "RTL Kernel Wizard";
    private static final String CUSTOMIZE_MODULE_REF_TITLE = "Customize Module Reference";
    private static final String RECUSTOMIZE_IP_TITLE = "Re-customize IP";
    private static final String RECUSTOMIZE_MODULE_REF_TITLE = "Re-customize Module Reference";
    private static final String ALL = "all";
    /**
     * Popup of documentation links, built anew on each _init from the IP data flags and shown by
     * DocButtonAction; stays null when the instance has no IP data.
     */
    private JPopupMenu m_docMenu = null;
    protected final Project m_project;
    protected final IPInst m_ipInst;
    /**
     * XPG model, set only by getOptionsPanel; most accessors try m_customizermodel first and fall
     * back to this one.
     */
    private XPG_JModel m_model = null;
    /**
     * Starts as the caller's model, is replaced by getSimpleCustomizerOptionsPanel on the simple
     * path, and is rebuilt by the reset tasks before _init runs again.
     */
    protected HACGCJModel m_customizermodel = null;
    private final boolean m_isRecustomize;
    /**
     * Told DONE when processOk finishes and CANCELED from onCancel; may be null, and both calls
     * check for that.
     */
    private final LongTask.EndTask m_endTask;
    /**
     * Empty means the default IP location; only processOk for a new customization sets it to a
     * chosen directory.
     */
    private String m_location = "";
    private XPG_TopPanel m_topPanel;
    private HACGCTopPanel m_customizerPanel;
    /**
     * Exists only when the IP requires a license; setLicenseStr and the reset tasks check it for
     * null.
     */
    private JLabel m_licstrlabel;
    protected ProjectTab m_projTab;
    private HToolBar m_toolBar;
    private HToggleButton m_advancedButton;
    private HToolBarButton m_presetsButton = null;
    private HToolBarButton m_defaultsButton;
    private BusInterfaceButton m_busInterfaceButton = null;
    /**
     * Created as a side effect of building IPLocationButtonAction, so it stays null whenever
     * createToolbar leaves out the location button, and processOk then skips location handling.
     */
    private HFileChooserPanel m_locationChooser;
    /**
     * Caller-owned vector that collects model initialization errors and is handed to
     * resetCustomizationData during resets.
     */
    private StringVector m_reasons;
    private JPanel m_content;
    /**
     * Set by the reset tasks only when they are asked to record the reset, as the Switch to
     * Defaults button does; read through isCustomizationDataReset.
     */
    private boolean m_customizationDataReset = false;
    private Map<String, IHIPObject> m_changedHIPObjects;
    private boolean m_disableComponentName;
    private boolean m_buttonClicked = false;
    /**
     * Reported by isInitialzing; _init sets it to true and only the constructor clears it, after
     * its first _init call returns.
     */
    private boolean m_initialzing = true;
    /**
     * Set by onOK when a long task is still running, so OK has not been processed; processOk
     * clears it on its error and bad-location exits.
     */
    private boolean m_deferOk = false;
    /**
     * Once cleared by _init it is never set back to true, so a later re-init keeps it false.
     */
    private boolean m_rebuildAlways = true;
    /**
     * Filled only when the resource estimation chart is enabled at construction; when it stays
     * null, displayResourceEstimation returns false.
     */
    private List<String> m_supportedIPs;

    public CustomizeCoreDialog(Component parent, ProjectTab projectTab, Project project, IPInst ipInst,
                               HACGCJModel customizermodel, boolean isRecustomize, StringVector reasons,
                               LongTask.EndTask endTask, boolean disableComponentName) {
        // The dialog is modal unless its parent is the main window frame; parent must be non-null
        // since equals is called on it.
        super(parent, getTitle(isRecustomize, ipInst), !parent.equals(projectTab.getMainWindow().getFrame()),
                BaseDialog.OptionType.OK_CANCEL_OPTION);

        setAssignMnemonics(false);
        m_project = project;
        m_ipInst = ipInst;
        m_customizermodel = customizermodel;
        m_isRecustomize = isRecustomize;
        m_endTask = endTask;
        m_reasons = reasons;
        m_disableComponentName = disableComponentName;
        m_projTab = projectTab;
        this.setRegressionModeAutoOK(true);
        // The zero-utilization IP names are merged into the same list, so one contains check in
        // displayResourceEstimation covers both groups.
        if (ParamMgr.isReourceEstChartEnabled()) {
            m_supportedIPs = Project.getResEstSupportedIPs();
            m_supportedIPs.addAll(Project.getResEstZeroUtilizationIPs());
        }
        // Must follow the field assignments above, because building the content reads the
        // instance, the model, the re-customize flag and the reasons vector.
        _init(m_projTab);
        // No default OK button
        getRootPane().setDefaultButton(null);
        if (isRTLKernel(ipInst)) {
            setIconImage(HIcon.VITIS_IDE_LOGO.getImage());
        }
        // Only now does isInitialzing report false, after the first full build of the content.
        m_initialzing = false;
    }

    public Project getProject() {
        return m_project;
    }

    public ProjectTab getProjectTab() {
        return m_projTab;
    }

    /**
     * Called by the constructor and again at the end of each reset task, replacing m_content with
     * a fresh header, options panel and reply panel and making it the content pane.
     */
    private void _init(ProjectTab projectTab) {
        m_initialzing = true;
        m_content = new JPanel(new BorderLayout());
        // Must run before createActionContent: it calls createToolbar, which creates
        // m_advancedButton, and the options-panel builders then call setVisible on that button.
        Component infoPanel = createInfoContent();
        m_content.add(infoPanel, BorderLayout.NORTH);
        Component actionPanel = createActionContent();
        m_content.add(actionPanel, BorderLayout.CENTER);
        m_content.add(createReplyPanel(), BorderLayout.SOUTH);
        setContentPane(m_content);
        // Panels are made opaque everywhere except Windows 10, where the header keeps its
        // transparent look.
        if (!HSystem.isWindows10()) {
            SwingUtils.setOpaquePanels(infoPanel, true);
        }

        // Same test as the constructor's modal flag, so a dialog owned by the main frame stays
        // non-modal after a re-init too.
        if (getParent().equals(projectTab.getMainWindow().getFrame())) {
            setModal(false);
        }

        //init m_docmenu
        if (m_ipInst.getIPData() != null) {
            // A data sheet entry is added only when there is no product guide, so the menu holds
            // at most one of the two, followed by any of change log, web page, answer record and
            // readme.
            IPDataWrapper ipData = new IPDataWrapper(m_ipInst.getIPData());
            // Clears the menu from an earlier _init before a new one replaces it.
            if (m_docMenu != null) {
                m_docMenu.removeAll();
            }
            m_docMenu = new HPopupMenu();
            if (ipData.hasDataSheet() && !ipData.hasProductGuide()) {
                HMenuItem menu;
                m_docMenu.add(menu = new HMenuItem(PACommandNames.SHOW_DATA_SHEET, projectTab));
                menu.setRequiresTcl(false);
            } else if (ipData.hasProductGuide()) {
                HMenuItem menu;
                m_docMenu.add(menu = new HMenuItem(PACommandNames.SHOW_PRODUCT_GUIDE, projectTab));
                menu.setRequiresTcl(false);
            }
            if (ipData.hasVersionInfo()) {
                HMenuItem menu;
                m_docMenu.add(menu = new HMenuItem(PACommandNames.SHOW_CHANGE_LOG, projectTab));
                menu.setRequiresTcl(false);
            }
            if (ipData.hasProductWebPage()) {
                HMenuItem menu;
                m_docMenu.add(menu = new HMenuItem(PACommandNames.SHOW_PRODUCT_WEBPAGE, projectTab));
                menu.setRequiresTcl(false);
            }
            if (ipData.hasAnswerRecord()) {
                HMenuItem menu;
                m_docMenu.add(menu = new HMenuItem(PACommandNames.SHOW_ANSWER_RECORD, projectTab));
                menu.setRequiresTcl(false);
            }
            if (ipData.hasReadmeFile()) {
                HMenuItem menu;
                m_docMenu.add(menu = new HMenuItem(PACommandNames.SHOW_READ_ME, projectTab));
                menu.setRequiresTcl(false);
            }
            // System-builder instances are made view-only by hiding OK and making Cancel the
            // default button when the block is read-only, belongs to the application core, or the
            // system tab is read-only.
            if (m_ipInst instanceof RSBIPInst) {
                RSBIPInst inst = (RSBIPInst) m_ipInst;
                boolean isReadOnly = false;
                if (inst.getBase() instanceof RSBBlock) {
                    isReadOnly = ((RSBBlock) inst.getBase()).isReadOnly();
                }
                // The checks short-circuit left to right; the last one casts m_projTab to
                // SystemTab, so RSB instances are expected to be opened from a SystemTab.
                if (isReadOnly ||
                        m_projTab.getDesign().getSystem().isPartofAppCore((Selectable)
                                inst.getBase()) || (((SystemTab) m_projTab).isReadOnly())) {
                    m_okButton.setVisible(false);
                    this.getRootPane().setDefaultButton(m_cancelButton);
                }
            }
        }
        // Some IPs do not rebuild their pages on every change
        if (m_ipInst != null && m_ipInst.getIPData() != null) {
            // These two IP names always turn off full page rebuilds, whatever their GUI data says.
            if (m_ipInst.getIPData().getVLNV().getName().equals("usp_rf_data_converter") ||
                    m_ipInst.getIPData().getVLNV().getName().equals("versal_cips")) {
                m_rebuildAlways = false;
            }
            // Otherwise the customizer's GUI data decides; a missing customizer or missing GUI
            // data leaves the flag unchanged.
            if (m_ipInst.getCustomizer() != null) {
                if (m_ipInst.getCustomizer().getGuiData() != null) {
                    if (!m_ipInst.getCustomizer().getGuiData().rebuildPages()) {
                        m_rebuildAlways = false;
                    }
                }
            }
        }
    }


    /**
     * For system-builder instances the title depends only on what the base is, and isRecustomize
     * is ignored. For example, a block port or block interface gives "Customize Pin", while an RSB
     * module reference gives "Re-customize Module Reference". A new non-RSB instance whose IP name
     * contains rtl_kernel_wizard gets "RTL Kernel Wizard".
     */
    private static String getTitle(boolean isRecustomize, IPInst ipInst) {
        if (ipInst instanceof RSBIPInst) {
            RSBBase base = ((RSBIPInst) ipInst).getBase();
            if (base instanceof RSBBlockPort || base instanceof RSBBlockInterface) {
                return "Customize Pin";
            } else if (base instanceof RSBExternalInterface || base instanceof RSBExternalPort) {
                return "Customize Port";
            } else if (ipInst.isModuleRef()) {
                return RECUSTOMIZE_MODULE_REF_TITLE;
            } else {
                return RECUSTOMIZE_IP_TITLE;
            }
        } else {
            return isRecustomize ? RECUSTOMIZE_IP_TITLE :
                    (isRTLKernel(ipInst) ? VITIS_IDE_RTL_KERNEL_TITLE : CUSTOMIZE_IP_TITLE);
        }
    }

    /**
     * In regression non-robot mode, enabling OK also clicks it, so a caller that re-enables OK, as
     * the reset tasks do, can trigger processOk at once.
     */
    public void enableOKButton(boolean value) {
        m_okButton.setEnabled(value);
        if (value) {//autmated test feature: begin
            if (HSystem.isRegressionNonRobotMode()) {
                m_okButton.doClick();
            }
        }//autmated test feature: end
    }

    public IPInst getIPInstance() {
        return m_ipInst;
    }

    /**
     * Returns true only when the project allows resource estimation (a null project passes that
     * check), the chart flag is on, and the IP name is in m_supportedIPs but not in the local
     * ignore list. For example, clk_wizard is rejected even when it is listed as supported.
     */
    public boolean displayResourceEstimation() {

        if (m_project != null && m_project.getEnableResourceEstimation() == false) {
            return false;
        }

        List<String> ignoreIPsListForIPXGUI = new ArrayList<>();
        ignoreIPsListForIPXGUI.add("clk_wizard");
        ignoreIPsListForIPXGUI.add("rtl_kernel_wizard");

        boolean ipSupported = false;
        if (m_supportedIPs != null && m_ipInst != null && m_ipInst.getVersionedIdentifier() != null) {
            String ipName = m_ipInst.getVersionedIdentifier().getName();
            ipSupported = m_supportedIPs.contains(ipName) && !ignoreIPsListForIPXGUI.contains(ipName);
        }

        return ParamMgr.isReourceEstChartEnabled() && ipSupported;
    }

    /**
     * Maps IP names to the tab that shows their resource figures; a new map is built on every
     * call, so callers may change it freely.
     */
    public HashMap<String, String> getVlnvToResourcesTabNameMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("c_addsub", "Information");
        map.put("c_accum", "Information");
        map.put("c_counter_binary", "Information");
        map.put("cic_compiler", "Implementation Details");
        map.put("cmpy", "Implementation Details");
        map.put("duc_ddc_compiler", "Implementation");
        map.put("xfft", "Implementation Details");
        map.put("fir_compiler", "Implementation Details");
        map.put("lte_fft", "Resource Estimates");
        map.put("mult_gen", "Information");
        return map;
    }

    public boolean rebuildAlways() {
        return m_rebuildAlways;
    }

    /**
     * The VLNV name is used when IP data exists, otherwise the instance name; an invalid result
     * from the project lookup comes back as an empty string, never null.
     */
    public String getResourceDataUsed() {
        String ipName = m_ipInst.getIPName();
        if (m_ipInst.getIPData() != null) {
            ipName = m_ipInst.getIPData().getVLNV().getName();
        }
        String resourcesData = Project.getResourceDataForIp(ipName, m_ipInst);
        if (Strings.isValid(resourcesData)) {
            return resourcesData;
        }
        return "";
    }

    public boolean isRSBInstance() {
        return m_ipInst instanceof RSBIPInst;
    }

    /**
     * Starts from the preferred create location; when re-customizing and an instance of the same
     * name is found in the project, that instance's source directory is used instead.
     * IPLocationButtonAction builds its starting directory the same way.
     */
    public String getIPInstanceSrcDir() {
        String ipSrcDir = getIPCreateLocation(m_project);
        if (m_isRecustomize) {
            IPInst ipInst = m_project.getIPMgr().findIPInstByName(m_ipInst.getIPName());
            if (ipInst != null) {
                ipSrcDir = ipInst.getIPSrcDir();
            }
        }
        return ipSrcDir;
    }

    /**
     * In start-IP-GUI mode the content is moved into the main window and the dialog itself is
     * never shown; otherwise the GUI is marked busy for IP customization, except in robot mode,
     * before the base dialog opens.
     */
    @Override
    public void showDialog() {
        if (HSystem.isStartIPGuiMode()) {
            _processStartIPGuiModeInit();
            return;
        }

        if (!HSystem.isRobotRunningMode()) {
            HSystem.setGuiBusy(true, HSystem.ReasonGuiIsBusy.IP_CUSTOMIZATION);
        }

        super.showDialog();
    }

    @Override
    public boolean checkBackgroundProgressBar() {
        return false;
    }

    /**
     * A null or empty level produces a red HTML notice; otherwise the level is put in front, so
     * "Full" becomes "Full IP license available". Only a found license releases the robot wait set
     * in addReplyPanelButtons. The label update is skipped when the IP needs no license.
     */
    public void setLicenseStr(String license_level) {
        String licstr = "IP license available";
        if (license_level == null || license_level.isEmpty()) {
            licstr = "<html><font color=red>" + "IP license not found. Customization will remain disabled";
        } else {
            licstr = license_level + " " + licstr;
            if (HSystem.isRobotRunningMode()) {
                HSystem.setRobotShouldWait(false);
            }
        }
        if (m_licstrlabel != null) {
            m_licstrlabel.setText(licstr);
            m_licstrlabel.setToolTipText(licstr);
            m_licstrlabel.validate();
        }
    }

    /**
     * The first backend that exists wins: full customizer, then simple customizer, then the XPG
     * model. When the chosen builder returns null, for example because of model initialization
     * errors, the panel is returned empty.
     */
    protected Component createActionContent() throws XPG_XguiException {
        // The top panel is recreated each time the dialog content is initialized
        JPanel top = new JPanel(new BorderLayout());
        top.setBorder(SwingUtils.createEmptyBorder(11, 7, 11, 7));
        if (m_ipInst.getCustomizer() != null) {
            // HACGC-based customization
            HACGCTopPanel optionsPanel = getCustomizerOptionsPanel();
            if (optionsPanel != null) {
                top.add(optionsPanel, BorderLayout.CENTER);
            }
        } else if (m_ipInst.getSimpleCustomizer() != null) {
            // Simple HACGC-based customization
            HACGCTopPanel optionsPanel = getSimpleCustomizerOptionsPanel();
            if (optionsPanel != null) {
                top.add(optionsPanel, BorderLayout.CENTER);
            }
        } else {
            XPG_TopPanel optionsPanel = getOptionsPanel();
            if (optionsPanel != null) {
                top.add(optionsPanel, BorderLayout.CENTER);
            }
        }
        setAssignMnemonics(false);
        return top;
    }

    /**
     * Builds the header: a bold 14-point "name (version)" title, or the instance name when there
     * is no IP data, with the logo on the right. It also calls createToolbar and adds the toolbar
     * below the title except for pin and port dialogs.
     */
    protected Component createInfoContent() {
        String str = "";
        if (m_ipInst.getIPData() != null) {
            IPDataWrapper ipData = new IPDataWrapper(m_ipInst.getIPData());
            str += ipData.getName() + " (" + ipData.getVersion() + ")";
        } else {
            str += m_ipInst.getIPName();
        }

        StyledLabel ipnametext = new StyledLabel(str);
        ipnametext.addStyleRange(new StyleRange(Font.BOLD));

        JPanel titlepanel = new HPanel(new BorderLayout());
        titlepanel.add(ipnametext, BorderLayout.WEST);
        this.add(titlepanel, BorderLayout.NORTH);
        createToolbar();
        JPanel aTop = new JPanel(new BorderLayout());
        aTop.setOpaque(false);

        aTop.add(new JLabel(HIcon.LOGO_FLAT.get32Icon()), BorderLayout.EAST);
        titlepanel.add(aTop, BorderLayout.EAST);

        JPanel parent = new JPanel(new BorderLayout());
        parent.add(titlepanel, BorderLayout.NORTH);

        ipnametext.setFont(HLookAndFeelUtils.deriveFont(ipnametext.getFont(), 14));

        // On Windows 10 the header gets 3 pixels of empty space at the bottom; elsewhere it gets a
        // 3-pixel line in the look and feel's thick-border colour.
        Border border = HSystem.isWindows10() ? SwingUtils.createEmptyBorder(0, 0, 3, 0) :
                SwingUtils.createMatteBorder(0, 0, 3, 0, HColorUtils.getSyntheticaThickBorderColor());
        titlepanel.setBorder(BorderFactory.createCompoundBorder(border, SwingUtils.createEmptyBorder(14, 15, 14, 15)));
        aTop.setBorder(SwingUtils.createEmptyBorder(0, 7, 0, 0));
        if (HSystem.isWindows10()) {
            m_toolBar.setOpaque(false);
        }
        if (!(m_ipInst instanceof RSBIPInst) ||
                (((RSBIPInst) m_ipInst).getBase() instanceof RSBBlock)) { // No toolbar for pin and port dialogs
            parent.add(m_toolBar, BorderLayout.SOUTH);
        }

        return parent;
    }

    /**
     * Buttons are added in a fixed order: documentation, presets, IP location, advanced and
     * defaults. Documentation and location are left out for module references, and location and
     * defaults are also left out in start-IP-GUI mode. A new toolbar is built on every _init.
     */
    private HToolBar createToolbar() {
        m_toolBar = new HToolBar("IP Dialog", null, m_projTab);

        if (!m_ipInst.isModuleRef()) {
            HToolBarButton docButton = m_toolBar.createButton(new DocButtonAction(), PAResourceAtoD.CustomizeCoreDialog_DOCUMENTATION
            );
            docButton.setRequiresTcl(false);
            docButton.setText("Documentation");
            m_toolBar.add(docButton);
        }
        // The presets button is created once and reused on later inits, so its visibility is only
        // computed the first time.
        if (m_presetsButton == null) {
            m_presetsButton =
                    m_toolBar.createButton(new PresetsButtonAction(), PAResourceAtoD.CustomizeCoreDialog_PRESETS
                    );
            m_presetsButton.setText("Presets");
            m_presetsButton.setRequiresTcl(false);
            // Presets are offered only with a full customizer and when enablePresetButton agrees;
            // the simple and XPG paths never show them.
            if (m_ipInst.getCustomizer() != null) {
                if (enablePresetButton())
                    m_presetsButton.setVisible(true);
                else
                    m_presetsButton.setVisible(false);
            } else
                m_presetsButton.setVisible(false);

        }
        m_toolBar.add(m_presetsButton);
        // Creating IPLocationButtonAction also creates m_locationChooser, so leaving this button
        // out leaves the chooser null.
        if (!HSystem.isStartIPGuiMode() && (!m_ipInst.isModuleRef())) {
            HToolBarButton locationButton = m_toolBar.createButton(new IPLocationButtonAction(),
                    PAResourceAtoD.CustomizeCoreDialog_IP_LOCATION
            );
            locationButton.setText("IP Location");
            locationButton.setRequiresTcl(false);
            m_toolBar.add(locationButton);
        }
        String tip = "Switch to Advanced View";
        m_advancedButton = m_toolBar.createToggleButton(new AdvancedButtonAction(),
                PAResourceAtoD.CustomizeCoreDialog_SWITCH_TO_ADVANCED_VIEW
        );
        m_advancedButton.setText("Advanced");
        //Don't enable the advanced view icon yet.

        m_advancedButton.setVisible(false);
        m_toolBar.add(m_advancedButton);

        // System-builder instances and start-IP-GUI mode get no defaults button, leaving
        // m_defaultsButton null, which the reset code checks for.
        if (!(m_ipInst instanceof RSBIPInst))
            if (!HSystem.isStartIPGuiMode()) {
                m_defaultsButton = m_toolBar.createButton(new DefaultsButtonAction(),
                        PAResourceAtoD.CustomizeCoreDialog_SWITCH_TO_DEFAULTS
                );
                m_defaultsButton.setText("Switch to Defaults");
                m_defaultsButton.setRequiresTcl(false);
                m_toolBar.add(m_defaultsButton);
            }

        return m_toolBar;
    }

    /**
     * Does nothing when called before the toolbar exists.
     */
    public void addButtonToToolbar(AbstractButton button) {
        if (m_toolBar != null) {
            m_toolBar.add(button);
        }
    }

    /**
     * Returns an empty list unless a re-customized instance is locked against parameter changes.
     * In that case it returns a red "not allowed" entry, followed by a "more info" entry when the
     * instance has a non-empty locked reason.
     */
    public ArrayList<StaleAction> getStaleActions(Component parentComponent) {
        ArrayList<StaleAction> staleActions = new ArrayList<>();
        if (m_isRecustomize && !m_ipInst.getLock().allowParameterize()) {
            StaleAction action = new StaleAction("Customization changes are not allowed",
                    PAResourceAtoD.CustomizeCoreDialog_CUSTOMIZATION_CHANGES_NOT_ALLOWED
            );
            action.setColor(new Color(251, 65, 78));
            staleActions.add(action);
            final String lockReason = m_ipInst.getLockedReason();
            if (lockReason != null && !lockReason.isEmpty()) {
                staleActions.add(new StaleAction("more info", new StaleActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        HPopup.HPopupContent content = new HPopup.HPopupContent() {
                            @Override
                            public String getTitle() {
                                return "IP Locked Reason";
                            }

                            @Override
                            public Component getComponent() {
                                return HPopup.getTextComponent(lockReason);
                            }
                        };
                        // The popup is anchored to the clicked component when the event source is
                        // one, otherwise to the component given to getStaleActions.
                        Component parent = parentComponent;
                        if (e.getSource() instanceof Component) {
                            parent = (Component) e.getSource();
                        }
                        final HPopup popup = new HPopup(content, parent);
                        // The popup is cleaned up whether it closes normally or is cancelled.
                        popup.addPopupMenuListener(new PopupMenuListener() {
                            @Override
                            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                            }

                            @Override
                            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                                popup.cleanup();
                            }

                            @Override
                            public void popupMenuCanceled(PopupMenuEvent e) {
                                popup.cleanup();
                            }
                        });
                        popup.show();

                    }
                }, PAResourceAtoD.CustomizeCoreDialog_MORE_INFO
                ) {
                    @Override
                    public boolean requiresTcl() {
                        return false;
                    }
                });
            }
        }
        return staleActions;
    }

    /**
     * Subclass buttons go into the reply row before the base class adds its own. A status banner
     * goes above the row, and the license label and bus interface button are placed around it.
     */
    @Override
    protected void addReplyPanelButtons(JPanel panel) {
        panel.setLayout(new BorderLayout());
        JPanel replyPanel = new JPanel();
        addMoreButtons(replyPanel);
        configureReplyPanelLayout(replyPanel);
        super.addReplyPanelButtons(replyPanel);
        // The bus interface button is only built for instances that use a scoped block design but
        // are not themselves block-design scoped, and only with a customizer model; it starts
        // hidden.
        if (m_ipInst.usesScopedBd() && !m_ipInst.isBlockDiagramScoped() && m_customizermodel != null) {
            m_busInterfaceButton = new BusInterfaceButton("Set Interface Parameters",
                    PAResourceAtoD.CustomizeCoreDialog_SET_INTERFACE_PARAMETERS,
                    m_customizermodel
            );
            m_busInterfaceButton.addActionListener(m_busInterfaceButton);
            Collection<AbstractButton> buttons = new ArrayList<AbstractButton>();
            m_busInterfaceButton.setVisible(false);
            buttons.add(m_busInterfaceButton);
            processReplyButtonsPreferredSize(buttons);
        }
        HACGCStaleBanner staleBanner = null;
        // The banner checks run in sequence and each overwrites staleBanner, so a running
        // background task wins over the sub-core notice, which wins over the lock notice.
        if (m_isRecustomize && !m_ipInst.getLock().allowParameterize()) {
            staleBanner = new HACGCStaleBanner(false, HColorUtils.getDefaultPanelBackground());
            staleBanner.setVisible(true);
            staleBanner.update(getStaleActions(replyPanel));
        }
        if (m_isRecustomize && m_ipInst.isSubCoreScoped()) {
            staleBanner = new HACGCStaleBanner(false, HColorUtils.getDefaultPanelBackground());
            ArrayList<StaleAction> staleActions = new ArrayList<>();
            staleActions.add(new StaleAction("IP is a sub-core. Customization changes are not allowed    ",
                    PAResourceAtoD.CustomizeCoreDialog_IP_SUB_CORE_CUSTOMIZATION_CHANGES
            ));
            staleBanner.update(staleActions);
        }
        // Blocked when a block run is active on the instance's source file, or, when
        // re-customizing, when project synthesis or implementation is running.
        if (((m_ipInst.getSrcFile() != null) && DesignCommands.isBlockRunRunning(m_ipInst.getSrcFile())) ||
                (m_isRecustomize && (m_project.isSynthesisRunning() ||
                        m_project.isImplementationRunning()))) {
            staleBanner = new HACGCStaleBanner(false, HColorUtils.getDefaultPanelBackground());
            staleBanner.setVisible(true);
            ArrayList<StaleAction> staleActions = new ArrayList<>();
            staleActions.add(new StaleAction("Background task running on the design. Customization changes are not allowed    ",
                    PAResourceAtoD.CustomizeCoreDialog_BACKGROUND_TASK_RUNNING_ON_DESIGN
            ));
            staleBanner.update(staleActions);
        }
        if (staleBanner != null) {
            staleBanner.setType(StaleBanner.BannerType.STATUS);
            staleBanner.setBorder(BorderFactory.createEtchedBorder());
            panel.add(staleBanner, BorderLayout.NORTH);
        }

        if (m_ipInst.getIPData() != null) {
            IPDataWrapper ipData = new IPDataWrapper(m_ipInst.getIPData());
            // When a license is needed, robot mode is told to wait and a placeholder label is
            // shown until setLicenseStr reports the result.
            if (ipData.requiresLicense()) {
                if (HSystem.isRobotRunningMode()) {
                    HSystem.setRobotShouldWait(true); //reset robot wait instance
                }
                String tip = "Checking for License. Please wait...";
                m_licstrlabel = new HLabel(tip);
                JPanel retPanel = new JPanel(new BorderLayout());
                JPanel licensePanel = new JPanel(new BorderLayout());
                licensePanel.setBorder(SwingUtils.createEmptyBorder(0, 10, 0, 0));
                licensePanel.add(m_licstrlabel, BorderLayout.CENTER);
                // With a bus interface button, the button sits on the left, the license text in
                // the middle and the reply buttons on the right; without one, the license text is
                // on the left.
                if (m_busInterfaceButton != null) {
                    JPanel buttonPanel = new JPanel(new BorderLayout());
                    buttonPanel.setBorder(SwingUtils.createEmptyBorder(5, 5, 5, 5));
                    buttonPanel.add(m_busInterfaceButton, BorderLayout.CENTER);
                    retPanel.add(buttonPanel, BorderLayout.WEST);
                    retPanel.add(licensePanel, BorderLayout.CENTER);
                } else {
                    retPanel.add(licensePanel, BorderLayout.WEST);
                }
                retPanel.add(replyPanel, BorderLayout.EAST);
                panel.add(retPanel, BorderLayout.CENTER);
                return;
            } else {
                // With no license needed, the bus interface button alone sits left of the reply
                // buttons.
                if (m_busInterfaceButton != null) {
                    JPanel retPanel = new JPanel(new BorderLayout());
                    JPanel buttonPanel = new JPanel(new BorderLayout());
                    buttonPanel.setBorder(SwingUtils.createEmptyBorder(5, 5, 5, 5));
                    buttonPanel.add(m_busInterfaceButton, BorderLayout.CENTER);
                    retPanel.add(buttonPanel, BorderLayout.WEST);
                    retPanel.add(replyPanel, BorderLayout.EAST);
                    panel.add(retPanel, BorderLayout.CENTER);
                    return;
                }
            }
        }
        // Reached when there is no IP data, or no license is needed and there is no bus interface
        // button.
        panel.add(replyPanel, BorderLayout.CENTER);
    }

    /**
     * Hook for subclasses: buttons added here go into the reply row before the base class adds its
     * own buttons.
     */
    protected void addMoreButtons(JPanel replyPanel) {
    }

    /**
     * Returns null when there is no model, or when the model reports initialization errors, which
     * are first appended to m_reasons. Otherwise it sets up the component-name parameter, applies
     * the hide-disabled-pins preference and shows the advanced button if the GUI data allows a
     * view change.
     */
    private HACGCTopPanel getCustomizerOptionsPanel() {
        if (m_customizermodel == null) {
            return null;
        }
        m_customizermodel.setParentDialog(this);
        if (m_customizermodel.getInitializationErrors().size() > 0) {
            StringVector reasons = m_customizermodel.getInitializationErrors();
            StringIter itr = reasons.createIter();
            while (itr.hasNext()) {
                m_reasons.pushBack(itr.next());
            }
            return null;
        }
        // The component-name parameter always starts as the instance's current name.
        m_customizermodel.setParamValue(m_customizermodel.getCustomizer().getIPComponentName(),
                m_ipInst.getIPName());
        // The name can be edited only for a new customization, except in start-IP-GUI mode with
        // disableComponentName, where it is always disabled.
        if (HSystem.isStartIPGuiMode() && m_disableComponentName) {
            m_customizermodel.setParamEnabled(m_customizermodel.getCustomizer().getIPComponentName(),
                    false);
        } else {
            m_customizermodel.setParamEnabled(m_customizermodel.getCustomizer().getIPComponentName(),
                    !m_isRecustomize
            );
        }
        if (m_ipInst.isBlockDiagramScoped() && m_isRecustomize) { // Component name hidden for block design scoped IPs
            m_customizermodel.setParamVisible(m_customizermodel.getCustomizer().getIPComponentName(), false);
        }
        UserPreferences m_prefs = UserPreferences.sharedInstance();
        m_customizerPanel = new HACGCTopPanel(m_customizermodel, false);
        boolean isHideDisabledPins = m_prefs.getPreference("IPINST_HIDE_DISABLED_PINS", false);
        m_customizerPanel.setHidingDisabledPins(isHideDisabledPins);
        if (m_customizermodel != null) {
            if (m_customizermodel.getCustomizer().getGuiData().isViewChangeAllowed()) {
                m_advancedButton.setVisible(true);
            }
        }
        return m_customizerPanel;
    }

    /**
     * Always builds a new model from the instance's simple customizer, replacing any model the
     * caller passed in; unlike the other paths it skips component-name setup, the pin preference
     * and the advanced button.
     */
    private HACGCTopPanel getSimpleCustomizerOptionsPanel() {
        m_customizermodel = new HACGCJModel(HACGCSimpleCustomizer.getCPtr(m_ipInst.getSimpleCustomizer()),
                true, IPInst.getCPtr(m_ipInst), false
        );
        m_customizermodel.setParentDialog(this);
        m_customizerPanel = new HACGCTopPanel(m_customizermodel);
        return m_customizerPanel;
    }

    /**
     * Mirrors the full customizer path but works on the XPG model: it names the component, sets
     * its editability and visibility, applies the pin preference and may show the advanced button.
     */
    private XPG_TopPanel getOptionsPanel() {
        m_model = new XPG_JModel(XPG_Top.getCPtr(m_ipInst.getXPGTop()), IPInst.getCPtr(m_ipInst));
        m_model.setParamValue(m_model.getXPG_Top().getIPComponentName(), m_ipInst.getIPName());
        if (HSystem.isStartIPGuiMode() && m_disableComponentName) {
            m_model.setParamEnabled(m_model.getXPG_Top().getIPComponentName(), false);
        } else {
            m_model.setParamEnabled(m_model.getXPG_Top().getIPComponentName(), !m_isRecustomize);
        }
        if (m_ipInst.isBlockDiagramScoped() && m_isRecustomize) { // Component name hidden for block design scoped IPs
            m_model.setParamVisible(m_model.getXPG_Top().getIPComponentName(), false);
        }
        UserPreferences m_prefs = UserPreferences.sharedInstance();
        m_model.setParentDialog(this);
        m_topPanel = new XPG_TopPanel(m_model, false);
        boolean isHideDisabledPins = m_prefs.getPreference("IPINST_HIDE_DISABLED_PINS", false);
        m_topPanel.setHidingDisabledPins(isHideDisabledPins);
        if (m_model != null) {
            if (m_model.getXPG_Top().getIpView().isViewChangeAllowed()) {
                m_advancedButton.setVisible(true);
            }
        }
        return m_topPanel;
    }

    /**
     * Prefers the customizer model, then the XPG model, and returns a new empty vector when
     * neither exists; processOk appends its own errors to the returned vector.
     */
    public StringVector getErrorMessages() {
        if (m_customizermodel != null) {
            return m_customizermodel.getParamErrorMessages();
        }

        if (m_model != null) {
            return m_model.getParamErrorMessages();
        }

        return new StringVector();
    }

    /**
     * The fallback branch requires m_model to be set, which holds when the options panel came from
     * getOptionsPanel.
     */
    public String getIPComponentNameValue() {
        if (m_customizermodel != null) {
            return m_customizermodel
                    .getParamValue(m_customizermodel.getCustomizer().getIPComponentName());
        } else {
            // Old customization model
            return m_model.getParamValue(m_model.getXPG_Top().getIPComponentName());
        }
    }

    public String getIPLocation() {
        return m_location;
    }

    /**
     * A simple customizer never hides disabled pins and reports false; with no model at all the
     * result is true.
     */
    private boolean areDisabledPinsHidden() {
        if (m_customizermodel != null) {
            if (m_customizermodel.getSimpleCustomizer() != null) {
                return false;
            }
            return m_customizermodel.getCustomizer().getGuiData().isDisabledPinsHidden();
        }
        if (m_model != null) {
            return m_model.getXPG_Top().getIpView().isDisabledPinsHidden();
        }
        return true;
    }

    public boolean isInitialzing() {
        return m_initialzing;
    }

    public boolean isDeferOk() {
        return m_deferOk;
    }

    /**
     * Focus moves to OK first. If a long task is still running, OK is only marked as deferred and
     * processOk is not called.
     */
    @Override
    public void onOK() {
        _forceFocusGrab();

        if (ProgressDialog.isLongTaskRunning()) {
            m_deferOk = true;
            return;
        }

        processOk();
    }

    /**
     * Checks run in this order: sync the pin preference, collect errors, check the name, resolve
     * the location. Any error leaves the dialog open; otherwise the panels are closed, the dialog
     * is accepted and the end task gets DONE.
     */
    public void processOk() {
        // Error dialogs are parented to the main frame in start-IP-GUI mode, since the dialog
        // itself is not shown there.
        Component parent = HSystem.isStartIPGuiMode() ? m_projTab.getMainWindow().getFrame() : this;
        IPMgr mgr = m_project.getIPMgr();
        // Check the hide disabled pins preference
        UserPreferences prefs = UserPreferences.sharedInstance();
        boolean isHideDisabledPins = prefs.getPreference("IPINST_HIDE_DISABLED_PINS", false);
        // The preference follows what the panel shows; for example, a stored false with pins now
        // hidden writes true.
        if (isHideDisabledPins != areDisabledPinsHidden()) {
            prefs.setPreference("IPINST_HIDE_DISABLED_PINS", areDisabledPinsHidden());
        }

        StringVector errors = getErrorMessages();
        String instanceName = getIPComponentNameValue();
        // Only new customizations are checked for a name clash; re-customizing keeps the existing
        // name.
        if (!m_isRecustomize && (!mgr.isUnusedInstanceName(instanceName))) {
            errors.pushBack("IP already exists with the name '" + instanceName
                    + "'. Please choose a unique instance name.");
        }

        // The location is only read when the chooser exists and is visible and the IP is new.
        if (!m_isRecustomize && m_locationChooser != null && m_locationChooser.isVisible()) {
            m_location = m_locationChooser.getFileNameText();

            // The default is the canonical form of the current source set's relative source
            // directory with "ip" appended.
            String defaultIPSourcesDir =
                    HFileUtils.getCanonicalPath(HFileUtils
                            .appendFileSeparator(m_project.getFileMgr().getCurrSrcSet().getRelSrcDir())
                            .concat("ip"));
            m_location = HFileUtils.getCanonicalPath(m_location);
            // A location that differs from the default is checked through getDirectoryName; if
            // that gives no valid directory, OK is abandoned. An empty location, or one equal to
            // the default, is stored as "", meaning the default.
            if (Strings.isValid(m_location) &&
                    !(m_location.equalsIgnoreCase(defaultIPSourcesDir))) {
                m_location = m_locationChooser.getDirectoryName(true, true);
                if (!Strings.isValid(m_location)) {
                    m_deferOk = false;
                    return;
                }
            } else {
                m_location = "";
            }
        }

        // Errors jump to the invalid page, show them as "customizing" or "re-customizing" failures
        // and clear the busy state, leaving the dialog open for correction.
        if (errors.size() > 0) {
            String str = m_isRecustomize ? "re-customizing" : "customizing";

            showInvalidPage();

            CustomizeErrorDialog dlg = new CustomizeErrorDialog(parent, errors, str);
            HSystem.setGuiBusy(false);
            dlg.showDialog();
            m_deferOk = false;
            return;
        }

        if (m_customizerPanel != null) {
            m_customizerPanel.closePanel(true, false);
        }
        if (m_topPanel != null) {
            m_topPanel.closePanel();
        }

        // In start-IP-GUI mode the main frame is hidden and m_isOK is set directly, instead of the
        // base dialog's OK handling.
        if (!HSystem.isStartIPGuiMode()) {
            super.onOK();
        } else {
            parent.setVisible(false);
            m_isOK = true;
        }

        if (m_endTask != null) {
            m_endTask.endTask(TaskStatus.DONE);
        }
    }

    public void setChangedHIPObjects(Map<String, IHIPObject> changedHIPObjects) {
        m_changedHIPObjects = changedHIPObjects;
    }

    /**
     * Keeps only entries whose keys are names of the instance's current parameterizable bus
     * interfaces; the given map is changed in place and returned, and null returns null. For
     * example, keys {A, B} with interfaces {A, C} drop B.
     */
    public Map<String, IHIPObject> removeNonExistantChangedObjects(
            Map<String, IHIPObject> changedHIPObjects) {
        if (changedHIPObjects != null) {
            // Works on a copy of the key set, so removing entries from the map does not disturb
            // the loop.
            Set<String> changedKeys = new HashSet<>(changedHIPObjects.keySet());
            BusInterfaceVector busInterfaces = new BusInterfaceVector();
            getIPInstance().getHIPParameterizableInterfaces(busInterfaces);
            Set<String> availableBusInterfaces = getBusIntefaceNames(busInterfaces);
            changedKeys.removeAll(availableBusInterfaces);
            for (String keyNoLongerExists : changedKeys) {
                changedHIPObjects.remove(keyNoLongerExists);
            }
            return changedHIPObjects;
        }
        return null;
    }

    /**
     * With no customizer model this requires the XPG model to be set.
     */
    public boolean isModified() {
        if (m_customizermodel != null) {
            return m_customizermodel.isModified();
        }
        return m_model.isModified();
    }

    protected void showInvalidPage() {
        if (m_customizerPanel != null) {
            m_customizerPanel.showInvalidPage();
        } else if (m_topPanel != null) {
            m_topPanel.showInvalidPage();
        }
    }

    /**
     * Forwards to whichever model is active and does nothing when neither exists; the reset tasks
     * call it before tearing down the content, and onCancel calls it after ending the task.
     */
    public void disableHandleFocusOutEvents() {
        if (m_customizermodel != null) {
            m_customizermodel.disableHandleFocusOutEvents();
        } else if (m_model != null) {
            m_model.disableHandleFocusOutEvents();
        } else {
            return;
        }
    }

    /**
     * Closes the customizer panel, then normally dismisses the dialog, syncs the pin preference,
     * clears the busy state and ends the task with CANCELED.
     */
    @Override
    public void onCancel() {
        Component parent = HSystem.isStartIPGuiMode() ? m_projTab.getMainWindow().getFrame() : this;
        if (m_customizerPanel != null) {
            m_customizerPanel.closePanel(false, true);
        }

        if (m_ipInst != null) {
            if (m_ipInst.getIPData() != null) {
                // For an IP whose name contains axi_noc in a project with SoC boot flow, while the
                // alert preference is on (its default), cancel returns early: the dialog stays
                // open and the end task is not notified.
                if (m_ipInst.getIPData().getVLNV().getName().contains("axi_noc") && (getProject() != null) &&
                        getProject().getSoCBootFlow() &&
                        UserPreferences.sharedInstance().getPreference("ALERT_AXI_NOC_QOS_INITIAL_BOOT_SETTINGS", true)) {
                    return;
                }
            }
        }


        if (!HSystem.isStartIPGuiMode()) {
            super.onCancel();
        } else {
            parent.setVisible(false);
            m_isOK = false;
        }
        // Check the hide disabled pins preference
        UserPreferences prefs = UserPreferences.sharedInstance();
        boolean isHideDisabledPins = prefs.getPreference("IPINST_HIDE_DISABLED_PINS", false);
        // Same preference sync as in processOk, so cancelling also keeps the chosen pin
        // visibility.
        if (isHideDisabledPins != areDisabledPinsHidden()) {
            prefs.setPreference("IPINST_HIDE_DISABLED_PINS", areDisabledPinsHidden());
        }
        // The busy flag is cleared here only when there is an end task to notify.
        if (m_endTask != null) {
            HSystem.setGuiBusy(false);
            m_endTask.endTask(TaskStatus.CANCELED);
            disableHandleFocusOutEvents();
        }

    }

    public Map<String, IHIPObject> getChangedHIPObjects() {
        return m_changedHIPObjects;
    }

    /**
     * With ipgui.enableResetonPreset on, the instance is reset and the system preset applied in a
     * background task that rebuilds the dialog. Otherwise the preset is set straight on the
     * customizer without rebuilding. Either way a full customizer must exist.
     */
    public void setPreset(String presetName) {

        if (ParamMgr.sharedInstance().getValueAsBool("ipgui.enableResetonPreset")) {
            _resetAndApplyPreset(null, presetName, true, false);
        } else {
            m_ipInst.getCustomizer().setCurrentPreset(presetName);
        }
    }


    /**
     * Documentation button: opens the menu built by _init just below the button, or does nothing
     * when the instance has no IP data.
     */
    private class DocButtonAction extends AbstractAction {
        private DocButtonAction() {
            putValue(Action.ACTION_COMMAND_KEY, "ipHelp");
            String tip = "Help";
            putValue(Action.SHORT_DESCRIPTION, "Help");
            putValue(Action.LONG_DESCRIPTION,
                    HResourceUtils.getDescription(PAResourceAtoD.CustomizeCoreDialog_HELP)
            );
            putValue(Action.LARGE_ICON_KEY, HIcon.INFORMATION.getIcon());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Component c = (Component) e.getSource();
            if (m_docMenu != null) {
                m_docMenu.show(c, 0, c.getPreferredSize().height);
            }
        }
    }

    /**
     * Disables the defaults button and focus-out handling, saves the OK state and license text,
     * clears the content and detaches this dialog from OK and Cancel. A progress task then resets
     * the instance, applies the system or user preset, rebuilds the model and re-inits the dialog.
     */
    public void _resetAndApplyPreset(final HACGCApplyUserPreset userPreset, final String presetName,
                                     final Boolean isSystemPreset, final boolean isRecordResetCommand) {

        if (m_defaultsButton != null) {
            m_defaultsButton.setEnabled(false);
        }
        disableHandleFocusOutEvents();

        // Saved here and restored through enableOKButton after _init, which in regression mode may
        // also click OK.
        final boolean okButtonStatus = m_okButton.isEnabled();
        String licstrValue = "";
        if (m_licstrlabel != null) {
            licstrValue = m_licstrlabel.getText();
        }
        final String licstr = licstrValue;

        m_content.removeAll();

        getOKButton().removeActionListener(this);
        getCancelButton().removeActionListener(this);
        HSystem.setGuiBusy(false);
        final MsgLongTask longTask = new MsgLongTask() {
            // Stays empty unless the preset call returns a message; endTask shows an error dialog
            // only when it is non-empty.
            private String error = "";

            @Override
            public String getTaskTitle() {
                return "Apply Configuration";
            }

            @Override
            public String getTaskInitialMessage() {
                if (isSystemPreset) {
                    return "Applying Preset Configuration on IP...";
                } else
                    return "Applying User Configuration on IP...";
            }

            @Override
            public boolean canCancelTask() {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException {
                if (isSystemPreset) {
                    // Keep the component name across the reset
                    final String componentParamName = m_ipInst.getCustomizer().getIPComponentName();
                    // The name is read before the reset and written back onto the component's user
                    // parameter before the preset is applied, so the preset runs with the user's
                    // instance name.
                    final String componentParamValue = m_ipInst.getCustomizer().getParamValue(componentParamName);
                    m_ipInst.resetCustomizationData(m_reasons, new TaskStatus("Applying Preset Configuration on IP..."));

                    HACGCUserParameter compParam = m_ipInst.getCustomizer().getComponent().getUserParam(componentParamName);
                    compParam.setCurrentValue(componentParamValue);

                    error = m_ipInst.getCustomizer().setCurrentPreset(presetName);
                } else {
                    // This path needs a non-null userPreset; presetName is then "" and shows up as
                    // such in any error text.
                    m_ipInst.resetCustomizationData(m_reasons, new TaskStatus("Applying User Configuration on IP..."));
                    error = userPreset.applyUserPreset(m_ipInst);
                }

                // The model is rebuilt from the reset customizer before endTask's _init uses it.
                m_customizermodel = new HACGCJModel(HACGCCustomizer.getCPtr(m_ipInst.getCustomizer()),
                        IPInst.getCPtr(m_ipInst));
            }

            // Re-inits the dialog, and re-hosts the content in start-IP-GUI mode, then restores OK
            // and the license text. The robot wait is released only if OK had been enabled. The
            // new defaults button is re-enabled before any preset error is shown.
            @Override
            public void endTask(int state) {
                _init(m_projTab);
                if (HSystem.isStartIPGuiMode()) {
                    _processStartIPGuiModeReset();
                }
                enableOKButton(okButtonStatus);
                if (m_licstrlabel != null) {
                    m_licstrlabel.setText(licstr);
                    if (okButtonStatus) {
                        if (HSystem.isRobotRunningMode()) {
                            HSystem.setRobotShouldWait(false);
                        }
                    }
                }
                if (isRecordResetCommand) {
                    m_customizationDataReset = true;
                }
                if (m_defaultsButton != null) {
                    m_defaultsButton.setEnabled(true);
                }

                validate();
                repaint();

                if (error.isEmpty()) {
                    return;
                }

                StringVector errors = new StringVector();
                errors.pushBack(error);
                // For presetName "X" the error dialog's action text reads "applying a Preset X to
                // ".
                CustomizeErrorDialog customizeErrorDialog = new CustomizeErrorDialog(CustomizeCoreDialog.this,
                        errors, "applying a Preset " + presetName + " to ");
                customizeErrorDialog.setCheckBackgroundProgressBar(false);
                customizeErrorDialog.showDialog();
            }

            @Override
            public boolean isIndeterminate() {
                return false;
            }

            @Override
            public boolean showProgressBarImmediately() {
                return true;
            }
        };
        // The task cannot be cancelled, so the progress dialog's cancel button is hidden when
        // present.
        final ProgressDialog dlg = new ProgressDialog(this, longTask, true, false);
        if (dlg.getCancelButton() != null)
            dlg.getCancelButton().setVisible(false);
        dlg.startLongTask();
    }

    /**
     * Same flow as _resetAndApplyPreset without a preset. The model is rebuilt here only for a
     * full customizer; the simple and XPG paths get fresh models when _init rebuilds their panels.
     */
    public void _reset(final boolean isRecordResetCommand) {

        if (m_defaultsButton != null) {
            m_defaultsButton.setEnabled(false);
        }
        disableHandleFocusOutEvents();

        final boolean okButtonStatus = m_okButton.isEnabled();
        String licstrValue = "";
        if (m_licstrlabel != null) {
            licstrValue = m_licstrlabel.getText();
        }

        final String licstr = licstrValue;
        m_content.removeAll();

        getOKButton().removeActionListener(this);
        getCancelButton().removeActionListener(this);
        HSystem.setGuiBusy(false);
        final MsgLongTask longTask = new MsgLongTask() {

            @Override
            public String getTaskTitle() {
                return "Reset Configuration";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Resetting the Configuration of IP...";
            }

            @Override
            public boolean canCancelTask() {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException {
                // The reset appends its reasons to the shared m_reasons vector.
                m_ipInst.resetCustomizationData(m_reasons, new TaskStatus("Resetting the Configuration of IP..."));
                if (m_ipInst.getCustomizer() != null) {
                    m_customizermodel = new HACGCJModel(HACGCCustomizer.getCPtr(m_ipInst.getCustomizer()),
                            IPInst.getCPtr(m_ipInst));
                }
            }

            @Override
            public void endTask(int state) {
                _init(m_projTab);
                if (HSystem.isStartIPGuiMode()) {
                    _processStartIPGuiModeReset();
                }
                enableOKButton(okButtonStatus);
                if (m_licstrlabel != null) {
                    m_licstrlabel.setText(licstr);
                    if (okButtonStatus) {
                        if (HSystem.isRobotRunningMode()) {
                            HSystem.setRobotShouldWait(false);
                        }
                    }
                }
                if (isRecordResetCommand) {
                    m_customizationDataReset = true;
                }
                if (m_defaultsButton != null) {
                    m_defaultsButton.setEnabled(true);
                }
                validate();
                repaint();
            }

            @Override
            public boolean isIndeterminate() {
                return false;
            }

            @Override
            public boolean showProgressBarImmediately() {
                return true;
            }
        };
        final ProgressDialog dlg = new ProgressDialog(this, longTask, true, false);
        if (dlg.getCancelButton() != null)
            dlg.getCancelButton().setVisible(false);
        dlg.startLongTask();
    }

    public boolean isCustomizationDataReset() {
        return m_customizationDataReset;
    }

    /**
     * Builds the location panel and chooser once, when the toolbar is created, and shows them in a
     * new popup on each click.
     */
    private class IPLocationButtonAction extends AbstractAction {
        private final GridPanel m_panel;
        private HPopup m_popup;

        private IPLocationButtonAction() {
            putValue(Action.ACTION_COMMAND_KEY, "ipLocation");

            String tip = "IP Location";
            putValue(Action.SHORT_DESCRIPTION, tip);
            putValue(Action.LONG_DESCRIPTION,
                    HResourceUtils.getDescription(PAResourceAtoD.CustomizeCoreDialog_IP_LOCATION)
            );
            putValue(Action.LARGE_ICON_KEY, HIcon.CLOSED_FOLDER.getIcon());
            String dir = getIPCreateLocation(m_project);
            if (m_isRecustomize) {
                IPInst ipInst = m_project.getIPMgr().findIPInstByName(m_ipInst.getIPName());
                if (ipInst != null) {
                    dir = ipInst.getIPSrcDir();
                }
            }
            m_panel = new GridPanel();
            HLabel label = new HLabel("IP location:");
            HResourceUtils.ms_tipUseCaption =
                    "Choose a directory for the IP file and associated data files";
            m_locationChooser =
                    new HFileChooserPanel(_getToplevelWindow(), "Choose IP Location", dir,
                            true, true, PAResourceAtoD.CustomizeCoreDialog_CHOOSE_IP_LOCATION
                    );
            m_locationChooser.getTextField().setText(dir);
            // Enter and Escape are consumed in every key phase. When the chooser is inside a
            // JidePopup, that popup is hidden on a later event.
            m_locationChooser.getTextField().addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(final KeyEvent e) {
                    if (SwingUtils.isEnterKeyEvent(e) || SwingUtils.isEscapeKeyEvent(e)) {
                        e.consume();
                        Component comp =
                                ComponentFinder.getParent(m_locationChooser, JidePopup.class);
                        // Outside a JidePopup the keys are just consumed.
                        if (comp == null) {
                            return;
                        } else {
                            // Escape disables Cancel for the rest of this event, and the deferred
                            // step turns it back on after the popup hides.
                            if (SwingUtils.isEscapeKeyEvent(e)) {
                                getCancelButton().setEnabled(false);
                            }
                            final JidePopup popup = (JidePopup) comp;
                            SwingUtilities.invokeLater(() -> {
                                popup.hidePopup();
                                if (SwingUtils.isEscapeKeyEvent(e)) {
                                    if (getCancelButton() != null) {
                                        getCancelButton().setEnabled(true);
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void keyReleased(final KeyEvent e) {
                    if (SwingUtils.isEnterKeyEvent(e) || SwingUtils.isEscapeKeyEvent(e)) {
                        e.consume();
                    }
                }

                @Override
                public void keyTyped(final KeyEvent e) {
                    if (SwingUtils.isEnterKeyEvent(e) || SwingUtils.isEscapeKeyEvent(e)) {
                        e.consume();
                    }
                }
            });

            label.setLabelFor(m_locationChooser.getTextField());
            label.setDisplayedMnemonic('L');
            if (m_isRecustomize || m_project.isIPOnly()) {
                // Location is fixed when re-customizing or in IP-only projects
                m_locationChooser.getTextField().setEditable(false);
                m_locationChooser.getMoreButton().setVisible(false);
            }
            m_panel.addComponent(0, 0, label, false);
            m_panel.addComponent(1, 0, m_locationChooser, true);
        }

        /**
         * The popup is placed at the button's lower-left corner on screen, with a preferred width
         * of 550 scaled for the display, and always shows the same panel and chooser.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            Component c = (Component) e.getSource();
            m_popup = new HPopup("IP Location", _getToplevelWindow(), m_panel);
            m_popup.setPreferredWidth(SwingUtils.scaleSize(550f));
            m_popup.setFocusable(true);
            m_popup.show((int) c.getLocationOnScreen().getX(),
                    (int) c.getLocationOnScreen().getY() + c.getPreferredSize().height
            );
            m_popup.cleanup();
            m_popup = null;
        }
    }

    /**
     * In start-IP-GUI mode the main frame owns popups and choosers; otherwise the dialog does.
     */
    private Window _getToplevelWindow() {
        if (HSystem.isStartIPGuiMode()) {
            return m_projTab.getMainWindow().getFrame();
        }
        return (Window) this;
    }

    /**
     * The user preference overrides the IP services default location.
     */
    private String getIPCreateLocation(Project m_project) {
        return UserPreferences.sharedInstance().getPreference("CUSTOMIZED_IP_DEFAULT_LOCATION",
                IPServicesUtils.getIPCreateLocation(m_project)
        );
    }

    /**
     * Runs later on the event thread. It moves the content pane into the main window, wires Enter
     * and Escape to it, copies the title, and sizes the frame to the preferred size plus 30 each
     * way, capped at 1000 by 900. For example, 980 by 600 becomes 1000 by 630.
     */
    private void _processStartIPGuiModeInit() {
        SwingUtilities.invokeLater(() -> {
            MainWindowFrame frame = m_projTab.getMainWindow().getMainWinFrame();
            frame.getSecondaryContainer().add(getContentPane(), BorderLayout.CENTER);
            listenForEnter((JComponent) getContentPane());
            listenForEscape((JComponent) getContentPane());
            frame.getSecondaryContainer().revalidate();
            m_projTab.getMainWindow().getFrame().setTitle(getTitle());
            //next is just to give it some padding.
            Dimension dim = getPreferredSize();
            dim.width = Math.min(1000, dim.width + 30);
            dim.height = Math.min(900, dim.height + 30);
            m_projTab.getMainWindow().getFrame().setSize(dim);
            SwingUtils.centerWindow(m_projTab.getMainWindow().getFrame(), true);
            if (!HSystem.isRobotRunningMode()) {
                HSystem.setGuiBusy(true);
            }
        });
    }

    /**
     * Called after a reset's _init, so the main window shows the new content pane in place of the
     * old one.
     */
    private void _processStartIPGuiModeReset() {
        MainWindowFrame frame = m_projTab.getMainWindow().getMainWinFrame();
        frame.getSecondaryContainer().removeAll();
        frame.getSecondaryContainer().add(getContentPane(), BorderLayout.CENTER);
        frame.getSecondaryContainer().revalidate();
    }


    // Moves the focus onto the OK button
    private void _forceFocusGrab() {
        Thread.yield();
        SwingUtils.sync();
        getOkButton().grabFocus();
        getOkButton().requestFocusInWindow();
        SwingUtils.sync();
    }

    /**
     * Builds a fresh preset menu on every click: a current-preset header, save and apply entries
     * for a fixed set of IPs, then one entry per valid preset.
     */
    private class PresetsButtonAction extends AbstractAction {
        private PresetsButtonAction() {
            putValue(Action.ACTION_COMMAND_KEY, "ipPresets");

            String tip = "Presets";
            putValue(Action.SHORT_DESCRIPTION, tip);
            putValue(Action.LONG_DESCRIPTION,
                    HResourceUtils.getDescription(PAResourceAtoD.CustomizeCoreDialog_PRESETS)
            );
            putValue(Action.LARGE_ICON_KEY, HIcon.PROJECT_SETTINGS.getIcon());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Use a scrollable menu of fixed height if there are more than 25 presets
            HSTVectorHACGCPreset presets = m_ipInst.getCustomizer().getPresets();
            JPopupMenu presetMenu;
            if (presets.size() > 25) {
                presetMenu = new HJidePopupMenu() {
                    @Override
                    public Dimension getPreferredScrollableViewportSize() {
                        Dimension dim = super.getPreferredScrollableViewportSize();
                        // Only the height is fixed, at 500; the width keeps the menu's own
                        // preferred value.
                        dim.height = 500;
                        return dim;
                    }
                };
            } else {
                presetMenu = new HPopupMenu();
            }
            String presetName;
            HResource resource;
            // A modified preset gets a trailing star, for example "Current Preset: Default*". The
            // header appears only when the customizer lists at least one preset.
            if (m_ipInst.getCustomizer().getCurrentPreset() != null) {
                presetName = "Current Preset: " + m_ipInst.getCustomizer().getCurrentPreset().getDisplayName();
                if (m_ipInst.getCustomizer().isPresetModified()) {
                    presetName += "*";
                }
                String tip = "Current Preset";
                resource = PAResourceAtoD.CustomizeCoreDialog_CURRENT_PRESET;
            } else {
                presetName = "Current Preset: None";
                String tip = "Current Preset: None";
                resource = PAResourceAtoD.CustomizeCoreDialog_CURRENT_PRESET_NONE;
            }
            HMenuItem cPreset = new HMenuItem(presetName, resource);
            cPreset.setRequiresTcl(false);
            cPreset.setFocusable(false);
            if (presets.size() > 0) {
                presetMenu.add(cPreset);
                presetMenu.add(new JSeparator());
            }

            // The same IP names as in enablePresetButton, with versal_cips included only when
            // ParamMgr.showCipsPresets is on.
            if (m_ipInst.getIPData() != null &&
                    (m_ipInst.getIPData().getVLNV().getName().equals("processing_system7")
                            || m_ipInst.getIPData().getVLNV().getName().equals("high_speed_selectio_wiz")
                            || m_ipInst.getIPData().getVLNV().getName().equals("usp_rf_data_converter") ||
                            m_ipInst.getIPData().getVLNV().getName().equals("zynq_ultra_ps_e") ||
                            (ParamMgr.showCipsPresets() && m_ipInst.getIPData().getVLNV().getName().equals("versal_cips"))
                    )) {
                HMenuItem saveAs =
                        new HMenuItem("Save Configuration...", PAResourceAtoD.CustomizeCoreDialog_SAVE_CONFIGURATION
                        );
                // Saving is offered but disabled while the component is in an invalid state.
                if (!m_ipInst.getCustomizer().getComponent().getComponentValidState()) {
                    saveAs.setRequiresTcl(true);
                    saveAs.setEnabled(false);
                } else {
                    saveAs.setRequiresTcl(false);
                    saveAs.setEnabled(true);
                    saveAs.addActionListener(new AbstractAction() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            HACGCSavePresetDialog saveDialog =
                                    new HACGCSavePresetDialog(m_customizermodel, CustomizeCoreDialog.this,
                                            "Save Current Configuration..."
                                    );
                            // The save dialog is at least 400 wide and at least 400 high when
                            // sub-presets are shown, otherwise at least 250.
                            int width = Math.max(400, saveDialog.getPreferredSize().width);
                            int height = Math.max((ParamMgr.isDisplaySubPreset() ? 400 : 250),
                                    saveDialog.getPreferredSize().height);
                            saveDialog.setSize(width, height);
                            saveDialog.setLocationRelativeTo(CustomizeCoreDialog.this);
                            saveDialog.show();
                        }
                    });
                }
                presetMenu.add(saveAs);

                HMenuItem importPreset =
                        new HMenuItem("Apply Configuration...", PAResourceAtoD.CustomizeCoreDialog_APPLY_CONFIGURATION
                        );
                importPreset.setRequiresTcl(false);
                importPreset.addActionListener(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        HACGCApplyUserPreset userPreset = new HACGCApplyUserPreset();
                        // Nothing is applied unless the chosen configuration validates. With
                        // reset-on-preset on, a full reset and apply is queued; otherwise the
                        // configuration is applied in place.
                        if (userPreset.validateUserPreset(m_ipInst, CustomizeCoreDialog.this)) {
                            if (ParamMgr.sharedInstance().getValueAsBool("ipgui.enableResetonPreset")) {
                                SwingUtilities
                                        .invokeLater(() -> _resetAndApplyPreset(userPreset, "", false, false));
                            } else {
                                userPreset.applyUserPreset(m_ipInst);
                            }
                        }
                    }
                });
                presetMenu.add(importPreset);
                presetMenu.add(new JSeparator());
            }
            if (presets.size() != 0) {
                HSTVectorHACGCPresetItr presetIter = presets.createIter();
                while (presetIter.hasNext()) {
                    HACGCPreset preset = presetIter.next();
                    // Invalid presets are left out of the menu.
                    if (!preset.isValid()) {
                        continue;
                    }
                    String tip = "Preset MenuItem";
                    HMenuItem presetItem = new HMenuItem(preset.getName(),
                            PAResourceAtoD.CustomizeCoreDialog_PRESET_MENUITEM
                    );
                    presetItem.setRequiresTcl(false);
                    // The preset name is passed on as the action command
                    presetItem.setActionCommand(preset.getName());
                    String label = preset.getDisplayName();
                    presetItem.setLabel(label);
                    presetItem.addActionListener(new AbstractAction() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            String actionCommand = e.getActionCommand();
                            setPreset(actionCommand);
                        }
                    });
                    presetMenu.add(presetItem);
                }
            }
            SwingUtils.showPopup(presetMenu, (Component) e.getSource(), 25, 30);
        }
    }

    /**
     * Duplicate interface names collapse into one entry.
     */
    private Set<String> getBusIntefaceNames(BusInterfaceVector busInterfaces) {
        Set<String> stringSet = new HashSet<>();
        for (BusInterface busInterface : busInterfaces) {
            stringSet.add(busInterface.getName());
        }
        return stringSet;
    }

    /**
     * Advanced toggle: the target view comes from the model's current view type rather than the
     * button's state; afterwards the tooltip resource follows the button's selection.
     */
    private class AdvancedButtonAction extends AbstractAction {
        private AdvancedButtonAction() {
            putValue(Action.ACTION_COMMAND_KEY, "ipAdvanced");
            String tip = "Switch to advanced view";
            putValue(Action.SHORT_DESCRIPTION, "Advanced");
            putValue(Action.LONG_DESCRIPTION,
                    HResourceUtils
                            .getDescription(PAResourceAtoD.CustomizeCoreDialog_SWITCH_TO_ADVANCED_VIEW
                            )
            );
            putValue(Action.LARGE_ICON_KEY, HIcon.CUSTOMIZE_IP.getIcon());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (m_ipInst.getCustomizer() != null) {
                doCustomizerAction(e);
            } else {
                doRegularAction(e);
            }
            if (m_advancedButton.isSelected()) {
                String tip = "Switch to Basic View";
                m_advancedButton.setResource(PAResourceAtoD.CustomizeCoreDialog_SWITCH_TO_BASIC_VIEW);
            } else {
                String tip = "Switch to Advanced View";
                m_advancedButton.setResource(PAResourceAtoD.CustomizeCoreDialog_SWITCH_TO_ADVANCED_VIEW);
            }
        }

        private void doRegularAction(ActionEvent e) {
            // A basic view switches to advanced; any other case, including a null model with an
            // existing panel, switches to basic.
            if (m_model != null && m_model.getXPG_Top().getIpView().getViewType()
                    == XPG_IpView.XPG_IpViewType.XPG_VIEW_BASIC) {
                if (m_topPanel != null) {
                    m_topPanel.setMode(XPG_IpView.XPG_IpViewType.XPG_VIEW_ADVANCED);
                }
            } else if (m_topPanel != null) { // VIEW_ADVANCED
                m_topPanel.setMode(XPG_IpView.XPG_IpViewType.XPG_VIEW_BASIC);
            }
        }

        private void doCustomizerAction(ActionEvent e) {
            if (m_customizermodel != null && m_customizermodel.getCustomizer().getGuiData()
                    .getViewType() == HACGCGuiData.HACGCIpViewType.HACGC_VIEW_BASIC) {
                if (m_customizerPanel != null) {
                    m_customizerPanel.setMode(HACGCGuiData.HACGCIpViewType.HACGC_VIEW_ADVANCED);
                }
            } else if (m_customizerPanel != null) { // HACGC_VIEW_ADVANCED
                m_customizerPanel.setMode(HACGCGuiData.HACGCIpViewType.HACGC_VIEW_BASIC);
            }
        }
    }

    /**
     * Switch to Defaults: after a Yes confirmation, a recorded reset is queued as a later event,
     * so isCustomizationDataReset reports true once it finishes.
     */
    private class DefaultsButtonAction extends AbstractAction {
        private DefaultsButtonAction() {
            putValue(Action.ACTION_COMMAND_KEY, "setDefaults");
            String tip = "Switch to Default Configuration";
            putValue(Action.SHORT_DESCRIPTION, "Default");
            putValue(Action.LONG_DESCRIPTION,
                    HResourceUtils
                            .getDescription(PAResourceAtoD.CustomizeCoreDialog_SWITCH_TO_DEFAULT_CONFIGURATION
                            )
            );
            putValue(Action.LARGE_ICON_KEY, HIcon.RELOAD.getIcon());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            String msg = "This will reset the customization information to its defaults. Do you want to continue?";
            int result = HOptionPane.showConfirmDialog(getParent(), msg, "Switch to Defaults",
                    JOptionPane.YES_NO_OPTION
            );
            if (result == JOptionPane.YES_OPTION) {
                SwingUtilities.invokeLater(() -> _reset(true));
            }
        }
    }

    /**
     * Null-safe chain: the instance, its IP data and its VLNV are each checked, and any missing
     * one gives false.
     */
    public static boolean isRTLKernel(IPInst ipInst) {
        if (ipInst != null) {
            if (ipInst.getIPData() != null) {
                IPDataWrapper ipData = new IPDataWrapper(ipInst.getIPData());
                return isRTLKernel(ipData);
            }
        }
        return false;
    }

    public static boolean isRTLKernel(IPDataWrapper ipData) {
        if (ipData != null) {
            if (ipData.getVLNV() != null) {
                return isRTLKernel(ipData.getVLNV().getName());
            }
        }
        return false;
    }

    /**
     * Matches by substring, so any valid name that contains rtl_kernel_wizard counts.
     */
    public static boolean isRTLKernel(String vlnvName) {
        return (Strings.isValid(vlnvName)) && (vlnvName.contains("rtl_kernel_wizard"));
    }

    /**
     * True when the project file name ends with the vitis or vivado RTL kernel project name plus
     * the xpr extension; the file name must be non-null.
     */
    public static boolean isRTLKernelProject(Project project) {
        if (project == null) return false;
        String fileName = project.getFileName();
        return fileName.endsWith(HFileUtils.addExtension("vitis_rtl_kernel", "xpr")) ||
                fileName.endsWith(HFileUtils.addExtension("vivado_rtl_kernel", "xpr"));
    }

    public boolean isEverest() {
        return m_project.getArch().isEverestAll();
    }

    /**
     * Tries three help keys, from most to least specific, with dots and colons turned into
     * underscores. For example, "a:b:ip:1.2" tries "a_b_ip_1_2", then "a_b_ip_1" (cut at the last
     * dot), then "a_b_ip" (cut at the last colon). Falls back to the base key when none has dialog
     * help.
     */
    @Override
    public String getHelpKey() {
        if (m_ipInst.getIPData() != null) {
            IPDataWrapper ipData = new IPDataWrapper(m_ipInst.getIPData());
            String vlnv = ipData.getVLNV().getKey();
            String replaceCharsRegex = "[:.]";
            //Convert to underscore, and try to match the full VLNV
            String vlnvMatch = vlnv.replaceAll(replaceCharsRegex, "_");
            if (QuickHelp.hasHelp(new JButton(), vlnvMatch, QuickHelp.HelpType.DIALOG)) {
                return vlnvMatch;
            } else {
                int dotChar = vlnv.lastIndexOf(".");
                // A key with no dot, or a dot only at index 0, skips the version-trimmed attempt.
                if (dotChar > 0) {
                    //remove just the minor revision and try to match
                    String vlnvMajorMatch =
                            vlnv.substring(0, dotChar).replaceAll(replaceCharsRegex, "_");
                    if (QuickHelp.hasHelp(new JButton(), vlnvMajorMatch, QuickHelp.HelpType.DIALOG)) {
                        return vlnvMajorMatch;
                    }
                }
                int colonChar = vlnv.lastIndexOf(":");
                if (colonChar > 0) {//if match not found then try without version string.
                    String vlnMatch =
                            vlnv.substring(0, colonChar).replaceAll(replaceCharsRegex, "_");
                    if (QuickHelp.hasHelp(new JButton(), vlnMatch, QuickHelp.HelpType.DIALOG)) {
                        return vlnMatch;
                    }
                }

            }
        }
        return super.getHelpKey();
    }

    /**
     * False unless the customizer has a preset parameter; then true for the fixed IP list, with
     * versal_cips added when CIPS presets are on, and otherwise true only when the customizer
     * lists presets. A customizer here is assumed to come with IP data.
     */
    private boolean enablePresetButton() {
        if (m_ipInst.getCustomizer().presetParamExists()) {
            boolean enableCustomPresets =
                    m_ipInst.getIPData().getVLNV().getName().equals("processing_system7")
                            || m_ipInst.getIPData().getVLNV().getName().equals("high_speed_selectio_wiz")
                            || m_ipInst.getIPData().getVLNV().getName().equals("usp_rf_data_converter")
                            || m_ipInst.getIPData().getVLNV().getName().equals("zynq_ultra_ps_e");
            if (ParamMgr.showCipsPresets()) {
                enableCustomPresets =
                        enableCustomPresets || m_ipInst.getIPData().getVLNV().getName().equals("versal_cips");
            }
            if (enableCustomPresets) {
                return true;
            } else {
                HSTVectorHACGCPreset presets = m_ipInst.getCustomizer().getPresets();
                if (presets.size() > 0) {
                    return true;
                } else {
                    return false;
                }
            }

        } else {
            return false;
        }
    }
}
