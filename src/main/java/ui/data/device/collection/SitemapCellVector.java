/*
 * Wraps a native sitemap cell vector through sitemapi. Elements can be added with pushBack and
 * walked with SitemapCellIter.
 */
package ui.data.device.collection;

import ui.data.common.Wrapper;
import ui.data.device.site.SitemapCell;
import ui.data.device.sitemapi;

public class SitemapCellVector  extends Wrapper {

    public SitemapCellVector (long cPtr) {
        // Unlike the pointer constructors of SiteVector and SiteTypeVector, this one passes true
        // as the second Wrapper argument.
        super(cPtr, true);
    }

    public SitemapCellVector () {
        super(sitemapi.new_SitemapCellVector(), true);
    }

    public void deleteCObject() {
        sitemapi.delete_SitemapCellVector(m_cPtr);
    }

    public int size() { return sitemapi.SitemapCellVector_size(m_cPtr); }

    public boolean isEmpty() { return size() == 0; }

    public SitemapCellIter createIter() {
        long cPtr = sitemapi.SitemapCellVector_createIter(m_cPtr);
        // Returns null when the native side gives no iterator. Otherwise the iterator is made
        // without an owner reference.
        if (cPtr == 0) return null;
        return new SitemapCellIter(cPtr);
    }

    // Push new element to SitemapCellVector
    public void pushBack(SitemapCell cell) {
        sitemapi.SitemapCellVector_push_back(m_cPtr, cell.getCPtr());
    }

}
