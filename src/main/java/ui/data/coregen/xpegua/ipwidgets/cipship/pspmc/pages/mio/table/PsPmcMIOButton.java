package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.table;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;

import ui.frmwork.resource.HResource;
import ui.utils.swing.button.HButton;

/**
 * The Header Button in MIO Window
 * 
 */
public class PsPmcMIOButton extends HButton implements PsPmcHighlighterListener{
    boolean m_enable = true;
    boolean m_errorState;
    /**
     * If this button has the focus
     */
    boolean mouseEntered = false;
    /**
     * If this button is highlighted
     */
    boolean m_highlight = false;
    /**
     * List of listener for Highlighting button
     */
    Vector <PsPmcHighlighterListener> highlighterListeners;
    /**
     * List of listener for Header color
     */
    Vector<PsPmcHeaderListener> headerListeners;

    /**
     * Constructor
     * 
     * @param name  Button name
     * @param resource  HResource object
     */
    public PsPmcMIOButton(String name, HResource resource) {
        super(name, resource);
        m_errorState = false;
        setToolTipText(name);
        // The name is wrapped in centered HTML so a long peripheral name wraps inside the button.
        // The tooltip keeps the raw name.
        setText("<html><center>" + name + "</center></html>");
        highlighterListeners = new Vector <PsPmcHighlighterListener>();
        headerListeners = new Vector <PsPmcHeaderListener>();
        setName(name);
        setProperty();
    }

    /**
     * Constructor
     * @param icon Icon object
     * @param tipCaption String
     * @param resource  HResource object
     */
    public PsPmcMIOButton(Icon icon,String tipCaption, HResource resource) {
        super(icon,tipCaption,resource);
        m_errorState = false;
        highlighterListeners = new Vector <PsPmcHighlighterListener>();
        headerListeners = new Vector<PsPmcHeaderListener>();
        // Buttons built with an icon are always named "P". The renderer keeps its pencil icon only
        // for buttons with this name.
        setName("P");
        setProperty();
    }
    
    /**
     * Set button property
     */
    public void setProperty() {
        // The content area is turned off so the gradient drawn in paintComponent stays visible
        // under the default painting.
        setContentAreaFilled(false);
        setRolloverEnabled(true);
        setMargin(new Insets(0,0,0,0));
        setAlignmentX(JButton.LEFT_ALIGNMENT);
        setFont(new Font(null,Font.PLAIN, 10));
    }

    /**
     * Override paintComponent method for colorful button
     * @param g The Graphics object
     */
    @Override
    protected void paintComponent(Graphics g) {
        // Paints on a copy of the graphics so the paint change does not leak, then disposes the
        // copy before the normal painting runs on the original.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setPaint(getGradientPaint());
        g2.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
        g2.dispose();
        super.paintComponent(g);
    }
    
    /**
     * Set the error state of the button
     * @param state true or false
     */
    public void setErrorState(boolean state) {
        m_errorState = state;
    }
       
    /**
     * return the error state of the button
     * @return true or false
     */
    public boolean getErrorState() {
        return m_errorState;
    }
    
    /**
     * Get GradientPaint for button
     * @return GradientPaint
     */
    protected GradientPaint getGradientPaint() {
        // Picks the gradient by state. Disabled color goes gray. Enabled goes red on error and
        // green otherwise. Focus or highlight selects the lighter variant.
        if(m_enable) {
            if(mouseEntered || m_highlight) {
                if(m_errorState) {
                    return getColors(Color.RED, true);
                } else {
                    return getColors(Color.GREEN, true);
                }
            } else {
                if(m_errorState) {
                    return getColors(Color.RED, false);
                } else {
                    return getColors(Color.GREEN, false);
                }
            }
        } else {
            if(mouseEntered || m_highlight) {
                return getColors(Color.GRAY, true);
            } else {
                return getColors(Color.GRAY, false);
            }
        }
    }
    
    /**
     * Get the GradientPaint colors for button
     * @param clr Color for button
     * @param isHighlight If this button is highlighted
     * @return GradientPaint object
     */
    private GradientPaint getColors(Color clr, boolean isHighlight) {
        // Colors are matched by reference against the Color constants. Any color other than GREEN
        // or RED gets the gray gradient.
        if(clr==Color.GREEN) {
            if(isHighlight) {
                // Each gradient runs top to bottom over the button height and is cyclic.
                return new GradientPaint(new Point(0, 0), Color.WHITE, new Point(0, getHeight()), new Color(200,255,200), true);
            } else {
                return new GradientPaint(new Point(0, 0), Color.WHITE, new Point(0, getHeight()), Color.GREEN, true);
            }
        } else if(clr==Color.RED) {
            if(isHighlight) {
                return new GradientPaint(new Point(0, 0), Color.WHITE, new Point(0, getHeight()), new Color(255,128,128), true);
            } else {
                return new GradientPaint(new Point(0, 0), new Color(255,183,183), new Point(0, getHeight()), new Color(255,23,23), true);
            }
        } else {
            if(isHighlight) {
                return new GradientPaint(new Point(0, 0), Color.WHITE, new Point(0, getHeight()), new Color(225,225,225), true);
            } else {
                return new GradientPaint(new Point(0, 0), Color.WHITE, new Point(0, getHeight()), new Color(174,174,174), true);
            }
        }
    }
    
    /**
     * Set button enable
     * @param enable true or false
     */
    public void setEnableColor(boolean enable)
    {
        // This sets only the painted color state. The Swing enabled flag is separate and is set
        // through setEnabled.
        m_enable = enable;
    }
    
    /**
     * If button is enable
     * @return true or false
     */
    public boolean getEnabled() {
        return m_enable;
    }
    
    /**
     * If button is highlighted
     * @return true or false
     */
    public boolean isHighlighted() {
        return m_highlight;
    }
    
    @Override
    protected void processFocusEvent(FocusEvent e) {
        // On a focus change, an enabled button flags itself as entered and tells its highlighter
        // listeners. Disabled buttons use the default focus handling instead.
        if (isEnabled()) {
            if (e.getID() == FocusEvent.FOCUS_GAINED) {
                mouseEntered = true;
                triggerHighlight(true);
            }
            if (e.getID() == FocusEvent.FOCUS_LOST) {
                mouseEntered = false;
                triggerHighlight(false);
            }
        } else {
            super.processFocusEvent(e);
        }
    }

    /**
     * Add Highlighter listener for MIO
     * @param listener PsPmcHighlighterListener
     */
    public void addHighlightListener(PsPmcHighlighterListener listener) {
        // Listeners are never removed, and adding the same one twice makes it fire twice.
        highlighterListeners.add(listener);
    }
    
    /**
     * Add header color listener for MIO headers
     * @param listener PsPmcHeaderListener
     */
    public void setHeaderListeners(PsPmcHeaderListener listener) {
        headerListeners.add(listener);
    }
    
    /**
     * handle the Mouse Event for button
     * @param e MouseEvent
     */
    public void handleMouseEvent(MouseEvent e) {
        // Lets a table feed mouse events into a button that was only rendered and never received
        // them itself.
        processMouseEvent(e); 
    }
    
    @Override
    public void setHighlightColor(boolean b) {
        // Stores the flag and then asks every header listener to repaint its color. The listeners
        // read the new state back from this button.
        m_highlight = b;
        for( int i=0;i<headerListeners.size();i++) {
            headerListeners.get(i).updateHeaderColor();
        }
    }

    /**
     * Notify the highlighter listeners
     * @param b true or false
     */
    public void triggerHighlight(boolean b) {
        // Only fans the change out. This button's own highlight changes only if it has registered
        // itself as a listener.
        for( int i=0;i<highlighterListeners.size();i++) {
            highlighterListeners.get(i).setHighlightColor(b);
        }
    }
}
