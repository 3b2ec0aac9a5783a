package ui.views.systembuilder.addrpath.model;

/**
 * The hover text of a node of the address path graph, kept in the node's tag.
 */
public class Tooltip
{
    private final String m_tooltip;

    public Tooltip(String tooltip)
    {
        m_tooltip = tooltip;
    }

    public String getTooltip()
    {
        return m_tooltip;
    }

    /**
     * Yields the bare text, which may be null, so printing the tag gives the tooltip.
     */
    @Override
    public String toString()
    {
        return m_tooltip;
    }
}
