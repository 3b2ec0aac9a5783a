package ui.frmwork.shortcut;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import com.jidesoft.shortcut.Shortcut;

/**
 * The mnemonic of a menu item (Alt and the underlined key) as a shortcut, so that the shortcut
 * schema knows the keys the menus take.
 */
public class MnemonicShortcut implements Shortcut
{
	private final int m_mnemonic;

	/**
	 * @param mnemonic
	 *            the key code of the mnemonic (KeyEvent.VK_...).
	 */
	public MnemonicShortcut(int mnemonic)
	{
		m_mnemonic = mnemonic;
	}

	/**
	 * The keys of the mnemonic: Alt and the key.
	 */
	public KeyStroke[] getKeyStrokes()
	{
		// The stroke uses the extended ALT_DOWN_MASK, e.g. VK_F gives Alt+F.
		return new KeyStroke[] { KeyStroke.getKeyStroke(m_mnemonic, KeyEvent.ALT_DOWN_MASK) };
	}

	@Override
	public boolean equals(Object obj)
	{
		// Two mnemonics are equal by key code alone, and hashCode matches this, so the same
		// mnemonic is held once in a set.
		return obj instanceof MnemonicShortcut && ((MnemonicShortcut) obj).m_mnemonic == m_mnemonic;
	}

	@Override
	public int hashCode()
	{
		return m_mnemonic;
	}

	@Override
	public String toString()
	{
		// For VK_F this gives "Alt+F" in an English locale.
		return KeyEvent.getModifiersExText(KeyEvent.ALT_DOWN_MASK) + "+" + KeyEvent.getKeyText(m_mnemonic);
	}
}
