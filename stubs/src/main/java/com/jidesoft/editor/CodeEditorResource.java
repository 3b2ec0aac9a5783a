// Stand-in for the outside component library: the texts of the code editor.
package com.jidesoft.editor;

/** The texts of the code editor. */
public class CodeEditorResource {
}
