/*
 * Launches the product installer from a progress dialog and shows any failure text in an error
 * dialog. run starts OpenInstallerLongTask, whose runTask builds the installer path and starts it.
 * On Windows it also collects early error output into m_msg; endTask later shows that text and
 * then calls the optional completion callback. The command is hidden in labtools standalone mode.
 */
package ui.views.cmdhandler;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JOptionPane;

import ui.PABaseTab;
import ui.data.PAEnvUtils;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.message.cmd.MsgLongTask;

@SuppressWarnings("serial")
public class AddDesignTools extends BaseCommandHandler {

    /**
     * Optional callback that endTask runs once the task ends, whether or not an error was shown;
     * null means nothing runs.
     */
    private Runnable m_runWhenDone;

    public AddDesignTools(PABaseTab tab) {
        this(tab, null);
    }

    public AddDesignTools(PABaseTab tab, Runnable runWhenDone) {
        super(tab);
        m_runWhenDone = runWhenDone;
    }

    @Override
    protected void run() {
        OpenInstallerLongTask openInstallerLongTask = new OpenInstallerLongTask();
        ProgressDialog progressDialog = new ProgressDialog(m_baseTab.getMainWindow(), openInstallerLongTask);
        progressDialog.startLongTask();
    }

    @Override
    protected boolean canRun() {
        return true;
    }

    @Override
    public boolean canShow() {
        return!HSystem.isLabtoolsStandaloneMode();
    }

    @Override
    public String getHandlerName() {
        return "AddDesignTools";
    }

    private class OpenInstallerLongTask extends MsgLongTask {

        /**
         * Error text set by runTask from installer stderr or an exception message; endTask shows
         * it only when it is non-empty.
         */
        String m_msg;
        @Override
        public String getTaskTitle() {
            return PACommandNames.ADD_DESIGN_TOOLS.getCaption(true);
        }

        @Override
        public String getTaskInitialMessage() {
            return "Invoking Installer...";
        }

        @Override
        public void runTask() throws CommandFailedException {
            PAEnvUtils.sharedInstance().getInstallRoot();
            PAEnvUtils.sharedInstance().getProductMajorMinorVersion();
            String xsetupPath = PAEnvUtils.sharedInstance().getProductXSetupPath();
            if(HSystem.isWindows()) {
                // On Windows the path gets an .exe suffix and is started through cmd /c.
                xsetupPath += ".exe";
                ProcessBuilder procBldr = new ProcessBuilder("cmd", "/c", xsetupPath);
                BufferedInputStream inputStream = null;
                Process proc;
                InputStream errorStream = null;
                try {
                    proc = procBldr.start();

                    // Waits one second so the installer can write startup errors before the stream
                    // is polled; anything written later is never read.
                    Thread.sleep(1000);
                    Thread.yield();

                    // Collect whatever the installer wrote to its error stream so far
                    errorStream = proc.getErrorStream();
                    inputStream = new BufferedInputStream(errorStream);
                    StringBuilder sb = new StringBuilder(4096);
                    // Reads only bytes already available, so the loop does not block. Each read
                    // asks for at most half the buffer, 2048 of its 4096 bytes, and each chunk is
                    // decoded with the system charset.
                    while (inputStream.available() > 0) {
                        byte buf[] = new byte[4096];
                        int charCount = inputStream.read(buf, 0, buf.length / 2);
                        if (charCount > 0) {
                            sb.append(new String(buf, 0, charCount, HSystem.getCharset()));
                        }
                    }
                    // If nothing was read, m_msg stays null and no dialog appears.
                    if (sb.length() > 0) {
                        m_msg = sb.toString();
                    }
                } catch (IOException ex) {
                    m_msg = ex.getMessage();
                } catch (InterruptedException ex) {
                } finally {
                    // Both streams are closed here whether the launch succeeded, failed or was
                    // interrupted.
                    HUtils.close(inputStream);
                    HUtils.close(errorStream);
                }
            }
            else {
                try {
                    // Elsewhere the path is executed directly, and only an exception during launch
                    // is reported; process output is not read.
                    Runtime.getRuntime().exec(xsetupPath);
                }
                catch(Exception ex) {
                    m_msg = ex.getMessage();
                }
            }
        }

        @Override
        public void endTask(int state) {
            if(Strings.isValid(m_msg)) {
                HOptionPane.showMessageDialog(m_baseTab.getMainWindow(), m_msg, PACommandNames.ADD_DESIGN_TOOLS.getCaption(true), JOptionPane.ERROR_MESSAGE);
            }
            if (m_runWhenDone != null) {
                m_runWhenDone.run();
            }
        }
    }
}
