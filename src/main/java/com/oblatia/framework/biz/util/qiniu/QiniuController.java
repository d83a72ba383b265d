/*
 * Queues local image files for upload to Qiniu storage, records each one as an UnUploadPicModel
 * row in a local SQLite table, and reports success, failure and progress through
 * OnUploadImageListener. init must run before the database-backed methods, because it opens
 * baseDAO and sets the default protocol. The add and start methods build a TaskUploadPic. Its
 * worker thread fetches any missing upload tokens, and its onPostExecute then passes each model to
 * uploadFile. A stored row moves from status 0 to 1 when its upload starts, is deleted on success,
 * and goes back to 0 with an empty token on failure; stopFlag halts the loop between files.
 */
package com.oblatia.framework.biz.util.qiniu;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.valbero.sdk.common.database.BaseDAO;
import com.valbero.sdk.common.database.DaoFactory;
import com.valbero.sdk.common.database.sqlite.Selector;
import com.valbero.sdk.common.http.HttpBizProtocol;
import com.valbero.sdk.common.http.HttpHelper;
import com.valbero.sdk.common.http.OKHttpResult;
import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.NetWorkStatusUtil;
import com.oblatia.framework.biz.util.CacheDisc;
import com.oblatia.framework.biz.util.qiniu.auth.JSONObjectRet;
import com.oblatia.framework.biz.util.qiniu.http.API;
import com.oblatia.framework.biz.util.qiniu.io.IO;
import com.oblatia.framework.biz.util.qiniu.io.PutExtra;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class QiniuController {

    public static final String TAG = "QiniuController";

    // 中止上传的标志位
    private boolean stopFlag = false;
    /**
     * 数据库操作类
     */
    private BaseDAO baseDAO;
    /**
     * Holds the application context, set in the constructor, so the instance does not keep an
     * Activity alive.
     */
    private Context mContext;
    /**
     * Created on the first getInstance call; the public constructor can still make other
     * instances, each with its own baseDAO, protocol and stopFlag.
     */
    private static QiniuController mInstance;

    /**
     * 上传过程中的监听函数
     */
    public interface OnUploadImageListener {
        /**
         * 上传成功后的处理
         */
        void onSuccess(String filePathName);

        /**
         * 上传失败后的处理
         */
        void onFail(String filePathName, String errorMsg);

        /**
         * 上传过程中进度处理
         */
        void onProcess(String filePathName, int percent);
    }

    /**
     * 七牛上传任务
     */
    private class TaskUploadPic extends AsyncTask<Void, Void, Integer> {
        /**
         * For the database-driven path, these are the status-0 rows queried in
         * startUnloadPicTaskInBackground; the startUnloadPic methods pass the caller's own list.
         */
        private List<UnUploadPicModel> listModel;
        private OnUploadImageListener mListener;
        /**
         * When true, uploadFile writes status changes and deletes the row on success; both
         * startUnloadPic methods pass false, so their uploads leave the table alone.
         */
        private boolean bOperateDB = true;

        public TaskUploadPic(List<UnUploadPicModel> listModel, boolean bOperateDB, boolean bForceUseQiniuUploadWay, OnUploadImageListener listener) {
            this.listModel = listModel;
            mListener = listener;
            this.bOperateDB = bOperateDB;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Result codes: 2 means every model has a token, whether it already had one or one was
            // fetched; 3 means the fetch failed; 0 means an exception was thrown. Code 0 reaches
            // the default branch, so nothing is uploaded and no listener is told.
            int result = 0;
            try {
                // 检测是否有token，若没有则先获取
                boolean bNoToken = false;
                // An empty list leaves bNoToken false, so the result is 2 and onPostExecute loops
                // over nothing. One model with an empty token is enough to refetch tokens for the
                // whole list.
                if (listModel.size() > 0) {
                    for (UnUploadPicModel model : listModel) {
                        if (TextUtils.isEmpty(model.strToken)) {
                            bNoToken = true;
                            break;
                        }
                    }
                }
                // The blocking HTTP token request runs here on the worker thread, never on the
                // main thread.
                result = bNoToken ? (getUploadTokenFromNetwork(listModel) ? 2 : 3) : 2;
            } catch (Exception e) {
                result = 0;
                e.printStackTrace();
            }

            return result;
        }

        /**
         * 得到token结果
         */
        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the main thread after doInBackground, so every IO.putFile call is started
            // from here.
            try {
                super.onPostExecute(result);
                switch (result) {
                    case 2:
                        // 获取token成功，则实施上传
                        for (int i = 0; i < listModel.size(); i++) {
                            // Checked before each file, so stop() keeps the remaining files from
                            // starting but does not cancel an upload already passed to IO.putFile.
                            if (stopFlag) {
                                break;
                            }
                            LogUtils.d(TAG, "上传文件名:" + listModel.get(i).strFileName + "-->文件状态:" + listModel.get(i).status + "-->文件路径:" + listModel.get(i).strFilePathName + " ->token为：" + listModel.get(i).strToken);
                            String filename = listModel.get(i).strFileName;
                            // A model with no file name is skipped without any listener callback,
                            // and its row keeps status 0.
                            if (!TextUtils.isEmpty(filename)) {
                                uploadFile(listModel.get(i), bOperateDB, mListener);
                            }
                        }
                        break;
                    case 3:
                        // 失败的时候也传递给界面消息
                        for (int i = 0; i < listModel.size(); i++) {
                            // Every model that has a path gets onFail with an empty message; rows
                            // stored at status 0 stay queued for a later start.
                            if (!TextUtils.isEmpty(listModel.get(i).strFilePathName) && mListener != null) {
                                mListener.onFail(listModel.get(i).strFilePathName, "");
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public QiniuController(Context context) {
        mContext = context.getApplicationContext();
    }

    public static QiniuController getInstance(Context context) {
        if (mInstance == null) {
            // Later calls return the existing instance and ignore the context they are given.
            mInstance = new QiniuController(context.getApplicationContext());
        }
        return mInstance;
    }

    public void init(boolean debug) {
        // Until this runs baseDAO is null, so the add methods throw inside their try blocks, their
        // catch blocks only print the trace, and nothing is queued.
        baseDAO = DaoFactory.getInstance("qiniu-upload-image.db", 1).getBaseDao();
        // Default protocol with an empty map; getUploadTokenFromNetwork only fetches while
        // protocol is non-null, and the four-argument addUnloadPicModel replaces it.
        protocol = new HttpBizProtocol() {
            HashMap<String, String> map = new HashMap<String, String>();
            @Override
            public Map<String, String> generate() {
                return map;
            }
        };

        // The returned map is not kept here, and getPicNetUrl later asks API.getHostMap with false
        // whatever flag is passed to init.
        API.getHostMap(debug);
    }

    /**
     * 获取七牛上传停止标志
     */
    public boolean isStop() {
        return stopFlag;
    }

    /**
     * 设置七牛上传停止标志
     */
    private void setStop(boolean isStop) {
        stopFlag = isStop;
    }

    /**
     * 停止七牛上传
     */
    public void stop() {
        setStop(true);
    }

    /**
     * 恢复上传
     */
    public void resumeUpload(OnUploadImageListener listener) {
        // The flag must be cleared before the task starts, or its loop would break before the
        // first file; passing true means any connection is enough, even without Wi-Fi.
        setStop(false);
        startUnloadPicTaskInBackground(true, listener);
    }

    /**
     * 获取保存在本地的文件file
     */
    public File getCacheFile(String filename) {
        File cacheDir = null;
        try {
            // Any exception makes this method return null, so callers must handle a null File.
            cacheDir = CacheDisc.getCacheFile(mContext);
            return new File(cacheDir, filename);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取上传图片时保存的名字
     */
    public String getSaveFileName(Bitmap bitmap, boolean bUseQiniu, int user_id) {
        // Builds android-<digit or user id>-<millis>_<w>_<h>.jpg, or the same name without the
        // size part when bitmap is null. The digit is a random 0 to 9 and is used only when
        // user_id is not positive.
        String strName = "";

        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // Width is capped at 540 and height is scaled by the same factor: 1080x1920 gives zoom
            // 2.0 and the suffix _540_960, while 400x300 stays _400_300.
            if (width > 540) {
                float zoom = width / 540.0f;
                width = 540;
                height = (int) (height / zoom);
            }
            strName = "android-" + (new Random()).nextInt(10) + "-" + Calendar.getInstance().getTimeInMillis() + "_" + width + "_" + height + ".jpg";
            if (user_id > 0) {
                // Overwrites the name built just above, putting the user id where the random digit
                // was.
                strName = "android-" + user_id + "-" + Calendar.getInstance().getTimeInMillis() + "_" + width + "_" + height + ".jpg";
            }
        } else {
            strName = "android-" + (new Random()).nextInt(10) + "-" + Calendar.getInstance().getTimeInMillis() + ".jpg";
            if (user_id > 0) {
                strName = "android-" + user_id + "-" + Calendar.getInstance().getTimeInMillis() + ".jpg";
            }
        }
        return strName;
    }

    /**
     * 获取上传图片时保存的名字
     */
    public String getTataquanSaveFileName(Bitmap bitmap, boolean bUseQiniu, String category_str, long user_id) {
        // Same name pattern as getSaveFileName, except that the bitmap's real size is used with no
        // 540 cap and the user id is a long; any exception falls back to <millis>.jpg.
        String strName = "";
        try {
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                strName = "android-" + (new Random()).nextInt(10) + "-" + Calendar.getInstance().getTimeInMillis() + "_" + width + "_" + height + ".jpg";
                if (user_id > 0) {
                    strName = "android-" + user_id + "-" + Calendar.getInstance().getTimeInMillis() + "_" + width + "_" + height + ".jpg";
                }

                LogUtils.d(TAG, "设置文件名为：" + strName);
            } else {
                strName = "android-" + (new Random()).nextInt(10) + "-" + Calendar.getInstance().getTimeInMillis() + ".jpg";
                if (user_id > 0) {
                    strName = "android-" + user_id + "-" + Calendar.getInstance().getTimeInMillis() + ".jpg";
                }

                LogUtils.d(TAG, "设置文件名为：" + strName);
            }

        } catch (Exception e) {
            e.printStackTrace();
            strName = Calendar.getInstance().getTimeInMillis() + ".jpg";
        }

        return strName;
    }

    /**
     * 根据一个bitmap，生成一个文件存储名
     *
     * @param bitmap    图片
     * @param user_id   用户ID
     */
    public String getBitmapSaveName(Bitmap bitmap, long user_id) {
        // Passes an empty category, so the name depends only on the bitmap and user_id.
        return getTataquanSaveFileName(bitmap, true, "", user_id);
    }

    /**
     * 获取保存在本地的文件路径
     */
    public String getPicLocalUrl(String filename) {
        String strUrl = "";
        try {
            // An empty or null name returns an empty string without touching the cache directory.
            if (TextUtils.isEmpty(filename)) {
                strUrl = "";
            } else {
                File file = getCacheFile(filename);
                // If getCacheFile returned null, this throws, and the catch leaves strUrl as the
                // empty string.
                strUrl = file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strUrl;
    }

    /**
     * 获取保存在本地的文件路径
     */
    public File getPicLocalFile(String filename) {
        File file = null;
        try {
            // Returns null for an empty name; otherwise returns whatever getCacheFile gives, which
            // is null on failure.
            if (TextUtils.isEmpty(filename)) {
                file = null;
            } else {
                file = getCacheFile(filename);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 获取服务器存储图片的url地址
     */
    public String getPicNetUrl(String filename) {
        String string = "";
        try {
            StringBuilder strUrl = new StringBuilder();
            // The "files" entry of the host map is used as a prefix, with the file name appended
            // directly; an exception returns the empty string.
            strUrl.append(API.getHostMap(false).get("files")).append(filename);
            string = strUrl.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Set by init or by the four-argument addUnloadPicModel, and shared by every later token fetch
     * on this instance.
     */
    private HttpBizProtocol protocol;

    /**
     * 从网络获取token
     */
    public boolean getUploadTokenFromNetwork(List<UnUploadPicModel> listUnUploadPicModel) {
        // Blocking call, made from TaskUploadPic's worker thread and from a new thread after an
        // authorization failure. It returns false when protocol is null, when the request does not
        // succeed, or when the response cannot be parsed. Tokens are written into the given models
        // in memory.
        try {
            LogUtils.d(TAG, "从网络从新拿token");
            // 拼接需要获取token的文件名
            StringBuilder keys = new StringBuilder();
            for (int i = 0; i < listUnUploadPicModel.size(); i++) {
                String filename = listUnUploadPicModel.get(i).strFileName;
                if (!TextUtils.isEmpty(filename)) {
                    // Each name is followed by a comma: the names a.jpg and b.jpg give the scope
                    // a.jpg,b.jpg, with a trailing comma.
                    keys.append(listUnUploadPicModel.get(i).strFileName).append(",");
                }
            }

            if (protocol != null) {
                String url = API.QINIU_TOKEN_GET.getUrl() + "?scope=" + keys;
                OKHttpResult result = new HttpHelper().execute(url, HttpHelper.GET, null);
                if (result.isSuccess()) {
                    String responseJson = result.getResponseJson();
                    // The response body must be a JSON array of token strings; anything else
                    // throws JSONException and the method returns false.
                    JSONArray tokens = new JSONArray(responseJson);
                    if (tokens != null && tokens.length() > 0) {
                        // Tokens are assigned by position: the i-th entry of the response array
                        // goes to the i-th model with a file name, as the scope lists them.
                        for (int i = 0, j = 0; i < tokens.length(); i++, j++) {
                            // Moves j past models with empty names, which the scope left out, so
                            // the positions in the array match the scope order.
                            while (TextUtils.isEmpty(listUnUploadPicModel.get(j).strFileName)) {
                                j++;
                            }
                            LogUtils.d(TAG, i + "获取token为：" + tokens.getString(i));
                            listUnUploadPicModel.get(j).strToken = tokens.getString(i);
                        }
                    }
                    // Tokens are saved to the rows the models already have; a model that is not
                    // stored (bOperateDB false) does not get a row.
                    if (baseDAO != null) {
                        for (UnUploadPicModel model : listUnUploadPicModel) {
                            // Only the strToken column is written.
                            baseDAO.update(model, "strToken");
                        }
                    }
                    // Returns true after any successful response, even one whose array is empty.
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 加入待上传的图片，并视网络情况启动上传
     *
     * @param model     需要上传的文件信息
     * @param listener  上传进度监听器
     */
    public void addUnloadPicModel(UnUploadPicModel model, boolean bForceUpload, OnUploadImageListener listener) {
        try {
            // && binds tighter than ||, so the upload is skipped when there is no network, or when
            // it is not forced and the connection is not Wi-Fi; a forced add on mobile data goes
            // ahead.
            if (!NetWorkStatusUtil.queryNetWork(mContext) || !bForceUpload && !NetWorkStatusUtil.isWifi(mContext)) {
                // 没有网络，则跳过上传任务
                if (listener != null) {
                    // In this single-model form, a skipped model is not stored, so nothing queues
                    // it for later.
                    listener.onFail(model.strFilePathName, "");
                }
                return;
            }

            // strFilePathName is unique, so adding the same path again updates its row instead of
            // adding a second one.
            baseDAO.insertOrUpdate(model);

            // 判断用户网络及设置，是否直接开始进行上传
            startUnloadPicTaskInBackground(bForceUpload, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入待上传的图片，并视网络情况启动上传
     *
     * @param listModel              需要上传的文件信息
     * @param listener               上传进度监听器
     */
    public void addUnloadPicModel(List<UnUploadPicModel> listModel, boolean bForceUpload, HttpBizProtocol protocol, OnUploadImageListener listener) {
        // Replaces the protocol for every later token fetch on this instance, not only for this
        // call.
        this.protocol = protocol;
        addUnloadPicModel(listModel, bForceUpload, listener);
    }

    /**
     * 加入待上传的图片，并视网络情况启动上传
     *
     * @param listModel              需要上传的文件信息
     * @param listener               上传进度监听器
     */
    public void addUnloadPicModel(List<UnUploadPicModel> listModel, boolean bForceUpload, OnUploadImageListener listener) {
        try {
            for (int i = 0; i < listModel.size(); i++) {
                // Unlike the single-model form, every model is stored before the network check, so
                // models added offline wait at status 0 for startUnloadPicTaskInBackground or
                // resumeUpload.
                baseDAO.insertOrUpdate(listModel.get(i));
                LogUtils.d(TAG, "加入資料庫：" + listModel.get(i).strFilePathName);
            }

            if (!NetWorkStatusUtil.queryNetWork(mContext) || !bForceUpload && !NetWorkStatusUtil.isWifi(mContext)) {
                // 没有网络，则跳过上传任务
                for (int i = 0; i < listModel.size(); i++) {
                    if (listener != null) {
                        listener.onFail(listModel.get(i).strFilePathName, "");
                    }
                }
                return;
            }

            // 判断用户网络及设置，是否直接开始进行上传
            startUnloadPicTaskInBackground(bForceUpload, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存列表
     *
     * @param listModel 需要上传的文件信息
     */
    public void saveList(List<UnUploadPicModel> listModel) {
        // Only stores the rows; it does not start an upload, and before init it does nothing.
        if (listModel != null && listModel.size() > 0 && baseDAO != null) {
            baseDAO.insertOrUpdateAll(listModel);
        }
    }

    /**
     * 后台启动数据库中待上传图片的上传任务
     */
    public void startUnloadPicTaskInBackground(boolean bForceUpload, OnUploadImageListener listener) {
        // Same network rule as the add methods, but it returns without calling the listener.
        if (!NetWorkStatusUtil.queryNetWork(mContext) || !bForceUpload && !NetWorkStatusUtil.isWifi(mContext)) {
            // 没有网络，则跳过上传任务
            return;
        }

        // 判断用户网络及设置，是否直接开始进行上传
        List<UnUploadPicModel> list = baseDAO.query(UnUploadPicModel.class, Selector.from(UnUploadPicModel.class).where("status", "=", 0));
        if (list != null) {
            LogUtils.d(TAG, "------------------》大小" + list.size());
        }
        // Uploads every stored row waiting at status 0, not only the ones just added, with database
        // status updates on; rows at 1 are already being uploaded.
        if (list != null && list.size() > 0) {
            LogUtils.d(TAG, "------------------》wifi环境,启动自动上传图片：" + list.size());
            TaskUploadPic taskUploadPic = new TaskUploadPic(list, true, true, listener);
            taskUploadPic.execute();
        }
    }

    /**
     * 单独上传一个文件
     *
     * @param listener    上传进度监听器
     */
    public void startUnloadPic(UnUploadPicModel model, boolean bForceUseQiniuUploadWay, OnUploadImageListener listener) {
        List<UnUploadPicModel> listModel = new ArrayList<UnUploadPicModel>();
        // Uses bOperateDB false, so uploadFile neither changes status nor deletes a row; the token
        // fetch still calls baseDAO.update for the model.
        listModel.add(model);
        TaskUploadPic taskUploadPic = new TaskUploadPic(listModel, false, bForceUseQiniuUploadWay, listener);
        taskUploadPic.execute();
    }

    /**
     * 多张图片操作
     *
     * @param listModel 需要上传的文件信息
     * @param listener  上传进度监听器
     */
    public void startUnloadPic(List<UnUploadPicModel> listModel, boolean bForceUseQiniuUploadWay, OnUploadImageListener listener) {
        // The caller's list is handed over as it is, and fetched tokens are written into its
        // models.
        TaskUploadPic taskUploadPic = new TaskUploadPic(listModel, false, bForceUseQiniuUploadWay, listener);
        taskUploadPic.execute();
    }

    /**
     * 调用七牛上传图片
     */
    public void uploadFile(final UnUploadPicModel model, final boolean bOperateDB, final OnUploadImageListener listener) {
        // Starts an asynchronous put of the file at strFilePathName under the key strFileName,
        // using the model's current token; results arrive through the JSONObjectRet callbacks
        // below.
        try {
            File file = new File(model.strFilePathName);
            Uri uri = Uri.fromFile(file);
            String key = model.strFileName;
            PutExtra extra = new PutExtra();
            extra.checkCrc = PutExtra.AUTO_CRC32;

            // 上传开始，更新一下状态
            if (bOperateDB) {
                // Status 1 keeps the row out of the status-0 query, so a second start while this
                // upload runs does not send the file again.
                model.status = 1;
                baseDAO.update(model, "status");
                LogUtils.d(TAG, "更新图片状态为加载中：" + model.strFilePathName);
            }

            IO.putFile(mContext, model.strToken, key, uri, extra, new JSONObjectRet() {

                @Override
                public void onSuccess(JSONObject obj) {
                    LogUtils.d(TAG, "上传图片成功：" + model.strFilePathName);
                    if (bOperateDB) {
                        // Deleting the row removes the file from every later queued run.
                        baseDAO.delete(model);
                    }
                    if (listener != null) {
                        listener.onSuccess(model.strFilePathName);
                    }
                }

                @Override
                public void onProcess(long current, long total) {
                    super.onProcess(current, total);
                    // The total-0 check avoids dividing by zero; current 512 of total 2048 gives
                    // (512*100)/2048 = 25.
                    if (listener != null && total != 0) {
                        int percent = (int) (current * 100 / total);
                        listener.onProcess(model.strFilePathName, percent);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // Clearing the token means the next TaskUploadPic sees an empty token and
                    // fetches a new one first. The in-memory fields change even when bOperateDB is
                    // false.
                    model.status = 0;
                    model.strToken = "";
                    if (bOperateDB) {
                        baseDAO.update(model, "status", "strToken");
                    }
                    if (listener != null) {
                        listener.onFail(model.strFilePathName, e.getMessage());
                    }

                    // 判断是否需要重新获取token
                    String msg = e.getMessage();
                    LogUtils.d(TAG, "上传图片失败：" + msg);
                    // A message that mentions unauthorized or token starts a refresh for this one
                    // model on a new thread, because the fetch blocks on HTTP; the refresh does
                    // not restart the upload.
                    if (!TextUtils.isEmpty(msg) && (msg.contains("unauthorized") || msg.equals("unauthorized!") || msg.contains("token"))) {
                        LogUtils.d(TAG, "授权失败，重新获取图片token");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                List<UnUploadPicModel> list = new ArrayList<UnUploadPicModel>();
                                list.add(model);
                                getUploadTokenFromNetwork(list);
                            }
                        }).start();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 调用七牛上传图片
     */
    public void uploadUserPhotoFile(final UnUploadPicModel model, final OnUploadImageListener listener) {
        try {
            // Like uploadFile, but it writes nothing to the database, reports no progress and
            // never refreshes tokens, so the caller must set strToken beforehand.
            File file = new File(model.strFilePathName);
            Uri uri = Uri.fromFile(file);
            String key = model.strFileName;
            PutExtra extra = new PutExtra();
            extra.checkCrc = PutExtra.AUTO_CRC32;
            IO.putFile(mContext, model.strToken, key, uri, extra, new JSONObjectRet() {

                @Override
                public void onSuccess(JSONObject obj) {
                    LogUtils.d(TAG, "上传图片成功：" + model.strFilePathName);
                    if (listener != null) {
                        listener.onSuccess(model.strFilePathName);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    LogUtils.d(TAG, "上传图片失败：" + model.strFilePathName);
                    // Only the in-memory model is reset here; the table is not touched.
                    model.status = 0;
                    model.strToken = "";
                    if (listener != null) {
                        listener.onFail(model.strFilePathName, e.getMessage());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleFixUnloadPic() {
        try {
            // Resets every stored row to status 0, including rows left at 1 by an upload that
            // never reached a callback, so the next start queues them again.
            List<UnUploadPicModel> list = baseDAO.queryAll(UnUploadPicModel.class);
            if (list != null) {
                for (UnUploadPicModel picModel : list) {
                    picModel.status = 0;
                }
                // The status is rewritten by deleting all rows and inserting the changed list; an
                // exception part way through is only printed.
                baseDAO.deleteAll(UnUploadPicModel.class);
                baseDAO.insertAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
