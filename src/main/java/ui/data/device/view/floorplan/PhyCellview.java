/*
 * Presents a native physical cellview as an AHCellview, taking its name and parent Pblock from the
 * phier bindings and producing instance iterators sorted by name.
 */
package ui.data.device.view.floorplan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import ui.data.ahier.AHCellview;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHInstanceIter;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.floorplan.phier;
import ui.utils.Strings;

public class PhyCellview extends AHCellview {

    public PhyCellview(long cPointer) {
        super(cPointer);
    }

    @Override
    public String getUniqueName() {
        return phier.PhyCellview_getName(m_cPtr);
    }

    public Pblock getParentBlockPH() {
        return new Pblock(phier.PhyCellview_getParentBlockPH(m_cPtr));
    }

    @Override
    public Iterator createSortedInstanceIter(AHCellview.InstanceMatch filter) {
        // The list is sized by the full instance count, an upper bound because the filter may drop
        // instances; a null filter keeps every instance.
        int count = instanceCount();
        ArrayList<AHInstance> list = new ArrayList<>(count);
        AHInstanceIter iter = createInstanceIter();
        while (iter.hasNext()) {
            AHInstance i = iter.next();
            if (filter == null || filter.matches(i)) {
                list.add(i);
            }
        }
        // Sorting runs after filtering and orders instances by comparing their names with the
        // Strings natural comparator.
        Collections.sort(list, (a, b) -> Strings.<String>getNaturalComparator().compare(a.getName(), b.getName()));
        return list.iterator();
    }
}
