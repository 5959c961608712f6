/*
 * Binds file nodes of a resource tree into rows of the item_file layout for a tree adapter. The
 * constructor looks up the two purchase-button labels once. provideViewHolder keeps the adapter's
 * listener in a field that every holder's click handlers read when a view is tapped. bindView
 * fills a recycled holder from the node's ResLibData and stores the node as the tag of each
 * clickable view, so a handler knows which node was tapped. Favorite and downloaded icons are
 * tinted with the brand colour through GetDrawable, and the row's indentation depends on whether
 * the node is a root.
 */
package com.ElneZa.MemberSuite.treeview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ElneZa.MemberSuite.R;
import com.ElneZa.MemberSuite.bean.reslib.ResFileType;
import com.ElneZa.MemberSuite.bean.reslib.ResLibData;
import com.ElneZa.MemberSuite.utility.CommonActivity;
import com.ElneZa.MemberSuite.utility.CommonFunctions;
import com.ElneZa.MemberSuite.utility.Constants;
import com.ElneZa.MemberSuite.utility.FileTypeIcon;
import com.ElneZa.MemberSuite.utility.MainFragment;
import com.ElneZa.MemberSuite.utility.MaterialButtonPlus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class FileNodeBinder2 extends TreeViewBinder<FileNodeBinder2.ViewHolder> {
    private RequestManager imageLoader;
    private Context context;

    /**
     * A single field shared by all holders, read only when a view is clicked, so whichever
     * listener provideViewHolder stored last receives every click.
     */
    private TreeViewAdapter.OnTreeNodeListener onTreeNodeListener;

    /**
     * Localised labels resolved once here, so bindView does not repeat the lookup for each row.
     */
    private String APP_Purchase_now;
    private String APP_Purchased;

    public FileNodeBinder2(Context context) {
        this.context = context;

        imageLoader = Glide.with(context);

        APP_Purchase_now = CommonActivity.getMessage(context, "APP_Purchase_now");
        APP_Purchased = CommonActivity.getMessage(context, "APP_Purchased");
    }

    @Override
    public ViewHolder provideViewHolder(View itemView, TreeViewAdapter.OnTreeNodeListener onTreeNodeListener) {
        this.onTreeNodeListener = onTreeNodeListener;

        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {

        // Requires every node bound here to hold a ResFileType; any other content fails this cast
        // with a ClassCastException.
        ResLibData resLibData = ((ResFileType) node.getContent()).resLib;

        holder.tvName.setText(resLibData.getResourceTitle());
        // Both branches set the icon because holders are recycled; the plain resource resets a
        // tint left by a previously bound favorite node.
        if (resLibData.isResourceFavorite()) {
            holder.img_favorite.setImageDrawable(GetDrawable(R.drawable.ic_star_2, MainFragment.brandcolor).mutate());
        } else {
            holder.img_favorite.setImageResource(R.drawable.ic_favorite);
        }

        // Click listeners recover the node from this tag, so it must be reset on every bind or a
        // recycled row would act on its old node.
        holder.img_favorite.setTag(node);

        if (resLibData.isDOWNLOADED()) {
            holder.img_download.setImageDrawable(GetDrawable(R.drawable.ic_download, MainFragment.brandcolor).mutate());
        } else {
            holder.img_download.setImageResource(R.drawable.ic_download);
        }

        holder.img_download.setTag(node);
        holder.btnPurchaseStatus.setTag(node);

        // Locked resources show only the lock; the download and favorite actions are hidden until
        // the resource is unlocked.
        if (resLibData.isIS_LOCKED()) {
            holder.img_lock.setVisibility(View.VISIBLE);
            holder.img_download.setVisibility(View.GONE);
            holder.img_favorite.setVisibility(View.GONE);
        } else {
            holder.img_lock.setVisibility(View.GONE);
            holder.img_download.setVisibility(View.VISIBLE);
            holder.img_favorite.setVisibility(View.VISIBLE);
        }

        // The button appears only for non-complimentary resources that have both an AMS URL and an
        // AMS ID; a resource with an ID but an empty URL gets no button.
        if (!resLibData.isIS_COMPLIMANTORY_FOR_FOLDER_VIEW() && CommonFunctions.HasValue(resLibData.getAmsResourceUrl())
                && CommonFunctions.HasValue(resLibData.getAmsResourceId())) {
            //BUTTONS
            holder.btnPurchaseStatus.setVisibility(View.VISIBLE);
            // Only the text "true", in any case, counts as purchased; null, empty or any other
            // value shows "Purchase now" on the brand colour.
            if (CommonFunctions.HasValue(resLibData.getAmsResourcePurchased()) && resLibData.getAmsResourcePurchased().equalsIgnoreCase("true")) {
                holder.btnPurchaseStatus.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.btn_purchased_res)));
                holder.btnPurchaseStatus.setText(APP_Purchased);
            } else {
                holder.btnPurchaseStatus.setBackgroundTintList(ColorStateList.valueOf(Constants.brandcolor));
                holder.btnPurchaseStatus.setText(APP_Purchase_now);
            }
        } else {
            holder.btnPurchaseStatus.setVisibility(View.GONE);
        }

        //FILE TYPE
        if (CommonFunctions.HasValue(resLibData.getFileName())) {
            String fileExt = CommonFunctions.getFileExtension(resLibData.getFileName());
            holder.img_file.setImageResource(FileTypeIcon.getIcon(fileExt));
        } else {
            holder.img_file.setImageResource(FileTypeIcon.getIcon(""));
        }

        // The cast assumes ll_file sits in a FrameLayout; the button's params below likewise
        // assume a ConstraintLayout parent.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.ll_file.getLayoutParams();

        // Child rows shift the file row 20dp and the button 55dp from the left; root rows use 0dp
        // and 30dp. Button margins are set only while it is visible, since a hidden button takes
        // no space.
        if (!node.isRoot()) {
            params.setMargins(CommonFunctions.convertDpToPixel(20, context), 0, 0, 0);
            holder.ll_file.setLayoutParams(params);
            if (holder.btnPurchaseStatus.getVisibility() == View.VISIBLE) {
                ConstraintLayout.LayoutParams buttonLayOutParams = (ConstraintLayout.LayoutParams) holder.btnPurchaseStatus.getLayoutParams();
                buttonLayOutParams.setMargins(CommonFunctions.convertDpToPixel(55, context), CommonFunctions.convertDpToPixel(5, context), 0, 0);
                holder.btnPurchaseStatus.setLayoutParams(buttonLayOutParams);
            }
        } else {
            params.setMargins(0, 0, 0, 0);
            holder.ll_file.setLayoutParams(params);
            if (holder.btnPurchaseStatus.getVisibility() == View.VISIBLE) {
                ConstraintLayout.LayoutParams buttonLayOutParams = (ConstraintLayout.LayoutParams) holder.btnPurchaseStatus.getLayoutParams();
                buttonLayOutParams.setMargins(CommonFunctions.convertDpToPixel(30, context), CommonFunctions.convertDpToPixel(5, context), 0, 0);
                holder.btnPurchaseStatus.setLayoutParams(buttonLayOutParams);
            }
        }
    }

    /**
     * Non-static, so its click handlers can read the binder's onTreeNodeListener field.
     */
    public class ViewHolder extends TreeViewBinder.ViewHolder {
        public TextView tvName;
        public ImageView img_download;
        public ImageView img_favorite;
        public ImageView img_file;
        public ImageView img_new;
        public ImageView img_lock;
        public LinearLayout ll_file;
        public MaterialButtonPlus btnPurchaseStatus;

        public ViewHolder(View rootView) {
            super(rootView);
            this.tvName = rootView.findViewById(R.id.tv_name);
            this.tvName.setTag("donotchangefont");
            this.img_download = rootView.findViewById(R.id.img_download);
            this.img_favorite = rootView.findViewById(R.id.img_favorite);
            this.img_file = rootView.findViewById(R.id.img_file);
            this.img_new = rootView.findViewById(R.id.img_new);
            this.img_lock = rootView.findViewById(R.id.img_lock);
            ll_file = rootView.findViewById(R.id.ll_file);

            btnPurchaseStatus = rootView.findViewById(R.id.btnPurchaseStatus);
            // The purchase button calls performDownload, the same action as the download icon,
            // with the node from its tag.
            btnPurchaseStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TreeNode itemNode = (TreeNode) v.getTag();
                    onTreeNodeListener.performDownload(itemNode);
                }
            });

            img_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TreeNode itemNode = (TreeNode) v.getTag();
                    onTreeNodeListener.performFavorite(itemNode);
                }
            });

            img_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TreeNode itemNode = (TreeNode) v.getTag();
                    onTreeNodeListener.performDownload(itemNode);
                }
            });
        }
    }

    /**
     * Loads drawableRes and tints it with SRC_IN. Its shape's alpha is kept and filled with
     * brandColor.
     */
    public Drawable GetDrawable(int drawableRes, int brandColor) {
        Drawable drawable;
        // The theme-aware getDrawable overload exists from API 21; older versions use the unthemed
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // mutate gives this drawable its own state, so the colour filter set below does not
            // tint other drawables loaded from the same resource.
            drawable = context.getResources().getDrawable(drawableRes, context.getTheme()).mutate();
        } else {
            drawable = context.getResources().getDrawable(drawableRes).mutate();
        }

        drawable.setColorFilter(brandColor, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    @Override
    public int getLayoutId() {
        // Layout created for each row; it must contain every view id the ViewHolder constructor
        // looks up.
        return R.layout.item_file;
    }
}
