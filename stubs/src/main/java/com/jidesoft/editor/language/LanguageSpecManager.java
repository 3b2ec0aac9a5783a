// Stand-in for the outside component library: the known languages.
package com.jidesoft.editor.language;

import com.jidesoft.editor.tokenmarker.CCTokenMarker;
import com.jidesoft.editor.tokenmarker.CTokenMarker;
import com.jidesoft.editor.tokenmarker.PlainTokenMarker;
import com.jidesoft.editor.tokenmarker.VHDLTokenMarker;

import java.util.LinkedHashMap;
import java.util.Map;

/** The known languages by name; a language registered under a known name replaces it. */
public class LanguageSpecManager {
  private static LanguageSpecManager ms_instance;
  private final Map<String, LanguageSpec> m_specs = new LinkedHashMap<>();

  private LanguageSpecManager() {
    registerLanguageSpec(new LanguageSpec("Plain Text", "txt", new PlainTokenMarker(), "_", null));
    registerLanguageSpec(new LanguageSpec("C", "c:h", new CTokenMarker(), "_", "//", "/*", "*/"));
    registerLanguageSpec(new LanguageSpec("C++", "cpp:cc:cxx:hpp:hh", new CCTokenMarker(), "_", "//", "/*", "*/"));
    registerLanguageSpec(new LanguageSpec("VHDL", "vhd:vhdl", new VHDLTokenMarker(), "_", "--"));
  }

  public static synchronized LanguageSpecManager getInstance() {
    if (ms_instance == null) ms_instance = new LanguageSpecManager();
    return ms_instance;
  }
  public void registerLanguageSpec(LanguageSpec spec) { m_specs.put(spec.getName(), spec); }
  public LanguageSpec getLanguageSpec(String name) { return name == null ? null : m_specs.get(name); }
  public LanguageSpec[] getLanguageSpecs() { return m_specs.values().toArray(new LanguageSpec[0]); }
  /** The language of a file name by its extension, or null. */
  public LanguageSpec getLanguageSpecForFile(String fileName) {
    LanguageSpec found = null;
    for (LanguageSpec s : m_specs.values()) if (s.accepts(fileName)) found = s;
    return found;
  }
}
