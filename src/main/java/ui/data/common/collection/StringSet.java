package ui.data.common.collection;

import java.util.ArrayList;
import java.util.List;

import ui.data.common.Wrapper;
import ui.data.common.types;

/**
 * Thin wrapper to C++ StringSet class.
 */
public class StringSet extends Wrapper implements Iterable<String> {
    /**
     * Constructor.
     */
    public StringSet() {
        // This set owns its native object and frees it in deleteCObject.
        super(types.new_StringSet(), true);
    }

    @Override
    public StringIter iterator() {
        final long ptr = types.StringSet_createIter(getCPtr());
        // Returns null when the native side gives no iterator, which breaks for-each use; callers
        // must check for null.
        return (ptr != 0) ? new StringIter(ptr, this) : null;
    }

    /**
     * Get the size of the set.
     * @return Integer The size.
     */
    public int size() {
        return types.StringSet_size(getCPtr());
    }

    /**
     * Exports the content of the StringSet as a (Java) List.
     * @return The list (can't be null).
     */
    public List<String> list() {
        final List<String> list = new ArrayList<>();
        final StringIter itr = iterator();
        // Guards against a null iterator, so this always returns a list, empty in that case.
        if (itr != null) {
            while (itr.hasNext()) {
                list.add(itr.next());
            }
        }
        return list;
    }

    @Override
    public void deleteCObject() {
        types.delete_StringSet(getCPtr());
    }
}
