/*
 * Customizer widget that shows an input port table on its own panel and an output port table on
 * the "Output" page. update indexes every bus interface by name, refreshes both tables, and then
 * records which interfaces each clock lists in ASSOCIATED_BUSIF. When the dialog closes with OK,
 * saveInterfaces writes back changed TDATA_NUM_BYTES values and the categories. It also groups
 * rows by their chosen clock and writes a clock's ASSOCIATED_BUSIF value only if it differs from
 * the one recorded at the last update. The output table is created later on the Swing event
 * thread, so m_mi can be null during the first update.
 */
package ui.data.coregen.xpegua.ipwidgets.aiEngineWidgets;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import ui.PlanAhead;
import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusInterfaceIter;
import ui.data.coregen.BusInterfaceVector;
import ui.data.coregen.BusParameter;
import ui.data.coregen.xpegua.HACGCBasePanel;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCTopPanel;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.data.coregen.xpegua.ipwidgets.mathEngineWidgets.AxiMathEngineTable;
import ui.dlg.packager.utils.BusInterfaceUtils;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.panel.HPanel;

public class AIEngineWidget extends CustomWidget implements HACGCControl {
    private AIEngineTable m_si;
    private AIEngineTable m_mi;
    /**
     * Bus interface name to interface, refilled on each update and passed to both tables.
     */
    private Map<String, BusInterface> m_bifs = new HashMap();
    /**
     * Clock bus name to the interfaces named in its ASSOCIATED_BUSIF when update last ran;
     * saveInterfaces compares against this to decide which clocks to write.
     */
    private HashMap<String, Set<String>> m_clockToInterfacesMap = new HashMap<String, Set<String>>();

    public AIEngineWidget(HACGCJModel model, HACGCGuiCustomWidget custWid) {
        super(model, custWid);
        // If findTopPanel returns null, no listener is added and nothing is saved on OK.
        this.initCloseListener();
        addComps();
        addPages();
    }

    private void addPages() {
        final JPanel toppanel = m_customizermodel.getTopPanel();
        // Runs later on the Swing event thread. If the top panel is not an HACGCTopPanel or has no
        // "Output" page, m_mi stays null.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (toppanel != null && toppanel instanceof HACGCTopPanel) {
                    HACGCTopPanel tpanel = (HACGCTopPanel) toppanel;
                    HACGCBasePanel miPanel = tpanel.getPage("Output");
                    if (miPanel != null) {
                        HPanel outputPanel = addOutputComps();
                        JScrollPane scrollPane = new JScrollPane(outputPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                        scrollPane.setBorder(null);
                        miPanel.add(scrollPane, BorderLayout.CENTER);
                    }
                }
            }
        });
    }

    private void addComps() {
        this.setLayout(new MigLayout("wrap 1", "[fill, grow]"));
        String formatStr = "S%02d_AXIS";
        String paramStr = "SI_AXIS";
        String tip = "Inputs Slave Interfaces Table";
        m_si = new AIEngineTable("Inputs (Slave Interfaces)", m_customizermodel, paramStr, formatStr, PAResourceAtoD.AIEngineWidget_INPUTS_SLAVE_INTERFACES_TABLE);
        this.add(m_si);
        // m_si must exist before update runs; at this point m_mi is still null, so only the input
        // table is filled.
        this.update(this.m_customizermodel);
    }

    private HPanel addOutputComps() {
        HPanel panel = new HPanel();
        panel.setLayout(new MigLayout("wrap 1", "[fill, grow]"));
        String formatStr = "M%02d_AXIS";
        String paramStr = "MI_AXIS";
        String tip = "Outputs Slave Interfaces Table";
        this.m_mi = new AIEngineTable("Outputs (Master Interfaces)", m_customizermodel, paramStr, formatStr, PAResourceAtoD.AIEngineWidget_OUTPUTS_SLAVE_INTERFACES_TABLE);
        panel.add(m_mi);
        // Calls update again so the newly created output table is filled.
        update(this.m_customizermodel);
        return panel;
    }

    public void update(HACGCJModel model) {
        this.m_bifs.clear();
        BusInterfaceVector busInterfaces = model.getCustomizer().getXciBom().getAllBusInterface();
        for (BusInterface bif : busInterfaces) {
            this.m_bifs.put(bif.getName(), bif);
        }

        this.m_si.updateTable(this.m_bifs);
        // Null when the output page has not been built.
        if (this.m_mi != null) {
            this.m_mi.updateTable(this.m_bifs);
        }
        updateBusInterfaces();

    }

    private void initCloseListener() {
        HACGCTopPanel topPanel = this.findTopPanel();
        if (topPanel != null) {
            topPanel.addCloseListener(new HACGCTopPanel.CloseListener() {
                public void close(boolean isOK, boolean isCancel) {
                    if (isOK) {
                        AIEngineWidget.this.saveInterfaces();
                    }
                }
            });
        }
    }

    private void saveInterfaces() {
        // Clock name to the names of the rows that selected it, gathered over both tables; rows
        // with an empty clock are left out.
        HashMap<String, Set<String>> bifClks = new HashMap();
        for (AxiMathEngineTable.Entry e : m_si.m_entries) {

            String clk = e.m_clkName;
            if (clk != null && !clk.isEmpty()) {
                if (!bifClks.containsKey(clk)) {
                    bifClks.put(clk, new HashSet());
                }

                ((Set) bifClks.get(clk)).add(e.getName());
            }

            // A width is written only when it differs from the interface's current TDATA_NUM_BYTES
            // value.
            if (e.m_bif != null && !e.m_dataNumBytes.equals(e.m_bif.getBusParameter("TDATA_NUM_BYTES").getValue())) {
                m_si.setBifParam(e.getName(), "TDATA_NUM_BYTES", e.m_dataNumBytes);
            }
        }
        // Categories are written by port index, so ports without a row keep theirs.
        m_si.updateCategory();
        if (m_mi != null) {
        for (AxiMathEngineTable.Entry e : m_mi.m_entries) {

            String clk = e.m_clkName;

            if (clk != null && !clk.isEmpty()) {
                if (!bifClks.containsKey(clk)) {
                    bifClks.put(clk, new HashSet());
                }

                ((Set) bifClks.get(clk)).add(e.getName());
            }

            if (e.m_bif != null && !e.m_dataNumBytes.equals(e.m_bif.getBusParameter("TDATA_NUM_BYTES").getValue())) {
                m_mi.setBifParam(e.getName(), "TDATA_NUM_BYTES", e.m_dataNumBytes);
            }
        }
        m_mi.updateCategory();
        }
        // Uses the input table's clock list; both tables build it from the same NUM_CLKS and
        // CLK_NAMES parameters.
        for (String clk : m_si.m_availableClocks) {
            if (clk.isEmpty()) {
                continue;
            }
            // Names are joined with ':' to match the split in updateBusInterfaces; a clock that no
            // longer has rows gets "" and is written empty if it previously listed interfaces.
            String newValue = bifClks.containsKey(clk) ? String.join(":", bifClks.get(clk)) : "";
            String oldValue = m_clockToInterfacesMap.containsKey(clk) ? String.join(":", m_clockToInterfacesMap.get(clk)) : "";
            if (!oldValue.equalsIgnoreCase(newValue)) {
                updateComponentDataModel(clk, "ASSOCIATED_BUSIF", newValue);
            }
        }
    }

    public void updateComponentDataModel(String busIntfName, String paramName, String paramVal) {
        // The key has the form "BUSIFPARAM_VALUE.<bus>.<param>", e.g.
        // "BUSIFPARAM_VALUE.aclk0.ASSOCIATED_BUSIF".
        getCustomizerModel().getCustomizer().getComponent().addDynamicParamActiononGui("BUSIFPARAM_VALUE." + busIntfName + "." + paramName, paramVal);
    }

    private void updateBusInterfaces() {
        BusInterfaceVector clocks = new BusInterfaceVector();
        BusInterfaceVector busInterfaces = getCustomizerModel().getCustomizer().getXciBom().getAllBusInterface();

        for (BusInterface busInterface : busInterfaces) {
            Boolean isClockOrReset = false;
            BusDefinition busDefinition = BusInterfaceUtils.findDefinitionFromVLNV(PlanAhead.sharedInstance().getActiveProjectTab(), busInterface.getBusTypeVlnv().getKey());
            if (busDefinition != null) {
                // Only interfaces whose bus definition resolves are checked; clock, reset and
                // clockenable types are kept.
                isClockOrReset = busInterface.getBusTypeName().equals("clock") ||
                        busInterface.getBusTypeName().equals("reset") ||
                        busInterface.getBusTypeName().equals("clockenable");
            }
            if (isClockOrReset) {
                clocks.push_back(busInterface);
            }
        }

        this.m_clockToInterfacesMap.clear();
        BusInterfaceIter iter = clocks.createIter();
        while (iter.hasNext()) {
            BusInterface busInterface = iter.next();
            BusParameter clkParam = busInterface.getBusParameter("ASSOCIATED_BUSIF");
            // Clock-like interfaces without ASSOCIATED_BUSIF are left out of the map, so
            // saveInterfaces treats their old value as "".
            if (clkParam == null) {
                continue;
            }
            int dotIndex = busInterface.getName().indexOf('.', 0);
            // The map key is the text after the first '.', matching how updateTable derives clock
            // names.
            String clkBusName = busInterface.getName().substring(dotIndex + 1);
            if (clkBusName.equals("noc_clk")) {
                continue;
            }
            String clkValue = clkParam.getValue();
            // A value of "S00_AXIS:M00_AXIS" becomes the set {S00_AXIS, M00_AXIS}; an empty value
            // yields a set holding "".
            String[] intfs = clkValue.split(":");
            m_clockToInterfacesMap.put(clkBusName, new HashSet<String>());
            for (String inter : intfs) {
                m_clockToInterfacesMap.get(clkBusName).add(inter);
            }

        }
    }
}
