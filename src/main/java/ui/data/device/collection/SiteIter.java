/*
 * Reads the sites of a native SiteVector one at a time through devmodeli, wrapping each one as a
 * Site.
 */
package ui.data.device.collection;

import java.util.Iterator;

import ui.data.common.Wrapper;
import ui.data.device.devmodeli;
import ui.data.device.site.Site;

// This is a non-guarded iterator for SiteVector returned by SiteVector.createIter().

public class SiteIter extends Wrapper implements Iterator {
  /**
   * By default the delayedDelete flag is set to true.
   */
  public SiteIter(long cPtr) { this(cPtr, true); }
  public SiteIter(long cPtr, boolean delayedDelete) {
    // Passes false as the ownership argument and forwards delayedDelete to Wrapper.
    super(cPtr, false, delayedDelete);
  }

  @Override
  public void deleteCObject() {
    devmodeli.delete_SiteIter(m_cPtr);
  }

  @Override
  public Site next() {
    // Wraps whatever pointer the native call returns, with no zero check.
    return new Site(devmodeli.SiteIter_next(m_cPtr));
  }

  @Override
  public void remove() {}

  @Override
  public boolean hasNext() {
    return devmodeli.SiteIter_hasNext(m_cPtr);
  }
}
