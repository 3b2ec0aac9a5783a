/*
 * Main-window toolbar manager that adds no buttons of its own and only maintains what the
 * inherited toolbar already holds: custom command buttons, separators and the layout combo box.
 * The combo box is updated through the window's menu manager. The active tab decides scratch mode,
 * which together with the long-task flag drives the custom command buttons. The main window is
 * held until cleanup releases it, so no method that reads the window may run afterwards.
 */
package ui.frank.view;

import com.jidesoft.action.CommandBar;

import java.util.ArrayList;

import javax.swing.JPopupMenu;

import ui.MainWindow;
import ui.PABaseTab;
import ui.frank.view.menu.FrankMainWindowMenuMgr;
import ui.menu.HPopupMenu;
import ui.toplevel.MainDockableBarHolder;
import ui.toplevel.MainWinToolbarMgr;
import ui.utils.HCommandBar;
import ui.utils.HSystem;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;

public class FrankMainToolbarMgr extends MainWinToolbarMgr {

    private MainWindow m_mainWindow;

    public FrankMainToolbarMgr(MainWindow mw) {
        // The window is stored before createToolbar runs, so the toolbar setup could already reach
        // it.
        m_mainWindow = mw;
        createToolbar();
    }

    protected void createToolbar() {
        // intentionally adds nothing to the toolbar
    }

    /**
     * Return popup menu to display when the user right-clicks in the component (toolbar) area.
     */
    protected JPopupMenu getComponentPopupMenu() {
        JPopupMenu popup = new HPopupMenu();
        createCustomCommandPopupMenuEntry(popup);
        return popup;
    }

    /**
     * Updates layout combo-box.
     */
    public void updateLayoutComboBox() {
        // Throws ClassCastException unless the window's menu manager is a FrankMainWindowMenuMgr.
        FrankMainWindowMenuMgr mgr = (FrankMainWindowMenuMgr) m_mainWindow.getMenuMgr();
        mgr.updateLayoutComboBox();
    }

    public void updateCustomCommands() {
        boolean isRunning = HSystem.isLongTaskRunning();
        boolean isScratchMode = isScratchMode();

        // Buttons are disabled while a long task runs and hidden in scratch mode. Scratch mode
        // also counts as true when no tab exists at all.
        if (m_customCommandButtons != null && m_customCommandButtons.length > 0) {
            for (HToolBarButton button : m_customCommandButtons) {
                if (button != null) {
                    button.setEnabled(!isRunning);
                    // In scratch mode, hide completely
                    button.setVisible(!isScratchMode);
                }
            }
        }
    }

    protected HComboBox createLayoutComboBox(MainDockableBarHolder mw) {
        return null;
    }

    private boolean isScratchMode() {
        // && binds tighter than ||, so this is true when no base tab exists, or when a PABaseTab
        // has a project that is in scratch mode.
        return getBaseTab() == null || getBaseTab() instanceof PABaseTab
                && ((PABaseTab) getBaseTab()).getProject() != null
                && ((PABaseTab) getBaseTab()).getProject().isScratchMode();
    }

    /** Update the layout combo-box and the toolbar separators. */
    public void update() {
        updateLayoutComboBox();
        ArrayList<HCommandBar> cbl = new ArrayList<HCommandBar>();
        cbl.add(m_toolBar);
        HToolBar.updateSeparators(cbl);
    }

    /**
     * Answer the main toolbar.
     */
    public CommandBar getToolbar() {
        return m_toolBar;
    }

    public BaseTab getBaseTab() {
        BaseTab tab = m_mainWindow.getActiveProjectTab();
        if (tab == null) {
            // no active project, fall back to the PlanAhead tab
            tab = m_mainWindow.getPlanAheadTab();
        }
        return tab;
    }

    public void cleanup() {
        m_mainWindow = null;

        super.cleanup();
    }

}
