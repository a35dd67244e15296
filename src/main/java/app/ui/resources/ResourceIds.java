/*
 * Supplies two kinds of fixed data, both as static fields and with no methods: int positions (the
 * RES_ fields) and int[] tables of ids (the ATTRS_ fields). A position is used as array[index] to
 * read one id from a table. The class records no link between a given RES_ constant and a given
 * ATTRS_ table, so the same number is reused under many names. Each non-empty table keeps its ids
 * in strictly ascending order, and the positions depend on that order. Adding or removing an id
 * moves every entry after it and changes what each later position reads.
 */
package app.ui.resources;

/** Styleable attribute id arrays and the indices of attributes within them. */
public final class ResourceIds {

    /**
     * Each RES_ field is a public static final int set from a literal, which makes it a
     * compile-time constant: the compiler copies its value into every class that reads it, so a
     * changed number here reaches other classes only once they are recompiled. Values are
     * zero-based positions, so 12 reads the thirteenth entry of a table and needs at least 13 ids;
     * in ATTRS_a it would read 2130969106, while in ATTRS_e, with six entries, it would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int RES_A0 = 12;
    public static final int RES_A1 = 36;
    /**
     * Among constants with the same trailing digit, values often climb by one in declaration
     * order, as RES_A5 = 4 through RES_F5 = 9. Where such a run skips, as RES_N5 = 6 followed by
     * RES_O5 = 9, positions 7 and 8 get no name from that run.
     */
    public static final int RES_A5 = 4;
    public static final int RES_A6 = 5;
    public static final int RES_A7 = 13;
    /**
     * At 67 this is one of the highest positions declared, so a table it is used with needs at
     * least 68 entries; that rules out short tables such as ATTRS_a, with 29, where the read would
     * throw ArrayIndexOutOfBoundsException.
     */
    public static final int RES_A8 = 67;
    public static final int RES_B0 = 13;
    public static final int RES_B1 = 37;
    /**
     * RES_B2, RES_B3 and RES_B4 all hold 0, the first entry of a table; equal values are kept
     * under separate names, and changing one leaves the others at 0.
     */
    public static final int RES_B2 = 0;
    public static final int RES_B3 = 0;
    public static final int RES_B4 = 0;
    public static final int RES_B5 = 5;
    public static final int RES_B6 = 6;
    public static final int RES_B7 = 14;
    public static final int RES_B8 = 68;
    public static final int RES_C0 = 14;
    public static final int RES_C1 = 39;
    public static final int RES_C2 = 1;
    public static final int RES_C3 = 1;
    public static final int RES_C4 = 1;
    public static final int RES_C5 = 6;
    public static final int RES_C6 = 7;
    public static final int RES_C7 = 15;
    public static final int RES_C8 = 69;
    public static final int RES_D0 = 15;
    public static final int RES_D1 = 40;
    public static final int RES_D2 = 2;
    public static final int RES_D3 = 2;
    public static final int RES_D5 = 7;
    public static final int RES_D6 = 8;
    public static final int RES_D7 = 16;
    public static final int RES_D8 = 70;
    public static final int RES_E0 = 16;
    public static final int RES_E1 = 41;
    public static final int RES_E3 = 3;
    public static final int RES_E5 = 8;
    public static final int RES_E6 = 9;
    public static final int RES_E7 = 17;
    /**
     * At 71 this is the largest position in the class, so any table it is used with must hold at
     * least 72 ids. ATTRS_E, with 127, fits; ATTRS_D, with 22, would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int RES_E8 = 71;
    public static final int RES_F0 = 17;
    /**
     * The 4-suffixed constants restart at 0 six times, at RES_F4, RES_J4, RES_O4, RES_a4, RES_l4
     * and RES_y4, each run starting from a table's first position; the longest, from RES_a4,
     * reaches 12 at RES_j4.
     */
    public static final int RES_F4 = 0;
    public static final int RES_F5 = 9;
    public static final int RES_F6 = 10;
    public static final int RES_F7 = 18;
    /**
     * RES_G through RES_Z count from 0 to 19 with no gap, one per capital letter, while RES_l to
     * RES_t and RES_w to RES_y each start over at 0; a table read at every position of the capital
     * run needs at least 20 entries.
     */
    public static final int RES_G = 0;
    public static final int RES_G0 = 18;
    public static final int RES_G1 = 0;
    public static final int RES_G3 = 1;
    public static final int RES_G4 = 1;
    public static final int RES_G6 = 11;
    public static final int RES_G7 = 19;
    public static final int RES_G8 = 0;
    public static final int RES_H = 1;
    public static final int RES_H0 = 19;
    public static final int RES_H1 = 1;
    public static final int RES_H3 = 2;
    public static final int RES_H4 = 2;
    public static final int RES_H5 = 0;
    public static final int RES_H6 = 12;
    public static final int RES_H7 = 20;
    public static final int RES_H8 = 1;
    public static final int RES_I = 2;
    public static final int RES_I0 = 20;
    public static final int RES_I1 = 2;
    public static final int RES_I3 = 3;
    public static final int RES_I5 = 1;
    public static final int RES_I6 = 13;
    public static final int RES_I7 = 21;
    public static final int RES_I8 = 2;
    public static final int RES_J = 3;
    public static final int RES_J0 = 21;
    public static final int RES_J1 = 3;
    public static final int RES_J3 = 4;
    public static final int RES_J4 = 0;
    public static final int RES_J5 = 2;
    public static final int RES_J6 = 14;
    public static final int RES_J7 = 22;
    public static final int RES_K = 4;
    /**
     * RES_J0 = 21 is followed by RES_K0 = 23, so position 22 has no name in this run. An id
     * inserted into a table before position 23 would need RES_K0 and every larger constant used
     * with that table raised by one, but not those below the insertion point.
     */
    public static final int RES_K0 = 23;
    public static final int RES_K1 = 4;
    public static final int RES_K3 = 6;
    public static final int RES_K4 = 1;
    public static final int RES_K5 = 3;
    public static final int RES_K6 = 15;
    public static final int RES_K7 = 23;
    public static final int RES_L = 5;
    public static final int RES_L1 = 5;
    public static final int RES_L3 = 7;
    public static final int RES_L4 = 2;
    public static final int RES_L5 = 4;
    public static final int RES_L6 = 16;
    public static final int RES_L7 = 24;
    public static final int RES_M = 6;
    public static final int RES_M1 = 6;
    public static final int RES_M3 = 8;
    public static final int RES_M5 = 5;
    public static final int RES_M6 = 17;
    public static final int RES_M7 = 25;
    public static final int RES_N = 7;
    public static final int RES_N3 = 9;
    public static final int RES_N5 = 6;
    public static final int RES_N6 = 18;
    public static final int RES_N7 = 26;
    public static final int RES_O = 8;
    /**
     * RES_O0, RES_T0, RES_f0 and RES_r0 all hold 3, the fourth entry of a table: in ATTRS_a that
     * is 2130968924, in ATTRS_e it is 2130969270, and in ATTRS_f, which has two entries, it is out
     * of range.
     */
    public static final int RES_O0 = 3;
    public static final int RES_O4 = 0;
    public static final int RES_O5 = 9;
    public static final int RES_O6 = 19;
    public static final int RES_O7 = 27;
    public static final int RES_P = 9;
    public static final int RES_P1 = 0;
    public static final int RES_P3 = 0;
    public static final int RES_P4 = 1;
    public static final int RES_P5 = 10;
    public static final int RES_P6 = 20;
    public static final int RES_P7 = 28;
    public static final int RES_Q = 10;
    public static final int RES_Q1 = 1;
    public static final int RES_Q3 = 1;
    public static final int RES_Q4 = 2;
    public static final int RES_Q6 = 21;
    public static final int RES_Q7 = 29;
    public static final int RES_R = 11;
    /**
     * RES_R0 to RES_Z0 run 0, 1, then 3 up to 9, skipping 2, so RES_T0 names the fourth entry even
     * though it is the third name of the run.
     */
    public static final int RES_R0 = 0;
    public static final int RES_R3 = 2;
    public static final int RES_R4 = 3;
    public static final int RES_R5 = 2;
    public static final int RES_R6 = 22;
    public static final int RES_R7 = 30;
    public static final int RES_S = 12;
    public static final int RES_S0 = 1;
    public static final int RES_S1 = 0;
    public static final int RES_S3 = 3;
    public static final int RES_S4 = 4;
    public static final int RES_S5 = 3;
    public static final int RES_S6 = 23;
    public static final int RES_S7 = 31;
    public static final int RES_T = 13;
    public static final int RES_T0 = 3;
    public static final int RES_T1 = 1;
    public static final int RES_T2 = 0;
    public static final int RES_T3 = 4;
    public static final int RES_T5 = 4;
    public static final int RES_T6 = 24;
    public static final int RES_T7 = 32;
    public static final int RES_U = 14;
    public static final int RES_U0 = 4;
    public static final int RES_U1 = 2;
    public static final int RES_U2 = 1;
    public static final int RES_U3 = 5;
    public static final int RES_U5 = 5;
    public static final int RES_U6 = 25;
    public static final int RES_U7 = 33;
    public static final int RES_V = 15;
    public static final int RES_V0 = 5;
    public static final int RES_V3 = 6;
    public static final int RES_V5 = 6;
    public static final int RES_V6 = 26;
    public static final int RES_V7 = 34;
    public static final int RES_W = 16;
    public static final int RES_W0 = 6;
    public static final int RES_W3 = 7;
    public static final int RES_W7 = 35;
    public static final int RES_X = 17;
    public static final int RES_X0 = 7;
    public static final int RES_X3 = 8;
    /**
     * The 6-suffixed capitals RES_A6 to RES_V6 step from 5 to 26 without a gap; here the run
     * restarts, with RES_X6 to RES_Z6 naming positions 0 to 2.
     */
    public static final int RES_X6 = 0;
    public static final int RES_X7 = 36;
    public static final int RES_Y = 18;
    public static final int RES_Y0 = 8;
    public static final int RES_Y3 = 9;
    public static final int RES_Y6 = 1;
    public static final int RES_Y7 = 37;
    public static final int RES_Z = 19;
    public static final int RES_Z0 = 9;
    public static final int RES_Z2 = 0;
    public static final int RES_Z5 = 0;
    public static final int RES_Z6 = 2;
    /**
     * From RES_A7 = 13 to RES_Z7 = 38 the 7-suffixed capitals step by one with no gap, 26 values
     * in all. If an id is inserted inside positions 13 to 38 of a table they index, every one of
     * them at or after the insertion point must be raised by one to keep reading the same ids.
     */
    public static final int RES_Z7 = 38;
    public static final int RES_a0 = 20;
    public static final int RES_a1 = 10;
    public static final int RES_a3 = 1;
    public static final int RES_a4 = 0;
    /**
     * Unlike the capital restart at RES_X6 = 0, this lower-case 6-suffixed run begins at 1 and
     * climbs by one to RES_i6 = 9.
     */
    public static final int RES_a6 = 1;
    public static final int RES_a7 = 3;
    public static final int RES_a8 = 39;
    public static final int RES_b0 = 21;
    public static final int RES_b1 = 11;
    public static final int RES_b3 = 2;
    public static final int RES_b4 = 1;
    public static final int RES_b6 = 2;
    /**
     * RES_a7 = 3 is followed by RES_b7 = 5, and RES_g7 = 10 by RES_h7 = 12, so this run has holes
     * at 4 and 11; it then jumps to 17 and 19 at RES_i7 and RES_j7.
     */
    public static final int RES_b7 = 5;
    public static final int RES_b8 = 40;
    public static final int RES_c1 = 12;
    public static final int RES_c3 = 3;
    public static final int RES_c4 = 2;
    public static final int RES_c6 = 3;
    public static final int RES_c7 = 6;
    public static final int RES_c8 = 41;
    /**
     * RES_a0 = 20 and RES_b0 = 21 carry the same numbers as RES_I0 and RES_J0, while RES_d0 opens
     * a fresh run that climbs by one to RES_k0 = 8.
     */
    public static final int RES_d0 = 1;
    public static final int RES_d1 = 13;
    public static final int RES_d3 = 4;
    public static final int RES_d4 = 3;
    public static final int RES_d6 = 4;
    public static final int RES_d7 = 7;
    public static final int RES_d8 = 42;
    public static final int RES_e0 = 2;
    public static final int RES_e1 = 14;
    public static final int RES_e3 = 5;
    public static final int RES_e4 = 4;
    public static final int RES_e6 = 5;
    public static final int RES_e7 = 8;
    public static final int RES_e8 = 43;
    public static final int RES_f0 = 3;
    public static final int RES_f1 = 15;
    public static final int RES_f4 = 5;
    public static final int RES_f6 = 6;
    public static final int RES_f7 = 9;
    public static final int RES_f8 = 44;
    public static final int RES_g0 = 4;
    public static final int RES_g1 = 16;
    public static final int RES_g3 = 0;
    public static final int RES_g4 = 6;
    public static final int RES_g6 = 7;
    public static final int RES_g7 = 10;
    public static final int RES_g8 = 45;
    public static final int RES_h0 = 5;
    public static final int RES_h1 = 17;
    public static final int RES_h3 = 1;
    public static final int RES_h4 = 7;
    public static final int RES_h6 = 8;
    public static final int RES_h7 = 12;
    public static final int RES_h8 = 46;
    public static final int RES_i0 = 6;
    public static final int RES_i1 = 18;
    public static final int RES_i3 = 2;
    /**
     * RES_h4 = 7 is followed by RES_i4 = 11 and RES_j4 = 12, so positions 8 to 10 take no name
     * from this run.
     */
    public static final int RES_i4 = 11;
    public static final int RES_i6 = 9;
    public static final int RES_i7 = 17;
    public static final int RES_i8 = 47;
    public static final int RES_j0 = 7;
    public static final int RES_j1 = 19;
    public static final int RES_j2 = 0;
    public static final int RES_j3 = 3;
    public static final int RES_j4 = 12;
    public static final int RES_j7 = 19;
    public static final int RES_j8 = 48;
    public static final int RES_k0 = 8;
    public static final int RES_k1 = 20;
    public static final int RES_k2 = 2;
    public static final int RES_k3 = 4;
    public static final int RES_k8 = 49;
    public static final int RES_l = 0;
    public static final int RES_l1 = 21;
    public static final int RES_l2 = 3;
    public static final int RES_l3 = 5;
    public static final int RES_l4 = 0;
    /**
     * RES_l7 and RES_n7 both hold 0; the lower-case run then continues from RES_o7 = 1 up to
     * RES_z7 = 12 without a gap.
     */
    public static final int RES_l7 = 0;
    public static final int RES_l8 = 50;
    public static final int RES_m = 1;
    public static final int RES_m1 = 22;
    public static final int RES_m2 = 4;
    public static final int RES_m3 = 6;
    public static final int RES_m4 = 1;
    public static final int RES_m5 = 0;
    public static final int RES_m8 = 51;
    public static final int RES_n = 2;
    public static final int RES_n1 = 23;
    public static final int RES_n2 = 5;
    public static final int RES_n3 = 7;
    public static final int RES_n4 = 2;
    public static final int RES_n7 = 0;
    public static final int RES_n8 = 52;
    public static final int RES_o = 3;
    /**
     * RES_o0 to RES_z0 cover positions 0 to 11 without a gap, twelve names in a row.
     */
    public static final int RES_o0 = 0;
    public static final int RES_o1 = 24;
    public static final int RES_o2 = 6;
    public static final int RES_o3 = 8;
    public static final int RES_o4 = 3;
    public static final int RES_o7 = 1;
    public static final int RES_o8 = 53;
    public static final int RES_p = 4;
    public static final int RES_p0 = 1;
    public static final int RES_p1 = 25;
    public static final int RES_p3 = 9;
    public static final int RES_p4 = 4;
    public static final int RES_p7 = 2;
    public static final int RES_p8 = 54;
    public static final int RES_q = 5;
    public static final int RES_q0 = 2;
    public static final int RES_q1 = 26;
    public static final int RES_q2 = 0;
    public static final int RES_q3 = 10;
    /**
     * RES_p4 = 4 is followed by RES_q4 = 6, leaving position 5 unnamed in the run that starts at
     * RES_l4 = 0 and ends at RES_u4 = 10.
     */
    public static final int RES_q4 = 6;
    public static final int RES_q7 = 3;
    public static final int RES_q8 = 55;
    public static final int RES_r = 6;
    public static final int RES_r0 = 3;
    public static final int RES_r1 = 27;
    public static final int RES_r2 = 1;
    public static final int RES_r3 = 11;
    public static final int RES_r4 = 7;
    public static final int RES_r6 = 0;
    public static final int RES_r7 = 4;
    public static final int RES_r8 = 56;
    public static final int RES_s = 7;
    public static final int RES_s0 = 4;
    public static final int RES_s1 = 28;
    public static final int RES_s3 = 12;
    public static final int RES_s4 = 8;
    public static final int RES_s5 = 0;
    public static final int RES_s6 = 1;
    public static final int RES_s7 = 5;
    public static final int RES_s8 = 57;
    public static final int RES_t = 8;
    public static final int RES_t0 = 5;
    public static final int RES_t1 = 29;
    public static final int RES_t3 = 13;
    public static final int RES_t4 = 9;
    public static final int RES_t6 = 2;
    public static final int RES_t7 = 6;
    public static final int RES_t8 = 58;
    public static final int RES_u0 = 6;
    public static final int RES_u1 = 30;
    public static final int RES_u2 = 0;
    public static final int RES_u3 = 14;
    public static final int RES_u4 = 10;
    public static final int RES_u7 = 7;
    public static final int RES_u8 = 59;
    public static final int RES_v0 = 7;
    public static final int RES_v1 = 31;
    public static final int RES_v3 = 15;
    public static final int RES_v6 = 0;
    public static final int RES_v7 = 8;
    /**
     * After RES_u8 = 59 this run resumes at 62, so 60 and 61 carry no 8-suffixed name; otherwise
     * the run from RES_a8 = 39 is unbroken through RES_E8 = 71. Below 39, only RES_G8, RES_H8 and
     * RES_I8 hold 8-suffixed positions, 0 to 2.
     */
    public static final int RES_v8 = 62;
    public static final int RES_w = 0;
    public static final int RES_w0 = 8;
    public static final int RES_w1 = 32;
    public static final int RES_w2 = 0;
    public static final int RES_w3 = 16;
    public static final int RES_w5 = 0;
    public static final int RES_w6 = 1;
    public static final int RES_w7 = 9;
    public static final int RES_w8 = 63;
    public static final int RES_x = 1;
    public static final int RES_x0 = 9;
    public static final int RES_x1 = 33;
    public static final int RES_x2 = 1;
    /**
     * The lower-case 3-suffixed run climbs from RES_g3 = 0 to RES_w3 = 16, then jumps to 19 here,
     * leaving 17 and 18 unnamed, and ends at RES_z3 = 21.
     */
    public static final int RES_x3 = 19;
    public static final int RES_x5 = 1;
    public static final int RES_x6 = 2;
    public static final int RES_x7 = 10;
    public static final int RES_x8 = 64;
    public static final int RES_y = 2;
    public static final int RES_y0 = 10;
    public static final int RES_y1 = 34;
    public static final int RES_y3 = 20;
    public static final int RES_y4 = 0;
    public static final int RES_y5 = 2;
    public static final int RES_y6 = 3;
    public static final int RES_y7 = 11;
    public static final int RES_y8 = 65;
    public static final int RES_z0 = 11;
    public static final int RES_z1 = 35;
    public static final int RES_z3 = 21;
    public static final int RES_z4 = 1;
    public static final int RES_z5 = 3;
    public static final int RES_z6 = 4;
    public static final int RES_z7 = 12;
    /**
     * Every RES_ value lies between 0 and 71, so none reaches past the end of ATTRS_E. Many exceed
     * the length of the short tables below, so whether a read stays in range depends on which
     * table a constant is paired with.
     */
    public static final int RES_z8 = 66;

    /**
     * Holds 29 ids in strictly ascending order, so its valid positions are 0 to 28; position 12
     * reads 2130969106 and position 13 reads 2130969270. Each ATTRS_ field is a final reference to
     * an array built once, when the class is initialised.
     */
    public static final int[] ATTRS_a = {
            2130968652, 2130968659, 2130968660, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968986,
            2130969044, 2130969045, 2130969106, 2130969270, 2130969278, 2130969286, 2130969287, 2130969291, 2130969311, 2130969334,
            2130969484, 2130969682, 2130969738, 2130969745, 2130969746, 2130970069, 2130970073, 2130970215, 2130970229
    };
    /**
     * One id only, so 0 is its one valid position, and a value such as RES_H = 1 used with it
     * throws ArrayIndexOutOfBoundsException. ATTRS_R2, ATTRS_e2 and ATTRS_f5 also hold this id at
     * position 0.
     */
    public static final int[] ATTRS_b = {16842931};
    /**
     * Its single id, 16843071, also sits in ATTRS_N0 at position 0 but in ATTRS_Z1 at position 11,
     * so the position that reads a given id depends on the table.
     */
    public static final int[] ATTRS_c = {16843071};
    /**
     * Empty: its length is 0, a loop over it runs no times, and any position, even 0, throws
     * ArrayIndexOutOfBoundsException. Each new int[0] creates its own object, so ATTRS_d ==
     * ATTRS_z is false while Arrays.equals on the two returns true.
     */
    public static final int[] ATTRS_d = new int[0];
    /**
     * Five of its six ids also occur in ATTRS_a, but at other positions: 2130969270 is at 3 here
     * and 13 there, and 2130970229 is the last entry of both, at 5 here and 28 there. A position
     * is therefore meaningful only for the table it was counted in.
     */
    public static final int[] ATTRS_e = {
            2130968652, 2130968659, 2130968837, 2130969270, 2130970073, 2130970229
    };
    public static final int[] ATTRS_f = {2130969168, 2130969317};
    /**
     * Mixes ids below 16845000 with ids above 2130968000. As in every table here that holds both,
     * the smaller ones come first, so 16842994 is at position 0 and the seven larger ids follow at
     * 1 to 7.
     */
    public static final int[] ATTRS_g = {16842994, 2130968738, 2130968741, 2130969456, 2130969457, 2130969678, 2130969916, 2130969935};
    /**
     * Holds the same six ids in the same order as ATTRS_l6, yet the two fields are separate array
     * objects, so ATTRS_h == ATTRS_l6 is false and a change to an element of one leaves the other
     * as it was.
     */
    public static final int[] ATTRS_h = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] ATTRS_i = {16842960, 16843161};
    /**
     * 16843161 is at position 0 here and in ATTRS_m6, but at position 1 in ATTRS_i, which lists
     * 16842960 before it.
     */
    public static final int[] ATTRS_j = {16843161, 16843849, 16843850, 16843851};
    public static final int[] ATTRS_k = {
            16842964, 16843919, 16844096, 2130969106, 2130969169, 2130969444, 2130969445, 2130969446, 2130970033
    };
    public static final int[] ATTRS_u = {2130970024, 2130970025, 2130970029, 2130970030};
    public static final int[] ATTRS_v = {2130969439, 2130969440, 2130969441};
    /**
     * Empty like ATTRS_d: its length is 0, and every position read from it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] ATTRS_z = new int[0];
    public static final int[] ATTRS_A = {16843033, 2130970013, 2130970212, 2130970213};
    public static final int[] ATTRS_B = {16843074, 2130970205, 2130970206, 2130970207};
    public static final int[] ATTRS_C = {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    /**
     * 22 ids, valid positions 0 to 21; its one id below 16845000, 16842804, sits at position 0,
     * and the same value also opens ATTRS_C, ATTRS_Q0, ATTRS_I4, ATTRS_t5, ATTRS_u5, ATTRS_F8 and
     * ATTRS_K8.
     */
    public static final int[] ATTRS_D = {
            16842804, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649, 2130969087, 2130969088, 2130969089, 2130969090,
            2130969092, 2130969093, 2130969094, 2130969095, 2130969110, 2130969210, 2130969246, 2130969255, 2130969361, 2130969448,
            2130970124, 2130970179
    };
    /**
     * 127 ids, positions 0 to 126, and every RES_ value fits inside it. The two ids below 16845000
     * take positions 0 and 1, so 2130968579 is at position 2. A position counts entries, not ids:
     * the values jump from 2130968591 at 14 to 2130968593 at 15 without an empty slot between.
     */
    public static final int[] ATTRS_E = {
            16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587,
            2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
            2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
            2130968609, 2130968610, 2130968611, 2130968615, 2130968619, 2130968620, 2130968621, 2130968622, 2130968643, 2130968702,
            2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968743, 2130968744, 2130968778, 2130968789, 2130968850,
            2130968851, 2130968852, 2130968854, 2130968855, 2130968856, 2130968857, 2130968882, 2130968884, 2130968906, 2130968939,
            2130969041, 2130969042, 2130969043, 2130969047, 2130969052, 2130969099, 2130969100, 2130969103, 2130969104, 2130969105,
            2130969286, 2130969304, 2130969452, 2130969453, 2130969454, 2130969455, 2130969458, 2130969459, 2130969460, 2130969461,
            2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969712, 2130969713, 2130969714, 2130969737, 2130969739,
            2130969769, 2130969771, 2130969772, 2130969773, 2130969867, 2130969870, 2130969871, 2130969872, 2130969984, 2130969985,
            2130970089, 2130970147, 2130970149, 2130970150, 2130970151, 2130970153, 2130970154, 2130970155, 2130970156, 2130970167,
            2130970168, 2130970232, 2130970233, 2130970235, 2130970236, 2130970311, 2130970326, 2130970327, 2130970328, 2130970329,
            2130970330, 2130970331, 2130970332, 2130970333, 2130970334, 2130970335
    };
    /**
     * Same length as ATTRS_D, 22, yet the two share no id, so a position valid in both reads
     * unrelated ids.
     */
    public static final int[] ATTRS_F = {
            2130968653, 2130968663, 2130968664, 2130968665, 2130968666, 2130968667, 2130968669, 2130968670, 2130968671, 2130968672,
            2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130969288, 2130969289, 2130969556, 2130969690, 2130969693,
            2130970309, 2130970310
    };
    public static final int[] ATTRS_c0 = {
            16843065, 2130969275, 2130969312, 2130969597, 2130969909, 2130969911, 2130970276, 2130970279, 2130970284
    };
    public static final int[] ATTRS_l0 = {
            2130968618, 2130968661, 2130969106, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193,
            2130969279, 2130969593, 2130969681, 2130969705, 2130969707, 2130969708, 2130969813
    };
    public static final int[] ATTRS_m0 = {16843072, 2130968914, 2130969328};
    public static final int[] ATTRS_n0 = {
            16843039, 16843040, 16843840, 2130968661, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968692, 2130968693,
            2130968694, 2130968695, 2130969263, 2130969504, 2130969505, 2130969506, 2130969705, 2130969707, 2130969708, 2130969711,
            2130969876, 2130969884, 2130969908
    };
    public static final int[] ATTRS_L0 = {2130968625};
    public static final int[] ATTRS_M0 = {2130969768, 2130969907};
    public static final int[] ATTRS_N0 = {
            16843071, 16843072, 2130968747, 2130968748, 2130968749, 2130968751, 2130968752, 2130968753, 2130968930, 2130968931, 2130968933,
            2130968934, 2130968936
    };
    public static final int[] ATTRS_P0 = {16843016, 2130968775, 2130968776, 2130968777};
    /**
     * Its seven ids below 16845000 fill positions 0 to 6, so the first larger id, 2130968781, is
     * at position 7. One more small id would push every larger id, and every position naming one,
     * up by one.
     */
    public static final int[] ATTRS_Q0 = {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968781, 2130968782, 2130968786, 2130968787, 2130968790,
            2130968791, 2130968792, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968805, 2130968806,
            2130968807, 2130968809, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130969128, 2130969276,
            2130969292, 2130969296, 2130969818, 2130969876, 2130969884, 2130969913, 2130970169, 2130970184
    };
    public static final int[] ATTRS_F1 = {
            2130968780, 2130968801, 2130968802, 2130968803, 2130969873, 2130969936, 2130969937
    };
    public static final int[] ATTRS_N1 = {2130969313, 2130969315, 2130969316};
    public static final int[] ATTRS_O1 = {2130968826, 2130968829};
    public static final int[] ATTRS_R1 = {2130968827, 2130969535, 2130969874};
    public static final int[] ATTRS_V1 = {
            2130968841, 2130968842, 2130968843, 2130968937, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176,
            2130969177, 2130969178, 2130969186, 2130969257, 2130969559, 2130969856, 2130969858, 2130970034, 2130970215, 2130970217,
            2130970218, 2130970225, 2130970228, 2130970231
    };
    public static final int[] ATTRS_W1 = {2130969370, 2130969371};
    public static final int[] ATTRS_X1 = {16843173, 16843551, 16844359, 2130968626, 2130969357};
    public static final int[] ATTRS_Y1 = {16843015, 2130968735, 2130968745, 2130968746};
    /**
     * Shares most ids with ATTRS_c2 but not their positions. Both agree on positions 0 to 12,
     * ending with 16843072, but ATTRS_c2 then inserts 16843189 and 16843190, so 16843551 is at 13
     * here and 15 there.
     */
    public static final int[] ATTRS_Z1 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
            16843840, 2130968629, 2130968632, 2130968681, 2130968682, 2130968683, 2130968774, 2130968919, 2130968920, 2130969086, 2130969226,
            2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237,
            2130969238, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969266, 2130969375, 2130969376, 2130969377, 2130969378,
            2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389,
            2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400,
            2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411,
            2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969422, 2130969423,
            2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969434, 2130969442, 2130969647, 2130969648,
            2130969720, 2130969727, 2130969735, 2130969763, 2130969764, 2130969765, 2130970287, 2130970289, 2130970291, 2130970317
    };
    /**
     * Opens with 16842948, like ATTRS_Z1, ATTRS_c2 and ATTRS_P2, but its second id, 16842965,
     * differs from theirs, so from position 1 onward the same position reads different ids in
     * these tables.
     */
    public static final int[] ATTRS_a2 = {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092,
            2130968681, 2130968682, 2130968683, 2130968774, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968916, 2130968919,
            2130968920, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235,
            2130969236, 2130969237, 2130969238, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969266, 2130969364, 2130969375,
            2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386,
            2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397,
            2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408,
            2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419,
            2130969420, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969434,
            2130969435, 2130969442
    };
    public static final int[] ATTRS_b2 = {2130968922, 2130969731};
    public static final int[] ATTRS_c2 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
            16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
            16843702, 16843770, 16843840, 2130968629, 2130968632, 2130968681, 2130968682, 2130968683, 2130968774, 2130968915, 2130968919,
            2130968920, 2130969002, 2130969086, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233,
            2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969266,
            2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385,
            2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969394, 2130969395, 2130969396, 2130969397,
            2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408,
            2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969417, 2130969418, 2130969419, 2130969420,
            2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969434, 2130969442,
            2130969647, 2130969648, 2130969720, 2130969727, 2130969735, 2130969765, 2130970289, 2130970291
    };
    public static final int[] ATTRS_d2 = {2130969356, 2130970032};
    public static final int[] ATTRS_e2 = {
            16842931, 2130969367, 2130969368, 2130969369, 2130969421, 2130969432, 2130969433
    };
    public static final int[] ATTRS_f2 = {
            2130968641, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968987, 2130968988, 2130968989, 2130969595
    };
    public static final int[] ATTRS_g2 = {
            2130968638, 2130968639, 2130968678, 2130968849, 2130969091, 2130969262, 2130969983, 2130970190
    };
    /**
     * Its one id, 2130969106, appears in many other tables at different positions, for instance 12
     * in ATTRS_a and 3 in ATTRS_k; here only position 0 is valid.
     */
    public static final int[] ATTRS_h2 = {2130969106};
    public static final int[] ATTRS_i2 = {
            2130968840, 2130969106, 2130969179, 2130969180, 2130969276, 2130969913, 2130969927
    };
    /**
     * ATTRS_t2 repeats the first of these two ids alone, so position 0 reads 2130968684 from
     * either table, while position 1 is valid only here.
     */
    public static final int[] ATTRS_p2 = {2130968684, 2130968685};
    public static final int[] ATTRS_s2 = {
            16842766, 2130968661, 2130968662, 2130968701, 2130969106, 2130969128, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198,
            2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969276, 2130969290, 2130969558, 2130969744, 2130969818,
            2130969876, 2130969884, 2130969913, 2130970301
    };
    public static final int[] ATTRS_t2 = {2130968684};
    public static final int[] ATTRS_v2 = {2130969345, 2130969449};
    public static final int[] ATTRS_y2 = {
            2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253
    };
    public static final int[] ATTRS_z2 = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969245, 2130969254, 2130969255, 2130969256, 2130970296
    };
    public static final int[] ATTRS_A2 = {16843017, 16843264, 2130969259};
    /**
     * ATTRS_F2 is this table without its middle id 16842960, so 16842961 is at position 2 here and
     * 1 there, while 16842755 is at 0 in both.
     */
    public static final int[] ATTRS_E2 = {16842755, 16842960, 16842961};
    public static final int[] ATTRS_F2 = {16842755, 16842961};
    public static final int[] ATTRS_G2 = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };
    public static final int[] ATTRS_H2 = {16843173, 16844052};
    public static final int[] ATTRS_I2 = {
            2130968628, 2130968697, 2130968721, 2130968938, 2130968977, 2130969305, 2130969306, 2130969307, 2130969308, 2130969703, 2130969820,
            2130969821, 2130969824, 2130970319
    };
    public static final int[] ATTRS_J2 = {
            2130969504, 2130969505, 2130969506, 2130969705, 2130969707, 2130969708, 2130969711
    };
    public static final int[] ATTRS_K2 = {
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968979,
            2130969260, 2130969647, 2130969649, 2130970287, 2130970289, 2130970291
    };
    /**
     * ATTRS_N2 matches this table entry for entry through position 15 and differs only in its last
     * five ids: here they run from 2130970321 to 2130970325, there from 2130970320 to 2130970324.
     * Position 16 therefore reads 2130970321 here and 2130970320 there.
     */
    public static final int[] ATTRS_L2 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968979, 2130969260,
            2130969647, 2130969649, 2130970289, 2130970291, 2130970321, 2130970322, 2130970323, 2130970324, 2130970325
    };
    public static final int[] ATTRS_M2 = {
            2130968979, 2130969086, 2130969260, 2130969354, 2130969649, 2130969720, 2130969722, 2130969723, 2130969724, 2130969725, 2130969938,
            2130970289
    };
    public static final int[] ATTRS_N2 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968979, 2130969260,
            2130969647, 2130969649, 2130970289, 2130970291, 2130970320, 2130970321, 2130970322, 2130970323, 2130970324
    };
    public static final int[] ATTRS_O2 = {
            2130969260, 2130969649, 2130969650, 2130969651, 2130969694, 2130969696, 2130969697, 2130970293, 2130970294, 2130970295, 2130970313,
            2130970314, 2130970315
    };
    public static final int[] ATTRS_P2 = {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968681, 2130968682, 2130968683,
            2130968774, 2130968919, 2130968920, 2130969266, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381,
            2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392,
            2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403,
            2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415,
            2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427,
            2130969428, 2130969429, 2130969430, 2130969434, 2130969442, 2130969557, 2130969561, 2130969596, 2130969600
    };
    public static final int[] ATTRS_Q2 = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130969045, 2130969050, 2130969591, 2130969912
    };
    public static final int[] ATTRS_R2 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] ATTRS_S2 = {2130969310, 2130969314};
    public static final int[] ATTRS_V2 = {16843436, 16843437};
    public static final int[] ATTRS_W2 = {2130968654, 2130968655, 2130968656, 2130968657};
    public static final int[] ATTRS_X2 = {
            2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512
    };
    public static final int[] ATTRS_Y2 = {16843296, 16843916, 2130969931, 2130969932, 2130969933, 2130969934};
    public static final int[] ATTRS_f3 = {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968661, 2130968662, 2130968948, 2130969106, 2130969291, 2130969293,
            2130969294, 2130969295, 2130969297, 2130969298, 2130969818, 2130969876, 2130969884, 2130970061, 2130970062, 2130970230
    };
    public static final int[] ATTRS_A3 = {16842766, 2130968779, 2130969873, 2130969937};
    public static final int[] ATTRS_F3 = {
            16843277, 2130968990, 2130968991, 2130968992, 2130968993, 2130969689, 2130969770, 2130970337, 2130970338, 2130970339
    };
    public static final int[] ATTRS_O3 = {
            16843191, 16843192, 16843193, 16843194, 2130969326, 2130969338, 2130969339, 2130969346, 2130969347, 2130969351
    };
    public static final int[] ATTRS_Z3 = {
            16843237, 2130968750, 2130968781, 2130968783, 2130968784, 2130968785, 2130968786, 2130969818, 2130969876, 2130969884, 2130970026,
            2130970061, 2130970062
    };
    public static final int[] ATTRS_k4 = {
            16843015, 2130968735, 2130968737, 2130968739, 2130968740, 2130968745, 2130968773, 2130968788, 2130969129, 2130969136, 2130970304
    };
    public static final int[] ATTRS_v4 = {2130970027, 2130970028};
    public static final int[] ATTRS_w4 = {2130969046, 2130969048, 2130969049, 2130969051, 2130969362};
    public static final int[] ATTRS_x4 = {2130968745, 2130970304};
    public static final int[] ATTRS_A4 = {2130969876, 2130969884};
    public static final int[] ATTRS_D4 = {
            2130970193, 2130970194, 2130970195, 2130970280, 2130970281, 2130970282
    };
    /**
     * Differs from ATTRS_I4 only at position 0 (16843958 here, 16842804 there), so positions 1 and
     * 2 read the same ids, 16844159 and 2130969448, from either table.
     */
    public static final int[] ATTRS_E4 = {16843958, 16844159, 2130969448};
    public static final int[] ATTRS_I4 = {16842804, 16844159, 2130969448};
    public static final int[] ATTRS_M4 = {2130968828, 2130969355};
    public static final int[] ATTRS_N4 = {2130969485, 2130969487, 2130969681, 2130970070, 2130970216};
    public static final int[] ATTRS_T4 = {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    public static final int[] ATTRS_U4 = {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375,
            2130968592, 2130968612, 2130968614, 2130968627, 2130968923, 2130969297, 2130969298, 2130969692, 2130969910, 2130970238
    };
    public static final int[] ATTRS_V4 = {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969743, 2130970063
    };
    public static final int[] ATTRS_W4 = {
            2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606
    };
    public static final int[] ATTRS_X4 = {
            2130968629, 2130968632, 2130969086, 2130969646, 2130969648, 2130969720, 2130969763, 2130969764, 2130969765, 2130970289
    };
    public static final int[] ATTRS_Y4 = {2130969695, 2130969698};
    public static final int[] ATTRS_Z4 = {2130968636, 2130968978, 2130969364, 2130969607, 2130969647, 2130969914};
    public static final int[] ATTRS_a5 = {2130968994, 2130969365};
    public static final int[] ATTRS_b5 = {2130970121, 2130970122, 2130970123};
    public static final int[] ATTRS_c5 = {16843093, 16843097, 16843173, 2130969503, 2130969876};
    public static final int[] ATTRS_d5 = {
            2130968661, 2130969106, 2130969324, 2130969325, 2130969330, 2130969331, 2130969335, 2130969336, 2130969337, 2130969349, 2130969350,
            2130969351, 2130969360, 2130969592
    };
    public static final int[] ATTRS_e5 = {2130969269, 2130969333, 2130969594, 2130969705, 2130969711};
    /**
     * 35 ids, positions 0 to 34. Its first four ids are below 16845000, which puts 2130968705 at
     * position 4. 2130969106 sits at position 8, unlike its positions in ATTRS_a, ATTRS_k and
     * ATTRS_h2.
     */
    public static final int[] ATTRS_f5 = {
            16842931, 16842964, 16842973, 16843039, 2130968705, 2130969048, 2130969049, 2130969097, 2130969106, 2130969269, 2130969325,
            2130969327, 2130969329, 2130969330, 2130969331, 2130969332, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342,
            2130969343, 2130969344, 2130969348, 2130969351, 2130969352, 2130969592, 2130969876, 2130969884, 2130970064, 2130970065, 2130970066,
            2130970067, 2130970240
    };
    public static final int[] ATTRS_g5 = {2130968824, 2130970120};
    public static final int[] ATTRS_h5 = {
            2130968642, 2130969082, 2130969083, 2130969084, 2130969447, 2130969553, 2130969560, 2130969652, 2130969687, 2130969700, 2130969819,
            2130970008, 2130970009, 2130970010, 2130970011, 2130970012, 2130970241, 2130970242, 2130970243
    };
    public static final int[] ATTRS_i5 = {16843126, 16843465, 2130969702};
    public static final int[] ATTRS_j5 = {2130970023};
    public static final int[] ATTRS_k5 = {16842972, 16843551, 2130969409, 2130969647, 2130970317};
    public static final int[] ATTRS_l5 = {2130969535};
    public static final int[] ATTRS_n5 = {2130969598, 2130970308};
    public static final int[] ATTRS_o5 = {2130969704, 2130969710};
    public static final int[] ATTRS_p5 = {
            16842948, 16842987, 16842993, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969366, 2130969816, 2130969966,
            2130970014
    };
    public static final int[] ATTRS_q5 = {2130969318};
    public static final int[] ATTRS_r5 = {2130968691};
    public static final int[] ATTRS_t5 = {
            16842804, 16843087, 16843088, 2130968995, 2130968997, 2130969106, 2130969258, 2130969277, 2130969681, 2130970061, 2130970062,
            2130970214
    };
    public static final int[] ATTRS_u5 = {
            16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968630, 2130968631, 2130968644, 2130968830, 2130968913,
            2130968996, 2130969265, 2130969269, 2130969277, 2130969299, 2130969363, 2130969766, 2130969767, 2130969864, 2130969865, 2130969866,
            2130970068, 2130970077, 2130970303, 2130970318
    };
    public static final int[] ATTRS_v5 = {
            2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953
    };
    public static final int[] ATTRS_G5 = {
            2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130969876, 2130969884, 2130970061, 2130970062
    };
    public static final int[] ATTRS_Q5 = {16843039, 16843040, 16843840, 2130968661, 2130968686, 2130968942, 2130969876, 2130969884};
    public static final int[] ATTRS_W5 = {
            16842766, 16842788, 16842927, 16843078, 16843486, 16843487, 2130969267, 2130969268, 2130969358, 2130969359, 2130969599, 2130969939,
            2130969940, 2130969941, 2130969942, 2130969943, 2130969944, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969950,
            2130969951, 2130969952, 2130969953, 2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130970191,
            2130970192, 2130970196, 2130970197, 2130970198, 2130970202, 2130970203, 2130970204, 2130970208, 2130970209, 2130970210, 2130970276,
            2130970277, 2130970278, 2130970283
    };
    public static final int[] ATTRS_X5 = {2130969963, 2130969964, 2130969965};
    public static final int[] ATTRS_Y5 = {
            16843039, 2130968613, 2130968633, 2130968658, 2130968661, 2130968662, 2130969106, 2130969554, 2130969876, 2130969884
    };
    public static final int[] ATTRS_j6 = {
            16842927, 16842930, 16843071, 16843072, 16843126, 16843131, 16843362, 2130969738, 2130969987, 2130969988, 2130969989, 2130969990,
            2130969991, 2130969992, 2130969993, 2130969994, 2130969995, 2130969996, 2130969997, 2130969998, 2130969999, 2130970000, 2130970001,
            2130970002, 2130970003, 2130970004, 2130970005, 2130970006, 2130970007
    };
    public static final int[] ATTRS_k6 = {16842960, 2130968921};
    /**
     * The same six ids in the same order as ATTRS_h; comparing the two by content needs
     * Arrays.equals, since == compares the distinct array objects.
     */
    public static final int[] ATTRS_l6 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] ATTRS_m6 = {16843161};
    public static final int[] ATTRS_n6 = {2130968998};
    public static final int[] ATTRS_o6 = {
            16843044, 16843045, 16843074, 2130969915, 2130969986, 2130970087, 2130970088, 2130970090, 2130970199, 2130970200, 2130970201,
            2130970275, 2130970285, 2130970286
    };
    /**
     * Its single id, 2130970304, is at position 0 here, position 1 in ATTRS_x4, and position 10,
     * the last, in ATTRS_k4.
     */
    public static final int[] ATTRS_p6 = {2130970304};
    public static final int[] ATTRS_q6 = {16842754, 16842994, 16843087};
    public static final int[] ATTRS_u6 = {
            2130970091, 2130970092, 2130970093, 2130970094, 2130970095, 2130970096, 2130970097, 2130970098, 2130970099, 2130970100, 2130970101,
            2130970102, 2130970103, 2130970104, 2130970105, 2130970106, 2130970107, 2130970108, 2130970109, 2130970110, 2130970111, 2130970112,
            2130970114, 2130970115, 2130970117, 2130970118, 2130970119
    };
    public static final int[] ATTRS_W6 = {
            16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843660, 16843692,
            16843869, 16843958, 16843959, 16844165, 2130969246, 2130969255, 2130970124, 2130970179, 2130970297
    };
    public static final int[] ATTRS_k7 = {2130970174};
    /**
     * 72 ids, so positions run 0 to 71, and the largest declared position, 71, is exactly its last
     * index, where 2130970076 sits. Its first seven ids are below 16845000, so 2130968710 is at
     * position 7.
     */
    public static final int[] ATTRS_m7 = {
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714,
            2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958,
            2130968959, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969130, 2130969131,
            2130969132, 2130969133, 2130969134, 2130969135, 2130969137, 2130969138, 2130969170, 2130969271, 2130969272, 2130969273, 2130969274,
            2130969282, 2130969283, 2130969284, 2130969285, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969728, 2130969729,
            2130969730, 2130969740, 2130969741, 2130969742, 2130969876, 2130969884, 2130970016, 2130970017, 2130970018, 2130970019, 2130970020,
            2130970021, 2130970022, 2130970074, 2130970075, 2130970076
    };
    public static final int[] ATTRS_F8 = {16842804, 2130969126, 2130969127};
    public static final int[] ATTRS_J8 = {
            16842927, 16843072, 2130968736, 2130968838, 2130968839, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929,
            2130969484, 2130969486, 2130969555, 2130969592, 2130969679, 2130969680, 2130969738, 2130970069, 2130970071, 2130970072, 2130970215,
            2130970219, 2130970220, 2130970221, 2130970222, 2130970223, 2130970224, 2130970226, 2130970227
    };
    /**
     * Eight ids; the single larger id, 2130968661, comes last, at position 7, because the seven
     * smaller ids sort before it.
     */
    public static final int[] ATTRS_K8 = {
            16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968661
    };
    public static final int[] ATTRS_L8 = {
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970287
    };
    public static final int[] ATTRS_M8 = {
            16842960, 2130968650, 2130968917, 2130968918, 2130969101, 2130969365, 2130969644, 2130969720, 2130970015, 2130970288, 2130970290
    };
    public static final int[] ATTRS_N8 = {
            2130968921, 2130969809, 2130969810, 2130969811, 2130969812
    };
    public static final int[] ATTRS_O8 = {
            16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970, 16842972, 16842976, 16843033,
            16843071, 16843072, 16843285, 16843432, 16843433, 16843434, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840,
            16843883, 16843884, 2130969706, 2130969709, 2130970189
    };
    public static final int[] ATTRS_P8 = {16842964, 2130968661, 2130968662};
    /**
     * A one-entry table whose id, 16842948, also opens ATTRS_Z1, ATTRS_a2, ATTRS_c2, ATTRS_P2 and
     * ATTRS_p5.
     */
    public static final int[] ATTRS_Q8 = {16842948};
    /**
     * Three ids, positions 0 to 2. Like every table here it is sorted ascending, so a new id goes
     * where its value falls rather than at the end.
     */
    public static final int[] ATTRS_R8 = {16842960, 16842994, 16842995};
}
