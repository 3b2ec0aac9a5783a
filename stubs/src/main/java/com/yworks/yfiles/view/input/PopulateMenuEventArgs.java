// Stand-in for the outside graph library: asks listeners to fill a context menu.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;

import javax.swing.JPopupMenu;

/** Stand-in PopulateMenuEventArgs. */
public class PopulateMenuEventArgs {
    private final JPopupMenu m_menu;
    private final PointD m_location;
    private boolean m_handled;
    private boolean m_showMenu;

    public PopulateMenuEventArgs(JPopupMenu menu, PointD location) {
        m_menu = menu;
        m_location = location;
    }

    public JPopupMenu getMenu() {
        return m_menu;
    }

    public PointD getQueryLocation() {
        return m_location;
    }

    public boolean isHandled() {
        return m_handled;
    }

    public void setHandled(boolean handled) {
        m_handled = handled;
    }

    public boolean isShowingMenuRequested() {
        return m_showMenu;
    }

    public void setShowingMenuRequested(boolean show) {
        m_showMenu = show;
    }
}
