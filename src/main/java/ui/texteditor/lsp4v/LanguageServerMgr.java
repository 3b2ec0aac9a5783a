/*
 * Keeps a process-wide registry of language server futures, keyed first by server type and then by
 * a context object, and creates missing ones through LanguageServerFactory. A lookup by file first
 * asks each registered server whether its file list contains the file's URI. Failing that, it
 * picks a type from the file extension and creates or reuses that type's null-context server for
 * the file's project. Termination calls terminate on a server that finishes in time and in every
 * case strips each registry entry that points to its future.
 */
package ui.texteditor.lsp4v;

import java.io.File;
import java.net.URI;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ui.PlanAhead;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileView;

public class LanguageServerMgr {
  private static LanguageServerMgr INSTANCE;

  /**
   * Futures are stored instead of servers, so later requests for the same type and context receive
   * the same future, even before it completes.
   */
  private Map<LanguageServerType, Map<Object, CompletableFuture<? extends LanguageServer>>> SERVERS = new HashMap<>();

  private LanguageServerMgr() {

  }

  public static void cleanupStaleLanguageServer(LanguageServerType type, Object context) {
    if (!get().SERVERS.containsKey(type)) {
      return;
    }
    final Map<Object, CompletableFuture<? extends LanguageServer>> servers = get().SERVERS.get(type);
    // The entry is removed before terminating, so it is gone even if the server never finished
    // starting.
    final CompletableFuture<? extends LanguageServer> server = servers.remove(context);
    if (server != null) {
      terminateLanguageServer(server);
    }
  }

  public static CompletableFuture<? extends LanguageServer> getLanguageServer(LanguageServerType type, String context, FileProvider fileProvider) {
    final Map<Object, CompletableFuture<? extends LanguageServer>> servers =
      get().SERVERS.computeIfAbsent(type, k -> new HashMap<>());
    final CompletableFuture<? extends LanguageServer> server = servers
      .computeIfAbsent(context, k -> LanguageServerFactory.createLanguageServer(type, fileProvider, context));
    return server;
  }

  public static CompletableFuture<? extends LanguageServer> getLanguageServer(File file) {
    final URI uri = LspUtils.findURI(file);
    Optional<CompletableFuture<? extends LanguageServer>> server = findLanguageServer(uri);
    if (server.isPresent()) {
      return server.get();
    }
    try {
      // Only the extension decides the type here; an unknown extension reaches the
      // throwIllegalArgumentException call, and the IllegalArgumentException catch below returns
      // null.
      final LanguageServerType type = deriveServerType(null, null, uri);
      final Map<Object, CompletableFuture<? extends LanguageServer>> servers = get().SERVERS.computeIfAbsent(
        type, k -> new HashMap<>());

      // find the project owning the file
      final Project project = PlanAhead.sharedInstance().findProjectByFilename(file.getAbsolutePath());
      // A file outside every project gets null and no server, though the type's inner map created
      // above stays in the registry.
      if (project == null) {
        return null;
      }

      // use newly created file provider (includes project information) if no server was started for a file yet
      // use the first created server otherwise (servers is a map of only one)
      return servers.computeIfAbsent(null,
                                     k -> LanguageServerFactory.createLanguageServer(
                                       type,
                                       createDefaultFileProvider(List.of(uri)),
                                       project.getProjectID()));
    } catch ( IllegalArgumentException e) {
      return null;
    }
  }

  public static void terminateLanguageServer(CompletableFuture<? extends LanguageServer> server) {
    // Waits at most 100 ms for the server; if it is not ready or has failed, terminate is skipped
    // and the error is only logged in developer mode, yet the finally block still removes every
    // registry entry holding this future and drops type maps left empty.
    try {
      //Terminate server
      server.get(100, TimeUnit.MILLISECONDS).terminate();
    } catch (Exception e){
      if(HSystem.smartEditorDeveloper()){
        HSystem.debug(e);
      }

    } finally {
      get().SERVERS.entrySet().removeIf(type2contextMap -> {
        type2contextMap.getValue().entrySet()
                .removeIf(context2server -> context2server.getValue().equals(server));
        return type2contextMap.getValue().isEmpty();
      });
    }
  }

  public static void terminateLanguageServers() {
  	try {
	    // The futures are copied into a list first because terminateLanguageServer removes entries
	    // from SERVERS while the loop runs; the finally clear empties the registry even if a
	    // termination throws.
	    List<CompletableFuture<? extends LanguageServer>> servers = get().SERVERS
	      .values().stream().map(Map::values).flatMap(Collection::stream).collect(Collectors
	                                                                                .toList());
	    servers.forEach(LanguageServerMgr::terminateLanguageServer);
  	} finally {
    //clean-up the registry
    get().SERVERS.clear();
  	}
  }

  private static Optional<CompletableFuture<? extends LanguageServer>> findLanguageServer(final URI uri) {
    return get().SERVERS.values().stream()
      .map(Map::values)
      .flatMap(Collection::parallelStream)
      .filter(completableFuture -> {
        try {
          // Each server may be awaited for up to 200 seconds, so a lookup can block on servers
          // still starting; a failure or timeout is logged and treated as not owning the URI, and
          // findAny on the parallel stream returns any matching server, not a fixed one.
          final LanguageServer languageServer = completableFuture.get(200, TimeUnit.SECONDS);
          return languageServer.getFiles().contains(uri);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
          HSystem.log(e.getMessage());
          return false;
        }
      }).findAny();
  }

  private static FileProvider createDefaultFileProvider(List<URI> uriList) {
    return new AbstractFileProvider() {
      {
        // The instance initializer fills the inherited sequences field with one Sequence whose
        // entries carry only the URI; e.g. a single file gives one FileStruct in one Sequence.
        final List<FileProvider.FileStruct> structList = uriList.stream()
                                              .map(uri -> {
                                                final FileProvider.FileStruct struct = new FileProvider.FileStruct();
                                                struct.uri = uri;
                                                return struct;
                                              }).collect(Collectors.toList());

        final FileProvider.Sequence sequence = new FileProvider.Sequence(structList, null);
        sequences = List.of(sequence);
      }
    };
  }

  private static LanguageServerType deriveServerType(final LanguageServerType type,
                                                 final FileProvider fileProvider,
                                                 final URI uri) {
    // Precedence is an explicit type, then a provider file whose extension maps to a type, then
    // the given URI's extension.
    if (type != null) {
      return type;
    }
    if (fileProvider != null) {
      Optional<LanguageServerType> lstype = fileProvider.getFileSequences().stream()
        .flatMap(sequence -> sequence.files.stream())
        .map(struct -> LspUtils.toFile(struct.uri))
        .map(LanguageServerMgr::getLanguageTypeFromExtension)
        .filter(Optional::isPresent)
        .map(Optional::get)
        .findAny();
      if (lstype.isPresent()) {
        return lstype.get();
      }
    }
    if (uri != null) {
      Optional<LanguageServerType> lstype = getLanguageTypeFromExtension(LspUtils.toFile(uri));
      if (lstype.isPresent()) {
        return lstype.get();
      }
    }
    HDebugUtils.throwIllegalArgumentException("could not find LanguageServerType", true);
    return null;
  }

  private static Optional<LanguageServerType> getLanguageTypeFromExtension(final File file){
    // Returns some type whose extension list contains the file's extension; Stream.of(file) has
    // one element, so anyMatch is just that single check.
    return Arrays.stream(LanguageServerType.values())
      .filter(t -> Stream.of(file)
        .anyMatch(f -> HFileView.isExtension(f, LanguageServerType.getExtensions(t)))
      ).findAny();
  }

  private static LanguageServerMgr get() {
    // Lazily created on first use.
    if (INSTANCE == null) {
      INSTANCE = new LanguageServerMgr();
    }
    return INSTANCE;
  }

}
