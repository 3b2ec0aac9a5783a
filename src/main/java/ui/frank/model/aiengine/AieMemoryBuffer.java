package ui.frank.model.aiengine;

import java.util.ArrayList;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;

/**
 * A buffer placed in a memory bank of a tile or mem tile: bank, byte offset within the bank and
 * size, its lock, the net it carries and, for a reserved area (stack, heap), the core it serves.
 * Column, row and bank are null while the buffer is not placed.
 */
public class AieMemoryBuffer extends AieModelObject {

	private final AieBlockPort.PortType m_type;
	private final Integer m_column;
	private final Integer m_row;
	private final Integer m_bankId;
	private final int m_offset;
	private final int m_size;
	private final boolean m_memTile;
	private final boolean m_dmaFifo;
	/**
	 * Package-private and mutable, unlike the fields above, so code in this package can set them
	 * after construction.
	 */
	Integer m_lockId;
	String m_lockName;
	AieNet m_net;
	AieArrayTile m_reservedMemAccessCore;
	Pair<String, Integer> m_locationConstrSource;
	String m_sourceConnectionType;
	String m_destinationConnectionType;

	public AieMemoryBuffer(String name, AieBlockPort.PortType type, Integer column, Integer row, Integer bankId,
			int offset, int size, boolean memTile, boolean dmaFifo) {
		super(name);
		m_type = type;
		m_column = column;
		m_row = row;
		m_bankId = bankId;
		m_offset = offset;
		m_size = size;
		m_memTile = memTile;
		m_dmaFifo = dmaFifo;
	}

	public AieBlockPort.PortType getType() {
		return m_type;
	}

	public Integer getColumn() {
		return m_column;
	}

	public Integer getRow() {
		return m_row;
	}

	public Integer getBankId() {
		return m_bankId;
	}

	/** Byte offset of the buffer within its bank. */
	public int getOffset() {
		return m_offset;
	}

	/** Size in bytes. */
	public int getSize() {
		return m_size;
	}

	public boolean isMemTile() {
		return m_memTile;
	}

	public boolean isDmaFifo() {
		return m_dmaFifo;
	}

	public Integer getLockid() {
		return m_lockId;
	}

	public String getLockName() {
		return m_lockName;
	}

	public AieNet getNet() {
		return m_net;
	}

	/** The core a reserved area (stack, heap) belongs to, null for data buffers. */
	public AieArrayTile getReservedMemAccessCore() {
		return m_reservedMemAccessCore;
	}

	/** The tile holding the buffer (an AieMemTile for mem tile buffers), null when unplaced. */
	public AieCoordInfo getTile() {
		if (m_column == null || m_row == null) {
			return null;
		}
		// Builds a new tile object on every call, so results must be compared with equals, not
		// identity.
		return m_memTile ? new AieMemTile(m_column, m_row) : new AieArrayTile(m_column, m_row);
	}

	/** The constraint file and line that fixed the location, null when unconstrained. */
	public Pair<String, Integer> getLocationConstrSource() {
		return m_locationConstrSource;
	}

	public boolean hasLocationConstraint() {
		return m_locationConstrSource != null;
	}

	/** Label of the connection into the buffer (e.g. the access kind), may be null. */
	public String getSourceConnectionType() {
		return m_sourceConnectionType;
	}

	public String getDestinationConnectionType() {
		return m_destinationConnectionType;
	}

	/**
	 * The pieces of a buffer larger than the room left in its bank, in the banks that follow:
	 * each the bank and the bytes it holds.
	 */
	public ArrayList<Pair<AieMemoryBankColSite, Integer>> getOverflowBanks(AieCompilerSolution sol) {
		ArrayList<Pair<AieMemoryBankColSite, Integer>> banks = new ArrayList<>();
		for (Triplet<AieMemoryBankColSite, Integer, Integer> loc : getInterleaveMemLocation(sol)) {
			// m_bankId is unboxed here; it is never null inside the loop, because an unplaced
			// buffer yields no locations. The first piece, in the starting bank, is left out.
			if (loc.getObj1().getIndex() != m_bankId) {
				banks.add(new Pair<>(loc.getObj1(), loc.getObj3()));
			}
		}
		return banks;
	}

	/** The buffer spread over consecutive banks: each the bank, offset in it and bytes held. */
	public ArrayList<Triplet<AieMemoryBankColSite, Integer, Integer>> getInterleaveMemLocation(
			AieCompilerSolution sol) {
		ArrayList<Triplet<AieMemoryBankColSite, Integer, Integer>> locs = new ArrayList<>();
		// An unplaced buffer has no locations, and sol is then never read, so it may be null.
		if (m_column == null || m_row == null || m_bankId == null) {
			return locs;
		}
		int bankSize = m_memTile ? sol.getMemTileBankSize() : sol.getMemoryBankSize();
		int bank = m_bankId;
		int offset = m_offset;
		int left = m_size;
		// The bankSize check stops an endless loop when the solution reports no bank size.
		// Example: bank size 16384, offset 12288, size 8192 gives 4096 bytes at 12288 in bank b,
		// then 4096 bytes at 0 in bank b+1. A size of 0 gives an empty list.
		while (left > 0 && bankSize > 0) {
			int piece = Math.min(left, bankSize - offset);
			locs.add(new Triplet<>(new AieMemoryBankColSite(m_column, m_row, bank, m_memTile), offset, piece));
			left -= piece;
			// Every piece after the first starts at the beginning of its bank.
			offset = 0;
			bank++;
		}
		return locs;
	}

	public ArrayList<String> getTooltips(AieCompilerSolution sol) {
		ArrayList<String> lines = getInfoLines();
		if (m_column != null && m_row != null) {
			lines.add("Tile: (" + m_column + "," + m_row + ")" + (m_bankId != null ? " Bank: " + m_bankId : ""));
		}
		// Offset is shown in upper-case hex, size in decimal bytes.
		lines.add("Offset: 0x" + Integer.toHexString(m_offset).toUpperCase() + " Size: " + m_size);
		if (m_net != null) {
			lines.add("Net: " + m_net.getName());
		}
		return lines;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_BUFFER_INSTANCE;
	}
}
