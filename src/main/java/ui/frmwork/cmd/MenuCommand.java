package ui.frmwork.cmd;

import javax.swing.AbstractButton;

/**
 * Ties a menu item or tool bar button to the handler of its command; the handler changes with
 * the active tab.
 */
public class MenuCommand
{
	private final AbstractButton m_menuButton;
	private CommandHandler m_commandHandler;
	private final String m_description;

	public MenuCommand(AbstractButton menuButton, CommandHandler commandHandler)
	{
		this(menuButton, commandHandler, null);
	}

	/**
	 * @param description
	 *            the text of the command (the button's text when null).
	 */
	public MenuCommand(AbstractButton menuButton, CommandHandler commandHandler, String description)
	{
		m_menuButton = menuButton;
		m_commandHandler = commandHandler;
		m_description = description;
	}

	public AbstractButton getMenuButton()
	{
		return m_menuButton;
	}

	public String getDescription()
	{
		// Falls back to the button's text as it is at the time of the call.
		return m_description != null ? m_description : m_menuButton.getText();
	}

	public CommandHandler getCommandHandler()
	{
		return m_commandHandler;
	}

	public void setCommandHandler(CommandHandler commandHandler)
	{
		m_commandHandler = commandHandler;
	}

	/**
	 * Enables the item when its handler can run the command.
	 * 
	 * @param hideUnavailable
	 *            true also hides the item when the handler does not offer the command (or there
	 *            is no handler).
	 */
	public void setEnabled(boolean hideUnavailable)
	{
		// Read once into a local so that both checks use the same handler even if
		// setCommandHandler runs in between.
		CommandHandler handler = m_commandHandler;
		m_menuButton.setEnabled(handler != null && handler.canRunCommand());
		if (hideUnavailable)
		{
			// With no handler the item is hidden as well as disabled.
			m_menuButton.setVisible(handler != null && handler.canShowCommand());
		}
	}

	/**
	 * Runs the command when its handler can run it.
	 */
	public void runCommand()
	{
		CommandHandler handler = m_commandHandler;
		// The check includes the adjusting flag, so a click while the views are rearranged does
		// nothing.
		if (handler != null && handler.canRunCommand())
		{
			handler.runCommand();
		}
	}
}
