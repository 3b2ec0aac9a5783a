/*
 * Iterates native sitemap cells through sitemapi, wrapping each result as a SitemapCell. The
 * iterator is created with false as the second Wrapper argument.
 */
package ui.data.device.collection;

import java.util.Iterator;

import ui.data.common.Wrapper;
import ui.data.device.site.SitemapCell;
import ui.data.device.sitemapi;

public class SitemapCellIter extends Wrapper implements Iterator {

    public SitemapCellIter(long cPtr) {
        super(cPtr, false);
    }

    public void deleteCObject() {
        sitemapi.delete_SitemapCellIter(m_cPtr);
    }

    public SitemapCell next() {
        // Wraps the pointer directly, with no check for zero.
        return new SitemapCell(sitemapi.SitemapCellIter_next(m_cPtr));
    }

    /**
     * Does nothing, so cells cannot be removed through the iterator.
     */
    @Override
    public void remove() {
    }

    @Override
    public boolean hasNext() {
        // hasNext, next and delete all go through sitemapi.
        return sitemapi.SitemapCellIter_hasNext(m_cPtr);
    }
}
