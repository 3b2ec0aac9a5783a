/*
 * Lays out the PS-PL interfaces page. The PL Resets grid always appears; outside PL-only mode the
 * page also shows AXI master and slave interface grids and peripheral fabric signal grids for
 * Ethernet and ADMA. Each control comes from getComponent with a parameter name from m_parameters,
 * and grids are nested into mainGP by column and row. Positions are kept in the shared counters x
 * and y, which are reset by hand before each row or subgrid, so the order of their updates decides
 * where every control lands.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages;

import java.awt.BorderLayout;

import javax.swing.JComponent;

import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.ParamType;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.panel.HPanel;

public class PsPmcPSPLInterfacesPage extends PsPmcBasePage {
    
    public PsPmcPSPLInterfacesPage(String pageName, PsPmcDataModel dataModel) {
        super(pageName, dataModel);
    }

    @Override
    protected JComponent buildContent() {
        
        // BorderLayout.WEST gives mainGP its preferred width at the left edge instead of
        // stretching it across the panel.
        HPanel mainPanel = new HPanel(new BorderLayout());
        GridPanel mainGP = new GridPanel(true);
        
        //PL Resets
        GridPanel resetsGp = getGridPanel("PL Resets");
        // Label in column 0 and the reset-count control in column 1 of row 0.
        resetsGp.createLabel(0,0, "Number of PL Resets", false);
        String tip = "PS Fabric Resets";
        resetsGp.addComponent(1,0,
                              getComponent(m_parameters.getPsFabricResets(),
                                           PAResourceOtoP.PsPmcPSPLInterfacesPage_PS_FABRIC_RESETS) ,false);
        // Resets occupy row 0 in every mode; PL Interfaces and peripheral signals go to rows 1 and
        // 2 only when isPlOnlyMode is false.
        mainGP.addComponent(0, 0, resetsGp,false);
        
        //PL interfaces
        if(!m_drcModel.isPlOnlyMode())
        {
            GridPanel interfacesGrid = getGridPanel("PL Interfaces");
            
            //Master Interfaces
            GridPanel masterInterfacesGp = getGridPanel("Axi Master");
            // Each master row runs checkbox, name label, "Data Width" label and width control in
            // columns 0 to 3. The last call of a row bumps y, and x goes back to 0 before the next
            // row, giving FPD in row 0 and LPD in row 1.
            int x = 0, y = 0;
            tip = "M_AXI GP0";
            masterInterfacesGp.addComponent(x++,y,
                                         getComponent(m_parameters.getMAxiGP0(),
                                                 PAResourceOtoP.PsPmcPSPLInterfacesPage_M_AXI_GP0) ,false);
            masterInterfacesGp.createLabel(x++,y, "M_AXI_FPD", false);
            masterInterfacesGp.createLabel(x++,y, "Data Width", false);
            tip = "M_AXI GP0 Data Width";
            masterInterfacesGp.addComponent(x++,y++,
                                         getComponent(m_parameters.getMAxiGP0DataWidth(),
                                                 PAResourceOtoP.PsPmcPSPLInterfacesPage_M_AXI_GP0_DATA_WIDTH) ,false);
            x = 0;
            tip = "M_AXI GP2";
            masterInterfacesGp.addComponent(x++,y,
                                         getComponent(m_parameters.getMAxiGP2(),
                                                 PAResourceOtoP.PsPmcPSPLInterfacesPage_M_AXI_GP2) ,false);
            tip = "M_AXI LPD";
            masterInterfacesGp.createLabel(x++,y, "M_AXI_LPD", false);
            masterInterfacesGp.createLabel(x++,y, "Data Width", false);
            tip = "M_AXI GP2 Data Width";
            masterInterfacesGp.addComponent(x++,y++,
                                         getComponent(m_parameters.getMAxiGP2DataWidth(),
                                                 PAResourceOtoP.PsPmcPSPLInterfacesPage_M_AXI_GP2_DATA_WIDTH) ,false);
            // Master grid in column 0 of PL Interfaces; the slave grid goes beside it in column 1.
            interfacesGrid.addComponent(0, 0, masterInterfacesGp, false, true);
            
            //Slave Interfaces
            GridPanel slaveInterfacesGp = getGridPanel("Axi Slave");
            // The slave section shares x and y across its subgrids, so y numbers rows inside each
            // subgrid and also picks that subgrid's row in slaveInterfacesGp. Traced: FPD is at
            // row 0 and y becomes 1. GP2 controls are at row 1, but the GP2 grid lands at row 2
            // because its data-width call also bumps y. ACE Lite controls are at row 3 and its
            // grid at row 4; LPD, ACP and ACE then take rows 5, 6 and 7.
            x=0;
            y=0;
            //GP0
            GridPanel fpdGrid = getGridPanel();
            tip = "S_AXI GP0";
            fpdGrid.addComponent(x++,y,
                                 getComponent(m_parameters.getSAxiGP0(),
                                         PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_GP0),false);
            fpdGrid.createLabel(x++,y, "S_AXI_FPD", null, false);
            fpdGrid.createLabel(x++,y, "Data Width", null, false);
            tip = "S_AXI GP0 Data Width";
            fpdGrid.addComponent(x++,y,
                                 getComponent(m_parameters.getSAxiGP0DataWidth(),
                                         PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_GP0_DATA_WIDTH), false);
            x=0;
            slaveInterfacesGp.addComponent(x, y++, fpdGrid, false);
            
            //GP2
            GridPanel gp2Grid = getGridPanel();
            tip = "S_AXI GP2";
            gp2Grid.addComponent(x++,y,
                                 getComponent(m_parameters.getSAxiGP2(),
                                         PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_GP2),false);
            gp2Grid.createLabel(x++,y, "GP2", false);
            gp2Grid.createLabel(x++,y, "Data Width", false);
            tip = "S_AXI GP2 Data Width";
            gp2Grid.addComponent(x++,y++,
                                 getComponent(m_parameters.getSAxiGP2DataWidth(),
                                         PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_GP2_DATA_WIDTH), false);
            x=0;
            slaveInterfacesGp.addComponent(x, y++, gp2Grid, false);
            
            //ACE Lite
            GridPanel aceLiteGrid = getGridPanel();
            // A blank label fills column 0 so the checkbox sits in column 1 and its description in
            // column 2; this is the only slave control that passes ParamType.CHECKBOX explicitly.
            aceLiteGrid.createLabel(x++,y, "    ",false);
            tip = "ACE Lite";
            aceLiteGrid.addComponent(x++,y,
                                     getComponent(m_parameters.getAceLite(),ParamType.CHECKBOX,
                                             PAResourceOtoP.PsPmcPSPLInterfacesPage_ACE_LITE),false);
            aceLiteGrid.createLabel(x++,y++,
                                    "ACE_Lite (Use ACE Lite mode for GP2 instead of AXI4)",false);
            x=0;
            slaveInterfacesGp.addComponent(x, y++, aceLiteGrid, false);
            
            //LPD
            x=0;
            GridPanel lpdGrid = getGridPanel();
            tip = "S_AXI GP4";
            lpdGrid.addComponent(x++,y,
                                 getComponent(m_parameters.getSAxiGP4(),
                                         PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_GP4),false);
            lpdGrid.createLabel(x++,y, "S_AXI_LPD", false);
            lpdGrid.createLabel(x++,y, "Data Width", false);
            tip = "S_AXI GP4 Data Width";
            lpdGrid.addComponent(x++,y,
                                 getComponent(m_parameters.getSAxiGP4DataWidth(),
                                         PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_GP4_DATA_WIDTH), false);
            x=0;
            slaveInterfacesGp.addComponent(x, y++, lpdGrid, false);
            
            //ACP
            GridPanel acpGrid = getGridPanel();
            tip = "S AXI ACP";
            // ACP and ACE rows hold only a checkbox and a name label in columns 0 and 1, with no
            // data-width control.
            acpGrid.addComponent(x++,y,
                                 getComponent(m_parameters.getSAxiAcp(),
                                         PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_ACP),false);
            acpGrid.createLabel(x++,y, "S_ACP_FPD", false);
            x=0;
            slaveInterfacesGp.addComponent(x, y++, acpGrid, false);
            
            //ACE
            GridPanel aceGrid = getGridPanel();
            tip = "S_AXI ACE";
            aceGrid.addComponent(x++,y,
                                 getComponent(m_parameters.getSAxiAce(),
                                         PAResourceOtoP.PsPmcPSPLInterfacesPage_S_AXI_ACE),false);
            aceGrid.createLabel(x++,y, "S_ACE_FPD", false);
            x=0;
            slaveInterfacesGp.addComponent(x, y++, aceGrid, false);
            
            // PL Interfaces itself goes into row 1 of mainGP, between the resets and the
            // peripheral signals.
            interfacesGrid.addComponent(1, 0, slaveInterfacesGp, false);
            mainGP.addComponent(0, 1, interfacesGrid, false);
            
            //peripheral Fabric Signals
            GridPanel peripheralGrid = getGridPanel("Peripheral Fabric Signals");
            // Each Ethernet row holds two checkbox and label pairs: FIFO in columns 0 and 1 and
            // PTP in columns 2 and 3, with GEM0 in row 0 and GEM1 in row 1.
            GridPanel ethernetPanelGp = getGridPanel("Ethernet");
            x=0;y=0;
            tip = "ENET0 Fifo";
            ethernetPanelGp.addComponent(x++,y,
                                   getComponent(m_parameters.getEnet0Fifo(),
                                           PAResourceOtoP.PsPmcPSPLInterfacesPage_ENET0_FIFO),false);
            ethernetPanelGp.createLabel(x++,y, "GEM0 FIFO ENABLE", false);
            tip = "ENET0 PTP";
            ethernetPanelGp.addComponent(x++,y,
                                   getComponent(m_parameters.getEnet0Ptp(),
                                           PAResourceOtoP.PsPmcPSPLInterfacesPage_ENET0_PTP),false);
            ethernetPanelGp.createLabel(x++,y++, "GEM0 PTP ENABLE", false);
            x=0;
            tip = "ENET1 Fifo";
            ethernetPanelGp.addComponent(x++,y,
                                   getComponent(m_parameters.getEnet1Fifo(),
                                           PAResourceOtoP.PsPmcPSPLInterfacesPage_ENET1_FIFO),false);
            ethernetPanelGp.createLabel(x++,y, "GEM1 FIFO ENABLE", false);
            tip = "ENET1 PTP";
            ethernetPanelGp.addComponent(x++,y,
                                   getComponent(m_parameters.getEnet1Ptp(),
                                           PAResourceOtoP.PsPmcPSPLInterfacesPage_ENET1_PTP),false);
            ethernetPanelGp.createLabel(x++,y++, "GEM1 PTP ENABLE", false);
            // The Ethernet grid is placed here before its TSU row is added. It is placed by
            // reference, so the row added next still ends up in it, at row 2, columns 0 and 1.
            peripheralGrid.addComponent(0, 0, ethernetPanelGp, false, true);
            x=0;
            tip = "GEM TSU Clock Pair";
            ethernetPanelGp.addComponent(x++,y,
                                   getComponent(m_parameters.getGemTsuClockPair(),
                                           PAResourceOtoP.PsPmcPSPLInterfacesPage_GEM_TSU_CLOCK_PAIR),false);
            ethernetPanelGp.createLabel(x++,y, "GEM TSU Clock Ports", false);
            
            //ADMA
            GridPanel admaGp = getGridPanel("ADMA");
            // Channels 0 to 3 fill rows 0 to 3, each with its checkbox in column 0 and its label
            // in column 1.
            x=0;y=0;
            tip = "LPD DMA 0";
            admaGp.addComponent(x++,y,
                                   getComponent(m_parameters.getAdmaCh0Enable(),
                                           PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_0),false);
            admaGp.createLabel(x++,y++, "LPD_DMA0", false);
            x=0;
            tip = "LPD DMA 1";
            admaGp.addComponent(x++,y,
                                   getComponent(m_parameters.getAdmaCh1Enable(),
                                           PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_1),false);
            admaGp.createLabel(x++,y++, "LPD_DMA1", false);
            x=0;
            tip = "LPD DMA 2";
            admaGp.addComponent(x++,y,
                                   getComponent(m_parameters.getAdmaCh2Enable(),
                                           PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_2),false);
            admaGp.createLabel(x++,y++, "LPD_DMA2", false);
            x=0;
            tip = "LPD DMA 3";
            admaGp.addComponent(x++,y,
                                   getComponent(m_parameters.getAdmaCh3Enable(),
                                           PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_3),false);
            admaGp.createLabel(x++,y++, "LPD_DMA3", false);
            // Traced: for channel 4, x=2 puts the checkbox in column 2 and the label in column 3
            // at row 0, and channels 5 to 7 follow in rows 1 to 3, giving a four-by-four block.
            x=2;y=0; //Channels 4-7 start in the next column pair
            tip = "LPD DMA 4";
            admaGp.addComponent(x++,y,
                                   getComponent(m_parameters.getAdmaCh4Enable(),
                                           PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_4),false);
            admaGp.createLabel(x++,y++, "LPD_DMA4", false);
            x=2;
            tip = "LPD DMA 5";
            admaGp.addComponent(x++,y,
                                   getComponent(m_parameters.getAdmaCh5Enable(),
                                           PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_5),false);
            admaGp.createLabel(x++,y++, "LPD_DMA5", false);
            x=2;
            tip = "LPD DMA 6";
            admaGp.addComponent(x++,y,
                                   getComponent(m_parameters.getAdmaCh6Enable(),
                                           PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_6),false);
            admaGp.createLabel(x++,y++, "LPD_DMA6", false);
            x=2;
            tip = "LPD DMA 7";
            admaGp.addComponent(x++,y,
                                   getComponent(m_parameters.getAdmaCh7Enable(),
                                           PAResourceOtoP.PsPmcPSPLInterfacesPage_LPD_DMA_7),false);
            admaGp.createLabel(x++,y++, "LPD_DMA7", false);

            // Ethernet and ADMA sit side by side in row 0 of the peripheral grid, which takes row
            // 2 of mainGP.
            peripheralGrid.addComponent(1, 0, admaGp, false);
            mainGP.addComponent(0, 2, peripheralGrid, false);
        }
        
        mainPanel.add(mainGP, BorderLayout.WEST);
        return mainPanel;
    }
}
