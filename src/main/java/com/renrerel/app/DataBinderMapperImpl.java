/*
 * Resolves this module's data-binding layouts by turning a root view's tag string into a layout
 * resource id, and a layout resource id plus an inflated root view into the matching generated
 * binding object. Three static tables carry the mapping: INTERNAL_LAYOUT_ID_LOOKUP from resource
 * id to a local number 1 to 81, LayoutTagMap from tag string to resource id, and InnerBrLookup
 * from binding property id to property name. getDataBinder passes through the local number to a
 * switch case that checks the view's tag before building the binding. Unknown ids give null or 0,
 * and collectDependencies names further mappers the runtime can ask.
 */
package com.renrerel.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.muzal.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.AccountBinding;
import app.databinding.CardActionsBindingImpl;
import app.databinding.ChangePasswordBindingImpl;
import app.databinding.ChannelDialogBinding;
import app.databinding.ChatInputBinding;
import app.databinding.ChooseGenresBinding2;
import app.databinding.ConfirmDialogBindingImpl;
import app.databinding.ContainerBindingImpl;
import app.databinding.ContainerLayoutBindingImpl;
import app.databinding.CountryPickerBinding;
import app.databinding.CreatePlaylistBinding2;
import app.databinding.DashboardFragmentBinding;
import app.databinding.EmptyStateBinding2;
import app.databinding.EmptyStateBindingImpl;
import app.databinding.ForgotPasswordBinding;
import app.databinding.FragmentAddGenresBinding;
import app.databinding.FragmentDiscoverFiltersPageBinding;
import app.databinding.FragmentFiltersPageBinding;
import app.databinding.FragmentForgotPasswordConfirmationBindingImpl;
import app.databinding.FragmentRegisterBinding;
import app.databinding.FragmentWithNoInternetBindingImpl;
import app.databinding.GenreListBinding;
import app.databinding.ImportPlaylistsBinding2;
import app.databinding.IntroBindingImpl;
import app.databinding.VisibilityTextBinding;
import app.databinding.ItemCreatePlaylistBinding;
import app.databinding.FragmentDashboardBindingImpl;
import app.databinding.TitleItemBindingImpl;
import app.databinding.CoverItemBindingImpl;
import app.databinding.DashboardSuggestionsBinding;
import app.databinding.TitleBindingImpl;
import app.databinding.DashboardPlaylistBinding;
import app.databinding.PlaylistCardBindingImpl;
import app.databinding.DashboardMostListenedBinding;
import app.databinding.FilterTagBinding;
import app.databinding.FilterTagBinding2;
import app.databinding.TitleIconBinding;
import app.databinding.ArtistChipBinding;
import app.databinding.TrackItemBinding2;
import app.databinding.PlaylistItemBinding;
import app.databinding.ItemPlaylistGenreBinding;
import app.databinding.ItemPlaylistHeaderBindingImpl;
import app.databinding.PlaylistOpenBinding;
import app.databinding.PlaylistItemBindingImpl;
import databinding.ItemSyncImportPlatformBinding;
import app.databinding.ItemCardBindingImpl;
import app.databinding.CheckableCardBindingImpl;
import app.databinding.PlaylistSyncItemBinding;
import app.databinding.SongCardBinding;
import app.databinding.LoginCardBinding;
import app.databinding.ValidateEmailBinding;
import app.databinding.ErrorBinding;
import app.databinding.ItemSettingsChevronBinding;
import app.databinding.EditFieldBinding;
import app.databinding.FragmentValidateEmailBindingImpl;
import app.databinding.LibraryBinding;
import app.databinding.LoginLayoutBindingImpl;
import app.databinding.MainTabsBinding;
import app.databinding.MenuFragmentBindingImpl;
import app.databinding.ModalBinding;
import app.databinding.ModalDialogBinding;
import app.databinding.OnboardingBindingImpl;
import app.databinding.PlayerScreenBindingImpl;
import app.databinding.PlaylistDetailBinding;
import app.databinding.PlaylistHostBinding;
import app.databinding.PlaylistItemBinding2;
import app.databinding.PlaylistSettingsBinding;
import app.databinding.PlaylistsFragmentBinding;
import app.databinding.RegisterBirthdayBinding;
import app.databinding.ResetPasswordBindingImpl;
import app.databinding.SetPasswordBindingImpl;
import app.databinding.SetupAccountBindingImpl;
import app.databinding.SwitchSettingBindingImpl;
import app.databinding.SyncPlatformBinding;
import app.databinding.SyncPlatformsBindingImpl;
import app.databinding.TabsFragmentBinding;
import app.databinding.TextCardBinding;
import app.databinding.TimerDialogBinding;
import app.databinding.UpdateEmailBinding;
import app.databinding.UpdatePlaylistBinding;
import app.databinding.WebViewBinding;

/**
 * Holds no instance state: the constructor is empty and every table is static, so all instances
 * share the same lookups, filled once when their classes are initialized. The data binding runtime
 * reaches it through the DataBinderMapper methods overridden below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers for the layouts, one per layout, running from 1 to 81 with no gaps. They start
   * at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as a
   * layout this mapper does not own; a constant of 0 would make its layout unreachable.
   */
  private static final int LAYOUT_ACTIVITYAUTH = 1;
  private static final int LAYOUT_ACTIVITYMAIN = 2;
  private static final int LAYOUT_ACTIVITYONBOARDING = 3;
  private static final int LAYOUT_DIALOGDELETEPLAYLIST = 4;
  private static final int LAYOUT_DIALOGGENERAL = 5;
  private static final int LAYOUT_DIALOGINVALIDBIRTHDAY = 6;
  private static final int LAYOUT_DIALOGREORDERERROR = 7;
  private static final int LAYOUT_DIALOGSONGSLIMIT = 8;
  private static final int LAYOUT_DIALOGSYNCGENERAL = 9;
  private static final int LAYOUT_DIALOGVALIDATEEMAIL = 10;
  private static final int LAYOUT_DIALOGYOUTUBECHANNEL = 11;
  /**
   * The values only need to be distinct and positive, and distinct they must be, since they serve
   * as case labels in one switch. Within each prefix group they follow the layout names
   * alphabetically: activities 1 to 3, dialogs 4 to 11, fragments 12 to 49.
   */
  private static final int LAYOUT_FRAGMENTACCOUNT = 12;
  private static final int LAYOUT_FRAGMENTACCOUNTDETAILS = 13;
  private static final int LAYOUT_FRAGMENTADDGENRES = 14;
  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 15;
  private static final int LAYOUT_FRAGMENTCHOOSEGENRES = 16;
  private static final int LAYOUT_FRAGMENTCREATEPLAYLIST = 17;
  private static final int LAYOUT_FRAGMENTDASHBOARD = 18;
  private static final int LAYOUT_FRAGMENTDISCOVER = 19;
  private static final int LAYOUT_FRAGMENTDISCOVERFILTERS = 20;
  private static final int LAYOUT_FRAGMENTDISCOVERFILTERSPAGE = 21;
  private static final int LAYOUT_FRAGMENTEDITGENRES = 22;
  private static final int LAYOUT_FRAGMENTFEEDBACK = 23;
  private static final int LAYOUT_FRAGMENTFILTERS = 24;
  private static final int LAYOUT_FRAGMENTFILTERSPAGE = 25;
  private static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 26;
  private static final int LAYOUT_FRAGMENTFORGOTPASSWORDCONFIRMATION = 27;
  private static final int LAYOUT_FRAGMENTIMPORTPLAYLISTS = 28;
  private static final int LAYOUT_FRAGMENTINTRO = 29;
  private static final int LAYOUT_FRAGMENTLOGIN = 30;
  private static final int LAYOUT_FRAGMENTMENU = 31;
  private static final int LAYOUT_FRAGMENTONBOARDING = 32;
  private static final int LAYOUT_FRAGMENTONBOARDINGSTEP = 33;
  private static final int LAYOUT_FRAGMENTPLAYER = 34;
  private static final int LAYOUT_FRAGMENTPLAYLISTDETAILS = 35;
  private static final int LAYOUT_FRAGMENTPLAYLISTHOST = 36;
  private static final int LAYOUT_FRAGMENTPLAYLISTSETTINGS = 37;
  private static final int LAYOUT_FRAGMENTPLAYLISTS = 38;
  private static final int LAYOUT_FRAGMENTREGISTER = 39;
  private static final int LAYOUT_FRAGMENTREGISTERBIRTHDAY = 40;
  private static final int LAYOUT_FRAGMENTRESETPASSWORD = 41;
  private static final int LAYOUT_FRAGMENTSETPASSWORD = 42;
  private static final int LAYOUT_FRAGMENTSETTINGS = 43;
  private static final int LAYOUT_FRAGMENTSETUPACCOUNT = 44;
  private static final int LAYOUT_FRAGMENTSYNCPLATFORMS = 45;
  private static final int LAYOUT_FRAGMENTSYNCPLAYLIST = 46;
  private static final int LAYOUT_FRAGMENTUPDATEEMAIL = 47;
  private static final int LAYOUT_FRAGMENTUPDATEPLAYLIST = 48;
  private static final int LAYOUT_FRAGMENTWEBVIEW = 49;
  /**
   * Layouts prefixed item_ take 50 to 75 and those prefixed layout_ take 76 to 81. A new layout
   * can take 82 or any other unused positive number, provided it also gets a lookup entry, a tag
   * entry in LayoutTagMap and a case in the switch.
   */
  private static final int LAYOUT_ITEMALLGENRES = 50;
  private static final int LAYOUT_ITEMCOUNTRY = 51;
  private static final int LAYOUT_ITEMCREATEPLAYLIST = 52;
  private static final int LAYOUT_ITEMDASHBOARDALLPLAYLISTS = 53;
  private static final int LAYOUT_ITEMDASHBOARDALLRECENTPLAYLISTS = 54;
  private static final int LAYOUT_ITEMDASHBOARDGENRE = 55;
  private static final int LAYOUT_ITEMDASHBOARDGENRES = 56;
  private static final int LAYOUT_ITEMDASHBOARDHEADER = 57;
  private static final int LAYOUT_ITEMDASHBOARDPLAYLISTS = 58;
  private static final int LAYOUT_ITEMDASHBOARDRECENTPLAYLIST = 59;
  private static final int LAYOUT_ITEMDASHBOARDRECENTPLAYLISTS = 60;
  private static final int LAYOUT_ITEMFILTERCATEGORY = 61;
  private static final int LAYOUT_ITEMFILTERCATEGORYDISCOVER = 62;
  private static final int LAYOUT_ITEMFILTERTAG = 63;
  private static final int LAYOUT_ITEMFILTERTAGSETTINGS = 64;
  private static final int LAYOUT_ITEMGENRE = 65;
  private static final int LAYOUT_ITEMPLAYLIST = 66;
  private static final int LAYOUT_ITEMPLAYLISTGENRE = 67;
  private static final int LAYOUT_ITEMPLAYLISTHEADER = 68;
  private static final int LAYOUT_ITEMPLAYLISTHEADERSYNC = 69;
  private static final int LAYOUT_ITEMPLAYLISTSONG = 70;
  private static final int LAYOUT_ITEMSYNCIMPORTPLATFORM = 71;
  private static final int LAYOUT_ITEMSYNCPLATFORM = 72;
  private static final int LAYOUT_ITEMSYNCPLATFORMSETTINGS = 73;
  private static final int LAYOUT_ITEMSYNCPLAYLIST = 74;
  private static final int LAYOUT_ITEMUPDATEPLAYLIST = 75;
  private static final int LAYOUT_LAYOUTANONYMOUS = 76;
  private static final int LAYOUT_LAYOUTMENUVALIDATEEMAIL = 77;
  private static final int LAYOUT_LAYOUTNOINTERNET = 78;
  private static final int LAYOUT_LAYOUTPROFILE = 79;
  private static final int LAYOUT_LAYOUTSEARCH = 80;
  /**
   * 81 is both the highest number and the count of layouts, the same figure passed as initial
   * capacity to the two tables below.
   */
  private static final int LAYOUT_LAYOUTVALIDATEEMAIL = 81;

  /**
   * Keyed by R.layout resource id and valued by the local numbers above. SparseIntArray keeps its
   * keys in a sorted array and finds them by binary search, so one lookup among 81 keys takes at
   * most about seven comparisons; the capacity of 81 lets every put below fit without growing the
   * arrays.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(81);

  static {
    // Filled when the outer class is initialized, which happens before any getDataBinder call can
    // run. A put with a key already present would replace the earlier value, so each layout must
    // appear once here with its own number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth, LAYOUT_ACTIVITYAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_playlist, LAYOUT_DIALOGDELETEPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_general, LAYOUT_DIALOGGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_invalid_birthday, LAYOUT_DIALOGINVALIDBIRTHDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_reorder_error, LAYOUT_DIALOGREORDERERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_songs_limit, LAYOUT_DIALOGSONGSLIMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sync_general, LAYOUT_DIALOGSYNCGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_validate_email, LAYOUT_DIALOGVALIDATEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_youtube_channel, LAYOUT_DIALOGYOUTUBECHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_details, LAYOUT_FRAGMENTACCOUNTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_genres, LAYOUT_FRAGMENTADDGENRES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_genres, LAYOUT_FRAGMENTCHOOSEGENRES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_playlist, LAYOUT_FRAGMENTCREATEPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discover, LAYOUT_FRAGMENTDISCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discover_filters, LAYOUT_FRAGMENTDISCOVERFILTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discover_filters_page, LAYOUT_FRAGMENTDISCOVERFILTERSPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_genres, LAYOUT_FRAGMENTEDITGENRES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_filters, LAYOUT_FRAGMENTFILTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_filters_page, LAYOUT_FRAGMENTFILTERSPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgot_password, LAYOUT_FRAGMENTFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgot_password_confirmation, LAYOUT_FRAGMENTFORGOTPASSWORDCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_import_playlists, LAYOUT_FRAGMENTIMPORTPLAYLISTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro, LAYOUT_FRAGMENTINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu, LAYOUT_FRAGMENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding, LAYOUT_FRAGMENTONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_step, LAYOUT_FRAGMENTONBOARDINGSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player, LAYOUT_FRAGMENTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_playlist_details, LAYOUT_FRAGMENTPLAYLISTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_playlist_host, LAYOUT_FRAGMENTPLAYLISTHOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_playlist_settings, LAYOUT_FRAGMENTPLAYLISTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_playlists, LAYOUT_FRAGMENTPLAYLISTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register, LAYOUT_FRAGMENTREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_birthday, LAYOUT_FRAGMENTREGISTERBIRTHDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reset_password, LAYOUT_FRAGMENTRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_password, LAYOUT_FRAGMENTSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setup_account, LAYOUT_FRAGMENTSETUPACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sync_platforms, LAYOUT_FRAGMENTSYNCPLATFORMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sync_playlist, LAYOUT_FRAGMENTSYNCPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update_email, LAYOUT_FRAGMENTUPDATEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update_playlist, LAYOUT_FRAGMENTUPDATEPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    // A layout left out of this block makes getDataBinder return null for it even if its case
    // exists in the switch, because the lookup would give 0 and the switch would never be entered.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_all_genres, LAYOUT_ITEMALLGENRES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_country, LAYOUT_ITEMCOUNTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_create_playlist, LAYOUT_ITEMCREATEPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dashboard_all_playlists, LAYOUT_ITEMDASHBOARDALLPLAYLISTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dashboard_all_recent_playlists, LAYOUT_ITEMDASHBOARDALLRECENTPLAYLISTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dashboard_genre, LAYOUT_ITEMDASHBOARDGENRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dashboard_genres, LAYOUT_ITEMDASHBOARDGENRES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dashboard_header, LAYOUT_ITEMDASHBOARDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dashboard_playlists, LAYOUT_ITEMDASHBOARDPLAYLISTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dashboard_recent_playlist, LAYOUT_ITEMDASHBOARDRECENTPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dashboard_recent_playlists, LAYOUT_ITEMDASHBOARDRECENTPLAYLISTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_category, LAYOUT_ITEMFILTERCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_category_discover, LAYOUT_ITEMFILTERCATEGORYDISCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_tag, LAYOUT_ITEMFILTERTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_tag_settings, LAYOUT_ITEMFILTERTAGSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_genre, LAYOUT_ITEMGENRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_playlist, LAYOUT_ITEMPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_playlist_genre, LAYOUT_ITEMPLAYLISTGENRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_playlist_header, LAYOUT_ITEMPLAYLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_playlist_header_sync, LAYOUT_ITEMPLAYLISTHEADERSYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_playlist_song, LAYOUT_ITEMPLAYLISTSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sync_import_platform, LAYOUT_ITEMSYNCIMPORTPLATFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sync_platform, LAYOUT_ITEMSYNCPLATFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sync_platform_settings, LAYOUT_ITEMSYNCPLATFORMSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sync_playlist, LAYOUT_ITEMSYNCPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_update_playlist, LAYOUT_ITEMUPDATEPLAYLIST);
    // The layout_ group closes the table; its six entries map to 76 through 81.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_anonymous, LAYOUT_LAYOUTANONYMOUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_menu_validate_email, LAYOUT_LAYOUTMENUVALIDATEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_no_internet, LAYOUT_LAYOUTNOINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile, LAYOUT_LAYOUTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_search, LAYOUT_LAYOUTSEARCH);
    // Last of the 81 entries; this table, layoutTags and the switch each cover the same 81
    // layouts, and every layout needs all three to resolve from tag to binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_validate_email, LAYOUT_LAYOUTVALIDATEEMAIL);
  }

  /**
   * Nothing to set up per instance: everything this mapper reads is static and already built by
   * the static initializers.
   */
  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new net.zenvevik.autobind.adapters.DataBinderMapperImpl());
    result.add(new net.zenvevik.core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for a key that was never put, and the check below relies on that
    // default.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id check, so views from layouts this mapper does not own
      // are never required to carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be matched to its binding, so this stops
        // with a RuntimeException instead of returning null and letting another mapper answer.
        throw new RuntimeException("view must have a tag");
      }
      // No default case: every value put into the lookup is one of the 81 constants, each has a
      // case, and each case either returns or throws. A value without a case would drop out of the
      // switch to the final return null.
      switch(localizedLayoutId) {
        // Every case has one shape: compare the tag with the single string accepted for that
        // layout, then build the binding from the component and the view, or throw
        // IllegalArgumentException naming the layout and the received tag. The string literal is
        // the receiver of equals, so a tag of another type simply fails the comparison.
        case  LAYOUT_ACTIVITYAUTH: {
          if ("layout/activity_auth_0".equals(tag)) {
            // The binding class built for each layout is the one named in its case, and class
            // names do not follow layout names here: activity_auth builds
            // FragmentWithNoInternetBindingImpl. When renaming a layout or binding class, find it
            // in this switch by its tag string rather than by class name.
            return new FragmentWithNoInternetBindingImpl(component, view);
          }
          // Reached when the root carries a tag other than the expected one; string concatenation
          // shows the received value through its toString.
          throw new IllegalArgumentException("The tag for activity_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ContainerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDING: {
          if ("layout/activity_onboarding_0".equals(tag)) {
            // activity_main builds ContainerLayoutBindingImpl and activity_onboarding builds
            // ContainerBindingImpl, two different classes for two different activity layouts.
            return new ContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETEPLAYLIST: {
          if ("layout/dialog_delete_playlist_0".equals(tag)) {
            return new ConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGENERAL: {
          if ("layout/dialog_general_0".equals(tag)) {
            return new CardActionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_general is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINVALIDBIRTHDAY: {
          if ("layout/dialog_invalid_birthday_0".equals(tag)) {
            // EmptyStateBindingImpl here and EmptyStateBinding2 for fragment_onboarding_step are
            // separate classes for separate layouts, so a name's suffix says nothing about which
            // layout the class belongs to.
            return new EmptyStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_invalid_birthday is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREORDERERROR: {
          if ("layout/dialog_reorder_error_0".equals(tag)) {
            // ModalDialogBinding serves dialog_reorder_error, while ModalBinding serves
            // dialog_sync_general and TimerDialogBinding serves dialog_songs_limit; close names,
            // three different classes tied to three different tags.
            return new ModalDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reorder_error is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSONGSLIMIT: {
          if ("layout/dialog_songs_limit_0".equals(tag)) {
            return new TimerDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_songs_limit is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSYNCGENERAL: {
          if ("layout/dialog_sync_general_0".equals(tag)) {
            return new ModalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sync_general is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVALIDATEEMAIL: {
          if ("layout/dialog_validate_email_0".equals(tag)) {
            // PlaylistItemBinding2 is tied to dialog_validate_email, apart from
            // PlaylistItemBinding for item_playlist and PlaylistItemBindingImpl for
            // item_playlist_song; the three near-identical names belong to three different
            // layouts.
            return new PlaylistItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_validate_email is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGYOUTUBECHANNEL: {
          if ("layout/dialog_youtube_channel_0".equals(tag)) {
            return new ChannelDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_youtube_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNT: {
          if ("layout/fragment_account_0".equals(tag)) {
            return new AccountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTDETAILS: {
          if ("layout/fragment_account_details_0".equals(tag)) {
            // fragment_account_details binds through CountryPickerBinding, and the item_country
            // rows further down bind through VisibilityTextBinding; the tag string, not the class
            // name, links a layout to its class.
            return new CountryPickerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDGENRES: {
          if ("layout/fragment_add_genres_0".equals(tag)) {
            return new FragmentAddGenresBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_genres is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
          if ("layout/fragment_change_password_0".equals(tag)) {
            return new ChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSEGENRES: {
          if ("layout/fragment_choose_genres_0".equals(tag)) {
            // Three genre screens use three unrelated classes: fragment_add_genres builds
            // FragmentAddGenresBinding, this one builds ChooseGenresBinding2, and
            // fragment_edit_genres builds GenreListBinding.
            return new ChooseGenresBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_genres is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEPLAYLIST: {
          if ("layout/fragment_create_playlist_0".equals(tag)) {
            return new CreatePlaylistBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARD: {
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new DashboardFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISCOVER: {
          if ("layout/fragment_discover_0".equals(tag)) {
            // fragment_discover builds PlayerScreenBindingImpl while fragment_player builds
            // PlaylistDetailBinding, so each class name has to be read against its tag here.
            return new PlayerScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discover is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISCOVERFILTERS: {
          if ("layout/fragment_discover_filters_0".equals(tag)) {
            return new MainTabsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discover_filters is invalid. Received: " + tag);
        }
        // fragment_discover_filters and fragment_discover_filters_page share a prefix; the
        // comparison is exact string equality, so neither tag satisfies the other layout's case.
        case  LAYOUT_FRAGMENTDISCOVERFILTERSPAGE: {
          if ("layout/fragment_discover_filters_page_0".equals(tag)) {
            return new FragmentDiscoverFiltersPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discover_filters_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITGENRES: {
          if ("layout/fragment_edit_genres_0".equals(tag)) {
            return new GenreListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_genres is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACK: {
          if ("layout/fragment_feedback_0".equals(tag)) {
            return new ChatInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILTERS: {
          if ("layout/fragment_filters_0".equals(tag)) {
            // fragment_filters builds TabsFragmentBinding and its page layout below builds
            // FragmentFiltersPageBinding, each with its own number, 24 and 25.
            return new TabsFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filters is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILTERSPAGE: {
          if ("layout/fragment_filters_page_0".equals(tag)) {
            return new FragmentFiltersPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filters_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGOTPASSWORD: {
          if ("layout/fragment_forgot_password_0".equals(tag)) {
            return new ForgotPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
        }
        // Exact matching keeps this case apart from fragment_forgot_password above, although one
        // tag string begins with the other.
        case  LAYOUT_FRAGMENTFORGOTPASSWORDCONFIRMATION: {
          if ("layout/fragment_forgot_password_confirmation_0".equals(tag)) {
            return new FragmentForgotPasswordConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forgot_password_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMPORTPLAYLISTS: {
          if ("layout/fragment_import_playlists_0".equals(tag)) {
            return new ImportPlaylistsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_import_playlists is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTRO: {
          if ("layout/fragment_intro_0".equals(tag)) {
            return new IntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            // fragment_login builds LoginLayoutBindingImpl, and layout_anonymous near the end
            // builds LoginCardBinding; both names mention login but they belong to different
            // layouts.
            return new LoginLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENU: {
          if ("layout/fragment_menu_0".equals(tag)) {
            return new MenuFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDING: {
          if ("layout/fragment_onboarding_0".equals(tag)) {
            return new OnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGSTEP: {
          if ("layout/fragment_onboarding_step_0".equals(tag)) {
            return new EmptyStateBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_step is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYER: {
          if ("layout/fragment_player_0".equals(tag)) {
            return new PlaylistDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYLISTDETAILS: {
          if ("layout/fragment_playlist_details_0".equals(tag)) {
            return new LibraryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_playlist_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYLISTHOST: {
          if ("layout/fragment_playlist_host_0".equals(tag)) {
            return new PlaylistHostBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_playlist_host is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYLISTSETTINGS: {
          if ("layout/fragment_playlist_settings_0".equals(tag)) {
            return new PlaylistSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_playlist_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYLISTS: {
          if ("layout/fragment_playlists_0".equals(tag)) {
            return new PlaylistsFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_playlists is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTER: {
          if ("layout/fragment_register_0".equals(tag)) {
            return new FragmentRegisterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERBIRTHDAY: {
          if ("layout/fragment_register_birthday_0".equals(tag)) {
            return new RegisterBirthdayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_birthday is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESETPASSWORD: {
          if ("layout/fragment_reset_password_0".equals(tag)) {
            return new ResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETPASSWORD: {
          if ("layout/fragment_set_password_0".equals(tag)) {
            return new SetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new SwitchSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETUPACCOUNT: {
          if ("layout/fragment_setup_account_0".equals(tag)) {
            return new SetupAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setup_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSYNCPLATFORMS: {
          if ("layout/fragment_sync_platforms_0".equals(tag)) {
            return new SyncPlatformsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sync_platforms is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSYNCPLAYLIST: {
          if ("layout/fragment_sync_playlist_0".equals(tag)) {
            // fragment_sync_playlist builds SyncPlatformBinding, whose name differs by one letter
            // from SyncPlatformsBindingImpl built just above for fragment_sync_platforms.
            return new SyncPlatformBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sync_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPDATEEMAIL: {
          if ("layout/fragment_update_email_0".equals(tag)) {
            return new UpdateEmailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPDATEPLAYLIST: {
          if ("layout/fragment_update_playlist_0".equals(tag)) {
            // fragment_update_playlist builds UpdatePlaylistBinding, while item_update_playlist
            // builds SongCardBinding; a change to either layout touches a different class.
            return new UpdatePlaylistBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_webview_0".equals(tag)) {
            return new WebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALLGENRES: {
          // Item layouts start here and pass the same tag check, so the root of an item_all_genres
          // view must carry the layout/item_all_genres_0 tag like any screen layout.
          if ("layout/item_all_genres_0".equals(tag)) {
            return new TextCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_all_genres is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUNTRY: {
          if ("layout/item_country_0".equals(tag)) {
            return new VisibilityTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_country is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCREATEPLAYLIST: {
          if ("layout/item_create_playlist_0".equals(tag)) {
            return new ItemCreatePlaylistBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_create_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDASHBOARDALLPLAYLISTS: {
          if ("layout/item_dashboard_all_playlists_0".equals(tag)) {
            // item_dashboard_all_playlists builds a class named FragmentDashboardBindingImpl,
            // while fragment_dashboard builds DashboardFragmentBinding; searching by class name
            // alone would lead to the wrong layout.
            return new FragmentDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dashboard_all_playlists is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDASHBOARDALLRECENTPLAYLISTS: {
          if ("layout/item_dashboard_all_recent_playlists_0".equals(tag)) {
            return new TitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dashboard_all_recent_playlists is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDASHBOARDGENRE: {
          if ("layout/item_dashboard_genre_0".equals(tag)) {
            return new CoverItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dashboard_genre is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDASHBOARDGENRES: {
          if ("layout/item_dashboard_genres_0".equals(tag)) {
            return new DashboardSuggestionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dashboard_genres is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDASHBOARDHEADER: {
          if ("layout/item_dashboard_header_0".equals(tag)) {
            // item_dashboard_header builds TitleBindingImpl, while
            // item_dashboard_all_recent_playlists builds the similarly named TitleItemBindingImpl.
            return new TitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dashboard_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDASHBOARDPLAYLISTS: {
          if ("layout/item_dashboard_playlists_0".equals(tag)) {
            return new DashboardPlaylistBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dashboard_playlists is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDASHBOARDRECENTPLAYLIST: {
          if ("layout/item_dashboard_recent_playlist_0".equals(tag)) {
            return new PlaylistCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dashboard_recent_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDASHBOARDRECENTPLAYLISTS: {
          if ("layout/item_dashboard_recent_playlists_0".equals(tag)) {
            // item_dashboard_recent_playlist and item_dashboard_recent_playlists differ by one
            // letter; each has its own number, 59 and 60, its own tag and its own binding class.
            return new DashboardMostListenedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dashboard_recent_playlists is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTERCATEGORY: {
          if ("layout/item_filter_category_0".equals(tag)) {
            return new FilterTagBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTERCATEGORYDISCOVER: {
          if ("layout/item_filter_category_discover_0".equals(tag)) {
            // item_filter_category builds FilterTagBinding and its discover variant builds
            // FilterTagBinding2, while item_filter_tag itself builds TitleIconBinding.
            return new FilterTagBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_category_discover is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTERTAG: {
          if ("layout/item_filter_tag_0".equals(tag)) {
            return new TitleIconBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTERTAGSETTINGS: {
          if ("layout/item_filter_tag_settings_0".equals(tag)) {
            return new ArtistChipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_tag_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGENRE: {
          if ("layout/item_genre_0".equals(tag)) {
            return new TrackItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_genre is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYLIST: {
          if ("layout/item_playlist_0".equals(tag)) {
            return new PlaylistItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYLISTGENRE: {
          if ("layout/item_playlist_genre_0".equals(tag)) {
            return new ItemPlaylistGenreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_playlist_genre is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYLISTHEADER: {
          if ("layout/item_playlist_header_0".equals(tag)) {
            return new ItemPlaylistHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_playlist_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYLISTHEADERSYNC: {
          if ("layout/item_playlist_header_sync_0".equals(tag)) {
            // item_playlist_header and item_playlist_header_sync share a prefix but map to
            // ItemPlaylistHeaderBindingImpl and PlaylistOpenBinding respectively.
            return new PlaylistOpenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_playlist_header_sync is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYLISTSONG: {
          if ("layout/item_playlist_song_0".equals(tag)) {
            return new PlaylistItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_playlist_song is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSYNCIMPORTPLATFORM: {
          if ("layout/item_sync_import_platform_0".equals(tag)) {
            return new ItemSyncImportPlatformBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sync_import_platform is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSYNCPLATFORM: {
          if ("layout/item_sync_platform_0".equals(tag)) {
            // item_sync_import_platform, item_sync_platform and item_sync_platform_settings are
            // three tags, numbered 71 to 73, each with its own binding class.
            return new ItemCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sync_platform is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSYNCPLATFORMSETTINGS: {
          if ("layout/item_sync_platform_settings_0".equals(tag)) {
            return new CheckableCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sync_platform_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSYNCPLAYLIST: {
          if ("layout/item_sync_playlist_0".equals(tag)) {
            return new PlaylistSyncItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sync_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUPDATEPLAYLIST: {
          if ("layout/item_update_playlist_0".equals(tag)) {
            return new SongCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_update_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTANONYMOUS: {
          if ("layout/layout_anonymous_0".equals(tag)) {
            return new LoginCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_anonymous is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMENUVALIDATEEMAIL: {
          if ("layout/layout_menu_validate_email_0".equals(tag)) {
            // Three layouts mention validate_email: dialog_validate_email,
            // layout_menu_validate_email and layout_validate_email, with numbers 10, 77 and 81 and
            // three different binding classes.
            return new ValidateEmailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_menu_validate_email is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNOINTERNET: {
          if ("layout/layout_no_internet_0".equals(tag)) {
            // layout_no_internet builds ErrorBinding, while the class whose name mentions no
            // internet, FragmentWithNoInternetBindingImpl, belongs to activity_auth.
            return new ErrorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_no_internet is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROFILE: {
          if ("layout/layout_profile_0".equals(tag)) {
            return new ItemSettingsChevronBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSEARCH: {
          if ("layout/layout_search_0".equals(tag)) {
            return new EditFieldBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_search is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVALIDATEEMAIL: {
          if ("layout/layout_validate_email_0".equals(tag)) {
            return new FragmentValidateEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_validate_email is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the lookup, because every known id returns or
    // throws inside the switch; null lets the caller try another mapper.
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // Checked before view[0] is read, so an empty array yields null instead of an
    // ArrayIndexOutOfBoundsException.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public String convertBrIdToString(int localId) {
    // Maps a BR property id back to its name. The first call loads InnerBrLookup, whose static
    // initializer then builds the table by reflection, so that cost is paid only once a name is
    // asked for. An id that BR does not define gives null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns before LayoutTagMap is touched, so a null tag never causes that class and its map to
    // be initialized.
    if (tag == null) {
      return 0;
    }
    // Held as Integer so a missing key shows up as null; assigning the map result straight to an
    // int would throw NullPointerException on unboxing.
    Integer tmpVal = LayoutTagMap.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Nested static class so that its 81-entry map is built on the first getLayoutId call with a
   * non-null tag instead of when the outer class loads; Java initializes a static nested class on
   * its first use.
   */
  public static class LayoutTagMap {

    /**
     * Keys are the exact tag strings the getDataBinder cases compare against; values are R.layout
     * ids, which must also be keys of INTERNAL_LAYOUT_ID_LOOKUP for a tag to reach a binding.
     */
    public static final HashMap<String, Integer> layoutTags;

    static {
      // HashMap rounds the capacity of 81 up to 128 buckets, with a resize threshold of 96 under
      // the default load factor of 0.75, so the 81 puts below never trigger a resize.
      layoutTags = new HashMap<String, Integer>(81);
      // Each tag here must equal the literal in the matching switch case: a tag missing from this
      // map makes getLayoutId return 0, and a tag that differs from the case literal makes
      // getDataBinder throw IllegalArgumentException.
      layoutTags.put("layout/activity_auth_0", R.layout.activity_auth);
      layoutTags.put("layout/activity_main_0", R.layout.activity_main);
      layoutTags.put("layout/activity_onboarding_0", R.layout.activity_onboarding);
      layoutTags.put("layout/dialog_delete_playlist_0", R.layout.dialog_delete_playlist);
      layoutTags.put("layout/dialog_general_0", R.layout.dialog_general);
      layoutTags.put("layout/dialog_invalid_birthday_0", R.layout.dialog_invalid_birthday);
      layoutTags.put("layout/dialog_reorder_error_0", R.layout.dialog_reorder_error);
      layoutTags.put("layout/dialog_songs_limit_0", R.layout.dialog_songs_limit);
      layoutTags.put("layout/dialog_sync_general_0", R.layout.dialog_sync_general);
      layoutTags.put("layout/dialog_validate_email_0", R.layout.dialog_validate_email);
      layoutTags.put("layout/dialog_youtube_channel_0", R.layout.dialog_youtube_channel);
      layoutTags.put("layout/fragment_account_0", R.layout.fragment_account);
      layoutTags.put("layout/fragment_account_details_0", R.layout.fragment_account_details);
      layoutTags.put("layout/fragment_add_genres_0", R.layout.fragment_add_genres);
      layoutTags.put("layout/fragment_change_password_0", R.layout.fragment_change_password);
      layoutTags.put("layout/fragment_choose_genres_0", R.layout.fragment_choose_genres);
      layoutTags.put("layout/fragment_create_playlist_0", R.layout.fragment_create_playlist);
      layoutTags.put("layout/fragment_dashboard_0", R.layout.fragment_dashboard);
      layoutTags.put("layout/fragment_discover_0", R.layout.fragment_discover);
      layoutTags.put("layout/fragment_discover_filters_0", R.layout.fragment_discover_filters);
      layoutTags.put("layout/fragment_discover_filters_page_0", R.layout.fragment_discover_filters_page);
      layoutTags.put("layout/fragment_edit_genres_0", R.layout.fragment_edit_genres);
      layoutTags.put("layout/fragment_feedback_0", R.layout.fragment_feedback);
      layoutTags.put("layout/fragment_filters_0", R.layout.fragment_filters);
      layoutTags.put("layout/fragment_filters_page_0", R.layout.fragment_filters_page);
      layoutTags.put("layout/fragment_forgot_password_0", R.layout.fragment_forgot_password);
      layoutTags.put("layout/fragment_forgot_password_confirmation_0", R.layout.fragment_forgot_password_confirmation);
      layoutTags.put("layout/fragment_import_playlists_0", R.layout.fragment_import_playlists);
      layoutTags.put("layout/fragment_intro_0", R.layout.fragment_intro);
      layoutTags.put("layout/fragment_login_0", R.layout.fragment_login);
      layoutTags.put("layout/fragment_menu_0", R.layout.fragment_menu);
      layoutTags.put("layout/fragment_onboarding_0", R.layout.fragment_onboarding);
      layoutTags.put("layout/fragment_onboarding_step_0", R.layout.fragment_onboarding_step);
      layoutTags.put("layout/fragment_player_0", R.layout.fragment_player);
      layoutTags.put("layout/fragment_playlist_details_0", R.layout.fragment_playlist_details);
      layoutTags.put("layout/fragment_playlist_host_0", R.layout.fragment_playlist_host);
      layoutTags.put("layout/fragment_playlist_settings_0", R.layout.fragment_playlist_settings);
      layoutTags.put("layout/fragment_playlists_0", R.layout.fragment_playlists);
      layoutTags.put("layout/fragment_register_0", R.layout.fragment_register);
      layoutTags.put("layout/fragment_register_birthday_0", R.layout.fragment_register_birthday);
      layoutTags.put("layout/fragment_reset_password_0", R.layout.fragment_reset_password);
      layoutTags.put("layout/fragment_set_password_0", R.layout.fragment_set_password);
      layoutTags.put("layout/fragment_settings_0", R.layout.fragment_settings);
      layoutTags.put("layout/fragment_setup_account_0", R.layout.fragment_setup_account);
      layoutTags.put("layout/fragment_sync_platforms_0", R.layout.fragment_sync_platforms);
      layoutTags.put("layout/fragment_sync_playlist_0", R.layout.fragment_sync_playlist);
      layoutTags.put("layout/fragment_update_email_0", R.layout.fragment_update_email);
      layoutTags.put("layout/fragment_update_playlist_0", R.layout.fragment_update_playlist);
      layoutTags.put("layout/fragment_webview_0", R.layout.fragment_webview);
      // Item layouts keep the same layout/ prefix and _0 suffix as the screens; only the middle
      // part changes from entry to entry.
      layoutTags.put("layout/item_all_genres_0", R.layout.item_all_genres);
      layoutTags.put("layout/item_country_0", R.layout.item_country);
      layoutTags.put("layout/item_create_playlist_0", R.layout.item_create_playlist);
      layoutTags.put("layout/item_dashboard_all_playlists_0", R.layout.item_dashboard_all_playlists);
      layoutTags.put("layout/item_dashboard_all_recent_playlists_0", R.layout.item_dashboard_all_recent_playlists);
      layoutTags.put("layout/item_dashboard_genre_0", R.layout.item_dashboard_genre);
      layoutTags.put("layout/item_dashboard_genres_0", R.layout.item_dashboard_genres);
      layoutTags.put("layout/item_dashboard_header_0", R.layout.item_dashboard_header);
      layoutTags.put("layout/item_dashboard_playlists_0", R.layout.item_dashboard_playlists);
      layoutTags.put("layout/item_dashboard_recent_playlist_0", R.layout.item_dashboard_recent_playlist);
      layoutTags.put("layout/item_dashboard_recent_playlists_0", R.layout.item_dashboard_recent_playlists);
      layoutTags.put("layout/item_filter_category_0", R.layout.item_filter_category);
      layoutTags.put("layout/item_filter_category_discover_0", R.layout.item_filter_category_discover);
      layoutTags.put("layout/item_filter_tag_0", R.layout.item_filter_tag);
      layoutTags.put("layout/item_filter_tag_settings_0", R.layout.item_filter_tag_settings);
      layoutTags.put("layout/item_genre_0", R.layout.item_genre);
      layoutTags.put("layout/item_playlist_0", R.layout.item_playlist);
      layoutTags.put("layout/item_playlist_genre_0", R.layout.item_playlist_genre);
      layoutTags.put("layout/item_playlist_header_0", R.layout.item_playlist_header);
      layoutTags.put("layout/item_playlist_header_sync_0", R.layout.item_playlist_header_sync);
      layoutTags.put("layout/item_playlist_song_0", R.layout.item_playlist_song);
      layoutTags.put("layout/item_sync_import_platform_0", R.layout.item_sync_import_platform);
      layoutTags.put("layout/item_sync_platform_0", R.layout.item_sync_platform);
      layoutTags.put("layout/item_sync_platform_settings_0", R.layout.item_sync_platform_settings);
      layoutTags.put("layout/item_sync_playlist_0", R.layout.item_sync_playlist);
      layoutTags.put("layout/item_update_playlist_0", R.layout.item_update_playlist);
      layoutTags.put("layout/layout_anonymous_0", R.layout.layout_anonymous);
      layoutTags.put("layout/layout_menu_validate_email_0", R.layout.layout_menu_validate_email);
      layoutTags.put("layout/layout_no_internet_0", R.layout.layout_no_internet);
      layoutTags.put("layout/layout_profile_0", R.layout.layout_profile);
      layoutTags.put("layout/layout_search_0", R.layout.layout_search);
      // Last of the 81 entries, the same count as INTERNAL_LAYOUT_ID_LOOKUP, so every layout
      // resolves from tag to id to local number.
      layoutTags.put("layout/layout_validate_email_0", R.layout.layout_validate_email);
    }
  }

  /**
   * BR id to property name, for the data-binding runtime's messages: the names and ids of the
   * public constants of BR.
   */
  private static class InnerBrLookup {
    /**
     * Filled once in the static initializer below and only read afterwards, through
     * convertBrIdToString.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>();

    static {
      // getFields returns only public fields, inherited ones included, in no fixed order; the
      // order does not matter because each field goes in under its own id, and if two fields
      // shared an id the one visited last would win.
      for (java.lang.reflect.Field field : BR.class.getFields()) {
        try {
          // getInt(null) reads a static field, so every public field of BR must be a static int; a
          // non-static field or a field of another type makes getInt throw an exception this catch
          // does not handle.
          sKeys.put(field.getInt(null), field.getName());
        } catch (IllegalAccessException e) {
          // AssertionError is an Error, so Java rethrows it unwrapped from the static initializer:
          // the first use of InnerBrLookup fails with it, and later uses fail with
          // NoClassDefFoundError because the class is left uninitialized.
          throw new AssertionError(e);
        }
      }
    }
  }
}
