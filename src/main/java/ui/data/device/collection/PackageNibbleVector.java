/*
 * Holds package nibbles in a native vector reached through the pkg HDARPinNibbleVec calls. The
 * wrapper owns the vector when it allocates it and does not own it when built from a given handle.
 * pushBack adds elements by handle, and they are read out through PackageNibbleIter, which both
 * getPackageNibbles and toString drain from a fresh iterator.
 */
package ui.data.device.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.common.collection.CollectionWrapper;
import ui.data.device.pkg;
import ui.data.device.pkge.PackageNibble;

public class PackageNibbleVector extends CollectionWrapper<PackageNibble> {

    public PackageNibbleVector() {
        super(pkg.new_HDARPinNibbleVec(), true);
    }

    public PackageNibbleVector(Collection<PackageNibble> nibbles) {
        this();
        for (PackageNibble nibble : nibbles)
            pushBack(nibble);
    }

    public PackageNibbleVector(long cPtr) {
        super(cPtr, false);
    }

    public PackageNibbleVector(PackageNibble nibble) {
        this();
        pushBack(nibble);
    }

    @Override
    public PackageNibbleIter createIter() {
        long cPtr = pkg.HDARPinNibbleVec_createIter(m_cPtr);
        return new PackageNibbleIter(cPtr);
    }

    @Override
    public void deleteCObject() {
        pkg.delete_HDARPinNibbleVec(m_cPtr);
    }

    public void pushBack(PackageNibble pin) {
        pkg.HDARPinNibbleVec_push_back(m_cPtr, pin.getCPtr());
    }

    public int size() {
        return (int) pkg.HDARPinNibbleVec_size(m_cPtr);
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public List<PackageNibble> getPackageNibbles() {
        ArrayList<PackageNibble> pins = new ArrayList<>(size());
        // The for-each needs the result of createIter to be Iterable, and each pass wraps a new
        // PackageNibble.
        for (PackageNibble p : createIter()) {
            pins.add(p);
        }
        return pins;
    }

    @Override
    public String toString() {
        // Example: for nibbles that render as a and b, the builder holds "a, b, ", the last two
        // characters are cut, and the result is "sz=2 [a, b]"; an empty vector gives "sz=0 []".
        StringBuilder str = new StringBuilder(1024);
        PackageNibbleIter i = createIter();
        while (i.hasNext()) {
            str.append(i.next()).append(", ");
        }
        // The length check guards the delete, which on an empty builder would get a negative start
        // index.
        if (str.length() > 0) {
            str.delete(str.length() - 2, str.length());
        }
        return "sz=" + size() + " [" + str.toString() + "]";
    }


}
