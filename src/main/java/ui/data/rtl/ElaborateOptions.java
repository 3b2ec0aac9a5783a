/*
 * Holds elaboration settings in a native options object and exposes them as getters, setters and
 * list helpers. The lists are Verilog include dirs, Verilog defines, VHDL defines and generics.
 * Each is read through a native iterator created per call, and written through native clear and
 * add calls. copy and the update methods rebuild this object's lists from another instance, so an
 * edited scratch instance can be written back in one call. The no-argument constructor allocates a
 * fresh native object and passes true as the ownership flag; the pointer constructor lets the
 * caller choose.
 */
package ui.data.rtl;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import ui.data.common.Wrapper;
import ui.data.common.collection.StringIter;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;

public class ElaborateOptions extends Wrapper {
	/**
	 * These ids equal the ordinals (0, 1, 2), which getType relies on.
	 */
	public static enum HDLType {
		AUTO("Auto", 0),
		VERILOG("Verilog", 1),
		VHDL("VHDL", 2);
		private int m_id;
		private String m_name;
		
		private HDLType(String name, int id) {
			m_id = id;
			m_name = name;
		}
		public int getID() {return m_id;}
		public String getName() {return m_name;}
		/**
		 * Indexes values() directly, so id must be 0 to 2: for example 2 gives VHDL, while 3
		 * throws ArrayIndexOutOfBoundsException instead of falling back to a default.
		 */
		public static HDLType getType(int id) {
			return values()[id];
		}
	}

	
    public ElaborateOptions(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }
    public ElaborateOptions() {
		super(rtlini.new_AnalyzeOptions(), true);
	}
	@Override
	public void deleteCObject() {
		rtlini.delete_AnalyzeOptions(m_cPtr);
	}
	public String getTopModule() {
		return rtlini.AnalyzeOptions_getTopModule(m_cPtr);
	}
	/**
	 * Each call makes a new native iterator starting at the first define and passes this object as
	 * the iterator's owner.
	 */
	public NameValueIter createDefineIter() {
		long cPtr = rtlini.AnalyzeOptions_createVerilogDefineIter(m_cPtr);
		return new NameValueIter(cPtr, this);
	}
	public NameValueIter createVHDLDefineIter() {
		long cPtr = rtlini.AnalyzeOptions_createVhdlDefineIter(m_cPtr);
		return new NameValueIter(cPtr, this);
	}
	public NameValueIter createGenericIter() {
		long cPtr = rtlini.AnalyzeOptions_createGenericIter(m_cPtr);
		return new NameValueIter(cPtr, this);
	}
	
	public StringIter createVerilogDirIter() {
		long cPtr = rtlini.AnalyzeOptions_createVerilogDirIter(m_cPtr);
		return new StringIter(cPtr, this);
	}
	public boolean isUpperCase() {
		return rtlini.AnalyzeOptions_isUpperCase(m_cPtr);
	}
	public VerilogVersion getVerilogVersion() {
		int ver = rtlini.AnalyzeOptions_getVerilogVersion(m_cPtr);
		return VerilogVersion.getType(ver);
	}
	/**
	 * The stored native id is mapped back through VHDLVersion.getType, so an id that matches no
	 * version reads back as VHDL_2019.
	 */
	public VHDLVersion getVHDLVersion() {
		int ver = rtlini.AnalyzeOptions_getVHDLVersion(m_cPtr);
		return VHDLVersion.getType(ver);
	}
	public int getLoopCount() {
		return rtlini.AnalyzeOptions_getLoopCount(m_cPtr);
	}
	public String getUserLibFile() {
		return rtlini.AnalyzeOptions_getUserLibFile(m_cPtr);
	}
	public HDLType getIPHDLType() {
		return HDLType.getType(1);
	}
	public boolean linkDCPs() {
		return rtlini.AnalyzeOptions_linkDCPsForElaboration(m_cPtr);
	}

	public boolean loadTimingConstrs() {
		return rtlini.AnalyzeOptions_loadTimingConstraintsForElaboration(m_cPtr);
	}
	public void setTopModule(String name) {
		rtlini.AnalyzeOptions_setTopModule(m_cPtr, name);
	}

	

	
	private Optional<StringIter> createSystemCDirIter() {return Optional.empty();}
	public void removeSystemCDirs() {
	}
	public void addSystemCDir(String name) {
	}
	
	
	public boolean hasSystemCDirs() {
		return createVerilogDirIter().hasNext();
	}
	public List<String> getSystemCDirs() {
		return createSystemCDirIter()
				.map(itr -> StreamSupport.stream(itr.spliterator(), false)
						.collect(Collectors.toList()))
				.orElse(List.of());
	}
	
	
	public void addSystemCDefine(String name, String value) {
	}
	public void addSystemCDefine(String name) {
	}
	public void addSystemCDefine(NameValue nv) {
		if(nv.hasValue()) {
			addSystemCDefine(nv.getName(), nv.getValue());
		} else {
			addSystemCDefine(nv.getName());
		}
	}
	
	public List<NameValue> getSystemCDefines() {
		return createSystemCDefineIter()
				.map(itr -> StreamSupport.stream(itr.spliterator(), false)
						.collect(Collectors.toList()))
				.orElse(List.of());
	}
	
	private Optional<NameValueIter> createSystemCDefineIter() {
		return Optional.empty();
	}
	
	
	public void removeVerilogDirs() {
		rtlini.AnalyzeOptions_removeVerilogDirs(m_cPtr);
	}
	public void addVerilogDir(String name) {
		rtlini.AnalyzeOptions_addVerilogDir(m_cPtr, name);
	}
	public void removeDefines() {
		rtlini.AnalyzeOptions_removeVerilogDefines(m_cPtr);
	}
	public void removeVhdlDefines() {
		rtlini.AnalyzeOptions_removeVhdlDefines(m_cPtr);
	}
	public void addDefine(String name, String value) {
		rtlini.AnalyzeOptions_addVerilogDefine__SWIG_0(m_cPtr, name, value);
	}
	public void addDefine(String name) {
		rtlini.AnalyzeOptions_addVerilogDefine__SWIG_1(m_cPtr, name);
	}
	/**
	 * Picks the one- or two-argument native add from hasValue, so an entry without a value is
	 * stored by name alone.
	 */
	public void addDefine(NameValue nv) {
		if(nv.hasValue()) {
			addDefine(nv.getName(), nv.getValue());
		} else {
			addDefine(nv.getName());
		}
	}
	public void addVHDLDefine(NameValue nv) {
		if(nv.hasValue()) {
			addVHDLDefine(nv.getName(), nv.getValue());
		} else {
			addVHDLDefine(nv.getName());
		}
	}

	public void addVHDLDefine(String name, String value) {
		rtlini.AnalyzeOptions_addVhdlDefine__SWIG_0(m_cPtr, name, value);
	}
	public void addVHDLDefine(String name) {
		rtlini.AnalyzeOptions_addVhdlDefine__SWIG_1(m_cPtr, name);
	}
	public void removeGenerics() {
		rtlini.AnalyzeOptions_removeGenerics(m_cPtr);
	}
	public void addGeneric(String name, String value) {
		rtlini.AnalyzeOptions_addGeneric__SWIG_0(m_cPtr, name, value);
	}
	public void addGeneric(String name) {
		rtlini.AnalyzeOptions_addGeneric__SWIG_1(m_cPtr, name);
	}
	public void addGeneric(NameValue nv) {
		if(nv.hasValue()) {
			addGeneric(nv.getName(), nv.getValue());
		} else {
			addGeneric(nv.getName());
		}
	}
	public void setUpperCase(boolean value) {
		rtlini.AnalyzeOptions_setUpperCase(m_cPtr, value);
	}
	public void setVerilogVersion(VerilogVersion value) {
		rtlini.AnalyzeOptions_setVerilogVersion(m_cPtr, value.getID());
	}
	public void setVHDLVersion(VHDLVersion version) {
		rtlini.AnalyzeOptions_setVHDLVersion(m_cPtr, version.getID());
	}
	public void setLoopCount(int value) {
		rtlini.AnalyzeOptions_setLoopCount(m_cPtr, value);
	}
	public void setUserLibFile(String name) {
	    rtlini.AnalyzeOptions_setUserLibFile(m_cPtr, name);
	}
	public void setIPHDLType(HDLType value) {
	}
	/**
	 * Builds a fresh iterator only to test for a first element, so the answer reflects the native
	 * list as it is at the time of the call.
	 */
	public boolean hasDefines() {
		return createDefineIter().hasNext();
	}
	public boolean hasGenerics() {
		return createGenericIter().hasNext();
	}
	public boolean hasVerilogDirs() {
		return createVerilogDirIter().hasNext();
	}
	/**
	 * Drains a fresh iterator into a new list, so an empty native list gives an empty list, never
	 * null.
	 */
	public ArrayList<String> getVerilogDirs() {
		ArrayList<String> dirs = new ArrayList<>();
		StringIter it = createVerilogDirIter();
		while(it.hasNext()) {
			dirs.add(it.next());
		}
		return dirs;
	}
	/**
	 * Turns each native define into a pair, with a null second element when hasValue is false; for
	 * example a name-only define FOO becomes (FOO, null), while FOO=1 becomes (FOO, 1).
	 */
	public ArrayList<Pair<String, String>> getVerilogDefines() {
		ArrayList<Pair<String, String>> defines = new ArrayList<>();
		NameValueIter it = createDefineIter();
		while(it.hasNext()) {
			NameValue nv = it.next();
			String name = nv.getName();
			String value = nv.hasValue() ? nv.getValue() : null;
			Pair<String, String> pair = new Pair<>(name, value);
			defines.add(pair);
		}
		return defines;
	}
	/**
	 * Same conversion as getVerilogDefines, applied to the generics.
	 */
	public ArrayList<Pair<String, String>> getGenerics() {
		ArrayList<Pair<String, String>> generics = new ArrayList<>();
		NameValueIter it = createGenericIter();
		while(it.hasNext()) {
			NameValue nv = it.next();
			String name = nv.getName();
			String value = nv.hasValue() ? nv.getValue() : null;
			Pair<String, String> pair = new Pair<>(name, value);
			generics.add(pair);
		}
		return generics;
	}
	
    /**
     * Options count as valid only when the top module name passes Strings.isValid.
     */
    @Override
    public boolean isValid() {
        return Strings.isValid(getTopModule());
    }
    /**
     * Copies from opts in four steps. isSimulation skips only the Verilog and VHDL language
     * versions, which leaves this object's versions unchanged. The upper case flag is set twice
     * from the same source value, once in each language step.
     */
    public void copy(ElaborateOptions opts, boolean isSimulation) {
        updateVerilog(opts, isSimulation);
        updateVHDL(opts, isSimulation);
        updateCommon(opts);
        updateGeneral(opts);
    }
    /**
     * Clears the Verilog dirs and defines before appending those of opts in source order, so the
     * result replaces rather than merges; without the removal, the old entries would stay next to
     * the copied ones.
     */
    public void updateVerilog(ElaborateOptions opts, boolean isSimulation) {
        removeVerilogDirs();
        removeDefines();
        StringIter it = opts.createVerilogDirIter();
        while(it.hasNext()) {
            String dir = it.next();
            addVerilogDir(dir);
        }
        NameValueIter defineIt = opts.createDefineIter();
        while(defineIt.hasNext()) {
            NameValue nv = defineIt.next();
            addDefine(nv);
        }
        setUpperCase(opts.isUpperCase());
        if(!isSimulation) {
            setVerilogVersion(opts.getVerilogVersion());
        }
    }
    /**
     * Replaces only the VHDL defines; the upper case flag it sets is the same one updateVerilog
     * sets, and it gets the same value.
     */
    public void updateVHDL(ElaborateOptions opts, boolean isSimulation) {
        removeVhdlDefines();
        NameValueIter defineIt = opts.createVHDLDefineIter();
        while(defineIt.hasNext()) {
            NameValue nv = defineIt.next();
            addVHDLDefine(nv);
        }
        setUpperCase(opts.isUpperCase());
        if(!isSimulation) {
            setVHDLVersion(opts.getVHDLVersion());
        }
    }
    /**
     * Replaces the generic list with the generics of opts, in source order.
     */
    public void updateCommon(ElaborateOptions opts) {
        removeGenerics();
        NameValueIter gIt = opts.createGenericIter();
        while(gIt.hasNext()) {
            NameValue nv = gIt.next();
            addGeneric(nv);
        }
    }
    /**
     * Copies the loop count and top library name only; no update method copies the top module or
     * the user library file.
     */
    public void updateGeneral(ElaborateOptions opts) {
        setLoopCount(opts.getLoopCount());
        setTopLibName(opts.getTopLibName());
    }

    
    public String getTopLibName() {
        return rtlini.AnalyzeOptions_getTopLibName(m_cPtr);
    }

    public void setTopLibName(String name) {
        rtlini.AnalyzeOptions_setTopLibName(m_cPtr, name);
    }
    public String getTopFile() {
        return rtlini.AnalyzeOptions_getTopFile(m_cPtr);
    }
    
}
