package ui.utils.system.memory;

import com.jidesoft.swing.JideSwingUtilities;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryUsage;
import java.lang.management.ThreadMXBean;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ui.data.common.utils;
import ui.frmwork.HSwingWorker;
import ui.frmwork.str.HSTRUtils;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.system.HApplicationAndSystemInfo;
import ui.utils.time.HSwingTimer;
import ui.utils.time.HTime;
import ui.utils.time.HTimeUtils;

/**
 * A collection of static methods for memory tasks.
 *
 * <pre>
 * Things to know about memory:
 *    FIELDS
 *       1. Actual memory = hard limit that is assigned app. Equivalent to JVM
 *          variable Xmx.
 *       2. Used Memory is actual-free.
 *       3. "Peak used" is the highest amount of Used Memory that has been
 *          reached during the current session.
 *       4. % Used is the % of actual memory in use and is the amount of Used
 *          Memory divided by Actual Memory.
 *       5. Available memory is the amount of the difference (above) between
 *          actual memory and used memory plus free memory.
 *       6. % Available is the % of Available memory divided by Actual memory.
 *
 *
 * </pre>
 */
public class HMemoryUtils {
    private static int ms_heapCheckCounter = 0;
    private static boolean ms_doneError;
    private static int ms_doneWarningCount;
    private static boolean ms_doneErrorGC;
    private static long ms_lastWarningTrashcanTimestamp;
    private static long ms_lastTrashcanTimestamp;
    private static ArrayList<MemoryListener> ms_memoryListeners = new ArrayList<MemoryListener>();
    private static final float WARNING_THRESHOLD = 85.0f;
    private static final float ERROR_THRESHOLD = 95.0f;
    private static long ms_highWaterMarkGUI = 3000000;                 // number of bytes in the GUI (high watermark)
    private static long ms_highWaterMarkEngine = 152000000;            // number of bytes in the Engine (high watermark)
    private static long ms_initialHighWatermarkTimestamp = HTimeUtils.now();

    private static long ms_highWatermarkEngineHeapSizeMB = 400L;
    /**
     * The step is 20,000,000 bytes converted to MB with HUtils.bytesToMB, so its exact value
     * depends on that conversion.
     */
    private static long ms_engineHeapSizeIncrementMB = HUtils.bytesToMB(20000000l);

    private static HSwingTimer ms_memoryManagerTimer;
    private static boolean ms_isOutOfMemory;


    /**
     * Forces garbage collection on a background thread.
     * <p>
     * Do not call it explicitly,
     * and only when absolutely needed.
     * It is often preferable to allow
     * the garbage collector to run by itself.
     * <p>
     */

    public static void garbageCollect() {
        HSwingWorker sw = new HSwingWorker("Garbage Collection") {
            @Override
            public Object construct() {
                Thread.yield();
                HMemoryUtils.garbageCollectNow();
                return null;
            }
        };

        sw.start(Thread.MIN_PRIORITY);
    }


    /**
     * Forces garbage collection.
     * <p>
     * Do not call it explicitly,
     * and only when absolutely needed.
     * It is often preferable to allow
     * the garbage collector to run by itself.
     */

    public static void garbageCollectNow() {
        System.gc();
    }
    /**
     * Forces all queued finalizers to run on a background thread.
     * <p>
     * Do not call <tt>Runtime.getRuntime.runFinalization()</tt> explicitly,
     * and only when absolutely needed.
     * It is often preferable to allow
     * the garbage collector to run by itself.
     * This method calls runFinalization on a background thread so that it
     * does not block the calling thread.
     */

    public static void runFinalization() {
        HSwingWorker sw = new HSwingWorker("Run Finalization") {
            @Override
            public Object construct() {
                HMemoryUtils.runFinalizationNow();
                return null;
            }
        };

        sw.start(Thread.MIN_PRIORITY);
    }
    /**
     * Forces all queued finalizers to run.
     * <p>
     * Do not call <tt>Runtime.getRuntime.runFinalization()</tt> explicitly,
     * and only when absolutely needed.
     * It is often preferable to allow
     * the garbage collector to run by itself.
     * <p>
     * This method calls runFinalization on the calling thread and so it may
     * block until the queued finalizers are complete.
     */

    public static void runFinalizationNow() {
        System.runFinalization();
    }

    private static int ms_strCounter = 0; // counts memory checks between usage log entries

    private static final long TRASHCAN_TIMER_INTERVAL_MS = TimeUnit.MINUTES.toMillis(30); // the timer runs the trashcan at least this often
    private static final long TRASHCAN_MINIMUM_INTERVAL_THRESHOLD_MS = TimeUnit.SECONDS.toMillis(15); // the timer does not call trashcan more frequently than this value

    /**
     * Releases some memory by first forcing all queued finalizers to run
     * and then forcing garbage collection, on a background thread.
     * <p>
     * A quick way to get rid of resources referenced
     * by objects waiting for finalization.
     * <p>
     * Only runs when the memory manager has been started and no trashcan
     * is already in progress.
     *
     * @return true if a trashcan was started
     * @see #garbageCollect
     */
    public static synchronized boolean trashcan() {

        // The timestamp is set even when no worker starts, so the timer's 15 second and 30 minute
        // intervals count from the last attempt, not the last real run.
        ms_lastTrashcanTimestamp = HTimeUtils.now();

        // Nothing is started before startMemoryManager() or after cleanupThreads(), and at most
        // one trashcan worker runs at a time. finished() clears the field so the next call can
        // start a new one.
        if (ms_trashcanSwingWorker == null && ms_memoryManagerTimer != null) {
            ms_trashcanSwingWorker = new HSwingWorker("Trashcan") {
                @Override
                public Object construct() {
                    trashcanNow();
                    return null;
                }
                @Override
                public void finished() {
                    ms_trashcanSwingWorker = null;
                }
            };

            ms_trashcanSwingWorker.start(Thread.MIN_PRIORITY);
            return true;
        }

        return false;
    }

    /**
     * Runs on the calling thread. Finalization comes first so that objects freed by finalizers can
     * be reclaimed by the collection that follows.
     */
    public static void trashcanNow() {
        runFinalizationNow();
        garbageCollectNow();

         // Usage is only gathered and logged when a log writer exists.
         if( HSTRUtils.hasSTRPrintWriter() ) {
            String guiMemory = getUsedGUIMemoryInMBAsString();
            String engineMemory = getEngineHeapSizeInMBAsString();

            HSystem.log("HMemoryUtils.trashcanNow." + " Engine heap size: " + engineMemory + ". GUI used memory: " + guiMemory + ". Current time: " + HTimeUtils.getDateTimeAsString());

            if (_isAnalyzeMemory())
                HSystem.out("HMemoryUtils.trashcanNow." + " Engine heap size: " + engineMemory + ". GUI used memory: " + guiMemory + ". Current time: " + HTimeUtils.getDateTimeAsString());
        }
    }
    
    public static void logMemoryUsage(){
       if (!HSTRUtils.hasSTRPrintWriter()) return;
       
        String guiMemory = getUsedGUIMemoryInMBAsString();
        String engineMemory = getEngineHeapSizeInMBAsString();

        HSystem.log("Engine heap size: " + engineMemory + ". GUI used memory: " + guiMemory + ". Current time: " + HTimeUtils.getDateTimeAsString());

        if (_isAnalyzeMemory()) {
            HSystem.out("Engine heap size: " + engineMemory + ". GUI used memory: " + guiMemory + ". Current time: " + HTimeUtils.getDateTimeAsString());
        }
    }

    private static Boolean ms_isAnalyzeMemory = null;

    private static HSwingWorker ms_trashcanSwingWorker;
    /**
     * For testing. Ensure that the GC is working.
     */
    public static void forceGC() {
        Object obj = new Object();
        WeakReference ref = new WeakReference(obj);
        obj = null;

        // Loops until the weakly referenced object is cleared, which proves a collection happened.
        // If the collector never clears it, this never returns.
        while (ref.get() != null) {
            System.gc();
        }
    }

    public static void forceMemoryLeak() {
        // Each leaked object's finalizer spins forever, so the finalizer thread stalls and later
        // finalizable objects pile up until checkMemory reports the error level.
        new _MemoryLeak().start();
    }

    public static void runGCAndPrintFreeMemory() {
        JideSwingUtilities.runGCAndPrintFreeMemory();
    }

        private static Long ms_maxGUIMemory;
        private static long ms_peakUsedGUIMemory = 0;

        /**
         * Gets total JVM memory currently in use by the application.
         * <p>
         *
         * @return the total GUI memory in bytes
         */

        public static long getTotalGUIMemory() {
            return HUtils.RUNTIME.totalMemory();
        }

        /**
         * Gets Max memory size as defined by the RuntimeEnvironment.
         *
         * @return The maximum amount of memory that the Java virtual machine
         *         will attempt to use, measured in bytes.
         * @see java.lang.Runtime
         */

        public static long getMaxGUIMemory() {
            // The maximum is read once and cached, because the JVM maximum does not change during
            // a run.
            if (ms_maxGUIMemory == null)
                ms_maxGUIMemory = HUtils.RUNTIME.maxMemory();

            return ms_maxGUIMemory;
        }

        /**
         * Gets Free Memory in the JVM
         *
         * @return The amount of free memory in the Java Virtual Machine (in bytes)
         */

        public static long getFreeGUIMemory() {
            return HUtils.RUNTIME.freeMemory();
        }

        /**
         * Gets amount of Memory in the JVM that is being used.
         * This amount is equal to memory currently in use by the application minus the
         * amount of free memory in the JVM.
         *
         * @return Memory in the JVM that is being used.
         */

        public static long getUsedGUIMemory() {
            return getTotalGUIMemory() - getFreeGUIMemory();
        }

        /**
         * Gets amount of Memory in the JVM that is being used in MB
         * This amount is equal to memory currently in use by the application minus the
         * amount of free memory in the JVM.
         *
         * @return Memory in the JVM that is being used in MB
         */

        public static long getUsedGUIMemoryInMB() {
            return HUtils.bytesToMB(getUsedGUIMemory());
        }

        /**
         * Gets amount of Memory in the JVM that is being used in MB as a String (with commas)
         * @return Memory in the JVM that is being used in MB as a String
         */

        public static String getUsedGUIMemoryInMBAsString() {
            return HUtils.bytesToMBString(getUsedGUIMemory(), true);
        }

        /**
         * Gets the maximum memory used by the application during
         * this session, as recorded by the memory checks.
         *
         * @return Maximum number of bytes used by the application within this session.
         */

        public static long getPeakUsageGUIMemory() {
            return ms_peakUsedGUIMemory;
        }

        /**
         * Gets the maximum memory used by the application during this session.
         *
         * @return Maximum number of bytes used by the application within this session, in MB.
         */

        public static long getPeakGUIMemoryInMB() {
            return HUtils.bytesToMB(getPeakUsageGUIMemory());
        }
        /**
         * Gets the maximum memory used by the application during this session.
         *
         * @return Maximum number of bytes used by the application within this session, in MB, as a String.
         */

        public static String getPeakUsedGUIMemoryInMBAsString() {
            return HUtils.bytesToMBString(getPeakUsageGUIMemory(), true);
        }

        /**
         * Gets the percentage of the maximum memory that the JVM has currently
         * allocated for the application.
         *
         * @return Percentage of total memory compared to the maximum memory. "50" means that
         *         the JVM currently holds 50% of the maximum memory.
         */

        public static float getTotalGUIMemoryPercentage() {
            return (float) getTotalGUIMemory() / (float) getMaxGUIMemory() * 100.0f;
        }

        /**
         * Gets the percentage of memory being used by the JVM because it was
         * requested by the application at some point in time.
         *
         * @return Percentage of used memory. "50" means that the application is currently
         *         using 50% of the allocated memory.
         */

        public static float getGUIMemoryPercentageUsed() {
            // Used percent is derived from available memory. For example, with max 1000 MB, total
            // 600 MB and free 100 MB, available is 100 + 400 = 500 MB, so 50% is used.
            return 100.0f - getAvailableGUIMemoryPercent();
        }

        public static String getGUIMemoryPercentageUsedString(){
            return Strings.to2DecimalPlaces(getGUIMemoryPercentageUsed()) + "%";
        }

        /**
         * Gets the available memory in bytes.
         * <p>
         * Available memory is the free memory in the JVM plus any unallocated memory.
         *
         * @return Available memory in bytes.
         */

        public static long getAvailableGUIMemory() {
            // Free memory in the committed heap plus heap the JVM may still commit up to its
            // maximum.
            return getFreeGUIMemory()
                    + (getMaxGUIMemory() - getTotalGUIMemory());
        }

        /**
         * Gets the percentage of Available memory in JVM as measured by a comparison
         * between MaxMemory and TotalMemory.
         *
         * @return The percentage of available memory where 80 means that you
         *         have roughly 80% of your memory left.
         */

        public static float getAvailableGUIMemoryPercent() {
            // Multiplying by 100 before dividing keeps the long division from truncating to 0. The
            // result is a float because 100f is a float.
            float r = (100f * getAvailableGUIMemory()) / getMaxGUIMemory();
            return r;
        }

        /**
         * Generates a memory usage string (used / total / max).
         */
        public static String getGUIMemoryUsageInKB() {
    		long total = HUtils.RUNTIME.totalMemory();
    		total = total / 1024;
    		long free = HUtils.RUNTIME.freeMemory();
            free = free / 1024;
            long max = HUtils.RUNTIME.maxMemory();
            max = max / 1024;
    		return "Memory: " + (total - free) + "k / " + total + "k / " + max + "k";
    	}

        /**
         * Generates a memory usage string (used / total / max).
         */
        public static String getGUIMemoryUsageInMB() {
    		long total = HUtils.RUNTIME.totalMemory();
    		total = total / 1024;
            total = total / 1024;
    		long free = HUtils.RUNTIME.freeMemory();
            free = free / 1024;
            free = free / 1024;
            long max = HUtils.RUNTIME.maxMemory();
            max = max / 1024;
            max = max / 1024;
    		return "Memory: " + (total - free) + " MB / " + total + " MB / " + max + " MB";
    	}

        /**
         * Returns the heap size of the engine as an integer (number of bytes)
         * NOTE: This is the TOTAL amount (Not just used amount)
         */
        public static long getEngineHeapSize() {
            return utils.MemUtils_getHeapSize();
        }
        /**
         * Returns the heap size of the engine as a string (with commas).
         * NOTE: This is the TOTAL amount (Not just used amount)
         */
        public static String getEngineHeapSizeAsString() {
            return Strings.commafyNumber(utils.MemUtils_getHeapSize());
        }

        /**
         * Returns the heap size of the engine in MB. (number of MB)
         * NOTE: This is the TOTAL amount (Not just used amount)
         */
        public static long getEngineHeapSizeInMB() {
            return  HUtils.bytesToMB( getEngineHeapSize() );
        }
        /**
         * Returns the heap size of the engine in MB, as a string with a comma every 3 digits
         * NOTE: This is the TOTAL amount (Not just used amount)
         */
        public static String getEngineHeapSizeInMBAsString() {
            return  HUtils.bytesToMBString(getEngineHeapSize(), true);
        }

        public static String dumpMemoryAndSystemStats() {

            HSTRUtils.log("/*", false, false);

            StringBuilder sb = new StringBuilder();
            // =======================================================================
            String S = "";
            _out(S, null);
            S += "=========================================================================================";
            _out(S, null);
            S = HApplicationAndSystemInfo.generateInfo(false, false);
            _out(S, sb);
            _out("The amount of used memory by " + HSystem.getAppName() + " GUI: " + HUtils.bytesToMBString(HMemoryUtils.getUsedGUIMemory(), true), sb);
            _out("The % of memory used by " + HSystem.getAppName() + " GUI: " + HMemoryUtils.getGUIMemoryPercentageUsedString(), sb);
            _out("The amount of available memory (free memory plus never allocated memory): " + HUtils.bytesToMBString(HMemoryUtils.getAvailableGUIMemory(), true), sb);
            _out("The % of available memory (free memory plus never allocated memory): " + Strings.to2DecimalPlaces(HMemoryUtils.getAvailableGUIMemoryPercent()) + "%", sb);
            _out("Maximum (-Xmx) amount of memory that the JVM will attempt to use: " + HUtils.bytesToMBString(HMemoryUtils.getMaxGUIMemory(), true), sb);

            _out("", sb);
            _out("Engine heap size: " + getEngineHeapSizeInMBAsString(), sb);

            _out("", sb);
            ThreadMXBean tb = ManagementFactory.getThreadMXBean();
            // %n already ends the line, so this overload is told not to add another newline.
            _out(String.format("Current thread count: %d%n", tb.getThreadCount()), false, sb);
            _out(String.format("Peak thread count: %d%n", tb.getPeakThreadCount()), false, sb);

            // Lines given a null builder go only to the console and are left out of the returned
            // text.
            _out("", null);
            _out(HApplicationAndSystemInfo.generateThreadInfo(true, false), sb);
            // =======================================================================
            // Add some detail
            // =======================================================================
            _out("", null);
            _out("", null);
            List<MemoryPoolMXBean> pools =  ManagementFactory.getMemoryPoolMXBeans();
            for (MemoryPoolMXBean pool: pools)
            {
                 MemoryUsage peak = pool.getPeakUsage();
                 _out(String.format("Peak '%s' memory used: %s", pool.getName().toLowerCase(), HUtils.bytesToMBString(peak.getUsed(), true)), sb);
                 _out(String.format("Peak '%s' memory reserved: %s", pool.getName().toLowerCase(), HUtils.bytesToMBString(peak.getCommitted(), true)), sb);
            }
            _out("=========================================================================================", null);
            _out("", null);

            HSTRUtils.log("*/", true, true);

            return sb.toString();
        }

        private static void _out(String text, StringBuilder sb) {
            if(sb != null) {
               sb.append(text);
               sb.append("\n");
            }

            HSystem.out( text, true, true, true);

        }
        /**
         * Unlike the other overload, this one needs a non-null builder.
         */
        private static void _out(String text, boolean isAppendNewLine, StringBuilder sb) {
            sb.append(text);
            if(isAppendNewLine)
               sb.append("\n");

            HSystem.out( text, true, isAppendNewLine, true);
        }


        public static void compactMemory() {

            // compact memory into a smaller number of chunks
            try {
                // Asks for up to 128 arrays of 2,000,000,000 bytes each, which runs out of memory
                // and is meant to. Throwing the error lets the collector compact the heap, and the
                // arrays become unreachable once the loop exits.
                byte[][] unused = new byte[128][];
                // The loop runs from index 127 down to 0, stopping at the first OutOfMemoryError.
                for (int unused_index = unused.length; unused_index-- != 0;)
                    unused[unused_index] = new byte[2000000000];

            } catch (OutOfMemoryError e) {
                ;

            }

            HMemoryUtils.garbageCollectNow();
        }


    static private class _MemoryLeak extends Thread {
        @Override
        public void run() {
            do {
                new _MemoryLeakFinalizer();
            } while (HMemoryUtils.checkMemory(false) == false);
        }
    }

    static private class _MemoryLeakFinalizer {
        @Override
        protected void finalize() throws Throwable {
            while (true)
                Thread.yield();
        }
    }

    private static final int HEAP_CHECK_COUNTER_THRESHOLD = 1000;

    private static class _Memory {
        private static boolean isWarning() {
            return getGUIMemoryPercentageUsed() > WARNING_THRESHOLD && !isError();
        }

        private static boolean isError() {
            return getGUIMemoryPercentageUsed() > ERROR_THRESHOLD;
        }
    }

    /**
     *
     * @param isForce True = It will run the update now. False - It will only run it every 1000 times.
     * @return True = memory usage is at the error level. False - memory ok.
     */
    public static boolean checkMemory(boolean isForce) {
        // Unless forced, only every 1000th call does real work; the counter is reset below, so a
        // forced call also restarts the 1000-call count.
        if (!isForce && ++ms_heapCheckCounter % HEAP_CHECK_COUNTER_THRESHOLD != 0)
            return false;

        ms_heapCheckCounter = 0;

        ms_peakUsedGUIMemory = Math.max(ms_peakUsedGUIMemory, getUsedGUIMemory());

        // Check memory and do at least one trashcan before
        // reporting a memory error or warning.

        if (_Memory.isError()) {
            // The first time the error level is seen, a synchronous trashcan runs before anything
            // is reported. If usage is still above the error level afterwards, the flag is set and
            // the check runs again, forced, so the listeners are told on that same call.
            if (!ms_doneErrorGC) {
                trashcanNow();

                if (_Memory.isError()) {
                    ms_doneErrorGC = true;
                    checkMemory(true);
                }
            } else {
                // memoryError is sent to listeners only once per session; ms_doneError and
                // ms_isOutOfMemory are never cleared in this class.
                if (!ms_doneError) {
                    ms_doneError = true;
                    ms_isOutOfMemory = true;
                    for (MemoryListener l : ms_memoryListeners) {
                        l.memoryError();
                    }
                }
            }
        } else if (_Memory.isWarning()) {
            // At most one warning trashcan is timestamped every 20 seconds. The timestamp moves
            // only when trashcan() actually started a worker, so a refused start is retried on the
            // next check.
            if (HTimeUtils.now() - ms_lastWarningTrashcanTimestamp > 20000) {
                if (trashcan()){
                    ms_lastWarningTrashcanTimestamp = HTimeUtils.now();
                }
            } else {
                // Inside the 20 second window the warning count grows. Listeners hear
                // memoryWarning only after more than 10 such checks, and then on every later one.
                trashcan();

                if (++ms_doneWarningCount > 10) {
                    for (MemoryListener l : ms_memoryListeners) {
                        l.memoryWarning();
                    }
                    // Holding the count at 10 means the next window hit makes it 11 again and
                    // re-notifies, and hasDoneWarning() stays true from then on.
                    ms_doneWarningCount = 10; //hold here to avoid overflow
                }
            }

            // Dropping out of the error level re-arms the trashcan that runs before the next error
            // report.
            ms_doneErrorGC = false;
        } else {
            ms_doneErrorGC = false;
        }
        if(_isAnalyzeMemory() ) {
            analyzeAndLogMemoryUsage(true);
        }else{
            // No need to log this every time, so only do it every 5 times
            if (++ms_strCounter % 5 == 0) {
                analyzeAndLogMemoryUsage(false);

                ms_strCounter = 0;
            }
        }

        // This reads usage again after any trashcan above, so the result reflects the current
        // state and not the one that led into the error branch.
        return _Memory.isError();
    }

    public static void analyzeAndLogMemoryUsage(boolean isAnalyzeMemoryParam) {
        boolean isNewHighWaterMark = false;

        long highWaterMarkGUI = getUsedGUIMemory(); // get the number of bytes in use, in the GUI
        if (highWaterMarkGUI > ms_highWaterMarkGUI) { // a new high water mark has been reached
            // The elapsed time is counted in whole seconds from class load.
            String time = new HTime((HTimeUtils.now() - ms_initialHighWatermarkTimestamp) / 1000).toString(); // [hours:minutes:seconds]
            HSystem.log("[GUI Memory]: " + HUtils.bytesToMBString(highWaterMarkGUI,true) + " (+" + (highWaterMarkGUI-ms_highWaterMarkGUI) / 1000 + "kb) [" + time + "]", false, false);
            if(isAnalyzeMemoryParam)
                HSystem.out("[GUI Memory]: " + HUtils.bytesToMBString(highWaterMarkGUI,true) + " (+" + (highWaterMarkGUI-ms_highWaterMarkGUI) / 1000 + "kb) [" + time + "]");
            // The next mark is set 5% above the current usage. For example, after 100 MB the next
            // log happens only above 105 MB.
            ms_highWaterMarkGUI = (long) (highWaterMarkGUI * 1.05); // add 5% to the high water mark so future small deltas will not be logged
            isNewHighWaterMark = true;
        }

        // The engine heap size is a total value, not used bytes, so this mark only rises when that
        // total grows.
        long currentHeapSize = getEngineHeapSize(); // use the engine heap size instead of current engine usage
        if (currentHeapSize > ms_highWaterMarkEngine) { // a new high water mark has been reached
            long highWaterMarkEngine = currentHeapSize;
            String time = new HTime((HTimeUtils.now() - ms_initialHighWatermarkTimestamp)/1000).toString(); // [hours:minutes:seconds]
            HSystem.log("[Engine Memory]: " + HUtils.bytesToMBString(highWaterMarkEngine,true) + " (+" + (highWaterMarkEngine-ms_highWaterMarkEngine) / 1000 + "kb) [" + time + "]", false, false);
            if(isAnalyzeMemoryParam)
                 HSystem.out("[Engine Memory]: " + HUtils.bytesToMBString(highWaterMarkEngine,true) + " (+" + (highWaterMarkEngine-ms_highWaterMarkEngine) / 1000 + "kb) [" + time + "]");
            ms_highWaterMarkEngine = (long)(highWaterMarkEngine * 1.05); // add 5% to the high water mark so future small deltas will not be logged
            isNewHighWaterMark = true;
        }

        if (isAnalyzeMemoryParam && isNewHighWaterMark) {
            if (isAnalyzeMemoryParam) {
                HSystem.out("=====================================================================");
            }
        }
    }

    public static boolean isOutOfMemory(){
        return ms_isOutOfMemory;
    }

    /**
     * Used for app to see if the out of memory listener should be displayed
     */
    public static interface MemoryListener {
        void memoryWarning();

        void memoryError();
    }

    public static void addMemoryListener(MemoryListener l) {
        ms_memoryListeners.add(l);
    }

    public static void removeMemoryListener(MemoryListener l) {
        ms_memoryListeners.remove(l);
    }


    // Start the timer that watches the heap size. If it increases by the ms_engineHeapSizeIncrementMB value,
    // then perform a trashcan (that is if it hasn't already been done more recently)
    public static void startMemoryManager(){
        // This fires every 5 seconds on the Swing timer. Calling startMemoryManager again replaces
        // the field, and the old timer is not stopped here.
        ms_memoryManagerTimer =  new HSwingTimer(5000, true, "HMemoryUtils Timer"){
            @Override
            public void timerActionPerformed() {
                // cleanupThreads() sets the field to null, so a tick that was already queued does
                // nothing.
                if(ms_memoryManagerTimer == null){
                    return; // the timer has been cleaned up. This timer should exit cleanly
                }
                long currentHeapSize = getEngineHeapSizeInMB();
                // Both values are in MB. The mark starts at 400, so the first trashcan from this
                // rule comes once the heap passes 400 plus the increment.
                if (currentHeapSize > (ms_highWatermarkEngineHeapSizeMB + ms_engineHeapSizeIncrementMB)) {

                    if (_isAnalyzeMemory()) {
                        String time = new HTime((HTimeUtils.now() - ms_initialHighWatermarkTimestamp) / 1000).toString(); // [hours:minutes:seconds]
                        HSystem.out("=====================================================================");
                        HSystem.out("GUI memory: " + getUsedGUIMemoryInMBAsString());
                        HSystem.out("Engine heap size: " + getEngineHeapSizeInMBAsString() + " [" + time + "] [" + HTimeUtils.getDateTimeAsString() + "]");
                        HSystem.out("=====================================================================");
                    }

                    // The mark moves up even when the trashcan below is skipped, so each step is
                    // counted from the size seen here.
                    ms_highWatermarkEngineHeapSizeMB = currentHeapSize;

                    if (HTimeUtils.now() - ms_lastTrashcanTimestamp > TRASHCAN_MINIMUM_INTERVAL_THRESHOLD_MS) { // not more than every 15 seconds
                        trashcan();
                    }
                }
                // Independent of heap growth, a trashcan is attempted at least every 30 minutes.
                if (HTimeUtils.now() - ms_lastTrashcanTimestamp > TRASHCAN_TIMER_INTERVAL_MS) {
                    // run trashcan() on a timer
                    trashcan();
                }
            }
        };
    }

    public static boolean hasDoneError() {
        return ms_doneError;
    }

    public static boolean hasDoneWarning() {
        return ms_doneWarningCount > 10;
    }

    /**
     * Stops the memory manager timer and waits for a running trashcan
     * to finish. This should be called when/if the app terminates normally.
     */

    public static synchronized void cleanupThreads() {
        // The timer is cleared under the same lock as trashcan(), so no new worker can start once
        // this block has run.
        if (ms_memoryManagerTimer != null) {
            ms_memoryManagerTimer.setRepeats(false);
            ms_memoryManagerTimer.stop();
            ms_memoryManagerTimer = null;
        }

        if (ms_trashcanSwingWorker != null)
        {
            // Blocks until a running trashcan has finished, with no time limit.
            ms_trashcanSwingWorker.joinForever();
        }
        ms_trashcanSwingWorker = null;
    }

    public static void cleanup() {
        cleanupThreads();
        // Runs after the threads are stopped, so this final collection happens on the calling
        // thread.
        trashcanNow();
    }


    private static boolean _isAnalyzeMemory() {
        // The setting is read once and cached for the rest of the session.
        if( ms_isAnalyzeMemory == null ) {
            ms_isAnalyzeMemory = HSystem.isAnalyzeMemory();
        }
        return ms_isAnalyzeMemory;
    }
}
