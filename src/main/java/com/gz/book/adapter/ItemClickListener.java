/*
 * Callback the adapters use to report a tapped row's view and layout position.
 */
package com.gz.book.adapter;

import android.view.View;

public interface ItemClickListener {

	public void OnItemClick(View v,int pos);
	
}
