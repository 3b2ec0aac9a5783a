/*
 * Maps a one-letter activity code in either case to an edge-activity state, and maps that state to
 * its icon.
 */
package ui.data.labtools.vio;

import ui.icon.HIcon;

public enum VioActivityState {

    BOTH, FALL, RISE, NONE;

    public HIcon getHIcon() {
        switch(this) {
            case BOTH: return HIcon.HARDWARE_VIO_ACTIVITY_BOTH;
            case FALL: return HIcon.HARDWARE_VIO_ACTIVITY_FALL;
            case RISE: return HIcon.HARDWARE_VIO_ACTIVITY_RAISE;
            // NONE has no icon, so this returns null.
            default: return null;
        }
    }

    public static VioActivityState getActivityState(char direction) {
        switch(direction) {
            case 'B': case 'b': return BOTH;
            case 'F': case 'f': return FALL;
            case 'R': case 'r': return RISE;
            // Any other character falls to NONE.
            default: return NONE;
        }
    }

}
