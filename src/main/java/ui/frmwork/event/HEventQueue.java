/*
 * Installs one event queue on top of the system AWT queue, so that every AWT event passes through
 * its dispatchEvent. Each event that HEventUtils does not mark as ignorable is first timed by
 * HEventQueueMonitor and then dispatched normally. Exceptions thrown during dispatch are caught
 * here. initialize must run before sharedInstance returns a non-null queue.
 */
package ui.frmwork.event;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;

import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.HSystem;

/**
 * 
 * HEventQueue extends java.awt.EventQueue so that we have full
 * control over Event handling.
 * 
 */
public class HEventQueue extends EventQueue {
    private static HEventQueue ms_sharedInstance = null;
    
    /**
     * Synchronized, so that concurrent callers create and push only one queue; it also arms the
     * monitor's 20000 ms limit.
     */
    public synchronized static void initialize() {
        if (ms_sharedInstance == null) {
            ms_sharedInstance = new HEventQueue();
            HEventQueueMonitor.setDefaultMaxElapsedTime();
        }
    }
    
    private HEventQueue() {
        EventQueue sysQ = Toolkit.getDefaultToolkit().getSystemEventQueue();
        sysQ.push(this);
    }
    
    @Override
    protected void dispatchEvent(AWTEvent event) {
        // Skip events that should be ignored
        if (HEventUtils.isIgnoreEvent(event)) {
            return;
        }
        
        try {
            HEventQueueMonitor.monitorEventQueueForSluggishGui(event);
            
            super.dispatchEvent(event);
        } catch (Exception  eee){
            
            // Ignorable exceptions are only logged
            if (HRobotUtils.isIgnoreException(eee)){
                // Ignorable exceptions are logged as text only, and all others go to
                // HSystem.debug; in both cases the exception is kept out of the dispatch loop.
                HSystem.log(eee.toString()); // don't do stack trace
                return;
            }
            
            HSystem.debug(eee);
        }
    }
    
    public static HEventQueue sharedInstance() {
        return ms_sharedInstance;
    }
}
