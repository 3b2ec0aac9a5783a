/*
 * Listens to a Swing document and keeps a map from each line's start offset to its zero-based line
 * number. It forwards every insert, remove or change to its own listeners as a DocumentRangeEvent
 * carrying an LSP Range. Each handler computes the range from the map as it stood before the edit,
 * fires the event, and then rebuilds the map in a finally block so that the next event sees the
 * new layout. The rebuild runs on a one-thread executor when a LazyLoadDocument changes on the
 * EDT, and inline otherwise. Events raised on the rebuilding thread itself are ignored.
 */
package ui.texteditor.lsp4v;

import com.jidesoft.editor.LazyLoadDocument;
import com.jidesoft.editor.SyntaxDocument;

import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.Document;
import javax.swing.text.Element;

import org.eclipse.core.runtime.Assert;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.Range;

public class DocumentRangeModel implements DocumentListener
{
    protected EventListenerList m_listenerList = new EventListenerList();
    /**
     * One thread, so queued rebuilds run in the order they were submitted.
     */
    private ExecutorService m_threadPool = Executors.newFixedThreadPool(1);

    private volatile int m_documentLength;
    /**
     * Maps each line's start offset to its zero-based line number. doUpdateModel replaces the map
     * as a whole and never edits it in place; it is volatile so that a rebuild on the pool thread
     * becomes visible to the EDT.
     */
    private volatile TreeMap<Integer, Integer> m_lines	= new TreeMap<>();
    /**
     * Set only while doUpdateModel runs; isUpdating compares it with the current thread.
     */
    private volatile Thread m_updatingThread;
    
    public void addDocumentRangeListener(DocumentListener listener) 
    {
        m_listenerList.add(DocumentListener.class, listener);
    }
    
    public void removeDocumentRangeListener(DocumentListener listener) 
    {
        m_listenerList.remove(DocumentListener.class, listener);
    }

    public DocumentListener[] getDocumentRangeListeners() 
    {
        return (DocumentListener[]) m_listenerList.getListeners(DocumentListener.class);
    }

    protected void fireInsertUpdate(DocumentRangeEvent e) 
    {
        Object[] listeners = m_listenerList.getListenerList();
        // EventListenerList stores class and listener pairs, so the loop steps by two from the end
        // and notifies the most recently added listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) 
        {
            if (listeners[i] == DocumentListener.class) 
                ((DocumentListener)listeners[i+1]).insertUpdate(e);
        }
    }

    protected void fireRemoveUpdate(DocumentRangeEvent e) 
    {
        Object[] listeners = m_listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) 
        {
            if (listeners[i] == DocumentListener.class) 
                ((DocumentListener)listeners[i+1]).removeUpdate(e);
        }
    }

    protected void fireChangeUpdate(DocumentRangeEvent e) 
    {
        Object[] listeners = m_listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) 
        {
            if (listeners[i] == DocumentListener.class) 
                ((DocumentListener)listeners[i+1]).changedUpdate(e);
        }
    }

    @Override
    public void insertUpdate(DocumentEvent e)
    {
        if (!isUpdating()) 
        {
            try 
            {
                // The range is taken from the map as it was before the edit; the finally block
                // rebuilds the map even when a listener throws.
                fireInsertUpdate(createEvent(e));
            }
            finally 
            {
                updateModel(e.getDocument());
            }
        }
    }

    @Override
    public void removeUpdate(DocumentEvent e)
    {
        if (!isUpdating()) 
        {
            try {
                fireRemoveUpdate(createEvent(e));
            }
            finally 
            {
                updateModel(e.getDocument());
            }
        }
    }

    @Override
    public void changedUpdate(DocumentEvent e)
    {
        if (!isUpdating()) 
        {
            try {
                fireChangeUpdate(createEvent(e));
            }
            finally 
            {
                updateModel(e.getDocument());
            }
        }
    }

    /**
     * Rebuilds the line map without firing any event.
     */
    void updateRange(Document document) 
    {
        updateModel(document);
    }

    private DocumentRangeEvent createEvent(final DocumentEvent e)
    {
        final Range range = findRange(e);
        return new DocumentRangeEvent() 
        {
            @Override
            public int getOffset() 
            {
                return e.getOffset();
            }

            @Override
            public int getLength() 
            {
                return e.getLength();
            }

            @Override
            public Document getDocument() 
            {
                return e.getDocument();
            }

            @Override
            public DocumentEvent.EventType getType() 
            {
                return e.getType();
            }

            @Override
            public DocumentEvent.ElementChange getChange(Element elem)
            {
                return e.getChange(elem);
            }

            @Override
            public Range getRange()
            {
                return range;
            }
        };
    }

    /**
     * For an insert the range is empty at the start position. Example: the text "ab\ncd" gives the
     * map {0->0, 3->1} and length 5. Removing 3 characters at offset 1 gives end offset 4, a start
     * of (0, 1) and an end of (1, 4-3 = 1).
     */
    private Range findRange(DocumentEvent e)
    {
        int offset = e.getOffset();
        int length = e.getLength();
        int endoffset = offset + length;
        int startLine = getLineNumber(offset);
        int endLine = getLineNumber(endoffset);
        int startChar = offset - getLineStartOffset(offset);
        int endChar = endoffset - getLineStartOffset(endoffset);
        Position start = new Position(startLine, startChar);
        if (e.getType() == DocumentEvent.EventType.INSERT)
        {
            return new Range(start, start);
        }
        Position end = new Position(endLine, endChar);
        return new Range(start, end);
    }
    
    private int getLineNumber(int offset)
    {
        TreeMap<Integer, Integer> lines = getLines();
        if (lines.isEmpty() || offset < 0)
            return 0;
        if (offset >= m_documentLength)
            return lines.size() - 1;
        return lines.floorEntry(offset).getValue();
    }

    private int getLineStartOffset(int offset)
    {
        TreeMap<Integer, Integer> lines = getLines();
        if (offset < 0 || lines.isEmpty())
            return 0;
        return lines.floorKey(offset);
    }

    private void updateModel(Document document)
    {
        // A LazyLoadDocument changed on the EDT is rebuilt on the pool thread, so events fired
        // before that rebuild finishes still see the older map.
        if (document instanceof LazyLoadDocument && SwingUtilities.isEventDispatchThread()) 
        {
            m_threadPool.submit(() -> 
            {
                doUpdateModel(document);
            });
        } 
        else 
        {
            doUpdateModel(document);
        }
    }
    
    /**
     * Synchronized so that a pool rebuild and an inline rebuild never fill maps at the same time.
     */
    private synchronized void doUpdateModel(Document document)
    {
        TreeMap<Integer, Integer> lines = new TreeMap<>();
        int length = 0;
        try 
        {
            m_updatingThread = Thread.currentThread();
            // A new map is filled and published at the end, so on a null document or an early
            // return it is empty and every lookup gives line 0.
            if (document == null) 
            {
                return;
            }

            // optimized document?
            if (document instanceof SyntaxDocument)
            {
                SyntaxDocument syntaxDoc = (SyntaxDocument) document;
                length = syntaxDoc.getLength();
                int lineCount = syntaxDoc.getLineCount();
                for (int line = 0; line < lineCount; line++)
                {
                    int offset = syntaxDoc.getLineStartOffset(line);
                    // If the first line does not start at offset 0 the map stays empty, yet the
                    // length is still published.
                    if (line == 0 && offset != 0)
                    {
                        return;
                    }
                    lines.put(offset, line);
                }
                return;
            }
            length = document.getLength();
            Element root = document.getDefaultRootElement();
            for (int line = 0; line < root.getElementCount(); line++) 
            {
                Element lineElement = root.getElement(line);
                // A null element throws Eclipse's AssertionFailedException; the finally block
                // still publishes the lines gathered so far.
                Assert.isNotNull(lineElement);
                int offset = lineElement.getStartOffset();
                lines.put(offset, line);
            } 
        }
        finally 
        {
            // Runs on every exit path, including the early returns and the assertion, so each
            // rebuild ends with a new snapshot and the thread marker cleared.
            m_documentLength = length;
            m_lines = lines;
            m_updatingThread = null;
        }
    }
    
    private boolean isUpdating() 
    {
        return m_updatingThread == Thread.currentThread();
    }

    private TreeMap<Integer, Integer> getLines()
    {
        if (m_lines == null)
            m_lines = new TreeMap<>();
        return m_lines;
    }
}
