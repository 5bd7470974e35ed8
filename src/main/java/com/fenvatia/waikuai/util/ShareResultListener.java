/*
 * Handles share results from the ShareSDK framework. Cancel and error only show a toast, while
 * success reports the share to the server and posts an event.
 */
package com.fenvatia.waikuai.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.fenvatia.waikuai.request.ShareCallbackRequest;
import com.fenvatia.waikuai.ui.ProgressWebViewActivity;
import com.fenvatia.waikuai.ui.TApplication;

import java.util.HashMap;

public class ShareResultListener implements PlatformActionListener {
  @Override
  public void onCancel(Platform platform, int action) {
    ToastUtil.showLong(TApplication.getInstance(), "分享取消");
  }

  @Override
  public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
    try {
      // With no entry in AppConstants.users, a completed share does nothing, not even the toast.
      if (AppConstants.users.size() != 0) {
        StringBuilder sb = new StringBuilder();
        // Plain query "user_id=..&accessToken=..&status=1&channel=QQ" is encrypted before sending.
        // Status and channel are fixed whatever the platform is.
        sb.append("user_id=");
        sb.append(AppConstants.users.get(0).getId());
        sb.append("&accessToken=");
        sb.append(AppConstants.users.get(0).getAccessToken());
        sb.append("&status=");
        sb.append("1");
        sb.append("&channel=");
        sb.append("QQ");
        ToastUtil.showLong(TApplication.getInstance(), "分享成功");
        new ShareCallbackRequest().reportShare(CipherUtil.encrypt(sb.toString()));
        // The event is a new ProgressWebViewActivity instance, so only subscribers for that type
        // receive it.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ProgressWebViewActivity());
      }
    } catch (Exception e) {
      // Any failure while building or sending the report is logged rather than rethrown to the
      // share framework.
      ExceptionLogger.log(e);
    }
  }

  @Override
  public void onError(Platform platform, int action, Throwable error) {
    ToastUtil.showLong(TApplication.getInstance(), "分享失败");
  }
}
