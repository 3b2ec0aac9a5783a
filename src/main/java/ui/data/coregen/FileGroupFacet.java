/*
 * Wraps a file group facet from the packager engine as a Facet whose delete throws instead of
 * freeing an owned object.
 */
package ui.data.coregen;

public class FileGroupFacet extends Facet {
	private transient long swigCPtr;

	public FileGroupFacet(long cPtr, boolean cMemoryOwn) {
		super(packagerEngine.FileGroupFacet_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public static long getCPtr(FileGroupFacet obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	public synchronized void delete() {
		if (swigCPtr != 0) {
			// The flag is cleared before the throw, so a repeat call only zeroes the pointer and
			// runs the base delete.
			if (swigCMemOwn) {
				swigCMemOwn = false;
				throw new UnsupportedOperationException("C++ destructor does not have public access");
			}
			swigCPtr = 0;
		}
		super.delete();
	}
}
