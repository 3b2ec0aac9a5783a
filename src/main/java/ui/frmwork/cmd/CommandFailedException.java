package ui.frmwork.cmd;

/**
 * Thrown when a command sent to the Tcl interpreter fails, or when a command cannot be carried
 * out. The message is the reason when one is known, null otherwise (the interpreter has already
 * reported the error).
 */
public class CommandFailedException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * A null message means the interpreter has already reported the error itself.
	 */
	public CommandFailedException(String message)
	{
		super(message);
	}
}
