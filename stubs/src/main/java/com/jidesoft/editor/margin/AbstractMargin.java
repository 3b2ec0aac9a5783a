// Stand-in for the outside component library: a margin at the side of a code editor.
package com.jidesoft.editor.margin;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.folding.FoldingSpanListener;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;

/** A margin at the side of a code editor, line by line with its text. */
public class AbstractMargin extends JComponent implements FoldingSpanListener {
  private final CodeEditor m_editor;

  public AbstractMargin(CodeEditor editor) { m_editor = editor; }
  public CodeEditor getCodeEditor() { return m_editor; }
  /** Lines move when spans fold: paints the margin again. */
  public void foldingSpanChanged(ChangeEvent e) { revalidate(); repaint(); }
}
