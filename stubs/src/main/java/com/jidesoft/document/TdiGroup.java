// Stand-in for the outside component library: the tabs of a group of documents.
package com.jidesoft.document;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;

/** The tabs of a group of documents of a document pane. */
public class TdiGroup extends JideTabbedPane implements IDocumentGroup {
  public int getDocumentCount() { return getTabCount(); }
  public Component getDocumentAt(int index) { return index >= 0 && index < getTabCount() ? getComponentAt(index) : null; }
  public Component getSelectedDocument() { return getSelectedComponent(); }
}
