/*
 * Holds the test tracker's shared string constants: window and progress text, result status lines,
 * file suffixes and names, tags searched for in result, debug and log text, fixed directory paths,
 * history labels, resource prefixes, and keywords and paths to exclude. Each value is a literal,
 * so case, spacing and punctuation are part of what has to match. The arrays and lists are public
 * static instances seen by every user.
 */
package ui.frmwork.regression.testtracker;

import java.util.Arrays;
import java.util.List;

/**
 * Constants for the test tracker
 */
public class HTestTrackerConstant {

  // Constants
  public static final String TITLE = "Contoso Test Tracker";

  // PROGRESS ANIMATION
  public static final String PROGRESS_DEFAULT_MESSAGE = "Retrieving files. Please wait...";

  // Tooltip formatting in html
  public static final String TOOLTIP_INDENT = "<br>&nbsp;&nbsp;&nbsp;"; // Indent with spaces

  // Result status
  public static final String RESULT_STATUS_TIME = "STATUS: TIME";
  /**
   * Each status line is the "STATUS: " prefix, whose word is also STATUS_TAG, followed by a
   * four-letter code; "STATUS: PASS" equals RESULT_STATUS_PASS only with that exact single space.
   */
  public static final String RESULT_STATUS_FAIL = "STATUS: FAIL";
  public static final String RESULT_STATUS_EXFL = "STATUS: EXFL";
  public static final String RESULT_STATUS_UNPS = "STATUS: UNPS";
  public static final String RESULT_STATUS_PASS = "STATUS: PASS";

  // File suffixes
  public static final String RESULT_SUFFIX    = "RESULT";
  /**
   * The suffixes have no leading dot and mix case: the three result outputs are upper case and the
   * rest lower case, so a case-sensitive comparison must keep that.
   */
  public static final String OUTPUT_SUFFIX    = "OUTPUT";
  public static final String STDERR_SUFFIX    = "STDERR";
  public static final String DEBUG_SUFFIX     = "debug";
  public static final String JAVA_SUFFIX      = "java";
  public static final String LOG_SUFFIX       = "log";
  public static final String PNG_SUFFIX       = "png";
  
  // Build info
  public static final String SW_BUILD_TAG     = "**** SW Build";

  public static final String LOCAL_RESULT_FILE            = "TEST_WORK_lnx64.RESULT";

  /**
   * This is only a file name prefix; the JVM names its fatal error log hs_err_pid followed by the
   * process id, so it needs a prefix or substring match, not equality.
   */
  public static final String HS_ERR_LOG_FILE              = "hs_err_pid";

  public static final String VIVADO_LOG_FILE              = "vivado.log";

  // GUI result files
  public static final String CUSTOMER_GUI_RESULT_FILE     = "TEST_WORK_customer_gui_lnx64.RESULT";
  /**
   * Each GUI result file shares its base name with a YAML file below, for example
   * TEST_WORK_internal_gui_lnx64 with .RESULT and .yml.
   */
  public static final String INTERNAL_GUI_RESULT_FILE     = "TEST_WORK_internal_gui_lnx64.RESULT";

  public static final String TEST_INFO_YML_FILE = "testinfo.yml";
  public static final String TEST_WORK_INTERNAL_GUI_YML_FILE = "TEST_WORK_internal_gui_lnx64.yml";
  public static final String TEST_WORK_CUSTOMER_GUI_YML_FILE = "TEST_WORK_customer_gui_lnx64.yml";

  // Separator strings
  public static final String PATH_PREFIX = "PATH: ";

  // Keywords for mapping
  public static final String LOCAL_CHANGELIST_TAG         = "Local";
  /**
   * The two mutex tags differ in separator, a space in one and an underscore in the other, so each
   * matches only its own spelling.
   */
  public static final String MUTEX_LOCK_ERROR_TAG         = "mutex lock";
  public static final String MUTEX_UNLOCK_ERROR_TAG       = "mutex_unlock";
  public static final String JAVA_LANG_NO_SUCH_FIELD_ERROR_TAG = "java.lang.NoSuchFieldError";
  public static final String BOOST_LOCK_ERROR_TAG         = "boost::lock_error";
  public static final String ERROR_COPYING_TAG            = "error copying";
  /**
   * The text keeps two spaces after the colon.
   */
  public static final String UNZIP_CANNOT_FIND_OPEN_FILE_ERROR_TAG = "unzip:  cannot find or open";
  public static final String ERROR_NO_XVFB_DISPLAY_AVAILABLE_TAG = "Error no Xvfb display available";
  public static final String EXCEPTION_TAG               = "Exception";
  public static final String OWNER_TAG                   = "OWNER";
  public static final String VISIBILITY_TAG               = "VISIBILITY";
  public static final String PRECOMMIT_TAG                = "PRECOMMIT";
  public static final String SDX_GUI_TAG                  = "SDX_GUI";
  /**
   * Differs from PRECOMMIT_TAG only in case.
   */
  public static final String PRECOMMIT_CUSTOMER_TAG       = "Precommit";
  public static final String LEVEL_TAG                    = "LEVEL";
  public static final String STATUS_TAG                   = "STATUS";
  public static final String FAIL_TAG                     = "FAIL";
  public static final String MEMORY_TAG                   = "MEMORY";
  /**
   * Two spellings, with and without a space after the hash, so both forms can be searched for.
   */
  public static final String CR_TAG_1                     = "# CR";
  public static final String CR_TAG_2                     = "#CR";
  public static final String TAGS_TAG                     = "TAGS";
  public static final String GUI_TAG                      = "GUI";
  public static final String DESCRIPTION_TAG              = "DESCRIPTION";
  public static final String DISABLED_TAG                 = "DISABLED";

  // Tags captured from the result/debug file
  public static final String ILLEGAL_STATE_EXCEPTION_ROBOT_ERROR_TAG = "IllegalStateException: ERROR: Robot Error ";
  public static final String ELAPSED_TIME_TAG             = "Elapsed time";
  public static final String WRAPPER_PEAK_COUNT_TAG       = "Wrapper peak count";
  public static final String WRAPPER_TOP_OFFENDERS_TAG    = "Top offenders";
  public static final String GUI_PEAK_MEMORY_USAGE_TAG   = "GUI peak memory usage";
  public static final String ENGINE_MEMORY_USAGE_TAG      = "Engine memory usage";
  /**
   * This text begins PREVIOUS_STEPS_FAILED_TAG, ROBOT_HANG_ENCOUNTERED_TAG and
   * ROBOT_EXCEEDED_NUMBER_UNEXPECTED_DIALOGS and ends ILLEGAL_STATE_EXCEPTION_ROBOT_ERROR_TAG, so
   * a contains test on it also matches all four.
   */
  public static final String ROBOT_ERROR_TAG              = "ERROR: Robot Error ";
  public static final String TCL_ERROR_TAG                = "Tcl Error Message";
  public static final String COMMAND_FAILED_TAG           = "CommandFailedException";
  public static final String PREVIOUS_STEPS_FAILED_TAG    = "ERROR: Robot Error Previous Steps Failed";
  public static final String STATUS_CODE_NEGATIVE_ONE     = "status code -1";
  public static final String HOPTION_PANE_ERROR           = "HOptionPane Error";
  public static final String ROBOT_HANG_ENCOUNTERED_TAG   = "ERROR: Robot Error Hang encountered";
  public static final String ROBOT_EXCEEDED_NUMBER_UNEXPECTED_DIALOGS = "ERROR: Robot Error Exceeded the number of unexpected dismissed dialogs";
  public static final String FORCE_EXIT_ERROR_TAG         = "Force Exit";
  // Exit messages with a status code 0
  public static final String TCL_EXIT_STATUS_CODE_ZERO = "Exiting (tcl) Vivado with a status code 0";
  public static final String EXIT_STATUS_CODE_ZERO = "Exiting Vivado with a status code 0";

  /**
   * A relative fragment with a trailing slash, for matching inside a longer path.
   */
  public static final String GUI_REGRESSION_PATH_TAG = "regression/gui/";

  public static final String[] YEARS = new String[] {"2021", "2022"};
  /**
   * Both IE paths sit directly below the directory listed in REGRESSION_RESULTS_EXCLUDE_SUB_DIRS.
   */
  public static final String HEAD_VIVADO_IES_PATH = "/proj/xsjdent/Gui_Results_Database/HEAD/IEs/vivado";
  public static final String HEAD_SDX_IES_PATH = "/proj/xsjdent/Gui_Results_Database/HEAD/IEs/sdx";
  public static final String HEAD_NIGHTLY_PATH = "/proj/rdi-xco/scratch/builds/HEAD/nightly";

  /**
   * Six labels, ordered from the shortest period to all available; Arrays.asList gives a
   * fixed-size list, so add or remove throws UnsupportedOperationException.
   */
  public static final List<String> HISTORY_LABELS = Arrays.asList("The Past Day",
                                                                  "The Past Two Days",
                                                                  "The Past Three Days",
                                                                  "The Past Week",
                                                                  "The Past Two Weeks",
                                                                  "All Available");

  /**
   * Six prefixes, each naming a letter range, which together run from A to Z.
   */
  public static final List<String> RESOURCE_PREFIXES = Arrays.asList("PAResourceAtoD",
                                                                    "PAResourceEtoH",
                                                                    "PAResourceItoN",
                                                                    "PAresourceOtoP",
                                                                    "PAResourceQtoS",
                                                                    "PAResourceTtoZ");
  // Keywords to exclude while searching
  public static final String[] ms_excludeKeywords = new String[] {
    "Error",
    "addColumnInfo", "ColumnInfo", "Titled",
    "HPanel", "HTitledBorder", "HPartialLineBorder",
    "DESCRIPTION", "description", "descr",
    "getBorderedHPanel", "getBorderedPanel",
    "HMultilinePanel", "createMultiLinePanel",
    "addText", "addInfo", "findByKey",
    "addWarning", "addTitle",
    "Folder", "File",
    "tip =", "tip +="
  };
  // Paths to exclude from the regression results
  public static final String[] REGRESSION_RESULTS_EXCLUDE_SUB_DIRS = { "/proj/xsjdent/Gui_Results_Database/HEAD/IEs" };
}
