/*
 * Maps getter names to fixed configuration-key strings for PCIe (with PCIE0 and PCIE1 variants),
 * PLL, display, GPU, USB and 10GbE settings. Callers either call a getter directly or pass its
 * exact name to invokeFunction. invokeFunction looks up that zero-argument method by reflection on
 * every call and returns the key it produces, or logs and returns null when the lookup or call
 * fails. The class has no fields, so any instance gives the same results and calls may come in any
 * order.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz.mmi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ui.utils.HSystem;

// Holds a reflective dispatcher that calls a named getter, plus a series of getters
// that return fixed parameter name strings for PCIe and MMI settings.
public class MMIParameters {

    /**
     * Resolves a getter of this class by its exact, case-sensitive name and returns the key it
     * produces. For example, "getPcie1Pf3DevId" yields "PCIE1_PF3_DEV_ID", while
     * "getpcie1pf3devid" or "getPcie1Pf8DevId" log "Method not found: ..." and return null. Each
     * shown getter returns a non-null literal, so a null result always means failure, never a key.
     * Only the three checked reflection exceptions are caught; unchecked ones reach the caller,
     * such as the NullPointerException getDeclaredMethod throws for a null name.
     */
    public String invokeFunction(String methodName) {
        try {
            // getDeclaredMethod with no parameter types matches only zero-argument methods
            // declared directly in MMIParameters, public or not. Inherited Object methods such as
            // toString are not found, and invokeFunction itself, which takes a String, can never
            // be matched. The lookup repeats on every call, since nothing is cached.
            Method method = MMIParameters.class.getDeclaredMethod(methodName);
            if (method == null) {
                return null;
            }
            // invoke runs the getter on this instance with no arguments. The cast holds because
            // each zero-argument method declared here returns String. A zero-argument method added
            // with another return type would make this line throw ClassCastException, which is not
            // caught.
            String result = (String) method.invoke(this);
            return result;
        } catch (NoSuchMethodException e) {
            HSystem.log("Method not found: " + methodName);
            return null;
        } catch (IllegalAccessException e) {
            HSystem.log("Method not accessible: " + methodName);
            return null;
        } catch (InvocationTargetException e) {
            HSystem.log("Method invocation failed: " + methodName);
            return null;
        }
    }

    /**
     * Keys not tied to a PCIe controller. Here each key is the getter name without "get" in upper
     * snake case, but that rule does not hold for every getter below (the PLL keys add CTRL or
     * OUT_CLK), so a key cannot be derived from its method name alone.
     */
    public String getMmiGpuEnable() { return "MMI_GPU_ENABLE"; }
    public String getMdb5Gt() { return "MDB5_GT"; }
    public String getUdhGt() { return "UDH_GT"; }
    /**
     * From here keys come in PCIE0/PCIE1 pairs that differ only in the controller digit, in both
     * method name and key: getPcie0RefClk gives "PCIE0_REF_CLK" and getPcie1RefClk gives
     * "PCIE1_REF_CLK".
     */
    public String getPcie0RefClk() { return "PCIE0_REF_CLK"; }
    public String getPcie1RefClk() { return "PCIE1_REF_CLK"; }
    public String getPcie0LinkSpeed() { return "PCIE0_LINK_SPEED"; }
    public String getPcie1LinkSpeed() { return "PCIE1_LINK_SPEED"; }
    public String getPcie0LinkWidth() { return "PCIE0_LINK_WIDTH"; }
    public String getPcie1LinkWidth() { return "PCIE1_LINK_WIDTH"; }
    /**
     * PortType and Perst getters carry an Mmi prefix in both name and key (MMI_PCIE0_PORT_TYPE),
     * unlike the plain Pcie getters around them, so a composed "getPcie0PortType" finds no method
     * and invokeFunction returns null.
     */
    public String getMmiPcie0PortType() { return "MMI_PCIE0_PORT_TYPE"; }
    public String getMmiPcie1PortType() { return "MMI_PCIE1_PORT_TYPE"; }
    public String getPcie0Mode() { return "PCIE0_MODE"; }
    public String getPcie1Mode() { return "PCIE1_MODE"; }
    public String getMmiPcie0Perst() { return "MMI_PCIE0_PERST"; }
    public String getMmiPcie1Perst() { return "MMI_PCIE1_PERST"; }
    /**
     * The tandem-mode key has no controller digit, so it is a single getter rather than a pair.
     */
    public String getMmiPcieTandemMode() { return "MMI_PCIE_TANDEM_MODE"; }
    public String getPcie0Pf() { return "PCIE0_PF"; }
    public String getPcie1Pf() { return "PCIE1_PF"; }
    /**
     * Capability keys follow PCIE<c>_<GROUP>_CAP_<FEATURE>, for example getPcie1LinkCapAspm giving
     * "PCIE1_LINK_CAP_ASPM".
     */
    public String getPcie0DevCapFlrEn() { return "PCIE0_DEV_CAP_FLR_EN"; }
    public String getPcie1DevCapFlrEn() { return "PCIE1_DEV_CAP_FLR_EN"; }
    public String getPcie0DevCapExtTagEn() { return "PCIE0_DEV_CAP_EXT_TAG_EN"; }
    public String getPcie1DevCapExtTagEn() { return "PCIE1_DEV_CAP_EXT_TAG_EN"; }
    public String getPcie0LinkCapAspm() { return "PCIE0_LINK_CAP_ASPM"; }
    public String getPcie1LinkCapAspm() { return "PCIE1_LINK_CAP_ASPM"; }
    /**
     * Supported-state keys exist only for D1 and D2, while the PME keys below also cover D0, D3
     * cold and D3 hot.
     */
    public String getPcie0PmCapSuppD1State() { return "PCIE0_PM_CAP_SUPP_D1_STATE"; }
    public String getPcie0PmCapSuppD2State() { return "PCIE0_PM_CAP_SUPP_D2_STATE"; }
    public String getPcie1PmCapSuppD1State() { return "PCIE1_PM_CAP_SUPP_D1_STATE"; }
    public String getPcie1PmCapSuppD2State() { return "PCIE1_PM_CAP_SUPP_D2_STATE"; }
    /**
     * PME keys spell the D3 states with an extra underscore in the key only:
     * getPcie0PmCapPmeD3Cold gives "PCIE0_PM_CAP_PME_D3_COLD".
     */
    public String getPcie0PmCapPmeD0() { return "PCIE0_PM_CAP_PME_D0"; }
    public String getPcie0PmCapPmeD1() { return "PCIE0_PM_CAP_PME_D1"; }
    public String getPcie0PmCapPmeD2() { return "PCIE0_PM_CAP_PME_D2"; }
    public String getPcie0PmCapPmeD3Cold() { return "PCIE0_PM_CAP_PME_D3_COLD"; }
    public String getPcie0PmCapPmeD3Hot() { return "PCIE0_PM_CAP_PME_D3_HOT"; }
    public String getPcie1PmCapPmeD0() { return "PCIE1_PM_CAP_PME_D0"; }
    public String getPcie1PmCapPmeD1() { return "PCIE1_PM_CAP_PME_D1"; }
    public String getPcie1PmCapPmeD2() { return "PCIE1_PM_CAP_PME_D2"; }
    public String getPcie1PmCapPmeD3Cold() { return "PCIE1_PM_CAP_PME_D3_COLD"; }
    public String getPcie1PmCapPmeD3Hot() { return "PCIE1_PM_CAP_PME_D3_HOT"; }
    /**
     * Seven capability-enable keys per controller, in the same order for PCIE0 and PCIE1, each
     * formed as PCIE<c>_<NAME>_CAP_EN.
     */
    public String getPcie0DsnCapEn() { return "PCIE0_DSN_CAP_EN"; }
    public String getPcie0AcsCapEn() { return "PCIE0_ACS_CAP_EN"; }
    public String getPcie0LtrCapEn() { return "PCIE0_LTR_CAP_EN"; }
    public String getPcie0FrsCapEn() { return "PCIE0_FRS_CAP_EN"; }
    public String getPcie0DrsCapEn() { return "PCIE0_DRS_CAP_EN"; }
    public String getPcie0PasidCapEn() { return "PCIE0_PASID_CAP_EN"; }
    public String getPcie0AerCapEn() { return "PCIE0_AER_CAP_EN"; }
    public String getPcie1DsnCapEn() { return "PCIE1_DSN_CAP_EN"; }
    public String getPcie1AcsCapEn() { return "PCIE1_ACS_CAP_EN"; }
    public String getPcie1LtrCapEn() { return "PCIE1_LTR_CAP_EN"; }
    public String getPcie1FrsCapEn() { return "PCIE1_FRS_CAP_EN"; }
    public String getPcie1DrsCapEn() { return "PCIE1_DRS_CAP_EN"; }
    public String getPcie1PasidCapEn() { return "PCIE1_PASID_CAP_EN"; }
    public String getPcie1AerCapEn() { return "PCIE1_AER_CAP_EN"; }
    /**
     * MSIX_RP and SRIOV enable keys, grouped by controller like the block above.
     */
    public String getPcie0MsixRpCapEn() { return "PCIE0_MSIX_RP_CAP_EN"; }
    public String getPcie0SriovCapEn() { return "PCIE0_SRIOV_CAP_EN"; }
    public String getPcie1MsixRpCapEn() { return "PCIE1_MSIX_RP_CAP_EN"; }
    public String getPcie1SriovCapEn() { return "PCIE1_SRIOV_CAP_EN"; }
    /**
     * One ECAM region selection key per controller.
     */
    public String getPcie0EcamRegionSelection() { return "PCIE0_ECAM_REGION_SELECTION"; }
    public String getPcie1EcamRegionSelection() { return "PCIE1_ECAM_REGION_SELECTION"; }
    /**
     * Per-function ID keys run PF0 through PF7 for each controller, formed as
     * PCIE<c>_PF<n>_DEV_ID. Composing "getPcie" + c + "Pf" + n + "DevId" with c = 1 and n = 3
     * reaches "PCIE1_PF3_DEV_ID"; n = 8 has no getter, so invokeFunction returns null.
     */
    public String getPcie0Pf0DevId() { return "PCIE0_PF0_DEV_ID"; }
    public String getPcie0Pf1DevId() { return "PCIE0_PF1_DEV_ID"; }
    public String getPcie0Pf2DevId() { return "PCIE0_PF2_DEV_ID"; }
    public String getPcie0Pf3DevId() { return "PCIE0_PF3_DEV_ID"; }
    public String getPcie0Pf4DevId() { return "PCIE0_PF4_DEV_ID"; }
    public String getPcie0Pf5DevId() { return "PCIE0_PF5_DEV_ID"; }
    public String getPcie0Pf6DevId() { return "PCIE0_PF6_DEV_ID"; }
    public String getPcie0Pf7DevId() { return "PCIE0_PF7_DEV_ID"; }
    public String getPcie1Pf0DevId() { return "PCIE1_PF0_DEV_ID"; }
    public String getPcie1Pf1DevId() { return "PCIE1_PF1_DEV_ID"; }
    public String getPcie1Pf2DevId() { return "PCIE1_PF2_DEV_ID"; }
    public String getPcie1Pf3DevId() { return "PCIE1_PF3_DEV_ID"; }
    public String getPcie1Pf4DevId() { return "PCIE1_PF4_DEV_ID"; }
    public String getPcie1Pf5DevId() { return "PCIE1_PF5_DEV_ID"; }
    public String getPcie1Pf6DevId() { return "PCIE1_PF6_DEV_ID"; }
    public String getPcie1Pf7DevId() { return "PCIE1_PF7_DEV_ID"; }
    /**
     * Revision ID keys use the same PF0 to PF7 layout and naming as the device ID block, ending in
     * REV_ID.
     */
    public String getPcie0Pf0RevId() { return "PCIE0_PF0_REV_ID"; }
    public String getPcie0Pf1RevId() { return "PCIE0_PF1_REV_ID"; }
    public String getPcie0Pf2RevId() { return "PCIE0_PF2_REV_ID"; }
    public String getPcie0Pf3RevId() { return "PCIE0_PF3_REV_ID"; }
    public String getPcie0Pf4RevId() { return "PCIE0_PF4_REV_ID"; }
    public String getPcie0Pf5RevId() { return "PCIE0_PF5_REV_ID"; }
    public String getPcie0Pf6RevId() { return "PCIE0_PF6_REV_ID"; }
    public String getPcie0Pf7RevId() { return "PCIE0_PF7_REV_ID"; }
    public String getPcie1Pf0RevId() { return "PCIE1_PF0_REV_ID"; }
    public String getPcie1Pf1RevId() { return "PCIE1_PF1_REV_ID"; }
    public String getPcie1Pf2RevId() { return "PCIE1_PF2_REV_ID"; }
    public String getPcie1Pf3RevId() { return "PCIE1_PF3_REV_ID"; }
    public String getPcie1Pf4RevId() { return "PCIE1_PF4_REV_ID"; }
    public String getPcie1Pf5RevId() { return "PCIE1_PF5_REV_ID"; }
    public String getPcie1Pf6RevId() { return "PCIE1_PF6_REV_ID"; }
    public String getPcie1Pf7RevId() { return "PCIE1_PF7_REV_ID"; }
    /**
     * Subsystem ID keys, same layout, ending in SUBSYS_ID.
     */
    public String getPcie0Pf0SubsysId() { return "PCIE0_PF0_SUBSYS_ID"; }
    public String getPcie0Pf1SubsysId() { return "PCIE0_PF1_SUBSYS_ID"; }
    public String getPcie0Pf2SubsysId() { return "PCIE0_PF2_SUBSYS_ID"; }
    public String getPcie0Pf3SubsysId() { return "PCIE0_PF3_SUBSYS_ID"; }
    public String getPcie0Pf4SubsysId() { return "PCIE0_PF4_SUBSYS_ID"; }
    public String getPcie0Pf5SubsysId() { return "PCIE0_PF5_SUBSYS_ID"; }
    public String getPcie0Pf6SubsysId() { return "PCIE0_PF6_SUBSYS_ID"; }
    public String getPcie0Pf7SubsysId() { return "PCIE0_PF7_SUBSYS_ID"; }
    public String getPcie1Pf0SubsysId() { return "PCIE1_PF0_SUBSYS_ID"; }
    public String getPcie1Pf1SubsysId() { return "PCIE1_PF1_SUBSYS_ID"; }
    public String getPcie1Pf2SubsysId() { return "PCIE1_PF2_SUBSYS_ID"; }
    public String getPcie1Pf3SubsysId() { return "PCIE1_PF3_SUBSYS_ID"; }
    public String getPcie1Pf4SubsysId() { return "PCIE1_PF4_SUBSYS_ID"; }
    public String getPcie1Pf5SubsysId() { return "PCIE1_PF5_SUBSYS_ID"; }
    public String getPcie1Pf6SubsysId() { return "PCIE1_PF6_SUBSYS_ID"; }
    public String getPcie1Pf7SubsysId() { return "PCIE1_PF7_SUBSYS_ID"; }
    /**
     * Subsystem vendor ID keys, same layout; the getter name ends in SubsysVenId and the key in
     * SUBSYS_VEN_ID.
     */
    public String getPcie0Pf0SubsysVenId() { return "PCIE0_PF0_SUBSYS_VEN_ID"; }
    public String getPcie0Pf1SubsysVenId() { return "PCIE0_PF1_SUBSYS_VEN_ID"; }
    public String getPcie0Pf2SubsysVenId() { return "PCIE0_PF2_SUBSYS_VEN_ID"; }
    public String getPcie0Pf3SubsysVenId() { return "PCIE0_PF3_SUBSYS_VEN_ID"; }
    public String getPcie0Pf4SubsysVenId() { return "PCIE0_PF4_SUBSYS_VEN_ID"; }
    public String getPcie0Pf5SubsysVenId() { return "PCIE0_PF5_SUBSYS_VEN_ID"; }
    public String getPcie0Pf6SubsysVenId() { return "PCIE0_PF6_SUBSYS_VEN_ID"; }
    public String getPcie0Pf7SubsysVenId() { return "PCIE0_PF7_SUBSYS_VEN_ID"; }
    public String getPcie1Pf0SubsysVenId() { return "PCIE1_PF0_SUBSYS_VEN_ID"; }
    public String getPcie1Pf1SubsysVenId() { return "PCIE1_PF1_SUBSYS_VEN_ID"; }
    public String getPcie1Pf2SubsysVenId() { return "PCIE1_PF2_SUBSYS_VEN_ID"; }
    public String getPcie1Pf3SubsysVenId() { return "PCIE1_PF3_SUBSYS_VEN_ID"; }
    public String getPcie1Pf4SubsysVenId() { return "PCIE1_PF4_SUBSYS_VEN_ID"; }
    public String getPcie1Pf5SubsysVenId() { return "PCIE1_PF5_SUBSYS_VEN_ID"; }
    public String getPcie1Pf6SubsysVenId() { return "PCIE1_PF6_SUBSYS_VEN_ID"; }
    public String getPcie1Pf7SubsysVenId() { return "PCIE1_PF7_SUBSYS_VEN_ID"; }
    /**
     * The device vendor ID key has no function index; there is one per controller.
     */
    public String getPcie0DevVenId() { return "PCIE0_DEV_VEN_ID"; }
    public String getPcie1DevVenId() { return "PCIE1_DEV_VEN_ID"; }
    /**
     * Copy keys name PF0 only and come in a plain and an SRIOV form per controller.
     */
    public String getPcie0CopyPf0En() { return "PCIE0_COPY_PF0_EN"; }
    public String getPcie0CopySriovPf0En() { return "PCIE0_COPY_SRIOV_PF0_EN"; }
    public String getPcie1CopyPf0En() { return "PCIE1_COPY_PF0_EN"; }
    public String getPcie1CopySriovPf0En() { return "PCIE1_COPY_SRIOV_PF0_EN"; }
    /**
     * BAR enable keys for controller PCIE0 are built as PCIE0_PF<n>_BAR<m>_EN, with the BAR digit
     * counting up from 0 within each function.
     */
    public String getPcie0Pf0Bar0En() { return "PCIE0_PF0_BAR0_EN"; }
    public String getPcie0Pf0Bar1En() { return "PCIE0_PF0_BAR1_EN"; }
    public String getPcie0Pf0Bar2En() { return "PCIE0_PF0_BAR2_EN"; }
    public String getPcie0Pf0Bar3En() { return "PCIE0_PF0_BAR3_EN"; }
    public String getPcie0Pf0Bar4En() { return "PCIE0_PF0_BAR4_EN"; }
    public String getPcie0Pf0Bar5En() { return "PCIE0_PF0_BAR5_EN"; }
    /**
     * The SRIOV form inserts SRIOV between the function and BAR parts, so getPcie0Pf0SriovBar3En
     * gives "PCIE0_PF0_SRIOV_BAR3_EN".
     */
    public String getPcie0Pf0SriovBar0En() { return "PCIE0_PF0_SRIOV_BAR0_EN"; }
    public String getPcie0Pf0SriovBar1En() { return "PCIE0_PF0_SRIOV_BAR1_EN"; }
    public String getPcie0Pf0SriovBar2En() { return "PCIE0_PF0_SRIOV_BAR2_EN"; }
    public String getPcie0Pf0SriovBar3En() { return "PCIE0_PF0_SRIOV_BAR3_EN"; }
    public String getPcie0Pf0SriovBar4En() { return "PCIE0_PF0_SRIOV_BAR4_EN"; }
    public String getPcie0Pf0SriovBar5En() { return "PCIE0_PF0_SRIOV_BAR5_EN"; }
    /**
     * The plain-then-SRIOV BAR block repeats for the next function with only the function digit
     * changed.
     */
    public String getPcie0Pf1Bar0En() { return "PCIE0_PF1_BAR0_EN"; }
    public String getPcie0Pf1Bar1En() { return "PCIE0_PF1_BAR1_EN"; }
    public String getPcie0Pf1Bar2En() { return "PCIE0_PF1_BAR2_EN"; }
    public String getPcie0Pf1Bar3En() { return "PCIE0_PF1_BAR3_EN"; }
    public String getPcie0Pf1Bar4En() { return "PCIE0_PF1_BAR4_EN"; }
    public String getPcie0Pf1Bar5En() { return "PCIE0_PF1_BAR5_EN"; }
    public String getPcie0Pf1SriovBar0En() { return "PCIE0_PF1_SRIOV_BAR0_EN"; }
    public String getPcie0Pf1SriovBar1En() { return "PCIE0_PF1_SRIOV_BAR1_EN"; }
    public String getPcie0Pf1SriovBar2En() { return "PCIE0_PF1_SRIOV_BAR2_EN"; }
    public String getPcie0Pf1SriovBar3En() { return "PCIE0_PF1_SRIOV_BAR3_EN"; }
    public String getPcie0Pf1SriovBar4En() { return "PCIE0_PF1_SRIOV_BAR4_EN"; }
    public String getPcie0Pf1SriovBar5En() { return "PCIE0_PF1_SRIOV_BAR5_EN"; }
    public String getPcie0Pf2Bar0En() { return "PCIE0_PF2_BAR0_EN"; }
    public String getPcie0Pf2Bar1En() { return "PCIE0_PF2_BAR1_EN"; }
    public String getPcie0Pf2Bar2En() { return "PCIE0_PF2_BAR2_EN"; }
    public String getPcie0Pf2Bar3En() { return "PCIE0_PF2_BAR3_EN"; }
    public String getPcie0Pf2Bar4En() { return "PCIE0_PF2_BAR4_EN"; }
    public String getPcie0Pf2Bar5En() { return "PCIE0_PF2_BAR5_EN"; }
    public String getPcie0Pf2SriovBar0En() { return "PCIE0_PF2_SRIOV_BAR0_EN"; }
    public String getPcie0Pf2SriovBar1En() { return "PCIE0_PF2_SRIOV_BAR1_EN"; }
    public String getPcie0Pf2SriovBar2En() { return "PCIE0_PF2_SRIOV_BAR2_EN"; }
    public String getPcie0Pf2SriovBar3En() { return "PCIE0_PF2_SRIOV_BAR3_EN"; }
    public String getPcie0Pf2SriovBar4En() { return "PCIE0_PF2_SRIOV_BAR4_EN"; }
    public String getPcie0Pf2SriovBar5En() { return "PCIE0_PF2_SRIOV_BAR5_EN"; }
    public String getPcie0Pf3Bar0En() { return "PCIE0_PF3_BAR0_EN"; }
    public String getPcie0Pf3Bar1En() { return "PCIE0_PF3_BAR1_EN"; }
    public String getPcie0Pf3Bar2En() { return "PCIE0_PF3_BAR2_EN"; }
    public String getPcie0Pf3Bar3En() { return "PCIE0_PF3_BAR3_EN"; }
    public String getPcie0Pf3Bar4En() { return "PCIE0_PF3_BAR4_EN"; }
    public String getPcie0Pf3Bar5En() { return "PCIE0_PF3_BAR5_EN"; }
    public String getPcie0Pf3SriovBar0En() { return "PCIE0_PF3_SRIOV_BAR0_EN"; }
    public String getPcie0Pf3SriovBar1En() { return "PCIE0_PF3_SRIOV_BAR1_EN"; }
    public String getPcie0Pf3SriovBar2En() { return "PCIE0_PF3_SRIOV_BAR2_EN"; }
    public String getPcie0Pf3SriovBar3En() { return "PCIE0_PF3_SRIOV_BAR3_EN"; }
    public String getPcie0Pf3SriovBar4En() { return "PCIE0_PF3_SRIOV_BAR4_EN"; }
    public String getPcie0Pf3SriovBar5En() { return "PCIE0_PF3_SRIOV_BAR5_EN"; }
    public String getPcie0Pf4Bar0En() { return "PCIE0_PF4_BAR0_EN"; }
    public String getPcie0Pf4Bar1En() { return "PCIE0_PF4_BAR1_EN"; }
    public String getPcie0Pf4Bar2En() { return "PCIE0_PF4_BAR2_EN"; }
    public String getPcie0Pf4Bar3En() { return "PCIE0_PF4_BAR3_EN"; }
    public String getPcie0Pf4Bar4En() { return "PCIE0_PF4_BAR4_EN"; }
    public String getPcie0Pf4Bar5En() { return "PCIE0_PF4_BAR5_EN"; }
    public String getPcie0Pf4SriovBar0En() { return "PCIE0_PF4_SRIOV_BAR0_EN"; }
    public String getPcie0Pf4SriovBar1En() { return "PCIE0_PF4_SRIOV_BAR1_EN"; }
    public String getPcie0Pf4SriovBar2En() { return "PCIE0_PF4_SRIOV_BAR2_EN"; }
    public String getPcie0Pf4SriovBar3En() { return "PCIE0_PF4_SRIOV_BAR3_EN"; }
    public String getPcie0Pf4SriovBar4En() { return "PCIE0_PF4_SRIOV_BAR4_EN"; }
    public String getPcie0Pf4SriovBar5En() { return "PCIE0_PF4_SRIOV_BAR5_EN"; }
    public String getPcie0Pf5Bar0En() { return "PCIE0_PF5_BAR0_EN"; }
    public String getPcie0Pf5Bar1En() { return "PCIE0_PF5_BAR1_EN"; }
    public String getPcie0Pf5Bar2En() { return "PCIE0_PF5_BAR2_EN"; }
    public String getPcie0Pf5Bar3En() { return "PCIE0_PF5_BAR3_EN"; }
    public String getPcie0Pf5Bar4En() { return "PCIE0_PF5_BAR4_EN"; }
    public String getPcie0Pf5Bar5En() { return "PCIE0_PF5_BAR5_EN"; }
    public String getPcie0Pf5SriovBar0En() { return "PCIE0_PF5_SRIOV_BAR0_EN"; }
    public String getPcie0Pf5SriovBar1En() { return "PCIE0_PF5_SRIOV_BAR1_EN"; }
    // The PLL keys follow the other subcores' PLL parameters (control FBDIV/CLKOUTDIV, output
    // frequency in MHz).
    public String getMmiPllFbDiv() { return "MMI_PLL_CTRL_FBDIV"; }
    public String getMmiPllClkOutDiv() { return "MMI_PLL_CTRL_CLKOUTDIV"; }
    public String getMmiPllOutFreq() { return "MMI_PLL_OUT_CLK_FREQMHZ"; }
    /**
     * The UDH PLL getters mirror the three above, adding UDH after MMI in both name and key:
     * getMmiUdhPllOutFreq gives "MMI_UDH_PLL_OUT_CLK_FREQMHZ".
     */
    public String getMmiUdhPllFbDiv() { return "MMI_UDH_PLL_CTRL_FBDIV"; }
    public String getMmiUdhPllClkOutDiv() { return "MMI_UDH_PLL_CTRL_CLKOUTDIV"; }
    public String getMmiUdhPllOutFreq() { return "MMI_UDH_PLL_OUT_CLK_FREQMHZ"; }

    // Display port / display controller, GPU, USB and 10GbE keys, named like the others.
    public String getDcFeedbackEn() { return "DC_FEEDBACK_EN"; }
    /**
     * The getters from here to the end of the class are ordered by method name in case-sensitive
     * character order, which is why getMmi10gbeMdio sits after the three getMmi10Gbe getters. New
     * getters keep that order if inserted by name.
     */
    public String getDcFeedbackSdpEn() { return "DC_FEEDBACK_SDP_EN"; }
    public String getDcFeedbackStream() { return "DC_FEEDBACK_STREAM"; }
    /**
     * Live video 01 has alpha and SDP enable keys; live video 02 has only its base key, and the
     * select key stands alone.
     */
    public String getDcLiveVideo01() { return "DC_LIVE_VIDEO01"; }
    public String getDcLiveVideo01AlphaEn() { return "DC_LIVE_VIDEO01_ALPHA_EN"; }
    public String getDcLiveVideo01SdpEn() { return "DC_LIVE_VIDEO01_SDP_EN"; }
    public String getDcLiveVideo02() { return "DC_LIVE_VIDEO02"; }
    public String getDcLiveVideoSelect() { return "DC_LIVE_VIDEO_SELECT"; }
    public String getDisplayPortEn() { return "DISPLAY_PORT_EN"; }
    public String getDpLanes() { return "DP_LANES"; }
    public String getDpdcOperatingMode() { return "DPDC_OPERATING_MODE"; }
    public String getDpdcPresentationMode() { return "DPDC_PRESENTATION_MODE"; }
    /**
     * The stream-0 SDP key is spelled with two zeros, DPDC_STREAM00_SDP_EN, in both method name
     * and key, while streams 1 to 3 use one digit. A name composed as "getDpdcStream" + 0 +
     * "SdpEn" therefore finds no method.
     */
    public String getDpdcStream00SdpEn() { return "DPDC_STREAM00_SDP_EN"; }
    /**
     * Streams 0 to 3 each have a Mode and a PixelMode key, DPDC_STREAM<n>_MODE and
     * DPDC_STREAM<n>_PIXEL_MODE, with a single digit.
     */
    public String getDpdcStream0Mode() { return "DPDC_STREAM0_MODE"; }
    public String getDpdcStream0PixelMode() { return "DPDC_STREAM0_PIXEL_MODE"; }
    public String getDpdcStream1Mode() { return "DPDC_STREAM1_MODE"; }
    public String getDpdcStream1PixelMode() { return "DPDC_STREAM1_PIXEL_MODE"; }
    public String getDpdcStream1SdpEn() { return "DPDC_STREAM1_SDP_EN"; }
    public String getDpdcStream2Mode() { return "DPDC_STREAM2_MODE"; }
    public String getDpdcStream2PixelMode() { return "DPDC_STREAM2_PIXEL_MODE"; }
    public String getDpdcStream2SdpEn() { return "DPDC_STREAM2_SDP_EN"; }
    public String getDpdcStream3Mode() { return "DPDC_STREAM3_MODE"; }
    public String getDpdcStream3PixelMode() { return "DPDC_STREAM3_PIXEL_MODE"; }
    public String getDpdcStream3SdpEn() { return "DPDC_STREAM3_SDP_EN"; }
    public String getDpdcStreams() { return "DPDC_STREAMS"; }
    public String getEdpEn() { return "EDP_EN"; }
    public String getGemExtFifoEn() { return "GEM_EXT_FIFO_EN"; }
    public String getGemExtTsuEn() { return "GEM_EXT_TSU_EN"; }
    public String getGemLanes() { return "GEM_LANES"; }
    public String getGemPtpEn() { return "GEM_PTP_EN"; }
    /**
     * Core keys exist for slice 0 and slice 1; GPU_SLICES is a separate key.
     */
    public String getGpuSlice0Cores() { return "GPU_SLICE0_CORES"; }
    public String getGpuSlice1Cores() { return "GPU_SLICE1_CORES"; }
    public String getGpuSlices() { return "GPU_SLICES"; }
    public String getHdcpEn() { return "HDCP_EN"; }
    /**
     * Frequency getters here end in Freqmhz and their keys in FREQMHZ, unlike the PLL getters
     * above, whose OutFreq names map to OUT_CLK_FREQMHZ.
     */
    public String getMmi10GbeMdioEnable() { return "MMI_10GBE_MDIO_ENABLE"; }
    public String getMmi10GbeTsuClkFreqmhz() { return "MMI_10GBE_TSU_CLK_FREQMHZ"; }
    public String getMmi10GbeTsuClkSel() { return "MMI_10GBE_TSU_CLK_SEL"; }
    /**
     * Two MDIO keys exist, MMI_10GBE_MDIO_ENABLE and MMI_10GBE_MDIO. Their getters differ in the
     * case of Gbe versus gbe as well as the suffix, so through invokeFunction "getMmi10GbeMdio"
     * finds no method and returns null.
     */
    public String getMmi10gbeMdio() { return "MMI_10GBE_MDIO"; }
    public String getMmi10gbeSpeed() { return "MMI_10GBE_SPEED"; }
    public String getMmiDpHpd() { return "MMI_DP_HPD"; }
    public String getMmiGpuClkFreqmhz() { return "MMI_GPU_CLK_FREQMHZ"; }
    public String getMstModeEn() { return "MST_MODE_EN"; }
    /**
     * The USB keys end in ENABLE rather than the EN used by most keys above, another reason keys
     * must be read from the getters rather than guessed.
     */
    public String getUsb2Enable() { return "USB2_ENABLE"; }
    public String getUsb3Enable() { return "USB3_ENABLE"; }
    public String getUsbPlPtmEnable() { return "USB_PL_PTM_ENABLE"; }

}
