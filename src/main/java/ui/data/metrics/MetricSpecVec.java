package ui.data.metrics;

import ui.data.common.Wrapper;

/**
 * Java wrapper over a native vector of metric specs. The ownCObject flag decides whether the
 * native vector is deleted when this wrapper is collected.
 */
public class MetricSpecVec extends Wrapper {
    /**
     *  Class used for metrics
     *  get the begin iterator: <br>
     * MetricSpecIter = metmapsi.MetricSpecVec_createIter(cPtr); <br>
     *
     *  @param cPtr pointer to metric spec vector
     *  @param ownCObject whether the C object should be deleted when the Java wrapper is gc'ed
     *
     */
    public MetricSpecVec(long cPtr, boolean ownCObject) {
        super(cPtr, ownCObject);
    }
    
    /**
     *  Empty metric spec vector creation
     */
    public MetricSpecVec() {
    	super(metmapsi.new_MetricSpecVec(), true);
    }

    /**
     *  Call native destructor
     */
    @Override
    public void deleteCObject() {
      metmapsi.delete_MetricSpecVec(m_cPtr);
    }

    /**
     *  Returns the size of the vector
     */
    public int size() {
      return metmapsi.MetricSpecVec_size(m_cPtr);
    }
   
    /**
     *  Creates a Metric Spec Vector iterator
     */
    public MetricSpecIter createIter() {
      long cPtr = metmapsi.MetricSpecVec_createIter(m_cPtr);
      // A zero native pointer means no iterator could be created, so callers must handle a null
      // result.
      if (cPtr == 0) {
        return (MetricSpecIter) null;
      }
      return new MetricSpecIter(cPtr,this);
    }
    
    public void pushBack(MetricSpec item) {
    	// Only the native pointer is pushed. The Java-side bins and properties of the item are not
    	// carried into the vector.
    	metmapsi.MetricSpecVec_push_back(m_cPtr, item.getAbstrCPtr());
    }
}
