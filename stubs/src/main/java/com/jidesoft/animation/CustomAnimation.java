// Stand-in for the outside component library: an animation of a window by a timer.
package com.jidesoft.animation;

import javax.swing.Timer;
import java.awt.Window;

/** A fade of a window in (type 0) or out (type 1) in steps of a timer, after a delay. */
public class CustomAnimation {
  public static final int TYPE_ENTRANCE = 0, TYPE_EXIT = 1;
  public static final int FUNC_LINEAR = 0, FUNC_POW_HALF = 1, FUNC_POW_TWO = 2;
  private int m_type = TYPE_ENTRANCE, m_initDelay, m_effect, m_speed = 50, m_smoothness = 20, m_functionFade = FUNC_LINEAR;

  public void setType(int type) { m_type = type; }
  public void setInitDelay(int ms) { m_initDelay = ms; }
  /**
   * Stored only: this stub always fades, whatever the effect, unlike the library, whose effects
   * also move the window.
   */
  public void setEffect(int effect) { m_effect = effect; }
  public int getEffect() { return m_effect; }
  /** The time of a step, in ms. */
  public void setSpeed(int speed) { m_speed = speed; }
  /** The number of steps. */
  public void setSmoothness(int steps) { m_smoothness = Math.max(1, steps); }
  public void setFunctionFade(int f) { m_functionFade = f; }

  /** Fades the window in or out; done runs at the end. */
  public void start(final Window w, final Runnable done) {
    final int[] step = {0};
    final boolean supported = w != null && w.getGraphicsConfiguration() != null
        && w.getGraphicsConfiguration().getDevice().isWindowTranslucencySupported(java.awt.GraphicsDevice.WindowTranslucency.TRANSLUCENT);
    final Timer t = new Timer(Math.max(1, m_speed), null);
    t.setInitialDelay(m_initDelay);
    t.addActionListener(e -> {
      step[0]++;
      double f = Math.min(1, step[0] / (double) m_smoothness);
      f = m_functionFade == FUNC_POW_HALF ? Math.sqrt(f) : m_functionFade == FUNC_POW_TWO ? f * f : f;
      if (supported) {
        try {
          w.setOpacity((float) (m_type == TYPE_ENTRANCE ? f : 1 - f));
        } catch (java.awt.IllegalComponentStateException ex) {
          // a decorated window cannot fade: it is shown as it is
        }
      }
      if (step[0] >= m_smoothness) {
        t.stop();
        if (done != null) done.run();
      }
    });
    t.start();
  }
}
