/*
 * A quick-access search field that lets the user run a menu command of a command bar by typing its
 * name. Each time the field gains focus, it rebuilds its completion data from the bar's menu
 * items. For each item it works out a display name, a matching string prefixed with its parent
 * menu captions, an icon, an enabled flag and a status-bar description, then sorts the entries and
 * hands them to the field. An action event on the field clicks the first collected item whose
 * caption or text matches the typed text, trying exact, then prefix, then substring matches, and
 * shows an error dialog if none matches. Selecting a completion entry shows its description in the
 * status bar, so launching and status display both use whatever the last focus gain collected.
 */
package ui.frmwork.cmd;

import com.jidesoft.action.CommandBar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HSearchTextField;

public class SearchCommandComponent extends HPanel
{
   private CommandBar                m_menuBar;
   private HSearchTextField          m_searchField;
   /**
    * Refilled on every focus gain; _launchCommand walks it in this order, so the first matching
    * item in menu-bar order is the one clicked.
    */
   private ArrayList<JMenuItem>      m_menuItems = new ArrayList<JMenuItem>(50);
   /**
    * Keyed by display name (command caption or space-normalised item text); when two items share a
    * name, the later one's description wins.
    */
   private HashMap<String, String>   m_descriptionList = new HashMap<String, String>(m_menuItems.size());
   private Component                 m_parent;

   public SearchCommandComponent(CommandBar menuBar, Component parent, boolean isDarkTheme)
   {
      m_menuBar = menuBar;
      m_parent = parent;
      _init(isDarkTheme);
   }

   public Insets getInsets()
   {
      // Negative insets let the search field reach 3 pixels above the panel's top edge and 1 pixel
      // past its right edge.
      return new Insets(-3, 0, 0, -1);
   }

   private void _init(boolean isDarkTheme)
   {
      setOpaque(false);
      // The anonymous subclass routes the field's three hooks to this panel: an action event
      // launches a command, focus gain rebuilds the completion data, and a list selection updates
      // the status bar.
      m_searchField = new HSearchTextField("Quick Access", isDarkTheme, RDIResource.SearchCommandComponent_QUICK_ACCESS)
      {
         public void processActionEvent()
         {
             _launchCommand();
         }

         public void processFocusGainedEvent()
         {
             _updateCompletionList();
         }

         public void processListSelectionEvent(String selectedValue)
         {
            _displayStatus(selectedValue);
         }
      };
      setLayout(new BorderLayout());
      add(m_searchField);

      m_searchField.setFocusable(false);
   }

   private void _updateCompletionList()
   {
      // Both collections are cleared first so items that have left the bar since the last focus
      // gain are not launched or described.
      m_menuItems.clear();
      m_descriptionList.clear();
      ComponentFinder.getMenuItems(m_menuBar, false, true, m_menuItems);

      ArrayList<String> completionList = new ArrayList<String>(m_menuItems.size());
      ArrayList<String> matchingList = new ArrayList<String>(m_menuItems.size());
      // Icons and enabled flags are keyed by display name, like m_descriptionList, so duplicate
      // names overwrite each other.
      HashMap<Object, Icon> icons = new HashMap<Object, Icon>(20);
      HashMap<Object, Boolean> enabled = new HashMap<Object, Boolean>(20);

      for (JMenuItem menuItem : m_menuItems)
      {
         // Set to the JMenu that opened this item's popup; it stays null for items that are not
         // inside a popup opened by a menu.
         JMenu menu = null;
         if (menuItem.getParent() instanceof JPopupMenu)
         {
            JPopupMenu popup = (JPopupMenu)menuItem.getParent();
            if (popup.getInvoker() instanceof JMenu)
            {
               menu = (JMenu)popup.getInvoker();
            }
         }
         
         String name = Strings.stripExtraSpaces(menuItem.getText());
         // Items whose text passes HFileUtils.isFilePath are kept out of every completion list,
         // though they remain in m_menuItems and can still be launched.
         if (HFileUtils.isFilePath(name, false))
         {
            continue;
         }
         // A non-null command caption replaces the item text as the display name.
         if (menuItem instanceof HMenuItem)
         {
            CommandName cmdName = ((HMenuItem)menuItem).getCommandName();
            if (cmdName != null)
            {
               name = cmdName.getCaption();
            }
         }

         completionList.add(name);

         // popup menu
         if (menu != null)
         {
            // check if the menu is part of another popup menu
            if (menu.getParent() instanceof JPopupMenu)
            {
               JPopupMenu parentPopup = (JPopupMenu)menu.getParent();
               if (parentPopup.getInvoker() instanceof JMenu)
               {
                  JMenu parentMenu = (JMenu)parentPopup.getInvoker();
                  // Only two menu levels are prefixed; for example, item "Open" in submenu
                  // "Recent" of menu "File" gives the matching string "File Recent Open".
                  matchingList.add(parentMenu.getText() + " " + menu.getText() + " " + name);
               }
               else
               {
                  matchingList.add(menu.getText() + " " + name);
               }
            }
            else
            {
               matchingList.add(menu.getText() + " " + name);
            }
         }
         // not a popup menu
         else
         {
            matchingList.add(name);
         }

         // Descriptions and enabled flags are stored under the same display name that goes into
         // completionList, so _sort's lookups always find an entry.
         m_descriptionList.put(name, _getDescription(menuItem));
         enabled.put(name, menuItem.isEnabled());

         // the item may not have an icon
         if (menuItem.getIcon() == null)
         {
            // A placeholder icon makes sure every display name has an icon entry.
            icons.put(name, HIcon.DUMMY.getSmallIcon());
         }
         else
         {
            icons.put(name, menuItem.getIcon());
         }
      }

      // sort list
      _sort(completionList, matchingList, enabled);

      // update completion list
      m_searchField.setCompletionList(completionList, matchingList, icons, enabled);
   }

   /**
    * Bubble-sorts the two parallel lists together so index i in both always refers to the same
    * item. Enabled names come first in String.compareTo order, and disabled names follow in their
    * collected order because they are never swapped with each other. Example: [Save on, Cut off,
    * Copy on] becomes [Save, Copy, Cut] after pass 1, becomes [Copy, Save, Cut] after pass 2, and
    * pass 3 has no range left, so the sort stops.
    */
   private void _sort(ArrayList<String> completionList, ArrayList<String> matchingList, HashMap<Object, Boolean> enabled)
   {
      boolean swapped = true;
      int passCount = 0;
      while (swapped)
      {
         swapped = false;
         passCount++;
         for (int index = 0; index < completionList.size() - passCount; index++)
         {
            String name1 = completionList.get(index);
            String name2 = completionList.get(index+1);
            if (enabled.get(name1) && enabled.get(name2) && name1.compareTo(name2) > 0 ||  // enabled items
                (!enabled.get(name1) && enabled.get(name2)))                               // disabled items after enabled items
            {
               String tmpCompletion = completionList.get(index);
               completionList.set(index, completionList.get(index+1));
               completionList.set(index+1, tmpCompletion);

               String tmpMatching = matchingList.get(index);
               matchingList.set(index, matchingList.get(index+1));
               matchingList.set(index+1, tmpMatching);
               swapped = true;
            }
         }
      }
   }

   private void _launchCommand()
   {
      // The text is lowercased and space-normalised once, before the deferred work; the exact pass
      // compares ignoring case, and the later passes lowercase each item's text.
      String searchTxt = Strings.stripExtraSpaces(m_searchField.getText().toLowerCase());

      // Deferred with invokeLater, so the match and the click run after the current event has been
      // handled; the cursor saved here is restored at the end.
      SwingUtilities.invokeLater(() ->
      {
         boolean isFound = false;

         Cursor currCursor = m_searchField.getCursor();
         m_searchField.setCursor(SwingUtils.WAIT_CURSOR);

         // 1- exact match
         for (JMenuItem item : m_menuItems)
         {
            // An item matches if either its command caption or its own text equals the search
            // text; the loop stops at the first match.
            if (item instanceof HMenuItem)
            {
               CommandName cmdName = ((HMenuItem)item).getCommandName();
               if (cmdName != null && Strings.stripExtraSpaces(cmdName.getCaption()).equalsIgnoreCase(searchTxt))
               {
                  item.doClick();
                  isFound = true;
                  break;
               }
            }
            if (Strings.stripExtraSpaces(item.getText()).equalsIgnoreCase(searchTxt))
            {
               item.doClick();
               isFound = true;
               break;
            }
         }

         // 2- prefix match
         if (!isFound)
         {
            // Example: typing "sav" clicks the first item whose caption or text starts with "sav".
            for (JMenuItem item : m_menuItems)
            {
               if (item instanceof HMenuItem)
               {
                  CommandName cmdName = ((HMenuItem)item).getCommandName();
                  if (cmdName != null && Strings.stripExtraSpaces(cmdName.getCaption().toLowerCase()).startsWith(searchTxt))
                  {
                     item.doClick();
                     isFound = true;
                     break;
                  }
               }
               if (Strings.stripExtraSpaces(item.getText().toLowerCase()).startsWith(searchTxt))
               {
                  item.doClick();
                  isFound = true;
                  break;
               }
            }
         }

         // 3- match anywhere
         if (!isFound)
         {
            // This pass checks only the item text, not the command caption.
            for (JMenuItem item : m_menuItems)
            {
               if (Strings.stripExtraSpaces(item.getText().toLowerCase()).contains(searchTxt))
               {
                  item.doClick();
                  isFound = true;
                  break;
               }
            }
         }

         // display an error
         if (!isFound)
         {
            // The message quotes the raw field text, not the normalised search text.
            HOptionPane.showMessageDialog(m_parent,
                                          "Can't find a command that matches '" + m_searchField.getText() + "'",
                                          "Command Not Found", JOptionPane.ERROR_MESSAGE);
         }

         m_searchField.setCursor(currCursor);
         m_searchField.scrollTextToEnd();
      });
   }

   /**
    * With no selection, or with a selection that has no description, the status is cleared and the
    * field's current text is looked up instead, showing its description only if the text is
    * exactly a stored display name. Otherwise the selected value's description is shown without
    * clearing the status first.
    */
   private void _displayStatus(String selectedValue)
   {
      if (selectedValue == null || selectedValue.isEmpty())
      {
         HSystem.clearStatus();
         String val = m_searchField.getText();
         if (!val.isEmpty() && m_descriptionList.get(val) != null)
         {
             HSystem.displayStatus(m_descriptionList.get(val));
         }
      }

      else
      {
         if (m_descriptionList.get(selectedValue) == null)
         {
            HSystem.clearStatus();
            String val = m_searchField.getText();
            if (!val.isEmpty() && m_descriptionList.get(val) != null)
            {
                HSystem.displayStatus(m_descriptionList.get(val));
            }
            return;
         }

         HSystem.displayStatus(m_descriptionList.get(selectedValue));
      }
   }

   /**
    * Plain items use their text. For HMenuItem, a String stored under the action's
    * "HMenuItem.descriptionKey" takes priority, then the command name's description. If neither
    * passes Strings.isValid, the item text with Strings.stripEllipses applied is used.
    */
   private String _getDescription(JMenuItem menuItem)
   {
      if (!(menuItem instanceof HMenuItem))
      {
         // no description
         return menuItem.getText();
      }

      HMenuItem hMenuItem = (HMenuItem)menuItem;

      String description = null;

      Object defaultValue = hMenuItem.getAction() != null ? hMenuItem.getAction().getValue("HMenuItem.descriptionKey") : null;
      if (defaultValue instanceof String)
      {
         description = defaultValue.toString();
      }
      else if (hMenuItem.getCommandName() != null)
      {
         description = hMenuItem.getCommandName().getDescription();
      }

      if (!Strings.isValid(description))
      {
         // strip ellipses
         description = Strings.stripEllipses(hMenuItem.getText());
      }
      return description;
   }
}
