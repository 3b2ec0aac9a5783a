package ui.texteditor.utils;

import com.jidesoft.editor.language.LanguageSpec;
import com.jidesoft.editor.language.LanguageSpecManager;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.views.workspace.texteditor.HCodeEditor;

public abstract class FoldingUtils
{
	/** The fold info listeners, mapped by URI */
	private final Map<URI, List<FoldInfoListener>> m_foldInfoListenersMap = new HashMap<>();
	
	/**
	 * Never returns null; a URI with no listeners yields a new empty list that is not stored in
	 * the map.
	 */
	public List<FoldInfoListener> getFoldInfoListeners (URI uri)
	{
		// get the list of parse info listeners mapped by URI
		List<FoldInfoListener> listeners = m_foldInfoListenersMap.get (uri);
		
		// if the listeners are null, return an empty list
		return Optional.ofNullable (listeners)
				.orElse (new ArrayList<FoldInfoListener> ());
	}
	
	public void addFoldInfoListener (
		URI uri, FoldInfoListener listener)
	{
		// list of parse info listeners
		List<FoldInfoListener> foldInfoListeners;
		
		// if the uri has an entry in the map
		if (m_foldInfoListenersMap.containsKey (uri))
		{
			// get the listener list
			foldInfoListeners = m_foldInfoListenersMap.get (uri);
		}
		
		// if the uri has no entry
		else
		{
			// instantiate the list
			foldInfoListeners = new ArrayList<FoldInfoListener> ();
			
			// add the list to the map
			m_foldInfoListenersMap.put (uri, foldInfoListeners);
		}
		
		// if the listener is not in the list
		if (!foldInfoListeners.contains (listener))
		{
			// save the listener
			foldInfoListeners.add (listener);
		}
	}
	
	public void removeFoldInfoListener (
		URI uri, FoldInfoListener listener)
	{
		// if the uri has entry in map
		if (m_foldInfoListenersMap.containsKey (uri))
		{
			// get the listener list
			List<FoldInfoListener> foldInfoListeners = 
				m_foldInfoListenersMap.get (uri);
			
			// if the listener is in the listener list
			if (foldInfoListeners.contains (listener))
			{
				// remove the listener
				foldInfoListeners.remove (listener);
				
				// remove the map entry if no listeners remain
				if (foldInfoListeners.isEmpty ())
				{
					m_foldInfoListenersMap.remove (uri);
				}
			}
		}
	}
	
    /**
     * start folding display;
     * 
     * sends a START fold info to the listeners of the uri
     */
    public void startFoldingDisplay (
        URI uri)
    {
    	// get the parse info listeners
        List<FoldInfoListener> foldInfoListeners = getFoldInfoListeners (uri);
        
        // if there are listeners
        if (foldInfoListeners != null)
        {
			// create parse info data for start
			FoldInfoData foldInfoData =
				new FoldInfoData (FoldInfoData.Action.START, -1, -1);
			
			// fire out the parse info data
			fireFoldInfoData (foldInfoListeners, foldInfoData);
        }
    }
    
    /**
     * Implementations produce the fold results for the URI.
     */
    public abstract void displayFoldingResults (
    	URI uri);
    
    /**
     * end folding display;
     * 
     * sends an END fold info to the listeners of the uri
     */
    public void endFoldingDisplay (
        URI uri)
    {
    	// get the parse info listeners
        List<FoldInfoListener> foldInfoListeners = getFoldInfoListeners (uri);
        
        // if there are listeners
        if (foldInfoListeners != null)
        {
			// create parse info data for end
        	FoldInfoData foldInfoData =
				new FoldInfoData (FoldInfoData.Action.END, -1, -1);
			
			// fire out the parse info data
			fireFoldInfoData (foldInfoListeners, foldInfoData);
        }
    }
    
    /**
     * inform the listeners of the parse info data
     * 
     * @param e the parse info data
     */
    public void fireFoldInfoData (List<FoldInfoListener> foldInfoListeners, FoldInfoData e)
    {
        // Index loop over the caller's list; a listener that changes the list while being notified
        // shifts later indices.
        FoldInfoListener listener;
        
        // loop through listeners
        for (int i =0; i< foldInfoListeners.size (); i++)
        {
        	// get the i'th listener
        	listener = foldInfoListeners.get (i);
        	
        	// fire the parse info event
        	listener.receiveFoldInfoData (e);
        }
    }
    
	/**
	 * Scans the file on disk, not the editor buffer, and sends one COMMENT ADD for each run of
	 * line comments spanning several lines and for each multi-line block comment.
	 */
	public void foldComments (URI uri)
	{
		// get the parse info listeners
        List<FoldInfoListener> foldInfoListeners = getFoldInfoListeners (uri);
		
		// if there are no listeners
		if (foldInfoListeners == null)
		{
			// quit if there are no listeners
			return;
		}
		
		// declare the file
		File file;
		
		// try to
        try
        {
            // instantiate file from the uri
        	file = new File (uri);
        }
        
        // catch illegal argument exception
        catch (IllegalArgumentException e)
        {
            // log the error
            HSystem.showErrorMessage (
                "Malformed URI", 
                Strings.wrap (uri.toASCIIString (), '\'') + " is malformed",
                false);
            
            // quit the function
            return;
        }

		// get the language spec for the current document
		LanguageSpec languageSpec = getLanguageSpec(file);

		// No language spec means no comment folding and no events.
		if (languageSpec != null)
		{
			// Get the line comment
			String lineComment = languageSpec.getLineComment();

			// Get the block comment start string
			String blockCommentStart = languageSpec.getBlockCommentStart();

			// Get the block comment end string
			String blockCommentEnd = languageSpec.getBlockCommentEnd();
			
			// if there is no line comment and no complete block comment pair
			if (((lineComment == null) || lineComment.isEmpty()) && 
					((blockCommentStart == null) || blockCommentStart.isEmpty () ||
					(blockCommentEnd == null) || blockCommentEnd.isEmpty ()))
			{
				// quit the method
				return;
			}
			
			// get the file path
			String tempFilePath = uri.getPath ();
			
			// if the file name is not valid
			if (!Strings.isValid (tempFilePath))
			{
				// quit
				return;
			}
			
			// instantiate the file
			File tempFile = new File (tempFilePath);
			
			// if the file cannot be found
			if (!HFileUtils.isValid (tempFile))
			{
				// quit
				return;
			}
			
			// br.getLineNumber() is 1-based after readLine, so the current line is getLineNumber()
			// - 1 in 0-based terms.
			try (LineNumberReader br = new LineNumberReader(new FileReader(tempFile)))
			{
				// string containing the line
				String line;

				// the start line number
				int startLineNumber = 0;

				// the start column number
				int startColumnNumber = 0;

				// initialize the blank line count
				int blankLineCount = 0;

				// flag if a line comment is found
				boolean foundLineComment = false;

				// flag if a block comment start is found
				boolean foundBlockCommentStart = false;

				// loop through lines in file
				while ((line = br.readLine()) != null)
				{
					// if there is a line comment
					if (lineComment != null)
					{
						// trim the current line
						String trimmedLine = line.trim();
						
						// if not inside a block comment
						if (!foundBlockCommentStart)
						{
							// if a line comment is not found and the current
							// line starts with a line comment
							if (!foundLineComment && trimmedLine.startsWith(lineComment))
							{
								// flag that we've found a line comment
								foundLineComment = true;
								
								// set the blank line count
								blankLineCount = 0;

								// set the start line number
								startLineNumber = br.getLineNumber();
							}
							// if a line comment was found
							else if (foundLineComment)
							{
								// if there is a blank line
								if (trimmedLine.isEmpty())
								{
									// increment blank line count
									blankLineCount ++;
								}
								
								// if there is another comment immediately or
								// after a blank line
								else if (trimmedLine.startsWith(lineComment))
								{
									// clear the blank line count
									blankLineCount = 0;
								}
								
								// if the current line does not start with a
								// line comment
								else if (!trimmedLine.startsWith(lineComment))
								{
									// flag that we are not in a line comment
									foundLineComment = false;
									
									// save the end line number
									int endLineNumber = br.getLineNumber() - 1 - blankLineCount;
									
									// reset the blank line count
									blankLineCount = 0;
									
									// if there are multiple lines
									if (startLineNumber < endLineNumber)
									{
										// create the fold info data
										FoldInfoData foldInfoData = new FoldInfoData (
											FoldInfoData.Action.ADD,
											FoldInfoData.Type.COMMENT,
											startLineNumber,
											endLineNumber);
										
										// fire the fold info data
										fireFoldInfoData (foldInfoListeners,
											foldInfoData);
									}
								}
							}
						}
					}

					// if there is a block comment
					if ((blockCommentStart != null) && (blockCommentEnd != null) &&
						!foundLineComment)
					{
						// if not in a block comment and the current line opens
						// a block comment without closing it
						if (!foundBlockCommentStart && line.contains(blockCommentStart) &&
							!line.contains(blockCommentEnd))
						{
							// flag that we've found a block comment start
							foundBlockCommentStart = true;

							// set the start line number
							startLineNumber = br.getLineNumber() - 1;

							// set the start column number
							startColumnNumber = line.indexOf(blockCommentStart)
								+ blockCommentStart.length() + 1;
						}

						// if a block comment start was found and the current line has
						// a block comment end
						else if (foundBlockCommentStart && line.contains(blockCommentEnd))
						{
							// flag that we are not in a block comment
							foundBlockCommentStart = false;

							// save the end line number
							int endLineNumber = br.getLineNumber() - 1;

							// save the end column number
							int endColumnNumber = line.indexOf(blockCommentEnd) + 1;

							// create the fold info data
							FoldInfoData foldInfoData = new FoldInfoData(
								FoldInfoData.Action.ADD,
								FoldInfoData.Type.COMMENT,
								startLineNumber,
								startColumnNumber,
								endLineNumber,
								endColumnNumber);

							// fire the fold info data
							fireFoldInfoData(foldInfoListeners,
								foldInfoData);
						}
					}
				}
			}
			
			// catch ioexception
			catch (IOException e)
			{
				// debug the error
				HSystem.debug (e, true);
			}
		}
	}
	
	/**
	 * Null when the manager has no spec for the language the editor reports for this file.
	 */
	protected static LanguageSpec getLanguageSpec (File file)
	{
		// Get the Language from the HCodeEditor based on the file
		String language = HCodeEditor.getLanguage (file);

		// Get the language spec of the language
		return LanguageSpecManager.getInstance().getLanguageSpec(language);
	}
}
