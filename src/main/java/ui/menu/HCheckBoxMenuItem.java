/*
 * A check-box menu item that takes its caption, name, accelerator and tool tip from a command or
 * resource, and that can be disabled while a long task runs. Every constructor path ends in
 * setResource, which sets the tool tip and a fallback name. Mouse enter and exit events go to a
 * static listener list shared by all instances of this class, and each instance registers itself
 * with HSTRUtils. isEnabled and the model built in setModel both use the same long-task gate, so
 * the item and its model agree on whether it is enabled.
 */
package ui.menu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JToggleButton;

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

public class HCheckBoxMenuItem extends JCheckBoxMenuItem
        implements iResourceComponent, iSTRComponent, iRequiresTcl {
    public static final String DESCRIPTION = "HCheckBoxMenuItem.descriptionKey";
    /**
     * Shared by every instance of this class and separate from the lists in HMenu and HJideMenu;
     * the forwarder walks it at event time, so adding a listener here also affects items that
     * already exist.
     */
    private static ArrayList<MouseAdapter> ms_menuMouseListeners = new
            ArrayList<MouseAdapter>();

    /**
     * Defaults to true; installListeners replaces it with the action's own answer when the action
     * implements iRequiresTcl, so only the Action constructor can change it before setRequiresTcl
     * is called.
     */
    private boolean m_requiresTcl = true;
    private CommandName m_cmd;
    private HResource m_resource;
    private MouseEvent m_lastStrMouseEvent;

    private String m_descriptionOverride;
    private Object m_userObject;

    public HCheckBoxMenuItem(CommandName cmd, boolean selected) {
        this(cmd.getCaption(), selected, cmd.getResource());
        setName(cmd.getKey() + "_menu");
        m_cmd = cmd;
        setAccelerator(HShortcutManager.sharedInstance().getAccelerator(m_cmd.getKey()));
        // The delegated constructor already called setResource while m_cmd was still null, which
        // set the resource description as the tool tip; this second call runs with the command
        // set, so the command's detailed tool tip replaces it.
        setResource(m_cmd.getResource());
    }

    public HCheckBoxMenuItem(Action action, HResource resource) {
        super(action);
        installListeners();
        setResource(resource);

    }

    public HCheckBoxMenuItem(String caption, boolean selected, HResource resource) {
        super(caption, selected);
        setName(caption);
        installListeners();
        setResource(resource);
    }

    public HCheckBoxMenuItem(String caption, HResource resource) {
        super(caption);
        setName(caption);
        installListeners();
        setResource(resource);
    }

    public boolean requiresTcl() {
        return m_requiresTcl;
    }

    public void setRequiresTcl(boolean requiresTcl) {
        m_requiresTcl = requiresTcl;
    }

    public CommandName getCommandName() {
        return m_cmd;
    }

    public static void addMenuMouseListener(MouseAdapter listener) {
        ms_menuMouseListeners.add(listener);
    }

    public static void removeMenuMouseListener(MouseAdapter listener) {
        ms_menuMouseListeners.remove(listener);
    }

    public void setText(String text, HResource resource) {
        setText(text);
        if (resource != null) {
            setResource(resource);
        }
    }

    public void setDescriptionOveride(String descriptionOverride) {
        m_descriptionOverride = descriptionOverride;
    }

    public String getM_descriptionOverride() {
        return m_descriptionOverride;
    }

    /**
     * When i18n display is off the tip is always cleared and the argument is ignored; otherwise an
     * action's long description wins only when no command is set, and a null tip falls back to the
     * resource description.
     */
    public void setToolTipText(String tip) {

        if (!HSystem.isShowI18n()) {
            super.setToolTipText(null);
            return;
        }

        if (getAction() != null
                && getAction().getValue(Action.LONG_DESCRIPTION) != null
                && m_cmd == null) {
            tip = HToolTipUtils.generateDetailedToolTipText(getAction());
        } else if (tip == null && m_resource != null) {
            tip = m_resource.getDescription();
        }
        super.setToolTipText(HToolTipUtils.processToolTipText(tip, getText(), m_resource));
    }

    public void setResource(HResource resource) {
        m_resource = resource;
        if (m_resource != null) {
            // The name fallback applies only when the current name is not valid, so constructors
            // that first called setName(caption) keep the caption as the name.
            setToolTipText(m_cmd != null ? m_cmd.getDetailedToolTip() : m_resource.getDescription());
            if (!Strings.isValid(getName())) {
                setName(resource.getEnumName());
            }
        }
    }

    public HResource getResource() {
        return m_resource;
    }

    private void installListeners() {

        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                for (MouseAdapter listener : ms_menuMouseListeners) {
                    listener.mouseEntered(e);
                }
            }

            public void mouseExited(MouseEvent e) {
                for (MouseAdapter listener : ms_menuMouseListeners) {
                    listener.mouseExited(e);
                }
            }
        });
        // getAction() is non-null here only for the Action constructor, because super(action) runs
        // before this method.
        if (getAction() instanceof iRequiresTcl) {
            m_requiresTcl = ((iRequiresTcl) getAction()).requiresTcl();
        }
        HSTRUtils.registerComponent(this);
    }

    public void setModel(ButtonModel newModel) {
        // The new model's isEnabled uses the same gate as isEnabled below, so code that checks the
        // model directly also sees the item as disabled during a long task.
        JToggleButton.ToggleButtonModel myModel = new JToggleButton.ToggleButtonModel() { @Override
		public boolean isEnabled() {
            return (!m_requiresTcl || !HSystem.isLongTaskReallyRunning()) && super.isEnabled();
        }};
        super.setModel(myModel);
    }

    @Override
    public boolean isEnabled() {
        // For example, if m_requiresTcl is true and a long task is really running, this returns
        // false whatever super says; if m_requiresTcl is false, it returns super.isEnabled().
        return (!m_requiresTcl || !HSystem.isLongTaskReallyRunning()) && super.isEnabled();
    }

    /**
     * A press records the event and runs r; a release runs r only when no press was recorded, for
     * example when the press happened elsewhere, and then clears the record, so one press and
     * release pair runs r once.
     */
    public void initSTRComponentListener(final Runnable r) {
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                m_lastStrMouseEvent = e;
                r.run();
            }

            public void mouseReleased(MouseEvent e) {
                if (m_lastStrMouseEvent == null) {
                    r.run();
                }
                m_lastStrMouseEvent = null;
            }
        });
    }

    public void setUserObject(Object userObject) {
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
