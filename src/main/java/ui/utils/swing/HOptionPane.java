/*
 * Shows modal Swing message, confirm, option and input dialogs, with extra work on top of the
 * standard JOptionPane behaviour. Message text is reflowed and HTML-escaped, and the body labels
 * are swapped for focusable labels wide enough for the first line or the title. Reply buttons get
 * a common width and log each press for the robot. Error and warning dialogs are logged and can
 * end a regression run. Each public show method resolves a parent, builds an HOptionPane, and
 * calls _createDialog and then _initDialog to get a modal JDialog with listeners attached; it then
 * shows the dialog, which blocks, disposes it, and maps the pane's value to a result. The static
 * fields ms_currentOptionPaneDialog and ms_cancelBtn track the dialog currently open and its
 * Cancel button; they are set when a dialog is built and cleared when it hides or closes.
 */
package ui.utils.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import sun.awt.AppContext;

import ui.frmwork.resource.HResource;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobot;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.text.HFocusableLabel;

public class HOptionPane extends JOptionPane
{
	/**
	 * Upper bounds for the dialog size, passed through SwingUtils.scaleSize in _initDialog before
	 * being applied.
	 */
	private static final int MAX_WIDTH = 700;
	private static final int MAX_HEIGHT = 600;
	
	/**
	 * The dialog most recently built. _createDialog and showInputDialog set it; it is cleared when
	 * a dialog from _createDialog hides or an input dialog closes, so it is non-null only while a
	 * dialog is up.
	 */
	public static JDialog	 ms_currentOptionPaneDialog = null;
	/**
	 * Identity key for the AppContext entry holding the shared owner frame, so each AppContext
	 * gets its own frame.
	 */
	private static final Object ms_sharedOwnerFrameKey	= new Object();
	/**
	 * The current dialog's Cancel button, recorded by _installButtonActionListeners; the iconify
	 * handlers click it so that minimizing a dialog cancels it.
	 */
	private static AbstractButton ms_cancelBtn = null;
	
	/**
	 * Yes/No information dialog; returns the option index as computed by showOptionDialog.
	 */
	public static int	 debug(Component parent, String message)					  { return showConfirmDialog(parent, message, "Debug", YES_NO_OPTION, INFORMATION_MESSAGE); }
	
	public static AbstractButton	getCancelButton()									{ return ms_cancelBtn; }
	public static JDialog	 	 	getCurrentOptionPaneDialog()						{ return ms_currentOptionPaneDialog; }
	public static boolean 		 	hasCurrentOptionPaneDialog()						{ return ms_currentOptionPaneDialog != null; }
	public static boolean 		 	hasOptionPane()										{ return ms_currentOptionPaneDialog != null; }
	/**
	 * Always false in robot running mode, even when a dialog is open.
	 */
	public static boolean 		 	isOptionPaneVisible()								{ return !HSystem.isRobotRunningMode() && ms_currentOptionPaneDialog != null && ms_currentOptionPaneDialog.isVisible(); }
	/**
	 * Newlines are inserted into the message, and non-HTML text has its special characters
	 * replaced before display. The title comes from the look-and-feel default
	 * "OptionPane.titleText".
	 */
	public static int    		 	showConfirmDialog(Component parent, String message) { message = Strings.insertNewLines(message); if(!HtmlUtils.isHtml(message)) message = HtmlUtils.replaceAllSpecialChars(message); 	 return showOptionDialog(parent, message, UIManager.getString("OptionPane.titleText"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null); }
	public static int	 		 	showConfirmDialog(Component parent, String message, String title, int optionType) 																		{ return showConfirmDialog(parent, message, title, optionType, JOptionPane.QUESTION_MESSAGE); }
	public static int	 		 	showConfirmDialog(Component parent, String message, String title, int optionType, int msgType)														{ message = Strings.insertNewLines(message); if(!HtmlUtils.isHtml(message)) message = HtmlUtils.replaceAllSpecialChars(message); return showOptionDialog(parent, message, title, optionType, msgType, null, null, null); }
	/**
	 * With a non-null options array, the returned int is the index of the chosen entry in options,
	 * not a JOptionPane constant.
	 */
	public static int	 		 	showConfirmDialog(Component parent, String message, String title, int optionType, int msgType, Object[] options, Object initialValue) 	{ message = Strings.insertNewLines(message); if(!HtmlUtils.isHtml(message)) message = HtmlUtils.replaceAllSpecialChars(message); return showOptionDialog(parent, message, title, optionType, msgType, null, options, initialValue); }
	/**
	 * Returns the typed text, or null if the user cancels or closes the dialog, because the
	 * general overload maps UNINITIALIZED_VALUE to null.
	 */
	public static String		 	showInputDialog(Component parent, Object message, HResource resource, String title, int messageType) 												{ return (String)showInputDialog(parent, message, resource, title, messageType, null, null, null);		}
	
	//--------------------------------------------------------------------------------------------------------------------
	// Display a dialog box that can take textual input
	//--------------------------------------------------------------------------------------------------------------------
	public static Object	showInputDialog(Component parent, Object message, HResource resource, String title, int msgType, Icon icon, Object[] selections, Object initialSelection) throws HeadlessException
	{
		parent = _getActiveParent(parent);
		// The message must be a String or null here because of the cast. OK_CANCEL_OPTION is fixed
		// for input dialogs.
		HOptionPane pane = new HOptionPane((String)message, msgType, JOptionPane.OK_CANCEL_OPTION, icon, null, null);

		// With input wanted and no selection values, the pane shows a text field; with selection
		// values, it shows a choice of those values instead.
		pane.setWantsInput(true);
		pane.setSelectionValues(selections);
		pane.setInitialSelectionValue(initialSelection);
		// Component orientation follows the parent, or the root frame when there is no parent.
		pane.setComponentOrientation((parent == null ? getRootFrame() : parent).getComponentOrientation());
		HLookAndFeelUtils.adjustPanelBackground(pane);

		int        style  	   = _styleFromMessageType(msgType);
		final JDialog dialog = pane._createDialog(parent, title, message, style, msgType);
		
		// _createDialog has already stored this dialog; it is assigned again so the listener below
		// clears the matching state.
		ms_currentOptionPaneDialog = dialog;
		// Closing clears the shared state. Iconifying clicks the recorded Cancel button, so
		// minimizing the dialog behaves like cancelling it.
		dialog.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosed(WindowEvent e)									
			{ 
				HOptionPane.onClose(dialog);
				HOptionPane.ms_currentOptionPaneDialog = null; 
				HOptionPane.ms_cancelBtn = null;
			}
			
			@Override
			public void windowIconified(WindowEvent e)
			{
				HOptionPane.onIconified(dialog);
				if(HOptionPane.ms_cancelBtn != null && HOptionPane.ms_cancelBtn.isValid())
					HOptionPane.ms_cancelBtn.doClick();
				HOptionPane.ms_cancelBtn = null;
			}
		});

		// name the text field after the resource so it can be found by the robot
		final JTextField textField = (JTextField)ComponentFinder.getFirstDescendantOfType(dialog, JTextField.class);
		// The name can only be set when both a text field and a resource are present; otherwise
		// the field keeps its default name.
		if(textField != null && resource != null)
			textField.setName(resource.getEnumName());

		// pressing Enter in the text field clicks the OK button
		final JButton button = (JButton)ComponentFinder.getFirstDescendantOfType(dialog, JButton.class);
		// The Enter shortcut is added only when the first button found has the exact text "OK".
		// The event is consumed so the key press is not handled a second time.
		if(textField != null && button != null && button.getText().equals("OK"))
		{
			textField.addKeyListener(new KeyAdapter()
			{
				@Override
				public void keyPressed(KeyEvent e)
				{
					if(SwingUtils.isEnterKeyEvent(e))
					{
						e.consume();
						button.doClick();
					}
				}
			});
		}

		// The initial value is selected and the dialog is packed before it is shown, so the layout
		// and focus are ready when it appears.
		pane.selectInitialValue();
        dialog.pack();
		dialog.setLocationRelativeTo(parent);

		// exceptions thrown while the modal dialog is shown are ignored
		try {	dialog.setVisible(true); }
		catch(Exception e) {/* do nothing */}
		
		// Runs after the modal dialog has closed, so the logged set-text command records the text
		// the user finally entered.
		if(textField != null)
			HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateSetTextCommand(textField, false), null));

		dialog.dispose();
		// inputValue stays UNINITIALIZED_VALUE unless OK committed the input, so cancelling or
		// closing the window ends in null below.
		Object value = pane.getInputValue();

		if(value == JOptionPane.UNINITIALIZED_VALUE)
			return null;

		return value;
	}

	/**
	 * Overloaded version of showMessageDialog that shows the cleaned up message of an exception
	 * (falling back to a generic Tcl error text when the exception has no message)
	 */
	public static void showMessageDialog(Component parent, Exception e, String title, int msgType) throws HeadlessException
	{
		// Newlines in the exception message are first flattened to spaces, then reinserted by
		// Strings.insertNewLines, so the line breaks follow that method's rule rather than the
		// original text.
		String message = Strings.insertNewLines(Strings.stripNewLines(e.getMessage(), " "));
		if(!HtmlUtils.isHtml(message))
			message = HtmlUtils.replaceAllSpecialChars(message);

		// Removes the " Application Exception" suffix text; when the message is not valid, a fixed
		// Tcl error text is used instead.
		if(Strings.isValid(message))
			message = Strings.replaceString(message, " Application Exception", "");
		else
			message = "Error in Tcl command";

		if(Strings.isValid(message))
			message = Strings.stripTrailingWhiteSpaces(message); // strip any trailing whitespaces (at the end of the original message) first

		// strip the trailing . if there is a .. at the end of this sentence (and it's not an ellipsis)
		// do not do this on messages of 5 characters or less
		if(Strings.isValid(message) && message.length() > 5 && !Strings.hasEllipsis(message) && message.endsWith(".."))
			message = message.substring(0, message.length() - 1);

		// DEFAULT_OPTION shows a single button, and the returned index is discarded.
		showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, msgType, null, null, null);
	}

	/**
	 * A non-String message is passed through unchanged, with no newline or HTML processing.
	 */
	public static void	 showMessageDialog(Component parent, Object message, String title, int messageType) throws HeadlessException 															{ showOptionDialog(parent, message,			   title, JOptionPane.DEFAULT_OPTION, messageType, null, null, null); }
	public static void	 showMessageDialog(String message, String title, int messageType) throws HeadlessException																						{ showMessageDialog(null, message, title, messageType);   }
	public static void	 showMessageDialog(Component parent, String message, String title, int messageType) throws HeadlessException																		{ message = Strings.insertNewLines(message); if(!HtmlUtils.isHtml(message)) message = HtmlUtils.replaceAllSpecialChars(message); showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, messageType, null, null, null); }
	/**
	 * With isInvokeLater set, the dialog is queued on the event dispatch thread and the caller
	 * returns at once instead of blocking.
	 */
	public static void	 showMessageDialog(Component parent, String message, String title, int msgType, boolean isInvokeLater) throws HeadlessException													{ if(!isInvokeLater) showMessageDialog(parent, message, title, msgType, null); else SwingUtilities.invokeLater(() -> HOptionPane.showMessageDialog(parent, message, title, msgType, null)); }
	public static void	 showMessageDialog(Component parent, String message, String title, int messageType, Icon icon) throws HeadlessException												{ message = Strings.insertNewLines(message); if(!HtmlUtils.isHtml(message)) message = HtmlUtils.replaceAllSpecialChars(message); showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, messageType, icon, null, null); }
	public static int	 showOptionDialog(Component parent, Object message, String title, int optionType, int messageType, Icon icon, Object[] options, Object initialValue) throws HeadlessException
	{
		// Falls back to the active top-level window when no parent can be resolved.
		parent = _getActiveParent(parent);
		if(parent == null)
			parent = HSystem.getActiveTopLevelWindow();

		// Gives the owner window a logo icon when it has none, since the dialog takes its icon
		// from its owner.
		if(parent instanceof Window && ((Window)parent).getIconImages().isEmpty())
			((Window)parent).setIconImage(HIcon.LOGO16.getImage());

		// Returns before any dialog is built. 0 equals YES_OPTION and OK_OPTION, and is also the
		// first index when options are given.
		if(HSystem.isRegressionNonRobotMode())
			return 0; // in NR mode, return OK
		
		if(!Strings.isValid(title))
			title = HSystem.getAppName(); // ensure there is a title so it can be seen on a taskbar or via alt-tab (plus error logging code below checks for title)

		final HOptionPane	   pane		  = new HOptionPane(message, messageType, optionType, icon, options, initialValue);
		// _initDialog later calls setResizable(false), so a later hierarchy change, such as the
		// dialog becoming displayable when shown, turns resizing back on.
		if(HSystem.isWindows())
		{
			final HOptionPane	   finalPane  = pane;
			pane.addHierarchyListener(new HierarchyListener()
			{
				@Override
				public void hierarchyChanged(HierarchyEvent e)
				{
					Window window = SwingUtilities.getWindowAncestor(finalPane);
					if(window instanceof Dialog == false)
						return;

					Dialog dialog = (Dialog)window;
					if(dialog.isResizable() == false)
						dialog.setResizable(true); // on Windows the dialog is made resizable

				}
			});
		}

		pane.setInitialValue(initialValue);// set the initial value property here (which gets used by selectInitialValue later)

		//----------------------------------------------------------------------------------------------------------------------------------------------------
		// Replace the message labels with focusable labels wide enough for the first line of the message or the title
		//----------------------------------------------------------------------------------------------------------------------------------------------------
		List<JLabel> labels = _getLabelDescendants(null, pane);
		if(labels != null && !labels.isEmpty())
		{
			// A single constraints object is reused. gridy starts at RELATIVE (-1) and is
			// incremented before each add, so the labels go into rows 0, 1, 2 … in their original
			// order, each stretched horizontally.
			GridBagConstraints cons = new GridBagConstraints();
			cons.fill = GridBagConstraints.HORIZONTAL;
			cons.weightx = 1.0;
			
			for(JLabel msgLabel : labels)
			{
				cons.gridy++;
				String msg = msgLabel.getText();
				Container labelParent = msgLabel.getParent();
				labelParent.remove(msgLabel);
				HFocusableLabel label = new HFocusableLabel(msg, (HResource)null);

				String firstLine = msg;
				if(msg != null)
				{
					// The first line ends at the first "\n", or, if there is none, at the first
					// "<br>".
					if(msg.contains("\n")) firstLine = msg.substring(0, msg.indexOf("\n"));
					else if(msg.contains("<br>")) firstLine = msg.substring(0, msg.indexOf("<br>"));
				}

				// Uses whichever text has more characters, with ties going to the title. For
				// example, first line "Save changes?" (13) against title "Confirm" (7) picks the
				// first line. When revertOptionPaneChanges is set, the whole message is compared
				// instead of its first line.
				String bigger = ((firstLine != null ? firstLine.length() : 0) - (title  != null ? title.length() : 0)) > 0 ? (firstLine != null ? firstLine : "") : (title != null ? title : "");
				if(HSystem.revertOptionPaneChanges())
					bigger = ((msg != null ? msg.length() : 0) - (title  != null ? title.length() : 0)) > 0 ? (msg != null ? msg : "") : (title != null ? title : "");
				// The chosen text is measured in pixels in the label's font. The preferred width
				// is raised to that width if it is smaller, and the height always grows by 5.
				int w = label.getFontMetrics(label.getFont()).stringWidth(bigger);
				int pad = 5;
				if(label.getPreferredSize().width < w)
					label.setPreferredSize(new Dimension(w, label.getPreferredSize().height + pad));
				else
					label.setPreferredSize(new Dimension(label.getPreferredSize().width, label.getPreferredSize().height + pad));
				
				labelParent.add(label, cons);
			}
		}

		HLookAndFeelUtils.adjustPanelBackground(pane);
		pane.setComponentOrientation((parent == null ? getRootFrame() : parent).getComponentOrientation());
		
		int style = _styleFromMessageType(messageType);
		// Builds the modal dialog and sets ms_currentOptionPaneDialog as a side effect.
		final JDialog dialog = pane._createDialog(parent, title, message, style, messageType);

		pane.selectInitialValue();

		// keep the dialog a bit larger than its initial size
		Dimension dim = dialog.getSize();
		dialog.setMinimumSize(new Dimension(dim.width + 25, dim.height + 15));

        dialog.pack();
		dialog.setLocationRelativeTo(parent);
		// Blocks until the dialog hides. The value property listener from _initDialog hides it as
		// soon as a real value is set.
		dialog.setVisible(true);
		dialog.dispose();

		Object selectedValue = pane.getValue();

		// A null value comes from closing a DEFAULT_OPTION dialog by its window frame, because
		// windowClosing sets null for that option type.
		if(selectedValue == null)
			return JOptionPane.CLOSED_OPTION;

		if(options == null)
		{
			// Without an options array, the value is the Integer option constant set by the
			// buttons or by windowClosing.
			if(selectedValue instanceof Integer)
				return (Integer)selectedValue;

			return JOptionPane.CLOSED_OPTION;
		}

        int maxCounter = options.length;
        // With options, the index of the first entry equal to the value is returned. A value that
        // matches no entry, such as the NO_OPTION set on window close, gives CLOSED_OPTION.
        for(int counter = 0; counter < maxCounter; counter++)
            if(options[counter].equals(selectedValue))
                return counter;

        return JOptionPane.CLOSED_OPTION;
	}

	public static void showSorryDaveDialog(Component component)
	{
		showMessageDialog(component, "I’m afraid I can’t do that", "I'm sorry Dave", JOptionPane.ERROR_MESSAGE);
	}
	
	//#################################################################################################################################################################
	// PRIVATE METHODS
	//#################################################################################################################################################################
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------
	// Return the JRootPane window decoration style matching the message type
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------
	private static int _styleFromMessageType(int messageType) 
	{
        // Unknown message types fall through to PLAIN_DIALOG.
        switch (messageType) 
        {
	        case JOptionPane.ERROR_MESSAGE:		   return JRootPane.ERROR_DIALOG;
	        case JOptionPane.QUESTION_MESSAGE: 	   return JRootPane.QUESTION_DIALOG;
	        case JOptionPane.WARNING_MESSAGE: 	   return JRootPane.WARNING_DIALOG;
	        case JOptionPane.INFORMATION_MESSAGE:  return JRootPane.INFORMATION_DIALOG;
	        case JOptionPane.PLAIN_MESSAGE: 		   return JRootPane.PLAIN_DIALOG;
	     }
        
        return JRootPane.PLAIN_DIALOG;
    }

	/**
	 * Empty static hooks. They are called when an input dialog closes, when any dialog is
	 * iconified, and when the shared owner frame sees a window close.
	 */
	protected static void onClose   (Window window) {}
	protected static void onIconified(Window window) {}

	//--------------------------------------------------------
	// Constructor
	//--------------------------------------------------------
	public HOptionPane(Object message, int messageType, int optionType, Icon icon, Object[] options, Object initialValue)
	{
		// Sets the inherited JOptionPane fields directly, then calls updateUI so the look-and-feel
		// builds the pane from them. value and inputValue start as UNINITIALIZED_VALUE, so a
		// dialog that is closed without a choice can be detected.
		setDropTarget(null);
		this.message      = message;
		this.options 	    = options;
		this.initialValue = initialValue;
		this.icon         = icon;
		this.setMessageType(messageType);
		this.setOptionType(optionType);
		this.value        = UNINITIALIZED_VALUE;
		this.inputValue   = UNINITIALIZED_VALUE;
		updateUI();
		// On Windows, any hierarchy change that finds the pane inside a non-resizable Dialog makes
		// that dialog resizable; a null ancestor is ignored.
		if(HSystem.isWindows())
		{
			final HOptionPane finalPane = this;
			HOptionPane.this.addHierarchyListener(new HierarchyListener()
			{
				@Override
				public void hierarchyChanged(HierarchyEvent e)
				{
					Window window = SwingUtilities.getWindowAncestor(finalPane);
					if(window == null || window instanceof Dialog == false)
						return;

					Dialog dialog = (Dialog)window;
					if(dialog.isResizable() == false)
						dialog.setResizable(true); // on Windows the dialog is made resizable
				}
			});
		}
	}

	private JDialog _createDialog(Component parent, String title, Object message, int style, int messageType) throws HeadlessException
	{
		// _getWindowForComponent only returns a Frame, a Dialog or the root frame, so the else
		// branch's cast to Dialog holds.
		Window window = _getWindowForComponent(parent);
		if(window instanceof Frame) 
		{
			// Both dialogs are modal. Their setVisible override clears the shared static state
			// whenever the dialog is hidden, which happens before the blocking setVisible(true) in
			// the callers returns.
			ms_currentOptionPaneDialog = new JDialog((Frame)window, title, true)
			{
				@Override
				public void setVisible(boolean isVisible)
				{
					super.setVisible(isVisible);
					if(isVisible == false)
					{
						HOptionPane.ms_currentOptionPaneDialog = null; 	
						HOptionPane.ms_cancelBtn = null;
					}
				}
			};
		} 
		else 
		{
			ms_currentOptionPaneDialog = new JDialog((Dialog)window, title, true)
			{
				@Override
				public void setVisible(boolean isVisible)
				{
					super.setVisible(isVisible);
					if(isVisible == false)
					{
						HOptionPane.ms_currentOptionPaneDialog = null;
						HOptionPane.ms_cancelBtn = null;
					}
				}
			};
		}

		// When the owner is this class's SharedOwnerFrame, that frame listens to the dialog so it
		// can dispose itself once all of its owned windows have closed.
		if(window instanceof SharedOwnerFrame) 
		{
			WindowListener ownerShutdownListener = _getSharedOwnerFrameShutdownListener();
			ms_currentOptionPaneDialog.addWindowListener(ownerShutdownListener);
		}

		_initDialog(ms_currentOptionPaneDialog, title, message, style, messageType);
		return ms_currentOptionPaneDialog;
	}

	private void _initDialog(final JDialog dialog, final String title, final Object message, int style, final int messageType) 
	{
		dialog.setDropTarget(null);
		dialog.setName     ("HOptionPane Dialog: '" + title + "'");
		dialog.setComponentOrientation(getComponentOrientation());
		Container contentPane = dialog.getContentPane();
		contentPane.setDropTarget(null);
		contentPane.setLayout(new BorderLayout());
		// On Windows 10, a 3-pixel top edge in the Synthetica thick-border colour is added around
		// the existing border.
		if(HSystem.isWindows10())
			setBorder(BorderFactory.createCompoundBorder(SwingUtils.createMatteBorder(3, 0, 0, 0, HColorUtils.getSyntheticaThickBorderColor()), getBorder()));

		contentPane.add(this, BorderLayout.CENTER);
		// Set after the pane is added. On Windows, the hierarchy listeners turn resizing back on
		// at a later hierarchy change.
		dialog.setResizable (false);

		// When the look and feel draws window decorations, the native frame is removed and the
		// root pane draws a style chosen from the message type.
		if(JDialog.isDefaultLookAndFeelDecorated()) 
		{
			boolean supportsWindowDecorations = UIManager.getLookAndFeel().getSupportsWindowDecorations();
			if(supportsWindowDecorations) 
			{
				dialog.setUndecorated     (true);
				getRootPane().setWindowDecorationStyle(style);
			}
		}

		// Clamps the current size to the scaled caps; for example, a width of 900 becomes at most
		// scaleSize(700), while the height is left alone if it is under the cap.
		Dimension dim = dialog.getSize();
		dim.width  = Math.min(SwingUtils.scaleSize(MAX_WIDTH), dim.width);
		dim.height = Math.min(SwingUtils.scaleSize(MAX_HEIGHT), dim.height);

		dialog.setSize(dim);
		WindowAdapter adapter = new WindowAdapter() 
		{
			// Ensures selectInitialValue runs only on the first focus gain, not every time the
			// dialog regains focus.
			private boolean gotFocus = false;

			@Override
			public void windowClosing(WindowEvent we) 
			{
				// Closing by the window frame maps to NO_OPTION for Yes/No, CANCEL_OPTION for
				// Yes/No/Cancel and OK/Cancel, and null otherwise.
				Object selectedValue = null;
				int option = getOptionType();
				if(option == JOptionPane.YES_NO_OPTION) 
					selectedValue = JOptionPane.NO_OPTION;
				else if(option == JOptionPane.YES_NO_CANCEL_OPTION || option == JOptionPane.OK_CANCEL_OPTION) 
					selectedValue = JOptionPane.CANCEL_OPTION;

				setValue(selectedValue);
			}

			@Override
			public void windowGainedFocus(WindowEvent we) 
			{
				if(!gotFocus) 
				{
					selectInitialValue();
					gotFocus = true;
				}
			}
			
			@Override
			public void windowIconified(WindowEvent e)
			{
				onIconified(dialog);
				// Minimizing cancels the dialog by clicking the recorded Cancel button; any
				// exception from the click is ignored.
				try { if(ms_cancelBtn != null && ms_cancelBtn.isValid()) { ms_cancelBtn.doClick(); ms_cancelBtn = null; } } catch(Exception ex) {/* do nothing */}
				ms_cancelBtn = null;
			}
		};

		// One adapter is registered for both window and focus events, so gotFocus is shared
		// between them.
		dialog.addWindowListener     (adapter);
		dialog.addWindowFocusListener(adapter);

		dialog.addComponentListener(new ComponentAdapter() 
		{
			@Override
			public void componentShown(ComponentEvent ce) 
			{
				// The value is reset each time the dialog is shown, so that only a choice made
				// during this showing can trigger the hide below.
				setValue(JOptionPane.UNINITIALIZED_VALUE);
			}
		});

		addPropertyChangeListener(new PropertyChangeListener() 
		{
			@Override
			public void propertyChange(PropertyChangeEvent event) 
			{
				// This is what ends a modal show: a real value set while the dialog is visible
				// hides it, which releases the blocked setVisible(true).
				if(dialog.isVisible()     && 
					event.getSource()     == HOptionPane.this &&
					event.getPropertyName().equals(VALUE_PROPERTY) &&
					event.getNewValue()   != null 				       &&
					event.getNewValue()   != JOptionPane.UNINITIALIZED_VALUE)
				{
					dialog.setVisible(false);
				}
			}
		});
		
		// Runs after the pane is in the dialog, so the buttons the look and feel created can be
		// found.
		_processReplyButtons(dialog);

		String errorStr;
		// Only error dialogs with a title are logged. The message text is flattened and stripped
		// of HTML, with the title in parentheses.
		if(messageType == JOptionPane.ERROR_MESSAGE && Strings.isValid(title))
		{
			if(!(message instanceof String))
				HSystem.log(errorStr = "HOptionPane Error: '" + title + "'");
			else 
				HSystem.log(errorStr = "HOptionPane Error: '" + HtmlUtils.stripHtml((String)Strings.stripNewLinesExp(message, "")) + " (" + title + ")'");

		   // In regression or robot mode, errors other than "Concept Schematic Error" are printed.
		   // Unless Tcl errors are allowed, a recording session gets a warning; otherwise the
		   // process exits with code 0 in precommit test mode and -1 in other cases. The return
		   // skips the screen capture.
		   if(HSystem.isRegressionOrRobotMode() && !errorStr.contains("Concept Schematic Error"))
		   {
		   	errorStr = Strings.stripNewLinesExp(errorStr, "");
		   	HSystem.out(errorStr);
		   	if(HRobot.isAllowTclErrors() == false)
		   	{
		   		if(HSystem.isRobotRecordingMode())
		   			SwingUtilities.invokeLater(() -> HSystem.showWarningMessage("On replay, Robot will fail this test due to errors. Please re-record.", "Robot", true));
		   		else
		   			HSystem.tclExit(HSystem.isPrecommitTestMode() ? 0 : -1, true, false, false);
		   			
		   		return;
		   	}
		   }

		   SwingUtils.takeScreenCapture();
		}
		else if(messageType == JOptionPane.WARNING_MESSAGE && Strings.isValid(title))
		{
			// Warnings are logged the same way as errors but are only printed, never causing an
			// exit.
			String warningStr;
			if(!(message instanceof String))
				HSystem.log(warningStr = "HOptionPane Warning: '" + title + "'");
			else 
				HSystem.log(warningStr = "HOptionPane Warning: '" + HtmlUtils.stripHtml((String)Strings.stripNewLinesExp(message, "")) + " (" + title + ")'");
			
			if(HSystem.isRegressionOrRobotMode())
				HSystem.out(warningStr);
		}
	}
	
	//----------------------------------------------------------------------------------------------------------------------------------------------
	// On Windows a given parent is kept; otherwise the active parent is looked up
	//----------------------------------------------------------------------------------------------------------------------------------------------
	private static Component _getActiveParent(Component parent) { return (HSystem.isWindows() && parent != null) ? parent : SwingUtils.getActiveParent(HOptionPane.class, parent, true); }
	
	/**
	 * The list passed in is filled and returned, and null starts a new one. The Container casts
	 * hold because Swing components extend Container.
	 */
	private static List<JLabel> _getLabelDescendants(List<JLabel> list, Component c)
	{
		// Collects the JLabels directly inside the "OptionPane.body" panel; does not recurse below that panel
		if(list == null) list = new ArrayList<>();
		if(c instanceof JPanel && "OptionPane.body".equals(c.getName()))
		{
			for(Component child : ((Container)c).getComponents())
				if(child instanceof JLabel) list.add((JLabel)child);
			return list;
		}
		
		for(Component child : ((Container)c).getComponents())
			_getLabelDescendants(list, child);
		return list;
	}
	
	//--------------------------------------------------------------------------
	
	private static WindowListener _getSharedOwnerFrameShutdownListener() throws HeadlessException 
	{
		// SharedOwnerFrame implements WindowListener, so the frame itself serves as the listener.
		Frame sharedOwnerFrame = getSharedOwnerFrame();
		WindowListener listener = null;
		{
			listener = (WindowListener)sharedOwnerFrame;
		}
		
		return listener;
	}
	
	//--------------------------------------------------------------------------
	
	private static Window _getWindowForComponent(Component parentComponent) throws HeadlessException 
	{
		// A null parent, or a hierarchy with no Frame or Dialog above it, ends at getParent
		// returning null, which gives the root frame.
		if(parentComponent == null)
			return getRootFrame();
    
		if(parentComponent instanceof Frame || parentComponent instanceof Dialog)
			return (Window)parentComponent;
     
		return _getWindowForComponent(parentComponent.getParent());
	}
	
	//--------------------------------------------------------------------------
	
	/**
	 * Remembers the Cancel button and logs each button press for the robot
	 */
	private static void _installButtonActionListeners(ArrayList<AbstractButton> buttons)
	{
		for(final AbstractButton btn : buttons)
		{
			// The button whose text equals "cancel" in any case is recorded; if several match, the
			// last one wins.
			if(Strings.isValid(btn.getText()) && btn.getText().equalsIgnoreCase("cancel"))
				ms_cancelBtn = btn;

			btn.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Focus changes are processed first. The select-button command is queued with
					// invokeLater, so it is logged after the current click event has been handled.
					HSTRUtils.processFocusOwner();
					SwingUtilities.invokeLater(() -> HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateSelectButtonCommand(btn), null)));
				}
			});
		}
	}
	
	/**
	 * Called for any reply buttons in the OptionPane dialog to handle button widths and listeners for robot logging.
	 */
	private static void _processReplyButtons(JDialog dialog)
	{
		// Nothing is done for a dialog without buttons.
		ArrayList<AbstractButton> btns = ComponentFinder.getAllAbstractButtons(dialog);
		if(btns.isEmpty()) return;
		_installButtonActionListeners(btns);
		_processReplyButtonWidths(dialog, btns);
	}
	
	private static void _processReplyButtonWidths(JDialog dialog, ArrayList<AbstractButton> btns)
	{
		// Every button gets the widest of the per-button widths. Each width is the largest of 75,
		// the text width plus left and right margins, and the current preferred width. For
		// example, OK at 40 rises to 75, Cancel at 90 stays 90, and both end up 90 wide.
		int preferredWidth = 0;
		FontMetrics fm = SwingUtils.getFontMetrics(dialog);
		// Without font metrics, the button widths are left unchanged.
		if(fm == null) return;
		for(AbstractButton btn : btns)
		{
			String text = btn.getText();
			if(!Strings.isValid(text)) continue;
			int stringWidthWithButtonMargins = Strings.getStringWidth(text, fm) + btn.getMargin().left + btn.getMargin().right;
			int buttonWidth = Math.max(75, Math.max(stringWidthWithButtonMargins, btn.getPreferredSize().width));
			preferredWidth = Math.max(preferredWidth, buttonWidth);
		}
		
		for(AbstractButton btn : btns)
			SwingUtils.setPreferredWidth(btn, preferredWidth);
	}
	
	static Object appContextGet(Object key)
   {
      // Uses the internal AppContext, so the stored values are kept separately for each
      // application context.
      AppContext appContext = AppContext.getAppContext();
      return appContext.get(key);
   }


   static void appContextPut(Object key, Object value) 
   {
   	AppContext appContext = AppContext.getAppContext();
   	appContext.put(key, value);
   }
   
   /**
    * Returns the shared hidden Frame used as the owner of dialogs that have no parent Frame, creating it on first use.
    */
   static Frame getSharedOwnerFrame() throws HeadlessException 
   {
      // Created lazily the first time and then reused for the same AppContext.
      Frame sharedOwnerFrame = (Frame)appContextGet(ms_sharedOwnerFrameKey);
      if(sharedOwnerFrame == null) 
      {
         sharedOwnerFrame = (Frame)new HOptionPane.SharedOwnerFrame();
         appContextPut(ms_sharedOwnerFrameKey, sharedOwnerFrame);
      }

      return sharedOwnerFrame;
   }
   
   /**
    * A hidden owner frame that attaches itself as a window listener to the windows it owns and
    * disposes itself when none of them is displayable any more.
    */
   static class SharedOwnerFrame extends Frame implements WindowListener 
   {
   	@Override
      public void addNotify()
      {
         // Listeners are attached once the frame becomes displayable.
         super.addNotify();
         installListeners();
      }

      @Override
      public void dispose()
      {
      	try
      	{
				// Any exception from dispose is swallowed.
				getToolkit().getSystemEventQueue();
				super.dispose();
      	}
      	catch(Exception e) { /* do nothing */ }
      }

      void installListeners() 
      {
         for(Window window : getOwnedWindows()) 
         {
            if(window != null) 
            {
               // Removing the listener before adding it keeps each window from being registered
               // twice.
               window.removeWindowListener(this);
               window.addWindowListener(this);
            }
         }
      }

      @Override
      public void show() { /* do nothing */ }
      
      //------------------------------------------------------------------------------------------------------------------------------------------------------------------
      // This frame listens to the window events of its owned windows (it is not visible itself). When a child window is closed we check all of our children 
      // and if they've all been closed, we dispose ourselves, too.
      //------------------------------------------------------------------------------------------------------------------------------------------------------------------
      @Override
      public void windowActivated(WindowEvent e) { /* do nothing */ }
		   
      @Override
      public void windowClosed(WindowEvent e)
      {
      	onClose(this);
      	// Checked under the AWT tree lock so the owned-window list does not change during the
      	// scan. One displayable owned window is enough to keep the frame alive.
      	synchronized (getTreeLock()) 
         {
            for (Window window : getOwnedWindows()) 
            {
               if (window != null) 
               {
                  if (window.isDisplayable()) return;
                  window.removeWindowListener(this);
               }
            }

            dispose();
         }
      }
		
      @Override
      public void windowClosing      (WindowEvent e) { /* do nothing */ }
      
      @Override
      public void windowDeactivated  (WindowEvent e) { /* do nothing */ }
      
      @Override
      public void windowDeiconified  (WindowEvent e) { /* do nothing */ }
      
      @Override
      public void windowIconified    (WindowEvent e) { /* do nothing */ }
      
      @Override
      public void windowOpened       (WindowEvent e) { /* do nothing */ }
   }
}
