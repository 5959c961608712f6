/*
 * Abstract row presenter for TreeViewAdapter: getLayoutId picks the nodes it serves,
 * provideViewHolder wraps the inflated view, and bindView fills that view for one node.
 */
package com.ElneZa.MemberSuite.treeview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the nodes whose layout is getLayoutId().
 */
public abstract class TreeViewBinder<VH extends RecyclerView.ViewHolder> {

    public abstract int getLayoutId();

    public abstract VH provideViewHolder(View itemView, TreeViewAdapter.OnTreeNodeListener onTreeNodeListener);

    public abstract void bindView(VH holder, int position, TreeNode node);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View rootView) {
            super(rootView);
        }
    }
}
