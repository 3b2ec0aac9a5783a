/*
 * Navigator node for an AIE compile summary that delegates caption, file, icon and report holder
 * to its AieCompileSummarySelectable. The on-disk file comes from getAieCompileSummaryFile, while
 * the report holder comes from the selectable's getSummaryFile; the base class uses that holder to
 * open and reload reports. The right-click menu lists, in order: show in folder, archive summary,
 * a separator, then reload all with its own separator only when that action is enabled, and
 * finally close tabs and close file.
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
import ui.frank.target.AieCompileSummarySelectable;
import ui.frank.target.helper.FrankSummaryFileType;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.swing.tree.HXTree;

public class AieCompileSummaryNode extends FrankReportHolderNode {
    /**
     * This is the same object passed to super, kept with its concrete type so the AIE-specific
     * getters need no cast.
     */
    private final AieCompileSummarySelectable m_summary;

    public AieCompileSummaryNode(AieCompileSummarySelectable userObject) {
       super(userObject);
        m_summary = userObject;
    }

    @Override
    public String getCaption() {
        return m_summary.getCaption();
    }

    public File getSummaryFile() {
        return m_summary.getAieCompileSummaryFile();
    }

    @Override
    public File getFile() {
        return getSummaryFile();
    }

    @Override
    public IFrankReportHolder getReportHolder() {
        return m_summary.getSummaryFile();
    }

    @Override
    public ImageIcon getIcon() {
        return m_summary.getIcon().getLargeIcon();
    }

    public FrankSummaryFileType getSummaryFileType() {
        // A constant type that doRightMousePopup passes to ReportCloseSummaryAction.
        return FrankSummaryFileType.AIE_COMPILE_SUMMARY;
    }

    public AieCompileSummarySelectable getAieCompileSummarySelectable() {
        return m_summary;
    }

    @Override
    public void doRightMousePopup(MouseEvent e, HXTree tree, HPopupMenu menu) {
        // Each menu item takes its label and resources from the FrankResource entry passed with
        // it. Every action receives the triggering mouse event and the tree.
        String tip = "Show in Folder";
        menu.add(new HMenuItem(new ReportOpenDirectoryAction(e, tree),
                FrankResource.AieCompileSummaryNode_SHOW_IN_FOLDER));
        tip = "Archive summary";
        menu.add(new HMenuItem(new ArchiveSummaryFileAction(e, tree),
                FrankResource.AieCompileSummaryNode_ARCHIVE_SUMMARY));


        menu.addSeparator();

        tip = "Reload All";
        ReportReloadReportsAction reloadAction =
                new ReportReloadReportsAction(e, tree);
        // The reload action is built first so its isEnabled can be checked. When it is disabled,
        // both the item and its trailing separator are left out.
        if(reloadAction.isEnabled()) {
            menu.add(new HMenuItem(reloadAction,
                    FrankResource.AieCompileSummaryNode_RELOAD_ALL));
            menu.addSeparator();
        }

        tip = "Close Tabs";
        menu.add(new HMenuItem(new ReportCloseAllReportsAction(e, tree),
                FrankResource.AieCompileSummaryNode_CLOSE_TABS));

        tip = "Close File";
        // The close action receives AIE_COMPILE_SUMMARY through getSummaryFileType.
        menu.add(new HMenuItem(new ReportCloseSummaryAction(e, tree,
                getSummaryFileType()),
                FrankResource.AieCompileSummaryNode_CLOSE_FILE));
    }
}
