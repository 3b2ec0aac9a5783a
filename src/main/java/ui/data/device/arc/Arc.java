package ui.data.device.arc;

import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.device.bel.BelElement;
import ui.data.device.bel.BelElementPin;
import ui.data.device.devmodeli;
import ui.data.device.node.Wire;
import ui.data.device.tile.TileType;
import ui.data.device.view.fed.RouteApiUtils;
import ui.utils.Strings;

/**
 * An arc.
 */
public class Arc extends ThinWrapper implements Selectable,Comparable<Arc>, TclObject {

    public Arc(long cPtr) {
        super(cPtr);
    }

    @Override
    public String getName() {
        return devmodeli.Arc_getName(m_cPtr);
    }

    /**
     * Returns the name of this selectable object.
     *
     * @param contextObj a context object.
     * @return name of this selectable object.
     */
    public String getSelectableName(Object contextObj) {
        return getName();
    }

    public boolean isDirectional() {
        return devmodeli.Arc_isDirectional(m_cPtr);
    }

    public boolean isBuffered21() {
        return devmodeli.Arc_isBuffered21(m_cPtr);
    }

    public boolean isBuffered20() {
        return devmodeli.Arc_isBuffered20(m_cPtr);
    }

    public boolean isTestArc() {
        return devmodeli.Arc_isTestArc(m_cPtr);
    }

    public boolean isTest() {
        return isTestArc();
    }

    public boolean isExcludedArc() {
        return devmodeli.Arc_isExcludedArc(m_cPtr);
    }

    public boolean isTestOrExcludedArc() {
        return isTest() || isExcludedArc();
    }

    public boolean isWireTypeArc() {
        return devmodeli.Arc_isWireTypeArc(m_cPtr);
    }

    public boolean isRbelTypeArc() {
        return devmodeli.Arc_isRbelTypeArc(m_cPtr);
    }

    public boolean isFake() {
        return devmodeli.Arc_isFake(m_cPtr);
    }

    /**
     * Checks whether this fake arc has an input or output pin wire at either end.
     * @return {@code true} if this arc is fake and one of its wires is an input or output pin.
     */
    public boolean isPinPip() {
        if(isFake()) {
            final Wire wire0 = getWire0();
            final Wire wire1 = getWire1();
            return (wire0.isInputPin() || wire0.isOutputPin() ||
                    wire1.isInputPin() || wire1.isOutputPin());
        } else {
            return false;
        }
    }

    public boolean isPseudo() {
        return devmodeli.Arc_isPseudo(m_cPtr);
    }

    /**
     * The native index is a long and is narrowed to int here. Values above Integer.MAX_VALUE would
     * wrap around to negative numbers.
     */
    public int getArcIndexInElement() {
        return (int)devmodeli.Arc_getArcIndexInElement(m_cPtr);
    }

    public int getIndex() {
        return (int)devmodeli.Arc_getIndex(m_cPtr);
    }

    public int getFromPin() {
        return (int)devmodeli.Arc_getFromPin(m_cPtr);
    }

    public int getToPin() {
        return (int)devmodeli.Arc_getToPin(m_cPtr);
    }

    public int getSpeedIdx() {
        return devmodeli.Arc_getSpeedIdx(m_cPtr);
    }
    public String getSpeedModelName(Floorplan floorplan) {
        return RouteApiUtils.getSpeedModelName(floorplan, getSpeedIdx());
    }
    public Wire getWire0() {
        return new Wire(devmodeli.Arc_getWire0(m_cPtr));
    }

    public Wire getWire1() {
        return new Wire(devmodeli.Arc_getWire1(m_cPtr));
    }

    /**
     * Every arc is exactly one of directional or bidirectional. This method and isDirectional
     * always return opposite values.
     */
    public boolean isBidir() {
        return !isDirectional();
    }

    /**
     * The given wire should be one of this arc's two ends. The native side works out which end is
     * the other one.
     */
    public Wire getOtherWire(Wire w0) {
        return new Wire(devmodeli.Arc_getOtherWire(m_cPtr, w0.getCPtr()));
    }

    public BelElement getElement() {
        return new BelElement(devmodeli.Arc_getElement(m_cPtr));
    }

    public BelElementPin getFromElementPin() {
        return new BelElementPin(devmodeli.Arc_getFromElementPin(m_cPtr));
    }

    public BelElementPin getToElementPin() {
        return new BelElementPin(devmodeli.Arc_getToElementPin(m_cPtr));
    }

    public TileType getTileType() {
        return new TileType(devmodeli.Arc_getTileType(m_cPtr));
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

    @Override
    public String getInfo(boolean html) {
        return "Pip: " + getName();
    }

    /**
     * Returns the info text of the arc, for easy debugging.
     */
    public String toString(){
        return getInfo(true);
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
    public int compareTo(Arc o){
        return Strings.getNaturalComparator().compare(getName(), o.getName());
    }

    /**
     * Allocates a fresh TclAny for every call, and the native side fills it from this arc.
     */
    public TclAny getTclAny() {
        TclAny any = new TclAny();
        devmodeli.getTclAnyForArc(getCPtr(), any.getCPtr());
        return any;
    }
}
