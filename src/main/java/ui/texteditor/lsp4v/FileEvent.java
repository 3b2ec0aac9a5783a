/*
 * Carries a file URI and the kind of change that happened to it, delivered to FileEventListener.
 */
package ui.texteditor.lsp4v;

import java.net.URI;

public class FileEvent
{
    private URI m_uri;
	private FileEventType m_type;
	
	public FileEvent(URI uri, FileEventType type)
	{
		m_uri	= uri;		
		m_type	= type;
	}
	
	public URI getUri() { return m_uri; }
	public FileEventType getType() { return m_type; }
}
