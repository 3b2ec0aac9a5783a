/*
 * Declares what is needed to show a runnable target: run state, flow, caption, icon and timings.
 */
package ui.frank.target.helper;

import java.time.Instant;

import ui.icon.HIcon;

public interface IRunnableTarget {

    boolean isRunning();

    String getFlow();

    String getCaption();

    HIcon getIcon();

    Instant getStartedTimeInstant();

    String getStartedTime();

    String getCompletedTime();

    String getElapsedTime();
}
