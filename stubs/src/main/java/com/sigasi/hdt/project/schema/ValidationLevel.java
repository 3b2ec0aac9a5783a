// Stand-in for the outside HDL project schema (not served by a registry): how deeply a file is checked: indexed only, or fully validated.
package com.sigasi.hdt.project.schema;

/** How deeply a file is checked: indexed only, or fully validated. */
public enum ValidationLevel {
    INDEXING, VALIDATING
}
