/*
 * Integer and string constants for the XGD utilities: one -1 sentinel for absent ids, tags,
 * indexes, keys and values, plus a size threshold, a name prefix and a label offset.
 */
package ui.data.xgd.utils;

public final class XgdConstants {
    public static final int SANS_ID = -1;
    public static final int SANS_TAG = SANS_ID;
    public static final int SANS_INDEX = SANS_TAG;
    public static final int SANS_KEY = SANS_TAG;
    public static final int SANS_VALUE = SANS_TAG;

    public static final int LINEAR_SEARCH_SIZE_THRESHOLD = 6;

    public static final String XGD_PREFIX = "XGD_";

    /** Offset applied to BEL pin labels */
    public static final int BEL_PIN_LABEL_OFFSET = 10;
}
