/*
 * Forwards a click to the activity's onSaveLanguage, along with the two radio buttons, the
 * language string and the dialog captured at construction and the clicked view, so the handler can
 * read which option is checked and close the dialog.
 */
package com.vallelio.english1.view.activity;

import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

public final class SaveLanguageClickListener implements View.OnClickListener {
    private final MyActivity activity;
    private final RadioButton radioEn;
    private final String language;
    private final RadioButton radioFa;
    private final AlertDialog dialog;

    public SaveLanguageClickListener(MyActivity activity, RadioButton radioEn, String language, RadioButton radioFa, AlertDialog dialog) {

        this.activity = activity;
        this.radioEn = radioEn;
        this.language = language;
        this.radioFa = radioFa;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onSaveLanguage(radioEn, language, radioFa, dialog, view);
    }
}
