/*
 * Holds a hyperlink's text and its press, rollover and activation flags, which mouse handling sets
 * through the setters; setReleased clears the press, latches activation (no method here clears it)
 * and then runs the subclass's performActivation.
 */
package ui.utils;

public abstract class AbstractHyperlink implements IHyperlink {
	private boolean m_pressed;
	private boolean m_rollover;
	private boolean m_activated;
	private String m_linkText;
	
	public AbstractHyperlink(String linkText) {
		m_linkText = linkText;
	}

	// derived classes implement
	abstract public void performActivation();

	/**
	 * Mouse state changes
	 */
	public void setPressed() {
		m_pressed = true;
	}
	
	public void setReleased() {
		m_pressed = false;
		m_activated = true;
		performActivation();
	}
	
	public void setRollover(boolean rollover) {
		m_rollover = rollover;
	}
	
	/**
	 * Accessors
	 */
	public boolean isPressed()   {return m_pressed;}
	public boolean isRollover()  {return m_rollover;}
	public boolean isActivated() {return m_activated;}
	public String toString() {return m_linkText;}	
}
