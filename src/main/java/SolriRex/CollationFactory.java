/*
 * Picks the Java charset for a collation from its info value. The UTF-8 flag is checked first,
 * then the sort id ranges in SORT_CODE_PAGES, and the LCID is used only when the sort id is zero.
 */
package SolriRex;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Makes a collation from its wire bytes, finding the code page from the sort id or else the LCID.
 */
public class CollationFactory {
	// sort id ranges of SQL collations: first, last, code page
	private static final int[] SORT_CODE_PAGES = { 30, 34, 437, 40, 49, 850, 50, 54, 1252, 55, 61, 850, 80, 98, 1250,
			104, 108, 1251, 112, 124, 1253, 128, 130, 1254, 136, 138, 1255, 144, 146, 1256, 152, 160, 1257, 192, 193,
			932, 194, 195, 949, 196, 197, 950, 198, 199, 936, 200, 200, 932 };

	public static Collation fromInfo(long info) {
		int sortId = (int) (info & 0xff);
		// The LCID is the 20 bits above the sort id byte.
		int lcid = (int) (info >>> 8 & 0xfffff);
		// This flag bit selects UTF-8 whatever the sort id or LCID.
		if ((info >>> 8 & 0x4000000) != 0) {
			return new Collation(info, StandardCharsets.UTF_8);
		}
		// A nonzero sort id starts from 1252 and may be overridden by a matching range. For
		// example, sort id 52 falls in 50..54 and stays 1252, while sort id 100 matches no range
		// and also stays 1252.
		int codePage = sortId != 0 ? 1252 : codePageOf(lcid);
		for (int i = 0; sortId != 0 && i < SORT_CODE_PAGES.length; i += 3) {
			if (sortId >= SORT_CODE_PAGES[i] && sortId <= SORT_CODE_PAGES[i + 1]) {
				codePage = SORT_CODE_PAGES[i + 2];
			}
		}
		// Code pages 874 and 900 to 999 are looked up with the "MS" prefix (for example MS932),
		// and the others with "Cp" (for example Cp1250).
		boolean ms = codePage == 874 || codePage >= 900 && codePage < 1000;
		return new Collation(info, Charset.forName((ms ? "MS" : "Cp") + codePage));
	}

	private static int codePageOf(int lcid) {
		// Switches on the low ten bits of the LCID. For 0x04, only the three listed LCIDs give
		// 950; 0x0804, for example, gives 936.
		switch (lcid & 0x3ff) {
			case 0x04:
				return lcid == 0x0404 || lcid == 0x0c04 || lcid == 0x1404 ? 950 : 936;
			case 0x11:
				return 932;
			case 0x12:
				return 949;
			case 0x1e:
				return 874;
			case 0x2a:
				return 1258;
			case 0x05:
			case 0x0e:
			case 0x15:
			case 0x18:
			case 0x1a:
			case 0x1b:
			case 0x1c:
			case 0x24:
				return 1250;
			case 0x02:
			case 0x19:
			case 0x22:
			case 0x23:
			case 0x2f:
			case 0x3f:
			case 0x44:
				return 1251;
			case 0x08:
				return 1253;
			case 0x1f:
			case 0x2c:
				return 1254;
			case 0x0d:
				return 1255;
			case 0x01:
			case 0x20:
			case 0x29:
				return 1256;
			case 0x25:
			case 0x26:
			case 0x27:
				return 1257;
			default:
				return 1252;
		}
	}
}
