/*
 * Shows the passcode entry dialog, fills its field with the value given by setPasscode, and
 * reports each edit to the TextWatcher given by passcodeTextChangedListener. onCreateDialog reads
 * both stored values once, so callers set them before the dialog is created. setTextCount and
 * getPasscode use views that are bound only in onCreateDialog, so they work only after the dialog
 * exists.
 */
package a201707.appli.a8bit.jp.checkcarender.Common.Dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import a201707.appli.a8bit.jp.checkcarender.R;

/**
 * パスコード（4桁の数字）入力ダイアログ
 */
public class CustomDialogPasscodeFragment extends CustomDialog0Fragment {

    private String passcode;
    private TextWatcher passcodeWatcher;
    private EditText editPasscode;
    private TextView textCount;

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public void passcodeTextChangedListener(TextWatcher watcher) {
        this.passcodeWatcher = watcher;
    }

    /** 入力文字数 */
    public void setTextCount(String count) {
        textCount.setText(count);
    }

    public String getPasscode() {
        return editPasscode.getText().toString();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = createDialog(R.layout.custom_dialog_passcode);
        editPasscode = dialog.findViewById(R.id.edit_passcode);
        textCount = dialog.findViewById(R.id.text_count);
        // The starting text is set before the watcher is attached below, so filling the field does
        // not reach the caller's watcher. The counter shows the filled length, e.g. "1234" gives
        // "4".
        editPasscode.setText(passcode);
        textCount.setText(String.valueOf(editPasscode.length()));
        editPasscode.addTextChangedListener(passcodeWatcher);
        return dialog;
    }
}
