/*
 * Lets the user pick English or Persian and saves the choice. Tapping a language row, its label or
 * its icon records the choice in flag and highlights that row. The save button then stores the
 * code in SharedManager and calls the LanguageListener only if the code changed; with nothing
 * chosen it shows a toast instead. When isFirst is false the saved language is preselected; when
 * it is true nothing is selected and the save button starts out grey.
 */
package com.soldavex.television.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldavex.television.R;
import com.soldavex.television.Utils.LanguageUtil;
import com.soldavex.television.Utils.SharedManager;
import com.soldavex.television.interfaces.LanguageListener;

public class LanguageDialog extends Dialog {

    private LinearLayout layout_save, layout_english, layout_persian;
    private TextView txt_ok;
    private SharedManager shared;
    private LanguageListener listener;
    private boolean isFirst;
    /**
     * -1 means nothing is chosen, 0 English and 1 Persian; the save handler branches on this
     * value.
     */
    private int flag = -1;

    public LanguageDialog(Context context, LanguageListener listener, boolean isFirst) {
        super(context);
        this.listener = listener;
        this.isFirst = isFirst;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shared = new SharedManager(getContext());
        // Runs before setContentView, so the language set by LanguageUtil is already in place when
        // the layout is inflated.
        LanguageUtil.changeLanguage(getContext(), shared.getLanguage());

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_language_dialog);
        setCancelable(false);

        layout_save = findViewById(R.id.layout_save_lang_dialog);
        txt_ok = findViewById(R.id.txt_save_language_dialog);
        layout_english = findViewById(R.id.layout_english);
        layout_persian = findViewById(R.id.layout_persian);

        if (!isFirst) {
            String lang;
            // An empty saved value counts as English; any saved value other than "en" preselects
            // Persian.
            if (!shared.getLanguage().equals(""))lang = shared.getLanguage();
            else lang = "en";

            if (lang.equals("en")) {
                flag = 0;
                layout_english.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary_transparent));
                layout_persian.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            } else {
                flag = 1;
                layout_english.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                layout_persian.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary_transparent));
            }

        } else {
            layout_english.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            layout_persian.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            // A grey save button with grey text marks that nothing is chosen yet; either click
            // handler turns it yellow with black text.
            layout_save.setBackgroundColor(getContext().getResources().getColor(R.color.gray_2));
            txt_ok.setTextColor(getContext().getResources().getColor(R.color.gray_3));
        }

        layout_english.setOnClickListener(view -> {
            event_click_english();
        });

        // The label and the icon get their own listeners as well as the row, so a tap anywhere on
        // the row selects that language.
        findViewById(R.id.txtLanguage_english).setOnClickListener(view -> {
            event_click_english();
        });
        findViewById(R.id.imgLanguage_english).setOnClickListener(view -> {
            event_click_english();
        });

        layout_persian.setOnClickListener(view -> {
            event_click_persian();
        });

        findViewById(R.id.txtLanguage_persian).setOnClickListener(view -> {
            event_click_persian();
        });

        findViewById(R.id.imgLanguage_persian).setOnClickListener(view -> {
            event_click_persian();
        });

        layout_save.setOnClickListener(view -> {
            if (flag == 0) {///english
                // Checking against the stored code means that saving the language already in use
                // just closes the dialog, without calling the listener.
                if (!shared.getLanguage().equalsIgnoreCase("en")) {
                    shared.setLanguage("en");
                    if (listener != null)
                        listener.onClickLang("en");
                }
                dismiss();
            } else if (flag == 1) {///persian
                if (!shared.getLanguage().equalsIgnoreCase("fa")) {
                    shared.setLanguage("fa");
                    if (listener != null)
                        listener.onClickLang("fa");
                }
                dismiss();
            } else {
                 // Reached only while flag is still -1, that is, when isFirst was true and no row
                 // has been tapped.
                 Toast.makeText(getContext(), getContext().getResources().getString(R.string.toast_language), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Records English and updates the visuals: the highlight moves to the English row and the save
     * button gets its active colours.
     */
    private void event_click_english() {
        isFirst = true;
        flag = 0;
        layout_english.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary_transparent));
        layout_persian.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        layout_save.setBackgroundColor(getContext().getResources().getColor(R.color.yellow));
        txt_ok.setTextColor(getContext().getResources().getColor(R.color.black));
    }

    /**
     * Mirror of event_click_english for Persian, with flag set to 1.
     */
    private void event_click_persian() {
        isFirst = true;
        flag = 1;
        layout_persian.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary_transparent));
        layout_english.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        layout_save.setBackgroundColor(getContext().getResources().getColor(R.color.yellow));
        txt_ok.setTextColor(getContext().getResources().getColor(R.color.black));
    }

}
