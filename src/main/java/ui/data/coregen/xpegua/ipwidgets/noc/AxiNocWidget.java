/*
 * Runs the customizer widget for a NoC IP. It builds the AXI and inter-NoC input tables, adds MI,
 * QoS, connectivity, address remap and routing pages to the customizer's top panel, and keeps an
 * in-memory map from each slave interface to its destinations, with the QoS properties of each
 * connection. update() rebuilds the bus-interface map, the DDR and HBM port lists and the
 * connection map from the model, then refreshes the sub-panels. Each connection edit goes through
 * addSlaveConnection or removeSlaveConnection into updateSlaveInterfaceData, which turns all of
 * one slave's connections into a CONNECTIONS string and pushes it into the component data model.
 * Closing with OK writes changed clock associations, categories, TDATA widths and INI strategies
 * back to the model. Streaming mode is detected from the VLNV before the tables are built; it
 * drops read-side QoS and turns on destination-ID pin tracking.
 */
package ui.data.coregen.xpegua.ipwidgets.noc;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import net.miginfocom.swing.MigLayout;

import ui.PlanAhead;
import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusInterfaceIter;
import ui.data.coregen.BusInterfaceVector;
import ui.data.coregen.BusParameter;
import ui.data.coregen.ConnParamsPair;
import ui.data.coregen.ConnParamsVecIter;
import ui.data.coregen.HACGNocConnections;
import ui.data.coregen.HACGNocQosParams;
import ui.data.coregen.IPInst;
import ui.data.coregen.xpegua.HACGCBasePanel;
import ui.data.coregen.xpegua.HACGCTopPanel;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.data.noc.NocComponentTypeDef;
import ui.data.noc.NocModel;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.core.CustomizeCoreDialog;
import ui.dlg.packager.utils.BusInterfaceUtils;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.rsbcmdi;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;
import ui.views.systembuilder.SystemTab;

public class AxiNocWidget extends CustomWidget implements HACGCJModel.HACGCJCustomizerListener {

  /**
   * Bus parameter under which each slave interface stores its serialized connection list.
   * updateBusInterfaces reads it, and the connection buttons write the string that
   * updateSlaveInterfaceData returns into it.
   */
  protected static final String CONNECTIONS_PARAM = "CONNECTIONS";
  
  /**
   * Set in initCloseListener from the dialog's VLNV, which the constructor calls before addComps;
   * addComps reads it to choose the "S" table name suffix. When true, connections carry no RBW or
   * R_AVG_BURST and may carry HIGH_PRIORITY_ROUTING.
   */
  private boolean m_isStreaming = false;
  /**
   * Copied from the project's SoC boot flow setting. When true, every connection gets a SOC_BOOT
   * property, and cancelling the dialog shows the initial-boot alert.
   */
  private boolean m_socBoot = false;
  private boolean m_isNoc2 = false;
  /**
   * Edit marks for this dialog session. No shown code ever resets them to false, and either one
   * blocks the "Run NoC DRCs" action and makes canUseCalcualtedIniStrat return false.
   */
  private boolean m_isConnEdited = false;
  private boolean m_isINIStatEdited = false;
  /**
   * True when the system was already validated at construction, or after the DRC task ends. It
   * lets the QoS ownership view trust the computed INI strategy.
   */
  private boolean m_calculatedStratIsValid = false;

  /**
   * Looked up by the XCI BOM name only when the system is not validated. A non-null value, or
   * m_calculatedStratIsValid, enables the DRC button for RSB instances.
   */
  protected IPInst m_sourceInst = null;

  /**
   * AXI inputs table; update, getBusIntfCategory and saveClocks_and_BifParams read its entries.
   */
  protected AxiNocBifTable m_si;
  protected AxiNocBifTable m_bli;
  /**
   * Inter-NoC inputs table; its entries supply INI flags and slave INI strategies.
   */
  protected AxiNocBifTable m_nsi;
  /**
   * Built only inside the clock-table branch of addComps, which is why update checks it for null.
   */
  protected AxiNocBifTable m_clks;
  /**
   * Created on the event thread by the addPages runnable. Its m_mi and m_nmi tables are used by
   * update and by the category and strategy lookups, so those calls need that runnable to have
   * run.
   */
  protected AxiNocMIPanel m_miPanel;

  private AxiNocQosPanel m_qosParamPanel;
  protected AxiNocConnectivityPanel m_connPanel;
  private AxiNocRemapPanel m_remapPanel;
  private AxiNocRoutingPanel m_routingPanel;
  private HashMap<String, String> m_interfaceToClockMap;
  /**
   * Bus interface name to bus interface, rebuilt by each update call. It is cleared before the
   * null checks, so a model without bus interfaces leaves it empty.
   */
  private Map<String, BusInterface> m_bifsMap;
  /**
   * The connect and disconnect buttons are created in addConnectivityPanel. The three HBM buttons
   * exist only when not streaming, and update touches their text and visibility only in that mode.
   */
  private HButton m_nocConnectAllButton;
  private HButton m_nocDisconnectAllButton;
  private HButton m_nocConnectHbm1x1Button;
  private HButton m_nocConnectAllHbmButton;
  private HButton m_nocDisconnectHbmButton;
  /**
   * Built by update only in streaming mode. While it is null, postUpdateConnections does nothing.
   */
  private DestID_Param m_destIdPins = null;

  public AxiNocWidget(HACGCJModel model, HACGCGuiCustomWidget custWid) {
    super(model, custWid);
    m_interfaceToClockMap = new HashMap<>();
    m_bifsMap = new HashMap<>();

    // Registering as a listener makes model changes call update().
    m_customizermodel.addListener(this);
    // This must run before addComps because it sets m_isStreaming, which selects the table name
    // formats.
    initCloseListener();
    if (getCustomizerModel().getParentDialog() instanceof CustomizeCoreDialog) {
      ProjectTab projTab = ((CustomizeCoreDialog)model.getParentDialog()).getProjectTab();
      if (projTab instanceof SystemTab) {
        // If the system is validated, the computed INI strategy can be used as it stands;
        // otherwise the source instance is looked up so that DRCs can be offered.
        m_calculatedStratIsValid = ((SystemTab) projTab).getSystem().isValidated();
        if (!m_calculatedStratIsValid) {
          String compName = model.getCustomizer().getXciBom().getName();
          m_sourceInst = projTab.getProject().getIPMgr().findIPInstByName(compName);
        }
      }
      m_socBoot = projTab.getProject().getSoCBootFlow();
      String nocPhases = projTab.getProject().getNocPhases();
      if (Strings.isValid(nocPhases)) {
        // Splits on commas with any surrounding spaces. For example "p1, p2 ,,p3" gives "p1",
        // "p2", "" and "p3", and the empty token is skipped by the Strings.isValid check.
        String[] tokens = nocPhases.split("\\s*,\\s*");
        for (String phase : tokens) {
          if (Strings.isValid(phase)) {
            m_nocPhasesList.add(phase);
          }
        }
      }
    }

    // addPages only queues a runnable, so the MI, QoS, connectivity, remap and routing panels do
    // not exist yet when the constructor returns.
    addComps();
    addPages();

    CustomizeCoreDialog dlg = null;
    if (getCustomizerModel().getParentDialog() instanceof CustomizeCoreDialog) {
      dlg = (CustomizeCoreDialog) getCustomizerModel().getParentDialog();
      if(dlg != null)
      {
        String vlnv = dlg.getIPInstance().getVersionedIdentifier().getKey();
        // The noc2 flag makes supportsWOC return true without checking the NoC model.
        if (vlnv.contains("xilinx.com:ip:axi_noc2:"))
          setM_isNoc2(true);
      }
    }
  }

  @Override
  public void update(HACGCJModel model) {
    // Order matters in this method: the tables, then the DDR and HBM port lists, then
    // updateBusInterfaces, which drops stored connections to destinations not in those lists, and
    // only then the panels that read the connection map.
    m_bifsMap.clear();
    if (model == null) {
      return;
    }
    if (model.getCustomizer() == null) {
      return;
    }
    if (model.getCustomizer().getXciBom() == null) {
      return;
    }
    if (model.getCustomizer().getXciBom().getAllBusInterface() == null) {
      return;
    }
    BusInterfaceVector busInterfaces = model.getCustomizer().getXciBom().getAllBusInterface();
    for (BusInterface bif : busInterfaces) {
      m_bifsMap.put(bif.getName(), bif);
    }
    // m_si, m_nsi and m_miPanel are dereferenced without checks, so update must run after addComps
    // and after addPages has created the MI panel.
    m_si.updateTable(m_bifsMap);
    m_nsi.updateTable(m_bifsMap);
    if (m_clks != null) {
      m_clks.updateTable(m_bifsMap);
    }

    m_miPanel.m_mi.updateTable(m_bifsMap);
    m_miPanel.m_nmi.updateTable(m_bifsMap);

    m_ddrPortsList.clear();
    m_ddrPortDisplayNamesList.clear();
    if (!m_isStreaming) {
      // For example NUM_MCP "2" with MC_NAME "MC" gives ports MC_0 and MC_1, shown as "MC Port 0"
      // and "MC Port 1". Unlike HBM_STACKS below, a non-numeric NUM_MCP is not caught here, and
      // the NumberFormatException leaves update.
      String ddrParamName = "NUM_MCP";
      String paramName = "MC_NAME";
      String numPortsStr = getCustomizerModel().getParamValue(ddrParamName);
      String ddrName = getCustomizerModel().getParamValue(paramName);
      int nPorts = Integer.parseInt(numPortsStr);
      for (int i=0; i < nPorts; i++) {
        m_ddrPortsList.add(ddrName + "_" + String.valueOf(i));
        m_ddrPortDisplayNamesList.add(ddrName + " " + "Port " + String.valueOf(i));
      }
    }

    m_hbmPortsList.clear();
    m_hbmPortConnDisplayNamesList.clear();
    m_hbmPortQosDisplayNamesList.clear();
    if (!m_isStreaming) {
      int nStacks = 0;
      try {
        String sStacks = getCustomizerModel().getParamValue("HBM_STACKS");
        nStacks = Integer.parseInt(sStacks);
      } catch (Exception e) {
        nStacks = 0;  // HBM_STACKS value is empty (might be string)
      }
      // With HBM stacks present, Connect All skips HBM slaves and Disconnect All never touches HBM
      // ports, so the labels say non-HBM and the HBM buttons are shown.
      m_nocConnectAllButton.setText(nStacks > 0 ? "Connect non-HBM" : "Connect All");
      m_nocDisconnectAllButton.setText(nStacks > 0 ? "Disconnect non-HBM" : "Disconnect All");
      m_nocConnectHbm1x1Button.setVisible(nStacks > 0);
      m_nocConnectAllHbmButton.setVisible(nStacks > 0);
      m_nocDisconnectHbmButton.setVisible(nStacks > 0);
      String paramBase = "HBM_CHNL_EN_";
      // Each stack gives eight controller enables, HBM_CHNL_EN_0 upward. For example, HBM_STACKS
      // "1" checks indices 0 to 7, and an enabled index 3 adds HBM3_PORT0 to HBM3_PORT3 to the
      // port list but only two display names to each display list.
      for (int nController = 0; nController < nStacks*8; nController++) {
        String enabled = getCustomizerModel().getParamValue(paramBase + nController);
        if (enabled.equalsIgnoreCase("true") || enabled.equals("1")) {
          String base = "HBM" + nController;
          m_hbmPortsList.add(base + "_PORT0");
          m_hbmPortsList.add(base + "_PORT1");
          m_hbmPortsList.add(base + "_PORT2");
          m_hbmPortsList.add(base + "_PORT3");
          m_hbmPortConnDisplayNamesList.add("<html><center>" + base + "<br>PC0</center></html>");
          m_hbmPortConnDisplayNamesList.add("<html><center>" + base + "<br>PC1</center></html>");
          m_hbmPortQosDisplayNamesList.add(base + " PC0");
          m_hbmPortQosDisplayNamesList.add(base + " PC1");
        }
      }
    }

    // Must follow the port-list rebuild above, because updateBusInterfaces keeps only stored
    // connections whose destination is a master, DDR port or HBM port.
    updateBusInterfaces();

    // The QoS and connectivity panels are dereferenced here without null checks; the remap and
    // routing panels below are optional.
    m_qosParamPanel.initTable();
    m_qosParamPanel.repaint();

    m_connPanel.rebuildTable();
    if (m_routingPanel != null) {
      m_routingPanel.updateMasterInfo();
    }
    if (m_remapPanel != null) {
      m_remapPanel.updateRemapTable();
    }

    // Note that updateBusInterfaces must be called above,
    // because updateBusInterfaces initializes m_interfaceConnectionsMap
    if (m_isStreaming && !HSystem.isTestKey("show_noc_destid")) {
      m_destIdPins = new DestID_Param(getCustomizerModel().getParamValue(DestID_Param.PARAM_NAME),
                                      m_slaveBusInterfacesVec,
                                      m_masterBusInterfacesVec,
                                      m_interfaceConnectionsMap);
      // A parameter value the class cannot interpret sets m_invalid, and tracking is dropped. If
      // the stored pins differ from the connections, postUpdateConnections writes the new value.
      if (m_destIdPins.m_invalid) {
        m_destIdPins = null;
      } else if (m_destIdPins.changed()) {
        postUpdateConnections();
      }
    }
  }

  /**
   * True only when neither the INI strategy nor the connections were edited in this session and
   * the system was validated or the DRC task has run.
   */
  boolean canUseCalcualtedIniStrat() {
    return !m_isINIStatEdited && !m_isConnEdited && m_calculatedStratIsValid;
  }
  
  private void addComps() {
    // One column that fills and grows, with "wrap 1" putting each added component on its own row.
    setLayout(new MigLayout("wrap 1", "[fill, grow]"));

    // For example this gives S00_AXI or S05_AXI, and S00_AXIS in streaming mode; the INI table
    // below gives S00_INI or S00_INIS.
    String formatStr = "S%02d_AXI";
    if (m_isStreaming) {
      formatStr += "S";
    }
    String tip = "Inputs Slave Interfaces Table";
    m_si = new AxiNocBifTable(this, "AXI Inputs", m_customizermodel,
        "SI", formatStr, AxiNocBifTable.STYLE.AXI_SI_TABLE, PAResourceAtoD.AxiNocWidget_INPUTS_SLAVE_INTERFACES_TABLE, isRSBInstance());
    add(m_si);

    formatStr = "S%02d_INI";
    if (m_isStreaming) {
      formatStr += "S";
    }
    tip = "Inputs from other NOCs Table";
    m_nsi = new AxiNocBifTable(this, "Inter-NoC Inputs", m_customizermodel,
        "NSI", formatStr, AxiNocBifTable.STYLE.INI_TABLE, PAResourceAtoD.AxiNocWidget_INPUTS_FROM_OTHER_NOCS_TABLE, isRSBInstance());
    add(m_nsi);

    boolean showClocks = false;
    if (showClocks) {
      tip = "AXI Clocks Table";
      m_clks = new AxiNocBifTable(this, "AXI Clocks", m_customizermodel,
          "CLKS", "aclk%d", AxiNocBifTable.STYLE.CLOCK_TABLE, PAResourceAtoD.AxiNocWidget_AXI_CLOCKS_TABLE, isRSBInstance());
      add(m_clks);
    }
    // The HTML help pane is added as the last row, under the tables.
    addIniHelp();
  }

  public boolean isM_isNoc2() {
    return m_isNoc2;
  }
  public void setM_isNoc2(boolean m_isNoc2) {
    this.m_isNoc2 = m_isNoc2;
  }

  /**
   * Read-only HTML pane that loads its page from the class path. A missing resource makes
   * requireNonNull throw a NullPointerException, while a page load failure throws the IOException
   * that addIniHelp catches.
   */
  static private class HtmlHelp extends JEditorPane {
    public HtmlHelp() throws IOException {
      this.setPreferredSize(SwingUtils.scaleSize(new Dimension(260,260)));
      this.setEditorKit(JEditorPane.createEditorKitForContentType("text/html"));
      this.setEditable(false);
      String path = "ui/data/coregen/xpegua/ipwidgets/noc/resources/noc_ini_help.html";
      this.setPage(Objects.requireNonNull(this.getClass().getClassLoader().getResource(path)));
      addHyperlinkListener(new HyperlinkListener() {
        @Override
        public void hyperlinkUpdate(HyperlinkEvent e) {
          // Only ACTIVATED events, that is clicks, open the link in the desktop browser. Entered
          // and exited events are ignored, and browse failures are only printed.
          if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            try {
              Desktop.getDesktop().browse(e.getURL().toURI());
            } catch (IOException e1) {
              e1.printStackTrace();
            } catch (URISyntaxException e1) {
              e1.printStackTrace();
            }
          }
        }
      });
    }
  }

  /**
   * If the page cannot be loaded, the widget is built without the help pane.
   */
  private void addIniHelp() {
    try {
      HtmlHelp help = new HtmlHelp();
      add(help);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Pages are looked up by name on the event thread after the constructor returns. A page the top
   * panel lacks leaves its panel field null, and the final update call fills the tables once the
   * panels exist.
   */
  private void addPages() {
    final JPanel toppanel = m_customizermodel.getTopPanel();

    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // If the top panel is not an HACGCTopPanel, no pages are added and this runnable makes no
        // initial update call.
        if (toppanel != null && toppanel instanceof HACGCTopPanel) {
          HACGCTopPanel tpanel = (HACGCTopPanel) toppanel;
          // add the MI panel.
          HACGCBasePanel miPanel = tpanel.getPage("MIPage");
          if (miPanel != null) {
            m_miPanel = new AxiNocMIPanel(AxiNocWidget.this);
            miPanel.addContentThroughCustomGui(m_miPanel);
          }
          // add the QOS Parameters Panel.
          HACGCBasePanel qosPanel2 = tpanel.getPage("QoS2");
          if (qosPanel2 != null) {
            addQosPanel(qosPanel2);
          }
          // Connectivity
          HACGCBasePanel conPanel = tpanel.getPage("Connectivity");
          if (conPanel != null) {
            addConnectivityPanel(conPanel);
          }
          // add the Address Remap Panel
          HACGCBasePanel remapPanel = tpanel.getPage("AddressRemap");
          if (remapPanel != null) {
            addRemapPanel(remapPanel);
          }
          HACGCBasePanel routingPanel = tpanel.getPage("Routing");
          if (routingPanel != null) {
            addRoutingPanel(routingPanel);
          }

          update(m_customizermodel);
        }
      }
    });
  }

  private void addRemapPanel(HACGCBasePanel remapPanel) {

    // The remap and routing panels are optional; update and updateSlaveConnections check both for
    // null.
    m_remapPanel = new AxiNocRemapPanel(PlanAhead.sharedInstance().getActiveProjectTab(), this);
    remapPanel.addContentThroughCustomGui(m_remapPanel);
  }

  private void addRoutingPanel(HACGCBasePanel routingPanel) {

    m_routingPanel = new AxiNocRoutingPanel(PlanAhead.sharedInstance().getActiveProjectTab(), this);
    routingPanel.addContentThroughCustomGui(m_routingPanel);
  }

  private void addQosPanel(HACGCBasePanel qosPanel) {
    m_qosParamPanel = new AxiNocQosPanel(PlanAhead.sharedInstance().getActiveProjectTab(), this);
    JScrollPane scrollPane = new JScrollPane(m_qosParamPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    // Suffix that keeps the shortcut identifiers of this toolbar apart from those of other
    // toolbars.
    String SHORTCUT_SUFFIX = "_qos_parameters";
    m_qosParamPanel.setSearchPanelShowing(true);
    // The toolbar's own action listener does nothing; the shortcut buttons and the option panel
    // carry the behaviour.
    HToolBar toolBar = new HToolBar("QOS Parameters", new ActionListener() {
        @Override
      public void actionPerformed(ActionEvent e) {
      }
    }, PlanAhead.sharedInstance().getActiveProjectTab());
    toolBar.setOrientation(SwingConstants.HORIZONTAL);
    ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
    // Both buttons share one ExpandCollapseAction. It expands only when the event's action command
    // is "expand_all" and collapses otherwise.
    toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceAtoD.AxiNocWidget_COLLAPSE_ALL, this, expandCollapse, SHORTCUT_SUFFIX);
    toolBar.createShortcutButton("expand_all", "Expand All", PAResourceAtoD.AxiNocWidget_EXPAND_ALL, this, expandCollapse, SHORTCUT_SUFFIX);
    qosPanel.addContentThroughCustomGui(SwingUtils.createPanelWithToolBar(toolBar, scrollPane));
    if (m_qosParamPanel.getSearchPanel() != null) {
      toolBar.getFirstCommandBar().add(m_qosParamPanel.getSearchPanel());
    }
    JPanel optPanel = new JPanel();
    JCheckBox cb;
    optPanel.add(cb = new JCheckBox("Gbps"));
    // For example 500 MB/s shows as 500 * 8 / 1000 = 4 Gbps.
    cb.setToolTipText("Gbps = MB/s * 8 / 1000");
    cb.addActionListener(new ActionListener() {
        @Override
      public void actionPerformed(ActionEvent e) {
        m_qosParamPanel.setGbPerSec(((JCheckBox)e.getSource()).isSelected());
      }
    });
    optPanel.add(cb = new JCheckBox("Advanced"));
    cb.addActionListener(new ActionListener() {
        @Override
      public void actionPerformed(ActionEvent e) {
        m_qosParamPanel.setAdvanced(((JCheckBox)e.getSource()).isSelected());
      }
    });
    // The DRC button appears only for RSB instances whose strategy is validated or whose source
    // instance was found.
    if (isRSBInstance() && (m_calculatedStratIsValid || m_sourceInst != null)) {
      JButton btn = new JButton("Run NoC DRCs");
      optPanel.add(btn);
      btn.setToolTipText("<html>Run NoC DRCs across the design. Errors are listed in the TCL console and messages window.<br>" +
                         "Update 'pending' entries in the 'Owns QoS' column by calculating ownership across the design.<br>" +
                         "<br>" +
                         "A NoC path may go through multiple NoC instances using INI.<br>" +
                         "QoS settings are taken from the NoC instance that owns the QoS and Path.<br>" +
                         "QoS is ignored when the NoC instance does not own the path.<br>" +
                         "Ownership is at the transition from an NMU or strategy=Driver to an NSU, MC, or strategy=Load.<br>" +
                         "</html>");
      btn.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // Builds the edit message. Both edits give "The INI Strategy and Connections have been
          // edited."; connections alone give "The Connections have been edited.".
          String msg = "";
          if (m_isINIStatEdited) msg = "The INI Strategy";
          if (m_isConnEdited) {
            msg = msg.isEmpty() ? "The " : msg + " and ";
            msg += "Connections";
          }
          if (!msg.isEmpty()) {
            msg = "<html>" + msg + " have been edited. <br>"
                  + "Please close and re-open this dialog and run before editing.";
            HOptionPane.showMessageDialog(getCustomizerModel().getTopPanel(), msg, "NoC", JOptionPane.INFORMATION_MESSAGE);
          } else if (canUseCalcualtedIniStrat()) {
            msg = "Already up to date (either validated or just run)";
            HOptionPane.showMessageDialog(getCustomizerModel().getTopPanel(), msg, "NoC", JOptionPane.INFORMATION_MESSAGE);
          } else {
            // Non-cancellable task: runTask runs the DRC command on the system's native pointer.
            // endTask then marks the strategy valid and refreshes the Owns QoS column whatever
            // returnCode it gets.
            LongTask task = new LongTask() {
              @Override
              public boolean canCancelTask() {
                return false;
              }

              @Override
              public String getTaskTitle() {
                return "Run NoC DRCs";
              }

              @Override
              public String getTaskInitialMessage() {
                return "Run NoC DRCs";
              }

              @Override
              public void runTask() throws CommandFailedException {
                ProjectTab projTab = ((CustomizeCoreDialog)getCustomizerModel().getParentDialog()).getProjectTab();
                rsbcmdi.HRSBTcCommands_noc_runDrc(projTab.getDesign().getSystem().getCPtr());
              }

              @Override
              public void endTask(int returnCode) {
                m_calculatedStratIsValid = true;
                m_qosParamPanel.updateOwnsQos();
                m_qosParamPanel.getTable().repaint();
              }

              @Override
              public boolean isIndeterminate() {
                return false;
              }

              @Override
              public boolean showProgressBarImmediately() {
                return false;
              }
            };
            ProgressDialog dlg = new ProgressDialog(getCustomizerModel().getTopPanel(), task);
            dlg.startLongTask();
          }
        }
      });
    }
    toolBar.getFirstCommandBar().add(optPanel);
    // Default initial state is 'collapse all'.
    expandCollapse.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
    toolBar.updateSeparators();
  }

  /**
   * Only a CustomizeCoreDialog parent can report an RSB instance; any other parent gives false.
   */
  public boolean isRSBInstance() {
    if (m_customizermodel.getParentDialog() instanceof CustomizeCoreDialog) {
      return ((CustomizeCoreDialog)m_customizermodel.getParentDialog()).isRSBInstance();
    } else {
      return false;
    }
  }

  private void addConnectivityPanel(HACGCBasePanel connPanel) {
    // The connection table fills the centre, and the button row sits in the north of the same
    // pane.
    HPanel contentPane = new HPanel(new BorderLayout());
    String tip = "Noc Connectivity Panel";
    m_connPanel = new AxiNocConnectivityPanel(PAResourceAtoD.AxiNocWidget_NOC_CONNECTIVITY_PANEL, this);
    contentPane.add(m_connPanel, BorderLayout.CENTER);

    m_nocConnectAllButton = new HButton("Connect All", PAResourceAtoD.AxiNocWidget_CONNECT_ALL);
    m_nocConnectAllButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Connect All. For each slave it connects missing masters, with single or capped fanout in
        // streaming mode, and then DDR ports in memory-mapped mode. The slave's CONNECTIONS
        // parameter is then set to the last serialized string.
        SwingUtils.setWaitCursor(getCustomizerModel().getTopPanel());
        int nStacks = 0;
        try {
          String sStacks = getCustomizerModel().getParamValue("HBM_STACKS");
          nStacks = Integer.parseInt(sStacks);
        } catch (Exception ex) {
          nStacks = 0;  // HBM_STACKS value is empty (might be string)
        }
        for (NOCBusInterface slaveIntf : m_slaveBusInterfacesVec) {
          // When HBM stacks exist, HBM slaves are left to the HBM buttons.
          if (slaveIntf.isHbmMMU() && nStacks != 0) continue;
          String slaveIntfName = slaveIntf.getName();
          String connStr = null;
          boolean singleFanout = false;
          HashMap<String, HashMap<String, String>> interfaceConnections = m_interfaceConnectionsMap.get(slaveIntfName);
          // Example: in streaming mode with three masters, an INI slave or one whose category is
          // "ps" gets single fanout, while a "pl" or "pl_hbm" AXI slave is connected to every
          // master.
          if (isStreaming() && m_masterBusInterfacesVec.size() > 1) {
            String cat = m_si.getCategory(slaveIntf.getBif());
            singleFanout = slaveIntf.isINI() || (!cat.equalsIgnoreCase("pl") && !cat.equalsIgnoreCase("pl_hbm"));
          }
          if (singleFanout) {
            boolean isConnected = false;
            for (NOCBusInterface masterIntf : m_masterBusInterfacesVec) {
              if (interfaceConnections.containsKey(masterIntf.getName())) {
                isConnected = true;
                break;
              }
            }
            if (!isConnected) {
              // target single interface is arbitrarily chosen
              connStr = addAndUpdateSlaveConnection(slaveIntfName, m_masterBusInterfacesVec.get(0).getName(), slaveIntf.isINI(), false);
            }
          } else {
            for (NOCBusInterface masterIntf : m_masterBusInterfacesVec) {
              final int MAX_STREAMING_FANOUT = 16;
              // The check uses the current size, including connections added earlier in this loop.
              // So 10 existing connections and 20 masters stop after 6 more, at a total of 16.
              if (isStreaming() && interfaceConnections.size() >= MAX_STREAMING_FANOUT) {
                break;
              }
              if (!interfaceConnections.containsKey(masterIntf.getName())) {
                boolean noQOS = slaveIntf.isINI() && masterIntf.isINI();
                connStr = addAndUpdateSlaveConnection(slaveIntfName, masterIntf.getName(), slaveIntf.isINI(), masterIntf.isINI());
              }
            }
          }
          // Connect to a single DDR port, or to all DDR ports for DDR5 dual channel
          if (!isStreaming() && HCollectionUtils.isValid(m_ddrPortsList)) {
            // For DDR5 dual channel every missing DDR port is connected; otherwise MC_0 is added
            // only when no DDR port is connected yet.
            boolean connectAllPorts = hasDDR5DualChannel();
            if (!connectAllPorts) {
              boolean isConnected = false;
              for (String ddrPort : m_ddrPortsList){
                if (interfaceConnections.containsKey(ddrPort)) {
                  isConnected = true;
                  break;
                }
              }
              if (!isConnected) {
                // target single port is arbitrarily chosen
                connStr = addAndUpdateSlaveConnection(slaveIntfName, m_ddrPortsList.get(0), slaveIntf.isINI(), false);
              }
            } else {
              for (String ddrPort : m_ddrPortsList) {
                if (!interfaceConnections.containsKey(ddrPort)) {
                  connStr = addAndUpdateSlaveConnection(slaveIntfName, ddrPort, slaveIntf.isINI(), false);
                }
              }
            }
          }
          // Each updateSlaveInterfaceData call serializes all of this slave's connections, so the
          // last returned string is complete. connStr stays null when nothing was added, which
          // leaves the parameter unchanged.
          if (Strings.isValid(connStr)) {
            slaveIntf.setBusParameterValue(CONNECTIONS_PARAM , connStr);
          }
        }
        m_connPanel.repaint();
        m_qosParamPanel.repaint();
        SwingUtils.setDefaultCursor(getCustomizerModel().getTopPanel());
        // Recomputes the destination-ID pins, which depend on how many masters each slave reaches.
        postUpdateConnections();
      }
    });

    m_nocDisconnectAllButton = new HButton("Disconnect All", PAResourceAtoD.AxiNocWidget_DISCONNECT_ALL);
    m_nocDisconnectAllButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Runs only when there is a master or a DDR port to disconnect. HBM port connections are
        // left in place.
        if (HCollectionUtils.isValid(m_masterBusInterfacesVec) || HCollectionUtils.isValid(m_ddrPortsList)) {
          SwingUtils.setWaitCursor(getCustomizerModel().getTopPanel());
          for (NOCBusInterface slaveIntf : m_slaveBusInterfacesVec) {
            String connStr = null;
            for (NOCBusInterface busIntf : m_masterBusInterfacesVec) {
              // removeSlaveConnection stores the removed QoS settings in m_removedConnectionsMap,
              // so reconnecting the same destination restores them.
              connStr = removeSlaveConnection(slaveIntf.getName(), busIntf.getName());
            }
            if (!isStreaming()) {
              for (String ddrPort : m_ddrPortsList) {
                connStr = removeSlaveConnection(slaveIntf.getName(), ddrPort);
              }
            }
            // connStr stays null only when no removal was attempted for this slave, as in
            // streaming mode with no masters.
            if (connStr != null) {
              slaveIntf.setBusParameterValue(CONNECTIONS_PARAM , connStr);
            }
          }
          m_connPanel.repaint();
          m_qosParamPanel.repaint();
          SwingUtils.setDefaultCursor(getCustomizerModel().getTopPanel());
          postUpdateConnections();
        }
      }
    });

    HPanel buttonsPanel = new HPanel(new FlowLayout(FlowLayout.LEFT));
    buttonsPanel.add(m_nocConnectAllButton);
    buttonsPanel.add(m_nocDisconnectAllButton);
    // Add HBM connection buttons
    if (!isStreaming()) {
      m_nocConnectHbm1x1Button = new HButton("Connect HBM 1:1", PAResourceAtoD.AxiNocWidget_CONNECT_HBM_1_1);
      buttonsPanel.add(m_nocConnectHbm1x1Button);
      m_nocConnectHbm1x1Button.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // Connect HBM 1:1 pairs the slave at index i with the HBM port at index i, counting INI
          // slaves too. For example three slaves with HBM0_PORT0 to HBM0_PORT3 give PORT0, PORT1
          // and PORT2, and slaves beyond the port count get nothing. These HBM buttons exist only
          // outside streaming mode, where no destination-ID tracking runs, so they skip
          // postUpdateConnections.
          SwingUtils.setWaitCursor(getCustomizerModel().getTopPanel());
          int nHbmPort = 0;
          for (NOCBusInterface slaveIntf : m_slaveBusInterfacesVec) {
            String slaveIntfName = slaveIntf.getName();
            HashMap<String, HashMap<String, String>> interfaceConnections = m_interfaceConnectionsMap.get(slaveIntfName);
            String connStr = null;
            if (m_hbmPortsList.size() > nHbmPort && !interfaceConnections.containsKey(m_hbmPortsList.get(nHbmPort))) {
              connStr = addAndUpdateSlaveConnection(slaveIntfName, m_hbmPortsList.get(nHbmPort), slaveIntf.isINI(), false);
            }
            if (Strings.isValid(connStr)) {
              slaveIntf.setBusParameterValue(CONNECTIONS_PARAM , connStr);
            }
            nHbmPort++;
          }
          m_connPanel.repaint();
          m_qosParamPanel.repaint();
          SwingUtils.setDefaultCursor(getCustomizerModel().getTopPanel());
        }
      });
      m_nocConnectAllHbmButton = new HButton("Connect All HBM", PAResourceAtoD.AxiNocWidget_CONNECT_ALL_HBM);
      buttonsPanel.add(m_nocConnectAllHbmButton);
      m_nocConnectAllHbmButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          SwingUtils.setWaitCursor(getCustomizerModel().getTopPanel());
          int nSlave = 0;
          for (NOCBusInterface slaveIntf : m_slaveBusInterfacesVec) {
            String slaveIntfName = slaveIntf.getName();
            HashMap<String, HashMap<String, String>> interfaceConnections = m_interfaceConnectionsMap.get(slaveIntfName);
            String connStr = null;
            // Ports are walked in pairs, PORT0/PORT1 and PORT2/PORT3, which is always possible
            // because each controller adds four ports. A pair already reached by this slave is
            // skipped. Example: slave index 1 with HBM0_PORT0 to HBM0_PORT3 free gets HBM0_PORT1
            // and HBM0_PORT3.
            for (int nPort = 0; nPort < m_hbmPortsList.size(); nPort += 2) {
              if (!interfaceConnections.containsKey(m_hbmPortsList.get(nPort)) && !interfaceConnections.containsKey(m_hbmPortsList.get(nPort+1))) {
                // Alternate PC0 and PC1 from slave to slave, i.e.,
                // mc0 -> pc0, mc1 -> pc1, mc2 -> pc0, etc.
                // But, don't override an existing connection.
                connStr = addAndUpdateSlaveConnection(slaveIntfName, m_hbmPortsList.get(nPort + (nSlave % 2)), slaveIntf.isINI(), false);
              }
            }
            if (Strings.isValid(connStr)) {
              slaveIntf.setBusParameterValue(CONNECTIONS_PARAM , connStr);
            }
            nSlave++;
          }
          m_connPanel.repaint();
          m_qosParamPanel.repaint();
          SwingUtils.setDefaultCursor(getCustomizerModel().getTopPanel());
        }
      });
      m_nocDisconnectHbmButton = new HButton("Disconnect HBM", PAResourceAtoD.AxiNocWidget_DISCONNECT_HBM);
      buttonsPanel.add(m_nocDisconnectHbmButton);
      m_nocDisconnectHbmButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // Removes only this slave's connections to HBM ports; master and DDR connections stay.
          if (HCollectionUtils.isValid(m_hbmPortsList)) {
            SwingUtils.setWaitCursor(getCustomizerModel().getTopPanel());
            for (NOCBusInterface slaveIntf : m_slaveBusInterfacesVec) {
              String connStr = null;
              for (String port : m_hbmPortsList) {
                connStr = removeSlaveConnection(slaveIntf.getName(), port);
              }
              if (connStr != null) {
                slaveIntf.setBusParameterValue(CONNECTIONS_PARAM , connStr);
              }
            }
            m_connPanel.repaint();
            m_qosParamPanel.repaint();
            SwingUtils.setDefaultCursor(getCustomizerModel().getTopPanel());
          }
        }
      });
    }
    contentPane.add(buttonsPanel, BorderLayout.NORTH);
    connPanel.addContentThroughCustomGui(contentPane);
  }

  // Connectivity Data Structures 
  private Vector<NOCBusInterface> m_slaveBusInterfacesVec = new Vector<>();
  /**
   * Master interfaces in the order the model lists them, rebuilt by each updateBusInterfaces call.
   */
  private Vector<NOCBusInterface> m_masterBusInterfacesVec = new Vector<>();
  /**
   * Clock name, without its instance prefix, to the interface names in its ASSOCIATED_BUSIF value.
   * saveClocks_and_BifParams compares its new values against this baseline.
   */
  private HashMap<String, Set<String>> m_clockToInterfacesMap = new HashMap<>(); // map from clock to interfaces using that clock
  /**
   * Slave name to destination name (master, DDR or HBM port) to property name to value. Every
   * slave in m_slaveBusInterfacesVec has an entry after updateBusInterfaces, which the connect
   * buttons and DestID_Param rely on.
   */
  private HashMap<String, HashMap<String, HashMap<String, String>>> m_interfaceConnectionsMap = new HashMap<>(); // map from interface to connection (with other interface name and its qos parameters).

  // map of slave to master and value is map from property to property value for that connection.
  private HashMap<String, HashMap<String, HashMap<String, String>>> m_removedConnectionsMap = new HashMap<>();
  /**
   * DDR port names such as MC_0, one per NUM_MCP port; empty in streaming mode.
   */
  private ArrayList<String> m_ddrPortsList = new ArrayList<>();
  private ArrayList<String> m_ddrPortDisplayNamesList = new ArrayList<>();
  /**
   * Four HBM port names per enabled controller; the two display lists below hold two names per
   * controller.
   */
  private ArrayList<String> m_hbmPortsList = new ArrayList<>();
  private ArrayList<String> m_hbmPortConnDisplayNamesList = new ArrayList<>();
  private ArrayList<String> m_hbmPortQosDisplayNamesList = new ArrayList<>();
  /**
   * Filled once in the constructor from the project's NoC phases and never cleared afterwards. An
   * empty list turns off the MULTI_PHASE and PHASES handling.
   */
  private ArrayList<String> m_nocPhasesList = new ArrayList<>();

  private void updateBusInterfaces() {
    /*Get the All BusInterfaces */
    BusInterfaceVector masterBusInterfaces = new BusInterfaceVector();
    BusInterfaceVector slaveBusInterfaces = new BusInterfaceVector();
    BusInterfaceVector clocks = new BusInterfaceVector();

    // Clock, reset and clock-enable interfaces count as clocks only when their bus definition is
    // found; container interfaces and any VLNV outside the axi and ini interface prefixes are
    // skipped. Master mode goes to the masters; any other mode goes to the slaves.
    BusInterfaceVector busInterfaces = getCustomizerModel().getCustomizer().getXciBom().getAllBusInterface();
    for (BusInterface busInterface : busInterfaces) {
      Boolean isClockOrReset = false;
      /*Get the Type of Bus(clock/reset/full axi etc..) */
      BusDefinition busDefinition = BusInterfaceUtils.findDefinitionFromVLNV(PlanAhead.sharedInstance().getActiveProjectTab(), busInterface.getBusTypeVlnv().getKey());
      if (busDefinition != null) {
        isClockOrReset = busInterface.getBusTypeName().equals("clock") ||
            busInterface.getBusTypeName().equals("reset") ||
            busInterface.getBusTypeName().equals("clockenable");
      }
      if (isClockOrReset) {
        clocks.push_back(busInterface);
        continue;
      }
      if (busInterface.isContainerBusInterface()) {
        continue;
      }
      String key = busInterface.getBusTypeVlnv().getKey();
      boolean axi_or_ini = key.startsWith("xilinx.com:interface:axi") || key.startsWith("xilinx.com:interface:ini");
      if (!axi_or_ini) {
        continue;
      }
      if (busInterface.getInterfaceMode() == BusInterface.InterfaceMode_MASTER) {
        masterBusInterfaces.push_back(busInterface);
      } else {
        slaveBusInterfaces.push_back(busInterface);
      }
    }
    // The member collections are cleared only after classification, and the connection map is
    // rebuilt in full, so entries for interfaces that no longer exist drop out.
    m_masterBusInterfacesVec.clear();
    m_slaveBusInterfacesVec.clear();
    m_clockToInterfacesMap.clear();
    m_interfaceConnectionsMap.clear();

    Comparator<NOCBusInterface> iniLastComparator =
               new Comparator<NOCBusInterface>() {
      @Override
      public int compare(NOCBusInterface a, NOCBusInterface b) {
        if (a.isINI() && !b.isINI()) return 1;
        if (!a.isINI() && b.isINI()) return -1;
        return a.getName().compareTo(b.getName());
      }
    };
    BusInterfaceIter iter = masterBusInterfaces.createIter();
    while (iter.hasNext()) {
      /* Creating and add the Master BusInterfaces */
      BusInterface busInterface = iter.next();
      m_masterBusInterfacesVec.add(new NOCBusInterface(busInterface, this));
      BusInterface associatedClock = busInterface.getAssociatedClockInterface();
      String clkBusName = null;
      if (associatedClock != null) {
        int t = associatedClock.getName().indexOf('.', 0);
        clkBusName = associatedClock.getName().substring(t+1);
      }
    }
    iter = slaveBusInterfaces.createIter();
    while (iter.hasNext()) {
      /* Creating and add the Slave BusInterfaces */
      BusInterface busInterface = iter.next();
      m_slaveBusInterfacesVec.add(new NOCBusInterface(busInterface, this));

      BusInterface associatedClock = busInterface.getAssociatedClockInterface();
      String clkBusName = null;
      if (associatedClock != null) {
        int t = associatedClock.getName().indexOf('.', 0);
        clkBusName = associatedClock.getName().substring(t+1);
      }
    }
    iter = clocks.createIter();
    while (iter.hasNext()) {
      /* Creating the MAP of clock to the interface mapping */
      BusInterface busInterface = iter.next();
      // A clock without ASSOCIATED_BUSIF is skipped. The name keeps the text after the first '.',
      // so "inst.aclk0" becomes "aclk0", and a name without '.' stays whole because indexOf
      // returns -1.
      BusParameter clkParam = busInterface.getBusParameter("ASSOCIATED_BUSIF");
      if (clkParam == null) {
        continue;
      }
      int t = busInterface.getName().indexOf('.', 0);
      String clkBusName = busInterface.getName().substring(t+1);
      if (clkBusName.equals("noc_clk")) {
        continue;
      }
      String clkValue = clkParam.getValue();
      // For example "S00_AXI:M00_AXI" becomes the set {S00_AXI, M00_AXI} for that clock.
      String[] intfs = clkValue.split(":");
      m_clockToInterfacesMap.put(clkBusName, new HashSet<String>());
      for (String inter : intfs) {
        m_clockToInterfacesMap.get(clkBusName).add(inter);
      }
    }
    /* Once the Master and Slave interfaces are created and the Clock associations Creation is over
     * we have to take the connections data for each of the slave interfaces and populate into a map*/
    Set<String> allDestinations = new HashSet<>(); // All the destinations, includes all masters + DDR ports + HBM ports.
    for (NOCBusInterface mIntf : m_masterBusInterfacesVec) {
      allDestinations.add(mIntf.getName());
    }
    allDestinations.addAll(m_ddrPortsList);
    allDestinations.addAll(m_hbmPortsList);
    for (NOCBusInterface busInterface : m_slaveBusInterfacesVec) {
      // 'connectionsVal' is the connection data which populated into the connections panel
      // and deserialising the connection data to HACGNocConnections object
      String connectionsVal = busInterface.getBusParameterValue(CONNECTIONS_PARAM);
      HACGNocConnections nocConnections = new HACGNocConnections();
      if (connectionsVal != null) {
        // A slave without a CONNECTIONS value gets an empty connections object and so an empty
        // destination map.
        nocConnections.deserialize(connectionsVal);
      }
      ConnParamsVecIter connParamsIter = nocConnections.createConnParamsIter();
      HashMap<String, HashMap<String, String>> masterInterfaceConnInfo = new HashMap<>();
      while (connParamsIter.hasNext()) {
        ConnParamsPair pair = connParamsIter.next();
        String masterInfName = pair.getFirst();
        // Ignore obsolete connections to masters that don't exist anymore.
        if (!allDestinations.contains(masterInfName)) {
          continue;
        }
        HACGNocQosParams qosParams = pair.getSecond();
        HashMap<String, String> paramsMap = new HashMap<>();
        // The keys follow addSlaveConnection's layout. updateSlaveInterfaceData calls isEmpty on
        // WOC, W_AVG_BURST, EXGROUP and SEPARATE_GROUP, and on R_AVG_BURST or
        // HIGH_PRIORITY_ROUTING in the matching mode, so those keys must exist for every
        // connection.
        if (!m_isStreaming) {
          paramsMap.put("RBW", qosParams.getReadBandWidth());
        }
        paramsMap.put("WBW", qosParams.getWriteBandWidth());
        paramsMap.put("WOC", qosParams.getWriteOrderControl());
        if (!m_isStreaming) {
          paramsMap.put("R_AVG_BURST", qosParams.getReadAvgBurst());
        }
        paramsMap.put("W_AVG_BURST", qosParams.getWriteAvgBurst());
        paramsMap.put("EXGROUP", qosParams.getExclusiveGroup());
        paramsMap.put("SEPARATE_GROUP", qosParams.getSeparateRoutingGroup());
        if (m_isStreaming) {
          paramsMap.put("HIGH_PRIORITY_ROUTING", qosParams.getHighPriorityRouting());
        }
        if (m_socBoot) {
          paramsMap.put("SOC_BOOT", qosParams.getSocBoot());
        }
        String multiPhaseValue = qosParams.getMultiPhase();
        if (m_nocPhasesList.size() > 0) {
          paramsMap.put("MULTI_PHASE", multiPhaseValue);
        }
        if (m_nocPhasesList.size() > 0 && multiPhaseValue.equals("true")) {
          String allQoSPhases = qosParams.getPhases();
          if (Strings.isValid(allQoSPhases)) {
            // Stored phases are rebuilt in the project's phase order. For example, with project
            // phases p1 and p2 and a stored value holding only p1, the result is "p1 {" plus the
            // stored value of p1 plus " } ", followed by the text generated for p2 from the QoS
            // parameters.
            QOSPhaseBuilder qosPhaseBuilder = new QOSPhaseBuilder();
            StringBuilder allPhases = new StringBuilder();
            HashMap<String, String> mmap = qosPhaseBuilder.tokenizePhases(allQoSPhases);
            for (String nocPhase: m_nocPhasesList) {
              String nocPhaseValue = mmap.get(nocPhase);
              if (nocPhaseValue != null) {
                allPhases.append(nocPhase).append(" {");
                allPhases.append(nocPhaseValue).append(" } ");
              } else {
                String sPhaseValue = qosPhaseBuilder.getPhasesFromQOSParams(nocPhase, qosParams);
                allPhases.append(sPhaseValue);
              }
            }
            paramsMap.put("PHASES", allPhases.toString());
          } else {
            // No stored phases: build them from the QoS parameters
            String allPhasesNew = new String();
            QOSPhaseBuilder qosPhaseBuilder = new QOSPhaseBuilder(m_isStreaming, m_socBoot);
            for (String nocPhase: m_nocPhasesList) {
              String sPhase = qosPhaseBuilder.getPhasesFromQOSParams(nocPhase, qosParams);
              allPhasesNew += sPhase;
            }
            paramsMap.put("PHASES", allPhasesNew);
          }
        }
        masterInterfaceConnInfo.put(masterInfName, paramsMap);
      }
      if (hasDDR5DualChannel() && masterInterfaceConnInfo.containsKey("MC_0") && !masterInterfaceConnInfo.containsKey("MC_1")) {
        // MC_1 gets the same settings as MC_0
        masterInterfaceConnInfo.put("MC_1", masterInterfaceConnInfo.get("MC_0"));
      }
      m_interfaceConnectionsMap.put(busInterface.getName(), masterInterfaceConnInfo);
    }

    // Update all the slave connection data
    for (NOCBusInterface busInterface : m_slaveBusInterfacesVec) {
      // Passing false serializes every slave without setting the connection edit mark.
      updateSlaveInterfaceData(busInterface.getName(), false);
    }
  }

  /**
   * These return the live vectors, so callers see the clear and refill of the next update.
   */
  public Vector<NOCBusInterface> getAllMasterInterfaces() {
    return m_masterBusInterfacesVec;
  }
  public Vector<NOCBusInterface> getAllSlaveInterfaces() {
    return m_slaveBusInterfacesVec;
  }

  /**
   * Returns a new vector on each call; changes to it do not reach the widget.
   */
  public Vector<NOCBusInterface> getSlaveInterfacesExcludingINI() {
    Vector<NOCBusInterface> res = new Vector<>();
    for(NOCBusInterface nocBusInterface : m_slaveBusInterfacesVec) {
      if (!nocBusInterface.isINI()) res.add(nocBusInterface);
    }
    return res;
  }

  public ArrayList<String> getDdrPorts() {
    return m_ddrPortsList;
  }
  public ArrayList<String> getDdrPortDisplayNames() {
    return m_ddrPortDisplayNamesList;
  }
  public ArrayList<String> getHbmPorts() {
    return m_hbmPortsList;
  }
  public ArrayList<String> getHbmPortConnDisplayNames() {
    return m_hbmPortConnDisplayNamesList;
  }
  public ArrayList<String> getHbmPortQosDisplayNames() {
    return m_hbmPortQosDisplayNamesList;
  }
  public ArrayList<String> getNocPhases() {
    return m_nocPhasesList;
  }
  /**
   * Returns the live map, or null for a name that is not a slave.
   */
  public HashMap<String, HashMap<String, String>> getInterfaceConnectionsForSlave(String slaveName) {
    return m_interfaceConnectionsMap.get(slaveName);
  }
  /**
   * Counts the slaves connected to masterName that the m_nsi table marks as INI and returns at the
   * second one. Slaves missing from that table count as non-INI; for example two INI slaves and
   * one AXI slave reaching the master give true.
   */
  public boolean masterHasMultipleINIFanin(String masterName) {
    int fanin = 0;
    for (Map.Entry<String, HashMap<String, HashMap<String, String>>> entry : m_interfaceConnectionsMap.entrySet()) {
      if (entry.getValue().containsKey(masterName)) {
        String slaveName = entry.getKey();
        boolean slaveIsIni = false;
        for (AxiNocBifTable.Entry e : m_nsi.m_entries) {
          if (e.m_name.equals(slaveName)) {
            slaveIsIni = e.m_isINI;
            break;
          }
        }
        if (slaveIsIni) {
          if (++fanin > 1) {
            return true;
          }
        }
      }
    }
    return false;
  }
  /**
   * Falls back to "auto" when the interface is not in the inter-NoC inputs table.
   */
  String getSlaveIniStrategy(NOCBusInterface bif) {
    for (AxiNocBifTable.Entry e : m_nsi.m_entries) {
      if (e.getName().equals(bif.getName())) {
        return e.m_iniStrategy;
      }
    }
    return "auto";
  }
  /**
   * Same lookup in the MI panel's INI table; it needs the MI panel to exist.
   */
  String getMasterIniStrategy(NOCBusInterface bif) {
    for (AxiNocBifTable.Entry e : m_miPanel.m_nmi.m_entries) {
      if (e.getName().equals(bif.getName())) {
        return e.m_iniStrategy;
      }
    }
    return "auto";
  }

  /**
   * The MI table is searched before the SI table, and an unknown name gives "pl".
   */
  String getBusIntfCategory(String bifName) {
    for (AxiNocBifTable.Entry e : m_miPanel.m_mi.m_entries) {
      if (e.getName().equals(bifName)) {
        return e.m_category;
      }
    }
    for (AxiNocBifTable.Entry e : m_si.m_entries) {
      if (e.getName().equals(bifName)) {
        return e.m_category;
      }
    }
    return "pl";
  }
  
  /**
   * The master lookup runs second, so when the master name is found its INI flag decides the
   * connection type. INI connections need one end in hnic, cdx or dpu; AXI connections need both
   * ends in these categories.
   */
  Boolean enableHighPriorityRouting(String slaveIntfName, String masterIntfName) {
    Boolean isINIConnection = false;
    for (NOCBusInterface bif : getAllSlaveInterfaces()) {
      if (bif.getName().equals(slaveIntfName)) {
        isINIConnection = bif.isINI();
      }
    }
    for (NOCBusInterface bif : getAllMasterInterfaces()) {
      if (bif.getName().equals(masterIntfName)) {
        isINIConnection = bif.isINI();
      }
    }
    Set<String> cat_with_hpr = new HashSet<>();
    cat_with_hpr.add("hnic");
    cat_with_hpr.add("cdx");
    cat_with_hpr.add("dpu");

    // INI Interconnect: true if either the Slave or the Master bus categories match one of the valid categories
    if (isINIConnection) {
      return (cat_with_hpr.contains(getBusIntfCategory(slaveIntfName)) ||
             cat_with_hpr.contains(getBusIntfCategory(masterIntfName)));
    } else {
    // AXI Interconnect: true if both the Slave and Master bus categories match one of the valid categories
      return (cat_with_hpr.contains(getBusIntfCategory(slaveIntfName)) &&
             cat_with_hpr.contains(getBusIntfCategory(masterIntfName)));
    }
  }

  /**
   * Marks the INI strategy as edited, which blocks the DRC action, and refreshes the Owns QoS
   * column.
   */
  public void iniStrategyChanged(BusInterface bif, String strat) {
    m_isINIStatEdited = true;
    m_qosParamPanel.updateOwnsQos();
  }
  public void updateComponentDataModel(String busIntfName, String paramName, String paramVal) {
    // For example slave S00_AXI and parameter CONNECTIONS give the key
    // "BUSIFPARAM_VALUE.S00_AXI.CONNECTIONS".
    getCustomizerModel().getCustomizer().getComponent()
        .addDynamicParamActiononGui("BUSIFPARAM_VALUE." + busIntfName + "." + paramName, paramVal);
  }

  public void updateComponentDataModelValueSrc(String busIntfName, String paramName, String valueSrc) {
    getCustomizerModel().getCustomizer().getComponent()
        .addDynamicParamActiononGui("BUSIFPARAM_VALUE_SRC." + busIntfName + "." + paramName, valueSrc);
  }

  /**
   * Only the ps_cci and ps_nci master categories count as virtual addressing.
   */
  public boolean isVirtualAddress(BusInterface master) {
    String cat = m_miPanel.m_mi.getCategory(master);
    return cat.equals("ps_cci") || cat.equals("ps_nci");
  }

  /**
   * Neither saves the removed settings nor serializes; CONNECTIONS changes only when
   * updateSlaveInterfaceData next runs for this slave.
   */
  public void removeAllConnectionsFrom(String slaveIntfName) {
    m_interfaceConnectionsMap.put(slaveIntfName, new HashMap<>());
  }
  
  /**
   * Returns "N/A" for an unknown slave; otherwise it returns the slave's serialized connections
   * after the removal. DDR ports share the save key "MC", so removing MC_0 and then adding MC_1
   * restores MC_0's settings, and removing two DDR ports keeps only the later one.
   */
  public String removeSlaveConnection(String slaveIntfName, String masterIntfName) {
    HashMap<String, HashMap<String, String>> interfaceConnections = m_interfaceConnectionsMap.get(slaveIntfName);
    if (interfaceConnections == null) return "N/A";
    HashMap<String, HashMap<String, String>> save = m_removedConnectionsMap.get(slaveIntfName);
    if (null == save) {
      m_removedConnectionsMap.put(slaveIntfName, save = new HashMap<>());
    }
    HashMap<String, String> toRemove = interfaceConnections.get(masterIntfName);
    if (null != toRemove) {
      // DDR ports are saved under the common name "MC"
      String saveName = masterIntfName.startsWith("MC_") ? "MC" : masterIntfName;
      save.put(saveName, toRemove);
    }
    interfaceConnections.remove(masterIntfName);
    return updateSlaveInterfaceData(slaveIntfName, true);
  }

  /**
   * A destination removed earlier gets its saved property map back, and the saved entry is
   * deleted. Otherwise new defaults are built, and an existing entry for the same destination is
   * replaced, which is why the buttons check containsKey first. Nothing is added for an unknown
   * slave.
   */
  public void addSlaveConnection(String slaveIntfName, String masterIntfName, boolean siINI, boolean miINI) {
    HashMap<String, HashMap<String, String>> interfaceConnections = m_interfaceConnectionsMap.get(slaveIntfName);
    HashMap<String, HashMap<String, String>> save = m_removedConnectionsMap.get(slaveIntfName);
    String saveName = masterIntfName.startsWith("MC_") ? "MC" : masterIntfName;
    if (save != null && save.containsKey(saveName) && interfaceConnections != null) {
      interfaceConnections.put(masterIntfName, save.get(saveName));
      save.remove(saveName);
    } else {
      // Defaults: AXI to AXI gets read and write bandwidth 500; INI to INI gets 0 for both.
      // Streaming always uses read 0 but stores no RBW key.
      boolean noQOS = miINI && siINI;  // default to no QOS for INI connections
      String rbw = m_isStreaming || noQOS ? "0" : "500";
      String wbw = noQOS ? "0" : "500";
      // An INI master gets empty burst values, which the serializer omits; other masters get "4".
      String defaultAvgBurst = miINI ? "" : "4";
      if (interfaceConnections != null) {
        HashMap<String, String> propValuesMap = new HashMap<>();
        if (!m_isStreaming) {
          propValuesMap.put("RBW", rbw);
        }
        propValuesMap.put("WBW", wbw);
        propValuesMap.put("WOC", "");
        if (!m_isStreaming) {
          propValuesMap.put("R_AVG_BURST", defaultAvgBurst);
        }
        propValuesMap.put("W_AVG_BURST", defaultAvgBurst);
        propValuesMap.put("EXGROUP", "");
        propValuesMap.put("SEPARATE_GROUP", "");
        if (m_isStreaming) {
          propValuesMap.put("HIGH_PRIORITY_ROUTING", "");
        }
        if (m_socBoot) {
          propValuesMap.put("SOC_BOOT", "");
        }
        propValuesMap.put("MULTI_PHASE", "");
        interfaceConnections.put(masterIntfName, propValuesMap);
      }
    }
  }

  /**
   * Returns the full serialized connection string of the slave, which the callers store as its
   * CONNECTIONS parameter.
   */
  public String addAndUpdateSlaveConnection(String slaveIntfName, String masterIntfName, boolean siINI, boolean miINI) {
    addSlaveConnection(slaveIntfName, masterIntfName, siINI, miINI);
    return updateSlaveInterfaceData(slaveIntfName, true);
  }


  /**
   * Legal destinations are the current DDR ports, HBM ports and master names; anything else is
   * treated as obsolete.
   */
  public boolean isLegalConnection(String miName) {
    // Filter out obsolete connections
    if (m_ddrPortsList.contains(miName) || m_hbmPortsList.contains(miName)) return true;
    for (NOCBusInterface mi : m_masterBusInterfacesVec) {
      if (mi.getName().equals(miName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * slaveIntfName must be a key of the connection map, because the lookup result is dereferenced.
   * An absent destination is a no-op. Phases are built with average burst 4 and the given
   * bandwidths.
   */
  public void addDefaultPhases2Interface(String slaveIntfName, String masterIntfName, String rbw, String wbw, boolean noQOS) {
    HashMap<String, HashMap<String, String>> interfaceConnections = m_interfaceConnectionsMap.get(slaveIntfName);
    HashMap<String, String> propValuesMap = interfaceConnections.get(masterIntfName);
    if (null != propValuesMap) {
      String defaultAvgBurst = "4";
      QOSPhaseBuilder qosPhaseBuilder = new QOSPhaseBuilder(m_isStreaming, m_socBoot);
      String allPhases = qosPhaseBuilder.getPhases(m_nocPhasesList, rbw, wbw, defaultAvgBurst);
      propValuesMap.put("PHASES", allPhases);
    }
  }

  /**
   * Example: a memory-mapped connection to M00_AXI with bandwidths 500, bursts 4 and the other
   * values empty gives "M00_AXI {read_bw {500} write_bw {500} read_avg_burst {4} write_avg_burst
   * {4}}". In streaming mode the body starts with " write_bw". Destinations are joined by single
   * spaces in HashMap order.
   */
  public String updateSlaveInterfaceData(String slaveIntfName, boolean isConnOrQoSChanged) {
    // Sets the edit mark and refreshes the QoS, routing and remap panels before the string is
    // built.
    updateSlaveConnections(slaveIntfName, isConnOrQoSChanged);
    HashMap<String, HashMap<String, String>> interfaceConnections = m_interfaceConnectionsMap.get(slaveIntfName);
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, HashMap<String, String>> entry : interfaceConnections.entrySet()) {
      // Obsolete destinations are left out of the string but stay in the map.
      if (!isLegalConnection(entry.getKey())) {
        continue;
      }
      if (sb.length() > 0) {
        sb.append(" ");
      }
      sb.append(entry.getKey());
      HashMap<String, String> propValues = entry.getValue();
      sb.append(" {");
      String s;
      if (!m_isStreaming) {
        s =  propValues.get("RBW");
        sb.append("read_bw {" + s + "}");
      }
      s = propValues.get("WBW");
      sb.append(" write_bw {" + s + "}");
      // -- START PHASES --
      // The stored PHASES value is converted to its Tcl form for the CONNECTIONS parameter
      String multiPhaseValue = propValues.get("MULTI_PHASE");
      if (multiPhaseValue != null && multiPhaseValue.equals("true")) {
        s = propValues.get("PHASES");
        QOSPhaseBuilder qosPhaseBuilder = new QOSPhaseBuilder();
        String phases = qosPhaseBuilder.getTclCMDPhaseValue(s);
        if (Strings.isValid(phases)) sb.append(phases);
      }
      // -- END PHASES --
      s = propValues.get("WOC");
      // WOC is written only in memory-mapped mode, and only when set.
      if (!m_isStreaming && !s.isEmpty()) {
        sb.append(" woc {"+ s + "}");
      }
      s = propValues.get("R_AVG_BURST");
      // Empty and "0" bursts are both omitted.
      if (!m_isStreaming && !s.isEmpty() && !s.equals("0")) {
        sb.append(" read_avg_burst {"+s+"}");
      }
      s = propValues.get("W_AVG_BURST");
      if (!s.isEmpty() && !s.equals("0")) {
        sb.append(" write_avg_burst {"+s+"}");
      }
      s = propValues.get("EXGROUP");
      if (!s.isEmpty()) {
        sb.append(" excl_group {"+s+"}");
      }
      s = propValues.get("SEPARATE_GROUP");
      if (!s.isEmpty()) {
        sb.append(" sep_rt_group {"+s+"}");
      }
      s = propValues.get("HIGH_PRIORITY_ROUTING");
      // High-priority routing is written only in streaming mode, with a non-empty value and
      // allowed categories at both ends.
      if (m_isStreaming && !s.isEmpty() && enableHighPriorityRouting(slaveIntfName, entry.getKey())) {
        sb.append(" high_priority_routing {"+s+"}");
      }
      s = propValues.get("SOC_BOOT");
      if (s != null && !s.isEmpty()) {
        sb.append(" initial_boot {"+s+"}");
      }
      s = propValues.get("MULTI_PHASE");
      if (s != null && s.equals("true")) {
        sb.append(" multi_phase {"+s+"}");
      }
      sb.append("}");
    }
    // The same string goes into the component data model and is returned; the matching
    // NOCBusInterface then reloads its parameters.
    updateComponentDataModel(slaveIntfName, CONNECTIONS_PARAM, sb.toString());
    for (NOCBusInterface slaveIntf: m_slaveBusInterfacesVec) {
      if (slaveIntf.getName().equals(slaveIntfName)) {
        slaveIntf.updateParams(); // update the Bus Parameters in the GUI data model
        break;
      }
    }
    return sb.toString();
  }
  
  public void updateSlaveConnections(String slaveName, boolean isConnOrQoSChanged) {
    // This flag only accumulates. A later call with false, as made by
    // updateBusInterfaces, keeps an earlier edit mark.
    m_isConnEdited = m_isConnEdited || isConnOrQoSChanged;
    // The QoS panel is touched only on a real change.
    if (isConnOrQoSChanged) {
      m_qosParamPanel.updateSlaveConn(slaveName);
    } 
    if (m_routingPanel != null) {
      m_routingPanel.updateMasterInfo();
    }
    if (m_remapPanel != null) {
      m_remapPanel.updateRemapTable();
    }
  }

  /**
   * Writes CATEGORY when the table differs from the bus parameter, which is dereferenced, so every
   * entry with a bus interface needs it. In streaming mode the TDATA_NUM_BYTES value and its value
   * source are compared and written separately.
   */
  private void saveAxiBifParams(AxiNocBifTable.Entry e) {
    if (e.m_bif != null && !e.m_category.equals(e.m_bif.getBusParameter("CATEGORY").getValue())) {
      updateComponentDataModel(e.getName(), "CATEGORY", e.m_category);
    }
    BusParameter param;
    if (m_isStreaming && e.m_bif != null && null != (param = e.m_bif.getBusParameter("TDATA_NUM_BYTES"))) {
      if (!param.getValue().equals(e.m_tdata_num_bytes)) {
        updateComponentDataModel(e.getName(), "TDATA_NUM_BYTES", e.m_tdata_num_bytes);
      }
      if (!param.getValueSource().equals(e.m_tdata_valueSrc)) {
        updateComponentDataModelValueSrc(e.getName(), "TDATA_NUM_BYTES", e.m_tdata_valueSrc);
      }

    }
  }

  /**
   * Runs on OK close. It collects clock-to-interface sets from the SI and MI tables and HBM AXI
   * interfaces, writes category, width and INI strategy changes, and then writes ASSOCIATED_BUSIF
   * for each available clock whose joined set differs from m_clockToInterfacesMap.
   */
  private void saveClocks_and_BifParams() {
    // Add axi_buses associated to each clock
    HashMap<String, Set<String>> bifClks = new HashMap<>();
    for (AxiNocBifTable.Entry e : m_si.m_entries) {
      String clk = e.getClockName();
      if (Strings.isValid(clk)) {
        if (!bifClks.containsKey(clk)) {
          bifClks.put(clk, new HashSet<String>());
        }
        bifClks.get(clk).add(e.getName());
      }
      saveAxiBifParams(e);
    }
    for (AxiNocBifTable.Entry e : m_miPanel.m_mi.m_entries) {
      String clk = e.getClockName();
      if (Strings.isValid(clk)) {
        if (!bifClks.containsKey(clk)) {
          bifClks.put(clk, new HashSet<String>());
        }
        bifClks.get(clk).add(e.getName());
      }
      saveAxiBifParams(e);
    }

    // add hbm axi buses to their associated clock, or to the default clock
    String defClock = m_si.getDefaultClk();
    if (Strings.isValid(defClock)) {
      for (String biName : m_bifsMap.keySet()) {
        // Matches names such as HBM00_AXI. These go to their associated clock, or to the default
        // clock when they have none; without a valid default clock none are added.
        if (biName.startsWith("HBM") && biName.endsWith("_AXI")) {
          BusInterface bif = m_bifsMap.get(biName);
          String clkName;
          BusInterface assocClk = bif.getAssociatedClockInterface();
          if (assocClk == null) {
            clkName = defClock;
          } else {
            int t = assocClk.getName().indexOf('.', 0);
            clkName = assocClk.getName().substring(t+1);
          }
          if (!bifClks.containsKey(clkName)) {
            bifClks.put(clkName, new HashSet<String>());
          }
          bifClks.get(clkName).add(biName);
        }
      }
    }

    // Add INI bif params
    for (AxiNocBifTable.Entry e : m_nsi.m_entries) {
      BusParameter param;
      // An INI strategy is written only when the entry and its bus interface both have a strategy
      // and the value differs.
      if (e.m_bif != null && e.m_iniStrategy != null && null != (param = e.m_bif.getBusParameter("INI_STRATEGY"))) {
        if (!e.m_iniStrategy.equals(param.getValue())) {
          updateComponentDataModel(e.getName(), "INI_STRATEGY", e.m_iniStrategy);
        }
      }
    }
    for (AxiNocBifTable.Entry e : m_miPanel.m_nmi.m_entries) {
      BusParameter param;
      if (e.m_bif != null && e.m_iniStrategy != null && null != (param = e.m_bif.getBusParameter("INI_STRATEGY"))) {
        if (!e.m_iniStrategy.equals(param.getValue())) {
          updateComponentDataModel(e.getName(), "INI_STRATEGY", e.m_iniStrategy);
        }
      }
    }

    for (String clk : m_si.m_availableClocks) {
      if (clk.isEmpty()) {
        continue;
      }
      // For example aclk0 used by S00_AXI and M00_AXI gives "S00_AXI:M00_AXI" in set order. A
      // clock that lost all its interfaces gets "", and the comparison ignores case.
      String newValue = bifClks.containsKey(clk) ? String.join(":", bifClks.get(clk)) : "";
      String oldValue = m_clockToInterfacesMap.containsKey(clk) ? String.join(":", m_clockToInterfacesMap.get(clk)) : "";
      if ( ! oldValue.equalsIgnoreCase(newValue)) {
        updateComponentDataModel(clk, "ASSOCIATED_BUSIF", newValue);
      }
    }
  }

  private void initCloseListener() {
    // Sets the streaming flag from the VLNV, routes the window close button through Cancel, and
    // saves on OK close.
    CustomizeCoreDialog dlg = null;
    if (getCustomizerModel().getParentDialog() instanceof CustomizeCoreDialog) {
      dlg = (CustomizeCoreDialog)getCustomizerModel().getParentDialog();
      if(dlg != null)
      {
        String vlnv = dlg.getIPInstance().getVersionedIdentifier().getKey();
        if (vlnv.contains("xilinx.com:ip:axis_noc:"))
          m_isStreaming = true;
      }
    }
    final HACGCTopPanel topPanel = findTopPanel();
    // Without a top panel, neither the window listener nor the close listener is installed, so OK
    // saves nothing from this widget.
    if (topPanel == null) return;
    final CustomizeCoreDialog customizeCoreDialog = dlg;
    if (customizeCoreDialog != null) {
    // With DO_NOTHING_ON_CLOSE, the window close button acts only by clicking a visible Cancel
    // button; if Cancel is hidden, closing the window does nothing.
    customizeCoreDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    customizeCoreDialog.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent event) {
        AbstractButton cancelButton = customizeCoreDialog.getCancelButton();
        if (cancelButton != null && cancelButton.isVisible()) {
          cancelButton.doClick();
        }
      }
    });
    }
    topPanel.addCloseListener(new HACGCTopPanel.CloseListener() {
      @Override
      public void close(boolean isOK, boolean isCancel) {
        // Any close that is not OK, Cancel included, shows the initial-boot notice in SoC boot
        // mode and saves nothing.
        if (!isOK) {
          if (m_socBoot) {
            String tip = "Dont Show Alert Initial Boot";
            DontShowThisAgainDialog dontShowThisAgainDialog =
                new DontShowThisAgainDialog(AxiNocWidget.this.getParent(),
                    JOptionPane.INFORMATION_MESSAGE,
                    "QoS \"Initial  Boot\" settings are inferred from project segmented configuration " +
                    "settings. To apply these settings on to the IP,click \"OK\" instead.",
                    "ALERT_AXI_NOC_QOS_INITIAL_BOOT_SETTINGS",
                    "QoS Initial Boot",
                    false,
                    BaseDialog.OptionType.OK_OPTION,
                    PAResourceAtoD.AxiNocWidget_DONT_SHOW_ALERT_INITIAL_BOOT) {
              @Override
              public boolean checkBackgroundProgressBar() {
                return false;
              }
            };
            dontShowThisAgainDialog.showDialog();
          }
          return;
        }

        // Saving comes before applying SoC boot and routing values.
        saveClocks_and_BifParams();

        if (m_qosParamPanel != null) m_qosParamPanel.applySocBootPropertyOnInterface();
        if (m_routingPanel != null) m_routingPanel.setParamValue();
      }
    });
  }

  public boolean isStreaming() {
    return m_isStreaming;
  }

  public boolean isSocBoot() {
    return m_socBoot;
  }

  @SuppressWarnings("serial")
  private class ExpandCollapseAction extends AbstractAction {
    @Override
    public void actionPerformed(ActionEvent e) {
      // Any command other than "expand_all", including null, collapses.
      boolean expandAll =  "expand_all".equals(e.getActionCommand());
      if (expandAll) {
        m_qosParamPanel.expandAll();
      } else {
        m_qosParamPanel.collapseAll();
      }
    }
  }

  /**
   * Computes one flag per slave, in slave-vector order, set when the slave is connected to more
   * than one existing master. It compares the flags with the stored comma-separated SI_DESTID_PINS
   * value and rebuilds that string.
   */
  static class DestID_Param {
    static String PARAM_NAME = "SI_DESTID_PINS";

    // val is encoded as an array of (1|0|), where 1 means the corresponding SI must have Destid, and 0 (or empty) means not
    String [] m_oldVal;
    ArrayList<Boolean> m_newVal;
    boolean m_invalid = false;

    DestID_Param(String paramVal,
                 Vector<NOCBusInterface> slaveBusInterfaces,
                 Vector<NOCBusInterface> masterBusInterfaces,
                 HashMap<String, HashMap<String, HashMap<String, String>>> allInterfaceConnections) {
      // For example "0, 1" splits to "0" and "1", and an empty value splits to one empty token,
      // which reads as not set.
      m_oldVal = paramVal.split("\\s*,\\s*");
      m_newVal = new ArrayList<>();
      update(slaveBusInterfaces, masterBusInterfaces, allInterfaceConnections);
    }

    void update(Vector<NOCBusInterface> slaveBusInterfaces,
                Vector<NOCBusInterface> masterBusInterfaces,
                HashMap<String, HashMap<String, HashMap<String, String>>> allInterfaceConnections) {
      Set<String> active_mi_names = new HashSet<>();
      for (NOCBusInterface mi : masterBusInterfaces) {
        active_mi_names.add(mi.getName());
      }
      // n follows each slave's position, including slaves with no flag, so the indices line up
      // with the vector. Only true values are set; false entries come from padding.
      int n = 0;
      m_newVal.clear();
      for (NOCBusInterface si : slaveBusInterfaces) {
        int numActiveConns = 0;
        HashMap<String, HashMap<String, String>> interfaceConnections = allInterfaceConnections.get(si.getName());
        // Only current master names count, so DDR and HBM ports are ignored. For example S00
        // connected to M00, M01 and MC_0 counts two masters and is flagged.
        if (interfaceConnections.size() > 1) {
          for (String conn_mi : interfaceConnections.keySet()) {
            if (active_mi_names.contains(conn_mi) && ++numActiveConns > 1) {
              setVal(n, true);
              break;
            }
          }
        }
        n++;
      }
    }

    void setVal(int n, boolean val) {
      // A false value past the end is not stored. A true at index 3 with one stored value pads to
      // four entries: the old first one, false, false, true.
      if (!val && m_newVal.size() <= n) return;
      while (m_newVal.size() <= n) {
        m_newVal.add(false);  // extra values are auto-initialized to false
      }
      m_newVal.set(n, val);
    }

    boolean changed() {
      // Positions past either list read as false, so old "1" against an empty new list is a
      // change, while old "0,1" against false, true, false is not.
      int max = Math.max(m_oldVal.length, m_newVal.size());
      for (int n = 0; n < max; n++) {
        boolean a = m_oldVal.length > n && m_oldVal[n].equals("1");
        boolean b = m_newVal.size() > n && m_newVal.get(n);
        if (a != b) {
          return true;
        }
      }
      return false;
    }

    /**
     * Stops at the last true. For example false, true, false gives "0,1", and all false gives "".
     */
    String getNewStr() {
      // remove trailing falses
      int max = 0;
      for (int n = 0; n < m_newVal.size(); n++) {
        if (m_newVal.get(n)) {
          max = n+1;
        }
      }
      StringBuilder bld = new StringBuilder();
      for (int n = 0; n < max; n++) {
        if (n != 0) {
          bld.append(',');
        }
        if (m_newVal.get(n)) {
          bld.append('1');
        } else {
          bld.append('0');
        }
      }
      return bld.toString();
    }
  }

  public void postUpdateConnections() {
    // Runs only in streaming mode, where update built the tracker.
    if (m_destIdPins == null) return;
    m_destIdPins.update(m_slaveBusInterfacesVec, m_masterBusInterfacesVec, m_interfaceConnectionsMap);
    if (m_destIdPins.changed()) {
      // The parameter write is deferred to a later event, and getNewStr is read at that time.
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          String newVal = m_destIdPins.getNewStr();
          getCustomizerModel().setParamValue(DestID_Param.PARAM_NAME, newVal);
        }
      });
    }
  }

  boolean hasNocComponents(NocComponentTypeDef type) {
    // Only a CustomizeCoreDialog parent provides a project tab.
    ProjectTab projTab = (getCustomizerModel() == null || !(getCustomizerModel().getParentDialog() instanceof CustomizeCoreDialog)) ? null : ((CustomizeCoreDialog)getCustomizerModel().getParentDialog()).getProjectTab();
    if (projTab == null) return false;
    NocModel mod = projTab.getNocModel();
    if (mod != null) {
      return mod.hasComponentsForType(type);
    } else return false;
  }

  boolean supportsWOC() {
    // WOC is supported on noc2 instances, or when the project's NoC model has HBM NMU components.
    if (isM_isNoc2()) return true;
    return hasNocComponents(NocComponentTypeDef.HBM_NMU);
  }

  boolean hasDDR5() {
    String cfg = getCustomizerModel().getParamValue("DDRMC5_CONFIG");
    // Any non-empty DDRMC5_CONFIG counts as DDR5.
    return !cfg.isEmpty();
  }

  boolean hasDDR5DualChannel() {
    String cfg = getCustomizerModel().getParamValue("DDRMC5_CONFIG");
    // Dual channel is a substring test. It makes Connect All connect every DDR port, and it lets
    // updateBusInterfaces copy the MC_0 settings to MC_1.
    return cfg.contains("DDRMC5_NUM_CH 2");
  }
}
