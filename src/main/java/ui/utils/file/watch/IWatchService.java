package ui.utils.file.watch;

/**
 * Defines Watch service interface
 *
 */
public interface IWatchService
{
    /**
     * Start the service. Don't start again if it is already started.
     * @throws java.lang.Exception
     */
    void start() throws Exception;
    
    /**
     * Stop the service. Stop only if already started.
     */
    void stop();
}
