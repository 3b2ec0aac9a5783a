/*
 * A dialog that edits the PS PMC and XRAM subcores of a hierarchical IP together. initData sorts
 * the subcore list by VLNV into a PS PMC data model and an XRAM customizer model.
 * createActionContent then builds the pages, the navigator and, outside PL-only mode, a block
 * diagram tab. While the dialog is open, pages are refreshed by PSPMC_UPDATE_GUI Tcl events and by
 * XRAM customizer updates. OK blocks on any page error; otherwise it writes PS_PMC_CONFIG and
 * XRAM_CONFIG back to the hierarchical model. OK and Cancel both deregister from the Tcl event
 * broker.
 */
package ui.data.coregen.xpegua.ipwidgets.hip;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;

import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.data.common.collection.StringVector;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcBDListener;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.navigator.PsPmcListNavigatorPanel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.navigator.PsPmcNavigatorPanel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcBasePage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcBlockDiagramPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcBootConfigPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcClockingPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcDebugPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcDeviceSecurityPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcInterruptsPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcIoConfigPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcNoCPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcPSPLInterfacesPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcPowerPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcPsPeripheralsPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcSysMonPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcTamperPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcXilSemLibConfiguration;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreBasePage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.SubcoreIPType;
import ui.data.coregen.xpegua.ipwidgets.xram.XramConfigPage;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.core.cipship.SubcoreInfo;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.tabbedpane.HTabbedPane;

public class CustomizePsMultiCoreDialog extends BaseMsgDialog implements
	HTclEventListener, PsPmcBDListener, HACGCJModel.HACGCJCustomizerListener {
	
	/**
	 * Separates names from values, and pairs from each other, in XRAM_CONFIG.
	 */
	protected static final String SPACE_DELIMITER = " ";
	
	// Hip Model
	private HACGCJModel m_hipModel;
	// Subcore Info List
	private ArrayList<SubcoreInfo> m_subcoreInfoList;
	private Project m_project;
	/**
	 * Passed to the DRC model in initPsPmcData.
	 */
	private boolean m_hasCPM5;
	/**
	 * Keyed by subcore type: PS maps to the DRC model and XRAM to its SubcoreCustomizerModel, so
	 * readers must cast by key.
	 */
	private HashMap<SubcoreIPType, Object> m_subcoreModels;
	// Flag to keep track of initialise of subcores or not.
	private boolean m_areSubcoresInitialised;
	
	// UI Components
	private PsPmcNavigatorPanel m_navigatorPanel;
	private HTabbedPane m_tabbedPane;
	
	// Base pages that contain data.
	private ArrayList<SubcoreBasePage> m_pageList;
	
	// Sub-Core specific data models.
	private PsPmcDataModel m_dataModel;
	
	// Registered Pages
	private PsPmcBasePage m_blockDiagramPage;
	/**
	 * The same page objects are kept in fields so requestFocus and getPage can reach them by name.
	 */
	private SubcoreBasePage m_bootConfigPage;
	private PsPmcBasePage m_psPeripheralsPage;
	private PsPmcBasePage m_debugPage;
	private SubcoreBasePage m_clockingPage;
	private SubcoreBasePage m_ioConfigPage;
	private PsPmcBasePage m_psPlInterfacesPage;
	private SubcoreBasePage m_noCPage;
	private SubcoreBasePage m_interruptsPage;
	private PsPmcBasePage m_xilSemPage;
	private PsPmcBasePage m_sysmonPage;
	private PsPmcBasePage m_glitchPage;
	private PsPmcBasePage m_tamperPage;
	private PsPmcBasePage m_powerPage;
	private XramConfigPage m_xramPage;
	
	public CustomizePsMultiCoreDialog(HACGCJModel hipModel,
		ArrayList<SubcoreInfo> subcoreInfoList, String title, Project project, boolean isCPM5) {
		// The dialog has no parent component.
		super(null, title);
		m_hipModel = hipModel;
		m_subcoreInfoList = subcoreInfoList;
		m_pageList = new ArrayList<SubcoreBasePage>();
		m_project = project;
		m_hasCPM5 = isCPM5;
		// Starts true and is cleared only when the PS PMC DRC model cannot be obtained.
		m_areSubcoresInitialised = true;
		// initData fills m_dataModel, m_subcoreModels and the initialised flag, so it runs before
		// init().
		initData();
		init();
		setCheckBackgroundProgressBar(false);
		setPreferredSize(SwingUtils.scaleSize(1200, 800));
	}
	
	private void initData() {
		m_subcoreModels = new HashMap<SubcoreIPType, Object>();
		for (SubcoreInfo subcoreInfo : m_subcoreInfoList) {
			// Matching is by substring of the VLNV; a subcore matching neither "pspmc" nor "xram"
			// is ignored.
			if (subcoreInfo.getVlnv().contains("pspmc")) {
				initPsPmcData(subcoreInfo.getSubcoreCustomizerModel());
				continue;
			} else if (subcoreInfo.getVlnv().contains("xram")) {
				m_subcoreModels.put(SubcoreIPType.XRAM, subcoreInfo.getSubcoreCustomizerModel());
				// Registers this dialog as a customizer listener, so XRAM changes reach update().
				subcoreInfo.getSubcoreCustomizerModel().addListener(this);
			}
		}
	}
	
	private void initPsPmcData(SubcoreCustomizerModel subcoreCustomizerModel) {
		// The third argument is the name part of the subcore's VLNV.
		m_dataModel = new PsPmcDataModel(subcoreCustomizerModel, m_hipModel, subcoreCustomizerModel.getIPInst().getIPData().getVLNV().getName());
		
		if (m_dataModel != null && m_dataModel.getDrcModel() != null) {
			m_subcoreModels.put(SubcoreIPType.PS, m_dataModel.getDrcModel());
			m_dataModel.getDrcModel().setCPM5Version(m_hasCPM5);
			m_dataModel.getDrcModel().setProject(m_project);
			HTclEventBroker broker = HTclEventBroker.sharedInstance();
			// The listener is registered only when the DRC model exists; cleanup removes it.
			broker.addListener(RDITclEventType.PSPMC_UPDATE_GUI, null, this);
		} else {
			HSystem.log("Could not initialize core.");
			// Reported to callers through areSubcoresInitialised.
			m_areSubcoresInitialised = false;
		}
	}
	
	@Override
	protected String getInfoText() {
		return "Processing System, Platform Management Controller";
	}
	
	@Override
	protected Component createActionContent() {
		String tip = "Tabbed Pane";
		m_tabbedPane = new HTabbedPane(
                JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT, false,
                PAResourceAtoD.CustomizePsMultiCoreDialog_TABBED_PANE);
		// In PL-only mode only the PSPMC tab is added.
		m_tabbedPane.setHideOneTab(true);
		m_navigatorPanel = new PsPmcListNavigatorPanel();
		// Without a DRC model no page can be built; the caller checks areSubcoresInitialised and
		// does not show the dialog.
		if (!m_areSubcoresInitialised) {
			// Returns an empty pane, so no page or navigator content is created.
			return m_tabbedPane;
		}
		
		// Create all Pages
		createPages();
		m_navigatorPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		
		// Uses the same PL-only test as createPages, so the block diagram page exists whenever it
		// is added here.
		if (!isPlOnlyMode()) {
			m_tabbedPane.add("Block Diagram", m_blockDiagramPage);
		}
		
		m_tabbedPane.add("PSPMC", m_navigatorPanel);
		
		return m_tabbedPane;

	}
	
	private void createPages() {
		if (!isPlOnlyMode()) {
			m_blockDiagramPage = new PsPmcBlockDiagramPage("Block Diagram", m_dataModel);
			// The block diagram reports its clicks through PsPmcBDListener, which lands in
			// showPage.
			m_blockDiagramPage.addBDListener(this);
		}
		
		// Boot Mode
		m_bootConfigPage = new PsPmcBootConfigPage("Boot Mode", m_dataModel);
		
		// PS Peripherals
		m_psPeripheralsPage = new PsPmcPsPeripheralsPage("Peripherals", m_dataModel);
		
		// Debug
		m_debugPage = new PsPmcDebugPage("Debug", m_dataModel);
		
		// Clocking
		m_clockingPage = new PsPmcClockingPage("Clocking", m_dataModel);
		
		// IO
		m_ioConfigPage = new PsPmcIoConfigPage("IO", m_dataModel);
		
		// PS-PL Interfaces
		m_psPlInterfacesPage = new PsPmcPSPLInterfacesPage("PS PL Interfaces", m_dataModel);
		
		// NoC
		m_noCPage = new PsPmcNoCPage("NoC", m_dataModel);
		
		// PS PMC Interrupts
		m_interruptsPage = new PsPmcInterruptsPage("Interrupts", m_dataModel);
		
		// XilSem
		m_xilSemPage = new PsPmcXilSemLibConfiguration("XilSEM Library", m_dataModel);
		
		// SysMon
		m_sysmonPage = new PsPmcSysMonPage("Sysmon", m_dataModel);
		
		// Glitch
		m_glitchPage = new PsPmcDeviceSecurityPage("Device Security", m_dataModel);
		
		// Tamper
		m_tamperPage = new PsPmcTamperPage("Tamper", m_dataModel);
		
		// Power
		m_powerPage = new PsPmcPowerPage("Power", m_dataModel);
		
		// XRAM
		m_xramPage = new XramConfigPage("XRAM", null, (SubcoreCustomizerModel) m_subcoreModels.get(SubcoreIPType.XRAM), m_hipModel);
		
		// Add to Page List
		updatePageList();
		
		// Rebuild Navigator
		rebuildNavigatorPanel();
	}
	
	public void updatePageList() {
		// Clearing first lets this method be called again without duplicating pages. The order of
		// adds is the order the pages are handed to the navigator.
		m_pageList.clear();
		// Boot Mode
		m_pageList.add(m_bootConfigPage);
		
		//PS Peripheral
		m_pageList.add(m_psPeripheralsPage);
		
		//IO
		m_pageList.add(m_ioConfigPage);
		
		// Debug
		m_pageList.add(m_debugPage);
		
		// Clocking Configuration
		m_pageList.add(m_clockingPage);
		
		// XilSem Library Configuration
		m_pageList.add(m_xilSemPage);
		
		// SYSMON Configuration.
		m_pageList.add(m_sysmonPage);
		
		// Glitch Configuration
		m_pageList.add(m_glitchPage);
		
		// Tamper Configuration
		m_pageList.add(m_tamperPage);
		
		// PS-PL Interfaces
		m_pageList.add(m_psPlInterfacesPage);
		
		// NoC Configuration
		m_pageList.add(m_noCPage);
		
		// Interrupts
		if (!isPlOnlyMode()) {
			// Omitted in PL-only mode, so the list holds 13 pages there and 14 otherwise.
			m_pageList.add(m_interruptsPage);
		}
		
		// Power
		m_pageList.add(m_powerPage);
		
		// XRAM
		m_pageList.add(m_xramPage);
		
		// Resend page list to Block Diagram.
		if (m_blockDiagramPage != null) {
			((PsPmcBlockDiagramPage) m_blockDiagramPage).setPageList(m_pageList);
		}
	}
	
	public void rebuildNavigatorPanel() {
		m_navigatorPanel.addPages(getPages());
		// Index 0 is always the Boot Mode page, because updatePageList adds it first.
		m_navigatorPanel.setCurrentPage(m_pageList.get(0));
	}
	
	public ArrayList<SubcoreBasePage> getPages() {
		return m_pageList;
	}
	
	public boolean areSubcoresInitialised() {
		return m_areSubcoresInitialised;
	}
	
	/**
	 * Returns false when there is no data model or no DRC model.
	 */
	public boolean isPlOnlyMode() {
		if (m_dataModel != null && m_dataModel.getDrcModel() != null) {
			return m_dataModel.getDrcModel().isPlOnlyMode();
		} else {
			return false;
		}
	}
	
	@Override
	public void onOK() {
		boolean hasErrors = false;
		ArrayList<String> errors = new ArrayList<String>();
		// Every page is checked, so all errors are reported at once rather than only the first.
		for (SubcoreBasePage page : m_pageList) {
			if (page.hasErrors()) {
				hasErrors = true;
				for (String errorMessage : page.getErrorMessages()) {
					// Each message becomes "[PageName] text" with HTML stripped; an error on the
					// IO page starts with "[IO] ".
					StringBuilder sb = new StringBuilder();
					sb.append("[");
					sb.append(page.getPageName() + "] ");
					sb.append(HtmlUtils.stripHtml(errorMessage));
					errors.add(sb.toString());
				}
			}
		}
		
		// On errors the dialog stays open and nothing is written to the hierarchical model.
		if (hasErrors) {
			String tip = "Resolve Below Error";
			SubcoreErrorMessagesDialog errorMessagesDialog = new SubcoreErrorMessagesDialog(this, "PS PMC", errors,
					PAResourceAtoD.CustomizePsMultiCoreDialog_RESOLVE_BELOW_ERROR);
			errorMessagesDialog.setCheckBackgroundProgressBar(false);
			errorMessagesDialog.showDialog();
		} else {
			super.onOK();
			// Parameters are written only after the base OK handling and before listeners are
			// removed.
			setParamValue();
			cleanup();
		}
	}
	
	public void setParamValue() {
		String parameterInfo = m_dataModel.getDrcModel().getPsPmcUpdatedParameters();
		// An empty result leaves PS_PMC_CONFIG untouched, whereas XRAM_CONFIG below is always
		// overwritten.
		if (!parameterInfo.isEmpty()) {
			m_hipModel.setParamValue("PS_PMC_CONFIG", parameterInfo);
		}
		
		SubcoreCustomizerModel subcoreCustomizerModel = (SubcoreCustomizerModel) m_subcoreModels.get(SubcoreIPType.XRAM);
		HACGCVectorPairStrStr vectorPairStrStr = new HACGCVectorPairStrStr();
		subcoreCustomizerModel.getCustomizer().getComponent().getAllUserParamList(vectorPairStrStr, false);
		String longValue = "";
		HACGCVectorPairStrStrItr changesItr = vectorPairStrStr.createIter();
		while (changesItr.hasNext()) {
			HACGCPairStrStr item = changesItr.next();
			// Skip the component name entry and bus interface associations
			if (item.getFirst().equals(subcoreCustomizerModel.getCustomizer().getIPComponentName())
				|| item.getFirst().contains("ASSOCIATED_BUSIF"))
				continue;
			// Builds alternating name and value tokens with a trailing space; the pairs (A,1) and
			// (B,2) give "A 1 B 2 ".
			longValue += item.getFirst() + SPACE_DELIMITER + item.getSecond()
				+ SPACE_DELIMITER;
		}
		m_hipModel.setParamValue("XRAM_CONFIG", longValue);
	}
	
	@Override
	public void onCancel() {
		// Listeners are removed before the base cancel runs.
		cleanup();
		super.onCancel();
	}
	
	@Override
	public void showPage(String pageName, String nodeName) {
		// Called from the block diagram: selects the page in the navigator, switches to the PSPMC
		// tab, then expands the node.
		m_navigatorPanel.setCurrentPage(getPage(pageName));
		m_tabbedPane.selectTab("PSPMC");
		requestFocus(pageName, nodeName);
	}
	
	@Override
	public void showPage(String pageName, String nodeName, int slrNumber) {
		m_navigatorPanel.setCurrentPage(getPage(pageName));
		m_tabbedPane.selectTab("PSPMC");
		requestFocus(pageName, nodeName, slrNumber);
	}
	
	public SubcoreBasePage getPage(String pageName) {
		for (SubcoreBasePage page : m_pageList) {
			if (pageName.equals(page.getPageName())) {
				return page;
			}
		}
		// An unknown page name falls back to the Boot Mode page.
		return m_bootConfigPage;
	}
	
	public void requestFocus(String pageName, String nodeName) {
		// Only these seven pages expand a node; other names only select the page through getPage.
		if (pageName.equals("Boot Mode")) {
			m_bootConfigPage.expandNode(nodeName);
		} else if (pageName.equals("Peripherals")) {
			m_psPeripheralsPage.expandNode(nodeName);
		} else if (pageName.equals("IO")) {
			m_ioConfigPage.expandNode(nodeName);
		} else if (pageName.equals("Debug")) {
			m_debugPage.expandNode(nodeName);
		} else if (pageName.equals("Clocking")) {
			m_clockingPage.expandNode(nodeName);
		} else if (pageName.equals("PS PL Interfaces")) {
			m_psPlInterfacesPage.expandNode(nodeName);
		} else if (pageName.equals("Power")) {
			m_powerPage.expandNode(nodeName);
		}
	}
	
	public void requestFocus(String pageName, String nodeName, int slrNumber) {
		// Only NoC and Sysmon take an SLR number; other names do nothing here.
		if (pageName.equals("NoC")) {
			m_noCPage.expandNode(nodeName, slrNumber);
		} else if (pageName.equals("Sysmon")) {
			m_sysmonPage.expandNode(nodeName, slrNumber);
		}
	}
	
	@Override
	public void cleanup() {
		// Removes every registration this dialog holds with the shared broker, including
		// PSPMC_UPDATE_GUI.
		HTclEventBroker.sharedInstance().removeAllListeners(this);
	}
	
	@Override
	public void handleTclEvent(HTclEvent event) {
		RDITclEventType eventType = (RDITclEventType) event.getType();
		switch (eventType) {
		case PSPMC_UPDATE_GUI:
			// The event key is read into a StringVector, and its list of names is handed to each
			// page so pages can refresh only what changed.
			StringVector changedParams = new StringVector(event.getKey());
			for (SubcoreBasePage basePage : m_pageList) {
				basePage.refreshPage(changedParams.toList());
			}
			
			// The block diagram is refreshed only outside PL-only mode, where it exists.
			if (!(m_dataModel.getDrcModel().isPlOnlyMode())
					&& m_blockDiagramPage != null) {
				
				// Refresh Block Diagram
				m_blockDiagramPage.refreshPage(changedParams.toList());
				
			}
			
			// Refresh Navigator
			m_navigatorPanel.refreshLeftPanel();
		default:
			break;
			
		}
		
	}
	
	@Override
	public void update(HACGCJModel model) {
		// XRAM customizer updates carry no changed-parameter list, so every page does a full
		// refresh.
		for (SubcoreBasePage page : m_pageList) {
			page.refreshPage();
		}
		m_navigatorPanel.refreshLeftPanel();
	}

	@Override
	public void updateToolTip(HACGCJModel model) {
	}
}
