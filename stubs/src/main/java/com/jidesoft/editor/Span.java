// Stand-in for the outside component library: a range of offsets.
package com.jidesoft.editor;

/** A range of offsets. */
public class Span {
}
