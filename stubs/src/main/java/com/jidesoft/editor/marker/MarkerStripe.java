// Stand-in for the outside component library: the stripe of markers beside a code editor.
package com.jidesoft.editor.marker;

import com.jidesoft.editor.CodeEditor;

import javax.swing.JComponent;
import java.awt.Graphics;

/** The stripe of markers beside a code editor. */
public class MarkerStripe extends JComponent {
  private final CodeEditor m_editor;
  private final com.jidesoft.marker.MarkerArea m_area;

  public MarkerStripe(CodeEditor editor, com.jidesoft.marker.MarkerArea area) {
    m_editor = editor;
    m_area = area;
  }
  public CodeEditor getCodeEditor() { return m_editor; }
  @Override protected void paintComponent(Graphics g) { m_area.paintStripes(g); }
}
