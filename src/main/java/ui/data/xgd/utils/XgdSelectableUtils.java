/*
 * Small searches over selectables: find the first one of a type, test whether an equal one is in a
 * list, and find which tag of a selectable refers to a macro of a given type, using the macro
 * array of an Xgd.
 */
package ui.data.xgd.utils;

import java.util.ArrayList;

import ui.data.xgd.Xgd;
import ui.data.xgd.helper.XgdSelectable;
import ui.data.xgd.protobuf.HXGD;
import ui.utils.collection.couples.Triplet;

public final class XgdSelectableUtils {
    public static XgdSelectable getSelectableOfType(final ArrayList<XgdSelectable> xselsA, final HXGD.TYPE xgdType) {
        // Returns the first selectable in list order whose type matches, or null.
        for (final XgdSelectable xsel : xselsA) {
            if (xsel.getXgdType() == xgdType) {
                return xsel;
            }
        }
        return null;
    }

    public static int getIndexOfType(final XgdSelectable xsel, final HXGD.TYPE xgdType, final Xgd xgd) {
        int index = 0;
        for (final Triplet<Integer,Integer,Short> id : xsel.getTags()) {
            // The getObj2 part of each tag indexes xgd.m_macros; the result is the tag's position
            // in getTags order, so index 2 means the third tag. Gives -1 when none matches.
            if (xgd.m_macros[id.getObj2()].getXgdType() == xgdType) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public static boolean contains(final ArrayList<XgdSelectable> xselsA, final XgdSelectable xsel) {
        for (final XgdSelectable xs : xselsA) {
            // Only an equal selectable counts as contained; sharing the type is not enough.
            if (xs.equals(xsel)) {
                return true;
            }
        }
        return false;
    }
}
