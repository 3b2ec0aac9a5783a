// Stand-in for the outside component library: a run of characters of one kind.
package com.jidesoft.editor.tokenmarker;

/** A run of characters of one kind in a line; the tokens of a line form a linked list ending in END. */
public class Token {
  public static final byte NULL = 0, COMMENT1 = 1, COMMENT2 = 2, LITERAL1 = 3, LITERAL2 = 4, LABEL = 5,
      KEYWORD1 = 6, KEYWORD2 = 7, KEYWORD3 = 8, OPERATOR = 9, INVALID = 10, ID_COUNT = 11, END = 127;
  public int length;
  public byte id;
  public Token next;

  public Token(int length, byte id) {
    this.length = length;
    this.id = id;
  }
  @Override public String toString() { return "[id=" + id + ",length=" + length + "]"; }
}
