/*
 * Wraps a native JSON object writer that adds key-value pairs, where a value is a string, a
 * boolean, a nested writer, a serializable object, or a wrapped property tree, and writeObject
 * writes a whole serializable object. HSDXAieHardware and HSDXReconfigurablePartition pass this
 * writer's address to native code from their toJSON methods. Objects come only from the address
 * constructor, and delete refuses to free a native writer this wrapper owns.
 */
package ui.data.platform;

public class JSONObjectWriter extends JSONWriter
{
    private transient long swigCPtr;

    public JSONObjectWriter(long cPtr, boolean cMemoryOwn)
    {
        super(platform.JSONObjectWriter_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    public static long getCPtr(JSONObjectWriter obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * When owned, clears the ownership flag and throws UnsupportedOperationException before the
     * address is zeroed or super.delete runs; a second call then skips the throw.
     */
    @Override
    public synchronized void delete()
    {
        if (swigCPtr != 0)
        {
            if (swigCMemOwn)
            {
                swigCMemOwn = false;
                throw new UnsupportedOperationException("C++ destructor does not have public access");
            }

            swigCPtr = 0;
        }
        super.delete();
    }

    /**
     * The object is passed by address through JSONSerializable.getCPtr, so null is sent as 0.
     */
    public void writeObject(JSONSerializable object)
    {
        platform.JSONObjectWriter_writeObject__SWIG_0(this.swigCPtr, JSONSerializable.getCPtr(object));
    }

    public void addKey(String key, String value)
    {
        platform.JSONObjectWriter_addKey__SWIG_0(this.swigCPtr, key, value);
    }

    public void addKey(String key, boolean value)
    {
        platform.JSONObjectWriter_addKey__SWIG_1(this.swigCPtr, key, value);
    }

    /**
     * The nested value is sent by address through getCPtr, so a null writer arrives as 0.
     */
    public void addKey(String key, JSONWriter object)
    {
        platform.JSONObjectWriter_addKey__SWIG_2(this.swigCPtr, key, JSONWriter.getCPtr(object));
    }

    public void addKey(String key, JSONSerializable object)
    {
        platform.JSONObjectWriter_addKey__SWIG_3(this.swigCPtr, key, JSONSerializable.getCPtr(object));
    }

    public void addKey(String key, SWIGTYPE_p_boost__property_tree__ptree arg1)
    {
        // The arg1 wrapper's address comes from its own getCPtr.
        platform.JSONObjectWriter_addKey__SWIG_4(this.swigCPtr, key, SWIGTYPE_p_boost__property_tree__ptree
                .getCPtr(arg1));
    }
}
