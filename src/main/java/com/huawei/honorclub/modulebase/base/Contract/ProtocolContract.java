/*
 * Declares a protocol screen contract: Presenter methods take request arguments for signing,
 * fetching protocol data and content, and checking the latest version, while same-named View
 * methods take the matching results.
 */
package com.huawei.honorclub.modulebase.base.Contract;

import com.huawei.honorclub.modulebase.bean.ProtocolResponseBean;

public interface ProtocolContract {

    int PROTOCOL_TYPE_TERMS = 1;
    int PROTOCOL_TYPE_PRIVACY = 2;

    interface View {

        void updateSignStatus(boolean success);

        void getProtocol(ProtocolResponseBean response);

        void getProtocolContent(int type, String content);

        void isSignedLatestProtocol(boolean signLatestProtocol);
    }

    interface Presenter {

        void updateSignStatus(String protocolId, String version, boolean agreeMarketing);

        void getProtocol();

        void getProtocolContent(int type);

        void isSignedLatestProtocol(String version);
    }

}
