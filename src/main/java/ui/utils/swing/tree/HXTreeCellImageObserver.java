/*
 * Repaints the tree rows that show one ImageIcon whenever that icon's image reports a complete
 * image or a new frame. It attaches itself to the icon when built; set records the tree and rows,
 * remove drops a row, and clear detaches it. After that, imageUpdate returns false.
 */
package ui.utils.swing.tree;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.util.HashSet;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.TreePath;

/**
 * An {@link ImageObserver} for an {@link ImageIcon} shown in the rows of an {@link HXTree}.
 * When the image updates (e.g. a new frame of an animated image), the registered rows are repainted.
 */
public class HXTreeCellImageObserver implements ImageObserver
{
	private HXTree m_tree;
	private final ImageIcon m_icon;
	private HashSet<Integer> m_rowSet = new HashSet<>();

	public HXTreeCellImageObserver(ImageIcon icon)
	{
		m_icon = icon;
		icon.setImageObserver(this);
	}

	/**
	 * Only one tree is kept; passing another tree replaces it but keeps rows added earlier.
	 */
	public void set(HXTree tree, int row)
	{
		m_tree = tree;
		m_rowSet.add(row);
	}

	public void clear()
	{
		m_icon.setImageObserver(null);
		m_rowSet.clear();
	}

	public void remove(int row)
	{
		if (m_rowSet.isEmpty())
		{
			return;
		}

		m_rowSet.remove(row);
	}

	private boolean doesIconReferenceImage(Icon icon, Image image) 
	{
		Image iconImage = (icon != null) && (icon instanceof ImageIcon) ? ((ImageIcon)icon).getImage() : null;
		return iconImage == image;
	}

	@Override
	public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h)
	{
		if (m_tree == null)
		{
			return false;
		}

		if (!m_tree.isShowing())
		{
			return false;
		}

		if (m_icon.getImageObserver() == null)
		{
			return false;
		}

		if (m_rowSet.isEmpty())
		{
			return false;
		}

		if ( !doesIconReferenceImage(m_icon, img) )
		{
			return false;
		}

		// Repaints only on full-image or new-frame updates; rows with no bounds are skipped.
		if ( (flags & (ALLBITS|FRAMEBITS))!=0 )
		{
			for (Integer row : m_rowSet)
			{
				TreePath path = m_tree.getPathForRow(row);
				Rectangle rect = m_tree.getPathBounds(path);

				if (rect!=null)
				{
					m_tree.repaint(rect);
				}
			}
		}

		try
		{
			// Every update blocks the notifying thread for 100 ms. The call returns true, asking
			// for more updates, only while the image is neither aborted nor complete.
			Thread.sleep(100);
			return (flags & (ABORT | ALLBITS)) == 0;
		}
		catch (InterruptedException e)
		{
			return false;
		}
	}
}
