/*
 * Keeps one shared language-server holder per project id and counts its users. Start adds a user
 * and builds the socket provider and language server only for the first user. Initialize loads the
 * project file and runs the initialize/initialized handshake once. Stop removes a user, shuts
 * everything down when none are left and drops the map entry. Calls must follow that order:
 * initialize does nothing for an id that was never started, and get returns empty after the last
 * stop.
 */
package ui.views.texteditor.monaco.sigasi;

import com.google.common.collect.ImmutableList;
import com.sigasi.hdt.project.schema.Project;
import com.sigasi.lcm.IProcessManagerListener;
import com.sigasi.sdk.client.LanguageServerSocketProvider;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.eclipse.lsp4j.InitializedParams;

import ui.utils.HSystem;
import ui.views.texteditor.monaco.internal.project.Load;
import ui.views.texteditor.monaco.internal.sigasi.DelegateLanguageServer;
import ui.views.texteditor.monaco.internal.sigasi.SigasiMonacoLanguageServerImpl;
import ui.views.texteditor.monaco.internal.socket.SocketConnection;

public class SigasiLSPServerControl {
	/**
	 * Insertion-ordered map. An entry appears on the first start for an id and is removed when
	 * stop reports the holder is empty.
	 */
	private static Map<String, SigasiLSPServer> PROJECT_TO_SERVER_MAP = new LinkedHashMap<>();

	public static void startLSPServerIfNotRunning(String projectId, Object user, String javaCommand, String classpath,
                                                  String[] vmArgs, Duration initTimeout, Duration restartBaseTimeout, Duration maxRestartTime,
                                                  IProcessManagerListener processManagerListener, Optional<File> traceFile, boolean allowSuicide,
                                                  Optional<File> dataLocation) throws IOException {

        if (!PROJECT_TO_SERVER_MAP.containsKey(projectId)) PROJECT_TO_SERVER_MAP.put(projectId, new SigasiLSPServer());
		PROJECT_TO_SERVER_MAP.get(projectId).startLSPServerIfNotRunning(user, javaCommand, classpath, vmArgs, initTimeout,
                restartBaseTimeout, maxRestartTime, processManagerListener, traceFile, allowSuicide, dataLocation);
    }

	public static void initializeLSPServerIfNotInitialized(String projectId, Path projectPath)
			throws IOException, InterruptedException, ExecutionException, TimeoutException {
		// An unknown project id is ignored without error.
		if (PROJECT_TO_SERVER_MAP.containsKey(projectId)) PROJECT_TO_SERVER_MAP.get(projectId).initializeLSPServerIfNotInitialized(projectPath);
	}

	public static void stopUsingDebugLSPServer(String projectId, Object user) {
        // The entry is removed only when the holder says no users remain or it never had a
        // provider.
        if (PROJECT_TO_SERVER_MAP.containsKey(projectId) && PROJECT_TO_SERVER_MAP.get(projectId).stopUsingDebugLSPServer(user))
            PROJECT_TO_SERVER_MAP.remove(projectId);
	}

	public static Optional<ISigasiMonacoLanguageServer> getISigasiLanguageServer(String projectId) {
        if (PROJECT_TO_SERVER_MAP.containsKey(projectId)) return PROJECT_TO_SERVER_MAP.get(projectId).getISigasiLanguageServer();
		else return Optional.empty();
	}

    private static class SigasiLSPServer {
		/**
		 * A set, so the same user added twice counts once, and one stop call releases it.
		 */
		private Set<Object> users = new LinkedHashSet<>();
		private LanguageServerSocketProvider m_socketProvider;
		private ISigasiMonacoLanguageServer m_sigasiLanguageServer;
		private boolean initialized = false;

		public void startLSPServerIfNotRunning(Object user, String javaCommand, String classpath, String[] vmArgs,
                                               Duration initTimeout, Duration restartBaseTimeout, Duration maxRestartTime,
                                               IProcessManagerListener processManagerListener, Optional<File> traceFile, boolean allowSuicide,
                                               Optional<File> dataLocation) throws IOException {

			// The server is already owned by someone else, so this user only registers and nothing
			// is restarted.
			if (users.size() > 0) {
				users.add(user);
				return;
			}
			users.add(user);
			if (m_socketProvider == null) {
				if (HSystem.isSigasiDeveloper()) System.out.println("initialize LanguageServerSocketProvider");
				m_socketProvider = new LanguageServerSocketProvider(
						javaCommand,
						classpath, ImmutableList.copyOf(vmArgs), initTimeout, restartBaseTimeout, maxRestartTime,
						processManagerListener, traceFile, allowSuicide, dataLocation, true);
				if (HSystem.isSigasiDeveloper()) System.out.println("LanguageServerSocketProvider initialized");
				@SuppressWarnings("resource")
				SocketConnection socketConnection = new SocketConnection(m_socketProvider.getLanguageServerSocket());
				if (HSystem.isSigasiDeveloper()) System.out.println("Created Socket connection");

				m_sigasiLanguageServer = new SigasiMonacoLanguageServerImpl(
						m_socketProvider,
						new DelegateLanguageServer(socketConnection),
						new SocketConnection(m_socketProvider.getLanguageServerSocket())
				);
			}
		}

		public void initializeLSPServerIfNotInitialized(Path projectPath)
                throws IOException, InterruptedException, ExecutionException, TimeoutException {
			// Runs only once a server exists, and only once until stop resets the flag.
			if (m_sigasiLanguageServer != null && !initialized) {
				initialized = true;
				// The workspace handed to the server is the directory that contains the project
				// file.
				File workspace = projectPath.getParent().toFile();
				Project project = Load.project(projectPath);
				// Blocks for at most 200 seconds; a TimeoutException, an ExecutionException or an
				// interrupt goes to the caller. The true argument is disableLsp4jWorkaround.
				m_sigasiLanguageServer.initialize(workspace, project, true).get(200, TimeUnit.SECONDS);
				// The initialized notification goes out only after the initialize result has
				// arrived, as LSP requires.
				m_sigasiLanguageServer.initialized(new InitializedParams());
			}
		}

		/**
		 * Returns true when the caller may drop this holder.
		 */
		public boolean stopUsingDebugLSPServer(Object user) {
			if (m_socketProvider != null) {
				users.remove(user);

				if (users.isEmpty()) {
					m_sigasiLanguageServer = null;
					initialized = false;
					// The exit is announced before the provider is closed, and all fields are
					// reset so a later start builds a new server.
					m_socketProvider.announceExit();
					m_socketProvider.close();
					m_socketProvider = null;
					return true;
				}
				return false;
			}
			// No provider was ever created, so there is nothing to shut down and the holder can be
			// dropped.
			return true;
		}

		public Optional<ISigasiMonacoLanguageServer> getISigasiLanguageServer() {
			return Optional.ofNullable(m_sigasiLanguageServer);
		}
    }
}
