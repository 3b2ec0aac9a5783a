/*
 * Maps the two data-rate kinds to integer ids read from pkg when the enum loads, and converts
 * between those ids, display strings and pkg-side optional values. Id lookups scan the constants,
 * name lookups go through pkg and come back as an optional that OptionalWrapper unpacks, and
 * Iterator turns each id a pkg iterator yields into a constant.
 */
package ui.data.device;

import ui.data.common.Wrapper;

public enum DataRateType {
	SDR (pkg.get_PackageTypes_DR_SDR()),
	DDR (pkg.get_PackageTypes_DR_DDR());
	
	private DataRateType(int id) {
		m_id = id;
	}
	
	/**
	 * Scans the constants in declaration order, so the first one whose id matches wins; an id that
	 * matches none gives null.
	 */
	public static DataRateType getDataRateType(int id) {
		for(DataRateType infoType : DataRateType.values()) {
			if(infoType.m_id == id) return infoType;
		}
		return null;
	}
	
	public String getName(){
		return pkg.PackageTypes_getDataRateTypeAsStr(m_id);
	}
	
    /**
     * Gives null either when the optional from pkg is empty or when it holds an id that no
     * constant carries.
     */
    public static DataRateType getDataRateType(String name) {
    	ui.data.device.DataRateType.OptionalWrapper wrapper;
    	wrapper = new ui.data.device.DataRateType.OptionalWrapper(pkg.PackageTypes_getDataRateType(name));
		return wrapper.get();
	}
    
    public int m_id;
    
    public static class OptionalWrapper extends Wrapper{
		public OptionalWrapper(long cPtr) {
			super(cPtr, true);
		}
		/**
		 * A zero pointer from the pkg check means the optional is empty, so the id is never read
		 * in that case.
		 */
		public DataRateType get(){
			long ptr = pkg.OptionalDataRate_get_ptr(m_cPtr);
			if(ptr == 0)
				return null;
			int id = pkg.OptionalDataRate_get(m_cPtr);
			return DataRateType.getDataRateType(id);
		}
		@Override
		public void deleteCObject() {
			pkg.delete_OptionalDataRate(m_cPtr);
		}
	}
	
	public static class Iterator extends Wrapper {
		public Iterator(long cPtr) {
			super(cPtr, true);
		}
		@Override
		public void deleteCObject() {
			pkg.delete_DataRateTypeIter(m_cPtr);
		}
		public DataRateType next() {
			int id = pkg.DataRateTypeIter_next(m_cPtr);
			return DataRateType.getDataRateType(id);
		}
		public boolean hasNext() {
			return pkg.DataRateTypeIter_hasNext(m_cPtr);
		}
	}
}
