package ui.frmwork.resource;

/**
 * A component or action that carries the {@link HResource} of its text, so that tool tips, the
 * status bar and the recorded scripts can name it.
 */
public interface iResourceComponent
{
	/**
	 * The resource of this component; null when it has none.
	 */
	public HResource getResource();
}
