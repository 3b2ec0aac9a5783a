/*
 * Wraps a native metric result set reached through metmapsi calls on m_cPtr, and turns its data
 * points into MetricData objects tied to floorplan items. The spec's resolution picks which one of
 * five item kinds createDPArray walks: place locations, tiles, IO banks, clock regions or pblocks.
 * The iterator methods hand out that list plain, filtered to visible tiles, or sorted by value.
 * init must run before getMetricData, because it builds the map from selectable to data point that
 * the lookup reads.
 */
package ui.data.metrics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.common.Wrapper;
import ui.data.dbcontext.DBContext;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.clock.ClockRegion;
import ui.data.device.collection.ClockRegionIter;
import ui.data.device.collection.IOBankIter;
import ui.data.device.collection.PlaceLocIter;
import ui.data.device.collection.TileIter;
import ui.data.device.io.IOBank;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockIter;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.place.PlaceApi;
import ui.utils.collection.HCollectionUtils;

public class MetricResults  extends Wrapper {
	private Floorplan m_floorplan;
	private MetricMgr m_metricMgr;
	/**
	 * Null until init runs; keyed by each data point's selectable.
	 */
	private HashMap<Selectable, MetricData> m_dataMap;
	private DBContext m_context;
	
	public MetricResults(MetricSpec spec, Floorplan f, DBContext ctx) {
		// Creates the native results object from the spec and context pointers; deleteCObject
		// deletes it.
		super(metmapsi.new_MetricResults(spec.getCPtr(), ctx.getCPtr()), true);
		m_floorplan = f;
		m_metricMgr = MetricMgr.sharedInstance();	
		

		m_context = ctx;
	}
 
	@Override
	public void deleteCObject() {
		metmapsi.delete_MetricResults(m_cPtr);
	}
	
	/**
	 * Separate from deleteCObject: this only calls the native shut-down on the same pointer.
	 */
	public void cleanup() {
		metmapsi.MetricResults_shutDown(m_cPtr);
	}
	
	public DBContext getContext() {
		return m_context;
	}
	
	public MetricSpec getSpec() {
		long cPtr = metmapsi.MetricResults_getMMSpec(m_cPtr);
		MetricSpec spec = new MetricSpec(cPtr);
		// Each call wraps the native spec anew and passes it through the shared manager's
		// getOneTrueSpec, whose result callers receive.
		return m_metricMgr.getOneTrueSpec(spec);
	}
	
	public int getResolution() {
		return getSpec().getResolution();
	}
	
	public boolean isStale() {
		return metmapsi.MetricResults_isStale(m_cPtr);
	}
	
	private int dpLocCount() {
		return metmapsi.MetricResults_dpLocCount(m_cPtr);
	}
	
	private PlaceLocIter createDPLocIter() {
		long cPtr = metmapsi.MetricResults_createDPLocIter(m_cPtr);
		// A zero native pointer means there is no iterator, and null is returned.
		return cPtr == 0 ? null : new PlaceLocIter(cPtr, this);
	}
	
	public MetricData getDP(PlaceLoc loc, PlaceApi placeApi) {
		float val = metmapsi.MetricResults_getLocDPVal(m_cPtr, loc.getCPtr());
		String descr = metmapsi.MetricResults_getLocDPAnno(m_cPtr, loc.getCPtr());
		
		// The data point is attached to whatever placeApi returns for the location, not to the
		// location itself.
		return new MetricData(val, descr, placeApi.getInstance(loc));
	}
	
	private int dpPblockCount() {
		return metmapsi.MetricResults_dpPBlockCount(m_cPtr);
	}
	
	private PblockIter createDPPblockIter() {
		long cPtr = metmapsi.MetricResults_createDPPBlockIter(m_cPtr);
		if (cPtr == 0) {
			return null;
		}
		
		return new PblockIter(cPtr, null);		
	}
	
	/*
	 * Returns one data point for the pblock itself plus one for each of its
	 * rectangles, all sharing the pblock's value and annotation.
	 */
	
	private Collection<MetricData> getDPs(Pblock pblock) {
		float val = metmapsi.MetricResults_getPBlockDPVal(m_cPtr, pblock.getCPtr());
		String descr = metmapsi.MetricResults_getPBlockDPAnno(m_cPtr, pblock.getCPtr());
		
		// Value and annotation are read with the passed pblock first. The pblock is then swapped
		// for the floorplan's matching instance, and if the floorplan has none, it contributes no
		// data points.
		pblock = (Pblock)m_floorplan.getOneTrueSelectable(pblock);
		
		if (pblock == null) {
			return new ArrayList<MetricData>();
		}
		
		// One slot per rectangle plus one for the pblock, e.g. three rectangles give four entries.
		ArrayList<MetricData> dataList = new ArrayList<MetricData>(pblock.getPblockRectCount()+1);
		
		MetricData data = new MetricData(val, descr, pblock);
		dataList.add(data); 
		
		Iterator<PblockRect> itr = pblock.createRectIter();
		
		while (itr.hasNext()) {
			MetricData rectData = new MetricData(val, descr, itr.next());
			dataList.add(rectData);
		}
		
		return dataList;
	}
	
	public MetricData getDP(Pblock pblock) {
	
		float val = metmapsi.MetricResults_getPBlockDPVal(m_cPtr, pblock.getCPtr());
		String descr = metmapsi.MetricResults_getPBlockDPAnno(m_cPtr, pblock.getCPtr());		
		
		MetricData data = new MetricData(val, descr, pblock);	
		
		return data;
		
	}
	
	private int dpClockRegionCount() {
		return metmapsi.MetricResults_dpClkRegionCount(m_cPtr);
	}
	
	private ClockRegionIter createDPClockRegionIter() {
		long cPtr = metmapsi.MetricResults_createDPClkRegionIter(m_cPtr);
		
		if (cPtr == 0) {
			return null;
		}
		
		return new ClockRegionIter(cPtr);		
	}
	
	public MetricData getDP(ClockRegion cr) {
		float val = metmapsi.MetricResults_getClkRegionDPVal(m_cPtr, cr.getCPtr());
		String descr = metmapsi.MetricResults_getClkRegionDPAnno(m_cPtr, cr.getCPtr());
		
		return new MetricData(val, descr, cr);
	}
	
	private int dpTileCount() {
		return metmapsi.MetricResults_dpTileCount(m_cPtr);
	}
	
	private TileIter createDPTileIter() {
		long cPtr = metmapsi.MetricResults_createDPTileIter(m_cPtr);
		
		if (cPtr == 0) {
			return null;
		}
		
		return new TileIter(cPtr);		
	}
	
	public MetricData getDP(Tile t) {
		float val = metmapsi.MetricResults_getTileDPVal(m_cPtr, t.getCPtr());
		String descr = metmapsi.MetricResults_getTileDPAnno(m_cPtr, t.getCPtr());
		
		return new MetricData(val, descr, t);
	}
	
	private int dpIOBankCount() {
		return metmapsi.MetricResults_dpIOBankCount(m_cPtr);
	}
	
	private IOBankIter createDPIOBankIter() {
		long cPtr = metmapsi.MetricResults_createDPIOBankIter(m_cPtr);
		
		if (cPtr == 0) {
			return null;
		}
		
		return new IOBankIter(cPtr, this);		
	}
	
	public MetricData getDP(IOBank iobank) {
		float val = metmapsi.MetricResults_getIOBankDPVal(m_cPtr, iobank.getCPtr());
		String descr = metmapsi.MetricResults_getIOBankDPAnno(m_cPtr, iobank.getCPtr());
		
		return new MetricData(val, descr, iobank);
	}
	
	public Iterator<MetricData> createDPIter(PlaceApi placeApi) {
		ArrayList<MetricData> dataList = createDPArray(placeApi, null);
		return dataList.iterator();
	}
	
	public Iterator<MetricData> createDPIter(PlaceApi placeApi, Collection<Tile> visibleTiles) {
		ArrayList<MetricData> dataList = createDPArray(placeApi, visibleTiles);
		return dataList.iterator();
	}
	
	/**
	 * Sorts highest value first, or lowest first when the spec reverses hot and cold. Values 3, 7,
	 * 5 come out 7, 5, 3, or 3, 5, 7 when reversed. A NaN value compares equal to everything,
	 * since both tests fail.
	 */
	public Iterator<MetricData> createSortedDPIter(PlaceApi placeApi) {
		final boolean reversed = getSpec().isHotColdReversed();
		
		ArrayList<MetricData> dataList = createDPArray(placeApi, null);
		Collections.sort(dataList, new Comparator<MetricData>() {
			@Override
			public int compare(MetricData dp1, MetricData dp2) {
				if (dp1.getValue() > dp2.getValue()) {
					if (reversed) {
						return 1;						
					} 
					
					return -1;
				} else if (dp2.getValue() > dp1.getValue()) {
					if (reversed) {
						return -1;
					} 
					
					return 1;
				}
				
				return 0;
			}
		});
		
		return dataList.iterator();
	}
	
	/**
	 * Only the branch matching the spec's resolution runs, so the list holds one kind of item; an
	 * unrecognised resolution gives an empty list.
	 */
	private ArrayList<MetricData> createDPArray(PlaceApi placeApi, Collection<Tile> visibleTiles) {
		int resolution = getResolution();
		ArrayList<MetricData> dataList = new ArrayList<MetricData>();
		
		if (resolution == MetricSpec.LOC_RESOLUTION) {
			PlaceLocIter itr = createDPLocIter();
			
			MetricData data;
			
			// With visible tiles given, every location is read first so placeApi can filter them
			// in one call. A null or empty collection skips the filter and keeps every location.
			if (!HCollectionUtils.isEmpty(visibleTiles)) {
				ArrayList<PlaceLoc> locs = new ArrayList<PlaceLoc>();
				
				while (itr.hasNext()) {
					locs.add(itr.next(m_floorplan.getDeviceInfo()));
				}
				
				List<PlaceLoc> visibleLocs = placeApi.getAllVisiblePlaceLocs(locs, visibleTiles);
				
				for (PlaceLoc loc : visibleLocs) {
					data = getDP(loc, placeApi);
					dataList.add(data);
				}
				
			} else {			
				while (itr.hasNext()) {
					PlaceLoc loc = itr.next(m_floorplan.getDeviceInfo());
					data = getDP(loc, placeApi);
					dataList.add(data);
				}
			}
		} else if (resolution == MetricSpec.TILE_RESOLUTION) {
			TileIter itr = createDPTileIter();
			Tile t;
			MetricData data;
			
			while (itr.hasNext()) {
				t = itr.next();
				data = getDP(t);
				dataList.add(data);
			}
		} else if (resolution == MetricSpec.IOBANK_RESOLUTION) {
			IOBankIter itr = createDPIOBankIter();
			IOBank bank;
			MetricData data;
			
			while (itr.hasNext()) {
				bank = itr.next();
				data = getDP(bank);
				dataList.add(data);
			}
		} else if (resolution == MetricSpec.CLOCK_REGION_RESOLUTION) {
			ClockRegionIter itr = createDPClockRegionIter();
			ClockRegion cr;
			MetricData data;
			
			while (itr.hasNext()) {
				cr = itr.next();
				data = getDP(cr);
				dataList.add(data);
			}
			
		} else if  (resolution == MetricSpec.PBLOCK_RESOLUTION) {
			PblockIter itr = createDPPblockIter();
			Pblock pblock;
			Collection<MetricData> pblockDataList;
			while (itr.hasNext()) {
				pblock = itr.next();
				
				// Each pblock adds itself plus its rectangles, so the list can be longer than the
				// native pblock count.
				pblockDataList  = getDPs(pblock);
				dataList.addAll(pblockDataList);
			}
		}
		
		return dataList;
	}
	
	public void init(PlaceApi placeApi) {
		// The sum over all five kinds only sizes the map, since createDPIter returns the points of
		// a single resolution.
		m_dataMap = new HashMap<Selectable, MetricData>(dpCount());
		
		Iterator<MetricData> dataItr = createDPIter(placeApi);
		while (dataItr.hasNext()) {
			MetricData data = dataItr.next();
			
			Selectable s = data.getSelectable();
			
			// A selectable met twice keeps the last data point put for it.
			m_dataMap.put(s, data);
		}
		
	}

	public MetricData getMetricData(Selectable s) {
		// Returns null for a selectable with no data point.
		return m_dataMap.get(s);
	}
	
	public int dpCount() {
		return dpLocCount() + dpPblockCount() + dpTileCount() + dpClockRegionCount() + dpIOBankCount();
	}
	
	public Floorplan getFloorplan() {
		return m_floorplan;
	}
	
	/**
	 * Reports the native keys-stale flag; valuesStale and isStale make their own separate native
	 * queries.
	 */
	public boolean dataStale() {
		return metmapsi.MetricResults_keysStale(m_cPtr);
	}
	
	public boolean valuesStale() {
		return metmapsi.MetricResults_valsStale(m_cPtr);
	}
}
