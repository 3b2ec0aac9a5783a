/*
 * Walks native site types through devmodeli and wraps each one as a SiteType.
 */
package ui.data.device.collection;

import java.util.Iterator;

import ui.data.common.Wrapper;
import ui.data.device.devmodeli;
import ui.data.device.site.SiteType;

public class SiteTypeIter extends Wrapper  implements Iterator {
    public SiteTypeIter(long cPtr) { super(cPtr, false); }

    public void deleteCObject() {
        devmodeli.delete_SiteTypeIter(m_cPtr);
    }

    public SiteType next() {
        // Wraps the returned pointer directly, with no zero check.
        return new SiteType(devmodeli.SiteTypeIter_next(m_cPtr));
    }

  /**
   * Does nothing, so removal is not supported.
   */
  @Override
  public void remove() {
  }

  public boolean hasNext() {
        return devmodeli.SiteTypeIter_hasNext(m_cPtr);
    }


}
