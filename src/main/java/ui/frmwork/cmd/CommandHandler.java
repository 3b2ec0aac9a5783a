package ui.frmwork.cmd;

import ui.frmwork.resource.HResource;
import ui.views.BaseTab;
import ui.views.HInternalFrame;

/**
 * Carries out one command of a tab. The tab keeps its handlers by command name; menus, tool bars
 * and shortcuts ask a handler whether its command can be shown and run, and run it.
 * <p>
 * A view that has the focus can take a command over: while a focus handler is set, the handler
 * answers and runs through it (e.g. "Save" of the text editor that has the focus).
 */
public abstract class CommandHandler
{
	/**
	 * True while the views are being rearranged (a view is closing); no command runs meanwhile.
	 */
	private static volatile boolean ms_isAdjusting;

	protected BaseTab m_baseTab;

	private CommandName m_commandName;

	protected CommandHandler m_focusHandler;

	/**
	 * False for a handler whose run must not refresh the GUI (e.g. the property editor).
	 */
	private boolean m_updateGuiOnRun = true;

	public CommandHandler(BaseTab baseTab)
	{
		m_baseTab = baseTab;
	}

	public static boolean isAdjusting()
	{
		return ms_isAdjusting;
	}

	/**
	 * Static, so one flag holds for the handlers of all tabs; volatile, so a set on one thread is
	 * seen by checks on another.
	 */
	public static void setAdjusting(boolean isAdjusting)
	{
		ms_isAdjusting = isAdjusting;
	}

	/**
	 * True when the command can be run now.
	 */
	protected abstract boolean canRun();

	/**
	 * Carries out the command.
	 */
	protected abstract void run();

	/**
	 * True when the command is offered in the current state (menus hide it otherwise).
	 */
	public boolean canShow()
	{
		return true;
	}

	/**
	 * True when the command sends commands to the Tcl interpreter, so that it must wait while the
	 * interpreter is busy.
	 */
	public boolean requiresTcl()
	{
		return true;
	}

	/**
	 * The name of the handler, e.g. for its worker thread and the logs.
	 */
	public String getHandlerName()
	{
		return getClass().getSimpleName();
	}

	/**
	 * A caption of the handler's own that replaces the command's; null to keep the command's.
	 */
	public String getCaption()
	{
		return null;
	}

	/**
	 * True when {@link #initialize()} takes long and runs on a worker thread.
	 */
	public boolean shouldInitializeInWorkerThread()
	{
		return false;
	}

	/**
	 * Prepares the handler once its tab is set up; by default there is nothing to prepare.
	 */
	public void initialize()
	{
		// Handlers that prepare data override this.
	}

	public BaseTab getBaseTab()
	{
		return m_baseTab;
	}

	/**
	 * Set when the tab stores the handler under its command.
	 */
	public void setCommandName(CommandName commandName)
	{
		m_commandName = commandName;
	}

	public CommandName getCommandName()
	{
		return m_commandName;
	}

	/**
	 * The key of the handler's command; null before the tab has stored the handler.
	 */
	public String getKey()
	{
		return m_commandName != null ? m_commandName.getKey() : null;
	}

	public HResource getResource()
	{
		return m_commandName != null ? m_commandName.getResource() : null;
	}

	/**
	 * Lets the handler of the focused view take the command over; null gives it back.
	 */
	public void setFocusHandler(CommandHandler focusHandler)
	{
		// A handler set as its own focus handler would recurse forever in canShowCommand,
		// canRunCommand and runCommand, so it counts as none.
		m_focusHandler = focusHandler != this ? focusHandler : null;
	}

	public boolean canShowCommand()
	{
		if (m_focusHandler != null)
		{
			return m_focusHandler.canShowCommand();
		}
		return canShow();
	}

	/**
	 * True when the command is shown and can run, and the views are not being rearranged.
	 */
	public boolean canRunCommand()
	{
		// Checked before the focus handler, so rearranging blocks the command whichever handler
		// would answer.
		if (ms_isAdjusting)
		{
			return false;
		}
		if (m_focusHandler != null)
		{
			return m_focusHandler.canRunCommand();
		}
		// A command that is not offered never counts as runnable, whatever canRun says.
		return canShowCommand() && canRun();
	}

	/**
	 * True when the command can run for the given view; handlers with a per-view check override it.
	 */
	protected boolean canRun(HInternalFrame view)
	{
		return canRun();
	}

	/**
	 * The per-view form of {@link #canShowCommand()}, for a view's own tool bar.
	 */
	public boolean canShowCommand(HInternalFrame view)
	{
		return canShowCommand();
	}

	/**
	 * The per-view form of {@link #canRunCommand()}, for a view's own tool bar.
	 */
	public boolean canRunCommand(HInternalFrame view)
	{
		if (ms_isAdjusting)
		{
			return false;
		}
		if (m_focusHandler != null)
		{
			return m_focusHandler.canRunCommand(view);
		}
		// The per-view checks go through the focus handler's per-view form, so its override
		// answers for the view as well.
		return canShowCommand(view) && canRun(view);
	}

	public void setUpdateGuiOnRun(boolean updateGuiOnRun)
	{
		m_updateGuiOnRun = updateGuiOnRun;
	}

	/**
	 * Runs the command (through the focus handler while one is set); true once it has run, so
	 * that a caller can chain the next command on it.
	 */
	public boolean runCommand()
	{
		if (m_focusHandler != null)
		{
			// The focus handler's result is passed on and this handler's own run is skipped.
			return m_focusHandler.runCommand();
		}
		// No canRunCommand or adjusting check happens here; callers such as MenuCommand check
		// first.
		run();
		return true;
	}

	/**
	 * Lets go of the tab and the focus handler; the handler is not used afterwards.
	 */
	public void cleanup()
	{
		m_focusHandler = null;
		// getBaseTab returns null from here on, so code reading m_baseTab afterwards gets null.
		m_baseTab = null;
	}
}
