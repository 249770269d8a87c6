/*
 * Holds 422 int constants, one per style name, so Java code can name a style by identifier instead
 * of writing the raw number. Every value shares the upper half 0x7f0c and differs only in the low
 * 16 bits, which run from 0x0000 to 0x01a5. The fields are static, final and set from literals, so
 * they are compile-time constants. No instance, shared mutable state or call order is involved.
 * Fields are sorted by name in ASCII order, not by value, so neighbouring fields can hold values
 * far apart.
 */
package com.solvidex;

/**
 * Only static fields are declared, so callers read them through the class name and never need an
 * instance. Because each initializer is a constant literal, javac copies the number into any class
 * that reads the field. If a value here changes, classes compiled against the old value keep it
 * until they are rebuilt too. The same rule lets any of these fields serve as a case label in a
 * switch over an int style id.
 */
public final class R$style {
	/**
	 * These three app-specific names sit next to each other in value as well as in name: low
	 * halves 0x000b, 0x000c and 0x000d. As a worked number, 0x7f0c000b is 2131492875 in decimal,
	 * the form an int takes when printed with Integer.toString or string concatenation. The
	 * leading 0x7f byte keeps the sign bit clear, so every value in this class is a positive int.
	 */
	public static final int ActionBarButton = 0x7f0c000b;
	public static final int ActionBarButtonOffWhite = 0x7f0c000c;
	public static final int ActionBarButtonWhite = 0x7f0c000d;
	/**
	 * The low half jumps from 0x000d to 0x00e3 here, which shows that field order tracks the names
	 * alone. Sorting fields by value would scatter families such as AlertDialog and Animation
	 * across the class. Anyone searching for the field that owns a given number has to search by
	 * value, not by position.
	 */
	public static final int AlertDialog_AppCompat = 0x7f0c00e3;
	public static final int AlertDialog_AppCompat_Light = 0x7f0c00e4;
	public static final int Animation_AppCompat_Dialog = 0x7f0c00e5;
	public static final int Animation_AppCompat_DropDownUp = 0x7f0c00e6;
	/**
	 * The AppTheme names show the ASCII order at work. AppTheme is the shortest, so it comes
	 * first. AppThemeNoTitle comes before AppTheme_FullScreen because 'N' (0x4e) sorts below '_'
	 * (0x5f). Their values are 0x0010, 0x0011 and then 0x00e7, so the underscore variant sits well
	 * apart in number.
	 */
	public static final int AppBaseTheme = 0x7f0c000e;
	public static final int AppBaseThemeNoTitle = 0x7f0c000f;
	public static final int AppTheme = 0x7f0c0010;
	public static final int AppThemeNoTitle = 0x7f0c0011;
	public static final int AppTheme_FullScreen = 0x7f0c00e7;
	/**
	 * From here the Base_ prefixed names begin. They are kept as separate constants from the
	 * unprefixed names further down that share the same suffix. Base_AlertDialog_AppCompat is
	 * 0x00e8, while AlertDialog_AppCompat above is 0x00e3, so the two cannot be swapped without
	 * changing which style an id points to.
	 */
	public static final int Base_AlertDialog_AppCompat = 0x7f0c00e8;
	public static final int Base_AlertDialog_AppCompat_Light = 0x7f0c00e9;
	public static final int Base_Animation_AppCompat_Dialog = 0x7f0c00ea;
	public static final int Base_Animation_AppCompat_DropDownUp = 0x7f0c00eb;
	/**
	 * TitleBackground comes before Title_ because 'B' (0x42) sorts below '_' (0x5f). The values
	 * run the other way: 0x00ed here and 0x00ec on the next field. The lower number therefore
	 * appears second, a case where name order and value order disagree between direct neighbours.
	 */
	public static final int Base_DialogWindowTitleBackground_AppCompat = 0x7f0c00ed;
	public static final int Base_DialogWindowTitle_AppCompat = 0x7f0c00ec;
	/**
	 * Values in the Base_TextAppearance_AppCompat family are not monotonic. Body1 is 0x0094, but
	 * Button, three fields later, is 0x007d, and the Inverse variants cluster at 0x0068 to 0x006d.
	 * Code must not assume that a later field in this family carries a larger id.
	 */
	public static final int Base_TextAppearance_AppCompat = 0x7f0c0093;
	public static final int Base_TextAppearance_AppCompat_Body1 = 0x7f0c0094;
	public static final int Base_TextAppearance_AppCompat_Body2 = 0x7f0c0095;
	public static final int Base_TextAppearance_AppCompat_Button = 0x7f0c007d;
	public static final int Base_TextAppearance_AppCompat_Caption = 0x7f0c0096;
	public static final int Base_TextAppearance_AppCompat_Display1 = 0x7f0c0097;
	public static final int Base_TextAppearance_AppCompat_Display2 = 0x7f0c0098;
	public static final int Base_TextAppearance_AppCompat_Display3 = 0x7f0c0099;
	public static final int Base_TextAppearance_AppCompat_Display4 = 0x7f0c009a;
	public static final int Base_TextAppearance_AppCompat_Headline = 0x7f0c009b;
	public static final int Base_TextAppearance_AppCompat_Inverse = 0x7f0c0068;
	public static final int Base_TextAppearance_AppCompat_Large = 0x7f0c009c;
	public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x7f0c0069;
	public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0c009d;
	public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0c009e;
	public static final int Base_TextAppearance_AppCompat_Medium = 0x7f0c009f;
	public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x7f0c006a;
	public static final int Base_TextAppearance_AppCompat_Menu = 0x7f0c00a0;
	public static final int Base_TextAppearance_AppCompat_SearchResult = 0x7f0c00ee;
	public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0c00a1;
	public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x7f0c00a2;
	public static final int Base_TextAppearance_AppCompat_Small = 0x7f0c00a3;
	public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x7f0c006b;
	public static final int Base_TextAppearance_AppCompat_Subhead = 0x7f0c00a4;
	public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x7f0c006c;
	public static final int Base_TextAppearance_AppCompat_Title = 0x7f0c00a5;
	public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x7f0c006d;
	/**
	 * The Widget_ sub-family mixes values from several ranges: ActionBar_Menu is 0x00dc,
	 * Button_Inverse 0x00dd and DropDownItem 0x00ef. The other members sit between 0x00a6 and
	 * 0x00b0. A range check over ids is therefore not a reliable way to test membership in this
	 * family; compare against the named fields instead.
	 */
	public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0c00dc;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0c00a6;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0c00a7;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0c00a8;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0c00a9;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0c00aa;
	public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0c00ab;
	public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x7f0c00ac;
	public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f0c00dd;
	public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0c00ef;
	public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0c00ad;
	public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0c00ae;
	public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x7f0c00af;
	public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f0c00b0;
	public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0c00f0;
	public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f0c00b1;
	public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f0c00b2;
	/**
	 * Base_ThemeOverlay names come before the Base_Theme_ names because 'O' (0x4f) sorts below '_'
	 * (0x5f) after the shared "Base_Theme" prefix. The overlay values, 0x00f9 to 0x00fd, are also
	 * higher than Base_Theme_AppCompat at 0x00b3.
	 */
	public static final int Base_ThemeOverlay_AppCompat = 0x7f0c00f9;
	public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x7f0c00fa;
	public static final int Base_ThemeOverlay_AppCompat_Dark = 0x7f0c00fb;
	public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f0c00fc;
	public static final int Base_ThemeOverlay_AppCompat_Light = 0x7f0c00fd;
	public static final int Base_Theme_AppCompat = 0x7f0c00b3;
	public static final int Base_Theme_AppCompat_CompactMenu = 0x7f0c00f1;
	public static final int Base_Theme_AppCompat_Dialog = 0x7f0c006e;
	/**
	 * DialogWhenLarge follows Dialog but precedes Dialog_Alert, since 'W' (0x57) sorts below '_'
	 * (0x5f). Its value, 0x0001, is among the smallest in the class, while its neighbours are
	 * 0x006e and 0x00f2.
	 */
	public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x7f0c0001;
	public static final int Base_Theme_AppCompat_Dialog_Alert = 0x7f0c00f2;
	public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x7f0c00f3;
	public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x7f0c00f4;
	public static final int Base_Theme_AppCompat_Light = 0x7f0c00b4;
	public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x7f0c00f5;
	public static final int Base_Theme_AppCompat_Light_Dialog = 0x7f0c006f;
	public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x7f0c0002;
	public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x7f0c00f6;
	public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x7f0c00f7;
	public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x7f0c00f8;
	/**
	 * The version-tagged names sort as text, not as numbers. V11, V12, V21, V22 and V23 all come
	 * before V7 because the characters '1' and '2' sort below '7'. The V7 entries take values
	 * 0x00fe to 0x0103, above all the other version-tagged ones.
	 */
	public static final int Base_V11_Theme_AppCompat_Dialog = 0x7f0c0070;
	public static final int Base_V11_Theme_AppCompat_Light_Dialog = 0x7f0c0071;
	public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 0x7f0c0079;
	public static final int Base_V12_Widget_AppCompat_EditText = 0x7f0c007a;
	public static final int Base_V21_Theme_AppCompat = 0x7f0c00b5;
	public static final int Base_V21_Theme_AppCompat_Dialog = 0x7f0c00b6;
	public static final int Base_V21_Theme_AppCompat_Light = 0x7f0c00b7;
	public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x7f0c00b8;
	public static final int Base_V22_Theme_AppCompat = 0x7f0c00da;
	public static final int Base_V22_Theme_AppCompat_Light = 0x7f0c00db;
	public static final int Base_V23_Theme_AppCompat = 0x7f0c00de;
	public static final int Base_V23_Theme_AppCompat_Light = 0x7f0c00df;
	public static final int Base_V7_Theme_AppCompat = 0x7f0c00fe;
	public static final int Base_V7_Theme_AppCompat_Dialog = 0x7f0c00ff;
	public static final int Base_V7_Theme_AppCompat_Light = 0x7f0c0100;
	public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x7f0c0101;
	public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x7f0c0102;
	public static final int Base_V7_Widget_AppCompat_EditText = 0x7f0c0103;
	/**
	 * The Base_Widget_AppCompat family starts here and runs through Toolbar_Button_Navigation. Its
	 * values are spread from 0x0000 up to 0x0113.
	 */
	public static final int Base_Widget_AppCompat_ActionBar = 0x7f0c0104;
	public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x7f0c0105;
	public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x7f0c0106;
	public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x7f0c00b9;
	public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x7f0c00ba;
	public static final int Base_Widget_AppCompat_ActionButton = 0x7f0c00bb;
	public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x7f0c00bc;
	public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x7f0c00bd;
	public static final int Base_Widget_AppCompat_ActionMode = 0x7f0c0107;
	public static final int Base_Widget_AppCompat_ActivityChooserView = 0x7f0c0108;
	public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x7f0c007b;
	public static final int Base_Widget_AppCompat_Button = 0x7f0c00be;
	/**
	 * ButtonBar is placed before Button_Borderless because 'B' (0x42) sorts below '_' (0x5f) after
	 * "Button". For the same reason, ButtonBar_AlertDialog at 0x010a sits apart from
	 * Button_ButtonBar_AlertDialog at 0x0109, even though their values are adjacent.
	 */
	public static final int Base_Widget_AppCompat_ButtonBar = 0x7f0c00c2;
	public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x7f0c010a;
	public static final int Base_Widget_AppCompat_Button_Borderless = 0x7f0c00bf;
	public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x7f0c00c0;
	public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f0c0109;
	public static final int Base_Widget_AppCompat_Button_Colored = 0x7f0c00e0;
	public static final int Base_Widget_AppCompat_Button_Small = 0x7f0c00c1;
	public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x7f0c00c3;
	public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x7f0c00c4;
	public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x7f0c010b;
	/**
	 * This field holds 0x7f0c0000, the lowest value in the class, 2131492864 in decimal. Its
	 * sibling DrawerArrowToggle_Common on the next line is 0x010c, so a shared prefix does not
	 * imply nearby values.
	 */
	public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x7f0c0000;
	public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x7f0c010c;
	public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x7f0c00c5;
	public static final int Base_Widget_AppCompat_EditText = 0x7f0c007c;
	public static final int Base_Widget_AppCompat_ImageButton = 0x7f0c00c6;
	public static final int Base_Widget_AppCompat_Light_ActionBar = 0x7f0c010d;
	public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x7f0c010e;
	public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0c010f;
	public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x7f0c00c7;
	public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0c00c8;
	public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x7f0c00c9;
	public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x7f0c00ca;
	public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f0c00cb;
	public static final int Base_Widget_AppCompat_ListPopupWindow = 0x7f0c00cc;
	public static final int Base_Widget_AppCompat_ListView = 0x7f0c00cd;
	public static final int Base_Widget_AppCompat_ListView_DropDown = 0x7f0c00ce;
	public static final int Base_Widget_AppCompat_ListView_Menu = 0x7f0c00cf;
	public static final int Base_Widget_AppCompat_PopupMenu = 0x7f0c00d0;
	public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x7f0c00d1;
	public static final int Base_Widget_AppCompat_PopupWindow = 0x7f0c0110;
	public static final int Base_Widget_AppCompat_ProgressBar = 0x7f0c0072;
	public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x7f0c0073;
	public static final int Base_Widget_AppCompat_RatingBar = 0x7f0c00d2;
	public static final int Base_Widget_AppCompat_RatingBar_Indicator = 0x7f0c00e1;
	public static final int Base_Widget_AppCompat_RatingBar_Small = 0x7f0c00e2;
	public static final int Base_Widget_AppCompat_SearchView = 0x7f0c0111;
	public static final int Base_Widget_AppCompat_SearchView_ActionBar = 0x7f0c0112;
	public static final int Base_Widget_AppCompat_SeekBar = 0x7f0c00d3;
	public static final int Base_Widget_AppCompat_Spinner = 0x7f0c00d4;
	public static final int Base_Widget_AppCompat_Spinner_Underlined = 0x7f0c0003;
	public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 0x7f0c00d5;
	public static final int Base_Widget_AppCompat_Toolbar = 0x7f0c0113;
	public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x7f0c00d6;
	/**
	 * App-specific names such as BookStoreText, BorderlessButton and DialogTitle are interleaved
	 * alphabetically with the AppCompat-style names rather than grouped apart. That is because all
	 * of them begin with an uppercase letter and are sorted together.
	 */
	public static final int BookStoreText = 0x7f0c0114;
	public static final int BorderlessButton = 0x7f0c0012;
	public static final int DialogTitle = 0x7f0c0013;
	public static final int NewProgressDialog = 0x7f0c0014;
	/**
	 * The Platform_ entries use values from two bands: 0x0074 to 0x007f, and 0x00d7 to 0x00d9 for
	 * the ThemeOverlay ones. The V11 and V14 tags sort by text, as in the Base_ group above.
	 */
	public static final int Platform_AppCompat = 0x7f0c0074;
	public static final int Platform_AppCompat_Light = 0x7f0c0075;
	public static final int Platform_ThemeOverlay_AppCompat = 0x7f0c00d7;
	public static final int Platform_ThemeOverlay_AppCompat_Dark = 0x7f0c00d8;
	public static final int Platform_ThemeOverlay_AppCompat_Light = 0x7f0c00d9;
	public static final int Platform_V11_AppCompat = 0x7f0c0076;
	public static final int Platform_V11_AppCompat_Light = 0x7f0c0077;
	public static final int Platform_V14_AppCompat = 0x7f0c007e;
	public static final int Platform_V14_AppCompat_Light = 0x7f0c007f;
	public static final int Platform_Widget_AppCompat_Spinner = 0x7f0c0078;
	public static final int ProgressCircleDialog = 0x7f0c0015;
	/**
	 * SearchView_MagIcon (0x0090) comes before the Search_DropDown entries (0x008b to 0x008f).
	 * After "Search", 'V' (0x56) sorts below '_' (0x5f). So the highest value of this RtlOverlay
	 * group sits in the middle of it.
	 */
	public static final int RtlOverlay_DialogWindowTitle_AppCompat = 0x7f0c0085;
	public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 0x7f0c0086;
	public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 0x7f0c0087;
	public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 0x7f0c0088;
	public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 0x7f0c0089;
	public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 0x7f0c008a;
	public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 0x7f0c0090;
	public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 0x7f0c008b;
	public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 0x7f0c008c;
	public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 0x7f0c008d;
	public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 0x7f0c008e;
	public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 0x7f0c008f;
	/**
	 * The two RtlUnderlay values, 0x0091 and 0x0092, follow directly on the RtlOverlay range that
	 * ends at 0x0090 in value. In name they follow because 'U' sorts after 'O'.
	 */
	public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 0x7f0c0091;
	public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 0x7f0c0092;
	public static final int SignUp = 0x7f0c0115;
	public static final int SplashTheme = 0x7f0c0116;
	/**
	 * The unprefixed TextAppearance_AppCompat constants run in one unbroken block from 0x0117 to
	 * 0x0145 in field order, unlike their Base_ counterparts. For example,
	 * TextAppearance_AppCompat_Body1 is 0x0118, while Base_TextAppearance_AppCompat_Body1 is
	 * 0x0094.
	 */
	public static final int TextAppearance_AppCompat = 0x7f0c0117;
	public static final int TextAppearance_AppCompat_Body1 = 0x7f0c0118;
	public static final int TextAppearance_AppCompat_Body2 = 0x7f0c0119;
	public static final int TextAppearance_AppCompat_Button = 0x7f0c011a;
	public static final int TextAppearance_AppCompat_Caption = 0x7f0c011b;
	public static final int TextAppearance_AppCompat_Display1 = 0x7f0c011c;
	public static final int TextAppearance_AppCompat_Display2 = 0x7f0c011d;
	public static final int TextAppearance_AppCompat_Display3 = 0x7f0c011e;
	public static final int TextAppearance_AppCompat_Display4 = 0x7f0c011f;
	public static final int TextAppearance_AppCompat_Headline = 0x7f0c0120;
	public static final int TextAppearance_AppCompat_Inverse = 0x7f0c0121;
	public static final int TextAppearance_AppCompat_Large = 0x7f0c0122;
	public static final int TextAppearance_AppCompat_Large_Inverse = 0x7f0c0123;
	public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f0c0124;
	public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f0c0125;
	public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0c0126;
	public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0c0127;
	public static final int TextAppearance_AppCompat_Medium = 0x7f0c0128;
	public static final int TextAppearance_AppCompat_Medium_Inverse = 0x7f0c0129;
	public static final int TextAppearance_AppCompat_Menu = 0x7f0c012a;
	public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0c012b;
	public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f0c012c;
	public static final int TextAppearance_AppCompat_Small = 0x7f0c012d;
	public static final int TextAppearance_AppCompat_Small_Inverse = 0x7f0c012e;
	public static final int TextAppearance_AppCompat_Subhead = 0x7f0c012f;
	public static final int TextAppearance_AppCompat_Subhead_Inverse = 0x7f0c0130;
	public static final int TextAppearance_AppCompat_Title = 0x7f0c0131;
	public static final int TextAppearance_AppCompat_Title_Inverse = 0x7f0c0132;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0c0133;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0c0134;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0c0135;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0c0136;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0c0137;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0c0138;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f0c0139;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0c013a;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f0c013b;
	public static final int TextAppearance_AppCompat_Widget_Button = 0x7f0c013c;
	public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f0c013d;
	public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0c013e;
	public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0c013f;
	public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0c0140;
	public static final int TextAppearance_AppCompat_Widget_Switch = 0x7f0c0141;
	public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f0c0142;
	/**
	 * The five StatusBar_EventContent entries take 0x0080 to 0x0084. These values fall outside the
	 * 0x0117 to 0x0145 block used by the TextAppearance_AppCompat names around them.
	 */
	public static final int TextAppearance_StatusBar_EventContent = 0x7f0c0080;
	public static final int TextAppearance_StatusBar_EventContent_Info = 0x7f0c0081;
	public static final int TextAppearance_StatusBar_EventContent_Line2 = 0x7f0c0082;
	public static final int TextAppearance_StatusBar_EventContent_Time = 0x7f0c0083;
	public static final int TextAppearance_StatusBar_EventContent_Title = 0x7f0c0084;
	public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0c0143;
	public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f0c0144;
	public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f0c0145;
	/**
	 * ThemeOverlay_AppCompat entries (0x0154 to 0x0158) are listed before Theme_AppCompat (0x0146)
	 * because 'O' sorts below '_'. The field that follows in text therefore has the smaller value.
	 */
	public static final int ThemeOverlay_AppCompat = 0x7f0c0154;
	public static final int ThemeOverlay_AppCompat_ActionBar = 0x7f0c0155;
	public static final int ThemeOverlay_AppCompat_Dark = 0x7f0c0156;
	public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f0c0157;
	public static final int ThemeOverlay_AppCompat_Light = 0x7f0c0158;
	public static final int Theme_AppCompat = 0x7f0c0146;
	public static final int Theme_AppCompat_CompactMenu = 0x7f0c0147;
	/**
	 * The DayNight entries carry low values, 0x0004 to 0x000a, while the other Theme_AppCompat
	 * entries around them are 0x0146 to 0x0153. DialogWhenLarge (0x0009) again sorts before
	 * Dialog_Alert (0x0007) because 'W' precedes '_'.
	 */
	public static final int Theme_AppCompat_DayNight = 0x7f0c0004;
	public static final int Theme_AppCompat_DayNight_DarkActionBar = 0x7f0c0005;
	public static final int Theme_AppCompat_DayNight_Dialog = 0x7f0c0006;
	public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 0x7f0c0009;
	public static final int Theme_AppCompat_DayNight_Dialog_Alert = 0x7f0c0007;
	public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 0x7f0c0008;
	public static final int Theme_AppCompat_DayNight_NoActionBar = 0x7f0c000a;
	public static final int Theme_AppCompat_Dialog = 0x7f0c0148;
	public static final int Theme_AppCompat_DialogWhenLarge = 0x7f0c014b;
	public static final int Theme_AppCompat_Dialog_Alert = 0x7f0c0149;
	public static final int Theme_AppCompat_Dialog_MinWidth = 0x7f0c014a;
	public static final int Theme_AppCompat_Light = 0x7f0c014c;
	public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f0c014d;
	public static final int Theme_AppCompat_Light_Dialog = 0x7f0c014e;
	public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f0c0151;
	public static final int Theme_AppCompat_Light_Dialog_Alert = 0x7f0c014f;
	public static final int Theme_AppCompat_Light_Dialog_MinWidth = 0x7f0c0150;
	public static final int Theme_AppCompat_Light_NoActionBar = 0x7f0c0152;
	public static final int Theme_AppCompat_NoActionBar = 0x7f0c0153;
	/**
	 * The bare name Widget (0x0016) comes first in its family because a shorter prefix sorts
	 * before any longer name that extends it. Every Widget_AppCompat entry after it falls between
	 * 0x0159 and 0x019e.
	 */
	public static final int Widget = 0x7f0c0016;
	public static final int Widget_AppCompat_ActionBar = 0x7f0c0159;
	public static final int Widget_AppCompat_ActionBar_Solid = 0x7f0c015a;
	public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f0c015b;
	public static final int Widget_AppCompat_ActionBar_TabText = 0x7f0c015c;
	public static final int Widget_AppCompat_ActionBar_TabView = 0x7f0c015d;
	public static final int Widget_AppCompat_ActionButton = 0x7f0c015e;
	public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f0c015f;
	public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f0c0160;
	public static final int Widget_AppCompat_ActionMode = 0x7f0c0161;
	public static final int Widget_AppCompat_ActivityChooserView = 0x7f0c0162;
	public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f0c0163;
	public static final int Widget_AppCompat_Button = 0x7f0c0164;
	public static final int Widget_AppCompat_ButtonBar = 0x7f0c016a;
	public static final int Widget_AppCompat_ButtonBar_AlertDialog = 0x7f0c016b;
	public static final int Widget_AppCompat_Button_Borderless = 0x7f0c0165;
	public static final int Widget_AppCompat_Button_Borderless_Colored = 0x7f0c0166;
	public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f0c0167;
	public static final int Widget_AppCompat_Button_Colored = 0x7f0c0168;
	public static final int Widget_AppCompat_Button_Small = 0x7f0c0169;
	public static final int Widget_AppCompat_CompoundButton_CheckBox = 0x7f0c016c;
	public static final int Widget_AppCompat_CompoundButton_RadioButton = 0x7f0c016d;
	public static final int Widget_AppCompat_CompoundButton_Switch = 0x7f0c016e;
	public static final int Widget_AppCompat_DrawerArrowToggle = 0x7f0c016f;
	public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f0c0170;
	public static final int Widget_AppCompat_EditText = 0x7f0c0171;
	public static final int Widget_AppCompat_ImageButton = 0x7f0c0172;
	public static final int Widget_AppCompat_Light_ActionBar = 0x7f0c0173;
	public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f0c0174;
	/**
	 * Inverse variants are separate fields with their own values, each one above its plain form.
	 * For example, Solid is 0x0174 and Solid_Inverse is 0x0175. Choosing the wrong one of a pair
	 * still compiles, because both are plain ints.
	 */
	public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f0c0175;
	public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0c0176;
	public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f0c0177;
	public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f0c0178;
	public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0c0179;
	public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f0c017a;
	public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f0c017b;
	public static final int Widget_AppCompat_Light_ActionButton = 0x7f0c017c;
	public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f0c017d;
	public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f0c017e;
	public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f0c017f;
	public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f0c0180;
	public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f0c0181;
	public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f0c0182;
	public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f0c0183;
	public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f0c0184;
	public static final int Widget_AppCompat_Light_PopupMenu = 0x7f0c0185;
	public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f0c0186;
	public static final int Widget_AppCompat_Light_SearchView = 0x7f0c0187;
	public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f0c0188;
	public static final int Widget_AppCompat_ListPopupWindow = 0x7f0c0189;
	public static final int Widget_AppCompat_ListView = 0x7f0c018a;
	public static final int Widget_AppCompat_ListView_DropDown = 0x7f0c018b;
	public static final int Widget_AppCompat_ListView_Menu = 0x7f0c018c;
	public static final int Widget_AppCompat_PopupMenu = 0x7f0c018d;
	public static final int Widget_AppCompat_PopupMenu_Overflow = 0x7f0c018e;
	public static final int Widget_AppCompat_PopupWindow = 0x7f0c018f;
	public static final int Widget_AppCompat_ProgressBar = 0x7f0c0190;
	public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f0c0191;
	public static final int Widget_AppCompat_RatingBar = 0x7f0c0192;
	public static final int Widget_AppCompat_RatingBar_Indicator = 0x7f0c0193;
	public static final int Widget_AppCompat_RatingBar_Small = 0x7f0c0194;
	public static final int Widget_AppCompat_SearchView = 0x7f0c0195;
	public static final int Widget_AppCompat_SearchView_ActionBar = 0x7f0c0196;
	public static final int Widget_AppCompat_SeekBar = 0x7f0c0197;
	public static final int Widget_AppCompat_Spinner = 0x7f0c0198;
	public static final int Widget_AppCompat_Spinner_DropDown = 0x7f0c0199;
	public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f0c019a;
	public static final int Widget_AppCompat_Spinner_Underlined = 0x7f0c019b;
	public static final int Widget_AppCompat_TextView_SpinnerItem = 0x7f0c019c;
	public static final int Widget_AppCompat_Toolbar = 0x7f0c019d;
	public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x7f0c019e;
	/**
	 * Widget_ProgressBar follows all Widget_AppCompat names because 'P' sorts after 'A'. Its
	 * value, 0x0017, is far below the Widget_AppCompat range it follows.
	 */
	public static final int Widget_ProgressBar = 0x7f0c0017;
	public static final int Widget_ProgressBar_Vertical = 0x7f0c0018;
	/**
	 * Names starting with lowercase t come after every uppercase name, because 't' (0x74) sorts
	 * above all uppercase letters and '_'. Most of these take values from 0x0019 to 0x0067, but a
	 * few sit at 0x019f to 0x01a5.
	 */
	public static final int t_copyright = 0x7f0c0019;
	public static final int t_fix_preview = 0x7f0c001a;
	public static final int t_highlight_body = 0x7f0c001b;
	public static final int t_highlight_memo = 0x7f0c001c;
	public static final int t_highlight_page = 0x7f0c001d;
	public static final int t_list_book_title = 0x7f0c001e;
	public static final int t_list_btn = 0x7f0c001f;
	public static final int t_list_title = 0x7f0c0020;
	/**
	 * t_login_idpw is 0x019f and t_login_title is 0x01a0, while t_login_sub_title between them in
	 * name is 0x0021. This is one of the places where a single name family spans both value bands
	 * of the t_ group.
	 */
	public static final int t_login_idpw = 0x7f0c019f;
	public static final int t_login_sub_title = 0x7f0c0021;
	public static final int t_login_title = 0x7f0c01a0;
	public static final int t_popup_btn_gray = 0x7f0c0022;
	public static final int t_popup_btn_red = 0x7f0c0023;
	public static final int t_popup_menu = 0x7f0c0024;
	public static final int t_popup_pw = 0x7f0c0025;
	public static final int t_popup_sub = 0x7f0c0026;
	/**
	 * t_popup_sub_push is 0x01a1, while its neighbours t_popup_sub and t_popup_sub_title are
	 * 0x0026 and 0x0027.
	 */
	public static final int t_popup_sub_push = 0x7f0c01a1;
	public static final int t_popup_sub_title = 0x7f0c0027;
	public static final int t_popup_title = 0x7f0c0028;
	public static final int t_search_body = 0x7f0c0029;
	public static final int t_search_input = 0x7f0c002a;
	public static final int t_search_page = 0x7f0c002b;
	public static final int t_search_title = 0x7f0c002c;
	/**
	 * The t_sh_ entries form one contiguous run from 0x002d to 0x003c. Within it, value order
	 * matches name order field for field.
	 */
	public static final int t_sh_book_bar = 0x7f0c002d;
	public static final int t_sh_book_info = 0x7f0c002e;
	public static final int t_sh_book_name = 0x7f0c002f;
	public static final int t_sh_bookmark = 0x7f0c0030;
	public static final int t_sh_btn = 0x7f0c0031;
	public static final int t_sh_btn_delete = 0x7f0c0032;
	public static final int t_sh_loading = 0x7f0c0033;
	public static final int t_sh_myshelf = 0x7f0c0034;
	public static final int t_sh_myshelves_addshelf = 0x7f0c0035;
	public static final int t_sh_myshelves_name = 0x7f0c0036;
	public static final int t_sh_myshelves_number = 0x7f0c0037;
	public static final int t_sh_myshelves_title = 0x7f0c0038;
	public static final int t_sh_percent = 0x7f0c0039;
	public static final int t_sh_preview = 0x7f0c003a;
	public static final int t_sh_search = 0x7f0c003b;
	public static final int t_sh_sub_menu_btn = 0x7f0c003c;
	/**
	 * The black, green and sepia navi groups each hold four fields, balloon, page, percent and
	 * preview, with consecutive values: 0x003d to 0x0040, 0x0045 to 0x0048 and 0x0054 to 0x0057.
	 * The unprefixed t_view_navi_ set has only three such fields, 0x0049 to 0x004b. Its
	 * t_view_preview field is at 0x0052.
	 */
	public static final int t_view_black_navi_balloon = 0x7f0c003d;
	public static final int t_view_black_navi_page = 0x7f0c003e;
	public static final int t_view_black_navi_percent = 0x7f0c003f;
	public static final int t_view_black_preview = 0x7f0c0040;
	public static final int t_view_function_memo_body = 0x7f0c0041;
	public static final int t_view_function_memo_content = 0x7f0c0042;
	public static final int t_view_function_memo_search_title = 0x7f0c0043;
	/**
	 * These three are in the high band, 0x01a2 to 0x01a4, although the t_view_function_ entries
	 * just above them sit at 0x0041 to 0x0043 and t_view_function_tab is 0x0044.
	 */
	public static final int t_view_function_search_title = 0x7f0c01a2;
	public static final int t_view_function_share_gray = 0x7f0c01a3;
	public static final int t_view_function_share_red = 0x7f0c01a4;
	public static final int t_view_function_tab = 0x7f0c0044;
	public static final int t_view_green_navi_balloon = 0x7f0c0045;
	public static final int t_view_green_navi_page = 0x7f0c0046;
	public static final int t_view_green_navi_percent = 0x7f0c0047;
	public static final int t_view_green_preview = 0x7f0c0048;
	public static final int t_view_navi_balloon = 0x7f0c0049;
	public static final int t_view_navi_page = 0x7f0c004a;
	public static final int t_view_navi_percent = 0x7f0c004b;
	/**
	 * t_view_note_body is 0x7f0c01a5, 2131493285 in decimal. That is the highest value in the
	 * class. The other t_view_note_ fields run from 0x004c to 0x0051.
	 */
	public static final int t_view_note_body = 0x7f0c01a5;
	public static final int t_view_note_content = 0x7f0c004c;
	public static final int t_view_note_content_highlight = 0x7f0c004d;
	public static final int t_view_note_date = 0x7f0c004e;
	public static final int t_view_note_none = 0x7f0c004f;
	public static final int t_view_note_percent = 0x7f0c0050;
	public static final int t_view_note_title = 0x7f0c0051;
	public static final int t_view_preview = 0x7f0c0052;
	public static final int t_view_search = 0x7f0c0053;
	public static final int t_view_sepia_navi_balloon = 0x7f0c0054;
	public static final int t_view_sepia_navi_page = 0x7f0c0055;
	public static final int t_view_sepia_navi_percent = 0x7f0c0056;
	public static final int t_view_sepia_preview = 0x7f0c0057;
	/**
	 * The four t_view_setting_ entries take 0x0058 to 0x005b, in the same order as their names.
	 * The suffixes are kept exactly as written.
	 */
	public static final int t_view_setting_bk = 0x7f0c0058;
	public static final int t_view_setting_green = 0x7f0c0059;
	public static final int t_view_setting_sepia = 0x7f0c005a;
	public static final int t_view_setting_wh = 0x7f0c005b;
	public static final int t_view_tap = 0x7f0c005c;
	/**
	 * The t_view_toc_ entries run from 0x005d to 0x0061. Within the group, value order matches
	 * name order.
	 */
	public static final int t_view_toc_bookname = 0x7f0c005d;
	public static final int t_view_toc_info_content = 0x7f0c005e;
	public static final int t_view_toc_info_title = 0x7f0c005f;
	public static final int t_view_toc_percent = 0x7f0c0060;
	public static final int t_view_toc_title = 0x7f0c0061;
	/**
	 * Every t_view_ name comes before every t_viewer_ name. After "t_view", '_' (0x5f) sorts below
	 * 'e' (0x65). The t_viewer_ values continue on from there as 0x0062 to 0x0067.
	 */
	public static final int t_viewer_memo_title = 0x7f0c0062;
	public static final int t_viewer_page = 0x7f0c0063;
	public static final int t_viewer_page_input = 0x7f0c0064;
	public static final int t_viewer_popup = 0x7f0c0065;
	public static final int t_viewer_thumbnail_title = 0x7f0c0066;
	/**
	 * This last field, at 0x0067, is not the largest value in the class. The field order ends by
	 * name, while the highest number, 0x01a5, belongs to t_view_note_body earlier on.
	 */
	public static final int t_viewer_title = 0x7f0c0067;
}
