/*
 * Builds a clocking page with an input clocks tree table, an output clocks view holding a manual
 * clocking checkbox, a collapsible PLL summary table and one output clocks tree table per SLR
 * shown. buildContent creates every tree panel and stores them in fields, so hasErrors,
 * getErrorMessages and both refreshPage overloads, which pass work on to those panels, depend on
 * buildContent having run first. The PLL table rows come from getPllCellInfo, which derives
 * frequencies from source, feedback divider, output divider and divisor parameters; the rows are
 * rebuilt whenever a refresh touches one of those parameters.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages;

import com.jidesoft.grid.HeaderLineWrapModel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcGuiComponent;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcParameters;
import ui.data.coregen.xpegua.ipwidgets.hip.base.MultiSubcoreBasePage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTable;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTableModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.treetable.SubcoreTreeTablePanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.grid.ColumnInfo;
import ui.utils.jide.table.HTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HIconMultilinePanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.HCollapsibleArrowTitledPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;

public class PsPmcClockingPage extends MultiSubcoreBasePage {

    /**
     * Tree name for the input clocks tree table; it is passed with an empty second identifier,
     * unlike the output trees.
     */
    private static final String CLK_TREE = "CLKTree";
    /**
     * Tree name shared by every output clocks tree table; each panel is told apart by appending
     * "_" and its SLR number, for example "ADVClkTree_2".
     */
    private static final String OUTPUTCLK_TREE = "ADVClkTree";
    private SubcoreTreeTablePanel m_inputClkTreePanel;
    /**
     * Model behind the PLL summary table; it is created in getOutputPllOptionsPanel, and both
     * refreshPage overloads replace its cells later.
     */
    protected PllTableModel m_pllTableModel;
    /**
     * Filled by getOutputClocksTablePanel: SLR 0's panel first, then one panel per extra SLR in
     * list order. Error checks and refreshes walk every entry.
     */
    private ArrayList<SubcoreTreeTablePanel> m_outputClkTreePanels; // one tree panel for each SLR

    /**
     * Display labels for clock frequencies; getNpiClockFrequency picks one for the NPI clock
     * notice, and subclasses can override it to choose another.
     */
    protected enum Frequency {
        ONE_EIGHTY("180 MHz"),
        TWO_HUNDRED("200 MHz"),
        TWO_FORTY("240 MHz"),
        TWO_FIFTY("250 MHz"),
        THREE_HUNDRED("300 MHz");

        private String m_name;

        Frequency(String name) {
            m_name = name;
        }

        public String getName() {
            return m_name;
        }
    }

    /**
     * initPSModel runs before initContent so that the data model is in place when the page content
     * is built.
     */
    public PsPmcClockingPage(String pageName, PsPmcDataModel dataModel) {
        super(pageName);
        initPSModel(dataModel);
        initContent();
    }

    public PsPmcClockingPage(String pageName,
            HashMap<SubcoreGuiParameter.SubcoreIPType, Object> subCoreModels,
            PsPmcParameters parameters,
            HACGCJModel hipModel) {
        super(pageName, subCoreModels, hipModel, true, parameters);
    }

    /**
     * The SLRs to show come from the HBM list, or from the AIE list if that is empty; SLR 0 is
     * then dropped because it always gets the first set of tabs. With HBM SLRs [0, 1, 2], SLR 0 is
     * removed and the top pane gets tabs "SLR 0", "SLR 1" and "SLR 2", with the input and output
     * clock tabs nested under "SLR 0". With no extra SLRs, the input and output tabs are returned
     * directly.
     */
    @Override
    protected JComponent buildContent() {
        // Guard against a null drc model.
        List<Integer> slaveSlrsToShow = m_drcModel != null && m_drcModel.getSLRsWithHBM() != null ?
                m_drcModel.getSLRsWithHBM() : new ArrayList<>();
        if (slaveSlrsToShow.size() == 0) {
            slaveSlrsToShow = m_drcModel != null && m_drcModel.getSLRsWithAIE() != null ?
                    m_drcModel.getSLRsWithAIE() : new ArrayList<>();
        }

        // remove(Object) is chosen by passing an Integer, so the value 0 is removed wherever it
        // appears, not the element at index 0.
        slaveSlrsToShow.remove(Integer.valueOf(0));

        // Must exist before any getOutputClocksTablePanel call below, because each call appends
        // its tree panel to this list.
        m_outputClkTreePanels = new ArrayList<>(slaveSlrsToShow.size());

        //Case1-Mono SLR design - all tables up in one tabbed pane
        //Case2-Slaveslr design - tabbed pane one with SLR0 in one tab,other slr's tables in another tab
        HTabbedPane tabbedPane;
        if (slaveSlrsToShow.size() == 0) {
            tabbedPane = createTabbedPane();
        } else {
            String tip = "Tabbed Pane";
            // With extra SLRs the input/output tabs are nested inside the outer SLR pane, so the
            // inner pane is built separately with a tab shape, while the outer pane uses
            // createTabbedPane.
            tabbedPane = new HTabbedPane(null, JTabbedPane.TOP,
                    false, false, PAResourceOtoP.PsPmcClockingPage_TABBED_PANE);
            tabbedPane.setTabShape(3);
        }

        tabbedPane.addTab("Input Clocks", getInputClocksPanel());
        HPanel outputClocksPanel = new HPanel(new BorderLayout());
        outputClocksPanel.add(getOutputPllOptionsPanel(), BorderLayout.NORTH);
        // SLR 0's output clocks table is built here, so it becomes the first entry in
        // m_outputClkTreePanels.
        JPanel outputClksTablePanel = getOutputClocksTablePanel(0);
        outputClksTablePanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
        outputClocksPanel.add(outputClksTablePanel, BorderLayout.CENTER);
        HIconMultilinePanel infoLabelNPIClock =
                new HIconMultilinePanel(HIcon.INFORMATION.getIcon(),
                        "NPI clock should always be " + getNpiClockFrequency() + ". Changing the frequency of this clock could cause functional issues.");
        infoLabelNPIClock.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        outputClocksPanel.add(infoLabelNPIClock, BorderLayout.SOUTH);
        tabbedPane.addTab("Output Clocks", outputClocksPanel);
        if (slaveSlrsToShow.size() == 0) {
            return tabbedPane;
        }
        HTabbedPane slrPane = createTabbedPane();
        slrPane.addTab("SLR 0", tabbedPane);
        for (int slrNumber : slaveSlrsToShow) {
            outputClksTablePanel = getOutputClocksTablePanel(slrNumber);
            outputClksTablePanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
            slrPane.addTab("SLR " + slrNumber, outputClksTablePanel);
        }
        return slrPane;
    }

    protected String getNpiClockFrequency() {
        return Frequency.THREE_HUNDRED.getName();
    }

    @Override
    protected boolean addToScrollpane() {
        return false;
    }

    /**
     * The input tree re-expands every row after each automatic resize, while the output trees
     * collapse. The info area under the tree is scrollable so longer explanatory text does not
     * push the tree out of view.
     */
    private JPanel getInputClocksPanel() {
        JPanel panel = new HPanel(new BorderLayout());
        String tip = "Input Clocks";
        m_inputClkTreePanel = new SubcoreTreeTablePanel(m_hipModel, getIpModels(), CLK_TREE, "",
                PAResourceOtoP.PsPmcClockingPage_INPUT_CLOCKS) {
            @Override
            protected void tableAutoResized() {
                expandAll();
            }
        };
        HToolBar bar = createToolbar(m_inputClkTreePanel, "_input_clock");

        GridPanel infoPanel = new GridPanel();

        // Static text is routed through the model's getPsPmcText before it is shown, so the model
        // can supply the wording that is displayed.
        JLabel refClkInfoLabel = getStaticText(m_drcModel.getPsPmcText("REF_CLK is typically driven by a 33 MHz external LVCMOS clock signal.\n" +
                "It drives the five PLL clock generators in the PMC, LPD, FPD, and CPM"));
        refClkInfoLabel.setIcon(HIcon.INFORMATION.getIcon());
        refClkInfoLabel.setVerticalTextPosition(JLabel.TOP);

        JLabel iroClkInfoLabel = getStaticText(m_drcModel.getPsPmcText("PMC_IRO_CLK is internal to the device and is generated by a self-starting internal ring oscillator (IRO).\n" +
                "This clock is used within the PMC for the RCU and PPU processors, their AXI interconnect, and the security module."));
        iroClkInfoLabel.setIcon(HIcon.INFORMATION.getIcon());
        iroClkInfoLabel.setVerticalTextPosition(JLabel.TOP);

        JLabel altRefClkInfoLabel = getStaticText(m_drcModel.getPsPmcText("PL_ALT_REF_CLK is typically driven by a 33 external LVCMOS clock signal\n" +
                "and is used to drive the five PLL clock generators in the PMC, LPD, FPD, and CPM."));
        altRefClkInfoLabel.setIcon(HIcon.INFORMATION.getIcon());
        altRefClkInfoLabel.setVerticalTextPosition(JLabel.TOP);

        // gridy is incremented after each placement so the info labels stack in consecutive grid
        // rows.
        int gridy = 0;
        infoPanel.addComponent(0, gridy++, refClkInfoLabel, false);

        if (!m_drcModel.isPSXModel()) {
        }

        infoPanel.addComponent(0, gridy++, iroClkInfoLabel, false);

        HScrollPane infoScrollPane = new HScrollPane(infoPanel);
        infoScrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        panel.add(bar, BorderLayout.NORTH);
        panel.add(m_inputClkTreePanel, BorderLayout.CENTER);
        panel.add(infoScrollPane, BorderLayout.SOUTH);

        return panel;
    }

    /**
     * Grid row 0 holds the manual clocking checkbox. Row 1 holds the PLL table inside a
     * collapsible panel, which starts collapsed.
     */
    private JComponent getOutputPllOptionsPanel() {
        GridPanel gp = getGridPanel();
        int y = 0;

        String tip = "Manual Clocking Mode";
        JComponent component = getComponent(m_parameters.getManualClockEnable(), SubcoreGuiParameter.ParamType.CHECKBOX,
                PAResourceOtoP.PsPmcClockingPage_MANUAL_CLOCKING_MODE);
        PsPmcGuiComponent guiComponent =
                (PsPmcGuiComponent) getGuiComponent(m_parameters.getManualClockEnable());
        // Changing the checkbox asks for confirmation first, because turning on the auto
        // computation method replaces the current PS clock settings. The parent dialog is given so
        // that the prompt has an owner window.
        guiComponent.setNeedsConfirmation(true);
        guiComponent.setConfirmMsg(
                "",
                "Current PS clock configuration data will get replaced with new settings based on auto computation method.\nDo you want to continue?");
        guiComponent.setParentDialog(getParentDialog());
        addGridComponent(gp, y++, "Manual Clocking Mode", component);

        m_pllTableModel = new PllTableModel(getPllCellInfo());
        tip = "PLL Table";
        HTable pllTable = new SubcoreTable(m_pllTableModel, PAResourceOtoP.PsPmcClockingPage_PLL_TABLE) {
            // Tooltips are keyed on the cross domain path text in column 5. Cells outside the
            // table, or with any other content, fall back to the default tooltip.
            @Override
            public String getToolTipText(MouseEvent e) {
                int column = columnAtPoint(e.getPoint());
                int row = rowAtPoint(e.getPoint());

                // rowAtPoint and columnAtPoint return -1 when the pointer is outside any cell, so
                // no cell lookup is done then.
                if (row == -1 || column == -1) {
                    return super.getToolTipText(e);
                } else {
                    Object cell = m_pllTableModel.getCellInfo(row, column);
                    if ("NPLL_TO_XPD_CLK".equals(cell)) {
                        return "XPD means LPD";
                    } else if ("RPLL_TO_XPD_CLK".equals(cell) ||
                            "PPLL_TO_XPD_CLK".equals(cell)) {
                        return "XPD means both LPD and FPD domains";
                    }
                    return super.getToolTipText(e);
                }
            }
        };
        pllTable.sizeAllColumns();
        pllTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        HScrollPane scrollPane = new HScrollPane(pllTable);
        // The preferred size is scaled so that the 650 by 175 area keeps its proportions under
        // display scaling.
        scrollPane.setPreferredSize(SwingUtils.scaleSize(650, 175));

        tip = "PLL Options";
        HCollapsibleArrowTitledPanel pllOptionsPanel = SwingUtils.createCollapsibleArrowTitledPanel("PLL Options", scrollPane);
        pllOptionsPanel.setCollapsed(true);
        addGridComponent(gp, y++, pllOptionsPanel);
        return gp;
    }

    /**
     * slrNumber only affects the tree panel's identifier, for example "ADVClkTree_0" for SLR 0.
     * Every call appends its panel to m_outputClkTreePanels, so calling this again adds another
     * entry rather than replacing one.
     */
    private JPanel getOutputClocksTablePanel(int slrNumber) {
        JPanel panel = new HPanel(new BorderLayout());
        String tip = "Output Clocks Table";
        SubcoreTreeTablePanel treeTablePanel = new SubcoreTreeTablePanel(m_hipModel, getIpModels(), OUTPUTCLK_TREE, OUTPUTCLK_TREE + "_" + slrNumber,
                PAResourceOtoP.PsPmcClockingPage_OUTPUT_CLOCKS_TABLE) {
            @Override
            protected void tableAutoResized() {
                collapseAll();
            }
        };
        m_outputClkTreePanels.add(treeTablePanel);
        HToolBar bar = createToolbar(treeTablePanel, "_output_clock");
        HLabel clocks = new HLabel("Output Clocks");
        clocks.setFont(clocks.getFont().deriveFont(Font.BOLD));
        panel.add(clocks, BorderLayout.NORTH);
        panel.add(SwingUtils.createPanelWithToolBar(bar, treeTablePanel), BorderLayout.CENTER);

        return panel;
    }

    /**
     * Checks the base page, then the input tree, then each output tree in order, and stops at the
     * first one that reports errors.
     */
    @Override
    public boolean hasErrors() {
        if (super.hasErrors()) {
            return true;
        }

        if (m_inputClkTreePanel.hasErrors()) {
            return true;
        }

        for (SubcoreTreeTablePanel outputClkTreePanel : m_outputClkTreePanels) {
            if (outputClkTreePanel.hasErrors()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public HashSet<String> getErrorMessages() {
        // Collected in a set, so the same message reported by several panels appears only once.
        HashSet<String> errorMessages = new HashSet<String>();
        errorMessages.addAll(super.getErrorMessages());
        errorMessages.addAll(m_inputClkTreePanel.getErrorMessages());
        for (SubcoreTreeTablePanel outputClkTreePanel : m_outputClkTreePanels) {
            errorMessages.addAll(outputClkTreePanel.getErrorMessages());
        }
        return errorMessages;
    }

    /**
     * Each tree panel gets the changed parameter list. The PLL table is recomputed only when the
     * list holds the manual clocking flag or one of the sixteen per-PLL source, FBDIV, CLKOUTDIV
     * or divisor parameters, since those are the inputs of getPllCellInfo.
     */
    @Override
    public void refreshPage(ArrayList<String> params) {
        super.refreshPage(params);
        m_inputClkTreePanel.refreshParams(params);
        for (SubcoreTreeTablePanel outputClkTreePanel : m_outputClkTreePanels) {
            outputClkTreePanel.refreshParams(params);
        }
        if (params.contains(m_parameters.getManualClockEnable()) ||
                params.contains(m_parameters.getApllSource()) ||
                params.contains(m_parameters.getApllFbDiv()) ||
                params.contains(m_parameters.getApllClkOutDiv()) ||
                params.contains(m_parameters.getApllDivisor()) ||
                params.contains(m_parameters.getNpllSource()) ||
                params.contains(m_parameters.getNpllFbDiv()) ||
                params.contains(m_parameters.getNpllClkOutDiv()) ||
                params.contains(m_parameters.getNpllDivisor()) ||
                params.contains(m_parameters.getRpllSource()) ||
                params.contains(m_parameters.getRpllFbDiv()) ||
                params.contains(m_parameters.getRpllClkOutDiv()) ||
                params.contains(m_parameters.getRpllDivisor()) ||
                params.contains(m_parameters.getPpllSource()) ||
                params.contains(m_parameters.getPpllFbDiv()) ||
                params.contains(m_parameters.getPpllClkOutDiv()) ||
                params.contains(m_parameters.getPpllDivisor())){
            Object[][] cellInfo = getPllCellInfo();
            m_pllTableModel.setCellInfo(cellInfo);
            // fireTableDataChanged is needed after setCellInfo, or the table keeps painting the
            // previous rows.
            m_pllTableModel.fireTableDataChanged();
        }
    }

    /**
     * Full refresh: unlike the list-based overload, this always rebuilds the PLL table, because no
     * list of changed parameters is available.
     */
    @Override
    public void refreshPage() {
        super.refreshPage();
        m_inputClkTreePanel.refreshParams();
        for (SubcoreTreeTablePanel outputClkTreePanel : m_outputClkTreePanels) {
            outputClkTreePanel.refreshParams();
        }
        Object[][] cellInfo = getPllCellInfo();
        m_pllTableModel.setCellInfo(cellInfo);
        m_pllTableModel.fireTableDataChanged();
    }

    /**
     * Builds four rows (APLL, NPLL, RPLL, PPLL) matching the eight PllTableModel columns. Source,
     * FBDIV, CLKOUTDIV and divisor cells hold parameter objects, which isCellEditable relies on.
     * The PLL output and output frequency cells hold computed floats, and the cross domain path
     * column holds fixed strings that the tooltip logic matches.
     */
    protected Object[][] getPllCellInfo() {
        Object[][] cellInfo = new Object[4][8];
        cellInfo[0][0] = "APLL";
        cellInfo[0][1] = getParam(m_parameters.getApllSource());
        cellInfo[0][2] = getParam(m_parameters.getApllFbDiv());
        cellInfo[0][3] = getParam(m_parameters.getApllClkOutDiv());
        float apllOutput = getPllOutput(getParam(m_parameters.getApllSource()),
                getParam(m_parameters.getApllFbDiv()),
                getParam(m_parameters.getApllClkOutDiv()));
        cellInfo[0][4] = apllOutput;
        cellInfo[0][5] = "APLL_TO_XPD_CLK";
        cellInfo[0][6] = getParam(m_parameters.getApllDivisor());
        cellInfo[0][7] = getOutputFreq(apllOutput, getParam(m_parameters.getApllDivisor()));
        cellInfo[1][0] = "NPLL";
        cellInfo[1][1] = getParam(m_parameters.getNpllSource());
        cellInfo[1][2] = getParam(m_parameters.getNpllFbDiv());
        cellInfo[1][3] = getParam(m_parameters.getNpllClkOutDiv());
        float npllOutput = getPllOutput(getParam(m_parameters.getNpllSource()),
                getParam(m_parameters.getNpllFbDiv()),
                getParam(m_parameters.getNpllClkOutDiv()));
        cellInfo[1][4] = npllOutput;
        cellInfo[1][5] = "NPLL_TO_XPD_CLK";
        cellInfo[1][6] = getParam(m_parameters.getNpllDivisor());
        cellInfo[1][7] = getOutputFreq(npllOutput, getParam(m_parameters.getNpllDivisor()));
        cellInfo[2][0] = "RPLL";
        cellInfo[2][1] = getParam(m_parameters.getRpllSource());
        cellInfo[2][2] = getParam(m_parameters.getRpllFbDiv());
        cellInfo[2][3] = getParam(m_parameters.getRpllClkOutDiv());
        float rpllOutput = getPllOutput(getParam(m_parameters.getRpllSource()),
                getParam(m_parameters.getRpllFbDiv()),
                getParam(m_parameters.getRpllClkOutDiv()));
        cellInfo[2][4] = rpllOutput;
        cellInfo[2][5] = "RPLL_TO_XPD_CLK";
        cellInfo[2][6] = getParam(m_parameters.getRpllDivisor());
        cellInfo[2][7] = getOutputFreq(rpllOutput, getParam(m_parameters.getRpllDivisor()));
        cellInfo[3][0] = "PPLL";
        cellInfo[3][1] = getParam(m_parameters.getPpllSource());
        cellInfo[3][2] = getParam(m_parameters.getPpllFbDiv());
        cellInfo[3][3] = getParam(m_parameters.getPpllClkOutDiv());
        float ppllOutput = getPllOutput(getParam(m_parameters.getPpllSource()),
                getParam(m_parameters.getPpllFbDiv()),
                getParam(m_parameters.getPpllClkOutDiv()));
        cellInfo[3][4] = ppllOutput;
        cellInfo[3][5] = "PPLL_TO_XPD_CLK";
        cellInfo[3][6] = getParam(m_parameters.getPpllDivisor());
        cellInfo[3][7] = getOutputFreq(ppllOutput, getParam(m_parameters.getPpllDivisor()));

        return cellInfo;
    }

     /**
      * PLL output = FBDIV × reference frequency ÷ CLKOUTDIV. For example, a 25 MHz reference with
      * FBDIV 48 and CLKOUTDIV 2 gives 1200 ÷ 2 = 600 MHz. Integer.parseInt throws
      * NumberFormatException if either divider value is not an integer string.
      */
     protected float getPllOutput(SubcoreGuiParameter pllSource, SubcoreGuiParameter pllFbDiv,
            SubcoreGuiParameter pllClkOutDiv) {
        int pllDiv = Integer.parseInt(pllFbDiv.getValue().toString());
        float refFreq = getReferenceFrequency(pllSource.getValue().toString());
        int clkOutDiv = Integer.parseInt(pllClkOutDiv.getValue().toString());
        // The multiplication is done in float because refFreq is a float; the cast on the next
        // line keeps the division in float as well.
        float pllOutput = pllDiv * refFreq;
        pllOutput = pllOutput / (float) clkOutDiv;
        return pllOutput;
    }

    /**
     * Divides the PLL output by the integer divisor; 600 MHz with divisor 2 gives 300 MHz. Since
     * pllOutput is a float, a divisor of 0 gives Infinity, or NaN when the output is also 0,
     * rather than throwing.
     */
    protected float getOutputFreq(float pllOutput, SubcoreGuiParameter pllDivisor) {
        int divisor = Integer.parseInt(pllDivisor.getValue().toString());
        float outputFreq = pllOutput / divisor;
        return outputFreq;
    }

    /**
     * Maps a source name to the frequency parameter it reads. Only REF_CLK and PL_ALT_REF_CLK are
     * recognised.
     */
    protected float getReferenceFrequency(String pllRef) {

        // Default for a missing value: a null parameter value leaves the result at 0.
        float value = 0.0f;
        String refClkValue;
        if (pllRef.equals("REF_CLK")) {
            refClkValue = m_drcModel.getParamValue(m_parameters.getPmcRefClkFreq());
        } else if (pllRef.equals("PL_ALT_REF_CLK")) {
            refClkValue = m_drcModel.getParamValue(m_parameters.getPmcPlAltRefClkFreq());
        } else {
            // An unrecognised source returns 0, so that PLL's output and final frequency show as
            // 0.
            return 0.0f;
        }
        if (refClkValue != null) {
            try {
                // A value that is not a number is also turned into 0 rather than stopping the
                // table from being built.
                value = Float.parseFloat(refClkValue);
            } catch (NumberFormatException e) {
                value = 0.0f;
            }
        }
        return value;
    }

    /**
     * Table model for the PLL summary. The column constants give the column positions used in
     * getPllCellInfo's rows, and the header methods allow header text to wrap onto two lines.
     */
    protected class PllTableModel extends SubcoreTableModel implements HeaderLineWrapModel {
        public static final int NAME_COL = 0;
        public static final int SOURCE_COL = 1;
        public static final int FB_DIV_COL = 2;
        public static final int CLK_OUT_DIV_COL = 3;
        public static final int PLL_OUTPUT_COL = 4;
        public static final int CROSS_DOMAIN_PATH_COL = 5;
        public static final int DIVISOR_COL = 6;
        public static final int OUTPUT_FREQ_COL = 7;

        public PllTableModel(Object[][] cellInfo) {
            super(cellInfo);
        }

        @Override
        protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(NAME_COL,
                    String.class, "PLL Name"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(SOURCE_COL,
                    String.class, "Source"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(FB_DIV_COL,
                    String.class, "FBDIV"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(CLK_OUT_DIV_COL,
                    String.class, "CLKOUTDIV"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(PLL_OUTPUT_COL,
                    String.class, "PLL Output (MHz)"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(CROSS_DOMAIN_PATH_COL,
                    String.class, "Cross domain Path"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(DIVISOR_COL,
                    String.class, "Divisor"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(OUTPUT_FREQ_COL,
                    String.class, "Output Freq (MHz)"));
        }

        /**
         * Only parameter cells can be edited, and only while the parameter reports itself enabled.
         * Names, computed frequencies and cross domain path strings are always read only.
         */
        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            Object obj = getCellInfo(rowIndex, columnIndex);
            if (obj instanceof SubcoreGuiParameter) {
                SubcoreGuiParameter parameter = (SubcoreGuiParameter) obj;
                return parameter.isEnabled();
            } else
                return false;
        }

        /**
         * Preferred and maximum header heights are both two lines, so long titles such as "Output
         * Freq (MHz)" wrap once at most.
         */
        public int getPreferredRows(int column) {
            return 2;
        }

        @Override
        public int getMaximumRows(int column) {
            return 2;
        }

        /**
         * Returns -1 for the minimum header rows; getPreferredWidth below returns -1 as well.
         */
        public int getMinimumRows(int column) {
            return -1;
        }

        public int getPreferredWidth(int column) {
            return -1;
        }
    }
}
