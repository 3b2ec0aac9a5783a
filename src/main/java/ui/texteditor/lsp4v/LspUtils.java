package ui.texteditor.lsp4v;

import com.jidesoft.editor.SyntaxDocument;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.swing.text.BadLocationException;

import org.eclipse.lsp4j.DocumentFormattingParams;
import org.eclipse.lsp4j.DocumentRangeFormattingParams;
import org.eclipse.lsp4j.FormattingOptions;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.Range;
import org.eclipse.lsp4j.TextDocumentIdentifier;
import org.eclipse.lsp4j.TextEdit;

import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileUtils;

/**
 * Helper methods for working with LSP4J objects, URIs and documents.
 */
public class LspUtils
{
	/** Saved file URIs. */
	private static Map<Object, URI> savedURIs = new HashMap<>();
	
	/**
	 * @return the URI for the specified URI-ish object
	 */
	public static URI findURI(Object uri)
	{
		return HFileUtils.uri(uri);
	}
	
	/**
	 * @return the URI for the specified <code>uri</code> object,
	 * or null if the object type is illegal
	 */
	public static URI toURI(Object uri)
	{
		if (uri instanceof URI)
		{
			return (URI) uri;
		}
		else if (uri instanceof String)
		{
			String str = uri.toString();
			if (str.startsWith("file:"))
			{
				// spaces are not legal in a URI, so they are encoded first
				return URI.create(encodeSpaces(str));
			}
			// A plain path string is treated as a file path, so a relative path resolves against
			// the working directory.
			return new File(str).toURI();
		}
		else if (uri instanceof File)
		{
			return new File(uri.toString()).toURI();
		}
		else if (uri instanceof Path)
		{
			return Paths.get(uri.toString()).toUri();
		}
		
		// The call may throw; if it returns instead, the caller gets null.
		HDebugUtils.throwIllegalArgumentException("can not resolve this to a URI: "
			+ uri, true);
		return null; // ignore
	}
	
	/**
	 * @return the File for the specified <code>uri</code> object
	 */
	public static File toFile(URI uri)
	{
		// Only the scheme-specific part is used, so a "file:/a%20b" URI turns into the path "/a b"
		// with the space decoded.
		return new File(uri.getSchemeSpecificPart());
	}
	
	/**
	 * @return the URI-ish <code>String</code> object, with encoded spaces decoded
	 */
	public static String normalizeURI(Object uri)
	{
		return decodeSpaces(findURI(uri).toString());
	}
	
	/**
	 * @return the specified string with spaces encoded
	 */
	private static String encodeSpaces(String s)
	{
		return s != null && s.contains(" ") ? s.replaceAll(" ", "%20") : s;
	}
	
	/**
	 * @return the specified string with %20-encoded spaces decoded back to normal spaces
	 */
	public static String decodeSpaces(String s)
	{
		return s != null && s.contains("%20") ? s.replaceAll("%20", " ") : s;
	}
	
	/**
	 * Log an event if we're in developer mode.
	 */
	public static void log(Object o)
	{
		if (HSystem.smartEditorDeveloper())
		{
			HSystem.yak(o);
		}
	}
	
	/**
	 * Converts a <code>SyntaxDocument</code> offset to a LSP4J <code>Position</code>.
	 */
	public static org.eclipse.lsp4j.Position toPosition(SyntaxDocument document, int offset)
	{
		int line = document.getLineNumber(offset);
		// The character is the offset from the line start. For example, offset 25 on a line
		// starting at 20 gives character 5.
		int character = offset - document.getLineStartOffset(line);
		return new org.eclipse.lsp4j.Position(line, character);
	}
	
	/**
	 * @return the Range for the specified offset and length
	 */
	public static org.eclipse.lsp4j.Range toRange(SyntaxDocument document, int offset, int length)
	{
		Position start = toPosition(document, offset);
		// The end is computed from offset + length, so a zero length gives an empty range where
		// start equals end.
		Position end = toPosition(document, offset + length);
		return new Range(start, end);
	}
	
	/**
	 * @return the offset for LSP4J <code>range</code>
	 */
	public static int toOffset(SyntaxDocument document, Range range)
	{
		Position start = range.getStart();
		int lineOffset = document.getLineStartOffset(start.getLine());
		// Only the start position is used; toLength works out the extent of the range.
		return lineOffset + start.getCharacter();
	}
	
	/**
	 * @return the length for the LSP4J <code>range</code>
	 */
	public static int toLength(SyntaxDocument document, Range range)
	{
		Position start = range.getStart();
		Position end = range.getEnd();
		
		int startLine = start.getLine();
		int startChar = start.getCharacter();
		int endLine = end.getLine();
		int endChar = end.getCharacter();
		
		int startOffset = document.getLineStartOffset(startLine) + startChar;
		int endOffset = document.getLineStartOffset(endLine) + endChar;
		
		// Both ends are turned into absolute offsets, so a range that spans lines is measured
		// across line breaks. For example, start (1,2) with line 1 at 10 and end (3,0) with line 3
		// at 30 gives 30 - 12 = 18.
		return endOffset - startOffset;
	}
	
	/**
	 * @return the formatting parameters for the specified file
	 */
	public static DocumentFormattingParams toFormattingParams(String file)
	{
		// ensure that the file is an absolute file URI
		String uri = Paths.get(file).toUri().toString();
		
		TextDocumentIdentifier doc = new TextDocumentIdentifier(uri);
		int tabSize = UserPreferences.getTabSize();
		boolean insertSpaces = UserPreferences.isReplaceTabWithSpace();
		
		FormattingOptions options = new FormattingOptions(tabSize, insertSpaces);
		
		return new DocumentFormattingParams(doc, options);
	}
	
	/**
	 * @return the range formatting parameters for the specified document range
	 */
	public static DocumentRangeFormattingParams toRangeFormattingParams(
		String file, SyntaxDocument document,  int offset, int length)
	{
		// initialize a range
		Range range = toRange(document, offset, length);
		DocumentRangeFormattingParams params = new DocumentRangeFormattingParams(range);
		
		DocumentFormattingParams dfp = toFormattingParams(file);
		params.setTextDocument(dfp.getTextDocument());
		params.setOptions(dfp.getOptions());
		
		return params;
	}
	
	/**
	 * Applies the text edits on the UI IDE document, using a compound
	 * undoable edit.
	 */
	public static void applyTextEdits(List<? extends TextEdit> edits, SyntaxDocument document)
	{
		// the document is edited on the EDT
		HUtils.runOnEDT(() -> 
		{
			try
			{
				// All the edits become one undo step, and the finally block ends the compound edit
				// even if an edit throws.
				document.beginCompoundEdit();
			
				// Edit ranges refer to the original document, so edits are applied from the end of
				// the document backwards; edits at the same position are applied in reverse, so
				// their texts still come out in list order.
				List<TextEdit> ordered = new ArrayList<>(edits);
				ordered.sort(Comparator.comparingInt((TextEdit e) -> e.getRange().getStart().getLine())
					.thenComparingInt(e -> e.getRange().getStart().getCharacter()));
				Collections.reverse(ordered);
				for (TextEdit edit : ordered)
				{
					org.eclipse.lsp4j.Range range = edit.getRange();
					int offset = toOffset(document, range);
					int length = toLength(document, range);
					String text = edit.getNewText();
					
					try
					{
						document.replace(offset, length, text, null);
					}
					catch (BadLocationException e)
					{
						// A bad edit is logged and skipped, so the remaining edits are still
						// applied.
						HSystem.debug(e, true);
					}
				}
			}
			finally
			{
				document.endCompoundEdit();
			}
		}); 

	}
	
	/**
	 * Creates a UI task from a <code>Supplier</code> and <code>Consumer</code>.
	 * The <code>Supplier</code> starts the task and the <code>Consumer</code> 
	 * completes the task. 
	 * 
	 * @param title the UI progress bar title
	 * @param initialMsg the UI message
	 * @param task the main task that will be performed in the background thread 
	 * @param endTask the task to be performed on the EDT once the main task completes
	 */
	static <T> LongTask createIndeterminateTask(String title, String initialMsg, Supplier<T> task, Consumer<T> endTask)
	{
		LongTask longTask = new LongTask()
		{			
			/** The result of the main task. */
        	private T t;
			
			@Override
			public String getTaskTitle()
			{
				return title;
			}

			@Override
			public String getTaskInitialMessage()
			{
				return initialMsg;
			}

			@Override
			public boolean canCancelTask()
			{
				// The task cannot be cancelled, so endTask always receives whatever the supplier
				// returned.
				return false;
			}
			
			@Override
			public void runTask() throws CommandFailedException
			{
				t = task.get();
			}
			
			@Override
			public void endTask(int state)
			{
				// If runTask threw, t is still null and the consumer is given null.
				endTask.accept(t);
			}

			@Override
			public boolean isIndeterminate()
			{
				return true;
			}
			
			@Override
			public boolean showProgressBarImmediately()
			{
				return false;
			}
		};
		
		return longTask;
	}
	
	/**
	 * @return the URI list for the specified search root and extensions
	 */
	public static List<URI> getFilesWithExts(URI searchRoot, List<String> extensions)
	{
		// For a jar that cannot be opened this is null, and the jar branch below will then throw.
		FileSystem fs = getFilesSystem(searchRoot);
		
		// The root file paths
		List<Path> roots = ("jar".equals(searchRoot.getScheme()) 
			// inside of a jar
			? StreamSupport.stream(fs.getRootDirectories().spliterator(), false)
			// a normal file system
			: Stream.of(new File(searchRoot.getPath()).toPath()))

		// collected so the roots can be streamed once per extension
		.collect(Collectors.toList());
		
		return extensions.stream()

		// A stream of PathMatchers for the extensions we're looking for.
		.map(ext -> fs.getPathMatcher("regex:.*\\." + ext))

		// For each PathMatcher, step through our list of file paths
		// and attempt to find a match. Result is a stream of java.nio.file.Path
		// that "collapse" so we don't have to deal with a collection of streams.
		.flatMap(matcher -> roots.stream().flatMap(LspUtils::getPaths).filter(matcher::matches))

		// convert the paths to URIs
		.map(Path::toUri)

		// final sort the entire collection of URIs
		.sorted(LspUtils::compareURI)

		// collect the final list of sorted URI's.
		.collect(Collectors.toList());
	}
	

	/**
	 * @return the sort order for the specified URIs
	 */
	private static int compareURI(URI u1, URI u2)
	{
		if (u1 == null && u2 == null)
		{
			return 0;
		}
		// Nulls sort after every non-null URI.
		if (u1 == null)
		{
			return 1;
		}
		if (u2 == null)
		{
			return -1;
		}
		return u1.compareTo(u2);
	}

	
	/** @return the file system of a jar URI, or the default file system; null if the jar can not be opened */
	private static FileSystem getFilesSystem(URI uri)
	{
		FileSystem fs = null;
		
		if ("jar".equals(uri.getScheme()))
		{
			try
			{
				// This throws if no file system is open for this jar yet, which sends control to
				// the branch that opens one.
				fs = FileSystems.getFileSystem(uri);
			}
			catch (Exception e)
			{
				// the jar file system is not open yet
				try
				{
				    Map<String, String> zipProperties = Map.of("create", "false");
				    // "create"=false means a missing jar is not created; that failure is swallowed
				    // and null is returned.
				    fs = FileSystems.newFileSystem(uri, zipProperties);
				}
				catch (Exception e1)
				{
				}
			}
		}
		else
		{
			// This is for normal URIs, where the
			// string is like "file:/c:/.../" not "jar:file:c:/.../jar!/"
			fs = FileSystems.getDefault();
		}
		
		return fs;
	}
	

	/**
	 * @return all the files and folders in the specified <code>path</code> 
	 */
	private static Stream<Path> getPaths(Path root)
	{
		// Catch IOException,  but ignore illegal arg exceptions and let them percolate upward.
		// If these arise, the thrown exception means the caller gave us a bad root.
		try
		{
			// The stream is not closed here. IOExceptions thrown later during the walk are not
			// caught by this block.
			return Files.walk(root);
		}
		catch (IOException e)
		{
			return Stream.empty();
		}		
	}
}
