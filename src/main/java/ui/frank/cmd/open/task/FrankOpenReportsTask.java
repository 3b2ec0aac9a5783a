package ui.frank.cmd.open.task;

import java.util.Iterator;
import java.util.List;

import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.util.FrankUtils;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.callback.HCallBackInterface;
import ui.utils.collection.HCollectionUtils;
import ui.utils.debug.HDebugUtils;
import ui.utils.helper.ICancelCallback;
import ui.utils.time.HSwingTimer;
import ui.utils.time.HTimeUtils;
import ui.views.HInternalFrame;

/**
 * This class opens the reports in an asynchronous manner.
 * 
 */
public class FrankOpenReportsTask implements LongTask, HEventListener, ICancelCallback
{
	private static final String TASK_TITLE = "Open Report Files";

	private static final String TASK_MSG = "Opening report files...";


	/** The m reports. */
	private List<FrankReport> m_reports;

	/** The m task title. */
	private String m_taskTitle;

	/** The m task msg. */
	private String m_taskMsg;

	/** The m is keep active view. */
	private boolean m_isKeepActiveView;

	/** The m call back class. */
	private HCallBackInterface m_callBackClass;

	/** The m active view. */
	private HInternalFrame m_activeView;

	/** The m reports iterator. */
	private Iterator<FrankReport> m_reportsIterator;

	private boolean m_cancel = false;

	/**
	 * Instantiates a new open reports long task.
	 *
	 * @param reports the reports
	 * @param isStartTask the is start task
	 */
	public FrankOpenReportsTask(List<FrankReport> reports, boolean isStartTask)
	{
		// The report list is cloned, so later changes to the caller's list do not affect this
		// task.
		this(reports, TASK_TITLE, TASK_MSG, true);
		if (isStartTask)
		{
			FrankUtils.startLongTask(this);
		}
	}

	/**
	 * Instantiates a new open reports long task.
	 *
	 * @param reports the reports
	 * @param taskTitle the task title
	 * @param taskMsg the task msg
	 * @param isKeepActiveView the is keep active view
	 */
	public FrankOpenReportsTask(List<FrankReport> reports, String taskTitle, String taskMsg, boolean isKeepActiveView)
	{
		this(reports, taskTitle, taskMsg, isKeepActiveView, null);
	}

	/**
	 * Instantiates a new open reports long task.
	 *
	 * @param reports the reports
	 * @param taskTitle the task title
	 * @param taskMsg the task msg
	 * @param isKeepActiveView the is keep active view
	 * @param callBackClass the call back class
	 */
	public FrankOpenReportsTask(List<FrankReport> reports, String taskTitle, String taskMsg, boolean isKeepActiveView, HCallBackInterface callBackClass)
	{
		m_reports = FrankReportUtils.clone(reports);
		m_taskTitle = taskTitle;
		m_taskMsg = taskMsg;
		m_isKeepActiveView = isKeepActiveView;
		m_callBackClass = callBackClass;

		installListeners();
	}

	/**
	 * Install listeners.
	 */
	private void installListeners()
	{
		FrankUtils.getProject().addEventListener(this);
	}

	@Override
	public boolean canCancelTask()
	{
		return true;
	}

	@Override
	public void endTask(int state)
	{
		// first stop listening for report events.
		cleanup();

		// The view is restored and the callback run only when not cancelled, after a 500 ms delay.
		if (!m_cancel && (m_isKeepActiveView || m_callBackClass != null))
		{
			new HSwingTimer(500, true, false, "Activate View Timer")
			{
				@Override
				public void timerActionPerformed()
				{
					if (m_isKeepActiveView)
					{
						if (m_activeView == null)
						{
							FrankUtils.activateFirstView();
						}
						else
						{
							FrankUtils.activateView(m_activeView);
						}
					}
					if (m_callBackClass != null)
					{
						m_callBackClass.methodCallBack(FrankOpenReportsTask.this);
					}
				}
			};
		}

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

		if (!HCollectionUtils.isValid(m_reports))
		{
			return;
		}

		Thread.yield();

		m_activeView =  FrankUtils.getActiveWorkspace().getActiveView();
		
		m_reportsIterator = m_reports.iterator();

		// Only the first report is opened here; each later one is opened from handleEvent when the
		// previous one finishes with event 520.
		FrankReport report = m_reportsIterator.next();
		FrankReportUtils.open(report, false);
		
		long currentTimeMS = HTimeUtils.now();
		
		// This loop only waits, polling every 500 ms, until the event handler has used up the
		// iterator or cancel is set.
		while (m_reportsIterator.hasNext())
		{
			Thread.yield();

			HUtils.sleep(500);
			
			Thread.yield();
			
			if ( m_cancel || (FrankUtils.isTestMode() && HDebugUtils.hasExceptionEncountered()))
			{
				break;
			}
			
			// In this mode, waiting longer than 30 s is treated as a hang: the exception flag is
			// set and waiting stops.
			if (HSystem.isFrankMode() && (HTimeUtils.now()-currentTimeMS) > (1000*30))
			{
				HSystem.out("Infinite Loop. Breaking...");
				HDebugUtils.setHasExceptionEncountered(true);
				break;
			}
		}
	}

	@Override
	public boolean showProgressBarImmediately()
	{
		return true;
	}

	/* (non-Javadoc)
	 * @see ui.utils.helper.ICancelCallback#cancelPerformed()
	 */
	@Override
	public void cancelPerformed()
	{
		m_cancel = true;
	}

	@Override
	public void handleEvent(HEvent event)
	{
		if (m_reportsIterator == null || !m_reportsIterator.hasNext())
		{
			return;
		}

		if (event.getType() == 520 && event.getObject() instanceof FrankReport)
		{
			FrankReport report = (FrankReport) event.getObject();

			if (!m_reports.contains(report))
			{
				// Only react to reports this task is waiting for.
				return;
			}

			if (m_cancel)
			{
				return;
			}

			report = m_reportsIterator.next();

			if (FrankUtils.isTestMode())
			{
				// In test mode, timeline and waveform reports are skipped; if only such reports
				// are left, nothing more opens.
				while (report.getReportType() == FrankReportType.APPLICATION_TIMELINE_REPORT || report.getReportType() == FrankReportType.WAVEFORM_REPORT)
				{
					if (!m_reportsIterator.hasNext())
					{
						return;
					}
					report = m_reportsIterator.next();
				}
			}

			FrankReportUtils.open(report, false);
		}
	}

	/**
	 * Cleanup.
	 */
	public void cleanup()
	{
		FrankUtils.removeEventListenerFromProject(this);
	}

}
