/*
 * Wraps a native physical block handle for the floorplan UI. It exposes the block's hierarchy
 * (parent, children, level), its instances, its site and tile queries, table property values and
 * selection naming. Most methods pass m_cPtr straight to static phier calls. The Java-side state
 * is a lazily cached name, plus a rectangle list and a primary rectangle that stay empty and null
 * until initAllRectangles runs, so every rectangle-based method depends on that call having been
 * made. Site and tile queries use a two-call protocol: first they ask for a byte size, then they
 * fill a buffer that is decoded into a list of longs, and each long is wrapped as a Site or Tile.
 */
package ui.data.device.view.floorplan.pblock;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.RDISelectableType;
import ui.data.SdcObject;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetlist;
import ui.data.ahier.ahieri;
import ui.data.common.TclAny;
import ui.data.common.protobuf.HProtobufUtils;
import ui.data.common.shortint.ShortIntRectIter;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.device.model.DeviceModel;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.PhyCellview;
import ui.data.device.view.holder.CoordHolder;
import ui.data.floorplan.phier;
import ui.data.netlist.collection.InstanceIter;
import ui.data.netlist.collection.NetVector;
import ui.data.xgd.utils.XgdUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.swing.graphics.HGeometryUtils;

/**
 * UI wrapper class around the native PhyBlock object. Provides access to
 * the block's PhyCellview.
 */
public final class Pblock extends AHInstance
implements Comparable<Pblock>, SdcObject {

    // for UI.
    public static final int NAME_PROP = 0;
    /**
     * The property indices serve both as switch cases in getPropertyValue and as indexes into
     * ms_propNames, so each value must match its label's position in that array.
     */
    public static final int PARENT_PROP = 1;
    public static final int LEFT_PROP = 2;
    public static final int TOP_PROP = 3;
    public static final int RIGHT_PROP = 4;
    public static final int BOTTOM_PROP = 5;

    /**
     * Must equal the length of ms_propNames; getPropertyName indexes the array without a range
     * check.
     */
    public static final int NUM_OF_PROPERTIES = 6;

    /**
     * Column labels for the property table, in the same order as the *_PROP constants.
     */
    private static final String[] ms_propNames = {
        "Name", // 0
        "Parent", // 1
        "X left", // 2
        "Y top", // 3
        "X right", // 4
        "Y bottom", // 5

    };

    //
    // Local vars.
    //
    private String m_name;
    /**
     * Native block handle passed to every phier call; a handle of 0 is treated as "no block" in
     * getParent.
     */
    protected long m_cPtr;

    /**
     * Holds the block's rectangles once initAllRectangles has run; it stays empty before that, and
     * cleanup empties it again.
     */
    private ArrayList<PblockRect> m_pblockRectsList;
    /**
     * Largest rectangle by area from the last initAllRectangles; null when the block has no
     * rectangles.
     */
    private PblockRect m_primaryPblockRect;

    /**
     * The handle is upcast twice for the superclass, while the unconverted handle is kept for
     * phier calls. The name is fetched lazily, and rectangles are not loaded here.
     */
    public Pblock(long cPtr) {
        super(ahieri.HDVPHBlock_SWIGUpcast(phier.PhyBlock_SWIGUpcast(cPtr)));
        m_cPtr = cPtr;
        m_name = null;

        m_pblockRectsList = new ArrayList<PblockRect>(1);

    }

    public long getCPtr() {
        return m_cPtr;
    }

    /**
     * Builds a fresh TclAny and has the native side fill it in for this block.
     */
    public TclAny getTclAny() {
        TclAny any = new TclAny();
        phier.getTclAnyForPhyBlock(getCPtr(), any.getCPtr());
        return any;
    }

    /**
     * Drops the cached name so that the next getName call reads it again from the native block.
     */
    public void clearName() {
        m_name = null;
    }

    /**
     * A native parent handle of 0 marks a top-level block. Each call builds a new wrapper, so
     * identity comparison between results does not work.
     */
    public Pblock getParent() {
        long along = phier.PhyBlock_getParent(m_cPtr);
        if (along == 0) {
            return null;
        }
        return new Pblock(along);
    }

    public InstanceIter createInstanceIterLH() {
        return new InstanceIter(phier.PhyBlock_createInstanceIterLH(m_cPtr));
    }

    public int getLevel() {
        return phier.PhyBlock_getLevelPH(m_cPtr);
    }

    /**
     * Each site-grid mask call needs the device info handle taken from the floorplan as well as
     * the block handle.
     */
    public BitSet getSiteGridSelectionMask(Floorplan floorplan) {
        return phier.PhyBlock_getSiteGridSelectionMask(m_cPtr,
                                                       floorplan.getDeviceInfo().getCPtr());
    }

    public void setDeclinedSiteGridTypeMask(Floorplan floorplan, BitSet mask) {
        phier.PhyBlock_setDeclinedSiteGridTypeMask(m_cPtr,
                                                   floorplan.getDeviceInfo().getCPtr(),
                                                   mask);
    }

    public void resetDeclinedSiteGridTypeMask(Floorplan floorplan) {
        phier.PhyBlock_resetDeclinedSiteGridTypeMask(m_cPtr,
                                                     floorplan.getDeviceInfo().getCPtr());

    }

    public BitSet getDeclinedSiteGridSelectionMask(Floorplan floorplan) {
        return phier.PhyBlock_getDeclinedSiteGridTypeMask(m_cPtr,
                                                          floorplan.getDeviceInfo().getCPtr());
    }

    // UI wrapper around master view object
    public AHCellview getCellview() {
        // Always builds a PhyCellview, which is why the cast in getMasterViewPH succeeds.
        return new PhyCellview(phier.PhyBlock_getMasterViewPH(m_cPtr));
    }

    // Native wrapper around master view object
    public PhyCellview getMasterViewPH() {
        return (PhyCellview)getCellview();
    }

    /**
     * Native block count; createSortedPblockIter uses it only as a capacity hint.
     */
    public int getBlockCount() {
        return phier.PhyBlock_blockCountPH(m_cPtr);
    }

    public int getNumInstances() {
        return super.getNumInstances();
    }

    public int getNumInstTerms() {
        return super.getNumInstTerms();
    }

    /**
     * Net and terminal counts come from the master view, and each call constructs a new
     * PhyCellview wrapper.
     */
    public int getNumNets() {
        return phier.PhyCellview_netCount(getMasterViewPH().getCPtr());
    }

    public int getNumTerminals() {
        return phier.PhyCellview_terminalCount(getMasterViewPH().getCPtr());
    }

    /**
     * Creates the native child iterator with no owner wrapper.
     */
    public PblockIter createBlockIterPH() {
        return new PblockIter(phier.PhyBlock_createBlockIterPH(m_cPtr), null);
    }

    /**
     * Does not return null.
     */
    public Iterator createSortedPblockIter() {
        // Copies every child into a list and sorts it with compareTo, so children come out by
        // level and then by name. The iterator walks this snapshot, not the native iterator.
        int blockCount = getBlockCount();
        ArrayList<Pblock> pblocks = new ArrayList<Pblock>(blockCount);

        PblockIter pblockIter = createBlockIterPH();

        while (pblockIter.hasNext()) {
            Pblock phyBlock = pblockIter.next();
            pblocks.add(phyBlock);
        }
        Collections.sort(pblocks);

        return pblocks.iterator();
    }

    /**
     * Does not return null.
     */
    public Collection<Pblock> getChildPblocks(boolean recursive) {
        // Fills the list depth-first in pre-order when recursive: if A has children B (with child
        // C) and D, the result is [B, C, D]. With recursive false it is just [B, D].
        ArrayList<Pblock> kids = new ArrayList<Pblock>();
        getChildPblocks(this, kids, recursive);
        return kids;
    }

    private static void getChildPblocks(Pblock pblock,
        Collection<Pblock> kids, boolean recursive) {
        PblockIter it = pblock.createBlockIterPH();
        while (it.hasNext()) {
            Pblock kid = it.next();
            kids.add(kid);
            if (recursive)
                getChildPblocks(kid, kids, true);
        }
    }

    /**
     * Iterates the Java-side list, so it yields nothing until initAllRectangles has been called.
     */
    public Iterator<PblockRect> createRectIter() {
        return m_pblockRectsList.iterator();
    }

    public boolean rectRepresentsClockRegion(PblockRect rect) {
        return phier.PhyBlock_rectRepresentsClockRegion(m_cPtr,
                                                        rect.getShortIntRectangle().getCPtr());
    }

    /**
     * Rebuilds both the list and the primary rectangle from the native rectangles. Calling it
     * again discards the earlier PblockRect objects.
     */
    public void initAllRectangles() {
        m_primaryPblockRect = null;
        m_pblockRectsList = new ArrayList<PblockRect>();
        PblockRectUtils pUtils = new PblockRectUtils();
        ShortIntRectIter iter = pUtils.createRectIter(this);
        double biggestSize = 0;
        while (iter.hasNext()) {
            ShortIntRectangle rect = iter.next();
            PblockRect pRect = new PblockRect(this, rect.getCPtr(), false);
            m_pblockRectsList.add(pRect);

            // Area in rows times columns; the int product is widened to double.
            double size = pRect.getNumColumns() * pRect.getNumRows();
            // The null check makes the first rectangle primary even if its area is zero. Because
            // the test is >=, a later rectangle of equal area replaces an earlier one: with 4x3
            // (12), then 6x2 (12), then 2x2 (4), the 6x2 rectangle ends up primary.
            if (m_primaryPblockRect == null || size >= biggestSize) {
                biggestSize = size;
                m_primaryPblockRect = pRect;
            }
        }
    }

    /**
     * Registers every rectangle with the holder, but only the primary one is flagged to draw
     * instances, so instances appear once even on a multi-rectangle block.
     */
    public void setRectangles(CoordHolder holder) {
        for (PblockRect pRect : m_pblockRectsList) {
            boolean drawInstances = pRect.equals(m_primaryPblockRect);
            holder.setPblockRect(pRect, drawInstances);
        }
    }

    /**
     * Combines the holder's screen rectangle for each Java-side rectangle into one bounding
     * rectangle through HGeometryUtils.
     */
    public Rectangle getBoundingBox(CoordHolder holder) {
        ArrayList<Rectangle> rects = new ArrayList<Rectangle>(1);
        Iterator<PblockRect> it = createRectIter();
        while (it.hasNext()) {
            PblockRect pbr = it.next();
            rects.add(holder.getPblockRectRectangle(pbr));
        }
        return HGeometryUtils.getRectangleFromRects(rects);
    }

    /**
     * Reads the bounding rectangle from the native block rather than from the Java-side list, so
     * it works before initAllRectangles.
     */
    public ShortIntRectangle getShortIntBoundingBox() {
        long cPtr = phier.getPhyBlockRectPtr(m_cPtr);
        ShortIntRectangle bb = new ShortIntRectangle(cPtr, false);
        return bb;
    }

    /**
     * Converts the native bounding box into holder coordinates, whereas getBoundingBox uses the
     * initialised rectangle list.
     */
    public Rectangle getBoundindBoxFromEngine(CoordHolder holder) {
        ShortIntRectangle shortIntRectangle = getShortIntBoundingBox();
        return holder.getRectangleFromShortIntRectangle(shortIntRectangle);
    }

    public boolean hasSnappingMode() {
        return phier.PhyBlock_hasSnappingMode(m_cPtr);
    }

    /**
     * True only when initAllRectangles has loaded two or more rectangles.
     */
    public boolean isMultiRect() {
        return m_pblockRectsList.size() > 1;
    }

    /**
     * Checks the corners in a fixed order and appends only the first failure to msg without
     * clearing it. Left and right must lie in the inclusive center-column range, and top and
     * bottom in the inclusive center-row range. Then left must not exceed right, top must not
     * exceed bottom, and both corner tiles must exist. Example: left=5 and right=3, both in range,
     * appends the left <= right message and returns false.
     */
    public static boolean isLegalRectangle(DeviceModel deviceModel,
        int left, int top,
        int right, int bottom,
        /* INOUT */ StringBuilder msg) {

        boolean isLegal = false;

        int maxRow = deviceModel.getMaxCenterRow();
        int minRow = deviceModel.getMinCenterRow();

        int maxColumn = deviceModel.getMaxCenterColumn();
        int minColumn = deviceModel.getMinCenterColumn();


        if ((left < minColumn) || (left > maxColumn)) {
            msg.append("invalid left value");
        } else if ((right < minColumn) || (right > maxColumn)) {
            msg.append("invalid right value");
        } else if ((top < minRow) || (top > maxRow)) {
            msg.append("invalid top value");
        } else if ((bottom < minRow) || (bottom > maxRow)) {
            msg.append("invalid bottom value");
        } else if (left > right) {
            msg.append("left should be less or equal to right (left <= right)");
        } else if (top > bottom) {
            msg.append("top should be less or equal to bottom (top <= bottom)");
        } else {
            // Only the top-left and bottom-right tiles are looked up; the tiles between them are
            // not checked.
            Tile topLeftTile = deviceModel.getTile(left, top);
            Tile bottomRightTile = deviceModel.getTile(right, bottom);

            if (topLeftTile == null) {
                msg.append("no tile found at top left corner");
            } else if (bottomRightTile == null) {
                msg.append("no tile found at bottom right corner");
            } else {
                isLegal = true;
            }
        }

        return isLegal;
    }

    /**
     * May return null.
     */
    public PblockRect getPrimaryPblockRect() {
        return m_primaryPblockRect;
    }

    /**
     * Linear scan that returns the first rectangle equal to rect by equalsShortIntRect, or null if
     * none matches.
     */
    public PblockRect findPblockRect(ShortIntRectangle rect) {
        Iterator<PblockRect> it = createRectIter();
        while (it.hasNext()) {
            PblockRect pRect = it.next();
            if (rect.equalsShortIntRect(pRect)) {
                return pRect;
            }
        }
        return null;
    }

    public int getSiteRectCount(int gridType) {
        return phier.PhyBlock_getSiteRectCount(m_cPtr, gridType);
    }

    /**
     * Writes into the caller's rectangle through its native handle instead of returning a new one.
     */
    public void getSiteRect(int gridType, int index, ShortIntRectangle result) {
        phier.PhyBlock_getSiteRect(m_cPtr, gridType, index, result.getCPtr());
    }

    /**
     * Tests only the primary rectangle; it returns false when no rectangles have been initialised.
     */
    public boolean contains(CoordHolder holder, Instance instance) {
        PblockRect pRect = getPrimaryPblockRect();
        return (pRect != null) && holder.contains(pRect, instance);
    }

    public boolean hasConstraints() {
        return phier.PhyBlock_hasConstraints(m_cPtr);
    }

    public boolean hasGridSpecificConstraint() {
        return phier.PhyBlock_hasGridSpecificConstraint(m_cPtr);
    }

    /**
     * Reflects the Java-side list, not the native block, so it is false before initAllRectangles.
     */
    public boolean hasRectangle() {
        return m_pblockRectsList.size() > 0;
    }

    public int getPblockRectCount() {
        return m_pblockRectsList.size();
    }

    /**
     * Same contents as getAllInstances, but presized from getNumInstances and returned as a raw
     * list.
     */
    public ArrayList getInstances() {
        int instanceCount = getNumInstances();
        ArrayList<Instance> instanceList = new ArrayList<Instance>(instanceCount);
        InstanceIter instanceIter = createInstanceIterLH();
        while (instanceIter.hasNext()) {
            Instance instance = instanceIter.next();
            instanceList.add(instance);
        }
        return instanceList;
    }

    /**
     * May return null.
     */
    public Rectangle getInstanceRectangle(CoordHolder holder, Instance instance) {
        PblockRect pRect = getPrimaryPblockRect();
        if (pRect == null) {
            return null;
        }
        return holder.getInstanceRectangle(pRect, instance);
    }

    /**
     * Walks up the whole ancestor chain starting at the parent, so any ancestor matches, not just
     * the direct parent. For C under B under A, C.isThisMyParent(A) is true, and a block never
     * matches itself.
     */
    public boolean isThisMyParent(Pblock parent) {
        Pblock pb = getParent();
        while (pb != null) {
            if (pb.equals(parent))
                return true;
            pb = pb.getParent();
        }
        return false;
    }

    /**
     * Hit-testing is delegated to the primary rectangle; without one the result is null.
     */
    public Instance findInstance(CoordHolder holder, int x, int y) {
        PblockRect pbr = getPrimaryPblockRect();
        if (pbr == null) {
            return null;
        }
        return pbr.findInstance(holder, x, y);
    }

    public Rectangle getInstanceRect(CoordHolder holder, int x, int y) {
        PblockRect pbr = getPrimaryPblockRect();
        if (pbr == null) {
            return null;
        }

        return pbr.getInstanceRect(holder, x, y);
    }

    public static int getNumOfProperties() {
        return NUM_OF_PROPERTIES;
    }

    public static String getPropertyName(int property) {
        return ms_propNames[property];
    }

    /**
     * The four coordinate properties each read the native bounding box: low X and Y give left and
     * top, high X and Y give right and bottom. The parent value is null for a top-level block, and
     * an unknown index also yields null.
     */
    public String getPropertyValue(int property) {
        String propValue = null;
        switch (property) {
        case NAME_PROP:
            propValue = this.getName();
            break;
        case PARENT_PROP:
            Pblock parent = this.getParent();
            propValue = (parent == null) ? null : parent.getName();
            break;
        case LEFT_PROP: {
                short lowx = this.getShortIntBoundingBox().getLowX();
                propValue = Short.toString(lowx);
                break;
            }
        case TOP_PROP: {

                short lowy = this.getShortIntBoundingBox().getLowY();
                propValue = Short.toString(lowy);
                break;
            }
        case RIGHT_PROP: {
                short highx = this.getShortIntBoundingBox().getHighX();
                propValue = Short.toString(highx);

                break;
            }
        case BOTTOM_PROP: {

                short highy = this.getShortIntBoundingBox().getHighY();
                propValue = Short.toString(highy);
                break;
            }
        }
        return propValue;
    }

    /**
     * Orders first by hierarchy level, so a level-1 block sorts before a level-2 block whatever
     * their names; blocks on the same level are ordered by the natural string comparator on their
     * names.
     */
    @Override
    public int compareTo(Pblock obj) {
        int result = 0;
        Pblock otherPhyBlock = obj;
        int level = getLevel();
        int otherLevel = otherPhyBlock.getLevel();

        if (level < otherLevel)
            result = -1;
        else if (level > otherLevel)
            result = 1;
        else {
            String name = getName();
            String otherName = otherPhyBlock.getName();
            result =
                Strings.getNaturalComparator().compare(name, otherName);
        }

        return result;
    }

    public String toString() {
        String info = getName();
        return info;
    }

    /**
     * With no netlist, falls back to the plain block name.
     */
    public String getHierName(AHNetlist netlist) {
        return netlist == null ? getName() : netlist.getHierName(this);
    }

    // For selection.
    public String getName() {
        if (m_name == null) {
            m_name = phier.PhyBlock_getName(m_cPtr);
        }
        return m_name;
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    public RDISelectableType getObjectType() {
        return RDISelectableType.PBLOCK;
    }

    public String getTypeName() {
        return "Pblock";
    }

    public String getInfo(boolean html) {
        String info = "Pblock: " + getName();
        return info;
    }

    public Collection traceAll(AHNetlist n) {
        ArrayList list = new ArrayList(128);

        return list;
    }

    /**
     * Counts children by walking the native iterator to its end.
     */
    public int getChildCount() {
        int count = 0;
        PblockIter pblockIter = createBlockIterPH();
        while (pblockIter.hasNext()) {
            pblockIter.next();
            count++;
        }
        return count;
    }

    /**
     * Vowel-stripping applies only when the legalized name is longer than 20 characters.
     */
    public static String legalizeName(String name) {
        String legal = Strings.legalizeObjectName(name);

        // Abbreviate long names to reduce their total length.
        if (legal.length() > 20) {
            legal = sansVowels(legal);
        }

        return legal;
    }

    /**
     * Keeps a character if it directly follows '.', '/' or '_'; if it is an uppercase letter
     * following a non-uppercase one; or if it is not a vowel. The allowance starts true, so the
     * first character is always kept. Example: "alpha_Bus" keeps a, l, p, h and drops the second
     * a, keeps _ and B, drops u, keeps s, giving "alph_Bs".
     */
    private static final String sansVowels(String inString) {
        int len = inString.length();

        StringBuilder sb = new StringBuilder();

        boolean allowVowel = true;
        boolean currentlyUppercase = false;

        char lastChar = ' ';
        for (int idx = 0; idx < len; idx++) {
            char ch = inString.charAt(idx);
            boolean isUpper = Strings.isUpperCase(ch);
            // A character equal to the one before it is always dropped, so "ll" becomes "l".
            // lastChar is still updated, so a longer run also collapses to one character.
            if (ch != lastChar) {
                if (allowVowel || // previous char was a separator
                    (isUpper && !currentlyUppercase) ||
                    !Strings.isVowel(ch))
                {
                    sb.append(ch);
                }
            }

            currentlyUppercase = isUpper;
            // The vowel allowance lasts for the next character only.
            allowVowel = (ch == '.' || ch == '/' || ch == '_');
            lastChar = ch;
        }
        return sb.toString();
    }

    /**
     * Needs only the first child, so it avoids walking the whole native iterator.
     */
    public boolean hasChildren() {
        PblockIter it = createBlockIterPH();
        return it.hasNext();
    }

    /**
     * May return null.
     */
    public Rectangle getPrimaryRectangle(CoordHolder holder) {
        PblockRect rect = getPrimaryPblockRect();
        if (rect == null) {
            return null;
        }
        return holder.getPblockRectRectangle(rect);
    }

    /**
     * Does not return null.
     */
    public Collection<PblockRect> getPblockRects() {
        // Returns the internal list itself, so changes a caller makes to it alter this block's
        // rectangles.
        return m_pblockRectsList;
    }

    /**
     * Empties the rectangle list; initAllRectangles rebuilds it.
     */
    public void cleanup() {
        if (m_pblockRectsList != null) {
            m_pblockRectsList.clear();
        }
    }

    /**
     * Does not return null.
     */
    public Collection<Instance> getPrimitives(Netlist netlist) {
        ArrayList<Instance> primitives = new ArrayList<Instance>(128);
        InstanceIter it = createInstanceIterLH();
        while (it.hasNext()) {
            getPrimitives(it.next(), netlist, primitives);
        }
        return primitives;
    }

    private void getPrimitives(Instance instance,
        Netlist netlist, ArrayList<Instance> primitives) {
        if (instance.isPrimitiveOrInternalAndEmpty()) {
            primitives.add(instance);
        } else {
            InstanceIter iter = instance.createInstanceIterLH();
            while (iter.hasNext())
                getPrimitives(iter.next(), netlist, primitives);
        }
    }

    public boolean equals(Object other) {
        return super.equals(other);
    }

    /**
     * Stops at the first instance for which the netlist reports black boxes.
     */
    public boolean hasBlackBoxes(Netlist n) {
        InstanceIter it = createInstanceIterLH();
        while (it.hasNext()) {
            Instance inst = it.next();
            if (n.hasBlackBoxes(inst)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does not return null.
     */
    public Collection<Instance> findInstances(CoordHolder holder, Rectangle r) {
        ArrayList<Instance> instances = new ArrayList<Instance>();
        for (InstanceIter i = createInstanceIterLH(); i.hasNext();) {
            Instance instance = i.next();
            Rectangle instanceRectangle = getInstanceRectangle(holder, instance);
            if (instanceRectangle != null && r.intersects(instanceRectangle)) {
                instances.add(instance);
            }
        }
        return instances;
    }

    /**
     * Does not return null.
     */
    public ArrayList<Instance> getAllInstances() {
        ArrayList<Instance> instances = new ArrayList<Instance>();
        for (InstanceIter i = createInstanceIterLH(); i.hasNext();) {
            Instance instance = i.next();
            instances.add(instance);
        }
        return instances;
    }

    /**
     * Does not return null.
     */
    public ArrayList<Site> getAllIncludedSites(Floorplan floorplan) {
        // The native side first reports the encoded size; a size of zero or less ends the call
        // with an empty list before any buffer is allocated.
        int size =
            (int)phier.PhyBlock_getIncludedSitesByteSize(m_cPtr, floorplan.getCPtr());
        if (size <= 0) { // also handles zero and negative.
            return new ArrayList<Site>();
        }
        // The buffer is one byte larger than reported, but only the reported size is passed to the
        // native fill, and the filled bytes are then decoded as a list of longs.
        byte[] retBuf = new byte[size + 1];
        phier.PhyBlock_getIncludedSitesInByteArray(m_cPtr, floorplan.getCPtr(),
                                                   retBuf, size);
        List<Long> cPtrs = HProtobufUtils.processLongs(retBuf);
        ArrayList<Site> sitesA = new ArrayList<Site>(cPtrs.size());
        for (Long cptr : cPtrs) {
            sitesA.add(new Site(cptr, floorplan.getDeviceInfo()));
        }
        return sitesA;
    }

    /**
     * Does not return null.
     **/
    public ArrayList<Tile> getAllIncludedTiles(Floorplan floorplan) {
        // Start time for the debug timing line logged after the native fill.
        long ms = XgdUtils.now();

        int size =
            (int)phier.PhyBlock_getIncludedTilesByteSize(m_cPtr, floorplan.getCPtr());
        if (size <= 0) { // also handles zero and negative.
            return new ArrayList<Tile>();
        }
        byte[] retBuf = new byte[size + 1];
        phier.PhyBlock_getIncludedTilesInByteArray(m_cPtr, floorplan.getCPtr(),
                                                   retBuf, size);

        XgdUtils.debug("Pblock.getAllIncludedTiles:", ms, 1);

        List<Long> cPtrs = HProtobufUtils.processLongs(retBuf);
        ArrayList<Tile> tilesA = new ArrayList<Tile>(cPtrs.size());
        for (Long cptr : cPtrs) {
            tilesA.add(new Tile(cptr));
        }
        return tilesA;
    }

    /**
     * Does not return null.
     **/
    public ArrayList<Tile> getAllIncludedTilesForTileTags(Floorplan floorplan,
        Collection<Integer> tileTags) {

        // Tag collections that HCollectionUtils rejects produce an empty list without calling the
        // native side.
        if (!HCollectionUtils.isValid(tileTags)) {
            return new ArrayList<Tile>();
        }

        long ms = XgdUtils.now();

        byte[] inBytes = null;
        if (!tileTags.isEmpty()) {
            inBytes = HProtobufUtils.toByteArray(tileTags);
        }

        // When there are no encoded tags, a one-byte placeholder array is passed together with a
        // length of 0.
        int size =
            (int)phier.PhyBlock_getIncludedTilesForTileTagsByteSize(m_cPtr,
                                                                    floorplan.getCPtr(),
                                                                    (inBytes ==
                                                                     null) ?
                                                                    new byte[1] :
                                                                    inBytes,
                                                                    (inBytes ==
                                                                     null) ?
                                                                    0 :
                                                                    inBytes.length);
        if (size <= 0) { // also handles zero and negative.
            return new ArrayList<Tile>();
        }
        byte[] retBuf = new byte[size + 1];
        phier.PhyBlock_getIncludedTilesForTileTagsInByteArray(m_cPtr,
                                                              floorplan.getCPtr(),
                                                              retBuf, size);

        XgdUtils.debug("Pblock.getAllIncludedTilesForTileTags:", ms, 1);

        List<Long> cPtrs = HProtobufUtils.processLongs(retBuf);
        ArrayList<Tile> tilesA = new ArrayList<Tile>(cPtrs.size());
        for (Long cptr : cPtrs) {
            tilesA.add(new Tile(cptr));
        }
        return tilesA;
    }

    /**
     * Does not return null.
     */
    public ArrayList<Site> getAllIncludedSitesForTileTags(Floorplan floorplan,
        Collection<Integer> tileTags) {

        if (!HCollectionUtils.isValid(tileTags)) {
            return new ArrayList<Site>();
        }

        long ms = XgdUtils.now();

        byte[] inBytes = null;
        if (!tileTags.isEmpty()) {
            inBytes = HProtobufUtils.toByteArray(tileTags);
        }

        // Same size-then-fill protocol as getAllIncludedTilesForTileTags, except that the decoded
        // handles become Site objects.
        int size =
            (int)phier.PhyBlock_getIncludedSitesForTileTagsByteSize(m_cPtr,
                                                                    floorplan.getCPtr(),
                                                                    (inBytes ==
                                                                     null) ?
                                                                    new byte[1] :
                                                                    inBytes,
                                                                    (inBytes ==
                                                                     null) ?
                                                                    0 :
                                                                    inBytes.length);
        if (size <= 0) { // also handles zero and negative.
            return new ArrayList<Site>();
        }
        byte[] retBuf = new byte[size + 1];
        phier.PhyBlock_getIncludedSitesForTileTagsInByteArray(m_cPtr,
                                                              floorplan.getCPtr(),
                                                              retBuf, size);

        XgdUtils.debug("Pblock.getAllIncludedSitesForTileTags:", ms, 1);


        List<Long> cPtrs = HProtobufUtils.processLongs(retBuf);
        ArrayList<Site> sitesA = new ArrayList<Site>(cPtrs.size());
        for (Long cptr : cPtrs) {
            sitesA.add(new Site(cptr));
        }
        return sitesA;
    }

    /**
     * Does not return null.
     */
    public ArrayList<AHNet> getCrossingNets(Floorplan floorplan) {
        // The native call fills the NetVector; if it reports failure, an empty list is returned
        // instead.
        NetVector netVector = new NetVector();
        boolean success =
            phier.PhyBlock_getCrossingNets(m_cPtr, floorplan.getCPtr(),
                                           netVector.getCPtr());
        if (!success)
            return new ArrayList<AHNet>();
        return netVector.getAllNets();
    }

    // native

    public boolean isSoft() {
        return phier.PhyBlock_isSoft(m_cPtr);
    }

    /**
     * Returns the native side's message about setting the soft flag, exactly as the native call
     * produces it.
     */
    public String canSetIsSoftMsg() {
        return phier.PhyBlock_canSetIsSoft(m_cPtr);
    }

    public boolean isExcludePlacement() {
        return phier.PhyBlock_isExcludePlacement(m_cPtr);
    }

    public String canSetExcludePlacementMsg() {
        return phier.PhyBlock_canSetExcludePlacement(m_cPtr);
    }

    public boolean isContainsRouting() {
        return phier.PhyBlock_isContainRouting(m_cPtr);
    }

    public String canSetContainRoutingMsg() {
        return phier.PhyBlock_canSetContainRouting(m_cPtr);
    }
}
