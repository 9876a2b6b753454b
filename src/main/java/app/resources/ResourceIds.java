/*
 * Holds attribute resource id tables as int arrays, plus plain int constants that name positions
 * within such tables, with no methods. A value is read by pairing one ATTRS_ array with one INDEX_
 * position. Nothing here records which index goes with which array, so the same number picks
 * different ids in different arrays. The INDEX_ fields are compile-time constants that Java copies
 * into each class using them. The arrays are created once during class initialization, and every
 * reader sees the same array objects.
 */
package app.resources;

/**
 * Attribute resource ids grouped into sets, and indices into those sets.
 */
public final class ResourceIds {
	/**
	 * Nothing in this class ties an index to a particular array. 10 is in range for any array with
	 * at least 11 entries, and reading it from a shorter array throws
	 * ArrayIndexOutOfBoundsException rather than returning a default.
	 */
	public static final int INDEX_10_1 = 10;
	/**
	 * 37 needs an array of at least 38 entries. ATTRS_26 has 42 entries and accepts it, while
	 * ATTRS_23, with 22 entries, does not.
	 */
	public static final int INDEX_37_1 = 37;
	/**
	 * Each INDEX_ field is a static final int initialized from a constant, so Java inlines its
	 * value into every class that refers to it. After a value here is changed, classes compiled
	 * earlier keep the old number until they are rebuilt.
	 */
	public static final int INDEX_4_1 = 4;
	/**
	 * Holds the same value as INDEX_4_1, so at run time the two cannot be told apart. As an
	 * example of pairing, position 4 gives 2130903948 from ATTRS_5 but 2130903294 from ATTRS_1.
	 */
	public static final int INDEX_4_2 = 4;
	/**
	 * Position 0 is valid for any array with at least one entry. ATTRS_4 is empty, so even this
	 * index is out of range there.
	 */
	public static final int INDEX_0_1 = 0;
	public static final int INDEX_7_1 = 7;
	public static final int INDEX_8_1 = 8;
	public static final int INDEX_4_3 = 4;
	/**
	 * 56 fits only arrays with at least 57 entries. ATTRS_18, with 127 entries, qualifies, whereas
	 * ATTRS_1, with 29 entries, would throw on it.
	 */
	public static final int INDEX_56_1 = 56;
	/**
	 * 11 is the last valid position in a 12-entry array. In ATTRS_19 it reads 2130904118 and in
	 * ATTRS_21 it reads 2130903799.
	 */
	public static final int INDEX_11_1 = 11;
	public static final int INDEX_39_1 = 39;
	public static final int INDEX_5_1 = 5;
	public static final int INDEX_6_1 = 6;
	public static final int INDEX_1_1 = 1;
	public static final int INDEX_8_2 = 8;
	public static final int INDEX_9_1 = 9;
	public static final int INDEX_0_2 = 0;
	public static final int INDEX_5_2 = 5;
	public static final int INDEX_59_1 = 59;
	/**
	 * 12 is the last position of the 13-entry arrays ATTRS_25 and ATTRS_75, reading 2130903305 and
	 * 2130903937 respectively.
	 */
	public static final int INDEX_12_1 = 12;
	public static final int INDEX_40_1 = 40;
	public static final int INDEX_7_2 = 7;
	public static final int INDEX_9_2 = 9;
	public static final int INDEX_1_2 = 1;
	public static final int INDEX_6_2 = 6;
	/**
	 * Worked example on the 127-entry ATTRS_18: positions 56 to 63 hold its eighth row of eight
	 * ids, and position 60 reads 2130903308.
	 */
	public static final int INDEX_60_1 = 60;
	/**
	 * 13 is the final position of the 14-entry arrays ATTRS_94 and ATTRS_119, where it reads
	 * 2130903737 and 2130904102.
	 */
	public static final int INDEX_13_1 = 13;
	/**
	 * 41 is the last position of ATTRS_26, whose 42 entries end with 2130904047.
	 */
	public static final int INDEX_41_1 = 41;
	public static final int INDEX_8_3 = 8;
	public static final int INDEX_0_3 = 0;
	public static final int INDEX_10_2 = 10;
	public static final int INDEX_0_4 = 0;
	public static final int INDEX_2_1 = 2;
	public static final int INDEX_7_3 = 7;
	public static final int INDEX_61_1 = 61;
	public static final int INDEX_0_5 = 0;
	public static final int INDEX_14_1 = 14;
	public static final int INDEX_9_3 = 9;
	public static final int INDEX_1_3 = 1;
	public static final int INDEX_11_2 = 11;
	public static final int INDEX_1_4 = 1;
	public static final int INDEX_8_4 = 8;
	public static final int INDEX_62_1 = 62;
	public static final int INDEX_1_5 = 1;
	/**
	 * 15 is the last valid position of the 16-entry ATTRS_123 and reads 2130904046 there. That
	 * same id is also the final entry of ATTRS_17.
	 */
	public static final int INDEX_15_1 = 15;
	public static final int INDEX_0_6 = 0;
	public static final int INDEX_2_2 = 2;
	public static final int INDEX_12_2 = 12;
	public static final int INDEX_2_3 = 2;
	public static final int INDEX_0_7 = 0;
	public static final int INDEX_9_4 = 9;
	public static final int INDEX_63_1 = 63;
	public static final int INDEX_2_4 = 2;
	/**
	 * 16 is the final position of both 17-entry arrays ATTRS_46 and ATTRS_108, reading 2130904113
	 * and 2130904121.
	 */
	public static final int INDEX_16_1 = 16;
	public static final int INDEX_1_6 = 1;
	public static final int INDEX_0_8 = 0;
	public static final int INDEX_3_1 = 3;
	public static final int INDEX_13_2 = 13;
	public static final int INDEX_3_2 = 3;
	public static final int INDEX_1_7 = 1;
	public static final int INDEX_10_3 = 10;
	public static final int INDEX_64_1 = 64;
	public static final int INDEX_3_3 = 3;
	/**
	 * 17 is the last position of the 18-entry ATTRS_58, where it reads 2130904106.
	 */
	public static final int INDEX_17_1 = 17;
	public static final int INDEX_2_5 = 2;
	public static final int INDEX_1_8 = 1;
	public static final int INDEX_4_4 = 4;
	public static final int INDEX_14_2 = 14;
	public static final int INDEX_4_5 = 4;
	public static final int INDEX_2_6 = 2;
	public static final int INDEX_11_3 = 11;
	public static final int INDEX_65_1 = 65;
	public static final int INDEX_4_6 = 4;
	public static final int INDEX_18_1 = 18;
	public static final int INDEX_3_4 = 3;
	public static final int INDEX_2_7 = 2;
	public static final int INDEX_15_2 = 15;
	public static final int INDEX_5_3 = 5;
	public static final int INDEX_3_5 = 3;
	public static final int INDEX_12_3 = 12;
	/**
	 * 66 is the largest position any INDEX_ constant here names. It requires an array of 67 or
	 * more entries, such as ATTRS_18, where it selects 2130903393.
	 */
	public static final int INDEX_66_1 = 66;
	public static final int INDEX_5_4 = 5;
	/**
	 * 19 is the last position of the 20-entry arrays ATTRS_59 and ATTRS_61. There it reads
	 * 2130904127 and 2130904126, because their tails are offset by one id.
	 */
	public static final int INDEX_19_1 = 19;
	public static final int INDEX_4_7 = 4;
	public static final int INDEX_3_6 = 3;
	public static final int INDEX_16_2 = 16;
	public static final int INDEX_6_3 = 6;
	public static final int INDEX_4_8 = 4;
	public static final int INDEX_13_3 = 13;
	public static final int INDEX_6_4 = 6;
	public static final int INDEX_20_1 = 20;
	public static final int INDEX_5_5 = 5;
	/**
	 * Many constants share the value 0, and likewise 1, 2 and others. Each is a separate field
	 * with its own inlined copy, so editing or removing one leaves the others unchanged.
	 */
	public static final int INDEX_0_9 = 0;
	public static final int INDEX_4_9 = 4;
	public static final int INDEX_17_2 = 17;
	public static final int INDEX_9_5 = 9;
	public static final int INDEX_5_6 = 5;
	public static final int INDEX_14_3 = 14;
	public static final int INDEX_0_10 = 0;
	public static final int INDEX_7_4 = 7;
	public static final int INDEX_6_5 = 6;
	public static final int INDEX_2_8 = 2;
	public static final int INDEX_0_11 = 0;
	public static final int INDEX_5_7 = 5;
	public static final int INDEX_18_2 = 18;
	public static final int INDEX_10_4 = 10;
	public static final int INDEX_6_6 = 6;
	public static final int INDEX_15_3 = 15;
	public static final int INDEX_1_9 = 1;
	public static final int INDEX_8_5 = 8;
	public static final int INDEX_3_7 = 3;
	public static final int INDEX_1_10 = 1;
	public static final int INDEX_6_7 = 6;
	public static final int INDEX_19_2 = 19;
	public static final int INDEX_7_5 = 7;
	public static final int INDEX_16_3 = 16;
	public static final int INDEX_2_9 = 2;
	public static final int INDEX_9_6 = 9;
	public static final int INDEX_3_8 = 3;
	public static final int INDEX_0_12 = 0;
	public static final int INDEX_4_10 = 4;
	public static final int INDEX_7_6 = 7;
	public static final int INDEX_20_2 = 20;
	public static final int INDEX_0_13 = 0;
	public static final int INDEX_8_6 = 8;
	public static final int INDEX_17_3 = 17;
	public static final int INDEX_10_5 = 10;
	public static final int INDEX_1_11 = 1;
	public static final int INDEX_5_8 = 5;
	public static final int INDEX_8_7 = 8;
	/**
	 * 21 is the last valid position in 22-entry arrays such as ATTRS_17, ATTRS_23 and ATTRS_111,
	 * giving 2130904046, 2130903882 and 2130904099 respectively. One more would run past their
	 * ends.
	 */
	public static final int INDEX_21_1 = 21;
	public static final int INDEX_2_10 = 2;
	public static final int INDEX_9_7 = 9;
	public static final int INDEX_18_3 = 18;
	public static final int INDEX_11_4 = 11;
	public static final int INDEX_0_14 = 0;
	public static final int INDEX_2_11 = 2;
	public static final int INDEX_0_15 = 0;
	public static final int INDEX_9_8 = 9;
	/**
	 * For those 22-entry arrays, 22 equals the length and is out of range. It does fit ATTRS_85
	 * and ATTRS_31, whose 23 entries end at position 22 with 2130904089 and 2130904082.
	 */
	public static final int INDEX_22_1 = 22;
	public static final int INDEX_3_9 = 3;
	public static final int INDEX_10_6 = 10;
	public static final int INDEX_19_3 = 19;
	public static final int INDEX_0_16 = 0;
	public static final int INDEX_1_12 = 1;
	public static final int INDEX_0_17 = 0;
	public static final int INDEX_1_13 = 1;
	public static final int INDEX_23_1 = 23;
	public static final int INDEX_4_11 = 4;
	public static final int INDEX_11_5 = 11;
	public static final int INDEX_20_3 = 20;
	public static final int INDEX_1_14 = 1;
	public static final int INDEX_1_15 = 1;
	public static final int INDEX_2_12 = 2;
	public static final int INDEX_0_18 = 0;
	public static final int INDEX_1_16 = 1;
	public static final int INDEX_2_13 = 2;
	public static final int INDEX_0_19 = 0;
	/**
	 * In ATTRS_122, 24 reads 2130903991 and not 2130903989, because that array skips two ids near
	 * its end. Its consecutive-id pattern holds only up to position 21.
	 */
	public static final int INDEX_24_1 = 24;
	public static final int INDEX_5_9 = 5;
	public static final int INDEX_12_4 = 12;
	public static final int INDEX_21_2 = 21;
	public static final int INDEX_2_14 = 2;
	public static final int INDEX_2_15 = 2;
	public static final int INDEX_3_10 = 3;
	public static final int INDEX_1_17 = 1;
	public static final int INDEX_3_11 = 3;
	public static final int INDEX_1_18 = 1;
	public static final int INDEX_0_20 = 0;
	/**
	 * 25 is the final position of ATTRS_122, whose 26 entries end with 2130903992.
	 */
	public static final int INDEX_25_1 = 25;
	public static final int INDEX_6_8 = 6;
	public static final int INDEX_13_4 = 13;
	public static final int INDEX_22_2 = 22;
	public static final int INDEX_3_12 = 3;
	public static final int INDEX_3_13 = 3;
	public static final int INDEX_4_12 = 4;
	public static final int INDEX_0_21 = 0;
	public static final int INDEX_2_16 = 2;
	public static final int INDEX_1_19 = 1;
	public static final int INDEX_26_1 = 26;
	public static final int INDEX_7_7 = 7;
	public static final int INDEX_14_4 = 14;
	public static final int INDEX_23_2 = 23;
	public static final int INDEX_4_13 = 4;
	public static final int INDEX_4_14 = 4;
	public static final int INDEX_5_10 = 5;
	public static final int INDEX_0_22 = 0;
	public static final int INDEX_1_20 = 1;
	public static final int INDEX_3_14 = 3;
	public static final int INDEX_2_17 = 2;
	public static final int INDEX_27_1 = 27;
	public static final int INDEX_8_8 = 8;
	public static final int INDEX_15_4 = 15;
	public static final int INDEX_24_2 = 24;
	public static final int INDEX_5_11 = 5;
	public static final int INDEX_5_12 = 5;
	public static final int INDEX_6_9 = 6;
	public static final int INDEX_1_21 = 1;
	public static final int INDEX_2_18 = 2;
	public static final int INDEX_0_23 = 0;
	public static final int INDEX_4_15 = 4;
	public static final int INDEX_3_15 = 3;
	/**
	 * 30 lies beyond ATTRS_127, whose 30 entries stop at position 29 with 2130904080. It needs an
	 * array of at least 31 entries, such as ATTRS_96.
	 */
	public static final int INDEX_30_1 = 30;
	public static final int INDEX_9_9 = 9;
	public static final int INDEX_16_4 = 16;
	public static final int INDEX_25_2 = 25;
	public static final int INDEX_6_10 = 6;
	public static final int INDEX_6_11 = 6;
	public static final int INDEX_7_8 = 7;
	public static final int INDEX_2_19 = 2;
	public static final int INDEX_3_16 = 3;
	public static final int INDEX_1_22 = 1;
	public static final int INDEX_5_13 = 5;
	public static final int INDEX_4_16 = 4;
	public static final int INDEX_31_1 = 31;
	public static final int INDEX_10_7 = 10;
	public static final int INDEX_17_4 = 17;
	public static final int INDEX_26_2 = 26;
	public static final int INDEX_7_9 = 7;
	public static final int INDEX_7_10 = 7;
	public static final int INDEX_8_9 = 8;
	public static final int INDEX_4_17 = 4;
	public static final int INDEX_2_20 = 2;
	public static final int INDEX_6_12 = 6;
	public static final int INDEX_32_1 = 32;
	public static final int INDEX_11_6 = 11;
	public static final int INDEX_18_4 = 18;
	public static final int INDEX_27_2 = 27;
	public static final int INDEX_8_10 = 8;
	public static final int INDEX_9_10 = 9;
	public static final int INDEX_0_24 = 0;
	public static final int INDEX_5_14 = 5;
	public static final int INDEX_7_11 = 7;
	public static final int INDEX_0_25 = 0;
	public static final int INDEX_33_1 = 33;
	public static final int INDEX_12_5 = 12;
	public static final int INDEX_19_4 = 19;
	/**
	 * 28 is the last position of ATTRS_1 and reads 2130904081 there. One higher would throw for
	 * that array.
	 */
	public static final int INDEX_28_1 = 28;
	public static final int INDEX_10_8 = 10;
	public static final int INDEX_1_23 = 1;
	public static final int INDEX_6_13 = 6;
	public static final int INDEX_0_26 = 0;
	public static final int INDEX_11_7 = 11;
	public static final int INDEX_1_24 = 1;
	/**
	 * 34 is the last valid position of ATTRS_96, which has 35 entries and ends with 2130904090.
	 */
	public static final int INDEX_34_1 = 34;
	public static final int INDEX_13_5 = 13;
	public static final int INDEX_20_4 = 20;
	public static final int INDEX_29_1 = 29;
	public static final int INDEX_0_27 = 0;
	public static final int INDEX_11_8 = 11;
	public static final int INDEX_2_21 = 2;
	public static final int INDEX_7_12 = 7;
	public static final int INDEX_1_25 = 1;
	public static final int INDEX_12_6 = 12;
	public static final int INDEX_2_22 = 2;
	public static final int INDEX_14_5 = 14;
	public static final int INDEX_21_3 = 21;
	public static final int INDEX_30_2 = 30;
	public static final int INDEX_1_26 = 1;
	public static final int INDEX_12_7 = 12;
	public static final int INDEX_3_17 = 3;
	public static final int INDEX_8_11 = 8;
	public static final int INDEX_2_23 = 2;
	public static final int INDEX_3_18 = 3;
	public static final int INDEX_15_5 = 15;
	public static final int INDEX_22_3 = 22;
	public static final int INDEX_31_2 = 31;
	public static final int INDEX_2_24 = 2;
	public static final int INDEX_13_6 = 13;
	public static final int INDEX_4_18 = 4;
	public static final int INDEX_9_11 = 9;
	public static final int INDEX_3_19 = 3;
	public static final int INDEX_0_28 = 0;
	public static final int INDEX_4_19 = 4;
	public static final int INDEX_16_5 = 16;
	public static final int INDEX_23_3 = 23;
	public static final int INDEX_32_2 = 32;
	public static final int INDEX_3_20 = 3;
	public static final int INDEX_14_6 = 14;
	public static final int INDEX_5_15 = 5;
	public static final int INDEX_10_9 = 10;
	public static final int INDEX_4_20 = 4;
	public static final int INDEX_1_27 = 1;
	public static final int INDEX_5_16 = 5;
	public static final int INDEX_17_5 = 17;
	public static final int INDEX_24_3 = 24;
	public static final int INDEX_33_2 = 33;
	public static final int INDEX_4_21 = 4;
	public static final int INDEX_15_6 = 15;
	public static final int INDEX_6_14 = 6;
	public static final int INDEX_11_9 = 11;
	public static final int INDEX_5_17 = 5;
	public static final int INDEX_2_25 = 2;
	public static final int INDEX_6_15 = 6;
	public static final int INDEX_18_5 = 18;
	public static final int INDEX_25_3 = 25;
	public static final int INDEX_34_2 = 34;
	public static final int INDEX_5_18 = 5;
	public static final int INDEX_16_6 = 16;
	public static final int INDEX_7_13 = 7;
	public static final int INDEX_12_8 = 12;
	public static final int INDEX_6_16 = 6;
	public static final int INDEX_7_14 = 7;
	public static final int INDEX_19_5 = 19;
	/**
	 * 35 equals the length of ATTRS_96 and so fails there. ATTRS_18 and ATTRS_26 are long enough
	 * to accept it.
	 */
	public static final int INDEX_35_1 = 35;
	public static final int INDEX_6_17 = 6;
	public static final int INDEX_17_6 = 17;
	public static final int INDEX_8_12 = 8;
	public static final int INDEX_15_7 = 15;
	public static final int INDEX_7_15 = 7;
	public static final int INDEX_0_29 = 0;
	public static final int INDEX_8_13 = 8;
	public static final int INDEX_0_30 = 0;
	public static final int INDEX_20_5 = 20;
	public static final int INDEX_0_31 = 0;
	public static final int INDEX_36_1 = 36;
	public static final int INDEX_7_16 = 7;
	public static final int INDEX_18_6 = 18;
	public static final int INDEX_9_12 = 9;
	public static final int INDEX_16_7 = 16;
	public static final int INDEX_8_14 = 8;
	public static final int INDEX_1_28 = 1;
	public static final int INDEX_9_13 = 9;
	public static final int INDEX_21_4 = 21;
	public static final int INDEX_1_29 = 1;
	public static final int INDEX_37_2 = 37;
	public static final int INDEX_8_15 = 8;
	public static final int INDEX_19_6 = 19;
	public static final int INDEX_10_10 = 10;
	public static final int INDEX_9_14 = 9;
	public static final int INDEX_2_26 = 2;
	public static final int INDEX_10_11 = 10;
	public static final int INDEX_0_32 = 0;
	public static final int INDEX_2_27 = 2;
	public static final int INDEX_38_1 = 38;
	public static final int INDEX_9_15 = 9;
	public static final int INDEX_20_6 = 20;
	public static final int INDEX_11_10 = 11;
	public static final int INDEX_0_33 = 0;
	public static final int INDEX_10_12 = 10;
	public static final int INDEX_3_21 = 3;
	public static final int INDEX_11_11 = 11;
	public static final int INDEX_1_30 = 1;
	public static final int INDEX_3_22 = 3;
	public static final int INDEX_39_2 = 39;
	public static final int INDEX_10_13 = 10;
	public static final int INDEX_21_5 = 21;
	public static final int INDEX_12_9 = 12;
	public static final int INDEX_11_12 = 11;
	public static final int INDEX_4_22 = 4;
	public static final int INDEX_12_10 = 12;
	public static final int INDEX_0_34 = 0;
	public static final int INDEX_4_23 = 4;
	public static final int INDEX_40_2 = 40;
	public static final int INDEX_0_35 = 0;
	public static final int INDEX_11_13 = 11;
	public static final int INDEX_22_4 = 22;
	public static final int INDEX_13_7 = 13;
	public static final int INDEX_0_36 = 0;
	public static final int INDEX_12_11 = 12;
	public static final int INDEX_13_8 = 13;
	public static final int INDEX_1_31 = 1;
	public static final int INDEX_5_19 = 5;
	public static final int INDEX_41_2 = 41;
	public static final int INDEX_1_32 = 1;
	public static final int INDEX_23_4 = 23;
	public static final int INDEX_14_7 = 14;
	public static final int INDEX_1_33 = 1;
	public static final int INDEX_13_9 = 13;
	public static final int INDEX_0_37 = 0;
	public static final int INDEX_2_28 = 2;
	public static final int INDEX_6_18 = 6;
	public static final int INDEX_42_1 = 42;
	public static final int INDEX_2_29 = 2;
	public static final int INDEX_0_38 = 0;
	public static final int INDEX_24_4 = 24;
	public static final int INDEX_15_8 = 15;
	public static final int INDEX_14_8 = 14;
	public static final int INDEX_1_34 = 1;
	public static final int INDEX_0_39 = 0;
	public static final int INDEX_0_40 = 0;
	public static final int INDEX_3_23 = 3;
	public static final int INDEX_7_17 = 7;
	public static final int INDEX_43_1 = 43;
	public static final int INDEX_3_24 = 3;
	public static final int INDEX_1_35 = 1;
	public static final int INDEX_25_4 = 25;
	public static final int INDEX_16_8 = 16;
	public static final int INDEX_15_9 = 15;
	public static final int INDEX_1_36 = 1;
	public static final int INDEX_4_24 = 4;
	public static final int INDEX_8_16 = 8;
	public static final int INDEX_44_1 = 44;
	public static final int INDEX_4_25 = 4;
	public static final int INDEX_26_3 = 26;
	public static final int INDEX_17_7 = 17;
	public static final int INDEX_16_9 = 16;
	public static final int INDEX_0_41 = 0;
	public static final int INDEX_2_30 = 2;
	public static final int INDEX_0_42 = 0;
	public static final int INDEX_5_20 = 5;
	public static final int INDEX_9_16 = 9;
	public static final int INDEX_45_1 = 45;
	public static final int INDEX_5_21 = 5;
	public static final int INDEX_0_43 = 0;
	public static final int INDEX_27_3 = 27;
	public static final int INDEX_18_7 = 18;
	public static final int INDEX_0_44 = 0;
	public static final int INDEX_19_7 = 19;
	public static final int INDEX_1_37 = 1;
	public static final int INDEX_3_25 = 3;
	public static final int INDEX_6_19 = 6;
	public static final int INDEX_10_14 = 10;
	public static final int INDEX_46_1 = 46;
	public static final int INDEX_6_20 = 6;
	public static final int INDEX_1_38 = 1;
	public static final int INDEX_28_2 = 28;
	public static final int INDEX_19_8 = 19;
	public static final int INDEX_1_39 = 1;
	public static final int INDEX_20_7 = 20;
	public static final int INDEX_4_26 = 4;
	public static final int INDEX_7_18 = 7;
	public static final int INDEX_12_12 = 12;
	public static final int INDEX_47_1 = 47;
	public static final int INDEX_7_19 = 7;
	public static final int INDEX_2_31 = 2;
	public static final int INDEX_29_2 = 29;
	public static final int INDEX_20_8 = 20;
	public static final int INDEX_2_32 = 2;
	public static final int INDEX_0_45 = 0;
	public static final int INDEX_0_46 = 0;
	public static final int INDEX_14_9 = 14;
	public static final int INDEX_48_1 = 48;
	public static final int INDEX_3_26 = 3;
	public static final int INDEX_30_3 = 30;
	public static final int INDEX_21_6 = 21;
	public static final int INDEX_0_47 = 0;
	public static final int INDEX_1_40 = 1;
	public static final int INDEX_0_48 = 0;
	public static final int INDEX_1_41 = 1;
	public static final int INDEX_49_1 = 49;
	public static final int INDEX_4_27 = 4;
	public static final int INDEX_31_3 = 31;
	public static final int INDEX_22_5 = 22;
	public static final int INDEX_1_42 = 1;
	public static final int INDEX_2_33 = 2;
	public static final int INDEX_1_43 = 1;
	public static final int INDEX_2_34 = 2;
	public static final int INDEX_0_49 = 0;
	public static final int INDEX_50_1 = 50;
	public static final int INDEX_0_50 = 0;
	public static final int INDEX_5_22 = 5;
	public static final int INDEX_32_3 = 32;
	public static final int INDEX_2_35 = 2;
	public static final int INDEX_2_36 = 2;
	public static final int INDEX_3_27 = 3;
	public static final int INDEX_51_1 = 51;
	public static final int INDEX_1_44 = 1;
	public static final int INDEX_6_21 = 6;
	public static final int INDEX_33_3 = 33;
	public static final int INDEX_0_51 = 0;
	public static final int INDEX_0_52 = 0;
	public static final int INDEX_3_28 = 3;
	public static final int INDEX_4_28 = 4;
	public static final int INDEX_0_53 = 0;
	public static final int INDEX_52_1 = 52;
	public static final int INDEX_2_37 = 2;
	public static final int INDEX_7_20 = 7;
	public static final int INDEX_34_3 = 34;
	public static final int INDEX_1_45 = 1;
	public static final int INDEX_1_46 = 1;
	public static final int INDEX_1_47 = 1;
	public static final int INDEX_4_29 = 4;
	public static final int INDEX_5_23 = 5;
	public static final int INDEX_1_48 = 1;
	public static final int INDEX_53_1 = 53;
	public static final int INDEX_8_17 = 8;
	public static final int INDEX_35_2 = 35;
	public static final int INDEX_2_38 = 2;
	public static final int INDEX_2_39 = 2;
	public static final int INDEX_5_24 = 5;
	public static final int INDEX_6_22 = 6;
	public static final int INDEX_2_40 = 2;
	public static final int INDEX_54_1 = 54;
	public static final int INDEX_9_17 = 9;
	public static final int INDEX_36_2 = 36;
	public static final int INDEX_3_29 = 3;
	public static final int INDEX_3_30 = 3;
	public static final int INDEX_6_23 = 6;
	public static final int INDEX_7_21 = 7;
	public static final int INDEX_0_54 = 0;
	public static final int INDEX_3_31 = 3;
	/**
	 * In ATTRS_18, position 55 is the last entry of its seventh row of eight and reads 2130903251.
	 */
	public static final int INDEX_55_1 = 55;
	
	/**
	 * 29 entries, positions 0 to 28, in ascending numeric order. Inserting a new id anywhere but
	 * the end moves every later entry up by one. Any position constant used with this array past
	 * that point would then read a different id.
	 */
	public static final int[] ATTRS_1 = { 
		2130903107, 2130903114, 2130903115, 2130903293, 2130903294, 2130903295, 2130903296, 2130903297,
		2130903298, 2130903344, 2130903368, 2130903369, 2130903402, 2130903510, 2130903517, 2130903523,
		2130903524, 2130903528, 2130903542, 2130903566, 2130903682, 2130903776, 2130903826, 2130903843,
		2130903844, 2130903944, 2130903948, 2130904068, 2130904081
	};
	
	/**
	 * Single entry, so only position 0 reads from it. The same id also opens ATTRS_40, ATTRS_65
	 * and ATTRS_96.
	 */
	public static final int[] ATTRS_2 = { 
		16842931
	};
	
	/**
	 * One entry. The same id is at position 0 of ATTRS_25 and appears further in within ATTRS_35
	 * and ATTRS_36.
	 */
	public static final int[] ATTRS_3 = { 
		16843071
	};

	/**
	 * Has no entries. Its length is 0, a loop over it does nothing, and reading any position, 0
	 * included, throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[] ATTRS_4 = { };
	
	/**
	 * Six entries. Five of its ids also occur in ATTRS_1 but at other positions: 2130903510 sits
	 * at 3 here and at 13 in ATTRS_1. A position therefore only has meaning together with its
	 * array.
	 */
	public static final int[] ATTRS_5 = { 
		2130903107, 2130903114, 2130903232, 2130903510, 2130903948, 2130904081
	};

	public static final int[] ATTRS_6 = { 
		2130903428, 2130903548
	};

	public static final int[] ATTRS_7 = {
		16842994, 2130903165, 2130903166, 2130903671, 2130903672, 2130903772, 2130903894, 2130903905
	};

	/**
	 * Holds the same six ids in the same order as ATTRS_116, yet the two initializers create two
	 * distinct array objects. Comparing them with == gives false, and a write into one is not seen
	 * through the other.
	 */
	public static final int[] ATTRS_8 = { 
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};

	/**
	 * Two entries. Its second id, 16843161, is also the first entry of ATTRS_10 and the only entry
	 * of ATTRS_117, so it is reached through position 1 here but position 0 there.
	 */
	public static final int[] ATTRS_9 = { 
		16842960, 16843161
	};

	/**
	 * Four entries, positions 0 to 3. An index of 4 equals its length and is out of range.
	 */
	public static final int[] ATTRS_10 = {
		16843161, 16843849, 16843850, 16843851
	};

	public static final int[] ATTRS_11 = { 
		16842964, 16843919, 16844096, 2130903402, 2130903429, 2130903661, 2130903662, 2130903934
	};
	
	public static final int[] ATTRS_12 = { 
		2130903928, 2130903929, 2130903931, 2130903932
	};
	
	public static final int[] ATTRS_13 = { 
		2130903658, 2130903659, 2130903660
	};
	
	public static final int[] ATTRS_14 = { 
		16843033, 2130903919, 2130904066, 2130904067
	};
	
	public static final int[] ATTRS_15 = { 
		16843074, 2130904062, 2130904063, 2130904064
	};
	
	public static final int[] ATTRS_16 = { 
		16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
	};
	
	/**
	 * 22 entries, so valid positions run from 0 to 21. Its last id, 2130904046, is also the last
	 * id of ATTRS_123.
	 */
	public static final int[] ATTRS_17 = { 
		16842804, 2130903101, 2130903102, 2130903103, 2130903104, 2130903105, 2130903381, 2130903382,
		2130903383, 2130903384, 2130903386, 2130903387, 2130903388, 2130903389, 2130903406, 2130903458,
		2130903489, 2130903498, 2130903593, 2130903664, 2130903997, 2130904046
	};
	
	/**
	 * 127 entries, positions 0 to 126. That is long enough for every INDEX_ value declared above,
	 * the largest being 66.
	 */
	public static final int[] ATTRS_18 = { 
		16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045,
		2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
		2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
		2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
		2130903071, 2130903072, 2130903076, 2130903081, 2130903082, 2130903083, 2130903084, 2130903100,
		2130903140, 2130903158, 2130903159, 2130903160, 2130903161, 2130903162, 2130903168, 2130903169,
		2130903186, 2130903196, 2130903245, 2130903246, 2130903247, 2130903249, 2130903250, 2130903251,
		2130903252, 2130903269, 2130903271, 2130903282, 2130903308, 2130903359, 2130903364, 2130903365,
		2130903371, 2130903376, 2130903393, 2130903394, 2130903398, 2130903399, 2130903401, 2130903523,
		2130903540, 2130903667, 2130903668, 2130903669, 2130903670, 2130903673, 2130903674, 2130903675,
		2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903681, 2130903803, 2130903804,
		2130903805, 2130903825, 2130903827, 2130903848, 2130903850, 2130903851, 2130903852, 2130903870,
		2130903873, 2130903875, 2130903876, 2130903916, 2130903917, 2130903961, 2130904020, 2130904022,
		2130904023, 2130904024, 2130904026, 2130904027, 2130904028, 2130904029, 2130904035, 2130904036,
		2130904083, 2130904084, 2130904086, 2130904087, 2130904119, 2130904129, 2130904130, 2130904131,
		2130904132, 2130904133, 2130904134, 2130904135, 2130904136, 2130904137, 2130904138
	};
	
	public static final int[] ATTRS_19 = {
		2130903108, 2130903118, 2130903119, 2130903121, 2130903122, 2130903123, 2130903525, 2130903526,
		2130903730, 2130903783, 2130904117, 2130904118
	};
	
	public static final int[] ATTRS_20 = { 
		16843065, 2130903515, 2130903543, 2130903741, 2130903886, 2130903888, 2130904095, 2130904098,
		2130904100
	};
	
	public static final int[] ATTRS_21 = { 
		2130903116, 2130903402, 2130903446, 2130903447, 2130903448, 2130903449, 2130903450, 2130903518,
		2130903775, 2130903796, 2130903798, 2130903799
	};

	public static final int[] ATTRS_22 = { 
		16843072, 2130903560
	};

	/**
	 * Positions 13 to 19 hold exactly the seven ids of ATTRS_57 in the same order, so ATTRS_57 at
	 * position i equals this array at i + 13. For i = 0 that is 2130903687 in both.
	 */
	public static final int[] ATTRS_23 = { 
		16843039, 16843040, 16843840, 2130903116, 2130903130, 2130903131, 2130903132, 2130903133,
		2130903134, 2130903136, 2130903137, 2130903138, 2130903505, 2130903687, 2130903688, 2130903689,
		2130903796, 2130903798, 2130903799, 2130903802, 2130903879, 2130903882
	};

	public static final int[] ATTRS_24 = { 
		2130903088
	};

	/**
	 * 13 entries. Its last five, at positions 8 to 12, also appear in ATTRS_110, but at positions
	 * 0, 1, 3, 4 and 6, because ATTRS_110 fills in two ids this array lacks.
	 */
	public static final int[] ATTRS_25 = { 
		16843071, 16843072, 2130903172, 2130903173, 2130903174, 2130903176, 2130903177, 2130903178,
		2130903299, 2130903300, 2130903302, 2130903303, 2130903305
	};

	/**
	 * 42 entries, positions 0 to 41. The ids 2130903879 and 2130903882 appear here side by side,
	 * as they do in several other arrays.
	 */
	public static final int[] ATTRS_26 = { 
		16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903189, 2130903190,
		2130903194, 2130903195, 2130903197, 2130903198, 2130903199, 2130903201, 2130903202, 2130903203,
		2130903204, 2130903205, 2130903206, 2130903207, 2130903212, 2130903213, 2130903214, 2130903216,
		2130903225, 2130903226, 2130903227, 2130903228, 2130903229, 2130903230, 2130903231, 2130903418,
		2130903516, 2130903529, 2130903534, 2130903859, 2130903879, 2130903882, 2130903890, 2130904037,
		2130904047
	};

	public static final int[] ATTRS_27 = { 
		2130903188, 2130903208, 2130903209, 2130903210, 2130903877, 2130903906, 2130903908
	};

	public static final int[] ATTRS_28 = { 
		2130903544, 2130903546, 2130903547
	};

	public static final int[] ATTRS_29 = { 
		2130903221, 2130903224
	};

	public static final int[] ATTRS_30 = { 
		2130903222, 2130903718, 2130903878
	};

	public static final int[] ATTRS_31 = { 
		2130903236, 2130903237, 2130903238, 2130903306, 2130903431, 2130903432, 2130903433, 2130903434,
		2130903435, 2130903436, 2130903437, 2130903438, 2130903445, 2130903500, 2130903733, 2130903864,
		2130903866, 2130903935, 2130904068, 2130904070, 2130904071, 2130904078, 2130904082
	};

	public static final int[] ATTRS_32 = { 
		2130903602, 2130903603
	};

	public static final int[] ATTRS_33 = { 
		16843173, 16843551, 16844359, 2130903089, 2130903589
	};

	public static final int[] ATTRS_34 = { 
		16843015, 2130903163, 2130903170, 2130903171
	};

	/**
	 * Holds over 100 ids. Every id of ATTRS_101 and ATTRS_134 is found here, though at positions
	 * that differ from those arrays.
	 */
	public static final int[] ATTRS_35 = { 
		16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
		16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
		16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903092, 2130903125,
		2130903126, 2130903127, 2130903181, 2130903289, 2130903380, 2130903469, 2130903470, 2130903471,
		2130903472, 2130903473, 2130903474, 2130903475, 2130903476, 2130903477, 2130903478, 2130903479,
		2130903480, 2130903481, 2130903483, 2130903484, 2130903485, 2130903486, 2130903487, 2130903604,
		2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612,
		2130903613, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620,
		2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903626, 2130903627, 2130903628,
		2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903636,
		2130903637, 2130903638, 2130903639, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644,
		2130903645, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653,
		2130903654, 2130903766, 2130903767, 2130903811, 2130903819, 2130904104, 2130904106, 2130904120
	};

	/**
	 * Shares its long run of ids from 2130903604 upward with ATTRS_35. Its opening entries differ,
	 * so matching ids do not sit at the same positions in the two arrays.
	 */
	public static final int[] ATTRS_36 = { 
		16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040,
		16843071, 16843072, 16843699, 16843700, 16843840, 2130903125, 2130903126, 2130903127, 2130903181,
		2130903286, 2130903289, 2130903469, 2130903470, 2130903471, 2130903472, 2130903473, 2130903474,
		2130903475, 2130903476, 2130903477, 2130903478, 2130903479, 2130903480, 2130903481, 2130903483,
		2130903484, 2130903485, 2130903486, 2130903487, 2130903596, 2130903604, 2130903605, 2130903606,
		2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612, 2130903613, 2130903614,
		2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622,
		2130903623, 2130903624, 2130903625, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630,
		2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903636, 2130903637, 2130903638,
		2130903639, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903647,
		2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903657
	};

	public static final int[] ATTRS_37 = { 
		2130903291, 2130903823
	};

	/**
	 * Matches ATTRS_35 except that it adds 16843189, 16843190 and 2130903358 and lacks 2130904120.
	 * Entries after the first two additions sit two positions later than their match in ATTRS_35,
	 * and after the third, three positions later.
	 */
	public static final int[] ATTRS_38 = { 
		16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
		16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
		16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
		2130903092, 2130903125, 2130903126, 2130903127, 2130903181, 2130903289, 2130903358, 2130903380,
		2130903469, 2130903470, 2130903471, 2130903472, 2130903473, 2130903474, 2130903475, 2130903476,
		2130903477, 2130903478, 2130903479, 2130903480, 2130903481, 2130903483, 2130903484, 2130903485,
		2130903486, 2130903487, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609,
		2130903610, 2130903611, 2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617,
		2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625,
		2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633,
		2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903639, 2130903640, 2130903641,
		2130903642, 2130903643, 2130903644, 2130903645, 2130903647, 2130903648, 2130903649, 2130903650,
		2130903651, 2130903652, 2130903653, 2130903654, 2130903766, 2130903767, 2130903811, 2130903819,
		2130904104, 2130904106
	};

	public static final int[] ATTRS_39 = { 
		2130903588, 2130903933
	};

	public static final int[] ATTRS_40 = { 
		16842931, 2130903599, 2130903600, 2130903601, 2130903646, 2130903655, 2130903656
	};

	public static final int[] ATTRS_41 = { 
		2130903099, 2130903338, 2130903339, 2130903340, 2130903341, 2130903342, 2130903343, 2130903345,
		2130903346
	};

	public static final int[] ATTRS_42 = { 
		2130903097, 2130903098, 2130903124, 2130903244, 2130903385, 2130903504, 2130903915, 2130904050
	};

	/**
	 * One entry, 2130903402. The same id also appears in ATTRS_1, ATTRS_11, ATTRS_21, ATTRS_44 and
	 * other arrays, at differing positions.
	 */
	public static final int[] ATTRS_43 = { 
		2130903402
	};

	public static final int[] ATTRS_44 = { 
		2130903235, 2130903402, 2130903439, 2130903516, 2130903890, 2130903895
	};

	/**
	 * Two entries. ATTRS_47 holds only its first id, so position 0 reads 2130903128 from either
	 * array, while position 1 exists only here.
	 */
	public static final int[] ATTRS_45 = { 
		2130903128, 2130903129
	};

	public static final int[] ATTRS_46 = { 
		16842766, 2130903116, 2130903117, 2130903139, 2130903402, 2130903418, 2130903451, 2130903452,
		2130903516, 2130903527, 2130903732, 2130903842, 2130903859, 2130903879, 2130903882, 2130903890,
		2130904113
	};

	public static final int[] ATTRS_47 = { 
		2130903128
	};

	public static final int[] ATTRS_48 = { 
		2130903577, 2130903665
	};

	/**
	 * The seven ids are consecutive, so the entry at position i equals 2130903490 + i. Position 3,
	 * for example, reads 2130903493.
	 */
	public static final int[] ATTRS_49 = { 
		2130903490, 2130903491, 2130903492, 2130903493, 2130903494, 2130903495, 2130903496
	};

	public static final int[] ATTRS_50 = { 
		16844082, 16844083, 16844095, 16844143, 16844144, 2130903488, 2130903497, 2130903498, 2130903499,
		2130904111
	};

	public static final int[] ATTRS_51 = { 
		16843017, 16843264, 2130903501
	};

	/**
	 * Three entries. ATTRS_53 is this array without its middle id, so 16842961 is at position 2
	 * here but at position 1 there.
	 */
	public static final int[] ATTRS_52 = { 
		16842755, 16842960, 16842961
	};

	public static final int[] ATTRS_53 = { 
		16842755, 16842961
	};

	public static final int[] ATTRS_54 = { 
		16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
		16844049, 16844050, 16844051
	};

	public static final int[] ATTRS_55 = { 
		16843173, 16844052
	};

	public static final int[] ATTRS_56 = { 
		2130903091, 2130903157, 2130903307, 2130903335, 2130903794, 2130903860, 2130903861, 2130903862,
		2130904122
	};

	public static final int[] ATTRS_57 = { 
		2130903687, 2130903688, 2130903689, 2130903796, 2130903798, 2130903799, 2130903802
	};

	/**
	 * 18 entries. ATTRS_129 holds its first twelve ids minus the very first, so each shared id
	 * sits one position earlier there. For example, 16843770 at position 10 here is at 9 in
	 * ATTRS_129.
	 */
	public static final int[] ATTRS_58 = { 
		16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
		16843560, 16843770, 16843840, 2130903337, 2130903503, 2130903766, 2130903768, 2130904104, 2130904106
	};

	/**
	 * Lacks the ids 16843552 and 16843553 that ATTRS_58 carries. Ids shared with ATTRS_58 from
	 * 16843554 onward therefore sit two positions earlier here, and 2130904106 is at 15 rather
	 * than 17.
	 */
	public static final int[] ATTRS_59 = { 
		16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
		16843840, 2130903337, 2130903503, 2130903766, 2130903768, 2130904104, 2130904106, 2130904124,
		2130904125, 2130904126, 2130904127
	};

	public static final int[] ATTRS_60 = { 
		2130903337, 2130903380, 2130903503, 2130903586, 2130903768, 2130903811, 2130903813, 2130903814,
		2130903815, 2130903816, 2130903909, 2130904104
	};

	/**
	 * Agrees with ATTRS_59 through position 15. After that, ATTRS_61 continues with 2130904123
	 * where ATTRS_59 continues with 2130904124, so 2130904124 is at position 17 here but 16 in
	 * ATTRS_59.
	 */
	public static final int[] ATTRS_61 = { 
		16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
		16843840, 2130903337, 2130903503, 2130903766, 2130903768, 2130904104, 2130904106, 2130904123,
		2130904124, 2130904125, 2130904126
	};

	public static final int[] ATTRS_62 = { 
		2130903503, 2130903768, 2130903769, 2130903770, 2130903785, 2130903787, 2130903788, 2130904108,
		2130904109, 2130904110
	};

	/**
	 * Its run from 2130903604 to 2130903654 omits 2130903635 as well as 2130903646. That makes the
	 * run one entry shorter than the matching run in ATTRS_35, which omits only 2130903646.
	 */
	public static final int[] ATTRS_63 = { 
		16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
		2130903125, 2130903126, 2130903127, 2130903181, 2130903289, 2130903604, 2130903605, 2130903606,
		2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612, 2130903613, 2130903614,
		2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622,
		2130903623, 2130903624, 2130903625, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630,
		2130903631, 2130903632, 2130903633, 2130903634, 2130903636, 2130903637, 2130903638, 2130903639,
		2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903647, 2130903648,
		2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903731, 2130903735,
		2130903740, 2130903744
	};

	public static final int[] ATTRS_64 = { 
		16842927, 16842948, 16843046, 16843047, 16843048, 2130903369, 2130903374, 2130903736, 2130903889
	};

	public static final int[] ATTRS_65 = { 
		16842931, 16842996, 16842997, 16843137
	};

	public static final int[] ATTRS_66 = { 
		2130903541, 2130903545
	};

	public static final int[] ATTRS_67 = { 
		16843436, 16843437
	};

	public static final int[] ATTRS_68 = { 
		2130903109, 2130903110, 2130903111, 2130903112
	};

	/**
	 * Six consecutive ids, so position i reads 2130903690 + i, up to 2130903695 at position 5.
	 */
	public static final int[] ATTRS_69 = { 
		2130903690, 2130903691, 2130903692, 2130903693, 2130903694, 2130903695
	};

	public static final int[] ATTRS_70 = { 
		16843296, 2130903903, 2130903904
	};

	public static final int[] ATTRS_71 = { 
		16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903116, 2130903117, 2130903315,
		2130903402, 2130903528, 2130903530, 2130903531, 2130903532, 2130903535, 2130903536, 2130903859,
		2130903879, 2130903882, 2130903936, 2130903937
	};

	public static final int[] ATTRS_72 = { 
		2130903187, 2130903877, 2130903908
	};

	public static final int[] ATTRS_73 = { 
		16843277, 2130903347, 2130903348, 2130903349, 2130903350, 2130903782, 2130903849, 2130904139,
		2130904140, 2130904141
	};

	public static final int[] ATTRS_74 = { 
		16843191, 16843192, 16843193, 16843194, 2130903558, 2130903570, 2130903571, 2130903578,
		2130903579, 2130903583
	};

	public static final int[] ATTRS_75 = { 
		16843237, 2130903175, 2130903189, 2130903191, 2130903192, 2130903193, 2130903194, 2130903859,
		2130903879, 2130903882, 2130903930, 2130903936, 2130903937
	};

	/**
	 * Three entries. ATTRS_78 drops the middle one and ATTRS_120 keeps only the last, so
	 * 2130904114 sits at position 2 here, 1 in ATTRS_78 and 0 in ATTRS_120.
	 */
	public static final int[] ATTRS_76 = { 
		2130903170, 2130903180, 2130904114
	};

	public static final int[] ATTRS_77 = { 
		2130903370, 2130903372, 2130903373, 2130903375, 2130903594
	};

	public static final int[] ATTRS_78 = { 
		2130903170, 2130904114
	};

	/**
	 * Its two ids also occur side by side in several larger arrays, for instance at positions 20
	 * and 21 of ATTRS_23.
	 */
	public static final int[] ATTRS_79 = { 
		2130903879, 2130903882
	};

	/**
	 * Differs from ATTRS_81 only at position 0. Positions 1 and 2 hold the same ids in both
	 * arrays.
	 */
	public static final int[] ATTRS_80 = { 
		16843958, 16844159, 2130903664
	};

	public static final int[] ATTRS_81 = { 
		16842804, 16844159, 2130903664
	};

	public static final int[] ATTRS_82 = { 
		2130903223, 2130903587
	};

	public static final int[] ATTRS_83 = { 
		2130903683, 2130903685, 2130903775, 2130903945, 2130904069
	};

	/**
	 * Shares five ids with ATTRS_85, but not at the same positions. 16843230 is at 3 here and at 5
	 * in ATTRS_85, because ATTRS_85 places 16842754 and 16843014 among them.
	 */
	public static final int[] ATTRS_84 = { 
		16842766, 16842960, 16843156, 16843230, 16843231, 16843232
	};

	public static final int[] ATTRS_85 = { 
		16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
		16843235, 16843236, 16843237, 16843375, 2130903053, 2130903073, 2130903075, 2130903090, 2130903292,
		2130903535, 2130903536, 2130903784, 2130903887, 2130904089
	};

	public static final int[] ATTRS_86 = { 
		16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903841, 2130903938
	};

	/**
	 * Six consecutive ids starting at 2130903745. Position i reads 2130903745 + i, so position 5
	 * gives 2130903750.
	 */
	public static final int[] ATTRS_87 = { 
		2130903745, 2130903746, 2130903747, 2130903748, 2130903749, 2130903750
	};

	public static final int[] ATTRS_88 = { 
		2130903092, 2130903380, 2130903765, 2130903767, 2130903811, 2130904104
	};

	public static final int[] ATTRS_89 = { 
		2130903786, 2130903789
	};

	public static final int[] ATTRS_90 = { 
		2130903095, 2130903336, 2130903596, 2130903751, 2130903766, 2130903891
	};

	public static final int[] ATTRS_91 = { 
		2130903351, 2130903597
	};

	public static final int[] ATTRS_92 = { 
		2130903994, 2130903995, 2130903996
	};

	public static final int[] ATTRS_93 = { 
		16843093, 16843097, 16843173, 2130903686, 2130903879
	};

	public static final int[] ATTRS_94 = { 
		2130903116, 2130903402, 2130903556, 2130903557, 2130903562, 2130903563, 2130903567, 2130903568,
		2130903569, 2130903581, 2130903582, 2130903583, 2130903592, 2130903737
	};

	public static final int[] ATTRS_95 = { 
		2130903509, 2130903565, 2130903738, 2130903796, 2130903802
	};

	/**
	 * 35 entries, positions 0 to 34. The pair 2130903879 and 2130903882 sits here at positions 28
	 * and 29.
	 */
	public static final int[] ATTRS_96 = { 
		16842931, 16842964, 16842973, 16843039, 2130903142, 2130903372, 2130903373, 2130903391,
		2130903402, 2130903509, 2130903557, 2130903559, 2130903561, 2130903562, 2130903563, 2130903564,
		2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903576,
		2130903580, 2130903583, 2130903584, 2130903737, 2130903879, 2130903882, 2130903939, 2130903940,
		2130903941, 2130903942, 2130904090
	};

	public static final int[] ATTRS_97 = { 
		2130903220, 2130903993
	};

	public static final int[] ATTRS_98 = { 
		2130903377, 2130903378, 2130903379, 2130903663, 2130903727, 2130903734, 2130903771, 2130903780,
		2130903790, 2130904091, 2130904092, 2130904093
	};

	public static final int[] ATTRS_99 = { 
		16843126, 16843465, 2130903793
	};

	public static final int[] ATTRS_100 = { 
		2130903927
	};

	/**
	 * Each of its five ids also appears in ATTRS_35, always at a different position there. For
	 * example, 16843551 is at 1 here and at 13 in ATTRS_35.
	 */
	public static final int[] ATTRS_101 = { 
		16842972, 16843551, 2130903635, 2130903766, 2130904120
	};

	/**
	 * Its one id, 2130903718, is also at position 1 of ATTRS_30.
	 */
	public static final int[] ATTRS_102 = { 
		2130903718
	};

	public static final int[] ATTRS_103 = { 
		2130903742, 2130904116
	};

	public static final int[] ATTRS_104 = { 
		2130903795, 2130903801
	};

	public static final int[] ATTRS_105 = { 
		16842948, 16842987, 16842993, 2130903453, 2130903454, 2130903455, 2130903456, 2130903457,
		2130903598, 2130903858, 2130903914, 2130903920
	};

	public static final int[] ATTRS_106 = { 
		2130903550
	};

	public static final int[] ATTRS_107 = { 
		2130903135
	};

	public static final int[] ATTRS_108 = { 
		16842970, 16843039, 16843296, 16843364, 2130903225, 2130903285, 2130903352, 2130903506,
		2130903537, 2130903595, 2130903845, 2130903846, 2130903868, 2130903869, 2130903943, 2130903952,
		2130904121
	};

	/**
	 * Ten ids rising by one, except that 2130903315 is absent. Positions 0 to 4 read 2130903310 +
	 * i and positions 5 to 9 read 2130903311 + i, so position 5 gives 2130903316.
	 */
	public static final int[] ATTRS_109 = { 
		2130903310, 2130903311, 2130903312, 2130903313, 2130903314, 2130903316, 2130903317, 2130903318,
		2130903319, 2130903320
	};

	public static final int[] ATTRS_110 = { 
		2130903299, 2130903300, 2130903301, 2130903302, 2130903303, 2130903304, 2130903305, 2130903879,
		2130903882, 2130903936, 2130903937
	};

	public static final int[] ATTRS_111 = { 
		16842766, 16842788, 16843078, 16843486, 16843487, 2130903507, 2130903508, 2130903590, 2130903591,
		2130904051, 2130904052, 2130904053, 2130904054, 2130904055, 2130904059, 2130904060, 2130904061,
		2130904065, 2130904095, 2130904096, 2130904097, 2130904099
	};

	public static final int[] ATTRS_112 = { 
		2130903911, 2130903912, 2130903913
	};

	public static final int[] ATTRS_113 = { 
		16843039, 2130903074, 2130903093, 2130903113, 2130903116, 2130903117, 2130903402, 2130903728
	};

	public static final int[] ATTRS_114 = { 
		16842930, 16843126, 16843131, 16843362, 2130903826
	};

	public static final int[] ATTRS_115 = { 
		16842960, 2130903290
	};

	/**
	 * The same ids in the same order as ATTRS_8, so a position reads the same id in either. The
	 * two are still separate objects, and changing one leaves the other as it is.
	 */
	public static final int[] ATTRS_116 = { 
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};

	/**
	 * One entry, equal to position 1 of ATTRS_9 and position 0 of ATTRS_10.
	 */
	public static final int[] ATTRS_117 = { 
		16843161
	};

	public static final int[] ATTRS_118 = { 
		2130903353
	};

	public static final int[] ATTRS_119 = { 
		16843044, 16843045, 16843074, 2130903893, 2130903918, 2130903957, 2130903958, 2130903962,
		2130904056, 2130904057, 2130904058, 2130904094, 2130904101, 2130904102
	};

	public static final int[] ATTRS_120 = { 
		2130904114
	};

	public static final int[] ATTRS_121 = { 
		16842754, 16842994, 16843087
	};

	/**
	 * Positions 0 to 21 hold consecutive ids, so there position i reads 2130903965 + i, with 21
	 * giving 2130903986. The last four entries skip 2130903987 and 2130903989 and no longer follow
	 * that rule.
	 */
	public static final int[] ATTRS_122 = { 
		2130903965, 2130903966, 2130903967, 2130903968, 2130903969, 2130903970, 2130903971, 2130903972,
		2130903973, 2130903974, 2130903975, 2130903976, 2130903977, 2130903978, 2130903979, 2130903980,
		2130903981, 2130903982, 2130903983, 2130903984, 2130903985, 2130903986, 2130903988, 2130903990,
		2130903991, 2130903992
	};

	public static final int[] ATTRS_123 = { 
		16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
		16843108, 16843692, 16844165, 2130903489, 2130903498, 2130903997, 2130904046
	};

	public static final int[] ATTRS_124 = { 
		2130904041
	};

	public static final int[] ATTRS_125 = { 
		16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903146, 2130903147,
		2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903153, 2130903154, 2130903155,
		2130903156, 2130903321, 2130903322, 2130903323, 2130903324, 2130903325, 2130903326, 2130903410,
		2130903411, 2130903412, 2130903413, 2130903414, 2130903415, 2130903421, 2130903422, 2130903423,
		2130903424, 2130903425, 2130903426, 2130903427, 2130903430, 2130903511, 2130903512, 2130903513,
		2130903514, 2130903519, 2130903520, 2130903521, 2130903522, 2130903806, 2130903807, 2130903808,
		2130903809, 2130903810, 2130903820, 2130903821, 2130903822, 2130903838, 2130903839, 2130903840,
		2130903879, 2130903882, 2130903922, 2130903923, 2130903924, 2130903925, 2130903926, 2130903949,
		2130903950, 2130903951
	};

	public static final int[] ATTRS_126 = { 
		16842804, 2130903416, 2130903417
	};

	/**
	 * 30 entries. Its ids 2130903293 to 2130903298 also form positions 3 to 8 of ATTRS_1, but sit
	 * at 5 to 10 here.
	 */
	public static final int[] ATTRS_127 = { 
		16842927, 16843072, 2130903164, 2130903233, 2130903234, 2130903293, 2130903294, 2130903295,
		2130903296, 2130903297, 2130903298, 2130903682, 2130903684, 2130903729, 2130903737, 2130903773,
		2130903774, 2130903826, 2130903944, 2130903946, 2130903947, 2130904068, 2130904072, 2130904073,
		2130904074, 2130904075, 2130904076, 2130904077, 2130904079, 2130904080
	};

	public static final int[] ATTRS_128 = { 
		16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903116
	};

	public static final int[] ATTRS_129 = { 
		16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
		16843770, 16843840
	};

	public static final int[] ATTRS_130 = { 
		16842960, 2130903106, 2130903287, 2130903288, 2130903396, 2130903597, 2130903763, 2130903811,
		2130903921, 2130904103, 2130904105
	};

	/**
	 * Its first id, 2130903290, is the second entry of ATTRS_115.
	 */
	public static final int[] ATTRS_131 = { 
		2130903290, 2130903854, 2130903855, 2130903856, 2130903857
	};

	public static final int[] ATTRS_132 = { 
		16842752, 16842970, 2130903797, 2130903800, 2130904048
	};

	public static final int[] ATTRS_133 = { 
		16842964, 2130903116, 2130903117
	};

	/**
	 * Its single id also opens ATTRS_35, ATTRS_36, ATTRS_38, ATTRS_63 and ATTRS_105, but sits at
	 * position 1 in ATTRS_64.
	 */
	public static final int[] ATTRS_134 = { 
		16842948
	};

	/**
	 * Three entries, positions 0 to 2. Any INDEX_ constant with value 3 equals its length and
	 * would throw here.
	 */
	public static final int[] ATTRS_135 = { 
		16842960, 16842994, 16842995
	};
}
