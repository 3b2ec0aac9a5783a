/*
 * Keeps the ordered list of custom commands. Commands can be found or removed either by display
 * name or by unique immutable name, and in both cases the first match in list order wins.
 */
package ui.frmwork.cmd.custom;

import java.util.ArrayList;
import java.util.Collection;

public class CustomCommands {
	private ArrayList<CustomCommand> m_commands;

	public CustomCommands() {
		m_commands = new ArrayList<CustomCommand>();
	}

	public CustomCommand getCommand(final String fileName, boolean isMenuName) {
		for (CustomCommand cmd : getCommands()) {
			// true matches on the display name and false on the unique immutable name; null is
			// returned when nothing matches.
			if (isMenuName == true) {
				if (cmd.getDisplayName().equals(fileName))
					return cmd;
			} else {
				if (cmd.getUniqueImmutableName().equals(fileName))
					return cmd;
			}
		}
		return null;
	}

	// Keep order
	public Collection<CustomCommand> getCommands() {
		return m_commands;
	}

	// collection method

	public void clear() {
		m_commands.clear();
	}

	public void remove(final String fileName, boolean isMenuName) {
		remove(getCommand(fileName, isMenuName));
	}

	public void remove(final CustomCommand command) {
		if (command != null) {
			// CustomCommand does not override equals, so only this exact instance is removed.
			m_commands.remove(command);
		}
	}

	public void add(final CustomCommand command) {
		m_commands.add(command);
	}

}
