/*
 * Wraps a native vector of methodology summaries, either from an existing pointer or newly
 * created, and exposes its size and an iterator over it.
 */
package ui.views.timing.timingsummary;

import ui.data.common.Wrapper;
import ui.data.timing.timingi;

public class MethodologySummaryVector extends Wrapper{
    public MethodologySummaryVector(long cptr) {
        super(cptr);
    }

    public MethodologySummaryVector() {
        // The no-argument form creates the native vector itself and passes true with it, unlike
        // the pointer form.
        super(timingi.new_MethodologySummaryVector(), true);
    }
    @Override
    public void deleteCObject() {
        timingi.delete_MethodologySummaryVector(m_cPtr);
    }

    public int size() {
        return timingi.MethodologySummaryVector_size(m_cPtr);
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public MethodologySummaryItr createIter() {
        long cPtr = timingi.MethodologySummaryVector_createIter(m_cPtr);
        // A zero pointer from the native side yields null instead of a wrapper, so callers must
        // check before iterating.
        if (cPtr == 0) {
            return null;
        }
        return new MethodologySummaryItr(cPtr);
    }

}
