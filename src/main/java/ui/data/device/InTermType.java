/*
 * Maps input-termination settings (five untuned split values plus NONE) to ids from pkg, and
 * resolves ids and names back to constants, falling back to NONE.
 */
package ui.data.device;

public enum InTermType {
	UNTUNED_SPLIT_25(	pkg.get_PackageTypes_ITT_UNTUNED_SPLIT_25()),
	UNTUNED_SPLIT_40(	pkg.get_PackageTypes_ITT_UNTUNED_SPLIT_40()),
	UNTUNED_SPLIT_50(	pkg.get_PackageTypes_ITT_UNTUNED_SPLIT_50()),
	UNTUNED_SPLIT_60(	pkg.get_PackageTypes_ITT_UNTUNED_SPLIT_60()),
	UNTUNED_SPLIT_75(	pkg.get_PackageTypes_ITT_UNTUNED_SPLIT_75()),
	NONE(				pkg.get_PackageTypes_ITT_NONE());
	
	private InTermType(int id) {
		m_id = id;
	}
	
	/**
	 * Any id that matches no constant yields NONE instead of null, so callers always receive a
	 * constant.
	 */
	public static InTermType getInTermType(int id) {
		for(InTermType infoType : InTermType.values()) {
			if(infoType.m_id == id) return infoType;
		}
		return NONE;
	}
	
	public String getName(){
		return pkg.PackageTypes_getInTermTypeAsStr(m_id);
	}
    
    public int m_id;
    
    /**
     * Unlike the other lookups in this package, a name goes to pkg as a plain int with no
     * optional; an id that matches nothing then falls back to NONE.
     */
    public static InTermType getInTermType(String name){
    	int id = pkg.PackageTypes_getInTermType(name);
    	return getInTermType(id);
    }
}
