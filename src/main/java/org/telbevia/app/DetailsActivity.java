/*
 * Shows one movie, series or live channel and plays its streams, either in a shared ExoPlayer
 * instance or, for web-hosted stream types, in a WebView. onCreate binds and wires the views. It
 * then either resumes a continue-watching entry from intent extras or calls initData, which picks
 * a Retrofit loader by vType to fill the lists behind the adapters. playStream sends each stream
 * to setupWebView or initVideoPlayer, which rebuilds the player, offers to resume from a Hawk
 * position and hands off to playVideo. The player listener copies position and duration into
 * static fields, which saveWatchHistory writes out in onDestroy.
 */
package org.telbevia.app;

import abak.tr.com.boxedverticalseekbar.BoxedVertical;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CastCrewAdapter;
import app.adapters.CommentsAdapter;
import app.adapters.PosterGridAdapter;
import app.adapters.CountryAdapter;
import app.adapters.DetailsGenreAdapter;
import app.adapters.EpisodeAdapter;
import app.adapters.MovieAdapter;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.vkay94.dtpv.DoubleTapPlayerView;
import com.github.vkay94.dtpv.youtube.YouTubeOverlay;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;
import com.orhanobut.hawk.Hawk;

import database.LocalDatabase;

import downloader.DownloadTask;

import app.download.dao.DownloadViewModel;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import app.misc.DimenUtils;
import app.misc.GridSpacingDecoration;
import app.misc.LocaleUtils;
import app.misc.MessageHelper;
import app.misc.SubscriptionUtils;
import app.misc.TrackSelectionDialog;
import app.misc.VpnChecker;

import app.continuewatching.ContinueWatchingItem;
import app.continuewatching.ContinueWatchingViewModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import org.telbevia.app.models.CastCrew;
import org.telbevia.app.models.CommonModels;
import org.telbevia.app.models.EpiModel;
import org.telbevia.app.models.GetCommentsModel;
import org.telbevia.app.models.PostCommentModel;
import org.telbevia.app.models.SubtitleModel;
import org.telbevia.app.models.home_content.Video;
import org.telbevia.app.models.single_details.Cast;
import org.telbevia.app.models.single_details.Director;
import org.telbevia.app.models.single_details.Episode;
import org.telbevia.app.models.single_details.Genre;
import org.telbevia.app.models.single_details.RelatedMovie;
import org.telbevia.app.models.single_details.Season;
import org.telbevia.app.models.single_details.SingleDetails;
import org.telbevia.app.models.single_details.Subtitle;
import org.telbevia.app.models.single_details_tv.SingleDetailsTV;
import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.apis.CommentApi;
import org.telbevia.app.network.apis.FavouriteApi;
import org.telbevia.app.network.apis.MovieApi;
import org.telbevia.app.network.apis.ReportApi;
import org.telbevia.app.network.apis.SingleDetailsApi;
import org.telbevia.app.network.apis.SingleDetailsTVApi;
import org.telbevia.app.network.apis.SubscriptionApi;
import org.telbevia.app.network.model.ActiveStatus;
import org.telbevia.app.network.model.FavoriteModel;
import org.telbevia.app.network.model.RatingModel;
import org.telbevia.app.network.model.config.PaymentConfig;
import org.telbevia.app.utils.MyAppClass;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import com.google.android.exoplayer2.util.Util;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements EpisodeAdapter.EpisodeActionListener so that episode and server rows call back into
 * onPlay. Many views and the player are static fields, so every instance of this screen shares
 * them, and each bindViews call points them at the views of the instance that made it.
 */
@SuppressLint("StaticFieldLeak")
public class DetailsActivity extends AppCompatActivity implements EpisodeAdapter.EpisodeActionListener {

    public static final String TAG = "DetailsActivity";
    /**
     * These static views are reassigned by bindViews in onCreate and again in onStart, so they
     * always belong to whichever instance bound last.
     */
    public static RelativeLayout playerLayout;
    public static LinearLayout bottomLayout;
    public static LinearLayout bottomParentLayout;
    public static RelativeLayout commentsLayout;
    public static ImageView backButton;
    public static ImageView backButton1;
    public static WebView webView;
    public static ProgressBar loadingProgress;
    public static ProgressBar commentProgress;
    /**
     * The one player shared by all instances. initVideoPlayer replaces it on every non-web stream
     * and releasePlayer sets it to null.
     */
    public static SimpleExoPlayer player;
    public static PlayerView playerView;
    public static SubtitleView subtitleView;
    public static ImageView fullscreenButton;
    /**
     * Written only by playerListener and onPlayerError. onPause reads it to decide whether to
     * pause, and setupWebView reads it to decide whether to release the player.
     */
    public static boolean isPlaying;
    /**
     * Flipped together with fullscreenMode and isFullscreenMode by toggleFullscreen and
     * onBackPressed.
     */
    public static boolean isFullscreen;
    /**
     * Set by playStream: true for player-based streams, false for web types. Both branches in
     * enterFullscreen and exitFullscreen apply the same layout params, so the value does not
     * change the result there.
     */
    public static boolean useFullLayout = true;
    /**
     * Holds the last source built by initVideoPlayer. setSubtitle merges a subtitle track onto
     * this source and prepares the player again from it.
     */
    public static MediaSource mediaSource;
    public static ImageView subtitleButton;
    public static ImageView playbackButton;
    public static ImageView audioButton;
    public static ImageView vlcButton;
    public static ImageView mxPlayerButton;
    /**
     * Holds the stream type of the current playback. It is stored in continue-watching rows so a
     * resumed item can be replayed, and the trailer button forces it to mp4.
     */
    private static String serverType;
    /**
     * Updated from the player on every state change and read by saveWatchHistory in onDestroy.
     * Because both fields are static, the last values seen are kept even after the player has been
     * released.
     */
    private static long watchPosition;
    private static long watchDuration;
    RelativeLayout replyLimitLayout;
    private LinearLayout rewindLayout;
    ImageView replySendButton;
    private ImageButton favButton;
    private LinearLayout forwardLayout;
    ProgressBar replyProgress;
    private TextView expandText;
    private ImageButton shareButton;
    private LinearLayout seekbarLayout;
    EditText replyInput;
    private TextView speedText;
    private ImageButton reportButton;
    ImageView posterImage;
    private DownloadViewModel downloadController;
    private TextView collapseText;
    ProgressBar favProgress;
    private TextView liveText;
    private TextView titleText;
    ProgressBar likeProgress;
    boolean isDarkMode;
    private Button trailerButton;
    private boolean fullscreenMode;
    private PosterGridAdapter actorAdapter;
    private TextView imdbText;
    private TextView releaseText;
    private ImageView thumbImage;
    private String currentProgramTime;
    private String currentProgramTitle;
    private TextView runtimeText;
    ProgressBar actorProgress;
    private TextView directorText;
    private TextView descriptionText;
    private ShimmerFrameLayout shimmerView;
    private RelativeLayout descriptionLayout;
    private TextView description2Text;
    private Button commentButton;
    private RelativeLayout parentLayout;
    private TextView relatedTitleText;
    private Button loginButton;
    private RecyclerView commentsRecycler;
    private TextView writingText;
    private Button loginButton1;
    /**
     * True while the player fills the screen. The back button and onBackPressed check it to leave
     * fullscreen instead of closing the screen.
     */
    private boolean isFullscreenMode;
    private TextView note1Text;
    private EditText commentInput;
    private RecyclerView genresRecycler;
    private RecyclerView serverRecycler;
    private CommentsAdapter commentAdapter;
    private RecyclerView companyRecycler;
    private RecyclerView episodeRecycler;
    /**
     * The five-second fallback timer started by playVideo on the first non-trailer play.
     * onBackPressed cancels it so it cannot reveal the player after the user has left.
     */
    CountDownTimer hideTimer;
    private LinearLayoutManager genreLayoutManager;
    private RecyclerView relatedRecycler;
    private DefaultTrackSelector trackSelector;
    private LinearLayoutManager companyLayoutManager;
    private RecyclerView castRecycler;
    DoubleTapPlayerView doubleTapView;
    private DetailsGenreAdapter genreAdapter;
    private Spinner seasonSpinner;
    public ImageView aspectRatioButton;
    private CountryAdapter countryAdapter;
    private LinearLayout spinnerContainer;
    public ImageView externalPlayerButton;
    private RelativeLayout playbackLayout;
    private ImageView playbackPlusButton;
    public ImageView volumeButton;
    private RelativeLayout movieRecLayout;
    private ImageView playbackMinusButton;
    private LinearLayout volumeLayout;
    private RelativeLayout seriesBuyLayout;
    private ImageView lockButton;
    private SeekBar volumeSeekBar;
    private RelativeLayout movieBuyLayout;
    private TextView volumeText;
    RelativeLayout controllerScreen;
    private TextView commentHeadingText;
    VideoView previewVideo;
    private TextView viewCountText;
    private RelativeLayout shimmerLayout;
    /**
     * Used as the divisor in setScreenBrightness. onCreate fills it from getBrightnessOnValue
     * before the first brightness call.
     */
    int maxBrightness;
    /**
     * Read from the layout params in onCreate, before any fullscreen change, so that every exit
     * from fullscreen can restore the original player height.
     */
    private int defaultPlayerHeight;
    private VpnChecker vpnChecker;
    ImageView emptyCommentImage;
    private boolean vpnActive;
    TextView commentCountText;
    private ContinueWatchingViewModel playerViewModel;
    TextView dislikeCountText;
    private AlertDialog subtitleDialog;
    TextView likeCountText;
    private RelativeLayout seasonDownloadLayout;
    TextView likedPercentText;
    private DownloadViewModel viewModel;
    private AudioManager audioManager;
    ConstraintLayout brightnessLayout;
    ConstraintLayout volumeContainer;
    RelativeLayout playerContainer;
    private String videoQuality;
    private MovieAdapter movieAdapter;
    private String subtitleTrack;
    private PosterGridAdapter relatedAdapter;
    private String serialName;
    private CastCrewAdapter castAdapter;
    private String tvTitle;
    String title;
    String thumbnailUrl;
    String contentId;
    private LinearLayout tvLayout;
    ProgressBar sendProgress;
    private LinearLayout tvTopLayout;
    EditText dialogCommentInput;
    private LinearLayout likesLayout;
    ImageView commentSendButton;
    private TextView tvTitleText;
    private ImageView tvThumbImage;
    CommentsAdapter replyAdapter;
    private ImageView dislikeButton;
    RecyclerView replyRecycler;
    private RelativeLayout swipeLayout;
    private ImageView likeButton;
    TextView replyCountText;
    /**
     * Toggled by lockButton. When true, the controller overlay has faded out and been set GONE.
     */
    boolean isLocked = false;
    /**
     * The playback speed factor. The plus and minus buttons step it by 0.1, between 0.2 and 3.0.
     */
    double playbackSpeed = 1.0;
    /**
     * For a movie it holds one entry per video file. For a series it holds one entry per season,
     * in API order, so a spinner position is also an index into this list.
     */
    private List<CommonModels> contentModels = new ArrayList<>();
    /**
     * Movie server rows, parallel to the movie entries in contentModels. It backs the
     * EpisodeAdapter in serverRecycler.
     */
    private List<EpiModel> episodeModels = new ArrayList<>();
    private List<CommonModels> relatedModels = new ArrayList<>();
    /**
     * Backs commentAdapter. loadComments appends each page, and the comment dialog and a
     * successful dialog post clear it before reloading.
     */
    private List<GetCommentsModel> comments = new ArrayList<>();
    private List<CommonModels> tempModels = new ArrayList<>();
    /**
     * Backs castAdapter. resetState clears it because both detail loaders append to it.
     */
    private List<CastCrew> castCrewList = new ArrayList<>();
    /**
     * Built by appending in the loaders, which is why resetState resets it first. Names are joined
     * with ", " and the text is shown in directorText.
     */
    private String directorNames = "";
    private String writerNames = "";
    private String contentType = "";
    /**
     * Genre names joined with " , ". It is used only in the share text.
     */
    private String genreNames = "";
    /**
     * The content kind from the intent: "movie", "tvseries" or "tv". It picks the loader, the Hawk
     * key prefix and whether watch history is saved.
     */
    private String vType = "";
    /**
     * The content id sent with every API call on this screen. A continue-watching launch replaces
     * it with the content_id extra.
     */
    private String contentIdValue = "";
    private String streamUrl = "";
    private boolean isFavorite = false;
    /**
     * Given as the subtitle URL to movie entries that have no subtitle files.
     */
    private String defaultSubtitleUrl = "Null";
    /**
     * The list the subtitle dialog shows. It is replaced whenever a movie, episode or playContent
     * model is selected, and its size decides whether subtitleButton is shown.
     */
    private List<SubtitleModel> subtitleModels = new ArrayList<>();
    /**
     * The URL of the stream playing now. The external-player buttons use it, and it is stored in
     * continue-watching rows.
     */
    private String currentUrl = "null";
    /**
     * Set from the intent. It makes initVideoPlayer resume from resumePosition without asking, and
     * it keeps the loaders from starting the trailer.
     */
    private boolean isContinueWatching = false;
    private boolean isTvLive = false;
    private boolean secondaryFlag = false;
    private String trailerUrl = "";
    /**
     * A resume position in milliseconds read from Hawk for the current id, or null when none is
     * stored or the stream is a trailer.
     */
    Long savedPosition = null;
    /**
     * Holds the user's rating: 1 liked, 0 disliked, 2 none. checkRating and removeRating set it,
     * and the like and dislike buttons read it to choose between adding and removing a rating.
     */
    int ratingState = 2;
    private String streamType = "";
    /**
     * Holds the display mode: 1 means fit and 2 means fill. aspectRatioButton alternates between
     * the two.
     */
    private int resizeMode = 1;
    /**
     * A resume position from the continue-watching extras. onPlay zeroes it so that a newly chosen
     * episode starts from the beginning.
     */
    long resumePosition = 0L;
    /**
     * Counts non-trailer plays started by initVideoPlayer. On a normal launch the first such play
     * makes it 1, which sends playVideo down the preview-video path; playVideo then bumps it to 2,
     * so later plays skip the preview.
     */
    int playCount = 0;
    /**
     * The texts of the selected radio buttons in the report dialog, plus the free message. All of
     * them are sent together at step 5.
     */
    String reportVideo = "";
    String reportAudio = "";
    String reportSubtitle = "";
    String reportMessage = "";
    /**
     * The current page of the report dialog, from 1 to 5. It lives on the activity, so only the
     * close icon, cancel on page 1 and a successful submit reset it to 1.
     */
    int reportStep = 1;
    String currentStreamUrl = "null";
    /**
     * Attached to each new player at the end of initVideoPlayer. Only state changes and errors do
     * any work here.
     */
    private Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onShuffleModeEnabledChanged(boolean value) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
        }

        @Override
        public void onIsPlayingChanged(boolean value) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int reason) {
        }

        // Maps player state to UI. Ready with playWhenReady means playing. Buffering shows the
        // spinner and disables the audio-track button. Ended deletes the continue-watching row.
        // Idle only clears isPlaying. Ready while paused hides the spinner and re-enables audio.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int state) {
            if (playWhenReady && state == Player.STATE_READY) {
                isPlaying = true;
                loadingProgress.setVisibility(View.GONE);
                audioButton.setEnabled(true);
            } else if (state != Player.STATE_READY) {
                if (state == Player.STATE_BUFFERING) {
                    isPlaying = false;
                    // The track dialog needs tracks that are not there while buffering, so the
                    // button stays disabled until the player is ready again.
                    audioButton.setEnabled(false);
                    loadingProgress.setVisibility(View.VISIBLE);
                } else if (state == Player.STATE_ENDED) {
                    // Trailers never get a continue-watching row, so only real content deletes one
                    // when it finishes. The item is built with zero progress and passed to delete.
                    if (!contentType.equals("trailer")) {
                        ContinueWatchingItem item = new ContinueWatchingItem(contentIdValue, title, thumbnailUrl, 0.0f, 0L, currentUrl, vType, serverType);
                        playerViewModel.delete(item);
                    }
                } else {
                    isPlaying = false;
                }
            } else {
                loadingProgress.setVisibility(View.GONE);
                isPlaying = false;
                audioButton.setEnabled(true);
            }
            // Recorded on every state change, so the fields hold the position and duration at the
            // last change, not at the moment of exit.
            watchPosition = player.getCurrentPosition();
            watchDuration = player.getDuration();
        }

        @Override
        public void onLoadingChanged(boolean value) {
        }

        @Override
        public void onRepeatModeChanged(int value) {
        }

        // Leaves the spinner visible and does not retry. The user has to pick a stream again.
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            isPlaying = false;
            loadingProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPositionDiscontinuity(int value) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }
    };
    /**
     * Comment paging state. The page number goes up on each scroll to the bottom, isCommentLoading
     * blocks overlapping requests, and noMoreComments stops paging after a short page.
     */
    int commentPage = 1;
    boolean isCommentLoading = false;
    boolean noMoreComments = false;
    private List<GetCommentsModel> replies = new ArrayList<>();
    /**
     * Paging state for the actor dialog. There is no end flag, so paging continues for as long as
     * the list reaches its bottom while idle.
     */
    private boolean isLoadingActors = false;
    private int actorPage = 1;
    private List<CommonModels> actorList = new ArrayList<>();

    /**
     * Returns false when there is no active network or it is not connected. onCreate uses it only
     * to show a no-internet message; loading still goes ahead.
     */
    private boolean isNetworkConnected() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Wraps every player-based stream as a progressive HTTP source with the user agent
     * "exoplayer". The context argument is not used.
     */
    private MediaSource buildMediaSource(Uri uri, Context context) {
        return new ProgressiveMediaSource.Factory(new DefaultHttpDataSourceFactory("exoplayer")).createMediaSource(uri);
    }

    /**
     * Shows a web-hosted stream in the WebView with JavaScript enabled. The player is released
     * only when isPlaying is true, so a paused player keeps its resources.
     */
    private void setupWebView(String url, Context context, String type) {
        if (isPlaying) {
            player.release();
        }
        loadingProgress.setVisibility(View.GONE);
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows or hides both buy overlays for paid content ("1"). A guest sees them with the fixed
     * texts. A logged-in user without an active subscription sees them, unless the config flag is
     * "1". If isSubscriptionExpired returns false, the status is refreshed and the overlays are
     * left as they are. Every other path, including free content, hides both.
     */
    private void checkPaidContent(String isPaid) {
        if (isPaid.equals("1")) {
            if (!SubscriptionUtils.isLoggedIn(this)) {
                seriesBuyLayout.setVisibility(View.VISIBLE);
                movieBuyLayout.setVisibility(View.VISIBLE);
                writingText.setText("\u0628\u0631\u0627\u06cc \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u0627\u06cc\u0646 \u0645\u062d\u062a\u0648\u0627 \u0627\u0628\u062a\u062f\u0627 \u0628\u0627\u06cc\u062f \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u062e\u0648\u062f \u0634\u0648\u06cc\u062f.");
                note1Text.setText("\u0628\u0631\u0627\u06cc \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u0627\u06cc\u0646 \u0645\u062d\u062a\u0648\u0627 \u0627\u0628\u062a\u062f\u0627 \u0628\u0627\u06cc\u062f \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u062e\u0648\u062f \u0634\u0648\u06cc\u062f.");
                loginButton.setText("\u0648\u0631\u0648\u062f / \u062b\u0628\u062a \u0646\u0627\u0645");
                loginButton1.setText("\u0648\u0631\u0648\u062f / \u062b\u0628\u062a \u0646\u0627\u0645");
                // Returns early so that the subscription checks below never run for a guest.
                return;
            }

            // A value of "1" in this config field lets logged-in users skip the subscription check
            if (!new LocalDatabase(this).getConfiguration().getPaymentConfig().getRazorpayKeySecret().equals("1")) {
                if (!SubscriptionUtils.isSubscriptionActive(this)) {
                    seriesBuyLayout.setVisibility(View.VISIBLE);
                    movieBuyLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // Returns before the hiding step, so the overlays keep whatever visibility they
                // had.
                if (!SubscriptionUtils.isSubscriptionExpired(this)) {
                    SubscriptionUtils.refreshSubscriptionStatus(this);
                    return;
                }
            }
        }
        // Reached for free content, when the flag lets a logged-in user skip the check, or when
        // isSubscriptionExpired returns true.
        seriesBuyLayout.setVisibility(View.GONE);
        movieBuyLayout.setVisibility(View.GONE);
    }

    /**
     * Prepares the shared player with mediaSource and starts it at position. A trailer is prepared
     * paused with its controller shown, and the watch count is not updated. The first non-trailer
     * play shows the preview video first. Any other play starts at once.
     */
    private void playVideo(long position) {
        PaymentConfig paymentConfig = new LocalDatabase(this).getConfiguration().getPaymentConfig();
        if (contentType.equals("trailer")) {
            playerContainer.setVisibility(View.VISIBLE);
            // The two boolean arguments reset the position and state, so a trailer always starts
            // at 0 whatever position is passed in.
            player.prepare(mediaSource, true, false);
            playerView.setPlayer(player);
            player.setPlayWhenReady(false);
            playerView.showController();
            return;
        }
        // See playCount. On a continue-watching launch it stays 0 here, so a resumed item never
        // reaches this preview path.
        if (playCount == 1) {
            // The main stream is prepared and seeked here, but the container stays hidden and play
            // is not started until the preview ends or the timer fires.
            player.prepare(mediaSource, true, false);
            playerView.setPlayer(player);
            player.seekTo(position);
            playerContainer.setVisibility(View.GONE);
            previewVideo.setVisibility(View.VISIBLE);
            previewVideo.animate().alpha(1.0f);
            // The preview plays a URL read from a payment-config field, in the VideoView instead
            // of the shared player.
            previewVideo.setVideoURI(Uri.parse(paymentConfig.getPaypalClientId()));
            previewVideo.start();
            // When the preview completes, it slides down and fades over 500 ms, then goes GONE,
            // and the main player starts.
            previewVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerContainer.setVisibility(View.VISIBLE);
                    previewVideo.animate().translationY((float) previewVideo.getHeight()).alpha(0.0f).setDuration(500L).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            previewVideo.setVisibility(View.GONE);
                        }
                    });
                    player.setPlayWhenReady(true);
                }
            });
            // A fallback after 5 seconds that reveals the player only if the preview is no longer
            // playing, for example when it failed to start. While the preview is still playing,
            // the completion listener handles the switch.
            hideTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onFinish() {
                    if (previewVideo.isPlaying()) {
                        return;
                    }
                    playerContainer.setVisibility(View.VISIBLE);
                    previewVideo.animate().translationY((float) previewVideo.getHeight()).alpha(0.0f).setDuration(500L).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            previewVideo.setVisibility(View.GONE);
                        }
                    });
                    player.setPlayWhenReady(true);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                }
            }.start();
            // Moves the count past 1 so that later plays in this screen go straight to the else
            // branch.
            playCount++;
        } else {
            playerContainer.setVisibility(View.VISIBLE);
            player.prepare(mediaSource, true, false);
            playerView.setPlayer(player);
            player.setPlayWhenReady(true);
            // Seeks only for a positive position. A zero position keeps the start that prepare has
            // just set.
            if (position > 0) {
                player.seekTo(position);
            }
            playerView.showController();
        }
        // Sends the view-count request for both non-trailer paths.
        updateWatchCount();
    }


    /**
     * Asks the server to remove this content from the user's favourites. In every outcome the
     * button comes back and its spinner hides. isFavorite and the icon are set to match the
     * server's status.
     */
    private void removeFromFavorites() {
        RetrofitClient.getRetrofitInstance().create(FavouriteApi.class).removeFromFavorite("YOUR_API_KEY", SubscriptionUtils.getUserId2(this), contentIdValue).enqueue(new Callback<FavoriteModel>() {
            @Override
            public void onFailure(Call<FavoriteModel> call, Throwable t) {
                favButton.setVisibility(View.VISIBLE);
                favProgress.setVisibility(View.GONE);
                new MessageHelper(DetailsActivity.this).showError(getString(R.string.fetch_error));
            }

            @Override
            public void onResponse(Call<FavoriteModel> call, Response<FavoriteModel> response) {
                if (response.code() == 200) {
                    favButton.setVisibility(View.VISIBLE);
                    favProgress.setVisibility(View.GONE);
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        isFavorite = false;
                        new MessageHelper(DetailsActivity.this).showSuccess(response.body().getMessage());
                        favButton.setImageResource(R.drawable.ic_favorite_border_white);
                        return;
                    }
                    // A non-success status means the item is still a favourite, so the filled icon
                    // is restored.
                    isFavorite = true;
                    new MessageHelper(DetailsActivity.this).showError(response.body().getMessage());
                    favButton.setImageResource(R.drawable.ic_favorite_white);
                } else {
                    favButton.setVisibility(View.VISIBLE);
                    favProgress.setVisibility(View.GONE);
                    new MessageHelper(DetailsActivity.this).showError(getString(R.string.error_toast));
                }
            }
        });
    }

    /**
     * Clears the user's rating on the server. On success the state goes back to 2 (no rating),
     * both outlines return, and checkRating refreshes the counts. checkRating also restores
     * likesLayout, which is why this branch does not restore it.
     */
    private void removeRating() {
        RetrofitClient.getRetrofitInstance().create(FavouriteApi.class).removevideorating("YOUR_API_KEY", SubscriptionUtils.getUserId2(this), contentIdValue).enqueue(new Callback<FavoriteModel>() {
            @Override
            public void onFailure(Call<FavoriteModel> call, Throwable t) {
                likesLayout.setVisibility(View.VISIBLE);
                likeProgress.setVisibility(View.GONE);
                new MessageHelper(DetailsActivity.this).showError(getString(R.string.error_toast));
            }

            @Override
            public void onResponse(Call<FavoriteModel> call, Response<FavoriteModel> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        ratingState = 2;
                        new MessageHelper(DetailsActivity.this).showSuccess(response.body().getMessage());
                        dislikeButton.setImageDrawable(getResources().getDrawable(R.drawable.thumb_down_outline));
                        likeButton.setImageDrawable(getResources().getDrawable(R.drawable.thumb_up_outline));
                        DetailsActivity.this.checkRating();
                        return;
                    }
                    likesLayout.setVisibility(View.VISIBLE);
                    likeProgress.setVisibility(View.GONE);
                    new MessageHelper(DetailsActivity.this).showError(response.body().getMessage());
                    return;
                }
                likesLayout.setVisibility(View.VISIBLE);
                likeProgress.setVisibility(View.GONE);
                new MessageHelper(DetailsActivity.this).showError(getString(R.string.error_toast));
            }
        });
    }

    /**
     * Uses request code 1, which onRequestPermissionsResult checks for. The rationale toast
     * appears only when the system reports that the user has already denied once.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            Toast.makeText(this, "دسترسی برنامه به فایل ها بسته شده لطفا این دسترسی را باز کنید.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a 10-second Snackbar whose content is replaced by a custom layout. Its action view
     * opens ReportsActivity. An empty label hides the label line, and only the info text shows.
     */
    private void showSnackbar(String label, String info) {
        final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "", Snackbar.LENGTH_LONG);
        View inflate = getLayoutInflater().inflate(R.layout.custom_snack_bar, null);
        TextView textView = inflate.findViewById(R.id.file_label);
        ((TextView) inflate.findViewById(R.id.snackBarInfo)).setText(info);
        textView.setText(label);
        if (label.equals("")) {
            textView.setVisibility(View.GONE);
        }
        inflate.findViewById(R.id.tv_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
                startActivity(new Intent(DetailsActivity.this, ReportsActivity.class));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        // The default background and padding are cleared and the custom view is inserted at index
        // 0, so only the custom layout's look is visible.
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarLayout.setBackgroundColor(0);
        snackbarLayout.setPadding(0, 0, 0, 0);
        snackbarLayout.addView(inflate, 0);
        snackbar.setDuration(10000);
        snackbar.show();
    }

    /**
     * Posts a comment from the inline box on the screen. The button is re-enabled in every
     * outcome. On success the local comment list is cleared but not reloaded, because the dialog
     * reloads it when opened.
     */
    private void postComment(String videoId, String userId, String commentText) {
        RetrofitClient.getRetrofitInstance().create(CommentApi.class).postComment("YOUR_API_KEY", videoId, userId, commentText).enqueue(new Callback<PostCommentModel>() {
            @Override
            public void onFailure(Call<PostCommentModel> call, Throwable t) {
                DetailsActivity.this.commentButton.setEnabled(true);
            }

            @Override
            public void onResponse(Call<PostCommentModel> call, Response<PostCommentModel> response) {
                DetailsActivity.this.commentButton.setEnabled(true);
                // A null body covers non-2xx replies and bodies that could not be parsed. Both
                // show the generic error.
                if (response.body() == null) {
                    new MessageHelper(DetailsActivity.this).showError(getString(R.string.error_toast));
                    return;
                }
                if (response.body().getStatus().equals("success")) {
                    DetailsActivity.this.comments.clear();
                    DetailsActivity.this.commentInput.setText("");
                    new MessageHelper(DetailsActivity.this).showSuccess(response.body().getMessage());
                    return;
                }
                new MessageHelper(DetailsActivity.this).showError(response.body().getMessage());
            }
        });
    }

    /**
     * Posts a comment from the comment dialog. On success it restarts paging: the recycler views
     * and list are cleared, the page is reset to 1 and the first page is fetched again, so the new
     * comment appears in server order.
     */
    private void postCommentAndRefresh(String videoId, String userId, String commentText) {
        RetrofitClient.getRetrofitInstance().create(CommentApi.class).postComment("YOUR_API_KEY", videoId, userId, commentText).enqueue(new Callback<PostCommentModel>() {
            @Override
            public void onFailure(Call<PostCommentModel> call, Throwable t) {
                DetailsActivity.this.commentSendButton.setVisibility(View.VISIBLE);
                DetailsActivity.this.sendProgress.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<PostCommentModel> call, Response<PostCommentModel> response) {
                DetailsActivity.this.commentSendButton.setVisibility(View.VISIBLE);
                DetailsActivity.this.sendProgress.setVisibility(View.GONE);
                if (response.body() == null) {
                    new MessageHelper(DetailsActivity.this).showError(getString(R.string.error_toast));
                    return;
                }
                if (response.body().getStatus().equals("success")) {
                    DetailsActivity.this.commentsRecycler.removeAllViews();
                    DetailsActivity.this.comments.clear();
                    DetailsActivity detailsActivity = DetailsActivity.this;
                    detailsActivity.commentPage = 1;
                    detailsActivity.loadComments(1);
                    DetailsActivity.this.dialogCommentInput.setText("");
                    new MessageHelper(DetailsActivity.this).showSuccess(response.body().getMessage());
                    return;
                }
                new MessageHelper(DetailsActivity.this).showError(response.body().getMessage());
            }
        });
    }

    /**
     * Saves progress for movies and series only. It stores a continue-watching row with a whole
     * percent, then keeps the position in Hawk under "m_" or "s_" plus contentId. The duration
     * goes under "me_" or "se_" only the first time, because the method returns early once one
     * exists.
     */
    private void saveWatchHistory() {
        if (!vType.equals("tv") && !contentType.equals("trailer")) {
            try {
                long position = watchPosition;
                long duration = watchDuration;
                float percent = 0.0f;
                // Skipping a zero position or duration avoids dividing by zero in calculatePercent
                // and leaves the percent at 0.
                if (!(position == 0 || duration == 0)) {
                    percent = (float) calculatePercent(position, duration);
                }
                ContinueWatchingItem item = new ContinueWatchingItem(contentIdValue, title, thumbnailUrl, percent, position, currentUrl, vType, serverType);
                playerViewModel.update(item);
                if (vType.equals("movie")) {
                    // contentId is the id that initVideoPlayer last received, for example an
                    // episode id, so resume positions are kept per file or episode, not per title.
                    Hawk.put("m_" + contentId, position);
                    if (Hawk.get("me_" + contentId) != null) {
                        return;
                    }
                    Hawk.put("me_" + contentId, duration);
                } else if (vType.equals("tvseries")) {
                    Hawk.put("s_" + contentId, position);
                    if (Hawk.get("se_" + contentId) != null) {
                        return;
                    }
                    Hawk.put("se_" + contentId, duration);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts a reply under commentId. On success it reloads the whole reply list through
     * loadReplies and clears the input. The send button and its spinner are restored in every
     * outcome.
     */
    private void postReply(String replyText, String videoId, String commentId) {
        String userId = SubscriptionUtils.getUserId2(this);
        RetrofitClient.getRetrofitInstance().create(CommentApi.class).postReply("YOUR_API_KEY", videoId, userId, replyText, commentId).enqueue(new Callback<PostCommentModel>() {
            @Override
            public void onFailure(Call<PostCommentModel> call, Throwable t) {
                DetailsActivity.this.replySendButton.setVisibility(View.VISIBLE);
                DetailsActivity.this.replyProgress.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<PostCommentModel> call, Response<PostCommentModel> response) {
                DetailsActivity.this.replySendButton.setVisibility(View.VISIBLE);
                DetailsActivity.this.replyProgress.setVisibility(View.GONE);
                if (response.body() == null) {
                    new MessageHelper(DetailsActivity.this).showError(getString(R.string.error_toast));
                    return;
                }
                if (response.body().getStatus().equals("success")) {
                    DetailsActivity.this.replyRecycler.removeAllViews();
                    DetailsActivity.this.replies.clear();
                    DetailsActivity.this.loadReplies(commentId);
                    DetailsActivity.this.replyInput.setText("");
                    new MessageHelper(DetailsActivity.this).showSuccess(response.body().getMessage());
                    return;
                }
                new MessageHelper(DetailsActivity.this).showError(response.body().getMessage());
            }
        });
    }

    /**
     * Fire-and-forget view-count request. Failures are only printed, and the response is ignored.
     */
    private void updateWatchCount() {
        RetrofitClient.getRetrofitInstance().create(SubscriptionApi.class).setwatch_count("YOUR_API_KEY", contentIdValue).enqueue(new Callback<ActiveStatus>() {
            @Override
            public void onFailure(Call<ActiveStatus> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<ActiveStatus> call, Response<ActiveStatus> response) {
            }
        });
    }

    /**
     * Adds this content to favourites. Unlike removal, a non-success status leaves isFavorite and
     * the icon unchanged.
     */
    private void addToFavorites() {
        RetrofitClient.getRetrofitInstance().create(FavouriteApi.class).addToFavorite("YOUR_API_KEY", SubscriptionUtils.getUserId2(this), contentIdValue).enqueue(new Callback<FavoriteModel>() {
            @Override
            public void onFailure(Call<FavoriteModel> call, Throwable t) {
                favButton.setVisibility(View.VISIBLE);
                favProgress.setVisibility(View.GONE);
                new MessageHelper(DetailsActivity.this).showError(getString(R.string.error_toast));
            }

            @Override
            public void onResponse(Call<FavoriteModel> call, Response<FavoriteModel> response) {
                if (response.code() == 200) {
                    favButton.setVisibility(View.VISIBLE);
                    favProgress.setVisibility(View.GONE);

                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        new MessageHelper(DetailsActivity.this).showSuccess(response.body().getMessage());
                        isFavorite = true;
                        favButton.setImageResource(R.drawable.ic_favorite_white);
                        return;
                    }
                    new MessageHelper(DetailsActivity.this).showError(response.body().getMessage());

                } else {
                    favButton.setVisibility(View.VISIBLE);
                    favProgress.setVisibility(View.GONE);
                    new MessageHelper(DetailsActivity.this).showError(getString(R.string.error_toast));
                }

            }
        });
    }

    /**
     * Sends "1" for a like or "0" for a dislike. On success checkRating redraws the icons, counts
     * and percent and restores likesLayout. On failure the layout is restored here, and the icons
     * keep their old state.
     */
    private void addRating(String rating) {
        RetrofitClient.getRetrofitInstance().create(FavouriteApi.class).addvideorating("YOUR_API_KEY", SubscriptionUtils.getUserId2(this), rating, contentIdValue).enqueue(new Callback<FavoriteModel>() {
            @Override
            public void onFailure(Call<FavoriteModel> call, Throwable t) {
                likesLayout.setVisibility(View.VISIBLE);
                likeProgress.setVisibility(View.GONE);
                new MessageHelper(DetailsActivity.this).showError(getString(R.string.error_toast));
            }

            @Override
            public void onResponse(Call<FavoriteModel> call, Response<FavoriteModel> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        new MessageHelper(DetailsActivity.this).showSuccess(response.body().getMessage());
                        checkRating();
                        return;
                    }
                    likesLayout.setVisibility(View.VISIBLE);
                    likeProgress.setVisibility(View.GONE);
                    new MessageHelper(DetailsActivity.this).showError(response.body().getMessage());

                } else {
                    likesLayout.setVisibility(View.VISIBLE);
                    likeProgress.setVisibility(View.GONE);

                    new MessageHelper(DetailsActivity.this).showError(getString(R.string.error_toast));
                }

            }
        });
    }

    /**
     * Returns true when the package manager knows the package name. A missing package comes back
     * as false through NameNotFoundException.
     */
    private boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Integer percent, truncated. For example, 45000 ms of 180000 ms gives 4500000 / 180000 = 25.
     * The caller makes sure duration is never 0.
     */
    private long calculatePercent(long position, long duration) {
        return (position * 100) / duration;
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the system brightness setting, or returns 0 when the setting is not found.
     */
    public static int getScreenBrightness(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            return Settings.System.getInt(contentResolver, "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
            return 0;
        }
    }

    /**
     * Fetches one page of comments. A page shorter than 20 ends paging, so the server is taken to
     * send up to 20 per page. Every outcome clears the loading flag and the spinner, which lets
     * the scroll listener request again.
     */
    private void loadComments(int page) {
        RetrofitClient.getRetrofitInstance().create(CommentApi.class).getnumberComments("YOUR_API_KEY", contentIdValue, page).enqueue(new Callback<List<GetCommentsModel>>() {
            @Override
            public void onFailure(Call<List<GetCommentsModel>> call, Throwable t) {
                DetailsActivity.this.isCommentLoading = false;
                commentProgress.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<List<GetCommentsModel>> call, Response<List<GetCommentsModel>> response) {
                if (response.code() == 200) {
                    if (response.body().size() == 0 || response.body().size() < 20) {
                        noMoreComments = true;
                    }
                    // Pages are appended, so the caller must clear comments before asking for page
                    // 1, or rows repeat.
                    DetailsActivity.this.comments.addAll(response.body());
                    commentAdapter.notifyDataSetChanged();
                    // The empty image is only ever shown here and never hidden, which works
                    // because each dialog inflates a fresh copy.
                    if (comments.size() == 0) {
                        emptyCommentImage.setVisibility(View.VISIBLE);
                    }
                }
                isCommentLoading = false;
                commentProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks whether this content is already a favourite, sets isFavorite and the icon to match, and
     * shows the button. On failure nothing changes.
     */
    private void checkFavorite() {
        RetrofitClient.getRetrofitInstance().create(FavouriteApi.class).verifyFavoriteList("YOUR_API_KEY", SubscriptionUtils.getUserId2(this), contentIdValue).enqueue(new Callback<FavoriteModel>() {
            @Override
            public void onFailure(Call<FavoriteModel> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<FavoriteModel> call, Response<FavoriteModel> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        isFavorite = true;
                        favButton.setImageResource(R.drawable.ic_favorite_white);
                    } else {
                        isFavorite = false;
                        favButton.setImageResource(R.drawable.ic_favorite_border_white);
                    }

                    favButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fetches page "page" of titles for one cast member into actorList. Each Video becomes a
     * CommonModels whose type is "tvseries" when isTvseries is "1" and "movie" otherwise. Every
     * outcome clears isLoadingActors so that the next scroll can load more.
     */
    private void loadActorMovies(String starId, int page) {
        actorProgress.setVisibility(View.VISIBLE);
        RetrofitClient.getRetrofitInstance().create(MovieApi.class).getMovieByStarId("YOUR_API_KEY", starId, page).enqueue(new Callback<List<Video>>() {
            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                isLoadingActors = false;
                actorProgress.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                if (response.code() == 200) {
                    isLoadingActors = false;
                    actorProgress.setVisibility(View.GONE);
                    for (int i = 0; i < response.body().size(); i++) {
                        Video video = response.body().get(i);
                        CommonModels commonModels = new CommonModels();
                        commonModels.setImageUrl(video.getThumbnailUrl());
                        commonModels.setTitle(video.getTitle());
                        commonModels.setQuality(video.getimdb());
                        commonModels.setReleaseDate(video.getRelease());
                        commonModels.setVideoType(video.getIsTvseries().equals("1") ? "tvseries" : "movie");
                        commonModels.setId(video.getVideosId());
                        actorList.add(commonModels);
                    }
                    actorAdapter.notifyDataSetChanged();
                    return;
                }
                isLoadingActors = false;
                actorProgress.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Loads movie details. The callback fills the text views, genre and country rows, cast,
     * related titles and one server row per video file, then fades out the shimmer. Unless
     * resuming, it also prepares the trailer paused. A failed request leaves the shimmer running.
     */
    private void loadMovieDetails(String type, String id) {
        // The name strings and cast list are built by appending, so they are reset before a new
        // response arrives.
        resetState();
        RetrofitClient.getRetrofitInstance().create(SingleDetailsApi.class).getSingleDetails("YOUR_API_KEY", type, id).enqueue(new Callback<SingleDetails>() {
            @Override
            public void onFailure(Call<SingleDetails> call, Throwable t) {
            }

            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onResponse(Call<SingleDetails> call, Response<SingleDetails> apiResponse) {
                if (apiResponse.code() == 200) {
                    SingleDetails singleDetailsTv = apiResponse.body();
                    title = singleDetailsTv.getTitle();
                    serialName = title;
                    String isPaid = singleDetailsTv.getIsPaid();
                    checkPaidContent(isPaid);
                    trailerUrl = singleDetailsTv.getTrailerUrl();
                    thumbnailUrl = singleDetailsTv.getThumbnailUrl();

                    viewCountText.setText("\u0627\u06cc\u0646 \u0641\u06cc\u0644\u0645 " + singleDetailsTv.gettotal_view() + " \u0628\u0627\u0631 \u062a\u0648\u0633\u0637 \u06a9\u0627\u0631\u0628\u0631\u0627\u0646 \u0646\u0645\u0627\u062a\u06a9 \u062a\u0645\u0627\u0634\u0627 \u0634\u062f\u0647.");
                    genreLayoutManager = new LinearLayoutManager(DetailsActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    genreAdapter = new DetailsGenreAdapter(singleDetailsTv.getGenre(), DetailsActivity.this);
                    genresRecycler.setHasFixedSize(true);
                    genresRecycler.setAdapter(genreAdapter);
                    genresRecycler.setLayoutManager(genreLayoutManager);


                    companyLayoutManager = new LinearLayoutManager(DetailsActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    countryAdapter = new CountryAdapter(singleDetailsTv.getCountry(), DetailsActivity.this);
                    companyRecycler.setHasFixedSize(true);
                    companyRecycler.setAdapter(countryAdapter);
                    companyRecycler.setLayoutManager(companyLayoutManager);

                    // A resumed item is already playing its own stream, so the trailer is not
                    // loaded over it.
                    if (!isContinueWatching) {
                        if (trailerUrl != null && !trailerUrl.equalsIgnoreCase("")) {
                            playerLayout.setVisibility(View.VISIBLE);
                            trailerButton.setVisibility(View.VISIBLE);
                            currentUrl = trailerUrl;
                            // playStream rebuilds the player, and setPlayWhenReady(false) keeps
                            // the trailer paused until the user presses play.
                            playStream(trailerUrl, "mp4", DetailsActivity.this, contentIdValue);
                            player.setPlayWhenReady(false);
                        } else {
                            playerLayout.setVisibility(View.GONE);
                        }
                    }
                    titleText.setText(title);
                    imdbText.setText(singleDetailsTv.getimdbrating());
                    releaseText.setText(singleDetailsTv.getRelease());
                    runtimeText.setText(singleDetailsTv.getRuntime());
                    descriptionText.setText(singleDetailsTv.getDescription());
                    Picasso.get().load(singleDetailsTv.getThumbnailUrl()).placeholder(R.drawable.poster_placeholder).into(thumbImage);
                    Picasso.get().load(singleDetailsTv.getPosterUrl()).into(posterImage);
                    // Joins names with ", " and omits the separator after the last one. For
                    // example, two directors A and B give "A, B".
                    for (int i = 0; i < singleDetailsTv.getDirector().size(); i++) {
                        Director director = apiResponse.body().getDirector().get(i);
                        if (i == singleDetailsTv.getDirector().size() - 1) {
                            directorNames += director.getName();
                        } else {
                            directorNames += director.getName() + ", ";
                        }
                    }
                    if (directorNames == null || directorNames.equalsIgnoreCase("")) {
                        directorText.setVisibility(View.GONE);
                    } else {
                        directorText.setText("کارگردان : " + directorNames);
                    }

                    for (int i = 0; i < singleDetailsTv.getCast().size(); i++) {
                        Cast cast = singleDetailsTv.getCast().get(i);
                        CastCrew castCrew = new CastCrew();
                        castCrew.setId(cast.getStarId());
                        castCrew.setName(cast.getName());
                        castCrew.setUrl(cast.getUrl());
                        castCrew.setImageUrl(cast.getImageUrl());
                        castCrewList.add(castCrew);
                    }
                    castAdapter.notifyDataSetChanged();
                    // The second condition repeats the first, so the effect is the last name bare
                    // and the others followed by " , ".
                    for (int i = 0; i < singleDetailsTv.getGenre().size(); i++) {
                        Genre genre = singleDetailsTv.getGenre().get(i);
                        if (i == singleDetailsTv.getGenre().size() - 1) {
                            genreNames += genre.getName();
                        } else if (i == singleDetailsTv.getGenre().size() - 1) {
                            genreNames += genre.getName();
                        } else {
                            genreNames += genre.getName() + " , ";
                        }
                    }
                    List videoList = new ArrayList();
                    videoList.addAll(singleDetailsTv.getVideos());
                    // Builds the server list as two parallel models for each video file: a
                    // CommonModels with the stream and subtitles, and an EpiModel for the
                    // EpisodeAdapter row.
                    for (int i = 0; i < videoList.size(); i++) {
                        org.telbevia.app.models.single_details.Video video = (org.telbevia.app.models.single_details.Video) videoList.get(i);
                        CommonModels newS = new CommonModels();
                        EpiModel epiModel = new EpiModel();
                        newS.setTitle(video.getLabel());
                        newS.setStremURL(video.getFileUrl());
                        newS.setServerType(video.getFileType());
                        newS.setPosterUrl(singleDetailsTv.getThumbnailUrl());
                        epiModel.setEpi(video.getLabel());
                        epiModel.setserial(title);
                        epiModel.setid(video.getVideoFileId());
                        epiModel.setStreamURL(video.getFileUrl());
                        epiModel.setServerType(video.getFileType());
                        epiModel.settbligh("movie");
                        epiModel.setImageUrl(singleDetailsTv.getThumbnailUrl());

                        // If several files are mp4, streamUrl ends up as the last one.
                        if (video.getFileType().equals("mp4")) {
                            DetailsActivity.this.streamUrl = video.getFileUrl();
                        }

                        List subtitleList = new ArrayList();
                        List<SubtitleModel> emptySubtitles = new ArrayList<>();
                        subtitleList.addAll(singleDetailsTv.getVideos().get(i).getSubtitle());
                        if (subtitleList.size() != 0) {
                            List<SubtitleModel> subtitleModelList = new ArrayList<>();
                            for (int j = 0; j < subtitleList.size(); j++) {
                                Subtitle subtitle = (Subtitle) subtitleList.get(j);
                                SubtitleModel subtitleModel = new SubtitleModel();
                                subtitleModel.setUrl(subtitle.getUrl());
                                subtitleModel.setLanguage(subtitle.getLanguage());
                                subtitleModelList.add(subtitleModel);
                            }
                            // Only the first file's subtitles become the initial subtitle choices.
                            // Picking another server replaces them through onPlay.
                            if (i == 0) {
                                subtitleModels.addAll(subtitleModelList);
                            }

                            newS.setListSub(subtitleModelList);
                            epiModel.setSubtitleList(subtitleModelList);
                        } else {
                            epiModel.setSubtitleList(emptySubtitles);
                            newS.setSubtitleURL(defaultSubtitleUrl);
                        }
                        contentModels.add(newS);
                        episodeModels.add(epiModel);
                    }
                    MovieAdapter currentMovieAdapter = movieAdapter;
                    movieRecLayout.setVisibility(View.VISIBLE);
                    serverRecycler.setLayoutManager(new LinearLayoutManager(DetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    EpisodeAdapter adapter = new EpisodeAdapter(DetailsActivity.this, episodeModels, "movie");
                    // A cache of 100 keeps up to 100 off-screen rows bound instead of rebinding
                    // them while scrolling.
                    serverRecycler.setItemViewCacheSize(100);
                    serverRecycler.setAdapter(adapter);
                    adapter.setListener(DetailsActivity.this);

                    for (int i = 0; i < singleDetailsTv.getRelatedMovie().size(); i++) {
                        RelatedMovie related = singleDetailsTv.getRelatedMovie().get(i);
                        CommonModels newS = new CommonModels();
                        newS.setTitle(related.getTitle());
                        newS.setImageUrl(related.getThumbnailUrl());
                        newS.setId(related.getVideosId());
                        newS.setVideoType("movie");
                        newS.setIsPaid(related.getIsPaid());
                        newS.setReleaseDate(related.getRelease());
                        newS.setQuality(related.getimdb());
                        relatedModels.add(newS);
                    }

                    if (relatedModels.size() == 0) {
                        relatedTitleText.setVisibility(View.GONE);
                    }
                    relatedAdapter.notifyDataSetChanged();

                    // The line count is read right after setText, before a layout pass has run, so
                    // it may still show the previous text's count.
                    if (descriptionText.getLineCount() <= 3) {
                        expandText.setVisibility(View.GONE);
                        collapseText.setVisibility(View.GONE);
                    }
                    // Fades the shimmer over 300 ms, then stops it and removes it once the
                    // animation ends.
                    shimmerLayout.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            shimmerView.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the user's rating and the totals. It resets both icons to outlines, then fills the one
     * matching a status of "1" or "0" and sets ratingState. For any other status, ratingState
     * keeps its earlier value. likesLayout comes back in every outcome.
     */
    private void checkRating() {
        RetrofitClient.getRetrofitInstance().create(FavouriteApi.class).verifyvideorating("YOUR_API_KEY", SubscriptionUtils.getUserId2(this), contentIdValue).enqueue(new Callback<RatingModel>() {
            @Override
            public void onFailure(Call<RatingModel> call, Throwable t) {
                likesLayout.setVisibility(View.VISIBLE);
                likeProgress.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<RatingModel> call, Response<RatingModel> response) {
                likesLayout.setVisibility(View.VISIBLE);
                likeProgress.setVisibility(View.GONE);
                if (response.code() == 200) {
                    likeButton.setImageDrawable(getResources().getDrawable(R.drawable.thumb_up_outline));
                    dislikeButton.setImageDrawable(getResources().getDrawable(R.drawable.thumb_down_outline));

                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        likeButton.setImageDrawable(getResources().getDrawable(R.drawable.thumb_up));
                        ratingState = 1;
                    } else if (response.body().getStatus().equalsIgnoreCase("0")) {
                        dislikeButton.setImageDrawable(getResources().getDrawable(R.drawable.thumb_down));
                        ratingState = 0;
                    }

                    likeCountText.setText(response.body().getuser_likes_count());
                    dislikeCountText.setText(response.body().getuser_dislikes_count());
                    BoxedVertical boxedVertical = findViewById(R.id.rating_persend);

                    // A zero total skips the division. Otherwise, for example, 7 likes of 9
                    // ratings gives 0.777…, rounded to 78 percent, which also sets the vertical
                    // bar.
                    if (!response.body().getuser_rates_count().equals("0")) {
                        float total = Float.parseFloat(response.body().getuser_rates_count());
                        float ratio = Float.parseFloat(response.body().getuser_likes_count()) / total;
                        int percentage = Math.round(ratio * 100);
                        likedPercentText.setText(percentage + " درصد کاربران این فیلم را پیشنهاد کرده اند.");
                        boxedVertical.setValue(percentage);
                    } else {
                        likedPercentText.setText("هنوز امتیازی ثبت نشده.");
                    }
                }
            }
        });
    }


    /**
     * Loads series details. It works like loadMovieDetails, but adds related series and builds one
     * CommonModels per season holding that season's episodes. The season names feed the spinner,
     * whose selection fills episodeRecycler.
     */
    private void loadSeriesDetails(String type, String id) {
        resetState();
        spinnerContainer.setVisibility(View.VISIBLE);
        episodeRecycler.setVisibility(View.VISIBLE);
        List<String> seasonNames = new ArrayList<>();
        List<String> seasonNamesCopy = new ArrayList<>();
        RetrofitClient.getRetrofitInstance().create(SingleDetailsApi.class).getSingleDetails("YOUR_API_KEY", type, id).enqueue(new Callback<SingleDetails>() {
            @Override
            public void onFailure(Call<SingleDetails> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<SingleDetails> call, Response<SingleDetails> response) {
                if (response.code() == 200) {
                    SingleDetails singleDetailsTv = response.body();
                    String isPaid = singleDetailsTv.getIsPaid();
                    checkPaidContent(isPaid);
                    title = singleDetailsTv.getTitle();
                    thumbnailUrl = singleDetailsTv.getThumbnailUrl();
                    tvTitle = title;
                    titleText.setText(title);
                    imdbText.setText(singleDetailsTv.getimdbrating());
                    releaseText.setText(singleDetailsTv.getRelease());
                    runtimeText.setText(singleDetailsTv.getRuntime());
                    descriptionText.setText(singleDetailsTv.getDescription());

                    viewCountText.setText("\u0627\u067e\u06cc\u0632\u0648\u062f \u0647\u0627\u06cc \u0627\u06cc\u0646 \u0633\u0631\u06cc\u0627\u0644 " + singleDetailsTv.gettotal_view() + " \u0628\u0627\u0631 \u062a\u0648\u0633\u0637 \u06a9\u0627\u0631\u0628\u0631\u0627\u0646 \u0646\u0645\u0627\u062a\u06a9 \u062a\u0645\u0627\u0634\u0627 \u0634\u062f\u0647.");
                    genreLayoutManager = new LinearLayoutManager(DetailsActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    genreAdapter = new DetailsGenreAdapter(singleDetailsTv.getGenre(), DetailsActivity.this);
                    genresRecycler.setHasFixedSize(true);
                    genresRecycler.setAdapter(genreAdapter);
                    genresRecycler.setLayoutManager(genreLayoutManager);


                    companyLayoutManager = new LinearLayoutManager(DetailsActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    countryAdapter = new CountryAdapter(singleDetailsTv.getCountry(), DetailsActivity.this);
                    companyRecycler.setHasFixedSize(true);
                    companyRecycler.setAdapter(countryAdapter);
                    companyRecycler.setLayoutManager(companyLayoutManager);


                    Picasso.get().load(singleDetailsTv.getThumbnailUrl()).placeholder(R.drawable.poster_placeholder).into(thumbImage);
                    Picasso.get().load(singleDetailsTv.getPosterUrl()).into(posterImage);
                    trailerUrl = singleDetailsTv.getTrailerUrl();
                    thumbnailUrl = singleDetailsTv.getThumbnailUrl();
                    trailerButton.setVisibility(View.GONE);
                    // For a series, the old player is released before the trailer is prepared.
                    // playStream would stop it anyway, but this also clears playerView.
                    if (!isContinueWatching) {
                        if (trailerUrl == null || trailerUrl.equalsIgnoreCase("")) {
                            playerLayout.setVisibility(View.GONE);
                        } else {
                            playerLayout.setVisibility(View.VISIBLE);
                            releasePlayer();

                            trailerButton.setVisibility(View.VISIBLE);
                            currentUrl = trailerUrl;
                            playStream(currentUrl, "mp4", DetailsActivity.this, contentIdValue);
                            player.setPlayWhenReady(false);
                        }
                    }
                    for (int i = 0; i < singleDetailsTv.getDirector().size(); i++) {
                        Director director = singleDetailsTv.getDirector().get(i);
                        if (i == singleDetailsTv.getDirector().size() - 1) {
                            directorNames += director.getName();
                        } else {
                            directorNames += director.getName() + ", ";
                        }
                    }
                    if (directorNames == null || directorNames.equalsIgnoreCase("")) {
                        directorText.setVisibility(View.GONE);
                    } else {
                        directorText.setText("کارگردان : " + directorNames);
                    }
                    for (int i = 0; i < singleDetailsTv.getCast().size(); i++) {
                        Cast cast = singleDetailsTv.getCast().get(i);
                        CastCrew castCrew = new CastCrew();
                        castCrew.setId(cast.getStarId());
                        castCrew.setName(cast.getName());
                        castCrew.setUrl(cast.getUrl());
                        castCrew.setImageUrl(cast.getImageUrl());
                        castCrewList.add(castCrew);
                    }


                    castAdapter.notifyDataSetChanged();
                    for (int i = 0; i < singleDetailsTv.getGenre().size(); i++) {
                        Genre genre = singleDetailsTv.getGenre().get(i);
                        if (i == singleDetailsTv.getGenre().size() - 1) {
                            genreNames += genre.getName();
                        } else if (i == singleDetailsTv.getGenre().size() - 1) {
                            genreNames += genre.getName();
                        } else {
                            genreNames += genre.getName() + " , ";
                        }
                    }

                    for (int i = 0; i < singleDetailsTv.getRelatedTvseries().size(); i++) {

                        RelatedMovie relatedTv = singleDetailsTv.getRelatedTvseries().get(i);
                        CommonModels newS = new CommonModels();
                        newS.setTitle(relatedTv.getTitle());
                        newS.setImageUrl(relatedTv.getThumbnailUrl());
                        newS.setId(relatedTv.getVideosId());
                        newS.setVideoType("tvseries");
                        newS.setReleaseDate(relatedTv.getRelease());
                        newS.setQuality(relatedTv.getimdb());
                        newS.setIsPaid(relatedTv.getIsPaid());
                        relatedModels.add(newS);
                    }

                    if (relatedModels.size() == 0) {
                        relatedTitleText.setVisibility(View.GONE);
                    }

                    relatedAdapter.notifyDataSetChanged();

                    // The order of contentModels entries matches the order of seasonNames, so the
                    // spinner position selects the right episode list. This only holds if
                    // contentModels was empty beforehand, which initData makes sure of by clearing
                    // it.
                    for (int i = 0; i < singleDetailsTv.getSeason().size(); i++) {
                        Season season = singleDetailsTv.getSeason().get(i);
                        CommonModels newS = new CommonModels();
                        String seasons = season.getSeasonsName();
                        newS.setTitle(season.getSeasonsName());
                        seasonNames.add(season.getSeasonsName());
                        seasonNamesCopy.add(season.getSeasonsName());
                        List<EpiModel> episodeList = new ArrayList<>();
                        episodeList.clear();
                        for (int j = 0; j < singleDetailsTv.getSeason().get(i).getEpisodes().size(); j++) {
                            Episode episodes = singleDetailsTv.getSeason().get(i).getEpisodes().get(j);
                            EpiModel episodeModel = new EpiModel();
                            episodeModel.setSeson(seasons);
                            episodeModel.setEpi(episodes.getEpisodesName());
                            episodeModel.setserial(singleDetailsTv.getTitle());
                            episodeModel.setid(episodes.getEpisodesId());
                            episodeModel.settbligh("series");
                            episodeModel.setStreamURL(episodes.getFileUrl());
                            episodeModel.setServerType(episodes.getFileType());
                            episodeModel.setImageUrl(singleDetailsTv.getThumbnailUrl());
                            // Episodes take their subtitle list straight from the response.
                            episodeModel.setSubtitleList(episodes.getSubtitle());
                            episodeList.add(episodeModel);
                        }
                        newS.setListEpi(episodeList);
                        contentModels.add(newS);
                    }

                    // With no seasons the spinner is hidden, and episodeRecycler keeps no adapter.
                    if (seasonNames.size() > 0) {
                        setupSeasonSpinner(seasonNames);
                    } else {
                        spinnerContainer.setVisibility(View.GONE);
                    }


                    if (descriptionText.getLineCount() <= 3) {
                        expandText.setVisibility(View.GONE);
                        collapseText.setVisibility(View.GONE);
                    }
                    shimmerLayout.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            shimmerView.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }


    /**
     * Loads a live channel. It hides the description, shows the player, and prepares the stream
     * paused with the channel's own stream type and live id. With no stream URL it hides the
     * player and shows backButton1 instead. The current programme time and title are stored from
     * the response.
     */
    private void loadTvDetails(String type, String id) {
        RetrofitClient.getRetrofitInstance().create(SingleDetailsTVApi.class).getSingleDetails("YOUR_API_KEY", type, id).enqueue(new Callback<SingleDetailsTV>() {
            @Override
            public void onFailure(Call<SingleDetailsTV> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<SingleDetailsTV> call, Response<SingleDetailsTV> apiResponse) {
                if (apiResponse.code() == 200 && apiResponse.body() != null) {
                    descriptionLayout.setVisibility(View.GONE);
                    playerLayout.setVisibility(View.VISIBLE);
                    shimmerLayout.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {

                            shimmerView.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        }
                    });
                    // checkPaidContent is called only for paid channels, so for a free channel the
                    // buy overlays keep their layout defaults.
                    if (apiResponse.body().getIsPaid().equalsIgnoreCase("1")) {
                        checkPaidContent(apiResponse.body().getIsPaid());
                    }
                    SingleDetailsTV singleDetailsTv = apiResponse.body();
                    title = singleDetailsTv.getTvName();
                    titleText.setText(title);
                    // The title is shown in tvTitleText inside the TV layout. titleText is filled
                    // but hidden.
                    titleText.setVisibility(View.GONE);
                    tvTitleText.setText(title);
                    description2Text.setText(singleDetailsTv.getDescription());
                    streamUrl = singleDetailsTv.getStreamUrl();
                    thumbnailUrl = singleDetailsTv.getThumbnailUrl();
                    currentUrl = streamUrl;
                    Picasso.get().load(singleDetailsTv.getThumbnailUrl()).placeholder(R.drawable.poster_placeholder).into(tvThumbImage);
                    if (streamUrl != null && !streamUrl.equalsIgnoreCase("")) {
                        playStream(streamUrl, singleDetailsTv.getStreamFrom(), DetailsActivity.this, singleDetailsTv.getLiveTvId());
                        player.setPlayWhenReady(false);
                    } else {
                        playerLayout.setVisibility(View.GONE);
                        backButton1.setVisibility(View.VISIBLE);
                    }
                    currentProgramTime = singleDetailsTv.getCurrentProgramTime();
                    currentProgramTitle = singleDetailsTv.getCurrentProgramTitle();
                }
            }
        });
    }

    /**
     * Replaces the reply list with the full set for commentId. There is no paging. At 100 or more
     * replies, the limit notice appears.
     */
    private void loadReplies(String commentId) {
        RetrofitClient.getRetrofitInstance().create(CommentApi.class).getAllReply("YOUR_API_KEY", commentId).enqueue(new Callback<List<GetCommentsModel>>() {
            @Override
            public void onFailure(Call<List<GetCommentsModel>> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<List<GetCommentsModel>> call, Response<List<GetCommentsModel>> response) {
                if (response.code() == 200) {
                    // Clearing before addAll stops duplicates when a reply is posted and the list
                    // is reloaded.
                    replies.clear();
                    replyRecycler.removeAllViews();
                    replies.addAll(response.body());
                    replyAdapter.notifyDataSetChanged();
                    replyCountText.setText(replies.size() + " پاسخ ");
                    if (replies.size() >= 100) {
                        replyLimitLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Chooses the loader by vType. For "tv" it hides movie-only views and loads the channel.
     * Otherwise it creates the related and cast adapters, clears the lists and loads the series or
     * the movie, then checks favourite (when logged in) and rating.
     */
    private void initData() {
        vpnChecker = new VpnChecker(this);
        vpnActive = vpnChecker.isVpnActive();
        if (vType.equals("tv")) {
            isTvLive = true;
            subtitleButton.setVisibility(View.GONE);
            commentsLayout.setVisibility(View.GONE);
            episodeRecycler.setVisibility(View.VISIBLE);
            playerLayout.setVisibility(View.VISIBLE);
            tvLayout.setVisibility(View.VISIBLE);
            relatedTitleText.setVisibility(View.GONE);
            relatedRecycler.setVisibility(View.GONE);
            episodeRecycler.removeAllViews();
            contentModels.clear();
            relatedModels.clear();
            favButton.setVisibility(View.GONE);
            Log.e(TAG, "initGetData: TV");
            loadTvDetails(vType, contentIdValue);
            bottomLayout.setVisibility(View.GONE);
        } else {
            relatedAdapter = new PosterGridAdapter(this, relatedModels);
            relatedRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            relatedRecycler.setHasFixedSize(true);
            relatedRecycler.setAdapter(relatedAdapter);
            // These adapters are created here, not in onCreate, because a continue-watching launch
            // builds its own and skips initData.
            if (vType.equals("tvseries")) {
                relatedRecycler.removeAllViews();
                relatedModels.clear();
                episodeRecycler.removeAllViews();
                contentModels.clear();
                contentModels.clear();
                trailerButton.setVisibility(View.GONE);
                castAdapter = new CastCrewAdapter(this, castCrewList);
                castRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                castRecycler.setHasFixedSize(true);
                castRecycler.setAdapter(castAdapter);
                loadSeriesDetails(vType, contentIdValue);
                // This check runs before the async response can add subtitles, so on a fresh
                // screen it always sees the lists as they were before loading.
                if (subtitleModels.size() == 0) {
                    subtitleButton.setVisibility(View.GONE);
                }
            } else {
                contentModels.clear();
                relatedRecycler.removeAllViews();
                serverRecycler.removeAllViews();
                episodeModels.clear();
                relatedModels.clear();
                if (subtitleModels.size() == 0) {
                    subtitleButton.setVisibility(View.GONE);
                }
                castAdapter = new CastCrewAdapter(this, castCrewList);
                castRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                castRecycler.setHasFixedSize(true);
                castRecycler.setAdapter(castAdapter);
                loadMovieDetails(vType, contentIdValue);
            }
            if (SubscriptionUtils.isLoggedIn(this)) {
                checkFavorite();
            }

            checkRating();
        }
    }


    /**
     * Binds views and installs the click handlers that do not depend on content. onStart calls it
     * again, so it must stay safe to repeat: each call rebinds the static fields and replaces
     * these listeners.
     */
    public void bindViews() {
        bottomLayout = findViewById(R.id.llbottom);
        descriptionText = findViewById(R.id.tv_details);
        description2Text = findViewById(R.id.tv_details2);
        titleText = findViewById(R.id.text_name);
        imdbText = findViewById(R.id.imdbr);
        expandText = findViewById(R.id.tv_detai45ls);
        collapseText = findViewById(R.id.tv_detai45ls2);
        releaseText = findViewById(R.id.date);
        runtimeText = findViewById(R.id.movieruntime);
        directorText = findViewById(R.id.tv_director);
        swipeLayout = findViewById(R.id.swipe_layout);
        favButton = findViewById(R.id.add_fav);
        favProgress = findViewById(R.id.add_fav_progress);
        backButton = findViewById(R.id.img_back);
        shimmerLayout = findViewById(R.id.shimmerlayout);
        backButton1 = findViewById(R.id.img_back1);
        webView = findViewById(R.id.webView);
        loadingProgress = findViewById(R.id.progressBar);
        bottomParentLayout = findViewById(R.id.llbottomparent);
        playerLayout = findViewById(R.id.play);
        movieRecLayout = findViewById(R.id.movierec);
        seriesBuyLayout = findViewById(R.id.series_buy);
        movieBuyLayout = findViewById(R.id.movie_buy);
        relatedRecycler = findViewById(R.id.rv_related);
        mxPlayerButton = findViewById(R.id.mxplayer);
        vlcButton = findViewById(R.id.vlcplayer);
        relatedTitleText = findViewById(R.id.tv_related);
        writingText = findViewById(R.id.neveshte);
        note1Text = findViewById(R.id.neveshte1);
        shimmerView = findViewById(R.id.shimmer_view_container);
        genresRecycler = findViewById(R.id.recycle_view_activity_movie_genres);
        companyRecycler = findViewById(R.id.recycle_view_activity_movie_company);
        commentButton = findViewById(R.id.btn_comment);
        commentInput = findViewById(R.id.et_comment);
        loginButton = findViewById(R.id.gologin);
        loginButton1 = findViewById(R.id.gologin1);
        commentsLayout = findViewById(R.id.llcomments);
        playerView = findViewById(R.id.video_view);
        posterImage = findViewById(R.id.poster_film);
        subtitleView = findViewById(R.id.subtitle);
        fullscreenButton = findViewById(R.id.img_full_scr);
        aspectRatioButton = findViewById(R.id.aspect_ratio_iv);
        playerContainer = findViewById(R.id.playerlay);
        externalPlayerButton = findViewById(R.id.external_player_iv);
        volumeButton = findViewById(R.id.volumn_control_iv);
        volumeLayout = findViewById(R.id.volumn_layout);
        volumeSeekBar = findViewById(R.id.volumn_seekbar);
        volumeText = findViewById(R.id.volumn_tv);
        episodeRecycler = findViewById(R.id.rv_server_list);
        serverRecycler = findViewById(R.id.movie_server_list);
        seasonSpinner = findViewById(R.id.season_spinner);
        spinnerContainer = findViewById(R.id.spinner_container);
        subtitleButton = findViewById(R.id.img_subtitle);
        playbackButton = findViewById(R.id.playback1);
        playbackMinusButton = findViewById(R.id.playbackneg);
        lockButton = findViewById(R.id.lock_open);
        controllerScreen = findViewById(R.id.controller_xcreen);
        speedText = findViewById(R.id.playbacktext);
        playbackPlusButton = findViewById(R.id.playbackplus);
        playbackLayout = findViewById(R.id.playback);
        audioButton = findViewById(R.id.img_audio);
        // Disabled until playerListener sees the ready state, because the track dialog needs a
        // prepared player.
        audioButton.setEnabled(false);
        commentHeadingText = findViewById(R.id.commentHeadingf);
        viewCountText = findViewById(R.id.textView19);
        tvLayout = findViewById(R.id.tv_layout);
        tvTitleText = findViewById(R.id.tv_title_tv);
        tvTopLayout = findViewById(R.id.tv_top_layout);
        tvThumbImage = findViewById(R.id.tv_thumb_iv);
        likesLayout = findViewById(R.id.likes);
        likeProgress = findViewById(R.id.like_progress);
        likedPercentText = findViewById(R.id.pepol_liked);
        likeCountText = findViewById(R.id.user_like_count);
        dislikeCountText = findViewById(R.id.user_dislike_count);
        dislikeCountText = findViewById(R.id.user_dislike_count);
        dislikeButton = findViewById(R.id.user_dislike);
        likeButton = findViewById(R.id.user_like);
        rewindLayout = findViewById(R.id.rewind_layout);
        forwardLayout = findViewById(R.id.forward_layout);
        seekbarLayout = findViewById(R.id.seekbar_layout);
        liveText = findViewById(R.id.live_tv);
        castRecycler = findViewById(R.id.cast_rv);
        descriptionLayout = findViewById(R.id.description_layout);
        parentLayout = findViewById(R.id.lyt_parent);
        trailerButton = findViewById(R.id.trailer_bt);
        thumbImage = findViewById(R.id.image_thumb);
        shareButton = findViewById(R.id.share_iv2);
        reportButton = findViewById(R.id.report_iv);
        seasonDownloadLayout = findViewById(R.id.seasonDownloadLayout);
        expandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding lifts the limit to 100 lines, and collapsing puts it back to 3. That
                // matches the line-count check that hides both toggles for short descriptions.
                descriptionText.setMaxLines(100);
                collapseText.setVisibility(View.VISIBLE);
                expandText.setVisibility(View.GONE);
            }
        });
        collapseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                descriptionText.setMaxLines(3);
                collapseText.setVisibility(View.GONE);
                expandText.setVisibility(View.VISIBLE);
            }
        });
        // Locking fades the controller overlay out over 500 ms and sets it GONE when the fade
        // ends. Unlocking makes it visible first, so the fade in can be seen.
        lockButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"UseCompatLoadingForDrawables"})
            @Override
            public void onClick(View view) {
                ViewPropertyAnimator animate;
                AnimatorListenerAdapter animatorListenerAdapter;
                if (isLocked) {
                    lockButton.setImageDrawable(getResources().getDrawable(R.drawable.outline_lock_24));
                    isLocked = false;
                    controllerScreen.setVisibility(View.VISIBLE);
                    animate = controllerScreen.animate().alpha(1.0f).setDuration(500L);
                    animatorListenerAdapter = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                        }
                    };
                } else {
                    isLocked = true;
                    lockButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_lock_open_24));
                    animate = controllerScreen.animate().alpha(0.0f).setDuration(500L);
                    animatorListenerAdapter = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            controllerScreen.setVisibility(View.GONE);
                        }
                    };
                }
                animate.setListener(animatorListenerAdapter);
            }
        });
        commentHeadingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailsActivity.this.showCommentDialog();
            }
        });
        // Opens subscription for a logged-in user and login for a guest, then finishes this
        // screen, so returning means opening the details again.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if (SubscriptionUtils.isLoggedIn(DetailsActivity.this)) {
                    intent = new Intent(DetailsActivity.this, SubscriptionActivity.class);
                } else {
                    intent = new Intent(DetailsActivity.this, LoginActivity.class);
                }
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        loginButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if (SubscriptionUtils.isLoggedIn(DetailsActivity.this)) {
                    intent = new Intent(DetailsActivity.this, SubscriptionActivity.class);
                } else {
                    intent = new Intent(DetailsActivity.this, LoginActivity.class);
                }
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    public boolean isPlayerVisible() {
        return DetailsActivity.playerLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the static value last copied from the player, which can come from an earlier
     * instance of this screen.
     */
    public long getWatchPosition() {
        return watchPosition;
    }

    public long getWatchDuration() {
        return watchDuration;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return vType;
    }


    /**
     * Plays a model fullscreen, replaces the subtitle choices with the model's list (or none when
     * it is null), and shows the subtitle button only when there are choices.
     */
    public void playContent(CommonModels model) {
        isFullscreenMode = true;
        enterFullscreen();
        currentUrl = model.getStremURL();
        playStream(model.getStremURL(), model.getServerType(), this, model.getId());
        subtitleModels.clear();
        if (model.getListSub() != null) {
            subtitleModels.addAll(model.getListSub());
        }
        subtitleButton.setVisibility(subtitleModels.size() != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Pauses, stops and releases the shared player, then nulls it and detaches it from playerView.
     * Calling it with no player does nothing.
     */
    public void releasePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.release();
            player = null;
            playerView.setPlayer(null);
        }
    }

    /**
     * Opens a bottom dialog listing titles for one cast member. It resets paging to page 1, clears
     * the list, and loads the first page. When the grid reaches its bottom while no load is
     * running, the next page is requested.
     */
    public void showActorDialog(String starId, String starName, String actorBio,
                                String actorImageUrl) {
        actorPage = 1;
        Dialog dialog;
        if (isDarkMode) {
            dialog = new Dialog(DetailsActivity.this, R.style.PauseDialogdark);
        } else {
            dialog = new Dialog(DetailsActivity.this, R.style.PauseDialog);
        }
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DetailsActivity.this.getWindow().setLayout(-1, -1);
        layoutParams.gravity = 80;
        window.setAttributes(layoutParams);
        dialog.setContentView(R.layout.dialog_actor);
        RelativeLayout backIcon = dialog.findViewById(R.id.back);
        if (isDarkMode) {
            backIcon.setBackgroundColor(getResources().getColor(R.color.black));
        } else {
            backIcon.setBackgroundColor(getResources().getColor(R.color.white));
        }

        ImageView closeIcon = dialog.findViewById(R.id.image_view_comment_dialog_close);
        ImageView actorDialogImage = dialog.findViewById(R.id.img_actor);
        TextView actorDialogTitle = dialog.findViewById(R.id.actor_name);
        RecyclerView actorMoviesRecycler = dialog.findViewById(R.id.actor_movies);
        actorProgress = dialog.findViewById(R.id.actor_progress);
        actorDialogTitle.setText(starName);
        Picasso.get().load(actorImageUrl).placeholder(R.drawable.ic_account_circle_black).into(actorDialogImage);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Tablets and landscape phones get six columns, and portrait phones get three. The column
        // count is passed to the spacing decoration too, so the gaps match.
        if (getResources().getBoolean(R.bool.isTablet)) {
            actorMoviesRecycler.setLayoutManager(new GridLayoutManager(DetailsActivity.this, 6));
            actorMoviesRecycler.addItemDecoration(new GridSpacingDecoration(6, DimenUtils.dpToPx(DetailsActivity.this, 0), true));
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            actorMoviesRecycler.setLayoutManager(new GridLayoutManager(DetailsActivity.this, 6));
            actorMoviesRecycler.addItemDecoration(new GridSpacingDecoration(6, DimenUtils.dpToPx(DetailsActivity.this, 0), true));
        } else {
            actorMoviesRecycler.setLayoutManager(new GridLayoutManager(DetailsActivity.this, 3));
            actorMoviesRecycler.addItemDecoration(new GridSpacingDecoration(3, DimenUtils.dpToPx(DetailsActivity.this, 0), true));
        }
        actorMoviesRecycler.removeAllViews();
        actorList.clear();
        actorMoviesRecycler.setHasFixedSize(true);
        actorMoviesRecycler.setNestedScrollingEnabled(false);
        actorAdapter = new PosterGridAdapter(DetailsActivity.this, actorList);
        actorMoviesRecycler.setAdapter(actorAdapter);
        actorMoviesRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false at the bottom. Setting isLoadingActors before
                // the request stops repeated scroll events from firing overlapping loads.
                if (!recyclerView.canScrollVertically(1) && !isLoadingActors) {
                    actorPage++;
                    isLoadingActors = true;
                    loadActorMovies(starId, actorPage);
                }
            }
        });
        loadActorMovies(starId, actorPage);
        dialog.show();
    }

    /**
     * Applies brightness as a window fraction of maxBrightness. For example, 128 with a max of 255
     * gives about 0.50. The context argument is not used.
     */
    public void setScreenBrightness(Context context, int brightness) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = (float) brightness / maxBrightness;
        getWindow().setAttributes(attributes);
    }

    /**
     * Stores the chosen stream details and clears contentType. That makes the next playback count
     * as real content: it is saved to history and can resume, unlike a trailer.
     */
    public void setStreamInfo(String url, String quality, String subtitle) {
        currentUrl = url;
        videoQuality = quality;
        subtitleTrack = subtitle;
        contentType = "";
    }


    /**
     * Hides the details, goes fullscreen and locks to sensor landscape. Both layout branches fill
     * the parent.
     */
    @SuppressLint({"SourceLockedOrientationActivity"})
    public void enterFullscreen() {
        swipeLayout.setVisibility(View.GONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        if (useFullLayout) {
            playerLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        } else {
            playerLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        }
    }

    /**
     * Leaves fullscreen, locks portrait, and hides the player layout. When the WebView is showing,
     * it starts a fresh copy of this screen with the same vType and id, using NEW_TASK and
     * CLEAR_TOP, which reloads the screen.
     */
    @SuppressLint({"SourceLockedOrientationActivity"})
    public void exitFullscreen() {
        swipeLayout.setVisibility(View.VISIBLE);
        playerLayout.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (webView.getVisibility() == View.VISIBLE && webView != null) {
            Intent intent = new Intent(this, DetailsActivity.class);
            intent.putExtra("vType", vType);
            intent.putExtra("id", contentIdValue);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        if (useFullLayout) {
            playerLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, defaultPlayerHeight));
        } else {
            playerLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, defaultPlayerHeight));
        }
    }


    /**
     * Fills the season spinner. Each selection builds a new EpisodeAdapter over that season's
     * episodes and sets this activity as its listener, so rows call onPlay.
     */
    public void setupSeasonSpinner(List<String> list) {
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        seasonSpinner.setAdapter(arrayAdapter);
        seasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Clears the old rows before the new adapter is attached. The index pos matches
                // contentModels because the seasons were added in spinner order.
                DetailsActivity.this.episodeRecycler.removeAllViewsInLayout();
                DetailsActivity.this.episodeRecycler.setLayoutManager(new LinearLayoutManager(DetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                EpisodeAdapter adapter = new EpisodeAdapter(DetailsActivity.this, contentModels.get(pos).getListEpi(), "series");
                episodeRecycler.setAdapter(adapter);
                adapter.setListener(DetailsActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Adds an external WebVTT track to the current source by merging it with a single-sample
     * subtitle source. It then prepares the player again without resetting position, so playback
     * continues from where it was. A null URL only shows a toast.
     */
    public void setSubtitle(MediaSource source, String subtitleUrl, Context context) {
        if (subtitleUrl != null) {
            Uri uri = Uri.parse(subtitleUrl);
            Format subtitleFormat = Format.createTextSampleFormat(null, "text/vtt", -1, "en");
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, String.valueOf(getClass())), new DefaultBandwidthMeter());
            SingleSampleMediaSource subtitleSource = new SingleSampleMediaSource.Factory(dataSourceFactory).createMediaSource(uri, subtitleFormat, C.TIME_UNSET);
            MergingMediaSource mergedSource = new MergingMediaSource(source, subtitleSource);
            player.prepare(mergedSource, false, false);
            player.setPlayWhenReady(true);
        } else {
            Toast.makeText(context, "there is no subtitle", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Opens the reply dialog for one comment. It clears the list and starts loadReplies before the
     * dialog views are bound. This works because Retrofit delivers the callback on the main thread
     * only after this method has returned and assigned replyRecycler, replyAdapter and
     * replyCountText.
     */
    public void showReplyDialog(String contentId, String commentId) {
        replies.clear();
        Dialog dialog;
        if (isDarkMode) {
            dialog = new Dialog(DetailsActivity.this, R.style.PauseDialogdark);
        } else {
            dialog = new Dialog(DetailsActivity.this, R.style.PauseDialog);
        }
        loadReplies(commentId);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DetailsActivity.this.getWindow().setLayout(-1, -1);
        layoutParams.gravity = 80;
        window.setAttributes(layoutParams);
        dialog.setContentView(R.layout.dialog_comment_reply);
        ImageView emptyImage = dialog.findViewById(R.id.image_view_comment_dialog_empty);
        replyCountText = dialog.findViewById(R.id.dialog_count);
        ImageView closeIcon = dialog.findViewById(R.id.image_view_comment_dialog_close);
        RelativeLayout backLayout = dialog.findViewById(R.id.toch);
        replyRecycler = dialog.findViewById(R.id.allcomments);
        replyInput = dialog.findViewById(R.id.et_comment1);
        replyLimitLayout = dialog.findViewById(R.id.comment_reply_limit);
        replySendButton = dialog.findViewById(R.id.btn_comment1);
        replyProgress = dialog.findViewById(R.id.progress_send_reply);
        replyAdapter = new CommentsAdapter(DetailsActivity.this, replies);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), 1, false);
        replyRecycler.setAdapter(replyAdapter);
        replyRecycler.setLayoutManager(linearLayoutManager);
        replyRecycler.setHasFixedSize(true);
        replyRecycler.setNestedScrollingEnabled(false);
        // A guest is sent to login instead of posting. Empty input is rejected before any request,
        // and while a post is in flight the send button is swapped for a spinner.
        replySendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SubscriptionUtils.isLoggedIn(DetailsActivity.this)) {
                    if (!replyInput.getText().toString().equals("")) {
                        String replyText = replyInput.getText().toString();
                        postReply(replyText, contentId, commentId);
                        replySendButton.setVisibility(View.GONE);
                        replyProgress.setVisibility(View.VISIBLE);
                        return;
                    }
                    MessageHelper messageHelper = new MessageHelper(DetailsActivity.this);
                    messageHelper.showError(getString(R.string.comment_empty));
                    return;
                }
                startActivity(new Intent(DetailsActivity.this, LoginActivity.class));
                MessageHelper messageHelper = new MessageHelper(DetailsActivity.this);
                messageHelper.showError(getString(R.string.login_first));
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the comment dialog with paging reset: the list is cleared, the end flag is cleared,
     * and page 1 is requested. Because the callback arrives on the main thread later,
     * commentAdapter and the other dialog views are assigned before it touches them.
     */
    public void showCommentDialog() {
        comments.clear();
        noMoreComments = false;
        Dialog dialog;
        if (isDarkMode) {
            dialog = new Dialog(DetailsActivity.this, R.style.PauseDialogdark);
        } else {
            dialog = new Dialog(DetailsActivity.this, R.style.PauseDialog);
        }
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DetailsActivity.this.getWindow().setLayout(-1, -1);
        layoutParams.gravity = 80;
        window.setAttributes(layoutParams);
        dialog.setContentView(R.layout.dialog_comment);
        emptyCommentImage = dialog.findViewById(R.id.image_view_comment_dialog_empty);
        commentCountText = dialog.findViewById(R.id.dialog_count);
        commentCountText.setText("نظرات " + title);
        ImageView closeIcon = dialog.findViewById(R.id.image_view_comment_dialog_close);
        commentsRecycler = dialog.findViewById(R.id.allcomments);
        commentProgress = dialog.findViewById(R.id.progress_comment);
        dialogCommentInput = dialog.findViewById(R.id.et_comment1);
        commentSendButton = dialog.findViewById(R.id.btn_comment1);
        sendProgress = dialog.findViewById(R.id.progress_send);
        commentPage = 1;
        loadComments(1);
        commentAdapter = new CommentsAdapter(DetailsActivity.this, comments);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), 1, false);
        commentsRecycler.setAdapter(commentAdapter);
        commentsRecycler.setLayoutManager(linearLayoutManager);
        commentsRecycler.setHasFixedSize(true);
        commentsRecycler.setNestedScrollingEnabled(false);
        commentsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Asks for the next page only when more pages may exist, the list cannot scroll
                // further down, and no page is loading. The loading flag is set before the request
                // so that repeated scroll events do not double-load.
                if (!noMoreComments && !recyclerView.canScrollVertically(1) && !isCommentLoading) {
                    commentPage++;
                    DetailsActivity.this.isCommentLoading = true;
                    commentProgress.setVisibility(View.VISIBLE);
                    loadComments(commentPage);
                }
            }
        });
        commentSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SubscriptionUtils.isLoggedIn(DetailsActivity.this)) {
                    if (!dialogCommentInput.getText().toString().equals("")) {
                        String commentText = dialogCommentInput.getText().toString();
                        postCommentAndRefresh(contentIdValue, SubscriptionUtils.getUserId2(DetailsActivity.this), commentText);
                        commentSendButton.setVisibility(View.GONE);
                        sendProgress.setVisibility(View.VISIBLE);
                        return;
                    }
                    MessageHelper messageHelper = new MessageHelper(DetailsActivity.this);
                    messageHelper.showError(getString(R.string.comment_empty));
                    return;
                }
                startActivity(new Intent(DetailsActivity.this, LoginActivity.class));
                MessageHelper messageHelper = new MessageHelper(DetailsActivity.this);
                messageHelper.showError(getString(R.string.login_first));
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the description and hides the player. The back button uses it after leaving
     * fullscreen.
     */
    public void showDescription() {
        descriptionLayout.setVisibility(View.VISIBLE);
        playerLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the subtitle choices in an AlertDialog. The dialog is kept in subtitleDialog so that a
     * row click can close it after applying the track.
     */
    public void showSubtitleDialog(Context context, List<SubtitleModel> list) {
        LayoutInflater from = LayoutInflater.from(this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View inflate = from.inflate(R.layout.custom_dialog_subtitle, viewGroup, false);
        ImageView cancel = inflate.findViewById(R.id.cancel);
        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
        SubtitleAdapter subtitleAdapter = new SubtitleAdapter(context, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(subtitleAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inflate);
        subtitleDialog = builder.create();
        subtitleDialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subtitleDialog.cancel();
            }
        });
    }

    /**
     * A five-page report dialog. Page 1 is an intro. Pages 2 to 4 each need a radio choice for
     * video, audio and subtitle before moving on. Page 5 holds a free message and sends
     * everything. Next slides the current page out to the right, and back slides it out to the
     * left.
     */
    public void showReportDialog() {

        Dialog dialog = new Dialog(DetailsActivity.this, R.style.PauseDialogdark);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        getWindow().setLayout(-1, -1);
        layoutParams.gravity = 80;
        window.setAttributes(layoutParams);
        dialog.setContentView(R.layout.movie_report_dialog);

        TextView movie_title = dialog.findViewById(R.id.movie_title);
        ImageView closeIcon = dialog.findViewById(R.id.image_view_comment_dialog_close);
        RadioGroup radioGroupVideo = dialog.findViewById(R.id.radio_group_video);
        RadioGroup radioGroupAudio = dialog.findViewById(R.id.radio_group_audio);
        RadioGroup radioGroupSubtitle = dialog.findViewById(R.id.radio_group_subtitle);
        TextInputEditText messageEditText = dialog.findViewById(R.id.report_message_et);
        Button submitButton = dialog.findViewById(R.id.submit_button);
        Button cancelButton = dialog.findViewById(R.id.cancel_button);
        LinearLayout linearLayout1 = dialog.findViewById(R.id.page1);
        LinearLayout linearLayout2 = dialog.findViewById(R.id.page2);
        LinearLayout linearLayout3 = dialog.findViewById(R.id.page3);
        LinearLayout linearLayout4 = dialog.findViewById(R.id.page4);
        TextInputLayout messageLayout = dialog.findViewById(R.id.page5);

        linearLayout1.setVisibility(View.VISIBLE);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each step hides the page it leaves once the slide ends, then resets that page's
                // translation to 0 so it is in place if the user comes back.
                switch (reportStep) {
                    case 1:
                        submitButton.setText("بعدی");
                        cancelButton.setText("قبلی");
                        reportStep++;
                        linearLayout1.animate().translationX(linearLayout1.getWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                linearLayout1.setVisibility(View.GONE);
                                linearLayout1.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                    }
                                });
                            }
                        });
                        linearLayout2.setVisibility(View.VISIBLE);
                        linearLayout2.startAnimation(AnimationUtils.loadAnimation(DetailsActivity.this, R.anim.slide_in_left));
                        break;
                    // A checked id of -1 means nothing is selected, so the page stays put and an
                    // error is shown.
                    case 2:
                        if (radioGroupVideo.getCheckedRadioButtonId() == -1) {
                            MessageHelper messageHelper = new MessageHelper(DetailsActivity.this);
                            messageHelper.showError("لطفا یک گزینه را انتخاب کنید.");
                        } else {
                            submitButton.setText("بعدی");
                            reportStep++;
                            linearLayout2.animate().translationX(linearLayout2.getWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    linearLayout2.setVisibility(View.GONE);
                                    linearLayout2.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                        }
                                    });
                                }
                            });
                            linearLayout3.setVisibility(View.VISIBLE);
                            linearLayout3.startAnimation(AnimationUtils.loadAnimation(DetailsActivity.this, R.anim.slide_in_left));
                        }
                        break;
                    case 3:
                        if (radioGroupAudio.getCheckedRadioButtonId() == -1) {
                            MessageHelper messageHelper = new MessageHelper(DetailsActivity.this);
                            messageHelper.showError("لطفا یک گزینه را انتخاب کنید.");
                        } else {
                            submitButton.setText("بعدی");
                            reportStep++;
                            linearLayout3.animate().translationX(linearLayout3.getWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    linearLayout3.setVisibility(View.GONE);
                                    linearLayout3.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                        }
                                    });
                                }
                            });
                            linearLayout4.setVisibility(View.VISIBLE);
                            linearLayout4.startAnimation(AnimationUtils.loadAnimation(DetailsActivity.this, R.anim.slide_in_left));
                        }
                        break;
                    case 4:
                        if (radioGroupSubtitle.getCheckedRadioButtonId() == -1) {
                            MessageHelper messageHelper = new MessageHelper(DetailsActivity.this);
                            messageHelper.showError("لطفا یک گزینه را انتخاب کنید.");
                        } else {
                            submitButton.setText("ارسال");
                            reportStep++;
                            linearLayout4.animate().translationX(linearLayout4.getWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    linearLayout4.setVisibility(View.GONE);
                                    linearLayout4.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                        }
                                    });
                                }
                            });
                            messageLayout.setVisibility(View.VISIBLE);
                            messageLayout.startAnimation(AnimationUtils.loadAnimation(DetailsActivity.this, R.anim.slide_in_left));
                        }
                        break;
                    // The button is disabled while the request runs so that a second tap cannot
                    // send twice. Both outcomes enable it again.
                    case 5:
                        submitButton.setEnabled(false);
                        reportMessage = messageEditText.getText().toString().trim();
                        RetrofitClient.getRetrofitInstance().create(ReportApi.class).submitReport("YOUR_API_KEY", vType, contentIdValue, reportVideo, reportAudio, reportSubtitle, reportMessage, SubscriptionUtils.getUserId2(DetailsActivity.this)).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                MessageHelper messageHelper = new MessageHelper(DetailsActivity.this);
                                messageHelper.showError("خظا در برقراری ارتباط با سرور.");
                                submitButton.setEnabled(true);

                            }

                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                submitButton.setEnabled(true);
                                // Only a 200 closes the dialog and resets the step. Any other code
                                // leaves the user on page 5 so they can retry.
                                if (response.code() == 200) {
                                    dialog.dismiss();
                                    reportStep = 1;
                                    showSnackbar("", "گزارش با موفقیت ارسال شد.");
                                } else {
                                    MessageHelper messageHelper = new MessageHelper(DetailsActivity.this);
                                    messageHelper.showError("خظا در برقراری ارتباط با سرور.");
                                }

                            }
                        });
                        break;
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back mirrors next. On page 1 it closes the dialog, and on later pages it steps
                // back and slides the previous page in from the other side.
                switch (reportStep) {
                    case 1:
                        dialog.dismiss();
                        reportStep = 1;
                        break;
                    case 2:
                        submitButton.setText("ادامه");
                        cancelButton.setText("لغو");
                        reportStep--;
                        linearLayout2.animate().translationX(-linearLayout2.getWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                linearLayout2.setVisibility(View.GONE);
                                linearLayout2.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                    }
                                });
                            }
                        });
                        linearLayout1.setVisibility(View.VISIBLE);
                        linearLayout1.startAnimation(AnimationUtils.loadAnimation(DetailsActivity.this, R.anim.slide_in_right));
                        break;
                    case 3:
                        reportStep--;
                        linearLayout3.animate().translationX(-linearLayout3.getWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                linearLayout3.setVisibility(View.GONE);
                                linearLayout3.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                    }
                                });
                            }
                        });
                        linearLayout2.setVisibility(View.VISIBLE);
                        linearLayout2.startAnimation(AnimationUtils.loadAnimation(DetailsActivity.this, R.anim.slide_in_right));
                        break;
                    case 4:
                        reportStep--;
                        linearLayout4.animate().translationX(-linearLayout4.getWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                linearLayout4.setVisibility(View.GONE);
                                linearLayout4.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                    }
                                });
                            }
                        });
                        linearLayout3.setVisibility(View.VISIBLE);
                        linearLayout3.startAnimation(AnimationUtils.loadAnimation(DetailsActivity.this, R.anim.slide_in_right));
                        break;
                    case 5:
                        submitButton.setText("بعدی");
                        reportStep--;
                        messageLayout.animate().translationX(-messageLayout.getWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                messageLayout.setVisibility(View.GONE);
                                messageLayout.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                    }
                                });
                            }
                        });
                        linearLayout4.setVisibility(View.VISIBLE);
                        linearLayout4.startAnimation(AnimationUtils.loadAnimation(DetailsActivity.this, R.anim.slide_in_right));
                        break;
                }
            }
        });

        movie_title.setText("گزارش برای : " + title);
        if (!isDarkMode) {
            movie_title.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

        // Each radio group stores the text of its checked button, so the report carries the label
        // shown to the user, not an id.
        radioGroupVideo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton selectedRadioButton = dialog.findViewById(checkedId);
                reportVideo = selectedRadioButton.getText().toString();

            }
        });
        radioGroupAudio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton selectedRadioButton = dialog.findViewById(checkedId);
                reportAudio = selectedRadioButton.getText().toString();

            }
        });
        radioGroupSubtitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton selectedRadioButton = dialog.findViewById(checkedId);
                reportSubtitle = selectedRadioButton.getText().toString();

            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                reportStep = 1;
            }
        });

        dialog.show();
    }

    /**
     * Clears the strings and lists that the detail loaders build by appending. Both loaders call
     * it before their request.
     */
    void resetState() {
        writerNames = "";
        directorNames = "";
        genreNames = "";
        tempModels.clear();
        castCrewList.clear();
    }

    /**
     * Switches between the inline player and fullscreen. Leaving fullscreen restores
     * defaultPlayerHeight, portrait, the details and the system bars, and hides the volume and
     * brightness sliders. Entering fullscreen fills the screen, hides the system bars in sticky
     * immersive mode, and shows the sliders.
     */
    @SuppressLint({"SourceLockedOrientationActivity", "UseCompatLoadingForDrawables"})
    public void toggleFullscreen() {
        if (isFullscreen) {
            DetailsActivity.backButton.setVisibility(View.VISIBLE);
            fullscreenMode = false;
            isFullscreen = false;
            swipeLayout.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.defaultPlayerHeight);
            playerLayout.setLayoutParams(params);
            // After portrait is requested, the orientation is set back to unspecified, so the lock
            // is released again once the layout has been restored.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            volumeContainer.setVisibility(View.GONE);
            brightnessLayout.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fullscreenButton.setImageDrawable(getDrawable(R.drawable.ic_full));
            }
            isFullscreenMode = false;
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            isFullscreenMode = true;
            DetailsActivity.backButton.setVisibility(View.GONE);
            fullscreenMode = true;
            isFullscreen = true;

            volumeContainer.setVisibility(View.VISIBLE);
            brightnessLayout.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fullscreenButton.setImageDrawable(getDrawable(R.drawable.ic_baseline_fullscreen_exit_24));
            }
            swipeLayout.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            playerLayout.setLayoutParams(params);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Called by episode and server rows. An "embed" row is wrapped in a model and sent through
     * playContent, which goes fullscreen and loads the WebView. Any other row replaces the
     * subtitle choices with the row's list and plays its stream with the row's id.
     */
    @Override
    public void onPlay(String type, View view, EpiModel epiModel, int pos, EpisodeAdapter.EpisodeViewHolder holder) {
        // isContinueWatching is never cleared, so on a resumed screen initVideoPlayer still takes
        // its resume branch. Zeroing resumePosition here makes a newly chosen row start from the
        // beginning.
        watchPosition = 0;
        resumePosition = 0;
        if (type.equalsIgnoreCase("embed")) {
            CommonModels model = new CommonModels();
            model.setStremURL(epiModel.getStreamURL());
            model.setServerType(epiModel.getServerType());
            model.setListSub(null);
            releasePlayer();
            playContent(model);
        } else if (epiModel != null) {
            if (epiModel.getSubtitleList().size() != 0) {
                subtitleModels.clear();
                subtitleModels.addAll(epiModel.getSubtitleList());
                subtitleButton.setVisibility(View.VISIBLE);
            } else {
                subtitleModels.clear();
                subtitleButton.setVisibility(View.GONE);
            }
            playStream(epiModel.getStreamURL(), epiModel.getServerType(), DetailsActivity.this, epiModel.getid());
        }
    }

    /**
     * Offers two download paths. One sends the URL to an external download-manager app by explicit
     * component and extras, or opens its store page when the app is missing. The other runs the
     * in-app DownloadTask once write-storage permission is granted.
     */
    public void showDownloadDialog(String fileName, String downloadUrl) {
        final Dialog dialog = new Dialog(DetailsActivity.this, R.style.dialogman);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DetailsActivity.this.getWindow().setLayout(-1, -1);
        layoutParams.gravity = 80;
        window.setAttributes(layoutParams);
        dialog.setContentView(R.layout.dialog_download);
        ImageView closeIcon = dialog.findViewById(R.id.image_view_comment_dialog_close1);
        RelativeLayout backLayout = dialog.findViewById(R.id.click);
        TextView countText = dialog.findViewById(R.id.text_view_comment_dialog_count1);
        TextView preText = dialog.findViewById(R.id.pish);
        TextView admText = dialog.findViewById(R.id.adm);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        admText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (isPackageInstalled("com.dv.adm")) {
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.setClassName("com.dv.adm", "com.dv.adm.AEditor");
                    intent.putExtra("com.dv.get.ACTION_LIST_ADD", downloadUrl);
                    intent.putExtra("com.dv.get.ACTION_LIST_OPEN", true);
                    startActivity(intent);
                    return;
                }
                Toast.makeText(DetailsActivity.this, "\u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 ADM \u200c\u0646\u0635\u0628 \u0646\u06cc\u0633\u062a.", Toast.LENGTH_SHORT).show();
                // Tries the store app's market: link first, and falls back to the store's web page
                // when no activity handles it.
                try {
                    Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + "com.dv.adm"));
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + "com.dv.adm")));
                }
            }
        });
        preText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without permission this asks for it and leaves the dialog open, so the user taps
                // again after granting.
                if (hasStoragePermission()) {
                    new DownloadTask(fileName, downloadUrl, DetailsActivity.this, viewModel).start();
                    dialog.dismiss();
                    return;
                }
                requestStoragePermission();
            }
        });
        dialog.show();
    }

    /**
     * Cancels the preview timer first. If the player is fullscreen, back only leaves fullscreen,
     * exactly as toggleFullscreen does. Otherwise the player is released before the screen closes.
     */
    @Override
    public void onBackPressed() {
        CountDownTimer countDownTimer = hideTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (isFullscreenMode) {
            DetailsActivity.backButton.setVisibility(View.VISIBLE);
            fullscreenMode = false;
            isFullscreen = false;
            swipeLayout.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, defaultPlayerHeight);
            playerLayout.setLayoutParams(layoutParams);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            volumeContainer.setVisibility(View.GONE);
            brightnessLayout.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fullscreenButton.setImageDrawable(getDrawable(R.drawable.ic_full));
            }
            isFullscreenMode = false;
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            return;
        }
        releasePlayer();
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Sets up the screen. It binds views, applies the theme colours and hooks the player controls.
     * The screen then either resumes a continue-watching entry from the extras or loads details
     * through initData. Finally it connects the volume and brightness sliders to the audio stream
     * and the window.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        // The theme must be set before super.onCreate and setContentView, or the layout inflates
        // with the default theme.
        LocaleUtils.applyLayoutDirection(this);
        SharedPreferences prefs = getSharedPreferences("push", Context.MODE_PRIVATE);
        isDarkMode = prefs.getBoolean("dark", false);
        setTheme(isDarkMode ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(bundle);
        setContentView(R.layout.activity_details);
        // Starting as "trailer" means any stream that plays before a server is chosen is neither
        // saved nor resumed.
        contentType = "trailer";
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        vpnChecker = new VpnChecker(this);
        vpnActive = vpnChecker.isVpnActive();
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        bindViews();
        if (isDarkMode) {
            tvTopLayout.setBackgroundColor(getResources().getColor(R.color.black_window_light));
            commentInput.setBackground(getResources().getDrawable(R.drawable.round_grey_transparent));
            commentButton.setTextColor(getResources().getColor(R.color.grey_20));
            parentLayout.setBackgroundColor(getResources().getColor(R.color.darkditails));
        } else {
            parentLayout.setBackgroundColor(getResources().getColor(R.color.lightditails));
        }
        this.shimmerView.startShimmer();
        defaultPlayerHeight = playerLayout.getLayoutParams().height;
        loadingProgress.setMax(100);
        loadingProgress.setProgress(50);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Alternates between fill and fit. The player's scaling mode stays on crop-to-fit in both
        // cases, and only the view's resize mode changes.
        aspectRatioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resizeMode == 1) {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                    player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    resizeMode = 2;
                } else if (resizeMode == 2) {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    resizeMode = 1;
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In fullscreen, this button leaves fullscreen, stops the player and shows the
                // description instead of closing the screen.
                if (DetailsActivity.this.isFullscreenMode) {
                    DetailsActivity.this.exitFullscreen();
                    if (player != null) {
                        player.setPlayWhenReady(false);
                        player.stop();
                    }
                    DetailsActivity.this.showDescription();
                    DetailsActivity.this.isFullscreenMode = false;
                    return;
                }
                DetailsActivity.this.onBackPressed();
            }
        });
        backButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailsActivity.this.onBackPressed();
            }
        });
        previewVideo = findViewById(R.id.preview);
        previewVideo.setDrawingCacheEnabled(true);
        vType = getIntent().getStringExtra("vType");
        contentIdValue = getIntent().getStringExtra("id");
        isContinueWatching = getIntent().getBooleanExtra("continue_watching_bool", false);
        // A resumed launch takes its id, title, image, type, server type, URL and position from
        // the extras. It builds the cast and related adapters itself and loads details for the
        // type. A missing extra that throws a NullPointerException is only printed.
        if (isContinueWatching) {
            try {
                contentIdValue = getIntent().getStringExtra("content_id");
                title = getIntent().getStringExtra("title");
                thumbnailUrl = getIntent().getStringExtra("image_url");
                vType = getIntent().getStringExtra("category_type");
                serverType = getIntent().getStringExtra("server_type");
                currentUrl = getIntent().getStringExtra("stream_url");
                resumePosition = getIntent().getLongExtra("position", 0L);
                contentType = "";
                castAdapter = new CastCrewAdapter(DetailsActivity.this, castCrewList);
                castRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                castRecycler.setHasFixedSize(true);
                castRecycler.setAdapter(castAdapter);
                relatedAdapter = new PosterGridAdapter(DetailsActivity.this, relatedModels);
                relatedRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                relatedRecycler.setHasFixedSize(true);
                relatedRecycler.setAdapter(relatedAdapter);
                if (vType.equals("movie")) {
                    loadMovieDetails(vType, contentIdValue);
                } else {
                    loadSeriesDetails(vType, contentIdValue);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
        // Both view models must exist before playStream or initData run, because initVideoPlayer
        // inserts a continue-watching row into playerViewModel.
        playerViewModel = androidx.lifecycle.ViewModelProviders.of(this).get(ContinueWatchingViewModel.class);
        viewModel = androidx.lifecycle.ViewModelProviders.of(this).get(DownloadViewModel.class);
        if (SubscriptionUtils.isLoggedIn(this))
            favButton.setVisibility(View.VISIBLE);
        else
            favButton.setVisibility(View.GONE);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFullscreen();
            }
        });
        subtitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSubtitleDialog(DetailsActivity.this, subtitleModels);
            }
        });
        playbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewPropertyAnimator viewPropertyAnimator;
                AnimatorListenerAdapter animatorListenerAdapter;
                if (playbackLayout.getVisibility() == View.VISIBLE) {
                    viewPropertyAnimator = playbackLayout.animate().alpha(0.0f).setDuration(500);
                    animatorListenerAdapter = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            playbackLayout.setVisibility(View.GONE);
                        }
                    };
                } else if (playbackLayout.getVisibility() != View.GONE) {
                    return;
                } else {
                    playbackLayout.setVisibility(View.VISIBLE);
                    viewPropertyAnimator = playbackLayout.animate().alpha(1.0f).setDuration(500);
                    animatorListenerAdapter = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                        }
                    };
                }
                viewPropertyAnimator.setListener(animatorListenerAdapter);
            }
        });
        speedText.setText(Double.toString(playbackSpeed));
        // Steps in tenths and rounds each time to absorb binary drift. For example, 0.7 × 10 + 1 =
        // 8.000000000000001, which rounds to 8 and gives 0.8. The speed stops rising once it
        // reaches 3.0.
        playbackPlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double currentSpeed = playbackSpeed;
                if (currentSpeed < 3.0d) {
                    playbackSpeed = Math.round(currentSpeed * 10 + 1) / 10.0d;
                    speedText.setText(Double.toString(playbackSpeed));
                    player.setPlaybackParameters(new PlaybackParameters((float) playbackSpeed));
                }
            }
        });
        playbackMinusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double currentSpeed = playbackSpeed;
                // Stops lowering once the speed reaches 0.2, because a value of 0.2 fails the
                // greater-than test.
                if (currentSpeed > 0.2d) {
                    playbackSpeed = Math.round(currentSpeed * 10 - 1) / 10.0d;
                    speedText.setText(Double.toString(playbackSpeed));
                    player.setPlaybackParameters(new PlaybackParameters((float) playbackSpeed));
                }
            }
        });
        audioButton.setOnClickListener(new View.OnClickListener() {
            private static void onDismissed(DialogInterface dismissedDialog) {
            }

            @Override
            public void onClick(View view) {
                // The dialog edits the shared trackSelector, which initVideoPlayer replaces for
                // each new player. The dismiss callback does nothing.
                trackSelector.getParameters();
                TrackSelectionDialog.newInstance(trackSelector, dismissedDialog -> onDismissed(dismissedDialog)).show(DetailsActivity.this.getSupportFragmentManager(), null);
            }
        });

        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SubscriptionUtils.isLoggedIn(DetailsActivity.this)) {
                    if (!commentInput.getText().toString().equals("")) {
                        String commentText = commentInput.getText().toString();
                        postComment(contentIdValue, SubscriptionUtils.getUserId2(DetailsActivity.this), commentText);
                        commentButton.setEnabled(false);
                        return;
                    }
                    MessageHelper messageHelper = new MessageHelper(DetailsActivity.this);
                    messageHelper.showError(getString(R.string.comment_empty));
                    return;
                }
                startActivity(new Intent(DetailsActivity.this, LoginActivity.class));
                MessageHelper messageHelper = new MessageHelper(DetailsActivity.this);
                messageHelper.showError(getString(R.string.login_first));
            }
        });
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SubscriptionUtils.isLoggedIn(DetailsActivity.this)) {
                    likesLayout.setVisibility(View.INVISIBLE);
                    likeProgress.setVisibility(View.VISIBLE);
                    // The like button removes an existing like, and otherwise adds one. The
                    // dislike button below does the same for dislikes, and turns a like into a
                    // dislike by sending "0".
                    int state = ratingState;
                    if (state == 1) {
                        removeRating();
                        return;
                    } else if (state == 0 || state == 2) {
                        addRating("1");
                        return;
                    } else {
                        return;
                    }
                }
                MessageHelper messageHelper = new MessageHelper(MyAppClass.getContext());
                messageHelper.showError("باید وارد حساب خود شوید.");
            }
        });
        dislikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SubscriptionUtils.isLoggedIn(DetailsActivity.this)) {
                    likesLayout.setVisibility(View.INVISIBLE);
                    likeProgress.setVisibility(View.VISIBLE);
                    int state = ratingState;
                    if (state == 1) {
                        addRating("0");
                        return;
                    } else if (state == 0) {
                        removeRating();
                        return;
                    } else if (state == 2) {
                        addRating("0");
                        return;
                    } else {
                        return;
                    }
                }
                MessageHelper messageHelper = new MessageHelper(MyAppClass.getContext());
                messageHelper.showError("باید وارد حساب خود شوید.");
            }
        });
        // The button is hidden and its spinner shown until the favourite callback restores them.
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                favButton.setVisibility(View.GONE);
                favProgress.setVisibility(View.VISIBLE);
                if (isFavorite) {
                    removeFromFavorites();
                } else {
                    addToFavorites();
                }
            }
        });
        if (!isNetworkConnected()) {
            new MessageHelper(this).showError(getString(R.string.no_internet));
        }
        // The external-player button starts hidden. Its click handler is still installed below.
        externalPlayerButton.setVisibility(View.GONE);
        // A resumed launch plays the stored URL as mp4, so it always goes through the player,
        // never the WebView. A NullPointerException in that path falls back to a normal details
        // load.
        try {
            if (isContinueWatching) {
                releasePlayer();
                loadingProgress.setVisibility(View.VISIBLE);
                swipeLayout.setVisibility(View.GONE);
                playerLayout.setVisibility(View.VISIBLE);
                playStream(currentUrl, "mp4", DetailsActivity.this, contentIdValue);
            } else {
                initData();
            }
        } catch (NullPointerException e) {
            initData();
        }

        // The plain seek bar works in raw volume steps for the music stream.
        if (audioManager != null) {
            volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            volumeSeekBar.setProgress(currentVolume);
        }

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Sets the volume of the stream type that the player's audio attributes map
                    // to, so it needs a player to exist when dragged.
                    audioManager.setStreamVolume(Util.getStreamTypeForAudioUsage(player.getAudioAttributes().usage), progress, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                volumeLayout.setVisibility(View.VISIBLE);
            }
        });
        externalPlayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentUrl != null) {
                    if (!isTvLive) {
                        descriptionLayout.setVisibility(View.VISIBLE);
                        exitFullscreen();
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(currentUrl), "video/*");
                    startActivity(Intent.createChooser(intent, "Complete action using"));
                }
            }
        });
        // Pauses, asks for confirmation, then opens an external player by explicit package with
        // the HLS MIME type and the title. When that package is missing, its store page opens.
        // Answering no resumes playback.
        mxPlayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentUrl != null) {
                    player.setPlayWhenReady(false);
                    new androidx.appcompat.app.AlertDialog.Builder(DetailsActivity.this).setMessage("آیا می خواهید تصویر را به اپلیکیشن MX Player انتقال دهید؟").setPositiveButton("بله", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (isPackageInstalled("com.mxtech.videoplayer.ad")) {

                                Intent intent = new
                                        Intent(Intent.ACTION_VIEW);
                                Uri myUri = Uri.parse(String.valueOf(Uri.parse(currentUrl)));
                                intent.setDataAndType(myUri, "application/x-mpegURL");
                                intent.putExtra("title", title);
                                intent.setPackage("com.mxtech.videoplayer.ad");
                                startActivity(intent);
                            } else {
                                Toast.makeText(DetailsActivity.this, "\u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 MX Player \u200c\u0646\u0635\u0628 \u0646\u06cc\u0633\u062a.", Toast.LENGTH_SHORT).show();
                                try {
                                    Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + "com.mxtech.videoplayer.ad"));
                                    startActivity(marketIntent);
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + "com.mxtech.videoplayer.ad")));
                                }
                            }
                        }
                    }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            player.setPlayWhenReady(true);
                        }
                    }).create().show();
                }
            }
        });

        vlcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (currentUrl != null) {
                    player.setPlayWhenReady(false);
                    new androidx.appcompat.app.AlertDialog.Builder(DetailsActivity.this).setMessage("آیا می خواهید تصویر را به اپلیکیشن VLC انتقال دهید؟").setPositiveButton("بله", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (isPackageInstalled("org.videolan.vlc")) {
                                String myUrl = currentUrl;
                                Uri myUri = Uri.parse(String.valueOf(Uri.parse(myUrl)));
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setPackage("org.videolan.vlc");
                                intent.putExtra("title", title);
                                intent.setDataAndTypeAndNormalize(myUri, "video/*");
                                intent.putExtra("from_start", false);
                                startActivityForResult(intent, 42);
                            } else {

                                Toast.makeText(DetailsActivity.this, "\u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 VLC \u200c\u0646\u0635\u0628 \u0646\u06cc\u0633\u062a.", Toast.LENGTH_SHORT).show();
                                try {
                                    Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + "org.videolan.vlc"));
                                    startActivity(marketIntent);
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + "org.videolan.vlc")));
                                }
                            }
                        }
                    }).setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            player.setPlayWhenReady(true);
                        }
                    }).create().show();
                }
            }
        });

        // Replays the trailer: it sets the type to mp4 and contentType to "trailer", so this play
        // is not saved and does not resume. Nothing happens when there is no trailer URL.
        trailerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (trailerUrl == null || trailerUrl.equalsIgnoreCase("")) {
                    return;
                }
                serverType = "mp4";
                contentType = "trailer";
                currentUrl = trailerUrl;
                playStream(currentUrl, "mp4", DetailsActivity.this, contentIdValue);
            }
        });
        // Builds the share text from the values on screen. Movies and series use different label
        // texts, and the description is appended at the end.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareString;
                if (vType.equals("movie")) {
                    shareString = ("نام فیلم : " + title + "\n") + "سال ساخت : " + releaseText.getText().toString() + "\n";
                    StringBuilder sb = new StringBuilder();
                    sb.append(shareString);
                    sb.append("امتیاز IMDB : ");
                    sb.append(imdbText.getText().toString());
                    sb.append("\n");
                    shareString = (((sb.toString() + "مدت زمان : ") + runtimeText.getText().toString()) + "\n") + "ژانر : " + genreNames + "\n";
                } else {
                    shareString = ("نام سریال : " + title + "\n") + "سال ساخت : " + releaseText.getText().toString() + "\n";
                    StringBuilder sb = new StringBuilder();
                    sb.append(shareString);
                    sb.append("امتیاز IMDB : ");
                    sb.append(imdbText.getText().toString());
                    sb.append("\n");
                    shareString = (((sb.toString() + "مدت زمان هر قسمت : ") + runtimeText.getText().toString()) + "\n") + "ژانر : " + genreNames + "\n";
                }
                DimenUtils.shareText(DetailsActivity.this, shareString + "درباره فیلم : " + descriptionText.getText().toString());
            }
        });
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReportDialog();
            }
        });

        // These two containers are bound here, after initData, and toggleFullscreen uses them.
        // That is fine because toggling can only happen after onCreate returns.
        volumeContainer = findViewById(R.id.volumeLayout);
        brightnessLayout = findViewById(R.id.brightnessLayout);
        BoxedVertical volumeSeekBarLayout = findViewById(R.id.volume);
        ConstraintLayout volumeSeekBarContainer = findViewById(R.id.volumeLayout);
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // The boxed slider works in tenths of a volume step. For example, a maximum of 15
            // steps gives a range of 150.
            volumeSeekBarLayout.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 10);
            volumeSeekBarLayout.setValue(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10);
        }
        volumeSeekBarLayout.setOnBoxedPointsChangeListener(new BoxedVertical.OnValuesChangeListener() {
            @Override
            public void onStartTrackingTouch(BoxedVertical boxedPoints) {

            }

            @Override
            public void onPointsChanged(BoxedVertical boxedPoints, int value) {
                // Integer division maps the slider back to whole steps, so 73 and 79 both become
                // step 7. Math.round has no further effect on an int.
                int valueR = (int) Math.round(value / 10);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, valueR, 0);
            }

            @Override
            public void onStopTrackingTouch(BoxedVertical boxedPoints) {

            }
        });

        BoxedVertical brightnessSeekBar = findViewById(R.id.brightness);
        // maxBrightness must be set before setScreenBrightness divides by it. When the reflection
        // finds nothing, 1000 is used.
        maxBrightness = getBrightnessOnValue(DetailsActivity.this, 1000);
        brightnessSeekBar.setMax(maxBrightness);
        brightnessSeekBar.setValue(getScreenBrightness(DetailsActivity.this));
        setScreenBrightness(DetailsActivity.this, getScreenBrightness(DetailsActivity.this));
        brightnessSeekBar.setOnBoxedPointsChangeListener(new BoxedVertical.OnValuesChangeListener() {
            @Override
            public void onStartTrackingTouch(BoxedVertical boxedPoints) {
            }

            @Override
            public void onPointsChanged(BoxedVertical boxedPoints, int value) {
                setScreenBrightness(DetailsActivity.this, boxedPoints.getValue());
            }

            @Override
            public void onStopTrackingTouch(BoxedVertical boxedPoints) {

            }
        });

    }

    /**
     * Saves history from the static position fields, so it does not depend on the player still
     * being alive.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveWatchHistory();
        // player and playerView are static: once a details screen started over this one has taken them, they are its
        if (playerView == findViewById(R.id.video_view)) {
            releasePlayer();
        }
    }

    /**
     * Pauses only when the last state seen was playing. A buffering stream keeps playWhenReady and
     * can start once ready.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isPlaying) {
            SimpleExoPlayer currentPlayer = player;
            if (currentPlayer != null) {
                currentPlayer.setPlayWhenReady(false);
            }
        }
    }

    /**
     * Handles request code 1 from requestStoragePermission. A grant shows a success message, and
     * either outcome is logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String message;
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new MessageHelper(this).showSuccess("اکنون می توانید دانلود کنید.");
                message = "Permission Granted, Now you can use local drive .";
            } else {
                message = "Permission Denied, You cannot use local drive .";
            }
            Log.e("value", message);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    /**
     * Checks the VPN again on each resume, so the flag reflects the current connection.
     */
    @Override
    protected void onResume() {
        super.onResume();
        vpnChecker = new VpnChecker(this);
        vpnActive = vpnChecker.isVpnActive();
    }


    @Override
    public void onSaveInstanceState(Bundle bundle, PersistableBundle persistableBundle) {
        super.onSaveInstanceState(bundle, persistableBundle);
    }

    /**
     * Binds the views again, so the static fields point at this instance's views. The controller
     * listener shows or hides the fullscreen and subtitle buttons with the controller. The
     * subtitle button shows only when there are choices, and the volume panel is hidden along with
     * the controller.
     */
    @Override
    protected void onStart() {
        super.onStart();
        bindViews();
        playerView.setControllerVisibilityListener(new com.google.android.exoplayer2.ui.PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                if (visibility == View.VISIBLE) {
                    if (isContinueWatching) {
                        subtitleButton.setVisibility(View.GONE);
                    }
                    fullscreenButton.setVisibility(View.VISIBLE);
                    if (subtitleModels.size() != 0) {
                        subtitleButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    fullscreenButton.setVisibility(View.GONE);
                    subtitleButton.setVisibility(View.GONE);
                    volumeLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    // Reads the hidden PowerManager.BRIGHTNESS_ON value, falling back to the given default
    int getBrightnessOnValue(Context context, int defaultValue) {
        // Scans the declared fields by name, so a device without the field simply falls through to
        // the default instead of throwing.
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            for (Field field : powerManager.getClass().getDeclaredFields()) {
                if (field.getName().equals("BRIGHTNESS_ON")) {
                    field.setAccessible(true);
                    try {
                        return (Integer) field.get(powerManager);
                    } catch (IllegalAccessException e) {
                        return defaultValue;
                    }
                }
            }
        }
        return defaultValue;
    }

    /**
     * Shows the player layout. The visibility check after it finds nothing to change.
     */
    public void showPlayer() {
        playerLayout.setVisibility(View.VISIBLE);
        if (playerLayout.getVisibility() == View.GONE) {
            playerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records the stream type and routes it. "embed", "vimeo" and "gdrive" load in the WebView,
     * and every other type goes to the player.
     */
    public void playStream(String url, String type, Context context, String id) {
        serverType = type;
        streamType = type;

        if (type.equals("embed") || type.equals("vimeo") || type.equals("gdrive")) {
            useFullLayout = false;
            setupWebView(url, context, type);
        } else {
            useFullLayout = true;
            initVideoPlayer(url, context, type, id);

        }
    }

    /**
     * Rebuilds the shared player for url. For non-trailer content it records a continue-watching
     * row, releases any old player, creates a new track selector and player, and wires double-tap
     * seeking. It then starts playback through playVideo, from resumePosition on a resumed screen,
     * or from a stored Hawk position if the user agrees.
     */
    public void initVideoPlayer(String url, Context context, String type, String id) {
        loadingProgress.setVisibility(View.VISIBLE);
        Log.e(TAG, "initVideoPlayer: type: " + type);
        // Live TV and trailers get no continue-watching row. Everything else is inserted with zero
        // progress, and saveWatchHistory updates the row later.
        if (!vType.equals("tv") && !contentType.equals("trailer")) {
            ContinueWatchingItem item = new ContinueWatchingItem(contentIdValue, title, thumbnailUrl, 0.0f, 0L, url, vType, type);
            playerViewModel.insert(item);
        }
        if (player != null) {
            player.stop();
            player.release();
        }
        webView.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        player = new SimpleExoPlayer.Builder(context, renderersFactory).setTrackSelector(trackSelector).build();
        Uri myUri = Uri.parse(url);
        currentStreamUrl = url;
        // YouTube types only show a toast. mediaSource is not rebuilt, and the play step below is
        // skipped for them.
        switch (type) {
            case "youtube":
            case "youtube_live":
                Toast.makeText(context, "این فرمت پشتیبانی نمی شود.", Toast.LENGTH_SHORT).show();
                break;
            default:
                mediaSource = buildMediaSource(myUri, context);
                break;
        }

        YouTubeOverlay youTubeOverlay = findViewById(R.id.youTubeDoubleTap);
        youTubeOverlay.setPlayer(player);
        // Double-tap seeks 15 seconds. A second tap within 500 ms counts as a double tap.
        youTubeOverlay.setFastForwardRewindDuration(15000);
        doubleTapView = findViewById(R.id.video_view);
        doubleTapView.activateDoubleTap(true).setDoubleTapDelay(500).setDoubleTapListener(youTubeOverlay);

        if (!type.equalsIgnoreCase("youtube") && !type.equalsIgnoreCase("youtube_live")) {
            try {
                if (isContinueWatching) {
                    playVideo(resumePosition);
                } else {
                    // contentId takes this id, so the Hawk keys read here are the same ones
                    // saveWatchHistory writes.
                    contentId = id;
                    savedPosition = null;
                    if (!contentType.equals("trailer")) {
                        if (vType.equals("movie")) {
                            savedPosition = Hawk.get("m_" + id);
                        } else if (vType.equals("tvseries")) {
                            savedPosition = Hawk.get("s_" + id);
                        }
                    }
                    // See playCount. This increment is what makes the first real play show the
                    // preview.
                    if (!contentType.equals("trailer")) {
                        playCount++;
                    }
                    if (savedPosition == null) {
                        player.setPlayWhenReady(false);
                        playVideo(0);
                    } else {
                        player.setPlayWhenReady(false);
                        // Converts milliseconds to whole minutes. For example, 754000 ms becomes
                        // 12. A position under one minute gives 0 and plays from the start without
                        // asking.
                        long watchMinutes = savedPosition / 1000 / 60;
                        if (watchMinutes > 0) {

                            new AlertDialog.Builder(this)
                                    .setMessage("قبلا این فیلم رو تا دقیقه " + watchMinutes + " تماشا کردید. آیا میخواهید از ادامه تماشا کنید؟ ")
                                    .setPositiveButton(
                                            "بله",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog, int which) {
                                                    player.setPlayWhenReady(false);
                                                    playVideo(savedPosition);
                                                }
                                            }
                                    )
                                    .setNegativeButton(
                                            "خیر",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                    player.setPlayWhenReady(false);
                                                    playVideo(0);

                                                }
                                            }
                                    )
                                    .show();
                        } else {
                            player.setPlayWhenReady(false);
                            playVideo(0);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }

        // The listener is added after playVideo has prepared the player, so the first state
        // changes after prepare can already be seen by the time the listener is attached.
        if (player != null) {
            player.addListener(playerListener);
        }
    }

    /**
     * Lists the subtitle choices by language. Tapping one merges that track onto the current
     * mediaSource through setSubtitle and closes the dialog.
     */
    private class SubtitleAdapter extends RecyclerView.Adapter<SubtitleAdapter.SubtitleViewHolder> {
        private List<SubtitleModel> subtitles = new ArrayList<>();
        private Context context;

        public SubtitleAdapter(Context context, List<SubtitleModel> subtitles) {
            // Keeps the list given by the caller, which is subtitleModels, so the rows follow that
            // list's contents.
            this.subtitles = subtitles;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return this.subtitles.size();
        }

        @Override
        public void onBindViewHolder(SubtitleViewHolder holder, int position) {
            final SubtitleModel subtitle = subtitles.get(position);
            holder.titleText.setText(subtitle.getLanguage());
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSubtitle(mediaSource, subtitle.getUrl(), context);
                    subtitleDialog.cancel();
                }
            });

        }

        @Override
        public SubtitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_subtitle, parent, false);
            return new SubtitleViewHolder(v);
        }

        /**
         * Holds the language label and the row view that takes the click.
         */
        public class SubtitleViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText;
            private View itemContainer;

            public SubtitleViewHolder(View view) {
                super(view);
                this.titleText = view.findViewById(R.id.name);
                this.itemContainer = view.findViewById(R.id.lyt_parent);
            }
        }
    }

}
