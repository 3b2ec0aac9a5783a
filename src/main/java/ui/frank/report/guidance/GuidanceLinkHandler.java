/*
 * Dispatches clicks on guidance links and builds their tooltips. linkClicked picks a handler from
 * the message type and the clicked object. Threshold clicks open an editor dialog. References with
 * no resource cross-probe into the current selection and may then jump to another report, and
 * report links navigate directly. Everything else opens the link's resource as a popup, a browser
 * page, a file or an HLS project. Report lookup, source-file remapping and archive access only
 * work when the anchor is one of the two guidance table types; for any other component those
 * helpers yield null, empty or false.
 */
package ui.frank.report.guidance;

import java.awt.Component;
import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;

import ui.data.PAEnvUtils;
import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.dispatch.pb.Guidance;
import ui.frank.model.guidance.GuidanceThreshold;
import ui.frank.report.build.hls.HlsReport;
import ui.frank.report.file.textfile.TextFile;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.report.run.profilesummary.ProfileUtils;
import ui.frank.target.RunSummarySelectable;
import ui.frank.target.SummaryFile;
import ui.frank.target.helper.FrankTarget;
import ui.frank.util.FrankUtils;
import ui.frank.view.FrankTab;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.HOptionPane;

/**
 * Handles clicks and tooltips of guidance links
 *
 */
public class GuidanceLinkHandler {

    static void linkClicked(Component p, Point point, Object obj, GuidanceHelper.MsgType type, GuidanceObjectWrapper wrapper) {
        // The resource is resolved once, up front. A null resource is what sends references and
        // reference lists to cross-probing instead of to handleClick.
        Guidance.Resource resource = getResource(obj);
        // The rule-spec check stands apart from the if/else chain below, so a RULE_SPEC click
        // shows its popup and then still reaches one of the branches that follow.
        if (type.equals(GuidanceHelper.MsgType.RULE_SPEC)) {
            handleRuleSpecClick(p, point, obj);
        }
        if (type.equals(GuidanceHelper.MsgType.THRESHOLD)) {
            handleThresholdClick(p, wrapper);
        } else if ((obj instanceof Guidance.Reference) && (resource == null) && GuidanceHelper.supportsCrossProbing(((Guidance.Reference) obj).getType())) {
            handleReferenceClicked(p, (Guidance.Reference) obj, wrapper);
        } else if ((obj instanceof Guidance.RefList) && (resource == null) && GuidanceLinkHelper.supportsCrossProbing((Guidance.RefList) obj)) {
            // Each reference in the list is handled as if it were clicked on its own, in list
            // order.
            Guidance.RefList rl = (Guidance.RefList) obj;
            for (Guidance.Reference ref : rl.getRefList()) {
                handleReferenceClicked(p, ref, wrapper);
            }
        } else if (GuidanceLinkHelper.isReportLink(obj)) {
            handleReportClicked(p, (Guidance.Reference) obj);
        } else {
            // handleClick returns at once on a null resource, so a link that resolves to nothing
            // does nothing.
            handleClick(p, point, resource, type, wrapper);
        }
    }

    /**
     * Finds the report shown by the anchor table and lets GuidanceUtils move to the report the
     * reference names.
     */
    public static void handleReportClicked(Component p, Guidance.Reference ref) {
        FrankReport report = getReport(p);
        GuidanceUtils.navigateToOtherReport(report, ref);
    }

    public static void handleReferenceClicked(Component p, Guidance.Reference ref, GuidanceObjectWrapper wrapper) {
        FrankReport currentReport = getReport(p);
        // Cross-probing runs first, whether or not a report was found; the navigation after it
        // needs a report. A reference that carries a value takes priority over the jump to the
        // system diagram.
        GuidanceLinkHandler.crossProbe(currentReport, p, ref, wrapper);
        if (ref.hasValue() && (currentReport != null)) {
            GuidanceLinkHandler.navigateToOtherReport(wrapper, currentReport);
        } else if ((currentReport != null) && GuidanceLinkHelper.shouldShowSystemDiagram(ref)) {
            ProfileUtils.navigateToSystemDiagram(currentReport);
        }
    }

    public static void handleRuleSpecClick(Component p, Point point, Object obj) {
        // Only a RuleSpec whose description is inline DATA with non-empty text opens a popup,
        // titled with the rule key; every other object or scheme is ignored.
        if (obj instanceof Guidance.RuleSpec) {
            Guidance.RuleSpec spec = (Guidance.RuleSpec) obj;
            Guidance.Resource resource = spec.getDescription();

            if (resource != null) {
                if (resource.getScheme().equals(Guidance.Resource.Scheme.DATA)) {
                    if (!resource.getData().isEmpty()) {
                        openPopup(p, point, spec.getKey(), resource.getData());
                    }
                }
            }
        }
    }

    public static void handleThresholdClick(Component p, GuidanceObjectWrapper wrapper) {
        // The rule name is read from the wrapper, so the wrapper must be non-null here.
        editThreshold(p, wrapper, wrapper.getRuleName());
    }

    private static void handleClick(Component anchor, Point p, Guidance.Resource resource, GuidanceHelper.MsgType type, GuidanceObjectWrapper wrapper) {
        // Opens a resolved resource by its scheme. The popup title is Details for DETAILS messages
        // and Resolution for every other type. Inline DATA is shown only for the text/html media
        // type, and any scheme not listed in the switch is ignored.
        if (resource == null) {
            return;
        }

        String title = (type == GuidanceHelper.MsgType.DETAILS) ? "Details" : "Resolution";
        switch (resource.getScheme()) {
            case DATA:
                String mediaType = resource.getMediaType();
                if (mediaType == null) {
                    return;
                }
                if (mediaType.equals("text/html")) {
                    String data = resource.getData();
                    openPopup(anchor, p, title, data);
                }
                break;
            case HTTP:
            case HTTPS:
                openWebBrowser(anchor, resource);
                break;
            case FILE:
                openFile(anchor, resource);
                break;
            case EXEC:
                launchExecutable(anchor, resource, wrapper);
                break;
        }
    }

    public static Guidance.Resource getResource(Object obj) {
        // A GuidanceLink is unwrapped to its underlying object before the helper looks for a
        // resource, so links and bare references resolve the same way.
        if (obj instanceof GuidanceLink) {
            GuidanceLink link = (GuidanceLink) obj;
            obj = link.getObject();
        }
        return GuidanceLinkHelper.getResourceForLinkOrRef(obj);
    }

    public static boolean isClickable(GuidanceLink link) {
        // A link counts as clickable only when a resource resolves for it, so references that
        // linkClicked cross-probes without a resource report false here.
        Guidance.Resource ref = getResource(link);
        return (ref != null);
    }

    private static void openFile(Component anchor, Guidance.Resource resource) {
        // Opens a file resource at the line number the helper extracts from it; an empty path
        // returns at once.
        if (resource.getPath().isEmpty()) {
            return;
        }
        String path = resource.getPath();
        int line = GuidanceLinkHelper.getLineNumber(resource);
        if (path != null) {
            File f = new File(path);

            boolean isSrc = HFileView.isCSourceExtension(HFileUtils.getExtension(f), false, true);

            // Try to remap a missing file to an existing local one.
            if (!f.exists() && !isArchive(anchor)) {
                // Remapping is tried only for missing files outside archives. C sources are
                // matched by bare file name against the anchor's source list, and the first
                // existing match wins, so two sources sharing a name resolve to whichever is
                // listed first.
                if (isSrc) {
                    List<File> srcFiles = getSourceFiles(anchor);

                    // Match on file name
                    for (File local : srcFiles) {
                        if (local.getName().equals(f.getName())) {
                            if (local.exists()) {
                                f = local;
                                break;
                            }
                        }
                    }
                } else {
                    // Replace the path up to the _x folder with the summaries current path
                    String markerTag = File.separator + "_x" + File.separator;
                    if (path.contains(markerTag)) {
                        // The search starts at the first _x marker. With / as separator, the path
                        // /a/b/_x/run/f.log keeps /_x/run/f.log. If the summary file lives in
                        // /c/d, the candidate becomes /c/d/_x/run/f.log, and it is used only if it
                        // exists.
                        String relativePath = path.substring(path.indexOf(markerTag));
                        FrankReport report = getReport(anchor);
                        if (report != null) {
                            String summDirectory = report.getFrankTarget().getSummaryFile().getFile().getParentFile().getPath();
                            String newPathName = summDirectory + relativePath;
                            File localFile = new File(newPathName);
                            if (localFile.exists()) {
                                f = localFile;
                            }
                        }
                    }
                }
            }

            // Check if a source file in an archive
            if (isSrc && isArchive(anchor)) {
                // For archived summaries, the source is extracted instead. A temporary directory
                // derived from the file is created if needed, the entry with the matching name is
                // copied over any earlier copy, and the copy is opened at the line. This branch
                // always returns, so archive sources never reach the plain open below, and an
                // IOException ends it silently.
                File tmpF = FrankUtils.createTmpDirectoryFromFile(f);
                if (!tmpF.exists()) {
                    tmpF.mkdir();
                }
                tmpF = new File(tmpF, f.getName());

                // Find archive entry
                List<File> srcFiles = getSourceFiles(anchor);
                for (File local : srcFiles) {
                    if (local.getName().equals(f.getName())) {

                        try (InputStream is = getArchiveStream(anchor, local)) {
                            if (is != null) {
                                Files.copy(is, tmpF.toPath(), StandardCopyOption.REPLACE_EXISTING);
                                FrankUtils.openSourceFile(anchor, tmpF, line, tmpF.getName());
                            }
                        } catch (IOException ex) {
                            return;
                        }
                        break;
                    }
                }

                return;
            }

            // Attempt to open the file
            if (f.exists() && f.canRead()) {
                if (isSrc) {
                    FrankUtils.openSourceFile(anchor, f, line, f.getName());
                } else {
                    TextFile tf = new TextFile(f);
                    tf.open();
                }
            } else {
                 HOptionPane.showMessageDialog(null, "Could not open file:\n" + path, "Open File", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    public static void openWebBrowser(Component anchor, Guidance.Resource resource) {
        if (resource.getPath().isEmpty()) {
            return;
        }
        String path = resource.getScheme().toString().toLowerCase() + "://";
        path += resource.getHost();
        path += resource.getPath();
        PAEnvUtils.sharedInstance().openHTML(anchor, path);
    }

    public static void openPopup(Component anchor, Point p, String title, String text) {
        HPopup popup = new HPopup(new HPopup.HPopupContent() {

            @Override
            public Component getComponent() {
                return HPopup.getTextComponentNoScroll(text);
            }

            @Override
            public String getTitle() {
                return title;
            }
        }, anchor);
        popup.setPreferredWidth(550);
        // Converts the click point to screen coordinates and lifts the popup by its content height
        // so its bottom edge sits at the click. With the anchor at screen (100, 200), a click at
        // (10, 20) and a content height of 80, the popup shows at (110, 140).
        int x = anchor.getLocationOnScreen().x + p.x;
        int y = anchor.getLocationOnScreen().y + p.y - popup.getContent().getHeight();
        popup.show(x, y);
    }

    public static void editThreshold(Component anchor, GuidanceObjectWrapper wrapper, String ruleName) {
        // The current threshold for the rule and the user thresholds file both come from the
        // wrapper's guidance results; they are handed to the dialog together with the rule name.
        GuidanceThreshold threshold = GuidanceUtils.getThreshold(wrapper, ruleName);

        //get the appropriate user thresholds file
        File userthresholds = wrapper.getGuidanceResults().getUserThresholdsFile();
        EditGuidanceThresholdDialog dialog = new EditGuidanceThresholdDialog(threshold,
                                                                             userthresholds,
                                                                             ruleName,
                                                                             wrapper,
                                                                             anchor);
        dialog.showDialog();
    }

    private static void crossProbe(FrankReport report, Object anchor, Guidance.Reference ref, GuidanceObjectWrapper wrapper) {
        // The wrapper's categories narrow the lookup and are empty when there is no wrapper. The
        // profile summary stays null when the report has no run summary. The selection changes
        // only if something matched, so an unmatched reference leaves the current selection as it
        // was.
        List<String> categories = ((wrapper != null) ? wrapper.getCategories() : Collections.emptyList());
        Profile.ProfileSummary ps = null;
        RunSummarySelectable rsh = FrankReportUtils.getRunSummarySelectable(report);
        if (rsh != null) {
            ps = rsh.getProfileSummary();
        }
        List<Selectable> selectables = GuidanceLinkHelper.getSelectablesForRef(ps, ref, categories);
        if (!selectables.isEmpty()) {
            setSelection(anchor, selectables);
        }
    }

    private static void navigateToOtherReport(GuidanceObjectWrapper wrapper, FrankReport report) {
        // Only profiling sessions lead to the profile summary; other sessions do nothing. The
        // wrapper must be non-null.
        String session = wrapper.getSessionResult().getSession().getName();
        if (GuidanceHelper.isProfilingSession(session)) {
            ProfileUtils.navigateToProfileSummary(wrapper, report);
        }
    }

    private static void setSelection(Object anchor, Collection<Selectable> selectables) {
        FrankTab frankTab = FrankUtils.getFrankTab();
        // The anchor is passed along as the source of the selection change.
        frankTab.getSelection().setSelection(selectables, anchor);
    }

    private static List<File> getSourceFiles(Component anchor) {

        // This helper and the three after it recognise only the tree and flat guidance tables. Any
        // other component gets an empty list, false, null and null respectively.
        if (anchor instanceof GuidanceTreeTablePanel.GuidanceTreeTable) {
            return ((GuidanceTreeTablePanel.GuidanceTreeTable) anchor).getSourceFiles();
        } else if (anchor instanceof GuidanceFlatTablePanel.GuidanceFlatTable) {
            return ((GuidanceFlatTablePanel.GuidanceFlatTable) anchor).getSourceFiles();
        }
        return Collections.emptyList();
    }

    private static boolean isArchive(Component anchor) {

        if (anchor instanceof GuidanceTreeTablePanel.GuidanceTreeTable) {
            return ((GuidanceTreeTablePanel.GuidanceTreeTable) anchor).isArchive();
        } else if (anchor instanceof GuidanceFlatTablePanel.GuidanceFlatTable) {
            return ((GuidanceFlatTablePanel.GuidanceFlatTable) anchor).isArchive();
        }
        return false;
    }

    private static InputStream getArchiveStream(Component anchor, File srcFile) {

        if (anchor instanceof GuidanceTreeTablePanel.GuidanceTreeTable) {
            return ((GuidanceTreeTablePanel.GuidanceTreeTable) anchor).getArchiveStream(srcFile);
        } else if (anchor instanceof GuidanceFlatTablePanel.GuidanceFlatTable) {
            return ((GuidanceFlatTablePanel.GuidanceFlatTable) anchor).getArchiveStream(srcFile);
        }
        return null;
    }
    
    private static FrankReport getReport(Component anchor) {
        FrankReport report = null;
        if (anchor instanceof GuidanceTreeTablePanel.GuidanceTreeTable) {
            report = ((GuidanceTreeTablePanel.GuidanceTreeTable) anchor).getReport();
        } else if (anchor instanceof GuidanceFlatTablePanel.GuidanceFlatTable) {
            report = ((GuidanceFlatTablePanel.GuidanceFlatTable) anchor).getReport();
        }
        return report;
    }

    private static void launchExecutable(Component anchor, Guidance.Resource resource, GuidanceObjectWrapper wrapper) {
        // Only the vitis_hls executable is handled, and other names do nothing. An archived
        // summary gets an info message instead of opening a project.
        Guidance.ExecInvocation execInvocation = resource.getExecData();
        String executable = execInvocation.getExecName();
        if (executable.equals("vitis_hls")) {
            if (isArchive(anchor)) {
                FrankUtils.showInfoMessage("Open HLS project is not available for archived summary file.", "Open HLS Project");
                return;
            }
            String hlsProjectPath = "";
            FrankReport report = getReport(anchor);
            if (report == null) {
               return;
            }
            FrankReportType reportType = report.getReportType();
            // A kernel guidance report takes the path from its own target. A system guidance
            // report searches every available report for a kernel guidance report backed by the
            // same file as the guidance results. That loop does not stop at a match, so the last
            // matching report supplies the path.
            if (reportType.equals(FrankReportType.KERNEL_GUIDANCE_REPORT)) {
                hlsProjectPath = getHlsProjectPath(report);
            } else if (reportType.equals(FrankReportType.SYSTEM_GUIDANCE_REPORT)) {
                GuidanceResults guidanceReport = wrapper.getGuidanceResults();
                File guidanceFile = guidanceReport.getFile();
                Collection<FrankReport> allReports = FrankReportUtils.getAvailableReports(false); 
                for (FrankReport freport : allReports) {
                    if (freport.getReportType().equals(FrankReportType.KERNEL_GUIDANCE_REPORT)) {
                        File file = freport.getFile();
                        if (file.equals(guidanceFile)) {
                            hlsProjectPath = getHlsProjectPath(freport);
                        }
                    }
                }
            }
            // When no usable path was found, including the empty default, a warning is shown
            // instead.
            if (Strings.isValid(hlsProjectPath) ) {
               FrankUtils.openHlsProject(hlsProjectPath);
            } else {
              FrankUtils.showWarningMessage("Unable to determine location of HLS project.", "Open HLS Project");
            }
        }
    }

    private static String getHlsProjectPath(FrankReport report) {
        // Returns the project path of the first report in the same target that is both of HLS type
        // and an HlsReport instance, or an empty string when there is none.
        String hlsProjectPath = "";
        SummaryFile summaryFile = report.getSummaryFile();
        FrankTarget target = summaryFile.getFrankTarget();
        for (FrankReport treport : target.getReports()) {
            if (treport.getReportType().equals(FrankReportType.HLS_REPORT) && treport instanceof HlsReport) {
                HlsReport hlsReport = (HlsReport) treport;
                hlsProjectPath = hlsReport.getHlsProjectPath();
                break; // short-cut found the HLS report
            }
        }
        return hlsProjectPath;
    }

    public static String getTooltip(Object obj, GuidanceHelper.MsgType type) {
        // The resource is looked up on the object as passed, while the tooltip text is built from
        // the wrapped object when a GuidanceObjectWrapper is given.
        Guidance.Resource resource = getResource(obj);
        if (obj instanceof GuidanceObjectWrapper) {
            obj = (((GuidanceObjectWrapper) obj).getObject());
        }
        return GuidanceLinkHelper.getLinkTooltip(obj, type, resource);
    }
}
