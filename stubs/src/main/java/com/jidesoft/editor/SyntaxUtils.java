// Stand-in for the outside component library: syntax helpers.
package com.jidesoft.editor;

/** Syntax helpers. */
public class SyntaxUtils {
}
