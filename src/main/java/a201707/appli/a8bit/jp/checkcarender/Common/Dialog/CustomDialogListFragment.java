/*
 * Three-choice dialog built on createDialog with the custom_dialog_list layout, adding a second
 * positive button with its own listener.
 */
package a201707.appli.a8bit.jp.checkcarender.Common.Dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import a201707.appli.a8bit.jp.checkcarender.R;

/**
 * 繰り返し予定の編集範囲を選ぶダイアログ（この予定のみ・これ以降すべて・キャンセル）
 */
public class CustomDialogListFragment extends CustomDialog0Fragment {

    private View.OnClickListener positive2Listener;

    /** これ以降すべて */
    public void setOnPositive2ClickListener(View.OnClickListener listener) {
        this.positive2Listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = createDialog(R.layout.custom_dialog_list);
        // Replaces the handler createDialog installed so the dialog also closes after the listener
        // runs. positiveListener must be set before showing.
        dialog.findViewById(R.id.positiveBtn).setOnClickListener(v -> {
            positiveListener.onClick(v);
            dismiss();
        });
        // positive2Listener is called without a null check, so it too must be set before showing.
        dialog.findViewById(R.id.positive2Btn).setOnClickListener(v -> {
            positive2Listener.onClick(v);
            dismiss();
        });
        return dialog;
    }
}
