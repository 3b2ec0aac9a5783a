/*
 * Holds shared constants for the application: display titles and progress messages for project,
 * dashboard and table-editing actions, layout sizes and limits, a view-type enum, external
 * reference addresses, default colors, a tooltip delay and a list of scale factors. Most are
 * compile-time literals, but a few are computed once when the class initializes. Two table height
 * adjustments depend on whether the platform is Windows, and the scale factor list is filled by
 * the static block. The tooltip delay is the smaller of 250 and the shared Swing ToolTipManager's
 * initial delay in milliseconds, so it is 250 when that delay is 750.
 */
package ui.pdm.util;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.ToolTipManager;

import ui.utils.HSystem;

/**
 * Only static members are declared; there is no instance state.
 */
public class PdmConstant {
    
    // Property key
    public static final String PROPERTY_KEY = "isPdmMode";
    
    // Menu Wizard Titles
    public static final String PRODUCT_TITLE = "Power Design Manager";
    public static final String PRODUCT_ACRONYM = "PDM";
    /**
     * Titles pair with task messages by prefix, such as NEW_PROJECT_TITLE with
     * NEW_PROJECT_TASK_MSG; save-as, both imports and incremental-calculate have a title only.
     */
    public static final String NEW_PROJECT_TITLE = "New Project";
    public static final String NEW_PROJECT_TASK_MSG = "Creating project...";
    public static final String OPEN_PROJECT_TITLE = "Open Project";
    public static final String OPEN_PROJECT_TASK_MSG = "Opening project...";
    public static final String SAVE_PROJECT_TITLE = "Save Project";
    public static final String SAVE_PROJECT_TASK_MSG = "Saving project...";
    public static final String SAVE_AS_PROJECT_TITLE = "Save As Project";
    public static final String CLOSE_PROJECT_TITLE = "Close Project";
    public static final String CLOSE_PROJECT_TASK_MSG = "Closing project";
    public static final String IMPORT_XPE_FILE_TITLE = "Import XPE File";
    public static final String IMPORT_ARCH_EVAL_FILE_TITLE = "Import Architecture Evaluation File";
    public static final String INCREMENTAL_CALCULATE_TITLE = "Incremental-Calculate";
    public static final String CLEAR_HIGHLIGHTS_TITLE = "Clear Highlights";
    public static final String CLEAR_HIGHLIGHTS_MSG = "Clearing Highlights...";
    public static final String REFRESH_TITLE = "Refresh";
    public static final String REFRESH_TASK_MSG = "Refreshing...";
    public static final String PART_CHANGE_TITLE = "Update Part";
    public static final String PART_CHANGE_TASK_MSG = "Updating part...";
    
    // Dashboard titles
    public static final String PROJECT_SUMMARY_TITLE = "Project Summary";
    public static final String DEVICE_SELECTION_PANEL_TITLE = "Part";
    public static final String DEVICE_SELECTION_PANEL_VIVADO_TOOLTIP = "Select Vivado Part";
    /**
     * The label and the identifier are separate strings, so the displayed text can differ from the
     * ADD_CHART value.
     */
    public static final String DASHBOARD_ADD_CHART_BUTTON_TITLE = "Add Chart";
    public static final String DASHBOARD_ADD_CHART_BUTTON_ID = "ADD_CHART";

    // Table Editor Titles
    public static final String COPY_TABLE_ROW_TITLE = "Copy Rows";
    /**
     * Every table-editing action below has both an X_TITLE and an X_TASK_MSG constant.
     */
    public static final String COPY_TABLE_ROW_TASK_MSG = "Copying Rows...";
    public static final String PASTE_TABLE_ROW_TITLE = "Paste Rows";
    public static final String PASTE_TABLE_ROW_TASK_MSG = "Pasting Rows...";
    public static final String INSERT_TABLE_ROW_TITLE = "Insert Row";
    public static final String INSERT_TABLE_ROW_TASK_MSG = "Inserting Row...";
    public static final String DELETE_TABLE_ROW_TITLE = "Delete Rows";
    public static final String DELETE_TABLE_ROW_TASK_MSG = "Deleting Rows...";
    public static final String CLEAR_TABLE_ROW_TITLE = "Clear Rows";
    public static final String CLEAR_TABLE_ROW_TASK_MSG = "Clearing Rows...";
    public static final String DUPLICATE_TABLE_ROW_TITLE = "Duplicate Rows";
    public static final String DUPLICATE_TABLE_ROW_TASK_MSG = "Duplicating Rows...";
    public static final String FILL_DOWN_TABLE_ROW_TITLE = "Fill Down Rows";
    public static final String FILL_DOWN_TABLE_ROW_TASK_MSG = "Fill Down Rows...";
    public static final String UNDO_LAST_TABLE_EDIT_TITLE = "Undo";
    public static final String UNDO_LAST_TABLE_EDIT_TASK_MSG = "Undoing...";
    public static final String REDO_LAST_UNDO_EDIT_TITLE = "Redo";
    public static final String REDO_LAST_UNDO_EDIT_TASK_MSG = "Redoing...";

    /**
     * The value is the constant's own name spelled out.
     */
    public static final String ENABLE_ARCH_EVAL_MODE = "ENABLE_ARCH_EVAL_MODE";

    // Miscellaneous constants
    public static final int FIRST_GENERICTREETABLESTABDATA_INDEX = 0;
    /**
     * Both first-index constants are 0, the first element of a zero-based sequence.
     */
    public static final int FIRST_GENERICTREETABLEDATA_INDEX = 0;
    public static final int PROJECT_FILE_NAME_NUM_CHARS_LIMIT_FOR_WINDOW_TITLE = 100;
    public static final int CUTOFF_NDAYS_DEBUG_LOG_FILES = 3;
    /**
     * PdmTitledPanel compares the row count with a strict greater-than, so at 1 a table needs 2 or
     * more rows to get a search toggle; at 5 it would need 6.
     */
    public static final int CUTOFF_NTABLE_ROWS_FOR_SHOWING_SEARCH_BUTTON = 1;
    public static final int TABLE_HEIGHT_ADJUSTMENT = 3;
    /**
     * Evaluated once at class initialization: 13 on Windows and 12 elsewhere; the expand/collapse
     * variant below is likewise 7 or 6, one more on Windows.
     */
    public static final int TABLE_HEIGHT_ADJUSTMENT_WITH_HEADER = (HSystem.isWindows() ? 13 : 12);
    public static final int TABLE_HEIGHT_ADJUSTMENT_WITH_EXPAND_COLLAPSE = (HSystem.isWindows() ? 7 : 6);
    /**
     * Unlike the two adjustments above, this one is the same on every platform.
     */
    public static final int TABLE_HEIGHT_ADJUSTMENT_WITH_SEARCH_PANEL = 34;
    public static final int TOOLBUTTON_WIDTH = 40;
    /**
     * TOOLBUTTON_WIDTH and TOOLTIP_WRAP share the value 40 but are independent, so changing one
     * leaves the other as it is.
     */
    public static final int TOOLTIP_WRAP = 40;
    public static final int FIRST_FLOWNAV_NODE = 0;
    public static final int SECOND_FLOWNAV_NODE = 1;
    
    /**
     * Default dialog size of 800 by 600.
     */
    public static final int GENERIC_DIALOG_WIDTH = 800;
    public static final int GENERIC_DIALOG_HEIGHT = 600;
    
    /**
     * Minimum table size of 250 wide by 125 high, so the width is twice the height.
     */
    public static final int TABLE_MINIMUM_HEIGHT = 125;
    public static final int TABLE_MINIMUM_WIDTH = 250;
    
    /**
     * Upper width limit for the ID column; the column's text constant follows.
     */
    public static final int ID_COLUMN_MAX_WIDTH = 30;
    public static final String ID_COLUMN_VALUE = "ID";

    // View types
    public static enum PDM_VIEW_TYPE {WIZARD, REPORT_SECTION_PANEL};

    // Web URL references
    public static final String DOCUMENTATION_URL = "https://www.vendor.example/member/som-ea-pdm.html";
    /**
     * External reference addresses stored as full literal strings; nothing here builds or checks
     * them.
     */
    public static final String SUPPORTED_PRODUCTS_URL = "https://www.vendor.example/products/technology/power/estimation.html";
    public static final String PRODUCT_PAGE_URL = "https://www.vendor.example/pdm.html";
    public static final String RESOURCES_URL = "https://www.vendor.example/products/design-tools/power-design-manager.html#getting-started";
    public static final String KNOWN_ISSUES_URL = "https://support.vendor.example/s/article/Power-Design-Manager?language=en_US";
    public static final String REVISION_HISTORY_URL = "https://support.vendor.example/s/article/PDM-Rev-History?language=en_US";
    public static final String USER_GUIDE_URL = "https://docs.vendor.example/r/en-US/ug1556-power-design-manager/Revision-History";
    public static final String QUICK_TAKE_VIDEOS_URL = "https://www.vendor.example/products/technology/power.html#video";
    public static final String POWER_SEQUENCING_URL = "https://docs.chipmaker.example/r/en-US/xapp1375-power-sequencing";
    public static final String THERMAL_DESIGN_URL = "https://www.vendor.example/products/technology/power.html#thermal";

    /**
     * Per-device-family page addresses, kept as a group apart from the help and support links
     * above.
     */
    public static final String VERSAL_PRODUCT_URL = "https://www.vendor.example/products/silicon-devices/acap/versal.html";
    public static final String KRIA_SOM_PRODUCT_URL = "https://www.vendor.example/products/som/kria.html";
    public static final String ZYNQ_ULTRASCALE_MPSOC_URL = "https://www.vendor.example/products/silicon-devices/soc/zynq-ultrascale-mpsoc.html";
    public static final String ZYNQ_ULTRASCALE_RFSOC_URL = "https://www.vendor.example/products/silicon-devices/soc/rfsoc.html";
    public static final String VIRTEX_ULTRASCALE_URL = "https://www.vendor.example/products/silicon-devices/fpga/virtex-ultrascale-plus.html";
    public static final String KINTEX_ULTRASCALE_URL = "https://www.vendor.example/products/silicon-devices/fpga/kintex-ultrascale-plus.html";
    public static final String ARTIX_ULTRASCALE_URL = "https://www.vendor.example/products/silicon-devices/fpga/artix-ultrascale-plus.html";
    
    /**
     * Default backgrounds as RGB values: a near-white gray with 245 on every channel for tables,
     * and a pale green-tinted mix for descriptions.
     */
    public static final Color DEFAULT_TABLE_BACKGROUND_COLOR = new Color(245, 245, 245);
    public static final Color DEFAULT_DESCRIPTION_BACKGROUND_COLOR = new Color(216,235,227);
    
    // Tooltip properties
    public static final int TOOLTIP_INITIAL_DELAY = Math.min(250, ToolTipManager.sharedInstance().getInitialDelay());

    // Getting Started title page font size
    public static final int GETTING_STARTED_TITLE_FONT_SIZE = 16;
    
    // Scale factors
    public static final ArrayList<Integer> SCALE_FACTORS = new ArrayList<Integer>();
    static {
        
        // Filled once in ascending order, 90, 100, 125, 150, so index 0 holds 90 and index 1 holds
        // 100.
        SCALE_FACTORS.add(90);
        SCALE_FACTORS.add(100);
        SCALE_FACTORS.add(125);
        SCALE_FACTORS.add(150);
        
    }

}
