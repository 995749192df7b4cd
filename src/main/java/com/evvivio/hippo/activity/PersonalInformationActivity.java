/*
 * Lets the user view and edit their profile: name, phone, QQ number and avatar start from values
 * PreferenceStore already holds. Tapping a text field opens an edit dialog that changes only the
 * on-screen text, and tapping the avatar opens a bottom sheet that launches the camera or gallery
 * picker. A picked image comes back through onActivityResult, is uploaded at once, and its server
 * file name replaces headImageName. Nothing reaches the profile service until buFinish calls
 * updateInfo, which sends the current screen values plus headImageName.
 */
package com.evvivio.hippo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.callback.StringCallback;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.evvivio.hippo.R;
import com.evvivio.hippo.model.GetInformation;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.model.UpPictureBean;
import com.evvivio.hippo.util.AppConfig;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.PreferenceStore;

import java.io.File;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * 个人信息
 */

public class PersonalInformationActivity extends FragmentActivity {
    @BindView(R.id.ivLift)
    ImageView ivLift;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.myIcon)
    ImageView myIcon;
    @BindView(R.id.myName)
    TextView myName;
    @BindView(R.id.myPhoneNum)
    TextView myPhoneNum;
    @BindView(R.id.myQQ)
    TextView myQQ;
    @BindView(R.id.buFinish)
    Button buFinish;
    /**
     * Result of the last picker round trip; only the first entry is ever used, which matches
     * maxSelectNum(1).
     */
    private List<LocalMedia> selectedMedia;
    /**
     * Parsed from the upload reply; its first entry supplies the new avatar URL and file name.
     */
    private List<UpPictureBean> pictures;
    /**
     * The avatar's file name, not its full URL, is what updateInfo sends as headimg. It is set
     * from the stored URL in onCreate and replaced after each successful upload.
     */
    private String headImageName;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalinfo);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.personalinfo);
        // Filled from PreferenceStore; the login screen writes these keys.
        myName.setText(PreferenceStore.getString("username"));
        myPhoneNum.setText(PreferenceStore.getString("userphone"));
        myQQ.setText(PreferenceStore.getString("qq"));
        CommonUtil.loadImage(this,PreferenceStore.getString("headimg"),myIcon);
        // Keeps the part after the first "Images/". For example ".../Images/a.jpg" splits into two
        // pieces, giving "a.jpg". A URL without that marker yields a single piece, so the name
        // becomes an empty string.
        String[] headImage = PreferenceStore.getString("headimg").split("Images/");
        headImageName = headImage.length > 1 ? headImage[1] : "";
    }

    @OnClick({R.id.ivLift, R.id.myIcon, R.id.myName, R.id.myPhoneNum, R.id.myQQ,R.id.buFinish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLift:
                finish();
                break;
            case R.id.myIcon://点击显示弹窗
                showPhotoDialog();
                break;
            case R.id.myName:
                showEditDialog(R.string.sentername,myName,16);
                break;
            case R.id.myPhoneNum:
                // Phone allows 13 characters: 11 digits plus the two spaces the dialog's watcher
                // inserts, as in "138 1234 5678". QQ allows 12 and the name allows 16.
                showEditDialog(R.string.senterphone,myPhoneNum,13);
                break;
            case R.id.myQQ:
                showEditDialog(R.string.senterqq,myQQ,12);
                break;
            case R.id.buFinish://更新信息
                updateInfo();
                break;
        }
    }
    private void updateInfo(){
        // Sends what is currently on screen, with all spaces stripped from QQ and phone to undo
        // the dialog's formatting. Province, city and country always go out as empty strings.
        OkGo.<String>post("http://service.example:8040/Personal/UpdateInfo.ashx")
                .tag(this)
                .params("userid",PreferenceStore.getInt("userid"))
                .params("username",myName.getText().toString())
                .params("headimg",headImageName)
                .params("QQ",myQQ.getText().toString().replace(" ",""))
                .params("userphone",myPhoneNum.getText().toString().replace(" ",""))
                .params("province","")
                .params("city","")
                .params("country","")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        RequestHeader header = new Gson().fromJson(response.body(), RequestHeader.class);
                        if(header.status==200){
                            // On success GetInformation.getInfor is called with this activity
                            // before closing. A non-200 status keeps the screen open and shows the
                            // server's msg.
                            GetInformation.getInfor(PersonalInformationActivity.this);
                            finish();
                        }else{
                            CommonUtil.showToast(PersonalInformationActivity.this,header.msg);
                        }
                    }
                });
    }
    //弹窗-选择照片
    public void showPhotoDialog() {
        //底部弹出框
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        // Inflated without a parent because BottomSheetDialog supplies its own container through
        // setContentView.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_photo, null);
        TextView camera = view.findViewById(R.id.tv_take_photo);        //拍照
        TextView gallery = view.findViewById(R.id.tv_photo_album);      //相册
        TextView cancel = view.findViewById(R.id.tv_cancel);            //取消
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera and gallery both request code 188 with the same options, so either path
                // ends in the same onActivityResult upload.
                PictureSelector.create(PersonalInformationActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量
                        .imageSpanCount(3)// 每行显示个数
                        .selectionMode(1)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片
                        .compressGrade(1)// 压缩档次
                        .isCamera(true)// 是否显示拍照按钮
                        .setOutputCameraPath(AppConfig.pictureDir)// 自定义拍照保存路径
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .compressMode(1) //系统自带 or 鲁班压缩
                        .isGif(false)// 是否显示gif图片
                        .openClickSound(false)// 是否开启点击声音
                        .forResult(188);//结果回调onActivityResult code
                // The sheet is dismissed right after the picker is launched, so it is gone when
                // the user returns.
                sheetDialog.dismiss();
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(PersonalInformationActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量
                        .imageSpanCount(3)// 每行显示个数
                        .selectionMode(1)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片
                        .compressGrade(1)// 压缩档次
                        .isCamera(true)// 是否显示拍照按钮
                        .setOutputCameraPath(AppConfig.pictureDir)// 自定义拍照保存路径
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .compressMode(1) //系统自带 or 鲁班压缩
                        .isGif(false)// 是否显示gif图片
                        .openClickSound(false)// 是否开启点击声音
                        .forResult(188);//结果回调onActivityResult code
                sheetDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
            }
        });

        sheetDialog.setContentView(view);
        sheetDialog.show();
    }
    //弹窗-填写要修改信息
    private void showEditDialog(final int hintId, final TextView myText,int maxLength){
        // Edits a copy of myText's current text in a dialog. Confirming writes it back to that
        // TextView only; nothing is saved until buFinish.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_, null);
        final EditText editText=view.findViewById(R.id.et_enter);
        editText.setHint(hintId);
        editText.setText(myText.getText().toString());
        // The length filter also limits text set from code, so the watcher's inserted spaces count
        // toward maxLength.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Only the name field stays free text. For phone and QQ, DigitsKeyListener(false, true)
        // permits digits and a decimal point but no sign.
        if(hintId!=R.string.sentername){
            editText.setKeyListener(new DigitsKeyListener(false, true));
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // count == 1 means one character was typed. Typing the third digit gives
                    // "138", so a space is added to make "138 ". Typing on to "138 1234" gives
                    // length 8, which becomes "138 1234 ".
                    if (count == 1) {
                        int length = s.toString().length();
                        if (length == 3 || length == 8) {
                            // setText replaces the whole text and fires this watcher again with
                            // count equal to the new length, for example 4, so it does not
                            // recurse.
                            editText.setText(s + " ");
                            // setText moves the cursor back to the start, so it is put back at the
                            // end to keep typing in order.
                            editText.setSelection(editText.getText().toString().length());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        builder.setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty input shows the field's own hint as a toast and leaves the
                        // TextView unchanged.
                        if(TextUtils.isEmpty(CommonUtil.getText(editText))){
                            CommonUtil.showToastRes(PersonalInformationActivity.this,hintId);
                        }else{
                            myText.setText(editText.getText().toString());
                        }
                    }
                })
                .setNegativeButton("取消",null);
        builder.show();//显示弹窗
    }
    //接收选中的照片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any successful result that carries data is treated as a
        // picked image.
        if (resultCode == RESULT_OK && data != null) {
            // 图片选择结果回调
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            if (selectedMedia != null) {
                // Uses the compressed file path, which the picker produces because both launches
                // set compress(true).
                uploadImage(selectedMedia.get(0).getCompressPath());
            }
        }
    }
    private void uploadImage(String imagePath){
        // Posts the chosen file as the "file" parameter. Like the other requests it carries this
        // activity's tag.
        OkGo.<String>post("http://service.example:8040/Login/SaveImg.ashx?action=addImg")
                .tag(this)
                .params("file",new File(imagePath))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);
                        if(header.status==200){
                            // The reply's data is a JSON array of pictures. The first entry's URL
                            // refreshes the avatar and its name is kept for updateInfo.
                            pictures = gson.fromJson(header.data,new TypeToken<List<UpPictureBean>>(){}.getType());
                            CommonUtil.loadImage(PersonalInformationActivity.this,pictures.get(0).picurl,myIcon);
                            headImageName=pictures.get(0).picname;
                        }else{
                            CommonUtil.showToast(PersonalInformationActivity.this,header.msg);
                        }
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending tagged requests and clears the picker's cache directory, where
        // compressed copies may have been written.
        OkGo.getInstance().cancelTag(this);
        PictureFileUtils.deleteCacheDirFile(this);
    }
}
