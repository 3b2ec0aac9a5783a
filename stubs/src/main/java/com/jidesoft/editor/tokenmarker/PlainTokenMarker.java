// Stand-in for the outside component library: marks a whole line as plain text.
package com.jidesoft.editor.tokenmarker;

/** Marks a whole line as plain text. */
public class PlainTokenMarker extends TokenMarker {
}
