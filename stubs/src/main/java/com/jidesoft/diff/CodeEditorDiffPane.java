// Stand-in for the outside component library: shows two texts side by side with their differences.
package com.jidesoft.diff;

import com.jidesoft.editor.CodeEditor;

import javax.swing.*;
import java.awt.*;
import java.util.ArrayList;
import java.util.List;

/** Two code editors side by side; diff() works out the differing lines and highlights them. */
public class CodeEditorDiffPane extends JPanel {
  private final CodeEditor m_from, m_to;
  private final JLabel m_fromTitle = new JLabel(), m_toTitle = new JLabel();

  public CodeEditorDiffPane() {
    super(new GridLayout(1, 2, 4, 0));
    m_from = createCodeEditor();
    m_to = createCodeEditor();
    add(side(m_fromTitle, m_from));
    add(side(m_toTitle, m_to));
  }
  private static JPanel side(JLabel title, JComponent c) {
    JPanel p = new JPanel(new BorderLayout());
    p.add(title, BorderLayout.NORTH);
    p.add(c, BorderLayout.CENTER);
    return p;
  }
  /** Makes an editor of a side. */
  protected CodeEditor createCodeEditor() { return new CodeEditor(); }
  public JComponent getFromComponent() { return m_from; }
  public JComponent getToComponent() { return m_to; }
  public void setFromTitle(String t) { m_fromTitle.setText(t); }
  public void setToTitle(String t) { m_toTitle.setText(t); }
  public void setReadOnly(boolean b) { m_from.setEditable(!b); m_to.setEditable(!b); }

  /** The differing lines of the two texts (by a longest common subsequence), highlighted in both editors. */
  public List<Difference> diff() {
    String[] a = m_from.getText().split("\n", -1), b = m_to.getText().split("\n", -1);
    int[][] l = new int[a.length + 1][b.length + 1];
    for (int i = a.length - 1; i >= 0; i--) for (int j = b.length - 1; j >= 0; j--) l[i][j] = a[i].equals(b[j]) ? l[i + 1][j + 1] + 1 : Math.max(l[i + 1][j], l[i][j + 1]);
    List<Difference> out = new ArrayList<>();
    int i = 0, j = 0;
    while (i < a.length || j < b.length) {
      if (i < a.length && j < b.length && a[i].equals(b[j])) { i++; j++; continue; }
      int di = i, dj = j;
      while ((i < a.length || j < b.length) && !(i < a.length && j < b.length && a[i].equals(b[j]))) {
        if (j >= b.length || (i < a.length && l[i + 1][j] >= l[i][j + 1])) i++; else j++;
      }
      out.add(new Difference(di, i > di ? i - 1 : -1, dj, j > dj ? j - 1 : -1));
    }
    highlight(m_from, out, true);
    highlight(m_to, out, false);
    return out;
  }
  private static void highlight(CodeEditor e, List<Difference> diffs, boolean from) {
    e.getHighlighter().removeAllHighlights();
    javax.swing.text.Highlighter.HighlightPainter p = new javax.swing.text.DefaultHighlighter.DefaultHighlightPainter(from ? new Color(255, 220, 220) : new Color(220, 255, 220));
    for (Difference d : diffs) {
      int s = from ? d.getDeletedStart() : d.getAddedStart(), en = from ? d.getDeletedEnd() : d.getAddedEnd();
      if (en < 0 || s >= e.getLineCount()) continue;
      try {
        e.getHighlighter().addHighlight(e.getLineStartOffset(s), e.getLineEndOffset(Math.min(en, e.getLineCount() - 1)), p);
      } catch (javax.swing.text.BadLocationException ex) {
        // lines came from the text
      }
    }
  }
}
