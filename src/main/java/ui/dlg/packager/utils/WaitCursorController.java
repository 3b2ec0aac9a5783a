/*
 * Wraps action and page listeners so that a component shows the wait cursor only while the wrapped
 * listener runs longer than the delay. Each event gets its own Timer, whose task sets the wait
 * cursor after 500 ms. When the listener returns or throws, the timer is cancelled and the default
 * cursor is restored, so quick handlers never change the cursor.
 */
package ui.dlg.packager.utils;

import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Timer;
import java.util.TimerTask;

import ui.utils.swing.SwingUtils;

public class WaitCursorController {

    private static final Cursor defaultCursor = Cursor.getDefaultCursor();
    /**
     * Milliseconds passed to Timer.schedule before the wait cursor is shown.
     */
    private static final int delay = 500;

    private WaitCursorController() {
        // Utility class
    }

    public static ActionListener createActionListener(final Component component, final ActionListener mainActionListener) {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                TimerTask timerTask = new TimerTask() {

                    @Override
                    public void run() {
                        component.setCursor(SwingUtils.WAIT_CURSOR);
                    }
                };
                Timer timer = new Timer();
                // Exceptions from the wrapped action listener are swallowed here. The
                // page-listener wrapper below instead lets them propagate after resetting the
                // cursor.
                try {
                    timer.schedule(timerTask, delay);
                    mainActionListener.actionPerformed(ae);
                }
                catch (Exception e) {
                    // do nothing
                }
                finally {
                    // Cancelling first stops a task that has not fired yet; the cursor is then
                    // reset whether or not it was changed.
                    timer.cancel();
                    component.setCursor(defaultCursor);
                }
            }
        };
    }

    public static PageListener createPageListener(final Component component, final PageListener mainPageListener)
    {
        return new PageListener() {
            @Override
            public void pageEventFired(PageEvent e) {
                TimerTask timerTask = new TimerTask() {

                    @Override
                    public void run() {
                        component.setCursor(SwingUtils.WAIT_CURSOR);

                    }
                };
                Timer timer = new Timer();
                try {
                    timer.schedule(timerTask, delay);
                    mainPageListener.pageEventFired(e);
                }
                finally {
                    timer.cancel();
                    component.setCursor(defaultCursor);
                }
            }
        };
    }
}
