/*
 * Wraps a native constraint iterator and turns each native pointer it yields into the Java wrapper
 * that matches the iterator's Type. Callers pair hasNext with next, and deleteCObject releases the
 * native iterator.
 */
package ui.data.timing.constr;

import ui.data.common.Wrapper;
import ui.data.constr.constri;
import ui.data.mconstr.MiscConstrWrapper;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;

public class ConstrIter extends Wrapper
{
	public static enum Type 
	{
		SDC, MISC
	}
	
	private Type m_type;

	/**
	 * The Type given here decides which wrapper next builds for every element.
	 */
	public ConstrIter(long cPtr, Type type) {
		super(cPtr, true);
		m_type = type;
	}

	public boolean isSdc() {
		return m_type ==  Type.SDC;
	}

	public boolean isMisc() {
		return m_type ==  Type.MISC;
	}

	public boolean hasNext()
	{
		return constri.ConstrIter_hasNext(m_cPtr) ;
	}

	/**
	 * 
	 * @return SDC or MISC constraints -- appropriate constraint type is returned based on the
	 * iterator type.
	 */
	public BaseConstrI next()
	{
		// The native pointer is wrapped according to m_type; null is returned only when m_type is
		// neither SDC nor MISC, such as a null Type.
		long cPtr = constri.ConstrIter_next(m_cPtr);

		if(isSdc()) {
			return SdcWrapperConstrBase.createWrapperConstr(cPtr);
		}
		else if(isMisc()) {
			return new MiscConstrWrapper(cPtr);
		}
		return null;
	}

	@Override
	public void deleteCObject()
	{
		constri.delete_ConstrIter(m_cPtr);
	}
}
