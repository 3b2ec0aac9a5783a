// Stand-in for the outside component library: marks C tokens.
package com.jidesoft.editor.tokenmarker;

/** Marks C tokens. */
public class CTokenMarker extends TokenMarker {
}
