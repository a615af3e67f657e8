/*
 * Checks that each listed layout, inflated in the app's light theme, contains a view for every id
 * the app looks up in it, and that the view is of the class the app casts it to. LAYOUTS holds one
 * row per layout: the layout's resource name, then id:Type pairs separated by spaces. The single
 * test builds a table from simple class names to classes, then for each row resolves the layout
 * and each id by name and checks the found view with isInstance. Rows are read in order, and the
 * first failure stops the test with a message naming the layout and the pair.
 */
package org.telbevia.app;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.*;
import android.webkit.WebView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import abak.tr.com.boxedverticalseekbar.BoxedVertical;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.islamkhsh.CardSliderViewPager;
import com.github.vkay94.dtpv.DoubleTapPlayerView;
import com.github.vkay94.dtpv.youtube.YouTubeOverlay;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.volcaniccoder.bottomify.BottomifyNavigationView;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each layout, inflated in the app's theme, holds every id its class looks up, of the type the code casts it to. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    // layout, then id:Type for each view the code looks up in it
    private static final String[] LAYOUTS = {
            "activity_details lyt_parent:RelativeLayout swipe_layout:RelativeLayout "
                    + "shimmerlayout:RelativeLayout shimmer_view_container:ShimmerFrameLayout "
                    + "description_layout:RelativeLayout llbottom:LinearLayout llbottomparent:LinearLayout "
                    + "llcomments:RelativeLayout tv_layout:LinearLayout tv_top_layout:LinearLayout play:RelativeLayout "
                    + "playerlay:RelativeLayout video_view:DoubleTapPlayerView youTubeDoubleTap:YouTubeOverlay "
                    + "subtitle:SubtitleView preview:VideoView webView:WebView progressBar:ProgressBar "
                    + "img_back:ImageView img_back1:ImageView img_full_scr:ImageView img_subtitle:ImageView "
                    + "img_audio:ImageView aspect_ratio_iv:ImageView external_player_iv:ImageView "
                    + "volumn_control_iv:ImageView mxplayer:ImageView vlcplayer:ImageView lock_open:ImageView "
                    + "controller_xcreen:RelativeLayout playback:RelativeLayout playback1:ImageView "
                    + "playbackneg:ImageView playbackplus:ImageView playbacktext:TextView volumn_layout:LinearLayout "
                    + "volumn_seekbar:SeekBar volumn_tv:TextView rewind_layout:LinearLayout forward_layout:LinearLayout "
                    + "seekbar_layout:LinearLayout live_tv:TextView volumeLayout:ConstraintLayout volume:BoxedVertical "
                    + "brightnessLayout:ConstraintLayout brightness:BoxedVertical text_name:TextView imdbr:TextView "
                    + "date:TextView movieruntime:TextView tv_director:TextView tv_details:TextView "
                    + "tv_details2:TextView tv_detai45ls:TextView tv_detai45ls2:TextView textView19:TextView "
                    + "tv_related:TextView neveshte:TextView neveshte1:TextView commentHeadingf:TextView "
                    + "tv_title_tv:TextView poster_film:ImageView image_thumb:ImageView tv_thumb_iv:ImageView "
                    + "likes:LinearLayout like_progress:ProgressBar user_like:ImageView user_dislike:ImageView "
                    + "user_like_count:TextView user_dislike_count:TextView pepol_liked:TextView "
                    + "rating_persend:BoxedVertical add_fav:ImageButton add_fav_progress:ProgressBar "
                    + "share_iv2:ImageButton report_iv:ImageButton trailer_bt:Button btn_comment:Button "
                    + "et_comment:EditText gologin:Button gologin1:Button movierec:RelativeLayout "
                    + "series_buy:RelativeLayout movie_buy:RelativeLayout seasonDownloadLayout:RelativeLayout "
                    + "spinner_container:LinearLayout season_spinner:Spinner rv_related:RecyclerView "
                    + "rv_server_list:RecyclerView movie_server_list:RecyclerView "
                    + "recycle_view_activity_movie_genres:RecyclerView recycle_view_activity_movie_company:RecyclerView "
                    + "cast_rv:RecyclerView",
            "activity_download appBar:Toolbar coordinator_lyt:CoordinatorLayout progress_layout:LinearLayout "
                    + "download_rv:RecyclerView downloading_file_tv:TextView downloaded_file_rv:RecyclerView "
                    + "downloaded_file_tv:TextView",
            "activity_item_show toolbar:Toolbar adView:RelativeLayout coordinator_lyt:CoordinatorLayout "
                    + "tv_noitem:TextView item_progress_bar:ProgressBar shimmer_view_container:ShimmerFrameLayout "
                    + "swipe_layout:SwipeRefreshLayout recyclerView:RecyclerView",
            "activity_login toolbar:Toolbar background_view:View layoutcheck:CardView email:EditText "
                    + "signin:Button layoutlogin:CardView emailuser:TextView password:EditText login:Button "
                    + "back1:TextView forgetpass:TextView layoutregister:CardView name:TextInputEditText "
                    + "password1:TextInputEditText register:Button back2:TextView layoutforget:CardView "
                    + "backtomain:Button",
            "activity_profile toolbar:Toolbar user_iv:CircleImageView pro_pic_edit_image_view:ImageView "
                    + "name:TextInputEditText email:TextInputEditText phone:TextInputEditText "
                    + "genderSpinnerField:AutoCompleteTextView password:TextInputEditText "
                    + "currentPassword:TextInputEditText saveButton:Button setPasswordBtn:Button deactive_bt:Button "
                    + "progress_bar:ProgressBar",
            "activity_purchase_plan close_iv:ImageView pacakge_rv:RecyclerView no_tv:TextView "
                    + "progress_bar:ProgressBar",
            "activity_reply toolbar:Toolbar recyclerView:RecyclerView et_comment:EditText btn_comment:Button",
            "activity_settings_2 toolbar:Toolbar day_night:SwitchCompat notify_switch:SwitchCompat "
                    + "tv_term:LinearLayout share_layout:LinearLayout movieRequestLayout:LinearLayout "
                    + "code_progress:ProgressBar",
            "activity_splashscreen srclogo:ImageView serverlog:TextView tryagain:Button",
            "activity_subscription subscription_toolbar:Toolbar swipe_layout:SwipeRefreshLayout "
                    + "shimmer_view_container:ShimmerFrameLayout coordinator_lyt:CoordinatorLayout "
                    + "sub_root_layout:LinearLayout progress_bar:ProgressBar active_plan_card_view:CardView "
                    + "active_layout_title:RelativeLayout active_view:View active_user_name:TextView "
                    + "active_email:TextView active_active_plan:TextView active_expire_date:TextView dates:TextView "
                    + "upgrade_bt:Button no_current_sub_layout:LinearLayout history_header_layout:LinearLayout "
                    + "history_layout_title:RelativeLayout history_view:View sub_history_layout:LinearLayout "
                    + "inactive_sub_rv:RecyclerView no_history_tv:TextView",
            "activity_terms toolbar:Toolbar progressBar:ProgressBar webView:WebView",
            "activity_zarinpal_pay idpay:TextView idamout:TextView idamout1:TextView khdg:Button "
                    + "progress_bar:ProgressBar",
            "card_comment lyt_parent:View profile_img:ImageView name:TextView comments:TextView "
                    + "tv_replay:TextView verified:ImageView",
            "card_continue_watching lyt_parent:RelativeLayout image:ImageView name:TextView "
                    + "progressBar:ProgressBar delete:ImageView",
            "card_episode_item_vertical lyt_parent:RelativeLayout image:ImageView name:TextView "
                    + "play_status_tv:TextView seen:ImageView btnwhach:Button btndown:Button progress:ProgressBar",
            "card_genre_home tv_name:TextView btn_more:Button recyclerView:RecyclerView",
            "card_home_view lyt_parent:CardView image:ImageView image2:ImageView image3:ImageView "
                    + "name:TextView quality_tv:TextView release_date_tv:TextView",
            "card_live_tv lyt_parent:View image:ImageView name:TextView",
            "card_live_tv_home lyt_parent:CardView image:ImageView name:TextView",
            "card_nav_view card_view_home:CardView image:ImageView name:TextView",
            "card_nav_view_2 item_layout:LinearLayout selected_layout:LinearLayout image:ImageView "
                    + "name:TextView",
            "card_subtitle lyt_parent:View name:TextView",
            "custom_dialog_subtitle cancel:ImageView recyclerView:RecyclerView",
            "custom_snack_bar file_label:TextView snackBarInfo:TextView tv_undo:View",
            "dialog_actor back:RelativeLayout image_view_comment_dialog_close:ImageView img_actor:ImageView "
                    + "actor_name:TextView actor_movies:RecyclerView actor_progress:ProgressBar",
            "dialog_comment dialog_count:TextView image_view_comment_dialog_close:ImageView "
                    + "image_view_comment_dialog_empty:ImageView allcomments:RecyclerView progress_comment:ProgressBar "
                    + "et_comment1:EditText btn_comment1:ImageView progress_send:ProgressBar",
            "dialog_comment_reply toch:RelativeLayout dialog_count:TextView "
                    + "image_view_comment_dialog_close:ImageView image_view_comment_dialog_empty:ImageView "
                    + "allcomments:RecyclerView comment_reply_limit:RelativeLayout et_comment1:EditText "
                    + "btn_comment1:ImageView progress_send_reply:ProgressBar",
            "dialog_download click:RelativeLayout image_view_comment_dialog_close1:ImageView "
                    + "text_view_comment_dialog_count1:TextView pish:TextView adm:TextView",
            "dialog_log_out goinapp:Button",
            "exo_track_selection_dialog exo_track_selection_view:TrackSelectionView",
            "fragment_home search_root_layout:LinearLayout search_bar:CardView bt_menu:ImageView "
                    + "page_title_tv:TextView search_iv:ImageView logomain:ImageView swipe_layout:SwipeRefreshLayout "
                    + "scrollView:NestedScrollView slider_layout:View c_viewPager:CardSliderViewPager "
                    + "slider_layout1:View c_viewPager1:CardSliderViewPager genre_rv:RecyclerView "
                    + "continueWatchingLayout:LinearLayout continue_watching_clear_btn:Button "
                    + "recyclerViewContinueWatching:RecyclerView recyclerView_by_genre:RecyclerView "
                    + "shimmer:RelativeLayout shimmer_view_container:ShimmerFrameLayout "
                    + "coordinator_lyt:CoordinatorLayout tv_noitem:TextView",
            "fragment_livetv search_root_layout:LinearLayout search_bar:CardView bt_menu:ImageView "
                    + "page_title_tv:TextView search_iv:ImageView logomain:ImageView swipe_layout:SwipeRefreshLayout "
                    + "recyclerView:RecyclerView item_progress_bar:ProgressBar "
                    + "shimmer_view_container:ShimmerFrameLayout coordinator_lyt:CoordinatorLayout tv_noitem:TextView "
                    + "adView:RelativeLayout",
            "fragment_main_home vp_horizontal_ntb:CustomViewPager bottomify_nav:BottomifyNavigationView "
                    + "bottomify_nav_light:BottomifyNavigationView search_root_layout:LinearLayout",
            "fragment_movies search_root_layout:LinearLayout search_bar:CardView bt_menu:ImageView "
                    + "page_title_tv:TextView search_iv:ImageView logomain:ImageView swipe_layout:SwipeRefreshLayout "
                    + "recyclerView:RecyclerView item_progress_bar:ProgressBar "
                    + "shimmer_view_container:ShimmerFrameLayout coordinator_lyt:CoordinatorLayout tv_noitem:TextView "
                    + "gologin:Button adView:RelativeLayout",
            "item_genre text_view_item_genre_title:TextView",
            "item_grid_image_albums lyt_parent:CardView top_layout:CardView image:ImageView image2:ImageView "
                    + "image3:ImageView name:TextView quality_tv:TextView release_date_tv:TextView",
            "layout_cast_crew_item cast_crew_layout:LinearLayout cast_iv:CircleImageView "
                    + "crew_name_tv:TextView",
            "layout_country search_root_layout:LinearLayout search_bar:CardView bt_menu:ImageView "
                    + "page_title_tv:TextView search_iv:ImageView logomain:ImageView swipe_layout:SwipeRefreshLayout "
                    + "recyclerView:RecyclerView shimmer_view_container:ShimmerFrameLayout "
                    + "coordinator_lyt:CoordinatorLayout tv_noitem:TextView adView:RelativeLayout",
            "layout_country_item item_layout:LinearLayout card_view:CardView genre_name_tv:TextView",
            "layout_country_item_2 item_layout:LinearLayout card_view:CardView genre_name_tv:TextView",
            "layout_deactivate top_layout:LinearLayout close_iv:ImageView pass_et:EditText reason_et:EditText "
                    + "ok_bt:Button cancel_bt:Button progress_bar:ProgressBar",
            "layout_download_history item_view:RelativeLayout file_name_tv:TextView file_size_tv:TextView "
                    + "date_tv:TextView",
            "layout_file_download_item file_name_tv:TextView download_amount_tv:TextView "
                    + "progressBarOne:ProgressBar",
            "layout_genre_item item_layout:LinearLayout card_view:CardView genre_name_tv:TextView",
            "layout_genre_item_2 item_layout:LinearLayout card_view:CardView genre_name_tv:TextView",
            "layout_livetv_category_item tv_name:TextView btn_more:Button recyclerView:RecyclerView",
            "layout_package_item_2 linear_layout:LinearLayout package_tv:TextView",
            "layout_report appBar:Toolbar adView:RelativeLayout swipe_layout:SwipeRefreshLayout "
                    + "recyclerView:RecyclerView item_progress_bar:ProgressBar "
                    + "shimmer_view_container:ShimmerFrameLayout coordinator_lyt:CoordinatorLayout tv_noitem:TextView "
                    + "continue_watching_clear_btn:Button",
            "movie_report_dialog movie_title:TextView image_view_comment_dialog_close:ImageView "
                    + "page1:LinearLayout page2:LinearLayout radio_group_video:RadioGroup page3:LinearLayout "
                    + "radio_group_audio:RadioGroup page4:LinearLayout radio_group_subtitle:RadioGroup "
                    + "page5:TextInputLayout report_message_et:TextInputEditText submit_button:Button "
                    + "cancel_button:Button",
            "movie_request_dialog title:TextView nameEditText:TextInputEditText "
                    + "emailEditText:TextInputEditText movieNameEditText:TextInputEditText "
                    + "messageEditText:TextInputEditText sendButton:Button closeButton:Button",
            "password_entry_layout passwordEt:EditText confirmPasswordEt:EditText setButton:Button "
                    + "cancelButton:Button",
            "slider_item2 lyt_parent:View imageview:ImageView",
            "subscription_layout serial_no_tv:TextView plan_tv:TextView purchase_date_tv:TextView "
                    + "from_tv:TextView to_tv:TextView",
            "track_selection_dialog track_selection_dialog_tab_layout:TabLayout "
                    + "track_selection_dialog_view_pager:ViewPager track_selection_dialog_cancel_button:Button "
                    + "track_selection_dialog_ok_button:Button",
    };

    /**
     * One test covers every row, so a broken layout stops the loop at the first failing row and
     * the rows after it go unchecked in that run.
     */
    @Test
    public void everyLookedUpIdInflatesAsTheTypeTheCodeCasts() {
        // Keys are the exact strings used after the colon in LAYOUTS. A type name with no entry
        // here makes types.get return null, so the check throws a NullPointerException instead of
        // failing with the layout/pair message.
        Map<String, Class<?>> types = new HashMap<>();
        // Only simple names are keys, so a class counts once however it is imported. The
        // single-type import of androidx.appcompat.widget.Toolbar takes precedence over the
        // on-demand android.widget.* import, so "Toolbar" maps to the androidx class. Any new type
        // used in LAYOUTS must be added to this array and imported.
        for (Class<?> c : new Class<?>[]{AutoCompleteTextView.class, BottomifyNavigationView.class, BoxedVertical.class, Button.class, CardSliderViewPager.class, CardView.class, CircleImageView.class, ConstraintLayout.class, CoordinatorLayout.class, CustomViewPager.class, DoubleTapPlayerView.class, EditText.class, ImageButton.class, ImageView.class, LinearLayout.class, NestedScrollView.class, ProgressBar.class, RadioGroup.class, RecyclerView.class, RelativeLayout.class, SeekBar.class, ShimmerFrameLayout.class, Spinner.class, SubtitleView.class, SwipeRefreshLayout.class, SwitchCompat.class, TabLayout.class, TextInputEditText.class, TextInputLayout.class, TextView.class, Toolbar.class, TrackSelectionView.class, VideoView.class, View.class, ViewPager.class, WebView.class, YouTubeOverlay.class}) {
            // Two classes with the same simple name would share a key, and the later one in the
            // array would overwrite the earlier.
            types.put(c.getSimpleName(), c);
        }
        // Wrapping the application in AppThemeLight makes theme attributes that the layouts or
        // their widgets read resolve against the app's light theme. The bare application context
        // would supply whatever theme the application itself has instead.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppThemeLight);
        // Each row is independent: one layout is inflated per row, and only its own pairs are
        // looked up in it.
        for (String row : LAYOUTS) {
            // Splitting on single spaces relies on every concatenated fragment in LAYOUTS ending
            // with a space. If one did not, two pairs would join into a token like "a:Bb:C", and
            // its second field "Bb" would find no type. For example, "dialog_log_out
            // goinapp:Button" splits into the layout name and one pair.
            String[] words = row.split(" ");
            // getIdentifier looks the name up in the app's own package and returns 0 when there is
            // no layout by that name, so a misspelled or removed layout name surfaces here.
            int layout = context.getResources().getIdentifier(words[0], "layout", context.getPackageName());
            // The message is the layout name, so a failure here points at the row whose layout
            // could not be resolved.
            assertNotEquals(words[0], 0, layout);
            // The throwaway FrameLayout parent lets the root's layout_* attributes be read without
            // attaching the result, since attachToRoot is false. With attachToRoot false, a layout
            // whose root is <merge> throws InflateException, so every listed layout needs a real
            // root view.
            View root = LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
            // Index 0 is the layout name, so the pairs start at 1.
            for (int i = 1; i < words.length; i++) {
                // Each pair must contain exactly one colon: idType[0] is the id's resource name
                // and idType[1] the simple class name.
                String[] idType = words[i].split(":");
                // findViewById searches the inflated root and all its descendants, so the id can
                // sit at any depth of this layout. An id that is not in this layout yields null.
                View view = root.findViewById(context.getResources().getIdentifier(idType[0], "id", context.getPackageName()));
                // isInstance accepts subclasses, so a pair only sets a lower bound: a
                // TextInputEditText passes as EditText, and any view passes as View. It returns
                // false for null, so a missing id fails too. The message reads like
                // "activity_reply/et_comment:EditText".
                assertTrue(words[0] + "/" + words[i], types.get(idType[1]).isInstance(view));
            }
        }
    }
}
