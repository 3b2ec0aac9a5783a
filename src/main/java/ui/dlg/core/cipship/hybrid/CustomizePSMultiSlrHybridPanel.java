/*
 * Builds a tabbed customization panel for a hybrid IP from its list of subcores. Each PS subcore
 * becomes an SLR tab holding a PSSlrPanel inside a "PS PMC" tab. Every other subcore gets a tab
 * whose button opens it through CustomizePSHybridHelper. A "Block Diagram" tab holds one diagram
 * page per PS SLR, and each page notifies both this panel and the matching PSSlrPanel. After
 * construction the owner checks areSubcoresInitialised, then calls validateAndApply or cleanup.
 */
package ui.dlg.core.cipship.hybrid;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcBDListener;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.PSBlockDiagramPage;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.core.cipship.hybrid.CustomizePSHybridDialog.SubcoreInfo;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.views.ProjectTab;

/**
 * The Panel used to create content for PSMultiSLR tabs.
 */
public class CustomizePSMultiSlrHybridPanel extends HPanel implements PsPmcBDListener {

  /** Block Diagram tab. */
  private static String BLOCK_DIAGRAM = "Block Diagram";

  /** PS PMC tab. */
  private static String PS_PMC = "PS PMC";

  /** The m_psHybridHelper. */
  private CustomizePSHybridHelper m_psHybridHelper;

  /** The JNI Model. */
  private HACGCJModel m_hipModel;

  /** Contains the PSSlr Panel. */
  private ArrayList<PSSlrPanel> m_slrPanels;
  
  /** Flag for subcore initialisation. */
  private boolean m_areSubcoresInitialised;
  
  /** The m_mainTabbedPane. */
  private HTabbedPane m_mainTabbedPane;

  /** The m_psPmcTabbedPane. */
  private HTabbedPane m_psPmcTabbedPane;

  /** The m_blockDiagramPages. */
  private ArrayList<PSBlockDiagramPage> m_blockDiagramPages;

  /**
   * Constructor.
   * 
   * @param projectTab The ProjectTab.
   * @param hipModel The Model.
   * @param subcoreInfos The SubcoreInfo List.
   */
  public CustomizePSMultiSlrHybridPanel(ProjectTab projectTab, HACGCJModel hipModel,
      ArrayList<SubcoreInfo> subcoreInfos) {

    super(new BorderLayout());

    m_slrPanels = new ArrayList<>();

    m_psHybridHelper = new CustomizePSHybridHelper(this, projectTab, hipModel);

    m_hipModel = hipModel;
    // Starts true and is cleared by initSubcores when a PSSlrPanel cannot load its data model.
    m_areSubcoresInitialised = true;
    initSubcores(subcoreInfos);
  }

  /**
   * Initialize the subcores.
   * 
   * @param subcoreInfos The SubcoreInfo List.
   */
  private void initSubcores(ArrayList<SubcoreInfo> subcoreInfos) {

    // Create main panel
    m_mainTabbedPane = new HTabbedPane(1, 1, false, PAResourceAtoD.CustomizePSMultiSlrHybridPanel_MAIN_TABBED_PANE);

    // Creating tabbed pane for PS PMC
    m_psPmcTabbedPane = new HTabbedPane(null, 1, false, false, PAResourceAtoD.CustomizePSMultiSlrHybridPanel_PSPMC_TABBED_PANE);
    m_psPmcTabbedPane.setTabShape(3);
    m_psPmcTabbedPane.setTabColorProvider(null);

    // PS subcores are kept out of the button tabs so the helper can configure them together after
    // the loop.
    ArrayList<SubcoreInfo> psSubCores = new ArrayList<>();

    // Getting the Subcore Info, Creating Buttons and placing them in Tab
    for (final SubcoreInfo subcoreInfo : subcoreInfos) {

      String subcoreName = subcoreInfo.getName();

      if (m_psHybridHelper.isPsSubCore(subcoreName)) {
        psSubCores.add(subcoreInfo);
        continue;
      }

      // Register a listener for button
      ActionListener actionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // Captures this iteration's subcoreInfo, so each button opens the subcore of its own
          // tab.
          m_psHybridHelper.openSubCore(subcoreInfo);
        }
      };

      HPanel textPanel = new HPanel(new BorderLayout());
      HLabel text = new HLabel("Click to configure " + subcoreInfo.getDisplayName());
      text.setHorizontalAlignment(SwingConstants.CENTER);
      text.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
      textPanel.add(text, BorderLayout.CENTER);

      // Space around the label
      textPanel.setBorder(BorderFactory.createEmptyBorder(SwingUtils.scaleSize(100.0F), 0, 20, 0));

      // Button for subcore configuration
      HButton subcoreButton = m_psHybridHelper.getSubcoreButton(subcoreInfo, PAResourceAtoD.CustomizePSMultiSlrHybridPanel_SUBCORE_BTN, actionListener);

      GridPanel gp = new GridPanel(false);
      gp.addComponent(0, 0, subcoreButton, false);

      JPanel panel = new JPanel(new BorderLayout(10, 10));
      panel.add(textPanel, BorderLayout.NORTH);
      panel.add(gp, BorderLayout.CENTER);

      m_mainTabbedPane.addTab(subcoreInfo.getDisplayName(), panel);

    }

    if (psSubCores.size() > 0) {
      // All PS subcores are configured before any PSSlrPanel reads their data models.
      m_psHybridHelper.configureSubcores(psSubCores);

      for (SubcoreInfo subcoreInfo : psSubCores) {
        String name = subcoreInfo.getName();
        int slrNumber = subcoreInfo.getPsSlrNumber();

        PSSlrPanel tab = new PSSlrPanel(subcoreInfo, m_psHybridHelper, m_hipModel, slrNumber);
        
        // One failed SLR ends the build: later SLRs and the block diagram tab are skipped, and the
        // main tabbed pane is never added, so this panel stays empty.
        if(!tab.isSubcoreInitialised()) {
          m_areSubcoresInitialised = false;
          return;
        }
        
        m_slrPanels.add(tab);
        // The tab goes in at index slrNumber, which PSSlrPanel.setTabErrorState and showPage use
        // to address it; e.g. SLR 1 lands at index 1 only if SLR 0 is already there.
        m_psPmcTabbedPane.insertTab("SLR " + slrNumber, null, tab, slrNumber, PAResourceAtoD.CustomizePSMultiSlrHybridPanel_SLR);

        // The PS PMC tab is added once, when the subcore named by the PS PMC config parameter is
        // reached.
        if (name.equals(PsPmcDrcModel.getPsPmcConfigParam(m_hipModel))) {
          m_mainTabbedPane.insertTab(PS_PMC, null, m_psPmcTabbedPane, 0, PAResourceAtoD.CustomizePSMultiSlrHybridPanel_MAIN_TABBED_PANE);
        }
      }
    }

    m_blockDiagramPages = new ArrayList<>();

    // Create a tabbed pane for Block Diagram of each SLR.
    HTabbedPane blockDiagramTabbedPane = new HTabbedPane(null, 1, false, false, PAResourceAtoD.CustomizePSMultiSlrHybridPanel_BLOCK_DIAGRAM_TABBED_PANE);

    blockDiagramTabbedPane.setHideOneTab(true);

    for (SubcoreInfo knownSubcore : psSubCores) {
      int slrNumber = knownSubcore.getPsSlrNumber();

      // Creating Block Diagram for specified slr
      PSBlockDiagramPage blockDiagramPage = new PSBlockDiagramPage(BLOCK_DIAGRAM, knownSubcore.getDataModel(), slrNumber);

      blockDiagramTabbedPane.insertTab("SLR " + slrNumber, null, blockDiagramPage, slrNumber, (HResource) null);

      // Adding listener to block diagram
      if (m_slrPanels.size() > slrNumber) {
        // The SLR number is also an index into m_slrPanels, so a diagram is paired with the right
        // panel only when panels were added in SLR order from 0; e.g. with SLRs 0 and 1, index 1
        // holds SLR 1's panel. A diagram whose number is past the list end gets no listeners.
        blockDiagramPage.addBDListener(this);
        
        blockDiagramPage.addBDListener(m_slrPanels.get(slrNumber));
        // Shares the SLR panel's live page list, which PSSlrPanel refills in place.
        blockDiagramPage.setPageList(m_slrPanels.get(slrNumber).getPageList());
      }

      m_blockDiagramPages.add(blockDiagramPage);
    }

    // Inserted at index 0 after PS PMC, so Block Diagram comes first and is selected.
    m_mainTabbedPane.insertTab(BLOCK_DIAGRAM, null, blockDiagramTabbedPane, 0, PAResourceAtoD.CustomizePSMultiSlrHybridPanel_BLOCK_DIAGRAM_TABBED_PANE_1);
    m_mainTabbedPane.selectTab(BLOCK_DIAGRAM);

    // With a single subcore the tabs are built but never shown.
    if (subcoreInfos.size() > 1) {
      add(m_mainTabbedPane, BorderLayout.CENTER);
    }

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void showPage(String pageName, String nodeName) {
    // Not used by this panel
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void showPage(String pageName, final String nodeName, int slrNumber) {

    if (m_mainTabbedPane != null) {
      // Reached from the block diagram pages: it brings forward PS PMC and then the SLR tab at
      // index slrNumber. Choosing the page inside that SLR is left to the PSSlrPanel registered on
      // the same diagram.
      m_mainTabbedPane.selectTab(PS_PMC);

      if (m_psPmcTabbedPane != null) {
        m_psPmcTabbedPane.selectTab(slrNumber);
      }
    }
  }
  
  /**
   * Clears temp IP instances.
   */
  public void clearTempIpInst() {
    for (PSSlrPanel slrPanel : m_slrPanels) {
      slrPanel.clearTempIpInst();
    }
  }

  /**
   * Validates and applies.
   * 
   * @return true, if successful
   */
  public boolean validateAndApply() {

    boolean hasErrors = false;

    // Stops at the first SLR with errors. That panel's hasErrors has already shown its dialog, so
    // at most one dialog appears and nothing is applied.
    for (PSSlrPanel slrPanel : m_slrPanels) {
      hasErrors = slrPanel.hasErrors();

      if (hasErrors) {
        break;
      }
    }

    if (hasErrors) {
      return false;
    }

    for (PSSlrPanel slrPanel : m_slrPanels) {
      // Writes each SLR's changed parameters to the model, then unregisters the panel from the
      // event broker. Block diagram pages are not cleaned up here.
      slrPanel.setHipParamValue();
      slrPanel.cleanup();
    }

    return true;
  }

  /**
   * Cleans up.
   */
  @Override
  public void cleanup() {

    // Unregisters each SLR panel from the broker, then cleans up each block diagram page.
    for (PSSlrPanel slrPanel : m_slrPanels) {
      slrPanel.cleanup();
    }

    for (PSBlockDiagramPage bdPage : m_blockDiagramPages) {
      bdPage.cleanUp();
    }
  }
  
  /**
   * Checks if the subcores are initialised.
   *
   * @return true, if the subcores are initialised
   */
  public boolean areSubcoresInitialised() {
    // False means construction stopped at an SLR whose data model was missing.
    return m_areSubcoresInitialised;
  }
}
