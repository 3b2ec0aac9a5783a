/*
 * Declares an empty class with no fields, methods or native entry points.
 */
package ui.data;

public class xdcini {
	
}
