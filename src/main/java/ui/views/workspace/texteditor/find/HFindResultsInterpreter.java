package ui.views.workspace.texteditor.find;

import com.jidesoft.editor.CodeEditorResource;
import com.jidesoft.editor.caret.CaretPosition;
import com.jidesoft.search.FindResult;
import com.jidesoft.search.FindResultIntepreter;
import com.jidesoft.search.FindResults;
import com.jidesoft.swing.StyleRange;
import com.jidesoft.swing.StyledLabel;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;

import ui.views.workspace.texteditor.HCodeEditor;

/**
 * Implements a <code>{@link FindResultIntepreter}</code> that can
 * perform the interpretation of the results when we don't have
 * an open text editor that contains a result in question.
 * 
 * @see FindResultIntepreter
 * @see HFindAndReplaceTarget
 */
public class HFindResultsInterpreter implements FindResultIntepreter {


	/** Holds the content related to the interpreted text file. */
	private PlainDocument m_document;

	/** The file in question. */
	private File m_file;

	/**
	 * Reads the whole file into a document. On an IOException the stack trace is printed and
	 * m_document stays null; of the lookups, only getLineCount checks for that.
	 */
	public HFindResultsInterpreter(File f) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f.getAbsolutePath());
			StringBuilder buf = HCodeEditor.readInputStream(fis);
			createDocument(buf.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Errors on close are swallowed so they cannot replace the outcome of the read.
			try { if (fis != null) fis.close(); } catch (Exception e){}
		}
		m_file = f;
	}

	/**
	 * Builds the document from text supplied by the caller instead of reading the file.
	 */
	public HFindResultsInterpreter(File f, String rawText) {
		m_file = f;
		createDocument(rawText);
	}

	private void createDocument(String rawText) {
		m_document = new PlainDocument();
		try {
			m_document.insertString(0, rawText, null);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Line and column are both zero-based: in "ab\ncd", offset 4 gives line 1, column 1.
	 */
	public CaretPosition offsetToModelPosition(int offset) {
		int line = offsetToLine(offset);
		int column = offsetToColumn(offset, line);
		return new CaretPosition(line, column);
	}

	public final int getLineNumber(int offset) {
		return m_document.getDefaultRootElement().getElementIndex(offset);
	}	

	private int offsetToLine(int offset) {
		int length = m_document.getLength();
		// An empty document returns line 0 directly.
		if (length == 0) return 0;
		// Offsets outside the document are clamped to the last line.
		if (offset < 0 || offset > length)
			return getLineCount() - 1;
		else {
			return getLineNumber(offset);
		}
	}
	
	private int offsetToColumn(int offset, int line) {
		if (m_document.getLength() == 0)
			return 0;
		
		// The column is the offset minus the line start; the equality branch yields the same 0.
		int lineStart = getLineStartOffset(line);
		if (lineStart == offset)
			return 0;
		else
			return offset - lineStart;
	}
	
	public int getLineStartOffset(int line) {
		Element lineElement = m_document.getDefaultRootElement().getElement(line);
		// Returns -1 when the line index is beyond the last line.
		if (lineElement == null) return -1;
		return lineElement.getStartOffset();
	}
	
	public final int getLineCount()
	{
		if (m_document == null)
			return 0;
		return m_document.getDefaultRootElement().getElementCount();
	}	

	/**
	 * Configure the given StyledLabel to render the userObject.  Special processing of type FindResult
	 * and FindResults is done here.
	 * @param styledLabel the StyledLabel to configure.
	 * @param userObject the user object to be rendered. This can be a FindResult or FindResults object or other objects.
	 * If not FindResult or FindResults, simply call toString().
	 */
	@Override
	public void configureStyledLabel(StyledLabel styledLabel, Object userObject) {
		styledLabel.clearStyleRanges();
		StringBuilder buf = new StringBuilder();
		// The label reads "(line, column) text": the position prefix is grey italic and the match
		// is bold. The bold range is shifted by the prefix length, e.g. the prefix "(3, 4) " is 7
		// characters, so a match at column 4 is bold from index 11.
		if (userObject instanceof FindResult) {
			FindResult result = (FindResult) userObject;
			CaretPosition p = offsetToModelPosition(result.getStart());
			buf.append("(").append(p.line).append(", ").append(p.column).append(") ");
			int positionEndIndex = buf.length();
			String lineText = getLineText(p.line);
			buf.append(lineText);
			int lineStartOffset = getLineStartOffset(p.line);
			int occurenceStart = result.getStart() - lineStartOffset;
			int length = result.getEnd() - result.getStart();

			styledLabel.setText(buf.toString());
			styledLabel.addStyleRange(new StyleRange(0, positionEndIndex, Font.ITALIC, Color.GRAY));
			styledLabel.addStyleRange(new StyleRange(positionEndIndex + occurenceStart, length, Font.BOLD));
		} 
		else if (userObject instanceof FindResults) {
			FindResults results = (FindResults) userObject;

			buf.append(results.getName());
			int end = buf.length();
			int numberOfFindResults = results.getNumberOfFindResults();
			buf.append(" (");
			// A negative count adds nothing inside the parentheses, giving "name ()".
			if (numberOfFindResults > 1) {
				buf.append(numberOfFindResults).append(" ").append(getResourceBundle().getString("FindAndReplace.usages"));
			}
			else if (numberOfFindResults == 1){
				buf.append(numberOfFindResults).append(" ").append(getResourceBundle().getString("FindAndReplace.usage"));				
			}
			else if (numberOfFindResults == 0) {
				buf.append(getResourceBundle().getString("FindAndReplace.noUsages"));
			}
			buf.append(")");

			styledLabel.setText(buf.toString());	
			styledLabel.addStyleRange(new StyleRange(end, buf.length() - end, Font.ITALIC, Color.GRAY));			
		}
		else {
			// Appending to a builder turns a null object into "null" instead of throwing.
			buf.append("").append(userObject);
			styledLabel.setText(buf.toString());
		}
	}

	public final String getLineText(int lineIndex) {
		int start = getLineStartOffset(lineIndex);
		int end = getLineEndOffset(lineIndex);		
		return getText(start, end - start);
	}	

	/**
	 * Gets the end offset for the line index. The last
	 * character of the line is excluded in the end offset. 
	 */
	public int getLineEndOffset(int line) {
		Element lineElement = m_document.getDefaultRootElement().getElement(line);
		if (lineElement == null) return -1;
		return lineElement.getEndOffset() - 1;
	}
	
	/**
	 * Returns null for an invalid range, after printing the stack trace.
	 */
	public final String getText(int start, int len) {
		try {
			return m_document.getText(start, len);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		return null;
	}


	public String getRawText() {
		try {
			String text = m_document.getText(0, m_document.getLength());
			return text;
		}
		catch (BadLocationException blex) {
			blex.printStackTrace();
		}
		return null;
	}
	
	public Document getDocument() {
		return m_document;
	}
	
	private ResourceBundle getResourceBundle() {
		// Uses the locale of a new JPanel, which is the default component locale.
		return CodeEditorResource.getResourceBundle(new JPanel().getLocale());
	}

	/**
	 * @return the file
	 */
	public File getFile() {
		return m_file;
	}
	
	/**
	 * After this call, only getLineCount can still be used.
	 */
	public void cleanup() {
		m_document = null;
	}	
}
