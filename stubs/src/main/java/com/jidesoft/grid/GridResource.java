// Stand-in for the outside grid library: the texts of the grid tables.
package com.jidesoft.grid;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/** Gives the bundle of texts of the grid tables (English). */
public final class GridResource {
    private GridResource() {
    }

    public static ResourceBundle getResourceBundle(Locale locale) {
        // Every locale gets these English texts here, unlike the library, which ships translated
        // bundles.
        return ResourceBundle.getBundle(Texts.class.getName(), locale, GridResource.class.getClassLoader());
    }

    /** The texts. */
    public static class Texts extends ListResourceBundle {
        @Override
        protected Object[][] getContents() {
            return new Object[][] {
                {"TableColumnChooser.autoResize", "Autofit Column"},
                {"TableColumnChooser.autoResizeAll", "Autofit All Columns"},
                {"TableColumnChooser.hide", "Hide This Column"},
                {"TableColumnChooser.showAll", "Show All Columns"},
                {"TableColumnChooser.more", "More Columns..."},
                {"Filter.useWildcards.text", "Use Wildcards"},
                {"Filter.useRegex.text", "Use Regular Expression"},
                {"Filter.matchCase.text", "Match Case"},
                {"Filter.fromStart.text", "Match From Start"},
                {"SearchableBar.find", "Find:"},
                {"SearchableBar.findNext.tooltip", "Find Next"},
                {"SearchableBar.findPrevious.tooltip", "Find Previous"},
                {"SearchableBar.matchCase", "Match case"},
                {"SearchableBar.matchCase.mnemonic", "C"},
                {"SearchableBar.notFound", "Not found"},
            };
        }
    }
}
