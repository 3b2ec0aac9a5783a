// Stand-in for the outside component library: is told of document changes.
package com.jidesoft.document;

/** Is told of document changes. */
public interface DocumentComponentListener extends java.util.EventListener {
}
