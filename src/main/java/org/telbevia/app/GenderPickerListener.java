/*
 * Opens a titled single-choice dialog listing genderOptions, with no row preselected (-1), when
 * the gender field is clicked; each row tap goes to a GenderItemClickListener that holds this
 * listener and the clicked view.
 */
package org.telbevia.app;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class GenderPickerListener implements View.OnClickListener {
    
    final ProfileActivity activity;
    
    final String[] genderOptions;

    
    GenderPickerListener(ProfileActivity profileActivity, String[] genderOptions) {
        this.activity = profileActivity;
        this.genderOptions = genderOptions;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("انتخاب جنسیت");
        builder.setSingleChoiceItems(genderOptions, -1, new GenderItemClickListener(this,view));
        builder.show();
    }
}
