package ui.views.fileset.nodes;

/**
 * 
 * Generic IP file set node property
 * 
 * 
 */
public interface IPProp {

    /**
     * ! Sets the node (IP) generated flag
     */
    void setGenerated(boolean enable);

    /**
     * @return the IP node generated state
     */
    boolean isGenerated();

    /**
     * ! Sets the node (IP) stale flag
     */
    void setStale(boolean enable);

    /**
     * @return the IP node state
     */
    boolean isStale();

}
