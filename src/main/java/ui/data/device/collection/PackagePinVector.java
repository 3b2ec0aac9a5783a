/*
 * Wraps a native vector of package pins through pkg calls. Three constructors allocate and own a
 * new vector, while the handle constructor adopts one without ownership. pushBack adds pins by
 * handle, and they come out through PackagePinIter. getPackagePins, toList and toString each drain
 * a fresh iterator, so calls do not share a cursor. getPackagePins uses a for-each and toList uses
 * explicit hasNext and next, and both return the pins in iteration order.
 */
package ui.data.device.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.common.collection.CollectionWrapper;
import ui.data.device.pkg;
import ui.data.device.pkge.PackagePin;

public class PackagePinVector extends CollectionWrapper<PackagePin> {
    public PackagePinVector() {
        super(pkg.new_PackagePinVector(), true);
    }

    public PackagePinVector(Collection<PackagePin> pins) {
        this();
        for (PackagePin pin : pins)
            pushBack(pin);
    }

    public PackagePinVector(long cPtr) {
        super(cPtr, false);
    }

    public PackagePinVector(PackagePin pin) {
        this();
        pushBack(pin);
    }

    @Override
    public PackagePinIter createIter() {
        long cPtr = pkg.PackagePinVector_createIter(m_cPtr);
        return new PackagePinIter(cPtr);
    }

    @Override
    public void deleteCObject() {
        pkg.delete_PackagePinVector(m_cPtr);
    }

    public void pushBack(PackagePin pin) {
        pkg.PackagePinVector_push_back(m_cPtr, pin.getCPtr());
    }

    public int size() {
        return (int) pkg.PackagePinVector_size(m_cPtr);
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public List<PackagePin> getPackagePins() {
        ArrayList<PackagePin> pins = new ArrayList<>(size());
        for (PackagePin p : createIter()) {
            pins.add(p);
        }
        return pins;
    }

    @Override
    public String toString() {
        // Starts with room for 1024 characters and grows past that if needed. Each pin is followed
        // by ", " and the last separator is removed, so pins p, q and r give "sz=3 [p, q, r]".
        StringBuilder str = new StringBuilder(1024);
        PackagePinIter i = createIter();
        while (i.hasNext()) {
            str.append(i.next()).append(", ");
        }
        if (str.length() > 0) {
            str.delete(str.length() - 2, str.length());
        }
        // size() makes a native call of its own, separate from the iteration above.
        return "sz=" + size() + " [" + str.toString() + "]";
    }

    public ArrayList<PackagePin> toList() {
        ArrayList<PackagePin> list = new ArrayList<>(size());
        PackagePinIter iter = createIter();
        while (iter.hasNext()) {
            list.add(iter.next());
        }
        return list;

    }
}
