/*
 * Maps integer GUI codes to two enums and back: component kinds use codes from HXGuiCommonBase,
 * and parameter widgets use codes from HXGuiParam. Each constant stores its code; getID returns
 * it, and getType scans the constants to reverse the mapping. An unmatched code gives UNKNOWN or
 * INVALID rather than an exception.
 */
package ui.frmwork.xgui.utils;

import ui.frmwork.HXGuiCommonBase;
import ui.frmwork.HXGuiParam;

/**
 * Utility functions.
 */
public class HXGuiUtils
{
	public enum GuiComponentType
	{
		TAB(HXGuiCommonBase.HXGUIPAGE),
		TITLED_PANEL(HXGuiCommonBase.HXGUIGROUP),
		PANEL(HXGuiCommonBase.HXGUIPANEL),
		LABEL(HXGuiCommonBase.HXGUITEXT),
		PARAMETER(HXGuiCommonBase.HXGUIPARAM),
		CHANGE_ROW(HXGuiCommonBase.HXGUIROW),
		HORIZONTAL_INSETS(HXGuiCommonBase.HXGUIINDENT),
		TABLE(HXGuiCommonBase.HXGUITABLE),
		CONTROLLED_PANE(HXGuiCommonBase.HXGUICONTROLLEDPANE),
		UNKNOWN(HXGuiCommonBase.HXGUIUNKNOWNTYPE);

		private int m_id;

		GuiComponentType(int id)
		{
			m_id = id;
		}

		public int getID()
		{
			return m_id;
		}

		/**
		 * Linear scan in declaration order: if two constants ever share a code, the first declared
		 * one wins, and any other code yields UNKNOWN.
		 */
		public static GuiComponentType getType(int id)
    {
			for (GuiComponentType type : GuiComponentType.values())
      {
				if (type.m_id == id)
        {
					return type;
        }
      }

			return UNKNOWN;
		}
	}

	public enum ParamType
	{
		COMBO_BOX(HXGuiParam.HX_GUI_COMBO_BOX),
		CHECK_BOX(HXGuiParam.HX_GUI_CHECK_BOX),
		RADIO_GROUP(HXGuiParam.HX_GUI_RADIO_GROUP),
		TEXT_FIELD(HXGuiParam.HX_GUI_TEXT_EDIT),
		TEXT_FIELD_HEX(HXGuiParam.HX_GUI_HEX_EDIT),
		FILE_BROWSER(HXGuiParam.HX_GUI_FILE_BROWSER),
		INVALID(HXGuiParam.HX_GUI_INVALID);

		private int m_id;

		ParamType(int id)
		{
			m_id = id;
		}

		public int getID()
		{
			return m_id;
		}

		/**
		 * Same reverse lookup as for components, but unmatched codes fall back to INVALID instead
		 * of throwing.
		 */
		public static ParamType getType(int id)
    {
			for (ParamType type : ParamType.values())
      {
				if (type.m_id == id)
        {
					return type;
        }
      }

			return INVALID;
		}
	}
}
