/*
 * Wraps a native package bank handle and exposes its pins, byte groups, sites, tiles and clock
 * regions. Most queries start from createPinIter, which builds a new native pin iterator on every
 * call. Sites are then taken from pins, and tiles from sites. Tiles come from the device oracle
 * when a DeviceModel is given, and otherwise from a local scan that drops duplicates. The bank's
 * name is built from its selectable type name and native id, and sorting compares those names.
 * SitesComparator orders sites by the rectangles a CoordHolder gives them.
 */
package ui.data.device.io;

import java.awt.Rectangle;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.collection.ByteGroupIter;
import ui.data.device.collection.PackagePinIter;
import ui.data.device.model.DeviceInfo;
import ui.data.device.model.DeviceModel;
import ui.data.device.model.DeviceUtils;
import ui.data.device.pkg;
import ui.data.device.pkge.ByteGroup;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.device.view.holder.CoordHolder;
import ui.utils.Strings;

public class IOBank extends ThinWrapper implements Selectable, Comparable<IOBank>, TclObject
{
    /**
     * Width and height are both 480, and the spacing is half the width, 240.
     */
    public static final int IO_BANK_SIZE = 480;
    public static final int IO_BANK_WIDTH = IO_BANK_SIZE;
    public static final int IO_BANK_HEIGHT = IO_BANK_SIZE;
    public static final int IO_BANK_SPACE = IO_BANK_WIDTH/2;

    public IOBank(long cPtr) {
        super(cPtr);
    }

    public ByteGroupIter createByteGroupIter() {
        return new ByteGroupIter(pkg.PackageBank_createGroupIter(getCPtr()), null);
    }

    public List<ByteGroup> getAllByteGroups() {
        List<ByteGroup> byteGroupList = new ArrayList<ByteGroup>();
        // Drains a new native byte group iterator into a new list on each call.
        for (ByteGroup byteGroup : createByteGroupIter()) {
            byteGroupList.add(byteGroup);
        }
        return byteGroupList;
    }

    public Chip getChip() {
        Chip chip = null;
        try {
            // If the bank's pins span more than one chip, the exception trips the assertion when
            // assertions are enabled. Otherwise it is swallowed and null is returned.
            chip = DeviceUtils.getCommonChip(createPinIter());
        } catch (DeviceUtils.HasUnexpectedChips e) {
            assert false : "found more than one SLR in bank " + getId();
        }
        return chip;
    }

    public List<PackagePin> getPackagePins() {
        List<PackagePin> pins = new ArrayList<PackagePin>();
        for (PackagePin pp : createPinIter()) {
            pins.add(pp);
        }
        return pins;
    }

    /**
     * With a null holder every site of the bank is kept and, having no coordinates, the sites are
     * sorted by their natural (name) order.
     */
    public AbstractList<Site> getAllSortedSites(DeviceModel model, CoordHolder holder) {
        ArrayList<Site> sites = new ArrayList<Site>();

        PackagePinIter iter = createPinIter();
        while(iter.hasNext()) {
            PackagePin pin = iter.next();
            Site site = pin.getSite();
            // Pins without a site are skipped, and with a holder only the sites it contains are
            // kept.
            if ((site != null) && ((holder == null) || holder.contains(site))) {
                sites.add(site);
            }
        }
        
        Collections.sort(sites, holder == null ? null : new SitesComparator(model, holder));
        return sites;
    }

    public ArrayList<Site> getAllSites(boolean isIncludeTestAndReseveredSites) {
        ArrayList<Site> sites = new ArrayList<Site>();

        PackagePinIter iter = createPinIter();
        while (iter.hasNext()) {
            PackagePin pin = iter.next();
            Site site = pin.getSite();

            if (site != null) {
                // Sites that are test or reserved and not placeable are dropped unless the caller
                // asks for them.
                if (isIncludeTestAndReseveredSites || !site.isTestOrReservedAndNotPlaceable()) {
                    sites.add(site);
                }
            }
        }
        return sites;
    }

    public ArrayList<Tile> getAllTiles(DeviceModel dm) {
        // Without a model, tiles are gathered by the local scan instead of the device oracle.
        if (dm == null) return getAllTiles();
        ArrayList<Site> allSites = getAllSites(true);
        // An empty site list returns at once, so the oracle is never asked about zero sites.
        if (allSites.isEmpty()) return new ArrayList<Tile>();
        return dm.getDeviceOracle().getAllTilesForSites(allSites);
    }

    public ArrayList<Tile> getAllTiles() {
        ArrayList<Site> allSites = getAllSites(true);
        // Half the site count is only an initial capacity, not a limit.
        ArrayList<Tile> tiles = new ArrayList<Tile>(allSites.size()/2);
        for (Site site : allSites) {
            Tile tile = site.getTile();
            // The linear contains check keeps tiles in first-seen order without duplicates, at a
            // cost that grows with the square of the tile count.
            if (!tiles.contains(tile)) tiles.add(tile);
        }
        return tiles;
    }

    public int getNumTiles(DeviceModel dm) {
        return getAllTiles(dm).size();
    }

    public ArrayList<ClockRegion> getAllClockRegions(DeviceInfo di) {
        // A null DeviceInfo yields an empty list, so callers below get 0 or "".
        if (di == null) return new ArrayList<ClockRegion>();
        return di.getClockRegionsVector(this).getAllClockRegions();
    }

    public int getNumClockRegions(DeviceInfo di) {
        return getAllClockRegions(di).size();
    }

    public String getAllClockRegionNamessAsCommaSeparatedString(DeviceInfo di) {
        ArrayList<ClockRegion> crs = getAllClockRegions(di);
        // An empty region list gives an empty string.
        if (crs.isEmpty()) return "";
        StringBuilder sb = new StringBuilder(50);
        for (int ii = 0; ii < crs.size(); ii++)
        {
            if (ii > 10) 
            {
                sb.append(" ... ").append(crs.get(ii-1).getName());
                break;
            }
            sb.append(crs.get(ii).getName());
            // No separator follows the last name, for example regions A, B and C give "A, B, C".
            if ((ii+1 < crs.size()) && (ii < 10)) sb.append(", ");
        }
        return sb.toString();
    }

    public String getAllTileNamesAsCommaSeparatedString(DeviceModel dm) {
        ArrayList<Tile> tiles = getAllTiles(dm);
        // An empty tile list gives an empty string. Names are joined the same way as the clock
        // region names.
        if (tiles.isEmpty()) return "";
        StringBuilder sb = new StringBuilder(50);
        for (int ii = 0; ii < tiles.size(); ii++)
        {
            if (ii > 10)
            {
                sb.append(" ... ").append(tiles.get(ii-1).getName());
                break;
            }
            sb.append(tiles.get(ii).getName());
            if ((ii+1 < tiles.size()) && (ii < 10)) sb.append(", ");
        }
        return sb.toString();
    }
            
    public int getId() {
        // Read from the native bank each time, not cached.
        return pkg.PackageBank_getId(m_cPtr);
    }

    public String getName() {
        // The type name, a space, then the id, for example id 34 gives the IOBANK type name
        // followed by " 34".
        return getTypeName() + " " + getId();
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public RDISelectableType getObjectType() {
        return RDISelectableType.IOBANK;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean html) {
        // Adds the bank type's display label in parentheses, for example "(High Range)" for a
        // HIGH_RANGE bank.
        return getTypeName() + ": " + getId() + " (" + getBankType().getName() + ")";
    }

    public int getNumSites() {
        // Counts every pin, including pins with no site, so it can differ from
        // getNumSites(boolean).
        return getNumPins();
    }

    public int getNumSites(boolean isIncludeTestAndReseveredSites) {
        return getAllSites(isIncludeTestAndReseveredSites).size();
    }

    public int getNumPins() {
        // Counts by walking a new Java-side iterator, whereas pinCount asks the native bank
        // directly.
        int count = 0;
        PackagePinIter iter = createPinIter();
        while(iter.hasNext()) {
            iter.next();
            count++;
        }
        return count;
    }

    @Override
    public String toString() {
        return getName();
    }

    public int compareTo(IOBank bank) {
        return Strings.getNaturalComparator().compare(getName(), bank.getName());
    }

    public PackagePinIter createPinIter()
    {
        long cPtr = pkg.PackageBank_createPinIter(m_cPtr);
        // A zero native pointer means no iterator, and null is returned.
        if (cPtr == 0) {
            return null;
        } else {
            return new PackagePinIter(cPtr);
        }
    }
    public int pinCount() {
        return pkg.PackageBank_pinCount(m_cPtr);
    }

   public String getPinPerformance() {
       List<PackagePin> packagePins = getPackagePins();
       // Only the first pin's value is used for the whole bank. With no pins, or no valid value,
       // the result is "".
       if ((packagePins.size() > 0)) {
           String bankPinPerformance = packagePins.get(0).getPinPerformance();
           if (Strings.isValid(bankPinPerformance)) {
               bankPinPerformance = bankPinPerformance.toLowerCase();
               // Lower-cases the value and then capitalizes the first letter, so "HIGH" becomes
               // "High".
               bankPinPerformance = bankPinPerformance.substring(0, 1).toUpperCase() + bankPinPerformance.substring(1);
               return bankPinPerformance;
           }
       }
       return "";
   }

    /**
     * Maps native bank type ids to constants and gives each one a display label that can differ
     * from its constant name, for example NO_USER_IO shows as "Dedicated" and OTHER as "Standard".
     */
    public enum BankType {
        HIGH_PERFORMANCE(pkg.get_PackageBank_BT_HIGH_PERFORMANCE()),
        HIGH_RANGE(pkg.get_PackageBank_BT_HIGH_RANGE()),
        HIGH_DENSITY(pkg.get_PackageBank_BT_HIGH_DENSITY()),
        XP(pkg.get_PackageBank_BT_XP()),
        X5IO(pkg.get_PackageBank_BT_X5IO()),
        NO_USER_IO(pkg.get_PackageBank_BT_NO_USER_IO()),
        OTHER(pkg.get_PackageBank_BT_OTHER()),
        MGT(pkg.get_PackageBank_BT_MGT()),
        PSS(pkg.get_PackageBank_BT_PSS()),
        ADC(pkg.get_PackageBank_BT_ADC()),
        DAC(pkg.get_PackageBank_BT_DAC()),
        NONE(pkg.get_PackageBank_BT_NONE());

        public int m_id;

        public static BankType forId(int id)
        {
            for (BankType bankType : BankType.values())
            {
                if (bankType.m_id == id) return bankType;
            }
            // Any id that matches no constant is treated as NONE.
            return NONE;
        }

        public String getName()
        {
            switch (this)
            {
                case HIGH_PERFORMANCE: return "High Performance";
                case HIGH_RANGE:       return "High Range";
                case HIGH_DENSITY:     return "High Density";
                case XP:               return "XP";
                case X5IO:             return "X5";
                case NO_USER_IO:       return "Dedicated";
                case OTHER:            return "Standard";
                case MGT:              return "MGT";
                case PSS:              return "PSS";
                case ADC:              return "ADC";
                case DAC:              return "DAC";
                case NONE:             return "NONE";
            }
            // The switch covers all twelve constants, so this return only satisfies the compiler.
            return "UNKNOWN";
        }

        private BankType(int id)
        {
            m_id = id;
        }
    }

    public BankType getBankType()
    {
        int id = pkg.PackageBank_getBankType(m_cPtr);
        return BankType.forId(id);
    }

    /* TclObject -------------------------- */
    public TclAny getTclAny()
    {
        // A new TclAny is created and filled by native code from this bank's pointer.
        TclAny any = new TclAny();
        pkg.getTclAnyForPackageBank(getCPtr(), any.getCPtr());
        return any;
    }

    /**
     * Orders sites left to right by the x of their holder rectangle, then top to bottom by y, for
     * example (10,5) sorts before (20,0). Sites whose x and y both match compare as 0. The holder
     * must give a rectangle for every site compared.
     */
    private static class SitesComparator implements Comparator<Site>
    {
        private DeviceModel m_deviceModel;
        private CoordHolder m_coordHolder;

        private SitesComparator(DeviceModel model, CoordHolder holder) {
            m_deviceModel = model;
            m_coordHolder = holder;
        }

        @Override
        public int compare(Site site1, Site site2) {
            int result = 0;
            Rectangle rect1 = m_coordHolder.getSiteRectangle(site1);
            Rectangle rect2 = m_coordHolder.getSiteRectangle(site2);

            if (rect1.x < rect2.x) {
                result = -1;
            }
            else if (rect1.x > rect2.x) {
                result = 1;
            }
            else if (rect1.y < rect2.y) {
                result = -1;
            }
            else if (rect1.y > rect2.y) {
                result = 1;
            }
            return result;
        }
    }
}
