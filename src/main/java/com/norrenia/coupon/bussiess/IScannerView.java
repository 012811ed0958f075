package com.norrenia.coupon.bussiess;

import com.norrenia.coupon.model.CodeModel;

/**
 * The scanner screen that CouponManager answers.
 */
public interface IScannerView {

    void getCodeInfoSuccess(CodeModel codeModel);

    void useCodeSuccess();

    void showError(String msg);
}
