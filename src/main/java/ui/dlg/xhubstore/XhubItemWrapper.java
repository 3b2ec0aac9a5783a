/*
 * Wraps an XHubItem and forwards each getter and delete straight to it, adding no state of its
 * own. toString returns the display name, so any component that renders the wrapper through
 * toString shows that name.
 */
package ui.dlg.xhubstore;

import ui.frmwork.xhub.StringVector;
import ui.frmwork.xhub.XHubItem;
import ui.frmwork.xhub.XHubItemDependencyVec;

public class XhubItemWrapper 
{
	XHubItem m_item;
	
	/**
	 * Package-private, so wrappers can be created only by code in this package.
	 */
	XhubItemWrapper(XHubItem item)
	{
		m_item = item;
	}
	
	/**
	 * Synchronized on the wrapper, so delete calls made through the same wrapper never overlap;
	 * calls made on the item directly are not covered by this lock.
	 */
	public synchronized void delete()
	{
		m_item.delete();
	}

	@Override
	public String toString()
	{
		return getDisplayName();
	}
	
	public String getName()
	{
		return m_item.getName();
	}
	
	public String getDisplayName()
	{
		return m_item.getDisplayName();
	}
	
	public String getStoreName()
	{
		return m_item.getStoreName();
	}
	
	public String getDescription()
	{
		return m_item.getDescription();
	}
	
	public String getCompanyDisplayName()
	{
		return m_item.getCompanyDisplayName();
	}
	
	public String getCompany()
	{
		return m_item.getCompany();
	}
	
	public String getAuthor()
	{
		return m_item.getAuthor();
	}
	
	public String getRevision()
	{
		return m_item.getRevision();
	}
	
	public String getCommitId()
	{
		return m_item.getCommitId();
	}
	
	public String getLogo()
	{
		return m_item.getLogo();
	}
	
	public String getWebsite()
	{
		return m_item.getWebsite();
	}
	
	public String getHistory()
	{
		return m_item.getHistory();
	}
	
	public String getRoot()
	{
		return m_item.getRoot();
	}
	
	public String getMetadataFile()
	{
		return m_item.getMetadataFile();
	}
	
	public String getUrl()
	{
		return m_item.getUrl();
	}
	
	public boolean IsInstalled()
	{
		return m_item.IsInstalled();
	}
	
	public boolean NeedsRefresh()
	{
		return m_item.NeedsRefresh();
	}
	
	public StringVector getCategories()
	{
		return m_item.getCategories();
	}
	
	public StringVector getItemSearchKeywords()
	{
		return m_item.getItemSearchKeywords();
	}
	
	public XHubItemDependencyVec getItemDependencies()
	{
		return m_item.getItemDependencies();
	}
}
