/*
 * Shows the chosen shop, sends each scanned code to a CouponManager built with this fragment as
 * its view, and shows whatever CouponManager reports back through the IScannerView methods. A
 * checked code's coupon is kept so that the use button can spend that same code. A successful use
 * hides the coupon panel, and any failure is shown as a toast with its message. The shop line is
 * refreshed on every resume, so a shop changed on the choice screen appears when this screen comes
 * back.
 */
package com.norrenia.coupon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norrenia.core.utils.ToastUtils;
import com.norrenia.coupon.R;
import com.norrenia.coupon.activity.MerchantSelectActivity;
import com.norrenia.coupon.bussiess.CouponManager;
import com.norrenia.coupon.bussiess.IScannerView;
import com.norrenia.coupon.model.CodeModel;
import com.norrenia.coupon.scanner.CodeScannerView;

/**
 * 扫码: a scanned code is checked for the chosen shop, its coupon shown, and "使用" spends it.
 */
public class ScannerFragment extends Fragment implements IScannerView {
    /**
     * Built in onCreate, which runs before onCreateView attaches the scanner and button listeners
     * that call it.
     */
    private CouponManager couponManager;
    private TextView merchantText;
    private View couponView;
    private TextView couponName;
    private TextView couponDescription;
    /**
     * The last coupon reported by getCodeInfoSuccess; the use button reads its code at the moment
     * of the click.
     */
    private CodeModel coupon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        couponManager = new CouponManager(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_scanner, container, false);
        merchantText = root.findViewById(R.id.scanner_merchant);
        couponView = root.findViewById(R.id.scanner_coupon);
        couponName = root.findViewById(R.id.scanner_coupon_name);
        couponDescription = root.findViewById(R.id.scanner_coupon_description);
        ((CodeScannerView) root.findViewById(R.id.scanner_code)).setOnCodeListener(couponManager::checkCouponCode);
        root.findViewById(R.id.scanner_use).setOnClickListener(v -> couponManager.useCouponCode(coupon.getCode()));
        // Changing the shop: the choice screen in modify mode closes back to this screen.
        merchantText.setOnClickListener(v -> MerchantSelectActivity.start(requireContext(), true,
                String.valueOf(CouponManager.getSelectedMerchant().getId())));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume rather than once in onCreateView, so the name follows a shop that was
        // changed on another screen.
        merchantText.setText(getString(R.string.coupon_merchant, CouponManager.getSelectedMerchant().getName()));
    }

    @Override
    public void getCodeInfoSuccess(CodeModel codeModel) {
        coupon = codeModel;
        couponName.setText(codeModel.getName());
        couponDescription.setText(codeModel.getDescription());
        // The panel is revealed once a code has been checked, and useCodeSuccess hides it again.
        couponView.setVisibility(View.VISIBLE);
    }

    @Override
    public void useCodeSuccess() {
        couponView.setVisibility(View.GONE);
        ToastUtils.toastMsgFunction(requireContext(), getString(R.string.coupon_used));
    }

    @Override
    public void showError(String msg) {
        ToastUtils.toastMsgFunction(requireContext(), msg);
    }
}
