package ui.frank.model.aiengine;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Objects;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;
import ui.frank.report.build.aie.aiearray.AieArrayCoordModel;
import ui.utils.collection.couples.Pair;

/**
 * One routed hop between two sites of the array: a master (driving) site and a slave site with
 * their channel numbers (-1 when unknown) and, where a side leaves the array drawing, the
 * direction it leaves in. A side may be null (the hop enters or leaves through the interface).
 * Built with a switch and a direction alone, it stands for the unused link of that switch.
 */
public class AieSiteConnection extends AieModelObject {

	public enum Direction { NORTH, SOUTH, EAST, WEST }

	private final AieCoordInfo m_master;
	private final AieCoordInfo m_slave;
	private int m_masterCh = -1;
	private int m_slaveCh = -1;
	private Direction m_masterDir;
	private Direction m_slaveDir;

	public AieSiteConnection(AieCoordInfo master, AieCoordInfo slave) {
		// The name is fixed here from the two sites. Channels and directions set later do not
		// change it.
		super(siteName(master) + " -> " + siteName(slave));
		m_master = master;
		m_slave = slave;
	}

	/** The link of a stream switch towards its neighbour in the given direction. */
	public AieSiteConnection(AieStreamSwitchSite master, Direction dir) {
		// The cast selects the two-site constructor.
		this(master, (AieCoordInfo) null);
		m_masterDir = dir;
	}

	private static String siteName(AieCoordInfo site) {
		if (site == null) {
			return "-";
		}
		return site instanceof AieModelObject ? ((AieModelObject) site).getName()
				: "(" + site.getCol() + "," + site.getRow() + ")";
	}

	/** Orders DMA hops by column, row, then master and slave channel. */
	public static Comparator<AieSiteConnection> getDmaChannelComparator() {
		// Needs at least one side to be non-null. Unknown channels (-1) sort before channel 0.
		return Comparator.comparingInt((AieSiteConnection c) -> c.getSite().getCol())
				.thenComparingInt(c -> c.getSite().getRow())
				.thenComparingInt(AieSiteConnection::getMasterCh)
				.thenComparingInt(AieSiteConnection::getSlaveCh);
	}

	/** Orders interface hops by column, then by the channel used on either side. */
	public static Comparator<AieSiteConnection> getShimChannelComparator() {
		return Comparator.comparingInt((AieSiteConnection c) -> c.getSite().getCol())
				.thenComparingInt(c -> Math.max(c.m_masterCh, c.m_slaveCh))
				.thenComparingInt(c -> c.m_masterCh);
	}

	/** The master, or the slave when there is no master. */
	private AieCoordInfo getSite() {
		return m_master != null ? m_master : m_slave;
	}

	public AieCoordInfo getMaster() {
		return m_master;
	}

	public AieCoordInfo getSlave() {
		return m_slave;
	}

	public int getMasterCh() {
		return m_masterCh;
	}

	public void setMasterCh(int ch) {
		m_masterCh = ch;
	}

	public int getSlaveCh() {
		return m_slaveCh;
	}

	public void setSlaveCh(int ch) {
		m_slaveCh = ch;
	}

	public Direction getMasterDir() {
		return m_masterDir;
	}

	public void setMasterDir(Direction dir) {
		m_masterDir = dir;
	}

	public Direction getSlaveDir() {
		return m_slaveDir;
	}

	public void setSlaveDir(Direction dir) {
		m_slaveDir = dir;
	}

	/**
	 * The lines that draw the hop: from the master's rectangle to the slave's; a missing side is
	 * drawn as a stub leaving the known site in its direction (south when none is set).
	 */
	public ArrayList<Pair<Point, Point>> getNetLines(AieArrayCoordModel model, AieCompilerSolution sol) {
		ArrayList<Pair<Point, Point>> lines = new ArrayList<>();
		// A site whose rectangle is null is treated as missing. With both missing, no line is
		// drawn.
		Rectangle m = m_master != null ? m_master.getRectangle(model) : null;
		Rectangle s = m_slave != null ? m_slave.getRectangle(model) : null;
		if (m != null && s != null) {
			lines.add(new Pair<>(center(m), center(s)));
		}
		else if (m != null) {
			lines.add(new Pair<>(center(m), stubEnd(m, m_masterDir)));
		}
		else if (s != null) {
			// A slave-only stub starts outside and ends at the slave's centre, so the line runs
			// towards it.
			lines.add(new Pair<>(stubEnd(s, m_slaveDir), center(s)));
		}
		return lines;
	}

	/**
	 * The lines that draw an unused link: from a switch to its neighbour in the direction, or from
	 * a DMA, control or trace site to the stream switch of its own tile.
	 */
	public ArrayList<Pair<Point, Point>> getUnusedLines(AieArrayCoordModel model) {
		ArrayList<Pair<Point, Point>> lines = new ArrayList<>();
		// An unused link always has a master.
		Rectangle m = m_master.getRectangle(model);
		if (m == null) {
			return lines;
		}
		if (m_master instanceof AieStreamSwitchSite && m_masterDir != null) {
			AieStreamSwitchSite next = model.getNextSwitchSite((AieStreamSwitchSite) m_master, m_masterDir);
			Rectangle n = next != null ? next.getRectangle(model) : null;
			// The line runs from this switch's side facing the direction to the neighbour's
			// opposite side. Without a neighbour rectangle it ends in a stub.
			lines.add(new Pair<>(edge(m, m_masterDir), n != null ? edge(n, opposite(m_masterDir))
					: stubEnd(m, m_masterDir)));
		}
		else {
			// A switch is built at the master's place only to look up its rectangle.
			AieStreamSwitchSite sw = new AieStreamSwitchSite(m_master.getCol(), m_master.getRow(),
					m_master.isMemTile());
			Rectangle n = sw.getRectangle(model);
			lines.add(new Pair<>(center(m), n != null ? center(n) : stubEnd(m, Direction.SOUTH)));
		}
		return lines;
	}

	private static Point center(Rectangle r) {
		// The centre is truncated to int.
		return new Point((int) r.getCenterX(), (int) r.getCenterY());
	}

	private static Direction opposite(Direction d) {
		switch (d) {
		case NORTH: return Direction.SOUTH;
		case SOUTH: return Direction.NORTH;
		case EAST: return Direction.WEST;
		// WEST is the only case left.
		default: return Direction.EAST;
		}
	}

	/** The middle of the rectangle's side facing the direction. */
	private static Point edge(Rectangle r, Direction d) {
		Point c = center(r);
		switch (d) {
		// AWT y grows downward, so the north side is r.y and the south side is r.y + height.
		case NORTH: return new Point(c.x, r.y);
		case SOUTH: return new Point(c.x, r.y + r.height);
		case EAST: return new Point(r.x + r.width, c.y);
		default: return new Point(r.x, c.y);
		}
	}

	/** A point one rectangle size away from the centre in the direction (south when null). */
	private static Point stubEnd(Rectangle r, Direction d) {
		Point c = center(r);
		switch (d == null ? Direction.SOUTH : d) {
		// A stub is one height long vertically and one width long horizontally. For example, a
		// 40x20 rectangle at (0,0), going south, gives (20,10) to (20,30).
		case NORTH: return new Point(c.x, c.y - r.height);
		case SOUTH: return new Point(c.x, c.y + r.height);
		case EAST: return new Point(c.x + r.width, c.y);
		default: return new Point(c.x - r.width, c.y);
		}
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_AIE_SITE_CONNECTION;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof AieSiteConnection)) {
			return false;
		}
		AieSiteConnection c = (AieSiteConnection) o;
		// All six fields count and the name does not. Hops differing only in a channel or
		// direction are different map keys, as in the DMA map of AieRuntimeStatus.
		return Objects.equals(m_master, c.m_master) && Objects.equals(m_slave, c.m_slave)
				&& m_masterCh == c.m_masterCh && m_slaveCh == c.m_slaveCh
				&& m_masterDir == c.m_masterDir && m_slaveDir == c.m_slaveDir;
	}

	@Override
	public int hashCode() {
		// Hashes the same six fields, so it stays consistent with equals.
		return Objects.hash(m_master, m_slave, m_masterCh, m_slaveCh, m_masterDir, m_slaveDir);
	}
}
