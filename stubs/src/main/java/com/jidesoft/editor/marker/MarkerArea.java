// Stand-in for the outside component library: the marker area of a code editor.
package com.jidesoft.editor.marker;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.marker.MarkerModel;
import com.jidesoft.marker.MarkerSupport;

/** The marker area of a code editor: the markers of the editor's marker model over its text. */
public class MarkerArea extends com.jidesoft.marker.MarkerArea {
  private final CodeEditor m_editor;

  public MarkerArea(final CodeEditor editor) {
    super(new MarkerSupport() {
      public MarkerModel getMarkerModel() {
        if (editor.getMarkerModel() == null) editor.setMarkerModel(new MarkerModel());
        return editor.getMarkerModel();
      }
      public int getLength() { return editor.getDocumentLength(); }
      public void goTo(int offset) { editor.setCaretPosition(offset); editor.scrollToCaret(); }
    });
    m_editor = editor;
    editor.setMarkerArea(this);
    setStripeComponent(createMarkerStripe(editor));
  }
  public CodeEditor getCodeEditor() { return m_editor; }
  /** Makes the stripe component. */
  protected MarkerStripe createMarkerStripe(CodeEditor editor) { return new MarkerStripe(editor, this); }
}
