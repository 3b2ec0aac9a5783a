// Stand-in for the outside component library: a margin at the side of a code editor.
package com.jidesoft.editor.margin;

import com.jidesoft.editor.CodeEditor;

import javax.swing.JComponent;

/** A margin at the side of a code editor, line by line with its text. */
public class AbstractMargin extends JComponent {
  private final CodeEditor m_editor;

  public AbstractMargin(CodeEditor editor) { m_editor = editor; }
  public CodeEditor getCodeEditor() { return m_editor; }
}
