/*
 * Wraps a native family object so the Java UI can list and select it. Each getter forwards to
 * packagerEngine with the stored native pointer, and the Selectable methods all come down to the
 * native name. A wrapper either adopts an existing pointer with an ownership flag chosen by the
 * caller, or asks the engine for a new object that it then owns. delete, called directly or from
 * finalize, frees native memory only while that flag is set.
 */
package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

public class Family extends BaseObject implements Selectable {
    /**
     * Pointer to the derived native object; the superclass gets its own upcast pointer, and zero
     * marks this wrapper as released.
     */
    private transient long swigCPtr;

    public Family(long cPtr, boolean cMemoryOwn) {
        super((packagerEngine.Family_SWIGUpcast(cPtr)), cMemoryOwn);
        swigCPtr = cPtr;
    }

    public static long getCPtr(Family obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Clears the inherited ownership flag before freeing, so a repeated call, or the one from
     * finalize, never frees the same native object twice.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                packagerEngine.delete_Family(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    /**
     * contextObj is ignored; the result is always the native name.
     */
    public String getSelectableName(Object contextObj) {
        return getName();
    }

    public SelectableType getObjectType() {
        return RDISelectableType.IP_FAMILY;
    }

    public String getTypeName() {
        return getObjectType().getName();
    }

    /**
     * The html flag is ignored; plain and HTML callers get the same name string.
     */
    public String getInfo(boolean html) {
        return getName();
    }

    public Family() {
        this(packagerEngine.new_Family__SWIG_0(), true);
    }

    public Family(String name) {
        this(packagerEngine.new_Family__SWIG_1(name), true);
    }

    public Family(Family obj) {
        this(packagerEngine.new_Family__SWIG_2(Family.getCPtr(obj)), true);
    }

    public Family assign(Family obj) {
        // The returned wrapper does not own its pointer, so deleting it leaves the native object
        // alive.
        return new Family(packagerEngine.Family_assign(swigCPtr, Family.getCPtr(obj)), false);
    }

    public int getPackagerObjectType() {
        return packagerEngine.Family_getPackagerObjectType(swigCPtr);
    }

    public IPComponent getParentObj() {
        long cPtr = packagerEngine.Family_getParentObj(swigCPtr);
        // The parent wrapper never owns native memory; a zero pointer means no parent and yields
        // null.
        return (cPtr == 0) ? null : new IPComponent(cPtr, false);
    }

    public String getName() {
        return packagerEngine.Family_getName(swigCPtr);
    }

    public String getLifeCycle() {
        return packagerEngine.Family_getLifeCycle(swigCPtr);
    }

} // End of class
