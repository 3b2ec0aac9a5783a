/*
 * A dialog that shows a message beside an icon picked from the JOptionPane message type, with a
 * "Don't show this dialog again" check box underneath. The message is wrapped to a character count
 * and turned into HTML for the label. The shorter constructors fill in the default line length and
 * DEFAULT_OPTION, then chain to the full one. The full one calls BaseDialog, builds the panels,
 * and only then applies the resource. Subclasses can add a component between message and check box
 * by overriding createInsertToMainPanel, and the caller reads the check box state after the dialog
 * closes.
 */
package ui.dlg.common;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.RDIResource;
import ui.utils.HLocaleUtils;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.text.HFocusableLabel;

public class MessageWithOptionDialog extends BaseDialog 
{
	/**
	 * Created inside createMainPanel. The check box accessors below rely on it existing, so they
	 * work only after construction has built the main panel.
	 */
	protected HCheckBox m_dontShowBox;
	private HFocusableLabel m_msgLB ;


	private HResource m_resource;

	public MessageWithOptionDialog(Component parent, int msgType, String msg, String title, boolean isModal, HResource resource)
	{
		this(parent, msgType, msg, title, Strings.getDefaultLineLength(), isModal, resource);
	}
	
	public MessageWithOptionDialog(Component parent, int msgType, String msg, String title, int charCount, boolean isModal, HResource resource)
	{
		this(parent, msgType, msg, title, charCount, isModal, OptionType.DEFAULT_OPTION, resource);
	}

	public MessageWithOptionDialog(Component parent, int msgType, String msg, String title, boolean isModal, OptionType optionType, HResource resource)
	{
		this(parent, msgType, msg, title, Strings.getDefaultLineLength(), isModal, optionType, resource);
	}
	
	public MessageWithOptionDialog(Component parent, int msgType, String msg, String title, int charCount, boolean isModal, 
			OptionType optionType, HResource resource)
	{
		super(parent, title, isModal, optionType);

		createPanels(msgType, msg, charCount, resource);
		// Runs after createPanels because it needs m_msgLB to exist before attaching the tooltip.
		setResource(resource);
	}	
	
	protected void setResource(HResource resource)
	{
		m_resource = resource;
		// The message label gets a resource tooltip only in a supported non-English locale.
		// Otherwise only the resource is remembered.
		if(resource != null && m_msgLB != null &&  HLocaleUtils.isNonEnglishSupportedLocale())
		{
			HToolTipUtils.setToolTipText(m_msgLB, resource);
		}
			
	}
	
	public HResource getResource()
	{
		return m_resource;
	}
	
	private void createPanels(int msgType, String msg, int charCount, HResource resource)
	{
		JPanel contentPane = new JPanel(new BorderLayout());
			
		JPanel mainPanel = createMainPanel(msgType, msg, charCount, resource);		
		JPanel replyPanel = createReplyPanel();
	
		contentPane.add(mainPanel, BorderLayout.CENTER);
		contentPane.add(replyPanel, BorderLayout.SOUTH);
		// The minimum size is scaled from 450x240, and the dialog is fixed-size once shown because
		// resizing is turned off.
		contentPane.setMinimumSize(SwingUtils.scaleSize(450,240));
		setResizable(false);
		setContentPane(contentPane);	
		setSmartFocus(true);

	}
	
	/**
	 * Runs from the constructor, so an override executes before the subclass's own field
	 * initialisers have run.
	 */
	protected JPanel createMainPanel(int msgType, String msg, int charCount, HResource resource)
	{
		JPanel panel = new JPanel(new BorderLayout());
		Border border = SwingUtils.createEmptyBorder(22, 19, 10, 20);
		panel.setBorder(border);
		
		// Line breaks are inserted every charCount characters before the HTML conversion, so the
		// wrapping applies to the plain text.
		msg = Strings.insertNewLines(msg, charCount);
		msg = HtmlUtils.createHtmlString(msg);
		m_msgLB = new HFocusableLabel(msg, resource);			

		Icon icon = null;

		// Any type not listed, such as PLAIN_MESSAGE, leaves the icon null, and the message is
		// shown without one.
		switch (msgType)
		{
			case JOptionPane.ERROR_MESSAGE:
				icon = UIManager.getIcon("OptionPane.errorIcon");
				break;
	
			case JOptionPane.INFORMATION_MESSAGE:
				icon = UIManager.getIcon("OptionPane.informationIcon");
				break;
	
			case JOptionPane.WARNING_MESSAGE:
				icon = UIManager.getIcon("OptionPane.warningIcon");
				break;
	
			case JOptionPane.QUESTION_MESSAGE:
				icon = UIManager.getIcon("OptionPane.questionIcon");
				break;
				
			default: break;
		}

		GridPanel gp = new GridPanel(false);
		int gridy = 0;
		gp.createImageIcon(0, gridy, icon, false);
	    
		gp.addHorizontalGap(1, gridy, false);		
		gp.addComponent(1, gridy++, m_msgLB, true);
		
		panel.add(gp, BorderLayout.NORTH);
		
		//---------------------------
		// insert to Message Dialog
		JPanel insert = createInsertToMainPanel();
		// A null result, which is the default, leaves the CENTER area empty so the check box sits
		// directly under the message.
		if (insert != null)
			panel.add(insert, BorderLayout.CENTER);
		//---------------------------
		
		gp = new GridPanel(false);
		m_dontShowBox = gp.createCheckBox( 0, gridy, "Don't show this dialog again", false, 
										   RDIResource.MessageWithOptionDialog_DONT_SHOW_THIS_DIALOG_AGAIN, true, true);
		panel.add(gp, BorderLayout.SOUTH);
	
		return panel;
	}

	/**
	 * The text is set exactly as given, without the line wrapping and HTML conversion the
	 * constructor applies.
	 */
	protected void setMessage(String str)
	{
		if(m_msgLB != null)
			m_msgLB.setText(str);
	}
	protected HFocusableLabel getMessageLabel() { return m_msgLB;}

	//----------------------------------------------------------
	// Sub-classes can override this method to create 
	// various components to the MessageDialog
	//----------------------------------------------------------
	protected JPanel createInsertToMainPanel()
	{
		return null;
	}
	
	public void hideCheckBox()
	{
		m_dontShowBox.setVisible(false);
	}
	public void setCheckBoxCaption(String s)
	{
		m_dontShowBox.setText(s);
	}
	public void setCheckBoxResource(HResource resource)
	{
		m_dontShowBox.setResource(resource);
	}
	
	public void setCheckBoxValue(boolean check)
	{
		m_dontShowBox.setSelected(check);
	}

	public boolean getCheckBoxValue()
	{
		return m_dontShowBox.isSelected();
	}
	
	public void showDialog()
	{		
		// Queued rather than called now, so it runs on a later event-dispatch turn, after
		// super.showDialog has begun displaying this dialog.
		SwingUtilities.invokeLater(()-> SwingUtils.dismissOptionPaneDialog());
		
		super.showDialog();

	}
	

}
