package com.privilin.hmcp.beans;

/**
 * 请求参数的标记接口
 */
public interface IParameter {
}
