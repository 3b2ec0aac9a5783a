/*
 * Converts in both directions between a nullable Java Integer drive value and the pkg-side
 * optional drive object wrapped by OptionalWrapper.
 */
package ui.data.device;

import ui.data.common.Wrapper;

public class Drive {
	public static Integer asInteger(long cPtr){
		return new OptionalWrapper(cPtr).get(); 
	}
	
	public static OptionalWrapper asOptional(Integer drive){
		return new OptionalWrapper(drive); 
	}
	
    public static class OptionalWrapper extends Wrapper {
    	@Override
    	public void deleteCObject() {
    		pkg.delete_OptionalDrive(m_cPtr);
    	}

    	/**
    	 * Null picks the argument-less pkg constructor; any other value is unboxed and passed to
    	 * the int constructor.
    	 */
    	public OptionalWrapper(Integer drive){
    		super(drive == null ? pkg.new_OptionalDrive__SWIG_0() : pkg.new_OptionalDrive__SWIG_1(drive.intValue()), false);
    	}
    	
		public OptionalWrapper(long cPtr) {
			super(cPtr, false);
		}
		/**
		 * A zero pointer from the pkg check means the optional is empty, reported as null.
		 */
		public Integer get(){
			long ptr = pkg.OptionalDrive_get_ptr(m_cPtr);
			if(ptr == 0)
				return null;
			return pkg.OptionalDrive_get(m_cPtr);
		}
    }
}
