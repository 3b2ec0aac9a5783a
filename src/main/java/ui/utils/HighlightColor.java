/*
 * Wraps a highlight record held on the native side, identified by the pointer given to
 * ThinWrapper, and reads each field through a static selectioni call on that pointer. The record
 * stores its color in one of three forms: RGB components, an index or a name. getColor checks RGB
 * first, then index, and otherwise treats the color as a name, resolving indexes and the name
 * default through UserPreferences. Size and shape come back as plain strings.
 */
package ui.utils;

import java.awt.Color;

import ui.data.common.ThinWrapper;
import ui.frmwork.UserPreferences;
import ui.frmwork.selectioni;

public class HighlightColor extends ThinWrapper
{
    public HighlightColor(long cPtr)
    {
        super(cPtr);
    }

    public boolean isColorRGB()
    {
        return selectioni.HighlightColor_isRGB(m_cPtr);
    }

    public boolean isColorName()
    {
        return selectioni.HighlightColor_isColorName(m_cPtr);
    }

    public boolean isColorIndex()
    {
        return selectioni.HighlightColor_isColorIndex(m_cPtr);
    }

    /**
     * The Color constructor throws IllegalArgumentException if any component falls outside 0 to
     * 255.
     */
    public Color getRGB()
    {
        //Build a color from the 3 integers;
        int r = selectioni.HighlightColor_getR(m_cPtr);
        int g = selectioni.HighlightColor_getG(m_cPtr);
        int b = selectioni.HighlightColor_getB(m_cPtr);
        return new Color(r, g, b);
    }

    public String getColorName()
    {
        return selectioni.HighlightColor_getColorName(m_cPtr);
    }

    public int getColorIndex()
    {
        return selectioni.HighlightColor_getColorIndex(m_cPtr);
    }

    /**
     * Returns null when the record is neither RGB nor indexed and its name matches none of the
     * known names.
     */
    public Color getColor()
    {
        if (isColorRGB())
            return getRGB();
        if (isColorIndex())
        {
            int index = getColorIndex();        	
            // The stored index counts from one while the preference lookup counts from zero, so
            // index 1 reads slot 0.
            return UserPreferences.sharedInstance().getHighlightColor(index - 1 );
        }
        else //its a Name
        {
            String name = getColorName();
            // Parallel to colorVal below: each name must sit at the same position as its color, or
            // lookups return the wrong color.
            String colorNames[] = { "default",
                                    "white",
                                    "lightgray",
                                    "gray",
                                    "darkgray",
                                    "black",
                                    "red",
                                    "pink",
                                    "orange",
                                    "yellow",
                                    "green",
                                    "magenta",
                                    "cyan",
                                    "blue" };
            // Only default is resolved from user preferences; the other names map to fixed AWT
            // colors.
            Color colorVal[] = {UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.HIGHLIGHT_DEFAULT),
                                 Color.WHITE,
                                 Color.lightGray,
                                 Color.gray,
                                 Color.darkGray,
                                 Color.BLACK,
                                 Color.red,
                                 Color.pink,
                                 Color.orange,
                                 Color.yellow,
                                 Color.green,
                                 Color.magenta,
                                 Color.cyan,
                                 Color.blue, };
            // The match ignores case, so Red or RED both give Color.red; the first match wins.
            for (int i = 0; i < colorNames.length; i++)
                if (colorNames[i].compareToIgnoreCase(name) == 0)
                    return colorVal[i];
        }
        return null; // unknown color name
    }

    public String getSize()
    {
        return selectioni.HighlightColor_getSize(m_cPtr);
    }

    public String getShape()
    {
        return selectioni.HighlightColor_getShape(m_cPtr);
    }
}
