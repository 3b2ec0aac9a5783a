// Stand-in for the outside HDL project schema (not served by a registry): how a file is indented.
package com.sigasi.hdt.project.schema;

/** How a file is indented. */
public enum WhiteSpace {
    SPACES, TABS
}
