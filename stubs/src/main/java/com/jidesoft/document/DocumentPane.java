// Stand-in for the outside component library: a pane that shows documents as tabs.
package com.jidesoft.document;

/** A pane that shows documents as tabs. */
public class DocumentPane extends javax.swing.JPanel implements IDocumentPane {
}
