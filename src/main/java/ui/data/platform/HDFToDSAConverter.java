/*
 * Wraps a native converter built from an HDF file path plus a target DSA directory and file name;
 * it reports the derived hardware platform and staging paths and writes the outputs. Objects built
 * with the three-string constructor own their native converter and free it in delete or finalize,
 * while the address constructor leaves ownership to the caller. Each method forwards swigCPtr, so
 * after delete they pass 0 to native code.
 */
package ui.data.platform;

public class HDFToDSAConverter
{
    private transient long swigCPtr;

    protected transient boolean swigCMemOwn;

    public HDFToDSAConverter(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(HDFToDSAConverter obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize()
    {
        this.delete();
    }

    /**
     * Ownership is cleared before the native free and the address afterwards, so a second call,
     * such as the one from finalize, does nothing.
     */
    public synchronized void delete()
    {
        if (swigCPtr != 0)
        {
            if (swigCMemOwn)
            {
                swigCMemOwn = false;
                platform.delete_HDFToDSAConverter(swigCPtr);
            }

            swigCPtr = 0;
        }
    }

    public HDFToDSAConverter(String sHdfFile, String sDSADir, String sDSAFile)
    {
        // Passes true as the ownership flag, so delete frees the native converter created here.
        this(platform.new_HDFToDSAConverter(sHdfFile, sDSADir, sDSAFile), true);
    }

    public String getHwPfmDir()
    {
        return platform.HDFToDSAConverter_getHwPfmDir(this.swigCPtr);
    }

    public String getHwPfmFileName()
    {
        return platform.HDFToDSAConverter_getHwPfmFileName(this.swigCPtr);
    }

    public String getHwPfmFile()
    {
        return platform.HDFToDSAConverter_getHwPfmFile(this.swigCPtr);
    }

    public String getStagingDir()
    {
        return platform.HDFToDSAConverter_getStagingDir(this.swigCPtr);
    }

    public void createStagingDir()
    {
        platform.HDFToDSAConverter_createStagingDir(this.swigCPtr);
    }

    /**
     * writeHDF, writeDsaXml and writeDSA report success as a boolean; writeDsaArchive returns no
     * status.
     */
    public boolean writeHDF()
    {
        return platform.HDFToDSAConverter_writeHDF(this.swigCPtr);
    }

    public boolean writeDsaXml()
    {
        return platform.HDFToDSAConverter_writeDsaXml(this.swigCPtr);
    }

    public void writeDsaArchive()
    {
        platform.HDFToDSAConverter_writeDsaArchive(this.swigCPtr);
    }

    public boolean writeDSA()
    {
        return platform.HDFToDSAConverter_writeDSA(this.swigCPtr);
    }

}
