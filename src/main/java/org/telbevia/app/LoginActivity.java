/*
 * Drives a four-card sign-in flow. The user enters an email, and the server's reply to the email
 * check decides whether the register card or the password card slides in; the login and sign-up
 * success paths then end in a subscription lookup that opens MainActivity. The checked email is
 * kept in a static field that the login, sign-up and password-reset calls read later, so those
 * calls rely on the email check having run first. Each network call is a Retrofit request enqueued
 * asynchronously, and a non-cancelable progress dialog covers the screen until its callback closes
 * it.
 */
package org.telbevia.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.apis.EmailCheckApi;
import org.telbevia.app.network.apis.LoginApi;
import org.telbevia.app.network.apis.PassResetApi;
import org.telbevia.app.network.apis.SignUpApi;
import org.telbevia.app.network.apis.SubscriptionApi;
import org.telbevia.app.network.model.ActiveStatus;
import org.telbevia.app.network.model.PasswordReset;
import org.telbevia.app.network.model.User;
import org.telbevia.app.utils.MyAppClass;

import app.misc.AppInitializer;
import app.misc.MessageHelper;
import app.misc.ServerUrls;
import app.misc.StatusStore;
import app.misc.SubscriptionUtils;

import database.LocalDatabase;

import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * The four cards share one screen. Each transition in this class slides one card out, hides it
     * and shows another with a slide-in animation, so the visible card tells which step the user
     * is on.
     */
    CardView forgotPasswordLayout, checkLayout, registerLayout, loginLayout;
    private TextInputEditText nameInput;
    private TextInputEditText registerPasswordInput;
    TextView forgotPasswordLink, backToCheckLink, backFromRegisterLink, userEmailLabel;
    private ProgressDialog progressDialog;
    private EditText emailInput, passwordInput;
    private Button signInButton, loginButton, backToMainButton, registerButton;
    private View backgroundView;
    /**
     * Static, so it outlives this instance. It is set when the sign-in button passes validation,
     * and the login, register and forgot-password handlers read it, so they send whichever address
     * was checked last.
     */
    static String email;

    /**
     * Posts the address to the email-check endpoint and, on a 200 reply, picks the next card from
     * the reply's status: "success" in any case shows the register card, and any other status
     * shows the password card. Non-200 replies and network failures keep the email card and show a
     * generic error.
     */
    private void checkEmail(String email) {
        // getCurrentFocus returns null when no view has focus, so the keyboard is hidden only when
        // there is a focused view to take the window token from.
        View view = LoginActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Blocks repeat taps while the request is in flight; every branch of both callbacks makes
        // the button clickable again.
        signInButton.setClickable(false);
        progressDialog.show();
        EmailCheckApi emailCheckApi = RetrofitClient.getRetrofitInstance().create(EmailCheckApi.class);
        emailCheckApi.postEmailCheckStatus("YOUR_API_KEY", email).enqueue(new Callback<User>() {
            @Override
            public void onResponse(retrofit2.Call<User> call, Response<User> response) {
                // Only a 200 reply has its status read, and the status is compared without regard
                // to case.
                if (response.code() == 200) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {

                        // Slides the email card out to the right by its own width over 500 ms,
                        // then hides it once the animation ends.
                        checkLayout.animate().translationX(checkLayout.getWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                checkLayout.setVisibility(View.GONE);
                                // A ViewPropertyAnimator keeps its listener between animations, so
                                // this reset to translationX 0 installs a new listener. Reusing
                                // the old one would run this end handler again and loop. The reset
                                // puts the hidden card back in place for when a back link shows it
                                // again.
                                checkLayout.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                    }
                                });
                            }
                        });

                        // The register card starts its slide-in at once, so it enters while the
                        // email card is still leaving.
                        registerLayout.setVisibility(View.VISIBLE);
                        registerLayout.startAnimation(AnimationUtils.loadAnimation(LoginActivity.this, R.anim.slide_in_left));
                    } else {
                        checkLayout.animate().translationX(checkLayout.getWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                checkLayout.setVisibility(View.GONE);
                                checkLayout.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                    }
                                });
                            }
                        });
                        loginLayout.setVisibility(View.VISIBLE);
                        loginLayout.startAnimation(AnimationUtils.loadAnimation(LoginActivity.this, R.anim.slide_in_left));
                    }
                    progressDialog.dismiss();
                } else {
                    progressDialog.cancel();
                    new MessageHelper(LoginActivity.this).showError(getString(R.string.error_toast));
                }
                // Runs after both 200 branches and after the non-200 branch, so the button is
                // usable again whichever card is now shown.
                signInButton.setClickable(true);
            }

            @Override
            public void onFailure(retrofit2.Call<User> call, Throwable throwable) {
                progressDialog.cancel();
                new MessageHelper(LoginActivity.this).showError(getString(R.string.error_toast));
                signInButton.setClickable(true);
            }
        });
    }

    /**
     * Sends the checked email, the typed password and the device's ANDROID_ID to the login
     * endpoint. On a "success" status, the reply's User becomes the stored user, its phone goes
     * into ServerUrls.userPhone and the subscription check runs. A non-success status shows the
     * reply's data text as the error.
     */
    private void login(String email, String password) {
        // ANDROID_ID identifies the device to the server; it is read through the application
        // context from MyAppClass rather than through this activity.
        String android_id = Settings.Secure.getString(MyAppClass.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        View view = LoginActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        signInButton.setClickable(false);
        progressDialog.show();
        LoginApi loginApi = RetrofitClient.getRetrofitInstance().create(LoginApi.class);

        loginApi.postLoginStatus("YOUR_API_KEY", email, password, android_id).enqueue(new Callback<User>() {
            @Override
            public void onResponse(retrofit2.Call<User> call, Response<User> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        User jsonObject = response.body();
                        LocalDatabase localDatabase = new LocalDatabase(LoginActivity.this);
                        // Any stored user is cleared before the reply is saved, so the local
                        // record matches the account that just signed in.
                        localDatabase.clearUser();
                        localDatabase.saveUser(jsonObject);
                        ServerUrls.userPhone = jsonObject.getPhone();
                        // Sets the same "login_status" flag in the same preferences file that
                        // saveUserSession sets after sign-up.
                        SharedPreferences.Editor editor = getSharedPreferences("login_status", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("login_status", true);
                        editor.apply();
                        editor.commit();
                        // The return skips re-enabling the button and leaves the dialog up.
                        // checkSubscription closes the dialog, and on an error re-enables the button.
                        checkSubscription(localDatabase.getUser().getUserId());
                        return;
                    } else {
                        // The server's data field is shown as the message, so the wording of a
                        // wrong-password error comes from the server.
                        new MessageHelper(LoginActivity.this).showError(response.body().getData());
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.cancel();
                    new MessageHelper(LoginActivity.this).showError(getString(R.string.error_toast));
                }
                signInButton.setClickable(true);
            }

            @Override
            public void onFailure(retrofit2.Call<User> call, Throwable throwable) {
                progressDialog.cancel();
                new MessageHelper(LoginActivity.this).showError(getString(R.string.error_toast));
                signInButton.setClickable(true);
            }
        });

    }

    /**
     * Asks the server to reset the password for the given address. The status comparison here is
     * case-sensitive, unlike in checkEmail and login. On success the server's message is shown and
     * the password card gives way to the forgot-password card; otherwise the server's message is
     * shown as an error. This method does not touch the sign-in button.
     */
    private void resetPassword(String email) {
        progressDialog.show();
        PassResetApi passResetApi = RetrofitClient.getRetrofitInstance().create(PassResetApi.class);
        passResetApi.resetPassword("YOUR_API_KEY", email).enqueue(new Callback<PasswordReset>() {
            @Override
            public void onResponse(retrofit2.Call<PasswordReset> call, Response<PasswordReset> response) {
                if (response.code() == 200) {
                    PasswordReset passwordReset = response.body();
                    if (passwordReset.getStatus().equals("success")) {
                        new MessageHelper(LoginActivity.this).showMessage(passwordReset.getMessage());
                        progressDialog.cancel();
                        // Same exit pattern as the email card: slide right by the card's width,
                        // hide it, then reset the offset with a fresh listener.
                        loginLayout.animate().translationX(loginLayout.getWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                loginLayout.setVisibility(View.GONE);
                                loginLayout.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                    }
                                });
                            }
                        });
                        forgotPasswordLayout.setVisibility(View.VISIBLE);
                        forgotPasswordLayout.startAnimation(AnimationUtils.loadAnimation(LoginActivity.this, R.anim.slide_in_left));
                    } else {
                        new MessageHelper(LoginActivity.this).showError(passwordReset.getMessage());
                        progressDialog.cancel();
                    }

                } else {
                    progressDialog.cancel();
                    new MessageHelper(LoginActivity.this).showError(getString(R.string.error_toast));
                }

            }

            @Override
            public void onFailure(retrofit2.Call<PasswordReset> call, Throwable throwable) {
                // The exception text is appended to a fixed prefix, so the shown error varies with
                // the cause of the failure.
                new MessageHelper(LoginActivity.this).showError("مشکلی وجود دارد : " + throwable.getMessage());
                progressDialog.cancel();
                throwable.printStackTrace();

            }
        });
    }



    /**
     * Registers the checked email with the typed password and name, plus the device's ANDROID_ID.
     * A 200 reply with status "success" hands the reply to saveUserSession, which leads on to the
     * subscription check, while status "error" shows the reply's data text. The sign-in button's
     * clickable state is not changed here.
     */
    private void signUp(String email, String password, String name) {
        String android_id = Settings.Secure.getString(MyAppClass.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        View view = LoginActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        progressDialog.show();
        SignUpApi signupService = RetrofitClient.getRetrofitInstance().create(SignUpApi.class);
        signupService.signUp("YOUR_API_KEY", email, password, name, android_id).enqueue(new Callback<User>() {
            @Override
            public void onResponse(retrofit2.Call<User> call, Response<User> response) {
                User jsonObject = response.body();
                // The non-200 case is tested first, so only a 200 reply reaches the status
                // comparisons.
                if (response.code() != 200) {
                    progressDialog.cancel();
                    new MessageHelper(LoginActivity.this).showError(getString(R.string.error_toast));
                } else if (jsonObject.getStatus().equals("success")) {
                    new MessageHelper(LoginActivity.this).showMessage("ثبت نام باموفقیت انجام شد.");
                    // The email saved to preferences is read from the email field at reply time,
                    // not from the static email field.
                    saveUserSession(jsonObject, jsonObject.getName(), emailInput.getText().toString(), jsonObject.getUserId());
                } else if (jsonObject.getStatus().equals("error")) {
                    new MessageHelper(LoginActivity.this).showError(jsonObject.getData());
                    progressDialog.cancel();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<User> call, Throwable throwable) {
                new MessageHelper(LoginActivity.this).showError("مشکلی پیش آمد." + throwable.getMessage());
                throwable.printStackTrace();
                progressDialog.cancel();
            }
        });
    }

    public boolean isValidEmail(String emailInput) {
        // Before the @ the pattern allows letters, digits and a set of symbols. After the @ comes
        // either four groups of 1–3 digits inside square brackets, or one or more dot-ended labels
        // of letters, digits and hyphens followed by a final label of two or more letters.
        String emailRegex = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        Pattern emailPat = Pattern.compile(emailRegex);
        Matcher matcher = emailPat.matcher(emailInput);
        return matcher.matches();
    }


    /**
     * Records a new account after sign-up. The name, email, id and two true flags go to the
     * "login_status" preferences, the user replaces any stored user in LocalDatabase, its phone
     * goes to ServerUrls.userPhone, and the subscription check follows. checkSubscription receives
     * the user object's id; the id parameter is only written to preferences.
     */
    public void saveUserSession(User user, String name, String email, String id) {
        SharedPreferences.Editor editor = getSharedPreferences("login_status", Context.MODE_PRIVATE).edit();
        editor.putString("name", name);
        editor.putString("email", email);
        editor.putString("id", id);
        editor.putBoolean("status", true);
        // "login_status" is the same key that login sets, so both paths leave the same flag;
        // "status" is written only here.
        editor.putBoolean("login_status", true);
        editor.apply();
        LocalDatabase localDatabase = new LocalDatabase(this);
        localDatabase.clearUser();
        localDatabase.saveUser(user);
        ServerUrls.userPhone = user.getPhone();
        // The progress dialog that signUp showed stays up until the callback of checkSubscription
        // closes it.
        checkSubscription(user.getUserId());

    }
    /**
     * Stores the user's subscription state and then opens the main screen. Only a 200 reply with a
     * body leads on; other replies and failures close the dialog with an error.
     */
    public void checkSubscription(String userId) {
        SubscriptionApi usersListApi = RetrofitClient.getRetrofitInstance().create(SubscriptionApi.class);
        usersListApi.getActiveStatus("YOUR_API_KEY", userId).enqueue(new Callback<ActiveStatus>() {
            @Override
            public void onResponse(retrofit2.Call<ActiveStatus> call, Response<ActiveStatus> response) {
                // When the code is not 200 or the body is null, control falls through to the
                // shared error lines below; the early return keeps the success path from reaching
                // them.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        ActiveStatus activeStatus = response.body();
                        LocalDatabase localDatabase = new LocalDatabase(LoginActivity.this);
                        // Stored subscription rows are cleared before the reply is saved. The same
                        // fields are also written under fixed keys in StatusStore, with an expiry
                        // time taken from SubscriptionUtils.
                        localDatabase.clearSubscription();
                        localDatabase.saveSubscription(activeStatus);
                        StatusStore editor = new StatusStore(getApplicationContext());
                        editor.putString("SUBS_COLUMN_STATUS", activeStatus.getStatus());
                        editor.putString("SUBS_COLUMN_PACKAGE_TITLE", activeStatus.getPackageTitle());
                        editor.putString("SUBS_COLUMN_EXPIRE_DATE", activeStatus.getExpireDate());
                        editor.putLong("SUBS_COLUMN_EXPIRE_TIME", SubscriptionUtils.expireTimeMillis());
                        // NEW_TASK together with CLEAR_TASK empties the task before MainActivity
                        // starts, so pressing Back on the main screen does not return here.
                        // NO_ANIMATION drops the default start animation, and
                        // overridePendingTransition below supplies the slide instead.
                        Intent i = new Intent(LoginActivity.this, MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(i);
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        progressDialog.cancel();
                        return;
                    }

                }
                progressDialog.cancel();
                new MessageHelper(LoginActivity.this).showError(getString(R.string.error_toast));
                signInButton.setClickable(true);
            }

            @Override
            public void onFailure(retrofit2.Call<ActiveStatus> call, Throwable throwable) {
                throwable.printStackTrace();
                progressDialog.cancel();
                new MessageHelper(LoginActivity.this).showError(getString(R.string.error_toast));
                signInButton.setClickable(true);
            }
        });

    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Gives the back press the same slide-in-left, slide-out-right pair used when the home
        // button closes the screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppInitializer.init(this);
        SharedPreferences sharedPreferences = getSharedPreferences("push", MODE_PRIVATE);
        // The dark-mode choice is read from the "push" preferences file and defaults to light when
        // the key is absent.
        boolean night_mode = sharedPreferences.getBoolean("dark", false);
        // setTheme must run before super.onCreate and setContentView so that the inflated views
        // take the chosen theme.
        if (night_mode) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }
        // Configuration.setLayoutDirection exists from API 17, so older devices skip the
        // right-to-left direction that the "fa" locale gives.
        if (Build.VERSION.SDK_INT >= 17) {
            Configuration config = getResources().getConfiguration();
            config.setLayoutDirection(new Locale("fa"));
            getResources().updateConfiguration(config,
                    getResources().getDisplayMetrics());
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar, and further down the background view, get their colours in code from the
        // same night_mode flag that chose the theme.
        if (!night_mode) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            toolbar.setBackgroundColor(getResources().getColor(R.color.black_window_light));
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("ورود");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Not cancelable, so Back or an outside tap cannot dismiss it; only the request callbacks
        // close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("لطفا صبر کنید");
        progressDialog.setCancelable(false);
        emailInput = findViewById(R.id.email);
        passwordInput = findViewById(R.id.password);
        registerPasswordInput = findViewById(R.id.password1);
        nameInput = findViewById(R.id.name);

        signInButton = findViewById(R.id.signin);
        loginButton = findViewById(R.id.login);
        checkLayout = findViewById(R.id.layoutcheck);
        backToMainButton = findViewById(R.id.backtomain);
        backToCheckLink = findViewById(R.id.back1);
        backFromRegisterLink = findViewById(R.id.back2);
        forgotPasswordLink = findViewById(R.id.forgetpass);
        userEmailLabel = findViewById(R.id.emailuser);
        registerButton = findViewById(R.id.register);
        loginLayout = findViewById(R.id.layoutlogin);
        registerLayout = findViewById(R.id.layoutregister);
        forgotPasswordLayout = findViewById(R.id.layoutforget);
        backgroundView = findViewById(R.id.background_view);
        if (night_mode) {
            backgroundView.setBackgroundColor(getResources().getColor(R.color.nav_head_bg));
        }


        // Back from the password card: clears the typed password and slides the card out to the
        // left with a negative offset, the reverse of the forward slides, then brings the email
        // card back with slide_in_right.
        backToCheckLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordInput.setText("");
                loginLayout.animate().translationX(-loginLayout.getWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        loginLayout.setVisibility(View.GONE);
                        loginLayout.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                    }
                });
                checkLayout.setVisibility(View.VISIBLE);
                checkLayout.startAnimation(AnimationUtils.loadAnimation(LoginActivity.this, R.anim.slide_in_right));
            }
        });
        // Back from the register card: clears the name and password fields, slides the card out to
        // the left and shows the email card again.
        backFromRegisterLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerPasswordInput.setText("");
                nameInput.setText("");
                registerLayout.animate().translationX(-registerLayout.getWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        registerLayout.setVisibility(View.GONE);
                        registerLayout.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                    }
                });
                checkLayout.setVisibility(View.VISIBLE);
                checkLayout.startAnimation(AnimationUtils.loadAnimation(LoginActivity.this, R.anim.slide_in_right));
            }
        });

        // Validates the typed address before any request; an invalid address only shows an error
        // and leaves the email card in place.
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isValidEmail(emailInput.getText().toString())) {
                    new MessageHelper(LoginActivity.this).showError("لطفا یک ایمیل صحیح وارد کنید.");
                } else {
                    String email = emailInput.getText().toString();
                    // Stored in the static field before the request starts, so later handlers see
                    // this address even though the reply to the check has not yet arrived.
                    LoginActivity.email = emailInput.getText().toString();
                    checkEmail(email);
                    userEmailLabel.setText("ایمیل شما : " + LoginActivity.email);

                }
            }
        });


        // Asks for confirmation first: only the positive button sends the reset request, and the
        // negative button just closes the dialog.
        forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new androidx.appcompat.app.AlertDialog.Builder(LoginActivity.this)
                        .setMessage("آیا می خواهید رمز عبور خود را بازیابی کنید؟")
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Uses the address stored by the last email check, not the current
                                // text of the email field.
                                resetPassword(LoginActivity.email);
                            }
                        })

                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).create().show();
            }
        });

        // Leaves the forgot-password card: clears the password and the email label, slides the
        // card out to the left and shows the email card, so the flow restarts from the email step.
        backToMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordInput.setText("");
                userEmailLabel.setText("");
                forgotPasswordLayout.animate().translationX(-forgotPasswordLayout.getWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        forgotPasswordLayout.setVisibility(View.GONE);
                        forgotPasswordLayout.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                    }
                });
                checkLayout.setVisibility(View.VISIBLE);
                checkLayout.startAnimation(AnimationUtils.loadAnimation(LoginActivity.this, R.anim.slide_in_right));
            }
        });


        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty password is rejected here; any non-empty text is sent to the
                // server.
                if (passwordInput.getText().toString().equals("")) {
                    new MessageHelper(LoginActivity.this).showError("لطفا رمز عبور را وارد کنید.");
                } else {
                    String password = passwordInput.getText().toString();
                    login(LoginActivity.email, password);
                }
            }
        });
        // The checks run in order and stop at the first failure: name present, name at least 3
        // characters, password present, password at least 8 characters. For example, the name "Al"
        // (2 characters) fails the second check even when the password is valid, and a 7-character
        // password fails the fourth.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameInput.getText().toString().equals("")) {
                    new MessageHelper(LoginActivity.this).showError("لطفا نام خود را وارد کنید.");
                } else if (nameInput.getText().toString().length() < 3) {
                    new MessageHelper(LoginActivity.this).showError("نام شما بسیار کوتا است.");
                } else if (registerPasswordInput.getText().toString().equals("")) {
                    new MessageHelper(LoginActivity.this).showError("لطفا رمز عبور را وارد کنید.");
                } else if (registerPasswordInput.getText().toString().length() < 8) {
                    new MessageHelper(LoginActivity.this).showError("رمز عبور باید حداقل هشت کاراکتر باشد.");
                } else {
                    // The address comes from the static field set by the email check, not from the
                    // email field.
                    String email = LoginActivity.email;
                    String password = registerPasswordInput.getText().toString();
                    String name = nameInput.getText().toString();
                    signUp(email, password, name);
                }

            }
        });

    }

    /**
     * The toolbar's up arrow, enabled in onCreate, closes this screen with the same slide
     * animation as Back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
