/*
 * A shortcut schema whose command filter returns whatever the inherited PAShortcutSchema decides.
 */
package ui.frank.frmwork.shortcut;

import ui.frmwork.cmd.CommandName;
import ui.frmwork.shortcut.PAShortcutSchema;

public class FrankShortcutSchema extends PAShortcutSchema {

	@Override
	protected boolean shouldShowCommand(CommandName cmd) {

		cmd.getParent();
		cmd.getKey();

		return super.shouldShowCommand(cmd);
	}

}
