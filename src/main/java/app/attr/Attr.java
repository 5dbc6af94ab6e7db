/*
 * Declares a fixed table of named int constants and nothing else: no methods, no instance state
 * and only the implicit constructor. Each field is static final and set from a hex literal, so it
 * is a compile-time constant that javac copies into every class that reads it, and a changed value
 * only reaches callers once they are recompiled. Values rise strictly in declaration order but
 * often jump, so code must look each name up rather than derive one value from another.
 */
package app.attr;

/**
 * Contains the attributes.
 */


public final class Attr
{
    /**
     * The smallest value in the table, 0x7f040000, is 2130968576 in decimal, below
     * Integer.MAX_VALUE (2147483647), so every value here is a positive int and shows in that
     * decimal form in logs or a debugger.
     */
    public static final int actionBarDivider = 0x7f040000;
    public static final int actionBarItemBackground = 0x7f040001;
    public static final int actionBarPopupTheme = 0x7f040002;
    public static final int actionBarSize = 0x7f040003;
    public static final int actionBarSplitStyle = 0x7f040004;
    public static final int actionBarStyle = 0x7f040005;
    public static final int actionBarTabBarStyle = 0x7f040006;
    public static final int actionBarTabStyle = 0x7f040007;
    public static final int actionBarTabTextStyle = 0x7f040008;
    public static final int actionBarTheme = 0x7f040009;
    public static final int actionBarWidgetTheme = 0x7f04000a;
    public static final int actionButtonStyle = 0x7f04000b;
    public static final int actionDropDownStyle = 0x7f04000c;
    public static final int actionLayout = 0x7f04000d;
    public static final int actionMenuTextAppearance = 0x7f04000e;
    public static final int actionMenuTextColor = 0x7f04000f;
    /**
     * The actionMode fields take thirteen consecutive values, 0x7f040010 to 0x7f04001c, one step
     * per field; because values rise strictly from one field to the next, no two fields share a
     * value, so a value maps back to exactly one name.
     */
    public static final int actionModeBackground = 0x7f040010;
    public static final int actionModeCloseButtonStyle = 0x7f040011;
    public static final int actionModeCloseDrawable = 0x7f040012;
    public static final int actionModeCopyDrawable = 0x7f040013;
    public static final int actionModeCutDrawable = 0x7f040014;
    public static final int actionModeFindDrawable = 0x7f040015;
    public static final int actionModePasteDrawable = 0x7f040016;
    public static final int actionModePopupWindowStyle = 0x7f040017;
    public static final int actionModeSelectAllDrawable = 0x7f040018;
    public static final int actionModeShareDrawable = 0x7f040019;
    public static final int actionModeSplitBackground = 0x7f04001a;
    public static final int actionModeStyle = 0x7f04001b;
    public static final int actionModeWebSearchDrawable = 0x7f04001c;
    public static final int actionOverflowButtonStyle = 0x7f04001d;
    public static final int actionOverflowMenuStyle = 0x7f04001e;
    public static final int actionProviderClass = 0x7f04001f;
    public static final int actionViewClass = 0x7f040020;
    public static final int activityChooserViewStyle = 0x7f040021;
    /**
     * The step from activityChooserViewStyle (0x7f040021) to this field (0x7f040025) passes over
     * three values that have no field here, so code that walks every number from the first value
     * to the last would meet numbers with no name.
     */
    public static final int alertDialogButtonGroupStyle = 0x7f040025;
    public static final int alertDialogCenterButtons = 0x7f040026;
    public static final int alertDialogStyle = 0x7f040027;
    public static final int alertDialogTheme = 0x7f040028;
    public static final int allowStacking = 0x7f040029;
    public static final int alpha = 0x7f04002a;
    /**
     * alphabeticModifiers jumps from alpha's 0x7f04002a to 0x7f04002d, passing over two values.
     */
    public static final int alphabeticModifiers = 0x7f04002d;
    public static final int arrowHeadLength = 0x7f04002e;
    public static final int arrowShaftLength = 0x7f04002f;
    public static final int autoCompleteTextViewStyle = 0x7f040030;
    public static final int autoSizeMaxTextSize = 0x7f040031;
    public static final int autoSizeMinTextSize = 0x7f040032;
    public static final int autoSizePresetSizes = 0x7f040033;
    public static final int autoSizeStepGranularity = 0x7f040034;
    public static final int autoSizeTextType = 0x7f040035;
    public static final int background = 0x7f040036;
    public static final int backgroundSplit = 0x7f040037;
    public static final int backgroundStacked = 0x7f040038;
    /**
     * Each xTint field is followed directly by its xTintMode partner, one value higher, as here
     * with 0x7f040039 and 0x7f04003a; the same +1 pairing holds for button, drawable, icon, thumb,
     * tickMark, plain tint and track.
     */
    public static final int backgroundTint = 0x7f040039;
    public static final int backgroundTintMode = 0x7f04003a;
    public static final int barLength = 0x7f04003b;
    /**
     * borderlessButtonStyle is 0x7f040045, ten above barLength at 0x7f04003b, so nine values in
     * between have no field.
     */
    public static final int borderlessButtonStyle = 0x7f040045;
    public static final int buttonBarButtonStyle = 0x7f040053;
    public static final int buttonBarNegativeButtonStyle = 0x7f040054;
    public static final int buttonBarNeutralButtonStyle = 0x7f040055;
    public static final int buttonBarPositiveButtonStyle = 0x7f040056;
    public static final int buttonBarStyle = 0x7f040057;
    public static final int buttonCompat = 0x7f040058;
    public static final int buttonGravity = 0x7f040059;
    public static final int buttonIconDimen = 0x7f04005a;
    public static final int buttonPanelSideLayout = 0x7f04005b;
    public static final int buttonStyle = 0x7f04005c;
    public static final int buttonStyleSmall = 0x7f04005d;
    public static final int buttonTint = 0x7f04005e;
    public static final int buttonTintMode = 0x7f04005f;
    /**
     * checkboxStyle at 0x7f040069 is ten above buttonTintMode at 0x7f04005f.
     */
    public static final int checkboxStyle = 0x7f040069;
    public static final int checkedTextViewStyle = 0x7f04006e;
    /**
     * closeIcon at 0x7f040086 is 24 above checkedTextViewStyle at 0x7f04006e, and closeItemLayout
     * then passes over six more values to reach 0x7f04008d.
     */
    public static final int closeIcon = 0x7f040086;
    public static final int closeItemLayout = 0x7f04008d;
    public static final int collapseContentDescription = 0x7f04008e;
    public static final int collapseIcon = 0x7f04008f;
    /**
     * The color fields run from 0x7f040092 to 0x7f04009b without a break, then
     * colorSwitchThumbNormal lands on 0x7f04009d, leaving one value between.
     */
    public static final int color = 0x7f040092;
    public static final int colorAccent = 0x7f040093;
    public static final int colorBackgroundFloating = 0x7f040094;
    public static final int colorButtonNormal = 0x7f040095;
    public static final int colorControlActivated = 0x7f040096;
    public static final int colorControlHighlight = 0x7f040097;
    public static final int colorControlNormal = 0x7f040098;
    public static final int colorError = 0x7f040099;
    public static final int colorPrimary = 0x7f04009a;
    public static final int colorPrimaryDark = 0x7f04009b;
    public static final int colorSwitchThumbNormal = 0x7f04009d;
    public static final int commitIcon = 0x7f04009f;
    public static final int contentDescription = 0x7f0400a3;
    /**
     * The six contentInset fields run without a break from 0x7f0400a4 to 0x7f0400a9, but
     * controlBackground jumps to 0x7f0400b0, so being next to each other in the source never means
     * having adjacent values.
     */
    public static final int contentInsetEnd = 0x7f0400a4;
    public static final int contentInsetEndWithActions = 0x7f0400a5;
    public static final int contentInsetLeft = 0x7f0400a6;
    public static final int contentInsetRight = 0x7f0400a7;
    public static final int contentInsetStart = 0x7f0400a8;
    public static final int contentInsetStartWithNavigation = 0x7f0400a9;
    public static final int controlBackground = 0x7f0400b0;
    public static final int customNavigationLayout = 0x7f0400bb;
    public static final int defaultQueryHint = 0x7f0400c0;
    public static final int dialogCornerRadius = 0x7f0400c2;
    public static final int dialogPreferredPadding = 0x7f0400c3;
    public static final int dialogTheme = 0x7f0400c4;
    public static final int displayOptions = 0x7f0400c5;
    public static final int divider = 0x7f0400c6;
    public static final int dividerHorizontal = 0x7f0400c7;
    public static final int dividerPadding = 0x7f0400c8;
    public static final int dividerVertical = 0x7f0400c9;
    /**
     * The drawable fields fill 0x7f0400d1 to 0x7f0400d9 with no break, with drawableSize,
     * drawableTint and drawableTintMode placed among the xCompat fields by name rather than after
     * them.
     */
    public static final int drawableBottomCompat = 0x7f0400d1;
    public static final int drawableEndCompat = 0x7f0400d2;
    public static final int drawableLeftCompat = 0x7f0400d3;
    public static final int drawableRightCompat = 0x7f0400d4;
    public static final int drawableSize = 0x7f0400d5;
    public static final int drawableStartCompat = 0x7f0400d6;
    public static final int drawableTint = 0x7f0400d7;
    public static final int drawableTintMode = 0x7f0400d8;
    public static final int drawableTopCompat = 0x7f0400d9;
    public static final int drawerArrowStyle = 0x7f0400da;
    public static final int dropDownListViewStyle = 0x7f0400db;
    public static final int dropdownListPreferredItemHeight = 0x7f0400dc;
    public static final int editTextBackground = 0x7f0400dd;
    public static final int editTextColor = 0x7f0400de;
    public static final int editTextStyle = 0x7f0400df;
    public static final int elevation = 0x7f0400e0;
    public static final int expandActivityOverflowButtonDrawable = 0x7f0400e6;
    /**
     * firstBaselineToTopHeight at 0x7f0400fe is 24 above expandActivityOverflowButtonDrawable at
     * 0x7f0400e6.
     */
    public static final int firstBaselineToTopHeight = 0x7f0400fe;
    /**
     * font is 0x7f040100 and fontFamily 0x7f040101, but fontProviderAuthority starts at
     * 0x7f040103, so even a run of fields that share a prefix can pass over a value.
     */
    public static final int font = 0x7f040100;
    public static final int fontFamily = 0x7f040101;
    public static final int fontProviderAuthority = 0x7f040103;
    public static final int fontProviderCerts = 0x7f040104;
    public static final int fontProviderFetchStrategy = 0x7f040105;
    public static final int fontProviderFetchTimeout = 0x7f040106;
    public static final int fontProviderPackage = 0x7f040107;
    public static final int fontProviderQuery = 0x7f040108;
    public static final int fontStyle = 0x7f040109;
    public static final int fontVariationSettings = 0x7f04010a;
    public static final int fontWeight = 0x7f04010b;
    /**
     * gapBetweenBars at 0x7f040114 is nine above fontWeight at 0x7f04010b.
     */
    public static final int gapBetweenBars = 0x7f040114;
    public static final int goIcon = 0x7f040117;
    public static final int height = 0x7f040119;
    public static final int hideOnContentScroll = 0x7f04011f;
    public static final int homeAsUpIndicator = 0x7f040124;
    public static final int homeLayout = 0x7f040125;
    public static final int icon = 0x7f040127;
    public static final int iconTint = 0x7f04012d;
    public static final int iconTintMode = 0x7f04012e;
    public static final int iconifiedByDefault = 0x7f04012f;
    public static final int imageButtonStyle = 0x7f040130;
    public static final int indeterminateProgressStyle = 0x7f040131;
    public static final int initialActivityCount = 0x7f040132;
    public static final int isLightTheme = 0x7f040135;
    public static final int itemPadding = 0x7f04013d;
    public static final int lastBaselineToBottomHeight = 0x7f040145;
    public static final int layout = 0x7f040146;
    /**
     * lineHeight, 0x7f040187, sits 65 above layout at 0x7f040146, the widest jump between
     * neighbouring fields in the table.
     */
    public static final int lineHeight = 0x7f040187;
    public static final int listChoiceBackgroundIndicator = 0x7f04018b;
    public static final int listChoiceIndicatorMultipleAnimated = 0x7f04018c;
    public static final int listChoiceIndicatorSingleAnimated = 0x7f04018d;
    public static final int listDividerAlertDialog = 0x7f04018e;
    public static final int listItemLayout = 0x7f04018f;
    public static final int listLayout = 0x7f040190;
    public static final int listMenuViewStyle = 0x7f040191;
    public static final int listPopupWindowStyle = 0x7f040192;
    /**
     * The listPreferredItem height and padding fields fill 0x7f040193 to 0x7f040199 in one
     * unbroken run of seven.
     */
    public static final int listPreferredItemHeight = 0x7f040193;
    public static final int listPreferredItemHeightLarge = 0x7f040194;
    public static final int listPreferredItemHeightSmall = 0x7f040195;
    public static final int listPreferredItemPaddingEnd = 0x7f040196;
    public static final int listPreferredItemPaddingLeft = 0x7f040197;
    public static final int listPreferredItemPaddingRight = 0x7f040198;
    public static final int listPreferredItemPaddingStart = 0x7f040199;
    public static final int logo = 0x7f04019a;
    public static final int logoDescription = 0x7f04019b;
    /**
     * maxButtonHeight at 0x7f0401b2 is 23 above logoDescription at 0x7f04019b.
     */
    public static final int maxButtonHeight = 0x7f0401b2;
    public static final int measureWithLargestChild = 0x7f0401b5;
    public static final int menu = 0x7f0401b6;
    public static final int multiChoiceItemLayout = 0x7f0401b8;
    public static final int navigationContentDescription = 0x7f0401b9;
    public static final int navigationIcon = 0x7f0401ba;
    public static final int navigationMode = 0x7f0401bb;
    public static final int numericModifiers = 0x7f0401bd;
    public static final int overlapAnchor = 0x7f0401bf;
    public static final int paddingBottomNoButtons = 0x7f0401c0;
    public static final int paddingEnd = 0x7f0401c1;
    public static final int paddingStart = 0x7f0401c2;
    public static final int paddingTopNoTitle = 0x7f0401c3;
    public static final int panelBackground = 0x7f0401c5;
    public static final int panelMenuListTheme = 0x7f0401c6;
    public static final int panelMenuListWidth = 0x7f0401c7;
    /**
     * popupMenuStyle at 0x7f0401d1 is ten above panelMenuListWidth at 0x7f0401c7.
     */
    public static final int popupMenuStyle = 0x7f0401d1;
    public static final int popupTheme = 0x7f0401d2;
    public static final int popupWindowStyle = 0x7f0401d3;
    public static final int preserveIconSpacing = 0x7f0401d4;
    public static final int progressBarPadding = 0x7f0401d7;
    public static final int progressBarStyle = 0x7f0401d8;
    public static final int queryBackground = 0x7f0401da;
    public static final int queryHint = 0x7f0401db;
    public static final int radioButtonStyle = 0x7f0401dc;
    public static final int ratingBarStyle = 0x7f0401de;
    public static final int ratingBarStyleIndicator = 0x7f0401df;
    public static final int ratingBarStyleSmall = 0x7f0401e0;
    public static final int searchHintIcon = 0x7f0401f2;
    public static final int searchIcon = 0x7f0401f3;
    public static final int searchViewStyle = 0x7f0401f4;
    public static final int seekBarStyle = 0x7f0401f5;
    public static final int selectableItemBackground = 0x7f0401f6;
    public static final int selectableItemBackgroundBorderless = 0x7f0401f7;
    public static final int showAsAction = 0x7f0401fc;
    public static final int showDividers = 0x7f0401fd;
    public static final int showText = 0x7f0401ff;
    public static final int showTitle = 0x7f040200;
    public static final int singleChoiceItemLayout = 0x7f040201;
    public static final int spinBars = 0x7f040208;
    public static final int spinnerDropDownItemStyle = 0x7f040209;
    public static final int spinnerStyle = 0x7f04020a;
    public static final int splitTrack = 0x7f04020b;
    public static final int srcCompat = 0x7f04020c;
    /**
     * state_above_anchor is the only name here written with underscores; it is referenced exactly
     * as spelled, and its value 0x7f04020e keeps the ascending order like the rest.
     */
    public static final int state_above_anchor = 0x7f04020e;
    public static final int subMenuArrow = 0x7f040218;
    public static final int submitBackground = 0x7f040219;
    public static final int subtitle = 0x7f04021a;
    public static final int subtitleTextAppearance = 0x7f04021b;
    public static final int subtitleTextColor = 0x7f04021c;
    public static final int subtitleTextStyle = 0x7f04021d;
    public static final int suggestionRowLayout = 0x7f04021e;
    public static final int switchMinWidth = 0x7f04021f;
    public static final int switchPadding = 0x7f040220;
    public static final int switchStyle = 0x7f040221;
    public static final int switchTextAppearance = 0x7f040222;
    /**
     * textAllCaps at 0x7f04023d is 27 above switchTextAppearance at 0x7f040222.
     */
    public static final int textAllCaps = 0x7f04023d;
    public static final int textAppearanceLargePopupMenu = 0x7f040248;
    public static final int textAppearanceListItem = 0x7f040249;
    public static final int textAppearanceListItemSecondary = 0x7f04024a;
    public static final int textAppearanceListItemSmall = 0x7f04024b;
    public static final int textAppearancePopupMenuHeader = 0x7f04024d;
    public static final int textAppearanceSearchResultSubtitle = 0x7f04024e;
    public static final int textAppearanceSearchResultTitle = 0x7f04024f;
    public static final int textAppearanceSmallPopupMenu = 0x7f040250;
    public static final int textColorAlertDialogListItem = 0x7f040253;
    public static final int textColorSearchUrl = 0x7f040254;
    public static final int textLocale = 0x7f040259;
    public static final int theme = 0x7f04025d;
    public static final int thickness = 0x7f04025e;
    public static final int thumbTextPadding = 0x7f040260;
    public static final int thumbTint = 0x7f040261;
    public static final int thumbTintMode = 0x7f040262;
    public static final int tickMark = 0x7f040263;
    public static final int tickMarkTint = 0x7f040264;
    public static final int tickMarkTintMode = 0x7f040265;
    public static final int tint = 0x7f040266;
    public static final int tintMode = 0x7f040267;
    public static final int title = 0x7f040268;
    /**
     * titleMargin and titleMargins differ only by a trailing s but are separate fields, 0x7f04026a
     * and 0x7f04026f, with the four side-specific margins between them; using the wrong one still
     * compiles.
     */
    public static final int titleMargin = 0x7f04026a;
    public static final int titleMarginBottom = 0x7f04026b;
    public static final int titleMarginEnd = 0x7f04026c;
    public static final int titleMarginStart = 0x7f04026d;
    public static final int titleMarginTop = 0x7f04026e;
    public static final int titleMargins = 0x7f04026f;
    public static final int titleTextAppearance = 0x7f040271;
    public static final int titleTextColor = 0x7f040272;
    public static final int titleTextStyle = 0x7f040273;
    public static final int toolbarNavigationButtonStyle = 0x7f040275;
    public static final int toolbarStyle = 0x7f040276;
    public static final int tooltipForegroundColor = 0x7f040277;
    public static final int tooltipFrameBackground = 0x7f040278;
    public static final int tooltipText = 0x7f040279;
    public static final int track = 0x7f04027b;
    public static final int trackTint = 0x7f04027c;
    public static final int trackTintMode = 0x7f04027d;
    public static final int ttcIndex = 0x7f04027e;
    /**
     * viewInflaterClass at 0x7f040291 is 19 above ttcIndex at 0x7f04027e.
     */
    public static final int viewInflaterClass = 0x7f040291;
    public static final int voiceIcon = 0x7f040292;
    /**
     * The ten window fields run without a break from 0x7f04029a to 0x7f0402a3 and close the table.
     */
    public static final int windowActionBar = 0x7f04029a;
    public static final int windowActionBarOverlay = 0x7f04029b;
    public static final int windowActionModeOverlay = 0x7f04029c;
    public static final int windowFixedHeightMajor = 0x7f04029d;
    public static final int windowFixedHeightMinor = 0x7f04029e;
    public static final int windowFixedWidthMajor = 0x7f04029f;
    public static final int windowFixedWidthMinor = 0x7f0402a0;
    public static final int windowMinWidthMajor = 0x7f0402a1;
    public static final int windowMinWidthMinor = 0x7f0402a2;
    /**
     * windowNoTitle holds the largest value, 0x7f0402a3 or 2130969251, which is 675 above the
     * first field, yet the table has only 278 fields because of the jumps.
     */
    public static final int windowNoTitle = 0x7f0402a3;
}
