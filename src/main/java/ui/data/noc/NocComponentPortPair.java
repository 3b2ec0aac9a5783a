/*
 * Reads a native pair made of a component handle and a port type, created with own=false, and
 * converts it into a Pair of NocComponent and NocPort.
 */
package ui.data.noc;

import ui.data.common.Wrapper;
import ui.data.nocutils.nocutilsi;
import ui.utils.collection.couples.Pair;

public class NocComponentPortPair extends Wrapper
{
	public NocComponentPortPair(long cPtr) {
		super(cPtr, false);
	}

	@Override
	public void deleteCObject() {
		nocutilsi.delete_NocComponentPortPair(m_cPtr);
	}

	public NocComponent getFirst() {
		return new NocComponent(nocutilsi.get_NocComponentPortPair_first(m_cPtr));
	}

	public NocPort getSecond() {
		// The port is built from a second call to getFirst, so getPair creates two separate
		// NocComponent wrappers for the same handle.
		return new NocPort(getFirst(), new NocPortType(nocutilsi.get_NocComponentPortPair_second(m_cPtr)));
	}

	public Pair<NocComponent, NocPort> getPair() {
		return new Pair<>(getFirst(), getSecond());
	}
}
