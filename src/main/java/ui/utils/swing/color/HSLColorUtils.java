package ui.utils.swing.color;

import java.awt.Color;

/**
 * A color in hue, saturation and luminance, to make related colors: other hues, lighter,
 * darker (shades), grayer (tones) and the complementary color.
 */
public class HSLColorUtils {

    /**
     * The hue is in degrees from 0 up to but not including 360. Every hue comes out of the
     * constructor in that range.
     */
    private final float m_hue;        // 0..360
    private final float m_saturation; // 0..100
    private final float m_luminance;  // 0..100
    private final int m_alpha;

    public HSLColorUtils(Color c) {
        float r = c.getRed() / 255f;
        float g = c.getGreen() / 255f;
        float b = c.getBlue() / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float h = 0;
        if (max != min) {
            if (max == r) {
                // When green is less than blue, the term is negative. Adding 360 before the modulo
                // wraps it into 0..360: r=1, g=0, b=0.5 gives -30 + 360 = 330.
                h = (60 * (g - b) / (max - min) + 360) % 360;
            } else if (max == g) {
                h = 60 * (b - r) / (max - min) + 120;
            } else {
                h = 60 * (r - g) / (max - min) + 240;
            }
        }
        float l = (max + min) / 2;
        // The two divisors are never zero here, because max != min. Pure red (max 1, min 0) gives
        // l=0.5 and s=1/1=1, so saturation is 100.
        float s = (max == min) ? 0 : (l <= 0.5f ? (max - min) / (max + min) : (max - min) / (2 - max - min));
        m_hue = h;
        m_saturation = s * 100;
        m_luminance = l * 100;
        m_alpha = c.getAlpha();
    }

    /** The color of hue (degrees), saturation and luminance (percent). */
    private Color toRGB(float h, float s, float l) {
        // Wraps any number of degrees, negative too, into a fraction of a turn: -30 becomes 330,
        // which is 0.9167.
        h = ((h % 360) + 360) % 360 / 360f;
        s = Math.max(0, Math.min(100, s)) / 100f;
        l = Math.max(0, Math.min(100, l)) / 100f;
        float q = (l < 0.5f) ? l * (1 + s) : (l + s) - (s * l);
        float p = 2 * l - q;
        float r = hueToRGB(p, q, h + 1f / 3);
        float g = hueToRGB(p, q, h);
        float b = hueToRGB(p, q, h - 1f / 3);
        // The caps keep float rounding from pushing a channel over 1, which Color rejects.
        return new Color(Math.min(r, 1f), Math.min(g, 1f), Math.min(b, 1f), m_alpha / 255f);
    }

    /**
     * h arrives shifted by at most a third of a turn, so it lies in -1/3..4/3. One wrap brings it
     * back into 0..1.
     */
    private static float hueToRGB(float p, float q, float h) {
        if (h < 0) {
            h += 1;
        }
        if (h > 1) {
            h -= 1;
        }
        if (6 * h < 1) {
            return p + ((q - p) * 6 * h);
        }
        if (2 * h < 1) {
            return q;
        }
        if (3 * h < 2) {
            return p + ((q - p) * 6 * ((2f / 3) - h));
        }
        return p;
    }

    /** The color with the hue turned by the degrees. */
    public Color adjustHue(int degrees) {
        return toRGB(m_hue + degrees, m_saturation, m_luminance);
    }

    /** The color at that luminance (percent). */
    public Color adjustLuminance(int percent) {
        // This sets the luminance to the given value, not an offset from the current one. Values
        // outside 0..100 are clamped in toRGB.
        return toRGB(m_hue, m_saturation, percent);
    }

    /** The color darkened by the percent (a shade). */
    public Color adjustShade(int percent) {
        // Luminance 60 with percent 25 gives 45. A percent of 100 or more clamps to 0, which is
        // black.
        return toRGB(m_hue, m_saturation, m_luminance * (100f - percent) / 100f);
    }

    /** The color grayed by the percent (a tone). */
    public Color adjustTone(int percent) {
        // Saturation 80 with percent 25 gives 60. A percent of 100 or more gives full gray at the
        // same luminance.
        return toRGB(m_hue, m_saturation * (100f - percent) / 100f, m_luminance);
    }

    /** The color on the other side of the color wheel. */
    public Color getComplementary() {
        return toRGB(m_hue + 180, m_saturation, m_luminance);
    }
}
