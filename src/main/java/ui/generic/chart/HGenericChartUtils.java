/*
 * Hands out chart colors from one fixed palette held in static state that every caller shares.
 * getColorForSeries caches one color per key and draws the next palette entry through
 * getUniqueColor the first time it sees a key, so a key keeps its color for as long as the class
 * stays loaded. getColor picks an entry by index and does not advance that cycle.
 */
package ui.generic.chart;

import java.awt.Color;
import java.util.HashMap;

public class HGenericChartUtils  {

    public  static  Color DEFAULT_COLOR = new Color(0x209fa1);

    private static Color[] ms_uniqueColors = new Color[]{
            new Color(0x209fa1),
            new Color(0xf58230),
            new Color(0x0082c8),
            new Color(0xffe119),
            new Color(0x913cb4),
            new Color(0xd23296),
            new Color(0xa8b4d8),
            new Color(100, 200, 240),
            new Color(181, 218, 143),
            new Color(169, 190, 120),
            new Color(71, 126, 212),
            new Color(0xd2f53c),
            new Color(0xf064c8),
            new Color(0xfabebe),
            new Color(0xaa6e28),
            new Color(0xe6beff),
            new Color(50, 150, 200),//light blue
            new Color(0xaaffc3),
            new Color(0x808080),//Grey,
            new Color(68, 88, 121),//steel blue
            new Color(195, 160, 160), //grayish brown
    };
    private static int ms_index = 0;
    private static HashMap<String, Color> ms_runsMapColorHM = new HashMap<String, Color>();


    /**
     * A repeated key returns its cached color, and only a new key moves the shared cycle forward.
     */
    public static Color getColorForSeries(String stat) {
        if (ms_runsMapColorHM.get(stat) == null) {
            ms_runsMapColorHM.put(stat, getUniqueColor());
        }
        return ms_runsMapColorHM.get(stat);
    }
    public static Color getColor(int index) {
        return ms_uniqueColors[index % 20];
    }

    /**
     * The modulo wraps the counter, so the 22nd call returns the first entry again.
     */
    public static Color getUniqueColor() {
        return ms_uniqueColors[ms_index++ % 21];
    }
}
