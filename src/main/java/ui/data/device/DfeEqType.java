/*
 * Maps the decision-feedback equalization settings (one to four taps, each with an auto and a
 * manual form, plus DFE_NONE) to integer ids that pkg supplies when the enum loads. getName and
 * the by-name lookup go through pkg. OptionalWrapper unpacks the optional that a name lookup
 * returns, and Iterator walks a pkg iterator of ids; both resolve each id back to a constant with
 * the id lookup.
 */
package ui.data.device;

import ui.data.common.Wrapper;

public enum DfeEqType {
	DFE_1TAP_AUTO	(pkg.get_PackageTypes_DFE_1TAP_AUTO()),
	DFE_1TAP_MANUAL (pkg.get_PackageTypes_DFE_1TAP_MANUAL()),
	DFE_2TAP_AUTO	(pkg.get_PackageTypes_DFE_2TAP_AUTO()),
	DFE_2TAP_MANUAL	(pkg.get_PackageTypes_DFE_2TAP_MANUAL()),
	DFE_3TAP_AUTO	(pkg.get_PackageTypes_DFE_3TAP_AUTO()),
	DFE_3TAP_MANUAL (pkg.get_PackageTypes_DFE_3TAP_MANUAL()),
	DFE_4TAP_AUTO	(pkg.get_PackageTypes_DFE_4TAP_AUTO()),
	DFE_4TAP_MANUAL (pkg.get_PackageTypes_DFE_4TAP_MANUAL()),
	DFE_NONE        (pkg.get_PackageTypes_DFE_NONE());
	
	private DfeEqType(int id) {
		m_id = id;
	}
	
	/**
	 * Linear scan in declaration order; an id that no constant carries gives null, not DFE_NONE.
	 */
	public static DfeEqType getDfeEqType(int id) {
		for(DfeEqType infoType : DfeEqType.values()) {
			if(infoType.m_id == id) return infoType;
		}
		return null;
	}
	
	public String getName(){
		return pkg.PackageTypes_getDfeEqTypeAsStr(m_id);
	}
	
	/**
	 * The name is resolved by pkg rather than by comparing against getName results; an empty
	 * optional or an unmatched id both give null.
	 */
	public static DfeEqType getDfeEqType(String name) {
		OptionalWrapper wrapper = new OptionalWrapper(pkg.PackageTypes_getDfeEqType(name));
		return wrapper.get();
	}
    
    public int m_id;
    
    public static class OptionalWrapper extends Wrapper{
		public OptionalWrapper(long cPtr) {
			super(cPtr, false);
		}
		/**
		 * The id is read only after the pointer check has shown that the optional holds a value.
		 */
		public DfeEqType get(){
			long ptr = pkg.OptionalDfeEq_get_ptr(m_cPtr);
			if(ptr == 0)
				return null;
			int id = pkg.OptionalDfeEq_get(m_cPtr);
			return DfeEqType.getDfeEqType(id);
		}
		@Override
		public void deleteCObject() {
			pkg.delete_OptionalDfeEq(m_cPtr);
		}
	}

	public static class Iterator extends Wrapper {
		public Iterator(long cPtr) {
			super(cPtr, false);
		}
		@Override
		public void deleteCObject() {
			pkg.delete_DfeEqTypeIter(m_cPtr);
		}
		/**
		 * Each call reads the next id from the pkg iterator and maps it through getDfeEqType(int),
		 * so an unknown id comes back as null.
		 */
		public DfeEqType next() {
			int id = pkg.DfeEqTypeIter_next(m_cPtr);
			return DfeEqType.getDfeEqType(id);
		}
		public boolean hasNext() {
			return pkg.DfeEqTypeIter_hasNext(m_cPtr);
		}
	}
}
