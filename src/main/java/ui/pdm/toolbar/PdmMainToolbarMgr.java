/*
 * Builds the Pdm main toolbar once, inside the constructor, with project, run and view groups,
 * plus an internal group in GUI architect mode. Later update calls recompute separators and set
 * the custom command buttons from the long task flag and the scratch state of the tab chosen by
 * getBaseTab. cleanup clears the main window reference, so tab lookups must not run after it.
 */
package ui.pdm.toolbar;

import com.jidesoft.action.CommandBar;

import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

import ui.MainWindow;
import ui.PABaseTab;
import ui.frmwork.cmd.CommandName;
import ui.menu.HPopupMenu;
import ui.pdm.cmd.helper.PdmCommand;
import ui.toplevel.MainDockableBarHolder;
import ui.toplevel.MainWinToolbarMgr;
import ui.utils.HCommandBar;
import ui.utils.HSystem;
import ui.utils.collection.HCollectionUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;

public class PdmMainToolbarMgr extends MainWinToolbarMgr {
	private MainWindow m_mainWindow;

	public PdmMainToolbarMgr(MainWindow mw) {
		m_mainWindow = mw;

		// create the toolbar once
		createToolbar();
	}

	@Override
	protected void createToolbar() {
		// create the toolbar buttons
		createProjectToolbar();
		createRunToolbar();
		createViewToolbar();
		
		if (HSystem.isGuiArchitectMode()) {
    		createInternalToolbar();
		}
	}

	/**
	 * A new popup is built on each call, holding only the custom command entry.
	 */
	protected JPopupMenu getComponentPopupMenu() {
		JPopupMenu popup = new HPopupMenu();

		createCustomCommandPopupMenuEntry(popup);

		return popup;
	}
	
    @Override
    protected HComboBox createLayoutComboBox(MainDockableBarHolder mw) {
        // the Pdm application doesn't need a layout combo box, so
        // we simply override this method to do nothing
        return(null);
    }

	@Override
	public void updateLayoutComboBox() {
        // the Pdm application doesn't need a layout combo box, so
        // we simply override this method to do nothing
	}
	
	@Override
    public void update() {
        // update the toolbar button separators
        ArrayList<HCommandBar> cbl = new ArrayList<HCommandBar>();
        cbl.add(m_toolBar);
        HToolBar.updateSeparators(cbl);
    }

	@Override
	public void updateCustomCommands() {
		if (!HCollectionUtils.isValid(m_customCommandButtons))
			return;

		// Both flags are read once, so every button gets the same state; null entries are skipped.
		// For example, in scratch mode with no task running, the buttons are enabled but hidden.
		boolean isRunning = HSystem.isLongTaskRunning();
		boolean isScratchMode = isScratchMode();

		for (HToolBarButton button : m_customCommandButtons) {
			if (button != null) {
				button.setEnabled(!isRunning);
				button.setVisible(!isScratchMode);
			}
		}
	}

	private boolean isScratchMode() {
		// True when there is no base tab, or when a PABaseTab has a non-null project in scratch
		// mode; any other tab, or a PABaseTab without a project, gives false.
		return (getBaseTab() == null ||
				(getBaseTab() instanceof PABaseTab &&
						(((PABaseTab)getBaseTab()).getProject() != null &&
								((PABaseTab)getBaseTab()).getProject().isScratchMode()
						)
				)
				);
	}

	private void createProjectToolbar() {
		// Buttons go onto m_toolBar in the order new, open, save, each bound to its command right
		// after it is created.
		CommandName cmd = PdmCommand.NEW_PROJECT;
		JButton button = createToolBarButton(cmd, false, false, m_toolBar);
		createToolbarCommand(cmd, button);

		cmd = PdmCommand.OPEN_PROJECT;
		button = createToolBarButton(cmd, false, false, m_toolBar);
		createToolbarCommand(cmd, button);

		cmd = PdmCommand.SAVE_PROJECT;
		button = createToolBarButton(cmd, false, false, m_toolBar);
		createToolbarCommand(cmd, button);
	}

	private void createRunToolbar() {
		CommandName cmd = PdmCommand.REFRESH;
		JButton button = createToolBarButton(cmd, false, false, m_toolBar);
		createToolbarCommand(cmd, button);
	}

	private void createViewToolbar() {
    	CommandName cmd = PdmCommand.CLEAR_HIGHLIGHTS;
        JButton button = createToolBarButton(cmd, false, false, m_toolBar);
		createToolbarCommand(cmd, button);
	}

	private void createInternalToolbar() {
	}

	@Override
	public CommandBar getToolbar() {
		return m_toolBar;
	}

	@Override
	public BaseTab getBaseTab() {
		// Null comes back only when there is neither an active project tab nor a fallback tab.
		BaseTab tab = m_mainWindow.getActiveProjectTab();

		if (tab == null) {
			tab = m_mainWindow.getPlanAheadTab();
		}

		return tab;
	}

	@Override
	public void cleanup() {
		// From here on, getBaseTab and the methods that call it would dereference a null main
		// window.
		m_mainWindow = null;

		super.cleanup();
	}
}
