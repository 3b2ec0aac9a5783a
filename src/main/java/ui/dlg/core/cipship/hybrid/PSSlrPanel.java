/*
 * Shows the PS configuration pages of one SLR in a list navigator and keeps them in step with the
 * model. The constructor reads the subcore's data model and builds one of two page sets. SLR 0, or
 * any SLR when multi-PS support is on, gets the full set; other SLRs get a reduced Sysmon, NoC and
 * Tamper set. It then registers for PSPMC_UPDATE_GUI Tcl events, and each event refreshes every
 * page and recolours this panel's SLR tab. The owner calls hasErrors before setHipParamValue and
 * must call cleanup to leave the shared broker.
 */
package ui.dlg.core.cipship.hybrid;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.BorderFactory;

import ui.customizerjni.HACGCJModel;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcBDListener;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.navigator.PsPmcListNavigatorPanel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcBasePage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcClockingPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcDebugPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcDeviceSecurityPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcInterruptsPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcIoConfigPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcPowerPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcXilSemLibConfiguration;
import ui.data.coregen.xpegua.ipwidgets.hip.SubcoreErrorMessagesDialog;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreBasePage;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.PSBootConfigPage;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.PSNocSlrPage;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.PSPLInterfacesPage;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.PSPeripheralsPage;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.PSSysMonSlrPage;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.PSTamperSlrPage;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLDataModel;
import ui.dlg.core.cipship.hybrid.CustomizePSHybridDialog.SubcoreInfo;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.tabbedpane.HTabbedPane;

/**
 * The Object representing PS using the list navigator panel.
 */
public class PSSlrPanel extends PsPmcListNavigatorPanel implements HTclEventListener, PsPmcBDListener {

  /** The m_psHybridHelper. */
  private CustomizePSHybridHelper m_psHybridHelper;

  /** The JNI Model. */
  private HACGCJModel m_hipModel;

  /** The m_pageList. */
  private ArrayList<SubcoreBasePage> m_pageList;

  /** The DataModel. */
  private PSXLDataModel m_dataModel;

  /** The slr Number. */
  private int m_slrNumber;

  /** The SubcoreInfo. */
  private SubcoreInfo m_subcoreInfo;

  /** Flag for subcore initialisation. */
  private boolean m_isSubcoreInitialised;

  /** The m_bootConfigPage. */
  private SubcoreBasePage m_bootConfigPage;

  /** The m_psPeripheralsPage. */
  private PsPmcBasePage m_psPeripheralsPage;

  /** The m_ioConfigPage. */
  private SubcoreBasePage m_ioConfigPage;

  /** The m_debugPage. */
  private PsPmcBasePage m_debugPage;

  /** The m_clockingPage. */
  private SubcoreBasePage m_clockingPage;

  /** The m_xilSemPage. */
  private PsPmcBasePage m_xilSemPage;

  /** The m_sysmonPage. */
  private PsPmcBasePage m_sysmonPage;

  /** The m_glitchPage. */
  private PsPmcBasePage m_glitchPage;

  /** The m_tamperPage. */
  private PsPmcBasePage m_tamperPage;

  /** The m_psPlInterfacesPage. */
  private PsPmcBasePage m_psPlInterfacesPage;

  /** The m_noCPage. */
  private SubcoreBasePage m_noCPage;

  /** The m_interruptsPage. */
  private SubcoreBasePage m_interruptsPage;

  /** The m_powerPage. */
  private PsPmcBasePage m_powerPage;
  
  
  /**
   * Constructor.
   * 
   * @param subcoreInfo The SubcoreInfo.
   * @param psHybridHelper The helper for hybrid dialog.
   * @param hipModel The HIP Model.
   * @param slrNumber int value of SLR Number.
   */
  public PSSlrPanel(SubcoreInfo subcoreInfo, CustomizePSHybridHelper psHybridHelper, HACGCJModel hipModel, int slrNumber) {

    m_psHybridHelper = psHybridHelper;
    m_hipModel = hipModel;
    m_slrNumber = slrNumber;
    m_subcoreInfo = subcoreInfo;
    // Throws ClassCastException if the model is not a PSXLDataModel; a null model passes the cast
    // and is caught in initContent.
    m_dataModel = (PSXLDataModel) subcoreInfo.getDataModel();
    m_isSubcoreInitialised = true;

    initContent();

    // Only a panel that built its pages subscribes, so a failed panel is never called back by the
    // broker.
    if (m_isSubcoreInitialised) {
      HTclEventBroker broker = HTclEventBroker.sharedInstance();
      broker.addListener(RDITclEventType.PSPMC_UPDATE_GUI, null, this);
    }
  }

  /**
   * Initialize the panel contents.
   */
  private void initContent() {
    // Without a DRC model no page can be built. The cleared flag stops broker registration and
    // makes CustomizePSMultiSlrHybridPanel abort its build.
    if (m_dataModel == null || m_dataModel.getDrcModel() == null) {
      HSystem.log("Could not initialize core " + m_subcoreInfo.getName() + ".");
      m_isSubcoreInitialised = false;
    } else {
      createPages();
      setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
    }
  }

  /**
   * Creates all pages.
   */
  private void createPages() {

    m_pageList = new ArrayList<SubcoreBasePage>();

    // Picks the reduced set for any non-zero SLR unless multi-PS support is on; e.g. SLR 1 without
    // it gets Sysmon (if enabled), NoC and Tamper (if enabled), and with it gets the full SLR 0
    // set. Pages that are not created stay null.
    if (m_slrNumber != 0 && !ParamMgr.isEnableMultiPSSupport()) {
      
      // Creating Pages for slr value other than 0
      if (ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableSysmon")) {
        m_sysmonPage = new PSSysMonSlrPage("Sysmon", m_dataModel);
      }

      m_noCPage = new PSNocSlrPage("NoC", m_dataModel);

      if (ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableTamper")) {
        m_tamperPage = new PSTamperSlrPage("Tamper", m_dataModel);
      }

    } else {
      // Creating Pages for slr value 0, or any slr with multi-PS support
      m_bootConfigPage = new PSBootConfigPage("Boot Mode", m_dataModel);
      
      m_psPeripheralsPage = new PSPeripheralsPage("Peripherals", m_dataModel);

      m_ioConfigPage = new PsPmcIoConfigPage("IO", m_dataModel);

      if (ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.debugGui")) {
        m_debugPage = new PsPmcDebugPage("Debug", m_dataModel);
      }
      
      m_clockingPage = new PsPmcClockingPage("Clocking", m_dataModel);

      if (ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableSysmon")) {
        m_sysmonPage = new PSSysMonSlrPage("Sysmon", m_dataModel);
      }
      
      if (ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableGlitchConfig")) {
        m_glitchPage = new PsPmcDeviceSecurityPage("Device Security", m_dataModel);
      }
      
      m_psPlInterfacesPage = new PSPLInterfacesPage("PS PL Interfaces", m_dataModel);

      m_noCPage = new PSNocSlrPage("NoC", m_dataModel);

      if (ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableInterrupts")) {
        m_interruptsPage = new PsPmcInterruptsPage("Interrupts", m_dataModel);
      }

      m_powerPage = new PsPmcPowerPage("Power", m_dataModel);

      if (ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableXilSem")) {
        m_xilSemPage = new PsPmcXilSemLibConfiguration("XilSEM Library", m_dataModel);
      }

      if (ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableTamper")) {
        m_tamperPage = new PSTamperSlrPage("Tamper", m_dataModel);
      }

    }

    // The list is filled only after every page exists, and the navigator is then built from it.
    updatePageList();
    rebuildNavigatorPanel();
  }

  /**
   * Updates the pageList.
   */
  private void updatePageList() {
    // Refills the same list instance, so holders of getPageList, such as the block diagram page,
    // see the new contents.
    m_pageList.clear();

    // Repeats the SLR test and flags of createPages so that only pages created there are added.
    // The order here, not the creation order, is what the navigator shows.
    if (m_slrNumber != 0 && !ParamMgr.isEnableMultiPSSupport()) {
      // Updating PageList for slr value other than 0

      if (ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableSysmon")) {
        m_pageList.add(m_sysmonPage);
      }

      m_pageList.add(m_noCPage);
      
      if (ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableTamper")) {
        m_pageList.add(m_tamperPage);
      }

    } else {
      // Updating PageList for slr value 0, or any slr with multi-PS support
      m_pageList.add(m_bootConfigPage);
      m_pageList.add(m_psPeripheralsPage);
      m_pageList.add(m_ioConfigPage);
      
      if (ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.debugGui")) {
        m_pageList.add(m_debugPage);
      }
      
      m_pageList.add(m_clockingPage);
      
      // With all flags on, the order is Boot Mode, Peripherals, IO, Debug, Clocking, XilSEM
      // Library, Sysmon, Device Security, Tamper, PS PL Interfaces, NoC, Interrupts, Power.
      if (ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableXilSem")) {
        m_pageList.add(m_xilSemPage);
      }

      if (ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableSysmon")) {
        m_pageList.add(m_sysmonPage);
      }

      if (ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableGlitchConfig")) {
        m_pageList.add(m_glitchPage);
      }

      if (ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableTamper")) {
        m_pageList.add(m_tamperPage);
      }

      m_pageList.add(m_psPlInterfacesPage);

      m_pageList.add(m_noCPage);

      if (ParamMgr.sharedInstance().getValueAsBoolIfExists("ps.enableInterrupts")) {
        m_pageList.add(m_interruptsPage);
      }

      m_pageList.add(m_powerPage);
    }
  }

  /**
   * Rebuilds the navigator panel.
   */
  private void rebuildNavigatorPanel() {

    // NoC is added in both branches, so the list always has an element at index 0.
    addPages(m_pageList);

    // Set the current page to the first page.
    setCurrentPage(m_pageList.get(0));
  }

  /**
   * Checks for errors.
   * 
   * @return true, if has error
   */
  public boolean hasErrors() {

    boolean hasErrors = false;
    ArrayList<String> errors = new ArrayList<String>();

    // Checks every page, so one dialog lists all messages. Each message is stripped of HTML and
    // prefixed with its page name; e.g. a Clocking message becomes "[Clocking] " followed by its
    // text.
    for (SubcoreBasePage page : m_pageList) {
      if (page.hasErrors()) {
        hasErrors = true;
        for (String errorMessage : page.getErrorMessages()) {
          StringBuilder sb = new StringBuilder();
          sb.append("[");
          sb.append(page.getPageName() + "] ");
          sb.append(HtmlUtils.stripHtml(errorMessage));
          errors.add(sb.toString());
        }
      }
    }

    if (hasErrors) {
      // The dialog is raised here, so callers only act on the boolean.
      SubcoreErrorMessagesDialog errorMessagesDialog = new SubcoreErrorMessagesDialog(this, "PS Wizard", errors, PAResourceOtoP.PSSlrPanel_PS_WIZARD);
      errorMessagesDialog.setCheckBackgroundProgressBar(false);
      errorMessagesDialog.showDialog();
      return true;
    }

    return false;
  }

  /**
   * Sets the HIP Param Value.
   */
  void setHipParamValue() {

    // The DRC model gives the changed parameters as one string. When it is empty, the HIP
    // parameter named after the subcore is not touched.
    String parameterInfo = m_dataModel.getDrcModel().getPsPmcUpdatedParameters();

    if (!parameterInfo.isEmpty()) {
      m_hipModel.setParamValue(m_subcoreInfo.getName(), parameterInfo);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void handleTclEvent(HTclEvent event) {

    RDITclEventType eventType = (RDITclEventType) event.getType();

    switch (eventType) {
      case PSPMC_UPDATE_GUI:

        // The event key holds the changed parameter names, which StringVector turns into the list
        // passed to each page's refreshPage.
        StringVector changedParams = new StringVector(event.getKey());

        ArrayList<String> changedList = changedParams.toList();

        for (SubcoreBasePage basePage : m_pageList) {
          basePage.refreshPage(changedList);
        }

        // The navigator and tab colour are updated after the pages so they reflect the pages' new
        // error state.
        refreshLeftPanel();
        setTabErrorState();

        break;
      default:
        break;
    }
  }

  /**
   * Sets the tab error state for SLR Subcore.
   */
  private void setTabErrorState() {

    // Acts only while this panel sits in an HTabbedPane. The tab is addressed by SLR number,
    // matching the index at which CustomizePSMultiSlrHybridPanel inserted it.
    if (getParent() instanceof HTabbedPane) {
      HTabbedPane tabbedPane = (HTabbedPane) this.getParent();
      boolean hasErrors = false;

      // Stops at the first page with errors and shows no dialog, unlike hasErrors.
      for (SubcoreBasePage page : m_pageList) {
        if (page.hasErrors()) {
          hasErrors = true;
          break;
        }
      }

      if (hasErrors) {
        tabbedPane.setForegroundAt(m_slrNumber, Color.RED);
      } else {
        tabbedPane.setForegroundAt(m_slrNumber, HColorUtils.getLabelForeground());
      }
    }
  }

  /** {@inheritDoc} */
  @Override
  public void cleanup() {
    // The shared broker holds this panel as a listener; without this call the panel would keep
    // receiving PSPMC_UPDATE_GUI events after the dialog closes.
    HTclEventBroker.sharedInstance().removeAllListeners(this);
  }

  /**
   * Removes the temp IP instance.
   */
  public void clearTempIpInst() {
    m_psHybridHelper.clearTempIPInst(m_subcoreInfo);
  }

  /** {@inheritDoc} */
  @Override
  public void showPage(String pageName, String nodeName) {

    // Names match the titles given in createPages, but only nine are mapped. Device Security,
    // XilSEM Library, Tamper, Interrupts and unknown names leave the current page unchanged, and
    // expandNode then does nothing.
    if (pageName.equals("Boot Mode")) {
      setCurrentPage(m_bootConfigPage);
    } else if (pageName.equals("Peripherals")) {
      setCurrentPage(m_psPeripheralsPage);
    } else if (pageName.equals("IO")) {
      setCurrentPage(m_ioConfigPage);
    } else if (pageName.equals("Debug")) {
      setCurrentPage(m_debugPage);
    } else if (pageName.equals("Clocking")) {
      setCurrentPage(m_clockingPage);
    } else if (pageName.equals("PS PL Interfaces")) {
      setCurrentPage(m_psPlInterfacesPage);
    } else if (pageName.equals("NoC")) {
      setCurrentPage(m_noCPage);
    } else if (pageName.equals("Sysmon")) {
      setCurrentPage(m_sysmonPage);
    } else if (pageName.equals("Power")) {
      setCurrentPage(m_powerPage);
    }

    expandNode(pageName, nodeName);
  }

  /**
   * Expand node.
   *
   * @param pageName the page name
   * @param nodeName the node name
   */
  private void expandNode(String pageName, String nodeName) {
    // Uses the same nine names as showPage, so the page just selected opens the node named
    // nodeName.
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
    } else if (pageName.equals("NoC")) {
      m_noCPage.expandNode(nodeName);
    } else if (pageName.equals("Sysmon")) {
      m_sysmonPage.expandNode(nodeName);
    } else if (pageName.equals("Power")) {
      m_powerPage.expandNode(nodeName);
    }
  }

  /**
   * Gets the page list.
   *
   * @return the page list
   */
  public ArrayList<SubcoreBasePage> getPageList() {
    // Returns the live list, which updatePageList refills in place.
    return m_pageList;
  }
  
  /**
   * Checks if the subcore is initialised.
   *
   * @return true, if the subcore is initialised
   */
  public boolean isSubcoreInitialised() {
    // False when the data model or its DRC model was missing. In that case no pages exist and no
    // listener was registered.
    return m_isSubcoreInitialised;
  }
}
