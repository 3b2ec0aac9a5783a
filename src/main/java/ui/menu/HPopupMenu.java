/*
 * Popup menu that lists its direct children, finds items by visible text and shows its own tooltip
 * only when i18n display is on. Actions carrying an HResource under resource_key get a tooltip
 * built the way HMenuItem builds it. It also supplies a mouse adapter that opens the menu on the
 * platform popup trigger.
 */
package ui.menu;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.swing.HToolTipUtils;

public class HPopupMenu extends JPopupMenu {
   public HPopupMenu() {
      super();
   }

   public HPopupMenu(final String label) {
      super(label);
   }

   public ArrayList<Component> getAllComponents() {
      // Only direct children are returned; items inside submenus are not included.
      final Component[] comps = getComponents();
      final ArrayList<Component> compsA = new ArrayList<>(comps.length);

      for (final Component comp : comps) {
         compsA.add(comp);
      }

      return compsA;
   }

   public ArrayList<JMenuItem> getAllMenuItems() {
      final Component[] comps = getComponents();
      final ArrayList<JMenuItem> compsA = new ArrayList<>(comps.length);

      for (final Component comp : comps) {
         // Keeps menus and every menu item subclass; separators are dropped.
         if (comp instanceof JMenuItem) {
            compsA.add((JMenuItem)comp);
         }
      }

      return compsA;
   }

   public JMenuItem getMenuItem(final String name) {
      final ArrayList<JMenuItem> menuItems = getAllMenuItems();

      for (final JMenuItem item : menuItems) {
         // Matches on the visible text, ignoring case, and returns the first match. A menu item
         // with null text is skipped.
         if (item.getText() != null && item.getText().equalsIgnoreCase(name)) {
            return item;
         }
      }

      return null;
   }

   @Override
   public void setToolTipText(final String tip) {
      if (!HSystem.isShowI18n()) {
         super.setToolTipText(null);
         return;
      }

      super.setToolTipText(HToolTipUtils.processToolTipText(tip));
   }
   
   @Override
   public JMenuItem add(final Action a) {
     final JMenuItem menuItem = super.add(a);
     
     final Object o = a.getValue("resource_key");
     
     if (o instanceof HResource) {
        // A temporary HMenuItem computes the tooltip exactly as HMenuItem would, and only its
        // tooltip text is copied onto the item that super.add created.
        final String tip = new HMenuItem(a, (HResource)o).getToolTipText();
        menuItem.setToolTipText(tip);
     }
     
     return menuItem;
   }

   public MouseAdapter getMouseAdapter(final Component component) {
      return new MouseAdapter() {
         @Override
         public void mousePressed(MouseEvent e) {
             handlePopup(e);
         }

         @Override
         public void mouseReleased(final MouseEvent e) {
             handlePopup(e);
         }

         private void handlePopup(final MouseEvent e) {
            // Both press and release are checked because the popup trigger arrives on press on
            // some platforms and on release on others; the coordinates are relative to the event
            // source, so the adapter belongs on component itself.
            if (e.isPopupTrigger()) {
               show(component, e.getX(), e.getY());
            }
         }
      };
   }
}
