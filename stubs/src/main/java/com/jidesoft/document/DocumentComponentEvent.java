// Stand-in for the outside component library: a change of a document.
package com.jidesoft.document;

import java.awt.AWTEvent;

/** A change of a document: opened, closing, closed, activated or deactivated. */
public class DocumentComponentEvent extends AWTEvent {
  public static final int DOCUMENT_COMPONENT_OPENED = 5099, DOCUMENT_COMPONENT_CLOSING = 5100, DOCUMENT_COMPONENT_CLOSED = 5101,
      DOCUMENT_COMPONENT_ACTIVATED = 5102, DOCUMENT_COMPONENT_DEACTIVATED = 5103;

  public DocumentComponentEvent(DocumentComponent source, int id) { super(source, id); }
  public DocumentComponent getDocumentComponent() { return (DocumentComponent) getSource(); }

  void dispatchTo(DocumentComponentListener l) {
    switch (getID()) {
      case DOCUMENT_COMPONENT_OPENED: l.documentComponentOpened(this); break;
      case DOCUMENT_COMPONENT_CLOSING: l.documentComponentClosing(this); break;
      case DOCUMENT_COMPONENT_CLOSED: l.documentComponentClosed(this); break;
      case DOCUMENT_COMPONENT_ACTIVATED: l.documentComponentActivated(this); break;
      case DOCUMENT_COMPONENT_DEACTIVATED: l.documentComponentDeactivated(this); break;
      default: break;
    }
  }
}
