package ui.cmd;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Vector;

import ui.data.Floorplan;
import ui.data.drc.DRCMgr;
import ui.data.drc.VioReportWriter;
import ui.data.drc.VioResults;
import ui.data.drc.VioSpec;
import ui.data.drc.VioSpecVector;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.drci;
import ui.project.Project;
import ui.sdc.SdcCommands;
import ui.utils.Strings;
import ui.views.ProjectTab;

public class DRCCommands {

    /**
     * Get the name of the default rule deck
     * @return The name of the default rule deck.
     */
    public static String getDefaultRuleDeck() {

        return "default";
    }

    /**
     * Run DRC. Null file names are passed on as empty strings.
     * @param tab The current ProjectTab.
     * @param expRunName The name of the results.
     * @param currentProjectPath The output file name, or null.
     * @param rpxFileName The name of the user specified rpx file, or null.
     * @param ruleDecks All the selected rule decks.
     * @param rules The rules selected in the dialog; if any, a temporary rule deck is created for them.
     * @param showAll Show waived violations.
     * @param showWaiverNames Ignore waivers.
     * @param rerunAll Append to existing results.
     */
    public void runDRC(ProjectTab                  tab,
                       String                      expRunName,
                       String                      currentProjectPath,
                       String                      rpxFileName,
                       Vector<String>              ruleDecks,
                       Collection<VioSpec>         rules,
                       boolean                     showAll,
                       boolean                     showWaiverNames,
                       boolean                     rerunAll) throws CommandFailedException {

        // The floorplan may be null; every later call then passes a zero native pointer for it
        // instead of dereferencing it.
        Floorplan fl = tab.getFloorplan();
        Project project = tab.getProject();

        // If current design exists, use it, else use the current project
        if (fl != null) {
            SdcCommands.setCurrentDesign(fl);
        } else {
            ProjectCommands.setCurrentProject(project);
        }

        StringBuilder sb = new StringBuilder();

        // Deck names are joined with trailing spaces, then trimmed before the call, so "a b "
        // becomes "a b".
        for (String ruleDeckName : ruleDecks) {

            sb.append(ruleDeckName).append(" ");
        }

        String dynRuleDeck = null;

        // Generate a dynamic rule deck, if some rules were asked for
        if (rules.size() > 0) {

            StringBuilder rs = new StringBuilder();

            boolean start = true;

            for (VioSpec currSpec : rules) {

                // Only the first spec opens the brace; later ones are space separated. The closing
                // brace is added when the deck is created.
                if (start) {

                    rs.append("{");

                    start = false;

                } else {

                    rs.append(" ");

                }

                rs.append(currSpec.getName());
            }

            // This is always true once the loop ran at least once, since the opening brace is
            // appended even for an empty name.
            if (rs.length() > 0) {

                // The design from the tab is dereferenced here even when the floorplan is null, so
                // rules can only be passed when the tab has a design.
                dynRuleDeck = DRCMgr.sharedInstance().generateRuleDeckName(fl, tab.getDesign().getSrcSet());
                drci.DRCHelper_CreateRuleDeck(rs.toString() + "}", dynRuleDeck);
                sb.append(dynRuleDeck);
            }
        }

        // A null output or rpx file name becomes an empty string because the native side takes
        // non-null strings.
        try {

             drci.DRCHelper_ReportDrcForDeck__SWIG_1(project.getCPtr(),
                          (fl != null ? fl.getCPtr() : 0l),
                           expRunName,
                           (currentProjectPath != null) ? currentProjectPath : "",
                           sb.toString().trim(),
                           (rpxFileName != null) ? rpxFileName : "",
                           showAll,
                           showWaiverNames,
                           rerunAll);

        } catch (Exception e) {
            // The temporary deck is removed before rethrowing, so a failed run leaves no generated
            // deck behind.
            if (Strings.isValid(dynRuleDeck)) {
                drci.DRCHelper_DeleteRuleDeck(dynRuleDeck);
            }

            throw e;
        }

        // Delete dynamic rule deck, if any
        if (Strings.isValid(dynRuleDeck)) {

            drci.DRCHelper_DeleteRuleDeck(dynRuleDeck);
        }
    }

    /**
     * Get the name of the methodology rule deck
     * @return The name of the methodology rule deck.
     */
    public static String getMethodologyRuleDeck() {

        return "methodology_checks";
    }

    /**
     * Run methodology checks.
     * @param prjTab The current Tab.
     * @param runName The name of the results.
     * @param fileName The output file name.
     * @param checks The checks to run.
     * @param rpxFileName The name of the rpx file.
     * @param showWaived Show waived violations.
     * @param ignoreWaivers Ignore waivers.
     * @param append Append to existing results.
     */
    public void reportMethodology(ProjectTab      prjTab,
                                  String          runName,
                                  String          fileName,
                                  VioSpecVector   checks,
                                  String          rpxFileName,
                                  boolean         showWaived,
                                  boolean         ignoreWaivers,
                                  boolean         append) throws CommandFailedException {

        Floorplan fl = prjTab.getFloorplan();
        Project project = prjTab.getProject();

        // Same current-design-or-project rule as runDRC: the native call uses whatever is current.
        if (fl != null) {

            SdcCommands.setCurrentDesign(fl);

        } else {

            ProjectCommands.setCurrentProject(project);
        }

        // Unlike runDRC, null file names are passed on unchanged here.
        drci.DRCHelper_ReportMethodology__SWIG_2(project.getCPtr(),
                                            (fl != null ? fl.getCPtr() : 0l),
                                             runName,
                                             fileName,
                                             checks.getCPtr(),
                                             rpxFileName,
                                             showWaived,
                                             ignoreWaivers,
                                             append);
    }

    /**
     * Clear DRCResults without echoing the command to the transcript.
     * @param project The project.
     * @param fl The Floorplan. Null if there is no floorplan.
     * @param expRunName The name of the results.
     */
    public void clearDRCResults(Project project, Floorplan fl, String expRunName) {

        // The current design or project is set first so the reset applies to the matching context.
        if (fl != null) {

            SdcCommands.setCurrentDesign(fl);

        } else {

            ProjectCommands.setCurrentProject(project);
        }

        drci.DRCHelper_ResetDrcWithoutEcho(project.getCPtr(),
                (fl != null ? fl.getCPtr() : 0l),
                expRunName);
    }

    /**
     * Clear Methodology without echoing the command to transcript.
     * @param project The Project.
     * @param fl The Floorplan. Null if there is no floorplan.
     * @param expRunName The name of the results.
     */
    public void clearMethodologyResults(Project project, Floorplan fl, String expRunName) {

        if (fl != null) {

            SdcCommands.setCurrentDesign(fl);

        } else {

            ProjectCommands.setCurrentProject(project);
        }

        drci.DRCHelper_ResetMethodologyWithoutEcho(project.getCPtr(),
                (fl != null ? fl.getCPtr() : 0l),
                expRunName);
    }

    /**
     * Labels the report "DRC"; the same writer serves methodology results with a different label.
     */
    public void writeDRCResults(VioResults res, String fileName) {

        VioReportWriter wr = new VioReportWriter();

        wr.write("DRC", res, fileName);
    }

    public void writeDRCResults(VioResults res) {

        VioReportWriter wr = new VioReportWriter();

        wr.write("DRC", res);
    }

    public void writeMethodologyResults(VioResults res, String fileName) {

        VioReportWriter wr = new VioReportWriter();

        wr.write("Methodology",res, fileName);
    }

    public void writeMethodologyResults(VioResults res) {

        VioReportWriter wr = new VioReportWriter();

        wr.write("Methodology",res);
    }

    /**
     * Get the drc summary protobuf
     * @param file The file to parse.
     * @return The protobuf string.
     */
    public static String getDRCSummaryProtobuf(String file) {

        // The second argument is always an empty string from this caller.
        return drci.DRCHelper_getDRCProtobuf(file, "");
    }

    /**
     * Get the vector of rule decks.
     * @param ruleDecks The input array of rule decks.
     * @return The vector of rule decks.
     */
    public static Vector<String> getRuleDecks(Object ruleDecks) {

        Vector<String> v = new Vector<String>();

        // Anything that is not an array, including null, yields an empty vector; each element is
        // converted with toString, so a null element throws.
        if (ruleDecks != null && ruleDecks.getClass().isArray()) {

            for (int i = 0, n = Array.getLength(ruleDecks); i < n; ++i) {

                v.add(Array.get(ruleDecks, i).toString());
            }
        }

        return v;
    }

    /**
     * Get a string from the array of rule deck names.
     * @param ruleDecks The array of rule decks.
     * @return A string from this array.
     */
    public static String getRuleDeckName(Object ruleDecks) {

        String name = "";

        if (ruleDecks != null && ruleDecks.getClass().isArray()) {

            for (int i = 0, n = Array.getLength(ruleDecks); i < n; ++i) {

                // Names are space separated with a leading space that the final trim removes, e.g.
                // ["a","b"] gives "a b"; no array gives "".
                name = name  + " " + Array.get(ruleDecks, i).toString();
            }
        }

        return name.trim();
    }

    /**
     * Save the DRC report.
     * @param project The Project.
     * @param fl The Floorplan.
     * @param expRun The name of the results.
     * @param fileName The file name to save.
     */
    public static void saveDRCReport(Project project, Floorplan fl, String expRun, String fileName) {

        drci.DRCHelper_ReportDrcSaveResultsToRPXFile(project.getCPtr(),
                (fl != null ? fl.getCPtr() : 0l),
                 expRun,
                 fileName);
    }

    /**
     * Save the Methodology report.
     * @param project The Project.
     * @param fl The Floorplan.
     * @param expRun The name of the results.
     * @param fileName The file name to save.
     */
    public static void saveMethdologyReport(Project project, Floorplan fl, String expRun, String fileName) {

        drci.DRCHelper_ReportMethSaveResultsToRPXFile(project.getCPtr(),
                (fl != null ? fl.getCPtr() : 0l),
                 expRun,
                 fileName);
    }

    /**
     * Open the DRC report.
     * @param project The Project.
     * @param fl The Floorplan.
     * @param fileName The file to open.
     */
    public static void openDRCReport(Project project, Floorplan fl, String fileName) {

        drci.DRCHelper_ReportDrcLoadResultsInGUIFromRPXFile(project.getCPtr(),
                (fl != null ? fl.getCPtr() : 0l),
                fileName);
    }

    /**
     * Open the Methodology report.
     * @param project The Project.
     * @param fl The Floorplan.
     * @param fileName The file to open.
     */
    public static void openMethdologyReport(Project project, Floorplan fl, String fileName) {

        drci.DRCHelper_ReportMethLoadResultsInGUIFromRPXFile(project.getCPtr(),
                (fl != null ? fl.getCPtr() : 0l),
                fileName);
    }
}
