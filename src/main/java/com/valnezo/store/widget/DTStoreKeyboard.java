/*
 * Builds a panel of a tab bar above a grid, with a status text laid over the grid, all in code.
 * Picking a tab rebinds one shared adapter to the 80 emoji code points or to the sticker or GIF
 * list, and starts that list's load the first time. The load callback fills the list in place and
 * re-selects the tab if it is still shown. A picked cell is routed by its type and the current tab
 * to the edit view or to the data source's send calls.
 */
package com.valnezo.store.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnezo.core.service.StickerListCallback;
import com.valnezo.core.sticker.StickerStats;
import com.valnezo.sdk.util.DensityUtils;
import com.valnezo.sdk.widget.AsyncImageView;
import com.valnezo.store.data.source.StoreDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's keyboard panel with three tabs: unicode emoji (go into the bound DTStoreEditView),
 * the store's stickers (sent as DTStoreSticker) and its GIFs (sent as DTImage). It starts hidden;
 * the lists load from the store the first time their tab is opened.
 */
public class DTStoreKeyboard extends LinearLayout {

    /**
     * Tab indexes; they index both tabs and loadState, so their order must match the names array
     * in the constructor.
     */
    static final int TAB_EMOJI = 0;
    static final int TAB_STICKER = 1;
    static final int TAB_GIF = 2;

    /**
     * Per-tab states kept in loadState. Only the sticker and GIF slots ever leave NOT_LOADED,
     * since selectTab returns early for the emoji tab and the retry click needs a tab above
     * TAB_EMOJI.
     */
    private static final int NOT_LOADED = 0;
    private static final int LOADING = 1;
    private static final int LOADED = 2;
    private static final int FAILED = 3;

    /**
     * The emoticons block, U+1F600 to U+1F64F.
     */
    static final List<Integer> EMOJI = new ArrayList<>();

    static {
        // Inclusive bounds, so the list holds 0x1F64F - 0x1F600 + 1 = 80 code points, shown seven
        // to a row.
        for (int cp = 0x1F600; cp <= 0x1F64F; cp++) {
            EMOJI.add(cp);
        }
    }

    /**
     * Set from outside this class; while it is null, loads fail at once, picks are ignored and
     * emoji cells fall back to text.
     */
    StoreDataSource dataSource;

    private final TextView[] tabs = new TextView[3];
    private final GridView grid;
    private final TextView status;
    private final ItemAdapter adapter = new ItemAdapter();
    /**
     * Filled in place by the load callbacks. The adapter holds these very lists, so clearing and
     * refilling them changes what the grid shows once it is notified.
     */
    private final List<StickerStats> stickers = new ArrayList<>();
    private final List<StickerStats> gifs = new ArrayList<>();
    /**
     * Indexed by tab; holds NOT_LOADED, LOADING, LOADED or FAILED for that tab's list.
     */
    private final int[] loadState = new int[3];
    /**
     * -1 until a tab is first selected, which showKeyboard uses to open the emoji tab only on the
     * first showing.
     */
    private int tab = -1;

    public DTStoreKeyboard(Context context) {
        this(context, null);
    }

    public DTStoreKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        // In TAB_EMOJI, TAB_STICKER, TAB_GIF order, as the click handler passes the loop index to
        // selectTab.
        String[] names = {"表情", "贴纸", "GIF"};
        int pad = DensityUtils.dpToPx(context, 8);
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            TextView t = new TextView(context);
            t.setText(names[i]);
            t.setGravity(Gravity.CENTER);
            t.setPadding(pad, pad, pad, pad);
            t.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            bar.addView(t, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tabs[i] = t;
        }
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout content = new FrameLayout(context);
        grid = new GridView(context);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemPicked(position);
            }
        });
        content.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        status = new TextView(context);
        status.setGravity(Gravity.CENTER);
        status.setVisibility(GONE);
        status.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed list is asked for again.
                if (tab > TAB_EMOJI && loadState[tab] == FAILED) {
                    load(tab);
                }
            }
        });
        content.addView(status, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // Hidden until showKeyboard; isKeyboardVisible reads this visibility.
        setVisibility(GONE);
    }

    public boolean isKeyboardVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Shows the panel, on the emoji tab the first time.
     */
    public void showKeyboard() {
        setVisibility(VISIBLE);
        if (tab < 0) {
            selectTab(TAB_EMOJI);
        }
    }

    public void hideKeyboard() {
        setVisibility(GONE);
    }

    /**
     * Marks the chosen tab, then binds the adapter. The emoji tab uses seven columns and never
     * shows the status; the other two use four columns and either start the first load or show the
     * status for their current state, such as the failure text after a failed load.
     */
    void selectTab(int index) {
        tab = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(i == index ? 0xFF333333 : 0xFF999999);
        }
        if (index == TAB_EMOJI) {
            grid.setNumColumns(7);
            adapter.show(EMOJI);
            status.setVisibility(GONE);
            return;
        }
        grid.setNumColumns(4);
        List<StickerStats> list = index == TAB_STICKER ? stickers : gifs;
        adapter.show(list);
        // Only the first selection loads; a FAILED list is retried through the status click, not
        // by selecting the tab again.
        if (loadState[index] == NOT_LOADED) {
            load(index);
        } else {
            showStatus(index);
        }
    }

    /**
     * The state becomes LOADING before the request, so a status click meanwhile does nothing.
     * Callbacks record LOADED or FAILED but redraw only when their tab is still the shown one;
     * otherwise the state waits until that tab is selected again.
     */
    private void load(final int index) {
        if (dataSource == null) {
            // Not bound with ValnezoStore.setKeyboard: there is no store to ask.
            loadState[index] = FAILED;
            showStatus(index);
            return;
        }
        loadState[index] = LOADING;
        showStatus(index);
        StickerListCallback callback = new StickerListCallback() {
            @Override
            public void onSuccess(ArrayList<StickerStats> results) {
                // Resolved from index, not from tab, so a reply lands in its own list even after
                // the user switched tabs.
                List<StickerStats> target = index == TAB_STICKER ? stickers : gifs;
                target.clear();
                target.addAll(results);
                loadState[index] = LOADED;
                if (tab == index) {
                    // Selecting again notifies the adapter of the new items and, as the state is
                    // now LOADED, hides the status or shows the empty text.
                    selectTab(index);
                }
            }

            @Override
            public void onFailure(int errCode, String errMessage) {
                loadState[index] = FAILED;
                if (tab == index) {
                    showStatus(index);
                }
            }
        };
        if (index == TAB_STICKER) {
            dataSource.loadStickers(callback);
        } else {
            dataSource.loadGifs(callback);
        }
    }

    /**
     * NOT_LOADED and LOADED share the default branch, which shows the empty text only when the
     * adapter has no items; a null text hides the overlay so the grid can be seen and clicked.
     */
    private void showStatus(int index) {
        String text;
        switch (loadState[index]) {
            case LOADING:
                text = "加载中…";
                break;
            case FAILED:
                text = "加载失败，点击重试";
                break;
            default:
                text = adapter.getCount() == 0 ? "暂无表情" : null;
                break;
        }
        status.setText(text);
        status.setVisibility(text != null ? VISIBLE : GONE);
    }

    /**
     * Integer items are emoji code points and go into the data source's edit view, if it has one;
     * other items are sticker stats, sent as a sticker on the sticker tab and otherwise as a GIF
     * with its position and the list size.
     */
    private void onItemPicked(int position) {
        Object item = adapter.getItem(position);
        if (dataSource == null) {
            return;
        }
        if (item instanceof Integer) {
            DTStoreEditView editView = dataSource.getEditView();
            if (editView != null) {
                editView.insertEmoji((Integer) item);
            }
        } else if (tab == TAB_STICKER) {
            dataSource.sendSticker((StickerStats) item);
        } else {
            dataSource.sendGif((StickerStats) item, position, adapter.getCount());
        }
    }

    /**
     * Reads whatever list show() last passed in, so both tab switches and in-place refills reach
     * the grid through notifyDataSetChanged.
     */
    private class ItemAdapter extends BaseAdapter {
        private List<?> items = new ArrayList<>();

        void show(List<?> list) {
            items = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Two view types keep recycled cells matched to their content: 0 for emoji TextViews, 1
         * for sticker image views.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position) instanceof Integer ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            Object item = items.get(position);
            if (item instanceof Integer) {
                // A recycled cell is reused only when it is of the right class; otherwise a new
                // one is made.
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                int cp = (Integer) item;
                int size = DensityUtils.dpToPx(context, 40);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                cell.setGravity(Gravity.CENTER);
                // A provider picture is drawn 28 dp square inside the 40 dp cell and the text is
                // cleared; without one, any picture left on a recycled cell is removed and the
                // character is shown at 24 sp.
                Drawable d = dataSource != null ? dataSource.getEmojiDrawable(cp) : null;
                if (d != null) {
                    int icon = DensityUtils.dpToPx(context, 28);
                    d.setBounds(0, 0, icon, icon);
                    cell.setText(null);
                    cell.setCompoundDrawables(d, null, null, null);
                } else {
                    cell.setCompoundDrawables(null, null, null, null);
                    cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    cell.setText(new String(Character.toChars(cp)));
                }
                return cell;
            }
            StickerStats sticker = (StickerStats) item;
            AsyncImageView cell = convertView instanceof AsyncImageView ? (AsyncImageView) convertView : new AsyncImageView(context);
            // Sticker and GIF cells are 72 dp tall, and the sticker title becomes the content
            // description.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 72)));
            cell.setContentDescription(sticker.getStickerTitle());
            cell.load(sticker.getStickerUrl(), -1, -1, DensityUtils.dpToPx(context, 4), false, null);
            return cell;
        }
    }
}
