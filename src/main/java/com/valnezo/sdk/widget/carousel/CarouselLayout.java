/*
 * Lays out a horizontally scrolling strip of variable-width items and keeps only the items inside
 * the visible window as attached holders. Each item's width comes from scaling its reported size
 * to the available height, and the sum is cached in totalSize. scrollBy clamps the move and shifts
 * two tracked slots, the first and last visible index with their edges. It then walks those slots
 * item by item, recycling holders that leave and obtaining holders for items that enter. Indices
 * -1 and count act as edge slots of width edgeSize, so each walk has a place to stop at either
 * end.
 */
package com.valnezo.sdk.widget.carousel;

import com.valnezo.core.model.Sizable;

import java.util.LinkedList;
import java.util.List;

public abstract class CarouselLayout<T extends Sizable,
        E extends CarouselItem<T>> {
    private int measuredCount;

    private Runnable endListener;

    /**
     * Holders in index order from firstIndex to lastIndex; the two edge slots never have a holder
     * here.
     */
    final LinkedList<E> visibleItems = new LinkedList<E>();
    private int offset = 0;
    private int edgeSize = 0;
    private int viewportSize = 1;
    private int paddingStart = 0;
    private int paddingEnd = 0;
    private int leadingOffset = 0;
    private float totalSize = 0;
    /**
     * Total scroll applied so far; scrollBy keeps it between clipLeft - totalSize and 0.
     */
    private float scrollAccum = 0;
    /**
     * headPrevPos to headPos is the extent of slot firstIndex, and tailPrevPos to tailPos is the
     * extent of slot lastIndex, both in current screen coordinates.
     */
    private float headPos = 0;
    private float headPrevPos = 0;
    private float tailPos = 0;
    private float tailPrevPos = 0;
    private int firstIndex = -1;
    private int lastIndex = 0;

    private List<T> items;
    private final LinkedList<E> recycledItems
            = new LinkedList<E>();

    public void setOffset(int offset, int edgeSize) {
        this.offset = offset;
        this.edgeSize = edgeSize;
        // When a tracked slot sits on an edge slot (lastIndex == count, firstIndex == -1), its far
        // edge is moved so that slot takes the new edgeSize.
        if (lastIndex == getItemCount()) {
            this.tailPos = this.tailPrevPos + edgeSize;
        }
        if (firstIndex == -1) {
            this.headPrevPos = this.headPos - edgeSize;
        }
        scrollAccum -= edgeSize;
    }

    /**
     * Item widths depend on the viewport, so every position and the cached total are dropped and
     * re-measured.
     */
    public void setViewportSize(int size) {
        this.viewportSize = size;
        clearAll();
        updateItemSizes();
    }

    public void setPadding(int start, int end, int round) {
        this.paddingStart = start;
        this.paddingEnd = end;
        this.leadingOffset = round;
    }

    /**
     * Puts both slots on the leading edge slot, 0 to edgeSize with index -1, so the next scrollBy
     * refills items from index 0 through the tail loop. Visible holders are detached and dropped,
     * not pooled.
     */
    public void resetPositions() {
        this.scrollAccum = 0;
        this.headPos = edgeSize;
        this.headPrevPos = 0;
        this.tailPos = edgeSize;
        this.tailPrevPos = 0;

        this.firstIndex = -1;
        this.lastIndex = -1;
        for (E item : visibleItems) {
            item.detach();
        }
        visibleItems.clear();
    }

    public void clearAll()
    {
        resetPositions();
        // Zeroing measuredCount makes the next updateItemSizes re-sum every item instead of only
        // appended ones.
        this.measuredCount = 0;
        this.totalSize = 0;
    }

    public List<? extends Sizable> getItems() {
        return items;
    }

    public void setItemList(List<T> data) {
        this.items = data;
    }

    protected abstract E createHolder();

    void updateItemSizes() {
        // If the tail sat on the trailing edge slot of the old list, it steps back to the last old
        // item so the next scrollBy can walk on into appended items. Only items from measuredCount
        // on are summed, so earlier items are assumed to keep their sizes.
        if (lastIndex == measuredCount) {
            lastIndex--;
            tailPos = tailPrevPos;
            tailPrevPos = tailPos - getItemSize(lastIndex);
        }
        int count = getItemCount();
        for (int i = measuredCount; i < count; i++) {
            totalSize += getItemSize(i);
        }
        measuredCount = count;
    }

    // Returns true when the scroll was clamped at either end.
    boolean scrollBy(float distX) {
        boolean left;
        // Example for the clamp: with scrollAccum -10 and distX 25, posLeft is 15, so distX
        // becomes 10 and scrollAccum lands exactly on 0; the lower bound is reached the same way.
        float clipLeft = this.offset - this.leadingOffset;
        float clipRight = clipLeft + 2 * this.edgeSize;

        float posLeft = scrollAccum + distX;

        if (Math.round(posLeft) > 0) {
            distX -= posLeft;
            left = true;
        } else if (Math.round(posLeft) < Math.round(clipLeft - totalSize)) {
            distX += clipLeft - posLeft - totalSize;
            left = true;
        } else {
            left = false;
        }

        scrollAccum += distX;

        // All four edges move with the content before the walks below adjust the slots.
        headPos += distX;
        headPrevPos += distX;

        tailPrevPos += distX;
        tailPos += distX;

        int count = getItemCount();

        // Advance the head while its slot lies wholly left of 0; the guard skips removal for the
        // -1 edge slot, which has no holder.
        while (Math.round(this.headPos) < 0 && firstIndex + 1 < count) {
            if (firstIndex > -1 && !visibleItems.isEmpty()) {
                E data = visibleItems.removeFirst();
                data.detach();
                recycledItems.offer(data);
            }
            firstIndex++;
            headPrevPos = headPos;
            headPos = headPos + getItemSize(firstIndex);
        }
        // Step the head back while a gap opens left of its slot, adding holders at the front only
        // for real indices.
        while (Math.round(headPrevPos) > 0 && firstIndex > -1) {
            firstIndex--;
            headPos = headPrevPos;
            headPrevPos = headPos - getItemSize(firstIndex);
            if (firstIndex > -1) {
                visibleItems.addFirst(obtainItem(firstIndex, headPrevPos, headPos));
            }
        }

        // Drop tail slots that now start past clipRight; lastIndex < count keeps the trailing edge
        // slot from removing a holder.
        while (Math.round(this.tailPrevPos) > Math.round(clipRight)
                && lastIndex > -1) {
            if (lastIndex < count && !visibleItems.isEmpty()) {
                E data = visibleItems.removeLast();
                data.detach();
                recycledItems.offer(data);
            }
            lastIndex--;
            tailPos = tailPrevPos;
            tailPrevPos = tailPos - getItemSize(lastIndex);
        }

        // Extend the tail until clipRight is covered. Stepping onto index count fires endListener,
        // and it fires again each time the tail re-enters that slot.
        while (Math.round(this.tailPos) < Math.round(clipRight)
                && lastIndex < count) {
            lastIndex++;
            tailPrevPos = tailPos;
            tailPos = tailPos + getItemSize(lastIndex);
            if (lastIndex < count) {
                visibleItems.addLast(
                        obtainItem(lastIndex, tailPrevPos, tailPos));
            } else {
                if (endListener != null) {
                    endListener.run();
                }
            }
        }

        // Holders obtained in this call already sit at post-shift positions and are not attached
        // yet, so only older holders get the distX shift.
        for (E item : visibleItems) {
            if (! item.isAttached()) {
                item.attach();
            } else {
                item.left += distX;
                item.right += distX;
            }
        }
        return left;
    }

    private int getItemCount() {
        if (getItems() == null) {
            return 0;
        }
        return getItems().size();
    }

    private int getAvailableSize() {
        return viewportSize - paddingStart - paddingEnd;
    }

    /**
     * Example: viewport 100 with paddings 1 and 1 leaves 98; an item reporting 200 and 100 scales
     * to 196, plus leadingOffset 1 gives 197.
     */
    private float getItemSize(int index) {
        int count = getItemCount();
        List<? extends Sizable> items = getItems();
        if (index < 0 || index >= count) {
            if (index == -1 || index == count) {
                return edgeSize;
            }
            return 0.0f;
        }
        Sizable item = items.get(index);
        int[] dim = new int[2];
        item.getSize(dim);
        // avoid divide by 0.
        if (dim[1] == 0) {
            return 0f;
        }
        float size = ((float) getAvailableSize()) / ((float) dim[1])
                * ((float) dim[0]);
        size += this.leadingOffset;

        return size < 0 ? 0 : size;
    }

    float getTotalSize() {
        return totalSize;
    }

    private E obtainItem(int index, float start, float end) {
        E item = recycledItems.poll();
        if (item == null) {
            item = createHolder();
        }
        item.setData(items.get(index));
        // leadingOffset was also added to the slot size, so a 197-wide slot starting at 0 yields a
        // holder from 1 to 197, leaving a leadingOffset gap before it.
        item.left = Math.round(start) + leadingOffset;
        item.right = Math.round(end);
        item.start = paddingStart;
        item.end = item.start + getAvailableSize();
        return item;
    }

    public void setEndListener(Runnable runnable) {
        this.endListener = runnable;
    }
}
