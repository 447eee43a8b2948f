package a201707.appli.a8bit.jp.checkcarender.Common.Dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import a201707.appli.a8bit.jp.checkcarender.R;

/**
 * パスコード（4桁の数字）入力ダイアログ
 */
public class CustomDialogPasscodeFragment extends DialogFragment {

    private String title;
    private String passcode;
    private String positiveBtnText;
    private TextWatcher passcodeWatcher;
    private View.OnClickListener positiveListener;

    private EditText editPasscode;
    private TextView textCount;

    public CustomDialogPasscodeFragment() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public void setPositiveBtnText(String positiveBtnText) {
        this.positiveBtnText = positiveBtnText;
    }

    public void passcodeTextChangedListener(TextWatcher watcher) {
        this.passcodeWatcher = watcher;
    }

    public void setOnPositiveClickListener(View.OnClickListener listener) {
        this.positiveListener = listener;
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
        View root = requireActivity().getLayoutInflater().inflate(R.layout.custom_dialog_passcode, null);
        ((TextView) root.findViewById(R.id.title)).setText(title);
        editPasscode = root.findViewById(R.id.edit_passcode);
        textCount = root.findViewById(R.id.text_count);
        editPasscode.setText(passcode);
        textCount.setText(String.valueOf(editPasscode.length()));
        editPasscode.addTextChangedListener(passcodeWatcher);
        Button positiveBtn = root.findViewById(R.id.positiveBtn);
        positiveBtn.setText(positiveBtnText);
        positiveBtn.setOnClickListener(positiveListener);

        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return dialog;
    }
}
