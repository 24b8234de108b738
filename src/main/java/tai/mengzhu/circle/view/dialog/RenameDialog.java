/*
 * Shows a rename dialog whose text field is prefilled with the given default name. Confirming
 * passes the entered text to the callback and closes the dialog, while cancelling only closes it.
 * Empty input shows a toast and keeps the dialog open. The callback is reached only through the
 * confirm button.
 */
package tai.mengzhu.circle.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.rgndf.nsdet.dsrfhy.R;

public class RenameDialog extends Dialog {
    public interface RenameCallback {
        void onRename(String name);
    }

    private final String defaultName;
    private final RenameCallback listener;

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(EditText fileEt, View confirmBtn) {
        // length counts characters, so a name made only of spaces passes, and the text is handed
        // over untrimmed.
        if (fileEt.length() == 0) {
            ToastUtils.showLong("请输入文件名");
        } else {
            listener.onRename(fileEt.getText().toString());
            dismiss();
        }
    }

    public RenameDialog(Context context, String defaultName, RenameCallback listener) {
        // The CustomDialog theme style is applied to this dialog.
        super(context, R.style.CustomDialog);
        this.defaultName = defaultName;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_rename);
        EditText input = findViewById(R.id.et_input);
        input.setText(defaultName);

        findViewById(R.id.iv_cancel).setOnClickListener(v -> onCancelClick(v));

        findViewById(R.id.iv_confirm).setOnClickListener(v -> onConfirmClick(input, v));
    }
}
