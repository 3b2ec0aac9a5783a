/*
 * Base of the facet containers, holding the ownership flag and handle that subclasses share. The
 * static get, find and size methods query the native facet list without needing an instance. They
 * wrap each hit as a non-owning BusInterfaceFacet, or return null when the native result is 0.
 */
package ui.data.coregen;

public class BusInterfaceFacetEnumContainer
{
	protected transient boolean swigCMemOwn;
	private transient long swigCPtr;
	
	public BusInterfaceFacetEnumContainer( long cPtr, boolean cMemoryOwn )
	{
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	public static long getCPtr(BusInterfaceFacetEnumContainer obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	}

	public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        // Throws after clearing the flag but before zeroing the handle, so a second call finds
	        // ownership false and only zeroes it.
	        throw new UnsupportedOperationException("C++ destructor does not have public access");  
	      }
	      swigCPtr = 0;
	    }
	}
	
	public static BusInterfaceFacet get(long index)
	{
		long cPtr = packagerEngine.BusInterfaceFacetEnumContainer_get(index);
		return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
	}
	
	public static BusInterfaceFacet find(String item, boolean caseInsensitve)
	{
		long cPtr = packagerEngine.BusInterfaceFacetEnumContainer_find(item,caseInsensitve);
		return (cPtr == 0) ? null : new BusInterfaceFacet(cPtr, false);
	}
	
	public static long size()
	{
		return packagerEngine.BusInterfaceFacetEnumContainer_size();
	}

	

}
