// Stand-in for the outside component library: a group of documents shown together.
package com.jidesoft.document;

/** A group of documents shown together. */
public interface IDocumentGroup {
}
