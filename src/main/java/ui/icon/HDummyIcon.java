package ui.icon;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * A transparent icon that only takes room: a spacer beside or in place of a real icon. Callers
 * can tell it from a real icon with instanceof.
 */
public class HDummyIcon extends ImageIcon
{
	private static final long serialVersionUID = 1L;

	/**
	 * A square of the given size.
	 */
	public HDummyIcon(int size)
	{
		this(size, size);
	}

	public HDummyIcon(float width, float height)
	{
		// The sizes are at least 1, because BufferedImage rejects a zero width or height.
		super(new BufferedImage(Math.max(1, Math.round(width)), Math.max(1, Math.round(height)), BufferedImage.TYPE_INT_ARGB));
	}
}
