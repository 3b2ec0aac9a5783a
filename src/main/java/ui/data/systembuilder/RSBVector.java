/*
 * Reads a vector's range from the native object. It gives the resolved left and right bounds as
 * ints or strings, their source expressions, a width and an endianness flag. Every getter queries
 * the native object on each call rather than caching.
 */
package ui.data.systembuilder;

import ui.data.common.ThinWrapper;
import ui.data.rsbi;

public class RSBVector extends ThinWrapper {
	public RSBVector(long cPtr) {
		super(cPtr);
	}
	public int getResolveLeft() {
		return rsbi.RSBVector_getResolvedLeft(m_cPtr);
	}
	public int getResolveRight() {
		return rsbi.RSBVector_getResolvedRight(m_cPtr);
	}
	public String getResolvedLeftAsStr() {
		return rsbi.RSBVector_getResolvedLeftAsStr(m_cPtr);
	}
	public String getResolvedRightAsStr() {
		return rsbi.RSBVector_getResolvedRightAsStr(m_cPtr);
	}
	public String getLeftExpr() {
		return rsbi.RSBVector_getLeftExpr(m_cPtr);
	}
	public String getRightExpr() {
		return rsbi.RSBVector_getRightExpr(m_cPtr);
	}
	public boolean isLRDefined() {
		return rsbi.RSBVector_isLRDefined(m_cPtr);
	}
	/**
	 * Width comes back as a long, while the resolved bounds are ints.
	 */
	public long getWidth() {
		return rsbi.RSBVector_getWidth(m_cPtr);
	}
	public boolean isLittleEndian() {
		return rsbi.RSBVector_isLittleEndian(m_cPtr);
	}
}
