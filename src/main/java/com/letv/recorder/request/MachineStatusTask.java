/*
 * Fetches the machine-position status for one activity with a GET request to the machine status
 * URL, then passes a non-empty response to the request's response worker together with a success
 * handler and a failure handler that both receive this task. The parsed status code is stored on
 * the task before those handlers are created.
 */
package com.letv.recorder.request;

import com.letv.recorder.callback.RequestCallback;
import com.letv.recorder.util.LeLog;

import java.util.Map;

final class MachineStatusTask implements RequestTask {
    final RecorderRequest request;
    private final String activityId;
    private final RequestCallback callback;
    /**
     * Stays 0 until execute parses the result's "code" entry.
     */
    int code;

    MachineStatusTask(RecorderRequest request, String activityId, RequestCallback callback) {
        this.request = request;
        this.activityId = activityId;
        this.callback = callback;
        this.code = 0;
    }

    @Override
    public final void execute() {
        try {
            LeLog.d("开始请求处理机位状态信息...");
            LeLog.timer = System.currentTimeMillis();
            String param = "activityId=" + this.activityId;
            String path = String.valueOf(RecorderRequest.machineStatusUrl) + "?" + param + "&ver=v4";
            Map<String, String> result = this.request.httpGetRequest(path);
            // A missing or non-numeric code makes Integer.valueOf throw, which goes to the catch
            // block below.
            this.code = Integer.valueOf(result.get("code")).intValue();
            String response = result.get("response");
            // A null or empty response skips processing, so no callback fires on that path.
            if (response != null && !response.isEmpty()) {
                this.request.processResponseWorker(this.code, response, new MachineStatusResponseHandler(this, response, this.callback), new MachineStatusFailureHandler(this, this.activityId, this.callback), this.callback);
            }
        } catch (Exception e) {
            // Only report the failure while the request state is still active
            if (this.callback != null && this.request.requestState != null && this.request.requestState.isActive()) {
                this.callback.onFailed(-1, e.getMessage());
            }
            e.printStackTrace();
        }
    }
}
