/*
 * Adds PSXL-specific String getters on top of the PS-PMC parameter set. Each getter takes no
 * arguments and returns the result of the static pspmc method with the same name prefixed by
 * "PSXLParameters_". The class has no fields and caches nothing, so every call goes to pspmc
 * again, and any null or empty result reaches the caller unchanged. No call order is needed:
 * callers can mix these getters with the inherited ones freely. Methods are grouped by peripheral
 * and mostly sorted by name; the order has no effect on behaviour.
 */
package ui.data.coregen.xpegua.ipwidgets.psxl;

import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcParameters;
import ui.data.pspmc.pspmc;

/**
 * Names of the PSXL parameters, as the native PSXL parameter table gives them. The getters the
 * PSPMC set already has are inherited from it.
 */
public class PSXLParameters extends PsPmcParameters {

	/**
	 * First of four getters indexed 0 to 3. Each returns its pspmc counterpart's value with no
	 * check here. Adding a fifth needs a matching static pspmc method, or the class will not
	 * compile.
	 */
	public String getAceLite0() {
		return pspmc.PSXLParameters_getAceLite0();
	}

	public String getAceLite1() {
		return pspmc.PSXLParameters_getAceLite1();
	}

	public String getAceLite2() {
		return pspmc.PSXLParameters_getAceLite2();
	}

	public String getAceLite3() {
		return pspmc.PSXLParameters_getAceLite3();
	}

	/**
	 * The Adma channel getters cover channels 0 to 7, and each channel has a Coherency and a
	 * RouteThroughFPD getter, which makes sixteen methods listed channel by channel. They do no
	 * index arithmetic: each name is fixed, so channel 3's coherency is always read through
	 * getAdmaCh3Coherency.
	 */
	public String getAdmaCh0Coherency() {
		return pspmc.PSXLParameters_getAdmaCh0Coherency();
	}

	public String getAdmaCh0RouteThroughFPD() {
		return pspmc.PSXLParameters_getAdmaCh0RouteThroughFPD();
	}

	public String getAdmaCh1Coherency() {
		return pspmc.PSXLParameters_getAdmaCh1Coherency();
	}

	public String getAdmaCh1RouteThroughFPD() {
		return pspmc.PSXLParameters_getAdmaCh1RouteThroughFPD();
	}

	public String getAdmaCh2Coherency() {
		return pspmc.PSXLParameters_getAdmaCh2Coherency();
	}

	public String getAdmaCh2RouteThroughFPD() {
		return pspmc.PSXLParameters_getAdmaCh2RouteThroughFPD();
	}

	public String getAdmaCh3Coherency() {
		return pspmc.PSXLParameters_getAdmaCh3Coherency();
	}

	public String getAdmaCh3RouteThroughFPD() {
		return pspmc.PSXLParameters_getAdmaCh3RouteThroughFPD();
	}

	/**
	 * Channels 4 to 7 follow the same two-getter pattern as 0 to 3; a new channel needs both its
	 * Coherency and its RouteThroughFPD pair added on both sides.
	 */
	public String getAdmaCh4Coherency() {
		return pspmc.PSXLParameters_getAdmaCh4Coherency();
	}

	public String getAdmaCh4RouteThroughFPD() {
		return pspmc.PSXLParameters_getAdmaCh4RouteThroughFPD();
	}

	public String getAdmaCh5Coherency() {
		return pspmc.PSXLParameters_getAdmaCh5Coherency();
	}

	public String getAdmaCh5RouteThroughFPD() {
		return pspmc.PSXLParameters_getAdmaCh5RouteThroughFPD();
	}

	public String getAdmaCh6Coherency() {
		return pspmc.PSXLParameters_getAdmaCh6Coherency();
	}

	public String getAdmaCh6RouteThroughFPD() {
		return pspmc.PSXLParameters_getAdmaCh6RouteThroughFPD();
	}

	public String getAdmaCh7Coherency() {
		return pspmc.PSXLParameters_getAdmaCh7Coherency();
	}

	public String getAdmaCh7RouteThroughFPD() {
		return pspmc.PSXLParameters_getAdmaCh7RouteThroughFPD();
	}

	/**
	 * Apll1 and Apll2 each have three getters: ClkOutDiv, FbDiv and Source. Their values come back
	 * as String, not as numbers, so a caller that needs a divider value has to parse it, and must
	 * handle null or non-numeric text itself.
	 */
	public String getApll1ClkOutDiv() {
		return pspmc.PSXLParameters_getApll1ClkOutDiv();
	}

	public String getApll1FbDiv() {
		return pspmc.PSXLParameters_getApll1FbDiv();
	}

	public String getApll1Source() {
		return pspmc.PSXLParameters_getApll1Source();
	}

	public String getApll2ClkOutDiv() {
		return pspmc.PSXLParameters_getApll2ClkOutDiv();
	}

	public String getApll2FbDiv() {
		return pspmc.PSXLParameters_getApll2FbDiv();
	}

	public String getApll2Source() {
		return pspmc.PSXLParameters_getApll2Source();
	}

	/**
	 * For Can0 and Can1, this class defines only the IOType getters; Can2 and Can3 below get a
	 * fuller set of six each.
	 */
	public String getCan0IOType() {
		return pspmc.PSXLParameters_getCan0IOType();
	}

	public String getCan1IOType() {
		return pspmc.PSXLParameters_getCan1IOType();
	}

	/**
	 * Can2 has six getters: ActualClkFreq, ClkFreq, ClkSrc, Enable, IO and IOType. ActualClkFreq
	 * and ClkFreq are separate pspmc lookups, so the two values can differ and are never compared
	 * here.
	 */
	public String getCan2ActualClkFreq() {
		return pspmc.PSXLParameters_getCan2ActualClkFreq();
	}

	public String getCan2ClkFreq() {
		return pspmc.PSXLParameters_getCan2ClkFreq();
	}

	public String getCan2ClkSrc() {
		return pspmc.PSXLParameters_getCan2ClkSrc();
	}

	public String getCan2Enable() {
		return pspmc.PSXLParameters_getCan2Enable();
	}

	public String getCan2IO() {
		return pspmc.PSXLParameters_getCan2IO();
	}

	public String getCan2IOType() {
		return pspmc.PSXLParameters_getCan2IOType();
	}

	/**
	 * Can3 mirrors the Can2 set one for one; if a getter is added to either, keeping the pair in
	 * step keeps the two controllers symmetric for callers.
	 */
	public String getCan3ActualClkFreq() {
		return pspmc.PSXLParameters_getCan3ActualClkFreq();
	}

	public String getCan3ClkFreq() {
		return pspmc.PSXLParameters_getCan3ClkFreq();
	}

	public String getCan3ClkSrc() {
		return pspmc.PSXLParameters_getCan3ClkSrc();
	}

	public String getCan3Enable() {
		return pspmc.PSXLParameters_getCan3Enable();
	}

	public String getCan3IO() {
		return pspmc.PSXLParameters_getCan3IO();
	}

	public String getCan3IOType() {
		return pspmc.PSXLParameters_getCan3IOType();
	}

	/**
	 * A standalone getter with no numbered siblings; like the others, it returns pspmc's value
	 * with no change.
	 */
	public String getCmnConfigMode() {
		return pspmc.PSXLParameters_getCmnConfigMode();
	}

	/**
	 * These seven tap-delay getters use the all-caps EMMC prefix, while the group below uses Emmc.
	 * Each Java name matches its pspmc method letter for letter, so renaming only one side breaks
	 * the build.
	 */
	public String getEMMCClk100SdrOtapDly() {
		return pspmc.PSXLParameters_getEMMCClk100SdrOtapDly();
	}

	public String getEMMCClk200DdrOtapDly() {
		return pspmc.PSXLParameters_getEMMCClk200DdrOtapDly();
	}

	public String getEMMCClk200SdrOtapDly() {
		return pspmc.PSXLParameters_getEMMCClk200SdrOtapDly();
	}

	public String getEMMCClk50DdrItapDly() {
		return pspmc.PSXLParameters_getEMMCClk50DdrItapDly();
	}

	public String getEMMCClk50DdrOtapDly() {
		return pspmc.PSXLParameters_getEMMCClk50DdrOtapDly();
	}

	public String getEMMCClk50SdrItapDly() {
		return pspmc.PSXLParameters_getEMMCClk50SdrItapDly();
	}

	public String getEMMCClk50SdrOtapDly() {
		return pspmc.PSXLParameters_getEMMCClk50SdrOtapDly();
	}

	/**
	 * There are eleven Emmc getters, from ClockSource to SecondaryEnable. Reset has its own Enable
	 * and IO pair, separate from the main IO getter.
	 */
	public String getEmmcClockSource() {
		return pspmc.PSXLParameters_getEmmcClockSource();
	}

	public String getEmmcCoherency() {
		return pspmc.PSXLParameters_getEmmcCoherency();
	}

	public String getEmmcDataTransferMode() {
		return pspmc.PSXLParameters_getEmmcDataTransferMode();
	}

	public String getEmmcIO() {
		return pspmc.PSXLParameters_getEmmcIO();
	}

	public String getEmmcIOType() {
		return pspmc.PSXLParameters_getEmmcIOType();
	}

	public String getEmmcPrimaryEnable() {
		return pspmc.PSXLParameters_getEmmcPrimaryEnable();
	}

	public String getEmmcRequestedFrequency() {
		return pspmc.PSXLParameters_getEmmcRequestedFrequency();
	}

	public String getEmmcResetEnable() {
		return pspmc.PSXLParameters_getEmmcResetEnable();
	}

	public String getEmmcResetIO() {
		return pspmc.PSXLParameters_getEmmcResetIO();
	}

	public String getEmmcRouteThroughFPD() {
		return pspmc.PSXLParameters_getEmmcRouteThroughFPD();
	}

	public String getEmmcSecondaryEnable() {
		return pspmc.PSXLParameters_getEmmcSecondaryEnable();
	}

	/**
	 * Enet0 and Enet1 each have five getters: Coherency, IOType, MdioType, Mode and
	 * RouteThroughFPD. Both sets follow the same order, so the two controllers can be compared
	 * getter by getter.
	 */
	public String getEnet0Coherency() {
		return pspmc.PSXLParameters_getEnet0Coherency();
	}

	public String getEnet0IOType() {
		return pspmc.PSXLParameters_getEnet0IOType();
	}

	public String getEnet0MdioType() {
		return pspmc.PSXLParameters_getEnet0MdioType();
	}

	public String getEnet0Mode() {
		return pspmc.PSXLParameters_getEnet0Mode();
	}

	public String getEnet0RouteThroughFPD() {
		return pspmc.PSXLParameters_getEnet0RouteThroughFPD();
	}

	public String getEnet1Coherency() {
		return pspmc.PSXLParameters_getEnet1Coherency();
	}

	public String getEnet1IOType() {
		return pspmc.PSXLParameters_getEnet1IOType();
	}

	public String getEnet1MdioType() {
		return pspmc.PSXLParameters_getEnet1MdioType();
	}

	public String getEnet1Mode() {
		return pspmc.PSXLParameters_getEnet1Mode();
	}

	public String getEnet1RouteThroughFPD() {
		return pspmc.PSXLParameters_getEnet1RouteThroughFPD();
	}

	/**
	 * Flxpll has the same three-getter shape as Apll1 and Apll2: ClkOutDiv, FbDiv and Source, all
	 * returned as String.
	 */
	public String getFlxpllClkOutDiv() {
		return pspmc.PSXLParameters_getFlxpllClkOutDiv();
	}

	public String getFlxpllFbDiv() {
		return pspmc.PSXLParameters_getFlxpllFbDiv();
	}

	public String getFlxpllSource() {
		return pspmc.PSXLParameters_getFlxpllSource();
	}

	/**
	 * FpdWwdt0 to FpdWwdt3 each have a Clock and an Enable getter. One RefCtrlSrcSel getter
	 * follows for the whole group, not one per instance.
	 */
	public String getFpdWwdt0Clock() {
		return pspmc.PSXLParameters_getFpdWwdt0Clock();
	}

	public String getFpdWwdt0Enable() {
		return pspmc.PSXLParameters_getFpdWwdt0Enable();
	}

	public String getFpdWwdt1Clock() {
		return pspmc.PSXLParameters_getFpdWwdt1Clock();
	}

	public String getFpdWwdt1Enable() {
		return pspmc.PSXLParameters_getFpdWwdt1Enable();
	}

	public String getFpdWwdt2Clock() {
		return pspmc.PSXLParameters_getFpdWwdt2Clock();
	}

	public String getFpdWwdt2Enable() {
		return pspmc.PSXLParameters_getFpdWwdt2Enable();
	}

	public String getFpdWwdt3Clock() {
		return pspmc.PSXLParameters_getFpdWwdt3Clock();
	}

	public String getFpdWwdt3Enable() {
		return pspmc.PSXLParameters_getFpdWwdt3Enable();
	}

	/**
	 * A single value for all four FpdWwdt instances above; nothing here ties it to any one index.
	 */
	public String getFpdWwdtRefCtrlSrcSel() {
		return pspmc.PSXLParameters_getFpdWwdtRefCtrlSrcSel();
	}

	/**
	 * A standalone IOType getter with no numbered siblings in this class.
	 */
	public String getGemTsuIOType() {
		return pspmc.PSXLParameters_getGemTsuIOType();
	}

	/**
	 * The I3cI2c getters cover instances 0 to 7, and each has eight: ActClkFreq, ClkFreq, ClkSrc,
	 * DeviceCount, Enable, IO, IOType and Type, for sixty-four methods in all. DeviceCount is
	 * returned as String like every other getter, so a count of, say, 2 arrives as the text "2".
	 */
	public String getI3cI2c0ActClkFreq() {
		return pspmc.PSXLParameters_getI3cI2c0ActClkFreq();
	}

	public String getI3cI2c0ClkFreq() {
		return pspmc.PSXLParameters_getI3cI2c0ClkFreq();
	}

	public String getI3cI2c0ClkSrc() {
		return pspmc.PSXLParameters_getI3cI2c0ClkSrc();
	}

	public String getI3cI2c0DeviceCount() {
		return pspmc.PSXLParameters_getI3cI2c0DeviceCount();
	}

	public String getI3cI2c0Enable() {
		return pspmc.PSXLParameters_getI3cI2c0Enable();
	}

	public String getI3cI2c0IO() {
		return pspmc.PSXLParameters_getI3cI2c0IO();
	}

	public String getI3cI2c0IOType() {
		return pspmc.PSXLParameters_getI3cI2c0IOType();
	}

	public String getI3cI2c0Type() {
		return pspmc.PSXLParameters_getI3cI2c0Type();
	}

	public String getI3cI2c1ActClkFreq() {
		return pspmc.PSXLParameters_getI3cI2c1ActClkFreq();
	}

	public String getI3cI2c1ClkFreq() {
		return pspmc.PSXLParameters_getI3cI2c1ClkFreq();
	}

	public String getI3cI2c1ClkSrc() {
		return pspmc.PSXLParameters_getI3cI2c1ClkSrc();
	}

	public String getI3cI2c1DeviceCount() {
		return pspmc.PSXLParameters_getI3cI2c1DeviceCount();
	}

	public String getI3cI2c1Enable() {
		return pspmc.PSXLParameters_getI3cI2c1Enable();
	}

	public String getI3cI2c1IO() {
		return pspmc.PSXLParameters_getI3cI2c1IO();
	}

	public String getI3cI2c1IOType() {
		return pspmc.PSXLParameters_getI3cI2c1IOType();
	}

	public String getI3cI2c1Type() {
		return pspmc.PSXLParameters_getI3cI2c1Type();
	}

	/**
	 * Instances 2 and 3 repeat the eight-getter order used for 0 and 1, so each instance's block
	 * starts at the same relative position.
	 */
	public String getI3cI2c2ActClkFreq() {
		return pspmc.PSXLParameters_getI3cI2c2ActClkFreq();
	}

	public String getI3cI2c2ClkFreq() {
		return pspmc.PSXLParameters_getI3cI2c2ClkFreq();
	}

	public String getI3cI2c2ClkSrc() {
		return pspmc.PSXLParameters_getI3cI2c2ClkSrc();
	}

	public String getI3cI2c2DeviceCount() {
		return pspmc.PSXLParameters_getI3cI2c2DeviceCount();
	}

	public String getI3cI2c2Enable() {
		return pspmc.PSXLParameters_getI3cI2c2Enable();
	}

	public String getI3cI2c2IO() {
		return pspmc.PSXLParameters_getI3cI2c2IO();
	}

	public String getI3cI2c2IOType() {
		return pspmc.PSXLParameters_getI3cI2c2IOType();
	}

	public String getI3cI2c2Type() {
		return pspmc.PSXLParameters_getI3cI2c2Type();
	}

	public String getI3cI2c3ActClkFreq() {
		return pspmc.PSXLParameters_getI3cI2c3ActClkFreq();
	}

	public String getI3cI2c3ClkFreq() {
		return pspmc.PSXLParameters_getI3cI2c3ClkFreq();
	}

	public String getI3cI2c3ClkSrc() {
		return pspmc.PSXLParameters_getI3cI2c3ClkSrc();
	}

	public String getI3cI2c3DeviceCount() {
		return pspmc.PSXLParameters_getI3cI2c3DeviceCount();
	}

	public String getI3cI2c3Enable() {
		return pspmc.PSXLParameters_getI3cI2c3Enable();
	}

	public String getI3cI2c3IO() {
		return pspmc.PSXLParameters_getI3cI2c3IO();
	}

	public String getI3cI2c3IOType() {
		return pspmc.PSXLParameters_getI3cI2c3IOType();
	}

	public String getI3cI2c3Type() {
		return pspmc.PSXLParameters_getI3cI2c3Type();
	}

	/**
	 * Instances 4 to 7 continue the same eight-getter layout; a ninth per-instance setting would
	 * need eight new methods here and eight new pspmc methods.
	 */
	public String getI3cI2c4ActClkFreq() {
		return pspmc.PSXLParameters_getI3cI2c4ActClkFreq();
	}

	public String getI3cI2c4ClkFreq() {
		return pspmc.PSXLParameters_getI3cI2c4ClkFreq();
	}

	public String getI3cI2c4ClkSrc() {
		return pspmc.PSXLParameters_getI3cI2c4ClkSrc();
	}

	public String getI3cI2c4DeviceCount() {
		return pspmc.PSXLParameters_getI3cI2c4DeviceCount();
	}

	public String getI3cI2c4Enable() {
		return pspmc.PSXLParameters_getI3cI2c4Enable();
	}

	public String getI3cI2c4IO() {
		return pspmc.PSXLParameters_getI3cI2c4IO();
	}

	public String getI3cI2c4IOType() {
		return pspmc.PSXLParameters_getI3cI2c4IOType();
	}

	public String getI3cI2c4Type() {
		return pspmc.PSXLParameters_getI3cI2c4Type();
	}

	public String getI3cI2c5ActClkFreq() {
		return pspmc.PSXLParameters_getI3cI2c5ActClkFreq();
	}

	public String getI3cI2c5ClkFreq() {
		return pspmc.PSXLParameters_getI3cI2c5ClkFreq();
	}

	public String getI3cI2c5ClkSrc() {
		return pspmc.PSXLParameters_getI3cI2c5ClkSrc();
	}

	public String getI3cI2c5DeviceCount() {
		return pspmc.PSXLParameters_getI3cI2c5DeviceCount();
	}

	public String getI3cI2c5Enable() {
		return pspmc.PSXLParameters_getI3cI2c5Enable();
	}

	public String getI3cI2c5IO() {
		return pspmc.PSXLParameters_getI3cI2c5IO();
	}

	public String getI3cI2c5IOType() {
		return pspmc.PSXLParameters_getI3cI2c5IOType();
	}

	public String getI3cI2c5Type() {
		return pspmc.PSXLParameters_getI3cI2c5Type();
	}

	public String getI3cI2c6ActClkFreq() {
		return pspmc.PSXLParameters_getI3cI2c6ActClkFreq();
	}

	public String getI3cI2c6ClkFreq() {
		return pspmc.PSXLParameters_getI3cI2c6ClkFreq();
	}

	public String getI3cI2c6ClkSrc() {
		return pspmc.PSXLParameters_getI3cI2c6ClkSrc();
	}

	public String getI3cI2c6DeviceCount() {
		return pspmc.PSXLParameters_getI3cI2c6DeviceCount();
	}

	public String getI3cI2c6Enable() {
		return pspmc.PSXLParameters_getI3cI2c6Enable();
	}

	public String getI3cI2c6IO() {
		return pspmc.PSXLParameters_getI3cI2c6IO();
	}

	public String getI3cI2c6IOType() {
		return pspmc.PSXLParameters_getI3cI2c6IOType();
	}

	public String getI3cI2c6Type() {
		return pspmc.PSXLParameters_getI3cI2c6Type();
	}

	public String getI3cI2c7ActClkFreq() {
		return pspmc.PSXLParameters_getI3cI2c7ActClkFreq();
	}

	public String getI3cI2c7ClkFreq() {
		return pspmc.PSXLParameters_getI3cI2c7ClkFreq();
	}

	public String getI3cI2c7ClkSrc() {
		return pspmc.PSXLParameters_getI3cI2c7ClkSrc();
	}

	public String getI3cI2c7DeviceCount() {
		return pspmc.PSXLParameters_getI3cI2c7DeviceCount();
	}

	public String getI3cI2c7Enable() {
		return pspmc.PSXLParameters_getI3cI2c7Enable();
	}

	public String getI3cI2c7IO() {
		return pspmc.PSXLParameters_getI3cI2c7IO();
	}

	public String getI3cI2c7IOType() {
		return pspmc.PSXLParameters_getI3cI2c7IOType();
	}

	public String getI3cI2c7Type() {
		return pspmc.PSXLParameters_getI3cI2c7Type();
	}

	/**
	 * The Pmc instance has six getters, without IO or IOType, and it spells ActualClkFreq in full
	 * where the numbered instances use ActClkFreq. Callers that build getter names from a pattern
	 * must handle this difference.
	 */
	public String getI3cI2cPmcActualClkFreq() {
		return pspmc.PSXLParameters_getI3cI2cPmcActualClkFreq();
	}

	public String getI3cI2cPmcClkFreq() {
		return pspmc.PSXLParameters_getI3cI2cPmcClkFreq();
	}

	public String getI3cI2cPmcClkSrc() {
		return pspmc.PSXLParameters_getI3cI2cPmcClkSrc();
	}

	public String getI3cI2cPmcDeviceCount() {
		return pspmc.PSXLParameters_getI3cI2cPmcDeviceCount();
	}

	public String getI3cI2cPmcEnable() {
		return pspmc.PSXLParameters_getI3cI2cPmcEnable();
	}

	public String getI3cI2cPmcType() {
		return pspmc.PSXLParameters_getI3cI2cPmcType();
	}

	/**
	 * LpdWwdt0 and LpdWwdt1 each have four getters (Clock, Enable, IO, IOType), while instances 2
	 * to 4 below have only Clock and Enable. Code that loops over all five cannot assume the IO
	 * getters exist for every index.
	 */
	public String getLpdWwdt0Clock() {
		return pspmc.PSXLParameters_getLpdWwdt0Clock();
	}

	public String getLpdWwdt0Enable() {
		return pspmc.PSXLParameters_getLpdWwdt0Enable();
	}

	public String getLpdWwdt0IO() {
		return pspmc.PSXLParameters_getLpdWwdt0IO();
	}

	public String getLpdWwdt0IOType() {
		return pspmc.PSXLParameters_getLpdWwdt0IOType();
	}

	public String getLpdWwdt1Clock() {
		return pspmc.PSXLParameters_getLpdWwdt1Clock();
	}

	public String getLpdWwdt1Enable() {
		return pspmc.PSXLParameters_getLpdWwdt1Enable();
	}

	public String getLpdWwdt1IO() {
		return pspmc.PSXLParameters_getLpdWwdt1IO();
	}

	public String getLpdWwdt1IOType() {
		return pspmc.PSXLParameters_getLpdWwdt1IOType();
	}

	/**
	 * Instances 2, 3 and 4 have just Clock and Enable, with no IO or IOType getters in this class.
	 */
	public String getLpdWwdt2Clock() {
		return pspmc.PSXLParameters_getLpdWwdt2Clock();
	}

	public String getLpdWwdt2Enable() {
		return pspmc.PSXLParameters_getLpdWwdt2Enable();
	}

	public String getLpdWwdt3Clock() {
		return pspmc.PSXLParameters_getLpdWwdt3Clock();
	}

	public String getLpdWwdt3Enable() {
		return pspmc.PSXLParameters_getLpdWwdt3Enable();
	}

	public String getLpdWwdt4Clock() {
		return pspmc.PSXLParameters_getLpdWwdt4Clock();
	}

	public String getLpdWwdt4Enable() {
		return pspmc.PSXLParameters_getLpdWwdt4Enable();
	}

	/**
	 * One source-select value for the LpdWwdt group as a whole, the same as the FpdWwdt group has.
	 */
	public String getLpdWwdtRefCtrlSrcSel() {
		return pspmc.PSXLParameters_getLpdWwdtRefCtrlSrcSel();
	}

	/**
	 * Only indices 2 and 3 have getters in this class; there is no getNoCAxiFPD0 or getNoCAxiFPD1
	 * here.
	 */
	public String getNoCAxiFPD2() {
		return pspmc.PSXLParameters_getNoCAxiFPD2();
	}

	public String getNoCAxiFPD3() {
		return pspmc.PSXLParameters_getNoCAxiFPD3();
	}

	/**
	 * Ospi has four getters, one more than Qspi below: it adds IOType to Coherency,
	 * RouteThroughFPD and SecondaryEnable.
	 */
	public String getOspiCoherency() {
		return pspmc.PSXLParameters_getOspiCoherency();
	}

	public String getOspiIOType() {
		return pspmc.PSXLParameters_getOspiIOType();
	}

	public String getOspiRouteThroughFPD() {
		return pspmc.PSXLParameters_getOspiRouteThroughFPD();
	}

	public String getOspiSecondaryEnable() {
		return pspmc.PSXLParameters_getOspiSecondaryEnable();
	}

	/**
	 * There are six reset getters for indices 3 and 4: one IO getter on the Ep side, and a Dir and
	 * an IO getter on the Root side. The Ep side has no Dir getter in this class.
	 */
	public String getPcieEpReset3IO() {
		return pspmc.PSXLParameters_getPcieEpReset3IO();
	}

	public String getPcieEpReset4IO() {
		return pspmc.PSXLParameters_getPcieEpReset4IO();
	}

	public String getPcieRootReset3Dir() {
		return pspmc.PSXLParameters_getPcieRootReset3Dir();
	}

	public String getPcieRootReset3IO() {
		return pspmc.PSXLParameters_getPcieRootReset3IO();
	}

	public String getPcieRootReset4Dir() {
		return pspmc.PSXLParameters_getPcieRootReset4Dir();
	}

	public String getPcieRootReset4IO() {
		return pspmc.PSXLParameters_getPcieRootReset4IO();
	}

	/**
	 * PlAxiFpd1 to PlAxiFpd3 each come as a pair: the main value and its DataWidth. A width like
	 * 128 comes back as the text "128", not as an int.
	 */
	public String getPlAxiFpd1() {
		return pspmc.PSXLParameters_getPlAxiFpd1();
	}

	public String getPlAxiFpd1DataWidth() {
		return pspmc.PSXLParameters_getPlAxiFpd1DataWidth();
	}

	public String getPlAxiFpd2() {
		return pspmc.PSXLParameters_getPlAxiFpd2();
	}

	public String getPlAxiFpd2DataWidth() {
		return pspmc.PSXLParameters_getPlAxiFpd2DataWidth();
	}

	public String getPlAxiFpd3() {
		return pspmc.PSXLParameters_getPlAxiFpd3();
	}

	public String getPlAxiFpd3DataWidth() {
		return pspmc.PSXLParameters_getPlAxiFpd3DataWidth();
	}

	/**
	 * PsGpio0 and PsGpio1 each have an EmioEnable and an EmioWidth getter. Nothing here links the
	 * width to the enable, so a width can be read even when the enable value is off.
	 */
	public String getPsGpio0EmioEnable() {
		return pspmc.PSXLParameters_getPsGpio0EmioEnable();
	}

	public String getPsGpio0EmioWidth() {
		return pspmc.PSXLParameters_getPsGpio0EmioWidth();
	}

	public String getPsGpio1EmioEnable() {
		return pspmc.PSXLParameters_getPsGpio1EmioEnable();
	}

	public String getPsGpio1EmioWidth() {
		return pspmc.PSXLParameters_getPsGpio1EmioWidth();
	}

	/**
	 * Only indices 3 and 4 have a PeripheralEnable getter here, matching the indices of the Pcie
	 * reset getters above.
	 */
	public String getPsPcie3PeripheralEnable() {
		return pspmc.PSXLParameters_getPsPcie3PeripheralEnable();
	}

	public String getPsPcie4PeripheralEnable() {
		return pspmc.PSXLParameters_getPsPcie4PeripheralEnable();
	}

	/**
	 * Qspi has three getters: Coherency, RouteThroughFPD and SecondaryEnable. It has no IOType
	 * getter in this class.
	 */
	public String getQspiCoherency() {
		return pspmc.PSXLParameters_getQspiCoherency();
	}

	public String getQspiRouteThroughFPD() {
		return pspmc.PSXLParameters_getQspiRouteThroughFPD();
	}

	public String getQspiSecondaryEnable() {
		return pspmc.PSXLParameters_getQspiSecondaryEnable();
	}

	/**
	 * Two standalone getters, next to each other only because of name order.
	 */
	public String getSAxiAcpCluster() {
		return pspmc.PSXLParameters_getSAxiAcpCluster();
	}

	public String getSPlChiFpd() {
		return pspmc.PSXLParameters_getSPlChiFpd();
	}

	/**
	 * A standalone IOType getter, separate from the SdIo blocks that follow.
	 */
	public String getSd0IOType() {
		return pspmc.PSXLParameters_getSd0IOType();
	}

	/**
	 * SdIo_2_0 has twenty getters: a BusPower Enable and IO pair, seven tap delays, Coherency,
	 * DataTransferWidth, a Detect pair, IO, IOType, the Primary and Secondary enables,
	 * RouteThroughFPD and a Wp pair. The SdIo_3_0AD and SdIo_3_0 blocks repeat exactly the same
	 * twenty suffixes.
	 */
	public String getSdIo_2_0_BusPowerEnable() {
		return pspmc.PSXLParameters_getSdIo_2_0_BusPowerEnable();
	}

	public String getSdIo_2_0_BusPowerIO() {
		return pspmc.PSXLParameters_getSdIo_2_0_BusPowerIO();
	}

	/**
	 * The seven delay getters use the same suffixes as the EMMC tap-delay group, so the values for
	 * matching clock modes can be read side by side across both.
	 */
	public String getSdIo_2_0_Clk100SdrOtapDly() {
		return pspmc.PSXLParameters_getSdIo_2_0_Clk100SdrOtapDly();
	}

	public String getSdIo_2_0_Clk200DdrOtapDly() {
		return pspmc.PSXLParameters_getSdIo_2_0_Clk200DdrOtapDly();
	}

	public String getSdIo_2_0_Clk200SdrOtapDly() {
		return pspmc.PSXLParameters_getSdIo_2_0_Clk200SdrOtapDly();
	}

	public String getSdIo_2_0_Clk50DdrItapDly() {
		return pspmc.PSXLParameters_getSdIo_2_0_Clk50DdrItapDly();
	}

	public String getSdIo_2_0_Clk50DdrOtapDly() {
		return pspmc.PSXLParameters_getSdIo_2_0_Clk50DdrOtapDly();
	}

	public String getSdIo_2_0_Clk50SdrItapDly() {
		return pspmc.PSXLParameters_getSdIo_2_0_Clk50SdrItapDly();
	}

	public String getSdIo_2_0_Clk50SdrOtapDly() {
		return pspmc.PSXLParameters_getSdIo_2_0_Clk50SdrOtapDly();
	}

	public String getSdIo_2_0_Coherency() {
		return pspmc.PSXLParameters_getSdIo_2_0_Coherency();
	}

	public String getSdIo_2_0_DataTransferWidth() {
		return pspmc.PSXLParameters_getSdIo_2_0_DataTransferWidth();
	}

	/**
	 * The Detect and Wp getters come as Enable and IO pairs; the IO value is a separate lookup and
	 * is returned whatever Enable holds.
	 */
	public String getSdIo_2_0_DetectEnable() {
		return pspmc.PSXLParameters_getSdIo_2_0_DetectEnable();
	}

	public String getSdIo_2_0_DetectIO() {
		return pspmc.PSXLParameters_getSdIo_2_0_DetectIO();
	}

	public String getSdIo_2_0_IO() {
		return pspmc.PSXLParameters_getSdIo_2_0_IO();
	}

	public String getSdIo_2_0_IOType() {
		return pspmc.PSXLParameters_getSdIo_2_0_IOType();
	}

	public String getSdIo_2_0_PrimaryEnable() {
		return pspmc.PSXLParameters_getSdIo_2_0_PrimaryEnable();
	}

	public String getSdIo_2_0_RouteThroughFPD() {
		return pspmc.PSXLParameters_getSdIo_2_0_RouteThroughFPD();
	}

	public String getSdIo_2_0_SecondaryEnable() {
		return pspmc.PSXLParameters_getSdIo_2_0_SecondaryEnable();
	}

	public String getSdIo_2_0_WpEnable() {
		return pspmc.PSXLParameters_getSdIo_2_0_WpEnable();
	}

	public String getSdIo_2_0_WpIO() {
		return pspmc.PSXLParameters_getSdIo_2_0_WpIO();
	}

	/**
	 * SdIo_3_0AD comes before SdIo_3_0 because the declarations follow character order: after
	 * "SdIo_3_0", 'A' (65) sorts before '_' (95).
	 */
	public String getSdIo_3_0AD_BusPowerEnable() {
		return pspmc.PSXLParameters_getSdIo_3_0AD_BusPowerEnable();
	}

	public String getSdIo_3_0AD_BusPowerIO() {
		return pspmc.PSXLParameters_getSdIo_3_0AD_BusPowerIO();
	}

	public String getSdIo_3_0AD_Clk100SdrOtapDly() {
		return pspmc.PSXLParameters_getSdIo_3_0AD_Clk100SdrOtapDly();
	}

	public String getSdIo_3_0AD_Clk200DdrOtapDly() {
		return pspmc.PSXLParameters_getSdIo_3_0AD_Clk200DdrOtapDly();
	}

	public String getSdIo_3_0AD_Clk200SdrOtapDly() {
		return pspmc.PSXLParameters_getSdIo_3_0AD_Clk200SdrOtapDly();
	}

	public String getSdIo_3_0AD_Clk50DdrItapDly() {
		return pspmc.PSXLParameters_getSdIo_3_0AD_Clk50DdrItapDly();
	}

	public String getSdIo_3_0AD_Clk50DdrOtapDly() {
		return pspmc.PSXLParameters_getSdIo_3_0AD_Clk50DdrOtapDly();
	}

	public String getSdIo_3_0AD_Clk50SdrItapDly() {
		return pspmc.PSXLParameters_getSdIo_3_0AD_Clk50SdrItapDly();
	}

	public String getSdIo_3_0AD_Clk50SdrOtapDly() {
		return pspmc.PSXLParameters_getSdIo_3_0AD_Clk50SdrOtapDly();
	}

	public String getSdIo_3_0AD_Coherency() {
		return pspmc.PSXLParameters_getSdIo_3_0AD_Coherency();
	}

	public String getSdIo_3_0AD_DataTransferWidth() {
		return pspmc.PSXLParameters_getSdIo_3_0AD_DataTransferWidth();
	}

	public String getSdIo_3_0AD_DetectEnable() {
		return pspmc.PSXLParameters_getSdIo_3_0AD_DetectEnable();
	}

	public String getSdIo_3_0AD_DetectIO() {
		return pspmc.PSXLParameters_getSdIo_3_0AD_DetectIO();
	}

	public String getSdIo_3_0AD_IO() {
		return pspmc.PSXLParameters_getSdIo_3_0AD_IO();
	}

	public String getSdIo_3_0AD_IOType() {
		return pspmc.PSXLParameters_getSdIo_3_0AD_IOType();
	}

	public String getSdIo_3_0AD_PrimaryEnable() {
		return pspmc.PSXLParameters_getSdIo_3_0AD_PrimaryEnable();
	}

	public String getSdIo_3_0AD_RouteThroughFPD() {
		return pspmc.PSXLParameters_getSdIo_3_0AD_RouteThroughFPD();
	}

	public String getSdIo_3_0AD_SecondaryEnable() {
		return pspmc.PSXLParameters_getSdIo_3_0AD_SecondaryEnable();
	}

	public String getSdIo_3_0AD_WpEnable() {
		return pspmc.PSXLParameters_getSdIo_3_0AD_WpEnable();
	}

	public String getSdIo_3_0AD_WpIO() {
		return pspmc.PSXLParameters_getSdIo_3_0AD_WpIO();
	}

	/**
	 * This is the third twenty-getter SdIo block. A setting added to one block generally means
	 * three new Java methods and three new pspmc methods if the blocks are to stay matched.
	 */
	public String getSdIo_3_0_BusPowerEnable() {
		return pspmc.PSXLParameters_getSdIo_3_0_BusPowerEnable();
	}

	public String getSdIo_3_0_BusPowerIO() {
		return pspmc.PSXLParameters_getSdIo_3_0_BusPowerIO();
	}

	public String getSdIo_3_0_Clk100SdrOtapDly() {
		return pspmc.PSXLParameters_getSdIo_3_0_Clk100SdrOtapDly();
	}

	public String getSdIo_3_0_Clk200DdrOtapDly() {
		return pspmc.PSXLParameters_getSdIo_3_0_Clk200DdrOtapDly();
	}

	public String getSdIo_3_0_Clk200SdrOtapDly() {
		return pspmc.PSXLParameters_getSdIo_3_0_Clk200SdrOtapDly();
	}

	public String getSdIo_3_0_Clk50DdrItapDly() {
		return pspmc.PSXLParameters_getSdIo_3_0_Clk50DdrItapDly();
	}

	public String getSdIo_3_0_Clk50DdrOtapDly() {
		return pspmc.PSXLParameters_getSdIo_3_0_Clk50DdrOtapDly();
	}

	public String getSdIo_3_0_Clk50SdrItapDly() {
		return pspmc.PSXLParameters_getSdIo_3_0_Clk50SdrItapDly();
	}

	public String getSdIo_3_0_Clk50SdrOtapDly() {
		return pspmc.PSXLParameters_getSdIo_3_0_Clk50SdrOtapDly();
	}

	public String getSdIo_3_0_Coherency() {
		return pspmc.PSXLParameters_getSdIo_3_0_Coherency();
	}

	public String getSdIo_3_0_DataTransferWidth() {
		return pspmc.PSXLParameters_getSdIo_3_0_DataTransferWidth();
	}

	public String getSdIo_3_0_DetectEnable() {
		return pspmc.PSXLParameters_getSdIo_3_0_DetectEnable();
	}

	public String getSdIo_3_0_DetectIO() {
		return pspmc.PSXLParameters_getSdIo_3_0_DetectIO();
	}

	public String getSdIo_3_0_IO() {
		return pspmc.PSXLParameters_getSdIo_3_0_IO();
	}

	public String getSdIo_3_0_IOType() {
		return pspmc.PSXLParameters_getSdIo_3_0_IOType();
	}

	public String getSdIo_3_0_PrimaryEnable() {
		return pspmc.PSXLParameters_getSdIo_3_0_PrimaryEnable();
	}

	public String getSdIo_3_0_RouteThroughFPD() {
		return pspmc.PSXLParameters_getSdIo_3_0_RouteThroughFPD();
	}

	public String getSdIo_3_0_SecondaryEnable() {
		return pspmc.PSXLParameters_getSdIo_3_0_SecondaryEnable();
	}

	public String getSdIo_3_0_WpEnable() {
		return pspmc.PSXLParameters_getSdIo_3_0_WpEnable();
	}

	public String getSdIo_3_0_WpIO() {
		return pspmc.PSXLParameters_getSdIo_3_0_WpIO();
	}

	/**
	 * Spi0 and Spi1 each have only an IOType getter in this class.
	 */
	public String getSpi0IOType() {
		return pspmc.PSXLParameters_getSpi0IOType();
	}

	public String getSpi1IOType() {
		return pspmc.PSXLParameters_getSpi1IOType();
	}

	/**
	 * Swdt has five getters: Clock, IO, IOType, PeripheralEnable and RefCtrlSrcSel. Its enable is
	 * spelled PeripheralEnable, not Enable as in the watchdog groups above.
	 */
	public String getSwdtClock() {
		return pspmc.PSXLParameters_getSwdtClock();
	}

	public String getSwdtIO() {
		return pspmc.PSXLParameters_getSwdtIO();
	}

	public String getSwdtIOType() {
		return pspmc.PSXLParameters_getSwdtIOType();
	}

	public String getSwdtPeripheralEnable() {
		return pspmc.PSXLParameters_getSwdtPeripheralEnable();
	}

	public String getSwdtRefCtrlSrcSel() {
		return pspmc.PSXLParameters_getSwdtRefCtrlSrcSel();
	}

	/**
	 * Ttc0 to Ttc3 each have just two getters, ClockIOType and WaveoutIOType. Ttc4 to Ttc7 below
	 * have ten each, so the instances are not uniform.
	 */
	public String getTtc0ClockIOType() {
		return pspmc.PSXLParameters_getTtc0ClockIOType();
	}

	public String getTtc0WaveoutIOType() {
		return pspmc.PSXLParameters_getTtc0WaveoutIOType();
	}

	public String getTtc1ClockIOType() {
		return pspmc.PSXLParameters_getTtc1ClockIOType();
	}

	public String getTtc1WaveoutIOType() {
		return pspmc.PSXLParameters_getTtc1WaveoutIOType();
	}

	public String getTtc2ClockIOType() {
		return pspmc.PSXLParameters_getTtc2ClockIOType();
	}

	public String getTtc2WaveoutIOType() {
		return pspmc.PSXLParameters_getTtc2WaveoutIOType();
	}

	public String getTtc3ClockIOType() {
		return pspmc.PSXLParameters_getTtc3ClockIOType();
	}

	public String getTtc3WaveoutIOType() {
		return pspmc.PSXLParameters_getTtc3WaveoutIOType();
	}

	/**
	 * Ttc4 to Ttc7 each have ten getters: ActualClkFreq, ClkEnable, ClkFreq, ClkSrc, ClockIO,
	 * ClockIOType, Enable, WaveoutEnable, WaveoutIO and WaveoutIOType. Both ClkEnable and Enable
	 * exist, and they are separate lookups.
	 */
	public String getTtc4ActualClkFreq() {
		return pspmc.PSXLParameters_getTtc4ActualClkFreq();
	}

	public String getTtc4ClkEnable() {
		return pspmc.PSXLParameters_getTtc4ClkEnable();
	}

	public String getTtc4ClkFreq() {
		return pspmc.PSXLParameters_getTtc4ClkFreq();
	}

	public String getTtc4ClkSrc() {
		return pspmc.PSXLParameters_getTtc4ClkSrc();
	}

	public String getTtc4ClockIO() {
		return pspmc.PSXLParameters_getTtc4ClockIO();
	}

	public String getTtc4ClockIOType() {
		return pspmc.PSXLParameters_getTtc4ClockIOType();
	}

	public String getTtc4Enable() {
		return pspmc.PSXLParameters_getTtc4Enable();
	}

	public String getTtc4WaveoutEnable() {
		return pspmc.PSXLParameters_getTtc4WaveoutEnable();
	}

	public String getTtc4WaveoutIO() {
		return pspmc.PSXLParameters_getTtc4WaveoutIO();
	}

	public String getTtc4WaveoutIOType() {
		return pspmc.PSXLParameters_getTtc4WaveoutIOType();
	}

	/**
	 * Ttc5 repeats the Ttc4 layout exactly; the ten getters appear in the same order for every
	 * instance from 4 to 7.
	 */
	public String getTtc5ActualClkFreq() {
		return pspmc.PSXLParameters_getTtc5ActualClkFreq();
	}

	public String getTtc5ClkEnable() {
		return pspmc.PSXLParameters_getTtc5ClkEnable();
	}

	public String getTtc5ClkFreq() {
		return pspmc.PSXLParameters_getTtc5ClkFreq();
	}

	public String getTtc5ClkSrc() {
		return pspmc.PSXLParameters_getTtc5ClkSrc();
	}

	public String getTtc5ClockIO() {
		return pspmc.PSXLParameters_getTtc5ClockIO();
	}

	public String getTtc5ClockIOType() {
		return pspmc.PSXLParameters_getTtc5ClockIOType();
	}

	public String getTtc5Enable() {
		return pspmc.PSXLParameters_getTtc5Enable();
	}

	public String getTtc5WaveoutEnable() {
		return pspmc.PSXLParameters_getTtc5WaveoutEnable();
	}

	public String getTtc5WaveoutIO() {
		return pspmc.PSXLParameters_getTtc5WaveoutIO();
	}

	public String getTtc5WaveoutIOType() {
		return pspmc.PSXLParameters_getTtc5WaveoutIOType();
	}

	public String getTtc6ActualClkFreq() {
		return pspmc.PSXLParameters_getTtc6ActualClkFreq();
	}

	public String getTtc6ClkEnable() {
		return pspmc.PSXLParameters_getTtc6ClkEnable();
	}

	public String getTtc6ClkFreq() {
		return pspmc.PSXLParameters_getTtc6ClkFreq();
	}

	public String getTtc6ClkSrc() {
		return pspmc.PSXLParameters_getTtc6ClkSrc();
	}

	public String getTtc6ClockIO() {
		return pspmc.PSXLParameters_getTtc6ClockIO();
	}

	public String getTtc6ClockIOType() {
		return pspmc.PSXLParameters_getTtc6ClockIOType();
	}

	public String getTtc6Enable() {
		return pspmc.PSXLParameters_getTtc6Enable();
	}

	public String getTtc6WaveoutEnable() {
		return pspmc.PSXLParameters_getTtc6WaveoutEnable();
	}

	public String getTtc6WaveoutIO() {
		return pspmc.PSXLParameters_getTtc6WaveoutIO();
	}

	public String getTtc6WaveoutIOType() {
		return pspmc.PSXLParameters_getTtc6WaveoutIOType();
	}

	/**
	 * Ttc7 is the last TTC instance with getters in this class; code that walks TTC indices should
	 * stop at 7 here.
	 */
	public String getTtc7ActualClkFreq() {
		return pspmc.PSXLParameters_getTtc7ActualClkFreq();
	}

	public String getTtc7ClkEnable() {
		return pspmc.PSXLParameters_getTtc7ClkEnable();
	}

	public String getTtc7ClkFreq() {
		return pspmc.PSXLParameters_getTtc7ClkFreq();
	}

	public String getTtc7ClkSrc() {
		return pspmc.PSXLParameters_getTtc7ClkSrc();
	}

	public String getTtc7ClockIO() {
		return pspmc.PSXLParameters_getTtc7ClockIO();
	}

	public String getTtc7ClockIOType() {
		return pspmc.PSXLParameters_getTtc7ClockIOType();
	}

	public String getTtc7Enable() {
		return pspmc.PSXLParameters_getTtc7Enable();
	}

	public String getTtc7WaveoutEnable() {
		return pspmc.PSXLParameters_getTtc7WaveoutEnable();
	}

	public String getTtc7WaveoutIO() {
		return pspmc.PSXLParameters_getTtc7WaveoutIO();
	}

	public String getTtc7WaveoutIOType() {
		return pspmc.PSXLParameters_getTtc7WaveoutIOType();
	}

	/**
	 * Uart0 and Uart1 each have two IOType getters: one for the main signals and one for RtcCts.
	 */
	public String getUart0IOType() {
		return pspmc.PSXLParameters_getUart0IOType();
	}

	public String getUart0RtcCtsIOType() {
		return pspmc.PSXLParameters_getUart0RtcCtsIOType();
	}

	public String getUart1IOType() {
		return pspmc.PSXLParameters_getUart1IOType();
	}

	public String getUart1RtcCtsIOType() {
		return pspmc.PSXLParameters_getUart1RtcCtsIOType();
	}

	/**
	 * There are twelve Ufs getters. These names use "Io" and "Freqmhz" where other groups use "IO"
	 * and "Freq", and each one still matches its pspmc method exactly. There is one Cd pair, three
	 * clock-frequency values and a RefCtrl source select.
	 */
	public String getUfsCdEnable() {
		return pspmc.PSXLParameters_getUfsCdEnable();
	}

	public String getUfsCdIo() {
		return pspmc.PSXLParameters_getUfsCdIo();
	}

	public String getUfsCfgClkFreqmhz() {
		return pspmc.PSXLParameters_getUfsCfgClkFreqmhz();
	}

	public String getUfsCfgClkIo() {
		return pspmc.PSXLParameters_getUfsCfgClkIo();
	}

	public String getUfsPadRefClkFreqmhz() {
		return pspmc.PSXLParameters_getUfsPadRefClkFreqmhz();
	}

	public String getUfsPeripheralIo() {
		return pspmc.PSXLParameters_getUfsPeripheralIo();
	}

	public String getUfsPrimaryEnable() {
		return pspmc.PSXLParameters_getUfsPrimaryEnable();
	}

	/**
	 * RefCtrlActFreqmhz and RefCtrlFreqmhz are separate lookups, the same split as ActualClkFreq
	 * and ClkFreq elsewhere; this class does not compare them.
	 */
	public String getUfsRefCtrlActFreqmhz() {
		return pspmc.PSXLParameters_getUfsRefCtrlActFreqmhz();
	}

	public String getUfsRefCtrlFreqmhz() {
		return pspmc.PSXLParameters_getUfsRefCtrlFreqmhz();
	}

	public String getUfsRefCtrlSrcsel() {
		return pspmc.PSXLParameters_getUfsRefCtrlSrcsel();
	}

	public String getUfsRstnIo() {
		return pspmc.PSXLParameters_getUfsRstnIo();
	}

	public String getUfsSecondaryEnable() {
		return pspmc.PSXLParameters_getUfsSecondaryEnable();
	}

	/**
	 * Usb0 and Usb1 each have five getters: Coherency, Enable, IO, IOType and RouteThroughFPD.
	 */
	public String getUsb0Coherency() {
		return pspmc.PSXLParameters_getUsb0Coherency();
	}

	public String getUsb0Enable() {
		return pspmc.PSXLParameters_getUsb0Enable();
	}

	public String getUsb0IO() {
		return pspmc.PSXLParameters_getUsb0IO();
	}

	public String getUsb0IOType() {
		return pspmc.PSXLParameters_getUsb0IOType();
	}

	public String getUsb0RouteThroughFPD() {
		return pspmc.PSXLParameters_getUsb0RouteThroughFPD();
	}

	public String getUsb1Coherency() {
		return pspmc.PSXLParameters_getUsb1Coherency();
	}

	public String getUsb1Enable() {
		return pspmc.PSXLParameters_getUsb1Enable();
	}

	public String getUsb1IO() {
		return pspmc.PSXLParameters_getUsb1IO();
	}

	public String getUsb1IOType() {
		return pspmc.PSXLParameters_getUsb1IOType();
	}

	public String getUsb1RouteThroughFPD() {
		return pspmc.PSXLParameters_getUsb1RouteThroughFPD();
	}

	/**
	 * These four Lpd glitch getters come after Usb, breaking the name order used above; their
	 * position has no effect on behaviour, since callers look up methods by name.
	 */
	public String getLpdGlitchDepthSensitivity() {
		return pspmc.PSXLParameters_getLpdGlitchDepthSensitivity();
	}

	public String getLpdGlitchMinPulseWidth() {
		return pspmc.PSXLParameters_getLpdGlitchMinPulseWidth();
	}

	public String getLpdGlitchType() {
		return pspmc.PSXLParameters_getLpdGlitchType();
	}

	public String getLpdGlitchVccPmcValue() {
		return pspmc.PSXLParameters_getLpdGlitchVccPmcValue();
	}

	/**
	 * This is the last getter. Like the rest, it passes pspmc's value through unchanged.
	 */
	public String getPsPlTracePeripheralIOType() {
		return pspmc.PSXLParameters_getPsPlTracePeripheralIOType();
	}
}
