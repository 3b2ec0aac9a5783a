// Stand-in for the outside component library: marks a whole line as plain text.
package com.jidesoft.editor.tokenmarker;

import javax.swing.text.Segment;

/** Marks a whole line as plain text. */
public class PlainTokenMarker extends TokenMarker {
  protected byte markTokensImpl(byte token, Segment line, int lineIndex) {
    addToken(line.count, Token.NULL);
    return Token.NULL;
  }
}
