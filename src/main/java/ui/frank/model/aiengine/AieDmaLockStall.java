package ui.frank.model.aiengine;

import java.util.ArrayList;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/**
 * A DMA channel waiting for the lock of a buffer; the channel is the routed DMA hop of the tile
 * (the stream-to-memory or memory-to-stream channel named on the event line).
 */
public class AieDmaLockStall extends AieEventStall {

	private final AieCoordInfo m_dmaTile;
	private final AieSiteConnection m_conn;

	public AieDmaLockStall(String name, AieCompilerSolution sol, AieCoordInfo tile, long startTime, long duration,
			String buffer, AieSiteConnection conn) {
		// The base class needs an array tile, so any other place is rebuilt from its column and
		// row; the given place itself is kept for getTile.
		super(name, sol, tile instanceof AieArrayTile ? (AieArrayTile) tile : new AieArrayTile(tile.getCol(), tile.getRow()),
				null, startTime, duration, 0, null, buffer, null);
		m_dmaTile = tile;
		m_conn = conn;
	}

	public AieCoordInfo getTile() {
		return m_dmaTile;
	}

	public AieSiteConnection getSiteConnection() {
		return m_conn;
	}

	public AieMemoryBuffer getBuffer() {
		return findBuffer(m_sol);
	}

	/** The port that accesses the buffer through the channel: the kernel side of the buffer. */
	public AieBlockInstancePort getStalledPort(AieCompilerSolution sol) {
		AieMemoryBuffer buf = findBuffer(sol);
		AieNet net = buf != null ? buf.getNet() : null;
		if (net == null) {
			return null;
		}
		// A channel whose slave is the DMA unit writes the buffer, so the kernel side is the net's
		// destination; otherwise the kernel writes the buffer and is the source.
		boolean toMemory = m_conn != null && m_conn.getSlave() instanceof AieDMASite;
		return toMemory ? net.getDstPort() : net.getSrcPort();
	}

	public AieBlockInstance getStalledInstance(AieCompilerSolution sol) {
		AieBlockInstancePort p = getStalledPort(sol);
		return p != null ? p.getInstance() : null;
	}

	/** The other ports using the buffer, which may hold its lock. */
	public ArrayList<AieBlockInstancePort> getLockHolder(AieCompilerSolution sol) {
		ArrayList<AieBlockInstancePort> list = new ArrayList<>();
		AieMemoryBuffer buf = findBuffer(sol);
		AieBlockInstancePort stalled = getStalledPort(sol);
		// Every other port of the buffer's net counts; when no stalled port is found, all ports
		// count.
		if (buf != null && buf.getNet() != null) {
			for (AieBlockInstancePort p : buf.getNet().getPorts()) {
				if (p != stalled && !list.contains(p)) {
					list.add(p);
				}
			}
		}
		return list;
	}

	@Override
	public ArrayList<ui.data.Selectable> getStalledObjs(AieCompilerSolution sol) {
		ArrayList<ui.data.Selectable> list = super.getStalledObjs(sol);
		addIfNotNull(list, m_conn);
		return list;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_LOCK_STALL;
	}
}
