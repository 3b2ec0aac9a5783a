package ui.utils;

import com.jidesoft.utils.SystemInfo;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.TimeZone;

import ui.frmwork.UserPreferences;
import ui.utils.debug.HDebugUtils;

/**
 * Provides utilities for managing locales and Unicode, etc.
 *
 */
public class HLocaleUtils
{

    /**
     * The strings representing the various Locales supported and that appear in
     * the GUI. HSystem.getLocale() contains the corresponding Locale.
     *
     */
    public static final String LOCALE_ENGLISH = "English";
    public static final String LOCALE_CHINESE_SIMPLIFIED = "Chinese (Simplified)";
    public static final String LOCALE_CHINESE_TRADITIONAL= "Chinese (Traditional)";
    public static final String LOCALE_JAPANESE = "Japanese";

    /**
     * Constants for charsets.
     */
    public static final Charset UTF_8_CHARSET = Charset.forName("UTF-8");
    public static final Charset JAPANESE_CHARSET = Charset.forName("EUC-JP");
    public static final Charset SIMPLIFIED_CHINESE_CHARSET = Charset.forName("EUC_CN");
    public static final Charset TRADITIONAL_CHINESE_CHARSET = Charset.forName("EUC_TW");
    public static final Charset KOREAN_CHARSET = Charset.forName("EUC-KR");

    /**
     * Initializes Locale and Charset variables from User_Preferences.
     */
    public static void initLocale() {
        String localeUserPreference = UserPreferences.sharedInstance().getPreference("LANGUAGE_LOCALE", null);

        // The return value is discarded; the call runs only for its side effects on HSystem,
        // before the fields below may overwrite them.
        HSystem.getLocale();

        if (!Strings.isValid(localeUserPreference)) {
            return;
        }

        switch(localeUserPreference) {
            case LOCALE_CHINESE_SIMPLIFIED:
                HSystem.ms_locale = Locale.SIMPLIFIED_CHINESE;
                HSystem.ms_charset = SIMPLIFIED_CHINESE_CHARSET;
                break;
            case LOCALE_JAPANESE:
                HSystem.ms_locale = Locale.JAPAN;
                HSystem.ms_charset = JAPANESE_CHARSET;
                break;
            default:
                HSystem.ms_locale = Locale.US;
                break;
        }
    }

    /**
     * Returns string representation of HSystem.getLocale().
     */
    public static String getActualLocaleString() {
        // Japanese yields the language-only "ja", not "ja_JP". Both Chinese checks return the
        // simplified code "zh_CN".
        if (HLocaleUtils.isJapaneseLocale()) {
            return Locale.JAPANESE.toString();
        } else if (HLocaleUtils.isChineseSimplifiedLocale()) {
            return Locale.SIMPLIFIED_CHINESE.toString();
        } else if (HLocaleUtils.isChineseTradional()) {
            return Locale.SIMPLIFIED_CHINESE.toString();
        }
        return HSystem.getLocale().toString();
    }

    /**
    * Tells whether or not the system language locale is an European locale.
    * <p>
    * This method checks if the HSystem.getLocale() is set to an European locale.
    *
    * @return true if the system language locale is European locale, false otherwise
    */
    public static boolean isEuropeanLocale()
    {
        // Anything neither North American nor Asian counts as European, including unknown locales.
        return !isNorthAmericanLocale() && !isAsianLocale();
    }

    /**
     * Tells whether or not the system language locale is an US locale.
     * <p>
     * This method checks if the HSystem.getLocale() is set to an US locale.
     *
     * @return true if the system language locale is USCanadian locale, false otherwise
     */
    public static boolean isNorthAmericanLocale()
    {

        Locale l = HSystem.getLocale();
        // These comparisons use reference equality, so a Locale built from equal parts does not
        // match; only the JDK constants do.
        return ((l == Locale.US) || (l == Locale.CANADA) || (l == Locale.CANADA_FRENCH));

    }

    /**
     * Tells whether or not the system language locale supports non-English characters.
     * <p>
     * This method checks if the HSystem.getLocale() is set to an Asian locale.
     *
     * @return true if the system language locale is Asian locale, false otherwise
     */
    public static boolean isNonEnglishSupportedLocale()
    {

        Locale l = HSystem.getLocale();
        // Reference comparison. Locale.JAPANESE (language only) does not match here, although
        // isJapaneseLocale accepts it.
        return ((l == Locale.SIMPLIFIED_CHINESE) || (l == Locale.TRADITIONAL_CHINESE)
               || (l == Locale.JAPAN));

    }
    /**
     * Tells whether or not the system language locale is an Asian locale.
     * <p>
     * This method checks if the HSystem.getLocale() is set to an Asian locale.
     *
     * @return true if the system language locale is Asian locale, false otherwise
     */
    public static boolean isAsianLocale()
    {
        // SystemInfo.isCJKLocale catches CJK locales not matched by the identity checks above.
        return (isChineseLocale() || isJapaneseLocale() || isKoreanLocale() || SystemInfo.isCJKLocale(HSystem.getLocale()));
    }

    /**
     * Tells whether or not the system language locale is a Chinese locale.
     * <p>
     * This method checks if the HSystem.getLocale() is set to a Chinese locale.
     *
     * @return true if the system language locale is Chinese locale, false otherwise
     */
    public static boolean isChineseLocale()
    {
    	return isChineseSimplifiedLocale() || isChineseTradional();
    }

    /**
     * Tells whether or not the system language locale is a Chinese Simplified locale.
     * <p>
     * This method checks if the HSystem.getLocale() is set to a Chinese locale.
     *
     * @return true if the system language locale is Chinese locale, false otherwise
     */
    public static boolean isChineseSimplifiedLocale()
    {
        Locale l = HSystem.getLocale();
        // PRC appears in both this check and isChineseTradional, so a PRC locale satisfies both.
        return ((l == Locale.CHINESE) || (l == Locale.CHINA) || (l == Locale.SIMPLIFIED_CHINESE) || (l == Locale.PRC));
    }

    /**
     * Tells whether or not the system language locale is a Chinese Tradional locale.
     * <p>
     * This method checks if the HSystem.getLocale() is set to a Chinese locale.
     *
     * @return true if the system language locale is Chinese locale, false otherwise
     */
    public static boolean isChineseTradional()
    {
        Locale l = HSystem.getLocale();
        return ((l == Locale.TRADITIONAL_CHINESE) || (l == Locale.TAIWAN) || (l == Locale.PRC) ||
                             l.equals(new Locale("zh", "HK")));
    }

    /**
     * Tells whether or not the system language locale is set to a Japanese locale.
     * <p>
     * This method checks if the HSystem.getLocale() is set to a Japanese locale.
     *
     * @return true if the system language locale is Japanese locale, false otherwise
     */
    public static boolean isJapaneseLocale()
    {
        Locale l = HSystem.getLocale();
        return ((l == Locale.JAPANESE) || (l == Locale.JAPAN));
    }

    /**
     * Tells whether or not the system language locale is set to a Korean locale.
     * <p>
     * This method checks if the HSystem.getLocale() is set to a Korean locale.
     *
     * @return true if the system language locale is Korean locale, false otherwise.
     */
    public static boolean isKoreanLocale()
    {
        Locale l = HSystem.getLocale();
        return ((l == Locale.KOREA) || (l == Locale.KOREAN));
    }

    /**
     * Tells whether or not the string is CJK.
     * This method is just to check the language,
     * It will return true if it contains any CJK characters.
     *
     * @param str The string that will be checked.
     * @return true if the string contains CJK letters.
     */
    public static boolean isStringCJK(String str)
    {
        // A null str throws NullPointerException. An empty string returns false.
        for (int ii = 0; ii < str.length(); ii++) {
            if (isCharCJK(str.charAt(ii))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells whether or not the char is CJK.
     * This method is just to check the language.
     *
     * @param c The char that will be checked.
     * @return true if the character is in a CJK block.
     */
    public static boolean isCharCJK(char c)
    {
        // Only characters in the BMP are tested, so Extension B (supplementary, reached through
        // surrogate pairs) never matches a single char.
        return Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS
                || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT
                || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS;
    }

    public static TimeZone parseTimeZoneString(String timeZoneString)
    {
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneString);

        // Unknown IDs fall back to GMT
        if ("GMT".equals(timeZone.getID()) && !timeZoneString.startsWith("GMT")) {
            HDebugUtils.throwIllegalArgumentException("Invalid time zone: '" + timeZoneString + "'", true);
            // Reached only if the debug helper does not throw; callers must handle null.
            return null;
        }

        return timeZone;
    }

    /**
     * Returns a representation of a given locale in the form of the given
     * locale's country-language code (e.g. the German locale will return
     * "de-DE").
     *
     * @param locale the given locale
     * @return the code representing the locale.
     */
    public static String toLanguageString(Locale locale)
    {
        // A locale with no country gives just the language, for example "de".
        return locale.getLanguage() + (Strings.isEmpty(locale.getCountry()) ? "" : ("-" + locale.getCountry()));
    }

    /**
     * Checks if PC timezone is set to Asia.
     *
     * @return true of PC timezone is set to Asia
     */
    public static boolean isAsianTimeZone()
    {
        return isJapanTimeZone() || isChinaTimeZone();
    }

    /**
     * Checks if PC timezone is set to Japan
     *
     * @return true if PC timezone is set to Japan, false otherwise
     */
    public static boolean isJapanTimeZone()
    {
        final TimeZone timeZone = TimeZone.getDefault();
        final int offset = timeZone.getRawOffset();
        // Only the raw offset is compared, so any zone at UTC+9 counts as Japan, for example
        // Asia/Seoul. Daylight saving is ignored.
        return (offset == TimeZone.getTimeZone("Asia/Tokyo").getRawOffset());
    }

    /**
     * Checks if PC timezone is set to China
     *
     * @return true if PC timezone is set to China, false otherwise
     */
    public static boolean isChinaTimeZone()
    {
        final TimeZone timeZone = TimeZone.getDefault();
        final int offset = timeZone.getRawOffset();
        // Any UTC+8 zone matches, for example Asia/Singapore or Australia/Perth.
        return offset == TimeZone.getTimeZone("Asia/Shanghai").getRawOffset();
    }

}
