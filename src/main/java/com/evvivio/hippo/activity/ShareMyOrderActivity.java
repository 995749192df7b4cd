// Share of a won prize: a text and up to nine pictures, uploaded, then sent as the user's share of that round.
package com.evvivio.hippo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.adapter.ImagePickerAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.evvivio.hippo.R;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.model.UpPictureBean;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user write a text and pick pictures, then uploads the pictures one at a time and
 * finally posts the text together with the names the server gave them. selectedMedia is one list
 * shared by the adapter and the picker result, so changing it in place and calling
 * notifyDataSetChanged keeps the grid in step. Submit clears pictureNames and starts
 * uploadImage(0). Each successful reply calls the next upload, and after the last one sendShare
 * runs. A failed step ends the chain with a toast.
 */
public class ShareMyOrderActivity extends FragmentActivity {

    @BindView(R.id.ivLift)
    ImageView ivLift;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ImagePickerAdapter adapter;
    /**
     * The same instance is handed to the adapter through setMediaList, so it must be changed in
     * place and never replaced.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Server-side picture names, in the order of selectedMedia; sendShare joins them with commas.
     */
    private List<String> pictureNames = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_my_order);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.share_my_order);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ImagePickerAdapter(this, new ImagePickerAdapter.OnActionListener() {
            @Override
            public void onActionClick(int action, int position) {
                // Action 0 opens the picker; any other action removes the picture at position.
                if (action == 0) {
                    PictureSelector.create(ShareMyOrderActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(9 - selectedMedia.size())
                            .selectionMode(2)
                            .compress(true)
                            .forResult(188);
                } else {
                    selectedMedia.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // The list is set before the adapter is attached, so the first layout already sees it.
        adapter.setMediaList(selectedMedia);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any OK result with data is read as picker output, and a
        // cancel adds nothing.
        if (resultCode == RESULT_OK && data != null) {
            // New picks are appended after earlier ones, so upload order follows pick order.
            selectedMedia.addAll(PictureSelector.obtainMultipleResult(data));
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.ivLift, R.id.buSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLift:
                finish();
                break;
            case R.id.buSubmit:
                // An empty text blocks submit. Pictures are optional: with none selected,
                // uploadImage(0) goes straight to sendShare.
                if (TextUtils.isEmpty(CommonUtil.getText(etContent))) {
                    CommonUtil.showToast(this, "");
                } else {
                    // Cleared so that a retry after a failed upload does not send names from the
                    // earlier attempt a second time.
                    pictureNames.clear();
                    uploadImage(0);
                }
                break;
        }
    }

    // uploads the pictures one after another, then sends the share
    private void uploadImage(final int index) {
        // All uploads are done when index reaches size; with no pictures this already holds at
        // index 0.
        if (index == selectedMedia.size()) {
            sendShare();
            return;
        }
        OkGo.<String>post("http://service.example:8040/Login/SaveImg.ashx?action=addImg")
                .tag(this)
                .params("file", new File(selectedMedia.get(index).getCompressPath()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);
                        if (header.status == 200) {
                            List<UpPictureBean> pictures = gson.fromJson(header.data, new TypeToken<List<UpPictureBean>>() {
                            }.getType());
                            // One upload sends one file, so only the first returned name is kept.
                            pictureNames.add(pictures.get(0).picname);
                            // The next upload starts only from this reply, so uploads never
                            // overlap and names stay in pick order.
                            uploadImage(index + 1);
                        } else {
                            // A refused upload ends the chain without sendShare; the next submit
                            // starts again from the first picture.
                            CommonUtil.showToast(ShareMyOrderActivity.this, header.msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        CommonUtil.showToast(ShareMyOrderActivity.this, "");
                    }
                });
    }

    private void sendShare() {
        OkGo.<String>post("http://api.example:8040/Raiders/AddShare.ashx")
                .tag(this)
                .params("userid", PreferenceStore.getInt("userid"))
                .params("raidersid", getIntent().getIntExtra(BidDetailActivity.RAIDERS_ID_KEY, 0))
                .params("sharecontent", CommonUtil.getText(etContent))
                .params("shareimg", TextUtils.join(",", pictureNames))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        RequestHeader header = new Gson().fromJson(response.body(), RequestHeader.class);
                        if (header.status == 200) {
                            // The screen closes only once the server confirms the share; on
                            // refusal the user stays and can submit again.
                            finish();
                        } else {
                            CommonUtil.showToast(ShareMyOrderActivity.this, header.msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        CommonUtil.showToast(ShareMyOrderActivity.this, "");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        // Removes the picker's cached files, which are only needed until they are uploaded.
        PictureFileUtils.deleteCacheDirFile(this);
    }
}
