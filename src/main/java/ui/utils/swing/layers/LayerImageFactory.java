/*
 * Builds Swing icons by painting components, shapes and colours into transparent ARGB images, and
 * caches them in one static map shared by every public getter. A static initializer renders three
 * arrow icons when the class loads. The twelve tristate check box icons exist only after init()
 * has run; until then the tristate getter returns null. Colour swatches, pair icons, row icons and
 * shape icons are built on the first miss and kept under their key. hitIcon and getBounds repeat
 * the layout of createMultiIcon, with the same order and ICON_HGAP, to map a point or a
 * description to one icon in a row.
 */
package ui.utils.swing.layers;

import com.jidesoft.swing.TristateCheckBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.UIManager;

import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.TriState;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGraphicsUtils;

/**
 * Static-only factory; the private constructor at the end blocks instances.
 */
public class LayerImageFactory 
{	
	public static enum Type
	{
		TriStateCheckBox,
		ColorSwatch,
		Folder;		
	}
	
	/** color swatch representing many colors */
	public static final Object MULTICOLOR = new Object();
	/**
	 * Sentinel compared by identity: its swatch is white with a grey checker pattern, and every
	 * method that combines icons uses it in place of a null icon.
	 */
	public static final Object NO_COLOR = new Object();
	
	
	/**
	 * Shared cache that nothing in this class ever clears. Keys are identity sentinels, Paint
	 * values, Pairs of icons, Lists of icons and ShapeIconKeys, so each lookup relies on that key
	 * type's equals and hashCode.
	 */
	private static Map<Object, Icon> ms_icons;
	
	// keys 
	private static final Object TRISTATE = new Object();
	private static final Object TRISTATE_DISABLED = new Object();
	private static final Object TRISTATE_SELECTED = new Object();
	private static final Object TRISTATE_SELECTED_DISABLED = new Object();
	private static final Object TRISTATE_ROLLOVER = new Object(); 
	private static final Object TRISTATE_SELECTED_ROLLOVER = new Object(); 
	private static final Object TRISTATE_PRESSED = new Object();
	private static final Object TRISTATE_SELECTED_PRESSED = new Object();
	private static final Object TRISTATE_META = new Object();
	private static final Object TRISTATE_META_DISABLED = new Object();
	private static final Object TRISTATE_META_ROLLOVER = new Object(); 
	private static final Object TRISTATE_META_PRESSED = new Object();
	private static final Object ARROW_ICON = new Object();
	private static final Object ARROW_ROLLOVER_ICON = new Object();
	private static final Object ARROW_PRESSED_ICON = new Object();
		
	
	/**
	 * Class-load step: the menu arrow from the current look-and-feel defaults becomes three cached
	 * icons, namely mirrored, rollover and pressed.
	 */
	static
	{		
		
		ms_icons = new HashMap<Object, Icon>();
		Icon arrowIcon = UIManager.getDefaults().getIcon("Menu.arrowIcon");
		
		// The label centres the arrow in a fixed 16x16 area, so every derived image is 16x16
		// whatever size the look-and-feel arrow has.
		JLabel l = new JLabel(arrowIcon);
		l.setSize(new Dimension(16, 16));		
		BufferedImage img = createEmptyImage(l.getWidth(), l.getHeight());
		Graphics2D g2d = img.createGraphics();
		l.paint(g2d);
		g2d.dispose();
		
		BufferedImage arrowImg = createEmptyImage(img.getWidth(), img.getHeight());
		g2d = arrowImg.createGraphics();
		// Mirrors along x. Drawing at -width puts the flipped pixels back in range: for width 16,
		// x from -16 to 0 maps to 0 to 16.
		g2d.scale(-1.0, 1.0);
		g2d.drawImage(img, -img.getWidth(), 0, null);
		g2d.dispose();
		
		ms_icons.put(ARROW_ICON, new ImageIcon(arrowImg));
		
		// rollover and pressed versions of the arrow icon (with a circle drawn around the icon)
		GrayFilter filter = new GrayFilter(true, 50);
		
		ImageProducer prod = new FilteredImageSource(arrowImg.getSource(), filter);
		// Rollover version: the grayed arrow with a thin grey circle drawn over it.
		Image i = Toolkit.getDefaultToolkit().createImage(prod);
		
		int w = i.getWidth(null);
		int h = i.getHeight(null);
		
		img = createEmptyImage(w, h);
		g2d = img.createGraphics();
		g2d.drawImage(i, 0, 0, null);
		g2d.setPaint(Color.gray);
		g2d.setStroke(HGraphicsUtils.createStroke(1));
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The circle is inset by one pixel so the stroke stays inside the image; at 16x16 it spans
		// 1 to 15.
		g2d.draw(new Ellipse2D.Double(1,1,w-2,h-2));
		
		g2d.dispose();
		
		ms_icons.put(ARROW_ROLLOVER_ICON, new ImageIcon(img));
		
		w = arrowImg.getWidth(null);
		h = arrowImg.getHeight(null);
		img = createEmptyImage(w, h);
		g2d = img.createGraphics();
		g2d.setPaint(Color.WHITE);
		// Pressed version: a white disc goes under the unfiltered arrow, then a black outline goes
		// on top. The paint set before drawImage only affects the later draw.
		g2d.fill(new Ellipse2D.Double(1,1,w-2,h-2));
		g2d.setPaint(Color.BLACK);
		g2d.drawImage(arrowImg, 0, 0, null);
		g2d.setStroke(HGraphicsUtils.createStroke(1));
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.draw(new Ellipse2D.Double(1,1,w-2,h-2));				
		
		g2d.dispose();
		
		ms_icons.put(ARROW_PRESSED_ICON, new ImageIcon(img));		
	}
	
	/**
	 * Plain cache lookup. Only Paint, MULTICOLOR and NO_COLOR keys build their icon on a miss. Any
	 * other key returns null, and the caller builds and stores the icon. Equal Paint values share
	 * one swatch.
	 */
	static Icon getIcon(Object iconKey)
	{
		Icon icon = ms_icons.get(iconKey);
		
		// color swatch icons are created on demand and then cached
		
		if ( icon == null && (iconKey instanceof Paint || iconKey == MULTICOLOR || iconKey == NO_COLOR) )
		{
			ms_icons.put(iconKey, icon = createColorSwatch(iconKey));
		}
		
		return icon;
	}
	
	/**
	 * Returns an icon consisting of the two icons passed in drawn to the right-left of each other
	 */
	public static Icon getDoubleIcon(Icon icon1, Icon icon2)
	{
		
		// A null side becomes the no-colour swatch, so the pair keeps its width and layout.
		if (icon1 == null)
		{
			icon1 = getIcon(NO_COLOR);
		}
		
		if (icon2 == null)
		{
			icon2 = getIcon(NO_COLOR);
		}
				
		Pair<Icon, Icon> iconKey = new Pair<Icon, Icon>(
				icon1, icon2);
		
		// A Pair is not a colour key, so a miss returns null here and the combined image is built
		// below.
		Icon icon = getIcon(iconKey);
		
		if ( icon == null )
		{
			ms_icons.put(iconKey, icon = createDoubleIcon(icon1, icon2));
		}
		
		return icon;
	}
	
	/**
	 * Returns an icon consisting of the icons passed in drawn to the right of each other.
	 * <em>
	 * Note:<br/>
	 * A null icon in the iconList param will be replaced by the none color swatch icon which
	 * serves as a placeholder for cases where the caller does not know the proper icon but
	 * still needs an icon to be displayed.
	 * </em>
	 */
	public static Icon getMultiIcon(List<Icon> iconList)
	{
		// An empty list yields null, which hitIcon and getBounds treat as no hit.
		if ( iconList.isEmpty() )
		{
			return null;
		}
		else
		{
			// A fresh copy is the cache key. Later changes to the caller's list cannot affect the
			// stored key, and its nulls are already replaced.
			List<Icon> icons = new ArrayList<Icon>(iconList.size());
			
			for (Icon icon : iconList)
			{
				icons.add(icon != null ? icon : getIcon(NO_COLOR));
			}
				
			Icon icon = getIcon(icons);
			
			if ( icon == null )
			{				
				ms_icons.put(icons, icon = createMultiIcon(icons));
			}
			
			return icon;
		}
	}
	
	/**
	 * Returns a color swatch icon.  Note that if the param is null or not a Paint subclass,
	 * the "no color" icon is returned
	 */
	public static Icon getColorSwatch(Object color)
	{
		// MULTICOLOR passes through. null and any other non-Paint value fall back to the no-colour
		// swatch.
		if ( !(color instanceof Paint) && color != MULTICOLOR )
		{
			color = NO_COLOR;
		}
		return getIcon(color);
	}
	
	/**
	 * Chooses one of the twelve tristate keys. Pressed wins over rollover, and a disabled state
	 * ignores both. A null viewable throws NullPointerException in the switch.
	 */
	public static Icon getIcon(TriState viewable, boolean pressed, boolean rollover, boolean enabled)
	{
		switch ( viewable )
		{
			case True:
				
				if ( enabled )
				{
					return getIcon(
						pressed 
							? TRISTATE_SELECTED_PRESSED 
							: (rollover ? TRISTATE_SELECTED_ROLLOVER 
										: TRISTATE_SELECTED));
				}
				else
				{
					return getIcon(TRISTATE_SELECTED_DISABLED);
				}
				
			case False:
				if ( enabled )
				{
					return getIcon(
							pressed 
								? TRISTATE_PRESSED 
								: (rollover ? TRISTATE_ROLLOVER : TRISTATE));
				}
				else
				{
					return getIcon(TRISTATE_DISABLED);
				}
				
			case Partial:
				if ( enabled )
				{
					return getIcon(
								pressed 
									? TRISTATE_META_PRESSED 
									: (rollover ? TRISTATE_META_ROLLOVER : TRISTATE_META));
				}
				else
				{
					return getIcon(TRISTATE_META_DISABLED);
				}
	
			// With assertions off, this falls through and the method returns null.
			default:
				assert false : "should never get here";
		}
		
		return null;
	}
		
	public static Icon getArrowIcon()
	{
		return getIcon(ARROW_ICON);
	}
	
	public static Icon getArrowRolloverIcon()
	{
		return getIcon(ARROW_ROLLOVER_ICON);
	}
	
	public static Icon getArrowPressedIcon()
	{
		return getIcon(ARROW_PRESSED_ICON);
	}
	
	/**
	 * Builds a new gray image on every call, with no caching. The icon must have a positive width
	 * and height, because BufferedImage rejects zero sizes.
	 */
	public static Icon grayIcon(Icon icon)
	{		
		BufferedImage img = createEmptyImage(icon.getIconWidth(), icon.getIconHeight());
		Graphics2D g2d = img.createGraphics();
		icon.paintIcon(null, g2d, 0, 0);
		g2d.dispose();
		
		return new ImageIcon(GrayFilter.createDisabledImage(img));
	}
	
	//
	// shape icons
	//
	public static Icon getShapeIcon(Shape shape, Paint fillPaint, Paint strokePaint)
	{
		// A miss with a null shape returns null and caches nothing.
		ShapeIconKey key = new ShapeIconKey(shape, fillPaint, strokePaint);
		Icon icon = getIcon(key);
		
		if (icon == null && shape != null)
		{
		
			// Shape icons are a fixed 12x12 pixels.
			final float len = 12;
			
			BufferedImage img = createEmptyImage((int)len, (int)len);				
			Graphics2D g2d = img.createGraphics();
			
			// scale shape so it fits in icon
			Rectangle2D shapeR = shape.getBounds2D();
			// The factor 0.95 is applied twice. For bounds 24x6, scaleW = 11.4/24 = 0.475 and
			// scaleH = 1.9, so the scale is 0.95*0.475 = 0.451, and the shape ends about 10.83
			// wide.
			double scaleOff = 0.95D;
			double scaleW = (scaleOff*len)/shapeR.getWidth();
			double scaleH = (scaleOff*len)/shapeR.getHeight();
			scaleOff = scaleOff*Math.min(scaleW, scaleH);
			AffineTransform at = AffineTransform.getScaleInstance(scaleOff, scaleOff);
			Path2D path = new Path2D.Float(shape, at);
			
			// translate shape, so it's centered in icon
			shapeR = path.getBounds2D();
			// Moves the scaled bounds to the origin, then adds half the leftover space. A width of
			// 10.83 gives an x offset of (12-10.83)/2 = 0.585, plus the shift back from its
			// bounds' x.
			double xOff = -shapeR.getX() + (len-shapeR.getWidth())/2D;
			double yOff = -shapeR.getY() + (len-shapeR.getHeight())/2D;
			at = AffineTransform.getTranslateInstance(xOff, yOff);
			path.transform(at);
						
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
						
			// With no fill paint, the outline is drawn in grey; otherwise the interior is filled.
			g2d.setPaint(fillPaint != null ? fillPaint : Color.gray);
			
			if ( fillPaint == null )
			{
				// stroke shape
				g2d.draw(path);
			}
			else
			{				
				// fill shape
				g2d.fill(path);
			}
			
			g2d.dispose();
						
			ms_icons.put(key, icon = new ImageIcon(img));				
		}
		
		return icon;
	}
		
	/**
	 * Cache key for shape icons, built from the shape and both paints, where each may be null.
	 */
	private static class ShapeIconKey
	{
		private Shape m_shape;
		private Paint m_fillPaint;
		private Paint m_strokePaint;
		
		ShapeIconKey(Shape shape, Paint fillPaint, Paint strokePaint)
		{
			m_shape = shape;
			m_fillPaint = fillPaint;
			m_strokePaint = strokePaint;	
		}
		
		@Override
		public int hashCode()
		{
			// Because of operator precedence, this is (37*shapeHash)^6, then (fillHash^3) is
			// added, then strokeHash is added.
			int hash = 
				37*(m_shape != null ? m_shape.hashCode() : 0) ^ 6 ;
			
			hash += (m_fillPaint != null ? m_fillPaint.hashCode() : 0) ^ 3;
			
			hash += (m_strokePaint != null ? m_strokePaint.hashCode() : 0);
														
			return hash;
		}
		
		@Override
		public boolean equals(Object o)
		{
			// Equality is decided only by matching hash values, so any two keys with the same hash
			// resolve to one cached icon.
			return this == o || ((o instanceof ShapeIconKey) && (hashCode() == o.hashCode()));
		}		
	}
	
	/**
	 * Must run before the tristate getter is used. Each call re-renders all twelve images and
	 * replaces the earlier ones. Arguments run metaState, selected, pressed, armed, rollover,
	 * enabled. Pressed variants also set armed, and every image carries the "tristate"
	 * description.
	 */
	public static void init()
	{
		// init tri state check box icons
		String description = "tristate";
		JCheckBox c = null;
		
		c = createIconOnlyCheckBox(false, false, false, false, false, false);
		ms_icons.put(TRISTATE_DISABLED, createIconFromComponent(c, description));
		c = createIconOnlyCheckBox(false, false, false, false, false, true);
		ms_icons.put(TRISTATE, createIconFromComponent(c, description));
		c = createIconOnlyCheckBox(false, true, false, false, false, false);
		ms_icons.put(TRISTATE_SELECTED_DISABLED, createIconFromComponent(c, description));		
		c = createIconOnlyCheckBox(false, true, false, false, false, true);
		ms_icons.put(TRISTATE_SELECTED, createIconFromComponent(c, description));
		c = createIconOnlyCheckBox(false, false, false, false, true, true);
		ms_icons.put(TRISTATE_ROLLOVER, createIconFromComponent(c, description));
		c = createIconOnlyCheckBox(false, true, false, false, true, true);
		ms_icons.put(TRISTATE_SELECTED_ROLLOVER, createIconFromComponent(c, description));
		c = createIconOnlyCheckBox(false, false, true, true, false, true);
		ms_icons.put(TRISTATE_PRESSED, createIconFromComponent(c, description));			
		c = createIconOnlyCheckBox(false, true, true, true, false, true);
		ms_icons.put(TRISTATE_SELECTED_PRESSED, createIconFromComponent(c, description));		
		c = createIconOnlyCheckBox(true, false, false, false, false, false);
		ms_icons.put(TRISTATE_META_DISABLED, createIconFromComponent(c, description));		
		c = createIconOnlyCheckBox(true, false, false, false, false, true);
		ms_icons.put(TRISTATE_META, createIconFromComponent(c, description));
		c = createIconOnlyCheckBox(true, false, false, false, true, true);
		ms_icons.put(TRISTATE_META_ROLLOVER, createIconFromComponent(c, description));
		c = createIconOnlyCheckBox(true, false, true, true, false, true);
		ms_icons.put(TRISTATE_META_PRESSED, createIconFromComponent(c, description));
	}
	
	//
	// helpers
	// 
	
	private static Icon createColorSwatch(Object color)
	{
		assert color instanceof Paint || color == MULTICOLOR || color == NO_COLOR || color == null;
		
		// The side length goes through SwingUtils.scaleIconSize, so it follows that method's
		// scaling of 14.
		int length = SwingUtils.scaleIconSize(14);
		BufferedImage img = createEmptyImage(length, length);									
		Graphics2D g2d = img.createGraphics();
		Rectangle r = new Rectangle(length, length);
				
		if ( color instanceof Color )
		{
			g2d.setColor((Color)color);
			g2d.fill(r);
		}
		else if ( color instanceof Paint )
		{
			g2d.setPaint((Paint)color);
			g2d.fill(r);
		}
		else if ( color == MULTICOLOR )
		{
			// color swatch representing many colors
			GradientPaint gradient =
				new GradientPaint(0, 0, Color.red, length, length, Color.cyan, true);
			
			g2d.setPaint(gradient);
			g2d.fill(r);
		}		
		else
		{			
			// no color swatch displays a white background with a checker board pattern to indicate
			// that no color is applied to a specified destination
			
			g2d.setColor(Color.WHITE);
			g2d.fill(r);
					
			g2d.setColor(new Color(0xCC, 0xCC, 0xCC));
			
			// even flips at the start of each row, so the first row has no offset and alternate
			// rows shift by one square. With length 14, row 0 fills x = 2, 8, 14, and row 3 fills
			// 5, 11, 17; squares past the edge are clipped.
			boolean even = true;
			
			final int size = 3;
			
			// create checker rects
			for (int row = 0; row < length; row += size)
			{
				even = !even;
				for (int col = 0; col < length; col += 2*size)
				{
					g2d.fill(new Rectangle(2 + col + (even ? size : 0), 2 + row, size, size));
				}
			}
		}
	
		// draw color swatch border		
		g2d.setColor(HColorUtils.getColorSwatchBorderColor());		
		g2d.setStroke(HGraphicsUtils.createStroke(2));
		g2d.draw(r);
		
		g2d.dispose();
		
		return new ImageIcon(img);
	}
	
	/**
	 * One gap shared by the double and row layouts and by hitIcon and getBounds. Changing it moves
	 * all four together.
	 */
	private static final int ICON_HGAP = 3;
		
	private static Icon createMultiIcon(List<Icon> iconList)
	{
		// horizontal-gap is a fixed value
		int horizontalSpace = ICON_HGAP;
		
		int width = 0;
		int height = 0;

		for (Icon icon : iconList)
		{
			width += icon.getIconWidth();
			height = Math.max(height, icon.getIconHeight());
		}

		// The gap appears only between icons: widths 14, 14 and 16 give 44 + 3*2 = 50. A non-empty
		// list is needed, which getMultiIcon ensures.
		width = width + horizontalSpace * (iconList.size() - 1);
		BufferedImage img = createEmptyImage(width, height);

		Graphics2D g2d = img.createGraphics();

		int w = 0;
		int h = 0;

		for (Icon icon : iconList)
		{
			// Centres each icon vertically: in a row 16 high, a 14-high icon starts at y = 1.
			h = (height - icon.getIconHeight())/2;
			icon.paintIcon(null, g2d, w, h);
			w += icon.getIconWidth() + horizontalSpace;
		}

		g2d.dispose();

		return new ImageIcon(img);
	}

	/**
	 * Returns the multi-icon "type" that exists at the point p.  The icon type is stored as the image icon's
	 * description.  Returns null if there isn't a hit
	 */
	public static String hitIcon(Point p, List<Icon> iconList)
	{
		// Fetches or builds the cached row only to learn its size, then walks iconList in the same
		// order and with the same gaps. With widths 14 and 14, x from 0 to 13 hits the first icon,
		// 14 to 16 is a gap and returns null, and 17 to 30 hits the second. Each icon must be an
		// ImageIcon.
		Icon multiIcon = getMultiIcon(iconList);

		if (multiIcon != null)
		{
			int width = multiIcon.getIconWidth();
			int height = multiIcon.getIconHeight();

			// Only the row's outer bounds are tested for y. Inside them, the match is by x alone,
			// even above a shorter centred icon.
			if (p.y < 0 || p.y >= height || p.x < 0 || p.x >= width)
			{
				return null;
			}

			int w = 0;

			int horizontalSpace = ICON_HGAP;

			for (Icon icon : iconList)
			{
				icon = icon != null ? icon : getIcon(NO_COLOR);
				if (p.x < w || p.x >= w + icon.getIconWidth())
				{
					w += icon.getIconWidth() + horizontalSpace;
				}
				else
				{
					return ((ImageIcon) icon).getDescription();
				}
			}
		}

		return null;
	}

	/**
	 * Returns the bounds of the icon of the given type within the multi-icon, or null if there is none
	 */
	public static Rectangle getBounds(String type, List<Icon> iconList)
	{
		// Returns the first icon whose ImageIcon description equals type, using the same x steps
		// and vertical centring as createMultiIcon.
		if (iconList != null && type != null )
		{
			Icon multiIcon = getMultiIcon(iconList);

			if (multiIcon != null)
			{
				int x = 0;

				for (Icon icon : iconList)
				{
					icon = icon != null ? icon : getIcon(NO_COLOR);
					if (type.equals(((ImageIcon) icon).getDescription()))
					{
						int h = icon.getIconHeight();
						int y = (multiIcon.getIconHeight() - h)/2;
						
						return new Rectangle(x, y, icon.getIconWidth(), h);
					}

					x += icon.getIconWidth() + ICON_HGAP;
				}
			}
		}

		return null;
	}
	
	/**
	 * The two-icon form of the row layout. When h1 = 14 and h2 = 16, yOffset = 1 and only the
	 * shorter icon is shifted down.
	 */
	private static Icon createDoubleIcon(Icon icon1, Icon icon2)
	{
		// horizontal-gap is a fixed value
		int horizontalSpace = ICON_HGAP;
		
		int w1 = icon1.getIconWidth();
		int h1 = icon1.getIconHeight();
		int w2 = icon2.getIconWidth();
		int h2 = icon2.getIconHeight();
		
		int width = w1 + w2 + horizontalSpace;
		int height = Math.max(h1, h2);
		
		int yOffset = Math.abs(h1-h2)/2;
		
		BufferedImage img = createEmptyImage(width, height);									
		Graphics2D g2d = img.createGraphics();
		icon1.paintIcon(null, g2d, 0, h1 < h2 ? yOffset : 0);
		icon2.paintIcon(null, g2d, w1 + horizontalSpace, h1 > h2 ? yOffset : 0);		
		g2d.dispose();
		
		return new ImageIcon(img);
	}
	
	/**
	 * Paints the component at its current size, so that size must already be set and non-zero. The
	 * description stored here is what hitIcon and getBounds read.
	 */
	private static Icon createIconFromComponent(Component c, String description)
	{
		BufferedImage img = createEmptyImage(c.getWidth(), c.getHeight());
		Graphics2D g = img.createGraphics();		
		c.paint(g);		
		g.dispose();		
		return new ImageIcon(img, description);
	}
	
	private static BufferedImage createEmptyImage(int width, int height)
	{
		// Premultiplied ARGB that starts fully transparent, so unpainted pixels show the
		// background.
		return new BufferedImage(width,
							height,
							BufferedImage.TYPE_INT_ARGB_PRE);	
	}
	
	/**
	 * Border and margin are removed and the size is fixed to the preferred size, so the painted
	 * image fits the check box closely and has non-zero dimensions.
	 */
	private static TristateCheckBox createIconOnlyCheckBox()
	{
		TristateCheckBox checkBox = new TristateCheckBox();

		checkBox.setBorder(null);
		checkBox.setMargin(null);
		checkBox.setIconTextGap(HLookAndFeelUtils.getScaledCheckBoxIconTextGap());
		
		Dimension size = checkBox.getPreferredSize();
		checkBox.setSize(size);

		return checkBox;
	}

	private static JCheckBox createIconOnlyCheckBox( boolean metaState, boolean isSelected, boolean isPressed, boolean isArmed, boolean isRollover, boolean isEnabled ) 
	{
		TristateCheckBox c = createIconOnlyCheckBox();
		configButton(c, isSelected, isPressed, isArmed, isRollover, isEnabled);

		if (metaState)
		{
			// 2 is the mixed (partially selected) state
			c.setState(2);
		}

		return c;
	}
	
	/**
	 * Sets model flags directly, with no user input, so the look-and-feel paints that visual
	 * state. Swing's basic check box icon shows the pressed look only when the model is both armed
	 * and pressed.
	 */
	private static void configButton(AbstractButton b, boolean isSelected, boolean isPressed, boolean isArmed, boolean isRollover, boolean isEnabled) 
	{
		b.getModel().setSelected( isSelected );
		b.getModel().setRollover( isRollover);
		b.getModel().setArmed( isArmed );		
		b.getModel().setPressed( isPressed );
		// Enabled is applied last, because javax.swing.DefaultButtonModel ignores armed, pressed
		// and rollover changes while disabled.
		b.getModel().setEnabled( isEnabled );
	}
	
	private LayerImageFactory()
	{
		
	}
}
