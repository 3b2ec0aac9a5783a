package ui.frank.platform;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import ui.frmwork.HSwingWorker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;

/**
 * Maps platform names to xpfm files, filled in the background when the cache is created. Lookups
 * made before the fill finishes may return null.
 */
public class PlatformXpfmCache {

    private final HEventMgr eventMgr = new HEventMgr();

    /**
     * A synchronized map because the worker thread writes while other threads read.
     */
    private Map<String, File> platformToXpfmPath = Collections.synchronizedMap(new HashMap<String, File>());

    private HSwingWorker swingWorker;

    public PlatformXpfmCache() {
        initCache();
    }

    public void initCache() {
        swingWorker = new HSwingWorker() {

            @Override
            public Object construct() throws InterruptedException {

                NativeCatalogService.getAllPlatformXpfmPaths().stream().forEach(p -> PlatformXpfmCache.this.setXpfm(p.getFirst(), p.getSecond()));

                //
                // Fires an internal event to say the cache is initialized
                //
                PlatformXpfmCache.this.fireEvent(new HEvent(527, this));

                return null;
            }

            @Override
            public void finished() {
                // Clearing the worker marks the cache as ready, which both isCacheInitializing and
                // the wait loop check.
                PlatformXpfmCache.this.swingWorker = null;
            }
        };

        swingWorker.start();
    }

    public void setXpfm(String platformName, String xpfmPath) {
        setXpfm(platformName, new File(xpfmPath));
    }

    public void setXpfm(String platformName, File xpfmFile) {
        platformToXpfmPath.put(platformName, xpfmFile);
    }

    public File getXpfmFile(String platformName) {
        return platformToXpfmPath.get(platformName);
    }

    public boolean isCacheInitializing() {
        return swingWorker != null;
    }

    //
    // If we are the EventDispatchThread, join until completion.
    // If we are in some other thread, wait for at most 60 seconds, otherwise move on.
    //
    public void waitForCacheInitializationToComplete() {

        if (swingWorker != null) {

            if (SwingUtilities.isEventDispatchThread()) {
                // On the EDT the worker is joined without a time limit.
                swingWorker.joinForever();
                swingWorker = null;
            } else {

                int secondsToWait = 60;
                // Other threads poll once a second for up to 60 seconds, then go on with a cache
                // that may be partly filled. An interrupt skips the decrement, so the wait can
                // last longer.
                while (swingWorker != null && secondsToWait > 0) {
                    try {
                        Thread.sleep(1000);
                        secondsToWait--;
                    } catch (InterruptedException e) {
                        // OK. if exceptional shutdown
                    }
                }
            }
        }
    }

    /**
     * Adds the specified listener to receive HEvents from this control.
     *
     * @param listener - gets registered with internal event mgr
     */
    public void addEventListener(HEventListener listener) {
        eventMgr.addListener(listener);
    }

    /**
     * Removes the specified listener so it no longer receives HEvents from this
     * control.
     *
     * @param listener - gets unregistered from internal event mgr
     */
    public void removeEventListener(HEventListener listener) {
        eventMgr.removeListener(listener);
    }

    /**
     * Fires the specified HEvent to all listeners registered with this control.
     *
     * @param event internal event.
     */
    public void fireEvent(HEvent event) {
        eventMgr.fireEvent(event);
    }
}
