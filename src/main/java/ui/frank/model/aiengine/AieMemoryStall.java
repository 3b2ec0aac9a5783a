package ui.frank.model.aiengine;

import java.util.ArrayList;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/** A core waiting for a memory bank that another master is using; the bank is "bank" of the event line. */
public class AieMemoryStall extends AieEventStall {

	private final AieMemoryBankColSite m_bank;

	public AieMemoryStall(String name, AieCompilerSolution sol, AieArrayTile tile, String kernel, long startTime,
			long duration, int pc, AieMemoryBankColSite bank) {
		// A memory stall is tied to a bank, not to a port, buffer or net.
		super(name, sol, tile, kernel, startTime, duration, pc, null, null, null);
		m_bank = bank;
	}

	public AieMemoryBankColSite getBank() {
		return m_bank;
	}

	public boolean isOddBank() {
		// A missing bank counts as even.
		return m_bank != null && m_bank.getBankId() % 2 == 1;
	}

	/** The buffers placed in the bank, by offset. */
	public ArrayList<AieMemoryBuffer> getAllBuffers(AieCompilerSolution sol) {
		ArrayList<AieMemoryBuffer> list = new ArrayList<>();
		if (sol == null || m_bank == null) {
			return list;
		}
		for (AieMemoryBuffer b : sol.getAssignedBuffers(m_bank.getCol(), m_bank.getRow())) {
			// Only buffers whose starting bank is this one match; a buffer spilling over from a
			// lower bank is not listed. The null check must come before the unboxing comparison.
			if (b.getBankId() != null && b.getBankId() == m_bank.getBankId()) {
				list.add(b);
			}
		}
		// Sorting by offset keeps the index used by getBufferWithOffset in address order.
		list.sort((a, b) -> Integer.compare(a.getOffset(), b.getOffset()));
		return list;
	}

	/** "name (0xoffset)" of the index-th buffer of the bank, empty when there is none. */
	public String getBufferWithOffset(int index, AieCompilerSolution sol) {
		// The list is rebuilt on every call.
		ArrayList<AieMemoryBuffer> list = getAllBuffers(sol);
		if (index < 0 || index >= list.size()) {
			return "";
		}
		return list.get(index).getName() + " (0x" + Integer.toHexString(list.get(index).getOffset()) + ")";
	}

	@Override
	public ArrayList<ui.data.Selectable> getStalledObjs(AieCompilerSolution sol) {
		ArrayList<ui.data.Selectable> list = super.getStalledObjs(sol);
		// Adds the bank and then its buffers after the objects the base stall lists.
		addIfNotNull(list, m_bank);
		list.addAll(getAllBuffers(sol));
		return list;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_MEM_STALL;
	}
}
