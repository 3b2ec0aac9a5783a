/*
 * Loads view, dialog, frame and API classes by fully qualified name through the current thread's
 * context class loader and returns their Class objects, so callers reach these classes by
 * reflection without a compile-time reference. The methods share no state and need no call order.
 * If the context class loader is null, the loadClass call throws NullPointerException. A name the
 * loader cannot find raises ClassNotFoundException; both exceptions are declared so callers must
 * handle them.
 */
package ui.data.vorplex;

public class VorplexFactory {
	/**
	 * Uses ClassLoader.loadClass, which loads but does not initialize the class, so static
	 * initializers run only later, when the caller first instantiates it or touches a static
	 * member.
	 */
	public static Class<?> getOpenVorplexViewClass() throws ClassNotFoundException, NullPointerException {
	    ClassLoader classloader;
	    Class<?> ec;
	
	    classloader = Thread.currentThread().getContextClassLoader();
	
        ec = classloader.loadClass("ui.views.vorplex.OpenVorplexView");
	
	    return ec;
	}

	public static Class<?> getOpenVorplexAimViewClass() throws ClassNotFoundException, NullPointerException {
	    ClassLoader classloader;
	    Class<?> eca;
	
	    classloader = Thread.currentThread().getContextClassLoader();
		eca = classloader.loadClass("ui.views.vorplex.OpenVorplexAimView");
	
	    return eca;
	}

	public static Class<?> getOpenVorplexFindDialog() throws ClassNotFoundException, NullPointerException {
	    ClassLoader classloader;
	    Class<?> ecfd;
	
	    classloader = Thread.currentThread().getContextClassLoader();
		ecfd = classloader.loadClass("ui.dlg.vorplex.find.OpenVorplexFindDialog");
	
	    return ecfd;
	}

	public static Class<?> getOpenVorplexAddBelRoutethruDialog() throws ClassNotFoundException, NullPointerException {
	    ClassLoader classloader;
	    Class<?> ecrs;
	
	    classloader = Thread.currentThread().getContextClassLoader();
		ecrs = classloader.loadClass("ui.dlg.vorplex.routethru.OpenVorplexAddBelRoutethruDialog");
	
	    return ecrs;
	}

	public static Class<?> getCreateVorplexFrames() throws ClassNotFoundException, NullPointerException {
	    ClassLoader classloader;
	    Class<?> ecf;
	
	    classloader = Thread.currentThread().getContextClassLoader();
		ecf = classloader.loadClass("ui.views.vorplex.CreateVorplexFrames");
	
	    return ecf;
	}

	public static Class<?> getOpenVorplexUnconnectSitePinReport() throws ClassNotFoundException, NullPointerException {
	    ClassLoader classloader;
	    Class<?> eus;
	
	    classloader = Thread.currentThread().getContextClassLoader();
		eus = classloader.loadClass("ui.views.vorplex.OpenVorplexUnconnectSitePinReport");
	
	    return eus;
	}

	/**
	 * Loads the class named "OpenVorplexGraphicsView", not "OpenVorplexView", which
	 * getOpenVorplexViewClass loads.
	 */
	public static Class<?> getOpenVorplexGraphicsViewClass() throws ClassNotFoundException, NullPointerException {
	    ClassLoader classloader;
	    Class<?> ec;
	
	    classloader = Thread.currentThread().getContextClassLoader();
		ec = classloader.loadClass("ui.views.vorplex.OpenVorplexGraphicsView");

	    return ec;
	}

	/**
	 * The class is resolved through the context loader rather than through the loader of this
	 * factory, so the same name can yield a different Class object when those loaders differ.
	 */
	public static Class<?> getVorplexApi() throws ClassNotFoundException, NullPointerException {
	    ClassLoader classloader;
	    Class<?> ec;
	
	    classloader = Thread.currentThread().getContextClassLoader();
		ec = classloader.loadClass("ui.data.vorplex.VorplexApi");

	    return ec;
	}
}
