/*
 * Runs Tcl command lines for the UI, either directly on the calling thread or inside a background
 * long task shown by a ProgressDialog. It keeps a nesting busy counter that goes up before and
 * down after each evaluation. It listens to Tcl broker events for command start and finish,
 * evaluation boundaries and progress-dialog start and stop. It passes command start and finish on
 * to registered listeners, and counts nested "source" commands so listeners learn when the
 * outermost one ends. It also keeps a bounded history of typed commands that can be walked back
 * and forth, wraps undo/redo queries, and builds set_property commands. Static helpers reach one
 * shared instance, which is created on first use and replaced by each constructor call.
 */
package ui.cmd;

import java.awt.Component;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import ui.data.common.TaskStatus;
import ui.data.common.ThinWrapper;
import ui.data.msgmgr.messagemanageri;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.ShowTclCommandHelpDialog;
import ui.frmwork.HLongTask;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.commandi;
import ui.frmwork.driveri;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.event.SharedTclEventType;
import ui.frmwork.message.MsgInstance;
import ui.frmwork.message.MsgMgr;
import ui.frmwork.tcltasksi;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.TclUtil;
import ui.utils.collection.HCollectionUtils;
import ui.utils.system.memory.HMemoryUtils;

public class CommandsProcessor implements HTclEventListener {
	/**
	 * Adding an entry beyond this count drops the oldest one.
	 */
	private static final int MAX_CMD_HISTORY = 50;
	/**
	 * The trailing space lets a file name be appended directly; the trimmed form "source" is the
	 * command name compared in startCommand and finishCommand.
	 */
	public final static String SOURCE_CMD = "source ";

	// Static variables
	protected static CommandsProcessor ms_commandsProcessor = null;

	// Member variables
	private int m_busyCounter = 0;
	/**
	 * Busy listeners are notified only when the busy state flips on (counter goes 0 to 1) or off
	 * (counter reaches 0).
	 */
	private ArrayList<ToggleBusyFlagListener> m_busyListeners = new ArrayList<ToggleBusyFlagListener>();
	/**
	 * Cursor into the history for previous/next navigation; a value equal to the history size
	 * means it sits past the newest entry.
	 */
	private int m_cmdIndex;
	private ArrayList<String> m_commandsHistory;
	private String m_currentCommandName;
	/**
	 * Set when an "open_example_project" command starts; nothing in this class clears it.
	 */
	private boolean m_isExampleProjectDetected;
	/**
	 * True while a progress dialog opened by a Tcl event is being counted as an implicit source
	 * command.
	 */
	private boolean m_isSourceProgressDialog;
	/**
	 * Nesting depth of running "source" commands; 1 means only the outermost one is active.
	 */
	private int m_isSourcingTclDetectedCounter = 0;
	/**
	 * Copy-on-write so listeners can unregister themselves, as executeAfterTclCommands does, while
	 * the list is being iterated.
	 */
	private CopyOnWriteArrayList<CommandListener> m_listeners = new CopyOnWriteArrayList<CommandListener>();
	/**
	 * True when the newest history entry was added provisionally and should be replaced by the
	 * next normal entry.
	 */
	private boolean m_skipNextAddToHistory = false;
	private Object m_source;
	/**
	 * Status of the current long task; while it is null, getTaskStatus returns new throwaway
	 * instances.
	 */
	private TaskStatus m_taskStatus;

	// Member functions
	public CommandsProcessor() {
		// Each construction takes over the shared instance, so sharedInstance returns the most
		// recently built processor.
		ms_commandsProcessor = this;
		m_commandsHistory = new ArrayList<String>();
		m_cmdIndex = 1;
		m_taskStatus = null;
		// Registers with the broker, so every instance built receives start/finish events.
		_registerForTclEvents();
	}
	
	public void addCommandToHistory(String cmdLine, boolean isSkipNext) {
		// A provisional entry is dropped only when a normal entry arrives. Example: add("a", true)
		// then add("b", false) leaves "b" in place of "a", while two provisional adds in a row
		// keep both.
		if (!isSkipNext && m_skipNextAddToHistory) {
			m_skipNextAddToHistory = false;
			// drop the pending entry added with isSkipNext
			m_commandsHistory.remove(m_commandsHistory.size() - 1);
		}
		m_skipNextAddToHistory = isSkipNext;
		cmdLine = cmdLine.trim();
		m_commandsHistory.add(cmdLine);
		// Example: with 50 entries, adding a 51st removes index 0 and the size stays 50.
		if (m_commandsHistory.size() > MAX_CMD_HISTORY) {
			m_commandsHistory.remove(0);
		}
		// Putting the cursor one past the newest entry makes the next getPrevCommandHistory return
		// the entry just added.
		m_cmdIndex = m_commandsHistory.size();
	}
	
	public boolean canRedo() {
		return tcltasksi.history_manager_can_redo();
	}
	
	public boolean canUndo() {
		return tcltasksi.history_manager_can_undo();
	}
	
	public void endLongTask() {
		// With no status stored, getTaskStatus falls back to fresh instances.
		m_taskStatus = null;
		HMemoryUtils.checkMemory(true);
	}
	
	/**
	 * Unlike execTclCommand, the result is not forwarded to the message manager; callers read it
	 * afterwards with getResult, as showHelpDialog does.
	 */
	public int execDontEchoTclCommand(String cmdLine) {
		HSystem.log("Tcl (Dont Echo) Command: '" + Strings.replaceString(cmdLine, "\n", "; ")
				+ "'", false, HSystem.isRegressionOrRobotMode());
	
		// Bracketing with updateBusy makes pending messages get processed once the counter returns
		// to zero.
		updateBusy(true); // Before Tcl
		tcltasksi.eval_in_tcl_dont_echo(cmdLine);
		int completionCode = tcltasksi.task_manager_tcl_get_completion_code();
		updateBusy(false); // After Tcl

		return completionCode;
	}
	
	public int execTclCommand(String cmdLine, boolean isDontEcho) {
		if (isDontEcho) {
			return execDontEchoTclCommand(cmdLine);
		} else {
			return execTclCommand(cmdLine);
		}
	}
	
	/**
	 * Evaluates with echo and returns the completion code; only a successful, non-empty result is
	 * sent as command output.
	 */
	public int execTclCommand(String cmdLine) {
		HSystem.log("Tcl Command: '" + Strings.replaceString(cmdLine, "\n", "; ")
				+ "'", false, HSystem.isRegressionOrRobotMode());
		
		int completionCode = 0;
		updateBusy(true); // Before Tcl
		// The finally block lowers the busy counter even if evaluation throws, keeping the
		// raise/lower calls paired.
		try {
			tcltasksi.task_manager_eval_in_tcl_or_bad_alloc(cmdLine);
			String result = tcltasksi.task_manager_tcl_get_result();
			completionCode = tcltasksi.task_manager_tcl_get_completion_code();
			
			// Send a successful command's result to the message manager
			if ((result.length() > 0) && (completionCode == 0)) {
				MsgMgr.sharedInstance().sendMessage("%s", result, MsgInstance.MsgType.TCLCMD_OUTPUT);
				// terminate the output with a newline
				if (!result.endsWith("\n")) {
					MsgMgr.sharedInstance().sendMessage("%s", "\n", MsgInstance.MsgType.TCLCMD_OUTPUT);
				}
			}
		} finally {
			updateBusy(false); // After Tcl
		}

		return completionCode;
	}

	public int execTclCommand(String cmdLine, boolean isDontEcho, boolean isPrintToStdOut) {
		if(isPrintToStdOut == true) {
			// The raw line is echoed to stdout before it is evaluated.
			HSystem.out(cmdLine);
		}
		return execTclCommand(cmdLine, isDontEcho);
	}
	
	/**
	 * Returns as soon as the long task starts; the command runs inside the ProgressDialog's task,
	 * and postSource runs when the task ends.
	 */
	public void executeCmdLine(Component parent, String cmdLine, Runnable postSource) {
		if (Strings.isValid(cmdLine)) {
			// Only the log copy is cut to 300 characters; the task gets the full line.
			String logLine = Strings.truncate(cmdLine, 300);
			HSystem.log("Tcl Command: '" + Strings.replaceString(logLine, "\n", "; ")
				+ "'", false, HSystem.isRegressionOrRobotMode());
		}

		// The task is built before trimming, so it receives the untrimmed line, while the trimmed
		// copy only drives the prefix checks below.
		_SourceTclTask task = new _SourceTclTask(cmdLine, postSource);
		cmdLine = cmdLine.trim();
		ProgressDialog dlg = new ProgressDialog(parent, task);

		// "source" shows the bar at once, "stop_gui" never shows it, and anything else shows it
		// only after a 2000 ms delay.
		if (cmdLine.startsWith("source")) {
			task.setShowProgressBarImmediately(true);
		} else if (cmdLine.startsWith("stop_gui")) {
			dlg.setNeverShowProgressBar(true);
		} else {
			dlg.setInitDelay(2 * 1000);
		}

		dlg.startLongTask();
	}
	
	/**
	 * Same as the overload above, but with a caller-chosen title, initial message and cancel flag;
	 * the full line is logged without a validity check.
	 */
	public void executeCmdLine(Frame parent, String taskTitle, String taskInitialMessage, boolean canCancelTask, String cmdLine, Runnable postSource) {
		HSystem.log("Tcl Command: '" + Strings.replaceString(cmdLine, "\n", "; ")
				+ "'", false, HSystem.isRegressionOrRobotMode());

		_SourceTclTask task = new _SourceTclTask(taskTitle, taskInitialMessage, canCancelTask, cmdLine, postSource);
		cmdLine = cmdLine.trim();
		ProgressDialog dlg = new ProgressDialog(parent, task);

		if (cmdLine.startsWith("source")) {
			task.setShowProgressBarImmediately(true);
		} else if (cmdLine.startsWith("stop_gui")) {
			dlg.setNeverShowProgressBar(true);
		} else {
			dlg.setInitDelay(2 * 1000);
		}

		dlg.startLongTask();
	}

	public void executeCmdLine(String cmdLine) {
		// On the event dispatch thread, the command runs through a progress dialog with a no-op
		// post action and a null parent from _getActiveWindow; on any other thread, it is
		// evaluated synchronously.
		if (SwingUtilities.isEventDispatchThread()) {
			Runnable postSource = new Runnable() { @Override
			public void run() {
			}};
			executeCmdLine(_getActiveWindow(), cmdLine, postSource);
		} else {
			execTclCommand(cmdLine);
		}
	}
	
	public int executeCommand(String[] cmdAndArgs) throws IllegalAccessException {
		// Every call throws.
		throw new IllegalAccessException("Illegal call to executeCommand");
	}
		
	public void finishCommand(String commandName) {
		// Lowers the busy counter raised by startCommand, then notifies listeners still
		// registered.
		updateBusy(false); // After command

		for (CommandListener listener : _getListeners()) {
			// Skips listeners that an earlier callback in this same pass unregistered.
			if (!m_listeners.contains(listener)) {
				continue;
			}

			listener.commandFinished(commandName);

			// This check runs before the decrement below, so 1 here means the outermost source is
			// ending.
			if (m_isSourcingTclDetectedCounter == 1 && commandName.equals(SOURCE_CMD.trim())) {
				listener.sourcingTclFinished();
			}
		}

		if (commandName.equals(SOURCE_CMD.trim())) {
			m_isSourcingTclDetectedCounter--;
		}

		// The clamp stops an unmatched finish from driving the nesting depth negative.
		if (m_isSourcingTclDetectedCounter < 0) {
			m_isSourcingTclDetectedCounter = 0;
		}

		m_currentCommandName = null;
	}
	
	public void finishCommandGroup() {
		// Any exception raised while closing the group is swallowed.
		try {
			commandi.endGroup();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Paired with startProgressDialog through the m_isSourceProgressDialog flag.
	 */
	public void finishProgressDialog() {
		if (isSourceProgressDialog()) {
			finishSourceCommand();
		}

		m_isSourceProgressDialog = false;

		// When the Tcl event loop is not running and some sourcing is still counted, the depth is
		// forced to 1 and finished once more, so listeners get sourcingTclFinished. Example: depth
		// 3 is set to 1, and finishing brings it to 0.
		if (!driveri.isTclEventLoopRunning() && m_isSourcingTclDetectedCounter > 0) {
			m_isSourcingTclDetectedCounter = 1;
			finishSourceCommand();
		}
	}
	
	public void finishSourceCommand() {
		finishCommand(SOURCE_CMD.trim());
	}
	
	public String getCommandHistoryAt(int index) {
		String cmdLine = "";
		// Any out-of-range index yields an empty string.
		if (index >= 0 && index < m_commandsHistory.size()) {
			cmdLine = m_commandsHistory.get(index);
		}
		return cmdLine;
	}
	
	public ArrayList<String> getCommandsHistory() {
		// The live list is returned, so changes made by a caller alter the history itself.
		return m_commandsHistory;
	}
	
	public String getCurrentCommandName() {
		return m_currentCommandName;
	}
	
	public String getLastCommand() {
		return m_commandsHistory.isEmpty() ? "" : m_commandsHistory.get(m_commandsHistory.size() - 1);
	}
	
	public String getNextCommandHistory() {
		String cmdLine = "";

		// Example: with size 3 and cursor 1, the cursor moves to 2 and returns that entry; at
		// cursor 2 it parks at 3 and returns "".
		if (m_cmdIndex + 1 < m_commandsHistory.size()) {
			m_cmdIndex++;
			cmdLine = getCommandHistoryAt(m_cmdIndex);
		} else {
			m_cmdIndex = m_commandsHistory.size();
		}
		
		return cmdLine;
	}
	
	public String getPrevCommandHistory() {
		String cmdLine = "";
		
		// At cursor 0 this returns "" and the cursor stays put.
		if (m_cmdIndex - 1 >= 0 && m_cmdIndex - 1 < m_commandsHistory.size()) {
			m_cmdIndex--;
			cmdLine = getCommandHistoryAt(m_cmdIndex);
		}

		return cmdLine;
	}
	
	public String getResult() {
		// Result of the most recent Tcl evaluation, whichever method ran it.
		return tcltasksi.task_manager_tcl_get_result();
	}
	
	public Object getSource() {
		return m_source;
	}

	@Override
	public void handleTclEvent(HTclEvent event) {
		HTclEvent.Type eventType = event.getType();

		// EVAL_IN_TCL is sent around each evaluation, so its before/after phases raise and lower
		// the busy counter.
		if (eventType == SharedTclEventType.EVAL_IN_TCL) {
			updateBusy(event.isBefore());

		} else if (eventType == SharedTclEventType.COMMAND_START) {
			// Start and finish events carry a native task pointer that is turned into the command
			// name.
			long taskCPtr = event.getDataCPtr();
			String taskName = tcltasksi.get_task_name(taskCPtr);
			startCommand(taskName);

		} else if (eventType == SharedTclEventType.COMMAND_FINISH) {
			long taskCPtr = event.getDataCPtr();
			String taskName = tcltasksi.get_task_name(taskCPtr);
			finishCommand(taskName);

		} else if (eventType == RDITclEventType.START_PROGRESS_DIALOG) {
			startProgressDialog();

		} else if (eventType == RDITclEventType.STOP_PROGRESS_DIALOG) {
			finishProgressDialog();
		}
	}
	
	public boolean hasNextCommandHistory() {
		// Stays true at the last entry too, where getNextCommandHistory returns "" and parks the
		// cursor.
		return m_cmdIndex < m_commandsHistory.size() && m_commandsHistory.size() > 0;
	}
	
	public boolean hasPrevCommandHistory() {
		return m_cmdIndex != 0 && m_commandsHistory.size() > 0;
	}
	
	protected void initUndo() {
		tcltasksi.history_manager_reset();
	}
	
	public void invalidateUndoStack() {
		initUndo();
	}
	
	public boolean isBusy() {
		return m_busyCounter > 0;
	}
	
	public boolean isExampleProjectDetected() {
		return m_isExampleProjectDetected;
	}
	
	public boolean isRedirectingOutput() {
		return tcltasksi.task_manager_is_forwarding_output_to_file();
	}
	
	public boolean isSourceProgressDialog() {
		// Counts only while the dialog itself opened the outermost source level.
		return m_isSourceProgressDialog && m_isSourcingTclDetectedCounter == 1;
	}
	
	public boolean isSourcingFile() {
		return m_isSourcingTclDetectedCounter > 0;
	}
	
	public boolean isStartGroupPending() {
		return tcltasksi.history_manager_is_in_group();
	}
	
	public boolean isTclEventLoopRunning() {
		return driveri.isTclEventLoopRunning();
	}

	public int processCommand(String cmdLine) {
		int completionCode = execTclCommand(cmdLine);

		return completionCode;
	}

	public int redoSize() {
		return tcltasksi.history_manager_redo_size();
	}
	
	public void registerBusyListener(ToggleBusyFlagListener listener) {
		// A listener that is already registered is not added twice.
		if (!m_busyListeners.contains(listener)) {
			m_busyListeners.add(listener);
		}
	}
	
	public void registerCommandListener(CommandListener listener) {
		if (!m_listeners.contains(listener)) {
			m_listeners.add(listener);
		}
	}
	
	public void setExampleProjectDetected(boolean isExampleProjectDetected) {
		m_isExampleProjectDetected = isExampleProjectDetected;
	}
	
	public void setSource(Object source) {
		m_source = source;
	}
	
	/**
	 * For each valid command, runs "<cmd> -help" without echo and joins the results with blank
	 * lines. Example: ["a", "", "b"] gives the title "a, b". No dialog opens if no command is
	 * valid.
	 */
	public void showHelpDialog(List<String> cmds, Component parent) {
		StringBuilder result = new StringBuilder();
		StringBuilder cmdStr = new StringBuilder();
		
		String separator = "";
		for (String cmd : cmds) {
			if (Strings.isValid(cmd)) {
				sharedInstance().execDontEchoTclCommand(cmd + " -help");
				result.append(sharedInstance().getResult()).append("\n\n");
				cmdStr.append(separator).append(cmd);
				separator = ", ";
			}
		}
		
		if (!cmdStr.toString().trim().isEmpty()) {
		    ShowTclCommandHelpDialog dlg  = new ShowTclCommandHelpDialog(parent, cmdStr.toString().trim(), result.toString().trim());
			dlg.showDialog();
		}
		
	}

	public void showHelpDialog(String cmd, Component parent) {
		String cmdStr = cmd;
		if (Strings.isValid(cmdStr)) {
			sharedInstance().execDontEchoTclCommand(cmdStr + " -help");
			String result = sharedInstance().getResult();
			ShowTclCommandHelpDialog dlg = new ShowTclCommandHelpDialog(parent, cmdStr, result);
			dlg.showDialog();
		}
	}
	
	/**
	 * Sources the files in order inside a background long task, with the bar shown at once; the
	 * task stops at the first file that fails.
	 */
	public void sourceTclFiles(Component parent, List<String> tclFiles, Runnable postSource) {
	    HSystem.log("Source Tcl File: '" + Strings.collectionToString(tclFiles) + "'", 
	    		false, HSystem.isRegressionOrRobotMode());

		_SourceTclTask task = new _SourceTclTask(tclFiles, postSource);
		task.setShowProgressBarImmediately(true);
		
		ProgressDialog dlg = new ProgressDialog(parent, task);
		dlg.startLongTask();
	}
	
	public void sourceTclFile(Component parent, String tclFile, Runnable postSource) {
		 HSystem.log("Source Tcl File: '" + tclFile + "'", 
				 false, HSystem.isRegressionOrRobotMode());
		 
		_SourceTclTask task = new _SourceTclTask(Arrays.asList(tclFile), postSource);
		task.setShowProgressBarImmediately(true);

		ProgressDialog dlg = new ProgressDialog(parent, task);
		dlg.startLongTask();
	}
	
	/**
	 * Runs on the calling thread, wrapped in one start/finish source pair so listeners see a
	 * single outer source command; a list that fails the validity check does nothing.
	 */
	public void sourceTclFilesOnEDT(List<String> tclFiles) {
		if (!HCollectionUtils.isValid(tclFiles)) {
			return;
		}

		startSourceCommand();

		for (String tclFile : tclFiles) {
			tclFile = TclUtil.cleanTclArg(tclFile);

			getTaskStatus().changeStatus("Sourcing " + tclFile + "...");
			getTaskStatus().setDeterminate(false);
			getTaskStatus().setState(TaskStatus.RUNNING);

			// The first nonzero completion code stops the loop and skips the remaining files.
			if (processCommand(SOURCE_CMD + tclFile) != 0) {
				break;
			}
		}

		finishSourceCommand();
	}

	/**
	 * Must be paired with finishCommand, which lowers the busy counter raised here and undoes the
	 * source depth count.
	 */
	public void startCommand(String commandName) {
		m_currentCommandName = commandName;

		updateBusy(true); // Before command

		if (commandName.equals(SOURCE_CMD.trim())) {
			m_isSourcingTclDetectedCounter++;
		} else if (commandName.equals("open_example_project")) {
			setExampleProjectDetected(true);
		}
		// Listeners are notified after the depth count changes, so isSourcingFile is already true
		// inside their commandStarted for "source".
		for (CommandListener listener : _getListeners()) {
			// skip listeners unregistered meanwhile
			if (m_listeners.contains(listener)) {
				listener.commandStarted(commandName);
			}
		}
	}
	
	public void startCommandGroup() {
		// An open group is discarded by resetting the undo history, with a warning, before the new
		// group starts.
		if (isStartGroupPending()) {
			MsgMgr.sharedInstance().sendWarningMessage("Warning: command group already in progress: resetting Undo stack", "");
			initUndo();
		}
	    commandi.startGroup();
	}
	
	public void startCommandGroup(ThinWrapper floorplan) {
		// The argument is ignored.
		startCommandGroup();
	}
	
	public TaskStatus startLongTask(String msg) {
		// Replaces any current status; getTaskStatus returns this object until endLongTask clears
		// it.
		m_taskStatus = new TaskStatus(msg);
		m_taskStatus.setState(TaskStatus.RUNNING);
		m_taskStatus.changePercentComplete(0.0);

		return m_taskStatus;
	}

	public void startProgressDialog() {
		// The dialog counts as an implicit source only when no source is already running, so one
		// inside a user source does not nest another level.
		m_isSourceProgressDialog = !isSourcingFile();
		if (m_isSourceProgressDialog) {
			startSourceCommand();
		}
	}
	
	public void startSourceCommand() {
		startCommand(SOURCE_CMD.trim());
	}
	
	public int undoSize() {
		return tcltasksi.history_manager_undo_size();
	}
	
	public void unregisterBusyListener(ToggleBusyFlagListener listener) {
		m_busyListeners.remove(listener);
	}
	
	public void unregisterCommandListener(CommandListener listener) {
		m_listeners.remove(listener);
	}
	
	/**
	 * Nesting counter, clamped at zero. Example: true, true, false, false notifies listeners with
	 * true on the first call, with nothing on the two middle calls, and with false on the last; an
	 * extra false at zero notifies false again.
	 */
	public void updateBusy(boolean commandStart) {
		int prevBusy = m_busyCounter;
		if (commandStart) {
			m_busyCounter++;
		} else {
			m_busyCounter--;
		}
		if (m_busyCounter < 0) {
			m_busyCounter = 0;
		}

		// Pending messages are processed only once the outermost activity ends, and not while the
		// GUI is stopping.
		if (m_busyCounter == 0) {
			MsgMgr msgMgr = MsgMgr.sharedInstance();

			if (msgMgr != null && !HSystem.isStopGui()) {
				msgMgr.processMessages();
			}
		}

		HSystem.setCommandRunning(m_busyCounter > 0);

		if ((m_busyCounter == 0 || (prevBusy == 0 && m_busyCounter == 1))
				&& m_busyListeners.size() > 0) {
			// iterate over a clone, listeners may change the list
			for (ToggleBusyFlagListener listener : (List<ToggleBusyFlagListener>) m_busyListeners.clone()) {
				// The value is true only on the 0-to-1 transition, because the other case that
				// reaches here has a counter of 0.
				listener.toggleBusyFlag(m_busyCounter == 1);
			}
		}
	}
	
	// Static Functions
	public static void executeAfterTclCommands(final Runnable runnable) {
		// When busy, a one-shot listener runs the runnable after the next finish of any command,
		// then unregisters itself; otherwise the runnable runs at once on the calling thread.
		if (CommandsProcessor.sharedInstance().isBusy()) {
			CommandsProcessor.sharedInstance().registerCommandListener(new CommandListener() {
				@Override
				public void commandFinished(String commandName) {
					runnable.run();
					CommandsProcessor.sharedInstance().unregisterCommandListener(this);
				}

				@Override
				public void commandStarted(String commandName) {
				}

				@Override
				public void sourcingTclFinished() {
				}
			});
		} else {
			runnable.run();
		}
	}

	public static TaskStatus getTaskStatus() {
		// With no long task active, each call returns a new status named after the application, so
		// changes to it are not kept.
		if (CommandsProcessor.sharedInstance().m_taskStatus == null) {
			return new TaskStatus(HSystem.getAppName());
		}
		return CommandsProcessor.sharedInstance().m_taskStatus;
	}

	public static TaskStatus getTaskStatus(String msg) {
		if (CommandsProcessor.sharedInstance().m_taskStatus == null) {
			return new TaskStatus(msg);
		}
		return CommandsProcessor.sharedInstance().m_taskStatus;
	}

	public static void setGlobal(CommandsProcessor cp) {
		// Replaces the shared instance that sharedInstance returns.
		ms_commandsProcessor = cp;
	}

	/**
	 * Wraps the value as "{[...]}" before calling setProperty. Examples: "foo", "[foo]" and
	 * "{foo}" all become "{[foo]}". An invalid value is passed through unchanged.
	 */
	public static void setOfObjectProperty(String name, String value, String extension) {
		StringBuilder sb = new StringBuilder();
		if (Strings.isValid(value)) {
			String trimmed = value.trim();

			// Wrap the value as '{[...]}' unless it is already wrapped
			boolean startsWithBrace = trimmed.startsWith("{");
			boolean endsWithBrace = trimmed.endsWith("}");
			boolean startBlock;

			if (!startsWithBrace) {
				sb.append("{");
				startBlock = trimmed.startsWith("[");
			} else {
				// Inside a leading brace, the next character decides whether the "[" is already
				// present; the closing brace is stripped from the value so it is not doubled.
				String temps = trimmed.substring(1).trim();
				startBlock = temps.startsWith("[");
				sb.append("{");
				value = endsWithBrace ? temps.substring(0, temps.length() - 1) : temps;
			}

			if (!startBlock) {
				sb.append("[");
			}
			sb.append(value);

			if (endsWithBrace) {
				trimmed = trimmed.substring(0, trimmed.length() - 1).trim();
			}

			// The closing "]" is checked on the text with any trailing brace removed.
			boolean endBlock = trimmed.endsWith("]");
			if (!startBlock || !endBlock) {
				sb.append("]");
			}
			sb.append("}");
			setProperty(name, sb.toString(), extension);
		} else {
			setProperty(name, value, extension);
		}

	}
	
	/**
	 * Builds "set_property <name> <value>" and appends " [<extension>]" when an extension is
	 * valid. Example: ("x", "1", "get_cells a") gives "set_property x 1 [get_cells a]".
	 */
	public static void setProperty(String name, String value, String extension) {
		String cmd;
		if (!Strings.isValid(extension)) {
			cmd = "set_property " + name + " " + value;
		} else {
			cmd = "set_property " + name + " " + value + " [" + extension + "]";
		}
		
		sharedInstance().execTclCommand(cmd);
	}

	public static CommandsProcessor sharedInstance() {
		// The constructor stores itself, so creating one here is enough to fill the field.
		if (ms_commandsProcessor == null) {
			new CommandsProcessor();
		}
		return ms_commandsProcessor;
	}

	private Frame _getActiveWindow() {
		// The result is always null, so dialogs started through executeCmdLine(String) get no
		// parent window.
		Frame parent = null;
		return parent;
	}
	
	private List<CommandListener> _getListeners() {
		// The live copy-on-write list is returned; a for-each loop over it walks a snapshot taken
		// when the loop starts.
		List<CommandListener> listeners = m_listeners;
		return listeners;
	}
	
	private void _registerForTclEvents() {
		HTclEventBroker broker = HTclEventBroker.sharedInstance();

		broker.addListener(SharedTclEventType.COMMAND_START, null, this, false);
		broker.addListener(SharedTclEventType.COMMAND_FINISH, null, this, false);
		broker.addListener(SharedTclEventType.EVAL_IN_TCL, null, this);
		broker.addListener(RDITclEventType.START_PROGRESS_DIALOG, null, this);
		broker.addListener(RDITclEventType.STOP_PROGRESS_DIALOG, null, this);
	}

	// Inner Types
	public interface CommandListener {
		void commandFinished(String commandName);
		void commandStarted(String commandName);
		/**
		 * Called only when the outermost source command finishes.
		 */
		void sourcingTclFinished();
	}

	public interface ToggleBusyFlagListener {
		/**
		 * True when the busy state begins, false when it ends.
		 */
		void toggleBusyFlag(boolean val);
	}
	
	/**
	 * Long task run behind a ProgressDialog. It registers itself as a command listener when built
	 * and unregisters in endTask, so it sees the commands its runTask starts and updates the
	 * shared task status.
	 */
	private class _SourceTclTask extends HLongTask implements CommandListener, ProgressDialog.ThreadName { 
		private boolean m_canCancelTask;
		private String m_cmdLine;
		private int m_completionCode;
		/**
		 * Runs in endTask whether the commands succeeded or failed.
		 */
		private Runnable m_postSource;
		private boolean m_showProgressBarImmediately;
		private String m_taskInitialMessage;
		private String m_taskTitle;
		/**
		 * When this is non-null the task sources these files; otherwise it runs m_cmdLine.
		 */
		private List<String> m_tclFiles;
	
		private _SourceTclTask(List<String> tclFiles, Runnable postSource) {
			this(tclFiles, null, null, false, null, postSource);
		}
		
		private _SourceTclTask(List<String> tclFiles, String taskTitle, String taskInitialMessage, boolean canCancelTask,
				String cmdLine, Runnable postSource) {
			m_tclFiles = tclFiles;
			m_taskTitle = taskTitle;
			m_taskInitialMessage = taskInitialMessage;
			m_canCancelTask = canCancelTask;
			m_cmdLine = cmdLine;
			m_postSource = postSource;
			m_showProgressBarImmediately = false;
			m_completionCode = 0;
			// Registering at construction means the listener is already in place when runTask
			// starts its first command.
			CommandsProcessor.this.registerCommandListener(this);
		}
		
		private _SourceTclTask(String cmdLine, Runnable postSource) {
			this(null, null, null, false, cmdLine, postSource);
		}
		
		private _SourceTclTask(String taskTitle, String taskInitialMessage, boolean canCancelTask, String cmdLine, Runnable postSource) {
			this(null, taskTitle, taskInitialMessage, canCancelTask, cmdLine, postSource);
		}
	
		@Override
		public boolean canCancelTask() {
			return m_canCancelTask;
		}
	
		@Override
		public void commandFinished(String commandName) {
			// Clears the current command name, as finishCommand does.
			CommandsProcessor.this.m_currentCommandName = null;

			if (HSystem.isRegressionNonRobotMode()) {			
				HSystem.log("Command finished: " + commandName, false, true);
			}
		}
	
		@Override
		public void commandStarted(String commandName) {
			if (HSystem.isRegressionNonRobotMode()) {			
				HSystem.log("Command started: " + commandName, false, true);
			}

			CommandsProcessor.this.m_currentCommandName = commandName;

			// Status text changes only when Tcl echo is on; the state and indeterminate flags are
			// set every time.
			if (messagemanageri.isTclEchoOn()) {
				CommandsProcessor.getTaskStatus().changeStatus("Running " + commandName + "...");
			}
			CommandsProcessor.getTaskStatus().setState(TaskStatus.RUNNING);
			CommandsProcessor.getTaskStatus().setDeterminate(false);
		}
		
		@Override
		public void endTask(int state) {
			// The source command opened in runTask is closed while this task is still registered,
			// so it also receives that commandFinished before unregistering.
			CommandsProcessor.this.finishSourceCommand();

			CommandsProcessor.this.unregisterCommandListener(this);
			// Only the completion code of the last command run is checked.
			if (m_completionCode != 0) {
				CommandsProcessor.getTaskStatus().setState(TaskStatus.FAILED);
			}
			
			if (m_postSource != null) {
				m_postSource.run();
			}
		}
		
		@Override
		public String getTaskInitialMessage() {
			if (Strings.isValid(m_taskInitialMessage)) {
				return m_taskInitialMessage;
			}
			return "Executing Tcl Commands";
		}
		
		@Override
		public String getTaskTitle() {
			if (Strings.isValid(m_taskTitle)) {
				return m_taskTitle;
			}
			// Without a caller title, the text depends on whether files or a command line were
			// given.
			return m_tclFiles != null ? "Source Tcl Script" : "Tcl Command";
		}
		
		/**
		 * Return the progress dialog thread name
		 */
		@Override
		public String getThreadName() {
			// Only the first file names the thread.
			if (m_tclFiles != null) {
				return "Sourcing " + m_tclFiles.get(0);
			} else {
				String cmd = m_cmdLine;
				if (cmd.length() > 0 && cmd.indexOf("\n") > 0) {
					// keep the thread name on one line
					cmd = cmd.replace("\n", "<newline>");
				}
				// Example: a 120-character command is cut to its first 50 characters.
				if (cmd.length() > 50) {
					cmd = cmd.substring(0, 50);
				}
				return "Tcl Command: " + cmd;
			}
		}
		
		@Override
		public boolean isIndeterminate() {
			return true;
		}
		
		@Override
		public void runTask() throws CommandFailedException {
			// All evaluation is wrapped in one outer source command, closed in endTask, so
			// listeners get sourcingTclFinished once for the whole task.
			CommandsProcessor.this.startSourceCommand();

			if (m_tclFiles != null) {
				for (String tclFile : m_tclFiles) {
					tclFile = TclUtil.cleanTclArg(tclFile);

					CommandsProcessor.getTaskStatus().changeStatus("Sourcing " + tclFile + "...");
					CommandsProcessor.getTaskStatus().setDeterminate(false);
					CommandsProcessor.getTaskStatus().setState(TaskStatus.RUNNING);
	
					m_completionCode = processCommand(SOURCE_CMD + tclFile);
					if (m_completionCode != 0) {
						break;
					}
				}
			} else {
				// Lines are joined until Tcl reports a complete command, and each complete command
				// is evaluated on its own. Example: "proc p {} {", "puts 1", "}", "p" runs as two
				// commands.
				if (m_cmdLine.trim().indexOf("\n") > 0) {
					// process multiline command, one complete Tcl command at a time
					String[] lines = Strings.getAllLines(m_cmdLine.trim());
					String cmd = "";
				
					for (String line : lines) {
						if (cmd.length() > 0) {
							cmd += "\n";
						}
						cmd += line;
						// The trailing newline is added only for the completeness check.
						if (tcltasksi.task_manager_isTclCommandComplete(cmd + "\n")) {
							m_completionCode = processCommand(cmd);
							// Resetting before the failure check means a break leaves nothing
							// pending, so the leftover step below is skipped.
							cmd = "";
							if (m_completionCode != 0) {
								break;
							}
						} 
					}
					// Text that never formed a complete command is still evaluated, and its
					// completion code becomes the task's.
					if (cmd.length() > 0) {
						m_completionCode = processCommand(cmd);
					}
				} else {
					m_completionCode = processCommand(m_cmdLine);
				}
			}

			MsgMgr msgMgr = MsgMgr.sharedInstance();

			// Flushes queued messages once all commands are done, unless the GUI is stopping.
			if (msgMgr != null && !HSystem.isStopGui()) {
				msgMgr.processMessages();
			}
		}
	
		public void setShowProgressBarImmediately(boolean val) {
			m_showProgressBarImmediately = val;
		}
		
		@Override
		public boolean showProgressBarImmediately() {
			return m_showProgressBarImmediately;
		}
		
		@Override
		public void sourcingTclFinished() {
		}
	}
}
