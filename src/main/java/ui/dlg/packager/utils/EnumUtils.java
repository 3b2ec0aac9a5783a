package ui.dlg.packager.utils;

/**
 * Static helpers over the values of an enum class, by their string form.
 */
public class EnumUtils
{
    /**
     * Static helpers only; never instantiated.
     */
    private EnumUtils()
    {
    }

    /** The string forms (toString) of all values, in declaration order. */
    public static <E extends Enum<E>> String[] getAllValuesStringArray(Class<E> enumClass)
    {
        E[] values = enumClass.getEnumConstants();
        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            strings[i] = values[i].toString();
        }
        return strings;
    }

    /**
     * The value whose string form or constant name equals the text, ignoring case.
     * @throws IllegalArgumentException when no value matches
     */
    public static <E extends Enum<E>> E getValidEnumIgnoreCase(Class<E> enumClass, String text)
    {
        // A null text matches no value and ends in the exception below. The first value in
        // declaration order that matches either form wins.
        if (text != null) {
            for (E value : enumClass.getEnumConstants()) {
                if (value.toString().equalsIgnoreCase(text) || value.name().equalsIgnoreCase(text)) {
                    return value;
                }
            }
        }
        throw new IllegalArgumentException("'" + text + "' is not a valid " + enumClass.getSimpleName());
    }
}
