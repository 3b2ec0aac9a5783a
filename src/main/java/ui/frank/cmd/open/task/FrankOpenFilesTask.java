/*
 * Opens a list of report holder and report files strictly one after another, while a progress
 * dialog stays up. Each open is started by _openNextFile, and the next one starts only when
 * handleEvent receives a completion event for the path opened last, or at once when an open fails
 * or the file is skipped. Messages are gathered in a shared HMessageReporter and shown at the end.
 * When the files run out or the user cancels, a cleanup timer stops listening, ends the busy
 * dialog task, restores the navigator and registers the opened holders for global search.
 */
package ui.frank.cmd.open.task;

import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.dlg.common.ProgressDialog;
import ui.frank.globalsearch.helper.GlobalSearchUtils;
import ui.frank.navigator.ReportNavigatorView;
import ui.frank.report.helper.interfaces.IFrankReport;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.frank.util.FrankUtils;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.helper.ICancelCallback;
import ui.utils.msg.HMessageReporter;
import ui.utils.msg.IHMessageFilter;
import ui.utils.time.HSwingTimer;
import ui.views.message.msg.MsgType;

/**
 * This task opens the files one after another while a busy dialog is shown.
 * 
 */
public class FrankOpenFilesTask implements HEventListener, ICancelCallback
{
	/** The m busy long task. */
	private LongTask m_busyLongTask;

	/** The m cleanup timer. */
	private HSwingTimer m_cleanupTimer;

	/** The m msg reporter. */
	private HMessageReporter m_msgReporter;

	/** The m files. */
	private List<String> m_files;

	/** The m files iter. */
	private Iterator<String> m_filesIter;

	/** The m is close all report tabs. */
	private boolean m_isCloseAllReportTabs = FrankUtils.isRestoringWorkspaceSnapshot();

	/** The m prev file. */
	private String m_prevFile;

	/** The m task msg. */
	private String m_taskMsg;

	/** The m task title. */
	private String m_taskTitle;
	
	/**
	 * Set by the progress dialog's cancel callback; _openNextFile checks it before opening each
	 * file and then goes to cleanup instead.
	 */
	private boolean m_cancel;
	
	/**
	 * Default Constructor
	 * 
	 * @param files a list of files to open.
	 * @param taskTitle title of task.
	 * @param taskMsg msg of task.
	 */
	public FrankOpenFilesTask(List<String> files, String taskTitle, String taskMsg)
	{
		// A null or empty list closes the project if nothing was opened and returns before
		// listeners, the reporter or the dialog are set up.
		if (!HCollectionUtils.isValid(files))
		{
			FrankUtils.closeProjectIfNothingWasOpened();
			return;
		}

		// m_files holds the paths still waiting for a completion event and shrinks in
		// _openNextFile, while m_filesIter alone decides which file comes next.
		m_files = HCollectionUtils.clone(files);
		m_filesIter = files.iterator();
		m_taskTitle = taskTitle;
		m_taskMsg = taskMsg;

		// Listeners and the reporter must be in place before the first open starts, because
		// completion events drive every later step.
		_init();

		_startIterator();
	}

	
	/* (non-Javadoc)
	 * @see ui.utils.helper.ICancelCallback#cancelPerformed()
	 */
	@Override
	public void cancelPerformed()
	{
		m_cancel = true;
	}

	
	/**
	 * Clean up.
	 */
	public void cleanup()
	{
		_collapseNavigatorTree(m_isCloseAllReportTabs);

		FrankUtils.removeEventListeners(this);

		ReportNavigatorView navigatorView = FrankUtils.getReportNavigatorView();
		if (navigatorView != null)
		{
			navigatorView.rebuild();
			_collapseNavigatorTree(false);
		}

		FrankUtils.setOpeningMultipleReportHolders(false);

		if (m_busyLongTask != null)
		{
			// Sets the busy task's stop flag so its sleep loop exits within about one second.
			m_busyLongTask.endTask(0);
		}

		// After 1.5 s: select the first holder, show the gathered messages unless in regression
		// mode, clear the global reporter, and reset the flags. Preferences are stored only when
		// no workspace snapshot is being restored, so that check must come before the flag is
		// cleared.
		new HSwingTimer(1500, true, false, "Select First Report Holder Node Timer")
		{
			@Override
			public void timerActionPerformed()
			{
				_collapseNavigatorTree(m_isCloseAllReportTabs);

				FrankUtils.selectFirstReportHolderNode();

				if (!HSystem.isRegressionMode() && m_msgReporter != null)
				{
					SwingUtilities.invokeLater(() -> m_msgReporter.showMessages());
				}

				SwingUtilities.invokeLater(() -> HMessageReporter.setInstance(null));

				if (!FrankUtils.isRestoringWorkspaceSnapshot())
				{
					FrankUserPreferenceUtils.store(true);
				}

				FrankUtils.setRestoringWorkspaceSnapshot(false);
				FrankUtils.setOpeningFilesFromCommandLine(false);

				// A further 1.5 s later, all report holders are registered for global search.
				new HSwingTimer(1500, true, false, "Global Search Timer")
				{

					@Override
					public void timerActionPerformed()
					{
						SwingUtilities.invokeLater(() -> GlobalSearchUtils.registerReportHolders(FrankUtils.getAllReportHolders()));
					}
				};
			}
		};
	}

	@Override
	public void handleEvent(HEvent event)
	{
		// Events without a source or an object cannot identify a finished file, so they are
		// ignored.
		if (event == null || !event.hasSource() || !event.hasObject())
		{
			return;
		}

		switch (event.getType())
		{
			// These types carry an IFrankReportHolder and 517 carries an IFrankReport; each hands
			// the finished item's path on so that the next file can start.
			case 500:
			case 501:
			case 511:
			case 512:
			case 513:
				IFrankReportHolder holder = (IFrankReportHolder) event.getObject();
				_openNextFile(holder.getPath());
				break;

			case 517:
				IFrankReport report = (IFrankReport) event.getObject();
				_openNextFile(report.getPath());
				break;
		}
	}

	/**
	 * Checks for cancelled.
	 *
	 * @return true, if successful
	 */
	public boolean hasCancelled()
	{
		return m_cancel;
	}

	/**
	 * Collapse navigator tree.
	 *
	 * @param isCloseAllReportTabs the is close all report tabs
	 */
	private void _collapseNavigatorTree(boolean isCloseAllReportTabs)
	{
		if (isCloseAllReportTabs)
		{
			FrankUtils.closeAllReportTabs();
		}
		FrankUtils.collapseNavigatorView();
	}

	/**
	 * Creates the busy long task.
	 *
	 * @param numSecs the num secs
	 * @return the long task
	 */
	private LongTask _createBusyLongTask(int numSecs)
	{
		// The busy task only sleeps, for up to numSecs seconds (100 from _startIterator), so that
		// the dialog stays up while files open; endTask ends it early.
		return new LongTask()
		{
			private boolean m_cancelTask = false;

			@Override
			public boolean canCancelTask()
			{
				return true;
			}

			@Override
			public void endTask(int state)
			{
				m_cancelTask = true;
			}

			@Override
			public String getTaskInitialMessage()
			{
				return m_taskMsg;
			}

			@Override
			public String getTaskTitle()
			{
				return m_taskTitle;
			}

			@Override
			public boolean isIndeterminate()
			{
				return true;
			}

			@Override
			public void runTask() throws CommandFailedException
			{
				for (int ii = 0; ii < numSecs; ii++)
				{
					if (!m_cancelTask)
					{
						HUtils.sleep(1000);
					}
					else
					{
						break;
					}
				}
			}

			@Override
			public boolean showProgressBarImmediately()
			{
				return true;
			}

		};
	}

	/**
	 * Inits the.
	 */
	private void _init()
	{
		_installListeners();

		IHMessageFilter filter = arg -> "compile_summary_already_open".equals(arg.getId());
		
		m_msgReporter = new HMessageReporter(false);
		m_msgReporter.addFilters(filter);

		// Made the global reporter for the run; the cleanup timer resets it to null.
		HMessageReporter.setInstance(m_msgReporter);

		// Unless a snapshot restore already requested it, report tabs are closed at the end only
		// when no reports were open before the run began.
		if (!m_isCloseAllReportTabs)
		{
			m_isCloseAllReportTabs = !FrankReportUtils.hasOpenReports(false);
		}
	}

	/**
	 * Install listeners.
	 */
	private void _installListeners()
	{
		FrankUtils.addEventListeners(this);
	}

	/**
	 * Open next file.
	 *
	 * @param prevFile the prev file
	 */
	private void _openNextFile(String prevFile)
	{
		// A repeated end call cancels the pending cleanup timer and starts a new one, so cleanup
		// runs once, 1 s after the last such call.
		if (m_filesIter == null || !m_filesIter.hasNext() || hasCancelled())
		{
			if (m_cleanupTimer != null)
			{
				m_cleanupTimer.cancel();
				_collapseNavigatorTree(m_isCloseAllReportTabs);
			}

			m_cleanupTimer = new HSwingTimer(1000, true, false, "Cleanup Timer")
			{
				@Override
				public void timerActionPerformed()
				{
					SwingUtilities.invokeLater(() -> FrankOpenFilesTask.this.cleanup());
				}
			};

			return;
		}

		if (Strings.isValid(prevFile))
		{
			if (Strings.isValid(m_prevFile))
			{
				if (!m_prevFile.equals(prevFile))
				{
					// Ignore events for a file other than the one last opened.
					return;
				}
			}

			if (!m_files.contains(prevFile))
			{
				// Ignore repeated completion events for a file already handled.
				return;
			}

			// For example, after a.sum is opened, an event for b.sum is dropped, and a second
			// event for a.sum is dropped because a.sum is no longer pending.
			m_files.remove(prevFile);
		}

		String file = m_filesIter.next();

		if (HFileUtils.isValid(file))
		{

			m_prevFile = file;

			m_taskMsg = "Opening " + HFileUtils.getName(file) + "...";
			FrankUtils.changeStatus(m_taskMsg);

			if (FrankReportUtils.isReportHolder(file))
			{
				// On success, the holder's completion event triggers the next file. A null result
				// moves on at once by recursion, with a null path so that no pending file is
				// removed.
				IFrankReportHolder holder = FrankUtils.openReportHolder(file, m_msgReporter);
				if (holder == null)
				{
					// holder creation failed.
					_openNextFile(null);
				}
				else
				{
					_collapseNavigatorTree(m_isCloseAllReportTabs);
				}
			}
			else if (FrankReportUtils.isReportFile(file))
			{
				IFrankReport report = FrankReportUtils.openFile(file, m_msgReporter);
				if (report == null)
				{
					// Report creation failed.
					_openNextFile(null);
				}
			}

			else
			{
				// Files that are neither holders nor reports only produce an info message and are
				// skipped.
				m_msgReporter.addMessage(file, m_taskTitle, String.format("File: '%s' is not a valid summary or report file.", file), MsgType.info);
				_openNextFile(null);
			}
		}
		else
		{
			m_msgReporter.addMessage(file, m_taskTitle, String.format("File: '%s' does not exist.", file), MsgType.info);
			_openNextFile(null);
		}
	}

	/**
	 * Start iterator.
	 */
	private void _startIterator()
	{
		// With nothing to iterate, cleanup runs directly and no dialog is shown.
		if (!m_filesIter.hasNext())
		{
			cleanup();
			return;
		}

		_collapseNavigatorTree(false);

		FrankUtils.setOpeningMultipleReportHolders(true);

		if (m_busyLongTask == null)
		{
			m_busyLongTask = _createBusyLongTask(100);

			SwingUtilities.invokeLater(() -> {
				// The overrides make the dialog always show this task's current title and message,
				// which _openNextFile updates for each file.
				ProgressDialog progressDialog = new ProgressDialog(HSystem.getActiveTopLevelWindow(), m_busyLongTask, true, false)
				{
					@Override
					public void setMessageLabel(String msg)
					{
						FrankUtils.changeStatus(FrankOpenFilesTask.this.m_taskMsg);
						super.setMessageLabel(FrankOpenFilesTask.this.m_taskMsg);
					}

					@Override
					public void setTitle(String title)
					{
						super.setTitle(FrankOpenFilesTask.this.m_taskTitle);
					}
				};

				// This runs later on the event thread, so it can clear a cancel that was set
				// before the dialog existed.
				m_cancel = false;
				progressDialog.setCancelCallback(this);
				progressDialog.startLongTask();
			});

			HSystem.updateGui();
		}

		// A null previous path skips the completion checks so that the first file opens at once.
		_openNextFile(null);
	}
}
