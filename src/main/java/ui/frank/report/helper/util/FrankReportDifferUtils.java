/*
 * Builds the diff entries of a report's popup menu and runs the comparison the user picks.
 * Candidates come from the reports in the summary-file database, filtered by report type and
 * holder, and for waveform reports also by trace and summary-file status. Choosing an item opens a
 * text or log diff frame for ordinary reports. For waveform reports it either activates the main
 * report's waveform view or reopens it through the popup's open action, with the diff target
 * preset. Hovering an item fires an HEvent with code 508 carrying that report, clicking or leaving
 * fires it with null, and an open submenu suppresses window rollover changes.
 */
package ui.frank.report.helper.util;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import ui.frank.frmwork.resource.FrankResource;
import ui.frank.navigator.action.ReportOpenAction;
import ui.frank.report.build.log.LogFileItem;
import ui.frank.report.build.log.LogReport;
import ui.frank.report.build.log.LogReportContainer;
import ui.frank.report.build.log.LogReportDiffPanel;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.FrankWaveformReport;
import ui.frank.report.helper.interfaces.IFrankReportView;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.run.aie.aietrace.AieTraceReport;
import ui.frank.util.FrankUtils;
import ui.frank.view.workspace.FrankWorkspace;
import ui.frmwork.event.HEvent;
import ui.frmwork.resource.HResource;
import ui.menu.HJideMenu;
import ui.menu.HMenuItem;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.combobox.HComboBox;
import ui.views.texteditor.diff.HTextDiffFrame;
import ui.views.texteditor.diff.HTextDiffPanel;

public class FrankReportDifferUtils {
    /**
     * Waveform reports are delegated. Every other report keeps only candidates of the same report
     * type whose holder is a different object. Holders are compared by reference, so the report
     * itself and any report sharing its holder are excluded. The isWaveform guards here and in
     * getDiffableWaveformReports send each report to one filter, so the two methods do not call
     * each other back and forth.
     */
    public static List<FrankReport> getDiffableReports(FrankReport report) {
        if (report.isWaveform()) {
            return getDiffableWaveformReports(report);
        } else {
            List<FrankReport> othersList = new ArrayList<FrankReport>();
            for (FrankReport otherReport : FrankUtils.getSummaryFileDatabase().getReports()) {
                // others in 'list' has to be of the same behavior
                if (report.getReportType() != otherReport.getReportType()) {
                    continue;
                }
                // Ignore the one we're comparing to, we don't want comparing
                // to self
                if (report.getReportHolder() == otherReport.getReportHolder()) {
                    continue;
                }
                othersList.add(otherReport);
            }
            return othersList;
        }
    }

    public static List<FrankReport> getDiffableWaveformReports(FrankReport report) {
        // Falls back to the plain filter for non-waveform reports, so callers may use this method
        // for any report.
        if (!report.isWaveform()) {
            // use usual function by default
            return getDiffableReports(report);
        }

        FrankWaveformReport waveformReport = ((FrankWaveformReport) report);
        List<FrankReport> othersList = new ArrayList<FrankReport>();
        for (FrankReport otherReport : FrankUtils.getSummaryFileDatabase().getReports()) {
            // we are looking for waveform reports if report is 'waveform'
            if (!otherReport.isWaveform()) {
                continue;
            }

            FrankWaveformReport otherWaveformReport = ((FrankWaveformReport) otherReport);
            // others in 'list' has to be of the same behavior
            if (waveformReport.getReportType() != otherWaveformReport.getReportType()) {
                // A type mismatch is tolerated only when both sides are traces. For example, a
                // trace report still lists a trace of another type, while a non-trace waveform
                // lists only its own type.
                if (!waveformReport.isTrace() || !otherWaveformReport.isTrace()) {
                    continue;
                }
            }

            // Ignore the one we're comparing to, we don't want comparing to self
            if (waveformReport.getReportHolder() == otherWaveformReport.getReportHolder()) {
                continue;
            }

            // Rejects the pair when exactly one side has a summary file: both must have one or
            // both must lack one.
            if (waveformReport.getSummaryFile() != null && otherWaveformReport.getSummaryFile() == null || waveformReport.getSummaryFile() == null && otherWaveformReport.getSummaryFile() != null) {
                // one run is summary and the other not
                continue;
            }

            othersList.add(otherWaveformReport);
        }

        return othersList;
    }

    /**
     * Same as the four-argument overload with no leading separator.
     */
    public static void createDiffMenu(final FrankReport report, final JPopupMenu popupMenu, final boolean isCreateSubMenu) {
        createDiffMenu(report, popupMenu, isCreateSubMenu, false);
    }

    /**
     * Waveform reports get the "Compare to" variant and all others the "Diff against" variant.
     */
    public static void createDiffMenu(final FrankReport report, final JPopupMenu popupMenu, final boolean isCreateSubMenu, boolean prependSeparator) {
        if (report.isWaveform()) {
            _createDiffWaveformsMenu(report, popupMenu, isCreateSubMenu, prependSeparator);
        } else {
            _createDiffMenu(report, popupMenu, isCreateSubMenu, prependSeparator);
        }
    }

    private static void _createDiffMenu(final FrankReport report, final JPopupMenu popupMenu, final boolean isCreateSubMenu, boolean prependSeparator) {
        // see if we're able to get the selected log in its highlighter
        if (report.getReportType() == FrankReportType.LOG_REPORT) {
            IFrankReportView reportView = FrankReportUtils.getReportView(FrankUtils.getFrankTab().getWorkspace(), report);
            if (reportView != null) {
                final LogReportContainer container = (LogReportContainer) reportView.getReportContainer();
                LogFileItem selectedLogFile = container.getSelectedLogFile();
                if (selectedLogFile != null) {
                    _createDiffMenu(report, popupMenu, isCreateSubMenu, prependSeparator, selectedLogFile.getFile());
                    return;
                }
            }
        }
        _createDiffMenu(report, popupMenu, isCreateSubMenu, prependSeparator, null);
    }

    private static void _createDiffMenu(final FrankReport report, final JPopupMenu popupMenu, final boolean isCreateSubMenu, boolean isPrependSeparator, final File fromFile) {
        // Returns before touching the popup, so a non-diffable report gets neither a separator nor
        // an empty submenu.
        if (!_isReportDiffable(report)) {
            return;
        }
        if (isPrependSeparator) {
            popupMenu.addSeparator();
        }
        HJideMenu diffMenu = null;
        // Without a submenu, the items go straight into the popup next to its other entries.
        if (isCreateSubMenu) {
            diffMenu = new HJideMenu("Diff against", FrankResource.ReportDiffer_DIFF_WITH);
            popupMenu.add(diffMenu);
        }

        // One item per candidate, labelled with the holder caption and the holder's small icon.
        // Nothing is compared until the item fires.
        for (final FrankReport diffableReport : getDiffableReports(report)) {
            @SuppressWarnings("serial")
            HMenuItem menuItem =
                    new HMenuItem(new AbstractAction(diffableReport.getReportHolderCaption(), diffableReport.getReportHolder().getIcon().getSmallIcon()) {
                        public void actionPerformed(ActionEvent e) {
                            // Log reports are compared through LogReportDiffPanel, starting from
                            // fromFile when one was found. Other types are compared as two files
                            // located by FrankReportUtils.getPath.
                            if (report.getReportType() == FrankReportType.LOG_REPORT) {
                                LogReportDiffPanel logDiffPanel = new LogReportDiffPanel((LogReport) report, (LogReport) diffableReport, fromFile);
                                HTextDiffFrame diffJFrame = new HTextDiffFrame(logDiffPanel);
                                diffJFrame.showFrame();
                            } else {
                                HTextDiffPanel textDiffPanel = new HTextDiffPanel(new File(FrankReportUtils.getPath(report)), new File(FrankReportUtils.getPath(diffableReport)));
                                HTextDiffFrame diffJFrame = new HTextDiffFrame(textDiffPanel);
                                diffJFrame.showFrame();
                            }
                        }
                    }, (HResource) null);

            // Add a mouse listener to the menu item
            menuItem.addMouseListener(new MouseListener() {
                // Clicking clears the hover selection, which keeps the window selection from
                // staying on the candidate once it is chosen.
                public void mouseClicked(MouseEvent e) {
                    _fireFrankWindowSelectionChangeNull(this);
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                    // Hovering fires code 508 with this listener as source and the candidate
                    // report as value. Exit and click send the same code with null.
                    HEvent event = new HEvent(508, this, diffableReport);
                    FrankUtils.fireEvent(event);
                }

                @Override
                public void mousePressed(MouseEvent e) {
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    _fireFrankWindowSelectionChangeNull(this);
                }
            });

            if (diffMenu != null) {
                // A listener is added for each candidate, so the submenu receives several
                // identical listeners. Each one sets the same flag to the same value.
                diffMenu.addMenuListener(new MenuListener() {
                    @Override
                    public void menuSelected(MenuEvent e) {
                        // The flag stays true while the submenu is open and is reset when it is
                        // deselected or cancelled.
                        FrankUtils.setIgnoreWindowRolloverChange(true);
                    }

                    @Override
                    public void menuDeselected(MenuEvent e) {
                        FrankUtils.setIgnoreWindowRolloverChange(false);
                    }

                    @Override
                    public void menuCanceled(MenuEvent e) {
                        FrankUtils.setIgnoreWindowRolloverChange(false);
                    }
                });

                diffMenu.add(menuItem);
            } else {
                popupMenu.add(menuItem);
            }
        }

        // Disable the menu if it is empty
        if (diffMenu != null) {
            // With no candidates, for example when the report is the only one of its type, the
            // submenu is still added but disabled.
            diffMenu.setEnabled(diffMenu.getItemCount() == 0 ? false : true);
        }
    }

    private static void _createDiffWaveformsMenu(final FrankReport report, final JPopupMenu popupMenu, final boolean isCreateSubMenu, boolean isPrependSeparator) {
        if (!_isReportDiffable(report)) {
            return;
        }
        if (isPrependSeparator) {
            popupMenu.addSeparator();
        }
        HJideMenu diffMenu = null;
        if (isCreateSubMenu) {
            // Unlike the "Diff against" submenu, this one gets no icon resource.
            diffMenu = new HJideMenu("Compare to", (HResource) null);
            popupMenu.add(diffMenu);
        }

        for (final FrankReport diffableReport : getDiffableWaveformReports(report)) {
            @SuppressWarnings("serial")
            HMenuItem menuItem =
                    new HMenuItem(new AbstractAction(diffableReport.getReportHolderCaption(true), diffableReport.getReportHolder().getIcon().getSmallIcon()) {
                        public void actionPerformed(ActionEvent e) {
                            final FrankWaveformReport mainWaveformReport = (FrankWaveformReport) report;
                            final FrankWaveformReport diffWaveforReport = (FrankWaveformReport) diffableReport;

                            // Deferred with invokeLater, so the work runs after this action event
                            // has been handled rather than inside it.
                            SwingUtilities.invokeLater(() -> {
                                // The popup is passed along so the open action can be found among
                                // its items.
                                _processWaveformDiff(mainWaveformReport, diffWaveforReport, popupMenu);
                            });
                        }
                    }, (HResource) null);

            // Add a mouse listener to the menu item
            menuItem.addMouseListener(new MouseListener() {
                public void mouseClicked(MouseEvent e) {
                    _fireFrankWindowSelectionChangeNull(this);
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                    HEvent event = new HEvent(508, this, diffableReport);
                    FrankUtils.fireEvent(event);
                }

                @Override
                public void mousePressed(MouseEvent e) {
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    _fireFrankWindowSelectionChangeNull(this);
                }
            });

            if (diffMenu != null) {
                diffMenu.addMenuListener(new MenuListener() {
                    @Override
                    public void menuSelected(MenuEvent e) {
                        FrankUtils.setIgnoreWindowRolloverChange(true);
                    }

                    @Override
                    public void menuDeselected(MenuEvent e) {
                        FrankUtils.setIgnoreWindowRolloverChange(false);
                    }

                    @Override
                    public void menuCanceled(MenuEvent e) {
                        FrankUtils.setIgnoreWindowRolloverChange(false);
                    }
                });

                diffMenu.add(menuItem);
            } else {
                popupMenu.add(menuItem);
            }
        }

        // Disable the menu if it is empty
        if (diffMenu != null) {
            diffMenu.setEnabled(diffMenu.getItemCount() == 0 ? false : true);
        }
    }

    /**
     * Convenience method to fire a window selection change HEvent with a null value in order to clear anything from being selected.
     */
    private static void _fireFrankWindowSelectionChangeNull(Object object) {
        // The event's source is the caller-supplied object, here the mouse listener.
        HEvent event = new HEvent(508, object, null);
        FrankUtils.fireEvent(event);
    }

    private static boolean _isReportDiffable(FrankReport report) {
        // A null report yields false, so both menu builders add nothing.
        if (report == null) {
            return false;
        }

        FrankReportType reportType = report.getReportType();
        // Any waveform report is diffable. Otherwise only the listed report types are. LOG_REPORT
        // is among them, which is what enables the log branch in _createDiffMenu.
        return report.isWaveform() || reportType == FrankReportType.KERNEL_ESTIMATE_REPORT || reportType == FrankReportType.TIMING_SUMMARY_REPORT || reportType == FrankReportType.SYSTEM_ESTIMATE_REPORT || reportType == FrankReportType.AIE_MAPPING_ANALYSIS_REPORT || reportType == FrankReportType.AIE_DMA_ANALYSIS_REPORT || reportType == FrankReportType.AIE_DMA_LOCK_REPORT || reportType == FrankReportType.AIE_PACKET_SWITCHING_REPORT || reportType == FrankReportType.AIE_STATE_DUMP_REPORT || reportType == FrankReportType.AIE_X86SIM_DEADLOCK_REPORT || reportType == FrankReportType.AIE_SIMULATOR_OUTPUT_REPORT || reportType == FrankReportType.LOG_REPORT || reportType == FrankReportType.APPLICATION_TIMELINE_REPORT || reportType == FrankReportType.AIE_TRACE_REPORT ||  reportType == FrankReportType.VP_TRACE_REPORT || reportType == FrankReportType.WAVEFORM_REPORT;
    }

    private static void _processWaveformDiff(FrankWaveformReport mainReport, FrankWaveformReport diffReport, JPopupMenu popupMenu) {
        // Let's first open the mainReport, which would be the
        // main time window, so if there's nothing there, we need to open it
        ArrayList<JMenuItem> menuItems = getAllMenuItems(popupMenu);

        for (JMenuItem mi : menuItems) {
            // Only the first item with a ReportOpenAction is used, because both branches below
            // leave the loop.
            if (!(mi.getAction() instanceof ReportOpenAction)) {
                continue;
            }

            // We have to unselect the trace table
            if (mainReport.getReportType() == FrankReportType.AIE_TRACE_REPORT) {
                HToggleButton showTableButton = ((AieTraceReport) mainReport).getShowTableButton();
                if ((showTableButton != null) && showTableButton.isSelected()) {
                    // doClick runs the button's own action, so the trace table is hidden the same
                    // way a user click would hide it.
                    showTableButton.doClick();
                }
            }

            // Any diff panel already shown on the main report is closed before the new comparison
            // is set up.
            if (mainReport.getDiffPanel() != null) {
                mainReport.getDiffPanel().selectCloseButton();
            }

            // If the waveform view already exists, it is brought to the front and the diff is
            // chosen in its toolbar combo box. The open item is not clicked.
            if (mainReport.getWaveformView() != null) {
                FrankWorkspace ws = mainReport.getWorkspace();
                if (ws != null) {
                    ws.activateView(mainReport.getWaveformView());
                }
                @SuppressWarnings("unchecked")
                HComboBox cb = mainReport.getWaveformView().getDiffToolBarPanel().getComboBox();
                // The combo box is selected by caption text, so its entries must match
                // getReportHolderCaption(true).
                cb.setSelectedItem(diffReport.getReportHolderCaption(true));
                return;
            }

            // The diff target is stored before doClick, so it is already in place when the open
            // action runs.
            mainReport.setDiffReportOnOpen(diffReport);
            mi.doClick();
            break;
        }
    }

    private static ArrayList<JMenuItem> getAllMenuItems(JPopupMenu menu) {
        // Only direct children are read, and separators and other non-menu-item components are
        // dropped. A submenu is kept only if it is itself a JMenuItem, and its children are not
        // scanned.
        Component[] comps = menu.getComponents();
        ArrayList<JMenuItem> compsA = new ArrayList<>(comps.length);
        for (Component comp : comps) {
            if (comp instanceof JMenuItem) {
                compsA.add((JMenuItem) comp);
            }
        }
        return compsA;
    }
}
