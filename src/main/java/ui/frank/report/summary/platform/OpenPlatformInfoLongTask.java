/*
 * A long task that finds a platform's XPFM file and shows its information in a popup centred on
 * the main frame. runTask tries the given file first, then the XPFM cache, then the native
 * catalog. If the file exists, runTask builds the popup content and endTask later shows it on the
 * event thread. Otherwise runTask schedules a dialog that lets the user pick the file, and that
 * choice starts a fresh task in a progress dialog.
 */
package ui.frank.report.summary.platform;

import java.awt.FlowLayout;
import java.awt.Point;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseOptionsDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.platform.NativeCatalogService;
import ui.frank.platform.PlatformXpfmCache;
import ui.frank.util.FrankUtils;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.popup.HPopup;

public class OpenPlatformInfoLongTask implements LongTask {

    private final static String TASK_TITLE = "Open Platform Information";

    /**
     * One constructor sets platformName and the other sets xpfmFile; runTask fills xpfmFile when
     * only the name was given, and platformInfoPopup carries runTask's result to endTask.
     */
    private String platformName;
    private File xpfmFile;
    private PlatformInfoPopup platformInfoPopup;

    public OpenPlatformInfoLongTask(File xpfmFile) {
        this.xpfmFile = xpfmFile;
    }

    public OpenPlatformInfoLongTask(String platformName) {
        this.platformName = platformName;
    }

    @Override
    public String getTaskTitle() {
        return TASK_TITLE;
    }

    @Override
    public String getTaskInitialMessage() {
        return "Gathering platform information...";
    }

    @Override
    public boolean canCancelTask() {
        return false;
    }

    @Override
    public void runTask() throws CommandFailedException {
        // When only a name was given, wait for the cache to finish initializing so the lookup does
        // not miss a platform that is still being loaded.
        if (xpfmFile == null) {
            PlatformXpfmCache xpfmCache = FrankUtils.getPlatformXpfmCache();
            if (xpfmCache.isCacheInitializing()) {
                xpfmCache.waitForCacheInitializationToComplete();
            }
            xpfmFile = xpfmCache.getXpfmFile(platformName);
        }

        // Fall back to the native catalog when the cache has no entry; a path that fails
        // Strings.isValid leaves xpfmFile null.
        if (xpfmFile == null) {
            String xpfmPath = NativeCatalogService.getXpfmPath(platformName);
            if (Strings.isValid(xpfmPath)) {
                xpfmFile = new File(xpfmPath);
            }
        }

        if (HFileUtils.exists(xpfmFile)) {
            platformInfoPopup = new PlatformInfoPopup(xpfmFile.getAbsolutePath());
        }
        else {
            // Unable to find XPFM file; show a dialog that allows the user
            //  to choose the XPFM file directly:
            SwingUtilities.invokeLater(() -> {
                OpenPlatformInfoLongTask.SelectPlatformDialog selectPlatformDialog = new SelectPlatformDialog();
                selectPlatformDialog.showDialog();
            });
        }
    }

    @Override
    public void endTask(int state) {
        // A null popup means runTask found no file and has already scheduled the selection dialog
        // instead, so there is nothing to show here.
        if (platformInfoPopup == null) {
            return;
        }

        SwingUtilities.invokeLater(() -> {
            // Show the loaded platform information as a popup:
            Point topLeftPoint = FrankUtils.getTopLevelFrame().getLocation();
            // The popup's preferred size is centred on the frame; for example, a frame at x 100
            // and 1000 wide with a 400-wide popup gives 100 + 500 - 200 = 400. The frame half uses
            // integer division.
            int x = (int)(topLeftPoint.x +
                    FrankUtils.getTopLevelFrame().getWidth() / 2 -
                    platformInfoPopup.getPreferredSize().getWidth() / 2.0);
            int y = (int)(topLeftPoint.y +
                    FrankUtils.getTopLevelFrame().getHeight() / 2 -
                    platformInfoPopup.getPreferredSize().getHeight() / 2.0);
            HPopup popup = new HPopup("Platform Information",
                    FrankUtils.getTopLevelFrame(), platformInfoPopup);
            popup.show(x, y);
        });
    }

    @Override
    public boolean isIndeterminate() {
        return false;
    }

    @Override
    public boolean showProgressBarImmediately() {
        return true;
    }

    private class SelectPlatformDialog extends BaseOptionsDialog {
        public SelectPlatformDialog() {
            // Use the Frank frame as the dialog parent:
            super(FrankUtils.getTopLevelFrame(), "Platform Information");
            setOptionType(BaseDialog.OptionType.OK_CANCEL_OPTION);

            init();
        }

        @Override
        protected String getInfoText() {
            return String.format(
                    "Unable to find platform information for %s.",
                            platformName);
        }

        @Override
        protected void addReplyPanelButtons(JPanel replyPanel) {
            super.addReplyPanelButtons(replyPanel);
            // The OK button is relabelled so that pressing it opens the file chooser rather than
            // just closing the dialog.
            m_okButton.setText("Choose Platform", FrankResource.OpenPlatformInfoLongTask_CHOOSE_PLATFORM);
            processReplyButtonsPreferredSize(Arrays.asList(new AbstractButton[] { m_okButton, getCancelButton(), getApplyButton() }));

            FlowLayout replyPanelLayout = (FlowLayout)replyPanel.getLayout();
            replyPanelLayout.setAlignment(FlowLayout.CENTER);
            replyPanel.setLayout(replyPanelLayout);
        }

        @Override
        public void onOK() {
            // Create a file chooser dialog for choosing the XPFM file
            //  to view platform information:
            String platformFilePath = HFileChooser.selectFile(
                    // Use the Frank frame as the dialog parent:
                    FrankUtils.getTopLevelFrame(), "Choose Platform File",
                    Collections.singletonList(HFileView.createXpfmFileFilter()), false,
                    String.format("%s.%s", platformName, HFileView.getXpfmExtensions()[0]),
                    false);

            // Only a valid path to an existing file starts a new task; otherwise the dialog simply
            // closes.
            if (Strings.isValid(platformFilePath)) {
                File xpfmFile = new File(platformFilePath);

                if (HFileUtils.exists(xpfmFile)) {
                    // The new task is built from the chosen file, so its runTask skips the cache
                    // and catalog lookups.
                    OpenPlatformInfoLongTask longTask = new OpenPlatformInfoLongTask(xpfmFile);
                    ProgressDialog progressDialog = new ProgressDialog(
                            // Use the Frank frame as the dialog parent:
                            FrankUtils.getTopLevelFrame(), longTask, false, false);
                    progressDialog.startLongTask();
                }
            }

            // The superclass OK handling runs in every case, after the file choice has been made
            // or abandoned.
            super.onOK();
        }
    }
}
