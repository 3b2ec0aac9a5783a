/*
 * Wraps a native device handle and answers lookups by name, NoC model and integer tag. Each lookup
 * asks the native layer for a pointer and returns a new Java wrapper, or null when the pointer is
 * zero. Port lookups go through a component-port pair and return its second element.
 */
package ui.data.noc;

import ui.data.common.ThinWrapper;
import ui.data.nocutils.nocutilsi;

public class NocDevice extends ThinWrapper
{
      // ---------------------------------------------------------------------------------------------------
    // constructors/destructors

    public NocDevice(long cPtr)
    {
        super(cPtr);
    }

    // ---------------------------------------------------------------------------------------------------
    // public

    public String getName()
    {
        return nocutilsi.HIPDevice_getDeviceName(m_cPtr);
    } // end of getName

    public NocModel getNocModel()
    {
        // The native getter is called twice: once to test for zero and once to build the wrapper.
        if (nocutilsi.HIPDevice_getNOCModel(m_cPtr) != 0)
        {
            return new NocModel(nocutilsi.HIPDevice_getNOCModel(m_cPtr));
        } // end of if
        return null;
    }

    public NocComponent getComponentForTag(int tag)
    {
        long cPtr = nocutilsi.NOCXgdUtils_getComponentFromTag(m_cPtr, tag);
        if (cPtr != 0)
        {
            return new NocComponent(cPtr);
        }
        return null;
    } // end of getComponentForTag

    public NocPort getPortForTag(int tag)
    {
        long cPtr = nocutilsi.NOCXgdUtils_getPortFromTag(m_cPtr, tag);
        if (cPtr != 0)
        {
            NocComponentPortPair pair = new NocComponentPortPair(cPtr);
            // The pair's second element is cast to NocPort; the first element of the pair is not
            // used here.
            return (NocPort) pair.getPair().getSecond();
        }
        return null;
    } // end of getPortForTag

    public NocChannel getChannelForTag(int tag)
    {
        long cPtr = nocutilsi.NOCXgdUtils_getLinkFromTag(m_cPtr, tag);
        if (cPtr != 0)
        {
            return new NocChannel(cPtr);
        }

        return null;
    } // end of getChannelForTag

} // end of class
