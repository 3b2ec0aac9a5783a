/*
 * A JIDE popup menu with helpers that list its direct child components, find an item by its text,
 * and give a mouse adapter that shows the popup on the platform's popup trigger. add(Action) gives
 * the new item a tool tip from the resource stored in the action under "resource_key".
 */
package ui.menu;

import com.jidesoft.swing.JidePopupMenu;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JMenuItem;

import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.swing.HToolTipUtils;

public class HJidePopupMenu extends JidePopupMenu {

    public HJidePopupMenu() {

    }

    public HJidePopupMenu(String label) {
        super(label);
    }

    public ArrayList<Component> getAllComponents() {
        Component[] comps = getComponents();
        ArrayList<Component> compsA = new ArrayList<Component>(comps.length);
        for (Component comp : comps) {
            compsA.add(comp);
        }
        return compsA;
    }

    public ArrayList<JMenuItem> getAllMenuItems() {
        Component[] comps = getComponents();
        ArrayList<JMenuItem> compsA = new ArrayList<JMenuItem>(comps.length);
        for (Component comp : comps) {
            if (comp instanceof JMenuItem) {
                compsA.add((JMenuItem) comp);
            }
        }
        return compsA;
    }

    /**
     * Matching ignores case and the first match in component order wins; null is returned when no
     * item's text matches.
     */
    public JMenuItem getMenuItem(String name) {
        ArrayList<JMenuItem> menuItems = getAllMenuItems();
        for (JMenuItem item : menuItems) {
            if (item.getText().equalsIgnoreCase(name)) {
                return item;
            }
        }
        return null;
    }

    /**
     * When i18n display is off the tip is always cleared; otherwise the text is passed through the
     * one-argument processToolTipText without caption or resource.
     */
    public void setToolTipText(String tip) {

        if (!HSystem.isShowI18n()) {
            super.setToolTipText(null);
            return;
        }

        super.setToolTipText(HToolTipUtils.processToolTipText(tip));
    }


    /**
     * The HMenuItem built from the same action and resource is used only to read its tool tip, and
     * it is never added to this menu. Actions without an HResource under that key keep whatever
     * tool tip super.add gave them.
     */
    public JMenuItem add(Action action) {
        JMenuItem menuItem = super.add(action);


        Object value = action.getValue("resource_key");
        if (value instanceof HResource) {
            String tip = new HMenuItem(action, (HResource) value).getToolTipText();
            menuItem.setToolTipText(tip);
        }
        return menuItem;

    }

    /**
     * The trigger is checked on both press and release because platforms differ in which of the
     * two reports isPopupTrigger. The event coordinates are used as given, so the adapter should
     * be attached to the component it is given.
     */
    public MouseAdapter getMouseAdapter(final Component component) {
        return new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                handlePopup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                handlePopup(e);
            }

            private void handlePopup(MouseEvent e) {

                if (e.isPopupTrigger()) {
                    show(component, e.getX(), e.getY());
                }
            }
        };
    }
}
