/*
 * Flattens a tree of TreeNode into a RecyclerView list, with each node followed by all its
 * descendants. Each row goes to the TreeViewBinder whose layout id matches the node's. The layout
 * id also serves as the view type, so onCreateViewHolder can inflate it directly. Changes to the
 * tree appear only after refresh is called with the roots.
 */
package com.ElneZa.MemberSuite.treeview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tree as a list, each node followed by its children, each row by the binder of its
 * layout.
 */
public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * binderFor searches these in order, and the first binder with a matching layout id wins.
     */
    private final List<? extends TreeViewBinder> binders;
    private final OnTreeNodeListener onTreeNodeListener;
    /**
     * refresh rebuilds this list from scratch; every node is shown, because nothing is kept as
     * collapsed.
     */
    private final List<TreeNode> displayNodes = new ArrayList<>();

    public TreeViewAdapter(List<? extends TreeViewBinder> binders, OnTreeNodeListener onTreeNodeListener) {
        this.binders = binders;
        this.onTreeNodeListener = onTreeNodeListener;
    }

    public void refresh(List<TreeNode> roots) {
        displayNodes.clear();
        addNodes(roots);
        notifyDataSetChanged();
    }

    /**
     * Depth-first, with each parent before its children: roots A (children B, C) and D give A, B,
     * C, D.
     */
    private void addNodes(List<TreeNode> nodes) {
        for (TreeNode node : nodes) {
            displayNodes.add(node);
            addNodes(node.getChildList());
        }
    }

    private TreeViewBinder binderFor(int layoutId) {
        for (TreeViewBinder binder : binders) {
            if (binder.getLayoutId() == layoutId) {
                return binder;
            }
        }
        // A node whose layout no binder serves fails here, when its holder is created or bound.
        throw new IllegalStateException("No binder for layout " + layoutId);
    }

    @Override
    public int getItemViewType(int position) {
        return displayNodes.get(position).getLayoutId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Every holder gets the same listener, through which its row reports download and
        // favourite actions.
        return binderFor(viewType).provideViewHolder(view, onTreeNodeListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TreeNode node = displayNodes.get(position);
        binderFor(node.getLayoutId()).bindView(holder, position, node);
    }

    @Override
    public int getItemCount() {
        return displayNodes.size();
    }

    public interface OnTreeNodeListener {
        void performDownload(TreeNode node);

        void performFavorite(TreeNode node);
    }
}
