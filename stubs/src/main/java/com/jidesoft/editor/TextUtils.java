// Stand-in for the outside component library: text helpers.
package com.jidesoft.editor;

/** Text helpers. */
public class TextUtils {
}
