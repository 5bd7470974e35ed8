/*
 * Fetches one product's details and passes them to the handler. loadProductDetail posts the
 * caller's data, decrypts a success payload and parses it into a ProductDetailsEntity. It sends
 * that entity as message 20 under the Bundle key "DETAILS". A failed status or any exception sends
 * nothing.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.callback.BaseResultCallback;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.entity.ProductDetailsEntity;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.JsonUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 获取详情信息
 */
public class ProductDetailRequest {
    private Context context;
    private Handler handler;

    public ProductDetailRequest(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void loadProductDetail(String data) {
        // 获取详情信息
        String DETAIL_PATH = ApiUrls.apiHost + "/product/detail";

        HttpParams params = new HttpParams();
        params.put("data", data);

        OkGo.post(DETAIL_PATH)
                .tag(context)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new BaseResultCallback() {
                    @Override
                    public void onSuccess(CallBackResultEntity resultBean, Call call, Response response) {
                        // The status check sits outside the try, so a failed status returns before
                        // any decrypting.
                        if (resultBean.isStatus()) {
                            try {
                                // This local shadows the method parameter of the same name. From
                                // here on, data is the encrypted response, not the request.
                                String data = resultBean.getData();
                                String decrypt = CipherUtil.decrypt(data);
                                ProductDetailsEntity productDetails = JsonUtils.fromJson(decrypt, ProductDetailsEntity.class);

                                Message message = handler.obtainMessage(20);
                                Bundle bundle = new Bundle();
                                // putSerializable requires ProductDetailsEntity to be
                                // Serializable, and the receiver must read it back with the same
                                // key.
                                bundle.putSerializable("DETAILS", productDetails);
                                message.setData(bundle);
                                message.sendToTarget();
                            } catch (Exception e) {
                                // A decrypt or parse failure is logged, and the handler never
                                // hears about this request.
                                ExceptionLogger.log(e);
                            }
                        }
                    }
                });
    }
}
