// Stand-in for the not-served BQMM (com.melink) SDK: hears a click on a message's item.
package com.melink.bqmmsdk.view;

public interface TextClickedListener {

    void onClicked(String value);
}
