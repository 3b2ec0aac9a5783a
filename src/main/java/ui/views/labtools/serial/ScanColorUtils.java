/*
 * Turns a bit error rate into a display color, one gradient band per decade of the rate.
 * getEyeScanColor takes the base-10 logarithm and picks a band, and _floatToColor interpolates
 * channels linearly inside it. Adjacent bands meet: a rate of 1e-6 is (0, 128, 255) whether
 * reached from above or below.
 */
package ui.views.labtools.serial;

import java.awt.Color;

public class ScanColorUtils {
	
	/**
	 * Clamps val to the range 0 to 1, then scales it to 0..max, reversed when ascending is false,
	 * and truncates; for example (0.5, 51, false) gives 25.
	 */
	private static int _floatToColor(float val, int max, boolean ascending)
	{
		if (val < 0)
			val = 0;
		else if (val > 1)
			val = 1;
		if (ascending)
			return (int)(val*max);
		else
			return (int)((1-val)*max);
	}
	
	// Maps a bit error rate onto a color gradient, one band per decade
	public static Color getEyeScanColor(double z) {
        Color color = null;
        // A zero rate becomes negative infinity and lands in the gray band below.
        z = Math.log10(z);

        if (z < -14) color = new Color(192, 192, 192); // 0xc0 - 'Gray'
        else if (z < -13) color  = new Color(255 - _floatToColor((float)(z+14), 41, true), 204 - _floatToColor((float)(z+14), 48, true), 255 - _floatToColor((float)(z+14), 51, false)); // 0xff - 'purple'
        else if (z < -12) color  = new Color(204 - _floatToColor((float)(z+13), 48, true), 153 - _floatToColor((float)(z+13), 102, true), 255); // 0xcc
        else if (z < -11) color  = new Color(153 - _floatToColor((float)(z+12), 77, true), _floatToColor((float)(z+12), 51, false), 255 - _floatToColor((float)(z+12), 104, true));
        else if (z < -10) color  = new Color(102 - _floatToColor((float)(z+11), 26, true), 0, 204 - _floatToColor((float)(z+11), 51, true));
        else if (z < -9) color  = new Color(_floatToColor((float)(z+10), 76, false), 0, 153); // 0x99
        else if (z < -8) color  = new Color(0, 0, 204 - _floatToColor((float)(z+9), 51, false));
        else if (z < -7) color  = new Color(0, 0, 255 - _floatToColor((float)(z+8), 51, false));
        else if (z < -6) color =  new Color(0, _floatToColor((float)(z+7), 128, true), 255);
        else if (z < -5) color  = new Color(0, 255 - _floatToColor((float)(z+6), 127, false), 255);
        else if (z < -4) color  = new Color(0, 255, _floatToColor((float)(z+5), 255, false));
        else if (z < -3) color  = new Color(_floatToColor((float)(z+4), 255, true), 255, 0);
        else if (z <= -2) color  = new Color(255, 255 - _floatToColor((float)(z+3), 128, true), 0);
        else if (z <= -1) color  = new Color(255, _floatToColor((float)(z+2), 128, false), 0);
        else {
            // From 0.1 upward, red fades from 255 at a rate of 0.1 to 127 at a rate of 1, and
            // stays at 127 beyond that because the offset is clamped.
            color  = new Color(255 - (int)(_floatToColor((float)(z+1), 128, true)), 0, 0);
        }
		return color;
	}
}
