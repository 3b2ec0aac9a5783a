/*
 * Draws a schematic of transceiver duals grouped into columns, colouring the enabled duals and
 * wiring their reference-clock and recovered-clock nets from customizer parameters. The
 * column-to-dual layout is parsed from the GTM_DUAL_INFO meta parameter once, in the constructor.
 * The enabled set and the clock maps are reread by updateData on every update. MyVizView's
 * initView places ports, column symbols and dual instances from these maps, and loadNets draws
 * nets from them, so the maps must be filled before the view is constructed.
 */
package ui.data.coregen.xpegua.ipwidgets.GTMWidgets;

import de.concept.nlview.NlviewException;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.CustomIPSchemNlview;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.utils.HSystem;
import ui.utils.Strings;

public class GTMPhyResourcesViewWidget extends CustomWidget {

    /**
     * Used as a set: each id listed in DUAL_ENABLE_LOC is stored with value true, and only
     * containsKey is ever consulted.
     */
    private HashMap<String, Boolean> m_enableDualList = new HashMap<String, Boolean>();
    /**
     * Dual id to reference-clock name, taken from consecutive token pairs of REFCLK_SOURCE.
     */
    private HashMap<String, String> m_dualToRefClkSrcMap = new HashMap<String, String>();
    /**
     * Dual id to recovered-clock output name, taken from consecutive token pairs of
     * RX_RECCLK_OUTPUT.
     */
    private HashMap<String, String> m_dualToRxRecClkOutMap = new HashMap<String, String>();

    /**
     * Insertion order matters: the second column seen is drawn as the right column (index 1),
     * while the first and any later columns all go to the left branch. Each list keeps duals in
     * file order, which loadNets relies on for clock offsets.
     */
    private LinkedHashMap<String, ArrayList<String>> m_columnToDualMap = new LinkedHashMap<String, ArrayList<String>>();

    private MyVizView m_view;

    /**
     * buildData must run before MyVizView is created, because the view's constructor calls
     * initView and loadNets, which read the maps.
     */
    public GTMPhyResourcesViewWidget(HACGCJModel model, HACGCGuiCustomWidget custWid) {
        super(model, custWid);
        buildData();
        m_view = new MyVizView();

        GridBagLayout gb = new GridBagLayout();
        this.setLayout(gb);
        GridBagConstraints c = new GridBagConstraints();

        // Weights of 1.0 with BOTH fill let the schematic take all space the widget is given.
        this.addWithConstraints(m_view, gb, c, GridBagConstraints.BOTH, 1.0d, 1.0d, 0, 0);
        m_view.update();
    }

    @Override
    public String getMigLayoutConstraints() {
        return "pushy";
    }

    /**
     * The same GridBagConstraints object is reused across calls; GridBagLayout.setConstraints
     * stores a copy, so later changes to it do not affect a component already added.
     */
    private void addWithConstraints(Component comp, GridBagLayout gb, GridBagConstraints c, int fill,
                                    double wx, double wy, int x, int y) {
        c.fill = fill;
        c.weightx = wx;
        c.weighty = wy;
        c.gridx = x;
        c.gridy = y;
        gb.setConstraints(comp, c);
        this.add(comp);
    }


    /**
     * Rows are separated by '#' and fields by '|'. Only rows with more than three fields are kept:
     * field 0 minus "GTM_DUAL_" is the dual id and field 2 is the column. For example,
     * "GTM_DUAL_X0Y1|a|C0|b" adds X0Y1 to column C0, while a three-field row is skipped.
     */
    private void buildData() {

        String[] rowData = getCustomizerIPModel().getMetaParamValue("GTM_DUAL_INFO", false).trim().split("#");

        for (String row : rowData) {
            String[] rowInfo = Strings.tokenizeString(row, "|").toArray(new String[]{});
            if (rowInfo.length > 3) {
                String dualId = rowInfo[0].replaceAll("GTM_DUAL_", "");
                String columnId = rowInfo[2];


                if (!m_columnToDualMap.containsKey(columnId)) {
                    m_columnToDualMap.put(columnId, new ArrayList<String>());
                }

                ArrayList<String> list = m_columnToDualMap.get(columnId);
                list.add(dualId);
            }
        }

        updateData();
    }

    @Override
    public void update(HACGCJModel model) {

        updateData();
        Point pt = m_view.getScrollPos();
        Point modifiedPt = m_view.update();
        int x = (modifiedPt.x < pt.x) ? modifiedPt.x : pt.x;
        int y = (modifiedPt.y > pt.y) ? modifiedPt.y : pt.y;

        m_view.setScrollPos(new Point(x, y));

    }

    /**
     * Each map is cleared before refilling so duals dropped from a parameter no longer show as
     * enabled or keep stale clocks.
     */
    public void updateData() {
        String[] enabledDualList = getCustomizerIPModel().getParamValue("DUAL_ENABLE_LOC").trim().split("\\s+");
        m_enableDualList.clear();
        for (String dual : enabledDualList) {
            m_enableDualList.put(dual, true);
        }

        String[] refClkSrc = getCustomizerIPModel().getParamValue("REFCLK_SOURCE").trim().split("\\s+");
        m_dualToRefClkSrcMap.clear();
        // Starting at 1 and stepping by 2 pairs token i-1 with token i. "X0Y1 clk0 X0Y2" has
        // length 3, so only X0Y1→clk0 is stored and the trailing odd token is ignored.
        for (int i = 1; i < refClkSrc.length; i+=2) {
            m_dualToRefClkSrcMap.put(refClkSrc[i-1], refClkSrc[i]);
        }

        String[] rxRecClkOut = getCustomizerIPModel().getParamValue("RX_RECCLK_OUTPUT").trim().split("\\s+");
        m_dualToRxRecClkOutMap.clear();
        for (int i = 1; i < rxRecClkOut.length; i+=2) {
            m_dualToRxRecClkOutMap.put(rxRecClkOut[i-1], rxRecClkOut[i]);
        }

    }



    public class MyVizView extends CustomIPSchemNlview {
        public MyVizView() {
            super("gtmwidget");
            initView();
            loadNets();
        }

        @Override
        protected void initView() {
            super.initView();
            try {

                String dualPorts0 = "";
                String dualPorts1 = "";

                // First pass: collects the port list for each column symbol and places two clock
                // ports per dual. Right-column ports are outputs at x 200, and all others are
                // inputs at x 1.
                int col = -1;
                for (String columnName : m_columnToDualMap.keySet()) {
                    col++;
                    // clkY restarts for each column, and each dual takes 100 units. For the third
                    // dual, clkY is 201, so clk1 sits at 201 and clk0 at 241.
                    int clkY = 1;
                    ArrayList<String> dualsList = m_columnToDualMap.get(columnName);
                    for (int dualIdx = 0; dualIdx < dualsList.size(); ++dualIdx) {
                        if (col == 1) {
                            dualPorts1 += "port " + dualsList.get(dualIdx) + "_P1 out ";
                            dualPorts1 += "port " + dualsList.get(dualIdx) + "_P0 out ";
                            commandLine("load port Dual" + dualsList.get(dualIdx) + "_clk1 out -pg 1 -y " +
                                    clkY + " -x 200 -attr @fillcolor #3a5fcd");
                            commandLine("load port Dual" + dualsList.get(dualIdx) + "_clk0 out -pg 1 -y " +
                                    (clkY + 40) + " -x 200 -attr @fillcolor #3a5fcd");

                        } else {
                            dualPorts0 += "port " + dualsList.get(dualIdx) + "_P1 in ";
                            dualPorts0 += "port " + dualsList.get(dualIdx) + "_P0 in ";
                            commandLine("load port Dual" + dualsList.get(dualIdx) + "_clk1 in -pg 1 -y " +
                                    clkY + " -x 1 -attr @fillcolor #3a5fcd");
                            commandLine("load port Dual" + dualsList.get(dualIdx) + "_clk0 in -pg 1 -y " +
                                    (clkY + 40) + " -x 1 -attr @fillcolor #3a5fcd");
                        }
                        clkY += 100;

                    }

                }

                // Symbols are defined only after every column's ports are known, and before any
                // instance uses them. DUAL_X0 gathers ports from all non-right columns.
                commandLine("load symbol DUAL_X0 v HIERGEN " + dualPorts0);
                commandLine("load symbol DUAL_X1 v HIERGEN " + dualPorts1);
                commandLine("load symbol DUAL v HIERGEN port A in port B out");

                // Second pass: one hierarchical column instance per column, then one DUAL instance
                // per dual inside it, stacked at the same 100-unit pitch as the clock ports.
                col = -1;
                for (String columnName : m_columnToDualMap.keySet()) {
                    col++;
                    int clkY = 1;
                    if (col == 1) {
                        commandLine("load inst rightCol DUAL_X1 v -pg 1 -y 1 -x 100 -attr @cell " + columnName + " " +
                                "-autohide" + " -attr @name \"\" -attr @fillcolor #f9f7f7");
                    } else {
                        commandLine("load inst leftCol DUAL_X0 v -pg 1 -y 1 -x 2 -attr @cell " + columnName +
                                " -autohide " + " -attr @name \"\" -attr @fillcolor #f9f7f7");
                    }

                    ArrayList<String> dualsList = m_columnToDualMap.get(columnName);
                    for (int dualIdx = 0; dualIdx < dualsList.size(); ++dualIdx) {

                        String dualId = dualsList.get(dualIdx);

                        // Enabled duals are filled #cccc00 and the rest #00868b.
                        String dualColor = (m_enableDualList.containsKey(dualId)) ? "#cccc00" : "#00868b";

                        if (col == 1) {
                            commandLine("load inst " + dualId + " DUAL  v -hier rightCol -pg 1 -y " +
                                    clkY + " -x 50 -autohide -attr @cell " + dualId + " -attr @name \"\" -attr " +
                                    "@fillcolor " + dualColor);
                            // Pin names are blanked except the pin the recovered-clock net in
                            // loadNets reaches. For the right column that is the hierarchy pin P0,
                            // and for the left column it is the dual's pin B.
                            commandLine("attribute \"pin " + dualId + " A \" -attr @name \"\"");
                            commandLine("attribute \"pin " + dualId + " B \" -attr @name \"\"");
                            commandLine("attribute \"pin rightCol " + dualId + "_P0 \" -attr @name \"RXRECCLK\"");
                            commandLine("attribute \"pin rightCol " + dualId + "_P1 \" -attr @name \"\"");

                        } else {
                            commandLine("load inst " + dualId + " DUAL  v -hier leftCol -pg 1 -y " +
                                    clkY + " -x 2 -autohide -attr @cell " + dualId + " -attr @name \"\" -attr " +
                                    "@fillcolor " + dualColor);
                            commandLine("attribute \"pin " + dualId + " A \" -attr @name \"\"");
                            commandLine("attribute \"pin " + dualId + " B \" -attr @name \"RXRECCLK\"");
                            commandLine("attribute \"pin leftCol " + dualId + "_P0 \" -attr @name \"\"");
                            commandLine("attribute \"pin leftCol " + dualId + "_P1 \" -attr @name \"\"");
                        }
                        clkY += 100;

                    }
                }
                // The schematic is shown and then zoomed to half scale at the origin.
                commandLine("show");

                commandLine("zoom -x 0 -y 0 0.5");


            } catch (NlviewException e) {
                // The error is only logged, and the scroll reset below still runs.
                HSystem.debug(e);
            }
            setScrollPos(new Point(0, 0));
        }

        @Override
        protected void loadNets() {
            try {

                commandLine("increment -const");
                int col = -1;
                for (String columnName : m_columnToDualMap.keySet()) {
                    col++;

                    ArrayList<String> dualsList = m_columnToDualMap.get(columnName);
                    for (String dualId : dualsList) {


                        // Nets are drawn only for enabled duals that also have a REFCLK_SOURCE
                        // entry.
                        if (m_enableDualList.containsKey(dualId)) {
                            String clk = m_dualToRefClkSrcMap.get(dualId);
                            if (clk != null) {

                                String colStr = (col == 1) ? "rightCol" : "leftCol";
                                int clkInt = GTMPhyResourcesTablePanel.getClkIntFromStr(clk);


                                // the reference clock is driven from a dual offset within the same column
                                int clkIndex = dualsList.indexOf(dualId) - clkInt;
                                // If the duals in the column are [A, B, C], dual C is at index 2
                                // and a clock offset of 1 selects B. The net then starts at port
                                // DualB_ followed by the clock name.
                                String dualRefClk = dualsList.get(clkIndex);

                                String clkToDual = "net." + dualId + ".clkToDual";
                                String dualToRef = "net." + dualId + ".dualToRef";
                                // Each net name is added to the inherited m_prevNets list.
                                m_prevNets.add(clkToDual);
                                m_prevNets.add(dualToRef);
                                String pinStr = (col == 1) ? "B" : "A";

                                // The net attaches only if clk matches a port loaded in initView,
                                // which are named clk0 and clk1. The path runs from the clock port
                                // to the column's P1 hierarchy pin, then into the dual's pin B on
                                // the right or pin A on the left.
                                commandLine("load net " + clkToDual + " -port Dual" + dualRefClk + "_" + clk + " -pin " + colStr + " " + dualId + "_P1");

                                commandLine("load net " + dualToRef + " -hierPin " + colStr + " " + dualId + "_P1 -pin " +
                                        dualId + " " + pinStr);

                                // The recovered-clock path uses the other dual pin from the one
                                // the reference clock used.
                                pinStr = (col == 1) ? "A" : "B";
                                clkToDual = "net." + dualId + ".clkToDual" + ".recClkOut";
                                String dualToRecOut = "net." + dualId + ".dualToRecOut" + ".recClkOut";

                                String recClk = m_dualToRxRecClkOutMap.get(dualId);
                                // When RX_RECCLK_OUTPUT has no entry for this dual, or the value
                                // is "No" (any case), no
                                // recovered-clock net is drawn.
                                if (recClk != null && !recClk.equalsIgnoreCase("No")) {
                                    m_prevNets.add(clkToDual);
                                    m_prevNets.add(dualToRecOut);
                                    // The net starts at this dual's own clock port named by recClk
                                    // and runs through the column's P0 hierarchy pin.
                                    commandLine("load net " + clkToDual + " -port Dual" + dualId + "_" + recClk + " -pin " + colStr + " " + dualId + "_P0");

                                    commandLine("load net " + dualToRecOut + " -hierPin " + colStr + " " + dualId + "_P0 -pin " +
                                            dualId + " " + pinStr);


                                }

                            }

                        }

                    }
                }
            } catch (NlviewException e) {
                // Failures are logged, and nets loaded before the failure remain.
                HSystem.debug(e);
            }
        }
    }
}
