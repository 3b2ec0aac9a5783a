/*
 * Wraps a native JSON list writer that appends items of four kinds: a nested writer, a string, a
 * boolean, or a serializable object. Object arguments are passed by address through their getCPtr,
 * so null arrives as 0. Objects come only from the address constructor, and delete refuses to free
 * a native writer this wrapper owns.
 */
package ui.data.platform;

public class JSONListWriter extends JSONWriter
{
    private transient long swigCPtr;

    /**
     * The base JSONWriter is given the upcast address, while this class keeps the original for its
     * own calls.
     */
    public JSONListWriter(long cPtr, boolean cMemoryOwn)
    {
        super(platform.JSONListWriter_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    public static long getCPtr(JSONListWriter obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * When owned, clears the ownership flag and throws UnsupportedOperationException before the
     * address is zeroed or super.delete runs; because the flag is already cleared, a second call
     * skips the throw and completes.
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

    public void addItem(JSONWriter object)
    {
        platform.JSONListWriter_addItem__SWIG_0(this.swigCPtr, JSONWriter.getCPtr(object));
    }

    public void addItem(String value)
    {
        platform.JSONListWriter_addItem__SWIG_1(this.swigCPtr, value);
    }

    public void addItem(boolean value)
    {
        platform.JSONListWriter_addItem__SWIG_2(this.swigCPtr, value);
    }

    public void addItem(JSONSerializable object)
    {
        platform.JSONListWriter_addItem__SWIG_3(this.swigCPtr, JSONSerializable.getCPtr(object));
    }

}
