/*
 * Lets the user choose which SIM card outgoing dials use: card 1, card 2, the system's choice, or
 * alternating between the cards with a call count for each. The saved choice and counts are copied
 * from ParamConstant.userBean into fields and shown by checking a radio button. The radio listener
 * changes the choice, and AnyEventType events on EventBus change the counts. Tapping tvDoubleCard
 * posts the fields to the server, and only on success are they written back to userBean and local
 * storage before the screen closes.
 */
package com.example.dxmarketaide.set.dial;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.CardFrequencySelector;
import com.example.dxmarketaide.custom.GsonUtils;
import com.example.dxmarketaide.custom.MyProgressBaseActivity;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拨号设置-双卡设置
 */
public class DialSetDoubleCardActivity extends BaseRecedeActivity implements View.OnClickListener {

    /**
     * Message code posted once to the selector's handler at creation; onDestroy clears that
     * handler's queue.
     */
    private static final int MSG_LOAD_DATA = 1;

    private CardFrequencySelector cardFrequencySelector;
    /**
     * Current choice, held as one of the literal strings "卡1", "卡2", "系统" or "交替"; the same
     * strings are compared in initViewRadioGroupStar and sent as the "card" parameter.
     */
    private String cardSelect;
    /**
     * Call counts for each card in alternate mode, set from userBean on load and from picker
     * events; both are sent whichever mode is chosen.
     */
    private int cardSelectCard1, cardSelectCard2;

    @BindView(R.id.rb_double_card_a)
    RadioButton rbDoubleCardA;
    @BindView(R.id.rb_double_card_b)
    RadioButton rbDoubleCardB;
    @BindView(R.id.rb_double_card_system)
    RadioButton rbDoubleCardSystem;
    @BindView(R.id.rb_double_card_alternate)
    RadioButton rbDoubleCardAlternate;
    @BindView(R.id.rg_double_card)
    RadioGroup rgDoubleCard;
    @BindView(R.id.tv_double_card)
    TextView tvDoubleCard;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dial_double_card;
    }

    @Override
    protected String getAppBarTitle() {
        return "双卡设置";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
        cardFrequencySelector = new CardFrequencySelector(mContext);
        // Only queues MSG_LOAD_DATA on the selector's own handler; the picker itself is shown
        // later, when the alternate button is checked.
        cardFrequencySelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // Working copies are edited until the server accepts them, so leaving the screen without
        // saving leaves userBean unchanged.
        cardSelect = ParamConstant.userBean.getUserConfig().getCardSelect();
        cardSelectCard1 = ParamConstant.userBean.getUserConfig().getCardSelectCard1();
        cardSelectCard2 = ParamConstant.userBean.getUserConfig().getCardSelectCard2();
        // Default label without counts; it is replaced below when the saved mode is alternate.
        String str = "交替拨号 <font color='#999999'>(选择卡1和卡2拨打次数)</font>";
        rbDoubleCardAlternate.setText(Html.fromHtml(str));
        tvDoubleCard.setOnClickListener(this);
        // Must run after the fields are loaded, because it picks the checked button from
        // cardSelect; cardSelect must not be null here, or equals throws.
        initViewRadioGroupStar();
        // Registered here and unregistered in onDestroy; picker results arrive through
        // onEventMainThread only between the two.
        EventBus.getDefault().register(this);
    }

    protected void initViewRadioGroupStar() {
        // A value matching none of the four strings leaves every button unchecked.
        if (cardSelect.equals("卡1")) {
            rgDoubleCard.check(R.id.rb_double_card_a);
        } else if (cardSelect.equals("卡2")) {
            rgDoubleCard.check(R.id.rb_double_card_b);
        } else if (cardSelect.equals("系统")) {
            rgDoubleCard.check(R.id.rb_double_card_system);
        } else if (cardSelect.equals("交替")) {
            rgDoubleCard.check(R.id.rb_double_card_alternate);
            // Example: counts 3 and 2 render as 交替拨号 (卡1: 3 次 卡2: 2 次), with the numbers in the
            // highlight colour and the rest in grey.
            String str = "交替拨号 <font color='#666666'>(卡1:  </font>" +
                    "<font color='#33CDDF'>" + cardSelectCard1 + "</font>" +
                    "<font color='#666666'>次</font>" +
                    "<font color='#666666'>        卡2:  </font>" +
                    "<font color='#33CDDF'>" + cardSelectCard2 + "</font>" +
                    "<font color='#666666'>次</font>" + ")</font>";
            rbDoubleCardAlternate.setText(Html.fromHtml(str));
            tvDoubleCard.setOnClickListener(this);
        }
        // The listener is attached after the initial check, so restoring the saved mode does not
        // fire it and does not open the picker on load.
        rgDoubleCard.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_double_card_a:
                        cardSelect = "卡1";
                        break;
                    case R.id.rb_double_card_b:
                        cardSelect = "卡2";
                        break;
                    case R.id.rb_double_card_system:
                        cardSelect = "系统";
                        break;
                    case R.id.rb_double_card_alternate:
                        // The picker opens each time alternate is checked; the chosen counts come
                        // back later as an AnyEventType event, not from this call.
                        cardFrequencySelector.showPickerView();
                        cardSelect = "交替";
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_double_card:
                onCardSelect();
                break;
            default:
                break;
        }
    }

    private void onCardSelect() {
        // mapParam is inherited; the counts are sent as decimal strings, so 3 becomes "3".
        mapParam.put("card", cardSelect);
        mapParam.put("card1Num", cardSelectCard1 + "");
        mapParam.put("card2Num", cardSelectCard2 + "");
        requestPostToken("/setCenter/cardSelect", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String resp) {
                BaseBean baseBean = JSON.parseObject(resp, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // Writes 0 under the "card1" and "card2" keys before the new configuration is
                // stored.
                SPUtil.saveData(mContext, "card1", 0);
                SPUtil.saveData(mContext, "card2", 0);

                // The in-memory config changes only after the server reports success; onError is
                // empty, so a failed request keeps the old settings and the screen stays open.
                ParamConstant.userBean.getUserConfig().setCardSelect(cardSelect);
                ParamConstant.userBean.getUserConfig().setCardSelectCard1(cardSelectCard1);
                ParamConstant.userBean.getUserConfig().setCardSelectCard2(cardSelectCard2);
                // Stores the whole userBean as JSON under "loginBean", then replaces
                // ParamConstant.userBean with the object getUser_2 returns.
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(ParamConstant.userBean));
                ParamConstant.userBean = getUser_2();
                finish();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event == null) {
            return;
        }
        // Both values must be decimal integer strings, or Integer.parseInt throws
        // NumberFormatException. The new counts only update the fields and the label; nothing is
        // saved until tvDoubleCard is tapped.
        cardSelectCard1 = Integer.parseInt(event.getDataA());
        cardSelectCard2 = Integer.parseInt(event.getDataB());
        String str = "交替拨号 <font color='#666666'>(卡1:  </font>" +
                "<font color='#33CDDF'>" + cardSelectCard1 + "</font>" +
                "<font color='#666666'>次</font>" +
                "<font color='#666666'>        卡2:  </font>" +
                "<font color='#33CDDF'>" + cardSelectCard2 + "</font>" +
                "<font color='#666666'>次</font>" + ")</font>";
        rbDoubleCardAlternate.setText(Html.fromHtml(str));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any pending messages, including MSG_LOAD_DATA if it is still queued, so the
        // handler does no work for this activity after it is destroyed.
        if (cardFrequencySelector.mHandler != null) {
            cardFrequencySelector.mHandler.removeCallbacksAndMessages(null);
        }
    }
}
