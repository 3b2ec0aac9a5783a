/*
 * Wraps a JFrame whose content pane switches through a CardLayout between a primary and a
 * secondary ContentContainer, each with a BorderLayout. The constructor hides the frame, builds
 * both cards, picks the starting card from ms_defaultCard and installs window and global key
 * listeners; setMainWindow later places the dockable holder in the primary card. Closing the
 * window and Ctrl+Z presses are logged as robot commands, while Ctrl+Tab and Ctrl+Shift+Tab cycle
 * the tabs of the first tabbed pane found in the active dialog or active view. bringWindowToFront
 * defers raising the frame through a timer and two event-queue hops.
 */
package ui.toplevel;

import com.jidesoft.docking.FrameContainer;
import com.jidesoft.swing.ContentContainer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.HeadlessException;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ui.frmwork.regression.HRegressionUtils;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.time.HSwingTimer;
import ui.views.BaseTab;

public class MainWindowFrame {
	public static final String CARD_PRIMARY = "CARD PRIMARY";
	public static final String CARD_SECONDARY = "CARD SECONDARY";
	/**
	 * Default is "CARD PRIMARY" 
	 */
	public static String ms_defaultCard = CARD_PRIMARY;
	
	protected final Container m_contentContainer;
	private final Container m_secondaryContainer;
	
	private final CardLayout m_cardLayout = new CardLayout();
	
	private MainDockableBarHolder m_mainWindow;
	
	private JFrame m_frame;
	
	// ********************************************************************************************************************************************
	// Construction and Initialization
	// ********************************************************************************************************************************************
	
	public MainWindowFrame() {
		// With root pane checking on, later add and setLayout calls on the frame itself are
		// forwarded to its content pane instead of the root pane.
		this(
				// frame with root pane checking enabled right after frame initialization
				new JFrame() {
				@Override
				protected void frameInit() {
					super.frameInit();
					setRootPaneCheckingEnabled(true);
				}
			}
		);
	}
	
	public MainWindowFrame(JFrame frame) throws HeadlessException {
		m_frame = frame;
		// Kept hidden while the cards and listeners are built; nothing in this class makes it
		// visible again.
		m_frame.setVisible(false);
		m_contentContainer = new ContentContainer();
		m_secondaryContainer = new ContentContainer();
		_init();
		m_frame.setName("MainFrame");
		// Refreshes the root pane's look and feel after the cards have been added.
		m_frame.getRootPane().updateUI();
	}

	public JFrame getFrame() {
		return m_frame;
	}
	
	private void _init() {
		// The close button neither hides nor disposes the frame; the windowClosing listener below
		// only records a close command.
		m_frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// NOTE: must set layout before adding
		m_frame.getContentPane().setLayout(m_cardLayout);
		m_frame.getContentPane().add(m_contentContainer, CARD_PRIMARY);
		m_frame.getContentPane().add(m_secondaryContainer, CARD_SECONDARY);
		// Both cards are already added here, so the secondary card can be shown; otherwise
		// CardLayout shows the first card added, the primary one.
		if (ms_defaultCard.equals(CARD_SECONDARY)) {
			showSecondaryContainer();
		}
		m_contentContainer.setLayout(new BorderLayout());
		m_secondaryContainer.setLayout(new BorderLayout());
		_installListeners();
		
		if (HSystem.isRegressionMode() || HSystem.isRobotRunningMode()) {
			SwingUtilities.invokeLater(() -> {
				// make all main windows as big as possible
				HRegressionUtils.increaseWindowSizeToScreenBounds(m_frame);
			});
		}
	}
	
	private void _installListeners() {

		m_frame.addWindowFocusListener(new WindowAdapter() {
			@Override
			public void windowLostFocus(WindowEvent e) {
				HToolTipUtils.hideAllToolTips(); // hide tooltips when the window loses focus
			}
		});
		
		m_frame.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent evt) {
				// The focus owner is processed before the close command is logged, so the
				// recording keeps that order.
				HSTRUtils.processFocusOwner();
				HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateCloseMainWindowCommand(m_frame), null));
			}
		});
		
		_installKeyListeners();
	}
	
	private void _installKeyListeners() {
		KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// The post processor is registered on the shared focus manager, so it sees key events of
		// every window, not only this frame, and each MainWindowFrame constructed adds another
		// one.
		focusManager.addKeyEventPostProcessor(
			new KeyEventPostProcessor() {
				@Override
				public boolean postProcessKeyEvent(KeyEvent ke) {
					if (ke.getID() == KeyEvent.KEY_PRESSED && ke.getKeyCode() == KeyEvent.VK_TAB &&
						(ke.isControlDown() || (ke.isControlDown() && ke.isShiftDown())))
					{
						return _processCtrlTabCtrlShiftTabKeyEvent(ke);
					}
					if (ke.getID() == KeyEvent.KEY_PRESSED && SwingUtils.isControlDown(ke) && ke.getKeyCode() == KeyEvent.VK_Z) {
						// record ctrl + Z (for undo)
						HSTRUtils.processFocusOwner();
						// VK_Z has the key code of the character 'Z', so lowering it gives 'z' for
						// the recorded command.
						String cmd = HRobotUtils.generateTypeControlKeyCommand(null, Character.toLowerCase((char) ke.getKeyCode()));
						if (Strings.isValid(cmd)) {
							HSTRUtils.log(HRobotUtils.construct(cmd, null));
						}
					}
					// Returning true tells the focus manager to take no further action on the
					// event.
					return true;
				}
			}
		);
	}
	
	// cycles through the tabs of the active tabbed pane on ctrl+tab / ctrl+shift+tab
	private boolean _processCtrlTabCtrlShiftTabKeyEvent(KeyEvent e) {
		
		// Nothing happens while typing in a text field or editing a table cell, where the key
		// belongs to the editor.
		Component c = e.getComponent();
		if (!(c instanceof JTextField ||
			(c instanceof JTable && ((JTable)c).isEditing())))
		{
			if (getMainWindow() == null) {
				return true;
			}
			// process ctrl-tab stuff
			ArrayList<Component> ret_components = new ArrayList<>();
			// A dialog active over this frame takes priority; otherwise the active view of the
			// active BaseTab is searched, falling back to its workspace and then to the enclosing
			// FrameContainer.
			Dialog dialog = ComponentFinder.getActiveDialog(m_frame);
			if (dialog != null) {
				ComponentFinder.getAllDescendantsOfType(dialog, JTabbedPane.class, true, ret_components);
				if (ret_components.isEmpty()) {
					return true;
				}
			} else {
				BaseTab baseTab = getMainWindow().getActiveBaseTab();
				if (baseTab == null) {
					return true;
				}
				Component activeView = baseTab.getActiveView();
				if (activeView == null) {
					activeView = baseTab.getWorkspace();
					if (activeView == null) {
						return true;
					}
				}
				ComponentFinder.getAllDescendantsOfType(activeView, JTabbedPane.class, true, ret_components);
				if (ret_components.isEmpty()) {
					activeView = ComponentFinder.getAncestorOfType(activeView, FrameContainer.class);
					if (activeView != null) {
						ComponentFinder.getAllDescendantsOfType(activeView, JTabbedPane.class, true, ret_components);
					}
					if (ret_components.isEmpty()) {
						return true;
					}
				}
			}
			// Only the first tabbed pane found is cycled, whatever other panes the search
			// returned.
			JTabbedPane tabbedPane = (JTabbedPane) ret_components.get(0);
			// A single tab or no tab has nothing to cycle to.
			if (tabbedPane.getTabCount() <= 1) {
				return true;
			}
			int index = tabbedPane.getSelectedIndex();
			// Indices wrap in both directions: with 4 tabs, Shift from index 0 selects 3, and
			// without Shift index 3 moves to 0.
			if (e.isShiftDown()) {
				if (index == 0) {
					tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
				} else {
					tabbedPane.setSelectedIndex(index - 1);
				}
			} else {
				if (index == tabbedPane.getTabCount() - 1) {
					tabbedPane.setSelectedIndex(0);
				} else {
					tabbedPane.setSelectedIndex(index + 1);
				}
			}
		}
		return true;
	}
	
	// ********************************************************************************************************************************************
	// MainDockableBarHolder and Secondary Container Handling
	// ********************************************************************************************************************************************
	
	public MainDockableBarHolder getMainWindow() {
		return m_mainWindow;
	}
	
	/**
	 * Removes whatever the primary card held before adding the new holder at its center, so only
	 * one holder is shown there.
	 */
	public void setMainWindow(MainDockableBarHolder mainWindow) {
		m_mainWindow = mainWindow;
		m_contentContainer.removeAll();
		m_contentContainer.add(m_mainWindow, BorderLayout.CENTER);
	}
		
	public void bringWindowToFront(int delay) {
		if (getMainWindow() == null) {
			return;
		}
		// The delay is 0 in regression non-robot mode; on a tick where the holder is not dead, the
		// timer stops itself and hands over to _bringWindowToFront.
		new HSwingTimer(HSystem.isRegressionNonRobotMode() ? 0 : delay, true, false, SwingUtils.getSimpleClassName(m_frame, true) + " Bring Window To Front Timer") {
			@Override
			public void timerActionPerformed() {
				if (MainWindowFrame.this.getMainWindow().isDead()) {
					return;
				}
				setRepeats(false);
				stop();
				_bringWindowToFront();
			}
		};
	}
	
	private void _bringWindowToFront() {
		if (getMainWindow() == null) {
			return;
		}
		// The nested invokeLater puts the raise behind queued events and those they queue in turn;
		// the dead check is repeated since the holder may have died in between.
		SwingUtilities.invokeLater(() -> {
			EventQueue.invokeLater(() -> {
				if (MainWindowFrame.this.getMainWindow().isDead()) {
					return;
				}
				SwingUtils.bringWindowToFront(m_frame);
			});
		});
	}
		
	public void showPrimaryContainer() {
		m_cardLayout.show(m_frame.getContentPane(), CARD_PRIMARY);
	}
		
	public void showSecondaryContainer() {
		m_cardLayout.show(m_frame.getContentPane(), CARD_SECONDARY);
	}
		
	public CardLayout getCardLayout() {
		return m_cardLayout;
	}
	
	public Container getSecondaryContainer() {
		return m_secondaryContainer;
	}
	
}
