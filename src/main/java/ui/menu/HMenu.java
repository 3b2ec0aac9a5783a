/*
 * A plain Swing menu with the same tool-tip rule, static shared mouse-listener list and STR
 * selection tracking as HJideMenu, plus helpers that add items from varargs or a list. Each
 * constructor sets the name, then the resource, then installs the listeners. getRobotCommand emits
 * a select or dismiss command depending on whether the menu was last seen open.
 */
package ui.menu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;

public class HMenu extends JMenu implements iResourceComponent, iSTRComponent {
    private HResource m_resource;
    private boolean m_isRecordable = true;
    private boolean m_isMenuSelected;

    /**
     * Separate from HJideMenu's and HCheckBoxMenuItem's lists; only HMenu instances forward to it.
     */
    private static ArrayList<MouseAdapter> ms_menuMouseListeners = new ArrayList<MouseAdapter>();

    /**
     * The name is set to the caption before setResource runs, so the resource enum-name fallback
     * applies only when the caption is not a valid string.
     */
    public HMenu(String caption, HResource resource) {
        super(caption);
        setName(caption);
        setResource(resource);
        _installListeners();
    }

    public HMenu(String caption, HResource resource, HMenuItem... menuItems) {
        this(caption, resource);
        for (HMenuItem menuItem : menuItems) {
            add(menuItem);
        }
    }

    /**
     * Items are appended through JMenu.add in argument order, after any existing items.
     */
    public void add(HMenuItem... menuItems) {
        for (HMenuItem menuItem : menuItems) {
            add(menuItem);
        }
    }

    public void add(ArrayList<HMenuItem> menuItems) {
        for (HMenuItem menuItem : menuItems) {
            add(menuItem);
        }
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

    public void setToolTipText(String tip) {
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
        if (m_resource != null) {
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
     * Same protocol as HJideMenu. The selection flag is set later on the event queue, a deselect
     * before that is ignored, and r runs on deselect only when the menu's parent is not a
     * JPopupMenu.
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
        // Returns null to skip recording. Otherwise the choice depends on the flag, which stays
        // false until a queued select task has run.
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
}
