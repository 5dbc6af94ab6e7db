/*
 * Lists one integer constant per view name, for code that looks views up by id. The names run in
 * character-code order, and the values strictly increase down the list, so every value is
 * distinct. Being static final ints, they are copied into using classes at compile time, so a
 * changed value reaches a caller only after that caller is rebuilt.
 */
package app.ui.ids;

/** Utility class that provides the Ids of the named View objects. */
public final class ViewIds {
  /**
   * From here to accessibility_custom_action_9, the values step by exactly one, from 2131296265 to
   * 2131296297, following the sorted names.
   */
  public static final int accessibility_action_clickable_span = 2131296265;
  /**
   * The custom actions are ordered as strings, not numbers: _0 is 2131296266 and _1 is 2131296267,
   * but _10 follows at 2131296268. Adding a suffix n to the _0 value gives the wrong id for every
   * n from 2 to 31.
   */
  public static final int accessibility_custom_action_0 = 2131296266;
  public static final int accessibility_custom_action_1 = 2131296267;
  public static final int accessibility_custom_action_10 = 2131296268;
  public static final int accessibility_custom_action_11 = 2131296269;
  public static final int accessibility_custom_action_12 = 2131296270;
  public static final int accessibility_custom_action_13 = 2131296271;
  public static final int accessibility_custom_action_14 = 2131296272;
  public static final int accessibility_custom_action_15 = 2131296273;
  public static final int accessibility_custom_action_16 = 2131296274;
  public static final int accessibility_custom_action_17 = 2131296275;
  public static final int accessibility_custom_action_18 = 2131296276;
  public static final int accessibility_custom_action_19 = 2131296277;
  /**
   * _2 is 2131296278, ten above _1 plus one, because the ten names _10 to _19 sort before it.
   */
  public static final int accessibility_custom_action_2 = 2131296278;
  public static final int accessibility_custom_action_20 = 2131296279;
  public static final int accessibility_custom_action_21 = 2131296280;
  public static final int accessibility_custom_action_22 = 2131296281;
  public static final int accessibility_custom_action_23 = 2131296282;
  public static final int accessibility_custom_action_24 = 2131296283;
  public static final int accessibility_custom_action_25 = 2131296284;
  public static final int accessibility_custom_action_26 = 2131296285;
  public static final int accessibility_custom_action_27 = 2131296286;
  public static final int accessibility_custom_action_28 = 2131296287;
  public static final int accessibility_custom_action_29 = 2131296288;
  public static final int accessibility_custom_action_3 = 2131296289;
  public static final int accessibility_custom_action_30 = 2131296290;
  public static final int accessibility_custom_action_31 = 2131296291;
  /**
   * _4 to _9 close the run at 2131296292 to 2131296297, after _30 and _31.
   */
  public static final int accessibility_custom_action_4 = 2131296292;
  public static final int accessibility_custom_action_5 = 2131296293;
  public static final int accessibility_custom_action_6 = 2131296294;
  public static final int accessibility_custom_action_7 = 2131296295;
  public static final int accessibility_custom_action_8 = 2131296296;
  public static final int accessibility_custom_action_9 = 2131296297;
  /**
   * action_bar is 2131296299, two above the previous value, so an id here can't be found by adding
   * one to a neighbour.
   */
  public static final int action_bar = 2131296299;
  public static final int action_bar_activity_content = 2131296300;
  public static final int action_bar_container = 2131296301;
  public static final int action_bar_root = 2131296302;
  public static final int action_bar_spinner = 2131296303;
  public static final int action_bar_subtitle = 2131296304;
  public static final int action_bar_title = 2131296305;
  public static final int action_container = 2131296306;
  public static final int action_context_bar = 2131296307;
  public static final int action_divider = 2131296308;
  public static final int action_image = 2131296309;
  public static final int action_menu_divider = 2131296310;
  public static final int action_menu_presenter = 2131296311;
  public static final int action_mode_bar = 2131296312;
  public static final int action_mode_bar_stub = 2131296313;
  public static final int action_mode_close_button = 2131296314;
  public static final int action_text = 2131296315;
  /**
   * actions, at 2131296316, follows action_text because "_" sorts before "s". For the same reason,
   * listMode comes before list_item and titleDividerNoCustom before title_template, since capitals
   * sort before "_".
   */
  public static final int actions = 2131296316;
  public static final int activity_chooser_view_content = 2131296317;
  /**
   * add jumps to 2131296331, 14 above activity_chooser_view_content.
   */
  public static final int add = 2131296331;
  public static final int alertTitle = 2131296334;
  public static final int async = 2131296341;
  public static final int blocking = 2131296354;
  public static final int bottom = 2131296357;
  /**
   * buttonPanel, at 2131296455, is 98 above bottom, the widest step in the whole list.
   */
  public static final int buttonPanel = 2131296455;
  /**
   * checkbox, at 2131296544, follows with another wide step of 89.
   */
  public static final int checkbox = 2131296544;
  public static final int chronometer = 2131296547;
  public static final int content = 2131296570;
  public static final int contentPanel = 2131296572;
  public static final int custom = 2131296586;
  public static final int customPanel = 2131296587;
  public static final int decor_content_parent = 2131296589;
  public static final int default_activity_button = 2131296590;
  public static final int dialog_button = 2131296596;
  public static final int dot = 2131296600;
  public static final int edit_query = 2131296602;
  public static final int end = 2131296604;
  public static final int expand_activities_button = 2131296617;
  public static final int expanded_menu = 2131296618;
  public static final int forever = 2131296646;
  public static final int group_divider = 2131296665;
  public static final int home = 2131296677;
  public static final int icon = 2131296686;
  public static final int icon_group = 2131296687;
  public static final int image = 2131296689;
  public static final int info = 2131296742;
  public static final int italic = 2131296744;
  public static final int item_touch_helper_previous_elevation = 2131296749;
  public static final int left = 2131296767;
  public static final int line1 = 2131296769;
  public static final int line3 = 2131296770;
  public static final int listMode = 2131296777;
  public static final int list_item = 2131296779;
  public static final int message = 2131296844;
  public static final int multiply = 2131296851;
  public static final int none = 2131296865;
  public static final int normal = 2131296866;
  public static final int notification_background = 2131296867;
  public static final int notification_main_column = 2131296868;
  public static final int notification_main_column_container = 2131296869;
  public static final int parentPanel = 2131296882;
  public static final int progress_circular = 2131296903;
  public static final int progress_horizontal = 2131296904;
  public static final int radio = 2131296905;
  public static final int right = 2131296935;
  public static final int right_icon = 2131296936;
  public static final int right_side = 2131296937;
  public static final int screen = 2131296967;
  public static final int scrollIndicatorDown = 2131296969;
  public static final int scrollIndicatorUp = 2131296970;
  public static final int scrollView = 2131296971;
  /**
   * search_badge to search_voice_btn, 2131296973 to 2131296982, is a run of ten consecutive
   * values.
   */
  public static final int search_badge = 2131296973;
  public static final int search_bar = 2131296974;
  public static final int search_button = 2131296975;
  public static final int search_close_btn = 2131296976;
  public static final int search_edit_frame = 2131296977;
  public static final int search_go_btn = 2131296978;
  public static final int search_mag_icon = 2131296979;
  public static final int search_plate = 2131296980;
  public static final int search_src_text = 2131296981;
  public static final int search_voice_btn = 2131296982;
  public static final int select_dialog_listview = 2131297015;
  public static final int shortcut = 2131297023;
  public static final int spacer = 2131297042;
  public static final int split_action_bar = 2131297045;
  public static final int spring_dot = 2131297048;
  public static final int src_atop = 2131297050;
  public static final int src_in = 2131297051;
  public static final int src_over = 2131297052;
  public static final int start = 2131297054;
  public static final int submenuarrow = 2131297062;
  public static final int submit_area = 2131297063;
  public static final int tabMode = 2131297066;
  /**
   * tag_accessibility_actions to tag_unhandled_key_listeners form a consecutive run, 2131297070 to
   * 2131297077.
   */
  public static final int tag_accessibility_actions = 2131297070;
  public static final int tag_accessibility_clickable_spans = 2131297071;
  public static final int tag_accessibility_heading = 2131297072;
  public static final int tag_accessibility_pane_title = 2131297073;
  public static final int tag_screen_reader_focusable = 2131297074;
  public static final int tag_transition_group = 2131297075;
  public static final int tag_unhandled_key_event_manager = 2131297076;
  public static final int tag_unhandled_key_listeners = 2131297077;
  /**
   * text and text2 are adjacent, at 2131297079 and 2131297080; text2 sorts before
   * textSpacerNoButtons because "2" precedes "S".
   */
  public static final int text = 2131297079;
  public static final int text2 = 2131297080;
  public static final int textSpacerNoButtons = 2131297086;
  public static final int textSpacerNoTitle = 2131297087;
  public static final int time = 2131297123;
  public static final int title = 2131297124;
  public static final int titleDividerNoCustom = 2131297126;
  public static final int title_template = 2131297127;
  public static final int top = 2131297136;
  public static final int topPanel = 2131297137;
  /**
   * uniform, at 2131297196, is 59 above topPanel.
   */
  public static final int uniform = 2131297196;
  public static final int up = 2131297198;
  public static final int worm_dot = 2131297224;
  /**
   * wrap_content sorts last and holds the largest value, 2131297226.
   */
  public static final int wrap_content = 2131297226;
}
