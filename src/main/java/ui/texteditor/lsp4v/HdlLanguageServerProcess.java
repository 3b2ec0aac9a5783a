/*
 * Starts and manages the separate HDL language server JVM for one project. The constructor picks a
 * cache directory under the user's LSP cache folder, then launches the server through
 * SigasiLSPServerControl when the Monaco editor is enabled, or through a
 * LanguageServiceProviderProvider otherwise. The cache is either one recorded for this project in
 * a ".cache" JSON index, or a new one seeded from a shared library cache. Older unlocked caches
 * are pruned along the way. A ".lock" file in the chosen cache holds a millisecond timestamp,
 * rewritten every five minutes by a background thread; any instance treats a timestamp under an
 * hour old as locked. terminate releases the provider and the lock, and getLanguageServiceProvider
 * hands clients the server through whichever route launched it.
 */
package ui.texteditor.lsp4v;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableList;
import com.sigasi.lcm.IProcessManager;
import com.sigasi.lcm.IProcessManagerListener;
import com.sigasi.sdk.client.LanguageServiceProviderProvider;
import com.sigasi.sdk.client.ProjectAwareLanguageServerProxy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URISyntaxException;
import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.eclipse.lsp4j.services.LanguageClient;

import ui.data.PAEnvUtils;
import ui.frmwork.UserPreferences;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.views.texteditor.monaco.sigasi.ISigasiMonacoLanguageServer;
import ui.views.texteditor.monaco.sigasi.SigasiLSPServerControl;
import ui.views.workspace.texteditor.HCodeEditorDefaultSettings;

public class HdlLanguageServerProcess extends LanguageServerProcess {

	private final String m_context;
	/**
	 * Limit in whole megabytes: the cache folder size divided by MB must exceed it, so 250 MB
	 * shows the dialog and 200 MB does not.
	 */
	private static BigInteger CACHE_DIR_SIZE_LIMIT = BigInteger.valueOf(200);
	private static BigInteger MB = BigInteger.valueOf(1048576);
	/**
	 * Count of most recently used caches exempt from pruning; older ones are deleted only when
	 * their lock is stale.
	 */
	private final int m_cachesToKeep = 3;
	/**
	 * Copied into a newly created cache directory when that shared folder exists.
	 */
	private final Optional<String> m_libraryCacheDirectory;
	private final Optional<String> m_projectPath;

	/**
	 * Filled only on the non-Monaco launch path; while empty, getLanguageServiceProvider falls
	 * back to looking up the server by m_context.
	 */
	private Optional<LanguageServiceProviderProvider> m_lspp = Optional.empty();

	/**
	 * terminate sets this to null, which also ends the heartbeat loop that polls it.
	 */
	private File m_lockFile;

	private Thread m_lockFileHeartBeat;

	private static int processCount;

	static {
		processCount = 0;
	}

	/**
	 * 
	 * @param projectPath  the path of the current project
	 * @param context      a String to identify this server
	 */
	public HdlLanguageServerProcess(String projectPath, String context) {
		this.m_libraryCacheDirectory = Optional.of(PAEnvUtils.sharedInstance().getRDIDataDir("sigasi/cache") + "/sigasi/cache");
		this.m_projectPath = Optional.ofNullable(projectPath);
		m_context = context;
		// Launching runs inside the constructor, so any LanguageServerInitException propagates out
		// of construction; the fields above must already be set because getVivadoCacheDir reads
		// them.
		launchServer();
	}

	@Override
	public void launchServer() {
		String classpath = null;
		try {
			// The classpath is a wildcard over every jar in lib/sigasi under the application root.
			classpath = getSigasiServerClasspath();
		} catch (URISyntaxException e) {
			throw new LanguageServerInitException();
		}
		File traceFile = (HSystem.isSigasiDeveloper() || HSystem.isUser("jdoe")) ? new File("sigasi-trace.log") : null;
		// Disable sigasi logging, but enable it when running in debug mode
		Level logLevel = HSystem.isSigasiDeveloper() ? Level.TRACE : Level.OFF;
		LogManager.getRootLogger().setLevel(logLevel);
		// Resetting java.util.logging removes handlers JVM-wide, not only for the server client.
		if (!HSystem.isSigasiDeveloper()) {
			final java.util.logging.LogManager logManager = java.util.logging.LogManager.getLogManager();
			logManager.reset();
		}

		// Allocate a lot of memory for LSP
		String[] vmArgs;
		// When a log4j.xml exists in the preferences directory, the child JVM is pointed at it and
		// the trace file moves next to it, overriding the earlier choice.
		if (new File(HFileUtils.getOSIndependentPath(HSystem.getPreferencesDirectoryPath()+"log4j/log4j.xml")).exists()) {
			vmArgs = new String[] { "-Xmx5G", "-Xss4m", "-Dlog4j.configuration=file:" + HFileUtils.getOSIndependentPath(HSystem.getPreferencesDirectoryPath()+"log4j/log4j.xml") };
			traceFile = new File(HFileUtils.getOSIndependentPath(HSystem.getPreferencesDirectoryPath()+"log4j/sigasi-trace.log"));
		} else {
			vmArgs = new String[] { "-Xmx5G", "-Xss4m" };
		}

		String javaHome = System.getProperty("java.home");
		// Runs the server on the same Java runtime as this application.
		String javaexe = javaHome + File.separator + "bin" + File.separator + "java";
		if (HSystem.isWindows()) {
			javaexe += ".exe";
		}
		javaexe = HFileUtils.getOSIndependentPath(javaexe);

		Duration initTimeOut = Duration.of(10, ChronoUnit.SECONDS);
		Duration restartBaseTimeOut = Duration.of(1, ChronoUnit.SECONDS);
		Duration maxRestartTimeOut = Duration.of(10, ChronoUnit.SECONDS);

		// Besides returning a path, this rewrites the .cache index, prunes old caches and may show
		// the size dialog.
		File dataLocation = getVivadoCacheDir();
		// A missing cache directory is seeded from the shared library cache; a failed copy or an
		// absent source falls back to an empty directory.
		if (!dataLocation.exists()) {
			if (m_libraryCacheDirectory.isPresent()) {
				File libraryCacheDir = new File(m_libraryCacheDirectory.get());
				if (libraryCacheDir.exists()) {
					try {
						FileUtils.copyDirectory(libraryCacheDir, dataLocation);
					} catch (IOException e) {
						dataLocation.mkdirs();
					}
				} else {
					dataLocation.mkdirs();
				}
			} else {
				dataLocation.mkdirs();
			}
		}

		// Checked again because mkdirs can fail without throwing; without a directory no lock can
		// be held, so launch aborts.
		if (dataLocation.exists()) {
			m_lockFile = new File(dataLocation, ".lock");
			// An existing .lock is reused as is; the heartbeat overwrites its content with the
			// current time.
			if (!m_lockFile.exists()) {
				try {
					m_lockFile.createNewFile();
				} catch (IOException e) {
					if (HSystem.smartEditorDeveloper()) {
						HSystem.debug(e);
					}
					throw new LanguageServerInitException();
				}
			}
			// Removes the lock if the JVM exits without terminate being called.
			m_lockFile.deleteOnExit();
			// The timestamp is the file's only line. Because isLocked treats under one hour as
			// held, a cache left by a crashed instance becomes reusable one hour after its last
			// write.
			m_lockFileHeartBeat = new Thread(() -> {
				while (m_lockFile != null) {
					try {
						java.nio.file.Files.write(m_lockFile.toPath(), Long.toString(System.currentTimeMillis()).getBytes());
						Thread.sleep(TimeUnit.MINUTES.toMillis(5));
					} catch (Exception e) {

					}
				}
			});
			m_lockFileHeartBeat.start();
		} else {
			throw new LanguageServerInitException();
		}

		// The Monaco route registers the server under m_context and leaves m_lspp empty; the other
		// route creates a provider owned by this object.
		if (UserPreferences.useMonacoEditor()) {
			try {
				if (HSystem.isSigasiDeveloper()) {
					System.out.println("Start Language server");
				}
				SigasiLSPServerControl.startLSPServerIfNotRunning(m_context, this, javaexe, classpath, vmArgs, initTimeOut,
						restartBaseTimeOut, maxRestartTimeOut, new ProcessManagerListener(), Optional.ofNullable(traceFile),
						true, Optional.of(dataLocation));
			} catch (IOException e) {
				if (HSystem.isSigasiDeveloper() || HSystem.smartEditorDeveloper()) {
					HSystem.debug(e);
					System.out.println("Java Path: " + javaexe);
					System.out.println("Class Path: " + classpath);
					System.out.println("VM Args: " + vmArgs);
					System.out.println("Init timeout: " + initTimeOut);
					System.out.println("Restart timeout: " + restartBaseTimeOut);
					System.out.println("max timeout: " + maxRestartTimeOut);
					
					System.out.println("Trace file Path: " + traceFile);
					System.out.println("Allow suiside: " + true);
					System.out.println("data location: " + dataLocation);
				}
				// terminate deletes the lock and nulls m_lockFile first, so the interrupt only
				// wakes the heartbeat, which then leaves its loop.
				terminate();
				m_lockFileHeartBeat.interrupt();
				throw new LanguageServerInitException();
			}
		} else {
			try {
				LanguageServiceProviderProvider lspp = new LanguageServiceProviderProvider(javaexe, classpath,
						ImmutableList.copyOf(vmArgs), initTimeOut, restartBaseTimeOut, maxRestartTimeOut,
						new ProcessManagerListener(), Optional.ofNullable(traceFile), true, Optional.of(dataLocation),
						true) {
				};
				m_lspp = Optional.ofNullable(lspp);
			} catch (IOException e) {
				if (HSystem.smartEditorDeveloper()) {
					HSystem.debug(e);
				}
				terminate();
				m_lockFileHeartBeat.interrupt();
				throw new LanguageServerInitException();
			}

			// m_lspp is non-empty here, since the try block either assigned it or threw.
			LanguageServerProcessMgr.processLaunchServer(m_lspp.orElse(null));
		}
	}

	/**
	 * This method makes sure to keep a maximum of {@link #m_cachesToKeep} unlocked caches.
	 * <p>
	 * If size of sigasi cache directory exceeds {@link #CACHE_DIR_SIZE_LIMIT}, a warning dialog will be shown
	 * with an option to wipe the cache directory.
	 *
	 * @return The cache dir to use;
	 */
	private File getVivadoCacheDir() {
		//global cache folder; the path might be changed by user; 
		String codeEditorLSPCache = UserPreferences.getCodeEditorLSPCache();
		File sigasiCacheParentDirectory = new File(codeEditorLSPCache);
		if (!sigasiCacheParentDirectory.exists()) {
			sigasiCacheParentDirectory.mkdirs();
		}

		// The index is a JSON array of HdlLanguageServerProcessCache records; a missing,
		// unreadable or malformed file is treated as an empty list.
		File cacheConfigFile = new File(sigasiCacheParentDirectory, ".cache");
		List<HdlLanguageServerProcessCache> caches;
		if (!cacheConfigFile.exists()) {
			caches = new ArrayList<>();
		} else {
			ObjectMapper objectMapper = new ObjectMapper();
			try {
				caches = objectMapper.readValue(cacheConfigFile, new TypeReference<List<HdlLanguageServerProcessCache>>() {
				});
			} catch (IOException e) {
				caches = new ArrayList<>();
				if (HSystem.smartEditorDeveloper()) {
					HSystem.debug(e);
				}
			}
		}
		// Reuse needs an exact project path match and a stale or absent lock; without a project
		// path a fresh cache is always created.
		Optional<HdlLanguageServerProcessCache> cacheToUse;
		//cacheToUse will only be selected if it is not locked by a different instance
		if (m_projectPath.isPresent()) {
			//check if config file contains cache folder for given project
			cacheToUse = caches.stream()//
					.filter(this::isCacheForProject)
					.filter(c -> isCacheNotLocked(codeEditorLSPCache,c))
					.findAny();
		} else {
			cacheToUse = Optional.empty();
		}
		long timeMillis = System.currentTimeMillis();
		// Example: at time 5000 a new record gets folder "cache-5000", and project path "" when
		// none is set.
		if (!cacheToUse.isPresent()) {
			//create a new HdlLanguageServerProcessCache object; This will be used if there is no folder for given project
			HdlLanguageServerProcessCache hdlLanguageServerProcessCache = new HdlLanguageServerProcessCache(
					m_projectPath.orElse(""), //If project path is not present, use an empty project path
					"cache-" + timeMillis, //cache path;
					timeMillis//directory  used time
					);
			caches.add(hdlLanguageServerProcessCache);
			cacheToUse = Optional.of(hdlLanguageServerProcessCache);
		} else {
			// Updating lastUsed on the reused record keeps it first in the newest-first sort
			// below.
			cacheToUse.get().lastUsed = timeMillis;
		}

		//delete outdated caches; i.e. caches folder except last three used caches
		List<HdlLanguageServerProcessCache> sortedCaches = caches//
				.stream()//
				.sorted(this::compareCache)//
				.collect(Collectors.toList());
		// Sorted newest first, so with five records indexes 3 and 4 are candidates. Each is
		// deleted only if unlocked, so locked caches can push the count above three.
		for (int i = m_cachesToKeep; i < sortedCaches.size(); i++) {//only keep latest 3 cache folders
			HdlLanguageServerProcessCache hdlLanguageServerProcessCache = sortedCaches.get(i);
			if (isCacheNotLocked(codeEditorLSPCache, hdlLanguageServerProcessCache)) {
				//the cache is not locked, remove it
				caches.remove(hdlLanguageServerProcessCache);
				// cachePath is a folder name resolved against the configured cache folder.
				File cacheDirectory = new File(codeEditorLSPCache, hdlLanguageServerProcessCache.cachePath);
				try {
					// If the normal delete throws, a silent best-effort delete is tried instead.
					FileUtils.deleteDirectory(cacheDirectory);
				} catch (IOException e) {
					HFileUtils.deleteDirSilently(cacheDirectory);
				}
				/**
				 * Make sure directory got removed
				 */
				if (!cacheDirectory.exists()) {
					caches.remove(hdlLanguageServerProcessCache);
				}
			}
		}
		ObjectMapper objectMapper = new ObjectMapper();
		try {
			// Written after pruning so deleted entries leave the index; a write failure is ignored
			// and the chosen directory is still returned.
			objectMapper.writeValue(cacheConfigFile, caches);
		} catch (IOException e) {
			if (HSystem.smartEditorDeveloper()) {
				HSystem.debug(e );
			}
		}

		//after saving settings, calculate folder size
		if (UserPreferences.getCodeEditorLSPCacheSizeChecks()) {
			// Only checked when the configured folder is the default one, and it measures every
			// cache in it, not just this one.
			String codeEditorLSPCacheDefault = HCodeEditorDefaultSettings.getDefaults().getLspCacheDirectory();
			//only consider the calculating size only if, cache dir user using matches default caches dir
			if(new File(codeEditorLSPCache ).equals(new File(codeEditorLSPCacheDefault))) {
				BigInteger sizeOfCacheDirectory = FileUtils.sizeOfDirectoryAsBigInteger(new File(codeEditorLSPCache));
				// Integer division rounds down: 200.9 MB becomes 200, which does not exceed the
				// limit, so the dialog needs at least 201 whole MB.
				BigInteger sizeInMB = sizeOfCacheDirectory.divide(MB);
				int result = sizeInMB.compareTo(CACHE_DIR_SIZE_LIMIT);
				String tip="Cache Size Dialog";
				boolean showDialog = result > 0;
				if (showDialog ) {
					// Passes the rounded-down size for display and clearCacheDirectory as the
					// Clear action.
					HdlLanguageServerProcessCacheSizeDialog dialog = new HdlLanguageServerProcessCacheSizeDialog(
							HdlLanguageServerProcess::clearCacheDirectory, sizeInMB, RDIResource.HdlLanguageServerProcess_CACHE_SIZE_DIALOG);
					dialog.showDialog();
				}

			}
		}
		// cacheToUse is present here because one of the branches above always assigned it.
		return new File(codeEditorLSPCache, cacheToUse.get().cachePath);
	}

	/**
	 * Deletes each subfolder whose .lock is absent, empty, unreadable, non-numeric or over an hour
	 * old. Plain files, including .cache, are kept, so the index can list folders that no longer
	 * exist; launchServer recreates a missing directory when such an entry is reused.
	 */
	public static void clearCacheDirectory() {
		//global cache folder;
		String codeEditorLSPCache = UserPreferences.getCodeEditorLSPCache();
		File sigasiCacheParentDirectory = new File(codeEditorLSPCache);
		// This guard also keeps listFiles from being called on a path that is not a directory.
		if (!sigasiCacheParentDirectory.exists() || !sigasiCacheParentDirectory.isDirectory()) {
			return;
		}
		for (File file : sigasiCacheParentDirectory.listFiles()) {
			if (file.isDirectory() && !isLocked(new File(file, ".lock"))) {
				try {
					FileUtils.deleteDirectory(file);
				} catch (IOException e) {
					HFileUtils.deleteDirSilently(file);
				}
			}
		}
	}

	/**
	 * Does this cache belong to this project?
	 */
	private boolean isCacheForProject(HdlLanguageServerProcessCache hdlLanguageServerProcessCache) {
		if (m_projectPath.isPresent()) {
			// Exact string equality, so two different spellings of the same project path do not
			// match.
			return m_projectPath.get().equals(hdlLanguageServerProcessCache.projectPath);
		} else {
			return false;
		}
	}

	/**
	 * Checks whether the <code>.lock</code> file of the cache directory has not been updated in the last hour.
	 */
	private boolean isCacheNotLocked(String codeEditorLSPCache,HdlLanguageServerProcessCache hdlLanguageServerProcessCache) {
		File cacheDirectory = new File(codeEditorLSPCache, hdlLanguageServerProcessCache.cachePath);
		return !isLocked(new File(cacheDirectory, ".lock"));
	}

	private int compareCache(HdlLanguageServerProcessCache cache1, HdlLanguageServerProcessCache cache2) {
		// Arguments are reversed for a descending order: lastUsed 300 sorts before 100.
		return Long.compare(cache2.lastUsed, cache1.lastUsed);
	}


	/**
	 * Held only when the first line parses as a millisecond time under one hour old: written 30
	 * minutes ago gives true, 2 hours ago gives false. A missing, empty or unparsable file never
	 * blocks reuse or deletion. A future timestamp gives a negative difference and counts as held.
	 */
	private static boolean isLocked(File lockFile) {
		if (!lockFile.exists()) {
			return false;
		}
		try {
			List<String> lines = java.nio.file.Files.readAllLines(lockFile.toPath());
			if (lines.isEmpty()) {
				return false;
			}
			Long lastUpdate = Long.valueOf(lines.get(0));
			long millisSinceLastUpdate = System.currentTimeMillis() - lastUpdate;
			return TimeUnit.HOURS.toMillis(1) > millisSinceLastUpdate;
		} catch (IOException | NumberFormatException e) {
			return false;
		}
	}

	@Override
	public void terminate() {
		// Each resource is released and then cleared, so a second call does nothing. Under Monaco
		// only the lock is released here.
		if (m_lspp.isPresent()) {
			m_lspp.get().close();
			m_lspp = Optional.empty();
		}
		if (m_lockFile != null) {
			m_lockFile.delete();
			m_lockFile = null;
		}
	}

	@Override
	protected CompletableFuture<HdlLanguageServer> createLanguageServer(LanguageServerCreator creator) {
		return creator.apply(this);
	}

	@Override
	public InputStream getInputStream() {
		// Clients must go through getLanguageServiceProvider; direct stream access always throws.
		throw new UnsupportedOperationException();
	}

	@Override
	public OutputStream getOutputStream() {
		throw new UnsupportedOperationException();
	}

	private String getSigasiServerClasspath() throws URISyntaxException {
		return HFileUtils.getOSIndependentPath(PAEnvUtils.sharedInstance().getRDIAppRoot("") + "/lib/sigasi/*");
	}

	private static class ProcessManagerListener implements IProcessManagerListener {

		@Override
		public void unrecoverableErrorOccurred(IProcessManager iProcessManager, Throwable throwable) {
			// Only prints the error; launch state and the lock file are left unchanged.
			throwable.printStackTrace();

		}

	}

	/**
	 * Non-Monaco: waits asynchronously for the provider and wraps it, with close closing it.
	 * Monaco: returns a completed future whose getLanguageServer looks up the server by m_context
	 * on each call. It returns null when none is registered or it is not a
	 * ProjectAwareLanguageServerProxy, and its close does nothing.
	 */
	CompletableFuture<IHdlLanguageServiceProvider> getLanguageServiceProvider(LanguageClient client) {
		return m_lspp.map(lspp -> lspp.getLanguageServiceProvider(client).thenApplyAsync(lsp -> {

			IHdlLanguageServiceProvider hdlLanguageServiceProvider = new IHdlLanguageServiceProvider() {
				@Override
				public ProjectAwareLanguageServerProxy getLanguageServer() {
					return lsp.getLanguageServer();
				}

				@Override
				public void close() throws IOException {
					lsp.close();
				}
			};
			return hdlLanguageServiceProvider;
		})).orElseGet(() -> {
			// In monaco editor we use SigasiLSPServerControl.startLSPServerIfNotRunning() method so the lsp service provider instance is not created.
			
			IHdlLanguageServiceProvider hdlLanguageServiceProvider = new IHdlLanguageServiceProvider() {
				@Override
				public ProjectAwareLanguageServerProxy getLanguageServer() {
					Optional<ISigasiMonacoLanguageServer> sigasiLanguageServer = SigasiLSPServerControl.getISigasiLanguageServer(m_context);
					if (sigasiLanguageServer.isPresent() && sigasiLanguageServer.get() instanceof ProjectAwareLanguageServerProxy) {
						return (ProjectAwareLanguageServerProxy) sigasiLanguageServer.get();
					}
					return null;
				}

				@Override
				public void close() throws IOException {
					return;
				}
			};
			return CompletableFuture.completedFuture(hdlLanguageServiceProvider);
		});
	}

}
