/*
 * Streams the log file of a run or of a simulation file set into a Printer while the job runs. A
 * constructor derives the monitor type and calls init(). init() finds the log path, and open()
 * opens the file, prints what is already there and starts a 2-second update timer that keeps
 * calling print(). If the file cannot be opened yet, the monitor either polls with a 5-second open
 * timer or waits for launch events that the shared event broker delivers to handleTclEvent.
 * print() closes the file and stops the timers after a tick that reads nothing once the job has
 * finished, and detach() or cleanup() release everything and unsubscribe.
 */
package ui.data.experiment;

import ui.data.design.FileSet;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.runcmdi;
import ui.project.Project;
import ui.utils.HLocaleUtils;
import ui.utils.Strings;
import ui.utils.time.HSwingTimer;

public class ExpRunMonitor implements HTclEventListener
{
    //---------------------------------------------------------------------------
    // FIELDS
    //---------------------------------------------------------------------------

    private static final int MAX_LENGTH_OF_LOG = 5000000;
    /**
     * Once the accumulated text passes MAX_LENGTH_OF_LOG characters, print() drops the first
     * REDUCE_TEXT_BY of them, so 5,000,100 characters shrink to 4,000,100.
     */
    private static final int REDUCE_TEXT_BY = 1000000;
    /**
     * print() keeps only the text after the newline that pushes the backward count above this
     * limit, so at most 20000 newline characters reach the Printer per call.
     */
    private static final int MAX_LINE_COUNT = 20000;

    /**
     * Set by open() and cleared when print() or detach() closes the file; startOpenTimer() and
     * resume() test it to decide whether the log still has to be opened.
     */
    private java.io.BufferedInputStream m_reader;
    /**
     * Calls init() every 5 seconds until the log opens; null when no poll is pending.
     */
    private HSwingTimer m_openTimer;
    /**
     * Calls print() every 2 seconds once the file is open; pause(true) stops it without clearing
     * the field, which is the state isPaused() detects.
     */
    private HSwingTimer m_updateTimer;
    private Printer m_printer;
    private ExpRun m_run;
    private ExpNode m_node;
    private FileSet m_fileSet;
    private Project m_project;
    private java.io.FileInputStream m_inputStream;
    /**
     * When set, print() extends a full 2048-byte chunk up to the next whitespace byte so a
     * multi-byte character is not cut between two chunks.
     */
    private boolean m_isAsianLocale = HLocaleUtils.isAsianLocale();
    private MonitorType m_type;
    /**
     * Set by print() to whether its latest call handed text to the Printer; read through the
     * synchronized isPrinting().
     */
    private boolean m_printing;
    private boolean m_forPropPanel;

    //---------------------------------------------------------------------------
    // TYPES
    //---------------------------------------------------------------------------

    public static enum MonitorType
    {
        SYNTHESIS("Synthesis"),
        IMPLEMENTATION("Implementation"),
        SIMULATION("Simulation");

        private String m_name;

        MonitorType(String name)
        {
            m_name = name;
        }

        public String getName()
        {
            return m_name;
        }
    }

    /**
     * print() calls this at most once per tick, and only with non-empty text.
     */
    public static interface Printer
    {
        public void print(String log);
    }

    //---------------------------------------------------------------------------
    // METHODS
    //---------------------------------------------------------------------------

    public ExpRunMonitor(Project project, FileSet simSet, Printer printer)
    {
        // A null second argument together with a FileSet selects the (Project, ExpRun, FileSet,
        // Printer) overload, so this builds a simulation monitor with no run.
        this(project, null, simSet, printer);
    }

    public ExpRunMonitor(Project project, ExpNode node, ExpRun run, Printer printer)
    {
        this(project, node, run, null, printer);
    }

    private ExpRunMonitor(Project project, ExpRun run, FileSet fileSet, Printer printer)
    {
        this(project, null, run, fileSet, printer);
    }

    /**
     * If the log cannot be opened yet, no timer is created here; the monitor subscribes to
     * deletion events and to the launch event for its type, and handleTclEvent starts the open
     * timer when that event arrives. m_type is dereferenced here, so a run or a file set has to be
     * given.
     */
    private ExpRunMonitor(Project project, ExpNode node, ExpRun run, FileSet fileSet, Printer printer)
    {
        m_printer = printer;
        m_forPropPanel = false;
        // A file set always means simulation, even when a run is also given; otherwise the run
        // decides between synthesis and implementation.
        m_type = (fileSet != null ? MonitorType.SIMULATION :
                 (run != null ? getMonitorType(run) : null));
        m_project = project;
        m_run = run;
        m_fileSet = fileSet;

        if (!init())
        {
            HTclEventBroker.sharedInstance().addListener
                (RDITclEventType.FILE_SET_DELETE, project.getFileMgr(), this);
            if (m_type.equals(MonitorType.SIMULATION))
            {
                HTclEventBroker.sharedInstance().addListener
                    (RDITclEventType.LAUNCH_SIM_LOG, m_fileSet, this);
            }
            else
            {
                HTclEventBroker.sharedInstance().addListener
                    (RDITclEventType.RUN_DELETE, project, this);
                HTclEventBroker.sharedInstance().addListener
                    (RDITclEventType.RUN_LAUNCH, project, this);
            }
        }
    }

    /**
     * Unlike the other constructors, an unopened log starts the 5-second open timer at once, and
     * only deletion events are subscribed, not launch events.
     */
    public ExpRunMonitor(Project project, ExpNode node, ExpRun run, FileSet fileSet, Printer printer,
                         boolean forPropPanel)
    {
        m_printer = printer;
        m_forPropPanel = forPropPanel;
        m_type = (fileSet != null ? MonitorType.SIMULATION :
                 (run != null ? getMonitorType(run) : null));
        m_project = project;
        m_run = run;
        m_fileSet = fileSet;
        if (!init())
        {
            // Create timer that will try to open the log file every 5 seconds until
            // the file could be opened, then it stops itself.
            m_openTimer = new HSwingTimer(5000, true, "ExpRunMonitor Open Timer")
                {
                    public void timerActionPerformed()
                    {
                        // init() opens the file and starts the update timer itself; the null check
                        // matters because that first print() can already have called stopTimers()
                        // and cleared this field.
                        if (init() && m_openTimer != null) {
                            m_openTimer.stop();
                            m_project.unregisterTimer(m_openTimer);
                            m_openTimer = null;
                        }
                    }
                };
    
            HTclEventBroker.sharedInstance().addListener
                (RDITclEventType.FILE_SET_DELETE, project.getFileMgr(), this);
            HTclEventBroker.sharedInstance().addListener
                (RDITclEventType.RUN_DELETE, project, this);

            m_project.registerTimer(m_openTimer);
        }
    }

    /**
     * Polls only when no poll is pending, the file is not open and an immediate init() attempt
     * fails; a successful attempt opens the file right here and starts the update timer instead.
     */
    public void startOpenTimer()
    {
        if (m_openTimer == null && m_reader == null && !init()) {
            m_openTimer = new HSwingTimer(5000, true, "ExpRunMonitor Open Timer")
                {
                    public void timerActionPerformed()
                    {
                        if (init() && m_openTimer != null) {
                            m_openTimer.stop();
                            m_project.unregisterTimer(m_openTimer);
                            m_openTimer = null;
                        }
                    }
                };
            m_project.registerTimer(m_openTimer);
        }
    }

    /**
     * Detaches when the monitored run or file set is deleted, and starts polling for the log when
     * a matching launch event arrives.
     */
    public void handleTclEvent(HTclEvent event)
    {
        RDITclEventType eventType = (RDITclEventType)event.getType();
        switch (eventType)
        {
        case RUN_DELETE:
            // Only the notification sent before the deletion is acted on; the one sent after it is
            // ignored.
            if (event.isBefore())
            {
                // The event pointer is wrapped so that equals() can compare it with the monitored
                // run.
                ExpRun run = new ExpRun(event.getDataCPtr());
                if (m_run != null && m_run.equals(run))
                {
                    detach();
                }
            }
            break;
        case FILE_SET_DELETE:
            {
                // Unlike RUN_DELETE, this is handled in whichever phase the broker delivers it.
                long cptr = event.getDataCPtr();
                FileSet s = new FileSet(cptr);
                if (m_fileSet != null && m_fileSet.equals(s))
                    detach();
                break;
            }
        case LAUNCH_SIM_LOG:
            // Handled without looking at the event data, unlike RUN_LAUNCH.
            startOpenTimer();
            break;
        case RUN_LAUNCH:
            // Compares native pointers directly instead of wrapping the pointer and calling
            // equals() as RUN_DELETE does.
            if (m_run != null && (m_run.getCPtr() == event.getDataCPtr()))
            {
                startOpenTimer();
            }
            break;
        default:
            break;
        }
    }

    private MonitorType getMonitorType(ExpRun run)
    {
        if (run.isSynthesis()) return MonitorType.SYNTHESIS;
        return MonitorType.IMPLEMENTATION;
    }

    /**
     * Takes the log path from the run or, for a simulation monitor, the file set's compilation
     * log, and returns true only when Strings.isValid accepts the path and open() succeeds.
     */
    private boolean init()
    {
        String logName = "";

        if (m_run != null)
        {
           logName = m_run.getLogFile();
        }
        else if (m_type.equals(MonitorType.SIMULATION) && m_fileSet != null)
        {
           logName = runcmdi.HTCRunCommands_getCompilationLogFile(m_fileSet.getCPtr(), "");
        }
        if (Strings.isValid(logName) && open(logName)) return true;
        return false;
    }

    /**
     * On FileNotFoundException the fields stay as they were and false is returned, so polling goes
     * on; on success the current contents are printed at once and a new update timer starts.
     */
    private boolean open(String fileName)
    {
        try
        {
            m_inputStream = new java.io.FileInputStream(fileName);
            m_reader = new java.io.BufferedInputStream(m_inputStream);
        }
        catch (java.io.FileNotFoundException e)
        {
            return false;
        }

        print();
        createUpdateTimer();

        return true;
    }

    private void createUpdateTimer()
    {
        m_updateTimer = new HSwingTimer(2000, true, "ExpRunMonitor Update Timer")
            {
                public void timerActionPerformed()
                {
                    print();
                }
            };
        m_project.registerTimer(m_updateTimer);
    }

    /**
     * Reads whatever bytes are available for up to 500 ms, decodes them with the system charset
     * and passes the text to the Printer, then closes the file if nothing was read and the job is
     * over. len caches the count from available(), so available() is queried again only when the
     * cached count runs out. Synchronized so that timer ticks and isPrinting() see the same
     * m_printing.
     */
    private synchronized void print()
    {
        try
        {
            // Reset first so that a tick which prints nothing makes isPrinting() false.
            m_printing = false;
            long start = ui.utils.time.HTimeUtils.now();
            StringBuilder sb = new StringBuilder(4096);
            boolean isAvail = false;
            int len = 0;
            // The 500 ms limit leaves any remaining bytes for the next 2-second tick, so a single
            // call does not run on through a large backlog.
            while (m_reader != null && ((ui.utils.time.HTimeUtils.now() - start) < 500) &&
                   (len > 0 || (len = m_reader.available()) > 0))
            {
                isAvail = true;
                // The buffer holds 4096 bytes but only 2048 are read at once; the other half is
                // room for the byte-by-byte extension below.
                byte[] buf = new byte[4096];
                int charCount = m_reader.read(buf, 0, 2048);
                len -= charCount;

                // chinese/japanese character should not be split
                if (m_isAsianLocale && (charCount == 2048))
                {
                    // From the last byte read, single bytes are appended until a whitespace byte,
                    // the end of available data, the last buffer slot or the end of the stream;
                    // 2048 bytes plus 30 more ending in a space give charCount 2078.
                    int ii = 2047;
                    while (!Character.isWhitespace(buf[ii]) && (len > 0 || (len = m_reader.available()) > 0)
                           && ii < 4095 &&
                           m_reader.read(buf, ++ii, 1) != -1)
                    {
                        len--;
                    }
                    charCount = ii+1;
                }
                // When more than MAX_LENGTH_OF_LOG bytes are still pending, the text gathered in
                // this call is cleared and this chunk is not appended, so of a very large backlog
                // only the tail reaches the Printer. When the cached len is within the limit, this
                // test also refreshes len from available().
                if (len > MAX_LENGTH_OF_LOG || (len = m_reader.available()) > MAX_LENGTH_OF_LOG)
                {
                    sb.setLength(0);
                }
                else
                {
                    if (charCount > 0)
                    {
                        sb.append(new String(buf, 0, charCount, ui.utils.HSystem.getCharset()));
                        if (sb.length() > MAX_LENGTH_OF_LOG)
                        {
                            sb.delete(0, REDUCE_TEXT_BY);
                        }
                    }
                }

            }
            if (sb.length() > 0)
            {
                int i;
                int lineCount = 0;
                // Walks back from the end counting newlines; when the count reaches 20001,
                // everything up to and including that newline is deleted, leaving the last 20000
                // lines.
                for (i = sb.length() - 1; i >= 0; i--)
                {
                    char ca = sb.charAt(i);
                    if (ca == '\n') lineCount++;
                    if (lineCount > MAX_LINE_COUNT)
                    {
                        sb.delete(0, i+1);
                        break;
                    }
                }
                m_printing = true;
                m_printer.print(sb.toString());
            }
            // Closes only after a tick that read nothing: for a run, once it no longer reports
            // running; without a run, once no long task is running.
            if (m_reader != null && !isAvail &&
                ((m_run != null && !m_run.isRunning()) ||
                 (m_run == null && !ui.utils.HSystem.isLongTaskRunning())))
            {
                // No longer running, so close the file connection
                m_inputStream.close();
                m_reader.close();
                m_inputStream = null;
                m_reader = null;
                stopTimers();
            }
        }
        catch (java.io.IOException e)
        {
            // A failed read or close stops both timers but leaves the streams assigned.
            stopTimers();
        }
    }

    /**
     * Stops and unregisters both timers and clears their fields, so later startOpenTimer() or
     * resume() calls build new ones.
     */
    private void stopTimers()
    {
        if (m_updateTimer != null) m_updateTimer.stop();
        if (m_openTimer != null) m_openTimer.stop();
        m_project.unregisterTimer(m_updateTimer);
        m_project.unregisterTimer(m_openTimer);
        m_openTimer = null;
        m_updateTimer = null;
    }

    /**
     * pause(true) stops the update timer but keeps it so it can be restarted; without an update
     * timer it calls stopTimers(), which ends any open poll. pause(false) resumes.
     */
    public void pause(boolean val)
    {
        if (val && m_updateTimer != null)
            m_updateTimer.stop();
        else if (val)
            stopTimers();
        else
            resume();
    }

    /**
     * True only when an update timer exists but is stopped, which is the state pause(true) leaves;
     * a monitor whose timers were cleared reports false.
     */
    public boolean isPaused()
    {
        return m_updateTimer != null && !m_updateTimer.isRunning();
    }

    public synchronized boolean isPrinting()
    {
        return m_printing;
    }

    /**
     * Restarts a paused update timer; without one, it polls for the log if the file is not open,
     * or creates a new update timer for the open file.
     */
    private void resume()
    {
        if (m_updateTimer != null){
            m_updateTimer.restart();
        } else if (m_reader == null) {
            startOpenTimer();
        } else {
            createUpdateTimer();
        }
    }

    /**
     * Clears the run and file set, stops the timers, closes both streams and removes every broker
     * subscription of this monitor; the stream fields end up null even when close throws. With the
     * fields cleared, later delete and launch events no longer match.
     */
    public void detach()
    {
        m_node = null;
        m_run = null;
        m_fileSet = null;
        stopTimers();
        if (m_reader != null)
        {
            try
            {
                m_inputStream.close();
                m_reader.close();
            }
            catch (java.io.IOException e)
            {
                m_reader = null;
                m_inputStream = null;
            }
            m_reader = null;
            m_inputStream = null;
        }
        HTclEventBroker.sharedInstance().removeAllListeners(this);
    }

    public ExpRun getRun()
    {
        return m_run;
    }

    public void cleanup()
    {
        detach();
    }
}
