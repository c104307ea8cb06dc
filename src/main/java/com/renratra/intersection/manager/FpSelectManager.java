/*
 * Builds option lists for height, weight and age ranges and for city, work, education and sex, and
 * shows them in pop-ups anchored below a view. getFpSelect produces a first-level list, and
 * getFpSecondSelect derives the upper-bound list from the index picked in it. showPopTwo feeds
 * both to a linked two-wheel picker, showPopOne uses a single wheel, showPopSex uses a
 * three-choice layout, and showPopWorkAndPosition uses a multi-select list backed by
 * CityAndWorkAdapter. Each shown pop reports visibility to OnPopStateChaneListener (true right
 * after showing, false on dismiss) and reports the chosen value to OnSelectItemListener.
 */
package com.renratra.intersection.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renratra.intersection.R;
import com.renratra.intersection.entity.CityEntity;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.views.picker.common.LineConfig;
import com.renratra.intersection.views.picker.listeners.OnItemPickListener;
import com.renratra.intersection.views.picker.listeners.OnMoreItemPickListener;
import com.renratra.intersection.views.picker.picker.pop.LinkagePopPicker;
import com.renratra.intersection.views.picker.picker.pop.SinglePopPicker;
import com.rent.zona.commponent.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

public class FpSelectManager {

    /**
     * The *_SECOND values only select an upper-bound list in getFpSecondSelect; passed to
     * getFpSelect they match no case and yield only the default items.
     */
    public enum FpSelectType {
        HEIGHT, HEIGHT_SECOND, WEIGHT, WEIGHT_SECOND, AGE, AGE_SECOND, WORK, CITY, EDUCATION, SEX,
    }

    /**
     * Called with true straight after a pop is shown and with false from its dismiss listener, so
     * the two calls bracket each period a pop is visible.
     */
    public interface OnPopStateChaneListener {
        void onShowStateChange(FpSelectType type, boolean isShow);
    }

    /**
     * The pop decides which callback fires: onSelectItem for showPopOne, showPopSex and
     * showPopWorkAndPosition (the last one passes a comma-joined string), and onSelectTwo for
     * showPopTwo.
     */
    public interface OnSelectItemListener {
        void onSelectItem(FpSelectType type, String city);

        void onFirstSelect(FpSelectType type, String item);

        void onSecondSelect(FpSelectType type, String item);

        void onSelectTwo(FpSelectType type, String firstItem, String secondItem);
    }


    /**
     * Range types stop one below their max constant, e.g. HEIGHT gives 140cm up to 199cm (60
     * items), AGE gives 16 to 59 and WEIGHT gives 30kg to 199kg; defaultItems are then put in
     * front.
     */
    public static List<String> getFpSelect(FpSelectType type, String... defaultItems) {
        List<String> list = new ArrayList<>();

        switch (type) {
            case HEIGHT:
                for (int i = mMinHeight; i < mMaxHeight; i++) {
                    list.add(i + "cm");
                }
                break;

            case CITY:
                // City names are read from the application's city data on every call, in that
                // data's order, so the list reflects the data at call time.
                for (CityEntity cityEntity : App.getInstance().getCityData()) {
                    list.add(cityEntity.getName());
                }
                break;

            case AGE:
                for (int i = mMinAge; i < mMaxAge; i++) {
                    list.add(i + "");
                }
                break;

            case WORK:
                list.addAll(Arrays.asList(mWorkArr));
                break;

            case EDUCATION:
                list.addAll(Arrays.asList(mEducationArr));
                break;

            case SEX:
                list.add("男");
                list.add("女");
                break;

            case WEIGHT:
                for (int i = mMinWeight; i < mMaxWeight; i++) {
                    list.add(i + "kg");
                }
                break;
        }
        if (defaultItems != null && defaultItems.length != 0) {
            // Walking defaultItems backwards while inserting at index 0 keeps their order:
            // ("a","b") on [x] gives [b,x] and then [a,b,x].
            for (int i = defaultItems.length; i > 0; i--) {
                list.add(0, defaultItems[i - 1]);
            }
        }
        return list;
    }

    /**
     * firstIndex is an index into the first-level list with one leading "不限", so index k>0 is the
     * k-th range value. The result starts one step above that value and ends with the max
     * constant, which the first list never contains. Index 0 returns a single "不限" without adding
     * defaultItems.
     */
    public static List<String> getFpSecondSelect(FpSelectType type, int firstIndex, String... defaultItems) {
        List<String> list = new ArrayList<>();
        if (firstIndex == 0) {
            list.add("不限");
            return list;
        }
        List<String> fpSelect;
        switch (type) {
            case HEIGHT_SECOND:
                // For HEIGHT, index 1 is 140cm, so firstIndex 1 gives 141cm to 199cm plus 200cm
                // (60 items). firstIndex 60 (199cm) skips the loop and gives only 200cm.
                fpSelect = getFpSelect(FpSelectType.HEIGHT, "不限");
                for (int i = firstIndex + 1; i < fpSelect.size(); i++) {
                    list.add(fpSelect.get(i));
                }
                list.add(mMaxHeight + "cm");
                break;

            case AGE_SECOND:
                // Same scheme for age: firstIndex 1 is 16, so the list runs from 17 to 59 and then
                // 60.
                fpSelect = getFpSelect(FpSelectType.AGE, "不限");
                for (int i = firstIndex + 1; i < fpSelect.size(); i++) {
                    list.add(fpSelect.get(i));
                }
                list.add(mMaxAge + "");
                break;

            case WEIGHT_SECOND:
                // Weight works the same way: firstIndex 1 is 30kg, giving 31kg to 199kg and then
                // 200kg.
                fpSelect = getFpSelect(FpSelectType.WEIGHT, "不限");
                for (int i = firstIndex + 1; i < fpSelect.size(); i++) {
                    list.add(fpSelect.get(i));
                }
                list.add(mMaxWeight + "kg");
                break;

        }
        // Defaults are prepended exactly as in getFpSelect; types without a case here get only
        // these defaults.
        if (defaultItems != null && defaultItems.length != 0) {
            for (int i = defaultItems.length; i > 0; i--) {
                list.add(0, defaultItems[i - 1]);
            }
        }
        return list;
    }

    /**
     * 联动 pop
     *
     * @param context
     * @param type
     * @param viewRoot
     * @param first
     * @param second
     * @param listener
     * @param selectItemListener
     */
    public static void showPopTwo(Activity context, FpSelectType type, View viewRoot, String first, String second, OnPopStateChaneListener listener, OnSelectItemListener selectItemListener) {

        // The first wheel gets the type's list led by "不限". The second wheel gets the list derived
        // from the first wheel's index, which lines up only because the first list has exactly
        // that one default entry.
        LinkagePopPicker picker = new LinkagePopPicker<String, String, String>(context, new LinkagePopPicker.DataProvider<String, String, String>() {
            @Override
            public List<String> provideFirstData() {
                return getFpSelect(type, "不限");
            }

            @Override
            public List<String> provideSecondData(int firstIndex) {
                // Maps each range type to its upper-bound type; any other type leaves type2 null
                // and gets an empty second wheel.
                FpSelectType type2 = null;
                switch (type) {
                    case HEIGHT:
                        type2 = FpSelectType.HEIGHT_SECOND;
                        break;
                    case AGE:
                        type2 = FpSelectType.AGE_SECOND;
                        break;
                    case WEIGHT:
                        type2 = FpSelectType.WEIGHT_SECOND;
                        break;
                }
                if (type2 == null) return new ArrayList<>();
                return getFpSecondSelect(type2, firstIndex);
            }

            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return null;
            }

            // Marks the picker as two-level, matching the null third-level data above.
            @Override
            public boolean isOnlyTwo() {
                return true;
            }
        });
        picker.setCanLoop(false);//禁用循环
        picker.setActionButtonTop(false);
        picker.setActionButton(true);
        picker.setTopLineVisible(true);
        picker.setTextSize(15);
        picker.setCancelTextSize(14);
        picker.setSubmitTextColor(context.getResources().getColor(R.color.themeColor));
        picker.setSubmitTextSize(14);
        picker.setWheelModeEnable(true);//风格
        picker.setShowCenterLine(true);
        LineConfig config = new LineConfig();
        config.setDividerType(LineConfig.DividerType.FILL);
        picker.setTopLineColor(context.getResources().getColor(R.color.divider));
        config.setColor(context.getResources().getColor(R.color.divider));
        config.setAlpha(255);
        // Divider thickness is 1dp converted to pixels for the context's density; showPopOne uses
        // 0.5dp.
        config.setThick(DensityUtils.dip2px(context, 1f));
        picker.setLineConfig(config);
        // The current values are passed as item text in the same format the lists use, such as
        // "170cm" or "不限".
        picker.setSelectedItem(first, second);
        picker.setOnMoreItemPickListener(new OnMoreItemPickListener<String>() {
            @Override
            public void onItemPicked(String firstItem, String secondItem, String thirdItem) {
                // The third item is ignored. The listener gets the two picked strings together
                // with the first-level type (HEIGHT, AGE or WEIGHT).
                if (selectItemListener != null)
                    selectItemListener.onSelectTwo(type, firstItem, secondItem);
            }
        });
        picker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onShowStateChange(type, false);
                }
            }
        });
        // The true notification comes only after showDown, so listeners see it once the pop has
        // been shown.
        picker.showDown(viewRoot);
        if (listener != null) {
            listener.onShowStateChange(type, true);
        }
    }

    /**
     * 单选 pop
     *
     * @param context
     * @param type
     * @param viewRoot
     * @param current
     * @param listener
     * @param selectItemListener
     */
    public static void showPopOne(Activity context, FpSelectType type, View viewRoot, String current, OnPopStateChaneListener listener, OnSelectItemListener selectItemListener) {

        SinglePopPicker picker = new SinglePopPicker(context);
        List<String> fpSelect = null;
        // Only CITY, WORK and SEX are mapped here, and each list is led by "不限".
        switch (type) {
            case CITY:
                fpSelect = getFpSelect(FpSelectType.CITY, "不限");
                break;
            case WORK:
                fpSelect = getFpSelect(FpSelectType.WORK, "不限");
                break;
            case SEX:
                fpSelect = getFpSelect(FpSelectType.SEX, "不限");
                break;
        }
        picker.setItems(fpSelect);
        picker.setCanLoop(false);//禁用循环
        picker.setActionButtonTop(false);
        picker.setActionButton(true);
        picker.setTopLineVisible(true);
        picker.setTextSize(15);
        picker.setCancelTextSize(14);
        picker.setSubmitTextColor(context.getResources().getColor(R.color.themeColor));
        picker.setSubmitTextSize(14);
        picker.setWheelModeEnable(true);//风格
        picker.setTopLineColor(context.getResources().getColor(R.color.divider));
        LineConfig config = new LineConfig();
        config.setDividerType(LineConfig.DividerType.FILL);
        config.setColor(context.getResources().getColor(R.color.divider));
        config.setAlpha(255);
        config.setThick(DensityUtils.dip2px(context, 0.5f));
        picker.setLineConfig(config);
        // Preselects by item text, so current should be one of the list's strings, such as "不限".
        picker.setSelectedItem(current);
        picker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onShowStateChange(type, false);
                }
            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                if (selectItemListener != null)
                    selectItemListener.onSelectItem(type, item);
            }
        });
        picker.showDown(viewRoot);
        if (listener != null) {
            listener.onShowStateChange(type, true);
        }
    }

    /**
     * 性别
     *  @param context
     * @param type
     * @param viewRoot
     * @param current
     * @param listener
     * @param selectItemListener
     */
    public static void showPopSex(Activity context, FpSelectType type, View viewRoot, String current, OnPopStateChaneListener listener, OnSelectItemListener selectItemListener) {
        // Built by hand instead of with a picker. Three text views are shown, and the one matching
        // current is coloured text_blue while the others use text_strong.
        final PopupWindow mPopupWindow = new PopupWindow(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_qj_ht_sex, null, false);
        TextView tvMale = view.findViewById(R.id.tv_male);
        TextView tvFamale = view.findViewById(R.id.tv_female);
        TextView tvNone = view.findViewById(R.id.tv_none);
        int color1 = ContextCompat.getColor(context, R.color.text_strong);
        int color2 = ContextCompat.getColor(context, R.color.text_blue);
        tvMale.setTextColor("男".equals(current) ? color2 : color1);
        tvFamale.setTextColor("女".equals(current) ? color2 : color1);
        // Any current other than "男" or "女", including null or "不限", highlights the tvNone row.
        tvNone.setTextColor("男".equals(current) || "女".equals(current) ? color1 : color2);
        // Each choice reports its fixed string and then dismisses. Dismissing triggers the dismiss
        // listener, which sends the false notification.
        tvFamale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectItemListener != null)
                    selectItemListener.onSelectItem(type, "女");
                mPopupWindow.dismiss();
            }
        });
        tvMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectItemListener != null)
                    selectItemListener.onSelectItem(type, "男");
                mPopupWindow.dismiss();
            }
        });
        tvNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectItemListener != null)
                    selectItemListener.onSelectItem(type, "不限");
                mPopupWindow.dismiss();
            }
        });
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout values, giving full width and
        // content height.
        mPopupWindow.setWidth(-1);
        mPopupWindow.setHeight(-2);
        mPopupWindow.setContentView(view);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onShowStateChange(type, false);
                }
            }
        });
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));//必须设置BackgroundDrawable后setOutsideTouchable(true)才会有效
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.showAsDropDown(viewRoot);
        if (listener != null) {
            listener.onShowStateChange(type, true);
        }
    }

    /**
     * 行业
     *  @param context
     * @param type
     * @param viewRoot
     * @param target
     * @param listener
     * @param selectItemListener
     */
    public static void showPopWorkAndPosition(Activity context, FpSelectType type, View viewRoot, String target, final OnPopStateChaneListener listener, OnSelectItemListener selectItemListener) {
        // Multi-select pop for WORK or CITY. The user toggles rows and confirms with the sure
        // button. Cancel, or a touch outside the pop, closes it without reporting anything.
        final PopupWindow mPopupWindow = new PopupWindow(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mulite_select, null, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSure = view.findViewById(R.id.tv_sure);

        // Only WORK and CITY are handled. Any other type returns before a pop exists, so neither
        // callback fires. These lists carry no "不限" entry.
        List<String> dataSet = new ArrayList<>();
        if (type == FpSelectType.WORK) {
            dataSet = new ArrayList<>(getFpSelect(FpSelectType.WORK));
        } else if (type == FpSelectType.CITY) {
            dataSet = new ArrayList<>(getFpSelect(FpSelectType.CITY));
        } else {
            return;
        }
        final CityAndWorkAdapter adapter = new CityAndWorkAdapter(context, dataSet);
        // target is a comma-separated string of preselected names, e.g. "医生,教师".
        adapter.setSelectItems(target);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectItemListener != null)
                    selectItemListener.onSelectItem(type, adapter.getSelectItems());
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setWidth(-1);
        mPopupWindow.setHeight(-2);
        mPopupWindow.setContentView(view);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onShowStateChange(type, false);
                }
            }
        });
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));//必须设置BackgroundDrawable后setOutsideTouchable(true)才会有效
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.showAsDropDown(viewRoot);
        if (listener != null) {
            listener.onShowStateChange(type, true);
        }
    }

    /**
     * Multi-select adapter. selectItems holds the chosen strings, each row shows its state icon
     * when its text is in that list, and a row click toggles membership.
     */
    static class CityAndWorkAdapter extends BaseRecyclerViewAdapter<String> {

        public CityAndWorkAdapter(Context context, List<String> data) {
            super(context, data);
        }

        private List<String> selectItems = new ArrayList<>();

        /**
         * Replaces the selection with target split on commas; null or empty target clears it.
         * Parts are not trimmed, so "a, b" yields "a" and " b".
         */
        private void setSelectItems(String target) {
            selectItems.clear();
            if (!TextUtils.isEmpty(target)) {
                selectItems.addAll(Arrays.asList(target.split(",")));
            }
        }

        /**
         * Joins selectItems with commas and strips the trailing one: ["a","b"] gives "a,b", and an
         * empty selection gives an empty string.
         */
        private String getSelectItems() {
            StringBuilder builder = new StringBuilder();
            if (selectItems.size() != 0) {
                for (String selectItem : selectItems) {
                    builder.append(selectItem).append(",");
                }
            }
            if (builder.toString().endsWith(",")) {
                return new StringBuilder(builder.substring(0, builder.length() - 1)).toString();
            }
            return builder.toString();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dialog_mulite, null, false));
        }

        @Nullable
        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            // The base binding runs first; then icon visibility and text are set from mList, the
            // data list inherited from the base adapter.
            super.onBindViewHolder(holder, position);
            ViewHolder vh = (ViewHolder) holder;
            final String item = mList.get(position);
            if (isSelect(item)) {
                vh.mIvState.setVisibility(View.VISIBLE);
            } else {
                vh.mIvState.setVisibility(View.GONE);
            }
            vh.mTvName.setText(item);
            // Toggles the item's membership and rebinds only that row through notifyItemChanged,
            // so its icon updates; the position used is the one captured when the row was bound.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isSelect(item)) {
                        selectItems.remove(item);
                    } else {
                        selectItems.add(item);
                    }
                    notifyItemChanged(position);
                }
            });
        }

        /**
         * A linear scan comparing by text, so rows with equal text share one selection state.
         */
        private boolean isSelect(String item) {
            for (String selectItem : selectItems) {
                if (selectItem.equals(item)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * ButterKnife.bind fills these fields through the generated ViewHolder_ViewBinding class,
         * which fails if item_dialog_mulite lacks either id.
         */
        class ViewHolder extends BaseViewHolder {
            @BindView(R.id.tv_name)
            TextView mTvName;
            @BindView(R.id.iv_state)
            ImageView mIvState;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


    // min height
    public static final int mMinHeight = 140;
    /**
     * The range maxima are exclusive in getFpSelect and are appended as the last upper-bound
     * choice in getFpSecondSelect.
     */
    public static final int mMaxHeight = 200;
    public static final int mMinWeight = 30;
    public static final int mMaxWeight = 200;
    /**
     * Ages run from 16 to 59 in the first list; the upper-bound list can reach 60.
     */
    public static final int mMinAge = 16;
    public static final int mMaxAge = 60;
    /**
     * Used as-is for WORK lists, so array order is display order.
     */
    public static final String[] mWorkArr = {
            "公司职员",
            "工程师",
            "军人",
            "警察",
            "医生",
            "护士",
            "教师",
            "空乘",
            "高校学生",
            "模特",
            "设计师",
    };

    /**
     * Education choices for EDUCATION, in display order.
     */
    public static final String[] mEducationArr = {
            "高中",
            "中专",
            "大专",
            "本科",
            "硕士",
            "博士",
    };
    public static final String[] mConstellation = {
            "水瓶座",
            "双鱼座",
            "白羊座",
            "金牛座",
            "双子座",
            "巨蟹座",
            "狮子座",
            "处女座",
            "天秤座",
            "天蝎座",
            "射手座",
            "摩羯座",
    };

}
