/*
 * Supplies a fixed table of int arrays, styleable1 through styleable143, together with int
 * positions into some of them, all set once by the static initializer when the class is first
 * initialized. The class has no methods: callers read the public static fields directly and pair
 * an array with a position field that carries the same number, so styleable24[styleable24_index3]
 * selects element 3 of styleable24, which is 2130968667. A position field is valid only for the
 * array whose number it carries, because one value can sit at different positions in different
 * arrays. Every field is a blank final assigned in the initializer, so none is a compile-time
 * constant, and each read from another class goes through this class at run time.
 */
package app.ui.styles;

/**
 * Styleable attribute id arrays and the positions of single attributes within them.
 *
 * <p>{@code styleableN_indexK} holds position {@code K} of an attribute in {@code styleableN}.
 */
public final class StyleableIds {
    /**
     * Position fields are declared interleaved across arrays rather than grouped by array; the
     * styleable24 fields, for example, are spread from the top of this list to its end, so a field
     * is best found by its name. None has an initializer here, because a final field may be
     * assigned only once and each gets its value in the static initializer; adding an initializer
     * on the declaration as well would fail to compile.
     */
    public static final int styleable24_index3;
    /**
     * Pairs only with styleable30, whose slot 25, counting from 16842804 at slot 0, holds
     * 2130968841. Applied to another array it selects whatever that array keeps at slot 25, or
     * throws ArrayIndexOutOfBoundsException when the array is shorter, as styleable55 is with only
     * 3 elements.
     */
    public static final int styleable30_index25;
    public static final int styleable55_index0;
    /**
     * styleable75 holds 22 values, so 21 is its last valid slot, and styleable75[21] reads
     * 2130969999. Inserting or removing an element of styleable75 before that slot shifts it, and
     * this field, like every other styleable75 position at or after the change, must be updated to
     * match.
     */
    public static final int styleable75_index21;
    public static final int styleable83_index0;
    /**
     * 15 is the final slot of the 16-element styleable100; styleable100[15] reads 2130969542,
     * while styleable100[0] reads 2130968615.
     */
    public static final int styleable100_index15;
    public static final int styleable121_index3;
    public static final int styleable131_index8;
    /**
     * styleable133 has 74 elements at positions 0 through 73, the most of any array with position
     * fields here. Counting nine values on its first written line and eight on each following
     * line, slot 44 falls on the sixth line and reads 2130969212.
     */
    public static final int styleable133_index44;
    public static final int styleable24_index4;
    public static final int styleable30_index26;
    public static final int styleable55_index1;
    public static final int styleable83_index1;
    public static final int styleable121_index4;
    public static final int styleable131_index9;
    public static final int styleable133_index45;
    public static final int styleable24_index5;
    public static final int styleable30_index27;
    public static final int styleable55_index2;
    public static final int styleable76_index0;
    public static final int styleable121_index5;
    public static final int styleable131_index10;
    public static final int styleable133_index46;
    public static final int styleable24_index6;
    public static final int styleable30_index28;
    public static final int styleable76_index1;
    public static final int styleable84_index0;
    public static final int styleable121_index6;
    /**
     * In styleable131, slots 0 through 11 hold values between 16842901 and 16844165, and the
     * larger values start at slot 12, which reads 2130969173; slot 14 reads 2130969885, and the
     * array ends at slot 15 with 2130969940.
     */
    public static final int styleable131_index12;
    public static final int styleable133_index47;
    public static final int styleable24_index7;
    public static final int styleable30_index29;
    public static final int styleable76_index2;
    public static final int styleable84_index1;
    public static final int styleable121_index7;
    public static final int styleable131_index14;
    public static final int styleable133_index48;
    public static final int styleable24_index8;
    public static final int styleable30_index30;
    public static final int styleable76_index3;
    public static final int styleable121_index8;
    public static final int styleable133_index49;
    /**
     * The styleable20 positions starting here run through slot 26, the last of its 27 values, and
     * fields exist for each slot from 0 to 26; styleable20[0] reads 2130968646 and styleable20[26]
     * reads 2130970054.
     */
    public static final int styleable20_index0;
    public static final int styleable24_index9;
    public static final int styleable30_index31;
    public static final int styleable121_index9;
    /**
     * styleable132 has one element, so 0 is its only valid position, and styleable132[0] reads
     * 2130969935; any larger value here would throw ArrayIndexOutOfBoundsException on use.
     */
    public static final int styleable132_index0;
    public static final int styleable133_index50;
    public static final int styleable20_index1;
    public static final int styleable24_index10;
    public static final int styleable30_index32;
    /**
     * Position 1 of the 11-element styleable77 reads 2130968667, a value that also appears in
     * styleable22, styleable24, styleable50, styleable72 and styleable75, each time at its own
     * position; reading it from styleable24 needs styleable24_index3, not this field.
     */
    public static final int styleable77_index1;
    public static final int styleable86_index0;
    public static final int styleable133_index51;
    public static final int styleable20_index2;
    public static final int styleable24_index11;
    public static final int styleable30_index33;
    public static final int styleable77_index2;
    public static final int styleable86_index1;
    /**
     * styleable133 keeps its seven values below 16844000 at slots 0 through 6, from 16842766 up to
     * 16843098, so this field reads 16842766 and styleable133_index1 reads 16842906. The
     * declaration order in this list does not follow the order of positions within an array.
     */
    public static final int styleable133_index0;
    public static final int styleable133_index52;
    public static final int styleable20_index3;
    public static final int styleable24_index12;
    public static final int styleable30_index34;
    public static final int styleable77_index3;
    public static final int styleable86_index2;
    /**
     * styleable108 holds the single value 2130969494, which is also slot 1 of styleable34. Because
     * one value can sit at different slots in different arrays, a slot must always come from the
     * position field of the array actually being read.
     */
    public static final int styleable108_index0;
    public static final int styleable133_index1;
    public static final int styleable133_index53;
    public static final int styleable20_index4;
    public static final int styleable24_index13;
    public static final int styleable30_index35;
    public static final int styleable77_index4;
    public static final int styleable133_index2;
    public static final int styleable133_index54;
    public static final int styleable20_index5;
    public static final int styleable24_index14;
    public static final int styleable30_index36;
    public static final int styleable77_index5;
    /**
     * styleable86 and styleable87 differ only at slot 0 (16843958 against 16842804) and share
     * 16844159 and 2130969406 at slots 1 and 2. Their position fields hold the same numbers 0, 1
     * and 2, yet each set names a separate array object.
     */
    public static final int styleable87_index0;
    public static final int styleable133_index3;
    public static final int styleable133_index55;
    public static final int styleable20_index6;
    public static final int styleable24_index15;
    public static final int styleable30_index37;
    public static final int styleable77_index7;
    public static final int styleable87_index1;
    public static final int styleable133_index4;
    public static final int styleable133_index56;
    public static final int styleable20_index7;
    public static final int styleable24_index16;
    public static final int styleable30_index39;
    public static final int styleable77_index8;
    public static final int styleable87_index2;
    /**
     * Slot 0 of the 12-element styleable111 reads 16842948, the same first value as styleable39,
     * styleable40, styleable67 and styleable142.
     */
    public static final int styleable111_index0;
    public static final int styleable133_index5;
    public static final int styleable133_index57;
    public static final int styleable20_index8;
    public static final int styleable24_index17;
    public static final int styleable30_index40;
    public static final int styleable77_index9;
    public static final int styleable133_index6;
    public static final int styleable133_index58;
    public static final int styleable20_index9;
    public static final int styleable24_index18;
    public static final int styleable30_index41;
    public static final int styleable77_index10;
    public static final int styleable133_index7;
    public static final int styleable133_index59;
    public static final int styleable20_index10;
    public static final int styleable24_index19;
    /**
     * styleable89 has 5 elements and a field for each of its slots 0 through 4, reading from
     * 2130969426 at slot 0 to 2130969985 at slot 4.
     */
    public static final int styleable89_index0;
    public static final int styleable113_index0;
    /**
     * styleable130 has 27 values and its fields cover slots 0 through 26. Its values climb from
     * 2130969851 one at a time up to slot 21, but slot 22 reads 2130969874, not 2130969873, so
     * past slot 21 a slot cannot be worked out as the value minus 2130969851; the field must be
     * used.
     */
    public static final int styleable130_index0;
    public static final int styleable133_index8;
    public static final int styleable133_index60;
    public static final int styleable20_index11;
    public static final int styleable24_index20;
    public static final int styleable78_index0;
    public static final int styleable89_index1;
    public static final int styleable130_index1;
    public static final int styleable133_index9;
    public static final int styleable133_index61;
    public static final int styleable20_index12;
    public static final int styleable24_index21;
    public static final int styleable32_index0;
    /**
     * styleable32 and styleable70 each hold three values, and fields name all three slots of both;
     * styleable32[2] reads 2130969265 and styleable70[2] reads 2130970023.
     */
    public static final int styleable70_index0;
    public static final int styleable78_index1;
    public static final int styleable89_index2;
    public static final int styleable130_index2;
    public static final int styleable133_index10;
    public static final int styleable133_index64;
    public static final int styleable20_index13;
    public static final int styleable24_index23;
    public static final int styleable32_index1;
    public static final int styleable70_index1;
    public static final int styleable78_index2;
    public static final int styleable89_index3;
    public static final int styleable130_index3;
    public static final int styleable133_index11;
    public static final int styleable133_index65;
    public static final int styleable20_index14;
    public static final int styleable32_index2;
    public static final int styleable70_index2;
    public static final int styleable78_index3;
    public static final int styleable89_index4;
    /**
     * styleable116 holds ten values with fields for slots 0 through 9. Slot 5 reads 2130968960
     * rather than 2130968959, since that value is not among its elements, so from slot 5 on a slot
     * is one less than the value minus 2130968954.
     */
    public static final int styleable116_index0;
    public static final int styleable130_index4;
    public static final int styleable133_index12;
    public static final int styleable133_index66;
    public static final int styleable20_index15;
    public static final int styleable78_index4;
    public static final int styleable116_index1;
    public static final int styleable130_index5;
    public static final int styleable133_index13;
    public static final int styleable133_index67;
    public static final int styleable20_index16;
    /**
     * styleable33 holds two values, 2130968837 at slot 0 and 2130968840 at slot 1, and fields name
     * both.
     */
    public static final int styleable33_index0;
    public static final int styleable78_index5;
    public static final int styleable116_index2;
    public static final int styleable130_index6;
    public static final int styleable133_index14;
    public static final int styleable133_index68;
    public static final int styleable20_index17;
    /**
     * Slot 3 of the 13-element styleable27 reads 2130968767; the slots before it hold 16843071,
     * 16843072 and 2130968766.
     */
    public static final int styleable27_index3;
    public static final int styleable33_index1;
    public static final int styleable78_index6;
    public static final int styleable116_index3;
    public static final int styleable130_index7;
    public static final int styleable133_index15;
    public static final int styleable133_index69;
    public static final int styleable20_index18;
    public static final int styleable78_index7;
    public static final int styleable116_index4;
    public static final int styleable130_index8;
    public static final int styleable133_index16;
    public static final int styleable133_index70;
    public static final int styleable20_index19;
    /**
     * styleable28 holds eleven consecutive values, 2130968778 through 2130968788, so its slot k
     * reads 2130968778 plus k; slot 0, named here, reads 2130968778, and slot 10 reads 2130968788.
     */
    public static final int styleable28_index0;
    public static final int styleable34_index0;
    /**
     * styleable74 has seven values and fields for slots 0 through 6; its first two, 16843296 and
     * 16843916, come before the larger values that start at slot 2 with 2130969035.
     */
    public static final int styleable74_index0;
    public static final int styleable78_index8;
    public static final int styleable116_index5;
    public static final int styleable130_index9;
    public static final int styleable133_index17;
    public static final int styleable133_index71;
    public static final int styleable20_index20;
    public static final int styleable34_index1;
    public static final int styleable74_index1;
    public static final int styleable78_index9;
    public static final int styleable116_index6;
    public static final int styleable130_index10;
    public static final int styleable133_index18;
    public static final int styleable133_index72;
    public static final int styleable20_index21;
    public static final int styleable34_index2;
    public static final int styleable74_index2;
    public static final int styleable116_index7;
    public static final int styleable130_index11;
    public static final int styleable133_index19;
    public static final int styleable133_index73;
    public static final int styleable20_index22;
    /**
     * Together with the styleable30 fields above, these reach slot 41, the last of its 42 values,
     * where styleable30[41] reads 2130969945; slot 0 reads 16842804.
     */
    public static final int styleable30_index0;
    public static final int styleable74_index3;
    /**
     * styleable79 has 13 elements and its fields reach slot 12, which reads 2130969831; slot 0
     * reads 16843237, a value that also sits at slot 6 of styleable30 and slot 5 of styleable75.
     */
    public static final int styleable79_index0;
    public static final int styleable116_index8;
    public static final int styleable130_index12;
    public static final int styleable133_index20;
    public static final int styleable20_index23;
    public static final int styleable30_index1;
    public static final int styleable74_index4;
    public static final int styleable79_index1;
    public static final int styleable116_index9;
    public static final int styleable130_index13;
    public static final int styleable133_index21;
    /**
     * styleable134 holds three values, 16842804, 2130969057 and 2130969058, and fields name each
     * slot from 0 to 2.
     */
    public static final int styleable134_index0;
    public static final int styleable20_index24;
    public static final int styleable30_index3;
    public static final int styleable74_index5;
    public static final int styleable79_index2;
    public static final int styleable130_index14;
    public static final int styleable133_index22;
    public static final int styleable134_index1;
    public static final int styleable20_index25;
    public static final int styleable30_index4;
    public static final int styleable74_index6;
    public static final int styleable79_index3;
    /**
     * styleable99 holds five values at slots 0 to 4; slot 4 reads 2130969749, which also appears
     * at slot 21 of styleable24, slot 8 of styleable121 and slot 0 of styleable84.
     */
    public static final int styleable99_index0;
    /**
     * Slots 0 to 6 of styleable117 read the consecutive values 2130968942 through 2130968948, so
     * slot k reads 2130968942 plus k there; from slot 7 on the values jump to 2130969749 and
     * above.
     */
    public static final int styleable117_index0;
    public static final int styleable130_index15;
    public static final int styleable133_index23;
    public static final int styleable134_index2;
    public static final int styleable20_index26;
    public static final int styleable30_index5;
    public static final int styleable79_index4;
    public static final int styleable99_index1;
    public static final int styleable117_index1;
    public static final int styleable130_index16;
    public static final int styleable133_index24;
    public static final int styleable30_index6;
    /**
     * styleable75 begins at slot 0 with 16842964, the same first value as styleable11 and
     * styleable141.
     */
    public static final int styleable75_index0;
    public static final int styleable79_index5;
    public static final int styleable99_index2;
    public static final int styleable117_index2;
    public static final int styleable130_index17;
    public static final int styleable133_index25;
    /**
     * styleable21 fields run from slot 1 up to slot 9, the last of its 10 values; styleable21[1]
     * reads 2130969215 and styleable21[9] reads 2130970024.
     */
    public static final int styleable21_index1;
    public static final int styleable30_index7;
    public static final int styleable75_index1;
    public static final int styleable79_index6;
    public static final int styleable99_index3;
    public static final int styleable117_index3;
    public static final int styleable130_index18;
    public static final int styleable133_index26;
    public static final int styleable21_index2;
    public static final int styleable30_index8;
    public static final int styleable75_index2;
    public static final int styleable79_index7;
    public static final int styleable99_index4;
    public static final int styleable117_index4;
    public static final int styleable130_index19;
    public static final int styleable133_index27;
    public static final int styleable21_index3;
    public static final int styleable30_index9;
    public static final int styleable75_index3;
    public static final int styleable79_index11;
    public static final int styleable117_index5;
    public static final int styleable130_index20;
    public static final int styleable133_index28;
    /**
     * styleable11 has nine values with fields for slots 0 through 8; its first three, 16842964,
     * 16843919 and 16844096, precede 2130969043 at slot 3, and slot 8 reads 2130969827.
     */
    public static final int styleable11_index0;
    public static final int styleable21_index4;
    public static final int styleable30_index10;
    public static final int styleable75_index4;
    public static final int styleable79_index12;
    public static final int styleable100_index0;
    public static final int styleable117_index6;
    public static final int styleable130_index21;
    public static final int styleable133_index29;
    public static final int styleable11_index1;
    public static final int styleable21_index5;
    public static final int styleable30_index11;
    public static final int styleable75_index5;
    public static final int styleable100_index1;
    public static final int styleable117_index9;
    public static final int styleable130_index22;
    public static final int styleable133_index30;
    public static final int styleable11_index2;
    public static final int styleable21_index6;
    public static final int styleable30_index12;
    public static final int styleable75_index6;
    /**
     * styleable80 has eleven values, and its last, at slot 10, is 2130970050, the same value that
     * forms all of styleable128 and sits at slot 1 of styleable83.
     */
    public static final int styleable80_index0;
    public static final int styleable100_index2;
    public static final int styleable117_index10;
    public static final int styleable130_index23;
    public static final int styleable133_index31;
    public static final int styleable11_index3;
    public static final int styleable21_index7;
    public static final int styleable30_index13;
    public static final int styleable75_index7;
    public static final int styleable80_index1;
    public static final int styleable100_index3;
    public static final int styleable130_index24;
    public static final int styleable133_index32;
    public static final int styleable11_index4;
    public static final int styleable21_index8;
    public static final int styleable30_index14;
    public static final int styleable75_index8;
    public static final int styleable80_index2;
    public static final int styleable100_index4;
    /**
     * For the eight-element styleable118, slot 2 reads 16843840 and slot 6 reads 2130969749; its
     * first three values, 16843039, 16843040 and 16843840, are also the first three of
     * styleable24.
     */
    public static final int styleable118_index2;
    public static final int styleable130_index25;
    public static final int styleable133_index33;
    public static final int styleable11_index5;
    public static final int styleable21_index9;
    public static final int styleable30_index15;
    public static final int styleable75_index9;
    public static final int styleable80_index3;
    public static final int styleable100_index5;
    public static final int styleable118_index3;
    public static final int styleable130_index26;
    public static final int styleable133_index34;
    public static final int styleable11_index6;
    public static final int styleable30_index16;
    /**
     * styleable49 is {2130968699, 2130968700} and styleable51 is {2130968699}; each has a
     * position-0 field, and both read the same value, each from its own array.
     */
    public static final int styleable49_index0;
    public static final int styleable75_index10;
    public static final int styleable80_index4;
    public static final int styleable100_index6;
    public static final int styleable118_index4;
    public static final int styleable133_index35;
    public static final int styleable11_index7;
    public static final int styleable30_index17;
    public static final int styleable49_index1;
    public static final int styleable75_index11;
    public static final int styleable80_index6;
    public static final int styleable100_index7;
    public static final int styleable118_index5;
    /**
     * styleable131 slot 0 reads 16842901, while slot 0 of styleable30 gives 16842804, so fields of
     * different arrays cannot be swapped even where their numbers agree.
     */
    public static final int styleable131_index0;
    public static final int styleable133_index36;
    public static final int styleable11_index8;
    /**
     * Slots 0 to 2 of the five-element styleable23 have fields, reading 16843072, 2130968926 and
     * 2130969277.
     */
    public static final int styleable23_index0;
    public static final int styleable30_index18;
    public static final int styleable75_index12;
    public static final int styleable80_index7;
    public static final int styleable100_index8;
    public static final int styleable118_index6;
    public static final int styleable131_index1;
    public static final int styleable133_index37;
    public static final int styleable23_index1;
    public static final int styleable30_index19;
    public static final int styleable75_index13;
    public static final int styleable80_index8;
    public static final int styleable100_index9;
    public static final int styleable131_index2;
    public static final int styleable133_index38;
    public static final int styleable23_index2;
    public static final int styleable30_index20;
    public static final int styleable51_index0;
    public static final int styleable75_index14;
    public static final int styleable80_index9;
    public static final int styleable100_index10;
    public static final int styleable131_index3;
    public static final int styleable133_index39;
    /**
     * styleable13 holds the three consecutive values 2130969394, 2130969395 and 2130969396 at
     * slots 0, 1 and 2.
     */
    public static final int styleable13_index0;
    public static final int styleable30_index21;
    public static final int styleable75_index15;
    public static final int styleable80_index10;
    public static final int styleable100_index11;
    public static final int styleable131_index4;
    public static final int styleable133_index40;
    public static final int styleable13_index1;
    /**
     * styleable24 starts at slot 0 with 16843039; with the earlier styleable24 fields the
     * positions reach index23, the 24th and last element, which reads 2130969761.
     */
    public static final int styleable24_index0;
    public static final int styleable30_index22;
    public static final int styleable75_index16;
    public static final int styleable100_index12;
    /**
     * styleable121 slot 0 reads 16843039, the same value that opens styleable24 and styleable118.
     */
    public static final int styleable121_index0;
    public static final int styleable131_index5;
    public static final int styleable133_index41;
    public static final int styleable13_index2;
    public static final int styleable24_index1;
    public static final int styleable30_index23;
    public static final int styleable75_index19;
    public static final int styleable100_index13;
    public static final int styleable121_index1;
    public static final int styleable131_index6;
    public static final int styleable133_index42;
    public static final int styleable24_index2;
    public static final int styleable30_index24;
    public static final int styleable75_index20;
    public static final int styleable100_index14;
    public static final int styleable121_index2;
    public static final int styleable131_index7;
    /**
     * Last position field; the array references follow, and both kinds are filled only by the
     * static initializer.
     */
    public static final int styleable133_index43;
    /**
     * Array fields run in numeric order from styleable1 to styleable143. Each reference is final
     * and cannot be pointed at another array, but its int elements can still be written; because
     * one array object is shared by every reader of the field, a write would be seen by all of
     * them and would change what the matching position fields select.
     */
    public static final int[] styleable1;
    public static final int[] styleable2;
    public static final int[] styleable3;
    public static final int[] styleable4;
    public static final int[] styleable5;
    public static final int[] styleable6;
    public static final int[] styleable7;
    public static final int[] styleable8;
    public static final int[] styleable9;
    public static final int[] styleable10;
    public static final int[] styleable11;
    public static final int[] styleable12;
    public static final int[] styleable13;
    public static final int[] styleable14;
    public static final int[] styleable15;
    public static final int[] styleable16;
    public static final int[] styleable17;
    public static final int[] styleable18;
    public static final int[] styleable19;
    public static final int[] styleable20;
    public static final int[] styleable21;
    public static final int[] styleable22;
    public static final int[] styleable23;
    /**
     * styleable24 is the array the styleable24_index fields select from; its literal lists 24
     * values, so valid positions run from 0 to 23.
     */
    public static final int[] styleable24;
    public static final int[] styleable25;
    public static final int[] styleable26;
    public static final int[] styleable27;
    public static final int[] styleable28;
    public static final int[] styleable29;
    /**
     * styleable30 holds 42 values, positions 0 to 41, so every styleable30_index field must stay
     * below 42.
     */
    public static final int[] styleable30;
    public static final int[] styleable31;
    public static final int[] styleable32;
    public static final int[] styleable33;
    public static final int[] styleable34;
    public static final int[] styleable35;
    public static final int[] styleable36;
    public static final int[] styleable37;
    public static final int[] styleable38;
    public static final int[] styleable39;
    public static final int[] styleable40;
    public static final int[] styleable41;
    public static final int[] styleable42;
    public static final int[] styleable43;
    public static final int[] styleable44;
    public static final int[] styleable45;
    public static final int[] styleable46;
    public static final int[] styleable47;
    public static final int[] styleable48;
    public static final int[] styleable49;
    public static final int[] styleable50;
    public static final int[] styleable51;
    public static final int[] styleable52;
    public static final int[] styleable53;
    public static final int[] styleable54;
    public static final int[] styleable55;
    public static final int[] styleable56;
    public static final int[] styleable57;
    public static final int[] styleable58;
    public static final int[] styleable59;
    public static final int[] styleable60;
    public static final int[] styleable61;
    public static final int[] styleable62;
    public static final int[] styleable63;
    public static final int[] styleable64;
    public static final int[] styleable65;
    public static final int[] styleable66;
    public static final int[] styleable67;
    public static final int[] styleable68;
    public static final int[] styleable69;
    public static final int[] styleable70;
    public static final int[] styleable71;
    public static final int[] styleable72;
    public static final int[] styleable73;
    public static final int[] styleable74;
    public static final int[] styleable75;
    public static final int[] styleable76;
    public static final int[] styleable77;
    public static final int[] styleable78;
    public static final int[] styleable79;
    public static final int[] styleable80;
    public static final int[] styleable81;
    public static final int[] styleable82;
    public static final int[] styleable83;
    public static final int[] styleable84;
    public static final int[] styleable85;
    public static final int[] styleable86;
    public static final int[] styleable87;
    public static final int[] styleable88;
    public static final int[] styleable89;
    public static final int[] styleable90;
    public static final int[] styleable91;
    public static final int[] styleable92;
    public static final int[] styleable93;
    public static final int[] styleable94;
    public static final int[] styleable95;
    public static final int[] styleable96;
    public static final int[] styleable97;
    public static final int[] styleable98;
    public static final int[] styleable99;
    public static final int[] styleable100;
    public static final int[] styleable101;
    public static final int[] styleable102;
    public static final int[] styleable103;
    public static final int[] styleable104;
    public static final int[] styleable105;
    public static final int[] styleable106;
    public static final int[] styleable107;
    public static final int[] styleable108;
    public static final int[] styleable109;
    public static final int[] styleable110;
    public static final int[] styleable111;
    public static final int[] styleable112;
    public static final int[] styleable113;
    public static final int[] styleable114;
    public static final int[] styleable115;
    public static final int[] styleable116;
    public static final int[] styleable117;
    public static final int[] styleable118;
    public static final int[] styleable119;
    public static final int[] styleable120;
    public static final int[] styleable121;
    public static final int[] styleable122;
    public static final int[] styleable123;
    public static final int[] styleable124;
    public static final int[] styleable125;
    public static final int[] styleable126;
    public static final int[] styleable127;
    public static final int[] styleable128;
    public static final int[] styleable129;
    public static final int[] styleable130;
    public static final int[] styleable131;
    public static final int[] styleable132;
    /**
     * styleable133 holds 74 values, so its positions, the largest being styleable133_index73, must
     * stay below 74.
     */
    public static final int[] styleable133;
    public static final int[] styleable134;
    public static final int[] styleable135;
    public static final int[] styleable136;
    public static final int[] styleable137;
    public static final int[] styleable138;
    public static final int[] styleable139;
    public static final int[] styleable140;
    public static final int[] styleable141;
    public static final int[] styleable142;
    /**
     * styleable143, the last array, holds three values.
     */
    public static final int[] styleable143;

    static {
        // Runs once, during class initialization, which starts on the first read of any field here
        // from outside the class. Statements execute top to bottom, but none reads another field,
        // so their order does not change any value.
        styleable24_index3 = 3;
        // Assigned here rather than at the declaration, styleable30_index25 is not a constant
        // expression: it cannot serve as a case label in a switch statement, and classes that use
        // it read the value at run time instead of having 25 compiled into their own code.
        styleable30_index25 = 25;
        styleable55_index0 = 0;
        styleable75_index21 = 21;
        styleable83_index0 = 0;
        styleable100_index15 = 15;
        styleable121_index3 = 3;
        styleable131_index8 = 8;
        // Each value follows the naming rule of the class comment, so styleable133_index44 gets
        // 44; renumbering a field without renaming it would leave its name and value in
        // disagreement.
        styleable133_index44 = 44;
        styleable24_index4 = 4;
        styleable30_index26 = 26;
        styleable55_index1 = 1;
        styleable83_index1 = 1;
        styleable121_index4 = 4;
        styleable131_index9 = 9;
        styleable133_index45 = 45;
        styleable24_index5 = 5;
        styleable30_index27 = 27;
        styleable55_index2 = 2;
        styleable76_index0 = 0;
        styleable121_index5 = 5;
        styleable131_index10 = 10;
        styleable133_index46 = 46;
        styleable24_index6 = 6;
        styleable30_index28 = 28;
        styleable76_index1 = 1;
        styleable84_index0 = 0;
        styleable121_index6 = 6;
        styleable131_index12 = 12;
        styleable133_index47 = 47;
        styleable24_index7 = 7;
        styleable30_index29 = 29;
        styleable76_index2 = 2;
        styleable84_index1 = 1;
        styleable121_index7 = 7;
        styleable131_index14 = 14;
        styleable133_index48 = 48;
        styleable24_index8 = 8;
        styleable30_index30 = 30;
        styleable76_index3 = 3;
        styleable121_index8 = 8;
        styleable133_index49 = 49;
        // styleable20_index0 gets 0; the assignments below appear in the same interleaved order as
        // the declarations above.
        styleable20_index0 = 0;
        styleable24_index9 = 9;
        styleable30_index31 = 31;
        styleable121_index9 = 9;
        styleable132_index0 = 0;
        styleable133_index50 = 50;
        styleable20_index1 = 1;
        styleable24_index10 = 10;
        styleable30_index32 = 32;
        styleable77_index1 = 1;
        styleable86_index0 = 0;
        styleable133_index51 = 51;
        styleable20_index2 = 2;
        styleable24_index11 = 11;
        styleable30_index33 = 33;
        styleable77_index2 = 2;
        styleable86_index1 = 1;
        // styleable133_index0 and styleable133_index1 are assigned in the middle of the
        // styleable133 run, after index51; order within this block carries no meaning, since each
        // statement stands alone.
        styleable133_index0 = 0;
        styleable133_index52 = 52;
        styleable20_index3 = 3;
        styleable24_index12 = 12;
        styleable30_index34 = 34;
        styleable77_index3 = 3;
        styleable86_index2 = 2;
        styleable108_index0 = 0;
        styleable133_index1 = 1;
        styleable133_index53 = 53;
        styleable20_index4 = 4;
        styleable24_index13 = 13;
        styleable30_index35 = 35;
        styleable77_index4 = 4;
        styleable133_index2 = 2;
        styleable133_index54 = 54;
        styleable20_index5 = 5;
        styleable24_index14 = 14;
        styleable30_index36 = 36;
        styleable77_index5 = 5;
        styleable87_index0 = 0;
        styleable133_index3 = 3;
        styleable133_index55 = 55;
        styleable20_index6 = 6;
        styleable24_index15 = 15;
        styleable30_index37 = 37;
        styleable77_index7 = 7;
        styleable87_index1 = 1;
        styleable133_index4 = 4;
        styleable133_index56 = 56;
        styleable20_index7 = 7;
        styleable24_index16 = 16;
        styleable30_index39 = 39;
        styleable77_index8 = 8;
        styleable87_index2 = 2;
        styleable111_index0 = 0;
        styleable133_index5 = 5;
        styleable133_index57 = 57;
        styleable20_index8 = 8;
        styleable24_index17 = 17;
        styleable30_index40 = 40;
        styleable77_index9 = 9;
        styleable133_index6 = 6;
        styleable133_index58 = 58;
        styleable20_index9 = 9;
        styleable24_index18 = 18;
        styleable30_index41 = 41;
        styleable77_index10 = 10;
        styleable133_index7 = 7;
        styleable133_index59 = 59;
        styleable20_index10 = 10;
        styleable24_index19 = 19;
        styleable89_index0 = 0;
        styleable113_index0 = 0;
        styleable130_index0 = 0;
        styleable133_index8 = 8;
        styleable133_index60 = 60;
        styleable20_index11 = 11;
        styleable24_index20 = 20;
        styleable78_index0 = 0;
        styleable89_index1 = 1;
        styleable130_index1 = 1;
        styleable133_index9 = 9;
        styleable133_index61 = 61;
        styleable20_index12 = 12;
        styleable24_index21 = 21;
        styleable32_index0 = 0;
        styleable70_index0 = 0;
        styleable78_index1 = 1;
        styleable89_index2 = 2;
        styleable130_index2 = 2;
        styleable133_index10 = 10;
        styleable133_index64 = 64;
        styleable20_index13 = 13;
        // 23 is the largest value usable with styleable24, whose length is 24; styleable24[23]
        // reads 2130969761.
        styleable24_index23 = 23;
        styleable32_index1 = 1;
        styleable70_index1 = 1;
        styleable78_index2 = 2;
        styleable89_index3 = 3;
        styleable130_index3 = 3;
        styleable133_index11 = 11;
        styleable133_index65 = 65;
        styleable20_index14 = 14;
        styleable32_index2 = 2;
        styleable70_index2 = 2;
        styleable78_index3 = 3;
        styleable89_index4 = 4;
        styleable116_index0 = 0;
        styleable130_index4 = 4;
        styleable133_index12 = 12;
        styleable133_index66 = 66;
        styleable20_index15 = 15;
        styleable78_index4 = 4;
        styleable116_index1 = 1;
        styleable130_index5 = 5;
        styleable133_index13 = 13;
        styleable133_index67 = 67;
        styleable20_index16 = 16;
        styleable33_index0 = 0;
        styleable78_index5 = 5;
        styleable116_index2 = 2;
        styleable130_index6 = 6;
        styleable133_index14 = 14;
        styleable133_index68 = 68;
        styleable20_index17 = 17;
        styleable27_index3 = 3;
        styleable33_index1 = 1;
        styleable78_index6 = 6;
        styleable116_index3 = 3;
        styleable130_index7 = 7;
        styleable133_index15 = 15;
        styleable133_index69 = 69;
        styleable20_index18 = 18;
        styleable78_index7 = 7;
        styleable116_index4 = 4;
        styleable130_index8 = 8;
        styleable133_index16 = 16;
        styleable133_index70 = 70;
        styleable20_index19 = 19;
        styleable28_index0 = 0;
        styleable34_index0 = 0;
        styleable74_index0 = 0;
        styleable78_index8 = 8;
        styleable116_index5 = 5;
        styleable130_index9 = 9;
        styleable133_index17 = 17;
        styleable133_index71 = 71;
        styleable20_index20 = 20;
        styleable34_index1 = 1;
        styleable74_index1 = 1;
        styleable78_index9 = 9;
        styleable116_index6 = 6;
        styleable130_index10 = 10;
        styleable133_index18 = 18;
        styleable133_index72 = 72;
        styleable20_index21 = 21;
        styleable34_index2 = 2;
        styleable74_index2 = 2;
        styleable116_index7 = 7;
        styleable130_index11 = 11;
        styleable133_index19 = 19;
        styleable133_index73 = 73;
        styleable20_index22 = 22;
        // With 0 here, styleable30[styleable30_index0] reads 16842804.
        styleable30_index0 = 0;
        styleable74_index3 = 3;
        styleable79_index0 = 0;
        styleable116_index8 = 8;
        styleable130_index12 = 12;
        styleable133_index20 = 20;
        styleable20_index23 = 23;
        styleable30_index1 = 1;
        styleable74_index4 = 4;
        styleable79_index1 = 1;
        styleable116_index9 = 9;
        styleable130_index13 = 13;
        styleable133_index21 = 21;
        styleable134_index0 = 0;
        styleable20_index24 = 24;
        styleable30_index3 = 3;
        styleable74_index5 = 5;
        styleable79_index2 = 2;
        styleable130_index14 = 14;
        styleable133_index22 = 22;
        styleable134_index1 = 1;
        styleable20_index25 = 25;
        styleable30_index4 = 4;
        styleable74_index6 = 6;
        styleable79_index3 = 3;
        styleable99_index0 = 0;
        styleable117_index0 = 0;
        styleable130_index15 = 15;
        styleable133_index23 = 23;
        styleable134_index2 = 2;
        styleable20_index26 = 26;
        styleable30_index5 = 5;
        styleable79_index4 = 4;
        styleable99_index1 = 1;
        styleable117_index1 = 1;
        styleable130_index16 = 16;
        styleable133_index24 = 24;
        styleable30_index6 = 6;
        styleable75_index0 = 0;
        styleable79_index5 = 5;
        styleable99_index2 = 2;
        styleable117_index2 = 2;
        styleable130_index17 = 17;
        styleable133_index25 = 25;
        styleable21_index1 = 1;
        styleable30_index7 = 7;
        styleable75_index1 = 1;
        styleable79_index6 = 6;
        styleable99_index3 = 3;
        styleable117_index3 = 3;
        styleable130_index18 = 18;
        styleable133_index26 = 26;
        styleable21_index2 = 2;
        styleable30_index8 = 8;
        styleable75_index2 = 2;
        styleable79_index7 = 7;
        styleable99_index4 = 4;
        styleable117_index4 = 4;
        styleable130_index19 = 19;
        styleable133_index27 = 27;
        styleable21_index3 = 3;
        styleable30_index9 = 9;
        styleable75_index3 = 3;
        // styleable79[11] reads 2130969830 and styleable79[12] reads 2130969831; the same two
        // values end styleable117 at slots 9 and 10 and sit at slots 19 and 20 of styleable75, and
        // each of those arrays has its own position fields for them.
        styleable79_index11 = 11;
        styleable117_index5 = 5;
        styleable130_index20 = 20;
        styleable133_index28 = 28;
        styleable11_index0 = 0;
        styleable21_index4 = 4;
        styleable30_index10 = 10;
        styleable75_index4 = 4;
        styleable79_index12 = 12;
        // styleable100_index0 gets 0, reading 2130968615, the first of styleable100's 16 values.
        styleable100_index0 = 0;
        styleable117_index6 = 6;
        styleable130_index21 = 21;
        styleable133_index29 = 29;
        styleable11_index1 = 1;
        styleable21_index5 = 5;
        styleable30_index11 = 11;
        styleable75_index5 = 5;
        styleable100_index1 = 1;
        styleable117_index9 = 9;
        styleable130_index22 = 22;
        styleable133_index30 = 30;
        styleable11_index2 = 2;
        styleable21_index6 = 6;
        styleable30_index12 = 12;
        styleable75_index6 = 6;
        styleable80_index0 = 0;
        styleable100_index2 = 2;
        styleable117_index10 = 10;
        styleable130_index23 = 23;
        styleable133_index31 = 31;
        styleable11_index3 = 3;
        styleable21_index7 = 7;
        styleable30_index13 = 13;
        styleable75_index7 = 7;
        styleable80_index1 = 1;
        styleable100_index3 = 3;
        styleable130_index24 = 24;
        styleable133_index32 = 32;
        styleable11_index4 = 4;
        styleable21_index8 = 8;
        styleable30_index14 = 14;
        styleable75_index8 = 8;
        styleable80_index2 = 2;
        styleable100_index4 = 4;
        // With 2 here, styleable118[styleable118_index2] reads 16843840.
        styleable118_index2 = 2;
        styleable130_index25 = 25;
        styleable133_index33 = 33;
        styleable11_index5 = 5;
        styleable21_index9 = 9;
        styleable30_index15 = 15;
        styleable75_index9 = 9;
        styleable80_index3 = 3;
        styleable100_index5 = 5;
        styleable118_index3 = 3;
        styleable130_index26 = 26;
        styleable133_index34 = 34;
        styleable11_index6 = 6;
        styleable30_index16 = 16;
        styleable49_index0 = 0;
        styleable75_index10 = 10;
        styleable80_index4 = 4;
        styleable100_index6 = 6;
        styleable118_index4 = 4;
        styleable133_index35 = 35;
        styleable11_index7 = 7;
        styleable30_index17 = 17;
        styleable49_index1 = 1;
        styleable75_index11 = 11;
        styleable80_index6 = 6;
        styleable100_index7 = 7;
        styleable118_index5 = 5;
        // styleable131_index0 gets 0, so styleable131[0] is 16842901.
        styleable131_index0 = 0;
        styleable133_index36 = 36;
        styleable11_index8 = 8;
        styleable23_index0 = 0;
        styleable30_index18 = 18;
        styleable75_index12 = 12;
        styleable80_index7 = 7;
        styleable100_index8 = 8;
        styleable118_index6 = 6;
        styleable131_index1 = 1;
        styleable133_index37 = 37;
        styleable23_index1 = 1;
        styleable30_index19 = 19;
        styleable75_index13 = 13;
        styleable80_index8 = 8;
        styleable100_index9 = 9;
        styleable131_index2 = 2;
        styleable133_index38 = 38;
        styleable23_index2 = 2;
        styleable30_index20 = 20;
        styleable51_index0 = 0;
        styleable75_index14 = 14;
        styleable80_index9 = 9;
        styleable100_index10 = 10;
        styleable131_index3 = 3;
        styleable133_index39 = 39;
        styleable13_index0 = 0;
        styleable30_index21 = 21;
        styleable75_index15 = 15;
        styleable80_index10 = 10;
        styleable100_index11 = 11;
        styleable131_index4 = 4;
        styleable133_index40 = 40;
        styleable13_index1 = 1;
        // styleable24_index0 gets 0, reading 16843039 from styleable24.
        styleable24_index0 = 0;
        styleable30_index22 = 22;
        styleable75_index16 = 16;
        styleable100_index12 = 12;
        styleable121_index0 = 0;
        styleable131_index5 = 5;
        styleable133_index41 = 41;
        styleable13_index2 = 2;
        styleable24_index1 = 1;
        styleable30_index23 = 23;
        styleable75_index19 = 19;
        styleable100_index13 = 13;
        styleable121_index1 = 1;
        styleable131_index6 = 6;
        styleable133_index42 = 42;
        styleable24_index2 = 2;
        styleable30_index24 = 24;
        styleable75_index20 = 20;
        styleable100_index14 = 14;
        styleable121_index2 = 2;
        styleable131_index7 = 7;
        // Last position assignment; after it every position field holds its final value, while the
        // array fields below stay null until their own statements run.
        styleable133_index43 = 43;
        // Each array literal fixes the array's length by the count of values written, and wrapped
        // lines continue the same sequence: styleable1 holds 29 values, positions 0 to 28, and the
        // first value on its second line, 2130968941, is at position 8.
        styleable1 = new int[]{2130968657, 2130968665, 2130968666, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940,
                2130968941, 2130968985, 2130969010, 2130969011, 2130969043, 2130969210, 2130969218, 2130969224,
                2130969225, 2130969241, 2130969260, 2130969283, 2130969425, 2130969611, 2130969673, 2130969682,
                2130969683, 2130969838, 2130969842, 2130969984, 2130969998};
        // styleable2 and styleable3 each hold one value, so 0 is their only valid position;
        // styleable3's value 16843071 also sits at slot 0 of styleable27 and slot 3 of
        // styleable133.
        styleable2 = new int[]{16842931};
        styleable3 = new int[]{16843071};
        // styleable4 has length 0, so a loop over it runs no times and any index, 0 included,
        // throws ArrayIndexOutOfBoundsException.
        styleable4 = new int[0];
        // styleable5 shares five of its six values with styleable1 but at other positions:
        // 2130969210 is slot 3 here and slot 13 in styleable1.
        styleable5 = new int[]{2130968657, 2130968665, 2130968848, 2130969210, 2130969842, 2130969998};
        styleable6 = new int[]{2130969073, 2130969267};
        styleable7 = new int[]{16842994, 2130968745, 2130968748, 2130969413, 2130969414, 2130969606, 2130969773, 2130969781};
        // styleable8 lists the same six values in the same order as styleable124, but each literal
        // creates its own array, so styleable8 == styleable124 is false while
        // java.util.Arrays.equals on them returns true.
        styleable8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        styleable9 = new int[]{16842960, 16843161};
        styleable10 = new int[]{16843161, 16843849, 16843850, 16843851};
        styleable11 = new int[]{16842964, 16843919, 16844096, 2130969043, 2130969074, 2130969402, 2130969403, 2130969404,
                2130969827};
        styleable12 = new int[]{2130969818, 2130969819, 2130969823, 2130969824};
        styleable13 = new int[]{2130969394, 2130969395, 2130969396};
        // styleable14 also has length 0, so, as with styleable4, reading any slot throws.
        styleable14 = new int[0];
        styleable15 = new int[]{16843033, 2130969805, 2130969981, 2130969982};
        styleable16 = new int[]{16843074, 2130969975, 2130969976, 2130969977};
        styleable17 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        // styleable18 starts with 16842804 at slot 0, as do styleable17, styleable30, styleable87,
        // styleable114, styleable115, styleable134 and styleable136.
        styleable18 = new int[]{16842804, 2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130969023, 2130969024,
                2130969025, 2130969026, 2130969028, 2130969029, 2130969030, 2130969031, 2130969047, 2130969108,
                2130969173, 2130969182, 2130969311, 2130969406, 2130969885, 2130969940};
        // styleable19 holds 127 values over sixteen written lines, positions 0 to 126; its first
        // two, 16842839 and 16842926, precede values from 2130968579 on.
        styleable19 = new int[]{16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
                2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
                2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
                2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
                2130968610, 2130968611, 2130968617, 2130968620, 2130968621, 2130968622, 2130968623, 2130968648,
                2130968718, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968750, 2130968751,
                2130968794, 2130968805, 2130968861, 2130968862, 2130968863, 2130968865, 2130968866, 2130968867,
                2130968868, 2130968893, 2130968895, 2130968917, 2130968951, 2130969007, 2130969008, 2130969009,
                2130969013, 2130969018, 2130969036, 2130969037, 2130969040, 2130969041, 2130969042, 2130969224,
                2130969254, 2130969409, 2130969410, 2130969411, 2130969412, 2130969415, 2130969416, 2130969417,
                2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969640, 2130969641,
                2130969642, 2130969672, 2130969674, 2130969690, 2130969692, 2130969693, 2130969694, 2130969739,
                2130969742, 2130969744, 2130969745, 2130969793, 2130969794, 2130969849, 2130969908, 2130969910,
                2130969911, 2130969912, 2130969914, 2130969915, 2130969916, 2130969917, 2130969928, 2130969929,
                2130970001, 2130970002, 2130970005, 2130970006, 2130970055, 2130970069, 2130970070, 2130970071,
                2130970072, 2130970073, 2130970074, 2130970075, 2130970076, 2130970077, 2130970078};
        // styleable20 holds 27 values; slots 2 through 6 read the consecutive values 2130968669 to
        // 2130968673, and slot 7 then reads 2130968675.
        styleable20 = new int[]{2130968646, 2130968658, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968675,
                2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683,
                2130968684, 2130968685, 2130969226, 2130969227, 2130969310, 2130969530, 2130969535, 2130969618,
                2130969620, 2130970053, 2130970054};
        // styleable21 holds ten values; its one value below 16844000, 16843065, is at slot 0.
        styleable21 = new int[]{16843065, 2130969215, 2130969261, 2130969266, 2130969548, 2130969765, 2130969767, 2130970014,
                2130970017, 2130970024};
        styleable22 = new int[]{2130968619, 2130968667, 2130969043, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096,
                2130969097, 2130969098, 2130969219, 2130969543, 2130969610, 2130969632, 2130969634, 2130969635,
                2130969704};
        styleable23 = new int[]{16843072, 2130968926, 2130969277, 2130969749, 2130969757};
        // Tracing styleable24_index3: counting 16843039 at slot 0, 16843040 at 1 and 16843840 at
        // 2, slot 3 reads 2130968667; slot 21 reads 2130969749 and slot 23, the last, reads
        // 2130969761.
        styleable24 = new int[]{16843039, 16843040, 16843840, 2130968667, 2130968701, 2130968702, 2130968703, 2130968704,
                2130968705, 2130968707, 2130968708, 2130968709, 2130968710, 2130969192, 2130969456, 2130969457,
                2130969458, 2130969632, 2130969634, 2130969635, 2130969639, 2130969749, 2130969757, 2130969761};
        styleable25 = new int[]{2130968625};
        styleable26 = new int[]{2130969689, 2130969760};
        styleable27 = new int[]{16843071, 16843072, 2130968766, 2130968767, 2130968768, 2130968772, 2130968773, 2130968776,
                2130968942, 2130968943, 2130968945, 2130968946, 2130968948};
        styleable28 = new int[]{2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785,
                2130968786, 2130968787, 2130968788};
        styleable29 = new int[]{16843016, 2130968791, 2130968792, 2130968793};
        // styleable30 holds 42 values over six written lines, nine on the first, eight on each of
        // the next four and one on the last; its seven values below 16844000 fill slots 0 to 6.
        styleable30 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968797, 2130968798,
                2130968802, 2130968803, 2130968806, 2130968807, 2130968808, 2130968810, 2130968811, 2130968812,
                2130968813, 2130968814, 2130968815, 2130968816, 2130968821, 2130968822, 2130968823, 2130968825,
                2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130969059,
                2130969216, 2130969242, 2130969246, 2130969711, 2130969749, 2130969757, 2130969770, 2130969930,
                2130969945};
        styleable31 = new int[]{2130968796, 2130968817, 2130968818, 2130968819, 2130969746, 2130969782, 2130969783};
        styleable32 = new int[]{2130969262, 2130969264, 2130969265};
        styleable33 = new int[]{2130968837, 2130968840};
        styleable34 = new int[]{2130968838, 2130969494, 2130969747};
        styleable35 = new int[]{2130968852, 2130968853, 2130968854, 2130968949, 2130969076, 2130969077, 2130969078, 2130969079,
                2130969080, 2130969081, 2130969082, 2130969083, 2130969091, 2130969184, 2130969534, 2130969733,
                2130969735, 2130969828, 2130969984, 2130969986, 2130969987, 2130969994, 2130969997, 2130970000};
        styleable36 = new int[]{2130969325, 2130969326};
        styleable37 = new int[]{16843173, 16843551, 16844359, 2130968626, 2130969306};
        styleable38 = new int[]{16843015, 2130968742, 2130968753, 2130968754};
        // styleable39, styleable42 and styleable67 share long stretches of values from 2130969330
        // upward, but not identical ones: styleable42 skips 2130969348 and 2130969371 and
        // styleable67 skips 2130969364, all of which styleable39 holds, so a slot found in one of
        // these arrays cannot be reused in another.
        styleable39 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
                16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631, 2130968634,
                2130968696, 2130968697, 2130968698, 2130968790, 2130968931, 2130968932, 2130969022, 2130969153,
                2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161,
                2130969162, 2130969163, 2130969164, 2130969165, 2130969167, 2130969168, 2130969169, 2130969170,
                2130969171, 2130969206, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335,
                2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343,
                2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351,
                2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359,
                2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367,
                2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375,
                2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384,
                2130969385, 2130969389, 2130969397, 2130969600, 2130969601, 2130969648, 2130969659, 2130969665,
                2130969684, 2130969685, 2130969686, 2130970027, 2130970029, 2130970031, 2130970060};
        // styleable40 also opens with 16842948, but its slot 1 holds 16842965 where styleable39
        // holds 16842960, so the two diverge from slot 1.
        styleable40 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
                16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
                16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968696, 2130968697, 2130968698,
                2130968790, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968928, 2130968931,
                2130968932, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159,
                2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969167, 2130969168,
                2130969169, 2130969170, 2130969171, 2130969206, 2130969319, 2130969330, 2130969331, 2130969332,
                2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340,
                2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348,
                2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356,
                2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364,
                2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372,
                2130969373, 2130969374, 2130969375, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381,
                2130969382, 2130969383, 2130969384, 2130969385, 2130969389, 2130969390, 2130969397};
        styleable41 = new int[]{2130968934, 2130969664};
        // styleable42 has the same first thirteen values as styleable39, then at slot 13 holds
        // 16843189 where styleable39 holds 16843551.
        styleable42 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
                16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
                2130968631, 2130968634, 2130968696, 2130968697, 2130968698, 2130968790, 2130968927, 2130968931,
                2130968932, 2130969005, 2130969022, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157,
                2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165,
                2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969206, 2130969330, 2130969331,
                2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339,
                2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347,
                2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356,
                2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364,
                2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969372, 2130969373,
                2130969374, 2130969375, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382,
                2130969383, 2130969384, 2130969385, 2130969389, 2130969397, 2130969600, 2130969601, 2130969648,
                2130969659, 2130969665, 2130969686, 2130969816, 2130970029, 2130970031};
        styleable43 = new int[]{2130969305, 2130969826};
        styleable44 = new int[]{16842931, 2130969322, 2130969323, 2130969324, 2130969376, 2130969387, 2130969388};
        styleable45 = new int[]{2130968645, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968986,
                2130968987, 2130968988, 2130969545};
        styleable46 = new int[]{2130968641, 2130968642, 2130968686, 2130968860, 2130969027, 2130969191, 2130969792, 2130969951};
        // styleable47's one value, 2130969043, is also slot 12 of styleable1, slot 3 of
        // styleable11 and slot 1 of styleable48.
        styleable47 = new int[]{2130969043};
        styleable48 = new int[]{2130968851, 2130969043, 2130969084, 2130969085, 2130969216, 2130969770, 2130969774};
        styleable49 = new int[]{2130968699, 2130968700};
        styleable50 = new int[]{16842766, 2130968667, 2130968668, 2130968717, 2130969043, 2130969059, 2130969099, 2130969100,
                2130969216, 2130969228, 2130969533, 2130969680, 2130969711, 2130969749, 2130969757, 2130969770,
                2130970047};
        // styleable51 = {2130968699} matches the first element of styleable49, so
        // styleable51_index0 and styleable49_index0 both read that value.
        styleable51 = new int[]{2130968699};
        styleable52 = new int[]{2130969294, 2130969407};
        styleable53 = new int[]{2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180};
        styleable54 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969172, 2130969181, 2130969182, 2130969183,
                2130970036};
        // With its position fields, styleable55[styleable55_index0] reads 16843017 and
        // styleable55[styleable55_index2] reads 2130969186.
        styleable55 = new int[]{16843017, 16843264, 2130969186};
        styleable56 = new int[]{16842755, 16842960, 16842961};
        // styleable57 is styleable56 without its middle value 16842960, so 16842961 sits at slot 2
        // in styleable56 but at slot 1 here.
        styleable57 = new int[]{16842755, 16842961};
        styleable58 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                16844049, 16844050, 16844051};
        styleable59 = new int[]{16843173, 16844052};
        styleable60 = new int[]{2130968628, 2130968714, 2130968736, 2130968950, 2130968974, 2130969255, 2130969256, 2130969257,
                2130969258, 2130969630, 2130969725, 2130969726, 2130969730, 2130970062};
        styleable61 = new int[]{2130969456, 2130969457, 2130969458, 2130969632, 2130969634, 2130969635, 2130969637, 2130969639};
        styleable62 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
                16843560, 16843770, 16843840, 2130968978, 2130969189, 2130969600, 2130969602, 2130970027, 2130970029,
                2130970031};
        // styleable63 and styleable65 each hold 21 values and agree through slot 15; at slot 16
        // styleable63 holds 2130970064 while styleable65 holds 2130970063, and their last values
        // are 2130970068 and 2130970067.
        styleable63 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130968978, 2130969189, 2130969600, 2130969602, 2130970029, 2130970031, 2130970064,
                2130970065, 2130970066, 2130970067, 2130970068};
        styleable64 = new int[]{2130968978, 2130969022, 2130969189, 2130969303, 2130969602, 2130969648, 2130969654, 2130969655,
                2130969656, 2130969657, 2130969786, 2130970029};
        styleable65 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130968978, 2130969189, 2130969600, 2130969602, 2130970029, 2130970031, 2130970063,
                2130970064, 2130970065, 2130970066, 2130970067};
        styleable66 = new int[]{2130969189, 2130969602, 2130969603, 2130969604, 2130969621, 2130969623, 2130969624, 2130970033,
                2130970034, 2130970035, 2130970057, 2130970058, 2130970059};
        // styleable67 holds nine values below 16844000 at slots 0 to 8, ending with 16843701 and
        // 16843702, and its larger values begin at slot 9 with 2130968696.
        styleable67 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
                2130968696, 2130968697, 2130968698, 2130968790, 2130968931, 2130968932, 2130969206, 2130969330,
                2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338,
                2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346,
                2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354,
                2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362,
                2130969363, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371,
                2130969372, 2130969373, 2130969374, 2130969375, 2130969377, 2130969378, 2130969379, 2130969380,
                2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969389, 2130969397, 2130969531,
                2130969537, 2130969547, 2130969551};
        styleable68 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969011, 2130969016, 2130969541, 2130969768};
        styleable69 = new int[]{16842931, 16842996, 16842997, 16843137};
        styleable70 = new int[]{2130969259, 2130969263, 2130970023};
        styleable71 = new int[]{16843436, 16843437};
        styleable72 = new int[]{2130968660, 2130968661, 2130968662, 2130968663, 2130968667};
        styleable73 = new int[]{2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471};
        styleable74 = new int[]{16843296, 16843916, 2130969035, 2130969777, 2130969778, 2130969779, 2130969780};
        // In styleable75, six values below 16844000 fill slots 0 to 5, 2130968667 is slot 6, and
        // the last slot, 21, reads 2130969999, which is what styleable75_index21 selects.
        styleable75 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968667, 2130968668, 2130968959,
                2130969043, 2130969241, 2130969243, 2130969244, 2130969245, 2130969247, 2130969248, 2130969711,
                2130969749, 2130969757, 2130969830, 2130969831, 2130969999};
        styleable76 = new int[]{16842766, 2130968795, 2130969746, 2130969783};
        // styleable77 slots 8 to 10 read 2130970080, 2130970081 and 2130970082, the largest value
        // written in this class and still below Integer.MAX_VALUE, 2147483647, so these literals
        // compile as int without overflow.
        styleable77 = new int[]{16843277, 2130968667, 2130968993, 2130968994, 2130968995, 2130968996, 2130969616, 2130969691,
                2130970080, 2130970081, 2130970082};
        styleable78 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969275, 2130969287, 2130969288, 2130969295,
                2130969296, 2130969301};
        styleable79 = new int[]{16843237, 2130968769, 2130968797, 2130968799, 2130968800, 2130968801, 2130968802, 2130969711,
                2130969749, 2130969757, 2130969820, 2130969830, 2130969831};
        styleable80 = new int[]{16843015, 2130968742, 2130968744, 2130968746, 2130968747, 2130968753, 2130968789, 2130968804,
                2130969062, 2130969069, 2130970050};
        styleable81 = new int[]{2130969821, 2130969822};
        styleable82 = new int[]{2130969012, 2130969014, 2130969015, 2130969017, 2130969312};
        // styleable83 = {2130968753, 2130970050}; 2130968753 also sits at slot 2 of styleable38
        // and slot 5 of styleable80.
        styleable83 = new int[]{2130968753, 2130970050};
        // styleable84 consists of the pair 2130969749, 2130969757 at slots 0 and 1; that pair
        // appears side by side in styleable24 at slots 21 and 22, in styleable75 at slots 17 and
        // 18 and in styleable121 at slots 8 and 9.
        styleable84 = new int[]{2130969749, 2130969757};
        styleable85 = new int[]{2130969955, 2130969956, 2130969957, 2130969958, 2130970018, 2130970019, 2130970020};
        styleable86 = new int[]{16843958, 16844159, 2130969406};
        styleable87 = new int[]{16842804, 16844159, 2130969406};
        styleable88 = new int[]{2130968667, 2130968839, 2130969304};
        // styleable89 holds five values, read by styleable89_index0 through styleable89_index4 in
        // the order written.
        styleable89 = new int[]{2130969426, 2130969428, 2130969610, 2130969839, 2130969985};
        styleable90 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        styleable91 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968627, 2130968935,
                2130969247, 2130969248, 2130969619, 2130969766, 2130970008};
        styleable92 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969679, 2130969832};
        styleable93 = new int[]{2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559};
        styleable94 = new int[]{2130968631, 2130968634, 2130969022, 2130969599, 2130969601, 2130969648, 2130969684, 2130969685,
                2130969686, 2130970029};
        styleable95 = new int[]{2130969622, 2130969625};
        styleable96 = new int[]{2130968638, 2130968975, 2130969319, 2130969560, 2130969600, 2130969771};
        styleable97 = new int[]{2130968997, 2130969320};
        styleable98 = new int[]{2130969882, 2130969883, 2130969884};
        styleable99 = new int[]{16843093, 16843097, 16843173, 2130969455, 2130969749};
        // styleable100 holds 16 values over two written lines of eight, so its second line covers
        // slots 8 to 15.
        styleable100 = new int[]{2130968615, 2130968667, 2130969043, 2130969273, 2130969274, 2130969279, 2130969280, 2130969284,
                2130969285, 2130969286, 2130969298, 2130969299, 2130969300, 2130969301, 2130969309, 2130969542};
        styleable101 = new int[]{2130969209, 2130969282, 2130969544, 2130969632, 2130969637, 2130969639, 2130969749, 2130969757};
        styleable102 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968720, 2130969014, 2130969015, 2130969033,
                2130969043, 2130969209, 2130969274, 2130969276, 2130969278, 2130969279, 2130969280, 2130969281,
                2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293,
                2130969297, 2130969299, 2130969301, 2130969302, 2130969542, 2130969749, 2130969757, 2130969833,
                2130969834, 2130969835, 2130969836, 2130970009};
        styleable103 = new int[]{2130968836, 2130969880};
        styleable104 = new int[]{2130968647, 2130969019, 2130969020, 2130969021, 2130969405, 2130969527, 2130969536, 2130969605,
                2130969614, 2130969627, 2130969724, 2130969800, 2130969801, 2130969802, 2130969803, 2130969804,
                2130970010, 2130970011, 2130970012};
        styleable105 = new int[]{16843126, 16843465, 2130969629};
        styleable106 = new int[]{2130969817};
        styleable107 = new int[]{16842972, 16843551, 2130969364, 2130969600, 2130970060};
        // styleable108 holds only 2130969494, read through styleable108_index0.
        styleable108 = new int[]{2130969494};
        styleable109 = new int[]{2130969549, 2130970052};
        styleable110 = new int[]{2130969631, 2130969638};
        // styleable111 holds twelve values: three below 16844000 at slots 0 to 2, then 2130969101
        // at slot 3.
        styleable111 = new int[]{16842948, 16842987, 16842993, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105,
                2130969321, 2130969706, 2130969791, 2130969806};
        styleable112 = new int[]{2130969268};
        styleable113 = new int[]{2130968706};
        styleable114 = new int[]{16842804, 16843087, 16843088, 2130968667, 2130968998, 2130969001, 2130969043, 2130969185,
                2130969217, 2130969610, 2130969830, 2130969831, 2130969983};
        styleable115 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968632, 2130968633,
                2130968649, 2130968656, 2130968667, 2130968841, 2130968924, 2130969000, 2130969193, 2130969209,
                2130969217, 2130969249, 2130969318, 2130969687, 2130969688, 2130969736, 2130969737, 2130969738,
                2130969837, 2130969846, 2130970049, 2130970061};
        styleable116 = new int[]{2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968960, 2130968961, 2130968962,
                2130968963, 2130968964};
        // styleable117 slots 7 through 10 read 2130969749, 2130969757, 2130969830 and 2130969831.
        styleable117 = new int[]{2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130969749,
                2130969757, 2130969830, 2130969831};
        styleable118 = new int[]{16843039, 16843040, 16843840, 2130968667, 2130968701, 2130968953, 2130969749, 2130969757};
        styleable119 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969207, 2130969208, 2130969307, 2130969308,
                2130969550, 2130969952, 2130969953, 2130969954, 2130969959, 2130969960, 2130969961, 2130969965,
                2130969966, 2130969972, 2130969973, 2130969974, 2130969978, 2130969979, 2130969980, 2130970014,
                2130970015, 2130970016, 2130970021, 2130970022, 2130970023};
        styleable120 = new int[]{2130969788, 2130969789, 2130969790};
        // styleable121 holds ten values; slot 9, its last, reads 2130969757 and is read through
        // styleable121_index9.
        styleable121 = new int[]{16843039, 2130968613, 2130968635, 2130968664, 2130968667, 2130968668, 2130969043, 2130969528,
                2130969749, 2130969757};
        styleable122 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969673};
        styleable123 = new int[]{16842960, 2130968933};
        // Equal in content to styleable8; editing either literal leaves the other unchanged.
        styleable124 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        styleable125 = new int[]{16843161};
        styleable126 = new int[]{2130969002};
        styleable127 = new int[]{16843044, 16843045, 16843074, 2130969772, 2130969799, 2130969847, 2130969848, 2130969850,
                2130969962, 2130969963, 2130969964, 2130970013, 2130970025, 2130970026};
        // styleable128 holds only 2130970050, the value found at slot 10 of styleable80.
        styleable128 = new int[]{2130970050};
        styleable129 = new int[]{16842754, 16842994, 16843087};
        // styleable130 holds 27 values over four written lines, eight on each of the first three
        // and three on the last.
        styleable130 = new int[]{2130969851, 2130969852, 2130969853, 2130969854, 2130969855, 2130969856, 2130969857, 2130969858,
                2130969859, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864, 2130969865, 2130969866,
                2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969874, 2130969875,
                2130969877, 2130969878, 2130969879};
        // styleable131 holds 16 values, nine on its first written line and seven on its second, so
        // slot 15 is 2130969940.
        styleable131 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130969173, 2130969182, 2130969885, 2130969940};
        styleable132 = new int[]{2130969935};
        // styleable133 holds 74 values over ten written lines: nine on the first, eight on each of
        // the next eight and one on the last, 2130969845 at slot 73.
        styleable133 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968725, 2130968726,
                2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734,
                2130968735, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968976,
                2130968977, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055,
                2130969056, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969070,
                2130969071, 2130969075, 2130969211, 2130969212, 2130969213, 2130969214, 2130969220, 2130969221,
                2130969222, 2130969223, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969661,
                2130969662, 2130969663, 2130969676, 2130969677, 2130969678, 2130969749, 2130969757, 2130969809,
                2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969843, 2130969844,
                2130969845};
        // styleable134 holds three values, matching its three position fields.
        styleable134 = new int[]{16842804, 2130969057, 2130969058};
        styleable135 = new int[]{16842927, 16843072, 2130968743, 2130968849, 2130968850, 2130968936, 2130968937, 2130968938,
                2130968939, 2130968940, 2130968941, 2130969425, 2130969427, 2130969529, 2130969542, 2130969608,
                2130969609, 2130969673, 2130969838, 2130969840, 2130969841, 2130969984, 2130969988, 2130969989,
                2130969990, 2130969991, 2130969992, 2130969993, 2130969995, 2130969996};
        styleable136 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968667, 2130969769};
        styleable137 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                16843770, 16843840, 2130970027};
        styleable138 = new int[]{16842960, 2130968655, 2130968929, 2130968930, 2130969038, 2130969320, 2130969597, 2130969648,
                2130969807, 2130970028, 2130970030};
        styleable139 = new int[]{2130968933, 2130969700, 2130969701, 2130969702, 2130969703};
        styleable140 = new int[]{16842752, 16842970, 2130969633, 2130969636, 2130969950};
        styleable141 = new int[]{16842964, 2130968667, 2130968668};
        styleable142 = new int[]{16842948};
        // styleable143 is the last assignment; once it runs the initializer ends, class
        // initialization completes, and every field keeps the value set here while the class stays
        // loaded.
        styleable143 = new int[]{16842960, 16842994, 16842995};
    }
}
