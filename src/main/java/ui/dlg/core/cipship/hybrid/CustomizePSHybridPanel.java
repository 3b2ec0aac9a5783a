/*
 * Builds the customization panel for a PS-based hybrid IP. It sorts the incoming subcores into the
 * PS core, MMI, SEIO, CPM6 and all others, and gives each of the others a tab with a button that
 * opens it separately. For the PS core it picks a tree or list navigator, creates the
 * configuration pages, orders them in m_pageList and hands them to the navigator; which pages
 * exist depends on the data model's kind and on ParamMgr switches. Tcl PSPMC_UPDATE_GUI events and
 * model update callbacks refresh every listed page. validateAndApply either shows the pages'
 * errors or writes the updated PS parameters back into the HACGCJModel, and a successful apply or
 * cleanup detaches the panel from the Tcl broker.
 */
package ui.dlg.core.cipship.hybrid;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCJModel.HACGCJCustomizerListener;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcBDListener;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.navigator.PsPmcListNavigatorPanel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.navigator.PsPmcNavigatorPanel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.navigator.PsPmcTreeNavigatorPanel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcBasePage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcBlockDiagramPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcClockingPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcDebugPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcDeviceSecurityPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcInterruptsPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcIoConfigPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcPowerPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcTamperPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcXilSemLibConfiguration;
import ui.data.coregen.xpegua.ipwidgets.hip.SubcoreErrorMessagesDialog;
import ui.data.coregen.xpegua.ipwidgets.hip.SubcoreUtils;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreBasePage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.SubcoreIPType;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreXguiBasePage;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.PSBlockDiagramPage;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.PSBootConfigPage;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.PSNocPage;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.PSPLInterfacesPage;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.PSPeripheralsPage;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.PSSysMonPage;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.cpm6.pages.CPM6Controller0Page;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.cpm6.pages.CPM6Controller1Page;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.mmi.pages.MMIDpdcPage;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.mmi.pages.MMIGpuPage;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.mmi.pages.MMIPcieControllerPage;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.mmi.pages.MMIPeripheralsPage;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.mmi.pages.PSMMIBlockDiagramPage;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.seio.pages.SEIOPcieControllerPage;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.seio.pages.SEIOPeripheralsPage;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLBootConfigPage;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLClockingPage;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLCmnPage;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLDataModel;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLInterruptsPage;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLMiscPage;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLNocPage;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLPSPLInterfacesPage;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLPeripheralsPage;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLSysMonPage;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.core.cipship.hybrid.CustomizePSHybridDialog.SubcoreInfo;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.views.ProjectTab;

/**
 * The panel registers itself as the block diagram page's listener, as a listener on the
 * HACGCJModel and the MMI customizer model, and with the Tcl event broker. The overriding methods
 * below are the callbacks these registrations lead to.
 */
@SuppressWarnings("deprecation")
public class CustomizePSHybridPanel extends HPanel implements HTclEventListener, PsPmcBDListener, HACGCJCustomizerListener {
    
    /**
     * Maps an IP type to the model its pages need: PS maps to the DRC model, and at most one of
     * MMI, SEIO or CPM6 maps to its SubcoreCustomizerModel, which the getters below cast back. The
     * map is built only when the PS IP type enables one of those subcores in the PS wizard;
     * otherwise it stays null.
     */
    private HashMap<SubcoreIPType, Object> m_subcoreModels;
    /**
     * Set by initSubcores only when a subcore named "MMI_CONFIG" is passed, and null otherwise.
     * The isEnableHomogeneous...ForMmiSubcore check tests this null before reading the subcore.
     */
    private SubcoreInfo m_mmiSubCore;
    /**
     * Set only for a subcore named "SEIO_CONFIG"; the SEIO checks test it for null in the same
     * way.
     */
    private SubcoreInfo m_seioSubCore;
    /**
     * Set only for a subcore named "CPM6_CONFIG"; the CPM6 checks test it for null in the same
     * way.
     */
    private SubcoreInfo m_cpm6SubCore;
    private CustomizePSHybridHelper m_psHybridHelper;
    private HACGCJModel m_hipModel;
    /**
     * This is a tree navigator when MMI, SEIO or CPM6 is enabled in the homogeneous wizard, and a
     * list navigator otherwise. addPsContent creates it before any page, because the MMI and SEIO
     * peripherals pages take it in their constructors.
     */
    private PsPmcNavigatorPanel m_navigatorPanel;
    /**
     * Pages in navigator display order. updatePageList rebuilds the list from the page fields, and
     * validation, refresh and page lookup all walk it.
     */
    private ArrayList<SubcoreBasePage> m_pageList;
    private Project m_project;
    /**
     * Starts true in the constructor and is cleared only when the PS data model or its DRC model
     * is missing. It gates listener registration and is what areSubcoresInitialised reports.
     */
    private boolean m_areSubcoresInitialised;
    private PSXLDataModel m_dataModel;
    /**
     * Each page field stays null when createPages skipped it because of its feature switch or
     * device check. requestFocus and cleanup test for null before using a page.
     */
    private PsPmcBlockDiagramPage m_blockDiagramPage;
    private SubcoreBasePage m_bootConfigPage;
    private PsPmcBasePage m_psPeripheralsPage;
    private SubcoreBasePage m_ioConfigPage;
    private PsPmcBasePage m_debugPage;
    private SubcoreBasePage m_clockingPage;
    private PsPmcBasePage m_xilSemPage;
    private PsPmcBasePage m_sysmonPage;
    private PsPmcBasePage m_glitchPage;
    private PsPmcBasePage m_tamperPage;
    private PsPmcBasePage m_psPlInterfacesPage;
    private SubcoreBasePage m_noCPage;
    private SubcoreBasePage m_interruptsPage;
    private PsPmcBasePage m_powerPage;
    private PsPmcBasePage m_cmnPage;
    private PsPmcBasePage m_miscPage;
    private SubcoreXguiBasePage m_mmiPeripheralsPage;
    private SubcoreXguiBasePage m_mmiPcieController0Page;
    private SubcoreXguiBasePage m_mmiPcieController1Page;
    private SubcoreXguiBasePage m_mmiGpuPage;
    private SubcoreXguiBasePage m_mmiDpDcPage;
    private SubcoreXguiBasePage m_seioPeripheralsPage;
    private SubcoreXguiBasePage m_seioPcieControllerPage;
    private SubcoreXguiBasePage m_cpm6Controller0Page;
    private SubcoreXguiBasePage m_cpm6Controller1Page;
    
    /**
     * The helper must exist before initSubcores runs, because initSubcores asks it to classify
     * subcore names and to build the button tabs. Listeners are added only after a successful
     * init. The HACGCJModel listener is added only when cross-configuration is enabled for the PS
     * IP type, and the broker listener for PSPMC_UPDATE_GUI is added in every initialised case.
     */
    public CustomizePSHybridPanel(ProjectTab projectTab, HACGCJModel hipModel, ArrayList<SubcoreInfo> subcoreInfos) {
        super(new BorderLayout());        
        m_project = projectTab.getProject();        
        m_psHybridHelper = new CustomizePSHybridHelper(this, projectTab, hipModel);
        m_hipModel = hipModel;
        // Assumed true up front, because initSubcores is the only place that clears it.
        m_areSubcoresInitialised = true;
        initSubcores(subcoreInfos);
        if(m_areSubcoresInitialised) {
            if (SubcoreUtils.isCrossConfigurationEnabled(m_dataModel.getDrcModel().getPSIPType())) {
                m_hipModel.addListener(this);
            }
            HTclEventBroker broker = HTclEventBroker.sharedInstance();
            broker.addListener(RDITclEventType.PSPMC_UPDATE_GUI, null, this);
        }
    }

    /**
     * Initialize the customizer Panel by initializing the sub-cores
     */
    private void initSubcores(ArrayList<SubcoreInfo> subcoreInfos) {
        // Holds one tab for each subcore that is not PS, MMI, SEIO or CPM6, plus the PS tab when
        // insertPsTab adds it. The pane is added to the panel only if it ends with more than one
        // tab.
        HTabbedPane subcoreTabbedPane = new HTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT, false, PAResourceAtoD.CustomizePSHybridPanel_TABBED_PANE);
        HashMap<SubcoreIPType,SubcoreInfo> subcoresMap = new HashMap<>();        
        // Each subcore goes into exactly one branch. If two names classify as PS, the later one
        // replaces the earlier one under the same map key.
        for (SubcoreInfo subcoreInfo : subcoreInfos) {
            String subcoreName = subcoreInfo.getName();            
            if (m_psHybridHelper.isPsSubCore(subcoreName)) {      
                subcoresMap.put(SubcoreIPType.PS, subcoreInfo);
            } else if (subcoreName.equals("MMI_CONFIG")) {
                m_mmiSubCore = subcoreInfo;
                subcoresMap.put(SubcoreIPType.MMI, subcoreInfo);
            } else if (subcoreName.equals("SEIO_CONFIG")) {
                m_seioSubCore = subcoreInfo;
                subcoresMap.put(SubcoreIPType.SEIO, subcoreInfo);
            } else if (subcoreName.equals("CPM6_CONFIG")) {
                m_cpm6SubCore = subcoreInfo;
                subcoresMap.put(SubcoreIPType.CPM6, subcoreInfo);
            } else {
                // A subcore outside the four known kinds gets its own tab: a centered "Click to
                // configure <display name>" label above a button. The anonymous listener captures
                // this loop's subcoreInfo, so each button opens its own subcore through the
                // helper.
                ActionListener actionListener = new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        m_psHybridHelper.openSubCore(subcoreInfo);
                    }
                };                               
                HPanel textPanel = new HPanel(new BorderLayout());
                HLabel text = new HLabel("Click to configure " + subcoreInfo.getDisplayName());
                text.setHorizontalAlignment(JLabel.CENTER);
                text.setBorder(BorderFactory.createEmptyBorder(10,0,0,0));
                textPanel.add(text,BorderLayout.CENTER);
                // The top inset goes through SwingUtils.scaleSize, while the other insets are
                // fixed numbers.
                textPanel.setBorder(BorderFactory.createEmptyBorder(SwingUtils.scaleSize(100f), 0, 20, 0));
                HButton subcoreButton = m_psHybridHelper.getSubcoreButton(subcoreInfo, PAResourceAtoD.CustomizePSHybridPanel_SUBCORE_BUTTON, actionListener);
                GridPanel gp = new GridPanel(false);
                gp.addComponent(0, 0, subcoreButton,false);
                JPanel panel = new JPanel(new BorderLayout(10,10));
                panel.add(textPanel,BorderLayout.NORTH);                
                panel.add(gp,BorderLayout.CENTER);
                subcoreTabbedPane.addTab(subcoreInfo.getDisplayName(), panel);
            }
        }
        
        // Only the PS, MMI, SEIO and CPM6 subcores are configured through the helper. The PS
        // subcore's data model is then read back as a PSXLDataModel, so configureSubcores must run
        // first.
        if(subcoresMap.size() > 0) {
            m_psHybridHelper.configureSubcores(new ArrayList<>(subcoresMap.values()));
            m_dataModel = (PSXLDataModel) subcoresMap.get(SubcoreIPType.PS).getDataModel();            
            if (m_dataModel != null && m_dataModel.getDrcModel() != null) {
                // When the PS IP type allows any of MMI, SEIO or CPM6 in the PS wizard,
                // m_subcoreModels is built with PS first. The else-if chain below adds at most one
                // more entry, trying MMI, then SEIO, then CPM6. For example, with both MMI and
                // SEIO enabled, only the MMI model goes into the map.
                if (SubcoreUtils.isEnableMmiInPsWizard(m_dataModel.getDrcModel().getPSIPType()) ||
                        SubcoreUtils.isEnableSeioInPsWizard(m_dataModel.getDrcModel().getPSIPType()) ||
                        SubcoreUtils.isEnableCpm6InPsWizard(m_dataModel.getDrcModel().getPSIPType())) {
                    m_subcoreModels = new HashMap<>();
                    m_subcoreModels.put(SubcoreIPType.PS, m_dataModel.getDrcModel());
                    if (isEnableHomogeneousPsWizardForMmiSubcore()) {
                        m_subcoreModels.put(SubcoreIPType.MMI, m_mmiSubCore.getSubcoreCustomizerModel());
                        // The MMI customizer model gets this panel as a listener only when
                        // cross-configuration is not enabled for MMI. The constructor separately
                        // registers on the HACGCJModel when cross-configuration is enabled for the
                        // PS type.
                        if(!SubcoreUtils.isCrossConfigurationEnabled(SubcoreIPType.MMI)) {
                            m_mmiSubCore.getSubcoreCustomizerModel().addListener(this);
                        }
                    }else if (isEnableHomogeneousPsWizardForSeioSubcore()) {
                        m_subcoreModels.put(SubcoreIPType.SEIO, m_seioSubCore.getSubcoreCustomizerModel());
                    }else if (isEnableHomogeneousPsWizardForCpm6Subcore()) {
                        m_subcoreModels.put(SubcoreIPType.CPM6, m_cpm6SubCore.getSubcoreCustomizerModel());
                    }
                    // The PS content fills the panel here when there are no extra non-PS subcore
                    // tabs. Otherwise it is inserted as the first tab, before the button tabs.
                    if(subcoreTabbedPane.getTabCount() == 0) {
                        add(addPsContent(), BorderLayout.CENTER);
                    }else {
                        insertPsTab(subcoreTabbedPane);
                    }
                }else {
                    if(subcoreInfos.size() == 1) {
                        add(addPsContent(), BorderLayout.CENTER);
                    }else {
                        insertPsTab(subcoreTabbedPane);
                    }
                }
            } else {
                // A missing data model or DRC model is logged and clears the flag. No PS content
                // is added, and the constructor then skips listener registration.
                HSystem.log("Could not initialize core " + subcoresMap.get(SubcoreIPType.PS).getName() + ".");
                m_areSubcoresInitialised = false;
            }
        }
        // For example, PS plus one button subcore gives two tabs and the pane is shown, while a
        // pane holding only the PS tab is not added.
        if(subcoreTabbedPane.getTabCount() > 1) {
            add(subcoreTabbedPane, BorderLayout.CENTER);
        }
    }

    /**
     * Is Use (Enabled) MMI IP type selected
     */
    private boolean isEnableHomogeneousPsWizardForMmiSubcore() {
        // True only when the MMI subcore was passed and SubcoreUtils accepts its getVlnv value.
        // The SEIO and CPM6 checks below follow the same pattern with their own SubcoreUtils test.
        return m_mmiSubCore != null && SubcoreUtils.isEnableMmiInPsWizard(m_mmiSubCore.getVlnv());
    }
    
    /**
     * Is Use (Enabled) SEIO IP type selected
     */
    private boolean isEnableHomogeneousPsWizardForSeioSubcore() {
        return m_seioSubCore != null && SubcoreUtils.isEnableSeioInPsWizard(m_seioSubCore.getVlnv());
    }
    
    /**
     * Is Use (Enabled) CPM6 IP type selected
     */
    private boolean isEnableHomogeneousPsWizardForCpm6Subcore() {
        return m_cpm6SubCore != null && SubcoreUtils.isEnableCpm6InPsWizard(m_cpm6SubCore.getVlnv());
    }
    
    /**
     * The navigator must be assigned before createPages runs. createPages passes m_navigatorPanel
     * into the MMI and SEIO peripherals pages and ends with rebuildNavigatorPanel, which reads it.
     */
    private JComponent addPsContent(){
        if(isEnableHomogeneousPsWizardForMmiSubcore() || isEnableHomogeneousPsWizardForSeioSubcore() || isEnableHomogeneousPsWizardForCpm6Subcore()) {
            m_navigatorPanel = new PsPmcTreeNavigatorPanel();
        }else {
            m_navigatorPanel = new PsPmcListNavigatorPanel();
        }
        createPages();
        m_navigatorPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
        return (JComponent)m_navigatorPanel;
    }
    
    private void insertPsTab(HTabbedPane subcoreTabbedPane){
        // The tab title is "PSX PMCX" only when the DRC model is a PSX model and the data model is
        // not a PS wizard IP. For example, a PSX model with isPsWizIP true still yields "PS PMC".
        String coreName = m_dataModel.getDrcModel().isPSXModel() && !m_dataModel.isPsWizIP() ? "PSX PMCX" : "PS PMC" ;
        // The PS tab is inserted at index 0 and selected, so it comes before the button tabs
        // already added and is the one shown first.
        subcoreTabbedPane.insertTab(coreName, null, addPsContent(), 0, PAResourceAtoD.CustomizePSHybridPanel_CORE_NAME_TABBED_PANE);
        subcoreTabbedPane.setSelectedIndex(0);
    }
    
    /**
     * Clear the temporary PS sub-core instance
     */
    public void clearTempIpInst(ArrayList<SubcoreInfo> subcoreInfos) {
        // Only the first PS subcore found has its temporary instance cleared; the break ends the
        // loop there.
        for (SubcoreInfo subcoreInfo : subcoreInfos) {
            String subcoreName = subcoreInfo.getName();
            if (m_psHybridHelper.isPsSubCore(subcoreName)) {
                m_psHybridHelper.clearTempIPInst(subcoreInfo);
                break;
            }
        }
    }
    
    /**
     * Create PS Pages
     */
    private void createPages() {
        // Builds one of two page sets: the PS wizard IP branch, which uses isLhotse/isHamilton
        // checks and "ps." switches, or the other branch, which uses "psx." switches and
        // PS11/PSXWIZ type checks. updatePageList repeats each optional page's condition, so
        // changing a condition here needs the same change there, or a null page enters m_pageList.
        m_pageList = new ArrayList<>();
        if(m_dataModel.isPsWizIP()) {
            if (m_dataModel.isLhotse()) {
                m_blockDiagramPage = new PSBlockDiagramPage("Block Diagram", m_dataModel, 0);
                m_blockDiagramPage.addBDListener(this);
            }
            m_bootConfigPage = new PSBootConfigPage("Boot Mode", m_dataModel);
            m_psPeripheralsPage = new PSPeripheralsPage("Peripherals", m_dataModel);
            m_ioConfigPage = new PsPmcIoConfigPage("IO", m_dataModel);
            // The CPM6 controller pages exist only in the PS wizard branch. They read the CPM6
            // customizer model from m_subcoreModels together with the HACGCJModel.
            if(isEnableHomogeneousPsWizardForCpm6Subcore()) {
                m_cpm6Controller0Page = new CPM6Controller0Page("CPM6 Controller 0", null, getCPM6SubcoreCustomizerModel(), m_hipModel);
                m_cpm6Controller1Page = new CPM6Controller1Page("CPM6 Controller 1", null, getCPM6SubcoreCustomizerModel(), m_hipModel);                
            }
            if(ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.debugGui")) {
                m_debugPage = new PsPmcDebugPage("Debug", m_dataModel);
            }
            m_clockingPage = new PsPmcClockingPage("Clocking", m_dataModel);
            if(ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableGlitchConfig") || 
                    (m_dataModel.isLhotse() && ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enablel20GlitchConfig"))) {
                m_glitchPage = new PsPmcDeviceSecurityPage("Device Security", m_dataModel);
            }
            m_psPlInterfacesPage = new PSPLInterfacesPage("PS PL Interfaces", m_dataModel);
            // NOC Page
            m_noCPage = new PSNocPage("NoC", m_dataModel);
            if(ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableInterrupts")) {
                m_interruptsPage = new PsPmcInterruptsPage("Interrupts", m_dataModel);
            }
            if (m_dataModel.isLhotse() && ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableL20XilSem")) {
                m_xilSemPage = new PsPmcXilSemLibConfiguration("XilSEM Library", m_dataModel);
            }
            if (m_dataModel.isLhotse() && ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableL20Power")) {
                m_powerPage = new PsPmcPowerPage("Power", m_dataModel);
            }
            if (ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableSysmon") && !m_dataModel.isHamilton()) {
                m_sysmonPage = new PSSysMonPage("Sysmon", m_dataModel);
            }
            if (ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableL20Tamper") && !m_dataModel.isHamilton()) {
                m_tamperPage = new PsPmcTamperPage("Tamper", m_dataModel);
            }
        } else {
            if (ParamMgr.isEnablePsWizardFeatureInDevelopment()) {
                m_blockDiagramPage = new PSMMIBlockDiagramPage("Block Diagram", m_dataModel);
                m_blockDiagramPage.addBDListener(this);
            }
            // The peripherals page is named "PS Peripherals" when MMI pages are also shown and
            // "Peripherals" otherwise. getPage and requestFocus match pages by literal names like
            // these.
            m_psPeripheralsPage = new PSXLPeripheralsPage(isEnableHomogeneousPsWizardForMmiSubcore() ? "PS Peripherals" : "Peripherals", m_dataModel);            
            if(isEnableHomogeneousPsWizardForSeioSubcore()){
                m_seioPeripheralsPage = new SEIOPeripheralsPage("SEIO Peripherals", null, getSEIOSubcoreCustomizerModel(), m_hipModel, m_navigatorPanel);
                // The SEIO PCIe controller page receives the SEIO peripherals page's name as its
                // second argument, as the MMI sub-pages do.
                m_seioPcieControllerPage = new SEIOPcieControllerPage("PCIE Controller 0", m_seioPeripheralsPage.getPageName(), getSEIOSubcoreCustomizerModel(), m_hipModel);
            }
            // In this branch the debug page exists for every IP type except PS11, whereas the PS
            // wizard branch gates it on ps.debugGui.
            if(!m_dataModel.getDrcModel().getPSIPType().equals(PsPmcDrcModel.PSIPType.PS11)) {
                m_debugPage = new PsPmcDebugPage("Debug", m_dataModel);
            }
            // With MMI or SEIO enabled, the boot, IO, clocking, interrupts and NoC pages are built
            // from the shared m_subcoreModels map, the data model's parameters and the
            // HACGCJModel. Otherwise they are built from the data model alone. CPM6 is not part of
            // this condition.
            if (isEnableHomogeneousPsWizardForMmiSubcore() || isEnableHomogeneousPsWizardForSeioSubcore()) {
                m_bootConfigPage = new PSXLBootConfigPage("Boot Mode", m_subcoreModels, m_dataModel.getParameters(), m_hipModel);
                m_ioConfigPage = new PsPmcIoConfigPage("IO", m_subcoreModels, m_dataModel.getParameters(), m_hipModel);
                m_clockingPage = new PSXLClockingPage("Clocking", m_subcoreModels, m_dataModel.getParameters(), m_hipModel);
                m_interruptsPage = new PSXLInterruptsPage("Interrupts", m_subcoreModels, m_dataModel.getParameters(), m_hipModel);
                // The NoC page's name, like the PS PL interfaces page's below, comes from the DRC
                // model's getPsPmcText rather than a fixed literal.
                m_noCPage = new PSXLNocPage(m_dataModel.getDrcModel().getPsPmcText("PS NoC Interfaces"), m_subcoreModels, m_dataModel.getParameters(), m_hipModel);
            } else {
                m_bootConfigPage = new PSXLBootConfigPage("Boot Mode", m_dataModel);
                m_ioConfigPage = new PsPmcIoConfigPage("IO", m_dataModel);
                m_clockingPage = new PSXLClockingPage("Clocking", m_dataModel);
                m_interruptsPage = new PSXLInterruptsPage("Interrupts", m_dataModel);
                m_noCPage = new PSXLNocPage(m_dataModel.getDrcModel().getPsPmcText("PS NoC Interfaces"), m_dataModel);
            }
            if(ParamMgr.sharedInstance().getValueAsBoolIfExists("psx.enableXilSem") && !m_dataModel.getDrcModel().getPSIPType().equals(PsPmcDrcModel.PSIPType.PS11)) {
                m_xilSemPage = new PsPmcXilSemLibConfiguration("XilSEM Library", m_dataModel);
            }
            if(ParamMgr.sharedInstance().getValueAsBoolIfExists("psx.enableSysmon") && !m_dataModel.getDrcModel().getPSIPType().equals(PsPmcDrcModel.PSIPType.PS11)) {
                m_sysmonPage = new PSXLSysMonPage("Sysmon", m_dataModel);
            }
            if(ParamMgr.sharedInstance().getValueAsBoolIfExists("psx.enableGlitchConfig") && !m_dataModel.getDrcModel().getPSIPType().equals(PsPmcDrcModel.PSIPType.PS11)) {
                m_glitchPage = new PsPmcDeviceSecurityPage("Device Security", m_dataModel);
            }
            if(ParamMgr.sharedInstance().getValueAsBoolIfExists("psx.enableTamperConfig") && !m_dataModel.getDrcModel().getPSIPType().equals(PsPmcDrcModel.PSIPType.PS11)) {
                m_tamperPage = new PsPmcTamperPage("Tamper", m_dataModel);
            }
            m_psPlInterfacesPage = new PSXLPSPLInterfacesPage(m_dataModel.getDrcModel().getPsPmcText("PS PL Interfaces"), m_dataModel);
            if(ParamMgr.sharedInstance().getValueAsBoolIfExists("psx.enableCMN") && !m_dataModel.getDrcModel().getPSIPType().equals(PsPmcDrcModel.PSIPType.PS11)) {
                m_cmnPage = new PSXLCmnPage("CMN", m_dataModel);
            }
            // The power page here requires the IP type to be exactly PSXWIZ, not merely something
            // other than PS11.
            if (ParamMgr.sharedInstance().getValueAsBoolIfExists("psx.enablePowerPage") && m_dataModel.getDrcModel().getPSIPType().equals(PsPmcDrcModel.PSIPType.PSXWIZ)) {
                m_powerPage = new PsPmcPowerPage("Power", m_dataModel);
            }
            if(m_dataModel.getDrcModel().isPsxWiz() && ParamMgr.isPsxEnableOcm()) {
                m_miscPage = new PSXLMiscPage("Misc", m_dataModel);
            }
        }
        // The MMI pages are created after the PS pages. The list is then ordered, and the
        // navigator is filled last, because rebuildNavigatorPanel reads m_pageList and so needs
        // updatePageList to have run.
        createMMIPages();
        updatePageList();
        rebuildNavigatorPanel();
    }
    
    /**
     * Create MMI Pages
     */
    private void createMMIPages() {
        // Does nothing when MMI is not enabled. Otherwise all five MMI pages share one customizer
        // model and the HACGCJModel.
        if(!isEnableHomogeneousPsWizardForMmiSubcore()) {
            return;
        }
        SubcoreCustomizerModel subcoreCustomizerModel = getMMISubcoreCustomizerModel();
        m_mmiPeripheralsPage = new MMIPeripheralsPage("MMI Peripherals", null, subcoreCustomizerModel, m_hipModel, m_navigatorPanel);
        // Both PCIe controller pages use the same class and differ only by name. They, and the
        // DPDC page, get the MMI Peripherals page's name as their second argument, while the
        // peripherals and GPU pages get null.
        m_mmiPcieController0Page = new MMIPcieControllerPage("PCIE Controller 0", m_mmiPeripheralsPage.getPageName(), subcoreCustomizerModel, m_hipModel);
        m_mmiPcieController1Page = new MMIPcieControllerPage("PCIE Controller 1", m_mmiPeripheralsPage.getPageName(), subcoreCustomizerModel, m_hipModel);
        m_mmiGpuPage = new MMIGpuPage("GPU Configuration", null, subcoreCustomizerModel, m_hipModel);
        m_mmiDpDcPage = new MMIDpdcPage("DPDC Configuration", m_mmiPeripheralsPage.getPageName(), subcoreCustomizerModel, m_hipModel);
    }
    
    /**
     * Return MMI Subcore Customizer Model
     */
    private SubcoreCustomizerModel getMMISubcoreCustomizerModel() {
        // Map values are typed Object because the PS entry is a DRC model. initSubcores stores
        // SubcoreCustomizerModel instances for the MMI, SEIO and CPM6 keys, so the cast matches
        // those entries, and a type with no entry yields null.
        return (SubcoreCustomizerModel) m_subcoreModels.get(SubcoreIPType.MMI);
    }
    
    /**
     * Return SEIO Subcore Customizer Model
     */
    private SubcoreCustomizerModel getSEIOSubcoreCustomizerModel() {
        return (SubcoreCustomizerModel) m_subcoreModels.get(SubcoreIPType.SEIO);
    }
    
    /**
     * Return CPM6 Subcore Customizer Model
     */
    private SubcoreCustomizerModel getCPM6SubcoreCustomizerModel() {
        return (SubcoreCustomizerModel) m_subcoreModels.get(SubcoreIPType.CPM6);
    }
    
    /**
     * Add MMI Pages to Page List
     */
    private void addMMIPagesToPageList() {
        // These three MMI pages go after every PS page. MMI Peripherals and GPU Configuration were
        // already placed earlier in updatePageList, right after the PS peripherals and SEIO pages.
        if(!isEnableHomogeneousPsWizardForMmiSubcore()) {
            return;
        }
        m_pageList.add(m_mmiPcieController0Page);
        m_pageList.add(m_mmiPcieController1Page);
        m_pageList.add(m_mmiDpDcPage);
    }
    
    /**
     * Clears and refills m_pageList in display order from the fields createPages set, reading the
     * ParamMgr switches again at call time. For example, in the non-wizard branch with MMI enabled
     * and no optional switches, the order is Boot Mode, PS Peripherals, MMI Peripherals, GPU
     * Configuration, IO, Debug (unless PS11), Clocking, the PS PL and NoC pages, Interrupts, and
     * then PCIE Controller 0, PCIE Controller 1 and DPDC Configuration.
     */
    public void updatePageList() {
        m_pageList.clear();
        if(m_dataModel.isPsWizIP()) {
            if (m_dataModel.isLhotse()) {
                m_pageList.add(m_blockDiagramPage);
            }
            m_pageList.add(m_bootConfigPage);
            m_pageList.add(m_psPeripheralsPage);
            if(isEnableHomogeneousPsWizardForCpm6Subcore()) {
                m_pageList.add(m_cpm6Controller0Page);
                m_pageList.add(m_cpm6Controller1Page);
            }
            m_pageList.add(m_ioConfigPage);
            if(ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.debugGui")) {
                m_pageList.add(m_debugPage);
            }
            m_pageList.add(m_clockingPage);
            if (m_dataModel.isLhotse() && ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableL20XilSem")) {
                m_pageList.add(m_xilSemPage);
            }
            if (ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableSysmon") && !m_dataModel.isHamilton()) {
                m_pageList.add(m_sysmonPage);
            }
            if(ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableGlitchConfig") || 
                    (m_dataModel.isLhotse() && ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enablel20GlitchConfig"))) {
                m_pageList.add(m_glitchPage);
            }
            if (ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableL20Tamper") && !m_dataModel.isHamilton()) {
                m_pageList.add(m_tamperPage);
            }
            m_pageList.add(m_psPlInterfacesPage);
            m_pageList.add(m_noCPage);
            if(ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableInterrupts")) {
                m_pageList.add(m_interruptsPage);
            }
            if (m_dataModel.isLhotse() && ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableL20Power")) {
                m_pageList.add(m_powerPage);
            }
        } else {
            if (ParamMgr.isEnablePsWizardFeatureInDevelopment()) {
                m_pageList.add(m_blockDiagramPage);
            }
            m_pageList.add(m_bootConfigPage);
            m_pageList.add(m_psPeripheralsPage);
            if(isEnableHomogeneousPsWizardForSeioSubcore()){
                m_pageList.add(m_seioPeripheralsPage);
                m_pageList.add(m_seioPcieControllerPage);
            }
            if(isEnableHomogeneousPsWizardForMmiSubcore()) {                
                m_pageList.add(m_mmiPeripheralsPage);
                m_pageList.add(m_mmiGpuPage);
            }
            m_pageList.add(m_ioConfigPage);
            if(!m_dataModel.getDrcModel().getPSIPType().equals(PsPmcDrcModel.PSIPType.PS11)) {
                m_pageList.add(m_debugPage);
            }
            m_pageList.add(m_clockingPage);
            if(ParamMgr.sharedInstance().getValueAsBoolIfExists("psx.enableXilSem") && !m_dataModel.getDrcModel().getPSIPType().equals(PsPmcDrcModel.PSIPType.PS11)) {
                m_pageList.add(m_xilSemPage);
            }
            if(ParamMgr.sharedInstance().getValueAsBoolIfExists("psx.enableSysmon") && !m_dataModel.getDrcModel().getPSIPType().equals(PsPmcDrcModel.PSIPType.PS11)) {
                m_pageList.add(m_sysmonPage);
            }
            if(ParamMgr.sharedInstance().getValueAsBoolIfExists("psx.enableGlitchConfig") && !m_dataModel.getDrcModel().getPSIPType().equals(PsPmcDrcModel.PSIPType.PS11)) {
                m_pageList.add(m_glitchPage);
            }
            if(ParamMgr.sharedInstance().getValueAsBoolIfExists("psx.enableTamperConfig") && !m_dataModel.getDrcModel().getPSIPType().equals(PsPmcDrcModel.PSIPType.PS11)) {
                m_pageList.add(m_tamperPage);
            }
            m_pageList.add(m_psPlInterfacesPage);
            m_pageList.add(m_noCPage);
            if(ParamMgr.sharedInstance().getValueAsBoolIfExists("psx.enableCMN") && !m_dataModel.getDrcModel().getPSIPType().equals(PsPmcDrcModel.PSIPType.PS11)) {
                m_pageList.add(m_cmnPage);
            }
            // Interrupts is listed unconditionally in this branch, while the PS wizard branch
            // gates it on ps.enableInterrupts.
            m_pageList.add(m_interruptsPage);
            if (ParamMgr.sharedInstance().getValueAsBoolIfExists("psx.enablePowerPage") && m_dataModel.getDrcModel().getPSIPType().equals(PsPmcDrcModel.PSIPType.PSXWIZ)) {
                m_pageList.add(m_powerPage);
            }
            if(m_dataModel.getDrcModel().isPsxWiz() && ParamMgr.isPsxEnableOcm()) {
                m_pageList.add(m_miscPage);
            }
        }
        addMMIPagesToPageList();
    }
    
    public void rebuildNavigatorPanel() {
        // The current page is read before addPages replaces the navigator's pages. The first page
        // is always selected first, and the earlier page is restored only in tree mode. get(0)
        // finds a page because both branches of updatePageList add the boot config page
        // unconditionally.
        SubcoreBasePage currentPage = m_navigatorPanel.getCurrentPage();
        m_navigatorPanel.addPages(getPages());
        m_navigatorPanel.setCurrentPage(m_pageList.get(0));
        // Restore the previously selected page
        if ((isEnableHomogeneousPsWizardForMmiSubcore() || isEnableHomogeneousPsWizardForSeioSubcore() || isEnableHomogeneousPsWizardForCpm6Subcore()) && currentPage != null) {
            m_navigatorPanel.setCurrentPage(currentPage);
        }
    }

    /**
     * Return the pages
     */
    public ArrayList<SubcoreBasePage> getPages() {
        // Returns the field itself, so callers see later updatePageList changes.
        return m_pageList;
    }
    
    public boolean validateAndApply() {        
        // Errors from all pages are gathered before anything is decided. Each message becomes
        // "[page name] " followed by the message after HtmlUtils.stripHtml; for example, page
        // "Clocking" with message "Frequency out of range" gives "[Clocking] Frequency out of
        // range".
        boolean hasErrors = false;
        ArrayList<String> errors = new ArrayList<>();
        for (SubcoreBasePage page: m_pageList) {
            if (page.hasErrors()) {
                hasErrors = true;
                for (String errorMessage :page.getErrorMessages()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("[");
                    sb.append(page.getPageName() + "] ");
                    sb.append(HtmlUtils.stripHtml(errorMessage));
                    errors.add(sb.toString());
                }
            }
        }
        
        if (hasErrors) {
            // The dialog title is the PS IP type's name. Returning false here leaves every
            // listener registered, so the pages keep refreshing while the user corrects them.
            SubcoreErrorMessagesDialog errorMessagesDialog = new SubcoreErrorMessagesDialog(
                    this, m_dataModel.getDrcModel().getPSIPType().getName(), errors, PAResourceAtoD.CustomizePSHybridPanel_RESOLVE_BELOW_ERROR);
            errorMessagesDialog.setCheckBackgroundProgressBar(false);
            errorMessagesDialog.showDialog();
            return false;
        }

        // Listeners are removed only after validation passes, which stops PSPMC_UPDATE_GUI
        // refreshes for this panel.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        
        // An empty string from the DRC model means nothing is written. Otherwise the whole string
        // goes into the HACGCJModel parameter that getPsPmcConfigParam selects.
        String parameterInfo = m_dataModel.getDrcModel().getPsPmcUpdatedParameters();
        if(!parameterInfo.isEmpty()) {
            m_hipModel.setParamValue(PsPmcDrcModel.getPsPmcConfigParam(m_hipModel), parameterInfo);
        }
        return true;
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        // Only PSPMC_UPDATE_GUI is registered in the constructor, so every other type falls to the
        // default branch and does nothing.
        RDITclEventType eventType = (RDITclEventType) event.getType();
        switch (eventType) {
        case PSPMC_UPDATE_GUI: {
            // The event key is parsed into the list of changed parameter names. Each page
            // refreshes against that list, and the navigator's left panel is refreshed after all
            // pages.
            StringVector changedParams = new StringVector(event.getKey());
            ArrayList<String> changedList = changedParams.toList();        
            for (SubcoreBasePage basePage: m_pageList) {
                basePage.refreshPage(changedList);
            }
            m_navigatorPanel.refreshLeftPanel();
            break;
        }
        default:
            // do nothing
        }
    }
    
    /**
     * Refresh the pages on model change
     */
    @Override
    public void update(HACGCJModel hipModel) {
        // Every page gets a full refresh with no list of changed names. The navigator is rebuilt
        // only in tree mode, but its left panel is refreshed in both modes.
        for (SubcoreBasePage basePage: m_pageList) {
            basePage.refreshPage();
        }
        if(isEnableHomogeneousPsWizardForMmiSubcore() || isEnableHomogeneousPsWizardForSeioSubcore() || isEnableHomogeneousPsWizardForCpm6Subcore()) {
            // To refresh MMI Status in Left Navigator Panel
            rebuildNavigatorPanel();
        }
        m_navigatorPanel.refreshLeftPanel();
    }
    
    /**
     * Return CPM5 Param
     */
    public String getCpm5Param() {
        // Returns a fixed name and consults no field or model.
        return "CPM5_CONFIG";
    }

    @Override
    public void updateToolTip(HACGCJModel hipModel) {
        // Do Nothing
    }
    
    @Override
    public void cleanup() {
        // Detaches the panel from the Tcl broker, then lets the block diagram page run its own
        // cleanUp when that page was created.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        if(m_blockDiagramPage != null) {
            m_blockDiagramPage.cleanUp();
        }
    }
    
    public boolean areSubcoresInitialised() {
        return m_areSubcoresInitialised;
    }
    
    /**
     * Return the selected page
     */
    public SubcoreBasePage getPage(String pageName) { 
        // The first page whose name matches exactly wins. With no match, the method falls back to
        // the block diagram page when the in-development PS wizard feature is on, and to the boot
        // config page otherwise, so any name still yields a page.
        for (SubcoreBasePage page: m_pageList) {
            if (pageName.equals(page.getPageName())) {
                return page;
            }
        }
        if (ParamMgr.isEnablePsWizardFeatureInDevelopment()) {
            return m_blockDiagramPage;
        }
        return m_bootConfigPage; 
    }

    /**
     * Set focus to the selected page with the selected node 
     */
    public void requestFocus(String pageName, String nodeName) {
        // Dispatches by literal page name, independently of getPage; the first branch whose name
        // matches and whose field is non-null expands the node, and an unknown name does nothing.
        // Both the MMI and SEIO controller pages are named "PCIE Controller 0": the MMI one is
        // tried first, and the SEIO one only when the MMI field is null.
        if (pageName.equals("Boot Mode") && m_bootConfigPage != null) {
            m_bootConfigPage.expandNode(nodeName);
        } else if (pageName.equals("Peripherals") && m_psPeripheralsPage != null) {
            m_psPeripheralsPage.expandNode(nodeName);
        } else if (pageName.equals("IO") && m_ioConfigPage != null) {
            m_ioConfigPage.expandNode(nodeName);
        } else if (pageName.equals("Debug") && m_debugPage != null) {
            m_debugPage.expandNode(nodeName);
        } else if (pageName.equals("Clocking") && m_clockingPage != null) {
            m_clockingPage.expandNode(nodeName);
        } else if (pageName.equals("PS PL Interfaces") && m_psPlInterfacesPage != null) {
            m_psPlInterfacesPage.expandNode(nodeName);
        } else if (pageName.equals("Power") && m_powerPage != null) {
            m_powerPage.expandNode(nodeName);
        } else if (pageName.equals("NoC") && m_noCPage != null) {
            m_noCPage.expandNode(nodeName);
        } else if (pageName.equals("Interrupts") && m_interruptsPage != null) {
            m_interruptsPage.expandNode(nodeName);
        } else if (pageName.equals("Sysmon") && m_sysmonPage != null) {
            m_sysmonPage.expandNode(nodeName);
        } else if (pageName.equals("Device Security") && m_glitchPage != null) {
            m_glitchPage.expandNode(nodeName);
        } else if (pageName.equals("Tamper") && m_tamperPage != null) {
            m_tamperPage.expandNode(nodeName);
        } else if (pageName.equals("XilSEM Library") && m_xilSemPage != null) {
            m_xilSemPage.expandNode(nodeName);
        } else if (pageName.equals("CMN") && m_cmnPage != null) {
            m_cmnPage.expandNode(nodeName);
        } else if (pageName.equals("MMI Peripherals") && m_mmiPeripheralsPage != null) {
            m_mmiPeripheralsPage.expandNode(nodeName);
        } else if (pageName.equals("PCIE Controller 0") && m_mmiPcieController0Page != null) {
            m_mmiPcieController0Page.expandNode(nodeName);
        } else if (pageName.equals("PCIE Controller 1") && m_mmiPcieController1Page != null) {
            m_mmiPcieController1Page.expandNode(nodeName);
        } else if (pageName.equals("GPU Configuration") && m_mmiGpuPage != null) {
            m_mmiGpuPage.expandNode(nodeName);
        } else if (pageName.equals("DPDC Configuration") && m_mmiDpDcPage != null) {
            m_mmiDpDcPage.expandNode(nodeName);
        } else if (pageName.equals("SEIO Peripherals") && m_seioPeripheralsPage != null) {
            m_seioPeripheralsPage.expandNode(nodeName);
        } else if (pageName.equals("PCIE Controller 0") && m_seioPcieControllerPage != null) {
            m_seioPcieControllerPage.expandNode(nodeName);
        } else if (pageName.equals("CPM6 Controller 0") && m_cpm6Controller0Page != null) {
            m_cpm6Controller0Page.expandNode(nodeName);
        } else if (pageName.equals("CPM6 Controller 1") && m_cpm6Controller1Page != null) {
            m_cpm6Controller1Page.expandNode(nodeName);
        }
    }

    @Override
    public void showPage(String pageName, String nodeName) {        
        // The page is selected through getPage, so an unknown name still switches to the fallback
        // page. requestFocus then expands the node only when the name matches one of its literals.
        m_navigatorPanel.setCurrentPage(getPage(pageName));
        requestFocus(pageName, nodeName);
    }
}
