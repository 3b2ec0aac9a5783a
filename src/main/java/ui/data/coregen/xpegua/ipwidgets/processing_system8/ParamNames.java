/*
 * Holds the string keys under which processing-system configuration parameters are stored, as
 * public static String fields that other code reads by field name instead of repeating the
 * literal. The class has no methods or state of its own. Each field pairs a name with a key, and
 * the fields are grouped by kind: PLL divider settings, fractional-mode flags and data, GPIO
 * enables, PLL source and divide-by-two settings, reference clock frequencies, IO bank standards,
 * and protection settings. The key text must match the stored parameter name exactly, so editing a
 * value changes which parameter every caller reads or writes.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

/**
 * The Class ParamNames.
 * 
 * 
 * 
 */
public class ParamNames {

	/**
	 * Feedback divider keys for the three PLLs under the CRF_APB prefix; the IOPLL and RPLL
	 * equivalents below use CRL_APB instead.
	 */
	public static String APLL_CTRL__FBDIV = "PSU__CRF_APB__APLL_CTRL__FBDIV";
	public static String DPLL_CTRL__FBDIV = "PSU__CRF_APB__DPLL_CTRL__FBDIV";
	public static String VPLL_CTRL__FBDIV = "PSU__CRF_APB__VPLL_CTRL__FBDIV";

	/**
	 * Despite the FBDIV suffix in the field names, these three keys end in DIVISOR0, so code using
	 * them reads the divisor setting, not a feedback divider.
	 */
	public static String APLL_TO_LPD_CTRL__FBDIV = "PSU__CRF_APB__APLL_TO_LPD_CTRL__DIVISOR0";
	public static String DPLL_TO_LPD_CTRL__FBDIV = "PSU__CRF_APB__DPLL_TO_LPD_CTRL__DIVISOR0";
	public static String VPLL_TO_LPD_CTRL__FBDIV = "PSU__CRF_APB__VPLL_TO_LPD_CTRL__DIVISOR0";

	public static String IOPLL_CTRL__FBDIV = "PSU__CRL_APB__IOPLL_CTRL__FBDIV";
	/**
	 * The _TO_FPD_ fields here likewise map to DIVISOR0 keys, while the plain _CTRL__FBDIV fields
	 * map to FBDIV keys.
	 */
	public static String IOPLL_TO_FPD_CTRL__FBDIV = "PSU__CRL_APB__IOPLL_TO_FPD_CTRL__DIVISOR0";
	public static String RPLL_CTRL__FBDIV = "PSU__CRL_APB__RPLL_CTRL__FBDIV";
	public static String RPLL_TO_FPD_CTRL__FBDIV = "PSU__CRL_APB__RPLL_TO_FPD_CTRL__DIVISOR0";

	public static String OVERRIDE__BASIC_CLOCK = "PSU__OVERRIDE__BASIC_CLOCK";

	public static String APLL_FRAC_CFG__ENABLED = "PSU__CRF_APB__APLL_FRAC_CFG__ENABLED";
	public static String VPLL_FRAC_CFG__ENABLED = "PSU__CRF_APB__VPLL_FRAC_CFG__ENABLED";
	public static String DPLL_FRAC_CFG__ENABLED = "PSU__CRF_APB__DPLL_FRAC_CFG__ENABLED";
	public static String IOPLL_FRAC_CFG__ENABLED = "PSU__CRL_APB__IOPLL_FRAC_CFG__ENABLED";
	public static String RPLL_FRAC_CFG__ENABLED = "PSU__CRL_APB__RPLL_FRAC_CFG__ENABLED";

	/**
	 * The FRAC_CFG__DATA fields map to keys of the form ..._CTRL__FRACDATA, so the field name and
	 * the key text differ in both the register part and the suffix.
	 */
	public static String APLL_FRAC_CFG__DATA = "PSU__CRF_APB__APLL_CTRL__FRACDATA";
	public static String VPLL_FRAC_CFG__DATA = "PSU__CRF_APB__VPLL_CTRL__FRACDATA";
	public static String DPLL_FRAC_CFG__DATA = "PSU__CRF_APB__DPLL_CTRL__FRACDATA";
	public static String IOPLL_FRAC_CFG__DATA = "PSU__CRL_APB__IOPLL_CTRL__FRACDATA";
	public static String RPLL_FRAC_CFG__DATA = "PSU__CRL_APB__RPLL_CTRL__FRACDATA";

	public static String DP_VIDEO__FRAC_ENABLED = "PSU__CRF_APB__DP_VIDEO__FRAC_ENABLED";
	public static String DP_AUDIO__FRAC_ENABLED = "PSU__CRF_APB__DP_AUDIO__FRAC_ENABLED";

	public static String EP__IP = "PSU__EP__IP";

	/**
	 * The GPIO keys are all lowercase, unlike every other key in this class; a case-sensitive
	 * lookup must use them exactly as written.
	 */
	public static String GPIO0_MIO__PERIPHERAL__ENABLE = "psu__gpio0_mio__peripheral__enable";
	public static String GPIO1_MIO__PERIPHERAL__ENABLE = "psu__gpio1_mio__peripheral__enable";
	public static String GPIO2_MIO__PERIPHERAL__ENABLE = "psu__gpio2_mio__peripheral__enable";

	public static String GPIO0_EMIO__PERIPHERAL__ENABLE = "psu__gpio0_emio__peripheral__enable";
	public static String GPIO1_EMIO__PERIPHERAL__ENABLE = "psu__gpio1_emio__peripheral__enable";
	public static String GPIO2_EMIO__PERIPHERAL__ENABLE = "psu__gpio2_emio__peripheral__enable";

	public static String CRF_APB__VPLL_CTRL__DIV2 = "PSU__CRF_APB__VPLL_CTRL__DIV2";
	public static String CRF_APB__APLL_CTRL__DIV2 = "PSU__CRF_APB__APLL_CTRL__DIV2";
	public static String CRF_APB__DPLL_CTRL__DIV2 = "PSU__CRF_APB__DPLL_CTRL__DIV2";

	public static String CRL_APB__IOPLL_CTRL__DIV2 = "PSU__CRL_APB__IOPLL_CTRL__DIV2";
	public static String CRL_APB__RPLL_CTRL__DIV2 = "PSU__CRL_APB__RPLL_CTRL__DIV2";

	public static String CRF_APB__APLL_CTRL__SRCSEL = "PSU__CRF_APB__APLL_CTRL__SRCSEL";
	public static String CRF_APB__VPLL_CTRL__SRCSEL = "PSU__CRF_APB__VPLL_CTRL__SRCSEL";
	public static String CRF_APB__DPLL_CTRL__SRCSEL = "PSU__CRF_APB__DPLL_CTRL__SRCSEL";

	public static String CRL_APB__IOPLL_CTRL__SRCSEL = "PSU__CRL_APB__IOPLL_CTRL__SRCSEL";
	public static String CRL_APB__RPLL_CTRL__SRCSEL = "PSU__CRL_APB__RPLL_CTRL__SRCSEL";

	public static String REF_CLK__FREQMHZ = "PSU__PSS_REF_CLK__FREQMHZ";
	/**
	 * The field name ends in FREQMH, but the key ends in FREQMHZ like the other reference clock
	 * keys.
	 */
	public static String ALT_REF_CLK__FREQMH = "PSU__PSS_ALT_REF_CLK__FREQMHZ";
	public static String VIDEO_REF_CLK__FREQMHZ = "PSU__VIDEO_REF_CLK__FREQMHZ";
	public static String AUX_REF_CLK__FREQMHZ = "PSU__AUX_REF_CLK__FREQMHZ";
	public static String GT_REF_CLK__FREQMHZ = "PSU__GT_REF_CLK__FREQMHZ";
	/**
	 * The IO bank keys have a single underscore after PSU, not the double underscore used by most
	 * other keys.
	 */
	public static String BANK_0_IO_STANDARD = "PSU_BANK_0_IO_STANDARD";
	public static String BANK_1_IO_STANDARD = "PSU_BANK_1_IO_STANDARD";
	public static String BANK_2_IO_STANDARD = "PSU_BANK_2_IO_STANDARD";
	public static String BANK_3_IO_STANDARD = "PSU_BANK_3_IO_STANDARD";

	/**
	 * Each protection field has a name identical to its key text.
	 */
	public static String PSU__PROTECTION__SUBSYSTEMS = "PSU__PROTECTION__SUBSYSTEMS";
	public static String PSU__PROTECTION__MASTERS_TZ = "PSU__PROTECTION__MASTERS_TZ";
	public static String PSU__PROTECTION__MASTERS = "PSU__PROTECTION__MASTERS";
	public static String PSU__PROTECTION__DDR_SEGMENTS = "PSU__PROTECTION__DDR_SEGMENTS";
	public static String PSU__PROTECTION__OCM_SEGMENTS = "PSU__PROTECTION__OCM_SEGMENTS";
	public static String PSU__PROTECTION__LPD_SEGMENTS = "PSU__PROTECTION__LPD_SEGMENTS";
	public static String PSU__PROTECTION__FPD_SEGMENTS = "PSU__PROTECTION__FPD_SEGMENTS";
	public static String PSU__PROTECTION__DEBUG = "PSU__PROTECTION__DEBUG";
	public static String PSU__PROTECTION__SLAVES = "PSU__PROTECTION__SLAVES";
	public static String PSU__PROTECTION__PRESUBSYSTEMS = "PSU__PROTECTION__PRESUBSYSTEMS";
	public static String PSU__PROTECTION__ENABLE = "PSU__PROTECTION__ENABLE";
	public static String PSU__PROTECTION__LOCK_UNUSED_SEGMENTS = "PSU__PROTECTION__LOCK_UNUSED_SEGMENTS";

	public static String PSU__DEVICE_TYPE = "PSU__DEVICE_TYPE";
}
