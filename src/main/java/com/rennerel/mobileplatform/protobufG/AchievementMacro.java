/*
 * Defines fourteen protobuf enums that give names to the numeric codes used by achievement
 * messages, and builds the file descriptor that describes them. Each enum turns a number into a
 * constant through forNumber, turns a constant back into its number through getNumber, and finds
 * its descriptor entry by ordinal through getValueDescriptor. Every enum's getDescriptor reads a
 * fixed position in the holder's static descriptor, so the first descriptor lookup on any enum
 * initializes the holder, whose static block parses descriptorData once and stores the result. The
 * two registerAllExtensions overloads leave any registry unchanged.
 */
package com.rennerel.mobileplatform.protobufG;

/**
 * Holds only static members and nested enums; the nested getDescriptor methods all reach back into
 * this class's descriptor field, so this class must finish its static block before any enum
 * descriptor can be returned.
 */
public final class AchievementMacro {
  /**
   * The private constructor keeps the class from being instantiated; everything it offers is
   * static.
   */
  private AchievementMacro() {}
  /**
   * The body is empty, so a registry passed here comes back exactly as it went in; the
   * full-registry overload below funnels into this method, so callers may pass either registry
   * type.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * ExtensionRegistry extends ExtensionRegistryLite, so this overload accepts the richer registry
   * and hands it to the lite overload.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast is what picks the lite overload; without it overload resolution would choose this
    // same method again and it would call itself until the stack overflowed.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Maps the four known numbers 0 to 3 to constants, and uses UNRECOGNIZED for a descriptor value
   * with index -1; its descriptor sits at position 0 of the holder's enum list.
   */
  public enum eAchievementWinLoss
      implements com.google.protobuf.ProtocolMessageEnum {
    /**
     * Declaration order matters: getValueDescriptor looks up the descriptor's value list by
     * ordinal, so the constants must stay in the same order as the descriptor's values, with
     * UNRECOGNIZED last so its ordinal, 4, falls past the four real entries.
     */
    ACHIEVEMENT_DRAW(0),
    ACHIEVEMENT_WIN(1),
    ACHIEVEMENT_LOSS(2),
    /**
     * Despite its name this is an ordinary value: forNumber(3) returns it and its getNumber
     * returns 3, so code that treats 3 as out of range must check for it explicitly.
     */
    ACHIEVEMENT_WINLOSS_MAX(3),
    /**
     * The -1 passed here is stored but never handed out, because getNumber throws for this
     * constant; forNumber(-1) returns null rather than this constant, and only valueOf with a
     * descriptor whose index is -1 yields it.
     */
    UNRECOGNIZED(-1);

    /**
     * These ints are compile-time constants, so they can serve as case labels when switching on a
     * raw number; each one must equal the argument of its matching constant above or the two views
     * would disagree.
     */
    public static final int ACHIEVEMENT_DRAW_VALUE = 0;
    public static final int ACHIEVEMENT_WIN_VALUE = 1;
    public static final int ACHIEVEMENT_LOSS_VALUE = 2;
    public static final int ACHIEVEMENT_WINLOSS_MAX_VALUE = 3;

    static {
      // Runs once when the enum class initializes and asks the protobuf runtime to confirm it can
      // serve code built for the version numbers given; if the check rejects the runtime,
      // initialization fails and every later use of this enum fails with it.
      com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
          com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
          4, 28, 2, "",
          eAchievementWinLoss.class.getName());
    }

    /**
     * getNumber is what the protobuf runtime calls when writing this enum; for the four real
     * constants it returns the stored number.
     */
    @Override
    public final int getNumber() {
      // UNRECOGNIZED has no real number, so it is refused here rather than letting -1 be written
      // out as if it were a valid code.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      // Returns the stored number, not the ordinal; here the two happen to match for 0 to 3, but
      // they differ in enums with gaps such as AchievementId.
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static eAchievementWinLoss valueOf(int value) {
      // Kept only as a deprecated alias: it delegates straight to forNumber, so it also returns
      // null for any number not listed.
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static eAchievementWinLoss forNumber(int value) {
      // A plain switch over the known numbers; for example forNumber(2) returns ACHIEVEMENT_LOSS,
      // while forNumber(4) or forNumber(-1) falls to the default and returns null, so callers must
      // check for null.
      switch (value) {
        case 0: return ACHIEVEMENT_DRAW;
        case 1: return ACHIEVEMENT_WIN;
        case 2: return ACHIEVEMENT_LOSS;
        case 3: return ACHIEVEMENT_WINLOSS_MAX;
        // Returning null rather than UNRECOGNIZED lets the caller decide what to do with a number
        // it does not know.
        default: return null;
      }
    }

    /**
     * Hands out the single shared lookup map below; the protobuf runtime uses such a map to turn
     * numbers read from input into constants.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<eAchievementWinLoss>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Built once during class initialization and holds no state of its own, so one instance can be
     * shared by every caller.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        eAchievementWinLoss> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<eAchievementWinLoss>() {
            @java.lang.Override
            public eAchievementWinLoss findValueByNumber(int number) {
              // Delegating to forNumber keeps the map and forNumber in step, so a number unknown
              // to one is unknown to the other and both give null.
              return eAchievementWinLoss.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // UNRECOGNIZED's ordinal, 4, has no matching entry in the descriptor's four values, so it is
      // rejected here with an IllegalStateException before the list lookup could fail with an
      // index error.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      // Uses ordinal() as the list index; for example ACHIEVEMENT_LOSS has ordinal 2 and so reads
      // the third descriptor value.
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      // The instance form simply forwards to the static getDescriptor, so every constant reports
      // the same enum descriptor.
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // Position 0 is this enum's slot in the holder's enum list; calling this is also what first
      // triggers the holder's static block if it has not yet run.
      return com.rennerel.mobileplatform.protobufG.AchievementMacro.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * values() returns a fresh copy of the constants on each call, so it is taken once here and
     * reused by valueOf for every lookup; the array includes UNRECOGNIZED in its last slot.
     */
    private static final eAchievementWinLoss[] VALUES = values();

    public static eAchievementWinLoss valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      // An identity check: a value descriptor that belongs to any other enum type is refused, even
      // if it carries the same index.
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // Index -1 marks a value the descriptor does not know, so it maps to UNRECOGNIZED instead of
      // an array slot.
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // The descriptor index matches the ordinal, so index 1 gives ACHIEVEMENT_WIN; this only
      // holds while constants and descriptor values stay in the same order.
      return VALUES[desc.getIndex()];
    }

    /**
     * Set once by the constructor and never changed; getNumber is its only reader.
     */
    private final int value;

    /**
     * Each constant passes its number here at class initialization.
     */
    private eAchievementWinLoss(int value) {
      this.value = value;
    }
  }

  /**
   * Covers 188 known numbers: 0 to 10, 26 to 200, then 65534 and 65535, plus UNRECOGNIZED; its
   * descriptor sits at position 1 of the holder's enum list.
   */
  public enum AchievementId
      implements com.google.protobuf.ProtocolMessageEnum {
    /**
     * From here the ordinal and the number agree only up to ACH_MSLUG3, which has number 10 and
     * ordinal 10.
     */
    ACH_KOF97(0),
    ACH_KOF98(1),
    ACH_SAMSHO2(2),
    ACH_POWERINSJ(3),
    ACH_KILLBLD(4),
    ACH_LASTBLD2(5),
    ACH_DOUBLEDR(6),
    ACH_SF2CE(7),
    ACH_MSLUG(8),
    ACH_MSLUG2(9),
    ACH_MSLUG3(10),
    /**
     * Numbers jump from 10 to 26 here, so 11 to 25 have no constant; ACH_MSLUG3EB has number 26
     * but ordinal 11, and every later constant's ordinal is its number minus 15.
     */
    ACH_MSLUG3EB(26),
    ACH_MSLUGX(27),
    ACH_MSLUG4(28),
    ACH_MSLUG5(29),
    ACH_MSLUGXEB(30),
    ACH_KOVPLUS(31),
    ACH_KOV2(32),
    ACH_KOVSH(33),
    ACH_KOVSHP(34),
    ACH_ORLEGEND(35),
    ACH_OLDS100A(36),
    ACH_OLDSPLUS(37),
    ACH_KF2K2PLS(38),
    ACH_KOF95(39),
    ACH_KOF99(40),
    ACH_DINOU(41),
    ACH_KOF94(42),
    ACH_KOF96(43),
    ACH_LASTBLAD(44),
    ACH_ORLEGENDE(45),
    ACH_KOF2002(46),
    ACH_OLDS100AYB(47),
    ACH_WOFJ(48),
    ACH_FFIGHTUA(49),
    ACH_KNIGHTS(50),
    ACH_SENGOKU3(51),
    ACH_SAMSHO4(52),
    ACH_PLEGENDSJ(53),
    ACH_SAMSH5SP(54),
    ACH_SAMSHO3(55),
    ACH_SVCBOOT(56),
    ACH_CAPTCOMMR1(57),
    ACH_SSF2XJ(58),
    ACH_KOF96AE(59),
    ACH_GAROU(60),
    ACH_KOF97PLS(61),
    ACH_KOVSHP1(62),
    ACH_KOVSHP2(63),
    ACH_KOVSHP3(64),
    ACH_KOVZLZY(65),
    ACH_KOF98C(66),
    ACH_WAKUWAK7(67),
    ACH_KOF2001(68),
    ACH_KOF2000(69),
    ACH_NINJAMAS(70),
    ACH_KIZUNA(71),
    ACH_KOVPLUS2012DW(72),
    ACH_KOV2106(73),
    ACH_KOVPLUS2012TX(74),
    ACH_KOVPLUS2012M(75),
    ACH_DINOYZ(76),
    ACH_KOVPLUS2012EM(77),
    ACH_KF2K2PLS2017(78),
    ACH_KOF97COMBO(79),
    ACH_SFA2(80),
    ACH_KABUKIKL(81),
    ACH_SFIII3AN(82),
    ACH_JOJOBAN(83),
    ACH_RBFF1A(84),
    ACH_SPF2XJ(85),
    ACH_PUNISHER(86),
    ACH_PFGHTJ(87),
    ACH_NBBATMANU(88),
    ACH_SFZ3J(89),
    ACH_WHP(90),
    ACH_VSAV(91),
    ACH_KOF2003(92),
    ACH_KF2K3UPL(93),
    ACH_KOF2K1BS(94),
    ACH_CTHD2003(95),
    ACH_KOF2000P(96),
    ACH_SFZJ(97),
    ACH_GRDIANS(98),
    ACH_CAPTCOMMR14(99),
    ACH_DDSOMA4P(100),
    ACH_HOOK(101),
    ACH_SNOWBROS(102),
    ACH_KOVPLUSTSTD(103),
    ACH_DINOPLUS(104),
    ACH_DINOJPS(105),
    ACH_DINOJDS(106),
    ACH_DINOHD(107),
    ACH_DINOWJ(108),
    ACH_DINOXZ(109),
    ACH_DINOWTW(110),
    ACH_DINOLY(111),
    ACH_DINOTJ(112),
    ACH_DINO3J(113),
    ACH_DINOSDJ(114),
    ACH_DINOUFR1V3(115),
    ACH_DINODW(116),
    ACH_DINO1V3(117),
    ACH_DINOH(118),
    ACH_WOFX(119),
    ACH_WOFHFH(120),
    ACH_WOF3JS(121),
    ACH_WOF1V3(122),
    ACH_WOFMZ(123),
    ACH_WOFZL(124),
    ACH_WOFZSM(125),
    ACH_WOFDWP(126),
    ACH_WOFDR(127),
    ACH_WOFDR2020(128),
    ACH_WOFDZ(129),
    ACH_DINO2022(130),
    ACH_OLDS103TDSGL(131),
    ACH_OLDS103TQSZL(132),
    ACH_KOVSHPQSZB(133),
    ACH_KOVSHPQSZBNC(134),
    ACH_SF2M7(135),
    ACH_KOF971V1(136),
    ACH_KOF97KL2023(137),
    ACH_KOF97TSB(138),
    ACH_KOF97XLB(139),
    ACH_KOF97ZJZZ(140),
    ACH_KF2K2PP(141),
    ACH_KOF2K2C2(142),
    ACH_KF2K2PP1V1(143),
    ACH_KOVWMB(144),
    ACH_KOVPLUSMH(145),
    ACH_KOV5JIAN(146),
    ACH_KOF98CPS(147),
    ACH_KOF98CB(148),
    ACH_KF2K2PPX(149),
    ACH_KOF2002MWX(150),
    ACH_KOF2002P33(151),
    ACH_KOF2002TS(152),
    ACH_KOF2002MIX(153),
    ACH_KOF2002LY(154),
    ACH_KF2K2P2017(155),
    ACH_KF2K5UNI(156),
    ACH_KOF10THUO19(157),
    ACH_KF2K2MP2(158),
    ACH_KF2K2MP3(159),
    ACH_KOF97TSB2(160),
    ACH_LASTBLD2SJXR(161),
    ACH_LASTBLADSP(162),
    ACH_LASTBLADJH(163),
    ACH_LASTBLADP(164),
    ACH_LASTBLD2JH(165),
    ACH_LASTBLD2F(166),
    ACH_KOF10THUO23(167),
    /**
     * ACH_168 to ACH_200 carry their own number in their name and follow the same layout as the
     * named entries, one number per constant with no further gaps up to 200.
     */
    ACH_168(168),
    ACH_169(169),
    ACH_170(170),
    ACH_171(171),
    ACH_172(172),
    ACH_173(173),
    ACH_174(174),
    ACH_175(175),
    ACH_176(176),
    ACH_177(177),
    ACH_178(178),
    ACH_179(179),
    ACH_180(180),
    ACH_181(181),
    ACH_182(182),
    ACH_183(183),
    ACH_184(184),
    ACH_185(185),
    ACH_186(186),
    ACH_187(187),
    ACH_188(188),
    ACH_189(189),
    ACH_190(190),
    ACH_191(191),
    ACH_192(192),
    ACH_193(193),
    ACH_194(194),
    ACH_195(195),
    ACH_196(196),
    ACH_197(197),
    ACH_198(198),
    ACH_199(199),
    ACH_200(200),
    /**
     * The last two known numbers sit far above the others: ACH_ID_NOT_FOUND is 65534 with ordinal
     * 186, ACH_ID_INVALID is 65535 with ordinal 187, which leaves UNRECOGNIZED at ordinal 188.
     */
    ACH_ID_NOT_FOUND(65534),
    ACH_ID_INVALID(65535),
    UNRECOGNIZED(-1);

    /**
     * Each constant here mirrors one number above; a new entry needs both its constant and a
     * matching _VALUE int, and forNumber needs a case for it too.
     */
    public static final int ACH_KOF97_VALUE = 0;
    public static final int ACH_KOF98_VALUE = 1;
    public static final int ACH_SAMSHO2_VALUE = 2;
    public static final int ACH_POWERINSJ_VALUE = 3;
    public static final int ACH_KILLBLD_VALUE = 4;
    public static final int ACH_LASTBLD2_VALUE = 5;
    public static final int ACH_DOUBLEDR_VALUE = 6;
    public static final int ACH_SF2CE_VALUE = 7;
    public static final int ACH_MSLUG_VALUE = 8;
    public static final int ACH_MSLUG2_VALUE = 9;
    public static final int ACH_MSLUG3_VALUE = 10;
    /**
     * The same jump from 10 to 26 appears in these constants, so no _VALUE exists for 11 to 25.
     */
    public static final int ACH_MSLUG3EB_VALUE = 26;
    public static final int ACH_MSLUGX_VALUE = 27;
    public static final int ACH_MSLUG4_VALUE = 28;
    public static final int ACH_MSLUG5_VALUE = 29;
    public static final int ACH_MSLUGXEB_VALUE = 30;
    public static final int ACH_KOVPLUS_VALUE = 31;
    public static final int ACH_KOV2_VALUE = 32;
    public static final int ACH_KOVSH_VALUE = 33;
    public static final int ACH_KOVSHP_VALUE = 34;
    public static final int ACH_ORLEGEND_VALUE = 35;
    public static final int ACH_OLDS100A_VALUE = 36;
    public static final int ACH_OLDSPLUS_VALUE = 37;
    public static final int ACH_KF2K2PLS_VALUE = 38;
    public static final int ACH_KOF95_VALUE = 39;
    public static final int ACH_KOF99_VALUE = 40;
    public static final int ACH_DINOU_VALUE = 41;
    public static final int ACH_KOF94_VALUE = 42;
    public static final int ACH_KOF96_VALUE = 43;
    public static final int ACH_LASTBLAD_VALUE = 44;
    public static final int ACH_ORLEGENDE_VALUE = 45;
    public static final int ACH_KOF2002_VALUE = 46;
    public static final int ACH_OLDS100AYB_VALUE = 47;
    public static final int ACH_WOFJ_VALUE = 48;
    public static final int ACH_FFIGHTUA_VALUE = 49;
    public static final int ACH_KNIGHTS_VALUE = 50;
    public static final int ACH_SENGOKU3_VALUE = 51;
    public static final int ACH_SAMSHO4_VALUE = 52;
    public static final int ACH_PLEGENDSJ_VALUE = 53;
    public static final int ACH_SAMSH5SP_VALUE = 54;
    public static final int ACH_SAMSHO3_VALUE = 55;
    public static final int ACH_SVCBOOT_VALUE = 56;
    public static final int ACH_CAPTCOMMR1_VALUE = 57;
    public static final int ACH_SSF2XJ_VALUE = 58;
    public static final int ACH_KOF96AE_VALUE = 59;
    public static final int ACH_GAROU_VALUE = 60;
    public static final int ACH_KOF97PLS_VALUE = 61;
    public static final int ACH_KOVSHP1_VALUE = 62;
    public static final int ACH_KOVSHP2_VALUE = 63;
    public static final int ACH_KOVSHP3_VALUE = 64;
    public static final int ACH_KOVZLZY_VALUE = 65;
    public static final int ACH_KOF98C_VALUE = 66;
    public static final int ACH_WAKUWAK7_VALUE = 67;
    public static final int ACH_KOF2001_VALUE = 68;
    public static final int ACH_KOF2000_VALUE = 69;
    public static final int ACH_NINJAMAS_VALUE = 70;
    public static final int ACH_KIZUNA_VALUE = 71;
    public static final int ACH_KOVPLUS2012DW_VALUE = 72;
    public static final int ACH_KOV2106_VALUE = 73;
    public static final int ACH_KOVPLUS2012TX_VALUE = 74;
    public static final int ACH_KOVPLUS2012M_VALUE = 75;
    public static final int ACH_DINOYZ_VALUE = 76;
    public static final int ACH_KOVPLUS2012EM_VALUE = 77;
    public static final int ACH_KF2K2PLS2017_VALUE = 78;
    public static final int ACH_KOF97COMBO_VALUE = 79;
    public static final int ACH_SFA2_VALUE = 80;
    public static final int ACH_KABUKIKL_VALUE = 81;
    public static final int ACH_SFIII3AN_VALUE = 82;
    public static final int ACH_JOJOBAN_VALUE = 83;
    public static final int ACH_RBFF1A_VALUE = 84;
    public static final int ACH_SPF2XJ_VALUE = 85;
    public static final int ACH_PUNISHER_VALUE = 86;
    public static final int ACH_PFGHTJ_VALUE = 87;
    public static final int ACH_NBBATMANU_VALUE = 88;
    public static final int ACH_SFZ3J_VALUE = 89;
    public static final int ACH_WHP_VALUE = 90;
    public static final int ACH_VSAV_VALUE = 91;
    public static final int ACH_KOF2003_VALUE = 92;
    public static final int ACH_KF2K3UPL_VALUE = 93;
    public static final int ACH_KOF2K1BS_VALUE = 94;
    public static final int ACH_CTHD2003_VALUE = 95;
    public static final int ACH_KOF2000P_VALUE = 96;
    public static final int ACH_SFZJ_VALUE = 97;
    public static final int ACH_GRDIANS_VALUE = 98;
    public static final int ACH_CAPTCOMMR14_VALUE = 99;
    public static final int ACH_DDSOMA4P_VALUE = 100;
    public static final int ACH_HOOK_VALUE = 101;
    public static final int ACH_SNOWBROS_VALUE = 102;
    public static final int ACH_KOVPLUSTSTD_VALUE = 103;
    public static final int ACH_DINOPLUS_VALUE = 104;
    public static final int ACH_DINOJPS_VALUE = 105;
    public static final int ACH_DINOJDS_VALUE = 106;
    public static final int ACH_DINOHD_VALUE = 107;
    public static final int ACH_DINOWJ_VALUE = 108;
    public static final int ACH_DINOXZ_VALUE = 109;
    public static final int ACH_DINOWTW_VALUE = 110;
    public static final int ACH_DINOLY_VALUE = 111;
    public static final int ACH_DINOTJ_VALUE = 112;
    public static final int ACH_DINO3J_VALUE = 113;
    public static final int ACH_DINOSDJ_VALUE = 114;
    public static final int ACH_DINOUFR1V3_VALUE = 115;
    public static final int ACH_DINODW_VALUE = 116;
    public static final int ACH_DINO1V3_VALUE = 117;
    public static final int ACH_DINOH_VALUE = 118;
    public static final int ACH_WOFX_VALUE = 119;
    public static final int ACH_WOFHFH_VALUE = 120;
    public static final int ACH_WOF3JS_VALUE = 121;
    public static final int ACH_WOF1V3_VALUE = 122;
    public static final int ACH_WOFMZ_VALUE = 123;
    public static final int ACH_WOFZL_VALUE = 124;
    public static final int ACH_WOFZSM_VALUE = 125;
    public static final int ACH_WOFDWP_VALUE = 126;
    public static final int ACH_WOFDR_VALUE = 127;
    public static final int ACH_WOFDR2020_VALUE = 128;
    public static final int ACH_WOFDZ_VALUE = 129;
    public static final int ACH_DINO2022_VALUE = 130;
    public static final int ACH_OLDS103TDSGL_VALUE = 131;
    public static final int ACH_OLDS103TQSZL_VALUE = 132;
    public static final int ACH_KOVSHPQSZB_VALUE = 133;
    public static final int ACH_KOVSHPQSZBNC_VALUE = 134;
    public static final int ACH_SF2M7_VALUE = 135;
    public static final int ACH_KOF971V1_VALUE = 136;
    public static final int ACH_KOF97KL2023_VALUE = 137;
    public static final int ACH_KOF97TSB_VALUE = 138;
    public static final int ACH_KOF97XLB_VALUE = 139;
    public static final int ACH_KOF97ZJZZ_VALUE = 140;
    public static final int ACH_KF2K2PP_VALUE = 141;
    public static final int ACH_KOF2K2C2_VALUE = 142;
    public static final int ACH_KF2K2PP1V1_VALUE = 143;
    public static final int ACH_KOVWMB_VALUE = 144;
    public static final int ACH_KOVPLUSMH_VALUE = 145;
    public static final int ACH_KOV5JIAN_VALUE = 146;
    public static final int ACH_KOF98CPS_VALUE = 147;
    public static final int ACH_KOF98CB_VALUE = 148;
    public static final int ACH_KF2K2PPX_VALUE = 149;
    public static final int ACH_KOF2002MWX_VALUE = 150;
    public static final int ACH_KOF2002P33_VALUE = 151;
    public static final int ACH_KOF2002TS_VALUE = 152;
    public static final int ACH_KOF2002MIX_VALUE = 153;
    public static final int ACH_KOF2002LY_VALUE = 154;
    public static final int ACH_KF2K2P2017_VALUE = 155;
    public static final int ACH_KF2K5UNI_VALUE = 156;
    public static final int ACH_KOF10THUO19_VALUE = 157;
    public static final int ACH_KF2K2MP2_VALUE = 158;
    public static final int ACH_KF2K2MP3_VALUE = 159;
    public static final int ACH_KOF97TSB2_VALUE = 160;
    public static final int ACH_LASTBLD2SJXR_VALUE = 161;
    public static final int ACH_LASTBLADSP_VALUE = 162;
    public static final int ACH_LASTBLADJH_VALUE = 163;
    public static final int ACH_LASTBLADP_VALUE = 164;
    public static final int ACH_LASTBLD2JH_VALUE = 165;
    public static final int ACH_LASTBLD2F_VALUE = 166;
    public static final int ACH_KOF10THUO23_VALUE = 167;
    public static final int ACH_168_VALUE = 168;
    public static final int ACH_169_VALUE = 169;
    public static final int ACH_170_VALUE = 170;
    public static final int ACH_171_VALUE = 171;
    public static final int ACH_172_VALUE = 172;
    public static final int ACH_173_VALUE = 173;
    public static final int ACH_174_VALUE = 174;
    public static final int ACH_175_VALUE = 175;
    public static final int ACH_176_VALUE = 176;
    public static final int ACH_177_VALUE = 177;
    public static final int ACH_178_VALUE = 178;
    public static final int ACH_179_VALUE = 179;
    public static final int ACH_180_VALUE = 180;
    public static final int ACH_181_VALUE = 181;
    public static final int ACH_182_VALUE = 182;
    public static final int ACH_183_VALUE = 183;
    public static final int ACH_184_VALUE = 184;
    public static final int ACH_185_VALUE = 185;
    public static final int ACH_186_VALUE = 186;
    public static final int ACH_187_VALUE = 187;
    public static final int ACH_188_VALUE = 188;
    public static final int ACH_189_VALUE = 189;
    public static final int ACH_190_VALUE = 190;
    public static final int ACH_191_VALUE = 191;
    public static final int ACH_192_VALUE = 192;
    public static final int ACH_193_VALUE = 193;
    public static final int ACH_194_VALUE = 194;
    public static final int ACH_195_VALUE = 195;
    public static final int ACH_196_VALUE = 196;
    public static final int ACH_197_VALUE = 197;
    public static final int ACH_198_VALUE = 198;
    public static final int ACH_199_VALUE = 199;
    public static final int ACH_200_VALUE = 200;
    /**
     * The two largest values, 65534 and 65535, both fit in an int, so getNumber returns them
     * unchanged.
     */
    public static final int ACH_ID_NOT_FOUND_VALUE = 65534;
    public static final int ACH_ID_INVALID_VALUE = 65535;

    static {
      // Same runtime check as in the other enums, run when AchievementId first initializes.
      com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
          com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
          4, 28, 2, "",
          AchievementId.class.getName());
    }

    @Override
    public final int getNumber() {
      // Guards the one constant whose stored -1 is not a real code.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      // Returns the stored number, so ACH_MSLUGX gives 27 even though its ordinal is 12; code that
      // needs the code on the wire must use this and not ordinal().
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static AchievementId valueOf(int value) {
      // Deprecated alias for forNumber with the same null result for unknown numbers.
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static AchievementId forNumber(int value) {
      // The switch lists only the known numbers, so forNumber(26) returns ACH_MSLUG3EB while
      // forNumber(15) falls to the default.
      switch (value) {
        case 0: return ACH_KOF97;
        case 1: return ACH_KOF98;
        case 2: return ACH_SAMSHO2;
        case 3: return ACH_POWERINSJ;
        case 4: return ACH_KILLBLD;
        case 5: return ACH_LASTBLD2;
        case 6: return ACH_DOUBLEDR;
        case 7: return ACH_SF2CE;
        case 8: return ACH_MSLUG;
        case 9: return ACH_MSLUG2;
        case 10: return ACH_MSLUG3;
        // Case 26 comes straight after case 10; any number between them is not matched.
        case 26: return ACH_MSLUG3EB;
        case 27: return ACH_MSLUGX;
        case 28: return ACH_MSLUG4;
        case 29: return ACH_MSLUG5;
        case 30: return ACH_MSLUGXEB;
        case 31: return ACH_KOVPLUS;
        case 32: return ACH_KOV2;
        case 33: return ACH_KOVSH;
        case 34: return ACH_KOVSHP;
        case 35: return ACH_ORLEGEND;
        case 36: return ACH_OLDS100A;
        case 37: return ACH_OLDSPLUS;
        case 38: return ACH_KF2K2PLS;
        case 39: return ACH_KOF95;
        case 40: return ACH_KOF99;
        case 41: return ACH_DINOU;
        case 42: return ACH_KOF94;
        case 43: return ACH_KOF96;
        case 44: return ACH_LASTBLAD;
        case 45: return ACH_ORLEGENDE;
        case 46: return ACH_KOF2002;
        case 47: return ACH_OLDS100AYB;
        case 48: return ACH_WOFJ;
        case 49: return ACH_FFIGHTUA;
        case 50: return ACH_KNIGHTS;
        case 51: return ACH_SENGOKU3;
        case 52: return ACH_SAMSHO4;
        case 53: return ACH_PLEGENDSJ;
        case 54: return ACH_SAMSH5SP;
        case 55: return ACH_SAMSHO3;
        case 56: return ACH_SVCBOOT;
        case 57: return ACH_CAPTCOMMR1;
        case 58: return ACH_SSF2XJ;
        case 59: return ACH_KOF96AE;
        case 60: return ACH_GAROU;
        case 61: return ACH_KOF97PLS;
        case 62: return ACH_KOVSHP1;
        case 63: return ACH_KOVSHP2;
        case 64: return ACH_KOVSHP3;
        case 65: return ACH_KOVZLZY;
        case 66: return ACH_KOF98C;
        case 67: return ACH_WAKUWAK7;
        case 68: return ACH_KOF2001;
        case 69: return ACH_KOF2000;
        case 70: return ACH_NINJAMAS;
        case 71: return ACH_KIZUNA;
        case 72: return ACH_KOVPLUS2012DW;
        case 73: return ACH_KOV2106;
        case 74: return ACH_KOVPLUS2012TX;
        case 75: return ACH_KOVPLUS2012M;
        case 76: return ACH_DINOYZ;
        case 77: return ACH_KOVPLUS2012EM;
        case 78: return ACH_KF2K2PLS2017;
        case 79: return ACH_KOF97COMBO;
        case 80: return ACH_SFA2;
        case 81: return ACH_KABUKIKL;
        case 82: return ACH_SFIII3AN;
        case 83: return ACH_JOJOBAN;
        case 84: return ACH_RBFF1A;
        case 85: return ACH_SPF2XJ;
        case 86: return ACH_PUNISHER;
        case 87: return ACH_PFGHTJ;
        case 88: return ACH_NBBATMANU;
        case 89: return ACH_SFZ3J;
        case 90: return ACH_WHP;
        case 91: return ACH_VSAV;
        case 92: return ACH_KOF2003;
        case 93: return ACH_KF2K3UPL;
        case 94: return ACH_KOF2K1BS;
        case 95: return ACH_CTHD2003;
        case 96: return ACH_KOF2000P;
        case 97: return ACH_SFZJ;
        case 98: return ACH_GRDIANS;
        case 99: return ACH_CAPTCOMMR14;
        case 100: return ACH_DDSOMA4P;
        case 101: return ACH_HOOK;
        case 102: return ACH_SNOWBROS;
        case 103: return ACH_KOVPLUSTSTD;
        case 104: return ACH_DINOPLUS;
        case 105: return ACH_DINOJPS;
        case 106: return ACH_DINOJDS;
        case 107: return ACH_DINOHD;
        case 108: return ACH_DINOWJ;
        case 109: return ACH_DINOXZ;
        case 110: return ACH_DINOWTW;
        case 111: return ACH_DINOLY;
        case 112: return ACH_DINOTJ;
        case 113: return ACH_DINO3J;
        case 114: return ACH_DINOSDJ;
        case 115: return ACH_DINOUFR1V3;
        case 116: return ACH_DINODW;
        case 117: return ACH_DINO1V3;
        case 118: return ACH_DINOH;
        case 119: return ACH_WOFX;
        case 120: return ACH_WOFHFH;
        case 121: return ACH_WOF3JS;
        case 122: return ACH_WOF1V3;
        case 123: return ACH_WOFMZ;
        case 124: return ACH_WOFZL;
        case 125: return ACH_WOFZSM;
        case 126: return ACH_WOFDWP;
        case 127: return ACH_WOFDR;
        case 128: return ACH_WOFDR2020;
        case 129: return ACH_WOFDZ;
        case 130: return ACH_DINO2022;
        case 131: return ACH_OLDS103TDSGL;
        case 132: return ACH_OLDS103TQSZL;
        case 133: return ACH_KOVSHPQSZB;
        case 134: return ACH_KOVSHPQSZBNC;
        case 135: return ACH_SF2M7;
        case 136: return ACH_KOF971V1;
        case 137: return ACH_KOF97KL2023;
        case 138: return ACH_KOF97TSB;
        case 139: return ACH_KOF97XLB;
        case 140: return ACH_KOF97ZJZZ;
        case 141: return ACH_KF2K2PP;
        case 142: return ACH_KOF2K2C2;
        case 143: return ACH_KF2K2PP1V1;
        case 144: return ACH_KOVWMB;
        case 145: return ACH_KOVPLUSMH;
        case 146: return ACH_KOV5JIAN;
        case 147: return ACH_KOF98CPS;
        case 148: return ACH_KOF98CB;
        case 149: return ACH_KF2K2PPX;
        case 150: return ACH_KOF2002MWX;
        case 151: return ACH_KOF2002P33;
        case 152: return ACH_KOF2002TS;
        case 153: return ACH_KOF2002MIX;
        case 154: return ACH_KOF2002LY;
        case 155: return ACH_KF2K2P2017;
        case 156: return ACH_KF2K5UNI;
        case 157: return ACH_KOF10THUO19;
        case 158: return ACH_KF2K2MP2;
        case 159: return ACH_KF2K2MP3;
        case 160: return ACH_KOF97TSB2;
        case 161: return ACH_LASTBLD2SJXR;
        case 162: return ACH_LASTBLADSP;
        case 163: return ACH_LASTBLADJH;
        case 164: return ACH_LASTBLADP;
        case 165: return ACH_LASTBLD2JH;
        case 166: return ACH_LASTBLD2F;
        case 167: return ACH_KOF10THUO23;
        case 168: return ACH_168;
        case 169: return ACH_169;
        case 170: return ACH_170;
        case 171: return ACH_171;
        case 172: return ACH_172;
        case 173: return ACH_173;
        case 174: return ACH_174;
        case 175: return ACH_175;
        case 176: return ACH_176;
        case 177: return ACH_177;
        case 178: return ACH_178;
        case 179: return ACH_179;
        case 180: return ACH_180;
        case 181: return ACH_181;
        case 182: return ACH_182;
        case 183: return ACH_183;
        case 184: return ACH_184;
        case 185: return ACH_185;
        case 186: return ACH_186;
        case 187: return ACH_187;
        case 188: return ACH_188;
        case 189: return ACH_189;
        case 190: return ACH_190;
        case 191: return ACH_191;
        case 192: return ACH_192;
        case 193: return ACH_193;
        case 194: return ACH_194;
        case 195: return ACH_195;
        case 196: return ACH_196;
        case 197: return ACH_197;
        case 198: return ACH_198;
        case 199: return ACH_199;
        case 200: return ACH_200;
        // These two cases are the only matches above 200.
        case 65534: return ACH_ID_NOT_FOUND;
        case 65535: return ACH_ID_INVALID;
        // Null is returned for 11 to 25, 201 to 65533, anything above 65535 and any negative
        // number, including -1.
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<AchievementId>
        internalGetValueMap() {
      // Returns the shared map that resolves numbers through forNumber.
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        AchievementId> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<AchievementId>() {
            @java.lang.Override
            public AchievementId findValueByNumber(int number) {
              // Delegates to forNumber, so the gaps in the numbering give null here too.
              return AchievementId.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // UNRECOGNIZED has ordinal 188, one past the last descriptor value, so it is stopped before
      // the lookup.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      // The lookup uses the ordinal, not the number: ACH_KOVPLUS has number 31 but ordinal 16, so
      // it reads the seventeenth descriptor value.
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // Position 1 in the holder's enum list; changing the order of enums in the descriptor
      // without changing these indexes would hand back the wrong enum type.
      return com.rennerel.mobileplatform.protobufG.AchievementMacro.getDescriptor().getEnumTypes().get(1);
    }

    /**
     * Cached copy of all 189 constants, UNRECOGNIZED included, so valueOf can index without
     * copying.
     */
    private static final AchievementId[] VALUES = values();

    public static AchievementId valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      // Refuses descriptors from other enum types by identity.
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // Index -1 maps to UNRECOGNIZED.
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // Indexes by ordinal, so a descriptor with index 11 yields ACH_MSLUG3EB, whose number is 26.
      return VALUES[desc.getIndex()];
    }

    /**
     * Holds the code from the constant's declaration; it can differ from the ordinal by 15 or
     * more.
     */
    private final int value;

    /**
     * Stores the declared number for each constant.
     */
    private AchievementId(int value) {
      this.value = value;
    }
  }

  /**
   * Numbers 0 to 3 and 255 are known; its descriptor sits at position 2 of the holder's enum list.
   */
  public enum AchievementUploadAckEventType
      implements com.google.protobuf.ProtocolMessageEnum {
    ACHIEVEMENT_ACT_ACK_EVENT_SCORE(0),
    ACHIEVEMENT_ACT_ACK_EVENT_TIME(1),
    ACHIEVEMENT_ACT_ACK_EVENT_COMBO(2),
    ACHIEVEMENT_ACT_ACK_EVENT_TIMES(3),
    /**
     * Number 255 has ordinal 4, so UNRECOGNIZED sits at ordinal 5.
     */
    ACHIEVEMENT_ACT_ACK_EVENT_INVALID(255),
    UNRECOGNIZED(-1);

    public static final int ACHIEVEMENT_ACT_ACK_EVENT_SCORE_VALUE = 0;
    public static final int ACHIEVEMENT_ACT_ACK_EVENT_TIME_VALUE = 1;
    public static final int ACHIEVEMENT_ACT_ACK_EVENT_COMBO_VALUE = 2;
    public static final int ACHIEVEMENT_ACT_ACK_EVENT_TIMES_VALUE = 3;
    /**
     * 255 is the only _VALUE here outside the run 0 to 3.
     */
    public static final int ACHIEVEMENT_ACT_ACK_EVENT_INVALID_VALUE = 255;

    static {
      // Runtime check for this enum, run when it first initializes.
      com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
          com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
          4, 28, 2, "",
          AchievementUploadAckEventType.class.getName());
    }

    @Override
    public final int getNumber() {
      // Refuses to give a number for UNRECOGNIZED.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      // For ACHIEVEMENT_ACT_ACK_EVENT_INVALID this returns 255, not its ordinal 4.
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static AchievementUploadAckEventType valueOf(int value) {
      // Deprecated alias; same results as forNumber.
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static AchievementUploadAckEventType forNumber(int value) {
      // forNumber(3) returns ACHIEVEMENT_ACT_ACK_EVENT_TIMES, forNumber(255) returns
      // ACHIEVEMENT_ACT_ACK_EVENT_INVALID, and any number from 4 to 254 gives null.
      switch (value) {
        case 0: return ACHIEVEMENT_ACT_ACK_EVENT_SCORE;
        case 1: return ACHIEVEMENT_ACT_ACK_EVENT_TIME;
        case 2: return ACHIEVEMENT_ACT_ACK_EVENT_COMBO;
        case 3: return ACHIEVEMENT_ACT_ACK_EVENT_TIMES;
        case 255: return ACHIEVEMENT_ACT_ACK_EVENT_INVALID;
        // Unknown numbers give null rather than the 255 constant; the two must be handled
        // separately.
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<AchievementUploadAckEventType>
        internalGetValueMap() {
      // Shared map that resolves numbers through forNumber.
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        AchievementUploadAckEventType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<AchievementUploadAckEventType>() {
            @java.lang.Override
            public AchievementUploadAckEventType findValueByNumber(int number) {
              // Delegates so map and forNumber agree.
              return AchievementUploadAckEventType.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // UNRECOGNIZED's ordinal, 5, has no descriptor value.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      // Ordinal lookup: the 255 constant reads the fifth descriptor value, at index 4.
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // Position 2 in the holder's enum list.
      return com.rennerel.mobileplatform.protobufG.AchievementMacro.getDescriptor().getEnumTypes().get(2);
    }

    /**
     * Cached constants for valueOf; six entries including UNRECOGNIZED.
     */
    private static final AchievementUploadAckEventType[] VALUES = values();

    public static AchievementUploadAckEventType valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      // Rejects descriptors of other enum types.
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // Index -1 maps to UNRECOGNIZED.
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // Descriptor index equals ordinal, so index 4 yields the 255 constant.
      return VALUES[desc.getIndex()];
    }

    /**
     * The number returned by getNumber.
     */
    private final int value;

    /**
     * Stores the declared number.
     */
    private AchievementUploadAckEventType(int value) {
      this.value = value;
    }
  }

  /**
   * Numbers 0 to 4 are known; its descriptor sits at position 3 of the holder's enum list.
   */
  public enum AchievementActStageClearType
      implements com.google.protobuf.ProtocolMessageEnum {
    /**
     * Number 0 is a named entry here, ACHIEVEMENT_ACT_STAGE_CLEAR_NULL, so 0 is a valid value and
     * does not fall to the null default.
     */
    ACHIEVEMENT_ACT_STAGE_CLEAR_NULL(0),
    /**
     * ONE is 1 here but ACHIEVEMENT_ACT_CLEAR_STAGE_ONE is 0 in AchievementActClearStage, so a
     * number from one enum cannot be passed to the other's forNumber unchanged; 2 here is ALL,
     * while 2 there is ONLY_SCORE.
     */
    ACHIEVEMENT_ACT_STAGE_CLEAR_ONE(1),
    ACHIEVEMENT_ACT_STAGE_CLEAR_ALL(2),
    ACHIEVEMENT_ACT_STAGE_CLEAR_ONLY_SCORE(3),
    ACHIEVEMENT_ACT_STAGE_CLEAR_TOWER_LEVEL(4),
    UNRECOGNIZED(-1);

    /**
     * Five constants, one per known number, in the same order as the enum constants.
     */
    public static final int ACHIEVEMENT_ACT_STAGE_CLEAR_NULL_VALUE = 0;
    public static final int ACHIEVEMENT_ACT_STAGE_CLEAR_ONE_VALUE = 1;
    public static final int ACHIEVEMENT_ACT_STAGE_CLEAR_ALL_VALUE = 2;
    public static final int ACHIEVEMENT_ACT_STAGE_CLEAR_ONLY_SCORE_VALUE = 3;
    public static final int ACHIEVEMENT_ACT_STAGE_CLEAR_TOWER_LEVEL_VALUE = 4;

    static {
      // Runtime check for this enum.
      com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
          com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
          4, 28, 2, "",
          AchievementActStageClearType.class.getName());
    }

    @Override
    public final int getNumber() {
      // Refuses UNRECOGNIZED.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      // Numbers and ordinals match, 0 to 4.
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static AchievementActStageClearType valueOf(int value) {
      // Deprecated alias for forNumber.
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static AchievementActStageClearType forNumber(int value) {
      // forNumber(4) returns ACHIEVEMENT_ACT_STAGE_CLEAR_TOWER_LEVEL; forNumber(5) or any negative
      // gives null.
      switch (value) {
        case 0: return ACHIEVEMENT_ACT_STAGE_CLEAR_NULL;
        case 1: return ACHIEVEMENT_ACT_STAGE_CLEAR_ONE;
        case 2: return ACHIEVEMENT_ACT_STAGE_CLEAR_ALL;
        case 3: return ACHIEVEMENT_ACT_STAGE_CLEAR_ONLY_SCORE;
        case 4: return ACHIEVEMENT_ACT_STAGE_CLEAR_TOWER_LEVEL;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<AchievementActStageClearType>
        internalGetValueMap() {
      // Shared number-to-constant map.
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        AchievementActStageClearType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<AchievementActStageClearType>() {
            @java.lang.Override
            public AchievementActStageClearType findValueByNumber(int number) {
              // Delegates to forNumber.
              return AchievementActStageClearType.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // UNRECOGNIZED's ordinal, 5, has no descriptor value.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      // Ordinal lookup into the descriptor's values.
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // Position 3 in the holder's enum list.
      return com.rennerel.mobileplatform.protobufG.AchievementMacro.getDescriptor().getEnumTypes().get(3);
    }

    /**
     * Cached constants for valueOf.
     */
    private static final AchievementActStageClearType[] VALUES = values();

    public static AchievementActStageClearType valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      // Rejects descriptors of other enum types.
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // Index -1 maps to UNRECOGNIZED.
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // Descriptor index equals ordinal.
      return VALUES[desc.getIndex()];
    }

    /**
     * The stored number.
     */
    private final int value;

    private AchievementActStageClearType(int value) {
      this.value = value;
    }
  }

  /**
   * Numbers 0 to 3 are known, and there is no NULL entry, so 0 already means ONE; its descriptor
   * sits at position 4 of the holder's enum list.
   */
  public enum AchievementActClearStage
      implements com.google.protobuf.ProtocolMessageEnum {
    /**
     * Starting at 0 shifts every entry down by one compared with AchievementActStageClearType:
     * TOWER_LEVEL is 3 here but 4 there.
     */
    ACHIEVEMENT_ACT_CLEAR_STAGE_ONE(0),
    ACHIEVEMENT_ACT_CLEAR_STAGE_ALL(1),
    ACHIEVEMENT_ACT_CLEAR_STAGE_ONLY_SCORE(2),
    ACHIEVEMENT_ACT_CLEAR_STAGE_TOWER_LEVEL(3),
    UNRECOGNIZED(-1);

    /**
     * Four constants matching the four numbers.
     */
    public static final int ACHIEVEMENT_ACT_CLEAR_STAGE_ONE_VALUE = 0;
    public static final int ACHIEVEMENT_ACT_CLEAR_STAGE_ALL_VALUE = 1;
    public static final int ACHIEVEMENT_ACT_CLEAR_STAGE_ONLY_SCORE_VALUE = 2;
    public static final int ACHIEVEMENT_ACT_CLEAR_STAGE_TOWER_LEVEL_VALUE = 3;

    static {
      // Runtime check for this enum.
      com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
          com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
          4, 28, 2, "",
          AchievementActClearStage.class.getName());
    }

    @Override
    public final int getNumber() {
      // Refuses UNRECOGNIZED.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      // Numbers and ordinals match, 0 to 3.
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static AchievementActClearStage valueOf(int value) {
      // Deprecated alias for forNumber.
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static AchievementActClearStage forNumber(int value) {
      // forNumber(3) returns ACHIEVEMENT_ACT_CLEAR_STAGE_TOWER_LEVEL, while forNumber(4), which
      // names TOWER_LEVEL in AchievementActStageClearType, returns null here.
      switch (value) {
        case 0: return ACHIEVEMENT_ACT_CLEAR_STAGE_ONE;
        case 1: return ACHIEVEMENT_ACT_CLEAR_STAGE_ALL;
        case 2: return ACHIEVEMENT_ACT_CLEAR_STAGE_ONLY_SCORE;
        case 3: return ACHIEVEMENT_ACT_CLEAR_STAGE_TOWER_LEVEL;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<AchievementActClearStage>
        internalGetValueMap() {
      // Shared number-to-constant map.
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        AchievementActClearStage> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<AchievementActClearStage>() {
            @java.lang.Override
            public AchievementActClearStage findValueByNumber(int number) {
              // Delegates to forNumber.
              return AchievementActClearStage.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // UNRECOGNIZED's ordinal, 4, has no descriptor value.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      // Ordinal lookup.
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // Position 4 in the holder's enum list.
      return com.rennerel.mobileplatform.protobufG.AchievementMacro.getDescriptor().getEnumTypes().get(4);
    }

    /**
     * Cached constants for valueOf.
     */
    private static final AchievementActClearStage[] VALUES = values();

    public static AchievementActClearStage valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      // Rejects descriptors of other enum types.
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // Index -1 maps to UNRECOGNIZED.
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // Descriptor index equals ordinal.
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private AchievementActClearStage(int value) {
      this.value = value;
    }
  }

  /**
   * Numbers 0 to 2 are known; its descriptor sits at position 5 of the holder's enum list.
   */
  public enum AchievementActStageAllClearType
      implements com.google.protobuf.ProtocolMessageEnum {
    ACHIEVEMENT_ACT_STAGE_ALL_CLEAR_NULL(0),
    ACHIEVEMENT_ACT_STAGE_ALL_CLEAR_ONE_LIFE(1),
    ACHIEVEMENT_ACT_STAGE_ALL_CLEAR_ONE_COIN(2),
    UNRECOGNIZED(-1);

    /**
     * Three constants matching 0, 1 and 2.
     */
    public static final int ACHIEVEMENT_ACT_STAGE_ALL_CLEAR_NULL_VALUE = 0;
    public static final int ACHIEVEMENT_ACT_STAGE_ALL_CLEAR_ONE_LIFE_VALUE = 1;
    public static final int ACHIEVEMENT_ACT_STAGE_ALL_CLEAR_ONE_COIN_VALUE = 2;

    static {
      // Runtime check for this enum.
      com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
          com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
          4, 28, 2, "",
          AchievementActStageAllClearType.class.getName());
    }

    @Override
    public final int getNumber() {
      // Refuses UNRECOGNIZED.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      // Numbers and ordinals match here.
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static AchievementActStageAllClearType valueOf(int value) {
      // Deprecated alias for forNumber.
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static AchievementActStageAllClearType forNumber(int value) {
      // forNumber(2) returns ACHIEVEMENT_ACT_STAGE_ALL_CLEAR_ONE_COIN; 3 and above, or any
      // negative, gives null.
      switch (value) {
        case 0: return ACHIEVEMENT_ACT_STAGE_ALL_CLEAR_NULL;
        case 1: return ACHIEVEMENT_ACT_STAGE_ALL_CLEAR_ONE_LIFE;
        case 2: return ACHIEVEMENT_ACT_STAGE_ALL_CLEAR_ONE_COIN;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<AchievementActStageAllClearType>
        internalGetValueMap() {
      // Shared number-to-constant map.
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        AchievementActStageAllClearType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<AchievementActStageAllClearType>() {
            @java.lang.Override
            public AchievementActStageAllClearType findValueByNumber(int number) {
              // Delegates to forNumber.
              return AchievementActStageAllClearType.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // UNRECOGNIZED's ordinal, 3, has no descriptor value.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // Position 5 in the holder's enum list.
      return com.rennerel.mobileplatform.protobufG.AchievementMacro.getDescriptor().getEnumTypes().get(5);
    }

    /**
     * Cached constants for valueOf.
     */
    private static final AchievementActStageAllClearType[] VALUES = values();

    public static AchievementActStageAllClearType valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // Index -1 maps to UNRECOGNIZED.
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // Descriptor index equals ordinal.
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private AchievementActStageAllClearType(int value) {
      this.value = value;
    }
  }

  /**
   * Numbers 0 to 3 and 255 are known; its descriptor sits at position 6 of the holder's enum list.
   */
  public enum AchievementClearStageAckType
      implements com.google.protobuf.ProtocolMessageEnum {
    ACHIEVEMENT_ACT_ACK_ONE_LIFE_CLEAR(0),
    ACHIEVEMENT_ACT_ACK_ONE_COIN_CLEAR(1),
    ACHIEVEMENT_ACT_ACK_SINGLE_STAGE_CLEAR(2),
    ACHIEVEMENT_ACT_ACK_ONLY_SCORE(3),
    /**
     * 255 has ordinal 4, leaving UNRECOGNIZED at ordinal 5.
     */
    ACHIEVEMENT_ACT_ACK_STAGE_CLEAR_INVALID(255),
    UNRECOGNIZED(-1);

    public static final int ACHIEVEMENT_ACT_ACK_ONE_LIFE_CLEAR_VALUE = 0;
    public static final int ACHIEVEMENT_ACT_ACK_ONE_COIN_CLEAR_VALUE = 1;
    public static final int ACHIEVEMENT_ACT_ACK_SINGLE_STAGE_CLEAR_VALUE = 2;
    public static final int ACHIEVEMENT_ACT_ACK_ONLY_SCORE_VALUE = 3;
    /**
     * 255 is the only _VALUE here outside 0 to 3.
     */
    public static final int ACHIEVEMENT_ACT_ACK_STAGE_CLEAR_INVALID_VALUE = 255;

    static {
      // Runtime check for this enum.
      com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
          com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
          4, 28, 2, "",
          AchievementClearStageAckType.class.getName());
    }

    @Override
    public final int getNumber() {
      // Refuses UNRECOGNIZED.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      // ACHIEVEMENT_ACT_ACK_STAGE_CLEAR_INVALID returns 255 even though its ordinal is 4.
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static AchievementClearStageAckType valueOf(int value) {
      // Deprecated alias for forNumber.
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static AchievementClearStageAckType forNumber(int value) {
      // forNumber(255) returns the INVALID constant, while numbers 4 to 254 give null, so the two
      // cases need separate handling.
      switch (value) {
        case 0: return ACHIEVEMENT_ACT_ACK_ONE_LIFE_CLEAR;
        case 1: return ACHIEVEMENT_ACT_ACK_ONE_COIN_CLEAR;
        case 2: return ACHIEVEMENT_ACT_ACK_SINGLE_STAGE_CLEAR;
        case 3: return ACHIEVEMENT_ACT_ACK_ONLY_SCORE;
        case 255: return ACHIEVEMENT_ACT_ACK_STAGE_CLEAR_INVALID;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<AchievementClearStageAckType>
        internalGetValueMap() {
      // Shared number-to-constant map.
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        AchievementClearStageAckType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<AchievementClearStageAckType>() {
            @java.lang.Override
            public AchievementClearStageAckType findValueByNumber(int number) {
              // Delegates to forNumber.
              return AchievementClearStageAckType.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // UNRECOGNIZED's ordinal, 5, has no descriptor value.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      // Ordinal lookup; the 255 constant reads index 4.
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // Position 6 in the holder's enum list.
      return com.rennerel.mobileplatform.protobufG.AchievementMacro.getDescriptor().getEnumTypes().get(6);
    }

    /**
     * Cached constants for valueOf.
     */
    private static final AchievementClearStageAckType[] VALUES = values();

    public static AchievementClearStageAckType valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // Index -1 maps to UNRECOGNIZED.
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // Descriptor index equals ordinal.
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private AchievementClearStageAckType(int value) {
      this.value = value;
    }
  }

  /**
   * Numbers 0, 1 and 255 are known; its descriptor sits at position 7 of the holder's enum list.
   */
  public enum AchievementPlayerCount
      implements com.google.protobuf.ProtocolMessageEnum {
    ACHIEVEMENT_SINGLE_PLAYER(0),
    ACHIEVEMENT_MULTI_PLAYER(1),
    /**
     * 255 has ordinal 2, so UNRECOGNIZED sits at ordinal 3.
     */
    ACHIEVEMENT_PLAYER_COUNT_INVALID(255),
    UNRECOGNIZED(-1);

    public static final int ACHIEVEMENT_SINGLE_PLAYER_VALUE = 0;
    public static final int ACHIEVEMENT_MULTI_PLAYER_VALUE = 1;
    public static final int ACHIEVEMENT_PLAYER_COUNT_INVALID_VALUE = 255;

    static {
      // Runtime check for this enum.
      com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
          com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
          4, 28, 2, "",
          AchievementPlayerCount.class.getName());
    }

    @Override
    public final int getNumber() {
      // Refuses UNRECOGNIZED.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      // Gives 255 for the INVALID constant, not its ordinal 2.
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static AchievementPlayerCount valueOf(int value) {
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static AchievementPlayerCount forNumber(int value) {
      // forNumber(1) returns ACHIEVEMENT_MULTI_PLAYER; forNumber(2) gives null because the next
      // known number is 255.
      switch (value) {
        case 0: return ACHIEVEMENT_SINGLE_PLAYER;
        case 1: return ACHIEVEMENT_MULTI_PLAYER;
        case 255: return ACHIEVEMENT_PLAYER_COUNT_INVALID;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<AchievementPlayerCount>
        internalGetValueMap() {
      // Shared number-to-constant map.
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        AchievementPlayerCount> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<AchievementPlayerCount>() {
            @java.lang.Override
            public AchievementPlayerCount findValueByNumber(int number) {
              // Delegates to forNumber.
              return AchievementPlayerCount.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // UNRECOGNIZED's ordinal, 3, has no descriptor value.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // Position 7 in the holder's enum list.
      return com.rennerel.mobileplatform.protobufG.AchievementMacro.getDescriptor().getEnumTypes().get(7);
    }

    /**
     * Cached constants for valueOf.
     */
    private static final AchievementPlayerCount[] VALUES = values();

    public static AchievementPlayerCount valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // Descriptor index equals ordinal, so index 2 yields the 255 constant.
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private AchievementPlayerCount(int value) {
      this.value = value;
    }
  }

  /**
   * Numbers 0 to 2 are known; its descriptor sits at position 8 of the holder's enum list.
   */
  public enum AchievementCooperate
      implements com.google.protobuf.ProtocolMessageEnum {
    ACHIEVEMENT_NULL_COOPERATE(0),
    /**
     * SOLO is 1 here but ACHIEVEMENT_SOLO_MODE is 0 in AchievementCooperateMode, so numbers from
     * these two enums are not interchangeable.
     */
    ACHIEVEMENT_SOLO(1),
    ACHIEVEMENT_COOPERATE(2),
    UNRECOGNIZED(-1);

    public static final int ACHIEVEMENT_NULL_COOPERATE_VALUE = 0;
    public static final int ACHIEVEMENT_SOLO_VALUE = 1;
    public static final int ACHIEVEMENT_COOPERATE_VALUE = 2;

    static {
      // Runtime check for this enum.
      com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
          com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
          4, 28, 2, "",
          AchievementCooperate.class.getName());
    }

    @Override
    public final int getNumber() {
      // Refuses UNRECOGNIZED.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static AchievementCooperate valueOf(int value) {
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static AchievementCooperate forNumber(int value) {
      // forNumber(0) returns ACHIEVEMENT_NULL_COOPERATE; 3 and above give null.
      switch (value) {
        case 0: return ACHIEVEMENT_NULL_COOPERATE;
        case 1: return ACHIEVEMENT_SOLO;
        case 2: return ACHIEVEMENT_COOPERATE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<AchievementCooperate>
        internalGetValueMap() {
      // Shared number-to-constant map.
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        AchievementCooperate> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<AchievementCooperate>() {
            @java.lang.Override
            public AchievementCooperate findValueByNumber(int number) {
              // Delegates to forNumber.
              return AchievementCooperate.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // UNRECOGNIZED's ordinal, 3, has no descriptor value.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // Position 8 in the holder's enum list.
      return com.rennerel.mobileplatform.protobufG.AchievementMacro.getDescriptor().getEnumTypes().get(8);
    }

    /**
     * Cached constants for valueOf.
     */
    private static final AchievementCooperate[] VALUES = values();

    public static AchievementCooperate valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // Descriptor index equals ordinal.
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private AchievementCooperate(int value) {
      this.value = value;
    }
  }

  /**
   * Numbers 0 and 1 are known; its descriptor sits at position 9 of the holder's enum list.
   */
  public enum AchievementCooperateMode
      implements com.google.protobuf.ProtocolMessageEnum {
    ACHIEVEMENT_SOLO_MODE(0),
    /**
     * COOPERATE is 1 here and 2 in AchievementCooperate, so converting between them means going
     * through the constants, not the raw numbers.
     */
    ACHIEVEMENT_COOPERATE_MODE(1),
    UNRECOGNIZED(-1);

    public static final int ACHIEVEMENT_SOLO_MODE_VALUE = 0;
    public static final int ACHIEVEMENT_COOPERATE_MODE_VALUE = 1;

    static {
      // Runtime check for this enum.
      com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
          com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
          4, 28, 2, "",
          AchievementCooperateMode.class.getName());
    }

    @Override
    public final int getNumber() {
      // Refuses UNRECOGNIZED.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static AchievementCooperateMode valueOf(int value) {
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static AchievementCooperateMode forNumber(int value) {
      // Only 0 and 1 match; forNumber(2), which is COOPERATE in AchievementCooperate, gives null
      // here.
      switch (value) {
        case 0: return ACHIEVEMENT_SOLO_MODE;
        case 1: return ACHIEVEMENT_COOPERATE_MODE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<AchievementCooperateMode>
        internalGetValueMap() {
      // Shared number-to-constant map.
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        AchievementCooperateMode> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<AchievementCooperateMode>() {
            @java.lang.Override
            public AchievementCooperateMode findValueByNumber(int number) {
              // Delegates to forNumber.
              return AchievementCooperateMode.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // UNRECOGNIZED's ordinal, 2, has no descriptor value.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // Position 9 in the holder's enum list.
      return com.rennerel.mobileplatform.protobufG.AchievementMacro.getDescriptor().getEnumTypes().get(9);
    }

    /**
     * Cached constants for valueOf.
     */
    private static final AchievementCooperateMode[] VALUES = values();

    public static AchievementCooperateMode valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // Descriptor index equals ordinal.
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private AchievementCooperateMode(int value) {
      this.value = value;
    }
  }

  /**
   * Numbers 0 to 3 are known; its descriptor sits at position 10 of the holder's enum list.
   */
  public enum eAchievementProtocol
      implements com.google.protobuf.ProtocolMessageEnum {
    ACHIEVEMENT_PROTO_NULL(0),
    ACHIEVEMENT_PROTO_GET_ACHIEVEMENT(1),
    ACHIEVEMENT_PROTO_UPLOAD_ACHIEVEMENT(2),
    ACHIEVEMENT_PROTO_GET_FULL_ACHIEVEMENT(3),
    UNRECOGNIZED(-1);

    public static final int ACHIEVEMENT_PROTO_NULL_VALUE = 0;
    public static final int ACHIEVEMENT_PROTO_GET_ACHIEVEMENT_VALUE = 1;
    public static final int ACHIEVEMENT_PROTO_UPLOAD_ACHIEVEMENT_VALUE = 2;
    public static final int ACHIEVEMENT_PROTO_GET_FULL_ACHIEVEMENT_VALUE = 3;

    static {
      // Runtime check for this enum.
      com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
          com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
          4, 28, 2, "",
          eAchievementProtocol.class.getName());
    }

    @Override
    public final int getNumber() {
      // Refuses UNRECOGNIZED.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static eAchievementProtocol valueOf(int value) {
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static eAchievementProtocol forNumber(int value) {
      // forNumber(3) returns ACHIEVEMENT_PROTO_GET_FULL_ACHIEVEMENT; forNumber(0) returns the NULL
      // constant rather than null, and 4 and above give null.
      switch (value) {
        case 0: return ACHIEVEMENT_PROTO_NULL;
        case 1: return ACHIEVEMENT_PROTO_GET_ACHIEVEMENT;
        case 2: return ACHIEVEMENT_PROTO_UPLOAD_ACHIEVEMENT;
        case 3: return ACHIEVEMENT_PROTO_GET_FULL_ACHIEVEMENT;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<eAchievementProtocol>
        internalGetValueMap() {
      // Shared number-to-constant map.
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        eAchievementProtocol> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<eAchievementProtocol>() {
            @java.lang.Override
            public eAchievementProtocol findValueByNumber(int number) {
              // Delegates to forNumber.
              return eAchievementProtocol.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // UNRECOGNIZED's ordinal, 4, has no descriptor value.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // Position 10 in the holder's enum list.
      return com.rennerel.mobileplatform.protobufG.AchievementMacro.getDescriptor().getEnumTypes().get(10);
    }

    /**
     * Cached constants for valueOf.
     */
    private static final eAchievementProtocol[] VALUES = values();

    public static eAchievementProtocol valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // Descriptor index equals ordinal.
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private eAchievementProtocol(int value) {
      this.value = value;
    }
  }

  /**
   * Numbers 0 and 1 are known; its descriptor sits at position 11 of the holder's enum list.
   */
  public enum eAchievementQuery
      implements com.google.protobuf.ProtocolMessageEnum {
    ACHIEVEMENT_QUERY_SINGLECAST(0),
    ACHIEVEMENT_QUERY_BROADCAST(1),
    UNRECOGNIZED(-1);

    public static final int ACHIEVEMENT_QUERY_SINGLECAST_VALUE = 0;
    public static final int ACHIEVEMENT_QUERY_BROADCAST_VALUE = 1;

    static {
      // Runtime check for this enum.
      com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
          com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
          4, 28, 2, "",
          eAchievementQuery.class.getName());
    }

    @Override
    public final int getNumber() {
      // Refuses UNRECOGNIZED.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static eAchievementQuery valueOf(int value) {
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static eAchievementQuery forNumber(int value) {
      // forNumber(1) returns ACHIEVEMENT_QUERY_BROADCAST; any other number except 0 gives null.
      switch (value) {
        case 0: return ACHIEVEMENT_QUERY_SINGLECAST;
        case 1: return ACHIEVEMENT_QUERY_BROADCAST;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<eAchievementQuery>
        internalGetValueMap() {
      // Shared number-to-constant map.
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        eAchievementQuery> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<eAchievementQuery>() {
            @java.lang.Override
            public eAchievementQuery findValueByNumber(int number) {
              // Delegates to forNumber.
              return eAchievementQuery.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // UNRECOGNIZED's ordinal, 2, has no descriptor value.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // Position 11 in the holder's enum list.
      return com.rennerel.mobileplatform.protobufG.AchievementMacro.getDescriptor().getEnumTypes().get(11);
    }

    /**
     * Cached constants for valueOf.
     */
    private static final eAchievementQuery[] VALUES = values();

    public static eAchievementQuery valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // Descriptor index equals ordinal.
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private eAchievementQuery(int value) {
      this.value = value;
    }
  }

  /**
   * Numbers 0 to 3 and 255 are known; its descriptor sits at position 12 of the holder's enum
   * list.
   */
  public enum eWinner
      implements com.google.protobuf.ProtocolMessageEnum {
    WINNER_NULL(0),
    WINNER_1P(1),
    WINNER_2P(2),
    /**
     * WINNER_MAX is a real value like the others: forNumber(3) returns it.
     */
    WINNER_MAX(3),
    /**
     * 255 has ordinal 4, leaving UNRECOGNIZED at ordinal 5.
     */
    WINNER_INVALID(255),
    UNRECOGNIZED(-1);

    public static final int WINNER_NULL_VALUE = 0;
    public static final int WINNER_1P_VALUE = 1;
    public static final int WINNER_2P_VALUE = 2;
    public static final int WINNER_MAX_VALUE = 3;
    public static final int WINNER_INVALID_VALUE = 255;

    static {
      // Runtime check for this enum.
      com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
          com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
          4, 28, 2, "",
          eWinner.class.getName());
    }

    @Override
    public final int getNumber() {
      // Refuses UNRECOGNIZED.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      // Returns 255 for WINNER_INVALID, not its ordinal 4.
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static eWinner valueOf(int value) {
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static eWinner forNumber(int value) {
      // forNumber(2) returns WINNER_2P and forNumber(255) returns WINNER_INVALID, while 4 to 254
      // give null.
      switch (value) {
        case 0: return WINNER_NULL;
        case 1: return WINNER_1P;
        case 2: return WINNER_2P;
        case 3: return WINNER_MAX;
        case 255: return WINNER_INVALID;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<eWinner>
        internalGetValueMap() {
      // Shared number-to-constant map.
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        eWinner> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<eWinner>() {
            @java.lang.Override
            public eWinner findValueByNumber(int number) {
              // Delegates to forNumber.
              return eWinner.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // UNRECOGNIZED's ordinal, 5, has no descriptor value.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // Position 12 in the holder's enum list.
      return com.rennerel.mobileplatform.protobufG.AchievementMacro.getDescriptor().getEnumTypes().get(12);
    }

    /**
     * Cached constants for valueOf.
     */
    private static final eWinner[] VALUES = values();

    public static eWinner valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // Descriptor index equals ordinal, so index 4 yields WINNER_INVALID.
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private eWinner(int value) {
      this.value = value;
    }
  }

  /**
   * Numbers 0 and 1 are known; its descriptor sits at position 13, the last slot of the holder's
   * enum list.
   */
  public enum AchievementActGameMode
      implements com.google.protobuf.ProtocolMessageEnum {
    ACHIEVEMENT_ACT_GAME_MODE_0(0),
    ACHIEVEMENT_ACT_GAME_MODE_1(1),
    UNRECOGNIZED(-1);

    public static final int ACHIEVEMENT_ACT_GAME_MODE_0_VALUE = 0;
    public static final int ACHIEVEMENT_ACT_GAME_MODE_1_VALUE = 1;

    static {
      // Runtime check for this enum.
      com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
          com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
          4, 28, 2, "",
          AchievementActGameMode.class.getName());
    }

    @Override
    public final int getNumber() {
      // Refuses UNRECOGNIZED.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static AchievementActGameMode valueOf(int value) {
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static AchievementActGameMode forNumber(int value) {
      // Only 0 and 1 match; every other number gives null.
      switch (value) {
        case 0: return ACHIEVEMENT_ACT_GAME_MODE_0;
        case 1: return ACHIEVEMENT_ACT_GAME_MODE_1;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<AchievementActGameMode>
        internalGetValueMap() {
      // Shared number-to-constant map.
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        AchievementActGameMode> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<AchievementActGameMode>() {
            @java.lang.Override
            public AchievementActGameMode findValueByNumber(int number) {
              // Delegates to forNumber.
              return AchievementActGameMode.forNumber(number);
            }
          };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // UNRECOGNIZED's ordinal, 2, has no descriptor value.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // Position 13 is the highest index any enum here uses, so the parsed file must list at least
      // fourteen enum types in this order.
      return com.rennerel.mobileplatform.protobufG.AchievementMacro.getDescriptor().getEnumTypes().get(13);
    }

    /**
     * Cached constants for valueOf.
     */
    private static final AchievementActGameMode[] VALUES = values();

    public static AchievementActGameMode valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // Descriptor index equals ordinal.
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private AchievementActGameMode(int value) {
      this.value = value;
    }
  }


  /**
   * Calling this static method first runs the class's static block if it has not run yet, so the
   * field read below is already set by the time it returns.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final, but assigned only once, in the static block below; each nested getDescriptor reads
   * its enum type from this file descriptor.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The same runtime check as in the nested enums, done here for the holder before
    // descriptorData is parsed.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
        com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
        4, 28, 2, "",
        AchievementMacro.class.getName());
    // The string pieces are joined at compile time into one array element that is handed whole to
    // the protobuf runtime for parsing; the parsed enums and their values must stay in the order
    // the nested getDescriptor indexes and ordinal lookups assume, so a Java constant cannot be
    // added or moved without the matching change here.
    java.lang.String[] descriptorData = {
      "\n\026AchievementMacro.proto\022\005Proto*s\n\023eAchie" +
      "vementWinLoss\022\024\n\020ACHIEVEMENT_DRAW\020\000\022\023\n\017A" +
      "CHIEVEMENT_WIN\020\001\022\024\n\020ACHIEVEMENT_LOSS\020\002\022\033" +
      "\n\027ACHIEVEMENT_WINLOSS_MAX\020\003*\254\031\n\rAchieve" +
      "mentId\022\r\n\tACH_KOF97\020\000\022\r\n\tACH_KOF98\020\001\022\017\n\013" +
      "ACH_SAMSHO2\020\002\022\021\n\rACH_POWERINSJ\020\003\022\017\n\013ACH_" +
      "KILLBLD\020\004\022\020\n\014ACH_LASTBLD2\020\005\022\020\n\014ACH_DOUBL" +
      "EDR\020\006\022\r\n\tACH_SF2CE\020\007\022\r\n\tACH_MSLUG\020\010\022\016\n\nAC" +
      "H_MSLUG2\020\t\022\016\n\nACH_MSLUG3\020\n\022\020\n\014ACH_MSLUG3E" +
      "B\020\032\022\016\n\nACH_MSLUGX\020\033\022\016\n\nACH_MSLUG4\020\034\022\016\n\nAC" +
      "H_MSLUG5\020\035\022\020\n\014ACH_MSLUGXEB\020\036\022\017\n\013ACH_KOVPL" +
      "US\020\037\022\014\n\010ACH_KOV2\020 \022\r\n\tACH_KOVSH\020!\022\016\n\nACH_" +
      "KOVSHP\020\"\022\020\n\014ACH_ORLEGEND\020#\022\020\n\014ACH_OLDS10" +
      "0A\020$\022\020\n\014ACH_OLDSPLUS\020%\022\020\n\014ACH_KF2K2PLS\020&\022" +
      "\r\n\tACH_KOF95\020\'\022\r\n\tACH_KOF99\020(\022\r\n\tACH_DINO" +
      "U\020)\022\r\n\tACH_KOF94\020*\022\r\n\tACH_KOF96\020+\022\020\n\014ACH" +
      "_LASTBLAD\020,\022\021\n\rACH_ORLEGENDE\020-\022\017\n\013ACH_KO" +
      "F2002\020.\022\022\n\016ACH_OLDS100AYB\020/\022\014\n\010ACH_WOFJ\0200" +
      "\022\020\n\014ACH_FFIGHTUA\0201\022\017\n\013ACH_KNIGHTS\0202\022\020\n\014AC" +
      "H_SENGOKU3\0203\022\017\n\013ACH_SAMSHO4\0204\022\021\n\rACH_PLEG" +
      "ENDSJ\0205\022\020\n\014ACH_SAMSH5SP\0206\022\017\n\013ACH_SAMSHO3" +
      "\0207\022\017\n\013ACH_SVCBOOT\0208\022\022\n\016ACH_CAPTCOMMR1\0209\022" +
      "\016\n\nACH_SSF2XJ\020:\022\017\n\013ACH_KOF96AE\020;\022\r\n\tACH_GA" +
      "ROU\020<\022\020\n\014ACH_KOF97PLS\020=\022\017\n\013ACH_KOVSHP1\020>" +
      "\022\017\n\013ACH_KOVSHP2\020?\022\017\n\013ACH_KOVSHP3\020@\022\017\n\013ACH" +
      "_KOVZLZY\020A\022\016\n\nACH_KOF98C\020B\022\020\n\014ACH_WAKUWAK" +
      "7\020C\022\017\n\013ACH_KOF2001\020D\022\017\n\013ACH_KOF2000\020E\022\020\n\014A" +
      "CH_NINJAMAS\020F\022\016\n\nACH_KIZUNA\020G\022\025\n\021ACH_KOVP" +
      "LUS2012DW\020H\022\017\n\013ACH_KOV2106\020I\022\025\n\021ACH_KOVPL" +
      "US2012TX\020J\022\024\n\020ACH_KOVPLUS2012M\020K\022\016\n\nACH_D" +
      "INOYZ\020L\022\025\n\021ACH_KOVPLUS2012EM\020M\022\024\n\020ACH_KF2K" +
      "2PLS2017\020N\022\022\n\016ACH_KOF97COMBO\020O\022\014\n\010ACH_SFA" +
      "2\020P\022\020\n\014ACH_KABUKIKL\020Q\022\020\n\014ACH_SFIII3AN\020R\022\017" +
      "\n\013ACH_JOJOBAN\020S\022\016\n\nACH_RBFF1A\020T\022\016\n\nACH_SPF" +
      "2XJ\020U\022\020\n\014ACH_PUNISHER\020V\022\016\n\nACH_PFGHTJ\020W\022\021\n" +
      "\rACH_NBBATMANU\020X\022\r\n\tACH_SFZ3J\020Y\022\013\n\007ACH_WHP" +
      "\020Z\022\014\n\010ACH_VSAV\020[\022\017\n\013ACH_KOF2003\020\\\022\020\n\014ACH_" +
      "KF2K3UPL\020]\022\020\n\014ACH_KOF2K1BS\020^\022\020\n\014ACH_CTHD20" +
      "03\020_\022\020\n\014ACH_KOF2000P\020`\022\014\n\010ACH_SFZJ\020a\022\017\n\013AC" +
      "H_GRDIANS\020b\022\023\n\017ACH_CAPTCOMMR14\020c\022\020\n\014ACH_D" +
      "DSOMA4P\020d\022\014\n\010ACH_HOOK\020e\022\020\n\014ACH_SNOWBROS\020f" +
      "\022\023\n\017ACH_KOVPLUSTSTD\020g\022\020\n\014ACH_DINOPLUS\020h\022\017" +
      "\n\013ACH_DINOJPS\020i\022\017\n\013ACH_DINOJDS\020j\022\016\n\nACH_D" +
      "INOHD\020k\022\016\n\nACH_DINOWJ\020l\022\016\n\nACH_DINOXZ\020m\022\017" +
      "\n\013ACH_DINOWTW\020n\022\016\n\nACH_DINOLY\020o\022\016\n\nACH_DI" +
      "NOTJ\020p\022\016\n\nACH_DINO3J\020q\022\017\n\013ACH_DINOSDJ\020r\022\022" +
      "\n\016ACH_DINOUFR1V3\020s\022\016\n\nACH_DINODW\020t\022\017\n\013ACH" +
      "_DINO1V3\020u\022\r\n\tACH_DINOH\020v\022\014\n\010ACH_WOFX\020w\022\016" +
      "\n\nACH_WOFHFH\020x\022\016\n\nACH_WOF3JS\020y\022\016\n\nACH_WOF1" +
      "V3\020z\022\r\n\tACH_WOFMZ\020{\022\r\n\tACH_WOFZL\020|\022\016\n\nACH" +
      "_WOFZSM\020}\022\016\n\nACH_WOFDWP\020~\022\r\n\tACH_WOFDR\020\177\022" +
      "\022\n\rACH_WOFDR2020\020\200\001\022\016\n\tACH_WOFDZ\020\201\001\022\021\n\014AC" +
      "H_DINO2022\020\202\001\022\025\n\020ACH_OLDS103TDSGL\020\203\001\022\025\n\020A" +
      "CH_OLDS103TQSZL\020\204\001\022\023\n\016ACH_KOVSHPQSZB\020\205\001\022\025" +
      "\n\020ACH_KOVSHPQSZBNC\020\206\001\022\016\n\tACH_SF2M7\020\207\001\022\021\n\014A" +
      "CH_KOF971V1\020\210\001\022\024\n\017ACH_KOF97KL2023\020\211\001\022\021\n\014AC" +
      "H_KOF97TSB\020\212\001\022\021\n\014ACH_KOF97XLB\020\213\001\022\022\n\rACH_K" +
      "OF97ZJZZ\020\214\001\022\020\n\013ACH_KF2K2PP\020\215\001\022\021\n\014ACH_KOF2" +
      "K2C2\020\216\001\022\023\n\016ACH_KF2K2PP1V1\020\217\001\022\017\n\nACH_KOVWM" +
      "B\020\220\001\022\022\n\rACH_KOVPLUSMH\020\221\001\022\021\n\014ACH_KOV5JIAN" +
      "\020\222\001\022\021\n\014ACH_KOF98CPS\020\223\001\022\020\n\013ACH_KOF98CB\020\224\001\022" +
      "\021\n\014ACH_KF2K2PPX\020\225\001\022\023\n\016ACH_KOF2002MWX\020\226\001\022\023" +
      "\n\016ACH_KOF2002P33\020\227\001\022\022\n\rACH_KOF2002TS\020\230\001\022\023" +
      "\n\016ACH_KOF2002MIX\020\231\001\022\022\n\rACH_KOF2002LY\020\232\001\022\023" +
      "\n\016ACH_KF2K2P2017\020\233\001\022\021\n\014ACH_KF2K5UNI\020\234\001\022\024\n" +
      "\017ACH_KOF10THUO19\020\235\001\022\021\n\014ACH_KF2K2MP2\020\236\001\022\021\n" +
      "\014ACH_KF2K2MP3\020\237\001\022\022\n\rACH_KOF97TSB2\020\240\001\022\025\n\020A" +
      "CH_LASTBLD2SJXR\020\241\001\022\023\n\016ACH_LASTBLADSP\020\242\001\022\023" +
      "\n\016ACH_LASTBLADJH\020\243\001\022\022\n\rACH_LASTBLADP\020\244\001\022\023" +
      "\n\016ACH_LASTBLD2JH\020\245\001\022\022\n\rACH_LASTBLD2F\020\246\001\022\024" +
      "\n\017ACH_KOF10THUO23\020\247\001\022\f\n\007ACH_168\020\250\001\022\f\n\007AC" +
      "H_169\020\251\001\022\f\n\007ACH_170\020\252\001\022\f\n\007ACH_171\020\253\001\022\f\n\007A" +
      "CH_172\020\254\001\022\f\n\007ACH_173\020\255\001\022\f\n\007ACH_174\020\256\001\022\f\n\007" +
      "ACH_175\020\257\001\022\f\n\007ACH_176\020\260\001\022\f\n\007ACH_177\020\261\001\022\f" +
      "\n\007ACH_178\020\262\001\022\f\n\007ACH_179\020\263\001\022\f\n\007ACH_180\020\264\001" +
      "\022\f\n\007ACH_181\020\265\001\022\f\n\007ACH_182\020\266\001\022\f\n\007ACH_183\020\267" +
      "\001\022\f\n\007ACH_184\020\270\001\022\f\n\007ACH_185\020\271\001\022\f\n\007ACH_186\020" +
      "\272\001\022\f\n\007ACH_187\020\273\001\022\f\n\007ACH_188\020\274\001\022\f\n\007ACH_189" +
      "\020\275\001\022\f\n\007ACH_190\020\276\001\022\f\n\007ACH_191\020\277\001\022\f\n\007ACH_1" +
      "92\020\300\001\022\f\n\007ACH_193\020\301\001\022\f\n\007ACH_194\020\302\001\022\f\n\007AC" +
      "H_195\020\303\001\022\f\n\007ACH_196\020\304\001\022\f\n\007ACH_197\020\305\001\022\f\n" +
      "\007ACH_198\020\306\001\022\f\n\007ACH_199\020\307\001\022\f\n\007ACH_200\020\310\001\022" +
      "\026\n\020ACH_ID_NOT_FOUND\020\376\377\003\022\024\n\016ACH_ID_INVALID" +
      "\020\377\377\003*\332\001\n\035AchievementUploadAckEventType\022#" +
      "\n\037ACHIEVEMENT_ACT_ACK_EVENT_SCORE\020\000\022\"\n\036" +
      "ACHIEVEMENT_ACT_ACK_EVENT_TIME\020\001\022#\n\037ACH" +
      "IEVEMENT_ACT_ACK_EVENT_COMBO\020\002\022#\n\037ACHIEV" +
      "EMENT_ACT_ACK_EVENT_TIMES\020\003\022&\n!ACHIEVEMEN" +
      "T_ACT_ACK_EVENT_INVALID\020\377\001*\347\001\n\034Achievemen" +
      "tActStageClearType\022$\n ACHIEVEMENT_ACT_STA" +
      "GE_CLEAR_NULL\020\000\022#\n\037ACHIEVEMENT_ACT_STAGE" +
      "_CLEAR_ONE\020\001\022#\n\037ACHIEVEMENT_ACT_STAGE_CL" +
      "EAR_ALL\020\002\022*\n&ACHIEVEMENT_ACT_STAGE_CLEAR_" +
      "ONLY_SCORE\020\003\022+\n\'ACHIEVEMENT_ACT_STAGE_CLE" +
      "AR_TOWER_LEVEL\020\004*\275\001\n\030AchievementActClearStage" +
      "\022#\n\037ACHIEVEMENT_ACT_CLEAR_STAGE_ONE\020\000\022#\n" +
      "\037ACHIEVEMENT_ACT_CLEAR_STAGE_ALL\020\001\022*\n&ACH" +
      "IEVEMENT_ACT_CLEAR_STAGE_ONLY_SCORE\020\002\022+\n" +
      "\'ACHIEVEMENT_ACT_CLEAR_STAGE_TOWER_LEVEL\020" +
      "\003*\247\001\n\037AchievementActStageAllClearType\022(\n" +
      "$ACHIEVEMENT_ACT_STAGE_ALL_CLEAR_NULL\020\000\022" +
      ",\n(ACHIEVEMENT_ACT_STAGE_ALL_CLEAR_ONE_LI" +
      "FE\020\001\022,\n(ACHIEVEMENT_ACT_STAGE_ALL_CLEAR_O" +
      "NE_COIN\020\002*\354\001\n\034AchievementClearStageAckTyp" +
      "e\022&\n\"ACHIEVEMENT_ACT_ACK_ONE_LIFE_CLEAR\020\000" +
      "\022&\n\"ACHIEVEMENT_ACT_ACK_ONE_COIN_CLEAR\020\001\022" +
      "*\n&ACHIEVEMENT_ACT_ACK_SINGLE_STAGE_CLEAR" +
      "\020\002\022\"\n\036ACHIEVEMENT_ACT_ACK_ONLY_SCORE\020\003\022,\n" +
      "\'ACHIEVEMENT_ACT_ACK_STAGE_CLEAR_INVALID" +
      "\020\377\001*|\n\026AchievementPlayerCount\022\035\n\031ACHIEVEM" +
      "ENT_SINGLE_PLAYER\020\000\022\034\n\030ACHIEVEMENT_MULTI" +
      "_PLAYER\020\001\022%\n ACHIEVEMENT_PLAYER_COUNT_IN" +
      "VALID\020\377\001*g\n\024AchievementCooperate\022\036\n\032ACHI" +
      "EVEMENT_NULL_COOPERATE\020\000\022\024\n\020ACHIEVEMENT_" +
      "SOLO\020\001\022\031\n\025ACHIEVEMENT_COOPERATE\020\002*U\n\030Achi" +
      "evementCooperateMode\022\031\n\025ACHIEVEMENT_SOLO_" +
      "MODE\020\000\022\036\n\032ACHIEVEMENT_COOPERATE_MODE\020\001*\257" +
      "\001\n\024eAchievementProtocol\022\032\n\026ACHIEVEMENT_P" +
      "ROTO_NULL\020\000\022%\n!ACHIEVEMENT_PROTO_GET_ACH" +
      "IEVEMENT\020\001\022(\n$ACHIEVEMENT_PROTO_UPLOAD_A" +
      "CHIEVEMENT\020\002\022*\n&ACHIEVEMENT_PROTO_GET_FU" +
      "LL_ACHIEVEMENT\020\003*V\n\021eAchievementQuery\022 \n" +
      "\034ACHIEVEMENT_QUERY_SINGLECAST\020\000\022\037\n\033ACHIE" +
      "VEMENT_QUERY_BROADCAST\020\001*]\n\007eWinner\022\017\n\013W" +
      "INNER_NULL\020\000\022\r\n\tWINNER_1P\020\001\022\r\n\tWINNER_2P" +
      "\020\002\022\016\n\nWINNER_MAX\020\003\022\023\n\016WINNER_INVALID\020\377\001*" +
      "Z\n\026AchievementActGameMode\022\037\n\033ACHIEVEMENT" +
      "_ACT_GAME_MODE_0\020\000\022\037\n\033ACHIEVEMENT_ACT_GA" +
      "ME_MODE_1\020\001B4\n%com.rennerel.mobileplatform." +
      "protobufGZ\013gotvg/Protob\006proto3"
    };
    // Parses descriptorData into the file descriptor; the empty array passed as the dependency
    // list means this file builds on no other descriptor files.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Resolves the descriptor's features before any nested enum can read it through getDescriptor,
    // so every lookup sees the finished descriptor.
    descriptor.resolveAllFeaturesImmutable();
  }
}
