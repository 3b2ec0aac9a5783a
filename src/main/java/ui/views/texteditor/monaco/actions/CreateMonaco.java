/*
 * Builds Swing actions that forward menu or toolbar clicks to a Monaco editor. Every editor
 * command has two factories: one names the action itself, the other copies every string-keyed
 * value from an existing AbstractAction so the new action looks like it while calling into the
 * editor instead. Each returned action keeps the editor reference captured by its anonymous class.
 * The line-number and minimap toggles flip a boolean in UserPreferences first and then push the
 * stored value to the editor, and paste reads the system clipboard through a private helper.
 */
package ui.views.texteditor.monaco.actions;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import ui.frmwork.UserPreferences;
import ui.views.texteditor.monaco.Monaco;

public final class CreateMonaco {

	private CreateMonaco() {
	}

	/**
	 * The label comes from the given text; the click only calls triggerFind, so all the work
	 * happens inside the editor.
	 */
	public static MonacoAction findAction(Monaco editor) {
		return new MonacoAction("Find") {
			// Serial
			private static final long serialVersionUID = -4833535534765368273L;

			@Override
			public void actionPerformed(ActionEvent e) {
				editor.triggerFind();
			}
		};
	}
	
	/**
	 * Borrows the look of initValueFrom through MonacoAction's copy constructor but replaces its
	 * behaviour: the source action's own actionPerformed is never called by this one.
	 */
	public static MonacoAction findAction(Monaco editor, AbstractAction initValueFrom) {
		return new MonacoAction(initValueFrom) {
			// Serial
			private static final long serialVersionUID = 4817462952666333883L;

			@Override
			public void actionPerformed(ActionEvent e) {
				editor.triggerFind();
			}
		};
	}

	
	public static MonacoAction saveAction(Monaco editor) {
		return new MonacoAction("Save") {
			// Serial
			private static final long serialVersionUID = 3479600395742549480L;

			@Override
			public void actionPerformed(ActionEvent e) {
				editor.triggerSave();
			}
		};
	}
	
	public static MonacoAction saveAction(Monaco editor, AbstractAction initValueFrom) {
		return new MonacoAction(initValueFrom) {
			// Serial
			private static final long serialVersionUID = 2807799665945739928L;

			@Override
			public void actionPerformed(ActionEvent e) {
				editor.triggerSave();
			}
		};
	}

	public static MonacoAction undoAction(Monaco editor) {
		return new MonacoAction("Undo") {
			// Serial
			private static final long serialVersionUID = 2903406923620057625L;

			@Override
			public void actionPerformed(ActionEvent e) {
				editor.triggerUndo();
			}
		};
	}
	
	public static MonacoAction undoAction(Monaco editor, AbstractAction initValueFrom) {
		return new MonacoAction(initValueFrom) {
			// Serial
			private static final long serialVersionUID = 8263907698978665972L;

			@Override
			public void actionPerformed(ActionEvent e) {
				editor.triggerUndo();
			}
		};
	}
	
	public static MonacoAction redoAction(Monaco editor) {
		return new MonacoAction("Redo") {
			// Serial
			private static final long serialVersionUID = 6534290184145068695L;

			@Override
			public void actionPerformed(ActionEvent e) {
				editor.triggerRedo();
			}
		};
	}
	
	public static MonacoAction redoAction(Monaco editor, AbstractAction initValueFrom) {
		return new MonacoAction(initValueFrom) {
			// Serial
			private static final long serialVersionUID = -5675346793686975081L;

			@Override
			public void actionPerformed(ActionEvent e) {
				editor.triggerRedo();
			}
		};
	}

	public static MonacoAction cutAction(Monaco editor) {
		return new MonacoAction("Cut") {
			// Serial
			private static final long serialVersionUID = -1685335804400753627L;

			@Override
			public void actionPerformed(ActionEvent e) {
				editor.triggerCut();
			}
		};
	}
	
	public static MonacoAction cutAction(Monaco editor, AbstractAction initValueFrom) {
		return new MonacoAction(initValueFrom) {
			// Serial
			private static final long serialVersionUID = 4211162022061366377L;

			@Override
			public void actionPerformed(ActionEvent e) {
				editor.triggerCut();
			}
		};
	}
	
	public static MonacoAction copyAction(Monaco editor) {
		return new MonacoAction("Copy") {
			// Serial
			private static final long serialVersionUID = -6709119131825568577L;

			@Override
			public void actionPerformed(ActionEvent e) {
				editor.triggerCopy();
			}
		};
	}
	
	public static MonacoAction copyAction(Monaco editor, AbstractAction initValueFrom) {
		return new MonacoAction(initValueFrom) {
			// Serial
			private static final long serialVersionUID = -7922799097753199307L;

			@Override
			public void actionPerformed(ActionEvent e) {
				editor.triggerCopy();
			}
		};
	}
	
	/**
	 * Reads the clipboard at click time, not when the action is built, so it pastes the current
	 * text; when the clipboard is empty or holds no text, triggerPaste receives null.
	 */
	public static MonacoAction pasteAction(Monaco editor) {
		return new MonacoAction("Paste") {
			// Serial
			private static final long serialVersionUID = -6958495827760507760L;

			@Override
			public void actionPerformed(ActionEvent e) {
				editor.triggerPaste(getStringFromClipboard());
			}
		};
	}
	
	public static MonacoAction pasteAction(Monaco editor, AbstractAction initValueFrom) {
		return new MonacoAction(initValueFrom) {
			// Serial
			private static final long serialVersionUID = 4257235496148407768L;

			@Override
			public void actionPerformed(ActionEvent e) {
				editor.triggerPaste(getStringFromClipboard());
			}
		};
	}

	public static MonacoAction deleteAction(Monaco editor) {
		return new MonacoAction("Delete") {
			// Serial
			private static final long serialVersionUID = 2464532091476493524L;

			@Override
			public void actionPerformed(ActionEvent e) {
				editor.triggerDelete();
			}
		};
	}
	
	public static MonacoAction deleteAction(Monaco editor, AbstractAction initValueFrom) {
		return new MonacoAction(initValueFrom) {
			// Serial
			private static final long serialVersionUID = 5485963985558499266L;

			@Override
			public void actionPerformed(ActionEvent e) {
				editor.triggerDelete();
			}
		};
	}

	public static MonacoAction lineCommentsAction(Monaco editor) {
		return new MonacoAction("Line Comments") {
			// Serial
			private static final long serialVersionUID = -960018740138089477L;

			@Override
			public void actionPerformed(ActionEvent e) {
				editor.triggerCommentLine();
			}
		};
	}
	
	public static MonacoAction lineCommentsAction(Monaco editor, AbstractAction initValueFrom) {
		return new MonacoAction(initValueFrom) {
			// Serial
			private static final long serialVersionUID = 5145215537416646555L;

			@Override
			public void actionPerformed(ActionEvent e) {
				editor.triggerCommentLine();
			}
		};
	}

	public static MonacoAction columnSelectionAction(Monaco editor) {
		return new MonacoAction("Column Selection") {
			// Serial
			private static final long serialVersionUID = -1912699586280252617L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// Unlike the line-number and minimap toggles, column selection is not written to
				// UserPreferences, so its state lives only in the editor.
				editor.toggleColumnSelection();
			}
		};
	}
	
	public static MonacoAction columnSelectionAction(Monaco editor, AbstractAction initValueFrom) {
		return new MonacoAction(initValueFrom) {
			// Serial
			private static final long serialVersionUID = 3826082029192112403L;

			@Override
			public void actionPerformed(ActionEvent e) {
				editor.toggleColumnSelection();
			}
		};
	}
	
	public static MonacoAction reformatCodeAction(Monaco editor) {
		return new MonacoAction("Reformat Code") {
			// Serial
			private static final long serialVersionUID = -7814448746375492165L;

			@Override
			public void actionPerformed(ActionEvent e) {
				editor.triggerFormatCode();
			}
		};
	}
	
	public static MonacoAction reformatCodeAction(Monaco editor, AbstractAction initValueFrom) {
		return new MonacoAction(initValueFrom) {
			// Serial
			private static final long serialVersionUID = 3927020062468802624L;
			
			@Override
			public void actionPerformed(ActionEvent e) {
				editor.triggerFormatCode();
			}
		};
	}
	
	public static MonacoAction showLineNumbersAction(Monaco editor) {
		return new MonacoAction("Show Line Number") {
			// Serial
			private static final long serialVersionUID = -8633614681378279281L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// Flips the stored flag: an absent key reads as true, so the first click on a
				// fresh profile stores false and hides line numbers.
				UserPreferences.sharedInstance().setPreference("CODE_EDITOR_DISPLAY_LINE_NUMBERS", !UserPreferences.sharedInstance().getPreference("CODE_EDITOR_DISPLAY_LINE_NUMBERS", true));
				// Reads the flag back instead of reusing the negated value, so the editor gets the
				// setting as UserPreferences reports it after the write.
				editor.triggerShowLineNumbers(UserPreferences.sharedInstance().getPreference("CODE_EDITOR_DISPLAY_LINE_NUMBERS", true));
			}
		};
	}
	
	public static MonacoAction showLineNumbersAction(Monaco editor, AbstractAction initValueFrom) {
		return new MonacoAction(initValueFrom) {
			// Serial
			private static final long serialVersionUID = -7231927824123132876L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// Uses the same preference key as the named variant, so both actions flip one
				// shared setting.
				UserPreferences.sharedInstance().setPreference("CODE_EDITOR_DISPLAY_LINE_NUMBERS", !UserPreferences.sharedInstance().getPreference("CODE_EDITOR_DISPLAY_LINE_NUMBERS", true));
				editor.triggerShowLineNumbers(UserPreferences.sharedInstance().getPreference("CODE_EDITOR_DISPLAY_LINE_NUMBERS", true));
			}
		};
	}
	
	public static MonacoAction showMinimapAction(Monaco editor) {
		return new MonacoAction("Show Minimap") {
			// Serial
			private static final long serialVersionUID = -8633614681378279281L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// Uses the key "Minimap" with default true, so a missing entry means shown and the
				// first click hides the minimap.
				UserPreferences.sharedInstance().setPreference("Minimap", !UserPreferences.sharedInstance().getPreference("Minimap", true));
				editor.triggerShowMinimap(UserPreferences.sharedInstance().getPreference("Minimap", true));
			}
		};
	}
	
	public static MonacoAction showMinimapAction(Monaco editor, AbstractAction initValueFrom) {
		return new MonacoAction(initValueFrom) {
			// Serial
			private static final long serialVersionUID = -7231927824123132876L;
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Shares the "Minimap" key with the named variant, so either action flips the same
				// setting.
				UserPreferences.sharedInstance().setPreference("Minimap", !UserPreferences.sharedInstance().getPreference("Minimap", true));
				editor.triggerShowMinimap(UserPreferences.sharedInstance().getPreference("Minimap", true));
			}
		};
	}

	/**
	 * Returns the clipboard text, or null when the clipboard has no contents, holds no plain-text
	 * data, or reading it throws; both paste actions pass the result straight to triggerPaste.
	 */
	private static String getStringFromClipboard() {
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable paste = clipboard.getContents(null);
		if (paste == null) {
			return null;
		}
		try {
			// stringFlavor yields a java.lang.String, which makes the cast hold;
			// UnsupportedFlavorException or IOException from non-text or unavailable data lands in
			// the catch.
			return (String) paste.getTransferData(DataFlavor.stringFlavor);
		} catch (Exception e) {
			// Ignore
			return null;
		}
	}
}
