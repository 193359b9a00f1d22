/*
 * Keeps a dialog's root view and finds child views by id, caching each found view in a SparseArray
 * of weak references so repeat lookups skip findViewById. setText and setOnClickListener go
 * through getView and do nothing when the id is not found.
 */
package com.callenia.baselibrary.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

class DialogViewHelper {

    private View mContentView = null;

    private SparseArray<WeakReference<View>> mViews = new SparseArray<>();

    public DialogViewHelper(){

    }

    public DialogViewHelper(Context context, int viewLayoutResId){
        this();
        mContentView = LayoutInflater.from(context).inflate(viewLayoutResId, null);
    }

    public void setText(int viewId, CharSequence text){
        TextView tv = getView(viewId);
        if(tv != null){
            tv.setText(text);
        }
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener){
        View view = getView(viewId);
        if(view != null){
            view.setOnClickListener(listener);
        }
    }

    /**
     * Unchecked cast: a wrong T compiles but throws ClassCastException at the caller.
     */
    public <T extends View> T getView(int viewId){
        WeakReference<View> viewReference = mViews.get(viewId);
        View view = null;
        if(viewReference != null){
            view = viewReference.get();
        }
        // Covers both an id never cached and a cached view that was garbage collected;
        // mContentView must already be set by the inflating constructor or setContentView.
        if(view == null){
            view = mContentView.findViewById(viewId);
            if(view != null){
                mViews.put(viewId, new WeakReference<>(view));
            }
        }

        return (T)view;
    }
    /**
     * mViews is not cleared here, so ids cached from an earlier root keep returning those views
     * while they are still alive.
     */
    public void setContentView(View view){
        this.mContentView = view;
    }

    public View getContentView(){
        return this.mContentView;
    }
}
