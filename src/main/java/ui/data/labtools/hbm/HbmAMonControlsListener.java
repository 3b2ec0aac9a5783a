/*
 * Callbacks for controls that start AMon on the chosen selectors, pause, resume or stop it, and
 * report whether it is set.
 */
package ui.data.labtools.hbm;

import java.util.Collection;

public interface HbmAMonControlsListener {
    public void startAMon(Collection<HardwareHbmSelector> selected);
    public void pauseAMon();
    public void resumeAMon();
    public void stopAMon();
    public void aMonIsSet(boolean isSet_in);
}
