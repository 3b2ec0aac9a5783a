/*
 * Builds the configuration page for the PSXL PS-PL interfaces by overriding the parent page's
 * content builder. Each control comes from the inherited getComponent helper, is bound to a getter
 * on the shared parameter object and is paired with a PAResourceOtoP key. Controls are placed into
 * nested GridPanel instances by explicit x and y coordinates. A root grid stacks up to three
 * sections in one column: PL resets first, then the PL AXI interfaces and the peripheral fabric
 * signals. The last two appear only when the DRC model is not in PL-only mode. The parameter
 * object must be a PSXLParameters, because the PSXL-specific getters are reached through a cast.
 */
package ui.data.coregen.xpegua.ipwidgets.psxl;

import java.awt.BorderLayout;

import javax.swing.JComponent;

import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcPSPLInterfacesPage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.swing.panel.HPanel;

/**
 * Adds no fields of its own: buildContent reads the inherited m_parameters and m_drcModel and uses
 * the parent's getGridPanel and getComponent helpers, replacing only the page body.
 */
public class PSXLPSPLInterfacesPage extends PsPmcPSPLInterfacesPage {

    /**
     * Hands the page name and data model straight to the parent; nothing else is set up here, so
     * any state buildContent needs must already exist in the parent.
     */
    public PSXLPSPLInterfacesPage(String pageName, PsPmcDataModel dataModel) {
        super(pageName, dataModel);
    }

    /**
     * Returns a BorderLayout panel holding one root grid. Throughout, the first coordinate is x
     * (advanced within a row) and the second is y (advanced once per row), usually via
     * post-increments so a cell uses the current value before it moves on.
     */
    @Override
    protected JComponent buildContent() {
        // Throws ClassCastException here, before any panel is created, if the inherited parameters
        // are not the PSXL type. The PSXL-only getters used below (ACE5-Lite, FPD 1 to 3 ports,
        // cluster select, CHI) are all called through this view.
        PSXLParameters parameters = (PSXLParameters) m_parameters;

        // Outer container; only its west region receives content.
        HPanel content = new HPanel(new BorderLayout());
        String tip = null;

        // Root grid in column 0: PL resets at y=0, the AXI interfaces section at y=1 and the
        // peripheral fabric section at y=2.
        GridPanel resetsMissed = new GridPanel(true);
        {
            // Single-row titled grid: the label at x=0 and the reset-count control at x=1.
            GridPanel plResets = getGridPanel("PL Resets");
            plResets.createLabel(0, 0, "Number of PL Resets", false);
            tip = "PS Fabric Resets";
            plResets.addComponent(1, 0, getComponent(
                              m_parameters.getPsFabricResets(),
                              PAResourceOtoP.PSXLPSPLInterfacesPage_PS_FABRIC_RESETS), false);
            // PL Resets is placed at row 0 of the root grid in both modes.
            resetsMissed.addComponent(0, 0, plResets, false);
        }
        // In PL-only mode everything below is skipped, so the page shows only the PL Resets group.
        if (!m_drcModel.isPlOnlyMode()) {
            // Holds the manager grid at x=0 and the subordinate grid at x=1 of its single row.
            GridPanel topLevelPanel = getGridPanel("PL Interfaces");
            GridPanel axiMaster = getGridPanel("Axi Manager");
            // Shared cursor for the manager grid: xCount moves across a row and is reset to 0
            // before the next row, while yCount advances only on the last cell of each row.
            int xCount = 0;
            int yCount = 0;
            {
                tip = "FPD AXI PL";
                // Row 0: the enable control goes at x=0, then the two labels at x=1 and x=2; each
                // xCount++ places the cell at the current column before advancing.
                axiMaster.addComponent(xCount++, yCount, getComponent(
                                       m_parameters.getMAxiGP0(),
                                       PAResourceOtoP.PSXLPSPLInterfacesPage_FPD_AXI_PL), false);
                axiMaster.createLabel(xCount++, yCount, "FPD to PL", false);
                axiMaster.createLabel(xCount++, yCount, "Data Width", false );
                tip = "FPD_AXI_PL Data Width";
                // Java evaluates yCount++ after the cell takes the current row, so this width
                // control lands at (3, 0) and the next row starts at y=1.
                axiMaster.addComponent(xCount++, yCount++, getComponent(
                                       m_parameters.getMAxiGP0DataWidth(),
                                       PAResourceOtoP.PSXLPSPLInterfacesPage_FPD_AXI_PL_DATA_WIDTH), false);

                xCount = 0;

                tip = "M_AXI GP2";
                // Row 1 mirrors row 0 for the LPD port, again using x=0 to 3, and leaves yCount at
                // 2.
                axiMaster.addComponent(xCount++, yCount, getComponent(
                                       m_parameters.getMAxiGP2(),
                                       PAResourceOtoP.PSXLPSPLInterfacesPage_M_AXI_GP2), false);
                tip = "LPD_AXI_PL";
                axiMaster.createLabel(xCount++, yCount, "LPD to PL", false);
                axiMaster.createLabel(xCount++, yCount, "Data Width", false );
                tip = "LPD_AXI_PL Data Width";
                axiMaster.addComponent(xCount++, yCount++, getComponent(
                                       m_parameters.getMAxiGP2DataWidth(),
                                       PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_AXI_PL_DATA_WIDTH), false);
                // After both rows yCount is 2; it is reset to 0 below so the subordinate grid
                // numbers its own rows from zero.
                topLevelPanel.addComponent(0, 0, axiMaster, false, true);
            }
            // Subordinate grid: every block below writes its cells at the current yCount and then
            // adds the finished sub-panel to this grid at that same row. The rows therefore follow
            // code order.
            GridPanel axiSlave = getGridPanel("Axi Subordinate");
            xCount = 0;
            yCount = 0;

            {

                // Port panel for FPD 0 with enable, two labels and width at x=0 to 3 on row 0; it
                // is then added at axiSlave (0, 0), leaving yCount at 1.
                GridPanel fpd0SlavePanel = getGridPanel();
                tip = "PL to FPD 0";
                fpd0SlavePanel.addComponent(xCount++, yCount, getComponent(
                                            m_parameters.getSAxiGP0(),
                                            PAResourceOtoP.PSXLPSPLInterfacesPage_PL_TO_FPD_0), false);
                fpd0SlavePanel.createLabel(xCount++, yCount, "PL to FPD 0", null, false);
                fpd0SlavePanel.createLabel(xCount++, yCount, "Data Width", null, false );
                tip = "PL to FPD 0 Data Width";
                fpd0SlavePanel.addComponent(xCount++, yCount, getComponent(
                                            m_parameters.getSAxiGP0DataWidth(),
                                            PAResourceOtoP.PSXLPSPLInterfacesPage_PL_TO_FPD_0_DATA_WIDTH), false);
                xCount = 0;
                // Placed at the row its cells used; the post-increment moves yCount to the row of
                // the ACE5-Lite panel.
                axiSlave.addComponent(xCount, yCount++, fpd0SlavePanel, false);
                // The ACE5-Lite cells start at yCount 1, but the label's post-increment moves
                // yCount to 2 before this panel is placed. It goes to axiSlave row 2 and yCount
                // ends at 3.
                GridPanel  fpd0Ace5LSlave = getGridPanel();
                // The blank label fills x=0, so the checkbox sits at x=1, offset from the port row
                // above.
                fpd0Ace5LSlave.createLabel(xCount++, yCount, "    ", false );
                tip = "PL to FPD 0 via ACE5-Lite";
                // Uses the getComponent overload with an explicit CHECKBOX type rather than the
                // two-argument form used for the other controls.
                fpd0Ace5LSlave.addComponent(xCount++, yCount, getComponent(
                                            parameters.getAceLite0(),
                                            SubcoreGuiParameter.ParamType.CHECKBOX,
                                            PAResourceOtoP.PSXLPSPLInterfacesPage_PL_TO_FPD_0_VIA_ACE5_LITE), false);
                fpd0Ace5LSlave.createLabel(xCount++, yCount++, "PL to FPD 0 via ACE5-Lite", false);
                xCount = 0;
                // Resetting xCount before each placement keeps every sub-panel in column 0 of
                // axiSlave.
                axiSlave.addComponent(xCount, yCount++, fpd0Ace5LSlave, false);

            }
            {
                // FPD 1 repeats the FPD 0 pattern from yCount 3: the port panel is placed at row 3
                // and its ACE5-Lite panel at row 5, leaving yCount at 6.
                GridPanel fpd1SlavePanel = getGridPanel();
                tip = "PL to FPD 1";
                fpd1SlavePanel.addComponent(xCount++, yCount, getComponent(
                                            parameters.getPlAxiFpd1(),
                                            PAResourceOtoP.PSXLPSPLInterfacesPage_PL_TO_FPD_1), false);
                fpd1SlavePanel.createLabel(xCount++, yCount, "PL to FPD 1", null, false);
                fpd1SlavePanel.createLabel(xCount++, yCount, "Data Width", null, false );
                tip = "PL to FPD 1 Data Width";
                fpd1SlavePanel.addComponent(xCount++, yCount, getComponent(
                                            parameters.getPlAxiFpd1DataWidth(),
                                            PAResourceOtoP.PSXLPSPLInterfacesPage_PL_TO_FPD_1_DATA_WIDTH), false);
                xCount = 0;
                // Placing the panel advances yCount, so the ACE5-Lite panel's cells use a row one
                // lower than the port panel's cells.
                axiSlave.addComponent(xCount, yCount++, fpd1SlavePanel, false);
                GridPanel fpd1Ace5LSlave = getGridPanel();
                fpd1Ace5LSlave.createLabel(xCount++, yCount, "    ", false);
                tip = "PL to FPD 1 via ACE5-Lite";
                fpd1Ace5LSlave.addComponent(xCount++, yCount, getComponent(
                                            parameters.getAceLite1(),
                                            SubcoreGuiParameter.ParamType.CHECKBOX,
                                            PAResourceOtoP.PSXLPSPLInterfacesPage_PL_TO_FPD_1_VIA_ACE5_LITE), false);
                fpd1Ace5LSlave.createLabel(xCount++, yCount++, "PL to FPD 1 via ACE5-Lite", false);
                xCount = 0;
                axiSlave.addComponent(xCount, yCount++, fpd1Ace5LSlave, false);
            }

            {
                // FPD 2 continues from yCount 6: the port panel is placed at row 6 and the
                // ACE5-Lite panel at row 8, leaving yCount at 9.
                GridPanel fpd2SlavePanel = getGridPanel();
                tip = "PL to FPD2";
                fpd2SlavePanel.addComponent(xCount++, yCount, getComponent(
                                            parameters.getPlAxiFpd2(),
                                            PAResourceOtoP.PSXLPSPLInterfacesPage_PL_TO_FPD2), false);
                fpd2SlavePanel.createLabel(xCount++, yCount, "PL to FPD 2", null, false);
                fpd2SlavePanel.createLabel(xCount++, yCount, "Data Width", null, false);
                tip = "PL to FPD2 Data Width";
                fpd2SlavePanel.addComponent(xCount++, yCount, getComponent(
                                            parameters.getPlAxiFpd2DataWidth(),
                                            PAResourceOtoP.PSXLPSPLInterfacesPage_PL_TO_FPD2_DATA_WIDTH), false);
                xCount = 0;
                axiSlave.addComponent(xCount, yCount++, fpd2SlavePanel, false);
                GridPanel fpd2Ace5LSlave = getGridPanel();
                fpd2Ace5LSlave.createLabel(xCount++, yCount, "    ", false );
                tip = "PL to FPD 2 via ACE5-Lite";
                fpd2Ace5LSlave.addComponent(xCount++, yCount, getComponent(
                                            parameters.getAceLite2(),
                                            SubcoreGuiParameter.ParamType.CHECKBOX,
                                            PAResourceOtoP.PSXLPSPLInterfacesPage_PL_TO_FPD_2_VIA_ACE5_LITE), false);
                fpd2Ace5LSlave.createLabel(xCount++, yCount++, "PL to FPD 2 via ACE5-Lite", false);
                xCount = 0;
                axiSlave.addComponent(xCount, yCount++, fpd2Ace5LSlave, false);
            }
            {

                // FPD 3 continues from yCount 9: the port panel is placed at row 9 and the
                // ACE5-Lite panel at row 11, leaving yCount at 12.
                GridPanel fpd3SlavePanel = getGridPanel();
                tip = "PL to FPD3";
                fpd3SlavePanel.addComponent(xCount++, yCount, getComponent(
                                            parameters.getPlAxiFpd3(),
                                            PAResourceOtoP.PSXLPSPLInterfacesPage_PL_TO_FPD3), false);
                fpd3SlavePanel.createLabel(xCount++, yCount, "PL to FPD 3", null, false );
                fpd3SlavePanel.createLabel(xCount++, yCount, "Data Width", null, false );
                tip = "PL to FPD3 Data Width";
                fpd3SlavePanel.addComponent(xCount++, yCount, getComponent(
                                            parameters.getPlAxiFpd3DataWidth(),
                                            PAResourceOtoP.PSXLPSPLInterfacesPage_PL_TO_FPD3_DATA_WIDTH), false);
                xCount = 0;
                axiSlave.addComponent(xCount, yCount++, fpd3SlavePanel, false);

                GridPanel fpd3Ace5LSlave = getGridPanel();
                fpd3Ace5LSlave.createLabel(xCount++, yCount, "    ", false );
                tip = "PL to FPD 3 via ACE5-Lite";
                fpd3Ace5LSlave.addComponent(xCount++, yCount, getComponent(
                                            parameters.getAceLite3(),
                                            SubcoreGuiParameter.ParamType.CHECKBOX,
                                            PAResourceOtoP.PSXLPSPLInterfacesPage_PL_TO_FPD_3_VIA_ACE5_LITE), false);
                fpd3Ace5LSlave.createLabel(xCount++, yCount++, "PL to FPD 3 via ACE5-Lite", false);
                xCount = 0;
                axiSlave.addComponent(xCount, yCount++, fpd3Ace5LSlave, false);
            }

            // xCount is already 0 after the last placement; resetting it here keeps the LPD block
            // independent of the blocks above.
            xCount = 0;
            {
                // Single-row panel at yCount 12 with enable, two labels and width control; it is
                // placed at axiSlave row 12.
                GridPanel lpdAxiSlave = getGridPanel();
                tip = "PL AXI LPD";
                lpdAxiSlave.addComponent(xCount++, yCount, getComponent(
                                         m_parameters.getSAxiGP4(),
                                         PAResourceOtoP.PSXLPSPLInterfacesPage_PL_AXI_LPD), false);
                lpdAxiSlave.createLabel(xCount++, yCount, "PL to LPD", false);
                lpdAxiSlave.createLabel(xCount++, yCount, "Data Width", false);
                tip = "PL_AXI_LPD Data Width";
                lpdAxiSlave.addComponent(xCount++, yCount, getComponent(
                                         m_parameters.getSAxiGP4DataWidth(),
                                         PAResourceOtoP.PSXLPSPLInterfacesPage_PL_AXI_LPD_DATA_WIDTH), false);
                xCount = 0;
                axiSlave.addComponent(xCount, yCount++, lpdAxiSlave, false);
            }

            {
                // ACP has only its enable control and label, with no width control; the panel
                // takes row 13.
                GridPanel acpAxiSlave = getGridPanel();
                tip = "PL ACP APU";
                acpAxiSlave.addComponent(xCount++, yCount, getComponent(
                                         m_parameters.getSAxiAcp(),
                                         PAResourceOtoP.PSXLPSPLInterfacesPage_PL_ACP_APU), false);
                acpAxiSlave.createLabel(xCount++, yCount, "PL to APU", false);
                xCount = 0;
                axiSlave.addComponent(xCount, yCount++, acpAxiSlave, false);
            }
            {

                // Two leading labels fill x=0 and x=1, so the cluster select control sits at x=2
                // under the ACP row; the panel takes row 14.
                GridPanel acpClusterPanel = getGridPanel();
                tip = "PL_ACP_CLUSTER_CTRL";
                acpClusterPanel.createLabel(xCount++, yCount, "     ", false);
                acpClusterPanel.createLabel(xCount++, yCount, "APU Cluster Select", false);
                tip = "APU Cluster Select";
                acpClusterPanel.addComponent(xCount++, yCount, getComponent(
                                             parameters.getSAxiAcpCluster(),
                                             PAResourceOtoP.PSXLPSPLInterfacesPage_APU_CLUSTER_SELECT), false);
                xCount = 0;
                axiSlave.addComponent(xCount, yCount++, acpClusterPanel, false);
            }

            {
                // CHI is a checkbox with a label on row 15, leaving yCount at 16. The final
                // axiSlave rows are 0, 2, 3, 5, 6, 8, 9, 11, 12, 13, 14 and 15, which rise
                // strictly, so the stacking order matches the code order.
                GridPanel chiSlavePanel = getGridPanel();
                tip = "PL to FPD via CHI";
                chiSlavePanel.addComponent(xCount++, yCount, getComponent(
                                           parameters.getSPlChiFpd(),
                                           SubcoreGuiParameter.ParamType.CHECKBOX,
                                           PAResourceOtoP.PSXLPSPLInterfacesPage_PL_TO_FPD_VIA_CHI), false);
                chiSlavePanel.createLabel(xCount++, yCount, "PL to FPD via CHI", false);
                xCount = 0;
                axiSlave.addComponent(xCount, yCount++, chiSlavePanel, false);
            }

            // The subordinate grid goes at x=1, beside the manager grid at x=0.
            topLevelPanel.addComponent(1, 0, axiSlave, false);

            // The whole interfaces section becomes row 1 of the root grid.
            resetsMissed.addComponent(0, 1, topLevelPanel, false);

            // create LPD GRID
            GridPanel lpdPanel = getGridPanel("Peripheral Fabric Signals");
            // The Ethernet grid has two rows of four cells (FIFO control, label, PTP control,
            // label) for GEM0 and GEM1, then a TSU clock row at y=2.
            GridPanel ethernetPanel = getGridPanel("Ethernet");
            // This grid uses its own x/y cursor, separate from xCount and yCount.
            int x = 0;
            int y = 0;
            tip = "ENET0 Fifo";
            ethernetPanel.addComponent(x++, y, getComponent(
                                       m_parameters.getEnet0Fifo(),
                                       PAResourceOtoP.PSXLPSPLInterfacesPage_ENET0_FIFO), false);
            ethernetPanel.createLabel(x++, y, "GEM0 FIFO ENABLE", false );
            tip = "ENET0 PTP";
            ethernetPanel.addComponent(x++, y, getComponent(
                                       m_parameters.getEnet0Ptp(),
                                       PAResourceOtoP.PSXLPSPLInterfacesPage_ENET0_PTP), false);
            // The post-increment on the fourth cell moves y to 1 for the GEM1 row.
            ethernetPanel.createLabel(x++, y++, "GEM0 PTP ENABLE", false);
            x = 0;
            tip = "ENET1 Fifo";
            ethernetPanel.addComponent(x++, y, getComponent(
                                       m_parameters.getEnet1Fifo(),
                                       PAResourceOtoP.PSXLPSPLInterfacesPage_ENET1_FIFO), false);
            ethernetPanel.createLabel(x++, y, "GEM1 FIFO ENABLE", false);
            tip = "ENET1 PTP";
            ethernetPanel.addComponent(x++, y, getComponent(
                                       m_parameters.getEnet1Ptp(),
                                       PAResourceOtoP.PSXLPSPLInterfacesPage_ENET1_PTP), false );
            ethernetPanel.createLabel(x++, y++, "GEM1 PTP ENABLE", false );
            // The Ethernet grid is placed at x=0 of the fabric grid before its last row is added;
            // the TSU row below still goes into this same panel object.
            lpdPanel.addComponent(0, 0, ethernetPanel, false, true);
            x = 0;
            tip = "GEM TSU Clock Pair";
            // x was reset to 0 and y is 2 after the two GEM rows, so the TSU control sits at (0,
            // 2) and its label at (1, 2).
            ethernetPanel.addComponent(x++, y, getComponent(
                                       m_parameters.getGemTsuClockPair(),
                                       PAResourceOtoP.PSXLPSPLInterfacesPage_GEM_TSU_CLOCK_PAIR), false);
            ethernetPanel.createLabel(x++, y, "GEM TSU Clock Ports", false);

            {
                // Eight channel panels in two columns: channels 0 to 3 at x=0, y=0 to 3, and
                // channels 4 to 7 at x=1, y=0 to 3. These outer positions are literals and do not
                // depend on the adma cursor.
                GridPanel admaPanel = getGridPanel("LPD DMA");
                // adma_x and adma_y are shared by the inner panels of all channels. adma_y keeps
                // growing across channels 0 to 3 and is reset only before channel 4.
                int adma_x = 0;
                int adma_y = 0;
                {
                    GridPanel adma0Panel = getGridPanel();
                    {
                        GridPanel adma0GroupPanel = getGridPanel();
                        tip = "LPD DMA 0";
                        adma0GroupPanel.addComponent(adma_x++, adma_y, getComponent(
                                                     m_parameters.getAdmaCh0Enable(),
                                                     PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA_0), false);

                        // adma_x is already 1 after the enable control's post-increment, so the
                        // label goes to (1, 0) without its own increment.
                        adma0GroupPanel.createLabel(adma_x, adma_y, "LPD_DMA0", false);
                        adma_x = 0;
                        // The group panel is placed at row 0 of adma0Panel, leaving adma_y at 1.
                        adma0Panel.addComponent(adma_x, adma_y++, adma0GroupPanel, false);
                        // When this environment check is true, a second panel with coherency and
                        // route-through-FPD controls is added under the enable row. Otherwise the
                        // channel shows only its enable control and adma_y stays at 1.
                        if (HSystem.getEnvUtils().isInternalTA()) {
                            //LPD DMA options: Coherency and fpd route through
                            GridPanel adma0ParamPanel = getGridPanel();
                            // Two option rows, each with a blank spacer at x=0, a control at x=1
                            // and a label at x=2: coherency on row 1 and route-through-FPD on row
                            // 2.
                            adma0ParamPanel.createLabel(adma_x++, adma_y, "    ", false);
                            tip = "LPD DMA0 Coherency";
                            // This inline cast reads the same object as the local parameters
                            // variable.
                            adma0ParamPanel.addComponent(adma_x++, adma_y, getComponent(
                                                         ((PSXLParameters) m_parameters).getAdmaCh0Coherency(),
                                                         PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA0_COHERENCY), false);
                            // The label takes adma_x as left by the control's post-increment (2)
                            // and moves adma_y to 2 for the next option row.
                            adma0ParamPanel.createLabel(adma_x, adma_y++, "Coherency", false);
                            adma_x = 0;
                            adma0ParamPanel.createLabel(adma_x++, adma_y, "    ", false);
                            tip = "LPD DMA0 Route Through FPD";
                            adma0ParamPanel.addComponent(adma_x++, adma_y, getComponent(
                                                         ((PSXLParameters) m_parameters).getAdmaCh0RouteThroughFPD(),
                                                         PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA0_ROUTE_THROUGH_FPD), false);
                            adma0ParamPanel.createLabel(adma_x, adma_y++, "Route Through FPD", false);

                            adma_x = 0;
                            // The option panel is placed at row 3 of adma0Panel, so adma_y is 4
                            // when channel 1 starts; without the option branch it would be 1.
                            adma0Panel.addComponent(adma_x, adma_y++, adma0ParamPanel, false);
                        }

                    }
                    // Channel 0 takes the top cell of the first DMA column.
                    admaPanel.addComponent(0, 0, adma0Panel, false);

                    // Channel 1 repeats channel 0's layout but starts at the current adma_y. With
                    // options shown this is 4: enable on row 4, coherency on 5, route on 6, the
                    // option panel placed at 7, and adma_y ends at 8.
                    GridPanel adma1Panel = getGridPanel();
                    {
                        GridPanel adma1GroupPanel = getGridPanel();
                        tip = "LPD DMA 1";
                        adma1GroupPanel.addComponent(adma_x++, adma_y, getComponent(
                                                     m_parameters.getAdmaCh1Enable(),
                                                     PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA_1), false);
                        adma1GroupPanel.createLabel(adma_x, adma_y, "LPD_DMA1", false);
                        adma_x = 0;
                        adma1Panel.addComponent(adma_x, adma_y++, adma1GroupPanel, false);
                        // The same environment check is made again for each channel, so each
                        // channel's option rows follow whatever that call returns.
                        if (HSystem.getEnvUtils().isInternalTA()) {
                            //LPD DMA options: Coherency and fpd route through
                            GridPanel adma1ParamPanel = getGridPanel();
                            adma1ParamPanel.createLabel(adma_x++, adma_y, "    ", false);
                            tip = "LPD DMA1 Coherency";
                            adma1ParamPanel.addComponent(adma_x++, adma_y, getComponent(
                                                         ((PSXLParameters) m_parameters).getAdmaCh1Coherency(),
                                                         PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA1_COHERENCY), false);
                            adma1ParamPanel.createLabel(adma_x, adma_y++, "Coherency", false);
                            adma_x = 0;
                            adma1ParamPanel.createLabel(adma_x++, adma_y, "    ", false);
                            tip = "LPD DMA1 Route through FPD";
                            adma1ParamPanel.addComponent(adma_x++, adma_y, getComponent(
                                                         ((PSXLParameters) m_parameters).getAdmaCh1RouteThroughFPD(),
                                                         PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA1_ROUTE_THROUGH_FPD), false);
                            adma1ParamPanel.createLabel(adma_x, adma_y++, "Route Through FPD", false);
                            adma_x = 0;
                            adma1Panel.addComponent(adma_x, adma_y++, adma1ParamPanel, false);
                        }
                    }
                    // Second cell of the first DMA column.
                    admaPanel.addComponent(0, 1, adma1Panel, false);

                    // Channel 2 continues from the adma_y left by channel 1: 8 with options shown,
                    // 2 without.
                    GridPanel adma2Panel = getGridPanel();
                    {
                        GridPanel adma2GroupPanel = getGridPanel();
                        tip = "LPD DMA 2";
                        adma2GroupPanel.addComponent(adma_x++, adma_y, getComponent(
                                                     m_parameters.getAdmaCh2Enable(),
                                                     PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA_2), false);
                        adma2GroupPanel.createLabel(adma_x, adma_y, "LPD_DMA2", false);
                        adma_x = 0;
                        adma2Panel.addComponent(adma_x, adma_y++, adma2GroupPanel, false);
                        if (HSystem.getEnvUtils().isInternalTA()) {
                            //LPD DMA options: Coherency and fpd route through
                            GridPanel adma2ParamPanel = getGridPanel();
                            adma2ParamPanel.createLabel(adma_x++, adma_y, "    ", false);
                            tip = "LPD DMA2 Coherency";
                            adma2ParamPanel.addComponent(adma_x++, adma_y, getComponent(
                                                         ((PSXLParameters) m_parameters).getAdmaCh2Coherency(),
                                                         PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA2_COHERENCY), false);
                            adma2ParamPanel.createLabel(adma_x, adma_y++, "Coherency", false);
                            adma_x = 0;
                            adma2ParamPanel.createLabel(adma_x++, adma_y, "    ", false);
                            tip = "LPD DMA2 Route through FPD";
                            adma2ParamPanel.addComponent(adma_x++, adma_y, getComponent(
                                                         ((PSXLParameters) m_parameters).getAdmaCh2RouteThroughFPD(),
                                                         PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA2_ROUTE_THROUGH_FPD), false);
                            adma2ParamPanel.createLabel(adma_x, adma_y++, "Route Through FPD", false);
                            adma_x = 0;
                            adma2Panel.addComponent(adma_x, adma_y++, adma2ParamPanel, false);
                        }
                    }
                    // Third cell of the first DMA column.
                    admaPanel.addComponent(0, 2, adma2Panel, false);

                    // Channel 3 continues the same running row count: 12 with options shown, 3
                    // without.
                    GridPanel adma3Panel = getGridPanel();
                    {
                        GridPanel adma3GroupPanel = getGridPanel();
                        tip = "LPD DMA 3";
                        adma3GroupPanel.addComponent(adma_x++, adma_y, getComponent(
                                                     m_parameters.getAdmaCh3Enable(),
                                                     PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA_3), false);
                        adma3GroupPanel.createLabel(adma_x, adma_y, "LPD_DMA3", false);
                        adma_x = 0;
                        adma3Panel.addComponent(adma_x, adma_y++, adma3GroupPanel, false);
                        if (HSystem.getEnvUtils().isInternalTA()) {
                            //LPD DMA options: Coherency and fpd route through
                            GridPanel adma3ParamPanel = getGridPanel();
                            adma3ParamPanel.createLabel(adma_x++, adma_y, "    ", false);
                            tip = "LPD DMA3 Coherency";
                            adma3ParamPanel.addComponent(adma_x++, adma_y, getComponent(
                                                         ((PSXLParameters) m_parameters).getAdmaCh3Coherency(),
                                                         PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA3_COHERENCY), false);
                            adma3ParamPanel.createLabel(adma_x, adma_y++, "Coherency", false);
                            adma_x = 0;
                            adma3ParamPanel.createLabel(adma_x++, adma_y, "    ", false);
                            tip = "LPD DMA3 Route through FPD";
                            adma3ParamPanel.addComponent(adma_x++, adma_y, getComponent(
                                                         ((PSXLParameters) m_parameters).getAdmaCh3RouteThroughFPD(),
                                                         PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA3_ROUTE_THROUGH_FPD), false);
                            adma3ParamPanel.createLabel(adma_x, adma_y++, "Route Through FPD", false);
                            adma_x = 0;
                            adma3Panel.addComponent(adma_x, adma_y++, adma3ParamPanel, false);
                        }

                    }
                    // Last cell of the first DMA column.
                    admaPanel.addComponent(0, 3, adma3Panel, false);

                    // Both cursors restart here, so channel 4 lays out from (0, 0) like channel 0.
                    // Channels 5 to 7 then continue from the rows channel 4 leaves, as channels 1
                    // to 3 did.
                    adma_x = 0;
                    adma_y = 0;
                    GridPanel adma4Panel = getGridPanel();
                    {
                        GridPanel adma4GroupPanel = getGridPanel();
                        tip = "LPD DMA 4";
                        adma4GroupPanel.addComponent(adma_x++, adma_y, getComponent(
                                                     m_parameters.getAdmaCh4Enable(),
                                                     PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA_4), false);
                        adma4GroupPanel.createLabel(adma_x, adma_y, "LPD_DMA4", false);
                        adma_x = 0;
                        adma4Panel.addComponent(adma_x, adma_y++, adma4GroupPanel, false);
                        if (HSystem.getEnvUtils().isInternalTA()) {
                            //LPD DMA options: Coherency and fpd route through
                            GridPanel adma4ParamPanel = getGridPanel();
                            adma4ParamPanel.createLabel(adma_x++, adma_y, "    ", false);
                            tip = "LPD DMA4 Coherency";
                            adma4ParamPanel.addComponent(adma_x++, adma_y, getComponent(
                                                         ((PSXLParameters) m_parameters).getAdmaCh4Coherency(),
                                                         PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA4_COHERENCY), false);
                            adma4ParamPanel.createLabel(adma_x, adma_y++, "Coherency", false);
                            adma_x = 0;
                            adma4ParamPanel.createLabel(adma_x++, adma_y, "    ", false);
                            tip = "LPD DMA4 Route through FPD";
                            adma4ParamPanel.addComponent(adma_x++, adma_y, getComponent(
                                                         ((PSXLParameters) m_parameters).getAdmaCh4RouteThroughFPD(),
                                                         PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA4_ROUTE_THROUGH_FPD), false);
                            adma4ParamPanel.createLabel(adma_x, adma_y++, "Route Through FPD", false);
                            adma_x = 0;
                            adma4Panel.addComponent(adma_x, adma_y++, adma4ParamPanel, false);
                        }
                    }
                    // Channel 4 heads the second DMA column.
                    admaPanel.addComponent(1, 0, adma4Panel, false);

                    GridPanel adma5Panel = getGridPanel();
                    {
                        GridPanel adma5GroupPanel = getGridPanel();
                        tip = "LPD DMA 5";
                        adma5GroupPanel.addComponent(adma_x++, adma_y, getComponent(
                                                     m_parameters.getAdmaCh5Enable(),
                                                     PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA_5), false);
                        adma5GroupPanel.createLabel(adma_x, adma_y, "LPD_DMA5", false);
                        adma_x = 0;
                        adma5Panel.addComponent(adma_x, adma_y++, adma5GroupPanel, false);
                        if (HSystem.getEnvUtils().isInternalTA()) {
                            //LPD DMA options: Coherency and fpd route through
                            GridPanel adma5ParamPanel = getGridPanel();
                            adma5ParamPanel.createLabel(adma_x++, adma_y, "    ", false);
                            tip = "LPD DMA5 Coherency";
                            adma5ParamPanel.addComponent(adma_x++, adma_y, getComponent(
                                                         ((PSXLParameters) m_parameters).getAdmaCh5Coherency(),
                                                         PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA5_COHERENCY), false);
                            adma5ParamPanel.createLabel(adma_x, adma_y++, "Coherency", false);
                            adma_x = 0;
                            adma5ParamPanel.createLabel(adma_x++, adma_y, "    ", false);
                            tip = "LPD DMA5 Route through FPD";
                            adma5ParamPanel.addComponent(adma_x++, adma_y, getComponent(
                                                         ((PSXLParameters) m_parameters).getAdmaCh5RouteThroughFPD(),
                                                         PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA5_ROUTE_THROUGH_FPD), false);
                            adma5ParamPanel.createLabel(adma_x, adma_y++, "Route Through FPD", false);
                            adma_x = 0;
                            adma5Panel.addComponent(adma_x, adma_y++, adma5ParamPanel, false);
                        }
                    }
                    // Second cell of the second DMA column.
                    admaPanel.addComponent(1, 1, adma5Panel, false);

                    GridPanel adma6Panel = getGridPanel();
                    {
                        GridPanel adma6GroupPanel = getGridPanel();
                        tip = "LPD DMA 6";
                        adma6GroupPanel.addComponent(adma_x++, adma_y, getComponent(
                                                     m_parameters.getAdmaCh6Enable(),
                                                     PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA_6), false);
                        adma6GroupPanel.createLabel(adma_x, adma_y, "LPD_DMA6", false);
                        adma_x = 0;
                        adma6Panel.addComponent(adma_x, adma_y++, adma6GroupPanel, false);
                        if (HSystem.getEnvUtils().isInternalTA()) {
                            //LPD DMA options: Coherency and fpd route through
                            GridPanel adma6ParamPanel = getGridPanel();
                            adma6ParamPanel.createLabel(adma_x++, adma_y, "    ", false);
                            tip = "LPD DMA6 Coherency";
                            adma6ParamPanel.addComponent(adma_x++, adma_y, getComponent(
                                                         ((PSXLParameters) m_parameters).getAdmaCh6Coherency(),
                                                         PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA6_COHERENCY), false);
                            adma6ParamPanel.createLabel(adma_x, adma_y++, "Coherency", false);
                            adma_x = 0;
                            adma6ParamPanel.createLabel(adma_x++, adma_y, "    ", false);
                            tip = "LPD DMA6 Route through FPD";
                            adma6ParamPanel.addComponent(adma_x++, adma_y, getComponent(
                                                         ((PSXLParameters) m_parameters).getAdmaCh6RouteThroughFPD(),
                                                         PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA6_ROUTE_THROUGH_FPD), false);
                            adma6ParamPanel.createLabel(adma_x, adma_y++, "Route Through FPD", false);
                            adma_x = 0;
                            adma6Panel.addComponent(adma_x, adma_y++, adma6ParamPanel, false);
                        }

                    }
                    // Third cell of the second DMA column.
                    admaPanel.addComponent(1, 2, adma6Panel, false);

                    GridPanel adma7Panel = getGridPanel();
                    {
                        GridPanel adma7GroupPanel = getGridPanel();
                        tip = "LPD DMA 7";
                        adma7GroupPanel.addComponent(adma_x++, adma_y, getComponent(
                                                     m_parameters.getAdmaCh7Enable(),
                                                     PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA_7), false);
                        adma7GroupPanel.createLabel(adma_x, adma_y, "LPD_DMA7", false);
                        adma_x = 0;
                        adma7Panel.addComponent(adma_x, adma_y++, adma7GroupPanel, false);
                        if (HSystem.getEnvUtils().isInternalTA()) {
                            //LPD DMA options: Coherency and fpd route through
                            GridPanel adma7ParamPanel = getGridPanel();
                            adma7ParamPanel.createLabel(adma_x++, adma_y, "    ", false);
                            tip = "LPD DMA7 Coherency";
                            adma7ParamPanel.addComponent(adma_x++, adma_y, getComponent(
                                                         ((PSXLParameters) m_parameters).getAdmaCh7Coherency(),
                                                         PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA7_COHERENCY), false);
                            adma7ParamPanel.createLabel(adma_x, adma_y++, "Coherency", false);
                            adma_x = 0;
                            adma7ParamPanel.createLabel(adma_x++, adma_y, "    ", false);
                            tip = "LPD DMA7 Route through FPD";
                            adma7ParamPanel.addComponent(adma_x++, adma_y, getComponent(
                                                         ((PSXLParameters) m_parameters).getAdmaCh7RouteThroughFPD(),
                                                         PAResourceOtoP.PSXLPSPLInterfacesPage_LPD_DMA7_ROUTE_THROUGH_FPD), false);
                            adma7ParamPanel.createLabel(adma_x, adma_y++, "Route Through FPD", false);
                            adma_x = 0;
                            adma7Panel.addComponent(adma_x, adma_y++, adma7ParamPanel, false);
                        }
                    }
                    // Last cell of the second DMA column, completing the four-by-two channel
                    // layout.
                    admaPanel.addComponent(1, 3, adma7Panel, false);
                }

                // The DMA grid sits at x=1 of the fabric grid, to the right of the Ethernet grid
                // at x=0.
                lpdPanel.addComponent(1, 0, admaPanel, false);

                // The fabric section becomes row 2 of the root grid; it is added inside this
                // block, after both of its children are in place.
                resetsMissed.addComponent(0,2, lpdPanel, false);
            }
        }

        // The root grid goes in the BorderLayout west region, which sizes it to its preferred
        // width rather than stretching it across the page.
        content.add(resetsMissed, BorderLayout.WEST);
        // The same outer panel is returned in both modes; in PL-only mode it holds just the resets
        // group.
        return content;
    }

}
