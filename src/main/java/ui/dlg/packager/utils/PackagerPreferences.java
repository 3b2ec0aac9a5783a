/*
 * Reads the packager's default vendor, library and taxonomy, and the file extensions to exclude,
 * from the shared UserPreferences store. Each value has a fallback for when it is unset: the
 * vendor from IPComponentUtilities.getVendorFromDomain, the library "user", the taxonomy
 * "/UserIP", and an empty extension string.
 */
package ui.dlg.packager.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import ui.data.coregen.IPComponentUtilities;
import ui.frmwork.UserPreferences;
import ui.utils.Strings;

public class PackagerPreferences
{
    private static final String TAXONOMY =            "PACKAGER_DEFAULT_TAXONOMY";
    private static final String VENDOR =              "PACKAGER_DEFAULT_VENDOR";
    private static final String LIBRARY =             "PACKAGER_DEFAULT_LIBRARY";
    private static final String UNSET_TAXONOMY =      "/UserIP";


    public static String getDefaultVendor() {
        return UserPreferences.sharedInstance()
                .getPreference(VENDOR,
                        IPComponentUtilities.getVendorFromDomain());
    }

    public static String getDefaultLibrary() {
        return UserPreferences.sharedInstance().getPreference(LIBRARY, "user");
    }

    /**
     * The stored value is split on commas into taxonomy entries; when it is unset, the result is
     * the single entry "/UserIP". The list from Arrays.asList has a fixed size.
     */
    public static Collection<String> getDefaultTaxonomy() {
        String preference = UserPreferences.sharedInstance().getPreference(TAXONOMY,
                UNSET_TAXONOMY);

        String[] splitPreference = Strings.splitc(preference, ",");
        return Arrays.asList(splitPreference);
    }

    /**
     * Compares the taxonomy with a one-element list holding only the fallback, so a stored
     * "/UserIP,/Other" counts as set.
     */
    public static boolean isDefaultTaxonomySet() {
        return !Strings.equals(getDefaultTaxonomy(), Arrays.asList(new String[]{UNSET_TAXONOMY}));
    }

    /**
     * Builds a new list each call, filled by splitting the trimmed preference on spaces only when
     * Strings.isValid accepts it.
     */
    public static ArrayList<String> getExtensionsToFilter() {
        ArrayList<String> extensions = new ArrayList<String>();
        String preference = UserPreferences.sharedInstance().getPreference(
                "PACKAGER_EXCLUDE_EXTENSIONS", "").trim();
        if (Strings.isValid(preference)) {
            String[] extensionList = Strings.splitc(preference, " ");
            extensions.addAll(Arrays.asList(extensionList));
        }
        return extensions;
    }
}
