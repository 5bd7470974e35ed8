/*
 * Connects PrivilegeGiftBagActivity's views and sends taps on btn_share and btn_invite_friends
 * through debouncing listeners to the activity's onClick. unbind nulls the fields, which the
 * activity's null check on flvGiftBag in handleMessage depends on, then clears both listeners.
 */
package com.fenvatia.waikuai.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.view.XListView;

public class PrivilegeGiftBagActivity_ViewBinding<T extends PrivilegeGiftBagActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can detach their listeners.
     */
    private View shareView;
    private View inviteFriendsView;

    @UiThread
    public PrivilegeGiftBagActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Each findRequiredViewAsType call fails with the quoted field name if the layout lacks
        // the id or the view has another type.
        target.tvPrivilegeGift = Utils.findRequiredViewAsType(source, R.id.tv_privilege_gift, "field 'tvPrivilegeGift'", TextView.class);
        target.tvRedPacket = Utils.findRequiredViewAsType(source, R.id.tv_red_packet, "field 'tvRedPacket'", TextView.class);
        View view;
        // The share button is both a field, whose text and visibility the activity sets, and a
        // click source, hence the combined description.
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", TextView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.flvGiftBag = Utils.findRequiredViewAsType(source, R.id.flv_gift_bag, "field 'flvGiftBag'", XListView.class);
        target.lyTopBackground = Utils.findRequiredViewAsType(source, R.id.ly_top_background, "field 'lyTopBackground'", LinearLayout.class);
        // The invite button has no activity field, so this holder is its only reference.
        view = Utils.findRequiredView(source, R.id.btn_invite_friends, "method 'onClick'");
        inviteFriendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Cast and saved before super.unbind runs, so the fields are cleared through this local
        // copy.
        PrivilegeGiftBagActivity target = (PrivilegeGiftBagActivity) this.target;
        super.unbind();

        target.tvPrivilegeGift = null;
        target.tvRedPacket = null;
        target.btnShare = null;
        // Nulling the list view makes later handler messages skip it in handleMessage.
        target.flvGiftBag = null;
        target.lyTopBackground = null;

        // Listeners are removed before the holders are dropped, so neither button calls into the
        // activity afterwards.
        shareView.setOnClickListener(null);
        shareView = null;
        inviteFriendsView.setOnClickListener(null);
        inviteFriendsView = null;
    }
}
