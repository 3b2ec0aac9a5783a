/*
 * Each getter above the alias block forwards to a static pspmc method named PSParameters_ followed
 * by the getter's own name, and hands back that String as is, with no parsing, defaulting or
 * caching. The class declares no fields, so every call goes to pspmc again and no instance state
 * can change an answer. Getters marked @Override replace the PsPmcParameters versions, so code
 * written against PsPmcParameters reaches these values through ordinary dynamic dispatch. The
 * closing block holds alias getters that call other getters of this class instead of pspmc.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz;

import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcParameters;
import ui.data.pspmc.pspmc;

/**
 * Names of the PS wizard parameters, as the native PS parameter table gives them.
 */
public class PSParameters extends PsPmcParameters {

	/**
	 * Removing an override such as this one would send callers holding a PsPmcParameters reference
	 * back to the base class's answer instead of the PSParameters_ entry.
	 */
	@Override
	public String getDesignMode() {
		return pspmc.PSParameters_getDesignMode();
	}

	public String getQspiPrimaryEnable() {
		return pspmc.PSParameters_getQspiPrimaryEnable();
	}

	public String getQspiSecondaryEnable() {
		return pspmc.PSParameters_getQspiSecondaryEnable();
	}

	@Override
	public String getQspiMode() {
		return pspmc.PSParameters_getQspiMode();
	}

	@Override
	public String getQspiDataMode() {
		return pspmc.PSParameters_getQspiDataMode();
	}

	@Override
	public String getQspiClkSrc() {
		return pspmc.PSParameters_getQspiClkSrc();
	}

	@Override
	public String getQspiRefClk() {
		return pspmc.PSParameters_getQspiRefClk();
	}

	@Override
	public String getQspiActClk() {
		return pspmc.PSParameters_getQspiActClk();
	}

	@Override
	public String getQspiLoopbackClkEnable() {
		return pspmc.PSParameters_getQspiLoopbackClkEnable();
	}

	@Override
	public String getQspiLoopbackClkIO() {
		return pspmc.PSParameters_getQspiLoopbackClkIO();
	}

	public String getOspiPrimaryEnable() {
		return pspmc.PSParameters_getOspiPrimaryEnable();
	}

	public String getOspiSecondaryEnable() {
		return pspmc.PSParameters_getOspiSecondaryEnable();
	}

	@Override
	public String getOspiMode() {
		return pspmc.PSParameters_getOspiMode();
	}

	@Override
	public String getOspiClkSrc() {
		return pspmc.PSParameters_getOspiClkSrc();
	}

	@Override
	public String getOspiRefClk() {
		return pspmc.PSParameters_getOspiRefClk();
	}

	@Override
	public String getOspiActClk() {
		return pspmc.PSParameters_getOspiActClk();
	}

	/**
	 * The tagged SD getters carry the controller (Sd0, Sd1) and a variant tag (_20_, _30_, _30AD_,
	 * Emmc) in their names, and the same tag is in the pspmc method name, so each variant is read
	 * through its own native method, separately from the untagged Sd0 and Sd1 getters further
	 * down.
	 */
	public String getSd0_20_SecondaryEnable() {
		return pspmc.PSParameters_getSd0_20_SecondaryEnable();
	}

	public String getSd0_20_IO() {
		return pspmc.PSParameters_getSd0_20_IO();
	}

	public String getSd0_20_IOType() {
		return pspmc.PSParameters_getSd0_20_IOType();
	}

	/**
	 * From here each Sd0 variant block lists four getters in one order: primary enable, secondary
	 * enable, IO, IO type; the _30_, _30AD_ and Emmc blocks all keep it.
	 */
	public String getSd0_30_PrimaryEnable() {
		return pspmc.PSParameters_getSd0_30_PrimaryEnable();
	}

	public String getSd0_30_SecondaryEnable() {
		return pspmc.PSParameters_getSd0_30_SecondaryEnable();
	}

	public String getSd0_30_IO() {
		return pspmc.PSParameters_getSd0_30_IO();
	}

	public String getSd0_30_IOType() {
		return pspmc.PSParameters_getSd0_30_IOType();
	}

	public String getSd0_30AD_PrimaryEnable() {
		return pspmc.PSParameters_getSd0_30AD_PrimaryEnable();
	}

	public String getSd0_30AD_SecondaryEnable() {
		return pspmc.PSParameters_getSd0_30AD_SecondaryEnable();
	}

	public String getSd0_30AD_IO() {
		return pspmc.PSParameters_getSd0_30AD_IO();
	}

	public String getSd0_30AD_IOType() {
		return pspmc.PSParameters_getSd0_30AD_IOType();
	}

	/**
	 * The Emmc tag here is joined straight to Sd0, as in getSd0EmmcIO, while the reset getters
	 * further down spell it Sd0_Emmc_; each spelling names its own pspmc method, so they are not
	 * interchangeable.
	 */
	public String getSd0EmmcPrimaryEnable() {
		return pspmc.PSParameters_getSd0EmmcPrimaryEnable();
	}

	public String getSd0EmmcSecondaryEnable() {
		return pspmc.PSParameters_getSd0EmmcSecondaryEnable();
	}

	public String getSd0EmmcIO() {
		return pspmc.PSParameters_getSd0EmmcIO();
	}

	public String getSd0EmmcIOType() {
		return pspmc.PSParameters_getSd0EmmcIOType();
	}

	/**
	 * Sd1_20 repeats the four-getter layout for the second controller; the other Sd1 variant
	 * blocks appear later, after the Sd1 Detect, BusPower, Wp and reset getters, which makes no
	 * difference at run time since no getter here calls another.
	 */
	public String getSd1_20_PrimaryEnable() {
		return pspmc.PSParameters_getSd1_20_PrimaryEnable();
	}

	public String getSd1_20_SecondaryEnable() {
		return pspmc.PSParameters_getSd1_20_SecondaryEnable();
	}

	public String getSd1_20_IO() {
		return pspmc.PSParameters_getSd1_20_IO();
	}

	public String getSd1_20_IOType() {
		return pspmc.PSParameters_getSd1_20_IOType();
	}

	/**
	 * Detect, BusPower and Wp come per variant as three enables followed by the three matching IO
	 * getters in the same order, so DetectEnable pairs with DetectIO, BusPowerEnable with
	 * BusPowerIO and WpEnable with WpIO.
	 */
	public String getSd0_20_DetectEnable() {
		return pspmc.PSParameters_getSd0_20_DetectEnable();
	}

	public String getSd0_20_BusPowerEnable() {
		return pspmc.PSParameters_getSd0_20_BusPowerEnable();
	}

	public String getSd0_20_WpEnable() {
		return pspmc.PSParameters_getSd0_20_WpEnable();
	}

	public String getSd0_20_DetectIO() {
		return pspmc.PSParameters_getSd0_20_DetectIO();
	}

	public String getSd0_20_BusPowerIO() {
		return pspmc.PSParameters_getSd0_20_BusPowerIO();
	}

	public String getSd0_20_WpIO() {
		return pspmc.PSParameters_getSd0_20_WpIO();
	}

	/**
	 * The _30_ and _30AD_ sets repeat the six-getter pattern of _20_ under their own tags.
	 */
	public String getSd0_30_DetectEnable() {
		return pspmc.PSParameters_getSd0_30_DetectEnable();
	}

	public String getSd0_30_BusPowerEnable() {
		return pspmc.PSParameters_getSd0_30_BusPowerEnable();
	}

	public String getSd0_30_WpEnable() {
		return pspmc.PSParameters_getSd0_30_WpEnable();
	}

	public String getSd0_30_DetectIO() {
		return pspmc.PSParameters_getSd0_30_DetectIO();
	}

	public String getSd0_30_BusPowerIO() {
		return pspmc.PSParameters_getSd0_30_BusPowerIO();
	}

	public String getSd0_30_WpIO() {
		return pspmc.PSParameters_getSd0_30_WpIO();
	}

	public String getSd0_30AD_DetectEnable() {
		return pspmc.PSParameters_getSd0_30AD_DetectEnable();
	}

	public String getSd0_30AD_BusPowerEnable() {
		return pspmc.PSParameters_getSd0_30AD_BusPowerEnable();
	}

	public String getSd0_30AD_WpEnable() {
		return pspmc.PSParameters_getSd0_30AD_WpEnable();
	}

	public String getSd0_30AD_DetectIO() {
		return pspmc.PSParameters_getSd0_30AD_DetectIO();
	}

	public String getSd0_30AD_BusPowerIO() {
		return pspmc.PSParameters_getSd0_30AD_BusPowerIO();
	}

	public String getSd0_30AD_WpIO() {
		return pspmc.PSParameters_getSd0_30AD_WpIO();
	}

	/**
	 * The Emmc variant contributes a ResetEnable and ResetIO pair at this point, tagged Sd0_Emmc_
	 * with underscores on both sides.
	 */
	public String getSd0_Emmc_ResetEnable() {
		return pspmc.PSParameters_getSd0_Emmc_ResetEnable();
	}

	public String getSd0_Emmc_ResetIO() {
		return pspmc.PSParameters_getSd0_Emmc_ResetIO();
	}

	/**
	 * Sd1 mirrors the Sd0 layout one for one: six Detect, BusPower and Wp getters for each of
	 * _20_, _30_ and _30AD_, then the Sd1_Emmc_ reset pair.
	 */
	public String getSd1_20_DetectEnable() {
		return pspmc.PSParameters_getSd1_20_DetectEnable();
	}

	public String getSd1_20_BusPowerEnable() {
		return pspmc.PSParameters_getSd1_20_BusPowerEnable();
	}

	public String getSd1_20_WpEnable() {
		return pspmc.PSParameters_getSd1_20_WpEnable();
	}

	public String getSd1_20_DetectIO() {
		return pspmc.PSParameters_getSd1_20_DetectIO();
	}

	public String getSd1_20_BusPowerIO() {
		return pspmc.PSParameters_getSd1_20_BusPowerIO();
	}

	public String getSd1_20_WpIO() {
		return pspmc.PSParameters_getSd1_20_WpIO();
	}

	public String getSd1_30_DetectEnable() {
		return pspmc.PSParameters_getSd1_30_DetectEnable();
	}

	public String getSd1_30_BusPowerEnable() {
		return pspmc.PSParameters_getSd1_30_BusPowerEnable();
	}

	public String getSd1_30_WpEnable() {
		return pspmc.PSParameters_getSd1_30_WpEnable();
	}

	public String getSd1_30_DetectIO() {
		return pspmc.PSParameters_getSd1_30_DetectIO();
	}

	public String getSd1_30_BusPowerIO() {
		return pspmc.PSParameters_getSd1_30_BusPowerIO();
	}

	public String getSd1_30_WpIO() {
		return pspmc.PSParameters_getSd1_30_WpIO();
	}

	public String getSd1_30AD_DetectEnable() {
		return pspmc.PSParameters_getSd1_30AD_DetectEnable();
	}

	public String getSd1_30AD_BusPowerEnable() {
		return pspmc.PSParameters_getSd1_30AD_BusPowerEnable();
	}

	public String getSd1_30AD_WpEnable() {
		return pspmc.PSParameters_getSd1_30AD_WpEnable();
	}

	public String getSd1_30AD_DetectIO() {
		return pspmc.PSParameters_getSd1_30AD_DetectIO();
	}

	public String getSd1_30AD_BusPowerIO() {
		return pspmc.PSParameters_getSd1_30AD_BusPowerIO();
	}

	public String getSd1_30AD_WpIO() {
		return pspmc.PSParameters_getSd1_30AD_WpIO();
	}

	public String getSd1_Emmc_ResetEnable() {
		return pspmc.PSParameters_getSd1_Emmc_ResetEnable();
	}

	public String getSd1_Emmc_ResetIO() {
		return pspmc.PSParameters_getSd1_Emmc_ResetIO();
	}

	/**
	 * These Sd1 variant blocks (_30_, _30AD_, Emmc) complete the primary, secondary, IO and IO
	 * type quartets that Sd1_20 began above.
	 */
	public String getSd1_30_PrimaryEnable() {
		return pspmc.PSParameters_getSd1_30_PrimaryEnable();
	}

	public String getSd1_30_SecondaryEnable() {
		return pspmc.PSParameters_getSd1_30_SecondaryEnable();
	}

	public String getSd1_30_IO() {
		return pspmc.PSParameters_getSd1_30_IO();
	}

	public String getSd1_30_IOType() {
		return pspmc.PSParameters_getSd1_30_IOType();
	}

	public String getSd1_30AD_PrimaryEnable() {
		return pspmc.PSParameters_getSd1_30AD_PrimaryEnable();
	}

	public String getSd1_30AD_SecondaryEnable() {
		return pspmc.PSParameters_getSd1_30AD_SecondaryEnable();
	}

	public String getSd1_30AD_IO() {
		return pspmc.PSParameters_getSd1_30AD_IO();
	}

	public String getSd1_30AD_IOType() {
		return pspmc.PSParameters_getSd1_30AD_IOType();
	}

	public String getSd1EmmcPrimaryEnable() {
		return pspmc.PSParameters_getSd1EmmcPrimaryEnable();
	}

	public String getSd1EmmcSecondaryEnable() {
		return pspmc.PSParameters_getSd1EmmcSecondaryEnable();
	}

	public String getSd1EmmcIO() {
		return pspmc.PSParameters_getSd1EmmcIO();
	}

	public String getSd1EmmcIOType() {
		return pspmc.PSParameters_getSd1EmmcIOType();
	}

	/**
	 * The untagged Sd0 getters, unlike the tagged ones, are all overrides: fifteen of them,
	 * covering enable, slot type, data transfer width, the Detect, BusPower, Wp and Reset enables,
	 * clock source, reference and actual clock, and five IO getters.
	 */
	@Override
	public String getSd0Enable() {
		return pspmc.PSParameters_getSd0Enable();
	}

	@Override
	public String getSd0SlotType() {
		return pspmc.PSParameters_getSd0SlotType();
	}

	@Override
	public String getSd0DataTransferWidth() {
		return pspmc.PSParameters_getSd0DataTransferWidth();
	}

	@Override
	public String getSd0DetectEnable() {
		return pspmc.PSParameters_getSd0DetectEnable();
	}

	@Override
	public String getSd0BusPowerEnable() {
		return pspmc.PSParameters_getSd0BusPowerEnable();
	}

	@Override
	public String getSd0WpEnable() {
		return pspmc.PSParameters_getSd0WpEnable();
	}

	@Override
	public String getSd0ResetEnable() {
		return pspmc.PSParameters_getSd0ResetEnable();
	}

	@Override
	public String getSd0ClkSrc() {
		return pspmc.PSParameters_getSd0ClkSrc();
	}

	@Override
	public String getSd0RefClk() {
		return pspmc.PSParameters_getSd0RefClk();
	}

	@Override
	public String getSd0ActClk() {
		return pspmc.PSParameters_getSd0ActClk();
	}

	@Override
	public String getSd0IO() {
		return pspmc.PSParameters_getSd0IO();
	}

	@Override
	public String getSd0DetectIO() {
		return pspmc.PSParameters_getSd0DetectIO();
	}

	@Override
	public String getSd0BusPowerIO() {
		return pspmc.PSParameters_getSd0BusPowerIO();
	}

	@Override
	public String getSd0WpIO() {
		return pspmc.PSParameters_getSd0WpIO();
	}

	@Override
	public String getSd0ResetIO() {
		return pspmc.PSParameters_getSd0ResetIO();
	}

	/**
	 * Tap getters come six per controller: Itap for the Clk50 Sdr and Ddr names, Otap for Clk50
	 * Sdr, Clk50 Ddr, Clk100 Sdr and Clk200 Sdr. The SD0 and SD1 sets are overrides; the SD prefix
	 * is upper case here, unlike the Sd of the other SD getters, and the pspmc names keep that
	 * case.
	 */
	@Override
	public String getSD0Clk50SdrItap() {
		return pspmc.PSParameters_getSD0Clk50SdrItap();
	}

	@Override
	public String getSD0Clk50DdrItap() {
		return pspmc.PSParameters_getSD0Clk50DdrItap();
	}

	@Override
	public String getSD0Clk50SdrOtap() {
		return pspmc.PSParameters_getSD0Clk50SdrOtap();
	}

	@Override
	public String getSD0Clk50DdrOtap() {
		return pspmc.PSParameters_getSD0Clk50DdrOtap();
	}

	@Override
	public String getSD0Clk100SdrOtap() {
		return pspmc.PSParameters_getSD0Clk100SdrOtap();
	}

	@Override
	public String getSD0Clk200SdrOtap() {
		return pspmc.PSParameters_getSD0Clk200SdrOtap();
	}

	/**
	 * SD1 repeats the six tap overrides of SD0 in the same order.
	 */
	@Override
	public String getSD1Clk50SdrItap() {
		return pspmc.PSParameters_getSD1Clk50SdrItap();
	}

	@Override
	public String getSD1Clk50DdrItap() {
		return pspmc.PSParameters_getSD1Clk50DdrItap();
	}

	@Override
	public String getSD1Clk50SdrOtap() {
		return pspmc.PSParameters_getSD1Clk50SdrOtap();
	}

	@Override
	public String getSD1Clk50DdrOtap() {
		return pspmc.PSParameters_getSD1Clk50DdrOtap();
	}

	@Override
	public String getSD1Clk100SdrOtap() {
		return pspmc.PSParameters_getSD1Clk100SdrOtap();
	}

	@Override
	public String getSD1Clk200SdrOtap() {
		return pspmc.PSParameters_getSD1Clk200SdrOtap();
	}

	public String getSD020Clk50SdrItap() {
		return pspmc.PSParameters_getSD020Clk50SdrItap();
	}

	public String getSD020Clk50DdrItap() {
		return pspmc.PSParameters_getSD020Clk50DdrItap();
	}

	public String getSD020Clk50SdrOtap() {
		return pspmc.PSParameters_getSD020Clk50SdrOtap();
	}

	public String getSD020Clk50DdrOtap() {
		return pspmc.PSParameters_getSD020Clk50DdrOtap();
	}

	public String getSD020Clk100SdrOtap() {
		return pspmc.PSParameters_getSD020Clk100SdrOtap();
	}

	public String getSD020Clk200SdrOtap() {
		return pspmc.PSParameters_getSD020Clk200SdrOtap();
	}

	public String getSD030Clk50SdrItap() {
		return pspmc.PSParameters_getSD030Clk50SdrItap();
	}

	public String getSD030Clk50DdrItap() {
		return pspmc.PSParameters_getSD030Clk50DdrItap();
	}

	public String getSD030Clk50SdrOtap() {
		return pspmc.PSParameters_getSD030Clk50SdrOtap();
	}

	public String getSD030Clk50DdrOtap() {
		return pspmc.PSParameters_getSD030Clk50DdrOtap();
	}

	public String getSD030Clk100SdrOtap() {
		return pspmc.PSParameters_getSD030Clk100SdrOtap();
	}

	public String getSD030Clk200SdrOtap() {
		return pspmc.PSParameters_getSD030Clk200SdrOtap();
	}

	public String getSD030ADClk50SdrItap() {
		return pspmc.PSParameters_getSD030ADClk50SdrItap();
	}

	public String getSD030ADClk50DdrItap() {
		return pspmc.PSParameters_getSD030ADClk50DdrItap();
	}

	public String getSD030ADClk50SdrOtap() {
		return pspmc.PSParameters_getSD030ADClk50SdrOtap();
	}

	public String getSD030ADClk50DdrOtap() {
		return pspmc.PSParameters_getSD030ADClk50DdrOtap();
	}

	public String getSD030ADClk100SdrOtap() {
		return pspmc.PSParameters_getSD030ADClk100SdrOtap();
	}

	public String getSD030ADClk200SdrOtap() {
		return pspmc.PSParameters_getSD030ADClk200SdrOtap();
	}

	/**
	 * EMMC is upper case in the tap tags (SD0EMMC) but mixed case (Sd0Emmc) in the enable and IO
	 * getters; the pspmc names follow the same spelling, so the case has to match when a getter is
	 * added.
	 */
	public String getSD0EMMCClk50SdrItap() {
		return pspmc.PSParameters_getSD0EMMCClk50SdrItap();
	}

	public String getSD0EMMCClk50DdrItap() {
		return pspmc.PSParameters_getSD0EMMCClk50DdrItap();
	}

	public String getSD0EMMCClk50SdrOtap() {
		return pspmc.PSParameters_getSD0EMMCClk50SdrOtap();
	}

	public String getSD0EMMCClk50DdrOtap() {
		return pspmc.PSParameters_getSD0EMMCClk50DdrOtap();
	}

	public String getSD0EMMCClk100SdrOtap() {
		return pspmc.PSParameters_getSD0EMMCClk100SdrOtap();
	}

	public String getSD0EMMCClk200SdrOtap() {
		return pspmc.PSParameters_getSD0EMMCClk200SdrOtap();
	}

	/**
	 * The controller 1 tap tags start here; SD120 holds the same six taps for Sd1 that SD020 holds
	 * for Sd0.
	 */
	public String getSD120Clk50SdrItap() {
		return pspmc.PSParameters_getSD120Clk50SdrItap();
	}

	public String getSD120Clk50DdrItap() {
		return pspmc.PSParameters_getSD120Clk50DdrItap();
	}

	public String getSD120Clk50SdrOtap() {
		return pspmc.PSParameters_getSD120Clk50SdrOtap();
	}

	public String getSD120Clk50DdrOtap() {
		return pspmc.PSParameters_getSD120Clk50DdrOtap();
	}

	public String getSD120Clk100SdrOtap() {
		return pspmc.PSParameters_getSD120Clk100SdrOtap();
	}

	public String getSD120Clk200SdrOtap() {
		return pspmc.PSParameters_getSD120Clk200SdrOtap();
	}

	public String getSD130Clk50SdrItap() {
		return pspmc.PSParameters_getSD130Clk50SdrItap();
	}

	public String getSD130Clk50DdrItap() {
		return pspmc.PSParameters_getSD130Clk50DdrItap();
	}

	public String getSD130Clk50SdrOtap() {
		return pspmc.PSParameters_getSD130Clk50SdrOtap();
	}

	public String getSD130Clk50DdrOtap() {
		return pspmc.PSParameters_getSD130Clk50DdrOtap();
	}

	public String getSD130Clk100SdrOtap() {
		return pspmc.PSParameters_getSD130Clk100SdrOtap();
	}

	public String getSD130Clk200SdrOtap() {
		return pspmc.PSParameters_getSD130Clk200SdrOtap();
	}

	public String getSD130ADClk50SdrItap() {
		return pspmc.PSParameters_getSD130ADClk50SdrItap();
	}

	public String getSD130ADClk50DdrItap() {
		return pspmc.PSParameters_getSD130ADClk50DdrItap();
	}

	public String getSD130ADClk50SdrOtap() {
		return pspmc.PSParameters_getSD130ADClk50SdrOtap();
	}

	public String getSD130ADClk50DdrOtap() {
		return pspmc.PSParameters_getSD130ADClk50DdrOtap();
	}

	public String getSD130ADClk100SdrOtap() {
		return pspmc.PSParameters_getSD130ADClk100SdrOtap();
	}

	public String getSD130ADClk200SdrOtap() {
		return pspmc.PSParameters_getSD130ADClk200SdrOtap();
	}

	public String getSD1EMMCClk50SdrItap() {
		return pspmc.PSParameters_getSD1EMMCClk50SdrItap();
	}

	public String getSD1EMMCClk50DdrItap() {
		return pspmc.PSParameters_getSD1EMMCClk50DdrItap();
	}

	public String getSD1EMMCClk50SdrOtap() {
		return pspmc.PSParameters_getSD1EMMCClk50SdrOtap();
	}

	public String getSD1EMMCClk50DdrOtap() {
		return pspmc.PSParameters_getSD1EMMCClk50DdrOtap();
	}

	public String getSD1EMMCClk100SdrOtap() {
		return pspmc.PSParameters_getSD1EMMCClk100SdrOtap();
	}

	public String getSD1EMMCClk200SdrOtap() {
		return pspmc.PSParameters_getSD1EMMCClk200SdrOtap();
	}

	/**
	 * The untagged Sd1 overrides repeat the fifteen-member Sd0 set in the same order.
	 */
	@Override
	public String getSd1Enable() {
		return pspmc.PSParameters_getSd1Enable();
	}

	@Override
	public String getSd1SlotType() {
		return pspmc.PSParameters_getSd1SlotType();
	}

	@Override
	public String getSd1DataTransferWidth() {
		return pspmc.PSParameters_getSd1DataTransferWidth();
	}

	@Override
	public String getSd1DetectEnable() {
		return pspmc.PSParameters_getSd1DetectEnable();
	}

	@Override
	public String getSd1BusPowerEnable() {
		return pspmc.PSParameters_getSd1BusPowerEnable();
	}

	@Override
	public String getSd1WpEnable() {
		return pspmc.PSParameters_getSd1WpEnable();
	}

	@Override
	public String getSd1ResetEnable() {
		return pspmc.PSParameters_getSd1ResetEnable();
	}

	@Override
	public String getSd1ClkSrc() {
		return pspmc.PSParameters_getSd1ClkSrc();
	}

	@Override
	public String getSd1RefClk() {
		return pspmc.PSParameters_getSd1RefClk();
	}

	@Override
	public String getSd1ActClk() {
		return pspmc.PSParameters_getSd1ActClk();
	}

	/**
	 * IO getters follow the clock getters here, as in the Sd0 set: IO first, then Detect,
	 * BusPower, Wp and Reset IO.
	 */
	@Override
	public String getSd1IO() {
		return pspmc.PSParameters_getSd1IO();
	}

	@Override
	public String getSd1DetectIO() {
		return pspmc.PSParameters_getSd1DetectIO();
	}

	@Override
	public String getSd1BusPowerIO() {
		return pspmc.PSParameters_getSd1BusPowerIO();
	}

	@Override
	public String getSd1WpIO() {
		return pspmc.PSParameters_getSd1WpIO();
	}

	@Override
	public String getSd1ResetIO() {
		return pspmc.PSParameters_getSd1ResetIO();
	}

	public String getSmapPrimaryEnable() {
		return pspmc.PSParameters_getSmapPrimaryEnable();
	}

	@Override
	public String getSmapIO() {
		return pspmc.PSParameters_getSmapIO();
	}

	@Override
	public String getEMMCEnable() {
		return pspmc.PSParameters_getEMMCEnable();
	}

	@Override
	public String getEMMCIO() {
		return pspmc.PSParameters_getEMMCIO();
	}

	/**
	 * In the PMC I2C group every getter is an override except the IO type; the order is enable, IO
	 * type, IO, clock source, clock frequency, actual clock frequency.
	 */
	@Override
	public String getI2cPmcEnable() {
		return pspmc.PSParameters_getI2cPmcEnable();
	}

	public String getI2cPmcIOType() {
		return pspmc.PSParameters_getI2cPmcIOType();
	}

	@Override
	public String getI2cPmcIO() {
		return pspmc.PSParameters_getI2cPmcIO();
	}

	@Override
	public String getI2cPmcClkSrc() {
		return pspmc.PSParameters_getI2cPmcClkSrc();
	}

	@Override
	public String getI2cPmcClkFreq() {
		return pspmc.PSParameters_getI2cPmcClkFreq();
	}

	@Override
	public String getI2cPmcActClkFreq() {
		return pspmc.PSParameters_getI2cPmcActClkFreq();
	}

	/**
	 * The PMC GPIO EMIO pair, enable and width, has a PS counterpart further down,
	 * getPsGpioEmioEnable and getPsGpioEmioWidth, each calling its own pspmc method.
	 */
	@Override
	public String getPmcGpioEmioEnable() {
		return pspmc.PSParameters_getPmcGpioEmioEnable();
	}

	@Override
	public String getPmcGpioEmioWidth() {
		return pspmc.PSParameters_getPmcGpioEmioWidth();
	}

	/**
	 * Wdt has enable, IO and period, all three overrides.
	 */
	@Override
	public String getWdtEnable() {
		return pspmc.PSParameters_getWdtEnable();
	}

	@Override
	public String getWdtIO() {
		return pspmc.PSParameters_getWdtIO();
	}

	@Override
	public String getWdtPeriod() {
		return pspmc.PSParameters_getWdtPeriod();
	}

	@Override
	public String getCan0Enable() {
		return pspmc.PSParameters_getCan0Enable();
	}

	@Override
	public String getCan0ClkSrc() {
		return pspmc.PSParameters_getCan0ClkSrc();
	}

	@Override
	public String getCan0ClkFreq() {
		return pspmc.PSParameters_getCan0ClkFreq();
	}

	@Override
	public String getCan0ActualClkFreq() {
		return pspmc.PSParameters_getCan0ActualClkFreq();
	}

	public String getCan0IOType() {
		return pspmc.PSParameters_getCan0IOType();
	}

	@Override
	public String getCan0IO() {
		return pspmc.PSParameters_getCan0IO();
	}

	/**
	 * Can1 repeats the Can0 set, with Can1 in every getter and pspmc name.
	 */
	@Override
	public String getCan1Enable() {
		return pspmc.PSParameters_getCan1Enable();
	}

	@Override
	public String getCan1ClkSrc() {
		return pspmc.PSParameters_getCan1ClkSrc();
	}

	@Override
	public String getCan1ClkFreq() {
		return pspmc.PSParameters_getCan1ClkFreq();
	}

	@Override
	public String getCan1ActualClkFreq() {
		return pspmc.PSParameters_getCan1ActualClkFreq();
	}

	public String getCan1IOType() {
		return pspmc.PSParameters_getCan1IOType();
	}

	@Override
	public String getCan1IO() {
		return pspmc.PSParameters_getCan1IO();
	}

	@Override
	public String getEnet0Enable() {
		return pspmc.PSParameters_getEnet0Enable();
	}

	@Override
	public String getEnet0MdioEnable() {
		return pspmc.PSParameters_getEnet0MdioEnable();
	}

	@Override
	public String getEnet0ClkSrc() {
		return pspmc.PSParameters_getEnet0ClkSrc();
	}

	@Override
	public String getEnet0ClkFreq() {
		return pspmc.PSParameters_getEnet0ClkFreq();
	}

	@Override
	public String getEnet0ActualClkFreq() {
		return pspmc.PSParameters_getEnet0ActualClkFreq();
	}

	public String getEnet0IOType() {
		return pspmc.PSParameters_getEnet0IOType();
	}

	@Override
	public String getEnet0IO() {
		return pspmc.PSParameters_getEnet0IO();
	}

	/**
	 * MdioType and Mdio repeat the type-then-value split of IOType and IO.
	 */
	public String getEnet0MdioType() {
		return pspmc.PSParameters_getEnet0MdioType();
	}

	@Override
	public String getEnet0Mdio() {
		return pspmc.PSParameters_getEnet0Mdio();
	}

	/**
	 * Enet1 mirrors Enet0 getter for getter.
	 */
	@Override
	public String getEnet1Enable() {
		return pspmc.PSParameters_getEnet1Enable();
	}

	@Override
	public String getEnet1MdioEnable() {
		return pspmc.PSParameters_getEnet1MdioEnable();
	}

	@Override
	public String getEnet1ClkSrc() {
		return pspmc.PSParameters_getEnet1ClkSrc();
	}

	@Override
	public String getEnet1ClkFreq() {
		return pspmc.PSParameters_getEnet1ClkFreq();
	}

	@Override
	public String getEnet1ActualClkFreq() {
		return pspmc.PSParameters_getEnet1ActualClkFreq();
	}

	public String getEnet1IOType() {
		return pspmc.PSParameters_getEnet1IOType();
	}

	@Override
	public String getEnet1IO() {
		return pspmc.PSParameters_getEnet1IO();
	}

	public String getEnet1MdioType() {
		return pspmc.PSParameters_getEnet1MdioType();
	}

	@Override
	public String getEnet1Mdio() {
		return pspmc.PSParameters_getEnet1Mdio();
	}

	/**
	 * GemTsu has enable, an unannotated IO type and IO; its clock pair getter sits with the Enet
	 * Ptp and Fifo getters lower down.
	 */
	@Override
	public String getGemTsuEnable() {
		return pspmc.PSParameters_getGemTsuEnable();
	}

	public String getGemTsuIOType() {
		return pspmc.PSParameters_getGemTsuIOType();
	}

	@Override
	public String getGemTsuIO() {
		return pspmc.PSParameters_getGemTsuIO();
	}

	/**
	 * Usb has only enable and IO.
	 */
	@Override
	public String getUsbEnable() {
		return pspmc.PSParameters_getUsbEnable();
	}

	@Override
	public String getUsbIO() {
		return pspmc.PSParameters_getUsbIO();
	}

	/**
	 * PCIe has one reset enable, four IO getters for the Ep and Root resets 1 and 2, and direction
	 * getters for the two Root resets alone.
	 */
	@Override
	public String getPcieResetEnable() {
		return pspmc.PSParameters_getPcieResetEnable();
	}

	@Override
	public String getPcieEpReset1IO() {
		return pspmc.PSParameters_getPcieEpReset1IO();
	}

	@Override
	public String getPcieEpReset2IO() {
		return pspmc.PSParameters_getPcieEpReset2IO();
	}

	@Override
	public String getPcieRootReset1IO() {
		return pspmc.PSParameters_getPcieRootReset1IO();
	}

	@Override
	public String getPcieRootReset2IO() {
		return pspmc.PSParameters_getPcieRootReset2IO();
	}

	@Override
	public String getPcieRootReset1Dir() {
		return pspmc.PSParameters_getPcieRootReset1Dir();
	}

	@Override
	public String getPcieRootReset2Dir() {
		return pspmc.PSParameters_getPcieRootReset2Dir();
	}

	/**
	 * UART controllers extend the CAN layout with RtsCtsEnable after the enable, BaudRate after
	 * the actual clock, and an RtcCtsIOType and RtcCtsIO pair at the end; that pair is spelled
	 * RtcCts, not RtsCts, in both the getters and the pspmc names, so a search for one spelling
	 * misses the other.
	 */
	@Override
	public String getUart0Enable() {
		return pspmc.PSParameters_getUart0Enable();
	}

	@Override
	public String getUart0RtsCtsEnable() {
		return pspmc.PSParameters_getUart0RtsCtsEnable();
	}

	@Override
	public String getUart0ClkSrc() {
		return pspmc.PSParameters_getUart0ClkSrc();
	}

	@Override
	public String getUart0ClkFreq() {
		return pspmc.PSParameters_getUart0ClkFreq();
	}

	@Override
	public String getUart0ActualClkFreq() {
		return pspmc.PSParameters_getUart0ActualClkFreq();
	}

	/**
	 * BaudRate comes back as a String like every other value here; nothing in this class ties it
	 * to ClkFreq or ActualClkFreq.
	 */
	@Override
	public String getUart0BaudRate() {
		return pspmc.PSParameters_getUart0BaudRate();
	}

	public String getUart0IOType() {
		return pspmc.PSParameters_getUart0IOType();
	}

	@Override
	public String getUart0IO() {
		return pspmc.PSParameters_getUart0IO();
	}

	public String getUart0RtcCtsIOType() {
		return pspmc.PSParameters_getUart0RtcCtsIOType();
	}

	@Override
	public String getUart0RtcCtsIO() {
		return pspmc.PSParameters_getUart0RtcCtsIO();
	}

	/**
	 * Uart1 repeats the ten Uart0 getters in order.
	 */
	@Override
	public String getUart1Enable() {
		return pspmc.PSParameters_getUart1Enable();
	}

	@Override
	public String getUart1RtsCtsEnable() {
		return pspmc.PSParameters_getUart1RtsCtsEnable();
	}

	@Override
	public String getUart1ClkSrc() {
		return pspmc.PSParameters_getUart1ClkSrc();
	}

	@Override
	public String getUart1ClkFreq() {
		return pspmc.PSParameters_getUart1ClkFreq();
	}

	@Override
	public String getUart1ActualClkFreq() {
		return pspmc.PSParameters_getUart1ActualClkFreq();
	}

	@Override
	public String getUart1BaudRate() {
		return pspmc.PSParameters_getUart1BaudRate();
	}

	public String getUart1IOType() {
		return pspmc.PSParameters_getUart1IOType();
	}

	@Override
	public String getUart1IO() {
		return pspmc.PSParameters_getUart1IO();
	}

	public String getUart1RtcCtsIOType() {
		return pspmc.PSParameters_getUart1RtcCtsIOType();
	}

	@Override
	public String getUart1RtcCtsIO() {
		return pspmc.PSParameters_getUart1RtcCtsIO();
	}

	@Override
	public String getSpi0Enable() {
		return pspmc.PSParameters_getSpi0Enable();
	}

	@Override
	public String getSpi0Ss0Enable() {
		return pspmc.PSParameters_getSpi0Ss0Enable();
	}

	@Override
	public String getSpi0Ss1Enable() {
		return pspmc.PSParameters_getSpi0Ss1Enable();
	}

	@Override
	public String getSpi0Ss2Enable() {
		return pspmc.PSParameters_getSpi0Ss2Enable();
	}

	@Override
	public String getSpi0ClkSrc() {
		return pspmc.PSParameters_getSpi0ClkSrc();
	}

	@Override
	public String getSpi0ClkFreq() {
		return pspmc.PSParameters_getSpi0ClkFreq();
	}

	@Override
	public String getSpi0ActualClkFreq() {
		return pspmc.PSParameters_getSpi0ActualClkFreq();
	}

	public String getSpi0IOType() {
		return pspmc.PSParameters_getSpi0IOType();
	}

	@Override
	public String getSpi0IO() {
		return pspmc.PSParameters_getSpi0IO();
	}

	@Override
	public String getSpi0Ss0IO() {
		return pspmc.PSParameters_getSpi0Ss0IO();
	}

	@Override
	public String getSpi0Ss1IO() {
		return pspmc.PSParameters_getSpi0Ss1IO();
	}

	@Override
	public String getSpi0Ss2IO() {
		return pspmc.PSParameters_getSpi0Ss2IO();
	}

	/**
	 * Spi1 repeats the twelve Spi0 getters.
	 */
	@Override
	public String getSpi1Enable() {
		return pspmc.PSParameters_getSpi1Enable();
	}

	@Override
	public String getSpi1Ss0Enable() {
		return pspmc.PSParameters_getSpi1Ss0Enable();
	}

	@Override
	public String getSpi1Ss1Enable() {
		return pspmc.PSParameters_getSpi1Ss1Enable();
	}

	@Override
	public String getSpi1Ss2Enable() {
		return pspmc.PSParameters_getSpi1Ss2Enable();
	}

	@Override
	public String getSpi1ClkSrc() {
		return pspmc.PSParameters_getSpi1ClkSrc();
	}

	@Override
	public String getSpi1ClkFreq() {
		return pspmc.PSParameters_getSpi1ClkFreq();
	}

	@Override
	public String getSpi1ActualClkFreq() {
		return pspmc.PSParameters_getSpi1ActualClkFreq();
	}

	public String getSpi1IOType() {
		return pspmc.PSParameters_getSpi1IOType();
	}

	@Override
	public String getSpi1IO() {
		return pspmc.PSParameters_getSpi1IO();
	}

	@Override
	public String getSpi1Ss0IO() {
		return pspmc.PSParameters_getSpi1Ss0IO();
	}

	@Override
	public String getSpi1Ss1IO() {
		return pspmc.PSParameters_getSpi1Ss1IO();
	}

	@Override
	public String getSpi1Ss2IO() {
		return pspmc.PSParameters_getSpi1Ss2IO();
	}

	/**
	 * I2c0 and I2c1 use the six-getter CAN layout.
	 */
	@Override
	public String getI2c0Enable() {
		return pspmc.PSParameters_getI2c0Enable();
	}

	@Override
	public String getI2c0ClkSrc() {
		return pspmc.PSParameters_getI2c0ClkSrc();
	}

	@Override
	public String getI2c0ClkFreq() {
		return pspmc.PSParameters_getI2c0ClkFreq();
	}

	@Override
	public String getI2c0ActualClkFreq() {
		return pspmc.PSParameters_getI2c0ActualClkFreq();
	}

	public String getI2c0IOType() {
		return pspmc.PSParameters_getI2c0IOType();
	}

	@Override
	public String getI2c0IO() {
		return pspmc.PSParameters_getI2c0IO();
	}

	@Override
	public String getI2c1Enable() {
		return pspmc.PSParameters_getI2c1Enable();
	}

	@Override
	public String getI2c1ClkSrc() {
		return pspmc.PSParameters_getI2c1ClkSrc();
	}

	@Override
	public String getI2c1ClkFreq() {
		return pspmc.PSParameters_getI2c1ClkFreq();
	}

	@Override
	public String getI2c1ActualClkFreq() {
		return pspmc.PSParameters_getI2c1ActualClkFreq();
	}

	public String getI2c1IOType() {
		return pspmc.PSParameters_getI2c1IOType();
	}

	@Override
	public String getI2c1IO() {
		return pspmc.PSParameters_getI2c1IO();
	}

	/**
	 * Each TTC has ClkEnable and WaveoutEnable beside its main enable, and two type-and-IO pairs,
	 * Clock and Waveout, each with an unannotated IO type getter; TTC0 to TTC3 repeat the same ten
	 * getters.
	 */
	@Override
	public String getTtc0Enable() {
		return pspmc.PSParameters_getTtc0Enable();
	}

	@Override
	public String getTtc0ClkEnable() {
		return pspmc.PSParameters_getTtc0ClkEnable();
	}

	@Override
	public String getTtc0WaveoutEnable() {
		return pspmc.PSParameters_getTtc0WaveoutEnable();
	}

	@Override
	public String getTtc0ClkSrc() {
		return pspmc.PSParameters_getTtc0ClkSrc();
	}

	@Override
	public String getTtc0ClkFreq() {
		return pspmc.PSParameters_getTtc0ClkFreq();
	}

	@Override
	public String getTtc0ActualClkFreq() {
		return pspmc.PSParameters_getTtc0ActualClkFreq();
	}

	/**
	 * ClockIOType and WaveoutIOType are separate calls, so Clock and Waveout each get their own
	 * type value from pspmc.
	 */
	public String getTtc0ClockIOType() {
		return pspmc.PSParameters_getTtc0ClockIOType();
	}

	@Override
	public String getTtc0ClockIO() {
		return pspmc.PSParameters_getTtc0ClockIO();
	}

	public String getTtc0WaveoutIOType() {
		return pspmc.PSParameters_getTtc0WaveoutIOType();
	}

	@Override
	public String getTtc0WaveoutIO() {
		return pspmc.PSParameters_getTtc0WaveoutIO();
	}

	@Override
	public String getTtc1Enable() {
		return pspmc.PSParameters_getTtc1Enable();
	}

	@Override
	public String getTtc1ClkEnable() {
		return pspmc.PSParameters_getTtc1ClkEnable();
	}

	@Override
	public String getTtc1WaveoutEnable() {
		return pspmc.PSParameters_getTtc1WaveoutEnable();
	}

	@Override
	public String getTtc1ClkSrc() {
		return pspmc.PSParameters_getTtc1ClkSrc();
	}

	@Override
	public String getTtc1ClkFreq() {
		return pspmc.PSParameters_getTtc1ClkFreq();
	}

	@Override
	public String getTtc1ActualClkFreq() {
		return pspmc.PSParameters_getTtc1ActualClkFreq();
	}

	public String getTtc1ClockIOType() {
		return pspmc.PSParameters_getTtc1ClockIOType();
	}

	@Override
	public String getTtc1ClockIO() {
		return pspmc.PSParameters_getTtc1ClockIO();
	}

	public String getTtc1WaveoutIOType() {
		return pspmc.PSParameters_getTtc1WaveoutIOType();
	}

	@Override
	public String getTtc1WaveoutIO() {
		return pspmc.PSParameters_getTtc1WaveoutIO();
	}

	@Override
	public String getTtc2Enable() {
		return pspmc.PSParameters_getTtc2Enable();
	}

	@Override
	public String getTtc2ClkEnable() {
		return pspmc.PSParameters_getTtc2ClkEnable();
	}

	@Override
	public String getTtc2WaveoutEnable() {
		return pspmc.PSParameters_getTtc2WaveoutEnable();
	}

	@Override
	public String getTtc2ClkSrc() {
		return pspmc.PSParameters_getTtc2ClkSrc();
	}

	@Override
	public String getTtc2ClkFreq() {
		return pspmc.PSParameters_getTtc2ClkFreq();
	}

	@Override
	public String getTtc2ActualClkFreq() {
		return pspmc.PSParameters_getTtc2ActualClkFreq();
	}

	public String getTtc2ClockIOType() {
		return pspmc.PSParameters_getTtc2ClockIOType();
	}

	@Override
	public String getTtc2ClockIO() {
		return pspmc.PSParameters_getTtc2ClockIO();
	}

	public String getTtc2WaveoutIOType() {
		return pspmc.PSParameters_getTtc2WaveoutIOType();
	}

	@Override
	public String getTtc2WaveoutIO() {
		return pspmc.PSParameters_getTtc2WaveoutIO();
	}

	@Override
	public String getTtc3Enable() {
		return pspmc.PSParameters_getTtc3Enable();
	}

	@Override
	public String getTtc3ClkEnable() {
		return pspmc.PSParameters_getTtc3ClkEnable();
	}

	@Override
	public String getTtc3WaveoutEnable() {
		return pspmc.PSParameters_getTtc3WaveoutEnable();
	}

	@Override
	public String getTtc3ClkSrc() {
		return pspmc.PSParameters_getTtc3ClkSrc();
	}

	@Override
	public String getTtc3ClkFreq() {
		return pspmc.PSParameters_getTtc3ClkFreq();
	}

	@Override
	public String getTtc3ActualClkFreq() {
		return pspmc.PSParameters_getTtc3ActualClkFreq();
	}

	public String getTtc3ClockIOType() {
		return pspmc.PSParameters_getTtc3ClockIOType();
	}

	@Override
	public String getTtc3ClockIO() {
		return pspmc.PSParameters_getTtc3ClockIO();
	}

	public String getTtc3WaveoutIOType() {
		return pspmc.PSParameters_getTtc3WaveoutIOType();
	}

	@Override
	public String getTtc3WaveoutIO() {
		return pspmc.PSParameters_getTtc3WaveoutIO();
	}

	/**
	 * Each Wwdt has seven getters: enable, ClkFreq, ActualClkFreq, then an IO type and IO pair and
	 * a ClockIOType and ClockIO pair, with the type getters unannotated.
	 */
	@Override
	public String getWwdt0Enable() {
		return pspmc.PSParameters_getWwdt0Enable();
	}

	@Override
	public String getWwdt0ClkFreq() {
		return pspmc.PSParameters_getWwdt0ClkFreq();
	}

	@Override
	public String getWwdt0ActualClkFreq() {
		return pspmc.PSParameters_getWwdt0ActualClkFreq();
	}

	public String getWwdt0IOType() {
		return pspmc.PSParameters_getWwdt0IOType();
	}

	@Override
	public String getWwdt0IO() {
		return pspmc.PSParameters_getWwdt0IO();
	}

	public String getWwdt0ClockIOType() {
		return pspmc.PSParameters_getWwdt0ClockIOType();
	}

	@Override
	public String getWwdt0ClockIO() {
		return pspmc.PSParameters_getWwdt0ClockIO();
	}

	/**
	 * Wwdt1 mirrors Wwdt0.
	 */
	@Override
	public String getWwdt1Enable() {
		return pspmc.PSParameters_getWwdt1Enable();
	}

	@Override
	public String getWwdt1ClkFreq() {
		return pspmc.PSParameters_getWwdt1ClkFreq();
	}

	@Override
	public String getWwdt1ActualClkFreq() {
		return pspmc.PSParameters_getWwdt1ActualClkFreq();
	}

	public String getWwdt1IOType() {
		return pspmc.PSParameters_getWwdt1IOType();
	}

	@Override
	public String getWwdt1IO() {
		return pspmc.PSParameters_getWwdt1IO();
	}

	public String getWwdt1ClockIOType() {
		return pspmc.PSParameters_getWwdt1ClockIOType();
	}

	@Override
	public String getWwdt1ClockIO() {
		return pspmc.PSParameters_getWwdt1ClockIO();
	}

	/**
	 * The PS GPIO EMIO enable and width are overrides, separate from the PMC pair above.
	 */
	@Override
	public String getPsGpioEmioEnable() {
		return pspmc.PSParameters_getPsGpioEmioEnable();
	}

	@Override
	public String getPsGpioEmioWidth() {
		return pspmc.PSParameters_getPsGpioEmioWidth();
	}

	/**
	 * HSDP settings: ingress traffic, mode, two reference clocks, the GT reference clock and the
	 * Aurora line rate, all overrides.
	 */
	@Override
	public String getHsdpIngressTraffic() {
		return pspmc.PSParameters_getHsdpIngressTraffic();
	}

	@Override
	public String getHsdpMode() {
		return pspmc.PSParameters_getHsdpMode();
	}

	@Override
	public String getHsdp0RefClk() {
		return pspmc.PSParameters_getHsdp0RefClk();
	}

	@Override
	public String getHsdp1RefClk() {
		return pspmc.PSParameters_getHsdp1RefClk();
	}

	@Override
	public String getGtRefClk() {
		return pspmc.PSParameters_getGtRefClk();
	}

	@Override
	public String getAuroraLineRate() {
		return pspmc.PSParameters_getAuroraLineRate();
	}

	/**
	 * Bscan0 to Bscan3 give four independent enables.
	 */
	@Override
	public String getBscan0Enable() {
		return pspmc.PSParameters_getBscan0Enable();
	}

	@Override
	public String getBscan1Enable() {
		return pspmc.PSParameters_getBscan1Enable();
	}

	@Override
	public String getBscan2Enable() {
		return pspmc.PSParameters_getBscan2Enable();
	}

	@Override
	public String getBscan3Enable() {
		return pspmc.PSParameters_getBscan3Enable();
	}

	/**
	 * Capture enable precedes the PS-PL CTI getters, four inputs and four outputs numbered 0 to 3.
	 */
	@Override
	public String getCaptureEnable() {
		return pspmc.PSParameters_getCaptureEnable();
	}

	@Override
	public String getPsPlCtiInput0() {
		return pspmc.PSParameters_getPsPlCtiInput0();
	}

	@Override
	public String getPsPlCtiInput1() {
		return pspmc.PSParameters_getPsPlCtiInput1();
	}

	@Override
	public String getPsPlCtiInput2() {
		return pspmc.PSParameters_getPsPlCtiInput2();
	}

	@Override
	public String getPsPlCtiInput3() {
		return pspmc.PSParameters_getPsPlCtiInput3();
	}

	@Override
	public String getPsPlCtiOutput0() {
		return pspmc.PSParameters_getPsPlCtiOutput0();
	}

	@Override
	public String getPsPlCtiOutput1() {
		return pspmc.PSParameters_getPsPlCtiOutput1();
	}

	@Override
	public String getPsPlCtiOutput2() {
		return pspmc.PSParameters_getPsPlCtiOutput2();
	}

	@Override
	public String getPsPlCtiOutput3() {
		return pspmc.PSParameters_getPsPlCtiOutput3();
	}

	/**
	 * Trace getters: ATB enable, STM enable, trace peripheral enable and IO, and trace width.
	 */
	@Override
	public String getPsPlTraceAtbEnable() {
		return pspmc.PSParameters_getPsPlTraceAtbEnable();
	}

	@Override
	public String getPsPlStmEnable() {
		return pspmc.PSParameters_getPsPlStmEnable();
	}

	@Override
	public String getPsPlTracePeripheralEnable() {
		return pspmc.PSParameters_getPsPlTracePeripheralEnable();
	}

	@Override
	public String getPsPlTracePeripheralIO() {
		return pspmc.PSParameters_getPsPlTracePeripheralIO();
	}

	@Override
	public String getPsPlTraceWidth() {
		return pspmc.PSParameters_getPsPlTraceWidth();
	}

	/**
	 * Clock settings: manual clock enable and two reference frequencies, PMC and PMC PL alternate.
	 */
	@Override
	public String getManualClockEnable() {
		return pspmc.PSParameters_getManualClockEnable();
	}

	@Override
	public String getPmcRefClkFreq() {
		return pspmc.PSParameters_getPmcRefClkFreq();
	}

	@Override
	public String getPmcPlAltRefClkFreq() {
		return pspmc.PSParameters_getPmcPlAltRefClkFreq();
	}

	/**
	 * Each of the four PLLs, A, N, R and P, exposes Source, FbDiv, ClkOutDiv and Divisor in that
	 * order. The values come back as pspmc strings, so any division or multiplication among them
	 * is left to the caller.
	 */
	@Override
	public String getApllSource() {
		return pspmc.PSParameters_getApllSource();
	}

	@Override
	public String getApllFbDiv() {
		return pspmc.PSParameters_getApllFbDiv();
	}

	@Override
	public String getApllClkOutDiv() {
		return pspmc.PSParameters_getApllClkOutDiv();
	}

	@Override
	public String getApllDivisor() {
		return pspmc.PSParameters_getApllDivisor();
	}

	@Override
	public String getNpllSource() {
		return pspmc.PSParameters_getNpllSource();
	}

	@Override
	public String getNpllFbDiv() {
		return pspmc.PSParameters_getNpllFbDiv();
	}

	@Override
	public String getNpllClkOutDiv() {
		return pspmc.PSParameters_getNpllClkOutDiv();
	}

	@Override
	public String getNpllDivisor() {
		return pspmc.PSParameters_getNpllDivisor();
	}

	@Override
	public String getRpllSource() {
		return pspmc.PSParameters_getRpllSource();
	}

	@Override
	public String getRpllFbDiv() {
		return pspmc.PSParameters_getRpllFbDiv();
	}

	@Override
	public String getRpllClkOutDiv() {
		return pspmc.PSParameters_getRpllClkOutDiv();
	}

	@Override
	public String getRpllDivisor() {
		return pspmc.PSParameters_getRpllDivisor();
	}

	@Override
	public String getPpllSource() {
		return pspmc.PSParameters_getPpllSource();
	}

	@Override
	public String getPpllFbDiv() {
		return pspmc.PSParameters_getPpllFbDiv();
	}

	@Override
	public String getPpllClkOutDiv() {
		return pspmc.PSParameters_getPpllClkOutDiv();
	}

	@Override
	public String getPpllDivisor() {
		return pspmc.PSParameters_getPpllDivisor();
	}

	/**
	 * NoC connections: outbound getters PsToNoCCci, PsToNoCNci0 and 1, RpuToNoC and PmcToNoC, then
	 * inbound NoCToPsNci0 and 1, NoCToPsCci0 and 1, and NoCToPmc.
	 */
	@Override
	public String getPsToNoCCci() {
		return pspmc.PSParameters_getPsToNoCCci();
	}

	@Override
	public String getPsToNoCNci0() {
		return pspmc.PSParameters_getPsToNoCNci0();
	}

	@Override
	public String getPsToNoCNci1() {
		return pspmc.PSParameters_getPsToNoCNci1();
	}

	@Override
	public String getRpuToNoC() {
		return pspmc.PSParameters_getRpuToNoC();
	}

	@Override
	public String getPmcToNoC() {
		return pspmc.PSParameters_getPmcToNoC();
	}

	@Override
	public String getNoCToPsNci0() {
		return pspmc.PSParameters_getNoCToPsNci0();
	}

	@Override
	public String getNoCToPsNci1() {
		return pspmc.PSParameters_getNoCToPsNci1();
	}

	@Override
	public String getNoCToPsCci0() {
		return pspmc.PSParameters_getNoCToPsCci0();
	}

	@Override
	public String getNoCToPsCci1() {
		return pspmc.PSParameters_getNoCToPsCci1();
	}

	@Override
	public String getNoCToPmc() {
		return pspmc.PSParameters_getNoCToPmc();
	}

	/**
	 * Interrupt enables: Lpd, Fpd and Pmc first, then sixteen numbered getters, Irq0 to Irq15.
	 */
	@Override
	public String getIrqLpdEnable() {
		return pspmc.PSParameters_getIrqLpdEnable();
	}

	@Override
	public String getIrqFpdEnable() {
		return pspmc.PSParameters_getIrqFpdEnable();
	}

	@Override
	public String getIrqPmcEnable() {
		return pspmc.PSParameters_getIrqPmcEnable();
	}

	@Override
	public String getIrq0Enable() {
		return pspmc.PSParameters_getIrq0Enable();
	}

	@Override
	public String getIrq1Enable() {
		return pspmc.PSParameters_getIrq1Enable();
	}

	@Override
	public String getIrq2Enable() {
		return pspmc.PSParameters_getIrq2Enable();
	}

	@Override
	public String getIrq3Enable() {
		return pspmc.PSParameters_getIrq3Enable();
	}

	@Override
	public String getIrq4Enable() {
		return pspmc.PSParameters_getIrq4Enable();
	}

	@Override
	public String getIrq5Enable() {
		return pspmc.PSParameters_getIrq5Enable();
	}

	@Override
	public String getIrq6Enable() {
		return pspmc.PSParameters_getIrq6Enable();
	}

	@Override
	public String getIrq7Enable() {
		return pspmc.PSParameters_getIrq7Enable();
	}

	@Override
	public String getIrq8Enable() {
		return pspmc.PSParameters_getIrq8Enable();
	}

	@Override
	public String getIrq9Enable() {
		return pspmc.PSParameters_getIrq9Enable();
	}

	@Override
	public String getIrq10Enable() {
		return pspmc.PSParameters_getIrq10Enable();
	}

	@Override
	public String getIrq11Enable() {
		return pspmc.PSParameters_getIrq11Enable();
	}

	@Override
	public String getIrq12Enable() {
		return pspmc.PSParameters_getIrq12Enable();
	}

	@Override
	public String getIrq13Enable() {
		return pspmc.PSParameters_getIrq13Enable();
	}

	@Override
	public String getIrq14Enable() {
		return pspmc.PSParameters_getIrq14Enable();
	}

	@Override
	public String getIrq15Enable() {
		return pspmc.PSParameters_getIrq15Enable();
	}

	/**
	 * FTM CTI enables, four inputs then four outputs, numbered 0 to 3.
	 */
	@Override
	public String getFtmCtiIn0Enable() {
		return pspmc.PSParameters_getFtmCtiIn0Enable();
	}

	@Override
	public String getFtmCtiIn1Enable() {
		return pspmc.PSParameters_getFtmCtiIn1Enable();
	}

	@Override
	public String getFtmCtiIn2Enable() {
		return pspmc.PSParameters_getFtmCtiIn2Enable();
	}

	@Override
	public String getFtmCtiIn3Enable() {
		return pspmc.PSParameters_getFtmCtiIn3Enable();
	}

	@Override
	public String getFtmCtiOut0Enable() {
		return pspmc.PSParameters_getFtmCtiOut0Enable();
	}

	@Override
	public String getFtmCtiOut1Enable() {
		return pspmc.PSParameters_getFtmCtiOut1Enable();
	}

	@Override
	public String getFtmCtiOut2Enable() {
		return pspmc.PSParameters_getFtmCtiOut2Enable();
	}

	@Override
	public String getFtmCtiOut3Enable() {
		return pspmc.PSParameters_getFtmCtiOut3Enable();
	}

	/**
	 * RPU and APU interrupt enables, RPU event enable and processor event bus enable.
	 */
	@Override
	public String getRpuInterruptEnable() {
		return pspmc.PSParameters_getRpuInterruptEnable();
	}

	@Override
	public String getApuInterruptEnable() {
		return pspmc.PSParameters_getApuInterruptEnable();
	}

	@Override
	public String getRpuEventEnable() {
		return pspmc.PSParameters_getRpuEventEnable();
	}

	@Override
	public String getProcEventBusEnable() {
		return pspmc.PSParameters_getProcEventBusEnable();
	}

	/**
	 * Generic IPI getters come as Enable and Master pairs: Pmc, PmcNoBuf, Psm, then 0 to 6, ten
	 * pairs in all, each Master getter right after its Enable.
	 */
	@Override
	public String getGenIpiPmcEnable() {
		return pspmc.PSParameters_getGenIpiPmcEnable();
	}

	@Override
	public String getGenIpiPmcMaster() {
		return pspmc.PSParameters_getGenIpiPmcMaster();
	}

	@Override
	public String getGenIpiPmcNoBufEnable() {
		return pspmc.PSParameters_getGenIpiPmcNoBufEnable();
	}

	@Override
	public String getGenIpiPmcNoBufMaster() {
		return pspmc.PSParameters_getGenIpiPmcNoBufMaster();
	}

	@Override
	public String getGenIpiPsmEnable() {
		return pspmc.PSParameters_getGenIpiPsmEnable();
	}

	@Override
	public String getGenIpiPsmMaster() {
		return pspmc.PSParameters_getGenIpiPsmMaster();
	}

	@Override
	public String getGenIpi0Enable() {
		return pspmc.PSParameters_getGenIpi0Enable();
	}

	@Override
	public String getGenIpi0Master() {
		return pspmc.PSParameters_getGenIpi0Master();
	}

	@Override
	public String getGenIpi1Enable() {
		return pspmc.PSParameters_getGenIpi1Enable();
	}

	@Override
	public String getGenIpi1Master() {
		return pspmc.PSParameters_getGenIpi1Master();
	}

	@Override
	public String getGenIpi2Enable() {
		return pspmc.PSParameters_getGenIpi2Enable();
	}

	@Override
	public String getGenIpi2Master() {
		return pspmc.PSParameters_getGenIpi2Master();
	}

	@Override
	public String getGenIpi3Enable() {
		return pspmc.PSParameters_getGenIpi3Enable();
	}

	@Override
	public String getGenIpi3Master() {
		return pspmc.PSParameters_getGenIpi3Master();
	}

	@Override
	public String getGenIpi4Enable() {
		return pspmc.PSParameters_getGenIpi4Enable();
	}

	@Override
	public String getGenIpi4Master() {
		return pspmc.PSParameters_getGenIpi4Master();
	}

	@Override
	public String getGenIpi5Enable() {
		return pspmc.PSParameters_getGenIpi5Enable();
	}

	@Override
	public String getGenIpi5Master() {
		return pspmc.PSParameters_getGenIpi5Master();
	}

	@Override
	public String getGenIpi6Enable() {
		return pspmc.PSParameters_getGenIpi6Enable();
	}

	@Override
	public String getGenIpi6Master() {
		return pspmc.PSParameters_getGenIpi6Master();
	}

	/**
	 * PS fabric resets is a single getter.
	 */
	@Override
	public String getPsFabricResets() {
		return pspmc.PSParameters_getPsFabricResets();
	}

	/**
	 * AXI ports: MAxiGP0, MAxiGP2, SAxiGP0, SAxiGP2 and SAxiGP4 each have a DataWidth partner,
	 * while AceLite, SAxiAcp and SAxiAce stand alone.
	 */
	@Override
	public String getMAxiGP0() {
		return pspmc.PSParameters_getMAxiGP0();
	}

	@Override
	public String getMAxiGP0DataWidth() {
		return pspmc.PSParameters_getMAxiGP0DataWidth();
	}

	@Override
	public String getMAxiGP2() {
		return pspmc.PSParameters_getMAxiGP2();
	}

	@Override
	public String getMAxiGP2DataWidth() {
		return pspmc.PSParameters_getMAxiGP2DataWidth();
	}

	@Override
	public String getSAxiGP0() {
		return pspmc.PSParameters_getSAxiGP0();
	}

	@Override
	public String getSAxiGP0DataWidth() {
		return pspmc.PSParameters_getSAxiGP0DataWidth();
	}

	@Override
	public String getSAxiGP2() {
		return pspmc.PSParameters_getSAxiGP2();
	}

	@Override
	public String getSAxiGP2DataWidth() {
		return pspmc.PSParameters_getSAxiGP2DataWidth();
	}

	@Override
	public String getAceLite() {
		return pspmc.PSParameters_getAceLite();
	}

	@Override
	public String getSAxiGP4() {
		return pspmc.PSParameters_getSAxiGP4();
	}

	@Override
	public String getSAxiGP4DataWidth() {
		return pspmc.PSParameters_getSAxiGP4DataWidth();
	}

	@Override
	public String getSAxiAcp() {
		return pspmc.PSParameters_getSAxiAcp();
	}

	@Override
	public String getSAxiAce() {
		return pspmc.PSParameters_getSAxiAce();
	}

	/**
	 * Enet0 and Enet1 each add Ptp and Fifo getters here, apart from their main Enet blocks,
	 * followed by the GemTsu clock pair.
	 */
	@Override
	public String getEnet0Ptp() {
		return pspmc.PSParameters_getEnet0Ptp();
	}

	@Override
	public String getEnet0Fifo() {
		return pspmc.PSParameters_getEnet0Fifo();
	}

	@Override
	public String getEnet1Ptp() {
		return pspmc.PSParameters_getEnet1Ptp();
	}

	@Override
	public String getEnet1Fifo() {
		return pspmc.PSParameters_getEnet1Fifo();
	}

	@Override
	public String getGemTsuClockPair() {
		return pspmc.PSParameters_getGemTsuClockPair();
	}

	/**
	 * ADMA channels 0 to 7 each have one enable, eight getters in all.
	 */
	@Override
	public String getAdmaCh0Enable() {
		return pspmc.PSParameters_getAdmaCh0Enable();
	}

	@Override
	public String getAdmaCh1Enable() {
		return pspmc.PSParameters_getAdmaCh1Enable();
	}

	@Override
	public String getAdmaCh2Enable() {
		return pspmc.PSParameters_getAdmaCh2Enable();
	}

	@Override
	public String getAdmaCh3Enable() {
		return pspmc.PSParameters_getAdmaCh3Enable();
	}

	@Override
	public String getAdmaCh4Enable() {
		return pspmc.PSParameters_getAdmaCh4Enable();
	}

	@Override
	public String getAdmaCh5Enable() {
		return pspmc.PSParameters_getAdmaCh5Enable();
	}

	@Override
	public String getAdmaCh6Enable() {
		return pspmc.PSParameters_getAdmaCh6Enable();
	}

	@Override
	public String getAdmaCh7Enable() {
		return pspmc.PSParameters_getAdmaCh7Enable();
	}

	/**
	 * SysMon settings, all overrides except the I2C peripheral IO type.
	 */
	@Override
	public String getSysMonCustomPreset() {
		return pspmc.PSParameters_getSysMonCustomPreset();
	}

	@Override
	public String getSysMonAlarms() {
		return pspmc.PSParameters_getSysMonAlarms();
	}

	@Override
	public String getSysMonInterfaceToUse() {
		return pspmc.PSParameters_getSysMonInterfaceToUse();
	}

	@Override
	public String getSysMonPMBusUnRestricted() {
		return pspmc.PSParameters_getSysMonPMBusUnRestricted();
	}

	@Override
	public String getSysMonPMBusAddress() {
		return pspmc.PSParameters_getSysMonPMBusAddress();
	}

	/**
	 * SysMonI2CPeriIOType pairs with SysMonI2CPeriIO in the same type-then-IO order as the
	 * peripheral groups.
	 */
	public String getSysMonI2CPeriIOType() {
		return pspmc.PSParameters_getSysMonI2CPeriIOType();
	}

	@Override
	public String getSysMonI2CPeriIO() {
		return pspmc.PSParameters_getSysMonI2CPeriIO();
	}

	@Override
	public String getSysMonRefSrc() {
		return pspmc.PSParameters_getSysMonRefSrc();
	}

	@Override
	public String getSysMonEnableIntVolMonitor() {
		return pspmc.PSParameters_getSysMonEnableIntVolMonitor();
	}

	/**
	 * SysVolAvgSamples lacks the SysMon prefix yet sits in this group; its pspmc name lacks it
	 * too.
	 */
	@Override
	public String getSysVolAvgSamples() {
		return pspmc.PSParameters_getSysVolAvgSamples();
	}

	/**
	 * Temperature bounds: over-temperature lower and upper, alarm type, then device temperature
	 * lower and upper.
	 */
	@Override
	public String getSysMonDeviceOverTempLower() {
		return pspmc.PSParameters_getSysMonDeviceOverTempLower();
	}

	@Override
	public String getSysMonDeviceOverTempUpper() {
		return pspmc.PSParameters_getSysMonDeviceOverTempUpper();
	}

	@Override
	public String getSysMonTempAlarmType() {
		return pspmc.PSParameters_getSysMonTempAlarmType();
	}

	@Override
	public String getSysMonDeviceTempLower() {
		return pspmc.PSParameters_getSysMonDeviceTempLower();
	}

	@Override
	public String getSysMonDeviceTempUpper() {
		return pspmc.PSParameters_getSysMonDeviceTempUpper();
	}

	/**
	 * PMC OT check enable and delay.
	 */
	@Override
	public String getPmcOTCheckEnable() {
		return pspmc.PSParameters_getPmcOTCheckEnable();
	}

	@Override
	public String getPmcOTCheckDelay() {
		return pspmc.PSParameters_getPmcOTCheckDelay();
	}

	/**
	 * Glitch type, depth sensitivity, minimum pulse width and VccPmc value.
	 */
	@Override
	public String getGlitchType() {
		return pspmc.PSParameters_getGlitchType();
	}

	@Override
	public String getGlitchDepthSensitivity() {
		return pspmc.PSParameters_getGlitchDepthSensitivity();
	}

	@Override
	public String getGlitchMinPulseWidth() {
		return pspmc.PSParameters_getGlitchMinPulseWidth();
	}

	@Override
	public String getGlitchVccPmcValue() {
		return pspmc.PSParameters_getGlitchVccPmcValue();
	}

	/**
	 * Kat enable stands alone.
	 */
	@Override
	public String getKatEnable() {
		return pspmc.PSParameters_getKatEnable();
	}

	/**
	 * Nine XilSem getters: CRAM scan strategy, config memory scan, error handling options, memory
	 * ECC software, NPI scan with its strategy and interval, advanced PMC GPO enable and NPI
	 * checksum software.
	 */
	@Override
	public String getXilSemCramScanStrategy() {
		return pspmc.PSParameters_getXilSemCramScanStrategy();
	}

	@Override
	public String getXilSemConfigMemScan() {
		return pspmc.PSParameters_getXilSemConfigMemScan();
	}

	@Override
	public String getXilSemErrorHandleOptions() {
		return pspmc.PSParameters_getXilSemErrorHandleOptions();
	}

	@Override
	public String getXilSemMemEccSw() {
		return pspmc.PSParameters_getXilSemMemEccSw();
	}

	@Override
	public String getXilSemConfigNpiScan() {
		return pspmc.PSParameters_getXilSemConfigNpiScan();
	}

	@Override
	public String getXilSemConfigNpiScanStrategy() {
		return pspmc.PSParameters_getXilSemConfigNpiScanStrategy();
	}

	@Override
	public String getXilSemConfigNpiScanInterval() {
		return pspmc.PSParameters_getXilSemConfigNpiScanInterval();
	}

	@Override
	public String getXilSemAdvPmcGpoEnable() {
		return pspmc.PSParameters_getXilSemAdvPmcGpoEnable();
	}

	@Override
	public String getXilSemNpiChecksumSw() {
		return pspmc.PSParameters_getXilSemNpiChecksumSw();
	}

	/**
	 * CFU reference clock CScan getters: actual frequency, divisor, requested frequency and source
	 * select.
	 */
	@Override
	public String getCFURefClkCScanActualFreq() {
		return pspmc.PSParameters_getCFURefClkCScanActualFreq();
	}

	@Override
	public String getCFURefClkCScanDivisor() {
		return pspmc.PSParameters_getCFURefClkCScanDivisor();
	}

	@Override
	public String getCFURefClkCScanReqFreq() {
		return pspmc.PSParameters_getCFURefClkCScanReqFreq();
	}

	@Override
	public String getCFURefClkCScanSrcSel() {
		return pspmc.PSParameters_getCFURefClkCScanSrcSel();
	}

	/**
	 * Tamper getters come as Enable, EraseBram and Response triples for JtagDetect, Temp, five SUP
	 * ranges, VCCIODIOB, GLITCHDETECT, Trigger and EXTMIO, eleven triples in all, each kept in
	 * that order.
	 */
	@Override
	public String getTamperJtagDetectEnable() {
		return pspmc.PSParameters_getTamperJtagDetectEnable();
	}

	@Override
	public String getTamperJtagDetectEraseBram() {
		return pspmc.PSParameters_getTamperJtagDetectEraseBram();
	}

	@Override
	public String getTamperJtagDetectResponse() {
		return pspmc.PSParameters_getTamperJtagDetectResponse();
	}

	@Override
	public String getTamperTempEnable() {
		return pspmc.PSParameters_getTamperTempEnable();
	}

	@Override
	public String getTamperTempEraseBram() {
		return pspmc.PSParameters_getTamperTempEraseBram();
	}

	@Override
	public String getTamperTempResponse() {
		return pspmc.PSParameters_getTamperTempResponse();
	}

	/**
	 * The SUP ranges run in name order 0TO31, 32TO63, 64TO95, 96TO127 and 128TO151, one triple
	 * each.
	 */
	@Override
	public String getTamperSUP0TO31Enable() {
		return pspmc.PSParameters_getTamperSUP0TO31Enable();
	}

	@Override
	public String getTamperSUP0TO31EraseBram() {
		return pspmc.PSParameters_getTamperSUP0TO31EraseBram();
	}

	@Override
	public String getTamperSUP0TO31Response() {
		return pspmc.PSParameters_getTamperSUP0TO31Response();
	}

	@Override
	public String getTamperSUP32TO63Enable() {
		return pspmc.PSParameters_getTamperSUP32TO63Enable();
	}

	@Override
	public String getTamperSUP32TO63EraseBram() {
		return pspmc.PSParameters_getTamperSUP32TO63EraseBram();
	}

	@Override
	public String getTamperSUP32TO63Response() {
		return pspmc.PSParameters_getTamperSUP32TO63Response();
	}

	@Override
	public String getTamperSUP64TO95Enable() {
		return pspmc.PSParameters_getTamperSUP64TO95Enable();
	}

	@Override
	public String getTamperSUP64TO95EraseBram() {
		return pspmc.PSParameters_getTamperSUP64TO95EraseBram();
	}

	@Override
	public String getTamperSUP64TO95Response() {
		return pspmc.PSParameters_getTamperSUP64TO95Response();
	}

	@Override
	public String getTamperSUP96TO127Enable() {
		return pspmc.PSParameters_getTamperSUP96TO127Enable();
	}

	@Override
	public String getTamperSUP96TO127EraseBram() {
		return pspmc.PSParameters_getTamperSUP96TO127EraseBram();
	}

	@Override
	public String getTamperSUP96TO127Response() {
		return pspmc.PSParameters_getTamperSUP96TO127Response();
	}

	@Override
	public String getTamperSUP128TO151Enable() {
		return pspmc.PSParameters_getTamperSUP128TO151Enable();
	}

	@Override
	public String getTamperSUP128TO151EraseBram() {
		return pspmc.PSParameters_getTamperSUP128TO151EraseBram();
	}

	@Override
	public String getTamperSUP128TO151Response() {
		return pspmc.PSParameters_getTamperSUP128TO151Response();
	}

	@Override
	public String getTamperVCCIODIOBEnable() {
		return pspmc.PSParameters_getTamperVCCIODIOBEnable();
	}

	@Override
	public String getTamperVCCIODIOBEraseBram() {
		return pspmc.PSParameters_getTamperVCCIODIOBEraseBram();
	}

	@Override
	public String getTamperVCCIODIOBResponse() {
		return pspmc.PSParameters_getTamperVCCIODIOBResponse();
	}

	@Override
	public String getTamperGLITCHDETECTEnable() {
		return pspmc.PSParameters_getTamperGLITCHDETECTEnable();
	}

	@Override
	public String getTamperGLITCHDETECTEraseBram() {
		return pspmc.PSParameters_getTamperGLITCHDETECTEraseBram();
	}

	@Override
	public String getTamperGLITCHDETECTResponse() {
		return pspmc.PSParameters_getTamperGLITCHDETECTResponse();
	}

	@Override
	public String getTamperTriggerEnable() {
		return pspmc.PSParameters_getTamperTriggerEnable();
	}

	@Override
	public String getTamperTriggerEraseBram() {
		return pspmc.PSParameters_getTamperTriggerEraseBram();
	}

	@Override
	public String getTamperTriggerResponse() {
		return pspmc.PSParameters_getTamperTriggerResponse();
	}

	@Override
	public String getTamperEXTMIOEnable() {
		return pspmc.PSParameters_getTamperEXTMIOEnable();
	}

	@Override
	public String getTamperEXTMIOEraseBram() {
		return pspmc.PSParameters_getTamperEXTMIOEraseBram();
	}

	@Override
	public String getTamperEXTMIOResponse() {
		return pspmc.PSParameters_getTamperEXTMIOResponse();
	}

	/**
	 * TamperEXTIO is the only tamper getter outside the triples.
	 */
	@Override
	public String getTamperEXTIO() {
		return pspmc.PSParameters_getTamperEXTIO();
	}

	/**
	 * Power settings: active blocks and load for R5 and A72, loads for the PMC core subsystem and
	 * the LPD and FPD interconnects, active blocks for TCM and OCM, and bank IO for PMC banks 0
	 * and 1 and PS banks 2 and 3.
	 */
	@Override
	public String getPowerR5ActiveBlocks() {
		return pspmc.PSParameters_getPowerR5ActiveBlocks();
	}

	@Override
	public String getPowerR5Load() {
		return pspmc.PSParameters_getPowerR5Load();
	}

	@Override
	public String getPowerA72ActiveBlocks() {
		return pspmc.PSParameters_getPowerA72ActiveBlocks();
	}

	@Override
	public String getPowerA72Load() {
		return pspmc.PSParameters_getPowerA72Load();
	}

	@Override
	public String getPowerPmcCoreSubsystemLoad() {
		return pspmc.PSParameters_getPowerPmcCoreSubsystemLoad();
	}

	@Override
	public String getPowerPsLpdInterconnectLoad() {
		return pspmc.PSParameters_getPowerPsLpdInterconnectLoad();
	}

	@Override
	public String getPowerPsFpdInterconnectLoad() {
		return pspmc.PSParameters_getPowerPsFpdInterconnectLoad();
	}

	@Override
	public String getPowerPsTcmActiveBlocks() {
		return pspmc.PSParameters_getPowerPsTcmActiveBlocks();
	}

	@Override
	public String getPowerPsOcmActiveBlocks() {
		return pspmc.PSParameters_getPowerPsOcmActiveBlocks();
	}

	@Override
	public String getPowerPmcBank0IO() {
		return pspmc.PSParameters_getPowerPmcBank0IO();
	}

	@Override
	public String getPowerPmcBank1IO() {
		return pspmc.PSParameters_getPowerPmcBank1IO();
	}

	@Override
	public String getPowerPsBank2IO() {
		return pspmc.PSParameters_getPowerPsBank2IO();
	}

	@Override
	public String getPowerPsBank3IO() {
		return pspmc.PSParameters_getPowerPsBank3IO();
	}

	/**
	 * Sixteen lane usage getters, quads Q0 to Q3 each with lanes L0 to L3, quad in the outer
	 * order: Q1L2, for example, is the seventh, after four for Q0 and then L0 and L1 of Q1.
	 */
	@Override
	public String getQuadQ0L0Usage() {
		return pspmc.PSParameters_getQuadQ0L0Usage();
	}

	@Override
	public String getQuadQ0L1Usage() {
		return pspmc.PSParameters_getQuadQ0L1Usage();
	}

	@Override
	public String getQuadQ0L2Usage() {
		return pspmc.PSParameters_getQuadQ0L2Usage();
	}

	@Override
	public String getQuadQ0L3Usage() {
		return pspmc.PSParameters_getQuadQ0L3Usage();
	}

	@Override
	public String getQuadQ1L0Usage() {
		return pspmc.PSParameters_getQuadQ1L0Usage();
	}

	@Override
	public String getQuadQ1L1Usage() {
		return pspmc.PSParameters_getQuadQ1L1Usage();
	}

	@Override
	public String getQuadQ1L2Usage() {
		return pspmc.PSParameters_getQuadQ1L2Usage();
	}

	@Override
	public String getQuadQ1L3Usage() {
		return pspmc.PSParameters_getQuadQ1L3Usage();
	}

	@Override
	public String getQuadQ2L0Usage() {
		return pspmc.PSParameters_getQuadQ2L0Usage();
	}

	@Override
	public String getQuadQ2L1Usage() {
		return pspmc.PSParameters_getQuadQ2L1Usage();
	}

	@Override
	public String getQuadQ2L2Usage() {
		return pspmc.PSParameters_getQuadQ2L2Usage();
	}

	@Override
	public String getQuadQ2L3Usage() {
		return pspmc.PSParameters_getQuadQ2L3Usage();
	}

	@Override
	public String getQuadQ3L0Usage() {
		return pspmc.PSParameters_getQuadQ3L0Usage();
	}

	@Override
	public String getQuadQ3L1Usage() {
		return pspmc.PSParameters_getQuadQ3L1Usage();
	}

	@Override
	public String getQuadQ3L2Usage() {
		return pspmc.PSParameters_getQuadQ3L2Usage();
	}

	@Override
	public String getQuadQ3L3Usage() {
		return pspmc.PSParameters_getQuadQ3L3Usage();
	}

	/** Same as getSd0_20_IO. */
	public String getSd0_2_0_IO() {
		// Goes through the instance method rather than pspmc, so the alias follows any subclass
		// override of getSd0_20_IO.
		return getSd0_20_IO();
	}

	/** Same as getSd0_20_IOType. */
	public String getSd0_2_0_IOType() {
		// The alias spells the tag 2_0, splitting the digits with an underscore; the target keeps
		// them joined as _20_.
		return getSd0_20_IOType();
	}

	/** Same as getSd0_20_SecondaryEnable. */
	public String getSd0_2_0_SecondaryEnable() {
		return getSd0_20_SecondaryEnable();
	}

	/** Same as getSd0_30AD_IO. */
	public String getSd0_3_0AD_IO() {
		// The 3_0AD aliases forward to the 30AD getters; only the 3 and 0 are split, the AD suffix
		// stays joined.
		return getSd0_30AD_IO();
	}

	/** Same as getSd0_30AD_IOType. */
	public String getSd0_3_0AD_IOType() {
		return getSd0_30AD_IOType();
	}

	/** Same as getSd0_30AD_PrimaryEnable. */
	public String getSd0_3_0AD_PrimaryEnable() {
		return getSd0_30AD_PrimaryEnable();
	}

	/** Same as getSd0_30AD_SecondaryEnable. */
	public String getSd0_3_0AD_SecondaryEnable() {
		return getSd0_30AD_SecondaryEnable();
	}

	/** Same as getSd0_30_IO. */
	public String getSd0_3_0_IO() {
		// The 3_0 aliases forward to the _30_ getters, one alias per IO, IO type, primary and
		// secondary enable.
		return getSd0_30_IO();
	}

	/** Same as getSd0_30_IOType. */
	public String getSd0_3_0_IOType() {
		return getSd0_30_IOType();
	}

	/** Same as getSd0_30_PrimaryEnable. */
	public String getSd0_3_0_PrimaryEnable() {
		return getSd0_30_PrimaryEnable();
	}

	/** Same as getSd0_30_SecondaryEnable. */
	public String getSd0_3_0_SecondaryEnable() {
		return getSd0_30_SecondaryEnable();
	}

	/** Same as getSd1_20_IO. */
	public String getSd1_2_0_IO() {
		// Sd1 aliases start here with the same 2_0, 3_0AD and 3_0 spellings as the Sd0 ones.
		return getSd1_20_IO();
	}

	/** Same as getSd1_20_IOType. */
	public String getSd1_2_0_IOType() {
		return getSd1_20_IOType();
	}

	/** Same as getSd1_20_PrimaryEnable. */
	public String getSd1_2_0_PrimaryEnable() {
		// This 2_0 alias forwards to getSd1_20_PrimaryEnable.
		return getSd1_20_PrimaryEnable();
	}

	/** Same as getSd1_20_SecondaryEnable. */
	public String getSd1_2_0_SecondaryEnable() {
		return getSd1_20_SecondaryEnable();
	}

	/** Same as getSd1_30AD_IO. */
	public String getSd1_3_0AD_IO() {
		return getSd1_30AD_IO();
	}

	/** Same as getSd1_30AD_IOType. */
	public String getSd1_3_0AD_IOType() {
		return getSd1_30AD_IOType();
	}

	/** Same as getSd1_30AD_PrimaryEnable. */
	public String getSd1_3_0AD_PrimaryEnable() {
		return getSd1_30AD_PrimaryEnable();
	}

	/** Same as getSd1_30AD_SecondaryEnable. */
	public String getSd1_3_0AD_SecondaryEnable() {
		return getSd1_30AD_SecondaryEnable();
	}

	/** Same as getSd1_30_IO. */
	public String getSd1_3_0_IO() {
		return getSd1_30_IO();
	}

	/** Same as getSd1_30_IOType. */
	public String getSd1_3_0_IOType() {
		return getSd1_30_IOType();
	}

	/** Same as getSd1_30_PrimaryEnable. */
	public String getSd1_3_0_PrimaryEnable() {
		return getSd1_30_PrimaryEnable();
	}

	/** Same as getSd1_30_SecondaryEnable. */
	public String getSd1_3_0_SecondaryEnable() {
		// Like every alias here, the result changes only if the target getter or its pspmc method
		// does.
		return getSd1_30_SecondaryEnable();
	}
}
