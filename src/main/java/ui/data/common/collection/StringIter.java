package ui.data.common.collection;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.common.types;

/**
 * Thin wrapper to C++ StringIter class.
 */
public class StringIter extends GuardedIterWrapper<String> {

    /**
     * Implementation detail: use only by SWIG
     * @param cPtr Pointer to corresponding C object.
     * @param container Container of the element pointed.
     */
    public StringIter(final long cPtr, final Wrapper container) {
        // Defaults to delayed deletion, so the native iterator is freed only just before
        // collection.
        this(cPtr, container, true);
    }

    /**
     * Implementation detail: use only by SWIG
     * @param cPtr Pointer to corresponding C object.
     * @param container Container of the element pointed.
     * @param delayedDelete true if the deallocation should be called only just before collection.
     */
    public StringIter(final long cPtr, final Wrapper container, final boolean delayedDelete) {
        // The container is passed on so the iterator is tied to the collection it walks.
        super(cPtr, container, delayedDelete);
    }

    /**
     * Implementation detail: use only by SWIG
     * @param cPtr Pointer to corresponding C object.
     */
    public StringIter(final long cPtr) {
        // No container is tied to this iterator, so nothing links its lifetime to a collection.
        this(cPtr, null);
    }

    /**
     * Call corresponding C deallocation.
     */
    @Override
    public void deleteCObject() {
        types.delete_StringIter(m_cPtr);
    }

    /**
     * Answer to question : is there at least one more element to get ?
     * @return true if there is at least one more element
     */
    @Override
    public boolean hasNext() {
        // Answers from the native iterator state; no Java-side index is kept.
        return types.StringIter_hasNext(m_cPtr);
    }

    /**
     * Return the current element and increment the current location pointed by the iterator.
     * @return Current element.
     */
    @Override
    public String next() {
        // Returns the current element and advances in a single native call, so each call consumes
        // one element.
        return types.StringIter_next(m_cPtr);
    }
}
