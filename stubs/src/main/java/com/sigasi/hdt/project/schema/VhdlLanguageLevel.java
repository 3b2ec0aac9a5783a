// Stand-in for the outside HDL project schema (not served by a registry): VHDL language versions.
package com.sigasi.hdt.project.schema;

/** VHDL language versions. */
public enum VhdlLanguageLevel {
    VHDL_93, VHDL_2002, VHDL_2008, VHDL_2019
}
