/*
 * Gives Java access to a set of shared FileType values and two lookups over them, all reached
 * through static calls into coregenCommon. The object itself is addressed by swigCPtr, while the
 * base class FileTypeStringEnumContainer receives an upcast address for the same object. Each
 * static getter reads one named shared value and each matching setter replaces it with the value
 * behind another FileType's handle. Every FileType handed out here is wrapped with ownership
 * false, so dropping or deleting these wrappers never frees the shared values. An instance owns
 * its object only when made by the no-argument constructor or when the caller passes true.
 */
package ui.data.coregen;

// class FileTypes
public class FileTypes extends FileTypeStringEnumContainer {
    /**
     * This handle is this class's own view of the object; the base class keeps the upcast address
     * separately, so both levels must be released by delete.
     */
    private transient long swigCPtr;

    public FileTypes(long cPtr, boolean cMemoryOwn) {
        // The Java language requires the super call to come first, so the upcast address is
        // computed inline and handed to the base before this class records its own pointer.
        super(coregenCommon.FileTypes_SWIGUpcast(cPtr), cMemoryOwn);

        swigCPtr = cPtr;
    }

    /**
     * FileTypes pointer value in memory<br>
     * <br>
     * @param obj - input argument
     * <br>
     * @return FileTypes pointer value in memory
     */
    public static long getCPtr(FileTypes obj) {
        // A null argument maps to a zero handle, so passing null to any setter below forwards zero
        // to coregenCommon.
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Deletes FileTypes object from memory.<br>
     * <br>
     */
    @Override
    protected void finalize() {
        // Delegates to delete, which zeroes the handle; an explicit earlier delete therefore makes
        // this a no-op at this level.
        delete();
    }

    /**
     * Deletes FileTypes object from memory.<br>
     * <br>
     */
    @Override
    public synchronized void delete() {
        if (swigCPtr != 0) {
            // swigCMemOwn is not declared here, so it is the base class's inherited flag, shared
            // by both levels.
            if (swigCMemOwn) {
                // Clearing the flag before freeing means a repeated delete or a later finalize
                // cannot free the object twice. It also means super.delete sees false and only
                // zeroes its own pointer, so the object is freed once, through the most derived
                // type.
                swigCMemOwn = false;
                coregenCommon.delete_FileTypes(swigCPtr);
            }
            swigCPtr = 0;
        }
        // Runs after this level is released, so the base clears its handle whether or not anything
        // was freed here.
        super.delete();
    }

    public FileTypes() {
        // Creates a fresh object and passes true, so this instance is the one that frees it on
        // delete.
        this(coregenCommon.new_FileTypes(), true);
    }

    public static FileType findByPrimaryType(String value) {
        // Unlike the getters below, this wraps whatever handle comes back without a zero check, so
        // it always returns a non-null FileType, one that does not own its object.
        return new FileType(coregenCommon.FileTypes_findByPrimaryType(value), false);
    }

    public static FileType findByFileExtension(String value) {
        // Same shape as findByPrimaryType, but keyed by a file extension string.
        return new FileType(coregenCommon.FileTypes_findByFileExtension(value), false);
    }

    public static void setUNKNOWN(FileType UNKNOWN) {
        // Stores the value behind the argument's handle as the shared UNKNOWN value; the FileType
        // passed in stays owned by its caller.
        coregenCommon.set_FileTypes_UNKNOWN(FileType.getCPtr(UNKNOWN));
    }

    public static FileType getUNKNOWN() {
        // Each call fetches the current shared handle, so a later setUNKNOWN is visible to the
        // next call.
        long cPtr = coregenCommon.get_FileTypes_UNKNOWN();
        // A zero handle becomes null. Otherwise a new non-owning wrapper is built on every call,
        // so two calls give two distinct Java objects over the same shared value.
        return (cPtr == 0) ? null : new FileType(cPtr, false);
    }

    public static void setVHDL(FileType VHDL) {
        coregenCommon.set_FileTypes_VHDL(FileType.getCPtr(VHDL));
    }

    public static FileType getVHDL() {
        long cPtr = coregenCommon.get_FileTypes_VHDL();
        return (cPtr == 0) ? null : new FileType(cPtr, false);
    }

    public static void setVERILOG(FileType VERILOG) {
        coregenCommon.set_FileTypes_VERILOG(FileType.getCPtr(VERILOG));
    }

    public static FileType getVERILOG() {
        long cPtr = coregenCommon.get_FileTypes_VERILOG();
        return (cPtr == 0) ? null : new FileType(cPtr, false);
    }

    public static void setSYSTEMVERILOG(FileType SYSTEMVERILOG) {
        coregenCommon.set_FileTypes_SYSTEMVERILOG(FileType.getCPtr(SYSTEMVERILOG));
    }

    public static FileType getSYSTEMVERILOG() {
        long cPtr = coregenCommon.get_FileTypes_SYSTEMVERILOG();
        return (cPtr == 0) ? null : new FileType(cPtr, false);
    }

    public static void setSYSTEMVERILOGSOURCE(FileType SYSTEMVERILOGSOURCE) {
        coregenCommon.set_FileTypes_SYSTEMVERILOGSOURCE(FileType.getCPtr(SYSTEMVERILOGSOURCE));
    }

    public static FileType getSYSTEMVERILOGSOURCE() {
        long cPtr = coregenCommon.get_FileTypes_SYSTEMVERILOGSOURCE();
        return (cPtr == 0) ? null : new FileType(cPtr, false);
    }

    public static void setSYSTEMCSOURCE(FileType SYSTEMCSOURCE) {
        coregenCommon.set_FileTypes_SYSTEMCSOURCE(FileType.getCPtr(SYSTEMCSOURCE));
    }

    public static FileType getSYSTEMCSOURCE() {
        long cPtr = coregenCommon.get_FileTypes_SYSTEMCSOURCE();
        return (cPtr == 0) ? null : new FileType(cPtr, false);
    }

    public static void setSDC(FileType SDC) {
        coregenCommon.set_FileTypes_SDC(FileType.getCPtr(SDC));
    }

    public static FileType getSDC() {
        long cPtr = coregenCommon.get_FileTypes_SDC();
        return (cPtr == 0) ? null : new FileType(cPtr, false);
    }

    public static void setHTML(FileType HTML) {
        coregenCommon.set_FileTypes_HTML(FileType.getCPtr(HTML));
    }

    public static FileType getHTML() {
        long cPtr = coregenCommon.get_FileTypes_HTML();
        return (cPtr == 0) ? null : new FileType(cPtr, false);
    }

    public static void setIMAGE(FileType IMAGE) {
        coregenCommon.set_FileTypes_IMAGE(FileType.getCPtr(IMAGE));
    }

    public static FileType getIMAGE() {
        long cPtr = coregenCommon.get_FileTypes_IMAGE();
        return (cPtr == 0) ? null : new FileType(cPtr, false);
    }

    public static void setPDF(FileType PDF) {
        coregenCommon.set_FileTypes_PDF(FileType.getCPtr(PDF));
    }

    public static FileType getPDF() {
        long cPtr = coregenCommon.get_FileTypes_PDF();
        return (cPtr == 0) ? null : new FileType(cPtr, false);
    }

    public static void setPS(FileType PS) {
        coregenCommon.set_FileTypes_PS(FileType.getCPtr(PS));
    }

    public static FileType getPS() {
        long cPtr = coregenCommon.get_FileTypes_PS();
        return (cPtr == 0) ? null : new FileType(cPtr, false);
    }

    public static void setTEXT(FileType TEXT) {
        coregenCommon.set_FileTypes_TEXT(FileType.getCPtr(TEXT));
    }

    public static FileType getTEXT() {
        long cPtr = coregenCommon.get_FileTypes_TEXT();
        return (cPtr == 0) ? null : new FileType(cPtr, false);
    }

    public static void setTPR(FileType TPR) {
        coregenCommon.set_FileTypes_TPR(FileType.getCPtr(TPR));
    }

    public static FileType getTPR() {
        long cPtr = coregenCommon.get_FileTypes_TPR();
        return (cPtr == 0) ? null : new FileType(cPtr, false);
    }

    public static void setUCF(FileType UCF) {
        coregenCommon.set_FileTypes_UCF(FileType.getCPtr(UCF));
    }

    public static FileType getUCF() {
        long cPtr = coregenCommon.get_FileTypes_UCF();
        return (cPtr == 0) ? null : new FileType(cPtr, false);
    }

    public static void setXDC(FileType XDC) {
        coregenCommon.set_FileTypes_XDC(FileType.getCPtr(XDC));
    }

    public static FileType getXDC() {
        long cPtr = coregenCommon.get_FileTypes_XDC();
        return (cPtr == 0) ? null : new FileType(cPtr, false);
    }

    public static void setXML(FileType XML) {
        coregenCommon.set_FileTypes_XML(FileType.getCPtr(XML));
    }

    public static FileType getXML() {
        long cPtr = coregenCommon.get_FileTypes_XML();
        return (cPtr == 0) ? null : new FileType(cPtr, false);
    }

    public static void setLOG(FileType LOG) {
        coregenCommon.set_FileTypes_LOG(FileType.getCPtr(LOG));
    }

    public static FileType getLOG() {
        long cPtr = coregenCommon.get_FileTypes_LOG();
        return (cPtr == 0) ? null : new FileType(cPtr, false);
    }

    public static void setCSV(FileType CSV) {
        coregenCommon.set_FileTypes_CSV(FileType.getCPtr(CSV));
    }

    public static FileType getCSV() {
        long cPtr = coregenCommon.get_FileTypes_CSV();
        return (cPtr == 0) ? null : new FileType(cPtr, false);
    }

    public static void setTXT(FileType TXT) {
        coregenCommon.set_FileTypes_TXT(FileType.getCPtr(TXT));
    }

    public static FileType getTXT() {
        long cPtr = coregenCommon.get_FileTypes_TXT();
        return (cPtr == 0) ? null : new FileType(cPtr, false);
    }

    public static void setDO(FileType DO) {
        coregenCommon.set_FileTypes_DO(FileType.getCPtr(DO));
    }

    public static FileType getDO() {
        long cPtr = coregenCommon.get_FileTypes_DO();
        return (cPtr == 0) ? null : new FileType(cPtr, false);
    }

    public static void setDATA(FileType DATA) {
        coregenCommon.set_FileTypes_DATA(FileType.getCPtr(DATA));
    }

    /**
     * Every getter and setter pair from UNKNOWN down to DATA follows the same pattern: setters
     * forward getCPtr of the argument, and getters return null for a zero handle and a non-owning
     * FileType otherwise.
     */
    public static FileType getDATA() {
        long cPtr = coregenCommon.get_FileTypes_DATA();
        return (cPtr == 0) ? null : new FileType(cPtr, false);
    }

}
