/*
 * Represents a leaf template node whose text, name and language are read from the native node on
 * each call.
 */
package ui.data.rtl;

public class Template extends AbstractTemplate {
	public enum Language {
		VHDL(templatei.get_HDTPTemplate_LT_VHDL()),
		VERILOG(templatei.get_HDTPTemplate_LT_VERILOG()),
		/**
		 * SYSTEM_VERILOG takes the same native id as VERILOG. getLanguage returns the first match
		 * in declaration order, so it maps that id to VERILOG and never returns SYSTEM_VERILOG.
		 */
		SYSTEM_VERILOG(templatei.get_HDTPTemplate_LT_VERILOG()),
		TCL(templatei.get_HDTPTemplate_LT_TCL()),
		XDC(templatei.get_HDTPTemplate_LT_XDC()),
		DEBUG(templatei.get_HDTPTemplate_LT_DEBUG()),
		UNDEFINED(templatei.get_HDTPTemplate_LT_UNDEFINED());
		
		private int m_id;

		private Language(int id) {
			m_id = id;
		}

		public static Language getLanguage(int id) {
			for(Language language : values()) {
				if(language.m_id == id)
					return language;
			}
			return UNDEFINED;
		}
	}

	public Template(long cPtr) {
		super(cPtr);
	}

	public String getText() {
		return templatei.HDTPTemplate_getText(m_cPtr);
	}

	public String getName() {
		return templatei.HDTPTemplate_getName(m_cPtr);
	}
	@Override
	public Type getType() {
		return Type.TEMPLATE;
	}
	
	@Override
	public String toString() {
		return getName();
	}

	public Template.Language getLanguage() {
		int id = templatei.HDTPTemplate_getLangType(m_cPtr);
		return Language.getLanguage(id);
	}
}
