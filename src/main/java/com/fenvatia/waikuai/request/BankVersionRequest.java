/*
 * Asks the server for the current version of the bank card list and compares it with the version
 * stored in preferences. checkBankVersion posts an encrypted "type=version" request and reads
 * "version" from the decrypted reply. Only when that differs from the stored "bankVersion" does it
 * send message 14 carrying the new version string. Nothing here writes the stored version.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.callback.BaseResultCallback;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.PreferenceUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 拉取银行卡列表版本号
 */
public class BankVersionRequest {
    private Context context;
    private Handler handler;

    public BankVersionRequest(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void checkBankVersion() {
        String BANKCARD_PATH = ApiUrls.apiHost + "/product/bankCardList";
        //接口用于版本验证
        HttpParams params = new HttpParams();
        // The same path is posted without parameters when the full list is cached; this encrypted
        // type field is the only difference.
        params.put("data", CipherUtil.encrypt("type=version"));
        OkGo.post(BANKCARD_PATH)
                .tag(context)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new BaseResultCallback() {
                    @Override
                    public void onSuccess(CallBackResultEntity resultBean, Call call, Response response) {
                        try {
                            if (resultBean.isStatus()) {
                                String data = resultBean.getData();
                                String decrypt = CipherUtil.decrypt(data);
                                JSONObject object = new JSONObject(decrypt);
                                String bankVersion = object.getString("version");
                                // A missing preference counts as "0". The comparison is exact
                                // string equality: stored "3" against server "3" sends nothing,
                                // server "4" sends 14 with "4", and "3.0" against "3" also counts
                                // as a change.
                                String version = PreferenceUtil.getString("bankVersion", "0");
                                if (!bankVersion.equals(version)) {
                                    Message msg = handler.obtainMessage(14);
                                    msg.obj = bankVersion;
                                    handler.sendMessage(msg);
                                }
                            }
                        } catch (Exception e) {
                            // On a failed status or any exception no message is sent. The caller
                            // therefore sees the same silence as when the versions match.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
