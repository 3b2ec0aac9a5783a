/*
 * Builds the 'PL Interfaces' page as a stack of titled grid panels. The PL resets row is always
 * shown. The AXI manager, AXI subordinate and peripheral fabric signal sections are added only
 * when the DRC model is not in PL-only mode. Each control comes from getComponent, bound to a
 * parameter from m_parameters and a resource key, and is placed by (column, row) indices kept in
 * the local x and y counters. The finished grid is wrapped in an HPanel and pinned to the WEST
 * edge, which buildContent returns as the page body.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz;

import java.awt.BorderLayout;

import javax.swing.JComponent;

import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcBasePage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.panel.HPanel;

/**
 * 'PL Interfaces' page for 'PS Versal Interface Configuration' dialog
 */
public class PSPLInterfacesPage extends PsPmcBasePage {

  /**
   * Constructor
   * @param pageName - page name
   * @param dataModel - CIPSHIP IP configuration data model
   */
  public PSPLInterfacesPage(String pageName, PsPmcDataModel dataModel) {
    super(pageName, dataModel);
  }

  /**
   * Create the PL Interfaces main panel
   */
  @Override
  protected JComponent buildContent() {

    HPanel mainPanel = new HPanel(new BorderLayout());
    GridPanel mainGP = new GridPanel(true);

    // PS FABRIC RESETS Panel
    GridPanel resetsGp = getGridPanel("PL Resets");
    // The resets grid holds a single row: the label in column 0 and the reset-count control in
    // column 1.
    resetsGp.createLabel(0, 0, "Number of PL Resets", false);
    String tip = "PS Fabric Resets";
    JComponent jComp = getComponent(
        m_parameters.getPsFabricResets(), PAResourceOtoP.PsPmcPSPLInterfacesPage_PS_FABRIC_RESETS);
    resetsGp.addComponent(1, 0, jComp, false);

    // The main grid stacks its sections in column 0: resets on row 0, PL interfaces on row 1 and
    // peripheral signals on row 2.
    mainGP.addComponent(0, 0, resetsGp, false);

    // In PL-only mode the whole block below is skipped, so the page shows only the resets panel.
    if (!m_drcModel.isPlOnlyMode()) {
      // PL Interfaces Panel
      GridPanel interfacesGrid = getGridPanel("PL Interfaces");

      // Axi Manager panel
      GridPanel masterInterfacesGp = getGridPanel("Axi Manager");

      // The manager grid has two rows of four columns: enable control, direction label, "Data
      // Width" label, width control. Each x++ moves to the next column, and the y++ on the last
      // add of a row moves to the next row.
      int x = 0, y = 0;
      tip = "M_AXI GP0";
      jComp = getComponent(m_parameters.getMAxiGP0(), PAResourceOtoP.PsPmcPSPLInterfacesPage_M_AXI_GP0); // m_axi_gp0
      masterInterfacesGp.addComponent(x++, y, jComp, false);
      masterInterfacesGp.createLabel(x++, y, "FPD to PL", false);
      masterInterfacesGp.createLabel(x++, y, "Data Width", false);
      tip = "M_AXI GP0 Data Width";
      jComp = getComponent(
          m_parameters.getMAxiGP0DataWidth(), PAResourceOtoP.PsPmcPSPLInterfacesPage_M_AXI_GP0_DATA_WIDTH); // m_axi_gp0_data_width
      masterInterfacesGp.addComponent(x++, y++, jComp, false);

      // Only x is reset here, because y was already advanced to 1 by the last add of the GP0 row.
      x = 0;
      tip = "M_AXI GP2"; // m_axi_gp2
      jComp = getComponent(m_parameters.getMAxiGP2(), PAResourceOtoP.PsPmcPSPLInterfacesPage_M_AXI_GP2);
      masterInterfacesGp.addComponent(x++, y, jComp, false);
      tip = "M_AXI LPD";
      masterInterfacesGp.createLabel(x++, y, "LPD to PL", false);
      masterInterfacesGp.createLabel(x++, y, "Data Width", false);
      tip = "M_AXI GP2 Data Width";
      jComp = getComponent(
          m_parameters.getMAxiGP2DataWidth(), PAResourceOtoP.PsPmcPSPLInterfacesPage_M_AXI_GP2_DATA_WIDTH); // m_axi_gp2_data_width
      masterInterfacesGp.addComponent(x++, y++, jComp, false);

      interfacesGrid.addComponent(0, 0, masterInterfacesGp, false, true);

      // Axi Subordinate panel
      GridPanel slaveInterfacesGp = getGridPanel("Axi Subordinate");
      // Each subordinate interface gets its own inner grid, which is added to slaveInterfacesGp at
      // row y. Because the inner grids sometimes advance y themselves, the outer rows used are 0,
      // 2, 4, 5, 6 and 7 rather than consecutive values.
      x = y = 0;
      GridPanel fpdGrid = getGridPanel();
      tip = "PL to FPD 0";
      jComp = getComponent(m_parameters.getSAxiGP0(), PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_GP0);  // s_axi_gp0
      fpdGrid.addComponent(x++, y, jComp, false);
      fpdGrid.createLabel(x++, y, "PL to FPD 0", null, false);
      fpdGrid.createLabel(x++, y, "Data Width", null, false);
      tip = "PL to FPD 0 Data Width";
      jComp = getComponent(
          m_parameters.getSAxiGP0DataWidth(), PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_GP0_DATA_WIDTH); // s_axi_gp0_data_width
      fpdGrid.addComponent(x++, y, jComp, false);

      x = 0;
      slaveInterfacesGp.addComponent(x, y++, fpdGrid, false);

      GridPanel gp2Grid = getGridPanel();
      tip = "PL to FPD 2";
      // This overload takes a ParamType and requests CHECKBOX for this parameter; the other rows
      // use the overload without a type.
      jComp = getComponent(
          m_parameters.getSAxiGP2(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_GP2); // s_axi_gp2
      gp2Grid.addComponent(x++, y, jComp, false);
      gp2Grid.createLabel(x++, y, "PL to FPD 2", false);
      gp2Grid.createLabel(x++, y, "Data Width", false);
      tip = "PL to FPD 2 Data Width";
      jComp = getComponent(
          m_parameters.getSAxiGP2DataWidth(), PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_GP2_DATA_WIDTH); // s_axi_gp2_data_width
      // The y++ here pushes the ACE5-Lite grid's outer row from 3 to 4.
      gp2Grid.addComponent(x++, y++, jComp, false);

      x = 0;
      slaveInterfacesGp.addComponent(x, y++, gp2Grid, false);

      GridPanel aceLiteGrid = getGridPanel();
      // The blank label takes column 0, so this grid's checkbox sits in column 1, indented
      // relative to the checkboxes in the neighbouring inner grids.
      aceLiteGrid.createLabel(x++, y, "    ", false);
      tip = "PL to FPD via ACE5-Lite";
      jComp = getComponent(
          m_parameters.getAceLite(), SubcoreGuiParameter.ParamType.CHECKBOX,
          PAResourceOtoP.PSPLInterfacesPage_PL_TO_FPD_VIA_ACE5_LITE); // s_axi_ace_lite
      aceLiteGrid.addComponent(x++, y, jComp, false);
      // The y++ on this label moves y to 4, so the outer add below lands on row 4 and leaves y at
      // 5.
      aceLiteGrid.createLabel(x++, y++, "PL to FPD via ACE5-Lite", false);
      x = 0;
      slaveInterfacesGp.addComponent(x, y++, aceLiteGrid, false);

      // The LPD, ACP and ACE grids do not advance y internally, so they occupy consecutive outer
      // rows 5, 6 and 7.
      x = 0;
      GridPanel lpdGrid = getGridPanel();
      tip = "PL to LPD";
      jComp = getComponent(m_parameters.getSAxiGP4(), PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_GP4); // s_axi_gp4
      lpdGrid.addComponent(x++, y, jComp, false);
      lpdGrid.createLabel(x++, y, "PL to LPD", false);
      lpdGrid.createLabel(x++, y, "Data Width", false);
      tip = "PL to LPD Data Width";
      jComp = getComponent(
          m_parameters.getSAxiGP4DataWidth(), PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_GP4_DATA_WIDTH); // s_axi_gp4_data_width
      lpdGrid.addComponent(x++, y, jComp, false);

      x = 0;
      slaveInterfacesGp.addComponent(x, y++, lpdGrid, false);

      GridPanel acpGrid = getGridPanel();
      tip = "PL ACP FPD";
      jComp = getComponent(
          m_parameters.getSAxiAcp(), PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_ACP); // s_axi_acp_fpd
      acpGrid.addComponent(x++, y, jComp, false);
      acpGrid.createLabel(x++, y, "PL ACP FPD", false);

      x = 0;
      slaveInterfacesGp.addComponent(x, y++, acpGrid, false);

      GridPanel aceGrid = getGridPanel();
      tip = "PL ACE FPD";
      jComp = getComponent(
          m_parameters.getSAxiAce(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_ACE); // s_axi_ace
      aceGrid.addComponent(x++, y, jComp, false);
      aceGrid.createLabel(x++, y, "PL ACE FPD", false);

      x = 0;
      slaveInterfacesGp.addComponent(x, y++, aceGrid, false);

      // The subordinate panel sits in column 1 of the interfaces grid, beside the manager panel in
      // column 0.
      interfacesGrid.addComponent(1, 0, slaveInterfacesGp, false);

      mainGP.addComponent(0, 1, interfacesGrid, false);

      // Peripheral Fabric Signal Panel
      GridPanel peripheralGrid = getGridPanel("Peripheral Fabric Signals");

      // Ethernet panel
      GridPanel ethernetPanelGp = getGridPanel("Ethernet");
      // The Ethernet rows each hold two checkbox/label pairs in columns 0–3: GEM0 on row 0 and
      // GEM1 on row 1.
      x = 0;
      y = 0;
      tip = "ENET0 Fifo";
      jComp = getComponent(
          m_parameters.getEnet0Fifo(), PAResourceOtoP.PsPmcPSPLInterfacesPage_ENET0_FIFO);
      ethernetPanelGp.addComponent(x++, y, jComp, false);
      ethernetPanelGp.createLabel(x++, y, "GEM0 FIFO ENABLE", false);
      tip = "ENET0 PTP";
      jComp = getComponent(
          m_parameters.getEnet0Ptp(), PAResourceOtoP.PsPmcPSPLInterfacesPage_ENET0_PTP);
      ethernetPanelGp.addComponent(x++, y, jComp, false);
      ethernetPanelGp.createLabel(x++, y++, "GEM0 PTP ENABLE", false);

      x = 0;
      tip = "ENET1 Fifo";
      jComp = getComponent(
          m_parameters.getEnet1Fifo(), PAResourceOtoP.PsPmcPSPLInterfacesPage_ENET1_FIFO);
      ethernetPanelGp.addComponent(x++, y, jComp, false);
      ethernetPanelGp.createLabel(x++, y, "GEM1 FIFO ENABLE", false);
      tip = "ENET1 PTP";
      jComp = getComponent(
          m_parameters.getEnet1Ptp(), PAResourceOtoP.PsPmcPSPLInterfacesPage_ENET1_PTP);
      ethernetPanelGp.addComponent(x++, y, jComp, false);
      ethernetPanelGp.createLabel(x++, y++, "GEM1 PTP ENABLE", false);

      // The Ethernet grid is attached to the peripheral grid here, and the TSU clock row is added
      // to it afterwards. Because y is already 2 after the two y++ label calls, the TSU row
      // becomes row 2 of the Ethernet grid.
      peripheralGrid.addComponent(0, 0, ethernetPanelGp, false, true);

      x = 0;
      tip = "GEM TSU Clock Pair";
      jComp = getComponent(
          m_parameters.getGemTsuClockPair(), PAResourceOtoP.PsPmcPSPLInterfacesPage_GEM_TSU_CLOCK_PAIR);
      ethernetPanelGp.addComponent(x++, y, jComp, false);
      ethernetPanelGp.createLabel(x++, y, "GEM TSU Clock Ports", false);

      // ADMA panel: channels 0-3 in the first column pair, 4-7 in the second
      GridPanel admaGp = getGridPanel("ADMA");

      // Each channel occupies a checkbox column and a label column. For example, channel 5 starts
      // with x = 2 and y = 1, so its checkbox lands at column 2 and its label at column 3, both on
      // row 1.
      x = 0;
      y = 0;
      tip = "LPD DMA 0";
      jComp = getComponent(
          m_parameters.getAdmaCh0Enable(), PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_0);
      admaGp.addComponent(x++, y, jComp, false);
      admaGp.createLabel(x++, y++, "LPD_DMA0", false);

      x = 0;
      tip = "LPD DMA 1";
      jComp = getComponent(
          m_parameters.getAdmaCh1Enable(), PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_1);
      admaGp.addComponent(x++, y, jComp, false);
      admaGp.createLabel(x++, y++, "LPD_DMA1", false);

      x = 0;
      tip = "LPD DMA 2";
      jComp = getComponent(
          m_parameters.getAdmaCh2Enable(), PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_2);
      admaGp.addComponent(x++, y, jComp, false);
      admaGp.createLabel(x++, y++, "LPD_DMA2", false);

      x = 0;
      tip = "LPD DMA 3";
      jComp = getComponent(
          m_parameters.getAdmaCh3Enable(), PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_3);
      admaGp.addComponent(x++, y, jComp, false);
      admaGp.createLabel(x++, y++, "LPD_DMA3", false);

      // Resetting y to 0 and starting x at 2 places channels 4–7 beside channels 0–3 instead of
      // below them.
      x = 2;
      y = 0;
      tip = "LPD DMA 4";
      jComp = getComponent(
          m_parameters.getAdmaCh4Enable(), PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_4);
      admaGp.addComponent(x++, y, jComp, false);
      admaGp.createLabel(x++, y++, "LPD_DMA4", false);

      x = 2;
      tip = "LPD DMA 5";
      jComp = getComponent(
          m_parameters.getAdmaCh5Enable(), PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_5);
      admaGp.addComponent(x++, y, jComp, false);
      admaGp.createLabel(x++, y++, "LPD_DMA5", false);

      x = 2;
      tip = "LPD DMA 6";
      jComp = getComponent(
          m_parameters.getAdmaCh6Enable(), PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_6);
      admaGp.addComponent(x++, y, jComp, false);
      admaGp.createLabel(x++, y++, "LPD_DMA6", false);

      x = 2;
      tip = "LPD DMA 7";
      jComp = getComponent(
          m_parameters.getAdmaCh7Enable(), PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_7);
      admaGp.addComponent(x++, y, jComp, false);
      admaGp.createLabel(x++, y++, "LPD_DMA7", false);

      // The ADMA grid takes column 1 of the peripheral grid, next to Ethernet in column 0.
      peripheralGrid.addComponent(1, 0, admaGp, false);

      mainGP.addComponent(0, 2, peripheralGrid, false);
    }

    // Placing the grid at BorderLayout.WEST keeps it at its preferred width on the left, rather
    // than letting it stretch across the panel.
    mainPanel.add(mainGP, BorderLayout.WEST);
    return mainPanel;
  }
}
