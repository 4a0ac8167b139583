/*
 * Defines fixed integer tables as static fields and nothing else: int arrays of identifier values,
 * built once when the class is first initialized, and int constants holding small values from 0 to
 * 73. There are no methods and no computed fields, and the arrays are the only mutable shared
 * objects. The arrays and the constants are independent declarations. Nothing here ties a given
 * constant to a given array, so any pairing is made by the code that reads them. Several arrays
 * repeat one another's values, and some have equal content while remaining separate objects.
 */
package com.google.android.material;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so it gets the
 * implicit public no-argument one, and an instance carries no state because every field is static.
 */
public final class l {
  /**
   * Twenty-nine values in ascending order. Five of the six entries of e appear here; 2130968814 is
   * the one that does not. It also contains 2130969010, the sole entry of Q1.
   */
  public static final int[] a =
      new int[] {
        2130968651, 2130968658, 2130968659, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903,
        2130968904, 2130968945, 2130968973, 2130968974, 2130969010, 2130969133, 2130969141, 2130969148,
        2130969149, 2130969153, 2130969173, 2130969198, 2130969324, 2130969467, 2130969522, 2130969546,
        2130969547, 2130969682, 2130969686, 2130969826, 2130969840
      };

  /**
   * Single entry, the same value that opens N1, s2 and V4.
   */
  public static final int[] b = new int[] {16842931};
  /**
   * Single entry, a value also present in E0, I1, J1, L1, p6 and P7.
   */
  public static final int[] c = new int[] {16843071};
  /**
   * Zero-length array, so any index read throws ArrayIndexOutOfBoundsException. q below is a
   * second, distinct empty array, so d == q is false even though both are empty.
   */
  public static final int[] d = new int[] {};
  /**
   * Six ascending values; only 2130968814 is absent from a.
   */
  public static final int[] e =
      new int[] {
        2130968651, 2130968658, 2130968814, 2130969133, 2130969686, 2130969840
      };
  public static final int[] f = new int[] {2130969040, 2130969179};
  /**
   * Eight values. 16842994 is the only one under 2130000000, and it recurs in X5 and W7.
   */
  public static final int[] g =
      new int[] {
        16842994, 2130968728, 2130968731, 2130969313, 2130969314, 2130969463, 2130969620, 2130969628
      };

  /**
   * Same six values in the same order as S5, but created by its own new expression, so it is a
   * separate array. A write to an element of one is not seen through the other.
   */
  public static final int[] h =
      new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

  /**
   * Two entries. 16843161 is also the first entry of j and the only entry of T5.
   */
  public static final int[] i = new int[] {16842960, 16843161};
  public static final int[] j =
      new int[] {16843161, 16843849, 16843850, 16843851};
  /**
   * Nine ascending values: three small ones followed by six large ones, including 2130969010, the
   * sole entry of Q1.
   */
  public static final int[] k =
      new int[] {
        16842964, 16843919, 16844096, 2130969010, 2130969041, 2130969302, 2130969303, 2130969304,
        2130969672
      };
  public static final int[] l =
      new int[] {2130969662, 2130969663, 2130969667, 2130969668};
  /**
   * Three consecutive values, 2130969298 to 2130969300.
   */
  public static final int[] m =
      new int[] {2130969298, 2130969299, 2130969300};
  /**
   * Second empty array. Like d it has length 0, so code that reads it must check the length before
   * indexing.
   */
  public static final int[] q = new int[] {};
  public static final int[] r =
      new int[] {16843033, 2130969651, 2130969823, 2130969824};
  public static final int[] s =
      new int[] {16843074, 2130969817, 2130969818, 2130969819};
  /**
   * Seven values. The leading 16842804 also heads u, G0, d4, j5, k5, K7 and P7.
   */
  public static final int[] t =
      new int[] {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

  /**
   * Twenty-two values. Its 2130969109, 2130969118, 2130969735 and 2130969790 are also the last
   * four entries of Z5.
   */
  public static final int[] u =
      new int[] {
        16842804, 2130968644, 2130968645, 2130968646, 2130968647, 2130968648, 2130968988, 2130968989,
        2130968990, 2130968991, 2130968993, 2130968994, 2130968995, 2130968996, 2130969014, 2130969073,
        2130969109, 2130969118, 2130969227, 2130969306, 2130969735, 2130969790
      };

  /**
   * Starts with two values under 2130000000, then a long ascending run in which many values are
   * consecutive; for example, 2130968578 through 2130968590 are all present.
   */
  public static final int[] v =
      new int[] {
        16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
        2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
        2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
        2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
        2130968609, 2130968610, 2130968615, 2130968618, 2130968619, 2130968620, 2130968621, 2130968642,
        2130968699, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968733, 2130968734,
        2130968761, 2130968772, 2130968827, 2130968828, 2130968829, 2130968831, 2130968832, 2130968833,
        2130968834, 2130968859, 2130968861, 2130968883, 2130968914, 2130968964, 2130968969, 2130968970,
        2130968976, 2130968981, 2130969001, 2130969002, 2130969006, 2130969007, 2130969009, 2130969148,
        2130969167, 2130969309, 2130969310, 2130969311, 2130969312, 2130969315, 2130969316, 2130969317,
        2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969497, 2130969498,
        2130969499, 2130969521, 2130969523, 2130969554, 2130969556, 2130969557, 2130969558, 2130969588,
        2130969591, 2130969593, 2130969594, 2130969643, 2130969644, 2130969698, 2130969758, 2130969760,
        2130969761, 2130969762, 2130969764, 2130969765, 2130969766, 2130969767, 2130969778, 2130969779,
        2130969843, 2130969844, 2130969846, 2130969847, 2130969883, 2130969898, 2130969899, 2130969900,
        2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907
      };

  /**
   * Twenty-seven values, none under 2130000000. 2130968662 through 2130968678 form a
   * near-continuous run that skips only 2130968667.
   */
  public static final int[] w =
      new int[] {
        2130968640, 2130968652, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666, 2130968668,
        2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676,
        2130968677, 2130968678, 2130969150, 2130969151, 2130969226, 2130969382, 2130969386, 2130969474,
        2130969476, 2130969881, 2130969882
      };

  /**
   * Nine values, one small and eight large; 2130969855 is shared with D5.
   */
  public static final int[] Y =
      new int[] {
        16843065, 2130969138, 2130969174, 2130969407, 2130969612, 2130969614, 2130969855, 2130969858,
        2130969863
      };

  /**
   * Seventeen values with the consecutive run 2130969059 to 2130969065. Its 2130969489, 2130969491
   * and 2130969492 also appear together in e0 and k2.
   */
  public static final int[] Z =
      new int[] {
        2130968616, 2130968660, 2130969010, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063,
        2130969064, 2130969065, 2130969142, 2130969402, 2130969466, 2130969489, 2130969491, 2130969492,
        2130969568
      };

  /**
   * Five values ending in the pair 2130969598 and 2130969606. That pair is exactly the content of
   * V3 and recurs in many other arrays here.
   */
  public static final int[] a0 =
      new int[] {16843072, 2130968889, 2130969192, 2130969598, 2130969606};

  /**
   * Twenty-four values, whose first five match the first five of x5. The run from 2130968685 to
   * 2130968694 skips 2130968690, which is the sole entry of h5. It holds seven of k2's eight
   * values, all but 2130969494.
   */
  public static final int[] e0 =
      new int[] {
        16843039, 16843040, 16843840, 2130968660, 2130968685, 2130968686, 2130968687, 2130968688,
        2130968689, 2130968691, 2130968692, 2130968693, 2130968694, 2130969126, 2130969329, 2130969330,
        2130969331, 2130969489, 2130969491, 2130969492, 2130969496, 2130969598, 2130969606, 2130969611
      };

  public static final int[] C0 = new int[] {2130968625};
  public static final int[] D0 = new int[] {2130969553, 2130969609};
  /**
   * Thirteen values. It contains 2130968905, 2130968906, 2130968908, 2130968909 and 2130968911
   * from w5's run, but not 2130968907 or 2130968910.
   */
  public static final int[] E0 =
      new int[] {
        16843071, 16843072, 2130968737, 2130968738, 2130968739, 2130968741, 2130968742, 2130968743,
        2130968905, 2130968906, 2130968908, 2130968909, 2130968911
      };

  /**
   * Four values, the last three consecutive (2130968758 to 2130968760).
   */
  public static final int[] F0 =
      new int[] {16843016, 2130968758, 2130968759, 2130968760};
  /**
   * Forty-two ascending values, the first seven under 2130000000. 2130968807 through 2130968813
   * form an unbroken run, and the array ends with the V3 pair followed by three more values.
   */
  public static final int[] G0 =
      new int[] {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968764, 2130968765,
        2130968769, 2130968770, 2130968773, 2130968774, 2130968775, 2130968777, 2130968778, 2130968779,
        2130968780, 2130968781, 2130968782, 2130968783, 2130968788, 2130968789, 2130968790, 2130968792,
        2130968807, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130969027,
        2130969139, 2130969154, 2130969159, 2130969571, 2130969598, 2130969606, 2130969616, 2130969780,
        2130969795
      };

  /**
   * Seven values; 2130969595 and 2130969631 are shared with a3.
   */
  public static final int[] v1 =
      new int[] {2130968763, 2130968784, 2130968785, 2130968786, 2130969595, 2130969629, 2130969631};
  public static final int[] w1 =
      new int[] {2130969175, 2130969177, 2130969178};
  public static final int[] x1 = new int[] {2130968803, 2130968806};
  /**
   * Three values; the middle one, 2130969360, is the sole entry of b5.
   */
  public static final int[] A1 = new int[] {2130968804, 2130969360, 2130969596};
  /**
   * Twenty-four values with the consecutive run 2130969043 to 2130969050; 2130969826 is shared
   * with a.
   */
  public static final int[] E1 =
      new int[] {
        2130968818, 2130968819, 2130968820, 2130968912, 2130969043, 2130969044, 2130969045, 2130969046,
        2130969047, 2130969048, 2130969049, 2130969050, 2130969058, 2130969120, 2130969385, 2130969582,
        2130969584, 2130969673, 2130969826, 2130969828, 2130969829, 2130969836, 2130969839, 2130969842
      };

  /**
   * Two consecutive values, 2130969236 and 2130969237. They fall between N1's 2130969235 and the
   * 2130969238 that starts the long run in I1, J1 and L1.
   */
  public static final int[] F1 = new int[] {2130969236, 2130969237};
  /**
   * Five values. 16843173 also heads i2, and 16843551 appears in I1, L1, l2, m2, o2 and a5.
   */
  public static final int[] G1 =
      new int[] {16843173, 16843551, 16844359, 2130968626, 2130969222};

  /**
   * Four values. B3 repeats three of them (16843015, 2130968725, 2130968735) but not 2130968736.
   */
  public static final int[] H1 =
      new int[] {16843015, 2130968725, 2130968735, 2130968736};

  /**
   * A long ascending table whose run from 2130969238 to 2130969293 skips only 2130969284. That
   * value, together with 2130969294 and 2130969295 (also absent before 2130969296), is held by N1.
   */
  public static final int[] I1 =
      new int[] {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968629, 2130968632,
        2130968680, 2130968681, 2130968682, 2130968756, 2130968894, 2130968895, 2130968987, 2130969089,
        2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097,
        2130969098, 2130969099, 2130969100, 2130969101, 2130969103, 2130969104, 2130969105, 2130969106,
        2130969107, 2130969129, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243,
        2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251,
        2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259,
        2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267,
        2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275,
        2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283,
        2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292,
        2130969293, 2130969296, 2130969301, 2130969457, 2130969458, 2130969505, 2130969514, 2130969519,
        2130969548, 2130969549, 2130969550, 2130969866, 2130969868, 2130969870, 2130969888
      };

  /**
   * Shares I1's long run, including the gap at 2130969284, and adds 2130969297 after 2130969296.
   * Its 16843699 and 16843700 do not occur in I1.
   */
  public static final int[] J1 =
      new int[] {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
        16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
        16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968680, 2130968681, 2130968682,
        2130968756, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968891, 2130968894,
        2130968895, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095,
        2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969103, 2130969104,
        2130969105, 2130969106, 2130969107, 2130969129, 2130969230, 2130969238, 2130969239, 2130969240,
        2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248,
        2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256,
        2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264,
        2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272,
        2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280,
        2130969281, 2130969282, 2130969283, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289,
        2130969290, 2130969291, 2130969292, 2130969293, 2130969296, 2130969297, 2130969301
      };

  public static final int[] K1 =
      new int[] {2130968897, 2130969518};
  /**
   * Holds much of I1's content, but its long run also skips 2130969256 and 2130969279. It adds
   * 16843189, 16843190, 2130968890 and 2130968963, which I1 lacks.
   */
  public static final int[] L1 =
      new int[] {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130968629, 2130968632, 2130968680, 2130968681, 2130968682, 2130968756, 2130968890, 2130968894,
        2130968895, 2130968963, 2130968987, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093,
        2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101,
        2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969129, 2130969238, 2130969239,
        2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247,
        2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255,
        2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264,
        2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272,
        2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969280, 2130969281,
        2130969282, 2130969283, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
        2130969291, 2130969292, 2130969293, 2130969296, 2130969301, 2130969457, 2130969458, 2130969505,
        2130969514, 2130969519, 2130969550, 2130969868, 2130969870
      };

  public static final int[] M1 = new int[] {2130969221, 2130969671};
  /**
   * Seven values. 2130969233 to 2130969235 are consecutive, and 2130969284, 2130969294 and
   * 2130969295 are values that I1, J1 and L1 each skip in their long runs.
   */
  public static final int[] N1 =
      new int[] {
        16842931, 2130969233, 2130969234, 2130969235, 2130969284, 2130969294, 2130969295
      };

  /**
   * Eleven values; its run from 2130968939 to 2130968948 skips 2130968945, which a contains.
   */
  public static final int[] O1 =
      new int[] {
        2130968639, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968946,
        2130968947, 2130968948, 2130969404
      };

  public static final int[] P1 =
      new int[] {
        2130968637, 2130968638, 2130968679, 2130968826, 2130968992, 2130969125, 2130969642, 2130969801
      };

  /**
   * Single entry, 2130969010, a value also found in a, k, Z, R1, V1, D4, V4, F2, j5 and F5.
   */
  public static final int[] Q1 = new int[] {2130969010};
  public static final int[] R1 =
      new int[] {
        2130968817, 2130969010, 2130969051, 2130969052, 2130969139, 2130969616, 2130969621
      };

  public static final int[] S1 = new int[] {2130968683, 2130968684};
  /**
   * Seventeen values, including the pair 2130969598 and 2130969606 that V3 holds on its own, and
   * the pair 2130968660 and 2130968661.
   */
  public static final int[] V1 =
      new int[] {
        16842766, 2130968660, 2130968661, 2130968698, 2130969010, 2130969027, 2130969066, 2130969067,
        2130969139, 2130969152, 2130969384, 2130969543, 2130969571, 2130969598, 2130969606, 2130969616,
        2130969877
      };

  /**
   * Single entry equal to S1's first entry, held in a separate array object from S1.
   */
  public static final int[] W1 = new int[] {2130968683};
  public static final int[] Y1 = new int[] {2130969209, 2130969307};
  /**
   * Seven consecutive values, 2130969110 through 2130969116.
   */
  public static final int[] Z1 =
      new int[] {
        2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116
      };

  /**
   * Ten values; 2130969118 also appears in u and Z5.
   */
  public static final int[] a2 =
      new int[] {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969108, 2130969117, 2130969118, 2130969119,
        2130969875
      };

  public static final int[] b2 =
      new int[] {16843017, 16843264, 2130969122};
  public static final int[] f2 =
      new int[] {16842755, 16842960, 16842961};
  /**
   * Holds f2's first and last entries, leaving out its middle 16842960.
   */
  public static final int[] g2 = new int[] {16842755, 16842961};
  /**
   * Twelve values, the last four consecutive (16844048 to 16844051).
   */
  public static final int[] h2 =
      new int[] {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051
      };

  public static final int[] i2 =
      new int[] {16843173, 16844052};
  /**
   * Fourteen values, including the consecutive run 2130969168 to 2130969171.
   */
  public static final int[] j2 =
      new int[] {
        2130968628, 2130968695, 2130968719, 2130968913, 2130968934, 2130969168, 2130969169, 2130969170,
        2130969171, 2130969487, 2130969573, 2130969574, 2130969575, 2130969890
      };

  /**
   * Eight values. All except 2130969494 are also in e0, and 2130969489, 2130969494 and 2130969496
   * are also in U4.
   */
  public static final int[] k2 =
      new int[] {2130969329, 2130969330, 2130969331, 2130969489, 2130969491, 2130969492, 2130969494, 2130969496};
  /**
   * Nineteen values. It keeps 16843552 and 16843553, which m2 and o2 leave out, and adds
   * 2130969866.
   */
  public static final int[] l2 =
      new int[] {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130968938, 2130969124, 2130969457, 2130969459, 2130969866, 2130969868,
        2130969870
      };

  /**
   * Twenty-one values. Its first sixteen equal o2's first sixteen, and its tail, 2130969892 to
   * 2130969896, is o2's tail shifted up by one.
   */
  public static final int[] m2 =
      new int[] {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968938, 2130969124, 2130969457, 2130969459, 2130969868, 2130969870, 2130969892,
        2130969893, 2130969894, 2130969895, 2130969896
      };

  /**
   * Twelve values, with 2130969508 through 2130969511 consecutive.
   */
  public static final int[] n2 =
      new int[] {
        2130968938, 2130968987, 2130969124, 2130969219, 2130969459, 2130969505, 2130969508, 2130969509,
        2130969510, 2130969511, 2130969632, 2130969868
      };

  /**
   * Its final five entries start at 2130969891, one below m2's tail, so o2 contains 2130969891 but
   * not 2130969896.
   */
  public static final int[] o2 =
      new int[] {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968938, 2130969124, 2130969457, 2130969459, 2130969868, 2130969870, 2130969891,
        2130969892, 2130969893, 2130969894, 2130969895
      };

  /**
   * Thirteen values with the runs 2130969459 to 2130969461 and 2130969872 to 2130969874.
   */
  public static final int[] p2 =
      new int[] {
        2130969124, 2130969459, 2130969460, 2130969461, 2130969477, 2130969479, 2130969480, 2130969872, 2130969873, 2130969874, 2130969885, 2130969886, 2130969887
      };

  /**
   * Shares the long run starting at 2130969238 with I1, J1 and L1, including the gap at
   * 2130969284. It also skips 2130969272, a value that a5 holds. It ends with four values I1
   * lacks: 2130969383, 2130969388, 2130969406 and 2130969410.
   */
  public static final int[] q2 =
      new int[] {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968680, 2130968681, 2130968682, 2130968756, 2130968894, 2130968895, 2130969129, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969296, 2130969301, 2130969383, 2130969388, 2130969406, 2130969410};

  /**
   * Nine values. 16843046 to 16843048 are consecutive, and 16842948 is the sole entry of V7.
   */
  public static final int[] r2 =
      new int[] {16842927, 16842948, 16843046, 16843047, 16843048, 2130968974, 2130968979, 2130969400, 2130969615};

  /**
   * Four values headed by b's single entry.
   */
  public static final int[] s2 =
      new int[] {16842931, 16842996, 16842997, 16843137};

  public static final int[] t2 = new int[] {2130969172, 2130969176};
  public static final int[] u2 = new int[] {16843436, 16843437};
  /**
   * Four consecutive values, 2130968653 to 2130968656, then 2130968660.
   */
  public static final int[] v2 =
      new int[] {2130968653, 2130968654, 2130968655, 2130968656, 2130968660};

  /**
   * Six consecutive values, 2130969332 through 2130969337.
   */
  public static final int[] w2 =
      new int[] {2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337};

  /**
   * Seven values; the last four, 2130969624 to 2130969627, are consecutive.
   */
  public static final int[] x2 =
      new int[] {16843296, 16843916, 2130969000, 2130969624, 2130969625, 2130969626, 2130969627};

  /**
   * Twenty-two values. Its 2130968922 is the one value that l5's span from 2130968917 to
   * 2130968927 leaves out. Its 16843191 to 16843194 also open p3.
   */
  public static final int[] F2 =
      new int[] {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968660, 2130968661, 2130968922, 2130969010, 2130969153, 2130969155, 2130969156, 2130969157, 2130969160, 2130969161, 2130969571, 2130969598, 2130969606, 2130969674, 2130969675, 2130969841};

  public static final int[] a3 =
      new int[] {16842766, 2130968762, 2130969595, 2130969631};

  /**
   * Eleven values ending in the consecutive run 2130969908 to 2130969910.
   */
  public static final int[] f3 =
      new int[] {16843277, 2130968660, 2130968949, 2130968950, 2130968951, 2130968952, 2130969473, 2130969555, 2130969908, 2130969909, 2130969910};

  public static final int[] p3 =
      new int[] {16843191, 16843192, 16843193, 16843194, 2130969190, 2130969202, 2130969203, 2130969210, 2130969211, 2130969216};

  /**
   * Thirteen values. The pair 2130969674 and 2130969675 appears here and also in F2, w5 and j5.
   */
  public static final int[] A3 =
      new int[] {16843237, 2130968740, 2130968764, 2130968766, 2130968767, 2130968768, 2130968769, 2130969571, 2130969598, 2130969606, 2130969664, 2130969674, 2130969675};

  /**
   * Eleven values. Its 2130968735 and 2130969879 make up the whole of S3, and 2130969879 alone is
   * W5.
   */
  public static final int[] B3 =
      new int[] {16843015, 2130968725, 2130968727, 2130968729, 2130968730, 2130968735, 2130968755, 2130968771, 2130969030, 2130969037, 2130969879};

  public static final int[] M3 = new int[] {2130969665, 2130969666};
  /**
   * Five values; 2130968977 and 2130968978 recur in V4.
   */
  public static final int[] N3 = new int[] {2130968975, 2130968977, 2130968978, 2130968980, 2130969228};
  public static final int[] S3 = new int[] {2130968735, 2130969879};
  /**
   * Exactly the pair 2130969598 and 2130969606. The same pair ends a0 and U4 and also appears in
   * G0, e0, V1, F2, A3, V4, w5, x5, F5 and p6.
   */
  public static final int[] V3 = new int[] {2130969598, 2130969606};
  /**
   * Seven values in two consecutive runs, 2130969804 to 2130969807 and 2130969859 to 2130969861.
   */
  public static final int[] Y3 = new int[] {2130969804, 2130969805, 2130969806, 2130969807, 2130969859, 2130969860, 2130969861};

  public static final int[] Z3 =
      new int[] {16843958, 16844159, 2130969306};
  /**
   * Differs from Z3 only in its first entry.
   */
  public static final int[] d4 =
      new int[] {16842804, 16844159, 2130969306};
  public static final int[] h4 =
      new int[] {2130968660, 2130968805, 2130969220};
  public static final int[] i4 =
      new int[] {2130969325, 2130969327, 2130969466, 2130969683, 2130969827};
  /**
   * Six values; p4 contains the first five but not 16843232.
   */
  public static final int[] o4 =
      new int[] {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

  /**
   * Twenty-three ascending values, including the run 16843233 to 16843237.
   */
  public static final int[] p4 =
      new int[] {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968627, 2130968898, 2130969160, 2130969161, 2130969475, 2130969613, 2130969849};

  /**
   * Nine values; 16843052 to 16843057 are consecutive.
   */
  public static final int[] q4 =
      new int[] {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969542, 2130969676};

  /**
   * Six consecutive values, 2130969411 through 2130969416.
   */
  public static final int[] r4 =
      new int[] {2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416};

  /**
   * Ten values; 2130968629 and 2130968632 also appear in I1 and L1.
   */
  public static final int[] s4 =
      new int[] {2130968629, 2130968632, 2130968987, 2130969456, 2130969458, 2130969505, 2130969548, 2130969549, 2130969550, 2130969868};

  public static final int[] t4 =
      new int[] {2130969478, 2130969481};
  public static final int[] u4 =
      new int[] {2130968635, 2130968935, 2130969230, 2130969417, 2130969457, 2130969617};

  public static final int[] v4 =
      new int[] {2130968953, 2130969231};
  /**
   * Three consecutive values, 2130969732 to 2130969734.
   */
  public static final int[] w4 =
      new int[] {2130969732, 2130969733, 2130969734};
  /**
   * Five values. It holds 2130969598 without the 2130969606 that accompanies it in V3 and
   * elsewhere.
   */
  public static final int[] x4 =
      new int[] {16843093, 16843097, 16843173, 2130969328, 2130969598};

  /**
   * Sixteen values with the run 2130969213 to 2130969216.
   */
  public static final int[] D4 =
      new int[] {2130968614, 2130968660, 2130969010, 2130969188, 2130969189, 2130969194, 2130969195, 2130969199, 2130969200, 2130969201, 2130969213, 2130969214, 2130969215, 2130969216, 2130969225, 2130969401};

  /**
   * Eight values ending in V3's pair.
   */
  public static final int[] U4 = new int[] {2130969132, 2130969197, 2130969403, 2130969489, 2130969494, 2130969496, 2130969598, 2130969606};

  /**
   * Thirty-six ascending values, four of them under 2130000000. 2130969201 through 2130969208 form
   * an unbroken run.
   */
  public static final int[] V4 =
      new int[] {16842931, 16842964, 16842973, 16843039, 2130968701, 2130968977, 2130968978, 2130968998, 2130969010, 2130969132, 2130969189, 2130969191, 2130969193, 2130969194, 2130969195, 2130969196, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969212, 2130969214, 2130969216, 2130969217, 2130969401, 2130969598, 2130969606, 2130969677, 2130969678, 2130969679, 2130969680, 2130969850};

  public static final int[] W4 =
      new int[] {2130968802, 2130969731};
  /**
   * Nineteen values with the runs 2130969646 to 2130969650 and 2130969851 to 2130969853.
   */
  public static final int[] X4 =
      new int[] {2130968641, 2130968984, 2130968985, 2130968986, 2130969305, 2130969379, 2130969387, 2130969462, 2130969471, 2130969483, 2130969572, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650, 2130969851, 2130969852, 2130969853};

  /**
   * Three values; 16843126 also appears in Q5.
   */
  public static final int[] Y4 =
      new int[] {16843126, 16843465, 2130969486};
  public static final int[] Z4 =
      new int[] {2130969661};
  public static final int[] a5 =
      new int[] {16842972, 16843551, 2130969272, 2130969457, 2130969888};

  public static final int[] b5 =
      new int[] {2130969360};
  public static final int[] d5 =
      new int[] {2130969408, 2130969880};
  public static final int[] e5 =
      new int[] {2130969488, 2130969495};
  /**
   * Twelve values; 2130969068 to 2130969072 are consecutive.
   */
  public static final int[] f5 =
      new int[] {16842948, 16842987, 16842993, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969232, 2130969569, 2130969637, 2130969652};

  public static final int[] g5 =
      new int[] {2130969181};
  /**
   * Single entry, the value that e0's run from 2130968685 to 2130968694 skips.
   */
  public static final int[] h5 =
      new int[] {2130968690};
  /**
   * Thirteen values. 16843087 and 16843088 appear together here and in k5.
   */
  public static final int[] j5 =
      new int[] {16842804, 16843087, 16843088, 2130968660, 2130968954, 2130968956, 2130969010, 2130969121, 2130969140, 2130969466, 2130969674, 2130969675, 2130969825};

  /**
   * Twenty-nine values. Its 2130968955 lies between j5's 2130968954 and 2130968956, neither of
   * which k5 contains.
   */
  public static final int[] k5 =
      new int[] {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968630, 2130968631, 2130968643, 2130968650, 2130968660, 2130968807, 2130968888, 2130968955, 2130969128, 2130969132, 2130969140, 2130969162, 2130969229, 2130969551, 2130969552, 2130969585, 2130969586, 2130969587, 2130969681, 2130969690, 2130969878, 2130969889};

  /**
   * Ten values spanning 2130968917 to 2130968927 without 2130968922, which is in F2.
   */
  public static final int[] l5 =
      new int[] {2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927};

  /**
   * Eleven values. 2130968905 to 2130968911 are consecutive, followed by V3's pair and then the
   * pair 2130969674 and 2130969675.
   */
  public static final int[] w5 =
      new int[] {2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130969598, 2130969606, 2130969674, 2130969675};

  /**
   * Eight values whose first five equal e0's first five.
   */
  public static final int[] x5 =
      new int[] {16843039, 16843040, 16843840, 2130968660, 2130968685, 2130968916, 2130969598, 2130969606};

  /**
   * Twenty-five values, with the consecutive runs 2130969814 to 2130969816 and 2130969820 to
   * 2130969822.
   */
  public static final int[] D5 =
      new int[] {16842766, 16842788, 16843078, 16843486, 16843487, 2130969130, 2130969131, 2130969223, 2130969224, 2130969409, 2130969802, 2130969803, 2130969808, 2130969809, 2130969810, 2130969814, 2130969815, 2130969816, 2130969820, 2130969821, 2130969822, 2130969855, 2130969856, 2130969857, 2130969862};

  public static final int[] E5 =
      new int[] {2130969634, 2130969635, 2130969636};
  /**
   * Ten values, including 2130969010 and V3's pair.
   */
  public static final int[] F5 =
      new int[] {16843039, 2130968612, 2130968633, 2130968657, 2130968660, 2130968661, 2130969010, 2130969380, 2130969598, 2130969606};

  /**
   * Five values; 2130969522 also appears in a and O7.
   */
  public static final int[] Q5 =
      new int[] {16842930, 16843126, 16843131, 16843362, 2130969522};
  /**
   * Two values; 2130968896 also opens S7.
   */
  public static final int[] R5 =
      new int[] {16842960, 2130968896};
  /**
   * Same content as h, but a distinct array object.
   */
  public static final int[] S5 =
      new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

  public static final int[] T5 = new int[] {16843161};
  public static final int[] U5 = new int[] {2130968957};
  /**
   * Fourteen values; 16843074 is shared with s.
   */
  public static final int[] V5 =
      new int[] {16843044, 16843045, 16843074, 2130969619, 2130969645, 2130969694, 2130969695, 2130969699, 2130969811, 2130969812, 2130969813, 2130969854, 2130969864, 2130969865};

  public static final int[] W5 =
      new int[] {2130969879};
  /**
   * Three values. 16842994 is shared with g and W7, 16842754 with p4, and 16843087 with G0, j5, k5
   * and P7.
   */
  public static final int[] X5 =
      new int[] {16842754, 16842994, 16843087};

  /**
   * Twenty-seven values covering 2130969702 to 2130969730, with only 2130969724 and 2130969727
   * absent.
   */
  public static final int[] Y5 =
      new int[] {2130969702, 2130969703, 2130969704, 2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969725, 2130969726, 2130969728, 2130969729, 2130969730};

  /**
   * Sixteen values. The span 16842901 to 16842907 lacks only 16842905, and the last four entries
   * repeat entries of u.
   */
  public static final int[] Z5 =
      new int[] {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969109, 2130969118, 2130969735, 2130969790};

  public static final int[] n6 =
      new int[] {2130969785};

  /**
   * Seventy-four values, made mostly of short consecutive runs such as 2130968708 to 2130968718
   * and 2130969654 to 2130969660.
   */
  public static final int[] p6 =
      new int[] {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968936, 2130968937, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969038, 2130969039, 2130969042, 2130969134, 2130969135, 2130969136, 2130969137, 2130969143, 2130969145, 2130969146, 2130969147, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969515, 2130969516, 2130969517, 2130969539, 2130969540, 2130969541, 2130969598, 2130969606, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130969687, 2130969688, 2130969689};

  /**
   * Three values headed by 16842804, with the consecutive pair 2130969025 and 2130969026.
   */
  public static final int[] K7 =
      new int[] {16842804, 2130969025, 2130969026};
  /**
   * Thirty values. 2130968899 through 2130968904 also form a run in a, and 2130969830 to
   * 2130969835 is unbroken here.
   */
  public static final int[] O7 =
      new int[] {16842927, 16843072, 2130968726, 2130968815, 2130968816, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130969324, 2130969326, 2130969381, 2130969401, 2130969464, 2130969465, 2130969522, 2130969682, 2130969684, 2130969685, 2130969826, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969837, 2130969838};

  /**
   * Eight values. Seven are under 2130000000, and only 2130968660 is above.
   */
  public static final int[] P7 =
      new int[] {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968660};

  /**
   * Twelve values: 16843552 to 16843560 in full, then 16843770, 16843840 and 2130969866, all of
   * which are also in l2.
   */
  public static final int[] Q7 =
      new int[] {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969866};

  /**
   * Eleven values; 2130969231 is shared with v4.
   */
  public static final int[] R7 =
      new int[] {16842960, 2130968649, 2130968892, 2130968893, 2130969004, 2130969231, 2130969454, 2130969505, 2130969653, 2130969867, 2130969869};

  /**
   * Five values; the last four are consecutive, 2130969564 to 2130969567.
   */
  public static final int[] S7 =
      new int[] {2130968896, 2130969564, 2130969565, 2130969566, 2130969567};

  /**
   * Five values; 16842970 is shared with k5.
   */
  public static final int[] T7 =
      new int[] {16842752, 16842970, 2130969490, 2130969493, 2130969800};

  /**
   * Three values. 2130968660 and 2130968661 also appear as a pair in V1, F2 and F5.
   */
  public static final int[] U7 =
      new int[] {16842964, 2130968660, 2130968661};

  public static final int[] V7 =
      new int[] {16842948};

  /**
   * Three values. It shares 16842960 with i, o4, p4, R5 and R7, among others, and 16842994 with g
   * and X5.
   */
  public static final int[] W7 =
      new int[] {16842960, 16842994, 16842995};
  /**
   * This is a constant variable, as is every int constant below. Its literal is copied into each
   * class that uses it when that class is compiled, so a changed value takes effect only after
   * those classes are recompiled. Reading it also does not trigger initialization of l, which
   * would build every array above.
   */
  public static final int A = 3;
  /**
   * Ends the run f0 = 0, g0 = 1, up to z0 = 20, which continues through this upper-case name to
   * 21. B0 then jumps to 23.
   */
  public static final int A0 = 21;
  /**
   * Continues y2 = 0 and z2 = 1 with A2 = 2 up to E2 = 6.
   */
  public static final int A2 = 2;
  /**
   * Same value as A2. Several constants here share a value, so a value alone does not show which
   * constant produced it.
   */
  public static final int A4 = 2;
  public static final int A5 = 4;
  /**
   * Starts the upper-case run A6 = 10 to Z6 = 35. Its value equals k6, the last step of the
   * lower-case run a6 = 0 to k6 = 10.
   */
  public static final int A6 = 10;
  /**
   * A7 = 64 through J7 = 73 follow z7 = 61, so no constant in that sequence holds 62 or 63. J7 is
   * the largest constant in the class.
   */
  public static final int A7 = 64;
  /**
   * Part of A = 3 through X = 26, which rise by one per letter.
   */
  public static final int B = 4;
  public static final int B0 = 23;
  /**
   * B1, C1 and D1 count 0, 1, 2, while T1, U1 and y1, z1 restart at 0, and X1 is also 0.
   */
  public static final int B1 = 0;
  public static final int B2 = 3;
  public static final int B4 = 3;
  public static final int B5 = 5;
  public static final int B6 = 11;
  public static final int B7 = 65;
  public static final int C = 5;
  public static final int C1 = 1;
  public static final int C2 = 4;
  /**
   * C3 = 0 up to G3 = 4, then H3 = 6, continuing to L3 = 10.
   */
  public static final int C3 = 0;
  public static final int C4 = 4;
  public static final int C5 = 6;
  public static final int C6 = 12;
  public static final int C7 = 66;
  public static final int D = 6;
  public static final int D1 = 2;
  public static final int D2 = 5;
  public static final int D3 = 1;
  public static final int D6 = 13;
  public static final int D7 = 67;
  public static final int E = 7;
  public static final int E2 = 6;
  public static final int E3 = 2;
  /**
   * E4 = 0 through T4 = 15 rise by one per letter.
   */
  public static final int E4 = 0;
  public static final int E6 = 14;
  public static final int E7 = 68;
  public static final int F = 8;
  public static final int F3 = 3;
  public static final int F4 = 1;
  public static final int F6 = 15;
  public static final int F7 = 69;
  public static final int G = 9;
  /**
   * Opens G2 = 0 to W2 = 16; X2 then jumps to 19 and Z2 reaches 21.
   */
  public static final int G2 = 0;
  public static final int G3 = 4;
  public static final int G4 = 2;
  /**
   * G5 = 0 through P5 = 9 rise by one per letter.
   */
  public static final int G5 = 0;
  public static final int G6 = 16;
  public static final int G7 = 70;
  public static final int H = 10;
  /**
   * H0 = 0 and I0 = 1, then J0 = 3 onward. The upper-case 0 names and the lower-case 1 names form
   * one sequence, with Z0 = 19 followed by a1 = 20, continuing to u1 = 41.
   */
  public static final int H0 = 0;
  public static final int H2 = 1;
  /**
   * 6 rather than 5: no constant in the C3 to L3 run holds 5.
   */
  public static final int H3 = 6;
  public static final int H4 = 3;
  public static final int H5 = 1;
  public static final int H6 = 17;
  public static final int H7 = 71;
  public static final int I = 11;
  public static final int I0 = 1;
  public static final int I2 = 2;
  public static final int I3 = 7;
  public static final int I4 = 4;
  public static final int I5 = 2;
  public static final int I6 = 18;
  public static final int I7 = 72;
  public static final int J = 12;
  public static final int J0 = 3;
  public static final int J2 = 3;
  public static final int J3 = 8;
  public static final int J4 = 5;
  public static final int J5 = 3;
  public static final int J6 = 19;
  public static final int J7 = 73;
  public static final int K = 13;
  public static final int K0 = 4;
  public static final int K2 = 4;
  public static final int K3 = 9;
  public static final int K4 = 6;
  public static final int K5 = 4;
  public static final int K6 = 20;
  public static final int L = 14;
  public static final int L0 = 5;
  public static final int L2 = 5;
  public static final int L3 = 10;
  public static final int L4 = 7;
  public static final int L5 = 5;
  public static final int L6 = 21;
  /**
   * L7, M7 and N7 restart at 0 and count to 2.
   */
  public static final int L7 = 0;
  public static final int M = 15;
  public static final int M0 = 6;
  public static final int M2 = 6;
  public static final int M4 = 8;
  public static final int M5 = 6;
  public static final int M6 = 22;
  public static final int M7 = 1;
  public static final int N = 16;
  public static final int N0 = 7;
  public static final int N2 = 7;
  public static final int N4 = 9;
  public static final int N5 = 7;
  public static final int N6 = 23;
  public static final int N7 = 2;
  public static final int O = 17;
  public static final int O0 = 8;
  public static final int O2 = 8;
  /**
   * O3 to R3 count 0 to 3.
   */
  public static final int O3 = 0;
  public static final int O4 = 10;
  public static final int O5 = 8;
  public static final int O6 = 24;
  public static final int P = 18;
  public static final int P0 = 9;
  public static final int P2 = 9;
  public static final int P3 = 1;
  public static final int P4 = 11;
  public static final int P5 = 9;
  public static final int P6 = 25;
  public static final int Q = 19;
  public static final int Q0 = 10;
  public static final int Q2 = 10;
  public static final int Q3 = 2;
  public static final int Q4 = 12;
  public static final int Q6 = 26;
  public static final int R = 20;
  public static final int R0 = 11;
  public static final int R2 = 11;
  public static final int R3 = 3;
  public static final int R4 = 13;
  public static final int R6 = 27;
  public static final int S = 21;
  public static final int S0 = 12;
  public static final int S2 = 12;
  public static final int S4 = 14;
  public static final int S6 = 28;
  public static final int T = 22;
  public static final int T0 = 13;
  public static final int T1 = 0;
  public static final int T2 = 13;
  public static final int T3 = 0;
  public static final int T4 = 15;
  public static final int T6 = 29;
  public static final int U = 23;
  public static final int U0 = 14;
  public static final int U1 = 1;
  public static final int U2 = 14;
  public static final int U3 = 1;
  public static final int U6 = 30;
  public static final int V = 24;
  public static final int V0 = 15;
  public static final int V2 = 15;
  public static final int V6 = 31;
  public static final int W = 25;
  public static final int W0 = 16;
  public static final int W2 = 16;
  public static final int W3 = 0;
  public static final int W6 = 32;
  public static final int X = 26;
  public static final int X0 = 17;
  public static final int X1 = 0;
  /**
   * 19 after W2 = 16; nothing in the G2 to Z2 run holds 17 or 18.
   */
  public static final int X2 = 19;
  public static final int X3 = 1;
  public static final int X6 = 33;
  public static final int Y0 = 18;
  public static final int Y2 = 20;
  public static final int Y6 = 34;
  public static final int Z0 = 19;
  public static final int Z2 = 21;
  public static final int Z6 = 35;
  /**
   * Continues Z0 = 19 into the lower-case 1 names.
   */
  public static final int a1 = 20;
  /**
   * a4, b4 and c4 count 0 to 2, as do e4, f4 and g4.
   */
  public static final int a4 = 0;
  /**
   * a6 = 0 through k6 = 10 rise by one; l6 = 12 and m6 = 14 then each skip a value.
   */
  public static final int a6 = 0;
  /**
   * Opens a7 = 36 through z7 = 61, one per letter.
   */
  public static final int a7 = 36;
  /**
   * b0, c0 and d0 count 0 to 2.
   */
  public static final int b0 = 0;
  public static final int b1 = 21;
  public static final int b3 = 0;
  public static final int b4 = 1;
  public static final int b6 = 1;
  public static final int b7 = 37;
  public static final int c0 = 1;
  public static final int c1 = 22;
  public static final int c2 = 0;
  public static final int c3 = 1;
  public static final int c4 = 2;
  public static final int c5 = 0;
  public static final int c6 = 2;
  public static final int c7 = 38;
  public static final int d0 = 2;
  public static final int d1 = 23;
  public static final int d2 = 1;
  public static final int d3 = 2;
  public static final int d6 = 3;
  public static final int d7 = 39;
  public static final int e1 = 24;
  public static final int e2 = 2;
  public static final int e3 = 3;
  public static final int e4 = 0;
  public static final int e6 = 4;
  public static final int e7 = 40;
  /**
   * Opens f0 = 0 through z0 = 20, continued by A0 = 21.
   */
  public static final int f0 = 0;
  public static final int f1 = 25;
  public static final int f4 = 1;
  public static final int f6 = 5;
  public static final int f7 = 41;
  public static final int g0 = 1;
  public static final int g1 = 26;
  /**
   * g3 starts at 1 rather than 0, and the run up to o3 = 10 skips 6 (k3 = 5, l3 = 7).
   */
  public static final int g3 = 1;
  public static final int g4 = 2;
  public static final int g6 = 6;
  public static final int g7 = 42;
  public static final int h0 = 2;
  public static final int h1 = 27;
  public static final int h3 = 2;
  public static final int h6 = 7;
  public static final int h7 = 43;
  public static final int i0 = 3;
  public static final int i1 = 28;
  public static final int i3 = 3;
  public static final int i5 = 0;
  public static final int i6 = 8;
  public static final int i7 = 44;
  public static final int j0 = 4;
  public static final int j1 = 29;
  public static final int j3 = 4;
  /**
   * j4 = 0 through n4 = 4 rise by one per letter.
   */
  public static final int j4 = 0;
  public static final int j6 = 9;
  public static final int j7 = 45;
  public static final int k0 = 5;
  public static final int k1 = 30;
  public static final int k3 = 5;
  public static final int k4 = 1;
  public static final int k6 = 10;
  public static final int k7 = 46;
  public static final int l0 = 6;
  public static final int l1 = 31;
  public static final int l3 = 7;
  public static final int l4 = 2;
  /**
   * 12, not 11: the run skips 11 here and skips 13 again before m6 = 14.
   */
  public static final int l6 = 12;
  public static final int l7 = 47;
  public static final int m0 = 7;
  public static final int m1 = 32;
  public static final int m3 = 8;
  public static final int m4 = 3;
  /**
   * m5 = 0 through v5 = 9. Separately, y5 = 2 and z5 = 3 lead into A5 = 4, B5 = 5 and C5 = 6.
   */
  public static final int m5 = 0;
  public static final int m6 = 14;
  public static final int m7 = 48;
  /**
   * n, o and p count 0 to 2, as do x, y and z.
   */
  public static final int n = 0;
  public static final int n0 = 8;
  public static final int n1 = 33;
  public static final int n3 = 9;
  public static final int n4 = 4;
  public static final int n5 = 1;
  public static final int n7 = 49;
  public static final int o = 1;
  public static final int o0 = 9;
  public static final int o1 = 34;
  public static final int o3 = 10;
  public static final int o5 = 2;
  /**
   * Zero, the same value as a6 and q6.
   */
  public static final int o6 = 0;
  public static final int o7 = 50;
  public static final int p = 2;
  public static final int p0 = 10;
  public static final int p1 = 35;
  public static final int p5 = 3;
  public static final int p7 = 51;
  public static final int q0 = 11;
  public static final int q1 = 36;
  /**
   * q3 = 0 through z3 = 9 rise by one per letter.
   */
  public static final int q3 = 0;
  public static final int q5 = 4;
  /**
   * q6 = 0 through z6 = 9 rise by one per letter.
   */
  public static final int q6 = 0;
  public static final int q7 = 52;
  public static final int r0 = 12;
  public static final int r1 = 37;
  public static final int r3 = 1;
  public static final int r5 = 5;
  public static final int r6 = 1;
  public static final int r7 = 53;
  public static final int s0 = 13;
  /**
   * 39 after r1 = 37; no member of the H0-to-u1 sequence holds 38.
   */
  public static final int s1 = 39;
  public static final int s3 = 2;
  public static final int s5 = 6;
  public static final int s6 = 2;
  public static final int s7 = 54;
  public static final int t0 = 14;
  public static final int t1 = 40;
  public static final int t3 = 3;
  public static final int t5 = 7;
  public static final int t6 = 3;
  public static final int t7 = 55;
  public static final int u0 = 15;
  public static final int u1 = 41;
  public static final int u3 = 4;
  public static final int u5 = 8;
  public static final int u6 = 4;
  public static final int u7 = 56;
  public static final int v0 = 16;
  public static final int v3 = 5;
  public static final int v5 = 9;
  public static final int v6 = 5;
  public static final int v7 = 57;
  public static final int w0 = 17;
  public static final int w3 = 6;
  public static final int w6 = 6;
  public static final int w7 = 58;
  public static final int x = 0;
  public static final int x0 = 18;
  public static final int x3 = 7;
  public static final int x6 = 7;
  public static final int x7 = 59;
  public static final int y = 1;
  public static final int y0 = 19;
  public static final int y1 = 0;
  public static final int y2 = 0;
  public static final int y3 = 8;
  /**
   * y4 = 0 and z4 = 1 continue into A4 = 2, B4 = 3 and C4 = 4.
   */
  public static final int y4 = 0;
  public static final int y5 = 2;
  public static final int y6 = 8;
  public static final int y7 = 60;
  public static final int z = 2;
  public static final int z0 = 20;
  public static final int z1 = 1;
  public static final int z2 = 1;
  public static final int z3 = 9;
  public static final int z4 = 1;
  public static final int z5 = 3;
  public static final int z6 = 9;
  /**
   * 61, the end of the lower-case 7 names; the upper-case ones resume at A7 = 64.
   */
  public static final int z7 = 61;
}
