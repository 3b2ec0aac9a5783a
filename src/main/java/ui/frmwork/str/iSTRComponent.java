package ui.frmwork.str;

/**
 * Interface for supporting robot|STR operations on an object
 * 
 * The main point of this interface is to declare that the object can generate a String
 * which can be used as a robot command.  This same String can then serve as the
 * object's STR entry as well.  STR in most cases serves as an accurate history record
 * of all actions performed.
 */
public interface iSTRComponent
{
	/**
	 * Implementations call strRunnable whenever an action should be recorded. registerComponent
	 * passes one that logs getRobotCommand output.
	 */
	public void initSTRComponentListener(Runnable strRunnable);

	/**
	 * The same string serves as the robot command and the recorded entry.
	 */
	public String getRobotCommand();
}
