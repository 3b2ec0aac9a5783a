/*
 * Declares native queries on a dataflow path handle, mostly returning strings.
 */
package ui.data.reports;

public class dataflow_pathi {
	  /**
	   * Returns nothing; results go into the list object behind instList, and behind netList in
	   * the call below.
	   */
	  public final static native void dataflowPath_getDataflowPathInstanceList(long path, long instList);

	  public final static native void dataflowPath_getDataflowPathNetsList(long path, long netList);

	  public final static native String dataflowPath_getPathString( long path) ;

	  public final static native String dataflowPath_getName( long path) ;

	  public final static native String dataflowPath_getSource( long path) ;

	  public final static native String dataflowPath_getDestination( long path) ;

	  public final static native String dataflowPath_getSourceRefName( long path) ;

	  public final static native String dataflowPath_getDestinationRefName( long path) ;

	  public final static native String dataflowPath_getPathRefString( long path) ;

	  /**
	   * Hop count and width are the only queries here that return ints.
	   */
	  public final static native int dataflowPath_getNumHops( long path);

	  public final static native int dataflowPath_getWidth( long path);

	  /**
	   * Writes into the stream behind strStream rather than returning a string.
	   */
	  public final static native void getTclAnyForDataflowPath(long path, long strStream);
}
