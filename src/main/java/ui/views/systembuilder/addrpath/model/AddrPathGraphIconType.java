package ui.views.systembuilder.addrpath.model;

/**
 * The kinds of items of the address path graph that have a legend icon; the name is the legend
 * text.
 */
public enum AddrPathGraphIconType
{
    BLOCK_IP("Block IP"),
    BLOCK_SLAVE_INTERFACE("Block Slave Interface"),
    BLOCK_MASTER_INTERFACE("Block Master Interface"),
    EXTERNAL_SLAVE_INTERFACE("External Slave Interface"),
    EXTERNAL_MASTER_INTERFACE("External Master Interface"),
    BRIDGE("Bridge"),
    REMAP("Remap"),
    ALIAS("Alias");

    private final String m_name;

    private AddrPathGraphIconType(String name)
    {
        m_name = name;
    }

    /**
     * Gives the legend text, e.g. "Block IP"; the enum's own name() still gives the constant,
     * BLOCK_IP.
     */
    public String getName()
    {
        return m_name;
    }
}
