/*
 * Wraps a native reconfigurable-partition object identified by a wrapped uint32 id that links a
 * hardware platform and an optional hardware-emulation platform, each as an object and as a file
 * path. Getters return platform wrappers that do not own their native objects, and setters pass
 * the wrapper's address or the path string to native code. toJSON serializes the partition through
 * a native JSON object writer, and delete frees the native object when owned before calling the
 * base delete.
 */
package ui.data.platform;

public class HSDXReconfigurablePartition extends JSONSerializable
{
    /**
     * Its own copy of the address, separate from the upcast one held by JSONSerializable.
     */
    private transient long swigCPtr;

    public HSDXReconfigurablePartition(long cPtr, boolean cMemoryOwn)
    {
        super(platform.HSDXReconfigurablePartition_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    public static long getCPtr(HSDXReconfigurablePartition obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize()
    {
        this.delete();
    }

    /**
     * Clears ownership before the native free and the address after it, then always calls
     * super.delete, so repeated calls do nothing more.
     */
    @Override
    public synchronized void delete()
    {
        if (swigCPtr != 0)
        {
            if (swigCMemOwn)
            {
                swigCMemOwn = false;
                platform.delete_HSDXReconfigurablePartition(swigCPtr);
            }

            swigCPtr = 0;
        }
        super.delete();
    }

    public HSDXReconfigurablePartition(SWIGTYPE_p_uint32_t arg0)
    {
        // Passes true as the ownership flag; the id wrapper is read through getCPtr, so a null id
        // is sent as 0.
        this(platform.new_HSDXReconfigurablePartition(SWIGTYPE_p_uint32_t.getCPtr(arg0)), true);
    }

    public SWIGTYPE_p_uint32_t getID()
    {
        // Each call makes a new id wrapper with ownership true, so every returned wrapper is a
        // separate object built from the native return value.
        return new SWIGTYPE_p_uint32_t(platform.HSDXReconfigurablePartition_getID(this.swigCPtr), true);
    }

    public SDXHardwarePlatform getHardwarePlatform()
    {
        long cPtr = platform.HSDXReconfigurablePartition_getHardwarePlatform(this.swigCPtr);
        // A native address of 0 comes back as null, so callers must check; any other address gets
        // a wrapper built with ownership false.
        return (cPtr == 0) ? null : new SDXHardwarePlatform(cPtr, false);
    }

    public SDXHardwarePlatform getHardwareEmulationPlatform()
    {
        long cPtr = platform.HSDXReconfigurablePartition_getHardwareEmulationPlatform(this.swigCPtr);
        return (cPtr == 0) ? null : new SDXHardwarePlatform(cPtr, false);
    }

    public String getHardwarePlatformFile()
    {
        return platform.HSDXReconfigurablePartition_getHardwarePlatformFile(this.swigCPtr);
    }

    public String getHardwareEmulationPlatformFile()
    {
        return platform.HSDXReconfigurablePartition_getHardwareEmulationPlatformFile(this.swigCPtr);
    }

    public boolean hasHardwareEmulationPlatform()
    {
        return platform.HSDXReconfigurablePartition_hasHardwareEmulationPlatform(this.swigCPtr);
    }

    public void setHardwarePlatform(SDXHardwarePlatform hwPlatform)
    {
        // Passes the wrapper's address through getCPtr, so a null platform is sent as 0.
        platform.HSDXReconfigurablePartition_setHardwarePlatform(this.swigCPtr, SDXHardwarePlatform.getCPtr(hwPlatform));
    }

    public void setHardwareEmulationPlatform(SDXHardwarePlatform hwEmuPlatform)
    {
        platform.HSDXReconfigurablePartition_setHardwareEmulationPlatform(this.swigCPtr, SDXHardwarePlatform
                .getCPtr(hwEmuPlatform));
    }

    public void setHardwarePlatformFile(String hwPlatformFile)
    {
        platform.HSDXReconfigurablePartition_setHardwarePlatformFile(this.swigCPtr, hwPlatformFile);
    }

    public void setHardwareEmuPlatformFile(String hwEmuPlatformFile)
    {
        platform.HSDXReconfigurablePartition_setHardwareEmuPlatformFile(this.swigCPtr, hwEmuPlatformFile);
    }

    @Override
    public void toJSON(JSONObjectWriter writer)
    {
        platform.HSDXReconfigurablePartition_toJSON(swigCPtr, JSONObjectWriter.getCPtr(writer));
    }
}
