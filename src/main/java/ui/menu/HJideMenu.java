/*
 * A JIDE menu that takes its tool tip and fallback name from a resource and forwards mouse enter
 * and exit events to a static listener list shared by all instances of this class.
 * initSTRComponentListener tracks whether the menu is open in m_isMenuSelected. getRobotCommand
 * reads that flag to choose between a select command and a dismiss command. getAllCommands
 * collects the commands of the HMenuItem children.
 */
package ui.menu;

import com.jidesoft.swing.JideMenu;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.HToolTipUtils;

public class HJideMenu extends JideMenu
        implements iResourceComponent, iSTRComponent {
    private HResource m_resource;
    /**
     * Set to true on the event thread, by a task queued from menuSelected, and cleared on
     * deselect. It therefore lags the real selection until the queued task runs.
     */
    private boolean m_isMenuSelected;
    private boolean m_isRecordable = true;

    /**
     * Separate from the lists in HMenu and HCheckBoxMenuItem; listeners added here get events only
     * from HJideMenu instances.
     */
    private static ArrayList<MouseAdapter> ms_menuMouseListeners = new
            ArrayList<MouseAdapter>();

    /**
     * This constructor calls the no-argument JideMenu constructor, so the menu has no caption
     * until one is set.
     */
    public HJideMenu(HResource resource) {
        _init(resource);
    }

    public HJideMenu(CommandName cmd) {
        this(cmd.getCaption(), cmd.getResource());
        // The large icon is set after _init has already applied the resource.
        setIcon(getIcon(cmd));
    }

    private Icon getIcon(CommandName cmd) {
        return cmd.getLargeIcon();
    }

    public HJideMenu(String caption, HResource resource) {
        super(caption);
        _init(resource);
    }

    public HJideMenu(Action action, HResource resource) {
        super(action);
        _init(resource);
    }

    public HJideMenu(String caption, boolean selected, HResource resource) {
        super(caption, selected);
        _init(resource);
    }

    /**
     * No constructor here calls setName(caption), so when a resource is given and the name is not
     * yet valid, the name becomes the resource's enum name.
     */
    private void _init(HResource resource) {
        setResource(resource);
        _installListeners();
    }

    public void setMnemonic(char mnemonic) {
        super.setMnemonic(mnemonic);
    }

    public void setToolTipText(String tip) {

        // The tip is cleared only when both i18n display and the user's menu tool-tip preference
        // are off; when either is on, an action's long description takes precedence over the
        // argument.
        if (!HSystem.isShowI18n() && !UserPreferences.sharedInstance().isShowMenuItemTooltip()) {
            super.setToolTipText(null);
            return;
        }

        if (getAction() != null && getAction().getValue(Action.LONG_DESCRIPTION) != null) {
            tip = HToolTipUtils.generateDetailedToolTipText(getAction());
        } else if (tip == null && m_resource != null) {
            tip = m_resource.getDescription();
        }
        super.setToolTipText(HToolTipUtils.processToolTipText(tip, getText(), m_resource));
    }

    public static void addMenuMouseListener(MouseAdapter listener) {
        ms_menuMouseListeners.add(listener);
    }

    public static void removeMenuMouseListener(MouseAdapter listener) {
        ms_menuMouseListeners.remove(listener);
    }

    public void setResource(HResource resource) {
        m_resource = resource;
        if (resource != null) {
            setToolTipText(resource.getDescription());
            if (!Strings.isValid(getName())) {
                setName(resource.getEnumName());
            }
        }
    }

    public HResource getResource() {
        return m_resource;
    }

    /**
     * menuSelected queues both the flag update and the STR event on the event queue.
     * menuDeselected acts only after that queued task has set the flag, so a deselect that arrives
     * earlier is ignored. r runs only when this menu is not inside a popup menu, so a submenu
     * whose parent is a JPopupMenu records no dismiss.
     */
    public void initSTRComponentListener(final Runnable r) {
        addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                SwingUtilities.invokeLater(
                        () -> {
                            m_isMenuSelected = true;
                            HSTRUtils.processSTREvent(r, false);
                        }
                );
            }

            @Override
            public void menuDeselected(MenuEvent e) {
                if (!m_isMenuSelected) {
                    return;
                }
                m_isMenuSelected = false;
                if (!(getParent() instanceof JPopupMenu)) {
                    r.run();
                }
            }

            @Override
            public void menuCanceled(MenuEvent e) {
            }
        });
    }

    @Override
    public String getRobotCommand() {
        // A null result means nothing is recorded for this menu.
        if (!m_isRecordable) {
            return null;
        }
        if (m_isMenuSelected) {
            return HRobotUtils.generateSelectMenuCommand(this);
        } else {
            return HRobotUtils.generateDismissMenu(this);
        }
    }

    public void setRecordable(boolean isRecordable) {
        m_isRecordable = isRecordable;
    }

    /**
     * Only direct children are searched, and nested submenus are skipped. For example, the
     * children [HMenuItem with command A, separator, HMenuItem without command] give one pair,
     * (item, A). When HCollectionUtils.isValid rejects the array, a new empty list is returned.
     */
    public List<Pair<HMenuItem, CommandName>> getAllCommands() {
        Component[] menuComps = getMenuComponents();
        if (!HCollectionUtils.isValid(menuComps)) {
            return new ArrayList<Pair<HMenuItem, CommandName>>();
        }

        List<Pair<HMenuItem, CommandName>> cmdsList = new ArrayList<Pair<HMenuItem, CommandName>>(menuComps.length);
        for (Component comp : menuComps) {
            if (comp instanceof HMenuItem) {
                HMenuItem mi = (HMenuItem) comp;
                CommandName cmd = mi.getCommandName();
                if (cmd != null) {
                    cmdsList.add(new Pair(mi, cmd));
                }
            }
        }
        return cmdsList;
    }

    private void _installListeners() {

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
        HSTRUtils.registerComponent(this);

    }
}
