/*
 * Opens a customization dialog for a processing-system IP as a child of a parent IP's customizer.
 * The constructor builds a PsPmcDataModel, then runs a progress task that reads the parent's
 * hierarchical parameter and reinitialises the customizer from it. createActionContent builds
 * every page, the navigator and an optional block-diagram tab. The ordered page list m_pageList is
 * shared by navigation, validation in onOK and the refresh in handleTclEvent. A PSPMC_UPDATE_GUI
 * event refreshes every page. onOK refuses to close while any page reports errors; otherwise it
 * writes the DRC model's updated parameters back to PS_PMC_CONFIG. Block-diagram clicks arrive
 * through showPage, which selects a page and expands one of its nodes.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.BorderFactory;

import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.data.common.collection.StringVector;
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
import ui.data.coregen.xpegua.ipwidgets.hip.SubcoreErrorMessagesDialog;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreBasePage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.views.message.cmd.MsgLongTask;

/**
 * The main dialog class for the PS PMC CIPS IP, based on BaseMsgDialog.
 *
 */
@SuppressWarnings("serial")
public class PsPmcDialog extends BaseMsgDialog implements HTclEventListener, PsPmcBDListener {
    /**
     * Subcore model: applyConfigurationFromHierParam reads a parameter from it, and onOK writes
     * PS_PMC_CONFIG back to it.
     */
    private HACGCJModel m_hipModel;
    private PsPmcDataModel m_dataModel;
    private PsPmcNavigatorPanel m_navigatorPanel;
    /**
     * Must contain a colon, because applyConfigurationFromHierParam takes the text before the
     * first colon as a parameter name.
     */
    private String m_hierParam;
    /**
     * True only when the data model and its DRC model both existed during construction; when
     * false, the listener, size and CPM5/project settings were never applied.
     */
    private boolean m_isSubcoreInitialised;
    private HTabbedPane m_tabbedPane;

    /**
     * Holds the navigator pages in display order; the block diagram page is kept out of it and
     * handled separately wherever the list is walked.
     */
    private ArrayList<SubcoreBasePage> m_pageList = new ArrayList<SubcoreBasePage>();

    /**
     * Stays null in PL-only mode, because createPages skips it there.
     */
    private PsPmcBasePage m_blockDiagramPage;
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

    /**
     * The constructor for the class
     *
     * @param subcoreCustomizerModel    The subcore customizer model
     * @param hipModel                  The subcore model
     * @param title                     The dialog window title
     * @param hierParam                 The hierarchical parameter passed by the parent IP
     * @param project                   The project reference
     * @param isCPM5                    Whether the CPM5 version is used
     */
    public PsPmcDialog(SubcoreCustomizerModel subcoreCustomizerModel, HACGCJModel hipModel, String title, String hierParam, Project project, boolean isCPM5) {
        super(subcoreCustomizerModel.getParentDialog(), title);

        m_hipModel = hipModel;
        m_hierParam = hierParam;

        // initData must run first, since it creates m_dataModel, which the null checks and the DRC
        // setup below depend on.
        initData(subcoreCustomizerModel);
        if (m_dataModel != null && m_dataModel.getDrcModel() != null) {
            m_dataModel.getDrcModel().setCPM5Version(isCPM5);
            m_dataModel.getDrcModel().setProject(project);
            init();
            setCheckBackgroundProgressBar(false);

            HTclEventBroker broker = HTclEventBroker.sharedInstance();
            // Registers for GUI-update events; onOK (on success), onCancel and cleanup each remove
            // this dialog from the broker again.
            broker.addListener(RDITclEventType.PSPMC_UPDATE_GUI, null, this);

            // Preferred size of 1200 by 800 before scaling by SwingUtils.
            setPreferredSize(SwingUtils.scaleSize(1200, 800));
            m_isSubcoreInitialised = true;
        } else {
            // Nothing else is set up on this path, so callers should check isSubcoreInitialised
            // before showing the dialog.
            HSystem.log("Could not initialize core.");
            m_isSubcoreInitialised = false;
        }
    }

    /**
     * Method that checks if the subcore has been initialized properly
     *
     * @return                          True if the subcore was initialized, false otherwise
     */
    public boolean isSubcoreInitialised() {
        return m_isSubcoreInitialised;
    }

    @Override
    protected String getInfoText() {
        return "Processing System, Platform Management Controller";
    }

    @Override
    protected Component createActionContent() {
        final String tip = "Tabbed Pane";
        m_tabbedPane = new HTabbedPane(1, 1, false, PAResourceOtoP.PsPmcDialog_TABBED_PANE);
        // In PL-only mode only the PSPMC tab is added below, so this setting can apply there.
        m_tabbedPane.setHideOneTab(true);
        m_navigatorPanel = new PsPmcListNavigatorPanel();
        // Must run before the tabs are added, because it creates m_blockDiagramPage and fills the
        // navigator panel.
        createPages();
        m_navigatorPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
        // Same PL-only condition as in createPages, so the null block-diagram page is never added
        // as a tab.
        if (!m_dataModel.getDrcModel().isPlOnlyMode()) {
            m_tabbedPane.add("Block Diagram", m_blockDiagramPage);
        }
        m_tabbedPane.add("PSPMC", m_navigatorPanel);

        return m_tabbedPane;

    }

    private void initData(SubcoreCustomizerModel subcoreCustomizerModel) {
        // The data model is keyed by the name part of the IP instance's VLNV.
        m_dataModel = new PsPmcDataModel(subcoreCustomizerModel, m_hipModel, subcoreCustomizerModel.getIPInst().getIPData().getVLNV().getName());

        // The parent configuration is applied only when a DRC model exists; otherwise the user
        // sees an error and the constructor later takes its failure branch.
        if (m_dataModel != null && m_dataModel.getDrcModel() != null) {
            final MsgLongTask task = new MsgLongTask() {

                @Override
                public String getTaskTitle() {
                    return "Initialize Parameters";
                }

                @Override
                public String getTaskInitialMessage() {
                    return "Initializing parameters from parent IP...";
                }

                @Override
                public void runTask() throws CommandFailedException {
                    applyConfigurationFromHierParam();
                }

                @Override
                public boolean showProgressBarImmediately() {
                    return true;
                }
            };

            // The task's runTask calls applyConfigurationFromHierParam, and the task asks for its
            // progress bar to appear immediately.
            final ProgressDialog dlg = new ProgressDialog(task, false);
            dlg.startLongTask();
        } else {
            HOptionPane.showMessageDialog(this, "Failed to customize IP.", "Error", 0);
        }
    }

    /**
     * Applies the configuration held in the parent IP's hierarchical parameter
     *
     */
    public void applyConfigurationFromHierParam() {
        // For example, a value "ABC:rest" gives firstColon 3 and pName "ABC". With no colon,
        // indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
        final int firstColon = m_hierParam.indexOf(":");
        final String pName = m_hierParam.substring(0, firstColon);
        final String val = m_hipModel.getParamValue(pName);

        final HACGCVectorPairStrStr pairVector = new HACGCVectorPairStrStr();
        // The DRC model fills pairVector from the parent's current value, and the customizer is
        // then reinitialised from those pairs.
        m_dataModel.getDrcModel().getCurrentConfiguration(val, pairVector);
        m_dataModel.getSubcoreCustomizerModel().getCustomizer().reinitialiseWithHierParam(pairVector);
    }

    private void createPages() {
        // Only the block diagram registers this dialog as its listener, so showPage callbacks come
        // from that page.
        if (!m_dataModel.getDrcModel().isPlOnlyMode()) {
            m_blockDiagramPage = new PsPmcBlockDiagramPage("Block Diagram", m_dataModel);
            m_blockDiagramPage.addBDListener(this);
        }
        m_bootConfigPage = new PsPmcBootConfigPage("Boot Mode", m_dataModel);
        m_psPeripheralsPage = new PsPmcPsPeripheralsPage("Peripherals", m_dataModel);
        m_debugPage = new PsPmcDebugPage("Debug", m_dataModel);
        m_clockingPage = new PsPmcClockingPage("Clocking", m_dataModel);
        // Among the pages, only the clocking page is handed a reference to this dialog.
        m_clockingPage.setParentDialog(this);
        m_ioConfigPage = new PsPmcIoConfigPage("IO", m_dataModel);
        m_psPlInterfacesPage = new PsPmcPSPLInterfacesPage("PS PL Interfaces", m_dataModel);
        m_noCPage = new PsPmcNoCPage("NoC", m_dataModel);
        m_interruptsPage = new PsPmcInterruptsPage("Interrupts", m_dataModel);
        m_xilSemPage = new PsPmcXilSemLibConfiguration("XilSEM Library", m_dataModel);
        m_sysmonPage = new PsPmcSysMonPage("Sysmon", m_dataModel);
        m_glitchPage = new PsPmcDeviceSecurityPage("Device Security", m_dataModel);
        m_tamperPage = new PsPmcTamperPage("Tamper", m_dataModel);
        m_powerPage = new PsPmcPowerPage("Power", m_dataModel);

        // Must come before rebuildNavigatorPanel, which reads m_pageList and takes its first
        // element.
        updatePageList();

        rebuildNavigatorPanel();
    }

    /**
     * Rebuilds the list of pages shown in the navigator
     */
    public void updatePageList() {
        // Clears and refills the same list object, so references obtained earlier through getPages
        // see the new contents.
        m_pageList.clear();
        // This order sets the navigator order and the order of errors in onOK. Boot Mode comes
        // first, so it becomes the initial page.
        m_pageList.add(m_bootConfigPage);
        m_pageList.add(m_psPeripheralsPage);
        m_pageList.add(m_ioConfigPage);
        m_pageList.add(m_debugPage);
        m_pageList.add(m_clockingPage);
        m_pageList.add(m_xilSemPage);
        m_pageList.add(m_sysmonPage);
        m_pageList.add(m_glitchPage);
        m_pageList.add(m_tamperPage);
        m_pageList.add(m_psPlInterfacesPage);
        m_pageList.add(m_noCPage);
        // Interrupts is left out in PL-only mode, giving 12 pages instead of 13.
        if (!m_dataModel.getDrcModel().isPlOnlyMode()) {
            m_pageList.add(m_interruptsPage);
        }
        m_pageList.add(m_powerPage);

        // Null in PL-only mode, when no block diagram page exists.
        if (m_blockDiagramPage != null) {
            ((PsPmcBlockDiagramPage) m_blockDiagramPage).setPageList(m_pageList);
        }
    }

    /**
     * Method for rebuilding the navigator panel
     */
    public void rebuildNavigatorPanel() {
        // The list always holds at least 12 pages, so get(0) is safe and selects the Boot Mode
        // page.
        m_navigatorPanel.addPages(getPages());
        m_navigatorPanel.setCurrentPage(m_pageList.get(0));
    }

    /**
     * Method for gathering the pages to be displayed in the dialog
     *
     * @return                          The pages to be displayed in the dialog
     */
    public ArrayList<SubcoreBasePage> getPages() {
        return m_pageList;
    }

    /*
     * (non-Javadoc)
     *
     * @see ui.dlg.common.BaseMsgDialog#onOK()
     */
    @Override
    public void onOK() {
        boolean hasErrors = false;
        final ArrayList<String> errors = new ArrayList<>();
        // Collects the messages from every page that reports errors. Each one gets the page name
        // as a prefix and has its HTML stripped, e.g. "[Clocking] some message".
        for (final SubcoreBasePage page : m_pageList) {
            if (page.hasErrors()) {
                hasErrors = true;
                for (final String errorMessage : page.getErrorMessages()) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("[");
                    sb.append(page.getPageName() + "] ");
                    sb.append(HtmlUtils.stripHtml(errorMessage));
                    errors.add(sb.toString());
                }
            }
        }
        // Shows every collected error at once and returns, so the dialog stays open and nothing is
        // written to the parent.
        if (hasErrors) {
            final String tip = "Resolve Below Error";
            final SubcoreErrorMessagesDialog errorMessagesDialog = new SubcoreErrorMessagesDialog(this, "PS PMC", errors, PAResourceOtoP.PsPmcDialog_RESOLVE_BELOW_ERROR);
            errorMessagesDialog.setCheckBackgroundProgressBar(false);
            errorMessagesDialog.showDialog();
            return;
        }

        // All Validation Success. Close
        final HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // The listener is removed before closing, so no update event reaches pages of a closed
        // dialog.
        broker.removeAllListeners(this);
        super.onOK();

        // Set the parameter
        final String parameterInfo = m_dataModel.getDrcModel().getPsPmcUpdatedParameters();
        if (!parameterInfo.isEmpty()) {
            m_hipModel.setParamValue("PS_PMC_CONFIG", parameterInfo);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see ui.dlg.common.BaseMsgDialog#onCancel()
     */
    @Override
    public void onCancel() {
        final HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.removeAllListeners(this);
        super.onCancel();
    }

    /*
     * (non-Javadoc)
     *
     * @see ui.frmwork.event.HTclEventListener#handleTclEvent(ui.frmwork.event.HTclEvent)
     */
    @Override
    public void handleTclEvent(HTclEvent event) {
        // The cast assumes every event delivered here carries an RDITclEventType.
        final RDITclEventType eventType = (RDITclEventType) event.getType();
        switch (eventType) {
            case PSPMC_UPDATE_GUI:
                // The event key is turned into the list of changed parameter names, and that list
                // is passed to each page's refresh.
                final StringVector changedParams = new StringVector(event.getKey());

                for (final SubcoreBasePage basePage : m_pageList) {
                    basePage.refreshPage(changedParams.toList());
                }
                // The block diagram is not in m_pageList, so it is refreshed separately here; the
                // PL-only guard skips it while it is null.
                if (!m_dataModel.getDrcModel().isPlOnlyMode()) {
                    m_blockDiagramPage.refreshPage(changedParams.toList());
                }
                // The navigator's left panel is refreshed after the pages, so it reflects their
                // updated state.
                m_navigatorPanel.refreshLeftPanel();
                break;
            default:
                break;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see ui.dlg.common.BaseMsgDialog#cleanup()
     */
    @Override
    public void cleanup() {
        final HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.removeAllListeners(this);
        super.cleanup();
    }

    /*
     * (non-Javadoc)
     *
     * @see ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcBDListener#showPage(String, String)
     */
    @Override
    public void showPage(String pageName, String nodeName) {
        // Names are matched against the page titles used in createPages. An unmatched name keeps
        // the current page, but the PSPMC tab is still selected.
        if (pageName.equals("Boot Mode")) {
            m_navigatorPanel.setCurrentPage(m_bootConfigPage);
        } else if (pageName.equals("Peripherals")) {
            m_navigatorPanel.setCurrentPage(m_psPeripheralsPage);
        } else if (pageName.equals("IO")) {
            m_navigatorPanel.setCurrentPage(m_ioConfigPage);
        } else if (pageName.equals("Debug")) {
            m_navigatorPanel.setCurrentPage(m_debugPage);
        } else if (pageName.equals("Clocking")) {
            m_navigatorPanel.setCurrentPage(m_clockingPage);
        } else if (pageName.equals("PS PL Interfaces")) {
            m_navigatorPanel.setCurrentPage(m_psPlInterfacesPage);
        } else if (pageName.equals("Power")) {
            m_navigatorPanel.setCurrentPage(m_powerPage);
        }
        m_tabbedPane.selectTab("PSPMC");

        expandNode(pageName, nodeName);
    }

    /*
     * (non-Javadoc)
     *
     * @see ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcBDListener#showPage(String, String, int)
     */
    @Override
    public void showPage(String pageName, String nodeName, int slrNumber) {
        // Only NoC and Sysmon accept an SLR number; any other name only switches the tab.
        if (pageName.equals("NoC")) {
            m_navigatorPanel.setCurrentPage(m_noCPage);
        } else if (pageName.equals("Sysmon")) {
            m_navigatorPanel.setCurrentPage(m_sysmonPage);
        }

        m_tabbedPane.selectTab("PSPMC");

        expandNode(pageName, nodeName, slrNumber);
    }

    /**
     * Uses the same set of names as the two-argument showPage; any other name expands nothing.
     */
    private void expandNode(String pageName, String nodeName) {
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

    /**
     * Passes the SLR number on so the NoC or Sysmon page can expand the node for that SLR.
     */
    private void expandNode(String pageName, String nodeName, int slrNumber) {
        if (pageName.equals("NoC")) {
            m_noCPage.expandNode(nodeName, slrNumber);
        } else if (pageName.equals("Sysmon")) {
            m_sysmonPage.expandNode(nodeName, slrNumber);
        }
    }

}
