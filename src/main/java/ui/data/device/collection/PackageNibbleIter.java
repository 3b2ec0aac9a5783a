/*
 * Iterates a native nibble vector through the pkg NibbleIter calls and builds a new PackageNibble
 * around each handle. It passes true to IterWrapper, and remove does nothing.
 */
package ui.data.device.collection;

import ui.data.common.IterWrapper;
import ui.data.device.pkg;
import ui.data.device.pkge.PackageNibble;

public class PackageNibbleIter extends IterWrapper<PackageNibble> {

    public PackageNibbleIter(long cPtr) {
        super(cPtr, true);
    }

    @Override
    public void deleteCObject() {
        pkg.delete_NibbleIter(m_cPtr);
    }

    @Override
    public void remove() {

    }

    @Override
    public boolean hasNext() {
        return pkg.NibbleIter_hasNext(m_cPtr);
    }

    @Override
    public PackageNibble next() {
        return new PackageNibble(pkg.NibbleIter_next(m_cPtr));
    }
}
