// Stand-in for the outside component library: a document that shows a code editor.
package com.jidesoft.editor;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.editor.marker.MarkerArea;
import com.jidesoft.status.StatusBar;

import javax.swing.Icon;
import javax.swing.JComponent;

/** A document of a document pane that holds a code editor (made by createCodeEditor in initComponents). */
public class CodeEditorDocumentComponent extends DocumentComponent {
  private CodeEditor m_codeEditor;
  private String m_languageName;

  public CodeEditorDocumentComponent(JComponent component, String name, String title, Icon icon) { super(component, name, title, icon); }

  /** Makes the code editor of the document. */
  protected void initComponents() { setCodeEditor(createCodeEditor()); }
  /** Makes the code editor. */
  protected CodeEditor createCodeEditor() { return new CodeEditor(); }
  public CodeEditor getCodeEditor() { return m_codeEditor; }
  public void setCodeEditor(CodeEditor e) { m_codeEditor = e; }
  /** Makes the marker area shown beside the editor. */
  protected MarkerArea createMarkerArea(CodeEditor editor) { return new MarkerArea(editor); }
  /** Makes the status bar shown under the editor; null for none. */
  protected StatusBar createStatusBar(CodeEditor editor) { return null; }
  /** A copy of this document showing the same text, for a second group. */
  protected CodeEditorDocumentComponent cloneDocumentComponent() {
    CodeEditorDocumentComponent c = new CodeEditorDocumentComponent(getComponent(), getName() + "#", getTitle(), getIcon());
    c.initComponents();
    c.getCodeEditor().setDocument(m_codeEditor.getDocument());
    return c;
  }
  public String getLanguageName() { return m_languageName; }
  /** Sets the language and the token marker of the editor to that language's. */
  public void setLanguageName(String name) {
    m_languageName = name;
    com.jidesoft.editor.language.LanguageSpec spec = com.jidesoft.editor.language.LanguageSpecManager.getInstance().getLanguageSpec(name);
    if (spec != null && m_codeEditor != null) m_codeEditor.setTokenMarker(spec.getTokenMarker());
  }
  /** Lets go of the editor. */
  public void cleanup() { if (m_codeEditor != null) m_codeEditor.cleanup(); }
}
