/*
 * Holds shared static values for the UI code. These include byte-size units, buffer and path
 * limits, Tcl command names, display names, environment variable names, file paths, message texts,
 * two enums and shared number formats. Most values are compile-time literals. A few are computed
 * when the class first loads: the dialog minimums through SwingUtils.scaleSize and the restart
 * messages through HSystem.getAppName. The two separators and the internal-user arrays stay
 * changeable at run time.
 */
package ui.utils;

import java.text.DecimalFormat;

import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandName;
import ui.utils.swing.SwingUtils;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Every member is static
 * and is read through the class name.
 */
public class HConstant 
{

    /* Common memory sizes */
    public static final long KILOBYTE = 1024;
    /**
     * Every unit is a long built from KILOBYTE. The multiplications therefore run in long
     * arithmetic: TERABYTE is 1024^4 = 1,099,511,627,776, which would overflow an int.
     */
    public static final long KB = KILOBYTE;
    /**
     * 1024 * 1024 = 1,048,576 bytes. The MB_ multiples below scale this value; for example, MB_5
     * is 5,242,880.
     */
    public static final long MEGABYTE = KILOBYTE * 1024;
    public static final long MB = MEGABYTE;
    public final static long MB_5 = MB * 5;
    public final static long MB_10 = MB * 10;
    public final static long MB_50 = MB * 50;
    public final static long MB_100 = MB * 100;
    public final static long MB_500 = MB * 500;
    public static final long GIGABYTE = MEGABYTE * 1024;
    public static final long GB = GIGABYTE;
    public static final long TERABYTE = GIGABYTE * 1024;
    public static final long TB = TERABYTE;
    /**
     * 50 * 1,048,576 = 52,428,800 bytes, the same value as MB_50.
     */
    public final static long FILE_TOO_LARGE = MB * 50;
    /**
     * 30 * 1,048,576 = 31,457,280 bytes.
     */
    public final static long DISK_SPACE_LOW_THRESHOLD = MB * 30;

    // Set at 260 characters (default limit in windows is 260 with what's applicable here. There's a different limit
    // when using the "\\?\" path prefix but this isn't applicable in most HDI usage cases.
    public static final int PATH_LIMIT_WINDOWS = 260;
    
    public static final int STRING_BUFFER_LENGTH = 4096;

    public static final int BUFFER_SIZE = 2048;

    /* Other constants */
    public static final int AMD_BANNER_ICON_SCALED_HEIGHT = 103;
    /**
     * These dimensions are plain pixel counts. Unlike the dialog minimums below, they are not
     * passed through SwingUtils.scaleSize.
     */
    public static final int AMD_BANNER_ICON_SCALED_WIDTH = 221;

    /* Dialog window size constants */
    public static final int DIALOG_MIN_WIDTH = SwingUtils.scaleSize(150.0F);
    public static final int DIALOG_MIN_HEIGHT = SwingUtils.scaleSize(150.0F);
    
    /* Misc */
    public static final int CUTOFF_NDAYS_DEBUG_LOG_FILES = 7;
    
    /* Tcl commands */
    public static final String SET_COMMON_PARAM_CMD = "common::set_param";
    /**
     * These names are bare command words. SET_COMMON_PARAM_CMD above carries a namespace prefix
     * and these do not.
     */
    public static final String SET_PARAM_CMD = "set_param";
    public static final String STOP_GUI_CMD = "stop_gui";
    public static final String SOURCE_CMD = "source";
    public static final String SET_PROPERTY_CMD = "set_property";
    public static final String PLACE_DESIGN_CMD = "place_design";
    
    /**
     * Having zero length, this array has no element to change, so one instance can be shared by
     * every caller that needs an empty Object[].
     */
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
    /**
     * Only the array reference is final. Any caller can overwrite an element, and every other
     * reader then sees the change.
     */
    public static final String[] RODIN_GUI_INTERNAL_USERS = {"user01", "user02", "user03", "user04", "user05",
     "user06", "user07", "user08", "user09", "user10", "user11"};
    public static final String[] VIVADO_GUI_USERS = {"user01", "user04", "user05", "user07", "user08"};
    public static final String[] VITIS_IDE_INTERNAL_USERS = {"user01", "user10", "user12", "user13", "user14",
      "user15", "user16", "user17", "user18", "user04", "user19", "user20"};
    public static final String[] DSV_GUI_INTERNAL_USERS = {"user21", "user22", "user23", "user24", "user25", "user26",
      "user27", "user28", "user14", "user29", "user30", "user31", "user32", "user33", "user34", "user35", "user36",
      "user37", "user38", "user39", "user40", "user41"};
    /**
     * Like the other user arrays, the contents stay mutable behind the final reference.
     */
    public static final String[] ECLIPSE_SOURCE_GUI_INTERNAL_USERS = {"user42", "user43"};
    public static final String[] LOGGED_IES_IGNORE_LIST_USERS =  // List of users we should ignore when logging IE usage
            {"user01", "user02", "user03", "user04", "user05", "user06", "user07", "user08", "user02", "user10",
            "user12", "user13", "user14", "user15", "user16", "user17", "user44", "user45", "user46",
            "user42", "user43"};
    /**
     * Math.pow returns a double, which is narrowed to float, giving about 1.4142135.
     */
    public static final float SQRT2 = (float) Math.pow(2, 0.5);
    
    // Right now, default value for path separator is '/'. Change this value below if new value is to be used. 
    public static String FLOORPLAN_HIERARCHY_SEPARATOR = "/";

    //Most of the menus are as follows: <ElementType>_<ActionOnTheElement>. This is needed to differentiate the entries
    // of the same menu.For eg, cut bd, cut sources and cut window
    public static String MENU_SEPARATOR = "_";
    
    /**
     * These application display names are plain literals. They are fixed at compile time and
     * inlined into any class that reads them.
     */
    public static final String VIVADO_APP_NAME = "Vivado";
    public static final String VITIS_IDE_APP_NAME = "Vitis";
    public static final String FRANK_APP_NAME = "Vitis Analyzer";
    public static final String VORPLEX_APP_NAME = "Vorplex";
    public static final String PDM_APP_NAME = "Power Design Manager";

    public static final String VISUAL_SYSTEM_INTEGRATOR_APP_NAME = "Visual System Integrator";
    
    public static final String VIVADO_EDUCATION_EDITION_APP_NAME = "Vivado Educational Edition";
    public static final String VIVADO_LAB_EDITION_APP_NAME = "Vivado Lab Edition";
    public static final String WAVEFORM_APP_NAME = "Waveform";
    /**
     * This is a key string rather than a display name.
     */
    public static final String FRANK_PROPERTY_KEY = "frank.is.dead.long.live.frank";
    
    /* Environment constants */
    public static final String USER_PROFILE_ENV_VARIABLE = "USERPROFILE";
    public static final String ENV_ROOT_ENV_VARIABLE = "ENVROOT";
    public static final String RDI_BASE_ROOT_ENV_VARIABLE = "RDI_BASEROOT";
    public static final String RDI_DATA_DIR_ENV_VARIABLE = "RDI_DATADIR";
    public static final String RDI_START_FROM_JAVA_ENV_VARIABLE = "RDI_START_FROM_JAVA";
    public static final String RDI_BIN_ROOT_ENV_VARIABLE = "RDI_BINROOT";
    public static final String RDI_ROOT_ENV_VARIABLE = "RDI_ROOT";
    public static final String RUN_GUI_LOCAL_ENV_VARIABLE = "RUN_GUI_LOCAL";
    public static final String RDI_REGRESSION_TEST_WORK_DIR_ENV_VARIABLE = "RDI_REGR_TEST_WORK_DIR";
    public static final String RDI_LABTOOLS_STANDALONE_MODE_ENV_VARIABLE = "RDI_LABTOOLS_STANDALONE_MODE";
    public static final String RDI_SYSTEM_VIEW_MODE_ENV_VARIABLE = "SYSTEM_VIEW_MODE";
    public static final String XILINX_VIVADO_ENV_VARIABLE = "XILINX_VIVADO";
    public static final String XILINX_RUBIK_ENV_VARIABLE = "XILINX_TITAN";
    public static final String HDI_APPROOT_ENV_VARIABLE = "HDI_APPROOT";
    public static final String MY_VIVADO_ENV_VARIABLE = "MYVIVADO";
    public static final String MY_RUBIK_ENV_VARIABLE = "MYTITAN";
    /**
     * This constant and XILINX_VITIS_ANALYZER_ENV_VARIABLE hold the same name, so both refer to
     * one environment variable.
     */
    public static final String XILINX_VITIS_ENV_VARIABLE = "XILINX_VITIS";
    public static final String XILINX_VITIS_ANALYZER_ENV_VARIABLE = "XILINX_VITIS";
    public static final String XILINX_VITIS_DATA_DIR_ENV_VARIABLE = "XILINX_VITIS_DATA_DIR";
    public static final String XILINX_PDM_ENV_VARIABLE = "XILINX_PDM";
    public static final String XILINX_XRT_ENV_VARIABLE = "XILINX_XRT";
    public static final String VIVADO_SIGASI_ENABLE_ENV_VARIABLE = "VIVADO_SIGASI_ENABLE";
    public static final String XRT_INI_PATH_ENV_VARIABLE = "XRT_INI_PATH";
    public static final String PLATFORM_REPO_PATHS_ENV_VARIABLE = "PLATFORM_REPO_PATHS";
    public static final String LD_LIBRARY_PATH_ENV_VARIABLE = "LD_LIBRARY_PATH";
    public static final String XILINX_ENABLE_VITIS_HLS_ENV_VARIABLE = "XILINX_ENABLE_VITIS_HLS";
    public static final String MOZILLA_FIVE_HOME_ENV_VARIABLE = "MOZILLA_FIVE_HOME";
    public static final String DISPLAY_ENV_VARIABLE = "DISPLAY";
    public static final String VSI_INSTALL_ENV_VARIABLE="VSI_INSTALL";
    public static final String XILINX_ROBOT_RESPIN_MODE_ENV_VARIABLE = "XILINX_ROBOT_RESPIN_MODE";

    /* Linux and cygwin commands */
    public static final String UNAME = "uname";

    /**
     * Used as a shared fallback text where a value is not known.
     */
    public static final String UNKNOWN_STR = "unknown";
    public static final String ALL_STR = "All";
    
    /* Cindy Constants */
    public static final String CINDY_ROOT_PATH_LINUX = "/proj/xsjdent/Gui_Results_Database/HEAD/IEs/";
    /**
     * Java escaping halves every backslash pair, so the four leading backslashes in the literal
     * become two in the resulting string.
     */
    public static final String CINDY_ROOT_PATH_WINDOWS = "\\\\fileserver.example\\dent\\Gui_Results_Database\\" +
                                                         "HEAD\\IEs\\";    
    /**
     * The root path ends in a separator, so the script name is appended directly without adding
     * one.
     */
    public static final String CINDY_CHANGE_PERMISSIONS_TOPLEVEL_SHELL_SCRIPT_PATH_LINUX = CINDY_ROOT_PATH_LINUX +
            "bin/change-permissions-toplevel.sh";
    public static final String CINDY_CHANGE_PERMISSIONS_SHELL_SCRIPT_PATH_LINUX = CINDY_ROOT_PATH_LINUX +
            "bin/change-permissions.sh";
    public static final String CINDY_CHANGE_PERMISSIONS_DEBUG_SHELL_SCRIPT_PATH_LINUX = CINDY_ROOT_PATH_LINUX +
            "bin/change-permissions-debug.sh";
    /**
     * The Windows root also ends in a separator, so this joins the same way as the Linux paths
     * above.
     */
    public static final String CINDY_CHMOD_EXECUTABLE_PATH_WINDOWS = CINDY_ROOT_PATH_WINDOWS +
                                                                     "bin\\chmod.exe";
    
    /* Frank Color Constants */
    public static final String WHITE_COLOR_HEX_CODE = "ffffff";
    
    /* Strand Constants */
    public static final String GUI_THREAD_SLUGGISH_STR= "GUI thread is sluggish";
    /**
     * These two warning texts differ only in the word "thread".
     */
    public static final String GUI_SLUGGISH_WARNING_STR = "WARNING: GUI is sluggish";
    public static final String GUI_THREAD_SLUGGISH_WARNING_STR = "WARNING: GUI thread is sluggish";

    /* Java Version Constants */
    public static final String JAVA_VERSION_11 = "jdk-11.0.16_1";
    public static final String JAVA_VERSION_17 = "jdk-17.0.1_12";
    public static final String JAVA_VERSION_21 = "jdk-21.0.1_12";
    /* Java Devkits Constants */
    public static final String DEVKITS_LINUX = "/tools/batonroot/rodin/devkits/lnx64/";
    public static final String DEVKITS_WINDOWS = "c:/cygwin/tools/batonroot/rodin/devkits/win64/";

    /**
     * The result has the form root + version + "/bin", one path per platform and version.
     */
    public static final String DEVKITS_JAVA_HOME_LINUX_11 = DEVKITS_LINUX + JAVA_VERSION_11 + "/bin";
    public static final String DEVKITS_JAVA_HOME_WINDOWS_11 = DEVKITS_WINDOWS + JAVA_VERSION_11 + "/bin";

    public static final String DEVKITS_JAVA_HOME_LINUX_17 = DEVKITS_LINUX + JAVA_VERSION_17 + "/bin";
    public static final String DEVKITS_JAVA_HOME_WINDOWS_17 = DEVKITS_WINDOWS + JAVA_VERSION_17 + "/bin";

    public static final String DEVKITS_JAVA_HOME_LINUX_21 = DEVKITS_LINUX + JAVA_VERSION_21 + "/bin";
    public static final String DEVKITS_JAVA_HOME_WINDOWS_21 = DEVKITS_WINDOWS + JAVA_VERSION_21 + "/bin";

    /**
     * getAppName is evaluated once, when HConstant is initialized. The message keeps that name
     * even if the application name changes later.
     */
    public static final String SYNTAX_CHECKING_RESTART_MESSAGE ="For new syntax checking settings to take effect, please save your work and restart " + HSystem.getAppName();
    public static final String ANOTHER_LONG_TASK_ALREADY_RUNNING_MESSAGE = "Another long task is already running";
    /**
     * This message is also fixed at class load, using the same getAppName call as the message
     * above.
     */
    public static final String SYNTAX_CHECKING_RESTART_MESSAGE_LSP_EDITOR ="In order to use the new Editor, please save your work and restart " + HSystem.getAppName();

    /**
     * Filter and Compare
     */
    public static enum COMPARISON_CONDITION {
        /**
         * The eight values form four match kinds (matches, contains, starts with, ends with), each
         * in a case-sensitive and a case-insensitive variant.
         */
        MATCHES_CASE_SENSITIVE,
        MATCHES_CASE_INSENSITIVE,
        CONTAINS_CASE_SENSITIVE,
        CONTAINS_CASE_INSENSITIVE,
        STARTS_WITH_CASE_SENSITIVE,
        STARTS_WITH_CASE_INSENSITIVE,
        ENDS_WITH_CASE_SENSITIVE,
        ENDS_WITH_CASE_INSENSITIVE,
    }

    /**
     * Names the side from which text is shortened; DEFAULT leaves that choice to the code that
     * reads the value.
     */
    public static enum ELIDE_STYLE {
        DEFAULT,
        LEFT,
        MIDDLE,
        RIGHT,
    }

    /* Tree Path Separator */
    public static final String TREE_PATH_SEPARATOR = " > ";

    // table row separator
    public static final String TABLE_ROW_SEPARATOR = " | ";

    // average char width
    public static final int AVERAGE_CHAR_WIDTH = 8;
    
    /**
     * 268,435,456 = 256 * 1,048,576, which is 256 MB, or MB * 256.
     */
    public static final long PROTOBUF_MAX_SIZE = 268435456l;
    
    /**
     * Common decimal formatting constants
     */
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#,##0.00;(#,##0.00)");
    /**
     * Each '#' digit is optional. 1.23456 prints as "1.235" and 7.0 as "7", and a fraction below
     * one loses its leading zero, so 0.5 prints as ".5". DecimalFormat is not synchronized, so
     * these shared instances need care when used across threads.
     */
    public static final DecimalFormat DECIMAL_FORMAT_3 = new DecimalFormat("#.###");
    /**
     * Works like DECIMAL_FORMAT_3 but keeps at most two decimals, so 3.14159 prints as "3.14".
     */
    public static final DecimalFormat DECIMAL_FORMAT_2 = new DecimalFormat("#.##");
    /**
     * Keeps at most one decimal, so 2.0 prints as "2".
     */
    public static final DecimalFormat DECIMAL_FORMAT_1 = new DecimalFormat("#.#");

    /**
     * List of commands unsupported in Rubik GUI.
     */
    public static final CommandName[] ms_unsupportedCommandsInRubik = {
        PACommandNames.TCL_STORE
     };
}
