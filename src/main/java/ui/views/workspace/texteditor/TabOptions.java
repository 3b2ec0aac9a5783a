/*
 * Builds a panel with an always-indent checkbox, a use-tab checkbox and a two-digit tab-size
 * field, all loaded from UserPreferences. Checkbox clicks and field edits fire boolean property
 * changes whose new value says whether that control now differs from the stored preference;
 * TabDialog uses them to gate its OK button. updateTabsIfNecessary compares all three again and
 * writes all of them back when any differs. The checkbox shows use-tabs while the preference
 * stores replace-with-spaces, so that value is inverted on every read and write.
 */
package ui.views.workspace.texteditor;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.lang.ref.WeakReference;
import java.text.ParseException;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.MaskFormatter;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.UserPreferences;
import ui.resource.RDIResource;
import ui.utils.Strings;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HFormattedTextField;

public class TabOptions extends JComponent implements ActionListener
{
	public static final String ALWAYS_TAB_LINE_IF_SELECTION_PROPERTY = "alwaysTabLineIfSelection";
	public static final String TAB_CHECKED_PROPERTY = "useTabs";
	public static final String TAB_SIZE_PROPERTY = "tabSize";
	
	private JPanel m_tabsPanel;
	private HCheckBox m_useTabCB;
	private HCheckBox m_alwaysTabIfSelectionCB;
	private HFormattedTextField m_spaceCountField;
	private JLabel m_spaceLabel;
	
	/**
	 * Constructor
	 */
	public TabOptions()
	{
		setLayout( new GridLayout() );
		
		add( createTabsPanel() );
	}
	
	/**
	 * @return TRUE if tab-size text field is empty.
	 */
	public boolean isTabSizeEmpty()
	{
		// The mask shows placeholders for untyped digits, so trimming turns an untouched field
		// into an empty string.
		return m_spaceCountField.getText().trim().isEmpty();
	}
	
	/**
	 * @return Tab size
	 */
	public int getTabSize()
	{
		int tabSize;
		try
		{
			String size = m_spaceCountField.getText().trim();
			// Falls back to 1 for a blank field, for text Strings.isValid rejects, or on a parse
			// error; under the two-digit mask a parsed value lies in 0..99, e.g. "8 " trims to "8"
			// and returns 8.
			if ( !size.isEmpty() )
				tabSize =  Strings.isValid( size ) ? Integer.parseInt( size ) : 1;
			else
				tabSize = 1;
		}
		catch ( NumberFormatException e )
		{
			// Set to default
			tabSize = 1;
		}
		return tabSize;
	}
	
	/**
	 * @return TRUE if tab is replaced with space. Otherwise false.
	 */
	public boolean isReplaceTabWithSpace()
	{
		return !m_useTabCB.isSelected();
	}

	/**
	 * @return TRUE if (always) tab line if selection
	 */
	public boolean isAlwaysTabIfSelection()
	{
		return m_alwaysTabIfSelectionCB.isSelected();
	}

	/**
	 * @return TRUE if any of tab options have been changed.
	 */
	public boolean isModified()
	{
		// Each option is compared with its stored preference; the size goes through getTabSize, so
		// a blank field counts as 1.
		boolean origAlwaysTab = UserPreferences.isAlwaysTabIfSelection();
		boolean alwaysTabChanged = origAlwaysTab != isAlwaysTabIfSelection();
		boolean origReplaceTab = UserPreferences.isReplaceTabWithSpace();
		boolean replaceTabChanged = origReplaceTab != isReplaceTabWithSpace();
		boolean sizeChanged = UserPreferences.getTabSize() != getTabSize();
		return alwaysTabChanged || replaceTabChanged || sizeChanged;
	}
	
	/**
	 * Updates tab options if modified. No-op otherwise.
	 * @return TRUE if tab options have been updated. Otherwise, no-op.
	 */
	public boolean updateTabsIfNecessary()
	{
		if ( isModified() )
		{
			// All three preferences are written, not only the ones that changed.
			UserPreferences.setTabSize( getTabSize() );
			UserPreferences.setReplaceTabWithSpace( isReplaceTabWithSpace() );
			UserPreferences.setAlwaysTabIfSelection( isAlwaysTabIfSelection() );
			return true;
		}
		return false;
	}

	@Override
	public void setEnabled(boolean b)
	{
		// Enabling the container alone does not reach its children in Swing, so each control is
		// set explicitly.
		super.setEnabled( b );
		m_alwaysTabIfSelectionCB.setEnabled( b );
		m_useTabCB.setEnabled( b );
		m_spaceCountField.setEnabled( b );
		m_spaceLabel.setEnabled( b );
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();
		if (src instanceof HCheckBox)
		{
			if (src.equals( m_useTabCB ))
			{
				// Use tab
				boolean changed = ((HCheckBox)src).isSelected() != !UserPreferences.isReplaceTabWithSpace();
				// changed compares the checkbox with the inverted replace-with-spaces preference.
				// Old and new values are always opposite, so the event is never suppressed and
				// listeners read only the new value.
				super.firePropertyChange( TAB_CHECKED_PROPERTY, !changed, changed );
			}
			else if (src.equals( m_alwaysTabIfSelectionCB ))
			{
				// Always tab line if selection
				boolean changed = ((HCheckBox)src).isSelected() != UserPreferences.isAlwaysTabIfSelection();
				// Same pattern as above, without inversion, since this checkbox and its preference
				// mean the same thing.
				super.firePropertyChange( ALWAYS_TAB_LINE_IF_SELECTION_PROPERTY, !changed, changed );
			}
		}
	}

	public void resetValues()
	{
		// Overwrites whatever selection the checkboxes were created with; setting the field text
		// fires document events that reach DocumentHandler.
		m_alwaysTabIfSelectionCB.setSelected( UserPreferences.isAlwaysTabIfSelection() );
		m_useTabCB.setSelected( !UserPreferences.isReplaceTabWithSpace() );
		m_spaceCountField.setText( Integer.toString( UserPreferences.getTabSize() ) );
	}
	
	private static class DocumentHandler implements DocumentListener
	{
		/**
		 * The listener registered on the field's document holds the panel only weakly.
		 */
		private WeakReference<TabOptions> m_text;
		
		DocumentHandler( TabOptions text )
		{
			m_text = new WeakReference<TabOptions>( text );
		}
		
		public void insertUpdate(DocumentEvent e)
		{
			fireChange( e );
		}
	
		public void removeUpdate(DocumentEvent e)
		{
			fireChange( e );
		}
	
		public void changedUpdate(DocumentEvent e)
		{
			fireChange( e );
		}
		
		private void fireChange( DocumentEvent evt )
		{
			// Example: stored size 4, user types 8, the new value is true; deleting back to 4
			// fires false.
			int newSize = m_text.get().getTabSize();
			int oldSize = UserPreferences.getTabSize();
			boolean sizeChanged = newSize != oldSize;
			m_text.get().firePropertyChange( TAB_SIZE_PROPERTY, !sizeChanged, sizeChanged );
		}
	}

	
	// Create tabs panel
	protected GridPanel createTabsPanel()
	{
		// Tabs panel
		int gridy = 0;
		GridPanel gp = new GridPanel();
			
		String tip = "The whole line will be indented, if any part of the line is selected.";
		boolean alwaysTabIfSelection = UserPreferences.isAlwaysTabIfSelection();
		// gridy counts rows 0, 1 and 2, putting each control on its own row.
		m_alwaysTabIfSelectionCB = gp.createCheckBox( 0, gridy++, "Always indent the line if there is a selection", alwaysTabIfSelection, RDIResource.TabOptions_WHOLE_LINE_WILL_BE_INDENTED_IF, true, true );
		m_alwaysTabIfSelectionCB.setMnemonic( KeyEvent.VK_A );
		m_alwaysTabIfSelectionCB.addActionListener( this );
		
		tip = "Use tab character";
		boolean replaceTabWithSpace = UserPreferences.isReplaceTabWithSpace();
		m_useTabCB = gp.createCheckBox( 0, gridy++, "Use tab character", replaceTabWithSpace, RDIResource.TabOptions_USE_TAB_CHARACTER, true, true );
		m_useTabCB.setMnemonic(KeyEvent.VK_U);
		m_useTabCB.addActionListener( this );
		
		tip = "Tab Size";
		m_spaceCountField = new HFormattedTextField( RDIResource.TabOptions_TAB_SIZE );
		try
		{
			// The mask accepts at most two digits, which bounds getTabSize to 0..99.
			MaskFormatter format = new MaskFormatter("##");
			format.install( m_spaceCountField );
			// PERSIST keeps the typed text on focus loss instead of reverting it, so the visible
			// text is what getTabSize reads.
			m_spaceCountField.setFocusLostBehavior(JFormattedTextField.PERSIST);
		}
		catch (ParseException e)
		{
			// If the mask pattern is rejected, an unmasked field with a different resource key
			// replaces the first one; the listener and sizing below still apply to it.
			tip = "Space Count Text Field";
			m_spaceCountField = new HFormattedTextField( RDIResource.TabOptions_SPACE_COUNT_TEXT_FIELD );
		}
		m_spaceCountField.getDocument().addDocumentListener( new DocumentHandler( this ) );
		m_spaceCountField.setColumns(2);
		// Capping the maximum size at the preferred size stops the box from stretching the field
		// across the row.
		m_spaceCountField.setMaximumSize( m_spaceCountField.getPreferredSize() );
		
		m_spaceLabel = new HLabel("Tab size: ");
		m_spaceLabel.setDisplayedMnemonic('s');
		m_spaceLabel.setLabelFor( m_spaceCountField );

		// Must come after the field and its document listener exist; loading the text here already
		// fires one size event.
		resetValues();
		Box hbox = Box.createHorizontalBox();
		hbox.add(m_spaceLabel);
		hbox.add(m_spaceCountField);
		hbox.setAlignmentX( LEFT_ALIGNMENT );
		gp.addComponent( 0, gridy++, hbox, true );
		
		return gp;
	}


}
