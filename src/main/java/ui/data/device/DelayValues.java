/*
 * Converts in both directions between a nullable Java Integer delay value and the pkg-side
 * optional delay object held by OptionalWrapper.
 */
package ui.data.device;

import ui.data.common.Wrapper;

public class DelayValues {
	public static Integer asInteger(long cPtr){
		return new OptionalWrapper(cPtr).get(); 
	}
	
	public static OptionalWrapper asOptional(Integer delayValue){
		return new OptionalWrapper(delayValue); 
	}
	
    public static class OptionalWrapper extends Wrapper {
    	@Override
    	public void deleteCObject() {
    		pkg.delete_OptionalDelayValue(m_cPtr);
    	}

    	/**
    	 * A null value selects the argument-less pkg constructor, and any other value selects the
    	 * constructor that takes its int.
    	 */
    	public OptionalWrapper(Integer delayValue){
    		super(delayValue == null ? pkg.new_OptionalDelayValue__SWIG_0() : pkg.new_OptionalDelayValue__SWIG_1(delayValue.intValue()), false);
    	}
    	
		public OptionalWrapper(long cPtr) {
			super(cPtr, false);
		}
		/**
		 * When the pkg check returns a zero pointer, no value is held and the result is null.
		 */
		public Integer get(){
			long ptr = pkg.OptionalDelayValue_get_ptr(m_cPtr);
			if(ptr == 0)
				return null;
			return pkg.OptionalDelayValue_get(m_cPtr);
		}
    }
}
