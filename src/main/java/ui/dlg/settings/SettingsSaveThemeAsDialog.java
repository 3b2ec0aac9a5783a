/*
 * Saves the current color settings under a user-chosen theme name, using the shared save-as dialog
 * with a list of existing names and a name field. The list shows only custom themes, and a name
 * passed to the constructor is preselected. onOK rejects built-in theme names and non-English
 * names, reports a read-only theme file, and otherwise saves through Themes and reports a null
 * result as an error.
 */
package ui.dlg.settings;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.save.AbstractSaveAsDialog;
import ui.frmwork.Theme;
import ui.frmwork.Themes;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;

public class SettingsSaveThemeAsDialog  extends AbstractSaveAsDialog
{ 
	private UserPreferences m_prefs;

	/**
	 * A non-null saveAsName is selected and scrolled into view in the list, and the control panel
	 * is refreshed to reflect it; null leaves the list unselected.
	 */
	public SettingsSaveThemeAsDialog(Dialog parent, UserPreferences prefs, String saveAsName)
	{
		super( parent, "Theme" );
		m_prefs = prefs;
		init();

		if( saveAsName != null ) {
			m_list.setSelectedValue( saveAsName, true );
			updateControlPanel();
		}
	}
	protected String getInfoText() 
	{
		return "Save the current color as a custom theme.";
	}
	/**
	 * Adds a Theme type field in row i only when upgradeLookAndFeel is true; it shows the name of
	 * the current base theme.
	 */
	protected void addToGridPanel( GridPanel panel, int i )
	{
		if( HSystem.upgradeLookAndFeel() ) {
			panel.createTextField( 0, i, "Theme type:", getThemeType(), PAResourceQtoS.SettingsSaveThemeAsDialog_THEME_TYPE, false, true );
		}
	}
	/**
	 * DARK_THEME maps to the dark theme name; any other base theme value maps to the default theme
	 * name.
	 */
	private String getThemeType() {
		int baseTheme = m_prefs.getBaseTheme(); 
		if( baseTheme == UserPreferences.DARK_THEME )
			return Themes.getDarkThemeName();
		else
			return Themes.getDefaultThemeName();
	}
	public void onOK()
	{  
		String name = m_nameTF.getText();
		// Comparisons ignore case. The dark theme name counts as reserved only when
		// upgradeLookAndFeel is true.
		if( name.compareToIgnoreCase( Themes.getDefaultThemeName() ) == 0 ||
			name.compareToIgnoreCase( Themes.getLightThemeName() ) == 0 || 
			( HSystem.upgradeLookAndFeel() && name.compareToIgnoreCase( Themes.getDarkThemeName() ) == 0  ) ) {
				HOptionPane.showMessageDialog( this, "Name '" + name + "' matches a default theme name.", "Error Saving Theme", JOptionPane.ERROR_MESSAGE );
		}	
		else if (!Strings.isStringEnglishLanguage(name)) {
			SwingUtils.issueUseASCIIMessage(this, getTitle(), "for theme name");
		}
		else {
			boolean canSaveTheme = Themes.canSaveThemeAs( m_prefs, name );  
			if( !canSaveTheme ) {
				// The path is built only for the error text: themes directory, a "/" separator,
				// the name, and the xmltheme extension.
				String dirName = Themes.getThemesDir();
				String fileName = dirName + HFileUtils.LINUX_FILE_SEPARATOR_STR + name;
				fileName = HFileUtils.appendExtension( fileName, "xmltheme" );
				HOptionPane.showMessageDialog( this, "Theme file '" + fileName + "' is read-only.", "Error Saving Theme", JOptionPane.ERROR_MESSAGE );
			}
			else {
				Theme newTheme = Themes.saveThemeAs( m_prefs, name );
				// A null theme means the save failed.
				if( newTheme == null ) {
					HOptionPane.showMessageDialog( this, "Error saving theme " + name, "Error Saving Theme", JOptionPane.ERROR_MESSAGE );
				}
			}
			super.onOK();  
		}
	}
	
	@Override
    protected Collection<String> getAvailableNames() {
		ArrayList<String> names = new ArrayList<String>();
		for( Theme theme : Themes.getAvailableThemes() ) {
			if( theme.isDefaultLightDarkOrDefaultTheme() )
				continue;
			names.add( theme.getName() );
		}
	
		return names;
	}
}
