/*
 * Adds VIO input and output values to a debug probe, each read from debugprobei as a string plus a
 * radix name. It also keeps per-bit display settings in a VioProbeMenuItemChoices built in the
 * constructor. Reading a bit converts the value to a binary string through
 * DebugProbe.getBinaryValue and indexes into it. Writing a bit converts back to the output radix,
 * so the caller gets the whole value to apply. updateDisplayChoices stores per-bit modes, and
 * setDisplayHint turns them into the GUI display hint on the native probe.
 */
package ui.data.labtools.vio;

import java.awt.Color;

import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.debugprobei;
import ui.icon.HIcon;
import ui.utils.Strings;

public class VioDebugProbe extends DebugProbe
{
    /**
     * Set by setMenuItemChoices in the constructor; the per-bit display-mode getters recreate it
     * if it is null.
     */
    private VioProbeMenuItemChoices m_menuItemChoices;

    public VioDebugProbe(long cPtr)
    {
        super(cPtr);
        setMenuItemChoices();
    }

    public String getVioActivity()
    {
        return debugprobei.DebugProbe_getVIOActivity(m_cPtr);
    }

    public String getVioActivityPersistence()
    {
        return debugprobei.DebugProbe_getVIOActivityPersistence(m_cPtr);
    }

    public String getVioInputValue()
    {
        return debugprobei.DebugProbe_getVIOInputValue(m_cPtr);
    }

    public String getVioInputValueRadix()
    {
        return debugprobei.DebugProbe_getVIOInputValueRadix(m_cPtr);
    }

    /**
     * The probe width guides the binary conversion. Returns '0' when the conversion gives null or
     * idx is past the end, so out-of-range bits read as low.
     */
    public char getVioInputValueAt(int idx)
    {
        final VioProbeRadixType radixType = VioProbeRadixType.getRadixType(getVioInputValueRadix());
        final String sVal = debugprobei.DebugProbe_getVIOInputValue(m_cPtr);
        final String binValue = DebugProbe.getBinaryValue(radixType, getWidth(), sVal);
        if (binValue == null || binValue.length() <= idx)
            return '0';
        else
            return binValue.charAt(idx);
    }

    public String getVioOutputValueRadix()
    {
        return debugprobei.DebugProbe_getVIOOutputValueRadix(m_cPtr);
    }

    public String getVioOutputValue()
    {
        return debugprobei.DebugProbe_getVIOOutputValue(m_cPtr);
    }

    /**
     * Same lookup as getVioInputValueAt, but on the output value and its radix.
     */
    public char getVioOutputValueAt(int idx)
    {
        final VioProbeRadixType radixType = VioProbeRadixType.getRadixType(getVioOutputValueRadix());
        final String sVal = debugprobei.DebugProbe_getVIOOutputValue(m_cPtr);
        final String binValue = DebugProbe.getBinaryValue(radixType, getWidth(), sVal);
        if (binValue == null || binValue.length() <= idx)
            return '0';
        else
            return binValue.charAt(idx);
    }

    /**
     * Input probes are checked first. A probe that is neither input nor output, or whose binary
     * form is empty, yields 0, and any character other than '0' counts as 1.
     */
    public int getNetValue(int bitIdx)
    {
        if (isVioInputType()) {
            VioProbeRadixType radixType = VioProbeRadixType.getRadixType(getVioInputValueRadix());
            String probeValue = getVioInputValue();
            String binValue = getBinaryValue(radixType, getWidth(), probeValue);
            if (!Strings.isEmpty(binValue)) {
                return (binValue.charAt(bitIdx) == '0') ? 0 : 1;
            }
        }
        else if (isVioOutputType()) {
            VioProbeRadixType radixType = VioProbeRadixType.getRadixType(getVioOutputValueRadix());
            String probeValue = getVioOutputValue();
            String binValue = getBinaryValue(radixType, getWidth(), probeValue);
            if (!Strings.isEmpty(binValue)) {
                return ( binValue.charAt(bitIdx) == '0') ? 0 : 1;
            }
        }
        return 0;
    }

    public String getVioGuiDisplayHint()
    {
        return debugprobei.DebugProbe_getGUIDisplayHint(m_cPtr);
    }

    /**
     * Returns the whole output value with one bit replaced, in the probe's own output radix. A
     * BINARY value is used as read, and other radixes go through getBinaryValue first. For
     * example, with binary form 1010, bitIdx 3 and cBit '1', the builder yields 1011 before
     * converting back. Returns null when the binary form is empty or bitIdx lies outside it.
     */
    public String getActualValueToBeChanged(int bitIdx, char cBit)
    {
        String probeBinValue = "    ";
        final int width = getWidth();
        VioProbeRadixType radixType = VioProbeRadixType.getRadixType(getVioOutputValueRadix());
        if (radixType != VioProbeRadixType.BINARY)
            probeBinValue = getBinaryValue(radixType, width, getVioOutputValue());
        else
            probeBinValue = getVioOutputValue();
        if (!Strings.isEmpty(probeBinValue) && bitIdx < probeBinValue.length()) {
            StringBuilder sb = new StringBuilder().append(probeBinValue);
            sb.setCharAt(bitIdx, cBit);
            probeBinValue = sb.toString();
            String actualValue = "    ";
            switch (radixType) {
                case OCTAL:
                    actualValue = bin2Oct(probeBinValue, width, actualValue);
                    break;
                case HEX:
                    actualValue = bin2Hex(probeBinValue, width, actualValue);
                    break;
                case UNSIGNED_DECIMAL:
                    actualValue = bin2uInt(probeBinValue, width, actualValue);
                    break;
                case SIGNED_DECIMAL:
                    actualValue = bin2Int(probeBinValue, width, actualValue);
                    break;
                default:
                    // BINARY and any radix not listed above return the edited binary string
                    // unchanged.
                    return probeBinValue;
            }
            return actualValue;
        }
        return null;
    }

    public void setMenuItemChoices()
    {
            m_menuItemChoices = new VioProbeMenuItemChoices(this);
    }

    public VioProbeMenuItemChoices getMenuItemChoices()
    {
        return m_menuItemChoices;
    }

    /**
     * Passes the low and high LED colours for one bit to the choices object.
     */
    public void updateLEDDisplayChoices(int idxBit, VioLEDItem lowLED, VioLEDItem highLED)
    {
        m_menuItemChoices.updateLEDDsiplayChoices(idxBit, lowLED, highLED);
    }

    /**
     * Output probes get no LED icon. Colours other than red, green and blue, compared with equals,
     * fall back to the gray icon.
     */
    public HIcon getLEDIcon(int idxBit, boolean isLow)
    {
        if (isVioOutputType() || m_menuItemChoices == null)
            return null;
        Color color;
        if (isLow)
            color = m_menuItemChoices.getLEDLowChoice(idxBit);
        else
            color = m_menuItemChoices.getLEDHighChoice(idxBit);
        if (color.equals(Color.RED))
            return VioLEDItem.RED.getHIcon();
        if (color.equals(Color.GREEN))
            return VioLEDItem.GREEN.getHIcon();
        if (color.equals(Color.BLUE))
            return VioLEDItem.BLUE.getHIcon();
        else
            return VioLEDItem.GRAY.getHIcon();
    }

    public VioProbeMenuItemChoices.VioInputDisplayModes getInputDisplayModes(int bitIdx)
    {
        if (m_menuItemChoices == null)
            setMenuItemChoices();
        return m_menuItemChoices.getVioInputDisplayMode(bitIdx);
    }

    public VioProbeMenuItemChoices.VioInputDisplayModes getInputDisplayModes()
    {
        if (getWidth() == 1)
            return getInputDisplayModes(1);
        // Walks every index between MSB and LSB; if any bit shows TEXT, the whole probe reports TEXT, else
        // LED.
        for (long bit = Math.min(getMostSignificantBit(), getLeastSignificantBit()); bit <= Math.max(getMostSignificantBit(), getLeastSignificantBit()); bit++)
            if (getInputDisplayModes((int)bit) == VioProbeMenuItemChoices.VioInputDisplayModes.TEXT)
                return VioProbeMenuItemChoices.VioInputDisplayModes.TEXT;

        return VioProbeMenuItemChoices.VioInputDisplayModes.LED;
    }

    public VioProbeMenuItemChoices.VioOutputDisplayModes getOutputDisplayModes(int bitIdx)
    {
        if (m_menuItemChoices == null)
            setMenuItemChoices();
        return m_menuItemChoices.getVioOutputDisplayMode(bitIdx);
    }

    public VioProbeMenuItemChoices.VioOutputDisplayModes getOutputDisplayModes()
    {
        return getOutputDisplayModes(getWidth());
    }

    /**
     * Turns a GUI mode into the matching input or output mode name and stores it for bit idx as a
     * one-element array. A mode that does not apply to that side, such as LED for outputs or
     * ACTIVE_LOW for inputs, leaves values[0] null, and the method returns without storing
     * anything.
     */
    public void updateDisplayChoices(int idx, VioValueDisplayMode mode, boolean isInputs)
    {
        String values[] = new String[1];
        switch (mode) {
            case TEXT:
                if (isInputs)
                    values[0] = VioProbeMenuItemChoices.VioInputDisplayModes.TEXT.toString();
                else
                    values[0] = VioProbeMenuItemChoices.VioOutputDisplayModes.TEXT.toString();
                break;

            case LED:
                if (isInputs)
                    values[0] = VioProbeMenuItemChoices.VioInputDisplayModes.LED.toString();
                break;

            case ACTIVE_LOW:
                if (!isInputs)
                    values[0] = VioProbeMenuItemChoices.VioOutputDisplayModes.ACTIVE_LOW.toString();
                break;

            case ACTIVE_HIGH:
                if (!isInputs)
                    values[0] = VioProbeMenuItemChoices.VioOutputDisplayModes.ACTIVE_HIGH.toString();
                break;
            case TOGGLE:
                if (!isInputs)
                    values[0] = VioProbeMenuItemChoices.VioOutputDisplayModes.TOGGLE.toString();
                break;
        }
        if (values[0] == null) {
            return;
        }

        if (isInputs)
            m_menuItemChoices.setInputDisplayChoice(idx , values);
        else
            m_menuItemChoices.setOutputDisplayChoice(idx , values);
    }

    /**
     * Writes the hint built from the stored choices back to the native probe. With no choices
     * object or an empty hint, the current hint stays as it is.
     */
    public void setDisplayHint()
    {
        if (m_menuItemChoices == null)
            return;
        String sHint = m_menuItemChoices.buildHint();
        if (!Strings.isEmpty(sHint))
            debugprobei.DebugProbe_setGUIDisplayHint(getCPtr(), sHint);
    }


}
