/*
 * Extends the facet enum container with a constructor that creates a native container; like the
 * other wrappers, it passes an upcast handle to the parent and keeps its own.
 */
package ui.data.coregen;

public class BusInterfaceFacetContainer extends BusInterfaceFacetEnumContainer
{
	private transient long swigCPtr;
	
	public BusInterfaceFacetContainer( long cPtr, boolean cMemoryOwn )
	{
		super(packagerEngine.BusInterfaceFacetContainer_SWIGUpcast( cPtr),cMemoryOwn);
		swigCPtr = cPtr;
	}
	
	public static long getCPtr(BusInterfaceFacetContainer obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }

	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        throw new UnsupportedOperationException("C++ destructor does not have public access");  
	      }
	      swigCPtr = 0;
	    }
	    super.delete();
	  }

	  /**
	   * Marks the new native container as owned, so the first delete call clears ownership and
	   * throws instead of freeing it.
	   */
	  public BusInterfaceFacetContainer() {
	    this(packagerEngine.new_BusInterfaceFacetContainer(), true);
	  }

	

}
