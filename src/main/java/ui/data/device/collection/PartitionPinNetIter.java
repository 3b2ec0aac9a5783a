/*
 * Iterates a native partition pin-net vector through hdi calls and wraps each handle in a new
 * PartitionPinNet. The wrapper is built with ownership false, and remove does nothing.
 */
package ui.data.device.collection;

import java.util.Iterator;

import ui.data.common.Wrapper;
import ui.data.hd.PartitionPinNet;
import ui.data.hd.hdi;

public class PartitionPinNetIter extends  Wrapper implements Iterator {
    public PartitionPinNetIter(long cPtr) {
        super(cPtr,false);
    }

    @Override
    public void deleteCObject() {
        hdi.delete_PartPinNetIter(m_cPtr);
    }

    @Override
    public void remove() {

    }

    @Override
    public PartitionPinNet next() {
        PartitionPinNet pp = new PartitionPinNet(hdi.PartPinNetIter_next(m_cPtr));
        return pp;
    }

    @Override
    public boolean hasNext() {
        return hdi.PartPinNetIter_hasNext(m_cPtr);
    }
}
