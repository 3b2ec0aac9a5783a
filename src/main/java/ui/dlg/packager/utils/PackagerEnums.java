/*
 * Collects the packager's fixed vocabularies as nested enums. Each enum maps its constants to
 * IP-XACT strings, display labels, Tcl names or integer codes, and has static lookups that turn
 * those values back into constants. Lookups ignore case, and all but one return null for null,
 * empty or unmatched input; FacetTypeEnum falls back to OTHER instead. IPXactDataTypeEnum also
 * tests whether text can be read as a given data type, handing the parsing to BigInteger,
 * MiscUtils and BitString. UIResolveTypeEnum translates between the UI's two resolve choices and
 * the five kinds in ValueResolveTypeEnum.
 */
package ui.dlg.packager.utils;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import ui.data.coregen.BusInterface;
import ui.data.coregen.packagerEngineiConstants;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;

public class PackagerEnums
{

    public static enum DirectionEnum {
        IN,
        OUT,
        INOUT,
        PHANTOM;

        /**
         * Matches the constant name ignoring case, so "inout" gives INOUT; null or unmatched input
         * yields null because the public overload passes null as the fallback.
         */
        public static DirectionEnum getEnum(String val) {
            return getEnum(val, null);
        }

        /**
         * Walks the constants in declaration order and returns the first whose name equals val
         * ignoring case; a null val never matches, since equalsIgnoreCase(null) is false.
         */
        private static DirectionEnum getEnum(String val, DirectionEnum defaultValue) {
            for (DirectionEnum dir : values()) {
                if (dir.toString().equalsIgnoreCase(val)) {
                    return dir;
                }
            }
            return defaultValue;
        }

        /**
         * IN and OUT swap with each other; INOUT and PHANTOM reach the default branch and come
         * back unchanged.
         */
        public DirectionEnum getInverseDirection() {
            switch (this) {
                case IN:
                    return OUT;
                case OUT:
                    return IN;
                default:
                    return this;
            }
        }
    }

    /**
     * The first constructor argument ties a range validation to the data type of its bounds; LIST,
     * CHECK_BOX and PAIRS pass null, so they carry no data type.
     */
    public static enum ValidationTypeEnum {
        LIST(null, "List of values"),
        CHECK_BOX(null, "Check box"),
        RANGE_FLOAT(IPXactDataTypeEnum.FLOAT, "Range of values"),
        RANGE_LONG(IPXactDataTypeEnum.LONG, "Range of integers"),
        PAIRS(null, "Pairs");

        private final IPXactDataTypeEnum dataType;
        private final String displayName;

        ValidationTypeEnum(IPXactDataTypeEnum dataType, String displayName) {
            this.dataType = dataType;
            this.displayName = displayName;
        }

        /**
         * Compares against the display label, not the constant name: "range of integers" gives
         * RANGE_LONG, while "RANGE_LONG" gives null.
         */
        public static ValidationTypeEnum getEnumFromDisplayName(String displayName) {
            if (displayName != null && displayName.length() != 0) {
                for (ValidationTypeEnum validationType : ValidationTypeEnum.values()) {
                    if (displayName.equalsIgnoreCase(validationType.getDisplayName())) {
                        return validationType;
                    }
                }
            }
            return null;
        }

        /**
         * Null for LIST, CHECK_BOX and PAIRS, FLOAT for RANGE_FLOAT and LONG for RANGE_LONG.
         */
        public IPXactDataTypeEnum getDataTypeRestrictionEnum() {
            return dataType;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    /**
     * EXPRESSION and PARAMETERNAME share the IP-XACT string "dependent", so the string alone
     * cannot tell them apart.
     */
    public static enum ValueResolveTypeEnum {
        STATIC("immediate"),
        EXPRESSION("dependent"),
        PARAMETERNAME("dependent"),
        GENERATED("generated"),
        USER("user");

        private final String ipxactString;

        ValueResolveTypeEnum(String ipxactString) {
            this.ipxactString = ipxactString;
        }

        public String getIpxactString() {
            return ipxactString;
        }

        /**
         * Returns the first match in declaration order, so "dependent" always yields EXPRESSION
         * and never PARAMETERNAME.
         */
        public static ValueResolveTypeEnum getEnumFromIpxactString(String val) {
            if (val != null && val.length() != 0) {
                for (ValueResolveTypeEnum typeEnum : values()) {
                    if (val.equalsIgnoreCase(typeEnum.getIpxactString())) {
                        return typeEnum;
                    }
                }
            }
            return null;
        }

        /**
         * Each constant is tested against its name and then its IP-XACT string before the loop
         * moves on: "PARAMETERNAME" gives PARAMETERNAME, "dependent" gives EXPRESSION, and
         * "immediate" or "static" both give STATIC.
         */
        public static ValueResolveTypeEnum getEnum(String val) {
            if (val != null && val.length() != 0) {
                for (ValueResolveTypeEnum typeEnum : values()) {
                    if (val.equalsIgnoreCase(typeEnum.toString())) {
                        return typeEnum;
                    }
                    if (val.equalsIgnoreCase(typeEnum.getIpxactString())) {
                        return typeEnum;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Each constant pairs an IP-XACT type name with the Java class used for such values; toString
     * is overridden below, so LONG prints as "long".
     */
    public static enum IPXactDataTypeEnum {
        LONG("long", Long.class),
        FLOAT("float", Float.class),
        BOOL("bool", Boolean.class),
        BITSTRING("bitString", BitString.class),
        STRING("string", String.class);

        private final String ipxactString;
        private final Class clazz;

        IPXactDataTypeEnum(String ipxactString, Class clazz) {
            this.ipxactString = ipxactString;
            this.clazz = clazz;
        }

        public String getIpxactString() {
            return ipxactString;
        }

        public Class getTypeClass() {
            return clazz;
        }

        /**
         * IP-XACT names are tried first, ignoring case, so "bitstring" finds BITSTRING. After that
         * the aliases "short" and "integer" map to LONG and "double" maps to FLOAT; anything else
         * gives null.
         */
        public static IPXactDataTypeEnum getEnum(String val) {
            if (val != null && val.length() != 0) {
                for (IPXactDataTypeEnum typeEnum : values()) {
                    if (val.equalsIgnoreCase(typeEnum.getIpxactString())) {
                        return typeEnum;
                    }
                }

                if (val.equalsIgnoreCase("short")) {
                    return LONG;
                } else if (val.equalsIgnoreCase("integer")) {
                    return LONG;
                } else if (val.equalsIgnoreCase("double")) {
                    return FLOAT;
                }
            }
            return null;

        }

        // falls back to STRING when no literal type can be determined
        public static IPXactDataTypeEnum getEnumForValue(String value) {
            // Null or empty text is STRING with no parsing. Otherwise the data type that MiscUtils
            // reports for the literal is used, and a null info or a null type also falls back to
            // STRING.
            if (value == null || value.length() == 0) {
                return IPXactDataTypeEnum.STRING;
            }
            MiscUtils.LiteralInfo literalInfo = MiscUtils.getLiteralInfo(value);
            if (literalInfo != null && literalInfo.dataType != null) {
                return literalInfo.dataType;
            }
            return IPXactDataTypeEnum.STRING;
        }

        // handles true/false when asked for bools, binary when asked for bit strings, etc
        public boolean doesValueMatchType(String value, int defaultBase) {
            // STRING accepts anything, including null, so it is checked before the null test.
            if (this == STRING) {
                return true;
            }

            if (value == null) {
                return false;
            }
            // The text is trimmed and its underscores are dropped before parsing, so " 1_000 " is
            // read as "1000".
            value = value.trim();
            // handle underscores for readability
            value = value.replace("_", "");
            // Text made only of spaces or underscores ends up empty here and is rejected for every
            // type except STRING.
            if (value == null || value.length() == 0) {
                return false;
            }

            // early exit on standard 1 and 0
            if (value.contentEquals("1") || value.contentEquals("0")) {
                return true;
            }

            // "1" and "0" have already returned true for every type, so only other text reaches
            // this switch.
            switch (this) {
                case LONG:
                    // A base below 1 means no base was given, so LONG parses as decimal. "ff"
                    // matches with base 16, but with the default base 10 BigInteger throws
                    // NumberFormatException, an IllegalArgumentException, so control breaks to
                    // false.
                    if (defaultBase < 1) {
                        defaultBase = 10;
                    }
                    try {
                        BigInteger bi = new BigInteger(value, defaultBase);
                        return (bi != null);
                    } catch (IllegalArgumentException ex) {
                        break;
                    }
                // FLOAT and BOOL ask MiscUtils for a parsed value with a null default; a non-null
                // result means the text parsed.
                case FLOAT:
                    if (MiscUtils.getFloatValue(value, null) != null) {
                        return true;
                    }
                    break;
                case BOOL:
                    if (MiscUtils.getBooleanValue(value, null) != null) {
                        return true;
                    }
                    break;
                case BITSTRING:
                    // Without a base, bit strings are parsed with base 2. An
                    // IllegalArgumentException from BitString.fromString counts as no match.
                    if (defaultBase < 1) {
                        defaultBase = 2;
                    }
                    try {
                        BitString bs = BitString.fromString(value, defaultBase);
                        return (bs != null);
                    } catch (IllegalArgumentException ex) {
                        break;
                    }
            }
            // Every failed parse breaks out of the switch to here.
            return false;
        }

        /**
         * Unlike the overload above, this one takes no base and leaves LONG and BITSTRING to the
         * literal analysis in MiscUtils.
         */
        public boolean doesValueMatchType(String value) {
            if (this == STRING) {
                return true;
            }

            // The emptiness check runs before trimming, so blank text such as "  " passes here and
            // reaches the parsers as "".
            if (value == null || value.length() == 0) {
                return false;
            }

            value = value.trim();
            // handle underscores for readability
            value = value.replace("_", "");
            // early exit on standard 1 and 0
            if (value.contentEquals("1") || value.contentEquals("0")) {
                return true;
            }

            switch (this) {
                case LONG:
                    // LONG matches only when getLiteralInfo, given this type as a hint, reports
                    // LONG itself as the literal's data type.
                    MiscUtils.LiteralInfo literalInfo = MiscUtils.getLiteralInfo(value, this);
                    if (literalInfo != null && (literalInfo.dataType == this)) {
                        return true;
                    }
                    break;
                case FLOAT:
                    if (MiscUtils.getFloatValue(value, null) != null) {
                        return true;
                    }
                    break;
                case BOOL:
                    if (MiscUtils.getBooleanValue(value, null) != null) {
                        return true;
                    }
                    break;
                case BITSTRING:
                    // BITSTRING matches when the literal info from MiscUtils says the text is a
                    // bit string.
                    MiscUtils.LiteralInfo literalInfo2 = MiscUtils.getLiteralInfo(value, this);
                    if (literalInfo2 != null && literalInfo2.isBitString()) {
                        return true;
                    }
                    break;
            }
            return false;
        }

        @Override
        public String toString() {
            // Because toString returns the IP-XACT string, valueOf(FLOAT.toString()) would look up
            // "float" and throw; use getEnum to go from the printed text back to a constant.
            return getIpxactString();
        }

    }

    public static enum InterfaceModeEnum {
        MASTER("master"), SLAVE("slave"), SYSTEM("system"), MIRROREDMASTER("mirroredMaster"), MIRROREDSLAVE("mirroredSlave"), MIRROREDSYSTEM("mirroredSystem"), MONITOR("monitor");
        private final String ipxactString;

        InterfaceModeEnum(String ipxactString) {
            this.ipxactString = ipxactString;
        }

        public String getIpxactString() {
            return ipxactString;
        }

        public boolean isMirrored() {
            return this == MIRROREDSLAVE || this == MIRROREDMASTER || this == MIRROREDSYSTEM;
        }

        /**
         * The master, slave and system checks include their mirrored forms, so MIRROREDMASTER is
         * both isMirrored and isMaster; MONITOR is none of these and is covered only by isMonitor.
         */
        public boolean isMaster() {
            return this == MASTER || this == MIRROREDMASTER;
        }
        public boolean isSlave() {
            return this == SLAVE || this == MIRROREDSLAVE;
        }
        public boolean isMonitor() {
            return this == MONITOR;
        }
        public boolean isSystem() {
            return this == SYSTEM || this == MIRROREDSYSTEM;
        }

        /**
         * Ignores case, so "mirroredmaster" gives MIRROREDMASTER; the constant name
         * "MIRROREDMASTER" also matches here because it differs only in case.
         */
        public static InterfaceModeEnum getEnumFromIpxactString(String val) {
            if (val != null && val.length() != 0) {
                for (InterfaceModeEnum modeEnum : values()) {
                    if (val.equalsIgnoreCase(modeEnum.getIpxactString())) {
                        return modeEnum;
                    }
                }
            }
            return null;
        }

        /**
         * Translates the integer mode constants of BusInterface one to one; any other integer
         * gives null.
         */
        public static InterfaceModeEnum getEnumFromBifEnum(int val) {
            if (val == BusInterface.InterfaceMode_MASTER) {
                return MASTER;
            } else if (val == BusInterface.InterfaceMode_SLAVE) {
                return SLAVE;
            } else if (val == BusInterface.InterfaceMode_SYSTEM) {
                return SYSTEM;
            } else if (val == BusInterface.InterfaceMode_MIRRORED_MASTER) {
                return MIRROREDMASTER;
            } else if (val == BusInterface.InterfaceMode_MIRRORED_SLAVE) {
                return MIRROREDSLAVE;
            } else if (val == BusInterface.InterfaceMode_MIRRORED_SYSTEM) {
                return MIRROREDSYSTEM;
            } else if (val == BusInterface.InterfaceMode_MONITOR) {
                return MONITOR;
            } else {
                return null;
            }
        }

        /**
         * Each constant is tried by name and then by IP-XACT string. For example, "MIRROREDSLAVE"
         * and "mirroredSlave" both give MIRROREDSLAVE.
         */
        public static InterfaceModeEnum getEnum(String val) {
            if (val != null && val.length() != 0) {
                for (InterfaceModeEnum modeEnum : values()) {
                    if (val.equalsIgnoreCase(modeEnum.toString())) {
                        return modeEnum;
                    }
                    if (val.equalsIgnoreCase(modeEnum.getIpxactString())) {
                        return modeEnum;
                    }
                }
            }
            return null;
        }

        /**
         * Builds a new Vector on each call, so callers may change it. The list leaves out SYSTEM
         * and MIRROREDSYSTEM and puts MONITOR before the two mirrored modes, so its order is not
         * the declaration order.
         */
        public static Vector<InterfaceModeEnum> getSupportedModes() {
            Vector<InterfaceModeEnum> interfaceModeEnums = new Vector<InterfaceModeEnum>();
            interfaceModeEnums.add(InterfaceModeEnum.MASTER);
            interfaceModeEnums.add(InterfaceModeEnum.SLAVE);
            interfaceModeEnums.add(InterfaceModeEnum.MONITOR);
            interfaceModeEnums.add(InterfaceModeEnum.MIRROREDMASTER);
            interfaceModeEnums.add(InterfaceModeEnum.MIRROREDSLAVE);
            return interfaceModeEnums;
        }
    }

    public static enum InterfaceDisplayTypeEnum {
        AXI("AXI"),
        SIGNAL("Signal"),
        IO("IO Interfaces"),
        ADVANCED("Advanced"),
        DISPLAY_ONLY("Display-only"),
        USER("User"),
        CUSTOM("Custom"),
        HIDDEN("Hidden")
        ;

        private String m_displayName;

        InterfaceDisplayTypeEnum(String displayName) {
            m_displayName = displayName;
        }

        public String getDisplayName() {
            return m_displayName;
        }

        /**
         * Returns null for any input that Strings.isValid rejects. Otherwise it matches the
         * display name or the constant name, so "IO Interfaces" and "io" both give IO.
         */
        public static InterfaceDisplayTypeEnum getEnum(String val) {
            if (!Strings.isValid(val)) {
                return null;
            }

            for (InterfaceDisplayTypeEnum element : InterfaceDisplayTypeEnum.values()) {
                if (val.equalsIgnoreCase(element.getDisplayName())) {
                    return element;
                } else if (val.equalsIgnoreCase(element.name())) {
                    return element;
                }
            }
            return null;
        }
    }

    public static enum MemoryMapEnum {
        // Just like in IPXact
        ADDRESSBLOCK("addressBlock"),
        BANK("bank"),
        /**
         * SUBSPACEMAP's IP-XACT string is "subspace", so a lookup by IP-XACT string needs
         * "subspace", while getEnum also accepts "SUBSPACEMAP".
         */
        SUBSPACEMAP("subspace");
        private final String ipxactString;

        MemoryMapEnum(String ipxactString) {
            this.ipxactString = ipxactString;
        }

        public String getIpxactString() {
            return ipxactString;
        }

        public static MemoryMapEnum getEnumFromIpxactString(String val) {
            if (val != null && val.length() != 0) {
                for (MemoryMapEnum memoryMapEnum : values()) {
                    if (val.equalsIgnoreCase(memoryMapEnum.getIpxactString())) {
                        return memoryMapEnum;
                    }
                }
            }
            return null;
        }

        /**
         * For each constant, the name is tried before the IP-XACT string. "bank" and "BANK" both
         * give BANK, since the two forms differ only in case.
         */
        public static MemoryMapEnum getEnum(String val) {
            if (val != null && val.length() != 0) {
                for (MemoryMapEnum memoryMapEnum : values()) {
                    if (val.equalsIgnoreCase(memoryMapEnum.toString())) {
                        return memoryMapEnum;
                    }
                    if (val.equalsIgnoreCase(memoryMapEnum.getIpxactString())) {
                        return memoryMapEnum;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Each state carries its IP-XACT string, an English description and an HResource entry from
     * PAResourceOtoP.
     */
    public static enum LifeCycleEnum {
        BETA(
                    "Beta",
                    "This is the state for IP versions released into an Early Access program for Silicon such as Beta-1/2." +
                        " This would allow tools to differentiate between Beta IP and other production level IP.",
                    PAResourceOtoP.PackagerEnums_THIS_STATE_FOR_IP_VERSIONS_RELEASED
            ),
        PREPRODUCTION(
                    "Pre-Production",
                    "This state represents unlimited access of IP versions available in IDS and support the Silicon" +
                        " until IP engineering qualifies the IP as Production state.",
                    PAResourceOtoP.PackagerEnums_THIS_STATE_REPRESENTS_UNLIMITED_ACCESS
            ),
        PRODUCTION(
                    "Production",
                    "This state is where IP versions have been tested by IP engineering to the levels set for Production quality.",
                    PAResourceOtoP.PackagerEnums_THIS_STATE_WHERE_IP_VERSIONS_HAVE
            ),
        DISCONTINUED(
                    "Discontinued",
                    "This state represents IP versions that you wish to EOL but do not want to go directly to the superseded state.",
                    PAResourceOtoP.PackagerEnums_THIS_STATE_REPRESENTS_IP_VERSIONS_THAT
            ),
        SUPERSEDED(
                    "Superseded",
                    "This state represents IP versions that will be removed at the next major release." +
                        " These IP are still available to the external customer through the tools.",
                    PAResourceOtoP.PackagerEnums_THIS_STATE_REPRESENTS_IP_VERSIONS_THAT_WILL
            ),
        HIDDEN(
                    "Hidden",
                    "This state represents IP versions that need to be shipped in the build to allow for other IP teams" +
                        " to migrate their IP. Example FIFO_Generator. These IP are not available to the external customer.",
                    PAResourceOtoP.PackagerEnums_THIS_STATE_REPRESENTS_IP_VERSIONS_THAT_NEED
            ),
        REMOVED(
                    "Removed",
                    "This is the state given to IP versions after they have been removed from the build.",
                    PAResourceOtoP.PackagerEnums_THIS_STATE_GIVEN_TO_IP_VERSIONS
            );
        private final String m_ipxactString;
        private final String m_descriptionString;
        private final HResource m_resource;

        LifeCycleEnum(String ipxactString, String description, HResource resource) {
            m_ipxactString = ipxactString;
            m_descriptionString = description;
            m_resource = resource;
        }

        public String getIpxactString() {
            return m_ipxactString;
        }

        /**
         * Returns the literal English text passed to the constructor, not the text of the
         * HResource.
         */
        public String getDescriptionString() {
            return m_descriptionString;
        }

        /**
         * Matches only the IP-XACT strings, hyphen included: "pre-production" gives PREPRODUCTION,
         * but "PREPRODUCTION" gives null.
         */
        public static LifeCycleEnum getEnumFromIpxactString(String val) {
            if (val != null && val.length() != 0) {
                for (LifeCycleEnum lifeCycleEnum : values()) {
                    if (val.equalsIgnoreCase(lifeCycleEnum.getIpxactString())) {
                        return lifeCycleEnum;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Each constant wraps one integer type code from packagerEngineiConstants.
     */
    public static enum FacetTypeEnum {
        BOOL(packagerEngineiConstants.TYPE_BOOL),
        INT(packagerEngineiConstants.TYPE_INT),
        DOUBLE(packagerEngineiConstants.TYPE_DOUBLE),
        STRING(packagerEngineiConstants.TYPE_STRING),
        STRING_VECTOR(packagerEngineiConstants.TYPE_STRING_VECTOR),
        EXISTENCE(packagerEngineiConstants.TYPE_EXISTENCE),
        OTHER(packagerEngineiConstants.TYPE_OTHER);

        private final int value;
        FacetTypeEnum(int val) {
            value = val;
        }

        /**
         * Codes that match no constant map to OTHER, so this lookup never returns null.
         */
        public static FacetTypeEnum getEnum(int val) {
            for (FacetTypeEnum typeEnum : FacetTypeEnum.values()) {
                if (typeEnum.value == val) {
                    return typeEnum;
                }
            }
            return OTHER;
        }
    }

    public static enum ParameterWidgetEnum {
        /**
         * The varargs list the validation types a widget can present: the radio group and combo
         * box take LIST or PAIRS, and the spin box takes only the two ranges.
         */
        RADIO_GROUP("radioGroup", ValidationTypeEnum.LIST, ValidationTypeEnum.PAIRS),
        COMBO_BOX("comboBox", ValidationTypeEnum.LIST, ValidationTypeEnum.PAIRS),
        SPIN_BOX("spinBox", ValidationTypeEnum.RANGE_LONG, ValidationTypeEnum.RANGE_FLOAT),
        CHECK_BOX("checkBox"),
        TEXT_EDIT("textEdit"),
        HEX_EDIT("hexEdit");

        private String m_tclName;

        private List<ValidationTypeEnum> m_restrictedTypes;

        /**
         * With no varargs given, the list is empty, not null, which matchesValidationType takes
         * as unrestricted.
         */
        ParameterWidgetEnum(String tclName, ValidationTypeEnum... restrictedTypes) {
            m_tclName = tclName;
            m_restrictedTypes = Arrays.asList(restrictedTypes);
        }

        public String getTclName() {
            return m_tclName;
        }

        /**
         * Accepts the Tcl name or the constant name, ignoring case, so "comboBox" and "COMBO_BOX"
         * both give COMBO_BOX; null matches neither and gives null.
         */
        public static ParameterWidgetEnum getEnum(String val) {
            for (ParameterWidgetEnum typeEnum : ParameterWidgetEnum.values()) {
                if (typeEnum.getTclName().equalsIgnoreCase(val)) {
                    return typeEnum;
                } else if (typeEnum.name().equalsIgnoreCase(val)) {
                    return typeEnum;
                }
            }
            return null;
        }

        /**
         * CHECK_BOX, TEXT_EDIT and HEX_EDIT hold empty lists, so they match every validation type.
         */
        public boolean matchesValidationType(ValidationTypeEnum type) {
            // For example, SPIN_BOX with LIST is false, SPIN_BOX with RANGE_FLOAT is true, and
            // COMBO_BOX with PAIRS is true.
            return m_restrictedTypes == null || m_restrictedTypes.isEmpty() || m_restrictedTypes.contains(type);
        }
    }

    public static enum UserEditableEnum {
        ALWAYS("Yes"),
        EXPRESSION("Dependent"),
        NEVER("No");
        private final String displayName;

        UserEditableEnum(String name) {
            displayName = name;
        }

        public String getName() {
            return displayName;
        }

        /**
         * Only the display names "Yes", "Dependent" and "No" match, so "ALWAYS" gives null.
         */
        public static UserEditableEnum getEnum(String val) {
            if (val != null && val.length() != 0) {
                for (UserEditableEnum ube : values()) {
                    if (ube.displayName.equalsIgnoreCase(val)) {
                        return ube;
                    }
                }
            }
            return null;
        }
    }

    public static enum UIResolveTypeEnum {
        CONSTANT("Constant Value"),
        GENERATED("Expression");
        private final String displayName;

        UIResolveTypeEnum(String toString) {
            displayName = toString;
        }

        public String getName() {
            return displayName;
        }

        /**
         * The five resolve kinds collapse to two: GENERATED, EXPRESSION and PARAMETERNAME become
         * GENERATED, and STATIC and USER become CONSTANT.
         */
        public static UIResolveTypeEnum mapFromResolveTypeEnum(ValueResolveTypeEnum input) {
            if (input == null) {
                return null;
            }
            if (input == ValueResolveTypeEnum.GENERATED) {
                return UIResolveTypeEnum.GENERATED;
            } else if (input == ValueResolveTypeEnum.EXPRESSION || input == ValueResolveTypeEnum.PARAMETERNAME) {
                return UIResolveTypeEnum.GENERATED;
            } else if (input == ValueResolveTypeEnum.STATIC || input == ValueResolveTypeEnum.USER) {
                return UIResolveTypeEnum.CONSTANT;
            } else {
                return null;
            }
        }

        /**
         * Mapping back is not the inverse: EXPRESSION goes to GENERATED in the UI and comes back
         * as ValueResolveTypeEnum.GENERATED, and USER comes back as STATIC.
         */
        public static ValueResolveTypeEnum mapToResolveTypeEnum(UIResolveTypeEnum input) {
            if (input == null) {
                return null;
            }
            if (input == CONSTANT) {
                return ValueResolveTypeEnum.STATIC;
            } else if (input == GENERATED) {
                return ValueResolveTypeEnum.GENERATED;
            } else {
                return null;
            }
        }

        /**
         * Matches only the display names "Constant Value" and "Expression"; the constant name
         * "GENERATED" gives null.
         */
        public static UIResolveTypeEnum getEnum(String val) {
            if (val != null && val.length() != 0) {
                for (UIResolveTypeEnum rte : values()) {
                    if (rte.displayName.equalsIgnoreCase(val)) {
                        return rte;
                    }
                }
            }
            return null;
        }
    }

    private void _tooltips() {
        String tip = "This is the state for IP versions released into an Early Access program for Silicon such as Beta-1/2." +
                      " This would allow tools to differentiate between Beta IP and other production level IP.";
        tip = "This state represents unlimited access of IP versions available in IDS and supports the Silicon" +
               " until IP engineering qualifies the IP as Production state.";
        tip = "This state is where IP versions have been tested by IP engineering to the levels set for Production quality.";
        tip = "This state represents IP versions that you wish to (end-of-life) EOL but do not want to go directly to the superseded state.";
        tip = "This state represents IP versions that will be removed at the next major release." +
               " These IP are still available to the external customer through the tools.";
        tip = "This state represents IP versions that need to be shipped in the build to allow for other IP teams" +
               " to migrate their IP. Example FIFO_Generator. These IP are not available to the external customer.";
        tip = "This is the state given to IP versions after they have been removed from the build.";
    }
}
