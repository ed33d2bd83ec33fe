/*
 * Shows short toast messages and a one-button alert popup styled with the app's fonts. Toasts are
 * posted through a Handler on the context's main looper. The dialog is built and shown directly on
 * the calling thread.
 */
package com.cylero.user.ohi.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.cylero.user.ohi.R;

public class ToastDialog {

    private Context mCtx;
    /**
     * Bound to the main looper in the constructor, so posted toasts run on the UI thread whatever
     * thread calls ShowToastMessage.
     */
    private final Handler handler;
    String stFormattedAddress;
    private Global_Typeface global_typeface;

    public ToastDialog(Context context) {
        mCtx = context;
        handler = new Handler(mCtx.getMainLooper());
        // Each ToastDialog builds its own Global_Typeface, which reloads every font from assets.
        global_typeface = new Global_Typeface(mCtx);
    }

    public void ShowToastMessage(final String stMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowToast(stMessage);
            }
        });
    }

    private void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }

    private void ShowToast(String stMessage) {
        // An empty message shows nothing, and a null message throws NullPointerException here, on
        // the main thread after the post.
        if (stMessage.length() > 0) {
            Toast toast = Toast.makeText(mCtx, stMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public Dialog showAlertDialog(String stHeader, String stMessage) {
        final Dialog dialog = new Dialog(mCtx);
        dialog.setContentView(R.layout.layout_dialog_popup);
        dialog.setTitle("");
        // The dialog can't be cancelled, so back presses and outside touches are ignored and only
        // the OK button closes it.
        dialog.setCancelable(false);
        AppCompatTextView txt_popup_header = (AppCompatTextView) dialog.findViewById(R.id.txt_popup_header);
        AppCompatTextView txt_popup_message = (AppCompatTextView) dialog.findViewById(R.id.txt_popup_message);
        AppCompatButton btn_ok = (AppCompatButton) dialog.findViewById(R.id.btn_ok);
        txt_popup_header.setText(stHeader);
        txt_popup_message.setText(stMessage);
        txt_popup_header.setTypeface(global_typeface.Sansation_Bold());
        txt_popup_message.setTypeface(global_typeface.Sansation_Regular());
        btn_ok.setTypeface(global_typeface.Sansation_Regular());
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Returned so the caller can dismiss it or attach listeners.
        return dialog;
    }


}
