/*
 * Loads the user's whole task list, refills the caller's list and adapter in place, and sends the
 * summary counts to the screen as Handler message 4. The constructor keeps references to the
 * caller's ArrayList and adapter. The list object the caller holds is therefore the one that is
 * cleared and refilled, and the adapter is pointed at it again each time. The loading dialog is
 * closed in onAfter after success or failure, and a refused reply changes nothing.
 */
package com.fenvatia.waikuai.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.fenvatia.waikuai.adapter.MyTaskAdapter;
import com.fenvatia.waikuai.callback.BaseResultCallback;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.entity.MyTakEntity;
import com.fenvatia.waikuai.entity.MyTaskInfo;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.JsonUtils;
import com.fenvatia.waikuai.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络请求-任务列表
 */

public class MyTaskRequest {
    private Handler handler;
    private MyTaskAdapter adapter;
    private ArrayList<MyTakEntity> taskList;
    private Context context;

    public MyTaskRequest(Context context, Handler handler, MyTaskAdapter adapter, ArrayList<MyTakEntity> taskList) {
        this.handler = handler;
        this.adapter = adapter;
        this.taskList = taskList;
        this.context = context;
    }

    public void loadTasks(String data) {
        String url = ApiUrls.apiHost + ApiUrls.taskListPath;
        HttpParams params = new HttpParams();
        params.put("data", data);
        // Tagging with the Context lets OkGo cancel this request together with others carrying the
        // same tag.
        OkGo.post(url)
                .tag(context)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new BaseResultCallback() {
                    @Override
                    public void onAfter(CallBackResultEntity entity, Exception e) {
                        super.onAfter(entity, e);
                        LoadingDialog.dismissLoading();
                    }

                    @Override
                    public void onSuccess(CallBackResultEntity entity, Call call, Response response) {
                        try {
                            if (entity.isStatus()) {
                                String result = entity.getData();
                                String decryptData = CipherUtil.decrypt(result);
                                MyTaskInfo info = JsonUtils.fromJson(decryptData, MyTaskInfo.class);
                                // The list is cleared before the new tasks are read, so each reply
                                // replaces the whole list instead of appending a page. If reading
                                // them throws, the list is left empty and the adapter is not
                                // notified.
                                taskList.clear();
                                List<MyTakEntity> list = info.getTaskList();
                                taskList.addAll(list);
                                adapter.setTasks(taskList);
                                adapter.notifyDataSetChanged();
                                // The screen reads the summary by these Bundle keys: totalTask and
                                // finishTask as ints, totalExpAccount as a string.
                                Message message = handler.obtainMessage(4);
                                Bundle bundle = new Bundle();
                                bundle.putInt("totalTask", info.getTotalTask());
                                bundle.putInt("finishTask", info.getFinishTask());
                                bundle.putString("totalExpAccount", info.getTotalExpAccount());
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }
                    }

                });
    }
}
