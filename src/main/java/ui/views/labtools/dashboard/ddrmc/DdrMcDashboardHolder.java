/*
 * Adapts a HardwareDdrMc to the generic memory-controller dashboard: every margin query and margin
 * fetch is forwarded to the hardware object, and the holder's factory hooks create the DDRMC
 * properties, status and calibration panels. hasWriteMode and hasNoMargins scan both MAX_FREQ
 * frequency slots. For DDR Gen5 they probe each margin/pattern combination; otherwise they use the
 * hardware's plain read and write checks. updatePanels refreshes whichever of the properties and
 * status panels exist.
 */
package ui.views.labtools.dashboard.ddrmc;

import ui.data.common.collection.IntVector;
import ui.data.labtools.ddrmc.HardwareDdrMc;
import ui.frmwork.resource.HResource;
import ui.views.ProjectTab;
import ui.views.labtools.dashboard.common.AbstractMcDashboardHolder;
import ui.views.labtools.dashboard.common.CalibrationMarginsToplevelPanel.ControlType;
import ui.views.labtools.dashboard.common.HwCsMcCalibStatusPanel;

public class DdrMcDashboardHolder extends AbstractMcDashboardHolder {
    /**
     * The number of frequency slots scanned by hasWriteMode and hasNoMargins, also reported by
     * getMaxNumOfFreq.
     */
    public static final int MAX_FREQ = 2;

    /**
     * Passed to the base class as this holder's name.
     */
    public static String DDRMC = "DDRMC";

    public DdrMcDashboardHolder(final ProjectTab projTab, final HardwareDdrMc ddrmc, final HResource resource) {
        super(DDRMC, projTab, ddrmc, resource);
    }

    @Override
    protected int getMaxNumOfFreq() {
        return MAX_FREQ;
    }

    @Override
    public int getNumRanks() {
        // Gen5 takes the rank count from the hardware; other generations use the base class's
        // count.
        return (isDDRGen5() ? getMem().getNumRanks() : super.getNumRanks());
    }

    @Override
    public HardwareDdrMc getMem() {
        // The cast relies on the base class holding the HardwareDdrMc passed to the constructor.
        return (HardwareDdrMc)super.getMem();
    }

    @Override
    protected boolean hasMarginMode(final int freq, final boolean isRead, final boolean isSimple) {
        return getMem().hasMarginMode(freq, isRead, isSimple);
    }

    @Override
    protected boolean hasGen5MarginMode(final int freq, final boolean isRead, final int marginType,
        final int patternType)
    {
        return getMem().hasGen5MarginMode(freq, isRead, marginType, patternType);
    }

    /**
     * Tries DQ, then DM, each with simple, complex and PRBS patterns, stopping at the first hit,
     * so it makes at most six probes and never checks DBI.
     */
    protected boolean hasGen5WriteMarginMode(final int freq) {
        if (hasGen5MarginMode(freq, false, ControlType.DQ_MODE.getType(), ControlType.SIMPLE_PATTERN.getType())) {
            return true;
        }
        if (hasGen5MarginMode(freq, false, ControlType.DQ_MODE.getType(), ControlType.COMPLEX_PATTERN.getType())) {
            return true;
        }
        if (hasGen5MarginMode(freq, false, ControlType.DQ_MODE.getType(), ControlType.PRBS_PATTERN.getType())) {
            return true;
        }
        if (hasGen5MarginMode(freq, false, ControlType.DM_MODE.getType(), ControlType.SIMPLE_PATTERN.getType())) {
            return true;
        }
        if (hasGen5MarginMode(freq, false, ControlType.DM_MODE.getType(), ControlType.COMPLEX_PATTERN.getType())) {
            return true;
        }
        if (hasGen5MarginMode(freq, false, ControlType.DM_MODE.getType(), ControlType.PRBS_PATTERN.getType())) {
            return true;
        }
        return false;
    }

    /**
     * DQ is tried with all three patterns; DBI is added only for LPDDR5, so other Gen5 parts get
     * at most three probes.
     */
    protected boolean hasGen5ReadMarginMode(final int freq) {
        if (hasGen5MarginMode(freq, true, ControlType.DQ_MODE.getType(), ControlType.SIMPLE_PATTERN.getType())) {
            return true;
        }
        if (hasGen5MarginMode(freq, true, ControlType.DQ_MODE.getType(), ControlType.COMPLEX_PATTERN.getType())) {
            return true;
        }
        if (hasGen5MarginMode(freq, true, ControlType.DQ_MODE.getType(), ControlType.PRBS_PATTERN.getType())) {
            return true;
        }
        // LPDDR5 only
        if (getMem().isLPDDR5()) {
            if (hasGen5MarginMode(freq, true, ControlType.DBI_MODE.getType(), ControlType.SIMPLE_PATTERN.getType())) {
                return true;
            }
            if (hasGen5MarginMode(freq, true, ControlType.DBI_MODE.getType(), ControlType.COMPLEX_PATTERN.getType())) {
                return true;
            }
            if (hasGen5MarginMode(freq, true, ControlType.DBI_MODE.getType(), ControlType.PRBS_PATTERN.getType())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getGen5ReadCalMargins(final int freq, final int rank, final int marginType, final int patternType,
        final boolean isRising, final IntVector svLeft, final IntVector svRight, final IntVector svCenter,
        final boolean isTap)
    {
        // Passes every argument through unchanged; the read fetch carries an isRising flag that
        // the write fetch lacks.
        getMem().getGen5ReadCalMargins(freq, rank, marginType, patternType, isRising, svLeft, svRight, svCenter, isTap);
    }

    @Override
    public void getGen5WriteCalMargins(final int freq, final int rank, final int marginType, final int patternType,
        final IntVector svLeft, final IntVector svRight, final IntVector svCenter, final boolean isTap)
    {
        getMem().getGen5WriteCalMargins(freq, rank, marginType, patternType, svLeft, svRight, svCenter, isTap);
    }

    @Override
    public void getReadCalMargins(final int freq, final boolean isSimple, final boolean isRising,
        final IntVector svLeft, final IntVector svRight, final IntVector svCenter, final boolean isTap)
    {
        // The non-Gen5 fetches choose by isSimple and take no rank.
        getMem().getReadCalMargins(freq, isSimple, isRising, svLeft, svRight, svCenter, isTap);
    }

    @Override
    public void getWriteCalMargins(final int freq, final boolean isSimple, final IntVector svLeft,
        final IntVector svRight, final IntVector svCenter, final boolean isTap)
    {
        getMem().getWriteCalMargins(freq, isSimple, svLeft, svRight, svCenter, isTap);
    }

    @Override
    protected void createPropertiesPanel() {
        // Each of the three factory hooks hands this holder to the new DDRMC panel.
        m_propertiesPanel = new DdrMcPropertiesPanel(this);
    }

    @Override
    protected void createStatusPanel() {
        m_statusPanel = new DdrMcConfigPanel(this);
    }

    @Override
    protected void createCalibrationPanel() {
        m_calibrationMarginsPanel = new DdrMcCalibrationPanel(this);
    }

    @Override
    public boolean hasWriteMode() {
        // Without a hardware object there is no write mode, so the calibration panel leaves its
        // write table null.
        if (m_mem == null)
            return false;
        // One frequency is enough: a Gen5 part whose only write mode is DM simple at frequency 1
        // still returns true on the second pass.
        if (isDDRGen5()) {
            for (int freq = 0; freq < MAX_FREQ; freq++) {
                if (hasGen5WriteMarginMode(freq)) {
                    return true;
                }
            }
        } else {
            for (int freq = 0; freq < MAX_FREQ; freq++) {
                if (getMem().hasWriteMarginMode(freq)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean hasNoMargins() {
        // With no hardware object this falls through to true.
        if (m_mem != null) {
            if (isDDRGen5()) {
                for (int freq = 0; freq < MAX_FREQ; freq++) {
                    boolean readMargins = hasGen5ReadMarginMode(freq);
                    boolean writeMargins = hasGen5WriteMarginMode(freq);
                    // Read and write are both evaluated for each frequency, and any mode at any
                    // frequency means margins exist.
                    if (readMargins || writeMargins) {
                        return false;
                    }
                }
            } else {
                for (int freq = 0; freq < MAX_FREQ; freq++) {
                    if (getMem().hasReadMarginMode(freq) || getMem().hasWriteMarginMode(freq)) {
                        return false;
                    }
                }
            }
        }
        // Reached only when m_mem is null or no frequency has any read or write mode.
        return true;
    } // end hasNoMargins

    @Override
    public void updatePanels() {
        // The cast matches createPropertiesPanel, which sets m_propertiesPanel to a
        // DdrMcPropertiesPanel.
        if (m_propertiesPanel != null) {
            ((DdrMcPropertiesPanel)m_propertiesPanel).updateStatus();
        }
        // The status panel is refreshed only if it is an HwCsMcCalibStatusPanel, which
        // DdrMcConfigPanel extends.
        if (m_statusPanel != null && m_statusPanel instanceof HwCsMcCalibStatusPanel) {
            ((HwCsMcCalibStatusPanel)m_statusPanel).updateData();
        }
    }
} // end class
