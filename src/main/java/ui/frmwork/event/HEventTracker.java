/*
 * Collects and prints GUI event timing and event traces for debugging. logEvent buckets each
 * event's duration into a static count map and prints events lasting at least SLUGGISH.
 * dumpEventTimes writes that map to a debug CSV file, and isEnabled gates both methods. Each
 * register method adds a new AWT event listener to the default toolkit that prints events in its
 * mask; nothing here removes them, so repeated calls print each event more than once.
 */
package ui.frmwork.event;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import ui.utils.HSystem;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;

public class HEventTracker {

  /**
   * Bucket to count, filled by logEvent and written out by dumpEventTimes.
   */
  private static HashMap<Long, Integer> ms_inputReactionTimesMap = new HashMap<Long, Integer>();
  private static HashMap<Long, Integer> ms_timerReactionTimesMap = new HashMap<Long, Integer>();

  /**
   * Threshold compared with endTime minus startTime; durations at or above it are printed together
   * with the event.
   */
  private static long                   SLUGGISH                 = 1000;

  private static boolean isEnabled() {
    return false;
  }

  private static Boolean ms_enableEventTracker = null;

  public static void logEvent(long startTime, long endTime, AWTEvent event) {

    if (! isEnabled()) {
      return;
    }

    long time = endTime - startTime;

    if (time >= SLUGGISH) {
      HSystem.out("LONG_GUI_EVENT " + time);
      HSystem.out(">> " + event.toString());
    }

    HashMap<Long, Integer> map;
    map = ms_inputReactionTimesMap;

    // Group the reaction time into 10ms buckets
    long bucket = time + 15 - (time + 15) % 10;
    // The bucket is time plus 15 rounded down to a multiple of 10: 23 gives 30, 25 gives 40 and 0
    // gives 10.
    Integer counter = map.get(bucket);
    if (counter == null) {
      counter = 0;
    }
    map.put(bucket, ++counter);
  }

  public static void registerAndDumpAllMouseAndKeyEvents() {
    long eventMask = AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK;
    registerAndDumpAllEvents(eventMask);
  }

  public static void registerAndDumpAllMousePressedEvents() {
    long eventMask = AWTEvent.MOUSE_EVENT_MASK;

    Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {

      @Override
      public void eventDispatched(AWTEvent e) {
        
        // Only presses with a Component source are printed; released, clicked and other mouse IDs
        // in the mask are ignored.
        if (e.getID() == MouseEvent.MOUSE_PRESSED && e.getSource() instanceof Component) {
          System.out.println("MousePressed " + e.toString());
          System.out.flush();
          return;
        }
      }
    }, eventMask);
  }

  /**
   * Used for debug and discovery of events
   * 
   * @param eventMask
   */
  public static void registerAndDumpAllEvents(long eventMask) {
    Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {

      @Override
      public void eventDispatched(AWTEvent e) {
        if (e.getSource() instanceof Component) {
          Component comp = (Component) e.getSource();
          HSystem.out(SwingUtils.getSimpleClassName(comp, true, true));
        }
      }
    }, eventMask);
  }

  public static void dumpEventTimes() {

    if (! isEnabled()) {
      return;
    }
    // Opening a PrintWriter on the file truncates it; if the file cannot be opened, the exception
    // goes to HSystem.debug and nothing is written.
    String fileName = HDebugUtils.getDebugFileName("csv", true);
    File f = HFileUtils.getCanonicalFile(fileName);

    PrintWriter w = null;
    try {
      w = new PrintWriter(f);
    } catch (FileNotFoundException e) {
      HSystem.debug(e);
      return;
    }

    dumpEventTimes(w, "Input Events", ms_inputReactionTimesMap);

    w.flush();
    w.close();
  }

  /**
   * Writes the key as a header, then one "bucket, count" line per bucket in ascending order,
   * echoing each line to HSystem.out.
   */
  private static void dumpEventTimes(PrintWriter w, String key, HashMap<Long, Integer> map) {

    w.println(key);

    ArrayList<Long> buckets = new ArrayList<Long>(map.keySet());
    Collections.sort(buckets);
    Integer count;

    // Print only the buckets with values...
    for (long bucket : buckets) {

      count = map.get(bucket);
      if (count != null) {
        w.println(bucket + ", " + count);

        HSystem.out("GUI_EVENT_BUCKET " + bucket + " " + count);
      }
    }
  }
}
