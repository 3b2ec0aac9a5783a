/*
 * Opaque variant of the stale banner that offers two outer borders: a default one with an empty
 * outer part, and a standalone one with a matte edge. Both wrap an inner (0, 3, 0, 3) empty
 * padding, and both go through the parent's setBorder override, which adds the banner's own
 * spacing around them.
 */
package ui.views;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;

/**
 * Creates a stale banner, optionally with a close button.  The standalone stale banner has a different border.
 */
public class SimpleStaleBanner extends StaleBanner
{
	/**
	 * The parent's no-argument constructor creates no info icon, so setType here changes only the
	 * background (on the classic look and feel), not an icon.
	 */
	public SimpleStaleBanner()
	{
		super();
		setOpaque(true);
		setDefaultBorder();
		setType(BannerType.WARNING);
	}

	/**
	 * The parent's boolean constructor already applies its initial type, so no setType call is
	 * needed here.
	 */
	public SimpleStaleBanner(boolean canClose )
	{
		super(canClose);
		setOpaque(true);
		setDefaultBorder();
	}

	/**
	 * Routed through the overridden setBorder in StaleBanner, so the final border also includes
	 * that class's (3, 9, 3, 0) spacing.
	 */
	public void setDefaultBorder()
	{
		setBorder(getPartialBorder());
	}

	private CompoundBorder getPartialBorder()
	{
		Border outsideBorder = SwingUtils.createEmptyBorder();
		return BorderFactory.createCompoundBorder(outsideBorder, SwingUtils.createEmptyBorder(0, 3,  0, 3));
	}

	public void setStandAloneBorder()
	{
		setBorder(getFullBorder());
	}

	/**
	 * Same inner padding as the default border, but the outer part is a matte line coloured by the
	 * default border colour provider, for banners that stand apart from other content.
	 */
	private CompoundBorder getFullBorder()
	{
		return BorderFactory.createCompoundBorder(SwingUtils.createMatteBorder(0, 1, 1, 0, HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER), SwingUtils.createEmptyBorder(0, 3, 0, 3));
	}
}
