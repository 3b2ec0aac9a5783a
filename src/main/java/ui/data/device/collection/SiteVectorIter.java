/*
 * Walks a native sequence of site vectors through devmodeli and wraps each one as a borrowed
 * SiteVector.
 */
package ui.data.device.collection;

import ui.data.common.Wrapper;
import ui.data.device.devmodeli;

public class SiteVectorIter extends Wrapper {

    public SiteVectorIter(long cPtr) {
        // Passes true as the second Wrapper argument and false as the third, the same position
        // SiteIter uses for delayedDelete.
        super(cPtr, true, false);
    }

    public void deleteCObject() {
        devmodeli.delete_SiteVectorIter(m_cPtr);
    }
  

    public boolean hasNext() {
        return devmodeli.SiteVectorIter_hasNext(m_cPtr);
    }

    public SiteVector next() { 
      long cPtr = devmodeli.SiteVectorIter_next(m_cPtr);
      // Every call makes a new non-owning SiteVector, with no zero check.
      return new SiteVector(cPtr);
    }
}
