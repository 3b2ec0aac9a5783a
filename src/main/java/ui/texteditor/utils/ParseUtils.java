/*
 * Keeps a list of ParseInfoListener per file URI and broadcasts ParseInfoData records to them.
 * Callers register listeners, startParseDisplay fires a START record, the subclass reports results
 * in displayParsingResults, and endParseDisplay fires an END record. The no-argument start and end
 * forms walk every registered URI. A URI key only stays in the map while its list is non-empty.
 */
package ui.texteditor.utils;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ParseUtils
{
	/**
	 * Raw List values, each holding ParseInfoListener instances without duplicates.
	 */
	private final Map<URI, List> m_parseInfoListenersMap = new HashMap<URI, List>();

	
	public int getErrorType()
	{
		return 1;
	}
	
	public int getWarningType()
	{
		return 2;
	}

	public int getInfoType()
	{
		return 3;
	}
	
	public Set<URI> getListenersFilePaths()
	{
		// This is a live view of the map's keys, not a copy, so it changes as listeners are added
		// or removed.
		return m_parseInfoListenersMap.keySet();
	}
	
	public List getParseInfoListeners(URI uri)
	{
		// Returns null when no listener is registered for uri; the per-URI start and end methods
		// check for that.
		return m_parseInfoListenersMap.get(uri);
	}
	
	public void addParseInfoListener(URI uri, ParseInfoListener listener)
	{
		List<ParseInfoListener> parseInfoListeners;
		if (m_parseInfoListenersMap.containsKey(uri))
		{
			parseInfoListeners = m_parseInfoListenersMap.get(uri);
		}
		else
		{
			parseInfoListeners = new ArrayList<ParseInfoListener>();
			m_parseInfoListenersMap.put(uri, parseInfoListeners);
		}
		
		// contains uses equals, so adding the same listener twice for one URI keeps it once.
		if (!parseInfoListeners.contains(listener))
		{
			parseInfoListeners.add(listener);
		}
	}
	
	public void removeParseInfoListener(URI uri, ParseInfoListener listener)
	{
		if (m_parseInfoListenersMap.containsKey(uri))
		{
			List<ParseInfoListener> parseInfoListeners = m_parseInfoListenersMap.get(uri);
			if (parseInfoListeners.contains(listener))
			{
				parseInfoListeners.remove(listener);
			}
			// Dropping the key with its last listener keeps getListenersFilePaths limited to files
			// that still have listeners.
			if (parseInfoListeners.isEmpty())
			{
				m_parseInfoListenersMap.remove(uri);
			}
			
		}
	}
	
	public void startParseDisplay()
	{
		for (URI uri : m_parseInfoListenersMap.keySet())
		{	
			startParseDisplay(uri);
		}
	}
	
	public void startParseDisplay(URI uri)
	{
		List<ParseInfoListener> parseInfoListeners = getParseInfoListeners(uri);
		if (parseInfoListeners != null)
		{
			ParseInfoData.Action action = ParseInfoData.Action.START;
			
			// The -1 values for lines and columns mark a record with no position.
			fireParseInfoData(parseInfoListeners, new ParseInfoData(action, -1, -1, -1, "Init for Parse"));
		}
	}
	
	public abstract void displayParsingResults();
	
	public void endParseDisplay()
	{
		for (URI uri : m_parseInfoListenersMap.keySet())
		{
			endParseDisplay(uri);
		}
	}
	
	public void endParseDisplay(URI uri)
	{
		List<ParseInfoListener> parseInfoListeners = getParseInfoListeners(uri);
		if (parseInfoListeners != null)
		{
			fireParseInfoData(parseInfoListeners, new ParseInfoData(ParseInfoData.Action.END, -1, -1, -1, "Parse Cleanup"));
		}
	}
	
	public void fireParseInfoData(List<ParseInfoListener> parseInfoListeners, ParseInfoData e)
	{
		// Listeners are called in the order they were registered.
		for (int i=0; i<parseInfoListeners.size(); i++)
		{
			parseInfoListeners.get(i).receiveParseInfoData(e);		
		}
	}
	
}
