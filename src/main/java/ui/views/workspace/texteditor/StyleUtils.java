/*
 * Maps editor token markers to a language type, builds per-language tables of style token IDs and
 * display captions, and converts syntax style schemas and editor fonts to and from two stored
 * forms. One form is a list of key/value string pairs keyed by the constants below; the other is a
 * compact string of brace-wrapped, colon-separated fields. getStyleTokenType picks the language
 * type, and getStyleTokenIdNameMap fills the table for that type through one private helper per
 * language. It also caches the captions in a static map that every caller shares. The StyleToken
 * enum supplies the numeric IDs, which are also the style slot indexes used in a
 * SyntaxStyleSchema.
 */
package ui.views.workspace.texteditor;

import com.jidesoft.editor.SyntaxStyle;
import com.jidesoft.editor.SyntaxStyleSchema;
import com.jidesoft.editor.tokenmarker.TokenMarker;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;

public class StyleUtils {

    /**
     * Keys of the pair-list form written by syntaxStyleToArray and read by syntaxStyleFromArray;
     * each key matches one SyntaxStyle attribute.
     */
    public static final String FONT_STYLE = "font_style";
    public static final String FOREGROUND_COLOR = "foreground_color";
    public static final String BACKGROUND_COLOR = "background_color";
    public static final String EFFECT = "effect";
    public static final String EFFECT_COLOR = "effect_color";
    public static final String STRIPE_COLOR = "stripe_color";
    /**
     * Added as the first pair of each style's list so that syntaxStyleSchemaFromArray can put the
     * style back at the same schema index.
     */
    public static final String STYLE_INDEX = "style_index";

    /**
     * Keys of the pair-list form of an editor font; only name and size are stored, and the style
     * is always rebuilt as plain.
     */
    public static final String FONT_NAME = "font_name";
    public static final String FONT_SIZE = "font_size";
    /**
     * Language families that have a caption table; getStyleTokenType never returns SyntaxCheck,
     * which is reached only by passing it in directly.
     */
    public enum StyleTokenType {
        Generic,
        Verilog,
        VHDL,
        XDC,
        Tcl,
        TSM,
        SyntaxCheck
    }

    /**
     * Caption arrays per type, written once per type by getStyleTokenIdNameMap and not replaced
     * afterward; static, so every caller sees the same cache.
     */
    private static HashMap<StyleTokenType, String[]> ms_tokenNamesMap = new HashMap<>(StyleTokenType.values().length);

    /**
     * Captions for the three syntax-check levels, in Error, Warning, Note order, read once when
     * the class loads.
     */
    private static final String[] SYNTAX_STYLES = new String[] {
            StyleToken.Error.toString(),
            StyleToken.Warning.toString(),
            StyleToken.Note.toString()
    };

    private StyleUtils() {}

    /**
     * Picks the type with an instanceof chain where the first matching check wins, so a marker
     * that is an instance of two of these classes gets the earlier type. A null marker or any
     * other class gives Generic.
     */
    public static StyleTokenType getStyleTokenType(TokenMarker tokenMarker) {
        StyleTokenType styleTokenType = StyleTokenType.Generic;
        if (tokenMarker instanceof HVerilogTokenMarker) {
            styleTokenType = StyleTokenType.Verilog;
        } else if (tokenMarker instanceof HVHDLTokenMarker) {
            styleTokenType = StyleTokenType.VHDL;
        } else if (tokenMarker instanceof TclTokenMarker) {
            styleTokenType = StyleTokenType.Tcl;
        } else if (tokenMarker instanceof TsmTokenMarker) {
            styleTokenType = StyleTokenType.TSM;
        } else if (tokenMarker instanceof XDCTokenMarker) {
            styleTokenType = StyleTokenType.XDC;
        }
        return styleTokenType;
    }

    /**
     * Returns the cached captions, not the id map; the array order follows HashMap iteration over
     * the ids, so it need not match the order in which the helpers insert them.
     */
    public static String[] getStyleTokenNames(StyleTokenType styleTokenType) {
        // Fills the name cache for this type if it is not there yet
        getStyleTokenIdNameMap(styleTokenType);
        return ms_tokenNamesMap.get(styleTokenType);
    }

    /**
     * Builds the id-to-caption map for a type on every call and caches only the captions, keyed
     * by type, at the first call. The cached names keep whatever HSystem.isLSPEnabled() returned
     * at that first call.
     */
    public static HashMap<Integer, String> getStyleTokenIdNameMap(StyleTokenType styleTokenType) {
        HashMap<Integer, String> tokens = new HashMap<>();
        // Each branch fills the same fresh map; with a null type no branch matches, an empty map
        // is returned and an empty array is cached under the null key.
        if (styleTokenType == StyleTokenType.Verilog) {
            getVerilogStyleTokenMap(tokens);
        } else if (styleTokenType == StyleTokenType.VHDL) {
            getVHDLStyleTokenMap(tokens);
        } else if (styleTokenType == StyleTokenType.Tcl) {
            getTclStyleTokenMap(tokens);
        } else if (styleTokenType == StyleTokenType.TSM) {
            getTsmStyleTokenMap(tokens);
        } else if (styleTokenType == StyleTokenType.XDC) {
            getXdcStyleTokenMap(tokens);
        } else if (styleTokenType == StyleTokenType.Generic) {
            getGenericStyleTokenMap(tokens);
        } else if (styleTokenType == StyleTokenType.SyntaxCheck) {
            getSyntaxCheckingStyleTokenMap(tokens);
        }
        // putIfAbsent keeps the first array for a type, so later calls still return a full id map
        // but do not refresh the names. Example: a first Verilog call with LSP off caches nine
        // captions; a later call with LSP on returns up to fifteen ids while getStyleTokenNames
        // still gives nine.
        ms_tokenNamesMap.putIfAbsent(styleTokenType, tokens.values().toArray(new String[tokens.size()]));
        return tokens;
    }

    /**
     * Verilog base table of nine distinct ids; the LSP entries are added on top only when
     * HSystem.isLSPEnabled() is true at the time of the call.
     */
    private static void getVerilogStyleTokenMap(HashMap<Integer, String> tokens) {
        tokens.put(StyleToken.Normal.getID(), StyleToken.Normal.toString());
        tokens.put(StyleToken.Comment1.getID(), "Comments");
        tokens.put(StyleToken.Comment2.getID(), "Doc Comments");
        tokens.put(StyleToken.Keywords1.getID(), "Keywords");
        tokens.put(StyleToken.Keywords2.getID(), "Compiler Directives");
        tokens.put(StyleToken.Keywords3.getID(), "System Tasks/Functions");
        tokens.put(StyleToken.Literal1.getID(), "Strings");
        tokens.put(StyleToken.Literal2.getID(), "Radix Integers");
        tokens.put(StyleToken.Label.getID(), StyleToken.Label.toString());
        if (HSystem.isLSPEnabled()) {
            getLSPVerilogStyleTokenMap(tokens);
        }
    }

    private static void getVHDLStyleTokenMap(HashMap<Integer, String> tokens) {
        tokens.put(StyleToken.Normal.getID(), StyleToken.Normal.toString());
        tokens.put(StyleToken.Comment1.getID(), "Comments");
        tokens.put(StyleToken.Comment2.getID(), "Doc Comments");
        tokens.put(StyleToken.Keywords1.getID(), "Keywords");
        tokens.put(StyleToken.Keywords2.getID(), "IEEE");
        tokens.put(StyleToken.Literal1.getID(), "Strings");
        tokens.put(StyleToken.Literal2.getID(), "Boolean/Null");
        // With LSP on, the Types and Label entries come from getLSPVhdlStyleTokenMap, where Label
        // takes the token's own caption instead of Labels/Declaration Names.
        if (HSystem.isLSPEnabled()) {
            getLSPVhdlStyleTokenMap(tokens);
        } else {
            tokens.put(StyleToken.Keywords3.getID(), "Types");
            tokens.put(StyleToken.Label.getID(), "Labels/Declaration Names");
        }
        // Added after either branch so Invalid is present in both modes.
        tokens.put(StyleToken.Invalid.getID(), StyleToken.Invalid.toString());
    }

    /**
     * Tcl reuses the shared ids with its own captions; for example, Label is shown as Variables.
     */
    private static void getTclStyleTokenMap(HashMap<Integer, String> tokens) {
        tokens.put(StyleToken.Normal.getID(), StyleToken.Normal.toString());
        tokens.put(StyleToken.Comment1.getID(), "Line Comments");
        tokens.put(StyleToken.Keywords1.getID(), "Control Keywords");
        tokens.put(StyleToken.Keywords2.getID(), "Keywords");
        tokens.put(StyleToken.Keywords3.getID(), "AMD Commands");
        tokens.put(StyleToken.Literal1.getID(), "Strings");
        tokens.put(StyleToken.Literal2.getID(), "Boolean/NULL");
        tokens.put(StyleToken.Label.getID(), "Variables");
        tokens.put(StyleToken.Invalid.getID(), StyleToken.Invalid.toString());
    }

    /**
     * Only four ids get a caption for TSM; Comment2, Keywords1, Keywords3, Literal1 and Label have
     * no entry for this type.
     */
    private static void getTsmStyleTokenMap(HashMap<Integer, String> tokens) {
        tokens.put(StyleToken.Normal.getID(), StyleToken.Normal.toString());
        tokens.put(StyleToken.Comment1.getID(), "Line Comments");
        tokens.put(StyleToken.Keywords2.getID(), "Keywords");
        tokens.put(StyleToken.Literal2.getID(), "Quasi-literals");
    }

    /**
     * Same ids as the Tcl table minus Keywords3, with the two keyword ids captioned as Tcl and Xdc
     * keywords.
     */
    private static void getXdcStyleTokenMap(HashMap<Integer, String> tokens) {
        tokens.put(StyleToken.Normal.getID(), StyleToken.Normal.toString());
        tokens.put(StyleToken.Comment1.getID(), "Line Comments");
        tokens.put(StyleToken.Keywords1.getID(), "Tcl Keywords");
        tokens.put(StyleToken.Keywords2.getID(), "Xdc Keywords");
        tokens.put(StyleToken.Literal1.getID(), "Strings");
        tokens.put(StyleToken.Literal2.getID(), "Boolean/NULL");
        tokens.put(StyleToken.Label.getID(), "Variables");
        tokens.put(StyleToken.Invalid.getID(), StyleToken.Invalid.toString());
    }

    /**
     * Same three tokens as SYNTAX_STYLES, keyed by their ids.
     */
    private static void getSyntaxCheckingStyleTokenMap(HashMap<Integer, String> tokens) {
        tokens.put(StyleToken.Error.getID(), StyleToken.Error.toString());
        tokens.put(StyleToken.Warning.getID(), StyleToken.Warning.toString());
        tokens.put(StyleToken.Note.getID(), StyleToken.Note.toString());
    }

    /**
     * put replaces the caption of an id already in the map, so the Label and Keywords3 entries
     * written here win over any earlier ones.
     */
    private static void getLSPVhdlStyleTokenMap(HashMap<Integer, String> tokens) {
        if (HSystem.isLSPEnabled()) {
            tokens.put(StyleToken.LspAttributes.getID(), StyleToken.LspAttributes.toString());
            tokens.put(StyleToken.LspConstants.getID(), StyleToken.LspConstants.toString());
            tokens.put(StyleToken.Label.getID(), StyleToken.Label.toString());
            tokens.put(StyleToken.Keywords3.getID(), "Types");
            tokens.put(StyleToken.LspVhdlSignals.getID(), StyleToken.LspVhdlSignals.toString());
            tokens.put(StyleToken.LspVhdlVariables.getID(), StyleToken.LspVhdlVariables.toString());
            tokens.put(StyleToken.LspVhdlPorts.getID(), StyleToken.LspVhdlPorts.toString());
            tokens.put(StyleToken.LspVhdlSubprograms.getID(), StyleToken.LspVhdlSubprograms.toString());
        }
    }

    private static void getLSPVerilogStyleTokenMap(HashMap<Integer, String> tokens) {
        if (HSystem.isLSPEnabled()) {
            tokens.put(StyleToken.LspVerilogPorts.getID(), StyleToken.LspVerilogPorts.toString());
            tokens.put(StyleToken.LspVerilogNets.getID(), StyleToken.LspVerilogNets.toString());
            tokens.put(StyleToken.LspVerilogMacros.getID(), StyleToken.LspVerilogMacros.toString());
            tokens.put(StyleToken.LspVerilogDisabledMacros.getID(), StyleToken.LspVerilogDisabledMacros.toString());
            tokens.put(StyleToken.LspVerilogParameters.getID(), StyleToken.LspVerilogParameters.toString());
            tokens.put(StyleToken.LspVerilogLocalParameters.getID(), StyleToken.LspVerilogLocalParameters.toString());
        }
    }

    /**
     * Every StyleToken in declaration order; if two constants share an id, the later one's caption
     * replaces the earlier.
     */
    private static void getGenericStyleTokenMap(HashMap<Integer, String> tokens) {
        for (StyleToken styleToken : StyleToken.values()) {
            tokens.put(styleToken.getID(), styleToken.toString());
        }
    }

    /**
     * The same array instance is returned on every call, so a change one caller makes to it is
     * seen by all.
     */
    public static String[] getSyntaxStyleTokenNames() {
        return SYNTAX_STYLES;
    }

    /**
     * Returns null for a null schema. Each slot from 0 to getStyleCount()-1 gets a new
     * HSyntaxStyle with the six attributes copied, and a null slot stays null at the same index.
     * Color objects are immutable, so sharing them does not tie the copy to the original.
     */
    public static SyntaxStyleSchema cloneSyntaxStyleSchema(SyntaxStyleSchema styles) {
        SyntaxStyleSchema schemaCopy = null;
        if (styles != null) {
            schemaCopy = new SyntaxStyleSchema();
            int sz = styles.getStyleCount();
            for (int i = 0; i < sz; ++i) {
                SyntaxStyle synStyle = styles.getStyleByIndex(i);
                SyntaxStyle synStyleCopy = null;
                if (synStyle != null) {
                    synStyleCopy = new HSyntaxStyle();
                    synStyleCopy.setFontStyle(synStyle.getFontStyle());
                    synStyleCopy.setBackground(synStyle.getBackground());
                    synStyleCopy.setForeground(synStyle.getForeground());
                    synStyleCopy.setEffect(synStyle.getEffect());
                    synStyleCopy.setEffectColor(synStyle.getEffectColor());
                    synStyleCopy.setStripeColor(synStyle.getStripeColor());
                }
                schemaCopy.addStyle(i, synStyleCopy);
            }
        }
        return schemaCopy;
    }

    /**
     * Each addStyle index equals the id of the StyleToken named in the trailing comment; for
     * example, KEYWORD1 goes in slot 6 to match Keywords1(6).
     */
    public static SyntaxStyleSchema getSyntheticaSyntaxStyles() {
        SyntaxStyleSchema styles = new SyntaxStyleSchema();
        styles.addStyle(0, new HSyntaxStyle(new Color(0, 0, 0), Font.PLAIN)); //NORMAL
        styles.addStyle(1, new HSyntaxStyle(new Color(128, 128, 128), Font.ITALIC)); //COMMENT1
        styles.addStyle(2, new HSyntaxStyle(new Color(128, 128, 128), Font.ITALIC)); //COMMENT2
        styles.addStyle(6, new HSyntaxStyle(new Color(0, 0, 128), Font.BOLD)); //KEYWORD1
        styles.addStyle(7, new HSyntaxStyle(Color.MAGENTA, Font.PLAIN)); //KEYWORD2
        styles.addStyle(8, new HSyntaxStyle(new Color(0x009600), Font.PLAIN)); //KEYWORD3
        styles.addStyle(3, new HSyntaxStyle(new Color(0x650099), Font.PLAIN)); //LITERAL1
        styles.addStyle(4, new HSyntaxStyle(new Color(0x650099), Font.BOLD)); //LITERAL2
        styles.addStyle(5, new HSyntaxStyle(new Color(0x990033), Font.BOLD)); //LABEL
        styles.addStyle(9, new HSyntaxStyle(Color.BLACK, Font.BOLD)); //OPERATOR
        styles.addStyle(10, new HSyntaxStyle(Color.RED, Font.BOLD)); //INVALID
        styles.addStyle(11, new HSyntaxStyle(2, Color.RED , Color.RED)); //Error
        styles.addStyle(12, new HSyntaxStyle(new Color(246, 235, 188), Color.BLACK, Color.YELLOW)); //WARNING
        styles.addStyle(13, new HSyntaxStyle(new Color(240, 240, 240), Color.BLACK)); //FOLDED REGION TXT
        return styles;
    }

    /**
     * Walks slots 0 to getStyleCount()-1; each style becomes seven pairs, STYLE_INDEX first and
     * then the six attributes from syntaxStyleToArray. A null schema gives an empty list.
     */
    public static ArrayList<ArrayList<Pair<String, String>>> syntaxStyleSchemaToArray(SyntaxStyleSchema styles) {
        ArrayList<ArrayList<Pair<String, String>>> styleSchema = new ArrayList<>();
        if (styles != null) {
            int sz = styles.getStyleCount();
            for (int i = 0; i < sz; ++i) {
                ArrayList<Pair<String, String>> syntaxStyle =
                        syntaxStyleToArray(styles.getStyleByIndex(i));
                Pair<String, String> pair = Pair.makePair(STYLE_INDEX, String.valueOf(i));
                syntaxStyle.add(0, pair);
                styleSchema.add(syntaxStyle);
            }
        }
        return styleSchema;
    }

    /**
     * Colors are stored as decimal getRGB() ints that include alpha, and a missing color as the
     * text null, which syntaxStyleFromArray skips. Example: Color(128,128,128) is stored as
     * -8355712.
     */
    private static ArrayList<Pair<String, String>> syntaxStyleToArray(SyntaxStyle style) {
        ArrayList<Pair<String, String>> syntaxStyle = new ArrayList<>();
        Integer fontStyle = style.getFontStyle();
        Pair pair = Pair.makePair(FONT_STYLE, fontStyle.toString());
        syntaxStyle.add(pair);
        String foreground = style.getForeground() != null ? String.valueOf(style.getForeground().getRGB()) : "null";
        pair = Pair.makePair(FOREGROUND_COLOR, foreground);
        syntaxStyle.add(pair);
        String background = style.getBackground() != null ? String.valueOf(style.getBackground().getRGB()) : "null";
        pair = Pair.makePair(BACKGROUND_COLOR, background);
        syntaxStyle.add(pair);
        Integer effect = style.getEffect();
        pair = Pair.makePair(EFFECT, effect.toString());
        syntaxStyle.add(pair);
        String effectColor = style.getEffectColor() != null ? String.valueOf(style.getEffectColor().getRGB()) : "null";
        pair = Pair.makePair(EFFECT_COLOR, effectColor);
        syntaxStyle.add(pair);
        String stripedColor = style.getStripeColor() != null ? String.valueOf(style.getStripeColor().getRGB()) : "null";
        pair = Pair.makePair(STRIPE_COLOR, stripedColor);
        syntaxStyle.add(pair);
        return syntaxStyle;
    }

    /**
     * Returns null for an empty list. Each inner list goes to the index in its STYLE_INDEX pair; a
     * list without one keeps index -1 and is dropped.
     */
    public static SyntaxStyleSchema syntaxStyleSchemaFromArray(ArrayList<ArrayList<Pair<String, String>>> encodedStyles) {
        SyntaxStyleSchema styles = null;
        if (encodedStyles.isEmpty()) return styles;
        styles = new SyntaxStyleSchema();
        for (ArrayList<Pair<String, String>> encodedStyle : encodedStyles) {
            int index = -1;
            for (Pair<String, String> pair : encodedStyle) {
                if (pair.getFirst().equals(STYLE_INDEX)) {
                    // A non-numeric index string throws NumberFormatException here.
                    index = Integer.valueOf(pair.getSecond());
                    break;
                }
            }
            if (index != -1) {
                SyntaxStyle syntaxStyle = syntaxStyleFromArray(encodedStyle);
                styles.addStyle(index, syntaxStyle);
            }
        }
        return styles;
    }

    private static SyntaxStyle syntaxStyleFromArray(ArrayList<Pair<String, String>> encodedStyle) {
        SyntaxStyle style = new HSyntaxStyle();
        // The STYLE_INDEX pair also passes through this loop: its value is parsed and then falls
        // to the default case.
        for (Pair<String, String> pair : encodedStyle) {
            // Skipped attributes keep whatever the no-arg HSyntaxStyle constructor sets.
            if (pair.getSecond().equals("null")) continue;
            int value = Integer.valueOf(pair.getSecond());
            switch (pair.getFirst()) {
                case FONT_STYLE:
                    style.setFontStyle(value);
                    break;
                case FOREGROUND_COLOR:
                    // new Color(int) uses only the low 24 bits and makes the color opaque, so
                    // alpha from getRGB is not restored; -8355712 reads back as 128,128,128.
                    style.setForeground(new Color(value));
                    break;
                case BACKGROUND_COLOR:
                    style.setBackground(new Color(value));
                    break;
                case EFFECT:
                    style.setEffect(value);
                    break;
                case EFFECT_COLOR:
                    style.setEffectColor(new Color(value));
                    break;
                case STRIPE_COLOR:
                    style.setStripeColor(new Color(value));
                    break;
                default:
                    break;
            }
        }
        return style;
    }


    /**
     * Writes one brace group per slot inside an outer pair; for example, two styles give {{a}{b}},
     * where a and b come from encodeSyntaxStyle.
     */
    public static String encodeSyntaxStyleSchema(SyntaxStyleSchema styles) {
        final StringBuilder sb = new StringBuilder("{");
        int sz = styles.getStyleCount();
        for (int i = 0; i < sz; ++i) {
            sb.append("{").append(encodeSyntaxStyle(styles.getStyleByIndex(i))).append("}");
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * Six colon-separated fields in fixed order: font style, foreground, background, effect,
     * effect color, stripe color. String concatenation writes a null Integer as null. Example:
     * italic gray text with effect 0 and no other colors gives 2:-8355712:null:0:null:null.
     */
    private static String encodeSyntaxStyle(SyntaxStyle style) {
        int fontStyle = style.getFontStyle();
        Integer foreground = style.getForeground() != null ? style.getForeground().getRGB() : null;
        Integer background = style.getBackground() != null ? style.getBackground().getRGB() : null;
        int effect = style.getEffect();
        Integer effectColor = style.getEffectColor() != null ? style.getEffectColor().getRGB() : null;
        Integer stripedColor = style.getStripeColor() != null ? style.getStripeColor().getRGB() : null;
        String encodedSyntaxStyle = fontStyle + ":" + foreground + ":" + background + ":" + effect + ":" +
                effectColor + ":" + stripedColor;
        return encodedSyntaxStyle;
    }


    public static SyntaxStyleSchema decodeSyntaxStyleSchema(String encodedStyles) {
        SyntaxStyleSchema styles = null;
        if (Strings.isValid(encodedStyles)) {
            // The group body may not contain a brace, so only innermost groups match; in {{a}{b}}
            // the outer braces never start a match, and a and b are found in turn.
            Pattern stylePattern = Pattern.compile("\\{{1}([^\\{\\}]*?)\\}{1}");
            Matcher matcher = stylePattern.matcher(encodedStyles);
            styles = new SyntaxStyleSchema();
            // i counts matches, so styles are placed at 0, 1, 2 in text order, mirroring the slot
            // order of encodeSyntaxStyleSchema.
            for (int i = 0; matcher.find(); ++i) {
                SyntaxStyle style;
                if ((style = decodeSyntaxStyle(matcher.group(1))) != null) {
                    styles.addStyle(i, style);
                }
            }
            // A string with no brace groups gives null rather than an empty schema.
            if (styles.getStyleCount() == 0) styles = null;
        }
        return styles;
    }

    private static SyntaxStyle decodeSyntaxStyle(String encodedStyle) {
        // Each find takes the text up to the next colon, so the i-th match is the i-th field of
        // encodeSyntaxStyle; any match past the sixth hits the default case.
        Pattern styleAttributePattern = Pattern.compile("([^\\:]*)\\:?");
        Matcher matcher = styleAttributePattern.matcher(encodedStyle);
        SyntaxStyle style = new HSyntaxStyle();
        for (int i = 0; matcher.find(); ++i) {
            String stringValue = matcher.group(1);
            // A field that reads null or fails Strings.isValid keeps the HSyntaxStyle default; any
            // other non-numeric text throws NumberFormatException.
            if (Strings.isValid(stringValue) && !stringValue.equals("null")) {
                int value = Integer.parseInt(stringValue);
                switch (i) {
                    case 0:
                        style.setFontStyle(value);
                        break;
                    case 1:
                        style.setForeground(new Color(value));
                        break;
                    case 2:
                        style.setBackground(new Color(value));
                        break;
                    case 3:
                        style.setEffect(value);
                        break;
                    case 4:
                        style.setEffectColor(new Color(value));
                        break;
                    case 5:
                        style.setStripeColor(new Color(value));
                        break;
                    default:
                        break;
                }
            }
        }
        return style;
    }

    /**
     * Returns null for a null font; otherwise a name pair then a size pair, with the font style
     * left out.
     */
    public static ArrayList<Pair<String, String>> editorFontToArray(Font font) {
        if (font == null) return null;
        ArrayList<Pair<String, String>> fontList = new ArrayList<>();
        Pair pair = Pair.makePair(FONT_NAME, font.getName());
        fontList.add(pair);
        pair = Pair.makePair(FONT_SIZE, String.valueOf(font.getSize()));
        fontList.add(pair);
        return fontList;
    }

    public static Font editorFontFromArray(ArrayList<Pair<String, String>> encodedFont) {
        if (encodedFont == null || encodedFont.isEmpty()) return null;
        String fontName = null;
        // Used when a key is absent: size 13, and a null name passed on to the Font constructor.
        Integer fontSize = 13;
        for (Pair<String, String> pair : encodedFont) {
            switch (pair.getFirst()) {
                case FONT_NAME:
                    fontName = pair.getSecond();
                    break;
                case FONT_SIZE:
                    // Non-numeric size text throws NumberFormatException.
                    fontSize = Integer.parseInt(pair.getSecond());
                    break;
                default:
                    break;
            }
        }
        // Always plain, whatever style the saved font had.
        return new Font(fontName, Font.PLAIN, fontSize);
    }

    public static String encodeEditorFont(Font font) {
        // Example: a 13-point Monospaced font encodes as Monospaced:13; a null font gives null.
        return font != null ? font.getName() + ":" + font.getSize() : null;
    }


    public static Font decodeEditorFont(String encodedFont) {
        if (Strings.isValid(encodedFont)) {
            // The name is matched lazily but must be followed by a colon and digits; in A:B:12 it
            // cannot end at the first colon because B is not a digit, so the name is A:B and the
            // size 12. With no end anchor, text after the digits is ignored.
            Pattern fontPattern = Pattern.compile("(.+?):(\\d+)");
            Matcher matcher = fontPattern.matcher(encodedFont);
            if (matcher.find()) {
                String fontName = matcher.group(1);
                // A digit run too long for an int throws NumberFormatException.
                Integer fontSize = Integer.parseInt(matcher.group(2));
                return new Font(fontName, Font.PLAIN, fontSize);
            }
        }
        // Null for a string that fails Strings.isValid or has no name:digits part.
        return null;
    }

    /**
     * Token ids and captions. The ids are not in declaration order (keywords are 6 to 8, literals
     * 3 and 4, Label 5); they are the same numbers used as slot indexes in
     * getSyntheticaSyntaxStyles.
     */
    private enum StyleToken {

        Normal(0),
        Comment1(1),
        Comment2(2),
        Keywords1(6),
        Keywords2(7),
        Keywords3(8),
        Literal1(3),
        Literal2(4),
        Label(5),
        Operator(9),
        Invalid(10),
        Error(11),
        Warning(12),
        Note(HCodeEditorDefaultSettings.NOTE_ID),
        FoldedText(13, "Folded Text"),
        LspLabels(HCodeEditorDefaultSettings.LSP_VHDL_LABELS, "Labels"),
        LspTypes(HCodeEditorDefaultSettings.LSP_VHDL_TYPES, "Types"),
        LspConstants(HCodeEditorDefaultSettings.LSP_VHDL_CONSTANTS, "Constants"),
        LspAttributes(HCodeEditorDefaultSettings.LSP_VHDL_ATTRIBUTES, "Attributes"),

        LspVhdlSignals(HCodeEditorDefaultSettings.LSP_VHDL_SIGNALS, "Signals"),
        LspVhdlVariables(HCodeEditorDefaultSettings.LSP_VHDL_VARIABLES, "Variables"),
        LspVhdlPorts(HCodeEditorDefaultSettings.LSP_VHDL_PORTS, "Ports"),
        LspVhdlSubprograms(HCodeEditorDefaultSettings.LSP_VHDL_SUBPROGRAMS, "Subprograms"),

        LspVerilogPorts(HCodeEditorDefaultSettings.LSP_VERILOG_PORTS, "Ports"),
        LspVerilogNets(HCodeEditorDefaultSettings.LSP_VERILOG_NETS, "Nets"),
        LspVerilogMacros(HCodeEditorDefaultSettings.LSP_VERILOG_MACROS, "Macros"),
        LspVerilogDisabledMacros(HCodeEditorDefaultSettings.LSP_VERILOG_DISABLED_MACROS, "Disabled Macros"),
        LspVerilogParameters(HCodeEditorDefaultSettings.LSP_VERILOG_PARAMETERS, "Parameters"),
        LspVerilogLocalParameters(HCodeEditorDefaultSettings.LSP_VERILOG_LOCAL_PARAMETERS, "Local Parameters"),
        ;

        private int m_token;
        private String m_caption;

        public int getID() { return m_token; }

        /**
         * Enum constants are single shared instances, so a new caption shows up in every later
         * toString call; SYNTAX_STYLES keeps the strings it read when the class loaded.
         */
        public void setCaption(String caption) {
            m_caption = caption;
        }

        @Override
        public String toString() {
            // Without a caption the constant's name is used; for example, Normal shows as Normal,
            // while FoldedText shows its caption, Folded Text.
            return m_caption != null ? m_caption : super.toString();
        }

        StyleToken(int token) {
            m_token = token;
        }

        StyleToken(int token, String caption) {
            m_token = token;
            m_caption = caption;
        }
    }
}
