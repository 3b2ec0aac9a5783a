/*
 * Lays out a device as a tile grid from a kernel summary and optional system diagram data, and
 * maps between tile coordinates, drawing rectangles and selectable objects. The constructor fills
 * one object list in a fixed order: static region, dynamic region, SLRs, compute units, PLRAMs.
 * DDRs go into a map keyed by their SLR, and HBMs go into their own list. getRectangle turns
 * objects into drawing coordinates with row 0 at the bottom, and the find methods invert that to
 * hit-test points and selection boxes. DDR and HBM hit tests use the inset stored by the last
 * getDeviceRectangle call.
 */
package ui.frank.report.build.deviceMap.model;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ui.data.Selectable;
import ui.dispatch.pb.KernelService;
import ui.frank.model.systemdiagram.BoardPart;
import ui.frank.model.systemdiagram.ComputeUnit;
import ui.frank.model.systemdiagram.Memory;
import ui.frank.report.build.systemdiagram.FrankSystemDiagramData;
import ui.frank.target.RunSummarySelectable;

public class DeviceMapModel {
	private final KernelService.AllData m_summary;
	private final FrankSystemDiagramData m_systemDiagramData;
	/**
	 * Its order decides which object a point hit or a name lookup returns first.
	 */
	private ArrayList<DeviceMapObject> m_deviceObjectList = new ArrayList<DeviceMapObject>();
	private KernelService.Platform m_platform;
	/**
	 * Stays null when there is no system diagram data or the memory collection is null.
	 */
	private HashMap<DeviceMapObject,ArrayList<DeviceDDR>> m_ddrList;
	/**
	 * Last inset passed to getDeviceRectangle, 0 until that call, and read by the DDR and HBM
	 * lookups.
	 */
	private int m_deviceInset = 0;
	private ArrayList<DeviceHBM> m_hbmList = new ArrayList<DeviceHBM>();
	
	public DeviceMapModel(KernelService.AllData summary, FrankSystemDiagramData systemDiagramData) {
		m_summary = summary;
		m_systemDiagramData = systemDiagramData;
		init();
	}
	
	/**
	 * initPlatform must run before initMemories, since each DDR finds its SLR by name in the
	 * object list.
	 */
	private void init() {
		initPlatform();
		initComputeUnits();
		initPlrams();
		initMemories();
	}
	private void initComputeUnits() {
		if (m_summary != null) {
			for (KernelService.ComputeUnit cu : m_summary.getComputeUnitsList()) {
				m_deviceObjectList.add(new DeviceComputeUnit(cu));
			}
		}
	}
	private void initPlrams() {
		if (m_summary != null) {
			for (KernelService.PLRAM plram : m_summary.getPlramsList()) {
				m_deviceObjectList.add(new DevicePLRAM(plram));
			}
		}
	}
	private void initPlatform() {
		if (m_summary != null) {
			m_platform = m_summary.getPlatform();
			if (m_platform != null) {
				KernelService.CoordinateSpan staticRegion = m_platform.getStaticRegion();
				if (staticRegion!=null) {
					m_deviceObjectList.add(new DeviceStaticPlatform(staticRegion));
				}
				KernelService.CoordinateSpan dynamicRegion = m_platform.getDynamicRegion();
				if (dynamicRegion != null) {
					m_deviceObjectList.add(new DeviceDynamicPlatform(dynamicRegion));
				}
	
		        List<KernelService.SLR> slrList = m_platform.getPartSlrsList();
		        for (KernelService.SLR slr : slrList) {
					m_deviceObjectList.add(new DeviceSLR(slr));
		        }
			}
		}
	}
	private void initMemories() {
		if (m_systemDiagramData==null) return;
		Collection<Memory> memories = m_systemDiagramData.getMemories();
		if (memories == null) return;
		m_ddrList = new HashMap<DeviceMapObject, ArrayList<DeviceDDR>>();
		// Each DDR gets its position within its SLR's list, in the order the memories are
		// iterated; the third DDR found for one SLR gets index 2 and so the third slot.
		for (Memory m : memories) {
			if (m.getType().equals(Memory.MemoryType.DDR)) {
				String slrName = m.getSLR();
				DeviceMapObject slr = getDeviceObject(slrName);
				// A DDR whose SLR name is missing or names a non-SLR object is left out of the
				// map.
				if (slr instanceof DeviceSLR) {
					if (m_ddrList.containsKey(slr)) {
						ArrayList<DeviceDDR> deviceDDRS = m_ddrList.get(slr);
						deviceDDRS.add(new DeviceDDR(m,(DeviceSLR)slr,deviceDDRS.size()));
					} else {
						ArrayList<DeviceDDR> list = new ArrayList<DeviceDDR>();
						list.add(new DeviceDDR(m,(DeviceSLR)slr,0));
						m_ddrList.put(slr, list);
					}
				}
			} else if (m.getType().equals(Memory.MemoryType.HBM)) {
				m_hbmList.add(new DeviceHBM(m));
			}
		}
	}
	
	public ArrayList<DeviceMapObject> getDeviceObjectList() { return m_deviceObjectList; }
	public HashMap<DeviceMapObject,ArrayList<DeviceDDR>> getDDRMap() { return m_ddrList; }
	public ArrayList<DeviceHBM> getHBMList() { return m_hbmList; }
	/**
	 * Zero without a platform, which leaves the grid empty.
	 */
	public int getColumnCount() { return (m_platform!=null) ? m_platform.getPartTileDimensions().getX() : 0; }
	public int getRowCount() { return (m_platform!=null) ? m_platform.getPartTileDimensions().getY() : 0; }
	public int getSideInset() { return 200; }
	public Rectangle getRectangle(Selectable sel) {
		// Tiles start right of the side inset and the DDR column, and rows are flipped so row 0 is
		// at the bottom; with 10 rows, row 0 gets topRow 9 and y = 400 + 9 tile heights.
		if (sel instanceof DeviceTile) {
			DeviceTile obj = (DeviceTile)sel;
			int x  = getSideInset()+getDDRWidth() + obj.getColumn()*obj.getWidth();
			int topRow = getRowCount()-1-obj.getRow();
			int y  = 2*getSideInset() + topRow*obj.getHeight();
			return new Rectangle(x,y,obj.getWidth(),obj.getHeight());
		} else if (sel instanceof DeviceRectangle) {
			return getRectangle((DeviceRectangle)sel);
		} else if (sel instanceof DevicePolygon) {
			DevicePolygon polygon = (DevicePolygon)sel;
			Rectangle rect = getEnclosingRectangle(polygon);
			if (rect != null) { return rect; }
		}  else if (sel instanceof DeviceDDR) {
			return getDDRRectangle(m_deviceInset,(DeviceDDR)sel);
		}
		// Unmatched types and polygons with nothing to measure get an empty rectangle at the
		// origin.
		return new Rectangle(0,0,0,0);
	}
	
	/**
	 * The end coordinate is exclusive: with 10 rows, start (2,1) and end (5,4) give y = 400 + 6
	 * tile heights and a height of 3 tile heights, covering rows 1 to 3 and columns 2 to 4.
	 */
	public Rectangle getRectangle(DeviceRectangle rect) {
		DeviceCoord startCoord = rect.getStartCoord();
		DeviceCoord endCoord = rect.getEndCoord();
		Rectangle endRect = getRectangle(new DeviceTile(endCoord));
		int x = getRectangle(new DeviceTile(startCoord)).x;
		int y = endRect.y+getTileHeight();
		int width = endRect.x - x;
		int height = getTileHeight()*(endCoord.getRow()-startCoord.getRow());
		return new Rectangle(x,y,width,height);
	}

	/**
	 * Seeds all four extremes from the first item, then widens them over every coordinate and over
	 * each rectangle's start corner (left and top) and end corner (right and bottom). It unites
	 * the four extreme tiles' rectangles into the pixel bounding box, or returns null when the
	 * polygon has neither coordinates nor rectangles.
	 */
	private Rectangle getEnclosingRectangle(DevicePolygon polygon) {
		DeviceCoord leftMost = null;
		DeviceCoord topMost = null;
		DeviceCoord rightMost = null;
		DeviceCoord bottomMost = null;
		Iterator<DeviceCoord> iter = polygon.getCoords().iterator();
		while (iter.hasNext()) {
			DeviceCoord coord = iter.next();
			if (leftMost==null) leftMost = coord;
			if (topMost==null) topMost = coord;
			if (rightMost==null) rightMost = coord;
			if (bottomMost==null) bottomMost = coord;
			if (coord.getColumn() < leftMost.getColumn()) { leftMost = coord; }
			if (coord.getColumn() > rightMost.getColumn()) { rightMost = coord; }
			if (coord.getRow() < bottomMost.getRow()) { bottomMost = coord; }
			if (coord.getRow() > topMost.getRow()) { topMost = coord; }
		}
		Iterator<DeviceRectangle> riter = polygon.getRectangles().iterator();
		while (riter.hasNext()) {
			DeviceRectangle rect = riter.next();
			DeviceCoord startCoord = rect.getStartCoord();
			DeviceCoord endCoord = rect.getEndCoord();
			if (leftMost==null) leftMost = startCoord;
			if (topMost==null) topMost = startCoord;
			if (rightMost==null) rightMost = endCoord;
			if (bottomMost==null) bottomMost = endCoord;
			if (startCoord.getColumn() < leftMost.getColumn()) { leftMost = startCoord; }
			if (endCoord.getColumn() > rightMost.getColumn()) { rightMost = endCoord; }
			if (endCoord.getRow() < bottomMost.getRow()) { bottomMost = endCoord; }
			if (startCoord.getRow() > topMost.getRow()) { topMost = startCoord; }
		}
		if (leftMost!=null && topMost!=null && rightMost!=null && bottomMost!=null) {
			Rectangle rect = getRectangle(new DeviceTile(leftMost));
			rect = rect.union(getRectangle(new DeviceTile(topMost)));
			rect = rect.union(getRectangle(new DeviceTile(rightMost)));
			rect = rect.union(getRectangle(new DeviceTile(bottomMost)));
			return rect;
		}
		return null;
	}
	

	/**
	 * Stores the inset for later memory lookups. The end tile is one past the last column and row,
	 * so its x is the grid's right edge and its y is one tile above the grid. With inset 10 the
	 * result starts at x 2490, y 390, and its width is the columns times the tile width plus 20.
	 */
	public Rectangle getDeviceRectangle(int inset) {
		m_deviceInset = inset;
		DeviceTile startCoord = new DeviceTile(0,0);
		DeviceTile endCoord = new DeviceTile(getColumnCount(),getRowCount());
		Rectangle endRect = getRectangle(endCoord);
		int x = getRectangle(startCoord).x-inset;
		int y = endRect.y+endCoord.getHeight()-inset;
		int width = endRect.x-getSideInset()-getDDRWidth()+2*inset;
		int height = endCoord.getHeight()*(endCoord.getRow()-startCoord.getRow())+2*inset;
		return new Rectangle(x,y,width,height);
		
	}
	/**
	 * Splits the SLR's height into at least five equal slots and puts a DDR at slot idx. An SLR
	 * 300 high with two DDRs gives slots of 60; with eight DDRs, integer division gives 37.
	 */
	public Rectangle getDDRRectangle(int deviceInset,DeviceDDR ddr) {
		DeviceSLR slr = ddr.getSLR();
		Rectangle slrRect = getRectangle((Selectable)slr);
		int all = 5;
		ArrayList<DeviceDDR> deviceDDRS = m_ddrList.get(slr);
		if (deviceDDRS != null) {
			all = deviceDDRS.size();
		}
		int height = slrRect.height/Math.max(5,all);
		// DDR blocks sit to the left of their SLR
		int x = slrRect.x-getDDRWidth()-3*deviceInset;
		int y = slrRect.y+ddr.getIdx()*height;
		return new Rectangle(x,y,getDDRWidth(),height);
	}
	
	/**
	 * Recomputes the device rectangle, which also stores the inset. The device width is shared
	 * evenly by all HBMs in a strip one fifteenth of the device height, one inset below the
	 * device; with a width of 3000 and four HBMs, index 2 starts 1500 in.
	 */
	public Rectangle getHBMRectangle(int deviceInset,DeviceHBM hbm) {
		Rectangle devRect = getDeviceRectangle(deviceInset);
		int idx = m_hbmList.indexOf(hbm);
		int all = m_hbmList.size();
		
	    int height  = devRect.height/15;
	    int width  = devRect.width/all;
	    int x   = devRect.x+idx*width;
	    int y   = devRect.y+devRect.height+deviceInset;
	    return new Rectangle(x,y,width,height);	    
	}
	
	/**
	 * Same value as DeviceDDR.WIDTH; every tile x includes it as a left column for DDR blocks.
	 */
	public int getDDRWidth() { return 2300; }
	public int getTileWidth() { return 30; }
	public int getTileHeight() { return 30; }
	/**
	 * Integer division makes this 0 at the current tile width of 30.
	 */
	public int getTileInsideInset() { return getTileWidth()/50; }

	/**
	 * Adds two more side insets to the grid's right edge: 2900 plus the columns times the tile
	 * width.
	 */
	public int getLogWidth() { DeviceTile tmp = new DeviceTile(0,0); return 2*getSideInset()+getRectangle(tmp).x+getColumnCount()*tmp.getWidth(); }
	/**
	 * Four side insets of margin plus the grid; 10 rows give 800 + 300 = 1100.
	 */
	public int getLogHeight() { return 4*getSideInset()+getRowCount()*getTileHeight(); }

	/**
	 * The grid origin is the top-left tile (column 0, highest row), and the point must lie
	 * strictly right of and below its corner. Column and row come from integer division by the
	 * tile size, with the row flipped back so 0 is the bottom. When the point is outside that
	 * tile, the right edge, bottom edge and corner are checked so that neighbours can be returned
	 * too.
	 */
	public ArrayList<DeviceTile> findTiles(Point pt) {
		ArrayList<DeviceTile> arr = new ArrayList<DeviceTile>();
		Rectangle topLeftTileRect = getRectangle(new DeviceTile(0,getRowCount()-1));
		if ((pt.x-topLeftTileRect.x)>0 && (pt.y-topLeftTileRect.y)>0) {
			int colTile = (pt.x-topLeftTileRect.x)/(topLeftTileRect.width);
			int rowTile = (pt.y-topLeftTileRect.y)/(topLeftTileRect.height);
			if (rowTile < getRowCount() && colTile < getColumnCount()) {
				rowTile = getRowCount()-1-rowTile;
				DeviceTile tile = new DeviceTile(colTile,rowTile);
				Rectangle tileRect = getRectangle(tile);
				if (tileRect.contains(pt)) {
					arr.add(tile);
				} else {
					DeviceTile rightTile = new DeviceTile(colTile+1,rowTile);
					Rectangle rightRect = new Rectangle(tileRect.x+tileRect.width,tileRect.y,0,tileRect.height);
					if (rightRect.contains(pt)) {
						arr.add(tile);
						arr.add(rightTile);
					} else {
						Rectangle bottomRect = new Rectangle(tileRect.x,tileRect.y+tileRect.height,tileRect.width,0);
						DeviceTile bottomTile = new DeviceTile(colTile,rowTile-1);
						if (bottomRect.contains(pt)) {
							arr.add(tile);
							arr.add(bottomTile);
						} else if (colTile<getColumnCount()-2) {
							Rectangle cornerRect = new Rectangle(tileRect.x+tileRect.width,tileRect.y+tileRect.height,0,0);
							if (cornerRect.contains(pt)) {
								arr.add(tile);
								arr.add(rightTile);
								arr.add(bottomTile);
							}
						}
					}
				}
			}
		}
		return arr;
	}

	/**
	 * DDRs are tried before HBMs, and the SLRs' DDR lists are visited in hash map order.
	 */
	private Selectable findMemory(Point pt) {
		if (m_ddrList != null) {
			Set<DeviceMapObject> keys = m_ddrList.keySet();
			for (DeviceMapObject slr : keys) {
				ArrayList<DeviceDDR> ddrs = m_ddrList.get(slr);
				for (DeviceDDR ddr : ddrs) {
					Rectangle rect = getDDRRectangle(m_deviceInset,ddr);
					if (rect.contains(pt)) {
						return ddr;
					}
				}
			}
		}
		for (DeviceHBM hbm : m_hbmList) {
			Rectangle rect = getHBMRectangle(m_deviceInset,hbm);
			if (rect.contains(pt)) {
				return hbm;
			}
		}
		return null;
	}
	private void findMemories(Rectangle srect, ArrayList<Selectable> objects) {
		if (m_ddrList != null) {
			Set<DeviceMapObject> keys = m_ddrList.keySet();
			for (DeviceMapObject slr : keys) {
				ArrayList<DeviceDDR> ddrs = m_ddrList.get(slr);
				for (DeviceDDR ddr : ddrs) {
					Rectangle rect = getDDRRectangle(m_deviceInset,ddr);
					if (rect.intersects(srect)) {
						objects.add(ddr);
					}
				}
			}
		}
		for (DeviceHBM hbm : m_hbmList) {
			Rectangle rect = getHBMRectangle(m_deviceInset,hbm);
			if (rect.intersects(srect)) {
				objects.add(hbm);
			}
		}
	}
	/**
	 * Only a point on exactly one tile is tested against polygons, and the first match in list
	 * order wins, so platform regions and SLRs beat compute units and PLRAMs. Otherwise, or when
	 * nothing matches, memory blocks are tried.
	 */
	public Selectable findObject(Point pt) {
		ArrayList<DeviceTile> tiles = findTiles(pt);
		if (tiles.size()==1) {
			DeviceTile tile = tiles.get(0);
			ArrayList<Selectable> objs = findObjects(tile);
			if (objs.size()>0) {
				return objs.get(0);
			}
		}
		return findMemory(pt);
	}
	private ArrayList<Selectable> findObjects(DeviceTile tile) {
		ArrayList<Selectable> matches = new ArrayList<Selectable>();
		for (DeviceMapObject obj : getDeviceObjectList()) {
			if (obj instanceof DevicePolygon) {
				DevicePolygon polygon = (DevicePolygon)obj;
				if (polygon.containsCoord(tile.getCoord())) {
					matches.add(obj);
				}
			}
		}
		return matches;
	}
	/**
	 * Clamps the selection's top-left corner to the grid origin and its bottom edge to the grid's
	 * last pixel row, turns both corners into tiles, then collects polygons tile by tile. A
	 * polygon covering several selected tiles is added once per tile. Memory blocks are searched
	 * in both branches.
	 */
	public void findObjects(Rectangle selectRect,ArrayList<Selectable> objects) {
		Rectangle topLeftRect = getRectangle(new DeviceTile(0,getRowCount()-1));

		Point topLeft = new Point(selectRect.x,selectRect.y);

		if (topLeft.x < topLeftRect.x) topLeft.x = topLeftRect.x;
		if (topLeft.y < topLeftRect.y) topLeft.y = topLeftRect.y;
		// True only when the selection reaches right of and below the grid's top-left corner.
		if (topLeft.x < selectRect.x+selectRect.width && topLeft.y < selectRect.y+selectRect.height) {
			Rectangle bottomRightTileRect = getRectangle(new DeviceTile(getColumnCount()-1,0));
			Point bottomRight = new Point(selectRect.x+selectRect.width,selectRect.y+selectRect.height);			
			if (bottomRight.y > bottomRightTileRect.y+bottomRightTileRect.height) {
				bottomRight.y = bottomRightTileRect.y+bottomRightTileRect.height-1;
			}
			Rectangle topLeftTileRect = getRectangle(new DeviceTile(0,getRowCount()-1));
			int topLeftCol = (topLeft.x-topLeftTileRect.x)/(topLeftTileRect.width);
			int topLeftRow = (topLeft.y-topLeftTileRect.y)/(topLeftTileRect.height);
			if (topLeftRow < getRowCount()) {
				topLeftRow = getRowCount()-1-topLeftRow;
			} else {
				// A top edge below the grid means no tile rows are selected, and only memory
				// blocks are looked up.
				topLeftRow = -1;
			}
			int bottomRightCol = (bottomRight.x-topLeftTileRect.x)/(topLeftTileRect.width);
			int bottomRightRow = (bottomRight.y-topLeftTileRect.y)/(topLeftTileRect.height);
			if (bottomRightRow < getRowCount()) {
				bottomRightRow = getRowCount()-1-bottomRightRow;
			} else {
				bottomRightRow = -1;
			}
			// A bottom row of -1 becomes 0 so rows start at the grid bottom, while a top row of -1
			// leaves the row loop empty.
			if (bottomRightRow == -1) bottomRightRow = 0;
			for (int col=topLeftCol;col<=bottomRightCol;col++) {
				for (int row=bottomRightRow;row<=topLeftRow;row++) {
					DeviceTile tile = new DeviceTile(col,row);
					ArrayList<Selectable> objs = findObjects(tile);
					objects.addAll(objs);
				}
			}

			findMemories(selectRect,objects);
		} else {
			findMemories(selectRect,objects);
		}
	}

	/**
	 * Returns the first name match in list order, so an SLR shadows a compute unit of the same
	 * name.
	 */
	public DeviceMapObject getDeviceObject(String name) {
		for (DeviceMapObject obj : m_deviceObjectList) {
			if (obj.getName().equals(name)) { return obj; }
		}
		return null;
	}
	public DeviceComputeUnit getComputeUnit(String name) {
		for (DeviceMapObject obj : m_deviceObjectList) {
			if (obj instanceof DeviceComputeUnit && obj.getName().equals(name)) { return (DeviceComputeUnit)obj; }
		}
		return null;
	}
	/**
	 * Matches by name; returns null without diagram data.
	 */
	public ComputeUnit getComputeUnit(DeviceComputeUnit dcu) {
		if (m_systemDiagramData==null) return null;
		for (ComputeUnit cu : m_systemDiagramData.getComputeUnits()) {
			if (cu.getName().equals(dcu.getName())) {
				return cu;
			}
		}
		return null;
	}
	/**
	 * Searches DDRs, then HBMs.
	 */
	public DeviceMemory getMemory(String name) {
		if (m_ddrList != null) {
			Set<DeviceMapObject> keys = m_ddrList.keySet();
			for (DeviceMapObject key : keys) {
				ArrayList<DeviceDDR> ddrs = m_ddrList.get(key);
				for (DeviceDDR ddr : ddrs) {
					if (ddr.getName().equals(name)) return ddr;
				}
			}
		}
		for (DeviceHBM m : m_hbmList) {
			if (m.getName().equals(name)) return m;
		}
		return null;
	}
	private HashSet<DeviceDDR> getDDRs() {
		HashSet<DeviceDDR> ddrSet = new HashSet<DeviceDDR>();
		if (m_ddrList == null) return ddrSet;
		Set<DeviceMapObject> keys = m_ddrList.keySet();
		for (DeviceMapObject key : keys) {
			ArrayList<DeviceDDR> ddrs = m_ddrList.get(key);
			ddrSet.addAll(ddrs);
		}
		return ddrSet;
	}
	/**
	 * Rebuilds the set of all DDRs on every call.
	 */
	public boolean hasObject(Selectable obj) { 
		return m_deviceObjectList.contains(obj) || getDDRs().contains(obj) || getHBMList().contains(obj); 
	}
	
	public boolean hasMemoryInfo() { return m_systemDiagramData != null; }
	/**
	 * Returns null, not an empty list, without diagram data, as do the run summary and board part
	 * getters below.
	 */
	public ArrayList<Memory> getNonDirectMemory() {
		if (m_systemDiagramData != null) {
			return m_systemDiagramData.getNonDirectMemory();
		}
		return null;
	}
	public RunSummarySelectable getRunSummary() { return m_systemDiagramData!=null ? m_systemDiagramData.getRunSummary() : null; }
	public BoardPart getBoardPart() { return m_systemDiagramData!=null ? m_systemDiagramData.getPart() : null; }
}
