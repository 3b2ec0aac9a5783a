/*
 * Builds the VHDL settings page's style preview by supplying a sample text and a token marker that
 * colors it, both picked by the parent dialog's isLsp flag. In LSP mode the sample is a small VHDL
 * design, and the nested marker's constructor fills inherited tables with fixed spans of that
 * text. Otherwise the sample is a list of labelled lines, colored by an HVHDL2019TokenMarker
 * subclass that forces the signal style onto one name. Each marker finds its targets by hard-coded
 * line and column, so a sample and its marker must always be edited together.
 */
package ui.dlg.settings.page.editor;

import com.jidesoft.editor.SyntaxStyleSchema;
import com.jidesoft.editor.tokenmarker.Token;
import com.jidesoft.editor.tokenmarker.TokenMarker;

import java.util.Collections;

import javax.swing.text.Segment;

import ui.dlg.settings.SettingsDialog;
import ui.utils.HSystem;
import ui.views.workspace.texteditor.HCodeEditorDefaultSettings;
import ui.views.workspace.texteditor.HVHDL2019TokenMarker;
import ui.views.workspace.texteditor.StyleUtils;

public class SettingsEditorVHDLPage extends SettingsEditorLanguagePage
{
	public static final String        TITLE   = "VHDL";

	public SettingsEditorVHDLPage(SettingsDialog parent)
	{
		super(parent, TITLE);
		// Assigned only after super(parent, TITLE) has returned, so anything the superclass
		// constructor runs happens before the type is VHDL.
		m_styleTokenType = StyleUtils.StyleTokenType.VHDL;
	}

	@Override
	protected String getPageInfoText()
	{
		return "Specify VHDL language styles for " + HSystem.getAppName() + " text editor.";
	}

	@Override
	protected TokenMarker getPreviewTokenMarker()
	{
		// Must branch on the same flag as getPreviewText, because each marker points at fixed
		// positions in its own sample.
		if (m_parent.isLsp())
		{
			return new SettingsEditorVHDLTokenMarker();
		}
		else
		{
			return new HVHDL2019TokenMarker()
			{
				// Marks the signal name at a fixed position of the preview text with the signal style
				@Override
				protected boolean doKeyword(Segment line, int line_index, int offset, int pos)
				{
					final int next = pos + 1;
					boolean foundKeyword = false;
					final int colorOffset = pos - offset;
					if (line_index == 9 && colorOffset == 7)
					{
						// Length 9 is the length of loadState, and the id comes from
						// LSP_VHDL_SIGNALS; if that id is 0 nothing is marked and false is
						// returned.
						final Token token = new Token(9, HCodeEditorDefaultSettings.LSP_VHDL_SIGNALS);
						if (token.id != 0)
						{
							foundKeyword = true;
							int len = token.length;
							int lenToMark = m_lastKeyword - m_lastOffset;
							// Any text between the last marked position and this one is emitted
							// first as a plain id 0 token, so the signal token starts exactly at
							// column 7.
							if (m_lastKeyword != m_lastOffset)
							{
								addToken(lenToMark, (byte) 0);
							}
							addToken(len, token.id);
							// Moves both offsets past the marked name, with m_lastKeyword one
							// further than m_lastOffset because next is pos + 1.
							m_lastOffset = pos + len;
							m_lastKeyword = next + len;
							return foundKeyword;
						}
					}
					return foundKeyword;
				}
			};
		}
    }

	@Override
	protected String getPreviewText()
	{
		if (m_parent.isLsp())
		{
			return getLSPPreviewText();
		}
		String comment2 = "/**\nthis is a doc comment style used by documentation tools.\n*/\n";
		String comment1 = "-- this code is only to demonstrate the syntax coloring for VHDL languages.\n";
		String normal = "This is just some text that does not fall into other styles.\n";
		String keyword1 = "assert -- general keywords\n";
		String keyword2 = "std_logic_1164 -- IEEE\n";
		String keyword3 = "boolean_vector -- Types\n";
		String label = "a_label: -- label\n";
		String name = "signal loadState; -- signal declarations\n";
		String literal1 = "\"any string\" -- Strings\n";
		String literal2 = "true false null -- Boolean and NULL\n";
		String invalid = "foo = \"some text with a missing end quote\n";
		String previewText = comment1 + comment2 + normal + keyword1 + keyword2 + keyword3 + label + name + literal1 + literal2 + invalid;
		return previewText;
	}

	private String getLSPPreviewText()
	{
		return "-- this code is to demonstrate syntax coloring for VHDL languages.\n" +
				"/** this is a doc comment style used by documentation tools. */\n" +
				"library IEEE; use IEEE.STD_LOGIC_1164.ALL;  -- IEEE\n" +
				"entity example is end example;\n" +
				"architecture Behavioral of example is\n" +
				"    signal mysig :                          -- signal declaration\n" +
				"    std_logic;                              -- Types\n" +
				"begin process (mysig) variable mystring : string;\n" +
				"    begin\n" +
				"        a_label: mysig <= '0';              -- label\n" +
				"        true; false;                        -- boolean\n" +
				"        null;                               -- null\n" +
				"        mystring := \"any string\";           -- Strings\n" +
				"        assert true;                        -- general keywords\n" +
				"    end process;\n" +
				"end Behavioral;\n";

	}

	@Override
	protected SyntaxStyleSchema getPreviewStyles()
	{
		// Returns the default schema from HCodeEditorDefaultSettings, the same one the other
		// language pages return.
		return HCodeEditorDefaultSettings.getCodeStyleDefaults().getStyles();
	}

	@Override
	protected boolean canShowPreview()
	{
		// The preview is offered in both LSP and non-LSP modes.
		return true;
	}

	/**
	 * Used only in LSP mode; everything it adds is set up in its constructor.
	 */
	private static class SettingsEditorVHDLTokenMarker extends SettingsEditorPage.PreviewLSPVHDLTokenMarker
	{
		SettingsEditorVHDLTokenMarker()
		{
			putInLineToOffsetToTokenMap(5, 11, 5, 25);
			putInLineToOffsetToTokenMap(6, 4, 9, 22);
			putInLineToOffsetToTokenMap(7, 15, 5, 25);
			putInLineToOffsetToTokenMap(7, 31, 8, 10);
			putInLineToOffsetToTokenMap(7, 42, 6, 22);
			putInLineToOffsetToTokenMap(9, 8, 7, 1);
			putInLineToOffsetToTokenMap(9, 17, 5, 25);
			putInLineToOffsetToTokenMap(9, 26, 1, 13);
			putInLineToOffsetToTokenMap(9, 27, 1, 13);
			putInLineToOffsetToTokenMap(9, 28, 1, 13);
			putInLineToOffsetToTokenMap(10, 8, 4, 13);
			putInLineToOffsetToTokenMap(10, 14, 5, 13);
			putInLineToOffsetToTokenMap(12, 8, 8, 10);
			putInLineToOffsetToTokenMap(13, 15, 4, 13);

			// Appended in this order because the fourth numbers passed to
			// putInLineToOffsetToTokenMap above match positions here, with label at 1, variable at
			// 10 and signal at 25; inserting or reordering entries breaks that match.
			scopesList.add(Collections.singletonList("Covergroup"));
			scopesList.add(Collections.singletonList("label"));
			scopesList.add(Collections.singletonList("Type"));
			scopesList.add(Collections.singletonList("task"));
			scopesList.add(Collections.singletonList("port"));
			scopesList.add(Collections.singletonList("Class"));
			scopesList.add(Collections.singletonList("Parameter"));
			scopesList.add(Collections.singletonList("punctuation"));
			scopesList.add(Collections.singletonList("comment"));
			scopesList.add(Collections.singletonList("Net"));
			scopesList.add(Collections.singletonList("variable"));
			scopesList.add(Collections.singletonList("Macro"));
			scopesList.add(Collections.singletonList("error"));
			scopesList.add(Collections.singletonList("constant"));
			scopesList.add(Collections.singletonList("string"));
			scopesList.add(Collections.singletonList("subprogram"));
			scopesList.add(Collections.singletonList("Port"));
			scopesList.add(Collections.singletonList("Macro.directive"));
			scopesList.add(Collections.singletonList("Macro.name"));
			scopesList.add(Collections.singletonList("VirtualClass"));
			scopesList.add(Collections.singletonList("InterfaceClass"));
			scopesList.add(Collections.singletonList("Localparam"));
			scopesList.add(Collections.singletonList("type"));
			scopesList.add(Collections.singletonList("number"));
			scopesList.add(Collections.singletonList("Macro.disabled"));
			scopesList.add(Collections.singletonList("signal"));
			scopesList.add(Collections.singletonList("default"));
			scopesList.add(Collections.singletonList("attribute"));
			scopesList.add(Collections.singletonList("keyword"));
		}
	}
}
