/*
 * Wraps a native route and returns the links it passes through as a list of channels, copied out
 * of a native link vector.
 */
package ui.data.noc;

import java.util.ArrayList;

import ui.data.common.ThinWrapper;
import ui.data.nocutils.nocutilsi;

public class NocRoute extends ThinWrapper
{
      // ---------------------------------------------------------------------------------------------------
    // constructors/destructors

    public NocRoute(long cPtr)
    {
        super(cPtr);
    }

    // ---------------------------------------------------------------------------------------------------
    // public

    public ArrayList<NocChannel> getChannels()
    {
        // Only the list copied from this vector wrapper is returned; the wrapper itself is not
        // kept.
        NocChannelVector chan = new NocChannelVector(nocutilsi.Route_getLinks(m_cPtr), false);
        return chan.getChannels();
    } // end of getChannels

} // end of class
