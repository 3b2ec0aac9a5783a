package ui.data.systembuilder;

import ui.data.rsbi;

/**
 * The base for all address elements (RSBElement, RSBBlock, RSBMemMap ) which hold address elements.
 * block hold elements, memMap and Element hold nothing
 *
 */
public abstract class RSBAddrElmHolder extends RSBBase {

	/**
	 * Base for holders of address elements; only blocks hold elements, and memory maps and
	 * elements hold none.
	 */
	public RSBAddrElmHolder(long cPtr) {
		super(cPtr);
	}

	@Override
	public long getBasePtr() {
		return rsbi.RSBAddrElmHolder_SWIGUpcast( m_cPtr );
	}

	/**
	 * Get the parent of address base
	 * @return the parent RSBBlock
	 */
	public RSBBlock getParent(){
		// A holder at the top has no parent; a zero pointer is turned into null.
		long cPtr = rsbi.RSBAddrElmHolder_getParent( m_cPtr );
		if ( cPtr != 0 )
			return RSBTypeFactory.getBlock( cPtr );
		else
			return null;
	}

	/**
	 * Get the name of this address elm holder
	 * @return the string representation of the name for this address element holder
	 */
	@Override
	public  String getName()  {
	    return rsbi.RSBAddrElmHolder_getName( m_cPtr );
	}

	/**
	 * Get the full path name starting from top system
	 * @return the string representation of the full hierarchical path for this given hoplder
	 */
	@Override
	public  String getFullName() {
	    return rsbi.GetAddrBaseFullPathName( m_cPtr );
	}

	/**
	 * @return A range string of this block's address range (begin-end)
	 */
	public String getRangeString() {
		return rsbi.GetRangeStringForHolder(m_cPtr );
	}

	/**
	 * Get the address width for this address base
	 * @return the address wdith for the address element holder
	 */
	public long getWidth(){
		// The width is read from the native object on each call and is not cached.
		return rsbi.RSBAddrElmHolder_getWidth(m_cPtr);
	}
}
