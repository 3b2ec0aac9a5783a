// Stand-in for the outside component library: the text of a code editor with its token marker.
package com.jidesoft.editor;

import com.jidesoft.editor.tokenmarker.TokenMarker;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;

/** The text of a code editor: a plain document with a token marker, line helpers and an undo manager. */
public class SyntaxDocument extends PlainDocument {
  private TokenMarker m_tokenMarker;
  private UndoManager m_undoManager = new UndoManager();
  private CompoundEdit m_compound;
  private int m_compoundDepth;

  public SyntaxDocument() {
    addUndoableEditListener(e -> {
      if (m_compound != null) m_compound.addEdit(e.getEdit());
      else m_undoManager.addEdit(e.getEdit());
    });
  }

  public TokenMarker getTokenMarker() { return m_tokenMarker; }
  public void setTokenMarker(TokenMarker tm) { m_tokenMarker = tm; if (tm != null) tm.setDocument(this); }
  public UndoManager getUndoManager() { return m_undoManager; }
  public void setUndoManager(UndoManager m) { m_undoManager = m; }
  /** Starts gathering the following edits into one undo step. */
  public void beginCompoundEdit() { if (m_compoundDepth++ == 0) m_compound = new CompoundEdit(); }
  public void endCompoundEdit() {
    if (m_compoundDepth == 0 || --m_compoundDepth > 0) return;
    m_compound.end();
    m_undoManager.addEdit(m_compound);
    m_compound = null;
  }

  public int getLineCount() { return getDefaultRootElement().getElementCount(); }
  private Element line(int line) { return getDefaultRootElement().getElement(Math.max(0, Math.min(line, getLineCount() - 1))); }
  public int getLineStartOffset(int line) { return line(line).getStartOffset(); }
  /** The offset of the end of the text of a line (before its line break). */
  public int getLineEndOffset(int line) { return Math.min(getLength(), line(line).getEndOffset() - 1); }
  public int getLineNumber(int offset) { return getDefaultRootElement().getElementIndex(offset); }
  /** The text of the line that holds the offset. */
  public String getLineText(int offset) throws BadLocationException {
    if (offset < 0 || offset > getLength()) {
      throw new BadLocationException("No line at this offset", offset);
    }
    int line = getLineNumber(offset);
    int s = getLineStartOffset(line);
    return getText(s, getLineEndOffset(line) - s);
  }
  /** The offset of the first of the texts found from 'from' up to 'to', or -1. */
  public int findNext(String[] texts, int from, int to, boolean caseSensitive, boolean forward) {
    try {
      String all = getText(0, getLength());
      if (!caseSensitive) all = all.toLowerCase();
      int best = -1;
      for (String t : texts) {
        String f = caseSensitive ? t : t.toLowerCase();
        int i = forward ? all.indexOf(f, Math.max(0, from)) : all.lastIndexOf(f, from);
        if (i >= 0 && i + f.length() <= Math.max(to, i + f.length()) && (best < 0 || (forward ? i < best : i > best))) best = i;
      }
      return best;
    } catch (BadLocationException e) {
      return -1;
    }
  }
}
