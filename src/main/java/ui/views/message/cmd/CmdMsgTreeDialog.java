/*
 * Abstract base for dialogs that show a CmdMsgListener's messages as a tree under a
 * subclass-supplied heading. The constructor picks the dialog icon from the listener's contents,
 * then has the subclass fill m_errorStr, then runs the base dialog's init(). createActionContent
 * builds a one-time tree from the listener: each command entry becomes a top-level node with the
 * messages that follow it as children, and MsgTreeRenderer draws each message with an icon for its
 * type. The OK and Cancel buttons record a result code that callers read through getDialogResult,
 * and a right-click menu copies the selected rows to the system clipboard.
 */
package ui.views.message.cmd;

import com.jidesoft.plaf.UIDefaultsLookup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.dlg.common.BaseOptionsDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tree.HTree;
import ui.views.message.msg.MsgType;
import ui.views.message.msg.MsgView;
import ui.views.task.PlanAheadTab;

/**
 * Base dialog
 *
 */
@SuppressWarnings("serial")
public abstract class CmdMsgTreeDialog extends BaseOptionsDialog implements ClipboardOwner {
	
	/**
	 * Result codes stored by setDialogResult and read back through getDialogResult.
	 */
	public static int RESULT_CANCEL = 0;
	public static int RESULT_CONTINUE = 1;
	public static int RESULT_MSG_VIEW = 2;

	private PlanAheadTab m_pTab;
	/**
	 * Stays RESULT_CONTINUE unless a button handler changes it, so a dialog closed by other means
	 * reports continue.
	 */
	private int m_result = RESULT_CONTINUE;
	
	protected CmdMsgListener m_msgListener;
	private MsgTreeModel m_treeModel;
	private HTree m_tree;
	protected String m_errorStr;
	private HMultilinePanel m_label;
	
	/**
	 * @param parent
	 * @param title
	 * @param tab
	 * @param msgListener
	 * @throws HeadlessException
	 */
	public CmdMsgTreeDialog (Component parent, String title, PlanAheadTab tab, 
			CmdMsgListener msgListener) throws HeadlessException {
		// getIcon is static because it has to run before the super constructor returns, when no
		// instance state exists yet.
		super (parent, getIcon (msgListener), title);
		m_pTab = tab;
		m_msgListener = msgListener;
		setResizable(true);
		
		// initErrorString is called ahead of init(), so m_errorStr is already filled in by the
		// subclass whenever init() reaches getInfoText.
		initErrorString();
		
		init ();
	}
	
	// 0: errors, 1: no warnings of any kind, 2: warnings
	private static int getIcon (CmdMsgListener listener) {
		// Errors take precedence: errors plus warnings gives 0, only warnings or critical warnings
		// give 2, and only info or advisory entries (or none) give 1. When HSystem.testZOrder() is
		// true, hasErrorMessages reports true, so the result is 0.
		int icon = 0;
		if (listener.hasErrorMessages()) {
			icon = 0;
		} else if (!listener.hasCriticalWarningMessages() && !listener.hasWarningMessages()) {
			icon = 1;
		} else {
			icon = 2;
		}
		return icon;
	}
	
	/**
	 * Initialize the error string
	 */
	protected abstract void initErrorString ();
	
	/* (non-Javadoc)
	 * @see ui.dlg.common.BaseOptionsDialog#getInfoText()
	 */
	@Override
	protected String getInfoText() {
		return m_errorStr;
	}
	
	/* (non-Javadoc)
	 * @see ui.dlg.common.BaseOptionsDialog#createInfoContent()
	 */
	@Override
	protected Component createInfoContent() {
		// The component is kept so that updateInfoPanel can later replace its text after
		// m_errorStr changes.
		m_label = getInfoComponent();
		return m_label;
	}
	
	protected void updateInfoPanel() {
		// Before createInfoContent has run there is no label yet, and the call does nothing.
		if (m_label != null) {
			m_label.setText (m_errorStr);
		}
	}
	
	/* (non-Javadoc)
	 * @see ui.dlg.common.BaseOptionsDialog#createActionContent()
	 */
	@Override
	protected Component createActionContent() {
		// The model copies the listener's messages once, at this point, so messages collected
		// later do not appear in the tree.
		m_treeModel = new MsgTreeModel ();
		String tip = "Cmd Msg Tree";
		m_tree = new HTree (m_treeModel, PAResourceAtoD.CmdMsgTreeDialog_CMD_MSG_TREE);
		// The hidden root only groups the command nodes; root handles keep each top-level node
		// expandable.
		m_tree.setRootVisible (false);
		m_tree.setShowsRootHandles(true);
		m_tree.setCellRenderer (new MsgTreeRenderer());
		m_tree.addMouseListener (new MouseAdapter() {
			/*
			 * (non-Javadoc)
			 * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
			 */
			@Override
			public void mousePressed (MouseEvent e) {
				// The menu appears only when the press lands on a row, but Copy uses the tree's
				// selection at the moment the item is chosen, not the row under the pointer.
				if (SwingUtilities.isRightMouseButton (e) && hitANode (e)) {
					JPopupMenu p = new HPopupMenu ();
					JMenuItem item = new HMenuItem (
							"Copy Message", 
							PAResourceAtoD.CmdMsgTreeDialog_COPY_MESSAGE);
					item.addActionListener (new ActionListener() {
						@Override
						public void actionPerformed (ActionEvent e) {
							copyContent();
						}
					});
					p.add (item);					
					SwingUtils.showPopup (p, m_tree, e);
				}
			}
			@Override
			public void mouseClicked(MouseEvent e) {
				if (SwingUtils.isDoubleClick(e)) {
				}
			}
		});
		// Everything is expanded at start so that each message is visible without opening its
		// command node.
		m_tree.expandAll();
		JPanel panel = new HPanel (new BorderLayout (6, 6));
		
		JScrollPane sp = new HScrollPane (m_tree);
		// A white viewport is set only when HSystem.upgradeLookAndFeel() is false; otherwise the
		// look and feel's own background is kept.
		if (HSystem.upgradeLookAndFeel() == false) {
			sp.getViewport().setBackground (Color.WHITE);
		}
		// Horizontal scrolling is always available because a single message line can be wider than
		// the 450-pixel preferred width.
		sp.setHorizontalScrollBarPolicy (JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		sp.setVerticalScrollBarPolicy (JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		panel.add (sp, BorderLayout.CENTER);
		panel.setPreferredSize (SwingUtils.scaleSize (450, 180));
		panel.setBorder (BorderFactory.createCompoundBorder (SwingUtils.createEmptyBorder(), 
						SwingUtils.createTitledBorderNoIndent ("Messages")));
		
		return panel;
	}
	
	private boolean hitANode (MouseEvent e) {
		return m_tree.getPathForLocation(e.getX(), e.getY()) != null;
	}
	
	protected HButton createOKButton() {
		HButton continueButton = new HButton (" OK ", PAResourceAtoD.CmdMsgTreeDialog_OK);
		// setAction replaces the button's action; the label comes from the action's name, and a
		// click goes through okButtonClicked so that subclasses can override it.
		continueButton.setAction (new AbstractAction (" OK ") {
			@Override
			public void actionPerformed (ActionEvent e) {
				okButtonClicked();
			}
		}, PAResourceAtoD.CmdMsgTreeDialog_OK);
		return continueButton;
	}
	
	protected void okButtonClicked () {
		// The result is set before onOK, so it is already in place when the dialog closes and the
		// caller reads it.
		setDialogResult (RESULT_CONTINUE);
		onOK();
	}
	
	protected abstract void updateCancelButton();
	
	private void XprobeToMsgView() {
		setDialogResult (RESULT_MSG_VIEW);
		onOK();
		SwingUtilities.invokeLater(() -> {
		  	CommandHandler ch = m_pTab.getActiveProjectTab().findCommand (PACommandNames.MESSAGE_WINDOW);
		    if (ch != null && ch.canRunCommand()) {
		      ch.runCommand ();
		      MsgView mw = m_pTab.getMainWindow().getPlanAheadTab().getMsgView();
		      if (mw != null) {
		        mw.toggleMessages(true, true, false, false, false, false);
		        mw.expandAll();
		      }
		    }
		});
	}
	
	/* (non-Javadoc)
	 * @see ui.dlg.common.BaseOptionsDialog#addReplyPanelButtons(javax.swing.JPanel)
	 */
	@Override
	protected void addReplyPanelButtons(JPanel replyPanel) {
	    HButton okButton = createOKButton();
	    m_cancelButton = createButton ("Cancel", PAResourceAtoD.CmdMsgTreeDialog_CANCEL);
	    
	    replyPanel.add (okButton);
	    // createButton may return null, and in that case the dialog shows only the OK button.
	    if (m_cancelButton != null) 
	    {
	      m_cancelButton.addActionListener (new ActionListener() {
	        @Override
	        public void actionPerformed (ActionEvent e) {
	          // RESULT_CANCEL is recorded before onCancel for the same reason the OK path sets its
	          // result first.
	          setDialogResult (RESULT_CANCEL);
	          onCancel();
	        }
	      });
	      replyPanel.add (m_cancelButton);
	    }
	    // OK is the default button, so pressing Enter continues.
	    getRootPane().setDefaultButton (okButton);
	}
	
	private void copyContent () {
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		// Copy message string to the system clipboard
		StringBuilder sb = new StringBuilder ();
		// Selected rows are joined with no separator between them, in the order getSelectionPaths
		// returns them.
		for (Object o : getMessages()) {
			sb.append (o.toString());
		}
		StringSelection ss = new StringSelection (sb.toString());
		// Passing this as owner only connects lostOwnership, which has nothing to do.
		cb.setContents (ss, this);
	}
	
	private ArrayList<String> getMessages () {
		ArrayList<String> messages = new ArrayList<String>();
		// getSelectionPaths returns null rather than an empty array when nothing is selected,
		// hence the early return with an empty list.
		TreePath[] paths = m_tree.getSelectionPaths();
		if (paths == null) {
			// No selection...
			return messages;
		}
		
		for (TreePath p : paths) {
			Object msgNode = p != null ? p.getLastPathComponent() : null;
			if (msgNode != null) {
				// A node's text is its user object's toString, so this is the MsgString text that
				// the renderer also shows.
				messages.add (msgNode.toString());
			}
		}
		return messages;			
	}
	
	/* (non-Javadoc)
	 * @see java.awt.datatransfer.ClipboardOwner#lostOwnership(java.awt.datatransfer.Clipboard, java.awt.datatransfer.Transferable)
	 */
	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {}

	/**
	 * @return Returns the result.
	 */
	public int getDialogResult() {
		return m_result;
	}

	/**
	 * @param result The result to set.
	 */
	public void setDialogResult(int result) {
		m_result = result;
	}
	
	/**
	 * Tree model built from the listener's messages, grouping each message under the closest
	 * earlier command entry.
	 */
	private class MsgTreeModel extends DefaultTreeModel {
		/**
		 * Default ctor
		 */
		public MsgTreeModel () {
			// The true argument makes the model ask nodes whether they allow children, instead of
			// treating every childless node as a leaf.
			super (new DefaultMutableTreeNode(), true);
			
			boolean hasTcl= false;
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode) getRoot ();
    		// parent starts at the root, so messages that arrive before any command attach
    		// directly to the root; each command entry becomes the new parent for the entries that
    		// follow it.
    		for (MsgString msg : m_msgListener.getMessages()) {
    			DefaultMutableTreeNode node = new DefaultMutableTreeNode (msg);
    			if (msg.getType() == MsgType.unknown) {
    				((DefaultMutableTreeNode) getRoot()).add (node);
    				parent = node;
    				hasTcl = true;
    				continue;
    			}
				parent.add (node);
    		}
    		// Pruning runs only when at least one command was seen, and it removes every childless
    		// top-level node. For example, [cmd A, error, cmd B] keeps A with its error and drops
    		// B. A message that came before the first command is also a childless top-level node,
    		// so it is dropped too.
    		if (hasTcl) {
				ArrayList<DefaultMutableTreeNode> remove = new ArrayList<DefaultMutableTreeNode>();
				for (int i = 0; i < ((DefaultMutableTreeNode) getRoot()).getChildCount(); i++) {
					DefaultMutableTreeNode node = 
						(DefaultMutableTreeNode) ((DefaultMutableTreeNode) getRoot()).getChildAt (i);
					if (node.getChildCount() == 0) {
						remove.add (node);
					}
				}
				// Removal happens after the scan, because removing while looping over child
				// indexes would skip the node that shifts into the removed slot.
				for (DefaultMutableTreeNode node : remove) {
					node.removeFromParent();
				}
    		}
    		
    		// Tells listeners that the whole structure below the root has changed after the nodes
    		// were added and pruned.
    		nodeStructureChanged ((TreeNode) getRoot());
		}
	}
	
	/**
	 * One label is reused to paint every row, so each call has to reset its text, icon, opacity
	 * and colors.
	 */
	private static class MsgTreeRenderer extends JLabel  implements TreeCellRenderer {
	    /**
		 * Default ctor
		 */
		public MsgTreeRenderer () {
		    super();
		}

		/* (non-Javadoc)
		 * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
		 */
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
	                                              boolean isSelected,
	                                              boolean expanded,
	                                              boolean leaf, int row,
	                                              boolean hasFocus) {
			setText(value.toString());
			// The icon is cleared first so that a command row does not keep the icon left from the
			// previous row painted.
			setIcon (null);
			setOpaque(true);
		    if (isSelected) {
		        setForeground(UIDefaultsLookup.getColor("Tree.selectionForeground"));
		        setBackground(UIDefaultsLookup.getColor("Tree.selectionBackground"));
		    } else {
		        setForeground(UIDefaultsLookup.getColor("Tree.textForeground"));
		        setBackground(UIDefaultsLookup.getColor("Tree.textBackground"));
		    }
		    if (value instanceof DefaultMutableTreeNode) {
		        Object userObject = ((DefaultMutableTreeNode)value).getUserObject();
		        if (userObject instanceof MsgString) {
					MsgString msg = (MsgString) userObject;
		        	// Icon by message type; unknown entries, which are the command nodes, get no
		        	// icon.
		        	Icon i = msg.getType() == MsgType.error ? HIcon.ERROR.getSmallIcon():
		          		  	 msg.getType() == MsgType.critical_warning ? HIcon.CRITICAL_WARNING.getSmallIcon() :
		          		  	 msg.getType() == MsgType.warning ? HIcon.WARNING.getSmallIcon() :
                             msg.getType() == MsgType.advisory ? HIcon.ADVISORY.getSmallIcon():
		          		  	 msg.getType() == MsgType.info ? HIcon.INFORMATION.getSmallIcon(): 
		          		  		null;
					setIcon (i);
				}
			}
		    return this;
		}
	}
}
