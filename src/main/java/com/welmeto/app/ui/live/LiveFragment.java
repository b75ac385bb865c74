/*
 * Runs the screen that starts a live broadcast. The user picks a cropped and compressed cover into
 * mFile, may pick goods into mGoodsStr through a separate activity, and enters a title. push
 * validates these, uploads the cover, logs into the live service, then calls startPublish.
 * startPublish opens the live, fetches its full record and launches PushActivity with it. The
 * mDialog progress dialog is shown for the whole chain and is dismissed on each failure path.
 */
package com.welmeto.app.ui.live;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.welmeto.app.app.App;
import com.welmeto.app.app.UserManager;
import com.welmeto.app.databinding.FragmentLiveBinding;
import com.welmeto.app.ui.activity.SelectLiveGoodsActivity;
import com.welmeto.base.app.BaseApp;
import com.welmeto.base.base.BaseFragment;
import com.welmeto.base.bean.LiveBean;
import com.welmeto.base.bean.Results;
import com.welmeto.base.net.JCallback;
import com.welmeto.base.net.LogicException;
import com.welmeto.base.utils.$;
import com.welmeto.base.utils.DialogUtils;
import com.welmeto.base.utils.GlideEngine;
import com.welmeto.base.utils.ImgUtils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class LiveFragment extends BaseFragment<FragmentLiveBinding> {

    /**
     * This is set only by selectCover. While it is null, push refuses to start.
     */
    private File mFile;
    /**
     * Created in push, then dismissed either on a failure or after the final record fetch
     * finishes.
     */
    private Dialog mDialog;
    /**
     * An empty string means no goods were chosen. The value is passed to the selection screen and
     * returned from it, and hasGoods is derived from it.
     */
    String mGoodsStr="";
    /**
     * The request and result codes are both 3434. onActivityResult only accepts a selection whose
     * result code equals that value.
     */
    public static final int CODE_REQUEST_SELECT_GOODS = 3434;
    public static final int CODE_RESULT_SELECT_GOODS = 3434;
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Debouncing keeps rapid repeated taps from opening the selector or starting a broadcast
        // more than once.
        binding.ivGoods.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                selectGoods();
            }
        });

        binding.tvPlay.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                push();
            }
        });

        binding.flCover.setOnClickListener(v -> selectCover());
    }
    //跳转挑选商品界面
    private void selectGoods() {
        Intent intent = new Intent(getActivity(), SelectLiveGoodsActivity.class);
        intent.putExtra("goodsStr",mGoodsStr);
        startActivityForResult(intent,CODE_REQUEST_SELECT_GOODS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == CODE_REQUEST_SELECT_GOODS && resultCode == CODE_RESULT_SELECT_GOODS){
            // This replaces any earlier selection. If the extra is missing the value becomes null,
            // and TextUtils.isEmpty(null) then makes hasGoods "n".
            mGoodsStr = data.getStringExtra("goodsStr");
        }
    }
    //开始直播
    private void push() {
        // Checks run in order, cover first and then title. A title of "   " trims to "" and
        // triggers the title toast.
        if (mFile == null) {
            $.toast("请上传封面");
            return;
        }
        String title = binding.etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            $.toast("请输入标题");
            return;
        }
        String isRecord = binding.checkRecord.isChecked() ? "y" : "n";
        // The cover is sent as a multipart part named "file" under the file's own name.
        RequestBody requestBody = RequestBody.create(mFile, MediaType.parse("multipart/form-data"));
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", mFile.getName(), requestBody);

        mDialog = DialogUtils.showD();

        App.api.upload(body)
                .enqueue(new JCallback<Results>() {
                    @Override
                    public void onS(Response<Results> response, Results body) {
                        // The upload response's data is cast to String as the cover URL. Later,
                        // coverImg+"" would turn a null into the text "null".
                        String coverImg = (String) body.data;
                        //上传成功 先登录一下直播
                        UserManager.loginLive(new UserManager.SimpleLoginCallBack() {
                            @Override
                            public void success(Object o) {
                                // For example, a goods string of "" gives "n", and any non-empty
                                // string gives "y".
                                String hasGoods = TextUtils.isEmpty(mGoodsStr)?"n":"y";
                                startPublish(mDialog,title,coverImg+"",isRecord,hasGoods,mGoodsStr);
                            }

                            @Override
                            public void fail(String msg) {
                                super.fail("图片上传：" + msg);
                                mDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<Results> call, Throwable t) {
                        super.onFailure(call, t);
                        mDialog.dismiss();
                    }
                });
    }

    private void startPublish(Dialog dialog, String title, String coverImg, String isRecord, String hasGoods, String goodsStr) {
        // Note that the API's argument order (isRecord, hasGoods, coverImg, title, goodsStr)
        // differs from this method's parameter order.
        BaseApp.api.openLive(isRecord,hasGoods,coverImg,title,goodsStr).enqueue(new JCallback<LiveBean>() {
            @Override
            public void onS(Response<LiveBean> response, LiveBean body) {
                // The returned liveId is used to fetch the full record, which PushActivity
                // receives as the "videoInfo" extra. The host activity is then finished, so going
                // back does not return to this setup screen.
                BaseApp.api.getLiveSelectOne(body.data.liveId).enqueue(new JCallback<LiveBean>() {
                    @Override
                    public void onS(Response<LiveBean> response, LiveBean body) {
                        Intent intent = new Intent(activity, PushActivity.class);
                        intent.putExtra("videoInfo",body.data);
                        ActivityUtils.startActivity(intent);

                        activity.finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onFailure(Call<LiveBean> call, Throwable t) {
                // A 403 LogicException shows a retry toast and calls closeLive, whose response is
                // ignored. Other LogicExceptions go to the default handler. The dialog is
                // dismissed in every case.
                if (t instanceof LogicException) {
                    if (((LogicException) t).code == 403) {
                        $.toast("网络错误，请重试开播");
                        BaseApp.api.closeLive().enqueue(new JCallback<Results>() {
                            @Override
                            public void onS(Response<Results> response, Results body) {

                            }
                        });
                    } else {
                        super.onFailure(call, t);
                    }
                }
                dialog.dismiss();
            }
        });
    }

    private void selectCover() {
        // Opens the gallery for a single image in portrait, with cropping at an 11:16 aspect ratio
        // and compression enabled.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isEnableCrop(true)
                .withAspectRatio(11, 16)
                .isCompress(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                       // 数据只返回压缩后的图片地址了
                        String cutPath = result.get(0).getCompressPath();

                        mFile = new File(cutPath);

                        ImgUtils.load(activity, Uri.fromFile(mFile),binding.ivCover);
                        // The placeholder icon is hidden once the chosen cover is displayed.
                        binding.ivPhoto.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
