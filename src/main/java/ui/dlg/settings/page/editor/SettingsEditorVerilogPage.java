/*
 * Builds the Verilog and SystemVerilog settings page's style preview from a sample text and a
 * token marker, both picked by the parent dialog's isLsp flag. In LSP mode the sample is a small
 * module colored by a subclass that adds nothing to SystemVerilogTokenMarker. Otherwise the sample
 * is labelled lines, and an anonymous marker forces the parameter style onto one name and returns
 * 0 from the language-aware keyword lookup. That forced position is hard-coded against the non-LSP
 * sample, so the two must change together.
 */
package ui.dlg.settings.page.editor;

import com.jidesoft.editor.SyntaxStyleSchema;
import com.jidesoft.editor.tokenmarker.Token;
import com.jidesoft.editor.tokenmarker.TokenMarker;

import javax.swing.text.Segment;

import ui.dlg.settings.SettingsDialog;
import ui.utils.HSystem;
import ui.views.workspace.texteditor.HCodeEditorDefaultSettings;
import ui.views.workspace.texteditor.StyleUtils;
import ui.views.workspace.texteditor.SystemVerilogTokenMarker;

public class SettingsEditorVerilogPage extends SettingsEditorLanguagePage
{
	public static final String TITLE = "Verilog";

	public SettingsEditorVerilogPage(SettingsDialog parent)
	{
		super(parent, TITLE);
		m_styleTokenType = StyleUtils.StyleTokenType.Verilog;
	}

	@Override
	protected String getPageInfoText()
	{
		return "Specify Verilog and SystemVerilog language styles for " + HSystem.getAppName() + " text editor.";
	}

	@Override
	protected TokenMarker getPreviewTokenMarker()
	{
		// Branches on the same flag as getPreviewText, so the marker always matches the sample it
		// colors.
		if (m_parent.isLsp())
		{
			return new SettingsEditorVerilogTokenMarker();
		}
		else
		{
			return new SystemVerilogTokenMarker()
			{
				// Marks the parameter name at a fixed position of the preview text with the parameter style
				@Override
				protected boolean doKeyword(Segment line, int line_index, int offset, int pos)
				{
					final int next = pos + 1;
					boolean foundKeyword = false;
					final int colorOffset = pos - offset;
					if (line_index == 11 && colorOffset == 21)
					{
						// Length 10 spans FIFO_WIDTH and the id comes from LSP_VERILOG_PARAMETERS;
						// an id of 0 marks nothing and returns false.
						final Token token = new Token(10, HCodeEditorDefaultSettings.LSP_VERILOG_PARAMETERS);
						if (token.id != 0)
						{
							foundKeyword = true;
							int len = token.length;
							int lenToMark = m_lastKeyword - m_lastOffset;

							// Pending unmarked text is emitted first as an id 0 token, so the
							// parameter token starts at column 21.
							if (m_lastKeyword != m_lastOffset)
							{
								addToken(lenToMark, (byte) 0);
							}
							addToken(len, token.id);
							m_lastOffset = pos + len;
							m_lastKeyword = next + len;
							return foundKeyword;
						}
					}
					return foundKeyword;
				}

				@Override
				protected byte lookupLanguageAwareKeyword(javax.swing.text.Segment segment, int offset) {
					// Inhibit keyword color assignment
					return 0;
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
		String tip = "";
		String comment2 = "/**\nthis is a doc comment style used by documentation tools.\n*/\n";
		String comment1 = "// this code is only to demonstrate the syntax coloring for Verilog languages.\n";
		String normal = "This is just some text that doesn't fall into other styles.\n";
		String keyword1 = "assert // general keywords\n";
		String keyword2 = "`timescale // Compiler Directives\n";
		String keyword3 = "$exit // System Tasks and Functions\n";
		String literal1 = "\"any string\" // Strings\n";
		String literal2 = "out <= 6'b10_0011 ; // Radix Integers\n";
		String label = "label: // a label\n";
		String parameter = "defparam buffer_fifo.FIFO_WIDTH = 32;\n";
		String previewText = comment1 + comment2 + normal + keyword1 + keyword2 + keyword3 + literal1 + literal2 + label + parameter;
		return previewText;
	}

	private String getLSPPreviewText()
	{
		return "// this code is to demonstrate syntax coloring for Verilog languages.\n" +
				"/** this is a doc comment style used by documentation tools. */\n" +
				"`timescale 1ns / 1ps            // Compiler Directives\n" +
				"module example();\n" +
				"    defparam buffer_fifo.FIFO_WIDTH = 32;\n" +
				"    reg data1;\n" +
				"    initial begin : a_label     // a label\n" +
				"        data1 = 6'b10_0011 ;    // Radix Integers\n" +
				"        $display(\"any string\"); // Strings\n" +
				"        assert (true);          // general keywords\n" +
				"        $exit;                  // System Tasks and Functions\n" +
				"    end : a_label\n" +
				"endmodule\n";

	}
	@Override
	protected SyntaxStyleSchema getPreviewStyles()
	{
		// Returns the same default schema from HCodeEditorDefaultSettings as the other language
		// pages.
		return HCodeEditorDefaultSettings.getCodeStyleDefaults().getStyles();
	}

	@Override
	protected boolean canShowPreview()
	{
		return true;
	}

	/**
	 * Declares no behaviour of its own, so the LSP sample is colored just as
	 * SystemVerilogTokenMarker colors it.
	 */
	private static class SettingsEditorVerilogTokenMarker extends SystemVerilogTokenMarker
	{
		SettingsEditorVerilogTokenMarker()
		{
		}
	}
}
