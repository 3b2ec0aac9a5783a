/*
 * Defines a fixed table of selection rules, where each rule is an integer id that indexes five
 * parallel arrays: a preference key, a source selectable type, a target selectable type, a default
 * on/off value and a description resource. The static accessors read the type, name and
 * description columns directly by id. Only isEnabled needs an instance, because it looks up the
 * rule's key in the shared user preferences and falls back to the rule's default when nothing is
 * stored. Every array must keep the same order and length as the id constants, because each lookup
 * indexes by id with no cross-check. An id outside 0..31 throws ArrayIndexOutOfBoundsException.
 */
package ui.data;

import ui.data.design.SrcFileType;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.resource.RDIResourceCommand;
import ui.resource.utils.HResourceUtils;

public class SelectionRules {

    /**
     * Rule ids run from 0 to 31 and are also the indexes into every table below. Adding a rule
     * means adding an id here and an entry at the same position in each array.
     */
    public static final int PBLOCK_TO_INSTANCE_RULE = 0;
    public static final int PBLOCK_TO_RECT_RULE = 1;
    public static final int SITE_TO_PACKAGE_PIN_RULE = 2;
    public static final int PACKAGE_PIN_TO_SITE_RULE = 3;
    public static final int BEL_TO_PACKAGE_PIN_RULE = 4;
    public static final int PACKAGE_PIN_TO_BEL_RULE = 5;
    public static final int RPM_TO_INSTANCE_RULE = 6;
    public static final int IOBANK_TO_PORT_RULE = 7;
    public static final int BUS_TO_NET_RULE = 8;
    public static final int PATH_TO_CLOCK_RULE = 9;
    public static final int PATH_TO_INSTANCE_RULE = 10;
    public static final int PAD_TO_SIGNAL_RULE = 11;
    public static final int PACKAGE_PIN_TO_SIGNAL_RULE = 12;
    public static final int BUS_TO_PORT_RULE = 13;
    public static final int INTERFACE_TO_PORT_RULE = 14;
    public static final int CLOCK_REGION_TO_BANK_RULE = 15;
    public static final int CHIP_TO_BANK_RULE = 16;
    public static final int CHIP_TO_CLOCK_REGION_RULE = 17;
    public static final int DEBUG_CORE_TO_INSTANCE_RULE = 18;
    public static final int DEBUG_PORT_TO_CHANNEL_RULE = 19;
    public static final int DEBUG_CHANNEL_TO_NET_RULE = 20;
    public static final int INSTANCE_TO_DEBUGCORE_RULE = 21;
    public static final int IP_TO_IPDATA_RULE = 22;
    public static final int DEBUG_VIO_BUS_TO_PROBED_NET_RULE = 23;
    public static final int TERMINAL_TO_PORT_RULE = 24;
    public static final int BOARD_INTERFACE_TO_CONNECTED_PINS_RULE = 25;
    public static final int BYTE_GROUP_TO_PACKAGE_PINS_RULE = 26;
    public static final int BYTE_GROUP_TO_SIGNAL_GROUP_RULE = 27;
    public static final int CONTROLLER_TO_SIGNAL_GROUPS_RULE = 28;
    public static final int SIGNAL_GROUP_TO_PORTS_RULE = 29;
    public static final int MACRO_TO_INSTANCE_RULE = 30;
    public static final int NOC_CELL_TO_PATH_RULE = 31;
    /**
     * Count of rules, one past the highest id, so callers can loop from 0 to NUM_SELECTION_RULES -
     * 1 to visit every rule. It is not derived from the arrays, so it has to be kept equal to
     * their length by hand.
     */
    public static final int NUM_SELECTION_RULES = 32;

    /**
     * Preference keys, spelled exactly like the constant names. isEnabled uses entry ruleId as the
     * key under which the rule's on/off state is stored, so renaming an entry leaves any
     * previously saved value unread.
     */
    private static final String[] RULE_NAMES = {
        "PBLOCK_TO_INSTANCE_RULE",
        "PBLOCK_TO_RECT_RULE",
        "SITE_TO_PACKAGE_PIN_RULE",
        "PACKAGE_PIN_TO_SITE_RULE",
        "BEL_TO_PACKAGE_PIN_RULE",
        "PACKAGE_PIN_TO_BEL_RULE",
        "RPM_TO_INSTANCE_RULE",
        "IOBANK_TO_PORT_RULE",
        "BUS_TO_NET_RULE",
        "PATH_TO_CLOCK_RULE",
        "PATH_TO_INSTANCE_RULE",
        "PAD_TO_SIGNAL_RULE",
        "PACKAGE_PIN_TO_SIGNAL_RULE",
        "BUS_TO_PORT_RULE",
        "INTERFACE_TO_PORT_RULE",
        "CLOCK_REGION_TO_BANK_RULE",
        "CHIP_TO_BANK_RULE",
        "CHIP_TO_CLOCK_REGION_RULE",
        "DEBUG_CORE_TO_INSTANCE_RULE",
        "DEBUG_PORT_TO_CHANNEL_RULE",
        "DEBUG_CHANNEL_TO_NET_RULE",
        "INSTANCE_TO_DEBUGCORE_RULE",
        "IP_TO_IPDATA_RULE",
        "DEBUG_VIO_BUS_TO_PROBED_NET_RULE",
        "TERMINAL_TO_PORT_RULE",
        "BOARD_INTERFACE_TO_CONNECTED_PINS_RULE",
        "BYTE_GROUP_TO_PACKAGE_PINS_RULE",
        "BYTE_GROUP_TO_SIGNAL_GROUP_RULE",
        "CONTROLLER_TO_SIGNAL_GROUPS_RULE",
        "SIGNAL_GROUP_TO_PORTS_RULE",
        "MACRO_TO_INSTANCE_RULE",
        "NOC_CELL_TO_PATH_RULE"
    };
    /**
     * Source type of each rule, by id. One type can start several rules: PACKAGE_PIN starts ids 3,
     * 5 and 12, PATH starts 9 and 10, and CHIP starts 16 and 17. The element type is
     * SelectableType so that RDISelectableType and PASelectableType entries can share the array.
     */
    private static final SelectableType[] FROM_TYPES = {
        RDISelectableType.PBLOCKS,
        RDISelectableType.PBLOCK,
        RDISelectableType.SITE,
        RDISelectableType.PACKAGE_PIN,
        RDISelectableType.BEL,
        RDISelectableType.PACKAGE_PIN,
        RDISelectableType.RPM,
        RDISelectableType.IOBANK,
        RDISelectableType.BUS_NET,
        RDISelectableType.PATH,
        RDISelectableType.PATH,
        RDISelectableType.INSTANCE,
        RDISelectableType.PACKAGE_PIN,
        RDISelectableType.PORT_BUS,
        RDISelectableType.PORT_INTERFACE,
        RDISelectableType.CLOCK_REGION,
        RDISelectableType.CHIP,
        RDISelectableType.CHIP,
        RDISelectableType.DEBUG_CORE,
        RDISelectableType.DEBUG_PORT,
        RDISelectableType.DEBUG_CHANNEL,
        RDISelectableType.INSTANCE,
        RDISelectableType.SRC_FILE,
        RDISelectableType.DEBUG_PROBE,
        RDISelectableType.TERMINAL,
        PASelectableType.RSB_BOARD_INTERFACE,
        RDISelectableType.BYTE_GROUP,
        RDISelectableType.BYTE_GROUP,
        RDISelectableType.CONTROLLER,
        RDISelectableType.SIGNAL_GROUP,
        RDISelectableType.MACRO,
        RDISelectableType.NOC_TRAFFIC_INST
    };
    /**
     * Target type of each rule, paired with FROM_TYPES by index. For example, id 9 maps PATH to
     * TIMING_CLOCK, id 22 maps SRC_FILE to CORE, and id 25 maps RSB_BOARD_INTERFACE to
     * RSB_BLOCK_INTERFACE.
     */
    private static final SelectableType[] TO_TYPES = {
        RDISelectableType.INSTANCE,
        RDISelectableType.PBLOCK_RECT,
        RDISelectableType.PACKAGE_PIN,
        RDISelectableType.SITE,
        RDISelectableType.PACKAGE_PIN,
        RDISelectableType.BEL,
        RDISelectableType.INSTANCE,
        RDISelectableType.PORT,
        RDISelectableType.NET,
        RDISelectableType.TIMING_CLOCK,
        RDISelectableType.INSTANCE,
        RDISelectableType.PORT,
        RDISelectableType.PORT,
        RDISelectableType.PORT,
        RDISelectableType.PORT,
        RDISelectableType.IOBANK,
        RDISelectableType.IOBANK,
        RDISelectableType.CLOCK_REGION,
        RDISelectableType.INSTANCE,
        RDISelectableType.DEBUG_CHANNEL,
        RDISelectableType.NET,
        RDISelectableType.DEBUG_CORE,
        RDISelectableType.CORE,
        RDISelectableType.HW_PROBED_NET,
        RDISelectableType.PORT,
        PASelectableType.RSB_BLOCK_INTERFACE,
        RDISelectableType.PACKAGE_PIN,
        RDISelectableType.SIGNAL_GROUP,
        RDISelectableType.SIGNAL_GROUP,
        RDISelectableType.PORT,
        RDISelectableType.INSTANCE,
        RDISelectableType.NOC_TRAFFIC_PATH
    };
    /**
     * Value that isEnabled returns when no preference is stored for the rule. Exactly four rules
     * are off by default: ids 9, 16, 17 and 31.
     */
    private static final boolean[] DEFAULT_VALUES = {
        true, // PBLOCK_TO_INSTANCE_RULE
        true, // PBLOCK_TO_RECT_RULE
        true, // SITE_TO_PACKAGE_PIN_RULE
        true, // PACKAGE_PIN_TO_SITE_RULE
        true, // BEL_TO_PACKAGE_PIN_RULE
        true, // PACKAGE_PIN_TO_BEL_RULE
        true, // RPM_TO_INSTANCE_RULE
        true, // IOBANK_TO_PORT_RULE
        true, // BUS_TO_NET_RULE
        false, // PATH_TO_CLOCK_RULE
        true, // PATH_TO_INSTANCE_RULE
        true, // PAD_TO_SIGNAL_RULE
        true, // PACKAGE_PIN_TO_SIGNAL_RULE
        true, // BUS_TO_PORT_RULE
        true, // INTERFACE_TO_PORT_RULE
        true, // CLOCK_REGION_TO_BANK_RULE
        false, // CHIP_TO_BANK_RULE
        false, // CHIP_TO_CLOCK_REGION_RULE
        true, // DEBUG_CORE_TO_INSTANCE_RULE
        true, // DEBUG_PORT_TO_CHANNEL_RULE
        true, // DEBUG_CHANNEL_TO_NET_RULE
        true, // INSTANCE_TO_DEBUGCORE_RULE
        true, // IP_TO_IPDATA_RULE
        true, // DEBUG_VIO_BUS_TO_PROBED_NET_RULE
        true, // TERMINAL_TO_PORT_RULE
        true, // BOARD_INTERFACE_TO_CONNECTED_PINS_RULE
        true, // BYTE_GROUP_TO_PACKAGE_PINS_RULE
        true, // BYTE_GROUP_TO_SIGNAL_GROUP_RULE
        true, // CONTROLLER_TO_SIGNAL_GROUPS_RULE
        true, // SIGNAL_GROUP_TO_PORTS_RULE
        true, // MACRO_TO_INSTANCE_RULE
        false // NOC_CELL_TO_PATH_RULE
    };
    /**
     * Resource handles for each rule's text, resolved to a string by getDescription each time it
     * is called.
     */
    private static final HResource[] DESCRIPTIONS = {
        RDIResourceCommand.SelectionRules_PBLOCK_TO_INSTANCE_RULE,
        RDIResourceCommand.SelectionRules_PBLOCK_TO_RECT_RULE,
        RDIResourceCommand.SelectionRules_SITE_TO_PACKAGE_PIN_RULE,
        RDIResourceCommand.SelectionRules_PACKAGE_PIN_TO_SITE_RULE,
        RDIResourceCommand.SelectionRules_BEL_TO_PACKAGE_PIN_RULE,
        RDIResourceCommand.SelectionRules_PACKAGE_PIN_TO_BEL_RULE,
        RDIResourceCommand.SelectionRules_RPM_TO_INSTANCE_RULE,
        RDIResourceCommand.SelectionRules_IOBANK_TO_PORT_RULE,
        RDIResourceCommand.SelectionRules_BUS_TO_NET_RULE,
        RDIResourceCommand.SelectionRules_PATH_TO_CLOCK_RULE,
        RDIResourceCommand.SelectionRules_PATH_TO_INSTANCE_RULE,
        RDIResourceCommand.SelectionRules_PAD_TO_SIGNAL_RULE,
        RDIResourceCommand.SelectionRules_PACKAGE_PIN_TO_SIGNAL_RULE,
        RDIResourceCommand.SelectionRules_BUS_TO_PORT_RULE,
        RDIResourceCommand.SelectionRules_INTERFACE_TO_PORT_RULE,
        RDIResourceCommand.SelectionRules_CLOCK_REGION_TO_BANK_RULE,
        RDIResourceCommand.SelectionRules_CHIP_TO_BANK_RULE,
        RDIResourceCommand.SelectionRules_CHIP_TO_CLOCK_REGION_RULE,
        RDIResourceCommand.SelectionRules_DEBUG_CORE_TO_INSTANCE_RULE,
        RDIResourceCommand.SelectionRules_DEBUG_PORT_TO_CHANNEL_RULE,
        RDIResourceCommand.SelectionRules_DEBUG_CHANNEL_TO_NET_RULE,
        RDIResourceCommand.SelectionRules_INSTANCE_TO_DEBUGCORE_RULE,
        RDIResourceCommand.SelectionRules_IP_TO_IPDATA_RULE,
        RDIResourceCommand.SelectionRules_DEBUG_VIO_BUS_TO_PROBED_NET_RULE,
        RDIResourceCommand.SelectionRules_TERMINAL_TO_PORT_RULE,
        RDIResourceCommand.SelectionRules_BOARD_INTERFACE_TO_CONNECTED_PINS_RULE,
        RDIResourceCommand.SelectionRules_BYTE_GROUP_TO_PACKAGE_PINS_RULE,
        RDIResourceCommand.SelectionRules_BYTE_GROUP_TO_SIGNAL_GROUP_RULE,
        RDIResourceCommand.SelectionRules_CONTROLLER_TO_SIGNAL_GROUPS_RULE,
        RDIResourceCommand.SelectionRules_SIGNAL_GROUP_TO_PORTS_RULE,
        RDIResourceCommand.SelectionRules_MACRO_TO_INSTANCE_RULE,
        RDIResourceCommand.SelectionRules_NOC_CELL_TO_PATH_RULE
    };
    /**
     * Preference store that isEnabled reads; it is captured once, at construction.
     */
    private UserPreferences m_prefs;

    /**
     * Takes the shared preferences instance, so every SelectionRules object reads and sees the
     * same stored values.
     */
    public SelectionRules() {
        super();
        m_prefs = UserPreferences.sharedInstance();
    }

    /**
     * Reads the rule's boolean preference under its RULE_NAMES key, defaulting to its
     * DEFAULT_VALUES entry. For example, id 9 with nothing stored gives false, and id 0 with
     * nothing stored gives true. The value is read on each call, so later preference changes show
     * up without building a new object.
     */
    public boolean isEnabled(int ruleId) {
        String key = RULE_NAMES[ruleId];
        return m_prefs.getPreference(key, DEFAULT_VALUES[ruleId]);
    }

    /**
     * Returns the display name of the rule's source type. SRC_FILE, which only id 22 uses, is
     * reported as the text of the IP source-file type instead of its own getName(). Every other
     * type returns getName() directly.
     */
    public static String getFromName(int ruleId) {
        SelectableType fromType = FROM_TYPES[ruleId];

        // TODO: Fix this so that it determines it dynamically?
        if (fromType == RDISelectableType.SRC_FILE) {
            return SrcFileType.getIP().toString();
        }
        return fromType.getName();
    }

    /**
     * Returns the display name of the rule's target type, taken straight from getName() with no
     * special case.
     */
    public static String getToName(int id) {
        SelectableType toType = TO_TYPES[id];

        return toType.getName();
    }

    /**
     * Returns the raw source type, without the SRC_FILE name substitution that getFromName
     * applies.
     */
    public static SelectableType getFromType(int ruleId) {
        return FROM_TYPES[ruleId];
    }

    /**
     * Resolves the rule's description resource through HResourceUtils on every call; nothing is
     * cached here.
     */
    public static String getDescription(int ruleId) {
        return HResourceUtils.getDescription(DESCRIPTIONS[ruleId]);
    }

    public static SelectableType getToType(int ruleId) {
        return TO_TYPES[ruleId];
    }

    /**
     * Returns the rule's preference key, which is also the name of its id constant.
     */
    public static String getRuleName(int ruleId) {
        return RULE_NAMES[ruleId];
    }
}
