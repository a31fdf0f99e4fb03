package com.calnelor.xplatdistributeid.common;

import java.io.Serializable;

/**
 * 统一返回结果类
 */
public interface Result extends Serializable {

}
