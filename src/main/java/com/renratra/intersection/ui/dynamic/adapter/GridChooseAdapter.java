/*
 * Shows text options as a grid of selectable TextView cells, optionally followed by one trailing
 * add cell whose clicks go to the caller's listener. Selection is stored in each ChooseBean, not
 * in the views. A click flips its bean, and in single-choice mode it clears every other bean and
 * refreshes the list. Callers build the adapter, call setRecycleView to install the grid, spacing
 * and adapter, preset selections with setChoose or setChooseChecked, and read them back with
 * getSingleChoose or getChooseList.
 */
package com.renratra.intersection.ui.dynamic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renratra.intersection.R;
import com.rent.zona.commponent.Itemdecoration.UniversalItemDecoration;
import com.rent.zona.commponent.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择适配器
 */
@Deprecated
public class GridChooseAdapter extends RecyclerView.Adapter<GridChooseAdapter.ViewHolder> {


    /**
     * Options in display order; grid position equals list index, and the add cell, when present,
     * sits at index mData.size().
     */
    List<ChooseBean> mData = new ArrayList<>();

    /**
     * Both constructors overwrite this default.
     */
    boolean singleChoolse = true;

    /**
     * When false, clicking an already selected cell does nothing, so the user cannot clear a
     * selection by clicking it again.
     */
    boolean canCancel = true;

    Context mConx;

    OnItemClickListener mOnItemClickListener;

    /**
     * When non-null, getItemCount adds one extra cell after the options that shows the add
     * drawable and fires this listener.
     */
    View.OnClickListener addClick;

    public GridChooseAdapter(Context mConx, boolean singleChoolse, View.OnClickListener addClick, String... strs) {
        this.mConx = mConx;
        this.addClick = addClick;
        this.singleChoolse = singleChoolse;
        if (strs != null)
            for (String str : strs)
                mData.add(new ChooseBean(str));

    }

    public GridChooseAdapter(Context mConx, boolean singleChoolse, List<ChooseBean> data, View.OnClickListener addClick) {
        this.mConx = mConx;
        // Adds the caller's beans to this adapter's own list, so later edits to the caller's list
        // are not seen, but the bean objects are shared.
        mData.addAll(data);
        this.addClick = addClick;
        this.singleChoolse = singleChoolse;
    }

    /**
     * Only marks this bean selected and never clears others, even in single-choice mode; a
     * position at or past the end is ignored.
     */
    public void setChoose(int position) {
        if (position < mData.size()) {
            mData.get(position).setChoose(true);
            notifyDataSetChanged();
        }
    }

    /**
     * wd is the column count; each cell gets 10dp below and 5dp on each side, so neighbouring
     * columns sit 10dp apart.
     */
    public void setRecycleView(RecyclerView view, int wd) {
        view.setLayoutManager(new GridLayoutManager(mConx, wd));
        view.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.bottom = DensityUtils.dip2px(mConx, 10);
                decoration.left = DensityUtils.dip2px(mConx, 5);
                decoration.right = DensityUtils.dip2px(mConx, 5);
                decoration.decorationColor = Color.TRANSPARENT;
                return decoration;
            }
        });
        view.setAdapter(this);
    }

    public void addBean(ChooseBean bean) {
        mData.add( bean);
        notifyDataSetChanged();
    }

    public void addBean(String str) {
        mData.add( new ChooseBean(str));
        notifyDataSetChanged();
    }


    @Override
    public GridChooseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mConx).inflate(R.layout.item_adapter_grid_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(GridChooseAdapter.ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // For example, three options with addClick set give four cells, and position 3 is the add
        // cell.
        return addClick == null ? mData.size() : mData.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView chooseTv;

        ChooseBean bean;

        public ViewHolder(View itemView) {
            super(itemView);
            chooseTv = (TextView) itemView;
        }

        public void bind(int position) {
            // Both branches reset text, selected state, listener and background, because a
            // recycled holder may switch between an option cell and the add cell.
            if (position < mData.size()) {
                bean = mData.get(position);
                chooseTv.setText(bean.getShowText());
                chooseTv.setSelected(bean.isChoose());
                chooseTv.setOnClickListener(this);
                chooseTv.setBackground(mConx.getResources().getDrawable(R.drawable.radio_selector_choose));
            } else {
                chooseTv.setText("");
                chooseTv.setSelected(false);
                chooseTv.setOnClickListener(addClick);
                chooseTv.setBackground(mConx.getResources().getDrawable(R.drawable.add1));
            }

        }

        @Override
        public void onClick(View v) {
            // bind sets the view's selected state from bean.isChoose(), so it stands for the
            // bean's current state here.
            boolean selected = v.isSelected();
            if (!canCancel && selected) {
                return;
            }
            bean.setChoose(!selected);
            v.setSelected(!selected);

            // With A, B, C and A selected, clicking B sets B true, the loop clears A and C, and
            // the refresh redraws A as unselected. When a cell is deselected the loop and refresh
            // are skipped, because that view was already updated directly.
            if (singleChoolse && v.isSelected()) {
                for (ChooseBean bean1 : mData) {
                    if (bean1 != bean) {
                        bean1.setChoose(false);
                    } else {
                        bean1.setChoose(true);
                    }
                }
                notifyDataSetChanged();
            }

            if (mOnItemClickListener != null) {
                // Reports the first selected bean's text, or "" when none is selected. In
                // multi-choice mode this can differ from the clicked cell.
                mOnItemClickListener.onClick(getSingleChoose() == null ? "" : getSingleChoose().chooseText);
            }
        }
    }

    /**
     * Returns the first selected bean in list order, or null when nothing is selected.
     */
    public ChooseBean getSingleChoose() {
        for (ChooseBean bean : mData) {
            if (bean.isChoose()) return bean;
        }
        return null;
    }

    public List<ChooseBean> getChooseList() {
        List<ChooseBean> ok = new ArrayList<>();
        for (ChooseBean bean : mData) {
            if (bean.isChoose()) ok.add(bean);
        }
        return ok;
    }

    /**
     * -1 clears every selection. Any other index selects that bean and, in single-choice mode,
     * clears the rest. An index outside the list throws from List.get.
     */
    public void setChooseChecked(int id) {
        if (id != -1) {
            mData.get(id).setChoose(true);
            if (singleChoolse) {
                for (ChooseBean bean : mData) {
                    if (bean != mData.get(id)) {
                        bean.setChoose(false);
                    }
                }
            }
        } else {
            for (ChooseBean bean : mData) {
                bean.setChoose(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Matches on exact text and checks only the first match; if no option has that text, it is
     * appended and checked, so "X" with [A, B] gives [A, B, X] with X selected.
     */
    public void setChooseChecked(String str) {
        boolean flg = false;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getShowText().equals(str)) {
                setChooseChecked(i);
                flg = true;
                break;
            }
        }
        if (!flg) {
            ChooseBean bean = new ChooseBean(str);
            mData.add( bean);
            // ChooseBean does not override equals, so indexOf finds this exact object, which is
            // the last index.
            setChooseChecked(mData.indexOf(bean));
        }
    }

    /**
     * One option: its text, returned by both getShowText and getChooseText, plus its selection
     * flag.
     */
    public static class ChooseBean {

        boolean choose = false;

        String chooseText;

        public ChooseBean(String chooseText) {
            this.chooseText = chooseText;
        }

        public String getShowText() {
            return chooseText;
        }

        public String getChooseText() {
            return chooseText;
        }

        public void setChooseText(String chooseText) {
            this.chooseText = chooseText;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }

    public void setOnItemClickListener(OnItemClickListener click) {
        this.mOnItemClickListener = click;
    }

    public interface OnItemClickListener {
        void onClick(String text);
    }

    /**
     * Affects only click handling; setChooseChecked can still clear or change selections.
     */
    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }
}
