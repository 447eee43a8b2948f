package a201707.appli.a8bit.jp.checkcarender.Common.Dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import a201707.appli.a8bit.jp.checkcarender.databinding.CustomDialog1Binding;

/**
 * 確認ダイアログ（OK・キャンセル）
 */
public class CustomDialogFragment extends DialogFragment {

    private String title;
    private String message;
    private String positiveBtnText;
    private View.OnClickListener positiveListener;

    public CustomDialogFragment() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveBtnText(String positiveBtnText) {
        this.positiveBtnText = positiveBtnText;
    }

    public void setOnPositiveClickListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CustomDialog1Binding binding = CustomDialog1Binding.inflate(requireActivity().getLayoutInflater());
        binding.title.setText(title);
        binding.message.setText(message);
        binding.positiveBtn.setText(positiveBtnText);
        binding.positiveBtn.setOnClickListener(positiveListener);
        binding.negativeBtn.setOnClickListener(v -> dismiss());
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        return dialog;
    }
}
