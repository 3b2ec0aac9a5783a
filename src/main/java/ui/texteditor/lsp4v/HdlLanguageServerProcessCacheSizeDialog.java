/*
 * Warns that the language server cache folder is large. The OK button is relabelled "Clear" and
 * the cancel button "OK". Pressing Clear runs the supplied action, swallowing any exception from
 * it, before the normal OK handling.
 */
package ui.texteditor.lsp4v;

import java.awt.Component;
import java.math.BigInteger;

import ui.dlg.common.DontShowThisAgainDialog;
import ui.frmwork.resource.HResource;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;

/**
 * Dialog used to show the size of the cache directory. 
 * @see HdlLanguageServerProcess#clearCacheDirectory()
 *
 */
public class HdlLanguageServerProcessCacheSizeDialog extends DontShowThisAgainDialog{
	private static final String TITLE = "Sigasi Cache Size";
	/**
	 * Action run by the Clear button; HdlLanguageServerProcess supplies clearCacheDirectory.
	 */
	private final Runnable clear;

	public HdlLanguageServerProcessCacheSizeDialog(Runnable clear, BigInteger cacheSize, HResource resource) {
		this(null,clear, cacheSize , resource);
	}
	
	public HdlLanguageServerProcessCacheSizeDialog(Component parent, Runnable clear, BigInteger cacheSize, HResource resource) {
		super(parent, 2, "", "CODE_EDITOR_LSP_CACHE_SIZE_CHECK_ENABLED", TITLE ,Strings.getDefaultLineLength(), true,true, resource);
		this.clear = clear;
		// cacheSize is shown as given, already in whole megabytes.
		String message = "<html>"
				+ "Sigasi cache is utilizing "+ cacheSize +"MB of disk space. "
				+ "Click on 'Clear' button to clear cache. <br/> "
				+ "To modify other Sigasi cache settings, go to "
				+ "Settings -> Text Editor -> Syntax Checking -> Cache Settings "
				+ "<br/> "
				+ "</html>";
		setMessage(message);
		// The opt-out checkbox is hidden, so the message points to the settings page for cache
		// options instead.
		hideCheckBox();
		getOKButton().setText("Clear");
		getOkButton().setResource(RDIResource.HdlLanguageServerProcessCacheSizeDialog_CLEAR);
		getCancelButton().setText("OK");
		getCancelButton().setResource(RDIResource.HdlLanguageServerProcessCacheSizeDialog_OK);
	}

	@Override
	public void onOK() {
		try {			
			// A failing clear only logs for developers, so super.onOK still runs.
			clear.run();
		} catch (Exception e) {
			if(HSystem.smartEditorDeveloper()) {
				HSystem.debug(e);
			}
		}
		super.onOK();
	}
	
	@Override
	public boolean isCheckBackgroundProgressBar() {
		return false;
	}


}
