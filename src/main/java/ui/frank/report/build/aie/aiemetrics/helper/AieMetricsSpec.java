/*
 * Holds the coloured bins that a report uses for one runtime metric type, on a 0 to 100 scale. It
 * starts with three default bins whose colour order depends on whether higher values are better.
 * Preferences saved under a key derived from the metric name can replace those bins, and the
 * current bins can be written back under the same key.
 */
package ui.frank.report.build.aie.aiemetrics.helper;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

import ui.frank.model.aiengine.AieRuntimeProfileMetric;
import ui.frmwork.UserPreferences;

public class AieMetricsSpec {
	
	
	private AieRuntimeProfileMetric.MetricType m_type;
	private ArrayList<AieMetricsBin> m_bins;
	
	public AieMetricsSpec(AieRuntimeProfileMetric.MetricType type) {
		m_type = type;	
		initBins();
	}

	public String getName() {
		return m_type.getName();
	}
	
	
	public AieRuntimeProfileMetric.MetricType getType() {
		return m_type;
	}
	
	
	@Override
	public String toString() {
		return getName();
	}
	
	
	/**
	 * This returns the list this spec holds, so changes made through it change the spec directly.
	 */
	public ArrayList<AieMetricsBin> getBins() {
		return m_bins;
	}
	
	
	public AieMetricsBin getBin(int idx) {
		return m_bins.get(idx);
	}
	
	
	/**
	 * sets up the initial bin boundaries and colors for this metric type
	 */
	private void initBins() {

		m_bins = new ArrayList<AieMetricsBin>();

		// The same bounds apply either way; only the colours of the low and high bins swap, so the
		// low bin gets the first colour when higher is better.
		if (m_type.getHigherIsBetter()) {
			m_bins.add(new AieMetricsBin(0f, 30f, Color.decode("#a00202")));
			m_bins.add(new AieMetricsBin(30f, 70f, Color.decode("#ffff00")));
			m_bins.add(new AieMetricsBin(70f, 100f, Color.decode("#008040")));
		} else {
			// reverse colour order
			m_bins.add(new AieMetricsBin(0f, 30f, Color.decode("#008040")));
			m_bins.add(new AieMetricsBin(30f, 70f, Color.decode("#ffff00")));
			m_bins.add(new AieMetricsBin(70f, 100f, Color.decode("#a00202")));
		}		
	}

	
	public int getBinCount() {
		return m_bins.size();
	}


	public Iterator<AieMetricsBin> createBinIterator() {
		return m_bins.iterator();
	}


	public void setBins(ArrayList<AieMetricsBin> newBins) {
		m_bins.clear();
		for (Iterator<AieMetricsBin> it = newBins.iterator(); it.hasNext(); ) {
			// The spec rebuilds its list with a new bin for each entry instead of keeping the
			// caller's list, so later edits to that list do not reach the spec.
			AieMetricsBin newBin = new AieMetricsBin(it.next());
			m_bins.add(newBin);
		}		
	}


	public void loadPreferences(UserPreferences prefs) {
		
		String name = getPropName();
		UserPreferences.MetricDisplayProps props = prefs.getMetricDisplayProps(name);
		if (props == null) {
			// no prefs defined for this type apparently...
			return;
		}
		
		ArrayList<AieMetricsBin> bins = new ArrayList<AieMetricsBin>();
		for (UserPreferences.MetricBinDisplayProps binProps : props.createBinIter()) {
			AieMetricsBin bin = new AieMetricsBin(binProps.getFrom(), binProps.getTo(), binProps.getColor());
			bins.add(bin);
		}

		// Saved preferences with no bins leave the current bins in place.
		if (bins.size() > 0) {
			m_bins.clear();
			m_bins.addAll(bins);
		}
	}


	public void savePreferences(UserPreferences prefs) {
		
		String name = getPropName();
		UserPreferences.MetricDisplayProps props = new UserPreferences.MetricDisplayProps(name);
		for (Iterator<AieMetricsBin> it = m_bins.iterator(); it.hasNext(); ) {
			AieMetricsBin bin = it.next();			
			float from = bin.getFrom();
			float to = bin.getTo();
			Color c = bin.getColor();
			// Every saved bin gets its bounds, its colour and a flag that is always true.
			UserPreferences.MetricBinDisplayProps binProps = new UserPreferences.MetricBinDisplayProps(from, to, true, c);
			props.addBinProps(binProps);
		}
		prefs.setMetricDisplayProps(props);
		prefs.store();
	}


	/**
	 * Builds the preference key from the name, for example "Load (ms)" becomes "LOAD__MS_".
	 */
	private String getPropName() {
		String clean = getName();
		clean = clean.toUpperCase();
		clean = clean.replace(" ", "_");
		clean = clean.replace("(", "_");
		clean = clean.replace(")", "_");
		return clean;
	}


	public float getMinValue() {
		return 0f;
	}


	public float getMaxValue() {
		return 100f;
	}

}
