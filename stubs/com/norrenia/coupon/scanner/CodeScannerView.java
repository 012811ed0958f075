// Stand-in for the QR scanner (camera preview and decoder), a device this host lacks: the code is
// typed in (or set by a test) and handed on with the keyboard's done action, as a decoded scan is;
// empty text is no code (a decoder never delivers one).
package com.norrenia.coupon.scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class CodeScannerView extends EditText {

    public interface OnCodeListener {
        void onCode(String code);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    public void setOnCodeListener(OnCodeListener listener) {
        setOnEditorActionListener((view, actionId, event) -> {
            String code = getText().toString().trim();
            if (!code.isEmpty()) {
                listener.onCode(code);
            }
            setText("");
            return true;
        });
    }
}
