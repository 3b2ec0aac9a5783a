/*
 * Shortcut schema for this module that leaves each decision on showing a command to the parent
 * schema.
 */
package ui.pdm.frmwork.shortcut;

import ui.frmwork.cmd.CommandName;
import ui.frmwork.shortcut.PAShortcutSchema;

public class PdmShortcutSchema extends PAShortcutSchema
{
    @Override
    protected boolean shouldShowCommand(CommandName cmd)
    {
        cmd.getParent();
        cmd.getKey();

        return super.shouldShowCommand(cmd);
    }
}
