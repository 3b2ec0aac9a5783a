/*
 * Launches clangd as a child process from a fixed path under the application root, and stops it
 * again; the LSP traffic goes over the process's standard streams. launchServer stores the started
 * Process in m_process, which terminate and the stderr printer both read. A debug setting adds
 * verbose logging and sends stderr to a printer thread.
 */
package ui.texteditor.lsp4v;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

import ui.data.PAEnvUtils;
import ui.data.common.ParamMgr;
import ui.utils.HSystem;
import ui.utils.HUtils;

public class CLanguageServerProcess extends LanguageServerProcess
{
	private static final String CLANGD_VERSION = "8.0.0";

	/**
	 * On Linux this yields <app root>/tps/lnx64/clangd-8.0.0/bin/clangd; on Windows the folder is
	 * win64 and the name ends in .exe.
	 */
	private static final String CLANGD_EXE = String.format("%s/tps/%s/clangd-%s/bin/clangd%s", 
        PAEnvUtils.sharedInstance().getHDIAppRoot(),
        HSystem.isWindows() ? "win64" : "lnx64",
		CLANGD_VERSION,
		HSystem.isWindows() ? ".exe" : "");

	/**
	 * Computed once when the class loads, whereas the stderr redirect below reads the debug
	 * setting again on every launch.
	 */
	private static final String[] CMD_ARGS = ParamMgr.isEnableDebugClangd()
		? new String[] { CLANGD_EXE, "-input-style=standard", "-j=1", "-log=verbose" }
		: new String[] { CLANGD_EXE, "-input-style=standard", "-j=1" };
	
	private Process launchClangdProcess() 
	{
        try
        {
            // stderr is printed in debug mode and discarded otherwise, so the process never
            // blocks on a full pipe.
            m_process = new ProcessBuilder(CMD_ARGS)
                .redirectError(ParamMgr.isEnableDebugClangd() ? ProcessBuilder.Redirect.PIPE : ProcessBuilder.Redirect.DISCARD)
                .start();
            if (ParamMgr.isEnableDebugClangd())
                startStdErrPrinterThread();
        }
        catch (IOException e)
        {
            // On failure m_process is not reassigned, so a first failed launch leaves it null.
            HSystem.debug(e);
        }
		return m_process;
	}

    @Override
    protected <T extends LanguageServerProcess, R extends LanguageServer> CompletableFuture<R> createLanguageServer(LanguageServerCreator<T, R> creator)
    {
        return null;
    }

    @Override
    public void launchServer()
    {
		m_process = launchClangdProcess();
	}
	
	@Override
    public void terminate()
	{
		if (m_process != null)
			m_process.destroy();
	}

	private void startStdErrPrinterThread()
	{
		if (m_process == null)
			return;
		Thread stdErrPrinter = new Thread(new HUtils.HStreamGobbler(m_process.getErrorStream(), "CLANGD"));
		stdErrPrinter.start();
	}
}
