package ui.views.workspace.texteditor;

import com.jidesoft.editor.SyntaxStyle;

import java.awt.Color;
import java.awt.Font;

/**
 * Syntax style of the code editor, with constructors for the kinds of style the editor's schema
 * uses: coloured text, marked text (error effects) and highlighted lines (background and stripe).
 */
public class HSyntaxStyle extends SyntaxStyle {

    /**
     * Nothing is set, so every property keeps the base default.
     */
    public HSyntaxStyle() {
    }

    /** Text in the colour and font style (Font.PLAIN, Font.BOLD, Font.ITALIC). */
    public HSyntaxStyle(Color foreground, int fontStyle) {
        setForeground(foreground);
        setFontStyle(fontStyle);
    }

    /** Text in the colour marked with the effect (e.g. EFFECT_WAVED) in the effect colour. */
    public HSyntaxStyle(int effect, Color foreground, Color effectColor) {
        setForeground(foreground);
        setEffect(effect);
        setEffectColor(effectColor);
    }

    /** Text in the colour on the background. */
    public HSyntaxStyle(Color background, Color foreground) {
        setBackground(background);
        setForeground(foreground);
        // The background styles always use the plain font style.
        setFontStyle(Font.PLAIN);
    }

    /** Text in the colour on the background, with a stripe of the stripe colour in the margin. */
    public HSyntaxStyle(Color background, Color foreground, Color stripeColor) {
        this(background, foreground);
        setStripeColor(stripeColor);
    }
}
