/*
 * Shows ChooseBean chips in a RecyclerView grid, optionally followed by one trailing add cell
 * whose clicks go to the caller's listener. Tapping a chip toggles its choose flag. In single mode
 * every chip in mData is cleared first; in multi mode only the tapped bean changes. Selection
 * lives in the beans themselves, so getSingleChoose, getChooseList and the OnItemClickListener
 * callback all read it back from mData after each change. setRecycleView attaches the grid layout,
 * the spacing and this adapter to a view.
 */
package com.renratra.intersection.ui.account.adapter;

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

public class GridChooseAdapter1 extends RecyclerView.Adapter<GridChooseAdapter1.ViewHolder> {
    /**
     * Beans shown as chips, in display order; the positions used by bind, setChoose and
     * setChooseChecked index into this list.
     */
    List<ChooseBean> mData = new ArrayList<>();
    /**
     * Static, so every instance of this adapter appends to the same list, and it is never cleared;
     * getChooseList reports from mData, not from it.
     */
    static List<ChooseBean> allData = new ArrayList<>();
    /**
     * True lets a tap leave at most one chip chosen; false lets chips toggle independently.
     */
    boolean singleChoolse = true;
    /**
     * When false, tapping an already selected chip does nothing, so a tap can move a selection but
     * not clear it.
     */
    boolean canCancel = true;
    /**
     * When non-null, it adds one extra cell after the chips and becomes that cell's click
     * listener.
     */
    android.view.View.OnClickListener addClick;
    Context mConx;

    GridChooseAdapter1.OnItemClickListener mOnItemClickListener;


    /**
     * A null list is allowed and leaves both lists as they were; otherwise the beans go into mData
     * and into the shared allData.
     */
    public GridChooseAdapter1(Context context, boolean singleChoolse, android.view.View.OnClickListener onClickListener, List<ChooseBean> canschoolearray, int cloumn) {
        this.mConx = context;
        this.addClick = onClickListener;
        this.singleChoolse = singleChoolse;
        if (canschoolearray != null) {
            mData.addAll(canschoolearray);
            allData.addAll(canschoolearray);
        }
    }


    /**
     * Beans passed here go into mData only, not allData. A null list throws.
     */
    public GridChooseAdapter1(Context conx, boolean singleChoolse, List<ChooseBean> data, android.view.View.OnClickListener addClick) {
        this.mConx = conx;
        mData.addAll(data);
        this.addClick = addClick;
        this.singleChoolse = singleChoolse;
    }


    /**
     * Out-of-range positions are ignored and a negative one throws. Only this bean's flag is set,
     * so other choices stay even in single mode.
     */
    public void setChoose(int position) {
        if (position < mData.size()) {
            mData.get(position).setChoose(true);
            notifyDataSetChanged();
        }
    }

    public void setRecycleView(RecyclerView recyclerView, int clount) {
        recyclerView.setLayoutManager(new GridLayoutManager(mConx, clount));
        // Every position gets the same transparent spacing: 5dp left and right, 10dp below.
        recyclerView.addItemDecoration(new UniversalItemDecoration() {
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

        recyclerView.setAdapter(this);
    }


    /**
     * Appending never clears existing choices, so in single mode a bean added as chosen can sit
     * beside another chosen one.
     */
    public void addBean(ChooseBean chooseBean) {
        mData.add(chooseBean);
        notifyDataSetChanged();
    }

    public void addBean(String text, boolean choosed, String id, String color) {
        mData.add(new ChooseBean(text, choosed, id, color));
        notifyDataSetChanged();
    }


    @Override
    public GridChooseAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridChooseAdapter1.ViewHolder(
                LayoutInflater.from(mConx).inflate(R.layout.item_adapter_grid_choose1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // With addClick set, the count is one more than mData; for example, 3 beans give 4 cells
        // and position 3 is the add cell.
        return addClick == null ? mData.size() : mData.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {
        TextView chooseTv;
        ChooseBean bean;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item layout's root view must be a TextView, or this cast throws.
            chooseTv = (TextView) itemView;
        }

        /**
         * The add cell clears the text and selected state left by a recycled chip.
         */
        public void bind(int position) {
            if (position < mData.size()) {
                bean = mData.get(position);
                chooseTv.setText(bean.getShowText());
                chooseTv.setSelected(bean.isChoose());
                chooseTv.setOnClickListener(this);
                // getColor must be non-null. A color matching none of the three keys keeps
                // whatever background the recycled view already had.
                if (bean.getColor().equals("3132dc")) {
                    chooseTv.setBackground(mConx.getResources().getDrawable(R.drawable.radio_selector_choose1));
                } else if (bean.getColor().equals("5d14fe")) {
                    chooseTv.setBackground(mConx.getResources().getDrawable(R.drawable.radio_selector_choose2));

                } else if (bean.getColor().equals("8133ee")) {
                    chooseTv.setBackground(mConx.getResources().getDrawable(R.drawable.radio_selector_choose3));
                }

            } else {
                chooseTv.setText("");
                chooseTv.setSelected(false);
                chooseTv.setOnClickListener(addClick);
                chooseTv.setBackground(mConx.getResources().getDrawable(R.drawable.add1));
            }
        }

        @Override
        public void onClick(android.view.View v) {
            // The view's selected state stands in for the bean's here, which holds because bind
            // sets them equal.
            boolean isChoose = v.isSelected();
            if (!canCancel) {
                if (isChoose) {
                    return;
                }
            }
            //多选的处理
            if (!singleChoolse) {
                // The scan of allData matches by reference, so it only reaches the tapped bean
                // itself.
                for (ChooseBean itemBean : allData) {
                    if (itemBean == bean) {
                        itemBean.setChoose(!isChoose);
                    }
                }

                bean.setChoose(!isChoose);
                v.setSelected(!isChoose);
                notifyDataSetChanged();
            } else {
                // Every bean is cleared, then the tapped one gets the opposite of its old state,
                // so tapping the chosen chip leaves none chosen.
                for (ChooseBean itemBean : mData) {
                    itemBean.setChoose(false);
                }
                bean.setChoose(!isChoose);
                notifyDataSetChanged();
            }

            if (mOnItemClickListener != null) {
                // The callback receives the text of the first chosen bean in mData, or an empty
                // string when none is chosen.
                mOnItemClickListener.onClick(getSingleChoose() == null ? "" : getSingleChoose().chooseText);
            }
        }
    }

    /**
     * Returns the first chosen bean in list order, or null; in multi mode any later chosen beans
     * are not reported.
     */
    public ChooseBean getSingleChoose() {
        for (ChooseBean data : mData) {
            if (data.isChoose()) {
                return data;
            }
        }

        return null;
    }

    /**
     * Built from this adapter's own items.
     */
    public List<ChooseBean> getChooseList() {
        List<ChooseBean> canschoolearray = new ArrayList<>();
        for (ChooseBean data : mData) {
            if (data.isChoose()) {
                canschoolearray.add(data);
            }
        }
        return canschoolearray;
    }


    /**
     * An index of -1 clears every choice; any other index must be in range or get throws. In multi
     * mode the other choices are kept.
     */
    public void setChooseChecked(int index) {
        if (index != -1) {

            mData.get(index).setChoose(true);

            if (singleChoolse) {
                for (ChooseBean bean : mData) {
                    if (bean != mData.get(index)) {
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
     * Looks a bean up by display text, where the first match wins and the other arguments are then
     * ignored; each getShowText must be non-null. With no match, it appends a new bean and selects
     * it, so in single mode it becomes the only choice whatever choosed says.
     */
    public void setChooseChecked(String text, boolean choosed, String id, String color) {
        boolean isContain = false;
        for (int i = 0; i < mData.size(); i++) {
            ChooseBean bean = mData.get(i);
            if (bean.getShowText().equals(text)) {
                setChooseChecked(i);
                isContain = true;
                break;
            }
        }

        if (!isContain) {

            ChooseBean bean = new ChooseBean(text, choosed, id, color);
            mData.add(bean);
            // ChooseBean does not override equals, so indexOf finds the new object by reference,
            // at the last index.
            setChooseChecked(mData.indexOf(bean));
        }
    }

    /**
     * The String passed on is the chosen text, or an empty string, not a position.
     */
    public interface OnItemClickListener {
        void onClick(String position);
    }

    public void setOnItemClickListener(GridChooseAdapter1.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setCanCancel(boolean cancel) {
        this.canCancel = cancel;
    }

    /**
     * Holds one chip's text, id, color key and chosen flag; getShowText and getChooseText both
     * return chooseText.
     */
    public static class ChooseBean {
        String id;

        String chooseText;
        boolean choose = false;
        String color;

        public ChooseBean(String text, boolean choosed, String id, String color) {
            this.chooseText = text;
            this.choose = choosed;
            this.id = id;
            this.color = color;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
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
}
