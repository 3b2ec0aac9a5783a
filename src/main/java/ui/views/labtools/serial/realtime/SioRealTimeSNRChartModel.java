/*
 * Chart model for SNR data that caps the series near 1000 points and trims it in batches. Once
 * 1010 points are held, the 10 oldest are removed, each taken from index 0, so the count drops
 * back to 1000.
 */
package ui.views.labtools.serial.realtime;

import ui.data.labtools.serial.HardwareSioGt;
import ui.frmwork.resource.HResource;
import ui.views.labtools.serial.realtime.gadget.SioRealTimePlotGadget;

public class SioRealTimeSNRChartModel extends SioRealTimeChartModel {
    
    private static final int FIXED_REMOVE_POINTS_COUNT = 10;
    
    public SioRealTimeSNRChartModel(HardwareSioGt gt, HResource resource) {
        super(gt, SioRealTimePlotGadget.GadgetType.SIGNAL_TO_NOISE_RATIO.getKey(), resource);
    }
    
    
    @Override
    protected int getMaxPointsCount() {
        return SioRealTimeUtils.NUM_1000;
    }

    
    @Override
    protected int getPointsFactor() {
        return SioRealTimeUtils.NUM_1000 - 1;
    }
    
    
    @Override
    protected boolean shouldRemovePoints() {
        // With 1009 points this is false; at 1010 it turns true.
        return getPointCount() >= (getMaxPointsCount() + FIXED_REMOVE_POINTS_COUNT);
    }
    
    
    @Override
    protected void removeRealTimePoint() {
        for (int i = 0; i < FIXED_REMOVE_POINTS_COUNT; i++) {
            removePoint(0, false);
        }
    }
}
