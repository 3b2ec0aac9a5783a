package ui.utils.swing.checkbox;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.time.HSwingTimer;

/**
 * Composite of a check box and a separate label; a click on the label toggles the box, a popup
 * trigger on it offers a "show only" item, and a double click can run onDoubleClick().
 */
public abstract class     FilterCheckBox                             extends GridPanel
{
           private HCheckBox                  m_checkBox;
           private JLabel                     m_label;
    final  private String                     m_userPref;
    /**
     * Milliseconds a second click may follow the first and still count as a double click on the
     * label.
     */
    final  private static int                 DOUBLE_CLICK_SPEED                 = 400;

    public FilterCheckBox(HResource resource, String userPrefKey, boolean isSelected) 
    {this(null, resource, userPrefKey, isSelected);}

    public FilterCheckBox(HIcon icon, HResource resource, String userPrefKey, boolean isSelected) 
    { 
    	super(false, SwingUtils.createEmptyInsets());		
		m_userPref = userPrefKey;
		m_checkBox = new HCheckBox(resource);
		// A valid preference key overrides the isSelected argument, which then serves only as the
		// default when nothing is stored.
		isSelected = Strings.isValid(userPrefKey) ? UserPreferences.sharedInstance().getPreference(userPrefKey, isSelected) : isSelected;
		m_checkBox.setSelected(isSelected);
		final Border border = SwingUtils.createEmptyBorder(4, 7, 0, 0);
		m_checkBox.setBorder(border);
		m_checkBox.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				// Deferred so the preference write, font update and onClick() run after every
				// other action listener on the box has seen this event.
				SwingUtilities.invokeLater(() ->
				{
					updateFilter();
					onClick();
				});
			}
		});
    	addComponent(0, 0, m_checkBox, false);
    	m_label = new HLabel()
				{
					@Override
					public Dimension getPreferredSize()
					{return getBoldDimensions();}
					
					@Override
					public Dimension getSize()
					{return getBoldDimensions();}					
					
					// Sized for bold text with three trailing spaces, so switching the style never
					// needs more room than reserved; width is text width plus icon width plus the
					// icon gap, e.g. 60 + 16 + 4 = 80.
					private Dimension getBoldDimensions()
					{
						final Dimension dim = super.getPreferredSize();
						final Font boldFont = getFont().deriveFont(Font.BOLD);
						FontMetrics fm = getFontMetrics(boldFont);
						final int plainWidth = fm.stringWidth(getText()+"   ");
						final Icon icon = getIcon();
						final int iconWidth = icon!=null ? icon.getIconWidth() : 0;
						final int width = plainWidth + iconWidth + getIconTextGap();
						final Dimension dim2 = new Dimension(width, dim.height);	
						return dim2;
					}
				};
		if ( icon != null && !HSystem.upgradeLookAndFeel()) 
			m_label.setIcon( getIcon(icon) ); 
		m_label.setBorder(SwingUtils.createEmptyBorder(5, 4, 0, 0));
		// A label click is only treated as a single click once the timer expires, so a double
		// click does not toggle the box twice.
		m_label.addMouseListener(new HTrueDoubleClickEventListener(DOUBLE_CLICK_SPEED) 
		{			
			@Override
			public void singleClick(final MouseEvent e) 
			{
				if ( SwingUtils.isPopupTrigger(e) )
					showFilterPopup( e );
				else
				{
					// doClick() fires the box's action listeners, so the preference and font
					// follow as if the box itself was clicked.
					m_checkBox.doClick();
				}
				super.singleClick(e);
			}
			
			@Override
			public void doubleClick(final MouseEvent e)
			{
				if ( allowDoubleClick() )
					onDoubleClick();
				super.doubleClick(e);
			}
    	});		
		updateFont(m_checkBox.isSelected());
        addComponent(1, 0, m_label, false);
    }        
    
    protected Icon getIcon(HIcon icon) 
    {return icon.getIcon();}
    
    /**
     * Cursor changes are ignored for this component.
     */    
    @Override
    public void setCursor(final Cursor cursor) {}
    
    private void showFilterPopup(final MouseEvent e) 
    {
    	final JPopupMenu menu = new JPopupMenu();
    	String text = m_label.getText();
    	// Keeps the text from the first space onward, e.g. "All Errors" becomes "Errors"; text
    	// without a space is used whole.
    	int i = text.indexOf(" ");
    	if (i>-1)
    		text = text.substring(i, text.length());
    	String tip = "Show Only";
    	final HMenuItem menuItem = new HMenuItem("Show "+Strings.capitalize(text.trim())+" Only", RDIResource.FilterCheckBox_SHOW_ONLY);
    	menuItem.addActionListener(new ActionListener() 
    	    {
                @Override
                public void actionPerformed(final ActionEvent e)
                {
                    // The menu item runs the same action as a double click, and does so even when
                    // allowDoubleClick() is false.
                    FilterCheckBox.this.onDoubleClick();
                }
            });
    	menu.add(menuItem);
        menu.show(m_label, e.getX(), e.getY());
    }
        
    public void addActionListener(final ActionListener listener)
    {m_checkBox.addActionListener(listener);}    
    
    protected abstract void onClick();
    
    /**
     * @return <code>true</code> if a double click on the label should invoke {@link #onDoubleClick()}
     */
    protected abstract boolean allowDoubleClick();
    protected abstract void onDoubleClick();
        
    public void updateFilter() 
    {
        final boolean selected = m_checkBox.isSelected();
        if ( Strings.isValid(m_userPref) )
        	UserPreferences.sharedInstance().setPreference(m_userPref, selected);
        updateFont(selected);
    }
    
    /**
     * The selected argument is ignored; the label is always reset to the plain style, then the
     * panel is laid out again.
     */
    private void updateFont(boolean selected) 
    {
        int fontStyle = Font.PLAIN;
        m_label.setFont(m_label.getFont().deriveFont(fontStyle));
        reLayout();
    }
    
	@Override
    public Dimension getPreferredSize()
	{
        final Dimension dim = super.getPreferredSize();
        // The 7 extra pixels match the left inset of the box's empty border.
        final int width = m_checkBox.getPreferredSize().width + m_label.getPreferredSize().width + 7;
        final Dimension dim2 = new Dimension(width, dim.height);
        return dim2;
    }	
	
    public boolean isSelected()
    {return !isVisible() || m_checkBox.isSelected();}
    
    public void setSelected(final boolean select)
    {m_checkBox.setSelected(select);}
    
    public void doClick() 
    {m_checkBox.doClick();}
    
    @Override
    public void setText(String text)
    {
    	// Null-safe equality check; an unchanged text skips the relayout.
    	if (text == null ? m_label.getText() == null : text.equals(m_label.getText()))
    	{
    		return;
    	}
        m_label.setText(text);
        reLayout();
    }

	public class HTrueDoubleClickEventListener extends MouseAdapter implements ActionListener 
	{
	    private MouseEvent   m_lastEvent;
	    private MouseEvent   m_startEvent;
	    private HSwingTimer m_timer;
	
	    /**
	     * Create a TrueDoubleClickEventListener
	     * @param delay the number of milliseconds between the mouse clicks to be allowed
	     */
	    public HTrueDoubleClickEventListener(final int delay) {
	        m_timer = new HSwingTimer(delay, this, false, "HTrueDoubleClickEventListener Timer");
	    }
	
	    /**
	     * Coming from the MouseAdapter superclass. It won't filter out for us single clicks, double, etc. It is passed thru exactly
	     * the way invoked by the view. So it is up to us to make sense of the events. If this is the first mouse click, then
	     * we take it as the beginning of a double click. If there is a mouse click already in progress, then we filter out
	     * and see if this mouse event should be allowed to finish the double click (judged by distance and timing).
	     */
	    @Override
	    public void mouseClicked(final MouseEvent e) 
	    {
	    	// Third and later clicks of a burst are dropped, so the timer state is not disturbed.
	    	if(e.getClickCount()>2){
	    		return;
	    	}
	        m_lastEvent = e;
	        if ( m_timer.isRunning() ) 
	        {
	            m_timer.stop();
	            // The second click only completes a double click within 10 pixels of the first on
	            // both axes; a farther one just stops the timer and neither handler runs.
	            if ( Math.abs(e.getX()-m_startEvent.getX()) < 10 && Math.abs(e.getY()-m_startEvent.getY()) < 10   ) // if not too distant
	                doubleClick(m_lastEvent);
	        } 
	        else 
	        {
	            m_timer.restart();
	            m_startEvent = e;
	            setBusyCursor(e);
	        }
	    }
	
	    private void setBusyCursor(final MouseEvent e) 
	    {
	    }
	    
	    private void setDefaultCursor(final MouseEvent e) 
	    {
	    }
	
	    /**
	     * The timer has gone off, so this is a regular single click. At the moment the view is not being
	     * given anything which hasn't been changed from the original event, so just send it along.
	     */
	    @Override
	    public void actionPerformed(final ActionEvent e) {
	        m_timer.stop();
	        // When the timer fires, the start event is compared with the latest one: only if no
	        // second click arrived is this a single click.
	        if ( m_lastEvent.equals(m_startEvent) ) // if there hasn't been another click in the mean time
	            singleClick(m_lastEvent);
	    }
	
	    /**
	     * To make use of this class, extend or anonymize and override doubleClick(MouseEvent) to do your double click and
	     * singleClick(MouseEvent) to do your single click.
	     * @see #doubleClick
	     * @see #singleClick
	     */
	    public void singleClick(final MouseEvent e) 
	    {
	        setDefaultCursor(e);
	    }
	
	    /**
	     * To make use of this class, extend or anonymize and override doubleClick(MouseEvent) to do your double click and
	     * singleClick(MouseEvent) to do your single click.
	     * @see #doubleClick
	     * @see #singleClick
	     */
	    public void doubleClick(final MouseEvent e) 
	    {setDefaultCursor(e);}

	    /**
	     * Return a reference to the timer. This can be used to decide, during a mouseClicked event, if a previous click is in effect
	     * @return the timer in use (even though it is possibly stopped)
	     */
	    protected Timer getTimer() 
	    {return m_timer;}
	}

	public void setFilterBackgroundColor(Color bgColor)
	{
		m_checkBox.setBackground(bgColor);
		// Marks the background as explicitly set for the look and feel to honor.
		m_checkBox.putClientProperty("CheckBox.customBackground", true);
	}
	
}
