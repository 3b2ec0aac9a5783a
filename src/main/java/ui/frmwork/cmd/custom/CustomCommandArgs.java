/*
 * Keeps the ordered list of arguments for a custom command. The copy constructor copies each
 * argument, while addAll and add store the given instances as they are. equalArgs compares two
 * lists position by position. Lookup and removal by name act on the first argument with that name.
 */
package ui.frmwork.cmd.custom;

import java.util.ArrayList;
import java.util.Collection;

public class CustomCommandArgs {
	private ArrayList<CustomCommandArg> m_commandArgs;

	public CustomCommandArgs() {
		this.m_commandArgs = new ArrayList<CustomCommandArg>();
	}

	public CustomCommandArgs(final CustomCommandArgs to) {
		this.m_commandArgs = new ArrayList<CustomCommandArg>();
		for (CustomCommandArg arg : to.getCommandArgArrayList()) {
			m_commandArgs.add(new CustomCommandArg(arg));
		}

	}

	public boolean equalArgs(final CustomCommandArgs to) {
		// Unequal sizes fail at once; for equal sizes each pair is compared in order, so [a, b]
		// and [b, a] are not equal.
		boolean equal = (to.size() == m_commandArgs.size());
		if (equal) {
			int indx = 0;
			for (CustomCommandArg arg : m_commandArgs) {
				equal = arg.equals(to.get(indx));
				if (!equal) {
					break;
				}
				indx++;
			}
		}
		return equal;
	}

	public CustomCommandArg getCommandArg(final String name) {
		for (final CustomCommandArg commandArg : getCommands()) {
			if (commandArg.getName().equals(name)) {
				return commandArg;
			}
		}
		return null;
	}

	public ArrayList<CustomCommandArg> getCommandArgArrayList() {
		// Returns the live list, not a copy; changes made through it change this object.
		return this.m_commandArgs;
	}

	public Collection<CustomCommandArg> getCommands() {
		return this.m_commandArgs;
	}

	// collection method
	public int size() {
		return this.m_commandArgs.size();
	}

	public CustomCommandArg get(final int indx) {
		return this.m_commandArgs.get(indx);
	}

	public void addAll(final CustomCommandArgs to) {
		// Adds the same argument instances, not copies, so both lists then share them.
		this.m_commandArgs.addAll(to.getCommands());
	}

	public void clear() {
		this.m_commandArgs.clear();
	}

	public void remove(final int indx) {
		this.m_commandArgs.remove(indx);
	}

	public void remove(final String name) {
		// Removes only the first argument with that name, and does nothing if none matches.
		this.remove(getCommandArg(name));
	}

	public void remove(final CustomCommandArg comnandArg) {
		if (comnandArg != null) {
			// ArrayList.remove uses equals, so the first argument with the same four values is
			// removed, which may be a different instance.
			this.m_commandArgs.remove(comnandArg);
		}
	}

	public void add(final CustomCommandArg commandArg) {
		this.m_commandArgs.add(commandArg);
	}

}
