package ui.frmwork;

/**
 * An object that has a name, e.g. to sort objects by name or to show them in lists.
 */
public interface NamedObject
{
	/**
	 * The interface sets no rule on null or on unique names.
	 */
	public String getName();
}
