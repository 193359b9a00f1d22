/*
 * Supplies a pager with an effectively endless run of identical pages inflated from rcl_room_item.
 * Each bound holder is stored in mapHolder under its position. updateFragment later uses that map
 * to clear the background of one page and give the next page live_bg. A static isFirst flag makes
 * the first bind across every adapter instance show no background, and clearFlag re-arms it.
 * updateFragment only logs until onCreateViewHolder has run at least once, because it checks the
 * last created holder.
 */
package zyxd.fish.live.ui.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import zyxd.fish.live.R;

public class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.ViewHolder> {

    private View view;
    private ViewHolder viewHolder;
    /**
     * Static, so it is shared by all instances of this adapter: only one bind in the whole process
     * gets the empty background until clearFlag is called.
     */
    private static Boolean isFirst = true;
    /**
     * Position-to-holder lookup filled by onBindViewHolder and read by updateFragment; positions
     * never bound are simply absent.
     */
    private HashMap<Integer,ViewHolder> mapHolder = new HashMap<>();

    ViewPagerAdapter(){

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.i("onPageSelected","onCreateViewHolder");
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rcl_room_item,parent,false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Recorded before styling so updateFragment can reach this page by its position later.
        mapHolder.put(position,holder);
        if(isFirst){
            holder.itemView.findViewById(R.id.rcl_room).setBackground(null);
            isFirst = false;
        }else {
            holder.itemView.findViewById(R.id.rcl_room).setBackgroundResource(R.mipmap.live_bg);
        }
        Log.i("onPageSelected","onBindViewHolder position="+position);
    }

    /**
     * ss is a page position. For example, ss=3 clears the background of page 3 and sets live_bg on
     * page 4; a position with no stored holder is skipped. It styles the item root, not the
     * rcl_room child that onBindViewHolder styles.
     */
    public void updateFragment(int ss){
        if(viewHolder!=null){
            ViewHolder lastViewHolder = mapHolder.get(ss);
            Log.i("onPageSelected","updateFragment");
            if(lastViewHolder!=null){
             lastViewHolder.itemView.setBackground(null);
            }

            ViewHolder nextViewHolder = mapHolder.get(ss+1);
            if(nextViewHolder!=null){
                nextViewHolder.itemView.setBackgroundResource(R.mipmap.live_bg);
            }
        }else {
            Log.i("onPageSelected","viewHolder is null");
        }
    }

    public void clearFlag(){
        isFirst = true;
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE lets the user keep swiping without reaching an end.
        return Integer.MAX_VALUE;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
            Log.i("onPageSelected","ViewHolder的构造函数"+isFirst);
        }
    }
}
