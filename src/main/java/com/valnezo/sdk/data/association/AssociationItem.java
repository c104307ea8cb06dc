package com.valnezo.sdk.data.association;

import com.valnezo.core.data.remote.model.AssociationResult;
import com.valnezo.core.model.Sizable;
import com.valnezo.sdk.model.category.Category;

/**
 * One suggestion placed in the carousel. A promoted sticker (type 1) has an ad slot, its id,
 * for which a hint can be shown.
 */
public class AssociationItem implements Sizable {

    public final AssociationResult result;
    public final Category category;
    public final String adSlot;

    public AssociationItem(AssociationResult result, Category category) {
        this.result = result;
        this.category = category;
        // Any other type has no ad slot and therefore gets no hint.
        this.adSlot = result.type == 1 ? result.stickerId : null;
    }

    /**
     * A suggestion without a size counts as square.
     */
    @Override
    public void getSize(int[] size) {
        // Both sides must be positive; for example, 200 x 0 also falls back to 1 x 1.
        boolean known = result.width > 0 && result.height > 0;
        size[0] = known ? result.width : 1;
        size[1] = known ? result.height : 1;
    }
}
