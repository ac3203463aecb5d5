/*
 * A detail page built on DetailFragment with the fragment_webview layout. newInstance stores the
 * id under "id" and the type under "type", and initEvent attaches no listeners.
 */
package com.gz.book.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gz.book.R;

public class OrgDetailFragment extends DetailFragment {

    public static OrgDetailFragment newInstance(int id, String type){
        OrgDetailFragment detailFragment = new OrgDetailFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("type", type);
        detailFragment.setArguments(args);
        return detailFragment;
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container) {
        contentView = inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override
    protected void initEvent() {

    }
}
