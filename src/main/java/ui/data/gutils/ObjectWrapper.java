/*
 * Wraps a native wrapper handle. get() reads the wrapped pointer and its type code from native
 * code and builds the matching Java object. getChildren() has native code fill a WrapperVector
 * with the node's children and keeps that vector in a class-wide cache. The type constants are
 * fetched from native code when the class initializes.
 */
package ui.data.gutils;

import java.util.HashMap;
import java.util.Map;

import ui.data.Instance;
import ui.data.ahier.AHBus;
import ui.data.common.ThinWrapper;
import ui.data.netlist.Cellview;
import ui.data.netlist.Net;

/**
 * A wrapper class to access the cxx object map.
 * 
 *
 */
public class ObjectWrapper extends ThinWrapper {
	
	/* types of the wrapper */
	// logical object
	public static final int INSTANCE = gutils.get_Wrapper_INSTANCE();
	public static final int CELLVIEW = gutils.get_Wrapper_CELLVIEW();
	public static final int PORT     = gutils.get_Wrapper_PORT();
	public static final int PORTBUS  = gutils.get_Wrapper_PORTBUS();
	public static final int PIN      = gutils.get_Wrapper_PIN();
	public static final int PINBUS   = gutils.get_Wrapper_PINBUS();
	public static final int NET      = gutils.get_Wrapper_NET();
	public static final int BUS      = gutils.get_Wrapper_BUS();
	// for group names
	public static final int STRING   = gutils.get_Wrapper_STRING();

	public ObjectWrapper(long cPtr) {
		super(cPtr);
	}
	
	/**
	 * Only INSTANCE, CELLVIEW, NET, BUS and STRING codes yield an object; PORT, PORTBUS, PIN,
	 * PINBUS and any other code return null, so callers must check.
	 */
	public Object get() {
		long ptr = gutils.Wrapper_get(m_cPtr);
		int  type = gutils.Wrapper_type(m_cPtr);
		if (type == INSTANCE) return new Instance(ptr);
		if (type == CELLVIEW) return new Cellview(ptr);
		if (type == NET     ) return new Net(ptr);
		if (type == BUS     ) return new AHBus(ptr);
		if (type == STRING  ) return gutils.convert2str(ptr);
		return null;
	}

	private static Map<ObjectWrapper, WrapperVector> m_cache = 
			new HashMap<ObjectWrapper, WrapperVector>();;
        static private int m_cacheCount = 0;

	public WrapperVector getChildren() {
	        // The counter adds the child count of each newly cached vector; once it passes 100000
	        // the whole map is dropped and later calls rebuild vectors from native code.
	        if (m_cacheCount > 100000) {
	                m_cache.clear();
	                m_cacheCount = 0;
	        }
	        
	        WrapperVector v = m_cache.get(this);
	        if (v == null) {
	                m_cache.put(this, v = new WrapperVector());
	                gutils.Wrapper_children(m_cPtr, v.getCPtr());
	                m_cacheCount += v.size();
	        }
		return v;
	}
}
