/*
 * Hosts a FrankReport in an internal frame that holds a stale banner at the top and, when one is
 * given, a report container. The constructors link the report and the view, add the hidden banner,
 * optionally attach the container, and then install event listeners. The frame's opened,
 * activated, deactivated, closing and closed events are forwarded to the report, and closing also
 * goes to the container. Events about this report, or about one sharing its holder, recompute the
 * banner using auto-reload rules. cleanup tears everything down in a fixed order and ends by
 * closing the report.
 */
package ui.frank.report.helper.view;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.container.FrankReportContainer;
import ui.frank.report.helper.interfaces.IFrankReport;
import ui.frank.report.helper.interfaces.IFrankReportContainer;
import ui.frank.report.helper.interfaces.IFrankReportView;
import ui.frank.util.FrankUtils;
import ui.frank.view.FrankStaleBanner;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;

public abstract class FrankReportView extends HInternalFrame
                                      implements
                                      IFrankReportView,
                                      HEventListener
{
    /**
     * Assigned only by the constructors. getReportContainer, isSummaryView and handleEvent check
     * it for null, while the lifecycle methods assume it is set.
     */
    private FrankReport      m_report;
    private final FrankStaleBanner m_staleBanner;

    public FrankReportView(FrankReport report)
    {
        // report is dereferenced here, so a null report fails before the constructor body runs.
        super(report.getViewType(), FrankUtils.getFrankTab(), report.getTabTitle());

        m_report = report;
        m_report.setView(this);

        m_staleBanner = _createStaleBanner(m_report);
        // The banner goes in the NORTH region and starts hidden. A container attached later
        // through setReportContainer is added without a constraint.
        add(m_staleBanner, BorderLayout.NORTH);
        m_staleBanner.setVisible(false);

        _init();
    }

    public FrankReportView(FrankReport report, FrankReportContainer reportContainer)
    {
        super(report.getViewType(), FrankUtils.getFrankTab(), report.getTabTitle());

        m_report = report;
        m_report.setView(this);

        m_staleBanner = _createStaleBanner(m_report);
        add(m_staleBanner, BorderLayout.NORTH);
        m_staleBanner.setVisible(false);

        // A null container is allowed: the frame is built without one, and a subclass can call
        // setReportContainer later, as AieProfileReportView does.
        if (reportContainer != null) {
            setReportContainer(reportContainer);
        }

        // Listeners are registered only after the banner and any container are in place.
        _init();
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

        if (isAddNotifyFrankReport()) {
            // The report is notified on a later event-dispatch turn instead of inside addNotify,
            // so it runs after the current hierarchy change has finished.
            SwingUtilities.invokeLater(() -> getReport().addNotify(this));
        }
    }

    /**
     *
     * @see ui.views.HInternalFrame#cleanup()
     *
     */
    @Override
    public void cleanup()
    {
        // Teardown order is: the container is cleaned up, listeners are removed, viewClosed
        // notifies the report and the base frame, the report is closed, and the base cleanup runs
        // last.
        if (getReportContainer() != null) {
            getReportContainer().cleanup();
        }

        uninstallListeners();
        viewClosed();

        _closeReport();

        super.cleanup();
    }

    /**
     *
     * @see ui.views.HInternalFrame#equals(java.lang.Object)
     *
     */
    @Override
    public boolean equals(Object obj)
    {
        // A view also equals a bare FrankReport that is equal to its own report, so a report can
        // be matched directly against open views. Two views are equal when their reports are
        // equal.
        if (obj instanceof FrankReport report) {
            return report.equals(getReport());
        }

        if (obj instanceof FrankReportView view) {
            return view.getReport().equals(getReport());
        }

        return super.equals(obj);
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
     * @see ui.frank.report.helper.interfaces.IFrankReportView#getIcon()
     *
     */
    @Override
    public Icon getIcon()
    {
        return (isALaCarte() ? getReport().getIcon() : null);
    }

    public ProjectTab getProjectTab()
    {
        // The cast throws ClassCastException if the base tab is not a ProjectTab.
        return (ProjectTab) getBaseTab();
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
     * @see ui.frank.report.helper.interfaces.IFrankReportView#getReportContainer()
     *
     */
    @Override
    public IFrankReportContainer getReportContainer()
    {
        return (m_report != null ? m_report.getReportContainer() : null);
    }

    /**
     *
     * @see ui.frmwork.frame.HBaseCloseableInterface#handleClose(javax.swing.JComponent)
     *
     */
    @Override
    public void handleClose(JComponent c)
    {
        m_report.handleClose();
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
            case 519:
            case 532:
            case 533: {
                IFrankReport report = (IFrankReport) event.getObject();

                // Unlike FrankCodeView, a null report in the event is ignored here instead of
                // refreshing the banner.
                if (report == null || m_report == null) {
                    break;
                }

                // The banner is refreshed for this same report, or for a report that shares a
                // non-null holder with it.
                if (report.equals(m_report)
                    || (report.getReportHolder() != null && report.getReportHolder().equals(
                            m_report.getReportHolder()))) {
                    updateStaleBanner();
                }
            }
        }
    }

    protected void installListeners()
    {
        FrankUtils.addEventListeners(m_report, this);
    }

    /**
     * Returns true, by default.
     *
     * @return true, by default.
     */
    @Override
    public boolean isAddNotifyFrankReport()
    {
        return true;
    }

    /**
     *
     * @see ui.frank.report.helper.interfaces.IFrankReportView#isALaCarte()
     *
     */
    @Override
    public boolean isALaCarte()
    {
        return (getReport() != null && getReport().getReportHolder() == null);
    }

    public boolean isIncognitoMode()
    {
        return (getReport() != null && getReport().isIncognitoMode());
    }

    /**
     *
     * @see ui.frank.report.helper.interfaces.IFrankReportView#isSummaryView()
     *
     */
    @Override
    public boolean isSummaryView()
    {
        return (m_report != null && m_report.isSummary());
    }

    protected void setReportContainer(IFrankReportContainer reportContainer)
    {
        // The container's component is added to the frame before the report is pointed at the
        // container. reportContainer must not be null.
        add(reportContainer.getContainer());
        m_report.setReportContainer(reportContainer);
    }

    protected void uninstallListeners()
    {
        FrankUtils.removeEventListeners(this);
    }

    /**
     * Updates the stale banner visibility status.
     */
    @Override
    public void updateStaleBanner()
    {
        if (m_staleBanner == null) {
            return;
        }

        // Do not display stale banner if this report supports auto-reload and auto-reload is on.
        boolean visible = (m_report.isStale()
                && !m_report.supportsAutoReload())
                || (m_report.isStale()
                        && m_report.supportsAutoReload()
                        && (!m_report.shouldAutoReload())
                        && (!m_report.isAutoReloading()));

        // Worked cases: a stale report without auto-reload support shows the banner. A stale
        // report that supports auto-reload, with auto-reload off and no reload running, also shows
        // it. A stale report with auto-reload on, or in the middle of a reload, hides it. A report
        // that is not stale always hides it.
        m_staleBanner.setVisible(visible);

        // update() runs whenever the report is stale, even when the auto-reload rules keep the
        // banner hidden.
        if (m_report.isStale()) {
            m_staleBanner.update();
        }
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

        // The report learns of activation after the base frame has handled it.
        m_report.activated();
    }

    /**
     *
     * @see ui.views.HInternalFrame#viewClosed()
     *
     */
    @Override
    public void viewClosed()
    {
        // Here the report is notified before the base frame closes, which is the reverse of
        // FrankCodeView.
        m_report.viewClosed();

        super.viewClosed();
    }

    @Override
    public void viewClosing()
    {
        // The report hears of the closing first, then its container if one is attached, then the
        // base frame.
        m_report.viewClosing();

        if (getReportContainer() != null) {
            getReportContainer().viewClosing();
        }
        super.viewClosing();
    }

    /**
     * @see ui.views.HInternalFrame#viewDeactivated()
     *
     */
    @Override
    public void viewDeactivated()
    {
        super.viewDeactivated();

        m_report.deactivated();
    }

    @Override
    public void viewOpened()
    {
        super.viewOpened();

        m_report.opened();
    }

    private void _closeReport()
    {
        // Closing the report is the last step of cleanup before the base frame's own cleanup.
        if (getReport() != null) {
            getReport().close();
        }
    }

    private FrankStaleBanner _createStaleBanner(FrankReport report)
    {
        return new FrankStaleBanner(report);
    }

    private void _init()
    {
        installListeners();
    }
}
