// Stand-in for the outside dark theme look and feel (not served by a registry): the stand-in look
// and feel with dark base colours put over Metal's defaults.
package de.javasoft.synthetica.dark;

import java.awt.Color;
import java.text.ParseException;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

/** The dark theme: dark backgrounds, light text. */
public class SyntheticaDarkLookAndFeel extends SyntheticaLookAndFeel {

    public SyntheticaDarkLookAndFeel() throws ParseException {
        super();
    }

    @Override
    public String getID() {
        return "SyntheticaDarkLookAndFeel";
    }

    @Override
    public String getName() {
        return "Synthetica Dark Look and Feel";
    }

    @Override
    public UIDefaults getDefaults() {
        UIDefaults d = super.getDefaults();
        ColorUIResource bg = new ColorUIResource(new Color(0x21222B));
        ColorUIResource field = new ColorUIResource(new Color(0x0F1014));
        ColorUIResource fg = new ColorUIResource(new Color(0xF7F8F9));
        for (String k : new String[] {"control", "Panel.background", "Button.background", "MenuBar.background",
                "Menu.background", "MenuItem.background", "PopupMenu.background", "ScrollPane.background",
                "Viewport.background", "TabbedPane.background", "ToolBar.background", "CheckBox.background",
                "RadioButton.background", "SplitPane.background", "OptionPane.background"}) {
            d.put(k, bg);
        }
        for (String k : new String[] {"TextField.background", "TextArea.background", "List.background",
                "Table.background", "Tree.background", "ComboBox.background", "EditorPane.background"}) {
            d.put(k, field);
        }
        for (String k : new String[] {"controlText", "Label.foreground", "Button.foreground", "Menu.foreground",
                "MenuItem.foreground", "TextField.foreground", "TextArea.foreground", "List.foreground",
                "Table.foreground", "Tree.textForeground", "ComboBox.foreground", "CheckBox.foreground",
                "RadioButton.foreground", "TabbedPane.foreground", "TextField.caretForeground"}) {
            d.put(k, fg);
        }
        return d;
    }
}
