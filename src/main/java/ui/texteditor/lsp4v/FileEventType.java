/*
 * The five kinds of file change that a FileEvent can report.
 */
package ui.texteditor.lsp4v;

public enum FileEventType
{
	Added,
	Removed,
	Opened,
	Closed,
	Changed;
}
