package ui.data.systembuilder;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.rsbi;

/**
 * Wrapper for an RSBAddrBlock
 *
 */
public class RSBAddrBlock extends RSBAddrElement implements Selectable {
	/**
	 * Keeps the derived block pointer here, while the base class holds the upcast element pointer;
	 * rsbi block calls need this one.
	 */
	private long m_cPtr;

	/**
	 * Create a RSBAddrBlock
	 * @param cPtr the pointer to the swig object
	 */
	public RSBAddrBlock(long cPtr) {
		// The base is built from the upcast pointer so inherited element calls such as getName act
		// on the element view of the same object.
		super(rsbi.RSBAddrBlock_SWIGUpcast(cPtr));
		m_cPtr = cPtr;
	}

	/**
	 * Get the pointer of the RSBAddrBlock
	 */
	@Override
	public long getCPtr() {
		return m_cPtr;
	}

	/**
	 * Get the Base address of the block if available
	 * @return the string representation of block's base address
	 */
	public String getBaseAddressString() {
		return rsbi.RSBAddrBlock_getBaseAddrString(m_cPtr);
	}

	/**
	 * Get the high address of the block if available
	 * @return the string representation of block's high address
	 */
	public String getHighAddressString() {
		return rsbi.RSBAddrBlock_getHighAddrString(m_cPtr);
	}

	/**
	 * Get the address width of the block if available
	 */
	public long getWidth() {
		return rsbi.RSBAddrBlock_getWidth(m_cPtr);
	}

	@Override
	public String getFullName(){
		return rsbi.RSBAddrBlock_getFullName(m_cPtr);
	}

	/**
	 * The context object is ignored; the name comes from the element base.
	 */
	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public SelectableType getObjectType() {
		return PASelectableType.RSB_ADDR_BLOCK;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	/**
	 * No extra info is given for blocks, in HTML or plain form.
	 */
	@Override
	public String getInfo(boolean html) {
		return "";
	}

	/**
	 * True if block has been assigned a base address
	 */
	public boolean hasBaseAddress(){
		return rsbi.RSBAddrBlock_hasBaseAddress(m_cPtr);
	}
}
