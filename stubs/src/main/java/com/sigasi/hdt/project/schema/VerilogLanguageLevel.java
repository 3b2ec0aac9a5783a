// Stand-in for the outside HDL project schema (not served by a registry): Verilog language versions.
package com.sigasi.hdt.project.schema;

/** Verilog language versions. */
public enum VerilogLanguageLevel {
    VERILOG_2005, SYSTEM_VERILOG_2012
}
