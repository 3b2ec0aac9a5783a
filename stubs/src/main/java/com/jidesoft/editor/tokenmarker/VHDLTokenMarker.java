// Stand-in for the outside component library: marks VHDL tokens.
package com.jidesoft.editor.tokenmarker;

/** Marks VHDL tokens. */
public class VHDLTokenMarker extends TokenMarker {
}
