// Stand-in for the outside component library: the colours and font style of a token kind.
package com.jidesoft.editor;

/** The colours and font style of a token kind. */
public class SyntaxStyle {
}
