/*
 * Wraps one native clock-network node, whose kind (clock network, terminal, instance terminal or
 * bucket) is read once at construction and then cached. Navigation methods wrap native pointers in
 * new objects and turn a zero pointer into null. getSelectable dispatches on the kind to build the
 * matching selectable, and toString builds its label from that.
 */
package ui.data.timing;

import ui.data.Selectable;
import ui.data.common.ThinWrapper;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;

/**
 * Represent a node in the clock network: either a clock network, a loaded terminal, or a non-clock
 * related bucket.
 **/
public class ClockNWLoadObj extends ThinWrapper
{
    /**
     * Type of the wrapped C++ object
     */
    public enum Type
    {
        /**
         * Each constant holds the library's numeric kind id that getType matches against.
         */
        ClockNetwork(timingi.get_ClockNWLoadObj_CLK_NW_LOAD_CLOCK()),
        Terminal(timingi.get_ClockNWLoadObj_CLK_NW_LOAD_TERMINAL()),
        InstTerm(timingi.get_ClockNWLoadObj_CLK_NW_LOAD_INST_TERM()),
        Bucket(timingi.get_ClockNWLoadObj_CLK_NW_LOAD_BUCKET());

        private int m_type;

        private Type(int type)
        {
            m_type = type;
        }

        /**
         * values() returns a new array on every call, so it is cached once for getType.
         */
        private static Type[] ms_values = Type.values();
        /**
         * Throws rather than returning null, so a native kind id with no constant makes the
         * ClockNWLoadObj constructor fail.
         */
        private static Type getType(int typeId)
        {
            for (Type type : ms_values)
            {
                if (type.m_type == typeId)
                {
                    return type;
                }
            }
            throw new IllegalStateException("No type found for this object");
        }
    }

    private Type m_type;

    public ClockNWLoadObj(long cPtr)
    {
        super(cPtr);
        // The kind is fetched from native code only here; getType later returns the cached value.
        int typeId = timingi.ClockNWLoadObj_getType(m_cPtr);
        m_type = Type.getType(typeId);
    }

    public Type getType()
    {
        return m_type;
    }

    public ClockNWLoadObjVector getLoads()
    {
        long vecPtr = timingi.ClockNWLoadObj_getLoads__SWIG_0(getCPtr());
        // Null when the native side returns no vector.
        return vecPtr != 0 ? new ClockNWLoadObjVector(vecPtr) : null;
    }

    public void getLoads(ClockNWLoadObjVector loads)
    {
        // Fills the caller's vector rather than allocating one; loads must be non-null, since its
        // pointer is read.
        timingi.ClockNWLoadObj_getLoads__SWIG_1(getCPtr(), loads.getCPtr());
    }

    public ClockNWLoadObj getTopClock()
    {
        long ptr = timingi.ClockNWLoadObj_getTopClock(getCPtr());
        return ptr != 0 ? new ClockNWLoadObj(ptr) : null;
    }

    public ClockNWLoadObj getParent()
    {
        long parentPtr = timingi.ClockNWLoadObj_getParent(getCPtr());
        return parentPtr != 0 ? new ClockNWLoadObj(parentPtr) : null;
    }

    /**
     * Currently, the lifetime of the child is tied to the lifetime of the parent object
     * tracking clock network. If the parent object is garbage collected, this child
     * should not be used.
     **/
    public ClockNetwork getClockNetwork()
    {
        long cPtr = timingi.ClockNWLoadObj_getClock(m_cPtr);
        return cPtr != 0 ? new ClockNetwork(cPtr, this) : null;
    }

    public Terminal getTerminal()
    {
        long cPtr = timingi.ClockNWLoadObj_getTerminal(m_cPtr);
        if (cPtr != 0)
        {
            return new Terminal(cPtr);
        }
        return null;
    }

    public InstTerm getInstTerm()
    {
        long cPtr = timingi.ClockNWLoadObj_getInstTerm(m_cPtr);
        if (cPtr != 0)
        {
            return new InstTerm(cPtr);
        }
        return null;
    }

    public ClockNWLoadObjVector getBucket()
    {
        long cPtr = timingi.ClockNWLoadObj_getBucket(m_cPtr);
        if (cPtr != 0)
        {
            return new ClockNWLoadObjVector(cPtr);
        }
        return null;
    }

    public String getBucketName()
    {
        return timingi.ClockNWLoadObj_getName(m_cPtr);
    }

    public int getBucketSize()
    {
        // The native size is narrowed to int by a cast.
        return (int)timingi.ClockNWLoadObj_getSize(m_cPtr);
    }

    public Selectable getSelectable() {
        // Buckets get a folder wrapper; each other kind uses its matching accessor, which returns
        // null when the native pointer is zero.
        switch (getType())
        {
            case Bucket:
                return new ClockNetworksResults.BucketFolder(this);
            case ClockNetwork:
                return getClockNetwork();
            case Terminal:
                return getTerminal();
            case InstTerm:
                return getInstTerm();
        }

        // Reached only if a Type constant has no case above.
        throw new IllegalStateException("ClockNWLoadObj.getSelectable: unknown type");
    }

    public boolean isClockRoot() {
        // The native flag is an int; any nonzero value counts as true, as in the two reach checks
        // below.
        return timingi.ClockNWLoadObj_isClockRoot(m_cPtr) != 0;
    }

    public String getClockRoot() {
        return timingi.ClockNWLoadObj_getClockRoot(m_cPtr);
    }

    public boolean reachesClockEndPoint()
    {
        return timingi.ClockNWLoadObj_toClock(m_cPtr) != 0;
    }

    public boolean reachesNonClockEndPoint()
    {
        return timingi.ClockNWLoadObj_toNonClock(m_cPtr) != 0;
    }

    public String toString() {
        return getSelectable().getName() + " (" + getType() + ")";
    }
}
