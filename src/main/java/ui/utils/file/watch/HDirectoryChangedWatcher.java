package ui.utils.file.watch;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import ui.utils.HUtils;
import ui.utils.debug.HDebugUtils;

/**
 * This class implements a directory watcher service. This is used to notify
 * listeners about file changes in the directories they register with this watcher.
 */
public class HDirectoryChangedWatcher implements IDirectoryWatchService, Runnable
{
// ========================================================================
// DATA
// ========================================================================
    /**
     * The Watch service.
     */
    private final WatchService                                              m_watchService;

    /**
     * Status flag of the Watcher. True means it is running, false otherwise.
     */
    private final AtomicBoolean                                             m_isRunning;

    /**
     * A map that contains the m_watchService WatchKey to the directory Path
     * being watched.
     */
    private final ConcurrentMap<WatchKey, Path>                             m_watchKeyToDirPathMap;

    /**
     * A map that contains a directory Path to the OnFileChangeListeners that are listening
     * for file changes in that directory.
     */
    private final ConcurrentMap<Path, Set<OnFileChangeListener>>            m_dirPathToListenersMap;

    /**
     * A map that contains a OnFileChangeListener to the Glob PathMatcher
     * patterns that those listeners want to get change events from.
     */
    private final ConcurrentMap<OnFileChangeListener, Set<PathMatcher>>     m_listenerToFilePatternsMap;

    /**
     * The thread used during start() in order to "poll" for events.
     */
    private Thread                                                          m_runnerThread;

    /**
     * A plain field written by stop() and read by the runner thread. It is not volatile.
     */
    private boolean m_isInterruptThread = false;


    // ========================================================================
    // CONSTRUCTION
    // ========================================================================
    /**
     * Create a directory watch service.
     *
     * @throws java.io.IOException
     */
    public HDirectoryChangedWatcher() throws IOException
    {
        m_watchService = FileSystems.getDefault().newWatchService();
        m_isRunning = new AtomicBoolean(false);
        m_watchKeyToDirPathMap = newConcurrentMap();
        m_dirPathToListenersMap = newConcurrentMap();
        m_listenerToFilePatternsMap = newConcurrentMap();
    }


    // ========================================================================
    // Private METHODS
    // ========================================================================
    /**
     * Type safe cast to a WatchEvent<T>.
     *
     * @param event
     * @param <T> The Wanted watch event type.
     * @return WatchEvent<T>
     */
    @SuppressWarnings("unchecked")
    private static <T> WatchEvent<T> cast( WatchEvent<?> event )
    {
        return (WatchEvent<T>) event;
    }


    /**
     * Create an instance of a ConcurrentMap.
     *
     * @param <K> key type.
     * @param <V> Value type.
     * @return
     */
    private static <K, V> ConcurrentMap<K, V> newConcurrentMap()
    {
        return new ConcurrentHashMap<>();
    }


    /**
     * Create an instance of a new concurrent set.
     *
     * @param <T> The set type.
     * @return
     */
    private static <T> Set<T> newConcurrentSet()
    {
        return Collections.newSetFromMap(newConcurrentMap());
    }


    /**
     * Create a PathMatcher for the given glob pattern.
     *
     * @param globPattern
     * @return
     */
    public static PathMatcher matcherForGlobExpression( String globPattern )
    {
        return FileSystems.getDefault().getPathMatcher("glob:" + globPattern);
    }


    /**
     * Is the given path is matched by the given matcher?
     *
     * @param input
     * @param pattern
     * @return
     */
    public static boolean matches( Path input, PathMatcher pattern )
    {
        return pattern.matches(input);
    }


    /**
     * Does the given file matches one of the set of PathMatchers?
     *
     * @return
     */
    public static boolean matchesAny( Path input, Set<PathMatcher> patterns )
    {
        for ( final PathMatcher pattern : patterns ) {
            if (matches(input, pattern)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Get the directory path of a WatchKey directory being watched.
     *
     * @param key
     * @return
     */
    private Path getDirPath( WatchKey key )
    {
        return m_watchKeyToDirPathMap.get(key);
    }


    /**
     * Is WatchKey still active in the m_watchKeyToDirPathMap ?
     *
     * @param key
     * @return
     */
    private boolean containDir( WatchKey key )
    {
        return m_watchKeyToDirPathMap.containsKey(key);
    }


    /**
     * Get listeners for that directory Path.
     *
     * @param dir
     * @return
     */
    private Set<OnFileChangeListener> getListeners( Path dir )
    {
        return m_dirPathToListenersMap.get(dir);
    }


    /**
     * Are the listeners for that directory still present in the
     * m_dirPathToListenersMap?
     *
     * @param dir
     * @return
     */
    private boolean containListeners( Path dir )
    {
        return m_dirPathToListenersMap.containsKey(dir);
    }


    /**
     * Get the Glob PathMatcher patterns for the given listener.
     *
     * @param listener
     * @return
     */
    private Set<PathMatcher> getPatterns( OnFileChangeListener listener )
    {
        return m_listenerToFilePatternsMap.getOrDefault(listener, Collections.emptySet());
    }


    /**
     * Remove the given listener's Glob PathMatcher patterns from the map and clear them.
     *
     * @param listener
     */
    private void removePatterns( OnFileChangeListener listener )
    {
        Set<PathMatcher> patterns = m_listenerToFilePatternsMap.remove(listener);
        if (patterns != null) {
            patterns.clear();
        }
    }


    /**
     * Get the "interested" listeners of the given directory path.
     *
     * @param dir The directory path to listen
     * @param file The file being watched
     * @return Set<OnFileChangeListener> The interested listeners.
     *
     */
    private Set<OnFileChangeListener> matchedListeners( Path dir, Path file )
    {
        // Listeners whose directory has been unregistered get an empty set, so no callbacks are
        // made for them.
        return containListeners(dir)
               ? getListeners(dir).stream().filter(listener -> matchesAny(file, getPatterns(listener))).collect(Collectors.toSet())
               : newConcurrentSet();
    }


    /**
     * Poll the events of the given key and notify the interested listeners.
     *
     * @param key
     */
    private void notifyListeners( final WatchKey key )
    {
        // Event contexts are names relative to the watched directory, so listeners receive file
        // names, not full paths.
        for ( final WatchEvent<?> event : key.pollEvents() ) {

            final WatchEvent.Kind eventKind = event.kind();
            // On OVERFLOW the events after it in this batch are dropped and no listener is told.
            if (eventKind.equals(StandardWatchEventKinds.OVERFLOW)) {
                // Give up the poll in this case
                return;
            }

            final WatchEvent<Path> pathEvent = cast(event);
            final Path file = pathEvent.context();
            if (eventKind.equals(StandardWatchEventKinds.ENTRY_CREATE)) {
                // Only create checks the key mapping. For modify and delete an unmapped key gives
                // a null directory, and matchedListeners then returns an empty set.
                if (containDir(key)) {
                    matchedListeners(getDirPath(key), file).forEach(listener -> listener.onFileCreate(file.toString()));
                }
            } else if (eventKind.equals(StandardWatchEventKinds.ENTRY_MODIFY)) {
                matchedListeners(getDirPath(key), file).forEach(listener -> listener.onFileModify(file.toString()));
            } else if (eventKind.equals(StandardWatchEventKinds.ENTRY_DELETE)) {
                matchedListeners(getDirPath(key), file).forEach(listener -> listener.onFileDelete(file.toString()));
            }
        }
    }


    // ========================================================================
    // PUBLIC METHODS
    // ========================================================================
    /**
     * Register a listener to a Directory file changes. In the process this also:
     * <ol type="number" style="color: green">
     * <li> Converts the String directory to a Path object. </li>
     * <li> Check if it is a directory. </li>
     * <li> Register it with this object java.nio WatchService. </li>
     * <li> Insert the WatchKey retrieved from the registration into a map,
     * so that it can be used for quick lookups in the polling thread.</li>
     * <li> Finally, this also compiles and stores the varargs Glob pattern for a match that the
     * listener can leverage to filter out events.</li>
     * </ol>
     *
     * @param listener The listener callers supply that will be call backs for
     * this subject.
     * @param dir The directory the listener want to register for file changes.
     * @param globPatterns The varargs Glob pattern the listener wants to use
     * to filter files changed.
     * @throws java.io.IOException
     */
    @Override
    public void register( OnFileChangeListener listener, String dir, String... globPatterns) throws IOException
    {

        // <editor-fold defaultstate="collapsed" desc="*** check if directory, register */">
        final Path dirPath = Paths.get(dir);
        // throwIllegalArgumentException may throw or only report. The return covers the case where
        // it does not throw.
        if (!Files.isDirectory(dirPath)) {
            HDebugUtils.throwIllegalArgumentException(dir + " is not a directory.", true);
            return;
        }

        // Upon register, if the directory has not been registerd before do it.
        if (!m_dirPathToListenersMap.containsKey(dirPath)) {
            WatchKey key = dirPath.register(
                    m_watchService,
                    StandardWatchEventKinds.ENTRY_CREATE,
                    StandardWatchEventKinds.ENTRY_MODIFY,
                    StandardWatchEventKinds.ENTRY_DELETE);

            m_watchKeyToDirPathMap.put(key, dirPath);
            m_dirPathToListenersMap.put(dirPath, newConcurrentSet());
        }

        getListeners(dirPath).add(listener);
        final Set<PathMatcher> patterns = newConcurrentSet();
        for ( final String globPattern : globPatterns ) {
            patterns.add(matcherForGlobExpression(globPattern));
        }

        // With no glob patterns given, "*" is used so every name in the directory matches.
        if (patterns.isEmpty()) {
            patterns.add(matcherForGlobExpression("*"));
        }
        // A listener has one pattern set. Registering the same listener again, even for another
        // directory, replaces its patterns.
        m_listenerToFilePatternsMap.put(listener, patterns);
        // </editor-fold>
    }


    /**
     * Remove the given directory from the set of directories which are being
     * watched for change.
     *
     * @param dir
     */
    public void unregister(String dir) {

        Path dirPath = Paths.get(dir);
        if (!Files.isDirectory(dirPath)) {
            HDebugUtils.throwIllegalArgumentException(dir + " is not a directory.", true);
            return;
        }

        unregister(dirPath);
    }


    private void unregister(Path dirPath) {
        if (m_dirPathToListenersMap.containsKey(dirPath)) {
            for ( Map.Entry<WatchKey, Path> entry : m_watchKeyToDirPathMap.entrySet() ) {
                if (entry.getValue().equals(dirPath)) {
                    // Cancelling the key stops the watch service from queuing further events for
                    // this directory.
                    entry.getKey().cancel();
                    m_watchKeyToDirPathMap.remove(entry.getKey());
                }
            }

            Set<OnFileChangeListener> listenerSet = m_dirPathToListenersMap.get(dirPath);

            for ( OnFileChangeListener listener : listenerSet ) {
                // Patterns are per listener, so a listener that was also registered under another
                // directory loses its patterns there too.
                removePatterns(listener);
            }
            listenerSet.clear();
            m_dirPathToListenersMap.remove(dirPath);
        }
    }


    /**
     * Unregister all directories
     */
    private void unregisterAll() {

        for ( Path dirPath : m_dirPathToListenersMap.keySet() ) {
            unregister(dirPath);
        }

        m_listenerToFilePatternsMap.clear();
        m_dirPathToListenersMap.clear();
        m_watchKeyToDirPathMap.clear();
    }


    /**
     * Start the directory watcher. In the process this also:
     * <ol type="number" style="color: green">
     * <li> Set the status to running. </li>
     * <li> Create the Thread which will poll and call-back the listeners. </li>
     * <li> Give this thread lower priority than usual.</li>
     * <li> Start the "poller" thread</li>
     * </ol>
     */
    public void start()
    {
        m_isInterruptThread = false;
        // A second start while running does nothing. The interrupt flag is still cleared above so
        // that a restart after stop can loop.
        synchronized (this) {
            if (m_isRunning.compareAndSet(false, true)) {
                m_runnerThread = new Thread(this, IDirectoryWatchService.class.getSimpleName());
                m_runnerThread.setPriority(Thread.MIN_PRIORITY);
                m_runnerThread.start();
            }
        }
    }


    /**
     * Stop the Watcher by setting the isRunning flag to false. In the process
     * this:
     * <ol type="number" style="color: green">
     * <li> Sets isRunning to false, thus stopping listeners call-backs. </li>
     * <li> Signals the runner thread with an interrupt, in case it is
     * waiting for events.</li>
     * </ol>
     */
    @Override
    public void stop()
    {
        m_isRunning.set(false);
        m_isInterruptThread = true;
        try {
            // The interrupt wakes the thread out of take(), which throws and ends the loop.
            if (m_runnerThread != null && m_runnerThread.isAlive() && !m_runnerThread.isInterrupted()) {
                m_runnerThread.interrupt();
            }
         } catch (Exception ignore) {    }
    }


    /**
     * The poller loop of the runner thread. In the process this also:
     * <ol type="number" style="color: green">
     * <li> Waits for and removes the next key from the watch service; if this
     * fails (i.e. interrupted) the loop ends. </li>
     * <li> Notify the listeners of those change events.</li>
     * <li> VERY IMPORTANT: Resseting the key to re-use it for further queuing,
     * otherwise no more events will be queued.
     * <li> Finally, if the key is invalid, remove it. This ordinarly
     * happens when the directory being watched has been deleted somehow.</li>
     * </ol>
     */
    @Override
    public void run()
    {
        while ( m_isRunning.get() && !m_isInterruptThread ) {
            final WatchKey key;
            try {
                key = m_watchService.take();
            } catch ( Exception eee ) {
                break;
            }

            // Checked after take() returns, so a stop that happens during the wait is honoured
            // before any listener is called.
            if( m_isInterruptThread)
                break;

            // Keys of unregistered directories are skipped without reset(), so they queue nothing
            // more.
            if (null == getDirPath(key)) {
                continue;
            }

            if( m_isInterruptThread)
                break;

            notifyListeners(key);

            // Without reset() the key queues no more events. It returns false once the key is
            // cancelled or the directory is gone.
            final boolean valid = key.reset();
            if (!valid) {
                m_watchKeyToDirPathMap.remove(key);
                // The thread exits when no valid directories remain. A new register after that
                // needs another start() to be delivered.
                if (m_watchKeyToDirPathMap.isEmpty()) {
                    break;
                }
            }
        }
        // Unless a newer thread has been started, sets the running flag to false so a later
        // start() can create a new thread.
        synchronized (this) {
            if (m_runnerThread == Thread.currentThread()) {
                stop();
            }
        }
    }


    /**
     * Stop the watcher, unregister all directories and close the watch service.
     */
    public void cleanup()
    {
        stop();
        // Stops first so the poller is not notifying while the maps are being cleared.
        unregisterAll();
        HUtils.close(m_watchService);
        m_watchKeyToDirPathMap.clear();
        m_dirPathToListenersMap.clear();
        m_listenerToFilePatternsMap.clear();
    }
}
