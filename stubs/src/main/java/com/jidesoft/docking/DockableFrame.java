// Stand-in for the outside component library: a panel with a title that a docking manager shows, hides and activates.
package com.jidesoft.docking;

import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;
import com.jidesoft.plaf.DockableFrameUI;
import com.jidesoft.plaf.basic.BasicDockableFrameTitlePane;

import javax.swing.*;
import java.awt.*;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A panel with a title bar and a content pane, that a docking manager docks, hides, floats, maximizes and activates. */
public class DockableFrame extends JPanel {
  public static final int BUTTON_CLOSE = 1, BUTTON_AUTOHIDE = 2, BUTTON_FLOATING = 4, BUTTON_MAXIMIZE = 8, BUTTON_HIDE_AUTOHIDE = 16;
  private final List<DockableFrameListener> m_listeners = new CopyOnWriteArrayList<>();
  private final JPanel m_contentPane = new JPanel(new BorderLayout());
  private final DockContext m_context = new DockContext();
  private final BasicDockableFrameTitlePane m_titlePane;
  private String m_key, m_title, m_tabTitle;
  private Icon m_icon;
  private JComponent m_titleLabelComponent;
  private DockingManager m_dockingManager;
  private boolean m_active, m_maximized, m_available = true, m_showTitleBar = true;
  private boolean m_autohidable = true, m_floatable = true, m_maximizable = true, m_hidable = true, m_rearrangable = true;
  private int m_availableButtons = BUTTON_CLOSE | BUTTON_AUTOHIDE | BUTTON_FLOATING | BUTTON_MAXIMIZE;
  private int[] m_buttonsOrder = {BUTTON_FLOATING, BUTTON_AUTOHIDE, BUTTON_MAXIMIZE, BUTTON_CLOSE};
  private Action m_closeAction = new CloseAction();
  private Component m_lastFocused;
  private final Action m_autohideAction = new AbstractAction("_") {
    public void actionPerformed(ActionEvent e) { if (m_dockingManager != null) m_dockingManager.toggleAutohideState(m_key); }
  };
  private final Action m_maximizeAction = new AbstractAction("\u25a1") {
    public void actionPerformed(ActionEvent e) { if (m_dockingManager != null) m_dockingManager.toggleMaximizeState(m_key); }
  };

  /** Closes (hides) a frame through its docking manager. */
  /** Hides this frame through its docking manager (an inner class: callers write {@code frame.new CloseAction()}). */
  public class CloseAction extends AbstractAction {
    public CloseAction() { super("x"); }
    public DockableFrame getFrame() { return DockableFrame.this; }
    public void actionPerformed(ActionEvent e) {
      if (getDockingManager() != null) getDockingManager().hideFrame(getKey());
      else setVisible(false);
    }
  }

  public DockableFrame() { this(""); }
  public DockableFrame(String key) { this(key, null); }
  public DockableFrame(String key, Icon icon) {
    super(new BorderLayout());
    m_key = m_title = m_tabTitle = key;
    m_icon = icon;
    setName(key);
    m_titlePane = new BasicDockableFrameTitlePane(this);
    add(m_titlePane, BorderLayout.NORTH);
    add(m_contentPane, BorderLayout.CENTER);
    setUI(new DockableFrameUI(m_titlePane));
  }

  @Override public DockableFrameUI getUI() { return (DockableFrameUI) ui; }
  /**
   * Here the delegate is always a new DockableFrameUI over the same title pane, so a look-and-feel
   * change never swaps in a different delegate, while Swing components normally take their UI
   * delegate from UIManager for the current look and feel.
   */
  @Override public void updateUI() { if (m_titlePane != null) setUI(new DockableFrameUI(m_titlePane)); }

  public Container getContentPane() { return m_contentPane; }
  public DockContext getContext() { return m_context; }
  public String getKey() { return m_key; }
  public void setKey(String key) { m_key = key; }
  public String getTitle() { return m_title; }
  public void setTitle(String title) { m_title = title; m_titlePane.refresh(); changed(); }
  public String getTabTitle() { return m_tabTitle; }
  public void setTabTitle(String title) { m_tabTitle = title; changed(); }
  public Icon getFrameIcon() { return m_icon; }
  public void setFrameIcon(Icon icon) { m_icon = icon; m_titlePane.refresh(); }
  public JComponent getTitleLabelComponent() { return m_titleLabelComponent; }
  public void setTitleLabelComponent(JComponent c) { m_titleLabelComponent = c; m_titlePane.refresh(); }
  public void setShowTitleBar(boolean b) { m_showTitleBar = b; m_titlePane.setVisible(b); }

  public DockingManager getDockingManager() { return m_dockingManager; }
  public void setDockingManager(DockingManager m) { m_dockingManager = m; }

  public boolean isActive() { return m_active; }
  public void setActive(boolean b) { m_active = b; m_titlePane.setBackground(UIManager.getColor(b ? "InternalFrame.activeTitleBackground" : "InternalFrame.inactiveTitleBackground")); }
  public boolean isMaximized() { return m_maximized; }
  void setMaximized(boolean b) { m_maximized = b; }
  public boolean isHidden() { return m_context.getCurrentMode() == DockContext.STATE_HIDDEN; }
  public boolean isFloated() { return m_context.getCurrentMode() == DockContext.STATE_FLOATING; }
  public boolean isAutohide() { return m_context.getCurrentMode() == DockContext.STATE_AUTOHIDE; }
  public boolean isDocked() { return m_context.getCurrentMode() == DockContext.STATE_FRAMEDOCKED; }
  public boolean isAvailable() { return m_available; }
  public void setAvailable(boolean b) { m_available = b; }

  public boolean isAutohidable() { return m_autohidable; }
  public void setAutohidable(boolean b) { m_autohidable = b; }
  public boolean isFloatable() { return m_floatable; }
  public void setFloatable(boolean b) { m_floatable = b; }
  public boolean isMaximizable() { return m_maximizable; }
  public void setMaximizable(boolean b) { m_maximizable = b; }
  public void setHidable(boolean b) { m_hidable = b; }
  public boolean isHidable() { return m_hidable; }
  /**
   * The flag is only stored here and nothing reads it, so it has no effect in this stub, while the
   * library uses it to decide whether the user may drag the frame to another place.
   */
  public void setRearrangable(boolean b) { m_rearrangable = b; }

  /** The title bar buttons shown, as a mask of the BUTTON_ flags. */
  public int getAvailableButtons() { return m_availableButtons; }
  public void setAvailableButtons(int mask) { m_availableButtons = mask; m_titlePane.refresh(); }
  public int[] getButtonsOrder() { return m_buttonsOrder; }
  public void setButtonsOrder(int[] order) { m_buttonsOrder = order; m_titlePane.refresh(); }
  /** The action of a title bar button. */
  public Action getButtonAction(int button) {
    switch (button) {
      case BUTTON_CLOSE: return m_hidable ? m_closeAction : null;
      case BUTTON_AUTOHIDE: return m_autohidable ? m_autohideAction : null;
      case BUTTON_FLOATING: return m_floatable ? getFloatingAction(true) : null;
      case BUTTON_MAXIMIZE: return m_maximizable ? m_maximizeAction : null;
      default: return null;
    }
  }
  public Action getCloseAction() { return m_closeAction; }
  public void setCloseAction(Action a) { m_closeAction = a; m_titlePane.refresh(); }
  public Action getAutohideAction() { return m_autohideAction; }
  public Action getMaximizeAction() { return m_maximizeAction; }
  /** The action that floats the frame (or docks it back when float is false). */
  public Action getFloatingAction(final boolean toFloat) {
    return new AbstractAction("^") {
      public void actionPerformed(ActionEvent e) {
        if (m_dockingManager == null) return;
        if (toFloat && !isFloated()) m_dockingManager.floatFrame(m_key, null, false);
        else m_dockingManager.dockFrame(m_key);
      }
    };
  }

  public void setLastFocusedComponent(Component c) { m_lastFocused = c; }
  public Component getLastFocusedComponent() { return m_lastFocused; }

  public void addDockableFrameListener(DockableFrameListener l) { m_listeners.add(l); }
  public void removeDockableFrameListener(DockableFrameListener l) { m_listeners.remove(l); }
  /** Tells the listeners of an event of the given id. */
  public void fireDockableFrameEvent(int id) {
    DockableFrameEvent e = new DockableFrameEvent(this, id);
    for (DockableFrameListener l : m_listeners) e.dispatchTo(l);
  }
  private void changed() { if (m_dockingManager != null) m_dockingManager.frameChanged(this); }

  @Override public String toString() { return m_key; }
}
