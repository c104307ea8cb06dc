/*
 * Picks the logo and background drawables for a bank card list item from the card's name and sets
 * them on two ImageViews. setCardItem is the entry point: it trims the name at the first middle
 * dot, then passes the same trimmed name to the icon lookup and the background lookup. Each lookup
 * tests the name against the same thirteen exact names and falls back to a generic drawable for
 * any other name.
 */
package com.renratra.intersection.manager;

import android.widget.ImageView;

import com.renratra.intersection.R;

public class BankCardManager {

    /**
     * Matching is exact and sensitive to case and whitespace, so a name with extra text, such as a
     * card type after the bank, keeps the generic ic_bank_card icon. A null view returns before
     * the switch, but a null name with a non-null view throws NullPointerException from the string
     * switch.
     */
    public static void setCardItemIcon(String bankCardName, ImageView imageView) {
        if (imageView == null) return;
        int resourceId = R.drawable.ic_bank_card;
        switch (bankCardName) {
            case "工商银行":
                resourceId = R.drawable.ic_bank_card_logo_gongshang;
                break;
            case "中国银行":
                resourceId = R.drawable.ic_bank_card_logo_zhongguo;
                break;
            case "农业银行":
                resourceId = R.drawable.ic_bank_card_logo_nongye;
                break;
            case "交通银行":
                resourceId = R.drawable.ic_bank_card_logo_jiaotong;
                break;
            case "招商银行":
                resourceId = R.drawable.ic_bank_card_logo_zhaoshang;
                break;
            case "邮政银行":
                resourceId = R.drawable.ic_bank_card_logo_youzheng;
                break;
            case "民生银行":
                resourceId = R.drawable.ic_bank_card_logo_minsheng;
                break;
            case "中信银行":
                resourceId = R.drawable.ic_bank_card_logo_zhongxin;
                break;
            case "浦发银行":
                resourceId = R.drawable.ic_bank_card_logo_pufa;
                break;
            case "华夏银行":
                resourceId = R.drawable.ic_bank_card_logo_huaxia;
                break;
            case "中国建设银行":
                resourceId = R.drawable.ic_bank_card_logo_jianshe;
                break;
            case "重庆农村商业银行":
                resourceId = R.drawable.ic_bank_card_logo_nongshang;
                break;
            case "兴业银行":
                resourceId = R.drawable.ic_bank_card_logo_xingye;
                break;
        }

        imageView.setImageResource(resourceId);
    }

    /**
     * Uses the same name cases as setCardItemIcon, so a bank added to one switch must also be
     * added to the other to get both a logo and a background. Unmatched names get
     * bg_bank_card_default.
     */
    public static void setCardItemBg(String bankCardName, ImageView imageView) {
        if (imageView == null) return;
        int resourceId = R.drawable.bg_bank_card_default;
        switch (bankCardName) {
            case "工商银行":
                resourceId = R.drawable.ic_bank_card_bg_gongshang;
                break;
            case "中国银行":
                resourceId = R.drawable.ic_bank_card_bg_zhongguo;
                break;
            case "农业银行":
                resourceId = R.drawable.ic_bank_card_bg_nongye;
                break;
            case "交通银行":
                resourceId = R.drawable.ic_bank_card_bg_jiaotong;
                break;
            case "招商银行":
                resourceId = R.drawable.ic_bank_card_bg_zhaoshang;
                break;
            case "邮政银行":
                resourceId = R.drawable.ic_bank_card_bg_youzhen;
                break;
            case "民生银行":
                resourceId = R.drawable.ic_bank_card_bg_mingshen;
                break;
            case "中信银行":
                resourceId = R.drawable.ic_bank_card_bg_zhongxin;
                break;
            case "浦发银行":
                resourceId = R.drawable.ic_bank_card_bg_pufa;
                break;
            case "华夏银行":
                resourceId = R.drawable.ic_bank_card_bg_huaxia;
                break;
            case "中国建设银行":
                resourceId = R.drawable.ic_bank_card_bg_jianshe;
                break;
            case "重庆农村商业银行":
                resourceId = R.drawable.ic_bank_card_bg_nongshang;
                break;
            case "兴业银行":
                resourceId = R.drawable.ic_bank_card_bg_xingye;
                break;
        }

        imageView.setImageResource(resourceId);
    }

    public static void setCardItem(String bankCardName, ImageView iconImageView, ImageView bgImageView) {
        // Keeps only the text before the first "·", so "Name·Debit" becomes "Name" and can match a
        // case above. A name without the dot is used whole. bankCardName must be non-null here,
        // because indexOf is called on it.
        int index = bankCardName.indexOf("·");
        if (index != -1)
            bankCardName = bankCardName.substring(0, index);
        setCardItemIcon(bankCardName, iconImageView);
        setCardItemBg(bankCardName, bgImageView);
    }
}
