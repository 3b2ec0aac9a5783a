package ui.data.experiment;

import ui.data.common.Wrapper;
import ui.data.design.FileSet;

/**
 * A wrapper for a synthesized netlist spec
 */
public class SynthNetlistSpec extends Wrapper {

	/**
	 * Wraps an existing native object; ownMem decides whether deleteCObject runs on it, so pass
	 * false for pointers owned elsewhere.
	 */
	public SynthNetlistSpec(long cPtr, boolean ownMem) {
		super(cPtr, ownMem);
	}
	/**
	 * Create a synthesized netlist spec for the provided gate-level netlist sources.
	 * @param srcs The gate-level netlist sources for this synthesized netlist
	 */
	public SynthNetlistSpec(FileSet srcs) {
		super(xperimenti.new_SynthNetlistSpec__SWIG_0(srcs.getCPtr()), true);
	}
	/**
	 * Create a synthesized netlist spec for the given synth run.
	 * @param run The synth run this synthesized netlist comes from
	 */
	public SynthNetlistSpec(ExpRun run) {
		super(xperimenti.new_SynthNetlistSpec__SWIG_1(run.getCPtr()), true);
	}

	@Override
	public void deleteCObject() {
		xperimenti.delete_SynthNetlistSpec(m_cPtr);
	}
	public FileSet getFileSet() {
		long cPtr = xperimenti.SynthNetlistSpec_getGateLvlSrcSet(m_cPtr);
		if(cPtr == 0) return null;
		return new FileSet(cPtr);
	}
	public ExpRun getSynthRun() {
		long cPtr = xperimenti.SynthNetlistSpec_getSynthRun(m_cPtr);
		if(cPtr == 0) return null;
		return new ExpRun(cPtr);
	}
	/**
	 * A spec made from a run reports a run; any spec whose run pointer is zero counts as a file
	 * set.
	 */
	public boolean isSynthRun() {
		return getSynthRun() != null;
	}
	public boolean isFileSet() {
		return !isSynthRun();
	}
	@Override
	public String toString() {
		String retVal;
		// Only one of the run or file set is expected to exist, so toString names whichever one is
		// present.
		if(isSynthRun()) retVal = getSynthRun().getName();
		else             retVal = getFileSet().getName();
		return retVal;
	}
}
