package com.fenlavio.oep.result;

import com.fenlavio.oep.bean.UserInfo;

/**
 * Reply whose result is one UserInfo object.
 */
public class UserInfoResult extends BaseResult<UserInfo> {
}
