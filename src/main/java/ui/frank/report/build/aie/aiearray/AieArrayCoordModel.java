package ui.frank.report.build.aie.aiearray;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import ui.data.Selectable;
import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieCoordInfo;
import ui.frank.model.aiengine.AieCoreSite;
import ui.frank.model.aiengine.AieCoreTrace;
import ui.frank.model.aiengine.AieCtrlSite;
import ui.frank.model.aiengine.AieDMASite;
import ui.frank.model.aiengine.AieFifoSite;
import ui.frank.model.aiengine.AieMemTile;
import ui.frank.model.aiengine.AieMemTrace;
import ui.frank.model.aiengine.AieMemoryBankColSite;
import ui.frank.model.aiengine.AieMemoryBuffer;
import ui.frank.model.aiengine.AieMicrocontrollerSite;
import ui.frank.model.aiengine.AieNet;
import ui.frank.model.aiengine.AieShimTile;
import ui.frank.model.aiengine.AieShimTrace;
import ui.frank.model.aiengine.AieSiteConnection;
import ui.frank.model.aiengine.AieStreamSwitchSite;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;

/**
 * Geometry of the engine array drawing in logical units. The core rows are drawn at the top with
 * the highest row first, then the memory tile rows, then the interface (shim) row, then the PL
 * band. Every tile is a square of getArrayTileWidth(); the places inside a tile are fixed
 * fractions of it. Tiles and sites answer getRectangle(model) by calling back into this model,
 * so the geometry is worked out here from column, row and index only. This base model shows
 * everything; subclasses narrow what is shown.
 */
public class AieArrayCoordModel {

	/**
	 * A tile is 1000 units, so the fractions used for parts give whole numbers, e.g. 0.05 gives
	 * 50.
	 */
	private static final int TILE = 1000;
	private static final int INSET = 100;
	/**
	 * Bank columns per core tile and per memory tile; their strips are split into this many equal
	 * slots.
	 */
	private static final int CORE_BANKS = 4;
	private static final int MEM_TILE_BANKS = 16;
	/**
	 * Largest side of a port square; ports on small instances are drawn smaller.
	 */
	private static final int PORT = 40;

	protected AieCompilerSolution m_sol;

	public AieArrayCoordModel(AieCompilerSolution sol) {
		m_sol = sol;
	}

	public int getArrayTileWidth() { return TILE; }

	/** The margin kept free inside a tile (labels, gaps). */
	public int getTileInsideInset() { return INSET; }

	public int getTotalCol() { return m_sol.getTotalCol(); }

	/**
	 * Core rows are numbered from 0 up to the solution's end row, so an end row of 7 gives 8 rows.
	 */
	public int getTotalRow() { return m_sol.getEndRow() + 1; }

	public int getMemTileRowCount() { return m_sol.getMemTileRowCount(); }

	public int getMemTileBankCount() { return MEM_TILE_BANKS; }

	public int getTotalFifoChannels() { return m_sol.getFifoCount(); }

	public int getLogWidth() { return getTotalCol() * TILE; }

	public int getLogHeight() { return getPLRectangle().y + getPLRectangle().height; }

	/** The PL band below the interface row. */
	public Rectangle getPLRectangle() {
		// E.g. 8 core rows and 1 memory tile row: core rows span y 0 to 8000, memory tiles sit at
		// 8000, the interface row at 9000, and the PL band at 10100, 500 high; getLogHeight is
		// then 10600.
		return new Rectangle(0, (getTotalRow() + getMemTileRowCount() + 1) * TILE + INSET, getLogWidth(), TILE / 2);
	}

	/** The strips of the PL band under the columns whose interface holds PL instances. */
	public Collection<Rectangle> getShadowRegions() {
		ArrayList<Rectangle> regions = new ArrayList<>();
		Rectangle pl = getPLRectangle();
		for (Integer col : m_sol.getPLAssignedInstances().keySet()) {
			// A strip 800 wide and 50 high at the top of the PL band, inset 100 from each side of
			// the column.
			regions.add(new Rectangle(col * TILE + INSET, pl.y, TILE - 2 * INSET, INSET / 2));
		}
		return regions;
	}

	/*
	 * What is shown; the base model shows everything.
	 */
	public boolean isShowCore(AieCoreSite site) { return true; }
	public boolean isShowMemoryBanks(AieMemoryBankColSite site) { return true; }
	public boolean isShowMemTileBanks(AieMemoryBankColSite site) { return true; }
	public boolean isShowDMA(AieDMASite site) { return true; }
	public boolean isShowCtrl(AieCtrlSite site) { return true; }
	public boolean isShowMicroControl(AieMicrocontrollerSite site) { return true; }
	public boolean isShowTrace(AieCoordInfo site) { return true; }
	public boolean isShowFifo(AieFifoSite site) { return true; }
	/**
	 * Only a null site is hidden here.
	 */
	public boolean isShowStreamSwitch(AieStreamSwitchSite site) { return site != null; }
	public boolean isShowAieFunction() { return true; }
	public boolean isShowAiePLFunction() { return true; }
	public boolean isShowPLIOInst() { return true; }
	public boolean isShowDMAInst() { return true; }
	public boolean isShowControlInst() { return true; }
	public boolean isShowReservedMem() { return true; }
	public boolean isShowDmaFifo() { return true; }
	public boolean isShowRTPBuf() { return true; }
	public boolean isShowLUTBuf() { return true; }
	public boolean isShowWindowBuf() { return true; }
	public boolean isShowCascadeNet() { return true; }
	public boolean isShowWindowNet() { return true; }
	public boolean isShowPL() { return true; }

	/** PL instances follow the PL function or PLIO setting, the others the engine function one. */
	public boolean isShow(AieBlockInstance inst) {
		// PL instances that are IO follow the PLIO setting; other PL instances follow the PL
		// function one.
		if (inst.isPL()) {
			return inst.isIO() ? isShowPLIOInst() : isShowAiePLFunction();
		}
		return isShowAieFunction();
	}

	/** Buffers follow the DMA FIFO or window buffer setting. */
	public boolean isShow(AieMemoryBuffer buf) {
		return buf.isDmaFifo() ? isShowDmaFifo() : isShowWindowBuf();
	}

	public boolean isShow(AieNet net) {
		return isShowWindowNet();
	}

	/*
	 * Tiles
	 */
	private Rectangle coreTileRect(int col, int row) {
		// Row 0 is the lowest core row, and the highest row sits at y 0.
		return new Rectangle(col * TILE, (getTotalRow() - 1 - row) * TILE, TILE, TILE);
	}

	private Rectangle memTileRect(int col, int row) {
		// Memory tile row 0 is the lowest one, just above the interface row.
		return new Rectangle(col * TILE, (getTotalRow() + getMemTileRowCount() - 1 - row) * TILE, TILE, TILE);
	}

	private Rectangle shimTileRect(int col) {
		return new Rectangle(col * TILE, (getTotalRow() + getMemTileRowCount()) * TILE, TILE, TILE);
	}

	/** The tile holding a site: row -1 is the interface row. */
	private Rectangle tileRect(AieCoordInfo site) {
		if (site.getRow() < 0) {
			return shimTileRect(site.getCol());
		}
		return site.isMemTile() ? memTileRect(site.getCol(), site.getRow()) : coreTileRect(site.getCol(), site.getRow());
	}

	/** The part of r at the given fractions of its size. */
	private static Rectangle part(Rectangle r, double fx, double fy, double fw, double fh) {
		// Sizes are truncated to whole units, e.g. fractions 0.05 and 0.25 of a tile at x 2000
		// give x 2050 and width 250.
		return new Rectangle(r.x + (int) (r.width * fx), r.y + (int) (r.height * fy), (int) (r.width * fw),
				(int) (r.height * fh));
	}

	/** Slot i of n side by side in r. */
	private static Rectangle slot(Rectangle r, int i, int n) {
		// n below 1 counts as 1 to avoid dividing by zero; the rest of the width is left unused at
		// the right, e.g. 450 in 4 slots gives 112 each with 2 spare.
		int w = r.width / Math.max(n, 1);
		return new Rectangle(r.x + i * w, r.y, w, r.height);
	}

	/**
	 * The rectangle of a tile, site, instance, port, buffer, net or channel hop in the drawing;
	 * null for anything not drawn.
	 */
	public Rectangle getRectangle(Object obj) {
		// The three tile classes are tested before the sites; a new site class must be added to
		// the list below, or it gets null.
		if (obj instanceof AieArrayTile) {
			return coreTileRect(((AieArrayTile) obj).getCol(), ((AieArrayTile) obj).getRow());
		}
		if (obj instanceof AieMemTile) {
			return memTileRect(((AieMemTile) obj).getCol(), ((AieMemTile) obj).getRow());
		}
		if (obj instanceof AieShimTile) {
			return shimTileRect(((AieShimTile) obj).getCol());
		}
		if (obj instanceof AieStreamSwitchSite || obj instanceof AieCoreSite || obj instanceof AieMemoryBankColSite
				|| obj instanceof AieDMASite || obj instanceof AieCtrlSite || obj instanceof AieFifoSite
				|| obj instanceof AieMicrocontrollerSite || obj instanceof AieCoreTrace || obj instanceof AieMemTrace
				|| obj instanceof AieShimTrace) {
			return getSiteRectangle((AieCoordInfo) obj);
		}
		if (obj instanceof AieBlockInstance) {
			return getInstanceRectangle((AieBlockInstance) obj);
		}
		if (obj instanceof AieBlockInstancePort) {
			return getPortRectangle((AieBlockInstancePort) obj);
		}
		if (obj instanceof AieMemoryBuffer) {
			return getBufferRectangle((AieMemoryBuffer) obj);
		}
		if (obj instanceof AieNet) {
			return bounds(getNetLines((AieNet) obj, false, false, true));
		}
		if (obj instanceof AieSiteConnection) {
			return bounds(((AieSiteConnection) obj).getNetLines(this, m_sol));
		}
		return null;
	}

	private static Rectangle bounds(List<Pair<Point, Point>> lines) {
		// Null for no lines; a horizontal or vertical line gives a rectangle of zero height or
		// width.
		Rectangle r = null;
		for (Pair<Point, Point> line : lines) {
			Rectangle l = new Rectangle(line.getObj1());
			l.add(line.getObj2());
			r = r == null ? l : r.union(l);
		}
		return r;
	}

	private Rectangle getSiteRectangle(AieCoordInfo site) {
		Rectangle t = tileRect(site);
		boolean shim = site.getRow() < 0;
		if (site instanceof AieStreamSwitchSite) {
			// The switch sits at the top left in every kind of tile; the other places depend on
			// the tile kind.
			return part(t, 0.05, 0.05, 0.25, 0.25);
		}
		if (site instanceof AieFifoSite) {
			Rectangle fifos = part(t, 0.35, 0.05, 0.60, 0.20);
			int index = ((AieFifoSite) site).getIndex();
			// A negative index stands for the whole FIFO strip; otherwise the strip is split into
			// one slot per channel.
			return index < 0 ? fifos : slot(fifos, index, getTotalFifoChannels());
		}
		if (site instanceof AieCoreSite) {
			return part(t, 0.05, 0.35, 0.40, 0.40);
		}
		if (site instanceof AieMemoryBankColSite) {
			int bank = ((AieMemoryBankColSite) site).getIndex();
			// Memory tiles split a 600-wide strip into 16 slots of 37 units; core tiles split a
			// 450-wide one into 4 slots of 112.
			return site.isMemTile() ? slot(part(t, 0.35, 0.35, 0.60, 0.40), bank, MEM_TILE_BANKS)
					: slot(part(t, 0.50, 0.35, 0.45, 0.40), bank, CORE_BANKS);
		}
		if (site instanceof AieDMASite) {
			return shim ? part(t, 0.35, 0.35, 0.30, 0.25) : site.isMemTile() ? part(t, 0.05, 0.35, 0.25, 0.40)
					: part(t, 0.50, 0.78, 0.20, 0.12);
		}
		if (site instanceof AieCtrlSite) {
			return shim ? part(t, 0.70, 0.35, 0.25, 0.25) : part(t, 0.75, 0.78, 0.20, 0.12);
		}
		if (site instanceof AieMicrocontrollerSite) {
			return part(t, 0.05, 0.65, 0.30, 0.15);
		}
		if (site instanceof AieShimTrace) {
			return part(t, 0.40, 0.65, 0.25, 0.15);
		}
		if (site instanceof AieCoreTrace) {
			return part(t, 0.05, 0.78, 0.20, 0.12);
		}
		if (site instanceof AieMemTrace) {
			return part(t, 0.27, 0.78, 0.20, 0.12);
		}
		return null;
	}

	/** The site an engine instance is assigned to and its slot among the instances there. */
	private Rectangle getInstanceRectangle(AieBlockInstance inst) {
		if (inst.isPL()) {
			// PL instances of a column share a strip 800 wide and 300 high in the PL band, side by
			// side in list order.
			for (Map.Entry<Integer, ArrayList<AieBlockInstance>> e : m_sol.getPLAssignedInstances().entrySet()) {
				int i = e.getValue().indexOf(inst);
				if (i >= 0) {
					Rectangle pl = getPLRectangle();
					Rectangle col = new Rectangle(e.getKey() * TILE + INSET, pl.y + INSET, TILE - 2 * INSET,
							pl.height - 2 * INSET);
					return slot(col, i, e.getValue().size());
				}
			}
			return null;
		}
		// The maps are searched in this order, and the first that holds the instance wins.
		Rectangle r = instanceSlot(m_sol.getAssignedCoreInstances(), inst);
		if (r == null) {
			r = instanceSlot(m_sol.getAssignedDmaInstances(), inst);
		}
		if (r == null) {
			r = instanceSlot(m_sol.getAssignedCtrlInstances(), inst);
		}
		if (r == null) {
			r = instanceSlot(m_sol.getAssignedMicroCtrlInstances(), inst);
		}
		if (r == null) {
			r = instanceSlot(m_sol.getAssignedMemtileInstances(), inst);
		}
		return r;
	}

	/** The instance's share of its place, the instances stacked one below the other. */
	private <K extends AieCoordInfo> Rectangle instanceSlot(Map<K, ArrayList<AieBlockInstance>> map,
			AieBlockInstance inst) {
		for (Map.Entry<K, ArrayList<AieBlockInstance>> e : map.entrySet()) {
			int i = e.getValue().indexOf(inst);
			if (i >= 0) {
				// A memory tile key uses the strip along the bottom of the tile; any other key
				// uses its own rectangle and must be a kind getRectangle draws.
				Rectangle place = e.getKey() instanceof AieMemTile ? part(memTileRect(e.getKey().getCol(),
						e.getKey().getRow()), 0.35, 0.78, 0.60, 0.12) : getRectangle(e.getKey());
				if (place == null) {
					return null;
				}
				// E.g. a place 400 high with 3 instances gives 133 each, stacked from the top.
				int h = place.height / e.getValue().size();
				return new Rectangle(place.x, place.y + i * h, place.width, h);
			}
		}
		return null;
	}

	/** Inputs sit on the left edge of the instance, outputs on the right, in port order. */
	private Rectangle getPortRectangle(AieBlockInstancePort port) {
		Rectangle inst = getInstanceRectangle(port.getInstance());
		if (inst == null) {
			return null;
		}
		List<AieBlockInstancePort> ports = port.getInstance().getPorts();
		int sideCount = 0;
		int index = 0;
		for (AieBlockInstancePort p : ports) {
			// Only ports on the same side are counted, so inputs and outputs are spaced
			// separately.
			if (p.isIn() == port.isIn()) {
				if (p == port) {
					index = sideCount;
				}
				sideCount++;
			}
		}
		// E.g. height 400 with 3 inputs gives a step of 100, with ports centred 100, 200 and 300
		// below the top, each 40 square; the size never drops below 1.
		int step = inst.height / (sideCount + 1);
		int size = Math.min(PORT, Math.max(step, 1));
		int x = port.isIn() ? inst.x - size / 2 : inst.x + inst.width - size / 2;
		return new Rectangle(x, inst.y + step * (index + 1) - size / 2, size, size);
	}

	/** The buffer's share of its first bank, by offset and size against the bank size. */
	private Rectangle getBufferRectangle(AieMemoryBuffer buf) {
		ArrayList<Triplet<AieMemoryBankColSite, Integer, Integer>> locs = buf.getInterleaveMemLocation(m_sol);
		return locs.isEmpty() ? null : pieceRect(buf, locs.get(0));
	}

	private Rectangle pieceRect(AieMemoryBuffer buf, Triplet<AieMemoryBankColSite, Integer, Integer> loc) {
		Rectangle bank = getSiteRectangle(loc.getObj1());
		// Offset and size are in the same unit as the bank size of the tile kind.
		int bankSize = buf.isMemTile() ? m_sol.getMemTileBankSize() : m_sol.getMemoryBankSize();
		if (bank == null || bankSize <= 0) {
			// With no bank rectangle or no positive bank size, the whole bank stands for the
			// piece.
			return bank;
		}
		// long keeps height times offset from overflowing int. E.g. bank height 400, bank size
		// 8192, offset 2048 and size 1024 give y 100 and height 50; a tiny buffer still gets
		// height 1.
		int y = (int) ((long) bank.height * loc.getObj2() / bankSize);
		int h = Math.max(1, (int) ((long) bank.height * loc.getObj3() / bankSize));
		return new Rectangle(bank.x, bank.y + y, bank.width, h);
	}

	/** The parts of the buffer in the banks after its first one. */
	public Collection<Rectangle> getOverflowBufferRectangle(AieMemoryBuffer buf) {
		ArrayList<Rectangle> rects = new ArrayList<>();
		ArrayList<Triplet<AieMemoryBankColSite, Integer, Integer>> locs = buf.getInterleaveMemLocation(m_sol);
		// Starts at index 1 because index 0 is the piece getBufferRectangle gives.
		for (int i = 1; i < locs.size(); i++) {
			rects.add(pieceRect(buf, locs.get(i)));
		}
		return rects;
	}

	/** Every part of the buffer, one per bank it spans. */
	public Collection<Rectangle> getInterleavedBufferRects(AieMemoryBuffer buf) {
		ArrayList<Rectangle> rects = new ArrayList<>();
		for (Triplet<AieMemoryBankColSite, Integer, Integer> loc : buf.getInterleaveMemLocation(m_sol)) {
			rects.add(pieceRect(buf, loc));
		}
		return rects;
	}

	/** Where lines attach: the outer edge of a port, else the centre of the object. */
	public Point getConnectionPt(Object obj) {
		Rectangle r = getRectangle(obj);
		if (r == null) {
			return null;
		}
		if (obj instanceof AieBlockInstancePort) {
			boolean in = ((AieBlockInstancePort) obj).isIn();
			// The outer edge lies half a port outside the instance, since ports are centred on its
			// edge.
			return new Point(in ? r.x : r.x + r.width, (int) r.getCenterY());
		}
		return new Point((int) r.getCenterX(), (int) r.getCenterY());
	}

	/**
	 * The switch next to the given one in the direction, within the same column or row; null at
	 * the edge of the array. Going north the interface row leads to the memory tile rows, and
	 * those to the core rows.
	 */
	public AieStreamSwitchSite getNextSwitchSite(AieStreamSwitchSite site, AieSiteConnection.Direction dir) {
		int col = site.getCol();
		int row = site.getRow();
		boolean mem = site.isMemTile();
		// Returns a new site each time; EAST and WEST keep the row and tile kind without checking
		// the row.
		switch (dir) {
		case EAST:
			return col + 1 < getTotalCol() ? new AieStreamSwitchSite(col + 1, row, mem) : null;
		case WEST:
			return col > 0 ? new AieStreamSwitchSite(col - 1, row, mem) : null;
		case NORTH:
			if (row < 0) {
				// The interface row has row -1; going north it reaches memory tile row 0 if there
				// are memory tile rows, else core row 0.
				return getMemTileRowCount() > 0 ? new AieStreamSwitchSite(col, 0, true) : new AieStreamSwitchSite(col, 0);
			}
			if (mem) {
				// The top memory tile row leads north to core row 0; the top core row leads
				// nowhere.
				return row + 1 < getMemTileRowCount() ? new AieStreamSwitchSite(col, row + 1, true)
						: new AieStreamSwitchSite(col, 0);
			}
			return row + 1 < getTotalRow() ? new AieStreamSwitchSite(col, row + 1) : null;
		default:
			// Every other direction is treated as south: the interface row leads nowhere, core row
			// 0 leads to the top memory tile row or the interface row, and memory tile row 0 leads
			// to the interface row.
			if (row < 0) {
				return null;
			}
			if (row == 0) {
				if (!mem && getMemTileRowCount() > 0) {
					return new AieStreamSwitchSite(col, getMemTileRowCount() - 1, true);
				}
				return new AieStreamSwitchSite(col, -1);
			}
			return new AieStreamSwitchSite(col, row - 1, mem);
		}
	}

	/**
	 * The lines of a net: its routed hops, or with no hops the straight lines from its first port
	 * to the others. With withPorts the ports are joined to the nearest end of the route.
	 */
	public ArrayList<Pair<Point, Point>> getNetLines(AieNet net, boolean arrows, boolean useRelatedNetConn,
			boolean withPorts) {
		// The related net only supplies the hops; the ports always come from the net itself.
		AieNet routed = useRelatedNetConn && net.getRelatedNetWithConn() != null ? net.getRelatedNetWithConn() : net;
		ArrayList<Pair<Point, Point>> lines = new ArrayList<>();
		for (AieSiteConnection conn : routed.getSiteConnections()) {
			lines.addAll(conn.getNetLines(this, m_sol));
		}
		ArrayList<Point> portPts = new ArrayList<>();
		// Ports are needed either to join them to the route or to draw straight lines when there
		// is no route.
		if (withPorts || lines.isEmpty()) {
			for (AieBlockInstancePort port : net.getPorts()) {
				Point pt = getConnectionPt(port);
				if (pt != null) {
					portPts.add(pt);
				}
			}
		}
		if (lines.isEmpty()) {
			// With no hops the lines form a star from the first port; fewer than two placed ports
			// give no lines.
			for (int i = 1; i < portPts.size(); i++) {
				lines.add(new Pair<>(portPts.get(0), portPts.get(i)));
			}
			return lines;
		}
		if (withPorts) {
			ArrayList<Point> ends = new ArrayList<>();
			for (Pair<Point, Point> line : lines) {
				ends.add(line.getObj1());
				ends.add(line.getObj2());
			}
			for (Point pt : portPts) {
				Point nearest = ends.get(0);
				for (Point end : ends) {
					// Among equally near ends, the first one is kept.
					if (end.distance(pt) < nearest.distance(pt)) {
						nearest = end;
					}
				}
				lines.add(new Pair<>(pt, nearest));
			}
		}
		return lines;
	}

	/** A label "ch N" at the start of every hop that names a channel. */
	public ArrayList<Pair<Rectangle, String>> getChannelLabels(AieNet net, boolean useRelatedNetConn) {
		AieNet routed = useRelatedNetConn && net.getRelatedNetWithConn() != null ? net.getRelatedNetWithConn() : net;
		ArrayList<Pair<Rectangle, String>> labels = new ArrayList<>();
		for (AieSiteConnection conn : routed.getSiteConnections()) {
			// The master channel is preferred; hops with neither channel, or with no lines, get no
			// label.
			int ch = conn.getMasterCh() >= 0 ? conn.getMasterCh() : conn.getSlaveCh();
			ArrayList<Pair<Point, Point>> lines = conn.getNetLines(this, m_sol);
			if (ch < 0 || lines.isEmpty()) {
				continue;
			}
			Point p = lines.get(0).getObj1();
			// A box 100 by 50 whose corner is the start of the hop.
			labels.add(new Pair<>(new Rectangle(p.x, p.y, INSET, INSET / 2), "ch " + ch));
		}
		return labels;
	}

	/** The tiles whose rectangle holds the point. */
	public ArrayList<AieCoordInfo> findTiles(Point pt) {
		ArrayList<AieCoordInfo> tiles = new ArrayList<>();
		for (AieCoordInfo tile : getAllTiles()) {
			Rectangle r = getRectangle(tile);
			// Tiles do not overlap and contains leaves out the right and bottom edges, so at most
			// one tile matches.
			if (r != null && r.contains(pt)) {
				tiles.add(tile);
			}
		}
		return tiles;
	}

	private ArrayList<AieCoordInfo> getAllTiles() {
		// Fresh tile objects on each call, column by column: core rows, then memory tile rows,
		// then the interface tile.
		ArrayList<AieCoordInfo> tiles = new ArrayList<>();
		for (int col = 0; col < getTotalCol(); col++) {
			for (int row = 0; row < getTotalRow(); row++) {
				tiles.add(new AieArrayTile(col, row));
			}
			for (int row = 0; row < getMemTileRowCount(); row++) {
				tiles.add(new AieMemTile(col, row));
			}
			tiles.add(new AieShimTile(col));
		}
		return tiles;
	}

	/** The shown PL instance under the point, or null. */
	public Selectable findPLObj(Point pt) {
		for (ArrayList<AieBlockInstance> insts : m_sol.getPLAssignedInstances().values()) {
			for (AieBlockInstance inst : insts) {
				Rectangle r = getRectangle(inst);
				// The first shown match in map order wins.
				if (r != null && isShow(inst) && r.contains(pt)) {
					return inst;
				}
			}
		}
		return null;
	}

	/** The shown nets with a line crossing the rectangle. */
	public ArrayList<AieNet> findNets(ArrayList<AieCoordInfo> tiles, Rectangle rect) {
		ArrayList<AieNet> nets = new ArrayList<>();
		for (AieNet net : m_sol.getNets().values()) {
			if (!isShow(net)) {
				continue;
			}
			// Each net is added once, at its first crossing line.
			for (Pair<Point, Point> line : getNetLines(net, true, false, true)) {
				if (new Line2D.Double(line.getObj1(), line.getObj2()).intersects(rect)) {
					nets.add(net);
					break;
				}
			}
		}
		return nets;
	}

	/**
	 * The object of the tile under the point, smallest first: ports, instances, buffers, then the
	 * sites; the tile itself when nothing inside is hit.
	 */
	public Selectable findSolObj(AieCoordInfo tile, Point pt) {
		// The list order is the hit priority; the tile is returned even when the point lies
		// outside it.
		for (Selectable obj : getTileObjects(tile)) {
			Rectangle r = getRectangle(obj);
			if (r != null && r.contains(pt)) {
				return obj;
			}
		}
		return (Selectable) tile;
	}

	/** Adds every tile and tile object whose rectangle meets the selection rectangle. */
	public void findObjects(Rectangle rect, Collection<Selectable> objects) {
		for (AieCoordInfo tile : getAllTiles()) {
			Rectangle r = getRectangle(tile);
			if (r == null || !r.intersects(rect)) {
				continue;
			}
			// A tile counts only when it lies wholly inside the selection, but its objects count
			// when they lie wholly inside even if the tile does not.
			if (rect.contains(r)) {
				objects.add((Selectable) tile);
			}
			for (Selectable obj : getTileObjects(tile)) {
				Rectangle o = getRectangle(obj);
				if (o != null && rect.contains(o)) {
					objects.add(obj);
				}
			}
		}
		// PL instances belong to no tile, so they are checked separately.
		for (ArrayList<AieBlockInstance> insts : m_sol.getPLAssignedInstances().values()) {
			for (AieBlockInstance inst : insts) {
				Rectangle r = getRectangle(inst);
				if (r != null && isShow(inst) && rect.contains(r)) {
					objects.add(inst);
				}
			}
		}
	}

	/** The shown objects drawn inside a tile, in hit-test order. */
	private ArrayList<Selectable> getTileObjects(AieCoordInfo tile) {
		ArrayList<Selectable> objs = new ArrayList<>();
		int col = tile.getCol();
		ArrayList<AieBlockInstance> insts = new ArrayList<>();
		ArrayList<Selectable> sites = new ArrayList<>();
		// Sites are listed whatever the isShow settings; only instances, their ports and buffers
		// are filtered.
		if (tile instanceof AieShimTile) {
			insts.addAll(m_sol.getAssignedDmaInstances(col, -1));
			insts.addAll(m_sol.getAssignedCtrlInstances(col, -1));
			sites.add(new AieStreamSwitchSite(col, -1));
			sites.add(new AieDMASite(col, -1));
			sites.add(new AieCtrlSite(col));
			sites.add(new AieMicrocontrollerSite(col));
			sites.add(new AieShimTrace(col));
			// The interface tile gets one FIFO site per channel.
			for (int i = 0; i < m_sol.getFifoCount(); i++) {
				sites.add(new AieFifoSite(col, -1, i));
			}
		}
		else if (tile instanceof AieMemTile) {
			int row = tile.getRow();
			ArrayList<AieBlockInstance> memInsts = m_sol.getAssignedMemtileInstances().get(tile);
			if (memInsts != null) {
				insts.addAll(memInsts);
			}
			for (AieMemoryBuffer buf : m_sol.getAssignedMemTileBuffers(col, row)) {
				if (isShow(buf)) {
					objs.add(buf);
				}
			}
			sites.add(new AieStreamSwitchSite(col, row, true));
			sites.add(new AieDMASite(col, row, true));
			sites.add(new AieCtrlSite(col, row, true));
			sites.add(new AieMemTrace(col, row, true));
			sites.add(new AieFifoSite(col, row));
			for (int i = 0; i < MEM_TILE_BANKS; i++) {
				sites.add(new AieMemoryBankColSite(col, row, i, true));
			}
		}
		else {
			int row = tile.getRow();
			insts.addAll(m_sol.getAssignedInstances(col, row));
			insts.addAll(m_sol.getAssignedDmaInstances(col, row));
			insts.addAll(m_sol.getAssignedCtrlInstances(col, row));
			for (AieMemoryBuffer buf : m_sol.getAssignedBuffers(col, row)) {
				if (isShow(buf)) {
					objs.add(buf);
				}
			}
			sites.add(new AieStreamSwitchSite(col, row));
			sites.add(new AieCoreSite(col, row));
			sites.add(new AieDMASite(col, row));
			sites.add(new AieCtrlSite(col, row));
			sites.add(new AieCoreTrace(col, row));
			sites.add(new AieMemTrace(col, row));
			for (int i = 0; i < getTotalFifoChannels(); i++) {
				sites.add(new AieFifoSite(col, row, i));
			}
			for (int i = 0; i < CORE_BANKS; i++) {
				sites.add(new AieMemoryBankColSite(col, row, i));
			}
		}
		// Ports go before instances so a port on an instance's edge wins the hit test; ports of
		// hidden instances are left out.
		ArrayList<Selectable> front = new ArrayList<>();
		for (AieBlockInstance inst : insts) {
			if (!isShow(inst)) {
				continue;
			}
			for (AieBlockInstancePort port : inst.getPorts()) {
				front.add(port);
			}
		}
		for (AieBlockInstance inst : insts) {
			if (isShow(inst)) {
				front.add(inst);
			}
		}
		front.addAll(objs);
		front.addAll(sites);
		return front;
	}
}
