/*
 * Lists the supported VHDL versions with their display names and the native ids used to store a
 * version in the options object.
 */
package ui.data.rtl;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public enum VHDLVersion {
	VHDL_87("VHDL 87", rtlini.get_AnalyzeOptions_VHDL_87()),
	VHDL_93("VHDL 93", rtlini.get_AnalyzeOptions_VHDL_93()),
	VHDL_2K("VHDL 2K", rtlini.get_AnalyzeOptions_VHDL_2K()),
	VHDL_2008("VHDL 2008", rtlini.get_AnalyzeOptions_VHDL_2008()),
    VHDL_2019("VHDL 2019", rtlini.get_AnalyzeOptions_VHDL_2019());
	public static final VHDLComparator COMPARATOR = new VHDLComparator(); 

	private int m_id;
	private String m_name;
	VHDLVersion(String name, int id) {
		m_name = name;
		m_id = id;
	}
	
	public String getName() {return m_name;}
	public int getID() {return m_id;}
	/**
	 * Matches by native id rather than by ordinal; an id that matches no constant yields
	 * VHDL_2019.
	 */
	public static VHDLVersion getType(int id) {
		return Arrays.stream(values())
			.filter(v -> v.getID() == id)
			.findAny()
			.orElse(VHDL_2019);
	}
    public static List<VHDLVersion> getList() {
        return Arrays.asList(values());
    }
    public String toString() {
        return getName();
    }
	/**
	 * Orders versions by subtracting their native ids, so the order follows those ids rather than
	 * declaration order.
	 */
	public static class VHDLComparator implements Comparator<VHDLVersion> {
		@Override
		public int compare(VHDLVersion o1, VHDLVersion o2) {
			return o1.getID() - o2.getID();
		}
	}
}
