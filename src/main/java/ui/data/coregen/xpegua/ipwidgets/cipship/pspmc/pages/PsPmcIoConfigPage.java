/*
 * Builds the I/O configuration page for a PS/PMC CIPS as a card layout with two cards, each with a
 * toolbar toggle that switches to the other. The first card is the I/O peripheral view: the MIO
 * swimlane table in PS MIO mode for PSWIZ, otherwise a split pane of the I/O configuration tree
 * table and the MIO pin grid. The second card is an MIO pin tree table whose peripheral and signal
 * columns are filled from '#'-separated parameter values in the DRC model and, if present, the
 * SEIO subcore model. Both refreshPage overloads push parameter changes into every panel, and
 * error checks gather results from the base page and the panels. Clicking a pin in the grid opens
 * a popup of editors whose parameter names are built from the pin name.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import ui.customizerjni.HACGCJModel;
import ui.data.common.ParamMgr;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.MioPinTableGridPanel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel.PSIPType;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcParameters;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.table.PsPmcMIOTablePagePanel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.MultiSubcoreBasePage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.SubcoreIPType;
import ui.data.coregen.xpegua.ipwidgets.hip.base.treetable.SubcoreTreeTablePanel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.xml.SubcoreXmlTreeRow;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;

/**
 * This class represents I/O configuration Page for PS, PMC CIPS
 * 
 */
public class PsPmcIoConfigPage extends MultiSubcoreBasePage {

  /**
   * These two names serve as the CardLayout card keys, as the target suffixes that tell each
   * toolbar toggle which card to switch to, and as the tree table identifiers.
   */
  private static final String IO_CONFIG_TABLE = "IOConfigTree";
  private static final String MIO_PIN_TABLE = "MioPinTree";
  /**
   * A driving or enablement parameter name that the pin tree answers from the DRC model instead of
   * from its base lookup.
   */
  private static final String IS_PS_BANK_AVAILABLE = "isPSBankAvailable";

  /**
   * Shows exactly one of the two cards held in m_mioSettings, keyed by IO_CONFIG_TABLE or
   * MIO_PIN_TABLE.
   */
  private CardLayout m_cardLayout;
  private HPanel m_mioSettings;
  private SubcoreTreeTablePanel m_ioConfigTreeTablePanel;
  private MioPinTableGridPanel m_mioPinTableGridPanel;
  /**
   * Created only when isMioSwimLanesTableSupported() is true and otherwise left null, so every use
   * is guarded by that same check.
   */
  private PsPmcMIOTablePagePanel m_mioTablePagePanel;
  private SubcoreTreeTablePanel m_mioPinTreeTablePanel;

  /**
   * Constructor of PsPmcIoConfigPage
   * 
   * @param pageName : Page Name
   * @param dataModel : CIPS DataModel/Data Register Container
   */
  public PsPmcIoConfigPage(final String pageName, final PsPmcDataModel dataModel) {
    // The data model is initialised before initContent is called, because buildContent reads
    // m_drcModel.
    super(pageName);
    initPSModel(dataModel);
    initContent();
  }

  /**
   * Constructor of PsPmcIoConfigPage
   * 
   * @param pageName : Page Name
   * @param subCoreModels : All Subcore Models of CIPS
   * @param parameters : CIPS Parameter
   * @param hipModel : PlatformConfig Model
   */
  public PsPmcIoConfigPage(final String pageName,
      final HashMap<SubcoreIPType, Object> subCoreModels, final PsPmcParameters parameters,
      final HACGCJModel hipModel) {
    super(pageName, subCoreModels, hipModel, true, parameters);
    initContent();
  }

  @Override
  protected JComponent buildContent() {
    // The tree table and the pin grid are created in both layouts, because the refresh and error
    // methods use them without checking the layout.
    HPanel mainPanel = new HPanel(new BorderLayout());
    m_cardLayout = new CardLayout();
    m_mioSettings = new HPanel(m_cardLayout);
    HSplitPane splitPane = new HSplitPane(JSplitPane.HORIZONTAL_SPLIT);

    HPanel ioConfigPanel = new HPanel(new BorderLayout());
    // Row adding is disabled, column 0 is pinned to a scaled width of 150, and columns are not
    // resized when the component resizes.
    m_ioConfigTreeTablePanel = new SubcoreTreeTablePanel(m_hipModel, this.getIpModels(), IO_CONFIG_TABLE, "",
        PAResourceOtoP.PsPmcIoConfigPage_IOCONFIGTREE) {

      @Override
      protected boolean checkParamEnablementToAddRows() {
        return false;
      }

      @Override
      protected void tableAutoResized() {
        m_treeTable.getColumnModel().getColumn(0).setPreferredWidth(SwingUtils.scaleSize(150.0F));
      }

      @Override
      protected boolean tableResizeColumnsWhenComponentResized() {
        return false;
      }

    };
    // Clicking a pin opens a popup titled with the pin number, listing that pin's property
    // editors.
    m_mioPinTableGridPanel = new MioPinTableGridPanel(m_drcModel, getIpModels()) {
      @Override
      protected void showPinPopup(final String pinNo) {
        HPopup popup = new HPopup(pinNo + " Properties", PsPmcIoConfigPage.this);
        popup.setContent(getPopupContent(pinNo));
        // The popup is placed at the current mouse pointer position on screen rather than relative
        // to the grid.
        Point point = MouseInfo.getPointerInfo().getLocation();
        popup.show(point.x, point.y);
      }
    };

    // The swimlane layout builds m_mioTablePagePanel around the tree panel already created above,
    // so the order of these steps matters. Only the other layout uses ioConfigPanel and the pin
    // grid as split panes.
    if (isMioSwimLanesTableSupported()) {
      createMIOTablePagePanel();
      HToolBar ioToolbar = createToolbar(m_mioTablePagePanel, IO_CONFIG_TABLE);
      HPanel mioTablePanel = new HPanel(new BorderLayout());
      mioTablePanel.add(SwingUtils.createPanelWithToolBar(ioToolbar, m_mioTablePagePanel), BorderLayout.CENTER);
      splitPane.addPane(mioTablePanel);
    } else {
      HToolBar ioToolbar = createToolbar(m_ioConfigTreeTablePanel, IO_CONFIG_TABLE);
      ioConfigPanel.add(SwingUtils.createPanelWithToolBar(ioToolbar, m_ioConfigTreeTablePanel), BorderLayout.CENTER);
      splitPane.addPane(ioConfigPanel);
      splitPane.addPane(m_mioPinTableGridPanel);
    }

    splitPane.setShowGripper(true);
    splitPane.setProportionalLayout(true);
    // Proportions are set only for the two-pane split. In PL-only mode the left pane gets 35
    // percent of the width, otherwise 30 percent.
    if (!isMioSwimLanesTableSupported()) {
      if (m_drcModel.isPlOnlyMode()) {
        splitPane.setProportions(new double[] { 0.35 });
      } else {
        splitPane.setProportions(new double[] { 0.3 });
      }
    }
    // The I/O peripheral card is added first, and the pin view card is added after it below.
    m_mioSettings.add(splitPane, IO_CONFIG_TABLE);

    // The MIO pin tree: updateRowCells recomputes columns 1 and 2 from parameter values, and the
    // PS bank flag is answered from the DRC model.
    m_mioPinTreeTablePanel = new SubcoreTreeTablePanel(m_hipModel, this.getIpModels(), MIO_PIN_TABLE, "",
        PAResourceOtoP.PsPmcIoConfigPage_MIOPINTREE) {
      @Override
      public void updateRowCells() {
        // Each list is split on '#', so entry k fills the row at position k. For example,
        // "QSPI#QSPI#SD" puts "SD" in the third row.
        String mioTreePeripherals = PsPmcIoConfigPage.this.m_drcModel.getParamValue(getMioPeripheralParam());
        String[] peripheralList = mioTreePeripherals.split("#");
        String mio_sig = PsPmcIoConfigPage.this.m_drcModel.getParamValue(getMioSignalsParam());
        String[] sig_list = mio_sig.split("#");
        SubcoreXmlTreeRow xmlRoot = getXmlRoot();
        String[] seioMioTreePeripheralsList = null;
        String[] seioMioTreeSignalsList = null;
        // With no XML root there are no rows, so nothing is filled.
        if (xmlRoot == null) {
          return;
        }
        // The SEIO lists stay null when there is no SEIO model or its values are not valid
        // strings, and every SEIO row then gets empty cells.
        if ((PsPmcIoConfigPage.this.getIpModels() != null)
            && (PsPmcIoConfigPage.this.getIpModels().containsKey(SubcoreIPType.SEIO))) {
          SubcoreCustomizerModel subcoreCustomizerModel = (SubcoreCustomizerModel) PsPmcIoConfigPage.this.getIpModels()
              .get(SubcoreIPType.SEIO);
          if (subcoreCustomizerModel != null) {
            String seioPeripheralsValue = subcoreCustomizerModel.getParamValue(getSEIOPeripheralParam());
            if (Strings.isValid(seioPeripheralsValue)) {
              seioMioTreePeripheralsList = seioPeripheralsValue.split("#");
            }
            String seioSignalsValue = subcoreCustomizerModel.getParamValue(getSEIOSignalsParam());
            if (Strings.isValid(seioSignalsValue)) {
              seioMioTreeSignalsList = seioSignalsValue.split("#");
            }
          }
        }
        // Iterates over direct children of the root only; the row name must parse as an integer or
        // Integer.valueOf throws NumberFormatException.
        ArrayList<SubcoreXmlTreeRow> allXmlRows = (ArrayList<SubcoreXmlTreeRow>) xmlRoot.getChildren();

        for (int i = 0; i < allXmlRows.size(); i++) {
          SubcoreXmlTreeRow xmlTreeRow = allXmlRows.get(i);
          int rowName = Integer.valueOf(xmlTreeRow.getName());
          if (xmlTreeRow.getIpType().equals(SubcoreIPType.SEIO)) {
            // SEIO pins follow the 78 MIO pins, so shift them to start from 0
            int seiorowName = rowName - 78;
            // Same shift applied to the row index
            int seiorow = i - 78;
            // The bound is checked with the shifted row name, but the element is read at the
            // shifted index. For example, row "80" at position 80 gives 2 for both and reads the
            // third SEIO entry.
            if (seioMioTreePeripheralsList != null && seiorowName < seioMioTreePeripheralsList.length) {
              xmlTreeRow.addCell(1, seioMioTreePeripheralsList[seiorow]);
            } else {
              xmlTreeRow.addCell(1, "");
            }
            if (seioMioTreeSignalsList != null && seiorowName < seioMioTreeSignalsList.length) {
              xmlTreeRow.addCell(2, seioMioTreeSignalsList[seiorow]);
            } else {
              xmlTreeRow.addCell(2, "");
            }
          } else {
            // Rows past the end of a list get an empty cell. The bound uses the row name while the
            // value is read at position i, e.g. row "5" at i = 5 takes the sixth peripheral.
            if (rowName < peripheralList.length) {
              xmlTreeRow.addCell(1, peripheralList[i]);
            } else {
              xmlTreeRow.addCell(1, "");
            }
            if (rowName < sig_list.length) {
              xmlTreeRow.addCell(2, sig_list[i]);
            } else {
              xmlTreeRow.addCell(2, "");
            }
          }
        }
      }

      @Override
      protected String getDrivingParamValue(final String drivingParam, final SubcoreIPType ipType) {
        // The flag is reported as "1" or "0" from the DRC model, and any other driving parameter
        // falls through to the base lookup.
        if (drivingParam.equalsIgnoreCase(IS_PS_BANK_AVAILABLE)) {
          return PsPmcIoConfigPage.this.m_drcModel.isPSBankAvailable() ? "1" : "0";
        } else {
          return super.getDrivingParamValue(drivingParam, ipType);
        }
      }

      @Override
      protected boolean isParamEnabled(final String paramName, final SubcoreIPType ipType) {
        // The flag's enablement follows PS bank availability, and any other parameter uses the
        // base rule.
        if (paramName.equalsIgnoreCase(IS_PS_BANK_AVAILABLE)) {
          return PsPmcIoConfigPage.this.m_drcModel.isPSBankAvailable();
        } else {
          return super.isParamEnabled(paramName, ipType);
        }
      }
    };
    // Cells are filled before the first refresh so the pin view shows values before any
    // refreshPage call.
    m_mioPinTreeTablePanel.updateRowCells();
    m_mioPinTreeTablePanel.refreshParams(new ArrayList<String>(), true);
    HToolBar mioToolbar = createToolbar(m_mioPinTreeTablePanel, MIO_PIN_TABLE);
    m_mioSettings.add(SwingUtils.createPanelWithToolBar(mioToolbar, m_mioPinTreeTablePanel), MIO_PIN_TABLE);

    // The I/O peripheral view is the card shown first.
    m_cardLayout.show(m_mioSettings, IO_CONFIG_TABLE);
    mainPanel.add(m_mioSettings, BorderLayout.CENTER);
    return mainPanel;
  }

  /**
   * Re-evaluated on every call, so buildContent and both refresh methods decide from the current
   * mode and IP type.
   */
  private boolean isMioSwimLanesTableSupported() {
    // The MIO swimlane table is used only in PS MIO mode for the PSWIZ IP
    PSIPType psipType = m_drcModel.getPSIPType();
    return ParamMgr.isPsMioMode() && psipType.equals(PSIPType.PSWIZ);
  }

  private void createMIOTablePagePanel() {
    // Wraps the DRC model and the already-built I/O configuration tree panel, so it must be
    // created after m_ioConfigTreeTablePanel.
    m_mioTablePagePanel = new PsPmcMIOTablePagePanel(m_drcModel, m_ioConfigTreeTablePanel, this, true);
  }

  @Override
  protected boolean addToScrollpane() {
    return false;
  }

  /**
   * Builds one grid row per property, numbered from y = 0: the peripheral label and then seven
   * editors, ending at y = 7. Each parameter name is the pin name plus a suffix, e.g. "SEIO_MIO_3"
   * gives "SEIO_MIO_3_PULL".
   */
  private GridPanel getPopupContent(final String MIO) {
    GridPanel pinGrid = new GridPanel();
    int y = 0;
    String usage = MIO + "_USAGE";
    String outputData = MIO + "_OUTPUT_DATA";
    String DriveP = MIO + "_DRIVE_STRENGTH";
    String slew = MIO + "_SLEW";
    String pull = MIO + "_PULL";
    String schmitt = MIO + "_SCHMITT";
    String direction = MIO + "_DIRECTION";
    SubcoreIPType ipType = SubcoreIPType.PS;

    // Pins whose name contains the SEIO marker are looked up in the SEIO subcore model, and all
    // other pins in the PS model.
    if (isSEIOPin(MIO)) {
      ipType = SubcoreIPType.SEIO;
    }

    // The peripheral row is a read-only label taken from the pin grid, not an editor.
    addGridComponent(pinGrid, y++, "Peripheral", new HLabel(m_mioPinTableGridPanel.getMioPinText(MIO)));

    String tip = "External Usage";
    addGridComponent(pinGrid, y++, tip, getComponent(usage,
        null, PAResourceOtoP.PsPmcIoConfigPage_EXTERNAL_USAGE, ipType));

    tip = "Output Data";
    addGridComponent(pinGrid, y++, tip, getComponent(
        outputData, null, PAResourceOtoP.PsPmcIoConfigPage_OUTPUT_DATA, ipType));

    tip = "Drive Strength";
    addGridComponent(pinGrid, y++, tip, getComponent(DriveP,
        null, PAResourceOtoP.PsPmcIoConfigPage_DRIVE_STRENGTH, ipType));

    tip = "Slew";
    addGridComponent(pinGrid, y++, tip, getComponent(slew,
        null, PAResourceOtoP.PsPmcIoConfigPage_SLEW, ipType));

    tip = "Pull";
    addGridComponent(pinGrid, y++, tip, getComponent(pull,
        null, PAResourceOtoP.PsPmcIoConfigPage_PULL, ipType));

    tip = "Schmitt";
    addGridComponent(pinGrid, y++, tip, getComponent(schmitt,
        null, PAResourceOtoP.PsPmcIoConfigPage_SCHMITT, ipType));

    tip = "Direction";
    addGridComponent(pinGrid, y++, tip, getComponent(
        direction, null, PAResourceOtoP.PsPmcIoConfigPage_DIRECTION, ipType));

    return pinGrid;
  }

  /**
   * A substring match, so the marker may appear anywhere in the pin name.
   */
  private boolean isSEIOPin(final String pin) {
    if (pin.contains("SEIO_MIO_")) {
      return true;
    }
    return false;
  }

  /**
   * Select the given row in I/O configuration tree
   * 
   * @param guiParameter
   */
  public void selectIOConfigRow(final PsPmcGuiParameter guiParameter) {
    m_ioConfigTreeTablePanel.selectRow(guiParameter);
  }

  /**
   * Create component for popup
   * 
   * @param paramName
   * @param resource
   */
  public JComponent getComponentForPopup(final String paramName, final HResource resource) {
    // No IP type is passed, so the three-argument getComponent overload chooses the model.
    return getComponent(paramName, null, resource);
  }

  @Override
  public void refreshPage(final ArrayList<String> params) {
    // Order: base page, I/O tree, swimlane panel, pin grid, then pin tree. Expanding and resizing
    // the tree is deferred with invokeLater so it runs after the current event finishes, and only
    // if rows changed.
    super.refreshPage(params);
    m_ioConfigTreeTablePanel.refreshParams(params);
    // Column 1 is sized to a scaled width of 200 only after a refresh has modified rows.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        if (m_ioConfigTreeTablePanel.areRowsModified()) {
          m_ioConfigTreeTablePanel.expandAll();
          HTableUtils.sizeColumn(m_ioConfigTreeTablePanel.getTreeTable(),
              1, SwingUtils.scaleSize(200.0F));
        }
      }
    });

    // Swimlane peripherals are rebuilt only when the I/O tree reports modified rows.
    if (isMioSwimLanesTableSupported()) {
      if (m_ioConfigTreeTablePanel.areRowsModified()) {
        m_mioTablePagePanel.refreshPeripherals();
      }
    }
    m_mioPinTableGridPanel.refreshParams(params);
    // Cells are recomputed from the current parameter values before the pin tree refreshes, so the
    // refresh sees the new values.
    m_mioPinTreeTablePanel.updateRowCells();
    m_mioPinTreeTablePanel.refreshParams(params, true);
  }

  @Override
  public void refreshPage() {
    // Same sequence as refreshPage(params), but calls the no-argument refresh overloads.
    super.refreshPage();
    m_ioConfigTreeTablePanel.refreshParams();
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        if (m_ioConfigTreeTablePanel.areRowsModified()) {
          m_ioConfigTreeTablePanel.expandAll();
          HTableUtils.sizeColumn(m_ioConfigTreeTablePanel.getTreeTable(),
              1, SwingUtils.scaleSize(200.0F));
        }
      }
    });

    if (isMioSwimLanesTableSupported()) {
      if (m_ioConfigTreeTablePanel.areRowsModified()) {
        m_mioTablePagePanel.refreshPeripherals();
      }
    }
    m_mioPinTableGridPanel.refreshParams();
    m_mioPinTreeTablePanel.updateRowCells();
    m_mioPinTreeTablePanel.refreshParams();
  }

  @Override
  public boolean hasErrors() {
    // True if the base page or any of the three panels reports an error.
    if (super.hasErrors()) {
      return true;
    }
    return m_ioConfigTreeTablePanel.hasErrors()
        || m_mioPinTreeTablePanel.hasErrors()
        || m_mioPinTableGridPanel.hasErrors();
  }

  @Override
  public HashSet<String> getErrorMessages() {
    // A union of messages from the base page and the two tree panels, so a duplicate message
    // appears once.
    HashSet<String> errorMessages = new HashSet<String>();
    errorMessages.addAll(super.getErrorMessages());
    errorMessages.addAll(m_ioConfigTreeTablePanel.getErrorMessages());
    errorMessages.addAll(m_mioPinTreeTablePanel.getErrorMessages());
    return errorMessages;
  }

  @Override
  protected HToolBar createToolbar(
      final SelectableTreeTablePanel treePanel,
      final String targetSuffix) {
    // Extends the base toolbar with a toggle that switches to the other card, so each toolbar's
    // target suffix decides the direction.
    HToolBar toolBar = super.createToolbar(treePanel, targetSuffix);
    final HToggleButton toggleButton = new HToggleButton("MIO Pin View", PAResourceOtoP.PsPmcIoConfigPage_MIO_PIN_VIEW);
    AbstractAction switchView = new AbstractAction() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        // The I/O configuration toolbar switches to the pin card, the pin toolbar switches back,
        // and any other suffix does nothing.
        if (targetSuffix.equals(IO_CONFIG_TABLE)) {
          m_cardLayout.show(m_mioSettings, MIO_PIN_TABLE);
          toggleButton.setSelected(!toggleButton.isSelected());
          toggleButton.setToolTipText("Switch to MIO Pin View");
        } else if (targetSuffix.equals(MIO_PIN_TABLE)) {
          m_cardLayout.show(m_mioSettings, IO_CONFIG_TABLE);
          toggleButton.setSelected(!toggleButton.isSelected());
          toggleButton.setToolTipText("Switch to IO Peripheral View");
        }
      }
    };
    // The icon and tooltip are set after setAction, because installing an action reconfigures the
    // button from the action's properties, which carry no icon.
    toggleButton.setAction(switchView);
    toggleButton.setIcon(HIcon.DETAILED_VIEW.getIcon());
    // Only the pin view toolbar starts with its toggle selected.
    toggleButton.setSelected(targetSuffix.equals(MIO_PIN_TABLE));
    toggleButton.setToolTipText(targetSuffix.equals(IO_CONFIG_TABLE) ? "Switch to MIO Pin View" : "Switch to IO Peripheral View");
    toolBar.addSeparator();
    toolBar.add(toggleButton);
    toolBar.updateSeparators();
    return toolBar;
  }

  private String getMioPeripheralParam() {
    // PSXWIZ reads the PMCX-prefixed parameter, and every other IP type reads the PMC one.
    switch (m_drcModel.getPSIPType()) {
      case PSXWIZ:
        return "PMCX_MIO_TREE_PERIPHERALS";
      default:
        return "PMC_MIO_TREE_PERIPHERALS";
    }
  }

  private String getMioSignalsParam() {
    switch (m_drcModel.getPSIPType()) {
      case PSXWIZ:
        return "PMCX_MIO_TREE_SIGNALS";
      default:
        return "PMC_MIO_TREE_SIGNALS";
    }
  }

  /**
   * The SEIO parameter names are fixed and read from the SEIO subcore model, not the DRC model.
   */
  private String getSEIOSignalsParam() {
    return "SEIO_MIO_TREE_SIGNALS";
  }

  private String getSEIOPeripheralParam() {
    return "SEIO_MIO_TREE_PERIPHERALS";
  }
}
