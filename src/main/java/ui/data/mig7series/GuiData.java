/*
 * Gives get and set access to four text fields of a native GUI data object through a long handle,
 * with each call forwarding straight to one native function. Instances come only from the
 * protected constructor, which Mig7SeriesDataMgr calls with ownership off.
 */
package ui.data.mig7series;

public class GuiData {
	  private transient long swigCPtr;
	  protected transient boolean swigCMemOwn;
	 
	  protected GuiData(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	 
	  /**
	   * Maps a null wrapper to handle 0, so a null argument reaches native code as 0 instead of
	   * raising a Java NullPointerException here.
	   */
	  protected static long getCPtr(GuiData obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	 
	  /**
	   * With ownership off, as for objects from the data manager, delete just zeroes the handle;
	   * an owned object throws instead, after clearing its flag.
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
	 
	  /**
	   * After a delete the handle is 0, and the setters and getters still pass it to native code
	   * unchanged.
	   */
	  public void setM_displayName(String value) {
		    mig7enginei.set_GuiData_m_displayName(swigCPtr, value);
		  }

		  public String getM_displayName() {
		    return mig7enginei.get_GuiData_m_displayName(swigCPtr);
		  }

		  public void setM_detailedHelp(String value) {
		    mig7enginei.set_GuiData_m_detailedHelp(swigCPtr, value);
		  }

		  public String getM_detailedHelp() {
		    return mig7enginei.get_GuiData_m_detailedHelp(swigCPtr);
		  }

		  public void setM_tooltip(String value) {
		    mig7enginei.set_GuiData_m_tooltip(swigCPtr, value);
		  }

		  public String getM_tooltip() {
		    return mig7enginei.get_GuiData_m_tooltip(swigCPtr);
		  }

		  
		  public void setM_helpLink(String value) {
		    mig7enginei.set_GuiData_m_helpLink(swigCPtr, value);
		  }

		  public String getM_helpLink() {
		    return mig7enginei.get_GuiData_m_helpLink(swigCPtr);
		  }

	 

	 

	 
	}
