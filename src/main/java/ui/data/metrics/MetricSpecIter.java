package ui.data.metrics;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

/**
 * Wraps a native iterator that is owned together with its container. Each call to next returns a
 * new MetricSpec wrapper, which builds its bins and properties again.
 */
public class MetricSpecIter extends GuardedWrapper implements Iterator {

    /**
     *  Class for iterating over a collection of metric specifications
     *  <p>get the begin iterator: <br>
     *      MetricSpecIter = metmapsi.MetricSpecVec_createIter(cptr); <br>
     *
     *  @param cPtr pointer to metric spec iterator
     *  @param owner the containing object
     *
     */
    public MetricSpecIter(long cPtr, Wrapper owner) {
        super(cPtr, owner);
    }

    //------------------------------------------------------------------------
    // iterator
    //------------------------------------------------------------------------

    /**
     *  Removal is not supported; does nothing
     */
    @Override
    public void remove() { }


    /**
     *  Call native destructor
     */
    @Override
    public void deleteCObject() {
       	metmapsi.delete_MetricSpecIter(m_cPtr);
    }

    /**
     *  Moves the iterator to the next spec and returns it.
     */
    @Override
    public MetricSpec next() {
        // No hasNext check is made here, so callers must call hasNext before each next.
        long cPtr = metmapsi.MetricSpecIter_next(m_cPtr);
        return new MetricSpec(cPtr);
    }

    /**
     *  hasNext returns true if there is another spec
     */
    @Override
    public boolean hasNext() {
        return metmapsi.MetricSpecIter_hasNext(m_cPtr);
    }
}
