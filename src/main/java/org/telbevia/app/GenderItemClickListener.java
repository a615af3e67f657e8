/*
 * Handles a tap on one row of the gender dialog: it writes the chosen option into the clicked
 * field and into the activity's gender value, then closes the dialog.
 */
package org.telbevia.app;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

class GenderItemClickListener implements DialogInterface.OnClickListener {
    
    final View view;
    
    final GenderPickerListener picker;

    
    GenderItemClickListener(GenderPickerListener picker, View view) {
        this.picker = picker;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ((TextView) view).setText(picker.genderOptions[i]);
        picker.activity.gender = picker.genderOptions[i];
        dialogInterface.dismiss();
    }
}
