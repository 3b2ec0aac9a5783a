// Stand-in for the outside component library: a document of a document pane: a component, a name and a title.
package com.jidesoft.document;

import javax.swing.Icon;
import javax.swing.JComponent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A document of a document pane: the component shown in its tab, a unique name, a title and an icon. */
public class DocumentComponent {
  private final List<DocumentComponentListener> m_listeners = new CopyOnWriteArrayList<>();
  private JComponent m_component;
  private String m_name, m_title, m_tooltip;
  private Icon m_icon;
  private boolean m_allowClosing = true, m_closable = true;
  private DocumentPane m_documentPane;

  public DocumentComponent(JComponent component, String name) { this(component, name, name, null); }
  public DocumentComponent(JComponent component, String name, String title, Icon icon) {
    m_component = component;
    m_name = name;
    m_title = title;
    m_icon = icon;
  }

  public JComponent getComponent() { return m_component; }
  public void setComponent(JComponent c) { m_component = c; }
  public String getName() { return m_name; }
  public void setName(String name) { m_name = name; }
  public String getTitle() { return m_title; }
  public void setTitle(String title) { m_title = title; if (m_documentPane != null) m_documentPane.updateDocument(m_name); }
  /** The title shown on the tab, through the pane's title converter. */
  public String getDisplayTitle() { return m_documentPane == null ? m_title : m_documentPane.convertTitle(m_title); }
  public Icon getIcon() { return m_icon; }
  public void setIcon(Icon icon) { m_icon = icon; if (m_documentPane != null) m_documentPane.updateDocument(m_name); }
  public String getTooltip() { return m_tooltip; }
  public void setTooltip(String t) { m_tooltip = t; }
  /** False to veto closing (the close is asked for but does not happen). */
  public void setAllowClosing(boolean b) { m_allowClosing = b; }
  public boolean allowClosing() { return m_allowClosing; }
  /** False to show no close button for the document. */
  public void setClosable(boolean b) { m_closable = b; }
  public boolean isClosable() { return m_closable; }
  public DocumentPane getDocumentPane() { return m_documentPane; }
  void setDocumentPane(DocumentPane p) { m_documentPane = p; }

  public void addDocumentComponentListener(DocumentComponentListener l) { m_listeners.add(l); }
  public void removeDocumentComponentListener(DocumentComponentListener l) { m_listeners.remove(l); }
  void fire(int id) {
    DocumentComponentEvent e = new DocumentComponentEvent(this, id);
    for (DocumentComponentListener l : m_listeners) e.dispatchTo(l);
  }
  @Override public String toString() { return m_name; }
}
