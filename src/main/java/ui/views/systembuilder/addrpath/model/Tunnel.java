package ui.views.systembuilder.addrpath.model;

import ui.data.systembuilder.RSBBaseInterface;

/**
 * A pass through the boundary of a hierarchical block on an address path: the slave interface
 * it enters by and the master interface it leaves by, whether the path steps into or out of
 * the block there, and whether the block is a block design container or a reconfigurable
 * partition.
 */
public class Tunnel
{
    private final RSBBaseInterface m_slaveInterface;
    private final RSBBaseInterface m_masterInterface;
    private final boolean m_isStepIn;
    private final boolean m_isStepOut;
    private final boolean m_isBdc;
    private final boolean m_isDfx;

    /**
     * Nothing is checked or related here. Either interface may be null. Step-in and step-out are
     * independent flags, as are BDC and DFX, so each pair may be both true or both false.
     */
    public Tunnel(RSBBaseInterface slaveInterface, RSBBaseInterface masterInterface, boolean isStepIn, boolean isStepOut,
                  boolean isBdc, boolean isDfx)
    {
        m_slaveInterface = slaveInterface;
        m_masterInterface = masterInterface;
        m_isStepIn = isStepIn;
        m_isStepOut = isStepOut;
        m_isBdc = isBdc;
        m_isDfx = isDfx;
    }

    public RSBBaseInterface getSlaveInterface()
    {
        return m_slaveInterface;
    }

    public RSBBaseInterface getMasterInterface()
    {
        return m_masterInterface;
    }

    public boolean isStepInTunnel()
    {
        return m_isStepIn;
    }

    public boolean isStepOutTunnel()
    {
        return m_isStepOut;
    }

    public boolean isBdcTunnel()
    {
        return m_isBdc;
    }

    public boolean isDfxTunnel()
    {
        return m_isDfx;
    }
}
