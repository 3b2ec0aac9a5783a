/*
 * Wraps a native vector of IO banks reached through archi calls, so Java code can build, count and
 * walk it. The native handle sits in m_cPtr, every method hands it to a native function, and
 * deleteCObject releases it. Walking goes through the IOBankIter that createIter returns;
 * getBanks, getAllIOBanks, toString and the Iterable contract all use it.
 */
package ui.data.device.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ui.data.common.Wrapper;
import ui.data.device.archi;
import ui.data.device.io.IOBank;

public class IOBankVector extends Wrapper implements Iterable<IOBank> {
    /**
     * Adopts an existing native vector with the ownership flag false, so this wrapper does not own
     * it.
     */
    public IOBankVector(long cPtr) {
        super(cPtr, false);
    }

    /**
     * Allocates a fresh native vector and passes true, which makes this wrapper its owner.
     */
    public IOBankVector() {
        super(archi.new_IOBVector(), true);
    }

    /**
     * A null collection gives an empty owned vector rather than an exception.
     */
    public IOBankVector(Collection<IOBank> banks) {
        this();
        if (banks != null) {
            for (IOBank iobank : banks) {
                add(iobank);
            }
        }
    }

    @Override
    public void deleteCObject() {
        archi.delete_IOBVector(m_cPtr);
    }

    @Override
    public Iterator<IOBank> iterator() {
        return createIter();
    }

    public int size() {
        return (int) archi.IOBVector_size(m_cPtr);
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public List<IOBank> getBanks() {
        List<IOBank> bankList = new ArrayList<>(size());
        for (IOBank bank : createIter()) {
            bankList.add(bank);
        }
        return bankList;
    }

    public IOBankIter createIter() {
        return createIter(true);
    }

    /**
     * The iterator gets this vector as well as its own handle, plus the delayedDelete flag that
     * the no-argument form sets to true.
     */
    public IOBankIter createIter(boolean delayedDelete) {
        long cPtr = archi.IOBVector_createIter(m_cPtr);
        return new IOBankIter(cPtr, this, delayedDelete);
    }

    public void add(IOBank bank) {
        // Pushes the bank's native handle, not the Java object itself.
        archi.IOBVector_push_back(m_cPtr, bank.getCPtr());
    }

    public ArrayList<IOBank> getAllIOBanks() {
        ArrayList<IOBank> banks = new ArrayList<>((int) size());
        IOBankIter i = createIter();
        while (i.hasNext()) {
            banks.add(i.next());
        }
        return banks;
    }

    @Override
    public String toString() {
        return getAllIOBanks().toString();
    }
}
