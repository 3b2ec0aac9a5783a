// Stand-in for the outside graph library: runs an animation on a canvas with a Swing timer.
package com.yworks.yfiles.view;

import com.yworks.yfiles.utils.IEventListener;

import javax.swing.Timer;

/** Stand-in Animator. */
public class Animator {
    private final CanvasComponent m_canvas;

    public Animator(CanvasComponent canvas) {
        m_canvas = canvas;
    }

    /** Runs the animation over its preferred duration, then calls finished (may be null). */
    public void animate(IAnimation animation, IEventListener<Object> finished) {
        animation.initialize();
        long total = animation.getPreferredDuration() != null ? Math.max(1, animation.getPreferredDuration().toMillis()) : 1;
        long start = System.currentTimeMillis();
        Timer timer = new Timer(20, null);
        timer.addActionListener(e -> {
            double t = Math.min(1, (System.currentTimeMillis() - start) / (double) total);
            animation.animate(t);
            m_canvas.repaint();
            if (t >= 1) {
                timer.stop();
                animation.cleanUp();
                m_canvas.repaint();
                if (finished != null)
                    finished.onEvent(this, null);
            }
        });
        timer.start();
    }

    public void animate(IAnimation animation) {
        animate(animation, null);
    }
}
