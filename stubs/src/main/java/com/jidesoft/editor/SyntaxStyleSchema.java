// Stand-in for the outside component library: the syntax styles by id.
package com.jidesoft.editor;

import com.jidesoft.editor.tokenmarker.Token;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

/** The syntax styles by token kind (id). */
public class SyntaxStyleSchema {
  private final List<SyntaxStyle> m_styles = new ArrayList<>();

  /** An empty schema. */
  public SyntaxStyleSchema() {}

  /** A schema with plain default styles for the token kinds. */
  public static SyntaxStyleSchema createDefault() {
    SyntaxStyleSchema s = new SyntaxStyleSchema();
    s.addStyle(Token.NULL, new SyntaxStyle(Color.BLACK));
    s.addStyle(Token.COMMENT1, new SyntaxStyle(new Color(0, 128, 0), null, Font.ITALIC));
    s.addStyle(Token.COMMENT2, new SyntaxStyle(new Color(0, 128, 0), null, Font.ITALIC));
    s.addStyle(Token.LITERAL1, new SyntaxStyle(new Color(160, 0, 160)));
    s.addStyle(Token.LITERAL2, new SyntaxStyle(new Color(160, 0, 160)));
    s.addStyle(Token.LABEL, new SyntaxStyle(new Color(128, 64, 0)));
    s.addStyle(Token.KEYWORD1, new SyntaxStyle(new Color(0, 0, 230), null, Font.BOLD));
    s.addStyle(Token.KEYWORD2, new SyntaxStyle(new Color(0, 100, 160)));
    s.addStyle(Token.KEYWORD3, new SyntaxStyle(new Color(180, 0, 90)));
    s.addStyle(Token.OPERATOR, new SyntaxStyle(Color.BLACK));
    s.addStyle(Token.INVALID, new SyntaxStyle(Color.RED));
    return s;
  }

  public void addStyle(int id, SyntaxStyle style) {
    while (m_styles.size() <= id) m_styles.add(null);
    m_styles.set(id, style);
  }
  public SyntaxStyle getStyle(int id) { return id >= 0 && id < m_styles.size() ? m_styles.get(id) : null; }
  public int getStyleCount() { return m_styles.size(); }
  public SyntaxStyle getStyleByIndex(int i) { return getStyle(i); }
  public void setStyleByIndex(int i, SyntaxStyle style) { addStyle(i, style); }
}
