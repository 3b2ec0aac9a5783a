package ui.data.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import ui.utils.HSystem;
import ui.utils.collection.HCollectionUtils;
import ui.utils.time.HSwingTimer;
import ui.utils.time.HTimeUtils;

/**
 * This class is for internal use by Wrapper and should not be directly accessed
 * by other classes/packages.
 */
public class WrapperUtils {
    // timer fires every 1 second and delete everything 1 second ago
    private final static int DELAYED_TIMER_DELAY = 1000; // MUST BE IN >> MILLISECONDS

    /**
     * Capacity of the circular death row. When more than this many wrappers are marked within one
     * timer period, the write index wraps onto slots that have not been cleared yet and older
     * entries are overwritten.
     */
    private final static int MAX_DEATHROW_POPULATION = 10000; // deathrow max count
    /**
     * Top offenders are only counted once more than this many wrappers are still waiting after a
     * sweep, so a normal sweep does no counting.
     */
    private final static int EVAL_DEATHROW_POPULATION = 1500; // only re-eval deathrow after this many
    // Max number of the objects per signature before it is reported as a top offender
    private final static int BAD_OFFENDER_COUNT = 1000;

    // arrays object that make up the death row
    private static Long[] ms_deathRowTime = new Long[MAX_DEATHROW_POPULATION];
    /**
     * Parallel to ms_deathRowTime: a slot's mark time and its wrapper share the same index.
     */
    private static Wrapper[] ms_deathRowWrapper = new Wrapper[MAX_DEATHROW_POPULATION];

    /**
     * Write index of the ring. It wraps to 0 at the array length, and equal first and next indexes
     * mean the ring is empty.
     */
    private static int ms_nextItem = 0; // next Wrapper to add
    /**
     * Read index of the ring. The sweep moves it forward past entries older than
     * DELAYED_TIMER_DELAY.
     */
    private static int ms_firstItem = 0; // this stuff in on death row

    private static HSwingTimer ms_delayedDeleteTimer; // fire to actually delete from Java
    private static boolean ms_isDead; // shutdown known to WrapperUtil

    /**
     * High-water mark of getCount(), updated on every mark. It is never reset, not even by
     * cleanup().
     */
    private static int ms_deathRowMax = 0;
    private static HashMap<String, Integer> ms_topOffendersHM = new HashMap<String, Integer>();

    /**
     * Puts w into the ring and stamps it with the current time. The sweep clears the slot at least
     * one timer period later, which keeps a reference to w until then.
     */
    public synchronized static void markDelayedDelete(Wrapper w)
    {
        // The timer is created lazily on the first mark. This check runs before the shutdown
        // check, so a mark after cleanup() can build a new timer.
        if (ms_delayedDeleteTimer == null) {
            _createDelayedDeleteTimer();
        }

        // class was shutdown
        if (ms_deathRowWrapper == null) {
            return;
        }

        // Time and wrapper are written to the same index before it moves on, so the sweep always
        // sees matching pairs.
        ms_deathRowTime[ms_nextItem] = HTimeUtils.now();
        ms_deathRowWrapper[ms_nextItem] = w;
        ms_nextItem++;
        // Wraps the write index. For example, with 10000 slots, index 9999 is written and the next
        // write goes to 0.
        if (ms_nextItem == ms_deathRowWrapper.length) {
            ms_nextItem = 0;
        }

        // Counting happens after the write, so a ring that is full enough to wrap onto its own
        // read index reports 0 here.
        ms_deathRowMax = Math.max(ms_deathRowMax, getCount());
        return;
    }

    /**
	 * 
	 * Return the current maximum wrapper object count that has ever been put on death row.
	 */
    public static int getDeathRowMax()
    {
        return ms_deathRowMax;
    }

    /**
	 * 
	 * Return the kinds of wrappers whose count has been greater than {@link #BAD_OFFENDER_COUNT} through out the world of this JVM.
	 */
    public static String getTopOffendersAsString()
    {
        // No offenders, or after cleanup() has set the map to null, gives an empty string rather
        // than an exception.
        if (!HCollectionUtils.isValid(ms_topOffendersHM)) {
            return "";
        }

        String className;
        StringBuilder sb = new StringBuilder();
        for (Iterator it = ms_topOffendersHM.keySet().iterator(); it.hasNext();) {
            className = (String) it.next();
            sb.append(className + " (" + String.valueOf(ms_topOffendersHM.get(className)) + "), ");
        }

        String str = sb.toString();
        // Removes the trailing separator. For example, "A (1200), B (1500), " becomes "A (1200), B
        // (1500)".
        if (str.endsWith(", ")) {
            str = str.substring(0, str.length() - 2);
        }
        return str;
    }

    /**
     * Collects the getCPtr() value of each wrapper, keeping the collection's iteration order.
     */
    public static ArrayList<Long> getAllCPtrs(Collection<? extends ThinWrapper> wrappers)
    {
        ArrayList<Long> cPtrsA = new ArrayList<Long>(wrappers.size());
        for (ThinWrapper tw : wrappers) {
            cPtrsA.add(tw.getCPtr());
        }

        return cPtrsA;
    }

    /**
     * Shuts down for good. The flag stops timer callbacks already in flight, and the arrays are
     * set to null so later marks return early.
     */
    public synchronized static void cleanup()
    {
        ms_isDead = true;

        if (ms_delayedDeleteTimer != null) {
            // Turns off repeats before stopping, so the timer cannot fire again once it has
            // stopped.
            ms_delayedDeleteTimer.setRepeats(false);
            ms_delayedDeleteTimer.stop();
        }
        if (ms_topOffendersHM != null) {
            ms_topOffendersHM.clear();
        }

        ms_delayedDeleteTimer = null;
        ms_topOffendersHM = null;
        ms_deathRowTime = null;
        ms_deathRowWrapper = null;
        return;
    }

    /**
	 * 
	 * Fire a timer backed by swing every second. This lets us clean up objects that should have died and mark them ready to delete from Java.
	 */
    private static void _createDelayedDeleteTimer()
    {
        ms_delayedDeleteTimer = new HSwingTimer(DELAYED_TIMER_DELAY, true, "WrapperUtils Delayed Delete Timer") {
            @Override
            public void timerActionPerformed()
            {
                // Checked under the class lock, so a tick that arrives after cleanup() never
                // touches the arrays, which are now null.
                if (_isDead()) {
                    return;
                }
                _delayedDelete();
            }
        };
    }

    /**
	 * 
	 * Find all the objects that the time for deletion has come and simply clean up.
	 */
    private synchronized static void _delayedDelete()
    {
        // empty death row
        if (ms_firstItem == ms_nextItem) {
            return;
        }

        long currTime = HTimeUtils.now();

        // we have some more... start scanning form the first index but make sure not more than last index
        if (ms_firstItem > ms_nextItem) {
            // Wrapped case: sweeps from the read index to the end of the array first. It stops at
            // the first entry younger than one period, because entries are in time order.
            for (int i = ms_firstItem; i < ms_deathRowTime.length; i++) {
                // Entries are only released once they are at least one full period old. With a
                // 1000 ms delay, an entry marked 999 ms ago stays.
                if ((currTime - ms_deathRowTime[i]) < DELAYED_TIMER_DELAY) {
                    break;
                }

                // Only the wrapper reference is cleared. The time slot is left stale and is
                // overwritten on the next mark.
                ms_deathRowWrapper[i] = null;
                ms_firstItem++;
            }
        }

        // bring first index to zero mark
        if (ms_firstItem >= ms_deathRowTime.length) {
            // Reaching the array end means every tail entry expired, so sweeping continues from
            // the start of the array.
            ms_firstItem = 0;
        }

        // roll the first to the end
        if (ms_firstItem < ms_nextItem) {
            // Sweeps the contiguous part up to the write index, stopping at the first entry that
            // has not expired.
            for (int i = ms_firstItem; i < ms_nextItem; i++) {
                if ((currTime - ms_deathRowTime[i]) < DELAYED_TIMER_DELAY) {
                    break;
                }

                ms_deathRowWrapper[i] = null;

                ms_firstItem++;
            }
        }

        // Counting runs only while many wrappers are still held after the sweep.
        if (getCount() > EVAL_DEATHROW_POPULATION) {
            _processTopOffenders();
        }

        return;
    }

    private synchronized static int getCount()
    {
        // Ring size. For example, with 10000 slots, first=9990 and next=10 gives 10000-9990+10=20.
        if (ms_firstItem <= ms_nextItem) {
            return ms_nextItem - ms_firstItem;
        }
        return ms_deathRowTime.length - ms_firstItem + ms_nextItem;
    }

    private synchronized static void _processTopOffenders()
    {
        // Offenders are only counted in regression or robot mode, and only when the count is at
        // least BAD_OFFENDER_COUNT.
        if (!HSystem.isRegressionOrRobotMode() || getCount() < BAD_OFFENDER_COUNT) {
            return;
        }

        HashMap<String, Integer> wrapperHM = new HashMap<String, Integer>();
        // Scans every slot, including expired ones whose wrapper is already null, which are
        // skipped.
        for (Wrapper wr : ms_deathRowWrapper) {
            if (wr == null) {
                continue;
            }

            String className = wr.getDebugName(false);
            Integer counter = wrapperHM.get(className);
            if (counter == null) {
                wrapperHM.put(className, 1);
            } else {
                wrapperHM.put(className, counter + 1);
            }
        }

        String className;
        int count, currentCount;

        for (Iterator it = wrapperHM.keySet().iterator(); it.hasNext();) {
            className = (String) it.next();
            count = wrapperHM.get(className);
            // Records a class only past the threshold, and keeps the highest count seen for each
            // class.
            if (count > BAD_OFFENDER_COUNT) {
                if (ms_topOffendersHM.containsKey(className)) {
                    currentCount = ms_topOffendersHM.get(className);
                    if (count > currentCount) {
                        ms_topOffendersHM.put(className, count);
                    }
                    continue;
                }

                ms_topOffendersHM.put(className, count);
            }
        }

        return;
    }

    private synchronized static boolean _isDead()
    {
        return ms_isDead;
    }
}
