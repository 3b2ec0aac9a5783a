/*
 * Callback asking a listener to display paths of one PathType category, given a long from value.
 */
package ui.dlg.constr.wizard;

public interface TCWPathCollectionListener {
    // Path categories
    public enum PathType {
        ENDPOINTS, SAFE, UNSAFE, NO_ASYNC_REG, MAX_DELAY
    }

    /**
     * Display paths
     */
    public void showPaths(long from, PathType pathType);
}
