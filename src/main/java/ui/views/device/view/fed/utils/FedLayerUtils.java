/*
 * Resolves the device view's layer definitions and preference types once, then answers draw,
 * select and show questions against them. initLayerDefConstants looks up each layer key and stores
 * the result in a public static field that the other queries read, so it has to run before them;
 * until it does, those fields are null. Draw checks compare a caller's view level with a layer's
 * threshold, select checks also look at the selectable and hidden flags, and show checks read the
 * shared user preferences. Other helpers parse bank, clock region and SLR numbers out of layer
 * type names, turn them into colors or bank ids, and map panel leaf names to icons.
 */
package ui.views.device.view.fed.utils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import ui.data.device.arch.Arch;
import ui.data.device.clock.ClockRegionInfo;
import ui.data.device.model.DeviceModel;
import ui.data.device.site.Site;
import ui.data.xgd.db.node.layer.XgdLayerDef;
import ui.data.xgd.protobuf.HXGD;
import ui.data.xgd.utils.XgdLayerUtils;
import ui.frmwork.UserPreferences;
import ui.frmwork.UserPreferences.XgdType;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.color.HColorUtils;
import ui.views.device.view.fed.executive.FedExecutive;
import ui.views.device.view.fed.helper.FedConstant;

/**
 * Helper class for drawing the FED layers.
 *
 */
public class FedLayerUtils  {

	/**
	 * Maps each layer tree leaf name to its small icon. The map is built once in a static
	 * initializer and wrapped as unmodifiable, so a put at run time throws
	 * UnsupportedOperationException. "BELs" and "I/O BELs" deliberately share the BEL icon.
	 */
	private static final Map<String, ImageIcon> ms_layerIconMap = Collections.unmodifiableMap(new HashMap<String, ImageIcon>() {{
		put("Cells",                HIcon.INST_PRIM.getSmallIcon());
		put("Nets",                 HIcon.NET.getSmallIcon());
		put("Ports",                HIcon.PORT_INOUT.getSmallIcon());
		put("Pblocks",              HIcon.PBLOCK_WITH_RECTS.getSmallIcon());
		put("Bundle Nets",          HIcon.BUNDLE.getSmallIcon());
		put("I/O Banks",            HIcon.IOBANK.getSmallIcon());
		put("Unbonded",             HIcon.UNUSED_IOBANK.getSmallIcon());
		put("Clock Regions",        HIcon.CLOCK_REGION.getSmallIcon());
		put("Sites",                HIcon.SITE.getSmallIcon());
		put("Wires",                HIcon.WIRE.getSmallIcon());
		put("Tiles",                HIcon.TILE.getSmallIcon());
		put("BELs",                 HIcon.BEL.getSmallIcon());
		put("Switchboxes",          HIcon.SWITCHBOX.getSmallIcon());
		put("Connectivity Boxes",   HIcon.CONNBOX.getSmallIcon());
		put("Pips",                 HIcon.PIP_JUNCTION.getSmallIcon());
		put("I/O BELs",             HIcon.BEL.getSmallIcon());
		put("SLRs",                 HIcon.SLR.getSmallIcon());
	}});

	/**
	 * A name that is not one of the keys above, including a different spelling or case, returns
	 * null, so callers must handle a missing icon.
	 */
	public static Icon getLayerIcon(String leafName) {
		return ms_layerIconMap.get(leafName);
	}

	// XGD type prefixes
	private static final String XGD_CLOCK_REGION_TAG = "XGD_CLOCK_REGION";
	/**
	 * Matched with startsWith against the type name, so XGD_IO_BANK_HIGH_PERFORMANCE,
	 * XGD_IO_BANK_HIGH_RANGE and XGD_IO_BANK_DEDICATED also start with this prefix;
	 * isBankOverlayDef is the check that separates those three.
	 */
	private static final String XGD_IO_BANK_TAG = "XGD_IO_BANK";

	/**
	 * Prefix that isSLRDef and findSLRDefByName use to pick out SLR layer types.
	 */
	private static final String XGD_SL_REGION_TAG = "XGD_SL_REGION";

	/**
	 * Prefix used only by isHardIpBlockDef.
	 */
	private static final String HARD_IP_BLOCK_TAG = "HARD_IP_BLOCK";

	// Layer keys
	private static final String XGD_TILE_LAYER_KEY                          = ("XGD_TILE_OUTLINE");
	private static final String XGD_TILE_LABEL_LAYER_KEY                    = ("XGD_TILE_LABELS");
	/**
	 * Has the same value as XGD_SLICEM_LAYER_KEY, so XGD_SITE_LAYER_DEF and XGD_SITE_LAYER_TYPE
	 * resolve through the SLICEM key. That means canDrawSites uses the SLICEM layer's view level.
	 */
	private static final String XGD_SITE_LAYER_KEY                          = ("XGD_SLICEM");
	private static final String XGD_SLICEM_LAYER_KEY                        = ("XGD_SLICEM");
	private static final String XGD_SLICEL_LAYER_KEY                        = ("XGD_SLICEL");
	private static final String XGD_BRAM_LAYER_KEY                          = ("XGD_BRAM");
	private static final String XGD_DSP_LAYER_KEY                           = ("XGD_DSP");
	private static final String XGD_CLOCK_MANAGEMENT_LAYER_KEY              = ("XGD_CLOCK_MANAGEMENT");
	private static final String XGD_CLOCK_RESOURCE_LAYER_KEY                = ("XGD_CLOCK_RESOURCE");
	private static final String XGD_CFG_LAYER_KEY                           = ("XGD_CFG");
	private static final String XGD_GTX_LAYER_KEY                           = ("XGD_GTX");
	private static final String XGD_PCIE_LAYER_KEY                          = ("XGD_PCIE");
	private static final String XGD_SYSMON_LAYER_KEY                        = ("XGD_SYSMON");
	private static final String XGD_SITE_LABEL_LAYER_KEY                    = ("XGD_SITE_LABELS");
	private static final String XGD_TEST_SITE_LAYER_KEY                     = ("XGD_TEST_SITE");
	private static final String XGD_RESERVED_SITE_LAYER_KEY                 = ("XGD_RESERVED_SITE");
	private static final String XGD_SITE_PIN_LAYER_KEY                      = ("XGD_SITE_PINS");
	private static final String XGD_SITE_PIN_LABEL_LAYER_KEY                = ("XGD_SITE_PIN_LABELS");
	private static final String XGD_BEL_LABEL_LAYER_KEY                     = ("XGD_BEL_LABELS");
	private static final String XGD_BEL_LAYER_KEY                           = ("XGD_BEL_OUTLINE");
	private static final String XGD_BEL_PIN_LAYER_KEY                       = ("XGD_BEL_PINS");
	private static final String XGD_BEL_PIN_LABEL_LAYER_KEY                 = ("XGD_BEL_PIN_LABELS");
	private static final String XGD_IO_BEL_LAYER_KEY                        = ("XGD_IO_BEL_OUTLINE");
	private static final String XGD_IO_BEL_PIN_LABEL_LAYER_KEY              = ("XGD_IO_BEL_PIN_LABELS");
	private static final String XGD_SWITCHBOX_LAYER_KEY                     = ("XGD_SWITCHBOXES");
	private static final String XGD_SWITCHBOX_LABEL_LAYER_KEY               = ("XGD_SWITCHBOX_LABELS");
	private static final String XGD_CONNBOX_LAYER_KEY                       = ("XGD_CONNBOXES");
	private static final String XGD_CONNBOX_LABEL_LAYER_KEY                 = ("XGD_CONNBOX_LABELS");
	private static final String XGD_CONNBOX_PORT_LAYER_KEY                  = ("XGD_CONNBOX_PORTS");
	private static final String XGD_LOCAL_WIRE_LAYER_KEY                    = ("XGD_LOCALWIRES");
	private static final String XGD_LONG_WIRE_LAYER_KEY                     = ("XGD_LONGWIRES");
	private static final String XGD_PIN_WIRE_LAYER_KEY                      = ("XGD_PINWIRES");
	private static final String XGD_WIRE_LABEL_LAYER_KEY                    = ("XGD_WIRE_LABELS");
	private static final String XGD_ARC_LAYER_KEY                           = ("XGD_ARCS");
	private static final String XGD_IO_PAD_LAYER_KEY                        = ("XGD_IO_PAD");
	private static final String XGD_ARC_DIRECTION_LAYER_KEY                 = ("XGD_ARC_DIRECTION");
	private static final String XGD_PIP_JUNCTION_LAYER_KEY                  = ("XGD_PIP_JUNCTIONS");
	private static final String XGD_IO_BANK_HIGH_PERFORMANCE_LAYER_KEY      = ("XGD_IO_BANK_HIGH_PERFORMANCE");
	private static final String XGD_IO_BANK_HIGH_RANGE_LAYER_KEY            = ("XGD_IO_BANK_HIGH_RANGE");
	private static final String XGD_IO_BANK_DEDICATED_LAYER_KEY             = ("XGD_IO_BANK_DEDICATED");
	private static final String XGD_CLOCK_CAPABLE_IO_PAD_LAYER_KEY          = ("XGD_CLOCK_CAPABLE_IO_PAD");
	private static final String XGD_GLOBAL_CLOCK_IO_PAD_LAYER_KEY           = ("XGD_GLOBAL_CLOCK_IO_PAD");
	private static final String XGD_UNBONDED_IO_PAD_LAYER_KEY               = ("XGD_UNBONDED_IO_PAD");
	private static final String XGD_INCLUDE_TEST_FEATURES_LAYER_KEY         = ("XGD_INCLUDE_TEST_FEATURES");
	private static final String XGD_EXCLUDE_TEST_FEATURES_LAYER_KEY         = ("XGD_EXCLUDE_TEST_FEATURES");
	private static final String XGD_BLOCKED_SITE_LAYER_KEY         		    = ("XGD_BLOCKED_SITE");
	private static final String XGD_BLOCKED_BEL_LAYER_KEY         		    = ("XGD_BLOCKED_BEL");

    /**
     * Shared preferences instance behind every isShow method and both site-list checks, so any
     * change to a show setting is seen at once by every query here.
     */
    private static final UserPreferences ms_prefs = UserPreferences.sharedInstance();


    // layer defs
	public static XgdLayerDef XGD_TILE_LAYER_DEF;
	/**
	 * Each def field is null until initLayerDefConstants assigns it. The draw and select checks
	 * dereference these fields directly, so calling them first throws NullPointerException.
	 */
	public static XgdLayerDef XGD_TILE_LABEL_LAYER_DEF;
	public static XgdLayerDef XGD_SITE_LAYER_DEF;
	public static XgdLayerDef XGD_SITE_LABEL_LAYER_DEF;
	public static XgdLayerDef XGD_TEST_SITE_LAYER_DEF;
	public static XgdLayerDef XGD_RESERVED_SITE_LAYER_DEF;
	public static XgdLayerDef XGD_SITE_PIN_LAYER_DEF;
	public static XgdLayerDef XGD_SITE_PIN_LABEL_LAYER_DEF;
	public static XgdLayerDef XGD_BEL_LAYER_DEF;
	public static XgdLayerDef XGD_BEL_LABEL_LAYER_DEF;
	public static XgdLayerDef XGD_BEL_PIN_LAYER_DEF;
	public static XgdLayerDef XGD_BEL_PIN_LABEL_LAYER_DEF;
	public static XgdLayerDef XGD_IO_BEL_LAYER_DEF;
	public static XgdLayerDef XGD_LOCAL_WIRE_LAYER_DEF;
	public static XgdLayerDef XGD_LONG_WIRE_LAYER_DEF;
	public static XgdLayerDef XGD_PIN_WIRE_LAYER_DEF;
	public static XgdLayerDef XGD_WIRE_LABEL_LAYER_DEF;
	public static XgdLayerDef XGD_SWITCHBOX_LAYER_DEF;
	public static XgdLayerDef XGD_SWITCHBOX_LABEL_LAYER_DEF;
	public static XgdLayerDef XGD_CONNBOX_LAYER_DEF;
	public static XgdLayerDef XGD_CONNBOX_LABEL_LAYER_DEF;
	public static XgdLayerDef XGD_CONNBOX_PORT_LAYER_DEF;
	public static XgdLayerDef XGD_ARC_LAYER_DEF;
	public static XgdLayerDef XGD_ARC_DIRECTION_LAYER_DEF;
	public static XgdLayerDef XGD_PIP_JUNCTION_LAYER_DEF;
	public static XgdLayerDef XGD_IO_BANK_HIGH_PERFORMANCE_LAYER_DEF;
	public static XgdLayerDef XGD_IO_BANK_HIGH_RANGE_LAYER_DEF;
	public static XgdLayerDef XGD_IO_BANK_DEDICATED_LAYER_DEF;
	public static XgdLayerDef XGD_IO_PAD_LAYER_DEF;
	public static XgdLayerDef XGD_CLOCK_CAPABLE_IO_PAD_LAYER_DEF;
	public static XgdLayerDef XGD_GLOBAL_CLOCK_IO_PAD_LAYER_DEF;
	public static XgdLayerDef XGD_UNBONDED_IO_PAD_LAYER_DEF;
	public static XgdLayerDef XGD_INCLUDE_TEST_FEATURES_LAYER_DEF;
	public static XgdLayerDef XGD_EXCLUDE_TEST_FEATURES_LAYER_DEF;
	public static XgdLayerDef XGD_BLOCKED_SITE_LAYER_DEF;
	public static XgdLayerDef XGD_BLOCKED_BEL_LAYER_DEF;

	/**
	 * Preference types are resolved from the same keys as the defs. Several of them, such as the
	 * SLICEM, BRAM and DSP types, have no matching def field and exist only for the show checks.
	 */
	public static XgdType XGD_TILE_LAYER_TYPE;
	public static XgdType XGD_TILE_LABEL_LAYER_TYPE;
	public static XgdType XGD_SITE_LAYER_TYPE;
	public static XgdType XGD_SLICEM_LAYER_TYPE;
	public static XgdType XGD_SLICEL_LAYER_TYPE;
	public static XgdType XGD_BRAM_LAYER_TYPE;
	public static XgdType XGD_DSP_LAYER_TYPE;
	public static XgdType XGD_CLOCK_MANAGEMENT_LAYER_TYPE;
	public static XgdType XGD_CLOCK_RESOURCE_LAYER_TYPE;
	public static XgdType XGD_CFG_LAYER_TYPE;
	public static XgdType XGD_GTX_LAYER_TYPE;
	public static XgdType XGD_PCIE_LAYER_TYPE;
	public static XgdType XGD_SYSMON_LAYER_TYPE;
	public static XgdType XGD_SITE_LABEL_LAYER_TYPE;
	public static XgdType XGD_TEST_SITE_LAYER_TYPE;
	public static XgdType XGD_RESERVED_SITE_LAYER_TYPE;
	public static XgdType XGD_SITE_PIN_LAYER_TYPE;
	public static XgdType XGD_SITE_PIN_LABEL_LAYER_TYPE;
	public static XgdType XGD_GLOBAL_CLOCK_IO_PAD_LAYER_TYPE;
	public static XgdType XGD_CLOCK_CAPABLE_IO_PAD_LAYER_TYPE;
	public static XgdType XGD_IO_PAD_LAYER_TYPE;
	public static XgdType XGD_UNBONDED_IO_PAD_LAYER_TYPE;
	public static XgdType XGD_INCLUDE_TEST_FEATURES_LAYER_TYPE;
	public static XgdType XGD_EXCLUDE_TEST_FEATURES_LAYER_TYPE;
	public static XgdType XGD_BEL_LAYER_TYPE;
	public static XgdType XGD_BEL_LABEL_LAYER_TYPE;
	public static XgdType XGD_BEL_PIN_LAYER_TYPE;
	public static XgdType XGD_BEL_PIN_LABEL_LAYER_TYPE;
	public static XgdType XGD_IO_BEL_LAYER_TYPE;
	public static XgdType XGD_IO_BEL_PIN_LABEL_LAYER_TYPE;
	public static XgdType XGD_SWITCHBOX_LAYER_TYPE;
	public static XgdType XGD_SWITCHBOX_LABEL_LAYER_TYPE;
	public static XgdType XGD_CONNBOX_LAYER_TYPE;
	public static XgdType XGD_CONNBOX_LABEL_LAYER_TYPE;
	public static XgdType XGD_CONNBOX_PORT_LAYER_TYPE;
	public static XgdType XGD_LOCAL_WIRE_LAYER_TYPE;
	public static XgdType XGD_LONG_WIRE_LAYER_TYPE;
	public static XgdType XGD_PIN_WIRE_LAYER_TYPE;
	public static XgdType XGD_WIRE_LABEL_LAYER_TYPE;
	public static XgdType XGD_ARC_LAYER_TYPE;
	public static XgdType XGD_ARC_DIRECTION_LAYER_TYPE;
	public static XgdType XGD_PIP_JUNCTION_LAYER_TYPE;
	public static XgdType XGD_BLOCKED_BEL_LAYER_TYPE;
	public static XgdType XGD_BLOCKED_SITE_LAYER_TYPE;

	/**
	 * Overrides the view level of all global XgdLayerDefs for 9-series or newer architectures.
	 */
	public static void adjustAllLayerDefsViewLevelHack(Arch arch) {
		// A null architecture leaves every def unchanged.
		if (null == arch)
			return;

		if (false == arch.is9orNewer())
			return;

		// This single level is passed to every global def. The method does not reset them, so it
		// changes shared state for all later draw and select checks.
		final float AMD_9_SERIES_HACK_VIEW_LEVEL = 40;

		final XgdLayerDef[] allDefs = XgdLayerUtils.getAllGlobalDefs();
		for (final XgdLayerDef def: allDefs) {
			def.adjustViewLevel(AMD_9_SERIES_HACK_VIEW_LEVEL);
		}
	}

	/**
	 * @return true if the XgdLayerDef is for IO Bank.
	 */
	public static boolean isIOBankDef(XgdLayerDef def) {
		// Compares the type's string form, not the enum value, so any type whose name starts with
		// the IO bank tag counts as a bank def.
		return (def.getXgdType().toString()).startsWith(XGD_IO_BANK_TAG);
	}

	/**
	 * @return true if the XgdLayerDef is for Hard IP Block.
	 */
	public static boolean isHardIpBlockDef(XgdLayerDef def) {
		// Name prefix test, the same way isIOBankDef works.
		return (def.getXgdType().toString()).startsWith(HARD_IP_BLOCK_TAG);
	}

	/**
	 * Pull out the index from the layer type.
	 */
	public static short getIOBankIndex(XgdLayerDef def) {
		// skip the tag and the following separator
		return Short.parseShort(def.getXgdType().toString().substring(XGD_IO_BANK_TAG.length() + 1));
	}

	/**
	 * Reads the blocked site def's fill color each time, so a color changed in that def is picked
	 * up without caching.
	 */
	public static Color getBlockedSiteColor() {
		return FedLayerUtils.XGD_BLOCKED_SITE_LAYER_DEF.getFillColor();
	}

	/**
	 * Same as the site version, but reads the blocked BEL def.
	 */
	public static Color getBlockedBelColor() {
		return FedLayerUtils.XGD_BLOCKED_BEL_LAYER_DEF.getFillColor();
	}

	// IO Bank helper functions
	/**
	 * Each IO bank will have a unique color.
	 */
	public static Color getIOBankColor(XgdLayerDef xgdDef, FedExecutive executive) {
		// Passes through getIOBankIndex, so the def's type name has to end in a numeric bank
		// index.
		final short ioBankId = getIOBankId(xgdDef, executive);
		// -1 means the executive has no mapping for this bank index. No color is made in that
		// case, so callers get null.
		if (ioBankId == -1) {
			return null;
		}

		// Seeds the color with the def key and the mapped bank id rather than the raw index. Two
		// defs that map to the same id with the same key therefore get the same color.
		return HColorUtils.generateUniqueColor(xgdDef.m_key, ioBankId, false);
	}

	/**
	 * Removes the 16-character tag and one separator character. For example, XGD_CLOCK_REGION_X2Y3
	 * gives X2Y3.
	 */
	public static String getClockRegionId(XgdLayerDef def) {
		// skip the tag and the following separator
		return def.getXgdType().toString().substring(XGD_CLOCK_REGION_TAG.length() + 1);
	}

	/**
	 * Everything after the first 'Y' is parsed as the row. For example, X2Y3 gives 3.
	 */
	public static int getClockRegionRow(XgdLayerDef def) {
		final String id = getClockRegionId(def);
		// With no 'Y', indexOf returns -1, so the whole id is parsed and Integer.parseInt throws
		// NumberFormatException.
		return Integer.parseInt(id.substring(id.indexOf('Y') + 1));
	}

	/**
	 * The column is the digits between the first 'X' and the first 'Y'. For example, X2Y3 gives 2
	 * and X12Y0 gives 12.
	 */
	public static int getClockRegionColumn(XgdLayerDef def) {
		final String id = getClockRegionId(def);
		final int yIndex = id.indexOf('Y');
		// With no 'Y', substring is given an end index of -1 and throws
		// StringIndexOutOfBoundsException.
		return Integer.parseInt(id.substring(id.indexOf('X') + 1, yIndex));
	}

	/**
	 * Only the final character is read. For example, XGD_SL_REGION_2 gives 2, but a name ending in
	 * 12 also gives 2.
	 */
	public static int getSLRIndex(XgdLayerDef def) {
		String name = def.getXgdType().toString();
		// For a trailing letter, Character.getNumericValue returns 10 or more, and for a character
		// with no numeric value it returns -1, so callers should not assume the result is in 0 to
		// 9.
		return Character.getNumericValue(Strings.getLastCharacter(name));
	}

	/**
	 * @return true if the XgdLayerDef is for IO bank overlay.
	 */
	public static boolean isBankOverlayDef(XgdLayerDef def) {
		// Compares the enum field directly with identity, unlike the string prefix checks above,
		// so it matches only these three exact types.
		return (    def.m_xgdType == HXGD.TYPE.XGD_IO_BANK_HIGH_PERFORMANCE
				|| def.m_xgdType == HXGD.TYPE.XGD_IO_BANK_HIGH_RANGE
				|| def.m_xgdType == HXGD.TYPE.XGD_IO_BANK_DEDICATED);
	}

	/**
	 * @return true if the layer for IO bank overlay should be drawn
	 */
	public static boolean canDrawIOBankOverlay() {
		// True as soon as any one of the three overlay layers is visible. Each check reads only
		// that layer's hidden flag, not the view level.
		return (     canDrawIOBankHighPerformanceOverlay()
				|| canDrawIOBankHighRangeOverlay()
				|| canDrawIOBankDedicatedOverlay());
	}

	/**
	 * @return true if the layer for High Performance IO bank overlay should be drawn
	 */
	public static boolean canDrawIOBankHighPerformanceOverlay() {
		// Throws NullPointerException if initLayerDefConstants has not run yet.
		return !XGD_IO_BANK_HIGH_PERFORMANCE_LAYER_DEF.isHidden();
	}

	/**
	 * @return true if the layer for High Range IO bank overlay should be drawn
	 */
	public static boolean canDrawIOBankHighRangeOverlay() {
		return !XGD_IO_BANK_HIGH_RANGE_LAYER_DEF.isHidden();
	}

	/**
	 * @return true if the layer for Dedicated IO bank overlay should be drawn
	 */
	public static boolean canDrawIOBankDedicatedOverlay() {
		return !XGD_IO_BANK_DEDICATED_LAYER_DEF.isHidden();
	}

	/**
	 * @return the IO bank Id for a given IO XgdLayerDef.
	 * -1 if none found.
	 */
	public static short getIOBankId(XgdLayerDef ioDef, FedExecutive executive) {
		// Two steps: parse the bank index from the type name, then map it through the executive's
		// list. A type name with no numeric suffix throws in the first step.
		return getIOBankId(getIOBankIndex(ioDef), executive);
	}

	/**
	 * @return the IO bank Id for a given IO bank index.
	 * -1 if none found
	 */
	public static short getIOBankId(short ioBankIndex, FedExecutive executive) {
		// Linear scan in list order. If an index appears more than once, the first pair wins.
		for (Pair<Short, Short> p : executive.getIOBankMapList()) {
			// ioBankIndex is a short, so it autoboxes to Short and equals can match. If the
			// parameter were an int, it would box to Integer and this comparison would never be
			// true.
			if (p.getObj1().equals(ioBankIndex))
				return p.getObj2();
		}
		// Sentinel for a missing bank. Because it is also a valid short value, a pair that maps to
		// -1 cannot be told apart from no match.
		return -1;
	}

	public static boolean isClockRegionDef(XgdLayerDef def) {
		// Prefix test on the type name, the same way the IO bank check works.
		return (def.getXgdType().toString()).startsWith(XGD_CLOCK_REGION_TAG);
	}

	/**
	 * @return the ordinal of the XGD type of the given clock region XgdLayerDef.
	 */
	public static short getClockRegionIndex(XgdLayerDef def) {
		// This is the enum ordinal, not the row or column. It only serves as a stable number to
		// seed the region's color.
		return (short)def.getXgdType().ordinal();
	}

	public static Color getClockRegionColor(XgdLayerDef def) {
		// Seeded by the type name and its ordinal, so each clock region type keeps the same color
		// from call to call.
		return HColorUtils.generateUniqueColor(def.getXgdType().toString(), getClockRegionIndex(def), false);
	}

	/**
	 * Searches every global def and keeps only clock region types before matching names.
	 */
	public static XgdLayerDef findClockRegionDefByName(String name) {
		final XgdLayerDef[] defs = XgdLayerUtils.getAllGlobalDefs();
		for (final XgdLayerDef def : defs) {
			if (isClockRegionDef(def)) {
				// Suffix match, and the first hit in array order is returned. A short name such as
				// "1Y1" can therefore match either X1Y1 or X11Y1, whichever comes first.
				if (def.m_name.endsWith(name))
					return def;
			}
		}

		// Null when no clock region def name ends with the given text.
		return null;
	}

	/**
	 * Searches only the executive's clock region defs, so unlike the overload above there is no
	 * type prefix filter.
	 */
	public static XgdLayerDef findClockRegionDefByName(FedExecutive executive, String name) {
		final XgdLayerDef[] defs = executive.getAllClockRegionDefs();
		for (final XgdLayerDef def : defs) {
			// Same suffix rule as the global search: first match in array order.
			if (def.m_name.endsWith(name))
				return def;
		}

		return null;
	}

	/**
	 * Collects every clock region def whose row is the highest row index, the one just below the
	 * model's row count.
	 */
	public static ArrayList<XgdLayerDef> findTopClockRegionLayerDefs(DeviceModel model) {
		// The starting capacity of 2 is only a size hint; the list grows to hold as many top row
		// regions as there are.
		ArrayList<XgdLayerDef> topLayerDefs = new ArrayList<>(2);
		ClockRegionInfo cri = model.getClockRegionInfo();
		// getRowCount is a count, so the highest valid row is one less. For example, 5 rows means
		// only row 4 matches.
		int topRow = cri.getRowCount();
		final XgdLayerDef[] defs = XgdLayerUtils.getAllGlobalDefs();
		for (final XgdLayerDef def : defs) {
			if (isClockRegionDef(def)) {
				// Each clock region def's type name is parsed here, so a name without the XnYm
				// form throws out of this loop.
				if (FedLayerUtils.getClockRegionRow(def) == topRow - 1)
					topLayerDefs.add(def);
			}
		}
		return topLayerDefs;
	}

	/**
	 * Returns the static field as it stands, which is null before initLayerDefConstants runs.
	 */
	public static XgdLayerDef getIncludeTestFeaturesLayerDef() {
		return FedLayerUtils.XGD_INCLUDE_TEST_FEATURES_LAYER_DEF;
	}
	public static XgdLayerDef getExcludeTestFeaturesLayerDef() {
		return FedLayerUtils.XGD_EXCLUDE_TEST_FEATURES_LAYER_DEF;
	}

	/**
	 * Prefix test on the type name, as used by findSLRDefByName.
	 */
	public static boolean isSLRDef(XgdLayerDef def) {
		return def.getXgdType().toString().startsWith(XGD_SL_REGION_TAG);
	}

	/**
	 * Enum ordinal, used only to seed the SLR color, in the same way as getClockRegionIndex.
	 */
	public static short getSLROrdinal(XgdLayerDef def) {
		return (short) def.getXgdType().ordinal();
	}

	public static Color getSLRColor(XgdLayerDef def) {
		// Same coloring scheme as clock regions: type name plus ordinal.
		return HColorUtils.generateUniqueColor(def.getXgdType().toString(), getSLROrdinal(def), false);
	}

	/**
	 * The parameter is matched as a name suffix, not as a number. For example, "1" matches the
	 * first SLR def whose name ends in 1.
	 */
	public static XgdLayerDef findSLRDefByName (String index) {
		final XgdLayerDef[] defs = XgdLayerUtils.getAllGlobalDefs();
		for (final XgdLayerDef def : defs) {
			if (isSLRDef(def)) {
				// First match in global def order is returned; null if there is none.
				if (def.m_name.endsWith(index))
					return def;
			}
		}

		return null;
	}

	/**
	 * @return false if the objects on the given layer cannot be selected / moused over.
	 */
	public static boolean canSelect(short layerDefId, float viewLevel) {
		// Resolves the id through XgdLayerUtils.getDef, then applies the same flag and view level
		// rules as the overload below.
		return canSelect(XgdLayerUtils.getDef(layerDefId), viewLevel);
	}

	/**
	 * @return false if the objects on the given layer cannot be selected / moused over.
	 * This handles the 'selectable' and 'Hidden' flag.
	 */
	public static boolean canSelect(XgdLayerDef def, float viewLevel) {
		// Flags are checked first, so a hidden or unselectable layer is rejected even when show on
		// full view is set.
		if (!def.isSelectable() || def.isHidden()) {
			return false;
		}

		// Full view layers ignore the level. Otherwise the view must reach the threshold: with
		// m_viewLevel 40, a view level of 35 fails and 40 passes.
		return (def.isShowOnFullView() || viewLevel >= def.m_viewLevel);
	}

	public static boolean canSelect(XgdLayerDef def) {
		// Only the flags are checked, with no view level, for callers that test selectability
		// independent of zoom.
		return (def.isSelectable() && !def.isHidden());
	}

	/**
	 * @return true if the pip junctions can be selected by mouse over or click.
	 */
	public static boolean canSelectPipJunctions() {
		// Requires the def flags plus both show preferences. A layer that is switched on but sits
		// on hidden switchboxes is still not selectable.
		return (canSelect(XGD_PIP_JUNCTION_LAYER_DEF)
				&& isShowPipJunctions()
				&& isShowSwitchboxes());		// if the switchboxes are not shown, pip junctions can't be selected
	}

	/**
	 * @return true if the arcs can be be selected by mouse over or click.
	 */
	public static boolean canSelectArcs() {
		// Through canSelectPipJunctions, arc selection also depends on the switchbox and pip
		// junction preferences and on the pip junction def flags.
		return (canSelect(XGD_ARC_LAYER_DEF)
				&& isShowArcs()
				&& canSelectPipJunctions());	// if the pip junctions can't be selected, arcs can't either
	}

	/**
	 * @return true if the connbox Ports can be be selected by mouse over or click.
	 */
	public static boolean canSelectConnboxPorts() {
		// Ports are selectable only when both the port layer and the connbox layer are shown.
		return (canSelect(XGD_CONNBOX_PORT_LAYER_DEF)
				&& isShowConnboxPorts()
				&& isShowConnboxes());
	}

	/**
	 * @return true if the wires can be be selected by mouse over or click.
	 */
	public static boolean canSelectWires() {
		// Local and long wires share the local wire def and the local wire preference in this
		// check.
		return (canSelect(XGD_LOCAL_WIRE_LAYER_DEF) && isShowWires());
	}

	/**
	 * @return true if the wires can be be selected by mouse-over or click at the current view level.
	 */
	public static boolean canSelectWires(float viewLevel) {
		// The flag part of canSelect runs twice here, once inside canSelectWires and again with
		// the view level. The result is the same as a single combined check.
		return (canSelectWires() && canSelect(XGD_LOCAL_WIRE_LAYER_DEF, viewLevel));
	}

	// Methods for 'Show' feature (from user prefs)
	public static boolean isShowTiles() { return ms_prefs.isShow(XGD_TILE_LAYER_TYPE); }
	/**
	 * Each show method reads one preference type. These types are null until initLayerDefConstants
	 * runs.
	 */
	public static boolean isShowTileLabels() { return ms_prefs.isShow(XGD_TILE_LABEL_LAYER_TYPE); }
	public static boolean isShowBELs() { return ms_prefs.isShow(XGD_BEL_LAYER_TYPE); }
	public static boolean isShowIOBELs() { return ms_prefs.isShow(XGD_IO_BEL_LAYER_TYPE); }
	public static boolean isShowBelLabels() { return ms_prefs.isShow(XGD_BEL_LABEL_LAYER_TYPE); }
	public static boolean isShowBelPins() { return ms_prefs.isShow(XGD_BEL_PIN_LAYER_TYPE); }
	public static boolean isShowBelPinLabels() { return ms_prefs.isShow(XGD_BEL_PIN_LABEL_LAYER_TYPE); }
	public static boolean isShowSitePins() { return ms_prefs.isShow(XGD_SITE_PIN_LAYER_TYPE); }
	public static boolean isShowSitePinLabels() { return ms_prefs.isShow(XGD_SITE_PIN_LABEL_LAYER_TYPE); }
	public static boolean isShowSiteLabels() { return ms_prefs.isShow(XGD_SITE_LABEL_LAYER_TYPE); }
	public static boolean isShowTestSites() { return ms_prefs.isShow(XGD_TEST_SITE_LAYER_TYPE); }
	public static boolean isShowReservedSites() { return ms_prefs.isShow(XGD_RESERVED_SITE_LAYER_TYPE); }
	public static boolean isShowIOPads() { return ms_prefs.isShow(XGD_IO_PAD_LAYER_TYPE); }
	public static boolean isShowSliceMs() { return ms_prefs.isShow(XGD_SLICEM_LAYER_TYPE); }
	public static boolean isShowSliceLs() { return ms_prefs.isShow(XGD_SLICEL_LAYER_TYPE); }
	public static boolean isShowBRAMs() { return ms_prefs.isShow(XGD_BRAM_LAYER_TYPE); }
	public static boolean isShowDSPs() { return ms_prefs.isShow(XGD_DSP_LAYER_TYPE); }
	public static boolean isShowClockManagements() { return ms_prefs.isShow(XGD_CLOCK_MANAGEMENT_LAYER_TYPE); }
	public static boolean isShowClockResources() { return ms_prefs.isShow(XGD_CLOCK_RESOURCE_LAYER_TYPE); }
	public static boolean isShowCFGs() { return ms_prefs.isShow(XGD_CFG_LAYER_TYPE); }
	public static boolean isShowGTXs() { return ms_prefs.isShow(XGD_GTX_LAYER_TYPE); }
	public static boolean isShowPCIEs() { return ms_prefs.isShow(XGD_PCIE_LAYER_TYPE); }
	public static boolean isShowSYSMONs() { return ms_prefs.isShow(XGD_SYSMON_LAYER_TYPE); }
	public static boolean isShowLongWires() { return ms_prefs.isShow(XGD_LONG_WIRE_LAYER_TYPE); }
	public static boolean isShowWires() { return ms_prefs.isShow(XGD_LOCAL_WIRE_LAYER_TYPE); }
	public static boolean isShowWireLabels() { return ms_prefs.isShow(XGD_WIRE_LABEL_LAYER_TYPE); }
	public static boolean isShowSwitchboxes() { return ms_prefs.isShow(XGD_SWITCHBOX_LAYER_TYPE); }
	public static boolean isShowSwitchboxLabels() { return ms_prefs.isShow(XGD_SWITCHBOX_LABEL_LAYER_TYPE); }
	public static boolean isShowPipJunctions() { return ms_prefs.isShow(XGD_PIP_JUNCTION_LAYER_TYPE); }
	public static boolean isShowArcs() { return ms_prefs.isShow(XGD_ARC_LAYER_TYPE); }
	public static boolean isShowArcDirections() { return ms_prefs.isShow(XGD_ARC_DIRECTION_LAYER_TYPE); }
	public static boolean isShowConnboxes() { return ms_prefs.isShow(XGD_CONNBOX_LAYER_TYPE); }
	public static boolean isShowConnboxLabels() { return ms_prefs.isShow(XGD_CONNBOX_LABEL_LAYER_TYPE); }
	public static boolean isShowConnboxPorts() { return ms_prefs.isShow(XGD_CONNBOX_PORT_LAYER_TYPE); }
	/**
	 * True if either blocked layer is shown.
	 */
	public static boolean isShowBlocked() { return (isShowBlockedBels() || isShowBlockedSites());}
	public static boolean isShowBlockedSites() { return ms_prefs.isShow(XGD_BLOCKED_SITE_LAYER_TYPE); }
	public static boolean isShowBlockedBels() { return ms_prefs.isShow(XGD_BLOCKED_BEL_LAYER_TYPE); }

	/**
	 * @return true if any sites should be shown
	 */
	public static boolean isShowSites(FedExecutive executive) {
		// True on the first site def whose preference type is shown. An empty site def list gives
		// false.
		for (XgdLayerDef def : executive.getAllSiteDefs()) {
			if (ms_prefs.isShow(def.getUserPreferencesType())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return true if all sites should be shown
	 */
	public static boolean isShowAllSites(FedExecutive executive) {
		for (XgdLayerDef def : executive.getAllSiteDefs()) {
			// False on the first hidden site def. An empty site def list gives true, which is the
			// opposite of isShowSites for the same empty input.
			if (!ms_prefs.isShow(def.getUserPreferencesType())) {
				return false;
			}
		}
		return true;
	}

	// Methods for deciding to draw
	public static boolean canDrawTiles(float viewLevel) { return viewLevel >= XGD_TILE_LAYER_DEF.m_viewLevel; }
	/**
	 * Each draw check here compares only the view level with one def's threshold. It ignores the
	 * hidden flag and the show preferences, which callers have to check on their own.
	 */
	public static boolean canDrawTileLabels(float viewLevel) { return viewLevel >= XGD_TILE_LABEL_LAYER_DEF.m_viewLevel; }
	/**
	 * XGD_SITE_LAYER_DEF comes from the SLICEM key, so this uses the SLICEM layer's view level.
	 */
	public static boolean canDrawSites(float viewLevel) { return viewLevel >= XGD_SITE_LAYER_DEF.m_viewLevel; }
	public static boolean canDrawIOPads(float viewLevel) { return viewLevel >= XGD_IO_PAD_LAYER_DEF.m_viewLevel; }

	/**
	 * Site details use the site label threshold, so raising that layer's level delays both.
	 */
	public static boolean canDrawSiteDetails(float viewLevel) { return canDrawSiteLabels(viewLevel); }
	public static boolean canDrawSiteLabels(float viewLevel) { return viewLevel >= XGD_SITE_LABEL_LAYER_DEF.m_viewLevel; }

	// Methods for deciding to draw and selecting objects
	public static boolean canDrawBELs(float viewLevel) { return viewLevel >= XGD_BEL_LAYER_DEF.m_viewLevel; }
	/**
	 * BEL outlines, BEL details and actual BEL constraints all share the BEL layer threshold,
	 * while labels and pins have their own.
	 */
	public static boolean canDrawBELLabels(float viewLevel) { return viewLevel >= XGD_BEL_LABEL_LAYER_DEF.m_viewLevel; }
	public static boolean canDrawBelPins(float viewLevel) { return viewLevel >= XGD_BEL_PIN_LAYER_DEF.m_viewLevel; }
	public static boolean canDrawBELDetails(float viewLevel) { return viewLevel >= XGD_BEL_LAYER_DEF.m_viewLevel; }
	public static boolean canDrawActualBelConstraints(float viewLevel) { return viewLevel >= XGD_BEL_LAYER_DEF.m_viewLevel; }
	public static boolean canDrawSitePins(float viewLevel) { return viewLevel >= XGD_SITE_PIN_LAYER_DEF.m_viewLevel; }
	/**
	 * Instance pins, instance terms and instance names all use the site pin label threshold.
	 */
	public static boolean canDrawInstancePins(float viewLevel) { return viewLevel >= XGD_SITE_PIN_LABEL_LAYER_DEF.m_viewLevel; }
	public static boolean canDrawInstTerms(float viewLevel) { return viewLevel >= XGD_SITE_PIN_LABEL_LAYER_DEF.m_viewLevel; }
	public static boolean canDrawInstanceNames(float viewLevel) { return viewLevel >= XGD_SITE_PIN_LABEL_LAYER_DEF.m_viewLevel; }
	public static boolean canDrawSwitchboxes(float viewLevel) { return viewLevel >= XGD_SWITCHBOX_LAYER_DEF.m_viewLevel; }
	public static boolean canDrawSwitchboxLabels(float viewLevel) { return viewLevel >= XGD_SWITCHBOX_LABEL_LAYER_DEF.m_viewLevel; }

	/**
	 * @return true if the Connboxes can be drawn
	 */
	public static boolean canDrawConnboxes(float viewLevel) { return viewLevel >= XGD_CONNBOX_LAYER_DEF.m_viewLevel; }
	/**
	 * Same threshold as canDrawConnboxes, with the connbox show preference added so hover and
	 * click are skipped for hidden connboxes.
	 */
	public static boolean canDrawAndSelectConnboxes(float viewLevel) {
		return (viewLevel >= XGD_CONNBOX_LAYER_DEF.m_viewLevel) && FedLayerUtils.isShowConnboxes();
	}

	public static boolean canDrawConnboxLabels(float viewLevel) { return viewLevel >= XGD_CONNBOX_LABEL_LAYER_DEF.m_viewLevel; }
	public static boolean canDrawConnboxPorts(float viewLevel) { return viewLevel >= XGD_CONNBOX_PORT_LAYER_DEF.m_viewLevel; }

	/**
	 * @return true if the Local Wires should be drawn and if they can be hovered over to display stats and/or info panels
	 */
	public static boolean canDrawAndSelectLocalWires(float viewLevel) {
		// The level check is combined with the local wire show preference, as in canSelectWires,
		// but without the selectable or hidden flags.
		return (viewLevel >= XGD_LOCAL_WIRE_LAYER_DEF.m_viewLevel) && FedLayerUtils.isShowWires();
	}

	/**
	 * @return true if the local wires can be drawn
	 */
	public static boolean canDrawLocalWires(float viewLevel) { return viewLevel >= XGD_LOCAL_WIRE_LAYER_DEF.m_viewLevel; }

	/**
	 * @return true if the long wires can be drawn
	 */
	public static boolean canDrawLongWires(float viewLevel) { return viewLevel >= XGD_LONG_WIRE_LAYER_DEF.m_viewLevel; }

	/**
	 * @return true if the pin wires can be drawn
	 */
	public static boolean canDrawPinWires(float viewLevel) { return viewLevel >= XGD_PIN_WIRE_LAYER_DEF.m_viewLevel; }

	/**
	 * @return true if the arcs can be drawn
	 */
	public static boolean canDrawArcs(float viewLevel) { return viewLevel >= XGD_ARC_LAYER_DEF.m_viewLevel; }

	/**
	 * @return true if the arc directions can be drawn
	 */
	public static boolean canDrawArcDirections(float viewLevel) {
		// Both thresholds have to be met, so the effective level is the larger of the two. For
		// example, arcs at 50 and directions at 30 means directions need 50.
		return FedLayerUtils.canDrawArcs(viewLevel) && (viewLevel >= XGD_ARC_DIRECTION_LAYER_DEF.m_viewLevel);
	}

	/**
	 * @return true if the pip junctions can be drawn
	 */
	public static boolean canDrawPipJunctions(float viewLevel) { return viewLevel >= XGD_PIP_JUNCTION_LAYER_DEF.m_viewLevel; }

	/**
	 * @return true if the blocked site layer is not hidden
	 */
	public static boolean canDrawBlockedSite() { return !FedLayerUtils.XGD_BLOCKED_SITE_LAYER_DEF.isHidden(); }

	/**
	 * Should the given site be hidden
	 */
	public static boolean isSiteHidden(FedExecutive executive, Site site) {
		// A null site is treated as visible rather than causing an error.
		if (site == null) {
			return false;
		}
		// The site's def comes from the executive. When it is not hidden, this method always
		// returns false, even if test or reserved sites are switched off.
		final XgdLayerDef layerDef = executive.getLayerDef(site);
		if (layerDef.isHidden()) {
			// A hidden layer hides ordinary sites, with one exception: when device test features
			// are enabled and the layer type is XGD_TEST, the site stays visible.
			if (!FedUtils.isTestOrReserved(site, executive.m_coordHolder.m_is7Series)) {
				if (!FedConstant.isEnableDeviceTestFeatures() || layerDef.getXgdType() != HXGD.TYPE.XGD_TEST) {
					return true;
				}
			}
			// Test and reserved sites on a hidden layer are hidden only when their own show
			// preference is off and the site is not placeable. For example, a placeable test site
			// stays visible.
			if (!isShowTestSites() && site.isTestAndNotPlaceable()) {
				return true;
			}
			if (!isShowReservedSites() && site.isReservedAndNotPlaceable()) {
				return true;
			}
		}
		// Reached when the layer is visible, or when a hidden layer's test or reserved site is
		// still allowed by its preference or placement.
		return false;
	}

	/**
	 * Init the XgdLayerDef constants.
	 */
	public static void initLayerDefConstants() {
		// XGD_TILE_LAYER_DEF acts as the done marker. Once it is non-null, later calls return at
		// once. If the tile lookup yields null, the next call repeats every lookup.
		if (XGD_TILE_LAYER_DEF != null) {
			return;
		}

		// def
		XGD_TILE_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_TILE_LAYER_KEY);
		// Each def is looked up by its key constant. Most are not null-checked here, so a missing
		// key surfaces later as a NullPointerException in the draw or select checks.
		XGD_TILE_LABEL_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_TILE_LABEL_LAYER_KEY);
		XGD_SITE_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_SITE_LAYER_KEY);
		XGD_SITE_LABEL_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_SITE_LABEL_LAYER_KEY);
		XGD_TEST_SITE_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_TEST_SITE_LAYER_KEY);
		XGD_RESERVED_SITE_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_RESERVED_SITE_LAYER_KEY);
		XGD_SITE_PIN_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_SITE_PIN_LAYER_KEY);
		XGD_SITE_PIN_LABEL_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_SITE_PIN_LABEL_LAYER_KEY);
		XGD_BEL_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_BEL_LAYER_KEY);
		XGD_BEL_LABEL_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_BEL_LABEL_LAYER_KEY);
		XGD_BEL_PIN_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_BEL_PIN_LAYER_KEY);
		XGD_BEL_PIN_LABEL_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_BEL_PIN_LABEL_LAYER_KEY);
		XGD_IO_BEL_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_IO_BEL_LAYER_KEY);
		XGD_SWITCHBOX_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_SWITCHBOX_LAYER_KEY);
		XGD_SWITCHBOX_LABEL_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_SWITCHBOX_LABEL_LAYER_KEY);
		XGD_CONNBOX_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_CONNBOX_LAYER_KEY);
		XGD_CONNBOX_LABEL_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_CONNBOX_LABEL_LAYER_KEY);
		XGD_CONNBOX_PORT_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_CONNBOX_PORT_LAYER_KEY);
		XGD_LOCAL_WIRE_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_LOCAL_WIRE_LAYER_KEY);
		XGD_LONG_WIRE_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_LONG_WIRE_LAYER_KEY);
		XGD_PIN_WIRE_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_PIN_WIRE_LAYER_KEY);
		XGD_WIRE_LABEL_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_WIRE_LABEL_LAYER_KEY);
		XGD_ARC_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_ARC_LAYER_KEY);
		XGD_ARC_DIRECTION_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_ARC_DIRECTION_LAYER_KEY);
		XGD_PIP_JUNCTION_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_PIP_JUNCTION_LAYER_KEY);
	    XGD_IO_BANK_HIGH_PERFORMANCE_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_IO_BANK_HIGH_PERFORMANCE_LAYER_KEY);
	    XGD_IO_BANK_HIGH_RANGE_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_IO_BANK_HIGH_RANGE_LAYER_KEY);
	    XGD_IO_BANK_DEDICATED_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_IO_BANK_DEDICATED_LAYER_KEY);
	    XGD_IO_PAD_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_IO_PAD_LAYER_KEY);
	    XGD_CLOCK_CAPABLE_IO_PAD_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_CLOCK_CAPABLE_IO_PAD_LAYER_KEY);
	    XGD_GLOBAL_CLOCK_IO_PAD_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_GLOBAL_CLOCK_IO_PAD_LAYER_KEY);
	    XGD_UNBONDED_IO_PAD_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_UNBONDED_IO_PAD_LAYER_KEY);
	    XGD_INCLUDE_TEST_FEATURES_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_INCLUDE_TEST_FEATURES_LAYER_KEY);
	    XGD_EXCLUDE_TEST_FEATURES_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_EXCLUDE_TEST_FEATURES_LAYER_KEY);
		XGD_BLOCKED_SITE_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_BLOCKED_SITE_LAYER_KEY);
		XGD_BLOCKED_BEL_LAYER_DEF = XgdLayerUtils.findDefByKey(XGD_BLOCKED_BEL_LAYER_KEY);

		// types
	    XGD_TILE_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_TILE_LAYER_KEY);
		// Types are resolved from the same keys as the defs. They are assigned after the defs, so
		// a partial failure during this method can leave defs set while the types are still null.
		XGD_TILE_LABEL_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_TILE_LABEL_LAYER_KEY);
		XGD_SITE_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_SITE_LAYER_KEY);
		XGD_SLICEM_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_SLICEM_LAYER_KEY);
		XGD_SLICEL_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_SLICEL_LAYER_KEY);
		XGD_SITE_LABEL_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_SITE_LABEL_LAYER_KEY);
		XGD_TEST_SITE_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_TEST_SITE_LAYER_KEY);
		XGD_RESERVED_SITE_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_RESERVED_SITE_LAYER_KEY);
		XGD_BRAM_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_BRAM_LAYER_KEY);
		XGD_DSP_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_DSP_LAYER_KEY);
		XGD_CLOCK_MANAGEMENT_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_CLOCK_MANAGEMENT_LAYER_KEY);
		XGD_CLOCK_RESOURCE_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_CLOCK_RESOURCE_LAYER_KEY);
		XGD_CFG_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_CFG_LAYER_KEY);
		XGD_GTX_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_GTX_LAYER_KEY);
		XGD_PCIE_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_PCIE_LAYER_KEY);
		XGD_SYSMON_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_SYSMON_LAYER_KEY);
		XGD_CLOCK_CAPABLE_IO_PAD_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_CLOCK_CAPABLE_IO_PAD_LAYER_KEY);
		XGD_GLOBAL_CLOCK_IO_PAD_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_GLOBAL_CLOCK_IO_PAD_LAYER_KEY);
		XGD_UNBONDED_IO_PAD_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_UNBONDED_IO_PAD_LAYER_KEY);
		XGD_INCLUDE_TEST_FEATURES_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_INCLUDE_TEST_FEATURES_LAYER_KEY);
		XGD_EXCLUDE_TEST_FEATURES_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_EXCLUDE_TEST_FEATURES_LAYER_KEY);
		XGD_IO_PAD_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_IO_PAD_LAYER_KEY);
		XGD_SITE_PIN_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_SITE_PIN_LAYER_KEY);
		XGD_SITE_PIN_LABEL_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_SITE_PIN_LABEL_LAYER_KEY);
		XGD_BEL_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_BEL_LAYER_KEY);
		XGD_BEL_LABEL_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_BEL_LABEL_LAYER_KEY);
		XGD_BEL_PIN_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_BEL_PIN_LAYER_KEY);
		XGD_BEL_PIN_LABEL_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_BEL_PIN_LABEL_LAYER_KEY);
		XGD_IO_BEL_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_IO_BEL_LAYER_KEY);
		XGD_IO_BEL_PIN_LABEL_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_IO_BEL_PIN_LABEL_LAYER_KEY);
		XGD_SWITCHBOX_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_SWITCHBOX_LAYER_KEY);
		XGD_SWITCHBOX_LABEL_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_SWITCHBOX_LABEL_LAYER_KEY);
		XGD_CONNBOX_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_CONNBOX_LAYER_KEY);
		XGD_CONNBOX_LABEL_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_CONNBOX_LABEL_LAYER_KEY);
		XGD_CONNBOX_PORT_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_CONNBOX_PORT_LAYER_KEY);
		XGD_LOCAL_WIRE_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_LOCAL_WIRE_LAYER_KEY);
		XGD_LONG_WIRE_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_LONG_WIRE_LAYER_KEY);
		XGD_PIN_WIRE_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_PIN_WIRE_LAYER_KEY);
		XGD_WIRE_LABEL_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_WIRE_LABEL_LAYER_KEY);
		XGD_ARC_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_ARC_LAYER_KEY);
		XGD_ARC_DIRECTION_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_ARC_DIRECTION_LAYER_KEY);
		XGD_PIP_JUNCTION_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_PIP_JUNCTION_LAYER_KEY);
		XGD_BLOCKED_SITE_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_BLOCKED_SITE_LAYER_KEY);
		XGD_BLOCKED_BEL_LAYER_TYPE = XgdLayerUtils.findUserPrefTypeByKey(XGD_BLOCKED_BEL_LAYER_KEY);

		// set defaults for temporarily hidden layers
		if (XGD_ARC_LAYER_DEF != null) {
			// Arcs and arc directions start temporarily hidden. This runs only on the first
			// successful init, so a later call does not reset a user's choice.
			XGD_ARC_LAYER_DEF.setHiddenTemporary(true);
		}
		if (XGD_ARC_DIRECTION_LAYER_DEF != null) {
			// Same temporary hidden default for arc directions, guarded in case the def was not
			// found.
			XGD_ARC_DIRECTION_LAYER_DEF.setHiddenTemporary(true);
		}

		// mark the test feature layers as internal
		if (FedLayerUtils.XGD_INCLUDE_TEST_FEATURES_LAYER_DEF != null) {
			// Both test feature defs are flagged internal, each behind a null check, so a device
			// without those layers skips this step.
			FedLayerUtils.XGD_INCLUDE_TEST_FEATURES_LAYER_DEF.setInternal(true);
		}
		if (FedLayerUtils.XGD_EXCLUDE_TEST_FEATURES_LAYER_DEF != null) {
			// Last step of init: flags the exclude test features def as internal, matching the
			// include def.
			FedLayerUtils.XGD_EXCLUDE_TEST_FEATURES_LAYER_DEF.setInternal(true);
		}
	}
}
