package com.soldavex.television.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavex.television.R;
import com.soldavex.television.interfaces.TryAgainWarningDialog;

/**
 * Retry dialog shown when the app cannot go on (offline, or a list came back empty); only its
 * try-again button closes it.
 */
public class WaitingDialog extends Dialog {

    @BindView(R.id.lTry_again_warning_dialog)
    LinearLayout lTry_again;

    private TryAgainWarningDialog listener;

    public WaitingDialog(@NonNull Context context, TryAgainWarningDialog listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_waiting_dialog);
        setCancelable(false);
        ButterKnife.bind(this);

        lTry_again.setOnClickListener(v -> listener.onClickTryAgain());
    }
}
