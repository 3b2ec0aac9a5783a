// Stand-in for the outside component library: a document listener that does nothing.
package com.jidesoft.document;

/** A document listener that does nothing. */
public class DocumentComponentAdapter implements DocumentComponentListener {
}
