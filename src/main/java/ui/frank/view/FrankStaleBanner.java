/*
 * Banner shown over a report whose source files changed on disk, offering actions that depend on
 * the report's state. Each update rebuilds the action list through getStaleActions and hands it to
 * the inherited update. The reload and auto-reload actions call back into the report and the
 * auto-reload queue, then refresh the banner again. The report must be stored before init runs,
 * since init already builds the first action list.
 */
package ui.frank.view;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import ui.frank.frmwork.resource.FrankResource;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.target.SummaryFile;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;

public class FrankStaleBanner extends StaleBanner {

    private final FrankReport m_report;

    public FrankStaleBanner(FrankReport report) {
        super(false);
        m_report = report;
        init();
    }

    private void init() {
        Color color = new Color(237, 237, 237);
        setBackground(color, color, true);
        m_infoIcon.setIcon(HIcon.FRANK_STALE.getIcon());
        update();
    }

    private ArrayList<StaleAction> getStaleActions() {
        ArrayList<StaleAction> staleActions = new ArrayList<StaleAction>();

        // The stale icon is reset on every rebuild, so an information icon from an earlier
        // auto-reloading state does not linger.
        m_infoIcon.setIcon(HIcon.FRANK_STALE.getIcon());
        StaleAction text = new StaleAction("Report is out of date because files have been modified on disk.",
                FrankResource.FrankStaleBanner_REPORT_OUT_OF_DATE_BECAUSE_FILES);
        text.setBorder(getActionBorder());
        staleActions.add(text);

        if (m_report.needsRefresh()) {
            // Once the report is ready in the queue or already reloading, the explanation and all
            // buttons are replaced by a single generating message with no resource, shown with the
            // information icon.
            if (FrankUtils.getAutoReloadQueue().isReadyToAutoReload(m_report) || m_report.isAutoReloading()) {
                m_infoIcon.setIcon(HIcon.INFORMATION.getIcon());
                text = new StaleAction("Report is out of date because files have been modified on disk. Generating report...", (HResource) null);
                staleActions.clear();
                staleActions.add(text);
                return staleActions;
            }

            // Otherwise the banner shows the text, then Reload, then Reload all when a sibling
            // also needs it, then Auto-reload when supported. A report that needs no refresh but
            // needs closing gets the text plus Close.
            staleActions.add(getReloadAction());

            if (hasStaleSiblings()) {
                staleActions.add(getReloadAllAction());
            }

            if (m_report.supportsAutoReload()) {
                staleActions.add(getAutoReloadAction());
            }
        } else if (m_report.needsClose()) {
            staleActions.add(getCloseAction());
        }

        return staleActions;
    }

    private boolean hasStaleSiblings() {
        List<FrankReport> siblingReports = m_report.getSiblingFrankReports();

        // Only a sibling that is stale and has a view counts, and the search stops at the first
        // one.
        for (FrankReport r : siblingReports) {
            if (r.isStale() && r.hasView()) {
                return true;
            }
        }
        return false;
    }

    private Border getActionBorder() {
        return SwingUtils.createEmptyBorder(7, 7, 7, 10);
    }

    private StaleAction getCloseAction() {
        StaleAction closeAction = new StaleAction("Close", new StaleActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_report.close();
            }
        }, FrankResource.FrankStaleBanner_CLOSE);
        closeAction.setBorder(getActionBorder());
        return closeAction;
    }

    private StaleAction getReloadAllAction() {
        StaleAction reloadAllAction = new StaleAction("Reload all", new StaleActionListener() {
            public void actionPerformed(ActionEvent e) {
                SummaryFile summaryFile = m_report.getSummaryFile();

                if (summaryFile != null) {
                    // The summary file's reports, this one included, are copied first, so reloads
                    // that change that list do not disturb the loop. Only stale reports with a
                    // view are reloaded.
                    List<FrankReport> reports = new ArrayList<FrankReport>(summaryFile.getReports());
                    reports.forEach(r -> {
                        if (r.hasView() && r.isStale()) {
                            r.reload();
                        }
                    });
                }
            }
        }, FrankResource.FrankStaleBanner_RELOAD_ALL);
        reloadAllAction.setBorder(getActionBorder());
        return reloadAllAction;
    }

    private StaleAction getReloadAction() {
        StaleAction reloadAction = new StaleAction("Reload", new StaleActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Reports that support auto-reload are enqueued instead of reloaded directly;
                // update then rebuilds the actions for the new state.
                if (m_report.supportsAutoReload()) {
                    FrankUtils.getAutoReloadQueue().add(m_report);
                } else {
                    m_report.reload();
                }
                update();
            }
        }, FrankResource.FrankStaleBanner_RELOAD);
        reloadAction.setBorder(getActionBorder());
        return reloadAction;
    }

    private StaleAction getAutoReloadAction() {
        StaleAction autoReloadAction = new StaleAction("Auto-reload", new StaleActionListener() {
            public void actionPerformed(ActionEvent e) {
                String msg = "By enabling auto-reload, this report will be automatically reloaded as new data is made " +
                        "available. Manual reload can be re-enabled via the Settings.\n\n" +
                        "Tools > Settings > Reports > Run Summary";
                int confirm = HOptionPane.showConfirmDialog(FrankUtils.getTopLevelFrame(), msg,
                        "Enable Auto-reload", JOptionPane.OK_CANCEL_OPTION);
                // Any answer other than OK leaves the report unchanged. On OK the report is
                // flagged, queued, and its banner refreshed later on the event thread.
                if (confirm == JOptionPane.OK_OPTION) {
                    m_report.setShouldAutoReload(true, true);
                    FrankReportUtils.queueForAutoReload(m_report);
                    SwingUtilities.invokeLater(m_report::updateStaleBanner);
                }
            }
        }, (HResource) null);
        autoReloadAction.setBorder(getActionBorder());
        return autoReloadAction;
    }

    public void update() {
        update(getStaleActions());
    }

}
