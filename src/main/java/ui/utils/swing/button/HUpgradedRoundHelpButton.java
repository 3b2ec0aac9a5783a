/*
 * Round help button built on HRoundButton. updateUI sets the default, pressed and rollover fill
 * colours to the dialog panel background, so state changes show mainly through the border, the
 * focus rectangle and the rollover icon. paintComponent fills and outlines an oval inside the
 * margin, adds a focus rectangle, and centres the disabled, normal or rollover icon. Minimum,
 * maximum and reported size all equal the preferred size, which is the superclass size plus the
 * margin.
 */
package ui.utils.swing.button;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.UIManager;

import ui.frmwork.resource.HResource;
import ui.utils.swing.color.HColorUtils;

public class HUpgradedRoundHelpButton extends HRoundButton
{
    private final Icon m_rolloverIcon;
    private Color m_focusColor;

    public HUpgradedRoundHelpButton( Icon icon,
                                     Icon rolloverIcon,
                                     HResource resource )
    {
        super( icon,
               resource );

        m_rolloverIcon = rolloverIcon;
    }

    @Override
    protected void init()
    {
        // The init override only turns border drawing on.
        setDrawBorder( true );
    }

    @Override
    public void updateUI()
    {
        super.updateUI();

        Color background = HColorUtils.getDialogPanelBackground();

        setBackground( background );

        // Both the dark and light variants of each state are set to the same background, so the
        // default, pressed and rollover fills are identical. Only the background, selected or
        // rollover colour overrides can change the fill.
        m_pressedDk = background;
        m_pressedLt = m_pressedDk;

        m_rolloverDk = background;
        m_rolloverLt = m_rolloverDk;

        m_defaultLt = background;
        m_defaultDk = m_defaultLt;

        // Border colour comes from the UIManager key returned by getBorderColor; it is null if the
        // look and feel does not define it, and paintComponent then asks again.
        m_borderColor = getBorderColor();

        m_rolloverBorderColor = HColorUtils.getButtonBorderColorSecondaryHover();

        m_focusColor = HColorUtils.getButtonColorSecondaryFocus();
    }

    @Override
    protected Color getBorderColor()
    {
        return ( UIManager.getDefaults().getColor( "Upgraded.helpButton.color" ) );
    }

    /*---------------------------------------------------------------------------
    |	METHOD:	getPreferredSize
    +--------------------------------------------------------------------------*/
    /**
     * Returns button's preferred size including any margin.
     *
     * @see javax.swing.JComponent#getPreferredSize()
     */
    @Override
    public Dimension getPreferredSize()
    {
        Dimension prefSize = super.getPreferredSize();

        int width = prefSize.width;
        int height = prefSize.height;

        Insets margin = getMargin();
        if ( margin != null )
        {
            // For example, a 24x24 superclass size with a 2-pixel margin on every side gives
            // 28x28.
            width += margin.left + margin.right;
            height += margin.top + margin.bottom;
        }

        return ( new Dimension( width,
                                height ) );
    }

    /*---------------------------------------------------------------------------
    |	METHOD:	getMinimumSize
    +--------------------------------------------------------------------------*/
    /**
     * Returns button's minimum size.
     *
     * @see javax.swing.JComponent#getMinimumSize()
     */
    @Override
    public Dimension getMinimumSize()
    {
        return ( getPreferredSize() );
    }

    /*---------------------------------------------------------------------------
    |	METHOD: getMaximumSize
    +--------------------------------------------------------------------------*/
    /**
     * Returns button's maximum size.
     *
     * @see javax.swing.JComponent#getMaximumSize()
     */
    @Override
    public Dimension getMaximumSize()
    {
        return ( getPreferredSize() );
    }

    @Override
    public Dimension getSize()
    {
        // Overriding getSize makes paintComponent's geometry follow the preferred size rather than
        // the bounds the layout assigned.
        return ( getPreferredSize() );
    }

    @Override
    public Insets getInsets()
    {
        // A fixed 5-pixel inset on every side, whatever the border or look and feel.
        return ( new Insets( 5, 5, 5, 5 ) );
    }

    /*---------------------------------------------------------------------------
	|	METHOD:	paintComponent
	+--------------------------------------------------------------------------*/
	/**
	 * Paints the round background, the border, the focus rectangle and the
	 * icon matching the current button state.
	 * 
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
    protected void paintComponent( Graphics g )
	{
        Insets margin = getMargin();

        // With a 28x28 size and 2-pixel margins, w and h are 24 and the oval starts at (2, 2).
        // Without a margin the oval starts at (1, 1).
        int w = ( int ) getSize().getWidth() -
            ( margin != null ? margin.left + margin.right : 0 );

        int h = ( int ) getSize().getHeight() -
            ( margin != null ? margin.top + margin.bottom : 0 );

        // One less than the area, so the outline drawn by drawOval with this width stays inside
        // the painted region.
        int sw = w - 1;
		int sh = h - 1;

        int x = ( margin != null ? margin.left : 1 );
        int y = ( margin != null ? margin.top : 1 );

		// Fill selection: the background override if set, then the pressed or selected colour.
		// Rollover wins only when not selected. A disabled button uses the original background.
		Color cs = m_defaultLt;

		if ( m_backgroundColor != null )
		{
			cs = m_backgroundColor;
		}	
		
		if ( isEnabled() )
		{
			if ( ( m_pressed || isSelected() ) && ( m_selectedColor != null ) )
			{
				cs = m_selectedColor;
			}
			else if ( m_pressed || isSelected() )
			{
				cs = m_pressedDk;
			}
					
			if ( ! isSelected() )
			{			
				if ( m_over && ( m_rolloverColor != null ) )
				{
					cs = m_rolloverColor;
				}
				else if ( m_over )
				{
					cs = m_rolloverDk;
				}
			}
		}
		else
		{
			cs = m_originalBackground;
		}
		
		g.setColor( cs );
		g.fillOval( x,
                    y,
                    sw,
                    sh );
		
		// Shape antialiasing is turned on after the fill, so it applies to the border, focus
		// rectangle and icon, and is restored at the end.
		Object antialiasing = JideSwingUtilities.setupShapeAntialiasing( g );
		
		//  Draw the border.
		 
		Color border = ( m_borderColor != null ? m_borderColor : getBorderColor() );
		
		// Border precedence: selected colour, then rollover colour while hovering or
		// m_rolloverShow, then the background colour (hiding the border) when border drawing is
		// off and the button is not hovered while enabled.
		if ( isSelected() && m_selectedBorderColor != null )
		{
			border = m_selectedBorderColor;
		}
		else if ( isEnabled() &&
                  m_rolloverBorderColor != null &&
                  ( m_over || m_rolloverShow ) )
		{
			border = m_rolloverBorderColor;
		}
		else if ( ! m_drawBorder && ( ! m_over || ( m_over && ! isEnabled() ) ) )
		{
			border = getBackground();
		}
		
		g.setColor( border );
		g.drawOval( x,
                    y,
                    sw,
                    sh );
		
		// The focus rectangle is drawn around the oval's bounding box, not the oval itself.
		if ( isEnabled() && hasFocus() )
		{
			g.setColor( m_focusColor );
			g.drawRect( x,
                        y,
                        sw,
                        sh);
		}

        // Disabled uses the disabled icon. Enabled uses the normal icon unless hovering or
        // m_rolloverShow, which selects the rollover icon.
        Icon icon = ( ! isEnabled() ? getDisabledIcon() :
                      ( isEnabled() && ( ! m_over && ! m_rolloverShow ) ?
                        getIcon() :
                        m_rolloverIcon ) );

		if ( icon != null )
		{
			int iw = w;
			int ih = h;
			
			// Centres within the margin-adjusted area, shifted one pixel left. For example, with w
			// = 24 and a 16-wide icon, x is offset by 12 - 8 - 1 = 3.
			icon.paintIcon( this,
                            g,
                            Math.round( x +
                                        ( ( iw / 2 ) -
                                          ( icon.getIconWidth() / 2 ) ) - 1 ),
                            Math.round( y +
                                        ( ( ih / 2 ) -
                                          ( icon.getIconHeight() / 2 ) ) ) );
		}
		
		JideSwingUtilities.restoreShapeAntialiasing( g,
                                                     antialiasing );		
	}
}
