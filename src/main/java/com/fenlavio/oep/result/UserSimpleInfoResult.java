package com.fenlavio.oep.result;

import com.fenlavio.oep.bean.UserSimpleInfo;

/**
 * Reply whose result is one UserSimpleInfo object.
 */
public class UserSimpleInfoResult extends BaseResult<UserSimpleInfo> {
}
