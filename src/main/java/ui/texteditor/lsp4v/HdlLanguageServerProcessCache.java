package ui.texteditor.lsp4v;

/**
 * One entry of the JSON .cache index that Jackson reads and writes, which is why the fields are
 * public and mutable.
 */
public class HdlLanguageServerProcessCache {
	/**
	 * The path of the project for which this cache was created.
	 */
	public String projectPath;
	/**
	 * A folder name (without a path) under which the cache is to be stored.
	 * 
	 * This can be as simple as <code>"cache-" + System.currentTimeMillis()</code>. The
	 * full path of the cache is: <code>UserPreferences.getCodeEditorLSPCache() + "/" + cachePath</code>
	 */
	public String cachePath;
	/**
	 * Milliseconds since 1970 when this object was last used.
	 */
	public long lastUsed;

	// This constructor is here only for frameworks like Jackson.
	public HdlLanguageServerProcessCache() {
	}

	/**
	 * lastUsed decides which caches survive pruning, because only the most recently used few are
	 * kept.
	 */
	HdlLanguageServerProcessCache(String projectPath, String cachePath, long lastUsed) {
		this.projectPath = projectPath;
		this.cachePath = cachePath;
		this.lastUsed = lastUsed;
	}

}
