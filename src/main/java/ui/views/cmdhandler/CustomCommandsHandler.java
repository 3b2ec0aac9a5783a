/*
 * Opens the custom commands dialog, preselecting or creating the command named at construction, if
 * any. When the user confirms with a new command set, it refreshes the custom toolbar and the
 * custom commands menu.
 */
package ui.views.cmdhandler;

import java.awt.Cursor;

import ui.cmd.CustomCommandsMgr;
import ui.dlg.custom.CustomCommandsDialog;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.custom.CustomCommand;
import ui.frmwork.cmd.custom.CustomCommands;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.views.BaseTab;

public class CustomCommandsHandler extends CommandHandler {

	private BaseTab m_tab;
	/**
	 * Name of the command to preselect. It stays null when the one-argument constructor is used,
	 * in which case the dialog opens with nothing selected.
	 */
	private String m_cmdName;

	public CustomCommandsHandler(BaseTab tab) {
		super(tab);
		m_tab = tab;
	}
	
	/**
	 * Constructor 
	 */
	public CustomCommandsHandler(BaseTab tab, String cmd){
		this(tab);
		m_cmdName = cmd;
	}

	protected boolean canRun() {
		return true;
	}
	
	
	protected void run() {
		// Resets the shared manager's commands before reading them, so the dialog starts from the
		// current set.
		CustomCommandsMgr.sharedInstance().resetCustomCommands();
		CustomCommands customCommands = CustomCommandsMgr.sharedInstance().getCustomCommands();
		CustomCommand command = customCommands.getCommand(this.m_cmdName, false);
		// The wait cursor covers only building the dialog and selecting the command; it is
		// restored before the dialog is shown.
		Cursor oldCursor = m_tab.getTopLevelFrame().getCursor();
		Cursor wait = SwingUtils.WAIT_CURSOR;
		m_tab.getTopLevelFrame().setCursor(wait);
		CustomCommandsDialog ccDialog = new CustomCommandsDialog(m_tab.getTopLevelFrame(),
				customCommands);
		
		if(command != null) {
			ccDialog.selectCommand(command);
		}else if(Strings.isValid(m_cmdName)) {
			// An unknown but valid name gets a new command whose id is the current command count,
			// for example "3" when three commands exist. The name is used as both its unique name
			// and its procedure name.
			command = new CustomCommand(Integer.toString(customCommands.getCommands().size()));
			command.setUniqueImmutableName(m_cmdName);
			command.setProcedureName(m_cmdName);
			ccDialog.addCommand(command);
		}
		
		m_tab.getTopLevelFrame().setCursor(oldCursor);
		ccDialog.showDialog();
		if (ccDialog.isOK()) {
			CustomCommands newCmds = ccDialog.getNewCommands();
			// The toolbar and menu change only when the dialog returns a new command set.
			if (newCmds != null) {
				m_tab.getToolbarMgr().updateCustomToolbar(newCmds);
				m_tab.getMainWindow().getMenuMgr().updateCustomCommandsMenu();
			}
		}
	}
	
	
	public String getHandlerName() {
		return "CustomizeMenusAndToolbars";
	}

}
