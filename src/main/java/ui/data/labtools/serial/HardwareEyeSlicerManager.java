/*
 * Static front end for the native eye-slicer manager. It picks which GT channel feeds the eye
 * plot, clears that choice, and fetches plot data and the list of available channels as string
 * vectors.
 */
package ui.data.labtools.serial;

import ui.data.common.collection.StdStringVector;
import ui.data.labtools.ltsiodatai;

public class HardwareEyeSlicerManager {
    /**
     * Sentinel sent to the native side in place of a channel handle to clear the active eye
     * slicer.
     */
    private static final String NO_PLOT = "NoPlotsPresent";
    public static void setActiveEyeSlicerChannel(HardwareSioGt channel) {
        // A null channel, or a channel whose group lookup returns null, is ignored and the current
        // selection stays as it was.
        if (channel == null || channel.getGtGroup() == null) {
            return;
        }
        
        ltsiodatai.HWSioEyeSlicerManager_setActiveEyeSlicer(""+channel.getHandle());
    }
    
    public static void deactiveEyeSlicerChannel() {
        ltsiodatai.HWSioEyeSlicerManager_setActiveEyeSlicer(HardwareEyeSlicerManager.NO_PLOT);
    }
    
    public static StdStringVector getPlotDataForActiveChannel() {
        long cData = ltsiodatai.HWSioEyeSlicerManager_getPlotDataForActiveEyeSlicer();
        
        // A 0 pointer gives an empty vector, so callers never receive null.
        if (cData != 0) {
            return new StdStringVector(cData);
        }
        
        return new StdStringVector();
    }
    
    public static StdStringVector getAvailableChannels() {
        long cChannels = ltsiodatai.HWSioEyeSlicerManager_getAvailableEyeSlicers();
        
        if (cChannels != 0) {
            return new StdStringVector(cChannels);
        }
        
        return new StdStringVector();
    }
}
