/*
 * Fetches the current user's profile from the server and mirrors it into PreferenceStore. getInfor
 * posts the cached userid, and the callback decodes the RequestHeader envelope and then its data
 * as a list of UserInfomationBean. On status 200 the first entry's fields are written to the
 * cache, and InfoBus and GamingBus events are posted. Any other status shows the server's msg as a
 * toast.
 */
package com.evvivio.hippo.model;

import android.content.Context;

import com.lzy.okgo.callback.StringCallback;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.evvivio.hippo.bus.GamingBus;
import com.evvivio.hippo.bus.InfoBus;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.PreferenceStore;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.google.gson.reflect.TypeToken;

/**
 * 检测是否有用户更新个人信息
 */

public class GetInformation {

    public static void getInfor(final Context context){

        // The request is tagged with the context so it can be cancelled by that tag, and userid is
        // read from the cache before the reply can overwrite it.
        OkGo.<String>post("http://shop.example:8040/Personal/GetPersonalInfo.ashx")
                .tag(context)
                .params("userid", PreferenceStore.getInt("userid"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        // Decoding happens in two stages: first the envelope, then its raw data
                        // element into the typed list below.
                        RequestHeader requestHeader = gson.fromJson(response.body(),RequestHeader.class);
                        if (requestHeader.status == 200){
                            // Only the first element of the data array is used; an empty array
                            // leaves the cache as it is and posts no events.
                            List<UserInfomationBean> list = gson.fromJson(requestHeader.data, new TypeToken<List<UserInfomationBean>>() {
                            }.getType());
                            if (list.isEmpty()) {
                                return;
                            }
                            PreferenceStore.putString("qq",list.get(0).QQ);
                            PreferenceStore.putString("city",list.get(0).city);
                            PreferenceStore.putString("country",list.get(0).country);
                            PreferenceStore.putString("headimg",list.get(0).headimg);
                            PreferenceStore.putInt("integral",list.get(0).integral);
                            PreferenceStore.putString("province",list.get(0).province);
                            PreferenceStore.putFloat("submoney",list.get(0).submoney);
                            // The server's userid replaces the cached one that was sent in the
                            // request.
                            PreferenceStore.putInt("userid",list.get(0).userid);
                            PreferenceStore.putString("username",list.get(0).username);
                            PreferenceStore.putString("userphone",list.get(0).userphone);
                            // 发送广播
                            EventBus.getDefault().post(new InfoBus());
                            // Both events are posted only after all ten fields have been written.
                            EventBus.getDefault().post(new GamingBus());
                            OkGo.getInstance().cancelTag(this);
                        }else {
                            // Any status other than 200, including other 2xx codes, ends up here.
                            CommonUtil.showToast(context,requestHeader.msg);
                        }
                    }
                });

    }

}
