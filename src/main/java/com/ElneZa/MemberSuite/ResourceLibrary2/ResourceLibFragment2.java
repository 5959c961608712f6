/*
 * Lists the resource library as a one-level tree of folders and file rows. onCreateView works out
 * the admin flag, loads the downloaded ids and, for a signed-in member, requests the settings. The
 * settings callback stores the base path and then asks for the first 100 resources, and the
 * resources callback builds the tree. Each request is kept in callObject so that a 401 can fetch a
 * new token and onTokenReceived can send that request again. Tapping a row opens the detail
 * screen; the favourite action changes the flag on the server first, then locally.
 */
package com.ElneZa.MemberSuite.ResourceLibrary2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElneZa.MemberSuite.AppSharedPref;
import com.ElneZa.MemberSuite.R;
import com.ElneZa.MemberSuite.bean.ErrorInfo;
import com.ElneZa.MemberSuite.bean.UserInfo;
import com.ElneZa.MemberSuite.bean.reslib.FavoriteBean;
import com.ElneZa.MemberSuite.bean.reslib.ResFileType;
import com.ElneZa.MemberSuite.bean.reslib.ResLibBean;
import com.ElneZa.MemberSuite.bean.reslib.ResLibCatData;
import com.ElneZa.MemberSuite.bean.reslib.ResLibData;
import com.ElneZa.MemberSuite.bean.reslib.ResLibReqDataBean;
import com.ElneZa.MemberSuite.bean.reslib.ResLibSettingsBean;
import com.ElneZa.MemberSuite.bean.reslib.RetrofitCallObject;
import com.ElneZa.MemberSuite.parser.UserInfoParser;
import com.ElneZa.MemberSuite.repositories.ResourceLibRepository;
import com.ElneZa.MemberSuite.repositories.TokenRepository;
import com.ElneZa.MemberSuite.treeview.FileNodeBinder2;
import com.ElneZa.MemberSuite.treeview.TreeNode;
import com.ElneZa.MemberSuite.treeview.TreeViewAdapter;
import com.ElneZa.MemberSuite.treeview.TreeViewBinder;
import com.ElneZa.MemberSuite.utility.CommonFunctions;
import com.ElneZa.MemberSuite.utility.CustomDialog;
import com.ElneZa.MemberSuite.utility.MainFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The resource library in folders: each resource under the folder of its first category, or at the
 * top when it has none. It loads the settings (the base path of files and thumbnails) first, then
 * the resources.
 */
public class ResourceLibFragment2 extends MainFragment implements TreeViewAdapter.OnTreeNodeListener, TokenRepository.TokenListener {

    // The resource whose detail screen is open; the detail screen updates it.
    public static ResLibData resLibDataDetail;

    /**
     * Holds a file-row binder and a folder-row binder, with this fragment as the listener for row
     * actions; showResources replaces its roots.
     */
    private TreeViewAdapter adapter;
    /**
     * Each add and contains call on this list is synchronized on the list itself.
     */
    private final List<String> downloadedResIds = Collections.synchronizedList(new ArrayList<>());
    /**
     * Holds the latest request sent. Each new request overwrites it, so after a token refresh only
     * the most recent request is sent again.
     */
    private RetrofitCallObject callObject;
    /**
     * Unlocks member-only resources in showResources even when the member's security level is
     * below 7.
     */
    private boolean IS_ADMIN = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_res_lib, container, false);
        RecyclerView rv_resources = view.findViewById(R.id.rv_resources);
        rv_resources.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TreeViewAdapter(Arrays.asList(new FileNodeBinder2(getContext()), new FolderNodeBinder()), this);
        rv_resources.setAdapter(adapter);

        // The same admin rule as the detail screen.
        UserInfoParser userDB = new UserInfoParser(getContext());
        UserInfo memberInfo = userDB.getUserFromID(GetUserID());
        userDB.close();
        String ADMIN_IDS = getOrg("ADMIN_IDS");
        // A member missing from the local store is never admin. ADMIN_IDS is matched with
        // String.contains, which is a substring test on the whole setting, not a lookup in a split
        // list.
        IS_ADMIN = memberInfo != null && memberInfo.IS_ADMIN && CommonFunctions.HasValue(ADMIN_IDS) && ADMIN_IDS.contains(memberInfo.ID);

        // The downloaded ids are loaded here, before the settings request is started.
        new ResourceLibRepository().getDownloadedIds(getContext(), downloadedResIds);
        // Nothing loads until a member is signed in; Home reloads this screen after sign-in.
        if (CommonFunctions.HasValue(GetUserID())) {
            // Starts the chain that loads settings first, then resources from settingsCallback.
            callObject = new ResourceLibRepository().retrieveSettings(settingsCallback);
        }
        return view;
    }

    private final Callback<ResLibSettingsBean> settingsCallback = new Callback<ResLibSettingsBean>() {
        @Override
        public void onResponse(Call<ResLibSettingsBean> call, Response<ResLibSettingsBean> response) {
            // Only a reply with a body continues the chain. Of the other replies, only a 401 leads
            // to a token refresh; any other code leaves the list empty.
            if (response.body() != null) {
                // Stored before the resources request so that paths can be joined to this base
                // path before any row is shown.
                AppSharedPref.putString(AppSharedPref.RES_LIB_BASE_PATH, response.body().getBasePath());
                ResLibReqDataBean reqDataBean = new ResLibReqDataBean();
                // Only page 1 with a limit of 100 is requested; no later page is fetched, so a
                // library of 150 resources shows its first 100.
                reqDataBean.setPage(1);
                reqDataBean.setLimit(100);
                // Replaces the settings request in callObject, so a 401 on this call makes the
                // resources request the one sent again.
                callObject = new ResourceLibRepository().retrieveResourcesData(reqDataBean, resourcesCallback);
            } else if (response.code() == 401) {
                new TokenRepository().retrieveToken(getContext(), ResourceLibFragment2.this);
            }
        }

        // A network failure ends the chain: nothing is shown and no retry is made.
        @Override
        public void onFailure(Call<ResLibSettingsBean> call, Throwable t) {
        }
    };

    private final Callback<ResLibBean> resourcesCallback = new Callback<ResLibBean>() {
        @Override
        public void onResponse(Call<ResLibBean> call, Response<ResLibBean> response) {
            // Needs both a body and a data list; an empty list still refreshes the tree, leaving
            // it with no rows.
            if (response.body() != null && response.body().getData() != null) {
                showResources(response.body().getData());
            } else if (response.code() == 401) {
                new TokenRepository().retrieveToken(getContext(), ResourceLibFragment2.this);
            }
        }

        @Override
        public void onFailure(Call<ResLibBean> call, Throwable t) {
        }
    };

    /**
     * Builds the roots in API order: a folder joins the roots the first time its category id is
     * seen and collects every later resource of that category, while resources without a category
     * sit among the folders as plain rows. For example, A (category X), B (no category) and C
     * (category X) give the roots [folder X holding A and C, B].
     */
    private void showResources(List<ResLibData> resources) {
        // The member's security level; 7 or above bypasses the member-only lock and allows the
        // complimentary flag.
        int security = GetUserSecurity();
        List<TreeNode> roots = new ArrayList<>();
        Map<String, TreeNode> folders = new LinkedHashMap<>();
        for (ResLibData resLibData : resources) {
            // The flags are written onto the API objects themselves, the same objects the file
            // rows and the detail screen receive.
            resLibData.setDOWNLOADED(downloadedResIds.contains(resLibData.getId()));
            // The detail screen's lock and complimentary rules.
            resLibData.setIS_LOCKED(CommonFunctions.HasValue(resLibData.getResourceSecurity())
                    && resLibData.getResourceSecurity().equalsIgnoreCase("member") && security < 7 && !IS_ADMIN);
            // Requires security 7 or above and the text "true" in any letter case; for example,
            // security 5 with "TRUE" gives false. Admin status plays no part here.
            resLibData.setIS_COMPLIMANTORY_FOR_FOLDER_VIEW(security >= 7 && CommonFunctions.HasValue(resLibData.getComplimentaryPaidResource())
                    && resLibData.getComplimentaryPaidResource().equalsIgnoreCase("true"));

            TreeNode<ResFileType> fileNode = new TreeNode<>(new ResFileType(resLibData), R.layout.item_file);
            // Only the first category counts, so a resource in several categories appears under
            // one folder only.
            if (resLibData.getCategoryList() != null && resLibData.getCategoryList().size() > 0) {
                ResLibCatData category = resLibData.getCategoryList().get(0);
                resLibData.setCategoryObj(category);
                // Folders are keyed by category id, not by name, so two categories with the same
                // name give two folders.
                TreeNode folder = folders.get(category.getId());
                if (folder == null) {
                    folder = new TreeNode<>(category.getCategoryName(), R.layout.item_dir);
                    folders.put(category.getId(), folder);
                    roots.add(folder);
                }
                folder.addChild(fileNode);
            } else {
                roots.add(fileNode);
            }
        }
        // Replaces the whole tree with the new roots.
        adapter.refresh(roots);
    }

    /**
     * Opens the detail screen of the row's resource, where opening, downloading and purchasing are
     * decided.
     */
    @Override
    public void performDownload(TreeNode node) {
        resLibDataDetail = ((ResFileType) node.getContent()).resLib;
        // Replaces this fragment in R.id.container and adds the change to the back stack, so Back
        // returns to the list.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.container, new ResLibDetailFragment().newInstance(resLibDataDetail))
                .addToBackStack(null).commit();
    }

    @Override
    public void performFavorite(TreeNode node) {
        final ResLibData resLibData = ((ResFileType) node.getContent()).resLib;
        FavoriteBean body = new FavoriteBean();
        // The requested state is the opposite of the current one, but the row changes only after
        // the server answers.
        final boolean favorite = !resLibData.isResourceFavorite();
        body.setFavorite(favorite);
        body.setResourceId(resLibData.getId());
        callObject = new ResourceLibRepository().updateFavorite(body, new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Any other code, or a network failure, leaves the flag, the local store and the
                // list unchanged.
                if (response.code() == 200) {
                    resLibData.setResourceFavorite(favorite);
                    // Copies the new flag into the local store for this resource id.
                    new ResourceLibRepository().updateFavoriteStatusDB(getContext(), resLibData.getId(), resLibData.isResourceFavorite());
                    // Rebinds every row so that the changed flag is shown.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
    }

    @Override
    public void onTokenReceived(String token) {
        // Sends again whatever request callObject holds at this moment: the settings, the
        // resources or a favourite update.
        new ResourceLibRepository().executePendingReq(callObject);
    }

    /**
     * Without a token the library cannot load: the message is shown, then the sign-in screen.
     */
    @Override
    public void onTokenError(ErrorInfo errorInfo) {
        // The dialog has no title and one OK button; sign-in starts only when that button is
        // pressed.
        new CustomDialog().showAlert(getContext(), "", errorInfo.getERROR_MESSAGE(), getMessage(getContext(), "APP_OK"), new CustomDialog.AlertButtonListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                dialog.dismiss();
                startLoginActivityForResult();
            }
        });
    }

    /**
     * A folder row: the category's name.
     */
    static class FolderNodeBinder extends TreeViewBinder<TreeViewBinder.ViewHolder> {

        @Override
        public int getLayoutId() {
            return R.layout.item_dir;
        }

        @Override
        public ViewHolder provideViewHolder(View itemView, TreeViewAdapter.OnTreeNodeListener onTreeNodeListener) {
            // Folder rows take no actions, because the listener is not passed to their holder.
            return new ViewHolder(itemView);
        }

        @Override
        public void bindView(ViewHolder holder, int position, TreeNode node) {
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText((String) node.getContent());
        }
    }
}
