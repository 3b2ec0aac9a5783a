package ui.views.texteditor.monaco.sigasi;

/**
 * Thrown for language server operations the Monaco bridge does not support.
 */
public class SigasiMonacoLanguageServerUnsupportedOperationException extends UnsupportedOperationException {

	private static final long serialVersionUID = 4129733361590193610L;

}
