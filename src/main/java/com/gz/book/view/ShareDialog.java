/*
 * Builds a popup grid of six share targets. Once a tapped item passes a login check, it sends the
 * stored title, intro, picture and link to the matching social platform through the Umeng social
 * controller, or copies the link. The constructor inflates the grid and registers the platform
 * handlers. Callers then set the message with setShareMsg and the listener with
 * setOnShareInterface before the user taps. Each platform method fills a content object, sets it
 * on mController and hands off to postShare or directShare. Their result callbacks report success
 * to the listener or toast the error code.
 */
package com.gz.book.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.gz.book.R;
import com.gz.book.activity.LoginActivity;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.XutilsHttpClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ShareDialog extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Single controller used by every share method; each one sets its content on it immediately
     * before posting.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * Share payload, null until setShareMsg runs; the platform methods read these fields only at
     * tap time, and pic goes through CommonUtils.getPicPath before becoming an image.
     */
    private String title, pic, intro, targetUrl;
    private Activity mActivity;
    /**
     * Optional; both result callbacks check it for null before reporting a successful share.
     */
    private OnShareInterface onShareInterface;

    public void setOnShareInterface(OnShareInterface onShareInterface) {
        this.onShareInterface = onShareInterface;
    }

    /**
     * Replaces the whole payload at once; a later call overwrites every value from an earlier one.
     */
    public void setShareMsg(String title, String pic, String intro, String targetUrl) {
        this.title = title;
        this.pic = pic;
        this.intro = intro;
        this.targetUrl = targetUrl;
    }

    /**
     * mActivity must be assigned before configShare, because the handler helpers pass it to each
     * SSO handler; initView runs first so the popup content exists when the constructor returns.
     */
    public ShareDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        initView(activity);
        configShare();
    }

    /**
     * Registers the Sina handler on the controller config, then adds WeChat friend and timeline,
     * QQ and Qzone handlers through addToSocialSDK.
     */
    private void configShare() {
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        addWeiXinShare();
        addQQShare();
        addQQzoneShare();
    }

    private void addWeiXinShare() {
        // Two handlers with the same credentials are added; only the second has setToCircle(true),
        // which is what separates the WEIXIN_CIRCLE target from the plain WEIXIN one.
        UMWXHandler wxHandler = new UMWXHandler(mActivity, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.addToSocialSDK();
        UMWXHandler wxCircleHandler = new UMWXHandler(mActivity, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    private void addQQShare() {
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mActivity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
    }

    private void addQQzoneShare() {
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mActivity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
    }

    /**
     * The context is final so the dismiss listener below can restore its window alpha.
     */
    private void initView(final Activity context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        v.findViewById(R.id.dialog_share_cancel).setOnClickListener(this);
        GridView gridView = v.findViewById(R.id.share_grid_view);
        List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
        // icons and names are parallel arrays whose index becomes the grid position that
        // onItemClick switches on; for example, index 2 pairs the Weibo icon with its label and
        // maps to shareSinaWeibo. Adding a target means extending both arrays and the switch in
        // the same order.
        int icons[] = new int[]{R.drawable.ic_share_wechat_timeline, R.drawable.ic_share_wechat, R.drawable.ic_share_sina_weibo, R.drawable.ic_share_tencent_qq, R.drawable.ic_share_tencent_qzone, R.drawable.ic_share_hyperlink};
        String names[] = new String[]{"微信朋友圈", "微信好友", "新浪微博", "qq好友", "qq空间", "复制链接"};
        for (int i = 0; i < icons.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("icon", icons[i]);
            map.put("name", names[i]);
            dataList.add(map);
        }
        // Each map's "icon" value is bound to the item's image view and its "name" value to the
        // text view, matched by array position.
        SimpleAdapter simpleAdapter = new SimpleAdapter(context, dataList, R.layout.dialog_share_item,
                new String[]{"icon", "name"},
                new int[]{R.id.dialog_share_img, R.id.dialog_share_text});
        gridView.setAdapter(simpleAdapter);
        gridView.setOnItemClickListener(this);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with a non-null transparent background, let a
        // tap outside the popup or the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimationFade);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Sets the host window alpha back to 1 whenever the popup closes, whether through
                // cancel, a handled item or an outside tap.
                CommonUtils.backgroundAlpha(1f, context);
            }
        });
        setContentView(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_share_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Sharing runs only after checkLogin succeeds; on error the login screen is started and
        // the popup stays open without sharing anything.
        XutilsHttpClient.checkLogin(mActivity, new XutilsHttpClient.HttpCallBack() {
            @Override
            public void onSuccess(String data) throws JSONException {
                // position follows the icons array order: 0 timeline, 1 friend, 2 Weibo, 3 QQ, 4
                // Qzone, 5 copy link. Any other value shares nothing but still dismisses.
                switch (position) {
                    case 0:
                        shareWeiXinCircle();
                        break;
                    case 1:
                        shareWeiXinFriend();
                        break;
                    case 2:
                        shareSinaWeibo();
                        break;
                    case 3:
                        shareQQ();
                        break;
                    case 4:
                        shareQQzone();
                        break;
                    case 5:
                        CommonUtils.copy(targetUrl, mActivity);
                        Toast.makeText(mActivity, "复制链接成功。", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Dismisses as soon as the share has been started; the platform result arrives
                // later in the listeners.
                dismiss();
            }

            @Override
            public void onError(int code, String data, String msg) {
                Intent intent = new Intent(mActivity, LoginActivity.class);
                mActivity.startActivity(intent);
            }
        });

    }

    /**
     * Used for WeChat friend, timeline, QQ and Qzone. Code 200 notifies the listener without a
     * toast and 40000 returns silently; any other code toasts its number, with an extra label
     * added for -101.
     */
    private void postShare(SHARE_MEDIA shareMedia) {
        mController.postShare(mActivity, shareMedia,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                        if (eCode == 200) {
                            if (onShareInterface != null) {
                                onShareInterface.onSuccess();
                            }
                        } else {
                            if (eCode == 40000) {
                                return;
                            }
                            String eMsg = "";
                            if (eCode == -101) {
                                eMsg = "没有授权";
                            }
                            Toast.makeText(mActivity, "分享失败[" + eCode + "] " +
                                    eMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Used only for Sina Weibo. Unlike postShare, it also toasts on success and has no silent
     * 40000 branch, so every non-200 code shows a failure toast; for example, -101 shows the code
     * plus the no-authorisation label.
     */
    private void directShare(SHARE_MEDIA shareMedia) {
        mController.directShare(mActivity, shareMedia,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                        if (eCode == 200) {
                            if (onShareInterface != null) {
                                onShareInterface.onSuccess();
                            }
                            Toast.makeText(mActivity, "分享成功！", Toast.LENGTH_SHORT).show();
                        } else {
                            String eMsg = "";
                            if (eCode == -101) {
                                eMsg = "没有授权";
                            }
                            Toast.makeText(mActivity, "分享失败[" + eCode + "] " +
                                    eMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //微信朋友
    private void shareWeiXinFriend() {
        // Each platform method follows the same steps: build the content, fill title, link, text
        // and image, set it on mController, then post. setShareMedia must come before posting so
        // this content is the one sent.
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setTitle(title);
        weixinContent.setTargetUrl(targetUrl);
        weixinContent.setShareContent(intro);
        UMImage urlImage = new UMImage(mActivity, CommonUtils.getPicPath(pic));
        weixinContent.setShareImage(urlImage);
        mController.setShareMedia(weixinContent);
        postShare(SHARE_MEDIA.WEIXIN);
    }

    //微信朋友圈
    private void shareWeiXinCircle() {
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(intro);
        circleMedia.setTitle(title);
        UMImage urlImage = new UMImage(mActivity, CommonUtils.getPicPath(pic));
        circleMedia.setShareImage(urlImage);
        circleMedia.setTargetUrl(targetUrl);
        mController.setShareMedia(circleMedia);
        postShare(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    //新浪微博分享
    private void shareSinaWeibo() {
        SinaShareContent sinaMedia = new SinaShareContent();
        sinaMedia.setTitle(title);
        sinaMedia.setShareContent(intro);
        UMImage urlImage = new UMImage(mActivity, CommonUtils.getPicPath(pic));
        sinaMedia.setShareImage(urlImage);
        sinaMedia.setTargetUrl(targetUrl);
        mController.setShareMedia(sinaMedia);
        // Weibo is the only target here that goes through directShare instead of postShare.
        directShare(SHARE_MEDIA.SINA);
    }

    //qq分享
    private void shareQQ() {
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(intro);
        qqShareContent.setTitle(title);
        UMImage urlImage = new UMImage(mActivity, CommonUtils.getPicPath(pic));
        qqShareContent.setShareImage(urlImage);
        qqShareContent.setTargetUrl(targetUrl);
        mController.setShareMedia(qqShareContent);
        postShare(SHARE_MEDIA.QQ);
    }

    //qzone分享
    private void shareQQzone() {
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(intro);
        qzone.setTargetUrl(targetUrl);
        qzone.setTitle(title);
        UMImage urlImage = new UMImage(mActivity, CommonUtils.getPicPath(pic));
        qzone.setShareImage(urlImage);
        mController.setShareMedia(qzone);
        postShare(SHARE_MEDIA.QZONE);
    }

    /**
     * Fired only when a platform reports code 200.
     */
    public interface OnShareInterface {
        void onSuccess();
    }

}
