/*
 * Represents one die of the device, shown with the "SLR: " prefix, and exposes its tile and site
 * ranges, connection counts and bounding corners through native calls. Tiles, clock regions and IO
 * banks are gathered here by walking native data: tiles by index within the chip, clock regions by
 * filtering the device model's full list down to this chip, and IO banks through those clock
 * regions. Master status is decided by the place API from the chip index.
 */
package ui.data.device.chip;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.device.clock.ClockRegion;
import ui.data.device.devmodeli;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceModel;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.place.PlaceApi;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.html.HtmlUtils;

public class Chip extends ThinWrapper implements Selectable, Comparable<Chip>, TclObject
{

    /**
     * Prefix put before the chip name in getInfo and toString.
     */
    public static final String PREFIX = "SLR: ";

    public Chip(long cPtr)
    {
        super(cPtr);
    }

    /* ------------------------------------------ */

    public int getIndex()
    {
        // The native value is narrowed to int; the other count and index getters narrow their
        // native results the same way.
        return (int) devmodeli.Chip_getIndex(m_cPtr);
    }

    @Override
    public String getName()
    {
        return devmodeli.Chip_getName(m_cPtr);
    }

    /* ------------------------------------------ */

    public int getNumTiles()
    {
        return (int) devmodeli.Chip_getNumTiles(m_cPtr);
    }

    public Tile getTile(int tileIndexInChip)
    {
        // Wraps whatever the native lookup returns; the null-tile check in getAllTiles suggests
        // the result is not always a real tile.
        return new Tile(devmodeli.Chip_getTileByIndex(m_cPtr, tileIndexInChip));
    }

    public Tile getTile(String tileNameInChip)
    {
        return new Tile(devmodeli.Chip_getTileByName(m_cPtr, tileNameInChip));
    }

    public int getMinTileIndex()
    {
        return (int) devmodeli.Chip_getMinTileIndex(m_cPtr);
    }

    public int getMaxTileIndex()
    {
        return (int) devmodeli.Chip_getMaxTileIndex(m_cPtr);
    }

    public boolean containsTileIndex(int tileIndex)
    {
        return devmodeli.Chip_containsTileIndex(m_cPtr, tileIndex);
    }

    /* ------------------------------------------ */

    public int getNumSites()
    {
        return (int) devmodeli.Chip_getNumSites(m_cPtr);
    }

    public Site getSite(int siteIndexInChip)
    {
        return new Site(devmodeli.Chip_getSiteByIndex(m_cPtr, siteIndexInChip));
    }

    public Site getSite(String siteNameInChip)
    {
        return new Site(devmodeli.Chip_getSiteByName(m_cPtr, siteNameInChip));
    }

    public int getMinSiteIndex()
    {
        return (int) devmodeli.Chip_getMinSiteIndex(m_cPtr);
    }

    public int getMaxSiteIndex()
    {
        return (int) devmodeli.Chip_getMaxSiteIndex(m_cPtr);
    }

    public boolean containsSiteIndex(int siteIndex)
    {
        return devmodeli.Chip_containsSiteIndex(m_cPtr, siteIndex);
    }

    /* ------------------------------------------ */

    public int getSLLCount()
    {
        return (int) devmodeli.Chip_getSLLCount(m_cPtr);
    }

    public int getChannelCount()
    {
        return (int) devmodeli.Chip_getChannelCount(m_cPtr);
    }

    public int getTopDataConnectionCount()
    {
        return (int) devmodeli.Chip_getTopDataConnectionCount(m_cPtr);
    }

    /* ------------------------------------------ */

    public boolean isFabric()
    {
        return devmodeli.Chip_isFabric(m_cPtr);
    }

    public boolean isMaster(PlaceApi placeApi)
    {
        // Master status comes from the place API, keyed by this chip's index.
        return placeApi.isMasterSLRegion(getIndex());
    }
    
    /* ------------------------------------------ */

    public int getUpperLeftCornerX()
    {
        return devmodeli.Chip_getUpperLeftCornerX(m_cPtr);
    }

    public int getLeftX()
    {
        // Left edge is the upper-left corner X; getTopY, getRightX and getBottomY alias the other
        // corner coordinates the same way.
        return getUpperLeftCornerX();
    }

    public int getUpperLeftCornerY()
    {
        return devmodeli.Chip_getUpperLeftCornerY(m_cPtr);
    }

    public int getTopY()
    {
        return getUpperLeftCornerY();
    }

    public int getLowerRightCornerX()
    {
        return devmodeli.Chip_getLowerRightCornerX(m_cPtr);
    }

    public int getRightX()
    {
        return getLowerRightCornerX();
    }

    public int getLowerRightCornerY()
    {
        return devmodeli.Chip_getLowerRightCornerY(m_cPtr);
    }

    public int getBottomY()
    {
        return getLowerRightCornerY();
    }

    /* ------------------------------------------ */

    public short getLowX()
    {
        // Low X is taken from the lower-right corner and high X from the upper-left corner, each
        // narrowed to short.
        return (short) getLowerRightCornerX();
    }

    public short getHighX()
    {
        return (short) getUpperLeftCornerX();
    }

    public short getLowY()
    {
        return (short) getLowerRightCornerY();
    }

    public short getHighY()
    {
        return (short) getUpperLeftCornerY();
    }

    /* ------------------------------------------ */

    public String getSelectableName(Object contextObj)
    {
        return getName();
    }

    @Override
    public RDISelectableType getObjectType()
    {
        return RDISelectableType.CHIP;
    }

    @Override
    public String getTypeName()
    {
        return getObjectType().getName();
    }

    /* ------------------------------------------ */

    @Override
    public String getInfo(boolean html)
    {
        String info = PREFIX + getName();

        if ( html ) {
            // Only the html form is wrapped by HtmlUtils; toString uses the plain form.
            info = HtmlUtils.createHtmlString(info);
        }

        return info;
    }

    @Override
    public String toString()
    {
        return getInfo(false);
    }

    /* ------------------------------------------ */

    @Override
    public int compareTo(Chip chip)
    {
        // Natural-order comparison of chip names.
        return Strings.getNaturalComparator().compare(this.getName(), chip.getName());
    }

    /* ------------------- TclObject ---------------------------------------- */
    @Override
    public TclAny getTclAny()
    {
        TclAny any = new TclAny();
        // Native code fills a freshly created TclAny with this chip's Tcl form.
        devmodeli.getTclAnyForChip(getCPtr(), any.getCPtr());

        return any;
    }

    public ArrayList<Tile> getAllTiles()
    {
        ArrayList<Tile> tiles = new ArrayList<Tile>();

        // getNumTiles is re-read from native code on every loop test.
        for (int ii = 0; ii < getNumTiles(); ii++) {
            Tile tile = getTile(ii);
            // Real tiles are inserted at the front, so they end up in reverse index order ahead of
            // the null tiles, which stay in index order: for tiles 0 real, 1 null, 2 real the list
            // grows as [t0], then [t0, t1], then [t2, t0, t1].
            if ( !tile.isNullTile() ) {
                tiles.add(0, tile);
            } else {
                tiles.add(tile);
            }
        }

        return tiles;
    }

    public ArrayList<ClockRegion> getAllClockRegions(DeviceModel dm)
    {

        ArrayList<ClockRegion> crs = dm.getClockRegionInfo().getAllClockRegions();

        // With a single chip every clock region belongs to it, so the device model's list is
        // returned without filtering.
        if ( dm.getNumChips() == 1 ) {
            return crs;
        }

        // Initial capacity is a quarter of all clock regions; the list grows as needed.
        ArrayList<ClockRegion> clockRegions = new ArrayList<>(crs.size() / 4);
        for (ClockRegion cr : crs) {
            Chip chip = cr.getChip();
            // Regions with no chip are skipped.
            if ( chip != null && chip.equals(this) ) {
                clockRegions.add(cr);
            }
        }

        return clockRegions;
    }

    /* ------------------------------------------ */

    public ClockRegion getFirstClockRegion(DeviceModel dm)
    {

        ArrayList<ClockRegion> clockRegions = getAllClockRegions(dm);
        // Returns the first clock region in the list's order when HCollectionUtils.isValid accepts
        // the list, otherwise null.
        return HCollectionUtils.isValid(clockRegions) ? clockRegions.get(0) : null;
    }

    /* ------------------------------------------ */

    public ArrayList<IOBank> getAllIOBanks(DeviceModel dm)
    {
        ArrayList<ClockRegion> clockRegionsA = getAllClockRegions(dm);
        // With no clock regions there can be no banks, so a new empty list is returned.
        if ( clockRegionsA.isEmpty() ) {
            return new ArrayList<>();
        }

        // Capacity assumes about two banks per clock region and grows if more are added.
        ArrayList<IOBank> banksA = new ArrayList<>(clockRegionsA.size() * 2);
        for (ClockRegion cr : clockRegionsA) {
            banksA.addAll(cr.getAllIOBanks(dm.getDeviceInfo()));
        }
        return banksA;
    }

}
