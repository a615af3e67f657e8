/*
 * Holds two kinds of public static final lookup data: int arrays named ATTRS_n and int constants
 * named ATTRS_n_INDEX_m, where each constant's value is exactly m and marks a position inside
 * array ATTRS_n. A caller reads an array and indexes it with the matching constant to pick one
 * entry, so ATTRS_44[ATTRS_44_INDEX_1] yields 2130968662. The class has no methods. The arrays are
 * built once, when the class is initialized. The index constants are compile-time constants that
 * javac copies into every class that reads them.
 */
package app.resources;

/**
 * Attribute id arrays (ATTRS_n) and the positions of single attributes within them (ATTRS_n_INDEX_m).
 */
public final class ResourceIds {

    /**
     * Each index constant is a constant variable in Java terms, so javac inlines its literal into
     * each using class. Changing a value here has no effect elsewhere until those classes are
     * recompiled. Reading one also does not initialize ResourceIds, so it does not build the
     * arrays. ATTRS_26_INDEX_18 selects position 18 of ATTRS_26, which holds 2130968740.
     */
    public static final int ATTRS_26_INDEX_18 = 18;
    /**
     * Constants for different arrays are interleaved rather than grouped. Their order does not
     * matter, because each is a literal that depends on no other field. ATTRS_68 has 21 entries
     * laid out seven per source row, so position 14 is the first value of its third row,
     * 2130969016.
     */
    public static final int ATTRS_68_INDEX_14 = 14;
    /**
     * ATTRS_104 has ten entries, so only positions 0 to 9 are valid. ATTRS_104_INDEX_3 picks
     * 2130968829.
     */
    public static final int ATTRS_104_INDEX_3 = 3;
    /**
     * ATTRS_117 has 26 entries, positions 0 to 25. Position 24 holds 2130969463. That is 25 above
     * the first element, 2130969438, not 24, because the array jumps from 2130969460 at position
     * 22 to 2130969462 at position 23.
     */
    public static final int ATTRS_117_INDEX_24 = 24;
    /**
     * ATTRS_120 has 65 entries, the most of any array here. Position 33 holds 2130968918. Counting
     * by source rows, the first row has seven values and each later row six, so position 33 falls
     * in the sixth row.
     */
    public static final int ATTRS_120_INDEX_33 = 33;
    public static final int ATTRS_26_INDEX_19 = 19;
    /**
     * ATTRS_44 holds two values. Position 0 is 2130968661, the same value that is the sole element
     * of ATTRS_46. Each position still applies only to its own array: the two arrays are separate
     * objects with different lengths.
     */
    public static final int ATTRS_44_INDEX_0 = 0;
    public static final int ATTRS_68_INDEX_15 = 15;
    public static final int ATTRS_104_INDEX_4 = 4;
    /**
     * ATTRS_117_INDEX_25 is the last valid position, holding 2130969464. An index of 26 would
     * throw ArrayIndexOutOfBoundsException.
     */
    public static final int ATTRS_117_INDEX_25 = 25;
    public static final int ATTRS_120_INDEX_34 = 34;
    public static final int ATTRS_26_INDEX_20 = 20;
    public static final int ATTRS_44_INDEX_1 = 1;
    public static final int ATTRS_68_INDEX_16 = 16;
    /**
     * ATTRS_104 is not a run of consecutive values, so a position cannot be found by subtracting
     * the first element. 2130968826 + 5 = 2130968831, but position 5 holds 2130968832, because the
     * array skips 2130968831.
     */
    public static final int ATTRS_104_INDEX_5 = 5;
    public static final int ATTRS_120_INDEX_35 = 35;
    /**
     * ATTRS_19 has seven entries, and the constants ATTRS_19_INDEX_0 through ATTRS_19_INDEX_6 name
     * every one of them. Position 6 holds 2130969574.
     */
    public static final int ATTRS_19_INDEX_0 = 0;
    public static final int ATTRS_26_INDEX_21 = 21;
    public static final int ATTRS_68_INDEX_19 = 19;
    public static final int ATTRS_104_INDEX_6 = 6;
    /**
     * ATTRS_118 has 16 entries, but the highest position named by a constant here is 14.
     * ATTRS_118_INDEX_0 picks 16842901.
     */
    public static final int ATTRS_118_INDEX_0 = 0;
    public static final int ATTRS_120_INDEX_36 = 36;
    public static final int ATTRS_19_INDEX_1 = 1;
    public static final int ATTRS_26_INDEX_22 = 22;
    public static final int ATTRS_68_INDEX_20 = 20;
    public static final int ATTRS_104_INDEX_7 = 7;
    public static final int ATTRS_118_INDEX_1 = 1;
    public static final int ATTRS_120_INDEX_37 = 37;
    public static final int ATTRS_19_INDEX_2 = 2;
    public static final int ATTRS_26_INDEX_23 = 23;
    /**
     * ATTRS_46 has a single element, so 0 is its only valid position.
     */
    public static final int ATTRS_46_INDEX_0 = 0;
    public static final int ATTRS_104_INDEX_8 = 8;
    public static final int ATTRS_118_INDEX_2 = 2;
    public static final int ATTRS_120_INDEX_38 = 38;
    public static final int ATTRS_19_INDEX_3 = 3;
    public static final int ATTRS_26_INDEX_24 = 24;
    /**
     * ATTRS_69 is {2130968723, 2130969347, 2130969389}. Its last two values also sit in ATTRS_27,
     * at positions 4 and 6 rather than 1 and 2. Always index an array with its own constants.
     */
    public static final int ATTRS_69_INDEX_0 = 0;
    public static final int ATTRS_104_INDEX_9 = 9;
    public static final int ATTRS_118_INDEX_3 = 3;
    public static final int ATTRS_120_INDEX_39 = 39;
    public static final int ATTRS_19_INDEX_4 = 4;
    public static final int ATTRS_26_INDEX_25 = 25;
    /**
     * ATTRS_47 has two entries. Position 0 holds 2130969051 and position 1 holds 2130969142.
     */
    public static final int ATTRS_47_INDEX_0 = 0;
    public static final int ATTRS_69_INDEX_1 = 1;
    public static final int ATTRS_118_INDEX_4 = 4;
    public static final int ATTRS_120_INDEX_40 = 40;
    public static final int ATTRS_19_INDEX_5 = 5;
    public static final int ATTRS_26_INDEX_26 = 26;
    public static final int ATTRS_47_INDEX_1 = 1;
    public static final int ATTRS_69_INDEX_2 = 2;
    public static final int ATTRS_118_INDEX_5 = 5;
    public static final int ATTRS_120_INDEX_41 = 41;
    public static final int ATTRS_19_INDEX_6 = 6;
    public static final int ATTRS_26_INDEX_27 = 27;
    public static final int ATTRS_118_INDEX_6 = 6;
    public static final int ATTRS_120_INDEX_42 = 42;
    public static final int ATTRS_26_INDEX_28 = 28;
    /**
     * ATTRS_70 has ten entries. Position 1 holds 2130968857, and position 0 holds 16843277.
     */
    public static final int ATTRS_70_INDEX_1 = 1;
    public static final int ATTRS_118_INDEX_7 = 7;
    public static final int ATTRS_120_INDEX_43 = 43;
    public static final int ATTRS_26_INDEX_29 = 29;
    public static final int ATTRS_70_INDEX_2 = 2;
    /**
     * ATTRS_108 has eight entries, and its constants run from 0 to 7. Position 7 holds 2130969191,
     * the last element.
     */
    public static final int ATTRS_108_INDEX_0 = 0;
    public static final int ATTRS_118_INDEX_8 = 8;
    public static final int ATTRS_120_INDEX_44 = 44;
    public static final int ATTRS_26_INDEX_30 = 30;
    /**
     * ATTRS_50 has three entries. Position 0 holds 16843017 and position 2 holds 2130968981.
     */
    public static final int ATTRS_50_INDEX_0 = 0;
    public static final int ATTRS_70_INDEX_3 = 3;
    /**
     * ATTRS_91 has 23 entries. Position 0 holds 16842964 and position 20 holds 2130969203.
     */
    public static final int ATTRS_91_INDEX_0 = 0;
    public static final int ATTRS_108_INDEX_1 = 1;
    public static final int ATTRS_118_INDEX_9 = 9;
    public static final int ATTRS_120_INDEX_45 = 45;
    public static final int ATTRS_26_INDEX_31 = 31;
    public static final int ATTRS_50_INDEX_1 = 1;
    public static final int ATTRS_70_INDEX_4 = 4;
    public static final int ATTRS_91_INDEX_1 = 1;
    public static final int ATTRS_108_INDEX_2 = 2;
    public static final int ATTRS_118_INDEX_10 = 10;
    public static final int ATTRS_120_INDEX_46 = 46;
    /**
     * ATTRS_23 has 18 entries. Its position 16 holds 2130969349. That same value is at position 37
     * in ATTRS_26, position 21 in ATTRS_91, position 55 in ATTRS_120 and position 0 in ATTRS_75. A
     * shared value therefore never implies a shared position.
     */
    public static final int ATTRS_23_INDEX_0 = 0;
    public static final int ATTRS_26_INDEX_32 = 32;
    public static final int ATTRS_50_INDEX_2 = 2;
    public static final int ATTRS_70_INDEX_6 = 6;
    public static final int ATTRS_91_INDEX_2 = 2;
    public static final int ATTRS_108_INDEX_3 = 3;
    /**
     * ATTRS_118_INDEX_12 picks 2130968969, and ATTRS_118_INDEX_14 on a later line picks
     * 2130969469. Position 13 between them holds 2130968978.
     */
    public static final int ATTRS_118_INDEX_12 = 12;
    public static final int ATTRS_120_INDEX_47 = 47;
    public static final int ATTRS_23_INDEX_1 = 1;
    public static final int ATTRS_26_INDEX_33 = 33;
    public static final int ATTRS_70_INDEX_7 = 7;
    public static final int ATTRS_91_INDEX_3 = 3;
    public static final int ATTRS_108_INDEX_4 = 4;
    public static final int ATTRS_118_INDEX_14 = 14;
    public static final int ATTRS_120_INDEX_48 = 48;
    public static final int ATTRS_23_INDEX_2 = 2;
    public static final int ATTRS_26_INDEX_34 = 34;
    public static final int ATTRS_70_INDEX_8 = 8;
    public static final int ATTRS_91_INDEX_4 = 4;
    public static final int ATTRS_108_INDEX_5 = 5;
    public static final int ATTRS_120_INDEX_49 = 49;
    public static final int ATTRS_23_INDEX_3 = 3;
    public static final int ATTRS_26_INDEX_35 = 35;
    public static final int ATTRS_70_INDEX_9 = 9;
    public static final int ATTRS_91_INDEX_5 = 5;
    public static final int ATTRS_108_INDEX_6 = 6;
    public static final int ATTRS_119_INDEX_0 = 0;
    public static final int ATTRS_120_INDEX_50 = 50;
    public static final int ATTRS_23_INDEX_4 = 4;
    public static final int ATTRS_26_INDEX_36 = 36;
    public static final int ATTRS_91_INDEX_6 = 6;
    public static final int ATTRS_108_INDEX_7 = 7;
    public static final int ATTRS_120_INDEX_51 = 51;
    public static final int ATTRS_23_INDEX_5 = 5;
    public static final int ATTRS_26_INDEX_37 = 37;
    /**
     * ATTRS_71 has ten entries, and its constants 0 to 9 name every position. Position 0 holds
     * 16843191.
     */
    public static final int ATTRS_71_INDEX_0 = 0;
    public static final int ATTRS_91_INDEX_7 = 7;
    /**
     * ATTRS_120_INDEX_0 picks 16842766. ATTRS_120_INDEX_64 picks 2130969430, the last of its 65
     * entries.
     */
    public static final int ATTRS_120_INDEX_0 = 0;
    public static final int ATTRS_120_INDEX_52 = 52;
    public static final int ATTRS_23_INDEX_6 = 6;
    public static final int ATTRS_26_INDEX_39 = 39;
    public static final int ATTRS_71_INDEX_1 = 1;
    public static final int ATTRS_91_INDEX_8 = 8;
    public static final int ATTRS_120_INDEX_1 = 1;
    public static final int ATTRS_120_INDEX_53 = 53;
    public static final int ATTRS_23_INDEX_7 = 7;
    public static final int ATTRS_26_INDEX_40 = 40;
    public static final int ATTRS_71_INDEX_2 = 2;
    public static final int ATTRS_91_INDEX_9 = 9;
    public static final int ATTRS_120_INDEX_2 = 2;
    public static final int ATTRS_120_INDEX_54 = 54;
    public static final int ATTRS_23_INDEX_8 = 8;
    public static final int ATTRS_26_INDEX_41 = 41;
    public static final int ATTRS_71_INDEX_3 = 3;
    public static final int ATTRS_91_INDEX_10 = 10;
    public static final int ATTRS_120_INDEX_3 = 3;
    public static final int ATTRS_120_INDEX_57 = 57;
    public static final int ATTRS_23_INDEX_9 = 9;
    public static final int ATTRS_71_INDEX_4 = 4;
    public static final int ATTRS_91_INDEX_11 = 11;
    public static final int ATTRS_120_INDEX_4 = 4;
    public static final int ATTRS_120_INDEX_58 = 58;
    public static final int ATTRS_23_INDEX_10 = 10;
    /**
     * ATTRS_27 has seven entries, with constants 0 to 6. Position 0 holds 2130968724 and position
     * 6 holds 2130969389.
     */
    public static final int ATTRS_27_INDEX_0 = 0;
    public static final int ATTRS_71_INDEX_5 = 5;
    public static final int ATTRS_91_INDEX_12 = 12;
    public static final int ATTRS_120_INDEX_5 = 5;
    public static final int ATTRS_120_INDEX_59 = 59;
    public static final int ATTRS_23_INDEX_11 = 11;
    public static final int ATTRS_27_INDEX_1 = 1;
    public static final int ATTRS_71_INDEX_6 = 6;
    public static final int ATTRS_91_INDEX_13 = 13;
    public static final int ATTRS_120_INDEX_6 = 6;
    public static final int ATTRS_120_INDEX_60 = 60;
    public static final int ATTRS_23_INDEX_12 = 12;
    public static final int ATTRS_27_INDEX_2 = 2;
    public static final int ATTRS_71_INDEX_7 = 7;
    public static final int ATTRS_91_INDEX_14 = 14;
    public static final int ATTRS_120_INDEX_7 = 7;
    public static final int ATTRS_120_INDEX_61 = 61;
    public static final int ATTRS_23_INDEX_13 = 13;
    public static final int ATTRS_27_INDEX_3 = 3;
    public static final int ATTRS_71_INDEX_8 = 8;
    public static final int ATTRS_91_INDEX_15 = 15;
    public static final int ATTRS_120_INDEX_8 = 8;
    public static final int ATTRS_120_INDEX_62 = 62;
    public static final int ATTRS_23_INDEX_14 = 14;
    public static final int ATTRS_27_INDEX_4 = 4;
    public static final int ATTRS_71_INDEX_9 = 9;
    public static final int ATTRS_91_INDEX_16 = 16;
    /**
     * From position 0 to 22, ATTRS_117 is a run increasing by one, so each element equals
     * 2130969438 plus its position. For example, position 10 holds 2130969448. The run breaks at
     * position 23.
     */
    public static final int ATTRS_117_INDEX_0 = 0;
    public static final int ATTRS_120_INDEX_9 = 9;
    public static final int ATTRS_120_INDEX_63 = 63;
    public static final int ATTRS_23_INDEX_15 = 15;
    public static final int ATTRS_27_INDEX_5 = 5;
    public static final int ATTRS_91_INDEX_17 = 17;
    public static final int ATTRS_117_INDEX_1 = 1;
    public static final int ATTRS_120_INDEX_10 = 10;
    public static final int ATTRS_120_INDEX_64 = 64;
    public static final int ATTRS_23_INDEX_16 = 16;
    public static final int ATTRS_27_INDEX_6 = 6;
    /**
     * ATTRS_65 holds the four consecutive values 2130968642 to 2130968645, one for each constant 0
     * to 3.
     */
    public static final int ATTRS_65_INDEX_0 = 0;
    public static final int ATTRS_91_INDEX_18 = 18;
    public static final int ATTRS_117_INDEX_2 = 2;
    public static final int ATTRS_120_INDEX_11 = 11;
    public static final int ATTRS_65_INDEX_1 = 1;
    /**
     * ATTRS_73 and ATTRS_74 have identical contents, {2130968702, 2130969569}, but each comes from
     * its own new int[] expression. Comparing them with == gives false, Arrays.equals gives true,
     * and writing into one leaves the other unchanged.
     */
    public static final int ATTRS_73_INDEX_0 = 0;
    public static final int ATTRS_91_INDEX_19 = 19;
    public static final int ATTRS_117_INDEX_3 = 3;
    public static final int ATTRS_120_INDEX_12 = 12;
    /**
     * ATTRS_121 is {16842804, 2130968910, 2130968911}. Its position 0 value, 16842804, is also at
     * position 0 of ATTRS_16, ATTRS_17, ATTRS_26, ATTRS_77 and ATTRS_123.
     */
    public static final int ATTRS_121_INDEX_0 = 0;
    public static final int ATTRS_65_INDEX_2 = 2;
    public static final int ATTRS_73_INDEX_1 = 1;
    public static final int ATTRS_91_INDEX_20 = 20;
    public static final int ATTRS_117_INDEX_4 = 4;
    public static final int ATTRS_120_INDEX_13 = 13;
    public static final int ATTRS_121_INDEX_1 = 1;
    /**
     * ATTRS_29 has two entries: 2130968759 at position 0 and 2130968762 at position 1.
     */
    public static final int ATTRS_29_INDEX_0 = 0;
    public static final int ATTRS_65_INDEX_3 = 3;
    public static final int ATTRS_117_INDEX_5 = 5;
    public static final int ATTRS_120_INDEX_14 = 14;
    public static final int ATTRS_121_INDEX_2 = 2;
    /**
     * ATTRS_26_INDEX_0 picks 16842804. ATTRS_26 has 42 entries, so ATTRS_26_INDEX_41 names its
     * last element, 2130969502.
     */
    public static final int ATTRS_26_INDEX_0 = 0;
    public static final int ATTRS_29_INDEX_1 = 1;
    public static final int ATTRS_74_INDEX_0 = 0;
    public static final int ATTRS_117_INDEX_6 = 6;
    public static final int ATTRS_120_INDEX_15 = 15;
    public static final int ATTRS_26_INDEX_1 = 1;
    public static final int ATTRS_74_INDEX_1 = 1;
    public static final int ATTRS_117_INDEX_7 = 7;
    public static final int ATTRS_120_INDEX_16 = 16;
    public static final int ATTRS_26_INDEX_2 = 2;
    /**
     * ATTRS_30 holds 2130969184 at position 1, while ATTRS_97 holds the same value at position 0.
     * ATTRS_30_INDEX_1 and ATTRS_97_INDEX_0 therefore reach one value through different positions.
     */
    public static final int ATTRS_30_INDEX_0 = 0;
    /**
     * ATTRS_67 has the single value 16843296, which ATTRS_103 also holds at position 2.
     */
    public static final int ATTRS_67_INDEX_0 = 0;
    public static final int ATTRS_117_INDEX_8 = 8;
    public static final int ATTRS_120_INDEX_17 = 17;
    /**
     * ATTRS_11 has eight entries, and its constants 0 to 7 cover all of them. Position 0 holds
     * 16842964 and position 3 holds 2130968899.
     */
    public static final int ATTRS_11_INDEX_0 = 0;
    public static final int ATTRS_26_INDEX_3 = 3;
    public static final int ATTRS_30_INDEX_1 = 1;
    /**
     * ATTRS_75 holds only 2130969349 and 2130969352, the pair that also closes ATTRS_23.
     */
    public static final int ATTRS_75_INDEX_0 = 0;
    public static final int ATTRS_117_INDEX_9 = 9;
    public static final int ATTRS_120_INDEX_18 = 18;
    public static final int ATTRS_11_INDEX_1 = 1;
    public static final int ATTRS_26_INDEX_4 = 4;
    public static final int ATTRS_30_INDEX_2 = 2;
    /**
     * ATTRS_68_INDEX_0 picks 16842964. ATTRS_68_INDEX_20 picks 2130969420, the last of its 21
     * entries.
     */
    public static final int ATTRS_68_INDEX_0 = 0;
    public static final int ATTRS_75_INDEX_1 = 1;
    public static final int ATTRS_117_INDEX_10 = 10;
    public static final int ATTRS_120_INDEX_19 = 19;
    public static final int ATTRS_11_INDEX_2 = 2;
    public static final int ATTRS_26_INDEX_5 = 5;
    public static final int ATTRS_68_INDEX_1 = 1;
    /**
     * ATTRS_97 has a single element, so 0 is its only valid position.
     */
    public static final int ATTRS_97_INDEX_0 = 0;
    public static final int ATTRS_117_INDEX_11 = 11;
    public static final int ATTRS_120_INDEX_20 = 20;
    public static final int ATTRS_11_INDEX_3 = 3;
    public static final int ATTRS_26_INDEX_6 = 6;
    public static final int ATTRS_68_INDEX_2 = 2;
    /**
     * ATTRS_76 and ATTRS_77 agree at positions 1 and 2, holding 16844159 and 2130969141. They
     * differ only at position 0: 16843958 in ATTRS_76 versus 16842804 in ATTRS_77.
     */
    public static final int ATTRS_76_INDEX_0 = 0;
    public static final int ATTRS_117_INDEX_12 = 12;
    public static final int ATTRS_120_INDEX_21 = 21;
    public static final int ATTRS_11_INDEX_4 = 4;
    public static final int ATTRS_26_INDEX_7 = 7;
    public static final int ATTRS_68_INDEX_3 = 3;
    public static final int ATTRS_76_INDEX_1 = 1;
    public static final int ATTRS_117_INDEX_13 = 13;
    public static final int ATTRS_120_INDEX_22 = 22;
    public static final int ATTRS_11_INDEX_5 = 5;
    public static final int ATTRS_26_INDEX_8 = 8;
    public static final int ATTRS_68_INDEX_4 = 4;
    public static final int ATTRS_76_INDEX_2 = 2;
    public static final int ATTRS_117_INDEX_14 = 14;
    public static final int ATTRS_120_INDEX_23 = 23;
    public static final int ATTRS_11_INDEX_6 = 6;
    public static final int ATTRS_26_INDEX_9 = 9;
    public static final int ATTRS_68_INDEX_5 = 5;
    public static final int ATTRS_117_INDEX_15 = 15;
    public static final int ATTRS_120_INDEX_24 = 24;
    public static final int ATTRS_11_INDEX_7 = 7;
    public static final int ATTRS_26_INDEX_10 = 10;
    public static final int ATTRS_68_INDEX_6 = 6;
    /**
     * ATTRS_77_INDEX_0 picks 16842804, the value that sets ATTRS_77 apart from ATTRS_76.
     */
    public static final int ATTRS_77_INDEX_0 = 0;
    /**
     * ATTRS_101 has the one element 2130969031.
     */
    public static final int ATTRS_101_INDEX_0 = 0;
    public static final int ATTRS_117_INDEX_16 = 16;
    public static final int ATTRS_120_INDEX_25 = 25;
    public static final int ATTRS_26_INDEX_11 = 11;
    public static final int ATTRS_68_INDEX_7 = 7;
    public static final int ATTRS_77_INDEX_1 = 1;
    public static final int ATTRS_117_INDEX_17 = 17;
    public static final int ATTRS_120_INDEX_26 = 26;
    public static final int ATTRS_26_INDEX_12 = 12;
    public static final int ATTRS_68_INDEX_8 = 8;
    public static final int ATTRS_77_INDEX_2 = 2;
    /**
     * ATTRS_102 has the one element 2130968668.
     */
    public static final int ATTRS_102_INDEX_0 = 0;
    public static final int ATTRS_117_INDEX_18 = 18;
    public static final int ATTRS_120_INDEX_27 = 27;
    /**
     * ATTRS_13 has two entries: 2130969131 at position 0 and 2130969132 at position 1.
     */
    public static final int ATTRS_13_INDEX_0 = 0;
    public static final int ATTRS_26_INDEX_13 = 13;
    public static final int ATTRS_68_INDEX_9 = 9;
    public static final int ATTRS_117_INDEX_19 = 19;
    public static final int ATTRS_120_INDEX_28 = 28;
    public static final int ATTRS_13_INDEX_1 = 1;
    public static final int ATTRS_26_INDEX_14 = 14;
    public static final int ATTRS_68_INDEX_10 = 10;
    public static final int ATTRS_117_INDEX_20 = 20;
    public static final int ATTRS_120_INDEX_29 = 29;
    public static final int ATTRS_26_INDEX_15 = 15;
    public static final int ATTRS_68_INDEX_11 = 11;
    /**
     * ATTRS_79 is {2130969244, 2130969424, 2130969525}, and its constants 0 to 2 cover all three.
     */
    public static final int ATTRS_79_INDEX_0 = 0;
    /**
     * ATTRS_104_INDEX_0 picks 2130968826, the smallest value in ATTRS_104.
     */
    public static final int ATTRS_104_INDEX_0 = 0;
    public static final int ATTRS_117_INDEX_21 = 21;
    public static final int ATTRS_120_INDEX_30 = 30;
    public static final int ATTRS_26_INDEX_16 = 16;
    public static final int ATTRS_68_INDEX_12 = 12;
    public static final int ATTRS_79_INDEX_1 = 1;
    public static final int ATTRS_104_INDEX_1 = 1;
    public static final int ATTRS_117_INDEX_22 = 22;
    public static final int ATTRS_120_INDEX_31 = 31;
    public static final int ATTRS_26_INDEX_17 = 17;
    public static final int ATTRS_68_INDEX_13 = 13;
    public static final int ATTRS_79_INDEX_2 = 2;
    public static final int ATTRS_104_INDEX_2 = 2;
    public static final int ATTRS_117_INDEX_23 = 23;
    /**
     * ATTRS_120_INDEX_32 picks 2130968917, one position before the 2130968918 chosen by
     * ATTRS_120_INDEX_33.
     */
    public static final int ATTRS_120_INDEX_32 = 32;

    // Attribute id arrays
    public static final int[] ATTRS_1 = new int[]{
        2130968640, 2130968647, 2130968648, 2130968808, 2130968809, 2130968810,
        2130968811, 2130968812, 2130968813, 2130968853, 2130968874, 2130968875,
        2130968899, 2130968991, 2130968998, 2130969006, 2130969007, 2130969010,
        2130969022, 2130969042, 2130969159, 2130969245, 2130969295, 2130969304,
        2130969305, 2130969423, 2130969427, 2130969524, 2130969536
    };

    /**
     * The array fields are initialized in textual order during static initialization of
     * ResourceIds, and every reader shares the same instance. The final keyword fixes only the
     * reference, so a write into an element is seen by every other reader. Each index constant
     * holds a bare position. Inserting or removing an element therefore shifts every later
     * position, and each constant at or after that point must move with it.
     */
    public static final int[] ATTRS_2 = new int[]{16842931};
    public static final int[] ATTRS_3 = new int[]{16843071};
    /**
     * ATTRS_4 has length 0. A loop over it runs zero times, and any index into it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] ATTRS_4 = new int[]{};

    /**
     * ATTRS_5 starts with the same two values as ATTRS_1, 2130968640 and 2130968647, at the same
     * positions 0 and 1. The two arrays differ from position 2 on.
     */
    public static final int[] ATTRS_5 = new int[]{
        2130968640, 2130968647, 2130968771, 2130968991, 2130969427, 2130969536
    };

    /**
     * ATTRS_6 has two entries, 2130968920 and 2130969030.
     */
    public static final int[] ATTRS_6 = new int[]{2130968920, 2130969030};

    public static final int[] ATTRS_7 = new int[]{
        16842994, 2130968698, 2130968699, 2130969148, 2130969149, 2130969241,
        2130969381, 2130969387
    };

    /**
     * ATTRS_8 has the same six values in the same order as ATTRS_111, yet it is a separate array
     * object.
     */
    public static final int[] ATTRS_8 = new int[]{
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    /**
     * The value 16843161 is at position 1 in ATTRS_9 but at position 0 in ATTRS_10 and ATTRS_112.
     */
    public static final int[] ATTRS_9 = new int[]{16842960, 16843161};
    public static final int[] ATTRS_10 = new int[]{16843161, 16843849, 16843850, 16843851};

    /**
     * ATTRS_11 places its three values below 17 million at positions 0 to 2 and its values above
     * 2.13 billion at positions 3 to 7. Within each group, the values ascend.
     */
    public static final int[] ATTRS_11 = new int[]{
        16842964, 16843919, 16844096, 2130968899, 2130968921, 2130969138,
        2130969139, 2130969415
    };

    public static final int[] ATTRS_12 = new int[]{2130969409, 2130969410, 2130969412, 2130969413};
    public static final int[] ATTRS_13 = new int[]{2130969131, 2130969132};

    public static final int[] ATTRS_14 = new int[]{
        16843033, 2130969400, 2130969522, 2130969523
    };

    public static final int[] ATTRS_15 = new int[]{
        16843074, 2130969517, 2130969518, 2130969519
    };

    public static final int[] ATTRS_16 = new int[]{
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };

    public static final int[] ATTRS_17 = new int[]{
        16842804, 2130968632, 2130968633, 2130968634, 2130968635, 2130968636,
        2130968883, 2130968884, 2130968885, 2130968886, 2130968888, 2130968889,
        2130968890, 2130968891, 2130968946, 2130968969, 2130968978, 2130969067,
        2130969141, 2130969469, 2130969500
    };

    /**
     * From position 2, ATTRS_18 counts up by one from 2130968576, so position 14 holds 2130968588.
     * The run then skips 2130968589, and position 15 holds 2130968590. Positions after that point
     * cannot be computed from the first value.
     */
    public static final int[] ATTRS_18 = new int[]{
        16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579,
        2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585,
        2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592,
        2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
        2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604,
        2130968605, 2130968606, 2130968611, 2130968614, 2130968615, 2130968616,
        2130968617, 2130968631, 2130968673, 2130968691, 2130968692, 2130968693,
        2130968694, 2130968695, 2130968700, 2130968701, 2130968722, 2130968731,
        2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784,
        2130968785, 2130968792, 2130968793, 2130968799, 2130968823, 2130968871,
        2130968872, 2130968873, 2130968876, 2130968878, 2130968893, 2130968894,
        2130968896, 2130968897, 2130968898, 2130969006, 2130969019, 2130969144,
        2130969145, 2130969146, 2130969147, 2130969150, 2130969151, 2130969152,
        2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158,
        2130969268, 2130969269, 2130969270, 2130969294, 2130969296, 2130969309,
        2130969311, 2130969312, 2130969313, 2130969342, 2130969343, 2130969344,
        2130969345, 2130969397, 2130969398, 2130969436, 2130969480, 2130969482,
        2130969483, 2130969484, 2130969486, 2130969487, 2130969488, 2130969489,
        2130969494, 2130969495, 2130969538, 2130969539, 2130969540, 2130969541,
        2130969575, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588,
        2130969589, 2130969590, 2130969591, 2130969592, 2130969593
    };

    /**
     * ATTRS_19 holds seven ascending values, from 2130968641 at position 0 to 2130969574 at
     * position 6.
     */
    public static final int[] ATTRS_19 = new int[]{
        2130968641, 2130968651, 2130968653, 2130969008, 2130969193, 2130969250, 2130969574
    };

    public static final int[] ATTRS_20 = new int[]{
        16843065, 2130968996, 2130969023, 2130969207, 2130969374, 2130969376,
        2130969550, 2130969553, 2130969555
    };

    public static final int[] ATTRS_21 = new int[]{
        2130968649, 2130968899, 2130968933, 2130968934, 2130968935, 2130968936,
        2130968937, 2130968999, 2130969261, 2130969263, 2130969264
    };

    public static final int[] ATTRS_22 = new int[]{2130969037};

    /**
     * ATTRS_23 ends with 2130969349 and 2130969352 at positions 16 and 17, so ATTRS_23_INDEX_16
     * selects the first of that pair.
     */
    public static final int[] ATTRS_23 = new int[]{
        16843039, 16843840, 2130968649, 2130968663, 2130968664, 2130968665,
        2130968666, 2130968667, 2130968669, 2130968670, 2130968671, 2130968985,
        2130969261, 2130969263, 2130969264, 2130969267, 2130969349, 2130969352
    };

    public static final int[] ATTRS_24 = new int[]{2130968618};

    public static final int[] ATTRS_25 = new int[]{
        16843071, 16843072, 2130968704, 2130968705, 2130968706, 2130968708,
        2130968709, 2130968719, 2130968814, 2130968815, 2130968817, 2130968818,
        2130968820
    };

    /**
     * ATTRS_26 is in ascending order. Its first seven entries, positions 0 to 6, are below 17
     * million, and the remaining 35 are above 2.13 billion.
     */
    public static final int[] ATTRS_26 = new int[]{
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
        2130968725, 2130968726, 2130968729, 2130968730, 2130968732, 2130968733,
        2130968734, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740,
        2130968741, 2130968742, 2130968747, 2130968748, 2130968749, 2130968751,
        2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769,
        2130968770, 2130968912, 2130968997, 2130969011, 2130969015, 2130969327,
        2130969349, 2130969352, 2130969378, 2130969497, 2130969502
    };

    /**
     * ATTRS_27 holds 2130969347 and 2130969389 at positions 4 and 6, the same values that ATTRS_69
     * holds at positions 1 and 2.
     */
    public static final int[] ATTRS_27 = new int[]{
        2130968724, 2130968743, 2130968744, 2130968745, 2130969347, 2130969388, 2130969389
    };

    public static final int[] ATTRS_28 = new int[]{
        2130969024, 2130969026, 2130969028
    };

    public static final int[] ATTRS_29 = new int[]{2130968759, 2130968762};

    public static final int[] ATTRS_30 = new int[]{
        2130968760, 2130969184, 2130969348
    };

    public static final int[] ATTRS_31 = new int[]{
        2130968775, 2130968776, 2130968821, 2130968923, 2130968924, 2130968925,
        2130968926, 2130968927, 2130968928, 2130968929, 2130968932, 2130968980,
        2130969197, 2130969332, 2130969334, 2130969416, 2130969524, 2130969526,
        2130969527, 2130969537
    };

    public static final int[] ATTRS_32 = new int[]{2130969075, 2130969076};

    public static final int[] ATTRS_33 = new int[]{
        16843173, 16843551, 2130968619
    };

    public static final int[] ATTRS_34 = new int[]{
        16843015, 2130968696, 2130968702, 2130968703
    };

    /**
     * ATTRS_35 and ATTRS_38 match through position 12. ATTRS_38 then inserts 16843189 and
     * 16843190, which moves later shared values two places: 16843551 sits at position 13 in
     * ATTRS_35 but at position 15 in ATTRS_38.
     */
    public static final int[] ATTRS_35 = new int[]{
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
        16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551,
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
        16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968622,
        2130968658, 2130968659, 2130968660, 2130968721, 2130968804, 2130968882,
        2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954,
        2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960,
        2130968961, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967,
        2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082,
        2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088,
        2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094,
        2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100,
        2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106,
        2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112,
        2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118,
        2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125,
        2130969126, 2130969127, 2130969235, 2130969236, 2130969277, 2130969284,
        2130969559, 2130969561, 2130969576
    };

    public static final int[] ATTRS_36 = new int[]{
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
        16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840,
        2130968658, 2130968659, 2130968660, 2130968721, 2130968801, 2130968804,
        2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954,
        2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960,
        2130968961, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967,
        2130969069, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081,
        2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087,
        2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093,
        2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099,
        2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105,
        2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111,
        2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117,
        2130969118, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124,
        2130969125, 2130969126, 2130969127, 2130969130
    };

    public static final int[] ATTRS_37 = new int[]{2130968806, 2130969288};

    /**
     * ATTRS_38 also holds 2130968870, a value that ATTRS_35 does not contain. Its last value is
     * 2130969561, while ATTRS_35 ends with 2130969576.
     */
    public static final int[] ATTRS_38 = new int[]{
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
        16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189,
        16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
        16843840, 2130968622, 2130968658, 2130968659, 2130968660, 2130968721,
        2130968804, 2130968870, 2130968882, 2130968949, 2130968950, 2130968951,
        2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957,
        2130968958, 2130968959, 2130968960, 2130968961, 2130968963, 2130968964,
        2130968965, 2130968966, 2130968967, 2130969077, 2130969078, 2130969079,
        2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085,
        2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091,
        2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097,
        2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103,
        2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109,
        2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115,
        2130969116, 2130969117, 2130969118, 2130969120, 2130969121, 2130969122,
        2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969235,
        2130969236, 2130969277, 2130969284, 2130969559, 2130969561
    };

    public static final int[] ATTRS_39 = new int[]{2130969063, 2130969414};

    public static final int[] ATTRS_40 = new int[]{
        16842931, 2130969072, 2130969073, 2130969074, 2130969119, 2130969128, 2130969129
    };

    public static final int[] ATTRS_41 = new int[]{
        2130968630, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851,
        2130968852, 2130968854, 2130968855
    };

    public static final int[] ATTRS_42 = new int[]{
        2130968628, 2130968629, 2130968654, 2130968778, 2130968887, 2130968984,
        2130969396, 2130969505
    };

    public static final int[] ATTRS_43 = new int[]{
        2130968774, 2130968899, 2130968930, 2130968997, 2130969378, 2130969385
    };

    /**
     * ATTRS_44 is {2130968661, 2130968662}. ATTRS_44_INDEX_0 and ATTRS_44_INDEX_1 address these
     * two values in that order.
     */
    public static final int[] ATTRS_44 = new int[]{2130968661, 2130968662};

    public static final int[] ATTRS_45 = new int[]{
        16842766, 2130968649, 2130968650, 2130968672, 2130968899, 2130968912,
        2130968938, 2130968939, 2130968997, 2130969009, 2130969196, 2130969302,
        2130969327, 2130969349, 2130969352, 2130969378, 2130969568
    };

    /**
     * ATTRS_46 repeats only the first value of ATTRS_44, 2130968661.
     */
    public static final int[] ATTRS_46 = new int[]{2130968661};

    public static final int[] ATTRS_47 = new int[]{2130969051, 2130969142};

    public static final int[] ATTRS_48 = new int[]{
        2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975,
        2130968976
    };

    public static final int[] ATTRS_49 = new int[]{
        16844082, 16844083, 16844095, 16844143, 16844144, 2130968968, 2130968977,
        2130968978, 2130968979, 2130969566
    };

    public static final int[] ATTRS_50 = new int[]{
        16843017, 16843264, 2130968981
    };

    public static final int[] ATTRS_51 = new int[]{
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
        16843275, 16844048, 16844049, 16844050, 16844051
    };

    public static final int[] ATTRS_52 = new int[]{16843173, 16844052};

    public static final int[] ATTRS_53 = new int[]{
        2130968621, 2130968689, 2130968822, 2130968844, 2130969259, 2130969328,
        2130969329, 2130969330, 2130969578
    };

    public static final int[] ATTRS_54 = new int[]{
        2130969261, 2130969263, 2130969264, 2130969267
    };

    /**
     * ATTRS_55 has 18 entries. It shares its opening value 16843551 with ATTRS_56 and ATTRS_58,
     * but only ATTRS_55 continues with 16843552 and 16843553 at positions 1 and 2.
     */
    public static final int[] ATTRS_55 = new int[]{
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
        16843558, 16843559, 16843560, 16843770, 16843840, 2130968846, 2130968982,
        2130969235, 2130969237, 2130969559, 2130969561
    };

    /**
     * ATTRS_56 and ATTRS_58 both have 20 entries and agree through position 15. At position 16,
     * ATTRS_56 holds 2130969580 while ATTRS_58 holds 2130969579, so the same index reads different
     * values from the two arrays.
     */
    public static final int[] ATTRS_56 = new int[]{
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130968846, 2130968982, 2130969235,
        2130969237, 2130969559, 2130969561, 2130969580, 2130969581, 2130969582,
        2130969583
    };

    public static final int[] ATTRS_57 = new int[]{
        2130968846, 2130968882, 2130968982, 2130969061, 2130969237, 2130969277,
        2130969279, 2130969280, 2130969281, 2130969282, 2130969390, 2130969559
    };

    /**
     * ATTRS_58 ends at 2130969582 in position 19, where ATTRS_56 ends at 2130969583.
     */
    public static final int[] ATTRS_58 = new int[]{
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130968846, 2130968982, 2130969235,
        2130969237, 2130969559, 2130969561, 2130969579, 2130969580, 2130969581,
        2130969582
    };

    public static final int[] ATTRS_59 = new int[]{
        2130968982, 2130969237, 2130969238, 2130969239, 2130969252, 2130969254,
        2130969255, 2130969563, 2130969564, 2130969565
    };

    /**
     * ATTRS_60 steps from 2130969107 straight to 2130969109, leaving out 2130969108, a value that
     * ATTRS_35 and ATTRS_36 contain.
     */
    public static final int[] ATTRS_60 = new int[]{
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843701, 16843702, 2130968658, 2130968659, 2130968660, 2130968721,
        2130968804, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081,
        2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087,
        2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093,
        2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099,
        2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105,
        2130969106, 2130969107, 2130969109, 2130969110, 2130969111, 2130969112,
        2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118,
        2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125,
        2130969126, 2130969127, 2130969194, 2130969199, 2130969206, 2130969211
    };

    public static final int[] ATTRS_61 = new int[]{
        16842927, 16842948, 16843046, 16843047, 16843048, 2130968875, 2130968877,
        2130969202, 2130969377
    };

    public static final int[] ATTRS_62 = new int[]{
        16842931, 16842996, 16842997, 16843137
    };

    public static final int[] ATTRS_63 = new int[]{2130969021, 2130969025};

    public static final int[] ATTRS_64 = new int[]{16843436, 16843437};

    public static final int[] ATTRS_65 = new int[]{
        2130968642, 2130968643, 2130968644, 2130968645
    };

    public static final int[] ATTRS_66 = new int[]{
        2130969161, 2130969162, 2130969163, 2130969164, 2130969165
    };

    public static final int[] ATTRS_67 = new int[]{16843296};

    /**
     * ATTRS_68 has 21 entries, laid out as three source rows of seven. Its constants reach
     * position 20, the last value, 2130969420.
     */
    public static final int[] ATTRS_68 = new int[]{
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968649,
        2130968650, 2130968831, 2130968899, 2130969010, 2130969012, 2130969013,
        2130969014, 2130969016, 2130969017, 2130969327, 2130969349, 2130969352,
        2130969419, 2130969420
    };

    /**
     * ATTRS_69 has three entries, and its constants 0 to 2 name all of them.
     */
    public static final int[] ATTRS_69 = new int[]{
        2130968723, 2130969347, 2130969389
    };

    /**
     * ATTRS_70 has ten entries, from 16843277 at position 0 to 2130969596 at position 9.
     * 2130969596 is the largest literal in this class, still 16514051 below Integer.MAX_VALUE, so
     * every literal fits an int.
     */
    public static final int[] ATTRS_70 = new int[]{
        16843277, 2130968857, 2130968858, 2130968859, 2130968860, 2130969249,
        2130969310, 2130969594, 2130969595, 2130969596
    };

    public static final int[] ATTRS_71 = new int[]{
        16843191, 16843192, 16843193, 16843194, 2130969035, 2130969044,
        2130969045, 2130969052, 2130969053, 2130969057
    };

    public static final int[] ATTRS_72 = new int[]{
        16843237, 2130968707, 2130968725, 2130968727, 2130968728, 2130968729,
        2130969327, 2130969349, 2130969352, 2130969411, 2130969419, 2130969420
    };

    /**
     * ATTRS_73 and ATTRS_74 compare equal element by element but remain two distinct objects.
     */
    public static final int[] ATTRS_73 = new int[]{2130968702, 2130969569};
    public static final int[] ATTRS_74 = new int[]{2130968702, 2130969569};
    public static final int[] ATTRS_75 = new int[]{2130969349, 2130969352};

    public static final int[] ATTRS_76 = new int[]{
        16843958, 16844159, 2130969141
    };

    public static final int[] ATTRS_77 = new int[]{
        16842804, 16844159, 2130969141
    };

    public static final int[] ATTRS_78 = new int[]{2130968761, 2130969062};

    public static final int[] ATTRS_79 = new int[]{
        2130969244, 2130969424, 2130969525
    };

    public static final int[] ATTRS_80 = new int[]{
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    public static final int[] ATTRS_81 = new int[]{
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
        16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589,
        2130968607, 2130968609, 2130968620, 2130968807, 2130969016, 2130969017,
        2130969251, 2130969375, 2130969543
    };

    public static final int[] ATTRS_82 = new int[]{
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
        2130969301, 2130969421
    };

    public static final int[] ATTRS_83 = new int[]{
        2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219
    };

    public static final int[] ATTRS_84 = new int[]{
        2130968622, 2130968882, 2130969234, 2130969236, 2130969277, 2130969559
    };

    public static final int[] ATTRS_85 = new int[]{2130969253, 2130969256};

    public static final int[] ATTRS_86 = new int[]{
        2130968626, 2130968845, 2130969069, 2130969220, 2130969235, 2130969379
    };

    public static final int[] ATTRS_87 = new int[]{2130968861, 2130969070};

    public static final int[] ATTRS_88 = new int[]{
        2130969466, 2130969467, 2130969468
    };

    public static final int[] ATTRS_89 = new int[]{
        2130968649, 2130968899, 2130969034, 2130969039, 2130969040, 2130969043,
        2130969055, 2130969056, 2130969057, 2130969066, 2130969203
    };

    public static final int[] ATTRS_90 = new int[]{2130968990, 2130969204};

    /**
     * ATTRS_91 has 23 entries. Positions 21 and 22 hold 2130969349 and 2130969352, beyond the
     * highest named position, 20.
     */
    public static final int[] ATTRS_91 = new int[]{
        16842964, 16842973, 16843039, 2130968899, 2130968990, 2130969034,
        2130969036, 2130969038, 2130969039, 2130969040, 2130969041, 2130969044,
        2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050,
        2130969054, 2130969057, 2130969203, 2130969349, 2130969352
    };

    public static final int[] ATTRS_92 = new int[]{2130968758, 2130969465};

    public static final int[] ATTRS_93 = new int[]{
        2130968879, 2130968880, 2130968881, 2130969140, 2130969190, 2130969198,
        2130969240, 2130969248, 2130969257, 2130969544, 2130969545, 2130969547
    };

    public static final int[] ATTRS_94 = new int[]{
        16843126, 16843465, 2130969258
    };

    public static final int[] ATTRS_95 = new int[]{2130969408};

    public static final int[] ATTRS_96 = new int[]{
        16842972, 16843551, 2130969108, 2130969235, 2130969576
    };

    /**
     * ATTRS_97 holds only 2130969184, the value that ATTRS_30 keeps at position 1.
     */
    public static final int[] ATTRS_97 = new int[]{2130969184};
    public static final int[] ATTRS_98 = new int[]{2130969209, 2130969573};
    public static final int[] ATTRS_99 = new int[]{2130969260, 2130969266};

    public static final int[] ATTRS_100 = new int[]{
        16842948, 16842987, 16842993, 2130968940, 2130968941, 2130968942,
        2130968943, 2130968944, 2130969071, 2130969321, 2130969395, 2130969401
    };

    public static final int[] ATTRS_101 = new int[]{2130969031};
    public static final int[] ATTRS_102 = new int[]{2130968668};

    public static final int[] ATTRS_103 = new int[]{
        16842970, 16843039, 16843296, 16843364, 2130968764, 2130968800,
        2130968864, 2130968987, 2130969018, 2130969068, 2130969307, 2130969308,
        2130969340, 2130969341, 2130969422, 2130969431, 2130969577
    };

    /**
     * ATTRS_104 runs 2130968826 to 2130968830 at positions 0 to 4, then 2130968832 to 2130968836
     * at positions 5 to 9.
     */
    public static final int[] ATTRS_104 = new int[]{
        2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130968832,
        2130968833, 2130968834, 2130968835, 2130968836
    };

    public static final int[] ATTRS_105 = new int[]{
        2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968819,
        2130968820, 2130969349, 2130969352, 2130969419, 2130969420
    };

    public static final int[] ATTRS_106 = new int[]{
        16842766, 16842788, 16843078, 16843486, 16843487, 2130968988, 2130968989,
        2130969064, 2130969065, 2130969506, 2130969507, 2130969508, 2130969509,
        2130969510, 2130969514, 2130969515, 2130969516, 2130969520, 2130969550,
        2130969551, 2130969552, 2130969554
    };

    public static final int[] ATTRS_107 = new int[]{
        2130969392, 2130969393, 2130969394
    };

    public static final int[] ATTRS_108 = new int[]{
        16843039, 2130968608, 2130968623, 2130968646, 2130968649, 2130968650,
        2130968899, 2130969191
    };

    public static final int[] ATTRS_109 = new int[]{
        16842930, 16843126, 16843131, 16843362, 2130969295
    };

    public static final int[] ATTRS_110 = new int[]{16842960, 2130968805};

    /**
     * ATTRS_111 matches ATTRS_8 element for element, but an == comparison between the two is
     * false.
     */
    public static final int[] ATTRS_111 = new int[]{
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    /**
     * ATTRS_112 holds only 16843161, the first value of ATTRS_10 and the second of ATTRS_9.
     */
    public static final int[] ATTRS_112 = new int[]{16843161};
    public static final int[] ATTRS_113 = new int[]{2130968865};

    public static final int[] ATTRS_114 = new int[]{
        16843044, 16843045, 16843074, 2130969380, 2130969399, 2130969434,
        2130969435, 2130969437, 2130969511, 2130969512, 2130969513, 2130969549,
        2130969556, 2130969557
    };

    public static final int[] ATTRS_115 = new int[]{2130969569};

    public static final int[] ATTRS_116 = new int[]{
        16842754, 16842994, 16843087
    };

    /**
     * ATTRS_117 is ascending, with 26 entries. Every position from 0 to 25 has an ATTRS_117_INDEX
     * constant.
     */
    public static final int[] ATTRS_117 = new int[]{
        2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443,
        2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449,
        2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455,
        2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969462,
        2130969463, 2130969464
    };

    /**
     * ATTRS_118 has 16 entries. Positions 0 to 11 hold values below 17 million, and positions 12
     * to 15 hold values above 2.13 billion.
     */
    public static final int[] ATTRS_118 = new int[]{
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
        16843106, 16843107, 16843108, 16843692, 16844165, 2130968969, 2130968978,
        2130969469, 2130969500
    };

    public static final int[] ATTRS_119 = new int[]{2130969498};

    /**
     * ATTRS_120 holds 65 ascending values, and positions 0 through 64 each have an ATTRS_120_INDEX
     * constant. Position 55 holds 2130969349.
     */
    public static final int[] ATTRS_120 = new int[]{
        16842766, 16842906, 16843039, 16843071, 16843088, 2130968678, 2130968679,
        2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685,
        2130968686, 2130968687, 2130968688, 2130968838, 2130968839, 2130968840,
        2130968841, 2130968842, 2130968843, 2130968904, 2130968905, 2130968906,
        2130968907, 2130968908, 2130968909, 2130968913, 2130968914, 2130968915,
        2130968916, 2130968917, 2130968918, 2130968919, 2130968922, 2130968992,
        2130968993, 2130968994, 2130968995, 2130969002, 2130969003, 2130969004,
        2130969005, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276,
        2130969285, 2130969286, 2130969287, 2130969298, 2130969299, 2130969300,
        2130969349, 2130969352, 2130969403, 2130969404, 2130969405, 2130969406,
        2130969407, 2130969428, 2130969429, 2130969430
    };

    /**
     * ATTRS_121 has three entries, and ATTRS_121_INDEX_0 to ATTRS_121_INDEX_2 cover them.
     */
    public static final int[] ATTRS_121 = new int[]{
        16842804, 2130968910, 2130968911
    };

    public static final int[] ATTRS_122 = new int[]{
        16842927, 16843072, 2130968697, 2130968772, 2130968773, 2130968808,
        2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130969159,
        2130969160, 2130969192, 2130969203, 2130969242, 2130969243, 2130969295,
        2130969423, 2130969425, 2130969426, 2130969524, 2130969528, 2130969529,
        2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535
    };

    public static final int[] ATTRS_123 = new int[]{
        16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968649
    };

    public static final int[] ATTRS_124 = new int[]{
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
        16843559, 16843560, 16843770, 16843840
    };

    public static final int[] ATTRS_125 = new int[]{
        16842960, 2130968637, 2130968802, 2130968803, 2130968895, 2130969070,
        2130969232, 2130969277, 2130969402, 2130969558, 2130969560
    };

    public static final int[] ATTRS_126 = new int[]{
        2130968805, 2130969315, 2130969316, 2130969317, 2130969318
    };

    public static final int[] ATTRS_127 = new int[]{
        16842752, 16842970, 2130969262, 2130969265, 2130969503
    };

    public static final int[] ATTRS_128 = new int[]{
        16842964, 2130968649, 2130968650
    };

    /**
     * ATTRS_129 holds only 16842948. The same value is at position 0 of ATTRS_35, ATTRS_36,
     * ATTRS_38, ATTRS_60 and ATTRS_100, and at position 1 of ATTRS_61.
     */
    public static final int[] ATTRS_129 = new int[]{16842948};
    /**
     * ATTRS_130 holds 16842960, 16842994 and 16842995 at positions 0, 1 and 2. Reordering these
     * literals would change what each position reads.
     */
    public static final int[] ATTRS_130 = new int[]{16842960, 16842994, 16842995};
}
