/*
 * Lists fifteen equalization settings, namely nine plain levels, five DC-bias levels and EQ_NONE,
 * each tied to an integer id that pkg returns when the enum loads. Ids turn into constants by
 * scanning values(), names by asking pkg for an optional that OptionalWrapper unpacks, and getName
 * asks pkg for the display string. Iterator pulls ids from a pkg iterator one by one and resolves
 * each with the same id lookup.
 */
package ui.data.device;

import ui.data.common.Wrapper;

public enum EqualizationType {
	EQ_LEVEL0	        (pkg.get_PackageTypes_EQU_EQ_LEVEL0()),
	EQ_LEVEL1	        (pkg.get_PackageTypes_EQU_EQ_LEVEL1()),
	EQ_LEVEL2           (pkg.get_PackageTypes_EQU_EQ_LEVEL2()),
	EQ_LEVEL3	        (pkg.get_PackageTypes_EQU_EQ_LEVEL3()),
	EQ_LEVEL4	        (pkg.get_PackageTypes_EQU_EQ_LEVEL4()),
	EQ_LEVEL5	        (pkg.get_PackageTypes_EQU_EQ_LEVEL5()),
	EQ_LEVEL6	        (pkg.get_PackageTypes_EQU_EQ_LEVEL6()),
	EQ_LEVEL7	        (pkg.get_PackageTypes_EQU_EQ_LEVEL7()),
	EQ_LEVEL8           (pkg.get_PackageTypes_EQU_EQ_LEVEL8()),
	EQ_LEVEL0_DC_BIAS	(pkg.get_PackageTypes_EQU_EQ_LEVEL0_DC_BIAS()),
	EQ_LEVEL1_DC_BIAS  	(pkg.get_PackageTypes_EQU_EQ_LEVEL1_DC_BIAS()),
	EQ_LEVEL2_DC_BIAS   (pkg.get_PackageTypes_EQU_EQ_LEVEL2_DC_BIAS()),
	EQ_LEVEL3_DC_BIAS	(pkg.get_PackageTypes_EQU_EQ_LEVEL3_DC_BIAS()),
	EQ_LEVEL4_DC_BIAS   (pkg.get_PackageTypes_EQU_EQ_LEVEL4_DC_BIAS()),
	EQ_NONE             (pkg.get_PackageTypes_EQU_EQ_NONE());
	
	private EqualizationType(int id) {
		m_id = id;
	}
	
	/**
	 * Returns the first constant in declaration order whose id matches; an id shared by none gives
	 * null rather than EQ_NONE.
	 */
	public static EqualizationType getEqualizationType(int id) {
		for(EqualizationType infoType : EqualizationType.values()) {
			if(infoType.m_id == id) return infoType;
		}
		return null;
	}
	
	/**
	 * pkg resolves the name into an optional; a null result means the optional was empty or held
	 * an id that no constant carries.
	 */
	public static EqualizationType getEqualizationType(String name) {
		OptionalWrapper wrapper = new OptionalWrapper(pkg.PackageTypes_getEqualizationType(name));
		return wrapper.get();
	}
	
	public String getName(){
		return pkg.PackageTypes_getEqualizationTypeAsStr(m_id);
	}
    
    public int m_id;
    
    public static class OptionalWrapper extends Wrapper{
		public OptionalWrapper(long cPtr) {
			super(cPtr, true);
		}
		/**
		 * The pointer check comes before the value read, so an empty optional yields null without
		 * reading an id.
		 */
		public EqualizationType get(){
			long ptr = pkg.OptionalEqualization_get_ptr(m_cPtr);
			if(ptr == 0)
				return null;
			int id = pkg.OptionalEqualization_get(m_cPtr);
			return EqualizationType.getEqualizationType(id);
		}
		@Override
		public void deleteCObject() {
			pkg.delete_OptionalEqualization(m_cPtr);
		}
	}
	
	public static class Iterator extends Wrapper {
		public Iterator(long cPtr) {
			super(cPtr, true);
		}
		@Override
		public void deleteCObject() {
			pkg.delete_EqualizationTypeIter(m_cPtr);
		}
		/**
		 * Pulls the next id from the pkg iterator and resolves it with getEqualizationType(int),
		 * which may give null for an id not listed here.
		 */
		public EqualizationType next() {
			int id = pkg.EqualizationTypeIter_next(m_cPtr);
			return EqualizationType.getEqualizationType(id);
		}
		public boolean hasNext() {
			return pkg.EqualizationTypeIter_hasNext(m_cPtr);
		}
	}
}
