// Stand-in for the outside component library: a group of documents shown together.
package com.jidesoft.document;

import java.awt.Component;

/** A group of documents shown together as tabs; it answers with the components of the documents. */
public interface IDocumentGroup {
  int getDocumentCount();
  Component getDocumentAt(int index);
  Component getSelectedDocument();
}
