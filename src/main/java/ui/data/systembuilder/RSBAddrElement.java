package ui.data.systembuilder;

import java.math.BigInteger;

import ui.data.rsbi;

/**
 * Base wrapper of the member functions of an address element
 *
 */

public abstract class RSBAddrElement extends RSBBase {
	/**
	 * Binary unit multipliers, powers of 1024: for example nKILO is 1024 and nMEGA is 1048576.
	 */
	private static final BigInteger nBYTES = BigInteger.valueOf(2).pow(0);
	private static final BigInteger nKILO = BigInteger.valueOf(2).pow(10);
	private static final BigInteger nMEGA = BigInteger.valueOf(2).pow(20);
	private static final BigInteger nGIGA = BigInteger.valueOf(2).pow(30);
	private static final BigInteger nTERA = BigInteger.valueOf(2).pow(40);
	private static final BigInteger nPETA = BigInteger.valueOf(2).pow(50);
	private static final BigInteger nEXA = BigInteger.valueOf(2).pow(60);

	public RSBAddrElement(long cPtr) {
		super(cPtr);
	}

	/**
	 * Get the parent of address element
	 *
	 * @return the parent RSBAddrElmHolder element
	 */
	public RSBAddrElmHolder getParent() {
		// The returned holder is whatever the type factory makes of the parent pointer; no zero
		// check is done here.
		return RSBTypeFactory.getAddressBase(rsbi.RSBAddrElement_getParent(m_cPtr));
	}

	/**
	 * Returns the upcast pointer, which differs from m_cPtr for derived types.
	 */
	@Override
	public long getBasePtr() {
		return rsbi.RSBAddrElement_SWIGUpcast(m_cPtr);
	}

	/**
	 * @return A range string of this element's address range(base + width) (begin-end)
	 */
	public String getRangeString() {
		return rsbi.GetRangeStringForElem( m_cPtr );
	}

	/**
	 * Get the number of address bits for this element
	 * @return the number of width for the address element
	 */
	public  long getNumAddrBits() {
	    return rsbi.RSBAddrElement_getNumAddrBits( m_cPtr );
	}

	@Override
	public  String getFullName() {
	    return rsbi.GetAddrElemFullPathName( m_cPtr );
	}

	/**
	 * Get the name of this element
	 * @return the name of this address element
	 */
	@Override
	public String getName() {
		return rsbi.RSBAddrElement_getName( m_cPtr );
	}
}
