// Stand-in for the outside component library: a document that shows a code editor.
package com.jidesoft.editor;

/** A document that shows a code editor. */
public class CodeEditorDocumentComponent extends com.jidesoft.document.DocumentComponent {
}
