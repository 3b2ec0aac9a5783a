package ui.frmwork.shortcut;

import ui.frmwork.cmd.CommandName;

/**
 * The shortcut schema of the stand-alone lab tool: the commands of the design views (device,
 * package, netlist, schematic, block design, I/O ports, design runs) are left out, as the lab
 * tool has no design.
 */
public class LabtoolsShortcutSchema extends PAShortcutSchema
{
	@Override
	protected boolean shouldShowCommand(CommandName cmd)
	{
		// Commands are hidden by their parent group. All other groups follow the rule of
		// PAShortcutSchema.
		switch (cmd.getParent())
		{
			case DEVICE:
			case PACKAGE:
			case NETLIST:
			case SCHEMATIC:
			case IPI:
			case IO_PORTS:
			case DESIGN_RUNS:
				return false;
			default:
				return super.shouldShowCommand(cmd);
		}
	}
}
