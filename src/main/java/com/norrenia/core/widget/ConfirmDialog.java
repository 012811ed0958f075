package com.norrenia.core.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.norrenia.core.R;

/**
 * Asks to confirm a deletion; 确定 runs the sure-click.
 */
public class ConfirmDialog extends DialogFragment {
    private final String message;
    private OnDeleteSureClick onDeleteSureClick;

    public ConfirmDialog(String message) {
        this.message = message;
    }

    /** The system's, when it makes the dialog again (after a rotation, say). */
    public ConfirmDialog() {
        this(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made again by the system, the dialog has lost its message and sure-click: it goes.
        if (onDeleteSureClick == null) {
            dismiss();
        }
    }

    public void setOnDeleteSureClick(OnDeleteSureClick onDeleteSureClick) {
        this.onDeleteSureClick = onDeleteSureClick;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> onDeleteSureClick.onSure())
                .create();
    }

    public interface OnDeleteSureClick {
        void onSure();
    }
}
