/*
 * Holds the point data for one GT's real-time charts: a raw sample series, an SNR series and a
 * histogram of raw samples counted per rounded value. addData parses comma-separated text, appends
 * the new points, trims old ones and then pushes updates to each listener according to its type.
 * reset clears everything and tells the listeners; cleanup drops the listeners and nulls the
 * lists, so the object cannot take data after it.
 */
package ui.data.labtools.serial;

import com.jidesoft.chart.model.ChartPoint;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import ui.utils.Strings;

public class SioRealTimeChartPointDB
{
	public static final int MAX_POINTS = 8000;
	public static final int MAX_SNR_POINTS = 1000;

	private static final int DECIMAL_POINTS = 3;

	private HardwareSioGt m_gt;
	private List<SioRealTimeChartUpdateListener> m_listeners;

	/**
	 * Maps a bar index (a raw value rounded to an integer) to the number of samples that fell on
	 * it.
	 */
	private Map<Integer,Integer> m_mapBarSampleCount;
	private int m_startSampleIdx;
	/**
	 * Last x index given to a raw sample; it starts at 0, so the first sample gets x = 1.
	 */
	private int m_currentSampleIdx;
	private int m_currentSNRSampleIdx;

	private List<ChartPoint> m_pointsRaw;
	private List<ChartPoint> m_pointsSNR;

	public SioRealTimeChartPointDB(HardwareSioGt gt)
	{
		m_gt = gt;
		m_listeners = new ArrayList<SioRealTimeChartUpdateListener>();

		initDB();
	}

	private void initDB()
	{
		m_startSampleIdx = 0;
		m_currentSampleIdx = 0;
		m_currentSNRSampleIdx = 0;
		m_mapBarSampleCount = new HashMap<Integer,Integer>();
		m_pointsRaw = new ArrayList<ChartPoint>();
		m_pointsSNR = new ArrayList<ChartPoint>();
	}

	public void reset()
	{
		initDB();
		for(SioRealTimeChartUpdateListener l : m_listeners)
		{
			l.resetRealTimeChart();
		}
	}

	public void addListener(SioRealTimeChartUpdateListener l)
	{
		// A listener equal to one already held is ignored.
		if(!m_listeners.contains(l))
		{
			m_listeners.add(l);
		}
	}

	public void removeListener(SioRealTimeChartUpdateListener l)
	{
		if(m_listeners.contains(l))
		{
			m_listeners.remove(l);
		}
	}

	public void removeAllListeners()
	{
		if(m_listeners != null)
		{
			m_listeners = new ArrayList<SioRealTimeChartUpdateListener>();
		}
	}

	public SioRealTimeChartUpdateListener getListener(String key)
	{
		// Matching ignores case, and the first listener whose key matches wins.
		if(Strings.isValid(key))
		{
			for(SioRealTimeChartUpdateListener l : m_listeners)
			{
				if(key.compareToIgnoreCase(l.getListenerKey()) == 0)
				{
					return l;
				}
			}
		}
		return null;
	}

	public int getRawDataCount()
	{
		return m_pointsRaw.size();
	}

	public int getMinSampleIdx()
	{
		if(m_pointsRaw != null && m_pointsRaw.size() != 0)
		{
			// The oldest raw point is first, so its x gives the smallest index.
			return (int)(m_pointsRaw.get(0).getX().position());
		}
		return -1;
	}

	public int getMaxSampleIdx()
	{
		if(m_pointsRaw != null && m_pointsRaw.size() != 0)
		{
			return (int)(m_pointsRaw.get(m_pointsRaw.size()-1).getX().position());
		}
		return 11; //dummy value
	}

	public int getSnrDataCount()
	{
		return m_pointsSNR.size();
	}

	public int getMinSnrSampleIdx()
	{
		if(m_pointsSNR != null && m_pointsSNR.size() != 0)
		{
			return (int)(m_pointsSNR.get(0).getX().position());
		}
		return -1;
	}

	public int getMaxSnrSampleIdx()
	{
		if(m_pointsSNR != null && m_pointsSNR.size() != 0)
		{
			return (int)(m_pointsSNR.get(m_pointsSNR.size()-1).getX().position());
		}
		return 11; //dummy value
	}


	public void addData(String rawData, String snrData)
	{
		// StringTokenizer skips empty tokens, so "1,,2" yields two samples.
		StringTokenizer stRaw = new StringTokenizer(rawData, ",");
		StringTokenizer stSnr = new StringTokenizer(snrData, ",");

		String s;
		Double d;
		ChartPoint p;
		ArrayList<ChartPoint> listSlicer = new ArrayList<ChartPoint>();
		ArrayList<ChartPoint> listSNR = new ArrayList<ChartPoint>();

		while(stRaw.hasMoreTokens())
		{
			s = stRaw.nextToken();
			// A raw token that fails to parse is skipped without advancing the index; if the raw
			// value parses but the paired SNR token does not, the raw point is already recorded
			// and that SNR token is consumed.
			try
			{
				d = Double.valueOf(s);
				//get next sample idx
				m_currentSampleIdx++;

				//update slicer points
				p = getSlicerPoint(m_currentSampleIdx, d);
				listSlicer.add(p);

				//update histogram info
				incrMapCount(d);

				//update snr if there's new data
				if(stSnr.hasMoreTokens())
				{
					// SNR tokens are read only alongside a parsed raw token, so SNR tokens beyond
					// the raw count are dropped.
					d = Double.valueOf(stSnr.nextToken());
					m_currentSNRSampleIdx++;

					p = getSlicerPoint(m_currentSNRSampleIdx, d);
					listSNR.add(p);
				}
			}
			catch(Exception e)
			{
				//ignore
			}
		}
		//now send the point data out to listeners
		boolean needRemoveRaw = (m_pointsRaw.size() >= MAX_POINTS);
		// Trimming happens only when the list is already full before this batch, so a batch can
		// push it past MAX_POINTS: 7990 points plus 20 new gives 8010.
		if(needRemoveRaw)
		{
			removeRawPoints(listSlicer.size());
		}
		m_pointsRaw.addAll(listSlicer);


		// Checked once, before any SNR point is removed.
		boolean needRemoveSNR = (m_pointsSNR.size() >= MAX_SNR_POINTS);
		ChartPoint snrPoint = null;
		int snrPointsCount = listSNR.size();
		//a single new SNR point is sent on its own
		if(snrPointsCount == 1)
		{
			snrPoint = listSNR.get(0);
		}
		// Only the first call trims, down to MAX_SNR_POINTS-1; later calls find nothing over that
		// limit. With 1000 points and 3 new, one is removed and the list ends at 1002.
		for(int i=0; i<snrPointsCount; i++)
		{
			if(needRemoveSNR)
			{
				removeSNRPoint();
			}
		}
		m_pointsSNR.addAll(listSNR);

		for(SioRealTimeChartUpdateListener l : m_listeners)
		{
			if(l.isSlicerType())
			{
				// Slicer listeners get only this batch, plus whether old raw points were trimmed.
				l.updateRealTimeChart(listSlicer, needRemoveRaw);
			}
			else if(l.isHistogramType())
			{
				//the histogram gets all bars every time
				l.updateRealTimeChart(getHistogramPoints(), false);
			}
			else if(l.isSNRType())
			{
				if(snrPoint != null)
				{
					// Exactly one new SNR point uses the single-point overload; zero or several
					// use the collection form.
					l.updateRealTimeChart(snrPoint);
				}
				else
				{
					l.updateRealTimeChart(listSNR, needRemoveSNR);
				}
			}
		}
	}

	private void removeRawPoints(int numberOfNewPoints)
	{
		//Make room so that no more than MAX_POINTS will be in the raw list.
		int removedCount;

		// A batch at least as large as the list drops every old point. Otherwise, with 8010 points
		// and 5 new, min(8010, 8010-8000+5) = 15 are removed and 7995 remain.
		if (numberOfNewPoints >= m_pointsRaw.size())
		{
			// Completely clear out the points
			removedCount = m_pointsRaw.size();
		}
		else
		{
		    // Only clear out the points we will need to.
			removedCount = Math.min(m_pointsRaw.size(), (m_pointsRaw.size() - MAX_POINTS) + numberOfNewPoints);
		}

		m_pointsRaw.subList(0, removedCount).clear();
	}

	private void removeSNRPoint()
	{
		//only retain MAX_SNR_POINTS-1 points
		int count = m_pointsSNR.size() - (MAX_SNR_POINTS-1);
		// count is how many points exceed MAX_SNR_POINTS-1; zero or less removes nothing.
		if(count == 1)
		{
			m_pointsSNR.remove(0);
		}
		else if(count > 1)
		{
			m_pointsSNR.subList(0, count).clear();
		}
	}
	
	private List<ChartPoint> getHistogramPoints()
	{
		ArrayList<ChartPoint> points = new ArrayList<ChartPoint>();
		for(Map.Entry<Integer,Integer> entry : m_mapBarSampleCount.entrySet())
		{
			int barIdx = entry.getKey();
			int count = entry.getValue();
			// Count goes on x and bar index on y, matching the "Count" axis label; bar order
			// follows HashMap iteration, not value.
			ChartPoint p = new ChartPoint(count, barIdx);
			points.add(p);
		}
		return points;
	}

	private ChartPoint getSlicerPoint(int idxSample, double d)
	{
	    // Rounds to three decimals half-up, e.g. 12.3456 becomes 12.346. NaN or infinity makes
	    // BigDecimal throw, which addData's catch absorbs after the sample index has already
	    // advanced.
	    return new ChartPoint(idxSample, (new BigDecimal(d)).setScale(DECIMAL_POINTS, RoundingMode.HALF_UP).doubleValue());
	}
	
	private int incrMapCount(double d)
	{
		// Math.round rounds halves up: 2.5 goes to bar 3 and -2.5 to bar -2.
		int idx = (int)Math.round(d);
		Integer count = m_mapBarSampleCount.get(idx);
		if(count == null)
		{
			m_mapBarSampleCount.put(idx, 1);
		}
		else
		{
			m_mapBarSampleCount.put(idx, count+1);
		}
		return idx;
	}

	public void cleanup()
	{
		removeAllListeners();
		m_mapBarSampleCount.clear();
		// Any later addData, reset-free count query or histogram build would then hit a null
		// collection.
		m_mapBarSampleCount = null;
		m_pointsRaw = null;
		m_pointsSNR = null;
	}
}
