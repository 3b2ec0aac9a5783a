package ui.views.labtools.sysmon;

import java.awt.Color;
import java.util.ArrayList;

import ui.frmwork.UserPreferences;

public class SysMonColorUtils {
    public static Color getChartColor(int number) {
        // Maps any model number onto highlight slots 0 to 14; number 17 gives slot 2.
        int i = number % 15;
        return UserPreferences.sharedInstance().getHighlightColor(i);
    }

    public static Color getChartColor(int number, ArrayList<Color> colors) {
        if (colors == null || colors.isEmpty()) {
            return getChartColor(number); // return default color!
        }
        int i = number % 15;
        Color c = UserPreferences.sharedInstance().getHighlightColor(i);
        // find a color that is not already used
        int count = i + 1;
        int numHighlightColors = UserPreferences.getNumHighlightColors();
        while (colors.contains(c) && count < numHighlightColors) {
            c = UserPreferences.sharedInstance().getHighlightColor(count);
            count++;
        }
        // if all the highlight colors are used, default back to the original
        // color
        return (count < numHighlightColors) ? c : UserPreferences.sharedInstance().getHighlightColor(i);
    }
}
