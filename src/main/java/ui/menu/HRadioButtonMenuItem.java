/*
 * Radio button menu item counterpart of HMenuItem. Each constructor adds the item to the given
 * ButtonGroup, installs the shared enter and exit forwarding, registers the item with HSTRUtils
 * and applies the resource. Tooltips come from the command, the action's long description or the
 * resource, and appear only when i18n display is on. Unlike HMenuItem, there is no long-task
 * enable check and every item yields a robot command.
 */
package ui.menu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButtonMenuItem;

import ui.frmwork.cmd.CommandName;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;

public class HRadioButtonMenuItem extends JRadioButtonMenuItem
        implements iResourceComponent, iSTRComponent {

   /**
    * This list is separate from HMenuItem's, so listeners added through
    * HMenuItem.addMenuMouseListener do not see radio item events.
    */
   private static ArrayList<MouseAdapter> ms_menuMouseListeners = new ArrayList<>();

   public static final String DESCRIPTION = "HRadioButtonMenuItem.descriptionKey";

   private CommandName m_cmd;
   private HResource m_resource;
   private Object m_userObject;
   private MouseEvent m_lastStrMouseEvent;

   public HRadioButtonMenuItem(final CommandName cmd, final ButtonGroup btnGroup, 
                               final boolean b) {
      this(cmd.getCaption(), btnGroup, b, cmd.getResource());
      setName(cmd.getKey() + "_menu");
      m_cmd = cmd;
      // The accelerator is looked up by command key through the shared shortcut manager.
      setAccelerator(HShortcutManager.sharedInstance().getAccelerator(m_cmd.getKey()));
      // Repeated now that m_cmd is set, so the command's detailed tooltip replaces the resource
      // description chosen inside the delegated constructor.
      setResource(m_cmd.getResource());
   }

   public HRadioButtonMenuItem(final Action action, final ButtonGroup btnGroup, final HResource resource) {
      super(action);
      installListeners();
      // No explicit name is set here, so setResource names the item from the resource's enum name
      // when the current name fails Strings.isValid.
      setResource(resource);
      btnGroup.add(this);
   }

   public HRadioButtonMenuItem(final String caption, final ButtonGroup btnGroup, final boolean b,
                               final HResource resource) {
      // b is the initial selected state passed to JRadioButtonMenuItem.
      super(caption, b);
      setName(caption);
      installListeners();
      setResource(resource);
      btnGroup.add(this);
   }

   public HRadioButtonMenuItem(final String caption, final ButtonGroup btnGroup, final HResource resource) {
      super(caption);
      setName(caption);
      installListeners();
      setResource(resource);
      btnGroup.add(this);
   }

   public CommandName getCommandName() {
      return m_cmd;
   }

   public static void addMenuMouseListener(final MouseAdapter listener) {
      ms_menuMouseListeners.add(listener);
   }
   
   public static void removeMenuMouseListener(final MouseAdapter listener) {
      ms_menuMouseListeners.remove(listener);
   }

   public void setText(final String text, final HResource resource) {
      setText(text);

      if (resource != null) {
         setResource(resource);
      }
   }

   @Override
   public void setToolTipText(String tip) {
      if (!HSystem.isShowI18n()) {
         super.setToolTipText(null);
         return;
      }

      // Without a command, the action's long description replaces the tip; otherwise a null tip
      // falls back to the resource description.
      if (getAction() != null &&
              getAction().getValue(Action.LONG_DESCRIPTION) != null
              && m_cmd == null) {
         tip = HToolTipUtils.generateDetailedToolTipText(getAction());
      } else if (tip == null && m_resource != null) {
         tip = m_resource.getDescription();
      }

      super.setToolTipText(HToolTipUtils.processToolTipText(tip, getText(), m_resource));
   }

   public void setResource(final HResource resource) {
      m_resource = resource;

      if (m_resource != null) {
         // The tooltip passes through setToolTipText, so it is dropped unless i18n display is on.
         setToolTipText(m_cmd != null? m_cmd.getDetailedToolTip() : m_resource.getDescription());

         if (!Strings.isValid(getName())) {
            setName(resource.getEnumName());
         }
      }
   }

   @Override
   public HResource getResource() {
      return m_resource;
   }

   private void installListeners() {
      addMouseListener(new MouseAdapter() {
         @Override
         public void mouseEntered(final MouseEvent e) {
            for (final MouseAdapter listener : ms_menuMouseListeners) {
               listener.mouseEntered(e);
            }
         }

         @Override
         public void mouseExited(final MouseEvent e) {
            for (final MouseAdapter listener : ms_menuMouseListeners) {
               listener.mouseExited(e);
            }
         }
      });

      HSTRUtils.registerComponent(this);
   }

   @Override
   public void initSTRComponentListener(final Runnable r) {
      // A press records the event and runs r; a release runs r only when no press was recorded
      // since the last release, so a click runs r once.
      addMouseListener(new MouseAdapter() {
         @Override
         public void mousePressed(final MouseEvent e) {
            m_lastStrMouseEvent = e;
            r.run();
         }

         @Override
         public void mouseReleased(final MouseEvent e) {
            if (m_lastStrMouseEvent == null) {
               r.run();
            }

            m_lastStrMouseEvent = null;
         }
      });
   }

   public void setUserObject(final Object userObject) {
      m_userObject = userObject;
   }
   
   public Object getUserObject() {
      return m_userObject;
   }

   @Override
   public String getRobotCommand() {
      return HRobotUtils.generateSelectMenuItemCommand(this);
   }

}
