/*
 * Groups the fixed vocabularies of the GUI customization tree. They cover GUI object kinds,
 * property keys, boolean strings, widget types, layout, format and validation kinds, and the
 * outcome of a tree drag and drop. Most constants carry a string in a package-visible field, and
 * most enums also have a getter for it. WidgetTypeEnum instead pairs a display label with a native
 * widget-type constant and offers lookups in both directions.
 */
package ui.views.packager.content.customization;

import ui.customizerjni.HACGPGuiParam;

public class CustomizationEnums {

    /**
     * Has no getter, so its string can only be read inside this package.
     */
    public enum GUIObjectTypeEnum {

        PAGE("PAGE"),
        PARAMETER("PARAMETER"),
        GROUP("GROUP"),
        TEXT("TEXT");

        final String value;

        GUIObjectTypeEnum(String val) {
            this.value = val;
        }
    }
    /**
     * This class holds enum for all the HACGCGuiParam properties
     */
    public enum GUIObjectPropertyEnum {

        /**
         * These strings are property keys; for example, DISPLAYNAME's "display_name" is the key
         * the transfer handler uses when it adds a parameter.
         */
        SHOWRANGE("show_range"),
        SHOWLABEL("show_label"),
        VISIBLE("visible"),
        DISPLAYNAME("display_name"),
        LAYOUT("layout"),
        TEXT("text"),
        HYPERTEXT("has_hypertext"),
        SELECTABLETEXT("is_selectable"),
        WIDGET("widget"),
        TOOLTIP("tooltip");

        final String value;

        GUIObjectPropertyEnum(String val) {
            this.value = val;
        }
        public String getValue() {
            return this.value;
        }
    }
    public enum BooleanValueEnum {

        TRUE("true"),
        FALSE("false");

        final String val;

        BooleanValueEnum(String value) {
            val = value;
        }
        public String getVal() {
            return val;
        }
    }
    /**
     * The constant names themselves are significant, since getWidgetTclName returns them through
     * toString.
     */
    public enum WidgetTypeEnum {
        comboBox("Drop List", HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_COMBO_BOX),
        extendedTextField("Extended Text Field", HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_EXTENDED_TEXT_FIELD),
        checkBox("Check Box", HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_CHECK_BOX),
        radioGroup("Radio Group", HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_RADIO_GROUP),
        textEdit("Text Edit", HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_TEXT_EDIT),
        hexEdit("Hex Edit", HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_HEX_EDIT);

        final HACGPGuiParam.HACGCGuiWidgetType val;
        private final String displayVal;

        WidgetTypeEnum(String displayVal, HACGPGuiParam.HACGCGuiWidgetType value) {
            val = value;
            this.displayVal = displayVal;
        }

        /**
         * Compares by identity against the native constant and returns null for any unmapped
         * input, so callers must check for null.
         */
        public static WidgetTypeEnum getEnum(HACGPGuiParam.HACGCGuiWidgetType input) {
            for (WidgetTypeEnum widgetEnum : WidgetTypeEnum.values()) {
                if (widgetEnum.getVal() == input) {
                    return widgetEnum;
                }
            }
            return null;
        }

        /**
         * Maps a display label back to a constant name with a case-sensitive match; for example,
         * "Check Box" gives "checkBox". An unknown label gives an empty string.
         */
        public static String getWidgetTclName(String input) {
            for (WidgetTypeEnum widgetEnum : WidgetTypeEnum.values()) {
                if (widgetEnum.getDisplayVal().equals(input)) {
                    return widgetEnum.toString();
                }
            }
            return "";
        }

        public HACGPGuiParam.HACGCGuiWidgetType getVal() {
            return val;
        }

        public String getDisplayVal() {
            return displayVal;
        }
    }

    public enum LayoutTypeEnum {

        VERTICAL("Vertical"),
        HORIZONTAL("Horizontal"),
        /**
         * NONE is shown to the user as "Not Applicable".
         */
        NONE("Not Applicable"); //NOI18N

        final String value;

        LayoutTypeEnum(String val) {
            this.value = val;
        }

        public String getValue() {
            return this.value;
        }
    }


    public enum FormatTypeEnum {

        BOOL("bool"),
        LONG("long"),
        FLOAT("float"),
        STRING("string"),
        BITSTRING("bitString");

        final String value;

        FormatTypeEnum(String val) {
            this.value = val;
        }

        public String getValue() {
            return this.value;
        }
    }

    public enum ValidationTypeEnum {

        NONE("none"),
        LIST("list"),
        PAIRS("pairs"),
        RANGE_LONG("range_long"),
        RANGE_FORMAT("range_format");

        final String value;

        ValidationTypeEnum(String val) {
            this.value = val;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * canImport in CustomizationTreeTransferHandler sets this, and importData acts on it;
     * NO_ACTION means the drop is refused.
     */
    public enum DragAndDropAction {

        MOVE_ACTION,
        NO_ACTION,
        REMOVE_PARAMETER,
        ADD_PARAMETER;
    }

}
