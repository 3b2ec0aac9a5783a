/*
 * Connects the editor to a native source-scanning engine through srcscani calls on one native
 * handle, which the constructor creates from the wrapper's own pointer. Parse diagnostics and fold
 * regions for a file are read from native iterators and turned into ADD events. Those events go to
 * listeners registered per file URI on the ParseUtils and FoldingUtils instances built here. The
 * class also keeps a Java-side map from source files to temporary files and remembers the last
 * file-set name so a repeated load is skipped. It converts zero-based editor positions to
 * one-based native positions for lookup and insertion.
 */
package ui.texteditor.EditorAssistServer;

import java.net.URI;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.data.common.ThinWrapper;
import ui.data.design.FileSet;
import ui.data.srcscan.srcscani;
import ui.frmwork.cmd.CommandFailedException;
import ui.texteditor.utils.FoldInfoData;
import ui.texteditor.utils.FoldInfoListener;
import ui.texteditor.utils.FoldingUtils;
import ui.texteditor.utils.ParseInfoData;
import ui.texteditor.utils.ParseInfoListener;
import ui.texteditor.utils.ParseUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;

public class EditorAssist extends ThinWrapper {
	/**
	 * Native handle passed to every srcscani EditorAssist call in this class.
	 */
	private long m_editorAssistPtr;
	/**
	 * Maps a source path to a temporary file path; getTempFile reads it and clearTempFile removes
	 * one entry.
	 */
	private Map<String, String> m_srcFileTempFileMap = new HashMap<String, String>();
	/**
	 * Name of the last file set given to addFilesFrom, or null; addFilesFrom compares against it
	 * to skip reloading the same set.
	 */
	private String m_fileSet = null;
	private ParseUtils m_parseUtils;
	private FoldingUtils m_foldingUtils;

    public static boolean canRun() {
        return true;
    }
	
	/**
	 * Resetting the name first means a later addFilesFrom with the same set goes to the native
	 * side again.
	 */
	public void deleteEditorAssist(){
		m_fileSet = null;
		srcscani.delete_EditorAssist(m_editorAssistPtr);
	}

	/**
	 * Creates the native handle from the wrapped pointer. Both helpers are anonymous subclasses
	 * whose display methods read data through this handle.
	 */
	public EditorAssist(long cPtr) {
		super(cPtr);
		m_editorAssistPtr = srcscani.new_EditorAssist(getCPtr());
		m_parseUtils = createParseUtils();
		m_foldingUtils = createFoldingUtils();
	}

	public ParseUtils getParseUtils() {
	    return m_parseUtils;
	}

	public FoldingUtils getFoldingUtils() {
	    return m_foldingUtils;
	}

	/**
	 * Builds a ParseUtils whose displayParsingResults walks every file URI that has listeners,
	 * reads that file's native parse iterator and fires one ADD event per error, warning or info
	 * entry with a valid range.
	 */
	private ParseUtils createParseUtils() {
	    return new ParseUtils() {
	        public void displayParsingResults() {
	            for (URI displayFilePath : m_parseUtils.getListenersFilePaths()) {
	                String filePath = Paths.get(displayFilePath).toString();
	                List<ParseInfoListener> parseInfoListeners = getParseInfoListeners(displayFilePath);
	                // A null listener list means there is nothing to notify for this file.
	                if(parseInfoListeners == null) {
	                    continue;
	                }

	                try {
	                    int parseInfoCount = 0;
	                    // An invalid path or a native exception yields 0, which the loop condition
	                    // treats as an empty iterator.
	                    long parseInfoIter = createParseInfoIter(filePath);
	                    while (parseInfoIter != 0 && parseInfoIterHasNext(parseInfoIter)) {
	                        long parseInfoPtr = parseInfoIterNext(parseInfoIter);
	                        if (parseInfoPtr != 0) {
	                            ParseInfo parseInfo = new ParseInfo(parseInfoPtr);
	                            if (parseInfo != null) {
	                                // Native lines are one-based, so subtracting 1 gives editor
	                                // lines: native 12 becomes 11, and native 0 becomes -1, which
	                                // is skipped just below.
	                                int startLineNumber = parseInfo.getStartLineNumber() - 1;
	                                int endLineNumber = parseInfo.getEndLineNumber() - 1;
	                                if (startLineNumber < 0 || endLineNumber < 0) {
	                                    // skip this one if it doesn't have a valid start and end
	                                    continue;
	                                }
	                                int type = parseInfo.getType();
	                                String message = parseInfo.getMessage();
									// strip newlines and escape angle brackets
									message = message.replace("\n", "");
									message = message.replace("<", "&lt;");
	                                message = message.replace(">", "&gt;");
	                                // Entries whose type matches none of the three codes reported
	                                // by the engine are dropped without an event.
	                                if (type == getErrorType() || type == getWarningType() || type == getInfoType()) {
	                                	parseInfoCount++;
	                                	ParseInfoData addEvent = new ParseInfoData(ParseInfoData.Action.ADD, startLineNumber, endLineNumber, type, message);
										fireParseInfoData(parseInfoListeners, addEvent);
	                                }
	                            }
	                        }
	                    }
	                } catch (Exception e) {
	                    // An exception ends processing of the current file only; it is logged and
	                    // the loop moves on to the next URI.
	                    HSystem.log(e);
	                }
	            }
	        }
	    };
	}

	/**
	 * Builds a FoldingUtils whose displayFoldingResults fires one ADD event per valid fold of a
	 * file and then folds comments, but sends nothing when the file has more than 500 folds.
	 */
	private FoldingUtils createFoldingUtils() {
	    return new FoldingUtils() {
	        public void displayFoldingResults(URI displayFilePath) {
	            List<FoldInfoListener> foldInfoListeners = getFoldInfoListeners(displayFilePath);
	            if (foldInfoListeners == null) {
	                return;
	            }

				String filePath = Paths.get(displayFilePath).toString();
	            // we need to loop twice through to get the fold info iterator
	            try {
	                // first we loop through and count number of items in case we need to bail
	                long foldInfoIter = createFoldInfoIter(filePath);
	                // The iterator calls shown here offer no reset, so counting consumes this
	                // iterator and a new one is created for the second pass.
	                int foldCount = 0;
	                while (foldInfoIter != 0 && foldInfoIterHasNext(foldInfoIter)) {
	                    long foldInfoPtr = foldInfoIterNext(foldInfoIter);
	                    if (foldInfoPtr != 0) {
	                        foldCount++;
	                    }
	                }
	                // With 501 folds the method returns before any event or comment folding; with
	                // exactly 500 it proceeds.
	                if (foldCount > 500) {
	                    return;
	                }

	                // now loop through again like "normal"
	                foldInfoIter = createFoldInfoIter(filePath);
	                while (foldInfoIter != 0 && foldInfoIterHasNext(foldInfoIter)) {
	                    long foldInfoPtr = foldInfoIterNext(foldInfoIter);
	                    if (foldInfoPtr != 0) {
	                        FoldInfo foldInfo = new FoldInfo(foldInfoPtr);
	                        if (foldInfo != null) {
	                            // Unlike parse entries, fold lines are passed on without
	                            // subtracting 1.
	                            int startLineNumber = foldInfo.getStartLineNumber();
	                            int endLineNumber = foldInfo.getEndLineNumber();
	                            if (startLineNumber < 0 || endLineNumber < 0) {
	                                // skip this one if it doesn't have a valid start and end
	                                continue;
	                            }
								FoldInfoData addEvent = new FoldInfoData(FoldInfoData.Action.ADD, startLineNumber, endLineNumber);
								fireFoldInfoData(foldInfoListeners, addEvent);
	                        }
	                    }
	                }
	                // Runs only after every fold event has been fired and only when the count
	                // check passed.
	                foldComments(displayFilePath);
	            }
	            catch (CommandFailedException e) {
	                // A CommandFailedException aborts the file's fold display and is logged only
	                // in GUI developer mode; otherwise it is dropped.
	                if (HSystem.isGuiDeveloperMode()) {
	                    HSystem.log(e);
	                }
	            }
	        }
	    };
	}

// PUBLIC INTERFACE
	
	public String getFileSet() {
		return m_fileSet;
	}

	/**
	 * Returns false for null, and returns true without a native call when the same set name is
	 * already recorded. Otherwise it stores the name before calling the native side, so the next
	 * call with that name returns true whatever this call returned.
	 */
	public boolean addFilesFrom(FileSet fileSet) {
		if (fileSet == null) {
			return false;
		}
		
		if ((m_fileSet != null) && (fileSet.getName().equals(m_fileSet))) {
			return true;
		}		

		m_fileSet = fileSet.getName();

		return srcscani.EditorAssist_addFilesFrom(m_editorAssistPtr, fileSet.getCPtr());
	}

	public String getTempFile(String originalFile) {
		return m_srcFileTempFileMap.get(originalFile);
	}

	/**
	 * The Java map keeps the first temp file recorded for a source, while every pair is still
	 * passed to the native side, whose result is returned.
	 */
	public boolean setTempFile(String originalFile, String temporaryFile) {
		if(!m_srcFileTempFileMap.containsKey(originalFile)) {
			m_srcFileTempFileMap.put(originalFile, temporaryFile);
		}

        boolean fileAdded = srcscani.EditorAssist_setTempFile(m_editorAssistPtr, originalFile, temporaryFile);

        return fileAdded;
	}

	/**
	 * The Java entry is removed whatever the native clear returns.
	 */
	public boolean clearTempFile(String originalFile) {
        m_srcFileTempFileMap.remove(originalFile);

		return srcscani.EditorAssist_clearTempFile(m_editorAssistPtr, originalFile);
	}

	/**
	 * String paths become URIs through HFileUtils.uri to match the keys the helpers use;
	 * addFoldInfoListener takes a URI directly instead.
	 */
	public List getParseInfoListeners(String filePath) {
	    return m_parseUtils.getParseInfoListeners(HFileUtils.uri(filePath));
	}

	public List getFoldInfoListeners(String filePath) {
	    return m_foldingUtils.getFoldInfoListeners(HFileUtils.uri(filePath));
	}

    public void addParseInfoListener(String filePath, ParseInfoListener listener) {
        m_parseUtils.addParseInfoListener(HFileUtils.uri(filePath), listener);
    }

    public void addFoldInfoListener(URI uri, FoldInfoListener listener) {
        m_foldingUtils.addFoldInfoListener(uri, listener);
    }

    public void removeParseInfoListener(String filePath, ParseInfoListener listener) {
        m_parseUtils.removeParseInfoListener(HFileUtils.uri(filePath), listener);
    }

    public void removeFoldInfoListener(String filePath, FoldInfoListener listener) {
        m_foldingUtils.removeFoldInfoListener(HFileUtils.uri(filePath), listener);
    }

    /**
     * Any exception from the native refresh is swallowed, so the caller gets no failure signal.
     */
    public void refresh() {
		try {
			srcscani.EditorAssist_refresh(m_editorAssistPtr);
		} catch (Exception e) {
			// ignore exceptions
		}
	}
	
	public void startParseDisplay() {
	    m_parseUtils.startParseDisplay();
	}

	public void displayParsingResults( ) {
	    // Runs the override built in createParseUtils, which walks all files with registered
	    // listeners.
	    m_parseUtils.displayParsingResults();
	}

	public void endParseDisplay() {
	    m_parseUtils.endParseDisplay();
	}
	
	/**
	 * Returns 0 for an invalid path or for any exception from the native call; callers stop
	 * iterating on 0.
	 */
	private long createParseInfoIter(String originalFile) throws CommandFailedException {
		if (!Strings.isValid(originalFile)) {
			return 0;
		}
		long parseInfoIter;
		
		try {
			parseInfoIter = srcscani.EditorAssist_createParseInfoIter(m_editorAssistPtr, originalFile);
		}
		catch (Exception e) {
			return 0;
		}
		
		return parseInfoIter;
	}

	private boolean parseInfoIterHasNext(long parseInfoIter) {
		return srcscani.ParseInfoIter_hasNext(parseInfoIter);
	}

	private long parseInfoIterNext(long parseInfoIter) {
		return srcscani.ParseInfoIter_next(parseInfoIter);
	}

	/**
	 * Each call reads the code from the native side; displayParsingResults compares these codes
	 * with ParseInfo.getType.
	 */
	public int getErrorType() {
		return srcscani.EditorAssist_getErrorType(m_editorAssistPtr);		
	}

	public int getWarningType() {
		return srcscani.EditorAssist_getWarningType(m_editorAssistPtr);		
	}

	public int getInfoType() {
		return srcscani.EditorAssist_getInfoType(m_editorAssistPtr);		
	}

	public void startFoldingDisplay(String filePath) {
	    m_foldingUtils.startFoldingDisplay(HFileUtils.uri(filePath));
	}
	
	public void displayFoldingResults(String filePath) {
        m_foldingUtils.displayFoldingResults(HFileUtils.uri(filePath));
	}

	public void foldComments(String filePath) {
        m_foldingUtils.foldComments(HFileUtils.uri(filePath));
	}

	public void endFoldingDisplay(String filePath) {
        m_foldingUtils.endFoldingDisplay(HFileUtils.uri(filePath));
	}

    public void fireFoldInfoData(List<FoldInfoListener> foldInfoListeners, FoldInfoData e) {
        m_foldingUtils.fireFoldInfoData(foldInfoListeners, e);
    }

	/**
	 * Unlike createParseInfoIter, this does not catch exceptions from the native call, so they
	 * propagate to the caller.
	 */
	private long createFoldInfoIter(String originalFile) throws CommandFailedException {
		if (!Strings.isValid(originalFile)) {
			return 0;
		}
		long foldInfoIter = srcscani.EditorAssist_createFoldInfoIter(m_editorAssistPtr, originalFile);
		
		return foldInfoIter;
	}

	private boolean foldInfoIterHasNext(long foldInfoIter) {
		return srcscani.FoldInfoIter_hasNext(foldInfoIter);
	}

	private long foldInfoIterNext(long foldInfoIter) {
		return srcscani.FoldInfoIter_next(foldInfoIter);
	}
	
	public XRefMatch lookup(String fileName, int line, int column, boolean debug) {
		long matchPtr = srcscani.EditorAssist_lookup(m_editorAssistPtr, fileName, line + 1, column + 1, debug);
		return new XRefMatch(matchPtr);
	}

	public String getOriginalFileNameFromFileId(long fileId) {
		return srcscani.EditorAssist_getOriginalFilenameFromFileId(m_editorAssistPtr, fileId);
	}

	public String getOriginalFileName(String tempFileName) {
		return srcscani.EditorAssist_getOriginalFilename(m_editorAssistPtr, tempFileName);
	}
	
	/**
	 * Line and column shift to one-based as in lookup; byteOffset is passed unchanged.
	 */
	public void setInsertionPoint(String filePath, int line, int column, int byteOffset){
		srcscani.EditorAssist_setInsertPoint(m_editorAssistPtr, filePath, line + 1, column + 1, byteOffset);
	}
	
	public long pushCharacter(char character){
		return srcscani.EditorAssist_pushCharacter(m_editorAssistPtr, character);
	}

	/**
	 * These codes are read from native constants and are meant for comparison with
	 * XRefMatch.getType.
	 */
	public int getPendingLookupMatchType() {
		return srcscani.get_Cache_XR_PENDING();
	}

	public int getNothingLookupMatchType() {
		return srcscani.get_Cache_XR_NOTHING();
	}

	public int getDeclarationLookupMatchType() {
		return srcscani.get_Cache_XR_DECLARATION();
	}

	public int getReferenceLookupMatchType() {
		return srcscani.get_Cache_XR_REFERENCE();
	}
}
