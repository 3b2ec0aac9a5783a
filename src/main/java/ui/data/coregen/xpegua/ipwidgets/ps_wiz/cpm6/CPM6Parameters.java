/*
 * Looks up a no-argument method declared directly on CPM6Parameters by name through reflection,
 * invokes it on this instance and returns its result cast to String. Lookup, access and invocation
 * failures are each logged with the method name and turned into a null return.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz.cpm6;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ui.utils.HSystem;

public class CPM6Parameters {

	// -----------------------------------------------------------------------
	//
	// Invoke function
	//
	// -----------------------------------------------------------------------
	public String invokeFunction(String functionName) {
		try {
			// getDeclaredMethod matches only methods declared on this class itself, so an
			// inherited method name raises NoSuchMethodException.
			Method method = CPM6Parameters.class.getDeclaredMethod(functionName, new Class[] {});
			if (method == null) {
				return null;
			}
			return (String) method.invoke(this, new Object[] {});
		} catch (NoSuchMethodException e) {
			HSystem.log("Method not found: " + functionName);
			return null;
		} catch (IllegalAccessException e) {
			HSystem.log("Method not accessible: " + functionName);
			return null;
		} catch (InvocationTargetException e) {
			HSystem.log("Method invocation failed: " + functionName);
			return null;
		}
	}
}
