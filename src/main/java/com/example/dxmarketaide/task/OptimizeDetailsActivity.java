/*
 * Groups the removed numbers by reason into one flat list and shows it in a RecyclerView. initData
 * copies the shared list, builds an insertion-ordered map from type to numbers, and flattens it
 * into rows, where a String is a heading and an OptimizeDetailsBean is a number. The inner adapter
 * reads rows directly and picks each item's view type by the element's class. An empty result
 * shows llEmptyData instead.
 */
package com.example.dxmarketaide.task;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.OptimizeDetailsBean;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.ParamConstant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 检测详情
 * <p>
 * Lists the numbers removed by the number optimisation, read from ParamConstant.list (set by
 * BottomDialogCenter.onMobileOptimization right before starting this screen) and grouped by
 * OptimizeDetailsBean.getType() ("重复", "外地", "非手机号", "已被呼叫", "黑名单号码", "敏感号码", …)
 * in the order the types first occur: one heading "type（N个）" per group, then its numbers.
 */
public class OptimizeDetailsActivity extends BaseRecedeActivity {

    private RecyclerView rvOptimizeDetails;
    private LinearLayout llEmptyData;

    /** Flattened rows: a heading (String) followed by that group's numbers (OptimizeDetailsBean). */
    private final List<Object> rows = new ArrayList<>();

    @Override
    protected String getAppBarTitle() {
        return "检测详情";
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
    protected int getLayoutResId() {
        return R.layout.activity_optimize_details;
    }

    @Override
    protected void initView() {
        super.initView();
        viewViewById(true);
        rvOptimizeDetails = findViewById(R.id.rv_optimize_details);
        llEmptyData = findViewById(R.id.ll_empty_data);
        rvOptimizeDetails.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        super.initData();
        Map<String, List<OptimizeDetailsBean>> groups = new LinkedHashMap<>();
        // A copy is taken: the dialog's "确定" clears the shared list in place.
        List<OptimizeDetailsBean> list = ParamConstant.list == null
                ? new ArrayList<OptimizeDetailsBean>() : new ArrayList<>(ParamConstant.list);
        for (OptimizeDetailsBean bean : list) {
            if (bean == null) {
                continue;
            }
            // Null entries are skipped, and a null type is grouped under "其他".
            String type = bean.getType() == null ? "其他" : bean.getType();
            List<OptimizeDetailsBean> group = groups.get(type);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(type, group);
            }
            group.add(bean);
        }
        // rows is cleared before refilling, so a second initData does not append to the first
        // result.
        rows.clear();
        for (Map.Entry<String, List<OptimizeDetailsBean>> entry : groups.entrySet()) {
            // Example: beans A (重复), B (外地) and C (重复) give the rows "重复（2个）", A, C, "外地（1个）", B;
            // each heading's count is its group size.
            rows.add(entry.getKey() + "（" + entry.getValue().size() + "个）");
            rows.addAll(entry.getValue());
        }
        // The adapter is set only after rows is complete, because getItemCount and binding read
        // the field directly.
        rvOptimizeDetails.setAdapter(new DetailsAdapter());
        // Empty rows means that no non-null beans arrived, so the list has no items and the empty
        // view is shown.
        llEmptyData.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.Holder> {

        private static final int TYPE_HEADER = 0;
        private static final int TYPE_PHONE = 1;

        @Override
        public int getItemViewType(int position) {
            // The row type is decided by class alone: any String is a heading, and everything else
            // is cast to OptimizeDetailsBean when bound.
            return rows.get(position) instanceof String ? TYPE_HEADER : TYPE_PHONE;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is a single TextView built in code; no layout file is inflated.
            TextView textView = new TextView(parent.getContext());
            float density = parent.getResources().getDisplayMetrics().density;
            // Padding is given in dp and converted to pixels: at density 3, 16 dp gives 48 px
            // horizontally and a heading's 10 dp gives 30 px vertically. The int cast drops
            // fractional pixels.
            int horizontal = (int) (16 * density);
            int vertical = (int) ((viewType == TYPE_HEADER ? 10 : 8) * density);
            textView.setPadding(horizontal, vertical, horizontal, vertical);
            if (viewType == TYPE_HEADER) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTextColor(parent.getResources().getColor(R.color.color33CDF));
                textView.setBackgroundColor(parent.getResources().getColor(R.color.colorF4F4F4));
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setTextColor(parent.getResources().getColor(R.color.color333));
            }
            // RecyclerView.LayoutParams with a match_parent width make every row, heading or
            // number, span the full list width.
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(textView);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof String) {
                holder.textView.setText((String) row);
            } else {
                // A number row shows only getPhone, because its type is already in the heading
                // above it.
                holder.textView.setText(((OptimizeDetailsBean) row).getPhone());
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView textView;

            Holder(TextView itemView) {
                // The holder keeps the TextView typed, so binding needs no cast or lookup.
                super(itemView);
                textView = itemView;
            }
        }
    }
}
