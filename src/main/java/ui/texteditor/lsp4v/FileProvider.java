/*
 * Supplies a project as a list of file sequences and a project directory. Each Sequence groups
 * FileStruct entries that carry per-file library, whitespace, validation, encoding and language
 * settings, plus preprocessor includes and name/value defines. Change listeners are optional: the
 * default add and remove methods do nothing.
 */
package ui.texteditor.lsp4v;

import java.net.URI;
import java.util.List;

import ui.utils.Strings;
import ui.utils.collection.couples.Pair;

/**
 * Provides the project's file sequences and project directory.
 */
public interface FileProvider
{
    public static class FileStruct
    {
		public URI		uri;
		public String	library;
		public String	whiteSpace;
		public String   validationLevel;
		public String	encoding;
		public String	languageLevel;		// may be null; filled from the sequence default in Sequence.set
	}
	
    public static class Preprocess
    {
		public List<String> includes;
		public List<Pair<String, String>>	defines;
	}
	
    public static class Sequence
    {
		public List<FileStruct>	files;
		public Preprocess		preprocess;
		public String			defaultLanguageLevel;
		
		/**
		 * Leaves every field null until set is called.
		 */
		public Sequence() { }
		
		public Sequence(List<FileStruct> files_, String defaultLanguageLevel_)
		{
			set(files_, defaultLanguageLevel_);
		}
		
        /**
         * Modifies the given FileStruct objects in place; files_ must be non-null because forEach
         * runs on it.
         */
        public void set(List<FileStruct> files_, String defaultLanguageLevel_)
        {
			files				= files_;
			defaultLanguageLevel= defaultLanguageLevel_;
			
			// If languageLevel not specified, set it to defaultLanguageLevel
			files.forEach(f ->
			{
				if (!Strings.isValid(f.languageLevel))
					f.languageLevel = defaultLanguageLevel;
			});
		}
		
	}

	List<Sequence> getFileSequences();

	/**
	 * CLanguageServer sends this value as the root URI of its initialize request.
	 */
	public String getProjectDir();
	
	default void addChangeListener(FileEventListener l) { }
	default void removeChangeListener(FileEventListener l) { }
}
