/*
 * Declares two callbacks: one sets two boolean flags, the other refreshes an Sms list with a
 * separate size.
 */
package com.ralsadex.navigator.adapter;

import com.ralsadex.navigator.pojo.Sms;

import java.util.List;

public interface MyAdapter {
    void setVisflag(boolean vis, boolean flag);
    void refreshListView(List<Sms> sms, int size);
}
