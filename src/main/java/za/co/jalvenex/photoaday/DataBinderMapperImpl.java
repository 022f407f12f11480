/*
 * Turns a layout resource id and its inflated root view into the matching binding object for
 * Android data binding, and answers reverse and name lookups for the data binding runtime. A call
 * to getDataBinder first translates the R.layout id into a dense internal number from 1 to 73
 * through INTERNAL_LAYOUT_ID_LOOKUP. It then reads the view's tag, picks one of two switch helpers
 * by that number, and the helper constructs the binding only if the tag equals the expected
 * string. getLayoutId goes the other way, from a tag string back to an R.layout id.
 * convertBrIdToString names binding variables, and collectDependencies adds the base adapters
 * mapper.
 */
package za.co.jalvenex.photoaday;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import za.co.jalvenex.photoaday.databinding.ActivityAddPhotoAltBindingImpl;
import za.co.jalvenex.photoaday.databinding.ActivityEditEmailBindingImpl;
import za.co.jalvenex.photoaday.databinding.ActivityEditPasswordBindingImpl;
import za.co.jalvenex.photoaday.databinding.ActivityEditProfileBindingImpl;
import za.co.jalvenex.photoaday.databinding.ActivityFilterBindingImpl;
import za.co.jalvenex.photoaday.databinding.ActivityForgotPasswordBindingImpl;
import za.co.jalvenex.photoaday.databinding.ActivityLoginBindingImpl;
import za.co.jalvenex.photoaday.databinding.ActivityMainBindingImpl;
import za.co.jalvenex.photoaday.databinding.ActivityMapsBindingImpl;
import za.co.jalvenex.photoaday.databinding.ActivityRegisterBindingImpl;
import za.co.jalvenex.photoaday.databinding.ActivityReportPhotoBindingImpl;
import za.co.jalvenex.photoaday.databinding.ActivitySavePhotoBindingImpl;
import za.co.jalvenex.photoaday.databinding.ActivitySettingsBindingImpl;
import za.co.jalvenex.photoaday.databinding.ActivitySplashBindingImpl;
import za.co.jalvenex.photoaday.databinding.ActivityUpdateBindingImpl;
import za.co.jalvenex.photoaday.databinding.ActivityUploadPhotoBindingImpl;
import za.co.jalvenex.photoaday.databinding.ActivityUserLikesFeedBindingImpl;
import za.co.jalvenex.photoaday.databinding.ActivityUserPostsFeedBindingImpl;
import za.co.jalvenex.photoaday.databinding.ActivityViewLikesBindingImpl;
import za.co.jalvenex.photoaday.databinding.ActivityViewPhotoAltBindingImpl;
import za.co.jalvenex.photoaday.databinding.ActivityViewPhotoBindingImpl;
import za.co.jalvenex.photoaday.databinding.ActivityViewProfileBindingImpl;
import za.co.jalvenex.photoaday.databinding.ActivityWebViewBindingImpl;
import za.co.jalvenex.photoaday.databinding.ButtonCellBindingImpl;
import za.co.jalvenex.photoaday.databinding.CaptionSectionCellBindingImpl;
import za.co.jalvenex.photoaday.databinding.CategoryFilterItemBindingImpl;
import za.co.jalvenex.photoaday.databinding.CategorySelectionCellBindingImpl;
import za.co.jalvenex.photoaday.databinding.CriteriaFilterSectionBindingImpl;
import za.co.jalvenex.photoaday.databinding.DiscardChangesSheetBindingImpl;
import za.co.jalvenex.photoaday.databinding.FacebookSectionCellBindingImpl;
import za.co.jalvenex.photoaday.databinding.FragmentCollagePhotosBindingImpl;
import za.co.jalvenex.photoaday.databinding.FragmentFeedBindingImpl;
import za.co.jalvenex.photoaday.databinding.FragmentMapFeedBindingImpl;
import za.co.jalvenex.photoaday.databinding.FragmentPhotoBindingImpl;
import za.co.jalvenex.photoaday.databinding.FragmentPhotoLikesFeedBindingImpl;
import za.co.jalvenex.photoaday.databinding.FragmentPhotoPostsFeedBindingImpl;
import za.co.jalvenex.photoaday.databinding.FragmentProfileBindingImpl;
import za.co.jalvenex.photoaday.databinding.FragmentProfileCalendarBindingImpl;
import za.co.jalvenex.photoaday.databinding.FragmentProfileInfoBindingImpl;
import za.co.jalvenex.photoaday.databinding.FragmentProfileMapBindingImpl;
import za.co.jalvenex.photoaday.databinding.FragmentProfilePhotosBindingImpl;
import za.co.jalvenex.photoaday.databinding.FragmentProfileStatsBindingImpl;
import za.co.jalvenex.photoaday.databinding.FragmentSearchBindingImpl;
import za.co.jalvenex.photoaday.databinding.FragmentViewPhotoBindingImpl;
import za.co.jalvenex.photoaday.databinding.FullAccentVerticalDividerBindingImpl;
import za.co.jalvenex.photoaday.databinding.GeneralDateFilterFeedSectionBindingImpl;
import za.co.jalvenex.photoaday.databinding.GeneralFilterFeedSectionBindingImpl;
import za.co.jalvenex.photoaday.databinding.HeaderCellBindingImpl;
import za.co.jalvenex.photoaday.databinding.HoverSampleBindingImpl;
import za.co.jalvenex.photoaday.databinding.InstagramSectionCellBindingImpl;
import za.co.jalvenex.photoaday.databinding.LayoutNoConnectionBindingImpl;
import za.co.jalvenex.photoaday.databinding.LayoutNoDataBindingImpl;
import za.co.jalvenex.photoaday.databinding.LayoutOverlayLoaderBindingImpl;
import za.co.jalvenex.photoaday.databinding.LayoutPhotoOverlayLoaderBindingImpl;
import za.co.jalvenex.photoaday.databinding.LoadingCellBindingImpl;
import za.co.jalvenex.photoaday.databinding.LocationChangesSheetBindingImpl;
import za.co.jalvenex.photoaday.databinding.LocationSectionCellBindingImpl;
import za.co.jalvenex.photoaday.databinding.MapCustomInfowindowBindingImpl;
import za.co.jalvenex.photoaday.databinding.PanelSectionBindingImpl;
import za.co.jalvenex.photoaday.databinding.PhotoCellBindingImpl;
import za.co.jalvenex.photoaday.databinding.PhotoCollageItemBindingImpl;
import za.co.jalvenex.photoaday.databinding.PhotoGridCellBindingImpl;
import za.co.jalvenex.photoaday.databinding.PhotoGridItemBindingImpl;
import za.co.jalvenex.photoaday.databinding.PhotoSectionCellBindingImpl;
import za.co.jalvenex.photoaday.databinding.PreviousPhotoCellBindingImpl;
import za.co.jalvenex.photoaday.databinding.PreviousPhotoHoverBindingImpl;
import za.co.jalvenex.photoaday.databinding.RatingFilterItemBindingImpl;
import za.co.jalvenex.photoaday.databinding.ReportPhotoOptionCellBindingImpl;
import za.co.jalvenex.photoaday.databinding.StickyHeaderCellBindingImpl;
import za.co.jalvenex.photoaday.databinding.ToolbarSingleBindingImpl;
import za.co.jalvenex.photoaday.databinding.UserCellBindingImpl;
import za.co.jalvenex.photoaday.databinding.UserLikeCellBindingImpl;
import za.co.jalvenex.photoaday.databinding.VersionUpdateCellBindingImpl;

/**
 * Holds no instance state: every table is static and filled in static initializers, so any number
 * of instances behave identically and share the same lookups. The numbering of the LAYOUT_
 * constants, the two switch helpers and the two lookup tables must agree. Adding a layout means
 * giving it a new constant, a put in the static block, a case in the helper that covers its
 * number, and a tag entry in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it
   * does not hold. In getDataBinder a result of 0 therefore means the layout does not belong to
   * this mapper, so no real layout may ever be numbered 0.
   */
  private static final int LAYOUT_ACTIVITYADDPHOTOALT = 1;

  private static final int LAYOUT_ACTIVITYEDITEMAIL = 2;

  private static final int LAYOUT_ACTIVITYEDITPASSWORD = 3;

  private static final int LAYOUT_ACTIVITYEDITPROFILE = 4;

  private static final int LAYOUT_ACTIVITYFILTER = 5;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 6;

  private static final int LAYOUT_ACTIVITYLOGIN = 7;

  private static final int LAYOUT_ACTIVITYMAIN = 8;

  private static final int LAYOUT_ACTIVITYMAPS = 9;

  private static final int LAYOUT_ACTIVITYREGISTER = 10;

  private static final int LAYOUT_ACTIVITYREPORTPHOTO = 11;

  private static final int LAYOUT_ACTIVITYSAVEPHOTO = 12;

  private static final int LAYOUT_ACTIVITYSETTINGS = 13;

  private static final int LAYOUT_ACTIVITYSPLASH = 14;

  private static final int LAYOUT_ACTIVITYUPDATE = 15;

  private static final int LAYOUT_ACTIVITYUPLOADPHOTO = 16;

  private static final int LAYOUT_ACTIVITYUSERLIKESFEED = 17;

  private static final int LAYOUT_ACTIVITYUSERPOSTSFEED = 18;

  private static final int LAYOUT_ACTIVITYVIEWLIKES = 19;

  private static final int LAYOUT_ACTIVITYVIEWPHOTO = 20;

  private static final int LAYOUT_ACTIVITYVIEWPHOTOALT = 21;

  private static final int LAYOUT_ACTIVITYVIEWPROFILE = 22;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 23;

  /**
   * From here on the constants continue the same dense run without gaps. The run matters because
   * getDataBinder computes (number - 1) / 50 to choose a helper, and a gap or duplicate would send
   * a layout to a switch that has no case for it.
   */
  private static final int LAYOUT_BUTTONCELL = 24;

  private static final int LAYOUT_CAPTIONSECTIONCELL = 25;

  private static final int LAYOUT_CATEGORYFILTERITEM = 26;

  private static final int LAYOUT_CATEGORYSELECTIONCELL = 27;

  private static final int LAYOUT_CRITERIAFILTERSECTION = 28;

  private static final int LAYOUT_DISCARDCHANGESSHEET = 29;

  private static final int LAYOUT_FACEBOOKSECTIONCELL = 30;

  private static final int LAYOUT_FRAGMENTCOLLAGEPHOTOS = 31;

  private static final int LAYOUT_FRAGMENTFEED = 32;

  private static final int LAYOUT_FRAGMENTMAPFEED = 33;

  private static final int LAYOUT_FRAGMENTPHOTO = 34;

  private static final int LAYOUT_FRAGMENTPHOTOLIKESFEED = 35;

  private static final int LAYOUT_FRAGMENTPHOTOPOSTSFEED = 36;

  private static final int LAYOUT_FRAGMENTPROFILE = 37;

  private static final int LAYOUT_FRAGMENTPROFILECALENDAR = 38;

  private static final int LAYOUT_FRAGMENTPROFILEINFO = 39;

  private static final int LAYOUT_FRAGMENTPROFILEMAP = 40;

  private static final int LAYOUT_FRAGMENTPROFILEPHOTOS = 41;

  private static final int LAYOUT_FRAGMENTPROFILESTATS = 42;

  private static final int LAYOUT_FRAGMENTSEARCH = 43;

  private static final int LAYOUT_FRAGMENTVIEWPHOTO = 44;

  private static final int LAYOUT_FULLACCENTVERTICALDIVIDER = 45;

  private static final int LAYOUT_GENERALDATEFILTERFEEDSECTION = 46;

  private static final int LAYOUT_GENERALFILTERFEEDSECTION = 47;

  private static final int LAYOUT_HEADERCELL = 48;

  private static final int LAYOUT_HOVERSAMPLE = 49;

  /**
   * Number 50 is the last one handled by internalGetViewDataBinding0: (50 - 1) / 50 is 0, so this
   * layout's case must stay in the first helper.
   */
  private static final int LAYOUT_INSTAGRAMSECTIONCELL = 50;

  /**
   * Number 51 is the first one routed to internalGetViewDataBinding1, since (51 - 1) / 50 is 1.
   * Layouts from here through 73 must have their cases in the second helper, not the first.
   */
  private static final int LAYOUT_LAYOUTNOCONNECTION = 51;

  private static final int LAYOUT_LAYOUTNODATA = 52;

  private static final int LAYOUT_LAYOUTOVERLAYLOADER = 53;

  private static final int LAYOUT_LAYOUTPHOTOOVERLAYLOADER = 54;

  private static final int LAYOUT_LOADINGCELL = 55;

  private static final int LAYOUT_LOCATIONCHANGESSHEET = 56;

  private static final int LAYOUT_LOCATIONSECTIONCELL = 57;

  private static final int LAYOUT_MAPCUSTOMINFOWINDOW = 58;

  private static final int LAYOUT_PANELSECTION = 59;

  private static final int LAYOUT_PHOTOCELL = 60;

  private static final int LAYOUT_PHOTOCOLLAGEITEM = 61;

  private static final int LAYOUT_PHOTOGRIDCELL = 62;

  private static final int LAYOUT_PHOTOGRIDITEM = 63;

  private static final int LAYOUT_PHOTOSECTIONCELL = 64;

  private static final int LAYOUT_PREVIOUSPHOTOCELL = 65;

  private static final int LAYOUT_PREVIOUSPHOTOHOVER = 66;

  private static final int LAYOUT_RATINGFILTERITEM = 67;

  private static final int LAYOUT_REPORTPHOTOOPTIONCELL = 68;

  private static final int LAYOUT_STICKYHEADERCELL = 69;

  private static final int LAYOUT_TOOLBARSINGLE = 70;

  private static final int LAYOUT_USERCELL = 71;

  private static final int LAYOUT_USERLIKECELL = 72;

  /**
   * 73 is the highest internal number and equals the count of layouts, which is also the initial
   * capacity given to both INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_VERSIONUPDATECELL = 73;

  /**
   * Keys are R.layout resource ids, values are the dense internal numbers above. The sparse array
   * avoids boxing, and the capacity of 73 lets every entry fit without the array growing during
   * the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(73);

  static {
    // Runs once, when the class is initialised, so the table is full before any getDataBinder call
    // can read it. For example, after this put a lookup of R.layout.activity_add_photo_alt yields
    // 1, which getDataBinder sends to helper (1 - 1) / 50 = 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_add_photo_alt, LAYOUT_ACTIVITYADDPHOTOALT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_edit_email, LAYOUT_ACTIVITYEDITEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_edit_password, LAYOUT_ACTIVITYEDITPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_filter, LAYOUT_ACTIVITYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_maps, LAYOUT_ACTIVITYMAPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_report_photo, LAYOUT_ACTIVITYREPORTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_save_photo, LAYOUT_ACTIVITYSAVEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_update, LAYOUT_ACTIVITYUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_upload_photo, LAYOUT_ACTIVITYUPLOADPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_user_likes_feed, LAYOUT_ACTIVITYUSERLIKESFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_user_posts_feed, LAYOUT_ACTIVITYUSERPOSTSFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_view_likes, LAYOUT_ACTIVITYVIEWLIKES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_view_photo, LAYOUT_ACTIVITYVIEWPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_view_photo_alt, LAYOUT_ACTIVITYVIEWPHOTOALT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_view_profile, LAYOUT_ACTIVITYVIEWPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    // Order of these puts does not affect lookups, since a SparseIntArray keeps keys sorted by
    // resource id. What matters is only that each R.layout id maps to the constant whose case
    // constructs the matching binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.button_cell, LAYOUT_BUTTONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.caption_section_cell, LAYOUT_CAPTIONSECTIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.category_filter_item, LAYOUT_CATEGORYFILTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.category_selection_cell, LAYOUT_CATEGORYSELECTIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.criteria_filter_section, LAYOUT_CRITERIAFILTERSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.discard_changes_sheet, LAYOUT_DISCARDCHANGESSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.facebook_section_cell, LAYOUT_FACEBOOKSECTIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.fragment_collage_photos, LAYOUT_FRAGMENTCOLLAGEPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.fragment_feed, LAYOUT_FRAGMENTFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.fragment_map_feed, LAYOUT_FRAGMENTMAPFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.fragment_photo, LAYOUT_FRAGMENTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.fragment_photo_likes_feed, LAYOUT_FRAGMENTPHOTOLIKESFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.fragment_photo_posts_feed, LAYOUT_FRAGMENTPHOTOPOSTSFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.fragment_profile_calendar, LAYOUT_FRAGMENTPROFILECALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.fragment_profile_info, LAYOUT_FRAGMENTPROFILEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.fragment_profile_map, LAYOUT_FRAGMENTPROFILEMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.fragment_profile_photos, LAYOUT_FRAGMENTPROFILEPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.fragment_profile_stats, LAYOUT_FRAGMENTPROFILESTATS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.fragment_view_photo, LAYOUT_FRAGMENTVIEWPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.full_accent_vertical_divider, LAYOUT_FULLACCENTVERTICALDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.general_date_filter_feed_section, LAYOUT_GENERALDATEFILTERFEEDSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.general_filter_feed_section, LAYOUT_GENERALFILTERFEEDSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.header_cell, LAYOUT_HEADERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.hover_sample, LAYOUT_HOVERSAMPLE);
    // The last put whose value falls in the first helper's range (1 to 50). The next put starts
    // the range served by internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.instagram_section_cell, LAYOUT_INSTAGRAMSECTIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.layout_no_connection, LAYOUT_LAYOUTNOCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.layout_no_data, LAYOUT_LAYOUTNODATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.layout_overlay_loader, LAYOUT_LAYOUTOVERLAYLOADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.layout_photo_overlay_loader, LAYOUT_LAYOUTPHOTOOVERLAYLOADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.loading_cell, LAYOUT_LOADINGCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.location_changes_sheet, LAYOUT_LOCATIONCHANGESSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.location_section_cell, LAYOUT_LOCATIONSECTIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.map_custom_infowindow, LAYOUT_MAPCUSTOMINFOWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.panel_section, LAYOUT_PANELSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.photo_cell, LAYOUT_PHOTOCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.photo_collage_item, LAYOUT_PHOTOCOLLAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.photo_grid_cell, LAYOUT_PHOTOGRIDCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.photo_grid_item, LAYOUT_PHOTOGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.photo_section_cell, LAYOUT_PHOTOSECTIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.previous_photo_cell, LAYOUT_PREVIOUSPHOTOCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.previous_photo_hover, LAYOUT_PREVIOUSPHOTOHOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.rating_filter_item, LAYOUT_RATINGFILTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.report_photo_option_cell, LAYOUT_REPORTPHOTOOPTIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.sticky_header_cell, LAYOUT_STICKYHEADERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.toolbar_single, LAYOUT_TOOLBARSINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.user_cell, LAYOUT_USERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.user_like_cell, LAYOUT_USERLIKECELL);
    // After the final put the table holds 73 distinct keys. If two layouts shared a resource id,
    // the later put would overwrite the earlier one and that layout would never be found.
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.jalvenex.photoaday.R.layout.version_update_cell, LAYOUT_VERSIONUPDATECELL);
  }

  /**
   * Handles internal numbers 1 to 50. Each case accepts only one exact tag string and constructs
   * the matching binding from the given component and root view. A tag that differs, such as one
   * with another suffix, is rejected with IllegalArgumentException, so a wrong view is never
   * silently bound. A number with no case here falls out of the switch to the final return null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYADDPHOTOALT: {
        // equals is called on the literal, so the comparison itself cannot throw on a null tag. In
        // practice getDataBinder has already thrown for a null tag before reaching this point.
        if ("layout/activity_add_photo_alt_0".equals(tag)) {
          return new ActivityAddPhotoAltBindingImpl(component, view);
        }
        // The message carries the received tag. A view tagged "layout/activity_add_photo_alt_1",
        // for instance, ends up here with that string in the message instead of getting a binding.
        throw new IllegalArgumentException("The tag for activity_add_photo_alt is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITEMAIL: {
        if ("layout/activity_edit_email_0".equals(tag)) {
          return new ActivityEditEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_email is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITPASSWORD: {
        if ("layout/activity_edit_password_0".equals(tag)) {
          return new ActivityEditPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITPROFILE: {
        if ("layout/activity_edit_profile_0".equals(tag)) {
          return new ActivityEditProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFILTER: {
        if ("layout/activity_filter_0".equals(tag)) {
          return new ActivityFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
        if ("layout/activity_forgot_password_0".equals(tag)) {
          return new ActivityForgotPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
      }
      // Same pattern for internal number 7: a view whose tag is exactly "layout/activity_login_0"
      // gets a new ActivityLoginBindingImpl, and anything else throws.
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAPS: {
        if ("layout/activity_maps_0".equals(tag)) {
          return new ActivityMapsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_maps is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTER: {
        if ("layout/activity_register_0".equals(tag)) {
          return new ActivityRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREPORTPHOTO: {
        if ("layout/activity_report_photo_0".equals(tag)) {
          return new ActivityReportPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_report_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSAVEPHOTO: {
        if ("layout/activity_save_photo_0".equals(tag)) {
          return new ActivitySavePhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_save_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGS: {
        if ("layout/activity_settings_0".equals(tag)) {
          return new ActivitySettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPDATE: {
        if ("layout/activity_update_0".equals(tag)) {
          return new ActivityUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_update is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPLOADPHOTO: {
        if ("layout/activity_upload_photo_0".equals(tag)) {
          return new ActivityUploadPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_upload_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERLIKESFEED: {
        if ("layout/activity_user_likes_feed_0".equals(tag)) {
          return new ActivityUserLikesFeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_likes_feed is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERPOSTSFEED: {
        if ("layout/activity_user_posts_feed_0".equals(tag)) {
          return new ActivityUserPostsFeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_posts_feed is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIEWLIKES: {
        if ("layout/activity_view_likes_0".equals(tag)) {
          return new ActivityViewLikesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_view_likes is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIEWPHOTO: {
        if ("layout/activity_view_photo_0".equals(tag)) {
          return new ActivityViewPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_view_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIEWPHOTOALT: {
        if ("layout/activity_view_photo_alt_0".equals(tag)) {
          return new ActivityViewPhotoAltBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_view_photo_alt is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIEWPROFILE: {
        if ("layout/activity_view_profile_0".equals(tag)) {
          return new ActivityViewProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_view_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBVIEW: {
        if ("layout/activity_web_view_0".equals(tag)) {
          return new ActivityWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
      }
      // The activity layouts end at 23. The cases from 24 onward cover cells, sections and
      // fragments, still inside the same 1 to 50 range of this helper.
      case  LAYOUT_BUTTONCELL: {
        if ("layout/button_cell_0".equals(tag)) {
          return new ButtonCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for button_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_CAPTIONSECTIONCELL: {
        if ("layout/caption_section_cell_0".equals(tag)) {
          return new CaptionSectionCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for caption_section_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_CATEGORYFILTERITEM: {
        if ("layout/category_filter_item_0".equals(tag)) {
          return new CategoryFilterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for category_filter_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CATEGORYSELECTIONCELL: {
        if ("layout/category_selection_cell_0".equals(tag)) {
          return new CategorySelectionCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for category_selection_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_CRITERIAFILTERSECTION: {
        if ("layout/criteria_filter_section_0".equals(tag)) {
          return new CriteriaFilterSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for criteria_filter_section is invalid. Received: " + tag);
      }
      case  LAYOUT_DISCARDCHANGESSHEET: {
        if ("layout/discard_changes_sheet_0".equals(tag)) {
          return new DiscardChangesSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for discard_changes_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FACEBOOKSECTIONCELL: {
        if ("layout/facebook_section_cell_0".equals(tag)) {
          return new FacebookSectionCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for facebook_section_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOLLAGEPHOTOS: {
        if ("layout/fragment_collage_photos_0".equals(tag)) {
          return new FragmentCollagePhotosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_collage_photos is invalid. Received: " + tag);
      }
      // Worked path: R.layout.fragment_feed maps to 32 in INTERNAL_LAYOUT_ID_LOOKUP, (32 - 1) / 50
      // = 0 selects this helper, and this case then checks the tag "layout/fragment_feed_0".
      case  LAYOUT_FRAGMENTFEED: {
        if ("layout/fragment_feed_0".equals(tag)) {
          return new FragmentFeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAPFEED: {
        if ("layout/fragment_map_feed_0".equals(tag)) {
          return new FragmentMapFeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_feed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHOTO: {
        if ("layout/fragment_photo_0".equals(tag)) {
          return new FragmentPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHOTOLIKESFEED: {
        if ("layout/fragment_photo_likes_feed_0".equals(tag)) {
          return new FragmentPhotoLikesFeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo_likes_feed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHOTOPOSTSFEED: {
        if ("layout/fragment_photo_posts_feed_0".equals(tag)) {
          return new FragmentPhotoPostsFeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo_posts_feed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILE: {
        if ("layout/fragment_profile_0".equals(tag)) {
          return new FragmentProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILECALENDAR: {
        if ("layout/fragment_profile_calendar_0".equals(tag)) {
          return new FragmentProfileCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEINFO: {
        if ("layout/fragment_profile_info_0".equals(tag)) {
          return new FragmentProfileInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEMAP: {
        if ("layout/fragment_profile_map_0".equals(tag)) {
          return new FragmentProfileMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_map is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEPHOTOS: {
        if ("layout/fragment_profile_photos_0".equals(tag)) {
          return new FragmentProfilePhotosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_photos is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILESTATS: {
        if ("layout/fragment_profile_stats_0".equals(tag)) {
          return new FragmentProfileStatsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_stats is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCH: {
        if ("layout/fragment_search_0".equals(tag)) {
          return new FragmentSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIEWPHOTO: {
        if ("layout/fragment_view_photo_0".equals(tag)) {
          return new FragmentViewPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_view_photo is invalid. Received: " + tag);
      }
      // Internal number 45. Even a layout with no variables of its own still goes through the same
      // tag check before its binding is constructed.
      case  LAYOUT_FULLACCENTVERTICALDIVIDER: {
        if ("layout/full_accent_vertical_divider_0".equals(tag)) {
          return new FullAccentVerticalDividerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for full_accent_vertical_divider is invalid. Received: " + tag);
      }
      case  LAYOUT_GENERALDATEFILTERFEEDSECTION: {
        if ("layout/general_date_filter_feed_section_0".equals(tag)) {
          return new GeneralDateFilterFeedSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for general_date_filter_feed_section is invalid. Received: " + tag);
      }
      case  LAYOUT_GENERALFILTERFEEDSECTION: {
        if ("layout/general_filter_feed_section_0".equals(tag)) {
          return new GeneralFilterFeedSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for general_filter_feed_section is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERCELL: {
        if ("layout/header_cell_0".equals(tag)) {
          return new HeaderCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_HOVERSAMPLE: {
        if ("layout/hover_sample_0".equals(tag)) {
          return new HoverSampleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hover_sample is invalid. Received: " + tag);
      }
      // The last case of this helper, internal number 50. Any layout numbered above it must be
      // placed in internalGetViewDataBinding1 instead.
      case  LAYOUT_INSTAGRAMSECTIONCELL: {
        if ("layout/instagram_section_cell_0".equals(tag)) {
          return new InstagramSectionCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for instagram_section_cell is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches none of the cases above. Because getDataBinder routes
    // only 1 to 50 here, this happens only if a constant in that range has no case.
    return null;
  }

  /**
   * Handles internal numbers 51 to 73 with the same rule as the first helper: an exact tag match
   * constructs the binding, a mismatch throws IllegalArgumentException, and an uncovered number
   * returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Internal number 51, the first in this helper: (51 - 1) / 50 = 1 in getDataBinder.
      case  LAYOUT_LAYOUTNOCONNECTION: {
        if ("layout/layout_no_connection_0".equals(tag)) {
          return new LayoutNoConnectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_no_connection is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNODATA: {
        if ("layout/layout_no_data_0".equals(tag)) {
          return new LayoutNoDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_no_data is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOVERLAYLOADER: {
        if ("layout/layout_overlay_loader_0".equals(tag)) {
          return new LayoutOverlayLoaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_overlay_loader is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPHOTOOVERLAYLOADER: {
        if ("layout/layout_photo_overlay_loader_0".equals(tag)) {
          return new LayoutPhotoOverlayLoaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_photo_overlay_loader is invalid. Received: " + tag);
      }
      case  LAYOUT_LOADINGCELL: {
        if ("layout/loading_cell_0".equals(tag)) {
          return new LoadingCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for loading_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_LOCATIONCHANGESSHEET: {
        if ("layout/location_changes_sheet_0".equals(tag)) {
          return new LocationChangesSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for location_changes_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_LOCATIONSECTIONCELL: {
        if ("layout/location_section_cell_0".equals(tag)) {
          return new LocationSectionCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for location_section_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPCUSTOMINFOWINDOW: {
        if ("layout/map_custom_infowindow_0".equals(tag)) {
          return new MapCustomInfowindowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_custom_infowindow is invalid. Received: " + tag);
      }
      case  LAYOUT_PANELSECTION: {
        if ("layout/panel_section_0".equals(tag)) {
          return new PanelSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for panel_section is invalid. Received: " + tag);
      }
      // Worked path: R.layout.photo_cell maps to 60, (60 - 1) / 50 = 1 picks this helper, and the
      // view's tag must be exactly "layout/photo_cell_0" for a PhotoCellBindingImpl to be built.
      case  LAYOUT_PHOTOCELL: {
        if ("layout/photo_cell_0".equals(tag)) {
          return new PhotoCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_PHOTOCOLLAGEITEM: {
        if ("layout/photo_collage_item_0".equals(tag)) {
          return new PhotoCollageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_collage_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PHOTOGRIDCELL: {
        if ("layout/photo_grid_cell_0".equals(tag)) {
          return new PhotoGridCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_grid_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_PHOTOGRIDITEM: {
        if ("layout/photo_grid_item_0".equals(tag)) {
          return new PhotoGridItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_grid_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PHOTOSECTIONCELL: {
        if ("layout/photo_section_cell_0".equals(tag)) {
          return new PhotoSectionCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_section_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_PREVIOUSPHOTOCELL: {
        if ("layout/previous_photo_cell_0".equals(tag)) {
          return new PreviousPhotoCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for previous_photo_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_PREVIOUSPHOTOHOVER: {
        if ("layout/previous_photo_hover_0".equals(tag)) {
          return new PreviousPhotoHoverBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for previous_photo_hover is invalid. Received: " + tag);
      }
      case  LAYOUT_RATINGFILTERITEM: {
        if ("layout/rating_filter_item_0".equals(tag)) {
          return new RatingFilterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rating_filter_item is invalid. Received: " + tag);
      }
      case  LAYOUT_REPORTPHOTOOPTIONCELL: {
        if ("layout/report_photo_option_cell_0".equals(tag)) {
          return new ReportPhotoOptionCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for report_photo_option_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STICKYHEADERCELL: {
        if ("layout/sticky_header_cell_0".equals(tag)) {
          return new StickyHeaderCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sticky_header_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBARSINGLE: {
        if ("layout/toolbar_single_0".equals(tag)) {
          return new ToolbarSingleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_single is invalid. Received: " + tag);
      }
      // Internal number 71. A root view tagged with some other layout's tag, such as
      // "layout/user_like_cell_0", is rejected here, even though that tag is valid for number 72.
      case  LAYOUT_USERCELL: {
        if ("layout/user_cell_0".equals(tag)) {
          return new UserCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_USERLIKECELL: {
        if ("layout/user_like_cell_0".equals(tag)) {
          return new UserLikeCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_like_cell is invalid. Received: " + tag);
      }
      // The last case overall, internal number 73, whose index (73 - 1) / 50 is 1.
      case  LAYOUT_VERSIONUPDATECELL: {
        if ("layout/version_update_cell_0".equals(tag)) {
          return new VersionUpdateCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for version_update_cell is invalid. Received: " + tag);
      }
    }
    // Reached only for a number routed here that has no case, which cannot happen while the
    // constants and cases stay in step.
    return null;
  }

  /**
   * Entry point for a single root view. It translates the resource id, requires a non-null tag,
   * chooses a helper, and returns its binding. It returns null when the layout id is not one of
   * the 73 this mapper knows. It throws when the tag is missing or does not match the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Resource ids not in the table come back as 0, the SparseIntArray default, which is why no
    // internal number is ever 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Skips the tag read and all dispatch for layouts this mapper does not own, going straight to
    // the final return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag is rejected here with RuntimeException, before any helper runs, so the helpers
      // never see null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Splits the 1 to 73 range into blocks of 50. For example, 1 gives 0, 50 gives 49 / 50 = 0,
      // 51 gives 50 / 50 = 1, and 73 gives 72 / 50 = 1. Integer division floors because the
      // numerator is never negative here.
      int index = (localizedLayoutId - 1) / 50;
      // Only indexes 0 and 1 have a helper. A future layout numbered 101 or higher would yield
      // index 2, match no case, and fall through to return null.
      switch(index) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned for a layout id absent from INTERNAL_LAYOUT_ID_LOOKUP, or for an index outside the
    // two handled cases.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout resource id. The result is the
   * resource id rather than the internal 1 to 73 number, so it can be passed straight back into
   * getDataBinder as layoutId.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching InnerLayoutIdLookup, so that class is not initialised
    // by this path.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup triggers its static initializer, filling the map on
    // demand. For example, "layout/user_cell_0" yields R.layout.user_cell.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives a null Integer, which becomes 0. Unboxing only happens when the value
    // is non-null, so the conditional cannot throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a binding variable for its numeric id, for example 42 gives "user" and 0
   * gives "_all". Unknown ids return null, which is what SparseArray.get yields for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here initialises InnerBrLookup and fills its table, and later calls reuse it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Reports the other mappers this one relies on: a list holding one new base adapters mapper from
   * the data binding library. A fresh list and a fresh mapper instance are created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table of binding-variable ids to their names, used only by convertBrIdToString. As a nested
   * static class it is initialised on first access rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The ids filled below run densely from 0 to 43. A SparseArray keeps them sorted for
     * binary-search lookup.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(45);

    static {
      // Id 0 is paired with "_all", set apart from the named variables that follow from 1 upward.
      sKeys.put(0, "_all");
      sKeys.put(1, "hasConnection");
      sKeys.put(2, "selectedPosts");
      sKeys.put(3, "endDate");
      sKeys.put(4, "showProgress");
      sKeys.put(5, "dateJoined");
      sKeys.put(6, "rating");
      sKeys.put(7, "photoRating");
      sKeys.put(8, "currentDate");
      sKeys.put(9, "section");
      sKeys.put(10, "inspiration");
      sKeys.put(11, "cell");
      sKeys.put(12, "title");
      sKeys.put(13, "isNotificationsAllowed");
      sKeys.put(14, "showSearchBar");
      sKeys.put(15, "selectedCriteria");
      sKeys.put(16, "showDateFilter");
      sKeys.put(17, "liked");
      sKeys.put(18, "showCategorySection");
      sKeys.put(19, "hideBanner");
      sKeys.put(20, "overviewStats");
      sKeys.put(21, "showLoader");
      // Ids are fixed numbers here: renaming a variable changes only the string, while its id
      // stays what this table says. Each id must agree with the ids the binding classes use.
      sKeys.put(22, "clickListener");
      sKeys.put(23, "email");
      sKeys.put(24, "pageCount");
      sKeys.put(25, "visible");
      sKeys.put(26, "showCriteriaSection");
      sKeys.put(27, "photo");
      sKeys.put(28, "active");
      sKeys.put(29, "message");
      sKeys.put(30, "version");
      sKeys.put(31, "selectedRatings");
      sKeys.put(32, "showGeneralSection");
      sKeys.put(33, "filter");
      sKeys.put(34, "isLoading");
      sKeys.put(35, "mapData");
      sKeys.put(36, "showRatingSection");
      sKeys.put(37, "hint");
      sKeys.put(38, "selectedCategory");
      sKeys.put(39, "showDividers");
      sKeys.put(40, "currentPage");
      sKeys.put(41, "category");
      sKeys.put(42, "user");
      // The final entry, id 43. Any id above it, or a negative id, returns null from
      // convertBrIdToString.
      sKeys.put(43, "startDate");
    }
  }

  /**
   * Maps each root-view tag string to its R.layout resource id, used only by getLayoutId. It is
   * initialised lazily on its first access, like InnerBrLookup. Its keys must be the exact strings
   * the switch helpers compare against, or a tag that getLayoutId resolves would then fail the
   * check in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by String, so it uses a HashMap rather than a sparse int array. The 73 entries match
     * the layout count.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(73);

    static {
      // Example entry: the tag "layout/activity_add_photo_alt_0" resolves to
      // R.layout.activity_add_photo_alt. That id in turn maps to internal number 1 and back to the
      // same tag check in internalGetViewDataBinding0.
      sKeys.put("layout/activity_add_photo_alt_0", za.co.jalvenex.photoaday.R.layout.activity_add_photo_alt);
      sKeys.put("layout/activity_edit_email_0", za.co.jalvenex.photoaday.R.layout.activity_edit_email);
      sKeys.put("layout/activity_edit_password_0", za.co.jalvenex.photoaday.R.layout.activity_edit_password);
      sKeys.put("layout/activity_edit_profile_0", za.co.jalvenex.photoaday.R.layout.activity_edit_profile);
      sKeys.put("layout/activity_filter_0", za.co.jalvenex.photoaday.R.layout.activity_filter);
      sKeys.put("layout/activity_forgot_password_0", za.co.jalvenex.photoaday.R.layout.activity_forgot_password);
      sKeys.put("layout/activity_login_0", za.co.jalvenex.photoaday.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", za.co.jalvenex.photoaday.R.layout.activity_main);
      sKeys.put("layout/activity_maps_0", za.co.jalvenex.photoaday.R.layout.activity_maps);
      sKeys.put("layout/activity_register_0", za.co.jalvenex.photoaday.R.layout.activity_register);
      sKeys.put("layout/activity_report_photo_0", za.co.jalvenex.photoaday.R.layout.activity_report_photo);
      sKeys.put("layout/activity_save_photo_0", za.co.jalvenex.photoaday.R.layout.activity_save_photo);
      sKeys.put("layout/activity_settings_0", za.co.jalvenex.photoaday.R.layout.activity_settings);
      sKeys.put("layout/activity_splash_0", za.co.jalvenex.photoaday.R.layout.activity_splash);
      sKeys.put("layout/activity_update_0", za.co.jalvenex.photoaday.R.layout.activity_update);
      sKeys.put("layout/activity_upload_photo_0", za.co.jalvenex.photoaday.R.layout.activity_upload_photo);
      sKeys.put("layout/activity_user_likes_feed_0", za.co.jalvenex.photoaday.R.layout.activity_user_likes_feed);
      sKeys.put("layout/activity_user_posts_feed_0", za.co.jalvenex.photoaday.R.layout.activity_user_posts_feed);
      sKeys.put("layout/activity_view_likes_0", za.co.jalvenex.photoaday.R.layout.activity_view_likes);
      sKeys.put("layout/activity_view_photo_0", za.co.jalvenex.photoaday.R.layout.activity_view_photo);
      sKeys.put("layout/activity_view_photo_alt_0", za.co.jalvenex.photoaday.R.layout.activity_view_photo_alt);
      sKeys.put("layout/activity_view_profile_0", za.co.jalvenex.photoaday.R.layout.activity_view_profile);
      sKeys.put("layout/activity_web_view_0", za.co.jalvenex.photoaday.R.layout.activity_web_view);
      sKeys.put("layout/button_cell_0", za.co.jalvenex.photoaday.R.layout.button_cell);
      sKeys.put("layout/caption_section_cell_0", za.co.jalvenex.photoaday.R.layout.caption_section_cell);
      sKeys.put("layout/category_filter_item_0", za.co.jalvenex.photoaday.R.layout.category_filter_item);
      sKeys.put("layout/category_selection_cell_0", za.co.jalvenex.photoaday.R.layout.category_selection_cell);
      sKeys.put("layout/criteria_filter_section_0", za.co.jalvenex.photoaday.R.layout.criteria_filter_section);
      sKeys.put("layout/discard_changes_sheet_0", za.co.jalvenex.photoaday.R.layout.discard_changes_sheet);
      sKeys.put("layout/facebook_section_cell_0", za.co.jalvenex.photoaday.R.layout.facebook_section_cell);
      sKeys.put("layout/fragment_collage_photos_0", za.co.jalvenex.photoaday.R.layout.fragment_collage_photos);
      sKeys.put("layout/fragment_feed_0", za.co.jalvenex.photoaday.R.layout.fragment_feed);
      sKeys.put("layout/fragment_map_feed_0", za.co.jalvenex.photoaday.R.layout.fragment_map_feed);
      sKeys.put("layout/fragment_photo_0", za.co.jalvenex.photoaday.R.layout.fragment_photo);
      sKeys.put("layout/fragment_photo_likes_feed_0", za.co.jalvenex.photoaday.R.layout.fragment_photo_likes_feed);
      sKeys.put("layout/fragment_photo_posts_feed_0", za.co.jalvenex.photoaday.R.layout.fragment_photo_posts_feed);
      sKeys.put("layout/fragment_profile_0", za.co.jalvenex.photoaday.R.layout.fragment_profile);
      sKeys.put("layout/fragment_profile_calendar_0", za.co.jalvenex.photoaday.R.layout.fragment_profile_calendar);
      sKeys.put("layout/fragment_profile_info_0", za.co.jalvenex.photoaday.R.layout.fragment_profile_info);
      sKeys.put("layout/fragment_profile_map_0", za.co.jalvenex.photoaday.R.layout.fragment_profile_map);
      sKeys.put("layout/fragment_profile_photos_0", za.co.jalvenex.photoaday.R.layout.fragment_profile_photos);
      sKeys.put("layout/fragment_profile_stats_0", za.co.jalvenex.photoaday.R.layout.fragment_profile_stats);
      sKeys.put("layout/fragment_search_0", za.co.jalvenex.photoaday.R.layout.fragment_search);
      sKeys.put("layout/fragment_view_photo_0", za.co.jalvenex.photoaday.R.layout.fragment_view_photo);
      sKeys.put("layout/full_accent_vertical_divider_0", za.co.jalvenex.photoaday.R.layout.full_accent_vertical_divider);
      sKeys.put("layout/general_date_filter_feed_section_0", za.co.jalvenex.photoaday.R.layout.general_date_filter_feed_section);
      sKeys.put("layout/general_filter_feed_section_0", za.co.jalvenex.photoaday.R.layout.general_filter_feed_section);
      sKeys.put("layout/header_cell_0", za.co.jalvenex.photoaday.R.layout.header_cell);
      sKeys.put("layout/hover_sample_0", za.co.jalvenex.photoaday.R.layout.hover_sample);
      sKeys.put("layout/instagram_section_cell_0", za.co.jalvenex.photoaday.R.layout.instagram_section_cell);
      // Keys from here on correspond to internal numbers 51 and up. Their lookup does not depend
      // on that split, but the tags must still equal those checked in internalGetViewDataBinding1.
      sKeys.put("layout/layout_no_connection_0", za.co.jalvenex.photoaday.R.layout.layout_no_connection);
      sKeys.put("layout/layout_no_data_0", za.co.jalvenex.photoaday.R.layout.layout_no_data);
      sKeys.put("layout/layout_overlay_loader_0", za.co.jalvenex.photoaday.R.layout.layout_overlay_loader);
      sKeys.put("layout/layout_photo_overlay_loader_0", za.co.jalvenex.photoaday.R.layout.layout_photo_overlay_loader);
      sKeys.put("layout/loading_cell_0", za.co.jalvenex.photoaday.R.layout.loading_cell);
      sKeys.put("layout/location_changes_sheet_0", za.co.jalvenex.photoaday.R.layout.location_changes_sheet);
      sKeys.put("layout/location_section_cell_0", za.co.jalvenex.photoaday.R.layout.location_section_cell);
      sKeys.put("layout/map_custom_infowindow_0", za.co.jalvenex.photoaday.R.layout.map_custom_infowindow);
      sKeys.put("layout/panel_section_0", za.co.jalvenex.photoaday.R.layout.panel_section);
      sKeys.put("layout/photo_cell_0", za.co.jalvenex.photoaday.R.layout.photo_cell);
      sKeys.put("layout/photo_collage_item_0", za.co.jalvenex.photoaday.R.layout.photo_collage_item);
      sKeys.put("layout/photo_grid_cell_0", za.co.jalvenex.photoaday.R.layout.photo_grid_cell);
      sKeys.put("layout/photo_grid_item_0", za.co.jalvenex.photoaday.R.layout.photo_grid_item);
      sKeys.put("layout/photo_section_cell_0", za.co.jalvenex.photoaday.R.layout.photo_section_cell);
      sKeys.put("layout/previous_photo_cell_0", za.co.jalvenex.photoaday.R.layout.previous_photo_cell);
      sKeys.put("layout/previous_photo_hover_0", za.co.jalvenex.photoaday.R.layout.previous_photo_hover);
      sKeys.put("layout/rating_filter_item_0", za.co.jalvenex.photoaday.R.layout.rating_filter_item);
      sKeys.put("layout/report_photo_option_cell_0", za.co.jalvenex.photoaday.R.layout.report_photo_option_cell);
      sKeys.put("layout/sticky_header_cell_0", za.co.jalvenex.photoaday.R.layout.sticky_header_cell);
      sKeys.put("layout/toolbar_single_0", za.co.jalvenex.photoaday.R.layout.toolbar_single);
      sKeys.put("layout/user_cell_0", za.co.jalvenex.photoaday.R.layout.user_cell);
      sKeys.put("layout/user_like_cell_0", za.co.jalvenex.photoaday.R.layout.user_like_cell);
      // The 73rd and last entry. A duplicate key here would replace an earlier entry without
      // error, so each tag string must stay unique.
      sKeys.put("layout/version_update_cell_0", za.co.jalvenex.photoaday.R.layout.version_update_cell);
    }
  }
}
