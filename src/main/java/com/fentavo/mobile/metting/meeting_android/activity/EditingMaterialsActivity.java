/*
 * Shows the stored nickname and avatar and lets the user replace the avatar through a chain of
 * calls. A tap on the avatar row checks storage permissions and opens a single-image picker with a
 * square crop. Its result starts getCosbucket, which stores the bucket, path and region in fields.
 * getTmpSecret then fetches temporary credentials, and uploadHeadTencent uploads the image with
 * those credentials and fields. updateAvatar sends the new file name, stores the returned avatar
 * and redisplays it. Each branch that ends the chain cancels the loading shown in getCosbucket.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.base.Constants;
import com.fentavo.mobile.metting.meeting_android.bean.CosbucketBean;
import com.fentavo.mobile.metting.meeting_android.bean.TmpSecretBean;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseUserInfoBean;
import com.fentavo.mobile.metting.meeting_android.tencentcos.CosXmlServiceConfigBuilder;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.view.GlideEngine;
import com.fentavo.mobile.metting.meeting_android.view.MyCircleImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.cos.xml.exception.CosXmlClientException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditingMaterialsActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.nick_tv)
    TextView nickTv;
    @BindView(R.id.img_avatar)
    MyCircleImageView imgAvatar;
    /**
     * Holds the picker's result list, of which only the first entry is uploaded.
     */
    private List<LocalMedia> selectHead = new ArrayList<>();

    /**
     * Set by getPermissions and by the permission callback. The avatar click goes on to the picker
     * only when it is true.
     */
    private boolean granted;
    /**
     * Filled by getCosbucket's success and read by uploadHeadTencent, so they hold the current
     * values only after that request has succeeded.
     */
    private String cosbucket, cospath, region;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_editing_materials;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        title.setText(getString(R.string.editing_materials));
        nickTv.setText(SharePreferenceUtil.getUserNike());
    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void initData() {
        // Loads the stored avatar into the circle view and shows pic_default if loading fails.
        Glide.with(imgAvatar).load(SharePreferenceUtil.getAvatar()).apply(new RequestOptions().error(R.mipmap.pic_default)).into(imgAvatar);
    }

    @OnClick({R.id.avatar_ll, R.id.back, R.id.logout, R.id.name_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.name_ll:
                startActivity(new Intent(EditingMaterialsActivity.this, SetNickActivity.class));
                break;
            case R.id.avatar_ll:
                // When permissions must be requested, granted is false and the click stops here.
                // The picker is then opened from onRequestPermissionsResult once both are granted,
                // so the user need not tap again.
                getPermissions();
                if (!granted) {
                    return;
                }
                // Single selection of at most one image, with camera allowed, compression on and a
                // fixed 1:1 crop. The result returns through onActivityResult with CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .maxSelectNum(1)
                        .previewImage(true)
                        .isCamera(true)
                        .compress(true)
                        .withAspectRatio(1, 1)
                        .enableCrop(true)
                        .showCropGrid(true)
                        .freeStyleCropEnabled(false)
                        .scaleEnabled(true)
                        .isDragFrame(false)
                        .minimumCompressSize(300)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.logout:
                // Opens AuthenticationActivity without finishing this screen.
                startActivity(new Intent(EditingMaterialsActivity.this, AuthenticationActivity.class));
                break;
            default:
                break;
        }

    }

    private void getPermissions() {
        // Runtime permissions exist from API 23 on. Older versions grant them at install, so
        // granted is set directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            } else {
                // Request code 100 is the value onRequestPermissionsResult checks.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                granted = false;
            }
        } else {
            granted = true;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            boolean readPhoto, writePhoto;
            // count holds how many of the two results were denied. The picker opens only when it
            // stays 0; otherwise granted keeps its earlier value.
            int count = 0;
            if (grantResults.length >= 1) {
                readPhoto = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!readPhoto) {
                    count++;
                }
                writePhoto = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (!writePhoto) {
                    count++;
                }
                if (count == 0) {
                    granted = true;
                    // Same picker setup as in onViewClicked, so a change to one should be made in
                    // the other.
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .selectionMode(PictureConfig.SINGLE)
                            .maxSelectNum(1)
                            .previewImage(true)
                            .isCamera(true)
                            .compress(true)
                            .withAspectRatio(1, 1)
                            .enableCrop(true)
                            .showCropGrid(true)
                            .freeStyleCropEnabled(false)
                            .scaleEnabled(true)
                            .isDragFrame(false)
                            .minimumCompressSize(300)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The old list is emptied, then replaced by the picker result, which getCosbucket
            // passes down the chain.
            selectHead.clear();
            selectHead = PictureSelector.obtainMultipleResult(data);
            getCosbucket(selectHead);
        }
    }

    private void getCosbucket(final List<LocalMedia> head) {
        // This indicator covers the bucket, credential, upload and update steps together. Each
        // later step that ends early must call cancelLoading.
        showLoading();
        ServiceManager.instance().getService()
                .getCosbucket()
                .enqueue(new ServiceManager.Callback<BaseResponse<CosbucketBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<CosbucketBean> res) {
                        // A response that reaches onSuccess still needs code SUCCESS_CODE before
                        // its data is used; any other code ends the chain.
                        if (res.getCode() == Constants.errCode.SUCCESS_CODE) {
                            cosbucket = res.getData().getCosbucket();
                            cospath = res.getData().getCospath();
                            region = res.getData().getCos_region();
                            getTmpSecret(head);

                        } else {
                            cancelLoading();
                        }
                    }

                    @Override
                    public void onError(ErrorBody error, Throwable throwable) {
                        cancelLoading();
                    }
                });
    }

    private void getTmpSecret(final List<LocalMedia> head) {
        ServiceManager.instance().getService()
                .getTmpSecret()
                .enqueue(new ServiceManager.Callback<BaseResponse<TmpSecretBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<TmpSecretBean> res) {
                        if (res.getCode() == Constants.errCode.SUCCESS_CODE) {
                            // Storage permissions are checked again before the upload reads the
                            // file. If either is missing, loading is dismissed and nothing is
                            // uploaded.
                            if (ContextCompat.checkSelfPermission(getApplication(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(getApplication(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                                // head.get(0) is the single picked image. The temporary id, key,
                                // session token and expiry come from this response, while bucket,
                                // path and region come from the fields set earlier.
                                uploadHeadTencent(head.get(0), res.getData().getCredentials().getTmpSecretId(), res.getData().getCredentials().getTmpSecretKey(), res.getData().getCredentials().getSessionToken(), res.getData().getExpiredTime());
                            } else {
                                String[] permissionGroup = new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                };
                                cancelLoading();
                            }
                        } else {
                            cancelLoading();
                        }
                    }

                    @Override
                    public void onError(ErrorBody error, Throwable t) {
                        cancelLoading();
                    }
                });
    }

    private void uploadHeadTencent(final LocalMedia localMedia, String newTmpSecretId, String newTmpSecretKey, String newSessionToken, long newExpiredTime) {
        // The compressed copy is used when the picker produced one. An empty path ends the chain
        // with loading dismissed.
        String path = localMedia.getPath();
        if (localMedia.isCompressed()) {
            path = localMedia.getCompressPath();
        }
        if (!TextUtils.isEmpty(path)) {
            CosXmlServiceConfigBuilder.getInstance(newTmpSecretId, newTmpSecretKey, newSessionToken, newExpiredTime, cosbucket, cospath, region).upLoadPicsList(getApplication(), path, localMedia.getFileName(), new CosXmlServiceConfigBuilder.ListResultListener() {
                @Override
                public void onSuccess(boolean isSuccess, String resultUrl) {
                    // The try block dismisses loading if updateAvatar throws while starting its
                    // request. A false isSuccess also ends the chain.
                    try {
                        if (isSuccess) {
                            updateAvatar(localMedia.getFileName());
                        } else {
                            cancelLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        cancelLoading();
                    }
                }

                @Override
                public void onFail(boolean isSuccess, CosXmlClientException exception) {
                    cancelLoading();
                }
            });
        } else {
            cancelLoading();
        }

    }


    private void updateAvatar(String fileName) {
        Map<String, Object> map = new HashMap<>();
        // The avatar value is the stored user id, a hyphen and the picked file name. For example,
        // user id 42 and "a.jpg" give "42-a.jpg".
        map.put("avatar", SharePreferenceUtil.getUserId() + "-" + fileName);
        ServiceManager.instance().getService().updateAvatar(map).enqueue(new ServiceManager.Callback<BaseResponse<ResponseUserInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<ResponseUserInfoBean> res) {
                // The server's avatar value is stored first and then read back from preferences
                // for display, so the view shows what was saved.
                SharePreferenceUtil.setAvatar(res.getData().getAvatar());
                cancelLoading();
                Glide.with(imgAvatar).load(SharePreferenceUtil.getAvatar()).apply(new RequestOptions().error(R.mipmap.pic_default)).into(imgAvatar);
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {
                cancelLoading();
            }
        });

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Re-reads the nickname from preferences each time the screen comes back from the stopped
        // state, so a nickname stored meanwhile is shown.
        nickTv.setText(SharePreferenceUtil.getUserNike());
    }
}
