/*
 * Wraps a native string list through the types bindings; deleteCObject frees the native object.
 * addAll puts new strings ahead of existing ones, and toString and toArray read in order through a
 * StringIter from createIter().
 */
package ui.data.common.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import ui.data.common.Wrapper;
import ui.data.common.types;

public class StringList
extends Wrapper {
    public StringList(final long cPtr, final boolean memoryOwn) {
        super(cPtr, memoryOwn);
    }

    public StringList() {
        super(types.new_StringList(), true);
    }

    public StringList(final Collection<String> strings) {
        this();

        addAll(strings);
    }

    @Override
    public void deleteCObject() {
        types.delete_StringList(m_cPtr);
    }

    public StringIter createIter() {
        final long cPtr = types.StringList_createIter(m_cPtr);
        return new StringIter(cPtr, this);
    }

    public void push_front(final String s) {
        types.StringList_push_front(m_cPtr, s);
    }

    @Override
    public String toString() {
        final StringBuilder buf = new StringBuilder();
        final StringIter iter = createIter();
        while (iter.hasNext()) {
            buf.append(iter.next());
            // The second hasNext check adds a space only between elements, so [a, b] gives "a b".
            if (iter.hasNext()) {
                buf.append(" ");
            }
        }
        return buf.toString();
    }

    public void addAll(final Collection<String> strs) {
        // Reversing first keeps the collection's order under push_front: [a, b] becomes [b, a],
        // turning [x] into [b, x], then [a, b, x]. A null collection throws from this copy.
        final ArrayList<String> buf = new ArrayList<>(strs);
        Collections.reverse(buf);

        for (String string : buf) {
            push_front(string);
        }
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public int size() {
        return types.StringList_size(m_cPtr);
    }

    public String[] toArray() {
        // The array length comes from size() before iterating.
        final String[] strArray = new String[size()];
        int i = 0;
        final StringIter itr = createIter();
        while (itr.hasNext()) {
            strArray[i++] = itr.next();
        }
        return strArray;
    }
}
