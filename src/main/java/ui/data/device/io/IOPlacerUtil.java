/*
 * Checks, through native code, whether an I/O standard accepts given terminal directions in a
 * floorplan.
 */
package ui.data.device.io;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import ui.data.Floorplan;
import ui.data.ahier.AHTerminal;
import ui.data.device.iopli;

public class IOPlacerUtil {

    public static boolean isDirectionCompatible(AHTerminal.Directions direction, IOStandard ioStd, Floorplan floorplan) {
        return iopli.IOPlacerUtil_isDirectionCompat(direction.id, ioStd.getCPtr(), floorplan.getCPtr());
    }

    public static boolean isDirectionCompatible(Collection<AHTerminal.Directions> directions, IOStandard ioStd, Floorplan floorplan) {
        // Duplicates are removed, so each distinct direction is queried once. An empty collection
        // returns true, and the loop stops at the first incompatible direction.
        Set<AHTerminal.Directions> directionSet = new HashSet<AHTerminal.Directions>(directions);
        for (AHTerminal.Directions dir : directionSet) {
            if (!isDirectionCompatible(dir, ioStd, floorplan)) {
                return false;
            }
        }
        return true;
    }
}
