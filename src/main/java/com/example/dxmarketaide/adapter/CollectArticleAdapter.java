/*
 * Binds each collected customer to one row and opens CollectDetailsActivity on tap, passing the
 * id, the reminder state worked out here and a read flag. The optional tab button is only ever
 * switched on here. onShowNewDot runs in the constructor and on every setNewData and turns the dot
 * on at the first unread item. This class never turns the dot off.
 */
package com.example.dxmarketaide.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.CollectListBean;
import com.example.dxmarketaide.collect.CollectDetailsActivity;
import com.example.dxmarketaide.custom.FormatUtil;
import com.example.dxmarketaide.custom.TabRadioButton;

import java.util.List;

/**
 * Rows of the collected customers (收藏 tab and its search): initial, name, phone, last remark,
 * grade, reminder clock, status and date. A tap opens the customer's page. When a tab button is
 * given, its small dot is turned on while some customer handed over by a colleague is still unread.
 */
public class CollectArticleAdapter extends BaseQuickAdapter<CollectListBean.DataBean, BaseViewHolder> {

    /**
     * Used to start the details screen. It may be a non-activity context, which is why onClick
     * checks for that.
     */
    private final Context context;
    /**
     * Null when built with the two-argument constructor; then onShowNewDot does nothing.
     */
    private final TabRadioButton tabCollect;

    public CollectArticleAdapter(Context context, List<CollectListBean.DataBean> data) {
        this(context, data, null);
    }

    public CollectArticleAdapter(Context context, List<CollectListBean.DataBean> data, TabRadioButton tabCollect) {
        super(R.layout.item_collect_article, data);
        this.context = context;
        this.tabCollect = tabCollect;
        // Covers data given at construction, since setNewData is not called for that list.
        onShowNewDot(data);
    }

    @Override
    public void setNewData(List<CollectListBean.DataBean> data) {
        super.setNewData(data);
        onShowNewDot(data);
    }

    /**
     * Stops at the first item whose readCollect is "0". An empty list, or one with no such item,
     * leaves the dot as it was.
     */
    private void onShowNewDot(List<CollectListBean.DataBean> data) {
        if (tabCollect == null || data == null) {
            return;
        }
        for (CollectListBean.DataBean item : data) {
            if ("0".equals(item.getReadCollect())) {
                tabCollect.setShowSmallDot(true);
                return;
            }
        }
    }

    /** "未设置" without a reminder, otherwise FormatUtil.compareDate(now, reminder): "过时" once due. */
    private static String alarmState(CollectListBean.DataBean item) {
        // A null and an empty alarm clock both count as no reminder.
        if (TextUtils.isEmpty(item.getAlarmClock())) {
            return "未设置";
        }
        // Whatever compareDate returns is turned into text; convert tests it only against "过时".
        return String.valueOf(FormatUtil.compareDate(FormatUtil.currentTime(), item.getAlarmClock()));
    }

    @Override
    protected void convert(BaseViewHolder helper, final CollectListBean.DataBean item) {
        // A customer with no name shows the phone in both the name line and the initial. If both
        // are empty, the initial is blank.
        String name = TextUtils.isEmpty(item.getName()) ? item.getPhone() : item.getName();
        ((TextView) helper.getView(R.id.tv_collect_article_initial))
                .setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
        ((TextView) helper.getView(R.id.tv_collect_article_name)).setText(name);
        ((TextView) helper.getView(R.id.tv_collect_article_phone)).setText(item.getPhone());
        ((TextView) helper.getView(R.id.tv_collect_article_remark))
                .setText("备注：" + (TextUtils.isEmpty(item.getLastRemark()) ? "无" : item.getLastRemark()));
        ((TextView) helper.getView(R.id.tv_collect_article_status))
                .setText(item.getStatus() == null ? "" : item.getStatus());
        ((TextView) helper.getView(R.id.tv_collect_article_time))
                .setText(item.getCreateTime() == null ? "" : item.getCreateTime());

        ImageView ivGrade = helper.getView(R.id.iv_collect_article_grade);
        // Any grade other than "A" or "B", null included, shows the C icon.
        if ("A".equals(item.getGrade())) {
            ivGrade.setImageResource(R.drawable.icon_collect_a);
        } else if ("B".equals(item.getGrade())) {
            ivGrade.setImageResource(R.drawable.icon_collect_b);
        } else {
            ivGrade.setImageResource(R.drawable.icon_collect_c);
        }

        final String alarmState = alarmState(item);
        ImageView ivClock = helper.getView(R.id.iv_collect_article_clock);
        // With no reminder the clock is hidden. A due reminder uses the _on icon, and any other
        // state uses the plain clock.
        if (alarmState.equals("未设置")) {
            ivClock.setVisibility(View.GONE);
        } else {
            ivClock.setVisibility(View.VISIBLE);
            ivClock.setImageResource(alarmState.equals("过时") ? R.drawable.icon_collect_clock_on : R.drawable.icon_collect_clock);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CollectDetailsActivity.class);
                intent.putExtra("id", item.getId());
                // Sends the computed state text, not the raw alarm time.
                intent.putExtra("alarmClock", alarmState);
                // Any readCollect other than "0", null included, is sent as "1".
                intent.putExtra("readCollect", "0".equals(item.getReadCollect()) ? "0" : "1");
                // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }
}
