/*
 * Wraps a native catalog object held by address and forwards JSON and single-value queries about
 * platform files to it. Objects come only from the address constructor, whose flag says whether
 * this wrapper owns the native object. delete frees it only when owned, and finalize calls delete,
 * so an explicit delete followed by collection frees it once.
 */
package ui.data.platform;

public class CatalogService
{
    /**
     * The native object's address; delete sets it to 0.
     */
    private transient long swigCPtr;

    protected transient boolean swigCMemOwn;

    public CatalogService(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(CatalogService obj)
    {
        // A null wrapper maps to address 0, which native code receives as no object.
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize()
    {
        this.delete();
    }

    /**
     * Clearing swigCMemOwn before the native call and swigCPtr after it makes repeated calls do
     * nothing; synchronized keeps two threads from freeing the same object.
     */
    public synchronized void delete()
    {
        if (swigCPtr != 0)
        {
            if (swigCMemOwn)
            {
                swigCMemOwn = false;
                platform.delete_CatalogService(swigCPtr);
            }

            swigCPtr = 0;
        }
    }

    public String getAllAsJsonStr(String platformRepoPaths, boolean detail, boolean license)
    {
        return platform.CatalogService_getAllAsJsonStr(this.swigCPtr, platformRepoPaths, detail, license);
    }

    public String getAsJsonStr(String xpfmPath, boolean detail, boolean license)
    {
        return platform.CatalogService_getAsJsonStr(this.swigCPtr, xpfmPath, detail, license);
    }

    public String getValue(String xpfmPath, String headerKey)
    {
        return platform.CatalogService_getValue(this.swigCPtr, xpfmPath, headerKey);
    }

}
