/*
 * Wraps a power-analysis engine object built from a Floorplan and lets the UI read power totals,
 * per-type and per-instance breakdowns, supply currents, thermal and environment settings, and
 * switching-activity rates. A set of nested enums maps the engine's integer IDs to display names,
 * colors and help resources, and XPowerTypeValidator sorts power-type IDs into groups such as hard
 * IP, transceivers, processor subtypes and signal subtypes. Most queries first re-send the stored
 * result name through setResult so the engine answers for the chosen result; getters that take
 * fromResults do this only when the flag is true. Voltage, budget, environment and
 * switching-activity changes are built into argument lists and issued through SdcCommands against
 * a project and floorplan, not written to the engine here.
 */
package ui.data.power;

import com.google.protobuf.Message;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.ahier.AHBusTerminal;
import ui.data.common.TaskStatus;
import ui.data.common.Wrapper;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.common.protobuf.HProtobufUtils;
import ui.data.device.model.DeviceInfo;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.sdc.SdcCommands;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.color.HColorUtils;
import ui.views.power.report.PowerResultsView;
import ui.views.summary.power.protobuf.ProjectSummaryPower;

/**
 * Holds one engine handle in m_cPtr, created in the constructor and released by deleteCObject,
 * plus the selected result name; every hapwrutilsi call below passes that handle as its first
 * argument except the few static setting lookups.
 */
public class PowerApi extends Wrapper implements PowerEstimation {

    /**
     * Degree-Celsius unit text returned by getEnvSettingUnits; the thermal-resistance settings
     * append "/W" to it, giving "°C/W".
     */
    private static final String CELSIUS = "°C";
    private static final String THETA = "ϑ";

    /**
     * Name of the power result that queries are run against; starts empty and is replaced by each
     * setResult call, and most getters re-send it to the engine before querying.
     */
    private String m_result = "";
    /**
     * Created once in the constructor and handed out unchanged by getPowerTypeValidator, so all
     * callers classify power-type IDs the same way.
     */
    private PowerTypeValidator m_powerTypeValidator;
    /**
     * Only set through setIsResultFromDiffDesign and only read back by isResultFromDiffDesign;
     * nothing else in this class changes it.
     */
    private boolean m_isRpxFromDiffDesign = false;
    /**
     * Used to reach the netlist's top view for netlist-wide power and resource counts, and the
     * project for getEnvSettingList; it is the same floorplan whose handle built the engine.
     */
    private Floorplan m_floorplan;

    /**
     * Each power category carries the engine's integer ID, a chart color and a help resource; the
     * IDs are what the engine calls and the validator compare, while the color and resource are
     * used only on the UI side.
     */
    public enum XPowerType implements PowerEstimation.PowerType, iResourceComponent {

        /**
         * The colors are indices into the shared PowerColors palette, so several types reuse one
         * index and share a color on screen; the ID comes from the engine at class load time.
         */
        CLOCK(hapwrutilsi.get_HAPWRAnalysisAPI_PT_CLOCK(), PowerColors.sharedInstance().getColor(4), PAResourceOtoP.PowerApi_CLOCK),
        IO(hapwrutilsi.get_HAPWRAnalysisAPI_PT_IO(), PowerColors.sharedInstance().getColor(0), PAResourceOtoP.PowerApi_ON_CHIP_POWER_CONSUMED_BY_USER_IO),
        SIGNAL(hapwrutilsi.get_HAPWRAnalysisAPI_PT_SIGNAL(), PowerColors.sharedInstance().getColor(5), PAResourceOtoP.PowerApi_SIGNAL),
        SIGNAL_DATA(hapwrutilsi.get_HAPWRAnalysisAPI_PT_SIGNAL_DATA(), PowerColors.sharedInstance().getColor(7), PAResourceOtoP.PowerApi_SIGNAL_DATA),
        SIGNAL_CE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_SIGNAL_CE(), PowerColors.sharedInstance().getColor(29), PAResourceOtoP.PowerApi_SIGNAL_CE),
        SIGNAL_SR(hapwrutilsi.get_HAPWRAnalysisAPI_PT_SIGNAL_SR(), PowerColors.sharedInstance().getColor(30), PAResourceOtoP.PowerApi_SIGNAL_SR),
        LOGIC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_LOGIC(), PowerColors.sharedInstance().getColor(21), PAResourceOtoP.PowerApi_LOGIC),
        BRAMS(hapwrutilsi.get_HAPWRAnalysisAPI_PT_BRAMS(), PowerColors.sharedInstance().getColor(26), PAResourceOtoP.PowerApi_BRAMS),
        MPRAM(hapwrutilsi.get_HAPWRAnalysisAPI_PT_MPRAM(), PowerColors.sharedInstance().getColor(28), PAResourceOtoP.PowerApi_MPRAM),
        URAM(hapwrutilsi.get_HAPWRAnalysisAPI_PT_URAM(), PowerColors.sharedInstance().getColor(36), PAResourceOtoP.PowerApi_URAM),
        DSPS(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DSPS(), PowerColors.sharedInstance().getColor(25), PAResourceOtoP.PowerApi_DSPS),
        CLKMGR(hapwrutilsi.get_HAPWRAnalysisAPI_PT_CLKMGR(), PowerColors.sharedInstance().getColor(27), PAResourceOtoP.PowerApi_CLOCK_MGR),
        HARD_IP(hapwrutilsi.get_HAPWRAnalysisAPI_PT_HARD_IP(), PowerColors.sharedInstance().getColor(36), PAResourceOtoP.PowerApi_HARD_IP),
        ILKN(hapwrutilsi.get_HAPWRAnalysisAPI_PT_ILKN(), PowerColors.sharedInstance().getColor(31), PAResourceOtoP.PowerApi_ILKN),
        CMAC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_CMAC(), PowerColors.sharedInstance().getColor(21), PAResourceOtoP.PowerApi_CMAC),
        VCU(hapwrutilsi.get_HAPWRAnalysisAPI_PT_VCU(), PowerColors.sharedInstance().getColor(37), PAResourceOtoP.PowerApi_VCU),
        VDU(hapwrutilsi.get_HAPWRAnalysisAPI_PT_VDU(), PowerColors.sharedInstance().getColor(76), PAResourceOtoP.PowerApi_VDU),
        CPM(hapwrutilsi.get_HAPWRAnalysisAPI_PT_CPM(), PowerColors.sharedInstance().getColor(56), PAResourceOtoP.PowerApi_CPM),
        CPM5(hapwrutilsi.get_HAPWRAnalysisAPI_PT_CPM5(), PowerColors.sharedInstance().getColor(60), PAResourceOtoP.PowerApi_CPM_5),
        /**
         * This type has no help resource, so getResource on it returns null until setResource
         * assigns one; getPowerTypeResource passes that null through.
         */
        CPM5N(hapwrutilsi.get_HAPWRAnalysisAPI_PT_CPM5N(), PowerColors.sharedInstance().getColor(60), (HResource)null),
        MRMAC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_MRMAC(), PowerColors.sharedInstance().getColor(57), PAResourceOtoP.PowerApi_MRMAC),
        XPIPE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_XPIPE(), PowerColors.sharedInstance().getColor(58), PAResourceOtoP.PowerApi_XPIPE),
        FE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_FE(), PowerColors.sharedInstance().getColor(38), PAResourceOtoP.PowerApi_FE),
        HSAMS(hapwrutilsi.get_HAPWRAnalysisAPI_PT_HSAMS(), PowerColors.sharedInstance().getColor(43), PAResourceOtoP.PowerApi_HSAMS),
        HSADC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_HSADC(), PowerColors.sharedInstance().getColor(42), PAResourceOtoP.PowerApi_HSADC),
        HSDAC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_HSDAC(), PowerColors.sharedInstance().getColor(40), PAResourceOtoP.PowerApi_HSDAC),
        RFAMS(hapwrutilsi.get_HAPWRAnalysisAPI_PT_RFAMS(), PowerColors.sharedInstance().getColor(51), PAResourceOtoP.PowerApi_RFAMS),
        RFADC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_RFADC(), PowerColors.sharedInstance().getColor(52), PAResourceOtoP.PowerApi_RFADC),
        RFDAC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_RFDAC(), PowerColors.sharedInstance().getColor(53), PAResourceOtoP.PowerApi_RFDAC),
        HBM(hapwrutilsi.get_HAPWRAnalysisAPI_PT_HBM(), PowerColors.sharedInstance().getColor(45), PAResourceOtoP.PowerApi_HBM),
        NOC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_NOC(), PowerColors.sharedInstance().getColor(47), PAResourceOtoP.PowerApi_NOC),
        AIE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_AIE(), PowerColors.sharedInstance().getColor(48), PAResourceOtoP.PowerApi_AIE),
        AIE2(hapwrutilsi.get_HAPWRAnalysisAPI_PT_AIE2(), PowerColors.sharedInstance().getColor(48), PAResourceOtoP.PowerApi_AIE_2),
        DDRMC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DDRMC(), PowerColors.sharedInstance().getColor(49), PAResourceOtoP.PowerApi_DDRMC),
        DDRMC5(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DDRMC5(), PowerColors.sharedInstance().getColor(77), PAResourceOtoP.PowerApi_DDRMC_5),
        NOC_DDRMC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_NOC_DDRMC(), PowerColors.sharedInstance().getColor(73), PAResourceOtoP.PowerApi_NOC_DDRMC),
        XRAM(hapwrutilsi.get_HAPWRAnalysisAPI_PT_XRAM(), PowerColors.sharedInstance().getColor(74), PAResourceOtoP.PowerApi_XRAM),
        SYSMON(hapwrutilsi.get_HAPWRAnalysisAPI_PT_SYSMON(), PowerColors.sharedInstance().getColor(28), PAResourceOtoP.PowerApi_SYSMON),
        GTXE2_PCIE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTXE2_PCIE(), PowerColors.sharedInstance().getColor(24), PAResourceOtoP.PowerApi_GTF),
        GTPE2_PCIE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTPE2_PCIE(), PowerColors.sharedInstance().getColor(10), PAResourceOtoP.PowerApi_GTPE_2_PCIE),
        GTHE2_PCIE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTHE2_PCIE(), PowerColors.sharedInstance().getColor(11), PAResourceOtoP.PowerApi_GTHE_2_PCIE),
        GTZE2_PCIE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTZE2_PCIE(), PowerColors.sharedInstance().getColor(28), PAResourceOtoP.PowerApi_GTZE_2_PCIE),
        GTHE3_PCIE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTHE3_PCIE(), PowerColors.sharedInstance().getColor(32), PAResourceOtoP.PowerApi_GTHE_3_PCIE),
        GTYE3_PCIE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTYE3_PCIE(), PowerColors.sharedInstance().getColor(33), PAResourceOtoP.PowerApi_GTYE_3),
        GTHE4_PCIE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTHE4_PCIE(), PowerColors.sharedInstance().getColor(34), PAResourceOtoP.PowerApi_GTHE_4_PCIE),
        GTYE4_PCIE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTYE4_PCIE(), PowerColors.sharedInstance().getColor(35), PAResourceOtoP.PowerApi_GTYE_4_PCIE),
        GTXE2(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTXE2(), PowerColors.sharedInstance().getColor(24), PAResourceOtoP.PowerApi_GTXE_2),
        GTPE2(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTPE2(), PowerColors.sharedInstance().getColor(10), PAResourceOtoP.PowerApi_GTPE_2),
        GTHE2(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTHE2(), PowerColors.sharedInstance().getColor(11), PAResourceOtoP.PowerApi_GTHE_2),
        GTZE2(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTZE2(), PowerColors.sharedInstance().getColor(28), PAResourceOtoP.PowerApi_GTZE_2),
        GTHE3(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTHE3(), PowerColors.sharedInstance().getColor(32), PAResourceOtoP.PowerApi_GTHE_3),
        GTYE3(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTYE3(), PowerColors.sharedInstance().getColor(33), PAResourceOtoP.PowerApi_GTYE_3),
        GTHE4(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTHE4(), PowerColors.sharedInstance().getColor(34), PAResourceOtoP.PowerApi_GTHE_4),
        GTYE4(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTYE4(), PowerColors.sharedInstance().getColor(35), PAResourceOtoP.PowerApi_GTYE_4),
        GTYE5(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTYE5(), PowerColors.sharedInstance().getColor(56), PAResourceOtoP.PowerApi_GTYE_5),
        GTYP(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTYP(), PowerColors.sharedInstance().getColor(59), PAResourceOtoP.PowerApi_GTYP),
        GTF(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTF(), PowerColors.sharedInstance().getColor(75), PAResourceOtoP.PowerApi_GTF),
        GTM(hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTM(), PowerColors.sharedInstance().getColor(47), PAResourceOtoP.PowerApi_GTM),
        MMCM(hapwrutilsi.get_HAPWRAnalysisAPI_PT_MMCM(), PowerColors.sharedInstance().getColor(12), PAResourceOtoP.PowerApi_MMCM),
        PLL(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PLL(), PowerColors.sharedInstance().getColor(13), PAResourceOtoP.PowerApi_PLL),
        XPLL(hapwrutilsi.get_HAPWRAnalysisAPI_PT_XPLL(), PowerColors.sharedInstance().getColor(54), PAResourceOtoP.PowerApi_XPLL),
        X5PLL(hapwrutilsi.get_HAPWRAnalysisAPI_PT_X5PLL(), PowerColors.sharedInstance().getColor(78), PAResourceOtoP.PowerApi_X5PLL),
        DPLL(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DPLL(), PowerColors.sharedInstance().getColor(55), PAResourceOtoP.PowerApi_DPLL),
        PHASER(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PHASER(), PowerColors.sharedInstance().getColor(14), PAResourceOtoP.PowerApi_PHASER),
        PHASERREF(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PHASERREF(), PowerColors.sharedInstance().getColor(15), PAResourceOtoP.PowerApi_PHASERREF),
        PHASERCTRL(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PHASERCTRL(), PowerColors.sharedInstance().getColor(16), PAResourceOtoP.PowerApi_PHASERCTRL),
        INFIFO(hapwrutilsi.get_HAPWRAnalysisAPI_PT_INFIFO(), PowerColors.sharedInstance().getColor(17), PAResourceOtoP.PowerApi_INFIFO),
        OUTFIFO(hapwrutilsi.get_HAPWRAnalysisAPI_PT_OUTFIFO(), PowerColors.sharedInstance().getColor(18), PAResourceOtoP.PowerApi_OUTFIFO),
        PHASERIN(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PHASERIN(), PowerColors.sharedInstance().getColor(19), PAResourceOtoP.PowerApi_PHASERIN),
        PHASEROUT(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PHASEROUT(), PowerColors.sharedInstance().getColor(20), PAResourceOtoP.PowerApi_PHASEROUT),
        MCB_IP(hapwrutilsi.get_HAPWRAnalysisAPI_PT_MCB_IP(), PowerColors.sharedInstance().getColor(6), PAResourceOtoP.PowerApi_MCB_IP),
        PPC_IP(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PPC_IP(), PowerColors.sharedInstance().getColor(22), PAResourceOtoP.PowerApi_PPC_IP),
        TEMAC_IP(hapwrutilsi.get_HAPWRAnalysisAPI_PT_TEMAC_IP(), PowerColors.sharedInstance().getColor(23), PAResourceOtoP.PowerApi_TEMAC_IP),
        PCIE_IP(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PCIE_IP(), PowerColors.sharedInstance().getColor(9), PAResourceOtoP.PowerApi_PCIE_IP),
        XADC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_XADC(), PowerColors.sharedInstance().getColor(8), PAResourceOtoP.PowerApi_XADC),
        PS7(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS7(), PowerColors.sharedInstance().getColor(31), PAResourceOtoP.PowerApi_PS_7),
        PT_PS7_PROCESSOR(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS7_PROCESSOR(), PowerColors.sharedInstance().getColor(31), PAResourceOtoP.PowerApi_PT_PS7_PROCESSOR),
        PT_PS7_MEMORY(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS7_MEMORY(), PowerColors.sharedInstance().getColor(31), PAResourceOtoP.PowerApi_PT_PS7_MEMORY),
        PT_PS7_IO(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS7_IO(), PowerColors.sharedInstance().getColor(31), PAResourceOtoP.PowerApi_PT_PS7_IO),
        PT_PS7_PLL(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS7_PLL(), PowerColors.sharedInstance().getColor(31), PAResourceOtoP.PowerApi_PT_PS7_PLL),
        PT_PS7_AXI(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS7_AXI(), PowerColors.sharedInstance().getColor(31), PAResourceOtoP.PowerApi_PT_PS7_AXI),
        PS8(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS8(), PowerColors.sharedInstance().getColor(31), PAResourceOtoP.PowerApi_PS_8),
        PS9(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS9(), PowerColors.sharedInstance().getColor(50), PAResourceOtoP.PowerApi_PS_9),
        PSXL(hapwrutilsi.get_HAPWRAnalysisAPI_PT_PSXL(), PowerColors.sharedInstance().getColor(79), PAResourceOtoP.PowerApi_PSXL),
        DCMAC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DCMAC(), PowerColors.sharedInstance().getColor(61), PAResourceOtoP.PowerApi_DCMAC),
        HSC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_HSC(), PowerColors.sharedInstance().getColor(62), PAResourceOtoP.PowerApi_HSC),
        HNICX(hapwrutilsi.get_HAPWRAnalysisAPI_PT_HNICX(), PowerColors.sharedInstance().getColor(76), PAResourceOtoP.PowerApi_HNICX),
        DFE(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE(), PowerColors.sharedInstance().getColor(63), PAResourceOtoP.PowerApi_DFE),
        DFE_FIR(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_FIR(), PowerColors.sharedInstance().getColor(64), PAResourceOtoP.PowerApi_DFE_FIR),
        DFE_CFR(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_CFR(), PowerColors.sharedInstance().getColor(65), PAResourceOtoP.PowerApi_DFE_CFR),
        DFE_DUC_DUC(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_DUC_DDC(), PowerColors.sharedInstance().getColor(66), PAResourceOtoP.PowerApi_DFE_DUC_DUC),
        DFE_FFT(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_FFT(), PowerColors.sharedInstance().getColor(67), PAResourceOtoP.PowerApi_DFE_FFT),
        DFE_MATRIX_FIR(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_MATRIX_FIR(), PowerColors.sharedInstance().getColor(68), PAResourceOtoP.PowerApi_DFE_MATRIX_FIR),
        DFE_NLF(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_NLF(), PowerColors.sharedInstance().getColor(69), PAResourceOtoP.PowerApi_DFE_NLF),
        DFE_PQ_DECIM(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_PQ_DECIM(), PowerColors.sharedInstance().getColor(70), PAResourceOtoP.PowerApi_DFE_PQ_DECIM),
        DFE_PQ_INTERP(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_PQ_INTERP(), PowerColors.sharedInstance().getColor(71), PAResourceOtoP.PowerApi_DFE_PQ_INTERP),
        DFE_PRACH(hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_PRACH(), PowerColors.sharedInstance().getColor(72), PAResourceOtoP.PowerApi_DFE_PRACH),
        /**
         * TOTAL is the only category with a fixed color instead of a palette entry.
         */
        TOTAL(hapwrutilsi.get_HAPWRAnalysisAPI_PT_TOTAL(), Color.WHITE, PAResourceOtoP.PowerApi_TOTAL),
        QUIESCENT_PL(hapwrutilsi.get_HAPWRAnalysisAPI_PT_QUIESCENT_PL(), PowerColors.sharedInstance().getColor(21), PAResourceOtoP.PowerApi_QUIESCENT_PL),
        QUIESCENT_PS(hapwrutilsi.get_HAPWRAnalysisAPI_PT_QUIESCENT_PS(), PowerColors.sharedInstance().getColor(18), PAResourceOtoP.PowerApi_QUIESCENT_PS),
        QUIESCENT_HBM(hapwrutilsi.get_HAPWRAnalysisAPI_PT_QUIESCENT_HBM(), PowerColors.sharedInstance().getColor(46), PAResourceOtoP.PowerApi_QUIESCENT_HBM),
        QUIESCENT(hapwrutilsi.get_HAPWRAnalysisAPI_PT_QUIESCENT(), PowerColors.sharedInstance().getColor(2), PAResourceOtoP.PowerApi_TRANSISTOR_LEAKAGE_POWER_DISSIPATED),
        MAX(hapwrutilsi.get_HAPWRAnalysisAPI_PT_MAX(), PowerColors.sharedInstance().getColor(3), PAResourceOtoP.PowerApi_ON_CHIP_POWER_CONSUMED_BY_EACH_TYPE),
        /**
         * TRANSCEIVER and STATIC have no engine ID of their own; they take MAX's ID plus one and
         * plus two. They must stay declared after MAX, since an enum constant referenced before
         * its own initialization is still null and MAX.getID() would then throw.
         */
        TRANSCEIVER(MAX.getID() + 1, PowerColors.sharedInstance().getColor(1), PAResourceOtoP.PowerApi_ON_CHIP_POWER_CONSUMED_BY_MGTS),
        STATIC(MAX.getID() + 2, PowerColors.sharedInstance().getColor(2), PAResourceOtoP.PowerApi_STATIC);

        /**
         * Lookups by ID scan values() in declaration order, so if two constants ever received the
         * same engine ID the earlier one would always win.
         */
        private int m_id;
        private Color m_color;
        private HResource m_resource;

        XPowerType(int id, Color color, HResource resource) { m_id = id; m_color = color; m_resource = resource; }

        /**
         * Linear search over all constants by engine ID; an ID that matches none falls back to MAX
         * instead of null, so callers never get null but also cannot tell an unknown ID from MAX
         * itself.
         */
        public static XPowerType getType(int id) {
            for (XPowerType type : values())
                if (type.m_id == id)
                    return type;
            return XPowerType.MAX;
        }

        /**
         * Collects the ID of every constant except MAX, so the list includes TRANSCEIVER and
         * STATIC with their derived IDs; the order is the declaration order.
         */
        public static List<Integer> getValues() {
            List<Integer> values = new ArrayList<>();
            for (XPowerType type : values())
                if (type != XPowerType.MAX)
                    values.add(type.m_id);
            return values;
        }

        @Override
        public int getID() { return m_id; }
        @Override
        public Color getColor() { return m_color; }
        @Override
        public HResource getResource() { return m_resource; }
        /**
         * Enum constants are shared, so replacing the resource here changes it for every user of
         * this type for the rest of the run.
         */
        public void setResource(HResource resource) { m_resource = resource; }
    }

    /**
     * Answers classification questions about raw power-type IDs for the shared estimation views;
     * each method compares the given int against fixed XPowerType IDs, and unknown IDs are simply
     * treated as belonging to no group.
     */
    public static class XPowerTypeValidator implements PowerEstimation.PowerTypeValidator {

        @Override public int getClock() { return XPowerType.CLOCK.getID(); }
        @Override public int getLogic() { return XPowerType.LOGIC.getID(); }
        @Override public int getBRAMs() { return XPowerType.BRAMS.getID(); }
        @Override public int getDSPs() {
            return XPowerType.DSPS.getID();
        }
        /**
         * Returns a new six-entry array each call covering GTXE2, GTPE2, GTHE2, GTZE2, GTHE3 and
         * GTYE3, in that order; isGT below also accepts GTHE4, GTYE4 and GTYE5, which this array
         * does not list.
         */
        @Override
        public int[] getGTs()
        {
            int[] gts = new int[6];
            gts[0] =  XPowerType.GTXE2.getID();
            gts[1] =  XPowerType.GTPE2.getID();
            gts[2] =  XPowerType.GTHE2.getID();
            gts[3] =  XPowerType.GTZE2.getID();
            gts[4] =  XPowerType.GTHE3.getID();
            gts[5] =  XPowerType.GTYE3.getID();
            return gts;
        }
        /**
         * The transceiver summary row uses TRANSCEIVER's derived ID, MAX plus one, not any
         * engine-supplied ID.
         */
        @Override
        public int getGTSummaryType() { return XPowerType.TRANSCEIVER.getID(); }
        @Override public int getIO()  { return XPowerType.IO.getID(); }

        /**
         * The five PS7 subtypes, returned as a new array each time; the same five IDs make
         * isSubProcessor return true.
         */
        @Override
        public int[] getSubProcessorTypes() {
            int[] processorTypes = new int[5];
            processorTypes[0] = XPowerType.PT_PS7_PROCESSOR.getID();
            processorTypes[1] = XPowerType.PT_PS7_MEMORY.getID();
            processorTypes[2] = XPowerType.PT_PS7_IO.getID();
            processorTypes[3] = XPowerType.PT_PS7_PLL.getID();
            processorTypes[4] = XPowerType.PT_PS7_AXI.getID();
            return processorTypes;
        }

        /**
         * Only the PL and PS quiescent IDs; QUIESCENT_HBM and plain QUIESCENT are not included.
         */
        @Override
        public int[] getPS8Quiescents() {
            int[] quiscentTypes = new int[2];
            quiscentTypes[0] = XPowerType.QUIESCENT_PL.getID();
            quiscentTypes[1] = XPowerType.QUIESCENT_PS.getID();
            return quiscentTypes;
        }

        /**
         * True only for the five PS7 subtypes; PS7 itself is handled by isProcessor.
         */
        @Override
        public boolean isSubProcessor(int type) {
            return  type == XPowerType.PT_PS7_PROCESSOR.getID() ||
                    type == XPowerType.PT_PS7_MEMORY.getID() ||
                    type == XPowerType.PT_PS7_IO.getID() ||
                    type == XPowerType.PT_PS7_AXI.getID() ||
                    type == XPowerType.PT_PS7_PLL.getID();
        }
        /**
         * Same set as isSubProcessor plus PS7; PS8, PS9 and PSXL are not treated as processors
         * here.
         */
        @Override
        public boolean isProcessor(int type) {
            return type == XPowerType.PS7.getID() ||
                    type == XPowerType.PT_PS7_PROCESSOR.getID() ||
                    type == XPowerType.PT_PS7_MEMORY.getID() ||
                    type == XPowerType.PT_PS7_IO.getID() ||
                    type == XPowerType.PT_PS7_AXI.getID() ||
                    type == XPowerType.PT_PS7_PLL.getID();
        }
        @Override public int getSignal() { return XPowerType.SIGNAL.getID(); }
        @Override
        public int getSignalData() { return XPowerType.SIGNAL_DATA.getID(); }
        @Override public int getMMCM() { return XPowerType.MMCM.getID(); }
        @Override public int getPLL() { return XPowerType.PLL.getID(); }
        @Override
        public int getClkMgr() { return XPowerType.CLKMGR.getID(); }
        @Override public int getQuiescent() { return XPowerType.QUIESCENT.getID(); }
        @Override public int getQuiescentPl() { return XPowerType.QUIESCENT_PL.getID(); }
        @Override public int getQuiescentPs() { return XPowerType.QUIESCENT_PS.getID(); }
        @Override public int getQuiescentHbm() { return XPowerType.QUIESCENT_HBM.getID(); }
        @Override public int getHbm() { return XPowerType.HBM.getID(); }
        @Override public int getPS8() { return XPowerType.PS8.getID(); }
        @Override public int getStatic() { return XPowerType.STATIC.getID(); }
        @Override public int getHardIP() { return XPowerType.HARD_IP.getID(); }
        /**
         * The core summary row is keyed by MAX's ID, the same ID that getGenericPowerTypeName
         * labels "Dynamic".
         */
        @Override public int getCoreSummary() { return XPowerType.MAX.getID(); }
        @Override public int getTotal() { return XPowerType.TOTAL.getID(); }

        /**
         * Builds the list of per-core power types by walking every integer ID below TOTAL's ID and
         * dropping quiescent types, PCIe-GT types, hard-IP types and the phaser subparts; the
         * result therefore assumes the engine's IDs below TOTAL are the types to show.
         */
        @Override
        public int[] getCoreTypes() {
            ArrayList<Integer> types = new ArrayList<>();

            // The walk is over raw integers from 0, not over enum constants, so an integer with no
            // matching constant can still be added if none of the filters reject it.
            for (int ii = 0; ii < getTotal(); ++ii) {
                // The four quiescent IDs are reported in the static section, so they are left out
                // of the core list.
                if (ii == getQuiescent() || ii == getQuiescentPl() || ii == getQuiescentPs() || ii == getQuiescentHbm())
                    continue;

                if (isGT_PCIE(ii))
                    continue;

                // HARD_IP itself and each type that isHardIP accepts are excluded together.
                if (ii == getHardIP() || isHardIP(ii))
                    continue;

                // Phaser subparts are skipped; PHASER itself is not a subpart and stays in the
                // list.
                if (isSubPhaser(ii))
                    continue;

                if (Arrays.binarySearch(getGTs(), ii) >= 0)
                    continue;

                types.add(ii);
            }

            // Copies the boxed list into a primitive array, keeping the ascending ID order of the
            // walk.
            int[] array = new int[types.size()];
            for (int ii = 0; ii < types.size(); ++ii)
                array[ii] = types.get(ii);

            return array;
        }

        /**
         * Unknown IDs resolve to MAX, so they get MAX's palette color rather than failing.
         */
        @Override
        public Color getColor(int type) {
            PowerType t = XPowerType.getType(type);
            return t.getColor();
        }

        /**
         * Rejects MAX, SIGNAL, MMCM and PLL; an unknown ID maps to MAX through getType and is
         * therefore also invalid.
         */
        @Override
        public boolean isValid(int type) {
            return
                !XPowerType.getType(type).equals(XPowerType.MAX) &&
                !XPowerType.getType(type).equals(XPowerType.SIGNAL) &&
                !XPowerType.getType(type).equals(XPowerType.MMCM) &&
                !XPowerType.getType(type).equals(XPowerType.PLL);
        }

        /**
         * A type appears in the summary when it is neither grouped nor CLKMGR, or when it is one
         * of the listed group heads or hard-IP types. For example SIGNAL_CE is grouped and not
         * listed, so it is hidden, while CMAC is grouped but listed, so it shows; an unknown ID is
         * neither grouped nor CLKMGR and returns true.
         */
        @Override
        public boolean canShowInSummary(int type) {
            XPowerType powerType = XPowerType.getType(type);
            return  (!isGrouped(type) && !powerType.equals(XPowerType.CLKMGR)) ||
                  powerType.equals(XPowerType.SIGNAL) ||
                  powerType.equals(XPowerType.HSAMS) ||
                  powerType.equals(XPowerType.RFAMS) ||
                  powerType.equals(XPowerType.DFE) ||
                  powerType.equals(XPowerType.NOC_DDRMC) ||
                  powerType.equals(XPowerType.MMCM) ||
                  powerType.equals(XPowerType.PLL) ||
                  powerType.equals(XPowerType.ILKN) ||
                  powerType.equals(XPowerType.PCIE_IP) ||
                  powerType.equals(XPowerType.CMAC) ||
                  powerType.equals(XPowerType.VCU) ||
                  powerType.equals(XPowerType.VDU) ||
                  powerType.equals(XPowerType.CPM) ||
                  powerType.equals(XPowerType.CPM5) ||
                  powerType.equals(XPowerType.CPM5N) ||
                  powerType.equals(XPowerType.DCMAC) ||
                  powerType.equals(XPowerType.HSC) ||
                  powerType.equals(XPowerType.HNICX) ||
                  powerType.equals(XPowerType.XPIPE) ||
                  powerType.equals(XPowerType.MRMAC);
        }

        /**
         * Types listed here are shown as children of a parent row; getGroup gives the parent ID
         * for each of them.
         */
        @Override
        public boolean isGrouped(int type) {
            return  type == XPowerType.SIGNAL_CE.getID() ||
                    type == XPowerType.SIGNAL_DATA.getID() ||
                    type == XPowerType.SIGNAL_SR.getID() ||
                    type == XPowerType.ILKN.getID() ||
                    type == XPowerType.PCIE_IP.getID() ||
                    type == XPowerType.CMAC.getID() ||
                    type == XPowerType.VCU.getID() ||
                    type == XPowerType.VDU.getID() ||
                    type == XPowerType.CPM.getID() ||
                    type == XPowerType.CPM5.getID() ||
                    type == XPowerType.CPM5N.getID() ||
                    type == XPowerType.HSC.getID() ||
                    type == XPowerType.DCMAC.getID() ||
                    type == XPowerType.MRMAC.getID() ||
                    type == XPowerType.XPIPE.getID() ||
                    type == XPowerType.HSADC.getID() ||
                    type == XPowerType.HSDAC.getID() ||
                    type == XPowerType.RFADC.getID() ||
                    type == XPowerType.RFDAC.getID() ||
                    type == XPowerType.DFE_FIR.getID() ||
                    type == XPowerType.DFE_CFR.getID() ||
                    type == XPowerType.DFE_DUC_DUC.getID() ||
                    type == XPowerType.DFE_FFT.getID() ||
                    type == XPowerType.DFE_MATRIX_FIR.getID() ||
                    type == XPowerType.DFE_NLF.getID() ||
                    type == XPowerType.DFE_PQ_DECIM.getID() ||
                    type == XPowerType.DFE_PQ_INTERP.getID() ||
                    type == XPowerType.DFE_PRACH.getID() ||
                    type == XPowerType.NOC.getID() ||
                    type == XPowerType.DDRMC.getID() ||
                    type == XPowerType.DDRMC5.getID();
        }

        /**
         * Nine transceiver families; the PCIe variants are kept separate and tested by isGT_PCIE.
         */
        @Override
        public boolean isGT(int type) {
            return  type == XPowerType.GTHE2.getID() ||
                    type == XPowerType.GTPE2.getID() ||
                    type == XPowerType.GTXE2.getID() ||
                    type == XPowerType.GTZE2.getID() ||
                    type == XPowerType.GTHE3.getID() ||
                    type == XPowerType.GTYE3.getID() ||
                    type == XPowerType.GTHE4.getID() ||
                    type == XPowerType.GTYE4.getID() ||
                    type == XPowerType.GTYE5.getID();
        }

        /**
         * The eight PCIe transceiver variants; getCoreTypes drops these from the core list.
         */
        @Override
        public boolean isGT_PCIE(int type) {
            return  type == XPowerType.GTHE2_PCIE.getID() ||
                    type == XPowerType.GTPE2_PCIE.getID() ||
                    type == XPowerType.GTXE2_PCIE.getID() ||
                    type == XPowerType.GTZE2_PCIE.getID() ||
                    type == XPowerType.GTHE3_PCIE.getID() ||
                    type == XPowerType.GTYE3_PCIE.getID() ||
                    type == XPowerType.GTHE4_PCIE.getID() ||
                    type == XPowerType.GTYE4_PCIE.getID();
        }

        /**
         * Same eight IDs as isGT_PCIE, in the same order, as a new array each call.
         */
        @Override
        public int[] getGT_PCIEs() {
            int[] gts = new int[8];
            gts[0] = XPowerType.GTHE2_PCIE.getID();
            gts[1] = XPowerType.GTPE2_PCIE.getID();
            gts[2] = XPowerType.GTXE2_PCIE.getID();
            gts[3] = XPowerType.GTZE2_PCIE.getID();
            gts[4] = XPowerType.GTHE3_PCIE.getID();
            gts[5] = XPowerType.GTYE3_PCIE.getID();
            gts[6] = XPowerType.GTHE4_PCIE.getID();
            gts[7] = XPowerType.GTYE4_PCIE.getID();
            return gts;
        }

        /**
         * Only PCIE_IP matches; the GT PCIe types above are not PCIe IP here.
         */
        @Override
        public boolean isPCIE_IP(int type) {
            return  type == XPowerType.PCIE_IP.getID();
        }

        /**
         * Maps a child type to its parent row: signal subtypes go to SIGNAL, hard-IP blocks to
         * HARD_IP, the high-speed and RF converter pairs to HSAMS and RFAMS, NOC and DDRMC types
         * to NOC_DDRMC, and the DFE parts to DFE. For example DDRMC5 returns NOC_DDRMC's ID.
         */
        @Override
        public int getGroup(int type) {
            if (type == XPowerType.SIGNAL_CE.getID() ||
                type == XPowerType.SIGNAL_DATA.getID() ||
                type == XPowerType.SIGNAL_SR.getID())
                return XPowerType.SIGNAL.getID();
            if (type == XPowerType.ILKN.getID() ||
                type == XPowerType.PCIE_IP.getID() ||
                type == XPowerType.CMAC.getID() ||
                type == XPowerType.VCU.getID() ||
                type == XPowerType.VDU.getID() ||
                type == XPowerType.CPM.getID() ||
                type == XPowerType.XPIPE.getID() ||
                type == XPowerType.CPM5.getID() ||
                type == XPowerType.CPM5N.getID() ||
                type == XPowerType.DCMAC.getID() ||
                type == XPowerType.HSC.getID() ||
                type == XPowerType.MRMAC.getID())
                return XPowerType.HARD_IP.getID();
            if (type == XPowerType.HSADC.getID() ||
                type == XPowerType.HSDAC.getID())
                return XPowerType.HSAMS.getID();
            if (type == XPowerType.RFADC.getID() ||
                type == XPowerType.RFDAC.getID())
                return XPowerType.RFAMS.getID();
            if (type == XPowerType.NOC.getID() ||
                type == XPowerType.DDRMC.getID() ||
                type == XPowerType.DDRMC5.getID())
                return XPowerType.NOC_DDRMC.getID();

            if (type == XPowerType.DFE_FIR.getID() ||
                type == XPowerType.DFE_CFR.getID() ||
                type == XPowerType.DFE_DUC_DUC.getID() ||
                type == XPowerType.DFE_FFT.getID() ||
                type == XPowerType.DFE_MATRIX_FIR.getID() ||
                type == XPowerType.DFE_NLF.getID() ||
                type == XPowerType.DFE_PQ_INTERP.getID() ||
                type == XPowerType.DFE_PQ_DECIM.getID() ||
                type == XPowerType.DFE_PRACH.getID())
               return XPowerType.DFE.getID();

            // Any type that is not a child, including the parent IDs themselves, gets -1.
            return -1;
        }

        /**
         * The same twelve IDs that getGroup maps to HARD_IP and that getHard_IPs returns.
         */
        @Override
        public boolean isHardIP(int type) {
            return  type == XPowerType.ILKN.getID() ||
                    type == XPowerType.CMAC.getID() ||
                    type == XPowerType.PCIE_IP.getID() ||
                    type == XPowerType.VCU.getID() ||
                    type == XPowerType.VDU.getID() ||
                    type == XPowerType.CPM.getID() ||
                    type == XPowerType.CPM5.getID() ||
                    type == XPowerType.CPM5N.getID() ||
                    type == XPowerType.XPIPE.getID() ||
                    type == XPowerType.DCMAC.getID() ||
                    type == XPowerType.HSC.getID() ||
                    type == XPowerType.MRMAC.getID();
        }

        /**
         * Returns the twelve hard-IP IDs in a fixed order that differs from the order tested in
         * isHardIP; callers iterating it see ILKN first and CPM5N last.
         */
        @Override
        public int[] getHard_IPs() {
            int[] hardips = new int[12];
            hardips[0] = XPowerType.ILKN.getID();
            hardips[1] = XPowerType.CMAC.getID();
            hardips[2] = XPowerType.PCIE_IP.getID();
            hardips[3] = XPowerType.VCU.getID();
            hardips[4] = XPowerType.CPM.getID();
            hardips[5] = XPowerType.MRMAC.getID();
            hardips[6] = XPowerType.XPIPE.getID();
            hardips[7] = XPowerType.CPM5.getID();
            hardips[8] = XPowerType.DCMAC.getID();
            hardips[9] = XPowerType.HSC.getID();
            hardips[10] = XPowerType.VDU.getID();
            hardips[11] = XPowerType.CPM5N.getID();
            return hardips;
        }

        /**
         * Six phaser subparts; PHASER is not among them, so it is kept by getCoreTypes while these
         * are skipped.
         */
        public boolean isSubPhaser(int type) {
            return  type == XPowerType.PHASERREF.getID()  ||
                    type == XPowerType.PHASERCTRL.getID() ||
                    type == XPowerType.INFIFO.getID()     ||
                    type == XPowerType.OUTFIFO.getID()    ||
                    type == XPowerType.PHASERIN.getID()   ||
                    type == XPowerType.PHASEROUT.getID();
        }

    }

    /**
     * Kinds of netlist objects the engine reports on, each carrying the engine's ID.
     */
    public enum XPowerObjType
    {
        BUS_TERMINAL(hapwrutilsi.get_HAPWRAnalysisAPI_PX_BUS_TERMINAL()),
        TERMINAL(hapwrutilsi.get_HAPWRAnalysisAPI_PX_TERMINAL()),
        NET(hapwrutilsi.get_HAPWRAnalysisAPI_PX_NET()),
        INSTANCE(hapwrutilsi.get_HAPWRAnalysisAPI_PX_INSTANCE()),
        NOC_DATAPATH(hapwrutilsi.get_HAPWRAnalysisAPI_PX_NOC_DATAPATH()),
        /**
         * UNKNOWN takes the ID one past NOC_DATAPATH's and is also what getType returns for an
         * unmatched ID.
         */
        UNKNOWN(hapwrutilsi.get_HAPWRAnalysisAPI_PX_NOC_DATAPATH()+1);

        private int m_id;
        XPowerObjType(int id) { m_id = id; }

        /**
         * Linear search by ID, falling back to UNKNOWN instead of null.
         */
        public static XPowerObjType getType(int id) {
            for (XPowerObjType type : values())
                if (type.m_id == id)
                    return type;
            return XPowerObjType.UNKNOWN;
        }
        public int getID() { return m_id; }
    }

    /**
     * Confidence categories with engine IDs; MAX's ID is what getPowerConfidenceCount returns and
     * OVERALL's is returned by getPowerConfidenceOverAll.
     */
    private enum XPowerConfidence
    {
        OVERALL(hapwrutilsi.get_HAPWRAnalysisAPI_PC_OVERALL()),
        STATE(hapwrutilsi.get_HAPWRAnalysisAPI_PC_STATE()),
        CLOCK(hapwrutilsi.get_HAPWRAnalysisAPI_PC_CLOCK()),
        IO(hapwrutilsi.get_HAPWRAnalysisAPI_PC_IO()),
        INTERNAL(hapwrutilsi.get_HAPWRAnalysisAPI_PC_INTERNAL()),
        MODEL(hapwrutilsi.get_HAPWRAnalysisAPI_PC_MODEL()),
        MAX(hapwrutilsi.get_HAPWRAnalysisAPI_PC_MAX());

        private int m_id;
        XPowerConfidence(int id) { m_id = id; }

        /**
         * Lists only the individual categories, leaving out OVERALL and the MAX sentinel, in
         * declaration order.
         */
        public static List<XPowerConfidence> getValues() {
            List<XPowerConfidence> list = new ArrayList<>();
            for (XPowerConfidence c : values())
                if (c != XPowerConfidence.OVERALL && c != XPowerConfidence.MAX)
                    list.add(c);
            return list;
        }
    }

    /**
     * Default activity and load settings, each with an engine ID and a help resource; MAX doubles
     * as the size and as the fallback for unknown IDs.
     */
    public enum XPowerSetting implements PowerEstimation.PowerSetting, iResourceComponent {
        LOAD(hapwrutilsi.get_HAPWRAnalysisAPI_PS_LOAD(), PAResourceOtoP.PowerApi_BOARD_AND_OTHER_EXTERNAL_CAPACITANCE),
        IO_SIGNAL_RATE(hapwrutilsi.get_HAPWRAnalysisAPI_PS_IO_SIGNAL_RATE(), PAResourceOtoP.PowerApi_TOGGLE_RATE_OF_IOS_IN_THIS_DESIGN),
        IO_ENABLE_RATE(hapwrutilsi.get_HAPWRAnalysisAPI_PS_IO_ENABLE_RATE(), PAResourceOtoP.PowerApi_OF_TIME_OUTPUTS_ENABLED),
        FF_SIGNAL_RATE(hapwrutilsi.get_HAPWRAnalysisAPI_PS_FF_SIGNAL_RATE(), PAResourceOtoP.PowerApi_AVERAGE_TOGGLE_RATE),
        DSP_SIGNAL_RATE(hapwrutilsi.get_HAPWRAnalysisAPI_PS_DSP_SIGNAL_RATE(), PAResourceOtoP.PowerApi_AVERAGE_TOGGLE_RATE_TRANSITIONS_PER),
        BRAM_WRITE_RATE(hapwrutilsi.get_HAPWRAnalysisAPI_PS_BRAM_WRITE_RATE(), PAResourceOtoP.PowerApi_PERCENTAGE_OF_TIME_THAT_BRAM_PORT),
        BRAM_ENABLE_RATE(hapwrutilsi.get_HAPWRAnalysisAPI_PS_BRAM_ENABLE_RATE(), PAResourceOtoP.PowerApi_PERCENTAGE_OF_TIME_THAT_BRAM),
        SET_PROB_RATE(hapwrutilsi.get_HAPWRAnalysisAPI_PS_SET_PROB(), PAResourceOtoP.PowerApi_PERCENTAGE_OF_TIME_PRIMARY_PORTS_USED),
        RESET_PROB_RATE(hapwrutilsi.get_HAPWRAnalysisAPI_PS_RESET_PROB(), PAResourceOtoP.PowerApi_PERCENTAGE_OF_TIME_PRIMARY_PORTS_USED_AS_RESET),
        ENABLE_PROB_RATE(hapwrutilsi.get_HAPWRAnalysisAPI_PS_ENABLE_PROB(), PAResourceOtoP.PowerApi_PERCENTAGE_OF_TIME_PRIMARY_PORTS),
        CLK_FREQ_RATE(hapwrutilsi.get_HAPWRAnalysisAPI_PS_CLK_FREQ(), PAResourceOtoP.PowerApi_CLOCK_FREQUENCY_RATE),
        MAX(hapwrutilsi.get_HAPWRAnalysisAPI_PS_MAX(), PAResourceOtoP.PowerApi_MAX);

        private int m_id;
        private HResource m_resource;
        XPowerSetting(int id, HResource resource) { m_id = id; m_resource = resource; }
        @Override
        public int getID() { return m_id; }
        @Override
        public HResource getResource() { return m_resource; }
        public void setResource(HResource resource) { m_resource = resource; }

        /**
         * Size is MAX's engine ID, so it equals the constant count only if the engine numbers the
         * settings from 0 with MAX last.
         */
        public static int size() { return MAX.m_id; }

        /**
         * Falls back to MAX for an unmatched ID, so getPowerSettingResource always has a constant
         * to read from.
         */
        public static XPowerSetting getType(int id) {
            for (XPowerSetting setting : values())
                if (setting.m_id == id)
                    return setting;
            return XPowerSetting.MAX;
        }
    }

    /**
     * Thermal and board environment settings; the name field is the label that getEnvSettingName
     * returns, independent of the engine.
     */
    public enum XPowerEnvSetting implements PowerEstimation.PowerSetting, iResourceComponent {
        AMBIENT_TEMP(hapwrutilsi.get_HAPWRAnalysisAPI_PE_AMBIENT_TEMP(), "Ambient temperature", PAResourceOtoP.PowerApi_USER_SPECIFIED_AMBIENT_TEMPERATURE),
        /**
         * The ϑ character in these labels is the same symbol held in the THETA constant.
         */
        THETA_JA(hapwrutilsi.get_HAPWRAnalysisAPI_PE_THETA_JA(), "Effective ϑJA", PAResourceOtoP.PowerApi_EFFECTIVE_THERMAL_RESISTANCE_USER_SELECTED),
        JUNCTION_TEMP(hapwrutilsi.get_HAPWRAnalysisAPI_PE_JUNCTION_TEMP(), "Junction temperature", PAResourceOtoP.PowerApi_OPERATING_TEMPERATURE_WHEN_DEVICE),
        THETA_SA(hapwrutilsi.get_HAPWRAnalysisAPI_PE_THETA_SA(), "ϑSA", PAResourceOtoP.PowerApi_USER_SPECIFIED_HEAT_SINK_FOR_AMBIENT),
        THETA_JB(hapwrutilsi.get_HAPWRAnalysisAPI_PE_THETA_JB(), "ϑJB", PAResourceOtoP.PowerApi_JUNCTION_TO_BOARD_THERMAL_RESISTANCE),
        BOARD_TEMP(hapwrutilsi.get_HAPWRAnalysisAPI_PE_BOARD_TEMP(), "Board temperature", PAResourceOtoP.PowerApi_BOARD_TEMPERATURE_USED_IN_CUSTOM_BOARD),
        PCIE_USER_CLK_FREQ(hapwrutilsi.get_HAPWRAnalysisAPI_PE_PCIE_USER_CLK_FREQ(), "Clock frequency", PAResourceOtoP.PowerApi_CLOCK_FREQUENCY),
        PROCESS_TYPE(hapwrutilsi.get_HAPWRAnalysisAPI_PE_PROCESS_TYPE(), "Process", PAResourceOtoP.PowerApi_PROCESS_ACCOUNTS_FOR_MANUFACTURING_PROCESS),
        DEVICE_GRADE(hapwrutilsi.get_HAPWRAnalysisAPI_PE_DEVICE_GRADE(), "Temp grade", PAResourceOtoP.PowerApi_DEVICE_SUPPORTED_JUNCTION_TEMPERATURE),
        AIRFLOW(hapwrutilsi.get_HAPWRAnalysisAPI_PE_AIRFLOW(), "Airflow", PAResourceOtoP.PowerApi_AIRFLOW),
        BOARD_LAYERS(hapwrutilsi.get_HAPWRAnalysisAPI_PE_BOARD_LAYERS(), "Number of board layers", PAResourceOtoP.PowerApi_NUMBER_OF_BOARD_LAYERS_THAT_DEVICE),
        BOARD_TYPE(hapwrutilsi.get_HAPWRAnalysisAPI_PE_BOARD_TYPE(), "Board selection", PAResourceOtoP.PowerApi_REPRESENTATIVE_BOARD_SIZES_THAT_HAVE),
        HEAT_SINK(hapwrutilsi.get_HAPWRAnalysisAPI_PE_HEAT_SINK(), "Heat sink", PAResourceOtoP.PowerApi_HEAT_SINK_SELECTION_FROM_STANDARD_PROFILES),
        MAX(hapwrutilsi.get_HAPWRAnalysisAPI_PE_MAX(), "unknown", PAResourceOtoP.PowerApi_UNKNOWN);

        private int m_id;
        private String m_name;
        private HResource m_resource;

        XPowerEnvSetting(int id, String name, HResource resource) { m_id = id; m_name = name; m_resource = resource; }
        @Override
        public int getID() { return m_id; }
        public String getName() { return m_name; }
        @Override
        public HResource getResource() { return m_resource; }
        public void setResource(HResource resource) { m_resource = resource; }

        /**
         * As with XPowerSetting, the size is the engine ID of MAX.
         */
        public static int size() { return MAX.m_id; }
        /**
         * Unmatched IDs resolve to MAX, whose label is "unknown", so getEnvSettingName never
         * returns null.
         */
        public static XPowerEnvSetting getType(int id) {
            for (XPowerEnvSetting setting : values())
                if (setting.m_id == id)
                    return setting;
            return XPowerEnvSetting.MAX;
        }
    }

    /**
     * Where an activity or setting value came from, with the label and background color used to
     * mark it in tables.
     */
    public enum XPowerActivitySrcType {
        ENGINE(hapwrutilsi.get_SRC_ENGINE(), "Engine", new Color(220, 184, 184)),
        USER(hapwrutilsi.get_SRC_USER(), "User Defined", new Color(189, 219, 251)),
        SIMULATION(hapwrutilsi.get_SRC_SIMULATION(), "Simulation", new Color(252, 230, 172)),
        CONSTRAINT(hapwrutilsi.get_SRC_CONSTRAINT(), "Constraint", new Color(252, 127, 230)),
        ATTRIBUTE(hapwrutilsi.get_SRC_ATTRIBUTE(), "Attribute", new Color(250, 209, 249)),
        ESTIMATED(hapwrutilsi.get_SRC_ESTIMATED(), "Estimated", new Color(95, 214, 253)),
        /**
         * USER_GROUP and USER_DEFAULT share USER's label and base color, so on screen they look
         * the same as USER even though their engine IDs differ.
         */
        USER_GROUP(hapwrutilsi.get_SRC_USER_GROUP(), "User Defined", new Color(189, 219, 251)),
        USER_DEFAULT(hapwrutilsi.get_SRC_USER_DEFAULT(), "User Defined", new Color(189, 219, 251)),
        DEFAULT(hapwrutilsi.get_SRC_ENGINE_DEFAULT(), "Default", new Color(253, 255, 210)),
        CALCULATED(hapwrutilsi.get_SRC_CALCULATED(), "Calculated", Color.WHITE);

        private int m_id;
        private String m_name;
        private Color m_color;

        XPowerActivitySrcType(int id, String name, Color color) { m_id = id; m_name = name; m_color = color; }
        public int getID() { return m_id; }
        /**
         * Unmatched source IDs are shown as CALCULATED rather than failing.
         */
        public static XPowerActivitySrcType getType(int id) {
            for (XPowerActivitySrcType type : values())
                if (type.m_id == id)
                    return type;
            return XPowerActivitySrcType.CALCULATED;
        }

        /**
         * No help resource exists for any source type; this always returns null.
         */
        public HResource getResource() { return null; };
        public String getName() { return m_name; }
        /**
         * With the upgraded look and feel, each source gets a fixed hex color chosen by the dark
         * or light theme; otherwise the constructor color is returned.
         */
        public Color getColor() {
            if (HSystem.upgradeLookAndFeel()) {
                UserPreferences.sharedInstance();
                boolean darkTheme = UserPreferences.isVivadoDarkTheme();
                // The switch runs on getType(m_id) rather than on this, so if two constants shared
                // an engine ID the first one's color would be used.
                switch(getType(m_id)) {
                    case ENGINE: return HColorUtils.getUpgradedColor(darkTheme ? "#643D2C" : "#FFDBBF");
                    case USER: return HColorUtils.getUpgradedColor(darkTheme ? "#274270" : "#D0E4FF");
                    case SIMULATION: return HColorUtils.getUpgradedColor(darkTheme ? "#454C13" : "#FFFCB8");
                    case CONSTRAINT: return HColorUtils.getUpgradedColor(darkTheme ? "#66375E" : "#FFCBF5");
                    case ATTRIBUTE: return HColorUtils.getUpgradedColor(darkTheme ? "#643D2C" : "#FFDBBF");
                    case ESTIMATED: return HColorUtils.getUpgradedColor(darkTheme ? "#15564A" : "#C2FFED");
                    case USER_GROUP: return HColorUtils.getUpgradedColor(darkTheme ? "#274270" : "#D0E4FF");
                    case USER_DEFAULT: return HColorUtils.getUpgradedColor(darkTheme ? "#274270" : "#D0E4FF");
                    case DEFAULT: return HColorUtils.getUpgradedColor(darkTheme ? "#454C13" : "#FFFCB8");
                    case CALCULATED: return HColorUtils.getUpgradedColor(darkTheme ? "#000000" : "#FFFFFF");
                }
            }
            return m_color;
        }
    }

    /**
     * The two project-wide default activity values, with their allowed range and whether they are
     * shown as a decimal; their IDs are fixed at 0 and 1 rather than taken from the engine.
     */
    public enum XPowerDefaultActivitySetting implements PowerEstimation.PowerSetting, iResourceComponent {
        /**
         * The toggle rate ranges over 0 to 100 and is shown without float formatting; the static
         * probability ranges over 0 to 1 and is shown as a float.
         */
        DEFAULT_TOGGLE_RATE(0, "Default toggle rate", 0f, 100f, false, PAResourceOtoP.PowerApi_DEFAULT_TOGGLE_RATE),
        DEFAULT_PERCENT_HIGH(1, "Default Static Probability", 0f, 1f, true, PAResourceOtoP.PowerApi_DEFAULT_PERCENT_HIGH),
        MAX(2, "unknown", 0f, 0f, true, PAResourceOtoP.PowerApi_UNKNOWN);

        private int m_id;
        private String m_name;
        private HResource m_resource;
        private final float m_min;
        private final float m_max;
        private boolean m_isDisplayFloatFormat;

        XPowerDefaultActivitySetting(int id, String name, float min, float max, boolean isDisplayFloatFormat, HResource resource) {
            m_id = id;
            m_name = name;
            m_min = min;
            m_max = max;
            m_isDisplayFloatFormat = isDisplayFloatFormat;
            m_resource = resource;
        }
        @Override
        public int getID() { return m_id; }
        public String getName() { return m_name; }
        public float getMin() { return m_min; }
        public float getMax() { return m_max; }
        /**
         * Reads both defaults from the engine in one call and picks the first for the toggle rate
         * and the second for anything else, including MAX.
         */
        public float getDefault(PowerApi powerApi) {
            if (powerApi != null) {
                // getDefaults re-selects the stored result on that PowerApi before asking the
                // engine.
                pairfloatfloat pairs = powerApi.getDefaults();
                if (this == DEFAULT_TOGGLE_RATE)
                    return pairs.getFirst();
                else
                    return pairs.getSecond();
            }

            // fixed fallbacks when no power engine is available
            if(this == DEFAULT_TOGGLE_RATE)
                return 12.5f;
            else
                return 0.5f;
        }
        /**
         * Set per constant; only DEFAULT_TOGGLE_RATE returns false.
         */
        public boolean isDisplayFloatFormat() { return m_isDisplayFloatFormat; }

        @Override
        public HResource getResource() {
            return m_resource;
        }

        public void setResource(HResource resource) {
            m_resource = resource;
        }

        /**
         * MAX's ID is 2, so the size is 2, matching the two real settings.
         */
        public static int size() { return MAX.m_id; }

        public static XPowerDefaultActivitySetting getType(int id) {
            for (XPowerDefaultActivitySetting setting : values())
                if (setting.m_id == id)
                    return setting;
            return XPowerDefaultActivitySetting.MAX;
        }
    }

    /**
     * Enable-rate categories with fixed IDs 1 to 3, a display label and the command name used when
     * writing the setting.
     */
    public enum XPowerSwitchingActivityType implements PowerEstimation.PowerSetting, iResourceComponent {
        BRAM(1, "BRAM Port Enable", "bram_enable", PAResourceOtoP.PowerApi_BRAM_PORT_ENABLE),
        BRAMWRITE(2, "BRAM Write Enable", "bram_wr_enable", PAResourceOtoP.PowerApi_BRAM_WRITE_ENABLE),
        BIDI(3, "Bidi Output Port Enable", "io_bidir_enable", PAResourceOtoP.PowerApi_BIDI_OUTPUT_PORT_ENABLE),
        MAX(4, "Max", "max", PAResourceOtoP.PowerApi_MAX);

        private int m_id;
        private HResource m_resource;
        private String m_name;
        private String m_comamndName;
        XPowerSwitchingActivityType(int id, String name, String CommnadName, HResource resource) {
            m_id = id;
            m_resource = resource;
            m_name = name;
            m_comamndName = CommnadName;
        }
        @Override
        public int getID() { return m_id; }
        /**
         * The same fixed ranges apply to every constant: static probability 0 to 1 and toggle rate
         * 0 to 100.
         */
        public float getStaticProbMin() { return 0f; }
        public float getStaticProbMax() { return 1f; }
        public float getToggleRateMin() { return 0f; }
        public float getToggleRateMax() { return 100f; }
        /**
         * Toggle rates are shown without float formatting and static probabilities with it,
         * matching the default-activity settings.
         */
        public boolean isDisplayFloatFormat(boolean isToggleRate) {return !isToggleRate;}
        public String getDisplayName() {
            return m_name;
        }
        public String getComamndName() {
            return m_comamndName;
        }
        /**
         * Every constant returns the same text default, "0.5".
         */
        public String getDefault() {
            return "0.5";
        }

        @Override
        public HResource getResource() {
            return m_resource;
        }

        public void setResource(HResource resource) {
            m_resource = resource;
        }

        /**
         * IDs run 1 to 3 with MAX at 4, so size returns 4, one more than the real categories.
         */
        public static int size() { return MAX.m_id; }

        /**
         * Unknown IDs resolve to MAX.
         */
        public static XPowerSwitchingActivityType getType(int id)
        {
            for (XPowerSwitchingActivityType setting : values()) {
                if (setting.m_id == id) {
                    return setting;
                }
            }
            return XPowerSwitchingActivityType.MAX;
        }
    }

    /**
     * Toggle-rate categories keyed 1 to 9; their command names are the same type strings that
     * getToggleRate and getProbabilityRate pass to the engine for leaf cells.
     */
    public enum XPowerSwitchingActivityToggleRateType implements PowerEstimation.PowerSetting, iResourceComponent {
        OUTPUT(1, "Primary Outputs", "io_output", PAResourceOtoP.PowerApi_PRIMARY_OUTPUTS),
        REGISTER(2, "Registers", "register", PAResourceOtoP.PowerApi_REGISTERS),
        SHIFT_REGISTER(3, "Shift Registers", "shift_register", PAResourceOtoP.PowerApi_SHIFT_REGISTERS),
        DIS_RAM(4, "Distributed RAMs", "lut_ram", PAResourceOtoP.PowerApi_DISTRIBUTED_RAMS),
        LUTs(5, "LUTs", "lut", PAResourceOtoP.PowerApi_LUTS),
        DSP(6, "DSPs", "dsp", PAResourceOtoP.PowerApi_DSPS),
        BRAM(7, "Block RAMs", "bram", PAResourceOtoP.PowerApi_BLOCK_RAMS),
        GT_RX(8, "RX Data", "gt_rxdata", PAResourceOtoP.PowerApi_RX_DATA),
        GT_TX(9, "TX Data", "gt_txdata", PAResourceOtoP.PowerApi_TX_DATA),
        /**
         * MAX reuses OUTPUT's command name, so a caller writing by command name would target the
         * output category.
         */
        MAX(10, "Max", "io_output", PAResourceOtoP.PowerApi_MAX);


        private int m_id;
        private HResource m_resource;
        private String m_name;
        private String m_comamndName;
        XPowerSwitchingActivityToggleRateType(int id, String name, String commandName, HResource resource) {
            m_id = id;
            m_resource = resource;
            m_name = name;
            m_comamndName = commandName;
        }
        @Override
        public int getID() { return m_id; }
        public float getStaticProbMin() { return 0f; }
        public float getStaticProbMax() { return 1f; }
        public float getToggleRateMin() { return 0f; }
        public float getToggleRateMax() { return 100f; }
        public boolean isDisplayFloatFormat(boolean isToggleRate) {return !isToggleRate;}
        public String getDefault() {
            return "0.5";
        }

        @Override
        public HResource getResource() {
            return m_resource;
        }
        public String getDisplayName() { return m_name; }
        public String getComamndName() {
            return m_comamndName;
        }

        public void setResource(HResource resource) {
            m_resource = resource;
        }

        public static int size() { return MAX.m_id; }
        public static XPowerSwitchingActivityToggleRateType getType(int id) {
            for (XPowerSwitchingActivityToggleRateType setting : values()) {
                if (setting.m_id == id) {
                    return setting;
                }
            }
            return XPowerSwitchingActivityToggleRateType.MAX;
        }
        /**
         * Returns a new list each call in the order the engine lists these categories, with MAX
         * last; it differs from the declaration order, which starts with OUTPUT.
         */
        public static ArrayList<XPowerSwitchingActivityToggleRateType> getEngineOrder() {
            ArrayList<XPowerSwitchingActivityToggleRateType> engineOrder = new ArrayList<>();
            engineOrder.add(LUTs);
            engineOrder.add(REGISTER);
            engineOrder.add(SHIFT_REGISTER);
            engineOrder.add(DIS_RAM);
            engineOrder.add(BRAM);
            engineOrder.add(DSP);
            engineOrder.add(GT_RX);
            engineOrder.add(GT_TX);
            engineOrder.add(OUTPUT);
            engineOrder.add(MAX);
            return engineOrder;
        }

    }

    /**
     * Budget settings; there is a single constant, the total design power budget.
     */
    public enum XPowerBudgetType implements PowerEstimation.PowerSetting, iResourceComponent {
        TOTAL_POWER(1, "Design Power Budget", "design_power_budget", PAResourceOtoP.PowerApi_DESIGN_POWER_BUDGET);

        private int m_id;
        private HResource m_resource;
        private String m_name;
        private String m_comamndName;
        XPowerBudgetType(int id, String name, String commandName, HResource resource) {
            m_id = id;
            m_resource = resource;
            m_name = name;
            m_comamndName = commandName;
            String tip = "Design Power Budget";
        }
        @Override
        public int getID() { return m_id; }
        @Override
        public HResource getResource() {
            return m_resource;
        }
        public String getDisplayName() { return m_name; }
        public String getCommandName() {
            return m_comamndName;
        }
        public void setResource(HResource resource) {
            m_resource = resource;
        }

        /**
         * Since there is only one constant, every ID, matched or not, returns TOTAL_POWER.
         */
        public static XPowerBudgetType getType(int id) {
            for (XPowerBudgetType setting : values())
                if (setting.m_id == id)
                    return setting;
            return XPowerBudgetType.TOTAL_POWER;
        }
    }

    /**
     * Reset deassertion choices with engine IDs and the labels shown to the user.
     */
    public enum XPowerConstrData
    {
        NONE(hapwrutilsi.get_HAPWRConstrData_NONE(), "None", PAResourceOtoP.PowerApi_NONE),
        DEASSERT(hapwrutilsi.get_HAPWRConstrData_Deassert(), "Deassert", PAResourceOtoP.PowerApi_DEASSERT),
        DONOTDEASSERT(hapwrutilsi.get_HAPWRConstrData_DoNotDeassert(), "Do Not Deassert", PAResourceOtoP.PowerApi_DO_NOT_DEASSERT);

        private int m_id;
        private HResource m_resource;
        private String m_name;
        XPowerConstrData(int id, String name, HResource resource) {
            m_id = id;
            m_resource = resource;
            m_name = name;
        }
        public int getID() { return m_id; }
        public String getDisplayName() { return m_name; }
        /**
         * An unknown ID maps to NONE, which is also what getResetConstraint shows when nothing is
         * set.
         */
        public static XPowerConstrData getData(int id) {
            for (XPowerConstrData setting : values())
                if (setting.m_id == id)
                    return setting;
            return XPowerConstrData.NONE;
        }
        /**
         * Exact, case-sensitive match on the label; a null or unmatched name gives NONE because
         * equals returns false for it.
         */
        public static XPowerConstrData getData(String name) {
            for (XPowerConstrData setting : values())
                if (setting.m_name.equals(name))
                return setting;
            return XPowerConstrData.NONE;
        }
    }

    /**
     * Heat-sink profiles with engine IDs and display labels.
     */
    public enum XPowerHeatSinkType {
        NONE(hapwrutilsi.get_HAPWRAnalysisAPI_HS_NONE(), "None", PAResourceOtoP.PowerApi_NONE),
        LOW(hapwrutilsi.get_HAPWRAnalysisAPI_HS_LOW(), "Low", PAResourceOtoP.PowerApi_LOW),
        MEDIUM(hapwrutilsi.get_HAPWRAnalysisAPI_HS_MEDIUM(), "Medium", PAResourceOtoP.PowerApi_MEDIUM),
        HIGH(hapwrutilsi.get_HAPWRAnalysisAPI_HS_HIGH(), "High", PAResourceOtoP.PowerApi_HIGH),
        CUSTOM(hapwrutilsi.get_HAPWRAnalysisAPI_HS_CUSTOM(), "Custom", PAResourceOtoP.PowerApi_CUSTOM);

        private int m_id;
        private HResource m_resource;
        private String m_name;
        XPowerHeatSinkType(int id, String name, HResource resource) {
            m_id = id;
            m_resource = resource;
            m_name = name;
        }
        public int getID() { return m_id; }
        public String getDisplayName() { return m_name; }
        /**
         * Unknown IDs fall back to NONE.
         */
        public static XPowerHeatSinkType getType(int id) {
            for (XPowerHeatSinkType setting : values())
                if (setting.m_id == id)
                    return setting;
            return XPowerHeatSinkType.NONE;
        }
        /**
         * Matches when the lower-cased name contains a profile's label anywhere, checked in
         * declaration order, so "High (profile)" gives HIGH; a text holding two labels resolves to
         * the earlier constant, and a null name throws.
         */
        public static XPowerHeatSinkType getType(String name) {
            for (XPowerHeatSinkType setting : values())
                if (name.toLowerCase().contains(setting.m_name.toLowerCase()))
                return setting;
            return XPowerHeatSinkType.NONE;
        }
    }

    /**
     * The floorplan must be non-null; its handle builds the engine object and the floorplan is
     * kept for netlist and project lookups.
     */
    public PowerApi(Floorplan f) {
        // The engine object is created before any field is set, so m_cPtr is valid for the
        // validator and every later call.
        super(hapwrutilsi.new_HAPWRAnalysisAPI(f.getCPtr()), true);
        m_floorplan = f;
        m_powerTypeValidator = new XPowerTypeValidator();
    }

    /**
     * Releases the engine object; queries after this would pass a freed handle.
     */
    @Override
    public void deleteCObject() {
        hapwrutilsi.delete_HAPWRAnalysisAPI(m_cPtr);
    }

    /**
     * The three state checks share one engine value: 0 means no power data, 1 means stale and 2
     * means up to date, so hasPowerData is true for both 1 and 2.
     */
    public boolean hasPowerData() { return getNeedRefreshDesign() != 0;}
    public boolean powerStale() { return getNeedRefreshDesign() == 1;}
    public boolean powerUpToDate() { return getNeedRefreshDesign() == 2;}
    /**
     * Re-sends the stored result name before reading the refresh state so the state belongs to
     * that result.
     */
    public int getNeedRefreshDesign() {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getNeedRefreshDesign(m_cPtr);
    }
    /**
     * Re-selects the stored result and then asks the engine to refresh against the current design.
     */
    public void refreshDesign() {
        setResult(m_result);
        hapwrutilsi.HAPWRAnalysisAPI_refreshDesign(m_cPtr);
    }
    /**
     * Stores the name locally and tells the engine to switch to it; the many getters that call
     * setResult(m_result) rely on this pairing to keep engine and field in step.
     */
    @Override
    public void setResult(String resultName) {
        m_result = resultName;
        hapwrutilsi.HAPWRAnalysisAPI_setResult(m_cPtr, resultName);
    }
    @Override
    public String getResult() {
        return m_result;
    }
    /**
     * Deletes the result whose name is currently stored; m_result itself is left unchanged
     * afterwards.
     */
    @Override
    public void deleteResult() { hapwrutilsi.HAPWRAnalysisAPI_deleteResult(m_cPtr, m_result); }
    /**
     * Copies the engine's result names into a new Vector in the engine's order; changes to the
     * Vector do not affect the engine.
     */
    public Vector<String> getResultsVector() {
        StringVector v = new StringVector();
        hapwrutilsi.HAPWRAnalysisAPI_getResultsList(m_cPtr, v.getCPtr());
        Vector<String> vector = new Vector<>();
        StringIter iter = v.createIter();
        while (iter.hasNext())
            vector.add(iter.next());
        return vector;
    }
    /**
     * Tries power_1, power_2 and so on and returns the first name not already a result. With
     * power_1 and power_2 taken it returns power_3; with only power_2 taken it returns power_1.
     */
    public String generatePowerResultName() {
        Vector<String> resultsVector = getResultsVector();
        int i = 1;
        String name;
        do {
            name = "power_" + i;
            i++;
        } while (resultsVector.contains(name));

        return name;
    }
    /**
     * Fetches the full name list each time and checks it for an exact match.
     */
    @Override
    public boolean hasPowerResult(String name) {
        Vector<String> resultsVector = getResultsVector();
        return resultsVector.contains(name);
    }
    /**
     * The fromResults flag is passed straight to the engine; this method does not re-select the
     * result first.
     */
    public String getExecutedTclCommand(String resultName, boolean fromResults) {
        return hapwrutilsi.HAPWRAnalysisAPI_getTclCmdLine(m_cPtr, resultName, fromResults);
    }
    public boolean isProtobuf() { return hapwrutilsi.HAPWRAnalysisAPI_isProtobuf(m_cPtr); }
    @Override
    public boolean isMaxCurrentExceeded() { return hapwrutilsi.HAPWRAnalysisAPI_isMaxCurrentExceeded(m_cPtr); }
    /**
     * Returns the flag last set by setIsResultFromDiffDesign, false by default.
     */
    @Override
    public boolean isResultFromDiffDesign() { return m_isRpxFromDiffDesign; }

    public void setIsResultFromDiffDesign(boolean isResultFromDiffDesign){
        m_isRpxFromDiffDesign = isResultFromDiffDesign;
    }

    @Override
    public String getNetlistTopViewName() {
        return hapwrutilsi.HAPWRAnalysisAPI_getTopCellViewName(m_cPtr);
    }

    /**
     * Builds a Vector from the engine's hierarchy list and then copies it into the returned
     * ArrayList.
     */
    @Override
    public ArrayList<String> getInstHierNameList() {
        StringVector v = new StringVector();
        hapwrutilsi.HAPWRAnalysisAPI_getHierList(m_cPtr, v.getCPtr());
        Vector<String> vector = new Vector<>();
        StringIter iter = v.createIter();
        while (iter.hasNext())
            vector.add(iter.next());
        return new ArrayList<>(vector);
    }

    /**
     * The resource type is first resolved through XPowerType.getType, so an unknown type asks the
     * engine for MAX's power.
     */
    @Override
    public float getInstancePower(Instance instance, int resourceType) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getInstPower(m_cPtr, instance.getCPtr(), XPowerType.getType(resourceType).m_id);
    }

    /**
     * Same as the instance form but identified by hierarchical name, with the same MAX fallback
     * for unknown types.
     */
    @Override
    public float getInstancePower(String instHierName, int resourceType) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getHierNamePower(m_cPtr, instHierName, XPowerType.getType(resourceType).m_id);
    }

    /**
     * Queries the whole netlist by passing the floorplan netlist's top view, after re-selecting
     * the stored result.
     */
    @Override
    public float getNetlistPower(int resourceType) {
        setResult(m_result);
        float p = hapwrutilsi.HAPWRAnalysisAPI_getNetlistPower(m_cPtr, m_floorplan.getNetlist().getTopView().getCPtr(), XPowerType.getType(resourceType).m_id);
        return p;
    }

    /**
     * The device argument is not used; the total comes from the engine for the selected result.
     */
    @Override
    public float getTotalPower(DeviceInfo device) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getTotalOnChipPower(m_cPtr);
    }
    /**
     * FPGA, HBM and budget totals follow the same pattern: re-select the stored result, then read
     * one value from the engine.
     */
    public float getTotalFpgaPower() {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getTotalFpgaChipPower(m_cPtr);
    }
    public float getTotalHBMPower() {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getTotalHbmChipPower(m_cPtr);
    }
    public float getTotalPowerBudget() {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getTotalPowerBudget(m_cPtr);
    }
    /**
     * The engine is told whether to read from the result or from current settings; the result is
     * re-selected only in the first case.
     */
    public boolean isJunctionTempOutOfRange(boolean fromResults) {
        if (fromResults)
            setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getJunctionTempOutRange(m_cPtr, fromResults);
    }
    /**
     * Runs the hierarchy power calculation for the stored result, so per-instance values read
     * afterwards reflect it.
     */
    @Override
    public void calculateHierarchyPower() {
        setResult(m_result);
        hapwrutilsi.HAPWRAnalysisAPI_calculateHierarchyPower(m_cPtr);
    }

    /**
     * Unlike the on-chip totals, this does not re-select the stored result first, and the part
     * argument is not used.
     */
    @Override
    public float getOffChipPower(DeviceInfo part) {
        return hapwrutilsi.HAPWRAnalysisAPI_getTotalOffChipPower(m_cPtr);
    }

    /**
     * Picks one of two fixed texts by whether the design is a synthesized origin; the device
     * argument is not used.
     */
    @Override
    public String getDescription(Design design, DeviceInfo device) {
        if (design.isSynthesizedOrigin()) {
            return "Power estimation from Synthesized netlist. Activity derived from constraints files, simulation files or vectorless analysis. Note: these early estimates can change after implementation.";
        } else {
            return "Power analysis from Implemented netlist. Activity derived from constraints files, simulation files or vectorless analysis.";
        }
    }

    /**
     * Unknown IDs resolve to MAX, so this returns MAX's resource.
     */
    @Override
    public HResource getPowerTypeResource(int powerType) {
        PowerType type = XPowerType.getType(powerType);
        return type.getResource();
    }

    /**
     * Fixed generic labels win; otherwise the engine's name is used, and if that is not a valid
     * string the enum constant's name is shown, with "_DEBUG" added when the results view is in
     * debug mode. For example IO returns "I/O" without asking the engine.
     */
    @Override
    public String getPowerTypeName(int resourceType) {
        setResult(m_result);
        String genericName = getGenericPowerTypeName(resourceType);
        if (genericName != null)
            return genericName;

        // Resolving through getType means an unknown ID asks the engine for MAX's name.
        XPowerType type = XPowerType.getType(resourceType);
        String name = hapwrutilsi.HAPWRAnalysisAPI_getPowerName(m_cPtr, type.m_id);
        String d = PowerResultsView.showDebug() ? "_DEBUG" : "";
        return Strings.isValid(name) ? name : type.toString() + d;
    }

    /**
     * Only the IO type has notes; they list I/O delay controller and internal VREF counts with
     * their power, and any other type returns null.
     */
    @Override
    public String getPowerTypeNotes(int resourceType) {
        if (resourceType == XPowerType.IO.getID()) {
            String notes = "";
            // For example 2 controllers drawing 3.5 give "Number of I/O Delay Controllers = 2.
            // Power = 3.5 mW." followed by a newline.
            if (getNumIdelayCtrl() > 0) {
                notes += "Number of I/O Delay Controllers = " + getNumIdelayCtrl() + ".  ";
                notes += "Power = " + getIdelayCtrlPower() + " mW.\n";
            }
            if (getNumInternalVref() > 0) {
                notes += "Number of Internal VREFs = " + getNumInternalVref() + ".  ";
                notes += "Power = " + getInternalVrefPower() + " mW.";
            }
            // If both counts are zero the text stays empty and null is returned, so callers show
            // no notes.
            return notes.isEmpty() ? null : notes;
        }
        return null;
    }

    /**
     * Static so callers can label types without an engine; several IDs share a label, such as "PS"
     * for QUIESCENT_PS, PS8 and PS9, and TOTAL is labelled "Hierarchical". Any other ID returns
     * null.
     */
    public static String getGenericPowerTypeName(int resourceType) {
        if (resourceType == XPowerType.IO.getID())
            return "I/O";
        if (resourceType == XPowerType.TRANSCEIVER.getID())
            return "Transceiver";
        if (resourceType == XPowerType.QUIESCENT.getID())
            return "Device Static";
        if(resourceType == XPowerType.QUIESCENT_HBM.getID())
            return "HBM";
        if (resourceType == XPowerType.QUIESCENT_PL.getID())
            return "PL";
        if (resourceType == XPowerType.QUIESCENT_PS.getID())
            return "PS";
        if (resourceType == XPowerType.MAX.getID())
            return "Dynamic";
        if (resourceType == XPowerType.TOTAL.getID())
            return "Hierarchical";
        if (resourceType == XPowerType.PS8.getID())
            return "PS";
        if (resourceType == XPowerType.PS9.getID())
            return "PS";
        if (resourceType == XPowerType.PSXL.getID())
            return "PSX";
        if (resourceType == XPowerType.STATIC.getID())
            return "Static";
        if (resourceType == XPowerType.PCIE_IP.getID()) {
            return "PCIE";
        }
        if (resourceType == XPowerType.HARD_IP.getID()) {
            return "Hard IP";
        }
        return null;
    }

    /**
     * Scans IDs 0 to getPowerTypeCount()-1 and returns the first whose display name equals the
     * given text; each probe asks the engine for a name.
     */
    @Override
    public PowerType getPowerTypeByName(String name) {
        for (int i = 0; i < getPowerTypeCount(); ++i) {
            String resourceName = getPowerTypeName(i);
            if (resourceName.equals(name))
                return XPowerType.getType(i);
        }
        // A name that ends with TOTAL's label, "Hierarchical", maps to TOTAL; anything else
        // unmatched maps to MAX. A null name throws at the suffix test.
        if (name.endsWith(getPowerTypeName(XPowerType.TOTAL.getID())))
            return XPowerType.TOTAL;
        return XPowerType.MAX;
    }

    /**
     * Counts types as MAX's engine ID minus five, so the name scan above stops that many IDs short
     * of MAX.
     */
    @Override
    public int getPowerTypeCount() { return XPowerType.MAX.m_id - 5; }

    @Override
    public PowerTypeValidator getPowerTypeValidator() { return m_powerTypeValidator; }

    /**
     * Fills a new BelCount for the whole netlist from its top view; the caller receives the filled
     * object.
     */
    public BelCount getNetlistResourceCount() {
        setResult(m_result);
        BelCount belCount = new BelCount();
        hapwrutilsi.HAPWRAnalysisAPI_getNetlistResourceCount(m_cPtr, m_floorplan.getNetlist().getTopView().getCPtr(), belCount.getCPtr());
        return belCount;
    }

    /**
     * Same as the netlist count but for a single instance.
     */
    public BelCount getInstResourceCount(Instance instance) {
        setResult(m_result);
        BelCount belCount = new BelCount();
        hapwrutilsi.HAPWRAnalysisAPI_getInstResourceCount(m_cPtr, instance.getCPtr(), belCount.getCPtr());
        return belCount;
    }

    /**
     * Does not re-select the result; the answer depends only on the part.
     */
    @Override
    public boolean isSupportedFamily(DeviceInfo part) {
        return hapwrutilsi.HAPWRAnalysisAPI_isSupportedPart(m_cPtr, part.getCPtr());
    }

    /**
     * The type's fixed ID is passed to the engine, which supplies the label shown for that
     * enable-rate row.
     */
    public String getSwitchingAcitityName(XPowerSwitchingActivityType type) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getEnableRateName(m_cPtr, type.getID());
    }

    public String getSwitchingToggleRateName(XPowerSwitchingActivityToggleRateType type) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateName(m_cPtr, type.getID());
    }

    /**
     * The IO notes in getPowerTypeNotes read these four values, each call re-selecting the stored
     * result.
     */
    public int getNumIdelayCtrl() {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getNumIdelayCtrl(m_cPtr);
    }
    public float getIdelayCtrlPower() {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getIdelayCtrlPower(m_cPtr);
    }
    public int getNumInternalVref() {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getNumInternalVref(m_cPtr);
    }
    public float getInternalVrefPower() {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getInternalVrefPower(m_cPtr);
    }

    /**
     * Like the other fromResults getters, the result is re-selected only when reading from
     * results; with false the engine answers from its current settings.
     */
    @Override
    public int getAirflow(boolean fromResults) {
        if (fromResults)
            setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getAirflow(m_cPtr, fromResults);
    }

    public float getLoad(boolean fromResults) {
        if (fromResults)
            setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getLoad(m_cPtr, fromResults);
    }

    @Override
    public float getAmbientTemp(boolean fromResults) {
        if (fromResults)
            setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getAmbientTemp(m_cPtr, fromResults);
    }

    @Override
    public float getJunctionTemp(boolean fromResults) {
        if (fromResults)
            setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getJunctionTemp(m_cPtr, fromResults);
    }

    /**
     * True only when the source is exactly USER; USER_GROUP and USER_DEFAULT do not count as
     * user-set here.
     */
    @Override
    public boolean isUserJunctionTemp(boolean fromResults) {
        return getEnvSettingSrc(XPowerEnvSetting.JUNCTION_TEMP.getID(), fromResults) == XPowerActivitySrcType.USER.getID();
    }
    @Override
    public boolean isUserThetaJA(boolean fromResults) {
        return getEnvSettingSrc(XPowerEnvSetting.THETA_JA.getID(), fromResults) == XPowerActivitySrcType.USER.getID();
    }
    @Override
    public float getThetaSA(boolean fromResults) {
        if (fromResults)
            setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getThetaSA(m_cPtr, fromResults);
    }
    public float getThetaJB(boolean fromResults) {
        if (fromResults)
            setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getThetaJB(m_cPtr, fromResults);
    }
    public float getBoardTemp(boolean fromResults) {
        if (fromResults)
            setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getBoardTemp(m_cPtr, fromResults);
    }
    @Override
    public String getHeatSink(boolean fromResults) {
        if (fromResults)
            setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getHeatSink(m_cPtr, fromResults);
    }

    @Override
    public String getBoardType(boolean fromResults) {
        if (fromResults)
            setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getBoardType(m_cPtr, fromResults);
    }

    @Override
    public String getBoardLayers(boolean fromResults) {
        if (fromResults)
            setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getBoardLayers(m_cPtr, fromResults);
    }

    /**
     * The three margin values are read for the stored result, which is re-selected first.
     */
    @Override
    public float getThermalMargin() {
        setResult(m_result); // ensure current
        return hapwrutilsi.HAPWRAnalysisAPI_getThermalMargin(m_cPtr);
    }

    @Override
    public float getThermalMarginInWatts() {
        setResult(m_result); // ensure current
        return hapwrutilsi.HAPWRAnalysisAPI_getThermalMarginInWatts(m_cPtr);
    }

    @Override
    public float getThermalMarginMax() {
        setResult(m_result); // ensure current
        return hapwrutilsi.HAPWRAnalysisAPI_getThermalMarginMax(m_cPtr);
    }

    @Override
    public float getThetaJA(boolean fromResults) {
        if (fromResults)
            setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getThetaJA(m_cPtr, fromResults);
    }

    @Override
    public String getPowerUnit(boolean fromResults) {
        if (fromResults)
            setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getPowerUnit(m_cPtr, fromResults);
    }

    @Override
    public String getCurrentUnit(boolean fromResults) {
        if (fromResults)
            setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getCurrentUnit(m_cPtr, fromResults);
    }

    @Override
    public String getVoltageUnit(boolean fromResults) {
        if (fromResults)
            setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getVoltageUnit(m_cPtr, fromResults);
    }

    /**
     * Compares the result's power unit with "w" ignoring case; getPowerUnit(true) re-selects the
     * result again itself.
     */
    @Override
    public boolean reportPowerInWatts() {
        setResult(m_result); // ensure current
        return getPowerUnit(true).equalsIgnoreCase("w");
    }

    @Override
    public boolean reportVoltageInVolts() {
        setResult(m_result); // ensure current
        return getVoltageUnit(true).equalsIgnoreCase("v");
    }

    @Override
    public boolean reportCurrentInAmps() {
        setResult(m_result); // ensure current
        return getCurrentUnit(true).equalsIgnoreCase("a");
    }

    /**
     * Returns the grade string from results or from current settings, depending on the flag.
     */
    @Override
    public String getDeviceGrade(boolean fromResults) {
        if(fromResults)
            setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getDeviceGrade(m_cPtr, fromResults);
    }

    @Override
    public String getProcessType(boolean fromResults) {
        if (fromResults)
            setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getProcessType(m_cPtr, fromResults);
    }

    /**
     * Characterization status, version and date are read after re-selecting the stored result.
     */
    @Override
    public String getCharacterizationStatus() {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getCharacterizationStatus(m_cPtr);
    }

    @Override
    public String getCharacterizationVersion() {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getCharacterizationVersion(m_cPtr);
    }

    @Override
    public String getCharacterizationDate() {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getCharacterizationDate(m_cPtr);
    }

    /**
     * The three voltage-ID checks each re-select the result and read one flag from the engine.
     */
    @Override
    public boolean isVoltageIdSupportedForPart() {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_isVoltageIdSupportedForPart(m_cPtr);
    }

    @Override
    public boolean isVoltageIdSupported() {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_isVoltageIdSupported(m_cPtr);
    }

    @Override
    public boolean isVoltageIdUsed() {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_isVoltageIdUsed(m_cPtr);
    }

    /**
     * Changes the engine's inclusion of informational supplies for the stored result; this is one
     * of the few writes that goes to the engine directly.
     */
    @Override
    public void setIncludeInfoSupplies(boolean include) {
        setResult(m_result);
        hapwrutilsi.HAPWRAnalysisAPI_setIncludeInfoSupplies(m_cPtr, include);
    }

    @Override
    public String getSupplyTableInfoFootnote() {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getSupplyTableInfoFootnote(m_cPtr);
    }

    /**
     * Confidence entries are numbered by MAX's ID, so callers loop 0 to this count minus one.
     */
    @Override
    public int getPowerConfidenceCount() { return XPowerConfidence.MAX.m_id; }
    @Override
    public int getPowerConfidenceOverAll() { return XPowerConfidence.OVERALL.m_id; }
    /**
     * The confidence name, level and detail are each fetched for one confidence ID after
     * re-selecting the result.
     */
    @Override
    public String getPowerConfidenceName(int powerConfidence) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getPowerConfidenceName(m_cPtr, powerConfidence);
    }
    @Override
    public String getPowerConfidenceLevel(int powerConfidence) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getPowerConfidenceLevel(m_cPtr, powerConfidence);
    }
    @Override
    public String getPowerConfidenceDetail(int powerConfidence) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getPowerConfidenceDetail(m_cPtr, powerConfidence);
    }

    /**
     * Supplies are addressed by index, so callers loop 0 to this count minus one and pass the
     * index as vs.
     */
    @Override
    public int getNumSupplies() {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getNumSupplies(m_cPtr);
    }

    @Override
    public String getSupplyName(int vs) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getSupplyName(m_cPtr, vs);
    }

    @Override
    public float getSupplyVoltage(int vs, boolean fromResults) {
        if (fromResults)
            setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getSupplyVoltage(m_cPtr, vs, fromResults);
    }

    /**
     * Does not re-select the stored result before asking.
     */
    @Override
    public boolean isPowerUpCurrent(int vs) {
        return hapwrutilsi.HAPWRAnalysisAPI_isPowerUpCurrent(m_cPtr, vs);
    }

    @Override
    public float getSupplyDynamicCurrent(int vs) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getSupplyDynamicCurrent(m_cPtr, vs);
    }

    @Override
    public float getSupplyStaticCurrent(int vs) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getSupplyStaticCurrent(m_cPtr, vs);
    }

    @Override
    public float getSupplyCurrentBudget(int vs) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getSupplyCurrentBudget(m_cPtr, vs);
    }

    @Override
    public float getSupplyVoltageMin(int vs) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getSupplyVoltageMin(m_cPtr, vs);
    }

    @Override
    public float getSupplyVoltageMax(int vs) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getSupplyVoltageMax(m_cPtr, vs);
    }

    /**
     * Gives the source ID of a supply's voltage, readable through XPowerActivitySrcType.getType.
     */
    @Override
    public int getSupplyVoltageSrc(int vs, boolean fromResults) {
        if (fromResults)
            setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getSupplyVoltageSrc(m_cPtr, vs, fromResults);
    }

    /**
     * Issues one operating-conditions command that sets only this supply's voltage; every other
     * field is passed empty and airflow as -9999, the value the code calls undef elsewhere.
     */
    @Override
    public void setSupplyVoltageValue(Project project, Floorplan floorplan, String name, float value) {
        setResult(m_result);
        StringVector voltages = new StringVector();
        String powerBudget = "";
        String grade = "";
        String process = "";
        String junctionTemp = "";
        String ambientTemp = "";
        String thetaJA = "";
        String thetaSA = "";
        int airflow = -9999;
        String heatSink = "";
        String boardType = "";
        String boardTemp = "";
        String boardLayers = "";
        String thetaJB = "";

        // The vector holds the supply name lower-cased followed by the value as text; for example
        // VCCINT at 0.85 gives "vccint" and "0.85".
        voltages.pushBack(name.toLowerCase());
        voltages.pushBack(String.valueOf(value));

        SdcCommands.setOperatingConditions(project, floorplan, voltages, powerBudget, grade, process,
                junctionTemp, ambientTemp, thetaJA, thetaSA, airflow, heatSink, boardType, boardTemp, boardLayers, thetaJB);
    }

    /**
     * Sends the budget as text, for example 5.0 as "5.0", with an empty voltage list and all other
     * conditions empty; the name argument is not used.
     */
    public void setTotalPowerBudget(Project project, Floorplan floorplan, String name, float value) {
        setResult(m_result);
        StringVector voltages = new StringVector();
        String powerBudget = String.valueOf(value);
        String grade = "";
        String process = "";
        String junctionTemp = "";
        String ambientTemp = "";
        String thetaJA = "";
        String thetaSA = "";
        int airflow = -9999;
        String heatSink = "";
        String boardType = "";
        String boardTemp = "";
        String boardLayers = "";
        String thetaJB = "";
        SdcCommands.setOperatingConditions(project, floorplan, voltages, powerBudget, grade, process,
                junctionTemp, ambientTemp, thetaJA, thetaSA, airflow, heatSink, boardType, boardTemp, boardLayers, thetaJB);
    }

    @Override
    public String getPowerSettingUnits(int setting) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getPowerSettingUnits(m_cPtr, setting);
    }

    /**
     * Static engine lookup by setting ID; valid names are capitalized word by word before display.
     */
    @Override
    public String getPowerSettingName(int setting) {
        setResult(m_result);
        String name = hapwrutilsi.HAPWRAnalysisAPI_getPowerSettingName(setting);
        if (Strings.isValid(name))
            name = Strings.capitalizeEachWord(name);
        return name;
    }

    /**
     * The returned type string is what setPowerSettingValue passes on with the new value.
     */
    @Override
    public String getPowerSettingType(int setting) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getPowerSettingType(setting);
    }

    @Override
    public float getPowerSettingMin(int setting) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getPowerSettingMin(setting);
    }

    @Override
    public float getPowerSettingMax(int setting) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getPowerSettingMax(setting);
    }

    @Override
    public float getPowerSettingDefault(int setting) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getPowerSettingDefault(m_cPtr, setting);
    }

    /**
     * Resource comes from the enum, not the engine; unknown IDs use MAX's resource.
     */
    @Override
    public HResource getPowerSettingResource(int setting) { return XPowerSetting.getType(setting).getResource(); }

    @Override
    public int getPowerSettingSrc(int setting) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getPowerSettingDefaultSrc(m_cPtr, setting);
    }

    /**
     * Returns a new list in display order, which differs from the enum declaration order; MAX is
     * not included.
     */
    @Override
    public ArrayList<PowerSetting> getPowerSettingsList() {
        ArrayList<PowerSetting> list = new ArrayList<>();
        list.add(XPowerSetting.LOAD);
        list.add(XPowerSetting.CLK_FREQ_RATE);
        list.add(XPowerSetting.SET_PROB_RATE);
        list.add(XPowerSetting.RESET_PROB_RATE);
        list.add(XPowerSetting.ENABLE_PROB_RATE);
        list.add(XPowerSetting.IO_SIGNAL_RATE);
        list.add(XPowerSetting.IO_ENABLE_RATE);
        list.add(XPowerSetting.FF_SIGNAL_RATE);
        list.add(XPowerSetting.BRAM_WRITE_RATE);
        list.add(XPowerSetting.BRAM_ENABLE_RATE);
        list.add(XPowerSetting.DSP_SIGNAL_RATE);
        return list;
    }

    /**
     * LOAD becomes an output-load command; every other setting becomes a default
     * switching-activity command tagged with its type string.
     */
    @Override
    public void setPowerSettingValue(Project project, Floorplan floorplan, int setting, float value) {
        setResult(m_result);
        // -9999 marks the slot not being set in the two-value command.
        int undef = -9999;
        // Signal-rate and clock-frequency settings put the value in the first slot, the same slot
        // setDefaultSwitchingActivity fills for the default toggle rate.
        if (setting == XPowerSetting.LOAD.getID())
            SdcCommands.setOutputLoad(project, floorplan, value);
        else  if (setting == XPowerSetting.IO_SIGNAL_RATE.getID()  ||
                setting == XPowerSetting.FF_SIGNAL_RATE.getID()  ||
                setting == XPowerSetting.DSP_SIGNAL_RATE.getID() ||
                setting == XPowerSetting.CLK_FREQ_RATE.getID()) {
            // All remaining settings, such as the set, reset and enable probabilities and the BRAM
            // rates, put the value in the second slot instead.
            SdcCommands.setDefaultSwitchingActivity(project, floorplan, value, undef, getPowerSettingType(setting));
        }
        else
            SdcCommands.setDefaultSwitchingActivity(project, floorplan, undef, value, getPowerSettingType(setting));
    }

    /**
     * The label comes from the enum, so the result re-selection here has no effect on the returned
     * name.
     */
    @Override
    public String getEnvSettingName(int setting) {
        setResult(m_result);
        return XPowerEnvSetting.getType(setting).getName();
    }

    /**
     * Range-type settings hold a number and list-type settings hold a choice; getEnvSettingValue
     * relies on these two checks to pick how to read a value.
     */
    @Override
    public boolean isEnvSettingRangeType(int setting) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_isRangeType(m_cPtr, setting);
    }

    @Override
    public boolean isEnvSettingListType(int setting) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_isListType(m_cPtr, setting);
    }

    @Override
    public float getEnvSettingRangeMin(int setting) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getEnvRangeMin(m_cPtr, setting);
    }

    @Override
    public float getEnvSettingRangeMax(int setting) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getEnvRangeMax(m_cPtr, setting);
    }

    /**
     * The grade-specific bounds let a caller check a value against a grade other than the one
     * currently set.
     */
    public float getEnvSettingRangeMinByGrade(int setting, String deviceGrade) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getEnvRangeMinByGrade(m_cPtr, setting, deviceGrade);
    }

    public float getEnvSettingRangeMaxByGrade(int setting, String deviceGrade) {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getEnvRangeMaxByGrade(m_cPtr, setting, deviceGrade);
    }

    /**
     * Fills the caller's vector with the airflow choices for the given heat-sink type, without
     * re-selecting the result.
     */
    @Override
    public void getAirflowList(StringVector list, int hsType) {
        hapwrutilsi.HAPWRAnalysisAPI_getAirflowList(m_cPtr, list.getCPtr(), hsType);
    }

    @Override
    public void getEnvSettingList(StringVector list, int setting) {
        setResult(m_result);
        hapwrutilsi.HAPWRAnalysisAPI_getEnvList(m_cPtr, list.getCPtr(), setting);
    }

    /**
     * Temperatures use °C, thermal resistances °C/W and airflow LFM; every other setting,
     * including unknown IDs, has no unit.
     */
    @Override
    public String getEnvSettingUnits(int setting) {
        XPowerEnvSetting env = XPowerEnvSetting.getType(setting);
        switch (env) {
            case AMBIENT_TEMP:
            case JUNCTION_TEMP:
            case BOARD_TEMP:
                return CELSIUS;
            case THETA_JA:
            case THETA_SA:
            case THETA_JB:
                return CELSIUS + "/W";
            case AIRFLOW:
                return "LFM";
            default:
                return "";
        }
    }

    /**
     * List-type settings return their text choice; otherwise the rounded range value is converted
     * to text, so a setting of neither type yields "-1.0".
     */
    @Override
    public String getEnvSettingValue(int setting, boolean fromResults) {
        String value = getEnvSettingListValue(setting, fromResults);
        if (Strings.isValid(value))
            return value;
        return String.valueOf(getEnvSettingRangeValue(setting, fromResults));
    }

    /**
     * Returns -1 for non-range settings; for range settings it reads the matching getter and
     * rounds to three decimals.
     */
    @Override
    public float getEnvSettingRangeValue(int setting, boolean fromResults) {
        // Checked before the switch, so list-type settings such as AIRFLOW never reach the getters
        // below.
        if (!isEnvSettingRangeType(setting))
            return -1f;

        XPowerEnvSetting env = XPowerEnvSetting.getType(setting);
        float value;
        switch (env) {
            case AMBIENT_TEMP: value = getAmbientTemp(fromResults); break;
            case THETA_JA: value = getThetaJA(fromResults); break;
            case JUNCTION_TEMP: value = getJunctionTemp(fromResults); break;
            case THETA_SA: value = getThetaSA(fromResults); break;
            case THETA_JB: value = getThetaJB(fromResults); break;
            case BOARD_TEMP: value = getBoardTemp(fromResults); break;
            default: value = -1f;
        }
        // Rounds to the nearest thousandth: 25.12345 becomes 25123 after scaling and 25.123 after
        // the multiply; -1 for unmapped settings stays -1.
        return (float) (Math.round(value * 1000f) * 0.001);
    }

    /**
     * Returns an empty string for non-list settings and for list settings with no case below,
     * which lets getEnvSettingValue fall through to the range value.
     */
    @Override
    public String getEnvSettingListValue(int setting, boolean fromResults) {
        if (!isEnvSettingListType(setting))
            return "";

        XPowerEnvSetting env = XPowerEnvSetting.getType(setting);
        switch (env) {
            case PROCESS_TYPE: return getProcessType(fromResults);
            case DEVICE_GRADE: return getDeviceGrade(fromResults);
            // Airflow is an integer from the engine and is returned as its decimal text, for
            // example 250 becomes "250".
            case AIRFLOW: return String.valueOf(getAirflow(fromResults));
            case BOARD_LAYERS: return getBoardLayers(fromResults);
            case BOARD_TYPE: return getBoardType(fromResults);
            case HEAT_SINK: return getHeatSink(fromResults);
            default:
                return "";
        }
    }

    /**
     * Reports where an environment value came from; isUserJunctionTemp and isUserThetaJA compare
     * it against USER's ID.
     */
    @Override
    public int getEnvSettingSrc(int setting, boolean fromResults) {
        if (fromResults)
            setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getEnvironSrc(m_cPtr, setting, fromResults);
    }

    @Override
    public HResource getEnvSettingResource(int setting) {
        return XPowerEnvSetting.getType(setting).getResource();
    }

    /**
     * Only grade and process, in that order, for the device section.
     */
    @Override
    public ArrayList<PowerSetting> getDeviceEnvSettingList() {
        ArrayList<PowerSetting> list = new ArrayList<>();
        list.add(XPowerEnvSetting.DEVICE_GRADE);
        list.add(XPowerEnvSetting.PROCESS_TYPE);
        return list;
    }

    /**
     * Mixes one XPowerSetting, LOAD, with environment settings, since both implement PowerSetting;
     * LOAD and ambient temperature are always present.
     */
    @Override
    public ArrayList<PowerSetting> getEnvSettingList() {
        ArrayList<PowerSetting> list = new ArrayList<>();
        list.add(XPowerSetting.LOAD);
        list.add(XPowerEnvSetting.AMBIENT_TEMP);

        // Hide these for Everest designs
        boolean isEverest = false;
        // Without a project the architecture check is skipped and the board and cooling settings
        // are listed.
        if(m_floorplan.getProject() != null)
             isEverest = ((Project)m_floorplan.getProject()).getArch().isEverestAll();

        if(!isEverest){
            list.add(XPowerEnvSetting.AIRFLOW);
            list.add(XPowerEnvSetting.HEAT_SINK);
            list.add(XPowerEnvSetting.THETA_SA);
            list.add(XPowerEnvSetting.BOARD_TYPE);
            list.add(XPowerEnvSetting.BOARD_LAYERS);
            list.add(XPowerEnvSetting.THETA_JB);
            list.add(XPowerEnvSetting.BOARD_TEMP);
        }
        return list;
    }

    /**
     * Puts the new text into the one field matching the setting and sends a single
     * operating-conditions command; all other fields stay empty, airflow stays -9999 and the
     * voltage list is empty.
     */
    @Override
    public void setEnvSettingValue(Project project, Floorplan floorplan, int setting, String value) {
        setResult(m_result);
        StringVector voltages = new StringVector();
        String powerBudget = "";
        String grade = "";
        String process = "";
        String junctionTemp = "";
        String ambientTemp = "";
        String thetaJA = "";
        String thetaSA = "";
        int airflow = -9999;
        String heatSink = "";
        String boardType = "";
        String boardTemp = "";
        String boardLayers = "";
        String thetaJB = "";
        // Cleared only by the default branch, so an unknown setting sends no command at all.
        boolean set = true;
        // Lower-cased before any field is filled, so every value reaches the command in lower
        // case.
        value = value.toLowerCase();
        XPowerEnvSetting s = XPowerEnvSetting.getType(setting);
        switch (s) {
            case AMBIENT_TEMP: ambientTemp = value; break;
            case THETA_JA: thetaJA = value; break;
            case JUNCTION_TEMP: junctionTemp = value; break;
            case THETA_SA: thetaSA = value; break;
            case THETA_JB: thetaJB = value; break;
            case BOARD_TEMP: boardTemp = value; break;
            case PROCESS_TYPE: process = value; break;
            case DEVICE_GRADE: grade = value; break;
            // Airflow must be integer text here; anything else throws NumberFormatException and no
            // command is sent.
            case AIRFLOW: airflow = Integer.valueOf(value); break;
            case BOARD_LAYERS: {
                // Replaces "plus" with "+" and then drops any trailing parenthesized note, so "12
                // plus (board)" becomes "12 +".
                String bl = value.replace("plus", "+");
                boardLayers = trimEnd(bl);
                break;
            }
            case BOARD_TYPE: boardType = trimEnd(value); break;
            case HEAT_SINK: heatSink = trimEnd(value); break;
            // Settings with no field, such as PCIE_USER_CLK_FREQ and MAX, leave set false.
            default: set = false;
        }
        if (set) {
            SdcCommands.setOperatingConditions(project, floorplan, voltages, powerBudget, grade, process,
                    junctionTemp, ambientTemp, thetaJA, thetaSA, airflow, heatSink, boardType, boardTemp, boardLayers, thetaJB);
        }
    }

    /**
     * Cuts the text at the first "(" and trims spaces, so "medium (profile)" becomes "medium"; a
     * "(" at index 0, or none at all, leaves the text unchanged.
     */
    private String trimEnd(String value) {
        int i = value.indexOf("(");
        if (i > 0)
            value = value.substring(0, i).trim();
        return value;
    }

    /**
     * Returns null when the engine gives no view handle; otherwise the new view owns that handle
     * and remembers the resource type.
     */
    public PowerDetailsView createView(int resourceType) {
        long cPtr = hapwrutilsi.HAPWRAnalysisAPI_createView(m_cPtr, resourceType);
        if (cPtr > 0)
            return new PowerDetailsView(cPtr, resourceType);
        return null;
    }
    /**
     * The advisory is built from the passed PowerApi's handle, not this object's, and is null when
     * no handle comes back.
     */
    public PowerAdvisory createPowerAdvisory(PowerApi powerApi) {
        long cPtr = hapwrutilsi.HAPWRAnalysisAPI_createPwrAdvisory(powerApi.getCPtr());
        if (cPtr > 0)
            return new PowerAdvisory(cPtr, powerApi);
        return null;
    }
    /**
     * Same as createPowerAdvisory but also passes the GUI task status handle to the engine.
     */
    public PowerAdvisory createPowerAdvisory2(PowerApi powerApi, TaskStatus guiStatus) {
        long cPtr = hapwrutilsi.HAPWRAnalysisAPI_createPwrAdvisory2(powerApi.getCPtr(), TaskStatus.getCPtr(guiStatus));
        if (cPtr > 0)
            return new PowerAdvisory(cPtr, powerApi);
        return null;
    }

    /**
     * Asks whether power is supported for this instance in the stored result, re-selecting it
     * first.
     */
    public boolean isPowerSupportedInst(Instance inst){
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_isSupportedForPowerInst(m_cPtr, inst.getCPtr());
    }

    public boolean isPowerSupportedNet(Net net){
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_isSupportedForPowerNet(m_cPtr, net.getCPtr());
    }

    /**
     * The four signal-rate overloads read one value for a bus, bit, net or instance and do not
     * re-select the stored result.
     */
    public float getSignalRate(AHBusTerminal terminal) { return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateForIOBus(m_cPtr, terminal.getCPtr()); }
    public float getSignalRate(Terminal terminal) { return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateForIOBit(m_cPtr, terminal.getCPtr()); }
    public float getSignalRate(Net net) { return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateForNet(m_cPtr, net.getCPtr()); }
    public float getSignalRate(Instance inst) { return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateForInst(m_cPtr, inst.getCPtr()); }

    public float getToggleRate(AHBusTerminal terminal) { return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForIOBus(m_cPtr, terminal.getCPtr()); }
    public float getToggleRate(Terminal terminal) { return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForIOBit(m_cPtr, terminal.getCPtr()); }
    public float getToggleRate(Net net) { return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForNet(m_cPtr, net.getCPtr()); }
    /**
     * Picks the engine type string from the cell name, checking FD, LUT, SRL, RAMB36 or RAMB18,
     * RAM, DSP and GT in that order. The order matters: RAMB18E2 gives "bram" before the general
     * RAM test, RAM32M gives "lut_ram", and a name containing both FD and LUT is read as a
     * register.
     */
    public float getToggleRate(Instance inst) {
        if (inst.getCellName().contains("FD"))
            return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForInst(m_cPtr, inst.getCPtr(), "register");
        else if (inst.getCellName().contains("LUT"))
            return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForInst(m_cPtr, inst.getCPtr(), "lut");
        else if (inst.getCellName().contains("SRL"))
            return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForInst(m_cPtr, inst.getCPtr(), "shift_register");
        else if (inst.getCellName().contains("RAMB36") || inst.getCellName().contains("RAMB18"))
            return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForInst(m_cPtr, inst.getCPtr(), "bram");
        else if (inst.getCellName().contains("RAM"))
            return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForInst(m_cPtr, inst.getCPtr(), "lut_ram");
        else if (inst.getCellName().contains("DSP"))
            return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForInst(m_cPtr, inst.getCPtr(), "dsp");
        else if (inst.getCellName().contains("GT"))
            return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForInst(m_cPtr, inst.getCPtr(), "gt_txdata");
        // Cells matching none of the patterns get Float.MIN_VALUE, the smallest positive float,
        // not zero or a negative value.
        return Float.MIN_VALUE;
    }
    /**
     * The caller chooses the type string, which should be one of the command names from
     * XPowerSwitchingActivityToggleRateType.
     */
    public float getToggleRateForLeaf(Instance inst, String type) {
        return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForInst(m_cPtr, inst.getCPtr(), type);
    }
    public float getProbabilityRateForLeaf(Instance inst, String type) {
        return hapwrutilsi.HAPWRAnalysisAPI_getStaticProbabilityForLeafCell(m_cPtr, inst.getCPtr(), type);
    }
    public float getProbabilityRate(AHBusTerminal terminal) { return hapwrutilsi.HAPWRAnalysisAPI_getProbabilityForIOBus(m_cPtr, terminal.getCPtr()); }
    public float getProbabilityRate(Terminal terminal) { return hapwrutilsi.HAPWRAnalysisAPI_getProbabilityForIOBit(m_cPtr, terminal.getCPtr()); }
    /**
     * Returns an iterator over the bit's I/O info, or null if either the info vector or its
     * iterator handle is missing.
     */
    public PowerIOBitInfoIter getIOBitInfo(Terminal terminal) {
        long vectorCPtr = hapwrutilsi.HAPWRAnalysisAPI_getIOBitInfo(m_cPtr, terminal.getCPtr());
        if (vectorCPtr > 0) {
            long iterCPtr = hapwrutilsi.IOBitInfoVector_createIter(vectorCPtr);
            if (iterCPtr > 0)
                return new PowerIOBitInfoIter(iterCPtr);
        }
        return null;
    }
    /**
     * Same two-step handle check as getIOBitInfo, for the block RAM info of an instance.
     */
    public PowerBRAMInfoIter getBRAMInfo(Instance inst) {
        long vectorCPtr = hapwrutilsi.HAPWRAnalysisAPI_getBramInfo(m_cPtr, inst.getCPtr());
        if (vectorCPtr > 0) {
            long iterCPtr = hapwrutilsi.BramInfoVector_createIter(vectorCPtr);
            if (iterCPtr > 0)
                return new PowerBRAMInfoIter(iterCPtr);
        }
        return null;
    }
    public float getProbabilityRate(Net net) { return hapwrutilsi.HAPWRAnalysisAPI_getProbabilityForNet(m_cPtr, net.getCPtr()); }
    /**
     * Uses the same cell-name rules and order as getToggleRate, but reads the static probability;
     * unmatched cells also return Float.MIN_VALUE.
     */
    public float getProbabilityRate(Instance inst) {
        if (inst.getCellName().contains("FD"))
            return hapwrutilsi.HAPWRAnalysisAPI_getStaticProbabilityForLeafCell(m_cPtr, inst.getCPtr(), "register");
        else if (inst.getCellName().contains("LUT"))
            return hapwrutilsi.HAPWRAnalysisAPI_getStaticProbabilityForLeafCell(m_cPtr, inst.getCPtr(), "lut");
        else if (inst.getCellName().contains("SRL"))
            return hapwrutilsi.HAPWRAnalysisAPI_getStaticProbabilityForLeafCell(m_cPtr, inst.getCPtr(), "shift_register");
        else if (inst.getCellName().contains("RAMB36") || inst.getCellName().contains("RAMB18"))
            return hapwrutilsi.HAPWRAnalysisAPI_getStaticProbabilityForLeafCell(m_cPtr, inst.getCPtr(), "bram");
        else if (inst.getCellName().contains("RAM"))
            return hapwrutilsi.HAPWRAnalysisAPI_getStaticProbabilityForLeafCell(m_cPtr, inst.getCPtr(), "lut_ram");
        else if (inst.getCellName().contains("DSP"))
            return hapwrutilsi.HAPWRAnalysisAPI_getStaticProbabilityForLeafCell(m_cPtr, inst.getCPtr(), "dsp");
        else if (inst.getCellName().contains("GT"))
            return hapwrutilsi.HAPWRAnalysisAPI_getStaticProbabilityForLeafCell(m_cPtr, inst.getCPtr(), "gt_txdata");
        return Float.MIN_VALUE;
    }

    /**
     * Source IDs here can be turned into labels and colors through XPowerActivitySrcType.getType.
     */
    public int getSignalRateSrc(AHBusTerminal terminal) { return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateSrcForIOBus(m_cPtr, terminal.getCPtr()); }
    public int getSignalRateSrc(Terminal terminal) { return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateSrcForIOBit(m_cPtr, terminal.getCPtr()); }
    public int getSignalRateSrc(Net net) { return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateSrcForNet(m_cPtr, net.getCPtr()); }
    public int getSignalRateSrc(Instance inst) { return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateSrcForInst(m_cPtr, inst.getCPtr()); }

    public int getProbabilityRateSrc(AHBusTerminal terminal) { return hapwrutilsi.HAPWRAnalysisAPI_getProbabilitySrcForIOBus(m_cPtr, terminal.getCPtr()); }
    public int getProbabilityRateSrc(Terminal terminal) { return hapwrutilsi.HAPWRAnalysisAPI_getProbabilitySrcForIOBit(m_cPtr, terminal.getCPtr()); }
    public int getProbabilityRateSrc(Net net) { return hapwrutilsi.HAPWRAnalysisAPI_getProbabilitySrcForNet(m_cPtr, net.getCPtr()); }
    public int getProbabilityRateSrc(Instance inst) { return hapwrutilsi.HAPWRAnalysisAPI_getProbabilitySrcForInst(m_cPtr, inst.getCPtr()); }

    /**
     * The flag picks whether the source of the static probability or of the toggle rate is
     * returned.
     */
    public int getRateSrc(Instance inst, String type, boolean isStaticProbability) {
        return hapwrutilsi.HAPWRAnalysisAPI_getTypeSrc(m_cPtr, inst.getCPtr(), type, isStaticProbability);
    }

    public boolean isConstantType(Instance inst, String type) {
        return hapwrutilsi.HAPWRAnalysisAPI_isConstantType(m_cPtr, inst.getCPtr(), type);
    }

    public boolean isClockNet(Net net) {
        return hapwrutilsi.HAPWRAnalysisAPI_isClockNet(m_cPtr, net.getCPtr());
    }

    /**
     * Converts the engine's reset constraint ID to its label; unknown IDs show "None".
     */
    public String getResetConstraint() {
        int id = hapwrutilsi.HAPWRAnalysisAPI_getResetConstraint(m_cPtr);
        return XPowerConstrData.getData(id).getDisplayName();
    }

    /**
     * Static, so it needs no engine instance; the second engine argument is always an empty string
     * here.
     */
    static public String getPowerSummaryProtobuf(String fileName) { return hapwrutilsi.HAPWRAnalysisAPI_getPowerSummaryProtobuf(fileName, ""); }

    /**
     * Returns null when the engine gives no valid summary text or when parsing fails with an
     * IOException, which is only logged.
     */
    static public ProjectSummaryPower.PowerSummary getPowerSummary(String fileName) {
        String powerSummaryProtobuf = getPowerSummaryProtobuf(fileName);
        if (!Strings.isValid(powerSummaryProtobuf))
            return null;

        Message.Builder builder = ProjectSummaryPower.PowerSummary.newBuilder();
        // The engine's text is turned into bytes by HProtobufUtils before the Protocol Buffers
        // builder reads it.
        byte[] outBuf = HProtobufUtils.decodeMessage(powerSummaryProtobuf);
        try {
            return (ProjectSummaryPower.PowerSummary)builder.mergeFrom(outBuf, 0, outBuf.length - 1).build();
        } catch (IOException e) {
            HSystem.debug(e);
        }

        return null;
    }

    /**
     * The default toggle rate goes in the first value slot and any other setting, normally the
     * static probability, in the second, with -9999 in the unused slot.
     */
    @Override
    public void setDefaultSwitchingActivity(Project project, Floorplan floorplan, int setting, float value) {
        setResult(m_result);
        int undef =  -9999;
        if(setting == XPowerDefaultActivitySetting.DEFAULT_TOGGLE_RATE.getID())
            SdcCommands.setDefaultSwitchingActivity(project, floorplan, value, undef);
        else
            SdcCommands.setDefaultSwitchingActivity(project, floorplan, undef, value);
    }

    /**
     * Fills a new tuple vector from the engine for the stored result and hands it to the caller.
     */
    @Override
    public VectorTypeCmdsTuple getTypeCmdTuples() {
        setResult(m_result); // ensure current
        VectorTypeCmdsTuple tuple = new VectorTypeCmdsTuple();
        hapwrutilsi.HAPWRAnalysisAPI_getTypeCmds(m_cPtr, VectorTypeCmdsTuple.getCPtr(tuple));
        return tuple;
    }

    /**
     * Re-selects the result, then hands the named setting with both values to SdcCommands.
     */
    public void setSwitchingActivityRates(Project project, Floorplan floorplan, String settingName, float staticProb, float toggleRate) {
        setResult(m_result);
        SdcCommands.setSwitchingActityRates(project, floorplan, settingName, staticProb, toggleRate);
    }

    /**
     * Same arguments as setSwitchingActivityRates but routed to the toggle-rate command.
     */
    public void setToggleRate(Project project, Floorplan floorplan, String settingName, float staticProb, float toggleRate) {
        setResult(m_result);
        SdcCommands.setToggleRate(project, floorplan, settingName, staticProb, toggleRate);
    }

    /**
     * The flag chooses between deassert and do-not-deassert handling for resets.
     */
    public void setSwitchingActivityForResets(Project project, Floorplan floorplan, boolean isDeassert) {
        setResult(m_result);
        SdcCommands.setSwitchingActivityForResets(project,  floorplan, isDeassert);
    }

    /**
     * The two single-value defaults read the same figures that getDefaults returns together.
     */
    public float getDefaultToggleRate() {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getDefaultToggleRate(m_cPtr);
    }
    public float getDefaultStaticProbability() {
        setResult(m_result);
        return hapwrutilsi.HAPWRAnalysisAPI_getDefaultStaticProbability(m_cPtr);
    }

    /**
     * The first value is the default toggle rate and the second the static probability, as
     * XPowerDefaultActivitySetting.getDefault reads them.
     */
    public pairfloatfloat getDefaults() {
        setResult(m_result);
        return new pairfloatfloat(hapwrutilsi.HAPWRAnalysisAPI_getDefaults(m_cPtr), true);
    }

    /**
     * Saves the stored result, after re-selecting it, to the given file.
     */
    public void saveReport(String fileName) {
        setResult(m_result);
        hapwrutilsi.HAPWRAnalysisAPI_saveResult(m_cPtr, fileName);
    }

    /**
     * The 1 and 2 methods return the left and right info columns for a net as new vectors.
     */
    public StringVector getNetInfoList1(Net net) {
        setResult(m_result);
        return new StringVector(hapwrutilsi.HAPWRAnalysisAPI_getNetInfoLeft(m_cPtr, net.getCPtr()));
    }

    public StringVector getNetInfoList2(Net net) {
        setResult(m_result);
        return new StringVector(hapwrutilsi.HAPWRAnalysisAPI_getNetInfoRight(m_cPtr, net.getCPtr()));
    }

    private void _tips() {
        String tip = "Primary Outputs";
        tip = "Registers";
        tip = "Shift Registers";
        tip = "Distributed RAMs";
        tip = "LUTs";
        tip = "DSPs";
        tip = "Block RAMs";
        tip = "RX Data";
        tip = "TX Data";
        tip = "Max";
        tip = "On-chip power consumed by the user I/O from all applicable voltage sources.<br><br>Note: Click the link to jump to I/O details.";
        tip = "On-chip power consumed by the MGT's from all applicable voltage sources.<br><br>Note: Click the link to jump to Transceiver details.";
        tip = "Transistor Leakage Power dissipated on-chip from all voltage sources when the device is powered and not configured. The value is device dependent and varies with process, voltage and junction temperature.";
        tip = "On-chip power consumed by each type of user logic. Includes user design power from all applicable voltage sources.";
        tip = "BRAM Port Enable";
        tip = "BRAM Write Enable";
        tip = "Bidi Output Port Enable";
        tip = "Percentage of the time primary ports used as clock enables are active. The tool determines signal's polarity automatically.";
        tip = "Percentage of the time primary ports used as set is active. The tool determines signal's polarity automatically.";
        tip = "Percentage of the time primary ports used as reset is active. The tool determines signal's polarity automatically.";
        tip = "Toggle Rate of the I/Os in this design. Toggle Rate of 20% means 1/5th of the I/O pins toggle in each clock cycle. Toggle rate of 200 represents a specific frequency specified for the I/O clock.";
        tip = "The % of time the outputs are enabled for I/Os.";
        tip = "Average Toggle rate (transitions per clock cycle) of the outputs of the Registers.";
        tip = "Percentage of time that the BRAM port(s) is written to, when the BRAM is enabled.";
        tip = "Percentage of time that the BRAM is enabled.";
        tip = "Average Toggle rate (transitions per clock cycle) of the outputs of the DSP slices.";
        tip = "The board and other external capacitance driven by the outputs in the design.";
        tip = "Clock Frequency Rate";
        tip = "User specified ambient temperature of the surrounding air in which the device is expected to operate.";
        tip = "Effective thermal resistance. User selected package, airflow, heatsink and board characteristics are used with characterization and simulation to calculate.";
        tip = "Operating temperature when the device is powered up and the design is loaded.";
        tip = "Board temperature used in custom board thermal calculations.\n\nBoard temperature must be greater than or equal to the ambient\ntemperature and may not exceed junction temperature.";
        tip = "Clock Frequency";
        tip = "Process accounts for manufacturing process variations that affect power dissipation.\n'Typical' uses average power dissipation factors for your design. 'Maximum' uses the highest\npower dissipation factors. Contact Acme for enquiries about Max Process Power Numbers.\n\nVoltage and Temperature are controlled independent of Process.";
        tip = "Device supported junction temperature range.";
        tip = "Airflow (linear-feet per minute).\nIncreasing airflow lowers the thermal resistance and\nthus junction temperature.";
        tip = "User specified heat sink for ambient thermal resistance.";
        tip = "Junction to board thermal resistance from characterization.";
        tip = "Number of board layers that the device is used on.";
        tip = "Representative board sizes that have been simulated using the Compact Thermal Models for each device package combination.";
        tip = "Heat sink selection from standard profiles with thermal resistance from simulation using compact thermal model for each package type.";
        tip = "unknown";
        tip = "Default toggle rate";
        tip = "Default percent high";
        tip = "None";
        tip = "Deassert";
        tip = "Do Not Deassert";
        tip = "Low";
        tip = "Medium";
        tip = "High";
        tip = "Custom";
        tip = "Clock";
        tip = "Signal";
        tip = "Signal Data";
        tip = "Signal CE";
        tip = "Signal SR";
        tip = "Logic";
        tip = "BRAMS";
        tip = "MPRAM";
        tip = "URAM";
        tip = "DSPS";
        tip = "Clock Mgr";
        tip = "Hard IP";
        tip = "ILKN";
        tip = "CMAC";
        tip = "VCU";
        tip = "VDU";
        tip = "CPM";
        tip = "CPM 5";
        tip = "CPM 5 N";
        tip = "MRMAC";
        tip = "XPIPE";
        tip = "FE";
        tip = "HSAMS";
        tip = "HSADC";
        tip = "HSDAC";
        tip = "RFAMS";
        tip = "RFADC";
        tip = "RFDAC";
        tip = "HBM";
        tip = "NOC";
        tip = "AIE";
        tip = "AIE 2";
        tip = "DDRMC";
        tip = "DDRMC 5";
        tip = "NOC DDRMC";
        tip = "XRAM";
        tip = "SYSMON";
        tip = "GTXE 2 PCIE";
        tip = "GTPE 2 PCIE";
        tip = "GTHE 2 PCIE";
        tip = "GTZE 2 PCIE";
        tip = "GTHE 3 PCIE";
        tip = "GTYE 3 PCIE";
        tip = "GTHE 4 PCIE";
        tip = "GTYE 4 PCIE";
        tip = "GTXE 2";
        tip = "GTPE 2";
        tip = "GTHE 2";
        tip = "GTZE 2";
        tip = "GTHE 3";
        tip = "GTYE 3";
        tip = "GTHE 4";
        tip = "GTYE 4";
        tip = "GTYE 5";
        tip = "GTYP";
        tip = "GTF";
        tip = "GTM";
        tip = "MMCM";
        tip = "PLL";
        tip = "XPLL";
        tip = "X5PLL";
        tip = "DPLL";
        tip = "PHASER";
        tip = "PHASERREF";
        tip = "PHASERCTRL";
        tip = "INFIFO";
        tip = "OUTFIFO";
        tip = "PHASERIN";
        tip = "PHASEROUT";
        tip = "MCB IP";
        tip = "PPC IP";
        tip = "TEMAC IP";
        tip = "PCIE IP";
        tip = "XADC";
        tip = "PS 7";
        tip = "PT PS7 PROCESSOR";
        tip = "PT PS7 MEMORY";
        tip = "PT PS7 IO";
        tip = "PT PS7 PLL";
        tip = "PT PS7 AXI";
        tip = "PS 8";
        tip = "PS 9";
        tip = "PSXL";
        tip = "DCMAC";
        tip = "HSC";
        tip = "HNICX";
        tip = "DFE";
        tip = "DFE FIR";
        tip = "DFE CFR";
        tip = "DFE DUC DUC";
        tip = "DFE FFT";
        tip = "DFE MATRIX FIR";
        tip = "DFE NLF";
        tip = "DFE PQ DECIM";
        tip = "DFE PQ INTERP";
        tip = "DFE PRACH";
        tip = "TOTAL";
        tip = "QUIESCENT PL";
        tip = "QUIESCENT PS";
        tip = "QUIESCENT HBM";
        tip = "QUIESCENT";
        tip = "MAX";
        tip = "TRANSCEIVER";
        tip = "STATIC";
    }
}
