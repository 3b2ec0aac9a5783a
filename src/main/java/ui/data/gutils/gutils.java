/*
 * Static native entry points, all passing raw long handles, that the wrapper classes call. The
 * get_Wrapper_* functions supply the type codes ObjectWrapper compares against. The Wrapper_*
 * functions read a wrapper's pointer, type and children, the Model_* functions create, query and
 * extend a model of wrappers, and the WrapperVector_* functions back WrapperVector. No Java state
 * is kept here, and the native library must be loaded before any call or the JVM throws
 * UnsatisfiedLinkError.
 */
package ui.data.gutils;

/**
 * Native bindings for the wrapper types, the model and the wrapper vector.
 */
public class gutils {
    public static final native int get_Wrapper_INSTANCE  ();
    public static final native int get_Wrapper_CELLVIEW  ();
    public static final native int get_Wrapper_PORT      ();
    public static final native int get_Wrapper_PORTBUS   ();
    public static final native int get_Wrapper_PIN       ();
    public static final native int get_Wrapper_PINBUS    ();
    public static final native int get_Wrapper_NET       ();
    public static final native int get_Wrapper_BUS       ();
    public static final native int get_Wrapper_STRING    ();

    /**
     * ObjectWrapper.get() needs both of these: the pointer to wrap and the type code that picks
     * the Java class.
     */
    public static final native long   Wrapper_get     (long wrapper);
    public static final native int    Wrapper_type    (long wrapper);
    /**
     * Writes into the vector handle given as the second argument instead of returning one, so the
     * caller must create that vector first.
     */
    public static final native void   Wrapper_children(long wrapper, long children);
    public static final native String convert2str     (long ptr);
    
    /**
     * The handle from new_Model is the first argument of every Model_* call and must be released
     * with delete_Model; each Model_add* call also takes a parent handle.
     */
    public static final native long new_Model       ();
    public static final native void delete_Model    (long model);
    public static final native int  Model_index     (long model, long wrapper);
    public static final native long Model_wrapper   (long model, int index);
    public static final native int  Model_size      (long model);
    public static final native long Model_addString (long model, long parent, String str);
    public static final native long Model_addInstance(long model, long parent, long instance);
    public static final native long Model_addCellview(long model, long parent, long cellview);
    public static final native long Model_addNet     (long model, long parent, long net);
    public static final native long Model_addBus     (long model, long parent, long bus);
    
    public static final native long    new_WrapperVector   ();
    public static final native void    delete_WrapperVector(long vector);
    public static final native long    WrapperVector_get   (long vector, int index);
    public static final native int     WrapperVector_indexOf  (long vector, long wrapper);
    public static final native void    WrapperVector_set   (long vector, int index, long wrapper);
    public static final native boolean WrapperVector_empty (long vector);
    public static final native int     WrapperVector_size  (long vector);
    public static final native void    WrapperVector_clear (long vector);
    public static final native void    WrapperVector_push_back(long vector, long wrapper);
    public static final native void    WrapperVector_insert(long vector, int index, long wrapper);
    public static final native void    WrapperVector_erase (long vector, int index);
}
