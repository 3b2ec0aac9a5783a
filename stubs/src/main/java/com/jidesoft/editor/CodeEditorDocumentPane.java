// Stand-in for the outside component library: a document pane of code editors.
package com.jidesoft.editor;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentPane;

/** A document pane of code editor documents. */
public class CodeEditorDocumentPane extends DocumentPane {
  /** The code editor of the active document, or null. */
  public CodeEditor getActiveCodeEditor() {
    DocumentComponent d = getActiveDocument();
    return d instanceof CodeEditorDocumentComponent ? ((CodeEditorDocumentComponent) d).getCodeEditor() : null;
  }
}
