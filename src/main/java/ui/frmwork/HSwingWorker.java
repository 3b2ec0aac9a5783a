package ui.frmwork;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.utils.HSystem;

/**
 * Does a job on a worker thread: {@link #construct()} runs on the thread, then
 * {@link #finished()} on the event dispatch thread, where {@link #getValue()} gives what
 * construct returned. The running workers are known, so that they can be listed and stopped
 * together (e.g. when the program exits).
 */
public abstract class HSwingWorker
{
	/**
	 * The workers whose thread is running.
	 */
	private static final List<HSwingWorker> ms_workers = new ArrayList<>();

	private final String m_name;
	private Thread m_thread;
	/**
	 * Written by the worker thread and read through getValue on other threads; both go through
	 * this object's lock.
	 */
	private Object m_value;
	/**
	 * Volatile because interrupt() and _run set it from different threads and isInterrupted reads
	 * it without a lock.
	 */
	private volatile boolean m_isInterrupted;

	public HSwingWorker()
	{
		this("HSwingWorker");
	}

	public HSwingWorker(String name)
	{
		this(name, false);
	}

	/**
	 * @param isStart
	 *            true starts the worker at once.
	 */
	public HSwingWorker(String name, boolean isStart)
	{
		m_name = name;
		if (isStart)
		{
			// This calls start from the constructor, so a subclass's construct can run before that
			// subclass's own field initializers have finished.
			start();
		}
	}

	/**
	 * The job, run on the worker thread.
	 * 
	 * @return the result, given by {@link #getValue()}.
	 */
	public abstract Object construct() throws InterruptedException;

	/**
	 * Runs on the event dispatch thread once construct has returned (also after an interrupt);
	 * nothing by default.
	 */
	public void finished()
	{
		// Workers that update the GUI override this.
	}

	/**
	 * A critical worker keeps others from starting jobs that would compete with it
	 * ({@link #isCriticalThreadRunning()}).
	 */
	protected boolean isCritical()
	{
		return false;
	}

	/**
	 * The workers marked busy: doing work now rather than waiting.
	 */
	private static final List<HSwingWorker> ms_busyWorkers = new ArrayList<>();

	/**
	 * Marks the worker busy (once, however often it is called).
	 */
	protected static void addBusyThread(HSwingWorker worker)
	{
		synchronized (ms_busyWorkers)
		{
			if (!ms_busyWorkers.contains(worker))
			{
				ms_busyWorkers.add(worker);
			}
		}
	}

	/**
	 * Clears the worker's busy mark; nothing if it has none.
	 */
	protected static void removeBusyThread(HSwingWorker worker)
	{
		synchronized (ms_busyWorkers)
		{
			ms_busyWorkers.remove(worker);
		}
	}

	/**
	 * Starts the worker thread (once).
	 */
	public void start()
	{
		start(Thread.NORM_PRIORITY);
	}

	/**
	 * Starts the worker thread (once) with the priority (Thread.MIN_PRIORITY ...).
	 */
	public synchronized void start(int priority)
	{
		// A later call does nothing, since m_thread is never reset. A worker runs construct at
		// most once.
		if (m_thread != null)
		{
			return;
		}
		m_thread = new Thread(this::_run, m_name);
		// A daemon thread does not keep the JVM alive, so a running job never holds up exit.
		m_thread.setDaemon(true);
		// Clamps the priority to 1..10 because Thread.setPriority throws IllegalArgumentException
		// outside that range. For example, 42 becomes MAX_PRIORITY.
		m_thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(priority, Thread.MAX_PRIORITY)));
		synchronized (ms_workers)
		{
			// Registered before the thread starts, so the removal in _run always follows this add.
			ms_workers.add(this);
		}
		m_thread.start();
	}

	/**
	 * Starts the worker thread.
	 * 
	 * @param isWait
	 *            true waits until construct has returned (e.g. for a robot run, whose steps must
	 *            not overtake the work).
	 */
	public void start(boolean isWait)
	{
		start();
		if (isWait)
		{
			joinForever();
		}
	}

	/**
	 * The result of construct; null while it runs.
	 */
	public synchronized Object getValue()
	{
		return m_value;
	}

	public Thread getThread()
	{
		return m_thread;
	}

	public boolean isAlive()
	{
		Thread t = m_thread;
		// False both before start and after the thread has ended.
		return t != null && t.isAlive();
	}

	/**
	 * True once the worker has been interrupted.
	 */
	public boolean isInterrupted()
	{
		return m_isInterrupted;
	}

	/**
	 * Interrupts the worker without waiting for it.
	 */
	public void interrupt()
	{
		interrupt(false, 0);
	}

	/**
	 * @param isWaitForDeath
	 *            true waits until the thread has ended.
	 */
	public void interrupt(boolean isWaitForDeath)
	{
		interrupt(isWaitForDeath, 0);
	}

	/**
	 * Interrupts the worker.
	 * 
	 * @param isWaitForDeath
	 *            true waits until the thread has ended.
	 * @param waitMillis
	 *            else, how long to wait for the thread to end (0 for not at all).
	 */
	public void interrupt(boolean isWaitForDeath, long waitMillis)
	{
		m_isInterrupted = true;
		Thread t = m_thread;
		if (t == null)
		{
			return;
		}
		t.interrupt();
		// A worker that interrupts itself must not join its own thread, which would wait forever.
		if (t == Thread.currentThread())
		{
			return;
		}
		if (isWaitForDeath)
		{
			joinForever();
		}
		else if (waitMillis > 0)
		{
			join(waitMillis);
		}
	}

	/**
	 * Waits at most the given time for the worker to end.
	 */
	public void join(long millis)
	{
		Thread t = m_thread;
		if (t == null)
		{
			return;
		}
		try
		{
			t.join(millis);
		}
		catch (InterruptedException e)
		{
			// join clears the interrupt flag when it throws, so the flag is set again for the
			// caller to see.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Waits until the worker has ended.
	 */
	public void joinForever()
	{
		Thread t = m_thread;
		// Called on the worker's own thread, this returns at once instead of waiting on itself.
		if (t == null || t == Thread.currentThread())
		{
			return;
		}
		try
		{
			t.join();
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * The workers running now.
	 */
	public static ArrayList<HSwingWorker> getAllWorkerThreads()
	{
		synchronized (ms_workers)
		{
			// A copy, so callers can iterate while workers end and remove themselves.
			return new ArrayList<>(ms_workers);
		}
	}

	public static boolean isCriticalThreadRunning()
	{
		// A worker that has left the list but is still between deregistration and its end is not
		// counted.
		for (HSwingWorker worker : getAllWorkerThreads())
		{
			if (worker.isCritical() && worker.isAlive())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Interrupts every running worker.
	 */
	public static void killAllWorkerThreads()
	{
		for (HSwingWorker worker : getAllWorkerThreads())
		{
			// Does not wait, so workers may still be running when this returns.
			worker.interrupt();
		}
	}

	@Override
	public String toString()
	{
		return m_name;
	}

	private void _run()
	{
		Object value = null;
		try
		{
			value = construct();
		}
		catch (InterruptedException e)
		{
			// The interrupt ends construct early, and the value stays null.
			m_isInterrupted = true;
		}
		catch (Throwable e)
		{
			// Any other failure is only logged. finished still runs, with a null value.
			HSystem.debug(e);
		}
		finally
		{
			synchronized (this)
			{
				// Set before finished is posted, so getValue inside finished sees the result.
				m_value = value;
			}
			synchronized (ms_workers)
			{
				// Deregistration happens in finally, so a failing job never stays listed as
				// running.
				ms_workers.remove(this);
			}
		}
		// Posted after deregistration, so finished runs on the event dispatch thread even after an
		// interrupt or a failure.
		SwingUtilities.invokeLater(this::finished);
	}
}
