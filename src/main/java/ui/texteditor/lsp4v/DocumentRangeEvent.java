/*
 * A Swing document event that also carries the change as an LSP Range.
 */
package ui.texteditor.lsp4v;

import javax.swing.event.DocumentEvent;

import org.eclipse.lsp4j.Range;

public interface DocumentRangeEvent extends DocumentEvent
{
    Range getRange();
}
