package ui.utils.time;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import ui.utils.HSystem;
import ui.utils.Strings;

/**
   Swing Timer helper that provides timing related utility functions.
 */
public class HSwingTimer
   extends Timer
{

   private String          m_name;
   private int             m_numRepeats    = -1;
   /**
    * 0 means never started. getElapsedTime relies on that to return 0.
    */
   private long            m_startTimestamp;// timestamp -- set each time start() is called
   private boolean         m_isCancel;
   private boolean         m_isBusy;
   private static boolean  ms_isDisableAllTimers = false;

   /** Counts how many timer actions are running right now. */
   private static int          ms_timerActionRunningCounter = 0;


   /**
    * A zero delay with no listener. This constructor skips _init, so timerActionPerformed is never
    * called.
    */
   public HSwingTimer() {
      this(0,null);
   }

   // this version allows for a "one-shot" single-fire timer, or allow user to start/stop repeats
   public HSwingTimer(
      int                      delay,
      ActionListener           listener,
      boolean                  isStartTimer,
      boolean                  isRepeatTimer,
      String                   name
   )
   {
      super(delay,listener);
      setRepeats(isRepeatTimer);
      m_name = name;
      if (isStartTimer) {
         start();
      }
   }

   /**
    * This constructor keeps the Timer default of repeating and does not call _init.
    */
   public HSwingTimer(
      int                      delay,
      ActionListener           listener,
      boolean                  isStartTimer,
      String                   name
   )
   {
      super(delay,listener);
      m_name = name;
      if (isStartTimer) {
         start();
      }
   }

   public HSwingTimer(int delay, boolean isStartTimer, boolean isRepeatTimer, String name) {
      super(delay,null);
      setRepeats(isRepeatTimer);
      _init(isStartTimer,name);
   }


   public HSwingTimer(int delay, boolean isStartTimer, int numRepeats, String name) {
      super(delay,null);
      // A count of 0 or less gives a timer that fires once.
      setRepeats(numRepeats > 0);
      m_numRepeats = numRepeats;
      _init(isStartTimer,name);
   }

   // repeating timer -- started right away only if isStartTimer
   public HSwingTimer(int delay, boolean isStartTimer, String name) {
      super(delay,null);
      _init(isStartTimer,name);
   }

   // default is a repeating timer -- user needs to call start/stop
   public HSwingTimer(int delay, String name) {
      this(delay,false,name);
   }

   /**
    * Takes effect at the next firing and only for timers built through _init.
    */
   public void cancel() {
      m_isCancel = true;
   } // call in timerActionPerformed to cancel timer... 


   @Override
   protected void fireActionPerformed(ActionEvent e) {

      // Always check if we're in the middle of shutdown or the timer system has shutdown
      if (ms_isDisableAllTimers || HSystem.isShutdown()
      ) {
         return;
      }

      // The counter is a plain static updated outside synchronization. It is consistent only
      // because Swing timers fire on the event dispatch thread.
      ms_timerActionRunningCounter++;
      m_isBusy = true;
      // If a listener throws, m_isBusy stays true and the counter is never decremented, because
      // there is no finally block.
      super.fireActionPerformed(e);
      m_isBusy = false;
      // The floor at 0 keeps isTimerActionRunning() from reporting a negative count.
      ms_timerActionRunningCounter = Math.max(0,ms_timerActionRunningCounter - 1);// make sure we never go negative
   }


   /** Returns number of mS since the #start() method was called 
       or zero if not started. */
   public long getElapsedTime() {
      return m_startTimestamp == 0 ? 0 : HTimeUtils.now() - m_startTimestamp; 
   }


   /** Returns true if 'this' timer is currently doing work (i.e. code inside the
       actionPerformed method has not finished). */
   public boolean isBusy() {
      return m_isBusy;
   }


   /** Starts the timer. */
   @Override
   public void start() {
      // set when the timer was started
      m_startTimestamp = HTimeUtils.now();
      super.start();
   }

   /**
    * Runs on the event dispatch thread for timers built through _init; subclasses override it.
    */
   public void timerActionPerformed() {}  // override always

   @Override
   public String toString() {
      // Prefixes the quoted name only when Strings.isValid accepts it.
      return !Strings.isValid(m_name)
         ? super.toString()
         : "'" + m_name + "' - " + super.toString();
   }


   public static synchronized boolean isDisableAllTimers() {
      return ms_isDisableAllTimers;
   }


   /** Returns true if any timer has the time action code running now. */
   public static synchronized boolean isTimerActionRunning() {
      return ms_timerActionRunningCounter > 0;
   }


   /** Set to true to disable firing the 'timerActionPerformed()' calls 
       on all HSwingTimers. */
   public static synchronized void setDisableAllTimers(
      boolean                  isDisableAllTimers)
   {
      ms_isDisableAllTimers = isDisableAllTimers;
   }


   // implementation
   private void _init(boolean isStartTimer, String name) {
      // Names longer than 5 characters that lack "timer" (any case) get " Timer" appended, so
      // "Refresh" becomes "Refresh Timer". Short or invalid names are kept as given.
      if (Strings.isValid(name) && (name.length() > 5) && !name.toLowerCase().contains("timer")) {
         name += " Timer";
      }
      m_name = name;

      // This listener is added only by the constructors that call _init. Timers built with an
      // external listener never run timerActionPerformed, the slow-run backoff or the repeat
      // counting.
      addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e)
            {
               // A cancel only stops repeating. This firing is skipped, and m_isCancel is never
               // cleared, so later start() calls fire once each and do nothing.
               if (m_isCancel) {
                  setRepeats(false);// no more
                  return;
               }

               long before = HTimeUtils.now();
               timerActionPerformed();
               long elapsed = (HTimeUtils.now() - before);// make sure quick - ms
               // Slow handlers back off: with a 2000 ms delay, a 450 ms run exceeds the 400 ms
               // limit and the delay becomes 3000 ms. Integer division makes the limit 0 for
               // delays under 5 ms, so any measurable run triggers it.
               if (isRepeats() && (elapsed > (getDelay()  / 5))) {// greater than 1/5 of cycle
                  setDelay(getDelay() + 1000);// increase delay by 1s
                  HSystem.log("WARNING: HTimer ("+m_name+") is taking "+elapsed+"ms to process. Increasing delay to "+getDelay()+" ms.");
               }

               // m_numRepeats starts at -1, which means unlimited; only the numRepeats constructor
               // sets it. With 3 it fires three times, and on the third it drops to 0, is reset to
               // -1 and repeats are switched off.
               if (m_numRepeats >= 0) {
                  m_numRepeats--;

                  if (m_numRepeats <= 0) {
                     m_numRepeats = -1;
                     setRepeats(false);
                  }
               }
            }
         });

      if (isStartTimer) {
         start();
      }
   }

}
