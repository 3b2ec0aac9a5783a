/*
 * Maps on-die termination settings (RTT_40 through RTT_240 plus RTT_NONE) to integer ids from pkg
 * loaded with the enum. Id lookups scan the constants, while names go to pkg and return an
 * optional that OptionalWrapper unpacks. Iterator pulls ids from a pkg iterator and resolves each
 * one with the same id lookup.
 */
package ui.data.device;

import ui.data.common.Wrapper;

public enum OdtType {
	RTT_40		(pkg.get_PackageTypes_ODT_RTT_40()),
	RTT_48		(pkg.get_PackageTypes_ODT_RTT_48()),
	RTT_60		(pkg.get_PackageTypes_ODT_RTT_60()),
	RTT_120		(pkg.get_PackageTypes_ODT_RTT_120()),
	RTT_240		(pkg.get_PackageTypes_ODT_RTT_240()),
	RTT_NONE	(pkg.get_PackageTypes_ODT_RTT_NONE());
	
	private OdtType(int id) {
		m_id = id;
	}
	
	/**
	 * Scans in declaration order; an unmatched id gives null, which is distinct from RTT_NONE.
	 */
	public static OdtType getOdtType(int id) {
		for(OdtType infoType : OdtType.values()) {
			if(infoType.m_id == id) return infoType;
		}
		return null;
	}
	
	public String getName(){
		return pkg.PackageTypes_getOdtTypeAsStr(m_id);
	}
	
	/**
	 * Null means pkg's optional was empty or held an id that no constant carries.
	 */
	public static OdtType getOdtType(String name) {
    	ui.data.device.OdtType.OptionalWrapper wrapper;
    	wrapper = new ui.data.device.OdtType.OptionalWrapper(pkg.PackageTypes_getOdtType(name));
		return wrapper.get();
	}
    
    public int m_id;
    
    public static class OptionalWrapper extends Wrapper{
		public OptionalWrapper(long cPtr) {
			super(cPtr, true);
		}
		/**
		 * The id is read only after the pointer check confirms that a value is present.
		 */
		public OdtType get(){
			long ptr = pkg.OptionalOdt_get_ptr(m_cPtr);
			if(ptr == 0)
				return null;
			int id = pkg.OptionalOdt_get(m_cPtr);
			return OdtType.getOdtType(id);
		}
		@Override
		public void deleteCObject() {
			pkg.delete_OptionalOdt(m_cPtr);
		}
	}
    
	public static class Iterator extends Wrapper {
		public Iterator(long cPtr) {
			super(cPtr, true);
		}
		@Override
		public void deleteCObject() {
			pkg.delete_OdtTypeIter(m_cPtr);
		}
		/**
		 * Each call advances the pkg iterator by one id and maps it to a constant, or to null for
		 * an unknown id.
		 */
		public OdtType next() {
			int id = pkg.OdtTypeIter_next(m_cPtr);
			return OdtType.getOdtType(id);
		}
		public boolean hasNext() {
			return pkg.OdtTypeIter_hasNext(m_cPtr);
		}
	}
}
