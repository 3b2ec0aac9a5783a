// Stand-in for the outside component library: a pane that shows documents as tabs.
package com.jidesoft.document;

import com.jidesoft.swing.AbstractLayoutPersistence;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.LayoutPersistence;
import com.jidesoft.swing.StringConverter;
import org.w3c.dom.Document;

import javax.swing.*;
import java.awt.*;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.*;
import java.util.*;
import java.util.List;

/**
 * A pane that shows documents as tabs in one or more groups, split side by side or one above the other.
 * Opening, closing and activating a document is told to the document's listeners.
 */
public class DocumentPane extends JideSplitPane implements IDocumentPane {
  /** Customizes each tabbed pane (group) the pane creates. */
  public interface TabbedPaneCustomizer {
    void customize(JideTabbedPane tabbedPane);
  }

  private final Map<String, DocumentComponent> m_documents = new LinkedHashMap<>();
  private final Map<String, JDialog> m_floating = new HashMap<>();
  private TabbedPaneCustomizer m_tabbedPaneCustomizer;
  private StringConverter m_titleConverter;
  private PopupMenuCustomizer m_popupMenuCustomizer;
  private DocumentComponentFactory m_factory;
  private boolean m_floatingAllowed = true, m_groupsAllowed = true;
  private String m_activeName;
  private TdiGroup m_activeGroup;
  private LayoutPersistence m_layoutPersistence;

  public DocumentPane() { super(HORIZONTAL_SPLIT); }

  /** Makes a group; subclasses give their own kind of tabs. */
  protected TdiGroup createTdiGroup() { return new TdiGroup(); }
  private TdiGroup newGroup() {
    final TdiGroup g = createTdiGroup();
    g.setShowCloseButtonOnTab(true);
    g.setCloseAction(new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        DocumentComponent d = documentOf(g.getSelectedDocument());
        if (e.getSource() instanceof Component) {
          DocumentComponent s = documentOf((Component) e.getSource());
          if (s != null) d = s;
        }
        if (d != null) closeDocument(d.getName());
      }
    });
    g.addChangeListener(e -> {
      DocumentComponent d = documentOf(g.getSelectedDocument());
      if (d != null && g == m_activeGroup) setActive(d);
    });
    g.addMouseListener(new MouseAdapter() {
      @Override public void mousePressed(MouseEvent e) {
        m_activeGroup = g;
        int i = g.indexAtLocation(e.getX(), e.getY());
        if (i >= 0 && SwingUtilities.isRightMouseButton(e) && m_popupMenuCustomizer != null) {
          JPopupMenu menu = new JPopupMenu();
          DocumentComponent d = documentOf(g.getDocumentAt(i));
          m_popupMenuCustomizer.customizePopupMenu(menu, DocumentPane.this, d == null ? null : d.getName(), g, true);
          if (menu.getComponentCount() > 0) menu.show(g, e.getX(), e.getY());
        }
      }
    });
    if (m_tabbedPaneCustomizer != null) m_tabbedPaneCustomizer.customize(g);
    return g;
  }
  private List<TdiGroup> groups() {
    List<TdiGroup> l = new ArrayList<>();
    for (int i = 0; i < getPaneCount(); i++) if (getPaneAt(i) instanceof TdiGroup) l.add((TdiGroup) getPaneAt(i));
    return l;
  }
  private TdiGroup groupOf(DocumentComponent d) {
    for (TdiGroup g : groups()) if (g.indexOfComponent(d.getComponent()) >= 0) return g;
    return null;
  }
  DocumentComponent documentOf(Component c) {
    for (DocumentComponent d : m_documents.values()) if (d.getComponent() == c) return d;
    return null;
  }
  String convertTitle(String title) { return m_titleConverter == null ? title : m_titleConverter.convert(title); }

  // ---- documents
  public void openDocument(DocumentComponent d) {
    if (m_documents.containsKey(d.getName())) { setActiveDocument(d.getName()); return; }
    m_documents.put(d.getName(), d);
    d.setDocumentPane(this);
    setVisible(true);
    TdiGroup g = m_activeGroup != null && indexOfPane(m_activeGroup) >= 0 ? m_activeGroup : groups().isEmpty() ? null : groups().get(0);
    if (g == null) { g = newGroup(); addPane(g); }
    g.addTab(d.getDisplayTitle(), d.getIcon(), d.getComponent(), d.getTooltip());
    g.setTabClosableAt(g.indexOfComponent(d.getComponent()), d.isClosable());
    d.fire(DocumentComponentEvent.DOCUMENT_COMPONENT_OPENED);
    setActiveDocument(d.getName());
  }
  /** Closes the documents, keeping their order. */
  public void setOpenedDocuments(List<DocumentComponent> docs) { closeAll(); for (DocumentComponent d : docs) openDocument(d); }
  public void closeDocument(String name) {
    DocumentComponent d = m_documents.get(name);
    if (d == null) return;
    d.fire(DocumentComponentEvent.DOCUMENT_COMPONENT_CLOSING);
    if (!d.allowClosing()) return;
    TdiGroup g = groupOf(d);
    if (g != null) {
      g.remove(d.getComponent());
      if (g.getTabCount() == 0 && getPaneCount() > 1) removePane(g);
    }
    JDialog w = m_floating.remove(name);
    if (w != null) w.dispose();
    m_documents.remove(name);
    if (name.equals(m_activeName)) m_activeName = null;
    d.fire(DocumentComponentEvent.DOCUMENT_COMPONENT_CLOSED);
    d.setDocumentPane(null);
    if (m_documents.isEmpty() && hideWhenAllTabsAreClosed()) setVisible(false);
    DocumentComponent next = getActiveDocument();
    if (m_activeName == null && next != null) setActiveDocument(next.getName());
  }
  /** True to hide the pane when its last document closes. */
  protected boolean hideWhenAllTabsAreClosed() { return false; }
  public void closeAll() { for (String n : getDocumentNames()) closeDocument(n); }
  public DocumentComponent getDocument(String name) { return name == null ? null : m_documents.get(name); }
  public int getDocumentCount() { return m_documents.size(); }
  /** The document at an index, counting through the groups in order. */
  public DocumentComponent getDocumentAt(int index) {
    List<DocumentComponent> l = ordered();
    return index >= 0 && index < l.size() ? l.get(index) : null;
  }
  private List<DocumentComponent> ordered() {
    List<DocumentComponent> l = new ArrayList<>();
    for (TdiGroup g : groups()) for (int i = 0; i < g.getTabCount(); i++) { DocumentComponent d = documentOf(g.getComponentAt(i)); if (d != null) l.add(d); }
    for (DocumentComponent d : m_documents.values()) if (!l.contains(d)) l.add(d);
    return l;
  }
  /** The name of the document whose component is c, or null. */
  public String getNameOf(Component c) { DocumentComponent d = documentOf(c); return d == null ? null : d.getName(); }
  public String[] getDocumentNames() {
    List<String> n = new ArrayList<>();
    for (DocumentComponent d : ordered()) n.add(d.getName());
    return n.toArray(new String[0]);
  }
  public int indexOfDocument(String name) { return Arrays.asList(getDocumentNames()).indexOf(name); }
  public boolean isDocumentOpened(String name) { return m_documents.containsKey(name); }
  public String getActiveDocumentName() { return m_activeName; }
  public DocumentComponent getActiveDocument() {
    DocumentComponent d = getDocument(m_activeName);
    if (d != null) return d;
    return m_activeGroup != null ? documentOf(m_activeGroup.getSelectedDocument()) : null;
  }
  public void setActiveDocument(String name) { setActiveDocument(name, true); }
  public void setActiveDocument(String name, boolean focus) {
    DocumentComponent d = getDocument(name);
    if (d == null) return;
    TdiGroup g = groupOf(d);
    if (g != null) {
      m_activeGroup = g;
      g.setSelectedComponent(d.getComponent());
    }
    setActive(d);
    if (focus) d.getComponent().requestFocusInWindow();
  }
  private void setActive(DocumentComponent d) {
    if (d.getName().equals(m_activeName)) return;
    DocumentComponent old = getDocument(m_activeName);
    m_activeName = d.getName();
    if (old != null) old.fire(DocumentComponentEvent.DOCUMENT_COMPONENT_DEACTIVATED);
    d.fire(DocumentComponentEvent.DOCUMENT_COMPONENT_ACTIVATED);
  }
  /** Shows the changed title and icon of a document. */
  public void updateDocument(String name) {
    DocumentComponent d = getDocument(name);
    TdiGroup g = d == null ? null : groupOf(d);
    if (g == null) return;
    int i = g.indexOfComponent(d.getComponent());
    g.setTitleAt(i, d.getDisplayTitle());
    g.setIconAt(i, d.getIcon());
  }

  // ---- groups
  public int getDocumentGroupCount() { return groups().size(); }
  public IDocumentGroup getDocumentGroupAt(int i) { return groups().get(i); }
  /** The group that shows the document. */
  public IDocumentGroup getDocumentGroup(String name) { DocumentComponent d = getDocument(name); return d == null ? null : groupOf(d); }
  /** The index of the group under a point of the pane, or -1. */
  public int getDocumentGroupIndexAt(Point p) {
    List<TdiGroup> gs = groups();
    for (int i = 0; i < gs.size(); i++) if (gs.get(i).getBounds().contains(p)) return i;
    return -1;
  }
  public void activateGroup(IDocumentGroup group) {
    m_activeGroup = (TdiGroup) group;
    DocumentComponent d = documentOf(group.getSelectedDocument());
    if (d != null) setActive(d);
  }
  public boolean isGroupsAllowed() { return m_groupsAllowed; }
  /** Moves a document into a new group at the index, splitting in the orientation. */
  public void newDocumentGroup(String name, int index, int orientation) {
    DocumentComponent d = getDocument(name);
    if (d == null) return;
    TdiGroup old = groupOf(d);
    if (old != null) old.remove(d.getComponent());
    setOrientation(orientation == JideTabbedPane.VERTICAL || orientation == SwingConstants.VERTICAL ? VERTICAL_SPLIT : HORIZONTAL_SPLIT);
    TdiGroup g = newGroup();
    insertPane(g, Math.max(0, Math.min(index, getPaneCount())));
    g.addTab(d.getDisplayTitle(), d.getIcon(), d.getComponent(), d.getTooltip());
    if (old != null && old.getTabCount() == 0) removePane(old);
    setActiveDocument(name);
  }
  /** Moves a document to the group at the index. */
  public void moveDocument(String name, int groupIndex) {
    DocumentComponent d = getDocument(name);
    List<TdiGroup> gs = groups();
    if (d == null || groupIndex < 0 || groupIndex >= gs.size()) return;
    TdiGroup old = groupOf(d);
    if (old == gs.get(groupIndex)) return;
    if (old != null) old.remove(d.getComponent());
    gs.get(groupIndex).addTab(d.getDisplayTitle(), d.getIcon(), d.getComponent(), d.getTooltip());
    if (old != null && old.getTabCount() == 0) removePane(old);
    setActiveDocument(name);
  }

  // ---- floating
  public void setFloatingAllowed(boolean b) { m_floatingAllowed = b; }
  public boolean isDocumentFloating(String name) { return m_floating.containsKey(name); }
  /** Shows a document in its own window. */
  public void floatDocument(final String name) {
    DocumentComponent d = getDocument(name);
    if (d == null || !m_floatingAllowed || m_floating.containsKey(name)) return;
    TdiGroup g = groupOf(d);
    if (g != null) g.remove(d.getComponent());
    JDialog w = new JDialog(SwingUtilities.getWindowAncestor(this), d.getDisplayTitle(), Dialog.ModalityType.MODELESS);
    w.getContentPane().add(d.getComponent());
    w.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    w.addWindowListener(new java.awt.event.WindowAdapter() {
      @Override public void windowClosing(java.awt.event.WindowEvent e) { dockDocument(name); }
    });
    w.setSize(600, 400);
    w.setLocationRelativeTo(this);
    m_floating.put(name, w);
    w.setVisible(true);
  }
  /** Brings a floating document back into the first group. */
  public void dockDocument(String name) {
    JDialog w = m_floating.remove(name);
    DocumentComponent d = getDocument(name);
    if (w == null || d == null) return;
    w.getContentPane().remove(d.getComponent());
    w.dispose();
    if (groups().isEmpty()) addPane(newGroup());
    groups().get(0).addTab(d.getDisplayTitle(), d.getIcon(), d.getComponent(), d.getTooltip());
    setActiveDocument(name);
  }

  // ---- customizers, factory, persistence
  public void setTabbedPaneCustomizer(TabbedPaneCustomizer c) { m_tabbedPaneCustomizer = c; for (TdiGroup g : groups()) c.customize(g); }
  public void setTitleConverter(StringConverter c) { m_titleConverter = c; }
  public void setPopupMenuCustomizer(PopupMenuCustomizer c) { m_popupMenuCustomizer = c; }
  public void setDocumentComponentFactory(DocumentComponentFactory f) { m_factory = f; }
  /** Saves and loads the names of the open documents; documents not open are made by the factory. */
  public LayoutPersistence getLayoutPersistence() {
    if (m_layoutPersistence == null) {
      m_layoutPersistence = new AbstractLayoutPersistence() {
        // In this stub, loading from and saving to an XML document do nothing, and loading reports
        // false, while the library reads and writes the layout there; only the stream forms below
        // keep anything, and that is just the open document names, one per line.
        public boolean loadLayoutFrom(Document document) { return false; }
        public void saveLayoutTo(Document document) {}
        public void loadInitialLayout(Document document) {}
        public boolean isLoadDataSuccessful() { return true; }
        public void resetToDefault() {}
        public void saveLayoutTo(OutputStream out) throws IOException {
          out.write(String.join("\n", getDocumentNames()).getBytes("UTF-8"));
        }
        public boolean loadLayoutFrom(InputStream in) {
          try {
            BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            for (String name; (name = r.readLine()) != null; ) {
              if (name.isEmpty() || isDocumentOpened(name) || m_factory == null) continue;
              DocumentComponent d = m_factory.create(name);
              if (d != null) openDocument(d);
            }
            return true;
          } catch (IOException e) {
            return false;
          }
        }
      };
    }
    return m_layoutPersistence;
  }
  /** Closes the windows of floating documents. */
  public void dispose() {
    for (JDialog w : m_floating.values()) w.dispose();
    m_floating.clear();
  }
}
