package ui.texteditor.lsp4v;

import com.sigasi.hdt.project.marshalling.Marshalling;
import com.sigasi.hdt.project.schema.FileInfo;
import com.sigasi.hdt.project.schema.Metadata;
import com.sigasi.hdt.project.schema.PreprocessorSetting;
import com.sigasi.hdt.project.schema.Project;
import com.sigasi.hdt.project.schema.ValidationLevel;
import com.sigasi.hdt.project.schema.VerilogFile;
import com.sigasi.hdt.project.schema.VerilogLanguageLevel;
import com.sigasi.hdt.project.schema.VerilogProjectInfo;
import com.sigasi.hdt.project.schema.VerilogSequence;
import com.sigasi.hdt.project.schema.VhdlFile;
import com.sigasi.hdt.project.schema.VhdlLanguageLevel;
import com.sigasi.hdt.project.schema.VhdlProjectInfo;
import com.sigasi.hdt.project.schema.VhdlSequence;
import com.sigasi.hdt.project.schema.WhiteSpace;
import com.sigasi.sdk.client.ProjectAwareLanguageServerProxy;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.xml.datatype.DatatypeConfigurationException;

import org.eclipse.lsp4j.InitializeResult;
import org.eclipse.lsp4j.InitializedParams;
import org.leadpony.justify.api.JsonValidatingException;

import ui.data.PAEnvUtils;
import ui.data.design.SrcFile;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;

/**
 * The live {@link LanguageServer} instance, obtained from a
 * {@linkplain HdlLanguageServerProcess}. A {@linkplain HdlLanguageServer}
 * interacts with the HDL language server process.
 */
public class HdlLanguageServer extends LanguageServer {

    /**
     * The sigasi config file created during initialization
     */
    public static java.nio.file.Path SIGASI_CONFIG_FILE = null;

    /**
     * Lock used during creations and updates of the SigasiProject instance
     */
    private static final Object SIGASI_PROJECT_LOCK = new Object();

    /**
     * Seconds to wait for the server to answer the initialize request
     */
    private static final int MAX_WAIT_FOR_INIT = 200;

    /**
     * The maximum size for files included in the Sigasi project file.
     */
    private static final int MAX_FILE_SIZE = 4 * 1000 * 1000;

    /**
     * The cached Java object representation of initial Sigasi project file.
     */
    private Project m_sigasiProject;

    /**
     * The {@link ProjectAwareLanguageServerProxy} instance that handles
     * all user requests
     */
    private ProjectAwareLanguageServerProxy m_languageServerProxy;

    /**
     * The {@link IHdlLanguageServiceProvider} instance used by the
     * {@link HdlLanguageClient}
     */
    private IHdlLanguageServiceProvider m_languageServiceProvider;

    private ConcurrentHashMap<URI, Boolean> m_fileValidity = new ConcurrentHashMap<URI, Boolean>();

    /**
     * Represents if the server is terminated by the user
     */
    private boolean m_hasTerminated = false;

    /**
     * The {@linkplain ExecutorService} instance used by this language server
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * While no issues have been detected, this is {@code true}. Once an issue
     * has been detected, this cannot change back to {@code true}
     */
    private boolean m_alive = true;

    /**
     * The time stamp of the last time a ping to the server process finished
     */
    private long m_lastUpdate = 0;

    /**
     * Is an ongoing {@link #isStillAlive()} thread running?
     */
    private boolean m_lastUpdate_running = false;

    /**
     * Construct a {@link HdlLanguageServer} instance from the given
     * {@link FileProvider} and context.
     * 
     * @param fileProvider the {@link FileProvider} to create the {@link HdlLanguageServer}
     * with
     * @param context      the environment to create the {@link HdlLanguageServer}
     * with
     * @return a CompletableFuture holding the {@link HdlLanguageServer} instance
     */
    public static CompletableFuture<HdlLanguageServer> create(FileProvider fileProvider, String context) {
        final LanguageServerProcess serverProcess = LanguageServerProcessMgr.getLanguageServerProcess(LanguageServerType.HDL, context,
                fileProvider.getProjectDir());
        return serverProcess.createLanguageServer(new ServerCreator(fileProvider));
    }

    /**
     * Check if a file is supported (and the file size is valid) by this
     * language server. This method is the same as calling
     * {@link #isFileSupported(URI)}
     * {@link #isFileSizeValid(URI)}
     * 
     * @param uri the uri of the file to check the validity of
     * @return true if the file is supported by the language server and
     * can be opened, false otherwise
     */
    @Override
    public boolean isFileValid(URI uri) {
        return isFileSizeValid(uri) && isFileSupported(uri);
    }

    /**
     * Returns whether the file indicated by the given uri is supported by this
     * language server instance
     * 
     * @param uri
     * @return true when the uri is supported
     */
    @Override
    public boolean isFileSupported(URI uri) {
        // The result is cached per URI until invalidateFile, openFile, closeFile or updateFiles
        // removes it, so a file that grows past the size limit stays accepted until then.
        return m_fileValidity.computeIfAbsent(uri, this::computeFileSupport);
    }

    /**
     * Returns true when the file referred to by the given uri can be accepted as
     * a source file for this language server.
     *
     * false when it cannot be read or the file is too big. Only the size of the file is
     * checked, not the file extension
     *
     * @param uri
     * @return true when the referenced file can be accepted as a source file
     */
    @Override
    public boolean isFileSizeValid(URI uri) {
        File file = LspUtils.toFile(uri);
        // Files of 4,000,000 bytes or more are rejected; a missing or unreadable file also fails
        // here because canRead is false.
        return file.canRead() && file.length() < MAX_FILE_SIZE;
    }

    /**
     * Mark that the file described by {@code uri} needs to be tested for validity
     * again
     * 
     * @param uri the uri of the file to mark that it needs to be retested for
     * the validity of
     */
    @Override
    public void invalidateFile(URI uri) {
        invalidateFileImpl(uri);
    }

    /**
     * Retrieve the list of files which are included in this project as a stream
     * 
     * @return the list {@linkplain URI} of files in this project
     */
    @Override
    public List<URI> getFiles() {
        // Returns every file of every sequence, including disabled and oversized ones, with
        // duplicates kept when a URI appears in several sequences.
        return getFileProvider().getFileSequences().stream().flatMap(s -> s.files.stream()).map(f -> f.uri)
                .collect(Collectors.toList());
    }

    /**
     * destroys and cleans up any resources being used by this HdlLanguageServer
     * instance and closes its language service provider.
     */
    @Override
    public void terminate() {
        super.terminate();
        try {
            getLanguageServiceProvider().close();
        } catch (IOException e) {
            if (HSystem.smartEditorDeveloper()) {
                HSystem.debug(e);
            }
        }
        // Set last, so updateFiles still sees false while the provider is being closed.
        m_hasTerminated = true;
    }

    @Override
    protected HdlLanguageClient getLanguageClient() {
        return (HdlLanguageClient) super.getLanguageClient();
    }

    /**
     * @param ls the {@link ProjectAwareLanguageServerProxy} to set
     */
    private void setLanguageServer(ProjectAwareLanguageServerProxy ls) {
        m_languageServerProxy = ls;
        m_textDocumentService = m_languageServerProxy.getTextDocumentService();
    }

    /**
     * @return the {@link ProjectAwareLanguageServerProxy} instance
     */
    private ProjectAwareLanguageServerProxy getLanguageServer() {
        return m_languageServerProxy;
    }

    /**
     * Verify the state of the server instance against the corresponding document
     * on the client side.
     *
     * @param uri        the uri of the document
     * @param editorText the text stored on the client side to compare against the
     * state on the server side
     * @return true if the client and server versions match
     */
    private boolean isServerInSync(String uri, String editorText) {
        // If the request fails, content stays empty and the result is true only when the editor
        // text is empty too.
        String content = "";
        try {
            content = getLanguageServer().getDocumentState(uri).get();
        } catch (InterruptedException e) {
            HSystem.debug(e);
        } catch (ExecutionException e) {
            HSystem.debug(e);
        }
        return content.equals(editorText);
    }

    /**
     * @param sigasiProject the {@link Project} to set
     */
    private void setSigasiProject(Project sigasiProject) {
        m_sigasiProject = sigasiProject;
    }

    /**
     * @return the {@link Project} instance
     */
    private Project getSigasiProject() {
        return m_sigasiProject;
    }

    /**
     * @param lsp the {@link IHdlLanguageServiceProvider} to set
     */
    private void setLanguageServiceProvider(IHdlLanguageServiceProvider lsp) {
        m_languageServiceProvider = lsp;
    }

    /**
     * @return the {@link IHdlLanguageServiceProvider} instance
     */
    private IHdlLanguageServiceProvider getLanguageServiceProvider() {
        return m_languageServiceProvider;
    }

    /**
     * Sends the local sigasi project to the remote HDL Language Server.
     */
    @Override
    public void updateFiles() {
        // Holds the same lock as createSigasiProject so the shared Project is not rebuilt by two
        // threads at once.
        synchronized (SIGASI_PROJECT_LOCK) {
            // Clear the validity cache first so size checks in the rebuilt project use current
            // file lengths.
            invalidateAllFiles();

            updateVhdlProjectInfo(true);
            updateVerilogProjectInfo(true);
            try {
                // The project info is rebuilt even after termination, but nothing is written or
                // sent to the server.
                if (m_hasTerminated) {
                    return;
                }

                Project sigasiProject = getSigasiProject();
                File workspaceFolder = ((MetadataExt) sigasiProject.getMetadata()).getSigasiConfigFile()
                        .toFile().getParentFile();
                try {
                    // A validation or write failure only skips writing the file; the in-memory
                    // project is still sent to the server below.
                    String projectText = Marshalling.toJsonAndValidateProject(sigasiProject);
                    Files.write(((MetadataExt) sigasiProject.getMetadata()).getSigasiConfigFile(),
                            projectText.getBytes());
                } catch (JsonValidatingException | IOException e) {
                    if (HSystem.smartEditorDeveloper()) {
                        HSystem.debug(e);
                    }
                }

                getLanguageServer().updateProject(sigasiProject, workspaceFolder);
            } catch (IOException e) {
                HSystem.debug(e);
            }
        }
    }

    /**
     * Here we create the 'content' of the sigasi.xml file of this VHDL project. The
     * major use case is to declare the different vhdl sequences, and the files
     * within these sequence.
     */
    private void updateVhdlProjectInfo(boolean includeFilesFromFileProvider) {
	// Only sequences whose default language level contains "VHDL" are taken; sequences with a null
	// level are dropped.
	List<FileProvider.Sequence> sequences = getFileProvider().getFileSequences().stream()
		.filter(seq -> (seq.defaultLanguageLevel != null && seq.defaultLanguageLevel.contains("VHDL")))
		.collect(Collectors.toList());
	Set<URI> disabledURIs = getDisabledFileURIs();
	List<VhdlSequence> vhdlSequenceList = sequences.stream().map(seq -> {
	    VhdlSequence vs = new VhdlSequence();
	    vs.setVhdlFiles(seq.files.stream()
	            .filter(f -> isFileValid(f.uri))
	            .filter(f -> !disabledURIs.contains(f.uri))
	            .map(f -> createVhdlFile(f.uri, f.library, f.languageLevel)).collect(Collectors.toList()));
	    return vs;
	}).collect(Collectors.toList());

	List<VhdlSequence> vhdlSequenceListIncludingLibraries = new ArrayList<>();

	// Vendor and standard libraries are added only when at least one VHDL sequence exists, and
	// they come before the user sequences in the list.
	if (!vhdlSequenceList.isEmpty()) {
		//TODO if a file has another VHDL language level, then is the first one still valid?
	    String defaultVHDLVersion = sequences.stream().map(seq -> seq.defaultLanguageLevel).findAny()
		    .orElse("VHDL_2019");
	    VhdlSequence ieeeLibs = getIEEELibs(defaultVHDLVersion);
	    if (!ieeeLibs.getVhdlFiles().isEmpty())
		vhdlSequenceListIncludingLibraries.add(ieeeLibs);
	    VhdlSequence unisimsLibs = getUnisimLibs(defaultVHDLVersion);
	    if (!unisimsLibs.getVhdlFiles().isEmpty())
		vhdlSequenceListIncludingLibraries.add(unisimsLibs);
	    VhdlSequence unimacroLibs = getUnimacroLibs(defaultVHDLVersion);
	    if (!unimacroLibs.getVhdlFiles().isEmpty())
		vhdlSequenceListIncludingLibraries.add(unimacroLibs);
	    VhdlSequence unifastLibs = getUnifastLibs(defaultVHDLVersion);
	    if (!unifastLibs.getVhdlFiles().isEmpty())
		vhdlSequenceListIncludingLibraries.add(unifastLibs);
	    VhdlSequence xpmLib = getXpmLib(defaultVHDLVersion);
	    if (!xpmLib.getVhdlFiles().isEmpty())
		vhdlSequenceListIncludingLibraries.add(xpmLib);
	}
	// With false, only the libraries are kept, which is how createSigasiProject builds the initial
	// project before the server is initialized.
	if (includeFilesFromFileProvider)
	    vhdlSequenceListIncludingLibraries.addAll(vhdlSequenceList);

	VhdlProjectInfo projInfo = new VhdlProjectInfo();

	projInfo.setVhdlSequences(vhdlSequenceListIncludingLibraries);

	// in case sequences are empty, we fall back to a default language level
	String defaultLangLevel = vhdlSequenceList.isEmpty() ? "VHDL_2008"
		: sequences.stream().findFirst().get().defaultLanguageLevel;
	projInfo.setDefaultLanguageLevel(VhdlLanguageLevel.valueOf(defaultLangLevel));
	getSigasiProject().setVhdlProjectInfo(projInfo);
    }

    private Set<URI> getDisabledFileURIs() {
	Set<URI> disabledURIs = new LinkedHashSet<>();
	// Only a ui.project.Project exposes enable state; any other FileProvider yields an empty set,
	// so all files count as enabled.
	if (getFileProvider() instanceof ui.project.Project) {
	    ui.project.Project vivadoProject = (ui.project.Project) getFileProvider();
	    vivadoProject.getFileMgr().getAllSrcFiles()
		    .filter(f -> !f.isEnabled())
		    .map(SrcFile::getFile)
		    .map(File::toURI)
		    .forEach(disabledURIs::add);
	}
	return disabledURIs;
    }

    private VhdlFile createVhdlFile(URI uri, String library, String languageLevel) {
	return createVhdlFile(uri, library, languageLevel, ValidationLevel.VALIDATING);
    }

    private FileInfo createFileInfo(URI uri, String library, ValidationLevel validationLevel) {
	FileInfo fileInfo = new FileInfo();
	fileInfo.setUri(uri.toString());
	fileInfo.setLibrary(library);
	fileInfo.setWhiteSpace(WhiteSpace.SPACES);
	fileInfo.setEncoding("UTF-8");
	fileInfo.setValidationLevel(validationLevel);
	return fileInfo;
    }

    private VhdlFile createVhdlFile(URI uri, String library, String languageLevel, ValidationLevel validationLevel) {
	VhdlFile file = new VhdlFile();
	file.setLanguageLevel(VhdlLanguageLevel.valueOf(languageLevel));
	FileInfo fileInfo = createFileInfo(uri, library, validationLevel);
	file.setFileInfo(fileInfo);
	return file;
    }

    private VerilogFile createVerilogFile(URI uri, String library, String languageLevel) {
    	VerilogFile file = new VerilogFile();
    	file.setLanguageLevel(VerilogLanguageLevel.valueOf(languageLevel));
    	FileInfo fileInfo = createFileInfo(uri, library, ValidationLevel.VALIDATING);
    	file.setFileInfo(fileInfo);
    	return file;
    }

    private VhdlSequence getXpmLib(String vhdlVersion) {
	VhdlSequence sequence = new VhdlSequence();

	URI dataDir = LspUtils
		.findURI(PAEnvUtils.sharedInstance().getRDIDataDir("ip") + File.separator + "ip" + File.separator + "xpm");
	if (LspUtils.toFile(dataDir).exists()) {
	    List<String> exts = List.of("vhd", "vhdl");
	    sequence.setVhdlFiles(LspUtils.getFilesWithExts(dataDir, exts).stream()
		    .filter(this::isFileValid)
		    .map(uri -> createVhdlLibFile(uri, "xpm", vhdlVersion)).collect(Collectors.toList()));
	} else {
	    sequence.setVhdlFiles(new ArrayList<>(0));
	}
	sequence.setSequenceRootDir(dataDir.toString());
	return sequence;
    }

    private VhdlSequence getIEEELibs(String vhdlVersion) {
	VhdlSequence sequence = new VhdlSequence();
	// Any version other than "VHDL_93" or "VHDL_2008" maps to the 2019 directory, for example
	// "VHDL_2002" gives "2019".
	String vhdlType = vhdlVersion.equals("VHDL_93") ? "93" : (vhdlVersion.equals("VHDL_2008") ? "2008" : "2019");
	URI dataDir = LspUtils
		.findURI(PAEnvUtils.sharedInstance().getRDIDataDir("vhdl") + File.separator + "vhdl" + File.separator
			+ vhdlType);
	if (LspUtils.toFile(dataDir).exists()) {
	    List<String> exts = List.of("vhd", "vhdl");
	    sequence.setVhdlFiles(LspUtils.getFilesWithExts(dataDir, exts).stream().filter(this::isFileValid)
		    .map(uri -> {
			File f = LspUtils.toFile(uri);
			// Files in a directory whose name ends with "STD" go into library std and all others
			// into ieee; the language level comes from the grandparent directory name, not from
			// vhdlVersion.
			return createVhdlLibFile(uri, f.getParent().endsWith("STD") ? "std" : "ieee",
				getVHDLLanguageLevel(f.getParentFile().getParent()));
		    })
		    .collect(Collectors.toList()));
	} else {
	    sequence.setVhdlFiles(new ArrayList<>(0));
	}
	sequence.setSequenceRootDir(dataDir.toString());
	return sequence;
    }

    private String getVHDLLanguageLevel(String file) {
	// Anything other than 2019 or 2008 is parsed as VHDL_93.
	return file.endsWith("2019") ? "VHDL_2019" : (file.endsWith("2008") ? "VHDL_2008" : "VHDL_93");
    }

    private VhdlSequence getUnisimLibs(String vhdlVersion) {
    	return getVhdlSrcLibrary(vhdlVersion, "unisims", "unisim", uri -> {
    		// These checks are plain substring tests on the URI, so they rely on '/' separators in
    		// the URI form.
    		if (uri.toString().contains("unisims/templates")) {
    			return false;
    		}

    		if (uri.toString().contains("unisims/retarget_VCOMP.vhd")) {
    			return false;
    		}
    		if (uri.toString().contains("unisims/unisim_retarget_VCOMP.vhd")) {
    			return false;
    		}
    		return true;
    	});
    }

    private VhdlSequence getUnimacroLibs(String vhdlVersion) {
    	return getVhdlSrcLibrary(vhdlVersion, "unimacro", "unimacro", uri -> true);
    }

    private VhdlSequence getUnifastLibs(String vhdlVersion) {
    	return getVhdlSrcLibrary(vhdlVersion, "unifast", "unifast", uri -> true);
    }

    private VhdlSequence getVhdlSrcLibrary(String vhdlVersion, String libDir, String libName, Predicate<? super URI> filter) {
    	VhdlSequence sequence = new VhdlSequence();

    	// The separator goes into both the data dir lookup key and the path, so the key differs
    	// per platform.
    	URI libSrcUri = getUriInDataDir("vhdl" + File.separator + "src" + File.separator + libDir);

    	if (LspUtils.toFile(libSrcUri).exists()) {
    		sequence.setVhdlFiles(LspUtils.getFilesWithExts(libSrcUri, List.of("vhd", "vhdl")).stream()
    				.filter(this::isFileValid)
    				.filter(filter)
    				.map(uri -> createVhdlLibFile(uri, libName, vhdlVersion))
    				.collect(Collectors.toList()));
    	} else {
    		sequence.setVhdlFiles(new ArrayList<>(0));
    	}
    	sequence.setSequenceRootDir(libSrcUri.toString());
    	return sequence;
    }

    private URI getUriInDataDir(String pathInDataDir) {
        return LspUtils.findURI(PAEnvUtils.sharedInstance().getRDIDataDir(pathInDataDir) + File.separator + pathInDataDir);
    }

    private VhdlFile createVhdlLibFile(URI uri, String libName, String vhdlVersion) {
	// libraries are only indexed, not validated
	return createVhdlFile(uri, libName, vhdlVersion, ValidationLevel.INDEXING);
    }

    private void updateVerilogProjectInfo(boolean includeFilesFromFileProvider) {
	// Verilog sequences are only added once files are included; the initial project from
	// createSigasiProject has no Verilog info at all.
	if (!includeFilesFromFileProvider)
	    return ;

	Set<URI> disabledURIs = getDisabledFileURIs();
	List<FileProvider.Sequence> sequences = getFileProvider().getFileSequences().stream()
	    .filter(seq -> (seq.defaultLanguageLevel != null && seq.defaultLanguageLevel.contains("VERILOG")))
	    .collect(Collectors.toList());
	List<VerilogSequence> verilogSequenceList = sequences.stream().map(seq -> {
	    VerilogSequence vs = new VerilogSequence();
	    vs.setVerilogFiles(seq.files.stream()
	            .filter(f -> isFileValid(f.uri))
	            .filter(f -> !disabledURIs.contains(f.uri))
	            .map(f -> createVerilogFile(f.uri, f.library, f.languageLevel)).collect(Collectors.toList()));

	    // A sequence counts as SystemVerilog if any of its files ends with ".sv" or ".svp", which
	    // turns on the extra system include directories.
	    boolean hasSystemVerilog = vs.getVerilogFiles().stream().anyMatch(verilogFile -> verilogFile.getFileInfo().getUri().endsWith(".sv"))
	                            || vs.getVerilogFiles().stream().anyMatch(verilogFile -> verilogFile.getFileInfo().getUri().endsWith(".svp"));

	    PreprocessorSetting prepro = createPreprocessor(seq.preprocess, hasSystemVerilog);
	    vs.setPreprocessorSettings(prepro);

	    return vs;
	}).collect(Collectors.toList());

	VerilogProjectInfo projInfo = new VerilogProjectInfo();

	projInfo.setVerilogSequences(verilogSequenceList);

	// in case sequences are empty, we fall back to a default language level
	String defaultLangLevel = verilogSequenceList.isEmpty() ? "VERILOG_2005"
		: sequences.stream().findFirst().get().defaultLanguageLevel;
	projInfo.setDefaultLanguageLevel(VerilogLanguageLevel.valueOf(defaultLangLevel));
	getSigasiProject().setVerilogProjectInfo(projInfo);
    }

    private PreprocessorSetting createPreprocessor(FileProvider.Preprocess preprocess, boolean hasSystemVerilog) {
    	List<String> includes = (preprocess != null && preprocess.includes != null)
                            	? preprocess.includes
                            	: List.<String>of();
    	// Include paths that are not existing directories are dropped silently.
    	includes = includes.stream()
    			.filter(path -> {
    				File file = LspUtils.toFile(LspUtils.findURI(path));
    				return file.isDirectory();
    			})
    			.map(inc -> LspUtils.findURI(inc).toString())
    			.collect(Collectors.toList());

    	List<String> defines = preprocess != null && preprocess.defines != null
			                    	? preprocess.defines.stream().map(p -> {
			    						String def = p.getObj1();
			    						// A null value becomes an empty string, so a define with
			    						// no value is written as "`define NAME" with no trailing
			    						// space.
			    						String val = Optional.ofNullable(p.getObj2()).orElse("");
			    						final String vlogDef = "`define " + def;
			    						return val.isEmpty() ? vlogDef : vlogDef + " " + val;
			    						}).collect(Collectors.toList())
						                : List.<String>of();

        if (hasSystemVerilog)
        	addSystemVerilogIncludes(includes);

		PreprocessorSetting prepro = new PreprocessorSetting();
		prepro.setIncludePaths(includes);
		prepro.setDefines(defines);
		return prepro;
	}

	private void addSystemVerilogIncludes(List<String> includes) {
    	// Goal: add all includes from the data directory
    	String systemVerilogName = "system_verilog";
    	String systemVerilogIncludePath = PAEnvUtils.sharedInstance().getRDIDataDir(systemVerilogName) + "/" + systemVerilogName;
    	File systemVerilogIncludeDir = new File(systemVerilogIncludePath);
    	if (systemVerilogIncludeDir.exists() && systemVerilogIncludeDir.isDirectory()) {
    		// listFiles returns null on an I/O error, which would throw here even after the exists
    		// and isDirectory checks.
    		for (File includeDir : systemVerilogIncludeDir.listFiles()) {
    			if (includeDir.isDirectory()) {
    				includes.add(LspUtils.findURI(includeDir).toString());
    			}
    		}
    	}
    }

    /**
     * Marks the given file for revalidation and opens it on the server
     * 
     * @param file the {@link File} to open
     * @param fileContent the content of the file
     */
    @Override
    public void openFile(File file, String fileContent) {
    	// Drop the cached validity before opening so the size is checked again with the file's
    	// current length.
    	invalidateFileImpl(LspUtils.findURI(file));
        super.openFile(file, fileContent);
    }


    @Override
    void closeFile(File file) {
    	invalidateFileImpl(LspUtils.findURI(file));
        super.closeFile(file);
    }

    private void invalidateFileImpl(URI uri) {
    	m_fileValidity.remove(uri);
    }

    private void invalidateAllFiles() {
        m_fileValidity.clear();
    }

    private boolean computeFileSupport(URI uri) {
        File file = LspUtils.toFile(uri);
        return file.canRead() && file.length() < MAX_FILE_SIZE;
    }

    /**
     * Check if the language server is responsive i.e. is still alive. A
     * getGitSha call is sent to the server in a background thread, at most
     * once every 5 seconds and only when no such call is still running. When
     * that call fails because the stream to the server has closed, the server
     * is marked as not alive. This method always returns the cached value.
     * 
     * @return {@code false} once a closed stream has been seen, {@code true}
     * otherwise.
     */
    @Override
    public synchronized Optional<Boolean> isStillAlive() {
        // The check is skipped while a ping is still running or less than 5000 ms have passed
        // since the last one finished; the caller always gets the cached m_alive, so the first
        // call after a failure still reports true.
        if (!m_lastUpdate_running && (m_lastUpdate + 5000) <= System.currentTimeMillis()) {
            // The ping runs on the single-thread executor, so at most one ping is queued or
            // running at a time and the caller never blocks on the server.
            executor.submit(() -> {
                m_lastUpdate_running = true;
                try {
                    // wait at most 20 seconds for the server to respond
                    getLanguageServer().getGitSha().get(20L, TimeUnit.SECONDS);
                } catch (InterruptedException | ExecutionException | TimeoutException e) {
                    // Walk the whole cause chain because an ExecutionException wraps the
                    // underlying SocketException from the RPC layer.
                    Throwable cause = e;
                    while (cause != null) {
                        if (indicatesStreamClosed(cause)) {
                            // Once set to false, nothing in this class sets m_alive back to true.
                            m_alive = false;
                            // The finally block still runs after this return, so the timestamp and
                            // running flag are updated on the failure path too.
                            return;
                        }
                        cause = cause.getCause();
                    }
                } finally {
                    // The timestamp is taken when the ping finishes, not when it starts, so a 20
                    // second timeout plus the 5 second gap spaces pings up to 25 seconds apart.
                    m_lastUpdate = System.currentTimeMillis();
                    m_lastUpdate_running = false;
                }
            });
            return Optional.of(m_alive);
        } else {
            return Optional.of(m_alive);
        }
    }

    /**
     * Report whether the given {@link Throwable} tells us that there is an issue with
     * the stream which the lsp4j implementation uses to facilitate its
     * JSON-RPC (Remote Procedure Call) operations.
     * 
     * @param e the {@linkplain Throwable} to check.
     * @return {@code true} when the {@linkplain Throwable} indicates a stream close
     * or
     * {@code false} in all other cases.
     */
    private static boolean indicatesStreamClosed(Throwable e) {
        // Only a SocketException with one of these two messages counts as a closed stream;
        // timeouts and other failures leave the server marked alive.
        if (e instanceof SocketException) {
            final String message = e.getMessage();
            return message != null
                    && (message.contains("Broken pipe (Write failed)") || message.contains("Connection or outbound has closed"));
        }
        return false;
    }

    private static class ServerCreator
            implements LanguageServerCreator<HdlLanguageServerProcess, HdlLanguageServer> {

        private FileProvider m_fileProvider;

        ServerCreator(FileProvider fp) {
            m_fileProvider = fp;
        }

        @Override
        public CompletableFuture<HdlLanguageServer> apply(HdlLanguageServerProcess serverProcess) {
            final HdlLanguageClient client = new HdlLanguageClient();
            CompletableFuture<IHdlLanguageServiceProvider> langSvcProvider = serverProcess
                    .getLanguageServiceProvider(client);

            return langSvcProvider.thenApply(serviceProvider -> {
                final HdlLanguageServer ls = new HdlLanguageServer();
                ls.setFileProvider(m_fileProvider);
                ls.setLanguageClient(client);
                client.setLanguageServer(ls);
                ls.setLanguageServiceProvider(serviceProvider);

                final ProjectAwareLanguageServerProxy languageServerProxy = serviceProvider.getLanguageServer();
                ls.setLanguageServer(languageServerProxy);

            	Project project;
				try {
					project = createSigasiProject(ls);
				} catch (IOException | CommandFailedException | DatatypeConfigurationException e) {
					// If creation fails, project is null and the dereference on the next line
					// throws, which fails the returned future.
					project = null;
                   	HSystem.debug(e);
				}
            	File sigasiFile = ((MetadataExt) project.getMetadata()).getSigasiConfigFile().toFile();

            	try {
            		final String projectText = Marshalling.toJsonAndValidateProject(project);
            		Files.write(sigasiFile.toPath(), projectText.getBytes());
            	} catch (JsonValidatingException | IOException e) {
            		if (HSystem.smartEditorDeveloper()) {
            			HSystem.debug(e);
            		}
            	}

            	// Goal:
            	// sendInitialize
            	InitializeResult result = null;
            	try {
            		File workspaceFolder = sigasiFile.getParentFile();
            		result = languageServerProxy.initialize(workspaceFolder, project, HSystem.smartEditorDeveloper()).get(MAX_WAIT_FOR_INIT, TimeUnit.SECONDS);
            	} catch (InterruptedException | ExecutionException | TimeoutException | IOException e) {
            		if (HSystem.smartEditorDeveloper()) {
            			HSystem.debug(e);
            		}
            		throw new CompletionException(e);
            	}
            	// A failed initialize has already failed the returned future above, so result is
            	// set here.
            	assert (result != null);
            	// Extract server capabilities
                ls.setServerCapabilities(result.getCapabilities());
                // The initialized notification must follow the initialize response, as the LSP
                // protocol requires.
                languageServerProxy.initialized(new InitializedParams());

                // Files from the provider are added only after the server is initialized; the file
                // written before initialize holds only the library sequences.
                ls.updateVhdlProjectInfo(true);
                ls.updateVerilogProjectInfo(true);
				try {
					final String projectText = Marshalling.toJsonAndValidateProject(ls.getSigasiProject());
					Files.write(sigasiFile.toPath(), projectText.getBytes());
				} catch (JsonValidatingException | IOException e) {
					if (HSystem.smartEditorDeveloper()) {
						HSystem.debug(e);
					}
				}

				try {
					File workspaceFolder = sigasiFile.getParentFile();
					languageServerProxy.updateProject(ls.getSigasiProject(), workspaceFolder);
				} catch (IOException e) {
					if (HSystem.smartEditorDeveloper()) {
						HSystem.debug(e);
					}
				}

            	return ls;
            });
        }

        private Project createSigasiProject(HdlLanguageServer ls) throws IOException, CommandFailedException,
                DatatypeConfigurationException {
            final Project sigasiProject;
            // Shares the lock with updateFiles so the static SIGASI_CONFIG_FILE and the project
            // are set together.
            synchronized (SIGASI_PROJECT_LOCK) {
                sigasiProject = new Project();

                ls.setSigasiProject(sigasiProject);

                final java.nio.file.Path sigasiConfigFile = createSigasiConfigFile();
                // The static field is overwritten on every creation, so it points at the config
                // file of the most recently created server.
                SIGASI_CONFIG_FILE = sigasiConfigFile;

                final MetadataExt meta = createMetadata(sigasiConfigFile);
                sigasiProject.setMetadata(meta);

                // Passing false leaves Verilog info unset, and VHDL gets only library sequences.
                ls.updateVerilogProjectInfo(false);

                ls.updateVhdlProjectInfo(false);
             }
            return sigasiProject;
        }

        private MetadataExt createMetadata(java.nio.file.Path sigasiConfigFile) {
            final MetadataExt meta = new MetadataExt(sigasiConfigFile);
            meta.setFileFormat(1L);

            final OffsetDateTime offsetDateTime = createOffsetDateTime();
            meta.setDate(offsetDateTime);

            meta.setDefaultEncoding("UTF-8");
            meta.setDefaultWhiteSpace(WhiteSpace.SPACES);
            meta.setDefaultValidationLevel(ValidationLevel.VALIDATING);
            return meta;
        }


        private synchronized java.nio.file.Path createSigasiConfigFile() throws IOException {
            final File tmpDir = HFileUtils.createTempDirectory(HSystem.getAppName(), true);
            final String path = HFileUtils.getCanonicalPath(tmpDir);
            final java.nio.file.Path directory = Files.createDirectories(Paths.get(path));
            java.nio.file.Path filePath = directory.resolve("sigasi.xml");
            // createFile throws FileAlreadyExistsException if the file is already there, which is
            // why each project gets a fresh temp directory.
            return Files.createFile(filePath);
        }

        private OffsetDateTime createOffsetDateTime() {
            final ZoneId zone = ZoneId.systemDefault();
            final ZonedDateTime dateTime = Instant.now().atZone(zone);
            return dateTime.toOffsetDateTime();
        }
    }

    @FunctionalInterface
    public interface ThrowingConsumer<T> {
        void accept(T t) throws Exception;

        default ThrowingConsumer<T> andThen(ThrowingConsumer<? super T> after) {
            Objects.requireNonNull(after);
            return (T t) -> {
                accept(t);
                after.accept(t);
            };
        }
    }

    /**
     * Project metadata that also remembers the location of the sigasi config file
     */
    static class MetadataExt extends Metadata {

        private java.nio.file.Path m_sigasiConfigFile;

        MetadataExt(java.nio.file.Path sigasiConfigFile) {
            m_sigasiConfigFile = sigasiConfigFile;
        }

        java.nio.file.Path getSigasiConfigFile() {
            return m_sigasiConfigFile;
        }
    }

    private HdlLanguageServer() {}
}
