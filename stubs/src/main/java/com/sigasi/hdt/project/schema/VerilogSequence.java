// Stand-in for the outside HDL project schema (not served by a registry): Verilog files compiled in order with their preprocessor settings.
package com.sigasi.hdt.project.schema;

import java.util.List;

/** Verilog files compiled in order with their preprocessor settings (a JSON bean written by Marshalling). */
public class VerilogSequence {

    private List<VerilogFile> m_verilogFiles;
    private PreprocessorSetting m_preprocessorSettings;

    public List<VerilogFile> getVerilogFiles() {
        return m_verilogFiles;
    }

    public void setVerilogFiles(List<VerilogFile> verilogFiles) {
        m_verilogFiles = verilogFiles;
    }

    public PreprocessorSetting getPreprocessorSettings() {
        return m_preprocessorSettings;
    }

    public void setPreprocessorSettings(PreprocessorSetting preprocessorSettings) {
        m_preprocessorSettings = preprocessorSettings;
    }
}
