/*
 * Static helpers for the real-time serial plots: finding GTM GTs in a selection or in an IBERT's
 * group tree, and sizing the chart X axis. getDelta rounds a sample count up to a power-of-ten
 * step chosen by its magnitude and pairs it with a percentage margin. SioRealTimeSNRChart uses
 * that pair to set its right edge.
 */
package ui.views.labtools.serial.realtime;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.labtools.serial.HardwareIbert;
import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.HardwareSioGtGroup;
import ui.data.labtools.serial.HardwareSioGtGroupIter;
import ui.data.labtools.serial.HardwareSioGtIter;
import ui.utils.collection.couples.Pair;

public class SioRealTimeUtils {
    
    public static final int DEFAULT_MIN_SAMPLE_COUNT = -1;
    public static final int DEFAULT_MAX_SAMPLE_COUNT = 11;
    
    public static final int NUM_10 = 10;
    public static final int NUM_50 = 50;
    public static final int NUM_100 = 100;
    public static final int NUM_500 = 500;
    public static final int NUM_1000 = 1000;
    public static final int NUM_1500 = 1500;
    public static final int NUM_2000 = 2000;
    public static final int NUM_20000 = 20000;
    
    /**
     * Only the first entry is read here, as the smallest margin getDelta may return.
     */
    public static final int[] DELTA_X = new int[] { 1, 2, 10, 20, 50, 100 };
    

    /**
     * 
     * @return true if the first selected GT is a GTM
     */
    public static boolean isGTMSelection(SelectionMgr selection) {
        // Only the first HardwareSioGt in the selection decides the result, and a selection with
        // none gives false.
        for (Selectable sel : selection.getAllSelectedObjects()) {
            if (sel instanceof HardwareSioGt) {
                return ((HardwareSioGt)sel).isGTM();
            }
        }
        return false;
    }
    
    
    /**
     * 
     * @param ibert
     * @return the first SioGTM GT
     */
    public static HardwareSioGt getFirstSioGTM_GT(HardwareIbert ibert) {
        if (ibert == null) {
            return null;
        }
        
        // Groups and then their GTs are walked in iterator order, and the search stops at the
        // first GTM; null comes back if none is found.
        HardwareSioGtGroupIter groupIter = ibert.createHardwareSioGtGroupIter();
        while (groupIter.hasNext()) {
            HardwareSioGtGroup gtGroup = groupIter.next();
            HardwareSioGtIter gtIter = gtGroup.createHardwareSioGtIter();
            while (gtIter.hasNext()) {
                HardwareSioGt gt = gtIter.next();
                if (gt.isGTM()) {
                    return gt;
                }
            }
        }
        
        return null;
    }
    
    
    public static HardwareSioGt getFirstSioGTM_GT(HardwareSioGtGroup gtGroup) {
        if (gtGroup == null) {
            return null;
        }
        
        HardwareSioGtIter gtIter = gtGroup.createHardwareSioGtIter();
        while (gtIter.hasNext()) {
            HardwareSioGt gt = gtIter.next();
            if (gt.isGTM()) {
                return gt;
            }
        }
        
        return null;
    }
    
    
    public static Pair<Integer, Integer> getDelta(int sampleCount) {
        double log = Math.log10(sampleCount);
        int factor = 5;
        double dFactor = 0.05;
        
        if (log > 6) {
            factor = 100000;
            dFactor = 0.01;
        } else if (log > 5) {
            factor = 10000;
            dFactor = 0.01;
        } else if (log > 4) {
            factor = 1000;
            dFactor = 0.02;
        } else if (log > 3) {
            factor = 100;
            dFactor = 0.03;
        } else if (log > 2) {
            factor = 10;
        }
        
        // first is the next multiple of factor strictly above sampleCount, and second is a dFactor
        // share of it, at least 1. For 1500 the log is 3.18, so factor 100 and 3% give (1600, 48).
        // Exactly 1000 has log 3, which is not above 3, so it gives (1010, 50). A count of 0 has
        // log negative infinity, keeps factor 5 and yields (5, 1).
        int first = (sampleCount - (sampleCount % factor)) / factor + 1;
        first = factor * first;
        int second = (int) (first * dFactor);
        second = Math.max(second, DELTA_X[0]);
        
        return new Pair<Integer, Integer>(first, second);
    }
}
