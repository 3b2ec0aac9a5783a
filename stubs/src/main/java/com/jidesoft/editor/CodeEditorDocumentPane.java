// Stand-in for the outside component library: a document pane of code editors.
package com.jidesoft.editor;

/** A document pane of code editors. */
public class CodeEditorDocumentPane extends com.jidesoft.document.DocumentPane {
}
