package ui.icon;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.UIManager;

import org.apache.batik.gvt.GraphicsNode;

import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;

/**
 * The icons of the program. Each constant names an image of the install, beside this class in
 * "images/<lowercased constant>" (.svg, .png or .gif); an SVG is drawn at the size asked, a
 * raster image scaled. An image the install lacks gives a blank (transparent) icon of the size
 * asked.
 */
public enum HIcon
{
	/**
	 * A constant's lowercased name is its file name, so renaming a constant means renaming its
	 * image too.
	 */
	ADD,
	ADVISORY,
	ADV_IP,
	AIE_BUFFER,
	AIE_CACADE_STALL,
	AIE_CONTROL,
	AIE_DMA,
	AIE_EXTERNAL_BUFFER,
	AIE_FIFO,
	AIE_FILE,
	AIE_INST_DEFAULT,
	AIE_INST_INOUT_PORT,
	AIE_INST_INPUT_PORT,
	AIE_INST_OUTPUT_PORT,
	AIE_KERNEL,
	AIE_LOCK_STALL,
	AIE_MEM_STALL,
	AIE_MERGE,
	AIE_NET,
	AIE_PL_KERNEL,
	AIE_PORT_INPUT,
	AIE_PORT_OUTPUT,
	AIE_SHARED_BUFFER,
	AIE_SPLIT,
	AIE_STREAM_STALL,
	ALL_MESSAGES,
	ALTO,
	ALTO_CG,
	ALTO_EG,
	AMD_LOGO_BLACK,
	ARC,
	ARROW_GRAY,
	ARROW_UP2,
	ARROW_WHITE,
	ASSIGN_TO_BEL,
	ASSIGN_TO_PBLOCK,
	ASSIGN_TO_SITE,
	AUTOHIDE_PINS,
	AUTOPLACE_IO_PORTS,
	AUTO_CONNECTIVITY_MODE,
	AUTO_FIT_SELECTION,
	AUTO_RELOADING,
	AUTO_RETRIGGER,
	BEL,
	BEL_INOUT,
	BEL_INPUT,
	BEL_OUTPUT,
	BLOCK_CONTAINER,
	BOARD_INTERFACE_MASTER,
	BOARD_INTERFACE_MASTER_CONNECTED,
	BOARD_INTERFACE_SLAVE,
	BOARD_INTERFACE_SLAVE_CONNECTED,
	BREAKABLE,
	BREAKPOINT,
	BREAKPOINT_ACTIVE,
	BREAKPOINT_TRIGGERED,
	BUFFERING,
	BUFFERING_SIMPLE,
	BUNDLE,
	BUSNET,
	BUSPORT_INOUT,
	BUSPORT_INPUT,
	BUSPORT_INPUT_ERROR,
	BUSPORT_INPUT_UNKNOWN,
	BUSPORT_OUTPUT,
	BUSPORT_OUTPUT_ERROR,
	BUSPORT_OUTPUT_UNKNOWN,
	BUSY,
	BUS_PORT_INPUT_PLACED,
	BYTE_GROUP_PARTIALLY_PLACED,
	BYTE_GROUP_PLACED,
	BYTE_GROUP_UNPLACED,
	CELLVIEW,
	CHANNEL,
	CHECKED,
	CHECKMARK_BLACK,
	CHECKMARK_GRAY,
	CHECKMARK_GREEN,
	CLEAN_UP_THIS_CODE,
	CLEAR,
	CLOCK,
	CLOCK_ENDPOINTS,
	CLOCK_NETWORK,
	CLOCK_NETWORK_OBJECT,
	CLOCK_REGION,
	CLOSE,
	CLOSED_FOLDER,
	CLOSED_FOLDER_WITH_CONTENT,
	CLOSE_DARK,
	CLOSE_WORKSPACE,
	COLLAPSE,
	COLLAPSE_GRAY,
	COLUMN_SELECT,
	COMPILE_TSM,
	CONNBOX,
	CONNBOX_PORT,
	CONNECT_BOARD_INTERFACE,
	CONSTRAINTS_FILE,
	CONSTRAINT_SET,
	CONTROLLER_PLACED,
	CONTROLLER_UNPLACED,
	COPY,
	CRITICAL_WARNING,
	CUSTOMIZE_IP,
	CUSTOM_COMMAND,
	CUT,
	CWD_FOLDER,
	DASHBOARD,
	DASHDASH,
	DCP_FILE,
	DEASSERT,
	DEBUG_CHANNEL_OCCUPIED,
	DEBUG_CORE_IMPLEMENTED,
	DEBUG_CORE_PBLOCK,
	DEBUG_GREEN,
	DEBUG_HOLLOW_IONET_BUS,
	DEBUG_HOLLOW_IONET_SCALAR,
	DEBUG_HOLLOW_NET_BUS,
	DEBUG_HOLLOW_NET_SCALAR,
	DEBUG_IONET_BUS,
	DEBUG_IONET_SCALAR,
	DEBUG_NET_BUS,
	DEBUG_NET_SCALAR,
	DEBUG_PORT_MULTIPLE_INPUT,
	DEBUG_VIEW,
	DEBUG_YELLOW_IONET_BUS,
	DEBUG_YELLOW_IONET_SCALAR,
	DEBUG_YELLOW_NET_BUS,
	DEBUG_YELLOW_NET_SCALAR,
	DELETE,
	DESIGN_ACTIVE,
	DESIGN_LOADED,
	DESIGN_SUMMARY,
	DESKTOP_DIR,
	DETAILED_VIEW,
	DEVICE,
	DFX_BLOCK,
	DISCONNECT_BOARD_INTERFACE,
	DOCK_WINDOW,
	DOCUMENTS_DIR,
	DOT_DOT_DOT,
	DOWNLOADS_FOLDER,
	DRAW_AND_CREATE_PBLOCK,
	DSP_FILE,
	DUMMY,
	EDIT,
	EMPTY_BUFFER,
	ERROR,
	EXIT,
	EXPAND,
	EXPAND_GRAY,
	EXPORT_TO_XLS,
	FACTORY_STRATEGY,
	FAILING_PATH,
	FILTER,
	FILTER_RANGE,
	FIND,
	FIND_IN_TEXT,
	FLEXML_DESIGN,
	FLEXML_LAYER,
	FLEXML_OPERATOR,
	FLEXML_PORT_INPUT,
	FLEXML_PORT_OUTPUT,
	FLOAT_WINDOW,
	FLOORPLAN,
	FOLDING_BOTTOM,
	FOLDING_BOTTOM_R,
	FOLDING_CLOSED,
	FOLDING_CLOSED_R,
	FOLDING_OPENED,
	FOLDING_OPENED_R,
	FOLDING_TOP,
	FOLDING_TOP_R,
	FORMAT,
	FRANK_AIE_COMPILE_SUMMARY,
	FRANK_AIE_COMPILE_SUMMARY_ARCHIVE,
	FRANK_AIE_RUN_SUMMARY,
	FRANK_AIE_RUN_SUMMARY_ARCHIVE,
	FRANK_ARROW_COLLAPSED,
	FRANK_ARROW_EXPANDED,
	FRANK_BINARY_CONTAINER,
	FRANK_CHANGE_SPLIT_ORIENTATION,
	FRANK_CLOSE_WORKSPACE,
	FRANK_COMPILE_SUMMARY,
	FRANK_COMPILE_SUMMARY_ARCHIVE,
	FRANK_CONSTRAINT,
	FRANK_DDR_MEMORY,
	FRANK_DOCK_WINDOW,
	FRANK_EXPAND_FIELD,
	FRANK_EXPAND_LEFT,
	FRANK_EXPAND_RIGHT,
	FRANK_FLEXML_SUMMARY,
	FRANK_FLEXML_SUMMARY_ARCHIVE,
	FRANK_FLOAT_WINDOW,
	FRANK_HBM_MEMORY,
	FRANK_HELP_MINI,
	FRANK_KERNEL,
	FRANK_LINK_SUMMARY,
	FRANK_LINK_SUMMARY_ARCHIVE,
	FRANK_MAXIMIZE_WINDOW,
	FRANK_MINIMIZE_WINDOW,
	FRANK_MINIMIZE_WINDOW_BLUE,
	FRANK_OPEN_REPORT,
	FRANK_OPEN_REPORT_FOCUSED,
	FRANK_PLRAM_MEMORY,
	FRANK_REPORT_FILE,
	FRANK_RESTORE_WINDOW,
	FRANK_RUN,
	FRANK_RUN_SUMMARY_ARCHIVE,
	FRANK_SPLIT_HORIZONTALLY,
	FRANK_SPLIT_VERTICALLY,
	FRANK_STALE,
	FRANK_STALE_DISABLED_MINI,
	FRANK_STALE_MINI,
	FRANK_STREAM_MEMORY,
	FRANK_TEXT,
	FRANK_TILE_MULTIPLE,
	FRANK_UNDEF_MEMORY,
	FRANK_UNSPLIT,
	FULL_BUFFER,
	GENERATE_REPORTS,
	GLOBAL_INCLUDE,
	GRAPH,
	GROUP_BY_TYPE,
	HARDWARE_SIO_LINK,
	HARDWARE_SIO_SCAN,
	HARDWARE_SIO_SCAN_PLOT,
	HARDWARE_SIO_SWEEP,
	HARDWARE_TARGET,
	HARDWARE_TARGET_XVC,
	HARDWARE_VIO_ACTIVITY_BOTH,
	HARDWARE_VIO_ACTIVITY_FALL,
	HARDWARE_VIO_ACTIVITY_RAISE,
	HARDWARE_VIO_LED_BLUE,
	HARDWARE_VIO_LED_GRAY,
	HARDWARE_VIO_LED_GREEN,
	HARDWARE_VIO_LED_RED,
	HELP_BLUE,
	HELP_FLAT,
	HELP_LIGHT,
	HELP_MINI,
	HIDE,
	HIDE_270,
	HIDE_ADVISORY,
	HIDE_CRITICAL_WARNINGS,
	HIDE_ERRORS,
	HIDE_INFO,
	HIDE_METRICS,
	HIDE_MODIFIED_ADVISORY,
	HIDE_MODIFIED_CRITICAL_WARNINGS,
	HIDE_MODIFIED_ERRORS,
	HIDE_MODIFIED_INFO,
	HIDE_MODIFIED_STATUS,
	HIDE_MODIFIED_WARNINGS,
	HIDE_STATUS,
	HIDE_UNUSED_CLOCKS,
	HIDE_WARNINGS,
	HIGHLIGHT,
	HOME_DIR,
	IMPORT,
	INFORMATION,
	INSTANCE_TREE,
	INST_BBOX_ASSIGNED,
	INST_HIER_ASSIGNED,
	INST_PRIM,
	INST_PRIM_ASSIGNED,
	INST_PRIM_ASSIGNED_PLACED,
	INST_PRIM_PLACED,
	INST_SECURE,
	INST_SECURE_ASSIGNED,
	INTERNAL_PRIM_ASSIGNED,
	INTERNAL_PRIM_ASSIGNED_PLACED,
	INTERNAL_PRIM_PLACED,
	IOBANK,
	IOBUSNET,
	IONET,
	IP,
	IP_CATALOG,
	IP_CUSTOMIZED,
	IP_CUSTOMIZED_LOCKED,
	IP_INCOMPATIBLE,
	IP_NONPRODUCTION,
	IP_UNLINKED,
	ISE_PROJECT,
	LAUNCH_RUNS,
	LAYOUT,
	LINE_COMMENT,
	LIST,
	LIST_VIEW,
	LOCAL_LINE,
	LOCAL_SOURCE,
	LOCK,
	LOC_CONSTRAINTS,
	LOGO16,
	LOGO32,
	LOGO_FLAT,
	LOGO_WITH_TEXT,
	LOG_CHART,
	LOG_EMPTY,
	LOG_FULL,
	LOG_HALF,
	LOG_RUNNING,
	LONG_LINE,
	MACRO,
	MARK,
	MAXIMIZE_WINDOW,
	MEMORY_DEVICE,
	METRIC,
	MILD_WARNING,
	MINIMIZE_WINDOW,
	MINIMIZE_WINDOW_LIGHT,
	MINUS,
	MINUS_BUTTON,
	MISSING_CLOCK,
	MISSING_FILE,
	MISSING_FILE_OBJECT,
	MODIFIED_ADVISORY,
	MODIFIED_CRITICAL_WARNING,
	MODIFIED_ERROR,
	MODIFIED_FILTER,
	MODIFIED_INFO,
	MODIFIED_STATUS,
	MODIFIED_WARNING,
	MODULEREF_IP_LOCKED,
	MOVEDOWN,
	MOVETO_BOTTOM,
	MOVETO_TOP,
	MOVEUP,
	MOVE_DOWN,
	MOVE_TO_LEFT,
	MOVE_TO_RIGHT,
	MOVE_UP,
	NET,
	NETLIST_FILE,
	NET_GAP,
	NEW_FOLDER,
	NEW_HORIZONTAL_GROUP,
	NEW_VERTICAL_GROUP,
	NEXT,
	NKY_FILE,
	NOCONFIG,
	NODE,
	NONCLOCK_ENDPOINTS,
	NOT_INSTALLED,
	NULL_WIZARD,
	OOC,
	OPEN,
	OPENED_FOLDER,
	OPENED_FOLDER_WITH_CONTENT,
	PACKAGER_PARAMETER,
	PACKAGER_PORT_MAP,
	PACKAGE_PIN_PROHIBIT,
	PACKAGE_PIN_UNUSED,
	PACKAGE_PIN_USED,
	PAGE_BACK,
	PAGE_FORWARD,
	PARTIALLY_USED_IOBANK,
	PARTITION_PBLOCKBBINSTANCE,
	PARTITION_PBLOCKINSTANCE,
	PASTE,
	PATH,
	PAUSE,
	PBLOCK_RECT,
	PBLOCK_WITH_INSTS,
	PBLOCK_WITH_INSTS_AND_RECTS,
	PBLOCK_WITH_RECTS,
	PDF,
	PDM_AUTOFIT,
	PDM_COLLAPSE,
	PDM_ERROR,
	PDM_ESTIMATION,
	PDM_EXPAND,
	PDM_EXPORT,
	PDM_IMPORT,
	PDM_INFO,
	PDM_NEW_PROJECT,
	PDM_NEXT_VIEW,
	PDM_OPEN_PROJECT,
	PDM_POWER_DESIGN,
	PDM_POWER_MANAGEMENT,
	PDM_PREVIOUS_VIEW,
	PDM_REFRESH,
	PDM_SAVE_PROJECT,
	PDM_SEARCH,
	PDM_SETTINGS,
	PDM_SUMMARY,
	PDM_SUMMARY_CONSOLE,
	PDM_WARNING,
	PDM_WELCOME_BANNER_BLACK,
	PENCIL,
	PERCENT,
	PERFORCE,
	PICOSECOND,
	PIN_BLUE,
	PIN_INOUT,
	PIN_INPUT,
	PIN_OUTPUT,
	PIN_WIRE,
	PIP,
	PIP_JUNCTION,
	PLUS,
	PLUS_BUTTON,
	PORT_COLLECTION_CLOSED,
	PORT_COLLECTION_OPENED,
	PORT_COLLECTION_PLACED_CLOSED,
	PORT_COLLECTION_PLACED_OPENED,
	PORT_INOUT,
	PORT_INPUT,
	PORT_INPUT_ERROR,
	PORT_INPUT_PLACED,
	PORT_INPUT_UNKNOWN,
	PORT_INTERFACE,
	PORT_INTERFACE_OPEN,
	PORT_INTERFACE_PLACED,
	PORT_INTERFACE_PLACED_OPEN,
	PORT_OUTPUT,
	PORT_OUTPUT_ERROR,
	PORT_OUTPUT_UNKNOWN,
	POWER_ESTIMATION,
	PREVIOUS,
	PRINT,
	PRINT_BANNER,
	PROGRAM_GROUP_CRITICAL_WARNING_OPEN,
	PROGRAM_GROUP_ERROR_OPEN,
	PROGRAM_GROUP_WARNING_OPEN,
	PROHIBIT_BEL,
	PROHIBIT_SITE,
	PROJECT,
	PROJECT_SETTINGS,
	PR_FLAVOR,
	PR_INSTANCE,
	PV_CLOCK,
	PV_CONFIG,
	PV_GND,
	PV_IO,
	PV_MGTRREF,
	PV_MULTIFUNCTION,
	PV_RESERVED,
	PV_SYSMON,
	PV_VCC,
	RATSNETS,
	REDO,
	REFERENCED_SOURCE_MINI,
	REFRESH,
	REFRESH_ANIMATED,
	REGENERATE,
	RELOAD,
	REMOTE_HOST,
	REMOVE,
	REMOVE_ROW,
	REPORT,
	REPORT_FAILED,
	REPORT_GENERATED,
	REPORT_OBJECT,
	REPORT_STALE,
	RESET,
	RESET_RUN,
	RESIZE_LL,
	RESIZE_LR,
	RESIZE_UL,
	RESIZE_UR,
	RESTORE_WINDOW,
	RPM,
	RPM_GROUP,
	RPM_SUBGROUP,
	RSB_ADDR_BLOCK,
	RSB_ADDR_NETWORK,
	RSB_ADDR_PATH,
	RSB_ADDR_SEGMENT,
	RSB_ADDR_SPACE,
	RSB_AUTOMATE_RSB_BLOCK,
	RSB_AXIMMLITE_MASTER,
	RSB_AXIMMLITE_SLAVE,
	RSB_AXIMM_MASTER,
	RSB_AXIMM_SLAVE,
	RSB_AXISTREAM_MASTER,
	RSB_AXISTREAM_SLAVE,
	RSB_BLOCK,
	RSB_BLOCK_INTERFACE,
	RSB_BLOCK_INTERFACE_OBJECT,
	RSB_BLOCK_PORT,
	RSB_BLOCK_PORT_BIDIR_BUS,
	RSB_BLOCK_PORT_BIDIR_SCALAR,
	RSB_BLOCK_PORT_INPUT_BUS,
	RSB_BLOCK_PORT_INPUT_SCALAR,
	RSB_BLOCK_PORT_OUTPUT_BUS,
	RSB_BLOCK_PORT_OUTPUT_SCALAR,
	RSB_BROADCASTER_IP,
	RSB_CLOCK_CONVERTER_IP,
	RSB_COMBINER_IP,
	RSB_CROSSBAR_IP,
	RSB_DEBUG_INTF_CONN,
	RSB_DEBUG_NET,
	RSB_DSA_PLATFORM,
	RSB_EXTERNAL_INPUT_INTERFACE,
	RSB_EXTERNAL_INTERFACE,
	RSB_EXTERNAL_OUTPUT_INTERFACE,
	RSB_EXTERNAL_PORT,
	RSB_FIFO_IP,
	RSB_GENERIC_MASTER,
	RSB_GENERIC_SLAVE,
	RSB_HIERBLOCK,
	RSB_INTERCONNECT_IP,
	RSB_INTERFACE_CONN,
	RSB_MICROBLAZE_LOGO,
	RSB_MONITOR_PIN,
	RSB_NET,
	RSB_PLATFORM_INTF_DISABLE,
	RSB_PLATFORM_INTF_ENABLE,
	RSB_PROTOCOL_CONVERTER_IP,
	RSB_REGSLICE_IP,
	RSB_SUBSET_CONV_IP,
	RSB_SYSTEM,
	RSB_VIEW_BLOCK_DESIGN,
	RSB_WIDTH_CONVERTER_IP,
	RSB_ZYNQ_LOGO,
	RULE_DECK,
	RUN,
	RUN_BITGEN,
	RUN_NEXT,
	RUN_PREV,
	RUN_QUEUED,
	RUN_RUNNING,
	RUN_RUNNING_SELTABLE,
	RUN_RUNNING_SIMPLE,
	RUN_RUNNING_TABLE,
	RUN_RUNNING_TABLE_2,
	RUN_RUNNING_TABLE_3,
	RUN_STALE,
	RUN_SUCCESSFUL,
	RUN_SYNTHESIS,
	RUN_TRIGGER,
	RUN_TRIGGER_IMMEDIATE,
	RUN_WASSO32,
	SAVE,
	SAVE_STATS,
	SCHEMATIC,
	SCRAMBLER,
	SCREEN_CAPTURE,
	SCRIPT,
	SEARCH,
	SEARCH_FIELD,
	SELECT_ALL,
	SHOW,
	SIGASI_LOGO,
	SIGNAL_GROUP_UNPLACED,
	SIM_BLOCK,
	SIM_BUS_BUFFER,
	SIM_BUS_DECLARED,
	SIM_BUS_IN,
	SIM_BUS_INOUT,
	SIM_BUS_LINKAGE,
	SIM_BUS_OUT,
	SIM_BUS_PARAMETER,
	SIM_BUS_VARIABLE,
	SIM_CURRENT_STATEMENT_INTERMEDIATE,
	SIM_FILESET,
	SIM_HOURGLASS,
	SIM_HOURGLASS_HOLLOW,
	SIM_OBJECTS,
	SIM_PROTOCOL_INSTANCE,
	SIM_PROTOCOL_INSTANCE_BAD,
	SIM_RESULTS,
	SIM_RUN_ALL,
	SIM_SCALAR_BUFFER,
	SIM_SCALAR_DECLARED,
	SIM_SCALAR_IN,
	SIM_SCALAR_INOUT,
	SIM_SCALAR_LINKAGE,
	SIM_SCALAR_OUT,
	SIM_SCALAR_PARAMETER,
	SIM_SCALAR_VARIABLE,
	SIM_SCOPE,
	SIM_SYNC_TIME,
	SIM_VHDL_BLOCK,
	SIM_VHDL_ENTITY,
	SIM_VHDL_PACKAGE,
	SIM_VHDL_PROCESS,
	SIM_VHDL_TASK,
	SIM_VLOG_BLOCK,
	SIM_VLOG_INTERFACE,
	SIM_VLOG_MODPORT,
	SIM_VLOG_MODULE,
	SIM_VLOG_PACKAGE,
	SIM_VLOG_PROCESS,
	SIM_VLOG_TASK,
	SITE,
	SITE_INOUT,
	SITE_INPUT,
	SITE_OUTPUT,
	SLIDER_AUTO,
	SLIDER_MANUAL,
	SLR,
	SORT_ASCENDING,
	SOURCE_ROOT,
	SPLASH,
	SPLIT_ARROW,
	SPLIT_ARROW_DISABLED,
	STATUS,
	STOP,
	SVF_NON_XIL_DEVICE_LOGO,
	SVF_XIL_CONFIG_MEM_LOGO,
	SVF_XIL_DEVICE_LOGO,
	SWITCHBOX,
	TABLE,
	TARGET,
	TARGET_OFFLINE,
	TARGET_ONLINE,
	TCL_APP_DEFAULT,
	TEMPLATES,
	TEXT,
	TEXT_EDITOR_OPTIONS,
	TILE,
	TIMING,
	TIMING_CONSTRAINT,
	TOP,
	TRASH,
	TREE_EXPANDER_CLOSED,
	TREE_EXPANDER_GREEN_CLOSED,
	TREE_EXPANDER_GREEN_OPEN,
	TREE_EXPANDER_OPEN,
	TREE_EXPANDER_SECOND_CLOSED,
	TREE_EXPANDER_SECOND_CLOSED_ROLLOVER,
	TREE_EXPANDER_SECOND_OPEN,
	TREE_EXPANDER_SECOND_OPEN_ROLLOVER,
	TREE_EXPANDER_THICK_CLOSED,
	TREE_EXPANDER_THICK_CLOSED_ROLLOVER,
	TREE_EXPANDER_THICK_OPEN,
	TREE_EXPANDER_THICK_OPEN_ROLLOVER,
	TSM_FILE,
	UNCHECKED,
	UNDO,
	UNFILTER,
	UNHIGHLIGHT,
	UNPLACE_PORTS,
	UNSELECT,
	UNUSED_IOBANK,
	UP_FOLDER,
	USED_IOBANK,
	USER_DEFINED_LAYOUT,
	USER_STRATEGY,
	VIEW_BOARD,
	VITIS_IDE_COMPUTE_UNIT,
	VITIS_IDE_FUNCTION_ARGUMENT,
	VITIS_IDE_LOGO,
	VITIS_IDE_SOURCE,
	VSI_PLATFORM_INTERFACE_IN,
	VSI_PLATFORM_INTERFACE_OUT,
	VSI_SYSTEM_INTERFACE_IN,
	VSI_SYSTEM_INTERFACE_OUT,
	VSI_SYS_AXIMM_MASTER,
	VSI_SYS_AXIMM_SLAVE,
	VSI_SYS_AXISTREAM_MASTER,
	VSI_SYS_AXISTREAM_SLAVE,
	V_FILE,
	WARNING,
	WARNING_OPTIONS,
	WAVEFORM,
	WAVEFORM_ADD_MARKER,
	WAVEFORM_BUS_BUFFER,
	WAVEFORM_BUS_DECLARED,
	WAVEFORM_BUS_IN,
	WAVEFORM_BUS_LINKAGE,
	WAVEFORM_BUS_OUT,
	WAVEFORM_BUS_PARAMETER,
	WAVEFORM_BUS_VARIABLE,
	WAVEFORM_DELETE_ALL_MARKERS,
	WAVEFORM_DELETE_SELECTED,
	WAVEFORM_GOTO_LAST_TIME,
	WAVEFORM_GOTO_TIME_0,
	WAVEFORM_GO_TO_CURSOR,
	WAVEFORM_GROUP,
	WAVEFORM_NEXT_MARKER,
	WAVEFORM_NEXT_TRANSITION,
	WAVEFORM_PREVIOUS_MARKER,
	WAVEFORM_PREVIOUS_TRANSITION,
	WAVEFORM_RULER_ON,
	WAVEFORM_SCALAR_BUFFER,
	WAVEFORM_SCALAR_DECLARED,
	WAVEFORM_SCALAR_IN,
	WAVEFORM_SCALAR_IN_OUT,
	WAVEFORM_SCALAR_LINKAGE,
	WAVEFORM_SCALAR_OUT,
	WAVEFORM_SCALAR_PARAMETER,
	WAVEFORM_SCALAR_VARIABLE,
	WAVEFORM_SNAP_TO_EDGE,
	WAVEFORM_SWAP_CURSORS,
	WAVEFORM_ZOOM_TO_CURSORS,
	WEAK_CHECKMARK_GREEN,
	WELCOME_BANNER,
	WELCOME_BANNER_XILINX,
	WELCOME_LEARNING_CENTER,
	WELCOME_PRODUCT,
	WELCOME_QUICK_START,
	WELCOME_TASK,
	WINDOW,
	WIRE,
	WIZARD_GRAPHIC,
	WIZARD_GRAPHIC_BOTTOM,
	WIZARD_LOGO,
	WORLD_VIEW,
	WORLD_VIEW_COLLAPSE,
	WORLD_VIEW_EXPAND,
	XDC_FILE_READ_ONLY,
	XILINX,
	XITEM_UNINSTALL,
	XITEM_UPDATE,
	XPR_FILE,
	ZIP_FILE,
	ZOOM_FIT,
	ZOOM_IN,
	ZOOM_OUT,
	ZYNQ;

	/**
	 * Where the images lie, beside this class: "<lowercased constant>.svg" (or .png, .gif).
	 */
	private static final String IMAGE_DIR = "images/";

	/**
	 * The order sets the preference when several files exist: SVG, then PNG, then GIF.
	 */
	private static final String[] EXTENSIONS = { ".svg", ".png", ".gif" };

	/**
	 * These are base sizes; getSmallSize and getLargeSize pass them through the display scaling.
	 */
	private static final int SMALL_SIZE = 16;

	private static final int LARGE_SIZE = 24;

	/**
	 * These are created lazily; their synchronized getters guard them.
	 */
	private static Cursor ms_hierFoldCursor;

	private static Cursor ms_hierUnfoldCursor;

	/**
	 * The icons made so far, by size (width << 16 | height).
	 */
	private final Map<Integer, ImageIcon> m_icons = new ConcurrentHashMap<>();

	/**
	 * This is filled lazily by getBufferedImage without a lock; two threads racing only read the
	 * image twice.
	 */
	private BufferedImage m_image;

	private GraphicsNode m_graphicsNode;

	/**
	 * The name of the image, also the name it is registered under in the schematic views.
	 */
	public String getName()
	{
		// Locale.ROOT keeps the file names the same under any default locale.
		return name().toLowerCase(Locale.ROOT);
	}

	/**
	 * The image file of this icon; null when the install has none (the icon is then blank).
	 */
	public URL getURL()
	{
		// The name has no dot, so each extension is tried in order.
		return _findResource(getName());
	}

	/**
	 * The image file of this icon with the extension ("png", "svg"); null when the install has
	 * none.
	 */
	public URL getURL(String extension)
	{
		// The extension is given without its dot; the dot is added here.
		return HIcon.class.getResource(IMAGE_DIR + getName() + "." + extension);
	}

	/**
	 * The icon at the size of a regular icon.
	 */
	public ImageIcon getIcon()
	{
		// getIcon, getSmallIcon and getMenuIcon all return the same cached object, which callers
		// must not change.
		return getScaledIcon(getSmallSize(), getSmallSize());
	}

	public ImageIcon getSmallIcon()
	{
		return getScaledIcon(getSmallSize(), getSmallSize());
	}

	public ImageIcon getMenuIcon()
	{
		return getScaledIcon(getSmallSize(), getSmallSize());
	}

	public ImageIcon getLargeIcon()
	{
		return getScaledIcon(getLargeSize(), getLargeSize());
	}

	public ImageIcon get6Icon()
	{
		return _getSquareIcon(6);
	}

	public ImageIcon get8Icon()
	{
		return _getSquareIcon(8);
	}

	public ImageIcon get9Icon()
	{
		return _getSquareIcon(9);
	}

	public ImageIcon get10Icon()
	{
		return _getSquareIcon(10);
	}

	public ImageIcon get32Icon()
	{
		return _getSquareIcon(32);
	}

	/**
	 * The icon at the given size in pixels (not scaled further); made once per size.
	 */
	public ImageIcon getScaledIcon(int width, int height)
	{
		// Sizes are clamped to 1, since BufferedImage rejects 0 and negative sizes.
		int w = Math.max(1, width);
		int h = Math.max(1, height);
		// The icon is rendered once per size and shared by every caller of that size.
		return m_icons.computeIfAbsent((w << 16) | h, k -> new ImageIcon(_render(w, h), getName()));
	}

	/**
	 * Same as {@link #getScaledIcon(int, int)}; used for the large images (splash, banners).
	 */
	public ImageIcon getIconForSize(int width, int height)
	{
		return getScaledIcon(width, height);
	}

	/**
	 * A new large icon of its own, which the caller may change.
	 */
	public ImageIcon createLargeIcon()
	{
		// This is not cached, unlike getLargeIcon, so changing it affects no one else.
		return new ImageIcon(_render(getLargeSize(), getLargeSize()), getName());
	}

	public ImageIcon getDisabledIcon()
	{
		// A new gray copy is made on every call.
		return new ImageIcon(GrayFilter.createDisabledImage(getIcon().getImage()));
	}

	public ImageIcon getSmallDisabledIcon()
	{
		return new ImageIcon(GrayFilter.createDisabledImage(getSmallIcon().getImage()));
	}

	/**
	 * The large icon on the background of a selected item (a pressed tool bar button).
	 */
	public ImageIcon getSelectedLargeIcon()
	{
		int size = getLargeSize();
		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Color background = UIManager.getColor("List.selectionBackground");
		// This falls back to a fixed color when the look and feel defines none.
		g.setColor(background != null ? background : new Color(0xc4d6ec));
		// The corner arc is a quarter of the side: 6 for a 24 pixel icon.
		g.fillRoundRect(0, 0, size, size, size / 4, size / 4);
		getLargeIcon().paintIcon(null, g, 0, 0);
		g.dispose();
		return new ImageIcon(img);
	}

	/**
	 * The icon of the switch that sets a value to automatic.
	 */
	public ImageIcon getAutoSliderIcon()
	{
		return _getSliderIcon();
	}

	/**
	 * The icon of the switch that sets a value by hand.
	 */
	public ImageIcon getManualSliderIcon()
	{
		return _getSliderIcon();
	}

	/**
	 * The image at its own size (a blank small square when the install lacks it).
	 */
	public BufferedImage getBufferedImage()
	{
		if (m_image == null)
		{
			// A missing image gives the blank square, never null, so this runs once per constant.
			m_image = _readImage();
		}
		return m_image;
	}

	public Image getImage()
	{
		return getBufferedImage();
	}

	public Image getSmallImage()
	{
		return getSmallIcon().getImage();
	}

	/**
	 * True for an image of two icons side by side: a small icon with an 8 pixel one on its
	 * right (the image is wider than high).
	 */
	public boolean isDouble()
	{
		BufferedImage img = getBufferedImage();
		// For example, a 24x16 image counts as double, and a 16x16 one does not.
		return img.getWidth() > img.getHeight();
	}

	/**
	 * The left (square) part of a double icon, at the small size.
	 */
	public ImageIcon getLeftSmallIcon()
	{
		BufferedImage img = getBufferedImage();
		// For a wide image the side is its height, so the left part is the square at x = 0.
		int side = Math.min(img.getWidth(), img.getHeight());
		return new ImageIcon(scale(img.getSubimage(0, 0, side, side), getSmallSize(), getSmallSize()));
	}

	/**
	 * The right part of a double icon, at 8 pixels (scaled).
	 */
	public ImageIcon getRight8Icon()
	{
		BufferedImage img = getBufferedImage();
		int side = Math.min(img.getWidth(), img.getHeight());
		// For example, a 24x16 image gives rest = 8: the part from x = 16, 8 wide, scaled to the 8
		// size.
		int rest = img.getWidth() - side;
		// For a square image this falls back to the whole icon at 8.
		if (rest <= 0)
		{
			return get8Icon();
		}
		int size = _scale(8);
		return new ImageIcon(scale(img.getSubimage(side, 0, rest, img.getHeight()), size, size));
	}

	/**
	 * The drawing of an SVG icon; null when the image is not an SVG (or missing).
	 */
	public GraphicsNode getGraphicsNode() throws IOException
	{
		if (m_graphicsNode == null)
		{
			URL url = getURL();
			// A non-SVG image leaves the field null, so the URL lookup runs again on every call.
			if (url != null && _isSVG(url))
			{
				m_graphicsNode = HSVGImageLoader.loadGraphicsNode(url);
			}
		}
		return m_graphicsNode;
	}

	/**
	 * Paints the drawing so that its bounds fill the rectangle; nothing for a non SVG icon.
	 */
	public void renderSvgInRectangle(Graphics2D g, Rectangle2D rect) throws IOException
	{
		GraphicsNode node = getGraphicsNode();
		if (node == null)
		{
			return;
		}
		Rectangle2D bounds = node.getBounds();
		// An empty or zero-size bound would divide by zero in the scale below.
		if (bounds == null || bounds.getWidth() <= 0 || bounds.getHeight() <= 0)
		{
			return;
		}
		// The steps apply right to left: shift the bounds' origin to 0, scale, then move to the
		// rectangle. For example, bounds (2,2,10,10) into (0,0,20,20) scale by 2 and map (12,12)
		// to (20,20).
		AffineTransform at = AffineTransform.getTranslateInstance(rect.getX(), rect.getY());
		at.scale(rect.getWidth() / bounds.getWidth(), rect.getHeight() / bounds.getHeight());
		at.translate(-bounds.getX(), -bounds.getY());
		// This uses a copy, so the transform and the hint do not stay on the caller's Graphics.
		Graphics2D g2 = (Graphics2D) g.create();
		try
		{
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.transform(at);
			node.paint(g2);
		}
		finally
		{
			g2.dispose();
		}
	}

	/**
	 * Paints the small icon in the right margin of the component, centred vertically; returns
	 * where it was painted.
	 */
	public Rectangle renderSvgInRightMargin(JComponent c, Graphics2D g) throws IOException
	{
		// This paints the cached small icon, whatever the image format.
		return _paintInRightMargin(getSmallIcon(), c, g);
	}

	// -------------------------------------------------------------------------------------
	// Static helpers

	public static int getSmallSize()
	{
		// This applies the display scaling to the base size and rounds it to whole pixels.
		return _scale(SMALL_SIZE);
	}

	public static int getLargeSize()
	{
		return _scale(LARGE_SIZE);
	}

	/**
	 * A transparent square of the given size, to keep the room of an icon.
	 */
	public static HDummyIcon getDummyIcon(int size)
	{
		return new HDummyIcon(size);
	}

	/**
	 * The clear button of text fields (the cross that empties the field).
	 */
	public static Icon getClearIcon()
	{
		return CLEAR.getSmallIcon();
	}

	/**
	 * The close button, the dark one in the dark theme.
	 */
	public static Icon getCloseIcon()
	{
		return UserPreferences.isVivadoDarkTheme() ? CLOSE_DARK.getSmallIcon() : CLOSE.getSmallIcon();
	}

	/**
	 * Paints the clear icon in the right margin of the component; returns where it was painted.
	 */
	public static Rectangle drawClearIcon(JComponent c, Graphics2D g)
	{
		return _paintInRightMargin(getClearIcon(), c, g);
	}

	/**
	 * A rectangle of one color, e.g. to fill the room of an icon with the background.
	 */
	public static ImageIcon createEmptyIcon(int width, int height, Color color)
	{
		// A null color leaves the image transparent.
		BufferedImage img = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
		if (color != null)
		{
			Graphics2D g = img.createGraphics();
			g.setColor(color);
			g.fillRect(0, 0, img.getWidth(), img.getHeight());
			g.dispose();
		}
		return new ImageIcon(img);
	}

	/**
	 * The swatch of a legend entry.
	 */
	public static Icon createLegendIcon(Color color)
	{
		// The swatch is 2 pixels smaller than a small icon, with a gray 1 pixel border.
		HColorFillIcon icon = new HColorFillIcon(color, getSmallSize() - 2, getSmallSize() - 2, 1);
		icon.setBorderColor(Color.gray);
		return icon;
	}

	/**
	 * The icon moved right by the indentation (transparent on its left).
	 */
	public static Icon createIndentedIcon(ImageIcon icon, int indentation)
	{
		// The indentation widens the image; the height is at least 1 for an empty icon.
		BufferedImage img = new BufferedImage(icon.getIconWidth() + indentation, Math.max(1, icon.getIconHeight()), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		icon.paintIcon(null, g, indentation, 0);
		g.dispose();
		return new ImageIcon(img);
	}

	/**
	 * The two icons side by side, centred vertically; the first alone when the second is null.
	 */
	public static Icon createDoubleIcon(Icon left, Icon right)
	{
		// With both icons null, the answer is null.
		if (right == null)
		{
			return left;
		}
		if (left == null)
		{
			return right;
		}
		int height = Math.max(left.getIconHeight(), right.getIconHeight());
		BufferedImage img = new BufferedImage(left.getIconWidth() + right.getIconWidth(), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		// The shorter icon is centred: heights 16 and 8 put the 8 pixel one at y = 4.
		left.paintIcon(null, g, 0, (height - left.getIconHeight()) / 2);
		right.paintIcon(null, g, left.getIconWidth(), (height - right.getIconHeight()) / 2);
		g.dispose();
		return new ImageIcon(img);
	}

	/**
	 * The icon with a small arrow in its lower right corner, for a button that opens a menu.
	 */
	public static Icon createCornerArrowOverlayIcon(Icon icon)
	{
		return createCornerArrowOverlayIcon(icon, false);
	}

	/**
	 * @param isBeside
	 *            true puts the arrow beside the icon's lower right corner (the icon gets wider)
	 *            instead of over it.
	 */
	public static Icon createCornerArrowOverlayIcon(Icon icon, boolean isBeside)
	{
		int w = icon.getIconWidth();
		int h = icon.getIconHeight();
		// For a 16 pixel icon the arrow size is 4, and the triangle (8,12), (16,12), (12,16)
		// points down.
		int size = Math.max(3, w / 4);
		// Placed beside the icon, the image grows by 2 * size, so the arrow lies right of the
		// icon.
		int width = isBeside ? w + 2 * size : w;
		BufferedImage img = new BufferedImage(Math.max(1, width), Math.max(1, h), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		icon.paintIcon(null, g, 0, 0);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Color arrow = UIManager.getColor("Label.foreground");
		g.setColor(arrow != null ? arrow : Color.darkGray);
		// The triangle always takes the last 2 * size pixels of the final width.
		g.fillPolygon(new int[] { width - 2 * size, width, width - size }, new int[] { h - size, h - size, h }, 3);
		g.dispose();
		return new ImageIcon(img);
	}

	/**
	 * The icon drawn into an image icon of its size.
	 */
	public static ImageIcon createImage(Icon icon)
	{
		if (icon instanceof ImageIcon)
		{
			// This makes a new ImageIcon around the same Image; the pixels are not copied.
			return new ImageIcon(((ImageIcon) icon).getImage());
		}
		BufferedImage img = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		icon.paintIcon(null, g, 0, 0);
		g.dispose();
		return new ImageIcon(img);
	}

	/**
	 * The icon, not scaled, centred in a square of the given size.
	 */
	public static ImageIcon copyToSize(ImageIcon icon, int size)
	{
		BufferedImage img = new BufferedImage(Math.max(1, size), Math.max(1, size), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		// A larger icon gets negative offsets, so its edges are cut off.
		icon.paintIcon(null, g, (size - icon.getIconWidth()) / 2, (size - icon.getIconHeight()) / 2);
		g.dispose();
		return new ImageIcon(img);
	}

	/**
	 * The icon's image scaled to the given size.
	 */
	public static Image asImage(ImageIcon icon, int width, int height)
	{
		return scale(icon.getImage(), width, height);
	}

	/**
	 * The image scaled to the given size (smoothly).
	 */
	public static Image scale(Image image, int width, int height)
	{
		BufferedImage img = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.drawImage(image, 0, 0, img.getWidth(), img.getHeight(), null);
		g.dispose();
		return img;
	}

	/**
	 * The icon scaled to the given size.
	 */
	public static ImageIcon scale(Icon icon, int width, int height)
	{
		return new ImageIcon(scale(createImage(icon).getImage(), width, height));
	}

	/**
	 * The icon scaled by the display's scale factor.
	 */
	public static Icon scale(Icon icon)
	{
		int width = _scale(icon.getIconWidth());
		int height = _scale(icon.getIconHeight());
		// When the scaling changes nothing, the same icon is returned, not a copy.
		if (width == icon.getIconWidth() && height == icon.getIconHeight())
		{
			return icon;
		}
		return scale(icon, width, height);
	}

	/**
	 * An image of the install by its path under the image folder, with or without extension; a
	 * blank small square when it is missing.
	 */
	public static Image getImage(String path)
	{
		URL url = _findResource(path);
		if (url != null)
		{
			try
			{
				// An SVG is rendered at the small size; a raster image is read at its own size.
				BufferedImage img = _isSVG(url) ? HSVGImageLoader.loadSVG(url, getSmallSize(), getSmallSize()) : ImageIO.read(url);
				if (img != null)
				{
					return img;
				}
			}
			catch (IOException e)
			{
				HSystem.debug(e);
			}
		}
		// A missing or unreadable image gives the blank square, never null.
		return _blank(getSmallSize(), getSmallSize());
	}

	/**
	 * An SVG rendered at the given size: an image of the install by its path under the image
	 * folder, else a file. A blank image when neither exists, null when it cannot be read.
	 */
	public static Image getSVGImage(String path, int width, int height)
	{
		URL url = _findResource(path);
		try
		{
			// A path not found among the images is tried as a file path.
			if (url == null)
			{
				File file = new File(path);
				if (!file.isFile())
				{
					return _blank(width, height);
				}
				url = file.toURI().toURL();
			}
			return HSVGImageLoader.loadSVG(url, width, height);
		}
		catch (IOException e)
		{
			HSystem.debug(e);
			// The caller must handle both answers: blank when nothing exists, null when reading
			// failed.
			return null;
		}
	}

	/**
	 * The cursor over a button that folds a hierarchy in the schematic.
	 */
	public static synchronized Cursor getHierfoldCursor()
	{
		if (ms_hierFoldCursor == null)
		{
			ms_hierFoldCursor = _createCursor(MINUS_BUTTON, "hier_fold");
		}
		return ms_hierFoldCursor;
	}

	/**
	 * The cursor over a button that unfolds a hierarchy in the schematic.
	 */
	public static synchronized Cursor getHierUnfoldCursor()
	{
		if (ms_hierUnfoldCursor == null)
		{
			ms_hierUnfoldCursor = _createCursor(PLUS_BUTTON, "hier_unfold");
		}
		return ms_hierUnfoldCursor;
	}

	/**
	 * Gives the frame the program's logo (title bar, task bar).
	 */
	public static void setFrameLogo(JFrame frame)
	{
		// Both sizes are given so that the platform can pick one for the title bar and the task
		// bar.
		frame.setIconImages(Arrays.asList(LOGO16.getImage(), LOGO32.getImage()));
	}

	// -------------------------------------------------------------------------------------
	// Helpers

	/**
	 * The size scaled for the display.
	 */
	private static int _scale(int size)
	{
		return Math.round(SwingUtils.scaleSize((float) size));
	}

	private ImageIcon _getSquareIcon(int size)
	{
		int scaled = _scale(size);
		return getScaledIcon(scaled, scaled);
	}

	private ImageIcon _getSliderIcon()
	{
		// The icon is twice as wide as high: 32x16 before display scaling.
		return getScaledIcon(_scale(2 * SMALL_SIZE), getSmallSize());
	}

	/**
	 * The image at the given size: the SVG rendered, the raster scaled, or blank.
	 */
	private BufferedImage _render(int width, int height)
	{
		URL url = getURL();
		if (url != null)
		{
			try
			{
				if (_isSVG(url))
				{
					return HSVGImageLoader.loadSVG(url, width, height);
				}
				// A raster image is read once at its own size, and every size is scaled from it.
				BufferedImage img = getBufferedImage();
				// This cast holds because scale(Image, int, int) always returns the BufferedImage
				// it creates.
				return (BufferedImage) scale(img, width, height);
			}
			catch (IOException e)
			{
				HSystem.debug(e);
			}
		}
		return _blank(width, height);
	}

	/**
	 * The image at its own size: an SVG at the size of its drawing.
	 */
	private BufferedImage _readImage()
	{
		URL url = getURL();
		if (url != null)
		{
			try
			{
				BufferedImage img;
				if (_isSVG(url))
				{
					Rectangle2D bounds = getGraphicsNode().getBounds();
					// The drawing's size is rounded up so that a fractional edge is kept: 15.2
					// gives 16.
					int w = bounds != null ? (int) Math.ceil(bounds.getWidth()) : getSmallSize();
					int h = bounds != null ? (int) Math.ceil(bounds.getHeight()) : getSmallSize();
					img = HSVGImageLoader.loadSVG(url, w, h);
				}
				else
				{
					img = ImageIO.read(url);
				}
				if (img != null)
				{
					return img;
				}
			}
			catch (IOException e)
			{
				HSystem.debug(e);
			}
		}
		return _blank(getSmallSize(), getSmallSize());
	}

	private static Cursor _createCursor(HIcon icon, String name)
	{
		// Creating a custom cursor in a headless environment throws, so the default cursor is
		// used.
		if (GraphicsEnvironment.isHeadless())
		{
			return Cursor.getDefaultCursor();
		}
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension size = toolkit.getBestCursorSize(getSmallSize(), getSmallSize());
		// The toolkit reports 0x0 when the platform has no custom cursors.
		if (size.width <= 0 || size.height <= 0)
		{
			return Cursor.getDefaultCursor();
		}
		Image image = scale(icon.getImage(), size.width, size.height);
		// The hot spot is the centre of the image.
		return toolkit.createCustomCursor(image, new Point(size.width / 2, size.height / 2), name);
	}

	private static Rectangle _paintInRightMargin(Icon icon, JComponent c, Graphics2D g)
	{
		Insets insets = c.getInsets();
		// This is right-aligned inside the right inset; the vertical centring ignores the insets.
		int x = c.getWidth() - insets.right - icon.getIconWidth();
		int y = (c.getHeight() - icon.getIconHeight()) / 2;
		icon.paintIcon(c, g, x, y);
		return new Rectangle(x, y, icon.getIconWidth(), icon.getIconHeight());
	}

	private static URL _findResource(String path)
	{
		URL url = HIcon.class.getResource(IMAGE_DIR + path);
		// A path with a dot is taken as a full file name when found. Otherwise the extensions are
		// appended: "a" tries a.svg, a.png, a.gif, and a missing "a.b" tries a.b.svg and the rest.
		if (url != null && path.indexOf('.') >= 0)
		{
			return url;
		}
		for (String ext : EXTENSIONS)
		{
			url = HIcon.class.getResource(IMAGE_DIR + path + ext);
			if (url != null)
			{
				return url;
			}
		}
		return null;
	}

	private static boolean _isSVG(URL url)
	{
		// The check ignores case, so ".SVG" counts too.
		return url.getPath().toLowerCase(Locale.ROOT).endsWith(".svg");
	}

	/**
	 * The placeholder of an image the install lacks.
	 */
	private static BufferedImage _blank(int width, int height)
	{
		// A new ARGB image starts fully transparent, so the placeholder shows nothing.
		return new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
	}
}
