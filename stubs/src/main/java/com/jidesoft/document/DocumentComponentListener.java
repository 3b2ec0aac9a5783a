// Stand-in for the outside component library: is told of document changes.
package com.jidesoft.document;

import java.util.EventListener;

/** Is told when a document is opened, closing, closed, activated or deactivated. */
public interface DocumentComponentListener extends EventListener {
  void documentComponentOpened(DocumentComponentEvent e);
  void documentComponentClosing(DocumentComponentEvent e);
  void documentComponentClosed(DocumentComponentEvent e);
  void documentComponentActivated(DocumentComponentEvent e);
  void documentComponentDeactivated(DocumentComponentEvent e);
}
