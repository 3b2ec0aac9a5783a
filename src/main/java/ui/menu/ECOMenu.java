/*
 * Builds one menu item for each of five ECO commands, each created from its command name and the
 * project tab, and adds them all to a given menu on request.
 */
package ui.menu;

import java.util.LinkedHashMap;

import javax.swing.JMenu;

import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandName;
import ui.views.ProjectTab;

public class ECOMenu extends SelectMenu
{
   /**
    * The linked map's insertion order sets the order addMenuItems uses: nets, cells, ports, pins,
    * then the top-port connection.
    */
   private LinkedHashMap<CommandName, HMenuItem> m_menuItems = new LinkedHashMap<CommandName, HMenuItem>();

   public ECOMenu(ProjectTab projTab)
   {
      super(projTab);
      createMenuItem(PACommandNames.ECO_CREATE_NETS);
      createMenuItem(PACommandNames.ECO_CREATE_CELLS);
      createMenuItem(PACommandNames.ECO_CREATE_PORTS);
      createMenuItem(PACommandNames.ECO_CREATE_PINS);
      createMenuItem(PACommandNames.ECO_CONNECT_NET_TO_TOP_PORT);
   }
   
   public void addMenuItems(JMenu menu)
   {
      for (HMenuItem mi : m_menuItems.values())
      {
         menu.add(mi);
      }
   }
   
   private HMenuItem createMenuItem(CommandName cmd)
   {
      HMenuItem mi = new HMenuItem(cmd, m_projTab);
      m_menuItems.put(cmd, mi);
      return mi;
   }
}
