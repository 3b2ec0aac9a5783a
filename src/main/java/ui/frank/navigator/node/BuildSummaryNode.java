/*
 * Navigator node for a build target's compile-and-link summary. It delegates caption, file, icon,
 * sources and reports to its BuildTargetSelectable and uses the target's SummaryFile as report
 * holder. Most of the logic builds the right-click menu, whose items depend on whether the target
 * is a kernel, whether the summary is archived or has a parent, and whether a Vivado script or HLS
 * project path exists. For archived targets, a source is copied from the build summary's archive
 * stream into a temporary directory and opened from there. Kernel sources open at the kernel's
 * line when one is found.
 */
package ui.frank.navigator.node;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.ImageIcon;

import org.apache.commons.io.FileUtils;

import ui.frank.archive.ArchiveSummaryFileAction;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.navigator.action.ReportCloseAllReportsAction;
import ui.frank.navigator.action.ReportCloseSummaryAction;
import ui.frank.navigator.action.ReportOpenDirectoryAction;
import ui.frank.navigator.action.ReportReloadReportsAction;
import ui.frank.navigator.helper.FrankReportHolderNode;
import ui.frank.report.build.hls.HlsReport;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.target.BuildTargetSelectable;
import ui.frank.target.SummaryFile;
import ui.frank.target.helper.FrankSummaryFileType;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.tree.HXTree;

public class BuildSummaryNode extends FrankReportHolderNode {

    private final BuildTargetSelectable m_buildTarget;

    public BuildSummaryNode(BuildTargetSelectable userObject) {
        super(userObject);
        m_buildTarget = userObject;
    }

    @Override
    public String getCaption() {
        return m_buildTarget.getCaption();
    }

    public File getSummaryFile() {
        return m_buildTarget.getBuildSummaryFile();
    }

    public FrankSummaryFileType getSummaryFileType() { return FrankSummaryFileType.COMPILE_AND_LINK_SUMMARY; }

    @Override
    public File getFile() {
        return getSummaryFile();
    }

    @Override
    public IFrankReportHolder getReportHolder() {
        return getBuildTarget().getSummaryFile();
    }

    public BuildTargetSelectable getBuildTarget() {
        return m_buildTarget;
    }
    
	/**
	 * For an archived summary, Open Source is offered only if at least one source can be read from
	 * the archive. Otherwise any non-null sources array is enough. Since getSources is null for
	 * non-kernels, only kernels can qualify.
	 */
	private boolean hasSourceFile() {
		SummaryFile summaryFile = (SummaryFile)getReportHolder();
		if (summaryFile.isArchive() && getSources() != null) {
			return Arrays.stream(getSources()).anyMatch(this::hasArchiveStream);
		} else {
			return getSources() != null;
		}
	}

    public Path[] getSources() {
        // Returns null for non-kernel targets, which hides the Open Source submenu and skips
        // source lookup.
        return isKernel() ? m_buildTarget.getSources() : null;
    }

    public boolean isKernel() {
        return m_buildTarget.isKernel();
    }

    public boolean isBinaryContainer() {
        return m_buildTarget.isBinaryContainer();
    }

    @Override
    public ImageIcon getIcon() {
        // Returns null instead of failing when the target has no icon.
        return m_buildTarget.getIcon() != null ?
                m_buildTarget.getIcon().getLargeIcon() : null;
    }


    @Override
    public void doRightMousePopup(MouseEvent e, HXTree tree, HPopupMenu menu) {
        HMenuItem menuItem = null;

		// Each source path becomes one submenu item captioned with its file name. The listener
		// captures that path and passes the event source as parent component when it is a
		// Component, otherwise null.
		if(hasSourceFile()) {
			HMenu openMenu = new HMenu("Open Source", FrankResource.BuildSummaryNode_OPEN_SOURCE);
			for (Path path : getSources()) {
				menuItem = new HMenuItem(path.toFile().getName(), (HResource)null);
				menuItem.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						BuildSummaryNode.this.openSourceFile((e.getSource() instanceof Component) ? (Component)e.getSource() : null, path);
					}
				});
				
				openMenu.add(menuItem);
			}
			
            menu.add(openMenu);
        }

		// The Vivado item needs a build summary, a summary that is not archived, and a valid open
		// script. The handler passes the build summary to FrankUtils.openVivadoProject.
		if(m_buildTarget != null && m_buildTarget.getBuildSummary() != null
        && !((SummaryFile)getReportHolder()).isArchive()
        && Strings.isValid(m_buildTarget.getBuildSummary().getVivadoOpenScript())) {
            String tip = "Open Vivado Project";
            menuItem = new HMenuItem(Strings.appendEllipsis(
                    "Open Vivado Project"),
					FrankResource.BuildSummaryNode_OPEN_VIVADO_PROJECT);
            menuItem.setMnemonic('v');
            menuItem.addActionListener(ae -> FrankUtils.openVivadoProject(
                    m_buildTarget.getBuildSummary()));
            menu.add(menuItem);
        }

        if(isKernel()) {
            String hlsProjectPath = "";
            // The first report that is both typed HLS_REPORT and an HlsReport supplies the project
            // path, and the loop stops there. If no report matches, the path stays empty and no
            // HLS item is added.
            for(FrankReport report : m_buildTarget.getReports()) {
                if(!report.getReportType().equals(FrankReportType.HLS_REPORT) ||
                         !(report instanceof HlsReport))
                    continue;
                hlsProjectPath = ((HlsReport)report).getHlsProjectPath();
                break;
            }
            // The HLS item is skipped when the path is not valid or the summary is archived. For
            // example, a kernel with an HLS report and a valid path in an unarchived summary gets
            // the item.
            if (!(Strings.isValid(hlsProjectPath) && !((SummaryFile) getReportHolder()).isArchive())) {
				menuItem = null;
			} else {
				String tip = "Open HLS Project";
				menuItem = new HMenuItem(
						Strings.appendEllipsis("Open HLS Project"),
						FrankResource.BuildSummaryNode_OPEN_HLS_PROJECT);
				menuItem.setMnemonic('h');
				// hlsProjectPath is reassigned in the loop, so the lambda needs this effectively
				// final copy.
				String projectPath = hlsProjectPath;
				menuItem.addActionListener(ae -> FrankUtils.openHlsProject(projectPath));
			}
            if (menuItem != null) {
                menu.add(menuItem);
            }
        }

        menu.addSeparator();
		String tip = "Show in Folder";
        menuItem = new HMenuItem(new ReportOpenDirectoryAction(e, tree),
				FrankResource.BuildSummaryNode_SHOW_IN_FOLDER);
        menuItem.setMnemonic('d');
        menu.add(menuItem);

		// Archive is offered only for a top-level, unarchived summary that is not a compile
		// summary under a link summary in the summary file database.
		if(!FrankUtils.getSummaryFileDatabase().isCompileSummaryChildOfLinkSummary((SummaryFile)getReportHolder()) &&
           !((SummaryFile)getReportHolder()).isArchive() && 
           !((SummaryFile)getReportHolder()).hasParent()) {

			tip = "Archive summary";
			menuItem = new HMenuItem(new ArchiveSummaryFileAction(e, tree),
					FrankResource.BuildSummaryNode_ARCHIVE_SUMMARY);
			
			menuItem.setMnemonic('a');
			menu.add(menuItem);
			menu.addSeparator();
		}

        tip = "Reload All";
        ReportReloadReportsAction reloadAction =
                new ReportReloadReportsAction(e, tree);
        // Reload All and its separator appear only when the action reports itself enabled.
        if(reloadAction.isEnabled()) {
            menu.add(new HMenuItem(reloadAction,
					FrankResource.BuildSummaryNode_RELOAD_ALL));
            menu.addSeparator();
        }

        tip = "Close Tabs";
        menuItem = new HMenuItem(new ReportCloseAllReportsAction(e, tree),
				FrankResource.BuildSummaryNode_CLOSE_TABS);
		
		menuItem.setMnemonic('r');
        menu.add(menuItem);

        tip = "Close File";
        ReportCloseSummaryAction action = new ReportCloseSummaryAction(e, tree, getSummaryFileType());
        // Close File is shown only when the action reports isRunnable; the base implementation
        // returns true.
        if(action.isRunnable()) {
            menuItem = new HMenuItem(action,
                    FrankResource.BuildSummaryNode_CLOSE_FILE);
            menuItem.setMnemonic('c');
            menu.add(menuItem);
        }
    }

	/**
	 * A summary with a parent reads sources from the parent target's build summary archive;
	 * otherwise it reads from its own target's build summary.
	 */
	private InputStream getArchiveStream(Path path) {
		SummaryFile summaryFile = (SummaryFile)getReportHolder();
		if (summaryFile.hasParent()) {
			return summaryFile.getParent().getFrankTarget().getBuildSummary().getArchiveStream(path);
		}

		else {
			return summaryFile.getFrankTarget().getBuildSummary().getArchiveStream(path);
		}
	}

	private boolean hasArchiveStream(Path path) {
		// The stream is opened only to test whether it exists, and try-with-resources closes it
		// right away. An IOException, including one thrown on close, counts as present, so the
		// source stays listed.
		try (InputStream inputStream = getArchiveStream(path)) {
			return inputStream != null;
		} catch (IOException e) {
			return true;
		}
	}

	private void openSourceFile(Component parent, Path path) {
		// For an archived target, the source is extracted to a temporary directory made from the
		// summary file. It goes into a subdirectory named by a hash of the source path and keeps
		// its original file name. path then points at that copy. With a null stream or an
		// IOException, path keeps its original value.
		if (getBuildTarget().isArchive()) {
			SummaryFile summaryFile = (SummaryFile)getReportHolder();
			try (InputStream inputStream = getArchiveStream(path);) {
				if (inputStream != null) {

					File tmpSummaryDir = FrankUtils.createTmpDirectoryFromFile(summaryFile.getFile());
					File tmpReportDir = new File(tmpSummaryDir, HFileUtils.generateHashCodeFromFile(path.toFile()));
					File tmpFile = new File(tmpReportDir, path.getFileName().toString());
					FileUtils.copyInputStreamToFile(inputStream, tmpFile);
					path = tmpFile.toPath();
				}
			} catch (IOException e) {

            }
        }
		// Kernel sources open at the line findKernelLineNumber finds for the selectable's name; a
		// result of -1 opens the file without a line.
		if (getSelectable() instanceof BuildTargetSelectable && ((BuildTargetSelectable)getSelectable()).isKernel()) {
			int lineNumber = FrankUtils.findKernelLineNumber(path, getSelectable().getName());
			if (lineNumber != -1) {
				FrankUtils.openSourceFile(parent, path.toFile(), lineNumber, path.toFile().getName());
			} else {
				FrankUtils.openSourceFile(parent, path.toFile(), path.toFile().getName());
			}
		} else {
			FrankUtils.openSourceFile(parent, path.toFile(), path.toFile().getName());
		}
	}

}
