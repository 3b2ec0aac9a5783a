package ui.views.systembuilder.addrMap.edge;

import ui.data.systembuilder.RSBAddrElement;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBAddrSegment;

/*
	Container used for keeping address map connection information
	(source, destination and the associated path)
*/
public class AddressMapConnection
{
	/**
	 * Declared as RSBAddrElement, but the constructor only accepts an RSBAddrSegment for the
	 * source.
	 */
	private RSBAddrElement		m_from;
	private RSBAddrElement		m_to;

	private RSBAddrPath			m_addrPath;

	/**
	 * Values are stored as given, without null checks.
	 */
	public AddressMapConnection(RSBAddrSegment from, RSBAddrElement to, RSBAddrPath addrPath)
	{
		m_from = from;
		m_to = to;

		m_addrPath = addrPath;
	}

	/*
		@return	source segment (RSBAddrSegment)
	*/
	public RSBAddrElement getFromSegment()
	{
		return(m_from);
	}

	/*
		@return	destination element
	*/
	public RSBAddrElement getToSegment()
	{
		return(m_to);
	}

	/*
		@return	associated address path (RSBAddrPath)
	*/
	public RSBAddrPath getAddrPath()
	{
		return(m_addrPath);
	}
}
