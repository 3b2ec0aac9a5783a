package ui.texteditor.lsp4v;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.Timer;

import org.eclipse.lsp4j.DidChangeTextDocumentParams;
import org.eclipse.lsp4j.FoldingRangeRequestParams;
import org.eclipse.lsp4j.Range;
import org.eclipse.lsp4j.TextDocumentContentChangeEvent;
import org.eclipse.lsp4j.TextDocumentIdentifier;
import org.eclipse.lsp4j.VersionedTextDocumentIdentifier;

import ui.utils.HSystem;
import ui.utils.file.HFileUtils;

/**
 * Handles the sending of text updates to the language server and the updating
 * of the folding ranges. A scheduled thread runs every EXECUTION_INTERVAL 
 * milliseconds and sends any changes received from the UI. 
 * 
 * @see LanguageServer.getFileOpenCloseLock()
 */
class TextChanger
{
	/** Send every EXECUTION_INTERVAL milliseconds */
	private static final long EXECUTION_INTERVAL = 600;
	
	/** The server who owns this service */ 
	private LanguageServer m_languageServer;
    
    /** The text changes, by file URI. */
    private ConcurrentHashMap<URI, CopyOnWriteArrayList<TextDocumentContentChangeEvent>> m_textChanges;
    
    /** Timer service that send did document/change updates to the language server. */
    private ScheduledExecutorService m_executorService;
        
    /** Updates the source code folding ranges. */
	private Map<URI, Timer> m_updateFoldingTimers;

	/** Constructor */
	public TextChanger(LanguageServer languageServer)
	{
		m_textChanges = new ConcurrentHashMap<>();
		m_updateFoldingTimers = new ConcurrentHashMap<>();
		
		// highest level object we need, since everything
		// directly related to operating on a file should be synchronized
		// around this single object on any thread(s).
		m_languageServer = languageServer;
		startTimer();
	}
	
	/**
	 * Registers a UI document update, storing the change from the UI thread so 
	 * that when the thread comes back, we can send the didChange() informing 
	 * the server of the change. This again is done so it is lighter-weight 
	 * than just constantly sending didChange() informing.
	 */
	public void didChange(File file, Range range, String text, int length)
	{
		// The same lock the server uses for open and close, so a change cannot be queued while its
		// file is being closed.
		synchronized (m_languageServer.getFileOpenCloseLock())
		{
			// Make sure the file is open otherwise the server may not be initialized.
			if (m_languageServer.isFileOpened(file) && text != null)
			{
				// "The document that did change. The version number points to the version 
				// after all provided content changes have been applied."
				URI uri = HFileUtils.uri(file);
				
				// "Optional the length of the range that got replaced. Deprecated: use range instead."
				TextDocumentContentChangeEvent change =	new TextDocumentContentChangeEvent(range, length, text);

				// Changes accumulate per file until the next scheduled run, which sends them in
				// the order they arrived.
				m_textChanges.computeIfAbsent(uri, k -> new CopyOnWriteArrayList<>()).add(change);
			}
		}
	}
	
	/**
	 * Runs the {@link executeNotifications} immediately.
	 */
	public void flushChanges()
	{
		// Runs on the caller's thread, concurrently with the scheduler; the per-file lock keeps
		// the two from both sending the same changes.
		executeNotifications.run();
	}
	
	/**
	 * Stops the {@link TextChanger} timer service.
	 */
	public void cleanup()
	{
		stopTimer();
	}
	
	/**
	 * Execute scheduler starter.
	 */
	private void startTimer()
	{
		m_executorService = Executors.newSingleThreadScheduledExecutor();
		// The first send happens 600 ms after construction, then every 600 ms.
		m_executorService.scheduleAtFixedRate(executeNotifications, EXECUTION_INTERVAL, 
			EXECUTION_INTERVAL, TimeUnit.MILLISECONDS);
	}

	/**
	 * Execute scheduler stop.
	 */
	private void stopTimer()
	{
		// shutdown lets a run that is already in progress finish, but no new runs start.
		m_executorService.shutdown();
	}

	/**
	 * The notification execution run by the scheduler.
	 * 
	 * We take a snapshot of the most recent changes for each file in our queue
	 * and send them to the server. Each unique file has its own change queue.
	 */
	private Runnable executeNotifications = () -> 
	{
		// Get a snapshot of all the changes
		for (URI uri : m_textChanges.keySet())
		{
			synchronized (m_languageServer.getFileOpenCloseLock())
			{
				// Make sure the file is open, otherwise the server may not be initialized.
				if (m_languageServer.isFileOpened(LspUtils.toFile(uri)))
				{
					// "An identifier to denote a specific version of a text 
					// document.", Version - 1 is fine, we only track changes individually.
					VersionedTextDocumentIdentifier doc = new VersionedTextDocumentIdentifier(uri.toString(), 1);
					
					// get and remove the current list of changes for the specific file
					CopyOnWriteArrayList<TextDocumentContentChangeEvent> changes = m_textChanges.remove(uri);
					// This can be null when flushChanges and the scheduled run race for the same
					// URI; an empty change list is then sent.
					if (changes == null)
					{
						changes = new CopyOnWriteArrayList<>();
					}
					
					// Create the update call
					DidChangeTextDocumentParams params = new DidChangeTextDocumentParams(doc, changes);
					LspUtils.log("execute " + changes.size() + " update(s) for " 
						+ uri + " on " + Thread.currentThread());
			
					m_languageServer.m_textDocumentService.didChange(params);
					updateFolding(uri);
				}
			}
		}
	};
	
	/**
	 * Updates the source code folding at the URI, using a timer to 
	 * reduce the calls.
	 */
	private void updateFolding(URI uri)
	{
		// This is reached from the scheduler thread, while the timer removes entries on the EDT,
		// so the map is a concurrent map.
		m_updateFoldingTimers.computeIfAbsent(uri, k ->
		{
			Timer t = new Timer(600, new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					LspUtils.log("updating folding");
					try
					{	                              
						TextDocumentIdentifier doc = new TextDocumentIdentifier(uri.toString());
						FoldingRangeRequestParams foldingParams = new FoldingRangeRequestParams(doc);
						m_languageServer.getLanguageClient().updateFolding(foldingParams);
					}
					catch (IllegalArgumentException | URISyntaxException ex)
					{
						if (HSystem.smartEditorDeveloper())
						{
							ex.printStackTrace();
						}
					}
					finally
					{
						m_updateFoldingTimers.remove(uri);
					}
				}
			});
            t.setRepeats(false);
            return t;
		}).restart();
	}
}
