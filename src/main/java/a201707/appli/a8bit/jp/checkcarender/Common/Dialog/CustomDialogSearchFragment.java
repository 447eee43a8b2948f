/*
 * Shows the keyword entry dialog for stamp search. onCreateDialog inflates the layout, binds the
 * field, the counter and the error label, and attaches the watcher stored earlier by
 * addNameTextChangedListener. The setters and getEditName use those bound views, so they are for
 * use once the dialog exists. Unlike the passcode dialog, the counter gets no starting value here.
 */
package a201707.appli.a8bit.jp.checkcarender.Common.Dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import a201707.appli.a8bit.jp.checkcarender.R;

/**
 * キーワード入力ダイアログ（スタンプ検索）
 */
public class CustomDialogSearchFragment extends CustomDialog0Fragment {

    private TextWatcher nameWatcher;
    private EditText editName;
    private TextView textCount;
    private TextView textError;

    public void addNameTextChangedListener(TextWatcher watcher) {
        this.nameWatcher = watcher;
    }

    /** 入力文字数 */
    public void setTextCount(String count) {
        textCount.setText(count);
    }

    /** エラー表示（空文字で非表示） */
    public void setEditError(String error) {
        textError.setText(error);
        // An empty string hides the label with GONE, so it takes no space, and any other text
        // shows it; the argument must not be null, because isEmpty is called on it.
        textError.setVisibility(error.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public String getEditName() {
        return editName.getText().toString();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = createDialog(R.layout.custom_dialog_search);
        editName = dialog.findViewById(R.id.edit_name);
        textCount = dialog.findViewById(R.id.text_count);
        textError = dialog.findViewById(R.id.text_error);
        editName.addTextChangedListener(nameWatcher);
        return dialog;
    }
}
