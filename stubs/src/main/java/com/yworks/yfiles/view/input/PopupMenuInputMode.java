// Stand-in for the outside graph library: shows a context menu filled by listeners.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.utils.IEventListener;

import java.util.ArrayList;
import java.util.List;
import javax.swing.JPopupMenu;

/** Stand-in PopupMenuInputMode. */
public class PopupMenuInputMode extends AbstractInputMode {
    /**
     * Unlike the library's mode, nothing here opens the menu on a right click.
     */
    private final List<IEventListener<PopulateMenuEventArgs>> m_listeners = new ArrayList<>();

    public void addPopulateMenuListener(IEventListener<PopulateMenuEventArgs> l) {
        m_listeners.add(l);
    }

    public void removePopulateMenuListener(IEventListener<PopulateMenuEventArgs> l) {
        m_listeners.remove(l);
    }

    /** Lets the listeners fill args; returns whether there is something to show. */
    public boolean populate(PopulateMenuEventArgs args) {
        for (IEventListener<PopulateMenuEventArgs> l : new ArrayList<>(m_listeners))
            l.onEvent(this, args);
        return args.getMenu().getComponentCount() > 0 || args.isShowingMenuRequested();
    }

    /** Fills a new menu for the world location and returns it (empty when nobody added items). */
    public JPopupMenu createMenu(PointD location) {
        PopulateMenuEventArgs args = new PopulateMenuEventArgs(new JPopupMenu(), location);
        populate(args);
        return args.getMenu();
    }
}
