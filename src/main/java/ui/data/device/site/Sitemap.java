/*
 * Wraps a native sitemap through the sitemapi bindings and looks up sitemap cells by BelElement,
 * by Site, or by cell name. Each lookup passes this handle together with the key's handle and
 * wraps the result as a SitemapCell, an iterator or a name. Count getters pair with the indexed
 * getters, which take indices from 0 up to the count minus one.
 */
package ui.data.device.site;

import ui.data.common.Wrapper;
import ui.data.device.bel.BelElement;
import ui.data.device.collection.SitemapCellIter;
import ui.data.device.collection.SitemapCellVector;
import ui.data.device.sitemapi;

//
// Exposes the correspondence of BelElements and sites to the sitemap cells
// they map to
//
public class Sitemap extends Wrapper
{
	/**
	 * The handle form marks the wrapper as not owning the native sitemap, while the no-argument
	 * form allocates one and owns it.
	 */
	public Sitemap(long cPtr) { super(cPtr, false); }

	public Sitemap() { super(sitemapi.new_Sitemap(), true); }

    public static final native int Sitemap_getNumSitemapCellsForSite(long cPtr0, long cPtr1);
	public static final native long Sitemap_getSitemapCellForSite(long cPtr0, long cPtr1, int index);

	// Attributes
	public SitemapCellIter createSitemapCellIter(BelElement element) {
		// The native lookup returns a vector of the element's cells, or a zero handle when it has
		// none, and that case is reported as null rather than as an empty iterator.
		long vectorCPtr = sitemapi.Sitemap_find(m_cPtr, element.getCPtr());
		if (vectorCPtr == 0L)
			return null;
		SitemapCellVector vector = new SitemapCellVector(vectorCPtr);
		return vector.createIter();
	}

	// Returns null if not found
	public SitemapCell find(String cellName) {
		// Looks a cell up by its name and gives null when no cell matches.
		long cPtr = sitemapi.Sitemap_findFromName(m_cPtr, cellName);
		return cPtr == 0L ? null : new SitemapCell(cPtr);
	}

	public int getNumSitemapCells(BelElement bel) {
		return sitemapi.Sitemap_getNumSitemapCells(m_cPtr, bel.getCPtr());
	}

	/**
	 * Unlike find, this does no zero check and always wraps the returned handle.
	 */
	public SitemapCell getSitemapCell(BelElement bel, int index) {
		return new SitemapCell(sitemapi.Sitemap_getSitemapCell(m_cPtr, bel.getCPtr(), index));
	}

	public String getSitemapCellName(BelElement bel, int index) {
		return sitemapi.Sitemap_getSitemapCellName(m_cPtr, bel.getCPtr(), index);
	}

	/**
	 * These Site overloads mirror the BelElement ones, using the ForSite natives.
	 */
	public int getNumSitemapCells(Site site) {
		return sitemapi.Sitemap_getNumSitemapCellsForSite(m_cPtr, site.getCPtr());
	}

	public SitemapCell getSitemapCell(Site site, int index) {
		return new SitemapCell(sitemapi.Sitemap_getSitemapCellForSite(m_cPtr, site.getCPtr(), index));
	}

	public String getSitemapCellName(Site site, int index) {
		return sitemapi.Sitemap_getSitemapCellNameForSite(m_cPtr, site.getCPtr(), index);
	}

	/**
	 * Frees the native sitemap behind m_cPtr.
	 */
	public void deleteCObject() { sitemapi.delete_Sitemap(m_cPtr); }
}
