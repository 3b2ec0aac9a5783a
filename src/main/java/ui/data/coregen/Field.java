/*
 * Java view of a native register field. Every property lives in native memory and each getter or
 * setter is a single packagerEngine call, with no caching or checking on the Java side. Width,
 * constraint and action values travel as strings, exactly as the caller gives them. Enumerated
 * values are copied through a StringVector that the caller supplies, not returned. Ownership
 * follows the same rule as the other wrappers: constructors that create a native object own it,
 * and wrappers around returned pointers do not.
 */
package ui.data.coregen;

import ui.data.common.collection.StringVector;

public class Field extends ConfiguredObject {
    /**
     * Pointer to the derived native field; ConfiguredObject keeps its own upcast copy, and zero
     * means released.
     */
    private transient long swigCPtr;

    public Field(long cPtr, boolean cMemoryOwn) {
        // The upcast has to come first because super() runs before this class stores its own
        // pointer.
        super((packagerEngine.Field_SWIGUpcast(cPtr)), cMemoryOwn);
        swigCPtr = cPtr;
    }

    public static long getCPtr(Field obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Clearing the inherited flag first stops a second free when delete runs again from finalize.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                packagerEngine.delete_Field(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    public Field() {
        this(packagerEngine.new_Field__SWIG_0(), true);
    }

    public Field(String name) {
        this(packagerEngine.new_Field__SWIG_1(name), true);
    }

    /**
     * Copies through the engine; a null argument is sent as pointer zero.
     */
    public Field(Field obj) {
        this(packagerEngine.new_Field__SWIG_2(Field.getCPtr(obj)), true);
    }

    public Field assign(Field obj) {
        // The result does not own its pointer, so it must not outlive the object it refers to.
        return new Field(packagerEngine.Field_assign(swigCPtr, Field.getCPtr(obj)), false);
    }

    public int getPackagerObjectType() {
        return packagerEngine.Field_getPackagerObjectType(swigCPtr);
    }

    public Register getParentObj() {
        long cPtr = packagerEngine.Field_getParentObj(swigCPtr);
        // A zero pointer means the field has no parent register and gives null.
        return (cPtr == 0) ? null : new Register(cPtr, false);
    }

    public String getName() {
        return packagerEngine.Field_getName(swigCPtr);
    }

    public void setName(String val) {
        // The value goes to the engine unchanged; nothing here checks for null or empty strings.
        packagerEngine.Field_setName(swigCPtr, val);
    }

    public String getDisplayName() {
        return packagerEngine.Field_getDisplayName(swigCPtr);
    }

    public void setDisplayName(String val) {
        packagerEngine.Field_setDisplayName(swigCPtr, val);
    }

    public String getDescription() {
        return packagerEngine.Field_getDescription(swigCPtr);
    }

    public void setDescription(String val) {
        packagerEngine.Field_setDescription(swigCPtr, val);
    }

    /**
     * An int goes across the native boundary; the Java side checks no range.
     */
    public int getBitOffset() {
        return packagerEngine.Field_getBitOffset(swigCPtr);
    }

    public void setBitOffset(int val) {
        packagerEngine.Field_setBitOffset(swigCPtr, val);
    }

    public String getTypeIdentifier() {
        return packagerEngine.Field_getTypeIdentifier(swigCPtr);
    }

    public void setTypeIdentifier(String val) {
        packagerEngine.Field_setTypeIdentifier(swigCPtr, val);
    }

    public int getBitWidth() {
        return packagerEngine.Field_getBitWidth(swigCPtr);
    }

    public void setBitWidth(int val) {
        packagerEngine.Field_setBitWidth(swigCPtr, val);
    }

    /**
     * The width format and its related settings are plain strings, and nothing on the Java side
     * checks them against getBitWidth.
     */
    public String getBitWidthFormat() {
        return packagerEngine.Field_getBitWidthFormat(swigCPtr);
    }

    public void setBitWidthFormat(String val) {
        packagerEngine.Field_setBitWidthFormat(swigCPtr, val);
    }

    public String getBitWidthBitStringLength() {
        return packagerEngine.Field_getBitWidthBitStringLength(swigCPtr);
    }

    public void setBitWidthBitStringLength(String val) {
        packagerEngine.Field_setBitWidthBitStringLength(swigCPtr, val);
    }

    public String getBitWidthResolveType() {
        return packagerEngine.Field_getBitWidthResolveType(swigCPtr);
    }

    public void setBitWidthResolveType(String val) {
        packagerEngine.Field_setBitWidthResolveType(swigCPtr, val);
    }

    public String getBitWidthDependency() {
        return packagerEngine.Field_getBitWidthDependency(swigCPtr);
    }

    public void setBitWidthDependency(String val) {
        packagerEngine.Field_setBitWidthDependency(swigCPtr, val);
    }

    /**
     * Every boolean property is read live from native state on each call, so two reads can differ
     * if native code changes it in between.
     */
    public boolean getIsVolatile() {
        return packagerEngine.Field_getIsVolatile(swigCPtr);
    }

    public void setIsVolatile(boolean val) {
        packagerEngine.Field_setIsVolatile(swigCPtr, val);
    }

    public String getAccess() {
        return packagerEngine.Field_getAccess(swigCPtr);
    }

    public void setAccess(String val) {
        packagerEngine.Field_setAccess(swigCPtr, val);
    }

    /**
     * Results are written into the caller's vector and the method returns nothing; passing null
     * sends pointer zero.
     */
    public void getEnumeratedValues(StringVector val) {
        packagerEngine.Field_getEnumeratedValues(swigCPtr, StringVector.getCPtr(val));
    }

    /**
     * The caller keeps ownership of val; only its native pointer is passed.
     */
    public void setEnumeratedValues(StringVector val) {
        packagerEngine.Field_setEnumeratedValues(swigCPtr, StringVector.getCPtr(val));
    }

    public String getModifiedWriteValue() {
        return packagerEngine.Field_getModifiedWriteValue(swigCPtr);
    }

    public void setModifiedWriteValue(String val) {
        packagerEngine.Field_setModifiedWriteValue(swigCPtr, val);
    }

    public boolean getWriteAsRead() {
        return packagerEngine.Field_getWriteAsRead(swigCPtr);
    }

    public void setWriteAsRead(boolean val) {
        packagerEngine.Field_setWriteAsRead(swigCPtr, val);
    }

    /**
     * This flag is stored apart from the list, so setting one does not change the other on the
     * Java side.
     */
    public boolean getUseEnumeratedValues() {
        return packagerEngine.Field_getUseEnumeratedValues(swigCPtr);
    }

    public void setUseEnumeratedValues(boolean val) {
        packagerEngine.Field_setUseEnumeratedValues(swigCPtr, val);
    }

    /**
     * The minimum and maximum bounds are strings, and this class never compares them with each
     * other.
     */
    public String getWriteValueConstraintMinimum() {
        return packagerEngine.Field_getWriteValueConstraintMinimum(swigCPtr);
    }

    public void setWriteValueConstraintMinimum(String val) {
        packagerEngine.Field_setWriteValueConstraintMinimum(swigCPtr, val);
    }

    public String getWriteValueConstraintMaximum() {
        return packagerEngine.Field_getWriteValueConstraintMaximum(swigCPtr);
    }

    public void setWriteValueConstraintMaximum(String val) {
        packagerEngine.Field_setWriteValueConstraintMaximum(swigCPtr, val);
    }

    public String getReadAction() {
        return packagerEngine.Field_getReadAction(swigCPtr);
    }

    public void setReadAction(String val) {
        packagerEngine.Field_setReadAction(swigCPtr, val);
    }

    public String getTestConstraint() {
        return packagerEngine.Field_getTestConstraint(swigCPtr);
    }

    public void setTestConstraint(String val) {
        packagerEngine.Field_setTestConstraint(swigCPtr, val);
    }

    public boolean getTestable() {
        return packagerEngine.Field_getTestable(swigCPtr);
    }

    public void setTestable(boolean val) {
        packagerEngine.Field_setTestable(swigCPtr, val);
    }

    /**
     * Returns nothing; any result shows only through later getter calls on this field.
     */
    public void evaluateXPathExpressions() {
        packagerEngine.Field_evaluateXPathExpressions(swigCPtr);
    }

} // End of class
