/*
 * Iterates a native package pin function vector through pkg calls and wraps each returned handle
 * in a new PackagePinFunction. It passes true to IterWrapper and does not override remove.
 */
package ui.data.device.collection;

import ui.data.common.IterWrapper;
import ui.data.device.pkg;
import ui.data.device.pkge.PackagePinFunction;

public class PackagePinFunctionIter extends IterWrapper<PackagePinFunction>{

    public PackagePinFunctionIter(long cPtr) {
        super(cPtr, true);
    }

    @Override
    public void deleteCObject() {
        pkg.delete_PackagePinFunctionIter(m_cPtr);
    }

    @Override
    public boolean hasNext() {
        return pkg.PackagePinFunctionIter_hasNext(m_cPtr);
    }

    @Override
    public PackagePinFunction next() {
        long cPtr = pkg.PackagePinFunctionIter_next(m_cPtr);
        return new PackagePinFunction(cPtr);
    }
}
