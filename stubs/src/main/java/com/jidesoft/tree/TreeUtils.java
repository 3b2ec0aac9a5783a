// Stand-in for the outside grid library: tree helpers (expansion, selection).
package com.jidesoft.tree;

/** Helpers for trees: expand all, keep and restore expansion and selection. */
public final class TreeUtils {
}
