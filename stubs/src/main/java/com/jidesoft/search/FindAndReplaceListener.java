// Stand-in for the outside grid library: listens to a find and replace.
package com.jidesoft.search;

/** Told when a find and replace finds or replaces. */
public interface FindAndReplaceListener extends java.util.EventListener {
}
