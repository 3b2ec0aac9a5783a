/*
 * Detects a sluggish GUI by timing the gap between successive dispatched events, and is called
 * just before each event is dispatched. The first call made after a window exists starts a
 * background thread that wakes every 500 ms and takes a stack of all threads once the current gap
 * passes half the limit. Later calls measure and log slow gaps and count consecutive slow mouse or
 * focus events. On the 20th such event in a row, or on a gap over the limit, it reports once
 * through HSystem.throwSluggishGuiIE. The event thread and the monitor thread share the static
 * fields.
 */
package ui.frmwork.event;

import java.awt.AWTEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import ui.frmwork.HSwingWorker;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.debug.HDebugUtils;
import ui.utils.time.HTimeUtils;

public class HEventQueueMonitor {
    
    /**
     * Time of the previous monitored event; zero means monitoring has not started yet.
     * setStopMonitoring and an oversleeping monitor thread also reset it.
     */
    private static long ms_lastTime = 0;
    /**
     * Raised only by slow (over 1000 ms) mouse or focus events, and reset by any event that takes
     * 1000 ms or less.
     */
    private static int ms_slowEDTThreadCount = 0;
    /**
     * Once set, no further report is made and the monitor thread's loop ends.
     */
    private static boolean ms_isExceptionPopup = false;
    
    /**
     * Snapshot taken by the monitor thread; it is dropped after every event, so it only covers the
     * gap that was just measured.
     */
    private static List<String> ms_sluggishStackOfAllThreadsAsList;
    /**
     * Nesting depth of stop requests; a snapshot is only taken while this is zero.
     */
    private static int ms_stopMonitoring = 0;
    private static int ms_maxElapsedTime = 0;
    /**
     * Last wake time of the monitor thread; the event thread uses it to tell whether that thread
     * is still running.
     */
    private static long ms_lastMonitorThreadTime = 0;
    
    private static final int SLUGGISH_EDT_THREAD_COUNT = 20;
    private static final String AWT_EVENT_QUEUE_THREAD_TITLE = "Thread: AWT-EventQueue";
    
    private static final int DEFAULT_MAX_ELAPSED_TIME_LIMIT = 20000;// 20 seconds;
    
    private static final String[] SLUGGISH_THREADS_TO_IGNORE = new String[] { "AWT-Shutdown", "Thread: main",
            "Refresh Filesets", "Process Messages Thread", "Java2D Disposer", "Monitor HEventQueue",
            "Monitor File Timestamp", "Common-Cleaner", "TimerQueue", "Batik", "Synthetica", "Image Fetcher"
    };
    
    public static void setMaxElapsedTime(int ms) {
        ms_maxElapsedTime = ms;
    }
    
    public static void setDefaultMaxElapsedTime() {
        setMaxElapsedTime(DEFAULT_MAX_ELAPSED_TIME_LIMIT);
    }
    
    /**
     * true adds a level and false removes one, with a floor of zero, so true, true, false leaves
     * 1. Resetting ms_lastTime keeps earlier time out of the next gap.
     */
    public static void setStopMonitoring(boolean isEnable) {
        ms_lastTime = HTimeUtils.now();
        ms_stopMonitoring += (isEnable) ? 1 : -1;
        if (ms_stopMonitoring < 0) {
            ms_stopMonitoring = 0;
        }
    }
    
    public static void monitorEventQueueForSluggishGui(AWTEvent event) {
        if (ms_lastTime == 0) {
            if (HSystem.getAllTopLevelWindows().size() == 0) {
                // there are no windows opened yet, just return
                return;
            }
            
            ms_lastMonitorThreadTime = HTimeUtils.now();
            // Monitor the Event Queue using a separate thread
            HSwingWorker stackSWThread = new HSwingWorker("Monitor HEventQueue for Sluggish Gui") {
                @Override
                public Object construct() {
                    // HEventQueue might be spending non-sluggish short amount of time on loading a new design (for example), so we need to use a separate thread that is a bit patient
                    final int WAIT_TO_RETEST_TIMEOUT = 500;
                    final long MAX_THREAD_TIMEOUT_INTERVAL = 2000;
                    
                    try {
                        do {
                            Thread.sleep(WAIT_TO_RETEST_TIMEOUT);
                            Thread.yield();
                            
                            long now = HTimeUtils.now();
                            long elapsedAfterSleep = now - ms_lastMonitorThreadTime;
                            // The thread woke over 2000 ms late, for example after the process was
                            // paused, so the gap restarts from now instead of counting the pause.
                            if (elapsedAfterSleep > MAX_THREAD_TIMEOUT_INTERVAL) {
                                ms_lastTime = now; 
                            }
                            ms_lastMonitorThreadTime = now; 
                            long elapsed = now - ms_lastTime; 
                                                        
                            // With the default limit, a snapshot is taken once a gap exceeds 20000
                            // >> 1 = 10000 ms, and only if none is held yet.
                            if (!HCollectionUtils.isValid(ms_sluggishStackOfAllThreadsAsList) 
                                    && ms_lastTime != 0 
                                    && elapsed > (ms_maxElapsedTime >> 1) 
                                    && ms_stopMonitoring == 0) {
                                // --- take a full stack of all threads once half of the limit is reached
                                ms_sluggishStackOfAllThreadsAsList = HDebugUtils.getStackOfAllThreadsAsList();
                            }
                        } while (!HSystem.isShutdown() && !ms_isExceptionPopup);
                    } catch (Exception e) {
                        // ignore and do nothing
                    }
                    return null;
                }
            };
            stackSWThread.start(1);
            // Starts timing from now, so the first real gap is measured from this call.
            ms_lastTime = HTimeUtils.now();
            return;
        }
        
        // just normal timing of event handling
        long now = HTimeUtils.now();
        long elapsed = now - ms_lastTime;
        HEventTracker.logEvent(ms_lastTime, now, event);

        // Example: a MouseEvent arriving 1500 ms after the previous event is logged and counted; a
        // KeyEvent with the same gap is logged but neither counted nor resets the count.
        if (elapsed > 1000) {
            if (!ms_isExceptionPopup && (event instanceof MouseEvent || event instanceof FocusEvent)) {
                // --- only MouseEvent and FocusEvent are counted
                ms_slowEDTThreadCount++;
            }
            HSystem.log("WARNING: HEventQueue.dispatchEvent() is taking  " + elapsed + " ms.");
        }
        else {
            ms_slowEDTThreadCount = 0;  
        }
        
        // The count is compared with ==, so it fires exactly on the 20th consecutive slow mouse or
        // focus event.
        if (!ms_isExceptionPopup && (ms_slowEDTThreadCount == SLUGGISH_EDT_THREAD_COUNT || elapsed > ms_maxElapsedTime)) {
            StringBuilder allRelevantThreadsSB = new StringBuilder();
            if (HCollectionUtils.isValid(ms_sluggishStackOfAllThreadsAsList)) {
                boolean isAWTEventQueueFound = false;
                for (String threadStr: ms_sluggishStackOfAllThreadsAsList) {
                    if (threadStr.contains(AWT_EVENT_QUEUE_THREAD_TITLE)) {
                        isAWTEventQueueFound = true;
                        allRelevantThreadsSB.append(threadStr);
                        break;
                    }
                } // for all
                
                if (isAWTEventQueueFound) {
                    // only keep activity threads
                    for (String threadStr : ms_sluggishStackOfAllThreadsAsList) {
                        // Keeps stacks that run code under the ui. package, apart from the
                        // event-queue stack already appended and the listed background threads.
                        if (!threadStr.contains(AWT_EVENT_QUEUE_THREAD_TITLE) && threadStr.contains("at ui.") && !isIgnoreThread(threadStr)) {
                            allRelevantThreadsSB.append(threadStr);
                        }
                    } // for all
                }

                ms_isExceptionPopup = true;
                HSystem.throwSluggishGuiIE(elapsed, allRelevantThreadsSB.toString());
            }
            else if (ms_slowEDTThreadCount == 0) {
                // no stack was taken; report only if the monitor thread is still running
                long elapsedAfterSleep = now - ms_lastMonitorThreadTime;
                // A recent wake of the monitor thread means it is still looping and could have
                // taken a stack, so the report goes out without one.
                if (elapsedAfterSleep < 2000) {
                    // --- means the internal thread is still working
                    ms_isExceptionPopup = true;
                    HSystem.throwSluggishGuiIE(elapsed, "No stack");
                }          
            }
        }
        
        // not interested in keeping this for long
        ms_sluggishStackOfAllThreadsAsList = null;
        
        ms_lastTime = now;
    } // monitorEventQueueForSluggishGui
    
    
    /**
     * Returns true for an invalid string or for one that contains any name in
     * SLUGGISH_THREADS_TO_IGNORE.
     */
    private static boolean isIgnoreThread(String threadStr) {
        if (!Strings.isValid(threadStr)) {
            return true;
        }
        for (String ignoreThreadStr: SLUGGISH_THREADS_TO_IGNORE) {
               if (threadStr.contains(ignoreThreadStr)) {
                   return true;
               }
        }
        
        return false;
    }
    
}
