/*
 * Builds HTTPS URLs for the /putFile and /getFile endpoints on the device's direct address, and
 * routes numbered cloud tasks to listeners. dispatchTask reads the host, port and flow id from
 * DataCenter2 device data and passes them to the two URL builders. Both builders add client type,
 * device id and SDK version, also taken from DataCenter2, and then let appendQuery join the
 * parameters. Fetch and put tasks go out as a Bundle through dispatchCloudTaskRequest, while share
 * and extra-parameter tasks are posted to the main thread as file-transfer actions. A taskType
 * with no branch does nothing.
 */
package com.draletro.core.inner;

import android.os.Bundle;

import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.helper.APPListenerHelper;
import com.draletro.play.api.ActionType;
import com.draletro.play.utils.AppExecutors;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FileTransferHelper {
    /**
     * The fileName query value is the literal format specifier %1$s, which String.format can fill
     * in later. A type of -1 leaves out the type parameter. On URISyntaxException the result is
     * the empty string, whereas buildGetFileUrl returns null.
     */
    public static String buildPutFileUrl(String host, int port, String flowId, int type) {
        String url = "";
        try {
            URI getFileUri = new URI("https", null, host, port, "/putFile", null, null);
            url = getFileUri.toString();
            Map<String, String> params = new HashMap<>();
            params.put("flowId", flowId);
            params.put("fileName", "%1$s");
            params.put("clientType", "android-phone");
            params.put("deviceId", DataCenter2.getInstance().getAppData().getDeviceInfo());
            params.put("sdkVersion", DataCenter2.getInstance().getKeyData().sdkVersion);
            if (type != -1) {
                params.put("type", type + "");
            }
            url = appendQuery(url, params);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return url;
    }

    public static String buildGetFileUrl(String host, int port, String flowId, String fileName, int type) {
        try {
            URI getFileUri = new URI("https", null, host, port, "/getFile", null, null);
            String url = getFileUri.toString();
            Map<String, String> params = new HashMap<>();
            params.put("flowId", flowId);
            // Only the file name is URL-encoded: URLEncoder turns a space into "+" and "é" into
            // "%C3%A9". Every other value is appended raw by appendQuery.
            params.put("fileName", URLEncoder.encode(fileName,"UTF-8"));
            params.put("clientType", "android-phone");
            params.put("deviceId", DataCenter2.getInstance().getAppData().getDeviceInfo());
            params.put("sdkVersion", DataCenter2.getInstance().getKeyData().sdkVersion);
            if (type != -1) {
                params.put("type", type + "");
            }
            url = appendQuery(url, params);
            return url;
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only after one of the two exceptions, so callers can receive null here.
        return null;
    }

    /**
     * HashMap iteration order is unspecified, so the order of the parameters in the URL can vary.
     * For example {flowId=f1, type=2} may give url?type=2&flowId=f1. With a null or empty map the
     * result still ends with a bare "?".
     */
    private static String appendQuery(String url, Map<String, String> params) {
        StringBuilder sbParams = new StringBuilder();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sbParams.length() > 0) {
                    sbParams.append("&");
                }
                sbParams.append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        return url + "?" + sbParams;
    }

    public static void dispatchTask(int taskType, String fileName, int type) {
        // 2, 5 and 6 fetch a file from the cloud; 6 always uses file type 2
        if (taskType == 2 || taskType == 5 || taskType == 6) {
            // For example, taskType 6 with type 0 requests file type 2, and taskType 5 with type
            // -1 adds no type parameter.
            int fileType = taskType == 6 ? 2 : type;
            String url = buildGetFileUrl(DataCenter2.getInstance().getDeviceData().getDirectIpAddress(), DataCenter2.getInstance().getDeviceData().getDirectPort(), DataCenter2.getInstance().getDeviceData().getFlowId(), fileName, fileType);
            Bundle bundle = new Bundle();
            bundle.putString("fileUrl", url);
            bundle.putString("fileName", fileName);
            // The keys "fileUrl" and "fileName" are the ones DownloadFileHandle's cloud-task
            // listener reads, and that listener ignores any bundle lacking either one. The
            // taskType 3 bundle below carries no fileName.
            APPListenerHelper.getInstance().dispatchCloudTaskRequest(taskType, bundle);
        } else if (taskType == 3) {
            String url = buildPutFileUrl(DataCenter2.getInstance().getDeviceData().getDirectIpAddress(), DataCenter2.getInstance().getDeviceData().getDirectPort(), DataCenter2.getInstance().getDeviceData().getFlowId(), type);
            Bundle bundle = new Bundle();
            bundle.putString("fileUrl", url);
            APPListenerHelper.getInstance().dispatchCloudTaskRequest(taskType, bundle);
        } else if (taskType == 4) {
            // The URL is built on the calling thread. Only the dispatch of the share action is
            // posted to the main thread, which is why the value is captured as final.
            final String fileUrl = buildGetFileUrl(DataCenter2.getInstance().getDeviceData().getDirectIpAddress(), DataCenter2.getInstance().getDeviceData().getDirectPort(), DataCenter2.getInstance().getDeviceData().getFlowId(), fileName, 2);
            AppExecutors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    APPListenerHelper.getInstance().dispatchFileTransferAction(ActionType.SHARE_BY_SYSTEM_KIT, fileUrl);
                }
            });
        } else if (taskType == 1) {
            // For task types 1, 7 and 8 the fileName argument is forwarded unchanged as the
            // action's string payload and is never used to build a URL.
            AppExecutors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    APPListenerHelper.getInstance().dispatchFileTransferAction(ActionType.SHARE_BROWSER_URL, fileName);
                }
            });
        } else if (taskType == 7) {
            AppExecutors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    APPListenerHelper.getInstance().dispatchFileTransferAction(ActionType.ACTIVITY_EXTRA_PARAMS, fileName);
                }
            });
        } else if (taskType == 8) {
            AppExecutors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    APPListenerHelper.getInstance().dispatchFileTransferAction(ActionType.PAY_EXTRA_PARAMS, fileName);
                }
            });
        }
    }
}
