/*
 * A settings screen that keeps its state in the "push" SharedPreferences file: a dark-theme flag
 * and a notification flag, each bound to a switch. The theme is read before super.onCreate, so the
 * view inflates in the chosen style. Changing the theme saves the flag, starts MainActivity again
 * and finishes this screen. Other rows open the terms screen, share the app, or open a dialog that
 * sends four trimmed form fields through Retrofit and reports the result with MessageHelper.
 */
package org.telbevia.app;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Locale;

import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.apis.MovieRequestApi;

import app.misc.LocaleUtils;
import app.misc.MessageHelper;
import misc.ShareHelper;

import androidx.appcompat.app.AppCompatActivity;

import models.PaymentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsActivity extends AppCompatActivity {
    /**
     * These view references are looked up once in onCreate, after setContentView, and are null
     * before that point.
     */
    private LinearLayout termsLayout;
    private SwitchCompat notifySwitch;
    private LinearLayout shareLayout;
    private LinearLayout movieRequestLayout;
    private ProgressBar codeProgress;

    /**
     * Builds and shows a fresh dialog on each call; isDarkTheme only decides the title color.
     */
    private void showMovieRequestDialog(final boolean isDarkTheme) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.movie_request_dialog, null);
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        // Back presses and outside taps do not close the dialog, so only the close button or a
        // finished request dismisses it.
        dialog.setCancelable(false);

        final TextInputEditText nameEditText = dialogView.findViewById(R.id.nameEditText);
        final TextInputEditText emailEditText = dialogView.findViewById(R.id.emailEditText);
        final TextInputEditText movieNameEditText = dialogView.findViewById(R.id.movieNameEditText);
        final TextInputEditText messageEditText = dialogView.findViewById(R.id.messageEditText);
        final Button sendButton = dialogView.findViewById(R.id.sendButton);
        final Button closeButton = dialogView.findViewById(R.id.closeButton);
        final TextView tv_title = dialogView.findViewById(R.id.title);

        // In the light theme the title takes the primary color; in the dark theme it keeps the
        // layout's own color.
        if (!isDarkTheme)
            tv_title.setTextColor(getResources().getColor(R.color.colorPrimary));

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps cannot queue duplicate requests; every branch
                // below turns it back on.
                sendButton.setEnabled(false);

                String name = nameEditText.getText().toString().trim();
                String email = emailEditText.getText().toString().trim();
                String movieName = movieNameEditText.getText().toString().trim();
                String message = messageEditText.getText().toString().trim();

                // All four fields are required after trimming, so a name of only spaces counts as
                // empty and nothing is sent; the email format is not checked.
                if (!name.isEmpty() && !email.isEmpty() && !movieName.isEmpty() && !message.isEmpty()) {
                    // enqueue runs the call asynchronously, and Retrofit on Android delivers these
                    // callbacks on the main thread, so touching views in them is allowed.
                    RetrofitClient.getRetrofitInstance().create(MovieRequestApi.class)
                            .submitRequest("YOUR_API_KEY", name, email, movieName, message)
                            .enqueue(new Callback<PaymentResponse>() {
                        @Override
                        public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                            sendButton.setEnabled(true);
                            // Only an exact 200 counts as success; any other code, such as 201 or
                            // 500, shows the generic error, and the body is never read.
                            if (response.code() == 200)
                                new MessageHelper(getApplicationContext()).showSuccess("درخواست ارسال شد.");
                            else
                                new MessageHelper(getApplicationContext()).showError(getResources().getString(R.string.something_went_text));
                            // The dialog closes on both success and error, so after a failed send
                            // the user must reopen it and fill in the form again.
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<PaymentResponse> call, Throwable t) {
                            sendButton.setEnabled(true);
                            new MessageHelper(getApplicationContext()).showError(getResources().getString(R.string.something_went_text));
                            dialog.dismiss();
                        }
                    });
                } else {
                    // Let the user complete the form and try again
                    sendButton.setEnabled(true);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before setContentView so the layout is inflated with the right text direction.
        LocaleUtils.applyLayoutDirection(this);
        // Same file and key that the theme switch writes below; when the key is missing the light
        // theme is used.
        final boolean isDarkTheme = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", false);
        // setTheme must come before super.onCreate and inflation, or the views would be built with
        // the manifest theme.
        setTheme(isDarkTheme ? R.style.AppThemeDark : R.style.AppThemeLight);// Set an application theme then call super.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_2);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar color is set in code to match the theme, because the layout does not do it.
        toolbar.setBackgroundColor(getResources().getColor(isDarkTheme ? R.color.black_window_light : R.color.colorPrimary));
        // On API 17 and above, this sets the layout direction in the shared Resources
        // configuration from the Persian locale, which is right-to-left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Configuration config = getResources().getConfiguration();
            config.setLayoutDirection(new Locale("fa"));
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("تنظیمات");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        notifySwitch = findViewById(R.id.notify_switch);
        termsLayout = findViewById(R.id.tv_term);
        shareLayout = findViewById(R.id.share_layout);
        movieRequestLayout = findViewById(R.id.movieRequestLayout);
        codeProgress = findViewById(R.id.code_progress);

        SwitchCompat daynight = findViewById(R.id.day_night);
        // Set before the listener is attached, so restoring the saved state does not trigger a
        // relaunch.
        daynight.setChecked(isDarkTheme);

        daynight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SharedPreferences sharedPreferences = getSharedPreferences("push", MODE_PRIVATE);
                SharedPreferences.Editor spedit = sharedPreferences.edit();
                spedit.putBoolean("dark", isChecked);
                spedit.apply();

                // Saves the flag, then starts MainActivity and finishes this screen so the screens
                // are rebuilt with the new theme; this activity is not restarted itself.
                Bundle options = ActivityOptions.makeCustomAnimation(SettingsActivity.this, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                startActivity(new Intent(SettingsActivity.this, MainActivity.class), options);
                finish();
            }
        });

        SharedPreferences sharedPreferences = getSharedPreferences("push", MODE_PRIVATE);
        // Notifications default to on when the "status" key is absent.
        notifySwitch.setChecked(sharedPreferences.getBoolean("status", true));
        notifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SharedPreferences sharedPreferences = getSharedPreferences("push", MODE_PRIVATE);
                SharedPreferences.Editor spedit = sharedPreferences.edit();
                // The switch only writes the flag; nothing in this class reads it back after
                // startup.
                spedit.putBoolean("status", isChecked);
                spedit.apply();
                spedit.commit();
            }
        });

        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingsActivity.this, TermsActivity.class));
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareHelper.shareApp(SettingsActivity.this, "");
            }
        });

        movieRequestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the theme value read at creation time, which stays current because a
                // theme change finishes this activity.
                showMovieRequestDialog(isDarkTheme);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar Up arrow closes the screen; the slide animation is set after finish so it
        // applies to this exit.
        if (itemId == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }

        // Any other menu item is left to the default handling.
        return super.onOptionsItemSelected(item);
    }

}
