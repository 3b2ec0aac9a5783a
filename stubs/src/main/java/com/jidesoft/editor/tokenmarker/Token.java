// Stand-in for the outside component library: a run of characters of one kind.
package com.jidesoft.editor.tokenmarker;

/** A run of characters of one kind. */
public class Token {
}
