/*
 * Shows one item, picked by an id and a type string passed as arguments, in a web view, with a
 * bottom toolbar of counts and comment, star, praise and share buttons. onActivityCreated sets up
 * the web view, the share dialog, the message handler and the click events, in that order. The
 * handler must exist before initEvent, because the toolbar setup at once posts a request for
 * counts. Each toolbar action is posted as a message to MsgHandler, which calls the matching
 * network method. A successful callback updates the locally stored star or praise record, swaps
 * the icon and posts another count refresh.
 */
package com.gz.book.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gz.book.R;
import com.gz.book.activity.CommentActivity;
import com.gz.book.activity.LoginActivity;
import com.gz.book.bean.SourceRef;
import com.gz.book.bean.Sum;
import com.gz.book.bean.UsrRef;
import com.gz.book.config.Config;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.JavaScriptUtils;
import com.gz.book.utils.LoadAssertResource;
import com.gz.book.utils.XutilsHttpClient;
import com.lidroid.xutils.BitmapUtils;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;

/**
 * Fragment whose id, type, pic, title and intro are read from its arguments in onCreateView; every
 * later step, from the page URL to the record types, depends on them, so they must be set before
 * onActivityCreated runs.
 */
public class DetailFragment extends Fragment {


    /**
     * Loading dialog, shown when a page starts and dismissed when it finishes or fails.
     */
    private Dialog loadDialog;
    private ShareDialog shareDialog;
    /**
     * Created once in initWebView; the null check there keeps a second onActivityCreated from
     * configuring it again.
     */
    private BaseWebView webView;
    /**
     * Together with type, identifies the item for the page URL, the count request and each star or
     * praise record.
     */
    private int id;
    private String type;
    private String pic;
    private String title;
    private String intro;

    /**
     * The count labels and icons live in the activity layout, not in contentView, so they are
     * looked up through getActivity().
     */
    private TextView starNum;
    private TextView commentNum;
    private TextView praiseNum;
    private TextView shareNum;
    private ImageView starPic;
    private ImageView commentPic;
    private ImageView praisePic;

    /**
     * Inflated once and kept across onCreateView calls, so the web view and its loaded page
     * survive the fragment's view being recreated.
     */
    protected View contentView;
    private ImageView adImg;
    private TextView adTextView;
    /**
     * Ad loader and the first ad it returned; clicks on the ad image and text are forwarded to
     * adItem.
     */
    private NativeAD nativeAD;
    private NativeADDataRef adItem;

    /**
     * Packs the item's fields into the argument bundle; onCreateView reads them back under the
     * same keys.
     */
    public static DetailFragment newInstance(int id,String type,String pic,String title,String intro) {
        DetailFragment fragment = new DetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("type", type);
        bundle.putString("pic", pic);
        bundle.putString("title", title);
        bundle.putString("intro", intro);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate only on the first call; later calls reuse the same view tree.
        if (contentView == null) {
            initView(inflater, container);
        }
        // A view can have only one parent, and returning a view that is still attached elsewhere
        // would throw IllegalStateException when the container adds it, so it is detached first.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        // With no arguments the fields keep their defaults, id 0 and type null.
        if (getArguments() != null) {
            id = getArguments().getInt("id");
            type = getArguments().getString("type");
            pic = getArguments().getString("pic");
            title = getArguments().getString("title");
            intro = getArguments().getString("intro");
        }
        return contentView;
    }

    protected void initView(LayoutInflater inflater, ViewGroup container) {
        contentView = inflater.inflate(R.layout.fragment_detail_message, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initWebView needs contentView and the argument fields; initShareDialog needs title, pic
        // and intro; initHandler must come before initEvent, whose toolbar setup calls sendMsg
        // right away.
        initWebView();
        initShareDialog();
        initHandler();
        initEvent();
    }

    private void initGDT(){
        // Guard so the ad views are bound and an ad requested only once.
        if(nativeAD == null){
            adImg = getActivity().findViewById(R.id.ad_image);
            adTextView = getActivity().findViewById(R.id.ad_textview);

            nativeAD = new NativeAD(getContext(), "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID",
                    new NativeAD.NativeAdListener() {

                        @Override
                        public void onADLoaded(List<NativeADDataRef> list) {
                            // Only the first returned ad is shown; an empty list is just logged,
                            // and views keep their current contents.
                            if (list.size() > 0) {
                                adItem = list.get(0);
                                BitmapUtils bitmapUtil = new BitmapUtils(getContext());
                                bitmapUtil.configDefaultLoadFailedImage(R.drawable.ic_org_load);
                                bitmapUtil.configDefaultLoadingImage(R.drawable.ic_org_load);
                                bitmapUtil.display(adImg, adItem.getImgUrl());
                                adTextView.setText(adItem.getTitle());
                            }else{
                                Log.i("GDT","NOADReturn");
                            }
                        }

                        @Override
                        public void onNoAD(int errorCode) {
                        }

                        @Override
                        public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

                        }
                    });
            nativeAD.loadAD(1);
            adImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click before any ad has loaded does nothing.
                    if(adItem != null){
                        adItem.onClicked(v);
                    }
                }
            });
            adTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(adItem != null){
                        adItem.onClicked(v);
                    }
                }
            });
        }
    }

    private void initShareDialog() {
        shareDialog = new ShareDialog(getActivity());
        // The shared link is getAppUrl, built from the same type and id as the page.
        shareDialog.setShareMsg(title, pic, intro, getAppUrl());
        shareDialog.setOnShareInterface(new ShareDialog.OnShareInterface() {
            @Override
            public void onSuccess() {
                // A completed share posts SHARE, which reports the share to the server and then
                // refreshes the counts.
                sendMsg(MSG_TYPE.SHARE, null);
            }
        });
    }

    private MsgHandler msgHandler;

    private void initHandler() {
        // A Handler built with no looper binds to the calling thread's looper; here that is the
        // main thread, so every handled message, and the UI updates it leads to, runs there.
        msgHandler = new MsgHandler(this);
    }

    private void initBottomToolbar() {
        starNum = getActivity().findViewById(R.id.star_num);
        commentNum = getActivity().findViewById(R.id.comment_num);
        praiseNum = getActivity().findViewById(R.id.praise_num);
        shareNum = getActivity().findViewById(R.id.share_num);

        starPic=getActivity().findViewById(R.id.star_pic);
        commentPic=getActivity().findViewById(R.id.comment_pic);
        praisePic= getActivity().findViewById(R.id.praise_pic);

        // The count request is only queued here and runs after this method returns.
        sendMsg(MSG_TYPE.GET_SUM, null);

        // The icons reflect whether a local record exists for this item and record type, not the
        // server state.
        SourceRef starRef = CommonUtils.getUsrRef(contentView.getContext(), type, getStarType(type), id);
        if (starRef != null) {
            starPic.setImageResource(R.drawable.ic_star_active);
        } else {
            starPic.setImageResource(R.drawable.ic_star_diable);
        }

        SourceRef praiseRef= CommonUtils.getUsrRef(contentView.getContext(), type, getPraiseType(type), id);
        if(praiseRef != null ){
            praisePic.setImageResource(R.drawable.ic_praise_active);
        }else{
            praisePic.setImageResource(R.drawable.ic_praise_disable);
        }
    }

    /**
     * Queues the action instead of running it; msgHandler must be created by initHandler before
     * the first call.
     */
    public void sendMsg(int msgType, Object object) {
        Message msg = msgHandler.obtainMessage();
        msg.what = msgType;
        msg.obj = object;
        msgHandler.sendMessage(msg);
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished fragment
     * from being collected.
     */
    private static class MsgHandler extends Handler {
        private final WeakReference<DetailFragment> reference;

        private MsgHandler(DetailFragment detailFragment) {
            reference = new WeakReference<>(detailFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            DetailFragment detailFragment = reference.get();
            // Each code maps to one network action; unknown codes are ignored.
            switch (msg.what) {
                case MSG_TYPE.GET_SUM:
                    detailFragment.getSum();
                    break;
                case MSG_TYPE.STAR:
                    detailFragment.saveStar();
                    break;
                case MSG_TYPE.PRAISE:
                    detailFragment.addPraise();
                    break;
                case MSG_TYPE.DEL_PRAISE:
                    detailFragment.delPraise();
                    break;
                case MSG_TYPE.DEL_STAR:
                    detailFragment.delStar();
                    break;
                case MSG_TYPE.SHARE:
                    detailFragment.share();
                    break;
                default:
                    break;
            }
        }
    }

    public class MSG_TYPE {
        public static final int GET_SUM = 1;
        public static final int STAR = 2;
        public static final int PRAISE = 3;
        public static final int DEL_STAR = 4;
        public static final int DEL_PRAISE = 5;
        public static final int SHARE = 6;
    }

    protected void initEvent() {
        //init View Event
        initBottomToolbar();
        // CommentActivity receives the item id under the key "mid" along with the type.
        View comment = getActivity().findViewById(R.id.detail_message_comment);
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("mid", id);
                bundle.putString("type", type);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        View star = getActivity().findViewById(R.id.detail_message_star);
        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whether a click adds or removes the star is decided by the local record at click
                // time; that record only changes when the server request succeeds.
                SourceRef starRef = CommonUtils.getUsrRef(contentView.getContext(), type, getStarType(type), id);
                if (starRef != null) {
                    sendMsg(MSG_TYPE.DEL_STAR, null);
                } else {
                    sendMsg(MSG_TYPE.STAR, null);
                }
            }
        });
        View praise = getActivity().findViewById(R.id.detail_message_praise);
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SourceRef praiseRef = CommonUtils.getUsrRef(contentView.getContext(), type, getPraiseType(type), id);
                if (praiseRef != null) {
                    sendMsg(MSG_TYPE.DEL_PRAISE, null);
                } else {
                    sendMsg(MSG_TYPE.PRAISE, null);
                }
            }
        });
        View share = getActivity().findViewById(R.id.detail_message_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dims the activity to half opacity before showing the share dialog at the bottom
                // of contentView.
                CommonUtils.backgroundAlpha(0.5f, getActivity());
                shareDialog.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // Whole setup runs once per fragment instance, since webView stays set after the first
        // pass.
        if (webView == null) {
            loadDialog = CommonUtils.createLoadingDialog(contentView.getContext());
            webView = this.contentView.findViewById(R.id.msg_detail_webview);
            final WebSettings webSettings = webView.getSettings();
            // 让WebView能够执行javaScript
            webSettings.setJavaScriptEnabled(true);
            // 设置编码格式
            webSettings.setDefaultTextEncodingName("UTF-8");
            // 设置缓存
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // 开启DOM storage API 功能
            webSettings.setDomStorageEnabled(true);
            // 开启database storage API功能
            webSettings.setDatabaseEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setGeolocationEnabled(true);
            // Network images are blocked on all versions, and on versions before KitKat automatic
            // image loading is also off; onPageFinished lifts both, so page text is laid out
            // before images are fetched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webSettings.setLoadsImagesAutomatically(true);
            } else {
                webSettings.setLoadsImagesAutomatically(false);
            }
            webSettings.setBlockNetworkImage(true);

            final LoadAssertResource resource = new LoadAssertResource(getContext());
            // JavaScript调用Android
            webView.addJavascriptInterface(new JavaScriptUtils(getActivity()), "utils");
            // 设置Web视图
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // APK links go straight to an external viewer, links on the same host as this
                    // item's page stay in the web view, and any other link is handed to an
                    // external app, with a missing handler only logged.
                    if (url.contains(".apk")) {
                        download(url);
                    } else if (isAppHost(url)) {
                        view.loadUrl(url);
                    } else {
                        try {
                            download(url);
                        } catch (ActivityNotFoundException e) {
                            Log.w("DetailFragment", "No activity for " + url);
                        }
                    }
                    // Returning true means the web view never follows a link on its own; only the
                    // explicit loadUrl above navigates it.
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    loadDialog.show();
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    loadDialog.dismiss();
                    // Restores automatic image loading where it was turned off, then unblocks
                    // network images for the finished page.
                    if (!webSettings.getLoadsImagesAutomatically()) {
                        webSettings.setLoadsImagesAutomatically(true);
                    }
                    webSettings.setBlockNetworkImage(false);
                    // Shows the web view once the first page has finished.
                    DetailFragment.this.webView.setVisibility(View.VISIBLE);
                    super.onPageFinished(webView, url);
                }

                @Override
                public void onLoadResource(WebView webView, String url) {
                    super.onLoadResource(webView, url);
                }

                @Override
                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    // Also dismissed on error so the loading dialog does not stay up after a
                    // failed load.
                    loadDialog.dismiss();
                    super.onReceivedError(webView, errorCode, description, failingUrl);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                    // Tries a locally bundled resource for the full URL first and falls back to
                    // the default handling when none matches.
                    WebResourceResponse response = resource.load(url);
                    if (response == null) {
                        response = super.shouldInterceptRequest(webView, url);
                    }
                    return response;
                }

                @Override
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                    // The newer overload passes only the URL path to the local lookup, while the
                    // older one passes the full URL.
                    WebResourceResponse response = resource.load(request.getUrl().getPath());
                    if (response == null) {
                        response = super.shouldInterceptRequest(webView, request);
                    }
                    return response;
                }
            });
            // 重写后退键
            webView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean handled = false;
                    // Back steps through the web view's history while there is any; otherwise the
                    // event is left unhandled and reaches the activity.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        handled = true;
                    }
                    return handled;
                }
            });
            // For a type getUrl does not know, this loads an empty string.
            webView.loadUrl(getUrl());

        }
    }

    /**
     * Compares hosts case-insensitively; a URL with no host, such as one with an opaque scheme,
     * gives null and so counts as external.
     */
    private boolean isAppHost(String url) {
        String host = Uri.parse(url).getHost();
        String appHost = Uri.parse(getUrl()).getHost();
        return host != null && host.equalsIgnoreCase(appHost);
    }

    /**
     * Opens the URL with ACTION_VIEW; startActivity throws ActivityNotFoundException when no app
     * handles it, and only the third branch of shouldOverrideUrlLoading catches that.
     */
    private void download(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * "L_ORG" has a page URL even though the star and praise mappings below have no case for it;
     * any other type yields an empty string.
     */
    private String getUrl() {
        String url = "";
        switch (type) {
            case "L_MESSAGE":
                url = Config.MsgDetailUrl(String.valueOf(id));
                break;
            case "L_SPECIAL":
                url = Config.SpcDetailUrl(String.valueOf(id));
                break;
            case "L_ACTIVITY":
                url = Config.ActDetailUrl(String.valueOf(id));
                break;
            case "L_ORG":
                url = Config.OrgDetailUrl(String.valueOf(id));
                break;
            default:
                break;
        }
        return url;
    }

    private void getSum() {
        // Fills all four count labels on success; errors are ignored, so the labels keep their
        // previous values.
        XutilsHttpClient.getSum(contentView.getContext(), id, getType(type), new XutilsHttpClient.SumCallBack() {
            @Override
            public void onSuccess(Sum sum) {
                starNum.setText(String.valueOf(sum.getL_COLLECT()));
                praiseNum.setText(String.valueOf(sum.getL_PRAISE()));
                commentNum.setText(String.valueOf(sum.getL_COMMENT_SUM()));
                shareNum.setText(String.valueOf(sum.getL_SHARE()));
            }

            @Override
            public void onError(Object object) {

            }
        });
    }

    private void saveStar() {
        // The local record is built before the request but saved only after the server accepts it
        // or reports that it already exists.
        final SourceRef starRef = new SourceRef();
        starRef.setLTARGET(type);
        starRef.setLTARID(id);
        starRef.setLTYPE(getStarType(type));
        XutilsHttpClient.saveUsrRef(contentView.getContext(), id, getType(type), getStarType(type), new XutilsHttpClient.UsrRefCallBack() {
            @Override
            public void onSuccess() {
                CommonUtils.saveUsrRef(contentView.getContext(), starRef);
                starPic.setImageResource(R.drawable.ic_star_active);
                sendMsg(MSG_TYPE.GET_SUM, null);
                Toast.makeText(contentView.getContext(), "收藏成功。", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int code, String object, String msg) {
                // Status 405 sends the user to login; the only other error handled is the server
                // message checked next.
                if (code == 405) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else if (msg.equals("已存在")) {
                    CommonUtils.saveUsrRef(contentView.getContext(), starRef);
                    starPic.setImageResource(R.drawable.ic_star_active);
                    Toast.makeText(contentView.getContext(), "该资源已收藏。", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void addPraise() {
        final SourceRef praiseRef = new SourceRef();
        praiseRef.setLTARGET(type);
        praiseRef.setLTARID(id);
        praiseRef.setLTYPE(getPraiseType(type));
        XutilsHttpClient.saveUsrRef(contentView.getContext(), id, getType(type), getPraiseType(type), new XutilsHttpClient.UsrRefCallBack() {
            @Override
            public void onSuccess() {
                CommonUtils.saveUsrRef(contentView.getContext(), praiseRef);
                praisePic.setImageResource(R.drawable.ic_praise_active);
                sendMsg(MSG_TYPE.GET_SUM, null);
                Toast.makeText(contentView.getContext(), "点赞成功。", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int code, String object, String msg) {
                if (code == 405) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else if (msg.equals("已存在")) {
                    CommonUtils.saveUsrRef(contentView.getContext(), praiseRef);
                    praisePic.setImageResource(R.drawable.ic_praise_active);
                    Toast.makeText(contentView.getContext(), "该资源已点赞。", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void delStar() {

        // The server removal takes a UsrRef, while the local removal on success uses a SourceRef
        // with the same target, id and record type.
        final UsrRef starRef = new UsrRef();
        starRef.setLTYPE(getStarType(type));
        starRef.setLTARGET(type);
        starRef.setLTARID(id);
        XutilsHttpClient.delUsrRef(contentView.getContext(), starRef, new XutilsHttpClient.UsrRefCallBack() {
            @Override
            public void onSuccess() {
                SourceRef usrRef = new SourceRef();
                usrRef.setLTARGET(type);
                usrRef.setLTARID(id);
                usrRef.setLTYPE(getStarType(type));
                CommonUtils.delUsrRef(contentView.getContext(), usrRef);
                starPic.setImageResource(R.drawable.ic_star_diable);
                sendMsg(MSG_TYPE.GET_SUM, null);
                Toast.makeText(contentView.getContext(), "取消收藏成功。", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int code, String object, String msg) {
                // Only status 405 is handled; on other errors the icon and local record stay as
                // they were.
                if (code == 405) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void delPraise() {

        final UsrRef praiseRef = new UsrRef();
        praiseRef.setLTYPE(getPraiseType(type));
        praiseRef.setLTARGET(type);
        praiseRef.setLTARID(id);
        XutilsHttpClient.delUsrRef(contentView.getContext(), praiseRef, new XutilsHttpClient.UsrRefCallBack() {
            @Override
            public void onSuccess() {
                SourceRef usrRef = new SourceRef();
                usrRef.setLTARGET(type);
                usrRef.setLTARID(id);
                usrRef.setLTYPE(getPraiseType(type));
                CommonUtils.delUsrRef(contentView.getContext(), usrRef);
                praisePic.setImageResource(R.drawable.ic_praise_disable);
                sendMsg(MSG_TYPE.GET_SUM, null);
                Toast.makeText(contentView.getContext(), "取消点赞成功。", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int code, String object, String msg) {
                if (code == 405) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void share() {
        // Sends the raw type rather than a mapped one, and on success refreshes the counts;
        // failures are ignored.
        XutilsHttpClient.updateShare(contentView.getContext(), id, type, new XutilsHttpClient.HttpCallBack() {
            @Override
            public void onSuccess(String response) throws JSONException {
                sendMsg(MSG_TYPE.GET_SUM, null);
            }

            @Override
            public void onError(int code, String object, String msg) {

            }
        });
    }

    /**
     * Maps an item type to its praise record type, for example "L_MESSAGE" to "USR_MSG_PRAISE";
     * any other value, including "L_ORG", is returned unchanged.
     */
    private String getPraiseType(String s) {
        switch (s) {
            case "L_MESSAGE":
                s = "USR_MSG_PRAISE";
                break;
            case "L_ACTIVITY":
                s = "USR_ACT_PRAISE";
                break;
            case "L_SPECIAL":
                s = "USR_SPC_PRAISE";
                break;
            default:
                break;
        }
        return s;
    }

    /**
     * Same pattern for stars, for example "L_ACTIVITY" to "USR_ACT_COLLECT".
     */
    private String getStarType(String s) {
        switch (s) {
            case "L_MESSAGE":
                s = "USR_MSG_COLLECT";
                break;
            case "L_ACTIVITY":
                s = "USR_ACT_COLLECT";
                break;
            case "L_SPECIAL":
                s = "USR_SPC_COLLECT";
                break;
            default:
                break;
        }
        return s;
    }

    /**
     * Each case assigns the value it matched and the default keeps the input, so every string, for
     * example "L_ORG", comes back unchanged.
     */
    public String getType(String s) {
        switch (s) {
            case "L_MESSAGE":
                s = "L_MESSAGE";
                break;
            case "L_ACTIVITY":
                s = "L_ACTIVITY";
                break;
            case "L_SPECIAL":
                s = "L_SPECIAL";
                break;
            default:
                break;
        }
        return s;
    }

    /**
     * Appends "&type=app" to the page URL; for a type getUrl does not know, the result is just
     * "&type=app".
     */
    public String getAppUrl() {
        return getUrl() + "&type=app";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are refreshed on every resume, so returning from CommentActivity shows the
        // current comment total.
        webView.onResume();
        sendMsg(MSG_TYPE.GET_SUM, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the web view along with the fragment.
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed with the fragment itself, not with its view, matching
        // contentView being kept across view recreation.
        webView.destroy();
    }
}
