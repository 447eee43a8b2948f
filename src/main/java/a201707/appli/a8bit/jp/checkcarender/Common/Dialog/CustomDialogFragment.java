/*
 * Two-button confirm dialog that reuses createDialog with the custom_dialog1 layout. Any
 * negativeBtn in that layout dismisses, and the positive button runs the listener that was set.
 */
package a201707.appli.a8bit.jp.checkcarender.Common.Dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import a201707.appli.a8bit.jp.checkcarender.R;

/**
 * 確認ダイアログ（OK・キャンセル）
 */
public class CustomDialogFragment extends CustomDialog0Fragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(R.layout.custom_dialog1);
    }
}
