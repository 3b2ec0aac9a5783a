/*
 * Draws one bit of a VIO probe as a transparent toggle button with a one-pixel black border. It
 * keeps the probe and bit index it was built for so that handlers can read them back.
 */
package ui.views.labtools.datamodels.vio;

import com.jidesoft.swing.PartialLineBorder;

import java.awt.Color;

import ui.data.labtools.vio.VioDebugProbe;
import ui.frmwork.resource.HResource;
import ui.utils.swing.button.HToggleButton;

/**
 * Per-bit toggle button for VIO
 */
public class VioProbeToggleButton extends HToggleButton{

    private VioDebugProbe m_probe;
    private int m_bitIdx;

    
    public VioProbeToggleButton(VioDebugProbe probe, int nPinId, String sVal, HResource resource){
        super(sVal, null, resource);
        setOpaque(false);
        m_probe = probe;
        m_bitIdx = nPinId;
        setBorder(new PartialLineBorder(Color.BLACK, 1, true));
    }

    /**
     * Get the active probe.
     *
     * @return the active probe
     */
    public VioDebugProbe getProbe() {
        return m_probe;
    }

    /**
     * Get the active bit.
     *
     * @return active bit
     */
    public int getBitIdx() {
        return m_bitIdx;
    }

    public String toString() {
        // Falls back to a single space when the button has no text, so callers never get null.
        String sOut = getText();
        if(sOut != null)
            return sOut;
        else
            return " ";
    }

}
