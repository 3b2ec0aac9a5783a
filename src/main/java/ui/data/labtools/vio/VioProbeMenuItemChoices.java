package ui.data.labtools.vio;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import ui.utils.HSystem;
import ui.utils.Strings;

/**
 * This class manages menu selections for input and output nets in a VioDebugProbe instance. It only manages
 * information that is specified in the VioDebugProbe instance's <code>guiDisplayHint</code> field.
 */
public class VioProbeMenuItemChoices {

    /**
     * Enum that encapsulates the possible choices as stored as keys in the information received from auto-discover in
     * the <code>VioProbe.vioGuiDisplayHint</code> string or the choices make from the GUI menu.
     */
    public enum MenuItemChoices {
        VIO_INPUT_DISPLAY("InputDisplay"),
        VIO_LED_LOW("LED_Low"),
        VIO_LED_HIGH("LED_High"),
        VIO_OUTPUT_DISPLAY("OutputDisplay");

        private String m_caption;

        MenuItemChoices(String caption) {
            m_caption = caption;
        }

        public String toString() {
            return m_caption;
        }
    }

    /**
     * Enum mapping each input display menu choice to, essentially a boolean, stored in the
     * <code>VioProbe.vioGuiDisplayHint</code> string or choice made in GUI menu.
     */
    public enum VioInputDisplayModes {
        TEXT("InputText"),
        LED("LED");

        private String m_caption;
        VioInputDisplayModes(String caption) {
            this.m_caption = caption;
        }

        public String toString() {
            return m_caption;
        }
    }

    /**
     * Enum mapping each output display menu choice to, essentially a boolean, stored in the
     * <code>VioProbe.vioGuiDisplayHint</code> string or choice made in the GUI menu.
     */
    public enum VioOutputDisplayModes {
        TEXT("OutputText"),
        ACTIVE_HIGH("Active_High"),
        ACTIVE_LOW("Active_Low"),
        TOGGLE("Toggle");

        private String m_caption;
        VioOutputDisplayModes(String caption) {
            this.m_caption = caption;
        }

        public String toString() {
            return m_caption;
        }
    }

    private enum DelimiterStrings {
        PROBED_NET_ENTRY("."),
        ENTRY_SEPARATOR("|"),
        CHOICES_ENTITY_SEPARATOR(";"),
        CHOICE_NAME_VALUES_SEPARATOR(":"),
        CHOICE_VALUE_SEPARATOR(",");

        private String m_caption;
        DelimiterStrings(String caption) {
            m_caption = caption;
        }

        public String toString() {
            return m_caption;
        }
    }

    /**
     * These lookup tables are static and shared by every instance. Each is keyed by the enum
     * caption, so a renamed caption breaks parsing of hints already written with the old one.
     */
    public static HashMap<String, MenuItemChoices> m_mapMenuItemChoices;
    public static HashMap<String, VioInputDisplayModes> m_mapInputDisplayChoices;
    public static HashMap<String, VioOutputDisplayModes> m_mapOutputDisplayChoices;

    private VioDebugProbe m_probe;
    /**
     * Keyed by net index, with the probe's width as the key for the default entry that applies to
     * the whole probe.
     */
    private HashMap<Integer, String> m_mapHintEntries;
    private HashMap<Integer, DisplayModeInfo> m_mapDisplayModeInfo;

    /**
     * Constructor. Creates the set of information to manage.
     * @param probe - The VioDebugProbe whose display mode choices are being managed.
     */
    public VioProbeMenuItemChoices(VioDebugProbe probe) {
        this.m_probe = probe;

        m_mapHintEntries = new HashMap<Integer, String>();
        m_mapDisplayModeInfo = new HashMap<Integer, DisplayModeInfo>();

        initHashMaps();

        parseHint();
    }

    /**
     * Used to initialize the hash maps that the VioProbeMenuItemChoices class will use for other operations.
     */
    private synchronized void initHashMaps() {
        // only need to initialize these maps the first time
        if (null == m_mapMenuItemChoices || m_mapMenuItemChoices.isEmpty()) {
            m_mapMenuItemChoices = new HashMap<String, MenuItemChoices>();
            for (MenuItemChoices eChoice : MenuItemChoices.values()) {
                // {"InputDisplay", VIO_INPUT_DISPLAY}, {"LED_Low", VIO_LED_LOW}, {"LED_High", VIO_LED_HIGH},
                // {"OutputDisplay", VIO_OUTPUT_DISPLAY}
                m_mapMenuItemChoices.put(eChoice.toString(), eChoice);
            }
        }
        if (null == m_mapInputDisplayChoices || m_mapInputDisplayChoices.isEmpty()) {
            m_mapInputDisplayChoices = new HashMap<String, VioInputDisplayModes>();
            for (VioInputDisplayModes eChoice : VioInputDisplayModes.values()) {
                // {"InputText",TEXT}, {"LED", LED}
                m_mapInputDisplayChoices.put(eChoice.toString(), eChoice);
            }
        }
        if (null == m_mapOutputDisplayChoices || m_mapOutputDisplayChoices.isEmpty()) {
            m_mapOutputDisplayChoices = new HashMap<String, VioOutputDisplayModes>();
            for (VioOutputDisplayModes eChoice : VioOutputDisplayModes.values()) {
                // {"OutputText", TEXT}, {"Active_High", ACTIVE_HIGH}, {"Active_Low", ACTIVE_LOW},
                // {"Toggle", TOGGLE}
                m_mapOutputDisplayChoices.put(eChoice.toString(), eChoice);
            }
        }
    }

    // Methods to get information about a probe's nets
    public Color getLEDLowChoice(int idx) {
        // The check is idx > width rather than >=, so index width, the default entry, is accepted
        // here. Any other index outside 0..width returns gray.
        if (idx < 0 || idx > m_probe.getWidth()) {
            return Color.GRAY;
        }

        DisplayModeInfo dmInfo = m_mapDisplayModeInfo.get(idx);
        if (null == dmInfo) {
            return Color.GRAY;
        }
        return dmInfo.getLEDLowChoice();
    }

    public Color getLEDHighChoice(int idx) {
        if (idx < 0 || idx > m_probe.getWidth()) {
            return Color.GRAY;
        }

        DisplayModeInfo dmInfo = m_mapDisplayModeInfo.get(idx);
        if (null == dmInfo) {
            return Color.GRAY;
        }
        return dmInfo.getLEDHighChoice();
    }

    /**
     * Falls back to TEXT when the index is out of range, when there is no entry, or when the entry
     * has no input mode set.
     */
    public VioInputDisplayModes getVioInputDisplayMode(int idx) {
        if (idx < 0 || idx > m_probe.getWidth()) {
            return VioInputDisplayModes.TEXT;
        }

        DisplayModeInfo dmInfo = m_mapDisplayModeInfo.get(idx);
        if (null == dmInfo) {
            return VioInputDisplayModes.TEXT;
        }
        VioInputDisplayModes mode = dmInfo.getVioInputDisplayMode();
        return (null == mode ? VioInputDisplayModes.TEXT : mode);
    }

    public VioOutputDisplayModes getVioOutputDisplayMode(int idx) {
        if (idx < 0 || idx > m_probe.getWidth()) {
            return VioOutputDisplayModes.TEXT;
        }

        DisplayModeInfo dmInfo = m_mapDisplayModeInfo.get(idx);
        if (null == dmInfo) {
            return VioOutputDisplayModes.TEXT;
        }
        VioOutputDisplayModes mode = dmInfo.getVioOutputDisplayMode();
        return (null == mode  ? VioOutputDisplayModes.TEXT : mode);
    }

    // Methods for managing the items defined in the VioProbe's guiDisplayHint string
    /**
     * Responsible for parsing the information from the VioProbe constructed with a guiDisplayHint or for building
     * the information if the VioProbe's guiDisplayHint had previously been set.
     */
    public void parseHint() {
        // Clear the hint entries and display mode info in case this is being called multiple times
        parseHint(m_probe.getVioGuiDisplayHint());
    }

    /**
     * Both maps are cleared first, so reparsing replaces all state, and a null or empty hint
     * leaves no choices at all. The separator is escaped because split takes a regex and "|" alone
     * would match between every character.
     */
    public void parseHint(String sHint) {
        m_mapHintEntries.clear();
        m_mapDisplayModeInfo.clear();
        // Build the hint entries
        if (!Strings.isEmpty(sHint)) {
            String[] sEntries = sHint.split("\\" + DelimiterStrings.ENTRY_SEPARATOR.toString());
            for (String sEntry : sEntries) {
                parseEntry(sEntry);
            }
        }
    }

    /**
     * Parses one entry of the form "3.InputDisplay:LED;LED_Low:0,0,0;". An entry without a dot is
     * stored under the probe's width as the default configuration.
     */
    private void parseEntry(String sEntry) {
        // If there is no probed net specified, then this is a width, default net
        int idxNet = m_probe.getWidth();
        // The following array will be populated below and is later used to build the DisplayModeInfo.
        String[] sChoices = null;
        // The test is "> 0", not ">= 0", so a dot in the first position does not count as a net
        // index. That entry is then treated as a default entry.
        if (sEntry.indexOf(DelimiterStrings.PROBED_NET_ENTRY.toString()) > 0) {
            // Attempt to parse information in the form:
            // NetIdx.Choice_Name1:Value,Value;Choice_Name2:Value,Value,Value,Value;...;Choice_NameX:Value,Value
            String[] sProbeEntry = sEntry.split("\\.");
            String sProbedNetIdx = sProbeEntry[0].trim();
            // Verify probed net index is between the probe's width
            try {
                idxNet = Integer.parseInt(sProbedNetIdx);
                // Indexes at or beyond the width are dropped, which keeps the width key reserved
                // for the default entry.
                if (idxNet < 0 || idxNet >= m_probe.getWidth()) {
                    return;
                }
                // If nothing follows the dot, sProbeEntry has length 1 and this throws. The catch
                // below then discards the entry.
                m_mapHintEntries.put(idxNet,sProbeEntry[1]);
                sChoices = sProbeEntry[1].split(DelimiterStrings.CHOICES_ENTITY_SEPARATOR.toString());
            } catch (Exception e) {
                idxNet = -1;
            }
        } else {
            // No probed net is specified, so this entry is part of the width, default configuration
            m_mapHintEntries.put(idxNet,sEntry);
            sChoices = sEntry.split(DelimiterStrings.CHOICES_ENTITY_SEPARATOR.toString());
        }

        // idxNet is -1 only after a parse failure. sChoices is null when the range check returned
        // early or the parse failed.
        if (null == sChoices || idxNet == -1) {
            return;
        }

        // Create a display mode entity for this net
        DisplayModeInfo dmInfo = new DisplayModeInfo(idxNet);
        for (String sChoice : sChoices) {
            String[] sChoiceValuePair = sChoice.split(DelimiterStrings.CHOICE_NAME_VALUES_SEPARATOR.toString());
            // Should only be 2 items in sChoiceValue Pair
            if (2 == sChoiceValuePair.length) {
                String[] sValues = sChoiceValuePair[1].split(DelimiterStrings.CHOICE_VALUE_SEPARATOR.toString());
                dmInfo.setChoiceEntity(sChoiceValuePair, sValues);
            }
        }
        m_mapDisplayModeInfo.put(idxNet, dmInfo);
    }

    /**
     * Builds the guiDisplayHint for the VioProbe that was passed to the constructor based on the current display mode
     * choices. It uses the same separators as the string at creation time, though does not guarantee an exact copy
     * of the original string.
     * @return the complete guiDisplayHint for the VioProbe that was passed to the object's constructor, or null if
     * there is no information.
     */
    public String buildHint() {
        // Build the hint entries
        StringBuilder sbHint = new StringBuilder();
        String sEntry = null;
        for (Map.Entry<Integer, DisplayModeInfo> entry : m_mapDisplayModeInfo.entrySet()) {
            int idxNet = entry.getKey();
            DisplayModeInfo dmInfo = m_mapDisplayModeInfo.get(idxNet);
            if (dmInfo == null || !dmInfo.hasInfo()) {
                continue;
            }
            sEntry = buildHintEntry(dmInfo);
            if (!Strings.isEmpty(sEntry)) {
                if (sbHint.length() > 0) {
                    sbHint.append(DelimiterStrings.ENTRY_SEPARATOR);
                }
                sbHint.append(sEntry);
            }
        }
        return (sbHint.length() > 0 ? sbHint.toString() : null);
    }

    private String buildHintEntry(DisplayModeInfo dmInfo) {
        StringBuilder sHintEntry = new StringBuilder();
        // Slot i corresponds to MenuItemChoices ordinal i, so reordering that enum changes which
        // builder fills each slot.
        StringBuilder[] sb = new StringBuilder[MenuItemChoices.values().length];
        if ((dmInfo != null && dmInfo.hasInfo())) {
            int idxNet = dmInfo.getBitIdx();
            for (int i = 0; i < sb.length; i++) {
                switch (i) {
                    case 0:
                        sb[i] = dmInfo.buildInputDisplayChoice();
                        break;
                    case 1:
                        sb[i] = dmInfo.buildLEDLowChoice();
                        break;
                    case 2:
                        sb[i] = dmInfo.buildLEDHighChoice();
                        break;
                    case 3:
                        sb[i] = dmInfo.buildOutputDisplayChoice();
                        break;
                    default:
                        break;
                }
            }

            // Decide if should do anything based on the needed information
            boolean bBuild = false;
            for (int j = sb.length-1; j >= 0; j--) {
                if ((null != sb[j] && sb[j].length() > 0)) {
                    bBuild = true;
                }
            }

            if (bBuild) {
                // Build the entry
                if (idxNet != m_probe.getWidth()) {
                    // Each fragment already ends with ";", so the finished entry carries a
                    // trailing separator. For example: "2.InputDisplay:LED;LED_Low:0,0,0,;".
                    sHintEntry.append(dmInfo.getBitIdx()).append(".");
                }
                for (int k = 0; k < sb.length; k++) {
                    // Only add non-empty information to the StringBuilder
                    if (null != sb[k] && sb[k].length() > 0) {
                        sHintEntry.append(sb[k]);
                    }
                }
                return sHintEntry.toString();
            }
        }
        return null;
    }

    // Methods for updating one or all of an entity's display modes
    /**
     * Updates a specific probed net's configuration to LED display with the colors of the specified LEDs.
     * @param idx the probed net index of the net to configure.
     * @param lowLED the VioLEDItem whose color is the color to be used with the probed net is low.
     * @param highLED the VioLEDItem whose color is the color to be used with the probed net is high.
     */
    public void updateLEDDsiplayChoices(int idx, VioLEDItem lowLED, VioLEDItem highLED) {
        DisplayModeInfo dmInfo = m_mapDisplayModeInfo.get(idx);
        if (null == dmInfo) {
            dmInfo = new DisplayModeInfo(idx);
        }
        dmInfo.setInputDisplayChoice(VioInputDisplayModes.LED);
        Color color = lowLED.getColor();
        int[] values = {color.getRed(), color.getGreen(), color.getBlue()};
        dmInfo.setLEDChoice(values, true);
        color = highLED.getColor();
        // The same array is reused for the high color. This is valid only because
        // setLEDChoice(int[]) builds a new Color rather than keeping the array.
        values[0] = color.getRed();
        values[1] = color.getGreen();
        values[2] = color.getBlue();
        dmInfo.setLEDChoice(values, false);
        m_mapDisplayModeInfo.put(idx, dmInfo);
    }
    /**
     * Sets the specified probed net's display mode to the input display mode.
     * @param idx the probed net index of the selected net.
     * @param values string array containing String representation of the selected display mode.
     */
    public void setInputDisplayChoice(int idx, String[] values) {
        if (null != values && values.length > 0) {
            setInputDisplayChoice(idx, values[0]);
        }
    }
    public void setInputDisplayChoice(int idx, String sVal) {
        DisplayModeInfo dmInfo = m_mapDisplayModeInfo.get(idx);
        if (null == dmInfo) {
            dmInfo = new DisplayModeInfo(idx);
        }
        // An unknown caption leaves the map unchanged, so no empty DisplayModeInfo is stored.
        VioInputDisplayModes displayMode = m_mapInputDisplayChoices.get(sVal);
        if (null != displayMode) {
            dmInfo.setInputDisplayChoice(displayMode);
            m_mapDisplayModeInfo.put(idx, dmInfo);
        }
    }
    /**
     * Sets the specified probed net's display mode to the output display mode.
     * @param idx the probed net index of the selected net.
     * @param values string array containing String representation of the selected display mode.
     */
    public void setOutputDisplayChoice(int idx, String[] values) {
        if (null != values && values.length > 0) {
            setOutputDisplayChoice(idx, values[0]);
        }
    }
    public void setOutputDisplayChoice(int idx, String sVal) {
        DisplayModeInfo dmInfo = m_mapDisplayModeInfo.get(idx);
        if (null == dmInfo) {
            dmInfo = new DisplayModeInfo(idx);
        }
        VioOutputDisplayModes displayMode = m_mapOutputDisplayChoices.get(sVal);
        if (null != displayMode) {
            dmInfo.setOutputDisplayChoice(displayMode);
            m_mapDisplayModeInfo.put(idx, dmInfo);
        }
    }
    /**
     * Sets the specified probed net's low (logic 0) or high (logic 1) representative color to the input RGB values.
     * @param idx - probed net index of the selected net.
     * @param isLow - true, sets the net's low (logic 0) color; otherwise the high (logic 1) color.
     * @param values - each index of values is expected to be in the range 0-255 inclusive.
     */
    public void setLEDChoice(int idx, boolean isLow, String[] values) {
        if (null == values || values.length < 3) {
            return;
        }

        try {
            int[] intValues = new int[3];
            // If any value NOT in 0-255 range, exit.
            for (int i = 0; i < 3; i++) {
                intValues[i] = Integer.parseInt(values[i]);
                if (intValues[i] > 255 || intValues[i] < 0) {
                    return;
                }
            }
            // Set the values
            DisplayModeInfo dmInfo = m_mapDisplayModeInfo.get(idx);
            if (null == dmInfo) {
                dmInfo = new DisplayModeInfo(idx);
            }
            dmInfo.setLEDChoice(intValues, isLow);
            m_mapDisplayModeInfo.put(idx, dmInfo);
        } catch (Exception e) {
            HSystem.debug(e);
        }
    }

    public void setLEDChoice(int idx, boolean isLow, int[] values) {
        if (null == values || values.length < 3) {
            return;
        }

        // If any value NOT in 0-255 range, exit.
        for (int i : values) {
            if (i > 255 || i < 0) {
                return;
            }
        }
        // Set the values
        DisplayModeInfo dmInfo = m_mapDisplayModeInfo.get(idx);
        if (null == dmInfo) {
            dmInfo = new DisplayModeInfo(idx);
        }
        dmInfo.setLEDChoice(values, isLow);
        m_mapDisplayModeInfo.put(idx, dmInfo);
    }

    public void setLEDChoice(int idx, boolean isLow, Color color) {
        // Set the values
        DisplayModeInfo dmInfo = m_mapDisplayModeInfo.get(idx);
        if (null == dmInfo) {
            dmInfo = new DisplayModeInfo(idx);
        }
        if (null != color) {
            dmInfo.setLEDChoice(color, isLow);
            m_mapDisplayModeInfo.put(idx, dmInfo);
        }
    }

    // Inner class for maintaining the display mode information of a probed net
    private static class DisplayModeInfo {
        int m_bitIdx;
        private VioInputDisplayModes m_inputDisplayChoice = null;
        private VioOutputDisplayModes m_outputDisplayChoice = null;
        private Color m_LEDHighChoice = null;
        private Color m_LEDLowChoice = null;

        public DisplayModeInfo(int idx) {
            this.m_bitIdx = idx;
        }

        public int getBitIdx() { return m_bitIdx; }

        public boolean hasInfo() {
            return (null != m_inputDisplayChoice ||
                    null != m_outputDisplayChoice ||
                    null != m_LEDHighChoice ||
                    null != m_LEDLowChoice
            );
        }

        public void setInputDisplayChoice(VioInputDisplayModes mode) {
            m_inputDisplayChoice = mode;
        }

        public void setOutputDisplayChoice(VioOutputDisplayModes mode) {
            m_outputDisplayChoice = mode;
        }

        public void setLEDChoice(Color color, boolean isLow) {
            if (isLow) {
                m_LEDLowChoice = color;
            } else {
                m_LEDHighChoice = color;
            }
        }

        public void setLEDChoice(int[] values, boolean isLow) {
            boolean badColor = false;
            if (null != values && values.length > 2) {
                for (int i : values) {
                    if (i > 255 || i < 0) {
                        badColor = true;
                    }
                }
                // GRAY color used if anything isn't in 0 - 255 range inclusive.
                if (badColor) {
                    values[0] = Color.GRAY.getRed();
                    values[1] = Color.GRAY.getGreen();
                    values[2] = Color.GRAY.getBlue();
                }
                if (isLow) {
                    m_LEDLowChoice = new Color(values[0], values[1], values[2]);
                } else {
                    m_LEDHighChoice = new Color(values[0], values[1], values[2]);
                }
            }
        }

        /**
         * Parsed hint values are not range-checked here. A component outside 0..255 makes the
         * Color constructor throw IllegalArgumentException, which is caught and logged, and the
         * old color is kept.
         */
        public void setLEDLowChoice(String[] values) {
            if (null == values || values.length < 3) {
                return;
            }
            try {
                int iRed = Integer.parseInt(values[0]);
                int iGreen = Integer.parseInt(values[1]);
                int iBlue = Integer.parseInt(values[2]);
                m_LEDLowChoice = new Color(iRed,iGreen,iBlue);
            } catch (Exception e) {
                HSystem.debug(e);
            }
        }

        public void setLEDHighChoice(String[] values) {
            if (null == values || values.length < 3) {
                return;
            }
            try {
                int iRed = Integer.parseInt(values[0]);
                int iGreen = Integer.parseInt(values[1]);
                int iBlue = Integer.parseInt(values[2]);
                m_LEDHighChoice = new Color(iRed,iGreen,iBlue);
            } catch (Exception e) {
                HSystem.debug(e);
            }
        }

        public Color getLEDLowChoice() {
            if (null == m_LEDLowChoice) {
                return Color.GRAY;
            }
            return m_LEDLowChoice;
        }

        public Color getLEDHighChoice() {
            if (null == m_LEDHighChoice) {
                return Color.GRAY;
            }
            return m_LEDHighChoice;
        }

        public VioInputDisplayModes getVioInputDisplayMode() {
            return m_inputDisplayChoice;
        }

        public VioOutputDisplayModes getVioOutputDisplayMode() {
            return m_outputDisplayChoice;
        }

        public void setInputDisplayChoice(String[] sVal) {
            if (null != sVal && sVal.length > 0) {
                VioInputDisplayModes idmChoice = m_mapInputDisplayChoices.get(sVal[0]);
                if (null != idmChoice) {
                    m_inputDisplayChoice = idmChoice;
                }
            }
        }

        public void setOutputDisplayChoice(String[] sVal) {
            if (null != sVal && sVal.length > 0) {
                VioOutputDisplayModes odmChoice = m_mapOutputDisplayChoices.get(sVal[0]);
                if (null != odmChoice) {
                    m_outputDisplayChoice = odmChoice;
                }
            }
        }

        /**
         * values[0] is read without a length check. values comes from String.split, which returns
         * at least one element for a non-empty input.
         */
        public void setChoiceEntity(String[] choiceValuePair, String[] values) {
            if (!(choiceValuePair.length >= 2)) {
                return;
            }
            if (Strings.isEmpty(choiceValuePair[0]) || Strings.isEmpty(values[0])) {
                return;
            }
            // Choice names are matched exactly against the enum captions, including case.
            MenuItemChoices menuItemChoice = m_mapMenuItemChoices.get(choiceValuePair[0]);
            if (null == menuItemChoice) {
                return;
            }
            switch (menuItemChoice) {
                case VIO_INPUT_DISPLAY:
                    setInputDisplayChoice(values);
                    break;
                case VIO_LED_LOW:
                    // No non-default definitions
                    setLEDLowChoice(values);
                    break;
                case VIO_LED_HIGH:
                    // No non-default definitions
                    setLEDHighChoice(values);
                    break;
                case VIO_OUTPUT_DISPLAY:
                    setOutputDisplayChoice(values);
                    break;
                default:
                    break;
            }
        }

        private StringBuilder buildInputDisplayChoice() {
            StringBuilder sb = null;
            if (null != m_inputDisplayChoice) {
                sb = new StringBuilder();

                // Produces in the form MenuItemChoices.VIO_INPUT_DISPLAY : VioInputDisplayModes
                sb.append(MenuItemChoices.VIO_INPUT_DISPLAY)
                        .append(DelimiterStrings.CHOICE_NAME_VALUES_SEPARATOR)
                        .append(m_inputDisplayChoice)
                        .append(DelimiterStrings.CHOICES_ENTITY_SEPARATOR);
            }
            return sb;
        }

        private StringBuilder buildLEDLowChoice() {
            // This returns an empty builder rather than null when no color is set. buildHintEntry
            // treats empty and null the same way.
            StringBuilder sb = new StringBuilder();
            if (null != m_LEDLowChoice) {
                // Produces in the form MenuItemChoices.VIO_LED_LOW : Low_R_Value,Low_G_Value,Low_B_Value
                sb.append(MenuItemChoices.VIO_LED_LOW)
                        .append(DelimiterStrings.CHOICE_NAME_VALUES_SEPARATOR.toString())
                        .append(m_LEDLowChoice.getRed())
                        .append(DelimiterStrings.CHOICE_VALUE_SEPARATOR)
                        .append(m_LEDLowChoice.getGreen())
                        .append(DelimiterStrings.CHOICE_VALUE_SEPARATOR)
                        .append(m_LEDLowChoice.getBlue())
                        .append(DelimiterStrings.CHOICE_VALUE_SEPARATOR)
                        .append(DelimiterStrings.CHOICES_ENTITY_SEPARATOR);
            }
            // NOTE: returns an empty StringBuilder if no LED Low info
            return sb;
        }

        private StringBuilder buildLEDHighChoice() {
            StringBuilder sb = new StringBuilder();
            if (null != m_LEDHighChoice) {
                // Produces in the form MenuItemChoices.VIO_LED_HIGH : High_R_Value,High_G_Value,High_B_Value
                sb.append(MenuItemChoices.VIO_LED_HIGH.toString())
                        .append(DelimiterStrings.CHOICE_NAME_VALUES_SEPARATOR)
                        .append(m_LEDHighChoice.getRed())
                        .append(DelimiterStrings.CHOICE_VALUE_SEPARATOR)
                        .append(m_LEDHighChoice.getGreen())
                        .append(DelimiterStrings.CHOICE_VALUE_SEPARATOR)
                        .append(m_LEDHighChoice.getBlue())
                        .append(DelimiterStrings.CHOICE_VALUE_SEPARATOR)
                        .append(DelimiterStrings.CHOICES_ENTITY_SEPARATOR);
            }
            // NOTE: returns an empty StringBuilder if no LED High info
            return sb;
        }

        private StringBuilder buildOutputDisplayChoice() {
            StringBuilder sb = new StringBuilder();
            if (null != m_outputDisplayChoice) {
                // Produces in the form MenuItemChoices.VIO_OUTPUT_DISPLAY : VioOutputDisplayModes
                sb.append(MenuItemChoices.VIO_OUTPUT_DISPLAY)
                        .append(DelimiterStrings.CHOICE_NAME_VALUES_SEPARATOR)
                        .append(m_outputDisplayChoice.toString())
                        .append(DelimiterStrings.CHOICES_ENTITY_SEPARATOR);
            }
            return sb;
        }

    }

}
