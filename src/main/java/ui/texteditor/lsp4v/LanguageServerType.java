package ui.texteditor.lsp4v;

import ui.utils.file.HFileView;

// supported language servers
//
/**
 * The Language Server type, i.e. the programming language. Each type has a list
 * of file extensions.
 * 
 * @see getExtensions(LanguageServerType type)
 */
public enum LanguageServerType
{
	C,
	HDL,
	UNKNOWN;
	
	/**
	 * @return the array of string extensions for the requested type,
	 * or an empty array if the type has no extensions
	 */
	public static String[] getExtensions(LanguageServerType type)
	{
		switch (type)
		{
		case C:
			// Each type maps to its own extension list, and UNKNOWN or any new constant falls to
			// the default and gets an empty array, never null.
			return HFileView.getAllCExtensions();
		case HDL: 
			return HFileView.getAllHdlExtensions();
		default : 
			return new String[0];
		}
	}
}
