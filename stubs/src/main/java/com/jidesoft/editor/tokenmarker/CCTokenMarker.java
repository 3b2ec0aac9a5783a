// Stand-in for the outside component library: marks C++ tokens.
package com.jidesoft.editor.tokenmarker;

import com.jidesoft.editor.KeywordMap;

/** Marks C++ tokens: the C marking with the C++ keywords. */
public class CCTokenMarker extends CTokenMarker {
  private static KeywordMap ms_ccKeywords;

  public CCTokenMarker() { super(getCCKeywords()); }

  private static KeywordMap getCCKeywords() {
    if (ms_ccKeywords == null) {
      ms_ccKeywords = new KeywordMap(false);
      for (String k : CTokenMarker.getKeywords().keyWordSet()) ms_ccKeywords.add(k, CTokenMarker.getKeywords().get(k));
      for (String k : "class namespace template typename public private protected virtual new delete this throw try catch using operator friend inline explicit".split(" ")) ms_ccKeywords.add(k, Token.KEYWORD1);
    }
    return ms_ccKeywords;
  }
}
