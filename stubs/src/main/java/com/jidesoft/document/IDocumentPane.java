// Stand-in for the outside component library: a pane of documents.
package com.jidesoft.document;

/** A pane of documents in groups. */
public interface IDocumentPane {
  DocumentComponent getDocument(String name);
}
