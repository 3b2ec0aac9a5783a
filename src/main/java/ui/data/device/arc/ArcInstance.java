/*
 * Wraps a native arc instance, which is an arc placed on a specific tile, and can also hold the
 * Switchbox it is viewed in. Tile and arc come from native calls, and most queries delegate to the
 * Arc from getArc. Wire queries pair that arc's wires with the tile to form WireInstance objects.
 * The switchbox field decides how endpoints are resolved: with it set they become PipJunction
 * objects, and without it getNodes goes through wires. Identity for equals and hashCode is tile
 * plus arc, while ordering uses only the short name.
 */
package ui.data.device.arc;

import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.Wrapper;
import ui.data.device.PipJunction;
import ui.data.device.Switchbox;
import ui.data.device.devmodeli;
import ui.data.device.node.Node;
import ui.data.device.node.Wire;
import ui.data.device.node.WireInstance;
import ui.data.device.tile.Tile;
import ui.data.device.view.fed.RouteApiUtils;
import ui.data.xgd.protobuf.HXGD;
import ui.data.xgd.utils.XgdTypeUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;

public class ArcInstance extends Wrapper implements Selectable, Comparable<ArcInstance>, TclObject {

    /**
     * Optional view context. Null makes the pip-junction methods return null and sends getNodes
     * down the wire path. It plays no part in equals or hashCode.
     */
    private Switchbox m_switchbox;

    public ArcInstance(long cPtr) {
        this(cPtr, true);
    }

    /**
     * The pointer given here goes to new_ArcInstance, and the wrapper holds the native object that
     * call returns, not cPtr itself. cMemoryOwn is passed on to Wrapper with that result.
     */
    public ArcInstance(long cPtr, boolean cMemoryOwn) {
        super(devmodeli.new_ArcInstance(cPtr), cMemoryOwn);
    }

    public ArcInstance(long cPtr, Switchbox sb) {
        super(devmodeli.new_ArcInstance(cPtr), true);
        m_switchbox = sb;
    }

    public ArcInstance(long cPtr, Switchbox sb, boolean cMemoryOwn) {
        super(devmodeli.new_ArcInstance(cPtr), cMemoryOwn);
        m_switchbox = sb;
    }

    /**
     * Builds the native instance from a tile pointer and an arc pointer through
     * new_ArcInstanceTileArc; the switchbox stays null.
     */
    public ArcInstance(Tile tile, Arc arc){
        super(devmodeli.new_ArcInstanceTileArc(tile.getCPtr(), arc.getCPtr()), true);
    }

    public ArcInstance(Tile tile, Switchbox sb, Arc arc) {
        super(devmodeli.new_ArcInstanceTileArc(tile.getCPtr(), arc.getCPtr()), true);
        m_switchbox = sb;
    }

    @Override
    public void deleteCObject() {
        devmodeli.delete_ArcInstance(m_cPtr);
    }

    public Tile getTile() {
        return new Tile(devmodeli.ArcInstance_tile(m_cPtr));
    }

    public Arc getArc() {
        // A zero native arc pointer yields null rather than an Arc that wraps nothing. getName
        // checks for this null, but the delegating accessors below call straight into the result,
        // so they need an instance whose arc exists.
        final long arcCPtr = devmodeli.ArcInstance_arc(m_cPtr);
        return (arcCPtr == 0)?null:new Arc(arcCPtr);
    }

    public Switchbox getSwitchbox() {
        return m_switchbox;
    }

    public void setSwitchbox(Switchbox sb) {
        m_switchbox = sb;
    }

    public boolean hasSwitchbox() {
        return m_switchbox != null;
    }

    public int getIndex() {
        return getArc().getIndex();
    }

    public boolean isBidir() {
        return getArc().isBidir();
    }

    public boolean isBad() {
        return devmodeli.ArcInstance_isBad(m_cPtr);
    }

    public boolean isTest() {
        return getArc().isTest();
    }

    public boolean isExcludedArc() {
        return getArc().isExcludedArc();
    }

    public boolean isTestOrExcludedArc() {
        return isTest() || isExcludedArc();
    }

    public boolean isRbelTypeArc() {
        return getArc().isRbelTypeArc();
    }

    /**
     * Returns the name of the arc without the tilename.
     */
    @Override
    public String getName() {
        final Arc arc = getArc();
        String name = arc==null?"":arc.getName();
        // Cuts at the first '.' or, if there is none, at the first hierarchy separator, and keeps
        // what follows. For example, 'T.A.B' becomes 'A.B'. A name with neither character, or the
        // empty name of a missing arc, comes back unchanged.
        int index = name.indexOf(".");
        if (index == -1)
            index = name.indexOf(HSystem.getFloorplanHierarchySeparator());

        if (index != -1)
            name = name.substring(index + 1);
        return name;
    }

    /**
     * Returns the full arc name: tile name, separator, tile type, "." and the arc name.
     */
    public String getHierarchicalName() {
        String name = null;
        final Tile tile = getTile();
        if (tile != null)
            name = tile.getName();
        // The long form is built only when the tile name is present. For example, tile name T1,
        // tile type TT and short name P give T1, the separator, then 'TT.P'; otherwise the short
        // name alone is returned.
        if (name != null)
            name = name + HSystem.getFloorplanHierarchySeparator() + tile.getTileTypeName() + "." + getName();
        else
            name = getName();
        return name;
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    /**
     * Returns the type of this selectable object.
     *
     * @return RDISelectableType
     */
    @Override
    public RDISelectableType getObjectType() {
        return RDISelectableType.ARC;
    }

    public String getTypeName() {
        return getObjectType().getName();
    }


    /**
     * Each call creates a new WireInstance that pairs this instance's tile with one end of the
     * arc.
     */
    public WireInstance getWire0() {
        return new WireInstance(getTile(), getArc().getWire0());
    }

    public WireInstance getWire1() {
        return new WireInstance(getTile(), getArc().getWire1());
    }

    /**
     * The other end is found at arc level from w0 and then placed on this instance's tile.
     */
    public WireInstance getOtherWire(Wire w0) {
        return new WireInstance(getTile(), getArc().getOtherWire(w0));
    }

    public int getSpeedIdx() {
        return getArc().getSpeedIdx();
    }

    public long getProxyCPtr(){
        return devmodeli.ArcInstance_getProxy(m_cPtr);
    }

    public String getSpeedModelName(Floorplan floorplan) {
        return RouteApiUtils.getSpeedModelName(floorplan, getSpeedIdx());
    }

    @Override
    public String getInfo(boolean html) {
        return "Pip: " + getName();
    }

    /**
     * Returns the info text of the arcinstance, for easy debugging.
     */
    public String toString(){
        return getInfo(true);
    }

    /**
     * Returns null without a switchbox; otherwise both junctions are built anew on every call.
     */
    public Pair<PipJunction,PipJunction> getPipJunctions(){
        if(m_switchbox == null){
            return null;
        }else{
            return new Pair<PipJunction, PipJunction>(getPipJunction1(), getPipJunction2());
        }
    }

    public PipJunction getPipJunction1(){
        if(m_switchbox == null){
            return null;
        }else{
            final WireInstance w0 = getWire0();
            final int w0Index = w0.getIndex();
            // The tag comes from XgdTypeUtils.makeTag with the pip-junction type and wire 0's
            // index; getPipJunction2 does the same with wire 1.
            final int pj0XgdTag = XgdTypeUtils.makeTag(HXGD.TYPE.XGD_PIP_JUNCTION, w0Index);
            return new PipJunction(m_switchbox, w0, pj0XgdTag);
        }
    }

    public PipJunction getPipJunction2(){
        if(m_switchbox == null){
            return null;
        }else{
            final WireInstance w1 = getWire1();
            final int w1Index = w1.getIndex();
            final int pj1XgdTag = XgdTypeUtils.makeTag(HXGD.TYPE.XGD_PIP_JUNCTION, w1Index);
            return new PipJunction(m_switchbox, w1, pj1XgdTag);
        }
    }

    public Pair<WireInstance,WireInstance> getWires(){
        final WireInstance w0 = getWire0();
        final WireInstance w1 = getWire1();
        return new Pair<WireInstance, WireInstance>(w0, w1);
    }

    public Pair<Node,Node> getNodes(){
        // The switchbox field picks the path. Without it each node comes from a WireInstance, and
        // with it from the matching PipJunction, so the same arc can report nodes through two
        // different routes.
        if(m_switchbox == null){
            //use off-switchbox world model, using wires
            final Pair<WireInstance,WireInstance> wires = getWires();
            return new Pair<Node, Node>(
                    (wires.getObj1() != null) ? wires.getObj1().getNode() : null,
                    (wires.getObj2() != null)  ? wires.getObj2().getNode() : null
            );
        } else{
            //use on-switchbox world model, using pipjunctions
            return new Pair<Node, Node>(
                    getPipJunction1().getNode(),
                    getPipJunction2().getNode()
            );
        }
    }

    /**
     * Compares this object with the specified object for order. Returns a
     * negative integer, zero, or a positive integer as this object is less
     * than, equal to, or greater than the specified object.
     *
     * @param o the Object to be compared.
     * @return a negative integer, zero, or a positive integer as this object
     *         is less than, equal to, or greater than the specified object.
     */
    public int compareTo(ArcInstance o){
        // Compares short names with the comparator from Strings.getNaturalComparator, so instances
        // of the same arc on different tiles compare as 0 even though equals tells them apart.
        return Strings.getNaturalComparator().compare(getName(), o.getName());
    }

    /**
     * Two arcinstances equal if they are both on the same tile and if their arc is the same
     */
    @Override
    public boolean equals(Object ai) {
        if (!(ai instanceof ArcInstance))
            return false;
        final ArcInstance that = (ArcInstance)ai;
        // Tile and arc are compared with their own equals methods and the switchbox is ignored, so
        // instances that differ only in view context are equal.
        final boolean equals1 =  that.getTile().equals(this.getTile());
        final boolean equals2 =  that.getArc().equals(this.getArc());
        return equals1 && equals2;
    }
    @Override
    public int hashCode() {
        // Sums the tile and arc hashes, the same two values that equals compares.
        return this.getTile().hashCode() + this.getArc().hashCode();
    }

    @Override
    public TclAny getTclAny() {
        TclAny any = new TclAny();
        // A fresh TclAny is filled natively from the proxy pointer, not from m_cPtr.
        devmodeli.getTclAnyForArcInstance(getProxyCPtr(), any.getCPtr());
        return any;
    }
}
