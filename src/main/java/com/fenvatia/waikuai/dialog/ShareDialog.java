/*
 * Shows a screen-wide sheet at the bottom of the screen that lists every platform ShareSDK
 * reports, in a grid, and shares the given entity through the one tapped. onCreate sizes the
 * window and fills platformNames from ShareSDK. It then hands that same list to ShareAdapter, so a
 * grid position indexes both. The click handler passes the chosen name, the entity and the shared
 * result listener to AppUtils.showShareDialog, then closes the sheet.
 */
package com.fenvatia.waikuai.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.adapter.ShareAdapter;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.ShareResultListener;
import com.fenvatia.waikuai.entity.ShareEntity;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog{


    GridView gridShareds;
    Context context;
    private ShareEntity shareEntity;
    private List<String> platformNames = new ArrayList<>();
    /**
     * One listener instance is reused for every share started from this dialog.
     */
    private ShareResultListener shareHelper = new ShareResultListener();

    public ShareDialog(Context context, int themeResId, ShareEntity shareEntity) {
        super(context, themeResId);
        this.context = context;
        this.shareEntity = shareEntity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sharedfriends);
        getWindow().setGravity(Gravity.BOTTOM);
        // The cast requires the dialog to be built with an Activity context; any other Context
        // throws ClassCastException here.
        final WindowManager m = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = m.getDefaultDisplay().getWidth();    //宽度设置为屏幕宽度
        // The new width takes effect only once the changed attributes are written back to the
        // window.
        getWindow().setAttributes(p);
        for (Platform pl : ShareSDK.getPlatformList()) {
            platformNames.add(pl.getName());
        }
        gridShareds = findViewById(R.id.gv_shareds);
        ShareAdapter shareAdapter = new ShareAdapter(platformNames);
        gridShareds.setAdapter(shareAdapter);
        gridShareds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // position indexes platformNames directly because the adapter was built from this
                // same list in the same order.
                AppUtils.showShareDialog(context, shareHelper, platformNames.get(position), shareEntity);
                dismiss();
            }
        });
    }

}
