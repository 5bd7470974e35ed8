/*
 * Connects RegisterFirstStepActivity's views to its fields and handlers. The constructor looks up
 * seven views in source. The phone, captcha and SMS inputs get text watchers that forward to
 * onTextChangePhone, onTextChangeImageCode and onTextChangeSMSCode. The captcha image, SMS link
 * and next button all forward clicks to the single onClick, and the background layout is only
 * assigned. Each wired view and watcher is also kept here, so unbind can null the activity's
 * fields and detach those same listeners.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;

public class RegisterFirstStepActivity_ViewBinding<T extends RegisterFirstStepActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Views and watchers are held so that unbind can remove the exact listener instances added in
     * the constructor.
     */
    private View phoneView;
    private TextWatcher phoneWatcher;
    private View imageCodeView;
    private TextWatcher imageCodeWatcher;
    private View imageViewCodeView;
    private View smsCodeView;
    private TextWatcher smsCodeWatcher;
    private View tvGainSmsView;
    private View btnNextView;

    @UiThread
    public RegisterFirstStepActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // A missing id or wrong view type fails here, with the quoted field and method names in
        // the error message.
        view = Utils.findRequiredView(source, R.id.et_phone, "field 'etRegisterPhone' and method 'onTextChangePhone'");
        target.etRegisterPhone = Utils.castView(view, R.id.et_phone, "field 'etRegisterPhone'", EditText.class);
        phoneView = view;
        // Only onTextChanged forwards, with the whole current text as p0; the before and after
        // callbacks are left empty.
        phoneWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangePhone(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(phoneWatcher);
        view = Utils.findRequiredView(source, R.id.edt_image_code, "field 'edtImageCode' and method 'onTextChangeImageCode'");
        target.edtImageCode = Utils.castView(view, R.id.edt_image_code, "field 'edtImageCode'", EditText.class);
        imageCodeView = view;
        imageCodeWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangeImageCode(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(imageCodeWatcher);
        view = Utils.findRequiredView(source, R.id.image_view_code, "field 'imageViewCode' and method 'onClick'");
        target.imageViewCode = Utils.castView(view, R.id.image_view_code, "field 'imageViewCode'", ImageView.class);
        imageViewCodeView = view;
        // Tapping the captcha image goes through the same onClick as the SMS link and next button,
        // which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_gain_sms, "field 'etGainSms' and method 'onTextChangeSMSCode'");
        target.etGainSms = Utils.castView(view, R.id.et_gain_sms, "field 'etGainSms'", EditText.class);
        smsCodeView = view;
        // The SMS code watcher feeds onTextChangeSMSCode, the third input behind the next button's
        // 11/4/6 length gate.
        smsCodeWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangeSMSCode(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(smsCodeWatcher);
        view = Utils.findRequiredView(source, R.id.tv_gain_sms, "field 'tvGainSms' and method 'onClick'");
        target.tvGainSms = Utils.castView(view, R.id.tv_gain_sms, "field 'tvGainSms'", TextView.class);
        tvGainSmsView = view;
        // Debounced, so a repeat tap on the SMS link right after another does not reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The background has no callback, so lookup and cast happen in one call and no view
        // reference is kept.
        target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reference for the field clearing after super.unbind().
        T target = this.target;
        super.unbind();
        // Nulling these fields matters because handleMessage checks tvGainSms for null to ignore
        // late messages.
        target.etRegisterPhone = null;
        target.edtImageCode = null;
        target.imageViewCode = null;
        target.etGainSms = null;
        target.tvGainSms = null;
        target.lyTopBackground = null;
        target.btnNext = null;
        ((TextView) phoneView).removeTextChangedListener(phoneWatcher);
        phoneWatcher = null;
        phoneView = null;
        ((TextView) imageCodeView).removeTextChangedListener(imageCodeWatcher);
        imageCodeWatcher = null;
        imageCodeView = null;
        imageViewCodeView.setOnClickListener(null);
        imageViewCodeView = null;
        ((TextView) smsCodeView).removeTextChangedListener(smsCodeWatcher);
        smsCodeWatcher = null;
        smsCodeView = null;
        tvGainSmsView.setOnClickListener(null);
        tvGainSmsView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
