/*
 * Wraps a native traffic-spec triplet and reads its three fields as a traffic class, a bandwidth
 * and a cycle count. deleteCObject releases the native triplet.
 */
package ui.data.noc;

import ui.data.common.Wrapper;
import ui.data.nocutils.nocutilsi;

public class NocPerformanceSpec extends Wrapper
{
      public NocPerformanceSpec(long cPtr)
    {
        super(cPtr, false);
    }

    @Override
    public void deleteCObject()
    {
        nocutilsi.delete_TrafficSpecTriplet(m_cPtr);
    }

    public NocTrafficClassDef getType()
    {
        // The first field goes through NocTrafficClassDef.getType, which yields null for an id
        // that matches no class.
        return NocTrafficClassDef.getType(nocutilsi.TrafficSpecTriplet_first(m_cPtr));
    }

    public long getBandWidth()
    {
        return nocutilsi.TrafficSpecTriplet_second(m_cPtr);
    }

    public long getCycles()
    {
        return nocutilsi.TrafficSpecTriplet_third(m_cPtr);
    }


} // end of class
