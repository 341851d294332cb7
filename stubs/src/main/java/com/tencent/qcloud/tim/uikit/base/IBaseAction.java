// Stand-in for TUIKit 5.x (com.tencent.qcloud.tim.uikit, a locally modified IM UI kit; not served by any registry here): an extra input action.
package com.tencent.qcloud.tim.uikit.base;

public interface IBaseAction {
}
