package ui.utils.file.watch;

import java.io.File;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

import ui.utils.Strings;

/**
 * Watches a file for any changes and notifies via abstract methods.
 * Example:
 * <code>
 *  HFileChangedWatcher watcher = getFileChangedWatcher( file );
 *        //--- Create a time to check for changes
 *        Timer studioChangedWatcherTimer = new Timer();
 *        studioChangedWatcherTimer.schedule( watcher, new Date(), 500 ); // check every 1/2 second
 * </code>
 *
 */
public abstract class HFileChangedWatcher extends TimerTask
{
    private long m_lastModified;
    private File m_file;

    //========================================================================
    // CONSTRUCTION
    //========================================================================

    public HFileChangedWatcher( File file )
    {
        m_file = file;

        // For a null file, or a file that does not exist yet, the timestamp is 0, which
        // lastModified also returns for a missing file.
        m_lastModified = file!=null ? file.lastModified() : 0L;
    }


    //*************************************************************************
    /// @inheritDoc
    @Override
    public final void run() {

        if (m_file==null) {                 // no file to watch anymore
            cleanup();
            return;
        }

        // Deletion is reported later on the AWT thread. Until that runs, more timer ticks can
        // queue further onDeleted calls; the null check inside lets only the first one through.
        if (!m_file.exists()) {                 // fileToWatch's been deleted
             SwingUtilities.invokeLater( () -> {
                 // we were already asynchronous when called, just check if we are still valid
                if (m_file!=null && Strings.isValid(m_file.getName() )) {
                    onDeleted(m_file);
                    cleanup();                          // we are done, don't call again
                }
            });
            return;
        }

        long timeStamp = m_file.lastModified();
        if (m_lastModified!=timeStamp) {
            SwingUtilities.invokeLater( () -> {         // get back on AWT thread
                // cleanup may have run between scheduling and running this, so the file is checked
                // again.
                if (m_file!=null ) { // recheck while in sweing thread
                    // The timestamp is updated only on the AWT thread. Ticks before that runs see
                    // the old value and queue onModified again.
                    m_lastModified = timeStamp;         // do in AWT to avoid AWT collision
                    onModified(m_file);
                }
            });
        }
    }


    //========================================================================
    // PUBLIC METHODS
    //========================================================================

    public File getFile()
    {
        return m_file;
    }


    public void setFileToWatcher( File file )
    {
        m_file = file;
        m_lastModified = file!=null ? file.lastModified() : 0L;
    }


    //************************************************************************
    public void cleanup()
    {
        // if we are watching for modifications forget about them
        m_file = null;
        // TimerTask.cancel stops only this task, not the Timer thread that runs it.
        cancel();                                       // Stop the timer.
    }


    //************************************************************************
    public void stop()
    {
        cleanup();
    }


    //===========================================================================
    // ABSTRACT METHODS
    //===========================================================================

    protected abstract void onModified(File file);


    protected abstract void onDeleted( File file );


    /**
     * Schedules the watcher on a new Timer, starting now and repeating every period milliseconds.
     */
    public static Timer scheduleWatcher( HFileChangedWatcher fileChangedWatcher, long period )
    {
        Timer timer = new Timer();
        // Runs now and then every period milliseconds on the Timer's own thread. The caller owns
        // the returned Timer and must cancel it.
        timer.schedule( fileChangedWatcher, new Date(), period);
        return timer;
    }
}
