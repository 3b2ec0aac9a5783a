// Stand-in for the outside component library: a pane of documents.
package com.jidesoft.document;

/** A pane of documents. */
public interface IDocumentPane {
}
