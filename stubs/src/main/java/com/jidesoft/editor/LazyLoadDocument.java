// Stand-in for the outside component library: a document whose text is loaded when first needed.
package com.jidesoft.editor;

/** A document whose text is loaded when first needed. */
public class LazyLoadDocument extends SyntaxDocument {
}
