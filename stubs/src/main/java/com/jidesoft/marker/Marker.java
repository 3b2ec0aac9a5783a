// Stand-in for the outside component library: a mark at a span of a text, of a type, with a message.
package com.jidesoft.marker;

/** A mark at a span of a text, of a type, with a message. */
public class Marker {
}
