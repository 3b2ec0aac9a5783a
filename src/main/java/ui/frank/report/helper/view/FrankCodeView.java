/*
 * Shows a FrankReport as a code view of the file path that FrankReportUtils derives from the
 * report. The constructor links the report and the view, sets the title from the report, creates a
 * hidden stale banner and registers this view for report events. Events about this report, or
 * about a report that shares its holder, set the banner's visibility from isStale. addNotify,
 * handleClose and viewClosed are forwarded to the report. cleanup removes the listeners, then runs
 * viewClosed, then the base cleanup.
 */
package ui.frank.report.helper.view;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JComponent;

import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReport;
import ui.frank.report.helper.interfaces.IFrankReportContainer;
import ui.frank.report.helper.interfaces.IFrankReportView;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.util.FrankUtils;
import ui.frank.view.FrankStaleBanner;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.views.texteditor.PACodeView;
import ui.views.workspace.texteditor.PACodeEditorOptions;

public abstract class FrankCodeView extends PACodeView implements IFrankReportView, HEventListener
{
    private final FrankStaleBanner m_staleBanner;
    /**
     * Set by the constructors, which also register this view with the report through setView. Most
     * methods use it without a null check, so a report must be supplied.
     */
    private FrankReport            m_report;

    public FrankCodeView(FrankReport report)
    {
        this(report, false);
    }

    public FrankCodeView(FrankReport report, boolean editable)
    {
        // The report is dereferenced before the constructor body runs, so a null report fails
        // here. The one-argument constructor passes editable as false.
        super(report.getViewType(), FrankUtils.getFrankTab(), FrankReportUtils.getPath(report), editable);

        m_report = report;
        m_report.setView(this);

        setTitle(report.getTabTitle());

        // The banner is created but not added to any layout here. It is exposed through
        // getStaleBanner and starts hidden until updateStaleBanner finds the report stale.
        m_staleBanner = _createStaleBanner(m_report);
        m_staleBanner.setVisible(false);

        // Listeners are installed last, after m_report and the banner are assigned, because
        // handleEvent reads both.
        installListeners();
    }

    @Override
    protected PACodeEditorOptions createOptionsPane(OptionsViewSplitPane parent)
    {
        return new PACodeEditorOptions(parent, getBaseTab(), this) {
            /**
             *
             * @see java.awt.Component#getPreferredSize()
             *
             */
            @Override
            public Dimension getPreferredSize()
            {
                // A 1 by 1 preferred size makes layouts that honor preferred sizes give the
                // options pane almost no room in the split pane.
                return new Dimension(1, 1);
            }
        };
    }

    /**
     *
     * @see ui.views.HInternalFrame#addNotify()
     *
     */
    @Override
    public void addNotify()
    {
        super.addNotify();

        // Subclasses can return false from isAddNotifyFrankReport to stop the report from being
        // told when this view becomes displayable. Here the call is made at once, while
        // FrankReportView defers it with invokeLater.
        if (isAddNotifyFrankReport()) {
            getReport().addNotify(this);
        }
    }

    /**
     *
     * @see ui.views.HInternalFrame#equals(java.lang.Object)
     *
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof FrankCodeView view)) {
            return super.equals(obj);
        }

        // Two code views are equal when their reports are equal, so a second code view on the same
        // report matches the first. Any other object uses the base comparison.
        return view.getReport().equals(getReport());
    }

    /**
     *
     * @see ui.frank.report.helper.interfaces.IFrankReportView#getIcon()
     *
     */
    @Override
    public Icon getIcon()
    {
        // Only a report with no report holder supplies an icon. A report inside a holder gives
        // null.
        return (isALaCarte() ? getReport().getIcon() : null);
    }

    /**
     *
     * @see ui.views.HInternalFrame#getCaption(boolean)
     *
     */
    @Override
    public String getCaption(boolean isAppendReportIfNotPresent)
    {
        return getReport().getCaption(isAppendReportIfNotPresent);
    }

    /**
     *
     * @see ui.frank.report.helper.interfaces.IFrankReportView#getReportContainer()
     *
     */
    @Override
    public IFrankReportContainer getReportContainer()
    {
        return m_report.getReportContainer();
    }

    /**
     *
     * @see ui.frank.report.helper.interfaces.IFrankReportView#getReport()
     *
     */
    @Override
    public FrankReport getReport()
    {
        return m_report;
    }

    /**
     *
     * @see ui.frank.report.helper.interfaces.IFrankReportView#getStaleBanner()
     *
     */
    @Override
    public Component getStaleBanner()
    {
        return m_staleBanner;
    }

    /**
     *
     * @see ui.frmwork.event.HEventListener#handleEvent(ui.frmwork.event.HEvent)
     *
     */
    @Override
    public void handleEvent(HEvent event)
    {
        switch (event.getType()) {
            // The three listed event types are handled alike, and every other type is ignored. The
            // event object is cast to IFrankReport, so for these types it must be one or null.
            case 519:
            case 532:
            case 533: {
                IFrankReport report = (IFrankReport) event.getObject();

                // The event is skipped only when it names a different report that does not share
                // this report's non-null holder. A null report, this same report, or a sibling
                // with an equal holder all refresh the banner.
                if (report != null && !report.equals(m_report)
                    && (report.getReportHolder() == null || !report.getReportHolder().equals(
                            m_report.getReportHolder()))) {
                    break;
                }

                updateStaleBanner();
            }
        }
    }

    /**
     * Returns true, by default.
     *
     * @return true, by default
     */
    @Override
    public boolean isAddNotifyFrankReport()
    {
        return true;
    }

    /**
     * Updates the stale banner visibility status.
     */
    @Override
    public void updateStaleBanner()
    {
        // The banner field is final and set in the constructor, so it can be null only if this
        // runs during superclass construction.
        if (m_staleBanner == null) {
            return;
        }

        // Unlike FrankReportView, visibility here follows isStale alone, with no auto-reload
        // rules.
        m_staleBanner.setVisible(m_report.isStale());

        if (m_report.isStale()) {
            // The banner content is refreshed only while the report is stale. A hidden banner is
            // left as it is.
            m_staleBanner.update();
        }
    }

    /**
     *
     * @see ui.frmwork.frame.HBaseCloseableInterface#handleClose(javax.swing.JComponent)
     *
     */
    @Override
    public void handleClose(JComponent c)
    {
        // Closing is handed entirely to the report, and the component argument is not used.
        m_report.handleClose();
    }

    @Override
    public boolean hasStaleBanner()
    {
        return (m_staleBanner != null);
    }

    /**
     *
     * @see ui.frank.report.helper.interfaces.IFrankReportView#isALaCarte()
     *
     */
    @Override
    public boolean isALaCarte()
    {
        // The view counts as opened on its own when its report has no holder. A null report counts
        // as not opened on its own.
        return (getReport() != null && getReport().getReportHolder() == null);
    }

    /**
     * Summary file does not have a code view.
     *
     * @return false
     *
     * @see ui.frank.report.helper.interfaces.IFrankReportView#isSummaryView()
     *
     */
    @Override
    public boolean isSummaryView()
    {
        return false;
    }

    protected void installListeners()
    {
        // Registers this view for the report's events through FrankUtils. uninstallListeners
        // undoes this, and cleanup calls it before viewClosed.
        FrankUtils.addEventListeners(m_report, this);
    }

    protected void uninstallListeners()
    {
        FrankUtils.removeEventListeners(this);
    }

    /**
     *
     * @see ui.views.HInternalFrame#viewClosed()
     *
     */
    @Override
    public void viewClosed()
    {
        // The base class closes first and the report is told afterwards, which is the reverse of
        // FrankReportView.
        super.viewClosed();

        m_report.viewClosed();
    }

    /**
     *
     * @see ui.views.HInternalFrame#viewActivated()
     *
     */
    @Override
    public void viewActivated()
    {
        super.viewActivated();
    }

    /**
     *
     * @see ui.views.HInternalFrame#viewDeactivated()
     *
     */
    @Override
    public void viewDeactivated()
    {
        super.viewDeactivated();
    }

    /**
     * Hides the read-only toolbar status label.
     */
    protected void hideReadOnlyToolbarLabel()
    {
        setShowReadOnlyToolBarLabel(false);
        setReadOnlyToolbarLabelVisibility(false);
    }

    /**
     *
     * @see ui.views.HInternalFrame#cleanup()
     *
     */
    @Override
    public synchronized void cleanup()
    {
        // Teardown order is: listeners come off so no further report events reach this view, then
        // the report is notified through viewClosed, then the base class cleans up.
        uninstallListeners();
        viewClosed();

        super.cleanup();
    }

    private FrankStaleBanner _createStaleBanner(FrankReport report)
    {
        // Each call builds a new banner bound to the given report. The constructor calls it once.
        return new FrankStaleBanner(report);
    }
}
