/*
 * Owns a native vector of partition pin nets, allocated through hdi at construction and released
 * in deleteCObject. pushBack appends nets by handle, and they are read back through
 * PartitionPinNetIter. createIter maps a zero native handle to null.
 */
package ui.data.device.collection;

import java.util.ArrayList;

import ui.data.common.Wrapper;
import ui.data.hd.PartitionPinNet;
import ui.data.hd.hdi;

public class PartitionPinNetVector extends Wrapper {
    public PartitionPinNetVector() {
        super(hdi.new_PartPinNetVector(), true);
    }

    @Override
    public void deleteCObject() {
        hdi.delete_PartPinNetVector(m_cPtr);
    }

    public int size() {
        return (int)hdi.PartPinNetVector_size(m_cPtr);
    }

    public boolean isEmpty() {
        return size()==0;
    }


    public PartitionPinNetIter createIter() {
        long cPtr = hdi.PartPinNetVector_createIter(m_cPtr);
        if(cPtr == 0L)
            return null;
        return new PartitionPinNetIter(cPtr);
    }


    public void pushBack(PartitionPinNet sitePin) {
        hdi.PartPinNetVector_push_back(m_cPtr, sitePin.getCPtr());
    }

    /**
     * Reads the size first and calls next exactly that many times without asking hasNext; for size
     * 4 the result holds up to four nets, and any null from next is skipped. An empty vector
     * returns a new list before any iterator exists.
     */
    public ArrayList<PartitionPinNet> getAllPartitionPinNets() {
        int size = size();
        if(size==0)
            return new ArrayList<PartitionPinNet>();
        PartitionPinNetIter iter = createIter();
        PartitionPinNet ppn;

        ArrayList<PartitionPinNet> ppNets = new ArrayList<>(size);

        for(int ii = 0; ii < size; ++ii) {
            ppn = iter.next();
            if(ppn!=null)
                ppNets.add(ppn);
        }

        return ppNets;
    }

}
