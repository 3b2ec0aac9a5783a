package ui.dlg.packager.utils.engine;

import ui.data.common.TaskStatus;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

/**
 * Provides common functionality needed for all PackagerLongTasks
 */
public abstract class PackagerLongTask extends MsgLongTask {

	/**
	 * This is returned to the caller
	 */
	protected Object m_returnValue=null;

	//Optional Callback
	private final TaskCallBack m_callBack;


	/**
	 * CallBack Constructor
	 *
	 * @param callBack callback routine
	 */
	public PackagerLongTask(PackagerLongTask.TaskCallBack callBack) {
		// This constructor does not pass a tab to the superclass.
		m_callBack=callBack;
	}

	/**
	 * Constructor
	 *
	 * @param projectTab the editor for which the busy indicator is shown
	 */
	public PackagerLongTask(ProjectTab projectTab, TaskCallBack callback) {
		super(projectTab);
		m_callBack=callback;
	}

	/**
	 * Constructor
	 *
	 * @param planAheadTab whose progress widget needs to be active
	 */
	public PackagerLongTask(PlanAheadTab planAheadTab, TaskCallBack callback) {
		super(planAheadTab);
		m_callBack=callback;
	}

	/**
	 * Returns the title of the Long Task.
	 *
	 * @return the title of the Long Task
	 */
	public String getTaskTitle() {
		return "IP Packager";
	}

	/** Launches the Command. CommandFailedException if command could not be executed. */
	public void runTask() throws CommandFailedException {
        // The message listener is added before the work starts, so messages raised by packagerTask
        // are captured.
        addMsgListener(true);
    	packagerTask();
    }

	public abstract void packagerTask();

	/**
	 * Gets the value returned by the task.
	 *
	 * @return the value returned by the task. Returns null if nothing was yet set.
	 */
	public Object getReturnValue() {
		return m_returnValue;

	}
	@Override
	public void endTask(int state) {
		// The superclass finishes first. The callback runs only for the DONE state, so a failed or
		// cancelled task never invokes it.
		super.endTask( state );

		//Hand the return value to the callback once the task is done
		if ( m_callBack != null && state == TaskStatus.DONE ){
			m_callBack.handleReturnValue( m_returnValue );
		}
	}

	@Override
	public String getUserPreference() {
		return "SHOW_CW_MSG_DIALOG_PACKAGER";
	}

	@Override
	public boolean showProgressBarImmediately( ) {
		return false;
	}

	/**
	 * Interface to allow callers to specify a callback routine to
	 * handle return value from task
	 *
	 */
	public interface TaskCallBack {
		/**Handles the value returned by the task */
		void handleReturnValue(Object returnValue);
	}
}
