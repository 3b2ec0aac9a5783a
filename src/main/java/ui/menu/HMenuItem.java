/*
 * Swing menu item that binds a caption to an optional CommandName, Action or HResource.
 * Constructors settle the icon, name and accelerator, then run _installListeners and setResource.
 * setResource feeds setToolTipText, which picks the tooltip from the command, the action's long
 * description or the resource. Both isEnabled and the model from setModel report disabled while
 * HSystem.isLongTaskRunning() is true, if the item requires Tcl. Enter and exit events are
 * forwarded to a static listener list shared by all instances.
 */
package ui.menu;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import ui.data.common.ParamMgr;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.views.BaseTab;

public class HMenuItem extends JMenuItem implements iResourceComponent, iSTRComponent, iRequiresTcl {
   public  static final String     DESCRIPTION      = "HMenuItem.descriptionKey";
   /**
    * The list is read on each enter or exit event, so listeners added later also get events from
    * items that already exist.
    */
   private static ArrayList<MouseAdapter> ms_menuMouseListeners = new ArrayList<>();

   private CommandName       m_cmd;
   private Cursor            m_defaultCursor  = SwingUtils.DEFAULT_CURSOR;
   private String            m_descriptionOverride;
   private boolean           m_isRecordable   = true;
   private boolean           m_isShowWaitCursorDuringActionEvent;
   private MouseEvent        m_lastStrMouseEvent;
   /**
    * Holds the full text from setText; truncateFilePath changes only the displayed text, so this
    * keeps the untruncated value.
    */
   private String            m_oneTrueText;
   private boolean           m_requiresTcl    = true;
   private HResource         m_resource;
   private Object            m_userObject;


   public HMenuItem(final Action action, final HResource resource) {
      super(action);
      _installListeners();
      setResource(resource);
   }

   public HMenuItem(final CommandName cmd) {
      this(cmd.getCaption(), cmd, (Icon)null);
   }
   
   public HMenuItem(final CommandName cmd, final BaseTab tab)
                                                     throws IllegalStateException {
      final CommandHandler cmdHandler = tab.findCommand(cmd);

      if (cmdHandler == null) {
         HDebugUtils.throwIllegalArgumentException("could not find CommandHandler for " + 
                                                cmd.getCaption(), true);
      }

      final Action action = new AbstractAction() {
         {
            putValue(Action.NAME, cmd.getCaption());
            putValue(Action.SHORT_DESCRIPTION, cmd.getCaption());
            putValue(Action.LONG_DESCRIPTION, cmd.getDescription());
            putValue(Action.SMALL_ICON, _getIcon(cmd.getHIcon()));
         }

         @Override
         public void actionPerformed(final ActionEvent e) {
            cmdHandler.runCommand();
         } 
      };

      // super.setAction bypasses this class's override, so the resource is applied once,
      // explicitly, below; _installListeners runs last so its iRequiresTcl check sees this action.
      super.setAction(action);
      setEnabled(cmdHandler.canRunCommand());
      setResource(cmd.getResource());
      _installListeners();
   }

   public HMenuItem(final CommandName cmd, final BaseTab tab, final Icon icon) {
      this(cmd, tab);
      setIcon(icon);
   }

   public HMenuItem(final String caption, final CommandName cmd, final Icon icon) {
      // With no icon given, the command's HIcon menu icon is used; if that is also null, the
      // private constructor swaps in the dummy icon.
      this(caption, icon == null ? _getIcon(cmd.getHIcon()) : _getIcon(icon), 
                    cmd.getResource());
      
      // Replaces the caption name set by the private constructor with the command key plus _menu.
      setName(cmd.getKey() + "_menu");
      m_cmd = cmd;

      if (HShortcutManager.hasShortcutManager()) {
         setAccelerator(HShortcutManager.sharedInstance().
                                         getAccelerator(m_cmd.getKey()));
      }

      // This is the second call: the one inside the private constructor ran with m_cmd null and
      // set the resource description as the tooltip, and now the command's detailed tooltip
      // replaces it.
      setResource(cmd.getResource());
   }

   public HMenuItem(final String caption, final HIcon hicon, final HResource resource) {
      this(caption, _getIcon(hicon), resource);
   }

   public HMenuItem(final String caption, final HResource resource) {
      this(caption, (HIcon)null, resource);
   }

   public HMenuItem(final String caption, final HResource resource, final HMenu menu) {
      this(caption, resource, menu, null);
   }

   public HMenuItem(final String caption, final HResource resource, final HMenu menu, final ActionListener al) {
      this(caption, (HIcon)null, resource);

      if (menu != null) {
         menu.add(this);
      }

      if (al != null) {
         addActionListener(al);
      }
   }

   private HMenuItem(final String caption, Icon icon, final HResource resource) {
      super(caption);

      // A null icon becomes HIcon's dummy icon at large size; the HIcon overload of _getIcon maps
      // null to null instead.
      if (icon == null) {
         icon = _getIcon(icon);
      }

      if (icon != null) {
         setIcon(icon);
      }

      setName(caption);
      _installListeners();
      setResource(resource);
   }

   private void _installListeners() {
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

         @Override
         public void mousePressed(final MouseEvent e) {
            // Remembers the cursor to restore, but not when the wait cursor is already showing,
            // since that would make the later restore a no-op.
            if (!m_isShowWaitCursorDuringActionEvent) {
               return;
            }

            final Cursor prevCursor = getCursor();

            if (prevCursor != SwingUtils.WAIT_CURSOR) {
               m_defaultCursor = prevCursor;
               setCursor(SwingUtils.WAIT_CURSOR);
            }
         }
      });

      addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(final ActionEvent e) {
            if (m_isShowWaitCursorDuringActionEvent) {
               // invokeLater restores the cursor only after the current event has been processed;
               // processActionPerformed is the subclass hook and is empty here.
               SwingUtilities.invokeLater(() -> setCursor(m_defaultCursor));
            }

            processActionPerformed(e);
         }
      });

      // Reads the flag from the action present now; an action set later does not update it.
      if (getAction() instanceof iRequiresTcl) {
         m_requiresTcl = ((iRequiresTcl)getAction()).requiresTcl();
      }

      HSTRUtils.registerComponent(this);
   }

   public CommandName getCommandName() {
      return m_cmd;
   }

   public String getDescriptionOverride() {
      return m_descriptionOverride;
   }

   public String getOneTrueText() {
      return m_oneTrueText;
   }

   @Override
   public HResource getResource() {
      return m_resource;
   }

   @Override
   public String getRobotCommand() {
      return m_isRecordable ? HRobotUtils.generateSelectMenuItemCommand(this): null;
   }

   @Override
   public Point getToolTipLocation(final MouseEvent event) {
      // Null lets Swing use its default position; otherwise the tip sits 10 pixels right of and 15
      // below the pointer, e.g. (40, 8) gives (50, 23).
      if (getToolTipText(event) == null) {
         return null;
      }

      final int x = event.getX();
      final int y = event.getY();

      return new Point(x + 10, y + 15);
   }
   
   public Object getUserObject() {
      return m_userObject;
   }

   @Override
   public void initSTRComponentListener(final Runnable r) {
      // A press records the event and runs r; a release runs r only if no press was recorded since
      // the last release, then clears the record, so a normal click runs r once, on press.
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

   @Override
   public boolean isEnabled() {
      // E.g. m_requiresTcl true and a long task running gives false, whatever the stored enabled
      // flag says.
      return !(m_requiresTcl && HSystem.isLongTaskRunning()) && 
             super.isEnabled();
   }

   public void processActionPerformed(final ActionEvent e) {
   }

   @Override
   public boolean requiresTcl() {
      return m_requiresTcl;
   }

   @Override
   public void setAction(final Action a) {
      super.setAction(a);

      // Reapplies the resource so the tooltip can pick up the new action's long description; with
      // a command set, the command's detailed tooltip already wins.
      if (m_resource != null && m_cmd == null) {
         setResource(m_resource);
      }
   }
   
   public void setCommandName(final CommandName cmd) {
      m_cmd = cmd;
      setText(cmd.getCaption());
      setName(cmd.getCaption());
      setResource(cmd.getResource());
   }

   public void setDescriptionOverride(final String descriptionOverride) {
      m_descriptionOverride = descriptionOverride;
   }

   @Override
   public void setModel(final ButtonModel newModel) {
      // JMenuItem's constructors call setModel, so every item gets this model, whose isEnabled
      // applies the same long-task check for code that asks the model directly.
      super.setModel(new DefaultButtonModel() {
         @Override
         public boolean isEnabled() {
            return !(m_requiresTcl && HSystem.isLongTaskRunning()) && 
                   super.isEnabled();
         }
      });
   }

   public void setRecordable(final boolean isRecordable) {
      m_isRecordable = isRecordable;

      // Non-recordable items also stop requiring Tcl, so they stay enabled during long tasks.
      if (!isRecordable) {
         setRequiresTcl(false);
      }
   }

   @Override
   public void setRequiresTcl(final boolean requiresTcl) {
      m_requiresTcl = requiresTcl;
   }

   public void setResource(final HResource resource) {
      m_resource = resource;

      if (m_resource != null) {
         setToolTipText(m_cmd != null ? m_cmd.getDetailedToolTip() 
                                      : m_resource.getDescription());

         if (!Strings.isValid(getName())) {
            setName(resource.getEnumName());
         }
      }
   }

   public void setShowWaitCursorDuringActionEvent(final boolean isShowWaitCursorDuringActionEvent) {
      m_isShowWaitCursorDuringActionEvent = isShowWaitCursorDuringActionEvent;
   }

   @Override
   public void setText(final String text) {
      m_oneTrueText = text;
      super.setText(text);
   }
   
   public void setText(final String text, final HResource resource) {
      setText(text);

      if (resource != null) {
         setResource(resource);
      }
   }

   @Override
   public void setToolTipText(String tip) {
      // With env utils present and command keys shown, the tooltip is the raw command key with no
      // further processing.
      if (HSystem.hasEnvUtils() && ParamMgr.isShowCommandKeys() && m_cmd != null) {
         tip = m_cmd.getKey();
         super.setToolTipText(tip);
         return;
      }

      if (!HSystem.isShowI18n() &&
          !UserPreferences.sharedInstance().isShowMenuItemTooltip()) {
         super.setToolTipText(null);
         return;
      }

      // Without a command, an action's long description replaces the given tip; otherwise a null
      // tip falls back to the resource description.
      if (getAction() != null && 
          getAction().getValue(Action.LONG_DESCRIPTION) != null &&
          m_cmd == null) {
         tip = HToolTipUtils.generateDetailedToolTipText(getAction());
      } else if (tip == null && m_resource != null) {
         tip = m_resource.getDescription();
      }

      super.setToolTipText(HToolTipUtils.processToolTipText(tip, getText(), m_resource));
   }

   public void setUserObject(final Object userObject) {
      m_userObject = userObject;
   }

   public void truncateFilePath() {
      // The text is cut from the front to 150 through super.setText, so m_oneTrueText keeps the
      // full path and repeated calls start from it.
      if (!Strings.isFilePath(m_oneTrueText, true)) {
         return;
      }

      super.setText(Strings.truncateFromFront(m_oneTrueText, 150, true));
   }

   public static void addMenuMouseListener(final MouseAdapter listener) {
      ms_menuMouseListeners.add(listener);
   }

   public static void removeMenuMouseListener(final MouseAdapter listener) {
      ms_menuMouseListeners.remove(listener);
   }

   private static Icon _getIcon(final HIcon hicon) {
      return hicon == null ? null : hicon.getMenuIcon();
   }
   
   private static Icon _getIcon(final Icon icon) {
      return icon == null ? HIcon.getDummyIcon(HIcon.getLargeSize()) : icon;
   }
}
