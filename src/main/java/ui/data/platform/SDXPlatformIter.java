/*
 * Steps through platforms held by a native collection. hasNext tests whether another entry exists,
 * and next returns it as a non-owning SDXPlatform, or null for a 0 handle. The iterator itself
 * follows the same delete and finalize ownership rules as other wrappers.
 */
package ui.data.platform;

public class SDXPlatformIter {
	private transient long nativePtr;
	protected transient boolean nativeOwnsMemory;

	public SDXPlatformIter(long cPtr, boolean cMemoryOwn) {
		nativeOwnsMemory = cMemoryOwn;
		nativePtr = cPtr;
	}

	public static long getCPtr(SDXPlatformIter obj) {
		return(obj == null) ? 0 : obj.nativePtr;
	}

	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if(nativePtr != 0) {
			if(nativeOwnsMemory) {
				nativeOwnsMemory = false;
				platform.delete_SDXPlatformIter(nativePtr);
			}
			nativePtr = 0;
		}
	}

	public SDXPlatform next() {
		long cPtr = platform.SDXPlatformIter_next(nativePtr);
		return (cPtr == 0) ? null : new SDXPlatform(cPtr, false);
	}

	public boolean hasNext() {
		return platform.SDXPlatformIter_hasNext(nativePtr);
	}

}
