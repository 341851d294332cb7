package com.tallafen.banji.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.tallafen.banji.base.Viewable;
import com.tallafen.banji.bean.OssUtilBean;
import com.tallafen.banji.bean.OssUtilData;
import com.tallafen.banji.common.MainService;
import com.tallafen.banji.netService.ComResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Uploads a list of local images to OSS one after another and reports the object keys in the same
 * order. Entries that are already remote (http...) are not uploaded again and are reported as
 * they are. The OSS credentials are fetched (GET utils/oss_token) before the first upload.
 * Callbacks run on the main thread.
 */
public class OssUpPicsUtils {

  private final Viewable viewable;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private OssUtilData ossUtilData;
  private OSS oss;
  private OssUpDataCallBack callBack;

  public OssUpPicsUtils(Viewable viewable) {
    this.viewable = viewable;
  }

  /**
   * Set right after upOssStart; the upload reports only once the credentials have come back.
   */
  public void ossFinish(OssUpDataCallBack callBack) {
    this.callBack = callBack;
  }

  public void upOssStart(List<String> paths) {
    final List<String> keys = new ArrayList<>();
    viewable.showProgress("");
    if (oss != null) {
      upload(paths, keys);
      return;
    }
    new MainService(viewable).getFaceOssType("face", new ComResultListener<OssUtilBean>(viewable) {
      @Override
      public void success(OssUtilBean result) {
        if (result == null || result.getData() == null) {
          finishError("上传失败");
          return;
        }
        ossUtilData = result.getData();
        oss = new OSSClient(viewable.getTargetActivity(), ossUtilData.getHost(),
            new OSSPlainTextAKSKCredentialProvider(ossUtilData.getAccess_id(),
                ossUtilData.getAccess_secrect()), new ClientConfiguration());
        upload(paths, keys);
      }

      @Override
      public void error(int errorCode, String errorMsg) {
        super.error(errorCode, errorMsg);
        finishError(errorMsg);
      }

      @Override
      public void errorHandle(Throwable e) throws Exception {
        super.errorHandle(e);
        finishError("上传失败");
      }
    });
  }

  private void upload(final List<String> paths, final List<String> keys) {
    final int index = keys.size();
    if (index == paths.size()) {
      handler.post(() -> {
        viewable.hideProgress();
        if (callBack != null) {
          callBack.OnUpDataSuccess(keys);
        }
      });
      return;
    }
    String path = paths.get(index);
    if (StringUtil.isBlank(path) || path.startsWith("http")) {
      keys.add(StringUtil.checkStringBlank(path));
      upload(paths, keys);
      return;
    }
    String objectKey = ossUtilData.getDir() + UUID.randomUUID() + ".jpeg";
    PutObjectRequest put = new PutObjectRequest(ossUtilData.getBucket(), objectKey, path);
    put.setProgressCallback((request, currentSize, totalSize) -> handler.post(() -> {
      if (callBack != null) {
        callBack.OnUpDataProgress(currentSize, totalSize,
            totalSize > 0 ? (int) (currentSize * 100 / totalSize) : 0);
      }
    }));
    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
      @Override
      public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        keys.add(request.getObjectKey());
        upload(paths, keys);
      }

      @Override
      public void onFailure(PutObjectRequest request, ClientException clientException,
          ServiceException serviceException) {
        finishError("上传失败");
      }
    });
  }

  private void finishError(String msg) {
    handler.post(() -> {
      viewable.hideProgress();
      if (callBack != null) {
        callBack.OnUpDataError(msg);
      }
    });
  }

  public interface OssUpDataCallBack {

    /** progress is the percentage of the current image. */
    void OnUpDataProgress(long currentSize, long totalSize, int progress);

    /** The object keys (or kept remote URLs), in the order of the paths given. */
    void OnUpDataSuccess(List<String> objectKey);

    void OnUpDataError(String msg);
  }
}
