/*
 * Shared constants for the GUI robot tests: timing delays and timeouts, delimiters used to flatten
 * table and tree text, regression work directory names, common dialog button labels, markers for
 * trailing and block comments, length limits, and test names. Every member is static, and all but
 * DEFAULT_AUTO_DELAY are final.
 */
package ui.frmwork.str.robot;

import ui.utils.HSystem;
import ui.utils.codecoverage.ExcludeGeneratedClassFromCoverage;

@ExcludeGeneratedClassFromCoverage(exclusionType = "Utils")
public class HRobotConstants {
    /**
     * Not final, so code can reassign it at run time, and every later reader sees the new value.
     */
    public static int DEFAULT_AUTO_DELAY = 65;
    public static final String TABLE_COLUMN_DELIMITER   = " ; ";
    public static final String TREE_NEWLINE_SUBSTITUTE  = ". ";
    public static final String GUI_REGRESSION_FILENAME_STRING = "regression/gui";
    public static final String GUI_REGRESSION_TEST_WORK_LSF_STRING = "TEST_WORK_internal_gui_lnx64";
    public static final String GUI_REGRESSION_TEST_WORK_LOCAL_STRING = "TEST_WORK_lnx64";
    public static final int TIMEOUT_TRIGGER_MINUTES = 40;
    public static final String OPEN_SYNTHESIZED_DESIGN = "Open Synthesized Design";
    public static final String OPEN_ELABORATED_DESIGN = "Open Elaborated Design";
    public static final String OPEN_IMPLEMENTED_DESIGN = "Open Implemented Design";
    public static final String [] COMMON_BUTTON_LABELS = {"Apply", "OK", "Yes", "No", "Cancel", "Close", "Open", "Continue"};
    /**
     * Fixed once when the class loads: 60 on Linux according to HSystem.isLinux(), 50 otherwise.
     */
    public static final int DEFAULT_TYPE_AUTO_DELAY = HSystem.isLinux() ? 60 : 50;
    public static final long HEARTBEAT_DELAY = 45*1000; // delay of 45 secs
    /**
     * Computed in int arithmetic and then widened to long; 180*1000 = 180000 is well within int
     * range.
     */
    public static final long HEARTBEAT_DELAY_DUMP_BUSY_INFO = 180*1000; // delay of 180 secs
    public static final int RUN_COMPLETED_DELAY = 10 * 1000; // 10 secs
    public static final int DEFAULT_DELAY = 1000;
    public static final int DELAY_CYCLES = 3;
    public static final int SCREEN_CAPTURE_TIMER_DELAY = 10;
    public static final String BEGIN_TRAILING_COMMENT = " // ";
    public static final String BEGIN_COMMENTED_SOURCE_BLOCK = "/********** ";
    public static final String END_COMMENTED_SOURCE_BLOCK = " **********/";
    public static final int MAX_COMMENT_LENGTH = 750;
    public static final int MAX_VALUE_LENGTH = 50;
    public static final String VIVADDO_ROBOT_TEST_NAME = "ROBOT.java";
    public static final String VIVADDO_ROBOT_TEST_FILE_NAME = "ROBOT.java";
    public static final String SDX_ROBOT_TEST_NAME = "SDXRobotTest";
    /**
     * Built from the test name, giving "SDXRobotTest.java".
     */
    public static final String SDX_ROBOT_TEST_FILE_NAME = SDX_ROBOT_TEST_NAME + ".java";

    /**
     * Lower-case labels, unlike COMMON_BUTTON_LABELS; protected, so only subclasses and this
     * package can read them.
     */
    protected static final String[] MISSING_COMPONENT_WARNINGS = {"ok","yes","no","cancel","continue","apply","background",
        "debug","open recent project","open recent checkpoint","open recent file", "save project as", "open design"
    };
    
    
} //class HRobotConstants
