package ui.data.signal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHNetlist;
import ui.data.ahier.AHTerminal;
import ui.data.common.Sorter;
import ui.data.common.ThinWrapper;
import ui.utils.nlview.helper.iNlviewNetlistComponent;

/**
 * Wrapper for signali::SignalBus
 */
public class SignalBus extends ThinWrapper implements Selectable, iNlviewNetlistComponent {

    public SignalBus(long cptr) {
        super(cptr);
    }

    /**
     * Returns the name of the port bus
     *
     * @return the name of the port bus
     */
    @Override
    public String getName() {
        return signali.SigBus_getName(m_cPtr);
    }

    public String getSelectableName(Object context) {
        return getName();
    }

    /**
     * @see ui.data.Selectable#getObjectType
     */
    @Override
    public RDISelectableType getObjectType() {
        return RDISelectableType.PORT_BUS;
    }

    /**
     * Returns the name of this object type
     *
     * @return the name of this object type
     */
    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    /**
     * @param html for html formated info
     * @return The object's info
     */
    @Override
    public String getInfo(boolean html) {
        return "Signal Bus: " + getName();
    }

    /**
     * Returns the number of bits this port bus has
     *
     * @return the number of bits this port bus has
     */
    public int getBitCount() {
        return signali.SigBus_bitCount(m_cPtr);
    }

    /**
     * Returns the parent signal interface
     *
     * @return the parent signal interface, or null if parent is not an
     *         interface
     */
    public SignalInterface getParentInterface() {
        long cptr = signali.SigBus_getParentIfc(m_cPtr);
        if (cptr == 0) {
            return null;
        }
        return new SignalInterface(cptr);
    }

    /**
     * Returns a port bus bit iterator
     *
     * @return a port bus bit iterator
     */
    public SignalBusBitIter createBitIter() {
        // The iterator owns its native object and frees it itself, since it is created without an
        // owner.
        long cptr = signali.SigBus_createBitIter(m_cPtr);
        return new SignalBusBitIter(cptr);
    }

    /**
     * All bits are collected first and then sorted with Sorter, so the order is that of Sorter and
     * not the native sort used by getBusBitsInSortedOrder.
     */
    public Iterator<SignalBusBit> createSortedBitIter() {
        ArrayList<SignalBusBit> arr = new ArrayList<SignalBusBit>();
        SignalBusBitIter iter = createBitIter();
        while (iter.hasNext()) {
            arr.add(iter.next());
        }

        Sorter<SignalBusBit> sorter = new Sorter<SignalBusBit>();
        return sorter.sort(arr).iterator();
    }

    public List<SignalBusBit> getBusBitsInOrder() {
        SignalBusBitVector v = new SignalBusBitVector();
        // Native code fills the vector with the bits in their stored order, and that order is
        // copied into a Java list.
        signali.SigBus_getBitVec(m_cPtr, v.getCPtr());
        List<SignalBusBit> busBitsInOrder = new ArrayList<SignalBusBit>();
        for (SignalBusBit busBit : v.createIter()) {
            busBitsInOrder.add(busBit);
        }
        return busBitsInOrder;
    }

    public List<SignalBusBit> getBusBitsInSortedOrder() {
        SignalBusBitVector v = new SignalBusBitVector();
        // This is the same as getBusBitsInOrder except that native code supplies the bits already
        // sorted.
        signali.SigBus_getSortedBitVec(m_cPtr, v.getCPtr());
        List<SignalBusBit> busBitsInOrder = new ArrayList<SignalBusBit>();
        for (SignalBusBit busBit : v.createIter()) {
            busBitsInOrder.add(busBit);
        }
        return busBitsInOrder;
    }

    /**
     * Returns the port bus bit referenced by index
     *
     * @param bid
     * @return the port bus bit referenced by index
     */
    public SignalBusBit getBusBit(int bid) {
        // An index with no bit comes back as a zero pointer and is returned as null.
        long cptr = signali.SigBus_getBit(m_cPtr, bid);
        if (cptr == 0) {
            return null;
        }
        return new SignalBusBit(cptr);
    }

    /**
     * Returns true if this bus is connected, otherwise returns false
     *
     * @return true if this bus is connected, otherwise returns false
     */
    public boolean isConnected() {
        return signali.SigBus_isConnected(m_cPtr);
    }

    /**
     * Get signals that are the bits of this bus
     *
     * @return signals that are the bits of this bus
     */
    public Collection<Signal> getBits() {
        // The list is presized to the bit count so filling it from the iterator never grows it.
        ArrayList<Signal> signals = new ArrayList<Signal>(getBitCount());
        SignalBusBitIter it = createBitIter();
        while (it.hasNext()) {
            signals.add(it.next());
        }
        return signals;
    }

    /**
     * @return equivalent direction for this bus
     *         {@link ui.data.ahier.AHTerminal#Directions}
     * @see AHTerminal#Directions the valid direction values for ports
     */
    public AHTerminal.Directions getDirection() {
        // All bits must share one direction for it to be returned. Mixed bits give MIXEDBUS, and a
        // bus with no bits gives UNKNOWN.
        AHTerminal.Directions busDir = null;
        for (Signal bit : getBits()) {
            AHTerminal.Directions dir = bit.getDirection();
            if (busDir == null) {
                busDir = dir;
            } else if (busDir != dir) {
                return AHTerminal.Directions.MIXEDBUS;
            }
        }
        if (busDir == null) {
            return AHTerminal.Directions.UNKNOWN;
        }
        return busDir;
    }

    public int getFirstBitIndex() {
        List<SignalBusBit> busBits = getBusBitsInOrder();
        // An empty bus fails the assertion only when assertions are enabled, and otherwise get
        // throws IndexOutOfBoundsException.
        assert(!busBits.isEmpty());
        // The first bit in stored order is used, so for a bus declared [7:0] this returns 7.
        return busBits.get(0).getBitIndex();

    }

    public int getLastBitIndex() {
        List<SignalBusBit> busBits = getBusBitsInOrder();
        assert(!busBits.isEmpty());
        // The last bit in stored order is used, so for [7:0] this returns 0.
        return busBits.get(busBits.size() - 1).getBitIndex();
    }

    /**
     * Returns the String representation of this object.
     * @return the String representation of this object.
     */
    @Override
    public String toString() {
        return getName();
    }

    @Override
    public String getTclCommand() {
        return "get_ports";
    }

    @Override
    public String getTclObjectName(AHNetlist ahierNetlist) {
        return getName();
    }
}
