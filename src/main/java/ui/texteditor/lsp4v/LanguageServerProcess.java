/*
 * Base for an operating-system language server process: subclasses assign m_process and implement
 * launching, termination and server creation, while the getters hand out m_process and its output,
 * input and error streams, dereferencing it directly, so it must be assigned before they are
 * called.
 */
package ui.texteditor.lsp4v;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CompletableFuture;

public abstract class LanguageServerProcess {
  protected Process m_process;

  protected abstract <T extends LanguageServerProcess, R extends LanguageServer> CompletableFuture<R> createLanguageServer(LanguageServerCreator<T, R> lsCreator);

  public InputStream getInputStream(){
    return m_process.getInputStream();
  }

  public OutputStream getOutputStream(){
    return m_process.getOutputStream();
  }

  public InputStream getErrorStream(){
    return m_process.getErrorStream();
  }

  public Process getProcess() {
    return m_process;
  }

  public abstract void launchServer();

  public abstract void terminate();

}
