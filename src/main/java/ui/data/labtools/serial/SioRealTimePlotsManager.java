/*
 * Keeps one SioRealTimeChartPointDB per GT of a single IBERT, creating a DB when the first
 * listener is registered for that GT. String vectors of plot data are split into raw and SNR text
 * and fed to the GT's DB. resetDB and cleanup reset or tear down the DBs.
 */
package ui.data.labtools.serial;

import java.util.HashMap;
import java.util.Map;

import ui.data.common.collection.StdStringVector;
import ui.views.labtools.serial.realtime.SioRealTimeChartModel;

public class SioRealTimePlotsManager
{
	public static final String X_AXIS_SAMPLE_LABEL = "ES Sample" ;
	public static final String X_AXIS_COUNT_LABEL = "Count";
	public static final String X_AXIS_SNR_SAMPLE_LABEL = "SNR Sample";

	public static final String Y_AXIS_AMP_LABEL = "Amplitude (%)";
	public static final String Y_AXIS_SNR_LABEL = "SNR (dB)";

	private HardwareIbert m_ibert;
	private Map<HardwareSioGt,SioRealTimeChartPointDB> m_mapPointsDBs;

	public SioRealTimePlotsManager(HardwareIbert ibert)
	{
		m_ibert = ibert;
		m_mapPointsDBs = new HashMap<HardwareSioGt,SioRealTimeChartPointDB>();
	}

	public void addPointsDB(HardwareSioGt gt, SioRealTimeChartPointDB db)
	{
		if(gt != null && db != null)
		{
			// A GT reporting a different IBERT is not stored.
			if(m_ibert.equals(gt.getHardwareIbert()))
			{
				m_mapPointsDBs.put(gt,db);
			}
		}
	}

	public SioRealTimeChartPointDB getPointsDB(HardwareSioGt gt)
	{
		if(gt != null)
		{
			return m_mapPointsDBs.get(gt);
		}

		return null;
	}

	public SioRealTimeChartUpdateListener getDBListener(HardwareSioGt gt, String key)
	{
		SioRealTimeChartPointDB db = getPointsDB(gt);

		if(db != null)
		{
			return db.getListener(key);
		}

		return null;
	}

	public void cleanup()
	{
		// Each DB drops its listeners and data before the map is emptied.
		for(Map.Entry<HardwareSioGt,SioRealTimeChartPointDB> entry : m_mapPointsDBs.entrySet())
		{
			entry.getValue().cleanup();
		}
		m_mapPointsDBs.clear();
	}

	public void addDBListener(HardwareSioGt gt, String key, SioRealTimeChartModel chartModel)
	{
		//always use existing DB if it exists
		SioRealTimeChartPointDB db = getPointsDB(gt);
		if(db == null)
		{
			db = new SioRealTimeChartPointDB(gt);
			addPointsDB(gt, db);
		}

		// A listener with the same key, compared ignoring case, is removed first so the new model
		// replaces it rather than sitting beside it.
		SioRealTimeChartUpdateListener listener = getDBListener(gt, key);
		//only replace listener if it exists
		if(listener != null)
		{
			db.removeListener(listener);
		}
		// chartModel itself acts as the listener.
		db.addListener(chartModel);
	}

	public void addPointsDB(HardwareSioGt gt, StdStringVector plotDataForChannel)
	{
		// Element 0 is the raw data and element 1 the SNR data; a missing element stays an empty
		// string and yields no points for that series.
		int dataSize = plotDataForChannel.size();
		String rawStr = "";
		String SNRStr = "";
		if (dataSize > 0)
			rawStr = plotDataForChannel.get(0);
		if (dataSize > 1)
			SNRStr = plotDataForChannel.get(1);
		// A DB must already be registered for this GT, for example by addDBListener; otherwise db
		// is null here.
		SioRealTimeChartPointDB db = m_mapPointsDBs.get(gt);
		db.addData(rawStr, SNRStr);
	}

	public void resetDB(HardwareSioGt gt)
	{
		// Same precondition as above: the GT needs a registered DB.
		SioRealTimeChartPointDB db = m_mapPointsDBs.get(gt);
		db.reset();
	}

}
