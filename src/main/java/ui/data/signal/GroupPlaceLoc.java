package ui.data.signal;

import java.util.List;

import ui.data.common.Wrapper;
import ui.data.device.pkge.ByteGroup;
import ui.data.grip.grip;
import ui.utils.debug.HDebugUtils;

/**
 *
 * Utility that groups byteGroups and signalGroups into placements
 * to fix or unfix.
 *
 */
public class GroupPlaceLoc extends Wrapper {

    /**
     * Constructor.
     */
    public GroupPlaceLoc() {
        super(grip.new_GripPlacements(), true);
    }

    /**
     * Helper to collect and fix SignalGroup and ByteGroup objects.
     *
     * @param sigGroups  The SignalGroup list.
     * @param byteGroups The ByteGroup list.
     */
    public void addToFix(List<SignalGroup> sigGroups, List<ByteGroup> byteGroups) {

        // The two lists are paired by index, so a count mismatch is rejected before any placement
        // is pushed.
        if (sigGroups.size() != byteGroups.size()) {
            HDebugUtils.throwIllegalArgumentException(
                "SignalGroup count=" + sigGroups.size() + " differs from ByteGroup count=" + byteGroups.size(),
                true);
            return;
        }

        for (int i = 0; i < sigGroups.size(); ++i) {
            // Element i of sigGroups is placed on element i of byteGroups.
            long pl = grip.new_GripPlacement(sigGroups.get(i).getCPtr(), byteGroups.get(i).getCPtr());
            grip.GripPlacements_push_back(getCPtr(), pl);
        }
    }

    /**
     * Helper to collect SignalGroup objects to unfix.
     *
     * @param sigGroups The list of SignalGroup to unfix.
     */
    public void addToUnfix(List<SignalGroup> sigGroups) {

        for (SignalGroup sigGroup : sigGroups) {
            // A zero byte-group pointer marks a placement that unfixes the signal group.
            long pl = grip.new_GripPlacement(sigGroup.getCPtr(), 0);
            grip.GripPlacements_push_back(getCPtr(), pl);
        }
    }

    @Override
    public void deleteCObject() {

        // The placements are released one by one first, because the container is deleted only
        // after them.
        long iter = grip.GripPlacements_createIter(getCPtr());

        while (grip.GripPlacementIter_hasNext(iter)) {
            grip.delete_GripPlacement(grip.GripPlacementIter_next(iter));
        }

        grip.delete_GripPlacements(getCPtr());
    }
}
