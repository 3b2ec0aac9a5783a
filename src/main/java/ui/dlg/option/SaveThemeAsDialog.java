package ui.dlg.option;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;

import ui.dlg.save.AbstractSaveAsDialog;
import ui.frmwork.Theme;
import ui.frmwork.Themes;
import ui.frmwork.UserPreferences;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;

/** A dialog for saving the current theme as a custom theme
 */
@SuppressWarnings("serial")
public class SaveThemeAsDialog extends AbstractSaveAsDialog
{
    private UserPreferences m_prefs;

    public SaveThemeAsDialog(Dialog parent, UserPreferences prefs, String saveAsName)
    {
        super(parent, "Theme");

        m_prefs = prefs;

        init();

        // If a saveas name have been passed
        if (saveAsName != null)
        {
            // Set the name as the selected option
            m_list.setSelectedValue(saveAsName, true);
            updateControlPanel();
        }
    }

    @Override
    protected String getInfoText()
    {
        return "Save the current color as a custom theme.";
    }

    /** Called if the user clicks the ok button to save the theme */
    @Override
    public void onOK()
    {
        String name = m_nameTF.getText();
        // Names outside the English character set are rejected before anything is saved, and the
        // dialog stays open.
        if (!Strings.isStringEnglishLanguage(name))
        {
            SwingUtils.issueUseASCIIMessage(this, getTitle(), "for theme name");
            return;
        }

        // Save the current colors as a theme with the entered name
        Theme newTheme = Themes.saveThemeAs(m_prefs, m_nameTF.getText());
        // A failed save still shows an error and then closes the dialog through super.onOK().
        if (newTheme == null)
        {
            HOptionPane.showMessageDialog(this, "Error saving theme " + m_nameTF.getText(), "Error Saving Theme",
                JOptionPane.ERROR_MESSAGE);
        }

        super.onOK();
    }

    @Override
    protected Collection<String> getAvailableNames()
    {
        ArrayList<String> names = new ArrayList<String>();
        for (Theme theme : Themes.getAvailableThemes())
        {
            // Skip the built-in default/light/dark themes
            if (theme.isDefaultLightDarkOrDefaultTheme())
            {
                continue;
            }

            names.add(theme.getName());
        }

        return names;
    }
}
