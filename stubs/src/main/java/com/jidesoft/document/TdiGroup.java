// Stand-in for the outside component library: the tabs of a group of documents.
package com.jidesoft.document;

/** The tabs of a group of documents. */
public class TdiGroup extends com.jidesoft.swing.JideTabbedPane implements IDocumentGroup {
}
