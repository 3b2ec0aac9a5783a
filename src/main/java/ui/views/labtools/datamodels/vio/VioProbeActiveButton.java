package ui.views.labtools.datamodels.vio;

import java.awt.Dimension;

import ui.data.labtools.vio.VioDebugProbe;
import ui.frmwork.resource.HResource;
import ui.utils.swing.button.HButton;

/**
 * This class extends HButton and defines its features. It also contains
 * information related to the active state.
 */
public class VioProbeActiveButton extends HButton {

    private VioDebugProbe m_probe;
    private int m_bitIdx;
    private boolean m_isLow = true;

    /**
     * Construct class.
     *
     * @param probe
     * @param nPinId
     * @param isLow
     * @param resource
     */
    public VioProbeActiveButton(VioDebugProbe probe, int nPinId, boolean isLow, HResource resource) {
        // The label shows "1" when the bit is active low and "0" otherwise, which matches toString
        // and setActiveType.
        super(isLow ? "1" : "0", resource);
        // The small fixed size lets one button sit beside each bit of the probe.
        setPreferredSize(new Dimension(25, 15));
        m_probe = probe;
        m_bitIdx = nPinId;
        m_isLow = isLow;
    }

    /**
     * This method is used to set the following information: Active button,
     * Active pin ID and Active type.
     *
     * @param probe - it's the probe who the button belongs to.
     * @param pinId - it's the index of the bit button is on.
     * @param isLow - true if active low
     * @param resource - HResource
     */
    public void setAll(VioDebugProbe probe, int pinId, boolean isLow, HResource resource) {
        setProbe(probe);
        setBitIdx(pinId);
        setActiveType(isLow);
        setResource(resource);
    }

    /**
     * Set the bit which will be active.
     *
     * @param pinId
     */
    public void setBitIdx(int pinId) {
        m_bitIdx = pinId;
    }

    /**
     * Set the probe which will be active.
     *
     * @param probe
     */
    public void setProbe(VioDebugProbe probe) {
        m_probe = probe;
    }

    /**
     * Set the bit active type.
     *
     * @param isLow
     */
    public void setActiveType(boolean isLow) {
        m_isLow = isLow;
        // The text must change together with the flag, or the label would show the old active
        // level.
        setText(m_isLow ? "1" : "0");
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

    /**
     * Reflects the active level, not the button's current label text.
     */
    public String toString() {
        return m_isLow ? "1" : "0";
    }

}
