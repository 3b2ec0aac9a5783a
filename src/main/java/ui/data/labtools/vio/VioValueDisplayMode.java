package ui.data.labtools.vio;

/**
 * Enumeration defines the manner in which a VIO debug probe is displayed within the VIO debug probe table.  These are
 * dependent on whether the probe is an input or an output.
 */
public enum VioValueDisplayMode {
    // Display modes applicable to input probes
    TEXT,
    LED,
    // Display modes applicable to output probes
    ACTIVE_HIGH,
    ACTIVE_LOW,
    TOGGLE,
    /**
     * These pulse modes have no counterpart in VioOutputDisplayModes, so they cannot be stored in
     * a display hint.
     */
    SINGLE_PULSE,
    PULSE_TRAIN;
}
