// Stand-in for the outside component library: splits lines into tokens.
package com.jidesoft.editor.tokenmarker;

/** Splits lines into tokens. */
public abstract class TokenMarker {
}
