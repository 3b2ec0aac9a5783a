/*
 * Presents one serial-I/O PLL as a selectable, Tcl-exportable object. It keeps the PLL-typed
 * native pointer in its own field and hands an upcast pointer to the base class. Parameter reads
 * go through getParam, which may register the parameter for auto-refresh. The status accessor
 * feeds isGood, which checks for the locked state. Getters for the related GT common and GT return
 * null when the native side has none.
 */
package ui.data.labtools.serial;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.labtools.ltsiodatai;
import ui.utils.HSystem;
import ui.utils.Strings;

public class HardwareSioPll extends HardwareSioObject implements Selectable, TclObject {

    /**
     * Status text that isGood compares against, ignoring case.
     */
    public static String LOCKED = "Locked";

    /**
     * Keeps the PLL-typed pointer; the base class gets the upcast pointer from the constructor.
     */
    private long m_cPtr = 0;

    public HardwareSioPll(long cPtr) {
        super(ltsiodatai.HWSioPll_SWIGUpcast(cPtr));

        m_cPtr = cPtr;
    }

    @Override
    public String getName() {
        return ltsiodatai.HWSioPll_getDisplayName(m_cPtr);
    }

    public String getHandle() {
        return ltsiodatai.HWSioPll_getHandle(m_cPtr);
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.HW_SIO_PLL;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean compact) {
        return getTypeName();
    }

    @Override
    public String toString() {
        return getName();
    }

    public TclAny getTclAny() {
        TclAny tclAny = new TclAny();
        // Uses the base class's getCPtr() rather than this class's m_cPtr field.
        ltsiodatai.getTclAnyForHWPll(getCPtr(), tclAny.getCPtr());
        return tclAny;
    }

    /* SIO PLL Properties */

    public boolean paramExists(String name) {
        return ltsiodatai.HWSioPll_paramExists(m_cPtr, name);
    }

    public String getParam(String name) {
        // Gives "" both for an invalid name and for a parameter the PLL lacks, so callers cannot
        // tell the two apart.
        if (Strings.isValid(name)) {

            if (paramExists(name) == false)
                return "";

            // With auto-refresh on, the name is recorded before the value is read.
            if (HSystem.isSioAutoRefresh())
                addPropertyToRefresh(name);

            return ltsiodatai.HWSioPll_getParam(m_cPtr, name);
        }

        return "";
    }

    /* SIO PLL Accessors */

    public String getStatus() {
        // Looks up the status parameter's name first, then lower-cases its value before
        // capitalizing each word.
        return Strings.capitalizeEachWord(getParam(getPropertyStatus()).toLowerCase());
    }

    public HardwareSioGtCommon getGtCommon() {

        long ptr = ltsiodatai.HWSioPll_getGTCommon(m_cPtr);

        // A zero pointer means there is no GT common, and null is returned.
        if (ptr != 0)
            return new HardwareSioGtCommon(ptr);

        return null;
    }

    public HardwareSioGt getGt() {

        long ptr = ltsiodatai.HWSioPll_getGT(m_cPtr);

        if (ptr != 0)
            return new HardwareSioGt(ptr);

        return null;
    }

    /* SIO PLL Property Names */

    public String getPropertyStatus() {
        return ltsiodatai.HWSioPll_getPropertyPLLStatus(m_cPtr);
    }

    /* Automation */

    public boolean isGood() {
        // An unknown or missing status parameter gives "" here, so the result is false.
        return getStatus().equalsIgnoreCase(LOCKED);
    }
}
