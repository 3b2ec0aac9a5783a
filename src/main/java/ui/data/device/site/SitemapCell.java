package ui.data.device.site;

import ui.data.common.Wrapper;
import ui.data.device.sitemapi;

/**
 * Wraps one named sitemap cell.
 */
public class SitemapCell extends Wrapper
{
	/**
	 * Wrappers built from a handle, such as sitemap lookups, do not own it; the sitemap does.
	 */
	public SitemapCell(long cPtr) { super(cPtr, false); }

	public SitemapCell() { super(sitemapi.new_SitemapCell(), true); }

	public void deleteCObject() { sitemapi.delete_SitemapCell(m_cPtr); }

	public String getName() { return sitemapi.SitemapCell_getName(m_cPtr); }
}
