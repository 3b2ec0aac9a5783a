/*
 * Draws a button with a vertical gradient background whose colour reflects an enable flag, an
 * error flag, and a hover or highlight state. For an enabled button, focus gain and loss set the
 * hover flag and broadcast the highlight to the registered HighlighterListeners. setHighlightColor
 * stores the flag and asks each HeaderListener to update its colour.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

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

import ui.frmwork.resource.HResource;
import ui.utils.swing.button.HButton;

public class MIOButton extends HButton implements
		HighlighterListener {

	/**
	 * Chooses coloured or gray painting. It is set only by setEnableColor and is separate from
	 * Swing's enabled state.
	 */
	boolean m_enable = false;
	
	boolean m_errorState;

	/**
	 * Set by focus gain and cleared by focus loss in processFocusEvent.
	 */
	boolean mouseEntered = false;
	
	boolean m_highlight = false;
	
	Vector<HighlighterListener> highlighterListeners;
	
	Vector<HeaderListener> headerListeners;

	public MIOButton(String name, HResource resource) {
		super(name, resource);
		m_errorState = false;
		setToolTipText(name);
		// The HTML wrapper centres the name text on the button.
		setText("<html><center>" + name + "</center></html>");
		highlighterListeners = new Vector<HighlighterListener>();
		headerListeners = new Vector<HeaderListener>();
		setName(name);
		setProperty();
	}

	public void setProperty(){
		// With content-area filling turned off, the look-and-feel does not paint over the gradient
		// drawn in paintComponent.
		setContentAreaFilled(false);
		setRolloverEnabled(true);
		setMargin(new Insets(0, 0, 0, 0));
		setAlignmentX(LEFT_ALIGNMENT);
		setFont(new Font(null, Font.PLAIN, 10));
	}

	@Override
	protected void paintComponent(Graphics g) {
		// The gradient is filled on a copy of the Graphics, which is disposed before super paints
		// the label on top.
		Graphics2D g2 = (Graphics2D) g.create();

		g2.setPaint(getGradientPaint());
		g2.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
		g2.dispose();
		super.paintComponent(g);
	}

	public void setErrorState(boolean state) {
		m_errorState = state;
	}

	public boolean getErrorState() {
		return m_errorState;
	}

	/**
	 * When the enable flag is off the result is gray; when it is on, it is red with an error and
	 * green without one. Hover or highlight picks the light variant; for example, enabled, no
	 * error and highlighted gives white to (200,255,200).
	 */
	protected GradientPaint getGradientPaint() {
		if (m_enable == true) {
			if (mouseEntered != true && m_highlight != true){
				if (m_errorState == true)
					return getColors(Color.RED, false);
				else
					return getColors(Color.GREEN, false);
			} else {
				if (m_errorState == true)
					return getColors(Color.RED, true);
				else
					return getColors(Color.GREEN, true);
			}
		} else {
			if (mouseEntered != true && m_highlight != true)
				return getColors(Color.GRAY, false);
			else
				return getColors(Color.GRAY, true);
		}
	}

	/**
	 * Colours are matched by identity with Color.GREEN and Color.RED, so any other Color object
	 * gets the gray pair. The cyclic gradient repeats past the button height.
	 */
	private GradientPaint getColors(Color clr, boolean isHighlight) {

		if (clr == Color.GREEN) {
			if (isHighlight == true)
				return new GradientPaint(new Point(0, 0), Color.WHITE,
						new Point(0, getHeight()), new Color(200, 255, 200),
						true);
			else {
				return new GradientPaint(new Point(0, 0), Color.WHITE,
						new Point(0, getHeight()), Color.GREEN, true);
			}
		} else if (clr == Color.RED) {
			if (isHighlight == true)
				return new GradientPaint(new Point(0, 0), Color.WHITE,
						new Point(0, getHeight()), new Color(255, 128, 128),
						true);
			else {
				return new GradientPaint(new Point(0, 0), new Color(255, 183,
						183), new Point(0, getHeight()), new Color(255, 23, 23),
						true);
			}
		} else {
			if (isHighlight == true)
				return new GradientPaint(new Point(0, 0), Color.WHITE,
						new Point(0, getHeight()), new Color(225, 225, 225),
						true);
			else
				return new GradientPaint(new Point(0, 0), Color.WHITE,
						new Point(0, getHeight()), new Color(174, 174, 174),
						true);
		}
	}

	public void setEnableColor(boolean enable) {
		m_enable = enable;
	}

	public boolean getEnabled() {
		return m_enable;
	}

	public boolean isHighlighted() {
		return m_highlight;
	}
	
	/**
	 * Disabled buttons get normal focus handling. Enabled ones turn focus gain and loss into
	 * highlight broadcasts.
	 */
	protected void processFocusEvent(FocusEvent e) {
		if (!isEnabled()) {
			super.processFocusEvent(e);
			return;
		}
		if (e.getID() == FocusEvent.FOCUS_GAINED) {
			mouseEntered = true;
			triggerHighlight(true);
		}
		if (e.getID() == FocusEvent.FOCUS_LOST) {
			mouseEntered = false;
			triggerHighlight(false);
		}
	}
	
	public void addHighlightListener(HighlighterListener listener){
		highlighterListeners.add(listener);
	}
	
	public void setHeaderListeners(HeaderListener listener){
		headerListeners.add(listener);
	}

	/**
	 * Lets other components feed mouse events into this button's own mouse handling.
	 */
	public void handleMouseEvent(MouseEvent e){
		processMouseEvent(e);
	}
	
	@Override
	public void setHighlightColor(boolean highlight) {
		m_highlight = highlight;
		for(int i=0;i<headerListeners.size();i++)
			headerListeners.get(i).updateHeaderColor();
	}
	
	public void triggerHighlight(boolean highlight){
		for(int i=0;i<highlighterListeners.size();i++){
			highlighterListeners.get(i).setHighlightColor(highlight);
		}
	}


}
