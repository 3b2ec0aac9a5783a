// Stand-in for the outside component library: lays out dockable frames around the workspace of a window.
package com.jidesoft.docking;

import javax.swing.RootPaneContainer;
import java.awt.Container;

/** The docking manager with its options; the options for frames apply to each frame as it is added. */
public class DefaultDockingManager extends DockingManager {
  private boolean m_floatable = true, m_autohidable = true, m_hidable = true, m_rearrangable = true, m_showTitleBar = true;
  private boolean m_continuousLayout = true;

  public DefaultDockingManager(RootPaneContainer root, Container content) { super(root, content); }

  @Override public void addFrame(DockableFrame f) {
    if (!m_floatable) f.setFloatable(false);
    if (!m_autohidable) f.setAutohidable(false);
    if (!m_hidable) f.setHidable(false);
    if (!m_rearrangable) f.setRearrangable(false);
    if (!m_showTitleBar) f.setShowTitleBar(false);
    super.addFrame(f);
  }
  public void setFloatable(boolean b) { m_floatable = b; }
  public void setAutohidable(boolean b) { m_autohidable = b; }
  public void setHidable(boolean b) { m_hidable = b; }
  public void setRearrangable(boolean b) { m_rearrangable = b; }
  public void setShowTitleBar(boolean b) { m_showTitleBar = b; for (DockableFrame f : getAllDockableFrames()) f.setShowTitleBar(b); }
  /**
   * Only stored here; the library uses it to redraw panes while a divider is dragged.
   */
  public void setContinuousLayout(boolean b) { m_continuousLayout = b; }
  public boolean isContinuousLayout() { return m_continuousLayout; }

  // Options of the dragging and tab behaviour; this plain layout keeps them for the callers that ask.
  private final java.util.Map<String, Object> m_options = new java.util.HashMap<>();
  public Object getOption(String name) { return m_options.get(name); }
  public void setDoubleClickAction(int a) { m_options.put("doubleClickAction", a); }
  public void setOutlineMode(int m) { m_options.put("outlineMode", m); }
  public void setDragAllTabs(boolean b) { m_options.put("dragAllTabs", b); }
  public void setHideAllTabs(boolean b) { m_options.put("hideAllTabs", b); }
  public void setFloatAllTabs(boolean b) { m_options.put("floatAllTabs", b); }
  public void setAutohideAllTabs(boolean b) { m_options.put("autohideAllTabs", b); }
  public void setMaximizeAllTabs(boolean b) { m_options.put("maximizeAllTabs", b); }
  public void setPreserveStateOnDragging(boolean b) { m_options.put("preserveStateOnDragging", b); }
  public void setShowDividerGripper(boolean b) { m_options.put("showDividerGripper", b); }
  public void setSidebarRollover(boolean b) { m_options.put("sidebarRollover", b); }
  public void setEasyTabDock(boolean b) { m_options.put("easyTabDock", b); }
  public void setInitSplitPriority(int p) { m_options.put("initSplitPriority", p); }
  public void setAutoActivateFocusOwner(boolean b) { m_options.put("autoActivateFocusOwner", b); }
}
