/*
 * Shows and edits the signed-in user's profile. On creation it fetches the user from the server,
 * caches the user in the local database and fills the form. Saving sends a multipart request with
 * the form text, the gender value and an optional picked image, then moves to the splash screen on
 * success. When the server reports no password, the save controls give way to a set-password flow
 * until changePassword succeeds. Deactivation goes through a dialog that, on success, clears local
 * login state with logout and restarts the task. Every network call is asynchronous and uses
 * userToken, which is read once in onCreate.
 */
package org.telbevia.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Locale;

import org.telbevia.app.network.RetrofitClient;
import org.telbevia.app.network.apis.DeactivateAccountApi;
import org.telbevia.app.network.apis.ProfileApi;
import org.telbevia.app.network.apis.SetPasswordApi;
import org.telbevia.app.network.apis.UserDataApi;
import org.telbevia.app.network.model.ResponseStatus;
import org.telbevia.app.network.model.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.appcompat.app.AppCompatActivity;

import database.LocalDatabase;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import app.misc.FileUtils;
import app.misc.LocaleUtils;
import app.misc.MessageHelper;
import app.misc.StatusStore;
import app.misc.SubscriptionUtils;

public class ProfileActivity extends AppCompatActivity {

    private static final String TAG = "ProfileActivity";
    /**
     * Read in onCreate from the "push" preferences key "dark"; it picks the theme, the toolbar
     * colour and the deactivate dialog's top background.
     */
    private boolean darkMode;
    
    private TextInputEditText nameEt, emailEt, phoneEt, passwordEt, currentPasswordEt;
    private ProgressDialog progressDialog;
    private Button saveButton, deactivateButton,setPasswordButton;
    private String defaultText = "";
    private CircleImageView userImage;
    private ImageView profilePicEditView;
    /**
     * Set in onCreate and passed as the user identifier to every server call in this class.
     */
    private String userToken;
    /**
     * Page-level spinner: shown while loadUserData runs, and from the save click until
     * updateProfile finishes or stops early.
     */
    private ProgressBar progressBar;
    private AutoCompleteTextView genderField;
    /**
     * This is the gender value sent by updateProfile. It starts equal to the first entry of
     * genderOptions in onCreate. A non-null server value replaces it, and so does a pick in
     * GenderItemClickListener. It is package-private so that listener can write it.
     */
    String gender = "آقا";


    /**
     * Sends the password and reason to the deactivation API. Only an HTTP 200 whose status is
     * "success" logs out locally and relaunches. Every other outcome shows an error and dismisses
     * the dialog at the end of the callback, so the user must reopen it to retry.
     */
    private void requestDeactivation(String password, String reason, AlertDialog dialog, ProgressBar progressBar) {
        Call<ResponseStatus> deactiveCall = RetrofitClient.getRetrofitInstance().create(DeactivateAccountApi.class)
                .deactivateAccount(userToken, password, reason, "YOUR_API_KEY");
        deactiveCall.enqueue(new Callback<ResponseStatus>() {
            @Override
            public void onFailure(Call<ResponseStatus> call, Throwable error) {
                error.printStackTrace();
                new MessageHelper(ProfileActivity.this).showError("مشکلی پیش آمد");
                dialog.dismiss();
            }

            @Override
            public void onResponse(Call<ResponseStatus> call, Response<ResponseStatus> response) {
                if (response.code() == 200) {
                    ResponseStatus res = response.body();
                    // The status is compared without regard to case, so "SUCCESS" also counts.
                    if (res.getStatus().equalsIgnoreCase("success")) {
                        // logout runs before the new activity starts, so the destination sees
                        // cleared subscription and login state.
                        logout();
                        new MessageHelper(ProfileActivity.this).showSuccess(res.getData());
                        Intent intent;
                        // When login is mandatory the user lands on the login screen; otherwise
                        // the user goes to the main screen.
                        if (SubscriptionUtils.isMandatoryLogin(ProfileActivity.this)) {
                            intent = new Intent(ProfileActivity.this, LoginActivity.class);
                        }else {
                            intent = new Intent(ProfileActivity.this,MainActivity.class);
                        }
                        // CLEAR_TASK together with NEW_TASK removes every activity in the current
                        // task, so Back cannot return to this profile screen after deactivation.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        dialog.dismiss();
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        // Returns early because the dialog is already dismissed and the activity
                        // finished; the shared dismiss below serves only the error paths.
                        return;
                    } else {
                        new MessageHelper(ProfileActivity.this).showError(res.getData());
                    }

                } else {
                    new MessageHelper(ProfileActivity.this).showError("مشکلی پیش آمد");
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the user from the server and refreshes both the local cache and the form. A failure
     * only hides the spinner and leaves the form as it was.
     */
    private void loadUserData() {
        progressBar.setVisibility(View.VISIBLE);
        Call<User> call = RetrofitClient.getRetrofitInstance().create(UserDataApi.class)
                .getUserData("YOUR_API_KEY", userToken);
        call.enqueue(new Callback<User>() {
            @Override
            public void onFailure(Call<User> call, Throwable error) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                progressBar.setVisibility(View.GONE);
                // A 200 with an empty body is handled like any other failure: the form is left
                // untouched.
                if (response.code() == 200 && response.body() != null) {
                    User user = response.body();
                    LocalDatabase localDatabase = new LocalDatabase(ProfileActivity.this);
                    // Deletes the stored user data first, so the insert below replaces it with
                    // this response.
                    localDatabase.deleteUserData();
                    localDatabase.insertUserData(user);
                    // Picasso shows the account icon while the image loads and also when the URL
                    // fails to load.
                    Picasso.get()
                            .load(user.getImageUrl())
                            .placeholder(R.drawable.ic_account_circle_black)
                            .error(R.drawable.ic_account_circle_black)
                            .into(userImage);
                    nameEt.setText(user.getName());
                    emailEt.setText(user.getEmail());
                    phoneEt.setText(user.getPhone());
                    // A null gender shows a label in the field but leaves the gender member
                    // unchanged, so updateProfile still sends the previous value; on first load
                    // that value is the default first option.
                    if(user.getGender() == null){
                        genderField.setText("جنسیت");
                    }else {
                        genderField.setText(user.getGender());
                        gender = user.getGender();
                    }
                    // accounts without a password only get the button to set one
                    if(!user.isPasswordAvailable())
                    {
                        saveButton.setVisibility(View.GONE);
                        currentPasswordEt.setVisibility(View.GONE);
                        passwordEt.setVisibility(View.GONE);
                        setPasswordButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Request code 1 ties the result to the check in onActivityResult, so changing one means
     * changing the other.
     */
    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    /**
     * Sets a password for an account that has none. It shows its own non-cancelable progress
     * dialog, separate from the page spinner, and dismisses it on every outcome. On success it
     * reverses the hiding done in loadUserData and reloads the user.
     */
    private void changePassword(String password) {
        ProgressDialog progressDialog1 = new ProgressDialog(this);
        progressDialog1.setMessage("لطفا صبر کنید");
        progressDialog1.setCancelable(false);
        progressDialog1.show();
        Call<ResponseStatus> call = RetrofitClient.getRetrofitInstance().create(SetPasswordApi.class)
                .setPassword("YOUR_API_KEY", userToken, password,"");
        call.enqueue(new Callback<ResponseStatus>() {
            @Override
            public void onFailure(Call<ResponseStatus> call, Throwable error) {
                new MessageHelper(ProfileActivity.this).showError(getString(R.string.something_went_text));
                Log.e(TAG,error.toString());
                progressDialog1.dismiss();
            }

            @Override
            public void onResponse(Call<ResponseStatus> call, Response<ResponseStatus> response) {
                // A non-200 code, an empty body and a non-success status all give the same generic
                // error.
                if (response.code() == 200) {
                    if (response.body() != null){
                       if(response.body().getStatus().equalsIgnoreCase("success"))
                       {
                           new MessageHelper(ProfileActivity.this).showSuccess("رمز عبور با موفقیت ذخیره شد.");
                           setPasswordButton.setVisibility(View.GONE);
                           saveButton.setVisibility(View.VISIBLE);
                           currentPasswordEt.setVisibility(View.VISIBLE);
                           passwordEt.setVisibility(View.VISIBLE);
                           // Reloads so the form and the local cache reflect that the account now
                           // has a password.
                           loadUserData();
                       } else {
                           new MessageHelper(ProfileActivity.this).showError(getString(R.string.something_went_text));
                       }
                    } else {
                        new MessageHelper(ProfileActivity.this).showError(getString(R.string.something_went_text));
                    }
                } else {
                    new MessageHelper(ProfileActivity.this).showError(getString(R.string.something_went_text));
                }
                progressDialog1.dismiss();
            }
        });
    }

    /**
     * Builds the deactivation dialog from layout_deactivate. OK checks the password first and then
     * the reason. Only when both are filled does it call requestDeactivation, which then takes
     * over dismissing the dialog.
     */
    private void showDeactivateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_deactivate, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        EditText passwordEditText = view.findViewById(R.id.pass_et);
        EditText reasonEditText = view.findViewById(R.id.reason_et);
        Button okButton = view.findViewById(R.id.ok_bt);
        Button cancelButton = view.findViewById(R.id.cancel_bt);
        ImageView closeImage = view.findViewById(R.id.close_iv);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        LinearLayout topLayout = view.findViewById(R.id.top_layout);
        // In dark mode the top strip gets the dark overlay colour; otherwise the layout's own
        // background stays.
        if (darkMode) {
            topLayout.setBackgroundColor(getResources().getColor(R.color.overlay_dark_30));
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordEditText.getText().toString();
                String reason = reasonEditText.getText().toString();
                // An empty password is reported before the reason is checked, so each tap shows at
                // most one error.
                if (TextUtils.isEmpty(password)) {
                    new MessageHelper(ProfileActivity.this).showError("لطفا رمز عبور خود را وارد کنید.");
                } else if (TextUtils.isEmpty(reason)) {
                    new MessageHelper(ProfileActivity.this).showError("لطفا دلیل خود را بنویسید.");
                } else {
                    requestDeactivation(password, reason, dialog, progressBar);
                }

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks for the new password twice. setCancelable(false) means Back and outside taps cannot
     * close the dialog; only its two buttons do.
     */
    private void showSetPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.password_entry_layout, null);
        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        EditText passwordEditText = view.findViewById(R.id.passwordEt);
        EditText confirmEt = view.findViewById(R.id.confirmPasswordEt);
        Button okBtn = view.findViewById(R.id.setButton);
        Button cancelButton = view.findViewById(R.id.cancelButton);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = passwordEditText.getText().toString();
                String confirmation = confirmEt.getText().toString();
                if (password.isEmpty() || confirmation.isEmpty()) {
                    // nothing happens while either field is empty
                } else if (password.equals(confirmation)) {
                    // The entry dialog closes before changePassword opens its progress dialog.
                    dialog.dismiss();
                    changePassword(password);
                } else {
                    // A mismatch keeps the dialog open, marks the confirmation field and shows a
                    // message; for example "abc" against "abd" lands here.
                    confirmEt.setError("Password mismatch.");
                    new MessageHelper(view.getContext()).showError("رمز ها یکسان نیستند.");
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds one multipart request from the form values and the chosen image and sends it. Each
     * String becomes a text/plain part, and gender comes from the member rather than from a
     * parameter. The caller has already shown progressBar, and every exit here hides it: the image
     * error return, onFailure and the end of onResponse.
     */
    private void updateProfile(String user_token, String email, String phone, String username, String password, String currentPassword) {
        MultipartBody.Part imagePart = null;
        try {
            
            // imagePart stays null when no image was picked while this activity was open.
            if (selectedImageUri != null) {
                // Turning the picked URI into a file can throw; the catch below then stops before
                // any request is made.
                File imageFile = FileUtils.getFileFromUri(this, selectedImageUri);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
                // The image goes under the form name "photo" with the file's own name.
                imagePart = MultipartBody.Part.createFormData("photo", imageFile.getName(), requestBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new MessageHelper(ProfileActivity.this).showError(getString(R.string.something_went_wrong));
            progressBar.setVisibility(View.GONE);
            return;
        }

        // Empty strings still become parts; for example, an empty new-password field yields an
        // empty password part.
        RequestBody emailPart = RequestBody.create(MediaType.parse("text/plain"), email);
        RequestBody userPart = RequestBody.create(MediaType.parse("text/plain"), user_token);
        RequestBody namePart = RequestBody.create(MediaType.parse("text/plain"), username);
        RequestBody passPart = RequestBody.create(MediaType.parse("text/plain"), password);
        RequestBody phonePart = RequestBody.create(MediaType.parse("text/plain"), phone);
        RequestBody passCParir = RequestBody.create(MediaType.parse("text/plain"), currentPassword);
        RequestBody gender_pair = RequestBody.create(MediaType.parse("text/plain"), gender);
        // built but not sent with the request
        RequestBody token_pair = RequestBody.create(MediaType.parse("text/plain"), "YOUR_API_KEY");

        
        Call<ResponseStatus> call = RetrofitClient.getRetrofitInstance()
                .create(ProfileApi.class)
                .updateProfile("YOUR_API_KEY", userPart, namePart, emailPart, phonePart, passPart, passCParir, imagePart,gender_pair);
        call.enqueue(new Callback<ResponseStatus>() {
            @Override
            public void onFailure(Call<ResponseStatus> call, Throwable error) {
                new MessageHelper(ProfileActivity.this).showError(getString(R.string.something_went_wrong));
                progressBar.setVisibility(View.GONE);
                Log.e(TAG,error.toString());
            }

            @Override
            public void onResponse(Call<ResponseStatus> call, Response<ResponseStatus> response) {
                if (response.code() == 200) {
                    // On success the user is reloaded and this activity is replaced by the splash
                    // screen; finish() keeps Back from returning to the stale form.
                    if(response.body().getStatus().equalsIgnoreCase("success")) {
                        new MessageHelper(ProfileActivity.this).showSuccess(response.body().getData());
                        loadUserData();
                        Intent intent = new Intent(ProfileActivity.this, SplashScreenActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    } else {
                        new MessageHelper(ProfileActivity.this).showError(response.body().getData());
                    }

                } else {
                    new MessageHelper(ProfileActivity.this).showError(getString(R.string.something_went_wrong));
                }
                progressBar.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Clears local login state. It removes subscriptions, cached user data and active status from
     * the local database, and three subscription entries from StatusStore. It also sets the
     * login_status flag to false. requestDeactivation calls it only after the server confirms
     * deactivation.
     */
    public void logout() {
        LocalDatabase localDatabase = new LocalDatabase(this);
        localDatabase.deleteAllSubscriptions();
        localDatabase.deleteUserData();
        localDatabase.deleteAllActiveStatus();

        StatusStore statusStore = new StatusStore(this);
        statusStore.remove("SUBS_COLUMN_STATUS");
        statusStore.remove("SUBS_COLUMN_PACKAGE_TITLE");
        statusStore.remove("SUBS_COLUMN_EXPIRE_DATE");
        SharedPreferences prefforlogin = getSharedPreferences("login_status", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefforlogin.edit();
        editor.putBoolean("login_status", false);
        editor.apply();
        editor.commit();
    }

    /**
     * Null until onActivityResult accepts a picked image; updateProfile reads it to decide whether
     * to attach a photo.
     */
    private Uri selectedImageUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 1 that were not cancelled are accepted, so cancelling the
        // picker keeps any earlier choice.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri imageUri = data.getData();
            // The preview updates at once, but nothing is uploaded until save.
            userImage.setImageURI(imageUri);
            selectedImageUri = imageUri;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout direction, preferences and theme are applied before super.onCreate and
        // setContentView, so the inflated views use the chosen theme and direction.
        LocaleUtils.applyLayoutDirection(this);
        SharedPreferences pref = getSharedPreferences("push", MODE_PRIVATE);
        darkMode = pref.getBoolean("dark", false);
        // The layout-direction API exists from JELLY_BEAN_MR1, so older devices skip forcing the
        // "fa" locale's direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Configuration config = getResources().getConfiguration();
            config.setLayoutDirection(new Locale("fa"));
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        setTheme(darkMode ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar colour is set from darkMode directly: the primary colour in light mode, a
        // dark window colour otherwise.
        toolbar.setBackgroundColor(getResources().getColor(!darkMode ? R.color.colorPrimary : R.color.black_window_light));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("حساب من");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("لطفا صبر کنید");
        progressDialog.setCancelable(false);
        nameEt = findViewById(R.id.name);
        emailEt = findViewById(R.id.email);
        phoneEt = findViewById(R.id.phone);
        passwordEt = findViewById(R.id.password);
        currentPasswordEt = findViewById(R.id.currentPassword);
        saveButton = findViewById(R.id.saveButton);
        userImage = findViewById(R.id.user_iv);
        profilePicEditView = findViewById(R.id.pro_pic_edit_image_view);
        progressBar = findViewById(R.id.progress_bar);
        deactivateButton = findViewById(R.id.deactive_bt);
        genderField = findViewById(R.id.genderSpinnerField);
        setPasswordButton = findViewById(R.id.setPasswordBtn);


        // userToken must be set before loadUserData runs at the end of onCreate and before any
        // save click.
        userToken = SubscriptionUtils.getUserId2(this);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the order email, name, current password, and the first empty field
                // stops the save; phone and the new password may be empty.
                if (emailEt.getText().toString().equals("")) {
                    Toast.makeText(ProfileActivity.this, "لطفا یک ایمیل درست وارد کنید", Toast.LENGTH_LONG).show();
                } else if (nameEt.getText().toString().equals("")) {
                    Toast.makeText(ProfileActivity.this, "لطفا نام خود را وارد کنید", Toast.LENGTH_LONG).show();
                } else if(currentPasswordEt.getText().toString().equals("")){
                    new MessageHelper(ProfileActivity.this).showError("رمز عبور فعلی خود را وارد کنید.");
                }else {
                    // Shown here and hidden by updateProfile on each of its exit paths.
                    progressBar.setVisibility(View.VISIBLE);
                    String email_t = emailEt.getText().toString();
                    String phone_t = phoneEt.getText().toString();
                    String password_t = passwordEt.getText().toString();
                    String current_pass_t = currentPasswordEt.getText().toString();
                    String name_t = nameEt.getText().toString();
                    updateProfile(userToken, email_t, phone_t, name_t, password_t,current_pass_t);
                    
                }
            }
        });

        setPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSetPasswordDialog();
            }
        });

        // The first entry equals gender's initial value, so an untouched picker and a null server
        // gender both send that option.
        String[] genderOptions= {"آقا", "خانم"};


        // The listener keeps this activity and the array, so a row tap can write back into gender.
        genderField.setOnClickListener(new GenderPickerListener(this,genderOptions));

        // The server fetch starts last, after every view its callback fills has been found.
        loadUserData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow enabled in onCreate closes the screen with the same slide animation
        // as the other exits.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // These listeners are attached in onStart, so they are set again each time the activity
        // becomes visible; setting a listener again replaces the previous one.
        profilePicEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImagePicker();
            }
        });

        deactivateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeactivateDialog();
            }
        });
    }

}
