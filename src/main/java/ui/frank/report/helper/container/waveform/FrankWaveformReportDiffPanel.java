/*
 * Opens a second report's wave database and configuration in an STAExecutive and shows it as a
 * companion waveform under the main report's waveform for comparison. The constructor registers
 * the panel with the main report, installs Tcl event listeners, and then opens the database either
 * in a long task or later on the event thread. When the WAVEFORM_OPEN_WCFG event arrives, the
 * first one creates the WaveformView, drops the listeners, and queues _initDiffWaveform. That step
 * adds this panel as a second grid row of the main view and links the two views. It also wires the
 * time offset spinner and close button, and _close undoes the layout and the links.
 */
package ui.frank.report.helper.container.waveform;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.SwingUtilities;

import ui.frank.report.helper.FrankWaveformReport;
import ui.frank.util.FrankUtils;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.utils.HSystem;
import ui.utils.swing.button.HButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.spinner.HFloatSpinner;
import ui.utils.swing.viewoptions.HViewWithOptionsComponent;
import ui.utils.time.HSwingTimer;
import ui.views.vitis_transaction_analyzer.STAExecutive;
import ui.views.waveform.WaveformView;
import ui.views.waveform.diff.WaveformDiffToolBarPanel;
import ui.views.waveform.util.WaveformUtils;

public class FrankWaveformReportDiffPanel extends HPanel implements HTclEventListener {
    private final FrankWaveformReport m_mainReport;
    private final FrankWaveformReport m_diffReport;

    /**
     * Either passed in or created in _openWdb when null; its presence also decides whether
     * _openWdb opens the database.
     */
    private STAExecutive m_staExecutive;

    private WaveformView m_waveformView;
    private HPanel m_timeOffsetPanel;
    private HFloatSpinner m_timeOffsetSpinner;
    private HButton m_closeButton;

    /**
     * Chooses the main report slot this panel registers in and whether _openWdb also opens the
     * flat configuration.
     */
    private boolean m_isFlat;

    public FrankWaveformReportDiffPanel(FrankWaveformReport mainReport,
            FrankWaveformReport diffReport) {
        this(mainReport, diffReport, null, false);
    }

    public FrankWaveformReportDiffPanel(FrankWaveformReport mainReport,
            FrankWaveformReport diffReport, STAExecutive staExecutive, boolean isFlat) {
        super(new BorderLayout());
        m_mainReport = mainReport;
        m_diffReport = diffReport;
        m_staExecutive = staExecutive;
        m_isFlat = isFlat;
        // Registered before _init, so the main report already holds this panel while the database
        // is loading.
        if (m_isFlat) {
            m_mainReport.setFlatDiffPanel(this);
        } else {
            m_mainReport.setDiffPanel(this);
        }
        _init();
    }
    
    public void processOpenWaveform(FrankWaveformReportDiffPanel diffPanel, WaveformView diffWaveform) {
        _openDiffWaveform(diffPanel, diffWaveform);
    }
    
    public HButton getCloseButton() {
        return m_closeButton;
    }
    
    /**
     * Does nothing until _initDiffWaveform has taken the button from the toolbar panel, or while
     * the button is not on screen.
     */
    public void selectCloseButton() {
        if (m_closeButton != null && m_closeButton.isShowing()) {
            m_closeButton.doClick();
        }
    }

    private void _openDiffWaveform(FrankWaveformReportDiffPanel diffPanel, WaveformView diffWaveform) {
        // The main view is matched to the diff view's flat or hierarchical kind; if the main
        // report has none of that kind, nothing is attached.
        WaveformView mainWaveform = diffWaveform.isFlat() ? m_mainReport.getFlatWaveformView() : m_mainReport.getHierWaveformView();
        if (mainWaveform == null) {
            return;
        }
        SwingUtilities.invokeLater(() -> _initDiffWaveform(mainWaveform, diffPanel, diffWaveform));
    }

    private void _initDiffWaveform(WaveformView mainWaveform, FrankWaveformReportDiffPanel diffPanel, WaveformView diffWaveform) {
        // These buttons stay hidden while comparing; _close makes them visible again.
        mainWaveform.getFindButton().setVisible(false);
        if (mainWaveform.getSettingsButton() != null) {
            mainWaveform.getSettingsButton().setVisible(false);
        }

        diffWaveform.getToolBar().setVisible(false); // Companion waveform does not need tool bar
        diffWaveform.setWaveformPrefsProvider(m_diffReport); // Companion waveform uses the diff report's preferences

        // Assumes the options component uses a GridLayout; two rows put this panel below the main
        // waveform, and _close sets it back to one.
        GridLayout gl = (GridLayout) mainWaveform.m_viewWithOptionsComp.getLayout();
        gl.setRows(2);

        mainWaveform.m_viewWithOptionsComp.add(diffPanel);

        // The views are linked both ways so each can reach its partner.
        mainWaveform.setDiffWaveform(diffWaveform, true);
        diffWaveform.setDiffWaveform(mainWaveform, false);
        
        WaveformDiffToolBarPanel toolBarPanel = mainWaveform.getDiffToolBarPanel();
        toolBarPanel.createTimeOffsetGadgets(true);
        m_timeOffsetPanel = toolBarPanel.m_timeOffsetPanel;
        m_timeOffsetSpinner = toolBarPanel.m_timeOffsetSpinner;
        // Each spinner change syncs on a later event-thread pass with both views paused, and the
        // pause is lifted only in a further invokeLater, so events queued during the sync still
        // run while both are paused.
        m_timeOffsetSpinner.addChangeListener(e -> {
            SwingUtilities.invokeLater(() -> {
                mainWaveform.setPauseDiffTwoWaveforms(true);
                diffWaveform.setPauseDiffTwoWaveforms(true);

                WaveformUtils.syncTwoWaveformStatesForDiff(mainWaveform, diffWaveform, false, true);

                SwingUtilities.invokeLater(() -> {
                    mainWaveform.setPauseDiffTwoWaveforms(false);
                    diffWaveform.setPauseDiffTwoWaveforms(false);
                });
            });
        });
        
        m_closeButton = toolBarPanel.m_closeButton;
        // The listener keeps this diffWaveform, which is the view _close unlinks and whose
        // configuration it closes.
        m_closeButton.addActionListener(e -> _close(diffWaveform));

        mainWaveform.getToolBar().revalidate();
        mainWaveform.getDiffToolBarPanel().showWaveformChooserPanel();
    }

    private void _close(WaveformView diffWaveform) {
        // The diff side is unlinked and its configuration closed before the main side is restored.
        diffWaveform.setDiffWaveform(null, false);
        diffWaveform.m_executive.closeWcfg(true);

        WaveformView mainWaveform = m_mainReport.getWaveformView();
        // The main report's current view and its companion, if any, are each restored; null
        // entries are skipped.
        WaveformView[] waveformViews = new WaveformView[] { mainWaveform, mainWaveform.getCompanionWaveform() };
        for (WaveformView waveformView : waveformViews) {
            if (waveformView != null) {
                waveformView.getFindButton().setVisible(true); // Restore visibility of find button
                if (waveformView.getSettingsButton() != null) {
                    waveformView.getSettingsButton().setVisible(true); // Restore visibility of settings button
                }

                HViewWithOptionsComponent optionsComponent = waveformView.m_viewWithOptionsComp;
                FrankWaveformReportDiffPanel diffPanel = null;
                // Only the first child diff panel is taken; its time offset gadgets are removed
                // from their parent and cleared so they are not reused.
                for (Component component : optionsComponent.getComponents()) {
                    if (component instanceof FrankWaveformReportDiffPanel) {
                        diffPanel = (FrankWaveformReportDiffPanel) component;
                        break;
                    }
                }
                if (diffPanel != null) {
                    HPanel timeOffsetPanel = diffPanel.m_timeOffsetPanel;
                    if (timeOffsetPanel != null) {
                        timeOffsetPanel.removeAll();
                        Container parent = timeOffsetPanel.getParent();
                        parent.remove(timeOffsetPanel);
                        diffPanel.m_timeOffsetPanel = null;
                    }
                    waveformView.m_viewWithOptionsComp.remove(diffPanel);
                }

                waveformView.setDiffWaveform(null, true);

                GridLayout gl = (GridLayout) waveformView.m_viewWithOptionsComp.getLayout();
                gl.setRows(1);

                waveformView.getDiffToolBarPanel().showCompareHyperlinkPanel();
                waveformView.getToolBar().revalidate();
            }
        }

        // Clear both diff panel references on the main report
        m_mainReport.setDiffPanel(null);
        m_mainReport.setFlatDiffPanel(null);
    }

    public FrankWaveformReport getDiffReport() {
        return m_diffReport;
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        // The event type is cast to RDITclEventType; only WAVEFORM_OPEN_WCFG is acted on, and the
        // other two registered types fall to default.
        RDITclEventType eventType = (RDITclEventType) event.getType();
        switch (eventType) {
        case WAVEFORM_OPEN_WCFG:
            // Index 0 carries the configuration pointer and index 1 its parent pointer.
            long wcfgCptr = event.getDataCPtr();
            long parentCptr = event.getDataCPtr(1);
            _processOpenWcfgEvent(wcfgCptr, parentCptr);
            break;
        default:
            break;
        }
    }

    public STAExecutive getExecutive() {
        return m_staExecutive;
    }

    public WaveformView getWaveformView() {
        return m_waveformView;
    }

    private void _createWaveformView(long wcfgCptr, long parentCptr) {
        m_waveformView = new WaveformView(null, wcfgCptr, parentCptr, false) {
            @Override
            public void addNotify() {
                super.addNotify();
                // addNotify runs each time the view joins a component hierarchy, so each join
                // starts a timer with delay 1200 that fits, expands and zooms the view and turns
                // off auto reload on both reports, unless the view is gone or dead by then.
                new HSwingTimer(1200, true, false, "Waveform: Add Notify Timer") {
                    @Override
                    public void timerActionPerformed() {
                        if (FrankWaveformReportDiffPanel.this.m_waveformView == null
                                || FrankWaveformReportDiffPanel.this.m_waveformView.isDead()) {
                            return;
                        }
                        
                        FrankWaveformReportDiffPanel.this.m_waveformView.updateViewportSize();
                        FrankWaveformReportDiffPanel.this.m_waveformView.expandSection();
                        FrankWaveformReportDiffPanel.this.m_waveformView.zoomFit();

                        FrankWaveformReportDiffPanel.this.m_mainReport.setShouldAutoReload(false, false);
                        FrankWaveformReportDiffPanel.this.m_diffReport.setShouldAutoReload(false, false);
                    }
                };
            }

            @Override
            public void handleTclEvent(HTclEvent event) {
                super.handleTclEvent(event);
            }
            
            @Override
            public void notifyFilterButtonActionEvent() {
            }
        };

        if (m_waveformView.getSettingsButton() != null) {
            m_waveformView.getSettingsButton().setVisible(false);
        }

        // The view fills this panel's center; the queued processOpenWaveform then places this
        // panel under the matching main view.
        add(m_waveformView, BorderLayout.CENTER);
        revalidate();

        SwingUtilities.invokeLater(() -> processOpenWaveform(this, m_waveformView));
    }

    private void _init() {
        // Read before the task is built so its title and message methods return these values.
        final String taskTitle = m_diffReport.getTaskTitle();
        final String taskMeg = m_diffReport.getTaskInitialMessage();
        LongTask openWDBTask = new LongTask() {
            @Override
            public boolean canCancelTask() {
                return false;
            }

            @Override
            public void endTask(int state) {}

            @Override
            public String getTaskInitialMessage() {
                return taskMeg;
            }

            @Override
            public String getTaskTitle() {
                return taskTitle;
            }

            @Override
            public boolean isIndeterminate() {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException {
                _openWdb();
            }

            @Override
            public boolean showProgressBarImmediately() {
                return true;
            }
        };

        // Installed before anything is opened so the WAVEFORM_OPEN_WCFG event raised by opening
        // the configuration is received.
        _installListeners();

        // While another long task runs, the open happens on the event thread instead of in a
        // separate progress task.
        if (HSystem.isLongTaskRunning()) {
            SwingUtilities.invokeLater(() -> _openWdb());
        } else {
            FrankUtils.startLongTask(openWDBTask);
        }
    }

    private void _openWdb() {
        // A supplied executive is used as is. A new one must open the database first, and a
        // failure there shows the invalid-file message and stops, while a failed configuration
        // only shows the message.
        if (m_staExecutive == null) {
            m_staExecutive = new STAExecutive() {
                @Override
                public synchronized void delete() {
                    super.delete();
                }
            };
            
            if (!m_staExecutive.openWaveDatabase(m_diffReport.getWdbPath())) {
                m_diffReport.showFileInvalidMessage(true);

                return;
            }

            if (!m_staExecutive.openWaveConfiguration(m_diffReport.getWcfgPath())) {
                m_diffReport.showFileInvalidMessage(true);
            }
        }

        // For a flat diff, the flat configuration is opened as well, on either a supplied or a new
        // executive.
        if (m_isFlat) {
            m_staExecutive.openWaveConfiguration(m_diffReport.getFlatWcfgPath());
        }
    }

    private void _installListeners() {
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.addListener(RDITclEventType.WAVEFORM_OPEN_WCFG, null, this);
        broker.addListener(RDITclEventType.WAVEFORM_UPDATE_WAVEFORM, null, this);
        broker.addListener(RDITclEventType.WAVEFORM_MOVE_CURSOR, null, this);
    }

    private void _processOpenWcfgEvent(final long wcfgCptr, final long parentCptr) {
        // Checked both here and on the event thread, so only the first event creates a view even
        // if several are queued; the listeners are removed right after.
        if (m_waveformView != null) {
            return;
        }

        SwingUtilities.invokeLater(() -> {
            if (m_waveformView != null) {
                return;
            }
            _createWaveformView(wcfgCptr, parentCptr);

            _uninstallListeners();
        });
    }

    private void _uninstallListeners() {
        HTclEventBroker.sharedInstance().removeAllListeners(this);
    }
}
