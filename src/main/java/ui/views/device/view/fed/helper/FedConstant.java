/*
 * Gathers the FED view's shared paints, colours, size limits, file names and preference keys, and
 * keeps a set of boolean view flags in static fields that every caller shares. Each flag is read
 * once from ParamMgr when the class loads. Getters return that stored value, so a change made in
 * ParamMgr is not seen until the matching sync method re-reads it. Setters overwrite the stored
 * value without writing back to ParamMgr. The device test features sync also changes whether two
 * layer definitions are hidden.
 */
package ui.views.device.view.fed.helper;

import java.awt.Color;
import java.awt.Paint;

import ui.data.common.ParamMgr;
import ui.data.device.io.IOBank;
import ui.data.xgd.utils.XgdUtils;
import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.utils.swing.color.HColorUtils;
import ui.views.device.view.fed.utils.FedLayerUtils;
import ui.views.pkge.PackageViewModel;

/**
 * FED specific Constants.
 */
public final class FedConstant
{
	public static final String UNBONDED_TAG = "Unbonded";
	public static final String DETAIL_SUFFIX = "_detail";
	public static final String FLOORPLAN_SUFFIX = "_floorplan";
	/**
	 * Two separate factors, one per suffix-like mode (FP and RR); they differ by a factor of ten.
	 */
	public static final float QUASI_FULL_VIEW_SCALE_FACTOR_FP = .001f;
	public static final float QUASI_FULL_VIEW_SCALE_FACTOR_RR = .0001f;

	/**
	 * All three bank paints come from the package view's factory, so the FED and package views
	 * draw each bank type the same way; they are fetched once, when the class loads.
	 */
	public static final Paint IO_BANK_HIGH_PERFORMANCE_PAINT = PackageViewModel.BankTypePaintFactory.getPaint(IOBank.BankType.HIGH_PERFORMANCE);
	public static final Paint IO_BANK_HIGH_RANGE_PAINT = PackageViewModel.BankTypePaintFactory.getPaint(IOBank.BankType.HIGH_RANGE);
	public static final Paint IO_BANK_DEDICATED_PAINT = PackageViewModel.BankTypePaintFactory.getPaint(IOBank.BankType.NO_USER_IO);
	/**
	 * Built once here; every user shares this one Paint instance.
	 */
	public static final Paint RESERVED_TEST_PAINT = HColorUtils.createCustomPaint(HColorUtils.PaintPattern.DIAGONAL_CROSS_PATTERN, Color.GRAY);

	public static final int TOO_MANY_SELECTED_HIGHLIGHTED_OBJECTS_THRESHOLD = 50000;
	public static final int AUTO_HIDE_NETS_THRESHOLD = 100000;
	public static final int FIND_UNROUTED_PARTIALLY_ROUTED_NETS_THRESHOLD = 50;
	public static final int DRAW_EVERYTHING_MAX_NETS_THRESHOLD = 500;
	/**
	 * The float thresholds rise with the net count their names give (0.5, then 0.8 for 5K nets,
	 * then 1.1 for 10K nets).
	 */
	public static final float ABSTRACT_VIEW_ROUTE_DATA_SKINNY_THRESHOLD = 0.5f;
	public static final float ABSTRACT_VIEW_ROUTE_DATA_5K_NETS_SKINNY_THRESHOLD = .8f;
	public static final float ABSTRACT_VIEW_ROUTE_DATA_10K_NETS_SKINNY_THRESHOLD = 1.1f;
	/**
	 * These integer thresholds fall as the net count in their names grows (11000, 7000 for 40K,
	 * 1000 for 90K, 700 for 250K), down to a floor of 600.
	 */
	public static final int ABSTRACT_VIEW_ROUTE_DATA_THRESHOLD = 11000;
	public static final int ABSTRACT_VIEW_ROUTE_DATA_40K_NETS_THRESHOLD = 7000;
	public static final int ABSTRACT_VIEW_ROUTE_DATA_90K_NETS_THRESHOLD = 1000;
	public static final int ABSTRACT_VIEW_ROUTE_DATA_250K_NETS_THRESHOLD = 700;
	public static final int ABSTRACT_VIEW_ROUTE_DATA_MIN_THRESHOLD = 600;
	public static final int ABSTRACT_VIEW_ROUTE_DATA_CENTER_TILES_THRESHOLD = 220000;
	public static final int ABSTRACT_VIEW_ROUTE_DATA_ARROWS_THRESHOLD = 30000;
	public static final int ABSTRACT_VIEW_ROUTE_DATA_100K_NETS_ARROWS_THRESHOLD = 10000;
	public static final int HIGH_NET_FANOUT_THRESHOLD = 5000;
	public static final int VISIBLE_HIGH_NET_FANOUT_THRESHOLD = 350;
	/**
	 * 0.618034 is the reciprocal of the golden ratio (about 1.618034), rounded to float.
	 */
	public static final float GOLDEN_RATIO = 0.618034f;
	public static final int SITE_PIN_WIDTH = 50;
	/**
	 * Half of SITE_PIN_WIDTH.
	 */
	public static final int BEL_PIN_WIDTH = 25;

	public static final String FED_LAYERDEFS_FILENAME = "layerdefs.xgd";

	/**
	 * Mode names are plain strings, so code that compares them must match this exact spelling.
	 */
	public static final String ON_PLACE_CHANGE_MODE_REROUTE_PINS = "REROUTE_PINS";
	public static final String ON_PLACE_CHANGE_MODE_KEEP_ROUTE = "KEEP_ROUTE";
	public static final String ON_PLACE_CHANGE_MODE_UNROUTE_PINS = "UNROUTE_PINS";

	//preferences
	public final static String PBLOCK_DRAG_AND_CREATE_SNAPPING_DEFAULT_MODE = "PBLOCK_DRAG_AND_CREATE_SNAPPING_DEFAULT_MODE";
	/**
	 * Each preference key is the same text as its constant's name.
	 */
	public final static String PBLOCK_DRAG_AND_CREATE_SNAPPING_TILE_MODE = "PBLOCK_DRAG_AND_CREATE_SNAPPING_TILE_MODE";
	public final static String PBLOCK_DRAG_AND_CREATE_SNAPPING_CLOCK_REGION_MODE = "PBLOCK_DRAG_AND_CREATE_SNAPPING_CLOCK_REGION_MODE";
	public final static String PBLOCK_DRAG_AND_CREATE_SNAPPING_SLR_MODE = "PBLOCK_DRAG_AND_CREATE_SNAPPING_SLR_MODE";

	public static final int PBLOCK_NUM_RECTS_TOO_HIGH_COUNT = 50;

	//Assign Nets Routing Interactive Mode
	public static final Color ASSIGN_ROUTING_NET_COLOR = new Color(173, 216, 230);
	/**
	 * The OS check runs once, at class load, so the gap colour stays fixed for the whole session.
	 */
	public static final Color ASSIGN_ROUTING_GAP_COLOR = HSystem.isWindows() ? new Color (255, 215, 0) : new Color (172, 172, 86);

	public static final Color STYLIZED_TILE_FRAME_COLOR_LIGHT_THEME = new Color(160, 160, 250);


	/**
	 * These initialisers run when the class is first used, so ParamMgr must be able to answer by
	 * then. Until a sync or set call, each flag holds the value read at that moment.
	 */
	private static boolean ms_isEnableDeviceTestFeatures = ParamMgr.isEnableDeviceTestFeatures();
	private static boolean ms_isEnableWires = ParamMgr.isEnableWires();
	private static boolean ms_isTrimRoutedSiteNets = ParamMgr.isTrimRoutedSiteNets();
	private static boolean ms_isDebugTiming = ParamMgr.isDebugTiming();
	private static boolean ms_isDebugRouting = ParamMgr.isDebugRouting();
	private static boolean ms_isDebugRoutedSite = ParamMgr.isDebugRoutedSite();
	private static boolean ms_isEnableFedEditing = ParamMgr.isEnableFedEditing();
	private static boolean ms_isShowUnusedNodeWires = ParamMgr.isShowUnusedNodeWires();
	private static boolean ms_isShowTrimmedPortionOfPartialWires = ParamMgr.isShowTrimmedPortionOfPartialWires();



	private static UserPreferences ms_prefs = UserPreferences.sharedInstance();


	static
	{
		// Static initialisers run in textual order, so this runs after all the fields above have
		// been set.
		XgdUtils.ms_IAmXgd = HSystem.isDebugXgd();
	}

	/**
	 * Each sync method re-reads one flag from ParamMgr and replaces the stored copy.
	 */
	public static void syncEnableWiresPreference()
	{
		ms_isEnableWires = ParamMgr.isEnableWires();
	}

	public static void syncTrimRoutedSiteNetsPreference()
	{
		ms_isTrimRoutedSiteNets = ParamMgr.isTrimRoutedSiteNets();
	}

	public static void syncDebugTimingPreference()
	{
		ms_isDebugTiming = ParamMgr.isDebugTiming();
	}

	public static void syncDebugRoutingPreference()
	{
		ms_isDebugRouting = ParamMgr.isDebugRouting();
	}

	public static void syncDebugRoutedSitePreference()
	{
		ms_isDebugRoutedSite = ParamMgr.isDebugRoutedSite();
	}

	public static void syncEnableFedEditingPreference()
	{
		ms_isEnableFedEditing = ParamMgr.isEnableFedEditing();
	}

	/**
	 * Beyond the flag itself, the two layer definitions are hidden in opposite ways: with test
	 * features on, the exclude layer is hidden and the include layer is shown, and the reverse
	 * when off.
	 */
	public static void syncEnableDeviceTestFeaturesPreference()
	{
		ms_isEnableDeviceTestFeatures = ParamMgr.isEnableDeviceTestFeatures();
		FedLayerUtils.getExcludeTestFeaturesLayerDef().setHidden(ms_isEnableDeviceTestFeatures);
		FedLayerUtils.getIncludeTestFeaturesLayerDef().setHidden(!ms_isEnableDeviceTestFeatures);
	}

	/**
	 * Returns the stored copy, not a live ParamMgr read.
	 */
	public static boolean isEnableWires()
	{
		return(ms_isEnableWires);
	}

	public static boolean isEnableFedEditing()
	{
		return(ms_isEnableFedEditing);
	}

	public static boolean isEnableDeviceTestFeatures()
	{
		return(ms_isEnableDeviceTestFeatures);
	}

	public static boolean isTrimRoutedSiteNets()
	{
		return(ms_isTrimRoutedSiteNets);
	}

	public static boolean isDebugTiming()
	{
		return(ms_isDebugTiming);
	}

	public static boolean isDebugRouting()
	{
		return(ms_isDebugRouting);
	}

	public static boolean isDebugRoutedSite()
	{
		return(ms_isDebugRoutedSite);
	}

	/**
	 * Only the stored flag changes here; unlike the sync method, the layer definitions' hidden
	 * state is left as it was.
	 */
	public static void setEnableDeviceTestFeatures(final boolean isEnableDeviceTestFeatures)
	{
		ms_isEnableDeviceTestFeatures = isEnableDeviceTestFeatures;
	}

	public static boolean isShowUnusedNodeWires()
	{
		return(ms_isShowUnusedNodeWires);
	}

	/**
	 * The new value is kept only in this class's static field and is not written to ParamMgr.
	 */
	public static void setShowUnusedNodeWires(final boolean isShowUnusedNodeWires)
	{
		ms_isShowUnusedNodeWires = isShowUnusedNodeWires;
	}

	public static boolean isShowTrimmedPortionOfPartialWires()
	{
		return(ms_isShowTrimmedPortionOfPartialWires);
	}

	public static void setShowTrimmedPortionOfPartialWires(final boolean isShowTrimmedPortionOfPartialWires)
	{
		ms_isShowTrimmedPortionOfPartialWires = isShowTrimmedPortionOfPartialWires;
	}
}
