/*
 * Walks native site pins through devmodeli and hides pins that are marked bad or test.
 */
package ui.data.device.collection;

import java.util.Iterator;

import ui.data.common.Wrapper;
import ui.data.device.devmodeli;
import ui.data.device.site.SitePin;

public class SitePinIter extends Wrapper  implements Iterator {
    public SitePinIter(long cPtr) { super(cPtr, false); }


    public void deleteCObject() {
        devmodeli.delete_SitePinIter(m_cPtr);
    }

    public SitePin next() {
      SitePin sp = new SitePin(devmodeli.SitePinIter_next(m_cPtr));
      // Returns null for a bad or test pin, so next can give null even after hasNext returned
      // true.
      return !sp.isBad() && !sp.isTest() ? sp : null;
    }

  @Override
  public void remove() {
  }

  public boolean hasNext() {
        return devmodeli.SitePinIter_hasNext(m_cPtr);
    }

}
