/*
 * Presents one serial-I/O receiver as a selectable, Tcl-exportable object. It reads names,
 * loopback and scan capabilities from the native receiver. It also navigates to the related GT,
 * link and PLL, each wrapped fresh from a native pointer, or null when there is none. Server and
 * target are reached only through the GT.
 */
package ui.data.labtools.serial;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.collection.StdStringVector;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.ltsiodatai;

public class HardwareSioRx extends HardwareSioObject implements Selectable, TclObject {

    /**
     * Holds the RX-typed pointer, while the base class is built from the upcast one.
     */
    private long m_cPtr = 0;

    public HardwareSioRx(long cPtr) {
        super(ltsiodatai.HWSioRx_SWIGUpcast(cPtr));

        m_cPtr = cPtr;
    }

    @Override
    public String getName() {
        // Returns the plain display name; toString uses the link-oriented name instead.
        return ltsiodatai.HWSioRx_getDisplayName(m_cPtr);
    }

    public String getDisplayNameForLink() {
        return ltsiodatai.HWSioRx_getDisplayNameForLink(m_cPtr);
    }

    public String getHandle() {
        return ltsiodatai.HWSioRx_getHandle(m_cPtr);
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.HW_SIO_RX;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean compact) {
        return getTypeName();
    }

    public boolean isLoopbackSupported() {
        return ltsiodatai.HWSioRx_getIsLoopbackSupported(m_cPtr);
    }

    public String getInternalLoopbackDefaultValue() {
        return ltsiodatai.HWSioRx_getInternalLoopbackDefaultValue(m_cPtr);
    }

    public boolean getIsScanDwellTimeSupported() {
        return ltsiodatai.HWSioRx_getIsScanDwellTimeSupported(m_cPtr);
    }

    public StdStringVector getSupportedScanTypes() {
        // A zero pointer yields a new empty vector instead of null, so callers can iterate without
        // a null check.
        long ptr = ltsiodatai.HWSioRx_getSupportedScanTypes(m_cPtr);

        if (ptr != 0)
            return new StdStringVector(ptr);

        return new StdStringVector();
    }

    @Override
    public String toString() {
        // Shows the link-oriented display name, which differs from getName.
        return getDisplayNameForLink();
    }

    public TclAny getTclAny() {
        TclAny tclAny = new TclAny();
        // Passes the base class's getCPtr() rather than the RX-typed m_cPtr.
        ltsiodatai.getTclAnyForHWRX(getCPtr(), tclAny.getCPtr());
        return tclAny;
    }

    /* SIO RX Accessors */

    public HardwareSioGt getGt() {

        long ptr = ltsiodatai.HWSioRx_getGT(m_cPtr);

        if (ptr != 0)
            return new HardwareSioGt(ptr);

        return null;
    }

    public HardwareSioLink getLink() {

        long ptr = ltsiodatai.HWSioRx_getLink(m_cPtr);

        if (ptr != 0)
            return new HardwareSioLink(ptr);

        return null;
    }

    public HardwareSioPll getPll() {

        long ptr = ltsiodatai.HWSioRx_getPLL(m_cPtr);

        if (ptr != 0)
            return new HardwareSioPll(ptr);

        return null;
    }

    public HardwareServer getServer() {
        // getGt is called twice and each call builds a new wrapper; with no GT the result is null.
        return getGt() != null ? getGt().getServer() : null;
    }

    public HardwareTarget getTarget() {
        // Follows the same GT path as getServer, returning null when there is no GT.
        return getGt() != null ? getGt().getTarget() : null;
    }

}
