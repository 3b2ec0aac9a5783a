/*
 * Shows a movable popup with a text field for a new subsystem name and a help label beneath it.
 * The help text is either a two-line HTML note or a plain note, depending on
 * ParamMgr.isIPIPR824820. Callers read the typed name through getInputText or reach the field
 * itself through getTextField. The only key listener does nothing, so keys reach the field's own
 * handling unchanged.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import com.jidesoft.popup.JidePopup;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ui.data.common.ParamMgr;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.shortcut.HShortcutManager;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;

public class PSSXMPUNewSubsystemPopup  extends JidePopup  implements HEventListener {
	
	private HTextField m_newSubsystem;
	private JLabel m_helpLabel;
	
	public PSSXMPUNewSubsystemPopup()
	   {
		  init();
		  setMovable(true);
	      setBackToOriginalInsets(new Insets(0,0,0,0));
	      init();
	   }
	
	void init()
	{
		setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 0));
	    setLayout(new BorderLayout(2, 2));
	    setFocusable(true);
	    String tip = "Add new Subsystem name here and press ENTER.";
	    m_newSubsystem = new HTextField("",PAResourceOtoP.PSSXMPUNewSubsystemPopup_ADD_NEW_SUBSYSTEM_NAME_HERE_AND_PRESS);
	    // The text field is made the default focus component so that it takes focus when the popup
	    // opens.
	    setDefaultFocusComponent(m_newSubsystem);
	    
		// Attaches the tip text as a hint on the field, with its alpha set to 128.
		PSSXMPUTexFieldtHint hintTextLbl = new PSSXMPUTexFieldtHint(tip,m_newSubsystem);
	    hintTextLbl.changeAlpha(128);
	    
	    add(m_newSubsystem, BorderLayout.CENTER);
	    
	    tip = "Enter new subsystem name and press ENTER, ESC to cancel";
	    tip = "NOTE: Add Masters and Memory segments using RIGHT CLICK menu on any subsystem or its child nodes.";
	    if (ParamMgr.isIPIPR824820())
	    {
		    String msg = "<html><b>NOTE: </b>Add Masters and Memory segments using RIGHT CLICK menu<br>"
			    		+"on any subsystem or its child nodes.</html>";
		    HShortcutManager.sharedInstance();
		    
		    m_helpLabel = new HLabel(msg);
	    }
	    else
	    	m_helpLabel = new HLabel(tip);
	    
	    // The help label sits below the field in the PAGE_END region of the BorderLayout.
	    add(m_helpLabel, BorderLayout.PAGE_END);
	    
	    
	    m_newSubsystem.addKeyListener(new KeyAdapter()
	       {
	          @Override
	          public void keyTyped(KeyEvent e)
	          {
	          }
	       });
	}
	@Override
	public void handleEvent(HEvent event) {
		if (event.getType() == 7)
		       SwingUtilities.invokeLater(() -> requestFocusInWindow());
	}
	
	/**
	 * Returns the field text exactly as typed, without trimming.
	 */
	public String getInputText()
	{
		return m_newSubsystem.getText();
	}
	
	public JTextField getTextField()
	{
		return m_newSubsystem;
	}

}
