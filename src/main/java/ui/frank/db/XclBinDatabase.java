/*
 * Holds the loaded xclbin entries in a synchronized list and tells listeners when entries are
 * added, re-added or removed, with the same deferral to the Swing thread as the summary file
 * database. Removal fires before and after events around cleanup, and bulk removal stores
 * preferences once at the end.
 */
package ui.frank.db;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.frank.report.helper.FrankReport;
import ui.frank.target.XclBin;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.frank.util.FrankUtils;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;

public class XclBinDatabase {

	private final List<XclBin> xclBins = Collections.synchronizedList(new ArrayList<>());
	private final HEventMgr eventMgr = new HEventMgr();

	public void addXclBin(XclBin xclBin) {
		if (!xclBins.contains(xclBin)) {
			xclBins.add(xclBin);
			fireEvent(new HEvent(511, this, xclBin));
		} else {
			fireEvent(new HEvent(512, this, xclBin));
		}
	}

	/**
	 * Returns the live synchronized list, not a copy, so callers that iterate it must lock it
	 * themselves; removeAllXclBins copies it before removing.
	 */
	public List<XclBin> getXclBins() {
		return xclBins;
	}

	/**
	 * The before event is always fired, but cleanup and the after event happen only if the entry
	 * was actually present.
	 */
	public void removeXclBin(XclBin xclBin) {
		HEvent event = new HEvent(514, this, xclBin);
		event.setBefore();
		fireEvent(event);
		if (xclBins.remove(xclBin)) {
			xclBin.cleanup();
			event.setAfter();
			fireEvent(event);
		}
	}

	public void removeAllXclBins() {
		removeXclBins(new ArrayList<>(getXclBins()));
	}

	public void removeXclBins(List<XclBin> xclBins) {
		xclBins.stream().forEach(this::removeXclBin);
		FrankUserPreferenceUtils.store(true);
	}

	public List<FrankReport> getReports() {
		List<FrankReport> reports = new ArrayList<>();
		xclBins.stream().map(XclBin::getReports).forEach(reports::addAll);
		return reports;
	}

	/**
	 * An entry not in the list yields an empty list, even if that entry has reports of its own.
	 */
	public List<FrankReport> getReports(XclBin xclBin) {
		return xclBins.stream().filter(x -> x.equals(xclBin)).findFirst()
				.map(XclBin::getReports).orElse(new ArrayList<>());
	}

	public XclBin getXclBin(FrankReport report) {
		return xclBins.stream().filter(x -> x.getReports().contains(report)).findFirst().orElse(null);
	}

	public boolean hasXclBins() {
		return !xclBins.isEmpty();
	}

	public void fireEvent(HEvent event) {
		if (FrankUtils.isOpeningMultipleReportHolders()) {
			SwingUtilities.invokeLater(() -> eventMgr.fireEvent(event));
		} else {
			eventMgr.fireEvent(event);
		}
	}

	public void addEventListener(HEventListener listener) {
		eventMgr.addListener(listener);
	}

	public void removeEventListener(HEventListener listener) {
		eventMgr.removeListener(listener);
	}
}
