/*
 * Set operations that return a new BitSet and leave the inputs unchanged; not, and and andNot keep
 * only bits 0 to 127, so higher input bits are dropped, while or keeps every bit.
 */
package ui.data;

import java.util.BitSet;

public class BitSetUtil {
	public static BitSet not(BitSet a) {
		BitSet res = new BitSet(128);
		res.set(0, 128);
		res.andNot(a);
		return res;
	}

	public static BitSet and(BitSet a, BitSet b) {
		BitSet res = new BitSet(128);
		res.set(0, 128);
		res.and(a);
		res.and(b);
		return res;
	}

	public static BitSet andNot(BitSet a, BitSet b) {
		BitSet res = new BitSet(128);
		res.set(0, 128);
		res.and(a);
		res.andNot(b);
		return res;
	}

	public static BitSet or(BitSet a, BitSet b) {
		BitSet res = new BitSet(128);
		res.or(a);
		res.or(b);
		return res;
	}

}
