/*
 * Offers a static lookup of a versioned identifier by IP display name and version, alongside the
 * usual handle wrapper.
 */
package ui.data.coregen;

public class IPRepositoryManager {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public IPRepositoryManager(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(IPRepositoryManager obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                // Owned instances cannot be freed from Java, and the flag is cleared before
                // throwing, so a second call only zeroes the handle.
                throw new UnsupportedOperationException("C++ destructor does not have public access");
            }
            swigCPtr = 0;
        }
    }

    public static VersionedIdentifier findVlnvByName(String ipDisplayName, String ipVersion) {
        return new VersionedIdentifier(packagerEngine.IPRepositoryManager_findVlnvByName(ipDisplayName, ipVersion), true);
    }

}
