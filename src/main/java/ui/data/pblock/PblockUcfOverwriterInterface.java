/*
 * One operation: overwrite the UCF for a pblock in a floorplan.
 */
package ui.data.pblock;

import ui.data.Floorplan;
import ui.data.device.view.floorplan.pblock.Pblock;

public interface PblockUcfOverwriterInterface {
    public void overwriteUcf(Floorplan floorplan, Pblock pblock);
}
