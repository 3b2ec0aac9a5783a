/*
 * Declares one native reader that takes a string, three long handles and a boolean flag.
 */
package ui.data;

public class ucfini {
	public final static native void HUIUtil_readUCF(String jarg1, long jarg2, long jarg3, long jarg4, boolean jarg5);
}
