package ui.mgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import ui.PlanAhead;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.resource.HResource;
import ui.menu.HJideMenu;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.toplevel.MainWinMenuMgr;
import ui.utils.HSystem;
import ui.utils.swing.HToolTipUtils;

/**
 * Main-window menu manager: builds the Edit, recent-file, Blank Operations and Dataflow Design
 * menus on top of the menus and commands that MainWinMenuMgr creates.
 */
public class MainMenuMgr extends MainWinMenuMgr {

   private HMenu  m_reopenFileMenu;

   private HJideMenu m_editMenu;

   private HJideMenu m_flowMenu;
   private HJideMenu m_fileMenu;

   private HMenu m_dataflowMenu;

   private void createReopenFileMenu(JMenu parentMenu) 
   {
      // This caption is set just before createMenu so the recent-files submenu picks it up as its
      // tooltip.
      HResourceUtils.ms_tipUseCaption = "Open a recent file";
      // The label is longer under the File menu and shorter under any other parent menu.
      boolean isFileMenu = parentMenu.equals(m_fileMenu);
      m_reopenFileMenu = createMenu(parentMenu, (isFileMenu ? "Open Recent File" : "Open Recent"),'f', PAResourceItoN.MainMenuMgr_OPEN_RECENT_FILE);

      parentMenu.addMenuListener(new MenuListener() {
               public void menuSelected(MenuEvent e)
               { 
                  // The submenu is rebuilt from scratch each time the parent menu opens, so the
                  // list always reflects the current recent files and old items never pile up.
                  m_reopenFileMenu.removeAll();
                  Collection<String> recentFiles = PlanAhead.sharedInstance().getRecentFilesMgr().getRecentFiles();
                  // With no recent files the submenu is disabled and gets neither a separator nor
                  // a Clear List item.
                  if (recentFiles.size() == 0) {
                     m_reopenFileMenu.setEnabled(false);
                  } else {
                     m_reopenFileMenu.setEnabled(true);
                     for (String recentFile : recentFiles) {
                        HMenuItem item = new HMenuItem(recentFile,PAResourceItoN.MainMenuMgr_OPEN_RECENT_FILE);
                        HToolTipUtils.setToolTipText(item, recentFile);
                        item.setRequiresTcl(false);
                        item.addMouseListener(ms_menuMouseHandler);
                        m_reopenFileMenu.add(item);
                        item.addActionListener(new ActionListener() {
                                 public void actionPerformed(ActionEvent e) 
                                 {
                                    // The item's own text is the file path, so the listener needs
                                    // no separate copy of the loop variable.
                                    String fileStr = item.getText();
                                    MainMenuMgr.this.getPABaseTab().openFileWithCheck(fileStr);
                                 }              
                              });
                  
                     }
                     
                     // Add separator
                     m_reopenFileMenu.addSeparator();
            
					HMenuItem clearList;
					String tip;
            
					// Add Clear List Option
					tip = "Clear recent files.";
					clearList = new HMenuItem("Clear List",PAResourceItoN.MainMenuMgr_CLEAR_RECENT_FILES);
					clearList.setRequiresTcl(false);
					clearList.addMouseListener(ms_menuMouseHandler);
					clearList.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) 
							{
							// Clearing only empties the stored list; the submenu shows the change
							// the next time the parent menu is selected.
							PlanAhead.sharedInstance().getRecentFilesMgr().clearRecentFiles();
							}              
						});
					m_reopenFileMenu.add(clearList);
                  }
               }
         
               public void menuDeselected(MenuEvent e) {}
               public void menuCanceled(MenuEvent e) {}
            });
   }
   
   private void createEditMenu()
   {
      m_editMenu = createJideMenu("Edit", PAResourceItoN.MainMenuMgr_EDIT);
      m_editMenu.setMnemonic('e');
      
      CommandName cmd;
      JMenuItem menuItem;
      
      cmd = RDICommands.UNDO;
      menuItem = createMenuItem(m_editMenu, cmd, 'u');
      createMenuCommand(cmd, menuItem);
      
      cmd = RDICommands.REDO;
      menuItem = createMenuItem(m_editMenu, cmd, 'r');
      createMenuCommand(cmd, menuItem);
      
      cmd = RDICommands.COPY;
      menuItem = createMenuItem(m_editMenu, cmd, 'c');
      createMenuCommand(cmd, menuItem);
      
      cmd = RDICommands.PASTE;
      menuItem = createMenuItem(m_editMenu, cmd, 'p');
      createMenuCommand(cmd, menuItem);
      
      cmd = RDICommands.DELETE;
      menuItem = createMenuItem(m_editMenu, cmd, 'd');
      createMenuCommand(cmd, menuItem);
   
      // In Labtools standalone or lite mode the Edit menu ends after Delete, with no separator and
      // no find or replace entries.
      if (HSystem.isLabtoolsStandaloneMode() || HSystem.isVivadoLiteMode() ) {
         return;
      }
      
      // the following isn't added in Labtools standalone or lite mode.
      m_editMenu.addSeparator();
      
      cmd = RDICommands.FIND;
      menuItem = createMenuItem(m_editMenu, cmd, 'f');
      createMenuCommand(cmd, menuItem);
      
      cmd = PACommandNames.FIND_IN_FILES;
      menuItem = createMenuItem(m_editMenu, cmd, 'i');
      createMenuCommand(cmd, menuItem);
      
      cmd = PACommandNames.REPLACE_IN_FILES;
      // 'r' is also Redo's mnemonic in this menu, so pressing it cycles between the two items
      // instead of firing one.
      menuItem = createMenuItem(m_editMenu, cmd, 'r');
      createMenuCommand(cmd, menuItem);
   }
   
   
    // Add Blank Operations sub-menu to a menu
    private void addBlankOperationsMenu(HJideMenu parentMenu)
    {
       // Now we set up Blank Operations menu
       HJideMenu blankOperationsMenu = new HJideMenu("Blank Operations", PAResourceItoN.MainMenuMgr_BLANK_OPERATIONS);
       parentMenu.add(blankOperationsMenu);
       // The submenu is attached to the parent before its items are built, the same order the
       // dataflow menu uses.
       enableMenu(parentMenu, blankOperationsMenu);
       
       CommandName cmd;
       JMenuItem menuItem;
   
       // Trim Trailing Whitespaces
       cmd = RDICommands.TRIM_TRAILING_WHITESPACE;
       menuItem = createMenuItem(blankOperationsMenu, cmd, 't');
       createMenuCommand(cmd, menuItem);
      
       // Trim Leading Whitespaces
       cmd = RDICommands.TRIM_LEADING_WHITESPACE;
       menuItem = createMenuItem(blankOperationsMenu, cmd, 'l');
       createMenuCommand(cmd, menuItem);
      
       // Trim Leading and Trailing Whitespaces
       cmd = RDICommands.TRIM_LEADING_AND_TRAILING_WHITESPACE;
       menuItem = createMenuItem(blankOperationsMenu, cmd, 'w');
       createMenuCommand(cmd, menuItem);

       // add a separator
       
       blankOperationsMenu.addSeparator();
   
       // Tab To Space
       cmd = RDICommands.TAB_TO_SPACE;
       menuItem = createMenuItem(blankOperationsMenu, cmd, 's');
       createMenuCommand(cmd, menuItem);
   
       // Space To Tab
       cmd = RDICommands.SPACE_TO_TAB;
       menuItem = createMenuItem(blankOperationsMenu, cmd, 'b');
       createMenuCommand(cmd, menuItem);
   
    }

   // Add Dataflow Design sub-menu to a menu
   private void createDataflowMenu()
   {
      // No resource is passed, so this submenu has no resource-based caption or icon.
      m_dataflowMenu = createMenu(m_flowMenu, "Dataflow Design",'D',(HResource)null);
      m_dataflowMenu.setEnabled(true);
      enableMenu(m_flowMenu, m_dataflowMenu);
      // createMenu was given m_flowMenu as parent and the submenu is also added here explicitly;
      // removing either step may change whether it shows up once or twice.
      m_flowMenu.add(m_dataflowMenu);
   
      // Open Dataflow Design
      {
         CommandName cmd = PACommandNames.OPEN_DATAFLOW_DESIGN;
         HMenuItem menuItem = createMenuItem(m_dataflowMenu, cmd, 'v');
         createMenuCommand(cmd, menuItem);
      }
      
      // New Dataflow Design
      {
         CommandName cmd = PACommandNames.NEW_DATAFLOW_DESIGN;
         // 'f' and 'v' are the mnemonics for the two dataflow entries.
         HMenuItem menuItem = createMenuItem(m_dataflowMenu, cmd, 'f');
         createMenuCommand(cmd, menuItem);
      }
   }

}
