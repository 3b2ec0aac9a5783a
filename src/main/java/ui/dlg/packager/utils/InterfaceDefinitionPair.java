/*
 * Couples a bus definition (first) with an abstraction definition (second), and carries a master
 * or slave mode flag alongside the pair.
 */
package ui.dlg.packager.utils;

import ui.data.coregen.AbstractionDefinition;
import ui.data.coregen.BusDefinition;
import ui.utils.collection.couples.Pair;

public class InterfaceDefinitionPair extends Pair<BusDefinition, AbstractionDefinition>
{
    /**
     * Starts in master mode; setSlaveMode is the only way to change it, and nothing switches it
     * back.
     */
    private boolean m_masterMode = true;

    public InterfaceDefinitionPair(BusDefinition busDefinition, AbstractionDefinition abstractionDefinition)
    {
        super(busDefinition, abstractionDefinition);
    }

    public BusDefinition getBusDef()
    {
        return getFirst();
    }

    public AbstractionDefinition getAbsDef()
    {
        return super.getSecond();
    }

    @Override
    public String toString()
    {
        // The label uses only the bus definition, its display name followed by its VLNV in
        // parentheses.
        return String.format("%s (%s)", getBusDef().getDisplayName(), getBusDef().getVLNV());
    }

    public void setSlaveMode()
    {
        m_masterMode = false;
    }

    public boolean isMasterMode()
    {
        return m_masterMode;
    }
}
