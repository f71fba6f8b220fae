// Stand-in for Bugly's upgrade service (com.tencent.bugly.beta.Beta, served as
// com.tencent.bugly:crashreport_upgrade): the real SDK loads native libraries and asks its own
// servers for a newer build, which cannot run here. There is no upgrade server, so a manual check
// tells the user that no newer version is available.
package com.tencent.bugly.beta;

import com.blankj.utilcode.util.ToastUtils;

public class Beta {

    /**
     * @param isManual  the user asked for the check
     * @param isSilence no message while checking
     */
    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        if (isManual && !isSilence) {
            ToastUtils.showShort("当前已是最新版本");
        }
    }
}
