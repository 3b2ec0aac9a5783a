/*
 * Wraps a native ProjectOptions object held as a long handle, creating one through coregenCommon
 * and forwarding the customization comparison to it.
 */
package ui.data.coregen;

public class ProjectOptions {
	private transient long swigCPtr;
	  protected transient boolean swigCMemOwn;

	  public ProjectOptions(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	  public static long getCPtr(ProjectOptions obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }

	  /**
	   * An owned handle is not freed: the flag is cleared and UnsupportedOperationException is
	   * thrown before the handle is zeroed, while a non-owned handle is simply set to 0.
	   */
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        throw new UnsupportedOperationException("C++ destructor does not have public access");
	      }
	      swigCPtr = 0;
	    }
	  }

	  public ProjectOptions() {
	    this(coregenCommon.new_ProjectOptions(), true);
	  }

	  /**
	   * A null rhs reaches the native comparison as handle 0 via getCPtr, and both flags are
	   * passed through unchanged.
	   */
	  public boolean isCustomizationMatch(ProjectOptions rhs, boolean allow_language_difference, boolean allow_board_difference) {
	    return coregenCommon.ProjectOptions_isCustomizationMatch(swigCPtr, ProjectOptions.getCPtr(rhs), allow_language_difference, allow_board_difference);
	  }

	}
