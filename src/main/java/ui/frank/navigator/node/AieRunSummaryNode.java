/*
 * Navigator node for an AIE run summary, mirroring the compile summary node but backed by an
 * AieRunSummarySelectable. The selectable provides the caption, the large icon, the on-disk file
 * via getAieRunSummaryFile, and the report holder via getSummaryFile. The inherited report logic
 * works on that holder. The popup offers show in folder and archive, a separator, an optional
 * reload-all group, then close tabs and close file.
 */
package ui.frank.navigator.node;

import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;

import ui.frank.archive.ArchiveSummaryFileAction;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.navigator.action.ReportCloseAllReportsAction;
import ui.frank.navigator.action.ReportCloseSummaryAction;
import ui.frank.navigator.action.ReportOpenDirectoryAction;
import ui.frank.navigator.action.ReportReloadReportsAction;
import ui.frank.navigator.helper.FrankReportHolderNode;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.target.AieRunSummarySelectable;
import ui.frank.target.helper.FrankSummaryFileType;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.swing.tree.HXTree;

public class AieRunSummaryNode extends FrankReportHolderNode {

    /**
     * The same object handed to super, kept with its concrete type for the run-summary getters.
     */
    private final AieRunSummarySelectable m_aieRunSummary;

    public AieRunSummaryNode(AieRunSummarySelectable userObject) {
        super(userObject);
        m_aieRunSummary = userObject;
    }

    @Override
    public String getCaption() {
        return m_aieRunSummary.getCaption();
    }

    public File getSummaryFile() {
        return m_aieRunSummary.getAieRunSummaryFile();
    }

    @Override
    public File getFile() {
        return getSummaryFile();
    }

    @Override
    public IFrankReportHolder getReportHolder() {
        return m_aieRunSummary.getSummaryFile();
    }

    @Override
    public ImageIcon getIcon() {
        return m_aieRunSummary.getIcon().getLargeIcon();
    }

    public FrankSummaryFileType getSummaryFileType() {
        // Passed to ReportCloseSummaryAction so the close action gets the AIE_RUN_SUMMARY type.
        return FrankSummaryFileType.AIE_RUN_SUMMARY;
    }

    public AieRunSummarySelectable getAieRunSummarySelectable() {
        return m_aieRunSummary;
    }

    @Override
    public void doRightMousePopup(MouseEvent e, HXTree tree, HPopupMenu menu) {
        // Labels and resources for each item come from the AieRunSummaryNode entries in
        // FrankResource.
        String tip = "Show in Folder";
        menu.add(new HMenuItem(new ReportOpenDirectoryAction(e, tree),
                FrankResource.AieRunSummaryNode_SHOW_IN_FOLDER));
        tip = "Archive summary";
        menu.add(new HMenuItem(new ArchiveSummaryFileAction(e, tree),
                FrankResource.AieRunSummaryNode_ARCHIVE_SUMMARY));


        menu.addSeparator();

        tip = "Reload All";
        ReportReloadReportsAction reloadAction =
                new ReportReloadReportsAction(e, tree);
        // The item and the separator after it are added only if the freshly built reload action
        // reports itself enabled.
        if(reloadAction.isEnabled()) {
            menu.add(new HMenuItem(reloadAction,
                    FrankResource.AieRunSummaryNode_RELOAD_ALL));
            menu.addSeparator();
        }

        tip = "Close Tabs";
        menu.add(new HMenuItem(new ReportCloseAllReportsAction(e, tree),
                FrankResource.AieRunSummaryNode_CLOSE_TABS));

        tip = "Close File";
        // Close File is always added here, with no isRunnable check on the action.
        menu.add(new HMenuItem(new ReportCloseSummaryAction(e, tree,
                getSummaryFileType()),
                FrankResource.AieRunSummaryNode_CLOSE_FILE));
    }
}
