/*
 * Displays a profile summary report by picking one of two report containers in the constructor and
 * then forwarding every zoom and horizontal pan request to whichever container was installed. The
 * navigable container is used for multi-file reports and for the two named summary protobuf files,
 * and any other report gets the plain container. Zoom and pan queries return false, and actions do
 * nothing, when the installed container does not implement the matching interface. Vertical
 * panning is never offered.
 */
package ui.frank.report.run.profilesummary;

import javax.swing.SwingUtilities;

import ui.frank.report.helper.interfaces.IFrankReportContainer;
import ui.frank.report.helper.view.FrankReportView;
import ui.frmwork.PanSupport;
import ui.frmwork.ZoomSupport;

/**
 * Component that displays the Profile Summary report.
 *
 */
public class ProfileSummaryReportView extends FrankReportView implements ZoomSupport, PanSupport {
    public ProfileSummaryReportView(ProfileSummaryReport report)
    {
        super(report);
        // Stays null unless the navigable container is chosen, which later limits the section jump
        // to that case.
        ProfileSummaryNavigableReport container = null;

        // if multi-file or a profile/opencl summary protobuf, use navigable report view
        if ((report.getFiles() != null && !report.getFiles().isEmpty()) ||
                (report.getProtobufFile() != null && (report.getProtobufFile().getName().equals("profile_summary.pb") || report.getProtobufFile().getName().equals("opencl_summary.pb"))))
        {
            container = new ProfileSummaryNavigableReport(report);
            setReportContainer(container);
        }
        else {
            ProfileSummaryReportContainer c = new ProfileSummaryReportContainer(report);
            setReportContainer(c);
        }

        // Copied into a final local because container is assigned twice and so cannot be captured
        // by the lambda below.
        final ProfileSummaryNavigableReport cont = container;
        final ProfileInfo.SectionType sToOpen = report.getSectionToOpen();
        if (!sToOpen.equals(ProfileInfo.SectionType.NONE)) {
            // Reset on the report before jumping so the requested section is consumed once; a
            // later construction with the same report finds NONE.
            report.setSectionToOpen(ProfileInfo.SectionType.NONE);
            if (cont != null) {
                // Deferred to the event queue so the selection runs after this constructor and the
                // container setup have finished; with the plain container the request is dropped.
                SwingUtilities.invokeLater( () -> cont.selectSection(sToOpen));
            }
        }
    }

    @Override
    public boolean canZoomIn()
    {
        IFrankReportContainer r = getReportContainer();
        // False when the container has no zoom support, so the query is answered instead of
        // failing the cast.
        return (r instanceof ZoomSupport) && ((ZoomSupport) r).canZoomIn();
    }

    @Override
    public boolean canZoomOut()
    {
        IFrankReportContainer r = getReportContainer();
        return (r instanceof ZoomSupport) && ((ZoomSupport) r).canZoomOut();
    }

    @Override
    public boolean canZoom()
    {
        IFrankReportContainer r = getReportContainer();
        return (r instanceof ZoomSupport) && ((ZoomSupport) r).canZoom();
    }

    @Override
    public void zoomIn()
    {
        IFrankReportContainer r = getReportContainer();
        if (r instanceof ZoomSupport) {
            ((ZoomSupport)r).zoomIn();
        }
    }

    @Override
    public void zoomOut()
    {
        IFrankReportContainer r = getReportContainer();
        if (r instanceof ZoomSupport) {
            ((ZoomSupport)r).zoomOut();
        }
    }

    @Override
    public void zoomFit()
    {
        IFrankReportContainer r = getReportContainer();
        if (r instanceof ZoomSupport) {
            ((ZoomSupport)r).zoomFit();
        }
    }

    @Override
    public void zoomArea()
    {
        IFrankReportContainer r = getReportContainer();
        if (r instanceof ZoomSupport) {
            ((ZoomSupport)r).zoomArea();
        }
    }

    @Override
    public boolean canPan() {
        IFrankReportContainer r = getReportContainer();
        return (r instanceof PanSupport) && ((PanSupport)r).canPan();
    }

    @Override
    public boolean canPanLeft() {
        IFrankReportContainer r = getReportContainer();
        return (r instanceof PanSupport) && ((PanSupport)r).canPanLeft();
    }

    @Override
    public boolean canPanRight() {
        IFrankReportContainer r = getReportContainer();
        return (r instanceof PanSupport) && ((PanSupport)r).canPanRight();
    }

    // vertical panning is not supported
    @Override
    public boolean canPanUp() {
        return false;
    }

    @Override
    public boolean canPanDown() {
        return false;
    }

    @Override
    public void panLeft() {
        IFrankReportContainer r = getReportContainer();
        if(r instanceof PanSupport) {
            ((PanSupport)r).panLeft();
        }
    }

    @Override
    public void panRight() {
        IFrankReportContainer r = getReportContainer();
        if(r instanceof PanSupport) {
            ((PanSupport)r).panRight();
        }
    }

    @Override
    public void panUp() {
    }

    @Override
    public void panDown() {
    }
}
