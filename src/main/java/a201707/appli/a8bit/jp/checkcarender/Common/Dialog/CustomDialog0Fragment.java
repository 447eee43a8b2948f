/*
 * Dialog fragment with one button that also supplies the shared builder for its subclasses.
 * Callers set the title, message, button text and click listener through setters before showing
 * it. createDialog reads these fields to fill a layout without a title bar, and each subclass
 * passes its own layout id.
 */
package a201707.appli.a8bit.jp.checkcarender.Common.Dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import a201707.appli.a8bit.jp.checkcarender.R;

/**
 * お知らせダイアログ（ボタン1つ）。ほかのダイアログの共通処理も持つ
 */
public class CustomDialog0Fragment extends DialogFragment {

    protected String title;
    protected String message;
    protected String positiveBtnText;
    protected View.OnClickListener positiveListener;

    public CustomDialog0Fragment() {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 画面の作り直しで復元されたダイアログは文言もボタンの処理も持たないので閉じる
        if (savedInstanceState != null) {
            // Turning off showsDialog keeps the fragment from building a dialog in this pass, so
            // only the dismiss takes effect.
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(R.layout.custom_dialog0);
    }

    /**
     * タイトルバーなしのダイアログ（title・message・positiveBtn・negativeBtnがあれば設定）
     */
    protected Dialog createDialog(int layoutId) {
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        // Title and positive button are looked up without null checks, so every layout passed here
        // must contain them. The message view and negative button are optional.
        TextView messageView = dialog.findViewById(R.id.message);
        if (messageView != null) messageView.setText(message);
        Button positiveBtn = dialog.findViewById(R.id.positiveBtn);
        // With no button text set, the layout's own label stays.
        if (positiveBtnText != null) positiveBtn.setText(positiveBtnText);
        // A null listener leaves the button without a click action. The button does not dismiss
        // the dialog on its own.
        positiveBtn.setOnClickListener(positiveListener);
        View negativeBtn = dialog.findViewById(R.id.negativeBtn);
        // A negative button only closes the dialog.
        if (negativeBtn != null) negativeBtn.setOnClickListener(v -> dismiss());
        return dialog;
    }
}
