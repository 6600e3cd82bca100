/*
 * Runs the coin purchase screen: it loads coin packages and payment channels through
 * HnRechargeBiz, lets the user pick one package and one channel, asks the server for an order, and
 * then sends the returned payment data to the Alipay SDK, the WeChat SDK, an embedded WebView or
 * an outside browser. Server replies come back through requestSuccess/requestFail, keyed by
 * request name. Payment results come back through mHandler and EventBus events, and a success
 * reloads the profile and balance. The selected package (mSelectItem into mData), the channel code
 * (mRechargeType) and the lazily created mWebView are shared by all of these paths. No purchase
 * starts until the policy checkbox is checked.
 */
package com.bellenor.live.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.config.HnUrl;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.TxBaseDialogCallBack;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.utils.ClipBoardUtil;
import com.hn.library.utils.DataTimeUtils;
import com.hn.library.utils.HnCommonUtil;
import com.hn.library.utils.HnIsInstallThirdAppUtil;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.reslibrarytwo.event.EventBusBean;
import com.reslibrarytwo.event.HnWeiXinPayEvent;
import com.reslibrarytwo.model.HnLoginModel;
import com.reslibrarytwo.model.HnRechargeModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bellenor.live.R;
import com.bellenor.live.biz.HnRechargeBiz;
import com.bellenor.live.biz.PayUtils;
import com.bellenor.live.ui.account.dailog.HnFirstRechargeNewDialog;
import com.bellenor.live.ui.account.dailog.HnRechargeLimitDialog;
import com.bellenor.live.ui.account.dailog.HnRechargeRuleDialog;
import com.bellenor.live.ui.account.dailog.HnRechargeSelectTypeDialog;
import com.bellenor.live.ui.account.dailog.HnRechargeTaoBaoCopyIdDialog;
import com.bellenor.live.ui.account.model.HnRechargeMsgModel;
import com.bellenor.live.ui.account.model.PayResult;
import com.bellenor.live.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.live.ui.web.HnWebActivity;
import com.bellenor.live.ui.web.HnWebServiceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值金币
 */
public class HnRechargeCoinActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(R.id.mViewTop)
    View mViewTop;
    @BindView(R.id.mTvWeixinNum)
    TextView mTvWeixinNum;
    @BindView(R.id.mTvPhoneNum)
    TextView mTvPhoneNum;
    @BindView(R.id.mTvCoinName)
    TextView mTvCoinName;
    /**
     * Balance label (bound to R.id.mTvCoin). It is rewritten from the list response, on every
     * onResume and after a payment succeeds.
     */
    @BindView(R.id.mTvCoin)
    TextView mTvCoinNum;
    /**
     * Buy button. It is disabled while an order request is in flight and re-enabled two seconds
     * after the reply through resetButton. Its text shows the fee of the package last tapped.
     */
    @BindView(R.id.mTvRecharge)
    TextView mTvRecharge;
    @BindView(R.id.mTvTitleName)
    TextView mTvTitleName;

    /**
     * Gates every purchase. It becomes checked through initPolicy(true), either when the rules
     * dialog is confirmed or when the list reply says this is not the user's first recharge.
     */
    @BindView(R.id.ivCheckPolicy)
    CheckBox ivCheckPolicy;

    /**
     * Host container that initWebView adds the payment WebView to, filling it completely.
     */
    @BindView(R.id.mFrame)
    FrameLayout mFrame;

    /**
     * Rebuilt from scratch on every list reply, with one inflated row per pay_way entry.
     */
    @BindView(R.id.channelGroupLayout)
    LinearLayout channelGroupLayout;
    /**
     * Shown only when the list reply has no payment channel; the buy button is disabled at the
     * same time.
     */
    @BindView(R.id.empty_tips)
    View empty_tips;

    private CommRecyclerAdapter mAdapter;
    @BindView(com.hn.library.R.id.mRecycler)
    HnMeaRecyclerView mRecycler;
    /**
     * Name labels of the channel rows, kept in the same order as the rows. A row click compares
     * against this list so that exactly one label stays selected.
     */
    List<TextView> channelViews = new ArrayList<>();
    /**
     * Packages from the latest list reply. The list is cleared and refilled in place, so the
     * adapter and mSelectItem keep referring to the same list object.
     */
    private List<HnRechargeModel.DBean.RechargeComboBean> mData = new ArrayList<>();
    /**
     * Index into mData of the tapped package, where -1 means none. Every purchase path checks it
     * against mData bounds before use.
     */
    private int mSelectItem = -1;
    /**
     * Set on package tap when the package's lottery count parses to a positive number. After a
     * payment it decides whether the lottery page may open and whether a pending first-recharge
     * dialog message is dropped.
     */
    private boolean have_jump_url = false;
    /**
     * Lottery page address copied from mBean's user block on package tap. It is only opened by
     * payOk(true).
     */
    private String jump_url = "";

    /**
     * Source of all server requests. onDestroy sets it to null, and both request callbacks return
     * early when it is null, so replies that arrive after destroy are ignored.
     */
    private HnRechargeBiz mRechargeBiz;
    /*支付宝SDK支付结果*/
    private static final int SDK_PAY_FLAG = 1;

    /*显示首充弹窗*/
    private static final int SHOW_FIRST_RECHARGE_DIALOG = 22;

    /**
     * Compared with the pay_way of a RechargeUnion reply to pick the WeChat route; PAY_WAY_ALIPAY
     * below picks the Alipay route.
     */
    private static final String PAY_WAY_WECHAT = "wechat";
    private static final String PAY_WAY_ALIPAY = "alipay";

    //充值方式
    private String mRechargeType = "";

    /**
     * The d block of the last list reply. The WeChat contact text, the balance and the lottery
     * address are read from it.
     */
    private HnRechargeModel.DBean mBean;

    /*微信头部*/
    private String mWeiXinHeadr;

    /**
     * Starts this screen from any activity with no extras.
     */
    public static void luncher(Activity mActivity){
        Intent intent = new Intent(mActivity, HnRechargeCoinActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // The status bar spacing is applied to mViewTop, and EventBus is registered only if it is
        // not registered already, because greenrobot EventBus throws when the same subscriber
        // registers twice.
        addLinearStatusBar(mViewTop);
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        setImmersionStatue();
        setShowTitleBar(false);
        setContentLayoutColor(R.color.main_color);

        // The listener must be set before any request, because every reply is delivered to
        // requestSuccess/requestFail of this activity.
        mRechargeBiz = new HnRechargeBiz(this);
        mRechargeBiz.setListener(this);
        initAdapter();
        // Both labels format the configured coin name into string resources, so the wording
        // follows HnAppConfigUtil.getCoinName().
        mTvTitleName.setText(String.format(getString(R.string.mine_my_coin), HnAppConfigUtil.getCoinName()));
        mTvCoinName.setText(String.format(getString(R.string.mine_now_coin), HnAppConfigUtil.getCoinName()));
    }

    /**
     * Created only by initWebView and cleared to null by destroyWeb. A non-null value means a web
     * payment page is currently attached to mFrame.
     */
    private WebView mWebView;

    /**
     * Tears down any open payment page before showing the rules. Confirming the dialog checks the
     * policy box; dismissing it leaves the box as it was.
     */
    private void showPolicyDialog(){
        destroyWeb();
        HnRechargeRuleDialog.newInstance(HnUrl.RULE_RECHARGE)
                .setOnDialogClickListener(() -> initPolicy(true))
                .show(getSupportFragmentManager(), "policy_dialog");
    }

    private void initPolicy(boolean isInit) {
        ivCheckPolicy.setChecked(isInit);
    }

    private void initAdapter() {
        // Packages are laid out three per row. Nested scrolling is off, so the grid scrolls with
        // its parent instead of on its own.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mRecycler.setHasFixedSize(true);
        mRecycler.setNestedScrollingEnabled(false);
        mAdapter = new CommRecyclerAdapter(){

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.adapter_recharge;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Guards against binding a position that no longer exists after mData has been
                // cleared and refilled.
                if (position >= mData.size()) return;
                holder.setTextViewText(R.id.mTvCoin, mData.get(position).getRecharge_combo_coin());
                holder.setTextViewText(R.id.mTvCoinName, HnAppConfigUtil.getCoinName());

                // The fee string is shown after a yuan sign exactly as the server sent it; no
                // number formatting is applied.
                holder.setTextViewText(R.id.mTvMoney, "¥ "+mData.get(position).getRecharge_combo_fee());

                // The highlight depends only on mSelectItem, so a click must call
                // notifyDataSetChanged to redraw both the old and the new selected cell.
                if (mSelectItem == position){
                    holder.setGone(R.id.mIvBg, true);
                }else {
                    holder.setGone(R.id.mIvBg, false);
                }
            }
        };

        mRecycler.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The button label is updated before the policy check. With the policy unchecked
                // the tap still selects the package but returns early, so have_jump_url keeps the
                // value from the earlier tap.
                if (position < mData.size() && position >= 0){
                    mSelectItem = position;
                    mAdapter.notifyDataSetChanged();
                    //设置按钮文字显示规则
                    mTvRecharge.setText(String.format(getString(R.string.recharge_now_num_money),
                            mData.get(position).getRecharge_combo_fee()));

                    if (!ivCheckPolicy.isChecked()) {
                        HnToastUtils.showCenterToast(R.string.please_read_and_agree_recharge_rule);
                        showPolicyDialog();
                        return;
                    }

                    destroyWeb();

                    try {
                        // For example, "3" gives 3, which sets have_jump_url and copies the
                        // first-recharge address. "0" clears the flag. A null or non-numeric value
                        // makes parseInt throw NumberFormatException, and the catch clears the
                        // flag as well.
                        int num = Integer.parseInt(mData.get(mSelectItem).getUser_recharge_combo_lottery_num());
                        if (num > 0) {
                            have_jump_url = true;

                            if (mBean != null && mBean.getUser() != null) {
                                jump_url = mBean.getUser().getDevice_first_recharge_url();
                            }

                        } else {
                            have_jump_url = false;
                        }
                    } catch (Exception e) {
                        have_jump_url = false;
                    }
                }
            }
        });
    }

    /**
     * Lets the user choose Alipay or WeChat for the package at the given position. The choice
     * calls rechargeALi or rechargeWx, whose replies arrive under the keys RechargeAli and
     * RechargeWx.
     */
    private void showRechargeDialog(int position) {
        HnRechargeSelectTypeDialog.newInstance(mData.get(position).getRecharge_combo_id())
                .setOnSelectListener(new HnRechargeSelectTypeDialog.OnSelectListener() {
                    @Override
                    public void onClick(boolean isAli) {

                        // The order uses the captured position, but mSelectItem must still be
                        // valid. Guest users are sent to phone binding instead of paying.
                        if (mSelectItem < 0) return;

                        if (HnUserControl.getInstance().isTouristUser()){
                            HnBindPhoneHintActivity.luncher(HnRechargeCoinActivity.this);
                            return;
                        }

                        if (isAli){
                            mRechargeBiz.rechargeALi(mData.get(position).getRecharge_combo_id());
                        }else {
                            mRechargeBiz.rechargeWx(mData.get(position).getRecharge_combo_id());
                        }
                    }
                }).show(getSupportFragmentManager(), "recharge");
    }

    /**
     * Requests the package list of type "coin", which comes back under the key RechargeList.
     * payOk(true) also calls it to reload after a purchase. Guest users are sent to phone binding
     * right away.
     */
    @Override
    public void getInitData() {

        if (mRechargeBiz != null) mRechargeBiz.getRechargeList("coin");
        //是否是游客
        if (HnUserControl.getInstance().isTouristUser()){
            HnBindPhoneHintActivity.luncher(this);
        }

    }

    @Override
    public void requesting(){
    }

    /**
     * Handles the toolbar and footer taps. Only mTvRecharge starts a payment; the others open the
     * bill screens, the help page or the rules dialog.
     */
    @OnClick({R.id.mIvFinish, R.id.mTvCoinBill, R.id.mTvDetail,
            R.id.mTvRechargeServer, R.id.mTvRecharge, R.id.mTvPhoneNum})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.mIvFinish:
                finish();
                break;
            case R.id.mTvCoinBill:
                openActivity(HnMyDotActivity.class);
                break;
            case R.id.mTvDetail:

                HnCoinBillActivity.luncher(this, true);
                break;

            case R.id.mTvPhoneNum:
                HnWebServiceActivity.luncher(this, "常见问题", HnUserControl.getInstance().getCustomerServiceUrl(), "help");
                break;
            case R.id.mTvRechargeServer:
                showPolicyDialog();
                break;

            // The checks run in this order: policy, then a valid package, then a chosen channel,
            // then guest status. The button is disabled only after all of them pass, so a failed
            // check never leaves it disabled.
            case R.id.mTvRecharge:
                if (!ivCheckPolicy.isChecked()) {
                    HnToastUtils.showCenterToast(R.string.please_read_and_agree_recharge_rule);
                    showPolicyDialog();
                    return;
                }
                if (mSelectItem < 0 || mSelectItem >= mData.size()) {
                    HnToastUtils.showCenterToast(R.string.please_select_recharge_item);
                    return;
                }
                if (TextUtils.isEmpty(mRechargeType)) {
                    HnToastUtils.showCenterToast("请选择支付方式");
                    return;
                }
                destroyWeb();
                //判断是否是游客
                if (HnUserControl.getInstance().isTouristUser()) {
                    HnBindPhoneHintActivity.luncher(this);
                    return;
                }
                mTvRecharge.setEnabled(false);
                // The reply arrives under RechargeUnion, and that branch schedules the button to
                // be re-enabled.
                mRechargeBiz.rechargeUnion(mData.get(mSelectItem).getRecharge_combo_id(), mRechargeType);

                break;
            default:

                break;
        }
    }

    private void showTaoBaoRechargeCopyDialog() {

        HnRechargeTaoBaoCopyIdDialog.newInstance().setCallBack(new TxBaseDialogCallBack() {
            @Override
            public void callBack(String msg1, String msg2, Object obj) {

                // The dialog can outlive a list reload, so the selection is checked again when the
                // callback fires.
                if (mSelectItem < 0 || mSelectItem >= mData.size()) {
                    HnToastUtils.showCenterToast(R.string.please_select_recharge_item);
                    return;
                }

                if (TextUtils.isEmpty(mData.get(mSelectItem).getUser_recharge_tao_pay_url())) {
                    HnToastUtils.showCenterToast("该套餐不支持淘宝充值，请使用其他支付方式");
                    return;
                }
                ClipBoardUtil.copyText(HnRechargeCoinActivity.this, HnUserControl.getInstance().getUserNumber());
                // Checks by package name whether the Taobao app is installed, which decides
                // between opening the goods page directly and opening a web page.
                if (HnCommonUtil.INSTANCE.isPkgInstalled(HnRechargeCoinActivity.this, "com.taobao.taobao")) {
                    //打开淘宝
                    if (!mData.get(mSelectItem).getUser_recharge_tao_pay_url().contains("://")) {
                        HnCommonUtil.INSTANCE.gotoGoodsDetail(HnRechargeCoinActivity.this, "taobao://" + mData.get(mSelectItem).getUser_recharge_tao_pay_url());
                    } else {
                        HnCommonUtil.INSTANCE.gotoGoodsDetail(HnRechargeCoinActivity.this, mData.get(mSelectItem).getUser_recharge_tao_pay_url());
                    }

                } else {
                    //打开页面
                    if (!mData.get(mSelectItem).getUser_recharge_tao_pay_url().contains("://")) {
                        HnCommonUtil.INSTANCE.openBrowser(HnRechargeCoinActivity.this, "https://" + mData.get(mSelectItem).getUser_recharge_tao_pay_url());
                    } else {
                        HnCommonUtil.INSTANCE.openBrowser(HnRechargeCoinActivity.this, mData.get(mSelectItem).getUser_recharge_tao_pay_url());
                    }
                }
            }
        }).show(getSupportFragmentManager());
    }


    /**
     * Dispatches server replies by key. Replies that arrive while the activity is finishing, or
     * after onDestroy has cleared mRechargeBiz, are dropped before the progress indicator is
     * touched.
     */
    @Override
    public void requestSuccess(String key, String type, Object obj) {

        if (isFinishing()) {
            return;
        }

        if (mRechargeBiz == null) return;

        // Hides the progress indicator for every key, including the RechargeList reload that
        // payOk(true) starts.
        done();

        if ("RechargeList".equals(key)) {
            //充值列表
            HnRechargeModel hnRechargeModel = (HnRechargeModel) obj;

            if (hnRechargeModel.getD() != null) {
                if (hnRechargeModel.getD().getUser() != null) {
                    // A first-time recharger must confirm the rules dialog to check the box; for
                    // everyone else the box is checked automatically.
                    if (hnRechargeModel.getD().getUser().getUser_is_first_recharge().equals("Y")) {
                        //首次打开充值界面，显示充值规则
                        showPolicyDialog();
                    } else {
                        initPolicy(true);
                    }
                }

                mBean = hnRechargeModel.getD();
                // Replaces the packages in the same list instance that the adapter reads from.
                mData.clear();
                mData.addAll(hnRechargeModel.getD().getRecharge_combo());

                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();

                mTvPhoneNum.setText("在线客服");
                mTvWeixinNum.setText(mBean.getConnect_wechat());
                // The reported balance is also stored in HnUserControl, where onResume reads it
                // back.
                HnUserControl.getInstance().setUserCoin(mBean.getUser().getUser_coin());
                if (mTvCoinNum != null) {
                    mTvCoinNum.setText(mBean.getUser().getUser_coin());
                }

                // Channel rows are rebuilt on each reply. Tapping a row stores its code in
                // mRechargeType and selects only its label. The first row is preselected, so
                // mRechargeType is set whenever at least one channel exists.
                channelGroupLayout.removeAllViews();
                channelViews.clear();
                List<HnRechargeModel.DBean.PayWay> payWays = hnRechargeModel.getD().getPay_way();
                if (payWays != null && !payWays.isEmpty()) {
                    empty_tips.setVisibility(View.GONE);
                    mTvRecharge.setEnabled(true);
                    mTvRecharge.setBackground(getDrawable(R.drawable.shape_main_max));
                    for (int i = 0; i < payWays.size(); i++) {
                        HnRechargeModel.DBean.PayWay way = payWays.get(i);
                        View inflate = View.inflate(this, R.layout.recharge_channel_item, null);
                        FrescoExtKt.setControllerDefUrl(inflate.findViewById(R.id.channelIcon), way.getIcon());
                        TextView channelName = inflate.findViewById(R.id.channelName);
                        channelName.setText(way.getName());
                        channelViews.add(channelName);
                        // The lambda captures this iteration's way and channelName, so each row
                        // keeps its own code and label.
                        inflate.setOnClickListener(v -> {

                            mRechargeType = way.getCode();
                            for (TextView item : channelViews) {
                                item.setSelected(channelName == item);
                            }
                        });
                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Each row gets a 10dp top margin converted to pixels for the screen
                        // density.
                        layoutParams.topMargin = HnSystemUtils.dip2px(this, 10);
                        channelGroupLayout.addView(inflate, layoutParams);
                        if (i == 0) {
                            //默认选择第一项
                            mRechargeType = way.getCode();
                            channelName.setSelected(true);
                        }
                    }
                } else {
                    empty_tips.setVisibility(View.VISIBLE);
                    mTvRecharge.setEnabled(false);
                    mTvRecharge.setBackground(getDrawable(R.drawable.shape_main_max_normal));
                }

            }

        } else if ("RechargeUnion".equals(key)) {

            // The button re-enable is scheduled before validation, so the button comes back even
            // when the order turns out to be invalid.
            resetButton();
            HnRechargeMsgModel rechargeMsgModel = (HnRechargeMsgModel) obj;
            // An empty pay_info, or a missing d block, counts as an invalid order, and nothing is
            // launched.
            if (rechargeMsgModel.getD() == null || TextUtils.isEmpty(rechargeMsgModel.getD().getPay_info())) {
                HnToastUtils.showCenterToast(R.string.recharge_id_is_invalid);
                return;
            }

            //兼容处理大额充值
            if ("Y".equals(rechargeMsgModel.getD().getToday_agreement())) {
                //展示大额充值
                showBigRRechargeUrlDialog(false, rechargeMsgModel, type);
            } else if (PAY_WAY_ALIPAY.equals(rechargeMsgModel.getD().getPay_way())) {
                // Reached only when today_agreement is not "Y". Alipay and WeChat channels reuse
                // the single-channel routes together with the type handed over by the biz; any
                // other pay_way goes through unionPay, which chooses by pay_model.
                goToAliRecharge(rechargeMsgModel, type);
            } else if (PAY_WAY_WECHAT.equals(rechargeMsgModel.getD().getPay_way())) {
                goToWxRecharge(rechargeMsgModel, type);
            } else {
                unionPay(rechargeMsgModel);
            }


        } else if ("RechargeAli".equals(key)) {
            //支付宝充值
            resetButton();
            // Unlike RechargeUnion, there is no pay_info check here. A reply without a d block
            // goes straight to goToAliRecharge, which handles it by showing the code and message.
            HnRechargeMsgModel rechargeMsgModel = (HnRechargeMsgModel) obj;

            //兼容处理大额充值
            if (rechargeMsgModel.getD() != null && "Y".equals(rechargeMsgModel.getD().getToday_agreement())) {
                //展示大额充值
                showBigRRechargeUrlDialog(false, rechargeMsgModel, type);
            } else {
                goToAliRecharge(rechargeMsgModel, type);
            }

        } else if ("RechargeWx".equals(key)) {
            //微信充值
            resetButton();
            // Same flow as RechargeAli, but the agreement dialog is told it is WeChat so that
            // confirming it calls goToWxRecharge.
            HnRechargeMsgModel rechargeMsgModel = (HnRechargeMsgModel) obj;

            //兼容处理大额充值
            if (rechargeMsgModel.getD() != null && "Y".equals(rechargeMsgModel.getD().getToday_agreement())) {
                //展示大额充值
                showBigRRechargeUrlDialog(true, rechargeMsgModel, type);
            } else {
                goToWxRecharge(rechargeMsgModel, type);
            }

        }
    }

    /**
     * Branches are tried in a fixed order. "form" and "web_outer" work without the Alipay app.
     * After that the app must be installed, and tryStartAlipay may take over completely. Otherwise
     * non-"app" types load data in the WebView, and "app" hands data to the Alipay SDK as order
     * info.
     */
    private void goToAliRecharge(HnRechargeMsgModel model, String type) {
        if ("form".equals(type) && model.getD() != null && model.getD().getData() != null) {
            // The value returned by saveForm is loaded with loadUrl, not loadData, so the form is
            // shown as a page in the embedded WebView.
            String html = PayUtils.Companion.saveForm(model.getD().getData(), this);
            initWebView();
            showDoing("", null);
            mWebView.loadUrl(html);
            if (mHandler != null) {
                // Message 273 is a 10 second timeout. The WebView removes it once progress passes
                // 80 or a navigation is intercepted; if it still fires, handleMessage hides the
                // progress, stops loading and shows a retry toast.
                mHandler.sendEmptyMessageDelayed(273, 10000);
            }
            return;
        } else if ("web_outer".equals(type) && model.getD() != null && model.getD().getData() != null) {
            PayUtils.Companion.startOutWebView(model.getD().getData(), this);
            return;
        }
        if (!HnIsInstallThirdAppUtil.checkAliPayInstalled(this)) {
            HnToastUtils.showCenterToast("请先安装支付宝客户端");
            return;
        }
        HnWriteLogSDCard.writeLog("充值", "支付宝接口success", null);
        if (PayUtils.Companion.tryStartAlipay(model, this)) {
            return;
        }
        // Every type other than "app", including null, is treated as a web payment address in
        // data.
        if (!"app".equals(type)) {

            if (model.getD() != null) {
                if (!TextUtils.isEmpty(model.getD().getData())) {
                    initWebView();
                    showDoing("", null);
                    mWebView.loadUrl(model.getD().getData());
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(273, 10000);
                    }
                } else {
                    HnToastUtils.showCenterToast(R.string.recharge_id_is_invalid);
                }
            } else {
                // With no d block there is no payment data, so the server's code and message are
                // shown as "code:message".
                HnToastUtils.showCenterToast(model.getC() + ":" + model.getM());
            }
        } else {
            //阿里SDK调用
            if (model.getD() != null && !TextUtils.isEmpty(model.getD().getData())) {
                if (!TextUtils.isEmpty(model.getD().getData())) {
                    rechargeAli(model.getD().getData());
                }
            } else {
                HnToastUtils.showCenterToast(R.string.recharge_id_is_invalid);
            }
        }
    }

    /**
     * The caller has already checked that d and pay_info are present. pay_model "web" loads
     * pay_info as an address and "form" goes through saveForm, both with the 10 second timeout.
     * Any other value, including null, opens pay_info through startOutWebView.
     */
    private void unionPay(HnRechargeMsgModel rechargeMsgModel) {
        String payInfo = rechargeMsgModel.getD().getPay_info();
        String payModel = rechargeMsgModel.getD().getPay_model();
        if ("web".equals(payModel)) {
            initWebView();
            showDoing("", null);
            mWebView.loadUrl(payInfo);
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(273, 10000);
            }
        } else if ("form".equals(payModel)) {
            String html = PayUtils.Companion.saveForm(payInfo, this);
            initWebView();
            showDoing("", null);
            mWebView.loadUrl(html);
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(273, 10000);
            }
        } else {
            PayUtils.Companion.startOutWebView(payInfo, this);
        }
    }

    /**
     * Same branch order as goToAliRecharge but based on code_url. Of the non-"app" types,
     * "wx_miniprogram" opens a mini program. The rest load code_url with rule_url sent as the
     * Referer header.
     */
    private void goToWxRecharge(HnRechargeMsgModel model, String type) {
        if ("form".equals(type) && model.getD() != null && model.getD().getCode_url() != null) {
            String html = PayUtils.Companion.saveForm(model.getD().getCode_url(), this);
            initWebView();
            showDoing("", null);
            mWebView.loadUrl(html);
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(273, 10000);
            }
            return;
        } else if ("web_outer".equals(type) && model.getD() != null && model.getD().getCode_url() != null) {
            PayUtils.Companion.startOutWebView(model.getD().getCode_url(), this);
            return;
        }

        if (!HnIsInstallThirdAppUtil.isWeixinAvilible(this)) {
            HnToastUtils.showCenterToast("请先安装微信客户端");
            return;
        }
        HnWriteLogSDCard.writeLog("充值", "微信接口success", null);
        if (PayUtils.Companion.tryStartWeixin(model, this)) {
            return;
        }
        if (!"app".equals(type)) {
            if (model.getD() != null) {
                if ("wx_miniprogram".equals(type)) {
                    PayUtils.Companion.weixinMiniProgramPay(model, this);
                } else {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", model.getD().getRule_url());
                    // rule_url is kept so that later redirects to wx.tenpay.com inside the WebView
                    // can send the same Referer header.
                    mWeiXinHeadr = model.getD().getRule_url();

                    if (!TextUtils.isEmpty(model.getD().getCode_url())) {
                        initWebView();
                        showDoing("", null);
                        mWebView.loadUrl(model.getD().getCode_url(), extraHeaders);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(273, 10000);
                        }
                    } else {
                        HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.recharge_id_is_invalid));
                    }
                }
            } else {
                HnToastUtils.showCenterToast(model.getC() + ":" + model.getM());
            }
        } else {
            //微信SDK调用
            if (model.getD() != null) {
                // The "app" type passes the whole d block to the WeChat SDK request builder;
                // nothing here checks which fields are present.
                rechargeWx(model.getD());
            } else {
                HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.recharge_id_is_invalid));
            }
        }
    }

    /**
     * Shown when today_agreement is "Y". msg1 "2" opens the agreement page, falling back to
     * HnUrl.BIG_RECHARGE_AGREEMENT and writing that fallback into the model so later views reuse
     * it. "1" continues to the payment route, and any other value only reports a refusal.
     */
    private void showBigRRechargeUrlDialog(boolean isWx, HnRechargeMsgModel model, String type) {

        HnRechargeLimitDialog.newInstance().setCallBack(new TxBaseDialogCallBack() {
            @Override
            public void callBack(String msg1, String msg2, Object obj) {

                if ("2".equals(msg1)) {
                    //查看协议
                    destroyWeb();
                    if (TextUtils.isEmpty(model.getD().getRecharge_agreement_url())) {
                        model.getD().setRecharge_agreement_url(HnUrl.BIG_RECHARGE_AGREEMENT);
                    }
                    HnRechargeRuleDialog.newInstance(model.getD().getRecharge_agreement_url())
                            .show(getSupportFragmentManager(), "policy_dialog");
                } else if ("1".equals(msg1)) {
                    if (isWx) {

                        goToWxRecharge(model, type);
                    } else {
                        goToAliRecharge(model, type);
                    }
                    // The limit flag is set after the payment route has started, whether that
                    // route launched anything or stopped on a toast.
                    mRechargeBiz.setRechargeLimit(true);
                } else {
                    mRechargeBiz.setRechargeLimit(false);
                }
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * The button is re-enabled only for the three order keys; a failed list load leaves it as it
     * was. Code 10054 is shown as a toast and every other code as a tip dialog.
     */
    @Override
    public void requestFail(String key, int code, String message) {

        if (isFinishing()) {
            return;
        }

        if (mRechargeBiz == null) return;

        done();
        if ("RechargeUnion".equals(key)) {
            resetButton();
        } else if ("RechargeAli".equals(key)) {
            resetButton();
        } else if ("RechargeWx".equals(key)) {
            resetButton();
        }

        if (10054 != code){
            setTipDialog(message, 3);
        }else {
            HnToastUtils.showCenterToast(message);
        }

    }

    /**
     * The re-enable is delayed two seconds so fast repeat taps cannot place a second order at
     * once. It is posted on mHandler, so onDestroy's removeCallbacksAndMessages cancels it.
     */
    private void resetButton() {
        if (mTvRecharge == null) return;
        mHandler.postDelayed(() -> mTvRecharge.setEnabled(true), 2000L);
    }

    /**
     * Created while the activity is being constructed, so it runs on the main looper. It handles
     * three kinds of message: the Alipay SDK result (SDK_PAY_FLAG), the web payment timeout (273)
     * and the first-recharge dialog (SHOW_FIRST_RECHARGE_DIALOG).
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {

                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                // The status is compared as a string. Only "9000" calls payOk(false), which
                // refreshes the profile but does not reload the package list. Every other status
                // only shows a toast.
                String resultState = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultState, "9000")) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.recharge_success));
                    payOk(false);
                } else if (TextUtils.equals(resultState, "8000")) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_result_unknown));
                } else if (TextUtils.equals(resultState, "4000")) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_fail));
                } else if (TextUtils.equals(resultState, "5000")) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_repeat_request));
                } else if (TextUtils.equals(resultState, "6001")) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.refill_on_cancel));
                } else if (TextUtils.equals(resultState, "6002")) {
                    HnToastUtils.showToastShort("未知错误");
                } else {
                    HnToastUtils.showToastShort("网络异常");
                }

            } else if (273 == msg.what) {
                // Timeout path. It only runs when neither the progress callback nor
                // shouldOverrideUrlLoading removed message 273 within the 10 seconds.
                if (isFinishing()) {
                    return;
                }
                done();
                if (mWebView != null) {
                    mWebView.stopLoading();
                }
                HnToastUtils.showCenterToast("支付异常，请重试");
            }else if (SHOW_FIRST_RECHARGE_DIALOG == msg.what){
                // Shows the first-recharge dialog at most once per calendar day: it needs a
                // non-empty device recharge address, then stores the current time in seconds
                // before showing the dialog, so a second message on the same day is ignored.
                if (TextUtils.isEmpty(HnUserControl.getInstance().getDeviceRechargeUrl())){
                    return;
                }
                if (!DataTimeUtils.IsToday(HnPrefUtils.getLong("FIRST_RECHARGE_ACTIVITY", 0L))){
                    if (isFinishing()) return;

                    HnPrefUtils.setLong("FIRST_RECHARGE_ACTIVITY", System.currentTimeMillis() / 1000);
                    HnFirstRechargeNewDialog.newInstance()
                            .show(getSupportFragmentManager(), "");


                }
            }
        }
    };

    /**
     * Returns early if a WebView already exists, so repeated web payments reuse one view until
     * destroyWeb clears it. JavaScript, DOM storage and file access are enabled, and the cache is
     * off.
     */
    private void initWebView() {
        if (mWebView != null) return;
        mWebView = new WebView(this);
        mWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mFrame.addView(mWebView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (isFinishing()) {
                    return;
                }
                super.onProgressChanged(view, newProgress);
                // Past 80 percent the page counts as loaded, so the pending timeout is cancelled.
                if (newProgress > 80) {
                    if (mHandler != null) {
                        mHandler.removeMessages(273);
                    }
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // An SSL error cancels the load instead of going on; the default handling runs
                // only when no handler is supplied.
                if (handler != null) {
                    handler.cancel();
                } else {
                    super.onReceivedSslError(view, handler, error);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {

                if (isFinishing()) {
                    return false;
                }

                if (mHandler != null) {
                    mHandler.removeMessages(273);
                }

                if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                    // The progress indicator is hidden before the outside app opens; a failed
                    // launch, for example when no app handles the scheme, is only printed. The
                    // method still returns true so the WebView never tries to load that scheme
                    // itself.
                    done();
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.contains("alipay")) {
                    // 开启H5拦截开关
                    boolean isIntercepted = false;
                    PayTask task = new PayTask(HnRechargeCoinActivity.this);
                    // When the SDK takes over the address, the return address it reports is loaded
                    // back on the UI thread. When it declines, the address is loaded in the
                    // WebView as usual.
                    isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                        @Override
                        public void onPayResult(final H5PayResultModel result) {
                            // 支付结果返回
                            final String url = result.getReturnUrl();
                            if (!TextUtils.isEmpty(url)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.loadUrl(url);
                                    }
                                });
                            }
                        }
                    });
                    // 判断是否成功拦截
                    if (!isIntercepted) {
                        view.loadUrl(url);
                    }
                    return true;
                } else if (url.contains("wx.tenpay.com") && !TextUtils.isEmpty(mWeiXinHeadr)) {
                    //为微信支付请求添加 Referer 头
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", mWeiXinHeadr);
                    view.loadUrl(url, extraHeaders);
                    return true;

                } else if (url.contains("wx")) {
                    // The default WebViewClient returns false, so the WebView loads this address
                    // itself with no extra headers.
                    return super.shouldOverrideUrlLoading(view, url);
                } else {


                    // Loading through mWebView and returning true keeps all navigation inside the
                    // current payment view; view is used only when mWebView is already null.
                    if (mWebView != null) {
                        mWebView.loadUrl(url);
                    } else if (view != null) {
                        view.loadUrl(url);
                    }
                    return true;
                }
            }
        });

    }


    /**
     * 支付宝SDK充值方法
     *
     * @param orderInfo orderInfo
     */
    private void rechargeAli(String orderInfo) {

        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
        // posted to mHandler as SDK_PAY_FLAG and read back on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(HnRechargeCoinActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信SDK充值方法
     *
     * @param m m
     */
    private void rechargeWx(HnRechargeMsgModel.DBean m) {

        String appId = m.getAppid();
        String nonceStr = m.getNoncestr();
        String packageValue = m.getPackageX();
        String partnerId = m.getPartnerid();
        String prepayId = m.getPrepayid();
        // Concatenating with "" turns the timestamp into the string that PayReq expects, whatever
        // type the getter returns.
        String timeStamp = m.getTimestamp() + "";
        String sign = m.getSign();

        PayReq request = new PayReq();
        request.appId = appId;
        request.nonceStr = nonceStr;
        request.packageValue = packageValue;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.timeStamp = timeStamp;
        request.sign = sign;

        // The API is created with the application context and registered with the order's own
        // appId before the request is sent. sendReq returns no payment result here.
        IWXAPI api = WXAPIFactory.createWXAPI(HnUiUtils.getContext(), appId);
        api.registerApp(appId);
        api.sendReq(request);

    }


    /**
     * Only a successful WeChat result is handled, through payOk(false); a failed result is ignored
     * here without a message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HnWeiXinPayEvent event) {
        if (event.result) {
            if (isFinishing()) {
                return;
            }
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.recharge_success));
            payOk(false);
        }
    }

    /**
     * A "recharge" event calls payOk(true), which also reloads the package list and may open the
     * lottery page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean event) {
        if ("recharge".equals(event.getType())) {
            if (isFinishing()) return;

            payOk(true);
        }
    }

    /**
     * 充值成功
     */
    private void payOk(boolean isChange) {

        // isChange decides the follow-up. true reloads the list through getInitData, whose reply
        // hides the progress, and allows the lottery page. false just hides the progress. The
        // profile refresh runs asynchronously and only updates the balance label.
        if (isFinishing()) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                destroyWeb();

                showDoing("", null);
                HnUserControl.getInstance().getProfile(new HnUserControl.OnUserInfoListener() {
                    @Override
                    public void onSuccess(String key, HnLoginModel loginModel, String error) {
                        if (isFinishing()) return;

                        if (mTvCoinNum != null) {
                            mTvCoinNum.setText(HnUserControl.getInstance().getUserCoin());
                        }

                        try {
                            if (have_jump_url) {
                                // A pending first-recharge dialog message is dropped when the
                                // package came with a lottery.
                                mHandler.removeMessages(SHOW_FIRST_RECHARGE_DIALOG);
                            }
                            if (have_jump_url && isChange && !TextUtils.isEmpty(jump_url)) {
                                HnWebActivity.luncher(HnRechargeCoinActivity.this, "抽奖", jump_url, "Other");
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });

                if (mRechargeBiz != null && isChange) {
                    getInitData();
                } else {
                    done();
                }
            }
        });
    }

    /**
     * Shows the cached balance and clears any progress left over from a payment app the user has
     * just returned from.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mTvCoinNum != null) {
            mTvCoinNum.setText(HnUserControl.getInstance().getUserCoin());
        }
        done();
    }

    @Override
    protected void onPause() {
        super.onPause();
        done();
    }

    /**
     * The biz is cleared first so that late replies return early. Then every handler message is
     * removed: pay results, timeouts and delayed button enables. Then the WebView is torn down and
     * the EventBus subscription ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRechargeBiz = null;
        mHandler.removeCallbacksAndMessages(null);

        destroyWeb();

        EventBus.getDefault().unregister(this);
    }


    /**
     * Loads a blank page, clears history, detaches the view from its parent and only then destroys
     * it. Setting the field to null makes the next initWebView build a new view.
     */
    private void destroyWeb() {
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
    }

}
