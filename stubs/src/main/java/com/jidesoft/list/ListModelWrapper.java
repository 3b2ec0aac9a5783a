// Stand-in for the outside grid library: a list model laid over another (sorting, filtering).
package com.jidesoft.list;

import javax.swing.ListModel;

/** A list model over another; indexes map to those of the wrapped model. */
public interface ListModelWrapper extends ListModel {
    ListModel getActualModel();

    /** @return the index in the wrapped model of the item shown at this index, or -1 */
    int getActualIndexAt(int index);

    /** @return the index that shows this item of the wrapped model, or -1 */
    int getIndexAt(int actualIndex);
}
