/*
 * Tells single clicks from double clicks with a timer window. A first click starts the timer, and
 * a second click that comes while the timer still runs and lands within 10 pixels of the first
 * calls doubleClick. singleClick runs at once for a click count of 1, so a double click reports a
 * single click first.
 */
package ui.utils.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

import ui.utils.time.HSwingTimer;

public class HClickEventListener extends MouseAdapter implements ActionListener {

   private MouseEvent m_lastEvent;
   private MouseEvent m_startEvent;
   private HSwingTimer m_timer;

   public HClickEventListener(int delay) {
      m_timer = new HSwingTimer(delay, this, false, "HClickEventListener Timer");
   }

   public void mouseClicked(MouseEvent e) {
      // Third and later clicks of a burst are ignored, so they neither open a new window nor close
      // the current one.
      if (e.getClickCount() > 2) {
         return;
      }

      m_lastEvent = e;

      if (m_timer.isRunning()) {
         m_timer.stop();
         if (Math.abs(e.getX() - m_startEvent.getX()) < 10 && Math.abs(e.getY() - m_startEvent.getY()) < 10) {
            doubleClick(m_lastEvent);
         }
      } else { // first click: start the double click window
         m_timer.restart();
         m_startEvent = e;
      }
      if (e.getClickCount() == 1) {
         singleClick(e);
      }

   }

   public void actionPerformed(ActionEvent e) {
      // Runs when the delay passes without a second click and ends the window, so the next click
      // counts as a first click again.
      m_timer.stop();
   }

   public void singleClick(MouseEvent e) {
      // subclasses should override
   }

   public void doubleClick(MouseEvent e) {
      // subclasses should override
   }

   protected Timer getTimer() {
      return m_timer;
   }
}
