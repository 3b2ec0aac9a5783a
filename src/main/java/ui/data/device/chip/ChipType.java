/*
 * Wraps a native chip type, giving its index, name and tile and site counts, and converts a device
 * tile or site into its name within this chip type. Every method is a direct native call on the
 * stored pointer.
 */
package ui.data.device.chip;

import ui.data.common.ThinWrapper;
import ui.data.device.devmodeli;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;

public class ChipType extends ThinWrapper
{
    public ChipType(long cPtr)
    {
        super(cPtr);
    }

    /* ------------------------------------------ */

    public int getIndex()
    {
        return (int) devmodeli.ChipType_getIndex(m_cPtr);
    }

    public String getName()
    {
        return devmodeli.ChipType_getName(m_cPtr);
    }

    /* ------------------------------------------ */

    public int getNumTiles()
    {
        return (int) devmodeli.ChipType_getNumTiles(m_cPtr);
    }

    public int getNumSites()
    {
        return (int) devmodeli.ChipType_getNumSites(m_cPtr);
    }

    /* ------------------------------------------ */

    public String getTileNameInChip(Tile tile)
    {
        // Passes the tile's native pointer so native code can resolve the name it has inside a
        // chip of this type.
        return devmodeli.ChipType_getTileNameInChip(m_cPtr, tile.getCPtr());
    }

    public String getSiteNameInChip(Site site)
    {
        return devmodeli.ChipType_getSiteNameInChip(m_cPtr, site.getCPtr());
    }

}
