/*
 * A page of the guide flow that shows one image and an optional button, both configured through
 * setters before the view is built. Tapping the button opens either the main screen or an
 * advertisement screen, depending on whether an ad entity was supplied. It then finishes the
 * hosting activity.
 */
package com.fenvatia.waikuai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.entity.ADEntity;
import com.fenvatia.waikuai.ui.AdvertisementActivity;
import com.fenvatia.waikuai.ui.MainFragmentActivity;

public class GuideFragment extends BaseFragment {

    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.btn_experience_immediately)
    Button btnExperienceImmediately;

    /**
     * Values read in initView, so the setters must run before the view is created.
     * buttonVisibility defaults to 0, which is View.VISIBLE, so the button shows unless
     * setButtonVisibility is called.
     */
    private int imageResId;
    private int buttonVisibility;
    private ADEntity adEntity;

    /**
     * One Intent is reused for every click.
     */
    private Intent intent = new Intent();

    public void setAdEntity(ADEntity adEntity) {
        this.adEntity = adEntity;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without a parent, so layout params from the container are not
        // applied to its root.
        return inflater.inflate(R.layout.fragment_guide, null);
    }

    @Override
    public void initView(View view) {
        ivGuide.setImageResource(imageResId);
        btnExperienceImmediately.setVisibility(buttonVisibility);
    }

    public void setButtonVisibility(int buttonVisibility) {
        this.buttonVisibility = buttonVisibility;
    }

    @OnClick({ R.id.btn_experience_immediately })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_experience_immediately:
                // With no ad entity, the button goes to MainFragmentActivity; otherwise it goes to
                // AdvertisementActivity with the entity serialized under the key "AD".
                if (adEntity == null) {
                    intent.setClass(getActivity(), MainFragmentActivity.class);
                } else {
                    intent.setClass(getActivity(), AdvertisementActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("AD", adEntity);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
                // Finishing the host means that pressing back from the next screen does not return
                // to the guide.
                getActivity().finish();
                break;
        }
    }
}
