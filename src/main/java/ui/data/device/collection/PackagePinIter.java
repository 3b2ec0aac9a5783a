/*
 * Walks a native package pin vector with the pkg PackagePinIter calls and turns each handle into a
 * new PackagePin. It passes true to IterWrapper and leaves remove empty.
 */
package ui.data.device.collection;

import ui.data.common.IterWrapper;
import ui.data.device.pkg;
import ui.data.device.pkge.PackagePin;

public class PackagePinIter extends IterWrapper<PackagePin> {
    public PackagePinIter(long cPtr) {
        super(cPtr, true);
    }

    @Override
    public void deleteCObject() {
        pkg.delete_PackagePinIter(m_cPtr);
    }

    @Override
    public void remove() {
        //not implemented
    }

    @Override
    public boolean hasNext() {
        return pkg.PackagePinIter_hasNext(m_cPtr);
    }

    @Override
    public PackagePin next() {
        return new PackagePin(pkg.PackagePinIter_next(m_cPtr));
    }

}
