package ui.mgr;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import ui.MainWindow;
import ui.PlanAhead;
import ui.cmd.ProjectCommands;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.RDICommands;
import ui.menu.HJideMenu;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.toplevel.MainWinMenuMgr;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.views.task.PlanAheadTab;

/**
 * Main menu manager
 */
@SuppressWarnings("serial")
public class MainMenuMgr extends MainWinMenuMgr {
  private MainWindow m_mainWindow;

  /**
   * Reopen checkpoint submenu 
   */
  private HMenu m_reopenCheckpointMenu;

  /**
   * Reopen IP submenu 
   */
  private HMenu m_reopenIPMenu;

  /**
   * Reopen Project submenu 
   */
  private HMenu m_reopenProjectMenu;

  /**
   * File menu 
   */
  private HJideMenu m_fileMenu;

  /**
   * Project submenu 
   */
  private HMenu m_prjMenu;

  /**
   * Constraints submenu
   */
  private HMenu m_constrMenu;

  /**
   * Simulation submenu
   */
  private HMenu m_simulationMenu;

  /**
   * Checkpoint submenu
   */
  private HMenu m_chkptMenu;

  /**
   * IP submenu 
   */
  private HMenu m_ipMenu;

  /**
   * Text Editor submenu
   */
  private HMenu m_teMenu;

  /**
   * Create Project submenu.
   * 
   * @param menuFile the parent menu
   */
  private void createProjectSubMenu(final JMenu menuFile) {
    CommandName cmd;
    JMenuItem menuItem;

    m_prjMenu = createMenu(menuFile, "Project", 'j', PAResourceItoN.MainMenuMgr_PROJECT);

    cmd = PACommandNames.NEW_PROJECT;
    menuItem = createMenuItem(m_prjMenu, "New...", cmd, 'n');
    createMenuCommand(cmd, menuItem);

    m_prjMenu.addSeparator();
    cmd = PACommandNames.OPEN_PROJECT;
    menuItem = createMenuItem(m_prjMenu, "Open...", cmd, 'o');
    createMenuCommand(cmd, menuItem);

    // open recent project menu
    addReopenProjectMenu(m_prjMenu);

    // Example projects are offered only outside the standalone waveform, standalone lab tools and
    // lite modes.
    if (!HSystem.isWaveformStandaloneMode() && !HSystem.isLabtoolsStandaloneMode() && !HSystem.isVivadoLiteMode()) {
      cmd = PACommandNames.OPEN_EXAMPLE_PROJECT;
      menuItem = createMenuItem(m_prjMenu, "Open Example...", cmd, 'a');
      createMenuCommand(cmd, menuItem);
    }

    m_prjMenu.addSeparator();
    cmd = PACommandNames.SAVE_PROJECT;
    menuItem = createMenuItem(m_prjMenu, cmd, 's');
    createMenuCommand(cmd, menuItem);

    cmd = PACommandNames.SAVE_PROJECT_AS;
    menuItem = createMenuItem(m_prjMenu, "Save As...", cmd, 's');
    createMenuCommand(cmd, menuItem);
    m_prjMenu.addSeparator();
    if (!HSystem.isVivadoLiteMode()) {
      cmd = PACommandNames.ARCHIVE_PROJECT;
      menuItem = createMenuItem(m_prjMenu, "Archive...", cmd, 'h');
      createMenuCommand(cmd, menuItem);
      m_prjMenu.addSeparator();
    }
    cmd = PACommandNames.CLOSE_PROJECT;
    menuItem = createMenuItem(m_prjMenu, "Close", cmd, 'c');
    createMenuCommand(cmd, menuItem);

    // show log and journal
    m_prjMenu.addSeparator();
    cmd = PACommandNames.VIEW_LOG_FILE;
    menuItem = createMenuItem(m_prjMenu, cmd, 'g');
    createMenuCommand(cmd, menuItem);
    cmd = PACommandNames.VIEW_JOURNAL_FILE;
    menuItem = createMenuItem(m_prjMenu, cmd, 'j');
    createMenuCommand(cmd, menuItem);
    m_prjMenu.addSeparator();
    // write project Tcl
    if (!HSystem.isVivadoLiteMode()) {
      cmd = PACommandNames.WRITE_PROJECT_TCL;
      menuItem = createMenuItem(m_prjMenu, "Write Tcl...", cmd, 't');
      createMenuCommand(cmd, menuItem);
    }

  }

  /**
   * Create constraints sub menu.
   * 
   * @param constrMenu the parent menu
   */
  private void createConstraintsSubMenu(final HJideMenu constrMenu) {
    CommandName cmd;
    JMenuItem menuItem;

    m_constrMenu = createMenu(constrMenu, "Constraints", 'c', PAResourceItoN.MainMenuMgr_CONSTRAINTS);

    if (!HSystem.isVivadoLiteMode()) {
      cmd = PACommandNames.SAVE_DESIGN;
      menuItem = createMenuItem(m_constrMenu, "Save", cmd, 's');
      createMenuCommand(cmd, menuItem);

      cmd = PACommandNames.SAVE_DESIGN_AS;
      menuItem = createMenuItem(m_constrMenu, "Save As...", cmd, 'v');
      createMenuCommand(cmd, menuItem);

    }
  }

  /**
   * Create Simulation sub menu.
   * 
   * @param simulationMenu the parent menu
   */
  private void createSimulationSubMenu(final HJideMenu simulationMenu) {
    CommandName cmd;
    JMenuItem menuItem;

    m_simulationMenu = createMenu(simulationMenu, "Simulation Waveform", 'a', PAResourceItoN.MainMenuMgr_SIMULATION_WAVEFORM);

    // Waveform: New Configuration
    cmd = RDICommands.WAVEFORM_NEW_CONFIGURATION;
    menuItem = createMenuItem(m_simulationMenu, "New Configuration", cmd, 'g');
    createMenuCommand(cmd, menuItem);

    // Waveform: Open Configuration...
    cmd = RDICommands.WAVEFORM_OPEN_CONFIGURATION;
    menuItem = createMenuItem(m_simulationMenu, "Open Configuration...", cmd, 'v');
    createMenuCommand(cmd, menuItem);

    // Waveform: Save Configuration
    cmd = RDICommands.WAVEFORM_SAVE_CONFIGURATION;
    menuItem = createMenuItem(m_simulationMenu, "Save Configuration", cmd, 'g');
    createMenuCommand(cmd, menuItem);

    // Waveform: Save Configuration As...
    cmd = RDICommands.WAVEFORM_SAVE_CONFIGURATION_AS;
    menuItem = createMenuItem(m_simulationMenu, "Save Configuration As...", cmd, 'r');
    createMenuCommand(cmd, menuItem);

    // End the simulation run (added into File menu)
    cmd = PACommandNames.SIMULATION_CLOSE;
    // The Close Simulation item goes into the File menu itself, not the waveform submenu, so
    // m_fileMenu must be created before this method runs.
    menuItem = createMenuItem(m_fileMenu, cmd, 'm');
    createMenuCommand(cmd, menuItem);
  }

  /**
   * Create Checkpoint sub menu.
   * 
   * @param chkptMenu the parent menu
   */
  private void createCheckpointSubMenu(final HJideMenu chkptMenu) {
    CommandName cmd;
    JMenuItem menuItem;

    m_chkptMenu = createMenu(chkptMenu, "Checkpoint", 'k', PAResourceItoN.MainMenuMgr_CHECKPOINT);

    // checkpoint items are left out in lite and system view modes
    if (!HSystem.isVivadoLiteMode() && !HSystem.isSystemViewMode()) {
      cmd = PACommandNames.OPEN_CHECKPOINT;
      menuItem = createMenuItem(m_chkptMenu, "Open...", cmd, 'k');
      createMenuCommand(cmd, menuItem);

      // reopen checkpoint
      if (!HSystem.isWaveformStandaloneMode() && !HSystem.isLabtoolsStandaloneMode()) {
        // Recent checkpoints are left out in the standalone waveform and lab tools modes, as is
        // the recent IP list.
        createReopenCheckpointMenu(m_chkptMenu);
      }

      // save checkpoint
      cmd = PACommandNames.SAVE_CHECKPOINT;
      menuItem = createMenuItem(m_chkptMenu, "Save", cmd, 'v');
      createMenuCommand(cmd, menuItem);

      // save checkpoint as
      cmd = PACommandNames.SAVE_CHECKPOINT_AS;
      menuItem = createMenuItem(m_chkptMenu, "Save As...", cmd, 'a');
      createMenuCommand(cmd, menuItem);

      m_chkptMenu.addSeparator();
      cmd = PACommandNames.CLOSE_CHECKPOINT;
      menuItem = createMenuItem(m_chkptMenu, cmd, 'c');
      createMenuCommand(cmd, menuItem);

      m_chkptMenu.addSeparator();

      // write checkpoint
      cmd = PACommandNames.WRITE_CHECKPOINT;
      menuItem = createMenuItem(m_chkptMenu, "Write...", cmd, 'w');
      createMenuCommand(cmd, menuItem);
    }
  }

  /**
   * Create IP sub menu.
   * 
   * @param menuIP the parent menu
   */
  private void createIPSubMenu(final HJideMenu menuIP) {
    CommandName cmd;
    JMenuItem menuItem;

    m_ipMenu = createMenu(menuIP, "IP", 'i', PAResourceItoN.MainMenuMgr_IP);

    // new ip location
    cmd = PACommandNames.NEW_IP_LOCATION;
    menuItem = createMenuItem(m_ipMenu, "New Location...", cmd, 'a');
    createMenuCommand(cmd, menuItem);

    // open ip location
    cmd = PACommandNames.OPEN_IP_LOCATION;
    menuItem = createMenuItem(m_ipMenu, "Open Location...", cmd, 'o');
    createMenuCommand(cmd, menuItem);

    // recent IP locations
    if (!HSystem.isWaveformStandaloneMode() && !HSystem.isLabtoolsStandaloneMode()) {
      createReopenIPMenu(m_ipMenu);
    }

    if (!HSystem.isVivadoLiteMode()) {
      cmd = PACommandNames.PACKAGER_OPEN_IPXACT_FILE;
      menuItem = createMenuItem(m_ipMenu, "Open IP-XACT File...", cmd, 'c');
      createMenuCommand(cmd, menuItem);

      cmd = PACommandNames.ADD_EXISTING_IP;
      menuItem = createMenuItem(m_ipMenu, cmd, 'i');
      createMenuCommand(cmd, menuItem);

    }
  }

  /**
   * Create Text Editor sub menu.
   * 
   * @param parentMenu the parent menu
   */
  private void createTextEditorSubMenu(final HJideMenu parentMenu) {
    CommandName cmd;
    JMenuItem menuItem;

    m_teMenu = createMenu(parentMenu, "Text Editor", 'd', PAResourceItoN.MainMenuMgr_TEXT_EDITOR);

    if (!HSystem.isVivadoLiteMode()) {
      // The separator goes into the File menu, not into the Text Editor submenu, and only outside
      // lite mode.
      m_fileMenu.addSeparator();

      // New File...
      cmd = PACommandNames.NEW_FILE;
      menuItem = createMenuItem(m_teMenu, cmd, 'w');
      createMenuCommand(cmd, menuItem);

      // Open File...
      cmd = PACommandNames.OPEN_FILE;
      menuItem = createMenuItem(m_teMenu, cmd, 'l');
      createMenuCommand(cmd, menuItem);

      // Open Source...
      cmd = PACommandNames.OPEN_SOURCE;
      menuItem = createMenuItem(m_teMenu, "Open Source...", cmd, 'o');
      createMenuCommand(cmd, menuItem);
    }

    // File Reopen
    createReopenFileMenu(m_teMenu);

    if (!HSystem.isVivadoLiteMode()) {
      // File Save
      cmd = RDICommands.SAVE_FILE;
      menuItem = createMenuItem(m_teMenu, cmd, 's', isShowIcon());
      createMenuCommand(cmd, menuItem);

      // All Files Save
      cmd = RDICommands.SAVE_ALL_FILES;
      menuItem = createMenuItem(m_teMenu, cmd, 'i');
      createMenuCommand(cmd, menuItem);

      // File Save As...
      cmd = RDICommands.SAVE_FILE_AS;
      menuItem = createMenuItem(m_teMenu, cmd, 'v');
      createMenuCommand(cmd, menuItem);
    }
  }

  /**
   * Add reopen project menu.
   * 
   * @param parentMenu the parent menu
   */
  private void addReopenProjectMenu(final JMenu parentMenu) {
    final HMenu menu = createReopenProjectMenu(parentMenu);

    parentMenu.addMenuListener(new MenuListener() {
      public void menuSelected(final MenuEvent e) {
        // The submenu is rebuilt from scratch every time the parent opens, so it always reflects
        // the current recent-project list; without removeAll the entries would pile up on each
        // opening.
        menu.removeAll();

        // reopen project is not available in scratch mode or standalone simulation
        menu.setVisible(hideIfScratchMode(getPlanAheadTab()) && !getPlanAheadTab().isSimulationStandaloneMode());

        final Collection<String> mrl = PlanAhead.sharedInstance().getRecentProjectMgr().getRecentProjects(true);
        // An empty recent list leaves the submenu disabled with no entries and no Clear List item.
        if (mrl.size() == 0) {
          menu.setEnabled(false);
        } else {
          menu.setEnabled(true);
          // calculate the width available to us in the menu, to abbreviate long names
          final Rectangle rect =
              new Rectangle(getAvailableWidth((Component)e.getSource(), ((JMenu)e.getSource()).getPopupMenu().getPreferredSize().width + 16),
                  menu.getHeight());
          final Insets insets = new Insets(3, 5, 3, 5);
          for (final String recentProject : mrl) {
            // Blank or invalid entries in the recent list are skipped, so they never produce empty
            // menu items.
            if (!Strings.isValid(recentProject)) {
              continue;
            }
            // Each entry abbreviates against its own copy of the shared rectangle, so one long
            // path cannot shrink the width used for the paths after it.
            final Rectangle r = new Rectangle(rect); // so subsequent calls to getAbbreviatedString don't modify the rect
            final String abbreviatedS =
                Strings.getAbbreviatedString(menu.getFontMetrics(menu.getFont()), recentProject, r, insets, HConstant.ELIDE_STYLE.MIDDLE);
            final JMenuItem item = new HMenuItem(abbreviatedS, PAResourceItoN.MainMenuMgr_OPEN_RECENT_PROJECT);
            HToolTipUtils.setToolTipText(item, recentProject);
            // Recent entries are greyed out while a long task runs, so a project cannot be opened
            // in the middle of one.
            item.setEnabled(!HSystem.isLongTaskRunning());
            item.addMouseListener(ms_menuMouseHandler);
            menu.add(item);
            item.addActionListener(new ActionListener() {
              // open the project with the file name.
              public void actionPerformed(final ActionEvent e1) {
                // The full path captured from the loop is opened, not the abbreviated caption
                // shown on the item.
                getPlanAheadTab().openProjectWithCheck(recentProject);
              }
            });
          }
          menu.addSeparator();
          // This shared static caption is set just before the Clear List item is built, so the
          // order of these two statements matters.
          HResourceUtils.ms_tipUseCaption = "Clear Recent Projects";
          final JMenuItem clearList =
              new HMenuItem("Clear List", PAResourceItoN.MainMenuMgr_CLEAR_LIST);
          clearList.addMouseListener(ms_menuMouseHandler);
          clearList.addActionListener(new ActionListener() {
            // clear the recent project list
            public void actionPerformed(final ActionEvent e0) {
              getPlanAheadTab().clearRecentProjects();
            }
          });

          menu.add(clearList);
        }

        // Set the popup menu to a scaled width of 300
        menu.getPopupMenu()
            .setSize(new Dimension(SwingUtils.scaleSize(300.0f), menu.getPopupMenu().getPreferredSize().height));
        // Rebuilding the menu or hiding it can leave two separators next to each other in the
        // parent, so the duplicates are hidden afterwards.
        SwingUtils.hideDuplicateSeparators(parentMenu);
      }

      public void menuDeselected(final MenuEvent e) {
        // do nothing
      }

      public void menuCanceled(final MenuEvent e) {
        // do nothing
      }
    });
    m_reopenProjectMenu = menu;
  }

  /**
   * Create reopen project menu.
   * 
   * @param parentMenu the parent menu
   * @return the h menu
   */
  static HMenu createReopenProjectMenu(final JMenu parentMenu) {
    // With no parent menu, the longer caption is used; the check is on the parent's caption text,
    // so renaming the Project menu changes this label.
    final boolean isPrjParent = (parentMenu != null ? parentMenu.getText().startsWith("Project") : false);
    // Under the Project menu this is "Open Recent", elsewhere "Open Recent Project"

    final HMenu menu =
        createMenu(parentMenu, (isPrjParent ? "Open Recent" : "Open Recent Project"), 'r', PAResourceItoN.MainMenuMgr_OPEN_RECENT_PROJECT);

    menu.getPopupMenu().addPopupMenuListener(new PopupMenuListener() {
      // When the popup menu becomes visible, re-validate and pack it again so its width fits the items.
      public void popupMenuWillBecomeVisible(final PopupMenuEvent evt) {
        // Items are added only when the parent is selected, so the popup is revalidated and packed
        // again before it shows, letting its size follow the new items.
        menu.getPopupMenu().revalidate();
        menu.getPopupMenu().pack();
      }

      public void popupMenuWillBecomeInvisible(final PopupMenuEvent evt) {}

      public void popupMenuCanceled(final PopupMenuEvent evt) {}
    });
    return menu;
  }

  /**
   * Create reopen ip view.
   * 
   * @param parentMenu the parent menu
   */
  private void createReopenIPMenu(final JMenu parentMenu) {

    // The caption depends on whether the parent is the File menu, which is compared by identity
    // through equals, so m_fileMenu must already be set when this runs.
    boolean isFileMenu = parentMenu.equals(m_fileMenu);
    // Under the File menu this is "Open Recent IP Location", elsewhere "Open Recent Location"
    m_reopenIPMenu =
        createMenu(parentMenu, (isFileMenu ? "Open Recent IP Location" : "Open Recent Location"), 'c',
            PAResourceItoN.MainMenuMgr_OPEN_RECENT_IP_LOCATION);

    parentMenu.addMenuListener(new MenuListener() {
      public void menuSelected(final MenuEvent e) {
        // The IP location submenu is hidden in scratch mode and in standalone simulation, and is
        // rebuilt on every selection of its parent.
        m_reopenIPMenu.setVisible(hideIfScratchMode(getPlanAheadTab()) && !isSimulationStandaloneMode());
        m_reopenIPMenu.removeAll();
        addRecentIPLocationMenus(m_reopenIPMenu);
        SwingUtils.hideDuplicateSeparators(m_fileMenu);
      }

      public void menuDeselected(final MenuEvent e) {
        // do nothing
      }

      public void menuCanceled(final MenuEvent e) {
        // do nothing
      }
    });
  }

  /**
   * Add recent ip location menus.
   * 
   * @param menu the menu
   */
  private void addRecentIPLocationMenus(final JMenu menu) {
    final Collection<String> mrd = PlanAhead.sharedInstance().getRecentIPMgr().getRecentIP();

    for (final String currRecentDirectory : mrd) {
      final JMenuItem item = new HMenuItem(currRecentDirectory, PAResourceItoN.MainMenuMgr_OPEN_RECENT_IP_LOCATION);
      HToolTipUtils.setToolTipText(item, currRecentDirectory);
      item.setEnabled(!HSystem.isLongTaskRunning());
      item.addMouseListener(ms_menuMouseHandler);

      // Only locations whose IP project still exists are added; the others get an item and a
      // listener but are never shown.
      if (ProjectCommands.doesIPProjectExist(currRecentDirectory)) {
        menu.add(item);
      }

      item.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          // The item's caption is the full directory, since IP locations are not abbreviated.
          final String directoryLocation = item.getText();
          getPABaseTab().openIPLocationWithCheck(directoryLocation);
        }
      });
    }// for

    final String tip = "Clear recent customized IP locations.";
    final JMenuItem clearList =
        new HMenuItem("Clear List",
            PAResourceItoN.MainMenuMgr_CLEAR_RECENT_CUSTOMIZED_IP_LOCATIONS);

    clearList.addMouseListener(ms_menuMouseHandler);
    clearList.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        m_mainWindow.getPlanAheadTab().clearRecentIPLocations();
      }
    });

    // The separator and Clear List are added only when at least one location survived the
    // existence check.
    if (menu.getItemCount() > 0) {
      // no separator or clear entry if there are no items
      menu.addSeparator();
      menu.add(clearList);
    }

    SwingUtils.hideDuplicateSeparators(menu);
    // With no items left, the submenu is disabled rather than shown empty.
    menu.setEnabled(menu.getItemCount() != 0);
  }

  /**
   * Create reopen checkpoint menu.
   * 
   * @param parentMenu the parent menu
   */
  private void createReopenCheckpointMenu(final JMenu parentMenu) {
    boolean isFileMenu = parentMenu.equals(m_fileMenu);
    // Under the File menu this is "Open Recent Checkpoint", elsewhere "Open Recent"
    m_reopenCheckpointMenu =
        createMenu(parentMenu, (isFileMenu ? "Open Recent Checkpoint" : "Open Recent"), 'c',
            PAResourceItoN.MainMenuMgr_OPEN_RECENT_CHECKPOINT);

    parentMenu.addMenuListener(new MenuListener() {
      public void menuSelected(final MenuEvent e) {
        m_reopenCheckpointMenu.removeAll();

        // hidden for IP-only projects, in scratch mode and in standalone simulation
        m_reopenCheckpointMenu.setVisible(!(isIPOnlyProject(getPlanAheadTab()) || !hideIfScratchMode(getPlanAheadTab())
            || isSimulationStandaloneMode()));

        final Collection<String> mrl = PlanAhead.sharedInstance().getRecentCheckpointsMgr().getRecentCheckpoints();
        // An empty checkpoint list disables the submenu and skips the separator and Clear List.
        if (mrl.size() == 0) {
          m_reopenCheckpointMenu.setEnabled(false);
        } else {
          m_reopenCheckpointMenu.setEnabled(true);
          // calculate the width available to us in the menu, to abbreviate long names
          final Rectangle rect =
              new Rectangle(getAvailableWidth((Component)e.getSource(), ((JMenu)e.getSource()).getPopupMenu().getPreferredSize().width + 16),
                  m_reopenCheckpointMenu.getHeight());
          final Insets insets = new Insets(3, 5, 3, 5);
          for (final String recentCheckpoint : mrl) {
            // As with recent projects, a copy of the rectangle is passed so the shared width is
            // not changed by earlier entries.
            final Rectangle r = new Rectangle(rect); // so subsequent calls to getAbbreviatedString don't modify the rect
            final String abbreviatedS =
                Strings.getAbbreviatedString(m_reopenCheckpointMenu.getFontMetrics(m_reopenCheckpointMenu.getFont()), recentCheckpoint, r, insets,
                    HConstant.ELIDE_STYLE.MIDDLE);
            final JMenuItem item = new HMenuItem(abbreviatedS, PAResourceItoN.MainMenuMgr_OPEN_RECENT_CHECKPOINT);
            HToolTipUtils.setToolTipText(item, recentCheckpoint);
            item.setEnabled(!HSystem.isLongTaskRunning());
            item.addMouseListener(ms_menuMouseHandler);
            m_reopenCheckpointMenu.add(item);

            item.addActionListener(new ActionListener() {
              /**
               * Open the checkpoint with the file name.
               * 
               * @param e1 the action event
               */
              public void actionPerformed(final ActionEvent e1) {
                getPABaseTab().openCheckpointWithCheck(recentCheckpoint);
              }
            });
          }

          m_reopenCheckpointMenu.addSeparator();
          final String tip = "Clear recent checkpoints.";
          final JMenuItem clearList =
              new HMenuItem("Clear List", PAResourceItoN.MainMenuMgr_CLEAR_RECENT_CHECKPOINTS);
          clearList.addMouseListener(ms_menuMouseHandler);
          clearList.addActionListener(new ActionListener() {
            /**
             * Clear recent checkpoints list.
             * 
             * @param e0 the action event
             */
            public void actionPerformed(final ActionEvent e0) {
              m_mainWindow.getPlanAheadTab().clearRecentCheckpoints();
            }
          });
          m_reopenCheckpointMenu.add(clearList);
        }

        SwingUtils.hideDuplicateSeparators(m_fileMenu);
      }

      public void menuDeselected(final MenuEvent e) {
        // do nothing
      }

      public void menuCanceled(final MenuEvent e) {
        // do nothing
      }
    });
  }

  /**
   * Despite its name, this returns true when the item should be shown: when there is no project,
   * or when the project is not in scratch mode.
   */
  public static boolean hideIfScratchMode(PlanAheadTab paTab) {
    return (paTab.getProject() == null || (paTab.getProject() != null && !paTab.getProject().isScratchMode()));
  }

  private boolean isSimulationStandaloneMode() {
    return getPABaseTab().isSimulationStandaloneMode();
  }

}
