package com.ElneZa.MemberSuite.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the tree: its content, the layout of the binder that shows it, and its children.
 */
public class TreeNode<T> {

    private final T content;
    private final int layoutId;
    private TreeNode parent;
    private final List<TreeNode> childList = new ArrayList<>();

    public TreeNode(T content, int layoutId) {
        this.content = content;
        this.layoutId = layoutId;
    }

    public T getContent() {
        return content;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public List<TreeNode> getChildList() {
        return childList;
    }

    public void addChild(TreeNode node) {
        node.parent = this;
        childList.add(node);
    }

    /**
     * A node with no parent sits at the top level.
     */
    public boolean isRoot() {
        return parent == null;
    }
}
