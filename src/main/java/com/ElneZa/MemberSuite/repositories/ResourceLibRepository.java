/*
 * Sends the resource library's network requests and keeps a local record of downloaded resources
 * and their files. Each request method queues an asynchronous Retrofit call with the stored
 * resource library token and returns a RetrofitCallObject holding the call type, callback and
 * arguments. executePendingReq takes such an object and sends the same request again. The database
 * methods each start their own worker thread or AsyncTask and return at once; those given a
 * Handler send it message 0 when done. getResourceFile and createFilePath map a server path to a
 * file under the app's own download folder.
 */
package com.ElneZa.MemberSuite.repositories;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import com.ElneZa.MemberSuite.AppSharedPref;
import com.ElneZa.MemberSuite.Databases.MosaicRoomDatabase;
import com.ElneZa.MemberSuite.Databases.reslib.ResLibDao;
import com.ElneZa.MemberSuite.InternetCall.MosaicAPIService;
import com.ElneZa.MemberSuite.R;
import com.ElneZa.MemberSuite.bean.reslib.FavoriteBean;
import com.ElneZa.MemberSuite.bean.reslib.ResLibBean;
import com.ElneZa.MemberSuite.bean.reslib.ResLibCategoryBean;
import com.ElneZa.MemberSuite.bean.reslib.ResLibData;
import com.ElneZa.MemberSuite.bean.reslib.ResLibReqDataBean;
import com.ElneZa.MemberSuite.bean.reslib.ResLibSettingsBean;
import com.ElneZa.MemberSuite.bean.reslib.ResSubCatData;
import com.ElneZa.MemberSuite.bean.reslib.RetrofitCallObject;
import com.ElneZa.MemberSuite.bean.reslib.SingleResLibBean;
import com.ElneZa.MemberSuite.utility.AndroidLog;
import com.ElneZa.MemberSuite.utility.CommonFunctions;
import com.ElneZa.MemberSuite.utility.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ResourceLibRepository {

    /**
     * Used by the insert task's log lines.
     */
    private final String TAG = ResourceLibRepository.class.getSimpleName();

    /**
     * The token is read again when the request is resent, so a replay sends whatever token is
     * stored at that moment, not the one used the first time. A type with no case here, such as
     * SESSION_DETAIL, does nothing, and a null type throws NullPointerException from the switch.
     * The callback is a raw Callback, so it must match the response type that the call type
     * implies.
     */
    public void executePendingReq(RetrofitCallObject retrofitCallObject)
    {
        MosaicAPIService.CALL_TYPE type = retrofitCallObject.getCallType();
        Callback callback;

        switch (type)
        {
            case SETTINGS:
                callback = retrofitCallObject.getCallback();
                retrieveSettings(callback);
                break;
            case MAIN_CAT:
                callback = retrofitCallObject.getCallback();
                retrieveMainCategories(callback);
                break;
            case SUB_CAT:
                callback = retrofitCallObject.getCallback();
                String catId = retrofitCallObject.getCatId();
                retrieveSubCategories(catId, callback);
                break;
            case RESOURCES:
                callback = retrofitCallObject.getCallback();
                ResLibReqDataBean reqDataBean = retrofitCallObject.getResLibReqDataBean();
                retrieveResourcesData(reqDataBean, callback);
                break;
            case SINGLE_RESOURCE:
                String resId = retrofitCallObject.getResId();
                callback = retrofitCallObject.getCallback();
                getResourceDataForId(resId, callback);
                break;
            case FAV_STATUS:
                callback = retrofitCallObject.getCallback();
                FavoriteBean favoriteBean = retrofitCallObject.getFavoriteBean();
                updateFavorite(favoriteBean, callback);
                break;
        }

    }

    /**
     * Each request method builds a new Retrofit instance with the Gson converter rather than
     * sharing one.
     */
    public RetrofitCallObject retrieveSettings(Callback<ResLibSettingsBean> callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.APIUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MosaicAPIService resLibApiService = retrofit.create(MosaicAPIService.class);
        Call<ResLibSettingsBean> call = resLibApiService.
                getResSettings(AppSharedPref.getResLibToken());
        // enqueue returns at once; the callback runs later with the response or the failure.
        call.enqueue(callback);
        // The returned object records only what executePendingReq needs to send this request
        // again, not the token.
        RetrofitCallObject object = new RetrofitCallObject();
        object.setCallType(MosaicAPIService.CALL_TYPE.SETTINGS);
        object.setCallback(callback);
        return object;
    }

    public RetrofitCallObject retrieveMainCategories(Callback<ResLibCategoryBean> callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.APIUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MosaicAPIService resLibApiService = retrofit.create(MosaicAPIService.class);
        Call<ResLibCategoryBean> call = resLibApiService.getResCategories(AppSharedPref.getResLibToken());
        call.enqueue(callback);
        RetrofitCallObject object = new RetrofitCallObject();
        object.setCallType(MosaicAPIService.CALL_TYPE.MAIN_CAT);
        object.setCallback(callback);
        return object;
    }

    /**
     * The category id is stored in the returned object so a replay asks for the same category's
     * subcategories.
     */
    public RetrofitCallObject retrieveSubCategories(String catId, Callback<List<ResSubCatData>> callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.APIUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MosaicAPIService resLibApiService = retrofit.create(MosaicAPIService.class);
        Call<List<ResSubCatData>> call = resLibApiService.getResSubCategories(
                AppSharedPref.getResLibToken(), catId);
        call.enqueue(callback);
        RetrofitCallObject object = new RetrofitCallObject();
        object.setCallType(MosaicAPIService.CALL_TYPE.SUB_CAT);
        object.setCallback(callback);
        object.setCatId(catId);
        return object;
    }

    /**
     * dataBean must not be null; its getters are read here before anything is sent.
     */
    public RetrofitCallObject retrieveResourcesData(ResLibReqDataBean dataBean, Callback<ResLibBean> callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.APIUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MosaicAPIService resLibApiService = retrofit.create(MosaicAPIService.class);
        // Every field of the request bean is passed through unchanged, including paging and the
        // favorite and my-resource flags.
        Call<ResLibBean> call = resLibApiService.getCategoryResourcesData(AppSharedPref.getResLibToken(),
                dataBean.getCategoryId(), dataBean.getSubCategoryId(),
                dataBean.getSearchText(), dataBean.getAscDesc(),
                dataBean.getSortBy(), dataBean.getPage(),
                dataBean.getLimit(), dataBean.isFavorite(), dataBean.isMyResource());
        call.enqueue(callback);
        RetrofitCallObject object = new RetrofitCallObject();
        object.setCallType(MosaicAPIService.CALL_TYPE.RESOURCES);
        object.setCallback(callback);
        object.setResLibReqDataBean(dataBean);
        return object;
    }

    /**
     * Stores the resource id so executePendingReq can fetch the same single resource again.
     */
    public RetrofitCallObject getResourceDataForId(String resID, Callback<SingleResLibBean> callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.APIUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MosaicAPIService resLibApiService = retrofit.create(MosaicAPIService.class);
        Call<SingleResLibBean> call = resLibApiService.getResourceDataForId(AppSharedPref.getResLibToken(),
                resID);
        call.enqueue(callback);
        RetrofitCallObject object = new RetrofitCallObject();
        object.setCallType(MosaicAPIService.CALL_TYPE.SINGLE_RESOURCE);
        object.setResId(resID);
        object.setCallback(callback);
        return object;
    }

    /**
     * The response is typed Void, so the callback learns only whether the call succeeded.
     */
    public RetrofitCallObject updateFavorite(FavoriteBean favoriteBean, Callback<Void> callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.APIUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MosaicAPIService resLibApiService = retrofit.create(MosaicAPIService.class);
        Call<Void> call = resLibApiService.updateFavoriteStatus(AppSharedPref.getResLibToken(),
                favoriteBean);
        call.enqueue(callback);

        RetrofitCallObject object = new RetrofitCallObject();
        object.setCallType(MosaicAPIService.CALL_TYPE.FAV_STATUS);
        object.setCallback(callback);
        object.setFavoriteBean(favoriteBean);
        return object;
    }

    /**
     * The insert runs off the calling thread; nothing signals when it has finished.
     */
    public void insertResourceDownloaded(Context context,ResLibData resLibData) {
        MosaicRoomDatabase mosaicRoomDatabase = MosaicRoomDatabase.getInstance(context);
        new InsertResourcesAsyncTask(mosaicRoomDatabase.resLibDao()).execute(resLibData);
    }

    /**
     * After the rows for the given ids are removed, the handler receives message 0 from the worker
     * thread. If the delete throws, the thread ends and no message is sent. Files on disk are left
     * in place.
     */
    public void deleteResources(Context context,Handler handlerDeleteDownloaded,List<String> resIds)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MosaicRoomDatabase mosaicRoomDatabase = MosaicRoomDatabase.getInstance(context);
                mosaicRoomDatabase.resLibDao().deleteResources(resIds);
                // Sent only after the delete has returned, so the handler can reload the list at
                // once.
                handlerDeleteDownloaded.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Appends to the caller's list on a worker thread, then sends message 0. The caller should
     * read the list only after that message. A null or empty result leaves the list as it was.
     */
    public void getDownloadedRes(Context context,Handler handlerResOnDownloadAction,
                                 ArrayList<ResLibData> downloadedResList)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MosaicRoomDatabase mosaicRoomDatabase = MosaicRoomDatabase.getInstance(context);
                List<ResLibData> resLibDataList = mosaicRoomDatabase
                        .resLibDao().getAllDownloadedResources();
                if (resLibDataList != null && resLibDataList.size() > 0){
                    downloadedResList.addAll(resLibDataList);
                }
                handlerResOnDownloadAction.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Deletes each local file first, then every downloaded row. An empty or null result skips both
     * steps. No caller is notified when it ends.
     */
    public void deleteAllDownloadedResources(Context context)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MosaicRoomDatabase mosaicRoomDatabase = MosaicRoomDatabase.getInstance(context);
                List<ResLibData> downloadedResources = mosaicRoomDatabase
                        .resLibDao().getAllDownloadedResources();
                if (downloadedResources != null && downloadedResources.size() > 0)
                {
                    for (ResLibData resLibData :
                         downloadedResources) {
                        // Entries without a path have no local file, so only their rows are
                        // removed.
                        if (CommonFunctions.HasValue(resLibData.getResourcePath()))
                        {
                            ResourceLibRepository libRepository = new ResourceLibRepository();
                            File localFile = libRepository.getResourceFile(context,
                                    AppSharedPref.getResLibBasePath()+resLibData.getResourcePath());
                            if (localFile.exists()) {
                                localFile.delete();
                            }
                        }
                    }
                    // Runs once, after the loop, whether or not each file delete succeeded.
                    mosaicRoomDatabase.resLibDao().deleteAllDownloadedResources();
                }
            }
        }).start();
    }

    /**
     * Clears and refills the caller's list on a worker thread. No handler is notified, so the list
     * fills at some point after this returns. The list is locked only while it is cleared and
     * refilled, so a caller that reads it on another thread passes a Collections.synchronizedList.
     */
    public void getDownloadedIds(Context context,List<String> downloadedResList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MosaicRoomDatabase mosaicRoomDatabase = MosaicRoomDatabase.getInstance(context);
                List<String> downloadedResourcesId = mosaicRoomDatabase.resLibDao().
                        getDownloadedResourcesId();

                synchronized (downloadedResList) {
                    if (downloadedResList.size() > 0){
                        downloadedResList.clear();
                    }

                    if (downloadedResourcesId != null && downloadedResourcesId.size() > 0){
                        downloadedResList.addAll(downloadedResourcesId);
                    }
                }
            }
        }).start();
    }

    /**
     * Only the local row changes; the server is updated through updateFavorite.
     */
    public void updateFavoriteStatusDB(Context context,String resId,boolean isFavorite)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MosaicRoomDatabase mosaicRoomDatabase = MosaicRoomDatabase.getInstance(context);
                mosaicRoomDatabase.resLibDao().updateFavoriteStatus(resId,isFavorite);
            }
        }).start();
    }


    /**
     * Splits on backslash when present, else on slash. For "docs\\a.pdf" the asset name is "a.pdf"
     * and the directory part is "docs\\". With no separator, lastIndexOf gives -1, so the asset
     * name is the whole path and the directory part is "".
     */
    public File getResourceFile(Context context,String path) {
        String assetName;
        String baseDirectory;
        if (path.contains("\\")) {
            assetName = path.substring(path.lastIndexOf("\\")+1);
            baseDirectory = path.substring(0, path.lastIndexOf("\\") + 1);
        } else {
            assetName = path.substring(path.lastIndexOf("/")+1);
            baseDirectory = path.substring(0, path.lastIndexOf("/") + 1);
        }
        // The path must not be null; contains and substring would throw on it.
        return createFilePath(context,assetName,baseDirectory);
    }

    /**
     * Picks the first existing root: the app's internal files folder, then the external downloads
     * folder, then the download cache, creating the last if it is missing. The root then gets an
     * app-named DownloadedFiles folder.
     */
    public File createFilePath(Context context,String assetName, String baseDirectory) {

        File mDownloadPath = context.getFilesDir();
        // The external downloads folder comes from the app-specific directory on Android Q and
        // later, and from the shared public folder on older versions.
        if (!mDownloadPath.exists()) {
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
               mDownloadPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
           } else {
               mDownloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
           }
        }
        // Also covers a null-free but missing external folder, falling back to the system download
        // cache.
        if(!mDownloadPath.exists()) {
            mDownloadPath = Environment.getDownloadCacheDirectory();
        }
        if(!mDownloadPath.exists()) {
            mDownloadPath.mkdirs();
        }

        baseDirectory.replace("\\","/");
        // The folder name comes from the app_name string resource, so changing that string moves
        // where downloads are looked up.
        File downloadDir = new File(mDownloadPath + "/" + context.getString(R.string.app_name) + "/DownloadedFiles/");
        downloadDir.mkdirs();
        // The File is only a path; the file itself is not created here, so callers check exists
        // before reading or deleting it.
        return new File(downloadDir, assetName);
    }


    /**
     * Inserts one downloaded resource on the AsyncTask background thread and logs the row count
     * afterwards.
     */
    private class InsertResourcesAsyncTask
            extends AsyncTask<ResLibData,Void,Void>
    {

        private ResLibDao dao ;

        public InsertResourcesAsyncTask(ResLibDao resLibDao)
        {
            dao = resLibDao;
        }

        @Override
        protected Void doInBackground(ResLibData... resLibData) {
            // execute passes the single argument as a one-element array, so a null resource
            // reaches here as a null first element and is skipped.
            if (resLibData[0] != null) {
                dao.insertResource(resLibData[0]);
            }

            // Reads all rows back after the insert; the result is used only for the log line.
            List<ResLibData> resLibDataList = dao.getAllDownloadedResources();
            if (resLibDataList != null)
            {
                AndroidLog.e(TAG,"Downloaded Res count from DB: "+resLibDataList.size());
            }else {
                AndroidLog.e(TAG,"Downloaded Res size zero");
            }

            return null;
        }
    }

}
