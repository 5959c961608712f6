/*
 * Shows the detail screen for one resource-library item passed in as a serialized argument, and
 * handles favoriting, opening and downloading it. onCreateView reads the argument, works out
 * whether the user counts as an admin, wires the views to one shared click listener and hands a
 * list to the repository to collect downloaded ids; onViewCreated then calls bindData, which fills
 * the views from resLibData and runs again when fresh purchase data arrives. A tap on the file
 * controls goes through performOnClickImage, which checks login, access rules and purchase state.
 * It then opens an external link, enlarges an image, opens a local file or starts a DownloadTask,
 * whose callbacks here record the download and open the result. Retrofit calls are kept in
 * callObject so that, after a 401, a token refresh can replay the pending request through
 * onTokenReceived.
 */
package com.ElneZa.MemberSuite.ResourceLibrary2;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ElneZa.MemberSuite.AppSharedPref;
import com.ElneZa.MemberSuite.Databases.AnalyticsDB;
import com.ElneZa.MemberSuite.InternetCall.DownloadTask;
import com.ElneZa.MemberSuite.R;
import com.ElneZa.MemberSuite.ResourceLibrary.PdfViewerActivity;
import com.ElneZa.MemberSuite.bean.ErrorInfo;
import com.ElneZa.MemberSuite.bean.UserInfo;
import com.ElneZa.MemberSuite.bean.reslib.CategoryImageObj;
import com.ElneZa.MemberSuite.bean.reslib.FavoriteBean;
import com.ElneZa.MemberSuite.bean.reslib.ResLibCatData;
import com.ElneZa.MemberSuite.bean.reslib.ResLibData;
import com.ElneZa.MemberSuite.bean.reslib.ResTagData;
import com.ElneZa.MemberSuite.bean.reslib.RetrofitCallObject;
import com.ElneZa.MemberSuite.bean.reslib.SingleResLibBean;
import com.ElneZa.MemberSuite.parser.UserInfoParser;
import com.ElneZa.MemberSuite.repositories.ResourceLibRepository;
import com.ElneZa.MemberSuite.repositories.TokenRepository;
import com.ElneZa.MemberSuite.utility.AndroidLog;
import com.ElneZa.MemberSuite.utility.CommonActivity;
import com.ElneZa.MemberSuite.utility.CommonFunctions;
import com.ElneZa.MemberSuite.utility.Constants;
import com.ElneZa.MemberSuite.utility.CustomDialog;
import com.ElneZa.MemberSuite.utility.CustomToast;
import com.ElneZa.MemberSuite.utility.FileProvider;
import com.ElneZa.MemberSuite.utility.FileTypeIcon;
import com.ElneZa.MemberSuite.utility.MainFragment;
import com.ElneZa.MemberSuite.utility.MaterialButtonPlus;
import com.ElneZa.MemberSuite.utility.TextViewPlus;
import com.ElneZa.MemberSuite.utility.htmltext.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the listener for both DownloadTask and TokenRepository, so download outcomes and token
 * refresh results both come back to this instance.
 */
public class ResLibDetailFragment extends MainFragment implements DownloadTask.DownloadTaskListner, TokenRepository.TokenListener {

    private final String TAG = ResLibDetailFragment.class.getSimpleName();
    private View view;
    /**
     * Item last shown in a purchase alert; getPurchasedResourcesData fetches fresh server data by
     * its id.
     */
    private ResLibData purchaseResourceObj;
    /**
     * Favorite value sent by the request in flight, held between the click and
     * updateFavoriteCallback.
     */
    private boolean requestedFavorite;
    private FlexboxLayout tagViewBox;

    private boolean downloadFile = false;

    /**
     * Prefix read once in onCreateView and joined to the relative thumbnail paths in bindData.
     */
    private String basePath;
    private RequestManager imageLoader;

    private TextViewPlus txt_author, txt_date, txt_title, txt_details, txt_file_name;
    private MaterialButtonPlus btnPurchaseStatus;
    private ImageView img_res, img_download, img_favorite, img_file,img_lock;
    /**
     * The item on screen; purchasedResCallback replaces it with the server copy, and bindData then
     * redraws from the new object.
     */
    private ResLibData resLibData;
    /**
     * Handed to the repository in onCreateView, appended to by onCompleted, and checked by
     * showDownloadStatus. The synchronizedList wrapper makes each single add or contains call
     * synchronized.
     */
    private List<String> downloadedResIds;
    /**
     * Starts as 5 and is replaced in onCreateView by the pixel size of 5 dp; used as the top and
     * bottom padding of each tag chip.
     */
    private int dp_5 = 5;
    /**
     * Localized texts fetched once by key through getMessage while the view is created.
     */
    private String  APP_Purchase_now, APP_Purchased, APP_Purshase_alert, APP_Purshase_alert_detail;
    /**
     * Latest repository call. onTokenReceived replays whichever request last set this, so each new
     * request replaces the one that would be retried.
     */
    private RetrofitCallObject callObject;

    /**
     * True only when the stored user has IS_ADMIN set and their ID occurs in the organization's
     * ADMIN_IDS value; it lifts the member-only lock in bindData and performOnClickImage.
     */
    boolean IS_ADMIN = false;

    /**
     * Stores the item under "res_detail" on this same instance and returns it, so callers build
     * the fragment first and then call this before it is attached.
     */
    public ResLibDetailFragment newInstance(ResLibData itemOfStore) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("res_detail", itemOfStore);
        setArguments(bundle);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent drops the layout params from the XML root, so the next line
        // sets match_parent in both directions.
        view = inflater.inflate(R.layout.fragment_res_lib_detail, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The argument is required in practice: updateAnalytics just below and bindData both
        // dereference resLibData.
        if (getArguments() != null && getArguments().containsKey("res_detail")) {
            resLibData = (ResLibData) getArguments().getSerializable("res_detail");
        }

        AppSharedPref.putBoolean(AppSharedPref.showAdds, false);

        basePath = AppSharedPref.getResLibBasePath();

        APP_Purchase_now = getMessage(getContext(), "APP_Purchase_now");
        APP_Purchased = getMessage(getContext(), "APP_Purchased");
        APP_Purshase_alert = getMessage(getContext(), "APP_Purshase_alert");
        APP_Purshase_alert_detail = getMessage(getContext(), "APP_Purshase_alert_detail");

        imageLoader = Glide.with(getContext());

        // Writes one CLICK analytics row each time onCreateView runs for this item.
        updateAnalytics();

        // Converts 5 dp to pixels for this device, replacing the initial value of 5.
        dp_5 = CommonFunctions.convertDpToPixel(5, getContext());

        UserInfoParser userDB = new UserInfoParser(getContext());
        UserInfo memberInfo = userDB.getUserFromID(GetUserID());
        userDB.close();

        // contains is a plain substring test on the whole ADMIN_IDS string, not a match against
        // separate entries.
        String ADMIN_IDS = getOrg("ADMIN_IDS");
        if (memberInfo != null) {
            if (memberInfo.IS_ADMIN) {
                if (CommonFunctions.HasValue(ADMIN_IDS) && (ADMIN_IDS.contains(memberInfo.ID))) {
                    IS_ADMIN = true;
                }
            }
        }

        img_res = view.findViewById(R.id.img_res);

        img_file = view.findViewById(R.id.img_file);

        img_lock=view.findViewById(R.id.img_lock);

        img_download = view.findViewById(R.id.img_download);
        // The download icon, the file name text and the purchase button all share clickListener,
        // which tells them apart by identity.
        img_download.setOnClickListener(clickListener);

        img_favorite = view.findViewById(R.id.img_favorite);
        img_favorite.setOnClickListener(clickListener);


        txt_title = view.findViewById(R.id.txt_title);
        txt_title.setTag("donotchangefont");

        txt_date = view.findViewById(R.id.txt_date);
        txt_date.setTag("donotchangefont");

        txt_author = view.findViewById(R.id.txt_author);
        txt_author.setTag("donotchangefont");

        txt_details = view.findViewById(R.id.txt_details);
        txt_details.setTag("donotchangefont");

        txt_file_name = view.findViewById(R.id.txt_file_name);
        txt_file_name.setTag("donotchangefont");
        // Tapping the file name or link text follows the same path as the download icon.
        txt_file_name.setOnClickListener(clickListener);

        tagViewBox = view.findViewById(R.id.tagViewBox);
        // WRAP lets tag chips flow onto new lines instead of being squeezed onto one row.
        tagViewBox.setFlexWrap(FlexWrap.WRAP);

        btnPurchaseStatus = view.findViewById(R.id.btnPurchaseStatus);
        btnPurchaseStatus.setTag("donotchangefont");
        btnPurchaseStatus.setOnClickListener(clickListener);

        // A new list is made on every onCreateView and handed to the repository to collect ids.
        downloadedResIds = Collections.synchronizedList(new ArrayList<>());
        new ResourceLibRepository().getDownloadedIds(getContext(), downloadedResIds);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindData();
    }

    private void bindData() {

        // Each text is set only when its value is present, so when bindData runs again after a
        // purchase refresh, an empty field keeps the previous text.
        if (CommonFunctions.HasValue(resLibData.getResourceTitle())) {
            txt_title.setText(resLibData.getResourceTitle());
        }

        if (CommonFunctions.HasValue(resLibData.getResourceDetail())) {
            txt_details.setText(resLibData.getResourceDetail());
        }

        if (CommonFunctions.HasValue(resLibData.getResourceReleaseDate())) {
            String localDate = CommonFunctions.convertDateResLib(resLibData.getResourceReleaseDate());
            txt_date.setText(localDate);
        }

        if (CommonFunctions.HasValue(resLibData.getAuthor())) {
            txt_author.setText(resLibData.getAuthor());
            txt_author.setVisibility(View.VISIBLE);
        } else {
            txt_author.setVisibility(View.GONE);
        }

        // Shows the file name, or falls back to the external link when there is no file name.
        if (CommonFunctions.HasValue(resLibData.getFileName())) {
            txt_file_name.setText(resLibData.getFileName());
        }else if(CommonFunctions.HasValue(resLibData.getExternalResourceLink())) {
            txt_file_name.setText(resLibData.getExternalResourceLink());
        }


        // The icon comes from the file name's extension; with no file name an empty extension is
        // passed to FileTypeIcon.
        if (CommonFunctions.HasValue(resLibData.getFileName())) {
            String fileExt = CommonFunctions.getFileExtension(resLibData.getFileName());
            img_file.setImageResource(FileTypeIcon.getIcon(fileExt));
        } else {
            img_file.setImageResource(FileTypeIcon.getIcon(""));
        }

        showFavoriteStatus();

        showDownloadStatus();

        showPurchaseStatus();


        // Locked when the security is "member" in any letter case, the user's security level is
        // below 7 and the user is not an admin. The same test blocks opening in
        // performOnClickImage, and here it hides the download and favorite icons.
        if (CommonFunctions.HasValue(resLibData.getResourceSecurity()) && resLibData.getResourceSecurity().equalsIgnoreCase("member") &&
                GetUserSecurity()<7 && !IS_ADMIN) {
            img_lock.setVisibility(View.VISIBLE);
            img_download.setVisibility(View.GONE);
            img_favorite.setVisibility(View.GONE);
        }
        else{
            img_lock.setVisibility(View.GONE);
            img_download.setVisibility(View.VISIBLE);
            img_favorite.setVisibility(View.VISIBLE);
        }

        // Old chips are removed first, so running bindData again does not add the same tags twice.
        if (resLibData.getTagList() != null && resLibData.getTagList().size() > 0) {
            tagViewBox.setVisibility(View.VISIBLE);
            tagViewBox.removeAllViews();
            showTags(resLibData.getTagList(), tagViewBox);
        } else {
            tagViewBox.setVisibility(View.GONE);
        }


        // Only the first category's image is used as a fallback thumbnail.
        CategoryImageObj categoryImage = null;
        if (resLibData.getCategoryList() != null && resLibData.getCategoryList().size() > 0) {
            ResLibCatData category = resLibData.getCategoryList().get(0);
            if (category != null && category.getCategoryImageObj() != null) {
                categoryImage = category.getCategoryImageObj();
            }
        }

        // Precedence: the item's own thumbnail, else the first category's thumbnail, else null.
        // With a null url and only a placeholder set, Glide shows that placeholder.
        String url = null;
        if (CommonFunctions.HasValue(resLibData.getThumbnailPath())) {
            url = basePath + resLibData.getThumbnailPath();
        } else if (categoryImage != null) {
            if (CommonFunctions.HasValue(categoryImage.getThumbnailPath())) {
                url = basePath + categoryImage.getThumbnailPath();
            }
        }

        // Center-crop runs before the 10 dp rounded corners, so the corners are cut from the
        // cropped image at its final size.
        RequestBuilder<Drawable> requestBuilder = imageLoader.load(url).transform(new CenterCrop(),
                new RoundedCorners(CommonFunctions.convertDpToPixel(10, getContext())));

        requestBuilder.placeholder(R.drawable.img_res_placeholder_list).into(img_res);
    }

    /**
     * A favorite shows the star tinted with brandcolor; otherwise the plain favorite icon is
     * shown.
     */
    private void showFavoriteStatus() {
        if (resLibData.isResourceFavorite()) {
            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other uses of the same resource.
            Drawable favDrawable = GetDrawable(R.drawable.ic_star_2, brandcolor).mutate();
            img_favorite.setImageDrawable(favDrawable);
        } else {
            img_favorite.setImageResource(R.drawable.ic_favorite);
        }
    }

    private void showDownloadStatus() {
        // A downloaded item shows the download icon tinted with brandcolor. Otherwise the same
        // icon is set untinted from the resource.
        if (downloadedResIds != null && downloadedResIds.contains(resLibData.getId())) {
            Drawable downloadDrawable = GetDrawable(R.drawable.ic_download, brandcolor).mutate();
            img_download.setImageDrawable(downloadDrawable);
        } else {
            img_download.setImageResource(R.drawable.ic_download);
        }
    }

    /**
     * Hides the purchase button in every case.
     */
    private void showPurchaseStatus() {
        btnPurchaseStatus.setVisibility(View.GONE);
    }

    /**
     * Inflates one tag_view_event per tag with a null parent, pads it by dp_5 top and bottom, and
     * tags the card with the tag name.
     */
    private void showTags(List<ResTagData> tags, FlexboxLayout flexBox) {
        for (int i = 0; i < tags.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View child = inflater.inflate(R.layout.tag_view_event, null);
            MaterialCardView cardView = child.findViewById(R.id.card_view);
            LinearLayout root = child.findViewById(R.id.ll_tag_root);
            root.setPadding(0, dp_5, 0, dp_5);
            TextView txtTag = child.findViewById(R.id.txtTag);
            txtTag.setTag("donotchangefont");
            String name = tags.get(i).getTagName();
            txtTag.setText(name);
            cardView.setTag(name);
            flexBox.addView(child);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Favorite taps need a network connection; the request sends the inverted current
            // state.
            if (v == img_favorite) {
                if (CommonFunctions.checkNetworkRechability(getContext())) {
                    FavoriteBean body = new FavoriteBean();
                    // Sends the toggled value, but local state only takes it after a 200
                    // response in updateFavoriteCallback.
                    requestedFavorite = !resLibData.isResourceFavorite();
                    body.setFavorite(requestedFavorite);
                    body.setResourceId(resLibData.getId());
                    // Kept so that a 401 followed by a token refresh can resend this same request.
                    callObject = new ResourceLibRepository().updateFavorite(body, updateFavoriteCallback);
                } else {
                    ShowAlert(getMessage(getContext(), "internetUnavailable"));
                }

            } else if (v == img_download || v == txt_file_name || v == btnPurchaseStatus) {
                // Every open or download path requires storage permission first; without it this
                // tap ends after the permission request.
                if (!CommonActivity.isStorageGranted()) {
                    requestStoragePermission();
                    return;
                }

                performOnClickImage();
            }
        }
    };
    private retrofit2.Callback<Void> updateFavoriteCallback = new retrofit2.Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // Only 200 and 401 are acted on; any other code leaves the icon and stored state
            // unchanged.
            if (response != null) {
                int code = response.code();
                if (code == 200) {
                    // Takes the value that was sent, so a second tap before the answer agrees with
                    // the server. The static detail object and the local database are then updated
                    // to match, so the list screen agrees with this one.
                    resLibData.setResourceFavorite(requestedFavorite);
                    ResourceLibFragment2.resLibDataDetail.setResourceFavorite(resLibData.isResourceFavorite());
                    new ResourceLibRepository().updateFavoriteStatusDB(getContext(), resLibData.getId(), resLibData.isResourceFavorite());

                    showFavoriteStatus();
                } else if (code == 401) {
                    // On a 401 a new token is fetched, and onTokenReceived replays callObject.
                    new TokenRepository().retrieveToken(getContext(), ResLibDetailFragment.this);
                }
            }
        }

        // A network failure is ignored, so the star keeps its old state.
        @Override
        public void onFailure(Call<Void> call, Throwable t) {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with request code 7010 reloads purchase data for purchaseResourceObj whatever
        // the result code is.
        if (requestCode == 7010) {
            getPurchasedResourcesData();
        }
    }

    @Override
    public void oncancel() {

    }

    @Override
    public void performOncreate() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onDismiss() {
        // Called after every download outcome, so a later click may download again.
        Constants.DownloadingFiles.remove(resLibData.getId());
    }



    /**
     * Order: login, then access and purchase rules, then the in-progress download check, then
     * choosing how to open the resource.
     */
    private void performOnClickImage() {
        if (!CommonFunctions.HasValue(GetUserID())) {
            startLoginActivityForResult();
            return;
        }


        // Complimentary only when the user's security level is 7 or more and the item's
        // complimentary flag is the string "true" in any letter case.
        boolean COMPLIMENTARY_MEMBER = GetUserSecurity() >= 7 && CommonFunctions.HasValue(resLibData.getComplimentaryPaidResource()) &&
                resLibData.getComplimentaryPaidResource().equalsIgnoreCase("true");

        // Free path: a complimentary user, or an item missing either the AMS url or the AMS id.
        // For example, an item with a url but an empty id takes this branch, and only the
        // member-only check applies.
        if (COMPLIMENTARY_MEMBER || !(CommonFunctions.HasValue(resLibData.getAmsResourceUrl()) && CommonFunctions.HasValue(resLibData.getAmsResourceId()))) {
            if (CommonFunctions.HasValue(resLibData.getResourceSecurity()) && resLibData.getResourceSecurity().equalsIgnoreCase("member") &&
                    GetUserSecurity()<7 && !IS_ADMIN) {
                ShowAlert(getMessage(getContext(), "memberOnlyResource"));
                return;
            }
        } else {
            // Paid path when not purchased. No security value shows the purchase alert. "member"
            // blocks levels below 7 and shows the alert otherwise. "public" shows the alert. Any
            // other security value continues to the open or download step.
            boolean purchased = CommonFunctions.HasValue(resLibData.getAmsResourcePurchased()) && resLibData.getAmsResourcePurchased().equalsIgnoreCase("true");
            if (!purchased) {
                if (!CommonFunctions.HasValue(resLibData.getResourceSecurity())) {
                    showPurchaseAlert(resLibData);
                    return;
                } else if (resLibData.getResourceSecurity().equalsIgnoreCase("member")) {
                    if (GetUserSecurity() < 7) {
                        ShowAlert(getMessage(getContext(), "memberOnlyResource"));
                        return;
                    } else {
                        showPurchaseAlert(resLibData);
                        return;
                    }
                } else if (resLibData.getResourceSecurity().equalsIgnoreCase("public")) {
                    showPurchaseAlert(resLibData);
                    return;
                }
            }
        }



        /**
         * Handling file downloading
         */
        // If resource file already downloading,
        // then show message Already Downloading
        if (Constants.DownloadingFiles.get(resLibData.getId()) != null) {
            ShowAlert(getMessage(getContext(), "APP_File_AlreadyDwld"));
            return;
        }


        // Sets SubCode for this item before any open or download branch runs.
        SubCode = getSubCodeValue(resLibData, resLibData.getId());


        File file = null;
        // file stays null when the item has no resource path; the final branch then reports the
        // file as not found.
        if (CommonFunctions.HasValue(resLibData.getResourcePath())) {
            // Local file for the resource path
            file = new ResourceLibRepository().getResourceFile(getContext(), AppSharedPref.getResLibBasePath() + resLibData.getResourcePath());
        }

        boolean isImageFile = false;

        // Counts as an image only when the MIME type contains "jpeg" or "png". The extension is
        // checked only when no MIME type is found, and then only "jpeg" and "png" match, so an
        // extension of "jpg" would not.
        if (CommonFunctions.HasValue(resLibData.getFileName())) {
            // Check whether file is Image or other document


            String mimeType = CommonFunctions.getMimeType(resLibData.getFileName());
            String ext = CommonFunctions.getFileExtension(resLibData.getFileName());

            if (CommonFunctions.HasValue(mimeType)) {
                if (mimeType.contains("jpeg") || mimeType.contains("png")) {
                    isImageFile = true;
                }

            } else if (CommonFunctions.HasValue(ext)) {
                if (ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("png")) {
                    isImageFile = true;
                }
            } else {
                isImageFile = false;
            }
        }

        // Precedence: an external link opens in the web view. An image is enlarged straight from
        // the remote path without downloading. Without a resource path there is no file. An
        // existing local file is opened. Anything else is downloaded.
        if (CommonFunctions.HasValue(resLibData.getExternalResourceLink())) {
            downloadFile = false;
            openURLInWebView(resLibData.getExternalResourceLink(), resLibData.getResourceTitle());
        } else if (isImageFile) {
            downloadFile = false;
            ImageUtils.enlargeImage(getContext(), AppSharedPref.getResLibBasePath() + resLibData.getResourcePath(), resLibData.getResourceTitle());
        } else if (file == null) {
            ShowAlert(getMessage(getContext(), "fileNotFound"));
        } else if (file.exists()) {
            openFileInApp(file);
        } else {
            // The local file is missing, so the download path starts and asks for login again if
            // needed.
            performDownloadFile();
        }

    }

    // Show the purchase alert message
    private void showPurchaseAlert(ResLibData item) {
        // The resource whose purchase data request code 7010 refreshes.
        purchaseResourceObj = item;
        // Shows the detailed purchase alert text.
        ShowAlert(APP_Purshase_alert_detail);
    }

    /**
     * Requires purchaseResourceObj to be set by an earlier purchase alert, since its id selects
     * the resource to fetch.
     */
    private void getPurchasedResourcesData() {
        if (CommonFunctions.checkNetworkRechability(getContext())) {
            callObject = new ResourceLibRepository().getResourceDataForId(purchaseResourceObj.getId(), purchasedResCallback);
        } else {
            ShowAlert(getMessage(getContext(), "internetUnavailable"));
        }
    }


    /**
     * Replaces the displayed item with the server copy. The AMS id, url and purchased fields are
     * copied to the static detail object only when non-empty, and then the screen is rebound.
     */
    private retrofit2.Callback<SingleResLibBean> purchasedResCallback = new retrofit2.Callback<SingleResLibBean>() {
        @Override
        public void onResponse(Call<SingleResLibBean> call, Response<SingleResLibBean> response) {
            if (response != null) {
                if (response.body() != null) {
                    SingleResLibBean bean = response.body();
                    if (bean != null && bean.getData() != null) {
                        AndroidLog.e(TAG, "Resources count : " + bean.getTotalCount());

                        // This local shadows the field of the same name, which is why the field is
                        // reached through ResLibDetailFragment.this.
                        ResLibData resLibData = bean.getData();

                        if (resLibData != null) {
                            ResLibDetailFragment.this.resLibData = resLibData;

                            if (CommonFunctions.HasValue(ResLibDetailFragment.this.resLibData.getAmsResourceId())) {
                                ResourceLibFragment2.resLibDataDetail.setAmsResourceId(ResLibDetailFragment.this.resLibData.getAmsResourceId());
                            }

                            if (CommonFunctions.HasValue(ResLibDetailFragment.this.resLibData.getAmsResourceUrl())) {
                                ResourceLibFragment2.resLibDataDetail.setAmsResourceUrl(ResLibDetailFragment.this.resLibData.getAmsResourceUrl());
                            }

                            if (CommonFunctions.HasValue(ResLibDetailFragment.this.resLibData.getAmsResourcePurchased())) {
                                ResourceLibFragment2.resLibDataDetail.setAmsResourcePurchased(ResLibDetailFragment.this.resLibData.getAmsResourcePurchased());
                            }

                            bindData();
                        }
                    }
                } else {
                    // A 401 is checked only when the body is null; other empty responses do
                    // nothing.
                    if (response.code() == 401) {
                        new TokenRepository().retrieveToken(getContext(), ResLibDetailFragment.this);
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<SingleResLibBean> call, Throwable t) {
        }
    };

    /**
     * Sends the user to login when there is no user id; otherwise opens the document and downloads
     * it if it is missing.
     */
    private void performDownloadFile() {
        if (!CommonFunctions.HasValue(GetUserID())) {
            startLoginActivityForResult();
            return;
        }
        openDocument(true);
    }

    /**
     * An external link wins even when a local file exists. Otherwise the MIME type is looked up
     * from the file's extension, PDFs go to the in-app viewer, and any other type goes to
     * whichever app handles ACTION_VIEW.
     */
    void openFileInApp(File file) {
        if (file.exists()) {

            if (CommonFunctions.HasValue(resLibData.getExternalResourceLink())) {
                openURLInWebView(resLibData.getExternalResourceLink(), resLibData.getResourceTitle());
            } else {

                try {
                    // The extension comes from the file URI; for a file named "Report.pdf" this is
                    // "pdf", which selects the PDF branch below.
                    String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
                    String mimeType = "";
                    if (ext != null) {
                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                    }

                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    Uri fileUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        fileUri = FileProvider.getUriForFile(getHomeInstance(), "com.AARC.AARC.provider", file);
                        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        fileUri = Uri.fromFile(file);
                    }

                    viewIntent.setDataAndType(fileUri, mimeType);

                    if (CommonFunctions.HasValue(ext) && ext.equalsIgnoreCase("pdf")) {

                        // The PDF viewer receives the URI under "uri" and the resource title under
                        // "header".
                        Intent pdfintent = new Intent(getContext(), PdfViewerActivity.class);
                        pdfintent.putExtra("uri", fileUri);
                        pdfintent.putExtra("header", resLibData.getResourceTitle());
                        startActivity(pdfintent);

                    } else {
                        startActivity(viewIntent);
                    }

                } catch (ActivityNotFoundException e) {
                    ShowAlert(getMessage(getContext(), "APP_No_app_found"));
                }
            }
        } else {
            ShowAlert(getMessage(getContext(), "fileNotFound"));
        }
    }

    /**
     * Rebuilds the local path from the base path and the resource path. An existing file opens at
     * once; otherwise a download runs when allowed, or only the missing-network alert is shown.
     */
    private void openDocument(boolean downloadIfNotExists) {
        File file = new ResourceLibRepository().getResourceFile(getContext(), AppSharedPref.getResLibBasePath() + resLibData.getResourcePath());

        if (file.exists()) {
            openFileInApp(file);
        } else if (downloadIfNotExists) {
            if (CommonFunctions.HasValue(resLibData.getExternalResourceLink())) {
                new CustomDialog().showAlertWithThreeButton(getContext(), "", getMessage(getContext(), "alertMediaFile"), getMessage(getContext(), "APP_Preview"),
                        getMessage(getContext(), "APP_Download"), getMessage(getContext(), "APP_Cancel"), new CustomDialog.AlertTwoButtonListener() {
                            @Override
                            public void onPositiveButtonClick(Dialog dialog) {
                                dialog.dismiss();

                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.parse(resLibData.getExternalResourceLink().replace(" ", "%20")), "video/*");
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    ShowAlert(getMessage(getContext(), "APP_No_app_found"));
                                }
                            }

                            @Override
                            public void onNegativeButtonClick(Dialog dialog) {
                                dialog.dismiss();

                                DownloadFile();
                            }
                        });
            } else {
                DownloadFile();
            }

        } else {
            if (!CommonFunctions.checkNetworkRechability(getContext())) {
                ShowAlert(getMessage(getContext(), "internetUnavailable"));
            }
        }
    }

    /**
     * Checks the network just before downloading so that no task starts offline.
     */
    private void DownloadFile() {
        if (!CommonFunctions.checkNetworkRechability(getContext())) {
            ShowAlert(getMessage(getContext(), "internetUnavailable"));
        } else {
            download();
        }
    }

    /**
     * Downloads into the same local path that openDocument checks, so a finished file is found on
     * the next tap.
     */
    private void download() {
        File location = new ResourceLibRepository().getResourceFile(getContext(), AppSharedPref.getResLibBasePath() + resLibData.getResourcePath());
        DownloadTask downloadTask = new DownloadTask(getContext(), location, 0L, 1);
        downloadTask.SetListner(this);
        // The task is registered under the resource id before it starts, so a second tap in
        // performOnClickImage sees it and shows the already-downloading message; onDismiss removes
        // it again.
        Constants.DownloadingFiles.put(resLibData.getId(), downloadTask);
        downloadTask.execute(AppSharedPref.getResLibBasePath() + resLibData.getResourcePath());
    }


    /**
     * Records the download in the database and in downloadedResIds, tints the icon through
     * showDownloadStatus, then opens the file.
     */
    @Override
    public void onCompleted(File file) {
        downloadFile = false;
        new ResourceLibRepository().insertResourceDownloaded(getContext(), resLibData);
        downloadedResIds.add(resLibData.getId());
        showDownloadStatus();
        openFileInApp(file);
    }




    /**
     * Resends the stored call with the new token.
     */
    @Override
    public void onTokenReceived(String token) {
        new ResourceLibRepository().executePendingReq(callObject);
    }

    /**
     * Code "21" logs the user out and, when there is a message, shows it with an OK button that
     * opens login. Code "02" shows the message as a toast, and "03" shows it in a dialog. Any
     * other code is ignored.
     */
    @Override
    public void onTokenError(ErrorInfo errorInfo) {
        String ERROR_CODE = errorInfo.getERROR_CODE();
        String ERROR_MESSAGE = errorInfo.getERROR_MESSAGE();

        if (CommonFunctions.HasValue(ERROR_CODE) && ERROR_CODE.equalsIgnoreCase("21")) {
            getHomeInstance().logoutOnError();
            getHomeInstance().onLoginLogoutReturn(LOGIN_REQUEST);
            getHomeInstance().mf.PerformLogout();

            if (CommonFunctions.HasValue(ERROR_MESSAGE)) {
                CustomDialog customDialog = new CustomDialog();
                customDialog.showAlert(getContext(), "", ERROR_MESSAGE, getMessage(getContext(), "APP_OK"), new CustomDialog.AlertButtonListener() {
                    @Override
                    public void onPositiveButtonClick(Dialog dialog) {
                        dialog.dismiss();
                        startLoginActivityForResult();
                    }
                });
            }
        } else if (CommonFunctions.HasValue(ERROR_CODE) && ERROR_CODE.equalsIgnoreCase("02")) {
            if (CommonFunctions.HasValue(ERROR_MESSAGE)) {
                new CustomToast().showToast(getContext(), ERROR_MESSAGE);
            }
        } else if (CommonFunctions.HasValue(ERROR_CODE) && ERROR_CODE.equalsIgnoreCase("03")) {
            if (CommonFunctions.HasValue(ERROR_MESSAGE)) {
                CustomDialog customDialog = new CustomDialog();
                customDialog.showAlert(getContext(), "", ERROR_MESSAGE, getMessage(getContext(), "APP_OK"), new CustomDialog.AlertButtonListener() {
                    @Override
                    public void onPositiveButtonClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void updateAnalytics() {
        AnalyticsDB anaDb = new AnalyticsDB(getContext());
        // Records a CLICK for the selected menu with the resource id, the current GMT time in
        // yyyy-MM-dd'T'HH:mm:ss form and the resource title in two fields.
        anaDb.InsertAnalytics(AppSharedPref.getSelectedMenu(), "", "", "", "CLICK",
                resLibData.getId(), CommonFunctions.getGMTDate("yyyy-MM-dd'T'HH:mm:ss"), "", "", "", resLibData.getResourceTitle(), resLibData.getResourceTitle());
        anaDb.close();
    }
}
