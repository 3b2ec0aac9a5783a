/*
 * Builds a multi-page Swing wizard that collects a transceiver protocol (PCIe, SATA, USB,
 * DisplayPort or GEM), its lanes, the reference clock source and frequency, and the PCIe port
 * options, then turns them into one Tcl config_hw_sio_gts command for the device selected in the
 * project tab. The pages go Welcome, Protocol, Lane, a Refclk page (a second one exists for USB1),
 * the PCIe options page for PCIe only, and a summary. Each page's Next action chooses the
 * following page from the selected protocol, and GEM skips straight from lanes to the summary.
 * Pages and listeners share state through the outer class's m_sel* fields, which both the summary
 * page and the finishing task read. Finishing runs ConfigGtrTask under a progress dialog, which
 * executes the command and then refreshes the same device.
 */
package ui.dlg.labtools;

import com.jidesoft.dialog.PageList;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.cmd.CommandsProcessor;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.jide.checkbox.HCheckBoxPanel;
import ui.utils.jide.wizard.HCompletionWizardPage;
import ui.utils.jide.wizard.HWelcomeWizardPage;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.jide.wizard.HWizardPage;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

@SuppressWarnings("serial")
//********************************************************************************
//* The wizard for Configure ibert GT is responsible for
//* creating and executing the command configure IBERT.
//* (i.e. config_hw_sio_gts).
//* The setup includes selecting the protocol, and description...
//*
//* Source File : ConfigIbertWizard.java
//*******************************************************************************
public class ConfigIbertWizard extends HWizardDialog implements HTclEventListener {
  private static final String TITLE = "Set up IBERT GTR Configuration";
  /**
   * Protocol indices. They must match the item order of the protocol combo (PCIe, SATA, USB,
   * DisplayPort, GEM), because the combo listener copies getSelectedIndex straight into
   * m_selProtocol_idx. They also index the lane combo arrays and the switch statements throughout
   * the wizard.
   */
  private final int PROTOCOL_PCIE=0;
  private final int PROTOCOL_SATA=1;
  private final int PROTOCOL_USB=2;
  private final int PROTOCOL_DP=3;
  private final int PROTOCOL_GEM=4;

  /**
   * PCIE, SATA, USB, DP and GEM double as the card names in the lane page's CardLayout, so
   * m_selProtocol must always hold one of them. DISPLAY_PORT is only the label shown to the user
   * and is swapped for DP wherever it is selected.
   */
  private static final String PCIE    = "PCIe";
  private static final String SATA    = "SATA";
  private static final String USB     = "USB";
  private static final String DISPLAY_PORT = "DisplayPort";
  private static final String DP   = "DP";
  private static final String GEM   = "GEM";


  /**
   * Only the selected index of this combo reaches the command (0, 1 or 2 enables lanes 0, 0-1 or
   * 0-3), so the wording may change but the order of entries may not.
   */
  private static final String[] PCIE_LANE_CHOICES =
      new String[] {"x1 (Lane 0)", "x2 (Lane 0, Lane 1)",
          "x4 (Lane 0, Lane 1, Lane 2, Lane 3)"};

  /**
   * Lane labels become command keys by upper-casing and removing spaces, so "Lane 2" is sent as
   * LANE2; renaming an entry changes the key sent to the tool.
   */
  private static final String[] LANE_0_2_CHOICES =
      new String[]  {"Lane 0", "Lane 2"};

  private static final String[] LANE_1_3_CHOICES =
      new String[]  {"Lane 1", "Lane 3"};

  private static final String[] LANE_0_1_2_CHOICES =
      new String[]  {"Lane 0", "Lane 1", "Lane 2"};

  /**
   * Upper-cased into the source value, so Refclk1 is sent as REFCLK1.
   */
  private static final String[] REFCLK_CHOICES =
      new String[] { "Refclk0", "Refclk1", "Refclk2", "Refclk3"};

  /**
   * Frequency labels lose their " MHz" suffix before use, so "150 MHz" is sent as 150; a label
   * without that exact suffix would be sent unchanged.
   */
  private static final String[] MHZ_SATA_CHOICES =
      new String[] {"125 MHz", "150 MHz"};

  private static final String[] MHZ_USB_CHOICES =
      new String[] {"26 MHz", "52 MHz", "100 MHz"};

  private static final String[] MHZ_DP_CHOICES =
      new String[] {"27 MHz", "108 MHz", "135 MHz"};

  /**
   * Spaces become underscores and the text is upper-cased, so "Root Port" is sent as ROOT_PORT.
   */
  private static final String[] DEVICE_PORT_CHOICES =
      new String[] {"Endpoint Device", "Root Port"};

  /**
   * Only the text before the first space is sent, so "5.0 Gb/s" gives 5.0. Every entry needs a
   * space, otherwise indexOf returns -1 and substring throws.
   */
  private static final String[] LINK_SPEED_CHOICES =
      new String[] {"2.5 Gb/s", "5.0 Gb/s"};

  /**
   * Device resolved once in the constructor; its name is placed into both the configure command
   * and the refresh command.
   */
  private HardwareDevice m_device;

  /**
   * Current protocol as a PROTOCOL_* index. The protocol combo listener sets it, and
   * LanePage.updateContent derives it again from m_selProtocol.
   */
  private int m_selProtocol_idx = PROTOCOL_PCIE;
  /**
   * Protocol name used as the lane card key and, upper-cased, as the PROTOCOL value in the
   * command; DisplayPort is stored as DP.
   */
  private String m_selProtocol;
  /**
   * First-lane label (SATA.0, USB0, DP.0 or the PCIe width), written by the checkbox and lane
   * combo listeners; the checkbox listener empties it when the first box is unticked.
   */
  private String m_selLane;
  /**
   * Second-lane label for SATA.1, DP.1 or USB1 (always "Lane 3"), following the same rules as
   * m_selLane.
   */
  private String m_selLane2;
  /**
   * Source and frequency from the main Refclk page; both are written only when that page's Next
   * runs, and the frequency is not sent for PCIe.
   */
  private String m_selRefclk;
  /**
   * Source and frequency from the USB1 Refclk page, used by the summary and the command only when
   * USB1 is ticked.
   */
  private String m_selRefclk2;
  private String m_selRefclkFreq;
  private String m_selRefclkFreq2;

  private WelcomePage m_welcomePage;
  private ProtocolPage m_protocolPage;
  private LanePage m_lanePage;
  private RefclkPage m_refclkPage;
  /**
   * Built with the title constructor, which marks it as the USB1 page and gives it the USB
   * frequency list.
   */
  private RefclkPage m_refclk2Page;
  private PcieOptionPage m_pcieOptPage;
  private CompletionPage m_completePage;

  public ConfigIbertWizard(ProjectTab tab) {
    super(tab.getTopLevelFrame(), TITLE);
    // Read only here, so a later change of selection in the tab does not change which device this
    // wizard configures.
    m_device = HardwareManager.getSelectedDevice(tab);

    initPages();
  }

  @Override
  protected void addPages(PageList model) {
    m_welcomePage = new WelcomePage();
    m_protocolPage = new ProtocolPage();
    m_lanePage = new LanePage();
    m_refclkPage = new RefclkPage();
    m_refclk2Page = new RefclkPage("Refclk Selection - USB 1");
    m_pcieOptPage = new PcieOptionPage();
    m_completePage = new CompletionPage();
    // Defaults equal the first entry of each matching combo, so the summary and command have
    // values even if no listener has fired; the main frequency starts empty and the USB1 one at
    // the first USB frequency.
    m_selProtocol = PCIE;
    m_selProtocol_idx = PROTOCOL_PCIE;
    m_selLane = PCIE_LANE_CHOICES[0];
    m_selLane2 = LANE_1_3_CHOICES[0];
    m_selRefclk = REFCLK_CHOICES[0];
    m_selRefclk2 = REFCLK_CHOICES[0];
    m_selRefclkFreq = "";
    m_selRefclkFreq2 = MHZ_USB_CHOICES[0];

    model.append(m_welcomePage);
    model.append(m_protocolPage);
    model.append(m_lanePage);
    model.append(m_refclkPage);
    model.append(m_refclk2Page);
    model.append(m_pcieOptPage);
    model.append(m_completePage);

  }

  @Override
  public void handleTclEvent(HTclEvent event) {

  }

  /**
   * Places the combo alone in cell (0,0) of a grid with a 3-pixel left inset, so each page adds
   * the combo as one component.
   */
  private JComponent getComboPanel(HComboBox box) {
    GridPanel gp = new GridPanel(true, new Insets(0, 3, 0, 0));

    gp.addComponent(0, 0, box, false);

    return gp;
  }

  private class WelcomePage extends HWelcomeWizardPage {
    private static final String TITLE = "Configure IBERT GTR";
    private static final String DESCRIPTION =
        "This wizard will guide you through configuring IBERT GTR.";

    public WelcomePage() {
      super(TITLE, DESCRIPTION);
    }

    @Override
    protected void initContentPane() {
      super.initContentPane();

      String msg = "To configure IBERT GTR, provide the protocol, lanes used, "
          + "reference clock frequency, and clock configuration. Only "
          + "one protocol can be used at a time. Rerun configure IBERT GTR to change protocols.";
      addText(msg);
    }

    @Override
    public void setupWizardButtons() {
      super.setupWizardButtons();
      //Makes Next the default button
      ConfigIbertWizard.this.setDefaultNextAction();

      //Sets the Next page.
      ConfigIbertWizard.this.setNextPage(m_protocolPage);

    }
  }

  /**
   * The combo listener keeps m_selProtocol and its index in step while the user changes the
   * choice; Next reads the item again, maps DisplayPort to DP and prepares the lane page before
   * showing it.
   */
  private class ProtocolPage extends HWizardPage {
    private static final String TITLE = "Protocol Selection";
    private static final String DESCRIPTION =
        "Select the Protocol to use. Only one protocol can be used at a time. "
        + "Rerun the Configure IBERT GTR Wizard to switch to another protocol "
        + "for GTR with multiple protocols.";

    private HComboBox m_protocolCombo;
    /**
     * Created only in createWizardContent, so isZcu102Board needs this page's content to have been
     * built first.
     */
    private HCheckBox m_zcu102CB;

    public ProtocolPage() {
      super(TITLE, DESCRIPTION);
      initCombo();
    }

    private void initCombo() {
      String tip = "Select Protocol: ";

      //Protocol combo box
      m_protocolCombo = new HComboBox(new String[] {PCIE, SATA, USB, DISPLAY_PORT, GEM},
                                      PAResourceAtoD.ConfigIbertWizard_SELECT_PROTOCOL
                                      );
      m_protocolCombo.putClientProperty("tip", tip);

      m_protocolCombo.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          m_selProtocol = m_protocolCombo.getSelectedValue();
          m_selProtocol_idx = m_protocolCombo.getSelectedIndex();
          // Index 3 is PROTOCOL_DP; the name is rewritten to DP so it matches the lane card key
          // and the command value.
          if(m_selProtocol_idx==3) {  //it's the DisplayPort index.
            m_selProtocol = DP;
          }
        }
      });
      m_protocolCombo.setPreferredWidth(SwingUtils.scaleSize(120f));
    }

    public JComponent createWizardContent() {
      JPanel mainPanel = new JPanel(new BorderLayout());

      GridPanel gp = new GridPanel(true, new Insets(3, 3, 3, 3));

      int gridy = 0;

      // Label text comes from the "tip" client property stored on the combo in initCombo.
      gp.createLabel(0, gridy++, m_protocolCombo.getClientProperty("tip").toString());
      gp.addVerticalGap(0, gridy++);
      gp.addComponent(0, gridy++, getComboPanel(m_protocolCombo), false);
      gp.addVerticalGap(0, gridy++);

      mainPanel.add(gp, BorderLayout.CENTER);

      HCheckBoxPanel chkbxPanel = new HCheckBoxPanel();
      m_zcu102CB = chkbxPanel.addButton("ZCU102 board", false,
          PAResourceAtoD.ConfigIbertWizard_ZCU102_BOARD);

      // add checkbox
      mainPanel.add(chkbxPanel, BorderLayout.SOUTH);

      return mainPanel;
    }

    /**
     * True only when the box is both enabled and ticked; it adds the BOARD entry to the command
     * and the Board line to the summary.
     */
    public boolean isZcu102Board() {
      return m_zcu102CB.isEnabledAndSelected();
    }

    @Override
    public void setupWizardButtons() {
      super.setupWizardButtons();

      ConfigIbertWizard.this.setNextAction(new AbstractAction("Next") {
        @Override
        public void actionPerformed(ActionEvent e) {
          // Re-reads the selection rather than relying on the combo listener, so the name is set
          // from what is shown when Next is pressed.
          m_selProtocol = (String) m_protocolCombo.getSelectedItem();
          if(m_selProtocol.compareTo(DISPLAY_PORT)==0) {  //it's the DisplayPort index.
            m_selProtocol = DP;
          }
          // updateContent must run before the page switch: it shows the right card and sets
          // m_selProtocol_idx, which LanePage.setupWizardButtons reads to decide whether Next is
          // enabled.
          m_lanePage.updateContent();
          ConfigIbertWizard.this.setCurrentPage(m_lanePage);
        }
      });
    }
  }

  /**
   * Shows one card per protocol in a CardLayout. Checkboxes choose which ports are used and combos
   * choose the lane each port uses; listeners write those choices into m_selLane and m_selLane2 as
   * they change. Next is enabled only while at least one box on the shown card is ticked, and
   * always for PCIe.
   */
  private class LanePage extends HWizardPage {
    protected static final String TITLE = "Lane Selection";
    private static final String DESCRIPTION =
        "Select the lanes to use. PCIe always uses lane 0. x2 uses lane0 and lane1. x4 uses all lanes.";

    private static final String SATA_DESCR =
        "Select the lanes to use. SATA.0 can use lane 0 or 2. SATA.1 can use lane 1 or 3.";

    private static final String USB_DESCR =
        "Select the lanes to use. USB0 can use lane 0, 1, 2. USB1 can use lane 3.";

    private static final String DP_DESCR =
        "Select the lanes to use. DP.0 can use lane 1 or 3. DP.1 can use lane 0 or 2.";

    private static final String GEM_DESCR =
        "Select the lanes to use. GEM can be any of the lanes.";

    private CardLayout m_cardLayout = new CardLayout();

    private HPanel m_lanePanel;

    // Lane combo boxes. The array index matches the m_selProtocol_idx values.
    private HComboBox[] m_laneCombo;

    // Second lane combo boxes. The array index matches the m_selProtocol_idx values.
    private HComboBox[] m_lane2Combo;

    //Sata check boxes
    private HCheckBox m_sata0CB;
    private HCheckBox m_sata1CB;

    //Usb check boxes
    private HCheckBox m_usb0CB;
    private HCheckBox m_usb1CB;

    //Display Port check boxes
    private HCheckBox m_dp0CB;
    private HCheckBox m_dp1CB;

    //GEM check boxes
    private HCheckBox m_gem0CB;
    private HCheckBox m_gem1CB;
    private HCheckBox m_gem2CB;
    private HCheckBox m_gem3CB;


    public LanePage() {
      super(TITLE, DESCRIPTION);
      initPanels();
      initListeners();
    }

    /**
     * Each CheckBoxActionListener registers itself on its boxes in its constructor, so no
     * reference is kept here. Box order matters: box 0 feeds m_selLane and box 1 feeds m_selLane2.
     */
    private void initListeners() {
      //Initialize the check box to listen for the events.
      ArrayList<HCheckBox> checkBoxes = new ArrayList<HCheckBox>();
      checkBoxes.add(m_sata0CB);
      checkBoxes.add(m_sata1CB);
      new CheckBoxActionListener(this, checkBoxes, PROTOCOL_SATA);

      checkBoxes = new ArrayList<HCheckBox>();
      checkBoxes.add(m_usb0CB);
      checkBoxes.add(m_usb1CB);
      new CheckBoxActionListener(this, checkBoxes, PROTOCOL_USB);

      checkBoxes = new ArrayList<HCheckBox>();
      checkBoxes.add(m_dp0CB);
      checkBoxes.add(m_dp1CB);
      new CheckBoxActionListener(this, checkBoxes, PROTOCOL_DP);

      checkBoxes = new ArrayList<HCheckBox>();
      checkBoxes.add(m_gem0CB);
      checkBoxes.add(m_gem1CB);
      checkBoxes.add(m_gem2CB);
      checkBoxes.add(m_gem3CB);
      new CheckBoxActionListener(this, checkBoxes, PROTOCOL_GEM);


      // The create methods fill all four slots of m_laneCombo, but only the SATA and DP slots of
      // m_lane2Combo, hence the two explicit second-lane registrations.
      for(HComboBox combo : m_laneCombo) {
        combo.addActionListener(new LaneComboBoxActionListener(combo, true));
      }

      m_lane2Combo[PROTOCOL_SATA].addActionListener(
          new LaneComboBoxActionListener(m_lane2Combo[PROTOCOL_SATA], false));
      m_lane2Combo[PROTOCOL_DP].addActionListener(
          new LaneComboBoxActionListener(m_lane2Combo[PROTOCOL_DP], false));
    }

    private void initPanels() {
      // Four slots cover PCIe, SATA, USB and DP. GEM, at index 4, uses checkboxes only, so
      // indexing these arrays with PROTOCOL_GEM would throw ArrayIndexOutOfBoundsException.
      m_laneCombo = new HComboBox[4];
      m_lane2Combo = new HComboBox[4];

      // Card names must equal the values m_selProtocol can hold, since updateContent shows a card
      // by that string.
      m_lanePanel = new HPanel(m_cardLayout = new CardLayout());

      m_lanePanel.add(createPciePanel(), PCIE);
      m_lanePanel.add(createSataPanel(), SATA);
      m_lanePanel.add(createUsbPanel(), USB);
      m_lanePanel.add(createDpPanel(), DP);
      m_lanePanel.add(createGemPanel(), GEM);
    }

    public JComponent createWizardContent() {
      return m_lanePanel;
    }

    /**
     * Adds the heading and a gap in rows y and y+1 and returns the next free row, so passing 0
     * returns 2.
     */
    private int createLabelPart(GridPanel gp, int y) {
      gp.createLabel(0, y++, "Select Lanes used: ");
      gp.addVerticalGap(0, y++);

      return y;
    }

    private GridPanel createPciePanel() {
      GridPanel gp = new GridPanel(true, new Insets(3, 3, 3, 3));

      int gridy = createLabelPart(gp, 0);

      String tip = "PCIE Lane Choices";

      m_laneCombo[PROTOCOL_PCIE] = new HComboBox(PCIE_LANE_CHOICES,
                                                 PAResourceAtoD.ConfigIbertWizard_PCIE_LANE_CHOICES
                                                 );
      m_laneCombo[PROTOCOL_PCIE].setPreferredWidth(SwingUtils.scaleSize(250f));

      gp.addComponent(0, gridy, getComboPanel(m_laneCombo[PROTOCOL_PCIE]), false);

      // No lane2Combo box on PCIE panel.
      m_lane2Combo[PROTOCOL_PCIE] = null;

      return gp;
    }

    private GridPanel createSataPanel() {
      GridPanel gp = new GridPanel(true, new Insets(3, 3, 3, 3));

      int gridy = createLabelPart(gp, 0);

      String tip = "SATA 0";
      // The checkbox in column 0 and the lane combo in column 1 share a row; gridy advances only
      // after the combo is added.
      m_sata0CB = gp.createCheckBox(0, gridy, "SATA.0", false,
                                    PAResourceAtoD.ConfigIbertWizard_SATA_0, true, false);

      tip = "Lane 0 to 2 choices";
      m_laneCombo[PROTOCOL_SATA] = new HComboBox(LANE_0_2_CHOICES,
                                                 PAResourceAtoD.ConfigIbertWizard_LANE_0_TO_2_CHOICES
                                                 );
      m_laneCombo[PROTOCOL_SATA].setPreferredWidth(SwingUtils.scaleSize(120f));
      gp.addComponent(1, gridy++, m_laneCombo[PROTOCOL_SATA], false);
      gp.addVerticalGap(0, gridy++);

      gp.addVerticalGap(0, gridy++);

      tip = "SATA 1";
      m_sata1CB = gp.createCheckBox(0, gridy, "SATA.1", false,
                                    PAResourceAtoD.ConfigIbertWizard_SATA_1, true, false);

      tip = "Lane 1 to 3 choices";
      m_lane2Combo[PROTOCOL_SATA] = new HComboBox(LANE_1_3_CHOICES,
                                                  PAResourceAtoD.ConfigIbertWizard_LANE_1_TO_3_CHOICES
                                                  );
      m_lane2Combo[PROTOCOL_SATA].setPreferredWidth(SwingUtils.scaleSize(120f));
      gp.addComponent(1, gridy++, m_lane2Combo[PROTOCOL_SATA], false);

      return gp;
    }

    private GridPanel createUsbPanel() {
      GridPanel gp = new GridPanel(true, new Insets(3, 3, 3, 3));

      int gridy = createLabelPart(gp, 0);

      String tip = "USB 0";
      m_usb0CB = gp.createCheckBox(0, gridy, "USB0", false,
                                   PAResourceAtoD.ConfigIbertWizard_USB_0, true, false);

      tip = "Lane 0 to 2 choices";
      m_laneCombo[PROTOCOL_USB] = new HComboBox(LANE_0_1_2_CHOICES,
                                                PAResourceAtoD.ConfigIbertWizard_LANE_0_TO_2_CHOICES
                                                );
      m_laneCombo[PROTOCOL_USB].setPreferredWidth(SwingUtils.scaleSize(120f));
      gp.addComponent(1, gridy++, m_laneCombo[PROTOCOL_USB], false);
      gp.addVerticalGap(0, gridy++);

      gp.addVerticalGap(0, gridy++);

      tip = "USB 1";
      // USB1 has no lane combo; the checkbox listener records "Lane 3" for it.
      m_usb1CB = gp.createCheckBox(0, gridy, "USB1 (Lane 3)", false,
                                   PAResourceAtoD.ConfigIbertWizard_USB_1, true, false);

      // No lane2Combo box on USB panel.
      m_lane2Combo[PROTOCOL_USB] = null;

      return gp;
    }

    private GridPanel createDpPanel() {
      GridPanel gp = new GridPanel(true, new Insets(3, 3, 3, 3));

      int gridy = createLabelPart(gp, 0);

      String tip = "DP 0";
      m_dp0CB = gp.createCheckBox(0, gridy, "DP.0", false,
                                  PAResourceAtoD.ConfigIbertWizard_DP_0, true, false);

      tip = "Lane 1 to 3 choices";
      m_laneCombo[PROTOCOL_DP] = new HComboBox(LANE_1_3_CHOICES,
                                               PAResourceAtoD.ConfigIbertWizard_LANE_1_TO_3_CHOICES
                                               );
      m_laneCombo[PROTOCOL_DP].setPreferredWidth(SwingUtils.scaleSize(120f));
      gp.addComponent(1, gridy++, m_laneCombo[PROTOCOL_DP], false);

      gp.addVerticalGap(0, gridy++);
      gp.addVerticalGap(0, gridy++);

      tip = "DP 1";
      m_dp1CB = gp.createCheckBox(0, gridy, "DP.1", false,
                                  PAResourceAtoD.ConfigIbertWizard_DP_1, true, false);

      tip = "Lane 0 to 2 choices";
      m_lane2Combo[PROTOCOL_DP] = new HComboBox(LANE_0_2_CHOICES,
                                                PAResourceAtoD.ConfigIbertWizard_LANE_0_TO_2_CHOICES
                                                );
      m_lane2Combo[PROTOCOL_DP].setPreferredWidth(SwingUtils.scaleSize(120f));
      gp.addComponent(1, gridy++, m_lane2Combo[PROTOCOL_DP], false);

      return gp;
    }

    private GridPanel createGemPanel() {
      GridPanel gp = new GridPanel(true, new Insets(3, 3, 3, 3));

      int gridy = createLabelPart(gp, 0);

      //IBERT GT GEM allows multiple lanes, one check box per lane
      m_gem0CB = gp.createCheckBox(0, gridy++, "GEM 0 (Lane 0)", false,
                                   PAResourceAtoD.ConfigIbertWizard_GEM_0, true, false);
      m_gem1CB = gp.createCheckBox(0, gridy++, "GEM 1 (Lane 1)", false,
                                   PAResourceAtoD.ConfigIbertWizard_GEM_1, true, false);
      m_gem2CB = gp.createCheckBox(0, gridy++, "GEM 2 (Lane 2)", false,
                                   PAResourceAtoD.ConfigIbertWizard_GEM_2, true, false);
      m_gem3CB = gp.createCheckBox(0, gridy, "GEM 3 (Lane 3)", false,
                                   PAResourceAtoD.ConfigIbertWizard_GEM_3, true, false);

      return gp;
    }

    @Override
    public void setupWizardButtons() {
      super.setupWizardButtons();
      // GEM goes straight to the summary. USB with USB0 unticked goes to the USB1 Refclk page,
      // since Next is enabled only when a box is ticked and USB1 must be ticked then. Every other
      // case, including USB with both ports, goes to the main Refclk page. updateContent runs
      // before each switch so the description and frequency list match the protocol.
      ConfigIbertWizard.this.setNextAction(new AbstractAction("Next") {
        @Override
        public void actionPerformed(ActionEvent e) {
          if(m_selProtocol.equals(GEM)) {
            ConfigIbertWizard.this.setCurrentPage(m_completePage);
          } else {
            if ((m_selProtocol_idx == PROTOCOL_USB) && (!m_usb0CB.isSelected())) {
              //Refclk Page (Lane 3 USB is selected)
              m_refclk2Page.updateContent();
              ConfigIbertWizard.this.setCurrentPage(m_refclk2Page);
            } else {
              //Otherwise...
              //Refclk page
              m_refclkPage.updateContent();
              ConfigIbertWizard.this.setCurrentPage(m_refclkPage);
            }
          }
        }
      });

      // Sets Next from the current box states, because boxes keep their ticks when the user
      // returns to this page or changes protocol.
      updateButtonNext(m_selProtocol_idx);

    }

    // Button event 3301 enables and 3302 disables the named button.
    private void updateButtonNext(int protoType) {
      switch(protoType) {
        case PROTOCOL_SATA:
          if (m_sata0CB != null && m_sata1CB != null &&
              (m_sata0CB.isSelected() || m_sata1CB.isSelected())) {
            fireButtonEvent(3301, "NEXT");
          } else {
            fireButtonEvent(3302, "NEXT");
          }
          break;

        case PROTOCOL_USB:
          if (m_usb0CB != null && m_usb1CB != null &&
              (m_usb0CB.isSelected() || m_usb1CB.isSelected())) {
            fireButtonEvent(3301, "NEXT");
          } else {
            fireButtonEvent(3302, "NEXT");
          }
          break;

        case PROTOCOL_DP:
          if (m_dp0CB != null && m_dp1CB != null &&
              (m_dp0CB.isSelected() || m_dp1CB.isSelected())) {
            fireButtonEvent(3301, "NEXT");
          } else {
            fireButtonEvent(3302, "NEXT");
          }
          break;

        case PROTOCOL_GEM:
          if (m_gem0CB != null && m_gem1CB != null && m_gem2CB != null &&
              m_gem3CB != null && (m_gem0CB.isSelected() || m_gem1CB.isSelected() ||
                  m_gem2CB.isSelected() || m_gem3CB.isSelected())) {
            fireButtonEvent(3301, "NEXT");
          } else {
            fireButtonEvent(3302, "NEXT");
          }
          break;

        // For the PCIE protocol the next button is always enabled.
        default:
          fireButtonEvent(3301, "NEXT");
          break;
      }
    }

    //Initialize the card based on the selected protocol.
    private void updateContent() {
      //Display the card according to the selected protocol.
      m_cardLayout.show(m_lanePanel, m_selProtocol);

      // The index is derived from the name so that index and name agree before the later pages
      // branch on the index.
      if(m_selProtocol.equals(PCIE)) {
        setDescription(DESCRIPTION);
        m_selProtocol_idx = PROTOCOL_PCIE;
      } else if(m_selProtocol.equals(SATA)) {
        setDescription(SATA_DESCR);
        m_selProtocol_idx = PROTOCOL_SATA;
      } else if(m_selProtocol.equals(USB)) {
        setDescription(USB_DESCR);
        m_selProtocol_idx = PROTOCOL_USB;
      } else if(m_selProtocol.equals(DP)) {
        setDescription(DP_DESCR);
        m_selProtocol_idx = PROTOCOL_DP;
      } else if(m_selProtocol.equals(GEM)) {
        setDescription(GEM_DESCR);
        m_selProtocol_idx = PROTOCOL_GEM;
      }
    }
  }

  /**
   * Two instances exist: the default one serves PCIe, SATA, USB0 and DP, and the titled one serves
   * USB1 only. Next stores the source and frequency into the fields belonging to this instance,
   * then routes PCIe to its options page, USB with both ports from the main page to the USB1 page,
   * and everything else to the summary.
   */
  private class RefclkPage extends HWizardPage {
    protected static final String TITLE = "Refclk Selection";
    private static final String DESCRIPTION_PCIE =
        "Select the Refclk source";
    private static final String DESCRIPTION =
        "Select the Refclk source and frequency";

    private static final String FOR_PCIE =
        " for PCIe.";
    private static final String FOR_SATA =
        " for SATA.";
    private static final String FOR_USB0 =
        " for USB0.";
    private static final String FOR_USB1 =
        " for USB1.";
    private static final String FOR_DP =
        " for DP.";


    private HLabel m_rcFrequencyLabel;
    private HComboBox m_rcSourceCombo;
    private HComboBox m_rcFrequencyCombo;
    /**
     * Set in the titled constructor before initCombos runs, because initCombos uses it to choose
     * the starting frequency list.
     */
    private boolean m_isUsb2 = false;


    public RefclkPage() {
      super(TITLE, DESCRIPTION_PCIE);

      initCombos();
    }

    public RefclkPage(String title) {
      super(title, "Select the Refclk source and frequency for USB1.");

      //This page is the one for USB1.
      m_isUsb2 = true;

      initCombos();
    }

    private void initCombos() {

      String tip = "Select Refclk source: ";

      //Refclk source combobox
      m_rcSourceCombo =
          new HComboBox(REFCLK_CHOICES, PAResourceAtoD.ConfigIbertWizard_SELECT_REFCLK_SOURCE
                        );
      m_rcSourceCombo.putClientProperty("tip", tip);

      tip = "Select Refclk frequency: ";
      m_rcFrequencyLabel = new HLabel(tip);

      // The USB1 page starts with USB frequencies; the main page starts with SATA frequencies and
      // updateContent reloads them for each protocol.
      if (m_isUsb2) {
        m_rcFrequencyCombo =
            new HComboBox(
                          MHZ_USB_CHOICES,
                          PAResourceAtoD.ConfigIbertWizard_SELECT_REFCLK_FREQUENCY
                          );
      } else {
        m_rcFrequencyCombo =
            new HComboBox(
                          MHZ_SATA_CHOICES,
                          PAResourceAtoD.ConfigIbertWizard_SELECT_REFCLK_FREQUENCY
                          );
      }


      m_rcSourceCombo.setPreferredWidth(SwingUtils.scaleSize(120f));

      m_rcFrequencyCombo.setPreferredWidth(SwingUtils.scaleSize(150f));

    }

    public JComponent createWizardContent() {

      GridPanel gp = new GridPanel(true, new Insets(3, 3, 3, 3));
      int gridy = 0;

      gp.createLabel(0, gridy++, m_rcSourceCombo.getClientProperty("tip").toString());
      gp.addVerticalGap(0, gridy++);
      gp.addComponent(0, gridy++, getComboPanel(m_rcSourceCombo), false);
      gp.addVerticalGap(0, gridy++);

      //Refclk frequency
      gp.addVerticalGap(0, gridy++);
      gp.addComponent(0, gridy++, m_rcFrequencyLabel, false);

      gp.addVerticalGap(0, gridy++);
      gp.addComponent(0, gridy++, getComboPanel(m_rcFrequencyCombo), false);

      return gp;

    }

    @Override
    public void setupWizardButtons() {
      super.setupWizardButtons();

      ConfigIbertWizard.this.setNextAction(new AbstractAction("Next") {

        @Override
        public void actionPerformed(ActionEvent e) {

          // Each instance writes only its own pair of fields, so USB0 and USB1 clocks stay
          // separate.
          if (m_isUsb2) {
            m_selRefclk2 = m_rcSourceCombo.getSelectedValue();
            m_selRefclkFreq2 = m_rcFrequencyCombo.getSelectedValue();
          } else {
            m_selRefclk = m_rcSourceCombo.getSelectedValue();
            m_selRefclkFreq = m_rcFrequencyCombo.getSelectedValue();
          }

          // The USB1 page itself falls to the summary in the else branch, because the m_isUsb2
          // test stops it from routing to itself again.
          if(m_selProtocol_idx==PROTOCOL_PCIE) {
            ConfigIbertWizard.this.setCurrentPage(m_pcieOptPage);

          } else if(m_selProtocol_idx==PROTOCOL_USB
                    && hasBothUsbSelected()
                    && !m_isUsb2) {
            //Only go to the second usb option page when both are selected
            //and the current page is not second usb page (i.e. usb1)

            //Go to the second Usb option page.
            ConfigIbertWizard.this.setCurrentPage(m_refclk2Page);

          } else {
            //Summary page for SATA, USB, DP, GEM.
            ConfigIbertWizard.this.setCurrentPage(m_completePage);
          }
        }
      });
    }

    /**
     * Hides the label and the combo together; PCIe is the only protocol that calls it with false.
     */
    public void setFreqComboVisible(boolean b) {
      m_rcFrequencyLabel.setVisible(b);
      m_rcFrequencyCombo.setVisible(b);
    }

    //Initializes the content of the Refclk page.
    public void updateContent() {
      //Set the description based on the selected protocol.
      String forProtocol = "";

      //For lane usb0 and usb1, we need to know which one was selected
      //We will change the description accordingly
      //(i.e. USB 0 fo Refclk 0, USB 1 for Refclk1)

      setFreqComboVisible(true);

      // The frequency row is made visible first and only PCIe hides it again, so moving from PCIe
      // to another protocol shows it again. GEM never reaches this page, so it has no case.
      switch (m_selProtocol_idx) {
        case PROTOCOL_PCIE:
          forProtocol = FOR_PCIE;
          setDescription(DESCRIPTION_PCIE+forProtocol);
          setFreqComboVisible(false);
          break;
        case PROTOCOL_SATA:
          forProtocol = FOR_SATA;
          updateDesc(forProtocol);
          updateFrequencyCombo(MHZ_SATA_CHOICES);
          break;
        case PROTOCOL_USB:
          //check is Usb0 selected
          if(m_lanePage.m_usb0CB.isSelected()) {
            //Usb0 is selected, then it's Refclk 0
            forProtocol = FOR_USB0;
            updateDesc(forProtocol);
            updateFrequencyCombo(MHZ_USB_CHOICES);

          } else {
            //Usb1 is selected, then it's Refclk 1
            forProtocol = FOR_USB1;
            updateDesc(forProtocol);
            updateFrequencyCombo(MHZ_USB_CHOICES, true);
          }
          break;
        case PROTOCOL_DP:
          forProtocol = FOR_DP;
          updateDesc(forProtocol);
          updateFrequencyCombo(MHZ_DP_CHOICES);
          break;
      }

    }

    public void updateDesc(String forProtocol) {
      setDescription(DESCRIPTION+forProtocol);
    }

    public void updateFrequencyCombo(String[] mhzDpChoices) {
      updateFrequencyCombo(mhzDpChoices, false);
    }

    /**
     * Replaces the model, selects the first entry, then tries to restore the frequency stored in
     * m_selRefclkFreq. Only an index above 0 changes the selection, since 0 is already selected;
     * for example "150 MHz" against the SATA list is restored as index 1.
     */
    public void updateFrequencyCombo(String[] mhzDpChoices, boolean isUsb2) {
      m_rcFrequencyCombo.removeAllItems();
      m_rcFrequencyCombo.setModel(new DefaultComboBoxModel<String>(mhzDpChoices));
      m_rcFrequencyCombo.setSelectedIndex(0);

      if(Strings.isValid(m_selRefclkFreq)) {
        int idx = m_rcFrequencyCombo.getIndex(m_selRefclkFreq);

        if(idx>0) {
          m_rcFrequencyCombo.setSelectedIndex(idx);
        }
      }
    }
  }

  /**
   * Reached only from the Refclk page when PCIe is chosen; its two combos are not copied into
   * fields, and the summary and the task read them directly.
   */
  private class PcieOptionPage extends HWizardPage {
    protected static final String TITLE = "PCIe Options";
    private static final String DESCRIPTION =
        "Select additional options for PCIe.";

    private HComboBox m_devicePortCombo;
    private HComboBox m_linkSpeedCombo;

    public PcieOptionPage() {
      super(TITLE, DESCRIPTION);

      String tip = "Select Device Port Type: ";

      m_devicePortCombo =
          new HComboBox(DEVICE_PORT_CHOICES,
                        PAResourceAtoD.ConfigIbertWizard_SELECT_DEVICE_PORT_TYPE
                        );
      m_devicePortCombo.putClientProperty("tip", tip);

      tip = "Select Link Speed: ";

      m_linkSpeedCombo =
          new HComboBox(LINK_SPEED_CHOICES, PAResourceAtoD.ConfigIbertWizard_SELECT_LINK_SPEED
                        );
      m_linkSpeedCombo.putClientProperty("tip", tip);

      m_devicePortCombo.setPreferredWidth(SwingUtils.scaleSize(150f));
      m_linkSpeedCombo.setPreferredWidth(SwingUtils.scaleSize(150f));
    }

    public JComponent createWizardContent() {
      GridPanel gp = new GridPanel(true, new Insets(3, 3, 3, 3));
      int gridy = 0;
      gp.createLabel(0, gridy++, m_devicePortCombo.getClientProperty("tip").toString());
      gp.addVerticalGap(0, gridy++);
      gp.addComponent(0, gridy++, getComboPanel(m_devicePortCombo), false);
      gp.addVerticalGap(0, gridy++);
      gp.createLabel(0, gridy++, m_linkSpeedCombo.getClientProperty("tip").toString());
      gp.addVerticalGap(0, gridy++);
      gp.addComponent(0, gridy++, getComboPanel(m_linkSpeedCombo), false);

      return gp;
    }

    @Override
    public void setupWizardButtons() {
      super.setupWizardButtons();

      ConfigIbertWizard.this.setNextAction(new AbstractAction("Next") {

        @Override
        public void actionPerformed(ActionEvent e) {
          ConfigIbertWizard.this.setCurrentPage(m_completePage);
        }
      });
    }
  }

  private class CompletionPage extends HCompletionWizardPage {
    private static final String TITLE = "Configure IBERT GTR Summary";
    private static final String DASH = "- ";

    public CompletionPage() {
      super(TITLE);
    }

    @Override
    protected void initCompletionPage() {
      // Clearing first stops repeated builds of the summary from stacking text.
      clearCompletionPage();

      addTitle(TITLE);

      addGap();

      addText("Protocol Selection:");

      String tip = "";
      // Adjust for DisplayPort because it needs to use the DP protocol.
      if (m_selProtocol_idx == 3) {
        addText(" "+DASH+DISPLAY_PORT);
      } else {
        addText(" "+DASH+m_selProtocol);
      }

      addGap();

      if(m_protocolPage.isZcu102Board()) {
        addText("Board: ");
        addText(" "+DASH+"ZCU102");
        addGap();
      }

      addText("Lane Selection:");

      //First and second lanes
      String sText = getFirstLaneSelection();
      if (Strings.isValid(sText)) {
        addText(sText);
      }

      sText = getSecondLaneSelection();
      if (Strings.isValid(sText)) {
        addText(sText);
      }

      //GEM third lane
      sText = getThirdLaneSelection();
      if (Strings.isValid(sText)) {
        addText(sText);
      }

      //GEM with 4 LANEs
      sText = getForthLaneSelection();
      if (Strings.isValid(sText)) {
        addText(sText);
      }

      addGap();

      //GEM does not have this selection panel
      if (m_selProtocol_idx != PROTOCOL_GEM) {
        addText("Refclk Source:");

        //USB refclk source summary
        if (m_selProtocol_idx == PROTOCOL_USB) {
          if (m_lanePage.m_usb0CB.isSelected()) {
            tip = "Refclk with Frequency for USB 0";
            addText(DASH+"USB 0 : " + m_selRefclk + " with Frequency " + m_selRefclkFreq);
          }

          if (m_lanePage.m_usb1CB.isSelected()) {
            addText(DASH+"USB 1 : " + m_selRefclk2 + " with Frequency " + m_selRefclkFreq2);
          }
        } else {
          // Only PCIe, SATA and DP reach this branch. The source is always shown, and the
          // frequency only where hasClockFrequency allows it, so PCIe shows the source alone.
          sText = DASH+m_selRefclk;
          if(hasClockFrequency()) {
            sText += " with Frequency " + m_selRefclkFreq;
          }
          addText(sText);
        }

        addGap();

        if (m_selProtocol_idx == PROTOCOL_PCIE) {
          addText("Device Port Type:");

          addText(DASH+m_pcieOptPage.m_devicePortCombo.getSelectedValue());

          addGap();

          addText("Link Speed:");

          addText(DASH+m_pcieOptPage.m_linkSpeedCombo.getSelectedValue()
            );

          addGap();
        }
      }
    }

    @Override
    public void setupWizardButtons() {
      super.setupWizardButtons();
      // Enables Finish as soon as the summary page sets up its buttons.
      fireButtonEvent(3301, "FINISH");
    }

    /**
     * Returns the port-0 line (the width for PCIe). The GEM line is fixed text because GEM boxes
     * have no lane combo.
     */
    private String getFirstLaneSelection() {
      String sText = "";

      switch (m_selProtocol_idx) {
        case PROTOCOL_PCIE:
          sText = DASH + m_selLane;
          break;
        case PROTOCOL_SATA:
          if (m_lanePage.m_sata0CB.isSelected()) {
            sText = DASH+"SATA 0 : " + m_selLane;
          }
          break;
        case PROTOCOL_USB:
          if (m_lanePage.m_usb0CB.isSelected()) {
            sText = DASH+"USB 0 : " + m_selLane;
          }
          break;
        case PROTOCOL_DP:
          if (m_lanePage.m_dp0CB.isSelected()) {
            sText = DASH+"DP 0 : " + m_selLane;
          }
          break;
        case PROTOCOL_GEM:
          if(m_lanePage.m_gem0CB.isSelected()) {
            sText = DASH+"GEM 0 : Lane 0";
          }
          break;
      }

      return sText;
    }

    private String getSecondLaneSelection() {
      String sText = "";

      switch (m_selProtocol_idx) {
        case PROTOCOL_SATA:
          if (m_lanePage.m_sata1CB.isSelected()) {
            sText = DASH+"SATA 1 : " + m_selLane2;
          }
          break;
        case PROTOCOL_USB:
          if (m_lanePage.m_usb1CB.isSelected()) {
            sText = DASH+"USB 1 : " + m_selLane2;
          }
          break;
        case PROTOCOL_DP:
          if (m_lanePage.m_dp1CB.isSelected()) {
            sText = DASH+"DP 1 : " + m_selLane2;
          }
          break;
        case PROTOCOL_GEM:
          if(m_lanePage.m_gem1CB.isSelected()) {
            sText = DASH+"GEM 1 : Lane 1";
          }
          break;
      }

      return sText;
    }

    /**
     * The third and fourth lines exist only for GEM. The protocol test stops GEM ticks left from
     * an earlier visit from showing under another protocol.
     */
    private String getThirdLaneSelection() {
      String sText = "";

      if(m_lanePage.m_gem2CB.isSelected()
         && m_selProtocol_idx == PROTOCOL_GEM) {
        sText = DASH+"GEM 2 : Lane 2";
      }

      return sText;
    }

    private String getForthLaneSelection() {
      String sText = "";

      if(m_lanePage.m_gem3CB.isSelected()
         && m_selProtocol_idx == PROTOCOL_GEM) {
        sText = DASH+"GEM 3 : Lane 3";
      }

      return sText;
    }
  }

  /**
   * True for SATA and DP and false for PCIe and GEM. For USB it follows the USB0 box, since only
   * USB0 uses the main frequency field.
   */
  private boolean hasClockFrequency() {
    boolean bRet = true;

    switch(m_selProtocol_idx) {
      case PROTOCOL_PCIE:
      case PROTOCOL_GEM:
        bRet = false;
        break;

      case PROTOCOL_USB:
        bRet = m_lanePage.m_usb0CB.isSelected();
        break;

      default:
        break;
    }

    return bRet;
  }

  /**
   * True only for USB with both USB0 and USB1 ticked; the main Refclk page then routes on to the
   * USB1 page.
   */
  private boolean hasBothUsbSelected() {
    boolean bRet = false;

    if (m_selProtocol_idx == PROTOCOL_USB) {
      bRet = m_lanePage.m_usb0CB.isSelected() && m_lanePage.m_usb1CB.isSelected();
    }

    return bRet;
  }

  //**********************************************************************************
  //* Finalize the wizard, create a new instance of configure gtr and then configure the gtr.
  //* Then close the wizard
  //*********************************************************************************
  @Override
  public void onFinish() {
    super.onFinish();

    // The command string is not built here; runTask builds it from the shared fields and page
    // widgets when the progress dialog starts the task.
    ConfigGtrTask task = new ConfigGtrTask();
    ProgressDialog dlg = new ProgressDialog(this, task);

    dlg.startLongTask();
  }

  /**
   * One listener per protocol group. Each click recomputes m_selLane from box 0 and m_selLane2
   * from box 1, then enables Next if any box in the group is ticked and disables it otherwise.
   */
  private class CheckBoxActionListener implements ActionListener {
    private HWizardPage m_page;
    private ArrayList<HCheckBox> m_checkboxes;
    private int m_protoType;

    public CheckBoxActionListener(HWizardPage page, ArrayList<HCheckBox> checkBoxes, int protoType) {
      m_page = page;
      m_checkboxes = checkBoxes;
      m_protoType = protoType;

      for(HCheckBox checkBox : checkBoxes) {
        checkBox.addActionListener(this);
      }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // GEM is excluded because m_laneCombo has no slot at index 4; the GEM case below sets both
      // lanes from the box text instead.
      if (m_protoType != PROTOCOL_GEM) {
        m_selLane =  m_checkboxes.get(0).isSelected() ?
            m_lanePage.m_laneCombo[m_protoType].getSelectedValue() : "";
      }

      switch(m_protoType) {
        case PROTOCOL_PCIE:
          //No second lane for PCIE
          break;

        case PROTOCOL_SATA:
          //Use different combo box for SATA 1
          m_selLane2 =  m_checkboxes.get(1).isSelected() ?
              m_lanePage.m_lane2Combo[m_protoType].getSelectedValue() : "";
          break;

        case PROTOCOL_USB:
          // USB1 has one fixed lane, so its label is a literal; getLaneCmd turns it into LANE3.
          m_selLane2 = m_checkboxes.get(1).isSelected() ? "Lane 3" : "";
          break;

        case PROTOCOL_DP:
          //Use different combo box for DP 1
          m_selLane2 = m_checkboxes.get(1).isSelected() ?
              m_lanePage.m_lane2Combo[m_protoType].getSelectedValue() : "";
          break;

        case PROTOCOL_GEM:
          // For GEM the box labels, such as "GEM 0 (Lane 0)", are stored; the GEM summary and
          // command read the boxes directly, not these fields.
          m_selLane = m_checkboxes.get(0).isSelected() ? m_checkboxes.get(0).getText() : "";
          m_selLane2 = m_checkboxes.get(1).isSelected() ? m_checkboxes.get(1).getText() : "";
          break;
      }

      //Update button next state
      for(HCheckBox checkBox : m_checkboxes) {
        if(checkBox.isSelected()) {
          m_page.fireButtonEvent(3301, "NEXT");
          return; //No need to process after enable it.
        }
      }

      //All check boxes are unchecked, disable the button.
      m_page.fireButtonEvent(3302, "NEXT");
    }
  }

  /**
   * Copies a lane combo's value into m_selLane or m_selLane2 on every change, whether or not the
   * matching box is ticked; the box state decides later whether the value is used.
   */
  private class LaneComboBoxActionListener implements ActionListener {
    private HComboBox m_combo;
    private boolean m_isFirstLane;

    public LaneComboBoxActionListener(HComboBox combo, boolean firstLane) {
      m_combo = combo;
      m_isFirstLane = firstLane;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      if (m_isFirstLane) {
        m_selLane = m_combo.getSelectedValue();
      } else {
        m_selLane2 = m_combo.getSelectedValue();
      }
    }
  }

  /**
   * Builds and runs the Tcl command. Every fragment ends with a space, so fragments can be joined
   * directly inside the Tcl list.
   */
  private class ConfigGtrTask extends MsgLongTask {
    private static final String DQ = "\"";

    /**
     * Produces a quoted ENABLED with a space on each side, appended after each lane key.
     */
    private static final String ENABLED = " " + DQ + "ENABLED" + DQ +" ";

    private static final String CLKSRC = DQ + "REFCLKSRC0"  + DQ +" ";
    private static final String CLKSRC2 = DQ + "REFCLKSRC1"  + DQ +" ";

    private static final String CLKFREQ = DQ +"REFCLKFREQ0"  + DQ +" ";
    private static final String CLKFREQ2 = DQ +"REFCLKFREQ1"  + DQ +" ";

    private static final String PORT_TYPE = DQ +"PORT_TYPE"  + DQ +" ";
    private static final String LINK_SPEED = DQ +"LINK_SPEED" + DQ + " ";

    public ConfigGtrTask() {
    }

    @Override
    public String getTaskTitle() {
      return PACommandNames.CONFIG_IBERT_GTR.getCaption();
    }

    @Override
    public String getTaskInitialMessage() {
      return "Configure the device GTRs...";
    }

    /**
     * Upper-cases and removes spaces, so "Lane 2" gives "LANE2" "ENABLED" with a trailing space.
     */
    private String getLaneCmd(String s) {
      return DQ+s.toUpperCase().replaceAll(" ", "")+DQ+ENABLED;
    }

    /**
     * Refclk1 with "125 MHz" gives "REFCLKSRC0" "REFCLK1" "REFCLKFREQ0" "125"; for PCIe the
     * frequency pair is omitted.
     */
    private String getFirstClkCmd() {
      String sClkCmd = CLKSRC +DQ+m_selRefclk.toUpperCase()+DQ+" ";

      if (m_selProtocol_idx != PROTOCOL_PCIE) {
        //No selection of frequency for PCIE
        sClkCmd +=  CLKFREQ + DQ+m_selRefclkFreq.replace(" MHz", "")+DQ+" ";
      }

      return sClkCmd;
    }

    /**
     * USB1's pair uses the keys ending in 1, so Refclk2 with "52 MHz" gives "REFCLKSRC1" "REFCLK2"
     * "REFCLKFREQ1" "52".
     */
    private String getSecondClkCmd() {
      return CLKSRC2 + DQ+m_selRefclk2.toUpperCase()+DQ+" " +
             CLKFREQ2 + DQ+m_selRefclkFreq2.replace(" MHz", "")+DQ+" ";
    }

    private String getDevicePortType() {
      String sPortType = m_pcieOptPage.m_devicePortCombo.getSelectedValue().replace(" ", "_");

      return PORT_TYPE + DQ+sPortType.toUpperCase()+DQ+" ";
    }

    /**
     * Keeps the text before the first space, so "2.5 Gb/s" gives 2.5.
     */
    private String getLinkSpeed() {
      String linkSpeedValue = "";

      String selectedValue = m_pcieOptPage.m_linkSpeedCombo.getSelectedValue();
      int idx = selectedValue.indexOf(' ');

      linkSpeedValue = selectedValue.substring(0, idx);

      return LINK_SPEED + DQ+linkSpeedValue+DQ+" ";
    }

    /**
     * Assembles config_hw_sio_gts -dict [list ...] followed by the device expression. For example,
     * PCIe x2 with Refclk0, Endpoint Device and 2.5 Gb/s gives: config_hw_sio_gts -dict [list
     * "PROTOCOL" "PCIE" "LANE0" "ENABLED" "LANE1" "ENABLED" "REFCLKSRC0" "REFCLK0" "PORT_TYPE"
     * "ENDPOINT_DEVICE" "LINK_SPEED" "2.5" ] followed by the lindex expression for the device.
     */
    private String getCmd() {
      // Takes element 0 of the get_hw_devices result for the stored device name.
      String sDeviceCmd = "[lindex [get_hw_devices "+m_device.getName()+"] "+"0]";

      String sCmd = "config_hw_sio_gts -dict [list " +
       getZcuString() +
       DQ + "PROTOCOL" + DQ + " " + DQ + m_selProtocol.toUpperCase() + DQ + " ";
      boolean isFirstSelected;
      boolean isSecondSelected;

      switch(m_selProtocol_idx) {
        case PROTOCOL_PCIE:
          // PCIe lanes come from the width combo's index, not from m_selLane.
          switch(m_lanePage.m_laneCombo[PROTOCOL_PCIE].getSelectedIndex()) {
            case 0: //x1
              sCmd += DQ+"LANE0"+DQ + ENABLED;
              break;
            case 1: //x2
              sCmd += DQ+"LANE0"+DQ + ENABLED +
                      DQ+"LANE1"+DQ + ENABLED ;
              break;
            case 2: //x4
              sCmd += DQ+"LANE0"+DQ + ENABLED +
                      DQ+"LANE1"+DQ + ENABLED +
                      DQ+"LANE2"+DQ + ENABLED +
                      DQ+"LANE3"+DQ + ENABLED;
              break;
          }

          sCmd += getFirstClkCmd();

          //PCIE Options
          sCmd += getDevicePortType()+getLinkSpeed();

          break;

        case PROTOCOL_SATA:
          //SATA 0 and/or 1
          if(m_lanePage.m_sata0CB.isSelected()) {
            sCmd += getLaneCmd(m_selLane);
          }

          if(m_lanePage.m_sata1CB.isSelected()) {
            sCmd += getLaneCmd(m_selLane2);
          }

          sCmd += getFirstClkCmd();

          break;

        // All lane entries are added before any clock entries; USB0's clock uses the keys ending
        // in 0 and USB1's the keys ending in 1.
        case PROTOCOL_USB:
          //Check usb0
          isFirstSelected = m_lanePage.m_usb0CB.isSelected();

          if (isFirstSelected) {
            sCmd += getLaneCmd(m_selLane);
          }

          //Check usb1
          isSecondSelected = m_lanePage.m_usb1CB.isSelected();

          if (isSecondSelected) {
            sCmd += getLaneCmd(m_selLane2);
          }


          //USB 0
          if(isFirstSelected) {
            sCmd += getFirstClkCmd();
          }

          //USB 1
          if(isSecondSelected) {
            sCmd += getSecondClkCmd();
          }

          break;

        case PROTOCOL_DP:
          //DP 0 and/or 1
          if(m_lanePage.m_dp0CB.isSelected()) {
            sCmd += getLaneCmd(m_selLane);
          }

          if(m_lanePage.m_dp1CB.isSelected()) {
            sCmd += getLaneCmd(m_selLane2);
          }

          // SATA and DP add one clock pair from the main page, whichever of their ports are
          // ticked.
          sCmd += getFirstClkCmd();

          break;

        // GEM sends only lane entries: no clock and no port options.
        case PROTOCOL_GEM:
          //GEM
          if(m_lanePage.m_gem0CB.isSelected()) {
            sCmd += DQ+"LANE0"+DQ+ENABLED;
          }

          if(m_lanePage.m_gem1CB.isSelected()) {
            sCmd += DQ+"LANE1"+DQ+ENABLED;
          }

          if(m_lanePage.m_gem2CB.isSelected()) {
            sCmd += DQ+"LANE2"+DQ + ENABLED;
          }

          if(m_lanePage.m_gem3CB.isSelected()) {
            sCmd += DQ+"LANE3"+DQ +ENABLED;
          }

          break;

        default:
          break;
      }

      // Closes the dictionary list and appends the target device.
      sCmd += "] "+ sDeviceCmd;

      return sCmd;
    }

    @Override
    public void runTask() throws CommandFailedException {
      //Indeterminate progress bar
      CommandsProcessor.getTaskStatus().setDeterminate(false);

      CommandsProcessor cp = CommandsProcessor.sharedInstance();
      cp.execTclCommand(getCmd());
    }

    @Override
    public void endTask(int state) {
      // The refresh runs after the base handling for whatever state is passed, since the code does
      // not branch on state.
      super.endTask(state);

      //Refresh the device after configuring it.
      CommandsProcessor cp = CommandsProcessor.sharedInstance();
      cp.execTclCommand("refresh_hw_device"+
          " [lindex [get_hw_devices "+m_device.getName()+"] "+"0]")   ;
    }

    /**
     * Returns a BOARD/ZCU102 pair, placed before PROTOCOL in the list, only when the board box is
     * enabled and ticked.
     */
    public String getZcuString() {
      String retS = "";

      if(m_protocolPage.isZcu102Board()) {
        retS = "\"BOARD\" \"ZCU102\" ";
      }

      return retS;
    }
  }
}
