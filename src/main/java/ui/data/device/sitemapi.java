/*
 * Static native entry points for a sitemap and its cells, with native objects passed as raw long
 * pointers. A Sitemap finds cells by site pointer or by name. Cells can be reached either as a
 * count plus indexed getters keyed by a pin pointer, or as the same trio keyed by a site.
 * SitemapCell objects report their names, and cell vectors are walked through SitemapCellIter.
 */
package ui.data.device;

public class sitemapi {
  public final static native long SitemapCellIter_next(long cPtr);
  public final static native boolean SitemapCellIter_hasNext(long cPtr);
  public final static native void delete_SitemapCellIter(long cPtr);
  /**
   * Cell vector with push_back, size and clear. createIter returns an iterator that is walked with
   * hasNext/next and freed with delete_SitemapCellIter.
   */
  public final static native long new_SitemapCellVector();
  public final static native void delete_SitemapCellVector(long cPtr);
  public final static native void SitemapCellVector_push_back(long cPtr, long fp);
  public final static native int SitemapCellVector_size(long cPtr);
  public final static native void SitemapCellVector_clear(long cPtr);
  public final static native long SitemapCellVector_createIter(long cPtr);
  public final static native long new_Sitemap();
  public final static native void delete_Sitemap(long cPtr);
  public final static native long Sitemap_find(long cPtr, long site);
  public final static native long Sitemap_findFromName(long cPtr, String name);
  /**
   * The count query pairs with the two getters that take the same pin pointer plus a cid index;
   * the ForSite trio below does the same per site.
   */
  public final static native int Sitemap_getNumSitemapCells(long cPtr, long pinTL_device);
  public final static native long Sitemap_getSitemapCell(long cPtr, long pinTL_device, int cid);
  public final static native String Sitemap_getSitemapCellName(long cPtr, long pinTL_device, int cid);
  public final static native int Sitemap_getNumSitemapCellsForSite(long cPtr, long site);
  public final static native long Sitemap_getSitemapCellForSite(long cPtr, long site, int cid);
  public final static native String Sitemap_getSitemapCellNameForSite(long cPtr, long site, int cid);
  public final static native long new_SitemapCell();
  public final static native void delete_SitemapCell(long cPtr);
  public final static native String SitemapCell_getName(long cPtr);
}
