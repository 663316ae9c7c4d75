/*
 * Fetches the global configuration XML for a country site and applies it on the device. The
 * constructor fixes the URL from the given service address. send hands the request to
 * RequestManager with a callback chain that ends in CountrySiteCallbackHandler. parseResponse
 * stores the returned text as a file, reloads GlobalConfigManager and refreshes site info for the
 * device's country code, and the caller's CloudRequestHandler hears the outcome through onFinish
 * or onError.
 */
package com.huawei.hwid.core.request.cloud;

import android.content.Context;
import android.os.Bundle;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.helper.handler.RequestResultHandler;
import com.huawei.hwid.core.request.http.BaseRequest;
import com.huawei.hwid.core.request.http.RequestManager;
import com.huawei.hwid.core.util.BaseUtil;
import com.huawei.hwid.core.util.FileUtil;
import com.huawei.hwid.core.util.log.Logger;
import com.huawei.hwid.site.GlobalConfigManager;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class CountrySiteRequest extends BaseRequest {

    private String configPath;

    private Context context;

    public CountrySiteRequest(Context context, String hwidServiceCountry) {
        this.configPath = "/global_cfg_for_android_mobile.xml";
        this.context = context;
        setType(DataType.FileType);
        // With a service address of H the URL becomes
        // H/AccountServer/global_cfg_for_android_mobile.xml, while getPath returns only the
        // trailing file part.
        setUrl(hwidServiceCountry + "/AccountServer" + this.configPath);
    }

    /**
     * Saves the downloaded global configuration file and refreshes the site information from it.
     */
    @Override
    protected void parseResponse(String str) throws XmlPullParserException, IOException {
        Logger.info("GetCountrySiteRequest", "unPack response", true);
        // A null body returns before resultCode is set, so nothing is saved or reloaded.
        if (str == null) {
            return;
        }
        resultCode = 0;
        // Saving comes before loadConfig, and loadConfig before updateSiteInfo, so the site update
        // runs after the config manager has reloaded; the saved name is configPath without its
        // leading slash.
        FileUtil.saveFile(context, "global_cfg_for_android_mobile.xml", str);
        GlobalConfigManager.getInstance().loadConfig(context);
        GlobalConfigManager.getInstance().updateSiteInfo(context, BaseUtil.getCountryCode(context, ""), 2);

    }

    @Override
    public String getPath() {
        return this.configPath;
    }

    @Override
    protected String getServerAddress(Context context) {
        return BaseUtil.getServerUrl(context);
    }

    @Override
    public void send(Context context, BaseRequest request, String countrySite,
            final CloudRequestHandler callback) {
        RequestManager.execute(context, request, countrySite,
                buildCallback(context, request, new CountrySiteCallbackHandler(context,
                        callback)));
    }

    @Override
    public void onStatus(Context context, int status) {
        Logger.info("GetCountrySiteRequest", "", true);
    }

    /**
     * Forwards the outcome to the caller's handler after the base handler has processed it; a
     * failure whose bundle has no requestError parcelable is reported as error 32 with a fixed
     * message.
     */
    static class CountrySiteCallbackHandler extends RequestResultHandler {
        private CloudRequestHandler callback;

        public CountrySiteCallbackHandler(Context context, CloudRequestHandler callback) {
            super(context);
            this.callback = callback;
        }

        @Override
        public void onSuccess(Bundle bundle) {
            super.onSuccess(bundle);
            callback.onFinish(bundle);

        }

        @Override
        public void onFailure(Bundle bundle) {
            super.onFailure(bundle);
            ErrorStatus errorStatus = (ErrorStatus) bundle.getParcelable("requestError");
            if (errorStatus != null) {
                callback.onError(errorStatus);
            } else {
                callback.onError(new ErrorStatus(32, "ErrorStatus is null"));
            }
        }
    }

    @Override
    protected String buildRequestBody() throws IllegalArgumentException,
            IllegalStateException, IOException {
        // This file request builds no body.
        return null;
    }
}
