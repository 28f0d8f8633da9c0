/*
 * Pairs int arrays of attribute ids with int constants that give an id's position inside one of
 * those arrays, so code that reads a styled array by position can use a named index instead of a
 * bare number. The hex digits in each name are the first id written in hex: attrs010100d4Of8
 * begins with 0x010100d4, which is 16842964. "Of" gives the element count. A "To" suffix adds the
 * last id where two arrays share first id and length, and "Alt" marks a second array with the same
 * contents. An index constant is its array's name plus "Attr" and the id found at that position,
 * and the class holds nothing but these static fields.
 */
package app.attr;

/**
 * Attribute id arrays for styled views, each named after its first attribute id and its length,
 * together with the position of single attributes inside those arrays.
 */
public abstract class ResourceIndex {

	/**
	 * These constants are positions in attrs010100d4Of8, not ids. Attr7f030107 is 3 because
	 * 0x7f030107, which is 2130903303, sits at position 3 of that array. As static final ints with
	 * constant values, they are compile-time constants that the Java compiler copies into each
	 * class that reads them, so a changed value reaches those classes only once they are rebuilt.
	 */
	public static final int attrs010100d4Of8Attr010100d4 = 0;
	public static final int attrs010100d4Of8Attr0101048f = 1;
	public static final int attrs010100d4Of8Attr01010540 = 2;
	public static final int attrs010100d4Of8Attr7f030107 = 3;
	public static final int attrs010100d4Of8Attr7f03011d = 4;
	public static final int attrs010100d4Of8Attr7f0301cf = 5;
	public static final int attrs010100d4Of8Attr7f0301d0 = 6;
	/**
	 * Position 7 is the last of the eight slots: 0x7f0302ae is 2130903726, the final element of
	 * attrs010100d4Of8.
	 */
	public static final int attrs010100d4Of8Attr7f0302ae = 7;

	/**
	 * Positions in attrs7f0301c8Of2, whose ids 2130903496 and 2130903497 are 0x7f0301c8 and
	 * 0x7f0301c9, so the constants run 0 then 1.
	 */
	public static final int attrs7f0301c8Of2Attr7f0301c8 = 0;
	public static final int attrs7f0301c8Of2Attr7f0301c9 = 1;

	/**
	 * Positions in the 12-element attrs7f030040Of12, not in attrs7f030040Of11. That array starts
	 * with the same two ids but holds different ids from position 2 on, so using the wrong array
	 * gives the wrong id at a shared position. Attr7f030204 is 11 because 0x7f030204 is
	 * 2130903556, the last element of the 12-element array.
	 */
	public static final int attrs7f030040Of12Attr7f030040 = 0;
	public static final int attrs7f030040Of12Attr7f030107 = 1;
	public static final int attrs7f030040Of12Attr7f03016e = 2;
	public static final int attrs7f030040Of12Attr7f030171 = 3;
	public static final int attrs7f030040Of12Attr7f030173 = 4;
	public static final int attrs7f030040Of12Attr7f030174 = 5;
	public static final int attrs7f030040Of12Attr7f030177 = 6;
	public static final int attrs7f030040Of12Attr7f030183 = 7;
	public static final int attrs7f030040Of12Attr7f030184 = 8;
	public static final int attrs7f030040Of12Attr7f030185 = 9;
	public static final int attrs7f030040Of12Attr7f03018a = 10;
	public static final int attrs7f030040Of12Attr7f030204 = 11;

	/**
	 * Positions in attrs01010440Of13, whose first slot is 16843840 (0x01010440) and whose later
	 * slots hold 0x7f03... ids. Attr7f030145 is 10 because 0x7f030145 is 2130903365, the eleventh
	 * element.
	 */
	public static final int attrs01010440Of13Attr01010440 = 0;
	public static final int attrs01010440Of13Attr7f030040 = 1;
	public static final int attrs01010440Of13Attr7f03004d = 2;
	public static final int attrs01010440Of13Attr7f03004e = 3;
	public static final int attrs01010440Of13Attr7f03004f = 4;
	public static final int attrs01010440Of13Attr7f030050 = 5;
	public static final int attrs01010440Of13Attr7f030051 = 6;
	public static final int attrs01010440Of13Attr7f030053 = 7;
	public static final int attrs01010440Of13Attr7f030054 = 8;
	public static final int attrs01010440Of13Attr7f030055 = 9;
	public static final int attrs01010440Of13Attr7f030145 = 10;
	public static final int attrs01010440Of13Attr7f030272 = 11;

	/**
	 * Positions in attrs01010034Of41. Slots 0 to 5 hold 0x0101... ids and slot 6 onward holds
	 * 0x7f03... ids, starting with 2130903170 (0x7f030082) at 6. Attr7f030272 is 36 because
	 * 0x7f030272 is 2130903666, which sits at position 36.
	 */
	public static final int attrs01010034Of41Attr01010034 = 0;
	public static final int attrs01010034Of41Attr01010098 = 1;
	public static final int attrs01010034Of41Attr010100ab = 2;
	public static final int attrs01010034Of41Attr0101011f = 3;
	public static final int attrs01010034Of41Attr0101014f = 4;
	public static final int attrs01010034Of41Attr010101e5 = 5;
	public static final int attrs01010034Of41Attr7f030082 = 6;
	public static final int attrs01010034Of41Attr7f030083 = 7;
	public static final int attrs01010034Of41Attr7f030084 = 8;
	public static final int attrs01010034Of41Attr7f030085 = 9;
	public static final int attrs01010034Of41Attr7f030087 = 10;
	public static final int attrs01010034Of41Attr7f030088 = 11;
	public static final int attrs01010034Of41Attr7f030089 = 12;
	public static final int attrs01010034Of41Attr7f03008b = 13;
	public static final int attrs01010034Of41Attr7f03008c = 14;
	public static final int attrs01010034Of41Attr7f03008d = 15;
	public static final int attrs01010034Of41Attr7f03008e = 16;
	public static final int attrs01010034Of41Attr7f03008f = 17;
	public static final int attrs01010034Of41Attr7f030090 = 18;
	public static final int attrs01010034Of41Attr7f030091 = 19;
	public static final int attrs01010034Of41Attr7f030096 = 20;
	public static final int attrs01010034Of41Attr7f030097 = 21;
	public static final int attrs01010034Of41Attr7f030098 = 22;
	public static final int attrs01010034Of41Attr7f03009a = 23;
	public static final int attrs01010034Of41Attr7f03009d = 24;
	public static final int attrs01010034Of41Attr7f03009e = 25;
	public static final int attrs01010034Of41Attr7f03009f = 26;
	public static final int attrs01010034Of41Attr7f0300a0 = 27;
	public static final int attrs01010034Of41Attr7f0300a1 = 28;
	public static final int attrs01010034Of41Attr7f0300a2 = 29;
	public static final int attrs01010034Of41Attr7f0300a3 = 30;
	public static final int attrs01010034Of41Attr7f030114 = 31;
	public static final int attrs01010034Of41Attr7f03014f = 32;
	public static final int attrs01010034Of41Attr7f03015d = 33;
	public static final int attrs01010034Of41Attr7f030161 = 34;
	public static final int attrs01010034Of41Attr7f030255 = 35;
	public static final int attrs01010034Of41Attr7f030272 = 36;
	/**
	 * 0x7f030279 is 2130903673, which comes after 2130903666 and 2130903669 at positions 36 and
	 * 37, hence 38.
	 */
	public static final int attrs01010034Of41Attr7f030279 = 38;
	public static final int attrs01010034Of41Attr7f0302fa = 39;
	public static final int attrs01010034Of41Attr7f0302ff = 40;

	/**
	 * Positions in attrs7f030081Of7. The value steps from 3 to 4 where the ids jump from
	 * 0x7f030094 to 0x7f030271, because positions count array slots, not the distance between ids.
	 */
	public static final int attrs7f030081Of7Attr7f030081 = 0;
	public static final int attrs7f030081Of7Attr7f030092 = 1;
	public static final int attrs7f030081Of7Attr7f030093 = 2;
	public static final int attrs7f030081Of7Attr7f030094 = 3;
	public static final int attrs7f030081Of7Attr7f030271 = 4;
	public static final int attrs7f030081Of7Attr7f030282 = 5;
	public static final int attrs7f030081Of7Attr7f030283 = 6;

	/**
	 * attrs7f03004bOf2 and attrs7f03004bOf1 both start with 2130903115 (0x7f03004b), so both
	 * constants for that id are 0. Each still belongs to its own array, and the one-element array
	 * has no position 1.
	 */
	public static final int attrs7f03004bOf2Attr7f03004b = 0;
	public static final int attrs7f03004bOf2Attr7f03004c = 1;

	public static final int attrs7f03004bOf1Attr7f03004b = 0;

	/**
	 * Positions in attrs7f03017fOf2: 0x7f03017f is 2130903423 at 0, and 0x7f0301d2 is 2130903506
	 * at 1.
	 */
	public static final int attrs7f03017fOf2Attr7f03017f = 0;
	public static final int attrs7f03017fOf2Attr7f0301d2 = 1;

	/**
	 * Positions in attrs01010109Of3, which puts two 0x0101... ids (16843017 and 16843264) before
	 * one 0x7f03... id (2130903362).
	 */
	public static final int attrs01010109Of3Attr01010109 = 0;
	public static final int attrs01010109Of3Attr01010200 = 1;
	public static final int attrs01010109Of3Attr7f030142 = 2;

	/**
	 * The four ids run consecutively from 0x7f030039 to 0x7f03003c, that is 2130903097 to
	 * 2130903100, so here each position equals its id minus 0x7f030039.
	 */
	public static final int attrs7f030039Of4Attr7f030039 = 0;
	public static final int attrs7f030039Of4Attr7f03003a = 1;
	public static final int attrs7f030039Of4Attr7f03003b = 2;
	public static final int attrs7f030039Of4Attr7f03003c = 3;

	/**
	 * Position of 16843296, which is 0x01010220, in the one-element attrs01010220Of1.
	 */
	public static final int attrs01010220Of1Attr01010220 = 0;

	/**
	 * Positions in attrs010100d4Of21To7f0302b3, the 21-element array that ends in 2130903731
	 * (0x7f0302b3). They do not apply to attrs010100d4Of21To7f030204, which has the same first id
	 * and length. Attr7f0302b2 is 19 because 2130903730 sits at position 19, just before the last
	 * element at 20.
	 */
	public static final int attrs010100d4Of21To7f0302b3Attr010100d4 = 0;
	public static final int attrs010100d4Of21To7f0302b3Attr010101b7 = 1;
	public static final int attrs010100d4Of21To7f0302b3Attr010101b8 = 2;
	public static final int attrs010100d4Of21To7f0302b3Attr010101b9 = 3;
	public static final int attrs010100d4Of21To7f0302b3Attr010101ba = 4;
	public static final int attrs010100d4Of21To7f0302b3Attr010101e5 = 5;
	public static final int attrs010100d4Of21To7f0302b3Attr7f030040 = 6;
	public static final int attrs010100d4Of21To7f0302b3Attr7f030041 = 7;
	public static final int attrs010100d4Of21To7f0302b3Attr7f0300d9 = 8;
	public static final int attrs010100d4Of21To7f0302b3Attr7f030107 = 9;
	public static final int attrs010100d4Of21To7f0302b3Attr7f03015c = 10;
	public static final int attrs010100d4Of21To7f0302b3Attr7f03015e = 11;
	public static final int attrs010100d4Of21To7f0302b3Attr7f03015f = 12;
	public static final int attrs010100d4Of21To7f0302b3Attr7f030160 = 13;
	public static final int attrs010100d4Of21To7f0302b3Attr7f030162 = 14;
	public static final int attrs010100d4Of21To7f0302b3Attr7f030163 = 15;
	public static final int attrs010100d4Of21To7f0302b3Attr7f030255 = 16;
	public static final int attrs010100d4Of21To7f0302b3Attr7f0302b2 = 19;
	public static final int attrs010100d4Of21To7f0302b3Attr7f0302b3 = 20;

	/**
	 * Positions in attrs0101020dOf9. Slot 0 holds the array's first id, 16843277 (0x0101020d), and
	 * these constants count from 1. Attr7f030248 is 5 because 0x7f030248 is 2130903624, the sixth
	 * element.
	 */
	public static final int attrs0101020dOf9Attr7f0300e8 = 1;
	public static final int attrs0101020dOf9Attr7f0300e9 = 2;
	public static final int attrs0101020dOf9Attr7f0300ea = 3;
	public static final int attrs0101020dOf9Attr7f0300eb = 4;
	public static final int attrs0101020dOf9Attr7f030248 = 5;
	public static final int attrs0101020dOf9Attr7f030343 = 6;
	public static final int attrs0101020dOf9Attr7f030344 = 7;
	public static final int attrs0101020dOf9Attr7f030345 = 8;

	/**
	 * Positions in attrs010101b7Of10. Slots 0 to 3 hold four consecutive 0x0101... ids (16843191
	 * to 16843194), followed by six 0x7f03... ids. Attr7f030185 is 9 because 2130903429 is the
	 * tenth and last element.
	 */
	public static final int attrs010101b7Of10Attr010101b7 = 0;
	public static final int attrs010101b7Of10Attr010101b8 = 1;
	public static final int attrs010101b7Of10Attr010101b9 = 2;
	public static final int attrs010101b7Of10Attr010101ba = 3;
	public static final int attrs010101b7Of10Attr7f03016f = 4;
	public static final int attrs010101b7Of10Attr7f030178 = 5;
	public static final int attrs010101b7Of10Attr7f030179 = 6;
	public static final int attrs010101b7Of10Attr7f030180 = 7;
	public static final int attrs010101b7Of10Attr7f030181 = 8;
	public static final int attrs010101b7Of10Attr7f030185 = 9;

	/**
	 * Positions in attrs7f030074Of2: 0x7f030074 is 2130903156 and 0x7f030331 is 2130903857.
	 */
	public static final int attrs7f030074Of2Attr7f030074 = 0;
	public static final int attrs7f030074Of2Attr7f030331 = 1;

	/**
	 * Positions in attrs7f030074Of2Alt, a separate array with the same two ids in the same order,
	 * so these constants carry the same values. Pair each set with its own array, since editing
	 * one array leaves the other unchanged.
	 */
	public static final int attrs7f030074Of2AltAttr7f030074 = 0;
	public static final int attrs7f030074Of2AltAttr7f030331 = 1;

	/**
	 * Positions in attrs7f030272Of2: 2130903666 (0x7f030272) at 0 and 2130903669 (0x7f030275) at
	 * 1.
	 */
	public static final int attrs7f030272Of2Attr7f030272 = 0;
	public static final int attrs7f030272Of2Attr7f030275 = 1;

	/**
	 * Positions in attrs0101057fOf2, which holds 16844159 (0x0101057f) and 2130903505
	 * (0x7f0301d1).
	 */
	public static final int attrs0101057fOf2Attr0101057f = 0;
	public static final int attrs0101057fOf2Attr7f0301d1 = 1;

	/**
	 * Positions in attrs01010034Of3To7f0301d1, which holds the same two ids as attrs0101057fOf2
	 * behind a leading 16842804 (0x01010034). Each id therefore sits one slot later here:
	 * 0x0101057f is 1 here but 0 there.
	 */
	public static final int attrs01010034Of3To7f0301d1Attr01010034 = 0;
	public static final int attrs01010034Of3To7f0301d1Attr0101057f = 1;
	public static final int attrs01010034Of3To7f0301d1Attr7f0301d1 = 2;

	/**
	 * Position of 2130903122 (0x7f030052) in its one-element array.
	 */
	public static final int attrs7f030052Of1Attr7f030052 = 0;

	/**
	 * Positions in attrs7f0300d4Of10. The array lacks 0x7f0300d9 (2130903257), so after
	 * Attr7f0300d8 at 4 the next constant, Attr7f0300da, is 5 rather than 6.
	 */
	public static final int attrs7f0300d4Of10Attr7f0300d4 = 0;
	public static final int attrs7f0300d4Of10Attr7f0300d5 = 1;
	public static final int attrs7f0300d4Of10Attr7f0300d6 = 2;
	public static final int attrs7f0300d4Of10Attr7f0300d7 = 3;
	public static final int attrs7f0300d4Of10Attr7f0300d8 = 4;
	public static final int attrs7f0300d4Of10Attr7f0300da = 5;
	public static final int attrs7f0300d4Of10Attr7f0300db = 6;
	public static final int attrs7f0300d4Of10Attr7f0300dc = 7;
	public static final int attrs7f0300d4Of10Attr7f0300dd = 8;
	public static final int attrs7f0300d4Of10Attr7f0300de = 9;

	/**
	 * Positions in attrs0101011fOf8, whose first slot is 16843039 (0x0101011f) and whose last
	 * slot, 7, is 2130903545 (0x7f0301f9).
	 */
	public static final int attrs0101011fOf8Attr0101011f = 0;
	public static final int attrs0101011fOf8Attr7f030020 = 1;
	public static final int attrs0101011fOf8Attr7f03002c = 2;
	public static final int attrs0101011fOf8Attr7f03003d = 3;
	public static final int attrs0101011fOf8Attr7f030040 = 4;
	public static final int attrs0101011fOf8Attr7f030041 = 5;
	public static final int attrs0101011fOf8Attr7f030107 = 6;
	public static final int attrs0101011fOf8Attr7f0301f9 = 7;

	/**
	 * Positions in attrs01010095Of16. Slots 0 to 11 hold 0x0101... ids from 16842901 to 16844165.
	 * The 0x7f03... constants are 12 for 2130903352 (0x7f030138) and 14 for 2130903774
	 * (0x7f0302de).
	 */
	public static final int attrs01010095Of16Attr01010095 = 0;
	public static final int attrs01010095Of16Attr01010096 = 1;
	public static final int attrs01010095Of16Attr01010097 = 2;
	public static final int attrs01010095Of16Attr01010098 = 3;
	public static final int attrs01010095Of16Attr0101009a = 4;
	public static final int attrs01010095Of16Attr0101009b = 5;
	public static final int attrs01010095Of16Attr01010161 = 6;
	public static final int attrs01010095Of16Attr01010162 = 7;
	public static final int attrs01010095Of16Attr01010163 = 8;
	public static final int attrs01010095Of16Attr01010164 = 9;
	public static final int attrs01010095Of16Attr010103ac = 10;
	public static final int attrs01010095Of16Attr7f030138 = 12;
	public static final int attrs01010095Of16Attr7f0302de = 14;

	/**
	 * Position of 2130903803 (0x7f0302fb) in its one-element array.
	 */
	public static final int attrs7f0302fbOf1Attr7f0302fb = 0;

	/**
	 * Positions in the 62-element attrs0101000eOf62. Three 0x0101... ids fill slots 0 to 2, and
	 * the 0x7f03... ids follow in ascending order, so each constant equals the number of smaller
	 * ids in the array. Attr7f0302a2 is 54 because 0x7f0302a2 is 2130903714, which follows 54
	 * smaller elements.
	 */
	public static final int attrs0101000eOf62Attr0101000e = 0;
	public static final int attrs0101000eOf62Attr0101009a = 1;
	public static final int attrs0101000eOf62Attr01010150 = 2;
	public static final int attrs0101000eOf62Attr7f03005c = 3;
	public static final int attrs0101000eOf62Attr7f03005d = 4;
	public static final int attrs0101000eOf62Attr7f03005e = 5;
	public static final int attrs0101000eOf62Attr7f03005f = 6;
	public static final int attrs0101000eOf62Attr7f030060 = 7;
	public static final int attrs0101000eOf62Attr7f030061 = 8;
	public static final int attrs0101000eOf62Attr7f030062 = 9;
	public static final int attrs0101000eOf62Attr7f030063 = 10;
	public static final int attrs0101000eOf62Attr7f030064 = 11;
	public static final int attrs0101000eOf62Attr7f030065 = 12;
	public static final int attrs0101000eOf62Attr7f030066 = 13;
	public static final int attrs0101000eOf62Attr7f0300e0 = 14;
	public static final int attrs0101000eOf62Attr7f0300e1 = 15;
	public static final int attrs0101000eOf62Attr7f0300e2 = 16;
	public static final int attrs0101000eOf62Attr7f0300e3 = 17;
	public static final int attrs0101000eOf62Attr7f0300e4 = 18;
	public static final int attrs0101000eOf62Attr7f0300e5 = 19;
	public static final int attrs0101000eOf62Attr7f03010c = 20;
	public static final int attrs0101000eOf62Attr7f03010d = 21;
	public static final int attrs0101000eOf62Attr7f03010e = 22;
	public static final int attrs0101000eOf62Attr7f03010f = 23;
	public static final int attrs0101000eOf62Attr7f030110 = 24;
	public static final int attrs0101000eOf62Attr7f030111 = 25;
	public static final int attrs0101000eOf62Attr7f030115 = 26;
	public static final int attrs0101000eOf62Attr7f030116 = 27;
	public static final int attrs0101000eOf62Attr7f030117 = 28;
	public static final int attrs0101000eOf62Attr7f030118 = 29;
	public static final int attrs0101000eOf62Attr7f030119 = 30;
	public static final int attrs0101000eOf62Attr7f03011a = 31;
	public static final int attrs0101000eOf62Attr7f03011b = 32;
	public static final int attrs0101000eOf62Attr7f03014b = 33;
	public static final int attrs0101000eOf62Attr7f03014c = 34;
	public static final int attrs0101000eOf62Attr7f03014d = 35;
	public static final int attrs0101000eOf62Attr7f03014e = 36;
	public static final int attrs0101000eOf62Attr7f030154 = 37;
	public static final int attrs0101000eOf62Attr7f030155 = 38;
	public static final int attrs0101000eOf62Attr7f030156 = 39;
	public static final int attrs0101000eOf62Attr7f030157 = 40;
	public static final int attrs0101000eOf62Attr7f03021c = 41;
	public static final int attrs0101000eOf62Attr7f03021d = 42;
	public static final int attrs0101000eOf62Attr7f03021e = 43;
	public static final int attrs0101000eOf62Attr7f03021f = 44;
	public static final int attrs0101000eOf62Attr7f030220 = 45;
	public static final int attrs0101000eOf62Attr7f030231 = 46;
	public static final int attrs0101000eOf62Attr7f030232 = 47;
	public static final int attrs0101000eOf62Attr7f030233 = 48;
	public static final int attrs0101000eOf62Attr7f03023d = 49;
	public static final int attrs0101000eOf62Attr7f03023e = 50;
	public static final int attrs0101000eOf62Attr7f03023f = 51;
	public static final int attrs0101000eOf62Attr7f0302a2 = 54;
	public static final int attrs0101000eOf62Attr7f0302a3 = 55;
	public static final int attrs0101000eOf62Attr7f0302a4 = 56;
	public static final int attrs0101000eOf62Attr7f0302a5 = 57;
	public static final int attrs0101000eOf62Attr7f0302a6 = 58;
	public static final int attrs0101000eOf62Attr7f0302ba = 59;
	public static final int attrs0101000eOf62Attr7f0302bb = 60;
	/**
	 * Position 61 is the last slot of the 62-element array and holds 2130903740 (0x7f0302bc).
	 */
	public static final int attrs0101000eOf62Attr7f0302bc = 61;

	/**
	 * Positions in attrs01010034Of3To7f030113, which ends with 2130903315 (0x7f030113). The "To"
	 * part keeps it apart from attrs01010034Of3To7f0301d1, which has the same first id and length.
	 */
	public static final int attrs01010034Of3To7f030113Attr01010034 = 0;
	public static final int attrs01010034Of3To7f030113Attr7f030112 = 1;
	public static final int attrs01010034Of3To7f030113Attr7f030113 = 2;

	/**
	 * Id arrays start here. The comment after each closing brace repeats the element count and
	 * must stay equal to the "Of" count in the name. Here the 29 values begin with 2130903095,
	 * that is 0x7f030037, and rise from there.
	 */
	public static final int[] attrs7f030037Of29 = new int[]{
		2130903095, 2130903102, 2130903103, 2130903237, 2130903238, 2130903239, 2130903240, 2130903241,
		2130903242, 2130903270, 2130903283, 2130903284, 2130903303, 2130903370, 2130903376, 2130903384,
		2130903385, 2130903388, 2130903401, 2130903414, 2130903522, 2130903565, 2130903610, 2130903618,
		2130903619, 2130903734, 2130903737, 2130903826, 2130903836};//29

	/**
	 * One-element array holding 16842931, which is 0x010100b3.
	 */
	public static final int[] attrs010100b3Of1 = new int[]{
		16842931};//1

	/**
	 * One-element array holding 16843071, which is 0x0101013f.
	 */
	public static final int[] attrs0101013fOf1 = new int[]{
		16843071};//1

	/**
	 * Zero-length array: a position-based read against it has no valid index, and none of the
	 * index constants here point into it.
	 */
	public static final int[] noAttrs = new int[0];//0

	/**
	 * Shares its first two ids with attrs7f030037Of29 and then differs, so positions from 2 on are
	 * not interchangeable between the two arrays.
	 */
	public static final int[] attrs7f030037Of6 = new int[]{
		2130903095, 2130903102, 2130903204, 2130903370, 2130903737, 2130903836};//6

	/**
	 * Holds 2130903324 (0x7f03011c), then 2130903402.
	 */
	public static final int[] attrs7f03011cOf2 = new int[]{
		2130903324, 2130903402};//2

	/**
	 * Eight ids starting at 16842994 (0x010100f2): the single 0x0101... id comes first and seven
	 * 0x7f03... ids follow.
	 */
	public static final int[] attrs010100f2Of8 = new int[]{
		16842994, 2130903151, 2130903152, 2130903511, 2130903512, 2130903562, 2130903675, 2130903681};//8

	/**
	 * Holds only 0x0101... ids, from 16843036 (0x0101011c). attrs0101011cOf6Alt further down holds
	 * the same six values in the same order.
	 */
	public static final int[] attrs0101011cOf6 = new int[]{
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533};//6

	/**
	 * 16843161, the second element here, is also the first element of attrs01010199Of4 and the
	 * only element of attrs01010199Of1.
	 */
	public static final int[] attrs010100d0Of2 = new int[]{
		16842960, 16843161};//2

	public static final int[] attrs01010199Of4 = new int[]{
		16843161, 16843849, 16843850, 16843851};//4

	/**
	 * The array the attrs010100d4Of8Attr constants at the top of the class point into.
	 */
	public static final int[] attrs010100d4Of8 = new int[]{
		16842964, 16843919, 16844096, 2130903303, 2130903325, 2130903503, 2130903504, 2130903726};//8

	public static final int[] attrs7f0302a8Of4 = new int[]{
		2130903720, 2130903721, 2130903723, 2130903724};//4

	/**
	 * The attrs7f0301c8Of2Attr constants point into this array.
	 */
	public static final int[] attrs7f0301c8Of2 = new int[]{
		2130903496, 2130903497};//2

	public static final int[] attrs01010119Of4 = new int[]{
		16843033, 2130903712, 2130903824, 2130903825};//4

	public static final int[] attrs01010142Of4 = new int[]{
		16843074, 2130903820, 2130903821, 2130903822};//4

	/**
	 * Seven 0x0101... ids from 16842804 (0x01010034) to 16843667 (0x01010393). The "To" suffix
	 * names that last id and sets this array apart from attrs01010034Of7To7f030040, whose last
	 * element is 2130903104.
	 */
	public static final int[] attrs01010034Of7To01010393 = new int[]{
		16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};//7

	/**
	 * 21 ids beginning with 16842804 (0x01010034). It is the only 21-element array with that first
	 * id, so its name needs no "To" suffix.
	 */
	public static final int[] attrs01010034Of21 = new int[]{
		16842804, 2130903089, 2130903090, 2130903091, 2130903092, 2130903093, 2130903288, 2130903289,
		2130903290, 2130903291, 2130903293, 2130903294, 2130903295, 2130903296, 2130903348, 2130903352,
		2130903360, 2130903435, 2130903505, 2130903774, 2130903805};//21

	/**
	 * The longest array, with 125 ids: two 0x0101... ids (16842839 and 16842926), then 123
	 * 0x7f03... ids in ascending order, the first being 2130903040, which is 0x7f030000.
	 */
	public static final int[] attrs01010057Of125 = new int[]{
		16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045,
		2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
		2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
		2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
		2130903074, 2130903077, 2130903078, 2130903079, 2130903080, 2130903088, 2130903127, 2130903144,
		2130903145, 2130903146, 2130903147, 2130903148, 2130903154, 2130903155, 2130903167, 2130903174,
		2130903210, 2130903211, 2130903212, 2130903213, 2130903214, 2130903215, 2130903216, 2130903223,
		2130903224, 2130903231, 2130903249, 2130903280, 2130903281, 2130903282, 2130903285, 2130903287,
		2130903298, 2130903299, 2130903300, 2130903301, 2130903302, 2130903384, 2130903399, 2130903507,
		2130903508, 2130903509, 2130903510, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517,
		2130903518, 2130903519, 2130903520, 2130903521, 2130903577, 2130903578, 2130903579, 2130903609,
		2130903611, 2130903623, 2130903625, 2130903626, 2130903627, 2130903661, 2130903662, 2130903663,
		2130903664, 2130903709, 2130903710, 2130903746, 2130903785, 2130903787, 2130903788, 2130903789,
		2130903791, 2130903792, 2130903793, 2130903794, 2130903799, 2130903800, 2130903838, 2130903839,
		2130903840, 2130903841, 2130903863, 2130903865, 2130903866, 2130903867, 2130903868, 2130903869,
		2130903870, 2130903871, 2130903872, 2130903873, 2130903874};//125

	public static final int[] attrs7f030038Of7 = new int[]{
		2130903096, 2130903106, 2130903108, 2130903386, 2130903547, 2130903567, 2130903862};//7

	/**
	 * Eleven ids sharing only the first two with attrs7f030040Of12 below, so the
	 * attrs7f030040Of12Attr constants do not fit this array.
	 */
	public static final int[] attrs7f030040Of11 = new int[]{
		2130903104, 2130903303, 2130903335, 2130903336, 2130903337, 2130903338, 2130903339, 2130903377,
		2130903571, 2130903573, 2130903574};//11

	/**
	 * The attrs7f030040Of12Attr constants point into this array. For example, slot 2 holds
	 * 2130903406, which is 0x7f03016e.
	 */
	public static final int[] attrs7f030040Of12 = new int[]{
		2130903104, 2130903303, 2130903406, 2130903409, 2130903411, 2130903412, 2130903415, 2130903427,
		2130903428, 2130903429, 2130903434, 2130903556};//12

	/**
	 * The attrs01010440Of13Attr constants point into this array.
	 */
	public static final int[] attrs01010440Of13 = new int[]{
		16843840, 2130903104, 2130903117, 2130903118, 2130903119, 2130903120, 2130903121, 2130903123,
		2130903124, 2130903125, 2130903365, 2130903666, 2130903669};//13

	public static final int[] attrs7f030029Of1 = new int[]{
		2130903081};//1

	/**
	 * Begins with 16843071 (0x0101013f), the same id that attrs0101013fOf1 holds alone.
	 */
	public static final int[] attrs0101013fOf13 = new int[]{
		16843071, 16843072, 2130903158, 2130903159, 2130903160, 2130903162, 2130903163, 2130903164,
		2130903243, 2130903244, 2130903245, 2130903246, 2130903247};//13

	/**
	 * The attrs01010034Of41Attr constants point into this array. Its six 0x0101... ids at slots 0
	 * to 5 end with 16843237, which is 0x010101e5.
	 */
	public static final int[] attrs01010034Of41 = new int[]{
		16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903170, 2130903171, 2130903172,
		2130903173, 2130903175, 2130903176, 2130903177, 2130903179, 2130903180, 2130903181, 2130903182,
		2130903183, 2130903184, 2130903185, 2130903190, 2130903191, 2130903192, 2130903194, 2130903197,
		2130903198, 2130903199, 2130903200, 2130903201, 2130903202, 2130903203, 2130903316, 2130903375,
		2130903389, 2130903393, 2130903637, 2130903666, 2130903669, 2130903673, 2130903802, 2130903807};//41

	/**
	 * The attrs7f030081Of7Attr constants point into this array.
	 */
	public static final int[] attrs7f030081Of7 = new int[]{
		2130903169, 2130903186, 2130903187, 2130903188, 2130903665, 2130903682, 2130903683};//7

	/**
	 * 17 ids starting at 2130903207 (0x7f0300a7).
	 */
	public static final int[] attrs7f0300a7Of17 = new int[]{
		2130903207, 2130903208, 2130903248, 2130903326, 2130903327, 2130903328, 2130903329, 2130903330,
		2130903331, 2130903332, 2130903551, 2130903651, 2130903653, 2130903727, 2130903826, 2130903827,
		2130903837};//17

	public static final int[] attrs7f030191Of2 = new int[]{
		2130903441, 2130903442};//2

	public static final int[] attrs010101a5Of3 = new int[]{
		16843173, 16843551, 2130903082};//3

	public static final int[] attrs01010107Of4 = new int[]{
		16843015, 2130903149, 2130903156, 2130903157};//4

	public static final int[] attrs7f030187Of2 = new int[]{
		2130903431, 2130903725};//2

	public static final int[] attrs010100b3Of7 = new int[]{
		16842931, 2130903438, 2130903439, 2130903440, 2130903484, 2130903493, 2130903494};//7

	public static final int[] attrs7f03002eOf8 = new int[]{
		2130903086, 2130903087, 2130903109, 2130903209, 2130903292, 2130903364, 2130903708, 2130903810};//8

	public static final int[] attrs7f030107Of5 = new int[]{
		2130903303, 2130903333, 2130903375, 2130903673, 2130903679};//5

	/**
	 * The attrs7f03004bOf2Attr constants point into this array. Its first id is also the only id
	 * of attrs7f03004bOf1.
	 */
	public static final int[] attrs7f03004bOf2 = new int[]{
		2130903115, 2130903116};//2

	/**
	 * 17 ids starting at 16842766 (0x0101000e), the same first id as attrs0101000eOf6 and
	 * attrs0101000eOf62, so only the length in the name tells the three apart.
	 */
	public static final int[] attrs0101000eOf17 = new int[]{
		16842766, 2130903104, 2130903105, 2130903126, 2130903303, 2130903316, 2130903340, 2130903341,
		2130903375, 2130903387, 2130903550, 2130903617, 2130903637, 2130903666, 2130903669, 2130903673,
		2130903856};//17

	public static final int[] attrs7f03004bOf1 = new int[]{
		2130903115};//1

	/**
	 * The attrs7f03017fOf2Attr constants point into this array.
	 */
	public static final int[] attrs7f03017fOf2 = new int[]{
		2130903423, 2130903506};//2

	public static final int[] attrs7f030139Of6 = new int[]{
		2130903353, 2130903354, 2130903355, 2130903356, 2130903357, 2130903358};//6

	/**
	 * Five 0x0101... ids starting at 16844082 (0x01010532), followed by five 0x7f03... ids.
	 */
	public static final int[] attrs01010532Of10 = new int[]{
		16844082, 16844083, 16844095, 16844143, 16844144, 2130903351, 2130903359, 2130903360, 2130903361,
		2130903854};//10

	/**
	 * The attrs01010109Of3Attr constants point into this array.
	 */
	public static final int[] attrs01010109Of3 = new int[]{
		16843017, 16843264, 2130903362};//3

	/**
	 * Twelve 0x0101... ids starting at 16843165 (0x0101019d), with no 0x7f03... ids.
	 */
	public static final int[] attrs0101019dOf12 = new int[]{
		16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
		16844049, 16844050, 16844051};//12

	public static final int[] attrs010101a5Of2 = new int[]{
		16843173, 16844052};//2

	/**
	 * Holds the last three ids of attrs7f030040Of11, in the same order.
	 */
	public static final int[] attrs7f030213Of3 = new int[]{
		2130903571, 2130903573, 2130903574};//3

	public static final int[] attrs010100afOf9 = new int[]{
		16842927, 16842948, 16843046, 16843047, 16843048, 2130903284, 2130903286, 2130903555, 2130903672};//9

	public static final int[] attrs010100b3Of4 = new int[]{
		16842931, 16842996, 16842997, 16843137};//4

	public static final int[] attrs010102acOf2 = new int[]{
		16843436, 16843437};//2

	/**
	 * The attrs7f030039Of4Attr constants point into these four consecutive ids.
	 */
	public static final int[] attrs7f030039Of4 = new int[]{
		2130903097, 2130903098, 2130903099, 2130903100};//4

	public static final int[] attrs7f0301e4Of5 = new int[]{
		2130903524, 2130903525, 2130903526, 2130903527, 2130903528};//5

	/**
	 * The attrs01010220Of1Attr01010220 constant points into this array.
	 */
	public static final int[] attrs01010220Of1 = new int[]{
		16843296};//1

	/**
	 * The attrs010100d4Of21To7f0302b3Attr constants point into this array, which ends in
	 * 2130903731 (0x7f0302b3).
	 */
	public static final int[] attrs010100d4Of21To7f0302b3 = new int[]{
		16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903104, 2130903105, 2130903257,
		2130903303, 2130903388, 2130903390, 2130903391, 2130903392, 2130903394, 2130903395, 2130903637,
		2130903666, 2130903669, 2130903730, 2130903731};//21

	public static final int[] attrs7f030080Of3 = new int[]{
		2130903168, 2130903665, 2130903683};//3

	/**
	 * The attrs0101020dOf9Attr constants point into this array.
	 */
	public static final int[] attrs0101020dOf9 = new int[]{
		16843277, 2130903272, 2130903273, 2130903274, 2130903275, 2130903624, 2130903875, 2130903876,
		2130903877};//9

	/**
	 * The attrs010101b7Of10Attr constants point into this array.
	 */
	public static final int[] attrs010101b7Of10 = new int[]{
		16843191, 16843192, 16843193, 16843194, 2130903407, 2130903416, 2130903417, 2130903424,
		2130903425, 2130903429};//10

	public static final int[] attrs010101e5Of10 = new int[]{
		16843237, 2130903161, 2130903170, 2130903172, 2130903637, 2130903666, 2130903669, 2130903722,
		2130903730, 2130903731};//10

	/**
	 * The attrs7f030074Of2Attr constants point into this array.
	 */
	public static final int[] attrs7f030074Of2 = new int[]{
		2130903156, 2130903857};//2

	/**
	 * Same two values as attrs7f030074Of2, but its own `new int[]` makes it a distinct array
	 * object, which the attrs7f030074Of2AltAttr constants point into.
	 */
	public static final int[] attrs7f030074Of2Alt = new int[]{
		2130903156, 2130903857};//2

	/**
	 * The attrs7f030272Of2Attr constants point into this array. Its two ids are also the first two
	 * of attrs7f030272Of4.
	 */
	public static final int[] attrs7f030272Of2 = new int[]{
		2130903666, 2130903669};//2

	/**
	 * The attrs0101057fOf2Attr constants point into this array.
	 */
	public static final int[] attrs0101057fOf2 = new int[]{
		16844159, 2130903505};//2

	/**
	 * The attrs01010034Of3To7f0301d1Attr constants point into this array.
	 */
	public static final int[] attrs01010034Of3To7f0301d1 = new int[]{
		16842804, 16844159, 2130903505};//3

	public static final int[] attrs0101000eOf6 = new int[]{
		16842766, 16842960, 16843156, 16843230, 16843231, 16843232};//6

	/**
	 * 23 ids: thirteen 0x0101... ids starting at 16842754 (0x01010002), then ten 0x7f03... ids.
	 */
	public static final int[] attrs01010002Of23 = new int[]{
		16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
		16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903073, 2130903083, 2130903236,
		2130903394, 2130903395, 2130903568, 2130903671, 2130903843};//23

	public static final int[] attrs010100aeOf9 = new int[]{
		16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903616, 2130903732};//9

	/**
	 * Same first id and length as attrs010100d4Of21To7f0302b3 but different contents. It ends in
	 * 2130903556 (0x7f030204), the id its "To" suffix names.
	 */
	public static final int[] attrs010100d4Of21To7f030204 = new int[]{
		16842964, 16842973, 16843039, 2130903303, 2130903369, 2130903406, 2130903408, 2130903410,
		2130903411, 2130903412, 2130903413, 2130903416, 2130903417, 2130903418, 2130903419, 2130903420,
		2130903421, 2130903422, 2130903426, 2130903429, 2130903556};//21

	public static final int[] attrs01010176Of3 = new int[]{
		16843126, 16843465, 2130903569};//3

	public static final int[] attrs7f0302a7Of1 = new int[]{
		2130903719};//1

	public static final int[] attrs7f030335Of1 = new int[]{
		2130903861};//1

	public static final int[] attrs7f030212Of2 = new int[]{
		2130903570, 2130903576};//2

	public static final int[] attrs010100c4Of12 = new int[]{
		16842948, 16842987, 16842993, 2130903342, 2130903343, 2130903344, 2130903345, 2130903346,
		2130903437, 2130903631, 2130903707, 2130903713};//12

	public static final int[] attrs7f03016bOf1 = new int[]{
		2130903403};//1

	public static final int[] attrs7f030052Of1 = new int[]{
		2130903122};//1

	public static final int[] attrs010100daOf17 = new int[]{
		16842970, 16843039, 16843296, 16843364, 2130903197, 2130903232, 2130903277, 2130903366,
		2130903396, 2130903436, 2130903621, 2130903622, 2130903659, 2130903660, 2130903733, 2130903741,
		2130903864};//17

	/**
	 * The attrs7f0300d4Of10Attr constants point into this array. 2130903257 is not among its ids.
	 */
	public static final int[] attrs7f0300d4Of10 = new int[]{
		2130903252, 2130903253, 2130903254, 2130903255, 2130903256, 2130903258, 2130903259, 2130903260,
		2130903261, 2130903262};//10

	/**
	 * The two ids of attrs7f030272Of2, followed by 2130903730 and 2130903731.
	 */
	public static final int[] attrs7f030272Of4 = new int[]{
		2130903666, 2130903669, 2130903730, 2130903731};//4

	public static final int[] attrs01010024Of18 = new int[]{
		16842788, 16843078, 16843486, 16843487, 2130903367, 2130903368, 2130903432, 2130903433,
		2130903811, 2130903812, 2130903813, 2130903817, 2130903818, 2130903819, 2130903847, 2130903848,
		2130903849, 2130903850};//18

	public static final int[] attrs7f030298Of3 = new int[]{
		2130903704, 2130903705, 2130903706};//3

	/**
	 * The attrs0101011fOf8Attr constants point into this array.
	 */
	public static final int[] attrs0101011fOf8 = new int[]{
		16843039, 2130903072, 2130903084, 2130903101, 2130903104, 2130903105, 2130903303, 2130903545};//8

	public static final int[] attrs010100b2Of5 = new int[]{
		16842930, 16843126, 16843131, 16843362, 2130903610};//5

	/**
	 * A separate array holding the same six values as attrs0101011cOf6 in the same order.
	 */
	public static final int[] attrs0101011cOf6Alt = new int[]{
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533};//6

	/**
	 * One-element array holding 16843161 (0x01010199), the first id of attrs01010199Of4.
	 */
	public static final int[] attrs01010199Of1 = new int[]{
		16843161};//1

	public static final int[] attrs01010124Of14 = new int[]{
		16843044, 16843045, 16843074, 2130903674, 2130903711, 2130903744, 2130903745, 2130903747,
		2130903814, 2130903815, 2130903816, 2130903846, 2130903851, 2130903852};//14

	public static final int[] attrs7f030331Of1 = new int[]{
		2130903857};//1

	public static final int[] attrs01010002Of3 = new int[]{
		16842754, 16842994, 16843087};//3

	/**
	 * 25 ids starting at 2130903748 (0x7f0302c4).
	 */
	public static final int[] attrs7f0302c4Of25 = new int[]{
		2130903748, 2130903749, 2130903750, 2130903751, 2130903752, 2130903753, 2130903754, 2130903755,
		2130903756, 2130903757, 2130903758, 2130903759, 2130903760, 2130903761, 2130903762, 2130903763,
		2130903764, 2130903765, 2130903766, 2130903767, 2130903768, 2130903769, 2130903771, 2130903772,
		2130903773};//25

	/**
	 * The attrs01010095Of16Attr constants point into this array.
	 */
	public static final int[] attrs01010095Of16 = new int[]{
		16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
		16843108, 16843692, 16844165, 2130903352, 2130903360, 2130903774, 2130903805};//16

	/**
	 * The attrs7f0302fbOf1Attr7f0302fb constant points into this array.
	 */
	public static final int[] attrs7f0302fbOf1 = new int[]{
		2130903803};//1

	/**
	 * The attrs0101000eOf62Attr constants point into this array.
	 */
	public static final int[] attrs0101000eOf62 = new int[]{
		16842766, 16842906, 16843088, 2130903132, 2130903133, 2130903134, 2130903135, 2130903136,
		2130903137, 2130903138, 2130903139, 2130903140, 2130903141, 2130903142, 2130903264, 2130903265,
		2130903266, 2130903267, 2130903268, 2130903269, 2130903308, 2130903309, 2130903310, 2130903311,
		2130903312, 2130903313, 2130903317, 2130903318, 2130903319, 2130903320, 2130903321, 2130903322,
		2130903323, 2130903371, 2130903372, 2130903373, 2130903374, 2130903380, 2130903381, 2130903382,
		2130903383, 2130903580, 2130903581, 2130903582, 2130903583, 2130903584, 2130903601, 2130903602,
		2130903603, 2130903613, 2130903614, 2130903615, 2130903666, 2130903669, 2130903714, 2130903715,
		2130903716, 2130903717, 2130903718, 2130903738, 2130903739, 2130903740};//62

	/**
	 * The attrs01010034Of3To7f030113Attr constants point into this array.
	 */
	public static final int[] attrs01010034Of3To7f030113 = new int[]{
		16842804, 2130903314, 2130903315};//3

	/**
	 * 30 ids starting at 16842927 (0x010100af), sharing its first id with attrs010100afOf9.
	 */
	public static final int[] attrs010100afOf30 = new int[]{
		16842927, 16843072, 2130903150, 2130903205, 2130903206, 2130903237, 2130903238, 2130903239,
		2130903240, 2130903241, 2130903242, 2130903522, 2130903523, 2130903546, 2130903556, 2130903563,
		2130903564, 2130903610, 2130903734, 2130903735, 2130903736, 2130903826, 2130903828, 2130903829,
		2130903830, 2130903831, 2130903832, 2130903833, 2130903834, 2130903835};//30

	/**
	 * Ends in 2130903104 (0x7f030040), the id its "To" suffix names.
	 */
	public static final int[] attrs01010034Of7To7f030040 = new int[]{
		16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903104};//7

	public static final int[] attrs01010000Of5 = new int[]{
		16842752, 16842970, 2130903572, 2130903575, 2130903808};//5

	public static final int[] attrs010100d4Of3 = new int[]{
		16842964, 2130903104, 2130903105};//3

	public static final int[] attrs010100c4Of1 = new int[]{
		16842948};//1

	/**
	 * Three ids starting at 16842960 (0x010100d0), sharing its first id with attrs010100d0Of2.
	 */
	public static final int[] attrs010100d0Of3 = new int[]{
		16842960, 16842994, 16842995};//3
}
