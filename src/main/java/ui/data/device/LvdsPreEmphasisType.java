/*
 * Maps the two LVDS pre-emphasis choices, TRUE and FALSE, to integer ids taken from pkg when the
 * enum loads. These are enum constants, not Java booleans. getName and the by-name lookup call
 * pkg, the by-name result comes back as an optional that OptionalWrapper unpacks, and Iterator
 * steps through a pkg iterator's ids; both paths resolve each id to a constant with
 * getLvdsPreEmphasisType(int).
 */
package ui.data.device;

import ui.data.common.Wrapper;

public enum LvdsPreEmphasisType {
	TRUE            (pkg.get_PackageTypes_LPE_TRUE()),
	FALSE	        (pkg.get_PackageTypes_LPE_FALSE());
	
	private LvdsPreEmphasisType(int id) {
		m_id = id;
	}
	
	/**
	 * The first constant in declaration order with a matching id is returned; no match gives null.
	 */
	public static LvdsPreEmphasisType getLvdsPreEmphasisType(int id) {
		for(LvdsPreEmphasisType infoType : LvdsPreEmphasisType.values()) {
			if(infoType.m_id == id) return infoType;
		}
		return null;
	}
	
	public String getName(){
		return pkg.PackageTypes_getLvdsPreEmphasisTypeAsStr(m_id);
	}
	
	/**
	 * Returns null when pkg yields an empty optional or an id that neither constant carries.
	 */
	public static LvdsPreEmphasisType getLvdsPreEmphasisType(String name) {
		OptionalWrapper wrapper = new OptionalWrapper(pkg.PackageTypes_getLvdsPreEmphasisType(name));
		return wrapper.get();
	}
    
    public int m_id;
    
    public static class OptionalWrapper extends Wrapper{
		public OptionalWrapper(long cPtr) {
			super(cPtr, true);
		}
		/**
		 * Checks the pointer first so that an empty optional returns null without reading a value.
		 */
		public LvdsPreEmphasisType get(){
			long ptr = pkg.OptionalLvdsPreEmphasis_get_ptr(m_cPtr);
			if(ptr == 0)
				return null;
			int id = pkg.OptionalLvdsPreEmphasis_get(m_cPtr);
			return LvdsPreEmphasisType.getLvdsPreEmphasisType(id);
		}
		@Override
		public void deleteCObject() {
			pkg.delete_OptionalLvdsPreEmphasis(m_cPtr);
		}
	}
	
	public static class Iterator extends Wrapper {
		public Iterator(long cPtr) {
			super(cPtr, true);
		}
		@Override
		public void deleteCObject() {
			pkg.delete_LvdsPreEmphasisTypeIter(m_cPtr);
		}
		/**
		 * Reads one id per call from the pkg iterator and turns it into a constant, or null when
		 * neither constant has that id.
		 */
		public LvdsPreEmphasisType next() {
			int id = pkg.LvdsPreEmphasisTypeIter_next(m_cPtr);
			return LvdsPreEmphasisType.getLvdsPreEmphasisType(id);
		}
		public boolean hasNext() {
			return pkg.LvdsPreEmphasisTypeIter_hasNext(m_cPtr);
		}
	}
}
