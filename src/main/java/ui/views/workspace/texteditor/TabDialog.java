/*
 * Dialog that hosts a TabOptions panel and enables OK only while at least one option differs from
 * the saved preferences and the tab-size field is not blank. Property-change events from the panel
 * set the three flags, and each event re-runs enableOK. OK writes the preferences back before
 * handing off to the base class's onOK.
 */
package ui.views.workspace.texteditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.dlg.common.BaseMsgDialog;

@SuppressWarnings("javadoc")
public class TabDialog extends BaseMsgDialog
{
	private TabOptions m_tabOptions;
	private boolean m_sizeChanged = false;
	private boolean m_useTabChanged = false;
	private boolean m_alwayTabLineIfSelectionChanged = false;
	
	/**
	 * Constructor
	 * @param codeEditor Code editor the dialog is shown for
	 */
	public TabDialog ( HCodeEditor codeEditor )
	{
		// The editor's window ancestor is cast to Frame, so a ClassCastException follows if the
		// editor sits in another kind of window.
		super(	(Frame)SwingUtilities.getWindowAncestor(codeEditor),
				"Tabs");
		setLocationRelativeTo( codeEditor );
		init();
	}
	
	protected void init()
	{
		super.init();
		pack();
		// enableOK reads m_tabOptions, which is only assigned in createActionContent, so that
		// method must have run before this call.
		enableOK();
	}

	public void onOK()
	{
		// Preferences are saved first; updateTabsIfNecessary writes nothing when no option differs
		// from the stored values.
		m_tabOptions.updateTabsIfNecessary();
		super.onOK();
	}
	
	protected void enableOK()
	{
		// Example: the size flag is true but the field holds only blanks, so OK stays disabled.
		m_okButton.setEnabled( ( m_sizeChanged || m_useTabChanged || m_alwayTabLineIfSelectionChanged )
					&& !m_tabOptions.isTabSizeEmpty() );
	}

	protected String getInfoText() 
	{
		return "Specify tab options for the code editor.";
	}

	protected Component createActionContent()
	{
		JPanel panel = new JPanel( new BorderLayout(3, 3) );
		panel.add( m_tabOptions = new TabOptions(), BorderLayout.CENTER );
		m_tabOptions.addPropertyChangeListener( TabOptions.TAB_SIZE_PROPERTY, new PropertyChangeListener()
			{
				public void propertyChange(PropertyChangeEvent evt)
				{
					// The new value is true while the typed size differs from the stored size;
					// typing the stored value back clears the flag.
					m_sizeChanged = ((Boolean)evt.getNewValue()).booleanValue();
					enableOK();
				}
			});		
		m_tabOptions.addPropertyChangeListener( TabOptions.TAB_CHECKED_PROPERTY, new PropertyChangeListener()
			{
				public void propertyChange(PropertyChangeEvent evt)
				{
					m_useTabChanged = ((Boolean)evt.getNewValue()).booleanValue();
					enableOK();
				}
			});		
		m_tabOptions.addPropertyChangeListener( TabOptions.ALWAYS_TAB_LINE_IF_SELECTION_PROPERTY, new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				m_alwayTabLineIfSelectionChanged = ((Boolean)evt.getNewValue()).booleanValue();
				enableOK();
			}
		});
		return panel;
	}


}
