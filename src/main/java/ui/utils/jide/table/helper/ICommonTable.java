package ui.utils.jide.table.helper;

/**
 * Contract between a table and the standard menu and keyboard chain; the before and after hooks
 * wrap every command, with the index taken before the operation.
 */
public interface ICommonTable
{
	/**
	 * Called by Standard Menu and Keyboard chain, when some action is happenning on the list,
	 * beforeMenuAction will be called before the action takes place.
	 *
	 * @param command the command being executed
	 * @param index the index being operated on
	 */
	void beforeMenuAction(String command, int index);

	/**
	 * Called by Standard Menu and Keyboard chain, when some action is happenning on the list,
	 * afterMenuAction will be called after the action takes place.
	 *
	 * @param command the command being executed
	 * @param index the index before operation
	 */
	void afterMenuAction(String command, int index);

	/**
	 * Called to auto-resize the table columns. Sub-classes with further custom
	 * initialization may override this and resize after initialization is done.
	 */
	void autoResized();

	/**
	 * resize columns on component size change.
	 * @return return true to resize else false otherwise
	 */
	boolean resizeColumnsWhenComponentResized();
}
