// Stand-in for the outside component library: the syntax styles by id.
package com.jidesoft.editor;

/** The syntax styles by id. */
public class SyntaxStyleSchema {
}
