// Stand-in for the outside component library: manages the command bars of a main frame.
package com.jidesoft.action;

import com.jidesoft.action.event.DockableBarsRearrangedListener;
import com.jidesoft.swing.LayoutPersistence;

import javax.swing.RootPaneContainer;
import java.awt.Container;
import java.awt.Rectangle;

/** Lays out the command bars of a window around its main container and saves their layout. */
public interface DockableBarManager extends LayoutPersistence {
  void addDockableBar(CommandBar bar);
  void removeDockableBar(String key);
  /** The container of the bars of a side (1 north, 2 south, 4 east, 8 west). */
  Container getDockableBarContainer(int side);
  MainContainer getMainContainer();
  RootPaneContainer getRootPaneContainer();
  void setInitBounds(Rectangle bounds);
  void setUseFrameBounds(boolean b);
  void setUseFrameState(boolean b);
  void addDockableBarsRearrangedListener(DockableBarsRearrangedListener l);
  /** Updates the look of the bars after a look and feel change. */
  void updateComponentTreeUI();
}
