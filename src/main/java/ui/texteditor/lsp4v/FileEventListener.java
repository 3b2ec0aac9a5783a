/*
 * Receives FileEvent notifications; FileProvider's addChangeListener and removeChangeListener take
 * it.
 */
package ui.texteditor.lsp4v;

import java.util.EventListener;

public interface FileEventListener extends EventListener
{
	void fileChanged(FileEvent event);
}
