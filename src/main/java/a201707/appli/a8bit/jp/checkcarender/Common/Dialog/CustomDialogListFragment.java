package a201707.appli.a8bit.jp.checkcarender.Common.Dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import a201707.appli.a8bit.jp.checkcarender.R;

/**
 * 繰り返し予定の編集範囲を選ぶダイアログ（この予定のみ・これ以降すべて・キャンセル）
 */
public class CustomDialogListFragment extends DialogFragment {

    private String title;
    private String message;
    private View.OnClickListener positiveListener;
    private View.OnClickListener positive2Listener;

    public CustomDialogListFragment() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** この予定のみ */
    public void setOnPositiveClickListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    /** これ以降すべて */
    public void setOnPositive2ClickListener(View.OnClickListener listener) {
        this.positive2Listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View root = requireActivity().getLayoutInflater().inflate(R.layout.custom_dialog_list, null);
        ((TextView) root.findViewById(R.id.title)).setText(title);
        ((TextView) root.findViewById(R.id.message)).setText(message);
        root.findViewById(R.id.positiveBtn).setOnClickListener(v -> {
            positiveListener.onClick(v);
            dismiss();
        });
        root.findViewById(R.id.positive2Btn).setOnClickListener(v -> {
            positive2Listener.onClick(v);
            dismiss();
        });
        root.findViewById(R.id.negativeBtn).setOnClickListener(v -> dismiss());

        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return dialog;
    }
}
