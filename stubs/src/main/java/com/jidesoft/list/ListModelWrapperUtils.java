// Stand-in for the outside grid library: maps list indexes through list model wrappers.
package com.jidesoft.list;

import javax.swing.ListModel;

/** Maps indexes through list model wrappers to the actual model, and back. */
public final class ListModelWrapperUtils {
    private ListModelWrapperUtils() {
    }

    public static ListModel getActualListModel(ListModel model) {
        while (model instanceof ListModelWrapper && ((ListModelWrapper) model).getActualModel() != null) {
            model = ((ListModelWrapper) model).getActualModel();
        }
        return model;
    }

    /** @return the first model of the chain of the type, or null */
    public static ListModel getActualListModel(ListModel model, Class<?> type) {
        for (ListModel m = model; m != null; m = m instanceof ListModelWrapper ? ((ListModelWrapper) m).getActualModel() : null) {
            if (type.isInstance(m)) {
                return m;
            }
        }
        return null;
    }

    public static int getActualIndexAt(ListModel model, int index) {
        for (ListModel m = model; m instanceof ListModelWrapper && index >= 0; m = ((ListModelWrapper) m).getActualModel()) {
            index = ((ListModelWrapper) m).getActualIndexAt(index);
        }
        return index;
    }

    /** Maps the index down to the model of the type. */
    public static int getActualIndexAt(ListModel model, int index, Class<?> type) {
        for (ListModel m = model; m instanceof ListModelWrapper && !type.isInstance(m) && index >= 0; m = ((ListModelWrapper) m).getActualModel()) {
            index = ((ListModelWrapper) m).getActualIndexAt(index);
        }
        return index;
    }

    /** @return the index in the outer model that shows this index of the actual model, or -1 */
    public static int getIndexAt(ListModel model, int actualIndex) {
        if (!(model instanceof ListModelWrapper)) {
            return actualIndex;
        }
        int i = getIndexAt(((ListModelWrapper) model).getActualModel(), actualIndex);
        return i < 0 ? -1 : ((ListModelWrapper) model).getIndexAt(i);
    }
}
