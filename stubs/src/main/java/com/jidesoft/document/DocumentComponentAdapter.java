// Stand-in for the outside component library: a document listener that does nothing.
package com.jidesoft.document;

/** A document listener whose methods do nothing; override the ones needed. */
public class DocumentComponentAdapter implements DocumentComponentListener {
  public void documentComponentOpened(DocumentComponentEvent e) {}
  public void documentComponentClosing(DocumentComponentEvent e) {}
  public void documentComponentClosed(DocumentComponentEvent e) {}
  public void documentComponentActivated(DocumentComponentEvent e) {}
  public void documentComponentDeactivated(DocumentComponentEvent e) {}
}
