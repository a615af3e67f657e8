/*
 * Feeds home-screen slides to a pager. Each page uses the slider_item2 layout, and bindItem shows
 * the slide image and installs a tap handler. The tap dispatches on the slide's action type,
 * compared case-insensitively. Movie, series and TV types open DetailsActivity behind a login
 * gate; webview and external_browser open a URL; genre and country open ItemMovieActivity; sub
 * opens subscriptions or login; play opens the store listing; star starts the in-app review; share
 * opens a chooser. Activities start through the application context from MyAppClass, so the
 * intents carry NEW_TASK.
 */
package app.adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.misc.SubscriptionUtils;
import org.telbevia.app.DetailsActivity;
import org.telbevia.app.ItemMovieActivity;
import org.telbevia.app.LoginActivity;
import org.telbevia.app.R;
import org.telbevia.app.SubscriptionActivity;
import org.telbevia.app.WebViewActivity;
import org.telbevia.app.models.home_content.Slide;
import org.telbevia.app.utils.MyAppClass;
import pager.BasePagerAdapter;

public class SliderAdapter extends BasePagerAdapter<Slide> {
    /**
     * Holds the result of the last successful review request; each request overwrites it.
     */
    ReviewInfo reviewInfo;

    public SliderAdapter(ArrayList<Slide> arrayList) {
        super(arrayList);
    }

    // Asks for the in-app review and launches it once it is available.
    private void requestReview(View view) {
        // The review manager is built from the application context, but launching the flow needs
        // the Activity that hosts the tapped view.
        ReviewManager reviewManager = ReviewManagerFactory.create(MyAppClass.getContext());
        reviewManager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {

            @Override
            public void onComplete(Task<ReviewInfo> task) {
                // Only a successful request launches the review flow; the outer failure listener
                // shows the error toast.
                if (task.isSuccessful()) {
                    SliderAdapter.this.reviewInfo = task.getResult();
                    // view.getContext() must be an Activity here, or the cast throws.
                    reviewManager.launchReviewFlow((Activity) view.getContext(), SliderAdapter.this.reviewInfo).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception exc) {
                            Toast.makeText(MyAppClass.getContext(), "عملیات با خطا مواجه شد.", Toast.LENGTH_SHORT).show();
                        }
                    }).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            Toast.makeText(MyAppClass.getContext(), "امتیاز شما ثبت شد!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exc) {
                Toast.makeText(MyAppClass.getContext(), "عملیات با خطا مواجه شد.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void bindItem(int i, View view, final Slide slide) {
        // A null slide leaves the page with whatever image and tap handler it already had.
        if (slide != null) {
            ImageView imageView = view.findViewById(R.id.imageview);
            Picasso.get().load(slide.getImageLink()).into(imageView);
            view.findViewById(R.id.lyt_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // getActionType() must not be null, because each branch calls equalsIgnoreCase
                    // on it; "Movie" and "movie" take the same path.
                    if (slide.getActionType().equalsIgnoreCase("tvseries") || slide.getActionType().equalsIgnoreCase("movie")) {
                        // Login gate: the details screen opens when login is optional or the user
                        // is logged in. Otherwise LoginActivity opens and the handler returns
                        // before the shared start at the end.
                        if (!SubscriptionUtils.isMandatoryLogin(MyAppClass.getContext())) {
                            intent = new Intent(MyAppClass.getContext(), DetailsActivity.class);
                            intent.putExtra("vType", slide.getActionType());
                            intent.putExtra("id", slide.getActionId());
                            // NEW_TASK lets the start work from a context that is not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        } else if (SubscriptionUtils.isLoggedIn(MyAppClass.getContext())) {
                            intent = new Intent(MyAppClass.getContext(), DetailsActivity.class);
                            intent.putExtra("vType", slide.getActionType());
                            intent.putExtra("id", slide.getActionId());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        } else {
                            // Returns early so the shared start below never runs without an
                            // intent.
                            MyAppClass.getContext().startActivity(new Intent(MyAppClass.getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            return;
                        }
                    } else if (slide.getActionType().equalsIgnoreCase("webview")) {
                        // Opens the slide's action URL inside the app's WebViewActivity.
                        intent = new Intent(MyAppClass.getContext(), WebViewActivity.class);
                        intent.putExtra("url", slide.getActionUrl());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else if (slide.getActionType().equalsIgnoreCase("external_browser")) {
                        // Hands the URL to whichever app handles ACTION_VIEW for it.
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(slide.getActionUrl()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else if (slide.getActionType().equalsIgnoreCase("tv")) {
                        // Same login gate as for movies and series, with the logged-out case
                        // tested second; both allowed cases share the extras set below.
                        if (!SubscriptionUtils.isMandatoryLogin(MyAppClass.getContext())) {
                            intent = new Intent(MyAppClass.getContext(), DetailsActivity.class);
                        } else if (!SubscriptionUtils.isLoggedIn(MyAppClass.getContext())) {
                            MyAppClass.getContext().startActivity(new Intent(MyAppClass.getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            return;
                        } else {
                            intent = new Intent(MyAppClass.getContext(), DetailsActivity.class);
                        }
                        intent.putExtra("vType", slide.getActionType());
                        intent.putExtra("id", slide.getActionId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else if (slide.getActionType().equalsIgnoreCase("genre")) {
                        // genre and country differ only in the type extra; both pass the slide
                        // title for the list screen.
                        intent = new Intent(MyAppClass.getContext(), ItemMovieActivity.class);
                        intent.putExtra("id", slide.getActionId());
                        intent.putExtra("title", slide.getTitle());
                        intent.putExtra("type", "genre");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else if (slide.getActionType().equalsIgnoreCase("country")) {
                        intent = new Intent(MyAppClass.getContext(), ItemMovieActivity.class);
                        intent.putExtra("id", slide.getActionId());
                        intent.putExtra("title", slide.getTitle());
                        intent.putExtra("type", "country");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else if (slide.getActionType().equalsIgnoreCase("sub")) {
                        // sub checks only whether the user is logged in, not isMandatoryLogin, so
                        // logged-out users always go to LoginActivity.
                        if (SubscriptionUtils.isLoggedIn(MyAppClass.getContext())) {
                            intent = new Intent(MyAppClass.getContext(), SubscriptionActivity.class);
                        } else {
                            intent = new Intent(MyAppClass.getContext(), LoginActivity.class);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else if (slide.getActionType().equalsIgnoreCase("play")) {
                        String actionUrl = slide.getActionUrl();
                        // Opens the store app, or the store web page when no store app is installed.
                        try {
                            Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + actionUrl));
                            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle bundle = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                            MyAppClass.getContext().startActivity(marketIntent, bundle);
                        } catch (ActivityNotFoundException e) {
                            Intent storePageIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + actionUrl));
                            storePageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle bundle = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                            MyAppClass.getContext().startActivity(storePageIntent, bundle);
                        }
                        // Returns because both store intents are started inside the try and the
                        // catch.
                        return;
                    } else if (slide.getActionType().equalsIgnoreCase("star")) {
                        // Starts the asynchronous review request; results arrive on the listeners
                        // in requestReview.
                        SliderAdapter.this.requestReview(view);
                        return;
                    } else if (slide.getActionType().equalsIgnoreCase("share")) {
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        shareIntent.setType("text/plain");
                        // The shared text is two newlines followed by the share_body string
                        // resource.
                        String shareText = "\n\n" + MyAppClass.getContext().getString(R.string.share_body);
                        shareIntent.putExtra("android.intent.extra.SUBJECT", "Share app");
                        shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The chooser is started from the tapped view's context, not the
                        // application context.
                        view.getContext().startActivity(Intent.createChooser(shareIntent, "Share using"));
                        return;
                    } else {
                        // Unknown action types ignore the tap.
                        return;
                    }
                    // Shared start, with the slide animations, for every branch that built an
                    // intent without returning.
                    Bundle bundle = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                    MyAppClass.getContext().startActivity(intent, bundle);
                }
            });
        }
    }

    @Override
    public int getItemLayoutId(int i) {
        // Every page uses the same layout, whatever its position.
        return R.layout.slider_item2;
    }
}
