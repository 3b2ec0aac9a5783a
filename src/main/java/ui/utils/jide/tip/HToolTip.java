/*
 * Shows a delayed JIDE popup next to the mouse while it is over an owner component. Entering the
 * owner records the event and starts a 700 ms one-shot timer. When the timer fires, a new popup is
 * filled with the callback's component, or else the stored content, and placed 10 px right of and
 * below the last mouse position. Leaving the owner stops the timer and hides the popup; with move
 * sensitivity on, mouse moves restart or cancel the delay.
 */
package ui.utils.jide.tip;

import com.jidesoft.popup.JidePopup;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;

import javax.swing.UIManager;

import ui.utils.time.HSwingTimer;

public class HToolTip {
	/**
	 * Queried at construction, on each timer firing and on each sensitive move; a non-null result
	 * takes precedence over the stored content.
	 */
	public interface HToolTipCallBack {
		Component getUpdatedComponent();
	}
	
	private Component m_owner;
	private Component m_content;
	private HSwingTimer m_timer;
	private JidePopup m_popup;
	private HToolTipMouseAdapter m_mouseAdapter;
	private MouseEvent m_lastEvent;
	private MouseMotionListener m_mouseMotionAdapter;
	private boolean m_sensitiveToMove;
	private HToolTipCallBack m_cb;
	
	/**
	 * The callback always returns null, so nothing shows until setContent supplies a component.
	 */
	public HToolTip(final Component owner) {
		this(owner, new HToolTipCallBack() {
			@Override
			public Component getUpdatedComponent() {
				
				return null;
			}
		});
	}
	
	public HToolTip(final Component owner, final Component content) {
		this(owner, new HToolTipCallBack() {
			@Override
			public Component getUpdatedComponent() {
				return content;
			}
		});
	}
	
	public HToolTip(final Component owner, HToolTipCallBack cb) {
		m_owner = owner;
		// Captured once as the fallback content.
		m_content = cb.getUpdatedComponent();
		m_cb = cb;
		m_timer = new HSwingTimer(700, new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				m_popup = new JidePopup();
				m_popup.setBackground(UIManager.getColor("ToolTip.background"));
				Component c = m_cb.getUpdatedComponent() != null ? m_cb.getUpdatedComponent() : m_content;
				// With no component, the empty popup is never shown; it is dropped on the next
				// stop.
				if (c == null) {
					return;
				}
				m_popup.add(c);
				m_popup.packPopup();
				// m_lastEvent is set by mouseEntered before the timer starts, and it is updated on
				// every move.
				m_popup.showPopup(m_lastEvent.getXOnScreen() + 10, m_lastEvent.getYOnScreen() + 10, m_owner);
			}
		}, false, "HToolTip Poup Timer");
		
		m_timer.setRepeats(false);
		
		m_mouseAdapter = new HToolTipMouseAdapter();
		m_owner.addMouseListener(m_mouseAdapter);
		
		m_mouseMotionAdapter = new HToolTipMouseMotionAdapter();
		m_owner.addMouseMotionListener(m_mouseMotionAdapter);
	}
	
	public void setContent(final Component content) {
		m_content = content;
	}
	
	public void setSensitiveToMove(final boolean enabled) {
		m_sensitiveToMove = enabled;
	}
	
	/**
	 * After this, mouse events no longer start or stop the timer.
	 */
	public void cleanup() {
		m_owner.removeMouseListener(m_mouseAdapter);
		m_owner.removeMouseMotionListener(m_mouseMotionAdapter);
	}
	
	private class HToolTipMouseAdapter extends MouseAdapter {
		@Override
		public void mouseEntered(final MouseEvent e) {
			m_lastEvent = e;
			start();
		}
		
		@Override
		public void mouseExited(final MouseEvent e) {
			stop();
		}
	}
	
	private void start() {
		m_timer.start();
	}
	
	private void stop() {
		m_timer.stop();
		if (m_popup != null) {
			m_popup.hidePopup();
		}
		m_popup = null;
	}
	
	private class HToolTipMouseMotionAdapter extends MouseMotionAdapter {
		@Override
		public void mouseMoved(final MouseEvent e) {
			m_lastEvent = e;
			if (m_sensitiveToMove) {
				// With no callback component, moving only hides the popup and does not restart the
				// timer, so nothing reappears until the mouse re-enters.
				if (m_cb.getUpdatedComponent() != null) {
					stop();
					start();
				} else {
					stop();
				}
			}
		}
		
	}
}
