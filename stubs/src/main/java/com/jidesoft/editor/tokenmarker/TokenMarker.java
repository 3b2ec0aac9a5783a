// Stand-in for the outside component library: splits lines into tokens.
package com.jidesoft.editor.tokenmarker;

import com.jidesoft.editor.SyntaxDocument;

import javax.swing.text.Segment;

/**
 * Splits lines into tokens. A subclass marks a line in markTokensImpl by calling addToken for each run, given
 * the token the line before ended in (for comments that span lines), and answers the token the line ends in.
 */
public abstract class TokenMarker {
  protected Token firstToken, lastToken;
  /** Set by a subclass when the next line must be marked again. */
  protected boolean nextLineRequested;
  private byte[] m_lineEnds = new byte[0];
  private SyntaxDocument m_document;

  /** The document this marker marks, set when the document takes it; null before. */
  public SyntaxDocument getDocument() { return m_document; }
  public void setDocument(SyntaxDocument document) { m_document = document; m_lineEnds = new byte[0]; }

  /** Marks the tokens of a line; the subclass works from the token the line before ended in. */
  protected abstract byte markTokensImpl(byte token, Segment line, int lineIndex);

  /** The tokens of a line, as a linked list ending in a token of id END. */
  public Token markTokens(Segment line, int lineIndex) {
    firstToken = lastToken = null;
    byte before = lineIndex > 0 && lineIndex - 1 < m_lineEnds.length ? m_lineEnds[lineIndex - 1] : Token.NULL;
    byte end = markTokensImpl(before, line, lineIndex);
    if (lineIndex >= m_lineEnds.length) m_lineEnds = java.util.Arrays.copyOf(m_lineEnds, Math.max(lineIndex + 1, m_lineEnds.length * 2));
    // This stub never sets nextLineRequested, unlike the library's marker, which sets it when a
    // line's end token changes.
    m_lineEnds[lineIndex] = end;
    addToken(0, Token.END);
    return firstToken;
  }

  /** Adds a token of a length and kind to the tokens of the line. */
  protected void addToken(int length, byte id) {
    if (length == 0 && id != Token.END) return;
    Token t = new Token(length, id);
    if (firstToken == null) firstToken = lastToken = t;
    else { lastToken.next = t; lastToken = t; }
  }

  /** True when a change of a line may change the tokens of the lines after it. */
  public boolean isNextLineRequested() { return nextLineRequested; }
}
