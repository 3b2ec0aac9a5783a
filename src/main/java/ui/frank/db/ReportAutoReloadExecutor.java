/*
 * Polls registered reports every five seconds on its own thread and hands pending reload tasks to
 * a four-thread pool. add stores one reload runnable per report. The polling loop submits it once
 * the report is neither dead nor already reloading, then sets the entry to null so it is not
 * submitted again until add is called again. Every access to the map is synchronized on the map
 * itself.
 */
package ui.frank.db;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import ui.frank.report.helper.FrankReport;

public class ReportAutoReloadExecutor extends Thread {

	private final ExecutorService fixedThreadPool = Executors.newFixedThreadPool(4);

	/**
	 * A null value marks a report whose reload has already been submitted.
	 */
	private final Map<FrankReport, Runnable> reportToRunnable = new HashMap<>();

	@Override
	public void run() {
		while (!Thread.currentThread().isInterrupted()) {
			synchronized (reportToRunnable) {
				for (Map.Entry<FrankReport, Runnable> entry : reportToRunnable.entrySet()) {

					// Process entries that are ready for auto-reload.
					FrankReport frankReport = entry.getKey();
					if (!frankReport.isDead() && !frankReport.isAutoReloading()) {
						Runnable runnable = entry.getValue();
						if (runnable != null) {
							// Flagged before submission, so later polls skip this report even
							// while its task is still queued.
							frankReport.setIsAutoReloading(true);
							fixedThreadPool.execute(runnable);
							entry.setValue(null);
						}
					}
				}
			}

			try {
				// Sleep a brief time then check again.
				TimeUnit.SECONDS.sleep(5);
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the while condition ends the loop.
				Thread.currentThread().interrupt();
			}
		}
	}

	public void add(FrankReport frankReport) {
		synchronized (reportToRunnable) {
			Runnable runnable = frankReport::autoReload;
			reportToRunnable.put(frankReport, runnable);
		}
	}

	public void remove(FrankReport frankReport) {
		synchronized (reportToRunnable) {
			for (Map.Entry<FrankReport, Runnable> entry : reportToRunnable.entrySet()) {
				if (entry.getKey() == frankReport) {
					reportToRunnable.remove(frankReport);
					break;
				}
			}
		}
	}

	/**
	 * Returns false both for unregistered reports and for those whose task was submitted and not
	 * added again.
	 */
	public boolean isReadyToAutoReload(FrankReport frankReport) {
		synchronized (reportToRunnable) {
			for (Map.Entry<FrankReport, Runnable> entry : reportToRunnable.entrySet()) {
				if (entry.getKey() == frankReport) {
					return (entry.getValue() != null);
				}
			}

			return false;
		}
	}
}
