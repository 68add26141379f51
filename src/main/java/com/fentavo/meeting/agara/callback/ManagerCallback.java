/*
 * Callback that receives an LvbManager instance through its single method.
 */
package com.fentavo.meeting.agara.callback;

import com.fentavo.meeting.agara.service.manager.LvbManager;

public interface ManagerCallback {
    void onLvbCallBack(LvbManager lvbManager);
}
