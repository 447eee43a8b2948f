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
 * キーワード入力ダイアログ（スタンプ検索）
 */
public class CustomDialogSearchFragment extends DialogFragment {

    private String title;
    private String positiveBtnText;
    private TextWatcher nameWatcher;
    private View.OnClickListener positiveListener;

    private EditText editName;
    private TextView textCount;
    private TextView textError;

    public CustomDialogSearchFragment() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveBtnText(String positiveBtnText) {
        this.positiveBtnText = positiveBtnText;
    }

    public void addNameTextChangedListener(TextWatcher watcher) {
        this.nameWatcher = watcher;
    }

    public void setOnPositiveClickListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    /** 入力文字数 */
    public void setTextCount(String count) {
        textCount.setText(count);
    }

    /** エラー表示（空文字で非表示） */
    public void setEditError(String error) {
        textError.setText(error);
        textError.setVisibility(error.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public String getEditName() {
        return editName.getText().toString();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View root = requireActivity().getLayoutInflater().inflate(R.layout.custom_dialog_search, null);
        ((TextView) root.findViewById(R.id.title)).setText(title);
        editName = root.findViewById(R.id.edit_name);
        textCount = root.findViewById(R.id.text_count);
        textError = root.findViewById(R.id.text_error);
        editName.addTextChangedListener(nameWatcher);
        Button positiveBtn = root.findViewById(R.id.positiveBtn);
        positiveBtn.setText(positiveBtnText);
        positiveBtn.setOnClickListener(positiveListener);

        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return dialog;
    }
}
