package ui.views.constr.xdc.editing;

import java.awt.Color;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.UIManager;

import ui.frmwork.resource.HResource;
import ui.utils.swing.text.HTextField;

/**
 * Text field of the edges of the master clock a generated clock is derived from: three
 * increasing positive whole numbers (e.g. "1 3 5"), separated by spaces or commas, or nothing.
 * A refused text turns the field pink.
 */
public class GeneratedClockEdgeListTextField extends HTextField
{
    /** The number of values the field takes. */
    protected static final int ms_valueCount = 3;

    public GeneratedClockEdgeListTextField()
    {
        super((HResource) null);
        setInputVerifier(new InputVerifier()
        {
            @Override
            public boolean verify(JComponent input)
            {
                boolean isValid = isValidText(getText());
                // Valid text restores the look-and-feel background, which undoes an earlier pink.
                setBackground(isValid ? UIManager.getColor("TextField.background") : Color.pink);
                // Returning false keeps focus in the field until the text is accepted.
                return isValid;
            }
        });
    }

    /** The values of the text, split at spaces, commas and braces. */
    protected static String[] splitValues(String text)
    {
        // Braces and brackets become spaces, so "{1 3 5}" or "[1,3,5]" split like "1 3 5". Text
        // that is only whitespace gives no values.
        String trimmed = text.replaceAll("[{}\\[\\]]", " ").trim();
        return trimmed.isEmpty() ? new String[0] : trimmed.split("[\\s,]+");
    }

    /**
     * Whether the text is empty or holds three increasing positive whole numbers.
     */
    protected boolean isValidText(String text)
    {
        String[] values = splitValues(text != null ? text : "");
        if (values.length == 0)
        {
            return true;
        }
        if (values.length != ms_valueCount)
        {
            return false;
        }
        // Starting at 0 forces the first edge to be at least 1, and each later edge must exceed
        // the one before. So "1 1 3" and "0 2 4" both fail.
        int previous = 0;
        for (String value : values)
        {
            int edge;
            try
            {
                // Words, and numbers beyond int range, fail here.
                edge = Integer.parseInt(value);
            }
            catch (NumberFormatException e)
            {
                return false;
            }
            if (edge <= previous)
            {
                return false;
            }
            previous = edge;
        }
        return true;
    }
}
