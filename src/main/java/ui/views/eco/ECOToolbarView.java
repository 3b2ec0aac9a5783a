/*
 * Builds a docked side panel of command buttons grouped under Edit, Run, Report and Program
 * headings. Each button looks up its command handler from the active project tab, or else from the
 * floorplan tab, and runs it. Button visibility and enablement are recomputed from those handlers
 * at construction and again whenever the floorplan selection sends a matching event. The panel can
 * collapse to a narrow show button by moving the enclosing split pane divider, and docking or
 * auto-hide changes make the main window rebuild its menus and toolbar. The listeners added in the
 * constructor are removed again in cleanup.
 */
package ui.views.eco;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.event.DockableFrameAdapter;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.JideSplitPaneDivider;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import ui.data.gutils.DefaultBigTree;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.swing.HNavigatorTitle;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HJideButton;
import ui.views.BaseTab;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.cmdhandler.BaseCommandHandler;

public class ECOToolbarView extends HInternalFrame implements HEventListener {
   private FloorplanTab m_fpTab;
   /**
    * Maps each command to the button built for it. Only createButton fills it, so updateButtons
    * and cleanup see exactly the buttons made in createPanel.
    */
   private HashMap<CommandName, HJideButton> m_buttonMap = new HashMap<>();
   /**
    * Wraps the scrolling button panel so setContentVisible can hide or show it as one unit while
    * the show button takes its place.
    */
   private Container m_contentHolder;
   private HJideButton m_showButton;

   /**
    * One instance shared by every command button, so cleanup can detach the same object from each
    * of them.
    */
   private MouseHandler m_mouseHandler;
   /**
    * Kept as a field so cleanup can remove the very listener instance that was registered with the
    * docking manager.
    */
   private DockableFrameListener m_dockableFrameHandler;

   public ECOToolbarView(FloorplanTab tab) {
      super(PAViews.ECO_NAVIGATOR, tab);
      m_fpTab = tab;

      m_mouseHandler = new MouseHandler();
      m_contentHolder = new Container();
      m_contentHolder.setLayout(new BorderLayout());
      // createPanel must run after m_mouseHandler is assigned, because createButton attaches that
      // handler to every button. With a null handler, AWT ignores the registration and the buttons
      // would show no status text.
      m_contentHolder.add(createPanel());

      m_showButton = createShowButton();
      JPanel content = new JPanel(new BorderLayout());
      content.setOpaque(false);
      content.setBorder(SwingUtils.createEmptyBorder());
      content.add(m_contentHolder);
      // The show button sits to the left of the content and starts hidden (see below), so the full
      // panel is what appears first.
      content.add(m_showButton, BorderLayout.WEST);

      this.add(content);

      m_showButton.setVisible(false);

      // Runs after createPanel, so m_buttonMap already holds every button when the first state
      // update happens.
      updateButtons();

      // Registers for selection events; handleEvent turns the matching ones into a button refresh.
      m_fpTab.getSelection().addEventListener(this);

      // Auto-hiding or docking this or any other frame makes the main window recompute its menus
      // and toolbar.
      m_dockableFrameHandler = new DockableFrameAdapter() {
         @Override
         public void dockableFrameAutohidden(DockableFrameEvent e) {
            getMainWindow().updateMenusAndToolBar();
         }

         @Override
         public void dockableFrameDocked(DockableFrameEvent e) {
            getMainWindow().updateMenusAndToolBar();
         }
      };
      getMainWindow().getDockingManager().addDockableFrameListener(m_dockableFrameHandler);
   }

   private JPanel createTitleBar() {
      JPanel titlePanel = new HNavigatorTitle("ECO Navigator");
      String tip = "Hide ECO Navigator";
      ((HNavigatorTitle) titlePanel).addCloseButton(new AbstractAction() {
         @Override
         public void actionPerformed(ActionEvent e) {
            // 8 is the west auto-hide side
            int index = getDockingManager().getAutoHideContainer(8).getGroups().size();
            ECOToolbarView.this.getDockingManager().autohideFrame(ECOToolbarView.this.getDockableFrame().getKey(), 8, index);
         }}, PAResourceEtoH.ECOToolbarView_HIDE_ECO_NAVIGATOR);

      return titlePanel;
   }

   private HJideButton createShowButton() {
      String tip = "Show ECO Navigator";
      // An icon-only button with no text; clicking it re-expands the panel through
      // setContentVisible(true).
      HJideButton showNavigatorButton = new HJideButton(new AbstractAction("", HIcon.SHOW.getIcon()) {
         @Override
         public void actionPerformed(ActionEvent e) {
            (ECOToolbarView.this).setContentVisible(true);
         }}, PAResourceEtoH.ECOToolbarView_SHOW_ECO_NAVIGATOR);

      return showNavigatorButton;
   }

   /**
    * Switches between the full panel and the narrow show button by moving the first divider of the
    * nearest enclosing JideSplitPane. Outside a split pane the method does nothing, not even
    * toggling visibility. When collapsing, the divider goes to the show button's preferred width,
    * so a 24-pixel-wide button leaves a 24-pixel strip. The divider itself is hidden while the
    * panel is collapsed.
    */
   private void setContentVisible(boolean visible) {
      JideSplitPane splitter = (JideSplitPane) SwingUtilities.getAncestorOfClass(JideSplitPane.class, ECOToolbarView.this);
      if (splitter != null) {
         m_contentHolder.setVisible(visible);
         m_showButton.setVisible(!visible);
         int loc = visible ? m_contentHolder.getSize().width : m_showButton.getPreferredSize().width;
         JideSplitPaneDivider divider = splitter.getDividerAt(0);
         splitter.setDividerLocation(divider, loc);
         divider.setVisible(visible);
      }
   }

   @Override
   public boolean forceHide() {
      return !m_fpTab.isEcoMode();
   }

   /**
    * Searches the live component tree under m_contentHolder rather than m_buttonMap, matching
    * buttons by their caption text.
    */
   public AbstractButton getButton(CommandName cmd) {
      return findButtonInHierarchy(cmd, m_contentHolder);
   }

   /**
    * Walks the tree depth-first in component order and returns the first button whose text is a
    * substring of the command's caption. A button is tested before being treated as a container,
    * so components nested inside a button are never searched. Returns null when nothing matches.
    */
   private AbstractButton findButtonInHierarchy(CommandName cmd, Component component) {
      if (component instanceof AbstractButton) {
         if (cmd.getCaption().contains(((AbstractButton) component).getText())) {
            return (AbstractButton) component;
         }
      } else if (component instanceof Container) {
         for (Component comp : ((Container) component).getComponents()) {
            AbstractButton button = findButtonInHierarchy(cmd, comp);
            if (button != null) {
               return button;
            }
         }
      }

      return null;
   }

   /**
    * Stacks four titled sections down one column of a scrolling grid. Within each section, gridy
    * advances once per button so the buttons form a single column. Horizontal scrolling is turned
    * off, so only vertical scrolling is possible.
    */
   private JComponent createPanel() {
      ScrollableGridPanel scrollableGridPanel = new ScrollableGridPanel(false, new Insets(3, 13, 3, 10));
      scrollableGridPanel.getScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      SwingUtils.setEmptyBorder(scrollableGridPanel.getScrollPane());
      GridPanel topPanel = scrollableGridPanel.getGridPanel();
      int tgridy = 0;

      Insets insets = new Insets(0, 0, 0, 0);
      GridPanel panel = SwingUtils.createTitledGridPanelNoIndent("Edit", insets, true);
      int gridy = 0;
      panel.addComponent(0, gridy++, createButton(PACommandNames.ECO_CREATE_NETS), false);
      panel.addComponent(0, gridy++, createButton(PACommandNames.ECO_CREATE_CELLS), false);
      panel.addComponent(0, gridy++, createButton(PACommandNames.ECO_CREATE_PORTS), false);
      panel.addComponent(0, gridy++, createButton(PACommandNames.ECO_CREATE_PINS), false);
      panel.addComponent(0, gridy++, createButton(PACommandNames.ECO_CONNECT_NETS), false);
      panel.addComponent(0, gridy++, createButton(PACommandNames.ECO_DISCONNECT_NETS), false);
      panel.addComponent(0, gridy++, createButton(PACommandNames.ECO_CONNECT_PROBES), false);
      // Added only when HSystem.isTableDev() is true. The button is not created through
      // createButton, so it is absent from m_buttonMap and updateButtons never changes its state.
      if (HSystem.isTableDev()) {
         panel.addComponent(0, gridy++, new HButton(new AbstractAction() {
            {
               putValue(AbstractAction.NAME, "Big Tree Test");
            }
            @Override
            public void actionPerformed(ActionEvent e) {
               String tip = "Default Big Tree";
               final DefaultBigTree tree = new DefaultBigTree(m_fpTab, PAResourceEtoH.ECOToolbarView_DEFAULT_BIG_TREE);
               tree.setModel(DefaultBigTree.createModel(m_fpTab));
               // JDialog(Frame) is modeless, so the tree window stays open beside the main frame;
               // a new dialog and tree model are built on every click.
               JDialog dialog = new JDialog(m_fpTab.getTopLevelFrame());
               dialog.getContentPane().setLayout(new BorderLayout());
               dialog.getContentPane().add(new JScrollPane(tree));

               JToolBar toolBar = new JToolBar();
               Action expandAll = new AbstractAction() {
                  { putValue(AbstractAction.NAME, "expand");
                    putValue(AbstractAction.ACTION_COMMAND_KEY, "expand");
                    putValue(AbstractAction.SMALL_ICON, HIcon.EXPAND.getIcon());
                  }
                  @Override
                  public void actionPerformed(ActionEvent e) {
                     tree.expandAll();
                  }
               };
               toolBar.add(expandAll);

               Action collapseAll = new AbstractAction() {
                  { putValue(AbstractAction.NAME, "collapse");
                     putValue(AbstractAction.ACTION_COMMAND_KEY, "collapse");
                     putValue(AbstractAction.SMALL_ICON, HIcon.COLLAPSE.getIcon());
                  }
                  @Override
                  public void actionPerformed(ActionEvent e) {
                     tree.collapseAll();
                  }
               };
               toolBar.add(collapseAll);

               dialog.getContentPane().add(toolBar, BorderLayout.NORTH);

               dialog.pack();
               // A null argument centres the dialog on the screen rather than on the owner frame.
               dialog.setLocationRelativeTo(null);
               dialog.setVisible(true);
            }}, PAResourceEtoH.ECOToolbarView_BIG_TREE_TEST), false, false);
      }
      panel.addComponent(0, gridy++, createButton(PACommandNames.ECO_PLACE_CELL, null, "Place Cell"), false);
      panel.addComponent(0, gridy++, createButton(PACommandNames.ECO_UNPLACE_CELL, null, "Unplace Cell"), false);
      // The generic delete command gets an explicit dummy icon and caption here, instead of the
      // icon and caption derived from the command.
      panel.addComponent(0, gridy++, createButton(RDICommands.DELETE, HIcon.DUMMY.getIcon(), "Delete Objects"), false);
      panel.addComponent(0, gridy++, createButton(PACommandNames.ECO_ENTER_ASSIGN_ROUTING_MODE), false);
      topPanel.addComponent(0, tgridy++, panel, false);

      panel = SwingUtils.createTitledGridPanelNoIndent("Run", insets, true);
      gridy = 0;
      panel.addComponent(0, gridy++, createButton(PACommandNames.ECO_CHECKS), false);
      panel.addComponent(0, gridy++, createButton(PACommandNames.ECO_OPT_DESIGN), false);
      panel.addComponent(0, gridy++, createButton(PACommandNames.ECO_PLACE_DESIGN), false);
      panel.addComponent(0, gridy++, createButton(PACommandNames.ECO_PHYS_OPT_DESIGN), false);
      panel.addComponent(0, gridy++, createButton(PACommandNames.ECO_ROUTE), false);
      topPanel.addComponent(0, tgridy++, panel, false);

      panel = SwingUtils.createTitledGridPanelNoIndent("Report", insets, true);
      gridy = 0;
      panel.addComponent(0, gridy++, createButton(PACommandNames.EDIT_TIMING_CONSTRAINTS), false);
      panel.addComponent(0, gridy++, createButton(PACommandNames.REPORT_TIMING_SUMMARY), false);
      panel.addComponent(0, gridy++, createButton(PACommandNames.REPORT_CLOCK_NETWORKS), false);
      panel.addComponent(0, gridy++, createButton(PACommandNames.REPORT_CLOCK_INTERACTION), false);
      panel.addComponent(0, gridy++, createButton(PACommandNames.REPORT_DRC), false);
      panel.addComponent(0, gridy++, createButton(PACommandNames.RESOURCE_UTILIZATION), false);
      panel.addComponent(0, gridy  , createButton(PACommandNames.POWER_ESTIMATION), false);
      topPanel.addComponent(0, tgridy++, panel, false);

      panel = SwingUtils.createTitledGridPanelNoIndent("Program", insets, true);
      gridy = 0;
      panel.addComponent(0, gridy++, createButton(PACommandNames.SAVE_CHECKPOINT_AS), false);
      panel.addComponent(0, gridy++, createButton(PACommandNames.ECO_WRITE_BITSTREAM), false);
      panel.addComponent(0, gridy++, createButton(PACommandNames.ECO_WRITE_DEVICE_IMAGE), false);
      panel.addComponent(0, gridy++, createButton(PACommandNames.ECO_WRITE_PROBES), false);
      panel.addComponent(0, gridy++, createButton(PACommandNames.OPEN_HARDWARE_MANAGER), false);
      topPanel.addComponent(0, tgridy, panel, false);

      return scrollableGridPanel;
   }

   private HJideButton createButton(final CommandName cmd) {
      return createButton(cmd, null, null);
   }

   /**
    * A null icon falls back to the command's HIcon, or HIcon.DUMMY if the command has none. A null
    * tip falls back to getCaption(true). The tip is passed as both the first and third constructor
    * argument, and the command's resource as the fourth.
    */
   private HJideButton createButton(final CommandName cmd, Icon icon, String tip) {
      if (icon == null) {
         icon = cmd.getHIcon() != null ? cmd.getHIcon().getIcon() : HIcon.DUMMY.getIcon();
      }
      if (tip == null) {
         tip = cmd.getCaption(true);
      }
      HJideButton button = new HJideButton(tip, icon, tip, cmd.getResource());

      button.setIconTextGap(7);
      this.putClientProperty(JComponent.TOOL_TIP_TEXT_KEY, null);
      // With the button unregistered, hovering shows no tooltip popup; MouseHandler puts the
      // resource description in the status bar instead.
      ToolTipManager.sharedInstance().unregisterComponent(button);
      button.setHorizontalAlignment(SwingConstants.LEFT);
      button.addMouseListener(m_mouseHandler);
      button.addMouseMotionListener(m_mouseHandler);
      button.setFocusable(false);
      button.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            // The handler is resolved at click time rather than at creation, so it follows
            // whichever project tab is active. The command runs only if a handler exists and
            // canRunCommand allows it.
            BaseCommandHandler ch = getCmdHandler(cmd);
            if (ch != null && ch.canRunCommand()) {
               ch.runCommand();
            }
         }});
      // Keyed by command, so a second button for the same command would replace the first in the
      // map.
      m_buttonMap.put(cmd, button);

      return button;
   }

   /**
    * With a handler, visibility follows canShow and enablement follows canRunCommand. Without one,
    * the button is only disabled, and its visibility is left as it was.
    */
   private void updateButtons() {
      for (CommandName cmd : m_buttonMap.keySet()) {
         HJideButton button = m_buttonMap.get(cmd);
         BaseCommandHandler handler = getCmdHandler(cmd);
         if (handler != null) {
            button.setVisible(handler.canShow());
            button.setEnabled(handler.canRunCommand());
         } else {
            button.setEnabled(false);
         }
      }
   }

   /**
    * Looks in the active project tab first and falls back to the floorplan tab. Returns null
    * without trying the fallback when cmd is null or no project tab is active. The cast requires
    * findCommand to return a BaseCommandHandler.
    */
   private BaseCommandHandler getCmdHandler(CommandName cmd) {
      BaseCommandHandler ch = null;
      BaseTab tab = m_fpTab.getPlanAheadTab().getActiveProjectTab();
      if (cmd != null && tab != null) {
         ch = (BaseCommandHandler) tab.findCommand(cmd);
         if (ch == null) {
            tab = m_fpTab;
            ch = (BaseCommandHandler) tab.findCommand(cmd);
         }
      }
      return ch;
   }

   @Override
   public void refresh() {
      updateButtons();
   }

   @Override
   public boolean isInvalid() {
      return !m_fpTab.isEcoMode();
   }

   @Override
   public void cleanup() {
      // Both listeners are removed before m_fpTab is cleared, because removing the selection
      // listener goes through m_fpTab.
      this.getDockingManager().removeDockableFrameListener(m_dockableFrameHandler);
      m_fpTab.getSelection().removeEventListener(this);
      m_fpTab = null;
      for (HJideButton button: m_buttonMap.values()) {
         button.removeMouseListener(m_mouseHandler);
         button.removeMouseMotionListener(m_mouseHandler);
      }
      m_buttonMap.clear();
      super.cleanup();
   }

   @Override
   protected void processEvent(AWTEvent e) {
      // A runtime exception thrown while this component processes an event is logged through
      // HSystem.debug and not rethrown to the event dispatch thread.
      try {
         super.processEvent(e);
      } catch (RuntimeException exp) {
         HSystem.debug(exp);
      }
   }

   @Override
   public void handleEvent(HEvent event) {
      // Only events of type 7 trigger a refresh; all other selection events are ignored.
      if (event.getType() == 7) {
         this.refresh();
      }
   }

   @Override
   public void updateDockableFrame(DockableFrame frame) {
      frame.setTabTitle(PAViews.ECO_NAVIGATOR.getTabTitle());
      super.updateDockableFrame(frame);
   }

   /**
    * Moving the pointer over a button shows that button's resource description in the status bar,
    * and leaving the button clears it. The assert is checked only when assertions are enabled.
    * Without them, a source that is not an HJideButton would fail at the cast instead.
    */
   private class MouseHandler extends MouseAdapter {
      @Override
      public void mouseMoved(MouseEvent e) {
         Object button = e.getSource();
         assert button instanceof HJideButton;
         HResource resource = ((HJideButton)button).getResource();

         String s = resource.getDescription();
         HSystem.displayStatus(s);
      }
      @Override
      public void mouseExited(MouseEvent e) {
         HSystem.clearStatus();
      }
   };
}
