/*
 * Shows a toolbar as two borderless popup dialogs tied to a component: a horizontal bar placed
 * just above an anchor point and a vertical bar placed just left of it. The constructor builds
 * both toolbars once, so callers fill them through getToolBar before calling show, and each show
 * call builds fresh dialogs through createWindow. The dialogs shown together are kept in
 * m_windows, which hide, disposeAllWindows and the shared focus listener read. Escape in any
 * dialog, or focus moving to a window outside that set, closes all of them.
 */
package ui.utils.swing.toolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.utils.debug.HDebugUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.views.BaseTab;
import ui.views.View;

public class HPopupToolBar {
	private HToolBar m_verticalToolBar;
	private HToolBar m_horizontalToolBar;
	/**
	 * Gap in pixels between the anchor point and the nearest edge of each popup.
	 */
	private int m_inset = 2;
	/**
	 * Set by show and read by the focus listener to tell whether focus stayed inside the group of
	 * popups.
	 */
	private Window[] m_windows;
	private BaseTab m_baseTab;
	private String m_name;
	private ActionListener m_listener;
	
	public HPopupToolBar(View view, ActionListener listener, BaseTab tab) {
		this(view.getName(), listener, tab);
	}
	
	public HPopupToolBar(String name, ActionListener listener, BaseTab tab) {
		this(name, listener, tab, 2);
	}
	
	public HPopupToolBar(String name, ActionListener listener, BaseTab tab, int inset) {
		m_inset = inset;
		m_name = name;
		m_listener = listener;
		m_baseTab = tab;
		
		m_horizontalToolBar = createToolBar(SwingConstants.HORIZONTAL);
		m_verticalToolBar = createToolBar(SwingConstants.VERTICAL);
	}
	
	/**
	 * The offsets are in the coordinates of comp. For example, with offsets (100, 50), inset 2 and
	 * a horizontal popup 30 high, that popup is placed at (100, 18) before conversion to screen
	 * coordinates.
	 */
	public void show(Component comp, int xOffset, int yOffset) {
		Window horizontalWindow = createWindow(comp, JToolBar.HORIZONTAL, new Point(xOffset, yOffset));
		Window verticalWindow = createWindow(comp, JToolBar.VERTICAL, new Point(xOffset, yOffset));

		// Nothing is shown, and m_windows keeps its earlier value, when neither dialog was
		// created.
		if(horizontalWindow==null &&
		   verticalWindow==null)
			return;
		
		ArrayList<Window> windowList = new ArrayList<Window>();
		if(horizontalWindow!=null)
			windowList.add(horizontalWindow);
		if(verticalWindow!=null)
			windowList.add(verticalWindow);
		m_windows = windowList.toArray(new Window[windowList.size()]);
		
		m_windows[0].requestFocusInWindow();
		DialogFocusListener focusListener = new DialogFocusListener();
		// Both dialogs share one listener, so moving focus from one popup to the other does not
		// close them.
		for(Window window : m_windows) {
			window.addWindowFocusListener(focusListener);	
			window.setVisible(true);
			window.toFront();
			((Window)window.getParent()).toFront();
		}
	}
	
	public void hide() {
		// hide all windows and then dispose
		for(Window window : m_windows) {
			window.setVisible(false);
		}	
		disposeAllWindows();
	}	
	
	/**
	 * Returns the toolbar built in the constructor for the given orientation.
	 */
	public HToolBar getToolBar(int orientation) {
		switch(orientation) {
		case JToolBar.HORIZONTAL:
			return m_horizontalToolBar;
		case JToolBar.VERTICAL:
			return m_verticalToolBar;
		default:
			HDebugUtils.throwIllegalArgumentException("Unknown orientation "+orientation, true);
		}
		return null;
	}
	
	private HToolBar createToolBar(int orientation) {
		HToolBar toolBar = new HToolBar(m_name, m_listener, m_baseTab);
		// The command bar is fetched under the HORIZONTAL key in both cases, then given the
		// requested orientation, so the vertical toolbar lays its items out top to bottom.
		toolBar.getCommandBar(JToolBar.HORIZONTAL).setOrientation(orientation);
		return toolBar;
	}
	
	/**
	 * Horizontal popups end inset pixels above the point, and vertical popups end inset pixels to
	 * its left. For example, with point (100, 50), a vertical popup 40 wide and inset 2, the
	 * result is (58, 50).
	 */
	private Point adujstPoint(Point initPoint, int popupWidth, int popupHeight, int orientation) {
		switch(orientation) {
		case JToolBar.HORIZONTAL:
			return new Point(initPoint.x, initPoint.y - popupHeight - m_inset);
		case JToolBar.VERTICAL:
			return new Point(initPoint.x - popupWidth - m_inset, initPoint.y);
		default:
			HDebugUtils.throwIllegalArgumentException("Unknown orientation "+orientation, true);
		}
		return null;
	}
	
	private Window createWindow(Component comp, int orientation, Point point) {
		HToolBar bar = getToolBar(orientation);
		if(bar==null)
			return null;
	
		// create dialog
		final JDialog dialog = new JDialog(HOptionPane.getFrameForComponent(comp));
		// Moving the mouse over a dialog gives it focus, so the Escape binding below, which needs
		// a focused window, works without a click.
		dialog.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {
				if(!dialog.hasFocus())
					dialog.requestFocusInWindow();
			}
		});
		
		// add esc listener
	    ActionListener actionListener = new ActionListener() {
	    	// Escape closes every popup in the group, not just this dialog.
	    	public void actionPerformed(ActionEvent actionEvent) {
			    disposeAllWindows();			      
	      }
	    };
	      
	    KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0);
	    dialog.getRootPane().registerKeyboardAction(actionListener,escapeStroke,JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		dialog.setUndecorated(true);
		dialog.setLayout(new BorderLayout());
		dialog.add(bar);
		((JComponent) dialog.getContentPane()).setBorder(SwingUtils.createLineBorder(Color.gray));
		dialog.pack();
		// The vertical dialog is widened by 5 pixels after pack, and its preferred size is set as
		// well so that the location is worked out from the widened width.
		if(orientation == SwingConstants.VERTICAL) {
			Dimension dim = dialog.getSize();
			dim.width += 5;
			dialog.setSize(dim);
			dialog.setPreferredSize(dim);
		}
		
		// set dialog location
		Point loc = adujstPoint(point, dialog.getPreferredSize().width, dialog.getPreferredSize().height, orientation);
		// Treats loc as relative to comp and changes it in place to screen coordinates.
		SwingUtilities.convertPointToScreen(loc, comp);
		dialog.setLocation(loc);
		
		return dialog;
	}
	
	private class DialogFocusListener implements WindowFocusListener {
		/* (non-Javadoc)
		 * @see java.awt.event.WindowFocusListener#windowGainedFocus(java.awt.event.WindowEvent)
		 */
		public void windowGainedFocus(WindowEvent e) {}

		/* (non-Javadoc)
		 * @see java.awt.event.WindowFocusListener#windowLostFocus(java.awt.event.WindowEvent)
		 */
		@SuppressWarnings("synthetic-access")
		public void windowLostFocus(WindowEvent e) {
			if(m_windows==null ||
			   m_windows.length==0)
				return;
			
			// When focus leaves the application, the opposite window is null, which is not in the
			// list, so the popups are hidden in that case too.
			if(!Arrays.asList(m_windows).contains(e.getOppositeWindow()) )
				hide();
		}			
	}	
	
	private void disposeAllWindows() {
		if(m_windows==null)
			return;

		for(Window window : m_windows) {
			window.dispose();
		}	
	}
}
