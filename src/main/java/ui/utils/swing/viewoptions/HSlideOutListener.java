package ui.utils.swing.viewoptions;

import java.util.EventListener;

/**
 * Listener for an options pane sliding open or shut; each change fires one "about to" call, then
 * one "done" call.
 */
public interface HSlideOutListener extends EventListener {

    /**
     * Called when the slider is about to open up
     */
    void sliderOpening();

    /**
     * Called when the slider is about to close
     */
    void sliderClosing();

    /**
     * Called when the slider is opened
     */
    void sliderOpened();

    /**
     * Called when the slider is closed
     */
    void sliderClosed();
}
