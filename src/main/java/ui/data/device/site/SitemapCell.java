package ui.data.device.site;

import ui.data.common.Wrapper;
import ui.data.device.sitemapi;

/**
 * Wraps one named sitemap cell.
 */
public class SitemapCell extends Wrapper
{
	/**
	 * Every cell wrapper owns its handle, including ones built from sitemap lookups.
	 */
	public SitemapCell(long cPtr) { super(cPtr, true); }

	public SitemapCell() { super(sitemapi.new_SitemapCell(), true); }

	public void deleteCObject() { sitemapi.delete_SitemapCell(m_cPtr); }

	public String getName() { return sitemapi.SitemapCell_getName(m_cPtr); }
}
