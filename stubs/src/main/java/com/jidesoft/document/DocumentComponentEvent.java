// Stand-in for the outside component library: a change of a document.
package com.jidesoft.document;

/** A change of a document. */
public class DocumentComponentEvent extends java.awt.AWTEvent {
}
